/*
 * Draws a configurable dial gauge for one numeric value onto a Graphics2D. The gauge has a ring
 * sector spanning angle degrees around symmetryAngle, scale labels and tick lines at sectorParts
 * equal steps, colored value bands, a pointer, a center dot, a unit caption and a boxed readout of
 * the current value. update() derives the dial radius r and the circle center from the inherited
 * foreground size. Call it before paint whenever that size changes, because r starts at 0 and
 * every radius getter scales from it. Values map linearly to angles, with the minimum at the
 * counterclockwise end, and the colored bands are [start, end, color] triples whose values are
 * held as strings and are trimmed or padded whenever the scale bounds change. Each
 * setCurrentShowValue call also feeds running history statistics, which reset() clears.
 */
package syrilia.monitor.shape.meta;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.util.Vector;

import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * 页面仪表盘，可以显示一个属性。
 */
public class ViewMeter extends View {

    // 整圆角度
    private final int roundAngle = 360;

    // 圆圈中心点
    private int circleCenterX, circleCenterY;

    // 圆圈大小
    private int r;

    // 扇环角度
    private int angle = 180; /** 扇环角度 */

    // 圆圈中心点圆点的半径
    private int circleCenterR = 5;

    // 圆心小圆圈的颜色
    private Color circleCenterOvalColor = Color.black;

    // 扇环外半径比率
    private float sectorOutRscale = 0.8f; /** 扇环外半径 */

    // 扇环内半径比率
    private float sectorInRscale = 0.65f; /** 扇环内半径 */

    // 是否采用高质量染画算法
    private boolean isHighQuality = true; /** 染画质量 */

    // 最大KD值
    private double maxKDvalue = 100.0;

    // 最小KD值
    private double minKDvalue = -100.0;

    // 精度（小数点后多少位）
    private int precision = 1;

    // 字体名称
    private String KDFontName = "黑体";

    // 仪表刻度字体颜色
    private Color KDFontColor = Color.black;

    // 字体大小
    private int KDFontSize = 15;

    // 字体风格
    private int KDFontStyle = 1;

    // 仪表刻度位置半径，r * KDRscale = 刻度半径
    private float KDRscale = 1.0f;

    // 外层分隔线长度相对r的比率
    private float outSepLineRscale = 0.06f;

    // 外层颜色
    private Color outSepLineColor = Color.black;

    // 内层颜色
    private Color inSepLineColor = Color.black;

    // 外层宽度
    private float outSepLineWidth = 2.0f;

    // 内层宽度
    private float inSepLineWidth = 2.0f;

    // 是否需要绘染外层
    private boolean isNeedPaintOutSepLine = true;

    // 是否需要绘染内层
    private boolean isNeedPaintInSepLine = true;

    // 仪表盘分份数
    private int sectorParts = 6;

    // 当前显示值
    private double currentShowValue = 0.0;

    // 仪表盘指针颜色
    private Color meterPointerColor = Color.blue;

    // 仪表盘指针长度
    private float meterPointerRscale = 0.8f; /** R的比率决定仪表盘指针的长度 */

    // 仪表盘指针宽度
    private float meterPointerWidth = 4.0f;

    // 历史最大值
    private double historyMaxValue = 0.0;

    // 历史最小值
    private double historyMinValue = 0.0;

    // 历史平均值
    private double historyAverageValue = 0.0;

    // 历史值总和
    private double historyValueSum = 0.0;

    // 历史数据个数
    private int historyDataCount = 0;

    // 是否需要绘染当前值
    private boolean isNeedPaintCurrentValue = true;

    // 当前值字体名称
    private String currentValueFontName = "黑体";

    // 当前值字体大小
    private int currentValueFontSize = 20;

    // 当前值字体颜色
    private Color currentValueFontColor = Color.black;

    // 当前值字体风格
    private int currentValueFontStyle = 1;

    // 当前值显示精度
    private int currentValueShowPrecision = 3;

    // 是否需要染画当前值背景
    private boolean isNeedPaintCurrentValueBackground = true;

    // 当前值背景颜色
    private Color currentValueBackgroundColor = Color.white;

    // 当前值距离仪表盘扇环底部的距离
    private int currentValuePaintDistance = 20;

    // 当前值背景边框颜色
    private Color currentValueBackgroundBorderColor = Color.black;

    // 当前值背景边框宽度
    private float currentValueBackgroundBorderWidth = 2.0f;

    // 是否需要染画当前值背景边框
    private boolean isNeedPaintCurrentValueBackgroundBorder = true;

    // 当前值背景宽度：当前值字符串宽度*方法返回值
    private float currentValueStringWidthOfBackgroundWidthScale = 1.5f;

    // 当前值背景高度：当前值字符串高度*方法返回值
    private float currentValueStringHeightOfBackgroundHeightScale = 1.5f;

    // 仪表盘扇环内的填充区域，是否需要填充
    private boolean isNeedFillSector = true;

    // 仪表盘扇环内的填充区域，每一份为 [起始值, 结束值, 颜色]，
    // 值以字符串保存，颜色为 null 时不填充
    private Vector sectorAllPartsVector = new Vector();

    // 仪表盘是否可见
    private boolean isNeedVisible = true;

    // 仪表盘角度的对称轴，90度是Y+方向轴线
    private int symmetryAngle = 90;

    // 仪表盘KD单位的位置半径
    // 当前【扇形的内半径】*stringKDunitRscale=KD单位的位置半径
    private float stringKDunitRscale = 0.5f;

    // KD单位颜色
    private Color stringKDunitColor = Color.black;

    // KD单位字体名称
    private String stringKDunitFontName = "黑体";

    // KD单位字体大小
    private int stringKDunitFontSize = 20;

    // KD单位字体风格
    private int stringKDunitFontStyle = Font.BOLD;

    // KD单位的内容
    private String stringKDunit = "KeDong";

    // 是否需要染画KD描述
    private boolean isNeedPaintStringKDunit = true;

    // 是否需要染画KD值
    private boolean isNeedPaintKD = true;

    // 是否需要染画仪表盘指针
    private boolean isNeedPaintMeterPointer = true;

    // 是否需要染画扇环中心圆点，仪表盘指针的中心点
    private boolean isNeedPaintCircleCenterOval = true;

    // 是否需要染画扇环外圈边框
    private boolean isNeedPaintOutSectorBorder = true;

    // 是否需要染画扇环内圈边框
    private boolean isNeedPaintInSectorBorder = true;

    // 扇环外圈的边框宽度
    private float sectorOutBorderWidth = 2.0f;

    // 扇环内圈的边框宽度
    private float sectorInBorderWidth = 2.0f;

    // 扇环外圈的边框颜色
    private Color sectorOutBorderColor = Color.black;

    // 扇环内圈的边框颜色
    private Color sectorInBorderColor = Color.black;

    // 是否需要染画扇环中心圆点的外边框
    private boolean isNeedPaintCircleCenterOvalBorder = true;

    // 扇环中心圆点的外边框颜色
    private Color circleCenterOvalBorderColor = Color.yellow;

    // 扇环中心圆点的外边框宽
    private float circleCenterOvalBorderWidth = 2.0f;

    // 扇环中心圆点的外边框半径
    private int circleCenterOvalBorderR = 5;

    /**
     * Radius of the outline ring that paintCircleCenterOvalBorder draws around the center; it is
     * separate from circleCenterR, so the ring and the filled dot can differ in size (both default
     * to 5).
     */
    public int getCircleCenterOvalBorderR() {
        return this.circleCenterOvalBorderR;
    }

