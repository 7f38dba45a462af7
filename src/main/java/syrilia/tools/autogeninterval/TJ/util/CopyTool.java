/*
 * Fits a set of diagram figures into a rectangular frame and tidies the lines between them.
 * getFigsBounds supplies the extent that ajustFigsToBorder uses to center the figures and that
 * ajustFigToScale uses to scale them. adjustSelectedFigs runs those two, in that order, on the
 * panel's selection, and ajustFigToScale ends by straightening connector lines through
 * modifyFigZigLine. The bus-line methods stretch or trim each bus line along its own axis, then
 * shift the attached devices and their text labels, or the attached connector lines, to match.
 */
package syrilia.tools.autogeninterval.TJ.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Map;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

public class CopyTool {
	// 按图元中心相对center的偏移乘以scale移动图元，并设置右下角坐标为dstSize
	public static void ajustTransformerRemoteFigs(Point center, ArrayList<Fig> src, int scale, int dstSize) {
		float srcWidth = 0;
		float srcHeight = 0;
		//*********************调整配电间隔图的位置到图框中间***********************//
		for (int i = 0; i < src.size(); i++) {
			Fig f = src.get(i);
			f.move((f.getLeftTopX() + (f.getRightLowX() - f.getLeftTopX()) / 2 - center.x) * scale,
					(f.getLeftTopY() + (f.getRightLowY() - f.getLeftTopY()) / 2 - center.y) * scale);
			f.setRightLowX(dstSize);
			f.setRightLowY(dstSize);
		}
	}

	/**
	 * Returns minX, minY, maxX and maxY, in that order, from each figure's displayed bounds. An
	 * empty list, or one holding only connectors, returns the starting Float.MAX_VALUE and
	 * Float.MIN_VALUE values unchanged.
	 */
	public static float [] getFigsBounds(ArrayList src) {
		float [] figsBounds = new float[4];
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = Float.MIN_VALUE;
		float maxY = Float.MIN_VALUE;
			for (int i = 0; i < src.size(); i++) {
			Fig f = (Fig)src.get(i);
			if (f instanceof Connector)
				continue;//连线不参与边界计算
			float[] bounds = f.getBoundsDisplayedActually();
 			if (bounds[0] < minX)
				minX = bounds[0];
			if (bounds[1] < minY)
				minY = bounds[1];
			if (bounds[2]  > maxX)
				maxX = bounds[2];
			if (bounds[3]  > maxY)
				maxY = bounds[3];
		}
		figsBounds[0] = minX;
		figsBounds[1] = minY;
		figsBounds[2] = maxX;
		figsBounds[3] = maxY;
		return figsBounds;
	}

	//将接线图图元向量的尺寸调整
	public static void ajustFigToScale(ArrayList src,float frameMeshWidth,float frameMeshHeight,float frameMeshCenterX,float frameMeshCenterY) {
		// The bounds skip connectors, so the scale is fitted to the devices alone, but every
		// figure in the list is zoomed.
		float[] srcBounds = getFigsBounds(src);
		float figWidth = srcBounds[2]-srcBounds[0];
		float figHeight = srcBounds[3]-srcBounds[1];
		//只获取小的缩放比例
		frameMeshWidth = frameMeshWidth*0.95f;
		frameMeshHeight = frameMeshHeight*0.95f;
		float XScale =  frameMeshWidth / figWidth;
		float YScale =  frameMeshHeight / figHeight;
		float maxScale = Math.max(XScale,YScale);
		float minScale = Math.min(XScale,YScale);
		// The scale is capped so that a small diagram in a large frame is not enlarged past the
		// configured maximum.
		if(minScale>=AutoGenIntervalDefines_jk.getMaxPisScale()){
			minScale = AutoGenIntervalDefines_jk.getMaxPisScale();
		}
		
		for (int i = 0; i < src.size(); i++) {
			Fig f = (Fig)src.get(i);
			// Each zoom is about the frame center, not the figures' own center, which is why the
			// caller centers them first.
			if(f instanceof FigZigLine){
				((FigZigLine)f).zoomBetweenPoints(minScale,new FloatPoint(frameMeshCenterX,frameMeshCenterY), 1);
			}else{
				f.zoom(minScale, new FloatPoint(frameMeshCenterX,frameMeshCenterY),1);
			}
			// Observers get "move" after each zoom so that attached lines can follow the figure.
			GeometryObservable obServable=f.getInformer();
			if(obServable!=null){
				obServable.notifyObservers("move");
			}
			
		}
		
		// A first adjust pass runs after every figure has been zoomed, so that reroute in the next
		// pass sees the final positions at both ends of each line.
		for(int i = 0; i < src.size(); i++){
			Fig fig = (Fig) src.get(i);	
			fig.adjust();
		}
		
		for(int i = 0; i < src.size(); i++){
			Fig fig = (Fig) src.get(i);	
			if(fig instanceof FigZigLine){
				((FigZigLine)fig).reroute();
			}
			fig.adjust();
		}
		// The scale is passed on so that any size limit in modifyFigZigLine grows with the zoom.
		modifyFigZigLine(src, minScale);
		
	}

