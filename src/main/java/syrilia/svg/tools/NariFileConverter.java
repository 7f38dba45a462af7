/*
 * Turns a drawing file name such as test.sys into a FileInfo of type 厂站图 for test.epp under
 * ConfigSVG.getKdSetname(); getInstance lazily creates one shared converter.
 */
package syrilia.svg.tools;

import syrilia.svg.config.ConfigSVG;
import syrilia.util.FileInfo;

public class NariFileConverter implements SVGFileConverter {

	private static NariFileConverter converter = null;

	private NariFileConverter() {

	}

	private FileInfo createFileInfo(String fileType, String fileName) {

		return new FileInfo(ConfigSVG.getKdSetname(), fileType, fileName);

	}

	public FileInfo toFileInfo(String fileName) {
		
		//test.sys---system test.fac---fac test.d
		//test.epp
		String[] strFile = fileName.split("[.]");
		FileInfo fileInfo;
		String fileType = "厂站图";
		String prir = ".epp";
	
		String strFileInfo = null;

		// The fac and sys branches set the same values as the defaults, so only the part before
		// the first dot matters; the name must contain a dot.
		if (strFile[1].equalsIgnoreCase("fac")) {
			fileType = "厂站图";
			prir = ".epp";
		}else if (strFile[1].equalsIgnoreCase("sys")){
			fileType = "厂站图";
			prir = ".epp";
		}

		fileInfo = createFileInfo(fileType, strFile[0] + prir);

		return fileInfo;
	}

	public static SVGFileConverter getInstance() {

		if (converter == null) {

			converter = new NariFileConverter();
		}

		return converter;

	}

}
