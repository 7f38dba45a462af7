/*
 * Models one line of a grid figure that can be dragged only along its own axis and only within the
 * gap between its neighbouring lines. Each line knows its container, whether it is a row or a
 * column line, and its index. reshape asks the container for the lines at the neighbouring indices
 * and checks the dragged point against them before moving. The change methods edit a single
 * endpoint instead. The plain zoom and rotate do nothing, so only zoomin and rotatein reach the
 * inherited transforms.
 */
package syrilia.fig;

import java.awt.Color;

import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class FigGridLine
    extends FigLine {
  /**
   * Owning grid; reshape asks it for the neighbouring lines and for the row or column count.
   */
  private FigGrid figgrid;
  private int rowcolflag; //0 for a row line, 1 for a column line
  private int number; //the number of this line
  /**
   * linebefore and linenext are assigned only inside reshape, from fresh container lookups on each
   * call.
   */
  private FigGridLine linebefore = null; //the line before this
  private FigGridLine linenext = null;
  public FigGridLine(long beginTime,
                     float beginX, float beginY, float endX,
                     float endY, Color lineColor, float lineWidth,
                     int lineStyle, FigGrid container,
                     int flag, int number,
                     OuterLink outerobject) {
    super(beginTime, beginX, beginY, endX, endY, lineColor, lineWidth, lineStyle,outerobject);
    figgrid = container;
    rowcolflag = flag;
    this.number = number;
  }

  /**
   * The dragged point is first taken into the line's unrotated, unzoomed frame. The line is then
   * moved along one axis only: row lines by Y, column lines by X. A point beyond a neighbour's
   * begin coordinate is dropped without moving. Example: a middle row line between neighbours at
   * Y=10 and Y=30 that is dragged to Y=25 moves by 25 minus its begin Y; if it is dragged to Y=35
   * it stays put.
   */
  public void reshape(FloatPoint newPoint){
    centerPoint.setPoint(centerX,centerY);
    selectPoint.setPoint(newPoint);
     Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
     Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);

     switch(rowcolflag){
       case 0:

          // The first line has no line before it, so only the next line bounds it.
          if(number == 0){
            linenext = figgrid.getrownext(number);
            if(selectPoint.getY() > linenext.getLineBeginY())
              return;
            else {
              move(0,selectPoint.getY()-this.getLineBeginY());
            }
          }else if(number == figgrid.getrowcount() - 1){
            linebefore = figgrid.getrowbefore(number);
            if(selectPoint.getY() < linebefore.getLineBeginY())
              return;
            else{
              move(0,selectPoint.getY() - this.getLineEndY());
            }
          }else{
            linebefore = figgrid.getrowbefore(number);
            linenext = figgrid.getrownext(number);
            if(selectPoint.getY() < linebefore.getLineBeginY())
              return;
            else if(selectPoint.getY() > linenext.getLineBeginY())
              return;
            else{
              move(0,selectPoint.getY() - this.getLineBeginY());
            }
          }
          break;
       case 1:
          if(number == 0){
             linenext = figgrid.getcolnext(number);
            if(selectPoint.getX() > linenext.getLineBeginX())
              return;
            else{
              move(selectPoint.getX() - this.getLineBeginX(),0);
            }
          }else if(number == figgrid.getcolcount() - 1){
             linebefore = figgrid.getcolbefore(number);
            if(selectPoint.getX() < linebefore.getLineBeginX())
              return;
            else{
              move(selectPoint.getX() - this.getLineEndX(),0);
            }
          }else{
             linebefore = figgrid.getcolbefore(number);
             linenext = figgrid.getcolnext(number);
             if(selectPoint.getX() < linebefore.getLineBeginX())
               return;
             else if(selectPoint.getX() > linenext.getLineBeginX())
               return;
             else{
               move(selectPoint.getX() - this.getLineBeginX(),0);
             }

          }
          break;
     }
  }
  public int getnumber(){
    return number;
  }
  /**
   * Raises this line's index by one. reshape uses the index both to fetch the neighbours and to
   * decide whether the line is first or last, so it must match the line's position in the
   * container.
   */
  public void numberchange(){
    number++;
  }
  public FigGrid getcontainer(){
    return figgrid;
  }
  public int getrowcolflag(){
    return rowcolflag;
  }
  /**
   * Sets begin X in the line's own frame and lets adjust() recompute the derived geometry. The
   * resulting centre is then taken back through the negated rotation and reciprocal zoom, and the
   * line moves by that point's offset from the stored centre. changeright, changetop and
   * changebottom follow the same steps for end X, begin Y and end Y.
   */
  public void changeleft(FloatPoint newPoint){
    centerPoint.setPoint(centerX,centerY);
    selectPoint.setPoint(newPoint);
     Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
     Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
     lineBeginX = selectPoint.getX();
     adjust();
     displayCenterPoint.setPoint(centerX,centerY);
     Algorithm.getRotatePoint(centerPoint,displayCenterPoint,-rotateScale);
     Algorithm.getZoomPoint(centerPoint,displayCenterPoint,1/zoomScale);
     move(displayCenterPoint.getX() - centerX,displayCenterPoint.getY() - centerY);
  }
  public void changeright(FloatPoint newPoint){
    centerPoint.setPoint(centerX,centerY);
    selectPoint.setPoint(newPoint);
     Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
     Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
     lineEndX = selectPoint.getX();
     adjust();
     displayCenterPoint.setPoint(centerX,centerY);
     Algorithm.getRotatePoint(centerPoint,displayCenterPoint,-rotateScale);
     Algorithm.getZoomPoint(centerPoint,displayCenterPoint,1/zoomScale);
     move(displayCenterPoint.getX() - centerX,displayCenterPoint.getY() - centerY);
  }
  public void changetop(FloatPoint newPoint){
    centerPoint.setPoint(centerX,centerY);
    selectPoint.setPoint(newPoint);
     Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
     Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
     lineBeginY = selectPoint.getY();
     adjust();
     displayCenterPoint.setPoint(centerX,centerY);
     Algorithm.getRotatePoint(centerPoint,displayCenterPoint,-rotateScale);
     Algorithm.getZoomPoint(centerPoint,displayCenterPoint,1/zoomScale);
     move(displayCenterPoint.getX() - centerX,displayCenterPoint.getY() - centerY);
  }
  public void changebottom(FloatPoint newPoint){
    centerPoint.setPoint(centerX,centerY);
    selectPoint.setPoint(newPoint);
     Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
     Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
     lineEndY = selectPoint.getY();
     adjust();
     displayCenterPoint.setPoint(centerX,centerY);
     Algorithm.getRotatePoint(centerPoint,displayCenterPoint,-rotateScale);
     Algorithm.getZoomPoint(centerPoint,displayCenterPoint,1/zoomScale);
     move(displayCenterPoint.getX() - centerX,displayCenterPoint.getY() - centerY);
  }
  /**
   * Left empty, so general zoom and rotate calls leave the line unchanged; zoomin and rotatein
   * forward to the inherited transforms instead.
   */
  public void zoom(float scalefactor,FloatPoint point){

  }
  public void zoomin(float scalefactor, FloatPoint point){
    super.zoom(scalefactor,point);
  }
  public void rotate(float scalefactor,FloatPoint point){

  }
  public void rotatein(float scalefactor, FloatPoint point){
    super.rotate(scalefactor,point);
  }

}
