/*
 * Declares an empty public class in the output package, with no members.
 */
package syrilia.svg.out;

public class EppToSvg {
}
