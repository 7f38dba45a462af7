/*
 * A tree node for one candlestick series. Adding children creates a data entity with separate X
 * and Y data sources and registers it in the controller's collection, at a position derived from
 * the series counts of the subplots up to this one. It then appends Y and X combo nodes that share
 * those sources. Deleting removes the entity from the collection, unregisters the node from its
 * parent subplot's series list, and then removes the tree node.
 */
package chart.ui.node.k;

import chart.allchart.KPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.entity.DataEntityFactory;
import chart.data.source.DataSourceBuilder;
import chart.factory.KFactory;
import chart.ui.node.AbstractNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.k.UIKPanel;

/**
 * K线节点
 * 
 */
public class KNode extends AbstractNode {
	private static final long serialVersionUID = -111074197794802819L;
	private UIKPanel configPanel = null;
	private int plotIndex = 0 // subplot的序号
			, axisIndex = 0 // 所属单一Y轴的序号
			, seriesIndex = 0; // 此序列在同一个轴中的序列序号
	/**
	 * Both builders are created in createDataEntity. Their data sources are shared by the entity
	 * and by the child combo nodes.
	 */
	private DataSourceBuilder xBuilder = null, yBuilder = null;
	private DataEntity dataEntity = null;
	private KSubPlotNode parentNode = null;

	// 实际的图片中，数据的真正序号
	// 参数说明，哪个plot， 哪个轴，轴上第几序列，此次的数据
	// 在轴上的顺序如何通过plotIndex和axisIndex确定
	public KNode(String text, ChartController controller, int plotIndex, int axisIndex, int seriesIndex,
			DataEntity entity) {
		super(text, controller);
		setName(text);
		this.plotIndex = plotIndex;
		this.axisIndex = axisIndex;
		this.seriesIndex = seriesIndex;
		this.dataEntity = entity;
	}

	public ConfigPanel getConfigPanel() {
		if (configPanel == null) {
			configPanel = new UIKPanel(getFactory().getAbstractPanel(), this);

		}
		return configPanel;
	}

	public String getNodeIconName() {
		return "line.gif";
	}

	/**
	 * 实例化dataSourceBuilder和dataSource
	 */
	private void createDataEntity() {
		dataEntity = DataEntityFactory.createDataEntity();
		xBuilder = DataSourceBuilder.createDataSourceBulider(getChartController());
		yBuilder = DataSourceBuilder.createDataSourceBulider(getChartController());
		dataEntity.setXAxisDataSource(xBuilder.getDataSource());
		dataEntity.setYAxisDataSource(yBuilder.getDataSource());

	}

	/**
	 * Sums the series counts of subplots 0 through plotIndex, inclusive. For example, counts 2, 3
	 * and 1 with plotIndex 1 give 5, and the loop breaks at subplot 2.
	 */
	private int calSeriesSum(int plotIndex) {
		int seriesSum = 0;
		KPanel xyPanel = (KPanel) getFactory().getAbstractPanel();
		int subplotCount = xyPanel.getSubPlotCount();
		for (int i = 0; i < subplotCount; i++) {
			if (i <= plotIndex)
				seriesSum += xyPanel.getPlotSeriesCount(i);
			else
				break;
		}
		return seriesSum;
	}

	public void addChild() {
		createDataEntity();

		int index = calSeriesSum(getPlotIndex());

		// 向实际添加数据源
		getChartController().getCollection().addDataEntity(dataEntity, index - 1);
		AbstractNode yNode = ((KFactory) getFactory()).createYComboNode(getPlotIndex(), getSeriesIndex(),
				getChartController(), yBuilder.getDataSource());
		// The Y node is appended first and the X node after it, so the X node ends up as the last
		// child.
		getModel().insertNodeInto(yNode, this, getChildCount());

		// 插在Y轴子节点之后
		AbstractNode xNode = ((KFactory) getFactory()).createXComboNode(getPlotIndex(), getSeriesIndex(),
				getChartController(), xBuilder.getDataSource());
		getModel().insertNodeInto(xNode, this, getChildCount());

		getTree().scrollPathToVisible(getPath(xNode));
	}

	
	public void initPopupMenu() {
	}

	public void deleteMyNode() {
		// The entity leaves the collection first. The parent subplot then re-indexes its remaining
		// series, and the tree node is removed last.
		deleteSourceNode(dataEntity);
		parentNode = (KSubPlotNode) this.getParent();
		parentNode.deleteSeriesChildList(this);
		deleteSibling();
	}

	private void deleteSourceNode(DataEntity entity) {
		getChartController().getCollection().removeDataEntity(entity);
	}

	public int getPlotIndex() {
		return plotIndex;
	}

	public int getAxisIndex() {
		return axisIndex;
	}

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public void setAxisIndex(int axisIndex) {
		this.axisIndex = axisIndex;

	}

	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}
}
