/*
 * Bundles the ring chart's configuration on top of the inherited font and colour skin settings. It
 * holds the start angle, the ring width scale, the background, shadow and line colours, a font,
 * colour and show flag for each kind of text, the unit name, the sector list and the query text.
 * The shown getters and setters store and return values as given, with no checks or bounds.
 * DataPanel reads these settings in initData and writes them back in applyData.
 */
package chart.embeddablepanel.ring1.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.List;

public class RingProperties extends FontAndColorSkinProperties implements
		Serializable {
	private static final long serialVersionUID = -5062875983629027660L;
	/**
	 * 环形图起始角度
	 */
	private Double startAngle = 0.0;
	/**
	 * 环宽度比例
	 */
	private Double widthScale = 0.53;
	/**
	 * 背景色
	 */
	private Color backgroundColor = new Color(13, 64, 110);
	/**
	 * 环阴影区域背景色
	 */
	private Color ringShadowColor = new Color(51, 1, 0);
	/**
	 * 分区线的颜色
	 */
	private Color lineColor = Color.red;
	/**
	 * 默认字体颜色
	 */
	private Color fontColor = Color.WHITE;
	/**
	 * 图例字体
	 */
	private Font legendFont;
	/**
	 * 图例字体颜色
	 */
	private Color legendColor;

	/**
	 * 单位字体
	 */
	private Font unitFont;
	/**
	 * 单位字体颜色
	 */
	private Color unitColor;

	/**
	 * 占比字体
	 */
	private Font markedFont;
	/**
	 * 占比字体颜色
	 */
	private Color markedColor;
	/**
	 * 图例字体是否显示
	 */
	private Boolean showLegendWord;
	/**
	 * 单位字体是否显示
	 */
	private Boolean showUnitWord;
	/**
	 * 占比字体是否显示
	 */
	private Boolean showMarkedWord;
	/**
	 * 扇区数据集
	 */
	private List<RingPlotDataSet> dataSetList = null;
	/**
	 * 查询语句
	 */
	private String sql = "SELECT T.WATER,T.FIRE,T.WIND,T.LNG,T.NUCLEAR FROM EMS.SYSCONFIG.PLANTDATA T WHERE T.FLAG='1' AND T.DDATE=(SELECT MAX(DDATE) MAXDATE FROM SYSCONFIG.PLANTDATA)";
	/**
	 * 单位名称
	 */
	private String unitsName;

	/**
	 * The unit name has no default and stays null until set.
	 */
	public String getUnitsName() {
		return unitsName;
	}

	public void setUnitsName(String unitsName) {
		this.unitsName = unitsName;
	}

	/**
	 * Defaults to 0.0; no range is enforced, so any Double, null included, is accepted.
	 */
	public Double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(Double startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * Defaults to 0.53; the setter does not bound the ratio.
	 */
	public Double getWidthScale() {
		return widthScale;
	}

	public void setWidthScale(Double widthScale) {
		this.widthScale = widthScale;
	}

	/**
	 * Defaults to the RGB colour (13, 64, 110) set on the field.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getRingShadowColor() {
		return ringShadowColor;
	}

	public void setRingShadowColor(Color ringShadowColor) {
		this.ringShadowColor = ringShadowColor;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Null until set, because the field starts null; DataPanel.initData swaps a null result for
	 * its own empty list. Returns the stored list itself, so changes made through it change this
	 * object's sectors.
	 */
	public List<RingPlotDataSet> getDataSetList() {
		return dataSetList;
	}

	/**
	 * Keeps a reference to the given list rather than a copy; DataPanel.applyData passes its
	 * working list here, so both then share one list.
	 */
	public void setDataSetList(List<RingPlotDataSet> dataSetList) {
		this.dataSetList = dataSetList;
	}

	/**
	 * Returns the built-in default query unless setSql has replaced it.
	 */
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * The legend, unit and marked fonts and colours have no defaults and read null until set.
	 */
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

	public Font getMarkedFont() {
		return markedFont;
	}

	public void setMarkedFont(Font markedFont) {
		this.markedFont = markedFont;
	}

	public Color getMarkedColor() {
		return markedColor;
	}

	public void setMarkedColor(Color markedColor) {
		this.markedColor = markedColor;
	}

	/**
	 * Like the other show flags, this Boolean starts null, so callers must handle null as well as
	 * true and false.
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

	public Boolean getShowMarkedWord() {
		return showMarkedWord;
	}

	public void setShowMarkedWord(Boolean showMarkedWord) {
		this.showMarkedWord = showMarkedWord;
	}

	/**
	 * Defaults to white.
	 */
	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

}
