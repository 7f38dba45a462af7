/*
 * Paints a horizontal deviation bar for a value whose nominal level is 1.0. The result has three
 * layers: a background fill, a bar whose length and color depend on how far the value is from 1.0,
 * and a gradient vertical line at 65% of the width marking the nominal length. paint draws them in
 * that order so the marker stays on top. All three use the width and height given to the
 * constructor, not the component's current size.
 */
package syrilia.browser.infopanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * 直控监视条面板.
 */
public class DirectControlMonitoringBarPanel extends JPanel {

	private static final long serialVersionUID = -2536585146725473285L;
	/**
	 * Drawing size in pixels fixed at construction; painting ignores later resizing.
	 */
	private int w = 0;
	private int h = 0;
	private Color bc = Color.black;
	private double value = 100.00;
	/**
	 * Vertical inset kept above and below both the bar and the marker line.
	 */
	private int barHightGap = 0;

	public DirectControlMonitoringBarPanel(int width, int height, Color color, String value1,
			int barHightGapValue) {
		w = width;
		h = height;
		bc = color;
		// value1 must parse as a double, otherwise NumberFormatException is thrown here.
		value = Double.parseDouble(value1);
		barHightGap = barHightGapValue;
	}

	/**
	 * Overrides paint without calling super, so everything visible comes from the three helpers.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		drawBackground(g2);
		drawBar(g2);
		drawLine(g2);

	}

	// 绘制中间的那条线
	private void drawLine(Graphics2D g2) {
		// Same 0.65 * w as the green bar's length, so a value within 0.1 of 1.0 ends exactly on
		// this line.
		double pointPositionX = w * 0.65;

		double pointPositionStartY = barHightGap + 1;// 绘制起始位置
		double pointPositionEndY = h - barHightGap - 1; // 绘制结束位置
		float[] miniDist = new float[] { 0.00f, 0.2f, 0.7f, 1f };
		Color[] miniColors = new Color[] { new Color(168, 188, 247),
				new Color(137, 161, 255), new Color(58, 102, 253), new Color(67, 104, 219) };
		g2.setPaint(new LinearGradientPaint(new Point2D.Double(pointPositionX,
				pointPositionStartY), new Point2D.Double(pointPositionX, pointPositionEndY),
				miniDist, miniColors));
		g2.setStroke(new BasicStroke(2f));
		g2.drawLine((int) pointPositionX, (int) pointPositionStartY, (int) pointPositionX,
				(int) (pointPositionEndY));

	}

	// 绘制线柱
	private void drawBar(Graphics2D g2) {
		// Locale.ROOT with no grouping gives a plain '.'-decimal string that Double.parseDouble
		// reads back, rounding the deviation to three decimals. Example: 1.2 - 1.0 is
		// 0.19999999999999996 in binary, rounded to 0.2 so it counts as red; 1.15 gives 0.15,
		// yellow, width 0.70w, or 70 px for w = 100; 0.75 gives -0.25, red, 55 px.
		NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(3);
		double tempValue = Double
				.parseDouble(nf.format(value - 1.0));
		float[] miniDist = new float[] { 0.00f, 0.2f, 0.7f, 1f };
		Color[] miniColors;
		int width;
		int height = h - 2 * barHightGap;
		int tempY = barHightGap;
		// With h = 0 both the top and the height become 0, so fillRect draws nothing.
		if (h == 0) {
			tempY = 0;
			height = 0;
		}
		// Both gradient points share x = w, so the color changes only vertically.
		java.awt.geom.Point2D.Double start = new java.awt.geom.Point2D.Double(w, tempY); // 开始位置
		java.awt.geom.Point2D.Double end = new java.awt.geom.Point2D.Double(w, height); // 结束位置
		// 偏差达到0.2为红色，达到0.1为黄色，否则为绿色
		if (tempValue <= -0.2 || tempValue >= 0.2) {
			// Red bars end 0.1w past or short of the marker and yellow bars 0.05w, so the bar's
			// end shows the direction of the deviation.
			if (tempValue <= -0.2) {
				width = (int) (w * 0.65 - (w * 0.1));
			} else {
				width = (int) (w * 0.65 + (w * 0.1));
			}

			miniColors = new Color[] { new Color(231, 20, 10), new Color(255, 147, 147),
					new Color(254, 18, 12), new Color(232, 0, 0) };
			g2.setPaint(new LinearGradientPaint(start, end, miniDist, miniColors));

		} else if (tempValue >= 0.1 || tempValue <= -0.1) {
			if (tempValue <= -0.1) {
				width = (int) (w * 0.65 - (w * 0.05));
			} else {
				width = (int) (w * 0.65 + (w * 0.05));
			}
			miniColors = new Color[] { new Color(250, 238, 40), new Color(252, 246, 170),
					new Color(220, 184, 02), new Color(196, 143, 01) };
			g2.setPaint(new LinearGradientPaint(start, end, miniDist, miniColors));

		} else {
			width = (int) (w * 0.65);
			miniColors = new Color[] { new Color(65, 144, 27), new Color(183, 212, 168),
					new Color(57, 138, 17), new Color(48, 128, 9) };
			g2.setPaint(new LinearGradientPaint(start, end, miniDist, miniColors));
		}

		// The bar always starts at the left edge and spans the inset height.
		g2.fillRect(0, tempY, width, height);

	}

	// 绘制背景颜色
	private void drawBackground(Graphics2D g2) {
		g2.setPaint(bc); // 设置背景颜色
		g2.fillRect(0, 0, w, h); // 绘制到整个窗口
	}

}
