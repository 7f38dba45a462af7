/*
 * Paints each category bar as a translucent glossy shape by drawing four layers over the bar's
 * bounds: a horizontal gradient fill, dark side edges, a vertical shading gradient and bright top
 * and left highlights. paintBar stores the renderer's item paint in the color field, and the
 * helpers read that field, so they only work after paintBar has set it. Items whose paint is not a
 * Color, or is a fully transparent Color, are skipped. Most layers set their own alpha composite,
 * and paintBar restores an opaque composite and a 1-pixel stroke at the end.
 */
package chart.embeddablepanel.barPost.renderer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.ui.RectangleEdge;

/**
 * Custom bar painter
 *
 * @see org.jfree.chart.renderer.category.StandardBarPainter
 */
public class CustomBarPainter extends StandardBarPainter {

    public static final long serialVersionUID = 1L;

    /**
     * Base color of the bar being painted; overwritten by each paintBar call with a Color item
     * paint and used by every gradient and line.
     */
    private Color color;

    /**
     * Alpha of the gradient fill; drawDarkLine sets no composite of its own, so the edges are
     * drawn at this alpha too.
     */
    private final float fillAlpha = 0.75f;
    private final float effectAlpha = 0.41f;
    private final float brightAlpha = 0.24f;
    private final float barAlpha = 0.12f;
    /**
     * Fraction of the bar height by which the shading gradient starts above the bar top.
     */
    private final float heightFactor = 0.84f;
    private final float maxAlpha = 1;

    /**
     * Paints an individual item.
     *
     * @param g2     the graphics device.
     * @param plot   The instance of {@link BarRenderer}
     * @param row    the row index (zero-based).
     * @param col    the column index (zero based).
     * @param bar    the bar (in Java2D space).
     * @param base   indicates which is the base of the bar.
     */
    @Override
    public void paintBar(final Graphics2D g2, final BarRenderer plot, final int row, final int col, final RectangularShape bar, final RectangleEdge base) {

        //get color
        final Paint itemPaint = plot.getItemPaint(row, col);
        // Paints other than Color, such as gradients, fall through and nothing is drawn.
        if (itemPaint instanceof Color) {
            color = (Color) itemPaint;

            //means invisible item, so don't paint
            if (color.getAlpha() == 0) {
                return;
            }

            final Rectangle2D.Double rectangle = new Rectangle2D.Double();
            rectangle.setRect(bar.getBounds2D());

            g2.setStroke(new BasicStroke(1));

            //be careful with rendering order
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, barAlpha));
            // drawDarkLine must come right after fillBar because it reuses that composite; the
            // shading and highlights come last so they tint the fill and edges beneath them.
            fillBar(rectangle, g2);
            drawDarkLine(rectangle, g2);
            fill3dEffect(rectangle, g2);
            drawBrightLine(rectangle, g2);

            //reset graphics context
            final AlphaComposite newComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, maxAlpha);
            g2.setStroke(new BasicStroke(1));
            g2.setComposite(newComposite);
        }
    }

    private Graphics2D fillBar(final Rectangle2D.Double rect, final Graphics2D g2) {
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, fillAlpha));

        final Color c2 = new Color(253, 254, 200);
        final float[] values = new float[]{0f, 0.18f, 1f};
        final Color[] colors = new Color[]{color, c2, color};
        // The end x is kept at least one pixel past the start because LinearGradientPaint rejects
        // equal start and end points, which a zero-width bar would produce. For x=10 and width=50
        // the pale stop falls at x=19.
        final LinearGradientPaint paint = new LinearGradientPaint((int) rect.x, (int) rect.y,
                Math.max((int) (rect.x + rect.width), (int) rect.x + 1), (int) rect.y, values, colors);
        g2.setPaint(paint);
        g2.fill(rect);
        return g2;
    }

    private void fill3dEffect(final Rectangle2D.Double rect, final Graphics2D g2) {
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, effectAlpha));
        // Starts white above the bar and ends twice-darkened at the bottom edge. For y=200 and
        // height=100 the gradient starts at y=116, so the bar top is already 84/184, about 46%, of
        // the way to the dark color.
        final GradientPaint paint = new GradientPaint((int) rect.x, (int) (rect.y - rect.getHeight() * heightFactor),
                Color.white, (int) rect.x, (int) (rect.y + rect.height), color.darker().darker());
        g2.setPaint(paint);
        g2.fill(rect);
    }

    private void drawBrightLine(final Rectangle2D.Double rect, final Graphics2D g2) {
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, brightAlpha));
        g2.setStroke(new BasicStroke(3));

        //top light border
        final Line2D.Double line = new Line2D.Double(rect.x + 3, rect.y + 2, rect.x + rect.width - 3, rect.y + 2);
        // The gradient ends past the line's right end by the line's own width, so the line only
        // gets about halfway from white to the bar color.
        final GradientPaint paint = new GradientPaint((int) line.getX1(), (int) line.getY1(), Color.white, (int) (line.getX2() + line.getBounds().getWidth()), (int) line.getY1(), color);
        g2.setPaint(paint);
        g2.draw(line);

        //left light border
        g2.setStroke(new BasicStroke(2));
        // Runs 3 pixels inside the left edge, from 3 pixels below the top to 3 pixels above the
        // bottom, and fades from white to the bar color over its own length.
        final Line2D.Double line2 = new Line2D.Double(rect.x + 3, rect.y + 3, rect.x + 3, rect.y + rect.height * maxAlpha - 3);
        final GradientPaint paint2 = new GradientPaint((int) line2.getX1(), (int) line2.getY1(), Color.white, ((int) line2.getX1()), (int) (line2.getY1() + line2.getBounds().getHeight()), color);
        g2.setPaint(paint2);
        g2.draw(line2);
    }

    private void drawDarkLine(final Rectangle2D.Double rect, final Graphics2D g2) {
        // Vertical edges at x and x+width in a darker shade, stopping one pixel short of the top
        // and the bottom.
        g2.setStroke(new BasicStroke(1));
        g2.setPaint(color.darker());
        final Line2D.Double right = new Line2D.Double(rect.x + rect.width, rect.y + 1, rect.x + rect.width, rect.y + rect.height - 1);
        final Line2D.Double left = new Line2D.Double(rect.x, rect.y + 1, rect.x, rect.y + rect.height - 1);
        g2.draw(left);
        g2.draw(right);
    }
}
