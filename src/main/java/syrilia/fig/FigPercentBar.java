/*
 * Draws a percentage bar chart inside the figure's bounding box and keeps the chart's settings for
 * XML output. change() files database field values under KeyID strings in valueKeyId. sortValues()
 * then turns each stick's configured key IDs into a row of value strings in sticksValue. paint()
 * draws the axes, the tick labels and one bar per stickColors entry from those rows. Every
 * position is worked out from the box corners through getMargin, getValueAxisLength, getAxisLength
 * and the two calValuePoint overloads, so the drawing rescales with the box. paint and change
 * synchronize on the same lock object, so the rows are not rebuilt while a draw is running.
 */
package syrilia.fig;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;

import support.SystemConfig;

import uiframework.tools.textFormater.DoubleFormater;

/**
 * 百分比柱形图。绘制位置为相对位置，可跟随拽拉的边框一起变化。用DoubleFormater控制小数位数。
 */
public class FigPercentBar extends Fig implements DynamicObject {
    private static final long serialVersionUID = -6256135462833107830L;
    private boolean _3dDisplay = false; // 是否以三维方式显示,默认为平面

    /**
     * Per-stick lists of strings; toElement writes them as attributes named app{i}_{m}. Nothing
     * shown here reads them for drawing.
     */
    private ArrayList<ArrayList<String>> stickApps = new ArrayList<ArrayList<String>>();
    private boolean showAxis = true;
    private int color_mark;
    /**
     * The size of the outer list sets how many sticks the painters draw. In the two-value painter,
     * index 0 of each inner list fills the value part and index 1 the background, so each inner
     * list needs at least two colors. The multi-segment painter also indexes it by value position.
     */
    private ArrayList<ArrayList<Color>> stickColors = new ArrayList<ArrayList<Color>>();
    /**
     * Cast to int on every paint and passed to the shared doubleFormater as the number of digits
     * after the point. toElement writes it the same way, so 2.7 is written as "2".
     */
    private float decimal_num;
    /**
     * Sets the stick width through getTotallen: the category axis is cut into 2*groupNum+1 equal
     * slots.
     */
    private int groupNum = 0;
    private int group = 0;
    /**
     * One list of KeyID strings per stick. sortValues keeps the same shape when it looks each key
     * up in valueKeyId, so the value order of a stick follows the order of its key IDs.
     */
    private ArrayList<ArrayList<String>> stickKeyIDs = new ArrayList<ArrayList<String>>();
    private boolean p_AssFlag = false;
    private boolean dynamicColor = false; //动态颜色
    private String p_NameString;
    private String p_Plane;
    /**
     * Written as p_ReportType{i}_{m} attributes by toElement.
     */
    private ArrayList<ArrayList<String>> stickReportTypes = new ArrayList<ArrayList<String>>();
    /**
     * toElement reads getX, getY, getWidth and getHeight from it without a null check, so it must
     * be set before the figure is serialized.
     */
    private Rectangle p_RoundBox;
    private int p_ShowModeMask;
    /**
     * Gradient start colors for 3D mode, indexed in parallel with stickColors. A 3D paint needs at
     * least as many entries per stick as the indexes it reads.
     */
    private ArrayList<ArrayList<Color>> stickRend_colors = new ArrayList<ArrayList<Color>>();
    private boolean showAxisMark = true;
    private boolean showValue = false;
    /**
     * Written as state{i}_{m} attributes by toElement.
     */
    private ArrayList<ArrayList<String>> stickStates = new ArrayList<ArrayList<String>>();
    protected AppSwitch appSwitch = new AppSwitch(); // 应用开关
    /**
     * true lays the value axis along x with horizontal bars; false lays it along y with vertical
     * bars. This choice also decides which box dimension each margin and length helper uses.
     */
    private boolean orientation = false; // 放置方向，默认为false
    /**
     * Stored as the raw integer. getThickNess divides it by 100, but toElement writes the raw
     * value.
     */
    private int thickNess = 0; // 部件厚度，取值时需除以100
    private ArrayList<ArrayList<String>> stickVoltypes = new ArrayList<ArrayList<String>>();

    /**
     * axisMin and axisMax bound the value axis; calValuePoint maps values in this range onto
     * getValueAxisLength pixels.
     */
    private float axisMax = 100;
    private float axisMin = 0;
    /**
     * The init* values are only held and exposed through getters and setters; no drawing code here
     * reads them.
     */
    private float initaxisMax = 100;
    private float initaxisMin = 0;
    private float initmarkPeace = 50;
    /**
     * Value at which the category axis crosses the value axis. Every bar starts at this point's
     * pixel offset.
     */
    private float axisValue = 50; // X轴交于Y轴的位置
    /**
     * Tick step. With min 0, max 100 and step 50, printAxisMark draws (100-0)/50+1 = 3 ticks, at
     * 0, 50 and 100.
     */
    private float markPeace = 50;
    private java.awt.Color markColor;
    /**
     * Only stored. Tick labels are formatted with the static doubleFormater instead.
     */
    private java.text.NumberFormat axisMarkNumberFormat; // 坐标轴上刻度的格式
    /**
     * Only stored and exposed. Bar labels are formatted with the static doubleFormater.
     */
    private DoubleFormater valueNumberFormat = new DoubleFormater(); //柱条上值的格式
    /**
     * Maps KeyID strings to field value text. change() adds to it and never clears it, so values
     * persist across calls, and a later record with the same key overwrites the earlier value.
     */
    public HashMap<String, String> valueKeyId = new HashMap<String, String>();

    /**
     * One row of value strings per stick. paintBarSticks reads element 0 as the numerator and
     * element 1 as the denominator. paintBarSticksFJ reads the last element as the total and the
     * earlier ones as segments.
     */
    private ArrayList<ArrayList<String>> sticksValue = new ArrayList<ArrayList<String>>();

    private ArrayList<String> groupBars = new ArrayList<String>();

    /**
     * Only returned by getMarginprecent; getMargin uses its own factor of about five percent.
     */
    private final static float marginPrecent = (float) 0.01;
    /**
     * Pixel gap between the end of a horizontal bar and its percentage label.
     */
    private final static int GadFromBarTop = 5; // 用来设定标值文字距柱条的距离。
    /**
     * Static, so every instance shares it. paint resets its dot length from this instance's
     * decimal_num each time, before any label is formatted.
     */
    private final static DoubleFormater doubleFormater = new DoubleFormater(); // 用来设定格式，设定小数点后会被省略。
    /**
     * Point size passed to deriveFont for tick and value labels.
     */
    private final static float FontSize = (float) 14.0; // 设定字体的大小

    /**
     * Monitor held by both paint and change, so sticksValue is not cleared and refilled while a
     * paint iterates over it. setLock swaps it; callers that hold the old object are then no
     * longer excluded.
     */
    private Object lock = new Object();

    public FigPercentBar(long arg0, float arg1, float arg2, float arg3, float arg4, ArrayList<ArrayList<String>> IDs,
            OuterLink arg5) {
        // The four float arguments are passed to Fig as the bounds, with white as the color and
        // the application's current line width and style. shapeID is fixed for this figure type.
        super(arg0, arg1, arg2, arg3, arg4, java.awt.Color.WHITE, applicationProperty.getCurrentLineWidth(),
                applicationProperty.getCurrentLineStyle(), arg5);
        shapeID = 53;
    }

    /**
     * @see syrilia.fig.Fig#getAppearance()
     */
    @Override
    public Shape getAppearance() {
        // No outline shape is offered for this figure.
        return null;
    }

    /**
     * @see syrilia.fig.Fig#isSelectOn(float, float, float)
     */
    @Override
    public boolean isSelectOn(float arg0, float arg1, float arg2) {
        // Always reports a miss, whatever point and tolerance are given.
        return false;
    }

    /**
     * @see syrilia.fig.Fig#paint(java.awt.Graphics, float, java.awt.Color)
     */
    @Override
    public void paint(Graphics arg0, float arg1, Color arg2) {
    }

