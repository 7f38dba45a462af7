/*
 * Layer for the drawing panel whose paint method draws nothing.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;

public class PortLay extends Lay {
	public PortLay(DrawPanel drawPanel) {
		super(drawPanel);
	}

	@Override
	public void paint(Graphics g) { 
	}
}
