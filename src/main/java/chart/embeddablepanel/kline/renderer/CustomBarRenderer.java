/*
 * Changes only where labels of positive values go. For each item, it reads that item's value from
 * the dataset this renderer is attached to, and returns the below-point position when the value is
 * near the top of the axis. In every other case it returns the inherited position.
 */
package chart.embeddablepanel.kline.renderer;

import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * K线图中折线的渲染器：数值靠近坐标上限(最上面10%)的点，标签画在点的下方，免得超出绘图区
 */
public class CustomBarRenderer extends LineAndShapeRenderer {

	private static final long serialVersionUID = 2964587541873651093L;

	private static final ItemLabelPosition BELOW = new ItemLabelPosition(
			ItemLabelAnchor.OUTSIDE6, TextAnchor.TOP_CENTER);

	/**
	 * 纵坐标上限
	 */
	private double upperBound = 0;

	/**
	 * Should follow the current axis range; while it is 0 or negative, every label keeps the
	 * inherited position.
	 */
	public void setUpperBound(double upperBound) {
		this.upperBound = upperBound;
	}

	public ItemLabelPosition getPositiveItemLabelPosition(int row, int column) {
		CategoryPlot plot = getPlot();
		if (plot != null && upperBound > 0) {
			CategoryDataset dataset = plot.getDataset(plot.getIndexOf(this));
			Number value = dataset == null ? null : dataset.getValue(row, column);
			// With an upper bound of 200, values above 180 get their label below the point; 180
			// itself does not.
			if (value != null && value.doubleValue() > upperBound * 0.9) {
				return BELOW;
			}
		}
		return super.getPositiveItemLabelPosition(row, column);
	}
}