    public void setCircleCenterOvalBorderR(int circleCenterOvalBorderR) {
        this.circleCenterOvalBorderR = circleCenterOvalBorderR;
    }

    public float getCircleCenterOvalBorderWidth() {
        return this.circleCenterOvalBorderWidth;
    }

    public void setCircleCenterOvalBorderWidth(float circleCenterOvalBorderWidth) {
        this.circleCenterOvalBorderWidth = circleCenterOvalBorderWidth;
    }

    public Color getCircleCenterOvalBorderColor() {
        return this.circleCenterOvalBorderColor;
    }

    public void setCircleCenterOvalBorderColor(Color circleCenterOvalBorderColor) {
        this.circleCenterOvalBorderColor = circleCenterOvalBorderColor;
    }

    /**
     * Paint flags like this one are read only inside paint, so toggling them takes effect on the
     * next paint without calling update().
     */
    public boolean getIsNeedPaintCircleCenterOvalBorder() {
        return isNeedPaintCircleCenterOvalBorder;
    }

    public void setIsNeedPaintCircleCenterOvalBorder(boolean isNeedPaintCircleCenterOvalBorder) {
        this.isNeedPaintCircleCenterOvalBorder = isNeedPaintCircleCenterOvalBorder;
    }

    public Color getSectorInBorderColor() {
        return this.sectorInBorderColor;
    }

    public void setSectorInBorderColor(Color sectorInBorderColor) {
        this.sectorInBorderColor = sectorInBorderColor;
    }

    public Color getSectorOutBorderColor() {
        return this.sectorOutBorderColor;
    }

    public void setSectorOutBorderColor(Color sectorOutBorderColor) {
        this.sectorOutBorderColor = sectorOutBorderColor;
    }

    public float getSectorInBorderWidth() {
        return this.sectorInBorderWidth;
    }

    public void setSectorInBorderWidth(float sectorInBorderWidth) {
        this.sectorInBorderWidth = sectorInBorderWidth;
    }

    public float getSectorOutBorderWidth() {
        return this.sectorOutBorderWidth;
    }

    public void setSectorOutBorderWidth(float sectorOutBorderWidth) {
        this.sectorOutBorderWidth = sectorOutBorderWidth;
    }

    public boolean getIsNeedPaintInSectorBorder() {
        return isNeedPaintInSectorBorder;
    }

    public void setIsNeedPaintInSectorBorder(boolean isNeedPaintInSectorBorder) {
        this.isNeedPaintInSectorBorder = isNeedPaintInSectorBorder;
    }

    public boolean getIsNeedPaintOutSectorBorder() {
        return isNeedPaintOutSectorBorder;
    }

    public void setIsNeedPaintOutSectorBorder(boolean isNeedPaintOutSectorBorder) {
        this.isNeedPaintOutSectorBorder = isNeedPaintOutSectorBorder;
    }

    public boolean getIsNeedPaintCircleCenterOval() {
        return isNeedPaintCircleCenterOval;
    }

    public void setIsNeedPaintCircleCenterOval(boolean isNeedPaintCircleCenterOval) {
        this.isNeedPaintCircleCenterOval = isNeedPaintCircleCenterOval;
    }

    public boolean getIsNeedPaintMeterPointer() {
        return isNeedPaintMeterPointer;
    }

    public void setIsNeedPaintMeterPointer(boolean isNeedPaintMeterPointer) {
        this.isNeedPaintMeterPointer = isNeedPaintMeterPointer;
    }

    public boolean getIsNeedPaintKD() {
        return isNeedPaintKD;
    }

    public void setIsNeedPaintKD(boolean isNeedPaintKD) {
        this.isNeedPaintKD = isNeedPaintKD;
    }

    public boolean getIsNeedPaintStringKDunit() {
        return isNeedPaintStringKDunit;
    }

    public void setIsNeedPaintStringKDunit(boolean isNeedPaintStringKDunit) {
        this.isNeedPaintStringKDunit = isNeedPaintStringKDunit;
    }

    /**
     * Caption text that paintStringKDunit draws horizontally centered above the circle center.
     */
    public String getStringKDunit() {
        return stringKDunit;
    }

    public void setStringKDunit(String stringKDunit) {
        this.stringKDunit = stringKDunit;
    }

    /**
     * Builds a new Font from the three caption font fields on every call, so changing the name,
     * style or size needs no extra step.
     */
    public Font getStringKDunitFont() {
        return new Font(getStringKDunitFontName(), getStringKDunitFontStyle(), getStringKDunitFontSize());
    }

    public int getStringKDunitFontStyle() {
        return stringKDunitFontStyle;
    }

    public void setStringKDunitFontStyle(int stringKDunitFontStyle) {
        this.stringKDunitFontStyle = stringKDunitFontStyle;
    }

    public int getStringKDunitFontSize() {
        return stringKDunitFontSize;
    }

    public void setStringKDunitFontSize(int stringKDunitFontSize) {
        this.stringKDunitFontSize = stringKDunitFontSize;
    }

    public String getStringKDunitFontName() {
        return stringKDunitFontName;
    }

    public void setStringKDunitFontName(String stringKDunitFontName) {
        this.stringKDunitFontName = stringKDunitFontName;
    }

    public Color getStringKDunitColor() {
        return stringKDunitColor;
    }

    public void setStringKDunitColor(Color stringKDunitColor) {
        this.stringKDunitColor = stringKDunitColor;
    }

    /**
     * Caption height above the center, derived from the inner ring radius rather than from r: with
     * r = 100 the inner radius is (int)(100 * 0.65) = 65, and the caption sits (int)(65 * 0.5) =
     * 32 pixels up.
     */
    public int getStringKDunitR() {
        return (int) (getSectorInR() * getStringKDunitRscale());
    }

    public float getStringKDunitRscale() {
        return stringKDunitRscale;
    }

    public void setStringKDunitRscale(float stringKDunitRscale) {
        this.stringKDunitRscale = stringKDunitRscale;
    }

    /**
     * Direction the sector is centered on, in the drawArc degree convention (0 points right,
     * counterclockwise is positive), so the default 90 points up; getSectorStartAngle splits angle
     * evenly around it.
     */
    public int getSymmetryAngle() {
        return this.symmetryAngle;
    }

    public void setSymmetryAngle(int symmetryAngle) {
        this.symmetryAngle = symmetryAngle;
    }

    public int getRoundAngle() {
        return roundAngle;
    }

    /**
     * Half of the fixed 360. It decides whether the sector is wider than a half circle, which
     * changes how calculateR, calculateCircleCenterPoint and getSectorBottomMiddleY measure
     * height.
     */
    public int getHalfRoundAngle() {
        return getRoundAngle() / 2;
    }

    /**
     * When false, paint draws nothing at all, not even the inherited background.
     */
    public boolean getIsNeedVisible() {
        return this.isNeedVisible;
    }

    public void setIsNeedVisible(boolean isNeedVisible) {
        this.isNeedVisible = isNeedVisible;
    }

    /**
     * Returns the field itself, so edits made through it change what fillSectorArea paints and
     * what the min/max setters later trim.
     */
    public Vector getSectorAllPartsVector() {
        return this.sectorAllPartsVector;
    }

    /**
     * Stores the given list as is; its parts are not trimmed to the current bounds until
     * setMinKDvalue or setMaxKDvalue is next called, though getAngleByValue clamps out-of-range
     * values when the bands are filled.
     */
    public void setSectorAllPartsVector(Vector sectorAllPartsVector) {
        this.sectorAllPartsVector = sectorAllPartsVector;
    }

