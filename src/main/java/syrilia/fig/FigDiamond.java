/*
 * Models a diamond whose four corners lie on the edge midpoints of an axis-aligned bounding box
 * from leftTop to rightLow. The shape is drawn in 2D with Java2D and built as a Java3D fill box
 * with a separate line-strip border. Hit tests and handle drags first map the display point about
 * the center, using rotateScale and zoomScale, into the figure's own unrotated frame.
 * isHandleSelectOn stores which of the nine handles was hit. reshape then uses that number to move
 * box edges, clamped so the box never turns inside out. createGroup builds the 3D nodes once, and
 * updateGroup later walks that same node layout to change transparency, colors and fill depth.
 */
package syrilia.fig;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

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

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/*
 * Handles are numbered 1..9 row by row over the bounding box
 * (1 left top, 2 middle top, 3 right top, 4 middle left, 5 center,
 * 6 middle right, 7 left bottom, 8 middle bottom, 9 right bottom).
 */
public class FigDiamond extends Fig {

    private static final long serialVersionUID = 991010029339333L;

    /**
     * One path is shared by every diamond instance. Both paint methods reset it before adding the
     * four vertices, so nothing carries over between calls, but each call replaces whatever path
     * the previous call built.
     */
    protected static transient GeneralPath generalPath = new GeneralPath();

    /**
     * Bounds, color, line width, fill value and outer link all go straight to Fig; only the shape
     * code is set here.
     */
    public FigDiamond(long figID, float leftTopX, float leftTopY,
            float rightLowX, float rightLowY, Color originalColor,
            float lineWidth, int swingFillV, OuterLink outerLink) {
        super(figID, leftTopX, leftTopY, rightLowX, rightLowY, originalColor,
                lineWidth, swingFillV, outerLink);
        shapeID = 15;
    }

