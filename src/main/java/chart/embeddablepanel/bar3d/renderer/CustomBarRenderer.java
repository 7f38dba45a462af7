/*
 * Renders each category item as a JFreeChart 3D bar, laying translucent white gradients over the
 * front and side faces and filling a triangle along the side's lower edge with a settable color;
 * it also draws its own outline of the plot area. Between neighbouring categories it can draw a
 * trend marker for each series, comparing the current value with the previous column's value.
 * drawItem builds the front, side and top shapes, then uses getBar and getMinY to find the
 * previous and current category groups. It passes those coordinates to drawArrow (curved arrow
 * plus percentage) or drawArrowAndLabel (box with arrow or equals sign plus absolute difference),
 * chosen by drawType. Whether a marker appears depends on the master switch, the per-position map
 * and DISPLAY_VALUE; in counting mode the fields flag, sum and sun persist across drawItem calls,
 * so a pass that should restart the count needs setFlag(true) first.
 */
package chart.embeddablepanel.bar3d.renderer;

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
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 自定义柱图柱子样式
 */
public class CustomBarRenderer extends BarRenderer3D {

    private static final long serialVersionUID = 2824764299410656790L;

    /** 绘制箭头 */
    public static final int INCREASE_TYPE_ARROW = 0;

    /** 绘制箭头与标签 */
    public static final int INCREASE_TYPE_ARROW_AND_LABEL = 1;

    // 烟雾颜色
    private Color colorTriangle;

    // 是否绘制箭头
    private boolean isDrawArrow = false;

    // 绘制类型，默认箭头与标签
    private int drawType = INCREASE_TYPE_ARROW_AND_LABEL;

    /**
     * Per-position overrides for trend markers, keyed by the decimal row index followed by the
     * column index (row 2, column 3 gives "23"); positions with no entry default to drawing.
     */
    private final HashMap<String, Boolean> drawArrowMap = new HashMap<>();

    // 计数模式下最多绘制的箭头数
    private int yearValue = 0;

    /**
     * Other values take different paths per marker style: with INCREASE_TYPE_ARROW any value
     * except 1 takes the counting path, while with INCREASE_TYPE_ARROW_AND_LABEL only 0 counts and
     * any other value draws no box.
     */
    private int DISPLAY_VALUE = 1; // 1 时始终绘制箭头，否则按 yearValue 计数绘制

    /**
     * When true, the next counting-mode marker reloads the limit from yearValue and restarts the
     * count at zero; it is cleared by the first marker that increments the count.
     */
    private boolean flag = false;

    private int progressValue = 0;
        
    /**
     * Number of markers drawn in the current counting run; set to -1 once it reaches sun, so no
     * further markers are drawn until flag restarts the run.
     */
    int sum = 0;
    
    /**
     * Limit for the current counting run, copied from yearValue when flag is set.
     */
    int sun = 0;

