/*
 * Draws and edits an ellipse figure bounded by leftTopX/leftTopY and rightLowX/rightLowY. The
 * paint methods fill part of the ellipse, chosen by fill aspect and fill scale, and then stroke
 * its outline. Hit tests map the mouse point through the figure's rotation and zoom before
 * comparing it with the unrotated bounds. isHandleSelectOn records whichHandleSelected, which
 * reshape then reads, so the two must be called in that order. The same bounds feed a Java 3D
 * scene (a flat cylinder for the fill plus a separate line-strip ring for the border), XML export
 * as an ellipse element, and drag-and-drop of a station key whose name is then read from the
 * realtime store.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import com.sun.j3d.utils.geometry.Cylinder;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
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

public class FigOval extends Fig implements
		FigAnimatorAjust,PopupSource,DynamicObject,FigTarget{
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * The oval and arc shapes are static and shared by every instance, so each paint call resets
	 * their frame before use; their contents hold only until the next FigOval paints.
	 */
	protected static transient Ellipse2D oval = new Ellipse2D.Float();
	protected static transient Arc2D arc = new Arc2D.Float();
	/**
	 * Stays null until setAnimatePanel is called; adjustDyImgPanel does nothing while it is null.
	 */
	private transient AnimatorImagePanel animatePanel=null;
	/**
	 * When true, paint darkens both the fill color and the stroke color by one Color.darker step.
	 */
	private boolean highlightBorder;
	
	/**
	 * Passes all geometry and style to Fig, then fixes shapeID at 21 for every oval.
	 */
	public FigOval(long id, float left, float top, float width, float height,
			Color color, float fillSize, int fillStyle, OuterLink outerLink) {
		super(id, left, top, width, height, color, fillSize, fillStyle,
				outerLink);
		shapeID = 21;
	}

	/**
	 * Moves one edge of the bounding box to the dragged point. The point is first rotated and
	 * zoomed into the figure's unrotated frame. The edge named by whichHandleSelected (2 top, 4
	 * left, 6 right, 8 bottom, as set by isHandleSelectOn) then follows it, clamped so the box
	 * never inverts. Finally the figure is shifted so that its new center, mapped back to screen
	 * space, is where it lands.
	 */
	public void reshape(FloatPoint point) {
		super.reshape(point);
		if (handleSelected) {
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(point);
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScaleX,
					zoomScaleY);
			// reshape
			if (whichHandleSelected == 2) {
				// Clamp example: dragging the top handle to y=120 while rightLowY is 100 stops
				// leftTopY at 100, giving zero height rather than a negative one.
				if (selectPoint.getY() <= rightLowY) {
					leftTopY = selectPoint.getY();
				} else {
					leftTopY = rightLowY;
				}
			}
			if (whichHandleSelected == 4) {
				if (selectPoint.getX() <= rightLowX) {
					leftTopX = selectPoint.getX();
				} else {
					leftTopX = rightLowX;
				}
			}
			if (whichHandleSelected == 6) {
				if (selectPoint.getX() >= leftTopX) {
					rightLowX = selectPoint.getX();
				} else {
					rightLowX = leftTopX;
				}
			}
			if (whichHandleSelected == 8) {
				if (selectPoint.getY() >= leftTopY) {
					rightLowY = selectPoint.getY();
				} else {
					rightLowY = leftTopY;
				}
			}
			// zoom, then rotate, about the old center
			displayCenterPoint.setPoint((leftTopX + rightLowX) / 2, (leftTopY + rightLowY) / 2);
			// The new center is in the unrotated frame; applying the inverse zoom and then the
			// negative rotation undoes the rotate-then-zoom applied to selectPoint, so it ends up
			// in the same space as centerX/centerY.
			Algorithm.getZoomPoint(centerPoint, displayCenterPoint,
					1.0f / zoomScaleX, 1.0f / zoomScaleY);
			Algorithm.getRotatePoint(centerPoint, displayCenterPoint,
					-rotateScale);
			// move shifts the whole figure by the offset between the mapped new center and the
			// current one.
			adjust();
			move(displayCenterPoint.getX() - centerX,
					displayCenterPoint.getY() - centerY);
		}
	}

	/**
	 * Sets the paint for filling and returns the same Graphics2D. It picks one of three: a
	 * gradient across the box, a texture image stretched over the box, or an 8x8 pattern tile
	 * built from the brush style palette.
	 */
	protected Graphics2D prepareGraphiscs2DForFill(Graphics2D g2) {
		if (isGradientFill()) {
			// Both gradient points have y 0, so the color changes only along x, from the left edge
			// to the right edge.
			gradientPaint = new GradientPaint(leftTopX, 0, getGradientStartColor(),
					rightLowX, 0, getGrandientEndColor());
			g2.setPaint(gradientPaint);
		} else if (isTextureFill()) {
			// Anchoring the texture rectangle to the box makes one copy of the fill image cover
			// the whole figure.
			fillRectangle.setRect(leftTopX, leftTopY, getW(), getH());
			texturePaint = new TexturePaint(getFillProperty().getFillImage(),
					fillRectangle);
			g2.setPaint(texturePaint);
		} else {
			Color fillColor = null;
			// Picks the tile color by fill color mode. The blink-up, blink-down and no-select
			// colors are considered only when the stroke color mode is not NO_PAINT. Any mode left
			// unmatched leaves fillColor null, which falls back to pink below.
			if (getFillWhichColor() == StaticFinals.DEFAULT_COLOR) {
				fillColor = getOriginalFillColor();
			} else if (getFillWhichColor() == StaticFinals.VOLTAGE_COLOR) {
				fillColor = getVoltageFillColor();
			} else if (getFillWhichColor() == 3) {
				fillColor = getStatusFillColor();
			} else if (getStrokeWhichColor() != StaticFinals.NO_PAINT) {
				if (getFillWhichColor() == 4) {
					fillColor = getBlinkUpColor();
				} else if (getFillWhichColor() == 5) {
					fillColor = getBlinkDownColor();
				} else if (getFillWhichColor() == 6) {
					fillColor = getNoSelectColor();
				}
			}
			BufferedImage bufferedImage = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
			Graphics2D bufferedImageGraphics = bufferedImage.createGraphics();
			if (fillColor == null) {
				fillColor = Color.pink;
			}
			if (highlightBorder) {
				fillColor = fillColor.darker();
			}
			// The tile is first cleared to the fill color with alpha 0, so pixels the pattern does
			// not set stay transparent and whatever lies underneath shows through.
			bufferedImageGraphics.setColor(new Color(fillColor.getRed(), fillColor
					.getGreen(), fillColor.getBlue(), 0));
			bufferedImageGraphics.fillRect(0, 0, bufferedImage.getWidth(),
					bufferedImage.getHeight());
			bufferedImageGraphics.setColor(fillColor);
			// Each palette byte is one row of the tile; bit j of row i, read by an unsigned right
			// shift of j places, decides whether pixel (j, i) is painted. For example, row value
			// 0x05 paints columns 0 and 2.
			byte[] rasters = applicationProperty.getBrashStylePalette()[getBrushStyle()];
			int pattern;
			int currentPattern = 1;
			for (int i = 0; i < rasters.length; i++) {
				pattern = currentPattern;
				for (int j = 0; j < 8; j++) {
					if (((rasters[i] >>> j) & pattern) == 1) {
						bufferedImageGraphics.drawLine(j, i, j, i);
					}
				}
			}
			// The tile repeats every 8 pixels, starting from the user-space origin.
			g2.setPaint(new TexturePaint(bufferedImage, new Rectangle(0, 0, 8, 8)));
		}
		return g2;
	}

	/**
	 * Fills the ellipse up to a level and then strokes its outline. The arc is centered on 270
	 * degrees, the bottom, and spans fill scale times 360 degrees. With fill scale 0.25 it runs
	 * from 225 to 315 degrees, and filling this open arc closes it with a horizontal chord, so
	 * only the lower band is filled. Aspects 2, 3 and 5 turn that band by 180, 90 and 270 degrees
	 * about the center. Aspect 1 always fills the whole ellipse.
	 */
	public void paint(Graphics g, float zoomScale) {
		Graphics2D g2 = prepareGraphics2D(g, zoomScale);
		oval.setFrame(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
				- leftTopY);
		double fillRotate = 0;
		switch (getFillAspect()) {
		case 1:
			fillRotate = 0;
			break;
		case 2:
			fillRotate = Math.PI;
			break;
		case 3:
			fillRotate = Math.PI / 2;
			break;
		case 4:
			fillRotate = Math.PI * 2;
			break;
		case 5:
			fillRotate = 3 * Math.PI / 2;
			break;
		default:
			fillRotate = 0.00;
			break;
		}
		g2.rotate(fillRotate, centerX, centerY);
		arc.setFrame(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
				- leftTopY);
		arc.setAngleStart(270.00 - getFillScale() * 180);
		if (getFillAspect() == 1) {
			arc.setAngleExtent(360.00);
		} else {
			arc.setAngleExtent(getFillScale() * 180 * 2);
		}
		Graphics2D g2d = prepareGraphiscs2DForFill(g2);
		g2d.fill(arc);
		// Undoes the fill rotation on the shared Graphics2D, so the outline and any later drawing
		// use the figure's own transform again.
		g2d.rotate(-fillRotate, centerX, centerY);
		// The outline is drawn only for a nonzero line style; with highlightBorder its stroke
		// color is one step darker.
		if (getLineStyle() != 0) {
			g2d = prepareGraphics2DForStroke(g2d);
			if(highlightBorder){
				Color lineColor = g2d.getColor();
				g2d.setColor(lineColor.darker());
			}
			g2d.draw(oval);
		}
	}

	/**
	 * Selection paint: it follows the same arc logic as paint, but in a single color.
	 */
	public void paint(Graphics g, float zoomScale, Color paintSelectColor) {
		Graphics2D g2 = prepareGraphics2D(g, zoomScale, paintSelectColor);
		
		oval.setFrame(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
				- leftTopY);
		if (needFill()) {
			double fillRotate = 0;
			switch (getFillAspect()) {
			case 1:
				fillRotate = 0;
				break;
			case 2:
				fillRotate = Math.PI;
				break;
			case 3:
				fillRotate = Math.PI / 2;
				break;
			case 4:
				fillRotate = Math.PI * 2;
				break;
			case 5:
				fillRotate = 3 * Math.PI / 2;
				break;
			default:
				fillRotate = 0.00;
				break;
			}
			g2.rotate(fillRotate, centerX, centerY);
			arc.setFrame(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY
					- leftTopY);
			arc.setAngleStart(270.00 - getFillScale() * 180);
			if (getFillAspect() == 1) {
				arc.setAngleExtent(360.00);
			} else {
				arc.setAngleExtent(getFillScale() * 180 * 2);
			}
			Graphics2D g2d = prepareGraphiscs2DForFill(g2);
			// setColor replaces the gradient, texture or tile chosen by prepareGraphiscs2DForFill,
			// so the arc is filled solidly in the selection color.
			g2d.setColor(paintSelectColor);
			g2d.fill(arc);
			g2d.rotate(-fillRotate, centerX, centerY);
			// The outline is stroked over the filled arc only when isPaintBounds is true.
			if (isPaintBounds()) {
				g2d = prepareGraphics2DForStroke(g2d);
				g2d.draw(oval);
			}
		} else {
			// Unfilled figures show only their outline, drawn in the selection color.
			g2.setColor(paintSelectColor);
			g2.draw(oval);
		}
	}

	/**
	 * Draws square handles at the four edge midpoints: 2 top, 4 left, 6 right, 8 bottom, the same
	 * numbering that isHandleSelectOn uses.
	 */
	public void paintMoveHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 6);
		paintRectangleHandle(g2, 8);
	}

	/**
	 * Rotation mode uses round handles at the same four edge midpoints.
	 */
	public void paintRotateHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 2);
		paintCircleHandle(g2, 4);
		paintCircleHandle(g2, 6);
		paintCircleHandle(g2, 8);
	}

	/**
	 * Zoom mode draws the same round handles as rotation mode.
	 */
	public void paintZoomHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 2);
		paintCircleHandle(g2, 4);
		paintCircleHandle(g2, 6);
		paintCircleHandle(g2, 8);
	}

	/**
	 * Reshape mode adds the center handle 5, then repaints the currently selected handle in cyan
	 * so it stands out.
	 */
	public void paintReshapeHandle(Graphics g) {
		// reshape
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 5);
		paintRectangleHandle(g2, 6);
		paintRectangleHandle(g2, 8);
		if (handleSelected) {
			g2.setColor(Color.cyan);
			paintRectangleHandle(g2, whichHandleSelected);
		}
	}

	/**
	 * Maps the click into the unrotated, unzoomed frame and builds a square probe of side
	 * selectSize/zoomScale around it. Filled ovals count a hit anywhere the probe meets the
	 * ellipse. Unfilled ones count it only in a ring along the outline: the probe must meet the
	 * outer ellipse but not the inner one, which is inset by selectSize/zoomScale on every side.
	 * With selectSize 6 and zoomScale 2, the probe is 3 wide and the inset is 3.
	 */
	public boolean isSelectOn(float x, float y, float selectSize) {
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		if (rotateScale != 0) {
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if (zoomScale != 1) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		_selectRectangle
				.setRect(selectPoint.getX() - selectSize / zoomScale / 2,
						selectPoint.getY() - selectSize / zoomScale / 2,
						selectSize / zoomScale, selectSize / zoomScale);
		float wide=Math.abs(leftTopX-rightLowX);
		float high=Math.abs(leftTopY-rightLowY);
		boolean outBound = new Ellipse2D.Float(leftTopX, leftTopY, wide,high)
				.intersects(_selectRectangle);
		if (needFill()) {
			return outBound;
		} else {
			boolean inBound = new Ellipse2D.Float(
					leftTopX + selectSize / zoomScale,
					leftTopY + selectSize / zoomScale, wide - 2 * selectSize
							/ zoomScale, high - 2 * selectSize / zoomScale)
					.intersects(_selectRectangle);
			if (outBound && !inBound) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Tests the point against handle squares in a fixed order (center 5, top 2, left 4, right 6,
	 * bottom 8) and stops at the first hit, storing its number in whichHandleSelected. Unlike
	 * isSelectOn, the probe here uses selectSize without dividing by zoom, and separate x and y
	 * zoom factors.
	 */
	public boolean isHandleSelectOn(FloatPoint selectPoint, float selectSize) {
		centerPoint.setPoint(centerX, centerY);
		this.selectPoint.setPoint(selectPoint);
		if (rotateScale != 0) {
			Algorithm.getRotatePoint(centerPoint, this.selectPoint, rotateScale);
		}
		if (zoomScaleX != 1 || zoomScaleY != 1) {
			Algorithm.getZoomPoint(centerPoint, this.selectPoint, zoomScaleX,
					zoomScaleY);
		}
		_selectRectangle.setRect(this.selectPoint.getX() - selectSize / 2,
				this.selectPoint.getY() - selectSize / 2, selectSize,
				selectSize);
		// Cleared first so that a miss on every handle returns false and leaves handleSelected
		// false for reshape.
		handleSelected = false;
		// middle
		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / 2, centerY
				- applicationProperty.getSelectHandleSize() / 2,
				applicationProperty.getSelectHandleSize(), applicationProperty
						.getSelectHandleSize());
		if (handleSelected) {
			whichHandleSelected = 5;
			// This writes to the parameter, not the field, so the caller's point snaps to the
			// handle position. The center needs no mapping because rotating or zooming about the
			// center leaves it in place.
			selectPoint.setPoint(centerX, centerY);
		}
		// top
		if (!handleSelected) {
			handleSelected = _selectRectangle.intersects(centerX
					- applicationProperty.getSelectHandleSize() / 2, leftTopY
					- applicationProperty.getSelectHandleSize() / 2,
					applicationProperty.getSelectHandleSize(), applicationProperty
							.getSelectHandleSize());
			if (handleSelected) {
				whichHandleSelected = 2;
				// The edge midpoint is mapped back to screen space with the inverse zoom and the
				// negative rotation before it is written into the caller's point.
				selectPoint.setPoint(centerX, leftTopY);
				if (rotateScale != 0) {
					Algorithm.getRotatePoint(centerPoint, selectPoint,
							-rotateScale);
				}
				if (zoomScaleX != 1 || zoomScaleY != 1) {
					Algorithm.getZoomPoint(centerPoint, selectPoint,
							1.0f / zoomScaleX, 1.0f / zoomScaleY);
				}
			}
		}
		// left
		if (!handleSelected) {
			handleSelected = _selectRectangle.intersects(leftTopX
					- applicationProperty.getSelectHandleSize() / 2, centerY
					- applicationProperty.getSelectHandleSize() / 2,
					applicationProperty.getSelectHandleSize(), applicationProperty
							.getSelectHandleSize());
			if (handleSelected) {
				whichHandleSelected = 4;
				selectPoint.setPoint(leftTopX, centerY);
				if (rotateScale != 0) {
					Algorithm.getRotatePoint(centerPoint, selectPoint,
							-rotateScale);
				}
				if (zoomScaleX != 1 || zoomScaleY != 1) {
					Algorithm.getZoomPoint(centerPoint, selectPoint,
							1.0f / zoomScaleX, 1.0f / zoomScaleY);
				}
			}
		}
		// right
		if (!handleSelected) {
			handleSelected = _selectRectangle.intersects(rightLowX
					- applicationProperty.getSelectHandleSize() / 2, centerY
					- applicationProperty.getSelectHandleSize() / 2,
					applicationProperty.getSelectHandleSize(), applicationProperty
							.getSelectHandleSize());
			if (handleSelected) {
				whichHandleSelected = 6;
				selectPoint.setPoint(rightLowX, centerY);
				if (rotateScale != 0) {
					Algorithm.getRotatePoint(centerPoint, selectPoint,
							-rotateScale);
				}
				if (zoomScaleX != 1 || zoomScaleY != 1) {
					Algorithm.getZoomPoint(centerPoint, selectPoint,
							1.0f / zoomScaleX, 1.0f / zoomScaleY);
				}
			}
		}
		// bottom
		if (!handleSelected) {
			handleSelected = _selectRectangle.intersects(centerX
					- applicationProperty.getSelectHandleSize() / 2, rightLowY
					- applicationProperty.getSelectHandleSize() / 2,
					applicationProperty.getSelectHandleSize(), applicationProperty
							.getSelectHandleSize());
			if (handleSelected) {
				whichHandleSelected = 8;
				selectPoint.setPoint(centerX, rightLowY);
				if (rotateScale != 0) {
					Algorithm.getRotatePoint(centerPoint, selectPoint,
							-rotateScale);
				}
				if (zoomScaleX != 1 || zoomScaleY != 1) {
					Algorithm.getZoomPoint(centerPoint, selectPoint,
							1.0f / zoomScaleX, 1.0f / zoomScaleY);
				}
			}
		}
		return handleSelected;
	}

	/**
	 * getOval and setOval work on the static shape shared by every FigOval; replacing it changes
	 * what all instances paint into.
	 */
	public static Ellipse2D getOval() {
		return oval;
	}

	public static void setOval(Ellipse2D oval) {
		FigOval.oval = oval;
	}

	/**
	 * Returns a new, unrotated ellipse on each call, built from the current bounds.
	 */
	public Shape getAppearance() {
		return new Ellipse2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY);
	}

	/**
	 * Works like isSelectOn, but always treats the oval as solid, so any probe that meets the
	 * outer ellipse counts as a hit.
	 */
	public boolean isSelectOnWhenKeySet(float x, float y, float selectSize) {
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		if (rotateScale != 0) {
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if (zoomScale != 1) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		_selectRectangle
				.setRect(selectPoint.getX() - selectSize / zoomScale / 2,
						selectPoint.getY() - selectSize / zoomScale / 2,
						selectSize / zoomScale, selectSize / zoomScale);
		float wide=Math.abs(leftTopX-rightLowX);
		float high=Math.abs(leftTopY-rightLowY);
		boolean outBound = new Ellipse2D.Float(leftTopX, leftTopY, wide,high)
				.intersects(_selectRectangle);
		return outBound;
	}

	@Override
	public void setId(long id) {
		super.setId(id);
	}
	/**
	 * Renames the element built by Fig to ellipse and adds the center and the radii. Each radius
	 * is half a side: a 40 by 20 box gives rx "20.0" and ry "10.0".
	 */
	@Override
	public Element toElement(DrawPanel dp) {
		Element ele = super.toElement(dp);
		ele.setName("ellipse");
		ele.setAttribute("cx", getCenterPoint().getX() + "");
		ele.setAttribute("cy", getCenterPoint().getY() + "");
		ele.setAttribute("rx", getW() / 2.0f + "");
		ele.setAttribute("ry", getH() / 2.0f + "");
		return ele;
	}

	  /**
	   * Produces the same ellipse attributes as toElement, for the icon drawing panel.
	   */
	  public Element toIconElement(syrilia.primitive.interaction.DrawPanel dp){
		  Element ele = super.toIconElement(dp);
		  ele.setName("ellipse");
		  ele.setAttribute("cx", getCenterPoint().getX() + "");
		  ele.setAttribute("cy", getCenterPoint().getY() + "");
			ele.setAttribute("rx", getW() / 2.0f + "");
			ele.setAttribute("ry", getH() / 2.0f + "");
		  return ele;
	  }

	/**
	 * Updates the scene built by createGroup. From the fill cylinder it goes up through its
	 * TransformGroup to the outer group, then into child 1 (the border BranchGroup), its
	 * TransformGroup, and the Shape3D. It then sets fill and border transparency to 0 or 1 from
	 * the visibility, fill and paint-bounds flags.
	 */
	public void updateGroup(int translationX, int translationY) {
		Cylinder fillFigCylinder = (Cylinder)getSceneGraphObject();
		Shape3D borderShape3D = (Shape3D)((TransformGroup)((BranchGroup)((Group)((TransformGroup)fillFigCylinder.getParent()).getParent()).getChild(1)).getChild(0)).getChild(0);
		Appearance fillAppearance = prepareAppearance(fillFigCylinder.getAppearance());
		TransparencyAttributes fillTa = fillAppearance.getTransparencyAttributes();
		Appearance borderAppearance = borderShape3D.getAppearance();
		TransparencyAttributes borderTa = borderAppearance.getTransparencyAttributes();
		Material borderMa = borderAppearance.getMaterial();
		Color3f borderColor = new Color3f();
		// The border color starts as the fill material's diffuse color. A filled oval replaces it
		// with originalColor, and the result becomes the border's ambient color at the end.
		fillAppearance.getMaterial().getDiffuseColor(borderColor);
		if(isLogicVisible()){
			if (!needFill()) {
				borderTa.setTransparency(0.0f);//borderLinea使可见
				fillTa.setTransparency(1.0f);//填充内容透明，不可见
				fillAppearance.setTransparencyAttributes(fillTa);
			} else {
				if (isPaintBounds()) {
					borderTa.setTransparency(0.0f);//borderLinea使可见
					borderColor.set(originalColor);
				}else{
					borderTa.setTransparency(1.0f);;//borderLinea使不可见
					borderColor.set(originalColor);
				}
				fillTa.setTransparency(0.0f);//填充内容使可见
				fillAppearance.setTransparencyAttributes(fillTa);
			}
		}else{
			borderTa.setTransparency(1.0f);//borderLinea使不可见
			fillTa.setTransparency(1.0f);//填充内容透明，不可见
			fillAppearance.setTransparencyAttributes(fillTa);
		}
		borderMa.setAmbientColor(borderColor);
	}

	/**
	 * Builds the 3D nodes only once, while no scene object is stored yet. Later calls return the
	 * group from Fig unchanged, and updateGroup does the refreshing.
	 */
	public Group createGroup(int translationX, int translationY,Fig topFig) {
		Group group = super.createGroup(translationX,translationY,topFig);
		if(getSceneGraphObject()==null){
			{ 
				Transform3D translation3D = new Transform3D();
				// Places the figure at its center minus half the translation, in the x-z plane
				// with y fixed at 0.
				translation3D.setTranslation(
					    new Vector3f(centerX-translationX/2, 0.0F, centerY-translationY/2));
				TransformGroup tg =new TransformGroup(translation3D);	
				tg.setTransform(translation3D);
				group.addChild(tg);
			
				Appearance fillAppearance = prepareAppearance(null);
				TransparencyAttributes ta = fillAppearance.getTransparencyAttributes();
				if(isLogicVisible()){
					if (!needFill()) {
						ta.setTransparency(1.0f);//fill对象动态透明，不可见
					} else {
						ta.setTransparency(0.0f);//fillColor动态使可见
					}
				}else{
					ta.setTransparency(1.0f);;//fillColor动态透明，不可见
				}
				// The cylinder's radius is half the box width and its height is 0, so it is a flat
				// disc with 50 divisions around and along it.
				Cylinder fillFigCylinder = new Cylinder((getRightLowX() - getLeftTopX())/2.0f,
														0.0f,
														99, 
														50, 50,
														fillAppearance);
				// Java 3D requires capability bits to be set before a node goes live; reads or
				// writes they do not allow then fail.
				fillFigCylinder.setCapability(18);
				fillFigCylinder.setCapability(14);
				fillFigCylinder.setCapability(12);
				fillFigCylinder.setCapability(13);
				tg.addChild(fillFigCylinder);							    
				Color3f border_color = new Color3f(originalColor);
				// The border radius adds the line width and half a unit to the box width before
				// halving: width 100 with line width 2 gives (2+100+0.5)/2 = 51.25.
				Group borderFig = creatFigOvalBorder(translationX,
													 translationY,
													 (getLineWidth()+getRightLowX() - getLeftTopX()+0.5f)/2,
													 border_color);
				group.addChild(borderFig);
				// Storing the cylinder marks the group as built, and it is the object that
				// updateGroup casts back to reach both the fill and the border.
				setSceneGraphObject(fillFigCylinder);
			}
		}
		return group;
	}
	//创建椭圆边框线，与填充部分分开
	private Group creatFigOvalBorder(int translationX,int translationY,float r,Color3f border_color){
		// Builds the border as one line strip of 51 vertices in the x-z plane. The first 50 points
		// lie on a circle of radius r at angles 2πi/51 for i from 0 to 49. The last point, (r, 0,
		// 0), equals the first, so the strip ends where it began.
		BranchGroup borderBranchGroup = new BranchGroup();
		{
			Transform3D translation3D = new Transform3D();
			translation3D.setTranslation(
				    new Vector3f(centerX-translationX/2,0.0F, centerY-translationY/2));
			TransformGroup tg =new TransformGroup(translation3D);
			borderBranchGroup.addChild(tg);
			LineStripArray lsa;
			ArrayList stripVertexCount_list = new ArrayList();
			stripVertexCount_list.add(new Integer(51));
			int stripVertexCount[] = { 51 };
			Point3f points[] = new Point3f[51];
			int pointIndex = 0;
			for (int i = 0; i < 50; i++) {
				float x = (float) (r * Math.cos(2 * Math.PI * i / 51));
				float y = 0;
				float z = (float) (r * Math.sin(2 * Math.PI * i / 51));
				points[pointIndex++] = new Point3f(x, y, z);
			}
			points[pointIndex++] = new Point3f(r, 0, 0);
			lsa = new LineStripArray(51, LineStripArray.COORDINATES
					| LineStripArray.NORMALS, stripVertexCount);
			lsa.setCoordinates(0, points);
			
			Appearance fullApp = new Appearance();
			fullApp.setCapability(0);
			fullApp.setCapability(1);
			LineAttributes la = new LineAttributes();
			// The line is drawn one unit wider than the figure's line width, with antialiasing.
			la.setLineWidth(getLineWidth()+1.0f);
			la.setLineAntialiasingEnable(true);
			fullApp.setLineAttributes(la);
			TransparencyAttributes ta = new TransparencyAttributes(); 
			ta.setCapability(3);
			ta.setCapability(2);
			ta.setCapability(1);
			ta.setCapability(0);
			ta.setTransparencyMode(3);
			ta.setTransparency(0);
			fullApp.setTransparencyAttributes(ta);
			
			Material fullMa = new Material();
			fullMa.setCapability(1);
			fullMa.setCapability(0);
			// Visibility follows the same rules as updateGroup: an invisible figure hides the
			// border, an unfilled one always shows it, and a filled one shows it only when
			// isPaintBounds is true.
			if(isLogicVisible()){
				if (needFill()) {
					if(isPaintBounds()){
						ta.setTransparency(0.0f);//border_color使可见
						border_color.set(originalColor);
					}else{
						ta.setTransparency(1.0f);//border_color使不可见
						border_color.set(originalColor);
					}
				}else{
					ta.setTransparency(0.0f);//border_color使可见
				}
			}else{
				ta.setTransparency(1.0f);//border_color不可见
			}
			fullMa.setAmbientColor(border_color);
			
			fullApp.setMaterial(fullMa);
			Shape3D full = new Shape3D(lsa,fullApp);
			tg.addChild(full);
		}
		return borderBranchGroup;
	}
	public AnimatorImagePanel getAnimatePanel() {
		return animatePanel;
	}

	public void setAnimatePanel(AnimatorImagePanel animatePanel) {
		this.animatePanel = animatePanel;
	}

	public boolean isHighlightBorder() {
		return highlightBorder;
	}

	public void setHighlightBorder(boolean highlightBorder) {
		this.highlightBorder = highlightBorder;
	}
	
	/**
	 * Re-fits the attached animation panel using the application's screen scale; the originRatio
	 * argument is not read.
	 */
	public void adjustDyImgPanel(float originRatio){
		if(getAnimatePanel()!=null){
			getAnimatePanel().adjust(this, getOuterLink().getApp().getScreenScale());
		}
	}

	/**
	 * Acts only when a non-empty station id is attached. It records the data quality reported by
	 * dy. With auto-tagging on, it finds this figure among the panel's visible elements by id and
	 * passes each part with type code 8 to HangCards.addTag as a StatusAttribute.
	 */
	public void change(DBlinkage dy, syrilia.browser.view.DrawPanel dp) {
		if(getStationInfo()!=null && getStationInfo().getStationId()!=null && !getStationInfo().getStationId().equals("")) {
			setDataQuality(dy.checkDataIsRight());
			if(HangCards.isAutoTag()) {
				for(FigElement ele : dp.getManager().getAllVisibledFigElements()) {
					if(ele.getId()==this.getId()) {
						for(ElementPartBase base :ele.getElementPart()) {
							if(base.getTypeCode()==8) {
								HangCards.addTag(dy, (StatusAttribute)base, this, (syrilia.browser.view.DrawPanel)getOuterLink());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Accepts a drop only when the dragged key's table ID is 405.
	 */
	public boolean checkDragSourceAndTarget(KeyIDData sourceData) {
		boolean flag = false;
		if(sourceData.getKeyID().getTableID()==405) {								//决定是否能拖入
			flag=true;
		}
		return flag;
	}

	/**
	 * Stores the dropped key as the station id in a new StationInfo, replacing any earlier one,
	 * and then looks up its description.
	 */
	public void setDragTargetInfo(KeyIDData data) {
		StationInfo si = new StationInfo();
		si.setStationId(data.getKeyID().getKeyID());
		setStationInfo(si);
		updateStationDesc();
	}
	
	/**
	 * Reads the name field of the station record from the realtime store and stores the first
	 * result's string form as the station description. A blank id skips the lookup, and a null or
	 * empty result keeps the old description. A mid-layer failure is printed and otherwise
	 * ignored.
	 */
	public void updateStationDesc(){
		if (getStationInfo() != null) {
			String stationId = getStationInfo().getStationId();
			if (stationId != null && stationId.trim().length() > 0) {
				KeyID stationKeyID = new KeyID(stationId);

				Vector requiredFields = new Vector();
				requiredFields.add("name");
				try {
					// The table name comes from the station key, and the record id comes from
					// deriveID(null) on that key.
					Vector dataUnits = DataClient.RTDBRead(
							"local,realtime,scada,null", stationKeyID
									.getTableName(), stationKeyID.deriveID(null).getKeyID(),
							requiredFields);
					if (dataUnits != null && dataUnits.size() != 0) {
						setStationDesc(((DataUnit) dataUnits.get(0)).toString());
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
