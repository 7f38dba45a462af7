/*
 * A transparent panel framed by either an anti-aliased oval border or a plain line border, chosen
 * by a type byte. It keeps a Shape of the matching kind, which is reframed to the panel's bounds
 * at the start of every paintComponent and exposed through getShape. The oval border then reframes
 * that same object twice in each paint, drawing a thick coloured ring and then a thin dark-gray
 * inner outline.
 */
package syrilia.geoui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class OvalPanel extends JPanel {
	
	private Shape shape = null;
	// 边框类型
	public static byte SHAPE_TYPE_OVAL = 0;
	public static byte SHAPE_TYPE_RECT = 1;
	private byte type = SHAPE_TYPE_OVAL;
	
	public OvalPanel(Color color, int thickness, byte type) {
		this.type = type;
		
		this.setOpaque(false);
		this.initShape();
		
		// Any other type prints a message and sets no border, and initShape also leaves the shape
		// null.
		if (type == SHAPE_TYPE_OVAL)
			this.setBorder(new OvalBorder(color, thickness));
		else if (type == SHAPE_TYPE_RECT)
			this.setBorder(BorderFactory.createLineBorder(color, thickness));
		else
			System.err.println("unkown type! " + type);
	}
	
	public Shape getShape() {
		return this.shape;
	}
	
	/**
	 * 初始化图形
	 */
	private void initShape() {
		if (this.type == SHAPE_TYPE_OVAL) {
			this.shape = new Ellipse2D.Float();
		} else if (this.type == SHAPE_TYPE_RECT) {
			this.shape = new Rectangle2D.Float();
		}
	}
	
	/**
	 * 重置图形宽高
	 */
	private void resetShape() {
		if (this.type == SHAPE_TYPE_OVAL) {
			((Ellipse2D) this.shape).setFrame(0, 0, this.getWidth(), this.getHeight());
		} else if (this.type == SHAPE_TYPE_RECT) {
			((Rectangle2D) this.shape).setFrame(0, 0, this.getWidth(), this.getHeight());
		}
	}
	
	@Override
	public void paintComponent(java.awt.Graphics g) {
		// Reframing before the superclass paint keeps the shape in step with the current size
		// after resizes.
		this.resetShape();
		
		super.paintComponent(g);
	}
	
	/**
	 * 绘制border边框
	 *
	 */
	private class OvalBorder extends LineBorder {
		
		private static final long serialVersionUID = 4034424662396738115L;
		
		public OvalBorder(Color color, int thickness) {
			super(color, thickness);
		}
		
		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Color old = g.getColor();
			
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			g2.setColor(this.lineColor);
			g2.setStroke(new BasicStroke(this.thickness));
			
			float pos = 0.5f;
			((Ellipse2D) shape).setFrame(this.thickness - pos, this.thickness - pos, OvalPanel.this.getWidth() - this.thickness * 2 + 1, OvalPanel.this.getHeight() - this.thickness * 2 + 1);
			g2.draw(shape);
			
			((Ellipse2D) shape).setFrame(this.thickness - pos + 1, this.thickness - pos + 1, OvalPanel.this.getWidth() - this.thickness * 2 - 1, OvalPanel.this.getHeight() - this.thickness * 2 - 1);
			g2.setStroke(new BasicStroke(1.0f));
			g2.setColor(Color.DARK_GRAY);
			g2.draw(shape);
			
			g.setColor(old);
		}
		
	}
}
