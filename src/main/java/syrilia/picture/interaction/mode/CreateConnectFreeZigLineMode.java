/*
 * Lets the user draw a free-form polyline connector between two connection ports on a drawing
 * panel. A plain left click picks the nearest free existing port under the cursor; a Ctrl or Shift
 * click instead creates a new port on the edge of the figure under the cursor. The first port
 * becomes the source, clicks on empty space add bend points, and a port on a different owner
 * finishes the line. Bend points live in zigPoints, whose last entry is a rubber-band point that
 * mouseMoved and mouseDragged keep at the cursor and paint draws in green. Holding Ctrl makes each
 * new segment horizontal or vertical, and a right click abandons drawing.
 */
package syrilia.picture.interaction.mode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.ListIterator;

import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigZigLine;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.action.ActionCreatePort;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

/**
 * <p>画折线连接线模式类,该类的对象在画折线连接线时使用</p>
 * 
 */
public class CreateConnectFreeZigLineMode extends CreateMode{

  /**
   * Set only when both ports are accepted and the connector is built and registered with the
   * panel.
   */
  private FigZigLine zline=null;
  private FloatPoint beginPt = new FloatPoint();
  private FloatPoint endPt = new FloatPoint();
  private FloatPoint tempPoint = new FloatPoint();
  /**
   * Figure whose edge was hit by a Ctrl/Shift click; reset to null at the end of each left press
   * that runs to completion.
   */
  private Fig selectedOwner = null;
  private Fig subFig = null;
  /**
   * Port picked or created by the current click; the connection logic below uses it only when it
   * is non-null.
   */
  private FigConnectPoint portFig = null;
  /**
   * srcOwnerFig and dstOwnerFig both null means no line is in progress; a source without a
   * destination means the next port click may finish the line.
   */
  private Fig srcOwnerFig = null;
  private Fig dstOwnerFig = null;
  private FigConnectPoint srcPortFig = null,dstPortFig=null;
  /**
   * Re-read from FCPTool on every plain left click, so ports created since construction are also
   * found.
   */
  private ArrayList connectPoints ;
  private FigLay curFiglay=null;
  /**
   * Either empty or holding at least two points: the fixed nodes followed by one rubber-band
   * point. Bend points are inserted at index size-1 so the rubber-band point stays last.
   */
  private ArrayList zigPoints = new ArrayList() ; //保存所画线中的节点数据
  //	 存放找到的最近的connectpoint
  private class FigDisItem{
  	/**
  	 * Pairs a candidate port with its distance from the click so that the closest one can be
  	 * chosen.
  	 */
  	private Fig fig;
  	//存放鼠标的coordinates和Fig象的connectpoint的直线距离
  	private double distance;
  	private FigDisItem(Fig f,double dis){
  		fig=f;
  		distance=dis;
  	}
  }

