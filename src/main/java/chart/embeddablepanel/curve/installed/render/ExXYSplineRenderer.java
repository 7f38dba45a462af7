package chart.embeddablepanel.curve.installed.render;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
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
 * 对JFreeChart中XYSplineRenderer的扩充
 */
public class ExXYSplineRenderer extends XYSplineRenderer {
	/**
	 * Temporary storage for the points that define the control polygon.
	 */
	private Vector points;
	/** 是否使用大泡泡. */
	private boolean isUseBigBubble;
	/** 放大比例. 默认是1.5 */
	private double scale = 1.5;
	/** 只有最后的数据列才进行放大. */
	private boolean isLastOneChange;

	/**
	 * 获取isLastOneChange
	 *
	 * @return the isLastOneChange
	 */
	public boolean isLastOneChange() {
		return isLastOneChange;
	}

	/**
	 * 设置isLastOneChange
	 *
	 * @param isLastOneChange
	 *            the isLastOneChange to set
	 */
	public void setLastOneChange(boolean isLastOneChange) {
		this.isLastOneChange = isLastOneChange;
	}

	/**
	 * @return the scale
	 */
	public double getScale() {
		return scale;
	}

	/**
	 * @param scale the scale to set
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * @return the isUseBigBubble
	 */
	public boolean isUseBigBubble() {
		return isUseBigBubble;
	}

	/**
	 * @param isUseBigBubble the isUseBigBubble to set
	 */
	public void setUseBigBubble(boolean isUseBigBubble) {
		this.isUseBigBubble = isUseBigBubble;
	}

	/**
	 * The precision.
	 */
	private int precision;

	/**
	 * 设置数值显示标识。<br>
	 * <li>0:表示全部显示</li> <li>1:表示数值增加显示向上箭头，数值减少显示向下箭头，当前数值为0时不显示</li> <li>2:与0相同</li>
	 * 
	 * @param displayValue
	 */
	public void setIfDisplay(int displayValue) {
		DISPLAY_VALUE = displayValue;
	}

	private int DISPLAY_VALUE = 1;

	/**
	 * Creates a new renderer with the default precision setting (5). I.e. each
	 * segment in a curve will be drawn using 5 straight lines.
	 */
	public ExXYSplineRenderer() {
		this(5);
	}

	/**
	 * Creates a new spline renderer with the specified precision (measured in
	 * number of lines used to draw each segment of a curve).
	 * 
	 * @param precision
	 *            the number of straight lines used to draw each segment.
	 */
	public ExXYSplineRenderer(final int precision) {
		super();
		// precision is the divisor in the spline step loop, so it must be positive.
		if (precision <= 0) {
			throw new IllegalArgumentException("Requires precision > 0.");
		}
		this.precision = precision;
	}

	/**
	 * Returns the number of straight lines used to draw each segment of the
	 * curve.
	 * 
	 * @return The number of straight lines used to draw each segment of the
	 *         curve.
	 */
	public int getPrecision() {
		return this.precision;
	}

	/**
	 * Sets the number of straight lines used to draw each segment of each curve
	 * drawn by the renderer.
	 * 
	 * @param p
	 *            The number of straight lines used to draw each segment.
	 */
	@Override
	public void setPrecision(final int p) {
		if (p <= 0) {
			throw new IllegalArgumentException("Requires p > 0.");
		}
		this.precision = p;
		// Notifies listeners so the chart redraws with the new precision.
		fireChangeEvent();
	}

	/**
	 * Initialises the renderer. Here we calculate the view state for this
	 * renderer, based on the current data set.
	 * 
	 * @param g2
	 *            the graphics device.
	 * @param dataArea
	 *            the area in which the data is drawn.
	 * @param plot
	 *            the plot.
	 * @param dataset
	 *            the dataset.
	 * @param info
	 *            collects info about the drawing.
	 * 
	 * @return The renderer state.
	 */
	@Override
	public XYItemRendererState initialise(final Graphics2D g2,
			final Rectangle2D dataArea, final XYPlot plot,
			final XYDataset dataset, final PlotRenderingInfo info) {

		// Cast to the line-and-shape State because drawPrimaryLineAsPath appends to its
		// seriesPath.
		final XYLineAndShapeRenderer.State state = (XYLineAndShapeRenderer.State) super.initialise(g2, dataArea, plot,
				dataset, info);
		// we need to see the whole dataset (since we are interpolating)
		state.setProcessVisibleItemsOnly(false);
		// A fresh point list for every drawing; drawPrimaryLineAsPath fills it item by item.
		this.points = new Vector();
		// spline renderer only draws lines...
		setDrawSeriesLineAsPath(true);
		return state;

	}

