/*
 * Adds two more thresholds to the inherited bar and picks one of five colours from the absolute
 * current value. When the inherited change flag is off, the plain inherited bar colour is used
 * instead.
 */
package syrilia.browser.infopanel;

import java.awt.Color;

/**
 * 冀北的负载率条：按四个限值分五段着色，低于限值1为青色（轻载），不超过限值2为绿色，
 * 不超过限值3为黄色，不超过限值4为橙色，其余为红色。
 */
public class JBDegreeValuePanel extends DegreeValuePanel {

	private static final long serialVersionUID = 1L;

	private double limitValue3 = 100;

	private double limitValue4 = 100;

	public void setLimitValue3(double limitValue3) {
		this.limitValue3 = limitValue3;
	}

	public void setLimitValue4(double limitValue4) {
		this.limitValue4 = limitValue4;
	}

	protected Color getCurrentBarColor() {
		if (!changeBarCr) {
			return barColor;
		}
		// Negative values are banded by their size. With limits 30, 80, 100 and 120, a value of
		// -90 is yellow.
		double v = Math.abs(currentValue);
		// Only this test is strict, so a value equal to limit 1 counts as green. The later tests
		// include their limit.
		if (v < limitValue1) {
			return Color.cyan;
		}
		if (v <= limitValue2) {
			return Color.green;
		}
		if (v <= limitValue3) {
			return Color.yellow;
		}
		if (v <= limitValue4) {
			return Color.orange;
		}
		return Color.red;
	}
}
