/*
 * Pie chart panel whose section colours are read and set by series index on its single pie plot.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import java.awt.Paint;

/**
 * 饼形图
 */
public class PiePanel extends AbstractPiePanel {

	private static final long serialVersionUID = 5363761607023826591L;

	public PiePanel(ChartController controller) {
		super(controller);
	}

	/**
	 * dataSetIndex is ignored; only seriesIndex selects the section.
	 */
	public Paint getPieSectionPaint(int dataSetIndex, int seriesIndex) {
		return getPiePlot().getSectionPaint(seriesIndex);
	}

	public void setPieSectionPaint(int dataSetIndex, int seriesIndex, Paint p) {
		getPiePlot().setSectionPaint(seriesIndex, p);
	}

	@Override
	public void addStaticDataset(int dataSetIndex, int xChartIndex,
			int yChartIndex, String seriesName) {
		// Adds seriesName with a random value in [0, 100) and gives the section at yChartIndex the
		// default pie colour.
		getPieDataset().setValue(seriesName, new Double(Math.random() * 100));
		getPiePlot().setSectionPaint(yChartIndex,
				ColorConfig.DEFAULT_PIE_COLOR);
	}
}
