/*
 * Draws each value of a category bar chart as a pseudo-3D bar: a front face filled with the series
 * paint and overlaid with two translucent white gloss strips, plus top and right depth faces
 * offset 12 pixels right and 8 up that are outlined when bar outlines are on. After a bar is
 * drawn, a cell past the first column can also get a change marker against the previous column of
 * the same row. The marker is either a curved arrow with a percentage or a small boxed up, down or
 * level symbol with the absolute difference. getBar repeats drawItem's geometry so neighbouring
 * bars can be located while one item is drawn, so its insets must match drawItem's. Settings
 * applied before drawing (global arrow flag, per-cell flags, draw type, display mode and the year
 * or progress values) decide which markers appear.
 */
package chart.electGrowth.bar.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

public class CustomBarRenderer extends BarRenderer {

	/**
	 * Both heights are used by drawCategorySepLine, whose separator ends ARROW_AREA_HEIGHT minus
	 * REMARK_HEIGHT plus 3, i.e. 73 pixels below the data area top.
	 */
	private final static int REMARK_HEIGHT = 30;
	private final static int ARROW_AREA_HEIGHT = 100;
	private static final long serialVersionUID = 2824764299410656790L;
	/**
	 * Values for drawType: 0 draws a curved arrow with a percentage, 1 a boxed symbol with the
	 * absolute difference; any other value draws no marker.
	 */
	public static final int INCREASE_TYPE_ARROW = 0;
	public static final int INCREASE_TYPE_ARROW_AND_LABEL = 1;
	/**
	 * Global switch; while false no change marker is drawn, whatever the per-cell flags say.
	 */
	private boolean isDrawArrow = false;
	private int drawType = INCREASE_TYPE_ARROW_AND_LABEL;

	/**
	 * Selects when type-1 markers appear: 1 for each non-zero current value, 0 up to a column
	 * limit taken from yearValue, 2 up to a limit taken from progressValue; any other value shows
	 * none.
	 */
	private int DISPLAY_VALUE = 1;
	/**
	 * Read in display mode 2 as progressValue divided by the row count, using integer division.
	 */
	int progressValue = 0;

	public void setMarkFont(Font markFont) {
		this.markFont = markFont;
	}

	/**
	 * Font for the difference text in drawArrowAndLabel, passed straight to setFont.
	 */
	private Font markFont;

	public void setMarkColor(Color markColor) {
		this.markColor = markColor;
	}

	private Color markColor;

	/**
	 * Read in display mode 0 as yearValue divided by the row count.
	 */
	private int yearValue = 0;

	/**
	 * Per-cell marker flags keyed by the row digits followed by the column digits; cells absent
	 * from the map count as true.
	 */
	private final HashMap<String, Boolean> drawArrowMap = new HashMap<String, Boolean>();

	/**
	 * Draws one bar with its gloss, depth faces, label and hotspot, then its change marker when
	 * arrows are enabled. Returns early, drawing nothing, when the value is null or
	 * calculateBarL0L1 gives null.
	 */
	@Override
	public void drawItem(Graphics2D g2, CategoryItemRendererState state,
			Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis,
			ValueAxis rangeAxis, CategoryDataset dataset, int row, int column,
			int pass) {

		Number value = dataset.getValue(row, column);
		if (value == null) {
			return;
		}

		double rValue = value.doubleValue();
		// Inset 8 at the top and 12 at the right so the depth faces, which reach 8 up and 12 right
		// of a bar, stay inside the data area.
		Rectangle2D.Double double1 = new Rectangle2D.Double(dataArea.getX(),
				dataArea.getY() + 8, dataArea.getWidth() - 12,
				dataArea.getHeight() - 8);

		PlotOrientation orientation = plot.getOrientation();

		double barW0 = this.calculateBarW0(plot, orientation, double1,
				domainAxis, state, row, column);
		double lenghToJava2D = 0.0D;
		double[] barL0L1 = this.calculateBarL0L1(rValue);
		if (barL0L1 == null) {
			return;
		}

		// 计算柱状图的长度
		RectangleEdge axisEdge = plot.getRangeAxisEdge();
		// The two translated ends can arrive in either order (negative values, inverted axis), so
		// the bar starts at the smaller one and its length is the absolute gap.
		double transL0 = rangeAxis.valueToJava2D(barL0L1[0], double1, axisEdge);
		double transL1 = rangeAxis.valueToJava2D(barL0L1[1], double1, axisEdge);
		double barL0 = Math.min(transL0, transL1);
		double barLength = Math.abs(transL1 - transL0);

		Rectangle2D bar = null;
		if (orientation == PlotOrientation.HORIZONTAL) {
			bar = new Rectangle2D.Double(barL0, barW0, barLength,
					state.getBarWidth());
			lenghToJava2D = barLength;
		} else {
			bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(),
					barLength);
			lenghToJava2D = barLength;
		}

