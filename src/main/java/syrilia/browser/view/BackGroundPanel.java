/*
 * Paints a pill-shaped background: a half-ellipse cap at each end and a rectangle between them,
 * all filled with one paint before normal component painting. While unset, the cap width follows
 * the component height and the paint is a vertical grey gradient, both worked out from the current
 * size on every paint.
 */
package syrilia.browser.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.RenderingHints.Key;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class BackGroundPanel extends JComponent {

    private Map<Key, Object> hintsMap = new HashMap<Key, Object>();

    private Paint backPaint = null;

    /**
     * -1 means unset; getArcWidth then falls back to the current height.
     */
    private int arcWidth = -1;

    public BackGroundPanel(LayoutManager manager) {
        super();
        this.setLayout(manager);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.addRenderingHints(getHints());

        g2.setPaint(this.getBackPaint());
        g2.fill(getLeftShape());
        g2.fill(getRightShape());
        g2.fill(getCenterShape());
        // The shapes are filled first so whatever the superclass paints lands on top of them.
        super.paintComponent(graphics);
    }

    // rounded cap on the left end
    private Shape getLeftShape() {
        int height = this.getHeight();
        int width = this.getArcWidth();
        return new Arc2D.Float(0, 0, width, height, 90, 180, Arc2D.PIE);
    }

    // rounded cap on the right end
    private Shape getRightShape() {
        int height = this.getHeight();
        int width = this.getArcWidth();
        // The bounding box is flush with the right edge; sweeping from -90 through 180 degrees
        // keeps only its right half.
        return new Arc2D.Float(getWidth() - width, 0, width, height, -90, 180, Arc2D.PIE);
    }

    private Shape getCenterShape() {
        int height = this.getHeight();
        int width = this.getWidth() - this.getArcWidth();
        // The extra pixel overlaps the right cap: width 200 and height 40 give radius 20 and a
        // rectangle from x 20 spanning 161, ending just past 180, where the right half-ellipse
        // begins.
        width++;
        return new Rectangle(this.getRadius(), 0, width, height);
    }

    public Paint getBackPaint() {
        if (this.backPaint == null) {
            float dist[] = { 0f, 0.3f, 1.0f };
            Color[] colors = { new Color(54, 54, 54).brighter(), new Color(54, 54, 54).brighter(),
                    new Color(54, 54, 54).darker() };
            // A new gradient is built on every call, light until 30% of the height, then darkening
            // to the bottom.
            return new LinearGradientPaint(this.getRadius(), 0, this.getRadius(), this.getHeight(), dist, colors);
        }
        return backPaint;
    }

    public void setBackPaint(Paint backPaint) {
        this.backPaint = backPaint;
    }

    public int getArcWidth() {
        if (this.arcWidth == -1) {
            return this.getHeight();
        }
        return arcWidth;
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
    }

    private int getRadius() {
        return this.getArcWidth() / 2;
    }

    private Map<Key, ?> getHints() {

        // Filled on the first paint; later calls return the same map.
        if (!this.hintsMap.isEmpty())
            return this.hintsMap;

        this.hintsMap.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        this.hintsMap.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.hintsMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return this.hintsMap;
    }
}
