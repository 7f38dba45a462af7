/*
 * Draws a rectangle with rounded corners, adding an arc width and height to the plain rectangle
 * figure. Painting fills and then outlines one RoundRectangle2D that every instance shares,
 * reshaping it from the corner coordinates on each call. Eight extra handle ids mark the points
 * where the corner arcs meet the edges. The move, rotate and zoom painters pass these ids to the
 * square or circle handle painters, which first let the rectangle draw its own handle for the same
 * id. Hit testing maps the click into the figure's unrotated, unzoomed frame and tests it against
 * the rounded outline.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;

/**
 * Round Rectangle Fig
 * Add new property: arcWidth and arcHeight 
 *
 */

public class FigRoundRectangle extends FigRectangle {
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * Object used to paint rounded rectangle 
	 */
	public static transient RoundRectangle2D roundRectangle = new RoundRectangle2D.Float();
	/**
	 * width of rounded corner
	 */
	float arcWidth = 10;
	/**
	 * height of rounded corner
	 */
	float arcHeight = 10;

	/**
	 * new handle
	 * TOPANDLEFT : top and left
	 * TOPANDRIGHT : top and right
	 * BOTTOMANDLEFT : bottom and left
	 * BOTTOMANDRIGHT : bottom and right
	 */
	public static final int HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT = 11;
	/**
	 * Ids 11 to 18 pick a point in the switch of each handle painter. Each corner has two ids, and
	 * the LEFT point lies left of the RIGHT one: top-left LEFT sits on the left edge, while
	 * top-left RIGHT sits on the top edge.
	 */
	public static final int HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT = 12;
	public static final int HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT = 13;
	public static final int HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT = 14;
	public static final int HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT = 15;
	public static final int HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT = 16;
	public static final int HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT = 17;
	public static final int HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT = 18;

	/**
	 * constructor
	 * @param _id
	 * @param _leftTopX
	 * @param _leftTopY
	 * @param _rightLowX
	 * @param _rightLowY
	 * @param _color
	 * @param _lineWidth
	 * @param _lineStyle
	 * @param _arcWidth
	 * @param _arcHeight
	 * @param _link
	 */

	public FigRoundRectangle(
			long _id,
			float _leftTopX,
			float _leftTopY,
			float _rightLowX,
			float _rightLowY,
			Color _color, 
			float _lineWidth, 
			int _lineStyle,
			float _arcWidth,
			float _arcHeight,
			OuterLink _link) 
	{
		super(_id, _leftTopX, _leftTopY, _rightLowX, _rightLowY, _color,
				_lineWidth, _lineStyle, _link);
		this.arcWidth = _arcWidth;
		this.arcHeight = _arcHeight;
		// Set after the super call, so it replaces whatever value the rectangle constructor left
		// in shapeID.
		this.shapeID = 13;
	}

	public void paint(Graphics g, float kscale) {
		Graphics2D g2d = prepareGraphics2D(g, kscale);
		// Width and height come from the corner difference, so corners (10,20) and (110,70) give a
		// 100 by 50 shape. The shared object is reshaped here because another figure may have
		// painted with it since.
		roundRectangle.setRoundRect(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY, arcWidth, arcHeight);
		// Fill goes first so the outline is drawn on top of it. A line style of 0 leaves the shape
		// with no outline.
		prepareGraphiscs2DForFill(g2d).fill(roundRectangle);
		g2d = prepareGraphics2DForStroke(g2d);
		if(this.getLineStyle() != 0)
			g2d.draw(roundRectangle);
	}

