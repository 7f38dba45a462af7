/*
 * Extends the JFreeChart stacked bar renderer so that each column also shows the sum of its
 * positive values, written in white above the stack.
 */
package syrilia.browser.infopanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;

/**
 * 堆叠柱形图渲染器，在每根柱子的顶上写出各段之和。
 */
public class ExtendedStackedBarRenderer extends StackedBarRenderer {

	private static final long serialVersionUID = 1L;

	private Font totalFont = new Font("SansSerif", Font.BOLD, 12);

	private DecimalFormat totalFormat = new DecimalFormat("#");

	public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
			CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column, int pass) {
		super.drawItem(g2, state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column, pass);
		// 最后一个系列画完后写出合计
		if (pass != 0 || row != dataset.getRowCount() - 1) {
			return;
		}
		double total = 0;
		for (int i = 0; i < dataset.getRowCount(); i++) {
			Number n = dataset.getValue(i, column);
			// Null and negative values are left out, so the total matches the top of the positive
			// stack; a column with only negative values shows 0.
			if (n != null && n.doubleValue() > 0) {
				total += n.doubleValue();
			}
		}
		double y = rangeAxis.valueToJava2D(total, dataArea, plot.getRangeAxisEdge());
		double x = domainAxis.getCategoryMiddle(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
		String text = totalFormat.format(total);
		g2.setFont(totalFont);
		g2.setPaint(Color.white);
		float w = (float) g2.getFontMetrics().stringWidth(text);
		// The text is centred on the middle of the category and placed 4 pixels above the y
		// position of the total.
		g2.drawString(text, (float) x - w / 2, (float) y - 4);
	}
}
