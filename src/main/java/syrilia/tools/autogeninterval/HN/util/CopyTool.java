/*
 * Fits a selection of diagram figures into a template border on a DrawPanel by centring them,
 * scaling them evenly, lining up bus lines with the figures and labels attached to them, and
 * trimming bus lines to the span of their connections. adjustSelectedFigs drives the main path: it
 * finds the rectangle tagged as the border, moves the selection so the centre of its bounds lands
 * on the rectangle's centre, then scales about that centre. Scaling zooms every figure, sends
 * "move" to each figure's observers, adjusts all figures, reroutes zig lines and then straightens
 * short or bus-attached ones. The bus helpers treat a bus as vertical when its begin and end X are
 * equal. They find the figure at the far end of a connection by comparing the bus with the
 * connector's source owner.
 */
package syrilia.tools.autogeninterval.HN.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

/**
 * <p>Title: 画图工具 </p>
 * <p>Description: 间隔图生成拷贝的方法 </p>
 */
public class CopyTool {

    public CopyTool() {
    }

    /**
    * 调整按钮型、指示型、值班型远动的大小、位置
    *
    * @param c Point
    * @param copyObj ArrayList
    */
   public static void ajustTransformerRemoteFigs(Point c, ArrayList<Fig> copyObj,
                                                 int scale, int width) {
       // For each figure, takes the centre of its bounding box, passes that centre's offset from c
       // multiplied by scale to move, and then sets both right-low coordinates to width. For
       // example, a figure from (10,20) to (30,40) with c=(0,0) and scale 2 has centre (20,30) and
       // is moved by (40,60).
       float dX = 0;
       float dY = 0;
       for (int i = 0; i < copyObj.size(); i++) {
           Fig fig = copyObj.get(i);
               // The centre is the left-top coordinate plus half the span on each axis.
               dX = fig.getLeftTopX()+(fig.getRightLowX() -fig.getLeftTopX()) / 2;
               dY = fig.getLeftTopY()+(fig.getRightLowY() -fig.getLeftTopY()) / 2;
               fig.move( (dX - c.x)*scale, (dY - c.y)*scale);
               fig.setRightLowX(width);
               fig.setRightLowY(width);
       }
   }

   /*
    /// 取选中图形的边框（minX,minY,maxX,maxY)
    /// 沿X方向最大值和最小值
    /// 沿Y方向最大值和最小值
    **/
   public static float[] getFigsBounds(ArrayList figs)
   {
       // Returns {minX, minY, maxX, maxY} over the displayed bounds of every figure that is not a
       // Connector. If there is no such figure, the starting values come back unchanged.
       float[] bounds = new float[4];
       float maxX = Float.MIN_VALUE;
       float maxY = Float.MIN_VALUE;
       float minX = Float.MAX_VALUE;
       float minY = Float.MAX_VALUE;
       for (int i = 0; i < figs.size(); i++)
       {
           Fig fig = (Fig) figs.get(i);
           // Connectors are left out so that the lines between figures do not set the group's
           // extent.
           if (fig instanceof Connector)
               continue;
           // getBoundsDisplayedActually is read as {leftTopX, leftTopY, rightLowX, rightLowY}, the
           // same order as the result.
           float[] figBounds=fig.getBoundsDisplayedActually();
           float leftTopX=figBounds[0];
           float leftTopY=figBounds[1];
           float rightLowX=figBounds[2];
           float rightLowY=figBounds[3];
           if (leftTopX < minX)
               minX = leftTopX;
           if (leftTopY < minY)
               minY = leftTopY;
           if (rightLowX > maxX)
               maxX = rightLowX;
           if (rightLowY > maxY)
               maxY = rightLowY;

       }
       bounds[0] = minX;
       bounds[1] = minY;
       bounds[2] = maxX;
       bounds[3] = maxY;
       return bounds;

   }

