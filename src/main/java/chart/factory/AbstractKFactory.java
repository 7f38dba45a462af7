/*
 * Builds the node tree for charts backed by KPanel. Below the shared title branch, each sub plot
 * gets an X axis node. For every range axis it also gets a Y axis node plus one KNode per series
 * of that axis's dataset, and each KNode carries Y and X data-source nodes expanded through
 * dealComboNode. createAbstractPanel must run first because getKPanel casts the stored panel. Data
 * entities are consumed from the controller's collection in sub plot, axis, series order.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.KPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.dataset.ComboDatasetNode;
import chart.ui.node.dataset.ConstantDataNode;
import chart.ui.node.dataset.RDBDataNode;
import chart.ui.node.dataset.RTDBDataNode;
import chart.ui.node.dataset.ShellDataNode;
import chart.ui.node.dataset.VirtualDataNode;
import chart.ui.node.dataset.XDataNode;
import chart.ui.node.dataset.YDataNode;
import chart.ui.node.k.KAxis_YNode;
import chart.ui.node.k.KNode;
import chart.ui.node.k.KPlotNode;
import chart.ui.node.k.KSubPlotNode;
import chart.ui.node.xy.XYAxis_XNode;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractKFactory extends AbstractChartFactory {

	private static final long serialVersionUID = 7932707095794414620L;

	public AbstractKFactory(ChartController chartController) {
		super(chartController);
	}

	public KPanel getKPanel() {
		return (KPanel) getAbstractPanel();
	}

	@Override
	public AbstractNode createChartPanelNode() {
		return new ChartPanelNode("连续面板", getChartController());
	}

	@Override
	public AbstractNode createChartNode() {
		return new ChartNode("连续图形", getChartController());
	}

	@Override
	public AbstractNode createPlotNode() {
		return new KPlotNode("连续绘制单元", getChartController());
	}

	@Override
	public AbstractNode createAxisNode(int subPlotNode) {
		// Returns null; createChartTree in this class builds axes with createXNode and createYNode
		// and never calls this.
		return null;
	}

	@Override
	public AbstractNode createComboNode(int subPlotNode, int dataSeriesNode,
			ChartController chartController, DataSource dataSource) {
		AbstractNode cmboDataNode = new ComboDatasetNode("组合数据", getChartController(), subPlotNode,
				dataSeriesNode, dataSource);
		return cmboDataNode;
	}

	@Override
	public AbstractNode createXComboNode(int subPlotNode, int dataSeriesNode,
			ChartController chartController, DataSource dataSource) {
		AbstractNode xComboNode = new XDataNode(chartController, subPlotNode,
				dataSeriesNode, dataSource);
		return xComboNode;
	}

	@Override
	public AbstractNode createYComboNode(int subPlotNode, int dataSeriesNode,
			ChartController chartController, DataSource dataSource) {
		AbstractNode yComboNode = new YDataNode(chartController, subPlotNode,
				dataSeriesNode, dataSource);
		return yComboNode;
	}

	@Override
	public AbstractNode createVirtualDataNode(int subPlotNode,
			int dataSeriesNode, DataSource dataSource) {
		AbstractNode ConstantData = new VirtualDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return ConstantData;
	}

	@Override
	public AbstractNode createConstantDataNode(int subPlotNode,
			int dataSeriesNode, DataSource dataSource) {
		AbstractNode constantDataNode = new ConstantDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return constantDataNode;
	}

	@Override
	public AbstractNode createShellDataNode(int subPlotNode, int dataSeriesNode,
			DataSource dataSource) {
		AbstractNode shellDataNode = new ShellDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return shellDataNode;
	}

	@Override
	public AbstractNode createRDBDataNode(int subPlotNode, int dataSeriesNode,
			DataSource dataSource) {
		AbstractNode rDBNode = new RDBDataNode(getChartController(), subPlotNode,
				dataSeriesNode, dataSource);
		return rDBNode;
	}

	@Override
	public AbstractNode createRTDBDataNode(int subPlotNode, int dataSeriesNode,
			DataSource dataSource) {
		AbstractNode rtDBNode = new RTDBDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return rtDBNode;
	}

	@Override
	public ChartTree createChartTree(MainPanel mainPanel) {
		ChartTree chartTree = new ChartTree(mainPanel);
		AbstractNode rootNode = createRootNode();

		chartTree.setModel(new DefaultTreeModel(rootNode));

		// With no chart panel, or no chart, the tree stops at that level.
		if (getKPanel().getChartPanel() != null) {
			AbstractNode chartPanelNode = createChartPanelNode();
			rootNode.add(chartPanelNode);

			if (getKPanel().getChart() != null) {

			AbstractNode chartNode = createChartNode();
			chartPanelNode.add(chartNode);

				AbstractNode titleNode = createTitleNode();
				chartNode.add(titleNode);

				if (getKPanel().getMainTitle() != null) {
					AbstractNode mainTitleNode = createMainTitleNode();
					titleNode.add(mainTitleNode);
				}

				if (getKPanel().getSubTitle() != null) {

					AbstractNode subTitleNode = createSubtitleNode();
					titleNode.add(subTitleNode);
				}

				if (getKPanel().getLowTitle() != null) {

					AbstractNode lowTitleNode = createLowtitlNode();
					titleNode.add(lowTitleNode);
				}

				// A sub plot count of -1 leaves the chart with titles only.
				if (getKPanel().getSubPlotCount() != -1) {

					AbstractNode plotNode = createPlotNode();
					chartNode.add(plotNode);

					// index of the next data entity across all sub plots
					int dataNodeNumber = 0;

					for (int i = 0; i < getKPanel().getSubPlotCount(); i++) {

						AbstractNode subPlotNode = createSubPlotNode(i);
						plotNode.add(subPlotNode);

						((KPlotNode) plotNode).addChildList(subPlotNode);

						// Each sub plot gets its single X axis node before its Y axis nodes.
						AbstractNode xNode = createXNode(i);
						subPlotNode.add(xNode);

						// one dataset child list per range axis
						int count = getKPanel().getSubPlot(i).getRangeAxisCount();
						// These lists are added before any series node is registered through
						// addSeriesChildList below; e.g. 2 range axes give two empty lists.
						for (int f = 0; f < count; f++) {
							((KSubPlotNode) subPlotNode).getDatasetChildList()
									.add(new ArrayList());
						}

						for (int j = 0; j < count; j++) {

							AbstractNode yNode = createYNode(i, j);
							subPlotNode.add(yNode);

							// With no data entities, the Y axis nodes are still added but get no
							// series nodes beneath them.
							if (getChartController().getCollection().getDataEntityCount() > 0) {

								// dataNodeNumber keeps counting across axes and sub plots. Series
								// counts of 2 and 1 on axes 0 and 1 of sub plot 0 use entities 0,
								// 1 and 2, and the next sub plot starts at 3.
								for (int ii = 0; ii < getKPanel()
										.getDatasetSeriesCount(i, j); ii++) {

									DataEntity dataEntity = getChartController()
											.getCollection().getDataEntity(
													dataNodeNumber);

									// The cast holds because createNode in this class builds a
									// KNode.
									KNode dataNode = (KNode) createNode(i, j, ii, dataEntity);
									subPlotNode.add(dataNode);

									((KSubPlotNode) subPlotNode)
											.addSeriesChildList(dataNode);

									DataSource yds = dataEntity.getYAxisDataSource();
									DataSource xds = dataEntity.getXAxisDataSource();

									++dataNodeNumber;

									// Data-source nodes receive the series index ii but not the
									// axis index j.
									AbstractNode Y_data = createYComboNode(i, ii,
											getChartController(), yds);
									AbstractNode X_data = createXComboNode(i, ii,
											getChartController(), xds);

									dataNode.add(Y_data);
									dataNode.add(X_data);

									dealComboNode(Y_data, i, ii, yds);
									dealComboNode(X_data, i, ii, xds);
								}
							}
						}
					}
				}
			}

		}

		setChartTree(chartTree);

		return chartTree;
	}

	String getNodeName(int i, int j, int ii) {
		// The label is the series key of the dataset for sub plot i and axis j, turned into text
		// with toString(), so a null key throws NullPointerException.
		return getKPanel().getKPCollection(i, j).getSeriesKey(ii).toString();
	}

	@Override
	public AbstractNode createNode(int i, int j, int ii, DataEntity dataEntity) {
		AbstractNode dataNode = new KNode(getNodeName(i, j, ii),
				getChartController(), i, j, ii, dataEntity);
		return dataNode;
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		// Stores the panel so that getKPanel and createChartTree can read it.
		KPanel abstractPanel = new KPanel(getChartController());
		setAbstractPanel(abstractPanel);
		return abstractPanel;
	}

	@Override
	public AbstractNode createYNode(int subPlotNode, int subAxis) {
		// The label carries the axis index, e.g. subAxis 0 gives "Y轴(0)".
		AbstractNode yNode = new KAxis_YNode("Y轴(" + subAxis + ")",
				getChartController(), subPlotNode, subAxis);
		return yNode;
	}

	@Override
	public AbstractNode createXNode(int i) {
		AbstractNode xNode = new XYAxis_XNode("X轴", getChartController(),
				i);
		return xNode;
	}

}
