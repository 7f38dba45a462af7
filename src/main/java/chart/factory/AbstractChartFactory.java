/*
 * Shared base for chart factories. It holds the controller every created node receives, the chart
 * panel and the finished chart tree, and it supplies the title, axis and data-source node
 * creators. Subclass createChartTree methods read the panel through getAbstractPanel, so it must
 * be set first, and they store the tree with setChartTree. updateNodeConfigPanel reads that tree
 * back, so it must come after. Data-source trees are expanded by dealComboNode, which recurses
 * into combined sources and hands every other source to dealOtherNode.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.data.source.DataSourceBuilder;
import chart.ui.ChartTree;
import chart.ui.node.AbstractNode;
import chart.ui.node.LowTitleNode;
import chart.ui.node.MainTitleNode;
import chart.ui.node.RootNode;
import chart.ui.node.SubTitleNode;
import chart.ui.node.TitleNode;
import chart.ui.node.dataset.ComboDatasetNode;
import chart.ui.node.dataset.ConstantDataNode;
import chart.ui.node.dataset.RDBDataNode;
import chart.ui.node.dataset.RTDBDataNode;
import chart.ui.node.dataset.ServeDataNode;
import chart.ui.node.dataset.ShellDataNode;
import chart.ui.node.dataset.VirtualDataNode;
import chart.ui.node.dataset.XDataNode;
import chart.ui.node.dataset.YDataNode;
import chart.ui.node.xy.XYAxis_XNode;
import chart.ui.node.xy.XYAxis_YNode;

import java.util.Enumeration;

/**
 *
 * this abstract class prepare methods to create chart instance and all chart factories must implements all method defined in it and override
 * all method defined in the interface.
 *
 */
public abstract class AbstractChartFactory implements ChartFactory {

	private static final long serialVersionUID = 314015717948009133L;

	/**
	 * Passed to every node this factory creates.
	 */
	private ChartController chartController;
	/**
	 * main abstract panel, create earlier then tree nodes. created by method {@link #createAbstractPanel()} this field is will be binded to any
	 * chart tree node through {@link ChartController}:)
	 *
	 */
	private AbstractPanel abstractPanel;
	/**
	 * main chart tree
	 *
	 */
	private transient ChartTree chartTree;

	public AbstractChartFactory(ChartController chartController) {
		this.chartController = chartController;
	}

	public final ChartController getChartController() {
		return chartController;
	}

	public final void setChartController(ChartController chartController) {
		this.chartController = chartController;
	}

	@Override
	public final ChartTree getChartTree() {
		return chartTree;
	}

	public final void setChartTree(ChartTree chartTree) {
		this.chartTree = chartTree;
	}

	/**
	 * The root label is this factory's toString(), so a subclass names the root by overriding
	 * toString.
	 */
	public final AbstractNode createRootNode() {
		return new RootNode(toString(), getChartController());
	}

	@Override
	public final AbstractNode createTitleNode() {
		return new TitleNode("标题", getChartController());
	}

	@Override
	public final AbstractNode createMainTitleNode() {
		return new MainTitleNode("主标题", getChartController());
	}

	@Override
	public final AbstractNode createSubtitleNode() {
		return new SubTitleNode("副标题", getChartController());
	}

	@Override
	public final AbstractNode createLowtitlNode() {
		return new LowTitleNode("底标题", getChartController());
	}

	@Override
	public AbstractNode createYNode(int i, int subAxis) {
		// The label carries the axis index, e.g. subAxis 1 gives "Y轴(1)".
		AbstractNode yNode = new XYAxis_YNode("Y轴(" + subAxis + ")",
				getChartController(), i, subAxis);
		return yNode;
	}

	@Override
	public AbstractNode createXNode(int i) {
		return new XYAxis_XNode("X轴", getChartController(), i);
	}

	@Override
	public final AbstractPanel getAbstractPanel() {
		return abstractPanel;
	}

	public final void setAbstractPanel(AbstractPanel abstractPanel) {
		this.abstractPanel = abstractPanel;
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
		// The X and Y data nodes take the controller passed as an argument, while the other
		// creators here use getChartController().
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
		AbstractNode virtualDataNode = new VirtualDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return virtualDataNode;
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
	public AbstractNode createServeDataNode(int subPlotNode, int dataSeriesNode,
			DataSource dataSource) {
		AbstractNode serveNode = new ServeDataNode(getChartController(),
				subPlotNode, dataSeriesNode, dataSource);
		return serveNode;
	}

	/**
	 * foreach children of dataSource, add a node to root node; combined children get a combo node and are processed recursively
	 *
	 */
	@Override
	public void dealComboNode(AbstractNode rootNode,  int subPlotNode, int dataSeriesNode,DataSource dataSource) {

		// Children are handled in list order, and an empty child list adds nothing. Example:
		// children [A, combined with children B and C; D, plain] give a combo node A under
		// rootNode holding nodes for B and C, then a node for D directly under rootNode.
		for (int i = 0; i < dataSource.getChildren().size(); i++) {
			DataSource combDataSource = (DataSource) dataSource.getChildren().get(i);

			if (combDataSource.isCombined()) {
				AbstractNode combNode = createComboNode(subPlotNode, dataSeriesNode,
						getChartController(), combDataSource);
				rootNode.add(combNode);
				// Recursion depth follows how deeply combined sources are nested.
				dealComboNode(combNode, subPlotNode, dataSeriesNode, combDataSource);
			}else{
				dealOtherNode(rootNode, subPlotNode, dataSeriesNode, combDataSource);
			}
		}
	}

	@Override
	public void dealOtherNode(AbstractNode comboNode, int subPlotNode, int dataSeriesNode, DataSource combDataSource) {
		// DataSourceBuilder picks the builder for this source, and that builder decides which kind
		// of data node is created.
		AbstractNode dataNode = DataSourceBuilder.createDataSourceBulider(getChartController(), combDataSource)
				.createDataNode(combDataSource, getChartController(), subPlotNode, dataSeriesNode, combDataSource);
		comboNode.add(dataNode);
	}

	 @SuppressWarnings("rawtypes")
	@Override
	public void updateNodeConfigPanel() {
		// Needs setChartTree to have run; otherwise getChartTree returns null and this line throws
		// NullPointerException.
		AbstractNode rootNode = (AbstractNode) getChartTree().getModel().getRoot();
		// Breadth-first order visits the root, then each level before deeper ones, touching every
		// node once.
		Enumeration e = rootNode.breadthFirstEnumeration();

		while (e.hasMoreElements()) {
			AbstractNode node = (AbstractNode) e.nextElement();
			// The returned panel is discarded; the call is made only for what getConfigPanel does
			// when invoked.
			node.getConfigPanel();
		}
	 }
}
