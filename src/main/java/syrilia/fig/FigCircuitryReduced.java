/*
 * Paints a FigCircuitry line in a color chosen by the range its percent value falls into. The
 * ranges are parsed once from a properties file into a static Vector shared by all instances.
 * getConfigInfo splits the "App_FigCircuitryReduced_Color" property on ";" into ColorConfig
 * entries of the form low//high//color. paint applies the color of the last matching range and
 * switches to a dashed stroke only when the dead, alarm and unack flags are all 1.
 */
package syrilia.fig;

import bsh.EvalError;
import bsh.Interpreter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import support.SystemConfig;

/**
 * <p>
 * 用于绘制展开式区划图上的线段，线的颜色按配置的百分比区间决定。
 * </p>
 */
public class FigCircuitryReduced extends FigCircuitry {
	private static final long serialVersionUID = 991010029339333L;
	// 电流
	private float percent = 0;

	// 故障
	private byte status_alarm = 0;

	// 未确认
	private byte status_unack = 0;

	// 本节点停电
	private byte topflag_dead = 0;

	// 配置信息
	private static Vector configInfo = null;

	public FigCircuitryReduced(long id, float sx, float sy, float ex, float ey,
			Color lineColor, float lineWidth, int lineType, OuterLink outerLink) {
		super(id, sx, sy, ex, ey, lineColor, lineWidth, lineType, outerLink);
		// Makes sure the shared ranges are loaded when the first instance is built.
		getConfigInfo();
	}

	/**
	 * The three-argument paint draws nothing.
	 */
	public void paint(Graphics g, float scale, Color transparentColor) {
		return;
	}

	public void paint(Graphics g, float scale) {
		Graphics2D g2d = prepareGraphics2D(g, scale);
		// All ranges are checked without a break, so with overlapping ranges the last match wins.
		// With no match, the color set by prepareGraphics2D stays.
		for (int i = 0; i < getConfigInfo().size(); i++) {
			ColorConfig colorConfig = (ColorConfig) getConfigInfo().get(i);
			if (colorConfig.isInRange(percent)) {
				g2d.setColor(colorConfig.getLineColor());
			}
		}
		// Each of the three flags must be exactly 1. Otherwise the stroke from prepareGraphics2D
		// is kept.
		if ((this.topflag_dead == 1) && (this.status_alarm == 1)
				&& (this.status_unack == 1)) {
			// The dash pattern alternates drawn and blank lengths 6,4,2,4,2,4 on a stroke 5 wide.
			float[] dash = { 6, 4, 2, 4, 2, 4 };
			BasicStroke dashedStroke = new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0);
			g2d.setStroke(dashedStroke);
		}

		paintLine(g2d);
		if (!getIsPaintStick())
			paintAnchor(g2d, getCirAnchorType());
		paintTag(g2d, g);
		paintChecking(g);
		paintWarning(g2d);
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public byte getStatus_alarm() {
		return status_alarm;
	}

	public void setStatus_alarm(byte status_alarm) {
		this.status_alarm = status_alarm;
	}

	public byte getStatus_unack() {
		return status_unack;
	}

	public void setStatus_unack(byte status_unack) {
		this.status_unack = status_unack;
	}

	public byte getTopflag_dead() {
		return topflag_dead;
	}

	public void setTopflag_dead(byte topflag_dead) {
		this.topflag_dead = topflag_dead;
	}

	public static Vector getConfigInfo() {
		// Parses only on the first call. Later calls return the same Vector, so changes to the
		// properties file after that are not seen.
		if (configInfo == null) {
			String line = SystemConfig
					.getConfigFileProperties("pro_PublicParamConfig.properties")
					.getProperty("App_FigCircuitryReduced_Color");
			configInfo = new java.util.Vector();
			String[] colors = line.split(";");
			for (int i = 0; i < colors.length; i++) {
				configInfo.add(new ColorConfig(colors[i]));
			}
		}
		return configInfo;

	}

	public static void main(String[] args) {
		getConfigInfo();

	}

	static class ColorConfig {
		// 低限
		float lowBound;

		// 高限
		float highBound;

		// 线的颜色
		Color lineColor;

		/**
		 * <p>
		 * 从给定的形式中抽取数据
		 * </p>
		 * 
		 * @param config
		 *            [输入], 格式例子:0.0//20.0//green
		 */
		public ColorConfig(String config) {
			// An entry without exactly three parts keeps bounds 0 and 0 and a null color. Since no
			// number is both >=0 and <0, such an entry never matches. A bound that is not a number
			// throws NumberFormatException from parseFloat.
			String[] conf = config.split("//");
			if (conf.length != 3)
				return;
			String lowBountStr = conf[0];
			String highBoundStr = conf[1];
			String colorDesp = conf[2];

			lowBound = Float.parseFloat(lowBountStr);
			highBound = Float.parseFloat(highBoundStr);

			bsh.Interpreter interpreter = new bsh.Interpreter();
			// 首先通过字串的前几个字符判断是通用的颜色,还是rgb色
			if (colorDesp.startsWith("rgb")) {
				try {
					lineColor = (Color) interpreter.eval("new java.awt.Color"
							+ colorDesp.substring(3));
				} catch (EvalError evalError) {
					lineColor = Color.white;
				}
			} else {
				try {
					lineColor = (Color) interpreter
							.eval("java.awt.Color." + colorDesp);
				} catch (EvalError evalError) {
					lineColor = Color.white;
				}
			}

		}

		public float getHighBound() {
			return highBound;
		}

		public void setHighBound(float highBound) {
			this.highBound = highBound;
		}

		public Color getLineColor() {
			return lineColor;
		}

		public void setLineColor(Color lineColor) {
			this.lineColor = lineColor;
		}

		public float getLowBound() {
			return lowBound;
		}

		public void setLowBound(float lowBound) {
			this.lowBound = lowBound;
		}

		/**
		 * <p>
		 * 判断当前的数值是否在指定的范围内，如果在，才返回true,否则返回false
		 * </p>
		 */
		public boolean isInRange(float number) {
			// The low bound is inclusive and the high bound exclusive, so for 0.0//20.0 the value
			// 0 matches and 20 does not.
			if (number >= lowBound && number < highBound)
				return true;
			return false;
		}
	}
}
