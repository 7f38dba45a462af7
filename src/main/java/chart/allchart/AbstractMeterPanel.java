/*
 * Builds a single-needle dial chart on top of AbstractPanel and feeds it one number at a time.
 * createChart must run first, because getDialPlot, setScaleIncrement, setPinColor and setData all
 * read the plot from the chart it stores. setData parses one text value into the dial's value
 * dataset. The sub-plot hooks do nothing, and every count method reports a fixed 1.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import java.awt.Color;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;

/**
 * 表计类图表的基类：一个表盘，一个数值，没有子图
 */
public abstract class AbstractMeterPanel extends AbstractPanel {

	private static final long serialVersionUID = 4529174626839410275L;

	/** 指针颜色 */
	private Color pinColor = Color.red;

	public AbstractMeterPanel(ChartController controller) {
		super(controller);
	}

	/** 创建表盘：0到100的刻度，一根指针 */
	public void createChart() {
		if (getChart() == null) {
			// Runs only when no chart exists yet, so a second call keeps the current dial; the
			// needle starts at 0.
			DialPlot plot = new DialPlot(new DefaultValueDataset(0));
			plot.setDialFrame(new StandardDialFrame());
			plot.setBackground(new DialBackground());
			// Scale from 0 to 100, starting at -120 degrees and sweeping -300 degrees, with a
			// major tick every 10 and 4 minor ticks between major ticks.
			StandardDialScale scale = new StandardDialScale(0, 100, -120, -300, 10, 4);
			scale.setTickRadius(0.88);
			scale.setTickLabelOffset(0.15);
			plot.addScale(0, scale);
			DialPointer.Pin pin = new DialPointer.Pin();
			// Uses the pinColor field, so a chart rebuilt after removeChartPanel gets the last
			// colour that was set.
			pin.setPaint(pinColor);
			plot.addPointer(pin);
			plot.setCap(new DialCap());
			setChart(new JFreeChart(plot));
			getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);
		}
	}

	public DialPlot getDialPlot() {
		return (DialPlot) getChart().getPlot();
	}

	public StandardDialScale getStanderdDialScale() {
		return (StandardDialScale) getDialPlot().getScale(0);
	}

	/** 主刻度间隔 */
	public void setScaleIncrement(double increment) {
		getStanderdDialScale().setMajorTickIncrement(increment);
	}

	public Color getPinColor() {
		return pinColor;
	}

	public void setPinColor(Color pinColor) {
		this.pinColor = pinColor;
		// Calls getDialPlot, so the chart must already exist; only a Pin pointer is repainted, but
		// the field changes in every case.
		DialPointer pointer = getDialPlot().getPointerForDataset(0);
		if (pointer instanceof DialPointer.Pin) {
			((DialPointer.Pin) pointer).setPaint(pinColor);
		}
	}

	/**
	 * 第一行第二项列表的首项是数值文本
	 */
	public void setData(List datum) {
		// Expects a shape like [[any, ["42.5"]]]: column 1 of row 0 is a list whose first text is
		// parsed, which here sets the needle to 42.5; text that is not a number throws
		// NumberFormatException.
		List value = (List) ((List) datum.get(0)).get(1);
		((DefaultValueDataset) getDialPlot().getDataset()).setValue(new Double(
				Double.parseDouble((String) value.get(0))));
	}

	public void dataRequest() {
	}

	public void setPanelListener() {
	}

	public void addSubPlot(LegendItemSource source) {
	}

	public void removeSubPlot(int plotIndex) {
	}

	/**
	 * One dial, one dataset, one series: each count below is fixed at 1.
	 */
	public int getSubPlotCount() {
		return 1;
	}

	public int getDatasetSeriesCount(int plotIndex, int datasetIndex) {
		return 1;
	}

	public int getAllSeriesCount() {
		return 1;
	}

	public int getDatasetCount(int plotIndex) {
		return 1;
	}

	public int getPlotSeriesCount(int plotIndex) {
		return 1;
	}
}