	/**
	 * Draws a row.
	 * 
	 * @param g2
	 *            the graphics device.
	 * @param state
	 *            the renderer state.
	 * @param dataArea
	 *            the data area.
	 * @param info
	 *            collects info about the drawing.
	 * @param plot
	 *            the plot.
	 * @param domainAxis
	 *            the domain axis.
	 * @param rangeAxis
	 *            the range axis.
	 * @param dataset
	 *            the dataset.
	 * @param series
	 *            the row (or series) index.
	 * @param item
	 *            the item index.
	 * @param crosshairState
	 *            the crosshair state.
	 * @param pass
	 *            the pass index.
	 */
	@Override
	public void drawItem(final Graphics2D g2, final XYItemRendererState state,
			final Rectangle2D dataArea, final PlotRenderingInfo info,
			final XYPlot plot, final ValueAxis domainAxis,
			final ValueAxis rangeAxis, final XYDataset dataset,
			final int series, final int item, final CrosshairState crosshairState,
			final int pass) {

		if (!getItemVisible(series, item)) {
			return;
		}

		if (isLinePass(pass)) {
			if (getItemLineVisible(series, item)) {
				if (getDrawSeriesLineAsPath()) {
					drawPrimaryLineAsPath(state, g2, plot, dataset, pass,
							series, item, domainAxis, rangeAxis, dataArea);
				} else {
					drawPrimaryLine(state, g2, plot, dataset, pass, series,
							item, domainAxis, rangeAxis, dataArea);
				}

			}
		} else if (isItemPass(pass)) {
			EntityCollection entities = null;
			if (info != null) {
				entities = info.getOwner().getEntityCollection();
			}

			drawSecondaryPass(g2, plot, dataset, pass, series, item,
					domainAxis, dataArea, rangeAxis, crosshairState, entities);
		}
	}