    public boolean getIsNeedFillSector() {
        return this.isNeedFillSector;
    }

    public void setIsNeedFillSector(boolean isNeedFillSector) {
        this.isNeedFillSector = isNeedFillSector;
    }

    /**
     * Multiplier from text height (ascent minus descent) to readout box height; with a text height
     * of 14, the default 1.5 gives a 21-pixel box.
     */
    public float getCurrentValueStringHeightOfBackgroundHeightScale() {
        return currentValueStringHeightOfBackgroundHeightScale;
    }

    public void setCurrentValueStringHeightOfBackgroundHeightScale(float currentValueStringHeightOfBackgroundHeightScale) {
        this.currentValueStringHeightOfBackgroundHeightScale = currentValueStringHeightOfBackgroundHeightScale;
    }

    public float getCurrentValueStringWidthOfBackgroundWidthScale() {
        return currentValueStringWidthOfBackgroundWidthScale;
    }

    public void setCurrentValueStringWidthOfBackgroundWidthScale(float currentValueStringWidthOfBackgroundWidthScale) {
        this.currentValueStringWidthOfBackgroundWidthScale = currentValueStringWidthOfBackgroundWidthScale;
    }

    public boolean getIsNeedPaintCurrentValueBackgroundBorder() {
        return this.isNeedPaintCurrentValueBackgroundBorder;
    }

    public void setIsNeedPaintCurrentValueBackgroundBorder(boolean isNeedPaintCurrentValueBackgroundBorder) {
        this.isNeedPaintCurrentValueBackgroundBorder = isNeedPaintCurrentValueBackgroundBorder;
    }

    public float getCurrentValueBackgroundBorderWidth() {
        return currentValueBackgroundBorderWidth;
    }

    public void setCurrentValueBackgroundBorderWidth(float currentValueBackgroundBorderWidth) {
        this.currentValueBackgroundBorderWidth = currentValueBackgroundBorderWidth;
    }

    public Color getCurrentValueBackgroundBorderColor() {
        return currentValueBackgroundBorderColor;
    }

    public void setCurrentValueBackgroundBorderColor(Color currentValueBackgroundBorderColor) {
        this.currentValueBackgroundBorderColor = currentValueBackgroundBorderColor;
    }

    /**
     * Gap in pixels between the lowest point of the sector and the top of the readout box.
     */
    public int getCurrentValuePaintDistance() {
        return currentValuePaintDistance;
    }

    public void setCurrentValuePaintDistance(int currentValuePaintDistance) {
        this.currentValuePaintDistance = currentValuePaintDistance;
    }

    public Color getCurrentValueBackgroundColor() {
        return currentValueBackgroundColor;
    }

    public void setCurrentValueBackgroundColor(Color currentValueBackgroundColor) {
        this.currentValueBackgroundColor = currentValueBackgroundColor;
    }

    public boolean getIsNeedPaintCurrentValueBackground() {
        return isNeedPaintCurrentValueBackground;
    }

    public void setIsNeedPaintCurrentValueBackground(boolean isNeedPaintCurrentValueBackground) {
        this.isNeedPaintCurrentValueBackground = isNeedPaintCurrentValueBackground;
    }

    /**
     * Decimal digits passed to Arithmetic.formateByPrecision for the readout text; this is
     * separate from precision, which formats the scale labels.
     */
    public int getCurrentValueShowPrecision() {
        return currentValueShowPrecision;
    }

    public void setCurrentValueShowPrecision(int currentValueShowPrecision) {
        this.currentValueShowPrecision = currentValueShowPrecision;
    }

    /**
     * New Font on each call; paintCurrentValue measures with one instance and draws with a second
     * instance built the same way.
     */
    public Font getCurrentValueFont() {
        return new Font(getCurrentValueFontName(), getCurrentValueFontStyle(), getCurrentValueFontSize());
    }

    public int getCurrentValueFontStyle() {
        return currentValueFontStyle;
    }

    /**
     * The default style 1 equals Font.BOLD, as for the scale label font.
     */
    public void setCurrentValueFontStyle(int currentValueFontStyle) {
        this.currentValueFontStyle = currentValueFontStyle;
    }

    public void setCurrentValueFontColor(Color currentValueFontColor) {
        this.currentValueFontColor = currentValueFontColor;
    }

    public Color getCurrentValueFontColor() {
        return currentValueFontColor;
    }

    public void setCurrentValueFontSize(int currentValueFontSize) {
        this.currentValueFontSize = currentValueFontSize;
    }

    public int getCurrentValueFontSize() {
        return currentValueFontSize;
    }

    public void setCurrentValueFontName(String currentValueFontName) {
        this.currentValueFontName = currentValueFontName;
    }

    public String getCurrentValueFontName() {
        return currentValueFontName;
    }

    public void setIsNeedPaintCurrentValue(boolean isNeedPaintCurrentValue) {
        this.isNeedPaintCurrentValue = isNeedPaintCurrentValue;
    }

    public boolean getIsNeedPaintCurrentValue() {
        return isNeedPaintCurrentValue;
    }

    /**
     * Value shown by the pointer and the readout; it changes only through setCurrentShowValue,
     * which also records it in the history.
     */
    public double getCurrentShowValue() {
        return currentShowValue;
    }

    /**
     * computerData builds each new average from the stored count and sum, so these two should be
     * set together.
     */
    public void setHistoryDataCount(int historyDataCount) {
        this.historyDataCount = historyDataCount;
    }

    public int getHistoryDataCount() {
        return historyDataCount;
    }

    public void setHistoryValueSum(double historyValueSum) {
        this.historyValueSum = historyValueSum;
    }

    public double getHistoryValueSum() {
        return historyValueSum;
    }

    public void setHistoryAverageValue(double historyAverageValue) {
        this.historyAverageValue = historyAverageValue;
    }

    public double getHistoryAverageValue() {
        return historyAverageValue;
    }

    /**
     * Maximum and minimum start at 0; computerData overwrites both with the first recorded sample.
     */
    public void setHistoryMaxValue(double historyMaxValue) {
        this.historyMaxValue = historyMaxValue;
    }

    public double getHistoryMaxValue() {
        return historyMaxValue;
    }

    public void setHistoryMinValue(double historyMinValue) {
        this.historyMinValue = historyMinValue;
    }

    public double getHistoryMinValue() {
        return historyMinValue;
    }

    public void setMeterPointerWidth(float meterPointerWidth) {
        this.meterPointerWidth = meterPointerWidth;
    }

    public float getMeterPointerWidth() {
        return meterPointerWidth;
    }

    /**
     * Pointer length in pixels, (int)(0.8 * r) by default, e.g. 80 when r = 100.
     */
    public int getMeterPointR() {
        return (int) (getMeterPointerRscale() * r);
    }

    public void setMeterPointerRscale(float meterPointerRscale) {
        this.meterPointerRscale = meterPointerRscale;
    }

    public float getMeterPointerRscale() {
        return meterPointerRscale;
    }

    public void setMeterPointerColor(Color meterPointerColor) {
        this.meterPointerColor = meterPointerColor;
    }

    public Color getMeterPointerColor() {
        return meterPointerColor;
    }

