/*
 * Concrete XY subplot node. Its indexing and axis handling come from AbstractXYSubPlotNode. It
 * adds an "add" popup item that calls addChild, and a subplot settings panel that is created once
 * and cached.
 */
package chart.ui.node.xy;

import chart.controller.ChartController;
import chart.ui.node.abstractnode.AbstractXYSubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.xy.UIXYSubPlotPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class XYSubPlotNode  extends AbstractXYSubPlotNode {

	private static final long serialVersionUID = 1429342826194653411L;

	private UIXYSubPlotPanel configPanel = null;
	
	public XYSubPlotNode(String name,
			ChartController chartController, int plotIndex) {
		super(name,chartController,plotIndex);
	}
	/**
	 * The no-argument constructor leaves name, controller and plot index to the superclass
	 * defaults.
	 */
	public XYSubPlotNode(){
		super();
	}
    public void initPopupMenu() {
        JMenuItem newItem = new JMenuItem("增加");
        getPopup().removeAll();
        // The item is added at position 0, so it heads the menu; setPopup runs after it.
        getPopup().add(newItem,0);
        setPopup();
        newItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addChild();
            }
        });
    }
    
    public ConfigPanel getConfigPanel(){
        // Created on first use and reused for later requests on this subplot.
        if (configPanel == null) {
            configPanel = new UIXYSubPlotPanel(getFactory().getAbstractPanel(),this);
    	}
        return configPanel;
        
    }
}
