/*
 * Models a rectangular curve figure bounded by the inherited corners leftTopX/leftTopY and
 * rightLowX/rightLowY. Painting either lays out an attached CurveViewPanel from the zoom and
 * browser scales, or draws the rectangle and the red curve name. isHandleSelectOn finds which of
 * nine handles (a 3x3 grid with 1 at top left, 5 at the center and 9 at bottom right) lies under
 * the pointer and stores it in handleSelected and whichHandleSelected. reshape then reads those
 * fields to move the matching edges. Hit tests and reshape transform the pointer by the rotation
 * and zoom about the center, reusing the inherited fields centerPoint, selectPoint and
 * _selectRectangle.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import kd.mmi.curvechart.graphics.CurveViewPanel;

import org.jdom.Element;

import syrilia.browser.model.BrowserProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/** 曲线显示构件 */
public class FigCurve extends Fig implements BrowserPropertyContainer {
    private static final long serialVersionUID = 991010029339333L;

    /**
     * One rectangle is shared by every FigCurve, because the field is static. paint overwrites it
     * with the current figure's corners on each call in drawing mode, so it only holds meaningful
     * bounds right after a paint.
     */
    protected static transient Rectangle2D rectangle = new Rectangle2D.Float();

    /**
     * Shown as the red label in paint, and cut at its last "@" to build the link target in
     * toElement.
     */
    private String _name; // "曲线名称"

    /**
     * When non-null, paint only moves and resizes this panel and draws nothing itself.
     */
    private CurveViewPanel panel = null;

    /**
     * Supplies the screen, width and height scales for the panel layout in paint. When it is null,
     * paint uses 1 for all three.
     */
    private transient BrowserProperty appPro = null;

    /**
     * Only stored and returned by the accessors below; nothing else here reads it.
     */
    private boolean switchApp = false;

    /**
     * Passes all geometry, style and link data to Fig unchanged and keeps only the name itself.
     */
    public FigCurve(long ID, float X, float Y, float W, float H, Color color,
            float lineWidth, int dashstyle, String name, OuterLink outerlink) {
        super(ID, X, Y, W, H, color, lineWidth, dashstyle, outerlink);
        // Set after the super call, so this value is the one the figure ends up with whatever Fig
        // assigned.
        this.shapeID = 11;
        this._name = name;
    }

    public String getName() {
        return this._name;
    }

    public void setCurveViewPanel(CurveViewPanel panel) {
        this.panel = panel;
    }

    public CurveViewPanel getCurveViewPanel() {
        return this.panel;
    }

    /**
     * Fig's reshape runs first; the edge logic below runs only when isHandleSelectOn has set
     * handleSelected, and whichHandleSelected picks the edges to move. The center handle 5 has no
     * branch, so for it only the center move at the end is applied.
     */
    public void reshape(FloatPoint point) {
        super.reshape(point);

        if (handleSelected) {
            // The pointer is transformed by rotateScale and zoomScale about the current center, so
            // it can be compared directly with the corner fields.
            centerPoint.setPoint(centerX, centerY);
            selectPoint.setPoint(point);

            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);

            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);

