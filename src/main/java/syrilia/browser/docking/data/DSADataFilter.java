/*
 * Reads the DSA result file as GBK text, one line at a time, skipping blank lines and lines
 * starting with #. Each remaining line is split into items and returned as a Vector of Strings
 * inside an outer Vector. A read error is printed, and the rows read before it are still returned.
 */
package syrilia.browser.docking.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import support.SystemConfig;

/**
 * 读取动态安全分析（DSA）取回的结果文件 temp/SCSend.RES：每个非空行为一条记录，各项以空白或
 * 逗号分隔，依次为序号、名称、各点数值以及最后两项。以 # 开头的行为注释。
 */
public class DSADataFilter {

	private static final String RESULT_FILE = "temp" + File.separator + "SCSend.RES";

	/**
	 * 返回各条记录，每条为一个字符串 Vector；文件不存在时返回空 Vector。
	 */
	public static Vector getData() {
		Vector rows = new Vector();
		// The path is the working-directory string followed directly by temp and the file name.
		File file = new File(SystemConfig.getSystemWorkingDir() + RESULT_FILE);
		if (!file.exists()) {
			return rows;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GBK"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Lines are trimmed first, so an indented # line is also skipped and leading
				// spaces never produce an empty first item.
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				Vector row = new Vector();
				// Splits on any run of spaces or commas; for example, "1, A  2.5" gives "1", "A"
				// and "2.5".
				for (String item : line.split("[\\s,]+")) {
					row.add(item);
				}
				rows.add(row);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally, so the file is closed even after a read error.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rows;
	}
}
