/*
 * Draws each category value as a cylinder on top of JFreeChart's 3D bar renderer. drawItem takes
 * the bar's position and width from the inherited BarRenderer3D calculations and maps its start
 * and end values to Java2D coordinates. It builds a body of two straight sides joined by
 * half-elliptical arcs, fills it, and caps the far end with a full ellipse whose depth is the 3D
 * offset. It then adds the optional outline, the item label and an entity for tooltips and URLs.
 */
package chart.tools;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 3D bar renderer that draws each bar as a cylinder.
 */
public class CylinderRenderer extends BarRenderer3D {

	private static final long serialVersionUID = -4000104971488424093L;


    /**
     * Uses BarRenderer3D's default x and y offsets.
     */
    public CylinderRenderer() {
        super();

    }
    
    /**
     * @param x x offset of the 3D effect
     * @param y y offset of the 3D effect
     */
    public CylinderRenderer(double x, double y) {
        super(x, y);
    }

    public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column, int pass) {
        Number number = dataset.getValue(row, column);
        // A missing value draws nothing and registers no entity.
        if (number == null) {
            return;
        }
        double value = number.doubleValue();
        // Shrinks the data area by the 3D offsets, lowering the top by yOffset and narrowing it by
        // xOffset. For example, a 400x300 area at (0,0) with offsets 12 and 8 becomes 388x292 at
        // (0,8).
        Rectangle2D.Double adjustedArea = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + getYOffset(), dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());
        PlotOrientation plotOrientation = plot.getOrientation();
        // w0 is the bar's starting coordinate along the category axis, from the inherited layout
        // that also fixes state.getBarWidth().
        double w0 = calculateBarW0(plot, plotOrientation, adjustedArea, domainAxis, state, row, column);
        // Holds the bar's two range values; a null result means the bar falls outside the visible
        // range, so it is skipped.
        double barL0L1[] = calculateBarL0L1(value);
        if (barL0L1 == null) {
            return;
        }
        RectangleEdge rectangleEdge = plot.getRangeAxisEdge();
        float xNumber = (float) rangeAxis.valueToJava2D(barL0L1[0], adjustedArea, rectangleEdge);
        float xNumberPointH = (float) rangeAxis.valueToJava2D(barL0L1[1], adjustedArea, rectangleEdge);
        // min is the screen start whatever the value's sign, and abs is the length. For example,
        // coordinates 250 and 100 give min 100 and abs 150.
        float min = Math.min(xNumber, xNumberPointH);
        float abs = Math.abs(xNumberPointH - xNumber);
        GeneralPath generalPath = new GeneralPath();
        Ellipse2D ellipse = null;
        if (plotOrientation == PlotOrientation.HORIZONTAL) {
            // Horizontal bars run along x. The arcs are xOffset wide and span the bar's width, and
            // the cap ellipse sits at the far end, min+abs.
            generalPath.moveTo((float)(min + getXOffset() / 2D), (float) w0);
            generalPath.lineTo((float)(min + abs + getXOffset() / 2D), (float) w0);
            generalPath.append(new Arc2D.Double(min + abs, w0, getXOffset(), state.getBarWidth(), 90D, 180D, 0), true);
            generalPath.lineTo((float)(min + getXOffset() / 2D), (float)(w0 + state.getBarWidth()));
            generalPath.append(new Arc2D.Double(min, w0, getXOffset(), state.getBarWidth(), 270D, -180D, 0), true);
            generalPath.closePath();
            ellipse = new Ellipse2D.Double(min + abs, w0, getXOffset(), state.getBarWidth());
        } else {
            // Vertical bars run along y, shifted up by half of yOffset. The arc at min+abs-yOffset
            // rounds the bottom, and the ellipse spanning [min-yOffset, min] caps the top.
            generalPath.moveTo((float) w0, (float)(min - getYOffset() / 2D));
            generalPath.lineTo((float) w0, (float)(min + abs - getYOffset() / 2D));
            generalPath.append(new Arc2D.Double(w0, min + abs - getYOffset(), state.getBarWidth(), getYOffset(), 180D, 180D, 0), true);
            generalPath.lineTo((float)(w0 + state.getBarWidth()), (float)(min - getYOffset() / 2D));
            generalPath.append(new Arc2D.Double(w0, min - getYOffset(), state.getBarWidth(), getYOffset(), 0D, -180D, 0), true);
            generalPath.closePath();
            ellipse = new Ellipse2D.Double(w0, min - getYOffset(), state.getBarWidth(), getYOffset());
        }
        Paint paint = getItemPaint(row, column);
        // A gradient is fitted to the cylinder's bounds so it stretches across this bar rather
        // than the whole plot.
        if (getGradientPaintTransformer() != null && paint instanceof GradientPaint) {
            GradientPaint gradientPaint = (GradientPaint) paint;
            paint = getGradientPaintTransformer().transform(gradientPaint, generalPath);
        }
        g2.setPaint(paint);
        g2.fill(generalPath);
        // A gradient's second colour fills the cap so that the top reads as a separate face; any
        // other paint fills it in the same colour as the body.
        if (paint instanceof GradientPaint) {
            GradientPaint gradientPaint1 = (GradientPaint) paint;
            g2.setPaint(gradientPaint1.getColor2());
        }
        if (ellipse != null) {
            g2.fill(ellipse);
        }
        // The outline is drawn only on bars wider than 3 pixels.
        if (isDrawBarOutline() && state.getBarWidth() > 3D) {
            g2.setStroke(getItemOutlineStroke(row, column));
            g2.setPaint(getItemOutlinePaint(row, column));
            g2.draw(generalPath);
            if (ellipse != null) {
                g2.draw(ellipse);
            }
        }
        CategoryItemLabelGenerator categoryItemLabelGenerator = getItemLabelGenerator(row, column);
        if (categoryItemLabelGenerator != null && isItemLabelVisible(row, column)) {
            // The label is placed from the cylinder's bounds; the last argument marks negative
            // values so they are placed as negative bars.
            drawItemLabel(g2, dataset, row, column, plot, categoryItemLabelGenerator, generalPath.getBounds2D(), value < 0.0D);
        }
        // Entities are built only when rendering info is being collected, as a ChartPanel does for
        // tooltips.
        if (state.getInfo() != null) {
            EntityCollection entityCollection = state.getEntityCollection();
            if (entityCollection != null) {
                String s = null;
                CategoryToolTipGenerator categoryToolTipGenerator = getToolTipGenerator(row, column);
                if (categoryToolTipGenerator != null) {
                    s = categoryToolTipGenerator.generateToolTip(dataset, row, column);
                }
                String s1 = null;
                if (getItemURLGenerator(row, column) != null) {
                    s1 = getItemURLGenerator(row, column).generateURL(dataset, row, column);
                }
                CategoryItemEntity categoryItemEntity = new CategoryItemEntity(generalPath.getBounds2D(), s, s1, dataset, dataset.getRowKey(row), dataset.getColumnKey(column));
                entityCollection.add(categoryItemEntity);
            }
        }
    }
}