		// The front face is filled first; each gloss strip is then painted over it on its own
		// Graphics copy.
		Paint itemPaint = this.getItemPaint(row, column);
		g2.setPaint(itemPaint);
		g2.fill(bar);
		this.drawRectangularLine(g2, bar);
		this.drawRectangular(g2, bar);

		// t-values are the bar's corners and m-values the same corners shifted 12 right and 8 up.
		// For a bar at x 100–130, y 200–400: m1 = 112, m2 = 142, m3 = 192, m4 = 392, so the top
		// face is (100,200),(112,192),(142,192),(130,200).
		double t1 = bar.getMinX();
		double m1 = t1 + 12;
		double t2 = bar.getMaxX();
		double m2 = t2 + 12;
		double m3 = bar.getMinY() - 8;
		double t3 = bar.getMinY();
		double m4 = bar.getMaxY() - 8;
		double t4 = bar.getMaxY();

		GeneralPath path = null;
		GeneralPath path1 = null;

		// The right face is built only for a bar of non-zero length. Both faces are only outlined
		// below, never filled.
		if (lenghToJava2D > 0) {
			// right
			path = new GeneralPath();
			path.moveTo((float) t2, (float) t4);
			path.lineTo((float) t2, (float) t3);
			path.lineTo((float) m2, (float) m3);
			path.lineTo((float) m2, (float) m4);
			path.closePath();
			if (itemPaint instanceof Color) {
				g2.setPaint(((Color) itemPaint).darker());
			}
		}

		// top
		path1 = new GeneralPath();
		path1.moveTo((float) t1, (float) t3);
		path1.lineTo((float) m1, (float) m3);
		path1.lineTo((float) m2, (float) m3);
		path1.lineTo((float) t2, (float) t3);
		path1.closePath();

		// draw frame
		if (this.isDrawBarOutline()
				&& state.getBarWidth() > BAR_OUTLINE_WIDTH_THRESHOLD) {
			Stroke stroke = this.getItemOutlineStroke(row, column);
			Paint paint = this.getItemOutlinePaint(row, column);
			g2.setStroke(stroke);
			g2.setPaint(paint);
			g2.draw(bar);
			if (path != null)
				g2.draw(path);
			if (path1 != null)
				g2.draw(path1);

		}

		CategoryItemLabelGenerator generator = this.getItemLabelGenerator(row,
				column);

		// The last argument tells drawItemLabel the value is negative, which selects the negative
		// label position.
		if (generator != null && this.isItemLabelVisible(row, column)) {
			this.drawItemLabel(g2, dataset, row, column, plot, generator, bar,
					rValue < 0.0D);
		}

		EntityCollection entities = state.getEntityCollection();

