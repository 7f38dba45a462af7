/*
 * Combined data-source node. Its popup menu creates child data sources of seven kinds and can
 * delete the node itself. Each add action follows the same order. DataSourceBuilder adds a new
 * source to this node's own source; the factory wraps it in a node of the matching type using this
 * node's current plot and series indexes; and addTreeNode appends that node as the last child and
 * scrolls the tree to it. Deletion goes through removeDataNode, which needs the parent to be
 * another data-source node.
 */
package chart.ui.node.dataset;

import chart.controller.ChartController;
import chart.data.source.DataSource;
import chart.data.source.DataSourceBuilder;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.dataset.ComboDataPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * 
 * <p>Title: 数据源树节点</p>
 *
 * <p>Description: 添加组合数据源,随机数据源,常数数据源,shell脚本数据源,关系库数据源
 * 实时库数据源,后台服务数据源 </p>
 */
public class ComboDatasetNode extends AbstractDatasetNode
{
  private static final long serialVersionUID = 5528738310143211014L;

  /**
   * 组合数据源的参数面板
   */
  private ComboDataPanel configPanel = null;
  
  /**
   * Kept here so the script-source action can pass this exact controller to addShellDataSource.
   */
  private ChartController controller = null;

  public ComboDatasetNode(String name, ChartController controller,
      int plotIndex, int seriesIndex, DataSource source)
  {
    super(name, controller, plotIndex, seriesIndex, source);
    this.controller = controller;
  }

  public ConfigPanel getConfigPanel()
  {
    if (configPanel == null)
      configPanel = new ComboDataPanel(getFactory().getAbstractPanel(), this);
    return configPanel;
  }

  public String getNodeIconName()
  {
    return "dataset.gif";
  }
  
  /**
   * Returns true here, so the delete entry is added every time the menu is built.
   */
  boolean canBeDeleted()
  {
    return true;
  }

  public void initPopupMenu()
  {
    JMenuItem addItem1 = new JMenuItem("增加组合数据源");
    JMenuItem addItem2 = new JMenuItem("增加随机数据源");
    JMenuItem addItem3 = new JMenuItem("增加常数数据源");
    JMenuItem addItem4 = new JMenuItem("增加脚本数据源");
    JMenuItem addItem5 = new JMenuItem("增加关系库数据源");
    JMenuItem addItem6 = new JMenuItem("增加实时库数据源");
    JMenuItem addItem7 = new JMenuItem("增加后台服务数据源");
    JMenuItem deleteItem = new JMenuItem("删除");

    // The popup is emptied first, so rebuilding the menu gives exactly seven add entries plus
    // delete.
    getPopup().removeAll();
    getPopup().add(addItem1);
    getPopup().add(addItem2);
    getPopup().add(addItem3);
    getPopup().add(addItem4);
    getPopup().add(addItem5);
    getPopup().add(addItem6);
    getPopup().add(addItem7);
    // The delete entry comes last, after all seven add entries.
    if (canBeDeleted())
      getPopup().add(deleteItem);
    addItem1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        //添加组合数据源节点
        DataSource newSource = DataSourceBuilder.createDataSourceBulider(
        		getChartController(), getSource()).addComboDataSource();
        // The new node takes this node's current plot and series indexes. getPlotIndex and
        // getSeriesIndex first refresh them from the parent when the parent is an AbstractXYNode.
        AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createComboNode(
            getPlotIndex(), getSeriesIndex(), getChartController(), newSource);
        // A nested combined node offers this same menu, so sources can be grouped to any depth.
        addTreeNode(newSource, node);
      }
    });
    addItem2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      //添加随机数据节点,K线图使用5个值
        String type =getChartController().getManager().getFactory().toString();
    		// The factory's text sets the value count: a factory whose trimmed text equals "K线"
    		// gets 5 values, and any other gets 1. For example, " K线 " gives 5 and "曲线" gives 1.
    		int v=1;
    		if(type.trim().equals("K线")){
    			v=5;
    		}
    	  DataSource newSource = DataSourceBuilder.createDataSourceBulider(
    			  getChartController(), getSource()).addVirtualDataSource(v, 200.0);
 	      // Random data is wrapped by createVirtualDataNode, which needs no controller, unlike the
 	      // combined node.
 	      AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createVirtualDataNode(
 	          getPlotIndex(), getSeriesIndex(), newSource);
 	      addTreeNode(newSource, node);
      }
    });
    addItem3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
       //添加常数据节点,K线图使用5个值
    	  String type =getChartController().getManager().getFactory().toString();
    		// Same value-count rule as the random source: 5 for "K线", otherwise 1. The string
    		// "${time}" is passed to the builder unchanged.
    		int v=1;
	    		if(type.trim().equals("K线")){
	    			v=5;
	    		}
    	DataSource newSource = DataSourceBuilder.createDataSourceBulider(
    			getChartController(), getSource()).addConstantDataSource(v,"${time}");
       AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createConstantDataNode(
	          getPlotIndex(), getSeriesIndex(), newSource);
	      addTreeNode(newSource, node);
      }
    });
    addItem4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      //添加脚本数据节点
    	  DataSource newSource = DataSourceBuilder.createDataSourceBulider(
      			getChartController(), getSource()).addShellDataSource(null,controller);
     	 // The builder was given null as its first argument and this node's stored controller as
     	 // its second.
     	 AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createShellDataNode(
 	          getPlotIndex(), getSeriesIndex(), newSource);
 	      addTreeNode(newSource, node);
 	      // Writes a fixed marker line to standard error after each script source is added.
 	      System.err.println("===========build datasource==============");
      }
    });
    addItem5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      //添加关系库数据节点
    	  DataSource newSource = DataSourceBuilder.createDataSourceBulider(
       			getChartController(), getSource()).addRDBDataSource("select * from tablename");
 	      // The relational source is created with the fixed query text shown before the node is
 	      // made.
 	      AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createRDBDataNode(
 	          getPlotIndex(), getSeriesIndex(), newSource);
 	      addTreeNode(newSource, node);
      }
    });
    addItem6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      //添加实时库数据节点	
      DataSource newSource = DataSourceBuilder.createDataSourceBulider(
      	 getChartController(), getSource()).addRTDBDataSource("realtime", "scada", "psbob", "analog",  "",
              new Vector<String>(Arrays.asList(new String[]{"value"})), "scd2");
 	  // The real-time source is built from fixed arguments, including a one-element field list
 	  // holding "value".
 	  AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createRTDBDataNode(
 	   getPlotIndex(), getSeriesIndex(), newSource);
 	   addTreeNode(newSource, node);
      }
    }); 
    addItem7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
      //添加后台服务节点
      DataSource newSource = DataSourceBuilder.createDataSourceBulider(
       	     getChartController(), getSource()).addServeDataSource("","","","","","","");
 	  // The service source is created with seven empty strings as its arguments.
 	  AbstractDatasetNode node = (AbstractDatasetNode)getFactory().createServeDataNode(
 	          getPlotIndex(), getSeriesIndex(), newSource);
 	  addTreeNode(newSource, node);
      }
    });
    deleteItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Deleting uses the base removeDataNode, so a combined node with no parent is left in
        // place.
        removeDataNode();
      }});
    }

  private void addTreeNode(DataSource source, AbstractDatasetNode node)
  {
	// Appending at the current child count puts the node last; with three children it goes in at
	// index 3. Inserting through the model rather than the node lets the tree show it, and the
	// tree then scrolls so the new node is visible.
	int index = this.getChildCount();
    getModel().insertNodeInto(node, this, index);
    getTree().scrollPathToVisible(getPath(node));
  }
}
