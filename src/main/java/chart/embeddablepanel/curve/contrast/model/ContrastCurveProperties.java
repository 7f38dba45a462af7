/*
 * Serializable settings bean for the contrast-curve chart. It extends the shared font-and-colour
 * skin properties with a background colour, per-curve datasets keyed by name, and text styles for
 * the legend, unit and peak/valley labels. It also holds the y-axis range and unit, the peak and
 * valley marker colours, and a query string. Only the background, y-axis values, marker colours
 * and query get defaults; every other field stays null until set.
 */
package chart.embeddablepanel.curve.contrast.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Map;

/**
 * 功能：曲线对比图属性类
 */
public class ContrastCurveProperties extends FontAndColorSkinProperties implements Serializable {

	private static final long serialVersionUID = 8500294932841466583L;

	
	private Color background = new Color(12, 78, 110); // 背景色
    /**
     * Keyed by curve name; iteration order is whatever the supplied map gives, and the field stays
     * null until setLineMap is called.
     */
    private Map<String, ContrastCurveDataSet> lineMap;

    private Font legendFont;   //曲线名称字体
    private Color legendColor;  //曲线名称字体颜色
    private Font unitFont;  //单位字体
    private Color unitColor;  //单位字体颜色
    private Font markedFont;  //峰.谷值字体
    private Color markedColor;  //峰.谷值颜色

    /**
     * Boxed Booleans, so null (never set) is distinct from false.
     */
    private Boolean showLegendWord; //显示曲线名字
    private Boolean showUnitWord; // 显示单位
    private String unitWord; // 单位

    /**
     * Boxed, so the setters accept null and a getter can return it.
     */
    private Integer yMaxValue;
    private Integer yMinValue;
    private Integer yUnit;

    private Color positiveMarkedColor; //峰的标示色
    private Color negativeMarkedColor; //谷的标示色
    
	/**
	 * Default query; DataPanel shows it in its text area and stores the trimmed, edited text back
	 * through setSql.
	 */
	private String sql = "select t.sdate,t.water,t.wind,t.lng from EMS.SYSCONFIG.PLANTDATA t where t.flag='0' and t.ddate>=to_date('2007-1-1','YYYY-mm-dd') and t.ddate<=to_date('2011-1-1','YYYY-mm-dd')"; // sql查询语句	

	
	/**
	 * Sets the y-axis defaults to max 20000, min 0 and unit 5000, with red for peaks and green for
	 * valleys; fonts, text colours and flags are left unset.
	 */
	public ContrastCurveProperties() {
		super();
		this.yMaxValue=20000;
		this.yMinValue=0;
		this.yUnit=5000;
		this.positiveMarkedColor = Color.red;
		this.negativeMarkedColor = Color.green;

	}
	


	public  Color getPositiveMarkedColor() {
		return positiveMarkedColor;
	}

	public void setPositiveMarkedColor(Color positiveMarkedColor) {
		this.positiveMarkedColor = positiveMarkedColor;
	}

	public Color getNegativeMarkedColor() {
		return negativeMarkedColor;
	}

	public void setNegativeMarkedColor(Color negativeMarkedColor) {
		this.negativeMarkedColor = negativeMarkedColor;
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
	 * Returns the map itself, so edits made through it, as DataPanel's add, delete and apply do,
	 * change this object.
	 */
	public Map<String, ContrastCurveDataSet> getLineMap() {
		return lineMap;
	}

	public void setLineMap(Map<String, ContrastCurveDataSet> lineMap) {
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

	/**
	 * Returns null when the flag was never set; unboxing that directly would throw a
	 * NullPointerException.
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

	public String getUnitWord() {
		return unitWord;
	}

	public void setUnitWord(String unitWord) {
		this.unitWord = unitWord;
	}

}
