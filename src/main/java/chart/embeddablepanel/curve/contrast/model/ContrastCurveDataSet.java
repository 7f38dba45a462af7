/*
 * Serializable settings for one curve: the ID of the data it draws and how it is painted. A new
 * instance has no ID, is white and is 1 pixel wide until the setters change it.
 */
package chart.embeddablepanel.curve.contrast.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 一条曲线的数据ID和显示属性：颜色、线宽
 */
public class ContrastCurveDataSet implements Serializable {

	private static final long serialVersionUID = -3917620541262081533L;

	/**
	 * 曲线数据ID
	 */
	private String id;

	/**
	 * 曲线颜色
	 */
	private Color lineColor = Color.white;

	/**
	 * 线宽(像素)
	 */
	private double width = 1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}
}
