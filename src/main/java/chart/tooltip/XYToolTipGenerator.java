/*
 * Builds a one-line tooltip from the series key, the x value as a date in the constructor's
 * SimpleDateFormat pattern, and the y value passed through Arithmetic.formateByPrecision with
 * precision 2, separated by two spaces.
 */
package chart.tooltip;

import chart.tools.Arithmetic;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

public class XYToolTipGenerator extends StandardXYToolTipGenerator {
	
	/**序列化ID*/
	private static final long serialVersionUID = 8518435098792947548L;


	/**表示时间的格式*/
	private String style = null;
	
	/**
	 * 
	 * @param style 表示时间的格式
	 */
	public XYToolTipGenerator(String style) {
		this.style = style;
	}
	
	public String generateToolTip(XYDataset xydataset, int series, int item) {
		String toolTip = null;
		String seriesKey = xydataset.getSeriesKey(series).toString();
		
		// The x value is read as epoch milliseconds and truncated to long.
		double xValue = xydataset.getXValue(series, item);
		Date xSeriesDate = new Date((long)xValue);
		String xSeriesString = new SimpleDateFormat(style).format(xSeriesDate);
		
		String yValue = Arithmetic.formateByPrecision(xydataset.getYValue(series, item), 2);
		
		toolTip = seriesKey + "  " + xSeriesString + "  " + yValue;
		
		return toolTip;
	}
}