    /**
     * 绘制柱形图。
     * 
     * @param arg0
     * @param arg1
     */
    @Override
    public void paint(Graphics arg0, float arg1) {
        // Held for the whole draw, so a concurrent change() cannot clear sticksValue halfway
        // through the stick loop.
        synchronized (lock) {
            Graphics2D g2d = this.prepareGraphics2D(arg0, arg1);
            // getTransform returns a copy. setToTranslation discards the copied values, so
            // transform() then appends only a shift to the figure's origin. This is why every
            // later coordinate is relative to getX()/getY().
            AffineTransform trans = g2d.getTransform();
            trans.setToTranslation(getX(), getY());
            g2d.transform(trans);
            g2d = prepareGraphics2DForStroke(g2d);
            // Must run before any label is formatted, because the formatter is static and shared
            // with other instances.
            doubleFormater.setDotLength((int) getDecimal_num());
            // Axes and tick marks are drawn before the bars, so bars paint over them where they
            // overlap.
            if (this.showAxis) {
                this.printValueAxis(g2d);
                this.printAxis(g2d);
            }
            if (this.showAxisMark) {
                this.printAxisMark(g2d);
            }
            // The region string from SystemConfig picks the painter. "FJ" treats each row as
            // several segments plus a total; any other region uses the numerator/denominator
            // layout.
            if(SystemConfig.getLocalRegion().equals("FJ")) {
                this.paintBarSticksFJ(g2d, arg1);
            }else
                this.paintBarSticks(g2d, arg1);
        }
    }

