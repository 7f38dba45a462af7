/*
 * A plain text button with no margin, no focus and a transparent background.
 */
package syrilia.geoui;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * 普通按钮
 * 
 */
@SuppressWarnings("serial")
public class PlaneButton extends JButton {
	
	public PlaneButton(String text) {
		super(text);
		this.init();
	}
	
	private void init() {
		this.setOpaque(false);
		this.setFocusable(false);
		this.setFocusPainted(false);
		this.setMargin(new Insets(0, 0, 0, 0));
	}
	
}
