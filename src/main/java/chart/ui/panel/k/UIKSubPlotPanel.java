/*
 * Gives the configuration dialog a 436 by 269 panel with no controls of its own, and apply writes
 * no settings back to the chart.
 */
package chart.ui.panel.k;

import chart.allchart.AbstractPanel;
import chart.ui.node.k.KSubPlotNode;
import chart.ui.panel.ConfigPanel;

import java.awt.Dimension;

public class UIKSubPlotPanel extends ConfigPanel {
	private static final long serialVersionUID = -6280078463332218856L;

	public UIKSubPlotPanel(AbstractPanel panel, KSubPlotNode node) {
		initialize();
	}

	private void initialize() {
		this.setSize(new Dimension(436, 269));
	}

	public void apply() {
		
	}
}
