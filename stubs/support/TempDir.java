package support;

import java.io.File;

/**
 * Stand-in for the support library's TempDir: the local folders the programs keep copies and
 * settings in, all under the working folder's temp/ (each ends in a separator, made on first use).
 */
public class TempDir {

	/** Local copies of the file server's files, by their server path. */
	public static final String WORKINGDRI = dir("");

	public static final String PICTURE_EDITOR_ROOT = dir("picedit");

	public static final String PRIM_EDITOR_ROOT = dir("primedit");

	public static final String PICBROWSER_ROOT = dir("picbrowser");

	public static final String LAYOUT_ROOT = dir("layout");

	public static final String SKIN_ROOT = dir("skin");

	public static final String SUBG_ROOT = dir("subg");

	private TempDir() {
	}

	private static String dir(String name) {
		File f = new File(SystemConfig.getSystemWorkingDir() + "temp", name);
		f.mkdirs();
		return f.getPath() + File.separator;
	}
}
