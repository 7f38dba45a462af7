/*
 * Candlestick chart factory. It supplies a CandlestickRenderer, labels each subplot node as a
 * K-line drawing unit, and inherits the rest from AbstractKFactory.
 */
package chart.factory;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.k.KSubPlotNode;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.renderer.xy.CandlestickRenderer;

public class KFactory extends AbstractKFactory {

	private static final long serialVersionUID = 6174321129784832539L;

	public KFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public LegendItemSource createRender() {
		return new CandlestickRenderer();
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// Each subplot node keeps its index, and only the label is fixed.
		return new KSubPlotNode("K线绘制单元", getChartController(), subPlotIndex);
	}

	@Override
	public String toString() {
		return "K线";
	}

}
