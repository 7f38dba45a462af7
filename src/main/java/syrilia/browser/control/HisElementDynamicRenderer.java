/*
 * Declares a class that has no fields or methods of its own.
 */
package syrilia.browser.control;

public class HisElementDynamicRenderer {
}
