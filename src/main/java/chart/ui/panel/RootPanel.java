/*
 * Blank configuration page: it only sets a border layout and a size, and its apply does nothing.
 */
package chart.ui.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * 配置面板跟节点
 * 
 */
public class RootPanel extends ConfigPanel {

	private static final long serialVersionUID = 1083796771179178062L;

	public RootPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(448, 261));
	}

	public void apply() {
	}
}
