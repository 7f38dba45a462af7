/*
 * Models a circular arc defined by three points (begin, mid, end) as an editable, drawable figure.
 * adjust() derives the circle through the points, the start angle, the signed extent that passes
 * through mid, and the figure bounds. Painting, hit testing and the getCir* getters all read those
 * cached fields, so adjust() has to run after the points change. Hit tests map the click into the
 * figure's unrotated, unzoomed frame, and reshape() writes the handle chosen by the last hit test.
 * The arc can also be built as a Java 3D line strip and written to an XML element.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class FigArc extends Fig implements DynamicObject{

	private static final long serialVersionUID = 991010029339333L;

	protected float _beginX;//起点坐标

	protected float _beginY;

	protected float _midX;//中点坐标

	protected float _midY;

	protected float _endX;//终点坐标

	protected float _endY;

	protected float _cirCenterX;//中心坐标

	protected float _cirCenterY;

	/**
	 * Corners of the square framing the whole circle, with side 2·radius. Only the general branch
	 * of adjust() sets them; painting, ring hit testing and the getCir* getters read them.
	 */
	protected float _cirLeftTopX;//外接矩形

	protected float _cirLeftTopY;

	protected float _cirRightLowX;

	protected float _cirRightLowY;

	/**
	 * Held in radians; every Arc2D built here converts it to degrees with /π·180. The sign of
	 * _extent picks the sweep direction, which is the one passing through mid.
	 */
	protected float _startAngle; //弧的起始角度,指的是圆心角

	protected float _extent; //弧的延伸角度,指的是圆心角

	/**
	 * Handle codes stored in whichHandleSelected and passed to the handle painters. Code 5 is used
	 * below for the bounds-center handle, and only the superclass draws it.
	 */
	public static final int HANDLE_ARC_BEGIN = 12;

	public static final int HANDLE_ARC_MID = 13;

	public static final int HANDLE_ARC_END = 14;

	public FigArc(long id,float bX, float bY, float mX, float mY, float eX, float
				  eY, Color lineColor, float lineWidth, int linestyle, OuterLink
				  outerLink) {
		// Begin and mid go to the superclass as its two points; end is kept only here. This
		// constructor does not call adjust() itself.
		super(id,bX, bY, mX, mY, lineColor, lineWidth, linestyle, outerLink);
		this._beginX = bX;
		this._beginY = bY;
		this._midX = mX;
		this._midY = mY;
		this._endX = eX;
		this._endY = eY;
		this.shapeID = 51;
	}

	public void move(float xOffset, float yOffset) {
		// All three points shift by the same offset, then adjust() recomputes the circle and the
		// bounds.
		super.move(xOffset, yOffset);
		this._beginX += xOffset;
		this._beginY += yOffset;
		this._midX += xOffset;
		this._midY += yOffset;
		this._endX += xOffset;
		this._endY += yOffset;
		this.adjust();
	}

	public void setBeginX(float bX) {
		// The setters only store the coordinate; nothing derived changes until adjust() is called.
		this._beginX = bX;
	}

	public void setBeginY(float bY) {
		this._beginY = bY;
	}

	public void setMidX(float mX) {
		this._midX = mX;
	}

	public void setMidY(float mY) {
		this._midY = mY;
	}

	public void setEndX(float eX) {
		this._endX = eX;
	}

	public void setEndY(float eY) {
		this._endY = eY;
	}

	public float getBeginX() {
		return this._beginX;
	}

	public float getBeginY() {
		return this._beginY;
	}

	public float getMidX() {
		return this._midX;
	}

	public float getMidY() {
		return this._midY;
	}

	public float getEndX() {
		return this._endX;
	}

	public float getEndY() {
		return this._endY;
	}

	public void adjust() {
		// The branches up to the else cover collinear or coincident points and set only the circle
		// center. The circle box, the angles and the figure bounds keep whatever they held before.
		if (this._beginX == this._midX && this._midX == this._endX) {
			this._cirCenterX = this._beginX;
			this._cirCenterY = this._beginY;
		} else if (this._beginY == this._midY && this._midY == this._endY) {
			this._cirCenterY = this._beginY;
			this._cirCenterX = this._beginX;
		} else if (this._midX == this._endX && this._midY == this._endY) {
			this._cirCenterY = (this._midY + this._beginY) / 2;
			this._cirCenterX = (this._midX + this._beginX) / 2;
		} else if (this._beginX == this._endX && this._beginY == this._endY) {
			this._cirCenterY = (this._midY + this._beginY) / 2;
			this._cirCenterX = (this._midX + this._beginX) / 2;
		} else if (this._beginX == this._midX && this._beginY == this._midY) {
			this._cirCenterY = (this._beginY + this._endY) / 2;
			this._cirCenterX = (this._beginX + this._endX) / 2;
		} else {
			//都不是特殊情况
			this._cirCenterX =
					(
									  (this._midX * this._midX + this._midY * this._midY
									  - this._endX * this._endX - this._endY * this._endY)
									  * (this._beginY - this._midY)
									  +
									  (this._midX * this._midX + this._midY * this._midY
									  - this._beginX * this._beginX - this._beginY * this._beginY)
									  * (this._midY - this._endY)
									  )
									  / (2 * (this._midX - this._endX) * (this._beginY - this._midY)
									  - 2 * (this._beginX - this._midX) * (this._midY - this._endY));
			// cx above is the circumcenter x, solved from the two perpendicular bisectors. y then
			// comes from the begin–mid bisector, or from the mid–end one when begin and mid share
			// a y, because that denominator would be zero. Example: begin (0,0), mid (1,1), end
			// (2,0) give x = 4/4 = 1, then y = (0−2−2·1·(−1))/(2·(−1)) = 0, so center (1,0) and
			// radius 1.
			if (this._beginY != this._midY) {
				this._cirCenterY = (this._beginX * this._beginX + this._beginY * this._beginY
									- this._midX * this._midX - this._midY * this._midY
									- 2 * this._cirCenterX * (this._beginX - this._midX))
									/ (2 * (this._beginY - this._midY));
			} else {
				this._cirCenterY = (this._midX * this._midX + this._midY * this._midY
									- this._endX * this._endX - this._endY * this._endY
									- 2 * this._cirCenterX * (this._midX - this._endX))
									/ (2 * (this._midY - this._endY));
			}

			// The radius is measured to begin; the framing square is the center ± radius on both
			// axes.
			float _radius = (float) Math.sqrt( (this._beginX - this._cirCenterX) * (this._beginX - this._cirCenterX)
											   + (this._beginY - this._cirCenterY) *
											   (this._beginY - this._cirCenterY));
			this._cirLeftTopX = this._cirCenterX - _radius;
			this._cirLeftTopY = this._cirCenterY - _radius;
			this._cirRightLowX = this._cirCenterX + _radius;
			this._cirRightLowY = this._cirCenterY + _radius;

			// Angles of the three points are taken around the circle center by Algorithm.getAngle.
			float _angStart = Algorithm.getAngle(this._cirCenterX, this._cirCenterY,
												 this._beginX, this._beginY);
			float _angMid = Algorithm.getAngle(this._cirCenterX, this._cirCenterY,
											   this._midX, this._midY);
			float _angEnd = Algorithm.getAngle(this._cirCenterX, this._cirCenterY,
											   this._endX, this._endY);
			float _angSM = 0;
			float _angST = 0;
			float _angSE = 0;
			float _angSM2 = 0;
			float _angST2 = 0;
			float _angSE2 = 0;

			// Each pairwise difference is kept twice, once as a positive turn and once as a
			// non-positive one, 2π apart. A difference of exactly 0 gives 2π and 0.
			if (_angMid - _angStart > 0) {
				_angSM = _angMid - _angStart; //0~2Π
				_angSM2 = (float) (_angSM - Math.PI * 2); //-2Π~0
			} else {
				_angSM = (float) (_angMid - _angStart + Math.PI * 2);
				_angSM2 = _angMid - _angStart;
			}

			if (_angEnd - _angMid > 0) {
				_angST = _angEnd - _angMid;
				_angST2 = (float) (_angST - Math.PI * 2);
			} else {
				_angST = (float) (_angEnd - _angMid + Math.PI * 2);
				_angST2 = _angEnd - _angMid;
			}

			if (_angEnd - _angStart > 0) {
				_angSE = _angEnd - _angStart;
				_angSE2 = (float) (_angSE - Math.PI * 2);
			} else {
				_angSE = (float) (_angEnd - _angStart + Math.PI * 2);
				_angSE2 = _angEnd - _angStart;
			}
			//选择经过中点的方向
			if (Math.abs(_angSM + _angST - _angSE) <
				Math.abs(_angSM2 + _angST2 - _angSE2)) {
				// The positive sweep is chosen when start→mid plus mid→end adds up to start→end,
				// meaning mid lies on it. Example: angles 0, π/2 and π give |π/2+π/2−π| = 0
				// against |−3π/2−3π/2+π| = 2π, so the extent is π.
				this._extent = _angSE;
			} else {
				this._extent = _angSE2;
			}

			this._startAngle = _angStart;

			// The figure bounds come from the open arc, not the full circle. So centerX/centerY is
			// the middle of the arc's box and generally differs from the circle center.
			Arc2D _arc = new Arc2D.Float(this._cirLeftTopX, this._cirLeftTopY,
										 this._cirRightLowX - this._cirLeftTopX,
										 this._cirRightLowY - this._cirLeftTopY,
										 (float) ( (this._startAngle / Math.PI) * 180),
										 (float) ( (this._extent / Math.PI) * 180),
										 Arc2D.OPEN);

			Rectangle2D _bound = _arc.getBounds2D();
			this.leftTopX = (float) _bound.getMinX();
			this.leftTopY = (float) _bound.getMinY();
			this.rightLowX = (float) _bound.getMaxX();
			this.rightLowY = (float) _bound.getMaxY();
			this.centerX = (float) _bound.getCenterX();
			this.centerY = (float) _bound.getCenterY();
		}
	}

	public void paint(Graphics g, float _thickness) {
		// Draws the segment begin–mid when mid equals end and begin differs, truncating the
		// coordinates to int. Otherwise it draws the open arc from the cached circle fields.
		Graphics2D g2 = prepareGraphics2D(g, _thickness);
		g2 = prepareGraphics2DForStroke(g2);
		if (this._midX == this._endX && this._midY == this._endY &&
			! (this._beginX == this._endX && this._beginY == this._endY)) {
			g2.drawLine( (int) this._beginX, (int) this._beginY, (int) this._midX,
						(int) this._midY);
		} else {
			g2.draw(new Arc2D.Float(this._cirLeftTopX, this._cirLeftTopY,
									this._cirRightLowX - this._cirLeftTopX,
									this._cirRightLowY - this._cirLeftTopY,
									(float) ( (this._startAngle / Math.PI) * 180),
									(float) ( (this._extent / Math.PI) * 180),
									Arc2D.OPEN));
		}
	}

	public void paint(Graphics g, float _thickness, Color c) {
		// Same shape choice as the other paint(), with the color passed in.
		Graphics2D g2 = prepareGraphics2D(g, _thickness, c);

		if (this._midX == this._endX && this._midY == this._endY &&
			! (this._beginX == this._endX && this._beginY == this._endY)) {
			g2.drawLine( (int) this._beginX, (int) this._beginY, (int) this._midX,
						(int) this._midY);
		} else {
			g2.draw(new Arc2D.Float(this._cirLeftTopX, this._cirLeftTopY,
									this._cirRightLowX - this._cirLeftTopX,
									this._cirRightLowY - this._cirLeftTopY,
									(float) ( (this._startAngle / Math.PI) * 180),
									(float) ( (this._extent / Math.PI) * 180),
									Arc2D.OPEN));
		}
	}

	public void paintMoveHandle(Graphics g) {
		// Move handles sit on the three defining points.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, HANDLE_ARC_BEGIN);
		paintRectangleHandle(g2, HANDLE_ARC_MID);
		paintRectangleHandle(g2, HANDLE_ARC_END);
	}

	public void paintRotateHandle(Graphics g) {
		// Rotation mode shows the same handles as zoom mode.
		this.paintZoomHandle(g);
	}

	public void paintZoomHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, HANDLE_ARC_BEGIN);
		paintCircleHandle(g2, HANDLE_ARC_MID);
		paintCircleHandle(g2, HANDLE_ARC_END);
	}

	public void paintReshapeHandle(Graphics g) {
		// Shows the three point handles plus handle 5. The handle picked by the last
		// isHandleSelectOn() is then redrawn in cyan over them.
		Graphics2D g2 = prepareHandleGraphics2D(g);

		paintRectangleHandle(g2, HANDLE_ARC_BEGIN);
		paintRectangleHandle(g2, HANDLE_ARC_MID);
		paintRectangleHandle(g2, HANDLE_ARC_END);
		paintRectangleHandle(g2, 5);

		if (this.handleSelected == true) {
			g2.setColor(Color.cyan);
			paintRectangleHandle(g2, this.whichHandleSelected);
		}
	}

	public boolean isHandleSelectOn(FloatPoint p, float tolerance) {
		// Rotates and zooms the click about centerPoint into the figure's own frame. It then tests
		// a square of side tolerance/zoomScale against handle squares of side
		// selectHandleSize/zoomScale. Example: tolerance 6 at zoom 2 gives a 3-unit square
		// centered on the point.
		this.centerPoint.setPoint(this.centerX, this.centerY); //中心点始终为this.centerPoint
		selectPoint.setPoint(p);
		if (this.rotateScale != 0) {
			Algorithm.getRotatePoint(this.centerPoint, this.selectPoint,
									 this.rotateScale);
		}
		if (this.zoomScale != 1) {
			Algorithm.getZoomPoint(this.centerPoint, this.selectPoint,
								   this.zoomScale);
		}

		this._selectRectangle.setRect(this.selectPoint.getX() -
									  tolerance / this.zoomScale / 2,
									  this.selectPoint.getY() -
									  tolerance / this.zoomScale / 2,
									  tolerance / this.zoomScale,
									  tolerance / this.zoomScale);

		// The order is begin, mid, end, then the bounds center; the first hit wins and sets
		// whichHandleSelected.
		this.handleSelected = false;
		this.handleSelected = this._selectRectangle.intersects(this._beginX -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				this._beginY -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale);
		if (this.handleSelected == true) {
			this.whichHandleSelected = HANDLE_ARC_BEGIN;
			// On a hit, p is overwritten with the handle position mapped back to the screen by the
			// inverse rotation and 1/zoomScale. On a miss, p is left unchanged.
			p.setPoint(this._beginX, this._beginY);
			if (this.rotateScale != 0) {
				Algorithm.getRotatePoint(this.centerPoint, p, -this.rotateScale);
			}
			if (this.zoomScale != 1) {
				Algorithm.getZoomPoint(this.centerPoint, p, 1 / this.zoomScale);
			}
			return true;
		}

		this.handleSelected = this._selectRectangle.intersects(this._midX -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				this._midY -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale);
		if (this.handleSelected == true) {
			this.whichHandleSelected = HANDLE_ARC_MID;
			p.setPoint(this._midX, this._midY);
			if (this.rotateScale != 0) {
				Algorithm.getRotatePoint(this.centerPoint, p, -this.rotateScale);
			}
			if (this.zoomScale != 1) {
				Algorithm.getZoomPoint(this.centerPoint, p, 1 / this.zoomScale);
			}
			return true;
		}

		this.handleSelected = this._selectRectangle.intersects(this._endX -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				this._endY -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale);
		if (this.handleSelected == true) {
			this.whichHandleSelected = HANDLE_ARC_END;
			p.setPoint(this._endX, this._endY);
			if (this.rotateScale != 0) {
				Algorithm.getRotatePoint(this.centerPoint, p, -this.rotateScale);
			}
			if (this.zoomScale != 1) {
				Algorithm.getZoomPoint(this.centerPoint, p, 1 / this.zoomScale);
			}
			return true;
		}

		this.handleSelected = this._selectRectangle.intersects(this.centerX -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				this.centerY -
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale / 2,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale,
				getOuterLink().getApp().getSelectHandleSize() / this.zoomScale);
		if (this.handleSelected == true) {
			// Code 5 marks the bounds-center handle. reshape() has no case for it here, so only
			// super.reshape() acts on it.
			this.whichHandleSelected = 5;
			p.setPoint(this.centerX, this.centerY);
			if (this.rotateScale != 0) {
				Algorithm.getRotatePoint(this.centerPoint, p, -this.rotateScale);
			}
			if (this.zoomScale != 1) {
				Algorithm.getZoomPoint(this.centerPoint, p, 1 / this.zoomScale);
			}
			return true;
		}
		// Reached only when no handle matched, so this returns false.
		return this.handleSelected;
	}

	public void reshape(FloatPoint dp) {
		// Replaces the point picked by the last isHandleSelectOn() with dp, then adjust()
		// recomputes the circle and the bounds.
		super.reshape(dp);
		switch (this.whichHandleSelected) {
		case HANDLE_ARC_BEGIN:
			this._beginX = dp.getX();
			this._beginY = dp.getY();
			break;
		case HANDLE_ARC_MID:
			this._midX = dp.getX();
			this._midY = dp.getY();
			break;
		case HANDLE_ARC_END:
			this._endX = dp.getX();
			this._endY = dp.getY();
			break;
		}
		this.adjust();

		// Maps the new bounds center by the inverse rotation and 1/zoomScale about centerPoint,
		// the pivot set by the last hit test. It then shifts the whole arc by the difference;
		// move() calls adjust() again afterwards.
		this.displayCenterPoint.setPoint(this.centerX, this.centerY);
		Algorithm.getRotatePoint(this.centerPoint, this.displayCenterPoint,
								 -this.rotateScale);
		Algorithm.getZoomPoint(this.centerPoint, this.displayCenterPoint,
							   1 / this.zoomScale);
		this.move(this.displayCenterPoint.getX() - this.centerX,
				  this.displayCenterPoint.getY() - this.centerY);

	}

	public void paintRectangleHandle(Graphics2D g2, int code) {
		// The superclass handles its own codes first; this switch adds the three point handles,
		// and any other code draws nothing more here.
		super.paintRectangleHandle(g2, code);
		switch (code) {
		case HANDLE_ARC_BEGIN:
			this.drawRectangleHandle(g2, this._beginX, this._beginY);
			break;
		case HANDLE_ARC_MID:
			this.drawRectangleHandle(g2, this._midX, this._midY);
			break;
		case HANDLE_ARC_END:
			this.drawRectangleHandle(g2, this._endX, this._endY);
			break;
		}
	}

	public void paintCircleHandle(Graphics2D g2, int code) {
		// Calls prepareHandleSize() first, then draws at the same three points as
		// paintRectangleHandle().
		super.paintCircleHandle(g2, code);
		this.prepareHandleSize();
		switch (code) {
		case HANDLE_ARC_BEGIN:
			this.drawRectangleHandle(g2, this._beginX, this._beginY);
			break;
		case HANDLE_ARC_MID:
			this.drawRectangleHandle(g2, this._midX, this._midY);
			break;
		case HANDLE_ARC_END:
			this.drawRectangleHandle(g2, this._endX, this._endY);
			break;
		}
	}

	public boolean isSelectOn(float x, float y, float tolerance) {
		// The click is mapped into the figure's frame exactly as in isHandleSelectOn().
		centerPoint.setPoint(centerX, centerY); //中心点始终为this.centerPoint
		selectPoint.setPoint(x, y);
		if (this.rotateScale != 0) {
			Algorithm.getRotatePoint(this.centerPoint, this.selectPoint,
									 this.rotateScale);
		}
		if (this.zoomScale != 1) {
			Algorithm.getZoomPoint(this.centerPoint, this.selectPoint, this.zoomScale);
		}
		Arc2D outer = new Arc2D.Float(this._cirLeftTopX - tolerance / this.zoomScale / 2,
									  this._cirLeftTopY - tolerance / this.zoomScale / 2,
									  (this._cirRightLowX - this._cirLeftTopX) +
									  tolerance / this.zoomScale,
									  (this._cirRightLowY - this._cirLeftTopY) +
									  tolerance / this.zoomScale,
									  (float) ( (this._startAngle / Math.PI) * 180),
									  (float) ( (this._extent / Math.PI) * 180),
									  Arc2D.PIE);

		Arc2D inner = new Arc2D.Float(this._cirLeftTopX + tolerance / this.zoomScale / 2,
									  this._cirLeftTopY + tolerance / this.zoomScale / 2,
									  (this._cirRightLowX - this._cirLeftTopX) -
									  tolerance / this.zoomScale,
									  (this._cirRightLowY - this._cirLeftTopY) -
									  tolerance / this.zoomScale,
									  (float) ( (this._startAngle / Math.PI) * 180),
									  (float) ( (this._extent / Math.PI) * 180),
									  Arc2D.PIE);

		// The outer wedge is grown and the inner one shrunk by tolerance/zoomScale, so a hit is a
		// ring band around the arc limited to its sweep. Example: radius 50, tolerance 4 and zoom
		// 1 accept distances from 48 to 52 from the center.
		if (outer.contains(selectPoint.getX(), selectPoint.getY()) &&
			! inner.contains(selectPoint.getX(), selectPoint.getY())) {
			return true;
		} else {
			return false;
		}
	}

	//得到原始的弧的起始角度和弧的延伸角度,指的是圆心角
	public float getStartAngle() {
		// Both angles are in radians, as adjust() stored them.
		return this._startAngle;
	}

	public float getExtent() {
		return this._extent;
	}

	public float getCirCenterX() {
		return this._cirCenterX;
	}

	public float getCirCenterY() {
		return this._cirCenterY;
	}

	/**
	 * After the general branch of adjust(), width and height both equal 2·radius.
	 */
	public float getCirW() {
		return this._cirRightLowX - this._cirLeftTopX;
	}

	public float getCirH() {
		return this._cirRightLowY - this._cirLeftTopY;
	}

	public float getCirLeftTopX() {
		return this._cirLeftTopX;
	}

	public float getCirLeftTopY() {
		return this._cirLeftTopY;
	}

	//得到图元的形状边界
	public Shape getAppearance() {
		//如果是直线
		if (this._midX == this._endX && this._midY == this._endY &&
			! (this._beginX == this._endX && this._beginY == this._endY)) {
			// Same straight-line case as in paint(); mid and the begin y are truncated to int.
			return new Line2D.Float(this._beginX, (int) this._beginY, (int) this._midX,
									(int) this._midY);
		}
		//如果是园弧
		return new Arc2D.Float(this._cirLeftTopX, this._cirLeftTopY,
							   this._cirRightLowX - this._cirLeftTopX,
							   this._cirRightLowY - this._cirLeftTopY,
							   (float) ( (this._startAngle / Math.PI) * 180),
							   (float) ( (this._extent / Math.PI) * 180),
							   Arc2D.OPEN);
	}

	/**
	 * 每个继承Fig的子类都要继承实现这个函数
	 */
	public void updateGroup(int pH, int pV) {
		// Needs the Shape3D that createGroup() stored. Copying the diffuse color into the ambient
		// color keeps the unlit tint the same as the lit one.
		Appearance app = this.prepareAppearance( ( (Shape3D) getSceneGraphObject()).
												getAppearance());
		( (Shape3D) getSceneGraphObject()).setAppearance(app);
		Material material = app.getMaterial();
		Color3f c3f = new Color3f();
		material.getDiffuseColor(c3f);
		material.setAmbientColor(c3f);
	}

	public Group createGroup(int pH, int pV, Fig fig) {
		TransformGroup result = (TransformGroup) super.createGroup(pH, pV, fig);
		// The 3D geometry is built only on the first call; later calls just return the superclass
		// group.
		if (this.getSceneGraphObject() == null) {
			Appearance app = prepareAppearance(null);
			Material material = app.getMaterial();
			Color3f c3f = new Color3f();
			material.getDiffuseColor(c3f);
			material.setAmbientColor(c3f);

			//画园弧
			LineStripArray g = creatArc(Math.sqrt(Math.pow(this._beginX - this.
					_cirCenterX, 2) + Math.pow(this._beginY - this._cirCenterY, 2)),
										Math.abs(this._extent));

			// The strip uses the radius measured to begin and the unsigned extent, so it always
			// sweeps one way from angle 0. Its placement comes from the transform below.
			Shape3D arc = new Shape3D();
			arc.setCapability(15);
			arc.setAppearance(app);
			arc.setGeometry(g);
			// Screen x/y map to x/z, offset by half of pH and pV. rotY(startAngle) turns the
			// strip, which starts along +x, to begin's angle.
			Transform3D transform = new Transform3D();
			transform.setTranslation(new Vector3f(this._cirCenterX - pH / 2, 0.0f,
												  this._cirCenterY - pV / 2));
			Transform3D transform1 = new Transform3D();
			transform1.rotY(this._startAngle);
			transform.mul(transform1);
			TransformGroup TG = new TransformGroup(transform);
			TG.addChild(arc);
			// Storing the shape makes later createGroup() calls skip building and gives
			// updateGroup() its target.
			this.setSceneGraphObject(arc);
			result.addChild(TG);
		}
		return result;
	}

	//创建Arc方法
	private LineStripArray creatArc(double r, double length) {
		// One strip of 31 vertices gives 30 segments; stripCounts must match the vertex count.
		int number = 31;
		int stripCounts[] = new int[1];
		stripCounts[0] = number;
		Point3f points[] = new Point3f[number];
		// Point i is at angle i·length/30, so the last of the 31 points sits at the full length.
		// Example: for length π, that is exactly π.
		for (int i = 0; i < number; i++) {
			//按X-Z平面计算并保持Y的坐标为零
			points[i] = new Point3f( (float) (r * Math.cos(i * length / (number - 1))), 0.0f,
									(float) (r * Math.sin(i * length / (number - 1))));
		}
		LineStripArray geometry =
				new LineStripArray(number, LineStripArray.COORDINATES | LineStripArray.NORMALS, stripCounts);
		geometry.setCoordinates(0, points);
		return geometry;
	}

	/**
	 * 得到圆弧上弧面的中点
	 */
	public FloatPoint getCenterPointOnArc() {
		// Finds the point on the arc halfway along its sweep. It lies on the line through the
		// circle center perpendicular to the chord begin–end, at distance radius from the center.
		FloatPoint point = new FloatPoint();
		float x = 0;
		float y = 0;
		float x1 = this.getBeginX();
		float y1 = this.getBeginY();
		float x2 = this.getEndX();
		float y2 = this.getEndY();
		float xc = this.getCirCenterX();
		float yc = this.getCirCenterY();
		float radius = (float) Math.sqrt( (xc - x1) * (xc - x1) +
										  (yc - y1) * (yc - y1));

		// For a chord parallel to an axis, the point lies on the perpendicular through the
		// circle center, on the same side of the chord as the mid point.
		if (y1 == y2) { //弦平行于X方向
			x = (x1 + x2) / 2;
			// When mid lies exactly on the chord line, the chord's own y1 is used.
			y = this._midY > y1 ? yc + radius : (this._midY < y1 ? yc - radius : y1);
		} else if (x1 == x2) { //弦平行于Y轴方向
			x = this._midX > x1 ? xc + radius : (this._midX < x1 ? xc - radius : x1);
			y = (y1 + y2) / 2;
		} else { //弦与X轴不平行也不垂直
			// The perpendicular has slope −(x1−x2)/(y1−y2) and passes through the center.
			// Substituting y = kp·x + bp into the circle equation gives a·x² + b·x + c = 0, which
			// has two roots, one on each side.
			float kp = - ( (x1 - x2) / (y1 - y2)); //垂直于弦并通过圆心的直线方程的斜率
			float bp = yc + xc * ( (x1 - x2) / (y1 - y2)); //垂直于弦并通过圆心的直线方程的y轴截距
			float a = 1 + kp * kp;
			float b = 2 * kp * bp - 2 * kp * yc - 2 * xc;
			float c = xc * xc + (bp - yc) * (bp - yc) - radius * radius;

			// The middle angle in degrees is start + extent/2, reduced by Java % to within (−360,
			// 360) with its sign kept.
			float middleAngle = ( (2 * (float) ( (this._startAngle / Math.PI) * 180)) +
								 (float) ( (this._extent / Math.PI) * 180)) / 2 %
								 360;
			// Negative angles count down from quadrant 4. Example: 135 gives quadrant 2, −45 gives
			// 4 − 0 = 4, and −100 gives 4 − 1 = 3.
			int whichQuadrant = 0;
			if (middleAngle >= 0) {
				whichQuadrant = (int) (middleAngle / 90) + 1;
			} else {
				whichQuadrant = 4 - (int) (middleAngle / ( -90));
			}
			//按中点角度考察，得到上下左右的划分情形
			if (whichQuadrant == 1) { //第一象限
				// Quadrants 1 and 4 take the larger-x root and quadrants 2 and 3 the smaller one,
				// matching the sign of the cosine of the middle angle.
				x = (float) ( (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a)) ;
			} else if (whichQuadrant == 2) {
				x = (float) ( (-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a)) ;
			} else if (whichQuadrant == 3) {
				x = (float) ( (-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a)) ;
			} else if (whichQuadrant == 4) {
				x = (float) ( (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a)) ;
			}
			// y follows from the perpendicular line once x is chosen.
			y = kp * x + bp;
		}
		point.setX(x);
		point.setY(y);
		return point;
	}

	public Element toElement(DrawPanel view) {
		// Only the three defining points are written, each as "x,y" in float text such as
		// "10.0,20.5". The circle, angles and bounds are derived from them by adjust().
		Element figElement = super.toElement(view);
		figElement.setName("arc");
		figElement.setAttribute("begin", this.getBeginX() + "," + this.getBeginY()); //起始点
		figElement.setAttribute("mid", this.getMidX() + "," + this.getMidY()); //中间点
		figElement.setAttribute("end", this.getEndX() + "," + this.getEndY()); //终止点
		return figElement;

	}

	public Element toIconElement(syrilia.primitive.interaction.DrawPanel view) {
		// Same attributes as toElement(), added to the superclass icon element.
		Element figElement = super.toIconElement(view);
		figElement.setName("arc");
		figElement.setAttribute("begin", this.getBeginX() + "," + this.getBeginY()); //起始点
		figElement.setAttribute("mid", this.getMidX() + "," + this.getMidY()); //中间点
		figElement.setAttribute("end", this.getEndX() + "," + this.getEndY()); //终止点
		return figElement;
	}

	@Override
	public void change(DBlinkage dBlinkage, syrilia.browser.view.DrawPanel view)
	{

	}

}
