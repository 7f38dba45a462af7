/*
 * Turns a drawing file name such as test.fac into a FileInfo for test.epp under
 * ConfigSVG.getKdSetname(); getInstance lazily creates one shared converter.
 */
package syrilia.svg.tools;

import syrilia.svg.config.ConfigSVG;
import syrilia.util.FileInfo;

public class BeihaiFileConverter implements SVGFileConverter {

	private static BeihaiFileConverter converter = null;

	private BeihaiFileConverter() {

	}

	private FileInfo createFileInfo(String fileType, String fileName) {

		return new FileInfo(ConfigSVG.getKdSetname(), fileType, fileName);

	}

	public FileInfo toFileInfo(String fileName) {

		String[] strFile = fileName.split("[.]");
		FileInfo fileInfo;
		String fileType = "北海厂站图";
		String prir = ".epp";

		String strFileInfo = null;

		// The name must contain a dot; fac gives type 厂站图, and any other extension keeps 北海厂站图.
		if (strFile[1].equalsIgnoreCase("fac")) {
			fileType = "厂站图";
			prir = ".epp";
		}

		fileInfo = createFileInfo(fileType, strFile[0] + prir);

		return fileInfo;
	}

	public static SVGFileConverter getInstance() {

		if (converter == null) {

			converter = new BeihaiFileConverter();
		}

		return converter;

	}

}
