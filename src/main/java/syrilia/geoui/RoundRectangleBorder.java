/*
 * A line border that draws one anti-aliased rounded rectangle inset by its thickness, using corner
 * arcs fixed at construction, and then restores the Graphics colour.
 */
package syrilia.geoui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.LineBorder;

/**
 * 画出一个带圆角的边框
 * 
 */
@SuppressWarnings("serial")
public class RoundRectangleBorder extends LineBorder {
	
	private float arcWidth = 0.0f;
	private float arcHeight = 0.0f;
	private float width = 0.0f;
	private float height = 0.0f;
	
	public RoundRectangleBorder(Color color, int thickness, float width, float height, float arcWidth, float arcHeight) {
		super(color, thickness);
		this.width = width;
		this.height = height;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(this.lineColor);
		g2.setStroke(new BasicStroke(this.thickness));
		float pos = 0.5f;
		// Uses the paint-time width and height parameters; e.g. thickness 2 on a 50x30 area gives
		// a rectangle at (1.5, 1.5) sized 47x27, so the stroke stays inside the component.
		g2.draw(new RoundRectangle2D.Float(this.thickness - pos, this.thickness - pos, width - this.thickness * 2 + 1, height - this.thickness * 2 + 1, arcWidth, arcHeight));
		g.setColor(old);
	}
	
	private static final long serialVersionUID = 9090776889003909782L;
}
