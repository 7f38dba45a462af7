/*
 * Declares an empty public class with no fields or methods.
 */
package syrilia.picture.action;

public class CloneClass {
}
