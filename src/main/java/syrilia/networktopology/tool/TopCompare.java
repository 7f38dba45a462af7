/*
 * Declares the TopCompare class, which has no fields or methods.
 */
package syrilia.networktopology.tool;

public class TopCompare {
}
