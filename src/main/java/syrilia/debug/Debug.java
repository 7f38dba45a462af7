/*
 * Holds global debug switches. None of them is final, so any code can flip them at runtime. Only
 * browser-permission debugging starts enabled.
 */
package syrilia.debug;

public class Debug {
    
    public static boolean DEBUG_GetData_Send = false;

    public static boolean DEBUG_GetData_Receive = false;

    public static boolean DEBUG_Fig = false;

    public static boolean DEBUG_TOP_WRITEDB = false;

    public static boolean DEBUG_Browser_Permission = true;

    public static boolean DEBUG_SVG_DEBUG = false;

    public static boolean DEBUG_TIMELABEL_SENDRECEIVE = false;

}
