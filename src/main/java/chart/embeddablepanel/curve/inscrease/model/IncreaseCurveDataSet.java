/*
 * Mutable Serializable pair of line colour and width; until the setters run, a new instance draws
 * white at width 1.
 */
package chart.embeddablepanel.curve.inscrease.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 一条曲线的显示属性：颜色、线宽
 */
public class IncreaseCurveDataSet implements Serializable {

	private static final long serialVersionUID = 6081434307721845907L;

	/**
	 * 曲线颜色
	 */
	private Color lineColor = Color.white;

	/**
	 * 线宽(像素)
	 */
	private double width = 1;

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
