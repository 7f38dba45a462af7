package agency.util;

import java.io.File;

/** Stand-in for the file server's CompressTool: removing a file or a folder with all it holds. */
public class CompressTool {

	private CompressTool() {
	}

	public static boolean deleteSpecifyDirOrFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteSpecifyDirOrFile(c);
			}
		}
		return file.delete();
	}
}
