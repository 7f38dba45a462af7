/*
 * Date tick unit that labels an axis every four hours as HH:mm, but shows a midnight that is still
 * ahead as 24:00.
 */
package chart.embeddablepanel.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;

public class CustomedDateTickUnit extends DateTickUnit {

	private static final long serialVersionUID = 1L;

	public CustomedDateTickUnit() {
		super(DateTickUnitType.HOUR, 4, new SimpleDateFormat("HH:mm"));
	}

	@Override
	public String dateToString(Date date) {
		String str = super.dateToString(date);
		// Compares against the current time on every call, so a tick at an upcoming midnight reads
		// 24:00 while past midnights keep 00:00.
		if (str != null && str.equals("00:00") && new Date().before(date)) {
			str = "24:00";
		}
		return str;
	}

}
