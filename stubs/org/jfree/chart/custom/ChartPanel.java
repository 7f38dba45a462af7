package org.jfree.chart.custom;

import org.jfree.chart.JFreeChart;

/**
 * Stand-in for the suite's customised JFreeChart chart panel; JFreeChart's own panel does the
 * work.
 */
public class ChartPanel extends org.jfree.chart.ChartPanel {

	public ChartPanel(JFreeChart chart) {
		super(chart);
	}
}