    @Override
    public void reshape(FloatPoint displayPoint) {
        // The handle branch below uses handleSelected and whichHandleSelected as they were left by
        // the last isHandleSelectOn call.
        super.reshape(displayPoint);
        if (handleSelected) {
            // The drag point is mapped about the current center into the figure's own frame, the
            // same mapping the hit tests use, so it can be compared directly with the stored
            // bounds.
            centerPoint.setPoint(centerX, centerY);
            selectPoint.setPoint(displayPoint);
            // 旋转分量去除旋转
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
            // 放大分量去除放大
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);

            // Corner handles move two edges. If the point stays on the inner side of both opposite
            // edges, both coordinates are taken. Otherwise only the first axis that crosses is
            // clamped to the opposite edge, and the other edge keeps its old value. Example with
            // rightLow at (100, 80): a point at (120, 50) sets leftTopX to 100 and leaves leftTopY
            // as it was, so the box can shrink to zero width but not invert.
            if (whichHandleSelected == 1) {
                if (selectPoint.getX() <= rightLowX
                        && selectPoint.getY() <= rightLowY) {
                    leftTopX = selectPoint.getX();
                    leftTopY = selectPoint.getY();
                } else if (selectPoint.getX() >= rightLowX) {
                    leftTopX = rightLowX;
                } else if (selectPoint.getY() >= rightLowY) {
                    leftTopY = rightLowY;
                }
            }
            // Edge handles move one edge and clamp it to the opposite edge, so leftTopY never ends
            // up greater than rightLowY.
            if (whichHandleSelected == 2) {
                if (selectPoint.getY() <= rightLowY) {
                    leftTopY = selectPoint.getY();
                } else {
                    leftTopY = rightLowY;
                }
            }
            // Handle 3 pairs the right edge with the top edge and clamps against leftTopX and
            // rightLowY in the same order as handle 1.
            if (whichHandleSelected == 3) {
                if (selectPoint.getX() >= leftTopX
                        && selectPoint.getY() <= rightLowY) {
                    rightLowX = selectPoint.getX();
                    leftTopY = selectPoint.getY();
                } else if (selectPoint.getX() <= leftTopX) {
                    rightLowX = leftTopX;
                } else if (selectPoint.getY() >= rightLowY) {
                    leftTopY = rightLowY;
                }

            }
            // Handles 4 and 6 change only X, in the same way handles 2 and 8 change only Y.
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
            // Handle 7 pairs the left edge with the bottom edge, and handle 9 pairs the right edge
            // with the bottom edge. Both follow the same two-axis rule as handle 1.
            if (whichHandleSelected == 7) {
                if (selectPoint.getX() <= rightLowX
                        && selectPoint.getY() >= leftTopY) {
                    leftTopX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                } else if (selectPoint.getX() >= rightLowX) {
                    leftTopX = rightLowX;
                } else if (selectPoint.getY() <= leftTopY) {
                    rightLowY = leftTopY;
                }

            }
            if (whichHandleSelected == 8) {
                if (selectPoint.getY() >= leftTopY) {
                    rightLowY = selectPoint.getY();
                } else {
                    rightLowY = leftTopY;
                }
            }
            if (whichHandleSelected == 9) {
                if (selectPoint.getX() >= leftTopX
                        && selectPoint.getY() >= leftTopY) {
                    rightLowX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                } else if (selectPoint.getX() <= leftTopX) {
                    rightLowX = leftTopX;
                } else if (selectPoint.getY() <= leftTopY) {
                    rightLowY = leftTopY;
                }

            }
            // No branch covers handle 5, so dragging it leaves the bounds unchanged here. After
            // adjust(), the center read from centerX and centerY is mapped back to display space
            // with -rotateScale and 1/zoomScale. The figure is then moved by the gap between that
            // point and the stored center. With rotateScale 0 and zoomScale 1 the two points are
            // equal and the move is (0, 0).
            adjust();
            displayCenterPoint.setPoint(centerX, centerY);
            Algorithm
                    .getRotatePoint(centerPoint, displayCenterPoint,
                            -rotateScale);
            Algorithm.getZoomPoint(centerPoint, displayCenterPoint,
                    1f / zoomScale);
            move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY()
                    - centerY);
        }
    }

    @Override
    public void paint(Graphics g, float zoomScale) {
        // Width and height here are half sizes, and the vertices sit at the edge midpoints. For a
        // box from (0, 0) to (40, 20) the vertices are top (20, 0), right (40, 10), bottom (20,
        // 20) and left (0, 10).
        Graphics2D g2d = prepareGraphics2D(g, zoomScale);
        float width = (rightLowX - leftTopX) / 2f;
        float height = (rightLowY - leftTopY) / 2f;
        generalPath.reset();
        generalPath.moveTo(leftTopX + width, leftTopY);
        generalPath.lineTo(rightLowX, leftTopY + height);
        generalPath.lineTo(leftTopX + width, rightLowY);
        generalPath.lineTo(leftTopX, leftTopY + height);
        generalPath.closePath();
        // The fill is drawn before the stroke, so the outline is painted over the fill.
        Graphics2D g2dFill = prepareGraphiscs2DForFill(g2d);
        g2dFill.fill(generalPath);
        Graphics2D g2dStroke = prepareGraphics2DForStroke(g2d);
        g2dStroke.draw(generalPath);
    }

    @Override
    public void paint(Graphics g, float zoomScale, Color brush) {
        // Builds the same outline as the other paint method, but brush replaces the color of both
        // the fill and the stroke.
        Graphics2D g2d = prepareGraphics2D(g, zoomScale, brush);
        float width = (rightLowX - leftTopX) / 2f;
        float height = (rightLowY - leftTopY) / 2f;
        generalPath.reset();
        generalPath.moveTo(leftTopX + width, leftTopY);
        generalPath.lineTo(rightLowX, leftTopY + height);
        generalPath.lineTo(leftTopX + width, rightLowY);
        generalPath.lineTo(leftTopX, leftTopY + height);
        generalPath.closePath();
        Graphics2D g2dFill = prepareGraphiscs2DForFill(g2d);
        g2dFill.setColor(brush);
        g2dFill.fill(generalPath);

        Graphics2D g2dStroke = prepareGraphics2DForStroke(g2d);
        g2dStroke.setColor(brush);
        g2dStroke.draw(generalPath);
    }

    @Override
    public void paintMoveHandle(Graphics g) {
        // Handle 5, the center, is left out of the move, rotate and zoom handle sets; only the
        // reshape set draws all nine.
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintRectangleHandle(g2d, 1);
        paintRectangleHandle(g2d, 2);
        paintRectangleHandle(g2d, 3);
        paintRectangleHandle(g2d, 4);
        paintRectangleHandle(g2d, 6);
        paintRectangleHandle(g2d, 7);
        paintRectangleHandle(g2d, 8);
        paintRectangleHandle(g2d, 9);
    }

    @Override
    public void paintRotateHandle(Graphics g) {
        // Rotate and zoom handles are drawn as circles at the same eight positions used for the
        // move handles.
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintCircleHandle(g2d, 1);
        paintCircleHandle(g2d, 2);
        paintCircleHandle(g2d, 3);
        paintCircleHandle(g2d, 4);
        paintCircleHandle(g2d, 6);
        paintCircleHandle(g2d, 7);
        paintCircleHandle(g2d, 8);
        paintCircleHandle(g2d, 9);
    }

    @Override
    public void paintZoomHandle(Graphics g) {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintCircleHandle(g2d, 1);
        paintCircleHandle(g2d, 2);
        paintCircleHandle(g2d, 3);
        paintCircleHandle(g2d, 4);
        paintCircleHandle(g2d, 6);
        paintCircleHandle(g2d, 7);
        paintCircleHandle(g2d, 8);
        paintCircleHandle(g2d, 9);
    }

    @Override
    public void paintReshapeHandle(Graphics g) {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintRectangleHandle(g2d, 1);
        paintRectangleHandle(g2d, 2);
        paintRectangleHandle(g2d, 3);
        paintRectangleHandle(g2d, 4);
        paintRectangleHandle(g2d, 5);
        paintRectangleHandle(g2d, 6);
        paintRectangleHandle(g2d, 7);
        paintRectangleHandle(g2d, 8);
        paintRectangleHandle(g2d, 9);

        // The selected handle is painted a second time, in cyan, over its square. It uses
        // whichHandleSelected from the last isHandleSelectOn call.
        if (handleSelected) {
            g2d.setColor(Color.cyan);
            paintRectangleHandle(g2d, whichHandleSelected);
        }

    }

    @Override
    public boolean isSelectOn(float selectPointX, float selectPointY,
            float tolerance) {

        // The click point is mapped about the center into the figure's frame. Each step is skipped
        // in the neutral case of no rotation or a zoom of 1.
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(selectPointX, selectPointY);
        // 旋转分量去除旋转
        if (rotateScale != 0)
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        // 放大分量去除放大

        if (zoomScale != 1)
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        // The pick square is tolerance/zoomScale wide and centered on the mapped point. Example:
        // tolerance 6 at zoom 2 gives a square 3 units wide, starting 1.5 left of and above the
        // point.
        _selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale
                / 2, selectPoint.getY() - tolerance / zoomScale / 2, tolerance
                / zoomScale, tolerance / zoomScale);
        // The four diamond edges are rebuilt from the bounds. A hit on any edge counts, whether or
        // not the figure is filled.
        Point2D.Float topPoint = new Point2D.Float(centerX, leftTopY);
        Point2D.Float leftPoint = new Point2D.Float(leftTopX, centerY);
        Point2D.Float bottomPoint = new Point2D.Float(centerX, rightLowY);
        Point2D.Float rightPoint = new Point2D.Float(rightLowX, centerY);
        Line2D.Float nw = new Line2D.Float(topPoint, leftPoint);
        Line2D.Float ne = new Line2D.Float(topPoint, rightPoint);
        Line2D.Float sw = new Line2D.Float(leftPoint, bottomPoint);
        Line2D.Float se = new Line2D.Float(rightPoint, bottomPoint);
        boolean nwLine = _selectRectangle.intersectsLine(nw);
        boolean neLine = _selectRectangle.intersectsLine(ne);
        boolean swLine = _selectRectangle.intersectsLine(sw);
        boolean seLine = _selectRectangle.intersectsLine(se);
        boolean intersects = nwLine || neLine || swLine || seLine;

        // An unfilled diamond is picked only on its outline.
        if (!needFill()) {
            return intersects;
        }
        // For a filled diamond a click inside also counts. contains(Rectangle2D) is true only when
        // the whole pick square lies inside the path; squares that cross an edge were already
        // caught by the line test above.
        GeneralPath gp = new GeneralPath();
        gp.moveTo(topPoint.getX(), topPoint.getY());
        gp.lineTo(leftPoint.getX(), leftPoint.getY());
        gp.lineTo(bottomPoint.getX(), bottomPoint.getY());
        gp.lineTo(rightPoint.getX(), rightPoint.getY());
        gp.closePath();
        boolean inside = gp.contains(_selectRectangle);
        if (intersects || inside) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isHandleSelectOn(FloatPoint selectPoint, float tolerance) {

        // The mapped point goes into the field selectPoint. The parameter of the same name is the
        // caller's object, and it is overwritten below with the chosen handle's position.
        centerPoint.setPoint(centerX, centerY);
        this.selectPoint.setPoint(selectPoint);
        // 旋转分量去除旋转
        if (rotateScale != 0)
            Algorithm.getRotatePoint(centerPoint, this.selectPoint, rotateScale);
        // 放大分量去除放大

        if (zoomScale != 1)
            Algorithm.getZoomPoint(centerPoint, this.selectPoint, zoomScale);
        _selectRectangle.setRect(this.selectPoint.getX() - tolerance
                / zoomScale / 2, this.selectPoint.getY() - tolerance
                / zoomScale / 2, tolerance / zoomScale, tolerance / zoomScale);
        // Handles are tried in the order 5, 1, 2, 3, 4, 6, 7, 8, 9, and the first overlap wins,
        // setting whichHandleSelected for reshape and paintReshapeHandle. Each handle's hit square
        // is getSelectHandleSize()/zoomScale wide and centered on its position on the bounding
        // box. If none overlaps, handleSelected stays false and whichHandleSelected keeps its
        // previous value.
        handleSelected = false;
        handleSelected = _selectRectangle.intersects(centerX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() / zoomScale
                        / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 5;
            // The center is the pivot of the mapping, so it is written to the caller's point
            // without the inverse steps.
            selectPoint.setPoint(centerX, centerY);

            return true;
        }
        handleSelected = _selectRectangle.intersects(leftTopX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 1;
            // The handle position is written to the caller's point, then mapped back to display
            // space with -rotateScale and 1/zoomScale, the reverse of the mapping above.
            selectPoint.setPoint(leftTopX, leftTopY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        // Handles 2 through 9 follow the same test and write-back as handle 1, each at its own
        // bounding-box position.
        handleSelected = _selectRectangle.intersects(centerX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 2;
            selectPoint.setPoint(centerX, leftTopY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(rightLowX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 3;
            selectPoint.setPoint(rightLowX, leftTopY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(leftTopX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() / zoomScale
                        / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 4;
            selectPoint.setPoint(leftTopX, centerY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(rightLowX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() / zoomScale
                        / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 6;
            selectPoint.setPoint(rightLowX, centerY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(leftTopX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 7;
            selectPoint.setPoint(leftTopX, rightLowY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(centerX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 8;
            selectPoint.setPoint(centerX, rightLowY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }

        handleSelected = _selectRectangle.intersects(rightLowX
                - applicationProperty.getSelectHandleSize() / zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize()
                        / zoomScale / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 9;
            selectPoint.setPoint(rightLowX, rightLowY);
            if (rotateScale != 0)
                Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            if (zoomScale != 1)
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1f / zoomScale);
            return true;
        }
        return false;
    }

    @Override
    public Shape getAppearance() {
        // Returns the bounding box in the figure's own frame, without rotation or zoom, rather
        // than the diamond outline.
        return new Rectangle2D.Float(leftTopX, leftTopY,
                rightLowX - leftTopX, rightLowY - leftTopY);
    }

    @Override
    public boolean isSelectOnWhenKeySet(float selectPointX,
            float selectPointY, float tolerance) {
        // Uses the same mapped pick square as isSelectOn but tests it against the whole bounding
        // box, so clicks in the box corners outside the diamond also count. Math.abs keeps the
        // width and height non-negative.
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(selectPointX, selectPointY);
        // 旋转分量去除旋转
        if (rotateScale != 0)
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        // 放大分量去除放大

        if (zoomScale != 1)
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        _selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale
                / 2, selectPoint.getY() - tolerance / zoomScale / 2, tolerance
                / zoomScale, tolerance / zoomScale);
        return _selectRectangle.intersects(leftTopX, leftTopY, Math
                .abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));

    }

    @Override
    public void updateGroup(int picturePanelWidth, int picturePanelHeight) {
        // Expects the layout built by createGroup. The stored Box sits under its TransformGroup,
        // and the border Shape3D is reached through the parent group's child at index 1, then that
        // branch's first TransformGroup, then its first child. Any other layout makes these casts
        // throw.
        Box figBox = (Box) getSceneGraphObject();
        TransformGroup figBoxTg = (TransformGroup) figBox.getParent();

        // the border branch is the second child of the fig group
        TransformGroup figBorderTg = (TransformGroup) ((BranchGroup) ((Group) figBoxTg
                .getParent()).getChild(1)).getChild(0);

        Shape3D figBorderShape = (Shape3D) figBorderTg
                .getChild(0);
        Appearance appearance = prepareAppearance(figBox.getAppearance());
        TransparencyAttributes figBoxTransparencyAttr = appearance
                .getTransparencyAttributes();
        Appearance figBorderShapeAppearance = figBorderShape.getAppearance();
        TransparencyAttributes figBorderShapeTransparencyAttr = figBorderShapeAppearance
                .getTransparencyAttributes();
        Material figBorderMaterial = figBorderShapeAppearance.getMaterial();
        Color3f diffuseColor = new Color3f();
        appearance.getMaterial().getDiffuseColor(diffuseColor);
        // In Java3D, transparency 0 is opaque and 1 is fully transparent. Hidden figures hide both
        // box and border. Visible unfilled figures show only the border. Filled figures show the
        // box, and show the border only when isPaintBounds() is true.
        if (isLogicVisible()) {

            if (!needFill()) {

                figBorderShapeTransparencyAttr.setTransparency(0.0f);
                figBoxTransparencyAttr.setTransparency(1.0f);
                appearance.setTransparencyAttributes(figBoxTransparencyAttr);
            } else {
                // diffuseColor is replaced by originalColor only in the filled cases. Otherwise it
                // keeps the box material's diffuse color read above.
                if (isPaintBounds()) {
                    figBorderShapeTransparencyAttr.setTransparency(0.0f);
                    diffuseColor.set(originalColor);
                } else {
                    figBorderShapeTransparencyAttr.setTransparency(1.0f);
                    diffuseColor.set(originalColor);
                }
                figBoxTransparencyAttr.setTransparency(0.0f);
                appearance.setTransparencyAttributes(figBoxTransparencyAttr);

            }
        } else {
            figBorderShapeTransparencyAttr.setTransparency(1.0f);
            figBoxTransparencyAttr.setTransparency(1.0f);
            appearance.setTransparencyAttributes(figBoxTransparencyAttr);
        }

        // The border's ambient color is set in every case, from whichever diffuseColor was chosen
        // above.
        figBorderMaterial.setAmbientColor(diffuseColor);
        // Only filled figures get a new box transform; otherwise the transform set earlier stays
        // in place.
        if (needFill()) {
            float scale = getFillScale();

            Transform3D fillTransform3D = new Transform3D();

            // The box depth is scaled by getFillScale() and shifted so the edge at rightLowY stays
            // fixed. Example: height 40 and scale 0.5 give a Z shift of +10, so a box that spanned
            // center ±20 now spans from the center to center + 20, the lower half.
            float height = rightLowY - leftTopY + getLineWidth() - 1;
            // Picture X maps to 3D X and picture Y maps to 3D Z, both measured from the panel
            // center. picturePanelWidth / 2 is integer division, so a width of 801 gives 400.
            fillTransform3D.setTranslation(new Vector3f(centerX
                    - picturePanelWidth / 2, 0, centerY - picturePanelHeight
                    / 2 - height * (scale - 1) / 2));
            fillTransform3D.setScale(new Vector3d(1, 1, scale));

            figBoxTg.setTransform(fillTransform3D);
        }
    }

    @Override
    public Group createGroup(int pictureWidth, int pictureHeight, Fig createObj) {
        Group fig = super.createGroup(pictureWidth, pictureHeight, createObj);
        // Nodes are built only while no scene object is stored. Later calls return the group from
        // super.createGroup without adding another box or border.
        if (getSceneGraphObject() == null) {

            // The box's TransformGroup is added here before the border branch; updateGroup depends
            // on this child order.
            Transform3D figPlacementTransform3D = new Transform3D();
            figPlacementTransform3D.setTranslation(new Vector3f(centerX
                    - pictureWidth / 2, 0, centerY - pictureHeight / 2));
            TransformGroup transformGroup = new TransformGroup(
                    figPlacementTransform3D);
            transformGroup.setCapability(18);
            transformGroup.setCapability(17);
            transformGroup.setTransform(figPlacementTransform3D);
            fig.addChild(transformGroup);

            // fillAppearance
            Appearance fillAppearance = prepareAppearance(null);

            TransparencyAttributes ta = fillAppearance
                    .getTransparencyAttributes();

            // The fill is opaque only when the figure is visible and filled.
            if (isLogicVisible()) {

                if (!needFill()) {
                    ta.setTransparency(1.0f);
                } else {
                    ta.setTransparency(0.0f);
                }
            } else {
                ta.setTransparency(1.0f);
            }
            // The local lineWidth holds the bounding width plus the stroke width minus one, and
            // height is worked out the same way for Y. Box takes half extents, so a 40-wide box
            // with stroke 3 gets an X half extent of 21 and no thickness in Y.
            float lineWidth = rightLowX - leftTopX + getLineWidth()
                    - 1;
            float height = rightLowY - leftTopY + getLineWidth() - 1;

            // diffuseColor另外保存为原始颜色用于创建material
            Box box = new Box(lineWidth / 2, 0, height / 2,
                    99, fillAppearance,
                    50);
            transformGroup.addChild(box);
            Color3f diffuseColor = new Color3f();
            fillAppearance.getMaterial().getDiffuseColor(diffuseColor);
            // The border is given the fill material's diffuse color, which creatFigRectangleBorder
            // may overwrite with originalColor.
            Group branchGroup = creatFigRectangleBorder(pictureWidth,
                    pictureHeight, lineWidth, height, diffuseColor);
            fig.addChild(branchGroup);
            // Storing the box marks the group as built and lets updateGroup find its nodes.
            setSceneGraphObject(box);

        }
        return fig;
    }

    private Group creatFigRectangleBorder(int width, int height,
            float availableWidth, float availableHeight, Color3f diffuseColor) {
        // Builds a rectangular outline as a separate branch. A TransformGroup is placed at the
        // figure's left-top corner relative to the picture center and holds one line-strip
        // Shape3D.
        BranchGroup figBorderBranchGroup = new BranchGroup();
        // 整个图形的包围节点为leftTopX-width/2,0,leftTopY-height/2
        Transform3D transform3D = new Transform3D();
        // width / 2 and height / 2 are integer divisions of the picture size, as in createGroup.
        transform3D.setTranslation(new Vector3f(leftTopX - width / 2, 0,
                leftTopY - height / 2));
        TransformGroup tg = new TransformGroup(transform3D);

        figBorderBranchGroup.addChild(tg);

        // 创建图形边框

        ArrayList verticesCount = new ArrayList();
        verticesCount.add(new Integer(5));
        int vertexCounts[] = new int[1];
        vertexCounts[0] = 5;
        Point3f coordinate[] = new Point3f[5];
        // The five vertices trace a closed rectangle, with the last vertex repeating the first. In
        // the local frame X runs from -0.1 to availableWidth + 0.1 and Z from 0.1 to
        // availableHeight + 0.1.
        float d = 0.1f;
        coordinate[0] = new Point3f(-d, 0, d);
        coordinate[1] = new Point3f(availableWidth + d, 0, d);
        coordinate[2] = new Point3f(availableWidth + d, 0,
                availableHeight + d);
        coordinate[3] = new Point3f(-d, 0, availableHeight + d);
        coordinate[4] = new Point3f(-d, 0, d);

        // vertex format: coordinates and normals
        LineStripArray geometry = new LineStripArray(
                coordinate.length,
                3, vertexCounts);
        geometry.setCoordinates(0, coordinate);

        Appearance appearance = new Appearance();

        appearance.setCapability(0);
        appearance.setCapability(1);

        LineAttributes la = new LineAttributes();
        // Lines are drawn one unit wider than the figure's stroke, with antialiasing.
        la.setLineWidth(getLineWidth() + 1);
        la.setLineAntialiasingEnable(true);
        appearance.setLineAttributes(la);

        TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
        transparencyAttributes
                .setCapability(3);
        transparencyAttributes
                .setCapability(2);
        transparencyAttributes
                .setCapability(1);
        transparencyAttributes
                .setCapability(0);
        transparencyAttributes
                .setTransparencyMode(3);
        // This initial transparency is always overwritten by the branches below, which follow the
        // same rules as updateGroup.
        transparencyAttributes.setTransparency(0f);
        appearance.setTransparencyAttributes(transparencyAttributes);

        Material shapeMaterial = new Material();
        shapeMaterial.setCapability(1);
        shapeMaterial.setCapability(0);
        if (isLogicVisible()) {
            if (needFill()) {

                if (isPaintBounds()) {
                    transparencyAttributes.setTransparency(0.0f);
                    // diffuseColor is the caller's object, so setting it to originalColor here
                    // also changes the value the caller holds.
                    diffuseColor.set(originalColor);
                } else {
                    transparencyAttributes.setTransparency(1.0f);
                    diffuseColor.set(originalColor);
                }
            } else {

                transparencyAttributes.setTransparency(0.0f);
            }
        } else {
            transparencyAttributes.setTransparency(1.0f);
        }
        shapeMaterial.setAmbientColor(diffuseColor);
        appearance.setMaterial(shapeMaterial);

        Shape3D shape3D = new Shape3D(geometry, appearance);
        tg.addChild(shape3D);
        return figBorderBranchGroup;
    }

    @Override
    public Element toElement(DrawPanel drawPanel) {
        Element figElement = super.toElement(drawPanel);
        // The element built by Fig is kept and only renamed to diamond.
        figElement.setName("diamond");
        return figElement;
    }

    @Override
    public Element toIconElement(syrilia.primitive.interaction.DrawPanel drawPanel) {
        Element figElement = super.toIconElement(drawPanel);
        figElement.setName("diamond");
        // Width and height are stored as text made by float-to-string concatenation; for example,
        // a box from 10 to 50 gives w as 40.0.
        figElement
                .setAttribute("w", getRightLowX() - getLeftTopX() + "");
        figElement.setAttribute("h", getRightLowY() - getLeftTopY() + "");
        return figElement;
    }

}
