/*
 * Tree of chart nodes that gets a TreeListener, built with this tree and the main panel, for mouse
 * handling, and a ChartTreeCellRenderer for drawing nodes. addChild inserts through the
 * DefaultTreeModel so that the view receives model events.
 */
package chart.ui;

import chart.renderer.ChartTreeCellRenderer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * 曲线树
 * 
 */
public class ChartTree extends JTree{
	private static final long serialVersionUID = -8064240369198398975L;
	/**
	 * 主面板
	 */
	private MainPanel mainPanel;
	/**
	 * @param mainPanel 主面板
	 */
	public ChartTree(MainPanel mainPanel) {
		super();
		// Any exception during setup is printed, and construction still completes.
		try {
			this.mainPanel = mainPanel;
			treeInit();
			setNodeIcon();		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在当前选中节点下增加子节点
	 * 
	 * @param newNode DefaultMutableTreeNode
	 */
	public void addChild(DefaultMutableTreeNode newNode) {
		DefaultTreeModel treeModel = (DefaultTreeModel) getModel();		
		DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) getLastSelectedPathComponent();		
		// The index currNode.getChildCount() appends the node as the last child. This needs a
		// selected DefaultMutableTreeNode, because a null selection makes getChildCount throw a
		// NullPointerException.
		treeModel.insertNodeInto(newNode, currNode, currNode.getChildCount());
	}
	
	/**
     * 树的初始化
     * @throws Exception 异常
     */
    private void treeInit() throws Exception {
		addMouseListener(new TreeListener(this,mainPanel));
    }
    /**
     * 设置树节点的图标
     */
    
    private void setNodeIcon() {	
    	setCellRenderer(new ChartTreeCellRenderer());
    }
    
}
