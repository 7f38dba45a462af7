/*
 * Root node of a category chart. It adds subplots from its right-click menu and keeps each
 * subplot's plotIndex equal to that subplot's position in a private list. addChild registers a new
 * renderer subplot with the chart panel, gets a subplot node from the factory, appends it as the
 * last tree child, records it in childList and then gives it an axis node. Each call to
 * addChildList or deleteChildList renumbers the whole list; removing the second of three subplots
 * moves the third from index 2 to 1.
 */
package chart.ui.node.category;

import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.category.UICategoryPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

/**
 * 
 * <p>Title: 类别图树节点</p>
 *
 * <p>Description: 添加子图,并维护子图的plotIndex</p>
 */
public class CategoryPlotNode extends AbstractPlotNode
{

  private static final long serialVersionUID = 1114837652252012990L;

  /**
   * 参数设置面板
   */
  private UICategoryPlotPanel configPanel;

  /**
   * Holds the subplot nodes in order, apart from the tree's own children. It changes only through
   * addChildList and deleteChildList, which both renumber afterwards.
   */
  private ArrayList childList = new ArrayList();


  public CategoryPlotNode(String name, ChartController controller)
  {
    super(name, controller);
  }

  public void initPopupMenu()
  {
    JMenuItem addPlotItem = new JMenuItem("添加subplot");

    getPopup().removeAll();
    // The popup is rebuilt from scratch, and its only entry adds a subplot.
    getPopup().add(addPlotItem);

    addPlotItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addChild();
      }
    });
  }

  public void addChild()
  {
    // 添加类别子图
    getFactory().getAbstractPanel().addSubPlot(getFactory().createRender());
   
    // The new subplot's index is the current child count. With two subplots already present, the
    // new one gets index 2 and is appended at the end.
    int index = getChildCount();
    AbstractCategorySubPlotNode node = (AbstractCategorySubPlotNode)getFactory().createSubPlotNode(index);
    // 添加子图树节点
    getModel().insertNodeInto(node, this, index);
    
    // Recording the node in childList also triggers renumbering, so its plotIndex matches its list
    // position before its axis node is created.
    addChildList(node);
    // 添加子图树节点的坐标轴节点
    node.addAxisChild();
  }

  public ConfigPanel getConfigPanel()
  {
    if (configPanel == null)
      configPanel = new UICategoryPlotPanel(getFactory().getAbstractPanel(),
          this);
    return configPanel;
  }
  public void addChildList(AbstractNode node){
	  getChildList().add(node);
	  rangeChildNode();
  }
  public void deleteChildList(AbstractNode node){
	  getChildList().remove(node);
	  rangeChildNode();
  }
  private ArrayList getChildList(){
	  return childList;
  }
  // 按子图在列表中的位置重新编号plotIndex
  private void rangeChildNode(){
	  int count = getChildList().size();
	  // Each entry is cast to AbstractCategorySubPlotNode, so only subplot nodes may be stored in
	  // childList.
	  for ( int i = 0 ; i < count; i++){
		  ((AbstractCategorySubPlotNode)getChildList().get(i)).setPlotIndex(i);
	  }
  }
}
