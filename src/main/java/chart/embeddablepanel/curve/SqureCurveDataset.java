/*
 * Serializable bean holding one curve's display settings (name, colour, type, id, a type value and
 * a statistics period); every accessor reads or writes its field directly, with no checks.
 */
package chart.embeddablepanel.curve;

import java.awt.Color;
import java.io.Serializable;

public class SqureCurveDataset implements Serializable {
	private static final long serialVersionUID = -4015775018791297593L;

	public String getCurveTypeValue() {
		return curveTypeValue;
	}

	public void setCurveTypeValue(String curveTypeValue) {
		this.curveTypeValue = curveTypeValue;
	}



	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	/**
	 * Defaults: name and curveTypeValue start null, the colour starts white, and period stays 0
	 * until setPeriod is called.
	 */
	private String name = null; // 曲线名称
	private Color color = Color.WHITE; // 曲线颜色

	private String curveType = "石狮"; // 曲线类型
	private String curveId ="DefaultlineID"; // 曲线ID
	private String curveTypeValue;
	private int period;//统计周期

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
