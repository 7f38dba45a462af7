/*
 * A panel with null layout for absolutely positioned children and a black background.
 */
package syrilia.geoui;

import java.awt.Color;

import javax.swing.JPanel;

public class GlassPane extends JPanel {
	
	private static final long serialVersionUID = 1390874573971587647L;
	
	public GlassPane() {
		init();
	}
	
	/**
	 * 初始化面板
	 */
	private void init() {
		this.setBackground(Color.black);
		this.setLayout(null);
	}
	
}
