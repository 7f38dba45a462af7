package chart.embeddablepanel.curve.inscrease.render;

import chart.embeddablepanel.curve.inscrease.IncreaseCurvePanel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

/**
 * Draws splines connecting the data point in each series in an XYPlot.
 * It extends the XYSplineRenderer so placing splined in items
 * on a line plot instead of the line segments.
 */
public class ExXYSplineRenderer extends XYSplineRenderer {

    /** Temporary array to hold control points */
    private Vector points;

    /** Number of line segments to use to approximate a Bezier segment */
    private int precision;
    
    /**
     * Constructs a new renderer with the default precision of 5, i.e. each
     * segment of the spline is approximated by 5 line segments.
     */
    public ExXYSplineRenderer() {
        // Five line segments per span between two consecutive collected points.
        this(5);
    }

    /**
     * Constructs a new renderer with the specified precision, i.e. the number
     * of line segments used to approximate a spline segment.
     *
     * @param p  the precision.
     */
    public ExXYSplineRenderer(int p) {
        super();
        // Precision is the divisor when spans are subdivided, so zero or negative values are
        // rejected here and in setPrecision.
        if (p <= 0) {
            throw new IllegalArgumentException("Requires precision > 0.");
        }
        this.precision = p;
    }

    /**
     * Returns the precision (the number of line segments used to approximate a
     * spline segment).
     *
     * @return The precision.
     */
    public int getPrecision() {
        return this.precision;
    }
    
    /**
     * Sets the precision (the number of line segments used to approximate a
     * spline segment) and sends a change event to all registered
     * listeners.
     *
     * @param p  the precision.
     */
    public void setPrecision(int p) {
        if (p <= 0) {
            throw new IllegalArgumentException("Requires p > 0.");
        }
        this.precision = p;
        fireChangeEvent();
    }
  
    /**
     * Initialises the renderer state, resets the collected control points
     * and forces the series line to be drawn as a path.
     *
     * @param g2  the graphics device.
     * @param dataArea  the data area.
     * @param plot  the plot.
     * @param dataset  the dataset.
     * @param info  collects info about the rendering.
     *
     * @return The item renderer state.
     */
    public XYItemRendererState initialise(Graphics2D g2,
                                 Rectangle2D dataArea,
                                 XYPlot plot,
                                 XYDataset dataset,
                                 PlotRenderingInfo info) {

        // The cast is needed because drawPrimaryLineAsPath reads seriesPath from this State type.
        XYLineAndShapeRenderer.State state = (XYLineAndShapeRenderer.State)super.initialise(g2, dataArea, plot, dataset, info);

        // Every item must reach drawItem, including off-screen ones. The spline is built from all
        // points, and the path is only flushed when the series' last item is processed.
        state.setProcessVisibleItemsOnly(false);

        // Points are shared by all series. They are emptied here and after the last item of each
        // series, so series never mix.
        this.points = new Vector();

        // This makes drawItem always take the path branch, which collects points for the spline.
        setDrawSeriesLineAsPath(true);
        
        return state;

    }    

    /**
    * Draws the visual representation of a data item.
    * 
    * @param g2  the graphics device.
    * @param state  the renderer state.
    * @param dataArea  the area in which the data is being drawn.
    * @param info  an optional info collection object to return data back to
    *   the caller.
    * @param plot  the plot (can be used to obtain standard color
    *        information etc).
    * @param domainAxis  the domain axis.
    * @param rangeAxis  the range axis.
    * @param dataset  the dataset.
    * @param series  the series index (zero-based).
    * @param item  the item index (zero-based).
    * @param crosshairState  collects info about the crosshair state for the
    *                    plot.
    * @param pass  pass index.
    */
    public void drawItem(Graphics2D g2,
                          XYItemRendererState state,
                          Rectangle2D dataArea,
                          PlotRenderingInfo info,
                          XYPlot plot,
                          ValueAxis domainAxis,
                          ValueAxis rangeAxis,
                          XYDataset dataset,
                          int series,
                          int item,
                          CrosshairState crosshairState,
                          int pass) {

        // nothing is drawn if the row index is not included in the subset...

        if (!getItemVisible(series, item)) return;

        // Lines are drawn in the line pass and shapes in the later item pass, so shapes sit on top
        // of the curve.
        if (this.isLinePass(pass)) {

            if (getItemLineVisible(series, item)) {
                if (getDrawSeriesLineAsPath()) {

                    drawPrimaryLineAsPath(state, g2, plot, dataset, pass, 
                                          series, item, domainAxis, 
                                          rangeAxis, dataArea);
                }
                else {
                    drawPrimaryLine(state, g2, plot, dataset, pass, series, item, 
                                    domainAxis, rangeAxis, dataArea);
                }
            }
        }

        else if (isItemPass(pass)) {

            EntityCollection entities = null;

            if (info != null) {

                entities = info.getOwner().getEntityCollection();

            }

            drawSecondaryPass(g2, plot, dataset, pass, series, item, domainAxis, 
                              dataArea,rangeAxis, crosshairState, entities);
        }        
    }

