/*
 * Paints a percentage value as a filled bar inside fixed w by h bounds, with the number centred
 * over it. The setters only store values and do not repaint, so a new value shows on the next
 * paint. Subclasses can change the colour rule and the text by overriding getCurrentBarColor and
 * getValueText.
 */
package syrilia.browser.infopanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * 表格单元格中的百分比条：按当前值（百分数）画出长度相应的色条，并在中间写出数值。
 * 打开变色后，色条颜色按两个限值分段：不超过限值1为绿色，不超过限值2为黄色，其余为红色。
 */
public class DegreeValuePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected int w = 100;

	protected int h = 20;

	/** 当前值，百分数 */
	protected double currentValue = 0;

	protected Color barColor = Color.green;

	/** 是否按限值改变色条颜色 */
	protected boolean changeBarCr = false;

	protected double limitValue1 = 80;

	protected double limitValue2 = 100;

	public DegreeValuePanel() {
		setBackground(new Color(32, 32, 32));
		setForeground(Color.white);
	}

	/**
	 * Also sets the size and preferred size, because painting uses w and h rather than the
	 * component's actual size.
	 */
	public void setW(int w) {
		this.w = w;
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

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public void setChangeBarCr(boolean changeBarCr) {
		this.changeBarCr = changeBarCr;
	}

	public void setLimitValue1(double limitValue1) {
		this.limitValue1 = limitValue1;
	}

	public void setLimitValue2(double limitValue2) {
		this.limitValue2 = limitValue2;
	}

	/**
	 * 当前值对应的色条颜色。
	 */
	protected Color getCurrentBarColor() {
		if (!changeBarCr) {
			return barColor;
		}
		// Uses the magnitude, so with limits 80 and 100 a value of -90 is yellow, the same as 90.
		double v = Math.abs(currentValue);
		if (v <= limitValue1) {
			return Color.green;
		}
		if (v <= limitValue2) {
			return Color.yellow;
		}
		return Color.red;
	}

	/**
	 * 色条右边写出的文字。
	 */
	protected String getValueText() {
		return new DecimalFormat("0.00").format(currentValue) + "%";
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		// 色条最长为单元格宽度，超过 100% 时画满
		double ratio = Math.min(Math.abs(currentValue), 100) / 100;
		int barWidth = (int) ((w - 4) * ratio);
		g.setColor(getCurrentBarColor());
		g.fillRect(2, 3, barWidth, Math.max(h - 6, 1));
		String text = getValueText();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		// Putting the baseline at (h + ascent - descent) / 2 centres the text vertically.
		g.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