   /**
    * 调整图形到指定大小
    * @param figs 选中图形的集合
    * @param width 期望宽度
    * @param height 期望高度
    * @param centreX 期望的中心点
    * @param centreY
    */
   public static void ajustFigToScale(ArrayList figs, float width, float height,
                                      float centreX, float centreY)
   {
       // The group's current width and height come from the shared bounds, so connectors do not
       // count toward the scale.
       float[] bounds = getFigsBounds(figs);
       float x = bounds[2] - bounds[0];
       float y = bounds[3] - bounds[1];
       // Only 95% of the target is used, which leaves a margin inside the border.
       width = width * 0.95f;
       height = height * 0.95f;
       // Scale per axis: a 1000x500 border with a 400x100 group gives 950/400=2.375 and
       // 475/100=4.75.
       float sX = width / x;
       float sY = height / y;
       float focusScale;
       sX = width / x;
       sY = height / y;

       focusScale = Math.max(sX, sY);
       // The smaller factor wins, so the group fits in both directions; in the example that is
       // 2.375. A zero span makes its factor Infinity in float arithmetic, so the other axis
       // decides.
       focusScale = Math.min(sX, sY);
       // The factor is capped at the configured maximum. This also caps an Infinity from a group
       // whose spans are both zero.
       float maxpisScale=AutoGenIntervalDefines_jk.getMaxPisScale();
       if(focusScale>=maxpisScale)
       {
           focusScale=maxpisScale;
       }
       // Every figure is zoomed about the same target centre, not its own, so the group keeps its
       // layout while it grows around the border centre. Zig lines use zoomBetweenPoints instead
       // of zoom.
       for (int i = 0; i < figs.size(); i++)
       {
           Fig fig = (Fig) figs.get(i);
           if(fig instanceof FigZigLine)
             {
               FigZigLine zigLine=(FigZigLine) fig;
               zigLine.zoomBetweenPoints(focusScale, new FloatPoint(centreX, centreY), 1);
             }
           else
           {
               fig.zoom(focusScale, new FloatPoint(centreX, centreY), 1);
           }

           //对信息图形设置一次状态变化，通知信息图形首先刷新位置
           GeometryObservable geoObservable = fig.getInformer();
           if (geoObservable != null) {
               geoObservable.notifyObservers("move");
           }
       }
       // A separate adjust pass runs only after every figure has been zoomed, so no figure is
       // adjusted against a neighbour that still has its old size.
       for (int i = 0; i < figs.size(); i++)
       {
           Fig fig = (Fig) figs.get(i);
           fig.adjust();
       }
       // Zig lines are rerouted only once all the figures at their ends have final geometry, and
       // each figure is adjusted again afterwards.
       for (int i = 0; i < figs.size(); i++) {
           Fig fig = (Fig) figs.get(i);
           if(fig instanceof FigZigLine)
             {
               FigZigLine zigLine=(FigZigLine) fig;
               zigLine.reroute();
             }
           fig.adjust();
       }
       // Last step: straightens two-node zig lines and zig lines attached to a bus.
       modifyFigZigLine(figs, focusScale);
   }

