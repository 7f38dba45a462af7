/*
 * Models a direct-current polyline figure that paints a direction arrow on each segment and
 * optional check text, and lets the user reshape it either freely or with horizontal and vertical
 * segments only. isHandleSelectOn finds the handle under the cursor and, for a node, stores that
 * node's relations to its neighbours in the static forward and back fields. reshape then acts on
 * whichHandleSelected, calling moveNodes (which may call addNodes) for node drags in orthogonal
 * mode, and mergeNodes tidies nodes that are close together or in a straight run. flex re-routes
 * the ends when a connected port moves, using getLinePort to find the figures at both ends. change
 * applies live data to the matching element parts, and toElement writes the figure out as a DcLine
 * element.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import kits.picture.PicKit;

import org.jdom.Element;

import syrilia.connect.Connector;
import syrilia.dynamic.ArrowDirectAttribute;
import syrilia.dynamic.ArrowDirectInterface;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.VoltageAttribute;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.LineIntersectTool;
import syrilia.util.Algorithm;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * Serializable, so the non-transient fields below are saved with the figure; pieX and pieY are
 * transient, so a deserialized line works out its status point again on first use.
 */
public class FigDCLine extends FigPolyline implements Serializable,Cloneable, DynamicObject,PopupSource
,ArrowDirectInterface{
    /** 方向箭头 */
	private byte arrowDirect = 0;
//    直流线增加与nd,znd的连接
    public String nd = null;
    /**
     * nd and znd are only labels: paintNDandZND draws them next to the first and second nodes, and
     * a null value prints as the text null through string concatenation.
     */
    public String znd= null;
    /**
     * These three optional keys are written by toElement as keyid, keyid1 and keyid2, each only
     * when it is non-null.
     */
    private String recordname;
	private String recordname1;
	private String recordname2;
    //是否检查异常标志
    private boolean isChecking = false;
    //需要显示的字段
    private String CheckingText = null;
    /** 自动配对标志（自动配对为true)*/
    private boolean autoApp;
//    自动生成连接线集合
    private Vector autoClingVector = new Vector();
    /**自动附属图元*/
    private Vector autoClingFigs = new Vector();
    private static final long serialVersionUID = 991010029339333L;
    /**
     * Handle code for the circle at each segment midpoint; next to it the code uses 11 for the
     * square on each node and 5 for the handle that moves the whole figure.
     */
    private static final int HANDLE_MIDDLE = 13;
/**
 * Index of the segment (segment i runs from node i to node i+1) last hit by isMidleHandleSelectOn,
 * or -1 after a miss; reshape either inserts a node after it or drags that segment.
 */
private transient  int midle_handle_index = -1;
//    编辑直流线时，判断该如何改变直流线
private static transient int forward = 0;
/**
 * forward and back are static, so one pair is shared by every instance: isHandleSelectOn stores
 * the relation codes of the selected node towards its previous and next neighbours, and moveNodes
 * reads them to make a neighbour follow on x (code 1) or y (code 2).
 */
private static transient int back = 0;

  /** 是否选中中间黄色流动点标记 */
  private boolean isHideStatus = false;
  public static final byte ANCHOR_SINGLE = 1;
  public static final byte ANCHOR_DOUBLE = 0;
  /**
   * Takes ANCHOR_SINGLE or ANCHOR_DOUBLE and defaults to ANCHOR_DOUBLE; this class only stores and
   * returns it.
   */
  private byte cirAnchorType = ANCHOR_DOUBLE;
  
  private String idInModel=null;

  /**dms用的设备名称*/
  private String equipStName=null;

  /**dms用的派号*/
  private String dispatchNumber=null;

  public FigDCLine(long id, float centerX, float centerY, float width,
                     float height, Color originalColor, float angle,
                     int whichPattern, OuterLink outerLink) {
    super(id, centerX, centerY, width, height, originalColor, angle, whichPattern,
          outerLink);
    // Set after the super constructor call, so this type code is the one the new object keeps.
    shapeID = 124;
  }

  /**
   * Cached status point; 0 means not yet computed, so getPieX and getPieY fill these in on first
   * use from piePercent.
   */
  private transient float pieX = 0.0F;
  private transient float pieY = 0.0F;

  /**
   * 状态区域的偏心率
   */
  private int pieExcursion = 0;

  /**状态区域的偏移百分比*/
  private int piePercent = 50;

// 用这个判断是否是第一次连接
  private boolean firstFlag=true;

  /**
   * Chooses the editing mode: true lets nodes move freely and lets a midpoint drag insert a node;
   * false keeps segments horizontal or vertical through moveNodes, addNodes, mergeNodes and flex.
   */
  private boolean isFreeCir=false;

  /**
   * Arrow shapes in local coordinates, drawn after paintArrow has translated to a segment midpoint
   * and rotated. With an arrow size s of, say, 10 (so s/2 = 5 by integer division), the forward
   * triangle is (0,5),(10,0),(0,-5) with its tip on +x and a bar at x=10. The backward triangle is
   * (0,0),(10,5),(10,-5) with its tip at the origin pointing to -x and a bar at x=-10.
   */
  int[] forwardArrowPointsX = {
      0, ArrowDirectAttribute.getArrowSize(), 0};
  int[] forwardArrowPointsY = {
      ArrowDirectAttribute.getArrowSize() / 2, 0,
      - ArrowDirectAttribute.getArrowSize() / 2};
  private Polygon forwardArrowPolygon = new Polygon(forwardArrowPointsX,
      forwardArrowPointsY, 3);
  private Line2D forwardArrowLine = new Line2D.Float(
      ArrowDirectAttribute.getArrowSize(), ArrowDirectAttribute.getArrowSize() / 2,
      ArrowDirectAttribute.getArrowSize(), - ArrowDirectAttribute.getArrowSize() / 2);
  int[] backwardArrowPointsX = {
      0, ArrowDirectAttribute.getArrowSize(), ArrowDirectAttribute.getArrowSize()};
  int[] backwardArrowPointsY = {
      0, ArrowDirectAttribute.getArrowSize() / 2,
      - ArrowDirectAttribute.getArrowSize() / 2};
  private Line2D backwardArrowLine = new Line2D.Float( -1 *
      ArrowDirectAttribute.getArrowSize(), ArrowDirectAttribute.getArrowSize() / 2,
      -1 * ArrowDirectAttribute.getArrowSize(), - ArrowDirectAttribute.getArrowSize() / 2);
  private Polygon backwardArrowPolygon = new Polygon(backwardArrowPointsX,
      backwardArrowPointsY, 3);


	/**
	 * Paints the polyline through the superclass, then the check text, the warning mark and the
	 * arrows on top; paintChecking gets the raw Graphics, while the warning and the arrows use the
	 * prepared Graphics2D.
	 */
	public void paint(Graphics g,float percent,Color currentColor){
		super.paint(g,percent,currentColor);
		Graphics2D g2 = prepareGraphics2D(g,percent,currentColor);
		paintChecking(g);
        paintWarning(g2);
        paintArrow(g2);
	}

    public void paint(Graphics g,float percent){
		super.paint(g,percent);
		Graphics2D g2 = prepareGraphics2D(g,percent);
        // Unlike the colour variant, this path also applies the stroke setup before the warning
        // and the arrows are drawn.
        g2=prepareGraphics2DForStroke(g2);
		paintChecking(g);
        paintWarning(g2);
        paintArrow(g2);
	}
    
   
    /**画方向箭头，每段线的中点一个。 */
    private void paintArrow(Graphics2D g2) {
    	// One arrow per segment, so n nodes give n-1 arrows; the loop still runs when arrowDirect
    	// selects no arrow, and only the switch draws nothing.
    	for (int i = 0; i < getNodePoints().size()-1 ; i++) {
			FloatPoint point = getNodePoints().get(i);
			FloatPoint point2 = getNodePoints().get(i+1);
			// The int cast applies to the coordinate sum before halving, so for x values 3 and 4
			// the midpoint is (int)7.0/2 = 3.
			int x =  (int)(point.getX() + point2.getX()) / 2;
			int y =  (int)(point.getY() + point2.getY()) / 2;
			double theta = Algorithm.getAngle(point.getX(),point.getY(), point2.getX(),point2.getY());
			// The transform is copied here and restored after drawing, so each segment's translate
			// and rotate start from the panel's transform instead of adding up across segments.
			AffineTransform savedTransform = g2.getTransform();
			AffineTransform transform = g2.getTransform();
			transform.translate(x, y);
            transform.rotate( -theta);
            g2.setTransform(transform);
            switch (arrowDirect) {
            case 1:
               drawForwardArrow(g2);
               break;
            case 2:
               drawBackwardArrow(g2);
               break;
            default:
               break;
            }
            g2.setTransform(savedTransform);

		}
	}

    private void drawForwardArrow(Graphics2D g2) {
        g2.fillPolygon(forwardArrowPolygon);
        g2.draw(forwardArrowLine);
     }

     private void drawBackwardArrow(Graphics2D g2) {
        g2.fillPolygon(backwardArrowPolygon);
        g2.draw(backwardArrowLine);
     }


   //设置是否异常的标志
    public void setChecking(boolean isChecking, String CheckingText) {
        // Check texts add up while checking stays on: setChecking(true,"A") then
        // setChecking(true,"B") leaves "A,B"; a single call with false clears both the flag and
        // the text.
        if(isChecking) {
            this.isChecking = true;
            if(this.CheckingText == null)
                this.CheckingText = CheckingText;
            else
                this.CheckingText += "," + CheckingText;
        } else {
            this.isChecking = false;
            this.CheckingText = null;
        }
    }

//    画nd和znd
    public void paintNDandZND(Graphics2D g2){
       // Labels go at nodes 0 and 1, which are the two ends only on a two-node line; the method
       // needs at least two nodes.
       FloatPoint  ndPoint = (FloatPoint)nodePoints.get(0);
        FloatPoint  zndPonit = (FloatPoint)nodePoints.get(1);
        float ndX = ndPoint.getX();
        float ndY = ndPoint.getY();
        float zndX = zndPonit.getX();
        float zndY = zndPonit.getY();
        String  ndStr = "  nd(" + nd + ")" ;
        String  zndStr = "  znd(" + znd + ")" ;
        g2.drawString(ndStr,ndX,ndY);
        g2.drawString(zndStr,zndX,zndY);
    }

    //画异常的显示标志
    public void paintChecking(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        FontMetrics fontMetrics = g2.getFontMetrics(g2.getFont());
        // gap = ascent - descent raises the baseline so the text sits above the figure's reference
        // point at getX(), getY().
        int gap = fontMetrics.getAscent()-fontMetrics.getDescent();
        if(isChecking) {
            g.setColor(originalColor);
            g.drawString(this.CheckingText,(int)getX(),(int)getY()-gap);
        }
    }

        /**
   * 设置个人站库表字段标志
   * @param recordname String
   */
  public void setRecordname(String recordname) {
	  this.recordname = recordname;
  }

  /**
   * 得到个人站库表字段
   * @return String
   */
  public String getRecordname() {
	  return recordname;
  }
    

  public String getRecordname1() {
		return recordname1;
	}

	public void setRecordname1(String recordname1) {
		this.recordname1 = recordname1;
	}

	public String getRecordname2() {
		return recordname2;
	}

	public void setRecordname2(String recordname2) {
		this.recordname2 = recordname2;
	} 
//    设置nd
    public void setND(String nd){
        this.nd = nd;
    }
//    设置znd
     public void setZND(String znd){
        this.znd = znd;
    }
//    得到nd
    public String getND(){
        return nd;
    }
//    得到znd
    public String getZND(){
        return znd;
    }
    
//    自动连接线对集合
    public void setAutoClingVector(Vector autoClingVector){
        this.autoClingVector = autoClingVector;
    }
    
    public Vector getAutoClingVector(){
    	return autoClingVector;
    }
    
    public void setAutoClingFigs(Vector autoClingFigs){
        this.autoClingFigs = autoClingFigs;
    }
    
    public Vector getAutoClingFigs(){
    	return autoClingFigs;
    }
    
/**
 * The copy gets a shallow clone of autoClingVector (same elements, separate vector) and an empty
 * autoClingFigs, so attached automatic figures are not shared with the source figure.
 */
public Object clone(){
    	FigDCLine newFig = (FigDCLine)super.clone();
        Vector autoClingFigs = new Vector();
        Vector clone_AutoClingVector = (Vector)autoClingVector.clone();
        	newFig.setAutoClingFigs(autoClingFigs);
        newFig.setAutoClingVector(clone_AutoClingVector);
        	return newFig;
    }
    
    public void paintRectangleHandle(Graphics2D g2, int whichHandle) {
		super.paintRectangleHandle(g2,whichHandle);
	}

    /**
     * Returns the second-to-last node, or null when the line has fewer than two nodes.
     */
    public   FloatPoint  getPreLastNodePoint(){
    	FloatPoint  prePoint = null ;
    	   if(nodePoints.size()>1)
    		prePoint = (FloatPoint)nodePoints.get(nodePoints.size()-2);

    	   return prePoint;
     }
    
    public boolean isSelectOn(float x, float y, float sensitivity) {
		return (super.isSelectOn(x, y, sensitivity));
	}
	
  /**
   * Draws handle 5 once, then a square on every node and a circle on every segment midpoint; the
   * selected handle is drawn again in cyan on top of the rest.
   */
  public void paintReshapeHandle(Graphics g) {
	  Graphics2D g2 = prepareHandleGraphics2D(g);
	   paintRectangleHandle(g2, 5);
      for (int i = 0; i < nodePoints.size(); i++) {

        paintRectangleHandle(g2, 11, i);
        paintRectangleHandle(g2, HANDLE_MIDDLE, i);
      }
      if (handleSelected) {
        g2.setColor(Color.cyan);
        paintRectangleHandle(g2, whichHandleSelected, selectedNodeNumber);
      }
  }
  
  public void paintRectangleHandle(Graphics2D g2, int whichHandle,
          int nodeNumber) {
		float handleSize = prepareHandleSize();
		switch (whichHandle) {
		   case 11:
			// Square of side handleSize centred on the node.
			rectangleHandle.setRect(((FloatPoint) nodePoints
					.get(nodeNumber)).getX()
					- handleSize / 2.0, ((FloatPoint) nodePoints.get(nodeNumber))
					.getY()
					- handleSize / 2.0, handleSize, handleSize);
			g2.draw(rectangleHandle);
			break;
		   case HANDLE_MIDDLE:
               int idex = nodeNumber ;
               // The last node starts no segment, so it gets no midpoint circle; handle codes
               // other than 11 and 13 draw nothing here.
               if(idex == nodePoints.size()-1) break;
               float x1 = ((FloatPoint) nodePoints.get(idex)).getX();
               float x2 = ((FloatPoint) nodePoints.get(idex + 1)).getX();
               float y1 = ((FloatPoint) nodePoints.get(idex)).getY();
               float y2 = ((FloatPoint) nodePoints.get(idex + 1)).getY();
               // Radius and diameter are truncated: a handle size of 7 gives r = 3.5, offsets of 3
               // and a 6-pixel circle.
               float r = prepareHandleSize() / 2;
               g2.drawOval( (int) ( (x1 + x2) / 2 - (int) r),
                           (int) ( (y1 + y2) / 2 - (int) r), (int) r * 2,
                           (int) r * 2);
               break;
		}
	}

//如果旋转角度为0则按水平或垂直处理
   public boolean  judgeAngleIsStraight(){
		    boolean flag=false;
		    // Only a rotation of exactly zero counts as straight; any other rotation turns off the
		    // end-node snapping in reshape.
		    if(getRotateScale()==0.0f)
		    	flag=true;
			return flag;
		  }
	
  /*
   *自由画直流线与非自由画直流线的处理方法是不同的。
   */
public void reshape(FloatPoint floatPoint) {
// Free mode has three cases: a midpoint drag inserts a new node, handle 5 moves the figure, and
// everything else goes to the polyline's own reshape.
if(getIsFreeCir())
{
//     这个是增加一个点。
     if(getMidle_handle_Selected() && whichHandleSelected == HANDLE_MIDDLE
         && midle_handle_index > -1){

       // The new node goes right after the segment's start node, at the drag position.
       nodePoints.add(midle_handle_index+1,new FloatPoint(floatPoint));
       midleHandleSelected = false;
       whichHandleSelected = 11;

//       重新设置连接点的相对位置
       for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
           // The relative point's y is used as a node index and its x as a position along that
           // segment. Points past the insert shift by one, and points on the split segment shift
           // only when x > 0.5. Example: inserting after segment 2 (new index 3) moves y=4 to 5
           // and y=3, x=0.7 to 4, but leaves y=3, x=0.3 alone.
           FigConnectPoint connectPortInFig = getConnectPointByIndex(i);
           FloatPoint relativePoint = connectPortInFig.getRelativePoint();
           float x = relativePoint.getX();
           float y = relativePoint.getY();
           if(midle_handle_index+1 < y)
             relativePoint.setY(y+1);
           else if(midle_handle_index+1 == y && x >0.5)
          	 relativePoint.setY(y+1);

       }
       midle_handle_index = -1;
       // selectedNodeNumber held the segment index, so adding one selects the inserted node for
       // the rest of the drag.
       selectedNodeNumber ++;
     }
//     拖动图元移动的处理
        else if(whichHandleSelected == 5)
			{
		 boolean flag = false;
			// The figure moves only when it is not linked to exactly two figures, or when both
			// linked figures are themselves selected so the whole group is being dragged; in every
			// other case flag blocks the move.
			ArrayList list = getLinePort(this);
           if(list.size()==2)
           {
        	   Fig lineFig1 = (Fig)list.get(0);
        	   Fig lineFig2 = (Fig)list.get(1);
        	   if(!(lineFig1.isHandleSelected() && lineFig2.isHandleSelected()))
             	   flag = true;
           }
		  
        	if(!flag)
			move(floatPoint.getX() - centerX, floatPoint.getY() - centerY);
			}
        else
            super.reshape(floatPoint);
	}
else
{


  // In orthogonal mode, changes happen here only while a handle is selected.
  if (handleSelected) {
	  //拖动图元移动的处理
	  if(whichHandleSelected == 5)
	  {
		 boolean flag = false;
		// Same move rule as in free mode.
		ArrayList list = getLinePort(this);
        if(list.size()==2)
        {
     	   Fig lineFig1 = (Fig)list.get(0);
     	   Fig lineFig2 = (Fig)list.get(1);
     	   if(!(lineFig1.isHandleSelected() && lineFig2.isHandleSelected()))
          	   flag = true;
        }
		  
     	if(!flag)
			move(floatPoint.getX() - centerX, floatPoint.getY() -centerY);
	  }
	  else if(whichHandleSelected == 11)
	  {
	  if (getIsFreeCir()) {
		super.reshape(floatPoint);
	  } else {
        //当前选中的点不是第一个或最后一个点
		if(( selectedNodeNumber != nodePoints.size() - 1) && (selectedNodeNumber != 0)){
            // While firstFlag is still set, that is before flex has routed the line once, drags of
            // interior nodes are ignored.
            if(!firstFlag)
           {
            //计算拖动后的x,y坐标和原坐标的偏移值

            float x = floatPoint.getX() -
               ((FloatPoint) nodePoints.get(selectedNodeNumber)).getX();
            // x and y are the drag offset from the node's current position; for example, node
            // (100,50) dragged to (130,50) gives x=30, y=0, which moveNodes applies to the node
            // and to its linked neighbours.
            float y = floatPoint.getY() -
               ((FloatPoint) nodePoints.get(selectedNodeNumber)).getY();
//            横平竖直移动取决于这里
             if(selectedNodeNumber == nodePoints.size() - 2 || selectedNodeNumber == 1)
              {
                  // addNodes works in pairs, so connect points beyond an inserted pair shift by the number of nodes added.
                  int sizeBefore = nodePoints.size();
                  moveNodes(x,y,selectedNodeNumber);
                  // added is the real number of nodes inserted (two per jog pair), taken from the
                  // size change because moveNodes returns nothing.
                  int added = nodePoints.size() - sizeBefore;
                  for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
                      FigConnectPoint connectPortInFig = getConnectPointByIndex(i);
                      FloatPoint relativePoint = connectPortInFig.getRelativePoint();
                      float x_tmp = relativePoint.getX();
                      float y_tmp = relativePoint.getY();
                      if(added > 0 && midle_handle_index+2 < y_tmp)
                        relativePoint.setY(y_tmp+added);
                  }
              }
              else
                 moveNodes(x,y,selectedNodeNumber);
            }
		} else {
          //单独处理起点或者终点的拖动
					//当前点为第一个点或最后一个点
							FloatPoint point = (FloatPoint)floatPoint.clone();
					// An end node snaps into a horizontal or vertical segment with its neighbour
					// only when the rotation is zero, and the larger offset picks the axis.
					// Example: neighbour (100,100), drag to (150,108): |50| > |8|, so the end goes
					// to (150,100).
					if(judgeAngleIsStraight()){    //设置直角坐标
						FloatPoint  firstPoint=null;
						if(selectedNodeNumber==0)
							 firstPoint=(FloatPoint)nodePoints.get(1);
						else
                            firstPoint=(FloatPoint)nodePoints.get(nodePoints.size()-2);
							if(Math.abs(firstPoint.getX()-floatPoint.getX())>Math.abs(firstPoint.getY()-floatPoint.getY()))
							{
                              point.setX(floatPoint.getX());
                              point.setY(firstPoint.getY());
						   }
						else
								{
            point.setX(firstPoint.getX());
            point.setY(floatPoint.getY());
						}
              }else
								{
								point.setX(floatPoint.getX());
								point.setY(floatPoint.getY());
						}
							// The copy is passed on, so the caller's floatPoint keeps its value.
							super.reshape(point);
        }
	}
 }
 }
}
		//拖动中点时，移动中点所在的线段
		if((!getIsFreeCir()) && midleHandleSelected && whichHandleSelected == HANDLE_MIDDLE &&  getMidle_handle_Selected() && midle_handle_index > 0 && midle_handle_index < nodePoints.size() - 2)
    {
    		  // In orthogonal mode this runs after the branches above, and only for interior
    		  // segments (index above 0 and below size-2), so the first and last segments are
    		  // never dragged this way. A vertical segment (equal x) moves sideways to the drag x;
    		  // any other moves to the drag y. For example, (50,10)-(50,90) dragged to (70,40)
    		  // becomes (70,10)-(70,90).
    		  int idx = this.midle_handle_index;
    		  FloatPoint midPoint1 = (FloatPoint)nodePoints.get(idx);
    		  FloatPoint midPoint2 = (FloatPoint)nodePoints.get(idx+1);
          if(midPoint1.getX() == midPoint2.getX()) {
            midPoint1.setX(floatPoint.getX());
            midPoint2.setX(floatPoint.getX());
          } else {
            midPoint1.setY(floatPoint.getY());
            midPoint2.setY(floatPoint.getY());
          }
         adjust();
		}
}

  //节点合并算法
    public void mergeNodes(){
      // Lines with fewer than three nodes are left as they are.
      if(nodePoints.size() >= 3)
      {
        if(getIsFreeCir()){
          if(selectedNodeNumber != 0 && selectedNodeNumber != nodePoints.size()-1)
          {
          // Free mode: when an interior selected node comes strictly within 5 pixels on both axes
          // of its previous node, that node is removed, otherwise the next one is if it is that
          // close. selectedNodeNumber drops by one when the previous node goes, so it still points
          // at the same node.
          int tempValue = 5;
          FloatPoint fp = (FloatPoint)nodePoints.get(selectedNodeNumber);
          FloatPoint fpBefore = (FloatPoint)nodePoints.get(selectedNodeNumber - 1);
          FloatPoint fpNext = (FloatPoint)nodePoints.get(selectedNodeNumber + 1);
          if(Math.abs(fp.getX() - fpBefore.getX()) < tempValue  && Math.abs(fp.getY() - fpBefore.getY()) < tempValue){
            nodePoints.remove(selectedNodeNumber - 1);
            selectedNodeNumber--;
          } else if(Math.abs(fp.getX() - fpNext.getX()) < tempValue  && Math.abs(fp.getY() - fpNext.getY()) < tempValue){
              nodePoints.remove(selectedNodeNumber + 1);
            }
          }
      }else{
        if(!firstFlag){
          // This double negative means handleSelected && whichHandleSelected == 11: pairs are
          // removed only during a node-handle drag after firstFlag has cleared, and not for node 1
          // or the second-to-last node.
          if(!(!handleSelected || whichHandleSelected != 11))
            if((selectedNodeNumber !=1) && (selectedNodeNumber !=nodePoints.size()-2)){
                int tempValue = 5;
                // Interior neighbours i and i+1 that are within 5 pixels (inclusive) on both axes
                // are removed together. The node now at i is then aligned with node i-1: on x if
                // their x values are within 5, otherwise on y, so that segment stays straight.
                for(int i=1;i<nodePoints.size()-2;i++)
                {
                    FloatPoint fp1 = (FloatPoint)nodePoints.get(i);
                    FloatPoint fp2 = (FloatPoint)nodePoints.get(i+1);
                    if(Math.abs(fp1.getX() - fp2.getX()) <= tempValue  && Math.abs(fp1.getY() - fp2.getY()) <= tempValue)
                    {
                      nodePoints.remove(i);
                      nodePoints.remove(i);
                      FloatPoint  tempFP1 = (FloatPoint)nodePoints.get(i-1);
                      FloatPoint  tempFP2 = (FloatPoint)nodePoints.get(i);
                      if(Math.abs(tempFP1.getX() - tempFP2.getX()) <= tempValue)
                        tempFP2.setX(tempFP1.getX());
                      else
                        tempFP2.setY(tempFP1.getY());
                    }
                }
            }
        }
        // Second pass over each run of three consecutive nodes: a middle node inside a straight
        // vertical or horizontal run is removed, and a middle node joined to its predecessor by a
        // slanted segment is moved onto that predecessor's x or y.
        int i = 0;
        for(i=0;i<nodePoints.size()-2;i++){
          FloatPoint fp1 = (FloatPoint)nodePoints.get(i);
          FloatPoint fp2 = (FloatPoint)nodePoints.get(i+1);
          if(i+2<=nodePoints.size()-1){
             FloatPoint fp3 = (FloatPoint)nodePoints.get(i+2);
             if(fp1.getX() == fp2.getX()){
                if(fp2.getX() == fp3.getX()){
                  nodePoints.remove(i+1);
                }
              }else if(fp1.getY() == fp2.getY()){
                 if(fp2.getY() == fp3.getY()){
                   nodePoints.remove(i+1);
                }
              }else if(fp1.getX() != fp2.getX() && fp1.getY() != fp2.getY()){
                // When fp2 and fp3 already share x, fp2 takes fp1's y, so the path turns from
                // horizontal to vertical at fp2; the next branch is the same with the axes
                // swapped.
                if(fp2.getX() == fp3.getX()){
                  fp2.setY(fp1.getY());
                 }else if(fp2.getY() == fp3.getY()){
                    fp2.setX(fp1.getX());
                  }else{
                     // Example: fp1 (0,0), fp2 (3,50), fp3 (40,60): fp2 shares no axis with fp3
                     // and |3| < |50|, so fp2 becomes (0,50). When both differences are equal,
                     // nothing changes.
                     if(Math.abs(fp1.getX() - fp2.getX()) < Math.abs(fp1.getY() - fp2.getY()))
                        fp2.setX(fp1.getX());
                     else if( Math.abs(fp1.getX() - fp2.getX()) > Math.abs(fp1.getY() - fp2.getY()))
                            fp2.setY(fp1.getY());
                     }
             }
          }
        }
      }
      }
  }
  
  
  /**
   * Moves an interior node by (x, y) and pulls its neighbours along so their segments stay
   * horizontal or vertical; end nodes are never moved here. The selectedNodeNumber parameter hides
   * the field, and the field is written only when addNodes shifts the index.
   */
  public void moveNodes(float x,float y,int selectedNodeNumber){
//直流线非首尾节点的拖动。
    int selectedIndex = nodePoints.size()-1;
    if(selectedNodeNumber != 0 && selectedNodeNumber != selectedIndex){
     // With at least three nodes, dragging the node next to an end first lets addNodes insert a
     // 10-pixel jog pair, so the end node itself stays where it is.
     if(selectedIndex >= 2)
        if(selectedNodeNumber ==1 || selectedNodeNumber == selectedIndex -1){
            int addNum = addNodes(x,y,selectedNodeNumber);
            if(addNum== 1 || addNum == 3) { //自动生成的点在集合中占两个位置，所以要修正索引
              // Codes 1 and 3 mean a pair went in before the node, so its index grows by two; code
              // 2 (a pair at the far end only) leaves the index unchanged.
              selectedNodeNumber +=2;
              this.selectedNodeNumber = selectedNodeNumber;
            }
        }
      FloatPoint currentPoint = (FloatPoint)nodePoints.get(selectedNodeNumber);
      FloatPoint forwardNode = (FloatPoint)nodePoints.get(selectedNodeNumber -1);
      FloatPoint backNode = (FloatPoint)nodePoints.get(selectedNodeNumber +1);
     // A neighbour's x follows when its relation code is 1, and its y when the code is 2, each
     // only when that axis actually moved. Example: node (100,50), back == 1, x = 30: the next
     // node's x becomes 130.
     if(forward == 1){
      if(x!=0)
        forwardNode.setX(currentPoint.getX() + x);
    }if(forward == 2){
      if(y!=0)
        forwardNode.setY(currentPoint.getY() + y);
    }
      if(back == 1){
        if(x!=0)
          backNode.setX(currentPoint.getX() + x);
      }
      if(back == 2){
       if(y!=0)
        backNode.setY(currentPoint.getY() + y);
      }
      // The node itself moves last, after its neighbours were set from its old position plus the
      // offset.
      currentPoint.setX(currentPoint.getX() + x);
      currentPoint.setY(currentPoint.getY() + y);
    }
  }
  

  
  /**
   * Inserts a two-node jog beside an end when the node next to that end is dragged across the end
   * segment. Returns 1 for a pair at the start, 2 for a pair at the end, 3 for both and 0 for
   * none; this is a code, not a node count.
   */
  protected int addNodes(float x,float y,int selectedNodeNumber){
    int selectedIndex = nodePoints.size()-1;
    int nodesAddedNumber = 0;
		int m = 0;
		int n = 0;
		int  chr;
    int addNum = 0;
    FloatPoint deltaPoint = new FloatPoint();
      if(selectedNodeNumber == 1)
    {
        chr = ConnectAlgorithm.nodeRelation((FloatPoint)nodePoints.get(0),
                                 (FloatPoint)nodePoints.get(1));
				FloatPoint front = (FloatPoint)nodePoints.get(0);
				// Relation codes 5 and 6 are turned into 1/3 and 2/4 by the side node 1 lies on:
				// for 5, below node 0 (larger y) gives 1 and otherwise 3; for 6, right of node 0
				// gives 2 and otherwise 4.
				if(chr == 5)
        {
            float fValue = ((FloatPoint)nodePoints.get(0)).getY();
					  if(((FloatPoint)nodePoints.get(1)).getY() > fValue)
                chr = 1;
            else
								 chr = 3;
				}
            if(chr == 6)
        {
            float fValue = ((FloatPoint)nodePoints.get(0)).getX();
					if(((FloatPoint)nodePoints.get(1)).getX() > fValue)
                chr = 2;
						else
                chr = 4;
				}
				// Codes 1 and 3 pair with a non-zero x drag and give m = 1 or -1; codes 2 and 4
				// pair with a non-zero y drag and give n = 1 or -1. A drag along the segment's own
				// axis therefore adds no nodes.
				if((chr == 1
					|| chr == 3) &&
					 x != 0)
					m = 2 - chr;
				if((chr == 2
					|| chr == 4) &&
					 y != 0)
					n = 3 - chr;
				if(m != 0 || n != 0){
					// Example: node 0 (100,100), code 1, x = 30: m = 1, n = 0, so deltaNode is
					// (100,110) and node is (130,110). Both are inserted at index 1, with
					// deltaNode inserted last so it lands first, giving node 0, deltaNode, node,
					// then the old node 1.
					FloatPoint deltaNode = new FloatPoint(front.getX()+n*10,
																							  front.getY()+m*10);
					FloatPoint node = new FloatPoint(deltaNode.getX()+
																									 Math.abs(m)*x,
																					 deltaNode.getY()+
																									 Math.abs(n)*y);
					nodePoints.add(selectedNodeNumber,node);
					nodePoints.add(selectedNodeNumber,deltaNode);

					nodesAddedNumber = 1;
					// The dragged node moved up two places, and selectedIndex is worked out again
					// so the end check below sees the new size.
					selectedNodeNumber +=2;
      }
      selectedIndex = nodePoints.size()-1;
    }
			// On a three-node line, node 1 is next to both ends: after a start pair it sits at
			// index 3 with last index 4, so this branch can add a second pair and the result
			// becomes 3.
			if(selectedNodeNumber == selectedIndex - 1){
				m = n = 0;
				chr = ConnectAlgorithm.nodeRelation((FloatPoint)nodePoints.get(selectedIndex),
                                 (FloatPoint)nodePoints.get(selectedIndex-1));
				FloatPoint front = (FloatPoint)nodePoints.get(selectedIndex);
				if(chr == 5)
        {
            float fValue = ((FloatPoint)nodePoints.get(selectedIndex)).getY();
					  if(((FloatPoint)nodePoints.get(selectedIndex-1)).getY() > fValue)
                chr = 1;
					else
                chr = 3;
				}
            if(chr == 6)
        {
            float fValue = ((FloatPoint)nodePoints.get(selectedIndex)).getX();
					if(((FloatPoint)nodePoints.get(selectedIndex-1)).getX() > fValue)
                chr = 2;
						else
                chr = 4;
				}
				if((chr == 1
					|| chr == 3) &&
                        x != 0)
					m = 2 - chr;
				if((chr == 2
					|| chr == 4) &&
                        y != 0)
					n = 3 - chr;
				if(m != 0 || n != 0){
					FloatPoint deltaNode = new FloatPoint(front.getX()+n*10,
																							  front.getY()+m*10);
					FloatPoint node = new FloatPoint(deltaNode.getX()+
																									 Math.abs(m)*x,
																					 deltaNode.getY()+
																									 Math.abs(n)*y);
					// Both are inserted at the last index, with node inserted last, so the order
					// becomes ..., node, deltaNode, end node, the mirror of the start case.
					nodePoints.add(selectedIndex,deltaNode);
					nodePoints.add(selectedIndex,node);
					nodesAddedNumber += 2;
      }
    }
    return nodesAddedNumber;
}

	/**
	 * In free mode a midpoint hit is tested first. Otherwise a two-node line tests node handles
	 * before its single midpoint, and longer lines test midpoints before nodes. A node hit stores
	 * forward and back for moveNodes, while a midpoint hit sets midle_handle_index,
	 * whichHandleSelected and selectedNodeNumber through isMidleHandleSelectOn.
	 */
	public boolean isHandleSelectOn(FloatPoint floatPoint, float sensitivity) {
		if(getIsFreeCir() && isMidleHandleSelectOn(floatPoint, sensitivity )){
              setMidle_handle_Selected(true);
              handleSelected = true;
              return true;
      }
        if(getNodePoints().size() == 2){
        if(super.isHandleSelectOn(floatPoint,sensitivity))
        {
          forward = nodeRelation(selectedNodeNumber,-1);
          back = nodeRelation(selectedNodeNumber,1);
          return true;
        }
      if(isMidleHandleSelectOn(floatPoint, sensitivity)){
              setMidle_handle_Selected(true);
              handleSelected = true;
             
             return true;      
      }
    }else{
        if(isMidleHandleSelectOn(floatPoint, sensitivity)){
            setMidle_handle_Selected(true);
            handleSelected = true;
            return true;      
        }
        if(super.isHandleSelectOn(floatPoint,sensitivity))
        {
          forward = nodeRelation(selectedNodeNumber,-1);
          back = nodeRelation(selectedNodeNumber,1);
          return true;
        }
      } 
       // A miss clears the midpoint selection before returning false.
       if(!isMidleHandleSelectOn(floatPoint, sensitivity)){        
           setMidle_handle_Selected(false);           
           return false;
	   }      
        return false;
}

  
    /**
     * Returns ConnectAlgorithm's relation code between the selected node and its neighbour at
     * selectedNodeNumber+changeItem (-1 for the previous node, +1 for the next), or 0 when the
     * line has fewer than three nodes or the node is an end, so dragging an end never pulls a
     * neighbour.
     */
    protected int nodeRelation(int selectedNodeNumber,int changeItem){
    FloatPoint deltaPoint = new FloatPoint();
    int forward = 0;
    int selectedIndex = nodePoints.size()-1;
     if(selectedIndex<2)
      return 0;
    if(selectedNodeNumber != 0 && selectedNodeNumber != selectedIndex){
    deltaPoint =(FloatPoint)nodePoints.get(selectedNodeNumber);
    forward = ConnectAlgorithm.nodeRelation(deltaPoint,
                                 (FloatPoint)nodePoints.get(selectedNodeNumber+changeItem));
    return forward;
    }
    return 0;
  }


  /**
   * Each segment midpoint gets a square hit box of half-width sensitivity with strict bounds, and
   * the first matching segment wins. Example: nodes (0,0),(100,0), sensitivity 4: a click at
   * (52,1) is within 4 of (50,0), so segment 0 is hit, while (54,0) is not.
   */
  public boolean isMidleHandleSelectOn(FloatPoint floatPoint,
                                               float sensitivity) {
    int nodeNumber=0;

    float x = floatPoint.getX();
    float y = floatPoint.getY();

    float tx,ty;

    for (int i = 0; i < nodePoints.size(); i++) {
      if (i != nodePoints.size() - 1) {
        float x1 = ( (FloatPoint) nodePoints.get(i)).getX();
        float x2 = ( (FloatPoint) nodePoints.get(i + 1)).getX();
        float y1 = ( (FloatPoint) nodePoints.get(i)).getY();
        float y2 = ( (FloatPoint) nodePoints.get(i + 1)).getY();
        tx= (x1+x2)/2;
        ty= (y1+y2)/2;
        if ((x < tx+sensitivity) && (x > tx-sensitivity) &&
            (y < ty+sensitivity) && (y > ty-sensitivity)) {
          midle_handle_index = i;
          nodeNumber = 1;
          break;
        }
      }
    }

    if (nodeNumber != 0) {
      whichHandleSelected = HANDLE_MIDDLE;
      this.selectedNodeNumber = midle_handle_index;
      return true;
    }

    // A miss resets the index to -1, which reshape checks before inserting a node.
    midle_handle_index=-1;
    return false;
  }

  public void setIsHideStatus(boolean isHideStatus) {
   this.isHideStatus = isHideStatus;
   }


  public boolean getIsHideStatus() {
   return isHideStatus;
}
  
  public byte getCirAnchorType() {
    return cirAnchorType;
  }

  public void setCirAnchorType(byte cirAnchorType) {
    this.cirAnchorType = cirAnchorType;
  }
  
  /**
   * Creates connection points at the first and last node. selectedNodeNumber is set to 1 before
   * the first call, and to the last index before the second call when the line has more than two
   * nodes; on a two-node line it stays 1 for both.
   */
  public void createCirSEpoint(DrawPanel drawPanel){    
    FloatPoint p =getNodePoints().get(0);
    FloatPoint e =getNodePoints().get(getNodePoints().size()-1);
    selectedNodeNumber=1;
    PicKit.createConnectPoint(this,p,drawPanel);
    if(getNodePoints().size()>2)
      selectedNodeNumber=getNodePoints().size()-1;
    PicKit.createConnectPoint(this,e,drawPanel);
  }

  public String getIdInModel() {
        return idInModel;
    }
    public void setIdInModel(String id) {
        this.idInModel = id;
    }
  // 是否将该图元配置为厂站内连线
  private int centerEquipmentFlag = 0;
  
 /**
   * 设置是否将该图元配置为厂站内连线
   *
   * @param centerEquipmentFlag int
   */
  public void setCenterEquipmentFlag(int centerEquipmentFlag) {
    this.centerEquipmentFlag = centerEquipmentFlag;
  }

  /**
   * 返回是否将该图元配置为厂站内连线
   *
   * @return int
   */
  public int getCenterEquipmentFlag() {
    return centerEquipmentFlag;
  }

  public String getEquipStName() {
    return equipStName;
  }

  public void setEquipStName(String equipStName) {
    this.equipStName = equipStName;
  }

  public void setDispatchNumber(String dispatchNumber) {
    this.dispatchNumber = dispatchNumber;
  }

  public String getDispatchNumber() {
    return dispatchNumber;
  }
  
  public float getPieX()
  {
    // 0 marks the value as not computed, so a stored 0 (a real coordinate of 0, or a setPieX(0)
    // call) runs LineIntersectTool again with the current piePercent.
    if(pieX==0.0)
    {
      FloatPoint point = LineIntersectTool.getPoint(this,getNodePoints(),getPiePercent());
      pieX = point.getX();
    }
    return pieX;
  }

  public void setPieX(float pieX)
  {
    this.pieX = pieX;
  }

  public float getPieY()
  {
    if(pieY==0.0)
    {
      FloatPoint point = LineIntersectTool.getPoint(this,getNodePoints(),getPiePercent());
      pieY = point.getY();
    }
    return pieY;
  }

  public void setPieY(float pieY)
  {
    this.pieY = pieY;
  }

  /**
  * 根据连接点移动与该点连接的直流线
  *
  * @param dot FigConnectPoint
  */
 public void flex(FigConnectPoint dot) {
     // Moves one end of this line to follow the connection point dot and, in orthogonal mode,
     // re-aligns the segments next to the ends. Nothing changes, not even adjust, when dot has no
     // connection line.
     FloatPoint aimPoint = dot.getLocation();
     FigConnectLine connLine = ((FigConnectLine) dot.getConnectLine());
     FloatPoint changeLocation = new FloatPoint();
     if(connLine != null){
        // changeLocation becomes this line's own port on that connection; when neither owner is
        // this figure it stays (0,0), and the start end is the one moved.
        if((connLine.getDstOwner()).equals(this))
        	changeLocation =  connLine.getDstPort().getRelativePoint();
        else if ((connLine.getSrcOwner()).equals(this)) 
        	changeLocation = connLine.getSrcPort().getRelativePoint();
        // At most one FigCircuitry among the two linked figures is kept; a selected neighbour that
        // is not a FigCircuitry marks that the group is being dragged.
        ArrayList list = getLinePort(this);
        FigCircuitry fig = null;
        boolean circunferenceSelectedFigs = false;
        if(list.size()==2)
        {
     	   Fig lineFig1 = (Fig)list.get(0);
     	   Fig lineFig2 = (Fig)list.get(1);
     	   if(lineFig1 instanceof FigCircuitry)
     		   fig = (FigCircuitry)lineFig1;
     	   else if(lineFig1.isHandleSelected())
     		   circunferenceSelectedFigs = true;
     	   if(lineFig2 instanceof FigCircuitry)
     		   fig = (FigCircuitry)lineFig2;
     	   else if(lineFig2.isHandleSelected())
     		  circunferenceSelectedFigs = true;
        }
        ArrayList points = new ArrayList();
        if(fig!=null){
        	points = getLinePort(fig);
        }
        if(changeLocation.getX()>0.5&&changeLocation.getY()>0.5)//判断是那个图元的不能和自身的位点重合，返回值包括（0,0）因为新建出的图元就可能发生这种情况
        { //如果是点数最后的位点跟着移动，这种情况是一定需要进行判断所连接的保护或开关会不会同时被拖动，如果是的话，就在直流线中间建立位点。
        	// When both ends of the linked FigCircuitry are connected and the group is being
        	// dragged, the gap is split: this line's end follows aimPoint, while its start and the
        	// circuitry's last node meet halfway. Example: circuitry first node (0,0) and aimPoint
        	// (100,40) give a shared point (50,20).
        	if(points.size()==2&&circunferenceSelectedFigs == true){
           ArrayList list2 = fig.getNodePoints();
          FloatPoint floatPointBefore = fig.getNodePoints().get(0);
          FloatPoint fp = new FloatPoint((floatPointBefore.getX() + aimPoint.getX())/2,
                              (floatPointBefore.getY() + aimPoint.getY())/2);
          ((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(aimPoint);
          ((FloatPoint)nodePoints.get(0)).setPoint(fp);
          fig.getNodePoints().get(list2.size()-1).setPoint(fp);
          fig.adjust();
       }
           else
          ((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(aimPoint);
        }
         else if(points.size()==2&&circunferenceSelectedFigs == true){
           // Mirror case for the start end: the start follows aimPoint, while this line's end and
           // the circuitry's first node meet halfway between the circuitry's last node and
           // aimPoint.
           ArrayList list2 = fig.getNodePoints();
          FloatPoint floatPointBefore = fig.getNodePoints().get(list2.size()-1);
        FloatPoint fp = new FloatPoint((floatPointBefore.getX() + aimPoint.getX())/2,
                              (floatPointBefore.getY() + aimPoint.getY())/2);
        ((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(fp);
        ((FloatPoint)nodePoints.get(0)).setPoint(aimPoint);
        fig.getNodePoints().get(0).setPoint(fp);
        fig.adjust();
       }
        else
        ((FloatPoint)nodePoints.get(0)).setPoint(aimPoint);
       // Orthogonal lines with interior nodes get their end segments re-aligned once both opposite
       // ports are known.
       if(nodePoints.size()>2&&getIsFreeCir() ==false){
         FigConnectPoint fcp1 = null;
         FigConnectPoint fcp2 = null;
         //取得首尾两端所连接的对方位点
         ArrayList list1 = this.getConnectPointsArrayList();
         for(int i = 0; i < list1.size(); i++){
        	 FigConnectPoint otherFcp_end = (FigConnectPoint)list1.get(i);
        	 FigConnectLine	otherFCLine = (FigConnectLine)otherFcp_end.getConnectLine();
           if(otherFCLine!=null)
           {
             FigConnectPoint src = otherFCLine.getSrcPort();
             FigConnectPoint dst = otherFCLine.getDstPort();
             // Connect point 0 gives fcp1 and any later one gives fcp2, with the last one winning.
             // The opposite port is dst when this end matches the line's source by position and
             // direction, and src otherwise.
             if(otherFcp_end.getX()==src.getX()&&otherFcp_end.getY()==src.getY()&&otherFcp_end.getDirection()==src.getDirection())
             {
               if(i==0)
                 fcp1 = dst;
               else
                 fcp2 = dst;
             }
             else if(i==0)
               fcp1 = src;
             else
               fcp2 = src;
           }
         }
         if(fcp1 != null && fcp2 != null){
        Fig fig01 = fcp1.getOwner();
        Fig fig02 = fcp2.getOwner();

               // The first time both ends are known, the whole route is computed and firstFlag is
               // cleared; later calls only straighten the segment on the side that moves.
               if(firstFlag){
                 firstFlag=false;
                 ConnectAlgorithm.computeRoute(nodePoints,fcp1,fcp2);
               }else if(fig01.isHandleSelected()){
                     FloatPoint firstPoint = (FloatPoint)nodePoints.get(0);
                     FloatPoint secondPoint = (FloatPoint)nodePoints.get(1);
                     FloatPoint thirdPoint = (FloatPoint)nodePoints.get(2);  
                     // The flag is named after the segment being set: when nodes 1 and 2 share y,
                     // the first segment is made vertical so it meets the next one at a right
                     // angle.
                     boolean isAllVertical = false;
                     if(secondPoint.getY() == thirdPoint.getY())
                       isAllVertical = true;
                     changePositionByDirType(isAllVertical, firstPoint, secondPoint, fcp1);
              }else if(fig02.isHandleSelected()){
                    FloatPoint  firstPoint = (FloatPoint)nodePoints.get(nodePoints.size()-1);
                    FloatPoint  secondPoint = (FloatPoint)nodePoints.get(nodePoints.size()-2);
                    FloatPoint  thirdPoint = (FloatPoint)nodePoints.get(nodePoints.size()-3);
                    boolean isAllVertical = false;
                    if(thirdPoint.getY() == secondPoint.getY())
                        isAllVertical = true;
                    changePositionByDirType(isAllVertical, firstPoint, secondPoint, fcp2);
              }else if(nodePoints != null && nodePoints.size() > 1){
                        // Neither linked figure is selected, so both ends snap to their ports,
                        // each keeping the direction of its current end segment.
                        FloatPoint  firstPoint = (FloatPoint)nodePoints.get(nodePoints.size()-1);
                        FloatPoint  secondPoint = (FloatPoint)nodePoints.get(nodePoints.size()-2);
                         FloatPoint  firstPoint1 = (FloatPoint)nodePoints.get(0);
                        FloatPoint  secondPoint2 = (FloatPoint)nodePoints.get(1);
                        changePositionByDirType(firstPoint, secondPoint, fcp2);
                        changePositionByDirType(firstPoint1,secondPoint2, fcp1);
                    }
         }
              }
     // adjust runs for every call that had a connection line, in both modes.
     adjust();
     }
}

 /**
  * Picks the axis from the current end segment: equal x means vertical, equal y means horizontal,
  * and otherwise the smaller difference wins. Example: (10,10) to (13,80) has |3| < |70|, so it
  * counts as vertical; equal differences count as horizontal.
  */
 private void changePositionByDirType(FloatPoint firstPoint,FloatPoint secondPoint,FigConnectPoint fcp1){
       boolean isAllVertical = false;                      
       if(firstPoint.getX() == secondPoint.getX()){
         isAllVertical = true;
       }else if(firstPoint.getY() == secondPoint.getY()){
           isAllVertical = false;
}else{
           if(Math.abs(firstPoint.getX() - secondPoint.getX()) < Math.abs(firstPoint.getY() - secondPoint.getY())){
             isAllVertical = true;
           }
       }
        changePositionByDirType(isAllVertical, firstPoint, secondPoint, fcp1);
 }                                      

   /**
    * Moves the end node to the port centre, then copies its x (vertical) or y (horizontal) to the
    * next node, so only the end segment changes.
    */
   private void changePositionByDirType(boolean isAllVertical,FloatPoint firstPoint,
                                         FloatPoint secondPoint, FigConnectPoint fcp2){
       firstPoint.setPoint(fcp2.getCenterX(),fcp2.getCenterY());
                     if(isAllVertical) //垂直
                         secondPoint.setX(firstPoint.getX());
                    else  //水平
                         secondPoint.setY(firstPoint.getY());
   }

  /**
   * Finds the figures on the far side of the links of figElement: for each connect point with a
   * line it takes the port at the other end, keeping connect point 0's as fig1 and any later one
   * as fig2, with the last one winning. It returns the owners of both only when both were found,
   * and otherwise an empty list, so callers test size()==2.
   */
  private ArrayList getLinePort(Fig figElement )
   {
      ArrayList list = new ArrayList();

      FigConnectPoint fig1 = null;
      FigConnectPoint fig2 = null;
      ArrayList list1 = figElement.getConnectPointsArrayList();

      for (int i = 0; i < list1.size(); i++)
      {
          FigConnectPoint otherFcp =(FigConnectPoint)list1.get(i);
          Connector fig_line = (Connector)(otherFcp.getConnectLine());
          if(fig_line!=null){

          Fig fig01 = fig_line.getSrcOwner();
          Fig fig02 = fig_line.getDstOwner();

          FigConnectPoint fig3 = fig_line.getSrcPort();
          FigConnectPoint fig4 = fig_line.getDstPort();
          if(figElement.equals(fig01))
          {
              if(i==0)
               fig1 = fig4;
               else
               fig2 = fig4;
           }
          else if(figElement.equals(fig02))
          {
            if(i==0)
               fig1 = fig3;
               else
               fig2 = fig3;
          }
         }
       }
                     if(fig1!=null&&fig2!=null){
              Fig fig01 = fig1.getOwner();
              Fig fig02 = fig2.getOwner();

              list.add(fig01);
              list.add(fig02);
           }
          return list;
    }

  /**
   * Same search as getLinePort, but it casts to FigConnectLine and returns the two far-side ports
   * themselves instead of their owners.
   */
  private ArrayList getLinePoint(Fig figElement )
   {
      ArrayList list = new ArrayList();

      FigConnectPoint fig1 = null;
      FigConnectPoint fig2 = null;
      ArrayList list1 = figElement.getConnectPointsArrayList();

      for (int i = 0; i < list1.size(); i++)
      {
          FigConnectPoint otherFcp =(FigConnectPoint)list1.get(i);
          FigConnectLine fig_line = (FigConnectLine)otherFcp.getConnectLine();
          if(fig_line!=null){

          Fig fig01 = fig_line.getSrcOwner();
          Fig fig02 = fig_line.getDstOwner();

          FigConnectPoint fig3 = fig_line.getSrcPort();
          FigConnectPoint fig4 = fig_line.getDstPort();
          if(figElement.equals(fig01))
          {
              if(i==0)
               fig1 = fig4;
               else
               fig2 = fig4;
           }
          else if(figElement.equals(fig02))
          {
            if(i==0)
               fig1 = fig3;
               else
               fig2 = fig3;
          }
         }
       }
       if(fig1!=null&&fig2!=null){

              list.add(fig1);
              list.add(fig2);
           }
          return list;
    }
   public void setIsFreeCir(boolean isFreeCir){
       this.isFreeCir=isFreeCir;
}
	  public boolean getIsFreeCir(){
	   return (isFreeCir);
	}
    /**
     * 返回状态点周围的提示区域
     * @return Area
     */
    public Area getToolTipArea()
     {
         // A 10-pixel circle centred on the status point, which getPieX and getPieY work out on
         // first use.
         return new Area(new Ellipse2D.Float(getPieX() - 5, getPieY() - 5, 10, 10));
     }
       /**
        * Setting true makes the next flex compute the whole route again, and pauses interior node
        * drags and the pair merge in orthogonal mode until then.
        */
       public void setFirstFlag(boolean firstFlag) {
    this.firstFlag = firstFlag;
  }
  public int getPieExcursion() {
    return pieExcursion;
  }

  public void setPieExcursion(int pieExcursion) {
    this.pieExcursion = pieExcursion;
  }
  /**
   * 返回状态区域的偏移百分比
   * @return int
   */
  public int getPiePercent() {
    // A percent of 0 is replaced by 50 and stored, so LineIntersectTool never receives 0 from
    // here.
    if (piePercent == 0) {
      piePercent = 50;
    }
    return piePercent;
  }

  /**
   * 设置状态区域的偏移百分比
   * @param percent int
   */
  public void setPiePercent(int percent) {
    piePercent = percent;
  }
  public boolean isAutoApp() {
  	return autoApp;
  }
  
  public void setAutoApp(boolean flag) {
  	autoApp = flag;
  }
  
   /* 得到方向型式
 */
  public byte getArrowDirect(){
    return arrowDirect;
  }

    /**
     * paintArrow draws the forward arrow for 1, the backward arrow for 2, and nothing for any
     * other value.
     */
    public void setArrowDirect(byte arrowDirect){
       this.arrowDirect = arrowDirect;
    }
  /**
   * Applies live data to the visible FigElement that has this figure's id (to every match, if
   * there are several): first the data-quality flag, then the first VoltageAttribute, then each
   * element part in sorted order.
   */
  public void change(DBlinkage d,syrilia.browser.view.DrawPanel dp){
		//添加非正常标志
		setDataQuality(d.checkDataIsRight());
        java.util.List figs = dp.getManager().getAllVisibledFigElements();
        FigElement fe = null;
        Iterator it = figs.iterator();
        while (it.hasNext()) {
        	fe = (FigElement)it.next();
        	if (fe.getId() == getId()) {
        		Vector elementsVector = fe.getElementPart();
        // Collections.sort reorders the element's own vector in place, using the natural ordering
        // of the parts.
        Collections.sort(elementsVector);
        		ElementPartBase first = null;
         // 图元电压属性的变化
         for(Iterator eit = elementsVector.iterator(); eit.hasNext(); ){
           ElementPartBase obj = (ElementPartBase)eit.next();
           if(obj instanceof VoltageAttribute){
             VoltageAttribute va = (VoltageAttribute)obj;
             va.setVoltageInfo(d,this,dp);
             // Only the first voltage attribute in sorted order is applied.
             break;
           }
         }
         Iterator eit = elementsVector.iterator();
			   while (eit.hasNext()) {
                                ElementPartBase eb = (ElementPartBase)eit.next();
  		      // Once a coloured part is followed by a part of a different priority, the loop stops
  		      // unless the figure's current colours (stroke and fill, or both blink colours) are
  		      // all VOLTAGE_COLOR; so later parts only override a voltage colouring.
  		      if (first!=null && !first.isColorNull() && first.getPriority() != eb.getPriority()){
                                 if((!this.isBlink() &&
                                    !(this.getStrokeWhichColor() == StaticFinals.VOLTAGE_COLOR
                                    && this.getFillWhichColor() == StaticFinals.VOLTAGE_COLOR))
                                    || this.isBlink() && !(
                                     this.getBlinkUpWhichColor() == StaticFinals.VOLTAGE_COLOR
                                    && this.getBlinkDownWhichColor() == StaticFinals.VOLTAGE_COLOR)) {
                                             break;
                                         }
                                               }
                               // first is set to each part after it is applied, so the priority
                               // test compares neighbouring parts.
                               eb.change(d,this, dp);
                               first = eb;
				}
      }
    }
  }
  //保存到电子文件中的图元格式
  public Element toElement(DrawPanel dp){
    // Starts from the polyline's element and renames it DcLine.
    Element e = super.toElement(dp);
		e.setName("DcLine");
		if(recordname!=null)
			e.setAttribute("keyid", getRecordname());
		if(recordname1!=null)
			e.setAttribute("keyid1", getRecordname1());
	    if(recordname2!=null)
			e.setAttribute("keyid2", getRecordname2());
		// name gets a new Math.random() string on every save, and volt is always the fixed text
		// kv500.
		e.setAttribute("name", Math.random()+"");
		e.setAttribute("volt", "kv500");
 		return e;
  }
}