		if (entities != null) {

			// The hotspot traces the front, top and right faces as one hexagon, so clicks on the
			// depth faces also hit the item.
			GeneralPath ePath = new GeneralPath();

			ePath.moveTo((float) t1, (float) t4);
			ePath.lineTo((float) t1, (float) t3);
			ePath.lineTo((float) m1, (float) m3);
			ePath.lineTo((float) m2, (float) m3);
			ePath.lineTo((float) m2, (float) m4);
			ePath.lineTo((float) t2, (float) t4);
			ePath.closePath();
			this.addItemEntity(entities, dataset, row, column, ePath);

		}
		// Column 0 has no previous column to compare with, so it never gets a marker.
		if (isDrawArrow && column > 0 && this.isDrawArrow(row, column)) {

			if (drawType == INCREASE_TYPE_ARROW) {
				int preColumn = column - 1;
				Number preValue = dataset.getValue(row, preColumn);
				// No percentage can be given from a missing or zero previous value.
				if (preValue == null || preValue.doubleValue() == 0)
					return;
				double lastValue = preValue.doubleValue();
				double curValue = value.doubleValue();
				// Change relative to the previous value, rounded: 200 then 250 gives 50 / 200 *
				// 100 = 25, shown as "25%".
				String mark = Math.round(
						Math.abs(curValue - lastValue) / lastValue * 100)
						+ "%";

				// The arrow spans the gap between two groups: from the last row's bar in the
				// previous column to the first row's bar in this one, using X edges as in a
				// vertical plot.
				Rectangle2D lastColumnBar = getBar(state, dataArea, plot,
						domainAxis, rangeAxis, dataset, dataset.getRowCount() - 1, preColumn);
				Rectangle2D curColumnBar = getBar(state, dataArea, plot,
						domainAxis, rangeAxis, dataset, 0, column);

				int radio = 35;
				double leftX = 0.0D;
				double rightX = 0.0D;
				double upperY = 0.0D;
				double lowerY = 0.0D;

				double startX = 0.0D;

				// Despite its name this holds a Y value: 8 above the highest bar top in the two
				// columns. Each row's arrow then sits in its own 35-pixel band below it.
				startX = getMinY(state, dataArea, plot, domainAxis, rangeAxis,
						dataset, row, column);

				// Larger y is lower on screen, so a rise starts at the band's bottom (start +
				// row*35 + 35) and ends at its top, a fall does the reverse, and equal values run
				// level at mid-band. The start is 17 right of the previous bar (12 for its depth
				// face plus 5); the end is 10 left of the current bar.
				if (lastValue < curValue) { // 上升
					leftX = lastColumnBar.getMaxX() + 12 + 5;
					upperY = startX + row * radio + radio;

					rightX = curColumnBar.getMinX() - 10;
					lowerY = startX + row * radio;
				} else if (lastValue > curValue) {// 下降
					leftX = lastColumnBar.getMaxX() + 12 + 5;
					upperY = startX + row * radio;

					rightX = curColumnBar.getMinX() - 10;
					lowerY = startX + row * radio + radio;
				} else {// 维持原位
					leftX = lastColumnBar.getMaxX() + 12 + 5;
					upperY = startX + row * radio + radio / 2;

					rightX = curColumnBar.getMinX() - 10;
					lowerY = startX + row * radio + radio / 2;
				}

				drawArrow(g2, leftX, upperY, rightX, lowerY,
						getItemPaint(row, column), mark);
			}
			if (this.drawType == INCREASE_TYPE_ARROW_AND_LABEL) {

				int preColumn = column - 1;
				Number preValue = dataset.getValue(row, preColumn);
				if (preValue == null) {

				} else {
					double lastValue = preValue.doubleValue();
					double curValue = value.doubleValue();
					// Absolute difference, rounded: 120.4 then 130 gives 9.6, shown as "10".
					String mark = Math.round(Math.abs(curValue - lastValue))
							+ "";

					Rectangle2D lastColumnBar = getBar(state, dataArea, plot,
							domainAxis, rangeAxis, dataset,
							dataset.getRowCount() - 1, preColumn);
					Rectangle2D curColumnBar = getBar(state, dataArea, plot,
							domainAxis, rangeAxis, dataset, 0, column);
					// A year missing from the first or last series leaves no bar to place the label by.
					if (lastColumnBar == null || curColumnBar == null)
						return;

					// A 55x20 box centred between the previous group's last bar and this group's
					// first bar; rows stack 25 pixels apart from the data area top.
					int labelHeight = 20;
					double labelWidth = 55;
					double x = (lastColumnBar.getCenterX() + curColumnBar
							.getCenterX()) / 2
							- labelWidth / 2;
					double y = dataArea.getMinY() + row * (labelHeight + 5);

					Paint labelColor = getItemPaint(row, column);
					// Mode 1 draws for each non-zero current value, passing direction 1 for up, -1
					// for down or 0 for level.
					if (this.DISPLAY_VALUE == 1) {
						if (lastValue < curValue) {
							if (value.doubleValue() != 0)
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 1);
						} else if (lastValue > curValue) {
							if (value.doubleValue() != 0)
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, -1);
						} else {
							if (value.doubleValue() != 0)
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 0);
						}
					} else if (this.DISPLAY_VALUE == 0) {
						// The limit uses integer division: yearValue 7 with 3 rows gives 2, so
						// only columns 1 and 2 get markers.
						if (column <= yearValue / dataset.getRowCount()) {

							if (lastValue < curValue) {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 1);
							} else if (lastValue > curValue) {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, -1);
							} else {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 0);
							}
						}
					} else if (this.DISPLAY_VALUE == 2) {

						// Same column limit as mode 0, taken from progressValue instead.
						if (column <= progressValue / dataset.getRowCount()) {
							if (lastValue < curValue) {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 1);
							} else if (lastValue > curValue) {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, -1);
							} else {
								drawArrowAndLabel(g2, x, y, labelWidth,
										labelHeight, labelColor, mark, 0);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Draws a vertical separator through the middle of the previous column's group, midway between
	 * its first and last row bars, from 3 to 73 pixels below the data area top, for column 2
	 * onward.
	 */
	private void drawCategorySepLine(Graphics2D g2,
			CategoryItemRendererState state, Rectangle2D dataArea,
			CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis,
			CategoryDataset dataset, int column) {
		if (column > 1) {
			Rectangle2D firstRowBar = getBar(state, dataArea, plot, domainAxis,
					rangeAxis, dataset, 0, column - 1);
			Rectangle2D lastRowBar = getBar(state, dataArea, plot, domainAxis,
					rangeAxis, dataset, dataset.getRowCount() - 1, column - 1);
			// draw sep line

			double x1 = (firstRowBar.getCenterX() + lastRowBar.getCenterX()) / 2;
			double y1 = dataArea.getMinY() + 3;
			double x2 = (firstRowBar.getCenterX() + lastRowBar.getCenterX()) / 2;
			double y2 = dataArea.getMinY() + ARROW_AREA_HEIGHT - REMARK_HEIGHT
					+ 3;
			g2.setPaint(new Color(0x3e, 0x6d, 0x8f));
			g2.draw(new Line2D.Double(x1, y1, x2, y2));
		}
	}

	/**
	 * Returns 8 above the smallest bar top over all rows in this column and the previous one: with
	 * tops at 150 and 120 it returns 112. Every row needs a value in both columns.
	 */
	private double getMinY(CategoryItemRendererState state, Rectangle2D dataArea,
			CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis,
			CategoryDataset dataset, int row, int column) {
		double min = Double.MAX_VALUE;
		Rectangle2D lastColumnBar = null;
		Rectangle2D curColumnBar = null;
		for (int curRow = 0; curRow < dataset.getRowCount(); curRow++) {
			lastColumnBar = this.getBar(state, dataArea, plot, domainAxis,
					rangeAxis, dataset, curRow, column - 1);
			curColumnBar = this.getBar(state, dataArea, plot, domainAxis,
					rangeAxis, dataset, curRow, column);
			if (lastColumnBar.getMinY() < min) {
				min = lastColumnBar.getMinY();
			}
			if (curColumnBar.getMinY() < min) {
				min = curColumnBar.getMinY();
			}
		}
		return min - 8;
	}

	/**
	 * Recomputes the rectangle drawItem would draw for any cell, with the same insets, returning
	 * null when the value is null or calculateBarL0L1 gives null. Callers use it to place markers
	 * relative to neighbouring bars.
	 */
	private Rectangle2D getBar(CategoryItemRendererState state,
			Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis,
			ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) {
		Number value = dataset.getValue(row, column);
		if (value == null) {
			return null;
		}

		double rValue = value.doubleValue();
		double graphX = dataArea.getX();
		double graphY = dataArea.getY() + 8;
		double grpahWidth = dataArea.getWidth() - 12;
		double grpahHeight = dataArea.getHeight() - 8;

		Rectangle2D.Double dataPlotArea = new Rectangle2D.Double(graphX,
				graphY, grpahWidth, grpahHeight);

		PlotOrientation orientation = plot.getOrientation();

		double barW0 = this.calculateBarW0(plot, orientation, dataPlotArea,
				domainAxis, state, row, column);
		double[] barL0L1 = this.calculateBarL0L1(rValue);
		if (barL0L1 == null) {
			return null;
		}

		// 计算柱状图的长度
		RectangleEdge axisEdge = plot.getRangeAxisEdge();
		double transL0 = rangeAxis.valueToJava2D(barL0L1[0], dataPlotArea,
				axisEdge);
		double transL1 = rangeAxis.valueToJava2D(barL0L1[1], dataPlotArea,
				axisEdge);
		double barL0 = Math.min(transL0, transL1);
		double barLength = Math.abs(transL1 - transL0);
		Rectangle2D bar = null;
		if (orientation == PlotOrientation.HORIZONTAL) {
			bar = new Rectangle2D.Double(barL0, barW0, barLength,
					state.getBarWidth());

		} else {
			bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(),
					barLength);

		}

		return bar;
	}

	/**
	 * Draws on a copy of the Graphics, so stroke, paint and font stay unchanged for the caller.
	 * labelColor must be a Color for the head gradient. y1 > y2 is a rise on screen, y1 < y2 a
	 * fall, and equal values give a level arrow.
	 */
	private void drawArrow(Graphics2D g, double x1, double y1, double x2,
			double y2, Paint labelColor, String text) {
		Graphics2D g2 = (Graphics2D) g.create();
		Stroke stroke = new BasicStroke(1.0f);
		g2.setStroke(stroke);
		GeneralPath path = new GeneralPath();
		double offset = 0.0D;

		float textX = 0f;
		float textY = 0f;
		if (y1 > y2) {

			offset = y2 + 8;
			// The slope picks the head size: steeper than 0.8 gets 12 pixels, else 6. tmp pulls
			// the head base back along the run, capped at 15: a run of 60 and a rise (y1 minus
			// offset) of 30 give slope 0.5, revert 6, and tmp = 60 * 6 / 30 = 12.
			double degree = (y1 - offset) / (x2 - x1);
			double revert = 6;
			if (degree > 0.8) {
				revert = 12;
			}
			double tmp = Math.min((x2 - x1) * (revert / (y1 - offset)), 15);
			double p1x = x2 - tmp;
			double p1y = offset + revert;

			path.moveTo(x1, y1);
			// The shaft is a thin wedge made of two quadratic curves from the start. Both bend
			// through a control point a third of the way across at start height and end at a
			// 4-pixel-wide base below the head.
			path.quadTo(x1 + (x2 - x1) / 3, y1, p1x - 2, p1y - 2);
			path.lineTo(p1x + 2, p1y + 2);
			path.quadTo(x1 + (x2 - x1) / 3, y1, x1, y1);
			path.closePath();
			g2.setPaint(labelColor);
			g2.fill(path);

			GeneralPath subArrow = new GeneralPath();
			subArrow.moveTo(p1x - 5, p1y - 4);
			subArrow.lineTo(x2 - 2, offset - 2);
			subArrow.lineTo(p1x + 5, p1y + 4);
			subArrow.closePath();

			Rectangle2D rect = subArrow.getBounds2D();

			// The head fades from the series colour at its lower left to white just past its upper
			// right.
			g2.setPaint(new GradientPaint((float) rect.getX(),
					(float) (rect.getY() + rect.getHeight()), (Color) labelColor,
					(float) (rect.getX() + rect.getWidth() + 5),
					(float) (rect.getY()), Color.white));
			g2.fill(subArrow);

			// Rise text sits 5 above the midpoint between the start and the raised end; fall text
			// sits 10 below the midpoint.
			textX = (float) (x1 + 5);
			textY = (float) ((y1 + offset) / 2 - 5);
		} else if (y1 < y2) {// 下降

			double degree = (y2 - y1) / (x2 - x1);
			double revert = 6;
			if (degree > 0.8) {
				revert = 12;
			}
			double tmp = Math.min((x2 - x1) * (revert / (y2 - y1)), 15);
			double p1x = x2 - tmp;
			double p1y = y2 - revert;

			path.moveTo(x1, y1);
			// For a fall the control point is 10 above the start, so the curve arcs up before it
			// drops.
			path.quadTo(x1 + (x2 - x1) / 3, y1 - 10, p1x + 2, p1y - 2);
			path.lineTo(p1x - 2, p1y + 2);
			path.quadTo(x1 + (x2 - x1) / 3, y1 - 10, x1, y1);
			path.closePath();
			g2.setPaint(labelColor);
			g2.fill(path);

			GeneralPath subArrow = new GeneralPath();
			subArrow.moveTo(p1x + 5, p1y - 4);
			subArrow.lineTo(x2 - 5, y2);
			subArrow.lineTo(p1x - 5, p1y + 4);
			subArrow.closePath();

			Rectangle2D rect = subArrow.getBounds2D();

			g2.setPaint(new GradientPaint((float) rect.getX(),
					(float) (rect.getY()), (Color) labelColor,
					(float) (rect.getX() + rect.getWidth() + 5),
					(float) (rect.getY() + rect.getHeight()), Color.white));
			g2.fill(subArrow);
			textX = (float) (x1 + 5);
			textY = (float) ((y1 + y2) / 2 + 10);
		} else {// 维持原位

			// The level arrow is a 6-pixel-thick wedge running to 15 short of the end, followed by
			// a 12-pixel-tall head ending at (x2, y2).
			path.moveTo(x1, y1);
			path.lineTo(x2 - 15, y1 - 3);
			path.lineTo(x2 - 15, y1 + 3);
			path.closePath();
			g2.setPaint(labelColor);
			g2.fill(path);

			GeneralPath subArrow = new GeneralPath();
			subArrow.moveTo(x2, y2);
			subArrow.lineTo(x2 - 15, y1 - 6);
			subArrow.lineTo(x2 - 15, y1 + 6);
			subArrow.closePath();

			Rectangle2D rect = subArrow.getBounds2D();

			g2.setPaint(new GradientPaint((float) rect.getX(),
					(float) (rect.getY() + rect.getHeight()),
					(Color) labelColor,
					(float) (rect.getX() + rect.getWidth() + 5),
					(float) (rect.getY()), Color.white));
			g2.fill(subArrow);

			textX = (float) (x1 + x2) / 2 - 5;
			textY = (float) y1 - 10;
		}
		
		// Bold 16-point font by family name; Java substitutes a default family when that name is
		// not installed.
		Font font = new Font("微软雅黑", Font.BOLD, 16);
		g2.setFont(font);
		g2.drawString(text, textX, textY);
	}

	/**
	 * Draws straight onto g, so its paint and font stay set afterwards. labelColor must be a
	 * Color. The box is outlined in a darker shade and filled with the series colour, then gets a
	 * symbol at its left and the text after it.
	 */
	private void drawArrowAndLabel(Graphics2D g, double x, double y,
			double xLength, double yHeight, Paint labelColor, String text,
			int direction) {
		// For a 20-high box, span is (20 - 4) / 5 = 3.2, the thickness of each bar of the level
		// symbol and the gap between them.
		double span = (yHeight - 4) / 5;
		double xOffset = 2;
		double yOffset = 2;
		int arrowWidth = 8;
		int pinHeight = 14;
		int bottomWidth = 8;
		Rectangle2D.Double label = new Rectangle2D.Double(x, y, xLength,
				yHeight);

		g.setPaint(((Color) labelColor).darker());
		g.draw(label);

		g.setPaint(labelColor);
		g.fill(label);

		if (direction == 1) {

			GeneralPath arrowPath = new GeneralPath();

			// The up arrow is 14 wide from x+2, with its tip at the middle top (pinHeight / 2 = 7
			// in integer division). Its head is 8 deep and its shaft 8 wide ((14 - 8) / 2 = 3 each
			// side), running down to 2 above the box bottom. The down arrow mirrors it vertically.
			arrowPath.moveTo(x + xOffset + pinHeight / 2, y + yOffset);
			arrowPath.lineTo(x + xOffset, y + yOffset + bottomWidth);
			arrowPath.lineTo(x + xOffset + (pinHeight - arrowWidth) / 2, y
					+ yOffset + bottomWidth);
			arrowPath.lineTo(x + xOffset + (pinHeight - arrowWidth) / 2, y
					+ yHeight - yOffset);
			arrowPath.lineTo(x + xOffset + pinHeight - (pinHeight - arrowWidth)
					/ 2, y + yHeight - yOffset);
			arrowPath.lineTo(x + xOffset + pinHeight - (pinHeight - arrowWidth)
					/ 2, y + yOffset + bottomWidth);
			arrowPath.lineTo(x + xOffset + pinHeight, y + yOffset + bottomWidth);

			arrowPath.closePath();
			g.setPaint(((Color) labelColor).darker());
			g.draw(arrowPath);

			g.setPaint(((Color) labelColor).brighter());

			g.fill(arrowPath);

		} else if (direction == -1) {

			GeneralPath arrowPath = new GeneralPath();

			arrowPath.moveTo(x + xOffset + pinHeight / 2, y + yHeight - yOffset);
			arrowPath.lineTo(x + xOffset, y + yHeight - yOffset - bottomWidth);
			arrowPath.lineTo(x + xOffset + (pinHeight - arrowWidth) / 2, y
					+ yHeight - yOffset - bottomWidth);
			arrowPath.lineTo(x + xOffset + (pinHeight - arrowWidth) / 2, y
					+ yOffset);
			arrowPath
					.lineTo(x + xOffset + pinHeight - (pinHeight - arrowWidth)
							/ 2, y + yOffset);
			arrowPath.lineTo(x + xOffset + pinHeight - (pinHeight - arrowWidth)
					/ 2, y + yHeight - yOffset - bottomWidth);
			arrowPath.lineTo(x + xOffset + pinHeight, y + yHeight - yOffset
					- bottomWidth);

			arrowPath.closePath();
			g.setPaint(((Color) labelColor).darker());
			g.draw(arrowPath);

			g.setPaint(((Color) labelColor).brighter());

			g.fill(arrowPath);

		} else {

			// The level symbol is two 14-wide bars at 1 and 3 spans below the inner top, like an
			// equals sign.
			Rectangle2D.Double bar1 = new Rectangle2D.Double(x + xOffset, y
					+ yOffset + span, pinHeight, span);
			Rectangle2D.Double bar2 = new Rectangle2D.Double(x + xOffset, y
					+ yOffset + span * 3, pinHeight, span);

			g.setPaint(((Color) labelColor).darker());
			g.draw(bar1);
			g.draw(bar2);

			g.setPaint(((Color) labelColor).brighter());

			g.fill(bar1);
			g.fill(bar2);

		}

		g.setPaint(((Color) labelColor).darker().darker());

		g.setFont(this.getMarkFont());

		// Text starts right of the symbol at x + 4 + 14 + 5 = x + 23, with its baseline at y + 2 +
		// 10 + 2 = y + 14 for a 20-high box.
		g
				.drawString(text, (int) (x + xOffset * 2 + pinHeight + 5), (int) (y
						+ yOffset + yHeight / 2 + 2));
	}

	private Font getMarkFont() {
		return this.markFont;
	}

	private Paint getMarkColor() {
		return this.markColor;
	}

	/**
	 * Translucent white gloss. The gradient runs horizontally from the left edge to the centre and
	 * keeps its last colour beyond that. The strip starts 10% in and is 90% wide.
	 * LinearGradientPaint rejects equal start and end points, so a bar of zero width gets no strip.
	 */
	public void drawRectangularLine(Graphics2D g, Rectangle2D bar) {
		Graphics2D g2 = (Graphics2D) g.create();

		double x = bar.getMinX();
		double y = bar.getMinY();
		double centerX = bar.getCenterX();
		double centerY = bar.getCenterY();
		double width = bar.getWidth();
		double height = bar.getHeight();

		// The strip starts 10% in and is 90% wide, so it reaches the right edge: a width of 30
		// gives a start 3 in and a width of 27.
		double live = bar.getWidth() * 0.1;
		double live2 = bar.getWidth() * 0.2;
		if (width <= 0) {
			return;
		}

		// Alpha goes 30, 100, 80, 50 across the stops; since the gradient spans half the bar, the
		// brightest point falls at 30% of the bar width.
		Color colors[] = { new Color(255, 255, 255, 30),
				new Color(255, 255, 255, 100), new Color(255, 255, 255, 80),
				new Color(255, 255, 255, 50) };
		float fracs[] = { 0.3F, 0.6F, 0.7F, 1.0F };

		LinearGradientPaint gradient = new LinearGradientPaint((float) x,
				(float) y, (float) centerX, (float) (y), fracs, colors);
		Rectangle2D.Double rect = new Rectangle2D.Double(x + live, y,
				width * 0.9, height);

		g2.setPaint(gradient);

		g2.fill(rect);
	}

	/**
	 * Paints a second, narrower gloss: a strip 35% wide starting 15% in, fading from alpha 70 at
	 * the bar's top-left to 0 along a diagonal. The gradient end uses centerY * 1.2 as an absolute
	 * coordinate, so its angle and length depend on where the bar sits on the drawing surface.
	 */
	public void drawRectangular(Graphics2D g, Rectangle2D bar) {
		Graphics2D g2 = (Graphics2D) g.create();

		double x = bar.getMinX();
		double y = bar.getMinY();
		double centerX = bar.getCenterX();
		double centerY = bar.getCenterY();
		double width = bar.getWidth();
		double height = bar.getHeight();

		double live = bar.getWidth() * 0.15;

		Color colors[] = { new Color(255, 255, 255, 70),
				new Color(255, 255, 255, 10), new Color(255, 255, 255, 0) };
		float fracs[] = { 0.0F, 0.6F, 1.0F };

		LinearGradientPaint gradient = new LinearGradientPaint((float) x,
				(float) y, (float) centerX, (float) (centerY * 1.2), fracs,
				colors);
		Rectangle2D.Double rect = new Rectangle2D.Double(x + live, y,
				width * 0.35, height);

		g2.setPaint(gradient);

		g2.fill(rect);
	}

	/**
	 * 是否绘制增长箭头
	 */
	public void setDrawArrow(int row, int column, boolean isDrawArrow) {
		// Row and column are joined as decimal digits with no separator; a later call for the same
		// key replaces the earlier flag.
		drawArrowMap.put(row + "" + column, isDrawArrow);
	}

	/**
	 * Cells never set default to true, so only an explicit false suppresses a marker, and the
	 * global flag must be on as well.
	 */
	public boolean isDrawArrow(int row, int column) {
		String key = row + "" + column;
		if (drawArrowMap.containsKey(key)) {
			return drawArrowMap.get(key);

		} else {
			return true;

		}
	}

	/**
	 * Sets the display mode read in drawItem: 0 for the year limit, 1 for non-zero values, 2 for
	 * the progress limit.
	 */
	public void setIfDisplay(int b) {

		DISPLAY_VALUE = b;
	}

	/**
	 * In mode 0 this becomes a column limit of year / row count.
	 */
	public void setYearValue(int year) {
		this.yearValue = year;

	}

	public int getDrawType() {
		return drawType;
	}

	/**
	 * Accepts any int; only INCREASE_TYPE_ARROW and INCREASE_TYPE_ARROW_AND_LABEL draw a marker.
	 */
	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	public boolean isDrawArrow() {
		return isDrawArrow;
	}

	public void setDrawArrow(boolean isDrawArrow) {
		this.isDrawArrow = isDrawArrow;
	}

	public int getProgressValue() {
		return progressValue;
	}

	/**
	 * In mode 2 this becomes a column limit of progressValue / row count.
	 */
	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}
	
	
	private double upperBound;

	public void setUpperBound(double value) {
		this.upperBound = value;
	}
	
	public double getUpperBound(){
		return upperBound;
	}
	
}
