package systemresource;

import java.io.File;

import support.SystemConfig;

/**
 * Stand-in for the systemresource library's SystemResource: where a web-started program finds its
 * files. Here that is the working folder, as a file: URL.
 */
public class SystemResource {

	/** The working folder's parent, as a URL ending in "/". */
	public static String basePath = new File(SystemConfig.getSystemWorkingDir()).getParentFile().toURI().toString();

	/** The working folder's name under basePath. */
	public static String mmiexecConfigDir = new File(SystemConfig.getSystemWorkingDir()).getName();

	private SystemResource() {
	}
}