   /**
    * Stretches each bus line to the border, minus a 200-unit margin, around the given centre. It
    * then moves the bus's label textbox and each connected figure, with that figure's label, so
    * they line up with the new bus. beforeLeadNumberHash maps a figure's id, as a string, to the
    * text of its label textbox.
    */
   public static void ajustBusLineToScale(ArrayList figs, float width, float height,
                                          float centreX, float centreY,
                                          Map<String, String> beforeLeadNumberHash)
   {
       // Used only for horizontal buses: 100 units are left free at each end.
       float width_new = width - 200f;

       for (int j = 0; j < figs.size(); j++)
       {
           Fig bus = (Fig) figs.get(j);
           if(bus instanceof FigBusLine)
           {
               FigBusLine bl=(FigBusLine)bus;
               if(bl.getLineBeginX()==bl.getLineEndX())
               {
                 // Vertical bus: with height 800 and centreY 500, the length is 600 and the bus
                 // runs from Y 200 to Y 800.
                 float leadLine=height - 200f;
                 float y=centreY-leadLine/2;
                 float y2=centreY+leadLine/2;
                 bl.setLineBeginY(y);
                 bl.setLineEndY(y2);
                 bl.adjust();
                 // The id is turned into a string because the map is keyed by strings. A missing
                 // entry means the bus has no label to move.
                 String dispatchNumber=beforeLeadNumberHash.get(bl.getId()+"");
                 if(dispatchNumber!=null)
                 {
                   FigTextbox textbox=searchFigTextboxbyDispatchNumber(figs,dispatchNumber);
                   if(textbox!=null)
                   {
                     // The label is placed 10 units past the bus's new end Y and moved only
                     // vertically, by the distance from its current Y.
                     float centerY2= bl.getLineEndY()+10;
                     float dy=centerY2-textbox.getY();
                     textbox.move(0,dy);
                     textbox.adjust();
                   }
                 }
                 //对信息图形设置一次状态变化，通知信息图形首先刷新位置
                 GeometryObservable geoObservable = bl.getInformer();
                 if (geoObservable != null) {
                     geoObservable.notifyObservers("move");
                 }

                 // Each figure attached to a valid connect point is pulled level with that point.
                 Iterator validConnectPointIter = bl.getValidConnectPoints().
                                                  iterator();
                  while (validConnectPointIter.hasNext()) {
                      FigConnectPoint validConnectPoint = (FigConnectPoint)
                              validConnectPointIter.next();
                      // Null entries in the connect-point list are skipped.
                      if(validConnectPoint==null)
                      {
                        continue;
                      }
                      Connector connector = (Connector) validConnectPoint.
                                            getConnectLine();
                      Fig opposite = null;
                      // Whichever owner of the connector is not this bus is the figure to move.
                      if (bl == connector.getSrcOwner())
                          opposite = connector.getDstOwner();
                      else
                          opposite = connector.getSrcOwner();
                     // The figure moves vertically until its centre Y equals the connect point's
                     // Y. A point at 350 and a centre at 320 give dy=30.
                     float centerY2 = validConnectPoint.getY();
                     float dy = centerY2 - opposite.getCenterY();
                     opposite.move(0, dy);
                     opposite.adjust();
                     // The attached figure's own label moves by the same dy, so it stays beside
                     // the figure.
                     String dispatchNumber2 = 
                                              beforeLeadNumberHash.get(
                             opposite.getId() + "");
                     if (dispatchNumber2 != null)
                     {
                         FigTextbox textbox2 = searchFigTextboxbyDispatchNumber(figs,
                         dispatchNumber2);
                         if (textbox2 != null)
                         {
                           textbox2.move(0, dy);
                           textbox2.adjust();
                         }

                     }
                  }
               }
               else
               {

                 // Horizontal bus: y and y2 hold X values here. With width 1200 and centreX 600,
                 // width_new is 1000 and the bus runs from X 100 to X 1100.
                 float y=centreX-width_new/2;
                 float y2=centreX+width_new/2;
                 bl.setLineBeginX(y);
                 bl.setLineEndX(y2);
                 bl.adjust();
                 String dispatchNumber=beforeLeadNumberHash.get(bl.getId()+"");
                 if(dispatchNumber!=null)
                 {
                   FigTextbox textbox=searchFigTextboxbyDispatchNumber(figs,dispatchNumber);
                   if(textbox!=null)
                   {

                     // The label is placed 10 units to the right of the bus's new end X and moved
                     // only horizontally.
                     float centerX= bl.getLineEndX()+10;
                     float dx=centerX-textbox.getX();
                     textbox.move(dx,0);
                     textbox.adjust();
                   }
                 }
                 //对信息图形设置一次状态变化，通知信息图形首先刷新位置
                 GeometryObservable geoObservable = bl.getInformer();
                 if (geoObservable != null) {
                     geoObservable.notifyObservers("move");
                 }

                 Iterator validConnectPointIter_2 = bl.getValidConnectPoints().
                                                  iterator();
                  while (validConnectPointIter_2.hasNext()) {
                      FigConnectPoint validConnectPoint = (FigConnectPoint)
                              validConnectPointIter_2.next();
                      if(validConnectPoint==null)
                      {
                        continue;
                      }
                      Connector connector = (Connector) validConnectPoint.
                                            getConnectLine();
                      Fig opposite = null;
                      if (bl == connector.getSrcOwner())
                          opposite = connector.getDstOwner();
                      else
                          opposite = connector.getSrcOwner();

                      // The attached figure moves horizontally until its centre X equals the
                      // connect point's X, and its label moves by the same dx.
                      float centerX = validConnectPoint.getX();
                     float dx = centerX - opposite.getCenterX();
                     opposite.move(dx, 0);
                     opposite.adjust();
                     String dispatchNumber2 = 
                                              beforeLeadNumberHash.get(
                             opposite.getId() + "");
                     if (dispatchNumber2 != null)
                     {
                         FigTextbox textbox2 = searchFigTextboxbyDispatchNumber(figs,
                         dispatchNumber2);
                         if (textbox2 != null)
                         {
                           textbox2.move(dx, 0);
                           textbox2.adjust();
                         }

                     }
                  }
               }

           }
       }

   }