	/**
	 * Draws the second pass for an item - you should override this method to
	 * draw additional items for each data item on a chart, for example, this
	 * method is overridden in the StandardXYItemRenderer class to add support
	 * for drawing item labels.
	 * 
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
	 *            the domain axis.
	 * @param dataArea
	 *            the area within which data can be drawn.
	 * @param rangeAxis
	 *            the range axis.
	 * @param crosshairState
	 *            the crosshair state.
	 * @param entityCollection
	 *            the entity collection.
	 * 
	 */
	protected void drawSecondaryPass(final Graphics2D g2, final XYPlot plot,
			final XYDataset dataset, final int pass, final int series, final int item,
			final ValueAxis domainAxis, final Rectangle2D dataArea,
			final ValueAxis rangeAxis, final CrosshairState crosshairState,
			final EntityCollection entityCollection) {

		Shape entityArea = null;
		final double x1 = dataset.getXValue(series, item);
		final double y1 = dataset.getYValue(series, item);
		// item pass - we only handle shapes and items at the moment...

		if (Double.isNaN(y1) || Double.isNaN(x1)) {
			return;
		}

		final PlotOrientation orientation = plot.getOrientation();
		final RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		final RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
		final double transX1 = domainAxis.valueToJava2D(x1, dataArea,
				xAxisLocation);
		final double transY1 = rangeAxis.valueToJava2D(y1, dataArea,
				yAxisLocation);

		// draw the item...
		if (getItemShapeVisible(series, item)) {
			Shape shape = getItemShape(series, item);
			if (orientation == PlotOrientation.VERTICAL) {
				shape = ShapeUtilities
						.createTranslatedShape(shape, transX1, transY1);
			} else if (orientation == PlotOrientation.HORIZONTAL) {
				shape = ShapeUtilities
						.createTranslatedShape(shape, transY1, transX1);
			}
			entityArea = shape;
			// entityArea is kept even when the shape falls outside the data area; only the
			// painting is skipped.
			if (shape.intersects(dataArea)) {
				if (getItemShapeFilled(series, item)) {
					if (this.getUseFillPaint()) {
						// ---使用球形图---

						Paint p = this.getSeriesFillItemColor().get(
								series);
						if (isUseBigBubble()) {
							final Rectangle2D rectangle2D = shape
									.getBounds2D();

							// 这里做成比例放大
							double temp = 1.0;
							if (this.isLastOneChange) { // 如果设定只对最后一个数据点进行放大
								if (item == dataset.getItemCount(series) - 1) {
									// Only the last item is scaled; every other bubble keeps
									// factor 1.0.
									temp = this.getScale();
								}
							} else { // 默认是每个数据点依次放大
								// Bubbles grow linearly with the item index. With the default
								// scale 1.5, item 0 keeps its size and item 2 is 1 + 2 * 1.5 = 4
								// times as wide.
								temp = 1 + item * this.getScale();
							}
							final double a = temp * rectangle2D.getWidth();
							final double b = temp * rectangle2D.getHeight();
							final Ellipse2D.Double tempShape = new Ellipse2D.Double();
							// Giving the centre plus half of a and b as the corner yields an
							// ellipse exactly a wide and b high around the original centre.
							tempShape.setFrameFromCenter(
									rectangle2D.getCenterX(),
									rectangle2D.getCenterY(),
									rectangle2D.getCenterX() + a / 2,
									rectangle2D.getCenterY() + b / 2);

							// Wrapped as a Path2D because getBorderPaint and the shading helpers
							// take a Path2D.
							shape = new Path2D.Double(tempShape);

							// 最后一个泡泡使用lastColumnColor
							if (item == dataset.getItemCount(series) - 1) {
								// For the last item, lastColumnColor replaces the series colour,
								// and it is also used for the highlight and the lower shading.
								p = this.getLastColumnColor();
							}

							g2.setPaint(getBorderPaint((Color) p,
									(Path2D) shape));

							g2.fill(shape);

							// 高光只叠加在已绘制的泡泡范围内
							final Composite oldComp = g2.getComposite();
							g2.setComposite(AlphaComposite.getInstance(
									AlphaComposite.SRC_IN, 1.0f));

							// The copies these helpers make with g2.create() inherit the SRC_IN
							// composite set above.
							createHighShape(g2, (Path2D) shape,
									(Color) p);
							createLowerShape(g2, (Path2D) shape,
									(Color) p);

							// Restored before the outline so the outline and later items draw
							// normally.
							g2.setComposite(oldComp);
						} else {
							// 使用普通气泡类型
							final Point2D centerPoint = new Point2D.Double(shape
									.getBounds().getCenterX(), shape.getBounds()
									.getCenterY());
							final Point2D focusPoint = new Point2D.Double(shape
									.getBounds().getCenterX(), shape.getBounds()
									.getCenterY()
									- 5);
							// A fixed 5-pixel gradient radius with the focus 5 pixels above the
							// centre, independent of the shape size.
							final float radius = 5;
							final float[] dist = { 0.1f, 1.0f };
							final Color[] colors = { Color.white,
									(Color) p };
							g2.setPaint(new RadialGradientPaint(centerPoint,
									radius, focusPoint, dist, colors,
									MultipleGradientPaint.CycleMethod.NO_CYCLE));

							g2.fill(shape);
						}
					} else {
						g2.setPaint(getItemPaint(series, item));
						g2.fill(shape);
					}
				}
				if (getDrawOutlines()) {
					if (this.getUseOutlinePaint()) {
						g2.setPaint(getItemOutlinePaint(series, item));
					} else {
						g2.setPaint(getItemPaint(series, item));
					}
					g2.setStroke(getItemOutlineStroke(series, item));
					g2.draw(shape);
				}
			}
		}

		// Label and entity anchors use screen x/y, so the values are swapped for horizontal plots.
		double xx = transX1;
		double yy = transY1;
		if (orientation == PlotOrientation.HORIZONTAL) {
			xx = transY1;
			yy = transX1;
		}

		// draw the item label if there is one...
		if (isItemLabelVisible(series, item)) {
			// The last argument selects the label position used for negative values.
			drawItemLabel(g2, orientation, dataset, series, item, xx, yy,
					(y1 < 0.0));
		}

		final int domainAxisIndex = plot.getDomainAxisIndex(domainAxis);
		final int rangeAxisIndex = plot.getRangeAxisIndex(rangeAxis);
		updateCrosshairValues(crosshairState, x1, y1, domainAxisIndex,
				rangeAxisIndex, transX1, transY1, orientation);

		// add an entity for the item...
		if (entityCollection != null && isPointInRect(dataArea, xx, yy)) {
			addEntity(entityCollection, entityArea, dataset, series, item, xx,
					yy);
		}
	}

