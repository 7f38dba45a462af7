/*
 * Holds every display setting of a radar chart on top of the inherited font and colour skin
 * settings, each with a default value and a plain accessor pair. Boolean settings use isXxx/setXxx
 * accessor names. Property panels such as ContentPanel subclasses load these values into their
 * widgets and write them back through the same accessors. The setters store what they are given
 * with no range or null checks.
 */
package chart.embeddablepanel.radar.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 雷达图的所有属性，之前的对象必须实现Serializable方法 所有的属性必须有getter和setter方法 boolean类型的属性使用Boolean封装时，getter方法名为is方式，setter方法名为set方式
 * 
 */
public class RadarProperty extends FontAndColorSkinProperties implements Serializable {

	private static final long serialVersionUID = 9109170308636240414L;

	/**
	 * Starts as null, so getDatasetMap returns null until setDatasetMap is called; each entry maps
	 * a name to one RadarDataSet series.
	 */
	private HashMap<String, RadarDataSet> datasetMap = null; // 数据集

	private Boolean isShowBackground = true; // 是否显示背景

	/**
	 * Declared as Paint, but BackgroundPanel casts it to Color when reading and writing, so a
	 * Paint that is not a Color would make that panel throw ClassCastException.
	 */
	private Paint PieBackground = Color.WHITE; // 饼图背景色

	/**
	 * Same Color cast applies here through BackgroundPanel's screen-background picker.
	 */
	private Paint chartBackground = new Color(0, 35, 49); // 画面背景色

	private Boolean isShowOutCircleLine = true; // 显示底图圆的边线
	private Integer outCircleLineWidth = 10; // 底图圆边线的宽度
	/**
	 * Unlike the other colour settings this one is typed Color, so its setter accepts only a
	 * Color.
	 */
	private Color outCircleLinePaint = new Color(8, 162, 234); // 底图圆边线的颜色
	private Paint outCirclepaddingPaint = new Color(0, 35, 49); // 底图圆padding区域的颜色
	private Integer outCirclepadding = 20; // 底图圆边线的padding

	private Boolean isShowLabel = true; // 是否显示标签
	private Font labelFont = new Font("宋体", Font.BOLD, 20); // 标签字体
	private Paint labelPaint = Color.WHITE; // 标签文字颜色

	private Boolean isShowGridLine = true; // 是否显示网格线
	private Paint gridLinePaint = new Color(115, 115, 115); // 网格线颜色
	private Integer gridLineWidth = 2; // 网格线宽度

	private Boolean isShowContentBorder = true; // 是否显示内容区域边框
	private Integer contentBorderWidth = 4; // 区域边框宽度

	private Integer divisionLineWidth = 5; // 轴线的宽度
	private Paint divisionLinePaint = new Color(115, 115, 115); // 轴线的颜色

	private Boolean isShowValue = false; // 是否显示数值
	private Font valueFont = new Font("宋体", Font.BOLD, 18); // 数值的字体
	private Paint valuePaint = Color.BLACK; // 数值文字的颜色

	private Boolean isDrawValuePoint = true; // 是否绘制数值点
	private Paint valuePointInnerPaint = Color.WHITE; // 数值点中间的颜色
	private Integer valuePointInnerDiameter = 8; // 数值点中间的直径

	/**
	 * Edited by BackgroundPanel's up-down padding field, while paddingWidth is edited by its
	 * left-right field.
	 */
	private Double paddingHeight = 10d; // padding高度
	private Double paddingWidth = 10d; // padding宽度

	/**
	 * With the defaults 0, 1000 and 100, the range holds (1000 - 0) / 100 = 10 unit steps.
	 */
	private Double minValue = 0d; // 显示的最小值
	private Double maxValue = 1000d; // 显示的最大值
	private Double unitValue = 100d; // 度量单位，每隔unitValue显示一条线

	/**
	 * Read and written through isShowUnitLabel and setShowUnitLabel, not through accessors named
	 * after the field.
	 */
	private Boolean isShowTickLabel = false; // 是否显示刻度值
	private Paint unitLabelPaint = Color.BLACK; // 刻度值文字颜色
	private Font unitLabelFont = new Font("宋体", Font.BOLD, 18); // 刻度值字体

	public HashMap<String, RadarDataSet> getDatasetMap() {
		return datasetMap;
	}

	/**
	 * Stores the caller's map reference, so later changes the caller makes to that map are seen
	 * here.
	 */
	public void setDatasetMap(HashMap<String, RadarDataSet> datasetMap) {
		this.datasetMap = datasetMap;
	}

	public Paint getPieBackground() {
		return PieBackground;
	}

	public void setPieBackground(Paint pieBackground) {
		this.PieBackground = pieBackground;
	}

	public Paint getChartBackground() {
		return chartBackground;
	}

	public void setChartBackground(Paint chartBackground) {
		this.chartBackground = chartBackground;
	}

	/**
	 * Returns the wrapper; a caller that unboxes it gets a NullPointerException if null was set.
	 */
	public Boolean isShowOutCircleLine() {
		return isShowOutCircleLine;
	}

	public void setShowOutCircleLine(Boolean isShowOutCircleLine) {
		this.isShowOutCircleLine = isShowOutCircleLine;
	}

	public Integer getOutCircleLineWidth() {
		return outCircleLineWidth;
	}

