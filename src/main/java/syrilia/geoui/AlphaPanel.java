/*
 * Paints a panel's background through a SRC_OVER alpha composite at a clamped opacity, then
 * restores the previous composite so later painting is unaffected.
 */
package syrilia.geoui;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class AlphaPanel extends JPanel {
	
	private static final long serialVersionUID = -5779522397985984300L;
	
	private float alpha = 1;
	
	public AlphaPanel(double alpha) {
		this.setAlpha(alpha);
	}
	
	public void setAlpha(double alpha) {
		// Clamped because AlphaComposite rejects values outside 0..1; e.g. 1.7 becomes 1 and -0.2
		// becomes 0.
		this.alpha = (float) Math.min(Math.max(alpha, 0), 1);
	}
	
	public void paintComponent(Graphics graphics) {
		Graphics2D g2 = (Graphics2D) graphics;
		
		Composite oldcm = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		
		super.paintComponent(graphics);
		
		g2.setComposite(oldcm);
	}
	
}
