/*
 * Meter chart factory. It creates and registers a MeterPanel and makes the meter plot and value
 * nodes, but supplies no renderer.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.MeterPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.meter.MeterNode;
import chart.ui.node.meter.MeterPlotNode;

import org.jfree.chart.LegendItemSource;

public class MeterFactory extends AbstractMeterFactory {

	private static final long serialVersionUID = -5171098871749158868L;

	public MeterFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		MeterPanel meterPanel = new MeterPanel(getChartController());
		setAbstractPanel(meterPanel);
		return meterPanel;
	}

	@Override
	public String toString() {
		return "表计";
	}

	@Override
	public LegendItemSource createRender() {
		// Returns null, so callers of createRender must handle a missing renderer for meters.
		return null;
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// Every meter node gets the same fixed label, and the range axis index is ignored.
		return new MeterNode("表计", getChartController(), subPlotIndex, seriesIndex, dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// The subplot index is not passed on, so every subplot node is an identical MeterPlotNode.
		return new MeterPlotNode("表计绘制单元", getChartController());
	}

}