    /**
     * Draws the item (shape), value label and entity
     * 
     * @param g2  the graphics device.
     * @param plot  the plot (can be used to obtain standard color
     *              information etc).
     * @param dataset  the dataset.
     * @param pass  pass index.
     * @param row  row index.
     * @param column column index
     * @param domainAxis  the domain axis.
     * @param dataArea  the area in which the data is being drawn.
     * @param rangeAxis  the range axis.
     * @param crosshairState  contains crosshair information for the plot 
     *                        (<code>null</code> permitted).
     * @param entities  contians the entity collection
     */
    protected void drawSecondaryPass(Graphics2D g2,
                                     XYPlot plot,
                                     XYDataset dataset,
                                     int pass,
                                     int row,
                                     int column,
                                     ValueAxis domainAxis,
                                     Rectangle2D dataArea,
                                     ValueAxis rangeAxis,
                                     CrosshairState crosshairState,
                                     EntityCollection entities) {

        Shape entityArea = null;

        // get the data point...
        double x1 = dataset.getXValue(row, column);
        double y1 = dataset.getYValue(row, column);

        // Items with a missing x or y get no shape, label, crosshair update or entity.
        if (!Double.isNaN(y1) && !Double.isNaN(x1)){

            PlotOrientation orientation = plot.getOrientation();
            RectangleEdge domainAxisLocation = plot.getDomainAxisEdge();
            RectangleEdge rangeAxisLocation = plot.getRangeAxisEdge();
            double transX1 = domainAxis.valueToJava2D(x1, dataArea, domainAxisLocation);
            double transY1 = rangeAxis.valueToJava2D(y1, dataArea, rangeAxisLocation);

            // draw the item shape...
                if (getItemShapeVisible(row, column)) {

	                Shape shape = getItemShape(row, column);

	                if (orientation == PlotOrientation.HORIZONTAL) {

	                    // In horizontal plots the range value is the screen x, so the coordinates
	                    // are swapped.
	                    shape = ShapeUtilities.createTranslatedShape(shape,
	                                                                transY1, transX1);
	                }

	                else if (orientation == PlotOrientation.VERTICAL) {

	                    shape = ShapeUtilities.createTranslatedShape(shape,
	                                                                transX1, transY1);
	                }

	                entityArea = shape;
	                 // The entity area is kept even when the shape lies outside the data area.
	                 // Only the painting is skipped.
	                 if (shape.intersects(dataArea)) {

	                     if (getItemShapeFilled(row, column)) {

	                         if (this.getUseFillPaint()) {
	                        	 // radial gradient from white to the series fill colour
	                        	 Paint pt =IncreaseCurvePanel.seriesFillItemColor.get(row);
	                        	 Point2D.Double p = new  Point2D.Double(shape.getBounds().getCenterX(), shape.getBounds().getCenterY());
	                        	 Point2D.Double fp = new  Point2D.Double(shape.getBounds().getCenterX(), shape.getBounds().getCenterY()-5);
	                        	 float r = 5f;
	                        	 float[] dist = { 0.1f, 1.0f };
	                        	 Color[] colors = { Color.white,(Color) pt};
	                        	 RadialGradientPaint p3 = new RadialGradientPaint(p, r , fp,dist, colors, MultipleGradientPaint.CycleMethod.NO_CYCLE);
	                        	 g2.setPaint(p3);
	                         }
	                         else {
	                             g2.setPaint(getItemPaint(row, column));
	                         }
	                         g2.fill(shape);
	                     }

	                     if (getDrawOutlines()) {

	                         if (getUseOutlinePaint()) {
	                             g2.setPaint(getItemOutlinePaint(row, column));
	                         }
	                         else {
	                             g2.setPaint(getItemPaint(row, column));
	                         }

	                         g2.setStroke(getItemOutlineStroke(row, column));
	                         g2.draw(shape);
	                     }

                 }
             }

            // draw the item label (only for the last item of the series)...
            double xx = transX1;
            double yy = transY1;
            if (orientation == PlotOrientation.HORIZONTAL) {
                xx = transY1;
                yy = transX1;
            }
            // Zero counts as positive. The negation passed below marks only values below zero as
            // negative.
            boolean positiveItem = y1 < 0.0 ? false : true;
            if (isItemLabelVisible(row, column)) {
                // Only the last item of the series gets a label, even when labels are visible for
                // every item.
                if(column == (dataset.getItemCount(row)-1))
                drawItemLabel(g2, orientation, dataset, row, column, xx, yy, 
                    !positiveItem);
            }

            // submit the current data point as a crosshair candidate
            updateCrosshairValues(crosshairState, x1, y1,
                    plot.getDomainAxisIndex(domainAxis), plot.getRangeAxisIndex(rangeAxis),
                    transX1, transY1, orientation);

            // add an entity for the item...
            if (entities != null) {
                // Entities are added only for points whose screen position falls inside the data
                // area.
                if (isPointInRect(dataArea, xx, yy)) {
                    addEntity(entities, entityArea, dataset, row, column, xx, yy);
                }
            }
        }        
    }

