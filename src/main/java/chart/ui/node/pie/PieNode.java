/*
 * Tree node for one pie key. addChild creates a data entity with X and Y sources, registers it,
 * and adds a Y then an X combo child. The popup's delete removes the entity from the collection
 * and takes this node out of the parent PiePlotNode's list. Removing it renumbers the remaining
 * siblings' keyIndex. The delete then drops the dataset at this node's keyIndex from the pie panel
 * and removes the node itself.
 */
package chart.ui.node.pie;

import chart.allchart.AbstractPiePanel;
import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.entity.DataEntityFactory;
import chart.data.source.DataSourceBuilder;
import chart.ui.node.AbstractNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.pie.UIPiePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PieNode extends AbstractNode {

	private static final long serialVersionUID = -7460017737857987351L;

	/**
	 * 设置面板
	 */
	private UIPiePanel configPanel = null;

	/**
	 * 数据索引
	 */
	private int keyIndex = 0;

	/**
	 * 用于创建x轴的数据源
	 */
	private DataSourceBuilder xBuilder = null;

	/**
	 * 用于创建y轴的数据源
	 */
	private DataSourceBuilder yBuilder = null;

	/**
	 * 数据实体类，用于管理x,y数据
	 */
	private DataEntity dataEntity = null;
	
	/**
	 * Set only inside deleteMyNode, from the node's current parent.
	 */
	private PiePlotNode parentNode = null;

	public PieNode(String name, ChartController chartController, int plotIndex,
			int keyIndex, DataEntity dataEntity) {
		super(name, chartController);
		setName(name);
		this.dataEntity = dataEntity;
		this.keyIndex = keyIndex;
	}

	/**
	 * Discards any entity given to the constructor; addChild relies on the builders created here.
	 */
	private void createDataEntity() {
		this.dataEntity = DataEntityFactory.createDataEntity();
		this.xBuilder = DataSourceBuilder
				.createDataSourceBulider(getChartController());
		this.yBuilder = DataSourceBuilder
				.createDataSourceBulider(getChartController());
		dataEntity.setXAxisDataSource(xBuilder.getDataSource());
		dataEntity.setYAxisDataSource(yBuilder.getDataSource());
	}

	/**
	 * 初始化弹出菜单
	 */
	public void initPopupMenu() {

		// The popup is cleared and rebuilt on each call, so repeated calls leave a single delete
		// item.
		JMenuItem newItem = new JMenuItem("删除");
		getPopup().removeAll();
		getPopup().add(newItem);
		newItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteMyNode();
			}
		});
	}

	/**
	 * 获取设置面板
	 */
	public ConfigPanel getConfigPanel() {

		if (configPanel == null) {
			configPanel = new UIPiePanel(getFactory().getAbstractPanel(), this);
		}
		return configPanel;
	}

	/**
	 * 增加孩子节点
	 * 
	 * @return void
	 */
	public void addChild() {
		// Must come first, because yBuilder and xBuilder are null until createDataEntity sets
		// them.
		createDataEntity();
		getChartController().getCollection().addDataEntity(dataEntity);
		AbstractNode yNode = getFactory().createYComboNode(0, 0,
				getChartController(), yBuilder.getDataSource());
		getModel().insertNodeInto(yNode, this, this.getChildCount());
		AbstractNode xNode = getFactory().createXComboNode(0, 0,
				getChartController(), xBuilder.getDataSource());
		getModel().insertNodeInto(xNode, this, getChildCount());
		getTree().scrollPathToVisible(getPath(yNode));

	}

	/**
	 * 取出keyIndex的访问器
	 */
	public int getSeriesIndex() {
		// keyIndex is kept equal to this node's position in the parent's child list by
		// PiePlotNode's renumbering.
		return keyIndex;
	}

	/**
	 * Called by PiePlotNode when its list changes, not only at creation.
	 */
	public void setSeriesIndex(int index) {
		this.keyIndex = index;
	}

	public int getPlotIndex() {
		return 0;
	}

	public String getNodeIconName() {
		return "pie.gif";
	}

	/**
	 * Order matters. Remove the entity, then leave the parent list, then delete the dataset. With
	 * pies A, B, C at 0, 1, 2, deleting B renumbers C to 1. B is no longer in the list, so it
	 * keeps 1 and deleteDataset(1, 0) removes B's data.
	 */
	private void deleteMyNode() {
		deleteSourceNode(dataEntity);
		AbstractPiePanel piePanel = (AbstractPiePanel)this.getFactory().getAbstractPanel();
		// The cast requires this node to sit under a PiePlotNode; any other parent throws
		// ClassCastException.
		parentNode = (PiePlotNode)getParent();
		parentNode.deletePieChildList(this);
		piePanel.deleteDataset(keyIndex, 0);
		deleteSibling();
	}

	/**
	 * Removes exactly the given entity from the controller's collection.
	 */
	private void deleteSourceNode(DataEntity entity) {
		getChartController().getCollection().removeDataEntity(entity);
	}
}