	public void setOutCircleLineWidth(Integer outCircleLineWidth) {
		this.outCircleLineWidth = outCircleLineWidth;
	}

	public Color getOutCircleLinePaint() {
		return outCircleLinePaint;
	}

	public void setOutCircleLinePaint(Color outCircleLinePaint) {
		this.outCircleLinePaint = outCircleLinePaint;
	}

	public Boolean isShowLabel() {
		return isShowLabel;
	}

	public void setShowLabel(Boolean isShowLabel) {
		this.isShowLabel = isShowLabel;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public void setLabelPaint(Paint labelPaint) {
		this.labelPaint = labelPaint;
	}

	public Boolean isShowGridLine() {
		return isShowGridLine;
	}

	public void setShowGridLine(Boolean isShowGridLine) {
		this.isShowGridLine = isShowGridLine;
	}

	public Paint getGridLinePaint() {
		return gridLinePaint;
	}

	public void setGridLinePaint(Paint gridLinePaint) {
		this.gridLinePaint = gridLinePaint;
	}

	public Integer getGridLineWidth() {
		return gridLineWidth;
	}

	public void setGridLineWidth(Integer gridLineWidth) {
		this.gridLineWidth = gridLineWidth;
	}

	public Integer getOutCirclepadding() {
		return outCirclepadding;
	}

	public void setOutCirclepadding(Integer outCirclepadding) {
		this.outCirclepadding = outCirclepadding;
	}

	public Boolean isShowContentBorder() {
		return isShowContentBorder;
	}

	public void setShowContentBorder(Boolean isShowContentBorder) {
		this.isShowContentBorder = isShowContentBorder;
	}

	public Integer getContentBorderWidth() {
		return contentBorderWidth;
	}

	public void setContentBorderWidth(Integer contentBorderWidth) {
		this.contentBorderWidth = contentBorderWidth;
	}

	public Integer getDivisionLineWidth() {
		return divisionLineWidth;
	}

	public void setDivisionLineWidth(Integer divisionLineWidth) {
		this.divisionLineWidth = divisionLineWidth;
	}

	public Paint getDivisionLinePaint() {
		return divisionLinePaint;
	}

	public void setDivisionLinePaint(Paint divisionLinePaint) {
		this.divisionLinePaint = divisionLinePaint;
	}

	public Boolean isShowValue() {
		return isShowValue;
	}

	public void setShowValue(Boolean isShowValue) {
		this.isShowValue = isShowValue;
	}

	public Font getValueFont() {
		return valueFont;
	}

	public void setValueFont(Font valueFont) {
		this.valueFont = valueFont;
	}

	public Paint getValuePaint() {
		return valuePaint;
	}

	public void setValuePaint(Paint valuePaint) {
		this.valuePaint = valuePaint;
	}

	public Boolean isDrawValuePoint() {
		return isDrawValuePoint;
	}

	public void setDrawValuePoint(Boolean isDrawValuePoint) {
		this.isDrawValuePoint = isDrawValuePoint;
	}

	public Paint getValuePointInnerPaint() {
		return valuePointInnerPaint;
	}

	public void setValuePointInnerPaint(Paint valuePointInnerPaint) {
		this.valuePointInnerPaint = valuePointInnerPaint;
	}

	public Integer getValuePointInnerDiameter() {
		return valuePointInnerDiameter;
	}

	public void setValuePointInnerDiameter(Integer valuePointInnerDiameter) {
		this.valuePointInnerDiameter = valuePointInnerDiameter;
	}

	public Double getPaddingHeight() {
		return paddingHeight;
	}

	public void setPaddingHeight(Double paddingHeight) {
		this.paddingHeight = paddingHeight;
	}

	public Double getPaddingWidth() {
		return paddingWidth;
	}

	public void setPaddingWidth(Double paddingWidth) {
		this.paddingWidth = paddingWidth;
	}

	public Double getMinValue() {
		return minValue;
	}

	/**
	 * No check keeps minValue below maxValue; the two setters are independent.
	 */
	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public Double getUnitValue() {
		return unitValue;
	}

	/**
	 * Stored as given, so zero or a negative step is accepted.
	 */
	public void setUnitValue(Double unitValue) {
		this.unitValue = unitValue;
	}

	public Boolean isShowUnitLabel() {
		return isShowTickLabel;
	}

	public void setShowUnitLabel(Boolean isShowTickLabel) {
		this.isShowTickLabel = isShowTickLabel;
	}

	public Paint getUnitLabelPaint() {
		return unitLabelPaint;
	}

	public void setUnitLabelPaint(Paint unitLabelPaint) {
		this.unitLabelPaint = unitLabelPaint;
	}

	public Font getUnitLabelFont() {
		return unitLabelFont;
	}

	public void setUnitLabelFont(Font unitLabelFont) {
		this.unitLabelFont = unitLabelFont;
	}

	public Paint getOutCirclepaddingPaint() {
		return outCirclepaddingPaint;
	}

	public void setOutCirclepaddingPaint(Paint outCirclepaddingPaint) {
		this.outCirclepaddingPaint = outCirclepaddingPaint;
	}

	/**
	 * BackgroundPanel passes this to JCheckBox.setSelected, which unboxes it, so a null here makes
	 * that panel throw.
	 */
	public Boolean isShowBackground() {
		return isShowBackground;
	}

	public void setShowBackground(Boolean isShowBackground) {
		this.isShowBackground = isShowBackground;
	}

}
