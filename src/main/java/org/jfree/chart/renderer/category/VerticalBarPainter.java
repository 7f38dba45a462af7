package org.jfree.chart.renderer.category;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

import org.jfree.ui.RectangleEdge;

/**
 * 渐变样式bar绘画器
 */
public class VerticalBarPainter extends StandardBarPainter {

	/** For serialization. */
	private static final long serialVersionUID = -1030230214076481435L;
	/**
	 * Constructs a new bar painter.
	 */
	public VerticalBarPainter() {
		super();
	}

	/**
	 * Paints the bar.
	 *
	 * @param g2  the graphics target.
	 * @param renderer  the renderer.
	 * @param row  the row index.
	 * @param column  the column index.
	 * @param bar  the bar.
	 * @param base  indicates the base of the bar.
	 */
	public void paintBar(Graphics2D g2, BarRenderer renderer,
			int row, int column, RectangularShape bar, RectangleEdge base) {
		
		Paint itemPaint = renderer.getItemPaint(row, column);
		// handle gradient paint special case...
		Color p1;
		Color p2;
		
		// The gradient runs from p1 at the top or left edge to p2 at the bottom or right edge. For
		// BOTTOM and LEFT the item colour takes that first edge, and for TOP and RIGHT the second.
		if (itemPaint instanceof Color) {
			if (base == RectangleEdge.BOTTOM || base == RectangleEdge.LEFT) {
				p1 = (Color) itemPaint;
				p2 = p1.brighter();
			} else {//(base == RectangleEdge.TOP || base == RectangleEdge.RIGHT)
				p2 = (Color) itemPaint;
				p1 = p2.brighter();
			}
			
		}else if(itemPaint instanceof GradientPaint){
			GradientPaint applyPaint=(GradientPaint)itemPaint;
			if (base == RectangleEdge.BOTTOM || base == RectangleEdge.LEFT) {
				p2=applyPaint.getColor1();
				p1=applyPaint.getColor2();
			}else {
				p1=applyPaint.getColor1();
				p2=applyPaint.getColor2();
			}
		}else{
			if (base == RectangleEdge.BOTTOM || base == RectangleEdge.LEFT) {
				p2=Color.blue;
				p1=Color.blue.brighter();
			}else {
				p1=Color.blue;
				p2=Color.blue.brighter();
			}
		}
		
		// handle transparency
		if (p1.getAlpha() == 0) {
			return;
		}
		
		double x = bar.getMinX();
		double y = bar.getMinY();
		double w = bar.getWidth();
		double h = bar.getHeight();
		
		// TOP and BOTTOM bases get a vertical gradient, and LEFT and RIGHT a horizontal one. Any
		// other edge draws only the outline.
		if (base == RectangleEdge.TOP || base == RectangleEdge.BOTTOM) {
			
			g2.setPaint(new GradientPaint(new Point2D.Double(x, y), p1, new Point2D.Double(x, y + h), p2));
			Rectangle2D rec=new Rectangle2D.Double(x, y, w, h);
			
			g2.fill(rec);
		
		} else if (base == RectangleEdge.LEFT || base == RectangleEdge.RIGHT) {
			g2.setPaint(new GradientPaint(new Point2D.Double(x, y), p1,new Point2D.Double(x + w, y), p2));
			Rectangle2D rec=new Rectangle2D.Double(x, y, w, h);
			g2.fill(rec);
		}
		
		
		// draw the outline...
		if (renderer.isDrawBarOutline()) {
			Stroke stroke = renderer.getItemOutlineStroke(row, column);
			Paint paint = renderer.getItemOutlinePaint(row, column);
			if (stroke != null && paint != null) {
				
				g2.setStroke(stroke);
				g2.setPaint(paint);
				g2.draw(bar);
			}
		} 
		
	}

	


}
