/*
 * Paints a 60 by 14 block in the set colour, which is white until changed, framed by a one-pixel
 * black border.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 颜色块图标
 */
class ColorIcon implements Icon {
	private Color color = Color.WHITE;

	public void setColor(Color color) {
		this.color = color;
	}

	public int getIconWidth() {
		return 60;
	}

	public int getIconHeight() {
		return 14;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(color);
		g.fillRect(x, y, getIconWidth(), getIconHeight());
		g.setColor(Color.BLACK);
		// The outline is one pixel smaller so its right and bottom edges fall inside the filled
		// area.
		g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
	}
}
