/*
 * Holds every setting of the increase curve as a serializable value object: background, line
 * styles keyed by curve name, fonts and colours for legend, unit and completion labels, their
 * visibility flags, unit text and query text. It has only plain accessors, with no validation or
 * copying. The flags are Boolean wrappers, so null means unset, which UIpanel.initData checks
 * before touching a checkbox.
 */
package chart.embeddablepanel.curve.inscrease.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Map;

public class IncreaseCurveProperties extends FontAndColorSkinProperties implements Serializable{

    private static final long serialVersionUID = 8500294932841466583L;
    /**
     * A fresh entity shows this colour until UIpanel.applyData overwrites it with the combo box
     * selection.
     */
    private Color background = new Color(12, 78, 110);//默认背景色
    /**
     * Null until set; DataPanel.initData iterates its keys, so a map must be present before an
     * entity reaches that panel.
     */
    private Map<String, IncreaseCurveDataSet> lineMap;
    private Font legendFont;
    private Color legendColor;
    private Font unitFont;
    private Color unitColor;
    /**
     * Left null, these make UIpanel.initData keep the checkbox's current state instead of forcing
     * a value.
     */
    private Boolean showLegendWord;
    private Boolean showUnitWord;
    private String unitWord;
    
    private Boolean showMarked;//是否显示完成情况
    private Font markedFont;//完成情况字体
    private Color markedColor;//完成情况字体颜色
    
    //查询条件
    
    private String sql = "select t.kvlevel,t.sdate,t.stcapacity from EMS.SYSCONFIG.STLN t where t.ddate>=to_date('2002-1-1','YYYY-mm-dd') and t.ddate<=to_date('2011-1-1','YYYY-mm-dd')";
    
    public Boolean getShowMarked() {
        return showMarked;
    }

    public void setShowMarked(Boolean showMarked) {
        this.showMarked = showMarked;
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
     * Returns the live map, so callers that change it change this object too.
     */
    public Map<String, IncreaseCurveDataSet> getLineMap() {
        return lineMap;
    }

    /**
     * Stores the reference as given; DataPanel passes back the same map it edited.
     */
    public void setLineMap(Map<String, IncreaseCurveDataSet> lineMap) {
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
