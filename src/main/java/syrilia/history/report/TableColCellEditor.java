/*
 * Declares an empty public class with no fields or methods.
 */
package syrilia.history.report;

public class TableColCellEditor{
}
