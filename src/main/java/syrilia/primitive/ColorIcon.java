/*
 * Fixed-size icon that paints a filled block in its current colour, white until setColor is
 * called, with a black outline.
 */
package syrilia.primitive;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * 颜色块图标：按给定大小画一个当前颜色的实心块，颜色可随时改。
 */
public class ColorIcon implements Icon {
    private int width;
    private int height;
    private Color color = Color.white;

    public ColorIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(color);
        g.fillRect(x, y, width, height);
        g.setColor(Color.black);
        // drawRect spans width+1 pixels, so subtracting one keeps the outline inside the icon: a
        // 16-wide icon draws from x to x+15.
        g.drawRect(x, y, width - 1, height - 1);
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
