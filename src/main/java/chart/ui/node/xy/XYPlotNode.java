/*
 * Root node of an XY chart. Its popup adds subplots. addChild asks how many Y axes to create when
 * the panel is in multi-axis mode, and uses one otherwise. It adds a subplot to the panel and
 * creates a subplot node at the next index. It records that node in childList, which renumbers
 * every subplot's plot index to its list position. Finally it adds the Y axes, each with a new
 * renderer, then one X axis.
 */
package chart.ui.node.xy;

import chart.allchart.AbstractXYPanel;
import chart.controller.ChartController;
import chart.ui.node.AbstractNode;
import chart.ui.node.abstractnode.AbstractPlotNode;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.xy.UIXYPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jfree.chart.renderer.xy.XYItemRenderer;

/**
 * @description xyplot节点
 */
public class XYPlotNode extends AbstractPlotNode {

	private static final long serialVersionUID = -7397937803813913528L;

	/**
     * 设置面板
     */
    private UIXYPlotPanel configPanel = null;
    
    private ArrayList childList = new ArrayList();

    /**
     * 构造方法
     * 
     * @param name
     *            xyplot节点的名称
     * @param chartController
     *            图形控制器
     */
    public XYPlotNode(String name, ChartController chartController) {
        super(name, chartController);
    }

    /**
     * 初始化弹出菜单
     */
    public void initPopupMenu() {

        JMenuItem newItem = new JMenuItem("添加subplot");
        getPopup().removeAll();
        getPopup().add(newItem);
        newItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addChild();
            }
        });
    }

    public void addChild() {
    	// Without multi-axis mode no dialog is shown, so a subplot gets exactly one Y axis.
    	String yCount = "1";
    	boolean multiAxis = ((AbstractXYPanel)getFactory().getAbstractPanel()).isMultiAxis();
    	if(multiAxis){
    		// JOptionPane returns null when the dialog is cancelled, and the check below then
    		// skips the add.
    		yCount = JOptionPane.showInputDialog("请输入纵轴个数：","1");
    	}

    	if(yCount != null){
    		// Non-numeric input throws NumberFormatException before anything changes. Zero or a
    		// negative number adds the subplot with no Y axis.
    		int yAxisCount = Integer.parseInt(yCount);
    		((AbstractXYPanel)getFactory().getAbstractPanel()).addSubPlot();
    		int childCount = getChildCount();
    		// The current child count becomes the new plot index: with two subplots present, the
    		// third gets index 2.
    		AbstractXYSubPlotNode node = (AbstractXYSubPlotNode)getFactory().createSubPlotNode(childCount);
    		getModel().insertNodeInto(node, this, childCount);
    		// Recording the node renumbers all subplots, so the new node's index matches its list
    		// position before any axes are added.
    		addChildList(node);
    		// Each Y axis gets index i from 0 and its own renderer from the factory.
    		for(int i = 0;i < yAxisCount;i++){
    			node.addYAxis(i,(XYItemRenderer)getFactory().createRender());
    		}
    		node.addXAxis();
    	}
    }
    /**
     * 获取设置面板
     */
    public ConfigPanel getConfigPanel() {

    	if (configPanel == null) {
    		configPanel = new UIXYPlotPanel(getFactory().getAbstractPanel(), this);
    	}
        return configPanel;
    }
    public void addChildList(AbstractNode abstractNode){
    	getChildList().add(abstractNode);
    	rangeChildNode();
    }
    
    /**
     * Renumbers the rest: removing the first of three subplots leaves the others at 0 and 1.
     */
    public void deleteChildList(AbstractNode abstractNode){
    	getChildList().remove(abstractNode);
    	rangeChildNode();
    }
    
    private ArrayList getChildList(){
    	return childList;
    }
    
    /**
     * The cast requires every list entry to be an AbstractXYSubPlotNode.
     */
    private void rangeChildNode(){
    	int size = getChildList().size();
    	for(int i = 0;i < size; i++){
    		((AbstractXYSubPlotNode)getChildList().get(i)).setPlotIndex(i);
    	}
    }
}