    /**
     * 默认柱子绘制方法指向该方法，可重写该方法制定新样式
     * 
     * @param g2 画笔
     * @param state The renderer state.
     * @param dataArea 数据绘制区域
     * @param plot 绘制的坐标系统
     * @param domainAxis x坐标轴（域轴）
     * @param rangeAxis y坐标轴（值轴）
     * @param dataset 数据集
     * @param row 序列名集合下标
     * @param column 列头集合下标
     * @param pass 绘制轮次
     */
    @Override
    public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column, int pass) {

        // 获取当前值
        Number dataValue = dataset.getValue(row, column);
        // A null cell has no bar, so nothing at all is drawn for it, including its entity and any
        // trend marker.
        if (dataValue == null) {
            return;
        }

        double value = dataValue.doubleValue();

        // The plotting area is shrunk by the 3D offsets, leaving room on the top and right for the
        // top and side faces, which extend past the front face by getXOffset and getYOffset.
        Rectangle2D.Double bounds = new Rectangle2D.Double(
                dataArea.getX(),
                dataArea.getY() + getYOffset(),
                dataArea.getWidth() - getXOffset(),
                dataArea.getHeight() - getYOffset());

        PlotOrientation orientation = plot.getOrientation();

        // calculateBarW0 gives the bar's start along the category axis for this series within its
        // category group.
        double barW0 = calculateBarW0(plot, orientation, bounds, domainAxis, state, row, column);

        // calculateBarL0L1 gives the bar's base and end values on the range axis; a null result
        // means there is nothing to draw, so the item is skipped.
        double[] parameters = calculateBarL0L1(value);
        if (parameters == null) {
            return;
        }

        RectangleEdge axisEdge = plot.getRangeAxisEdge();
        double l0 = rangeAxis.valueToJava2D(parameters[0], bounds, axisEdge);
        double l1 = rangeAxis.valueToJava2D(parameters[1], bounds, axisEdge);

        // Taking the min and the absolute difference of the two screen positions keeps the
        // rectangle valid whichever way the bar grows: l0 = 300 and l1 = 120 give barL0 120 and
        // length 180.
        double barL0 = Math.min(l0, l1);
        double barLength = Math.abs(l1 - l0);
        Rectangle2D bar = null;
        if (orientation == PlotOrientation.HORIZONTAL) {
            bar = new Rectangle2D.Double(barL0, barW0,
                    barLength, state.getBarWidth());
        } else {
            bar = new Rectangle2D.Double(barW0, barL0,
                    state.getBarWidth(), barLength);
        }

        // 填充柱子正面
        Paint itemPaint = getItemPaint(row, column);
        // itemPaint stays set on g2 through the side and top fills below, because the gradient and
        // triangle helpers draw on copies of g2.
        g2.setPaint(itemPaint);
        g2.fill(bar);

        // Overlays a translucent white gradient on the front face.
        drawRectangular(g2, bar);

        // draw the top and side..

        double x0 = bar.getMinX();
        // x0 and x1 are the front face's left and right edges, and x2 and x3 are the same edges
        // shifted right by the depth offset; y1 and y3 are the front top and bottom, and y0 and y2
        // are the same shifted up by the offset.
        double x2 = x0 + getXOffset();
        double x1 = bar.getMaxX();
        double x3 = x1 + getXOffset();

        double y0 = bar.getMinY() - getYOffset();
        double y1 = bar.getMinY();
        double y2 = bar.getMaxY() - getYOffset();
        double y3 = bar.getMaxY();

        GeneralPath bar3dRight = null;
        GeneralPath bar3dTop = null;
        GeneralPath bar3dTopLine = null;
        // Zero-length bars get only the top face, with no side face, side gradient or lower
        // triangle.
        if (barLength > 0.0) {
            bar3dRight = new GeneralPath();
            bar3dRight.moveTo((float) x1, (float) y3);
            bar3dRight.lineTo((float) x1, (float) y1);
            bar3dRight.lineTo((float) x3, (float) y0);
            bar3dRight.lineTo((float) x3, (float) y2);
            bar3dRight.closePath();

            // Open three-point path under the side face, starting at the front bottom-right
            // corner; it is filled later with colorTriangle.
            bar3dTopLine = new GeneralPath();
            bar3dTopLine.moveTo((float) x1, (float) y3);
            bar3dTopLine.lineTo((float) x3 * 1.01, (float) y3);
            bar3dTopLine.lineTo((float) x3, (float) y2);

            if (itemPaint instanceof Color) {
            }
            // Still filled with itemPaint, since the front-face gradient was drawn on a copy of
            // g2.
            g2.fill(bar3dRight);

            drawRectangularFront(g2, bar3dRight.getBounds2D());
            drawRectangularTriangle(g2, bar3dTopLine);
        }

        // Parallelogram joining the front top edge to the shifted back top edge; it is drawn even
        // for zero-length bars, so a zero value still shows as a flat top face.
        bar3dTop = new GeneralPath();
        bar3dTop.moveTo((float) x0, (float) y1);
        bar3dTop.lineTo((float) x2, (float) y0);
        bar3dTop.lineTo((float) x3, (float) y0);
        bar3dTop.lineTo((float) x1, (float) y1);
        bar3dTop.closePath();
        g2.fill(bar3dTop);

        // draw the outlines...
        if (isDrawBarOutline() && state.getBarWidth() > 3) {
            // Outlines appear only when enabled and the bar is wider than 3 pixels; the outline
            // stroke and paint stay set on g2 afterwards.
            g2.setStroke(getItemOutlineStroke(row, column));
            g2.setPaint(getItemOutlinePaint(row, column));
            g2.draw(bar);
            if (bar3dRight != null) {
                g2.draw(bar3dRight);
            }
            if (bar3dTop != null) {
                g2.draw(bar3dTop);
            }
        }

        CategoryItemLabelGenerator generator = getItemLabelGenerator(row, column);
        if (generator != null && isItemLabelVisible(row, column)) {
            // The last argument marks negative values, so the label is positioned for a bar that
            // extends the other way.
            drawItemLabel(g2, dataset, row, column, plot, generator, bar, value < 0.0);
        }

        // collect entity and tool tip information...
        EntityCollection entities = state.getEntityCollection();
        if (entities != null) {
            // The entity shape is the six-sided silhouette of the front, top and side together, so
            // tooltips and clicks hit the whole 3D bar.
            GeneralPath barOutline = new GeneralPath();
            barOutline.moveTo((float) x0, (float) y3);
            barOutline.lineTo((float) x0, (float) y1);
            barOutline.lineTo((float) x2, (float) y0);
            barOutline.lineTo((float) x3, (float) y0);
            barOutline.lineTo((float) x3, (float) y2);
            barOutline.lineTo((float) x1, (float) y3);
            barOutline.closePath();
            addItemEntity(entities, dataset, row, column, barOutline);
        }

        // 是否绘制趋势箭头，指定位置由 drawArrowMap 判断
        if (isDrawArrow && column > 0 && isDrawArrow(row, column)) {

            // Reached only with the master switch on, a column that has a predecessor, and no
            // false entry for this position in drawArrowMap; drawType then picks the marker style,
            // and any other drawType value draws nothing.
            switch (drawType) {
                case INCREASE_TYPE_ARROW:
                    // 绘制箭头以及增长百分比
                    int drawColumn = column - 1;
                    Number addDataValue = dataset.getValue(row, drawColumn);
                    // A missing or zero previous value is skipped because the percentage divides
                    // by it.
                    if (addDataValue == null || addDataValue.doubleValue() == 0) {
                        break;
                    }
                    // Percentage change relative to the previous value, rounded: previous 80 and
                    // current 100 give 20 / 80 = 0.25, shown as "25%".
                    String Booth0 = Math.round((Math.abs(dataValue.doubleValue()
                            - addDataValue.doubleValue()) / addDataValue.doubleValue()) * 100)
                            + "%";
                    // 计算箭头位置
                    Rectangle2D preBar = getBar(state, dataArea, plot, domainAxis,
                            rangeAxis, dataset, dataset.getRowCount() - 1, drawColumn);
                    // preBar is the last series' bar in the previous category and nextBar1 the
                    // first series' bar in this one; together they bound the gap the arrow spans
                    // horizontally.
                    Rectangle2D nextBar1 = getBar(state, dataArea, plot, domainAxis,
                            rangeAxis, dataset, 0, column);
                    if (preBar == null || nextBar1 == null) {
                        break;
                    }

                    // Each series gets its own 35-pixel lane below minY, so arrows for different
                    // rows don't overlap.
                    int lineWidth = 35;
                    double labelX = 0;
                    double labelY = 0;
                    double labelWidth = 0;
                    double labelHeight = 0;

                    // minY is the highest bar top across both categories, raised by the depth
                    // offset, so the lanes start at the top of the taller group.
                    double minY = getMinY(state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column);

                    if (DISPLAY_VALUE == 1) {

                        // labelX and labelY are drawArrow's start point and labelWidth and
                        // labelHeight its end point; for a rise the start is at the lane bottom
                        // and the end at its top, so with minY 100 and row 1 the arrow runs from y
                        // 170 up to y 135.
                        if (addDataValue.doubleValue() < dataValue.doubleValue()) {
                            // 绘制上升趋势箭头
                            labelX = preBar.getMaxX() + getXOffset() + 5;
                            labelY = minY + row * lineWidth + lineWidth;
                            labelWidth = nextBar1.getMinX() - 10;
                            labelHeight = minY + row * lineWidth;
                            drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                    getItemPaint(row, column), Booth0);
                        } else if (addDataValue.doubleValue() > dataValue.doubleValue()) {
                            // 绘制下降趋势箭头
                            labelX = preBar.getMaxX() + getXOffset() + 5;
                            labelY = minY + row * lineWidth;
                            labelWidth = nextBar1.getMinX() - 10;
                            labelHeight = minY + row * lineWidth + lineWidth;
                            drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                    getItemPaint(row, column), Booth0);
                        } else {
                            // 绘制水平箭头
                            labelX = preBar.getMaxX() + getXOffset() + 5;
                            // lineWidth / 2 is integer division, so both ends sit 17 pixels into
                            // the lane, and the equal y values make drawArrow choose the
                            // horizontal arrow.
                            labelY = minY + row * lineWidth + lineWidth / 2;
                            labelWidth = nextBar1.getMinX() - 10;
                            labelHeight = minY + row * lineWidth + lineWidth / 2;
                            drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                    getItemPaint(row, column), Booth0);
                        }
                    } else {
                        // Counting mode: when flag is set, the run restarts with its limit taken
                        // from yearValue.
                        if (flag) {
                            sun = yearValue;
                            sum = 0;
                        }
                        // A marker is drawn only while the count is under the limit. With
                        // yearValue 2 and flag set, the first call draws and sum becomes 1; the
                        // second draws, sum reaches 2 and becomes -1; later calls draw nothing
                        // until flag is set again.
                        if (sum < sun && sum != -1) {
                            if (addDataValue.doubleValue() < dataValue.doubleValue()) {
                                double dis = 12;
                                // 绘制上升趋势箭头
                                labelX = preBar.getMaxX() + dis + 5;
                                labelY = minY + row * lineWidth + lineWidth;
                                labelWidth = nextBar1.getMinX() - 10;
                                labelHeight = minY + row * lineWidth;
                                drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                        getItemPaint(row, column), Booth0);
                            } else if (addDataValue.doubleValue() > dataValue.doubleValue()) {
                                double dis = 12;
                                // 绘制下降趋势箭头
                                labelX = preBar.getMaxX() + dis + 5;
                                labelY = minY + row * lineWidth;
                                labelWidth = nextBar1.getMinX() - 10;
                                labelHeight = minY + row * lineWidth + lineWidth;
                                drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                        getItemPaint(row, column), Booth0);
                            } else {
                                double dis = 12;
                                // 绘制水平箭头
                                labelX = preBar.getMaxX() + dis + 5;
                                labelY = minY + row * lineWidth + lineWidth / 2;
                                labelWidth = nextBar1.getMinX() - 10;
                                labelHeight = minY + row * lineWidth + lineWidth / 2;
                                drawArrow(g2, labelX, labelY, labelWidth, labelHeight,
                                        getItemPaint(row, column), Booth0);
                            }
                        }
                        if (sum < sun && sum != -1) {
                            // Clearing flag here means only the first counted marker restarts the
                            // run; a limit of 0 leaves flag set and draws nothing.
                            sum += 1;                            
                            flag = false;
                            if (sum == sun) {
                                sum = -1;
                            }
                        }
                    }
                    break;
                case INCREASE_TYPE_ARROW_AND_LABEL:

                    int drawColumn1 = column - 1;

                    // 绘制矩形指示标签
                    if (dataset.getValue(row, drawColumn1) != null) {
                        Number addDataValue1 = dataset.getValue(row, drawColumn1);
                        // Label text is the rounded absolute difference: previous 80 and current
                        // 100 give "20".
                        String Booth1 = Math.round(Math.abs(dataValue.doubleValue()
                                - addDataValue1.doubleValue())) + "";
                        // 计算箭头位置
                        Rectangle2D preBar1 = getBar(state, dataArea, plot, domainAxis,
                                rangeAxis, dataset, dataset.getRowCount() - 1, drawColumn1);
                        // The box starts 17 pixels right of the previous category's last-series
                        // bar; with no bar there, no box is drawn.
                        if (preBar1 == null) {
                            break;
                        }

                        // 每个矩形高度 25 像素，间隔 5 像素
                        int recitangleHeight = 25;

                        double posX = preBar1.getMaxX() + 12 + 5; // 第一个小矩形启始位置
                        // Boxes stack down from the top of the data area at 30 pixels per row (25
                        // high plus a 5 gap), so row 2 starts 60 pixels below the top.
                        double posY = dataArea.getMinY() + row * (recitangleHeight + 5); // 第一个小矩形启始位置
                        double rectangleWidth = 55.0;

                        Paint paint = getItemPaint(row, column);

                        // With DISPLAY_VALUE 1, a zero current value suppresses the box in every
                        // direction; the counting path below has no such check.
                        if (DISPLAY_VALUE == 1) {
                            if (addDataValue1.doubleValue() < dataValue.doubleValue()) {
                                // 当前值为 0 时不绘制
                                if (!(dataValue.doubleValue() == 0)) {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, 1);
                                }

                            } else if (addDataValue1.doubleValue() > dataValue.doubleValue()) {
                                if (!(dataValue.doubleValue() == 0)) {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, -1);
                                }
                            } else {
                                if (!(dataValue.doubleValue() == 0)) {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, 0);
                                }
                            }
                        } else if (DISPLAY_VALUE == 0) {
                            // Same counting logic as the arrow style, using the same fields, so
                            // both marker styles draw from one shared count.
                            if (flag) {
                                sun = yearValue;
                                sum = 0;
                            }
                            if (sum < sun && sum != -1) {
                                if (addDataValue1.doubleValue() < dataValue.doubleValue()) {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, 1);
                                } else if (addDataValue1.doubleValue() > dataValue.doubleValue()) {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, -1);
                                } else {
                                    drawArrowAndLabel(g2, posX, posY, rectangleWidth
                                            , recitangleHeight, paint, Booth1, 0);
                                }
                            }
                            if (sum < sun && sum != -1) {
                                sum += 1;                                
                                flag = false;
                                if (sum == sun) {
                                    sum = -1;
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 组装多一个方法获取组的最小y值，便以后续箭头绘制位置同组计算最小位置
     */
    private double getMinY(CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis,
            ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) {

        // Screen y grows downward, so the smallest value is the highest bar top; if neither column
        // has a drawable bar, the result stays Double.MAX_VALUE minus the offset.
        double minY = Double.MAX_VALUE;

        for (int i = 0; i < dataset.getRowCount(); i++) {
            // column - 1 requires a predecessor column; drawItem calls this only when column > 0.
            Rectangle2D preBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column - 1);
            Rectangle2D nextBar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column);

            if (preBar != null && preBar.getMinY() < minY) {
                minY = preBar.getMinY();
            }

            if (nextBar != null && nextBar.getMinY() < minY) {
                minY = nextBar.getMinY();
            }
        }

        // Subtracting the y offset moves the reference up to the 3D top face.
        return minY - getYOffset();
    }

    /**
     * 获取一个柱子的整体面积
     */
    private Rectangle2D getBar(CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis,
            ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) {
        // Repeats drawItem's front-face geometry without drawing, so any cell's bar can be
        // located; returns null when the value is missing or calculateBarL0L1 gives null.
        Number dataValue = dataset.getValue(row, column);
        if (dataValue == null) {
            return null;
        }

        double value = dataValue.doubleValue();

        Rectangle2D.Double bounds = new Rectangle2D.Double(
                dataArea.getX(),
                dataArea.getY() + getYOffset(),
                dataArea.getWidth() - getXOffset(),
                dataArea.getHeight() - getYOffset());

        PlotOrientation orientation = plot.getOrientation();

        double barW0 = calculateBarW0(plot, orientation, bounds, domainAxis, state, row, column);

        double[] parameters = calculateBarL0L1(value);
        if (parameters == null) {
            return null;
        }

        RectangleEdge axisEdge = plot.getRangeAxisEdge();
        double l0 = rangeAxis.valueToJava2D(parameters[0], bounds, axisEdge);
        double l1 = rangeAxis.valueToJava2D(parameters[1], bounds, axisEdge);

        double barL0 = Math.min(l0, l1);
        double barLength = Math.abs(l1 - l0);
        Rectangle2D bar = null;
        if (orientation == PlotOrientation.HORIZONTAL) {
            bar = new Rectangle2D.Double(barL0, barW0,
                    barLength, state.getBarWidth());
        } else {
            bar = new Rectangle2D.Double(barW0, barL0,
                    state.getBarWidth(), barLength);
        }
        return bar;
    }

    /**
     * 自定义箭头样式绘制，按起止点的纵坐标绘制上升、下降或水平箭头
     * 
     * @param g2 画笔
     * @param x1 起点横坐标
     * @param y1 起点纵坐标
     * @param x2 终点横坐标
     * @param y2 终点纵坐标
     * @param paint 画刷颜色
     * @param text 显示文本
     */
    private void drawArrow(Graphics2D g2, double x1, double y1, double x2, double y2, Paint paint, String text) {
        // Works on a copy, so the stroke, paint and font set here don't carry over to the caller's
        // graphics.
        g2 = (Graphics2D) g2.create();

        BasicStroke bs = new BasicStroke(1);
        g2.setStroke(bs);

        Paint p = paint;
        GeneralPath bar3dTopLine = null;
        float textX0 = 0;
        float textY0 = 0;
        // The relative y of the two ends picks the shape: a start lower on screen (larger y) draws
        // a rising arrow, a start higher draws a falling one, and equal y draws a horizontal one.
        if (y1 > y2) {

            /* 绘制向上趋势箭头 */
            double kx = y2 + 8;

            // kx, the tip base, is 8 pixels below the end; the head length l is 12 when the slope
            // exceeds 0.8 and 6 otherwise, and ix steps back from x2 by the matching run, capped
            // at 15. Example: x1 100, x2 160, y1 170, y2 135 gives kx 143, slope 0.45, l 6, ix
            // about 146.7 and ky 149.
            double l = (y1 - kx) / (x2 - x1) > 0.8 ? 12 : 6;
            double ix = x2 - Math.min(l * (x2 - x1) / (y1 - kx), 15);
            double ky = kx + l;

            // The body is a thin closed shape made of two quadratic curves running from the start
            // to either side of (ix, ky), so the shaft bows slightly.
            bar3dTopLine = new GeneralPath();
            bar3dTopLine.moveTo(x1, y1);
            bar3dTopLine.quadTo(x1 + (x2 - x1) / 2 - 3, y1 - 3,
                    ix - 2, ky - 2);
            bar3dTopLine.lineTo(ix + 2, ky + 2);
            bar3dTopLine.quadTo(x1 + (x2 - x1) / 2, y1,
                    x1, y1);
            bar3dTopLine.closePath();
            // 绘制填充色
            g2.setPaint(paint);
            g2.fill(bar3dTopLine);

            // Triangular head centered near (ix, ky), pointing toward (x2 - 5, kx - 5).
            GeneralPath bar3dTopLine1 = new GeneralPath();
            bar3dTopLine1.moveTo(ix - 5, ky - 4);
            bar3dTopLine1.lineTo(x2 - 5, kx - 5);
            bar3dTopLine1.lineTo(ix + 5, ky + 4);
            bar3dTopLine1.closePath();

            Rectangle2D rect1 = bar3dTopLine1.getBounds2D();
            // The cast requires paint to be a Color; the head fades from that color to white.
            Paint grad1 = new GradientPaint((float) rect1.getX(), (float) (rect1.getY() + rect1.getHeight()), (Color) p,
                    (float) (rect1.getX() + rect1.getWidth() + 5), (float) rect1.getY(), Color.white);
            g2.setPaint(grad1);

            g2.fill(bar3dTopLine1);

            // Text sits 9 pixels right of the start, vertically midway between the start and the
            // tip base: 155.5 in the example above.
            textX0 = (float) (x1 + 9);
            textY0 = (float) ((y1 + kx) / 2) - 1;

        } else if (y1 < y2) {
            // 绘制向下趋势箭头
            double l = (y2 - y1) / (x2 - x1) > 0.8 ? 12 : 6;
            double ix = x2 - Math.min(l * (x2 - x1) / (y2 - y1), 15);
            double ky = y2 - l;

            bar3dTopLine = new GeneralPath();
            bar3dTopLine.moveTo(x1, y1);
            bar3dTopLine.quadTo(x1 + (x2 - x1) / 2 + 1, y1 - 11,
                    ix + 2, ky - 2);
            bar3dTopLine.lineTo(ix - 2, ky + 2);
            bar3dTopLine.quadTo(x1 + (x2 - x1) / 2, y1 - 8,
                    x1, y1);
            bar3dTopLine.closePath();
            // 绘制填充色
            g2.setPaint(paint);
            g2.fill(bar3dTopLine);

            GeneralPath bar3dTopLine1 = new GeneralPath();
            bar3dTopLine1.moveTo(ix + 5, ky - 4);
            bar3dTopLine1.lineTo(x2 - 5, y2);
            bar3dTopLine1.lineTo(ix - 5, ky + 4);
            bar3dTopLine1.closePath();

            Rectangle2D rect1 = bar3dTopLine1.getBounds2D();
            Paint grad1 = new GradientPaint((float) rect1.getX(), (float) rect1.getY(), (Color) p,
                    (float) (rect1.getX() + rect1.getWidth() + 5), (float) (rect1.getY() + rect1.getHeight()),
                    Color.white);

            g2.setPaint(grad1);
            g2.fill(bar3dTopLine1);

            textX0 = (float) (x1 + 9);
            textY0 = (float) ((y1 + y2) / 2 + 1);
        } else {
            // 绘制水平箭头

            // 箭身
            bar3dTopLine = new GeneralPath();
            // Horizontal shaft: a triangle widening from a point at the start to 6 pixels tall, 15
            // pixels before the end.
            bar3dTopLine.moveTo(x1, y1);
            bar3dTopLine.lineTo(x2 - 15, y1 - 3);
            bar3dTopLine.lineTo(x2 - 15, y1 + 3);
            bar3dTopLine.closePath();
            // 绘制填充色
            g2.setPaint(paint);
            g2.fill(bar3dTopLine);

            GeneralPath bar3dTopLine1 = new GeneralPath();
            // Head: a triangle 15 pixels long and 12 pixels tall, with its point at the end.
            bar3dTopLine1.moveTo(x2, y2);
            bar3dTopLine1.lineTo(x2 - 15, y1 - 6);
            bar3dTopLine1.lineTo(x2 - 15, y1 + 6);
            bar3dTopLine1.closePath();

            Rectangle2D rect1 = bar3dTopLine1.getBounds2D();
            Paint grad1 = new GradientPaint((float) rect1.getX(), (float) (rect1.getY() + rect1.getHeight()), (Color) p,
                    (float) (rect1.getX() + rect1.getWidth() + 5), (float) rect1.getY(), Color.white);

            g2.setPaint(grad1);
            g2.fill(bar3dTopLine1);

            // Text is centered over the shaft, 10 pixels above it.
            textX0 = (float) (x1 + x2) / 2 - 5;
            textY0 = (float) y1 - 10;
        }

        g2.setFont(new Font("微软雅黑", Font.BOLD, 12));
        // 绘制增长百分比数
        g2.drawString(text, textX0, textY0);
    }

    /**
     * 绘制箭头与标签
     * 
     * @param g2
     * @param x 矩形启始位置
     * @param y 矩形启始位置
     * @param width 矩形宽度
     * @param height 矩形高度
     * @param paint 画刷颜色
     * @param text 字符串
     * @param direction 方向。1上，-1下，其他为持平
     */
    private void drawArrowAndLabel(Graphics2D g2, double x, double y, double width,
            double height, Paint paint, String text, int direction) {

        int textSpace = 2; // 文本与矩形水平间距
        int borderSpace = 2; // 大矩形与里面的小矩形间距
        int iconWidth = 14; // 箭头宽度以及小矩形宽度
        int arrowHeaderHeight = 8; // 箭头顶高度

        int holderHeight = 8; // 箭头垂直留白高度

        // Draws directly on g2 without a copy, so g2 is left with a black paint and this font when
        // the method returns; paint is cast to Color, so it must be a Color.
        Rectangle2D.Double contentRect = new Rectangle2D.Double(x, y, width, height);

        // 绘制一个外部矩形
        g2.setPaint(((Color) paint).darker());
        g2.draw(contentRect);
        g2.setPaint(paint);
        g2.fill(contentRect);

        if (direction == 1) {
            // 绘制一个向上的箭头
            GeneralPath arrow = new GeneralPath();
            // Seven-point up arrow: the tip is centered 7 pixels into the icon, the head base 8
            // pixels below spans the 14-pixel icon width, and the shaft is inset (14 - 8) / 2 = 3
            // pixels on each side. With height 25 the tip is at y + 2, the head base at y + 10 and
            // the shaft end at y + 23.
            arrow.moveTo(x + textSpace + iconWidth / 2, y + borderSpace);
            arrow.lineTo(x + textSpace, y + borderSpace + arrowHeaderHeight);
            arrow.lineTo(x + textSpace + (iconWidth - holderHeight) / 2, y + borderSpace + arrowHeaderHeight);
            arrow.lineTo(x + textSpace + (iconWidth - holderHeight) / 2, y + height - borderSpace);
            arrow.lineTo(x + textSpace + iconWidth - (iconWidth - holderHeight) / 2, y + height - borderSpace);
            arrow.lineTo(x + textSpace + iconWidth - (iconWidth - holderHeight) / 2, y + borderSpace + arrowHeaderHeight);
            arrow.lineTo(x + textSpace + iconWidth, y + borderSpace + arrowHeaderHeight);
            arrow.closePath();

            g2.setPaint(((Color) paint).darker());
            g2.draw(arrow);
            g2.setPaint(((Color) paint).brighter());
            g2.fill(arrow);
        } else if (direction == -1) {
            // 绘制一个向下的箭头
            GeneralPath arrow1 = new GeneralPath();
            // Mirror image of the up arrow: the tip is at the bottom and the shaft reaches up to y
            // + 2.
            arrow1.moveTo(x + textSpace + iconWidth / 2, y + height - borderSpace);
            arrow1.lineTo(x + textSpace, y + height - borderSpace - arrowHeaderHeight);
            arrow1.lineTo(x + textSpace + (iconWidth - holderHeight) / 2, y + height - borderSpace - arrowHeaderHeight);
            arrow1.lineTo(x + textSpace + (iconWidth - holderHeight) / 2, y + borderSpace);
            arrow1.lineTo(x + textSpace + iconWidth - (iconWidth - holderHeight) / 2, y + borderSpace);
            arrow1.lineTo(x + textSpace + iconWidth - (iconWidth - holderHeight) / 2, y + height
                    - borderSpace - arrowHeaderHeight);
            arrow1.lineTo(x + textSpace + iconWidth, y + height - borderSpace - arrowHeaderHeight);
            arrow1.closePath();

            g2.setPaint(((Color) paint).darker());
            g2.draw(arrow1);
            g2.setPaint(((Color) paint).brighter());
            g2.fill(arrow1);
        } else {
            // 画两个小矩形（等号）
            int triH = 5;
            // The inner height is cut into five equal strips and strips 2 and 4 are filled to form
            // an equals sign: height 25 gives strips 4.2 pixels tall at y + 6.2 and y + 14.6.
            double triy = (height - borderSpace * 2) / triH;
            Rectangle2D.Double bar3dTopLine2 = new Rectangle2D.Double(x + textSpace,
                    y + borderSpace + triy, iconWidth, triy);
            Rectangle2D.Double bar3dTopLine3 = new Rectangle2D.Double(x + textSpace,
                    y + borderSpace + triy * 3, iconWidth, triy);
            g2.setPaint(((Color) paint).darker());
            g2.draw(bar3dTopLine2);
            g2.draw(bar3dTopLine3);
            g2.setPaint(((Color) paint).brighter());
            g2.fill(bar3dTopLine2);
            g2.fill(bar3dTopLine3);
        }

        // 绘制增长值
        g2.setPaint(Color.black);
        g2.setFont(new Font("微软雅黑", Font.BOLD, 12));

        // Text starts 23 pixels into the box, right of the icon, with its baseline near y + 16.5
        // for a 25-pixel box, truncated to int.
        g2.drawString(text, (int) (x + borderSpace * 2 + iconWidth + 5),
                (int) (y + borderSpace + height / 2 + 2));
    }

    /**
     * 为烟雾边界三角绘制设定颜色
     * 
     * @param g2 画笔
     */
    public void drawRectangularTriangle(Graphics2D g2, GeneralPath path) {
        // Fills on a copy, so the caller's paint, the item paint, stays set for the top face drawn
        // next.
        g2 = (Graphics2D) g2.create();
        g2.setPaint(colorTriangle);

        g2.fill(path);
    }

    /**
     * 为侧面设置透明渐变色
     * 
     * @param g2 画笔
     */
    public void drawRectangularFront(Graphics2D g2, Rectangle2D area) {
        g2 = (Graphics2D) g2.create();
        // 部分透明渐变
        // create the gradient paint
        double minX = area.getMinX();
        double minY = area.getMinY();
        double midX = area.getCenterX();
        double midY = area.getCenterY();
        double minW = area.getWidth();
        double minH = area.getHeight();
        double barLong = area.getWidth() * 0.2;
        int mtran = 130;
        Color[] colors = {
                new Color(255, 255, 255, 0),
                new Color(255, 255, 255, mtran) };
        float[] fractions = new float[] { (float) 0, (float) 1 };
        // Gradient from fully transparent white at the area's top-left to white with alpha 130 at
        // its center x and 1.1 times its center y; the end point is an absolute screen coordinate,
        // so center y 200 gives end y 220, and the color is held past both ends.
        LinearGradientPaint p = new LinearGradientPaint((float) minX, (float) minY,
                (float) midX, (float) (midY * 1.1),
                fractions, colors);

        Rectangle2D.Double bar3d = new Rectangle2D.Double(minX, minY, minW, minH);
        g2.setPaint(p);
        g2.fill(bar3d);
    }

    /**
     * 为柱子正面设置透明渐变色
     * 
     * @param g2 画笔
     */
    public void drawRectangular(Graphics2D g2, Rectangle2D area) {
        g2 = (Graphics2D) g2.create();
        // 部分透明渐变
        // create the gradient paint
        double minX = area.getMinX();
        double minY = area.getMinY();
        double midX = area.getCenterX();
        double midY = area.getCenterY();
        double minW = area.getWidth();
        double minH = area.getHeight();
        double barLong = area.getWidth() * 0.2;
        int mtran = 130;
        Color[] colors = {
                new Color(255, 255, 255, mtran),
                new Color(255, 255, 255, 0), };
        float[] fractions = new float[] { (float) 0, (float) 1 };
        // Runs the other way from the side gradient: alpha 130 at the top-left fading to
        // transparent by 1.2 times the center y, which lightens the upper part of the front face.
        LinearGradientPaint p = new LinearGradientPaint((float) minX, (float) minY,
                (float) midX, (float) (midY * 1.2),
                fractions, colors);

        Rectangle2D.Double bar3d = new Rectangle2D.Double(minX, minY, minW, minH);
        g2.setPaint(p);
        g2.fill(bar3d);

    }

    @Override
    public void drawOutline(Graphics2D g2, CategoryPlot plot, Rectangle2D dataArea) {

        // Plot outline as a hexagon: front bottom-left up to the front top-left, diagonally to the
        // back top-left, across the top, down the back right, diagonally to the front
        // bottom-right, then back along the bottom; Math.abs keeps this orientation for negative
        // offsets.
        float x0 = (float) (dataArea.getX());
        float x1 = x0 + (float) Math.abs(getXOffset());
        float x2 = (float) (dataArea.getMaxX());
        float x3 = x2 - (float) Math.abs(getXOffset());

        float y0 = (float) (dataArea.getMaxY());
        float y1 = y0 - (float) Math.abs(getYOffset());
        float y2 = (float) (dataArea.getMinY());
        float y3 = y2 + (float) Math.abs(getYOffset());

        GeneralPath area = new GeneralPath();
        area.moveTo(x0, y0);
        area.lineTo(x0, y3);
        area.lineTo(x1, y2);
        area.lineTo(x2, y2);
        area.lineTo(x2, y1);
        area.lineTo(x3, y0);
        area.closePath();

        Stroke outlineStroke = plot.getOutlineStroke();
        Paint outlinePaint = plot.getOutlinePaint();
        // The outline is drawn only if the plot has both a stroke and a paint.
        if (outlineStroke != null && outlinePaint != null) {
            g2.setStroke(outlineStroke);
            g2.setPaint(outlinePaint);
            g2.draw(area);
        }
        // 底部白色基线
        g2.setPaint(Color.white);
        Line2D.Float f = new Line2D.Float();
        // The white baseline is drawn whatever the outline settings are, and with whatever stroke
        // g2 already holds.
        f.setLine(x0, y0, x3, y0); // this hits the very bottom of the dataarea
        g2.draw(f);

    }

    /**
     * 设置指定位置是否绘制箭头
     * 
     * @param row 序列值下标
     * @param column 列头值下标
     * @param drawArrow 是否绘制
     */
    public void setDrawArrow(int row, int column, boolean drawArrow) {

        // 以行列下标拼接作为 key
        drawArrowMap.put(row + "" + column, drawArrow);
    }

    /**
     * 判断指定位置是否绘制箭头
     * 
     * @param row 序列值下标
     * @param column 列头值下标
     * @return 是否绘制
     */
    public boolean isDrawArrow(int row, int column) {
        // 通过坐标判断当前位置是否可绘制箭头
        String key = row + "" + column;
        // Positions never set default to true, so only an explicit false entry suppresses a
        // marker.
        if (drawArrowMap.containsKey(key)) {
            return drawArrowMap.get(key);
        }
        return true;
    }

    public int getDrawType() {
        return drawType;
    }

    /**
     * Any value other than the two type constants makes drawItem draw no marker.
     */
    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public boolean isDrawArrow() {
        return isDrawArrow;
    }

    /**
     * Master switch; the per-position entries only matter while this is true.
     */
    public void setDrawArrow(boolean isDrawArrow) {
        this.isDrawArrow = isDrawArrow;
    }

    /**
     * 1 draws every marker; 0 limits markers to yearValue per run; see DISPLAY_VALUE for other
     * values.
     */
    public void setIfDisplay(int DISPLAY_VALUE) {
        this.DISPLAY_VALUE = DISPLAY_VALUE;
    }

    /**
     * Takes effect only at the next restart triggered by flag, since that is when the limit is
     * copied into sun.
     */
    public void setYearValue(int yearValue) {
        this.yearValue = yearValue;
        
    }    

    /**
     * Set true before a render pass that should restart the marker count.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public Color getColorTriangle() {
        return colorTriangle;
    }

    /**
     * Color used to fill the triangle under each bar's side face.
     */
    public void setColorTriangle(Color colorTriangle) {
        this.colorTriangle = colorTriangle;
    }
}
