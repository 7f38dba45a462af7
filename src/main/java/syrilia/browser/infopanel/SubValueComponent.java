/*
 * Paints a bar whose length is the size of the current value, read as a percentage. Its colour
 * comes from a sign flag the caller supplies, and a caption is centred over it. The bar length and
 * the caption are set separately, so the text is not derived from the bar.
 */
package syrilia.browser.infopanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * 差值条：色条长度为当前值（百分数），差值不小于 0 时为红色，小于 0 时为绿色，中间写出差值文字。
 */
public class SubValueComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private int w = 100;

	private int h = 20;

	private double currentValue = 0;

	private String word = "";

	/** 差值是否不小于 0 */
	private boolean valueFlg = true;

	public SubValueComponent() {
		setBackground(new Color(32, 32, 32));
		setForeground(Color.white);
	}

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

	public void setWord(String word) {
		this.word = word;
	}

	public void setValueFlg(boolean valueFlg) {
		this.valueFlg = valueFlg;
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		// Capped at 100. Example: w 100 and a value of -30 give 96 * 30 / 100 = 28.8, which the
		// cast cuts to 28 pixels.
		int barWidth = (int) ((w - 4) * Math.min(Math.abs(currentValue), 100) / 100);
		g.setColor(valueFlg ? Color.red : Color.green);
		// Leaves a 3-pixel margin at top and bottom, but the bar is never less than 1 pixel tall.
		g.fillRect(2, 3, barWidth, Math.max(h - 6, 1));
		// A null caption is drawn as empty text.
		String text = word == null ? "" : word;
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		g.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
