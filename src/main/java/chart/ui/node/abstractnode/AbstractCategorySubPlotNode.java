/*
 * Represents one subplot of a category chart in the tree and manages its series children. Adding a
 * child checks that the panel has column keys and asks for a name. It then adds a dataset to the
 * panel at the next row index, creates and inserts the series node, records it in
 * categoryChildList and lets it build its combo children. Every change to categoryChildList
 * renumbers each entry's series index to its list position. Deleting removes series children,
 * unlinks the node from the parent plot node's list, removes the subplot from the panel and drops
 * the node from the tree.
 */
package chart.ui.node.abstractnode;

import chart.allchart.AbstractCategoryPanel;
import chart.controller.ChartController;
import chart.tools.UITool;
import chart.ui.node.AbstractNode;
import chart.ui.node.category.CategoryAxisNode;
import chart.ui.node.category.CategoryPlotNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * AbstractCategorySubPlotNode表示子plot结点构件的抽象基类，所有在JTree中代表子plot的结点都是其子类
 */
public abstract class AbstractCategorySubPlotNode extends AbstractNode {
	
	private int plotIndex = 0;//该结点的父子plot序号
	private CategoryPlotNode parentNode = null;//该结点的父结点
	/**
	 * Series children in insertion order. Their positions are their series indexes.
	 */
	private ArrayList categoryChildList = new ArrayList();//该结点的子结点
	
	/**
	 * 构造器
	 * @param name 结点的名称，会在JTree中显示出来
	 * @param controller 控制器对象
	 * @param plotIndex 该结点的父子plot序号
	 */
	public AbstractCategorySubPlotNode(String name,ChartController controller, int plotIndex) {
		super(name, controller);
		this.plotIndex = plotIndex;
	}
	
	/**
	 * 为子类提供的添加右键弹出菜单项的方法
	 */
	public void addInitialPopup(){
		JMenuItem initialDelete = new JMenuItem("删除");
		// Inserted at popup index 1, so the popup must already hold at least one item.
		getPopup().add(initialDelete,1);
		
		initialDelete.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// 删除树中的结点、内部集合中的plot和datset、collection中的dataEntity
				deleteMyNode();
			}
		});
	}

	
	/**
	 * 获取本子plot序号
	 * @return 本子plot序号
	 */
	public int getPlotIndex() {
		return plotIndex;
	}

	/**
	 * 给定本子plot序号
	 * @param plotIndex 本子plot序号
	 */
	public void setPlotIndex(int plotIndex) {
		this.plotIndex = plotIndex;
	}

	/*
	 * (non-Javadoc)
	 * 返回节点所其对应的结点图标的名称
	 */
	@Override
	public String getNodeIconName() {
		return "subplot.gif";
	}
	
	/*
	 * (non-Javadoc)
	 * @see chart.ui.node.AbstractNode#addChild()
	 * 为本结点添加子结点
	 */
	@Override
	public void addChild() {
		if(check()){
			String name = UITool.getInputText("请输入名称");//提示输入欲添加结点的名称，并取回该名称
			if(name != null){//当所输入的名称获取成功后：
				// The new series index is the current row count of this subplot's collection. For
				// example, three rows give index 3.
				int categoryIndex = 
						((AbstractCategoryPanel)getFactory().getAbstractPanel()).getCollection(plotIndex).getRowCount();
				
				//向本结点对应的AbstractChartPanel对象中添加datset，序列号即为categoryIndex
				getFactory().getAbstractPanel().addStaticDataset(getPlotIndex(), 0, categoryIndex, name);
				
				//创建子结点，并将该结点作为新的子结点添加到树结点中，同时刷新树，以显示新的结点
				AbstractNode categoryNode = getFactory().createNode(plotIndex, 0, categoryIndex, null);
	
				// Inserted before categoryNode.addChild runs, because that method reads the plot
				// index through the tree parent.
				getModel().insertNodeInto(categoryNode, this, this.getChildCount());
				
				//将子结点放入本结点管理的categoryChildList列表中
				addCategoryChildList(categoryNode);
				categoryNode.addChild();
				
				this.getTree().scrollPathToVisible(this.getPath(categoryNode));
			}
		}
	}
	
	/**
	 * 添加x轴结点
	 */
	public void addAxisChild(){
		CategoryAxisNode axisNode = (CategoryAxisNode) getFactory().createAxisNode(this.getPlotIndex());
		
		this.getModel().insertNodeInto(axisNode, this, 0);
		this.getTree().scrollPathToVisible(this.getPath(axisNode));
	}
	
	/**
	 * 在本结点的孩子节点中添加指定的新结点
	 * @param an 指定的新结点
	 */
	public void addCategoryChildList(AbstractNode an){
		this.getCategoryChildList().add(an);
		// Each add or removal re-assigns the series indexes so they stay 0..n-1 with no gaps.
		rangeChildNode();
	}
	
	/**
	 * 将指定的结点从本结点的孩子结点中删除
	 * @param an 指定的结点
	 */
	public void deleteCategoryChildList(AbstractNode an){
		this.getCategoryChildList().remove(an);
		rangeChildNode();
	}
	
	/**
	 * 获取结点的子结点的列表
	 * @return 结点的子结点的列表
	 */
	public ArrayList getCategoryChildList() {
		return categoryChildList;
	}

	/**
	 * 将子结点的序号重新排序
	 */
	private void rangeChildNode(){
		// For example, removing the middle of three children leaves two, which are renumbered 0
		// and 1.
		int childCount = getCategoryChildList().size();
		for(int i=0;i<childCount;i++){
			((AbstractCategoryNode)getCategoryChildList().get(i)).setSeriesIndex(i);
		}
	}
	
	/**
	 * 删除本结点
	 */
	public void deleteMyNode(){
		//删除下一层的序列子结点
		int childCount = this.getChildCount();
		for(int i=2;i<childCount;i++){
			((AbstractCategoryNode)this.getChildAt(i)).deleteMyNode();
		}
		//从abstractChartPanel中删除子plot
		AbstractCategoryPanel cp = (AbstractCategoryPanel) getFactory().getAbstractPanel();
		this.parentNode = (CategoryPlotNode)this.getParent();
		//从categoryPlotNode中的childList中删除本结点
		this.parentNode.deleteChildList(this);
		//从abstractChartPanel中删除
		cp.removeSubPlot(this.getPlotIndex());
		//从jTree的目录中删除
		this.deleteSibling();
	}
	
	/**
	 * Returns false and shows a warning over the tree when the panel's column keys are null or
	 * empty, which stops addChild before it prompts for a name.
	 */
	private boolean check(){
		boolean bool = true;
		List list = ((AbstractCategoryPanel) getFactory().getAbstractPanel()).getColumKey();
		if(list == null || list.isEmpty()){
			bool = false;
			String s ="您没有输入列名，请确认。";
			JOptionPane.showMessageDialog(this.getTree(),s, "警告", JOptionPane.WARNING_MESSAGE);
		}
		return bool;
	}

}
