/*
 * Thermometer chart factory built on the meter base. It creates and registers a ThermometerPanel
 * and gives the panel, chart and plot tree nodes thermometer labels. Plot and subplot nodes are
 * both MeterPlotNode instances with the same label, and no renderer is supplied.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.ThermometerPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.meter.MeterPlotNode;
import chart.ui.node.thermometer.ThermometerNode;

import org.jfree.chart.LegendItemSource;

public class ThermometerFactory extends AbstractMeterFactory {

	private static final long serialVersionUID = 4129930650082211042L;

	public ThermometerFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		ThermometerPanel thermometerPanel = new ThermometerPanel(getChartController());
		setAbstractPanel(thermometerPanel);
		return thermometerPanel;
	}

	@Override
	public String toString() {
		return "温度计";
	}

	@Override
	public LegendItemSource createRender() {
		// Returns null, as for meters, so callers must cope with no renderer.
		return null;
	}

	@Override
	public AbstractNode createChartPanelNode() {
		return new ChartPanelNode("温度计面板", getChartController());
	}

	@Override
	public AbstractNode createChartNode() {
		return new ChartNode("温度计", getChartController());
	}

	@Override
	public AbstractNode createPlotNode() {
		// Reuses the meter plot node type with a thermometer label.
		return new MeterPlotNode("温度计绘制单元", getChartController());
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// The label is fixed and the range axis index is dropped, so only the subplot and series
		// indexes and the entity distinguish these nodes.
		return new ThermometerNode("温度计", getChartController(), subPlotIndex, seriesIndex, dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		return new MeterPlotNode("温度计绘制单元", getChartController());
	}

}
