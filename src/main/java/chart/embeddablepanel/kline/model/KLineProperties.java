/*
 * Holds every setting of the K-line chart as a serializable bean, each with a default value. The
 * settings cover colors, fonts, legend and label switches, animation values, the value range, and
 * one bar and one line dataset. Getters and setters only read and write the fields: nothing is
 * checked, copied or computed. The panel code fills an instance through its tabs and stores it as
 * one object.
 */
package chart.embeddablepanel.kline.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * K线属性
 * 
 */
public class KLineProperties extends FontAndColorSkinProperties implements Serializable {

	private static final long serialVersionUID = -6028276076141614142L;

	/**
	 * Both datasets start as new empty instances, so they are non-null unless a setter passes
	 * null.
	 */
	private BarDataset barDataset = new BarDataset();

	private LineDataset lineDataset = new LineDataset();

	/**
	 * Default colors are given as RGB components; backgroundColor is (12, 78, 110) and
	 * outlineColor is (36, 95, 126).
	 */
	private Color backgroundColor = new Color(12, 78, 110);

	private Color foregroundColor = Color.WHITE;

	private Color outlineColor = new Color(36, 95, 126);

	/**
	 * A Double rather than a double, so a setter may store null; a caller that unboxes the getter
	 * result would then throw NullPointerException.
	 */
	private Double categoryMargin = 0.5;

	/**
	 * These switches are Boolean objects, not primitives, so each can also hold null through its
	 * setter, and unboxing that null throws NullPointerException.
	 */
	private Boolean isShowLegend = true;

	private Boolean isDomainGridLineVisible = false;

	private Boolean isRangeGridLineVisible = true;

	private Boolean isDomainAxisLineVisible = true;

	private Boolean isRangeAxisLineVisible = true;

	private Color axisLinePanit = Color.WHITE;

	private Boolean baseItemLabelVisible = false;

	private Boolean isAmination = true;

	/**
	 * Animation values are Long objects; 100 for the delay and 1000 for the bar and line times are
	 * plain defaults, with no unit or range checked here.
	 */
	private Long aminationDelayTime = 100L;
	
	private Boolean isMouseAmination = true;

	private Long barAminationTime = 1000L;

	private Long lineAminationTime = 1000L;

	/**
	 * No rule ties these three together: nothing checks that minValue is below maxValue or that
	 * unitValue is above zero.
	 */
	private Integer maxValue = 25000;

	private Integer minValue = 0;

	private Integer unitValue = 5000;
	
	/**
	 * axisFont and markedFont have default fonts, while legendFont and unitFont stay null until
	 * set, so readers of the latter two must handle null.
	 */
	private Font axisFont = new Font("微软雅黑", Font.PLAIN, 15);

	private Boolean legendButton = true;

	private Boolean unitButton = true;

	private Boolean markedButton = true;

	private Font legendFont;

	private Font unitFont;

	/**
	 * Null by default, unlike most other fields, which start with a value.
	 */
	private String unitText;

	private Font markedFont = new Font("微软雅黑", Font.PLAIN, 12);

	private Color legendColor = Color.WHITE;

	private Color unitColor = Color.WHITE;

	private Color markedColor = Color.WHITE;	

	public String getUnitText() {
		return unitText;
	}

	public void setUnitText(String unitText) {
		this.unitText = unitText;
	}

	public Font getLegendFont() {
		return legendFont;
	}

	public void setLegendFont(Font legendFont) {
		this.legendFont = legendFont;
	}

	public Font getUnitFont() {
		return unitFont;
	}

	public void setUnitFont(Font unitFont) {
		this.unitFont = unitFont;
	}

	public Font getMarkedFont() {
		return markedFont;
	}

	public void setMarkedFont(Font markedFont) {
		this.markedFont = markedFont;
	}

	public Color getLegendColor() {
		return legendColor;
	}

	public void setLegendColor(Color legendColor) {
		this.legendColor = legendColor;
	}

	public Color getUnitColor() {
		return unitColor;
	}

	public void setUnitColor(Color unitColor) {
		this.unitColor = unitColor;
	}

	public Color getMarkedColor() {
		return markedColor;
	}

	public void setMarkedColor(Color markedColor) {
		this.markedColor = markedColor;
	}

	/**
	 * The three button flags default to true and are read through is-prefixed getters that return
	 * Boolean, not boolean.
	 */
	public Boolean isLegendButton() {
		return legendButton;
	}

