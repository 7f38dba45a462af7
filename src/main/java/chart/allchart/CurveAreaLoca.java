/*
 * Draws a purple outline rectangle whose horizontal span comes from two x positions given in
 * either order.
 */
package chart.allchart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class CurveAreaLoca extends JPanel {

	private int x, y, width, height;

	/**
	 * E.g. draw(120, 5, 40, 30) gives x = 40 and width 80; it stores only the geometry, so the
	 * caller must repaint.
	 */
	public void draw(int startX, int startY, int endX, int areaHeight) {

		y = startY;
		height = areaHeight;

		width = Math.abs(endX - startX);

		if (startX > endX) {

			x = endX;

		} else
			x = startX;
	}

	@Override
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(new Color(0X800080));

		g2d.drawRect(x, y, width, height);

	}
}
