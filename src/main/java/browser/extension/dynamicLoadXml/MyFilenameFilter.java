/*
 * Accepts any entry whose name ends in ".xml", in any letter case, ignoring the directory
 * argument, so folders named that way pass too.
 */
package browser.extension.dynamicLoadXml;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 用于过滤.xml后缀的文件。
 * 
 */
public class MyFilenameFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {

		boolean flag = true;

		String last_str = name.toLowerCase();

		if (!last_str.endsWith(".xml")) {
			flag = false;
		}

		return flag;
	}

}
