/*
 * The root node of a candlestick chart tree, whose popup adds subplots. Adding a subplot grows the
 * chart panel, inserts a subplot node at the end, and records it in a list whose order sets each
 * subplot's plot index. The new subplot then gets the requested range axes and one X axis.
 */
package chart.ui.node.k;

import chart.allchart.KPanel;
import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.k.UIKPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * K线图绘图节点
 * 
 */
public class KPlotNode extends AbstractPlotNode {
	private static final long serialVersionUID = 2747400740766490441L;
	private UIKPlotPanel configPanel = null;
	private ArrayList childList = new ArrayList(); // 记录此节点下的subplot子节点

	public KPlotNode(String text, ChartController controller) {
		super(text, controller);
	}

	public void initPopupMenu() {
		JMenuItem addItem = new JMenuItem("添加subplot");
		getPopup().removeAll();
		getPopup().add(addItem);
		addItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addChild();
			}
		});
	}

	public void addChild() {
		// 这里用来添加一个子图
		String yNumStr = "1";
		int yNum;
		// Only a multi-axis panel asks for the number of Y axes; otherwise one axis is used.
		// Cancelling the dialog returns null, and then nothing is added.
		if (((KPanel) getFactory().getAbstractPanel()).isMultiAxis())
			yNumStr = JOptionPane.showInputDialog("请输入纵轴个数：", "1");
		if (yNumStr != null) {
			// Text that is not an integer makes parseInt throw. A count of zero or less adds the
			// subplot with no Y axis.
			yNum = Integer.parseInt(yNumStr);
			((KPanel) getFactory().getAbstractPanel()).addSubPlot();
			// 插入到最后
			int index = this.getChildCount();
			KSubPlotNode node = (KSubPlotNode) getFactory().createSubPlotNode(index);
			getModel().insertNodeInto(node, this, index);
			addChildList(node);
			for (int i = 0; i < yNum; i++) {
				node.addYAxis(i, (XYItemRenderer) getFactory().createRender());

			}
			node.addXAxis();

		}
	}

	public ConfigPanel getConfigPanel() {
		if (configPanel == null) {
			configPanel = new UIKPlotPanel(getFactory().getAbstractPanel(), this);
		}
		return configPanel;
	}

	public void addChildList(AbstractNode x) {
		getChildList().add(x);
		rangeChildNode();
	}

	/**
	 * 从子节点列表中删除子节点
	 */
	public void deleteChildList(AbstractNode x) {
		getChildList().remove(x);
		rangeChildNode();
	}

	private ArrayList getChildList() {
		return childList;
	}

	/**
	 * Renumbers subplots by their position in the list. For example, removing subplot 1 of three
	 * gives the former subplot 2 the index 1.
	 */
	private void rangeChildNode() {
		for (int i = 0; i < getChildList().size(); i++) {
			((KSubPlotNode) getChildList().get(i)).setPlotIndex(i);
		}
	}
}
