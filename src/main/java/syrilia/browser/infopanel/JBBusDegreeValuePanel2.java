/*
 * Chooses the bar colour by how far the value lies from 100, not by how large the value is.
 */
package syrilia.browser.infopanel;

import java.awt.Color;

/**
 * 冀北母线平衡率条：平衡率偏离 100% 越多色条越短，偏差不超过 1% 为绿色，不超过 2% 为黄色，其余为红色。
 */
public class JBBusDegreeValuePanel2 extends DegreeValuePanel {

	private static final long serialVersionUID = 1L;

	protected Color getCurrentBarColor() {
		// Example: a value of 98.5 gives a deviation of 1.5, which is in the yellow band.
		double deviation = Math.abs(100 - currentValue);
		if (deviation <= 1) {
			return Color.green;
		}
		if (deviation <= 2) {
			return Color.yellow;
		}
		return Color.red;
	}
}