   /**
    * Shifts every figure in the list, connectors included, by one shared offset so that the centre
    * of the non-connector bounds lands on the target. Bounds (100,100,300,200) have centre
    * (200,150); with target (500,400) each figure is moved by (300,250).
    */
   public static void ajustFigsToBorder(ArrayList figs,float targetX,float targetY)
   {
       float[] bounds = getFigsBounds(figs);
       float targetCenterX = targetX;
       float targetCenterY = targetY;
       float x = (bounds[0] + bounds[2]) / 2;
       float y = (bounds[1] + bounds[3]) / 2;
       float dx = x - targetCenterX;
       float dy = y - targetCenterY;
       for (int i = 0; i < figs.size(); i++)
       {
           Fig fig = (Fig) figs.get(i);
           fig.move( -dx, -dy);

       }

   }

   /**
    * 母线延伸两端,改变引出线避免重叠
    * @param figsSelected ArrayList
    */
   public static void limitBusLineLength(ArrayList figsSelected,int baseLineLength)
   {
     // Sets each bus to run baseLineLength either side of the far-end port of its first valid
     // connection. With no valid connection, only the bus end is pulled to the bus centre. Port
     // positions are then recomputed relative to their owners.
     int busCount=0;
       for(int i=0;i<figsSelected.size();i++)
       {
         Fig fig=(Fig)figsSelected.get(i);
         if(fig instanceof FigBusLine)
         {
           busCount++;
           FigBusLine bus=(FigBusLine)fig;
           if(bus.getLineWidth()>3)
           {
             System.err.println("bus");
           }
           if(bus.getLineBeginX()==bus.getLineEndX())//竖向
           {
               ArrayList validConnectPoints=bus.getValidConnectPoints();
               if(validConnectPoints.size()>0)
               {

                 // Only the first valid connect point decides the bus position; other connections
                 // are ignored here.
                 FigConnectPoint connectPoints=(FigConnectPoint)validConnectPoints.get(0);

                   Connector connector=(Connector)connectPoints.getConnectLine();
                   Fig oldFig=null;
                   if(bus==connector.getSrcOwner())
                   {
                      oldFig=connector.getDstOwner();
                   }
                   else
                   {
                      oldFig=connector.getSrcOwner();
                   }
                   FigConnectPoint drawTo=null;
                   // drawTo is the connector's other port, the one that is not this bus's connect
                   // point.
                   if(connector.getDstPort()==connectPoints)
                     drawTo=connector.getSrcPort();
                   else
                     drawTo=connector.getDstPort();
                   // With a far port at Y 400 and baseLineLength 50, the bus runs from Y 350 to Y
                   // 450.
                   bus.setLineBeginY(drawTo.getCenterY() - baseLineLength);
                   bus.setLineEndY(drawTo.getCenterY() + baseLineLength);
               }
               else
               {
                 // With no valid connection, the begin Y stays put and the end Y moves to the
                 // bus's current centre Y.
                 bus.setLineEndY(bus.getCenterY());
               }


           }
           else//横向
           {
             ArrayList validConnectPoints=bus.getValidConnectPoints();
             if(validConnectPoints.size()>0)
             {

               FigConnectPoint connectPoints=(FigConnectPoint)validConnectPoints.get(0);

                   Connector connector=(Connector)connectPoints.getConnectLine();
                   Fig oldFig=null;
                   if(bus==connector.getSrcOwner())
                   {
                      oldFig=connector.getDstOwner();
                   }
                   else
                   {
                      oldFig=connector.getSrcOwner();
                   }
                   FigConnectPoint drawTo=null;
                   if(connector.getDstPort()==connectPoints)
                     drawTo=connector.getSrcPort();
                   else
                     drawTo=connector.getDstPort();
                   // Horizontal case: the same centring on the far port, using X.
                   bus.setLineBeginX(drawTo.getCenterX() - baseLineLength);
                   bus.setLineEndX(drawTo.getCenterX()+ baseLineLength);


             }
             else
             {
               bus.setLineEndX(bus.getCenterX());
             }

           }
           // The bus is adjusted before its ports are read, so the port centres reflect the new
           // ends.
           bus.adjust();
           // Each port's current absolute centre is converted by PortAlgorithm.adjustPort into a
           // point relative to its owner and stored, so the stored offsets match the resized bus.
           ArrayList connecArray=bus.getConnectPointsArrayList();
           Iterator ConnecArrayIter=connecArray.iterator();
           while (ConnecArrayIter.hasNext())
            {
             FigConnectPoint connectPoints=(FigConnectPoint)ConnecArrayIter.next();
             if(connectPoints==null)
               continue;
            FloatPoint basePoint=new FloatPoint(connectPoints.getCenterX(),connectPoints.getCenterY());
            FloatPoint relativeBasePoint=PortAlgorithm.adjustPort(basePoint,connectPoints.getOwner());
            connectPoints.setRelativePoint(relativeBasePoint);
            }
         }

       }

   }

