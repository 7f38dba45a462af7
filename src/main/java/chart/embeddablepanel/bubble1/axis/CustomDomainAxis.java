/*
 * Draws a numeric chart axis whose tick labels are swapped for text looked up in a string map,
 * while tick positions, marks and spacing still follow the numeric ticks. drawTickMarksAndLabels
 * draws the axis line and computes the ticks. It then draws each tick's mapped label and mark, and
 * moves the cursor past the label area. setLabels supplies the map that getLabel reads.
 */
package chart.embeddablepanel.bubble1.axis;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.ValueTick;
import org.jfree.text.TextUtilities;
import org.jfree.ui.RectangleEdge;

/**
 * 自定义轴线，绘制刻度时将刻度文本替换为 labels 中对应的自定义标签
 */
public class CustomDomainAxis extends NumberAxis {

	private static final long serialVersionUID = -1089652103625200418L;

	/**
	 * Keys are the texts the axis formats for each numeric tick, and values are the strings drawn
	 * in their place; setLabels swaps in the caller's map by reference.
	 */
	private HashMap<String, String> labels = new HashMap<String, String>();

	@SuppressWarnings("deprecation")
	protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
			Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {

		// The state starts at the axis line's offset and is moved outward below by the label space
		// used.
		AxisState state = new AxisState(cursor);
		if (this.isAxisLineVisible()) {
			drawAxisLine(g2, cursor, dataArea, edge);
		}

		List ticks = refreshTicks(g2, state, dataArea, edge);
		state.setTicks(ticks);
		g2.setFont(getTickLabelFont());
		Iterator iterator = ticks.iterator();

		while (iterator.hasNext()) {
			ValueTick tick = (ValueTick) iterator.next();
			if (isTickLabelsVisible()) {
				g2.setPaint(getTickLabelPaint());
				float[] anchorPoint = calculateAnchorPoint(tick, cursor,
						dataArea, edge);
				// The tick's formatted text passes through the labels map, so a tick shows only
				// what the map holds for its exact text.
				TextUtilities.drawRotatedString(getLabel(tick.getText()), g2,
						anchorPoint[0], anchorPoint[1], tick.getTextAnchor(),
						tick.getAngle(), tick.getRotationAnchor());
			}

			if ((isTickMarksVisible() && tick.getTickType().equals(
					TickType.MAJOR))
					|| (isMinorTickMarksVisible() && tick.getTickType().equals(
							TickType.MINOR))) {

				// Minor ticks use the minor lengths and major ticks the normal ones; the outside
				// length points away from the data area, the inside length into it.
				double tickMarkOutsideLength = tick.getTickType().equals(
						TickType.MINOR) ? getMinorTickMarkOutsideLength()
						: getTickMarkOutsideLength();

				double tickMarkInsideLength = tick.getTickType().equals(
						TickType.MINOR) ? getMinorTickMarkInsideLength()
						: getTickMarkInsideLength();

				float java2DValue = (float) valueToJava2D(tick.getValue(),
						dataArea, edge);
				Line2D.Double mark = null;
				g2.setStroke(getTickMarkStroke());
				g2.setPaint(getTickMarkPaint());
				if (edge == RectangleEdge.LEFT) {
					// Example: on the left edge with cursor 50, outside length 2 and inside length
					// 0, the mark runs from x 48 to x 50 at the tick's y position.
					mark = new Line2D.Double(cursor - tickMarkOutsideLength,
							java2DValue, cursor + tickMarkInsideLength,
							java2DValue);
				} else if (edge == RectangleEdge.RIGHT) {
					mark = new Line2D.Double(cursor + tickMarkOutsideLength,
							java2DValue, cursor - tickMarkInsideLength,
							java2DValue);
				} else if (edge == RectangleEdge.TOP) {
					mark = new Line2D.Double(java2DValue, cursor
							- tickMarkOutsideLength, java2DValue, cursor
							+ tickMarkInsideLength);
				} else if (edge == RectangleEdge.BOTTOM) {
					mark = new Line2D.Double(java2DValue, cursor
							+ tickMarkOutsideLength, java2DValue, cursor
							- tickMarkInsideLength);
				}
				g2.draw(mark);
			}

		}

		// Reserves the widest label's width for left or right axes, or the tallest label's height
		// for top or bottom; with labels hidden, the cursor stays put.
		double used = 0.0D;
		if (isTickLabelsVisible()) {
			if (edge == RectangleEdge.LEFT) {
				used += findMaximumTickLabelWidth(ticks, g2, plotArea,
						isVerticalTickLabels());
				state.cursorLeft(used);
			} else if (edge == RectangleEdge.RIGHT) {
				used = findMaximumTickLabelWidth(ticks, g2, plotArea,
						isVerticalTickLabels());
				state.cursorRight(used);
			} else if (edge == RectangleEdge.TOP) {
				used = findMaximumTickLabelHeight(ticks, g2, plotArea,
						isVerticalTickLabels());
				state.cursorUp(used);
			} else if (edge == RectangleEdge.BOTTOM) {
				used = findMaximumTickLabelHeight(ticks, g2, plotArea,
						isVerticalTickLabels());
				state.cursorDown(used);
			}
		}
		return state;
	}

	private String getLabel(String text) {
		return labels.get(text);
	}

	public void setLabels(HashMap<String, String> labels) {
		this.labels = labels;
	}
}
