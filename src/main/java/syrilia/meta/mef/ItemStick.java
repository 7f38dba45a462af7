/*
 * Models and draws one bar of a bar chart that sits inside an ItemStickView, which supplies the
 * plot area, the value range and the display options. setData turns a value into pixel geometry
 * (_x, _y, _w, _h) and marks the bar as changed. paint calls drawStick, which sets inset from the
 * bar type and passes control to drawType; drawType splits the bar into colored sections by up to
 * three upper and three lower limits and records each section as a DrawInfo. Those records are
 * then either painted with Graphics or, when itemUpdateGroup calls drawType, turned into Java 3D
 * nodes under a cached TransformGroup. After the bar, paint places the value, percent-of-limit and
 * title labels. setItemStickView must come first, because setData, painting and hit testing all
 * read the view.
 */
package syrilia.meta.mef;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import kits.system.RunParameter;

import syrilia.meta.ui.FontProperty;
import syrilia.meta.ui.Limit;
import syrilia.meta.ui.ReadData;
import syrilia.meta.util.MetaTestFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * <p>
 * Title: 柱状图显示条项
 * </p>
 * <p>
 * Description: 提供柱状图显示条修改属性/绘制功能
 * </p>
 */

public class ItemStick extends ItemInfo implements Cloneable, Serializable {
    private static final long serialVersionUID = 991010029339333L;
    /**
     * Derived from ReadData.interval and never below 1; for example an interval of 250 gives 2,
     * and an interval of 50 gives 0 by integer division, which is raised to 1.
     */
    public static int step_stick = ReadData.interval / 100 >= 1 ? ReadData.interval / 100 : 1;
    /**
     * Bar type codes kept in _type: PLAIN is a flat rectangle, PRISM is a box with slanted top and
     * right faces, and COLUMN is a cylinder centered on _x. Every branch that tests _type compares
     * against these three values, so any other value draws nothing.
     */
    public static int PLAIN = 0;
    public static int PRISM = 1;
    public static int COLUMN = 2;
    /**
     * Used only for the depth of 3D PLAIN boxes: 30 / 2 / 3 gives a half-depth of 5 when filled,
     * and (30 / 3 - 2) / 2 gives 4 for outlines, both by integer division.
     */
    public static final int STICKWIDTH = 30;
    /**
     * Offsets for the pseudo-3D faces: the slanted faces reach X_DEPTH pixels to the left, and
     * most code uses Y_DEPTH + 10, which is 16, as the vertical depth of the top face.
     */
    public static final int X_DEPTH = 9;
    public static final int Y_DEPTH = 6;
    /**
     * drawStick resets this before every draw, to 0 for PLAIN and to 5 for PRISM and COLUMN.
     * Because the field is transient, a deserialized stick holds 0 until drawStick runs.
     */
    private transient int inset = 5;// 顶部的椭圆宽度
    /**
     * Value used for drawing, kept within the view's minimum and maximum (the maximum applies only
     * when the view is not in hide mode). realData keeps the value before that clamping.
     */
    public float _data;
    protected int _leftTopX;
    protected int _rightTopX;
    protected int _rightBottomX;
    protected int _leftTopY;
    protected int _rightTopY;
    protected int _rightBottomY;
    protected int _type;
    private Polygon _topPolygon;
    private Polygon _rightPolygon;
    protected Color _alarmColor;
    /**
     * Owning view that supplies the value range, plot rectangle, colors and label settings; nearly
     * every method dereferences it.
     */
    protected ItemStickView _itemStickView;
    public static BasicStroke bs = null;
    /**
     * Prefixes placed in front of the limit value in limit labels.
     */
    private final String SIGN_UP = "上";
    private final String SIGN_DOWN = "下";
    /**
     * Fixed slots: indices 0 to 2 hold upper limits 1 to 3, and indices 3 to 5 hold lower limits 1
     * to 3. A null slot means that limit is not set.
     */
    private Limit[] limits = new Limit[6];
    /**
     * Value label font. paint loads it from the view's stickValueFontProperty the first time it
     * finds it null; it is transient, so deserialization clears it and it is loaded again.
     */
    protected transient Font font;
    /**
     * Mode flags passed through drawType, draw and DrawInfo.draw to choose painting with Graphics
     * or building Java 3D nodes.
     */
    protected final byte DRAWTYPE_2D = 1;
    protected final byte DRAWTYPE_3D = 2;
    /**
     * Static, so one setting applies to every stick. In 3D mode, when true, the whole bar is built
     * as one cone instead of one shape per section.
     */
    private static boolean isConeType = false;// 是否用椎柱形式表示

    /**
     * Value after the optional absolute-value step but before clamping to the view range; the
     * value labels in paint(Graphics) show this number, so a bar cut off at the maximum still
     * reports its real reading.
     */
    protected transient float realData = 0f;
    /**
     * Set by setData and cleared by itemUpdateGroup once the 3D scene has been rebuilt, so the
     * scene is rebuilt only after new data arrives.
     */
    private transient boolean datachanged = false;

    /**
     * Gradient settings read only by paintPlainStickSect, so they affect PLAIN bars only; both
     * colors start as white.
     */
    private boolean isGradient = false;
    private boolean isGradientToMaxValue = false;
    private Color gradientFromColor = Color.white;
    private Color gradientToColor = Color.white;
    /**
     * Baseline y for labels that are placed above the bar (showValue or showPercentValue 3). Both
     * paint methods reset it to Integer.MAX_VALUE as a first-time marker and then take it from
     * getShowValueHight.
     */
    private transient int showValuePos = 0;
    private float _data2;

    public ItemStick(int x, int y, int w, int h) {
        super(x, y, w, h);
    }

    /**
     * Upper limit getters read slots 0 to 2 of limits.
     */
    public Limit getUpLimit1() {
        return limits[0];
    }

    public Limit getUpLimit2() {
        return limits[1];
    }

    public Limit getUpLimit3() {
        return limits[2];
    }

    /**
     * Lower limit 1 lives in slot 3, after the three upper limits.
     */
    public Limit getDownLimit1() {
        return limits[3];
    }

    public Limit getDownLimit2() {
        // Returns null when the array holds fewer than five slots; otherwise it reads slot 4.
        if (limits.length < 5)
            return null;
        return limits[4];
    }

    public Limit getDownLimit3() {
        if (limits.length < 6)
            return null;
        return limits[5];
    }

    /**
     * Setters store the given limit as is; passing null clears that slot, and drawing skips it. No
     * ordering between limit values is enforced.
     */
    public void setUpLimit1(Limit limit) {
        limits[0] = limit;
    }

    public void setUpLimit2(Limit limit) {
        limits[1] = limit;
    }

    public void setUpLimit3(Limit limit) {
        limits[2] = limit;
    }

    public void setDownLimit1(Limit limit) {
        limits[3] = limit;
    }

    public void setDownLimit2(Limit limit) {
        limits[4] = limit;
    }

    public void setDownLimit3(Limit limit) {
        limits[5] = limit;
    }

