/*
 * Declares an empty public class with no fields or methods.
 */
package syrilia.tools;

public class CheckIconLocationTool4Bay {
}
