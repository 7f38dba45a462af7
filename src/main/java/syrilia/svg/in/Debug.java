/*
 * Global debug switches: debugStyleParser and VOLTAGE_DEBUG are compile-time constants, while
 * LINK_DEBUG can change at run time.
 */
package syrilia.svg.in;

public class Debug
{
	public static final boolean debugStyleParser = false;

	public static final boolean VOLTAGE_DEBUG = false;

	public static boolean LINK_DEBUG = false;
}
