/*
 * Small status pie drawn as a Fig beside a section. adjust centers a box of 2*RADIUS on the
 * top-right corner of the section area. paint reads that area's values from
 * SectionDrawPanel.limitMap, keyed by the same Shape.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import syrilia.fig.Fig;
import syrilia.fig.OuterLink;

/**
 * 断面线旁的饼图：放在断面区域外框的右上角，扇形为断面当前值占上限1的比例。
 * 不超过上限1为绿色，超过上限1为黄色，超过上限2为红色。
 */
public class FigPie extends Fig {

	private static final long serialVersionUID = 1L;

	/** 饼图半径，画面坐标 */
	private static final float RADIUS = 15;

	/** 饼图所属的断面线 */
	private Fig sectionFig;

	/** 断面区域的外形 */
	private transient Shape shape;

	/**
	 * 由圆心 (x1, y1) 和两个半径端点创建，位置在 setNewShape 时按断面区域重新计算。
	 */
	public FigPie(long id, float x1, float y1, float x2, float y2, float x3, float y3, Color color, float lineWidth,
			int lineStyle, OuterLink outerLink, Fig sectionFig) {
		// The bounds are the min and max over the three points, whatever order the points come in.
		super(id, Math.min(x1, Math.min(x2, x3)), Math.min(y1, Math.min(y2, y3)), Math.max(x1, Math.max(x2, x3)),
				Math.max(y1, Math.max(y2, y3)), color, lineWidth, lineStyle, outerLink);
		this.sectionFig = sectionFig;
	}

	/** 按断面区域放置饼图 */
	public void setNewShape(Shape shape) {
		this.shape = shape;
		adjust();
	}

	public void adjust() {
		// shape is transient and stays null until setNewShape, so in that case the section line's
		// appearance is used instead. With neither available, the bounds stay unchanged.
		Shape area = shape != null ? shape : (sectionFig == null ? null : sectionFig.getAppearance());
		if (area != null) {
			Rectangle2D bounds = area.getBounds2D();
			// With area bounds of maxX 100 and minY 50, the box is (85,35)-(115,65).
			setLeftTopX((float) bounds.getMaxX() - RADIUS);
			setLeftTopY((float) bounds.getMinY() - RADIUS);
			setRightLowX((float) bounds.getMaxX() + RADIUS);
			setRightLowY((float) bounds.getMinY() + RADIUS);
		}
		super.adjust();
	}

	public Shape getAppearance() {
		return new Ellipse2D.Float(getLeftTopX(), getLeftTopY(), getRightLowX() - getLeftTopX(),
				getRightLowY() - getLeftTopY());
	}

	public void paint(Graphics g, float screenScale) {
		Graphics2D g2 = prepareGraphics2D(g, screenScale);
		float[] io = shape == null ? null : SectionDrawPanel.limitMap.get(shape);
		float rate = 0;
		Color color = Color.green;
		if (io != null && io[1] != 0) {
			// io is [value, limit 1, limit 2]. A value of -60 with limit 80 gives a rate of 0.75,
			// capped at 1. A limit 1 of 0 leaves an empty green pie.
			rate = Math.min(Math.abs(io[0] / io[1]), 1);
			// With limit 2 at 100, a value of 120 paints red; with limit 1 at 80, a value of 90
			// paints yellow.
			if (io[2] != 0 && Math.abs(io[0]) > Math.abs(io[2])) {
				color = Color.red;
			} else if (Math.abs(io[0]) > Math.abs(io[1])) {
				color = Color.yellow;
			}
		}
		Rectangle2D box = getAppearance().getBounds2D();
		g2.setColor(Color.lightGray);
		g2.fill(getAppearance());
		g2.setColor(color);
		// The arc starts at 12 o'clock, and the negative extent sweeps clockwise: 270 degrees for
		// a rate of 0.75.
		g2.fill(new Arc2D.Double(box, 90, -360 * rate, Arc2D.PIE));
		g2.setColor(Color.white);
		g2.draw(getAppearance());
		g2.dispose();
	}

	public void paint(Graphics g, float screenScale, Color color) {
		paint(g, screenScale);
	}

	public void paintMoveHandle(Graphics g) {
	}

	public void paintRotateHandle(Graphics g) {
	}

	public void paintReshapeHandle(Graphics g) {
	}

	public boolean isSelectOn(float x, float y, float halo) {
		return getAppearance().contains(x, y);
	}
}