    /**
     * Draws the bar and then its labels, in the current font and colors of the view's font
     * properties. The label modes are 1 for below the bar, 2 for the bar's middle (optionally
     * rotated) and 3 for above the bar or above the highest limit.
     */
    public void paint(Graphics g) {
        // Raises _data to the view minimum before anything else, so the value is kept in range
        // even for virtual or invalid items that return right after.
        if (_data < _itemStickView.getYMinValue())
            _data = (float) _itemStickView.getYMinValue();
        // Virtual items draw nothing.
        if (isVirtual())
            return;
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // 如果在运行系统中，且仅仅设置了虚拟点，其它的属性为无效，则什么都不画
        if (getIsInvalid())
            return;
        try {
            // Under run type 2 the bar is first drawn at half the view maximum (for example 50 for
            // a maximum of 100); _data keeps that value, so the drawing and labels that follow use
            // it too.
            if (RunParameter.getCurrentRunType() == 2) {
                _data = (float) _itemStickView.getYMaxValue() / 2;
                drawStick(g2);
            }
            // Sets the first-time marker so the label baseline is computed again for this paint.
            showValuePos = Integer.MAX_VALUE;
            // The fill color is restored in finally, so any change made while drawing does not
            // outlive this call, even when drawStick throws.
            Color saveColor = _fillColor;
            try {
                drawStick(g2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                _fillColor = saveColor;
            }
            FontProperty valueFontProperty = _itemStickView.stickValueFontProperty;
            // The label color is taken from the font property only when the font is first loaded;
            // on later paints the color comes from each label branch.
            if ((font == null) && (valueFontProperty != null)) {
                font = valueFontProperty.getFont();
                g2.setColor(valueFontProperty.getColor());
            }
            Font oldFont = g2.getFont();
            if (font != null) {
                g2.setFont(font);
            }
            FontMetrics fm = g2.getFontMetrics();
            // Rounds the value to two decimals, half up, before it is displayed or clamped; for
            // example 3.14159 becomes 3.14.
            double value = _data;
            BigDecimal bValue = new BigDecimal(value);
            bValue = bValue.setScale(2, BigDecimal.ROUND_HALF_UP);
            _data = bValue.floatValue();
            // The clamp casts the maximum to int, so a maximum of 99.5 limits the value to 99. The
            // maximum is skipped in hide mode.
            if (!_itemStickView.getIsHide() && _data > _itemStickView.getYMaxValue())
                _data = (int) _itemStickView.getYMaxValue();
            if (_data < _itemStickView.getYMinValue())
                _data = (int) _itemStickView.getYMinValue();
            int ch = -1;
            // Starts as the width of the _data text; each value branch replaces it with the width
            // of the realData text, and the percent labels below reuse whichever width is left.
            int cw = fm.stringWidth(String.valueOf(_data));
            ch = fm.getAscent();// 得到字体的升
            int originalShowValueHight = getShowValueHight();
            // Because the marker was set just above, the baseline here comes from
            // getShowValueHight: the bar top, or 10 pixels above the highest limit when that limit
            // is above the value.
            if (showValuePos == Integer.MAX_VALUE) { // 第一次
                showValuePos = originalShowValueHight;
            } else {
                showValuePos += Y_DEPTH + 10 - inset;
            }
            // 显示具体数值
            if (_itemStickView.showValue == 1) {

                // Shows the unclamped reading with no fraction digits, for example realData 123.6
                // shows as 124.
                String value2 = getIntValue(realData);

                cw = fm.stringWidth(value2);

                g2.setColor(_itemStickView.getShowValueColor());
                // COLUMN bars are centered on _x (they span _x - _w / 2 to _x + _w / 2), so the
                // text is centered on _x itself. It is placed one ascent below the bar's bottom.
                if (_type == COLUMN)
                    g2.drawString(value2, _x - cw / 2 + valueFontProperty.getX(), _y + _h + ch
                            + valueFontProperty.getY());
                else if (_type == PRISM) {
                    // A PRISM spans from _x - X_DEPTH to _x + _w, so its middle is _x + _w / 2 -
                    // 4.5; the shift of 4 pixels centers the text under the whole shape.
                    g2.drawString(value2, _x + _w / 2 - cw / 2 - 4 + valueFontProperty.getX(), _y + _h + ch
                            + valueFontProperty.getY());
                } else
                    g2.drawString(value2, _x + _w / 2 - cw / 2 + valueFontProperty.getX(), _y + _h + ch
                            + valueFontProperty.getY());
            } else if (_itemStickView.showValue == 2) {
                String value2 = getIntValue(realData);

                cw = fm.stringWidth(value2);

                g2.setColor(_itemStickView.getShowValueColor());
                // For vertical text the canvas is turned 90 degrees counterclockwise around the
                // bar's center, so the text reads upward through the bar.
                if (_itemStickView.isVerticalTextAlign()) {
                    g2.rotate(-Math.PI / 2, _x + _w / 2, _y + _h / 2);
                }
                if (_type == COLUMN) {
                    if (valueFontProperty != null)
                        g2.drawString(value2, _x - cw / 2 + valueFontProperty.getX(), _y + _h / 2 + ch / 2
                                + valueFontProperty.getY());
                } else if (_type == PRISM) {
                    g2.drawString(value2, _x + _w / 2 - cw / 2 - 4 + valueFontProperty.getX(),
                            _y + _h / 2 + ch / 2 + valueFontProperty.getY());
                } else
                    g2.drawString(value2, _x + _w / 2 - cw / 2 + valueFontProperty.getX(),
                            _y + _h / 2 + ch / 2 + valueFontProperty.getY());
                // Turns the canvas back by the same angle around the same point, so the percent
                // and title labels drawn later are not rotated.
                if (_itemStickView.isVerticalTextAlign()) {
                    g2.rotate(Math.PI / 2, _x + _w / 2, _y + _h / 2);
                }
            } else if (_itemStickView.showValue == 3) {

                String value2 = getIntValue(realData);

                cw = fm.stringWidth(value2);

                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN) {
                    if (valueFontProperty != null)
                        g2.drawString(value2, _x - cw / 2 + valueFontProperty.getX(),
                                showValuePos - ch - 6 + valueFontProperty.getY());
                } else if (_type == PRISM) {
                    // Mode 3 hangs the text from showValuePos, one ascent above the bar top or
                    // above the highest limit mark. The PLAIN branch adds 18 pixels, which brings
                    // it down toward the bar's top edge.
                    g2.drawString(value2, _x + _w / 2 - cw / 2 - 4 + valueFontProperty.getX(), showValuePos - ch
                            + valueFontProperty.getY());
                } else
                    g2.drawString(value2, _x + _w / 2 - cw / 2 + valueFontProperty.getX(), showValuePos - ch + 18
                            + valueFontProperty.getY());
            }
            // 显示百分比
            FontProperty percentFontProperty = _itemStickView.stickPercentFontProperty;
            // The percent font is applied only when the view has a percent font property; the
            // color set here is replaced by the show-value color in every percent branch.
            if (percentFontProperty != null) {
                g2.setFont(percentFontProperty.getFont());
                g2.setColor(percentFontProperty.getColor());
            }
            if (_itemStickView.showPercentValue == 1) {
                // Without any valid limit this is the plain value text; with limits it is the
                // value as a percent of the largest limit.
                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN) {
                    // Two ascents below the bar bottom, which keeps it one line under the mode 1
                    // value label.
                    g2.drawString(percentValue, _x - cw / 2 + percentFontProperty.getX(), _y + _h + ch * 2
                            + percentFontProperty.getY());
                } else if (_type == PRISM) {
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4 + percentFontProperty.getX(), _y + _h + ch
                            * 2 + percentFontProperty.getY());
                } else
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 + percentFontProperty.getX(), _y + _h + ch * 2
                            + percentFontProperty.getY());
            } else if (_itemStickView.showPercentValue == 2) {
                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());
                if (_itemStickView.isVerticalTextAlign()) {
                    g2.rotate(-Math.PI / 2, _x + _w / 2, _y + _h / 2);
                }
                if (_type == COLUMN) {
                    g2.drawString(percentValue, _x - cw / 2 + percentFontProperty.getX(), _y + _h / 2 + ch
                            + percentFontProperty.getY());
                } else if (_type == PRISM) {
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4 + percentFontProperty.getX(), _y + _h / 2
                            + ch + percentFontProperty.getY());
                } else
                    g2.drawString(percentValue, _x + _w / 2 - Math.abs(cw / 2), _y + _h / 2 + Math.abs(ch / 2));
                if (_itemStickView.isVerticalTextAlign()) {
                    g2.rotate(Math.PI / 2, _x + _w / 2, _y + _h / 2);
                }
            } else if (_itemStickView.showPercentValue == 3) {

                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());

                // Mode 3 percent text sits one more ascent above the mode 3 value label, using the
                // same showValuePos baseline and the same per-type x offsets.
                if (_type == COLUMN)
                    g2.drawString(percentValue, _x - cw / 2 + percentFontProperty.getX(), showValuePos - ch * 2
                            - 6 + percentFontProperty.getY());
                else if (_type == PRISM)
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4 + percentFontProperty.getX(),
                            showValuePos - ch * 2 + percentFontProperty.getY());
                else
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 + percentFontProperty.getX(), showValuePos
                            - ch * 2 - 5 + percentFontProperty.getY());

            }
            // The title is placed under the whole chart area (the view's bottom edge), not under
            // the bar, so the titles of all bars line up on one row.
            if (_itemStickView.isShowStickTitle()) {
                FontProperty titleFontProperty = _itemStickView.stickTitleFontProperty;
                g2.setFont(titleFontProperty.getFont());
                g2.setColor(titleFontProperty.getColor());
                FontMetrics fm1 = g2.getFontMetrics();
                int length = fm1.stringWidth(getTitle());
                int h = fm1.getAscent();
                int tempX = 0;
                if (_type == PLAIN) {
                    tempX = _x + _w / 2 - length / 2 + titleFontProperty.getX();
                } else
                    tempX = _x + _w / 2 - length / 2 - 4 + titleFontProperty.getX();
                // One title-font ascent below the view bottom, plus the font property's y offset.
                int tempY = _itemStickView._y + _itemStickView._h + h + titleFontProperty.getY();
                // When values are shown under the bars (mode 1), the title moves down one line of
                // the value font so the two do not overlap.
                if (_itemStickView.showValue == 1) {
                    tempY += fm.getHeight();
                }

                // For vertical titles, the canvas is turned around a point half the text width
                // below the baseline, the title is drawn, and the canvas is turned back.
                if (_itemStickView.isVerticalTextAlign()) {
                    g2.rotate(-Math.PI / 2, tempX + length / 2, tempY + length / 2);
                    g2.drawString(getTitle(), tempX, tempY + length / 2);
                    g2.rotate(Math.PI / 2, tempX + length / 2, tempY + length / 2);
                } else
                    g2.drawString(getTitle(), tempX, tempY);

            }
            // Restores the font that was set before label drawing, so later items draw with it.
            g2.setFont(oldFont);
        } catch (Exception e) {
            // Any failure while painting is printed and dropped, so one badly set property does
            // not stop painting of other items.
            e.printStackTrace();
        }
    }

    /**
     * Variant that paints labels only when the item test flag and the test frame's run flag are
     * both set. It uses plain String.valueOf(_data) text and no font property offsets for value
     * labels.
     */
    public void paint(Graphics g, Color color) {
        if (isVirtual())
            return;
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // 如果在运行系统中，且仅仅设置了虚拟点，其它的属性为无效，则什么都不画
        if (getIsInvalid())
            return;
        try {
            // Outside that test run, only the run type 2 preview at half the maximum is drawn, and
            // the method returns before any labels.
            if (!(Item.istest && MetaTestFrame.ISrun)) {
                if (RunParameter.getCurrentRunType() == 2) {
                    _data = (float) _itemStickView.getYMaxValue() / 2;
                    drawStick(g2);
                }
                return;
            }
            // Same first-time marker and saved fill color as in paint(Graphics), for the same
            // reasons.
            showValuePos = Integer.MAX_VALUE;
            Color saveColor = _fillColor;
            try {
                drawStick(g2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                _fillColor = saveColor;
            }
            if (font == null) {
                FontProperty valueFontProperty = _itemStickView.stickValueFontProperty;
                g2.setFont(valueFontProperty.getFont());
                g2.setColor(valueFontProperty.getColor());
            }
            Font oldFont = g2.getFont();
            g2.setFont(font);
            FontMetrics fm = g2.getFontMetrics();
            int ch = -1;
            // Width of the raw _data text, used to center every label below, including the percent
            // text.
            int cw = fm.stringWidth(String.valueOf(_data));// 得到字符的宽
            ch = fm.getAscent();// 得到字体的升
            g2.setColor(color);
            int originalShowValueHight = getShowValueHight();
            if (showValuePos == Integer.MAX_VALUE) { // 第一次
                showValuePos = originalShowValueHight;

            } else {
                showValuePos += Y_DEPTH + 10 - inset;
            }

            // 显示具体数值
            if (_itemStickView.showValue == 1) {

                // Value labels here show _data unformatted (for example 42.5), not the realData
                // text that paint(Graphics) shows.
                String value = String.valueOf(_data);
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN)
                    g2.drawString(value, _x - cw / 2, _y + _h + ch);
                else if (_type == PRISM) {
                    g2.drawString(value, _x + _w / 2 - cw / 2 - 4, _y + _h + ch);
                } else
                    g2.drawString(value, _x + _w / 2 - cw / 2, _y + _h + ch);
            } else if (_itemStickView.showValue == 2) {

                String value = String.valueOf(_data);
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN) {
                    g2.drawString(value, _x - cw / 2, _y + _h / 2 + ch / 2);
                } else if (_type == PRISM) {
                    g2.drawString(value, _x + _w / 2 - cw / 2 - 4, _y + _h / 2 + ch / 2);
                } else
                    g2.drawString(value, _x + _w / 2 - cw / 2, _y + _h / 2 + ch / 2);
            } else if (_itemStickView.showValue == 3) {

                String value = String.valueOf(_data);
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN)
                    g2.drawString(value, _x - cw / 2, _y + _h / 2 + ch);
                else if (_type == PRISM)
                    g2.drawString(value, _x + _w / 2 - cw / 2 - 4, _y + _h / 2 + ch);
                else
                    g2.drawString(value, _x + _w / 2 - cw / 2, _y + _h / 2 + ch);
            }
            FontProperty percentFontProperty = _itemStickView.stickPercentFontProperty;
            g2.setFont(percentFontProperty.getFont());
            g2.setColor(percentFontProperty.getColor());
            if (_itemStickView.showPercentValue == 1) {
                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN) {
                    // Percent labels in modes 1 and 2 are placed from originalShowValueHight, the
                    // bar top or the highest limit mark, measured from _y.
                    g2.drawString(percentValue, _x - cw / 2, _y + originalShowValueHight + ch * 2);
                } else if (_type == PRISM) {
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4, _y + originalShowValueHight + ch * 2);
                } else
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2, _y + originalShowValueHight + ch * 2);
            } else if (_itemStickView.showPercentValue == 2) {
                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());
                if (_type == COLUMN) {
                    g2.drawString(percentValue, _x - cw / 2, _y + originalShowValueHight / 2 + ch);
                } else if (_type == PRISM) {
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4, _y + originalShowValueHight / 2 + ch);
                } else
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2, _y + originalShowValueHight / 2 + ch);
            } else if (_itemStickView.showPercentValue == 3) {

                String percentValue = getLimitPercentValue();
                g2.setColor(_itemStickView.getShowValueColor());

                if (_type == COLUMN)
                    g2.drawString(percentValue, _x - cw / 2, showValuePos - ch * 2 - 6);
                else if (_type == PRISM)
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2 - 4, showValuePos - ch * 2);
                else
                    g2.drawString(percentValue, _x + _w / 2 - cw / 2, showValuePos - ch * 2 - 5);

            }

            if (_itemStickView.isShowStickTitle()) {
                FontProperty titleFontProperty = _itemStickView.stickTitleFontProperty;
                g2.setFont(titleFontProperty.getFont());
                g2.setColor(titleFontProperty.getColor());
                FontMetrics fm1 = g2.getFontMetrics();
                int length = fm1.stringWidth(getTitle());
                int h = fm1.getAscent();
                // Title x is always shifted 4 pixels left, whatever the bar type, and vertical
                // alignment is not applied in this variant.
                int tempX = _x + _w / 2 - length / 2 - 4 + titleFontProperty.getX();
                int tempY = _itemStickView._y + _itemStickView._h + h + titleFontProperty.getY();
                if (_itemStickView.showValue == 1) {
                    tempY += fm.getHeight();
                }
                g2.drawString(getTitle(), tempX, tempY);

            }
            // Restores the font that was in use before the labels.
            g2.setFont(oldFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Top face of a PRISM: a parallelogram 16 pixels tall whose lower edge is moved X_DEPTH to the
     * left. For _x 100, _w 30 and _y 200 the corners are (100,184), (130,184), (121,200) and
     * (91,200).
     */
    private void paintTopRect(Graphics g) {
        int y = _y - (Y_DEPTH + 10);
        int[] xPoints = new int[] {_x, _x + _w, _x + _w - X_DEPTH, _x - X_DEPTH};
        int[] yPoints = new int[] {y, y, y + (Y_DEPTH + 10), y + (Y_DEPTH + 10)};
        g.setColor(_fillColor.darker());
        g.fillPolygon(xPoints, yPoints, 4);
        g.setColor(Color.darkGray);
        g.drawPolygon(xPoints, yPoints, 4);
    }

    /**
     * Right face of a PRISM: it joins the top face's right corners to the front face's right edge
     * and runs down _h pixels, filled one shade darker.
     */
    private void paintRightRect(Graphics g) {
        int y = _y - (Y_DEPTH + 10);
        int x[] = new int[] {_x + _w - X_DEPTH, _x + _w, _x + _w, _x + _w - X_DEPTH};
        int yy[] = new int[] {y + (Y_DEPTH + 10), y, y + _h, y + _h + (Y_DEPTH + 10)};
        g.setColor(_fillColor.darker());
        g.fillPolygon(x, yy, 4);
        g.setColor(Color.darkGray);
        g.drawPolygon(x, yy, 4);
    }

    /**
     * Front face of a PRISM, offset X_DEPTH to the left so it lines up with the lower edge of the
     * top face.
     */
    private void paintFrontRect(Graphics g) {
        g.setColor(_fillColor);
        int y = _y - (Y_DEPTH + 10);
        g.fillRect(_x - X_DEPTH, y + (Y_DEPTH + 10), _w, _h);
        g.setColor(Color.darkGray);
        g.drawRect(_x - X_DEPTH, y + (Y_DEPTH + 10), _w, _h);
    }

    private void paintBackRect(Graphics g) {
        g.setColor(_fillColor);
        int y = _y + inset;
        g.fillRect(_x, y, _w, _h);
        g.setColor(Color.darkGray);
        g.drawRect(_x, y, _w, _h);
    }

    /**
     * 现在柱状条各值在画面上对应的位置
     */
    public int getLimitY(Limit upLimit) {
        // Maps the limit value, truncated to int, to a y coordinate, raised 16 pixels for the top
        // face and lowered by inset. For a limit that maps to 300 on a PRISM (inset 5), this gives
        // 289. Each call prints the result to standard output.
        int high = getYCoordFixed((int) upLimit.getValue()) - (Y_DEPTH + 10) + inset;
        System.out.println("y =" + high);
        return high;
    }

    private void paintUpLimit(Graphics g, Limit limit) {
        if (limit == null)
            return;
        int y = _y - (Y_DEPTH + 10) + inset;
        int limitY = getLimitY(limit);
        if (y < limitY) {
            int xPoints[] = new int[] {_x, _x + _w, _x + _w - X_DEPTH, _x - X_DEPTH};
            int yPoints1[] = new int[] {limitY, limitY, limitY + Y_DEPTH, limitY + Y_DEPTH};
            if (_type == PRISM) {
                g.setColor(Color.red);
                g.fillRect(_x - X_DEPTH, y + Y_DEPTH, _w, limitY - y);
                g.setColor(Color.darkGray);
                g.drawRect(_x - X_DEPTH, y + Y_DEPTH, _w, limitY - y);
                // 右面
                g.setColor(Color.red.darker());
                int x[] = new int[] {_x + _w - X_DEPTH, _x + _w, _x + _w, _x + _w - X_DEPTH};
                int yy[] = new int[] {y + Y_DEPTH, y, limitY, limitY + Y_DEPTH};
                g.fillPolygon(x, yy, 4);
                g.setColor(Color.darkGray);
                g.drawPolygon(x, yy, 4);
                // 顶面
                g.setColor(Color.red.darker());
                int topXPoints[] = new int[] {_x, _x + _w, _x + _w - X_DEPTH, _x - X_DEPTH};
                int topYPoints[] = new int[] {y, y, y + Y_DEPTH, y + Y_DEPTH};
                g.fillPolygon(topXPoints, topYPoints, 4);
                g.setColor(Color.darkGray);
                g.drawPolygon(topXPoints, topYPoints, 4);
                // 显示数值
                g.setColor(Color.black);
                g.drawString(SIGN_UP + limit.getValue(), xPoints[1], yPoints1[2]);
            } else if (_type == PLAIN) {
                g.setColor(Color.red);
                g.fillRect(_x, y, _w, limitY - y);
                g.setColor(Color.darkGray);
                g.drawRect(_x, y, _w, limitY - y);
                g.setColor(Color.black);
                g.drawString(SIGN_UP + limit.getValue(), xPoints[1], yPoints1[2]);
            } else if (_type == COLUMN) { // 椭圆
                g.setColor(Color.red);
                g.drawArc(_x - _w / 2, limitY, _w, Y_DEPTH * 2, 180, 180);
                g.setColor(Color.black);
                g.drawString(SIGN_UP + limit.getValue(), _x + _w / 2, yPoints1[2]);
            }
        }
    }

    private void paintDownLimit(Graphics g, Limit limit1, Limit limit2) {
        int y = _y - (Y_DEPTH + 10) + inset;
        int limitY1 = limit1 == null ? Integer.MAX_VALUE : getLimitY(limit1);// 得到下下限的位置
        int limitY2 = limit2 == null ? Integer.MAX_VALUE : getLimitY(limit2);// 得到下上限的位置
        // 上限均大于y, 不需要画
        if (limitY1 > y && limitY2 > y)
            return;
        // 上限均小于y, 需要画
        if (limitY1 <= y && limitY2 <= y) {
            if (limitY1 > limitY2) {
                paintLimit(g, limitY1, y, limit1);
                paintLimit(g, limitY2, limitY1, limit2);
            } else {
                paintLimit(g, limitY2, y, limit2);
                paintLimit(g, limitY1, limitY2, limit1);
            }
        } else {
            // 一个大于y，一个小于y
            if (limitY1 > limitY2) {
                paintLimit(g, limitY2, y, limit2);
            } else {
                paintLimit(g, limitY1, y, limit1);
            }
        }
    }

    private void paintLimit(Graphics g, int limitY, int preY, Limit limit) {
        if (limitY < showValuePos) {
            showValuePos = limitY; // 取低的
        }
        int xPoints[] = new int[] {_x, _x + _w, _x + _w - X_DEPTH, _x - X_DEPTH};
        int yPoints[] = new int[] {limitY, limitY, limitY + Y_DEPTH, limitY + Y_DEPTH};

        if (_type == PRISM) {

            g.setColor(Color.black);
            g.drawLine(xPoints[0], limitY, xPoints[0], preY);
            g.drawLine(xPoints[1], limitY, xPoints[1], preY);
            g.drawLine(xPoints[2], limitY + Y_DEPTH, xPoints[2], preY + Y_DEPTH);
            g.drawLine(xPoints[3], limitY + Y_DEPTH, xPoints[3], preY + Y_DEPTH);

            g.setColor(Color.red);
            g.fillPolygon(xPoints, yPoints, 4);
            g.setColor(Color.black);
            g.drawPolygon(xPoints, yPoints, 4);
            g.drawString(SIGN_DOWN + limit.getValue(), xPoints[1], yPoints[2]);
        } else if (_type == PLAIN) {
            g.setColor(Color.red);
            g.drawLine(xPoints[0], limitY, xPoints[1], limitY);
            g.setColor(Color.black);
            g.drawLine(xPoints[0], limitY, xPoints[0], preY);
            g.drawLine(xPoints[1], limitY, xPoints[1], preY);
            g.drawString(SIGN_DOWN + limit.getValue(), xPoints[1], yPoints[2]);

        } else if (_type == COLUMN) {
            g.setColor(Color.red);
            g.fillArc(_x - _w / 2, limitY, _w, Y_DEPTH * 2, 0, 360);
            g.setColor(Color.black);
            int y2 = _y - (Y_DEPTH + 10) + inset;
            g.drawLine(_x - _w / 2, limitY + Y_DEPTH, _x - _w / 2, y2);
            g.drawLine(_x + _w / 2, limitY + Y_DEPTH, _x + _w / 2, y2);
            g.drawString(SIGN_UP + limit.getValue(), _x + _w / 2, yPoints[2]);
        }

    }

    private void setOverLimitColor() {
        Limit upLimit1 = getUpLimit1();
        Limit upLimit2 = getUpLimit2();
        Limit upLimit3 = getUpLimit3();
        Limit downLimit1 = getDownLimit1();
        Limit downLimit2 = getDownLimit2();
        Limit downLimit3 = getDownLimit3();

        if ((upLimit1 != null) && upLimit1.isValid())
            if (_data > upLimit1.getValue())
                _fillColor = upLimit1.getColor();
        if ((upLimit2 != null) && upLimit2.isValid())
            if (_data > upLimit2.getValue())
                _fillColor = upLimit2.getColor();
        if ((upLimit3 != null) && upLimit3.isValid())
            if (_data > upLimit3.getValue())
                _fillColor = upLimit3.getColor();
        if ((downLimit1 != null) && downLimit1.isValid())
            if (_data < downLimit1.getValue())
                _fillColor = downLimit1.getColor();
        if ((downLimit2 != null) && downLimit2.isValid())
            if (_data < downLimit2.getValue())
                _fillColor = downLimit2.getColor();
        if ((downLimit3 != null) && downLimit3.isValid())
            if (_data < downLimit3.getValue())
                _fillColor = downLimit3.getColor();
    }

    /**
     * Paints the front face first and then the top and right faces over it, so the darker faces
     * and their outlines stay visible along the shared edges.
     */
    void paintSolid(Graphics g) {
        paintFrontRect(g);
        paintTopRect(g);
        paintRightRect(g);
    }

    /**
     * Whole cylinder for a COLUMN bar, built as one outline: the left edge down, a lower
     * half-ellipse arc, the right edge up and an upper arc back.
     */
    void paintColumn(Graphics g) {
        // The top is raised by 16 pixels and lowered by inset, so for COLUMN (inset 5) the cap
        // sits 11 pixels above _y.
        int y = _y - (Y_DEPTH + 10) + inset;
        int height = Y_DEPTH;
        GeneralPath gp = new GeneralPath();
        Line2D.Float line = new Line2D.Float(_x - _w / 2, y, _x - _w / 2, y + _h);
        gp.append(line, true);
        // The ellipse is _w wide and 2 * Y_DEPTH (12) tall; only its lower half forms the bottom
        // edge.
        Arc2D.Double arc = new Arc2D.Double(_x - _w / 2, y + _h - height, _w, height * 2, 180, 180, Arc2D.OPEN);
        gp.append(arc, true);
        line = new Line2D.Float(_x + _w / 2 + 1, y + _h, _x + _w / 2 + 1, y);
        gp.append(line, true);
        // A negative extent walks the upper arc from 0 to -180 degrees, closing the outline back
        // at the left edge.
        arc = new Arc2D.Double(_x - _w / 2, y - height, _w, height * 2, 0, -180, Arc2D.OPEN);
        gp.append(arc, true);
        // A left-to-right gradient from the fill color to a color two shades darker gives the
        // cylinder shading.
        GradientPaint paint = new GradientPaint(_x - _w / 2, y, _fillColor, _x + _w / 2, y, _fillColor.darker()
                .darker());
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(paint);
        g2.fill(gp);
        // The cap is a full ellipse over the top arc, filled one shade darker to look like the end
        // of the cylinder.
        Ellipse2D.Double elli = new Ellipse2D.Double(_x - _w / 2, y - height, _w, height * 2);
        g2.setColor(_fillColor.darker());
        g2.fill(elli);
    }

    public void setType(int type) {
        _type = type;
    }

    public int getType() {
        return _type;
    }

    /**
     * Links both ways: the view keeps a single back reference, so the stick passed most recently
     * is the one it points to.
     */
    public void setItemStickView(ItemStickView itemStickView) {
        _itemStickView = itemStickView;
        _itemStickView._itemStick = this;
    }

    /**
     * Places the bar for one data point. number is the count of bars and must be nonzero, since it
     * is an integer divisor; step is this bar's zero-based slot.
     */
    public void setData(float data, int number, int step) {
        // Marks the data as changed so the next itemUpdateGroup rebuilds the 3D nodes.
        setDatachanged(true);
        // In absolute mode a negative reading is drawn by its magnitude, for example -30 as 30.
        if (_itemStickView.getIsAbsolute())
            data = Math.abs(data);
        // Kept before clamping so labels can show the real reading.
        realData = data;
        // Clamping casts the bounds to int, as in paint; the maximum is not applied when the view
        // is in hide mode.
        if (!_itemStickView.getIsHide() && data > _itemStickView.getYMaxValue())
            data = (int) _itemStickView.getYMaxValue();
        if (data < _itemStickView.getYMinValue())
            data = (int) _itemStickView.getYMinValue();
        _data = data;
        // _y must be set before getHeightFixed, which measures the height from _y for PRISM,
        // COLUMN and non-negative ranges.
        _y = getYCoordFixed(data);
        _h = getHeightFixed(data);
        // Each slot is viewWidth / number wide, and the bar takes half of it. For view x 0, width
        // 600 and number 3, _w is 100, and step 1 puts _x at 200 + 100 = 300.
        _w = _itemStickView.getViewWidth() / (2 * number);
        // For a PLAIN bar this gives the right half of the slot (300 to 400 above); a COLUMN,
        // centered on _x, covers the middle (250 to 350).
        _x = _itemStickView.getViewX() + (_itemStickView.getViewWidth() * step) / number + _w;
    }

    /**
     * 现在柱状条对应于画面上的坐标
     * 
     * @param value
     *            float 值
     * @return int 纵坐标
     */
    protected int getYCoordFixed(float value) {
        // Absolute mode maps negative values by their magnitude here too, so limits and sections
        // use the same rule as the data.
        if (_itemStickView.getIsAbsolute()) {
            value = Math.abs(value);
        }
        double max = _itemStickView.getYMaxValue();
        double min = _itemStickView.getYMinValue();
        // Only PLAIN bars over a range with a negative minimum draw from a zero line; every other
        // case measures from the bottom of the view.
        if (_type == PLAIN && min < 0) {
            return getRealYCoordFixed(value);
        } else {
            // Linear mapping of the value into the view height. For min 0, max 100, view height
            // 200 and value 25, this gives 50 pixels.
            double viewYMaxValue = (value - min) * (double) _itemStickView.getViewHeight() / (max - min);
            // A positive value smaller than one pixel is raised to one pixel, so tiny readings
            // still show. For example 0.2 in the range above gives 0.4, which becomes 1.
            if (viewYMaxValue > 0 && viewYMaxValue < 1) {
                viewYMaxValue = 1;
            }
            // Screen y grows downward, so the pixel height is subtracted from the view's bottom
            // edge; with view y 50, the 50 pixels above give y 200.
            return _itemStickView.getViewY() + _itemStickView.getViewHeight() - (int) viewYMaxValue;
        }
    }

    /** 得到正的屏幕坐标 */
    protected int getRealYCoordFixed(float value) {
        double max = _itemStickView.getYMaxValue();
        double min = _itemStickView.getYMinValue();
        // Pixels per unit of value. For min -50, max 150 and height 200, f is 1.
        double f = _itemStickView.getViewHeight() / (max - min);
        // The zero line sits |min| * f above the view bottom; in the example, 50 pixels up.
        double yCoord = Math.abs(min) * f;
        int y = _itemStickView.getViewY() + _itemStickView.getViewHeight() - (int) yCoord;
        // Positive values rise above the zero line (for example 30 gives 30 pixels higher), while
        // negative values return the zero line itself, and getRealHeight then extends the bar
        // downward.
        if (value >= 0)
            y = y - (int) (value * f);
        return y;
    }

    /**
     * Pixel height of the bar for the value; setData calls it after _y is set.
     */
    protected int getHeightFixed(float value) {
        double min = _itemStickView.getYMinValue();
        // Same condition as getYCoordFixed, so the height matches the chosen y origin.
        if ((_type == PLAIN) && (min < 0)) {
            return getRealHeight(value);
        } else {
            // From _y down to the view bottom, so the bar always rests on the bottom edge.
            return _itemStickView.getViewY() + _itemStickView.getViewHeight() - _y;
        }
    }

    /**
     * Magnitude of the value in pixels, so a reading of -20 with f = 1 draws 20 pixels down from
     * the zero line.
     */
    protected int getRealHeight(float value) {
        double max = _itemStickView.getYMaxValue();
        double min = _itemStickView.getYMinValue();
        double f = _itemStickView.getViewHeight() / (max - min);
        return (int) (Math.abs(value) * f);
    }

    /**
     * Mouse events are ignored by the stick.
     */
    public void mouseMoved(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Copies the stick for the editor, with its own limit copies and bound to the first
     * ItemStickView found in the editor's current layer content.
     */
    public Object clone(Editor editor) {
        Object aim = null;
        ItemStick itemStick = (ItemStick) super.clone(editor);
        // New array and cloned Limit objects, so editing the copy's limits leaves the original's
        // limits unchanged.
        itemStick.limits = new Limit[6];
        for (int i = 0; i < itemStick.limits.length; i++) {
            if (limits[i] != null) {
                itemStick.limits[i] = (Limit) limits[i].clone();
            } else
                itemStick.limits[i] = null;
        }
        // Scans the layer content in order and takes the first view found. If there is none, the
        // field keeps whatever super.clone set, and the view's back reference is not updated.
        ArrayList itemList = editor.getLayerManager().getLayerItem().getContent();
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i) instanceof ItemStickView) {
                itemStick._itemStickView = (ItemStickView) itemList.get(i);
                break;
            }
        }
        aim = itemStick;
        return aim;
    }

    /**
     * Hit test for selection. Bars 10 pixels tall or less, and any view mode other than 0, test
     * against the full view height instead, so short bars can still be picked.
     */
    public boolean hit(Rectangle r) {
        int y = _y;
        int _tempH = _h;

        if (_h <= 10 || _itemStickView.getCur_mode() != 0) {
            y = _itemStickView._y;
            _tempH = _itemStickView._h;
        }

        Rectangle r1 = null;
        // The test rectangle follows each type's footprint: PRISM extends X_DEPTH to the left for
        // its slanted faces, and COLUMN is centered on _x.
        if (_type == PLAIN)
            r1 = new Rectangle(_x, y, _w, _tempH);
        else if (_type == PRISM)
            r1 = new Rectangle(_x - X_DEPTH, y, _w + X_DEPTH, _tempH);
        else if (_type == COLUMN)
            r1 = new Rectangle(_x - _w / 2, y, _w, _tempH);
        return r.intersects(r1);
    }

    /**
     * Valid upper limits in slot order 1, 2, 3. drawType uses the last entry as the highest upper
     * limit and builds the sections between entries in this order.
     */
    private ArrayList getAllUpLimitList() {
        // 将所有的上限值装入
        ArrayList upList = new ArrayList();
        Limit upLimit1 = getUpLimit1();
        Limit upLimit2 = getUpLimit2();
        Limit upLimit3 = getUpLimit3();
        if (upLimit1 != null && upLimit1.isValid())
            upList.add(upLimit1);
        if (upLimit2 != null && upLimit2.isValid())
            upList.add(upLimit2);
        if (upLimit3 != null && upLimit3.isValid())
            upList.add(upLimit3);
        return upList;

    }

    /**
     * Valid lower limits in reverse order (3, 2, 1), so drawType checks lower limit 3 first and
     * the last entry is lower limit 1.
     */
    private ArrayList getAllDownLimitList() {
        ArrayList downList = new ArrayList();
        Limit downLimit1 = getDownLimit1();
        Limit downLimit2 = getDownLimit2();
        Limit downLimit3 = getDownLimit3();

        if (downLimit3 != null && downLimit3.isValid())
            downList.add(downLimit3);
        if (downLimit2 != null && downLimit2.isValid())
            downList.add(downLimit2);
        if (downLimit1 != null && downLimit1.isValid())
            downList.add(downLimit1);
        return downList;
    }

    /**
     * inset must be set before drawType, because every section's y offset for PRISM and COLUMN
     * uses it. Here drawing is always done with Graphics (2D).
     */
    private void drawStick(Graphics g) {

        // PLAIN bars have no 3D top, so their sections need no shift.
        if (_type == PLAIN) {
            inset = 0;
        } else if (_type == PRISM) {
            inset = 5;
        } else if (_type == COLUMN) {
            inset = 5;
        }
        // 首先按2d方式画
        drawType(null, g, DRAWTYPE_2D);

    }

    /**
     * Records the bar's colored sections, draws them, and then optionally outlines each limit.
     * With DRAWTYPE_3D, branchGroup must be non-null, and g is null.
     */
    private void drawType(BranchGroup branchGroup, Graphics g, byte drawType) {
        // Values below the view's filter threshold draw nothing at all, including limit outlines.
        if (!checkShowFilter()) {
            return;
        }
        Group drawGroups = null;
        // Collects the fill sections in the order they are recorded; draw may reverse that order
        // before painting.
        ArrayList list = new ArrayList();
        // 将所有的上限值装入
        ArrayList upList = getAllUpLimitList();
        // 将所有的下限值装入
        ArrayList downList = getAllDownLimitList();

        boolean downdo = false; // 值小于某一下限的标志位
        boolean updo = false; // 值大于某一上限的标志位
        // 是否填充下限
        if (_itemStickView.isFillLimit()) {
            // The target limit is the highest upper limit; with no upper limits it falls back to
            // lower limit 1, the last entry of the lower list.
            Limit til = null;
            if (!upList.isEmpty()) {
                til = (Limit) upList.get(upList.size() - 1);
            } else {
                if (!downList.isEmpty()) {
                    til = (Limit) downList.get(downList.size() - 1);
                }
            }
            // Shades the gap between the value and the target limit, above the bar, only when the
            // value is still below that limit.
            if (til != null && _data < til.getValue()) {
                float tilValue = til.getValue();
                float yMaxValue = (float) _itemStickView.getYMaxValue();
                // Caps the gap at the view maximum so it never reaches past the top of the plot.
                if (tilValue > yMaxValue)
                    tilValue = yMaxValue;
                boolean isFillLimitWarning = _itemStickView.isFillLimitWarning();
                // The warning threshold is 80% of the capped limit; for a limit of 100, values
                // from just above 80 up to 100 switch the gap to the warning color.
                float percentValue = 0.8f * tilValue; // 警告值
                Color color = _itemStickView.getFillLimitColor();
                if (isFillLimitWarning && _data > percentValue) {
                    color = _itemStickView.getFillLimitWarningColor();
                }
                // Section from the limit down to the value, for example 100 to 85.
                savedrawStickSect(g, color, tilValue, _data, list, true);
            }
        }
        // Only the first matching lower limit in list order (3, 2, 1) colors the bar; the loop
        // stops there.
        for (int i = 0; i < downList.size(); i++) {
            Limit lmt = (Limit) downList.get(i);
            if (_data < lmt.getValue()) {
                // A non-negative value fills from the view minimum; a negative value fills from
                // zero down to the value.
                if (_data >= 0) {
                    savedrawStickSect(g, lmt.getColor(), _data, (float) _itemStickView.getYMinValue(), list, true);
                } else {
                    savedrawStickSect(g, lmt.getColor(), _data, 0f, list, true);
                }
                downdo = true;
                break;
            }
        }
        // Every upper limit the value exceeds adds a section in that limit's color.
        for (int i = 0; i < upList.size(); i++) {
            Limit lmt = (Limit) upList.get(i);
            if (_data > lmt.getValue()) {
                // The first exceeded limit gets a section from the value down to its own value;
                // each later one gets a section between the preceding list entry's value and its
                // own.
                if (!updo) {
                    savedrawStickSect(g, lmt.getColor(), _data, lmt.getValue(), list, true);
                } else {
                    Limit lastlmt = (Limit) upList.get(i - 1);
                    savedrawStickSect(g, lmt.getColor(), lastlmt.getValue(), lmt.getValue(), list, true);
                }
                updo = true;
            }
        }
        // With no limit crossed, the whole bar is one section in the fill color, from the value to
        // the minimum (or from zero down to a negative value).
        if (!downdo && !updo) {
            if (_data >= 0) {
                savedrawStickSect(g, _fillColor, _data, (float) _itemStickView.getYMinValue(), list, true);
            } else {
                savedrawStickSect(g, _fillColor, _data, 0f, list, true);
            }
        } else if (!downdo && updo) {
            // With only upper limits crossed, the base section runs from the highest upper limit
            // down to the minimum (or to zero) in the fill color. When both lower and upper limits
            // are crossed, no base section is added.
            Limit lmt = (Limit) upList.get(upList.size() - 1);
            if (_data >= 0) {
                savedrawStickSect(g, _fillColor, lmt.getValue(), (float) _itemStickView.getYMinValue(), list, true);
            } else {
                savedrawStickSect(g, _fillColor, lmt.getValue(), 0f, list, true);
            }
        }
        // In 2D the sections are painted at once; in 3D they go into a new Group attached to the
        // caller's branch.
        if (drawType == DRAWTYPE_2D) {
            draw(null, list, drawType);
        } else {
            drawGroups = new Group();
            branchGroup.addChild(drawGroups);
            draw(drawGroups, list, drawType);
        }

        // 顶端加限值边框

        if (_itemStickView.getIsShowLimit()) {
            // Limit outlines are kept apart from the fill sections and are not reversed; in 3D
            // mode they are recorded but not drawn.
            ArrayList borderList = new ArrayList();
            Limit top = null;
            for (int i = 0; i < downList.size(); i++) {
                Limit lmt = (Limit) downList.get(i);
                // A zero-height outline at each limit value marks it as a line across the bar; the
                // highest limit of either kind is tracked as top.
                savedrawStickSect(g, Color.black, lmt.getValue(), lmt.getValue(), borderList, false, true);
                if (top == null) {
                    top = lmt;
                } else if (lmt.getValue() > top.getValue()) {
                    top = lmt;
                }
            }
            for (int i = 0; i < upList.size(); i++) {
                Limit lmt = (Limit) upList.get(i);
                savedrawStickSect(g, Color.black, lmt.getValue(), lmt.getValue(), borderList, false, true);
                if (top == null) {
                    top = lmt;
                } else if (lmt.getValue() > top.getValue()) {
                    top = lmt;
                }
            }
            // Outlines the whole range from the highest limit down to the minimum; its border flag
            // is set only when the value is above that limit, which drops the top cap for COLUMN
            // and the top face for PRISM.
            if (top != null) {
                savedrawStickSect(g, Color.black, top.getValue(), (float) _itemStickView.getYMinValue(), borderList,
                        false, _data > top.getValue() ? true : false);
            }

            // Borders are drawn after the fill, so they stay on top of it.
            if (drawType == DRAWTYPE_2D) {
                for (int i = 0; i < borderList.size(); i++) {
                    DrawInfo tcInfo = (DrawInfo) borderList.get(i);
                    tcInfo.draw(drawGroups, drawType);
                }
            }
        }
    }

    /**
     * Only records a section; nothing is painted until draw or DrawInfo.draw runs. For 3D the
     * recorded Graphics is null.
     */
    private void savedrawStickSect(Graphics g, Color col, float data1, float data2, ArrayList drawList, boolean isFill,
            boolean isBorder) {
        DrawInfo info = new DrawInfo(g, col, data1, data2, isFill, isBorder);
        drawList.add(info);
    }

    /**
     * Fill sections are recorded without the border flag.
     */
    protected void savedrawStickSect(Graphics g, Color col, float data1, float data2, ArrayList drawList, boolean isFill) {
        savedrawStickSect(g, col, data1, data2, drawList, isFill, false);
    }

    /**
     * Paints or builds the recorded sections. In 3D mode group must be non-null, and the list is
     * never empty, since drawType records at least one section on every path that reaches here.
     */
    protected void draw(Group group, ArrayList drawList, byte drawType) {
        Group tcGroups = null;
        ArrayList copyList = new ArrayList();
        for (int i = 0; i < drawList.size(); i++) {
            // PRISM and COLUMN sections are painted in the reverse of the recorded order, PLAIN in
            // recorded order; since later paints cover earlier ones, this decides which section's
            // faces stay visible where they overlap.
            if (_type == PLAIN) {
                copyList.add(drawList.get(i));// 不倒置
            } else {
                copyList.add(0, drawList.get(i));// 倒置
            }
        }

        // In 2D each section paints itself through the Graphics it recorded.
        if (drawType == DRAWTYPE_2D) {
            for (int i = 0; i < copyList.size(); i++) {
                DrawInfo tcInfo = (DrawInfo) copyList.get(i);
                tcInfo.draw(null, drawType);
            }
        } else {
            // Without cone mode, each section becomes its own 3D shape under one Group.
            if (drawType == DRAWTYPE_3D && !isConeType()) {
                tcGroups = new Group();
                for (int i = 0; i < copyList.size(); i++) {
                    DrawInfo tcInfo = (DrawInfo) copyList.get(i);
                    tcInfo.draw(tcGroups, drawType);
                }
            }
            // Cone mode builds a single shape for the whole bar, colored like the first recorded
            // section.
            if (drawType == DRAWTYPE_3D && isConeType()) {
                tcGroups = new Group();
                DrawInfo floorInfo = null;
                DrawInfo topInfo = null;
                // Because copyList is reversed for non-PLAIN types, both branches pick the first
                // recorded section as floor and the last recorded one as top.
                if (_type == PLAIN) {
                    topInfo = (DrawInfo) copyList.get(copyList.size() - 1);
                    floorInfo = (DrawInfo) copyList.get(0);
                } else {
                    topInfo = (DrawInfo) copyList.get(0);
                    floorInfo = (DrawInfo) copyList.get(copyList.size() - 1);
                }
                // The cone spans from the top section's second value to the floor section's first
                // value, and uses the floor's fill and border flags.
                Group ng = paint3DConeSect(floorInfo.col, topInfo.data2, floorInfo.data1, floorInfo.isFill,
                        floorInfo.isBorder);
                tcGroups.addChild(ng);
            }
            // Attaches the sections' Group under the group passed in by drawType.
            group.addChild(tcGroups);
        }
    }

    /**
     * Applies transparency and then dispatches by bar type; a _type other than the three known
     * codes paints nothing.
     */
    private void drawStickSect(Graphics g, Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        // Keeps the color's RGB and swaps in the view's alpha, for example a red section with
        // alpha 128 is drawn half see-through.
        if (_itemStickView.isTrans()) {
            int alpha = _itemStickView.getTransAlpha();
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
        }
        if (_type == PLAIN) {
            paintPlainStickSect(g, color, value1, value2, isFill, isBorder);
        }
        if (_type == PRISM) {
            paintSolidSect(g, color, value1, value2, isFill, isBorder);
        }
        if (_type == COLUMN) {
            paintColumnSect(g, color, value1, value2, isFill, isBorder);
        }
    }

    /**
     * Paints the PRISM faces in the same order as paintSolid. For border sections the top face is
     * left out, so a limit line shows as front and right edges only.
     */
    private void paintSolidSect(Graphics g, Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        paintFrontRectSect(g, color, value1, value2, isFill);
        if (!isBorder)
            paintTopRectSect(g, color, value1, value2, isFill);
        paintRightRectSect(g, color, value1, value2, isFill);
    }

    /**
     * value1 is the upper end of the section and value2 the lower end; the rectangle starts at
     * value1's y and is |y2 - y1| tall.
     */
    private void paintPlainStickSect(Graphics g, Color color, float value1, float value2, boolean isFill,
            boolean isBorder) {
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        g.setColor(color);
        // Area colors take precedence over the gradient settings. If no area range contains
        // value1, the plain color set above is used.
        if (_itemStickView.isAreaColorFill()) {
            Color[] areaColors = getAreaColors(value1);
            if (areaColors != null) {
                // The gradient runs from the section's bottom edge with the first color to its top
                // edge with the second.
                Point from = new Point(_x, y1 + Math.abs(y2 - y1));
                Graphics2D g2 = (Graphics2D) g;
                GradientPaint paint = new GradientPaint(from, areaColors[0], new Point(_x, y1), areaColors[1]);
                g2.setPaint(paint);
            }
        } else if (isGradient()) {
            // The gradient applies only to a section that rests on the view minimum, which is the
            // base of the bar.
            if (value2 == _itemStickView.getYMinValue()) {
                Point from = new Point(_x, y1 + Math.abs(y2 - y1));
                Graphics2D g2 = (Graphics2D) g;
                GradientPaint paint;
                // Stretching the gradient to the view's top edge, instead of the section top,
                // gives a point at a given height the same color whatever the bar's value.
                if (isGradientToMaxValue()) {
                    paint = new GradientPaint(from, getGradientFromColor(), new Point(_x, _itemStickView._y),
                            getGradientToColor());
                } else {
                    paint = new GradientPaint(from, getGradientFromColor(), new Point(_x, y1), getGradientToColor());
                }
                g2.setPaint(paint);
            }
        }
        // Fill sections are filled, and the others are outlined in the current paint.
        if (isFill) {
            g.fillRect(_x, y1, _w, Math.abs(y2 - y1));
        } else {
            g.drawRect(_x, y1, _w, Math.abs(y2 - y1));
        }
        // Border sections also get a dark gray outline over the same rectangle.
        if (isBorder) {
            g.setColor(Color.darkGray);
            g.drawRect(_x, y1, _w, Math.abs(y2 - y1));
        }
    }

    /**
     * Returns {top y, height} for a section between two non-negative values; if either value is
     * negative, both entries stay 0.
     */
    protected int[] calcRealYAndHeight(float value1, float value2) {
        int y[] = new int[2];
        if (value1 >= 0 && value2 >= 0) {
            int y1, y2;
            y1 = getYCoordFixed(value1);
            y2 = getYCoordFixed(value2);
            y[0] = y1;
            y[1] = Math.abs(y1 - y2);

        }
        return y;
    }

    /**
     * Right face of one PRISM section, shifted up by the 16-pixel top depth and filled one shade
     * darker than the front.
     */
    private void paintRightRectSect(Graphics g, Color color, float value1, float value2, boolean isFill) {
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);

        // The face rises 16 pixels at its back edge; corners run from (right - 9, y1) up to
        // (right, y1 - 16) and down h pixels on both edges.
        int y = y1 - (Y_DEPTH + 10);

        int h = Math.abs(y2 - y1);
        int x[] = new int[] {_x + _w - X_DEPTH, _x + _w, _x + _w, _x + _w - X_DEPTH};
        // The inner edge runs down the front face's right side, and the outer edge is 16 pixels
        // higher at _x + _w.
        int yy[] = new int[] {y + (Y_DEPTH + 10), y, y + h, y + h + (Y_DEPTH + 10)};
        g.setColor(color.darker());
        if (isFill)
            g.fillPolygon(x, yy, 4);
        else
            g.drawPolygon(x, yy, 4);
        g.setColor(Color.darkGray);
        g.drawPolygon(x, yy, 4);
    }

    /**
     * Top face at value1's position only. It is filled or outlined, and always gets a dark gray
     * edge.
     */
    private void paintTopRectSect(Graphics g, Color color, float value1, float value2, boolean isFill) {
        int y1 = getYCoordFixed(value1);
        int y = y1 - (Y_DEPTH + 10);

        int xPoints[] = new int[] {_x, _x + _w, _x + _w - X_DEPTH, _x - X_DEPTH};
        int yPoints[] = new int[] {y, y, y + (Y_DEPTH + 10), y + (Y_DEPTH + 10)};
        g.setColor(color.darker());
        if (isFill)
            g.fillPolygon(xPoints, yPoints, 4);
        else
            g.drawPolygon(xPoints, yPoints, 4);
        g.setColor(Color.darkGray);
        g.drawPolygon(xPoints, yPoints, 4);
    }

    /**
     * Front face of one PRISM section, X_DEPTH to the left of _x, always outlined in dark gray.
     */
    private void paintFrontRectSect(Graphics g, Color color, float value1, float value2, boolean isFill) {
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);

        g.setColor(color);
        if (isFill)
            g.fillRect(_x - X_DEPTH, y1, _w, Math.abs(y2 - y1));
        else
            g.drawRect(_x - X_DEPTH, y1, _w, Math.abs(y2 - y1));
        g.setColor(Color.darkGray);
        g.drawRect(_x - X_DEPTH, y1, _w, Math.abs(y2 - y1));
    }

    /**
     * Cylinder section for COLUMN bars. When isTopDrawLine is true (border sections), the top cap
     * is not drawn, so an outline shows only the sides and the bottom.
     */
    private void paintColumnSect(Graphics g, Color color, float value1, float value2, boolean isFill,
            boolean isTopDrawLine) {
        double max = _itemStickView.getYMaxValue();
        double min = _itemStickView.getYMinValue();
        // Both ends are clamped to the view range, so the caps never leave the plot.
        if (value1 > max)
            value1 = (float) max;
        if (value2 > max)
            value2 = (float) max;
        if (value1 < min)
            value1 = (float) min;
        if (value2 < min)
            value2 = (float) min;

        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        int h = Math.abs(y2 - y1);
        Color shadowColor = new Color(0f, 0f, 0f, 0.25f);
        // The cap ellipse is half as tall as the bar is wide; for _w 40 it is 40 by 20, so each
        // arc reaches 10 pixels above and below the edge ends.
        int _w2 = _w / 2;
        // Same 16-pixel lift and inset drop as paintColumn, so sections line up with the cylinder
        // body.
        int pointY = y1 - (Y_DEPTH + 10) + inset;
        int pointX = _x - _w / 2;
        int pointX2 = _x + _w / 2 + 1;
        GeneralPath mainPath = new GeneralPath();
        Line2D.Float line = new Line2D.Float(pointX, pointY, pointX, pointY + h);
        mainPath.append(line, true);
        // The lower arc is centered on the section's bottom y, forming the curved bottom edge.
        Arc2D.Double arc = new Arc2D.Double(pointX, pointY + h - _w2 / 2, _w, _w2, 180, 180, Arc2D.OPEN);
        mainPath.append(arc, true);
        line = new Line2D.Float(pointX2, pointY + h, pointX2, pointY);
        mainPath.append(line, true);
        arc = new Arc2D.Double(pointX, pointY - _w2 / 2, _w, _w2, 0, -180, Arc2D.OPEN);
        mainPath.append(arc, true);
        // Shaded from the color on the left to two shades darker on the right, as in paintColumn.
        GradientPaint paint = new GradientPaint(pointX, pointY, color, pointX2, pointY, color.darker().darker());
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(paint);
        // Outlines are drawn in 25% black rather than with the gradient, since setColor replaces
        // the paint.
        if (isFill) {
            g2.fill(mainPath);
        } else {
            g2.setColor(shadowColor);
            g2.draw(mainPath);
        }
        // The cap is drawn last so it covers the top of the body.
        if (!isTopDrawLine) {
            Ellipse2D.Double elli = new Ellipse2D.Double(pointX, pointY - _w2 / 2, _w, _w2);
            if (isFill) {
                g2.setColor(color.darker());
                g2.fill(elli);
            } else {
                g2.setColor(shadowColor);
                g2.draw(elli);
            }
        }
    }

    /**
     * True when at least one upper or lower limit is set and valid.
     */
    private boolean haveLimitValue() {
        // 将所有的上限值装入
        ArrayList upList = getAllUpLimitList();
        // 将所有的下限值装入
        ArrayList downList = getAllDownLimitList();
        return (!upList.isEmpty() || !downList.isEmpty()) ? true : false;
    }

    /**
     * Largest value among all valid limits, both upper and lower.
     */
    private float getMaxLimitValue() {
        // 将所有的上限值装入
        ArrayList upList = getAllUpLimitList();
        // 将所有的下限值装入
        ArrayList downList = getAllDownLimitList();
        // Starts from Float.MIN_VALUE, the smallest positive float, so the result is never below
        // that even when all limits are negative.
        float limitValue = Float.MIN_VALUE;
        if (!upList.isEmpty() || !downList.isEmpty()) {

            for (int i = 0; i < downList.size(); i++) {
                Limit lmt = (Limit) downList.get(i);
                limitValue = Math.max(limitValue, lmt.getValue());
            }
            for (int i = 0; i < upList.size(); i++) {
                Limit lmt = (Limit) upList.get(i);
                limitValue = Math.max(limitValue, lmt.getValue());
            }
        }
        return limitValue;
    }

    /**
     * Without limits this returns the plain value text.
     */
    private String getLimitPercentValue() {
        String percentValue = String.valueOf(_data);
        if (haveLimitValue()) {
            float limitValue = getMaxLimitValue();
            // Value as a percent of the largest limit, with one digit of precision; for example a
            // value of 45 and a largest limit of 60 give 75.
            percentValue = Arithmetic.formateByPrecision(_data / limitValue * 100, 1) + "%";
        }
        return percentValue;
    }

    /**
     * Bar top by default; when the largest limit lies above the value, 10 pixels above that
     * limit's y, so labels placed above the bar clear the limit marks.
     */
    private int getShowValueHight() {
        float originalShowValueHight = _y;
        if (haveLimitValue()) {
            float limitValue = getMaxLimitValue();
            if (limitValue > _data) {
                originalShowValueHight = getYCoordFixed(limitValue) - 10;
            }
        }
        return (int) originalShowValueHight;
    }

    /**
     * Builds or refreshes this stick's Java 3D nodes. The first call creates a TransformGroup
     * holding a BranchGroup of sections and returns it inside a new Group; later calls update that
     * cached node in place and return an empty Group.
     */
    public Group itemUpdateGroup() {
        Group aim = new Group();
        // No cached node yet: the capabilities are set before the node is attached and cached.
        if (getSceneGraphObject() == null) {
            TransformGroup tg = new TransformGroup();
            tg.setCapability(14);
            tg.setCapability(13);
            tg.setCapability(12);
            tg.setCapability(18);
            BranchGroup branchGroup = new BranchGroup();
            branchGroup.setCapability(17);
            tg.addChild(branchGroup);
            aim.addChild(tg);
            drawType(branchGroup, null, DRAWTYPE_3D);
            // Cached so later calls update this same TransformGroup instead of building a new one.
            setSceneGraphObject(tg);
            setDatachanged(false);
        } else {
            // Rebuilds only after setData has marked new data; otherwise the cached scene is left
            // as it is.
            if (isDatachanged()) {
                TransformGroup tg = (TransformGroup) getSceneGraphObject();
                BranchGroup branchGroup = new BranchGroup();
                branchGroup.setCapability(17);
                drawType(branchGroup, null, DRAWTYPE_3D);
                // The old branch is removed before the new one is added, so the group holds one
                // set of sections.
                tg.removeAllChildren();
                tg.addChild(branchGroup);
                setDatachanged(false);
            }
        }
        return aim;
    }

    /**
     * Dispatches one section to the 3D builder for the bar type; an unknown type yields an empty
     * Group.
     */
    private Group draw3DStickSect(Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        Group aim = new Group();
        Group floor = new Group();
        if (_type == PLAIN) {
            floor = paint3DPlainStickSect(color, value1, value2, isFill);
        }
        if (_type == PRISM) {
            floor = paint3DSolidSect(color, value1, value2, isFill, isBorder);
        }
        if (_type == COLUMN) {
            floor = paint3DColumnSect(color, value1, value2, isFill, isBorder);
        }
        aim.addChild(floor);
        return aim;
    }

    /**
     * Builds one PLAIN section as a Java 3D box, positioned from the same pixel mapping as the 2D
     * drawing.
     */
    private Group paint3DPlainStickSect(Color color, float value1, float value2, boolean isFill) {
        Group g = new Group();

        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        // Pixel y of the view minimum, truncated to int, used as the floor for the section's
        // vertical offset.
        int y3 = getYCoordFixed((int) _itemStickView.getYMinValue());
        float h = Math.abs(y2 - y1);
        // 平移的方向
        float bottomY = Math.abs(y1 + h - y3);
        Transform3D t3d = new Transform3D();
        // Centers the box vertically at half its height above its distance from the floor, less
        // Y_DEPTH; depth position is the bar's bottom y. For y1 150, y2 200 and floor 250: h 50,
        // distance 50, center 25 + 50 - 6 = 69.
        t3d.setTranslation(new Vector3f(_x, h / 2 + bottomY - Y_DEPTH, _y + _h));// 平移到3D坐标系的原点

        TransformGroup objTrans = new TransformGroup(t3d);

        g.addChild(objTrans);

        Appearance app = new Appearance();
        Color3f objColor = new Color3f();
        objColor.set(color);

        Material material = new Material();
        material.setDiffuseColor(objColor);
        material.setSpecularColor(objColor);
        material.setShininess(100f);// 光泽
        app.setMaterial(material);
        Box shape = null;
        // Filled boxes use half-width _w / 2 and half-depth 5; outlines are one pixel narrower, 4
        // deep and 85% transparent, so the fill shows through.
        if (isFill) {
            shape = new Box(_w / 2, h / 2, STICKWIDTH / 2 / 3, Box.GENERATE_NORMALS, app);
        } else {
            shape = new Box(_w / 2 - 1, h / 2, (STICKWIDTH / 3 - 2) / 2, Box.GENERATE_NORMALS, app);
            TransparencyAttributes ta = new TransparencyAttributes();
            ta.setTransparencyMode(TransparencyAttributes.NICEST);
            ta.setTransparency(0.85f); // 设置透明度
            app.setTransparencyAttributes(ta);
        }

        objTrans.addChild(shape);
        return g;
    }

    /**
     * PRISM section as a box, placed like the PLAIN box but deeper.
     */
    private Group paint3DSolidSect(Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        Group g = new Group();
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        int y3 = getYCoordFixed((int) _itemStickView.getYMinValue());
        float h = Math.abs(y2 - y1);
        // 平移的方向
        float bottomY = Math.abs(y1 + h - y3);
        Transform3D t3d = new Transform3D();
        t3d.setTranslation(new Vector3f(_x, h / 2 + bottomY - Y_DEPTH, _y + _h));// 平移到3D坐标系的原点

        TransformGroup objTrans = new TransformGroup(t3d);

        g.addChild(objTrans);

        Appearance app = new Appearance();
        Color3f objColor = new Color3f();
        objColor.set(color);

        Material material = new Material();
        material.setDiffuseColor(objColor);
        material.setSpecularColor(objColor);
        material.setShininess(100f);// 光泽
        app.setMaterial(material);

        Box shape = null;

        // Length of the slanted top face edge, sqrt(9 squared + 16 squared), about 18.36, used as
        // the box's half-depth.
        float depth = (float) Math.sqrt(Math.pow(X_DEPTH, 2) + Math.pow(Y_DEPTH + 10, 2));
        if (isFill) {
            // Outline boxes shrink by one unit in width and depth and are 85% transparent.
            shape = new Box(_w / 2, h / 2, depth, Box.GENERATE_NORMALS, app);
        } else {
            shape = new Box(_w / 2 - 1, h / 2, depth - 1, Box.GENERATE_NORMALS, app);
            TransparencyAttributes ta = new TransparencyAttributes();
            ta.setTransparencyMode(TransparencyAttributes.NICEST);
            ta.setTransparency(0.85f); // 设置透明度
            app.setTransparencyAttributes(ta);
        }

        if (!isBorder) {
            shape.getShape(Box.TOP);
        }

        objTrans.addChild(shape);

        return g;
    }

    /**
     * COLUMN section as a cylinder with radius _w / 2; unlike the boxes, the cylinder takes the
     * full height h, not half.
     */
    private Group paint3DColumnSect(Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        Group g = new Group();
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        int y3 = getYCoordFixed((int) _itemStickView.getYMinValue());
        float h = Math.abs(y2 - y1);
        // 平移的方向
        float bottomY = Math.abs(y1 + h - y3);
        Transform3D t3d = new Transform3D();
        t3d.setTranslation(new Vector3f(_x, h / 2 + bottomY - Y_DEPTH, _y + _h));// 平移到3D坐标系的原点

        TransformGroup objTrans = new TransformGroup(t3d);

        g.addChild(objTrans);

        Appearance app = new Appearance();
        Color3f objColor = new Color3f();
        objColor.set(color);

        Material material = new Material();
        material.setDiffuseColor(objColor);
        material.setSpecularColor(objColor);
        material.setShininess(100f);// 光泽
        app.setMaterial(material);

        Cylinder cylinder = null;
        if (isFill) {
            // Outline cylinders are one unit thinner and 85% transparent.
            cylinder = new Cylinder(_w / 2, h, Cylinder.GENERATE_NORMALS, app);
        } else {
            cylinder = new Cylinder(_w / 2 - 1, h, Cylinder.GENERATE_NORMALS, app);
            TransparencyAttributes ta = new TransparencyAttributes();
            ta.setTransparencyMode(TransparencyAttributes.NICEST);
            ta.setTransparency(0.85f); // 设置透明度
            app.setTransparencyAttributes(ta);
        }

        if (!isBorder) {
            cylinder.getShape(Cylinder.TOP);
        }

        objTrans.addChild(cylinder);

        return g;
    }

    /**
     * Cone for the whole bar in cone mode, its height from the pixel distance between the two
     * values.
     */
    private Group paint3DConeSect(Color color, float value1, float value2, boolean isFill, boolean isBorder) {
        Group g = new Group();
        int y1 = getYCoordFixed(value1);
        int y2 = getYCoordFixed(value2);
        getYCoordFixed((int) _itemStickView.getYMinValue());
        float h = Math.abs(y2 - y1);
        // A zero span is raised to 0.1 so the cone still has a nonzero height.
        if (h == 0)
            h = 0.1f;
        Transform3D t3d = new Transform3D();
        // Unlike the section boxes, the cone has no floor offset: its center sits h / 2 - Y_DEPTH
        // up, so its base is near the origin.
        t3d.setTranslation(new Vector3f(_x, h / 2 - Y_DEPTH, _y + _h));// 平移到3D坐标系的原点

        TransformGroup objTrans = new TransformGroup(t3d);

        g.addChild(objTrans);

        Appearance app = new Appearance();
        Color3f objColor = new Color3f();
        objColor.set(color);

        Material material = new Material();
        material.setDiffuseColor(objColor);
        material.setSpecularColor(objColor);
        material.setShininess(100f);// 光泽
        app.setMaterial(material);

        Cone shape = null;
        if (isFill) {
            shape = new Cone(_w / 2, h, Cone.GENERATE_NORMALS, app);
        } else {
            // Non-fill cones are drawn as dark gray wireframes with back faces culled, instead of
            // being made transparent.
            app.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_LINE,
                    PolygonAttributes.CULL_BACK, 0.0f));
            objColor.set(Color.darkGray);
            material.setDiffuseColor(objColor);
            material.setSpecularColor(objColor);
            app.setMaterial(material);
            shape = new Cone(_w / 2, h, Cone.GENERATE_NORMALS, app);
        }

        objTrans.addChild(shape);
        return g;

    }

    /**
     * Static switch read by draw; it changes every stick at once.
     */
    public static boolean isConeType() {
        return isConeType;
    }

    public static void setConeType(boolean isConeType) {
        ItemStick.isConeType = isConeType;
    }

    /**
     * One recorded section: the Graphics to paint with (null in 3D), a color, its upper and lower
     * values, and fill and border flags. drawType creates fresh records on each call.
     */
    private class DrawInfo {
        private Graphics g = null;
        private Color col = null;
        private float data1, data2;
        private boolean isFill, isBorder;

        private DrawInfo(Graphics g, Color col, float data1, float data2, boolean isFill, boolean isBorder) {
            this.g = g;
            this.col = col;
            this.data1 = data1;
            this.data2 = data2;
            this.isFill = isFill;
            this.isBorder = isBorder;
        }

        private DrawInfo(Graphics g, Color col, float data1, float data2, boolean isFill) {
            this(g, col, data1, data2, isFill, false);
        }

        /**
         * In 3D, group must be non-null; the section's shapes are added to it.
         */
        private void draw(Group group, byte drawType) {
            if (drawType == DRAWTYPE_2D) {
                draw2D();
            } else {
                Group tcGroup = draw3D();
                group.addChild(tcGroup);
            }
        }

        /**
         * Painting in alarm color overwrites this record's color; that is harmless, since records
         * are discarded after each drawType.
         */
        private void draw2D() {
            // When the alarm applies, every section of the bar, borders included, is painted in
            // the view's alarm color.
            if (checkAlarmStatus()) {
                col = _itemStickView.getAlarmColor();
            }
            drawStickSect(g, col, data1, data2, isFill, isBorder);
        }

        /**
         * Alarm means the view has alarm fill on and the value is above the highest valid upper
         * limit; with no upper limits there is never an alarm.
         */
        private boolean checkAlarmStatus() {
            boolean isAlarm = false;
            Limit lmt = null;
            ArrayList upList = getAllUpLimitList();
            if (!upList.isEmpty()) {
                lmt = (Limit) upList.get(upList.size() - 1);
            }
            if (lmt != null && _data > lmt.getValue() && _itemStickView.isFillAlarm()) {
                isAlarm = true;
            }
            return isAlarm;
        }

        private Group draw3D() {
            return draw3DStickSect(col, data1, data2, isFill, isBorder);
        }
    }

    /**
     * Formats the value with the default locale and no fraction digits. NumberFormat rounds half
     * to even and adds grouping, so 1234.5 gives "1,234" in a US locale.
     */
    public String getIntValue(float value) {
        String tn = "";
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        tn = nf.format(value);
        return tn;
    }

    /**
     * Point test over the bar's width and the full view height, measured up from the bar's bottom,
     * so points above a short bar still count.
     */
    public boolean contains(int x, int y) {
        return _x <= x && x <= _x + _w && _y + _h - _itemStickView._h <= y && y <= _y + _h;
    }

    /**
     * Hides the bar when the view's filter is on and the value is below the filter value.
     */
    private boolean checkShowFilter() {
        boolean isShow = true;
        if (_itemStickView.isNeedShowFilter() && _data < _itemStickView.getFilterValue()) {
            isShow = false;
        }
        return isShow;
    }

    protected boolean isDatachanged() {
        return datachanged;
    }

    protected void setDatachanged(boolean datachanged) {
        this.datachanged = datachanged;
    }

    public boolean isGradient() {
        return isGradient;
    }

    public void setGradient(boolean isGradient) {
        this.isGradient = isGradient;
    }

    public boolean isGradientToMaxValue() {
        return isGradientToMaxValue;
    }

    public void setGradientToMaxValue(boolean isGradientToMaxValue) {
        this.isGradientToMaxValue = isGradientToMaxValue;
    }

    public Color getGradientFromColor() {
        return gradientFromColor;
    }

    public void setGradientFromColor(Color gradientFromColor) {
        this.gradientFromColor = gradientFromColor;
    }

    public Color getGradientToColor() {
        return gradientToColor;
    }

    public void setGradientToColor(Color gradientToColor) {
        this.gradientToColor = gradientToColor;
    }

    /**
     * Finds the gradient color pair for a value from the view's area list. Each entry holds the
     * lower bound and upper bound as text and the start and end colors.
     */
    private Color[] getAreaColors(float data) {
        List list = _itemStickView.getAreaColors();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object[] obj = (Object[]) list.get(i);
            // Entries with a null or empty bound are skipped; bounds that are not numbers throw
            // NumberFormatException to the caller.
            String limitA = (String) obj[0];
            String limitB = (String) obj[1];
            if (limitA != null && !limitA.equals("") && limitB != null && !limitB.equals("")) {
                float valueA = Float.parseFloat(limitA);
                // Each range includes its lower bound and excludes its upper bound, so with ranges
                // 0 to 50 and 50 to 100 a value of 50 uses the second range. The first match wins;
                // null means no range matched.
                if (valueA <= data && Float.parseFloat(limitB) > data) {
                    return new Color[] {(Color) obj[2], (Color) obj[3]};
                }
            }
        }
        return null;
    }

}