    /**
     * Number of equal scale divisions; paint passes it to the label and separator methods, which
     * use it as a divisor and draw parts + 1 marks, e.g. 7 labels and ticks for the default 6.
     */
    public void setSectorParts(int sectorParts) {
        this.sectorParts = sectorParts;
    }

    public int getSectorParts() {
        return sectorParts;
    }

    public void setIsNeedPaintOutSepLine(boolean isNeedPaintOutSepLine) {
        this.isNeedPaintOutSepLine = isNeedPaintOutSepLine;
    }

    public boolean getIsNeedPaintOutSepLine() {
        return isNeedPaintOutSepLine;
    }

    public void setIsNeedPaintInSepLine(boolean isNeedPaintInSepLine) {
        this.isNeedPaintInSepLine = isNeedPaintInSepLine;
    }

    public boolean getIsNeedPaintInSepLine() {
        return isNeedPaintInSepLine;
    }

    public void setInSepLineWidth(float inSepLineWidth) {
        this.inSepLineWidth = inSepLineWidth;
    }

    public float getInSepLineWidth() {
        return inSepLineWidth;
    }

    public void setOutSepLineWidth(float outSepLineWidth) {
        this.outSepLineWidth = outSepLineWidth;
    }

    public float getOutSepLineWidth() {
        return outSepLineWidth;
    }

    public void setInSepLineColor(Color inSepLineColor) {
        this.inSepLineColor = inSepLineColor;
    }

    public Color getInSepLineColor() {
        return inSepLineColor;
    }

    public void setOutSepLineColor(Color outSepLineColor) {
        this.outSepLineColor = outSepLineColor;
    }

    public Color getOutSepLineColor() {
        return outSepLineColor;
    }

    public void setKDFontColor(Color color) {
        this.KDFontColor = color;
    }

    public Color getKDFontColor() {
        return this.KDFontColor;
    }

    /**
     * Length of the outer tick marks beyond the ring, as a share of r: (int)(100 * 0.06) = 6
     * pixels when r = 100.
     */
    public int getOutSepLineR() {
        return (int) (r * getOutSepLineRscale());
    }

    public void setOutSepLineRscale(float outSepLineRscale) {
        this.outSepLineRscale = outSepLineRscale;
    }

    public float getOutSepLineRscale() {
        return outSepLineRscale;
    }

    // set/get kd必须精确到小数点后几位
    public void setPrecision(int newPrecision) {
        // Negative input becomes 0, so scale labels are never formatted with a negative digit
        // count.
        this.precision = newPrecision > 0 ? newPrecision : 0;
    }

    public int getPrecision() {
        return precision;
    }

    public Font getKDFont() {
        return new Font(getKDFontName(), getKDFontStyle(), getKDFontSize());
    }

    public void setKDRscale(float scale) {
        this.KDRscale = scale;
    }

    public float getKDRscale() {
        return KDRscale;
    }

    /**
     * Radius of the scale label centers; with the default scale 1.0 the labels sit on r itself,
     * outside the outer ring (100 versus 80 when r = 100).
     */
    public int getKDR() {
        return (int) (r * getKDRscale());
    }

    /**
     * Takes java.awt.Font style constants; the default 1 equals Font.BOLD.
     */
    public void setKDFontStyle(int fontStyle) {
        this.KDFontStyle = fontStyle;
    }

    public int getKDFontStyle() {
        return KDFontStyle;
    }

    public void setKDFontSize(int fontSize) {
        this.KDFontSize = fontSize;
    }

    public int getKDFontSize() {
        return KDFontSize;
    }

    public void setKDFontName(String fontName) {
        this.KDFontName = fontName;
    }

    public String getKDFontName() {
        return KDFontName;
    }

    // 设置最小刻度值
    public void setMinKDvalue(double minKDvalue) {
        // Re-trims the band list right after the field changes, because updateSectorAllPartsVector
        // reads the new bound through the getters.
        this.minKDvalue = minKDvalue;
        updateSectorAllPartsVector();
    }

    public double getMinKDvalue() {
        return this.minKDvalue;
    }

    // 设置最大刻度值
    public void setMaxKDvalue(double maxKDvalue) {
        // Runs the same band reconciliation as setMinKDvalue, so band edges follow the new upper
        // bound.
        this.maxKDvalue = maxKDvalue;
        updateSectorAllPartsVector();
    }

    public double getMaxKDvalue() {
        return this.maxKDvalue;
    }

    // 设置染画质量
    public void setIsHighQuality(boolean isHighQuality) {
        this.isHighQuality = isHighQuality;
    }

    public boolean getIsHighQuality() {
        return isHighQuality;
    }

    // 设置仪表盘外半径比率
    public void setSectorOutRscale(float sectorOutRscale) {
        // The outer and inner ratios may be given in either order: separators and band fills take
        // the larger radius as the outer edge, and the center fill takes the smaller as the hole.
        this.sectorOutRscale = sectorOutRscale;
    }

    public float getSectorOutRscale() {
        return sectorOutRscale;
    }

    // 设置仪表盘内半径比率
    public void setSectorInRscale(float sectorInRscale) {
        this.sectorInRscale = sectorInRscale;
    }

    /**
     * Outer ring radius, truncated to int: (int)(100 * 0.8) = 80 for r = 100.
     */
    public int getSectorOutR() {
        return (int) (r * getSectorOutRscale());
    }

    /**
     * Inner ring radius, truncated the same way: 65 for r = 100.
     */
    public int getSectorInR() {
        return (int) (r * getSectorInRscale());
    }

    public float getSectorInRscale() {
        return sectorInRscale;
    }

    // 设置中心小圆点颜色
    public void setCircleCenterOvalColor(Color circleCenterOvalColor) {
        this.circleCenterOvalColor = circleCenterOvalColor;
    }

    public Color getCircleCenterOvalColor() {
        return circleCenterOvalColor;
    }

    // set/get angle of this sector
    public void setAngle(int newAngle) {
        // Takes the absolute value modulo 360, e.g. 540 becomes 180 and -90 becomes 90.
        this.angle = Math.abs(newAngle) % getRoundAngle();
        // A multiple of 360, including 0, becomes a full circle rather than an empty sector.
        this.angle = this.angle == 0 ? getRoundAngle() : this.angle;
    }

    public int getAngle() {
        return this.angle;
    }

    // set/get circle center X
    public void setCircleCenterX(int circleCenterX) {
        // calculateCircleCenterPoint overwrites the center on every update(), so a value set here
        // lasts only until then.
        this.circleCenterX = circleCenterX;
    }

    public int getCircleCenterX() {
        return this.circleCenterX;
    }

    // set/get circle center Y
    public void setCircleCenterY(int circleCenterY) {
        this.circleCenterY = circleCenterY;
    }

    public int getCircleCenterY() {
        return this.circleCenterY;
    }

    // set/get circleCenterR
    public void setCircleCenterR(int circleCenterR) {
        this.circleCenterR = circleCenterR;
    }

    public int getCircleCenterR() {
        return this.circleCenterR;
    }

    /**
     * Counterclockwise start of the sector, half the span before the symmetry axis: 90 - 180 / 2 =
     * 0 by default, so the arc runs from 0 (right) through 90 (up) to 180 (left). The half span
     * uses integer division, so for angle 181 the start is 0 and the arc ends at 181.
     */
    public int getSectorStartAngle() {
        return getSymmetryAngle() - getAngle() / 2;
    }

    /**
     * Seeds the band list with one uncolored part covering the default scale, so the list is not
     * empty when the min/max setters first read it.
     */
    public ViewMeter() {
        super();
        initSectorAllPartsVector();
    }

