package chrriis.dj.nativeswing.swtimpl;

/**
 * Stand-in for DJ Native Swing, which hosts native (SWT) browsers in Swing. The stand-in browser
 * is plain Swing, so there is no native side to open.
 */
public class NativeInterface {

	/**
	 * Does nothing in this stub, unlike DJ Native Swing, where it starts the native side.
	 */
	public static void open() {
	}
}
