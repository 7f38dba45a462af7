/*
 * Builds area-style category charts. It creates and registers a CategoryAreaPanel, supplies an
 * AreaRenderer, and makes the area subplot and series nodes for the chart's configuration tree.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.CategoryAreaPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.AbstractNode;
import chart.ui.node.category.CategoryAreaNode;
import chart.ui.node.category.CategoryAreaSubPlotNode;

import org.jfree.chart.LegendItemSource;
import org.jfree.chart.renderer.category.AreaRenderer;

public class CategoryAreaFactory extends AbstractCategoryFactory {

	private static final long serialVersionUID = -8657482080211074366L;

	public CategoryAreaFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		CategoryAreaPanel categoryAreaPanel = new CategoryAreaPanel(getChartController());
		// Stores the panel with setAbstractPanel before returning it, so later tree building can
		// read it.
		setAbstractPanel(categoryAreaPanel);
		return categoryAreaPanel;
	}

	@Override
	public String toString() {
		return "分类区域";
	}

	@Override
	public LegendItemSource createRender() {
		return new AreaRenderer();
	}

	@Override
	public AbstractNode createNode(int subPlotIndex, int rangeAxisIndex, int seriesIndex, DataEntity dataEntity) {
		// The range axis index is ignored, and the label comes from getNodeName with the subplot
		// and series indexes.
		return new CategoryAreaNode(getNodeName(subPlotIndex, seriesIndex), getChartController(), subPlotIndex,
				seriesIndex, dataEntity);
	}

	@Override
	public AbstractNode createSubPlotNode(int subPlotIndex) {
		// Every area subplot gets the same fixed label, so only the index tells them apart.
		return new CategoryAreaSubPlotNode("区域绘制单元", getChartController(), subPlotIndex);
	}

}
