/*
 * Supplies the continuous (XY) chart nodes and builds the configuration tree for an XY panel,
 * shared by XYFactory and its subclasses. createChartTree nests panel, chart, titles and plot as
 * the pie tree does. Under the plot it adds one subplot node per subplot, each with an X-axis node
 * and, for each range axis, a Y-axis node followed by that axis's series nodes. Each series node
 * gets a Y and an X data-source child. One running counter binds series to the controller's data
 * entities across all subplots and axes, and the tree is stored with setChartTree before it is
 * returned.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.allchart.XYPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.node.AbstractNode;
import chart.ui.node.ChartNode;
import chart.ui.node.ChartPanelNode;
import chart.ui.node.abstractnode.AbstractXYNode;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.node.dataset.ComboDatasetNode;
import chart.ui.node.dataset.ConstantDataNode;
import chart.ui.node.dataset.RDBDataNode;
import chart.ui.node.dataset.RTDBDataNode;
import chart.ui.node.dataset.ShellDataNode;
import chart.ui.node.dataset.VirtualDataNode;
import chart.ui.node.dataset.XDataNode;
import chart.ui.node.dataset.YDataNode;
import chart.ui.node.xy.XYNode;
import chart.ui.node.xy.XYPlotNode;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractXYFactory extends AbstractChartFactory {

	private static final long serialVersionUID = -5974204213397339178L;

	public AbstractXYFactory(ChartController controller) {
		super(controller);
	}

	/**
	 * 返回{@link AbstractXYPanel}
	 * 
	 * @return {@link AbstractXYPanel}
	 */
	public AbstractXYPanel getAbstractXYPanel() {
		return (AbstractXYPanel) getAbstractPanel();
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
		return new XYPlotNode("连续绘制单元", getChartController());
	}

	/**
	 * The XY tree builds its axes with createXNode and createYNode instead, so callers of this
	 * method receive null.
	 */
	@Override
	public AbstractNode createAxisNode(int rangeAxisIndex) {
		// NONE
		return null;
	}

	@Override
	public AbstractNode createComboNode(int index, int series, ChartController controller, DataSource dataSource) {
		return new ComboDatasetNode("组合数据", getChartController(), index, series, dataSource);
	}

	@Override
	public AbstractNode createXComboNode(int rangeAxisIndex, int series, ChartController controller,
			DataSource dataSource) {
		return new XDataNode(controller, rangeAxisIndex, series, dataSource);
	}

	@Override
	public AbstractNode createYComboNode(int index, int series, ChartController controller, DataSource dataSource) {
		return new YDataNode(controller, index, series, dataSource);
	}

	@Override
	public AbstractNode createVirtualDataNode(int index, int series, DataSource dataSource) {
		return new VirtualDataNode(getChartController(), index, series, dataSource);
	}

	@Override
	public AbstractNode createConstantDataNode(int index, int series, DataSource dataSource) {
		return new ConstantDataNode(getChartController(), index, series, dataSource);
	}

	@Override
	public AbstractNode createShellDataNode(int index, int series, DataSource dataSource) {
		return new ShellDataNode(getChartController(), index, series, dataSource);
	}

	@Override
	public AbstractNode createRDBDataNode(int index, int series, DataSource dataSource) {
		return new RDBDataNode(getChartController(), index, series, dataSource);
	}

	@Override
	public AbstractNode createRTDBDataNode(int index, int series, DataSource dataSource) {
		return new RTDBDataNode(getChartController(), index, series, dataSource);
	}

	/*
	 * 创建树形结构
	 */
	@Override
	public ChartTree createChartTree(MainPanel mainPanel) {
		ChartTree jtree = new ChartTree(mainPanel);
		AbstractNode rootNode = createRootNode();
		jtree.setModel(new DefaultTreeModel(rootNode));

		if (getAbstractXYPanel().getChartPanel() != null) {
			AbstractNode chartPanelNode = createChartPanelNode();
			rootNode.add(chartPanelNode);

			if (getAbstractXYPanel().getChart() != null) {
				AbstractNode chartNode = createChartNode();
				chartPanelNode.add(chartNode);

				AbstractNode titleNode = createTitleNode();
				chartNode.add(titleNode);

				if (getAbstractXYPanel().getMainTitle() != null) {
					titleNode.add(createMainTitleNode());
				}
				if (getAbstractXYPanel().getSubTitle() != null) {
					titleNode.add(createSubtitleNode());
				}
				if (getAbstractXYPanel().getLowTitle() != null) {
					titleNode.add(createLowtitlNode());
				}
				if (getAbstractXYPanel().getSubPlotCount() != -1) {
					AbstractNode plotNode = createPlotNode();
					chartNode.add(plotNode);
					int ds = 0; // 重新给DataEntity排序
					// The entity index is never reset, so entities are used in subplot, then axis,
					// then series order. Example: a subplot 0 with axes of 2 and 1 series,
					// followed by a subplot 1 with one axis of 3 series, uses entities 0-1, 2 and
					// 3-5.
					for (int index = 0; index < getAbstractXYPanel().getSubPlotCount(); index++) {
						AbstractNode subPlotNode = createSubPlotNode(index);
						plotNode.add(subPlotNode);
						((XYPlotNode) plotNode).addChildList(subPlotNode);
						subPlotNode.add(createXNode(index));

						int rangeAxisNum = getAbstractXYPanel().getSubPlot(index).getRangeAxisCount();// 动态创建多轴
						// One empty dataset list is created per range axis before any series is
						// added, so the subplot node has a slot for every axis index.
						for (int j = 0; j < rangeAxisNum; j++) {
							((AbstractXYSubPlotNode) subPlotNode).getDatasetChildList().add(new ArrayList<AbstractNode>());
						}
						for (int count = 0; count < rangeAxisNum; count++) {
							// Among the subplot's children, each axis's Y node comes right before
							// that axis's series nodes.
							subPlotNode.add(createYNode(index, count));
							// The loop header has no update step because series is advanced inside
							// the body.
							for (int series = 0; series < getAbstractXYPanel().getDatasetSeriesCount(index, count);) {
								DataEntity dataEntity = getChartController().getCollection().getDataEntity(ds);
								AbstractXYNode seriesNode = (AbstractXYNode) createNode(index, count, series, dataEntity);
								subPlotNode.add(seriesNode);
								((AbstractXYSubPlotNode) subPlotNode).addSeriesChildList(seriesNode);
								DataSource yComboDataSource = dataEntity.getYAxisDataSource();
								DataSource xComboDataSource = dataEntity.getXAxisDataSource();
								// series is bumped before the data nodes are made, so the calls
								// below pass series - 1, the same index the series node was
								// created with.
								series++;
								ds++;

								AbstractNode yComboNode = createYComboNode(index, series - 1, getChartController(),
										yComboDataSource);
								AbstractNode xComboNode = createXComboNode(index, series - 1, getChartController(),
										xComboDataSource);
								seriesNode.add(yComboNode);
								seriesNode.add(xComboNode);

								// Runs only after both data nodes are attached to the series node.
								dealComboNode(yComboNode, index, series - 1, yComboDataSource);
								dealComboNode(xComboNode, index, series - 1, xComboDataSource);
							}
						}
					}
				}
			}
		}

		setChartTree(jtree);
		return jtree;
	}

	/**
	 * Names a series by the key of that series in the collection for subplot index and axis count,
	 * converted with toString.
	 */
	String getNodeName(int index, int count, int series) {
		return getAbstractXYPanel().getCollection(index, count).getSeries(series).getKey().toString();
	}

	@Override
	public AbstractNode createNode(int index, int count, int series, DataEntity dataEntity) {
		// The label comes from getNodeName, so the tree node shows the series key of that subplot
		// and axis.
		return new XYNode(getNodeName(index, count, series), getChartController(), index, count, series, dataEntity);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		// Registers the new panel before returning it, so getAbstractXYPanel and createChartTree
		// can reach it.
		XYPanel xyPanel = new XYPanel(getChartController());
		setAbstractPanel(xyPanel);
		return xyPanel;
	}

}
