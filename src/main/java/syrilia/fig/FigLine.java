/*
 * Represents a straight line figure by its own begin and end coordinates, kept beside the corner
 * fields inherited from Fig, which adjust rebuilds from them. Hit tests and reshaping work in the
 * figure's unrotated, unzoomed coordinates: isSelectOn and isHandleSelectOn first map the click
 * point about the center by rotateScale and zoomScale. isHandleSelectOn records handleSelected and
 * whichHandleSelected, which reshape then reads, so it must run before reshape. The same endpoints
 * feed the XML export, a two-vertex Java 3D line and arrowheads drawn at the begin point.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.colormanager.ColorManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.LineIntersectTool;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 线对象。
 *
 *
 */

public class FigLine extends Fig implements Intersectable{
    private static final long serialVersionUID = 991010029339333L;

    /**
     * Shared by every instance and overwritten by each isSelectOn call, so it only holds the
     * segment of the latest hit test; setLine can replace it for all lines at once.
     */
    protected static transient Line2D line = new Line2D.Float();
    /**
     * Endpoints in model coordinates; adjust copies them into leftTopX/Y and rightLowX/Y, so after
     * changing them directly call adjust to keep the inherited geometry in step.
     */
    protected float lineBeginX;
    protected float lineBeginY;
    protected float lineEndX;
    protected float lineEndY;

    /**
     * Handle codes passed to paintRectangleHandle and paintCircleHandle and stored in
     * whichHandleSelected; the handle tested at the center point uses code 5 instead.
     */
    public final static int HANDLE_BEGIN = 11;
    public final static int HANDLE_END = 12;

    private boolean isChecking=false;
    /**
     * Accumulated checking messages joined by commas; null whenever checking is off.
     */
    private String CheckingText=null;

    /**
     * Pieces drawn in place of the plain segment when more than one is present; null until
     * clearIntersectUnit or adjustIntersectUnit first runs.
     */
    private ArrayList intersectPoints = null;
    private boolean isIntersect = false;
    public static final byte ANCHOR_SINGLE = 1;
    public static final byte ANCHOR_DOUBLE = 0;
    /**
     * Defaults to two arrowheads; read and changed only through getCirAnchorType and
     * setCirAnchorType.
     */
    private byte  cirAnchorType = ANCHOR_DOUBLE;

    private boolean isPaintStick = false;
    /**
     * 指定线段起点和终点构造对象。
     * @param id 对象ID
     * @param lineBeginX 线段起点的坐标X
     * @param lineBeginY 线段起点的坐标Y
     * @param lineEndX 线段终点的坐标X
     * @param lineEndY 线段终点的坐标Y
     * @param fillColor 填充颜色
     * @param width 线宽
     * @param filledStyle 是否填充
     */
    public FigLine(long id, float lineBeginX, float lineBeginY,
                   float lineEndX, float lineEndY, Color fillColor, float width,
                   int filledStyle, OuterLink link) {
        super(id, lineBeginX, lineBeginY, lineEndX, lineEndY, fillColor, width,
              filledStyle, link);
        // Kept apart from what the super constructor stores, because adjust rebuilds the inherited
        // corner fields from these four values.
        this.lineBeginX = lineBeginX;
        this.lineBeginY = lineBeginY;
        this.lineEndX = lineEndX;
        this.lineEndY = lineEndY;

        shapeID = 4;
    }

    /**
     * 移动线。
     * @param dx 向X轴移动的距离
     * @param dy 向Y轴移动的距离
     */
    public void move(float dx, float dy) {
        // Both the inherited geometry and the endpoints shift by the same delta; shifting only one
        // would let the next adjust pull the corners back to the old endpoints.
        super.move(dx, dy);

        this.lineBeginX += dx;
        this.lineBeginY += dy;
        this.lineEndX += dx;
        this.lineEndY += dy;
    }

    /**
     * 根据缩放比例画线。
     * @param g Graphics对象
     * @param scaleRatio float 缩放比例
     */
    public void paint(Graphics g, float scaleRatio) {
         // Stroke settings are layered on the scaled graphics, then the checking label and the
         // line are drawn before the visualization, which gets the original Graphics and scale.
         Graphics2D g2 = prepareGraphics2DForStroke(prepareGraphics2D(g,
                 scaleRatio));

         paintChecking(g2);
         drawLine(g2);
         paintVisualization(g,scaleRatio);
    }

