/*
 * Base for axis entries in the chart tree. It keeps the subplot index given at construction and
 * shows the axis icon. Its popup setup and child creation are empty, so this class adds no menu
 * items and no children.
 */
package chart.ui.node.abstractnode;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;

/**
 * AbstractAxisNode表示坐标轴结点构件的抽象基类，所有在JTree中代表坐标轴的结点都是其子类
 */
public abstract class AbstractAxisNode extends AbstractNode {
	
	private int plotIndex = 0;//坐标轴结点的本子plot序号，初始值为0

	/**
	 * 带参构造器
	 * @param name 结点的显示名
	 * @param controller 图表控制器对象
	 * @param plotIndex 坐标轴结点的本子plot序号
	 */
	public AbstractAxisNode(String name, ChartController controller, int plotIndex) {
		super(name, controller);
		this.plotIndex = plotIndex;//将plot序号赋给plotIndex属性
	}

	public int getPlotIndex() {
		return plotIndex;
	}
	public void setPlotIndex(int plotIndex) {
		this.plotIndex = plotIndex;
	}
	
	@Override
	public void initPopupMenu() {
		//空实现
	}
	
	@Override
	public void addChild() {
		//空实现
	}

	
	@Override
	public String getNodeIconName() {
		return "axis.gif";
	}

}
