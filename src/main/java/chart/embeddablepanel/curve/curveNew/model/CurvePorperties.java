/*
 * Serializable chart-wide settings for the curve chart, built on the inherited font and colour
 * skin properties: animation mode, background colour and transparency, legend and unit text
 * styling, Y-axis range and unit, a unit conversion factor, and the list of CurveDataset lines.
 * The editor tabs read these values in initData and write them in applyData.
 */
package chart.embeddablepanel.curve.curveNew.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurvePorperties extends FontAndColorSkinProperties implements
		Serializable {

	private static final long serialVersionUID = -7164860633201924170L;

	/**
	 * 动画
	 */
	private String animation_type = ANIMATION_TYPE_SINGLE;

	/**
	 * The two values the animation tab reads and writes. A new instance starts at SINGLE.
	 */
	public static final String ANIMATION_TYPE_SINGLE = "SINGLE";
	public static final String ANIMATION_TYPE_TOGETHER = "TOGETHER";

	/**
	 * 背景颜色
	 */
	private Color backgroundColor = new Color(12, 78, 110);

	/**
	 * These legend and unit fields have no initialiser, so they are null until one of the tabs
	 * sets them.
	 */
	private Font legendFont;
	private Color legendColor;
	private Font unitFont;
	private String unitText;
	private Color unitColor;

	private Boolean showLegendWord;
	private Boolean showUnitWord;
	
	/**
	 * Y轴最大值
	 */
	private Integer yMaxValue = 10000;
	
	/**
	 * Y轴最小值
	 */
	private Integer yMinValue = 2000;
	
	/**
	 * Y轴单位
	 */
	private Integer yUnit = 2000;
	
	/**
	 * Y轴数据单位转换
	 */
	private Double unitConversion = 1d;

	/**
	 * Starts as an empty mutable list. Callers that change the list they get from the getter
	 * change this object directly.
	 */
	private List<CurveDataset> lineAttribute = new ArrayList<CurveDataset>();
	
	/**
	 * A Boolean, so it can be null, for example when a tab never sets it.
	 */
	private Boolean isBackgroundTransparent;

	/**
	 * Returns false when the value was never set, so callers get a usable answer without checking
	 * for null.
	 */
	public Boolean isBackgroundTransparent() {
		if(isBackgroundTransparent==null){
			return false;
		}else{
			return isBackgroundTransparent;
		}
	}

	public void setBackgroundTransparent(Boolean isBackgroundTransparent) {
		this.isBackgroundTransparent = isBackgroundTransparent;
	}

	/**
	 * Defaults to 1.
	 */
	public Double getUnitConversion() {
		return unitConversion;
	}

	public void setUnitConversion(Double unitConversion) {
		this.unitConversion = unitConversion;
	}

	/**
	 * The Y-axis defaults run from 2000 to 10000, with a unit of 2000.
	 */
	public Integer getyMaxValue() {
		return yMaxValue;
	}

	public void setyMaxValue(Integer yMaxValue) {
		this.yMaxValue = yMaxValue;
	}

	public Integer getyMinValue() {
		return yMinValue;
	}

	public void setyMinValue(Integer yMinValue) {
		this.yMinValue = yMinValue;
	}

	public Integer getyUnit() {
		return yUnit;
	}

	public void setyUnit(Integer yUnit) {
		this.yUnit = yUnit;
	}

	public String getAnimation_type() {
		return animation_type;
	}

	public void setAnimation_type(String animation_type) {
		this.animation_type = animation_type;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Font getLegendFont() {
		return legendFont;
	}

	public void setLegendFont(Font legendFont) {
		this.legendFont = legendFont;
	}

	public Color getLegendColor() {
		return legendColor;
	}

	public void setLegendColor(Color legendColor) {
		this.legendColor = legendColor;
	}

	public Font getUnitFont() {
		return unitFont;
	}

	public void setUnitFont(Font unitFont) {
		this.unitFont = unitFont;
	}

	public Color getUnitColor() {
		return unitColor;
	}

	public void setUnitColor(Color unitColor) {
		this.unitColor = unitColor;
	}

	public List<CurveDataset> getLineAttribute() {
		return lineAttribute;
	}

	public void setLineAttribute(List<CurveDataset> lineAttribute) {
		this.lineAttribute = lineAttribute;
	}

	/**
	 * Unlike isBackgroundTransparent, these Boolean getters return null when the value was never
	 * set.
	 */
	public Boolean getShowLegendWord() {
		return showLegendWord;
	}

	public void setShowLegendWord(Boolean showLegendWord) {
		this.showLegendWord = showLegendWord;
	}

	public Boolean getShowUnitWord() {
		return showUnitWord;
	}

	public void setShowUnitWord(Boolean showUnitWord) {
		this.showUnitWord = showUnitWord;
	}

	public String getUnitText() {
		return unitText;
	}

	public void setUnitText(String unitText) {
		this.unitText = unitText;
	}

}
