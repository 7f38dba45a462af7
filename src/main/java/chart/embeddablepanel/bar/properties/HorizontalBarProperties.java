/*
 * Holds the display settings for a horizontal bar chart panel, adding to the font, colour and skin
 * settings it inherits from FontAndColorSkinProperties. The constructor fills a default year list
 * and a matching year-to-colour map. Everything else is getter/setter pairs over fields with fixed
 * defaults. The class is Serializable, so a configured instance can be written out with all its
 * settings.
 */
package chart.embeddablepanel.bar.properties;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class HorizontalBarProperties extends FontAndColorSkinProperties implements Serializable {

    private static final long serialVersionUID = -8368122912654807042L;

    /**
     * The toggles default to true. Because they are Boolean wrappers, the setters accept null and
     * the is-methods return it unchanged.
     */
    private Boolean legendButton = true;
    private Boolean unitButton = true;
    private Boolean markedButton = true;

    /**
     * The fonts, colours and unit text have no default and stay null until their setter is called.
     */
    private Font legendFont;
    private Font unitFont;
    private Font markedFont;

    private Color legendColor;
    private Color unitColor;
    private Color markedColor;

    private String unitText;
    /**
     * The year list and colour map start with the same five year keys, so each listed year has a
     * colour. The setters replace either one alone, so nothing keeps them in step afterwards.
     */
    private Vector<String> yearListData;
    private HashMap<String, Color> yearColorMap;

    //sql
    private String sql = "SELECT T.SDATE AS SDATE,T.WATER+T.FIRE+T.LNG+T.NUCLEAR AS SUMFROM FROM EMS.SYSCONFIG.PLANTDATA T WHERE T.FLAG = '1' ORDER BY T.SDATE DESC";

    //Color
    private Color backgroundColor = null;

    /**
     * The defaults run from 800 to 2000 with a unit of 400. The setters do no checking, so a
     * minimum above the maximum, a zero unit or null is stored as given.
     */
    private Double maxValue = 2000.0;
    private Double minValue = 800.0;
    private Double unitValue = 400.0;


    /**
     * Each init method also assigns the field itself, so the assignments here store the same
     * object again.
     */
    public HorizontalBarProperties() {
        yearListData = initListData();
        yearColorMap = initColorMap();
    }

    /**
     * Builds a new HashMap keyed by four-digit year strings, with one fixed RGB colour for each
     * year from 2007 to 2011.
     */
    private HashMap<String, Color> initColorMap() {
        yearColorMap = new HashMap<String, Color>();
        yearColorMap.put("2007", new Color(253, 119, 159));
        yearColorMap.put("2008", new Color(49, 192, 33));
        yearColorMap.put("2009", new Color(188, 150, 18));
        yearColorMap.put("2010", new Color(37, 202, 250));
        yearColorMap.put("2011", new Color(166, 67, 38));
        return yearColorMap;
    }

    /**
     * Adds the years in ascending order from 2007 to 2011, and the Vector keeps that insertion
     * order.
     */
    private Vector<String> initListData() {
        yearListData = new Vector<String>();
        yearListData.add("2007");
        yearListData.add("2008");
        yearListData.add("2009");
        yearListData.add("2010");
        yearListData.add("2011");
        return yearListData;
    }

    /**
     * Returns the live Vector rather than a copy, so a caller's changes alter this object's state.
     */
    public Vector<String> getYearListData() {
        return yearListData;
    }

    public void setYearListData(Vector<String> yearListData) {
        this.yearListData = yearListData;
    }

    /**
     * Returns the live map rather than a copy, so adding or removing a year here changes the
     * stored colours directly.
     */
    public HashMap<String, Color> getYearColorMap() {
        return yearColorMap;
    }

    public void setYearColorMap(HashMap<String, Color> yearColorMap) {
        this.yearColorMap = yearColorMap;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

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
}