	/**
	 * 创建泡泡形状的下半部分对象.
	 * 
	 * @param g2
	 *            Graphics
	 * @param shape
	 *            circle shape
	 * @param color
	 *            color of current circle
	 */
	private void createLowerShape(final Graphics2D g2, final Path2D shape, final Color color) {
		final Point2D centerPoint = new Point2D.Double(shape.getBounds2D().getCenterX(),
				shape.getBounds2D().getCenterY());
		// 计算半径
		final double r = shape.getBounds2D().getWidth() / 2.0;
		final Graphics2D g = (Graphics2D) g2.create();
		// 根据中点和半径建立对象
		final int x = (int) centerPoint.getX();
		final int y = (int) centerPoint.getY();
		final Rectangle2D.Double rect1 = new Rectangle2D.Double(x - 1.1 * r,
				y - 1.1 * r, r * 2.0, r * 2.0);
		// Arc angles start at 3 o'clock, and -85 sweeps clockwise on screen toward 6 o'clock.
		// Together with arc2, which runs from -80 back up by 82 degrees on a smaller, offset box,
		// this closes a crescent along the lower right edge.
		final Arc2D.Double arc1 = new Arc2D.Double(rect1, 0, -85,
				Arc2D.OPEN);
		final Rectangle2D.Double rect2 = new Rectangle2D.Double(x - 1.2 * r,
				y - 0.9 * r, r * 1.8, r * 1.8);
		final Arc2D.Double arc2 = new Arc2D.Double(rect2, -80, 82,
				Arc2D.OPEN);

		final GeneralPath path = new GeneralPath();
		final Point2D start = arc1.getStartPoint();
		path.moveTo(start.getX(), start.getY());
		path.append(arc1.getPathIterator(null), true);

		final Point2D p = arc2.getStartPoint();

		path.lineTo(p.getX(), p.getY());
		path.append(arc2.getPathIterator(null), true);

		path.closePath();

		// 添加渐变
		g.setPaint(createLowPaint(centerPoint, color, r));
		g.fill(path);

	}

	private Paint createLowPaint(final Point2D centerPoint, final Color color, final double r) {
		// 建立实心渐进对象
		final Point2D.Double focusPoint = new Point2D.Double(centerPoint.getX(), centerPoint.getY());
		final float[] dist = { 0, 0.8f };
		final Color[] colors = { Color.WHITE, color };
		final Point2D.Double gradiencetCenter = new Point2D.Double(
				centerPoint.getX() + (r * 0.7), centerPoint.getY()
						+ (r * 0.8));
		// The gradient circle is centred on the bubble, and the focus sits 0.7r to the right and
		// 0.8r below it. That is about 1.06r away, outside the circle, so RadialGradientPaint
		// moves the focus just inside the rim.
		final Paint p = new RadialGradientPaint(focusPoint, (float) r,
				gradiencetCenter, dist, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE);
		return p;
	}

	/**
	 * 创建泡泡的高光部分.
	 * 
	 * @param g2
	 *            图形句柄
	 * @param shape
	 *            泡泡形状
	 * @param color
	 *            泡泡颜色
	 * 
	 */
	private void createHighShape(final Graphics2D g2, final Path2D shape,
			final Color color) {

		final Point2D centerPoint = new Point2D.Double(shape.getBounds2D()
				.getCenterX(), shape.getBounds2D().getCenterY());
		final double r = shape.getBounds2D().getWidth() / 2.0;
		final Graphics2D g = (Graphics2D) g2.create();
		final Point2D.Double focusPoint = new Point2D.Double(centerPoint.getX(),
				centerPoint.getY() - 0.5 * r);
		final float[] dist = { 0.0f, 0.6f };
		final Color[] colors = { Color.WHITE, color };
		final Point2D.Double gradiencetCenter = new Point2D.Double(
				centerPoint.getX() - (r * 0.1), centerPoint.getY()
						- (r * 0.5));
		// A circle of radius 0.9r centred 0.5r above the bubble centre, with the focus 0.1r to its
		// left. White fades into the bubble colour by 60% of the radius.
		final RadialGradientPaint paint = new RadialGradientPaint(focusPoint,
				(float) (r * 0.90), gradiencetCenter, dist, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE);

		final Shape gxx = createHighlightShape(centerPoint, r);
		g.setPaint(paint);
		g.fill(gxx);

	}

