package chart.embeddablepanel.curve.contrast.render;

import chart.embeddablepanel.curve.contrast.ContrastCurvePanel;
import chart.embeddablepanel.curve.contrast.model.ContrastCurveDataSet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

/**
 * Spline renderer that gathers each series' screen points and turns them into a natural cubic
 * spline path. Item shapes get a radial gradient, and labels are colored by the sign of the
 * panel's contrast value.
 */
public class ExXYSplineRenderer extends XYSplineRenderer {

	private static final long serialVersionUID = 4840000594193744242L;

	private int precision;

	/**
	 * These are screen-space points for the current series only. The list is replaced in
	 * initialise and after each series' last item.
	 */
	private Vector points;// 记录需要绘制曲线的点

	private ContrastCurvePanel contrastCurvePanel;

	private XYDataset dataset;

	private Map<String, ContrastCurveDataSet> lineMap;

	private List<Paint> seriesFillItemColor = new LinkedList<>();

	public Map<String, ContrastCurveDataSet> getLineMap() {
		return lineMap;
	}

	public void setLineMap(Map<String, ContrastCurveDataSet> lineMap) {
		this.lineMap = lineMap;
	}

	public XYDataset getDataset() {
		return dataset;
	}

	public void setDataset(XYDataset dataset) {
		this.dataset = dataset;
	}

	public List<Paint> getSeriesFillItemColor() {
		return seriesFillItemColor;
	}

	public void setSeriesFillItemColor(List<Paint> seriesFillItemColor) {
		this.seriesFillItemColor = seriesFillItemColor;
	}

	public ContrastCurvePanel getContrastCurvePanel() {
		return contrastCurvePanel;
	}

	public void setContrastCurvePanel(ContrastCurvePanel contrastCurvePanel) {
		this.contrastCurvePanel = contrastCurvePanel;
	}

	public ExXYSplineRenderer(ContrastCurvePanel contrastCurvePanel) {
		// A precision of 5 draws every span between two points as 5 straight segments.
		this(5);
		this.contrastCurvePanel = contrastCurvePanel;
	}

	/**
	 * Creates a new renderer for splined line charts.
	 * 
	 * @param precision
	 *            the precision of the curve (a positive integer).
	 */
	public ExXYSplineRenderer(int precision) {
		super();
		// Precision is later used as a divisor when sampling each span, so it must be positive.
		if (precision <= 0)
			throw new IllegalArgumentException("Requires precision > 0.");
		this.precision = precision;
	}

	public int getPrecision() {
		return this.precision;
	}

	/**
	 * Sets the precision for the samples drawn for each curve segment, and sends a change event to all registered
	 * listeners.
	 * 
	 * @param p
	 *            the precision (a positive integer greater than zero).
	 */
	@Override
	public void setPrecision(int p) {
		if (p <= 0)
			throw new IllegalArgumentException("Requires p > 0.");
		this.precision = p;
		fireChangeEvent();
	}

