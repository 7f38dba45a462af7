package kd.dbmmi.database;

import java.util.Calendar;

/**
 * Stand-in for the suite's database-widget library: turns a time setting of a history table
 * into seconds since 1970. The setting is "type,year,month,day,week,weekday,hour,minute,second";
 * a field may be "null".
 * Type 0 is absolute: year, month (1-12) and day are dates, missing ones taken from today.
 * Any other type is relative to today: year, month, week and day are offsets, and weekday
 * (1 = Monday ... 7 = Sunday) picks a day of that week.
 * In both, hour, minute and second are the time of day, missing ones 0.
 */
public class RelativeTimeConverter {

	public static long convertTime(String setting) {
		String[] f = setting.split(",", -1);
		Calendar c = Calendar.getInstance();
		boolean absolute = "0".equals(field(f, 0));
		if (absolute) {
			if (field(f, 1) != null) {
				c.set(Calendar.YEAR, number(f, 1));
			}
			if (field(f, 2) != null) {
				c.set(Calendar.MONTH, number(f, 2) - 1);
			}
			if (field(f, 3) != null) {
				c.set(Calendar.DAY_OF_MONTH, number(f, 3));
			}
		} else {
			c.add(Calendar.YEAR, number(f, 1));
			c.add(Calendar.MONTH, number(f, 2));
			c.add(Calendar.DAY_OF_MONTH, number(f, 3));
			c.add(Calendar.WEEK_OF_YEAR, number(f, 4));
			if (field(f, 5) != null) {
				// days back to Monday, then forward to the wanted weekday
				int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
				c.add(Calendar.DAY_OF_MONTH, number(f, 5) - 1 - fromMonday);
			}
		}
		c.set(Calendar.HOUR_OF_DAY, number(f, 6));
		c.set(Calendar.MINUTE, number(f, 7));
		c.set(Calendar.SECOND, number(f, 8));
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000L;
	}

	/** the trimmed field, or null when missing, empty or "null" */
	private static String field(String[] f, int i) {
		if (i >= f.length) {
			return null;
		}
		String s = f[i].trim();
		return s.length() == 0 || s.equals("null") ? null : s;
	}

	private static int number(String[] f, int i) {
		String s = field(f, i);
		return s == null ? 0 : Integer.parseInt(s);
	}
}
