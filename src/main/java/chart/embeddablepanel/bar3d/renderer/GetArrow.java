/*
 * Extends JFreeChart's 3D bar renderer to mark the percentage change between an item and the same
 * row in the previous category. drawItem takes an extra Number parameter, so it does not override
 * the inherited drawItem and callers must invoke it directly. It checks the global switch and the
 * per-pair map, computes the rate, and locates bars through getBar and getMinY. It then hands off
 * to drawArrow for a curved arrow between bar groups, or to drawArrowAndLabel for a filled label
 * box with a glyph. The setters fill isDrawArrow, drawType and drawArrowMap, and must be called
 * before rendering for the settings to take effect.
 */
package chart.embeddablepanel.bar3d.renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;

public class GetArrow extends BarRenderer3D {
    private static final long serialVersionUID = 2824764299410656790L;
    /**
     * Values for drawType; drawItem draws nothing when drawType holds any other number.
     */
    public static final int INCREASE_TYPE_ARROW = 0;
    public static final int INCREASE_TYPE_ARROW_AND_LABEL = 1;

    // 是否显示分类间箭头(默认不显示)
    private boolean isDrawArrow = false;
    // 箭头绘制样式
    private int drawType = 1;

    // true:在i行j-1列和i行j列间绘制箭头,false:不绘制
    // i=row,j=col,
    private HashMap<String, Boolean> drawArrowMap = new HashMap<String, Boolean>();

