/*
 * Draws each category value as a pseudo-3D bar and draws the plot outline as a matching bevelled
 * frame. The bar has a flat front rectangle in a per-column colour, a darker right side face, a
 * top face joining the two, and a small triangular patch at the base of the side face. drawItem
 * sizes the bar with the inherited width and length calculations on a data area shrunk by the 3D
 * offsets. It then derives every face corner from that bar rectangle plus the same offsets. Bar
 * and label colours come from colorMap, keyed by the column index as a string, so they depend on
 * the entries filled in the constructor.
 */
package chart.embeddablepanel.realtimebar3d.renderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

public class CustomBarRenderer extends BarRenderer3D {

    private static final long serialVersionUID = 2824764299410656790L;

    /**
     * Colors serving as markers for column
     */
    private Map<String, Color> colorMap = new HashMap<String, Color>();
    
    public CustomBarRenderer() {
        // BarRenderer3D takes the x offset then the y offset, so each bar gets a 16 px horizontal
        // and 12 px vertical depth; colorMap below only has keys "0" to "4", one per column index.
        super(16.0, 12.0);

        // Initializing column color
        colorMap.put("0", Color.red);
        colorMap.put("1", Color.yellow);
        colorMap.put("2", new Color(0x00AAFF));
        colorMap.put("3", Color.green);
        colorMap.put("4", new Color(0xFF007F));
    }

    /**
     * Draw a single data item.
     *
     * @param g2      the graphics device.
     * @param state   the renderer state.
     * @param dataArea  the data plot area.
     * @param plot    the plot.
     * @param domainAxis  the domain axis.
     * @param rangeAxis  the range axis.
     * @param dataset  the data.
     * @param row     the row index (zero-based).
     * @param column  the column index (zero-based).
     * @param pass    the pass index.
     */
    public void drawItem(Graphics2D g2, 
            CategoryItemRendererState state,
            Rectangle2D dataArea, 
            CategoryPlot plot, 
            CategoryAxis domainAxis, 
            ValueAxis rangeAxis,
            CategoryDataset dataset, 
            int row, 
            int column, 
            int pass)
    {
    
        // nothing is drawn for null values...
        Number dataValue = dataset.getValue(row, column);
        // A null cell in the dataset produces no shapes, no label and no entity.
        if (dataValue == null) {
            return;
        }

        double value = dataValue.doubleValue();

        // The area is cut by the 3D offsets (top moved down by yOffset, width reduced by xOffset)
        // so side and top faces, which extend up and right of the bar, stay inside dataArea; e.g.
        // a 400x300 area at (0,0) with offsets 16,12 becomes (0,12,384,288).
        Rectangle2D.Double adjusted = new Rectangle2D.Double(dataArea.getX(),
                dataArea.getY() + getYOffset(), dataArea.getWidth()
                - getXOffset(), dataArea.getHeight() - getYOffset());

        PlotOrientation orientation = plot.getOrientation();

        double barW0 = calculateBarW0(plot, orientation, adjusted, domainAxis,
                state, row, column);

        // Holds the bar's base and end values in data units; the inherited calculation returns
        // null when the bar falls outside the visible range.
        double[] barL0L1 = calculateBarL0L1(value);

        if (barL0L1 == null) {
            return;  // the bar is not visible
        }

        RectangleEdge edge = plot.getRangeAxisEdge();

        double transL0 = rangeAxis.valueToJava2D(barL0L1[0], adjusted, edge);
        double transL1 = rangeAxis.valueToJava2D(barL0L1[1], adjusted, edge);

        // Taking the minimum and absolute difference keeps the rectangle's height positive for
        // negative values or an inverted axis.
        double barL0 = Math.min(transL0, transL1);
        double barLength = Math.abs(transL1 - transL0);

        Rectangle2D bar = null;
        if (orientation == PlotOrientation.HORIZONTAL) {
            bar = new Rectangle2D.Double(barL0, barW0, barLength,
                    state.getBarWidth());
        }
        else {  // vertical
            bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(),
                    barLength);
        }

        

        Paint itemPaint = getItemPaint(row, column);

        g2.setPaint(itemPaint);
        g2.fill(bar);
        
        // Corner coordinates: x0/x3 are the front's left and right edges and x1/x2 the same
        // shifted right by xOffset; y1/y3 are the front's top and bottom and y0/y2 the same
        // shifted up by yOffset; e.g. bar (100,200,20,80) with offsets 16,12 gives x
        // 100,116,136,120 and y 188,200,268,280.
        double x0 = bar.getMinX();
        double x1 = x0 + this.getXOffset();
        double x2 = bar.getMaxX() + this.getXOffset();
        double x3 = bar.getMaxX();

        double y0 = bar.getMinY() - this.getYOffset();
        double y1 = bar.getMinY();
        double y2 = bar.getMaxY() - this.getYOffset();
        double y3 = bar.getMaxY();

