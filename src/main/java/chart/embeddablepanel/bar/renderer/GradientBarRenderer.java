/*
 * Plain bar renderer that colours bars by column, cycling through a GradientPaint array and
 * outlining each bar in the gradient's second colour.
 */
package chart.embeddablepanel.bar.renderer;

import java.awt.BasicStroke;
import java.awt.GradientPaint;
import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer;

public class GradientBarRenderer extends BarRenderer {

	private Paint[] paints;

	public GradientBarRenderer() {
		this.setShadowVisible(false);
		this.setDrawBarOutline(true);
		this.setBaseOutlineStroke(new BasicStroke(1.0f));
		this.setMaximumBarWidth(0.08);
	}

	/**
	 * This constructor skips the styling that the no-argument constructor applies.
	 */
	public GradientBarRenderer(Paint[] paints) {
		this.paints = paints;
	}

	public Paint getItemPaint(int row, int column) {
		// With four paints, column 6 uses paints[2].
		return paints[column % paints.length];
	}

	public Paint getItemOutlinePaint(int row, int column) {
		return ((GradientPaint) paints[column % paints.length]).getColor2();
	}

	public Paint[] getPaints() {
		return paints;
	}

	public void setPaints(Paint[] paints) {
		this.paints = paints;
	}

}
