/*
 * Static helpers for trend curves: day arithmetic, the yyyy-MM-dd date format, building the
 * GetTrendValue command string and putting a background image on a chart.
 */
package chart.embeddablepanel.util;

import java.awt.Image;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.title.LegendTitle;

import syrilia.util.GetImage;

public class Util {
	public static final SimpleDateFormat CURVE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	private Util() {

	}
	
	/**
	 * A negative amount moves back; Calendar carries over into month and year, so 31 Jan plus 1
	 * gives 1 Feb, and the time of day is kept.
	 */
	public static Date addDay(Date date, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, amount);
		return c.getTime();
	}

	public static String getCurveCmd(String point, String startTimeStr, String endTimeStr) {
		// Point, start and end are appended in that order, each preceded by the $^#$ separator.
		return "@COMDEXEC@GetTrendValue$^#$" + point + "$^#$" + startTimeStr + "$^#$" + endTimeStr;
	}

	public static String getCurveDateString(Date date) {
		return CURVE_DATE_FORMAT.format(date);
	}
	
	public static JFreeChart updateBackgroundImage(JFreeChart chart, String fileName,
			final float alpha) {
		if (chart == null) {
			return chart;
		}
		try {
			Image img = new GetImage(fileName).getImage();
			// A null image leaves the chart untouched. A loaded image makes the plot and legend
			// backgrounds transparent so it shows through. Any exception is discarded and the
			// chart is still returned.
			if (img != null) {
				chart.setBackgroundImage(img);
				chart.setBackgroundImageAlpha(alpha);
				Plot plot = chart.getPlot();
				if (plot != null) {
					plot.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
				}
				LegendTitle legendTitle =  chart.getLegend();
				if (legendTitle != null) {
					legendTitle.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
				}
			}
		} catch (Exception e) {
		}
		return chart;
	}
}
