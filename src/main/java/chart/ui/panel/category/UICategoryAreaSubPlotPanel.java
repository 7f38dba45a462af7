/*
 * Sub-plot settings panel for an area plot. It adds only an "area" caption to the inherited child
 * panel and applies through the parent class unchanged.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.ui.node.category.CategoryAreaSubPlotNode;
import chart.ui.panel.abstractuip.AbstractCategorySubPlotPanel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UICategoryAreaSubPlotPanel extends AbstractCategorySubPlotPanel{

	private static final long serialVersionUID = -6264482299403888398L;
	
	public UICategoryAreaSubPlotPanel(AbstractPanel chartPanel,CategoryAreaSubPlotNode abstractNode){
		super(chartPanel,abstractNode);
		this.setPanel(getChildPanel());
	}
	
	public void apply(){
		super.apply();
	}
	
	public void setPanel(JPanel panel){
		JLabel label = new JLabel("area");
		panel.add(label, BorderLayout.CENTER);
	}

}