    // 初始时只有一份：覆盖整个刻度范围，不填充颜色
    private void initSectorAllPartsVector() {
        // With the default bounds this part is ["-100.0", "100.0", null]; a null color makes
        // fillSectorArea skip it.
        Vector ele = getTheVectorByParam(getMinKDvalue(), getMaxKDvalue(), null);
        getSectorAllPartsVector().add(ele);
    }

    // 根据前景区域大小和扇环角度计算半径r
    private void calculateR() {
        // Wider than a half circle, the sector also dips below the center by r * |sin((angle -
        // 180) / 2)|, so the height must hold r plus that dip; for angle 270 this is height / (1 +
        // |sin of 45|). The division by 2 is integer division.
        if (this.angle > getHalfRoundAngle()) {
            r = (int) (getForegroundHeight() / (1 + Math.abs(Arithmetic.sin((this.angle - getHalfRoundAngle()) / 2))));
        } else {
            // At 180 degrees or less the sector lies above the center row, so the whole height can
            // serve as r.
            r = getForegroundHeight();
        }
        // Caps r so the full 2r diameter fits the width: a 300 x 200 area at angle 180 first gives
        // r = 200, then 400 > 300 caps it to 150.
        if (r * 2 > getForegroundWidth()) {
            r = getForegroundWidth() / 2;
        }
    }

    // 计算圆心点
    private void calculateCircleCenterPoint() {
        if (this.angle > getHalfRoundAngle()) {
            setCircleCenterX(getForegroundMiddleBottomX());
            // h is the total drawn height, r above the center plus the dip below; placing the
            // center r - h/2 below the foreground's middle Y centers that height vertically.
            int h = (int) (r * (1 + Math.abs(Arithmetic.sin((this.angle - getHalfRoundAngle()) / 2))));
            setCircleCenterY(getForegroundMiddleCenterY() - h / 2 + r);
        } else {
            setCircleCenterX(getForegroundMiddleBottomX());
            // For a half circle or less, the center is raised from the bottom Y by half the height
            // left over after r, e.g. height 200 and r 150 raise it by 25.
            setCircleCenterY(getForegroundMiddleBottomY() - (getForegroundHeight() - r) / 2);
        }
    }

    // 扇环底边中点
    private int getSectorBottomMiddleX() {
        // Same X as the circle center, so the readout box is centered under the pointer pivot.
        return getForegroundMiddleBottomX();
    }

    // 扇环底边中点
    private int getSectorBottomMiddleY() {
        // Lowest Y of the sector: below the center by the same dip calculateR allowed for when the
        // sector is wider than 180 degrees, otherwise the center row itself.
        if (this.angle > getHalfRoundAngle()) {
            return (int) (getCircleCenterY() +
                    Math.abs(r * Arithmetic.sin((this.angle - getHalfRoundAngle()) / 2)));
        } else {
            return getCircleCenterY();
        }
    }

    // 重置当前仪表盘的历史数据为默认初始值
    public void reset() {
        // Clears only the statistics; currentShowValue and the band list keep their values.
        setHistoryDataCount(0);
        setHistoryValueSum(0.0);
        setHistoryAverageValue(0.0);
        setHistoryMaxValue(0.0);
        setHistoryMinValue(0.0);
    }

    // 根据新设置的显示数据来计算当前仪表盘在历史中一些数据
    private void computerData(double newCurrentShowValue) {
        // Count and sum are updated before the average so the average includes the new sample:
        // values 4 then 8 give count 2, sum 12 and average 6.
        double newShowValue = newCurrentShowValue;
        // 更新历史数据个数
        setHistoryDataCount(getHistoryDataCount() + 1);
        // 更新历史数值累计
        setHistoryValueSum(getHistoryValueSum() + newShowValue);
        // 更新历史平均值
        setHistoryAverageValue(getHistoryValueSum() / (double) getHistoryDataCount());
        // 第一个数据同时作为历史最大值和最小值(为了防止负数出现)
        if (getHistoryDataCount() == 1) {
            // Seeding from the first sample matters when all values are negative: for -5 then -3,
            // max ends at -3 instead of staying at the initial 0.
            setHistoryMaxValue(newShowValue);
            setHistoryMinValue(newShowValue);
        }
        // 更新历史最大值
        if (newShowValue > getHistoryMaxValue()) {
            setHistoryMaxValue(newShowValue);
        }
        // 更新历史最小值
        if (newShowValue < getHistoryMinValue()) {
            setHistoryMinValue(newShowValue);
        }
    }

    // 设置当前显示值，并更新历史数据
    public void setCurrentShowValue(double newCurrentShowValue) {
        // The history is updated before the field, and every call counts as a new sample, even
        // when the value repeats.
        computerData(newCurrentShowValue);
        this.currentShowValue = newCurrentShowValue;
    }

    // 重新计算半径和圆心点
    @Override
    public void update() {
        // r must be computed first because calculateCircleCenterPoint reads it.
        calculateR();
        calculateCircleCenterPoint();
    }

    //-------------------------------------------------------------------
    // 更新仪表盘的区域分份显示。几种情况要考虑：
    // (1)仪表盘显示区域重叠
    // (2)仪表盘显示区域小于刻度显示区域
    // (3)仪表盘显示区域大于刻度显示区域
    //-------------------------------------------------------------------
    private void updateSectorAllPartsVector() {

        // 去掉非KD所表示值范围的部分，
        // 再把边缘部分截到KD范围内，不足的部分补上不填充颜色的一份
        double minKD = getMinKDvalue();
        double maxKD = getMaxKDvalue();
        Vector sectorAllParts = getSectorAllPartsVector();
        // Overlap of the whole band range with the new scale, or null when there is none or the
        // list is empty.
        Vector intersection_KD_And_SectorArea = getKDAreaAndVectorAreaIntersection();
        // 如果仪表盘显示区域和刻度区域没有重叠
        if (intersection_KD_And_SectorArea == null) {
            // With no overlap, all bands are discarded and one uncolored part spanning the whole
            // scale replaces them.
            sectorAllParts.clear();
            Vector ele = new Vector();
            ele.add(String.valueOf(minKD));
            ele.add(String.valueOf(maxKD));
            ele.add(null);
            sectorAllParts.add(ele);
        }
        // 仪表盘显示区域和刻度区域有重叠
        else {
            double real_start = Double.parseDouble((String)intersection_KD_And_SectorArea.get(0));
            double real_end = Double.parseDouble((String)intersection_KD_And_SectorArea.get(1));
            // 去掉非KD所表示值范围的部分
            for (int i = 0; i < sectorAllParts.size(); i++) {
                Vector ele = (Vector)sectorAllParts.get(i);
                double real_start1 = Double.parseDouble((String)ele.get(0));
                double real_end1 = Double.parseDouble((String)ele.get(1));
                Color s_color = (Color)ele.get(2);
                // A part lying wholly at or below the minimum, or wholly at or above the maximum,
                // is dropped; i-- keeps the index on the element that slides into the removed
                // slot.
                if (real_end1 <= minKD){
                    sectorAllParts.remove(i);
                    i--;
                    continue;
                }
                if (real_start1 >= maxKD){
                    sectorAllParts.remove(i);
                    i--;
                    continue;
                }
            }
            // 边缘处理
            // ||   KD  ||
            // ||_______||
            // |__SA1 |SA2
            // 假如第一个扇形的起始值小于最小刻度值，就把它截到最小刻度值；
            // 假如大于最小刻度值，就在前面补上一份不填充颜色的部分。结束端同理。
            Vector firstVector = (Vector)sectorAllParts.get(0);
            // Reads the first and last remaining parts as the range edges, so the list is expected
            // to hold parts in ascending value order.
            double startKD1 = Double.parseDouble((String)firstVector.get(0));
            Vector lastVector = (Vector)sectorAllParts.get(sectorAllParts.size()-1);
            double endKD2 = Double.parseDouble((String)lastVector.get(1));
            // Example: bands [-100,-50 yellow], [-50,-20 none], [-20,100 white] with the minimum
            // raised to -30; the first band was dropped above, and here [-50,-20] is clipped to
            // [-30,-20] and keeps its color.
            if (startKD1 < minKD){
                replaceVector(sectorAllParts, 0, minKD,
                Double.parseDouble((String)firstVector.get(1)),
                        (Color)firstVector.get(2));
            }
            // A gap below the first band gets an uncolored part at the front, e.g. lowering the
            // minimum to -150 adds [-150, -100, null].
            if (startKD1 > minKD){
                Vector ele = getTheVectorByParam(minKD, startKD1, null);
                sectorAllParts.add(0, ele);
            }
            // Lowering the maximum to 50 turns the last band [-20,100 white] into [-20,50 white].
            if (endKD2 > maxKD){
                replaceVector(sectorAllParts, sectorAllParts.size() - 1,
                        Double.parseDouble((String)lastVector.get(0)), maxKD,
                        (Color)lastVector.get(2));
            }
            // A gap above the last band gets an uncolored part appended up to the maximum.
            if (endKD2 < maxKD){
                Vector ele = getTheVectorByParam(endKD2, maxKD, null);
                sectorAllParts.add(ele);
            }

        }
    }