        GeneralPath bar3dRight = null;
        // The side face and triangle need a non-zero length; a zero-length bar still gets its top
        // face below.
        if (barLength > 0.0) {
        	bar3dRight = new GeneralPath();
            bar3dRight.moveTo((float) x3, (float) y3);
            bar3dRight.lineTo((float) x3, (float) y1);
            bar3dRight.lineTo((float) x2, (float) y0);
            bar3dRight.lineTo((float) x2, (float) y2);
            bar3dRight.closePath();
            
            // The triangle runs from the front's bottom-right corner along the bottom to x2 scaled
            // by 1.01 and up to the side face's back-bottom corner; with the example corners it is
            // (120,280), (137.36,280), (136,268), so its width grows with the absolute x position.
            GeneralPath bar3dTriangle = new GeneralPath();
            bar3dTriangle.moveTo((float) x3, (float) y3);
            bar3dTriangle.lineTo((float) x2 * 1.01, (float) y3);
            bar3dTriangle.lineTo((float) x2, (float) y2);
            
            // Only a plain Color is darkened for the side face; any other Paint fills the side
            // face unchanged.
            if (itemPaint instanceof Color) {
                g2.setPaint(((Color) itemPaint).darker());
            }
            g2.fill(bar3dRight);
            
            //Draw triangle
            drawRectangularTriangle(g2, bar3dTriangle);
        }
        // Restores the front colour for the top face, a trapezoid from the front's top edge
        // (x0..x3 at y1) back to (x1..x2 at y0).
        g2.setPaint((Color) itemPaint);
        GeneralPath trapezoidal = new GeneralPath();
        trapezoidal.moveTo((float) x0, (float) y1);
        trapezoidal.lineTo((float) x1, (float) y0);
          trapezoidal.lineTo((float) x2, (float) y0);
        trapezoidal.lineTo((float) x3, (float) y1);
        trapezoidal.closePath();
        
        
        g2.fill(trapezoidal);
        // draw the outline...
        if (isDrawBarOutline() && state.getBarWidth() > BAR_OUTLINE_WIDTH_THRESHOLD) {
            // Outlines use the per-item stroke and paint and are drawn only when outlines are
            // enabled and the bar is wider than the inherited threshold.
            g2.setStroke(getItemOutlineStroke(row, column));
            g2.setPaint(getItemOutlinePaint(row, column));
            g2.draw(bar);
            if (bar3dRight != null) {
                g2.draw(bar3dRight);
            }
            if (trapezoidal != null) {
                g2.draw(trapezoidal);
            }
        }

        CategoryItemLabelGenerator generator = getItemLabelGenerator(row,
                column);
        // Labels are positioned against the front rectangle only, with the negative flag telling
        // the label code which side of the bar to use.
        if (generator != null && isItemLabelVisible(row, column)) {
            drawItemLabel(g2, dataset, row, column, plot, generator, bar,
                    (value < 0.0));
        }

