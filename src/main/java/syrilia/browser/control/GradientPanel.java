/*
 * Panel that fills itself with a top-to-bottom gradient from the first colour to the second
 * beneath its children, adding nothing when not opaque.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;

public class GradientPanel extends JPanel {
    private Color colorup;

    private Color colordown;

    public GradientPanel(LayoutManager layout ,Color colorUp ,Color colorDown){
        super(layout);
        this.colorup = colorUp;
        this.colordown = colorDown;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (!isOpaque()) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        // Both gradient points share x, so colour changes only with height; the old paint is put
        // back so later drawing on this Graphics is unaffected.
        g2.setPaint(new GradientPaint(width, 0, colorup, width, height
                , colordown));
        g2.fillRect(0, 0, width, height);
        g2.setPaint(oldPaint);
    }
}
