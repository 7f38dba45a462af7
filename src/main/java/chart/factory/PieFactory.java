/*
 * Plain pie chart factory. It creates and registers a PiePanel and makes one labelled node per pie
 * part for the tree built in AbstractPieFactory.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.PiePanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.pie.PieNode;
import chart.ui.node.pie.PiePlotNode;

import org.jfree.chart.LegendItemSource;

public class PieFactory extends AbstractPieFactory {

	private static final long serialVersionUID = 2166013350806381127L;

	public PieFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		PiePanel piePanel = new PiePanel(getChartController());
		setAbstractPanel(piePanel);
		return piePanel;
	}

	@Override
	public String toString() {
		return "饼图";
	}

	@Override
	public LegendItemSource createRender() {
		// No renderer is supplied, so callers get null.
		return null;
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// getNodeName here resolves to the pie part name for seriesIndex, so the subplot and axis
		// indexes do not affect the label.
		return new PieNode(getNodeName(subPlotIndex, seriesIndex), getChartController(), subPlotIndex, seriesIndex,
				dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// Ignores the index and returns the same kind of node, with the same label, as
		// createPlotNode.
		return new PiePlotNode("饼图绘制单元", getChartController());
	}

}
