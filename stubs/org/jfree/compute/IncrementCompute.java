package org.jfree.compute;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetUtilities;

/**
 * Stand-in for the suite's addition to JFreeChart: fits the range axis of a plot to its data,
 * with bounds rounded outwards to whole steps of increaseValue. The chart, plot and step are set
 * in the static fields before setBround() is called.
 */
public class IncrementCompute {

	public static JFreeChart chart;

	public static XYPlot plot;

	public static int increaseValue = 1;

	public static void setBround() {
		Range data = null;
		for (int i = 0; i < plot.getDatasetCount(); i++) {
			if (plot.getDataset(i) != null) {
				data = Range.combine(data, DatasetUtilities.findRangeBounds(plot.getDataset(i)));
			}
		}
		if (data == null) {
			return;
		}
		double step = increaseValue > 0 ? increaseValue : 1;
		double lower = Math.floor(data.getLowerBound() / step) * step;
		double upper = Math.ceil(data.getUpperBound() / step) * step;
		if (upper <= lower) {
			upper = lower + step;
		}
		plot.getRangeAxis().setRange(lower, upper);
	}
}