	/**
	 * 创建泡泡的高光区域.
	 * 
	 * @param centerPoint
	 *            中点
	 * @param r
	 *            半径
	 * @return 高光区域
	 */
	private Shape createHighlightShape(final Point2D centerPoint, final double r) {
		final int x = (int) centerPoint.getX();
		final int y = (int) centerPoint.getY();
		// Four circles of radius 0.85r: one at the centre, one 0.85r higher, and two between them
		// shifted 0.17r left and right. Their intersection is a small lens in the upper half, used
		// as the highlight. The centre is truncated to whole pixels first.
		final double r1 = r * 0.85;
		final double x1 = x - r1;
		final double y1 = y - r1;
		final double y3 = y - r1 - r1;

		final Ellipse2D.Double ell21 = new Ellipse2D.Double(x1, y1, r1 * 2.0,
				r1 * 2.0);
		final Ellipse2D.Double ell22 = new Ellipse2D.Double(x1, y3, r1 * 2.0,
				r1 * 2.0);
		final Ellipse2D.Double ell23 = new Ellipse2D.Double(x1 - 0.2 * r1,
				(y1 + y3) / 2, r1 * 2.0, r1 * 2.0);
		final Ellipse2D.Double ell24 = new Ellipse2D.Double(x1 + 0.2 * r1,
				(y1 + y3) / 2, r1 * 2.0, r1 * 2.0);
		final Area a1 = new Area(ell21);
		a1.intersect(new Area(ell22));
		a1.intersect(new Area(ell23));
		a1.intersect(new Area(ell24));
		return a1;
	}

	/**
	 * 颜色渐进.
	 * 
	 * @param color
	 *            对象颜色
	 * @param shape
	 *            形状
	 * @return Paint
	 */
	private Paint getBorderPaint(final Color color, final Path2D shape) {
		final double r = shape.getBounds2D().getWidth() / 2.0;
		// 建立渐进对象
		final Point2D.Double c1 = new Point2D.Double(shape.getBounds2D()
				.getCenterX(), shape.getBounds2D().getCenterY());
		// The colour stays solid out to 70% of 1.2r and fades to near-white at 1.2r. For r = 10 it
		// is solid to 8.4 px, so the bubble edge at 10 px is only partly faded.
		final float[] dist = { 0.7f, 1.0f };
		final Color[] colors = {
				color, new Color(250, 250, 250) };
		final Point2D.Double c2 = new Point2D.Double(shape.getBounds2D()
				.getCenterX(), shape.getBounds2D().getCenterY());
		final RadialGradientPaint paint = new RadialGradientPaint(c1,
				(float) (r * 1.2), c2, dist, colors,
				MultipleGradientPaint.CycleMethod.NO_CYCLE);
		return paint;
	}

	/**
	 * Method for drawing arrow, global method
	 * 
	 * @param g2
	 *            drawing graphics object
	 * @param dataset
	 *            dataset
	 * @param series
	 *            row number
	 * @param item
	 *            column number
	 * @param dataArea
	 *            plot area
	 * @param shape
	 *            current graphics object
	 */
	private void drawArrow(final Graphics2D g2, final XYDataset dataset,
			final int series, final int item, final Rectangle2D dataArea,
			final Shape shape) {
		if (item == 0) {// 第一个泡泡,不画箭头
			return;
		}

		// 判断趋势，//series表示第几行
		final Number valueNumber = dataset.getY(series, item - 1);
		final Number currentValue = dataset.getY(series, item);

		if (valueNumber == null) {// 前一个泡泡背数据丢了.
			return;
		}

		final int width = 25;// 整个箭头的宽度
		final double height = 55; // 整个箭头的高度
		final double x = shape.getBounds().getCenterX() - (height + 20); // 箭头离中心的距离
		// Each series gets its own row of arrow boxes, 30 pixels apart, counted from the top of
		// the data area.
		final double y = dataArea.getMinY() + series * (width + 5);

		// 获得泡泡颜色
		final Paint p = getItemPaint(series, item);
		// 获得泡泡数值差值
		String txt = Math.round(Math.abs(currentValue.doubleValue()
				- valueNumber.doubleValue()))
				+ "";

		// Mode 1 draws nothing when the current value is 0. Modes 0 and 2 always draw, and any
		// other value draws nothing.
		if (DISPLAY_VALUE == 1) {
			if (valueNumber.doubleValue() < currentValue.doubleValue()) {
				if (currentValue.doubleValue() != 0.0d) {
					drawArrowAndLabel(g2, x, y, height, width, p, txt, 1);
				}
			} else if (valueNumber.doubleValue() > currentValue.doubleValue()) {
				if (currentValue.doubleValue() != 0.0d) {
					drawArrowAndLabel(g2, x, y, height, width, p, txt, -1);
				}
			} else {
				if (currentValue.doubleValue() != 0.0d) {
					drawArrowAndLabel(g2, x, y, height, width, p, txt, 0);
				}
			}

		} else if (DISPLAY_VALUE == 0) {
			if (valueNumber.doubleValue() < currentValue.doubleValue()) {
				// 上涨
				drawArrowAndLabel(g2, x, y, height, width, p, txt, 1);
			} else if (valueNumber.doubleValue() > currentValue.doubleValue()) {
				// 下跌
				drawArrowAndLabel(g2, x, y, height, width, p, txt, -1);
			} else {
				drawArrowAndLabel(g2, x, y, height, width, p, txt, 0);
			}
		} else if (DISPLAY_VALUE == 2) {
			if (valueNumber.doubleValue() < currentValue.doubleValue()) {
				drawArrowAndLabel(g2, x, y, height, width, p, txt, 1);

			} else if (valueNumber.doubleValue() > currentValue.doubleValue()) {
				drawArrowAndLabel(g2, x, y, height, width, p, txt, -1);
			} else {
				drawArrowAndLabel(g2, x, y, height, width, p, txt, 0);
			}
		}

	}

