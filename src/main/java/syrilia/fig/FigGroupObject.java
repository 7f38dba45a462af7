/*
 * Treats a list of child figures as one figure. Painting, moving, rotating, zooming and property
 * changes are passed on to each child, while the group keeps its own frame (corners, centre,
 * rotateScale, zoomScale) for handles and hit tests. Hit tests map the click into that frame with
 * the group's rotation and zoom, then ask the children or compare the click with nine handle
 * squares around the frame. Rotation and zoom move the group's own centre through move_another,
 * then transform each child about the same pivot, so the frame and the children stay in step.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class FigGroupObject
    extends Fig {
    private static final long serialVersionUID = 991010029339333L;
    /**
     * Raw list of Fig. The constructor stores the caller's list itself, so later changes the
     * caller makes to that list are seen by the group; getFigs and setFigs share it the same way.
     */
    protected ArrayList figs = null;
    public FigGroupObject(long beginTime,
                          float beginX, float beginY, float endX,
                          float endY, ArrayList figs,
                          OuterLink outerObject) {
        // The base figure gets white, zero width and zero style; what the group paints comes only
        // from its children.
        super(beginTime, beginX, beginY, endX, endY, Color.white, 0, 0,
              outerObject);
        this.figs = figs;
        Fig fig;
        for(int i = 0; i < figs.size(); i++) {
            fig = (Fig) figs.get(i);
        }
        shapeID = 115;
    }

    public void reshape(FloatPoint point) {
      super.reshape(point);
}

    public void paint(Graphics g, float transparency) {
        // Children draw on a copy made by create(), so settings they change on it do not reach g.
        // Each child gets the transparency multiplied by the group's zoomScale.
        Graphics2D g2d = (Graphics2D) g.create();
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).paint(g2d, transparency * zoomScale);
        }
    }

    public void paint(Graphics g, float transparency, Color color) {
        Graphics2D g2d = (Graphics2D) g.create();
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).paint(g2d, transparency * zoomScale, color);
        }
    }

    // handles are numbered 1 to 9 row by row, 5 being the centre
    public void paintMoveHandle(Graphics g) {
        // Eight square handles at the corners and edge midpoints; the centre handle 5 is left out
        // here but drawn by paintReshapeHandle.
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

    public void paintRotateHandle(Graphics g) {
        // The same eight positions as paintMoveHandle, drawn as circles; paintZoomHandle draws the
        // same set.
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
        // Painted after all nine plain handles, so the selected one is drawn over in cyan at the
        // index that isHandleSelectOn recorded.
        if(handleSelected == true) {
            g2d.setColor(Color.cyan);
            paintRectangleHandle(g2d, whichHandleSelected);
        }
    }

    /**
     * Maps the click into the group's unrotated frame and asks
     * each child. The tolerance is divided by zoomScale. The first child hit wins; an empty group
     * always returns false.
     */
    public boolean isSelectOn(float x, float y, float maxDistanceAllowed) {
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(x, y);
        // Rotation and zoom are skipped at their identity values, 0 and 1.
        if(rotateScale != 0f) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }
        if(zoomScale != 1f) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }
        x = selectPoint.getX();
        y = selectPoint.getY();
        boolean found = false;
            Fig fig;
            for(int i = 0; i < figs.size(); i++) {
                fig = (Fig) figs.get(i);
                found = fig.isSelectOn(x, y, maxDistanceAllowed / zoomScale);
                if(found)
                return found;
            }
        return found;
    }

    /**
     * Builds a square probe of side maxDistanceAllowed/zoomScale around the mapped click. It tests
     * the probe against handle squares of side getSelectHandleSize()/zoomScale in the order 5, 1,
     * 2, 3, 4, 6, 7, 8, 9, and the first overlap wins. A hit records the handle in
     * whichHandleSelected and overwrites the caller's point with that handle's position. With no
     * hit, handleSelected ends false and point is left as given. Example: a tolerance of 6 at
     * zoomScale 2 gives a 3 by 3 probe centred on the mapped click.
     */
    public boolean isHandleSelectOn(FloatPoint point,
                                    float maxDistanceAllowed) {
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(point);
        if(rotateScale != 0f) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }
        if(zoomScale != 1f) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }
        _selectRectangle.setRect(selectPoint.getX() - maxDistanceAllowed / zoomScale / 2, selectPoint.getY() -
                                 maxDistanceAllowed / zoomScale / 2,
                                 maxDistanceAllowed / zoomScale,
                                 maxDistanceAllowed / zoomScale);
        handleSelected = false;
        handleSelected = _selectRectangle.intersects(centerX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        // The centre is written back without the inverse transforms that the other eight handles
        // get.
        if(handleSelected) {
            whichHandleSelected = 5;
            point.setPoint(centerX, centerY);

            return true;
        }
        handleSelected = _selectRectangle.intersects(leftTopX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 1;
            // The corner goes back to screen coordinates with the negated rotation and the
            // reciprocal zoom, the reverse of the mapping applied to the click.
            point.setPoint(leftTopX, leftTopY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(centerX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 2;
            point.setPoint(centerX, leftTopY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(rightLowX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                leftTopY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 3;
            point.setPoint(rightLowX, leftTopY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(leftTopX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 4;
            point.setPoint(leftTopX, centerY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(rightLowX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                centerY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 6;
            point.setPoint(rightLowX, centerY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(leftTopX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 7;
            point.setPoint(leftTopX, rightLowY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(centerX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 8;
            point.setPoint(centerX, rightLowY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        handleSelected = _selectRectangle.intersects(rightLowX -
                applicationProperty.
                getSelectHandleSize() /
                zoomScale / 2,
                rightLowY - applicationProperty.getSelectHandleSize() /
                zoomScale / 2,
                applicationProperty.getSelectHandleSize() /
                zoomScale,
                applicationProperty.getSelectHandleSize() /
                zoomScale);
        if(handleSelected) {
            whichHandleSelected = 9;
            point.setPoint(rightLowX, rightLowY);
            if(rotateScale != 0f) {
                Algorithm.getRotatePoint(centerPoint, point, -rotateScale);
            }
            if(zoomScale != 1f) {
                Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale);
            }
            return true;
        }
        return false;
    }

    public Object clone() {
        // The list is cloned first, so the copy gets its own ArrayList. Each slot is then replaced
        // with the result of that child's clone().
        FigGroupObject fo = (FigGroupObject) super.clone();
        fo.figs = (ArrayList) figs.clone();
        for(int i = 0; i < figs.size(); i++) {
            fo.figs.set(i, ( (Fig) figs.get(i)).clone());
        }
        return fo;
    }

    public void move(float dx, float dy) {
        // Shifts the group's frame and every child by the same offset.
        super.move(dx, dy);
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).move(dx, dy);
        }
    }

    /**
     * Shifts only the group's own frame. rotate and zoom use this because they transform the
     * children separately, and a full move would shift the children a second time.
     */
    public void move_another(float dx, float dy) {
        super.move(dx, dy);
    }

    /**
     * The group's centre is turned about the given pivot and the frame is moved there. The angle
     * is then added into this.rotateScale, and every child rotates about the same pivot by the
     * reduced angle.
     */
    public void rotate(float rotateScale, FloatPoint centerPoint) {
        this.centerPoint.setPoint(centerX, centerY);
        Algorithm.getRotatePoint(centerPoint, this.centerPoint, -rotateScale);
        move_another(this.centerPoint.getX() - centerX,
                     this.centerPoint.getY() - centerY);
        // The modulo leaves a value in (-2π, 2π); adding 2π before the final modulo keeps the sum
        // non-negative whenever the stored angle is. Example: stored 0.5 with a turn of -1 gives
        // 0.5 + 5.283 = 5.783, which stays 5.783 after % 2π.
        rotateScale = (float) (rotateScale % (2 * Math.PI));

        this.rotateScale = (float) (this.rotateScale + (rotateScale + 2 * Math.PI));

        this.rotateScale = (float) (this.rotateScale % (2 * Math.PI));
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).rotate(rotateScale, centerPoint);
        }
    }

    /**
     * Scales relative to the current zoom. A factor whose product with zoomScale falls outside
     * 1e-6 to 1e6 is ignored, and neither the group nor any child changes. Example: at zoomScale
     * 1000 a factor of 2000 gives 2e6 and is dropped, while a factor of 2 gives 2000 and is
     * applied.
     */
    public void zoom(float zoomScale, FloatPoint centerPoint) {
        if(this.zoomScale * zoomScale < 1.E-6 ||
           this.zoomScale * zoomScale > 1.E6f)return;
        this.centerPoint.setPoint(centerX, centerY);
        // The group's centre is mapped about the pivot with the reciprocal factor. move_another
        // then shifts only the frame to it before the children zoom themselves.
        Algorithm.getZoomPoint(centerPoint, this.centerPoint, 1 / zoomScale);
        move_another(this.centerPoint.getX() - centerX,
                     this.centerPoint.getY() - centerY);
        this.zoomScale = this.zoomScale * zoomScale;
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).zoom(zoomScale, centerPoint);
        }
    }

    public void zoom(float zoomScale, FloatPoint centerPoint, boolean absoluteFlag) {
        if(this.zoomScale * zoomScale < 1.E-6 ||
           this.zoomScale * zoomScale > 1.E6f)return;
        this.centerPoint.setPoint(centerX, centerY);
        Algorithm.getZoomPoint(centerPoint, this.centerPoint,
                               1 / zoomScale);
        move_another(this.centerPoint.getX() - centerX,
                     this.centerPoint.getY() - centerY);
        // Here the given scale replaces the stored zoom instead of multiplying it, and
        // absoluteFlag is passed on to each child.
        this.zoomScale = zoomScale;
        for(int i = 0; i < figs.size(); i++) {
            ( (Fig) figs.get(i)).zoom(zoomScale, centerPoint, absoluteFlag);
        }
    }

    public Shape getAppearance() {
        // Rectangle built from the stored corner fields, with rotateScale and zoomScale not
        // applied.
        return new Rectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
                                     rightLowY - leftTopY);
    }

    public ArrayList getFigs() {
        // Returns the live list, not a copy, so the caller's changes alter the group's membership.
        return figs;
    }

    public void setFigs(ArrayList figs) {
      this.figs=figs;
    }

    public void setVisible(boolean flag){
      // Passes the flag to each child without setting any visibility on the group itself; an empty
      // group does nothing.
      if(!figs.isEmpty()){
        for(int i=0;i<figs.size();i++){
          ((Fig) figs.get(i)).setVisible(flag);
        }
      }
    }

    public void setOriginalColor(Color originalColor){
      if(!figs.isEmpty()){
        for(int i=0;i<figs.size();i++){
          ((Fig) figs.get(i)).setOriginalColor(originalColor);
        }
      }
    }

    public void setBlink(boolean flag){
      if(!figs.isEmpty()){
        for(int i=0;i<figs.size();i++){
          ((Fig) figs.get(i)).setBlink(flag);
        }
      }
    }

    public boolean isBlink(){
      // Reports only the first child's blink state. setBlink sets every child alike, so after such
      // a call the first child stands for all of them. An empty group reports false.
      boolean ret=false;
      if(!figs.isEmpty()){
        ret=((Fig) figs.get(0)).isBlink();
      }
      return ret;
    }
}