            // Top-left corner. Corners move both coordinates only while the pointer stays on the
            // allowed side of the opposite corner. Otherwise one coordinate is clamped, with the x
            // test checked first. Example: rightLow (100,80) and pointer (120,50) give leftTopX =
            // 100 with leftTopY unchanged, so the width collapses to zero. With pointer (120,90),
            // only x is clamped as well.
            if (whichHandleSelected == 1) {
                if (selectPoint.getX() <= rightLowX
                        && selectPoint.getY() <= rightLowY) {
                    leftTopX = selectPoint.getX();
                    leftTopY = selectPoint.getY();
                } else {
                    if (selectPoint.getX() >= rightLowX) {
                        leftTopX = rightLowX;
                    } else if (selectPoint.getY() >= rightLowY) {
                        leftTopY = rightLowY;
                    }
                }
            } else if (whichHandleSelected == 2) {
                // upper center
                if (selectPoint.getY() <= rightLowY) {
                    leftTopY = selectPoint.getY();
                } else {
                    leftTopY = rightLowY;
                }
            } else if (whichHandleSelected == 3) {
                if (selectPoint.getX() >= leftTopX
                        && selectPoint.getY() <= rightLowY) {
                    rightLowX = selectPoint.getX();
                    leftTopY = selectPoint.getY();
                } else {
                    if (selectPoint.getX() <= leftTopX) {
                        rightLowX = leftTopX;
                    } else if (selectPoint.getY() >= rightLowY) {
                        leftTopY = rightLowY;
                    }
                }
            } else if (whichHandleSelected == 4) {
                // left
                if (selectPoint.getX() <= rightLowX) {
                    leftTopX = selectPoint.getX();
                } else {
                    leftTopX = rightLowX;
                }
            } else if (whichHandleSelected == 6) {
                // right
                if (selectPoint.getX() >= leftTopX) {
                    rightLowX = selectPoint.getX();
                } else {
                    rightLowX = leftTopX;
                }
            } else if (whichHandleSelected == 7) {
                if (selectPoint.getX() <= rightLowX
                        && selectPoint.getY() >= leftTopY) {
                    leftTopX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                } else {
                    if (selectPoint.getX() >= rightLowX) {
                        leftTopX = rightLowX;
                    } else if (selectPoint.getY() <= leftTopY) {
                        rightLowY = leftTopY;
                    }
                }
            } else if (whichHandleSelected == 8) {
                // below center
                if (selectPoint.getY() >= leftTopY) {
                    rightLowY = selectPoint.getY();
                } else {
                    rightLowY = leftTopY;
                }
            } else if (whichHandleSelected == 9) {
                if (selectPoint.getX() >= leftTopX
                        && selectPoint.getY() >= leftTopY) {
                    rightLowX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                } else {
                    if (selectPoint.getX() <= leftTopX) {
                        rightLowX = leftTopX;
                    } else if (selectPoint.getY() <= leftTopY) {
                        rightLowY = leftTopY;
                    }
                }
            }

            // Once the corners change, adjust is called before centerX and centerY are read again
            // below.
            adjust();
            // The new center is sent back with the opposite arguments (-rotateScale, 1/zoomScale).
            // The figure is then moved by the gap between that point and centerX/centerY, so the
            // corner edits land in the figure's displayed position.
            displayCenterPoint.setPoint(centerX, centerY);

            Algorithm.getRotatePoint(centerPoint, displayCenterPoint,
                    -rotateScale);

            Algorithm.getZoomPoint(centerPoint, displayCenterPoint,
                    1 / zoomScale);

