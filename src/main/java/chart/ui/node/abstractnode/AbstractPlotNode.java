/*
 * Base for the top plot entry in the chart tree. It shows the plot icon and replaces the inherited
 * popup with an add-subplot item and a refresh item. The add-subplot item calls the subclass's
 * addChild.
 */
package chart.ui.node.abstractnode;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * AbstractPlotNode表示图结点构件的抽象基类，所有在JTree中代表图的结点都是其子类
 */
public abstract class AbstractPlotNode extends AbstractNode {

	/**
	 * 构造器
	 * @param name 结点的名称，会在JTree中显示出来
	 * @param controller 图表控制器类的对象
	 */
	public AbstractPlotNode(String name, ChartController controller) {
		super(name, controller);
	}

	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#initPopupMenu()
	 * 初始化结点的右键弹出菜单，该方法属于模板方法
	 */
	@Override
	public void initPopupMenu() {
		JMenuItem itemAddSubPlot = new JMenuItem("添加subplot");
		JMenuItem itemRefresh = new JMenuItem("刷新");

		//清除父类中根据模板方法设定好的弹出菜单项
		getPopup().removeAll();
		//为该结点设置新的弹出菜单
		getPopup().add(itemAddSubPlot);
		getPopup().add(itemRefresh);
		
		//为添加子plot菜单添加监听器
		itemAddSubPlot.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addChild();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 返回节点所其对应的结点图标的名称
	 */
	@Override
	public String getNodeIconName() {
		return "plot.gif";
	}

}
