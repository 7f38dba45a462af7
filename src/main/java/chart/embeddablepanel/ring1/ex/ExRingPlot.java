/*
 * Extends the JFreeChart RingPlot so that each section is drawn as a closed ring segment filled
 * with a radial gradient, with colours looked up by section key in EmbedRingPanel.colorMap. Legend
 * items take their labels from EmbedRingPanel.nameMap. JFreeChart calls drawItem once per section
 * in each of three passes: shadow, then fill with outline and entity, then separators. Each call
 * moves the plot state's latest angle on, so the next section starts where this one ended. Every
 * section fill is followed by drawArc, which lays translucent white bands over the plot area.
 */
package chart.embeddablepanel.ring1.ex;

import chart.embeddablepanel.ring1.EmbedRingPanel;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.plot.PiePlotState;
import org.jfree.chart.plot.RingPlot;
import org.jfree.chart.urls.PieURLGenerator;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.Rotation;
import org.jfree.util.ShapeUtilities;
import org.jfree.util.UnitType;

/**
 * 圆环图类,改写方法,对此类型的图进行修改
 */

public class ExRingPlot extends RingPlot{


    private static final long serialVersionUID = -188597630253789865L;
    public ExRingPlot(PieDataset dataset) {
        super(dataset);
    }

    @Override
    protected void drawItem(Graphics2D g2, int section, Rectangle2D dataArea, PiePlotState state, int currentPass) {
        PieDataset dataset = getDataset();
        Number n = dataset.getValue(section);
        // A null value returns before setLatestAngle, so the next section starts at the same
        // angle.
        if (n == null) {
            return;
        }
        double value = n.doubleValue();
        double angle1 = 0.0;
        double angle2 = 0.0;

        Rotation direction = getDirection();
        // For example, value 25 of total 100, drawn clockwise from 90, gives angle2 = 90 - 90 = 0,
        // an extent of -90.
        if (direction == Rotation.CLOCKWISE) {
            angle1 = state.getLatestAngle();
            angle2 = angle1 - value / state.getTotal() * 360.0;
        } else if (direction == Rotation.ANTICLOCKWISE) {
            angle1 = state.getLatestAngle();
            angle2 = angle1 + value / state.getTotal() * 360.0;
        } else {
            throw new IllegalStateException("Rotation type not recognised.");
        }
        double angle = (angle2 - angle1);
        // Sections too thin to draw are skipped, but they still advance the latest angle at the
        // end.
        if (Math.abs(angle) > getMinimumArcAngleToDraw()) {
            Comparable key = getSectionKey(section);
            // ep is this key's explode percent scaled by the largest one, so it lies between 0 and
            // 1. It stays 0 when nothing is exploded.
            double ep = 0.0;
            double mep = getMaximumExplodePercent();
            if (mep > 0.0) {
                ep = getExplodePercent(key) / mep;
            }
            Rectangle2D arcBounds = getArcBounds(state.getPieArea(),
                    state.getExplodedPieArea(), angle1, angle, ep);
            Arc2D arc1 = new Arc2D.Double(arcBounds, angle1, angle, Arc2D.OPEN);
            double depth = getSectionDepth();
            // Relative insets trim by a fraction of the width and height. A depth of 0.2 trims 10%
            // from each side, so the inner ellipse is 80% of the outer one.
            RectangleInsets s = new RectangleInsets(UnitType.RELATIVE, depth / 2, depth / 2, depth / 2, depth / 2);
            Rectangle2D iarcBounds = new Rectangle2D.Double();
            iarcBounds.setRect(arcBounds);
            s.trim(iarcBounds);
            // The inner arc runs backward from the end angle to the start. Appending it with
            // connect=true after the outer arc therefore traces the segment outline as one
            // continuous path.
            Arc2D arc2 = new Arc2D.Double(iarcBounds, angle1 + angle, -angle, Arc2D.OPEN);
            GeneralPath path = new GeneralPath();
            path.moveTo((float) arc1.getStartPoint().getX(), (float) arc1.getStartPoint().getY());
            path.append(arc1.getPathIterator(null), false);
            path.append(arc2.getPathIterator(null), true);
            path.closePath();
            // The inner arc ends at angle1, so this line is the radial edge at the section's
            // start. Pass 2 draws it as a separator.
            Line2D l = new Line2D.Double(arc2.getEndPoint(), arc1.getStartPoint());

            // here we do the drawing - each section of the pie plot is drawn
            // in 3 passes
            if (currentPass == 0) {
                Paint shadowPaint = getShadowPaint();
                double shadowXOffset = getShadowXOffset();
                double shadowYOffset = getShadowYOffset();
                if (shadowPaint != null) {
                    // A hard-coded shadow is painted only when no shadow generator is set.
                    if (getShadowGenerator() == null) {
                        Shape shadow = ShapeUtilities.createTranslatedShape(path, (float) shadowXOffset, (float) shadowYOffset);
                        g2.setPaint(shadowPaint);
                        g2.fill(shadow);
                        g2.fill(shadow);
                    }
                }
            } else if (currentPass == 1) {
                // Gradients are built for every colorMap entry on each call, and only the one for
                // this section's key is used.
                Map<String,Color[]> colorMap = EmbedRingPanel.colorMap;
                double[] f = getPosizitionByAngle(angle1, angle, arc1);
                // The middle stop sits at the inner-to-outer width ratio, for example 0.8 at depth
                // 0.2. RadialGradientPaint needs as many colours as fractions, so each colorMap
                // array must hold exactly three colours.
                final float[] fractions = new float[]{0.0f, (float) (arc2.getWidth() / arc1.getWidth()), 1.0f};

                //求出渐变半径
                float distance = (float) Point2D.distance((float) f[0], (float) f[1], (float) f[2], (float) f[3]);

                Map<Comparable<?>,Paint> paints = new LinkedHashMap<>();
                Set<String> keys = colorMap.keySet();
                for (String String : keys) {
                    Color[] color = colorMap.get(String);
                    RadialGradientPaint paint = new RadialGradientPaint((float) f[0], (float) f[1],
                            distance, fractions, color, MultipleGradientPaint.CycleMethod.REPEAT);
                    paints.put(String, paint);
                }

                Paint p = paints.get(key);
                g2.setPaint(p);
                g2.fill(path);
                // drawArc runs once per drawn section, so its translucent bands stack with the
                // number of sections.
                drawArc(g2, dataArea);

                Paint outlinePaint = lookupSectionOutlinePaint(key);
                Stroke outlineStroke = lookupSectionOutlineStroke(key);
                if (getSectionOutlinesVisible()) {
                    if ((outlinePaint != null) && (outlineStroke != null)) {
                        g2.setPaint(outlinePaint);
                        g2.setStroke(outlineStroke);
                        g2.draw(path);
                    }
                }
                // add an entity for the pie section
                if (state.getInfo() != null) {
                    EntityCollection entities = state.getEntityCollection();
                    if (entities != null) {
                        String tip = null;
                        PieToolTipGenerator tipster = getToolTipGenerator();
                        if (tipster != null) {
                            tip = tipster.generateToolTip(dataset, key);
                        }
                        String url = null;
                        PieURLGenerator urlster = getURLGenerator();
                        if (urlster != null) {
                            url = urlster.generateURL(dataset, key,
                                    getPieIndex());
                        }
                        PieSectionEntity entity = new PieSectionEntity(path,dataset, getPieIndex(), section,
                                key, tip, url);
                        entities.add(entity);
                    }
                }
            } else if (currentPass == 2) {
                // Draw the separators between the sections
                if (getSeparatorsVisible()) {
                    // The inner and outer extensions are multiples of the separator's own length.
                    // See extendLine.
                    Line2D extended = extendLine(l, getInnerSeparatorExtension(),
                            getOuterSeparatorExtension());
                    g2.setStroke(getSeparatorStroke());
                    g2.setPaint(getSeparatorPaint());
                    g2.draw(extended);
                }
            }
        }
        state.setLatestAngle(angle2);
    }
    @Override
    public LegendItemCollection getLegendItems() {
        LegendItemCollection result = new LegendItemCollection();
        PieDataset dataset = getDataset();
        if (dataset == null) {
            return result;
        }
        List keys = dataset.getKeys();
        int section = 0;

        Shape shape = getLegendItemShape();

        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Comparable key = (Comparable) iterator.next();
            Number n = dataset.getValue(key);
            // Null values are included unless nulls are ignored, and zero values unless zeros are
            // ignored. Negative values are never included.
            boolean included = true;
            if (n == null) {
                included = !getIgnoreNullValues();
            } else {
                double v = n.doubleValue();
                if (v == 0.0) {
                    included = !getIgnoreZeroValues();
                } else {
                    included = v > 0.0;
                }
            }
            if (included) {

            	// Keys missing from nameMap get no legend item. Listed keys must also exist in
            	// colorMap with at least three colours, because the third one is the swatch paint.
            	String description = EmbedRingPanel.nameMap.get(key);
            	if(description!=null) {
                Paint paint = EmbedRingPanel.colorMap.get(key)[2];
                String label = description;
                String toolTipText = null;
                if (getLegendLabelToolTipGenerator() != null) {
                    toolTipText = getLegendLabelToolTipGenerator().generateSectionLabel(dataset, key);
                }
                String urlText = null;
                if (getLegendLabelURLGenerator() != null) {
                    urlText = getLegendLabelURLGenerator().generateURL(dataset, key, getPieIndex());
                }
                Paint outlinePaint = lookupSectionOutlinePaint(key);
                Stroke outlineStroke = lookupSectionOutlineStroke(key);
                // The legend shape is shown filled with the swatch paint and outlined with the
                // section outline settings. The line part is hidden.
                LegendItem item = new LegendItem(label, description,toolTipText, urlText, true, shape, true, paint, false, outlinePaint, outlineStroke, false,  new Line2D.Float(), new BasicStroke(), Color.black);
                item.setDataset(getDataset());
                item.setSeriesIndex(dataset.getIndex(key));
                item.setSeriesKey(key);
                result.add(item);
            }

                section++;
            } else {
                section++;
            }
        }
        return result;
    }
    /**
     * The first band is the upper half of the plot-area ellipse (0 to 180 degrees) minus a
     * same-width ellipse inset 9 pixels top and bottom, filled white at 10% alpha. The second uses
     * a 360-degree extent, so it covers the whole ellipse ring at 5% alpha. Drawing happens on a
     * copy of g2, so the composite changes do not reach the caller's Graphics2D.
     */
    private void drawArc(Graphics2D g2, Rectangle2D plotArea) {
        Graphics2D g2copy = (Graphics2D) g2.create();

        Rectangle2D.Double area1 = new Rectangle2D.Double(plotArea.getMinX(), plotArea.getMinY(), plotArea.getWidth(), plotArea.getHeight());
        Arc2D.Double arc = new Arc2D.Double(area1, 0, 180, Arc2D.OPEN);
        Rectangle2D.Double g2area1 = new Rectangle2D.Double(plotArea.getMinX(), plotArea.getMinY() + 10 - 1, plotArea.getWidth(), plotArea.getHeight() - 2 * 9);
        Arc2D.Double g2arc1 = new Arc2D.Double(g2area1, 0, 180, Arc2D.OPEN);

        Area area = new Area(arc);
        Area g2area = new Area(g2arc1);
        area.subtract(g2area);

        g2copy.setPaint(Color.white);
        g2copy.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1F));
        g2copy.fill(area);

        Rectangle2D.Double area2 = new Rectangle2D.Double(plotArea.getMinX(), plotArea.getMinY(), plotArea.getWidth(), plotArea.getHeight());
        Arc2D.Double arc2 = new Arc2D.Double(area2, 180, 360, Arc2D.OPEN);
        Rectangle2D.Double g2area2 = new Rectangle2D.Double(plotArea.getMinX(), plotArea.getMinY() + 10 - 1, plotArea.getWidth(), plotArea.getHeight() - 2 * 9);
        Arc2D.Double g2arc2 = new Arc2D.Double(g2area2, 180, 360, Arc2D.OPEN);

        Area area3 = new Area(arc2);
        Area g2area3 = new Area(g2arc2);
        area3.subtract(g2area3);

        g2copy.setPaint(Color.white);
        g2copy.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.05F));
        g2copy.fill(area3);
    }

    /**
     * Takes the section's mid-angle, angle + angle2/2, and negates the sine because Java2D y grows
     * downward while arc angles turn counterclockwise. For example, start 90 and extent -90 give a
     * mid-angle of 45. On an arc 200 wide centred at (100,100) the inner point is (100.71, 99.29)
     * and the outer point is (172.1, 27.9).
     */
    public static double[] getPosizitionByAngle(double angle, double angle2, Arc2D arc) {
        // 计算弧形中心点
        double centerX = arc.getCenterX();
        double centerY = arc.getCenterY();
        // 返回结果
        double[] xy = new double[4];
        xy[0] = Math.cos(Math.PI / 180 * (angle + angle2 / 2)) + centerX;
        xy[1] = -Math.sin(Math.PI / 180 * (angle + angle2 / 2)) + centerY;
        xy[2] = Math.cos(Math.PI / 180 * (angle + angle2 / 2)) * (arc.getWidth() / 2 + 2) + centerX;
        xy[3] = -Math.sin(Math.PI / 180 * (angle + angle2 / 2)) * (arc.getHeight() / 2 + 2) + centerY;
        return xy;
    }
    /**
     * Each end moves by that multiple of the line's own length. For (0,0)-(10,0) with 0.1 and 0.1,
     * the result is (-1,0)-(11,0).
     */
    public Line2D extendLine(Line2D line, double length1, double length2) {

        if (line == null) {
            throw new IllegalArgumentException("Null 'line' argument.");
        }

        double x0 = line.getX1();
        double x1 = line.getX2();
        double xl = x1 - x0;
        double y0 = line.getY1();
        double y1 = line.getY2();
        double yl = y1 - y0;

        Line2D extended = new Line2D.Double(x0 - length1 * xl, y0 - length1 * yl, x1 + length2 * xl, y1 + length2 * yl);

        return extended;

    }
}
