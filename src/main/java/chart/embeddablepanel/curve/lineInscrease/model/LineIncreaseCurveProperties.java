/*
 * Serializable settings holder for the line-increase chart: background colour, named curve
 * datasets, font, colour and visibility settings for the legend, unit and marked texts, the unit
 * text, and a query string. Setters store the references they are given, and getters return them
 * without copying or checking. Only background and sql start non-null. Every other field starts
 * null, and UIpanel.initData reads a null as "leave the widget unchanged". UIpanel writes the
 * appearance fields and DataPanel writes lineMap and sql.
 */
package chart.embeddablepanel.curve.lineInscrease.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Map;

public class LineIncreaseCurveProperties extends FontAndColorSkinProperties implements Serializable {
	/**
	 * Fixed, so that serialized instances can still be read after compatible changes to the class.
	 */
	private static final long serialVersionUID = 8500294932841466583L;
	
	/**
	 * Initial colour, kept unless UIpanel.applyData overwrites it with the combo box selection.
	 */
	private Color background = new Color(0x0c, 0x4e, 0x6e);// 背景色
    
    /**
     * Keys are curve names and values hold each curve's colour and width. DataPanel.initData
     * iterates this map, so it must be non-null before a model reaches that tab.
     */
    private Map<String, LineIncreaseCurveDataSet> lineMap;
    
    private Font legendFont;
    
    private Color legendColor;
    
    private Font unitFont;
    
    private Color unitColor;
    
    /**
     * 是否显示线条名称
     */
    private Boolean showLegendWord;
    
    /**
     * 是否显示单位
     */
    private Boolean showUnitWord;
    
    /**
     * 单位
     */
    private String unitWord;

    private Font markedFont;
    private Color markedColor;
	
	/**
     * 是否显示标注文字
     */
    private Boolean showMarkedWord;
    
	public void setShowMarkedWord(Boolean showMarkedWord) {
		this.showMarkedWord = showMarkedWord;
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

	public Boolean getShowMarkedWord() {
		return showMarkedWord;
	}
	
    /**
     * 全局sql语句
     */
    private String sql="select t.kvlevel,t.sdate,t.lnlength from EMS.SYSCONFIG.STLN t where t.ddate>=to_date('2002-1-1','YYYY-mm-dd') and t.ddate<=to_date('2011-1-1','YYYY-mm-dd')";

	/**
	 * Returns the query set by the field initializer until setSql replaces it. DataPanel shows it
	 * in its text area and writes back the trimmed text.
	 */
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

	/**
	 * Returns the live map, so changes made by callers, as DataPanel makes, change this object
	 * directly.
	 */
	public Map<String, LineIncreaseCurveDataSet> getLineMap() {
    	return lineMap;
    }

	
	public void setLineMap(Map<String, LineIncreaseCurveDataSet> lineMap) {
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
}
