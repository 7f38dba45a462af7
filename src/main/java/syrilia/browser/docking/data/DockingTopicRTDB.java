/*
 * Declares an empty public class with no members.
 */
package syrilia.browser.docking.data;

public class DockingTopicRTDB {
}
