/*
 * Mouse handling for ChartTree. A press on a node selects it, shows that node's panel in MainPanel
 * and opens the node's popup menu if the event is the popup trigger. A release repeats the
 * selection and the popup check but does not show the panel again.
 */
package chart.ui;

import chart.ui.node.AbstractNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * 曲线树的鼠标监听：选中节点时显示其配置面板，右键弹出节点菜单
 */
public class TreeListener extends MouseAdapter {

	private ChartTree tree;

	private MainPanel mainPanel;

	public TreeListener(ChartTree tree, MainPanel mainPanel) {
		this.tree = tree;
		this.mainPanel = mainPanel;
	}

	public void mousePressed(MouseEvent e) {
		AbstractNode node = selectNode(e);
		if (node == null) {
			return;
		}
		node.showPanel(mainPanel);
		showPopup(node, e);
	}

	/**
	 * The popup trigger is checked on both press and release because platforms differ in which of
	 * the two events carries it.
	 */
	public void mouseReleased(MouseEvent e) {
		AbstractNode node = selectNode(e);
		if (node != null) {
			showPopup(node, e);
		}
	}

	private AbstractNode selectNode(MouseEvent e) {
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return null;
		}
		tree.setSelectionPath(path);
		// Every node under the mouse must be an AbstractNode, or this cast throws
		// ClassCastException.
		return (AbstractNode) path.getLastPathComponent();
	}

	private void showPopup(AbstractNode node, MouseEvent e) {
		if (e.isPopupTrigger()) {
			node.initPopupMenu();
			node.showPopupMenu(e.getX(), e.getY());
		}
	}
}
