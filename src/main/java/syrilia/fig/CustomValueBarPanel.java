/*
 * Paints a gradient bar whose length follows the current value read as a percentage, with the
 * value printed at the centre. The caller pushes in the colours and limits. The panel only stores
 * the two limits so the caller can read them back. The change flag chooses between a two-colour
 * gradient and a single colour.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * 表格单元格中的数值条：按当前值(百分数)画出相应长度的渐变色条，中间写出数值。
 * 变色打开时色条从颜色1渐变到颜色2(由使用者按限值分段选定)，否则为单色(颜色1)。
 */
public class CustomValueBarPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private int w = 100;

	private int h = 20;

	private double currentValue = 0;

	private boolean changeBarCr = false;

	// 分段限值
	private double limitValue1 = 0;

	private double limitValue2 = 0;

	private Color barColor1 = Color.green;

	private Color barColor2 = Color.green;

	public CustomValueBarPanel() {
		// Only the foreground is set. The background comes from the look and feel and is painted
		// by super.paintComponent.
		setForeground(Color.white);
	}

	/**
	 * Only the preferred size is updated; the actual size is left to the layout.
	 */
	public void setW(int w) {
		this.w = w;
		setPreferredSize(new Dimension(w, h));
	}

	public void setH(int h) {
		this.h = h;
		setPreferredSize(new Dimension(w, h));
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public void setChangeBarCr(boolean changeBarCr) {
		this.changeBarCr = changeBarCr;
	}

	public void setLimitValue1(double limitValue1) {
		this.limitValue1 = limitValue1;
	}

	public double getLimitValue1() {
		return limitValue1;
	}

	public void setLimitValue2(double limitValue2) {
		this.limitValue2 = limitValue2;
	}

	public double getLimitValue2() {
		return limitValue2;
	}

	public void setBarColor1(Color barColor1) {
		this.barColor1 = barColor1;
	}

	public void setBarColor2(Color barColor2) {
		this.barColor2 = barColor2;
	}

	protected void paintComponent(Graphics g) {
		// Repaints the background so that an earlier, longer bar does not show through.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// 色条最长为单元格宽度，超过100%时画满
		double ratio = Math.min(Math.abs(currentValue), 100) / 100;
		// Example: w 100 and a value of 62.5 give (int)(96 * 0.625) = 60 pixels.
		int barWidth = (int) ((w - 4) * ratio);
		Color end = changeBarCr ? barColor2 : barColor1;
		// Nothing is filled when the bar has no width or either colour is null.
		if (barColor1 != null && end != null && barWidth > 0) {
			// The gradient spans the bar's own length, so the end colour always reaches the bar's
			// right tip, whatever the value.
			g2.setPaint(new GradientPaint(2, 0, barColor1, 2 + barWidth, 0, end));
			g2.fillRect(2, 3, barWidth, Math.max(h - 6, 1));
		}
		// The text shows the signed value without the cap, so 150 prints as 150.00% over a full
		// bar.
		String text = new DecimalFormat("0.00").format(currentValue) + "%";
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(getForeground());
		g2.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
