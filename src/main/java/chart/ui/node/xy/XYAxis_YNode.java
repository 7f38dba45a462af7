/*
 * Leaf node for one Y axis of an XY subplot, with no popup items and no children. It keeps a fixed
 * axis index and offers a cached Y axis panel. Like the X axis node, it reads its plot index from
 * the parent subplot on each request.
 */
package chart.ui.node.xy;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.xy.UIXYAxis_YPanel;

public class XYAxis_YNode extends AbstractNode {

	private static final long serialVersionUID = 128363308823613243L;

	/**
	 * 显示图形的plot的索引
	 */
	private int plotIndex = 0;

    /**
     * Y轴的索引
     */
    private int yIndex = 0;

	/**
	 * 设置面板
	 */
	private UIXYAxis_YPanel configPanel = null;

	/**
	 * 构造方法
	 * 
	 * @param plotIndex
	 *            x轴的第一级索引
	 */
	public XYAxis_YNode(String name, ChartController chartController,
			int plotIndex, int yIndex) {
	    super(name,chartController);
		this.plotIndex = plotIndex;
		// yIndex is fixed at construction and returned by getAxisIndex; unlike plotIndex it is
		// never refreshed.
		this.yIndex=yIndex;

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
		
	    // Created on first use and reused, so panel settings survive reselecting the node.
	    if(configPanel == null){
	        configPanel=new UIXYAxis_YPanel(getFactory().getAbstractPanel(),this);
	    }
        return configPanel;
	}


	/***************************************************************************
	 * 取出plotIndex的访问器
	 */
	public int getPlotIndex() {
	    // The stored value is refreshed from the parent, which XYPlotNode renumbers. The parent
	    // must be an AbstractXYSubPlotNode, or the cast throws ClassCastException.
	    this.plotIndex = ((AbstractXYSubPlotNode) (this.getParent())).getPlotIndex();
		return this.plotIndex;
	}
	/**
	 * 删除Y轴节点
	 */
	public void deleteMyNode(){
	    deleteSibling();
	}

	public String getNodeIconName() {
		return "y.gif";
	}
    /**
     * This is the axis position given at creation; XYPlotNode creates axes 0, 1 and up for each
     * subplot.
     */
    public int getAxisIndex(){
        return yIndex;
    }
}
