/*
 * Byte codes numbered 1 through 10 that name kinds of data; the class holds only these constants,
 * which callers compare against stored type bytes.
 */
package syrilia.util;

public class DataType {

	public static final byte DATA_CHAR = 1;

	public static final byte DATA_TIME = 2;

	public static final byte DATA_FLOAT = 3;

	public static final byte DATA_DOUBLE = 4;

	public static final byte DATA_INT = 5;

	public static final byte DATA_SMALL_INT = 6;

	public static final byte DATA_TINY_INT = 7;

	public static final byte DATA_BYTE = 8;

	public static final byte DATA_MASK = 9;

	public static final byte DATA_UNTITLED = 10;
}
