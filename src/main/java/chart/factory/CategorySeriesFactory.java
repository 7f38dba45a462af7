/*
 * Builds line-style category charts. It creates and registers a CategorySeriesPanel, supplies a
 * LineAndShapeRenderer that draws lines with shapes, and makes the curve subplot and series nodes
 * for the configuration tree.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.CategorySeriesPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.category.CategorySeriesNode;
import chart.ui.node.category.CategorySeriesSubPlotNode;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;

public class CategorySeriesFactory extends AbstractCategoryFactory {

	private static final long serialVersionUID = -7114016313551571199L;

	public CategorySeriesFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		CategorySeriesPanel categorySeriesPanel = new CategorySeriesPanel(getChartController());
		// Registration comes before the return, so anything that later asks the factory for its
		// panel gets this instance.
		setAbstractPanel(categorySeriesPanel);
		return categorySeriesPanel;
	}

	@Override
	public String toString() {
		return "分类曲线";
	}

	@Override
	public LegendItemSource createRender() {
		return new LineAndShapeRenderer();
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// The axis index plays no part; the series node is named by getNodeName from its subplot
		// and series position.
		return new CategorySeriesNode(getNodeName(subPlotIndex, seriesIndex), getChartController(), subPlotIndex,
				seriesIndex, dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// All curve subplots share one fixed label and differ only by subplotIndex.
		return new CategorySeriesSubPlotNode("曲线绘制单元", getChartController(), subPlotIndex);
	}

}