	public static void ajustBusLineToScale(ArrayList src,float frameMeshWidth,float frameMeshHeight,float frameMeshCenterX,float frameMeshCenterY,
			Map<String, String> busLineNumberMap){
		// Each bus line is stretched to the frame size less 200 along its own axis, centered on
		// the frame center. For a frame height of 800 and center Y 500, a vertical bus runs from Y
		// 200 to Y 800.
		float xRadius = frameMeshWidth - 200f;
		for (int i = 0; i < src.size(); i++) {
			Fig f = (Fig)src.get(i);
			if(f instanceof FigBusLine){
				FigBusLine busLine  = (FigBusLine)f;
				// Equal begin and end X marks a vertical bus; any other bus is treated as
				// horizontal.
				if(busLine.getLineBeginX() == busLine.getLineEndX()){
					float yRadius = frameMeshHeight - 200f;
					float busLineBeginY = frameMeshCenterY - yRadius/2;
					float busLineEndY = frameMeshCenterY + yRadius/2;
					busLine.setLineBeginY(busLineBeginY);
					busLine.setLineEndY(busLineEndY);
					busLine.adjust();
					//busLine 对应的文字图元需要一起移动
					String busLineNumber = busLineNumberMap.get(busLine.getId()+"");
					if(busLineNumber!=null){//找到对应的文字图元
						FigTextbox figTextbox = searchFigTextboxbyDispatchNumber(src, busLineNumber);
						if(figTextbox!=null){
							// The label is placed 10 units past the bus's lower end, and only its
							// Y changes.
							figTextbox.move(0, busLine.getLineEndY()+10-figTextbox.getY());
							figTextbox.adjust();
						}
					}
					GeometryObservable obServable=busLine.getInformer();
					if(obServable!=null){//移动相关的导线
						obServable.notifyObservers("move");
					}
					ArrayList<FigConnectPoint> connectPoints  = busLine.getValidConnectPoints();
					for(FigConnectPoint point:connectPoints){
						if(point==null)continue;
						// Each valid port is assumed to carry a Connector; the device at the far
						// end is whichever owner is not this bus.
						Connector connectLine = (Connector)point.getConnectLine();
						Fig anotherFig = null;
						if(busLine==connectLine.getSrcOwner()){
							anotherFig= connectLine.getDstOwner();
						}else{
							anotherFig= connectLine.getSrcOwner();
						}
						// The device moves only along the bus axis until its center lines up with
						// the port's Y. Its label moves by the same delta so that the two stay
						// together.
						float deltaY = point.getY()-anotherFig.getCenterY();
						anotherFig.move(0, deltaY);//移动线路连接端口对应的另一个设备
						anotherFig.adjust();
						//设备对应的文字图元需要一起移动
						String anotherFigNumber = busLineNumberMap.get(anotherFig.getId()+"");
						if(anotherFigNumber!=null){//找到对应的文字图元
							FigTextbox figTextbox = searchFigTextboxbyDispatchNumber(src, anotherFigNumber);
							if(figTextbox!=null){
								figTextbox.move(0, deltaY);
								figTextbox.adjust();
							}
						}
					}
				}else{
					float busLineBeginX = frameMeshCenterX - xRadius/2;
					float busLineEndX = frameMeshCenterX + xRadius/2;
					busLine.setLineBeginX(busLineBeginX);
					busLine.setLineEndX(busLineEndX);
					busLine.adjust();
					//busLine 对应的文字图元需要一起移动
					String busLineNumber = busLineNumberMap.get(busLine.getId()+"");
					if(busLineNumber!=null){//找到对应的文字图元
						FigTextbox figTextbox = searchFigTextboxbyDispatchNumber(src, busLineNumber);
						if(figTextbox!=null){
							// Horizontal case: the label is placed 10 units past the right end of
							// the bus, and only its X changes.
							figTextbox.move(busLine.getLineEndX()+10-figTextbox.getX(),0);
							figTextbox.adjust();
						}
					}
					GeometryObservable obServable=busLine.getInformer();
					if(obServable!=null){//移动相关的导线
						obServable.notifyObservers("move");
					}
					ArrayList<FigConnectPoint> connectPoints  = busLine.getValidConnectPoints();
					for(FigConnectPoint point:connectPoints){
						if(point==null)continue;
						Connector connectLine = (Connector)point.getConnectLine();
						Fig anotherFig = null;
						if(busLine==connectLine.getSrcOwner()){
							anotherFig= connectLine.getDstOwner();
						}else{
							anotherFig= connectLine.getSrcOwner();
						}
						// The same alignment as the vertical case, done on X, so that each
						// attached device sits across from its port.
						float deltaX = point.getX()-anotherFig.getCenterX();
						anotherFig.move(deltaX, 0);//移动线路连接端口对应的另一个设备
						anotherFig.adjust();
						//设备对应的文字图元需要一起移动
						String anotherFigNumber = busLineNumberMap.get(anotherFig.getId()+"");
						if(anotherFigNumber!=null){//找到对应的文字图元
							FigTextbox figTextbox = searchFigTextboxbyDispatchNumber(src, anotherFigNumber);
							if(figTextbox!=null){
								figTextbox.move(deltaX,0);
								figTextbox.adjust();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 将整个图元向量移动到边框中心
	 * @param src
	 * @param frameMeshCenterX
	 * @param frameMeshCenterY
	 */
	public static void ajustFigsToBorder(ArrayList src,float frameMeshCenterX,float frameMeshCenterY){
		// Translates every figure, connectors included, by the gap between the device bounds'
		// center and the frame center. Bounds from 0 to 200 and a frame center of 500 move
		// everything by 400.
		float[]boundsFig = getFigsBounds(src);
		float figsC_X = (boundsFig[0]+boundsFig[2])/2;
		float figsC_Y = (boundsFig[1]+boundsFig[3])/2;
		float dX = figsC_X-frameMeshCenterX;
		float dY = figsC_Y-frameMeshCenterY;
		
		for(int i = 0; i < src.size(); i++){
			Fig fig = (Fig) src.get(i);	
			fig.move(-dX,-dY);
		}
	}

	/**
	 * 限定导线的长度长度，重新设置导线起始点的坐标，不能出现一根导线贯穿整张图的现象
	 * @param src
	 * @param LimitedLength
	 */
	public static void limitBusLineLength(ArrayList src,int LimitedLength){
		int count = 0;
		for(int i=0;i<src.size();i++){
			Fig fig = (Fig) src.get(i);
			if(fig instanceof FigBusLine){
				count++;
				FigBusLine f = (FigBusLine)fig;
				if(f.getLineWidth()>3){
					System.err.println("bus");
				}
				// A vertical bus is trimmed along Y and a horizontal one along X.
				if(f.getLineBeginX() == f.getLineEndX()){
					ArrayList<FigConnectPoint> points = f.getValidConnectPoints();
					if(points.size()>0){
						// Only the first valid port is used. The bus is re-centered on the port at
						// the other end of that port's connector, with LimitedLength on each side:
						// a far port at Y 300 with a limit of 50 gives Y 250 to 350.
						FigConnectPoint pT = points.get(0);
						Connector c = (Connector)pT.getConnectLine();
						Fig anotherFig = null;
						if(f==c.getSrcOwner()){
							anotherFig = c.getDstOwner();
						}else{
							anotherFig = c.getSrcOwner();
						}
						FigConnectPoint crossFigP = null;
						if(c.getDstPort()==pT){
							crossFigP = c.getSrcPort();
						}else{
							crossFigP = c.getDstPort();
						}
						f.setLineBeginY(crossFigP.getCenterY()-LimitedLength);
						f.setLineEndY(crossFigP.getCenterY()+LimitedLength);
					}else{
						// With no valid ports, only the end is moved to the center, which halves
						// the bus from that end.
						f.setLineEndY(f.getCenterY());
					}
				}else{
					ArrayList<FigConnectPoint> points = f.getValidConnectPoints();
					if(points.size()>0){
						FigConnectPoint pT = points.get(0);
						Connector c = (Connector)pT.getConnectLine();
						Fig anotherFig = null;
						if(f==c.getSrcOwner()){
							anotherFig = c.getDstOwner();
						}else{
							anotherFig = c.getSrcOwner();
						}
						FigConnectPoint crossFigP = null;
						if(c.getDstPort()==pT){
							crossFigP = c.getSrcPort();
						}else{
							crossFigP = c.getDstPort();
						}
						f.setLineBeginX(crossFigP.getCenterX()-LimitedLength);
						f.setLineEndX(crossFigP.getCenterX()+LimitedLength);
					}else{
						f.setLineEndX(f.getCenterX());
					}
				}
				f.adjust();
				//设置新的端口坐标
				ArrayList<FigConnectPoint> updatePoints = f.getConnectPointsArrayList();
				for(FigConnectPoint newpoint:updatePoints){
					if(newpoint==null)continue;
					//更新自身连接端口图元
					newpoint.setRelativePoint(PortAlgorithm.adjustPort(
							new FloatPoint(newpoint.getCenterX(),newpoint.getCenterY()), newpoint.getOwner()));
				}

			}
		}
	}

	/**
	 * 将图元向量中的折线调整为水平或垂直的直线
	 * @param src
	 * @param minScale
	 */
	public 	static void modifyFigZigLine(ArrayList src,float minScale){
		// Works only on FigZigLine entries and mutates the point objects returned by getBeginPoint
		// and getEndPoint.
		float threSholdMin = 3 * minScale;
		for (int i = 0; i < src.size(); i++) {
			if(!(src.get(i) instanceof FigZigLine)){
				continue;
			}
			FigZigLine curFig = (FigZigLine)src.get(i);
			ArrayList nodePoints = curFig.getNodePoints();
			// A two-node line that runs more vertically than horizontally has its end X set to the
			// begin X. From (10,0) to (14,100), dx 4 < dy 100, so the end becomes (10,100). Lines
			// that lean horizontal are left as they are.
			if(nodePoints.size() == 2){//只有始点和终点的折线，需要设置为直线并且水平或者垂直
				FloatPoint beginPoint = curFig.getBeginPoint();
				FloatPoint endPoint = curFig.getEndPoint();
				float deltaX = Math.abs(beginPoint.getX()-endPoint.getX());
				float deltaY = Math.abs(beginPoint.getY()-endPoint.getY());
				if(deltaX<deltaY){//纵向延伸的直线
					endPoint.setX(beginPoint.getX());
				}
			}
			
			// A line with bends that touches a bus line at either end is cut down to its two end
			// points, then squared up with the same vertical test.
			if(nodePoints.size()>2){
				FloatPoint beginPoint = curFig.getBeginPoint();
				FloatPoint endPoint = curFig.getEndPoint();
				Fig srcOwner = curFig.getDstOwner();
				Fig dstOwner = curFig.getSrcOwner();
				//判断是不是母线上的连线，如果是，重新设置为直线
				if((srcOwner instanceof FigBusLine) ||
						dstOwner instanceof FigBusLine){
					nodePoints.clear();
					nodePoints.add(beginPoint);
					nodePoints.add(endPoint);
					curFig.setNodePoints(nodePoints);
					
					//重新判断是否是直线
					beginPoint = curFig.getBeginPoint();
					endPoint = curFig.getEndPoint();
					float deltaX = Math.abs(beginPoint.getX()-endPoint.getX());
					float deltaY = Math.abs(beginPoint.getY()-endPoint.getY());
					if(deltaX<deltaY){//纵向延伸的直线
						endPoint.setX(beginPoint.getX());
					}
					
				}
			}
		}
		
	}


	
   public static void adjustSelectedFigs(DrawPanel dp){
		FigRectangle ractangle = null;
		// Nothing is done when the selection is empty.
		ArrayList selectedfigs = dp.getManager().getSelectedFigs();
		if(selectedfigs.size()==0)return;
        //找到整个图框
		ArrayList listFig = dp.getManager().getAllFigs();
		// The frame is the figure whose relationship hash has the key 间隔图模板属性 with the value
		// 间隔图边界. If several match, the last one in the list wins, and the cast assumes it is a
		// FigRectangle.
		for (int i = 0; i < listFig.size(); i++) {
			Fig f = (Fig) listFig.get(i);
			if (f.getFigsRelationship() == null)
				continue;
			Object tempObject = f.getFigsRelationship().getRelationHash().get("间隔图模板属性");
			if (tempObject == null || !(tempObject.toString().equals("间隔图边界")))
				continue;
			ractangle = (FigRectangle) f;
		}
		// Without a frame, the selection is left untouched.
		if(ractangle == null)return;
		float frameMeshWidth = ractangle.getRightLowX()-ractangle.getLeftTopX();
		float frameMeshHeight = ractangle.getRightLowY()-ractangle.getLeftTopY();
		float frameMeshCenterX = ractangle.getLeftTopX()+frameMeshWidth/2;
		float frameMeshCenterY = ractangle.getLeftTopY()+frameMeshHeight/2;
		//调整图元向量的位置
		ajustFigsToBorder(selectedfigs,frameMeshCenterX,frameMeshCenterY);
		//调整图元尺寸
		ajustFigToScale(selectedfigs, frameMeshWidth, frameMeshHeight, frameMeshCenterX, frameMeshCenterY);
	}
   
	/**
	 * 限定导线的长度长度，重新设置导线起始点的坐标，不能出现一根导线贯穿整张图的现象
	 * 根据导线上最高和最低图元，去重新设置导线起始点的坐标
	 * @param src
	 * @param LimitedLength  导线在middle上下的偏移量
	 * 
	 */
	public static void limitBusLineLengthWithDis(ArrayList src,int LimitedLength){
		int count = 0;
		for(int i=0;i<src.size();i++){
			Fig fig = (Fig) src.get(i);
			if(fig instanceof FigBusLine){
				count++;
				FigBusLine f = (FigBusLine)fig;
				if(f.getLineWidth()>3){
					System.err.println("bus");
				}
				if(f.getLineBeginX() == f.getLineEndX()){
					ArrayList<FigConnectPoint> points = f.getValidConnectPoints();
					// Unlike limitBusLineLength, every valid port is checked, and the bus spans
					// from the lowest to the highest far-end port, plus LimitedLength past each
					// end. Far ports at Y 200, 350 and 300 with a limit of 40 give Y 160 to 390.
					if(points.size()>0){
						float maxCrossFigY = Float.MIN_VALUE;
						float minCrossFigY = Float.MAX_VALUE;
						for(int j=0;j<points.size();j++){
							FigConnectPoint pT = points.get(j);
							Connector c = (Connector)pT.getConnectLine();
							Fig anotherFig = null;
							if(f==c.getSrcOwner()){
								anotherFig = c.getDstOwner();
							}else{
								anotherFig = c.getSrcOwner();
							}
							FigConnectPoint crossFigP = null;
							if(c.getDstPort()==pT){
								crossFigP = c.getSrcPort();
							}else{
								crossFigP = c.getDstPort();
							}
							//获得最大值和最小值坐标
							if(crossFigP.getCenterY()>maxCrossFigY){
								maxCrossFigY = crossFigP.getCenterY();
							}
							if(crossFigP.getCenterY()<minCrossFigY){
								minCrossFigY = crossFigP.getCenterY();
							}
						}
						f.setLineBeginY(minCrossFigY-LimitedLength);
						f.setLineEndY(maxCrossFigY+LimitedLength);
					}else{
						// With no valid ports, the end collapses to the center, the same as in
						// limitBusLineLength.
						f.setLineEndY(f.getCenterY());
					}
				}else{
					ArrayList<FigConnectPoint> points = f.getValidConnectPoints();
					if(points.size()>0){
						float maxCrossFigX = Float.MIN_VALUE;
						float minCrossFigX = Float.MAX_VALUE;
						for(int j=0;j<points.size();j++){
							FigConnectPoint pT = points.get(j);
							Connector c = (Connector)pT.getConnectLine();
							Fig anotherFig = null;
							if(f==c.getSrcOwner()){
								anotherFig = c.getDstOwner();
							}else{
								anotherFig = c.getSrcOwner();
							}
							FigConnectPoint crossFigP = null;
							if(c.getDstPort()==pT){
								crossFigP = c.getSrcPort();
							}else{
								crossFigP = c.getDstPort();
							}
							//获得最大值和最小值坐标
							if(crossFigP.getCenterX()>maxCrossFigX){
								maxCrossFigX = crossFigP.getCenterX();
							}
							if(crossFigP.getCenterX()<minCrossFigX){
								minCrossFigX = crossFigP.getCenterX();
							}
						}
						f.setLineBeginX(minCrossFigX-LimitedLength);
						f.setLineEndX(maxCrossFigX+LimitedLength);
					}else{
						f.setLineEndX(f.getCenterX());
					}
				}
				f.adjust();
				//设置新的端口坐标
				ArrayList<FigConnectPoint> updatePoints = f.getConnectPointsArrayList();
				for(FigConnectPoint newpoint:updatePoints){
					if(newpoint==null)continue;
					//更新自身连接端口图元
					newpoint.setRelativePoint(PortAlgorithm.adjustPort(
							new FloatPoint(newpoint.getCenterX(),newpoint.getCenterY()), newpoint.getOwner()));
				}

			}
		}
	}

	/**
	 * 重新调整母线边框下的折线，使与母线平行
	 * 
	 * @param allfigs
	 *            所有的图元
	 * @param ractangle 作为范围边界的矩形
	 */
	public static void ajustAllFigLineParallel(ArrayList allfigs,
			FigRectangle ractangle) {
		int count = 0;
		ArrayList tempList = null;
		for (int i = 0; i < allfigs.size(); i++) {
			Fig figTemp = (Fig) allfigs.get(i);
			if(figTemp instanceof FigBusLine){//如果找到母线。
				// The allowed range is the rectangle's extent along the bus axis. Y is used for a
				// vertical bus, X for a horizontal one.
				int direct = 0;  //0为纵向，1为横向
				FigBusLine f = (FigBusLine) figTemp;
				float scaleMin = -0;
				float scaleMax = Float.MAX_VALUE;
				if (f.getLineBeginX() == f.getLineEndX()) {// 纵向划线
					direct = 0;
					scaleMin = ractangle.getLeftTopY();
					scaleMax = ractangle.getRightLowY();
				} else { // 横向划线
					direct = 1;
					scaleMin = ractangle
							.getLeftTopX();
					scaleMax = ractangle.getRightLowX();
				}
				//取所有与母线上挂的设备,由于是平行的线路，可以只取有一侧的
				ArrayList<FigConnectPoint> ports = f.getConnectPointsArrayList();
				for(FigConnectPoint p:ports){
					if(p==null)continue;
					 Fig anotherFig = p.getConnectLine();
					 if(anotherFig instanceof FigZigLine){//找到连线
						 FigZigLine line=((FigZigLine)anotherFig);
						 //重新设置端点,如果起时点在范围，就把起点的坐标赋给终点
						if (direct == 0) {// 纵向线
							FloatPoint beginPoint = line
							.getBeginPoint();
							FloatPoint endPoint = line
							.getEndPoint();
							//只有一端在范围内，就把在范围内的点的y坐标赋给另一点的y坐标
							if (coordInSacle(beginPoint.getY(), scaleMin,
									scaleMax) && !coordInSacle(endPoint.getY(), scaleMin, scaleMax)) {
									//始点在范围内,终点不在范围内
							endPoint.setY(beginPoint.getY());
									// The line's center Y is moved to the shared Y so that it
									// stays on the line.
									line.setCenterY(beginPoint.getY());
							} else if (coordInSacle(endPoint.getY(), scaleMin,
											scaleMax) && !coordInSacle(beginPoint.getY(), scaleMin, scaleMax)) {
										//终点在范围内
										beginPoint.setY(endPoint.getY());
										line.setCenterY(endPoint.getY());
							} else {
							beginPoint.setY(endPoint.getY());
									line.setCenterY(beginPoint.getY());
							line.adjust();
							}

						} else {// 横向线
							FloatPoint beginPoint = line
							.getBeginPoint();
							FloatPoint endPoint = line
							.getEndPoint();
							// 只有一端在范围内，就把在范围内的点的x坐标赋给另一点的x坐标
							if (coordInSacle(beginPoint.getX(), scaleMin,
									scaleMax) && !coordInSacle(endPoint.getX(), scaleMin, scaleMax)) {
									// 始点在范围内,终点不在范围内
							endPoint.setX(beginPoint.getX());
									line.setCenterX(beginPoint.getX());
								} else if (coordInSacle(endPoint.getX(), scaleMin,
											scaleMax) && !coordInSacle(beginPoint.getX(), scaleMin, scaleMax)) {
												// 终点在范围内
										beginPoint.setX(endPoint.getX());
										line.setCenterX(endPoint.getX());
								} else {
							beginPoint.setX(endPoint.getX());
							line.setCenterX(beginPoint.getX());
								}
							// Prints the line's horizontal extent before and after adjust to
							// standard output.
							System.out.println("调整前：" + ((Fig)line).getLeftTopX() + ","
									+ ((Fig)line).getRightLowX());
							line.adjust();
									System.out.println("调整后：" + ((Fig)line).getLeftTopX() + ","
									+ ((Fig)line).getRightLowX());
						}
					 }
				}
			}
		}
	}
	
	/**
	 * The test is strict, so points on the boundary count as outside. With min 0 and max 100, 0
	 * and 100 give false and 50 gives true.
	 */
	public static boolean coordInSacle(float coord,float min,float max){
		if(coord > min && coord < max){
			return true;
		}
		return false;
	}

	/**
	 * Returns the first text box whose text equals dispatchNumber, or null if there is none.
	 * dispatchNumber must not be null, since equals is called on it.
	 */
	public static FigTextbox searchFigTextboxbyDispatchNumber(ArrayList src,String dispatchNumber){
		for(int i=0;i<src.size();i++){
			Fig f = (Fig)src.get(i);
			if(f instanceof FigTextbox){
				FigTextbox textBox = (FigTextbox)f;
				if(dispatchNumber.equals(textBox.getTextString())){
					return textBox;
				}
			}
		}
		return null;
	}

}