   /**
    * Straightens zig lines after scaling. A two-node line that is more vertical than horizontal
    * gets its end X set to its begin X. A longer line attached to a bus is first cut down to its
    * begin and end points.
    */
   public  static void modifyFigZigLine(ArrayList Figs,float focusScale)
   {

      float moveLimit=3*focusScale;
      for(int i=0;i<Figs.size();i++)
      {
        if(Figs.get(i) instanceof FigZigLine)
        {
          FigZigLine zigLine=(FigZigLine)Figs.get(i);
          ArrayList nodes=zigLine.getNodePoints();
          if(nodes.size()==2)
          {
            FloatPoint a=zigLine.getBeginPoint();
            FloatPoint b=zigLine.getEndPoint();
            // With begin (100,0) and end (103,50), |3| is less than |50|, so the end X becomes 100
            // and the line is exactly vertical. Lines closer to horizontal are left as they are.
            if(Math.abs(a.getX()-b.getX())<Math.abs(a.getY()-b.getY()))
            {
            b.setX(a.getX());
            }
        }
          if(nodes.size()>2)
          {
            FloatPoint a=zigLine.getBeginPoint();
            FloatPoint b=zigLine.getEndPoint();

            // Intermediate bends are dropped only when one owner is a bus line. Other multi-node
            // lines keep their route.
            if((zigLine.getDstOwner() instanceof FigBusLine)||(zigLine.getSrcOwner() instanceof FigBusLine))
            {
            // The node list is refilled with just the begin and end points and stored back on the
            // line.
            nodes.clear();
            nodes.add(a);
            nodes.add(b);
            zigLine.setNodePoints(nodes);
            // The end points are read again after setNodePoints, so the snap works on the points
            // the line now holds.
            a=zigLine.getBeginPoint();
            b=zigLine.getEndPoint();
            if(Math.abs(a.getX()-b.getX())<Math.abs(a.getY()-b.getY()))
            {
            b.setX(a.getX());
            }
            }

          }
        }

      }

   }

