package com.kd.resources;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Stand-in for the suite's resource library: an icon drawn as a (rounded) rectangle, filled or
 * not, with a border line and an optional shadow.
 */
public class RectangleIcon implements Icon {

	private final int width;
	private final int height;
	private final Color fillColor;
	private final boolean filled;
	private final boolean shadow;
	private final int shadowSize;
	private final Color lineColor;
	private final int lineWidth;
	private final int arc;

	public RectangleIcon(int width, int height, Color fillColor, boolean filled, boolean shadow,
			int shadowSize, Color lineColor, int lineWidth, int arc) {
		this.width = width;
		this.height = height;
		this.fillColor = fillColor;
		this.filled = filled;
		this.shadow = shadow;
		this.shadowSize = shadowSize;
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		this.arc = arc;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		int w = width - 1 - (shadow ? shadowSize : 0);
		int h = height - 1 - (shadow ? shadowSize : 0);
		if (shadow) {
			g2.setColor(Color.gray);
			g2.fillRoundRect(x + shadowSize, y + shadowSize, w, h, arc, arc);
		}
		if (filled) {
			g2.setColor(fillColor);
			g2.fillRoundRect(x, y, w, h, arc, arc);
		}
		g2.setColor(lineColor);
		g2.setStroke(new BasicStroke(lineWidth));
		g2.drawRoundRect(x, y, w, h, arc, arc);
		g2.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