            move(displayCenterPoint.getX() - centerX, displayCenterPoint
                    .getY()
                    - centerY);
        }
    }

    /**
     * Uses one of two modes. With a panel it only lays the panel out and returns, so no name label
     * is drawn and the graphics is not disposed on that path. Without a panel it draws the
     * rectangle and then the name.
     */
    public void paint(Graphics graphics, float drawScale) {
        Graphics2D g2 = prepareGraphics2D(graphics, drawScale);

        if (panel != null) {
            // 曲线面板存在时只调整面板的位置与大小
            float zx = getZoomScaleX();
            float zy = getZoomScaleY();

            // These scales stay at 1 unless a BrowserProperty is set, leaving just the figure's
            // own zoom.
            float appScale = 1.0f;
            float appW = 1.0f;
            float appH = 1.0f;
            if (getBrowserProperty() != null) {
                appScale = getBrowserProperty().getScreenScale();
                appW = getBrowserProperty().getWidthScale();
                appH = getBrowserProperty().getHighScale();
            }

            // Example: zoom scales 2, screen scale 1.5 and width scale 1 give zx = 3. With W = 100
            // and centerX = 200, width = (int)300 + 1 = 301 and tx = (200 - 50) * 3 = 450.
            zx = zx * appScale * appW;
            zy = zy * appScale * appH;

            // The +1 adds a pixel after truncation, so the panel is never zero-sized and does not
            // lose a pixel to the int cast.
            int width = (int) (getW() * zx) + 1;
            int height = (int) (getH() * zy) + 1;
            // The left and top edges come from the center minus half the size, scaled the same way
            // as the size.
            float tx = (getCenterX() - getW() / 2.0f) * zx;
            float ty = (getCenterY() - getH() / 2.0f) * zy;

            panel.setLocation((int) tx, (int) ty);
            panel.setSize(width, height);
            panel.setImageSize(width, height);
            // The panel also receives the raw zoomScale, not the combined zx/zy.
            panel.setZoomScale(zoomScale);
            return;

        } else {
            // The width and height are taken without abs, so this assumes leftTop is above and
            // left of rightLow, which reshape's clamping keeps.
            rectangle.setRect(leftTopX, leftTopY, rightLowX - leftTopX,
                    rightLowY - leftTopY);
            // When filled, the outline is drawn in originalColor on top only if isPaintBounds says
            // so. When not filled, just the outline is drawn, in the prepared color.
            if (needFill()) {
                g2.fill(rectangle);

                if (isPaintBounds()) {
                    g2.setColor(originalColor);
                    g2.draw(rectangle);
                }
            } else {
                g2.draw(rectangle);
            }

        }

        // 输出曲线名
        g2.setFont(new Font(g2.getFontMetrics().getFont().getFontName(),
                Font.PLAIN, 16));
        // Keeps the current font's name at plain 16 points, then measures the name to centre it. x
        // is shifted left by half the text width. The baseline is raised by half the text height,
        // because drawString places text by its baseline.
        Rectangle2D rect = g2.getFontMetrics()
                .getStringBounds(_name, g2);
        g2.setColor(Color.red);
        g2.drawString(_name, centerX - (int) (rect.getWidth() / 2),
                centerY - (int) (rect.getHeight() / 2));

        // Runs only on the drawing path; the panel path returned earlier.
        g2.dispose();
    }

    public void paint(Graphics graphics, float drawScale, Color color) {
    }

    /**
     * Draws square handles at the eight border positions; 5, the center, is left out.
     */
    public void paintMoveHandle(Graphics graphics) {
        Graphics2D g2 = prepareHandleGraphics2D(graphics);
        paintRectangleHandle(g2, 1);
        paintRectangleHandle(g2, 2); // upper center
        paintRectangleHandle(g2, 3);
        paintRectangleHandle(g2, 4); // left
        paintRectangleHandle(g2, 6); // right
        paintRectangleHandle(g2, 7);
        paintRectangleHandle(g2, 8); // below center
        paintRectangleHandle(g2, 9);
    }

    /**
     * Draws circles at the same eight positions as the move handles.
     */
    public void paintRotateHandle(Graphics graphics) {
        Graphics2D g2 = prepareHandleGraphics2D(graphics);
        paintCircleHandle(g2, 1);
        paintCircleHandle(g2, 2); // upper center
        paintCircleHandle(g2, 3);
        paintCircleHandle(g2, 4); // left
        paintCircleHandle(g2, 6); // right
        paintCircleHandle(g2, 7);
        paintCircleHandle(g2, 8); // below center
        paintCircleHandle(g2, 9);
    }

    /**
     * Matches the rotate handles: circles at the eight border positions without the center.
     */
    public void paintZoomHandle(Graphics graphics) {
        Graphics2D g2 = prepareHandleGraphics2D(graphics);
        paintCircleHandle(g2, 1);
        paintCircleHandle(g2, 2); // upper center
        paintCircleHandle(g2, 3);
        paintCircleHandle(g2, 4); // left
        paintCircleHandle(g2, 6); // right
        paintCircleHandle(g2, 7);
        paintCircleHandle(g2, 8); // below center
        paintCircleHandle(g2, 9);
    }

    /**
     * Draws all nine squares, including the center 5 that reshape does not treat as an edge
     * handle.
     */
    public void paintReshapeHandle(Graphics graphics) {
        Graphics2D g2 = prepareHandleGraphics2D(graphics);
        paintRectangleHandle(g2, 1);
        paintRectangleHandle(g2, 2);
        paintRectangleHandle(g2, 3);
        paintRectangleHandle(g2, 4);
        paintRectangleHandle(g2, 5);
        paintRectangleHandle(g2, 6);
        paintRectangleHandle(g2, 7);
        paintRectangleHandle(g2, 8);
        paintRectangleHandle(g2, 9);

        // Drawn last, so the selected handle repaints in cyan over its normal square.
        if (handleSelected) {
            g2.setColor(Color.cyan);
            paintRectangleHandle(g2, whichHandleSelected);
        }
    }

    /**
     * Tests for a hit on the figure. A box of side distance/zoomScale is centred on the
     * transformed pointer. Filled figures are hit anywhere inside, and unfilled ones only near
     * their border.
     */
    public boolean isSelectOn(float X, float Y, float distance) {
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(X, Y);

        // The transforms are skipped for the neutral values 0 and 1, where they would leave the
        // point unchanged.
        if (rotateScale != 0) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }

        if (zoomScale != 1) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }

        // Dividing by zoomScale keeps the pick tolerance constant on screen. Example: distance 6
        // at zoomScale 2 gives a 3-unit box.
        _selectRectangle.setRect(selectPoint.getX() - (distance / zoomScale)
                / 2, selectPoint.getY() - (distance / zoomScale) / 2,
                distance / zoomScale, distance / zoomScale);

        boolean result = _selectRectangle.intersects(leftTopX, leftTopY, Math
                .abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));

        // Unfilled figures need a hit on the outer rectangle and a miss on an inner one shrunk by
        // distance/zoomScale on every side. Example: bounds 0..100 and distance 6 at zoom 1 give
        // an inner 6..94. Pointer (50,50) has box 47..53, hits the inner rectangle and returns
        // false. Pointer (2,50) has box -1..5, misses the inner one and returns true.
        if (needFill()) {
            return result;
        } else {
            // If the figure is narrower or shorter than twice the tolerance, the inner width or
            // height is not positive. Rectangle2D.intersects then returns false, so any hit on the
            // outer rectangle counts.
            boolean tag = _selectRectangle.intersects(leftTopX
                    + (distance / zoomScale), leftTopY + (distance / zoomScale),
                    Math.abs(rightLowX - leftTopX) - (distance / zoomScale * 2),
                    Math.abs(rightLowY - leftTopY) - (distance / zoomScale * 2));
            if (result && !tag) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks the handles in the fixed order 5, 1, 2, 3, 4, 6, 7, 8, 9, and the first one that hits
     * wins. On a hit it sets whichHandleSelected, writes that handle's position into the caller's
     * point and returns true. When nothing hits, handleSelected ends false and the point is left
     * as given.
     */
    public boolean isHandleSelectOn(FloatPoint point, float distance) {
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(point);

        if (rotateScale != 0) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }

        if (zoomScale != 1) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }

        // Built the same way as in isSelectOn. Each handle is a square of side
        // getSelectHandleSize()/zoomScale centred on its position, so both the handle and the pick
        // box shrink as zoom grows.
        _selectRectangle.setRect(selectPoint.getX() - (distance / zoomScale)
                / 2, selectPoint.getY() - (distance / zoomScale) / 2,
                distance / zoomScale, distance / zoomScale);
        handleSelected = false;

        // center point
        handleSelected = _selectRectangle.intersects(centerX
                - (applicationProperty.getSelectHandleSize() / zoomScale) / 2,
                centerY
                        - (applicationProperty.getSelectHandleSize() / zoomScale)
                        / 2, applicationProperty.getSelectHandleSize()
                        / zoomScale, applicationProperty.getSelectHandleSize()
                        / zoomScale);

        // The center handle's point is written as centerX/centerY without the opposite transforms
        // that the border handles receive below.
        if (handleSelected) {
            whichHandleSelected = 5;
            point.setPoint(centerX, centerY);
            return true;
        } else {
            // left top
            handleSelected = _selectRectangle.intersects(leftTopX
                    - (applicationProperty.getSelectHandleSize() / zoomScale)
                    / 2, leftTopY
                    - (applicationProperty.getSelectHandleSize() / zoomScale)
                    / 2, applicationProperty.getSelectHandleSize() / zoomScale,
                    applicationProperty.getSelectHandleSize() / zoomScale);

            if (handleSelected) {
                whichHandleSelected = 1;
                point.setPoint(leftTopX, leftTopY);

                // The handle position is sent back with -rotateScale and 1/zoomScale, so the
                // caller gets it in the same frame as the pointer it passed in.
                if (rotateScale != 0) {
                    Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
                }

                if (zoomScale != 1) {
                    Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
                }

                return true;
            } else {
                // center up
                handleSelected = _selectRectangle
                        .intersects(
                                centerX
                                        - (applicationProperty
                                                .getSelectHandleSize() / zoomScale)
                                        / 2,
                                leftTopY
                                        - (applicationProperty
                                                .getSelectHandleSize() / zoomScale)
                                        / 2, applicationProperty
                                        .getSelectHandleSize()
                                        / zoomScale, applicationProperty
                                        .getSelectHandleSize()
                                        / zoomScale);

                if (handleSelected) {
                    whichHandleSelected = 2;
                    point.setPoint(centerX, leftTopY);

                    if (rotateScale != 0) {
                        Algorithm.getRotatePoint(centerPoint, point,
                                -rotateScale);
                    }

                    if (zoomScale != 1) {
                        Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
                    }

                    return true;
                } else {
                    // right top
                    handleSelected = _selectRectangle.intersects(rightLowX
                            - (applicationProperty.getSelectHandleSize() / zoomScale)
                            / 2, leftTopY
                            - (applicationProperty.getSelectHandleSize() / zoomScale)
                            / 2, applicationProperty.getSelectHandleSize()
                            / zoomScale, applicationProperty
                            .getSelectHandleSize()
                            / zoomScale);

                    if (handleSelected) {
                        whichHandleSelected = 3;
                        point.setPoint(rightLowX, leftTopY);

                        if (rotateScale != 0) {
                            Algorithm.getRotatePoint(centerPoint, point,
                                    -rotateScale);
                        }

                        if (zoomScale != 1) {
                            Algorithm
                                    .getZoomPoint(centerPoint, point, 1 / zoomScale);
                        }

                        return true;
                    } else {
                        // left middle
                        handleSelected = _selectRectangle
                                .intersects(
                                        leftTopX
                                                - (applicationProperty
                                                        .getSelectHandleSize() / zoomScale)
                                                / 2,
                                        centerY
                                                - (applicationProperty
                                                        .getSelectHandleSize() / zoomScale)
                                                / 2, applicationProperty
                                                .getSelectHandleSize()
                                                / zoomScale, applicationProperty
                                                .getSelectHandleSize()
                                                / zoomScale);

                        if (handleSelected) {
                            whichHandleSelected = 4;
                            point.setPoint(leftTopX, centerY);

                            if (rotateScale != 0) {
                                Algorithm.getRotatePoint(centerPoint, point,
                                        -rotateScale);
                            }

                            if (zoomScale != 1) {
                                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
                            }

                            return true;
                        } else {
                            // right middle
                            handleSelected = _selectRectangle
                                    .intersects(
                                            rightLowX
                                                    - (applicationProperty
                                                            .getSelectHandleSize() / zoomScale)
                                                    / 2,
                                            centerY
                                                    - (applicationProperty
                                                            .getSelectHandleSize() / zoomScale)
                                                    / 2, applicationProperty
                                                    .getSelectHandleSize()
                                                    / zoomScale,
                                            applicationProperty
                                                    .getSelectHandleSize()
                                                    / zoomScale);

                            if (handleSelected) {
                                whichHandleSelected = 6;
                                point.setPoint(rightLowX, centerY);

                                if (rotateScale != 0) {
                                    Algorithm.getRotatePoint(centerPoint, point,
                                            -rotateScale);
                                }

                                if (zoomScale != 1) {
                                	Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
                                }

                                return true;
                            } else {
                                // left bottom
                                handleSelected = _selectRectangle
                                        .intersects(
                                                leftTopX
                                                        - (applicationProperty
                                                                .getSelectHandleSize() / zoomScale)
                                                        / 2, rightLowY
                                                        - (applicationProperty
                                                                .getSelectHandleSize() / zoomScale)
                                                        / 2,
                                                applicationProperty
                                                        .getSelectHandleSize()
                                                        / zoomScale,
                                                applicationProperty
                                                        .getSelectHandleSize()
                                                        / zoomScale);

                                if (handleSelected) {
                                    whichHandleSelected = 7;
                                    point.setPoint(leftTopX, rightLowY);

                                    if (rotateScale != 0) {
                                        Algorithm.getRotatePoint(centerPoint,
                                                point, -rotateScale);
                                    }

                                    if (zoomScale != 1) {
                                        Algorithm.getZoomPoint(centerPoint,
                                                point, 1 / zoomScale);
                                    }

                                    return true;
                                } else {
                                    // center bottom
                                    handleSelected = _selectRectangle
                                            .intersects(
                                                    centerX
                                                            - (applicationProperty
                                                                    .getSelectHandleSize() / zoomScale)
                                                            / 2,
                                                    rightLowY
                                                            - (applicationProperty
                                                                    .getSelectHandleSize() / zoomScale)
                                                            / 2,
                                                    applicationProperty
                                                            .getSelectHandleSize()
                                                            / zoomScale,
                                                    applicationProperty
                                                            .getSelectHandleSize()
                                                            / zoomScale);

                                    if (handleSelected) {
                                        whichHandleSelected = 8;
                                        point.setPoint(centerX, rightLowY);

                                        if (rotateScale != 0) {
                                            Algorithm.getRotatePoint(
                                                    centerPoint, point,
                                                    -rotateScale);
                                        }

                                        if (zoomScale != 1) {
                                        	Algorithm.getZoomPoint(
                                                    centerPoint, point,
                                                    1 / zoomScale);
                                        }

                                        return true;
                                    }

                                    else {
                                        // right bottom
                                        handleSelected = _selectRectangle
                                                .intersects(
                                                        rightLowX
                                                                - (applicationProperty
                                                                        .getSelectHandleSize() / zoomScale)
                                                                / 2,
                                                        rightLowY
                                                                - (applicationProperty
                                                                        .getSelectHandleSize() / zoomScale)
                                                                / 2,
                                                        applicationProperty
                                                                .getSelectHandleSize()
                                                                / zoomScale,
                                                        applicationProperty
                                                                .getSelectHandleSize()
                                                                / zoomScale);

                                        if (handleSelected) {
                                            whichHandleSelected = 9;
                                            point.setPoint(rightLowX,
                                                    rightLowY);

                                            if (rotateScale != 0) {
                                                Algorithm.getRotatePoint(
                                                        centerPoint, point,
                                                        -rotateScale);
                                            }

                                            if (zoomScale != 1) {
                                        		Algorithm.getZoomPoint(
                                                        centerPoint, point,
                                                        1 / zoomScale);
                                            }

                                            return true;
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when none of the nine handles intersected the pick box.
        return false;
    }

    /**
     * Returns the rectangle shared by all instances, which holds whatever the last drawing-mode
     * paint stored in it.
     */
    public static Rectangle2D getRectangle() {
        return rectangle;
    }

    /**
     * Replaces the shared rectangle for every FigCurve. paint calls setRect on it, so it must not
     * be null.
     */
    public static void setRectangle(Rectangle2D rectangle) {
        FigCurve.rectangle = rectangle;
    }

    public float getX() {
        return super.getX();
    }

    public float getY() {
        return super.getY();
    }

    public float getW() {
        return super.getW();
    }

    public float getH() {
        return super.getH();
    }

    /**
     * Builds a new rectangle on each call from the stored corners, without the rotation or zoom,
     * rather than returning the shared static one.
     */
    public Shape getAppearance() {
        return new Rectangle2D.Float(this.leftTopX, this.leftTopY,
                this.rightLowX - this.leftTopX, this.rightLowY - this.leftTopY);
    }

    /**
     * paint reads this on every call to scale the attached panel.
     */
    public void setBrowserProperty(BrowserProperty appPro) {
        this.appPro = appPro;
    }

    public BrowserProperty getBrowserProperty() {
        return this.appPro;
    }

    /**
     * Renames Fig's element to "Curve" and adds an ahref built from the name up to its last "@".
     * Examples: "Temp@Unit3" gives "#Temp:midhs", "a@b@c" keeps "a@b", and a name without "@" is
     * used whole.
     */
    public Element toElement(DrawPanel panel) {
        Element ele = super.toElement(panel);
        ele.setName("Curve");

        // 链接目标取名称中 "@" 之前的部分
        String attr = getName().lastIndexOf("@") != -1 ? getName().substring(0,
                getName().lastIndexOf("@")) : getName();
        ele.setAttribute("ahref", "#" + attr + ":midhs");
        return ele;
    }

    /**
     * Plain flag accessors; the flag is not used anywhere else in this class.
     */
    public boolean isSwitchApp() {
        return switchApp;
    }

    public void setSwitchApp(boolean switchApp) {
        this.switchApp = switchApp;
    }
}