        // add an item entity, if this information is being collected
        EntityCollection entities = state.getEntityCollection();
        if (entities != null) {
        	// The hotspot is a hexagon around the front, top and side faces, (x0,y3), (x0,y1),
        	// (x1,y0), (x2,y0), (x2,y2), (x3,y3), so tooltips and clicks register anywhere on the
        	// 3D bar.
        	GeneralPath fontTrapezoidal = new GeneralPath();
        	fontTrapezoidal.moveTo((float) x0, (float) y3);
        	fontTrapezoidal.lineTo((float) x0, (float) y1);
        	fontTrapezoidal.lineTo((float) x1, (float) y0);
        	fontTrapezoidal.lineTo((float) x2, (float) y0);
        	fontTrapezoidal.lineTo((float) x2, (float) y2);
        	fontTrapezoidal.lineTo((float) x3, (float) y3);
        	fontTrapezoidal.closePath();
            addItemEntity(entities, dataset, row, column, fontTrapezoidal);
        }

    }
    
    /**
     * Draw rectangular triangle
     * @param g2
     */
     public void drawRectangularTriangle(Graphics2D g2, GeneralPath bar3dTriangle) {
    	    // Works on a copy of the graphics context so the fixed dark-blue paint does not change
    	    // the caller's g2.
    	    Graphics2D g2tmp = (Graphics2D) g2.create();
    	    
    	    g2tmp.setPaint(new Color(9, 52, 115));
    	    g2tmp.fill(bar3dTriangle);
    }
    
     /**
      * Draw front face.
      * @param g2
      */
     public void drawRectangularFront(Graphics2D g2, Rectangle2D rectangular2D) {
         // Fills the given rectangle with a gradient from fully transparent white at the top-left
         // to partly opaque white at (centerX, centerY * 1.1). Because the absolute y is scaled,
         // the end point depends on where the rectangle sits: e.g. a rectangle at (0,100) sized
         // 40x100 ends the gradient at (20,165).
         Graphics2D g2tmp = (Graphics2D) g2.create();
         
         double rminX = rectangular2D.getMinX();
         double rminY = rectangular2D.getMinY();
         double rcenX = rectangular2D.getCenterX();
         double rcenY = rectangular2D.getCenterY();
         
         double rwidth = rectangular2D.getWidth();
         double rheight = rectangular2D.getHeight();
         
            Color color4gradientFrontface[] = {new Color(0xFFFFFF, true), new Color(0x82FFFFFF, true)};
            float []position4gradientFrontface = new float[]{0.0f, 1.0f};
            
            LinearGradientPaint linearGradientPaintFrontface 
            = new LinearGradientPaint((float)rminX, (float)rminY, (float)rcenX, (float)(rcenY * 1.1), position4gradientFrontface, color4gradientFrontface);
         
            Rectangle2D.Double triangle = new Rectangle2D.Double(rminX, rminY, rwidth, rheight);
         
            g2tmp.setPaint(linearGradientPaintFrontface);
            g2tmp.fill(triangle);
     }
     
     /**
      * Draw top face.
      * @param g2
      */
      public void drawRectangular(Graphics2D g2, Rectangle2D rectangular2D) {
          // Same fill as drawRectangularFront with the two colours swapped, so it goes from partly
          // opaque white to fully transparent, and the gradient end at centerY * 1.2.
          Graphics2D g2tmp = (Graphics2D) g2.create();
          
          double rminX = rectangular2D.getMinX();
          double rminY = rectangular2D.getMinY();
          double rcenX = rectangular2D.getCenterX();
          double rcenY = rectangular2D.getCenterY();
          
          double rwidth = rectangular2D.getWidth();
          double rheight = rectangular2D.getHeight();
          
             Color color4gradientFrontface[] = {new Color(0x82FFFFFF, true), new Color(0xFFFFFF, true)};
             float[] position4gradientFrontface = new float[]{0.0f, 1.0f};
             
             LinearGradientPaint linearGradientPaintFrontface 
             = new LinearGradientPaint((float)rminX, (float)rminY, (float)rcenX, (float)(rcenY * 1.2), position4gradientFrontface, color4gradientFrontface);
          
             Rectangle2D.Double rect = new Rectangle2D.Double(rminX, rminY, rwidth, rheight);
          
             g2tmp.setPaint(linearGradientPaintFrontface);
             g2tmp.fill(rect);
      }

    


    /**
     * Draws the plot outline.
     *
     * @param g2     graphics device.
     * @param plot   the plot being drawn.
     * @param dataArea  the data plot area.
     */
    public void drawOutline(final Graphics2D g2,
                            final CategoryPlot plot,
                            final Rectangle2D dataArea)
    {

        // The frame is a hexagon whose top-left and bottom-right corners are cut by the offsets;
        // e.g. area (0,0,400,300) with offsets 16,12 gives (0,300), (0,12), (16,0), (400,0),
        // (400,288), (384,300), and Math.abs keeps the cuts inward for negative offsets.
        final float x0 = (float) dataArea.getX();
        final float x1 = x0 + (float) Math.abs(this.getXOffset());
        final float x2 = (float) dataArea.getMaxX();
        final float x3 = x2 - (float) Math.abs(this.getXOffset());
        final float y2 = (float) dataArea.getMaxY();
        final float y1 = y2 - (float) Math.abs(this.getYOffset());
        final float y0 = (float) dataArea.getMinY();
        final float y3 = y0 + (float) Math.abs(this.getYOffset());

        final GeneralPath path = new GeneralPath();
        path.moveTo(x0, y2);
        path.lineTo(x0, y3);
        path.lineTo(x1, y0);
        path.lineTo(x2, y0);
        path.lineTo(x2, y1);
        path.lineTo(x3, y2);
        path.closePath();

        final Stroke outlineStroke = plot.getOutlineStroke();
        final Paint outlinePaint = plot.getOutlinePaint();
        // The frame is skipped when the plot has no outline stroke or paint.
        if ((outlineStroke != null) && (outlinePaint != null)) {
            g2.setStroke(outlineStroke);
            g2.setPaint(outlinePaint);
            g2.draw(path);
        }
        
        // The white bottom edge from (x0,y2) to (x3,y2) is drawn in every case with whatever
        // stroke g2 currently holds, and leaves g2's paint set to white.
        g2.setPaint(Color.white);
        Line2D line2d = new Line2D.Float();
        line2d.setLine(x0, y2, x3, y2);
        g2.draw(line2d);
    }

    /**
     * The row is ignored, so every series in a column shares one colour; a column with no key in
     * colorMap gets null.
     */
    public Paint getItemPaint(int row, int column) {
        return colorMap.get(String.valueOf(column));
    }

    /**
     * Labels take the same per-column colour as their bar.
     */
    public Paint getItemLabelPaint(int row, int column) {
        return colorMap.get(String.valueOf(column));
    }

}
