/*
 * Holds the 3D bar chart settings as one serializable value object, adding to what
 * FontAndColorSkinProperties holds. The settings are colors, bar and category margins, grid and
 * axis line visibility, legend, unit and marked label switches with their fonts and colors,
 * animation flags, the value range, arrow drawing and the series map. Field initializers provide
 * the defaults, so a fresh instance is a complete configuration with no series. The editor panels
 * read and write it only through the plain getters and setters, which do no checking.
 */
package chart.embeddablepanel.bar3d.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 三维柱形图属性设置
 */
public class Bar3DProperties extends FontAndColorSkinProperties implements
		Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -6236437150061014446L;
	/**
	 * Maps series name to dataset. It is null until setDatasetMap runs, so a fresh instance has no
	 * series, and readers must handle null.
	 */
	private HashMap<String, Bar3DDataset> datasetMap = null;
	private Color backgroundColor = new Color(12, 78, 110);
	private Color foregroundColor = Color.WHITE;
	private Color outlineColor = new Color(36, 95, 126);
	/**
	 * These settings are boxed types, and the setters accept null. Code that unboxes a nulled
	 * field would then throw NullPointerException.
	 */
	private Double itemMargin = 0.05d;
	private Double categoryMargin = 0.5d;
	private Boolean isShowLegend = true;
	private Boolean isDomainGridLineVisible = false;
	private Boolean isRangeGridLineVisible = true;
	private Boolean isDomainAxisLineVisible = false;
	private Boolean isRangeAxisLineVisible = false;
	private Float foregroundAlpha = 1.0f;
	private Boolean baseItemLabelVisible = false;
	private Boolean isAmination = true;
	/**
	 * Defaults to zero delay; the unit is not fixed by this class.
	 */
	private Long aminationDelayTime = 0l;
	private Boolean isMouseAmination = true;
	/**
	 * The default range of 0 to 1000 covers the sample series values of 600 and 400 built by the
	 * editor's defaults. The setters do not check that min is below max.
	 */
	private Double maxValue = 1000d;
	private Double minValue = 0d;
	private Double unitValue = 200d;
	/**
	 * Final with no setter, so getaFont always returns this 10-point plain font. If the named
	 * family is missing, AWT substitutes a default font.
	 */
	private final Font aFont = new Font("微软雅黑", Font.PLAIN, 10);

	private Boolean isDrawArrow = false;
	/**
	 * Defaults to 0; this class gives the number no other meaning.
	 */
	private Integer drawArrowType = 0;
	
	/**
	 * All three label switches default to on.
	 */
	private Boolean legendButton = true;
	private Boolean unitButton = true;
	private Boolean markedButton = true;
	/**
	 * unitText, legendFont and unitFont default to null, unlike markedFont, so users of these
	 * getters must handle null.
	 */
	private String unitText;
	private Font legendFont;
	private Font unitFont;
	private Font markedFont = new Font("微软雅黑", Font.PLAIN, 12);
	/**
	 * All three label colors default to white.
	 */
	private Color legendColor = Color.WHITE;
	private Color unitColor = Color.WHITE;
	private Color markedColor = Color.WHITE;

	public String getUnitText() {
		return unitText;
	}
	public void setUnitText(String unitText) {
		this.unitText = unitText;
	}

	public Font getaFont() {
		return aFont;
	}
	
	/**
	 * These getters return Boolean, not boolean, so JavaBeans introspection does not treat them as
	 * is-getters. Callers should invoke them directly.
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
	 * Defaults to a dark blue-green set in the field initializer, with white foreground.
	 */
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

	public Double getItemMargin() {
		return itemMargin;
	}

	public void setItemMargin(Double itemMargin) {
		this.itemMargin = itemMargin;
	}

	public Double getCategoryMargin() {
		return categoryMargin;
	}

	public void setCategoryMargin(Double categoryMargin) {
		this.categoryMargin = categoryMargin;
	}

	/**
	 * Defaults to true.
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

	/**
	 * Defaults to 1.0f; the setter applies no range check.
	 */
	public Float getForegroundAlpha() {
		return foregroundAlpha;
	}

	public void setForegroundAlpha(Float foregroundAlpha) {
		this.foregroundAlpha = foregroundAlpha;
	}

	public Boolean isBaseItemLabelVisible() {
		return baseItemLabelVisible;
	}

	public void setBaseItemLabelVisible(Boolean baseItemLabelVisible) {
		this.baseItemLabelVisible = baseItemLabelVisible;
	}

	/**
	 * Defaults to true, as does isMouseAmination.
	 */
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

	/**
	 * Returns the stored map itself, so a caller's edits change this object's series directly.
	 */
	public HashMap<String, Bar3DDataset> getDatasetMap() {
		return datasetMap;
	}

	/**
	 * Any HashMap subtype is accepted; passing a LinkedHashMap preserves series order for readers
	 * that iterate it.
	 */
	public void setDatasetMap(HashMap<String, Bar3DDataset> datasetMap) {
		this.datasetMap = datasetMap;
	}

	public Double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}

	public Double getMinValue() {
		return minValue;
	}

	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	public Double getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(Double unitValue) {
		this.unitValue = unitValue;
	}

	/**
	 * Defaults to false; drawArrowType is read alongside it.
	 */
	public Boolean isDrawArrow() {
		return isDrawArrow;
	}

	public void setDrawArrow(Boolean isDrawArrow) {
		this.isDrawArrow = isDrawArrow;
	}

	public Integer getDrawArrowType() {
		return drawArrowType;
	}

	public void setDrawArrowType(Integer drawArrowType) {
		this.drawArrowType = drawArrowType;
	}
}
