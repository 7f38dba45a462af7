/*
 * A number paired with the label of the unit it was entered in. Both are fixed at construction,
 * and nothing here converts between units.
 */
package syrilia.fig.configFor3D_curve;

/**
 * A time value in seconds together with the unit it was entered in ("小时", "分钟" or "秒").
 */
public class value_unit {
	private double value;

	private String unit;

	public value_unit(double value, String unit) {
		this.value = value;
		this.unit = unit;
	}

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