    /**
     * 用指定颜色打印直线。
     * @param g Graphics
     * @param scaleRatio float
     * @param color Color
     */
    public void paint(Graphics g, float scaleRatio, Color color) {
        // Unlike the one-argument paint, there is no stroke preparation and no visualization pass;
        // the color goes to prepareGraphics2D.
        Graphics2D g2 = prepareGraphics2D(g, scaleRatio, color);
        paintChecking(g2);
        drawLine(g2);
    }
    
    /**
     * 画线的移动操作柄。
     * @param g Graphics
     */
    public void paintMoveHandle(Graphics g) {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintRectangleHandle(g2, HANDLE_BEGIN);
        paintRectangleHandle(g2, HANDLE_END);
    }
    
    /**
     * 画线的旋转操作柄。
     * @param g Graphics
     */
    public void paintRotateHandle(Graphics g) {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintCircleHandle(g2, HANDLE_BEGIN);
        paintCircleHandle(g2, HANDLE_END);
    }
    
     /**
      * 画线的缩放操作柄。
      * @param g Graphics
      */
     public void paintZoomHandle(Graphics g) {
         Graphics2D g2 = prepareHandleGraphics2D(g);

        paintCircleHandle(g2, HANDLE_BEGIN);
        paintCircleHandle(g2, HANDLE_END);
     }
    
     /**
      * 画线的变形操作柄。
      * @param g Graphics
      */
     public void paintReshapeHandle(Graphics g) {
         Graphics2D g2 = prepareHandleGraphics2D(g);

         // Code 5 is the center handle tested first in isHandleSelectOn; the switch below draws
         // nothing for it, so only the super implementation paints it.
         paintRectangleHandle(g2, 5);
         paintRectangleHandle(g2, HANDLE_BEGIN);
         paintRectangleHandle(g2, HANDLE_END);

        // Drawn after all three handles so the selected one is overdrawn in cyan.
        if (this.handleSelected) {
            g2.setColor(Color.cyan);
            paintRectangleHandle(g2, whichHandleSelected);
        }
    }
    
    /**
     * 画线的矩形操作柄（覆盖父类方法）。
     * @param g2 Graphics2D
     * @param whichHandle int 指进行画操作柄的类型
     */
    public void paintRectangleHandle(Graphics2D g2, int whichHandle) {
         super.paintRectangleHandle(g2, whichHandle);

         switch (whichHandle) {
             case HANDLE_BEGIN:
                 drawRectangleHandle(g2, lineBeginX, lineBeginY);
                 break;
             case HANDLE_END:
                 drawRectangleHandle(g2, lineEndX, lineEndY);
                 break;
             default:
                 break;
         }
    }
    
    /**
     * 画线的圆形操作柄（覆盖父类方法）。
     * @param g2 Graphics2D
     * @param whichHandle int 指进行画操作柄的类型
     */
    public void paintCircleHandle(Graphics2D g2, int whichHandle) {
        super.paintCircleHandle(g2, whichHandle);

        // Endpoints are marked with drawRectangleHandle here, the same call paintRectangleHandle
        // makes; any other code is left to the super call.
        switch (whichHandle) {
             case HANDLE_BEGIN:
                 drawRectangleHandle(g2, lineBeginX, lineBeginY);
                 break;
             case HANDLE_END:
                 drawRectangleHandle(g2, lineEndX, lineEndY);
                 break;
             default:
                 break;
         }
    }
    
    /**
     * 调整。
     */
    public void adjust() {
        // Begin becomes leftTop and end becomes rightLow with no ordering, so for a line drawn
        // right to left the "left" value is larger than the "right" one when super.adjust runs.
        this.leftTopX = this.lineBeginX;
        this.leftTopY = this.lineBeginY;
        this.rightLowX = this.lineEndX;
        this.rightLowY = this.lineEndY;

        super.adjust();
    }
    
