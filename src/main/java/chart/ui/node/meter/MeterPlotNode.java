/*
 * Plot-level node of a meter chart. Its popup offers one "add meter" item, which is disabled once
 * the plot has any child. Adding registers a static dataset at indexes 0,0,0 on the chart panel.
 * It then gets a MeterNode from the factory, inserts it under this node and has it build its own
 * axis children.
 */
package chart.ui.node.meter;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.meter.UIMeterPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * 表计图节点
 */
public class MeterPlotNode extends AbstractPlotNode {

	private static final long serialVersionUID = -1902895212736423290L;

	/**
     * 设置面板
     */
    private UIMeterPlotPanel configPanel;
	
    /**
     * 表计图构造方法
     * @param name 表计图节点的名称
     * @param chartController 图形控制器
     */
    public MeterPlotNode(String name,ChartController chartController){
        super(name,chartController);
    }
    /**
     * 初始化弹出菜单，包括增加节点
     */
    public void initPopupMenu() {
       
        JMenuItem newItem = new JMenuItem("增加表计");
        getPopup().removeAll();
        getPopup().add(newItem);
        // The menu is rebuilt on every call, so the item's enabled state always follows the
        // current child count.
        if (getChildCount() != 0) {
            newItem.setEnabled(false);
        }

        newItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addChild();
            }
        });
    }

    public void addChild() {
          // The dataset is registered before the node is created, always at plot 0, series 0, with
          // the fixed label used for meters.
          getFactory().getAbstractPanel()
             .addStaticDataset(0, 0, 0, "表计");
          
          int childCount = getChildCount();
          // The cast requires the factory to return a MeterNode here; any other node type throws
          // ClassCastException.
          MeterNode meterNode = (MeterNode) getFactory().createNode(0, 0, 0,
                  null);
          getModel().insertNodeInto(meterNode, this, childCount);
          // The meter node is already in the model at this point, so the axis children it inserts
          // attach to a node the tree can show.
          meterNode.addChild();
          getTree().scrollPathToVisible(getPath(meterNode));
    }

    /**
     * 获取设置面板
     */
    public ConfigPanel getConfigPanel() {

        if(configPanel == null){
            configPanel=new UIMeterPlotPanel(getFactory().getAbstractPanel(),this);
        }
        return configPanel;
    }
    
}