    // 计算KD显示区域和SectorAllParts显示区域的交集，没有交集时返回null
    // 例如：
    // -------------------------------------------
    // 01234567890123456789012345678901234567890123
    //----------+---------+--------------+--------
    // sector1  |  sector2|    sector3   |  null
    //-------------------------------------------------
    //                     [---KD--------]
    //> 重叠部分
    private Vector getKDAreaAndVectorAreaIntersection() {
        // The result holds two strings, start then end, in the same format as band values, so
        // readers parse them the same way.
        Vector intersection_KD_And_SectorArea = new Vector();
        double minKD = getMinKDvalue();
        double maxKD = getMaxKDvalue();
        Vector sectorAllParts = getSectorAllPartsVector();
        // 没有值
        if (sectorAllParts.isEmpty()){
            return null;
        } // 有值
        else{
            Vector firstStart = (Vector)sectorAllParts.get(0);
            Vector lastEnd = (Vector)sectorAllParts.get(sectorAllParts.size()-1);
            double startKD = Double.parseDouble((String)firstStart.get(0));
            double endKD = Double.parseDouble((String)lastEnd.get(1));
            // 没有值包括这个值
            if (endKD <= minKD || startKD >= maxKD){
                // Only the outermost band edges are compared; bands that merely touch the scale at
                // one value, such as ending exactly at the minimum, count as no overlap.
                return null;
            } // 存在值包括这个值
            else{
                    // 开始值
                    double start = minKD >= startKD ? minKD : startKD;
                    // The overlap is the larger start and the smaller end, e.g. bands spanning
                    // -100..100 with a scale of -30..50 give ["-30.0", "50.0"].
                    double end = maxKD <= endKD ? maxKD : endKD ;
                    intersection_KD_And_SectorArea.add(String.valueOf(start));
                    intersection_KD_And_SectorArea.add(String.valueOf(end));
                    return intersection_KD_And_SectorArea;
            }
        }
    }

    // 根据参数返回对应的Vector
    private Vector getTheVectorByParam(double startKD, double endKD, Color c){
        // Builds one band as [start string, end string, color]; values go through String.valueOf,
        // so -50 is stored as "-50.0", and every reader parses it back with Double.parseDouble.
        Vector ele = new Vector();
        ele.add(String.valueOf(startKD));
        ele.add(String.valueOf(endKD));
        ele.add(c);
        return ele;
    }

    // 替换某个Vector
    private void replaceVector(Vector e, int i, double startKD, double endKD, Color c){
        // Removing and then inserting at the same index keeps the band order; the old part object
        // is not modified, so references taken earlier still hold the old values.
        e.remove(i);
        Vector ele = getTheVectorByParam(startKD, endKD, c);
        e.add(i, ele);
    }

    //-------------------------------------------------------------------
    // 画一个直线的刻度标记
    // 输入为两个圆点(半径，角度)
    // > Method: paint a separator from the center oval
    // 圆圈圆点1的X坐标为：中心点X + 半径1 * cos (角度)
    // 圆圈圆点1的Y坐标为：中心点Y - 半径1 * sin (角度)
    // 圆圈圆点2的X坐标为：中心点X + 半径2 * cos (角度)
    // 圆圈圆点2的Y坐标为：中心点Y - 半径2 * sin (角度)
    //-------------------------------------------------------------------
    private void paintTwoOvalSeperator(int centerX,
                                       int centerY,
                                       double angle,
                                       int r1,
                                       int r2,
                                       Graphics2D g) {
        // Both endpoints lie on the same ray from the center. Y is subtracted because screen Y
        // grows downward while the angles grow counterclockwise, and radii are taken as absolute
        // values, so the same segment is drawn whichever of r1 and r2 is larger.
        double p1x = centerX + Math.abs(r1) * Arithmetic.cos(angle);
        double p1y = centerY - Math.abs(r1) * Arithmetic.sin(angle);
        double p2x = centerX + Math.abs(r2) * Arithmetic.cos(angle);
        double p2y = centerY - Math.abs(r2) * Arithmetic.sin(angle);
        g.draw(new Line2D.Double(p1x, p1y, p2x, p2y));
    }

    //-------------------------------------------------------------------
    // 画圆心点的圆点. 在当前的页面上画一个圆圈：
    //-------------------------------------------------------------------
    private void paintCircleCenterOval(Graphics2D g) {
        if(getIsNeedPaintCircleCenterOval()){
            g.setColor(getCircleCenterOvalColor());
            // The bounding box is offset by the radius so that the dot is centered on the circle
            // center.
            g.fillOval(getCircleCenterX() - getCircleCenterR(), getCircleCenterY() - getCircleCenterR(), getCircleCenterR() * 2, getCircleCenterR() * 2);
        }
    }

    //-------------------------------------------------------------------
    // 画圆心点的圆点边框. 在当前的页面上画一个该圆圈的边框：
    //-------------------------------------------------------------------
    private void paintCircleCenterOvalBorder(Graphics2D g) {
        if(getIsNeedPaintCircleCenterOvalBorder()){
            g.setColor(getCircleCenterOvalBorderColor());
            g.setStroke(new BasicStroke(getCircleCenterOvalBorderWidth()));
            // This local r shadows the dial radius field; it holds the border ring radius.
            int r = getCircleCenterOvalBorderR();
            g.drawOval(getCircleCenterX() - r, getCircleCenterY() - r, r * 2, r * 2);
        }
    }

