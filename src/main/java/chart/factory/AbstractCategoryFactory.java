/*
 * Builds the node tree for category charts from the AbstractCategoryPanel stored in the factory,
 * so that panel must be set before createChartTree runs. Below the root, chart panel, chart and
 * title nodes, each sub plot gets an axis node and one data node per dataset row. Each data node
 * carries Y and X data-source nodes expanded through dealComboNode. Data entities are taken from
 * the controller's collection in sub plot, then row order.
 */
package chart.factory;

import chart.allchart.AbstractCategoryPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.node.category.CategoryAxisNode;
import chart.ui.node.category.CategoryPlotNode;

import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractCategoryFactory extends AbstractChartFactory {

	private static final long serialVersionUID = -6311843704203550062L;

	public AbstractCategoryFactory(ChartController chartController) {
		super(chartController);
	}

	public AbstractCategoryPanel getAbstractCategoryPanel() {
		return (AbstractCategoryPanel) getAbstractPanel();
	}

	@Override
	public AbstractNode createChartPanelNode() {
		return new ChartPanelNode("分类面板", getChartController());
	}

	@Override
	public AbstractNode createChartNode() {
		return new ChartNode("分类图形", getChartController());
	}

	@Override
	public AbstractNode createPlotNode() {
		return new CategoryPlotNode("图形绘制单元", getChartController());
	}

	@Override
	public AbstractNode createAxisNode(int subPlotIndex) {
		return new CategoryAxisNode("轴", getChartController(), subPlotIndex);
	}

	@Override
	public ChartTree createChartTree(MainPanel mainPanel) {
		ChartTree chartTree = new ChartTree(mainPanel);
		AbstractNode rootNode = createRootNode();

		chartTree.setModel(new DefaultTreeModel(rootNode));

		// Each level is built only when the panel holds the object behind it, so with no chart
		// panel the tree is just the root node.
		if (getAbstractCategoryPanel().getChartPanel() != null) {
			AbstractNode chartPanelNode = createChartPanelNode();
			rootNode.add(chartPanelNode);

			if (getAbstractCategoryPanel().getChart() != null) {

				AbstractNode chartNode = createChartNode();
				chartPanelNode.add(chartNode);

				AbstractNode titleNode = createTitleNode();
				chartNode.add(titleNode);

				if (getAbstractCategoryPanel().getMainTitle() != null) {
					AbstractNode mainTitleNode = createMainTitleNode();
					titleNode.add(mainTitleNode);
				}

				if (getAbstractCategoryPanel().getSubTitle() != null) {

					AbstractNode subTitleNode = createSubtitleNode();
					titleNode.add(subTitleNode);
				}

				if (getAbstractCategoryPanel().getLowTitle() != null) {

					AbstractNode lowTitleNode = createLowtitlNode();
					titleNode.add(lowTitleNode);
				}

				// A sub plot count of -1 leaves the chart node with titles only and no plot
				// branch.
				if (getAbstractCategoryPanel().getSubPlotCount() != -1) {

					AbstractNode plotNode = createPlotNode();
					chartNode.add(plotNode);

					// index of the next data entity across all sub plots
					int dataNodeNumber = 0;

					for (int i = 0; i < getAbstractCategoryPanel().getSubPlotCount(); i++) {

						AbstractNode subPlotNode = createSubPlotNode(i);
						plotNode.add(subPlotNode);

						((CategoryPlotNode) plotNode).addChildList(subPlotNode);

						AbstractNode axisNode = createAxisNode(i);
						subPlotNode.add(axisNode);

						int rowCount = getAbstractCategoryPanel().getCollection(i)
								.getRowCount();
						System.out.println("rowCoutn = " + rowCount);

						for (int ii = 0; ii < rowCount; ii++) {

							// Entities are taken in order across all sub plots. With two rows in
							// sub plot 0 and one in sub plot 1, the rows use entities 0, 1 and 2,
							// so the collection needs at least as many entities as there are rows
							// in total.
							DataEntity dataEntity = getChartController().getCollection()
									.getDataEntity(dataNodeNumber);

							// The axis index passed to createNode is always 0 for category charts.
							AbstractNode dataNode = createNode(i, 0, ii, dataEntity);
							subPlotNode.add(dataNode);

							((AbstractCategorySubPlotNode) subPlotNode)
									.addCategoryChildList(dataNode);
							DataSource yds = dataEntity.getYAxisDataSource();
							DataSource xds = dataEntity.getXAxisDataSource();

							++dataNodeNumber;

							AbstractNode Y_data = createYComboNode(i, ii,
									getChartController(), yds);
							AbstractNode X_data = createXComboNode(i, ii,
									getChartController(), xds);

							dataNode.add(Y_data);
							dataNode.add(X_data);

							// Runs after the Y and X nodes are attached and expands each data
							// source's children beneath them.
							dealComboNode(Y_data, i, ii, yds);
							dealComboNode(X_data, i, ii, xds);

						}
					}
				}
			}
		}

		// Stored so that updateNodeConfigPanel can reach the tree.
		setChartTree(chartTree);
		return chartTree;
	}

	/**
	 * The row key is cast to String, so a row key of any other type throws ClassCastException.
	 */
	String getNodeName(int i, int ii) {
		return (String) getAbstractCategoryPanel().getCollection(i).getRowKey(ii);
	}

}