	/**
	 * @see syrilia.fig.FigRectangle#paintMoveHandle(java.awt.Graphics)
	 */
	public void paintMoveHandle(Graphics g) {
		// Every corner gets two square handles, and each call also runs the rectangle's own handle
		// painter for that id.
		Graphics2D g2d = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT);
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT);
		
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT);
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT);
		
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT);
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT);
		
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT);
		paintRectangleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT);
	}

	/**
	 * @see syrilia.fig.FigRectangle#paintRotateHandle(java.awt.Graphics)
	 */
	public void paintRotateHandle(Graphics g) {
		Graphics2D g2d = prepareHandleGraphics2D(g);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT);
	}

	/**
	 * Draws the same eight circle handles as the rotate painter.
	 */
	public void paintZoomHandle(Graphics g) {
		Graphics2D g2d = prepareHandleGraphics2D(g);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT);
		
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT);
		paintCircleHandle(g2d, FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT);
	}
	
	public void paintRectangleHandle(Graphics2D g2d, int handle) 
	{
		// The rectangle painter sees every id first. The switch below then draws only for the
		// eight corner ids, and any other id draws nothing more here.
		super.paintRectangleHandle(g2d, handle);
		// Each box is size by size and shifted by half its size so its centre lands on the point.
		// With size 6, corner (10,20) and arcHeight 10, the top-left LEFT box starts at (7,22) and
		// centres on (10,25), half an arc height down the left edge.
		float size = prepareHandleSize();
		switch (handle) {
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT:
			rectangleHandle.setRect(leftTopX - size / 2.0, leftTopY + arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT:
			rectangleHandle.setRect(leftTopX + arcWidth / 2.0 - size / 2.0, leftTopY - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT:
			rectangleHandle.setRect(rightLowX - arcWidth / 2.0 - size / 2.0, leftTopY - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT:
			rectangleHandle.setRect(rightLowX - size / 2.0, leftTopY + arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT:
			rectangleHandle.setRect(leftTopX - size / 2.0, rightLowY - arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT:
			rectangleHandle.setRect(leftTopX + arcWidth / 2.0 - size / 2.0, rightLowY - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT:
			rectangleHandle.setRect(rightLowX - arcWidth / 2.0 - size / 2.0, rightLowY - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT:
			rectangleHandle.setRect(rightLowX - size / 2.0, rightLowY - arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(rectangleHandle);
			break;	
		}
	}
	
	public void paintCircleHandle(Graphics2D g2d, int handle)
	{
		super.paintCircleHandle(g2d, handle);
		// Circle handles use the same eight centre points and sizing as the square ones, framing
		// ellipseHandle instead of rectangleHandle.
		float size = prepareHandleSize();
		switch (handle) {
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_LEFT:
			ellipseHandle.setFrame(leftTopX - size / 2.0, leftTopY + arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDLEFT_RIGHT:
			ellipseHandle.setFrame(leftTopX + arcWidth / 2.0 - size / 2.0, leftTopY - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_LEFT:
			ellipseHandle.setFrame(rightLowX - arcWidth / 2.0 - size / 2.0, leftTopY - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_TOPANDRIGHT_RIGHT:
			ellipseHandle.setFrame(rightLowX - size / 2.0, leftTopY + arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_LEFT:
			ellipseHandle.setFrame(leftTopX - size / 2.0, rightLowY - arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDLEFT_RIGHT:
			ellipseHandle.setFrame(leftTopX + arcWidth / 2.0 - size / 2.0, rightLowY - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_LEFT:
			ellipseHandle.setFrame(rightLowX - arcWidth / 2.0 - size / 2.0, rightLowY - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;
		case FigRoundRectangle.HANDLE_ROUNDANGLE_BOTTOMANDRIGHT_RIGHT:
			ellipseHandle.setFrame(rightLowX - size / 2.0, rightLowY - arcHeight / 2.0 - size / 2.0, size, size);
			g2d.draw(ellipseHandle);
			break;	
		}
	}
	
	/**
	 * @see Fig#isSelectOn(float, float, float)
	 */
	public boolean isSelectOn(float x, float y, float range) {
		// The click is moved into the figure's own frame around its centre. The rotate and zoom
		// helpers are skipped when the rotation is 0 or the zoom is 1, and the point is read back
		// from selectPoint.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		if (this.rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		if (this.zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		// The pick square has side range divided by zoom. For example, range 4 at zoom 2 gives a 2
		// by 2 square centred on the mapped point.
		_selectRectangle.setRect(selectPoint.getX() - range / zoomScale / 2, selectPoint.getY()
				- range / zoomScale / 2, range / zoomScale, range / zoomScale);
		RoundRectangle2D testRoundRectangle = new RoundRectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
				- leftTopY, arcWidth, arcHeight);
		boolean isOutInterSect = testRoundRectangle.intersects(_selectRectangle);
		// A filled figure is hit anywhere inside or on its rounded outline.
		if (this.needFill())
			return isOutInterSect;
		else {
			// Unfilled figures count only hits near the outline. The inner shape is inset by
			// range/zoom on every side, and its arcs shrink by the same amount, so a square that
			// touches the outer shape but not the inner one lies on the border band. With corners
			// (10,20) and (110,70), range 4 and zoom 2, the inner shape is 96 by 46 from (12,22).
			// A click at (60,45) touches both shapes and returns false.
			RoundRectangle2D oldRoundRectangle = new RoundRectangle2D.Float(leftTopX + range / zoomScale, leftTopY + range
					/ zoomScale, rightLowX - leftTopX - 2 * range / zoomScale, rightLowY - leftTopY - 2 * range / zoomScale, arcWidth - range / zoomScale, arcHeight - range / zoomScale);
			boolean isInnerInterSect = oldRoundRectangle.intersects(_selectRectangle);
			if (isOutInterSect && (!isInnerInterSect))
				return true;
		}
		return false;
	}

	public static RoundRectangle2D getRoundRectangle() {
		return roundRectangle;
	}

	/**
	 * Replaces the shape that every instance's paint reshapes and fills.
	 */
	public static void setRoundRectangle(RoundRectangle2D roundRectangle) {
		FigRoundRectangle.roundRectangle = roundRectangle;
	}

	public float getArcWidth() {
		return arcWidth;
	}

	public void setArcWidth(float arcWidth) {
		this.arcWidth = arcWidth;
	}

	public float getArcHeight() {
		return arcHeight;
	}

	public void setArcHeight(float arcHeight) {
		this.arcHeight = arcHeight;
	}
	
	/**
	 * @see syrilia.fig.Fig#getApperance()
	 */
	public Shape getApperance() {
		// Builds a new shape on every call, so callers never get the object that paint reuses.
		Shape s = new RoundRectangle2D.Float(leftTopX, leftTopY, rightLowX
				- leftTopX, rightLowY - leftTopY, arcWidth, arcHeight);
		return s;
	}
	public Element toElement(DrawPanel drawPanel)
	{
		// Only the element name changes from what the rectangle writes.
		Element elem = super.toElement(drawPanel);
		elem.setName("roundrect");
		return elem;
	}
	@Override
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel drawPanel)
	{
		// Applies the same renaming to the icon form, which takes a DrawPanel from a different
		// package than toElement.
		Element elem = super.toIconElement(drawPanel);
		elem.setName("roundrect");
		return elem;
	}
}