    /**
     * Draws the series line, when it should be drawn as a spline curve,
     * from item to item.
     * 
     * @param state  the renderer state.
     * @param g2  the graphics device.
     * @param plot  the plot (can be used to obtain standard color
     *        information etc).
     * @param dataset  the dataset.
     * @param pass  pass index.
     * @param series  the series index (zero-based).
     * @param item  the item index (zero-based).
     * @param domainAxis  the domain axis.
     * @param rangeAxis  the range axis.
     * @param dataArea  the area in which the data is being drawn.
     */
    protected void drawPrimaryLineAsPath(XYItemRendererState state,
                                         Graphics2D g2,
                                         XYPlot plot,
                                         XYDataset dataset,
                                         int pass,
                                         int series,
                                         int item,
                                         ValueAxis domainAxis,
                                         ValueAxis rangeAxis,
                                         Rectangle2D dataArea) {

        // get the data points

        RectangleEdge xAxisLocation = plot.getDomainAxisEdge();

        RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

        double x1 = dataset.getXValue(series, item);

        double y1 = dataset.getYValue(series, item);

        double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);

        double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);

        // The check is on the transformed values, so NaN data values are skipped here.
        if (!Double.isNaN(transX1) && !Double.isNaN(transY1)) {

            //------------------------------------------

            // Collect the points for the spline segments

                ControlPoint p;

                if (plot.getOrientation() == PlotOrientation.HORIZONTAL) {

                    p = new ControlPoint((float) transY1, (float) transX1);

                }
                else {

                    p = new ControlPoint((float) transX1, (float) transY1);
                }
            
                // ControlPoint equality compares only the first coordinate. A point whose first
                // coordinate matches any collected point is dropped, whatever its other
                // coordinate. This keeps every spacing u[k] nonzero for the divisions below.
                if (!this.points.contains(p)) this.points.add(p);

            //------------------------------------------

        }

        // if this is the last item, let's draw it...

        if (item == (dataset.getItemCount(series) - 1)) {

            State s = (State)state;

            // With zero or one collected point nothing is drawn, but the list is still reset
            // below.
            if (this.points.size() > 1) {

                // Draw the tesselated spline

                ControlPoint p = (ControlPoint) this.points.get(0);

                s.seriesPath.moveTo(p.x, p.y);

                // Two points cannot define a cubic spline, so they are joined by a straight line.
                if (this.points.size() == 2) {

                    p = (ControlPoint)points.get(1);

                    s.seriesPath.lineTo(p.x, p.y);

                }

                else {
                    // Draw the curves
                    int n = this.points.size();

                    float[] y = new float[n];

                    float[] x = new float[n];

                    float sigx = 0.0f;

                    float sigy = 0.0f;

                    float[] u  = new float[n];

                    float[] r  = new float[n];

                    for(int t=0 ; t<n ;t++) {

                        p = (ControlPoint) points.get(t);

                        x[t] = p.x;

                        y[t] = p.y;

                    }

                    // u[i] is the horizontal spacing between point i-1 and point i. u[0] stays 0
                    // and is never used.
                    for(int i=1; i<=n-1; i++) {

                        u[i] = x[i] - x[i-1];

                    }

                    float[] ck1, ck2, ck3;

                    ck1 = new float[n-1];

                    ck2 = new float[n-1];

                    ck3 = new float[n-1];

                    // One equation is built per interior point k = 1..n-2. r[0] and r[n-1] stay 0,
                    // which fixes the second derivative at both ends to zero. Index 0 of the
                    // coefficient arrays is unused.
                    for (int k=1; k<=n-2; k++) {

                        ck2[k] = (u[k]+u[k+1])/3;

                        ck3[k] = u[k+1]/6;

                        ck1[k] = u[k]/6;

                        // The right-hand side is the change in slope across point k.
                        r[k] = (y[k+1]-y[k])/u[k+1] - (y[k]-y[k-1])/u[k];

                    }

                    // After this call, r[1..n-2] holds the second derivatives at the interior
                    // points.
                    solveTridiag(ck1, ck2, ck3, r, n-2);

                    final float x0 = x[0];

                    final float y0 = y[0];

                    s.seriesPath.moveTo(x0, y0);

                    // Now plot the X spline

                    for (int k=1; k<=n-1; k++) {

                        // Each span is cut into `precision` steps. For example, precision 5 and
                        // u[k] = 20 give dx1 = 4, 8, 12, 16, 20.
                        for (int pt=1; pt<=this.precision; pt++ ) {

                            float dx1, dx2;

                            dx1 = (u[k]*pt)/this.precision;

                            dx2 = (u[k]-dx1);

                            // This is the cubic for span k, evaluated dx1 to the right of point
                            // k-1. When dx1 equals u[k] it gives y[k] exactly, so each span ends
                            // on its data point.
                            float x3 = ((-r[k-1]/6*(dx2+u[k])*dx1 + y[k-1])*dx2 + (-r[k]/6*(dx1+u[k])*dx2 + y[k])*dx1) / u[k];

                            float x4 = x[k-1] + (dx1);

                            // Add the latest point on the curve

                            s.seriesPath.lineTo(x4, x3);

                        }

                    }

                }

                // The spline path is built only when more than one point was collected.
                drawFirstPassShape(g2, pass, series, item, s.seriesPath);
    
            }

            // The points are reset so the next series starts with an empty list.
            this.points = new Vector(); 

        }
    }

    /**
     * Solves the tridiagonal system in place; the solution is written back into r.
     * 
     * @param ck1 left (negative) diagonal
     * @param ck2 main diagonal
     * @param ck3 right (positive) diagonal
     * @param r  right-hand side, replaced by the solution
     * @param n number of unknowns
     */
       private void solveTridiag(float[] ck1,float[] ck2,float[] ck3, float[] r, int n) {

            // This solves the system with indices 1..n, using forward elimination and then back
            // substitution, without pivoting. With positive spacings the main diagonal outweighs
            // the off-diagonals, so no pivot becomes zero. With n = 1 only the single division
            // below runs.
            for (int k=2; k<=n; k++) {

                ck1[k] = ck1[k]/ck2[k-1];

                ck2[k] = ck2[k] - ck1[k]*ck3[k-1];

                r[k] = r[k] - ck1[k]*r[k-1];

            }

            r[n] = r[n]/ck2[n];

            for (int k = n-1; k>=1; k--) {

                r[k]= (r[k] - ck3[k] * r[k+1])/ck2[k];

            }

       }

    /**
     * Two renderers are equal if they are of the same class and their
     * <code>precision</code> attributes are the same.
     *
     * @param obj  the other object.
     *
     * @return A boolean.
     */
    public boolean equals(Object obj) {
        if (obj == this) 
			return true;
        if (!(obj instanceof ExXYSplineRenderer)) 
			return  false;
        ExXYSplineRenderer that = (ExXYSplineRenderer)obj;
        if (this.precision != that.precision) 
			return  false;
        // Precision is checked first, then the inherited renderer settings.
        return  super.equals(obj);
    }


    class ControlPoint {
    
        public float x, y;

        public ControlPoint(float x, float y) {

            this.x = x; this.y = y;

        }

        /**
         * Only x takes part in equality, and y is ignored. The duplicate check on collected points
         * relies on this.
         */
        public boolean equals(Object obj) {

            if (obj == this) 

			    return true;

            if (!(obj instanceof ControlPoint)) 

                return  false;

            ControlPoint cp = (ControlPoint)obj;

            if (this.x != cp.x) 

			    return  false;

            return  true;

        }

    }

}
