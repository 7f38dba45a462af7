/*
 * Supplies the pie-chart tree nodes and builds the configuration tree for a pie panel, shared by
 * the concrete pie factories. createChartTree walks the registered panel level by level and adds a
 * node only when that part of the panel exists. It then attaches one node per pie part, and each
 * part node holds a Y and an X data-source child. Parts are paired with the controller's data
 * entities by position, and the finished tree is stored with setChartTree before it is returned.
 */
package chart.factory;

import chart.allchart.AbstractPiePanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.category.CategoryAxisNode;
import chart.ui.node.pie.PiePlotNode;

import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractPieFactory extends AbstractChartFactory {

	private static final long serialVersionUID = -6385772830791178947L;

	public AbstractPieFactory(ChartController controller) {
		super(controller);
	}

	/**
	 * 获得{@link AbstractPiePanel}
	 * 
	 * @return {@link AbstractPiePanel}
	 */
	public AbstractPiePanel getAbstractPiePanel() {
		return (AbstractPiePanel) getAbstractPanel();
	}

	@Override
	public AbstractNode createChartPanelNode() {
		return new ChartPanelNode("饼图面板", getChartController());
	}

	@Override
	public AbstractNode createChartNode() {
		return new ChartNode("饼图", getChartController());
	}

	@Override
	public AbstractNode createPlotNode() {
		return new PiePlotNode("饼图绘制单元", getChartController());
	}

	@Override
	public AbstractNode createAxisNode(int rangeAxisIndex) {
		return new CategoryAxisNode("null", getChartController(), 0);
	}

	/*
	 * 创建饼图的树形结构，每个饼图分块对应一个节点
	 */
	@Override
	public ChartTree createChartTree(MainPanel mainPanel) {
		ChartTree jtree = new ChartTree(mainPanel);
		AbstractNode rootNode = createRootNode();
		jtree.setModel(new DefaultTreeModel(rootNode));

		if (getAbstractPiePanel().getChartPanel() != null) {
			AbstractNode chartPanelNode = createChartPanelNode();
			rootNode.add(chartPanelNode);

			if (getAbstractPiePanel().getChart() != null) {
				AbstractNode chartNode = createChartNode();
				chartPanelNode.add(chartNode);

				AbstractNode titleNode = createTitleNode();
				chartNode.add(titleNode);

				if (getAbstractPiePanel().getMainTitle() != null) {
					titleNode.add(createMainTitleNode());
				}
				if (getAbstractPiePanel().getSubTitle() != null) {
					titleNode.add(createSubtitleNode());
				}
				if (getAbstractPiePanel().getLowTitle() != null) {
					titleNode.add(createLowtitlNode());
				}
				if (getAbstractPiePanel().getSubPlotCount() != -1) {
					AbstractNode plotNode = createPlotNode();
					chartNode.add(plotNode);
					int ds = 0; // 重新给DataEntity排序
					// Example: a dataset of 3 items yields 3 part nodes bound to entities 0, 1 and
					// 2. The collection is expected to hold one entity for each part, in that
					// order.
					int itemCont = getAbstractPiePanel().getPieDataset().getItemCount();// 饼图分块数
					for (int partIndex = 0; partIndex < itemCont; partIndex++) {
						DataEntity dataEntity = getChartController().getCollection().getDataEntity(ds);
						AbstractNode seriesNode = createNode(0, 0, partIndex, dataEntity);
						plotNode.add(seriesNode);
						((PiePlotNode) plotNode).addPieChildList(seriesNode);
						DataSource yComboDataSource = dataEntity.getYAxisDataSource();
						DataSource xComboDataSource = dataEntity.getXAxisDataSource();
						ds++;

						AbstractNode yComboNode = createYComboNode(0, 0, getChartController(), yComboDataSource);
						AbstractNode xComboNode = createXComboNode(0, 0, getChartController(), xComboDataSource);
						seriesNode.add(yComboNode);
						seriesNode.add(xComboNode);

						// Runs after both data nodes are attached to the part node, with subplot
						// and axis fixed at 0.
						dealComboNode(yComboNode, 0, 0, yComboDataSource);
						dealComboNode(xComboNode, 0, 0, xComboDataSource);
					}
				}
			}
		}

		setChartTree(jtree);
		return jtree;
	}

	/**
	 * The index argument is unused and the name comes from the pie part alone;
	 * PieFactory.createNode labels each part through this.
	 */
	String getNodeName(int index, int part) {
		return getAbstractPiePanel().getPiePartName(part);
	}
}
