/*
 * Models a rectangle figure whose corners (leftTopX, leftTopY, rightLowX, rightLowY) drive 2D
 * painting, hit testing, handle-based reshaping, XML export and a Java 3D subgraph. Pointer
 * positions are first mapped into the figure's unrotated, unzoomed frame by rotating about the
 * centre by rotateScale and scaling by zoomScale, then compared with the stored corners.
 * isHandleSelectOn records handleSelected and whichHandleSelected, which reshape and
 * paintReshapeHandle read later, so the handle test has to run before a drag is applied.
 * createGroup builds a flat box plus a border line strip once, and updateGroup later walks that
 * same node layout to change transparency, colour and fill scale. Dropping a station key stores it
 * and then reads the station name from the realtime database.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HangCards;
import syrilia.dynamic.StatusAttribute;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

public class FigRectangle extends Fig implements FigAnimatorAjust,
		PopupSource, DynamicObject, FigTarget {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Shared by every instance and reset from the current corners at the start of each paint call
	 * before it is used, so no geometry carries over between calls or figures.
	 */
	protected static transient Rectangle2D rectangle = new Rectangle2D.Float();

	private transient AnimatorImagePanel animatePanel = null;

	Map<Fig, Map<String, String>> toolTipMap = new HashMap<Fig, Map<String, String>>();

	public FigRectangle(long _id, float _leftTopX, float _leftTopY,
			float _rightLowX, float _rightLowY, Color _color,
			float _lineWidth, int _lineStyle, OuterLink _outerLink) {

		super(_id, _leftTopX, _leftTopY, _rightLowX, _rightLowY, _color,
				_lineWidth, _lineStyle, _outerLink);
		shapeID = 11;
	}

	// Handles are numbered like a keypad: 1 up-left, 2 up, 3 up-right,
	// 4 left, 5 center, 6 right, 7 down-left, 8 down, 9 down-right.
	@Override
	public void reshape(FloatPoint touchedPoint) {
		// The base reshape always runs; the rectangle-specific work below happens only while a
		// handle is selected.
		super.reshape(touchedPoint);

		if (true == this.handleSelected) {

			// The pointer is taken into the figure's local frame, the same mapping the hit tests
			// use, so it can be compared directly with the unrotated corner fields.
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(touchedPoint);
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
			Algorithm.getZoomPoint(centerPoint, selectPoint,
					zoomScale);

			// Corner handles move two edges at once but are clamped so the rectangle never turns
			// inside out. Because of the else-if, only one coordinate is clamped per step: with
			// rightLowX=100, rightLowY=80 and a pointer at (120, 90), leftTopX becomes 100 and
			// leftTopY keeps its old value.
			if (whichHandleSelected == 1) {

				if ((selectPoint.getX() <= rightLowX)
						&& (selectPoint.getY() <= rightLowY)) {
					this.leftTopX = selectPoint.getX();
					this.leftTopY = selectPoint.getY();
				} else {
					if (selectPoint.getX() >= rightLowX) {
						this.leftTopX = rightLowX;
					} else if (selectPoint.getY() >= rightLowY) {

						this.leftTopY = rightLowY;
					}
				}
			}

			// Edge handles (2, 4, 6, 8) move a single edge and clamp it to the opposite edge,
			// which gives zero width or height at most. Handle 5 has no branch here, so dragging
			// the centre leaves the bounds unchanged in this method.
			if (whichHandleSelected == 2) {
				if (selectPoint.getY() <= rightLowY) {
					this.leftTopY = selectPoint.getY();
				} else {

					this.leftTopY = rightLowY;
				}
			}

			if (whichHandleSelected == 3) {

				if ((selectPoint.getX() >= leftTopX)
						&& (selectPoint.getY() <= rightLowY)) {
					this.rightLowX = selectPoint.getX();
					this.leftTopY = selectPoint.getY();
				} else {
					if (selectPoint.getX() <= leftTopX) {
						this.rightLowX = leftTopX;
					} else if (selectPoint.getY() >= rightLowY) {

						this.leftTopY = rightLowY;
					}
				}
			}

			if (whichHandleSelected == 4) {
				if (selectPoint.getX() <= rightLowX) {
					this.leftTopX = selectPoint.getX();
				} else {

					this.leftTopX = rightLowX;
				}
			}

			if (whichHandleSelected == 6) {
				if (selectPoint.getX() >= leftTopX) {
					this.rightLowX = selectPoint.getX();
				} else {

					this.rightLowX = leftTopX;
				}
			}

			if (whichHandleSelected == 7) {
				if ((selectPoint.getX() <= rightLowX)
						&& (selectPoint.getY() >= leftTopY)) {
					this.leftTopX = selectPoint.getX();
					this.rightLowY = selectPoint.getY();
				} else {
					if (selectPoint.getX() >= rightLowX) {
						this.leftTopX = rightLowX;
					} else if (selectPoint.getY() <= leftTopY) {

						this.rightLowY = leftTopY;
					}
				}
			}

			if (whichHandleSelected == 8) {
				if (selectPoint.getY() >= leftTopY) {
					this.rightLowY = selectPoint.getY();
				} else {

					this.rightLowY = leftTopY;
				}
			}

			if (whichHandleSelected == 9) {
				if ((selectPoint.getX() >= leftTopX)
						&& (selectPoint.getY() >= leftTopY)) {
					this.rightLowX = selectPoint.getX();
					this.rightLowY = selectPoint.getY();
				} else {
					if (selectPoint.getX() <= leftTopX) {
						this.rightLowX = leftTopX;
					} else if (selectPoint.getY() <= leftTopY) {

						this.rightLowY = leftTopY;
					}
				}
			}

			// The lines that follow treat centerX and centerY as the centre after adjust, while
			// centerPoint still holds the centre from before the drag.
			adjust();

			// The new local centre is mapped back to display space about the old centre (inverse
			// rotation, zoom 1/zoomScale), and the figure is then shifted by that gap, so the
			// rotated or zoomed figure stays in step with where the user dragged.
			displayCenterPoint.setPoint(centerX, centerY);
			Algorithm.getRotatePoint(centerPoint,
					displayCenterPoint, -rotateScale);
			Algorithm.getZoomPoint(centerPoint,
					displayCenterPoint, 1 / zoomScale);
			this.move(displayCenterPoint.getX() - centerX,
					displayCenterPoint.getY() - centerY);

		}

	}

	@Override
	public void paint(Graphics g, float scale) {
		// The fill is drawn first so the outline, when there is one, sits on top of it; a line
		// style of 0 means no outline.
		Graphics2D graphics2D = this.prepareGraphics2D(g, scale);

		rectangle.setRect(leftTopX, leftTopY, (rightLowX - leftTopX),
				(rightLowY - leftTopY));

		this.prepareGraphiscs2DForFill(graphics2D).fill(rectangle);

		Graphics2D g2d = this.prepareGraphics2DForStroke(graphics2D);

		if (getLineStyle() != 0) {
			g2d.draw(rectangle);
		}
	}

	@Override
	public void paint(Graphics g, float scale, java.awt.Color fillColor) {
		// Same as the two-argument paint, except that both the fill and the outline are forced to
		// fillColor, replacing whatever colours the prepare calls set.
		Graphics2D graphics2D = this.prepareGraphics2D(g, scale, fillColor);

		rectangle.setRect(leftTopX, leftTopY, (rightLowX - leftTopX),
				(rightLowY - leftTopY));

		Graphics2D fillG2D = this.prepareGraphiscs2DForFill(graphics2D);
		fillG2D.setColor(fillColor);
		fillG2D.fill(rectangle);
		
		Graphics2D g2d = this.prepareGraphics2DForStroke(graphics2D);
		g2d.setColor(fillColor);
		if (getLineStyle() != 0) {
			g2d.draw(rectangle);
		}
	}

	@Override
	public void paintMoveHandle(Graphics g) {
		// Move handles sit at the eight outer positions; the centre (5) is left out.
		Graphics2D g2d = this.prepareHandleGraphics2D(g);

		this.paintRectangleHandle(g2d, 1);
		this.paintRectangleHandle(g2d, 2);
		this.paintRectangleHandle(g2d, 3);
		this.paintRectangleHandle(g2d, 4);
		this.paintRectangleHandle(g2d, 6);
		this.paintRectangleHandle(g2d, 7);
		this.paintRectangleHandle(g2d, 8);
		this.paintRectangleHandle(g2d, 9);
	}

	@Override
	public void paintRotateHandle(Graphics g) {
		// Rotate and zoom handles are drawn as circles at the same eight positions as the move
		// handles.
		Graphics2D g2d = this.prepareHandleGraphics2D(g);

		this.paintCircleHandle(g2d, 1);
		this.paintCircleHandle(g2d, 2);
		this.paintCircleHandle(g2d, 3);
		this.paintCircleHandle(g2d, 4);
		this.paintCircleHandle(g2d, 6);
		this.paintCircleHandle(g2d, 7);
		this.paintCircleHandle(g2d, 8);
		this.paintCircleHandle(g2d, 9);
	}

	@Override
	public void paintZoomHandle(Graphics g) {
		Graphics2D g2d = this.prepareHandleGraphics2D(g);

		this.paintCircleHandle(g2d, 1);
		this.paintCircleHandle(g2d, 2);
		this.paintCircleHandle(g2d, 3);
		this.paintCircleHandle(g2d, 4);
		this.paintCircleHandle(g2d, 6);
		this.paintCircleHandle(g2d, 7);
		this.paintCircleHandle(g2d, 8);
		this.paintCircleHandle(g2d, 9);
	}

	@Override
	public void paintReshapeHandle(Graphics g) {
		// All nine handles, the centre included, are drawn for reshaping. The selected one is
		// painted again in cyan afterwards so it overdraws its normal look.
		Graphics2D g2d = this.prepareHandleGraphics2D(g);

		this.paintRectangleHandle(g2d, 1);
		this.paintRectangleHandle(g2d, 2);
		this.paintRectangleHandle(g2d, 3);
		this.paintRectangleHandle(g2d, 4);
		this.paintRectangleHandle(g2d, 5);
		this.paintRectangleHandle(g2d, 6);
		this.paintRectangleHandle(g2d, 7);
		this.paintRectangleHandle(g2d, 8);
		this.paintRectangleHandle(g2d, 9);

		if (handleSelected == true) {
			g2d.setColor(java.awt.Color.cyan);
			this.paintRectangleHandle(g2d, whichHandleSelected);
		}
	}

	@Override
	public boolean isSelectOn(float pointX, float pointY, float tolerance) {
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(pointX, pointY);
		if (rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
		if (zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint,
					zoomScale);

		// The pick square has side tolerance/zoomScale and is centred on the mapped point. For
		// example, tolerance 4 and zoom 2 give a 2-unit square reaching 1 unit each way.
		_selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale
				/ 2.0f, selectPoint.getY() - tolerance / zoomScale / 2.0f,
				tolerance / zoomScale, tolerance / zoomScale);

		boolean ret = _selectRectangle.intersects(leftTopX, leftTopY, Math
				.abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));
		// A filled rectangle is hit anywhere inside it or on its border.
		if (needFill())
			return ret;

		// For an unfilled rectangle, a hit must touch the outer bounds but miss the bounds inset
		// by tolerance/zoomScale on each side, so only the border band counts. If the rectangle is
		// narrower than twice that inset, the inner width is not positive, intersects returns
		// false for it, and any outer hit counts.
		boolean inner = _selectRectangle.intersects(leftTopX + tolerance
				/ zoomScale, leftTopY + tolerance / zoomScale, Math
				.abs(rightLowX - leftTopX)
				- 2.0f * tolerance / zoomScale, Math.abs(rightLowY - leftTopY)
				- 2.0f * tolerance / zoomScale);
		if (ret && !inner)
			return true;
		return false;
	}

	@Override
	public boolean isHandleSelectOn(FloatPoint p, float tolerance) {
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(p);
		if (rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
		if (zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint,
					zoomScale);

		// Handle boxes below have side getSelectHandleSize()/zoomScale, so their on-screen size
		// does not change with zoom.
		_selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale
				/ 2.0f, selectPoint.getY() - tolerance / zoomScale / 2.0f,
				tolerance / zoomScale, tolerance / zoomScale);

		handleSelected = false;
		// Handles are tried in the order 5, 1, 2, 3, 4, 6, 7, 8, 9 and the first hit wins, so on a
		// tiny rectangle with overlapping handles the centre takes priority. If nothing matches,
		// handleSelected ends up false from the last test.
		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				centerY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);

		if (handleSelected) {
			whichHandleSelected = 5;
			// The centre is the pivot of rotation and zoom, so it needs no inverse mapping before
			// it is written back into p.
			p.setPoint(centerX, centerY);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 1;
			// p is overwritten with the handle's exact position, mapped back to display
			// coordinates, so the caller receives the handle point rather than the raw pointer.
			p.setPoint(leftTopX, leftTopY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 2;
			p.setPoint(centerX, leftTopY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 3;
			p.setPoint(rightLowX, leftTopY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle
				.intersects(
						leftTopX
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f,
						centerY
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f, applicationProperty
								.getSelectHandleSize()
								/ zoomScale, applicationProperty
								.getSelectHandleSize()
								/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 4;
			p.setPoint(leftTopX, centerY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle
				.intersects(
						rightLowX
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f,
						centerY
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f, applicationProperty
								.getSelectHandleSize()
								/ zoomScale, applicationProperty
								.getSelectHandleSize()
								/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 6;
			p.setPoint(rightLowX, centerY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				rightLowY - applicationProperty.getSelectHandleSize()
						/ zoomScale / 2.0f, applicationProperty
						.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 7;
			p.setPoint(leftTopX, rightLowY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle
				.intersects(
						centerX
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f,
						rightLowY
								- applicationProperty.getSelectHandleSize()
								/ zoomScale / 2.0f, applicationProperty
								.getSelectHandleSize()
								/ zoomScale, applicationProperty
								.getSelectHandleSize()
								/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 8;
			p.setPoint(centerX, rightLowY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				rightLowY - applicationProperty.getSelectHandleSize()
						/ zoomScale / 2.0f, applicationProperty
						.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 9;
			p.setPoint(rightLowX, rightLowY);
			if (rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			if (zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, p, 1 / zoomScale);
			return true;
		}

		return false;
	}

	@Override
	public Shape getAppearance() {
		// A new shape is returned on each call, unlike the shared static used by paint, so callers
		// may keep it.
		return new Rectangle2D.Float(leftTopX, leftTopY, (rightLowX - leftTopX),
				(rightLowY - leftTopY));

	}

	@Override
	public void setId(long _id) {
		super.setId(_id);
	}

	@Override
	public Element toElement(DrawPanel panel) {
		// The base element is renamed to "rect", and the "fc" property is copied only when it is
		// set.
		Element fe = super.toElement(panel);
		fe.setName("rect");
		String s = getProperties().getProperty("fc");
		if (s != null) {
			fe.setAttribute("fc", s);
		}
		return fe;
	}

	@Override
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel panel) {
		
		
		Element fe = super.toIconElement(panel);
		fe.setName("rect");
		// rect fe 属性列表（除在父类中列出的属性外）：
		fe.setAttribute("w", getRightLowX() - getLeftTopX() + "");
		fe.setAttribute("h", getRightLowY() - getLeftTopY() + "");
		return fe;
	}

	@Override
	public boolean isSelectOnWhenKeySet(float pointX, float pointY,
			float tolerance) {
		// Unlike isSelectOn, this uses no inset test, so the interior counts as a hit even when
		// the rectangle is unfilled.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(pointX, pointY);
		if (rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
		if (zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint,
					zoomScale);

		_selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale
				/ 2.0f, selectPoint.getY() - tolerance / zoomScale / 2.0f,
				tolerance / zoomScale, tolerance / zoomScale);

		return _selectRectangle.intersects(leftTopX, leftTopY, Math
				.abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));

	}

	@Override
	public void updateGroup(int offsetReferenceX, int offsetReferenceZ) {

		// This relies on the layout createGroup builds: the box's parent is its TransformGroup,
		// and the border BranchGroup sits at index 1 of the same enclosing group, after the box's
		// TransformGroup in the order createGroup adds them.
		Box rect = (Box) getSceneGraphObject();
		TransformGroup tg1 = (TransformGroup) rect.getParent();

		BranchGroup bg2 = (BranchGroup) ((Group)tg1.getParent()).getChild(1);
		TransformGroup tg2 = (TransformGroup) bg2.getChild(0);

		Shape3D border = (Shape3D) tg2.getChild(0);

		Appearance a1 = prepareAppearance(rect.getAppearance());
		TransparencyAttributes t1 = a1.getTransparencyAttributes();

		Appearance a2 = border.getAppearance();
		TransparencyAttributes t2 = a2.getTransparencyAttributes();
		Material m2 = a2.getMaterial();

		Color3f ambientColor = new Color3f();

		a1.getMaterial().getDiffuseColor(ambientColor);

		// Invisible makes both parts fully transparent. Unfilled shows only the border. Filled
		// shows the box, and shows the border only when bounds painting is on, in which case the
		// border's ambient colour is originalColor rather than the box's diffuse colour.
		if (isLogicVisible()) {
			if (!needFill()) {
				t2.setTransparency(0);
				t1.setTransparency(1);
				a1.setTransparencyAttributes(t1);
			} else {

				if (isPaintBounds()) {
					t2.setTransparency(0);
					ambientColor.set(originalColor);
				} else {
					t2.setTransparency(1);
					ambientColor.set(originalColor);
				}
				t1.setTransparency(0);
				a1.setTransparencyAttributes(t1);
			}

		} else {
			t2.setTransparency(1);
			t1.setTransparency(1);
			a1.setTransparencyAttributes(t1);
		}

		m2.setAmbientColor(ambientColor);

		// The box is scaled in depth by the fill scale and shifted so its larger-Z edge stays put.
		// For example, r2=40 and templateY=0.5 halve the depth to 20 and shift it by +10, so it
		// spans centre to centre+20. When there is no fill, the existing transform is left as it
		// is.
		if (needFill()) {
			float templateY = getFillScale();
			Transform3D t = new Transform3D();

			float r2 = rightLowY - leftTopY + getLineWidth() - 1;
			// Drawing X maps to 3D X and drawing Y maps to Z, each offset by half the reference
			// value using integer division (for example, 101/2 is 50).
			t.setTranslation(new Vector3f(centerX - offsetReferenceX / 2, 0,
					centerY - offsetReferenceZ / 2 - (templateY - 1) * r2 / 2));
			t.setScale(new Vector3d(1, 1, templateY));
			tg1.setTransform(t);

		}

	}

	public Group createGroup(int offsetReferenceX, int offsetReferenceZ) {
		// Passes null as the source figure to the three-argument form.
		return super.createGroup(offsetReferenceX, offsetReferenceZ, null);
	}

	@Override
	public Group createGroup(int offsetReferenceX, int offsetReferenceZ, Fig src) {

		Group g = super.createGroup(offsetReferenceX, offsetReferenceZ, src);
		// The 3D nodes are built only once. Later calls return the base group without adding a
		// second box or border, and updateGroup changes the existing nodes instead.
		if (this.getSceneGraphObject() == null) {
			Transform3D t = new Transform3D();
			t.setTranslation(new Vector3f(centerX - offsetReferenceX / 2, 0,
					centerY - offsetReferenceZ / 2));
			TransformGroup transformGroup = new TransformGroup(t);

			// for updating
			transformGroup
					.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			transformGroup
					.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
			transformGroup.setTransform(t);

			g.addChild(transformGroup);

			Appearance a = this.prepareAppearance(null);

			TransparencyAttributes tp = a.getTransparencyAttributes();

			if (isLogicVisible()) {
				if (!needFill()) 
				{
					tp.setTransparency(1);
				} else
				{
					tp.setTransparency(0);
				}
			} else {
				tp.setTransparency(1);
			}
			// The extents include the line width. For example, width 100 and line width 3 give
			// r1=102, so the flat box (height 0) reaches 51 units to each side of the centre.
			float r1 = rightLowX - leftTopX + getLineWidth() - 1;
			float r2 = rightLowY - leftTopY + getLineWidth() - 1;
			Box rect = new Box(r1 / 2, 0, r2 / 2,
					99, a, 50);

			transformGroup.addChild(rect);
			Color3f ambientColor = new Color3f();

			a.getMaterial().getDiffuseColor(ambientColor);
			// The border is added as a sibling of the box's TransformGroup, which is the index 1
			// position that updateGroup expects.
			g.addChild(creatFigRectangleBorder(offsetReferenceX,
					offsetReferenceZ, r1, r2, ambientColor));
			this.setSceneGraphObject(rect);
		}

		return g;
	}

	private Group creatFigRectangleBorder(int offsetReferenceX,
			int offsetReferenceZ, float ax, float az, Color3f ambientColor) {

		BranchGroup bgRect = new BranchGroup();

		Transform3D t = new Transform3D();

		// The border is positioned at the top-left corner, not the centre, so its points run from
		// 0 to ax and 0 to az in local coordinates.
		t.setTranslation(new Vector3f(leftTopX - offsetReferenceX / 2, 0,
				leftTopY - offsetReferenceZ / 2));
		TransformGroup transformRect = new TransformGroup(t);
		bgRect.addChild(transformRect);

		ArrayList<Integer> listRect = new ArrayList<Integer>();

		int s1 = 5;
		int[] nRect = { s1 };
		listRect.add(new Integer(s1));

		Point3f[] pRect = new Point3f[s1];

		float hch = 0.1f;

		// The fifth point repeats the first to close the strip. X runs from -0.1 to ax+0.1 and Z
		// from 0.1 to az+0.1.
		pRect[0] = new Point3f(-hch,0, hch);
		pRect[1] = new Point3f(ax + hch,0, hch);
		pRect[2] = new Point3f(ax + hch,0, az + hch);
		pRect[3] = new Point3f(-hch,0, az + hch);
		pRect[4] = new Point3f(-hch,0, hch);

		LineStripArray plisRect = new LineStripArray(s1,
				LineStripArray.COORDINATES | LineStripArray.NORMALS, nRect);
		plisRect.setCoordinates(0, pRect);

		Appearance a = new Appearance();

		a.setCapability(0);
		a.setCapability(1);
		LineAttributes lineAttribute = new LineAttributes();
		// The 3D border is drawn one unit wider than the figure's line width.
		lineAttribute.setLineWidth(getLineWidth() + 1);
		lineAttribute.setLineAntialiasingEnable(true);
		a.setLineAttributes(lineAttribute);

		TransparencyAttributes t1 = new TransparencyAttributes();
		// Value and mode capabilities allow updateGroup to change this transparency after
		// creation.
		t1.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
		t1.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
		t1.setCapability(TransparencyAttributes.ALLOW_MODE_WRITE);
		t1.setCapability(TransparencyAttributes.ALLOW_MODE_READ);
		t1.setTransparencyMode(TransparencyAttributes.BLENDED);
		t1.setTransparency(0);

		a.setTransparencyAttributes(t1);

		Material m = new Material();

		// Component write access lets updateGroup set the ambient colour later.
		m.setCapability(Material.ALLOW_COMPONENT_WRITE);
		m.setCapability(Material.ALLOW_COMPONENT_READ);

		// Same visibility rules as updateGroup. In the filled case the caller's ambientColor
		// object itself is overwritten with originalColor.
		if (isLogicVisible()) {
			if (needFill()) {
				if (isPaintBounds()) {
					t1.setTransparency(0);
					ambientColor.set(originalColor);
				} else {
					t1.setTransparency(1);
					ambientColor.set(originalColor);
				}
			} else {

				t1.setTransparency(0);

			}
		} else {

			t1.setTransparency(1);
		}
		m.setAmbientColor(ambientColor);
		a.setMaterial(m);
		transformRect.addChild(new Shape3D(plisRect, a));
		return bgRect;
	}

	@Override
	public AnimatorImagePanel getAnimatePanel() {
		return animatePanel;
	}

	public void setAnimatePanel(AnimatorImagePanel animatePanel) {
		this.animatePanel = animatePanel;

	}

	@Override
	public void adjustDyImgPanel(float screenScale) {

		// The screenScale argument is not read; the scale passed to the panel comes from the outer
		// link's application.
		if (this.getAnimatePanel() != null) {
			this.getAnimatePanel().adjust(this,
					getOuterLink().getApp().getScreenScale());

		}

	}

	@Override
	public void change(DBlinkage DBlinkage,
			syrilia.browser.view.DrawPanel drawPanel) {

		// 只有有车站id的图元才产生动态效果
		if (this.getStationInfo() != null
				&& this.getStationInfo().getStationId() != null
				&& !this.getStationInfo().getStationId().equals("")) {
			// check数据是否和模型字段一致
			this.setDataQuality(DBlinkage.checkDataIsRight());
			// Every visible element whose id matches this figure is checked, with no early exit.
			// Each of its parts with type code 8 is treated as a StatusAttribute and gets a tag.
			if (HangCards.isAutoTag()) {// 自动放置状态牌
				ArrayList<FigElement> vector = drawPanel.getManager()
						.getAllVisibledFigElements();
				for (FigElement temp : vector) {

					if (temp.getId() == this.getId()) {
						for (ElementPartBase element : temp.getElementPart()) {
							if (element.getTypeCode() == 8) {
								// 添加状态牌
								HangCards.addTag(DBlinkage,
										(StatusAttribute) element, this,
										(syrilia.browser.view.DrawPanel) getOuterLink());

							}
						}
					}
				}
			}

		}
	}

	@Override
	public boolean checkDragSourceAndTarget(KeyIDData dragSource) {
		boolean ret = false;
		// Only drag sources whose key has table id 405 are accepted; any other source is rejected.
		if (dragSource.getKeyID().getTableID() == 405) {
			ret = true;
		}
		return ret;
	}

	@Override
	public void setDragTargetInfo(KeyIDData dragSource) {
		// A new StationInfo replaces the old one, so only the dropped key's id is kept. The
		// description is then refreshed from that id.
		StationInfo info = new StationInfo();
		info.setStationId(dragSource.getKeyID().getKeyID());
		this.setStationInfo(info);
		this.updateStationDesc();
	}

	public void updateStationDesc() {
		if (this.getStationInfo() != null) {
			// 更新车站信息
			// get stationInfo
			String stationId = this.getStationInfo().getStationId();

			// A null or blank id leaves the description unchanged.
			if (stationId != null && stationId.trim().length() > 0) {
				KeyID stationKeyID = new KeyID(stationId);

				String columnName = "name";
				Vector<String> select = new Vector<String>();
				select.add(columnName);

				try {
					// Only the "name" column is requested, and the first returned unit's string
					// form becomes the description. An empty or null result leaves the old
					// description in place.
					Vector<DataUnit> resultVector = DataClient
							.RTDBRead(
									"local,realtime,scada,null",
									stationKeyID.getTableName(),
									stationKeyID.deriveID(null).getKeyID(),
									select);
					if (resultVector != null && resultVector.size() != 0) {
						DataUnit unit = resultVector.get(0);
						this.setStationDesc((unit.toString()));
					}

				} catch (MidLayerAccessException e) {
					// On an access failure the trace is printed and the description stays as it
					// was.
					e.printStackTrace();
				}
			}
		}

	}

}
