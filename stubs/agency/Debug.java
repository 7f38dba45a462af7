package agency;

/** Stand-in for the middle layer's Debug switches: extra printing, off. */
public class Debug {

	public static boolean DEBUG_RECEIVE_MIDHS_CURVE = false;

	public static boolean DEBUG_Browser_Permission = false;

	public static boolean DEBUG_Fig = false;

	public static boolean DEBUG_PRINT_DATARECEIVER_SETDATA = false;

	public static boolean DEBUG_PRINT_DATASOURCE_ORIGINALDATA = false;

	public static boolean DEBUG_PRINT_DATASOURCE_RESULTDATA = false;

	public static boolean DEBUG_SVG_DEBUG = false;

	public static boolean DEBUG_TIMELABEL_SENDRECEIVE = false;

	private Debug() {
	}
}
