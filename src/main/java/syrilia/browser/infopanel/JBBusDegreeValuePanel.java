/*
 * Turns on the inherited colour change and sets the two inherited thresholds to 80 and 100, once,
 * when the panel is built.
 */
package syrilia.browser.infopanel;

/**
 * 冀北断面运行状况条：负载率不超过 80% 为绿色，不超过 100% 为黄色，超过为红色。
 */
public class JBBusDegreeValuePanel extends DegreeValuePanel {

	private static final long serialVersionUID = 1L;

	public JBBusDegreeValuePanel() {
		setChangeBarCr(true);
		setLimitValue1(80);
		setLimitValue2(100);
	}
}