    //-------------------------------------------------------------------
    // 画扇环. 在当前的页面上画扇环的外圈和内圈边框
    //-------------------------------------------------------------------
    private void paintSector(Graphics2D g) {
        int or = getSectorOutR();
        int ir = getSectorInR();
        if(getIsNeedPaintOutSectorBorder()){
            g.setColor(getSectorOutBorderColor());
            g.setStroke(new BasicStroke(getSectorOutBorderWidth()));
            // drawArc measures counterclockwise degrees from 3 o'clock, matching
            // getSectorStartAngle and angle; the inner and outer arcs share the same start and
            // extent.
            g.drawArc(getCircleCenterX() - or, getCircleCenterY() - or, or * 2, or * 2, getSectorStartAngle(), angle);
        }
        if(getIsNeedPaintInSectorBorder()){
            g.setColor(getSectorInBorderColor());
            g.setStroke(new BasicStroke(getSectorInBorderWidth()));
            g.drawArc(getCircleCenterX() - ir, getCircleCenterY() - ir, ir * 2, ir * 2, getSectorStartAngle(), angle);
        }
    }

    //-------------------------------------------------------------------
    // 初始化画布的染画质量
    //-------------------------------------------------------------------
    private void initGraphics2DQuality(Graphics2D g) {
        // Only switches antialiasing on; when false, the hint stays as the Graphics2D already had
        // it.
        if (getIsHighQuality() == true) {
            // 抗拒齿
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_ON);
        }
    }

    //-------------------------------------------------------------------
    // 按照角度，在人认为应有的位置上画字
    //-------------------------------------------------------------------
    private void paintStringByAngle(Graphics2D g,
                                    String s,
                                    int r,
                                    double angle,
                                    Font f) {
        // 内部准备好一个字符串的长宽
        FontMetrics fm = g.getFontMetrics(f);
        int sw = fm.stringWidth(s);
        int sh = fm.getAscent() - fm.getDescent();
        // Subtracting half the width centers the text horizontally on the point; adding half of
        // ascent minus descent to Y lowers the baseline so the glyphs sit roughly centered on the
        // point vertically.
        int sx = (int) (getCircleCenterX() + r * Arithmetic.cos(angle) - sw / 2);
        int sy = (int) (getCircleCenterY() - r * Arithmetic.sin(angle) + sh / 2);
        // 画字
        g.drawString(s, sx, sy);
    }

    //-------------------------------------------------------------------
    // 画刻度上的数字字符串。在当前的页面上画KD值，只画，不做其它任何计算
    //-------------------------------------------------------------------
    private void paintSectorKDValue(Graphics2D g, int infactNum) {
        if(getIsNeedPaintKD()){
            double minKD = getMinKDvalue();
            double maxKD = getMaxKDvalue();
            Font myFont = getKDFont();
            g.setFont(myFont);
            g.setColor(getKDFontColor());
            // Draws sectorParts + 1 labels. Label i is min + i * (max - min) / parts, placed at
            // start + angle - i * angle / parts, so the minimum sits at the counterclockwise end:
            // with the defaults, -100, about -66.7, ..., 100 land at 180, 150, ..., 0 degrees.
            for (int i = 0; i < infactNum + 1; i++) {
                double str = (minKD + (i * (maxKD - minKD) / infactNum));
                double rollAngle = (getSectorStartAngle() + getAngle() - (getAngle() / (double)infactNum * i));
                paintStringByAngle(g,
                                   Arithmetic.formateByPrecision(str, getPrecision()),
                                   getKDR(),
                                   rollAngle,
                                   myFont);
            }
        }
    }

    //-------------------------------------------------------------------
    // 画内/外分隔线
    //-------------------------------------------------------------------
    private void paintSectorSeperatorOutLine(Graphics2D g,
                                             int infactNum) {
        if(getIsNeedPaintOutSepLine()){
            // Sets its own stroke and color, since the previous layer leaves its settings on g.
            g.setStroke(new BasicStroke(getOutSepLineWidth()));
            g.setColor(getOutSepLineColor());
            // Ticks start at the larger of the two ring radii and extend outward by
            // getOutSepLineR, e.g. from 80 to 86 when r = 100.
            int baseR = getSectorOutR() > getSectorInR() ? getSectorOutR() : getSectorInR();
            for (int i = 0; i < infactNum + 1; i++) {
                // Tick i sits at start + i * angle / parts, using double division so that uneven
                // steps such as 100 / 6 do not accumulate rounding.
                double j = (getSectorStartAngle() + (getAngle() / (double)infactNum * i));
                paintTwoOvalSeperator(getCircleCenterX(), getCircleCenterY(), j, baseR + getOutSepLineR(), baseR, g);
            }
        }
    }

    private void paintSectorSeperatorInLine(Graphics2D g,
                                            int infactNum) {
        if(getIsNeedPaintInSepLine()){
            g.setStroke(new BasicStroke(getInSepLineWidth()));
            g.setColor(getInSepLineColor());
            for (int i = 0; i < infactNum + 1; i++) {
                double j = (getSectorStartAngle() + (getAngle() / (double)infactNum * i));
                // Inner separators cross the ring itself, from the inner to the outer radius, at
                // the same angles as the outer ticks.
                paintTwoOvalSeperator(getCircleCenterX(), getCircleCenterY(), j, getSectorInR(), getSectorOutR(), g);
            }
        }
    }

    // 根据给定Value参数，获得这个Value在仪表盘的第几度位置
    private double getAngleByValue(double value){
        // Values outside the scale are clamped, so the pointer and band fills stop at the ends of
        // the sector.
        if (value > getMaxKDvalue()){
            value = getMaxKDvalue();
        }
        if (value < getMinKDvalue()){
            value = getMinKDvalue();
        }
        // A linear map that decreases as the value grows: with the defaults, 0 maps to 0 + 180 -
        // (180 / 200) * 100 = 90 (straight up), and 50 maps to 45.
        return getSectorStartAngle() + getAngle() -
                    (getAngle() / (getMaxKDvalue() - getMinKDvalue())) * (value - getMinKDvalue());
    }

    // 画仪表盘指针
    private void paintMeterPointer(Graphics2D g){
        if(getIsNeedPaintMeterPointer()){
            g.setColor(getMeterPointerColor());
            g.setStroke(new BasicStroke(getMeterPointerWidth()));
            // 画指针：根据当前值到圆心的线
            // 如果实际值达到最大值，那么指针就在终点
            // 如果实际值达到最小值，那么指针就在起点
            double angle = getAngleByValue(getCurrentShowValue());
            double x1 = getCircleCenterX();
            double y1 = getCircleCenterY();
            // The tip lies getMeterPointR along the value's angle; as elsewhere, Y is subtracted
            // because screen Y grows downward.
            double x2 = x1 + getMeterPointR() * Arithmetic.cos(angle);
            double y2 = y1 - getMeterPointR() * Arithmetic.sin(angle);
            g.draw(new Line2D.Double(x1, y1, x2, y2));
        }
    }

    //-------------------------------------------------------------------
    // 画当前值：背景、背景边框和数字。
    //-------------------------------------------------------------------
    private void paintCurrentValue(Graphics2D g) {
        if(getIsNeedPaintCurrentValue()){
            FontMetrics fm = g.getFontMetrics(getCurrentValueFont());
            // The text is formatted once and measured with the readout font before any drawing, so
            // the box size follows the digits shown.
            String s = Arithmetic.formateByPrecision(getCurrentShowValue(), getCurrentValueShowPrecision());
            int sw = fm.stringWidth(s);
            int sh = fm.getAscent() - fm.getDescent();
            // The box is the text size scaled by the two ratios; text 40 x 14 gives a 60 x 21 box
            // whose left edge is 30 pixels left of the sector's middle.
            int bw = (int) (sw * getCurrentValueStringWidthOfBackgroundWidthScale());
            int bh = (int) (sh * getCurrentValueStringHeightOfBackgroundHeightScale());
            int bx = getSectorBottomMiddleX() - bw / 2;
            // The box top sits currentValuePaintDistance below the lowest point of the sector, so
            // it clears the arc for both narrow and wide angles.
            int by = getSectorBottomMiddleY() + getCurrentValuePaintDistance();
            // 当前数字染画背景
            if (getIsNeedPaintCurrentValueBackground() == true) {
                g.setColor(getCurrentValueBackgroundColor());
                g.fillRect(bx, by, bw, bh);
            }
            // 当前数字染画背景的边框
            if (getIsNeedPaintCurrentValueBackgroundBorder() == true) {
                g.setColor(getCurrentValueBackgroundBorderColor());
                g.setStroke(new BasicStroke(getCurrentValueBackgroundBorderWidth()));
                g.drawRect(bx, by, bw, bh);
            }
            // 当前数字染画数字本身，居中处理
            if (getIsNeedPaintCurrentValue() == true) {
                g.setColor(getCurrentValueFontColor());
                g.setFont(getCurrentValueFont());
                // Centers the text in the box: for the 60 x 21 box and 40 x 14 text, X is box left
                // + 30 - 20 and the baseline is box top + 10 + 7.
                g.drawString(s, bx + bw / 2 - sw / 2, by + bh/2 + sh/2);
            }
        }
    }

    //-------------------------------------------------------------------
    // 填充颜色。在当前的页面上画一个该圆圈：
    //-------------------------------------------------------------------
    private void fillMeterCenterArea(Graphics2D g) {
        // Runs after fillSectorArea, which fills bands as full pie slices out to the outer radius;
        // this disc then covers them inside the inner radius and leaves only the ring colored,
        // which is why it shares the band-fill flag.
        if (getIsNeedFillSector() == true) {
            // 设置画布背景色
            if (getIsNeedPaintBackground() == true) {
                g.setColor(getBackgroundColor());
            } else {
                // Without a View background, the Graphics2D's own background color is used.
                g.setColor(g.getBackground());
            }
            // Uses the smaller of the two radii, so swapped ratios still leave a ring.
            int br = getSectorOutR() < getSectorInR() ? getSectorOutR() : getSectorInR();
            g.fillArc(getCircleCenterX() - br, getCircleCenterY() - br, br * 2, br * 2, 0, this.roundAngle);
        }
    }

    // 填充扇环区域内的颜色
    private void fillSectorArea(Graphics2D g){
        if (getIsNeedFillSector() == true) {
            for(int i = 0; i < getSectorAllPartsVector().size(); i++){
                Vector ele = (Vector)getSectorAllPartsVector().get(i);

                // Because getAngleByValue decreases with value, endAngle is below startAngle and
                // the extent passed to fillArc is negative, which Java2D draws clockwise from the
                // start: band [-100, -50] fills from 180 to 135 degrees. The int casts drop
                // fractions of a degree.
                double startAngle = getAngleByValue(Double.parseDouble((String)ele.get(0)));
                double endAngle = getAngleByValue(Double.parseDouble((String)ele.get(1)));
                Color color = (Color)ele.get(2);
                // Uncolored parts are skipped, leaving whatever was painted beneath them.
                if (color != null){
                    g.setColor(color);
                    // 扇环填充
                    int br = getSectorOutR() > getSectorInR() ? getSectorOutR() : getSectorInR();
                    // Each band is filled out to the larger radius as a pie slice; the inner part
                    // is covered later by fillMeterCenterArea.
                    g.fillArc(getCircleCenterX() - br, getCircleCenterY() - br, br * 2, br * 2, (int)startAngle, (int)(endAngle - startAngle));
                }
            }
        }
    }

    //-------------------------------------------------------------------
    // KD单位
    //-------------------------------------------------------------------
    private void paintStringKDunit(Graphics2D g){
        if(getIsNeedPaintStringKDunit()){
            g.setColor(getStringKDunitColor());
            g.setFont(getStringKDunitFont());
            String s = getStringKDunit();
            // Measures with the font just set on g, whereas paintStringByAngle measures the Font
            // it is given.
            FontMetrics fm = g.getFontMetrics();
            int sw = fm.stringWidth(s);
            int sh = fm.getAscent() - fm.getDescent();
            int r = getStringKDunitR();
            // The text is centered horizontally on the circle center, with its vertical middle
            // getStringKDunitR pixels above it, e.g. 32 pixels for r = 100.
            g.drawString(s, getCircleCenterX() - sw / 2, getCircleCenterY() - r + sh / 2);
        }
    }

    //-------------------------------------------------------------------
    // 仪表盘的染画
    //-------------------------------------------------------------------
    @Override
    public void paint(Graphics2D g) {
        // Layer order: background, colored bands, the disc that turns the bands into a ring,
        // labels, ticks and borders, caption, pointer, then the center dot and its border over the
        // pointer's base, and the readout last, on top of everything.
        if(getIsNeedVisible()){
            // 初始化抗拒齿
            initGraphics2DQuality(g);
            // 画背景色
            paintBackground(g);
            // 染画填充,扇环内部的区域填充染色
            fillSectorArea(g);
            // 染画填充,扇环内部圆点区域填充染色
            fillMeterCenterArea(g);
            // 染画刻度上的数值
            paintSectorKDValue(g, getSectorParts());
            // 画刻度分隔符
            paintSectorSeperatorOutLine(g, getSectorParts());
            // 画内刻度分隔符
            paintSectorSeperatorInLine(g, getSectorParts());
            // 画扇环边框
            paintSector(g);
            // 画仪表盘描述。Kedong，GHz、Kg、...
            paintStringKDunit(g);
            // 画仪表盘指针
            paintMeterPointer(g);
            // 画圆心的圆
            paintCircleCenterOval(g);
            // 画圆心的圆边框
            paintCircleCenterOvalBorder(g);
            // 画当前值
            paintCurrentValue(g);
        }
	}

	/**
	 * If the band list is empty, installs three bands over -100..100: yellow from -100 to -50,
	 * uncolored from -50 to -20, and white from -20 to 100. The constructor always seeds one band,
	 * so this has an effect only after the list has been emptied or replaced by an empty one.
	 */
	public void WWWWWWWWW(){
        // （TEST！！）模拟属性 f(x)=y
        if (getSectorAllPartsVector().isEmpty()){
        	Vector ele0 = new Vector();
    	    // Values are written without a decimal part; Double.parseDouble reads "-100" the same
    	    // as the "-100.0" form that getTheVectorByParam produces.
    	    ele0.add("-100");
    	    ele0.add("-50");
    	    ele0.add(Color.yellow);
            
    	    Vector ele1 = new Vector();
    	    ele1.add("-50");
    	    ele1.add("-20");
    	    ele1.add(null);
            
    	    Vector ele2 = new Vector();
    	    ele2.add("-20");
    	    ele2.add("100");
    	    ele2.add(Color.white);

    	    Vector sectorAllPartsVector = new Vector();
    	    sectorAllPartsVector.add(ele0);
    	    sectorAllPartsVector.add(ele1);
    	    sectorAllPartsVector.add(ele2);
    	    // The new list replaces the field directly, without trimming to the current scale
    	    // bounds.
    	    setSectorAllPartsVector(sectorAllPartsVector);
        }
	}
}