    public static void adjustSelectedFigs(DrawPanel drawPanel) {
        {
            /**
             * 调整限定范围大小
             */
            FigRectangle rectangle =null;
            // An empty selection returns at once, leaving the diagram unchanged.
            ArrayList selectedFigs=drawPanel.getManager().getSelectedFigs();
            if (selectedFigs.size() == 0)
                return;
            // Scans every figure, not only the selection, for the relationship key "间隔图模板属性" with
            // the value "间隔图边界". If several match, the last one found is used, and it is cast to
            // FigRectangle.
            ArrayList allFigs = drawPanel.getManager().getAllFigs();
            for (int i = 0; i < allFigs.size(); i++) {
                Fig fig = (Fig) allFigs.get(i);
                if (fig.getFigsRelationship() != null) {
                    Object o = fig.getFigsRelationship().getRelationHash().get(
                            "间隔图模板属性");
                    if (o != null) {
                        if (o.toString().equals("间隔图边界")) {
                            rectangle = (FigRectangle) fig;

                        }
                    }
                }
            }
            // Without a tagged border rectangle nothing is moved or scaled.
            if(rectangle==null)
            {
              return;
            }
            float rX = rectangle.getRightLowX();
            float rY = rectangle.getRightLowY();
            float lX = rectangle.getLeftTopX();
            float lY = rectangle.getLeftTopY();
            float border_wdith = rX - lX;
            float border_hight = rY - lY;

            // The border centre is the left-top corner plus half the border's width and height.
            float border_centerX = lX + border_wdith / 2;
            float border_centerY = lY + border_hight / 2;
            // The group is moved first so that the zoom about the border centre, which follows,
            // keeps it centred inside the border.
            ajustFigsToBorder(selectedFigs, border_centerX, border_centerY);
            ajustFigToScale(selectedFigs, border_wdith, border_hight, border_centerX,
                    border_centerY);

        }
    }

