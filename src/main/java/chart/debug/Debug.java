/*
 * Global debug switches, off by default and settable by any code at runtime.
 */
package chart.debug;

public class Debug
{
  public static boolean DEBUG_PRINT_DATASOURCE_ORIGINALDATA = false;
  public static boolean DEBUG_PRINT_DATASOURCE_RESULTDATA = false;
  public static boolean DEBUG_PRINT_DATARECEIVER_SETDATA = false;
}
