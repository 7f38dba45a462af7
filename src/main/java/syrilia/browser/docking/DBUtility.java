/*
 * Static helpers for the smart-alarm views. They run a summary query through DataClient and wrap
 * each row as an AlarmMode, look up station names in the realtime scada substation table, and turn
 * raw text into dates or two-decimal numbers. When parsing fails they return a fallback string
 * instead of throwing.
 */
package syrilia.browser.docking;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import agency.MidLayerAccessException;

import support.DataClient;

import syrilia.browser.control.AlarmMode;

/**
 * 智能告警相关的数据库读取和格式化。
 */
public class DBUtility {

	/** 实时库 scada 应用的句柄 */
	private static final String SCADA_HANDLE = "local,realtime,scada,null";

	/**
	 * 执行告警摘要查询（values 为语句中 ? 的值），每行转为一条告警，列的次序见 AlarmMode。
	 */
	public static List<AlarmMode> getAlarmMode(String sql, Object... values) throws MidLayerAccessException {
		List<AlarmMode> list = new ArrayList<AlarmMode>();
		// Without bound values the plain RDBCommand form is used. A null result gives an empty
		// list rather than an error.
		Vector rows = values.length == 0 ? DataClient.RDBCommand(sql) : DataClient.RDBCommand(sql, values);
		for (int i = 0; rows != null && i < rows.size(); i++) {
			list.add(new AlarmMode((Vector) rows.get(i)));
		}
		return list;
	}

	/**
	 * 把以秒计的时间转为文字：type 为 "0" 时为日期和时间，否则只有时间。
	 */
	public static String getDateTime(String seconds, String type) {
		try {
			// Seconds are scaled to milliseconds: "60" becomes one minute past the epoch,
			// formatted in the default time zone. Null or non-numeric input is caught and gives an
			// empty string.
			Date date = new Date(Long.parseLong(seconds.trim()) * 1000);
			String pattern = "0".equals(type) ? "yyyy-MM-dd HH:mm:ss" : "HH:mm:ss";
			return new SimpleDateFormat(pattern).format(date);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * 厂站 id 到厂站名称的对照，从实时库的厂站表读取；读不到的 id 没有对应项。
	 */
	public static Map<String, String> getFactoryName(String[] stationIds) {
		Map<String, String> names = new HashMap<String, String>();
		Vector fields = new Vector();
		fields.add("name");
		for (String id : stationIds) {
			try {
				Vector values = DataClient.RTDBRead(SCADA_HANDLE, "substation", id, fields);
				if (values != null && !values.isEmpty() && values.get(0) != null) {
					names.put(id, String.valueOf(values.get(0)));
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return names;
	}

	/**
	 * 数值保留两位小数，不是数值时原样返回。
	 */
	public static String getFormatNumber(String number) {
		try {
			return new DecimalFormat("0.00").format(Double.parseDouble(number));
		} catch (RuntimeException e) {
			return number;
		}
	}
}
