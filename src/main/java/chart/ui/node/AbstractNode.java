/*
 * Base class for every node in the chart tree, adding an icon, a popup menu and a controller
 * reference to the Swing mutable tree node. Subclasses fill the shared popup in initPopupMenu and
 * supply their config panel, icon file name and child creation. This class then shows the panel,
 * pops up the menu over the tree and removes nodes through the tree model. Tree, model and factory
 * are all reached through the controller's Manager, so the controller must be set before any of
 * them is used; the no-argument constructor leaves it null.
 */
package chart.ui.node;

import chart.controller.ChartController;
import chart.factory.ChartFactory;
import chart.tools.IconTool;
import chart.ui.ChartTree;
import chart.ui.MainPanel;
import chart.ui.Manager;
import chart.ui.panel.ConfigPanel;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/*
 * 所有节点的基类,树上的节点对象都应该继承它
 */
public abstract class AbstractNode extends DefaultMutableTreeNode
{
    //节点图标
	private ImageIcon nodeIcon = null;
	//节点弹出菜单
	private JPopupMenu menu = new JPopupMenu();;
	//节点的ChartController引用
	private ChartController controller = null;
	/**
	 * Kept apart from the user object given to the constructor; it changes only through setName.
	 */
	private String name = null;

	public AbstractNode()
	{
	}
	
	/**
	 * value becomes the user object, so it is what DefaultMutableTreeNode.toString returns.
	 */
	public AbstractNode(String value,ChartController controller)
	{
		super(value);
		this.controller = controller;
	}

	/*
	 * 初始化弹出菜单中菜单项等，并添加到弹出菜单
	 */
	public abstract void initPopupMenu();

	/*
	 * 返回节点对应的配置面板
	 */
	public abstract ConfigPanel getConfigPanel();

	/*
	 * 添加子节点
	 */
    public abstract void addChild();
    
    /*
     * 在绘图区域显示配置面板
     */
    public void showPanel(MainPanel mainPanel){
    	mainPanel.showPanel(getConfigPanel());
    }
    
    /*
     * 将当前节点从其父节点中删除
     */
    public void deleteSibling(){
    	// Going through DefaultTreeModel rather than remove() makes the model fire a removal event
    	// so the JTree updates; a node with no parent is skipped, since removeNodeFromParent
    	// rejects it.
    	if(this != null && this.getParent() != null)
    		this.getModel().removeNodeFromParent(this);
    }
    
    /**
     * x and y are relative to the tree, which JPopupMenu.show uses as the invoker; the menu shows
     * whatever the last initPopupMenu call put into it.
     */
    public void showPopupMenu(int x,int y){
    	ChartTree tree = this.getManager().getChartTree();
    	if(menu != null)
    		menu.show(tree,x,y);
    }
    
    public JPopupMenu getPopup(){
    	return menu;
    }
	
    /*
     * 返回树节点图标的文件名
     */
    public abstract String getNodeIconName();
    
	private void createNodeIcon(){
		nodeIcon = IconTool.createIcon(this.getNodeIconName());
	}
	
	/**
	 * The icon is loaded on first request and cached, so getNodeIconName is consulted once per
	 * node.
	 */
	public ImageIcon getNodeIcon(){
		if(nodeIcon == null)
			createNodeIcon();
		return nodeIcon;
	}
	
	/**
	 * Throws NullPointerException while no controller is set.
	 */
	public Manager getManager(){
		return this.controller.getManager();
	}
	
    public ChartController getChartController(){
    	return controller;
    }
    
    public void setChartController(ChartController controller){
    	this.controller = controller;
    }
    
    //返回树
    public ChartTree getTree(){
    	return this.getManager().getChartTree();
    }
    
    //返回树模型
    public DefaultTreeModel getModel(){
    	return (DefaultTreeModel)getTree().getModel();
    }
    
    //返回factory
	public ChartFactory getFactory(){
		return this.getManager().getFactory();
	}
	
    //返回给定节点到根节点的TreePath
	public TreePath getPath(AbstractNode node){
		// getPathToRoot walks node's parent chain, giving the array from the root down to node
		// itself.
		TreeNode[] nodes = getModel().getPathToRoot(node);
		return new TreePath(nodes);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
    
}
