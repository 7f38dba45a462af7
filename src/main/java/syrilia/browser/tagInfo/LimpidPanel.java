/*
 * Swing panel painted translucent: its whole paint, children included, is drawn with source-over
 * blending at the current alpha, which is 0.5 unless set.
 */
package syrilia.browser.tagInfo;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class LimpidPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
	private float alpha = 0.5f;
	public float getAlpha() {
		return alpha;
	}

	public void setAlpha( float alpha ) {
		this.alpha = alpha;
	}

	@Override
	public void paint( Graphics g ) {
		Graphics2D g2d = (Graphics2D)g;
		// An alpha of 0 draws nothing, and 1 draws fully opaque.
		g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, alpha ) );
		super.paint( g2d );
		g2d.dispose();
	}
}
