/*
 * Configures JFreeChart legends through static helpers and holds no state. It gives a renderer
 * series a square 16 by 16 legend marker. It also swaps a chart's legend for a framed, white,
 * bottom-placed one whose items flow centered with gaps of 20 across and 2 down.
 */
package chart.embeddablepanel.util.LegendUtil;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.ColumnArrangement;
import org.jfree.chart.block.FlowArrangement;
import org.jfree.chart.block.LineBorder;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.VerticalAlignment;

public class LegendUtil {

    /**
     * Side of the square legend marker: 8 * 2 = 16.0.
     */
    public static final double DEFAULT_LEGEND_SHAPE_WIDTH = 8 * 2;

    public static final double DEFAULT_LEGEND_SHAPE_HEIGHT = 8 * 2;

    /**
     * Horizontal gap between legend items in the flow layout: 8 * 2.5 = 20.0.
     */
    public static final double DEFAULT_LEGEND_ITEM_H_GAP = 8 * 2.5;

    /**
     * Vertical gap between rows of legend items in the flow layout: 1 * 2 = 2.0.
     */
    public static final double DEFAULT_UNIT_PADDINGTOP = 1 * 2;

    private LegendUtil() {
    }

    /**
     * 为渲染器设置图例标识,主要设置长*宽
     *
     * @param seriesIndex
     * @param renderer
     */
    public static void setDefaultLegendShape(int seriesIndex, AbstractRenderer renderer) {
        Shape shape = getDefaultLegendShape();
        setLegendShape(seriesIndex, renderer, shape);
    }

    public static Shape getDefaultLegendShape() {
        return new Rectangle2D.Double(0, 0, DEFAULT_LEGEND_SHAPE_WIDTH, DEFAULT_LEGEND_SHAPE_HEIGHT);
    }

    public static void setLegendShape(int seriesIndex, AbstractRenderer renderer, Shape shape) {
        renderer.setLegendShape(seriesIndex, shape);
    }

    public static void setLegendItemDefaultHGap(JFreeChart jfreechart) {

        // A null chart makes the call a no-op.
        if (jfreechart == null) {
            return;
        }
        LegendTitle legend = null;

        FlowArrangement fa = new FlowArrangement(HorizontalAlignment.CENTER, VerticalAlignment.CENTER,
                DEFAULT_LEGEND_ITEM_H_GAP, // 修改这里就可以调整图例之间的间距
                DEFAULT_UNIT_PADDINGTOP);// 横向的和纵向的间距

        ColumnArrangement legendFilledArrangement = new ColumnArrangement();

        // LegendTitle uses the first arrangement on the top or bottom edge and the second on the
        // left or right, so with BOTTOM set below, the flow layout applies.
        legend = new LegendTitle(jfreechart.getPlot(),
                fa, legendFilledArrangement);

        legend.setMargin(new RectangleInsets(1.0, 1.0, 1.0, 1.0));
        legend.setFrame(new LineBorder());
        legend.setBackgroundPaint(Color.white);
        legend.setPosition(RectangleEdge.BOTTOM);

        // The current legend is removed first so the new one replaces it instead of showing as a
        // second legend.
        jfreechart.removeLegend();

        jfreechart.addLegend(legend);
    }
}