    /**
     * 画条形
     * 
     * @param g2d
     */
    private void paintBarSticksFJ(Graphics2D g2d, float Scale) {
        // Draws one stacked bar per stick for the "FJ" region. Each row is read as segment values
        // followed by a total in its last element. The segment loop leaves axisV holding the last
        // segment, and lapFlag is set when any segment exceeds the total. A stick with no row, or
        // any parse failure (an empty row makes get(-1) throw), falls back to 50 of 100. A total
        // of 0 returns from the whole method, so the later sticks are not drawn either.
        ArrayList<String> sticksV;
        float axisV = 0;
        float sticksN = 0;
        float sticksX = 0;
        boolean lapFlag;
        if(orientation) {
            for(int i = 0; i < this.stickColors.size(); i++) {
                lapFlag = false;

                axisV = 0;
                sticksX = 0;
                // An empty or null sticksValue stops the method before any stick is drawn, unlike
                // paintBarSticks, which would draw 50% placeholders.
                if(this.sticksValue != null && this.sticksValue.size() != 0) {
                    sticksV = this.sticksValue.size() > i ? this.sticksValue.get(i) : new ArrayList<String>();
                } else {
                    return;
                }
                if(this.sticksValue.size() - 1 < i) {
                    axisV = 50;
                    sticksN = 100f;
                } else {
                    try {
                        // The last element is the total. Every earlier element is one segment,
                        // parsed here only to set axisV and lapFlag.
                        sticksN = Float.parseFloat(sticksV.get(sticksV.size() - 1));
                        for(int j = 0; j < sticksV.size() - 1; j++) {
                            axisV = Float.parseFloat(sticksV.get(j));
                            if(axisV > sticksN) {
                                lapFlag = true;
                            }
                        }
                    } catch(Exception e) {
                        axisV = 50;
                        sticksN = 100f;
                    }
                }
                float stickWidth = this.getStickWidth();
                if(sticksN == 0) {
                    return;
                }
                // The 3D path without overlap stacks segments with cyclic gradients. With overlap
                // it falls back to two full-length bars.
                if(this.is_3dDisplay()) {
                    if(lapFlag == false) {
                        float a;
                        float b;
                        Rectangle2D rect;
                        // a is the pixel offset where the bar starts: the left margin plus the
                        // position of axisValue on the value axis. b is the top of slot i*2+1 on
                        // the category axis.
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        // Goes from the total down to the first segment. The first pass fills the
                        // full length; each later pass fills a shorter cumulative length over it.
                        // Example: ["20","30","100"] gives a full bar labelled 50% (the
                        // remainder), then a 50% bar labelled 30%, then a 20% bar labelled 20%,
                        // which together read as stacked parts.
                        for(int j = sticksV.size() - 1; j >= 0; j--) {
                            Color index = this.stickColors.get(i).get(sticksV.size() - 1);
                            if(j == sticksV.size() - 1) {
                                // Cyclic gradient from the render color at the bar's lower edge to
                                // the stick color half a bar-width further down. It repeats across
                                // the bar's thickness, which gives the 3D look.
                                gradientPaint = new GradientPaint((int) rect.getMinX(), (int) rect.getMaxY(), this.stickRend_colors.get(i)
                                        .get(j), (int) rect.getMinX(), (int) (rect.getMaxY() + stickWidth / 2), index, true);
                                g2d.setPaint(gradientPaint);
                                g2d.fill(rect);
                                if(this.isShowValue()) {
                                    // The full bar's label is the remainder: total minus the sum
                                    // of all segments, as a percentage of the total.
                                    float prev = 0;
                                    for(int n = 0; n < sticksV.size() - 1; n++) {
                                        prev += Float.parseFloat(sticksV.get(n));
                                    }
                                    String vs = (sticksN - prev) / sticksN * 100f + "";
                                    vs = doubleFormater.format(vs) + "%";
                                    Font f = g2d.getFont().deriveFont(FontSize);
                                    g2d.setFont(f);
                                    g2d.setPaint(Color.black);
                                    int z = (int) (rect.getMinY() + stickWidth / 2 + f.getSize() / 2);
                                    // Centres the label in the uncovered tail: it steps back half
                                    // the tail's length from the bar end, then one font size more
                                    // for the text width.
                                    g2d.drawString(vs, (int) (rect.getMaxX() - this.getValueAxisLength() * ((sticksN - prev) / sticksN)
                                            / 2 - f.getSize()), z);
                                }
                            } else {
                                float prev = 0;
                                float prevprev = 0;
                                // prev becomes the cumulative sum of segments 0..j, and prevprev
                                // the sum before segment j. Their difference is segment j's own
                                // length, used for centring its label.
                                for(int n = 0; n <= j; n++) {
                                    if(sticksV.get(n) != null) {
                                        prevprev = prev;
                                        prev += Float.parseFloat(sticksV.get(n));
                                    }
                                }
                                Rectangle2D rect1;
                                // Length is proportional to the cumulative sum, so the segments
                                // drawn after it (shorter ones) leave only segment j's part
                                // visible.
                                rect1 = new Rectangle2D.Double(a, b, this.getValueAxisLength() * (prev / sticksN), stickWidth);
                                index = this.stickColors.get(i).get(j);
                                gradientPaint = new GradientPaint((int) rect1.getMinX(), (int) rect1.getMaxY(), this.stickRend_colors.get(i).get(j),
                                        (int) rect1.getMinX(), (int) (rect1.getMaxY() + stickWidth / 2), index, true);
                                g2d.setPaint(gradientPaint);
                                g2d.fill(rect1);
                                if(this.isShowValue()) {
                                    String vs = Float.parseFloat(sticksV.get(j)) / sticksN * 100f + "";
                                    vs = doubleFormater.format(vs) + "%";
                                    Font f = g2d.getFont().deriveFont(FontSize);
                                    g2d.setFont(f);
                                    g2d.setPaint(Color.black);
                                    int z = (int) (rect1.getMinY() + stickWidth / 2 + f.getSize() / 2);
                                    // Centres the segment label: it steps back half of segment j's
                                    // length from the cumulative end, then one font size more.
                                    g2d.drawString(vs, (int) (rect1.getMaxX() - this.getValueAxisLength() * ((prev - prevprev) / sticksN)
                                            / 2 - f.getSize()), z);
                                }
                            }

                        }
                    } else {
                        // Overlap case: some segment exceeds the total. Both rectangles span the
                        // whole axis, so the bar shows fully in color 0, and the label gives the
                        // last segment over the total, which can exceed 100%.
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        // Reads indexes 0 and 1 of the color lists, so each stick needs at least
                        // two colors here, whatever its row length.
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) rect.getMaxY(), this.stickRend_colors.get(i).get(1),
                                (int) rect.getMinX(), (int) (rect.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);
                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) rect2.getMaxY(), this.stickRend_colors.get(i).get(0),
                                (int) rect2.getMinX(), (int) (rect2.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);

                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    }
                } else {
                    // Flat mode draws only axisV, the last segment before the total, against the
                    // total. It does not stack segments.
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        // Filled length is axisV/sticksN of the value axis. Example: axisV 25,
                        // sticksN 100 on a 200-pixel axis gives 50 pixels.
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength() * (axisV / sticksN), stickWidth);
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    } else {
                        // When the value exceeds the total, both rectangles span the whole axis,
                        // so the bar appears fully filled in color 0 while the label shows above
                        // 100%.
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    }
                }
            }
        } else {
            // Vertical layout: the value axis runs down the y direction, and bars grow upward from
            // the crossing point.
            for(int i = 0; i < this.stickColors.size(); i++) {
                lapFlag = false;
                ArrayList<Color> colors = this.stickColors.get(i);

                axisV = 0;
                sticksX = 0;
                if(this.sticksValue != null && this.sticksValue.size() != 0) {
                    sticksV = this.sticksValue.size() > i ? this.sticksValue.get(i) : new ArrayList<String>();
                } else {
                    return;
                }
                if(this.sticksValue.size() - 1 < i) {
                    axisV = 50;
                    sticksN = 100f;
                } else {
                    try {
                        sticksN = Float.parseFloat(sticksV.get(sticksV.size() - 1));
                        for(int j = 0; j < sticksV.size() - 1; j++) {
                            axisV = Float.parseFloat(sticksV.get(j));
                            if(axisV > sticksN) {
                                lapFlag = true;
                            }
                        }
                    } catch(Exception e) {
                        axisV = 50;
                        sticksN = 100f;
                    }
                }
                float stickWidth = this.getStickWidth();
                if(sticksN == 0) {
                    return;
                }
                if(this.is_3dDisplay()) {
                    if(lapFlag == false) {
                        float a;
                        float b;
                        Rectangle2D rect;
                        // For vertical bars the stick slot gives x, and b is the top edge: the top
                        // margin minus the pixel position of axisValue.
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        Color index;
                        // Same stacking as the horizontal 3D case. The full bar comes first, then
                        // shorter cumulative bars anchored at the bottom edge, so lower segments
                        // cover the part above them.
                        for(int j = sticksV.size() - 1; j >= 0; j--) {
                            index = this.stickColors.get(i).get(sticksV.size() - 1);
                            if(j == sticksV.size() - 1) {
                                // The gradient runs horizontally across half the bar width and
                                // repeats across the bar, the vertical counterpart of the
                                // horizontal 3D shading.
                                gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()),
                                        this.stickRend_colors.get(i).get(j), (int) (rect.getMinX() + stickWidth / 2), (int) (rect.getMinY()),
                                        index, true);
                                g2d.setPaint(gradientPaint);
                                g2d.fill(rect);
                                if(this.isShowValue()) {
                                    float prev = 0;
                                    for(int n = 0; n < sticksV.size() - 1; n++) {
                                        prev += Float.parseFloat(sticksV.get(n));
                                    }
                                    String vs = (sticksN - prev) / sticksN * 100f + "";
                                    vs = doubleFormater.format(vs) + "%";
                                    Font f = g2d.getFont().deriveFont(FontSize);
                                    g2d.setFont(f);
                                    g2d.setPaint(Color.black);
                                    // The remainder sits at the top of the bar. The label is
                                    // centred vertically in that part and pushed down half a font
                                    // size to sit near its middle.
                                    int z = (int) (rect.getMinY() + f.getSize() / 2 + this.getValueAxisLength() * ((sticksN - prev) / sticksN)
                                            / 2);
                                    // Centres the text horizontally by taking a quarter of the
                                    // font size per character from the bar's centre, which treats
                                    // each character as about half a font size wide.
                                    g2d.drawString(vs, (int) (rect.getMinX() - (f.getSize()) * vs.length() / 4 + this.getStickWidth() / 2),
                                            z);
                                }

                            } else {
                                float prev = 0;
                                float prevprev = 0;
                                for(int n = 0; n <= j; n++) {
                                    if(sticksV.get(n) != null) {
                                        prevprev = prev;
                                        prev += Float.parseFloat(sticksV.get(n));
                                    }
                                }
                                Rectangle2D rect1;
                                // Top is raised by the uncovered fraction, so the cumulative block
                                // of segments 0..j ends at the bar's bottom edge.
                                rect1 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - prev / sticksN), stickWidth,
                                        this.getValueAxisLength() * (prev / sticksN));
                                index = this.stickColors.get(i).get(j);
                                gradientPaint = new GradientPaint((int) rect1.getMinX(), (int) (rect1.getMinY()),
                                        this.stickRend_colors.get(i).get(j), (int) (rect1.getMinX() + stickWidth / 2),
                                        (int) (rect1.getMinY()), index, true);
                                g2d.setPaint(gradientPaint);
                                g2d.fill(rect1);
                                if(this.isShowValue()) {
                                    String vs = Float.parseFloat(sticksV.get(j)) / sticksN * 100f + "";
                                    vs = doubleFormater.format(vs) + "%";
                                    Font f = g2d.getFont().deriveFont(FontSize);
                                    g2d.setFont(f);
                                    g2d.setPaint(Color.black);
                                    // rect1's top is where segment j begins, so half of segment
                                    // j's height below it, plus half a font size, centres the
                                    // label in that segment.
                                    int z = (int) (rect1.getMinY() + f.getSize() / 2 + this.getValueAxisLength() * ((prev - prevprev) / sticksN)
                                            / 2);
                                    g2d.drawString(vs,
                                            (int) (rect1.getMinX() - (f.getSize()) * vs.length() / 4 + this.getStickWidth() / 2), z);
                                }
                            }

                        }

                    } else {
                        // Overlap case for vertical 3D bars: both rectangles cover the whole
                        // height. The label goes one font size above the bar top.
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        Color index = this.stickColors.get(i).get(0);
                        // The background gradient starts from render color 1 but ends in stick
                        // color 0, the same end color as the front rectangle.
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()), this.stickRend_colors.get(i).get(1),
                                (int) (rect.getMinX() + stickWidth / 2), (int) (rect.getMinY()), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);
                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) (rect2.getMinY()), this.stickRend_colors.get(i).get(0),
                                (int) (rect2.getMinX() + stickWidth / 2), (int) (rect2.getMinY()), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }

                    }
                } else {
                    // Flat vertical bar: the full-height background in color 1, then the value
                    // part in plain color 0, anchored at the bottom and sized by axisV/sticksN.
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        // Example: axis 200 pixels, axisV 30, sticksN 120. The ratio is 0.25, so
                        // the value part is 50 pixels high and starts 150 pixels below b.
                        rect2 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - axisV / sticksN), stickWidth,
                                this.getValueAxisLength() * (axisV / sticksN));
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        Color index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()), index.darker(),
                                (int) (rect.getMaxX()), (int) (rect.getMinY()), index.brighter().brighter());
                        g2d.setPaint(index);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }
                    } else {
                        // When the value exceeds the total, the proportional rectangle is drawn
                        // first in color 1, then the full bar in color 0 over it, so only color 0
                        // shows.
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - axisV / sticksN), stickWidth,
                                this.getValueAxisLength() * (axisV / sticksN));
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()), index.darker(),
                                (int) (rect.getMaxX()), (int) (rect.getMinY()), index.brighter().brighter());
                        g2d.setPaint(index);
                        g2d.fill(rect2);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect);

                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100f + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }
                    }
                }
            }
        }

    }

    /**
     * Draws one bar per stickColors entry, with element 0 of the stick's row as the value and
     * element 1 as the total. A stick without a row, or with a row that fails to parse or has
     * fewer than two elements, is drawn as 50 of 100. A total of 0 ends the method, so no later
     * sticks are drawn. Example: ["30","60"] fills half the value axis and is labelled 50% at the
     * configured decimals.
     */
    private void paintBarSticks(Graphics2D g2d, float Scale) {

        if(this.orientation) // 水平方向
        {
            for(int i = 0; i < this.stickColors.size(); i++) {

                float axisV = 0;
                float sticksN = 0;
                float sticksX = 0;
                ArrayList<String> sticksV;
                // Missing rows are not an error here. They draw as 50% placeholders, so a stick
                // count larger than the row count still paints.
                if(this.sticksValue.size() - 1 < i) {
                    axisV = 50;
                    sticksN = 100;
                } else {
                    sticksV = this.sticksValue.get(i);
                    try {
                        axisV = Float.parseFloat(sticksV.get(0));
                        sticksN = Float.parseFloat(sticksV.get(1));
                    } catch(Exception e) {
                        axisV = 50;
                        sticksN = 100;
                    }
                }
                float stickWidth = this.getStickWidth();
                if(sticksN == 0) {
                    return;
                }
                if(this.is_3dDisplay()) {
                    // Value within the total: the background spans the full axis and the front is
                    // proportional. Otherwise, in the else branch, both span the full axis.
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength() * (axisV / sticksN), stickWidth);
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) rect.getMaxY(), this.stickRend_colors.get(i).get(1),
                                (int) rect.getMinX(), (int) (rect.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);

                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) rect2.getMaxY(), this.stickRend_colors.get(i).get(0),
                                (int) rect2.getMinX(), (int) (rect2.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            // This branch adds one extra font size to the label gap compared with
                            // the other horizontal branches.
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop + f.getSize()), z);
                        }
                    } else {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) rect.getMaxY(), this.stickRend_colors.get(i).get(1),
                                (int) rect.getMinX(), (int) (rect.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);
                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) rect2.getMaxY(), this.stickRend_colors.get(i).get(0),
                                (int) rect2.getMinX(), (int) (rect2.getMaxY() + stickWidth / 2), index, true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    }
                } else {
                    // Flat horizontal bars: plain fills with color 1 for the background and color
                    // 0 for the value, with no gradient.
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength() * (axisV / sticksN), stickWidth);
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    } else {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.getMargin(true) + this.calValuePoint(axisValue);
                        b = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        rect = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        rect2 = new Rectangle2D.Double(a, b, this.getValueAxisLength(), stickWidth);
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect2);

                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            g2d.setFont(g2d.getFont().deriveFont(FontSize));
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() + stickWidth / 2);
                            g2d.drawString(vs, (int) (rect.getMaxX() + GadFromBarTop), z);
                        }
                    }
                }

            }
        } else // 垂直方向
        {

            for(int i = 0; i < this.stickColors.size(); i++) {
                // Vertical layout of the two-value painter; the geometry matches the vertical
                // branches of paintBarSticksFJ.
                ArrayList<Color> colors = this.stickColors.get(i);
                float axisV = 0;
                float sticksN = 0;
                float sticksX = 0;
                ArrayList<String> sticksV;
                if(this.sticksValue.size() - 1 < i) {
                    axisV = 50;
                    sticksN = 100;
                } else {
                    sticksV = this.sticksValue.get(i);

                    try {
                        axisV = Float.parseFloat(sticksV.get(0));
                        sticksN = Float.parseFloat(sticksV.get(1));
                    } catch(Exception e) {
                        axisV = 50;
                        sticksN = 100;
                    }
                }
                float stickWidth = this.getStickWidth();
                if(sticksN == 0) {
                    return;
                }
                if(this.is_3dDisplay()) {
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        // x comes from odd slot i*2+1. b is the top of the value axis, shifted up
                        // by the pixel position of axisValue.
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - axisV / sticksN), stickWidth,
                                this.getValueAxisLength() * (axisV / sticksN));
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()),
                                this.stickRend_colors.get(i).get(1), (int) (rect.getMinX() + stickWidth / 2), (int) (rect.getMinY()), index,
                                true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);
                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) (rect2.getMinY()),
                                this.stickRend_colors.get(i).get(0), (int) (rect2.getMinX() + stickWidth / 2), (int) (rect2.getMinY()), index,
                                true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);

                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            // The label sits one font size above the bar top.
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }
                    } else {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        // Overflow case: both rectangles cover the whole height, so the bar reads
                        // as fully filled.
                        Color index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()),
                                this.stickRend_colors.get(i).get(1), (int) (rect.getMinX() + stickWidth / 2), (int) (rect.getMinY()), index,
                                true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect);
                        index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect2.getMinX(), (int) (rect2.getMinY()),
                                this.stickRend_colors.get(i).get(0), (int) (rect2.getMinX() + stickWidth / 2), (int) (rect2.getMinY()), index,
                                true);
                        g2d.setPaint(gradientPaint);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }

                    }
                } else {
                    // The value part is anchored at the bottom edge of the full-height background
                    // and grows upward by axisV/sticksN of the axis.
                    if(sticksN >= axisV) {
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - axisV / sticksN), stickWidth,
                                this.getValueAxisLength() * (axisV / sticksN));
                        g2d.setPaint((Color) this.stickColors.get(i).get(1));
                        g2d.fill(rect);
                        Color index = this.stickColors.get(i).get(0);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()), index.darker(),
                                (int) (rect.getMaxX()), (int) (rect.getMinY()), index.brighter().brighter());
                        g2d.setPaint(index);
                        g2d.fill(rect2);
                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }
                    } else {
                        // Here the full bar in color 0 is drawn after the proportional part in
                        // color 1 and covers it.
                        float a;
                        float b;
                        Rectangle2D rect, rect2;
                        a = this.calValuePoint(i * 2 + 1, this.getStickWidth());
                        b = this.getMargin(false) - this.calValuePoint(axisValue);
                        rect = new Rectangle2D.Double(a, b, stickWidth, this.getValueAxisLength());
                        rect2 = new Rectangle2D.Double(a, b + this.getValueAxisLength() * (1 - axisV / sticksN), stickWidth,
                                this.getValueAxisLength() * (axisV / sticksN));
                        Color index = this.stickColors.get(i).get(1);
                        gradientPaint = new GradientPaint((int) rect.getMinX(), (int) (rect.getMinY()), index.darker(),
                                (int) (rect.getMaxX()), (int) (rect.getMinY()), index.brighter().brighter());
                        g2d.setPaint(index);
                        g2d.fill(rect2);
                        g2d.setPaint((Color) this.stickColors.get(i).get(0));
                        g2d.fill(rect);

                        if(this.isShowValue()) {
                            String vs = axisV / sticksN * 100 + "";
                            vs = doubleFormater.format(vs) + "%";
                            Font f = g2d.getFont().deriveFont(FontSize);
                            g2d.setFont(f);
                            g2d.setPaint(this.stickColors.get(i).get(0).darker());
                            int z = (int) (rect.getMinY() - f.getSize());
                            g2d.drawString(vs, (int) (rect.getMinX() - f.getSize() * vs.length() / 4 + this.getStickWidth() / 2), z);
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算第i个条形的位置，按条形宽度和边距来定。
     * 
     * @param i
     * @param width
     * @return
     */
    private float calValuePoint(int i, float width) {
        // Offset of slot i along the category axis. Its margin comes from the box dimension that
        // the category axis runs along. Sticks use odd slots, so each bar has an empty slot on
        // both sides. Example: groupNum 2 gives 5 slots of width w; stick 0 starts at margin+w and
        // stick 1 at margin+3w.
        if(this.orientation) {
            return width * i + this.getMargin(false);
        } else {
            return width * i + this.getMargin(true);
        }

    }

    /**
     * 画刻度上的字。
     * 
     * @param g2d
     */
    private void printAxisMark(Graphics2D g2d) {
        float x;
        float y;

        // Counts the ticks, including both ends. A markPeace of 0 gives an infinite quotient; cast
        // to int and plus one, it wraps to a negative count, so no ticks are drawn.
        int num = (int) ((axisMax - axisMin) / markPeace) + 1; // 计算刻度个数
        g2d.setColor(this.markColor);
        if(this.orientation) {

            for(int i = 0; i < num; i++) {
                // Horizontal ticks hang 5 pixels above the value axis, which lies on the top
                // margin; their labels sit 10 pixels above it.
                y = this.getMargin(false) - 5;
                x = this.getMargin(true) + this.calValuePoint(axisMin + markPeace * i);
                g2d.draw(new Line2D.Float(x, y, x, y + 5));
                String vs = doubleFormater.format((axisMin + markPeace * i + ""));
                g2d.setFont(g2d.getFont().deriveFont(FontSize));
                g2d.drawString(vs, x, this.getMargin(false) - 10);
            }
        } else {
            for(int i = 0; i < num; i++) {
                x = this.getMargin(true);
                y = this.calValuePoint(axisMin + markPeace * i);
                // Turns the distance from the axis start into a y coordinate measured from the
                // bottom, so larger values are drawn higher.
                y = this.getMargin(false) + this.getValueAxisLength() - y; // 翻倒下。

                g2d.draw(new Line2D.Float((int) x, (int) y, (int) (x - 10), (int) y));
                String vs = doubleFormater.format((axisMin + markPeace * i) + "");
                g2d.setFont(g2d.getFont().deriveFont(FontSize));
                // Shifts the label left by half its estimated width, taking about 7 pixels per
                // character for the 14-point font, plus the 10-pixel tick.
                g2d.drawString(vs, x - 14 * vs.length() / 2 - 10, y);
            }
        }

    }

    /**
     * 画坐标轴。
     * 
     * @param g2d
     */
    private void printAxis(Graphics2D g2d) {

        float x;
        float x1;
        float x2;
        float y1;
        float y2;
        if(orientation) // 水平
        {
            // The category axis is drawn at the pixel position of axisValue. This is the line
            // every bar starts from.
            x = this.getMargin(true) + this.calValuePoint(axisValue);
            x1 = x;
            y1 = this.getMargin(false);
            x2 = x1;
            // Horizontal mode: the line runs down the category length from the top margin, with a
            // two-stroke arrowhead pointing down at its far end.
            y2 = y1 + this.getAxisLength();
            g2d.draw(new Line2D.Float(x1, y1, x2, y2));
            Line2D arr1 = new Line2D.Float(x1, y2, x2 + 3, y2 - 5);
            Line2D arr2 = new Line2D.Float(x1, y2, x2 - 3, y2 - 5);
            g2d.draw(arr1);
            g2d.draw(arr2);
        } else // 垂直
        {
            x1 = this.getMargin(true);
            y1 = this.getMargin(false);
            // x2 is the category axis length itself, not margin plus length, so the line ends that
            // many pixels from the figure origin.
            x2 = this.getAxisLength();
            // Same bottom-up flip as the tick marks, so the axis crosses at axisValue's height.
            y1 += this.getValueAxisLength() - this.calValuePoint(axisValue);
            y2 = y1;

            g2d.draw(new Line2D.Float(x1, y1, x2, y2));
            Line2D arr1 = new Line2D.Float(x2, y2, x2 - 5, y2 + 3);
            Line2D arr2 = new Line2D.Float(x2, y2, x2 - 5, y2 - 3);
            g2d.draw(arr1);
            g2d.draw(arr2);
        }

    }

    /**
     * 取得边距。（所为百分比是对长或宽来说的）
     * 
     * @param bool 为true，取宽度的百分比。为false取长度上的百分比，即为边距距离。
     * @return 返回int类型的边距。
     */
    private int getMargin(boolean bool) {
        // Returns five percent of the box width (true) or height (false), truncated to int.
        // Example: a width of 200 gives 200*0.049999997 = 9.9999994, which becomes 9.
        if(bool) {
            return (int) ((this.rightLowX - this.leftTopX) * 0.049999997F);
        } else {
            return (int) ((this.rightLowY - this.leftTopY) * 0.049999997F);
        }
    }

    /**
     * 画坐标轴上的值轴。
     * 
     * @param g2d
     */
    private void printValueAxis(Graphics2D g2d) {
        float x1;
        float y1;
        float x2;
        float y2;
        if(this.orientation) // 水平
        {
            x1 = this.getMargin(true);
            y1 = this.getMargin(false);
            // Horizontal value axis along the top margin. It runs 15 pixels past the value length,
            // leaving room for the rightward arrowhead.
            x2 = x1 + this.getValueAxisLength() + 15;
            y2 = y1;
            g2d.draw(new Line2D.Float(x1, y1, x2, y2));
            Line2D arr1 = new Line2D.Float(x2, y2, x2 - 5, y2 - 3);
            Line2D arr2 = new Line2D.Float(x2, y2, x2 - 5, y2 + 3);
            g2d.draw(arr1);
            g2d.draw(arr2);
        } else // 垂直
        {
            x1 = this.getMargin(true);
            // Vertical value axis. It starts 15 pixels above the top margin, where an upward
            // arrowhead is drawn, and ends at the height where the category axis crosses.
            y1 = this.getMargin(false) - 15;
            x2 = x1;
            y2 = y1 + this.getValueAxisLength() - this.calValuePoint(axisValue) + 15;
            g2d.draw(new Line2D.Float(x1, y1, x2, y2));
            Line2D arr1 = new Line2D.Float(x1, y1, x1 - 3, y1 + 5);
            Line2D arr2 = new Line2D.Float(x1, y1, x1 + 3, y1 + 5);
            g2d.draw(arr1);
            g2d.draw(arr2);
        }

    }

    /**
     * 取得一个条条的宽度，供确定条形宽度使用。
     * 
     * @return
     */
    private float getStickWidth() {
        // Example: a category axis of 100 pixels with groupNum 2 gives 100/5 = 20 pixels per bar.
        // With groupNum 0 the single slot spans the whole axis.
        return this.getAxisLength() / this.getTotallen(); // 轴按长度除总长计数
    }

    /**
     * 这个是长度为奇数，方便设定中间值为坐标原点。
     * 
     * @return
     */
    private float getTotallen() {
        // Always odd: 2*groupNum+1, so the bars fill the odd slots and the even slots act as gaps.
        return this.getGroupNum() * 2 + 1;
    }

    /**
     * 计算坐标轴上刻度的位置。
     * 
     * @param value 传入的有效刻度值。
     * @return 返回的位置。
     */
    private float calValuePoint(float value) {
        // Maps a value to a pixel distance from the start of the value axis. Values above axisMax
        // return the full axis length. Example: range 0..100 on a 200-pixel axis gives 50 -> 100
        // pixels. A value below axisMin returns its excess as a positive length (-10 -> 20
        // pixels). When that length in pixels exceeds the range in value units, as for -60 -> 120
        // > 100, the method returns 0.
        float result = 0; // 结果点
        float axisMark; // 坐标刻度的倍率
        float axisMMar = 0; // 刻度减轴起始刻度的值 >0 为上，<0为下。
        float reValue = this.getValueAxisLength();
        if(value > this.axisMax) // 超出最大值，以最大值计算。
        {
            return reValue;
        }
        // If axisMax equals axisMin, this range is 0 and the divisions below yield infinite or NaN
        // positions.
        axisMark = (this.axisMax - this.axisMin);
        if(value < this.axisMin) // 低于最小值，翻向下方
        {
            result = (this.axisMin - value) / axisMark * reValue; // 超出部分长度
            if(result > axisMark)
            {
                return 0;
            }

            return result;
        }

        axisMMar = value - this.axisMin;

        result = axisMMar / axisMark * reValue;

        return result;

    }

    /**
     * 算出值在值轴上的点位。b1和b2为值轴的起始端点，min和max为取值范围，point超出范围时取边界值。
     * 
     * @param b1
     * @param b2
     * @param min
     * @param max
     * @param point
     * @param fromturple 为true时从min起算，否则从max起算。
     * @return
     */
    int getBarPoint(float b1, float b2, float min, float max, float point, boolean fromturple) {
        // Clamps point into [min, max], then interpolates linearly between pixel ends b1 and b2. A
        // zero range is replaced by 0.1 so the division stays finite. Example: b1 0, b2 200, range
        // 0..100, point 25 gives 50 from min and 150 from max.
        if(point > max) {
            point = max;
        }
        if(point < min) {
            point = min;
        }
        double jds = max - min;
        if(jds == 0.0) {
            jds = 0.1;
        }
        int reParam = 0;
        if(fromturple) {
            reParam = (int) ((point - min) * (b2 - b1) / jds + b1);
        } else {
            // Measured from max, so larger values land nearer b1, which suits axes that are drawn
            // top-down.
            reParam = (int) ((max - point) * (b2 - b1) / jds + b1);
        }
        return reParam;
    }

    /**
     * 取得值轴的长度。
     * 
     * @return
     */
    private float getValueAxisLength()
    {
        // The value axis spans the box dimension along the bars, minus a margin at each end.
        // Example: a width of 200 in horizontal mode gives 200 - 2*9 = 182.
        if(orientation) // 水平,要有边距
        {
            return this.rightLowX - this.leftTopX - this.getMargin(true) * 2;
        } else // 垂直，要有边距
        {
            return this.rightLowY - this.leftTopY - this.getMargin(false) * 2;
        }
    }

    /**
     * 取得坐标轴的长度.（坐标轴和值轴可能长度不同）
     * 
     * @return
     */
    private float getAxisLength()
    {
        // The category axis spans the other box dimension, minus its two margins. Stick width and
        // slot positions are derived from it.
        if(orientation) // 水平,要有边距
        {
            return this.rightLowY - this.leftTopY - this.getMargin(false) * 2;
        } else // 垂直，要有边距
        {
            return this.rightLowX - this.leftTopX - this.getMargin(true) * 2;
        }
    }

    /**
     * @see syrilia.fig.Fig#paintMoveHandle(java.awt.Graphics)
     */
    @Override
    public void paintMoveHandle(Graphics arg0) {
    }

    /**
     * @see syrilia.fig.Fig#paintReshapeHandle(java.awt.Graphics)
     */
    @Override
    public void paintReshapeHandle(Graphics arg0) {
    }

    /**
     * @see syrilia.fig.Fig#paintRotateHandle(java.awt.Graphics)
     */
    @Override
    public void paintRotateHandle(Graphics arg0) {
    }

    /**
     * 改变字段取值来动态绘制。
     * 
     * @see syrilia.dynamic.DynamicObject#change(syrilia.dynamic.DBlinkage,
     *      syrilia.browser.view.DrawPanel)
     */
    @Override
    public void change(DBlinkage lin, DrawPanel panel) {

        // Rebuilds the rows from scratch: sticksValue is emptied first, because sortValues only
        // appends. valueKeyId is not emptied, so keys missing from this linkage keep their earlier
        // values.
        synchronized (lock) {
            this.sticksValue.clear();
            DBfieldlinkage dbf;
            DBRecordlinkage dbr;
            KeyID keyid;
            for(DBRecordlinkage i : lin.get_DBRecordlinkageList()) {
                dbr = i;
                for(DBfieldlinkage j : i.getDbFieldLinkage()) {
                    dbf = j;
                    // Each field's value is stored under a key built from table ID, field ID and
                    // record ID. A stick's key ID must match getKeyID() exactly to receive the
                    // value.
                    keyid = new KeyID(dbr.getTableID(), dbf.getFieldID(), dbr.getRecordID());
                    // 表ID，代码ID，行ID
                    this.valueKeyId.put(keyid.getKeyID(), dbf.getFieldValue());
                }
            }
            // Runs inside the lock, so paint sees either the old rows or the complete new ones.
            this.sortValues();
        }
    }

    /**
     * 比较需要绘制的KeyID和取到的KeyID比较，整理出所对应的，若有缺了，该设0
     */
    public void sortValues() {
        // Appends one row per stickKeyIDs entry without clearing sticksValue. Called on its own,
        // it adds a second set of rows after the first, and the painters read only the leading
        // rows. Keys with no value become "0"; a "0" in a total position makes the painters stop
        // at that stick.
        ArrayList<String> keys = null;
        ArrayList<String> sticks = null;
        String v = null;
        int iMax = this.stickKeyIDs.size();
        for(int i = 0; i < iMax; i++) {
            sticks = this.stickKeyIDs.get(i);
            keys = new ArrayList<String>();
            for(int m = 0; m < sticks.size(); m++) {
                if(this.valueKeyId.get(sticks.get(m)) == null) {
                    keys.add("0"); // 没取到的，设为0。
                } else {
                    keys.add(this.valueKeyId.get(sticks.get(m))); // 不为空时，加入。
                }
            }
            this.sticksValue.add(keys);
        }
    }

    /**
     * @return the orientation
     */
    public boolean isOrientation() {
        return orientation;
    }

    /**
     * @param orientation the orientation to set
     */
    public void setOrientation(boolean orientation) {
        // Changes which box dimension the value axis uses; the next paint recomputes all
        // positions.
        this.orientation = orientation;
    }

    /**
     * @return the groupNum
     */
    public int getGroupNum() {
        return groupNum;
    }

    /**
     * @param groupNum the groupNum to set
     */
    public void setGroupNum(int groupNum) {
        // Changes the slot count, and with it every stick's width and position. It is independent
        // of how many rows or colors exist.
        this.groupNum = groupNum;
    }

    /**
     * 取得是否以三维方式显示。三维则为true，否则为false，默认为平面图（即false值）。
     * 
     * @return
     */
    public boolean is_3dDisplay() {
        return _3dDisplay;
    }

    /**
     * 设定是否以三维方式显示。
     * 
     * @param display3d
     */
    public void set_3dDisplay(boolean display3d) {
        // Switches to the gradient-filled branches, which also read stickRend_colors.
        this._3dDisplay = display3d;
    }

    /**
     * 取得厚度，值为厚度/100。
     * 
     * @return
     */
    public int getThickNess() {
        // Integer division: a stored 250 returns 2, and anything under 100 returns 0.
        return thickNess / 100;
    }

    /**
     * 设定厚度。
     * 
     * @param thickNess
     */
    public void setThickNess(int thickNess) {
        this.thickNess = thickNess;
    }

    /**
     * @return the showAxis
     */
    public boolean isShowAxis() {
        return showAxis;
    }

    /**
     * @param showAxis the showAxis to set
     */
    public void setShowAxis(boolean showAxis) {
        this.showAxis = showAxis;
    }

    /**
     * @return the axisMax
     */
    public float getAxisMax() {
        return axisMax;
    }

    /**
     * @param axisMax the axisMax to set
     */
    public void setAxisMax(float axisMax) {
        // Upper end of the value axis; values above it are drawn at full length. Tick count
        // depends on it too.
        this.axisMax = axisMax;
    }

    /**
     * @return the axisMin
     */
    public float getAxisMin() {
        return axisMin;
    }

    /**
     * @param axisMin the axisMin to set
     */
    public void setAxisMin(float axisMin) {
        // Lower end of the value axis and the first tick's value.
        this.axisMin = axisMin;
    }

    /**
     * @return the axisValue
     */
    public float getAxisValue() {
        return axisValue;
    }

    /**
     * @param axisValue the axisValue to set
     */
    public void setAxisValue(float axisValue) {
        // Moves both the category axis and the start of every bar to this value's position.
        this.axisValue = axisValue;
    }

    public float getMarkPeace() {
        return markPeace;
    }

    /**
     * Tick spacing in value units; 0 means no ticks are drawn.
     */
    public void setMarkPeace(float markPeace) {
        this.markPeace = markPeace;
    }

    /**
     * Controls only the tick marks and labels; showAxis controls the axis lines.
     */
    public boolean isShowAxisMark() {
        return showAxisMark;
    }

    public void setShowAxisMark(boolean showAxisMark) {
        this.showAxisMark = showAxisMark;
    }

    /**
     * 设定坐标轴上刻度的颜色。
     * 
     * @param markColor
     */
    public void setMarkColor(java.awt.Color markColor) {
        // Applied with setColor before the ticks are drawn; the later strokes of the same paint
        // inherit it.
        this.markColor = markColor;
    }

    public java.awt.Color getMarkColor() {
        return markColor;
    }

    public java.text.NumberFormat getAxisMarkNumberFormat() {
        return axisMarkNumberFormat;
    }

    public void setAxisMarkNumberFormat(java.text.NumberFormat axisMarkNumberFormat) {
        this.axisMarkNumberFormat = axisMarkNumberFormat;
    }

    /**
     * 取得是否显示字符值。
     * 
     * @return true为显示字符值
     */
    public boolean isShowValue() {
        return showValue;
    }

    /**
     * 设定是否在条条上显示字符值。
     * 
     * @param showValue 为true，显示，为false,不显示。
     */
    public void setShowValue(boolean showValue) {
        // When true, each bar gets its percentage label, formatted with the decimals from
        // decimal_num.
        this.showValue = showValue;
    }

    /**
     * 取得条条上值的文字表示。
     * 
     * @return
     */
    public DoubleFormater getValueNumberFormat() {
        return valueNumberFormat;
    }

    /**
     * 设定条条上值的文字表示。
     * 
     * @param numberFormat
     */
    public void setValueNumberFormat(DoubleFormater numberFormat) {
        // Stored only; labels use the shared static formatter.
        this.valueNumberFormat = numberFormat;
    }

    /**
     * 判断是否动态设定颜色，如果true，就动态设置颜色。如果false，就不动态设置颜色，用现有颜色。
     * 
     * @return 返回是否动态设置颜色。
     */
    public boolean isDynamicColor() {
        return dynamicColor;
    }

    /**
     * 设定是否动态设定颜色。
     * 
     * @param dynamicColor
     */
    public void setDynamicColor(boolean dynamicColor) {
        // Stored and written by toElement as p_DyColorFlag; paint does not consult it.
        this.dynamicColor = dynamicColor;
    }

    /**
     * Replaces the list whose size sets the number of painted sticks.
     */
    public void setStickColors(ArrayList<ArrayList<Color>> stickColors) {
        this.stickColors = stickColors;
    }

    /**
     * Sets the same field as setStickKeyIDs; takes effect at the next sortValues.
     */
    public void setStickIDs(ArrayList<ArrayList<String>> stickIDs) {
        this.stickKeyIDs = stickIDs;
    }

    /**
     * @param decimal_num the decimal_num to set
     */
    public void setDecimal_num(float decimal_num) {
        // Truncated to int when used, both for the formatter and in toElement.
        this.decimal_num = decimal_num;
    }

    /**
     * @return the decimal_num
     */
    public float getDecimal_num() {
        return decimal_num;
    }

    /**
     * @return the initaxisMax
     */
    public float getInitaxisMax() {
        return initaxisMax;
    }

    /**
     * @param initaxisMax the initaxisMax to set
     */
    public void setInitaxisMax(float initaxisMax) {
        this.initaxisMax = initaxisMax;
    }

    /**
     * @return the initaxisMin
     */
    public float getInitaxisMin() {
        return initaxisMin;
    }

    /**
     * @param initaxisMin the initaxisMin to set
     */
    public void setInitaxisMin(float initaxisMin) {
        this.initaxisMin = initaxisMin;
    }

    /**
     * @return the initmarkPeace
     */
    public float getInitmarkPeace() {
        return initmarkPeace;
    }

    /**
     * @param initmarkPeace the initmarkPeace to set
     */
    public void setInitmarkPeace(float initmarkPeace) {
        this.initmarkPeace = initmarkPeace;
    }

    /**
     * @return the color_mark
     */
    public int getColor_mark() {
        return color_mark;
    }

    /**
     * @param color_mark the color_mark to set
     */
    public void setColor_mark(int color_mark) {
        this.color_mark = color_mark;
    }

    /**
     * @param groupBars the groupBars to set
     */
    public void setGroupBars(ArrayList<String> groupBars) {
        // Kept for callers; neither drawing nor toElement reads it.
        this.groupBars = groupBars;
    }

    /**
     * @return the groupBars
     */
    public ArrayList<String> getGroupBars() {
        return this.groupBars;
    }

    public ArrayList<ArrayList<String>> getStickApps() {
        return this.stickApps;
    }

    /**
     * @param stickApps the stickApps to set
     */
    public void setStickApps(ArrayList<ArrayList<String>> stickApps) {
        this.stickApps = stickApps;
    }

    /**
     * @return the group
     */
    public int getGroup() {
        return group;
    }

    /**
     * @param group the group to set
     */
    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * @return the stickKeyIDs
     */
    public ArrayList<ArrayList<String>> getStickKeyIDs() {
        return stickKeyIDs;
    }

    /**
     * @param stickKeyIDs the stickKeyIDs to set
     */
    public void setStickKeyIDs(ArrayList<ArrayList<String>> stickKeyIDs) {
        // Takes effect only when sortValues next runs, which happens inside change().
        this.stickKeyIDs = stickKeyIDs;
    }

    /**
     * @return the p_AssFlag
     */
    public boolean isP_AssFlag() {
        return p_AssFlag;
    }

    /**
     * @param p_AssFlag the p_AssFlag to set
     */
    public void setP_AssFlag(boolean pAssFlag) {
        p_AssFlag = pAssFlag;
    }

    /**
     * @return the p_NameString
     */
    public String getP_NameString() {
        return p_NameString;
    }

    /**
     * @param p_NameString the p_NameString to set
     */
    public void setP_NameString(String pNameString) {
        p_NameString = pNameString;
    }

    /**
     * @return the p_Plane
     */
    public String getP_Plane() {
        return p_Plane;
    }

    /**
     * @param p_Plane the p_Plane to set
     */
    public void setP_Plane(String pPlane) {
        p_Plane = pPlane;
    }

    /**
     * @return the p_ReportTypes
     */
    public ArrayList<ArrayList<String>> getStickReportTypes() {
        return stickReportTypes;
    }

    /**
     * @param p_ReportTypes the p_ReportTypes to set
     */
    public void setStickReportTypes(ArrayList<ArrayList<String>> p_ReportTypes) {
        this.stickReportTypes = p_ReportTypes;
    }

    /**
     * @return the p_RoundBox
     */
    public Rectangle getP_RoundBox() {
        return p_RoundBox;
    }

    /**
     * @param p_RoundBox the p_RoundBox to set
     */
    public void setP_RoundBox(Rectangle pRoundBox) {
        p_RoundBox = pRoundBox;
    }

    /**
     * @return the p_ShowModeMask
     */
    public int getP_ShowModeMask() {
        return p_ShowModeMask;
    }

    /**
     * @param p_ShowModeMask the p_ShowModeMask to set
     */
    public void setP_ShowModeMask(int pShowModeMask) {
        p_ShowModeMask = pShowModeMask;
    }

    /**
     * @return the rend_colors
     */
    public ArrayList<ArrayList<Color>> getStickRend_colors() {
        return this.stickRend_colors;
    }

    /**
     * @param rend_colors the rend_colors to set
     */
    public void setStickRend_colors(ArrayList<ArrayList<Color>> rend_colors) {
        this.stickRend_colors = rend_colors;
    }

    /**
     * @return the states
     */
    public ArrayList<ArrayList<String>> getStickStates() {
        return stickStates;
    }

    /**
     * @param states the states to set
     */
    public void setStickStates(ArrayList<ArrayList<String>> states) {
        this.stickStates = states;
    }

    /**
     * @return the appSwitch
     */
    @Override
    public AppSwitch getAppSwitch() {
        return appSwitch;
    }

    /**
     * @param appSwitch the appSwitch to set
     */
    @Override
    public void setAppSwitch(AppSwitch appSwitch) {
        this.appSwitch = appSwitch;
    }

    /**
     * @return the stickVoltypes
     */
    public ArrayList<ArrayList<String>> getStickVoltypes() {
        return stickVoltypes;
    }

    /**
     * @param stickVoltypes the stickVoltypes to set
     */
    public void setStickVoltypes(ArrayList<ArrayList<String>> stickVoltypes) {
        this.stickVoltypes = stickVoltypes;
    }

    /**
     * @return the valueKeyId
     */
    public HashMap<String, String> getValueKeyId() {
        // Returns the live map, so outside edits affect the next sortValues.
        return valueKeyId;
    }

    /**
     * 这是保存从数据库中取出来的值，用来绘制用的。
     * 
     * @param valueKeyId the valueKeyId to set
     */
    public void setValueKeyId(HashMap<String, String> valueKeyId) {
        // Replaces the store that change() writes into and sortValues reads from.
        this.valueKeyId = valueKeyId;
    }

    /**
     * @return the lock
     */
    public Object getLock() {
        return lock;
    }

    /**
     * @param lock the lock to set
     */
    public void setLock(Object lock) {
        // Paint and change lock on whatever object is current when they are called.
        this.lock = lock;
    }

    /**
     * @return the stickColors
     */
    public ArrayList<ArrayList<Color>> getStickColors() {
        return stickColors;
    }

    /**
     * @return the marginPrecent
     */
    public static float getMarginprecent() {
        // getMargin does not read this value.
        return marginPrecent;
    }

    /**
     * @return the GadFromBarTop
     */
    public static int getGadfrombartop() {
        return GadFromBarTop;
    }

    /**
     * @return the doubleformater
     */
    public static DoubleFormater getDoubleformater() {
        // Returns the shared static formatter. Changing its settings affects every instance until
        // the next paint resets the dot length.
        return doubleFormater;
    }

    /**
     * @return the fontsize
     */
    public static float getFontsize() {
        return FontSize;
    }

    public ArrayList<ArrayList<String>> getSticksValue() {
        return sticksValue;
    }

    /**
     * 用于实际值。
     * 
     * @param sticksValue
     */
    public void setSticksValue(ArrayList<ArrayList<String>> sticksValue) {
        // Replaces the row list; change() will clear this same list object before refilling it.
        this.sticksValue = sticksValue;
    }

    /**
     * 在Fig基础上在写入一些自有方法属性。
     * 
     * @see Fig#toElement(syrilia.picture.interaction.DrawPanel)
     */
    @Override
    public Element toElement(syrilia.picture.interaction.DrawPanel panel) {
        // Starts from Fig's element and renames it Bar. Booleans are written as "1"/"0", and every
        // nested list is flattened into attributes named prefix{i}_{m}.
        Element root = super.toElement(panel);
        root.setName("Bar");
        root.setAttribute("_3d_mark", this.is_3dDisplay() ? "1" : "0");
        root.setAttribute("group_nums", this.getGroupNum() + "");
        // The group attribute is filled from getGroupNum(), the same value as group_nums.
        root.setAttribute("group", this.getGroupNum() + "");
        Element barstick = null;
        for(int i = 0; i < this.stickApps.size(); i++) {
            ArrayList<String> keys = this.stickApps.get(i);
            for(int m = 0; m < keys.size(); m++) {
                String key = keys.get(m);
                root.setAttribute("app" + i + "_" + m, key);
                key = null;
            }
            keys = null;
        }
        root.setAttribute("axe_mark", this.isShowAxis() ? "1" : "0");
        root.setAttribute("color_mark", this.getColor_mark() + "");
        Element ngc = null;
        for(int i = 0; i < this.stickColors.size(); i++) {
            ArrayList<Color> keys = this.stickColors.get(i);
            for(int m = 0; m < keys.size(); m++) {
                // Packs red, green and blue into one integer, leaving alpha out. Example:
                // Color(255,0,0) is written as 16711680.
                root.setAttribute("color" + i + "_" + m, keys.get(m).getRed() * 256 * 256 + keys.get(m).getGreen() * 256
                        + keys.get(m).getBlue() + "");
            }
            keys = null;
        }
        root.setAttribute("decimal_num", ((int) this.getDecimal_num()) + "");
        Element ngf = null;
        for(int i = 0; i < this.stickKeyIDs.size(); i++) {
            ArrayList<String> keys = this.stickKeyIDs.get(i);
            for(int m = 0; m < keys.size(); m++) {
                root.setAttribute("keyid" + i + "_" + m, keys.get(m));
            }
        }
        root.setAttribute("p_AssFlag", this.isP_AssFlag() ? "1" : "0");
        root.setAttribute("p_DyColorFlag", this.isDynamicColor() ? "1" : "0");
        root.setAttribute("p_NameString", this.getP_NameString());
        root.setAttribute("p_Plane", this.getP_Plane());
        Element ro = null;
        for(int i = 0; i < this.stickReportTypes.size(); i++) {
            ArrayList<String> keys = this.stickReportTypes.get(i);
            for(int m = 0; m < keys.size(); m++) {
                root.setAttribute("p_ReportType" + i + "_" + m, keys.get(m));
            }
        }
        // Written as x,y,width,height using Rectangle's double getters, so each number carries a
        // decimal part, such as 0.0.
        root.setAttribute("p_RoundBox", this.getP_RoundBox().getX() + "," + this.getP_RoundBox().getY() + ","
                + this.getP_RoundBox().getWidth() + "," + this.getP_RoundBox().getHeight());
        root.setAttribute("p_ShowModeMask", this.getP_ShowModeMask() + "");
        Element rco = null;
        for(int i = 0; i < this.stickRend_colors.size(); i++) {
            ArrayList<Color> colors = this.stickRend_colors.get(i);
            for(int m = 0; m < colors.size(); m++) {
                // getRGB includes alpha, so an opaque color comes out negative. Example: opaque
                // red is written as -65536, unlike the color{i}_{m} form.
                root.setAttribute("rend_color" + i + "_" + m, colors.get(m).getRGB() + "");
            }
            colors = null;
        }
        root.setAttribute("scale_mark", this.isShowAxisMark() ? "1" : "0");
        root.setAttribute("show_mark", this.isShowValue() ? "1" : "0");
        Element state = null;
        for(int i = 0; i < this.stickStates.size(); i++) {
            ArrayList<String> sts = this.stickStates.get(i);
            for(int m = 0; m < sts.size(); m++) {
                root.setAttribute("state" + i + "_" + m, sts.get(m));
            }
            sts = null;
        }
        // The low bit carries orientation and bit 0x80 is always set: horizontal gives 129,
        // vertical gives 128.
        root.setAttribute("tmp_char", ((this.isOrientation() ? 1 : 0) | 0x80) + "");
        // The raw stored thickness is written, not the value divided by 100 that getThickNess
        // returns.
        root.setAttribute("thickness", this.thickNess + "");
        Element vol = null;
        for(int i = 0; i < this.stickVoltypes.size(); i++) {
            ArrayList<String> vols = this.stickVoltypes.get(i);
            for(int m = 0; m < vols.size(); m++) {
                root.setAttribute("voltype" + i + "_" + m, vols.get(m));
            }
            vols = null;
        }
        return root;
    }

}