    /**
     * 线选择操作柄的判定。
     * @param x float 横坐标
     * @param y float 纵坐标
     * @param gap float 判定容差
     * @return boolean， 如果该线被选中，返回true。否则，返回false;
     */
    public boolean isSelectOn(float x, float y, float gap) {
        // 对坐标旋转和缩放
         centerPoint.setPoint(centerX, centerY);
        // The click point is rotated and zoomed about the center into the line's own coordinates;
        // rotation 0 and zoom 1 skip the work as no-ops.
        selectPoint.setPoint(x, y);
        if (rotateScale != 0.0f) {
             Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }
        if (zoomScale != 1.0f) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }

        // The tolerance square is divided by zoomScale to keep a steady on-screen size: gap 6 at
        // zoom 2 gives a 3 by 3 square from x−1.5 to x+1.5 around the point.
        this._selectRectangle.setRect(
             selectPoint.getX() - gap / this.zoomScale / 2,
             selectPoint.getY() - gap / this.zoomScale / 2, gap / this.zoomScale,
             gap / this.zoomScale);
        FigLine.line.setLine(this.lineBeginX, this.lineBeginY, this.lineEndX, this.lineEndY);

        // Selected when the segment passes through the square, so the hit area is a band about
        // gap/zoomScale wide along the whole line.
        return FigLine.line.intersects(this._selectRectangle);
    }
    
    /**
     * 点击是否选中操作柄
     * @param selectPoint FloatPoint
     * @param gap float
     * @return boolean
     */
    public boolean isHandleSelectOn(FloatPoint selectPoint, float gap) {
        // 对坐标旋转和缩放
         centerPoint.setPoint(centerX, centerY);
        // This sets the field; the unqualified selectPoint further down is the parameter, so the
        // position of the hit handle is handed back to the caller through it.
        this.selectPoint.setPoint(selectPoint);
        if (rotateScale != 0.0f) {
             Algorithm.getRotatePoint(centerPoint, this.selectPoint, rotateScale);
        }
        if (zoomScale != 1.0f) {
            Algorithm.getZoomPoint(centerPoint, this.selectPoint, zoomScale);
        }

        this._selectRectangle.setRect(
             this.selectPoint.getX() - gap / this.zoomScale / 2,
             this.selectPoint.getY() - gap / this.zoomScale / 2, gap / this.zoomScale,
             gap / this.zoomScale);

        // Reset first so a miss on all three handles leaves handleSelected false.
        this.handleSelected = false;

        // Handles are tried in the order center, begin, end and the first hit wins, each as a
        // square of side getSelectHandleSize()/zoomScale around the handle.
        this.handleSelected = this._selectRectangle.intersects(centerX -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                centerY -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale);
        if (this.handleSelected) {
            this.whichHandleSelected = 5;

            // The center is the fixed point of both the rotation and the zoom, so unlike the
            // endpoints it needs no inverse mapping back to display coordinates.
            selectPoint.setPoint(centerX, centerY);

            return true;
        }

        this.handleSelected = this._selectRectangle.intersects(lineBeginX -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                lineBeginY -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale);
        if (this.handleSelected) {
            this.whichHandleSelected = HANDLE_BEGIN;

            // The endpoint is mapped back with the inverse rotation and 1/zoomScale, so the caller
            // gets it in the same display coordinates the click came in.
            selectPoint.setPoint(lineBeginX, lineBeginY);

            if (rotateScale != 0.0f) {
                 Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            }
            if (zoomScale != 1.0f) {
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1 / zoomScale);
            }

            return true;
        }

        this.handleSelected = this._selectRectangle.intersects(lineEndX -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                lineEndY -
                this.applicationProperty.getSelectHandleSize() / this.zoomScale / 2,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale,
                this.applicationProperty.getSelectHandleSize() / this.zoomScale);
        if (this.handleSelected) {
            this.whichHandleSelected = HANDLE_END;

            selectPoint.setPoint(lineEndX, lineEndY);

            if (rotateScale != 0.0f) {
                 Algorithm.getRotatePoint(centerPoint, selectPoint, -rotateScale);
            }
            if (zoomScale != 1.0f) {
                Algorithm.getZoomPoint(centerPoint, selectPoint, 1 / zoomScale);
            }

            return true;
        }

        return false;
    }
    
    /**
     * 获取线段的2ｄ表示
     * @return Line2D
     */
    public static Line2D getLine() {
        // Returns the shared instance, holding whatever segment the last isSelectOn set.
        return line;
    }
    
    /**
     * 设置线段的2ｄ表示
     * @param line Line2D 线段的2ｄ表示
     */
    public static void setLine(Line2D line) {
        FigLine.line = line;
    }
    
    /**
     * 获取线段起点的X坐标值。
     * @return float X坐标值
     */
    public float getLineBeginX() {
        return lineBeginX;
    }

    /**
     * 设置线段起点的X坐标值。
     * @param x float X坐标值
     */
    public void setLineBeginX(float x) {
        float oldX = this.lineBeginX;
        this.lineBeginX = x;
        // Each endpoint setter reports the old and new value under the field's name, so reshape
        // and precisionFormat raise these events too.
        firePropertyChange("lineBeginX", oldX, x);
    }

    /**
     * 获取线段起点的Y坐标值。
     * @return float Y坐标值
     */
    public float getLineBeginY() {
        return lineBeginY;
    }

    /**
     * 设置线段起点的Y坐标值。
     * @param y float Y坐标值
     */
    public void setLineBeginY(float y) {
        float oldY = this.lineBeginY;
        this.lineBeginY = y;
        firePropertyChange("lineBeginY", oldY, y);
    }

    /**
     * 获取线段终点的X坐标值。
     * @return float X坐标值
     */
    public float getLineEndX() {
        return lineEndX;
    }

    /**
     * 设置是线段终点的X坐标值。
     * @param x float X坐标值
     */
    public void setLineEndX(float x) {
        float oldX = this.lineEndX;
        this.lineEndX = x;
        firePropertyChange("lineEndX", oldX, x);
    }

    /**
     * 获取线段终点的Y坐标值。
     * @return float Y坐标值
     */
    public float getLineEndY() {
        return lineEndY;
    }

    /**
     * 设置线段终点的Y坐标值。
     * @param y float Y坐标值
     */
    public void setLineEndY(float y) {
        float oldY = this.lineEndY;
        this.lineEndY = y;
        firePropertyChange("lineEndY", oldY, y);
    }

    /**
     * 重载父类方法获取线条外观。
     * @return Shape
     */
    public Shape getAppearance() {
        // Builds a new Line2D on each call, so callers can keep or alter it without touching the
        // figure or the shared static line.
        return new Line2D.Float(lineBeginX, lineBeginY, lineEndX, lineEndY);
    }
    
    /**
     * 线的变形操作。
     * @param selectPoint FloatPoint 选择点
     */
    public void reshape(FloatPoint selectPoint) {
        super.reshape(selectPoint);

        if (this.handleSelected) {
            // 对坐标计算经过旋转和缩放后的结果
             centerPoint.setPoint(centerX, centerY);
            this.selectPoint.setPoint(selectPoint);
            // Unlike the hit tests, this mapping always runs, even for rotation 0 and zoom 1.
            Algorithm.getRotatePoint(centerPoint, this.selectPoint, rotateScale);
            Algorithm.getZoomPoint(centerPoint, this.selectPoint, zoomScale);

            // Only the endpoint chosen by the last isHandleSelectOn moves; the center handle code
            // 5 changes neither endpoint here.
            if (this.whichHandleSelected == HANDLE_END) {
                this.setLineEndX(this.selectPoint.getX());
                this.setLineEndY(this.selectPoint.getY());
            } else if (this.whichHandleSelected == HANDLE_BEGIN) {
                this.setLineBeginX(this.selectPoint.getX());
                this.setLineBeginY(this.selectPoint.getY());
            }
            // Copies the moved endpoint into the inherited corner fields before the display center
            // is worked out.
            adjust();

            // 显示的中心点
             this.displayCenterPoint.setPoint(centerX, centerY);
             // centerPoint still holds the center from before adjust, so the current center is
             // mapped to display coordinates about that earlier point with the inverse rotation
             // and zoom.
             Algorithm.getRotatePoint(centerPoint, this.displayCenterPoint,
                                      -rotateScale);
             Algorithm.getZoomPoint(centerPoint, this.displayCenterPoint,
                                    1 / zoomScale);
        }
    }
    
    /**
     * 画线段。
     * @param g2 Graphics2D
     */
    private void drawLine(Graphics2D g2){
         // With two or more intersection pieces each piece draws itself and the plain segment is
         // skipped; an empty or one-element list falls back to the full line.
         if (this.intersectPoints != null && this.intersectPoints.size() > 1) {
             for (int m = 0; m < this.intersectPoints.size(); m++) {
                 ((LineIntersectTool.GraphUnit)intersectPoints.
                  get(m)).draw(g2);
             }
         } else{
             if (DrawModeProperty.isPreciseDraw()) {
                 g2.draw(new Line2D.Float(lineBeginX, lineBeginY, lineEndX, lineEndY));
             } else {
                 // Casting truncates toward zero, e.g. 3.7 becomes 3 and −3.7 becomes −3, so the
                 // line can sit up to a pixel away from its precise-mode position.
                 g2.drawLine((int)lineBeginX, (int)lineBeginY, (int)lineEndX,
                             (int)lineEndY);
             }
         }
    }

    public void setChecking(boolean status,String checkingText){
        // A true status appends the text to any existing message with a comma, e.g. "a" then "b"
        // gives "a,b"; false clears both the flag and the message.
        if(status){
          this.isChecking=true;
          if(CheckingText==null){
           CheckingText=checkingText;
          }else{
           CheckingText=CheckingText+","+checkingText;
          }
        }else{
          this.isChecking=false;
          CheckingText=null;
        }
    }


