/*
 * Draws each data item of a JFreeChart XY line series as a shape, in place of the secondary pass
 * of XYLineAndShapeRenderer. When fill paint is in use, each point gets a vertical gradient from
 * white to its series colour and a translucent halo. That colour comes by series index from the
 * list given to setSeriesFillItemColor, so the list must be set, with a Color at each series
 * index, before such a pass runs. Otherwise the point is filled with the item paint. Only the last
 * item of a series gets a label, and entities are added only for points inside the data area.
 */
package chart.embeddablepanel.curve.lineInscrease.render;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.ShapeUtilities;

public class ExXYLineAndShapeRenderer extends XYLineAndShapeRenderer {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -5129660023803905509L;

	/**
	 * 数据点绘制的数据点的颜色集合
	 */
	private List<Paint> seriesFillItemColor = null;

	/**
	 * 获取数据点绘制的数据点的颜色集合
	 * 
	 * @return
	 */
	public List<Paint> getSeriesFillItemColor() {
		return seriesFillItemColor;
	}

	/**
	 * 设置数据点绘制的数据点的颜色集合
	 * 
	 * @param seriesFillItemColor
	 */
	public void setSeriesFillItemColor(List<Paint> seriesFillItemColor) {
		this.seriesFillItemColor = seriesFillItemColor;
	}

	/**
	 * Draws the visual representation of a single data item.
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
	 *            the series.
	 * @param item
	 *            the item.
	 * @param domainAxis
	 *            the domain axis.
	 * @param dataArea
	 *            the data area.
	 * @param rangeAxis
	 *            the range axis.
	 * @param crosshairState
	 *            the crosshair state (<code>null</code> permitted, but only
	 *            needed if the renderer supports crosshairs).
	 * @param entities
	 *            the entity collection.
	 */
	protected void drawSecondaryPass(Graphics2D g2, XYPlot plot, XYDataset dataset, int pass, int series, int item, ValueAxis domainAxis, Rectangle2D dataArea, ValueAxis rangeAxis, CrosshairState crosshairState, EntityCollection entities) {

		// Stays null when the item shape is hidden, and is then passed as null to addEntity.
		Shape entityArea = null;

		// get the data point...
		double x1 = dataset.getXValue(series, item);
		double y1 = dataset.getYValue(series, item);
		// A NaN in either coordinate skips the item completely: no shape, label, crosshair update
		// or entity.
		if (Double.isNaN(y1) || Double.isNaN(x1)) {
			return;
		}

		PlotOrientation orientation = plot.getOrientation();
		RectangleEdge domainAxisLocation = plot.getDomainAxisEdge();
		RectangleEdge rangeAxisLocation = plot.getRangeAxisEdge();
		// These are pixel positions along each axis. For a HORIZONTAL plot the domain runs
		// vertically, so the pair is swapped wherever screen x/y are needed.
		double transX = domainAxis.valueToJava2D(x1, dataArea, domainAxisLocation);
		double transY = rangeAxis.valueToJava2D(y1, dataArea, rangeAxisLocation);

		// draw the item shape
		if (getItemShapeVisible(series, item)) {
			Shape shape = getItemShape(series, item);
			if (orientation == PlotOrientation.HORIZONTAL) {
				shape = ShapeUtilities.createTranslatedShape(shape, transY, transX);
			} else if (orientation == PlotOrientation.VERTICAL) {
				shape = ShapeUtilities.createTranslatedShape(shape, transX, transY);
			}
			entityArea = shape;
			// Shapes entirely outside the data area are not painted, but entityArea has already
			// been set to them.
			if (shape.intersects(dataArea)) {
				if (getItemShapeFilled(series, item)) {
					if (getUseFillPaint()) {
						// The list is indexed by series number. A shorter list throws
						// IndexOutOfBoundsException, and a non-Color element fails the Color casts
						// below.
						Paint fillPaint = getSeriesFillItemColor().get(series);
						// 从数据点顶部的白色渐变到系列颜色
						Point2D.Float gradientStart = new Point2D.Float((float) shape.getBounds().getCenterX(),
								(float) (shape.getBounds().getCenterY() - shape.getBounds().getHeight() / 2.0) - 1.0F);
						Point2D.Float gradientEnd = new Point2D.Float((float) shape.getBounds().getCenterX(),
								(float) shape.getBounds().getCenterY());
						g2.setPaint(new GradientPaint(gradientStart,
								new Color(Color.WHITE.getRed(), Color.WHITE.getGreen(), Color.WHITE.getBlue(), 255),
								gradientEnd, (Color) fillPaint, true));
						g2.fill(shape);
						// 数据点外围的半透明光圈
						Color fillColor = (Color) fillPaint;
						// The ellipse reaches 6 pixels past the bounds on every side, so 10x10
						// bounds at (100,100) give a 22x22 ellipse at (94,94). Alpha 50 keeps it
						// translucent over the gradient it covers.
						Ellipse2D.Double halo = new Ellipse2D.Double(shape.getBounds().getMinX() - 6.0,
								shape.getBounds().getMinY() - 6.0, shape.getBounds().getWidth() + 12.0,
								shape.getBounds().getHeight() + 12.0);
						g2.setPaint(new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), 50));
						g2.fill(halo);
					} else {
						g2.setPaint(getItemPaint(series, item));
						g2.fill(shape);
					}
				}
				// The outline is drawn after either fill, so it sits on top of the halo as well.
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

		// draw the item label if there is one...
		if (isItemLabelVisible(series, item)) {
			// 只画最后点的label,保持位置为点的位置
			int seriesLength = dataset.getItemCount(series);
			if (item == seriesLength - 1) {
				if (orientation == PlotOrientation.HORIZONTAL) {
					drawItemLabel(g2, orientation, dataset, series, item, transY, transX, (y1 < 0.0));
				} else if (orientation == PlotOrientation.VERTICAL) {
					drawItemLabel(g2, orientation, dataset, series, item, transX, transY, (y1 < 0.0));
				}
			}

		}

		// entity
		// ==========
		// HORIZONTAL 时交换坐标
		double xEntity = transX;
		double yEntity = transY;
		if (orientation == PlotOrientation.HORIZONTAL) {
			xEntity = transY;
			yEntity = transX;
		}

		// update the crosshair point
		updateCrosshairValues(crosshairState, x1, y1, plot.getDomainAxisIndex(domainAxis), plot.getRangeAxisIndex(rangeAxis), transX, transY, orientation);

		if (entities != null) {
			// 只在数据区内添加数据点的entity
			if (isPointInRect(dataArea, xEntity, yEntity)) {
				addEntity(entities, entityArea, dataset, series, item, xEntity, yEntity);
			}

		}

	}

}
