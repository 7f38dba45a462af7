/*
 * Renders a brush-style property cell as a tiled 8x8 pattern instead of text. convertToString
 * keeps the cell value as an Integer index and returns empty text. paintComponent later reads that
 * index and looks up the pattern rows in the application's brush palette. It draws the set bits
 * into a small image in the current graphics colour, then fills the whole cell with that image as
 * a TexturePaint.
 */
package syrilia.picture.properitysheet.renderers;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import syrilia.picture.PictureApplicationProperty;

public class BrushStyleCellRenderer extends DefaultCellRenderer {

    /**
     * Written by convertToString and read by paintComponent, so the cell value must be converted
     * before the cell is painted.
     */
    private java.lang.Integer brushStyle;

    protected java.lang.String convertToString(java.lang.Object value) {

        brushStyle = (java.lang.Integer) value;
        return "";
    }

    protected javax.swing.Icon convertToIcon(java.lang.Object value) {

        return null;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2D = (Graphics2D) g;
        BufferedImage pattern = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = pattern.createGraphics();

        // Clears the pattern to fully transparent pixels (alpha 0), so unset bits let the cell
        // background show through the tiles.
        g2.setColor(new Color(g.getColor().getRed(), g.getColor().getGreen(), g.getColor().getBlue(), 0));
        g2.fillRect(0, 0, pattern.getWidth(), pattern.getHeight());

        g2.setColor(g.getColor());

        byte[] stroke = PictureApplicationProperty.getApplicationProperty().getBrashStylePalette()[brushStyle.intValue()];
        int value = 1;

        // Each palette byte is pattern row i, and bit j, counted from the lowest bit, marks pixel
        // column j. For example, a row byte of 5 sets columns 0 and 2.
        for (int i = 0; i < stroke.length; i++) {
            for (int j = 0; j < 8; j++) {
                int move = stroke[i] >>> j;
                int tempValue = move & value;
                if ((tempValue) == 1) {
                    g2.drawLine(j, i, j, i);
                }
            }
        }

        Rectangle rect = new Rectangle(0, 0, 8, 8);

        // Anchoring the 8x8 rectangle at the origin repeats the pattern every 8 pixels across the
        // cell.
        TexturePaint texturePaint = new TexturePaint(pattern, rect);

        g2D.setPaint(texturePaint);
        g2D.fillRect(0, 0, getWidth(), getHeight());

    }
}
