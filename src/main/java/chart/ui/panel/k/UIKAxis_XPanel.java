/*
 * Fixed-size configuration panel that takes an AbstractPanel and a KAxis_XNode but keeps neither,
 * adds no controls, and applies nothing.
 */
package chart.ui.panel.k;

import chart.allchart.AbstractPanel;
import chart.ui.node.k.KAxis_XNode;
import chart.ui.panel.ConfigPanel;

import java.awt.Dimension;

public class UIKAxis_XPanel extends ConfigPanel{
	private static final long serialVersionUID = -3562490141735005979L;
	
	public UIKAxis_XPanel(AbstractPanel panel, KAxis_XNode node) {
		initialize();
	}
	
	private void initialize(){
		this.setSize(new Dimension(415,271));
	}

	public void apply() {
	}
}
