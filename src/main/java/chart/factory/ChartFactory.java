/*
 * Declares the contract each chart-type factory fulfils. It covers making the typed tree nodes for
 * panel, chart, titles, plot, subplots, axes, series and data sources, creating and exposing the
 * chart panel, building the configuration tree, and supplying a renderer and display name. The
 * tree builders read the panel that createAbstractPanel registered, so it must exist before
 * createChartTree runs. Each data node those builders create is handed to dealComboNode after it
 * is attached.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;

import java.io.Serializable;

import org.jfree.chart.LegendItemSource;

public interface ChartFactory extends Serializable {

	/*
	 * 创建树形结构组件
	 */
	AbstractNode createChartPanelNode();

	AbstractNode createChartNode();

	AbstractNode createTitleNode();

	AbstractNode createMainTitleNode();

	AbstractNode createSubtitleNode();

	AbstractNode createLowtitlNode();

	AbstractNode createPlotNode();

	AbstractNode createSubPlotNode(int index);

	/**
	 * In the XY tree index is the subplot, count the range axis and series the series. Pie trees
	 * pass 0, 0 and the part index.
	 */
	AbstractNode createNode(int index, int count, int series,DataEntity dataEntity);

	AbstractNode createAxisNode(int rangeAxisIndex);

	AbstractNode createYNode(int index, int count);

	AbstractNode createXNode(int index);

	/*
	 * 创建AbstractPanel
	 */
	AbstractPanel createAbstractPanel();

	/*
	 * 创建树
	 */
	ChartTree createChartTree(MainPanel mainPanel);

	ChartTree getChartTree();

	/*
	 * 获得名称
	 */
	@Override
	String toString();

	/*
	 * 创建渲染器
	 */
	LegendItemSource createRender();

	/*
	 * 获得图型面板
	 */
	AbstractPanel getAbstractPanel();

	/*
	 * 创建各类子节点
	 */
	AbstractNode createComboNode(int index, int series, ChartController controller, DataSource dataSource);

	/**
	 * The XY implementation builds this node with the controller argument, while its
	 * createComboNode ignores that argument.
	 */
	AbstractNode createXComboNode(int rangeAxisIndex, int series, ChartController controller, DataSource dataSource);

	AbstractNode createYComboNode(int index, int series, ChartController controller, DataSource dataSource);

	AbstractNode createVirtualDataNode(int index, int series, DataSource dataSource);

	AbstractNode createConstantDataNode(int index, int series, DataSource dataSource);

	AbstractNode createShellDataNode(int index, int series, DataSource dataSource);

	AbstractNode createRDBDataNode(int index, int series, DataSource dataSource);

	AbstractNode createRTDBDataNode(int index, int series, DataSource dataSource);

	AbstractNode createServeDataNode(int index, int series, DataSource dataSource);

	/*
	 * 处理更换数据源的情况
	 */
	void dealComboNode(AbstractNode abstractNode, int index, int series, DataSource dataSource);

	void dealOtherNode(AbstractNode abstractNode, int index, int series, DataSource dataSource);

	/*
	 * 更新结点的配置面板
	 */
	void updateNodeConfigPanel();
}
