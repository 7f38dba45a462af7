/*
 * Converts a time string to epoch milliseconds. It tries a plain long first, then an HH:mm:ss time
 * of day, and returns 0 when neither parses.
 */
package chart.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DataTool {

	/**
	 * 将日期类型的字符串转换为long型时间戳
	 * 日期参数为时间戳字符串：例如1234567
	 */
	public static long formatDate(String date) {
		long l = 0;

		try {
			l = Long.parseLong(date);
			return l;
		} catch (Exception e) {
		}

		// 如果为00:00:00的时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

		try {
			java.util.Date d = sdf.parse(date);
			return d.getTime();
		} catch (ParseException IEx) {
		}
		return l;
	}	
}