	private void drawArrowAndLabel(final Graphics2D g2, final double x,
			final double y, final double height, final double width, final Paint p,
			final String txt, final int dir) {
		final int t = 2; // gap
		final int m = 2; // small gap
		final int a1 = 8;
		final int a2 = 14;
		final int a3 = 8;

		final Rectangle2D.Double rec1 = new Rectangle2D.Double(x, y, height,
				width);
		// p must be a Color, since the darker and brighter shades are derived from it.
		g2.setPaint(((Color) p).darker());
		g2.draw(rec1);
		g2.setPaint(p);
		g2.fill(rec1);

		// dir 1 draws an up arrow, -1 a down arrow, and anything else two flat bars. With a2 = 14
		// and a1 = 8, the integer divisions give a head from x + 2 to x + 16 with its tip at x +
		// 9, and a shaft from x + 5 to x + 13.
		if (dir == 1) {
			// 向上的箭头是上边输 0 顺时针跟新方向画,
			final GeneralPath path = new GeneralPath();
			path.moveTo(x + m + a2 / 2, y + t);
			path.lineTo(x + m, y + t + a3);
			path.lineTo(x + m + (a2 - a1) / 2, y + t + a3);
			path.lineTo(x + m + (a2 - a1) / 2, y + height - t);
			path.lineTo(x + m + a2 - (a2 - a1) / 2, y + height - t);
			path.lineTo(x + m + a2 - (a2 - a1) / 2, y + t + a3);
			path.lineTo(x + m + a2, y + t + a3);
			path.closePath();

			g2.setPaint(((Color) p).darker());

			g2.draw(path);
			g2.setPaint(((Color) p).brighter());

			g2.fill(path);

		} else if (dir == -1) {
			// 向下的箭头是上边输 width 逆时针跟新方向画,
			final GeneralPath path = new GeneralPath();
			path.moveTo(x + m + a2 / 2, y + height - t);
			path.lineTo(x + m, y + height - t - a3);
			path.lineTo(x + m + (a2 - a1) / 2, y + height - t - a3);
			path.lineTo(x + m + (a2 - a1) / 2, y + t);
			path.lineTo(x + m + a2 - (a2 - a1) / 2, y + t);
			path.lineTo(x + m + a2 - (a2 - a1) / 2, y + height - t - a3);
			path.lineTo(x + m + a2, y + height - t - a3);

			path.closePath();

			g2.setPaint(((Color) p).darker());

			g2.draw(path);
			g2.setPaint(((Color) p).brighter());

			g2.fill(path);

		} else {
			// 平
			final double hh = (height - t * 2) / 5.0;

			final Rectangle2D.Double rec2 = new Rectangle2D.Double(x + m,
					y + t + hh, a2, hh);
			final Rectangle2D.Double rec3 = new Rectangle2D.Double(x + m,
					y + t + hh * 3, a2, hh);

			g2.setPaint(((Color) p).darker());

			g2.draw(rec2);
			g2.draw(rec3);
			g2.setPaint(((Color) p).brighter());

			g2.fill(rec2);
			g2.fill(rec3);
		}

		// 画数据

		g2.setPaint(Color.black);
		g2.setFont(new Font("微软雅黑", Font.BOLD, 12));
		g2.drawString(txt, (int) (x + m * 2 + a2 + 5), (int) (y + t + height
				/ 2.0 + 2));

	}

