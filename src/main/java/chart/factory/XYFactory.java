/*
 * Standard continuous curve factory. It pairs the XY tree building of AbstractXYFactory with an
 * XYLineAndShapeRenderer and indexed XYSubPlotNode subplots.
 */
package chart.factory;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.xy.XYSubPlotNode;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class XYFactory extends AbstractXYFactory {

	private static final long serialVersionUID = -9122126596979977427L;

	public XYFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public LegendItemSource createRender() {
		// A new renderer is made on each call.
		return new XYLineAndShapeRenderer();
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		return new XYSubPlotNode("连续图形绘制单元", getChartController(), subPlotIndex);
	}

	@Override
	public String toString() {
		return "普通曲线";
	}

}
