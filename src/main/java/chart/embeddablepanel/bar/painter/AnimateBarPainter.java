/*
 * Paints each bar of a category chart scaled by a per-column factor, so passing successive factor
 * arrays through setData makes bars grow or shrink. On every repaint, paintBar reads the shared
 * data array and hands a resized rectangle to the gradient painter. When drawMark is set, it also
 * passes the same array to an inner label generator, which rewrites each value label to the scaled
 * number. No bar is painted until setData supplies an array.
 */
package chart.embeddablepanel.bar.painter;

import chart.embeddablepanel.bar.support.AnimateListener;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 动画画笔，用来为柱提供转高或转矮的动画特效
 */
public class AnimateBarPainter extends GradientBarPainter implements AnimateListener {

    /**
     * Scale factors indexed by column and shared by every row in that column; a column index past
     * the array's end throws ArrayIndexOutOfBoundsException.
     */
    private double[] data;

    private boolean drawMark;

    private final CustomedLabelGenerator generator = new CustomedLabelGenerator();

    @Override
    public void paintBar(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar, RectangleEdge base) {

        // Only the bar's extent along the value axis is scaled; x stays put and y moves only so a
        // bar based at the bottom keeps its base. Example: height
        // 200 and factor 0.5 give 100.
        if (data != null) {
            double value = data[column];
            // A factor of zero or below skips painting, so the bar disappears, but the mark step
            // below still runs.
            if (value > 0) {
                Rectangle2D.Double bar1 = null;
                if (base == RectangleEdge.TOP || base == RectangleEdge.BOTTOM) {
                    // With a bottom base the top edge moves down: maxY 300, height 200 and factor
                    // 0.5 give y 200.
                    bar1 = new Rectangle2D.Double(bar.getX(), base == RectangleEdge.BOTTOM ? bar.getMaxY() - bar.getHeight() * value : bar.getY(), bar.getWidth(), bar.getHeight() * value);
                } else if (base == RectangleEdge.LEFT || base == RectangleEdge.RIGHT) {
                    // Horizontal bars keep both x and y and scale only the width.
                    bar1 = new Rectangle2D.Double(bar.getX(), bar.getY(), bar.getWidth() * value, bar.getHeight());
                }
                // Any other edge leaves bar1 null, so nothing is painted.
                if (bar1 != null)
                    super.paintBar(g2, renderer, row, column, bar1, base);
            }
            if (drawMark)
                drawMark(renderer, bar, value, data);
        }
    }

    private void drawMark(BarRenderer renderer, RectangularShape bar, double value, final double[] data) {
       generator.setData(data);
    }

    @Override
    public void setData(double[] data) {
        this.data = data;
    }

    public void setDrawMark(boolean drawMark) {
        this.drawMark = drawMark;
    }

    private final class CustomedLabelGenerator extends StandardCategoryItemLabelGenerator {
        private static final long serialVersionUID = 1L;

        private double[] data;

        public CustomedLabelGenerator() {
            super();
            // With grouping off, a label such as 12345 is not split by separators.
            this.getNumberFormat().setGroupingUsed(false);
        }

        @Override
        protected Object[] createItemArray(CategoryDataset dataset, int row, int column) {
            Number number = null;
            double value = 0.0d;
            Object[] os = super.createItemArray(dataset,row,column);
            if (data != null) {
                value = data[column];
                if (value >= 0)
                    number = dataset.getValue(row, column);
            }
            if (number != null)
                os[2] = String.valueOf((int) (number.doubleValue() * value));
            return os;
        }

        public void setData(double[] data) {
            this.data = data;
        }
    }

}
