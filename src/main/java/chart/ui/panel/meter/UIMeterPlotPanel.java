/*
 * Shows a single heading label for configuring a meter plot in a 443 by 259 panel, and apply
 * writes nothing back to the chart.
 */
package chart.ui.panel.meter;

import chart.allchart.AbstractPanel;
import chart.ui.node.meter.MeterPlotNode;
import chart.ui.panel.abstractuip.AbstractUIPlotPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;

public class UIMeterPlotPanel extends AbstractUIPlotPanel {
	private static final long serialVersionUID = -3632538951299754162L;
	private JLabel meterPlotLabel = null;

	public UIMeterPlotPanel(AbstractPanel panel, MeterPlotNode node) {
		super(panel, node);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		meterPlotLabel = new JLabel();
		// The label text reads "dial plot configuration dialog", and BorderLayout.NORTH keeps it
		// at the top.
		meterPlotLabel.setText("表盘plot配置对话框");
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(443, 259));
		this.add(meterPlotLabel, BorderLayout.NORTH);
	}


	public void apply() {
	}
}