    /**
     * Draws the arrow between a data item and the item in the previous category.
     *
     * @param g2
     *            the graphics device.
     * @param state
     *            the renderer state.
     * @param dataArea
     *            the data area.
     * @param plot
     *            the plot.
     * @param domainAxis
     *            the domain axis.
     * @param rangeAxis
     *            the range axis.
     * @param dataset
     *            the data.
     * @param row
     *            the row index (zero-based).
     * @param column
     *            the column index (zero-based).
     * @param pass
     *            the pass index.
     * @param curVal
     *            the current value.
     */
    public void drawItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column, int pass,
            Number curVal) {
        // Column 0 has no previous category, so it never gets an arrow; both the global switch and
        // the per-pair entry must allow the pair.
        if (isDrawArrow && column > 0 && isDrawArrow(row, column)) {
            // 箭头样式绘制
            if (drawType == GetArrow.INCREASE_TYPE_ARROW) {
                // 上一个分类
                int previous_col = column - 1;

                // Compared with the same row in the previous column, and the caller supplies
                // curVal rather than reading it from the dataset.
                Number beforeVal = dataset.getValue(row, previous_col);
                // No rate of change can be given from a missing or zero previous value.
                if (beforeVal == null || beforeVal.doubleValue() == 0) {
                    // Stops here because the rate divides by beforeVal; otherwise, for before 80
                    // and current 100, |100-80|/80*100 rounds to 25 and gives "25%", with the
                    // direction shown only by the arrow's shape.
                    return;
                }
                // 增长率或下降率
                String increase_rate = Math
                        .round(Math.abs(curVal.doubleValue() - beforeVal.doubleValue()) / beforeVal.doubleValue() * 100)
                        + "%";

                // 上一个分类的最后一个柱形
                Rectangle2D bar_end = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset,
                        dataset.getRowCount() - 1, previous_col);
                // 当前分类的第一个柱形
                Rectangle2D bar_start = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, 0, column);
                // Starts at the last row of the previous category and ends at the first row of the
                // current one, so every row's arrow spans the same gap between the two bar groups;
                // a missing or invisible bar leaves no anchor.
                if (bar_end == null || bar_start == null) {
                    return;
                }
                // Each row gets its own 35-pixel band below minY so arrows for several rows stack
                // instead of overlapping.
                int increase_label_height = 35;

                double startX = 0;
                double startY = 0;
                double endX = 0;
                double endY = 0;

                // 柱形图最小Y坐标
                double minY = getMinY(state, dataArea, plot, domainAxis, rangeAxis, dataset, row, column);

                // Screen y grows downward, so an increase starts at the band's bottom and ends at
                // its top; for minY 100 and row 1, startY is 170 and endY is 135.
                if (beforeVal.doubleValue() < curVal.doubleValue()) {
                    // 上个分类柱形值小于当前分类，绘制增长箭头

                    startX = bar_end.getMaxX() + this.getXOffset() + 5;
                    startY = minY + row * increase_label_height + increase_label_height;
                    // Stops 10 pixels before the current group's first bar so the head does not
                    // touch it.
                    endX = bar_start.getMinX() - 10;
                    endY = minY + row * increase_label_height;

                } else if (beforeVal.doubleValue() > curVal.doubleValue()) {
                    // 上个分类柱形值大于当前分类，绘制下降箭头
                    startX = bar_end.getMaxX() + this.getXOffset() + 5;
                    // A decrease mirrors the increase, running from the band's top down to its
                    // bottom.
                    startY = minY + row * increase_label_height;
                    endX = bar_start.getMinX() - 10;
                    endY = minY + row * increase_label_height + increase_label_height;
                } else {
                    // 值相等，绘制水平箭头
                    startX = bar_end.getMaxX() + this.getXOffset() + 5;
                    // Integer division makes 35 / 2 equal 17, so a level arrow sits 17 pixels
                    // below the band's top.
                    startY = minY + row * increase_label_height + increase_label_height / 2;
                    endX = bar_start.getMinX() - 10;
                    endY = minY + row * increase_label_height + increase_label_height / 2;
                }

                // The item paint must be a Color, because drawArrow casts it to build the head's
                // gradient.
                drawArrow(g2, startX, startY, endX, endY, this.getItemPaint(row, column), increase_rate);
            } else if (drawType == GetArrow.INCREASE_TYPE_ARROW_AND_LABEL) {
                // 带标签箭头绘制

                // 上一个分类
                int previous_col = column - 1;

                Number beforeVal = dataset.getValue(row, previous_col);
                // No rate of change can be given from a missing or zero previous value.
                if (beforeVal == null || beforeVal.doubleValue() == 0) {
                    return;
                }
                // 增长率或下降率
                String increase_rate = Math
                        .round(Math.abs(curVal.doubleValue() - beforeVal.doubleValue()) / beforeVal.doubleValue() * 100)
                        + "%";

                // 上一个分类的最后一个柱形
                Rectangle2D bar_end = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset,
                        dataset.getRowCount() - 1, previous_col);
                // Only the previous group's last bar is needed, since the label box sits just to
                // its right.
                if (bar_end == null) {
                    return;
                }
                // Label rows are 25 pixels tall with a 5-pixel gap, counted from the data area's
                // top; row 2, for example, starts 60 pixels down.
                int increase_label_height = 25;

                double startX = 0;
                double startY = 0;
                // The label box is a fixed 55 pixels wide whatever the rate text's length.
                double width = 55;

                startX = bar_end.getMaxX() + this.getXOffset() + 5;
                startY = dataArea.getMinY() + row * (increase_label_height + 5);

                Paint color = this.getItemPaint(row, column);

                // The glyph code passed on is 1 for a rise, -1 for a fall and 0 for no change.
                if (beforeVal.doubleValue() < curVal.doubleValue()) {
                    // 上个分类柱形值小于当前分类，绘制增长箭头
                    drawArrowAndLabel(g2, startX, startY, width, increase_label_height, color, increase_rate, 1);
                } else if (beforeVal.doubleValue() > curVal.doubleValue()) {
                    // 上个分类柱形值大于当前分类，绘制下降箭头
                    drawArrowAndLabel(g2, startX, startY, width, increase_label_height, color, increase_rate, -1);
                } else {
                    // 值相等，绘制水平箭头
                    drawArrowAndLabel(g2, startX, startY, width, increase_label_height, color, increase_rate, 0);
                }
            }

        }
    }

    // 判断是否在i行j-1列和i行j列间绘制箭头
    // i=row,j=col,
    public boolean isDrawArrow(int row, int col) {
        // The key uses the same "row,col" format as setDrawArrow; a pair with no entry returns
        // true, so once the global switch is on, every pair is drawn unless turned off.
        String key = row + "," + col;
        if (drawArrowMap.containsKey(key)) {
            return drawArrowMap.get(key);
        }
        return true;
    }

    /**
     * Returns a bar rectangle for an item.
     *
     * @param state
     *            the state.
     * @param dataArea
     *            the data area.
     * @param plot
     *            the plot.
     * @param domainAxis
     *            the domain axis.
     * @param rangeAxis
     *            the range axis.
     * @param dataset
     *            the dataset.
     * @param row
     *            the series.
     * @param column
     *            the category.
     *
     * @return A bar rectangle.
     */
    private Rectangle2D getBar(CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) {
        Number dataValue = dataset.getValue(row, column);
        // A null value has no bar, and callers treat null as "skip the arrow".
        if (dataValue == null) {
            return null;
        }
        double value = dataValue.doubleValue();
        // Removes the depth offsets from the right and top of the data area, so bar positions are
        // mapped into the same reduced area as the range axis.
        Rectangle2D adjusted = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + getYOffset(),
                dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());
        PlotOrientation orientation = plot.getOrientation();
        double barW0 = calculateBarW0(plot, orientation, adjusted, domainAxis, state, row, column);
        // The inherited calculation returns the bar's start and end values, or null when the bar
        // falls outside the visible range.
        double[] barL0L1 = calculateBarL0L1(value);
        if (barL0L1 == null) {
            return null; // the bar is not visible
        }
        RectangleEdge edge = plot.getRangeAxisEdge();
        double l0 = rangeAxis.valueToJava2D(barL0L1[0], adjusted, edge);
        double l1 = rangeAxis.valueToJava2D(barL0L1[1], adjusted, edge);
        // The axis may map values in either direction in Java2D space, so the smaller coordinate
        // is the bar's origin and the difference is its length.
        double barL0 = Math.min(l0, l1);
        double barLength = Math.abs(l1 - l0);
        Rectangle2D.Double bar = null;
        // In horizontal orientation the value runs along x and the bar width along y; vertical
        // swaps them.
        if (orientation == PlotOrientation.HORIZONTAL) {
            bar = new Rectangle2D.Double(barL0, barW0, barLength, state.getBarWidth());
        } else {
            bar = new Rectangle2D.Double(barW0, barL0, state.getBarWidth(), barLength);

        }
        return bar;
    }

    // 获取当前列和上一个列中所有柱形中最小的Y坐标
    private double getMinY(CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot,
            CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) {
        // Starts at MAX_VALUE; if no bar exists in either column, that value, less the y offset,
        // comes back unchanged.
        double min = Double.MAX_VALUE;
        for (int i = 0; i < dataset.getRowCount(); i++) {
            Rectangle2D befor_bar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column - 1);

            Rectangle2D after_bar = getBar(state, dataArea, plot, domainAxis, rangeAxis, dataset, i, column);

            if (befor_bar != null && befor_bar.getMinY() < min) {
                min = befor_bar.getMinY();
            }

            if (after_bar != null && after_bar.getMinY() < min) {
                min = after_bar.getMinY();
            }
        }
        // Moves the top up by the depth offset so the arrow bands begin above the 3D tops of the
        // bars.
        return min - getYOffset();
    }

    private void drawArrow(Graphics2D g2, double startX, double startY, double endX, double endY, Paint itemPaint,
            String increase_rate) {
        // Draws on a copy so the stroke, paint and font set here do not change the caller's
        // graphics.
        Graphics2D g2d = (Graphics2D) g2.create();
        g2d.setStroke(new BasicStroke(1.0f));

        float arrow_text_x = 0;
        float arrow_text_y = 0;

        GeneralPath mainStick = new GeneralPath();

        // A start lower on screen than the end means an increase.
        if (startY > endY) {
            // 增长
            double head_toX = endX;
            // The head tip is pulled 8 pixels below the band top.
            double head_toY = endY + 8;
            // The rise-over-run ratio measures steepness; for a run of 100 and a rise of 27 it is
            // 0.27, which keeps the shorter 6-pixel head.
            double xuanbili = (startY - head_toY) / (head_toX - startX);
            double secend_len = 6.0;
            // 箭头较陡时加长箭头头部
            if (xuanbili > 0.8) {
                secend_len = 12.0;
            }

            // The head's base backs off from the tip in proportion to run over rise, capped at 15;
            // with 6, 100 and 27 that is 22.2, which the cap reduces to 15.
            double secend_toX = head_toX - Math.min(secend_len * (head_toX - startX) / ((startY - head_toY)), 15);
            double secend_toY = head_toY + secend_len;
            mainStick.moveTo(startX, startY);
            // The shaft is a thin closed region: two curves share a control point level with the
            // start and end 2 pixels either side of the head's base, forming a tapered shape that
            // can be filled.
            mainStick.quadTo(startX + (head_toX - startX) / 3, startY, secend_toX - 2, secend_toY - 2);
            mainStick.lineTo(secend_toX + 2, secend_toY + 2);
            mainStick.quadTo(startX + (head_toX - startX) / 3, startY, startX, startY);

            mainStick.closePath();

            g2d.setPaint(itemPaint);
            g2d.fill(mainStick);

            GeneralPath headStick = new GeneralPath();
            headStick.moveTo(secend_toX - 5, secend_toY - 4);
            headStick.lineTo(head_toX - 2, head_toY - 2);
            headStick.lineTo(secend_toX + 5, secend_toY + 4);
            headStick.closePath();

            Rectangle2D headRect = headStick.getBounds2D();

            // The head fades from the item colour at its lower-left to white just past its
            // upper-right corner.
            GradientPaint headpt = new GradientPaint((float) (headRect.getX()),
                    (float) (headRect.getY() + headRect.getHeight()), (Color) itemPaint,
                    (float) (headRect.getX() + headRect.getWidth() + 5),
                    (float) (headRect.getY()), Color.WHITE);

            g2d.setPaint(headpt);
            g2d.fill(headStick);
            arrow_text_x = (float) (startX + 5);
            // The rate text sits just right of the start, 5 pixels above the vertical midpoint of
            // the shaft.
            arrow_text_y = (float) ((startY + head_toY) / 2) - 5;
        } else if (startY < endY) {
            // 下降箭头
            double head_toX = endX;
            double head_toY = endY;
            double xuanbili = (endY - startY) / (head_toX - startX);
            double secend_len = 6.0;
            // 箭头较陡时加长箭头头部
            if (xuanbili > 0.8) {
                secend_len = 12.0;
            }

            // Mirrors the increase case, with the rise measured downward to an unshifted tip.
            double arg = secend_len * (head_toX - startX) / ((head_toY - startY));

            double secend_toX = head_toX - Math.min(arg, 15);
            double secend_toY = head_toY - secend_len;
            mainStick.moveTo(startX, startY);
            // The control point sits 10 pixels above the start, so the falling shaft bows upward
            // before descending.
            mainStick.quadTo(startX + (head_toX - startX) / 3, startY - 10, secend_toX + 2, secend_toY - 2);
            mainStick.lineTo(secend_toX - 2, secend_toY + 2);
            mainStick.quadTo(startX + (head_toX - startX) / 3, startY - 10, startX, startY);
            mainStick.closePath();

            g2d.setPaint(itemPaint);
            g2d.fill(mainStick);

            GeneralPath headStick = new GeneralPath();
            headStick.moveTo(secend_toX + 5, secend_toY - 4);
            headStick.lineTo(head_toX - 5, head_toY);
            headStick.lineTo(secend_toX - 5, secend_toY + 4);
            headStick.closePath();

            Rectangle2D headRect = headStick.getBounds2D();

            GradientPaint headpt = new GradientPaint((float) (headRect.getX()), (float) (headRect.getY()),
                    (Color) itemPaint, (float) (headRect.getX() + headRect.getWidth() + 5),
                    (float) (headRect.getY() + headRect.getHeight()), Color.WHITE);

            g2d.setPaint(headpt);
            g2d.fill(headStick);
            arrow_text_x = (float) (startX + 5);
            // The text for a fall goes 10 pixels below the midpoint, under the shaft.
            arrow_text_y = (float) ((startY + endY) / 2 + 10);
        } else {
            // 箭头水平绘制
            mainStick.moveTo(startX, startY);
            // A level shaft is a triangle tapering from the start point to 3 pixels on either
            // side, 15 pixels short of the end.
            mainStick.lineTo(endX - 15, startY - 3);
            mainStick.lineTo(endX - 15, startY + 3);
            mainStick.closePath();

            g2d.setPaint(itemPaint);
            g2d.fill(mainStick);

            GeneralPath headStick = new GeneralPath();
            // The level head is 15 pixels long and 12 tall, filling the space the shaft leaves.
            headStick.moveTo(endX, endY);
            headStick.lineTo(endX - 15, startY - 6);
            headStick.lineTo(endX - 15, startY + 6);
            headStick.closePath();

            Rectangle2D headRect = headStick.getBounds2D();

            GradientPaint headpt = new GradientPaint((float) (headRect.getX()),
                    (float) (headRect.getY() + headRect.getHeight()), (Color) itemPaint,
                    (float) (headRect.getX() + headRect.getWidth() + 5),
                    (float) (headRect.getY()), Color.WHITE);

            g2d.setPaint(headpt);
            g2d.fill(headStick);
            arrow_text_x = (float) (startX + endX) / 2 - 5;
            arrow_text_y = (float) startY - 10;
        }

        // Java's Font falls back to a default font when the named family is not installed.
        g2d.setFont(new Font("微软雅黑", Font.BOLD, 16));
        g2d.drawString(increase_rate, arrow_text_x, arrow_text_y);

    }

    // 绘制标签带箭头的增长类型
    private void drawArrowAndLabel(Graphics2D g2d, double startX, double startY, double width, double height,
            Paint itemPaint, String increase_rate, int type) {
        // Layout constants in pixels for the glyph inside the label box, which is drawn first and
        // then covered by the glyph and the text.
        int arrow_top_padding = 2;
        int label_padding_left = 2;

        int arrow_head_width = 8;
        int arrow_stick_width = 14;

        int arrow_head_height = 8;

        Rectangle2D.Double label = new Rectangle2D.Double(startX, startY, width, height);
        // The paint is cast to Color to get darker and brighter shades, so a non-Color item paint
        // would fail here.
        g2d.setPaint(((Color) itemPaint).darker());
        g2d.draw(label);
        g2d.setPaint(itemPaint);
        g2d.fill(label);
        if (type == 1) { // 上箭头
            GeneralPath arrow = new GeneralPath();
            // Up glyph, with startX 0 and height 25: the tip is at x 9, the head base spans x 2 to
            // 16 at y 10, and the 8-pixel stick runs from x 5 to 13 down to y 23.
            arrow.moveTo(startX + label_padding_left + arrow_stick_width / 2, startY + arrow_top_padding);
            arrow.lineTo(startX + label_padding_left, startY + arrow_top_padding + arrow_head_height);
            arrow.lineTo(startX + label_padding_left + (arrow_stick_width - arrow_head_width) / 2,
                    startY + arrow_top_padding + arrow_head_height);
            arrow.lineTo(startX + label_padding_left + (arrow_stick_width - arrow_head_width) / 2,
                    startY + height - arrow_top_padding);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width - (arrow_stick_width - arrow_head_width) / 2,
                    startY + height - arrow_top_padding);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width - (arrow_stick_width - arrow_head_width) / 2,
                    startY + arrow_top_padding + arrow_head_height);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width,
                    startY + arrow_top_padding + arrow_head_height);
            arrow.closePath();

            g2d.setPaint(((Color) itemPaint).darker());
            g2d.draw(arrow);
            g2d.setPaint(((Color) itemPaint).brighter());
            g2d.fill(arrow);

        } else if (type == -1) {
            GeneralPath arrow = new GeneralPath();
            // The down glyph is the same polygon flipped, with its tip at the bottom of the box.
            arrow.moveTo(startX + label_padding_left + arrow_stick_width / 2, startY + height - arrow_top_padding);
            arrow.lineTo(startX + label_padding_left, startY + height - arrow_top_padding - arrow_head_height);
            arrow.lineTo(startX + label_padding_left + (arrow_stick_width - arrow_head_width) / 2,
                    startY + height - arrow_top_padding - arrow_head_height);
            arrow.lineTo(startX + label_padding_left + (arrow_stick_width - arrow_head_width) / 2,
                    startY + arrow_top_padding);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width - (arrow_stick_width - arrow_head_width) / 2,
                    startY + arrow_top_padding);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width - (arrow_stick_width - arrow_head_width) / 2,
                    startY + height - arrow_top_padding - arrow_head_height);
            arrow.lineTo(startX + label_padding_left + arrow_stick_width,
                    startY + height - arrow_top_padding - arrow_head_height);
            arrow.closePath();

            g2d.setPaint(((Color) itemPaint).darker());
            g2d.draw(arrow);
            g2d.setPaint(((Color) itemPaint).brighter());
            g2d.fill(arrow);

        } else {
            // For no change, the box height less padding is split into fifths; at height 25 each
            // fifth is 4.2, so bars at offsets 6.2 and 14.6 form an equals sign.
            double arror_part_height = (height - arrow_top_padding * 2) / 5;
            Rectangle2D.Double straight_up = new Rectangle2D.Double(startX + label_padding_left,
                    startY + arrow_top_padding + arror_part_height, arrow_stick_width, arror_part_height);
            Rectangle2D.Double straight_down = new Rectangle2D.Double(startX + label_padding_left,
                    startY + arrow_top_padding + arror_part_height * 3, arrow_stick_width, arror_part_height);

            g2d.setPaint(((Color) itemPaint).darker());
            g2d.draw(straight_up);
            g2d.draw(straight_down);
            g2d.setPaint(((Color) itemPaint).brighter());
            g2d.fill(straight_up);
            g2d.fill(straight_down);
        }

        g2d.setPaint(Color.black);
        g2d.setFont(new Font("微软雅黑", Font.BOLD, 12));
        // The text starts 23 pixels right of the box edge, clear of the glyph, with its baseline 2
        // pixels below the box's vertical middle plus padding.
        g2d.drawString(increase_rate, (int) (startX + arrow_top_padding * 2 + arrow_stick_width + 5),
                (int) (startY + arrow_top_padding + height / 2 + 2));

    }

    /**
     * 标记绘制 (row,column-1)与(row,column)间箭头，drawArrow=true 绘制，false不绘制
     *
     * @param row
     * @param column
     * @param drawArrow
     */

    public void setDrawArrow(int row, int column, boolean drawArrow) {
        // Uses the key format isDrawArrow reads; a later call for the same pair replaces the
        // earlier value.
        this.drawArrowMap.put(row + "," + column, drawArrow);
    }

    public int getDrawType() {
        return drawType;
    }

    /**
     * Only INCREASE_TYPE_ARROW and INCREASE_TYPE_ARROW_AND_LABEL lead to any drawing.
     */
    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public boolean isDrawArrow() {
        return isDrawArrow;
    }

    /**
     * Master switch; with it off, drawItem draws nothing regardless of the per-pair map.
     */
    public void setDrawArrow(boolean isDrawArrow) {
                this.isDrawArrow = isDrawArrow;
    }

}
