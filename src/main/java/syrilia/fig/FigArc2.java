/*
 * Draws and exports an elliptical arc whose bounding box is the inherited rectangle, with start
 * angle and extent in degrees as Arc2D expects. Both paint overloads build a fresh Arc2D.Float
 * from the current corners on each call. The two export methods rename the parent's XML element
 * and add center, radii, end angle and closure type.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;

/**
 * 绘制圆弧的图形对象，事实上，其依然是一个矩形类的对象。
 */
public class FigArc2 extends FigRectangle {

	/**
	 * 起始角度，角度跨度
	 */
	private float start, extent;

	/**
	 * 封闭类型，PIE CHORD OPEN
	 */
	private int type = Arc2D.OPEN;

	public FigArc2(long id, float leftTopX, float leftTopY, float rightLowX,
			float rightLowY, Color color, float lineWidth, int dashed,
			float start, float extent, OuterLink url) {
		super(id, leftTopX, leftTopY, rightLowX, rightLowY, color, lineWidth,
				dashed, url);
		this.start = start;
		this.extent = extent;
		// Assigned after the super call so it replaces any value the parent constructor set.
		shapeID = 54;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		// No range check here; a value other than Arc2D.OPEN, CHORD or PIE makes Arc2D throw
		// IllegalArgumentException at paint time.
		this.type = type;
	}

	@Override
	public void paint(Graphics graphics, float expand) {
		Graphics2D g2D = prepareGraphics2D(graphics, expand);
		g2D = prepareGraphics2DForStroke(g2D);
		// Width and height come from the corners, e.g. corners (10,20) and (50,40) give a 40 by 20
		// box.
		g2D.draw(new Arc2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY, start, extent, type));
	}

	@Override
	public void paint(Graphics graphics, float expand, Color drawColor) {
		Graphics2D g2D = prepareGraphics2D(graphics, expand, drawColor);
		// Unlike the other overload, this one skips the stroke preparation.
		g2D.draw(new Arc2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY, start, extent, type));
	}

	@Override
	public Element toElement(DrawPanel panel) {
		Element element = super.toElement(panel);
		element.setName("ellipseArc");
		element.setAttribute("cx", getCenterX() + "");
		element.setAttribute("cy", getCenterY() + "");
		element.setAttribute("rx", getW() / 2.0F + "");
		element.setAttribute("ry", getH() / 2.0F + "");
		element.setAttribute("a1", start + "");
		// Stores the end angle rather than the extent, e.g. start 30 and extent 90 give 120.
		element.setAttribute("a2", extent + start + "");
		// Shifts Arc2D's OPEN 0, CHORD 1, PIE 2 to 1, 2, 3.
		element.setAttribute("ArcShape", (getType() + 1) + "");
		return element;
	}

	@Override
	public Element toIconElement(
			syrilia.primitive.interaction.DrawPanel panel) {
		Element element = super.toIconElement(panel);
		element.setName("ellipseArc");
		element.setAttribute("cx", getCenterX() + "");
		element.setAttribute("cy", getCenterY() + "");
		element.setAttribute("rx", getW() / 2.0F + "");
		element.setAttribute("ry", getH() / 2.0F + "");
		element.setAttribute("a1", start + "");
		element.setAttribute("a2", extent + start + "");
		element.setAttribute("ArcShape", (getType() + 1) + "");
		return element;
	}
}
