/*
 * Mutable Serializable pair of a series name and a colour; both stay null until their setters are
 * called.
 */
package chart.embeddablepanel.bubble1.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 一个气泡系列：名称(与数据源第三列匹配)和颜色
 */
public class BubbleDataset implements Serializable {

	private static final long serialVersionUID = 7330925622185520613L;

	private String name;

	private Color color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
