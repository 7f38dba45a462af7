/*
 * Stacked bar renderer that colours series by row from a Color array. Each bar gets a short
 * vertical gradient from a twice-brightened colour to the base colour, with a darker outline.
 */
package chart.embeddablepanel.bar.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

public class StackedBarRenderer extends
        org.jfree.chart.renderer.category.StackedBarRenderer {

    private Color[] paints;

    public StackedBarRenderer() {
        this.setShadowVisible(false);
        this.setDrawBarOutline(true);
        this.setBaseOutlineStroke(new BasicStroke(2.0f));
        this.setMaximumBarWidth(0.5);
    }

    /**
     * @return the paints
     */
    public Color[] getPaints() {
        return paints;
    }

    /**
     * @param paints
     *            the paints to set
     */
    public void setPaints(Color[] paints) {
        this.paints = paints;
    }

    public Paint getItemPaint(int row, int column) {

        // paints must be set and non-empty before drawing; with three colours, row 5 uses
        // paints[2].
        return new GradientPaint(0f, 0f, paints[row % paints.length].brighter()
                .brighter(), 0,0.2f, paints[row % paints.length]);
    }

    public Paint getItemOutlinePaint(int row, int column) {
        return paints[row % paints.length].darker();
    }

}