public void paintChecking(Graphics g) {
  Graphics2D g2 = (Graphics2D)g;
  FontMetrics fm = g2.getFontMetrics(g2.getFont());
  // Ascent minus descent, used to lift the label above the figure's y position.
  int fontHeight = fm.getAscent() - fm.getDescent();
  // Drawn only while checking is on and the current run type equals 2.
  if (isChecking&&(RunParameter.getCurrentRunType() ==
                    2)) {
    g.setColor(ColorManager.getCM().getColor(0));
    g.drawString(CheckingText,
                (int)getX(), (int)getY() - fontHeight);
               
  }
}

     /**
      * 获取线段上的点集合
      * @return ArrayList
      */
     public ArrayList getShapePoints() {
         // Point2D.Double copies of the two endpoints, begin first.
         ArrayList points = new ArrayList();
         points.add(new Point2D.Double(getLineBeginX(), getLineBeginY()));
         points.add(new Point2D.Double(getLineEndX(), getLineEndY()));
         return points;
     }

     /**
      * 清除交界点
      */
     public void clearIntersectUnit() {
       // Reuses the list when present and creates it otherwise, so intersectPoints is non-null
       // after this call.
       if (this.intersectPoints != null) {
         this.intersectPoints.clear();
       } else {
         this.intersectPoints = new ArrayList();
       }
     }

     /**
      * 调整交界点
      * @param points ArrayList
      */
     public void adjustIntersectUnit(ArrayList points) {
       this.clearIntersectUnit();
           // Relies on clearIntersectUnit having just made the list non-null; the old pieces are
           // replaced, not merged.
           this.intersectPoints.addAll(points);
     }

     /**
      * 对象是否有相交
      * @return boolean
      */
     public boolean isIntersect() {
       return this.isIntersect;
     }

     /**
      * 设置对象是否有相交
      * @param value boolean
      */
     public void setIsIntersect(boolean value) {
       // Only stored here; within this class nothing but isIntersect reads it.
       this.isIntersect = value;
     }

     /**
      * 精度处理
      */
     public void precisionFormat() {
        super.precisionFormat();
        float x1=this.getLineBeginX();
        float y1=this.getLineBeginY();
        float x2=this.getLineEndX();
        float y2=this.getLineEndY();
        // Each axis of the end point snaps to the begin point when the two differ by under 2
        // units, straightening near-vertical or near-horizontal lines: begin (10,5) and end
        // (11.5,40) leave end at (10,40). The begin point never moves.
        if(Math.abs(x1-x2)<2f){
          this.setLineEndX(x1);
        }
        if(Math.abs(y1-y2)<2f){
          this.setLineEndY(y1);
        }
     }

         /**
      * 获取线段的起点和终点
      * @return ArrayList
      */

     public ArrayList<FloatPoint> getNodePoints(){
      // New FloatPoint objects, so editing the list does not move the line.
      ArrayList<FloatPoint> list = new ArrayList();
      FloatPoint point1 = new FloatPoint(this.getLineBeginX(),this.getLineBeginY());
      FloatPoint point2 = new FloatPoint(this.getLineEndX(),this.getLineEndY());

      list.add(point1);
      list.add(point2);
      return list;
     }



     /**
      * 转换为Element
      * @param p DrawPanel 作图DrawPanel
      * @return org.jdom.Element xml格式的Element
      */
     public Element toElement(DrawPanel p) {
         Element node = super.toElement(p);
         // Renames the inherited element and adds the endpoints as float strings, e.g. x1="10.0".
         node.setName("line");

         FloatPoint lineBegin=new FloatPoint(this.getLineBeginX(),this.getLineBeginY());
         FloatPoint lineEnd=new FloatPoint(this.getLineEndX(),this.getLineEndY());

         node.setAttribute("x1",lineBegin.getX()+"");
         node.setAttribute("y1",lineBegin.getY()+"");
         node.setAttribute("x2",lineEnd.getX()+"");
         node.setAttribute("y2",lineEnd.getY()+"");

         return node;
     }

     /**
      * 转换为图元Element
      * @param p DrawPanel 作图DrawPanel
      * @return org.jdom.Element xml格式的Element
      */
     public Element toIconElement(syrilia.primitive.interaction.DrawPanel p) {
         Element node = super.toIconElement(p);
         node.setName("line");
         FloatPoint lineBegin=new FloatPoint(this.getLineBeginX(),this.getLineBeginY());
         FloatPoint lineEnd=new FloatPoint(this.getLineEndX(),this.getLineEndY());

         // The d attribute packs both endpoints as "x1,y1 x2,y2", e.g. "10.0,5.0 40.0,5.0", next
         // to the separate x1 to y2 attributes.
         node.setAttribute("d",lineBegin.getX()+","+lineBegin.getY()+" "
        		 +lineEnd.getX()+","+lineEnd.getY());
         node.setAttribute("x1",lineBegin.getX()+"");
         node.setAttribute("y1",lineBegin.getY()+"");
         node.setAttribute("x2",lineEnd.getX()+"");
         node.setAttribute("y2",lineEnd.getY()+"");

         return node;
     }

     // 3D功能
     public void updateGroup(int xGap, int zGap){
       // Expects createGroup to have already stored a Shape3D as the scene graph object; it
       // refreshes that shape's appearance and copies the diffuse color into the ambient color.
       Shape3D line3d = (Shape3D)getSceneGraphObject();
       Appearance ap = prepareAppearance(line3d.getAppearance());
       line3d.setAppearance(ap);
       Material material = ap.getMaterial();
       Color3f fillColor = new Color3f();
       material.getDiffuseColor(fillColor);
       material.setAmbientColor(fillColor);
     }

     public Group createGroup(int xGap, int zGap, Fig parent){
       Group group = super.createGroup(xGap, zGap, parent);
       // The 3D line is built only once; later calls keep the stored Shape3D and just return the
       // super group.
       if(getSceneGraphObject() == null){
         Appearance jba = prepareAppearance(null);
         jba.setCapability(2);
         TransparencyAttributes transp = jba.getTransparencyAttributes();
         // A transparency of 0 makes the line fully opaque in Java 3D.
         transp.setTransparency(0);
         jba.setTransparencyAttributes(transp);
         Material material = jba.getMaterial();
         Color3f fillColor = new Color3f();
         material.getDiffuseColor(fillColor);
         material.setAmbientColor(fillColor);

         LineArray line = new LineArray(2, 3);
         // The drawing is laid on the y = 0 plane with drawing y used as z, shifted by half the
         // gaps: lineBeginX 100 with xGap 200 gives x 0. xGap/2 is integer division, so an xGap of
         // 5 shifts by 2.
         line.setCoordinate(0, new Point3f(lineBeginX - xGap / 2, 0, lineBeginY - zGap / 2));
         line.setCoordinate(1, new Point3f(lineEndX - xGap / 2, 0, lineEndY - zGap / 2));

         Shape3D line3d = new Shape3D(line);
         line3d.setCapability(15);
         line3d.setCapability(14);
         line3d.setAppearance(jba);
         group.addChild(line3d);
         // Stored so that updateGroup and later createGroup calls reuse this shape.
         setSceneGraphObject(line3d);
       }
       return group;
     }

     public void setIsPaintStick(boolean v){
       isPaintStick = v;
     }

     public boolean getIsPaintStick(){
       return isPaintStick;
     }

     public byte getCirAnchorType() {
           return cirAnchorType;
       }

       public void setCirAnchorType(byte cirAnchorType) {
           this.cirAnchorType = cirAnchorType;
       }
     protected void paintAnchor(Graphics2D g2,byte anchorType){
       FloatPoint beginPoint = new FloatPoint(lineBeginX,lineBeginY);
       FloatPoint endPoint = new FloatPoint(lineEndX,lineEndY);
       float beginX = beginPoint.getX();
       float beginY = beginPoint.getY();
       float endX = endPoint.getX();
       float endY = endPoint.getY();

       // π/2 − π/6 is 60°; turning each perpendicular arm by it leaves the arm at 30° to the
       // segment.
       double seta = Math.PI/2 - Math.PI/6;

       // 起点和终点重叠,不画
       float dis = (float)Math.sqrt(((beginX-endX)*(beginX-endX)+((beginY-endY)*(beginY-endY))));
       // Coincident endpoints give length 0, and the unit vector below would then divide by zero.
       if(dis == 0){
         return;
       }

       // 求出单位向量
       double ux = (beginX-endX)/
           Math.sqrt(((beginX-endX)*(beginX-endX)+((beginY-endY)*(beginY-endY))));
       double uy = (beginY-endY)/
           Math.sqrt(((beginX-endX)*(beginX-endX)+((beginY-endY)*(beginY-endY))));

       // The unit vector points from end to begin, and (afy, −afx) and (−afy, afx) are its two
       // perpendiculars, scaled to 12 units. With begin to the right of end, u = (1,0) gives arms
       // (0,−12) and (0,12), which the ±60° turns fold back toward the end, forming a head that
       // points away from the line. Any other anchorType draws nothing.
       if((anchorType == ANCHOR_DOUBLE)||(anchorType == ANCHOR_SINGLE)){
         int aLen = 12;
         float afx = (float)(aLen*ux);
         float afy = (float)(aLen*uy);

         Line2D.Float l1 = new Line2D.Float(beginX,beginY,(beginX + afy),(beginY - afx));
         Line2D.Float l2 = new Line2D.Float(beginX,beginY,(beginX - afy),(beginY + afx));
         // The turns sum to zero (−θ, +2θ, −θ), so g2's transform is unchanged afterwards; leaving
         // out the last one would skew all later drawing.
         g2.rotate(-seta,beginX,beginY);
         g2.draw(l1);
         g2.rotate(2*seta,beginX,beginY);
         g2.draw(l2);
         g2.rotate(-seta,beginX,beginY);

         if(anchorType == ANCHOR_DOUBLE){
           // 第二个箭头沿线段后移，箭头大小不变
           int offsetLen = 8;
           // The second head, the same size, sits 8 units from begin toward end.
           float offsetX = (float)(offsetLen*ux);
           float offsetY = (float)(offsetLen*uy);

           float secondX = beginX-offsetX;
           float secondY = beginY-offsetY;
           l1 = new Line2D.Float(secondX,secondY,(secondX + afy),(secondY - afx));
           l2 = new Line2D.Float(secondX,secondY,(secondX - afy),(secondY + afx));
           g2.rotate(-seta,secondX,secondY);
           g2.draw(l1);
           g2.rotate(2*seta,secondX,secondY);
           g2.draw(l2);
           g2.rotate(-seta,secondX,secondY);

         }
       }
     }
         /**
          * Draws the segment or its intersection pieces with the caller's graphics, without the
          * checking label or the visualization pass.
          */
         public void paintLine(Graphics2D g2){
          drawLine(g2);
         }


}
