/*
 * Serializable holder built once with a name and two colours. Only the two colours can be read
 * back, and no field can change after construction.
 */
package chart.embeddablepanel.bar.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 一种能源的名称和它的柱子两侧(渐变起止)颜色
 */
public class HorizontalDataSet implements Serializable {

	private static final long serialVersionUID = -5398706218311584427L;

	private String name;

	private Color colorA;

	private Color colorB;

	public HorizontalDataSet(String name, Color colorA, Color colorB) {
		this.name = name;
		this.colorA = colorA;
		this.colorB = colorB;
	}

	public Color getColorA() {
		return colorA;
	}

	public Color getColorB() {
		return colorB;
	}
}