	/**
	 * Draws a line passing through the data points for the current series.
	 * 
	 * @param state
	 *            the renderer state.
	 * @param g2
	 *            the graphics device.
	 * @param plot
	 *            the plot to which the renderer belongs.
	 * @param dataset
	 *            the dataset.
	 * @param pass
	 *            the pass.
	 * @param series
	 *            the series index.
	 * @param item
	 *            the item index.
	 * @param domainAxis
	 *            the horizontal axis.
	 * @param rangeAxis
	 *            the vertical axis.
	 * @param dataArea
	 *            the area inside the axes.
	 */
	protected void drawPrimaryLineAsPath(final XYItemRendererState state,
			final Graphics2D g2, final XYPlot plot, final XYDataset dataset,
			final int pass, final int series, final int item,
			final ValueAxis domainAxis, final ValueAxis rangeAxis,
			final Rectangle2D dataArea) {

		final RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
		final RectangleEdge yAxisLocation = plot.getRangeAxisEdge();

		// get the current data point...
		final double x1 = dataset.getXValue(series, item);
		final double y1 = dataset.getYValue(series, item);
		final double transX1 = domainAxis.valueToJava2D(x1, dataArea,
				xAxisLocation);
		final double transY1 = rangeAxis.valueToJava2D(y1, dataArea,
				yAxisLocation);

		if (!Double.isNaN(transX1) && !Double.isNaN(transY1)) {
			final float x = (float) transX1;
			final float y = (float) transY1;
			ControlPoint point = null;
			if (plot.getOrientation() == PlotOrientation.HORIZONTAL) {
				// In horizontal orientation the domain maps to screen y, so the coordinates are
				// swapped here. A ControlPoint therefore always holds screen x and y.
				point = new ControlPoint(y, x);
			} else if (plot.getOrientation() == PlotOrientation.VERTICAL) {
				point = new ControlPoint(x, y);
			}
			// ControlPoint.equals compares x only, so a second point at the same screen x is
			// dropped here. This keeps every h[i] in the spline non-zero, and the interpolation
			// divides by h[i].
			if (!this.points.contains(point)) {
				this.points.add(point);
			}
		}

		// The curve is built only when the last item of the series arrives; earlier calls just
		// collect points. Items with NaN coordinates are skipped, but that does not stop this
		// step.
		final boolean lastItem = item == (dataset.getItemCount(series) - 1);

		if (lastItem) {
			final State s1 = (State) state;
			if (this.points.size() > 1) {
				// create the function that we'll draw...
				ControlPoint point = (ControlPoint) this.points.get(0);
				s1.seriesPath.moveTo(point.x, point.y);
				if (this.points.size() == 2) { // draw a straight line if
					// there are only two
					// points
					point = (ControlPoint) this.points.get(1);
					s1.seriesPath.lineTo(point.x, point.y);
				} else { // use cubic spline interpolation for
					// three or more points
					final int n = this.points.size();
					final float[] y = new float[n];
					final float[] x = new float[n];
					float sig = 0.0f;
					float p = 0.0f;
					final float[] u = new float[n];
					final float[] h = new float[n];
					for (int i = 0; i < n; i++) {
						point = (ControlPoint) this.points.get(i);
						x[i] = point.x;
						y[i] = point.y;
					}
					for (int i = 1; i <= n - 1; i++) {
						h[i] = x[i] - x[i - 1];
					}
					// Sized n - 1 so that indices 1..n-2 exist. Index 0 stays unused to match the
					// 1-based solver.
					final float[] a = new float[n - 1];
					final float[] b = new float[n - 1];
					final float[] c = new float[n - 1];
					for (int i = 1; i <= n - 2; i++) {
						b[i] = (h[i] + h[i + 1]) / 3f;
						c[i] = h[i + 1] / 6f;
						a[i] = h[i] / 6f;
						u[i] = (y[i + 1] - y[i]) / h[i + 1]
								- (y[i] - y[i - 1]) / h[i];
					}
					// Only rows 1..n-2 are solved. u[0] and u[n-1] stay 0, which fixes the curve's
					// second derivative at zero at both ends. After the call u holds the second
					// derivatives rather than the right-hand sides. With n = 3 a single equation
					// is solved: u[1] = u[1] / b[1].
					solveTridiag(a, b, c, u, n - 2);
					float xx = x[0];
					float yy = y[0];
					s1.seriesPath.moveTo(xx, yy);
					for (int i = 1; i <= n - 1; i++) {
						for (int m = 1; m <= this.precision; m++) {
							// sig runs from h[i]/precision up to h[i], so the last step lands
							// exactly on the data point (p = 0 gives yy = y[i]). Example: h[i] =
							// 10 and precision 5 give sig = 2, 4, 6, 8, 10.
							sig = h[i] * m / this.precision;
							p = h[i] - sig;
							// Cubic spline value between x[i-1] and x[i], built from the second
							// derivatives u[i-1] and u[i] returned by the tridiagonal solve.
							yy = ((-u[i - 1] / 6f * (p + h[i]) * sig + y[i - 1])
									* p + (-u[i] / 6f * (sig + h[i]) * p + y[i])
									* sig)
									/ h[i];
							xx = x[i - 1] + sig;
							s1.seriesPath.lineTo(xx, yy);
						}
					}
				}
				// Strokes the finished path once per series.
				drawFirstPassShape(g2, pass, series, item, s1.seriesPath);
			}
			// Cleared after each series so its points never reach the next series' curve. The list
			// is cleared even when fewer than two points were collected and nothing was drawn.
			this.points = new Vector();
		}

	}

