/*
 * Leaf node for the X axis of an XY subplot, with no popup items and no children. It offers an X
 * axis panel that is created once and cached. It reads its plot index from the parent subplot on
 * each request, and deletion goes through deleteSibling.
 */
package chart.ui.node.xy;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.xy.UIXYAxis_XPanel;

public class XYAxis_XNode extends AbstractNode {

	private static final long serialVersionUID = -7737144564971282882L;


	/**
	 * 显示图形的plot的索引
	 */
	private int plotIndex = 0;

	/**
	 * 设置面板
	 */
	private UIXYAxis_XPanel configPanel = null;

	/**
	 * 构造方法
	 * 
	 * @param plotIndex
	 *            x轴的第一级索引
	 */
	public XYAxis_XNode(String name, ChartController chartController,
			int plotIndex) {
	    super(name,chartController);
		this.plotIndex = plotIndex;
		

	}

	/**
	 * 初始化弹出菜单
	 */
	public void initPopupMenu() {
		
	}
 	/**
 	 * 增加孩子节点
 	 * @return void
 	 */
	public void addChild() {

	}

	/**
	 * 获取设置面板
	 */
	public ConfigPanel getConfigPanel() {
		
	    if(configPanel == null){
	        configPanel=new UIXYAxis_XPanel(getFactory().getAbstractPanel(),this);
	    }
        return configPanel;
	}


	/***************************************************************************
	 * 取出plotIndex的访问器
	 */
	public int getPlotIndex() {
	    // Re-read from the parent on each call, because XYPlotNode renumbers subplots as they are
	    // added or removed, so the constructor value can go stale. The parent must be an
	    // AbstractXYSubPlotNode; with no parent the call throws NullPointerException.
	    this.plotIndex = ((AbstractXYSubPlotNode) (this.getParent())).getPlotIndex();
		return this.plotIndex;
	}
	/**
	 * 删除X轴节点
	 */
	public void deleteMyNode(){
	    // Removal is done entirely by deleteSibling; this node keeps no data entity of its own to
	    // release.
	    deleteSibling();
	}
	/* (non-Javadoc)
     * @see chart.ui.node.AbstractNode#getNodeIconName()
     */
    public String getNodeIconName() {
        return "x.gif";
    }
}