	@Override
	public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot, XYDataset dataset,
			PlotRenderingInfo info) {

		State state = (State) super.initialise(g2, dataArea, plot, dataset, info);
		// Every item must reach drawItem, including off-screen ones, because the spline is built
		// only when the series' last item arrives.
		state.setProcessVisibleItemsOnly(false);
		points = new Vector();
		// drawItem uses drawPrimaryLineAsPath, where the spline is built, only while this flag is
		// true.
		setDrawSeriesLineAsPath(true);// 如果设置为false ,绘制的线就不是曲线而是折线了
		return state;

	}

	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info,
			XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
			CrosshairState crosshairState, int pass) {

		if (!getItemVisible(series, item))
			return;

		if (isLinePass(pass)) {
			if (getItemLineVisible(series, item)) {
				if (getDrawSeriesLineAsPath()) {
					drawPrimaryLineAsPath(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				} else {
					drawPrimaryLine(state, g2, plot, dataset, pass, series, item, domainAxis, rangeAxis, dataArea);
				}
			}
		} else if (isItemPass(pass)) {
			EntityCollection entities = null;
			// Entities are collected only when rendering info is supplied.
			if (info != null) {
				entities = info.getOwner().getEntityCollection();
			}

			drawSecondaryPass(g2, plot, dataset, pass, series, item, domainAxis, dataArea, rangeAxis, crosshairState,
					entities);
		}

	}

	/**
	 * Draws the secondary pass of the series.
	 * 
	 * @param g2
	 *            the graphics device.
	 * @param plot
	 *            the plot.
	 * @param dataset
	 *            the dataset.
	 * @param pass
	 *            pass index.
	 * @param series
	 *            series index.
	 * @param item
	 *            item index.
	 * @param domainAxis
	 *            the domain (x-) axis.
	 * @param dataArea
	 *            the data area.
	 * @param rangeAxis
	 *            the range (y) axis.
	 * @param crosshairState
	 *            the crosshair state.
	 * @param entities
	 *            the entity collection.
	 */

	protected void drawSecondaryPass(Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series, int item,
			ValueAxis domainAxis, Rectangle2D dataArea, ValueAxis rangeAxis, CrosshairState crosshairState,
			EntityCollection entities) {
		Shape entityArea = null;

		double x1 = dataset.getXValue(series, item);
		double y1 = dataset.getYValue(series, item);

		// An item with a NaN coordinate gets no shape, label, crosshair update or entity.
		if (Double.isNaN(y1) || Double.isNaN(x1)) {
			return;
		}

		PlotOrientation orientation = plot.getOrientation();

		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

		double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);
		double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);

		if (getItemShapeVisible(series, item)) {
			Shape shape = getItemShape(series, item);
			if (orientation == PlotOrientation.HORIZONTAL) {

				// In horizontal orientation the screen axes are swapped, so the range value
				// becomes x.
				shape = ShapeUtilities.createTranslatedShape(shape, transY1, transX1);

			} else if (orientation == PlotOrientation.VERTICAL) {
				shape = ShapeUtilities.createTranslatedShape(shape, transX1, transY1);
			}

			entityArea = shape;

			if (shape.intersects(dataArea)) {
				if (getItemShapeFilled(series, item)) {
					if (this.getUseFillPaint()) {
						// 以第一个序列的线条颜色作径向渐变填充
						Color lineColor = lineMap.get(dataset.getSeriesKey(0)).getLineColor();

						// The gradient is centred on the shape, with its focus 5 px higher and a
						// radius of 5. It runs from white at 0.1 to the line color at 1.0, and
						// NO_CYCLE keeps the line color beyond the radius.
						Point2D.Double Center = new Point2D.Double(shape.getBounds().getCenterX(), shape.getBounds()
								.getCenterY());
						Point2D.Double focus = new Point2D.Double(shape.getBounds().getCenterX(), shape.getBounds()
								.getCenterY() - 5.0);

						float radius = 5.0f;
						float[] dist = { 0.1f, 1.0f };
						Color[] colors = { Color.white, lineColor };
						g2.setPaint(new RadialGradientPaint(Center, radius, focus, dist, colors,
								MultipleGradientPaint.CycleMethod.NO_CYCLE));
					} else {
						g2.setPaint(getItemPaint(series, item));
					}
					g2.fill(shape);
				}
				if (getDrawOutlines()) {
					if (getUseOutlinePaint()) {
						g2.setPaint(getItemOutlinePaint(series, item));
					} else {
						g2.setPaint(getItemPaint(series, item));
					}
					g2.setStroke(getItemOutlineStroke(series, item));
					g2.draw(shape);
				}
			}
		}
		double xx = transX1;
		double yy = transY1;

		if (orientation == PlotOrientation.HORIZONTAL) {
			xx = transY1;
			yy = transX1;
		}
		// draw the item label if there is one...
		if (isItemLabelVisible(series, item)) {
			// A negative y value selects the negative label position.
			drawItemLabel(g2, orientation, dataset, series, item, xx, yy, (y1 < 0.0));
		}

		// draw crosshair values, if necessary
		updateCrosshairValues(crosshairState, x1, y1, plot.getDomainAxisIndex(domainAxis),
				plot.getRangeAxisIndex(rangeAxis), transX1, transY1, orientation);

		// add an entity for the item...
		if (entities != null && isPointInRect(dataArea, xx, yy)) {
			// An entity is added only when the item's screen point lies inside the data area.
			addEntity(entities, entityArea, dataset, series, item, xx, yy);
		}

	}

	@Override
	protected void drawItemLabel(Graphics2D g2, PlotOrientation orientation, XYDataset dataset, int series, int item,
			double x, double y, boolean negative) {
		XYItemLabelGenerator generator = getItemLabelGenerator(series, item);
		if (generator != null) {
			String label = generator.generateLabel(dataset, series, item);
			// The label color follows the sign of the panel's contrast value, not the item's
			// value, and zero counts as positive. contrastCurvePanel must be set, which the int
			// constructor does not do.
			if (getContrastCurvePanel().getContrastValue() >= 0) {
				g2.setPaint(contrastCurvePanel.getP().getPositiveMarkedColor());
			} else {
				g2.setPaint(contrastCurvePanel.getP().getNegativeMarkedColor());

			}
			g2.setFont(getItemLabelFont(series, item));
			Paint paint = null;

			// get the label position..
			ItemLabelPosition position = null;
			if (!negative) {
				position = getPositiveItemLabelPosition(series, item);
			} else {
				position = getNegativeItemLabelPosition(series, item);
			}

			// work out the label anchor point...
			Point2D anchorPoint = calculateLabelAnchorPoint(position.getItemLabelAnchor(), x, y, orientation);

			TextUtilities.drawRotatedString(label, g2, (float) anchorPoint.getX(), (float) anchorPoint.getY(),
					position.getTextAnchor(), position.getAngle(), position.getRotationAnchor());

		}

	}

	/**
	 * Draws the series lines as a path (rather than drawing each line segment separately as in the
	 * {@link XYLineAndShapeRenderer} class). Note that this routine calls the
	 * {@link XYLineAndShapeRenderer#drawFirstPassShape(Graphics2D, int, int, int, Shape)} method where needed, to ensure consistency with the
	 * {@link XYLineAndShapeRenderer} class.
	 * 
	 * @param state
	 *            the renderer state.
	 * @param g2
	 *            the graphics device.
	 * @param plot
	 *            the plot.
	 * @param dataset
	 *            the dataset.
	 * @param pass
	 *            the pass.
	 * @param series
	 *            the series index.
	 * @param item
	 *            the item index.
	 * @param domainAxis
	 *            the x-axis.
	 * @param rangeAxis
	 *            the y-axis.
	 * @param dataArea
	 *            the data area.
	 */
	protected void drawPrimaryLineAsPath(XYItemRendererState state, Graphics2D g2, XYPlot plot, XYDataset dataset,
			int pass, int series, int item, ValueAxis domainAxis, ValueAxis rangeAxis, Rectangle2D dataArea) {

		// get the data points...
		RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		double x1 = dataset.getXValue(series, item);
		double y1 = dataset.getYValue(series, item);
		double transX1 = domainAxis.valueToJava2D(x1, dataArea, xAxisLocation);
		double transY1 = rangeAxis.valueToJava2D(y1, dataArea, yAxisLocation);

		// Points with NaN screen coordinates are left out of the curve.
		if (!Double.isNaN(transX1) && !Double.isNaN(transY1)) {
			ControlPoint xy = new ControlPoint(
					(float) (plot.getOrientation() == PlotOrientation.HORIZONTAL ? transY1 : transX1),
					(float) (plot.getOrientation() == PlotOrientation.HORIZONTAL ? transX1 : transY1));
			// ControlPoint equality compares x only, so a point sharing an earlier point's screen
			// x is dropped even if its y differs. This keeps every spacing in rhs non-zero.
			if (!points.contains(xy)) {
				points.add(xy);
			}
		}
		// The spline for a series is built only once its last item has been collected.
		if (item == dataset.getItemCount(series) - 1) {
			State s = (State) state;
			// if the line has two points, it is drawn as a straight line
			if (points.size() > 1) {
				ControlPoint xy = (ControlPoint) points.get(0);
				s.seriesPath.moveTo(xy.x, xy.y);
				if (points.size() == 2) {
					ControlPoint xy1 = (ControlPoint) points.get(1);
					s.seriesPath.lineTo(xy1.x, xy1.y);
				} else {
					// draw the spline
					int N = points.size();
					float[] x = new float[N];
					float[] y = new float[N];
					float x0 = 0f, y0 = 0f;

					float[] p = new float[N];
					float[] rhs = new float[N];

					for (int k = 0; k < N; k++) {
						ControlPoint xy2 = (ControlPoint) points.get(k);
						x[k] = xy2.x;
						y[k] = xy2.y;
					}
					// rhs[0] stays 0 and is never used as a spacing.
					for (int k = 1; k <= N - 1; k++) {
						rhs[k] = x[k] - x[k - 1];// rhs数组存放相邻点的X轴间距
					}

					// Only indices 1..N-2 are used, one per interior point.
					float[] z = new float[N - 1];
					float[] u = new float[N - 1];
					float[] v = new float[N - 1];
					// These form the tridiagonal system for the interior second derivatives. The
					// end values p[0] and p[N-1] stay 0, which gives a natural spline. Example:
					// for points (0,0), (10,10), (20,0), rhs[1]=rhs[2]=10, u[1]=20/3 and
					// p[1]=-1-1=-2, so solving gives p[1]=-0.3.
					for (int k = 1; k <= N - 2; k++) {
						u[k] = (rhs[k] + rhs[k + 1]) / 3f;
						v[k] = rhs[k + 1] / 6f;
						z[k] = rhs[k] / 6f;
						p[k] = (y[k + 1] - y[k]) / rhs[k + 1] - (y[k] - y[k - 1]) / rhs[k];
					}

					// On return p holds the second derivatives; z and u are overwritten.
					solveTridiag(z, u, v, p, N - 2);

					x0 = x[0]; // Initialize x0 and y0
					y0 = y[0];
					s.seriesPath.moveTo(x0, y0);
					for (int k = 1; k <= N - 1; k++) {
						// Each span is sampled at precision steps, and the last step lands exactly
						// on x[k].
						for (int l = 1; l <= precision; l++) {
							float offset = rhs[k] * l / precision;
							float temp1 = rhs[k] - offset;
							// This is the cubic on span k. At offset=rhs[k], temp1 is 0 and curveY
							// reduces to y[k], so the curve passes through every point.
							float curveY = ((-p[k - 1] / 6 * (temp1 + rhs[k]) * offset + y[k - 1]) * temp1 + (-p[k] / 6
									* (offset + rhs[k]) * temp1 + y[k])
									* offset)
									/ rhs[k];
							float curveX = offset + x[k - 1];
							s.seriesPath.lineTo(curveX, curveY);
						}
					}
				}
				// The finished path is drawn once, with the series paint and stroke.
				drawFirstPassShape(g2, pass, series, item, s.seriesPath);
			}
			// reset points vector
			points = new Vector();
		}
	}

	/**
	 * Solves a set of tridiagonal equations.
	 * 
	 * @param z
	 *            the z values.
	 * @param u
	 *            the u values.
	 * @param v
	 *            the v values.
	 * @param p
	 *            the p values.
	 * @param n
	 *            the number of values.
	 */
	private void solveTridiag(float[] z, float[] u, float[] v, float[] p, int n) {
		// This is forward elimination over the n interior unknowns. For n=1 the loop is skipped
		// and only the division below runs.
		for (int j = 2; j <= n; j++) {
			z[j] /= u[j - 1];
			u[j] -= z[j] * v[j - 1];
			p[j] -= z[j] * p[j - 1];
		}
		p[n] /= u[n];
		// Back substitution leaves the solution in p[1..n].
		for (int j = n - 1; j >= 1; j--) {
			p[j] = (p[j] - v[j] * p[j + 1]) / u[j];
		}
	}

	/**
	 * Tests this instance for equality with an arbitrary object.
	 * 
	 * @param obj
	 *            the object (<code>null</code> permitted).
	 * 
	 * @return A boolean.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ExXYSplineRenderer)) {
			return false;
		}
		ExXYSplineRenderer that = (ExXYSplineRenderer) obj;
		// Renderers with different precision are unequal; the panel, dataset and lineMap are not
		// compared.
		if (this.precision != that.precision) {
			return false;
		}
		return super.equals(obj);
	}

	/**
	 * A screen-space point of the curve being collected.
	 */
	class ControlPoint {
		public float x;
		public float y;

		public ControlPoint(float x, float y) {
			this.x = x;
			this.y = y;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}

			if (!(obj instanceof ControlPoint)) {
				return false;
			}

			ControlPoint that = (ControlPoint) obj;
			// y is not compared, so points at the same screen x count as duplicates.
			if (this.x != that.x) {
				return false;
			}
			return true;
		}
	}

}
