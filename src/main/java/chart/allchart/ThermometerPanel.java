/*
 * Thermometer chart panel. createChart builds the ThermometerPlot once with the configured
 * colours, addStaticDataset fills it with a random reading, setData replaces that reading from a
 * nested list, and getDisplayData reads it back. Three limit values default to 20, 40 and 60 and
 * are kept through plain getters and setters.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.tools.ColorConfig;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.ThermometerPlot;
import org.jfree.data.general.DefaultValueDataset;

/**
 * 温度计
 */
public class ThermometerPanel extends AbstractMeterPanel {

	private static final long serialVersionUID = -3975577083173223409L;

	private double minLimitValue;
	
	private double midLimitValue;
	
	private double maxLimitValue;
	
	public ThermometerPanel(ChartController controller) {
		super(controller);
		minLimitValue = 20.0;
		midLimitValue = 40.0;
		maxLimitValue = 60.0;
	}

	public void createChart() {
		// The plot is built only when no chart exists yet, so repeated calls keep the existing
		// plot.
		if (getChart() == null) {
			ThermometerPlot tp = new ThermometerPlot();
			setChart(new JFreeChart(tp));
			getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);
			tp.setBackgroundPaint(ColorConfig.DEFAULT_THERMOMETER_BACKGROUND);
			tp.setThermometerPaint(ColorConfig.DEFAULT_THERMOMETER_OUTLINE);
			tp.getRangeAxis().setTickLabelPaint(ColorConfig.DEFAULT_THERMOMETER_TICK);
			// The NORMAL, WARNING and CRITICAL subranges get the low, mid and high colours.
			tp.setSubrangePaint(ThermometerPlot.NORMAL, ColorConfig.DEFAULT_THERMOMETER_LOWCOLOR);
			tp.setSubrangePaint(ThermometerPlot.WARNING, ColorConfig.DEFAULT_THERMOMETER_MIDCOLOR);
			tp.setSubrangePaint(ThermometerPlot.CRITICAL, ColorConfig.DEFAULT_THERMOMETER_HIGHCOLOR);
			tp.setOutlineVisible(false);
		}
	}

	public ThermometerPlot getThermometerPlot() {
		// This cast requires the chart built by createChart.
		return (ThermometerPlot) getChart().getPlot();
	}

	public void addStaticDataset(int dataSetIndex, int xChartIndex,
			int yChartIndex, String key) {
		DefaultValueDataset dataset = new DefaultValueDataset();
		// Random reading in [0, 50).
		dataset.setValue(new Double(Math.random() * 50));
		getThermometerPlot().setDataset(dataset);
	}

	public void setData(List datum) {
		// Expects datum's first row to be an ArrayList whose item 1 is a list starting with a
		// numeric string, so [[x, ["36.5"]]] sets 36.5; the plot's dataset must already be a
		// DefaultValueDataset, as addStaticDataset installs.
		List value = (ArrayList)((ArrayList)datum.get(0)).get(1);
		((DefaultValueDataset)getThermometerPlot().getDataset()).setValue(new Double(Double.parseDouble((String)value.get(0))));
	}

	public void setMaxLimitValue(double maxLimitValue) {
		this.maxLimitValue = maxLimitValue;
	}

	public double getMaxLimitValue() {
		return maxLimitValue;
	}

	public void setMidLimitValue(double midLimitValue) {
		this.midLimitValue = midLimitValue;
	}

	public double getMidLimitValue() {
		return midLimitValue;
	}

	public void setMinLimitValue(double minLimitValue) {
		this.minLimitValue = minLimitValue;
	}

	public double getMinLimitValue() {
		return minLimitValue;
	}
	
	public List getDisplayData() {
		List mylist = new ArrayList();
			List temp = new ArrayList();
			// Same one-row text format as the meter panel, for example [["36.5"]].
			temp.add(String.valueOf(getThermometerPlot().getDataset().getValue().doubleValue()));
			mylist.add(temp);
		return mylist;
	}
}