	/**
	 * Solves a set of tridiagonal equations.
	 * 
	 * @param a1
	 *            tridiagonal matrix entries.
	 * @param b1
	 *            the diagonal entries.
	 * @param c1
	 *            the other tridiagonal entries.
	 * @param r1
	 *            right hand side of eqautions.
	 * @param n
	 *            number of equations to solve.
	 */
	private void solveTridiag(final float[] a1, final float[] b1, final float[] c1, final float[] r1,
			final int n) {
		int j;
		// Forward elimination of the Thomas algorithm, 1-based, so index 0 of every array is never
		// read. a1, b1 and r1 are overwritten and the solution ends up in r1. This needs n >= 1
		// and non-zero pivots in b1.
		for (j = 2; j <= n; j++) {
			a1[j] /= b1[j - 1];
			b1[j] -= a1[j] * c1[j - 1];
			r1[j] -= a1[j] * r1[j - 1];
		}
		r1[n] /= b1[n];
		// Back substitution runs from the last unknown toward the first.
		for (j = n - 1; j >= 1; j--) {
			r1[j] = (r1[j] - c1[j] * r1[j + 1]) / b1[j];
		}
	}

	/**
	 * Tests this renderer for equality with another object.
	 * 
	 * @param obj
	 *            the object.
	 * 
	 * @return <code>true</code> or <code>false</code>.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ExXYSplineRenderer)) {
			return false;
		}

		final ExXYSplineRenderer that = (ExXYSplineRenderer) obj;
		if (this.precision != that.precision) {
			return false;
		}
		return super.equals(obj);
	}

	/**
	 * 一个控制节点数据的保存的包装类
	 */
	class ControlPoint {

		public float x;

		public float y;

		public ControlPoint(final float x1, final float y1) {
			this.x = x1;
			this.y = y1;
		}

		/**
		 * 只比较x坐标.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof ControlPoint)) {
				return false;
			}
			final ControlPoint that = (ControlPoint) obj;
			if (this.x != that.x) {
				return false;
			}
			return true;
		}
	}

	/** The series fill item color. */
	private List<Paint> seriesFillItemColor;
	/**
	 * 最后一个显示泡泡的颜色.
	 */
	private Color lastColumnColor;

	/**
	 * @param seriesFillItemColor
	 *            the seriesFillItemColor to set
	 */
	public void setSeriesFillItemColor(final List<Paint> seriesFillItemColor) {
		this.seriesFillItemColor = seriesFillItemColor;
	}

	/**
	 * @return the seriesFillItemColor
	 */
	public List<Paint> getSeriesFillItemColor() {
		return this.seriesFillItemColor;
	}

	/**
	 * @param lastColumnColor
	 *            the lastColumnColor to set
	 */
	public void setLastColumnColor(final Color lastColumnColor) {
		this.lastColumnColor = lastColumnColor;
	}

	/**
	 * @return the lastColumnColor
	 */
	public Color getLastColumnColor() {
		return this.lastColumnColor;
	}

}