	public void setLegendButton(Boolean legendButton) {
		this.legendButton = legendButton;
	}

	public Boolean isUnitButton() {
		return unitButton;
	}

	public void setUnitButton(Boolean unitButton) {
		this.unitButton = unitButton;
	}

	public Boolean isMarkedButton() {
		return markedButton;
	}

	public void setMarkedButton(Boolean markedButton) {
		this.markedButton = markedButton;
	}

	public Font getAxisFont() {
		return axisFont;
	}

	public void setAxisFont(Font axisFont) {
		this.axisFont = axisFont;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(Color foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public Color getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}

	public Double getCategoryMargin() {
		return categoryMargin;
	}

	public void setCategoryMargin(Double categoryMargin) {
		this.categoryMargin = categoryMargin;
	}

	/**
	 * The setter for the legend flag drops the "is" prefix, so the bean property names differ from
	 * the field names.
	 */
	public Boolean isShowLegend() {
		return isShowLegend;
	}

	public void setShowLegend(Boolean isShowLegend) {
		this.isShowLegend = isShowLegend;
	}

	public Boolean isDomainGridLineVisible() {
		return isDomainGridLineVisible;
	}

	public void setDomainGridLineVisible(Boolean isDomainGridLineVisible) {
		this.isDomainGridLineVisible = isDomainGridLineVisible;
	}

	public Boolean isRangeGridLineVisible() {
		return isRangeGridLineVisible;
	}

	public void setRangeGridLineVisible(Boolean isRangeGridLineVisible) {
		this.isRangeGridLineVisible = isRangeGridLineVisible;
	}

	public Boolean isDomainAxisLineVisible() {
		return isDomainAxisLineVisible;
	}

	public void setDomainAxisLineVisible(Boolean isDomainAxisLineVisible) {
		this.isDomainAxisLineVisible = isDomainAxisLineVisible;
	}

	public Boolean isRangeAxisLineVisible() {
		return isRangeAxisLineVisible;
	}

	public void setRangeAxisLineVisible(Boolean isRangeAxisLineVisible) {
		this.isRangeAxisLineVisible = isRangeAxisLineVisible;
	}

	public Boolean isBaseItemLabelVisible() {
		return baseItemLabelVisible;
	}

	public void setBaseItemLabelVisible(Boolean baseItemLabelVisible) {
		this.baseItemLabelVisible = baseItemLabelVisible;
	}

	public Boolean isAmination() {
		return isAmination;
	}

	public void setAmination(Boolean isAmination) {
		this.isAmination = isAmination;
	}

	public Long getAminationDelayTime() {
		return aminationDelayTime;
	}

	public void setAminationDelayTime(Long aminationDelayTime) {
		this.aminationDelayTime = aminationDelayTime;
	}

	public Boolean isMouseAmination() {
		return isMouseAmination;
	}

	public void setMouseAmination(Boolean isMouseAmination) {
		this.isMouseAmination = isMouseAmination;
	}

	public Integer getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}

	public Integer getMinValue() {
		return minValue;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	public Integer getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(Integer unitValue) {
		this.unitValue = unitValue;
	}

	public BarDataset getBarDataset() {
		return barDataset;
	}

	/**
	 * Stores the given reference without a copy, so later changes to that dataset object show up
	 * here too; the same holds for setLineDataset.
	 */
	public void setBarDataset(BarDataset barDataset) {
		this.barDataset = barDataset;
	}

	public LineDataset getLineDataset() {
		return lineDataset;
	}

	public void setLineDataset(LineDataset lineDataset) {
		this.lineDataset = lineDataset;
	}

	/**
	 * axisLinePanit is the spelling used in both the field and its accessors, so code that finds
	 * accessors by name must use it.
	 */
	public Color getAxisLinePanit() {
		return axisLinePanit;
	}

	public void setAxisLinePanit(Color axisLinePanit) {
		this.axisLinePanit = axisLinePanit;
	}

	public Long getBarAminationTime() {
		return barAminationTime;
	}

	public void setBarAminationTime(Long barAminationTime) {
		this.barAminationTime = barAminationTime;
	}

	public Long getLineAminationTime() {
		return lineAminationTime;
	}

	public void setLineAminationTime(Long lineAminationTime) {
		this.lineAminationTime = lineAminationTime;
	}

}