    /**
     * Like limitBusLineLength, but the bus spans every valid connection. It runs from the smallest
     * far-port coordinate minus baseLineLength to the largest plus baseLineLength.
     */
    public static void limitBusLineLengthWithDis(ArrayList figsSelected,int baseLineLength)
    {
      int busCount=0;
        for(int i=0;i<figsSelected.size();i++)
        {
          Fig fig=(Fig)figsSelected.get(i);
          if(fig instanceof FigBusLine)
          {
            busCount++;
            FigBusLine bus=(FigBusLine)fig;
            if(bus.getLineWidth()>3)
            {
              System.err.println("bus");
            }
            if(bus.getLineBeginX()==bus.getLineEndX())//竖向
            {
              //(1)确定母线的长度
                ArrayList validConnectPoints=bus.getValidConnectPoints();
                // The running max and min collect far-port centre Y values across all valid
                // connections.
                float max=Float.MIN_VALUE;
                float min=Float.MAX_VALUE;
                if(validConnectPoints.size()>0)
                {
                    for(int j=0;j<validConnectPoints.size();j++)
                    {
                      FigConnectPoint connectPoints=(FigConnectPoint)validConnectPoints.get(j);

                        Connector connector=(Connector)connectPoints.getConnectLine();
                        Fig oldFig=null;
                        if(bus==connector.getSrcOwner())
                        {
                           oldFig=connector.getDstOwner();
                        }
                        else
                        {
                           oldFig=connector.getSrcOwner();
                        }
                        FigConnectPoint drawTo=null;
                        if(connector.getDstPort()==connectPoints)
                          drawTo=connector.getSrcPort();
                        else
                          drawTo=connector.getDstPort();
                        if(drawTo.getCenterY()>max)
                          max=drawTo.getCenterY();
                        if(drawTo.getCenterY()<min)
                          min=drawTo.getCenterY();
                    }
                        // Far ports at Y 200, 350 and 500 with baseLineLength 40 give a bus from Y
                        // 160 to Y 540.
                        bus.setLineBeginY(min -baseLineLength);
                        bus.setLineEndY(max+baseLineLength);
                }
                else
                {
                  // With no valid connection, only the end Y is pulled to the bus centre.
                  bus.setLineEndY(bus.getCenterY());
                }


            }

            else//横向
            {
              ArrayList validConnectPoints=bus.getValidConnectPoints();

              float max=Float.MIN_VALUE;
              float min=Float.MAX_VALUE;
              if(validConnectPoints.size()>0)
              {
                 for(int j=0;j<validConnectPoints.size();j++)
                 {
                     FigConnectPoint connectPoints=(FigConnectPoint)validConnectPoints.get(j);

                     Connector connector=(Connector)connectPoints.getConnectLine();
                     Fig oldFig=null;
                     if(bus==connector.getSrcOwner())
                     {
                        oldFig=connector.getDstOwner();
                     }
                     else
                     {
                        oldFig=connector.getSrcOwner();
                     }
                     FigConnectPoint drawTo=null;
                     if(connector.getDstPort()==connectPoints)
                       drawTo=connector.getSrcPort();
                     else
                       drawTo=connector.getDstPort();
                     if(drawTo.getCenterX()>max)
                       max=drawTo.getCenterX();
                     if(drawTo.getCenterX()<min)
                       min=drawTo.getCenterX();
                  }
                     // Horizontal case: X values give the same span rule.
                     bus.setLineBeginX(min -baseLineLength);
                     bus.setLineEndX(max+baseLineLength);
              }
              else
              {
                bus.setLineEndX(bus.getCenterX());
              }
          }

          // The bus is adjusted before its ports are recomputed, for the same reason as in
          // limitBusLineLength.
          bus.adjust();


          ArrayList connecArray=bus.getConnectPointsArrayList();
          Iterator ConnecArrayIter=connecArray.iterator();
          while (ConnecArrayIter.hasNext())
           {
            FigConnectPoint connectPoints=(FigConnectPoint)ConnecArrayIter.next();
            if(connectPoints==null)
              continue;
           FloatPoint basePoint=new FloatPoint(connectPoints.getCenterX(),connectPoints.getCenterY());
           FloatPoint relativeBasePoint=PortAlgorithm.adjustPort(basePoint,connectPoints.getOwner());
           connectPoints.setRelativePoint(relativeBasePoint);
           }
        }

      }

    }

