/*
 * Recomputes the visible x-axis window of an XY chart panel when new series data arrives.
 * changeAxisByChangeType chooses a new start and end from four candidates: the earliest or latest
 * time across the series already in the chart, or the earliest or latest time in the incoming raw
 * data. It can then move one end to keep the current width, and it applies the window only if the
 * start stays below the end. The helpers walk subplots, datasets and series, taking each series'
 * first and last items as its time extremes.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractXYPanel;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

public class ChangeXAxis {
	/**
	 * Codes for where the new axis start comes from. Code 5, or any unknown value, leaves the
	 * current start in place.
	 */
	public final static byte MIN_CHANGE_TYPE_NEW_MIN = 1;
	public final static byte MIN_CHANGE_TYPE_NEW_MAX = 2;
	public final static byte MIN_CHANGE_TYPE_ALL_MIN = 3;
	public final static byte MIN_CHANGE_TYPE_ALL_MAX = 4;
	public final static byte MIN_CHANGE_NO_CHANGE = 5;
	
	/**
	 * The same code values, applied to the new axis end.
	 */
	public final static byte MAX_CHANGE_TYPE_NEW_MIN = 1;
	public final static byte MAX_CHANGE_TYPE_NEW_MAX = 2;
	public final static byte MAX_CHANGE_TYPE_ALL_MIN = 3;
	public final static byte MAX_CHANGE_TYPE_ALL_MAX = 4;
	public final static byte MAX_CHANGE_NO_CHANGE = 5;
	
	/**
	 * Chooses whether the old width is kept, anchored at the end (BYMAX) or at the start (BYMIN),
	 * or whether both chosen ends are used as they are.
	 */
	public final static byte AXISDISTANCE_NOCHANGE_BYMAX = 0;
	public final static byte AXISDISTANCE_NOCHANGE_BYMIN = 1;
	public final static byte AXISDISTANCE_CHANGE = 2;
	
	public static void changeAxisByChangeType(final byte minChangeType, final byte maxChangType, final byte axisDistanceType,
			final List lstNewSeries, final AbstractXYPanel chart) {
		// All four candidate values are computed up front, whichever switch cases are later taken.
		double allMinValue = ChangeXAxis.getAllMin(chart);
		double allMaxValue = ChangeXAxis.getAllMax(chart);
		double curAxisStart = chart.getAxisBegin();
		double curAxisEnd = chart.getAxisEnd();
		double curAxisRange = curAxisEnd - curAxisStart;
		ArrayList lstMinMaxTime = ChangeXAxis.calMinMaxTime(lstNewSeries);
		// calMinMaxTime returns the minimum and maximum as strings, so they are parsed back into
		// numbers here.
		double minTime = Double.parseDouble((String) lstMinMaxTime.get(0));
		double maxTime = Double.parseDouble((String) lstMinMaxTime.get(1));
		
		double newAxisStart = curAxisStart;
		double newAxisEnd = curAxisEnd;
		
		switch(minChangeType)
		{
		case MIN_CHANGE_TYPE_ALL_MIN:
			newAxisStart = allMinValue;
			break;
		case MIN_CHANGE_TYPE_ALL_MAX:
			newAxisStart = allMaxValue;
			break;
		case MIN_CHANGE_TYPE_NEW_MIN:
			newAxisStart = minTime;
			break;
		case MIN_CHANGE_TYPE_NEW_MAX:
			newAxisStart = maxTime;
			break;
		case MIN_CHANGE_NO_CHANGE:
		default:
			break;
		}
		
		switch(maxChangType)
		{
		case MAX_CHANGE_TYPE_ALL_MIN:
			newAxisEnd = allMinValue;
			break;
		case MAX_CHANGE_TYPE_ALL_MAX:
			newAxisEnd = allMaxValue;
			break;
		case MAX_CHANGE_TYPE_NEW_MIN:
			newAxisEnd = minTime;
			break;
		case MAX_CHANGE_TYPE_NEW_MAX:
			newAxisEnd = maxTime;
			break;
		case MAX_CHANGE_NO_CHANGE:
		default:
			break;
		}
		
		// keep the current axis width anchored at the start or the end
		switch(axisDistanceType)
		{
		// Example: the current axis is 1000..5000, so the range is 4000. If the start is set to a
		// new minimum of 7000, BYMIN makes the end 11000 and BYMAX would ignore that start and use
		// end minus 4000.
		case AXISDISTANCE_NOCHANGE_BYMIN:
			newAxisEnd = newAxisStart + curAxisRange;
			break;
		case AXISDISTANCE_NOCHANGE_BYMAX:
			newAxisStart = newAxisEnd - curAxisRange;
			break;
		case AXISDISTANCE_CHANGE:
		default:
			break;
		}
		
		// An empty or inverted window leaves the chart untouched. For instance, with CHANGE mode,
		// setting the start to the overall maximum and the end to the overall minimum is never
		// applied.
		if ( newAxisStart < newAxisEnd) {
			chart.setAxisViewer(newAxisStart, newAxisEnd);
		}
	}
	
	/**
	 * An empty series yields Double.MAX_VALUE, so it never wins the minimum comparison in
	 * getAllSeriesMin.
	 */
	private static double getSeriesMin(final TimeSeries s) {
		if (s.getItemCount() > 0) {
			List items = s.getItems();
			TimeSeriesDataItem tdi = (TimeSeriesDataItem) items.get(0);
			RegularTimePeriod rp = tdi.getPeriod();
			// The period's first millisecond is the time value used for comparisons across the
			// whole class.
			return rp.getFirstMillisecond();
		} else {
			return Double.MAX_VALUE;
		}
	}
	
	private static double getSeriesMax(final TimeSeries s) {
		int n = s.getItemCount();
		if (n > 0) {
			List items = s.getItems();
			TimeSeriesDataItem tdi = (TimeSeriesDataItem) items.get(n - 1);
			RegularTimePeriod rp = tdi.getPeriod();
			return rp.getFirstMillisecond();
		} else {
			return Double.MIN_VALUE;
		}
	}
	
	private static double getAllSeriesMin(final TimeSeriesCollection dc, final AbstractXYPanel chart) {
		double all = Double.MAX_VALUE;
		chart.getChartController().getCollection().getDataEntityCount();
		for (int i = 0; i < dc.getSeriesCount(); i++) {
			TimeSeries s = dc.getSeries(i);
			double tmp = ChangeXAxis.getSeriesMin(s);
			if (all > tmp) {
				all = tmp;
			}
		}
		return all;
	}
	
	private static double getAllSeriesMax(final TimeSeriesCollection dc, final AbstractXYPanel chart) {
		double all = Double.MIN_VALUE;
		chart.getChartController().getCollection().getDataEntityCount();
		for (int i = 0; i < dc.getSeriesCount(); i++) {
			TimeSeries s = dc.getSeries(i);
			double tmp = ChangeXAxis.getSeriesMax(s);
			if (all < tmp) {
				all = tmp;
			}
		}
		return all;
	}
	
	/**
	 * Visits every dataset of every subplot through chart.getCollection(subplot, dataset). With no
	 * subplots it returns Double.MAX_VALUE.
	 */
	private static double getAllMin(final AbstractXYPanel chart) {
		double all = Double.MAX_VALUE;
		int pi = chart.getSubPlotCount();
		for (int j = 0; j < pi; j++) {
			int di = chart.getSubPlot(j).getDatasetCount();
			for (int k = 0; k < di; k++) {
				double tmp = ChangeXAxis.getAllSeriesMin(chart.getCollection(j, k), chart);
				if (all > tmp) {
					all = tmp;
				}
			}
		}
		return all;
	}
	
	private static double getAllMax(final AbstractXYPanel chart) {
		double all = Double.MIN_VALUE;
		int pi = chart.getSubPlotCount();
		for (int j = 0; j < pi; j++) {
			int di = chart.getSubPlot(j).getDatasetCount();
			for (int k = 0; k < di; k++) {
				double tmp = ChangeXAxis.getAllSeriesMax(chart.getCollection(j, k), chart);
				if (all < tmp) {
					all = tmp;
				}
			}
		}
		return all;
	}
	
	/**
	 * Each entry of lstNewSeries is a list whose element 0 holds the time values as numeric
	 * strings. The result is a two-element list of [min, max] strings.
	 */
	private static ArrayList calMinMaxTime(final List lstNewSeries) {
		ArrayList alTime = new ArrayList();
		long minTime = Long.MAX_VALUE;
		long maxTime = Long.MIN_VALUE;
		
		for (int i = 0; i < lstNewSeries.size(); i++) {
			ArrayList alData = (ArrayList) lstNewSeries.get(i);
			ArrayList timeRawData = (ArrayList) alData.get(0);
			for (int j = 0; j < timeRawData.size(); j++) {
				long time = Long.parseLong((String) timeRawData.get(j));
				
				if (time < minTime) {
					minTime = time;
				}
				
				if (time > maxTime) {
					maxTime = time;
				}
			}
		}
		// If no time values exist, this stores Long.MAX_VALUE then Long.MIN_VALUE, and the caller
		// parses them as is.
		alTime.add(String.valueOf(minTime));
		alTime.add(String.valueOf(maxTime));
		return alTime;
	}
}
