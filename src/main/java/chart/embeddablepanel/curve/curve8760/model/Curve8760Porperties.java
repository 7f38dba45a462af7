/*
 * Serializable value object holding one curve chart's look and data source: background, unit label
 * font, colour and text, y-axis range and tick step, line style, marker mode and the query text.
 * UIPanel and DataPanel each read and write separate subsets of these fields through the
 * accessors. Fields with initializers give a new instance usable defaults. The unit fields start
 * null, and UIPanel.initData leaves its widgets unchanged when they are null.
 */
package chart.embeddablepanel.curve.curve8760.model;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

public class Curve8760Porperties extends FontAndColorSkinProperties implements Serializable {

	private static final long serialVersionUID = 8820817761451502605L;

	private Color backgroundColor = new Color(12, 78, 110);

	private Font unitFont;
	private String unitText;
	private Color unitColor;
	private Boolean showUnitWord;
	
	/**
	 * Default axis runs from 0 to 10000 with a step of 2000, which gives (10000 - 0) / 2000 = 5
	 * steps across the range.
	 */
	private Integer yMaxValue=10000;
	private Integer yMinValue=0;
	private Integer yUnit=2000;
	private Integer lineWidth=2;
	
	private Color lineColor=Color.red;
	/**
	 * Both flags are Boolean wrappers, but UIPanel unboxes them into radio button states, so a
	 * null would throw there. The defaults select the data-line option.
	 */
	private Boolean toolTipFlag=false;
	private Boolean dataLineFlag=true;
	
	/**
	 * Default query shown in the DataPanel text area; on apply it is replaced by whatever text the
	 * user leaves there.
	 */
	private String 	sql="select t.v00,t.v01,t.v02,t.v03,t.v04,t.v05,t.v06,t.v07,t.v08,t.v09,t.v10,t.v11,t.v12,t.v13,t.v14,t.v15,t.v16,t.v17,t.v18,t.v19,t.v20,t.v21,t.v22,t.v23 from EMS.SYSCONFIG.TB_YD t";
	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Boolean isToolTipFlag() {
		return toolTipFlag;
	}

	public void setToolTipFlag(Boolean toolTipFlag) {
		this.toolTipFlag = toolTipFlag;
	}

	public Boolean isDataLineFlag() {
		return dataLineFlag;
	}

	public void setDataLineFlag(Boolean dataLineFlag) {
		this.dataLineFlag = dataLineFlag;
	}

	public Integer getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Integer lineWidth) {
		this.lineWidth = lineWidth;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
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

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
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
