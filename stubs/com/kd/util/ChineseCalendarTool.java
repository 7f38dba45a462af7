package com.kd.util;

import java.util.Calendar;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.ULocale;

/**
 * Stand-in for the suite's utility library: the Chinese lunar date of a day, through ICU4J's
 * Chinese calendar.
 */
public class ChineseCalendarTool {

	private static final ULocale LUNAR = new ULocale("zh_CN@calendar=chinese");

	/**
	 * The day to read in the lunar calendar. java.util.Calendar holds no lunar fields, so this is
	 * the same moment; formatLunar gives its lunar date.
	 */
	public static Calendar convertFromGregorianToLunar(Calendar day) {
		return (Calendar) day.clone();
	}

	/**
	 * The lunar date of day in an ICU date pattern: "U" the cyclic year (甲辰), "MMM" the month
	 * (正月), "d" the day (初一), e.g. "U年MMMd".
	 */
	public static String formatLunar(Calendar day, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, "d=hanidays", LUNAR);
		format.setCalendar(new ChineseCalendar(LUNAR));
		return format.format(day.getTime());
	}
}
