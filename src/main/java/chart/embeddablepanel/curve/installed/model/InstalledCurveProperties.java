/*
 * Holds the display settings for the installed-curve chart, extending the shared font and colour
 * skin settings: colours, fonts, flags, a map of per-curve data sets keyed by curve name, and the
 * query text. It is a plain serializable bean. Every getter and setter reads or writes one field
 * without checks, so a null passed in is stored and returned as given. Editing panels such as
 * DataPanel read these values in initData and write them back in applyData, and the map from
 * getLineMap is the same object the panel then edits.
 */
package chart.embeddablepanel.curve.installed.model;

import chart.embeddablepanel.FontAndColorSkinProperties;
import chart.embeddablepanel.util.JfcBgImageObj;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Map;

public class InstalledCurveProperties extends FontAndColorSkinProperties implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized settings readable as long as the class
	 * shape stays compatible.
	 */
	private static final long serialVersionUID = 8500294932841466583L;
	
	/**
	 * RGB default that stays in effect until setBackground replaces it.
	 */
	private Color background = new Color(12, 78, 110);
	/**
	 * Curve name to data set; null until setLineMap is called, and it must be set before
	 * DataPanel.initData runs because that method iterates its keys.
	 */
	private Map<String, InstalledCurveDataSet> lineMap;
	
	private Font legendFont;
	private Color legendColor;
	private Font unitFont;
	private Color unitColor;
	
	/**
	 * These Boolean, Font and Color fields have no default, so their getters return null until a
	 * setter has run.
	 */
	private Boolean showLegendWord;
	private Boolean showUnitWord;
	
	private String unitWord;
	private Boolean showMarkedWord;
	private Color markedColor;
	private Color lastColumnColor;
	private Double lastColumnShapeScale;
	private Font markedFont;
	/**
	 * Unlike the fields above, these flags start with defaults, but a setter can still store null
	 * over them.
	 */
	private Boolean isUseBigBubble = true;
	private Boolean xAxisLabelVisiable = true;
	private Boolean yAxisLabelVisiable = true;
	private JfcBgImageObj bgImageObj;
	private Boolean isBackgroundTransparent = false;
	/**
	 * Default query text; DataPanel.applyData replaces it with the trimmed contents of its query
	 * area.
	 */
	private String sql = "select t.sdate,t.water,t.wind,t.lng from EMS.SYSCONFIG.PLANTDATA t where t.flag='0' and t.ddate>=to_date('2007-1-1','YYYY-mm-dd') and t.ddate<=to_date('2011-1-1','YYYY-mm-dd')";
	private Boolean isLastOneChange = true;
	
	
	/**
	 * The is-prefixed getters return the wrapper as stored, so they return null after a setter was
	 * given null.
	 */
	public Boolean isBackgroundTransparent() {
		return isBackgroundTransparent;
	}
	public void setBackgroundTransparent(Boolean isBackgroundTransparent) {
		this.isBackgroundTransparent = isBackgroundTransparent;
	}
	public Boolean isxAxisLabelVisiable() {
		return xAxisLabelVisiable;
	}
	public void setxAxisLabelVisiable(Boolean xAxisLabelVisiable) {
		this.xAxisLabelVisiable = xAxisLabelVisiable;
	}
	public Boolean isyAxisLabelVisiable() {
		return yAxisLabelVisiable;
	}
	public void setyAxisLabelVisiable(Boolean yAxisLabelVisiable) {
		this.yAxisLabelVisiable = yAxisLabelVisiable;
	}
	public Boolean getShowMarkedWord() {
		return showMarkedWord;
	}
	public void setShowMarkedWord(Boolean showMarkedWord) {
		this.showMarkedWord = showMarkedWord;
	}
	public Color getMarkedColor() {
		return markedColor;
	}
	public void setMarkedColor(Color markedColor) {
		this.markedColor = markedColor;
	}
	public Font getMarkedFont() {
		return markedFont;
	}
	public void setMarkedFont(Font markedFont) {
		this.markedFont = markedFont;
	}
	public Boolean isUseBigBubble() {
		return isUseBigBubble;
	}
	public void setUseBigBubble(Boolean isUseBigBubble) {
		this.isUseBigBubble = isUseBigBubble;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public Color getBackground() {
		return background;
	}
	public void setBackground(Color background) {
		this.background = background;
	}
	public Map<String, InstalledCurveDataSet> getLineMap() {
		return lineMap;
	}
	public void setLineMap(Map<String, InstalledCurveDataSet> lineMap) {
		this.lineMap = lineMap;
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
	public String getUnitWord() {
		return unitWord;
	}
	public void setUnitWord(String unitWord) {
		this.unitWord = unitWord;
	}
	public void setBgImageObj(JfcBgImageObj bgImageObj) {
		this.bgImageObj = bgImageObj;
	}
	public JfcBgImageObj getBgImageObj() {
		return bgImageObj;
	}
	public void setLastColumnColor(Color lastColumnColor) {
		this.lastColumnColor = lastColumnColor;
	}
	public Color getLastColumnColor() {
		return lastColumnColor;
	}
	public Double getLastColumnShapeScale() {
		return lastColumnShapeScale;
	}
	public void setLastColumnShapeScale(Double lastColumnShapeScale) {
		this.lastColumnShapeScale = lastColumnShapeScale;
	}
	/**
	 * Falls back to true when the field is null, so this getter never returns null: after
	 * setIsLastOneChange(null), getIsLastOneChange() returns true.
	 */
	public Boolean getIsLastOneChange(){
		if(this.isLastOneChange == null)
			return true;
		return isLastOneChange;
	}
	public void setIsLastOneChange(Boolean isLastOneChange){
		this.isLastOneChange = isLastOneChange;
	}
	
	
}
