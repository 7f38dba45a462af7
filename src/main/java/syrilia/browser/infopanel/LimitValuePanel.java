/*
 * Paints a horizontal bar, a white mark and a centred percentage. The bar's length is the current
 * value as a share of the limit, and the mark sits at the plan value's share. All values come in
 * through setters and are only read while painting. The caller picks red or green through the
 * over-limit flag; the panel does not compare the values itself.
 */
package syrilia.browser.infopanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * 断面运行状况条：色条长度为当前值占限值的比例，计划值处画一条竖线。越限时色条为红色，否则为绿色。
 */
public class LimitValuePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private int w = 100;

	private int h = 20;

	private double currentValue = 0;

	private double limitValue = 0;

	private double planValue = 0;

	private boolean overLimit = false;

	public LimitValuePanel() {
		setBackground(new Color(32, 32, 32));
		setForeground(Color.white);
	}

	public void setW(int w) {
		this.w = w;
		// The actual size and the preferred size are kept in step, so the layout and the paint
		// code use the same width and height.
		setSize(w, h);
		setPreferredSize(new Dimension(w, h));
	}

	public void setH(int h) {
		this.h = h;
		setSize(w, h);
		setPreferredSize(new Dimension(w, h));
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public void setLimitValue(double limitValue) {
		this.limitValue = limitValue;
	}

	public void setPlanValue(double planValue) {
		this.planValue = planValue;
	}

	public void setOverLimit(boolean overLimit) {
		this.overLimit = overLimit;
	}

	/** 数值占限值的比例，限值为 0 时为 0 */
	private double ratioOf(double value) {
		// Guards the division. A limit of zero puts both the bar and the plan mark at the left
		// edge.
		if (limitValue == 0) {
			return 0;
		}
		// Capped at 1 so the bar never runs past the inner width. Example: 120 against a limit of
		// 100 gives 1.2, which is drawn as 1.
		return Math.min(Math.abs(value / limitValue), 1);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		// The inner width leaves a 2-pixel margin on each side. Example: w 100, value 50 and limit
		// 200 give 96 * 0.25 = 24 pixels.
		int barWidth = (int) ((w - 4) * ratioOf(currentValue));
		g.setColor(overLimit ? Color.red : Color.green);
		g.fillRect(2, 3, barWidth, Math.max(h - 6, 1));
		int planX = 2 + (int) ((w - 4) * ratioOf(planValue));
		g.setColor(Color.white);
		g.drawLine(planX, 1, planX, h - 2);
		// The text is not capped, so 120 against 100 reads 120.00% while the bar stays full.
		String text = limitValue == 0 ? "" : new DecimalFormat("0.00").format(Math.abs(currentValue / limitValue) * 100) + "%";
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		g.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
