/*
 * Declares SaveDBlinkage, a class with no fields or methods.
 */
package syrilia.primitive;

public class SaveDBlinkage {
}