  /**
   * <p>构造子</p>
   * @param thePanel DrawPanel
   */
  public CreateConnectFreeZigLineMode(DrawPanel thePanel){
    super(thePanel);
    // Snapshot of ports, plus the layer the finished connector is added to and the unselected list
    // later handed to the undo actions.
    connectPoints = FCPTool.getAllExistPortFigs(thePanel);
    curFiglay=thePanel.getManager().getLayManager().getCurrentFigLay();
    thePanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画折连接线：请输入第一点。"+
                "（单击鼠标左键）",1);
    unselectedFigs = thePanel.getManager().getSelectManager().getUnselectedFigs();
    if(IsNeedRedraw()){
    	thePanel.getManager().redraw();
    }
    thePanel.repaint();
  }

  /**
   *<p>鼠标单击事件处理</p>
   @param theEvent мышь событие
   */
	public void mousePressed(MouseEvent theEvent){
		// Mouse pixels are divided by the screen scale to get drawing coordinates, e.g. pixel 200
		// at scale 2 becomes 100.
		tempPoint.setX(theEvent.getX()/applicationProperty.getScreenScale());
		tempPoint.setY(theEvent.getY()/applicationProperty.getScreenScale());
		if(!zigPoints.isEmpty()){
	  		// Index size-2 is the last fixed node, since the last entry is the rubber-band point;
	  		// with Ctrl held the click is aligned to it horizontally or vertically.
	  		tempPoint.setPoint(getRNpoint((FloatPoint)zigPoints.get(zigPoints.size()-2),tempPoint,theEvent));
	  	}
	  	// 左键
	  	if ((theEvent.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
	      if (!theEvent.isControlDown() && !theEvent.isShiftDown()) {
	        boolean findFlag = false;
	        //检查指针处有无小方框
	        connectPoints = FCPTool.getAllExistPortFigs(drawPanel);

	//      查找端口
	//      遍历图形数组的拷贝
	        ArrayList connectPortAry = new ArrayList();
	        if(connectPoints!=null){
	        	for (int i = 0; i < connectPoints.size(); ++i) {
	        		FigConnectPoint connectPort = (FigConnectPoint)connectPoints.get(i);

	        		// Candidates must exist, have no line attached yet and lie within the
	        		// selection box, whose size is also divided by the scale to match model units.
	        		if(connectPort.getExistFlag() && connectPort.getConnectLine()==null &&
	        				connectPort.isSelectOn(tempPoint.getX(),tempPoint.getY(),
	        						applicationProperty.getSelectRectangleSize()/applicationProperty.getScreenScale()) ){
	        			// 记录图形象到鼠标点的距离
	        			double dis=Point2D.distance(tempPoint.getX(),tempPoint.getY(),connectPort.getCenterX(),
	        					connectPort.getCenterY());
	        			FigDisItem item=new FigDisItem(connectPort,dis);
	        			connectPortAry.add(item);
	        		}
	        	}
	        }
	        // Keeps the candidate with the smallest distance; with distances 3.0 and 1.5 the
	        // second wins, and on a tie the earlier one stays because the test is strict.
	        FigConnectPoint theConnectFig=null;
	        if(connectPortAry!=null){
	        	double MAXDBL=Double.MAX_VALUE;
	        	for(int i=0;i<connectPortAry.size();i++){
	        		FigDisItem curItem=(FigDisItem)connectPortAry.get(i);
	        		Fig curFig=curItem.fig;
	        		double curDis=curItem.distance;
	        		if(curDis<MAXDBL){
	        			theConnectFig=(FigConnectPoint)curFig;
	        			MAXDBL=curDis;
	        		}
	        	}
	        }
	        if(theConnectFig!=null){
	        	// 不允许自身连线
	        	if(srcPortFig!=null&&dstPortFig==null){
	        		if(srcPortFig==theConnectFig) {
	        			return;
	        		}
	        	}
	          portFig = theConnectFig;
	          portFig.setSelected(true);
	          findFlag = true;
	        }
	        if (!findFlag) {
	        	// No port was hit, so the click only records a bend point, and only once a source
	        	// exists.
	        	if(!zigPoints.isEmpty()){
	        		zigPoints.add(zigPoints.size()-1,new FloatPoint(tempPoint));
	        	}
	        	return;
	        }
	        else if(srcPortFig!=null&&dstPortFig==null){
	        	// A port belonging to the same figure as the source cannot be the end of the line,
	        	// so it is deselected again.
	        	if(srcOwnerFig.getId() == portFig.getOwner().getId()){
	        		portFig.setSelected(false);
	        		return;
	        	}
	        }

        	//ctrl或者shift被按下
 	      }else
	      {
	    	  // Ctrl or Shift click: look for a figure whose edge lies under the cursor; an empty
	    	  // hit becomes a bend point as above.
	    	  selectedOwner = PicKit.searchOwnerByEdgeExceptPrim(tempPoint,
		      		 drawPanel.getManager().getLayManager().getAllVisibledFigs(false),drawPanel);
	        	if(selectedOwner==null){
	        		if(!zigPoints.isEmpty()){
	            		zigPoints.add(zigPoints.size()-1,new FloatPoint(tempPoint));
	            	}
	        		return;
	        	}
		    if(selectedOwner!=null&&srcPortFig!=null&&dstPortFig==null){
	        	// The destination edge may not belong to the source figure.
	        	if(selectedOwner.getId() == srcOwnerFig.getId()){
	        		return;
	        	}
	        }
	        if (selectedOwner != null) {
	          // Primitive figures cannot receive a new port here.
	          if (selectedOwner instanceof FigPrimitive) {
	            return;
	          }
	          FloatPoint relativePoint = null;

	          // A null result means the point could not be placed on the owner's edge, and no new
	          // port is created.
	          relativePoint = PortAlgorithm.adjustPort(tempPoint,
	            selectedOwner);
	          if(relativePoint!=null){
	        	  tempPoint= CheckConnectLine.doCheckMove(selectedOwner,tempPoint,zigPoints);
	 	          portFig = new FigConnectPoint(
	 	              drawPanel.getFileProperty().getIdCount(),
	 	              tempPoint,
	 	              applicationProperty.getPortSize(), selectedOwner,
	 	              drawPanel);
		          portFig.setRelativePoint(relativePoint);
		          // When this new port starts the line, the list gets the start point twice: one
		          // fixed node and one rubber-band copy.
		          if(zigPoints.isEmpty()){
	            	zigPoints.add(new FloatPoint(tempPoint));
	            	zigPoints.add(new FloatPoint(tempPoint));
		          }
	          }
	        }
	        // A new port is registered with the port tool and the id index, and recorded as an
	        // undoable action before it is used as an endpoint.
	        if (portFig != null) {
	          portFig.autoSetDirection();
	          FCPTool.addPort(portFig);
	          drawPanel.getManager().getIndexFigs().put(
	            new Long(portFig.getId()), portFig);
	          // 记录动作
	          ActionCreatePort action = new ActionCreatePort(
	              selectedFigs, unselectedFigs, portFig);
	          drawPanel.getManager().getActionManager().addAction(action);
	          if(selectedOwner instanceof FigCircuitry){
	        	  PicTool.setCircuitryNodeName(drawPanel.getBaseFrame(),(FigCircuitry)selectedOwner,portFig);
	          }
  	   	    }
	      }

      // 在连接点创建电力连接线
        if(portFig!=null){
			// No line in progress: this port becomes the source and seeds zigPoints with its
			// centre unless a Ctrl/Shift creation already seeded it.
			if (srcOwnerFig == null && dstOwnerFig == null) {
			    srcOwnerFig = portFig.getOwner();
			    srcPortFig = portFig;
			    beginPt.setPoint(srcPortFig.getLocation());
			    if(zigPoints.isEmpty()){
			      zigPoints.add(new FloatPoint(portFig
			                    .getCenterX(), portFig.getCenterY()));
			      zigPoints.add(new FloatPoint(portFig
			                    .getCenterX(), portFig.getCenterY()));
			    }

			}
			else if (srcOwnerFig != null && dstOwnerFig == null) {
				    // A line is in progress: this port is taken as the destination and checked
				    // before the connector is built.
				    dstOwnerFig = portFig.getOwner();
				    dstPortFig = portFig;

					// 起点与终点不在同一个图形对象上,起点与终点上都必须没有连接线
				  	if(srcPortFig!=null&&dstPortFig!=null){
					  	//起点和终点的ID值不能相同
					  	if(srcOwnerFig.getId() != dstOwnerFig.getId()&&
					  	        srcPortFig.getConnectLine()==null&&dstPortFig.getConnectLine()==null&&
					  	        srcPortFig.getId()!=dstPortFig.getId())
					  	{
					  		// 创建连接线
						    zline = new FigZigLine(
						                            drawPanel.getFileProperty().getIdCount(),
						                            srcPortFig, dstPortFig,
						                            applicationProperty.getCurrentColor(),
						                            applicationProperty.getCurrentLineWidth(),
						                            applicationProperty.getCurrentLineStyle(),
						                            drawPanel);
						    zline.setFreeMoveNode(true);
	                        //只在中间添加点
						    ArrayList resetPoints = zline.getNodePoints();
						    // The connector's own nodes are replaced by copies of zigPoints, so
						    // clearing zigPoints afterwards does not change the line; its last
						    // node is wherever the rubber-band point was.
						    resetPoints.clear();
						    for(int i=0;i<zigPoints.size();i++){
						    	resetPoints.add(new FloatPoint((FloatPoint)zigPoints.get(i)));
						    }
							 //设置线网名称
							 zline.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
							 zline.set_nodeName(zline.get_defaultNodeName());
						    // Reroute runs after the nodes and node names are set.
						    zline.reroute();
						    //让连接点未被选中
						    srcPortFig.setSelected(false);
						    dstPortFig.setSelected(false);
						    //加入到画板的未被选中队列
						    drawPanel.getManager().getUnselectedFigs().add(0,zline);
						    //加入到画连接线队列
                            drawPanel.getManager().getSelectManager().getChangedConnects().add(zline);
						    //创建后连接线总是用默认形状显示
						    zline.setReshape(zline.getDefaultReshape());
						    //加入当前画板
						    curFiglay.addConnector(zline);
					        //记忆创建动作
					        this.rememberCreateAct(this.selectedFigs, this.unselectedFigs, zline.getId());
					        //加入到总的索引中
					        drawPanel.getManager().getLayManager().getIndexFigs().put(
					      		        new Long(zline.getId()), zline);
					        // Besides the layer, the connector is added to the unselected list,
					        // the changed-connects list, the id index and this list, and gets a
					        // create action for undo.
					        drawPanel.getManager().getLayManager().connectLine.add(zline);
                            zline.setDrawPanel(drawPanel);
                            //电路拓扑结构自动设置节点名称
                            if(drawPanel.getManager().getLayManager().getTimeTopMethodMode()){
	                          	drawPanel.getManager().getLayManager().ResetConnectorName();
	                        }
							// Clearing both ports and zigPoints returns the mode to its initial
							// state so the next click starts a new line.
							srcOwnerFig = null;
							dstOwnerFig = null;
							srcPortFig = null;
							dstPortFig = null;
							zigPoints.clear();
					  }
			      }
		   }
       }
       // 取消连接线
	   selectedOwner=null;
	   // Cleared so that a later click cannot reuse this port.
	   portFig=null;
      }
      // 右键单击
      if ((theEvent.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
        // Right click: the source port is deselected and the panel leaves this mode without
        // building a line.
        if(srcPortFig!=null){
  	      srcPortFig.setSelected(false);
  	    }
    	drawPanel.getManager().backToDefaultMode();
    	drawPanel.repaint();
    	return;
      }
      // 重绘状态条
      drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直连接线：请在图形连接点上"+
                "输入连接线起点，创建连接点请按ctrl键。（单击鼠标左键）",1);
      // Redraw and repaint so that selection changes and the new port or line appear.
      drawPanel.getManager().redraw();
      drawPanel.repaint();
  }

  /**
   *<p>鼠标移动事件处理</p>
   *<br>在未按下鼠标键时移动鼠标会引发该事件。
   @param event мышь событие
   */
  public void mouseMoved(MouseEvent event) {
	    // Only while a line is in progress does the cursor move the rubber-band point.
	    if (srcPortFig != null) {
	        endPt.setPoint(event.getX()/applicationProperty.getScreenScale(),
	                event.getY()/applicationProperty.getScreenScale());

         // The cursor point is snapped to the grid first, then aligned to the last fixed node when
         // Ctrl is held.
         drawPanel.getManager().getLayManager().getGridLay().snap(endPt);
	     if(!zigPoints.isEmpty()){
	         endPt.setPoint(getRNpoint((FloatPoint)zigPoints.get(zigPoints.size()-2),endPt,event));
	         // The last entry is updated in place, so paintTempZig draws the final segment to the
	         // cursor.
	         FloatPoint midPoint=(FloatPoint)zigPoints.get(zigPoints.size()-1);
	         //同时修改中间点
	         midPoint.setPoint(endPt);
	      }
	    	drawPanel.repaint();
	    }
  }

  /**
   *<p>鼠标拖动事件处理</p>
   *<br>在鼠标按下并移动时引发该事件。
   @param event мышь событие
   */
  public void mouseDragged(MouseEvent event) {
    // Same tracking as mouseMoved, but only for left-button drags whose point lies inside both the
    // scroll viewport and the panel.
    if ( ( (event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) &&
        drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
        contains(event.getPoint()) && drawPanel.contains(event.getPoint())) {
      if (srcPortFig != null) {
        endPt.setPoint(event.getX()/applicationProperty.getScreenScale(),event.getY()/applicationProperty.getScreenScale());

        drawPanel.getManager().getLayManager().getGridLay().snap(endPt);
        if(!zigPoints.isEmpty()){
	          endPt.setPoint(getRNpoint((FloatPoint)zigPoints.get(zigPoints.size()-2),endPt,event));
	          FloatPoint midPoint=(FloatPoint)zigPoints.get(zigPoints.size()-1);
	          //同时修改中间点
	          midPoint.setPoint(endPt);
	    }
        drawPanel.repaint();
      }
    }
  }

  public void paint(Graphics g) {
    // Works on a copy of the Graphics so the scaling transform does not leak to the caller.
    Graphics2D g2d = (Graphics2D)g.create();
    // The shared transform is reset to a pure scale of the screen scale, so model coordinates are
    // drawn at screen size.
    applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),applicationProperty.getScreenScale());
    g2d.transform(applicationProperty.getAt());
    if (srcPortFig != null) {
//    	画连接线用与图形不同的颜色加以区别
    	paintTempZig(g2d);
     }
   }


   private void paintTempZig(Graphics2D g2d){
	    	// Draws one segment per neighbouring pair of points; with fewer than two points
	    	// nothing is drawn.
	    	for(int i=0;i<zigPoints.size()-1;i++){
	    		 // 备份原先的画笔的设置
	            FloatPoint pt1=(FloatPoint)zigPoints.get(i);
	            FloatPoint pt2=(FloatPoint)zigPoints.get(i+1);
	            Line2D.Double thaLine = new Line2D.Double(pt1.getX(),pt1.getY(),pt2.getX(),pt2.getY());
		        // Line width and dash pattern are taken from the stroke currently set on the
		        // graphics.
		        float save_line_width = ( (BasicStroke) g2d.getStroke()).getLineWidth();
	            float[] dasharray = null;
	            dasharray = ( (BasicStroke) g2d.getStroke()).getDashArray();
		 	    // When a geo map directory is set, the width is divided by the screen scale.
		 	    if(drawPanel.getFileProperty().getGeoMapDir()!=null){
		           	save_line_width/=applicationProperty.getScreenScale();
		 	    }
		        //临时连接线专用颜色
		 	    g2d.setStroke(new BasicStroke(save_line_width,
		                applicationProperty.getStrokeCap(),
		                applicationProperty.getStrokeJoin(),
		                applicationProperty.getStrokeMiterLimit(),
		                dasharray,
		                applicationProperty.getStrokeDashPhase()));
		 	    // Green marks the temporary line so it stands apart from finished figures.
		 	    g2d.setColor(Color.GREEN);
		 	    g2d.draw(thaLine);
	    	}
	    }

  /**
   *<p>遍历图形</p>
   @param currentPoint FloatPoint
   @param fit ListIterator
   @return Fig
   */
  private Fig searchFig(FloatPoint currentPoint, ListIterator fit) {
	  Fig findFig = null;
	  // Returns the first existing figure whose hit box contains the point, or null if the
	  // iterator runs out.
	  while (fit.hasNext()) {
		  Fig fig = (Fig) fit.next();
		  if (fig.getExistFlag() && fig.isSelectOn(currentPoint.getX(), currentPoint.getY(),
                  applicationProperty.getSelectRectangleSize())) {
			  findFig = fig;
			  break;
		  }
	  }
	  return findFig;

  }

  /**
   *<p>遍历连接点</p>
   @param currentPoint FloatPoint
   @param fig Fig
   @return FigConnectPoint
   */
  private FigConnectPoint searchConnectPoint(FloatPoint currentPoint,
                                             Fig fig) {
	  FigConnectPoint connectPoint = null;
	  // A null figure or a figure with no port list gives null.
	  if (fig == null) {
		  return connectPoint;
      }
	  else {
		  ArrayList portAry = FCPTool.getOwneredPortFigs(fig);
	      if (portAry == null) {
	          return connectPoint;
	      }
	      // Iterates through the inherited listIterator field, which is overwritten here.
	      listIterator = portAry.listIterator();
	  }
	  while (listIterator.hasNext()) {
		  FigConnectPoint point = (FigConnectPoint) listIterator.next();
		  if (point.getExistFlag() && point.isSelectOn(currentPoint,
                  applicationProperty.getSelectRectangleSize())) {
			  connectPoint = point;
			  break;
		  }
	  }
	  return connectPoint;
  }

  /**
   *<p>获得边上的图形对象</p>
   @param currentPoint FloatPoint
   @param argFigs ArrayList
   @param mdr float
   @return Fig
   */
  private Fig searchOwnerByEdge(FloatPoint currentPoint, ArrayList argFigs,
                                float mdr) {
	  Fig findFig = null;
	  ListIterator fit = argFigs.listIterator();
	  while (fit.hasNext()) {
		  Fig fig = (Fig) fit.next();
		  // Connection points are skipped, so only figures that can own a port are returned; the
		  // first match in list order wins.
		  if (fig.getExistFlag() && !(fig instanceof FigConnectPoint) &&
	    		  fig.isSelectOn(currentPoint.getX(), currentPoint.getY(), mdr)) {
			  return fig;
	      }
	  }
	  return findFig;
  }

  /**
   // 在自定义图元中找图形
   @param pf FigPrimitive
   @param p1 FloatPoint
   @return Fig
   */
  private Fig seachOwnerInPrimitive(FigPrimitive pf,
                                       FloatPoint p1) {
	  Fig theFig = null;

      // p1 is mapped into the primitive's local frame around its centre: rotated, zoomed, then
      // offset by the centre.
      FloatPoint ctLocation = new FloatPoint(pf.getCenterX(), pf.getCenterY());
      //首先反旋转图元
	  Algorithm.getRotatePoint(ctLocation, p1, pf.getRotateScale());
      //再反缩放图元
      Algorithm.getZoomPoint(ctLocation, p1, pf.getZoomScale());
      // 还原原先的坐标位置
      p1.setPoint(p1.getX() - ctLocation.getX(),
                  p1.getY() - ctLocation.getY());
      // 查找端口
      theFig = searchOwnerByEdge(p1, pf.getFigs(), applicationProperty.getPortSize());
      // On either null return p1 stays in the local frame, since it is changed in place.
      if (theFig == null) {
          return null;
      }
      FloatPoint relativePoint = PortAlgorithm.adjustPort(p1,
              theFig);

      if(relativePoint==null) {
    	  return null;
      }else{
        // Undoes the mapping in reverse order: adds back the centre, then zooms by the reciprocal
        // and rotates by the negated angle.
        p1.setPoint(p1.getX() + ctLocation.getX(),
                    p1.getY() + ctLocation.getY());
        Algorithm.getZoomPoint(ctLocation, p1,1.0f/pf.getZoomScale());
        Algorithm.getRotatePoint(ctLocation, p1, -pf.getRotateScale());
        return theFig;
      }
  }
  
  /**
  * 获得鼠标的直角方向
  * */
  private FloatPoint getRNpoint(FloatPoint lastPoint,FloatPoint curPoint,MouseEvent event){
	  	// Returns a new point; without Ctrl it is just a copy of curPoint.
	  	float startX=lastPoint.getX();
	  	float startY=lastPoint.getY();
	  	
	  	float curX=curPoint.getX();
	  	float curY=curPoint.getY();
	  	
	  	//如果直角控制线，按下ctrl键之后，前后两点的连线只能是水平或者垂直
	  	FloatPoint rpoint=new FloatPoint(curX,curY);
	  	
	  	if(event.isControlDown()){
	  		// The larger offset decides the axis: last (10,10) and cursor (50,20) give (50,10),
	  		// horizontal; equal offsets give a vertical segment.
	  		if(Math.abs(startX-curX)>Math.abs(startY-curY)){
	  			rpoint.setPoint(curX,startY);
	  		}else
	  			rpoint.setPoint(startX,curY);
	  	}
	  	
		return rpoint;
  }
}