    /**
     * For every bus, makes each zig line attached to one of its ports run straight across the bus.
     * A horizontal bus gives its lines equal begin and end X; a vertical bus gives them equal Y.
     * Which end keeps its coordinate depends on which end lies inside the rectangle's range.
     */
    public static void ajustAllFigLineParallel(ArrayList figsSelected, FigRectangle rectangle) {
        int index = 0;
        FigBusLine baseFig = null;
        for (index = 0; index < figsSelected.size(); ++index) {
            Fig fig = (Fig) figsSelected.get(index);
            if (fig instanceof FigBusLine) {

                FigBusLine busLine = (FigBusLine) fig;

                // flag 0 marks a vertical bus and flag 1 a horizontal one. Only the rectangle
                // limits for the matching axis are filled in.
                int flag = 0;
                float rx = 0, ry = 0, lx = 0, ly = 0;

                if (busLine.getLineBeginX() == busLine.getLineEndX()) { //竖直线
                    flag = 0;
                    ly = rectangle.getLeftTopY();
                    ry = rectangle.getRightLowY();
                } else { //水平线
                    flag = 1;
                    lx = rectangle.getLeftTopX();
                    rx = rectangle.getRightLowX();
                }
                Iterator connectPointIter = busLine.getConnectPointsArrayList().iterator();
                while (connectPointIter.hasNext()) {
                    FigConnectPoint connPoint = (FigConnectPoint) connectPointIter.next();
                    if (connPoint == null) {
                        continue;
                    }
                    // Only connections drawn as FigZigLine are changed. Other connect lines are
                    // left alone.
                    Fig connectLine = connPoint.getConnectLine();
                    if (connectLine instanceof FigZigLine) { //线连接
                        FigZigLine zigLine = (FigZigLine) connectLine;
                        if (flag == 1) { //水平母线
                            FloatPoint p = zigLine.getBeginPoint();
                            FloatPoint q = zigLine.getEndPoint();
                            // If only the begin X lies strictly inside the rectangle, the end
                            // takes it. If only the end X lies inside, the begin takes the end's
                            // X. If both or neither lie inside, the begin also takes the end's X.
                            if (coordInSacle(p.getX(), lx, rx) && !coordInSacle(q.getX(), lx, rx)) {
                                q.setX(p.getX());
                                zigLine.setCenterX(p.getX());
                            } else if (coordInSacle(q.getX(), lx, rx) && !coordInSacle(p.getX(), lx, rx)) {
                                p.setX(q.getX());
                                zigLine.setCenterX(q.getX());
                            } else {
                                p.setX(q.getX());
                                zigLine.setCenterX(q.getX());
                            }
                            // Writes the line's left and right X to standard output before and
                            // after adjust.
                            System.out.println("调整前：" + connectLine.getLeftTopX() + "," + connectLine.getRightLowX());
                            zigLine.adjust();
                            System.out.println("调整后：" + connectLine.getLeftTopX() + "," + connectLine.getRightLowX());
                        } else { //竖直母线
                            FloatPoint p = zigLine.getBeginPoint();
                            FloatPoint q = zigLine.getEndPoint();
                            // Vertical bus: the same choice of end is made with Y against the
                            // rectangle's top and bottom.
                            if (coordInSacle(p.getY(), ly, ry) && !coordInSacle(q.getY(), ly, ry)) {
                                q.setY(p.getY());
                                zigLine.setCenterY(p.getY());
                            } else if (coordInSacle(q.getY(), ly, ry) && !coordInSacle(p.getY(), ly, ry)) {
                                p.setY(q.getY());
                                zigLine.setCenterY(q.getY());
                            } else {
                                p.setY(q.getY());
                                zigLine.setCenterY(p.getY());
                                zigLine.adjust();
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Both limits are exclusive: a value of 100 with limits (100,500) counts as outside.
     */
    public  static boolean coordInSacle(float coord, float lwScale, float hgScale) {
        if (coord > lwScale && coord < hgScale) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first FigTextbox in list order whose text equals dispatchNumber, or null if
     * there is none. dispatchNumber must be non-null because equals is called on it. Each element
     * is cast to Fig.
     */
    public static FigTextbox searchFigTextboxbyDispatchNumber(ArrayList allFigures, String dispatchNumber) {
        FigTextbox dispatch = null;
        for (int i = 0; i < allFigures.size(); ++i) {
            Fig fig = (Fig) allFigures.get(i);
            if (fig instanceof FigTextbox) {
                FigTextbox figTextbox = (FigTextbox) fig;
                String txtString = figTextbox.getTextString();

                if (dispatchNumber.equals(txtString)) {

                    dispatch = figTextbox;
                    return dispatch;
                }
            }
        }

        return dispatch;
    }
    /**
     * 按照指定的比例缩放图形
     * @param figs 选中图形的集合
     * @param scale 缩放比例
     */
    public static void ajustFigToScale2(ArrayList figs,float scale)
    {

        // Zooms each figure by the given factor about its own centre point, not a shared centre.
        // Unlike ajustFigToScale, there is no cap, no special handling for zig lines and no
        // observer notice.
        float focusScale=scale;
        for (int i = 0; i < figs.size(); i++)
        {
            Fig fig = (Fig) figs.get(i);
            fig.zoom(focusScale, fig.getCenterPoint(), 1);

        }
        // All figures are adjusted only after every zoom has run.
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            fig.adjust();
        }
    }

   }
