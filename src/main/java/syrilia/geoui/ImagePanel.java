/*
 * A panel that loads an image once through Tool.createImage and draws it stretched over the
 * panel's full size after the normal background.
 */
package syrilia.geoui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 背景图片面板
 * 
 */
@SuppressWarnings("serial")
public class ImagePanel extends JPanel {
	
	private Image image = null;
	
	public ImagePanel(String path) {
		this.initImage(path);
	}
	
	private void initImage(String path) {
		this.image = Tool.createImage(path);
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// When loading gave null, only the normal background is painted.
		if (this.image != null)
			g.drawImage(this.image, 0, 0, this.getWidth(), this.getHeight(), this);
		
	}
	
}
