/*
 * Paints a category bar as a gradient fill with evenly spaced solid-colour stripes on top, then
 * the renderer's outline. paintBar picks two gradient colours from the item paint and the base
 * edge, fills the bar, then fills the rectangles returned by splitVerticalBar or
 * splitHorizontalBar. The fields splitSize, blockSize and splitColor set stripe thickness, the gap
 * between stripes and their colour, and are read on every paint.
 */
package org.jfree.chart.renderer.category;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

import org.jfree.ui.RectangleEdge;

/**
 * 分隔样式bar绘画器
 */
public class SplitBarPainter extends StandardBarPainter {

	/** For serialization. */
	private static final long serialVersionUID = -1030230214076481435L;
	private int splitSize=2;
	private Color splitColor=Color.blue;
	/**
	 * This is the gap of gradient left between stripes, and each stripe loop steps by
	 * blockSize+splitSize.
	 */
	private int blockSize=4;
	/**
	 * Constructs a new bar painter.
	 */
	public SplitBarPainter() {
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
		
		// For a plain colour with a BOTTOM or LEFT base, the item colour is p1 at the gradient
		// start (top or left edge) and a brighter tint is p2; the other bases swap the two.
		if (itemPaint instanceof Color) {
			if (base == RectangleEdge.BOTTOM || base == RectangleEdge.LEFT) {
				p1 = (Color) itemPaint;
				p2 = p1.brighter();
			} else {//(base == RectangleEdge.TOP || base == RectangleEdge.RIGHT)
				p2 = (Color) itemPaint;
				p1 = p2.brighter();
			}
			
		}else if(itemPaint instanceof GradientPaint){
			// Only the two colours of a GradientPaint are kept, ordered by base, and its own end
			// points are dropped.
			GradientPaint applyPaint=(GradientPaint)itemPaint;
			if (base == RectangleEdge.BOTTOM || base == RectangleEdge.LEFT) {
				p2=applyPaint.getColor1();
				p1=applyPaint.getColor2();
			}else {
				p1=applyPaint.getColor1();
				p2=applyPaint.getColor2();
			}
		}else{
			// Any other Paint type falls back to blue and a brighter blue.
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
			// Only p1's alpha is checked; when p1 is fully transparent, the fill, stripes and
			// outline are all skipped.
			return;
		}
		
		double x = bar.getMinX();
		double y = bar.getMinY();
		double w = bar.getWidth();
		double h = bar.getHeight();
		
		if (base == RectangleEdge.TOP || base == RectangleEdge.BOTTOM) {
			
			g2.setPaint(new GradientPaint(new Point2D.Double(x, y), p1, new Point2D.Double(x, y + h), p2));
			Rectangle2D rec=new Rectangle2D.Double(x, y, w, h);
			
			g2.fill(rec);
			Rectangle2D[] splitRectangle2Ds=splitVerticalBar(bar, base);
			int splitRecLen=splitRectangle2Ds.length;
			for (int i = 0; i <splitRecLen; i++) {
				g2.setPaint(splitColor);
				g2.fill(splitRectangle2Ds[i]);
			}
			
		} else if (base == RectangleEdge.LEFT || base == RectangleEdge.RIGHT) {
			
			g2.setPaint(new GradientPaint(new Point2D.Double(x, y), p1,new Point2D.Double(x + w, y), p2));
			Rectangle2D rec=new Rectangle2D.Double(x, y, w, h);
			g2.fill(rec);
			Rectangle2D[] splitRectangle2Ds=splitHorizontalBar(bar, base);
			int splitRecLen=splitRectangle2Ds.length;
			
			for (int i = 0; i <splitRecLen; i++) {
				g2.setPaint(splitColor);
				g2.fill(splitRectangle2Ds[i]);
			}
			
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
	/** 
	 *<p>splitVerticalBar</p>
	 *<p>Description:将竖直方向的矩形bar 分割为多段</p>
	 *@param bar
	 *@param base
	 * 
	 */
	private Rectangle2D[] splitVerticalBar(RectangularShape bar,
			RectangleEdge base) {

		List<Rectangle2D> splitRectangles=new ArrayList<Rectangle2D>();
		// Stripes extend one unit past each side of the bar, so the bar's edges are covered.
		double x=bar.getMinX()-1;
		double width=bar.getWidth()+2;
		
		if (base == RectangleEdge.BOTTOM) {
			// Stripes are laid upward from one block above the bottom. With blockSize 4, splitSize
			// 2 and a bar from y 0 to 40, they start at 36, 30, 24 and 18, and the loop stops
			// before 14.
			double startPoint=bar.getMaxY()-blockSize;
			double endPoint=bar.getMinY()+blockSize*3+splitSize;
			
			while (startPoint>endPoint) {
				double y2 = startPoint;
				double h2 = splitSize;
				splitRectangles.add(new Rectangle2D.Double(x, y2, width, h2));
				startPoint-=blockSize+splitSize;
			}
			//最上方的填充矩形
			if (bar.getHeight()>blockSize) {
				// This block starts one block below the top and is at most 2*blockSize+splitSize
				// tall. In the example it fills y 4 to 14, leaving the top 4 units as gradient.
				double bottomSplitTop=Math.min(bar.getHeight()-blockSize, blockSize*2+splitSize);
				splitRectangles.add(new Rectangle2D.Double(x, bar.getMinY()+blockSize, width, bottomSplitTop));
			}
		}else{//base == RectangleEdge.TOP 
			// For a bar hanging from the top between y 0 and 40, stripes fall at 4, 10, 16 and 22,
			// and the loop stops before 26.
			double startPoint=bar.getMinY()+blockSize;
			double endPoint=bar.getMaxY()-blockSize*3-splitSize;
			
			while (startPoint<endPoint) {
				double y2 = startPoint;
				double h2 = splitSize;
				splitRectangles.add(new Rectangle2D.Double(x, y2, width, h2));
				startPoint+=blockSize+splitSize;
			}
			// The closing block ends one block above the bottom, and in the example it spans y 30
			// to 36.
			double bottomSplitTop=Math.max(bar.getMinY(), bar.getMaxY()-blockSize*2-splitSize);
			splitRectangles.add(new Rectangle2D.Double(x, bottomSplitTop, width,bar.getMaxY()-blockSize-bottomSplitTop));
		}
		return splitRectangles.toArray(new Rectangle2D[splitRectangles.size()]);
	}
	/** 
	 *<p>splitHorizontalBar</p>
	 *<p>Description:将水平方向的矩形bar 分割为多段</p>
	 *@param bar
	 *@param base
	 * 
	 */
	private Rectangle2D[] splitHorizontalBar(RectangularShape bar,RectangleEdge base) {
		List<Rectangle2D> splitRectangles=new ArrayList<Rectangle2D>();
		double y=bar.getMinY()-1;
		double height=bar.getHeight()+2;
		
		// Only a LEFT base gets stripes; a RIGHT-based bar gets an empty array and keeps its plain
		// gradient.
		if (base == RectangleEdge.LEFT) {
			double startPoint=bar.getMinX()+blockSize;
			double endPoint=bar.getMaxX();
			
			// A stripe may start just inside maxX and run past it by up to splitSize. For x 0 to
			// 20, stripes sit at 4, 10 and 16.
			while (startPoint<endPoint) {
				double x2 = startPoint;
				double w2 = splitSize;
				splitRectangles.add(new Rectangle2D.Double(x2, y, w2, height));
				startPoint+=blockSize+splitSize;
			}
		}
		return splitRectangles.toArray(new Rectangle2D[splitRectangles.size()]);
	}


	public int getSplitSize() {
		return splitSize;
	}

	public void setSplitSize(int splitSize) {
		this.splitSize = splitSize;
	}

	public Color getSplitColor() {
		return splitColor;
	}

	public void setSplitColor(Color splitColor) {
		this.splitColor = splitColor;
	}

	public int getBlockSize() {
		return blockSize;
	}

	/**
	 * The stripe loops step by blockSize+splitSize, so that sum must stay positive for painting to
	 * finish.
	 */
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}


}
