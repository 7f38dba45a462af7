/*
 * Serializable settings for a single curve line: display name, width, colour, data id and type, a
 * date, a period and a sampling-point count. EmbedCurvePropertiesPanel.getDefaultPorperties fills
 * two of these and puts them in CurvePorperties' line list.
 */
package chart.embeddablepanel.curve.curveNew.model;

import java.awt.Color;
import java.io.Serializable;
import java.util.Date;

/**
 * dataset 属性
 * 
 */
public class CurveDataset implements Serializable {

	private static final long serialVersionUID = -4660881379755977606L;
	/**
	 * 线名称
	 */
	private String lineName;
	/**
	 * 线宽
	 */
	private int lineWidth;
	/**
	 * 颜色
	 */
	private Color lineColor;
	/**
	 * 数据id
	 */
	private String curveId;
	/**
	 * 数据类型名称
	 */
	private String curveTypeName;
	/**
	 * 数据类型
	 */
	private String curveType;

	/**
	 * The defaults set this to the moment they were built. Otherwise it stays null.
	 */
	private Date day_of_month;

	/**
	 * Starts at 0. The shown defaults never change it.
	 */
	private int period = 0;
	
	/**
	 * 数据点采样点
	 */
	private int samplingPoint = 5;

	/**
	 * The field starts at 5, which is the same value the defaults set explicitly. lineWidth has no
	 * initialiser, so it is 0 until set.
	 */
	public int getSamplingPoint() {
		return samplingPoint;
	}

	public void setSamplingPoint(int samplingPoint) {
		this.samplingPoint = samplingPoint;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public String getCurveId() {
		return curveId;
	}

	public void setCurveId(String curveId) {
		this.curveId = curveId;
	}

	public String getCurveType() {
		return curveType;
	}

	public void setCurveType(String curveType) {
		this.curveType = curveType;
	}

	public String getCurveTypeName() {
		return curveTypeName;
	}

	public void setCurveTypeName(String curveTypeName) {
		this.curveTypeName = curveTypeName;
	}

	public Date getDay_of_month() {
		return day_of_month;
	}

	public void setDay_of_month(Date day_of_month) {
		this.day_of_month = day_of_month;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
