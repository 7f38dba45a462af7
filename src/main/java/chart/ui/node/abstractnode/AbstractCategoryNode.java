/*
 * Represents one series of a category chart in the tree. Adding children does four things: it
 * builds a fresh data entity with separate x and y data sources, registers the entity in the
 * controller's collection at a cumulative series position, and inserts a y combo child and an x
 * combo child bound to those same sources. The popup's single delete item removes the entity from
 * the collection, removes this node from its parent's list (which renumbers the siblings), deletes
 * the panel dataset and removes the node from the tree. getPlotIndex re-reads the subplot index
 * from the parent node on each call.
 */
package chart.ui.node.abstractnode;

import chart.allchart.AbstractCategoryPanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.entity.DataEntityFactory;
import chart.data.source.DataSourceBuilder;
import chart.ui.node.AbstractNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * AbstractCategoryNode表示与分类图表对应的序列化图结点，所有在JTree中代表序列化图的结点都是其子类
 */
public abstract class AbstractCategoryNode extends AbstractNode {
	
	private int plotIndex = 0;//结点的本父子plot序号
	private int seriesIndex = 0;//结点的序列号
	private DataSourceBuilder xBuilder = null;//横轴数据源构建器
	private DataSourceBuilder yBuilder = null;//纵轴数据源构建器
	private DataEntity dataEntity = null;//该结点对应的数据实体
	private AbstractCategorySubPlotNode parentNode = null;//该结点的父结点
	
	/**
	 * 构造器
	 * @param name 结点的名称，会在JTree中显示出来
	 * @param controller 图表控制器类的对象
	 * @param plotIndex 结点的本子plot序号
	 * @param seriesIndex 结点的序列号
	 * @param dataEntity 结点的数据实体
	 */
	public AbstractCategoryNode(String name, ChartController controller, int plotIndex,int seriesIndex, DataEntity dataEntity) {
		super(name, controller);
		this.plotIndex = plotIndex;
		this.seriesIndex = seriesIndex;
		this.dataEntity = dataEntity;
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
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#initPopupMenu()
	 * 初始化结点的右键弹出菜单，该方法属于模板方法
	 */
	@Override	
	public void initPopupMenu() {
		JMenuItem itemDelete = new JMenuItem("删除");//将删除结点作为弹出菜单项
		
		// removeAll drops any items the base popup already held, so delete becomes the only item.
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
	 * @param n 输入的subplot序号
	 * @return 序列总和
	 */
	private int calSeriesSum(int n) {
		// Sums getSeriesCount over subplots 0 through this node's plot index, stopping early at
		// the subplot count. For example, counts 2, 3, 1 with plot index 1 give 5.
		int sum = 0;
		AbstractCategoryPanel cp = (AbstractCategoryPanel) getFactory().getAbstractPanel();
		int subPlotCount = cp.getSubPlotCount();
		int parentPlotIndex = getPlotIndex();
		for (int i = 0; i < subPlotCount && i <= parentPlotIndex; i++)
			sum += cp.getSeriesCount(i);
		return sum;
	}
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#addChild()
	 * 添加yCombo和xCombo两个子结点
	 * 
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
		
		//创建y选择框结点
		AbstractNode yCateNode = getFactory().createYComboNode(plotIndex, seriesIndex,this.getChartController(),yBuilder.getDataSource());
		// The y combo is appended first and the x combo second, each at the current child count.
		// Both are bound to the same data sources the entity holds.
		this.getModel().insertNodeInto(yCateNode, this, this.getChildCount());
		
		//创建x选择框结点
		AbstractNode xCateNode = getFactory().createXComboNode(plotIndex, seriesIndex,this.getChartController(),xBuilder.getDataSource());
		this.getModel().insertNodeInto(xCateNode, this, this.getChildCount());
		
		this.getTree().scrollPathToVisible(getPath(yCateNode));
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
		// field. The node must have a subplot parent at that point.
		if(parentNode == null)
			parentNode = (AbstractCategorySubPlotNode) this.getParent();
		plotIndex = parentNode.getPlotIndex();
		return plotIndex;
	}

	/**
	 * 删除该结点（在UI、内部数据集合以及各种数据集合中一并删除）
	 */
	public void deleteMyNode(){
		// The collection entry goes first. deleteCategoryChildList removes this node and renumbers
		// only the remaining siblings, so deleteStaticDataset still receives this node's own
		// series index.
		this.deleteSourceNode(dataEntity);
		
		AbstractCategoryPanel cp = (AbstractCategoryPanel)getFactory().getAbstractPanel();
		
		this.parentNode = (AbstractCategorySubPlotNode)this.getParent();
		//从父结点的categoryChildList中删除
		this.parentNode.deleteCategoryChildList(this);
		
		//从abstractChartPanel中删除
		cp.deleteStaticDataset(this.getPlotIndex(), this.getSeriesIndex());
		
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
}
