/*
 * Builds bar-style category charts. It creates and registers a CategoryBarPanel, supplies a
 * BarRenderer, and makes the bar subplot and series nodes for the configuration tree.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.CategoryBarPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.category.CategoryBarNode;
import chart.ui.node.category.CategoryBarSubPlotNode;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.renderer.category.BarRenderer;

public class CategoryBarFactory extends AbstractCategoryFactory {

	private static final long serialVersionUID = -4950973844054968131L;

	public CategoryBarFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		CategoryBarPanel categoryBarPanel = new CategoryBarPanel(getChartController());
		// The panel is stored with setAbstractPanel before it is returned, so the tree-building
		// code can find it afterwards.
		setAbstractPanel(categoryBarPanel);
		return categoryBarPanel;
	}

	@Override
	public String toString() {
		return "分类棒图";
	}

	@Override
	public LegendItemSource createRender() {
		return new BarRenderer();
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// rangeAxisIndex is dropped, and the node name is looked up through getNodeName using only
		// the subplot and series indexes.
		return new CategoryBarNode(getNodeName(subPlotIndex, seriesIndex), getChartController(), subPlotIndex,
				seriesIndex, dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// The label is the same for every bar subplot, and the index passed in is what separates
		// them.
		return new CategoryBarSubPlotNode("棒图绘制单元", getChartController(), subPlotIndex);
	}

}
