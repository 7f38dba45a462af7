/*
 * Represents one series of an XY chart in the tree, tied to a subplot and to one range axis within
 * it. Its two children are a y combo node and an x combo node bound to the data sources of a fresh
 * data entity. That entity is registered in the controller's collection at a cumulative series
 * position. Deleting removes the entity, unlinks the node from its parent's per-axis list, deletes
 * the panel dataset by series, plot and axis index, and removes the node from the tree. The parent
 * subplot node keeps axisIndex and seriesIndex current through the setters.
 */
package chart.ui.node.abstractnode;

import chart.allchart.AbstractXYPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.entity.DataEntityFactory;
import chart.data.source.DataSourceBuilder;
import chart.factory.AbstractXYFactory;
import chart.ui.node.AbstractNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/*
 * 子数据集
 */
/**
 * AbstractXYNode表示与普通图表对应的序列化图结点，所有在JTree中代表序列化图的结点都是其子类 序列与其他结点有所区别，它有两个父数据，一个是所对应的subplot序号
 * ，一个是所对应的纵轴序号
 */
public abstract class AbstractXYNode extends AbstractNode {
	private int plotIndex = 0;//结点的本父子plot序号
	/**
	 * Range axis of the subplot the series is drawn against. It is also the outer index of this
	 * node's list in the parent's datasetChildList.
	 */
	private int axisIndex = 0;//结点对应的纵轴序号
	private int seriesIndex = 0;//结点的序列号
	
	private DataSourceBuilder xBuilder = null;//横轴数据源构建器
	private DataSourceBuilder yBuilder = null;//纵轴数据源构建器
	private DataEntity dataEntity = null;//该结点对应的数据实体
	private AbstractXYSubPlotNode parentNode = null;//该结点的父结点

	/**
	 * 构造器
	 * @param name 结点的名称，会在JTree中显示出来
	 * @param controller 图表控制器类的对象
	 * @param plotIndex 结点的本父子plot序号
	 * @param axisIndex 结点对应的纵轴序号
	 * @param seriesIndex 结点的序列号
	 * @param dataEntity 结点的数据实体
	 */
	public AbstractXYNode(String name, ChartController controller, int plotIndex, int axisIndex,int seriesIndex, DataEntity dataEntity) {
		super(name, controller);
		this.plotIndex = plotIndex;
		this.axisIndex = axisIndex;
		this.seriesIndex = seriesIndex;
		this.dataEntity = dataEntity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#initPopupMenu()
	 * 初始化结点的右键弹出菜单，该方法属于模板方法
	 */
	@Override
	public void initPopupMenu() {
		JMenuItem itemDelete = new JMenuItem("删除");//将删除结点作为弹出菜单项
		
		// removeAll discards the items set by the base popup, so delete is the only item.
		getPopup().removeAll();//清除父类中设定好的弹出菜单项
		getPopup().add(itemDelete);//为该结点设置新的弹出菜单
		
		//为删除菜单监听器，具体实现删除该结点
		itemDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteMyNode();
			}
		});
	}
	
	/**
	 * 求到本结点所在subplot序号为止的序列数总和
	 * @param n subplot序号
	 * @return 序列数总和
	 */
	private int calSeriesSum(int n) {
		// Sums getPlotSeriesCount over subplots 0 through this node's plot index, stopping early
		// at the subplot count. For example, counts 4 and 2 with plot index 1 give 6.
		int sum = 0;
		AbstractXYPanel cp = (AbstractXYPanel) getFactory().getAbstractPanel();
		int subPlotCount = cp.getSubPlotCount();
		int parentPlotIndex = getPlotIndex();
		for (int i = 0; i < subPlotCount && i <= parentPlotIndex; i++)
			sum += cp.getPlotSeriesCount(i);
		return sum;
	}
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#addChild()
	 * 添加两个子结点，yCombo和xCombo
	 */
	@Override
	public void addChild() {
		//创建一个空数据实体，其xAxisDataSource、yAxisDataSource均为空
		createDataEntity();
		
		// The node must already be inserted under a subplot node, because getPlotIndex casts the
		// tree parent.
		int sum = calSeriesSum(getPlotIndex());
		//将dataEntity添加集合的collection中
		this.getChartController().getCollection().addDataEntity(this.dataEntity, sum-1);
		
		//创建纵轴选择框结点
		AbstractNode yNode = ((AbstractXYFactory)getFactory()).createYComboNode(getPlotIndex(), getSeriesIndex(),this.getChartController(),yBuilder.getDataSource());
		this.getModel().insertNodeInto(yNode, this, this.getChildCount());
		
		//创建横轴选择框结点
		AbstractNode xNode = ((AbstractXYFactory)getFactory()).createXComboNode(getPlotIndex(), getSeriesIndex(),this.getChartController(),xBuilder.getDataSource());
		this.getModel().insertNodeInto(xNode, this, this.getChildCount());
		
		// Scrolls to the x combo, the last child inserted.
		this.getTree().scrollPathToVisible(this.getPath(xNode));
	}
	

	/**
	 * 获取序列号
	 * @return 序列号
	 */
	public int getSeriesIndex() {
		return seriesIndex;
	}
	
	/**
	 * 给定序列号
	 * @param seriesIndex 序列号
	 */
	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}
	
	/**
	 * 获取本子plot序号
	 * @return 本子plot序号
	 */
	public int getPlotIndex() {
		// Caches the parent subplot node on the first call and then copies its plot index into the
		// field.
		if(this.parentNode==null)
			this.parentNode = (AbstractXYSubPlotNode) this.getParent();
		this.plotIndex = parentNode.getPlotIndex();
		return plotIndex;
	}

	/**
	 * 创建DataEntity
	 */
	private void createDataEntity() {
		dataEntity = DataEntityFactory.createDataEntity();
		xBuilder = DataSourceBuilder.createDataSourceBulider(this.getChartController());
		yBuilder = DataSourceBuilder.createDataSourceBulider(this.getChartController());
		dataEntity.setXAxisDataSource(xBuilder.getDataSource());
		dataEntity.setYAxisDataSource(yBuilder.getDataSource());
	}

	/**
	 * 删除该结点（在UI、内部数据集合以及各种数据集合中一并删除）
	 */
	public void deleteMyNode(){
		// The collection entry goes first. deleteSeriesChildList then removes this node and
		// renumbers only the remaining siblings, so this node keeps its own axis and series
		// indexes.
		this.deleteSourceNode(dataEntity);
		
		AbstractXYPanel cp = (AbstractXYPanel)getFactory().getAbstractPanel();
		
		this.parentNode = (AbstractXYSubPlotNode)this.getParent();
		//从AbstractXYSubPlotNode中的datasetChildList中删除
		this.parentNode.deleteSeriesChildList(this);
		
		//从abstractChartPanel中删除
		cp.deleteDataset(this.seriesIndex, this.plotIndex, this.axisIndex);
		
		//从jTree的目录中删除
		this.deleteSibling();
		
	}
	
	/**
	 * 删除源结点
	 * @param dataEntity 要删除的数据实体
	 */
	private void deleteSourceNode(DataEntity dataEntity) {
		//从collection中删除
		this.getChartController().getCollection().removeDataEntity(dataEntity);
	}
	
	/**
	 * 获取纵轴序号
	 * @return 纵轴序号
	 */
	public int getAxisIndex() {
		return axisIndex;
	}
	
	/**
	 * 给定纵轴序号
	 * @param axisIndex 纵轴序号
	 */
	public void setAixsIndex(int axisIndex) {
		// Called by the parent subplot node when it renumbers its series lists.
		this.axisIndex = axisIndex;
	}

}
