/*
 * Nudges diagram figures so the lines between them run straight. A figure is moved along one axis,
 * and only when the line is at most obliqueDis off straight. checkIconsLocation runs the icon,
 * bus-line, zig-line and link-oval passes twice, clearing the two static id sets before each
 * round. The bus pass walks connect points forwards and then backwards, recursing through
 * getConnectLineInfoByPoint and transactConnectPointInfo across chained lines and their owners.
 * Moved figures tell observers through their informer with "move". Bay edit mode adds extra
 * checks, and the result returned comes from checkBayConnect. Because the sets are static and
 * shared, one call must finish before another starts.
 */
package syrilia.tools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Observable;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLinkOval;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.BaseFrame;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

public class CheckIconLocationTool {
	
	/**
	 * Ids of figures shifted in the current round; checkIconAndConnectLineLocation and
	 * moveFigByPoint skip any figure already in it.
	 */
	public static HashSet<Long> moveFigId = null;
	/**
	 * Ids of lines and zig-line owners already visited by the bus traversal;
	 * getConnectLineInfoByPoint stops at any id found here, which is what ends the recursion when
	 * lines form a loop.
	 */
	public static HashSet<Long> moveConnectLine = null;
	
	/**
	 * 最大斜线距离
	 */
	public static float obliqueDis = 10f;
	
	/*强制校正Icon和连接线位置*/
	public static boolean checkIconsLocation(ArrayList<Fig> allFigs,BaseFrame frame) {
		
		// Fresh sets per call, so nothing recorded by an earlier call blocks this one.
		moveFigId = new HashSet<Long>();
		moveConnectLine = new HashSet<Long>();
		/*先查图元--connectLine*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigIcon) {
				// Only icons with exactly two attached connect points are changed; others fall
				// through untouched.
				checkIconAndConnectLineLocation((FigIcon) fig);
			}
		}
		
		
		/*匹配总线连接点*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigBusLine) {
				// true walks each bus's connect points from first to last; the second round passes
				// false and walks them in reverse.
				checkIconFromBusLocation((FigBusLine) fig,true);
			}
		}
		
		for(Fig fig : allFigs) {
			// Diagnostic output only: it prints each figure that the first two passes neither
			// moved nor visited, and changes nothing.
			if(moveFigId.contains(fig.getId()) || moveConnectLine.contains(fig.getId())) {
				continue;
			}else {
				if(fig instanceof FigZigLine) {
					FigZigLine zigLine = (FigZigLine)fig;
					System.out.println(zigLine + "-----------" + zigLine.getCenterPoint() + "-----------" + zigLine.getNodePoints());
				}else {
					System.out.println(fig + "-----------" + fig.getCenterPoint());
				}
			}
		}
				
	    /*后查图元--ZigLine*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigZigLine) {
				// Straightens the inner nodes of zig lines with three or more nodes by editing
				// their points in place.
				checkZigLineLocation((FigZigLine)fig);
				
			}
		}
		
		for(Fig fig : allFigs) {
			if(fig instanceof FigLinkOval) {
				// Link ovals go last in the round, so their far-end owners are aligned against
				// nodes already straightened above.
				checkIconByLinkOvalLocation((FigLinkOval)fig);
			}
		}
		
		/*强制约束，匹配2次*/
		//对所有的Icon进行校验
		moveFigId = new HashSet<Long>();
		// Clearing both sets again lets figures moved in the first round be adjusted once more
		// against the new positions.
		moveConnectLine = new HashSet<Long>();
		/*先查图元--connectLine*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigIcon) {
				checkIconAndConnectLineLocation((FigIcon) fig);
			}
		}
		
		/*匹配总线连接点*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigBusLine) {
				checkIconFromBusLocation((FigBusLine) fig,false);
			}
		}
				
	    /*后查图元--ZigLine*/
		for(Fig fig : allFigs) {
			if(fig instanceof FigZigLine) {
				checkZigLineLocation((FigZigLine)fig);
				
			}
		}
		
		for(Fig fig : allFigs) {
			if(fig instanceof FigLinkOval) {
				checkIconByLinkOvalLocation((FigLinkOval)fig);
			}
		}
		
		// Both extra checks run only in bay edit mode; each redraws and repaints the panel once
		// for every figure in the list.
		if(frame.getDrawPanel().isBayEditMode()) {
			checkZigLineNodeTwo(allFigs,frame);
		}
		
		if(frame.getDrawPanel().isBayEditMode()) {
			checkZigLineNodeThree(allFigs,frame);
		}
		
		// Only moves made by checkBayConnect count toward the result; the earlier passes never set
		// it, so a drawing fixed only by them returns false.
		return checkBayConnect(allFigs,frame);
	}
	
	/**
	 * For each connect line touching a bay bus figure, the other owner is shifted along the line's
	 * minor axis onto the bay bus figure's end. There is no obliqueDis limit here. Example: begin (0,3), end
	 * (40,0) gives |40| > |−3|, so the source owner moves by (0,−3). Lines with an unattached end
	 * are skipped, and dstOwner is checked first.
	 */
	public static boolean checkBayConnect(ArrayList<Fig> figs, BaseFrame frame) {
		boolean changeStatus = false;
		for(Fig fig : figs) {
			if(fig instanceof FigConnectLine) {
				Fig srcOwner = ((FigConnectLine) fig).getSrcOwner();
				Fig dstOwner = ((FigConnectLine) fig).getDstOwner();
				if(srcOwner == null || dstOwner == null) continue;
				if(dstOwner.isBayBubFig()) {
					if(Math.abs(((FigConnectLine)fig).getLineEndX() - ((FigConnectLine)fig).getLineBeginX()) > Math.abs(((FigConnectLine)fig).getLineEndY() - ((FigConnectLine)fig).getLineBeginY())){
						float dx = 0;
						float dy = ((FigConnectLine)fig).getLineEndY() - ((FigConnectLine)fig).getLineBeginY();
						srcOwner.move(dx,dy);
						GeometryObservable iSrcOwner = srcOwner.getInformer();
						if(iSrcOwner != null) {
							iSrcOwner.notifyObservers("move");
						}
						moveTextBox(srcOwner,dx,dy,frame);
						// A line that is already straight gives a zero offset and leaves
						// changeStatus unset.
						if(dx != 0 || dy != 0) changeStatus = true;
					}else {
						float dx = ((FigConnectLine)fig).getLineEndX() - ((FigConnectLine)fig).getLineBeginX();
						float dy = 0;
						srcOwner.move(dx,dy);
						GeometryObservable iSrcOwner = srcOwner.getInformer();
						if(iSrcOwner != null) {
							iSrcOwner.notifyObservers("move");
						}
						moveTextBox(srcOwner,dx,dy,frame);
						if(dx != 0 || dy != 0) changeStatus = true;
					}
					
				}else if(srcOwner.isBayBubFig()) {
					if(Math.abs(((FigConnectLine)fig).getLineEndX() - ((FigConnectLine)fig).getLineBeginX()) > Math.abs(((FigConnectLine)fig).getLineEndY() - ((FigConnectLine)fig).getLineBeginY())) {
						float dx = 0;
						// The sign is the reverse of the branch above because here the destination
						// end moves toward the begin point; begin (0,3) and end (40,0) give dy =
						// 3.
						float dy = ((FigConnectLine)fig).getLineBeginY() - ((FigConnectLine)fig).getLineEndY();
						dstOwner.move(dx, dy);
						GeometryObservable idstOwner = dstOwner.getInformer();
						if(idstOwner != null) {
							idstOwner.notifyObservers("move");
						}
						moveTextBox(dstOwner,dx,dy,frame);
						if(dx != 0 || dy != 0) changeStatus = true;
					}else {
						float dx = ((FigConnectLine)fig).getLineBeginX() - ((FigConnectLine)fig).getLineEndX();
						float dy = 0;
						dstOwner.move(dx, dy);
						GeometryObservable idstOwner = dstOwner.getInformer();
						if(idstOwner != null) {
							idstOwner.notifyObservers("move");
						}
						moveTextBox(dstOwner,dx,dy,frame);
						if(dx != 0 || dy != 0) changeStatus = true;
					}
				}
			}
		}
		
		return changeStatus;
	}
	
	
	/**
	 * Moves text boxes attached to moveFig by the same offset. They are matched on the figure
	 * name, or on the id written as a decimal string when the name is null. Boxes that are in the
	 * current selection are skipped.
	 */
	public static void moveTextBox(Fig moveFig, float dx, float dy, BaseFrame frame) {
		ArrayList<Fig> findTextBoxByPid = null;
		if(moveFig.getFigName() == null) {
			findTextBoxByPid = findTextBoxByPid(((Long)moveFig.getId()).toString(),frame);
		}else {
			findTextBoxByPid = findTextBoxByPid(moveFig.getFigName().toString(),frame);
		}
		if(findTextBoxByPid != null && findTextBoxByPid.size() > 0) {
			for(int i = 0; i < findTextBoxByPid.size(); i++) {
				if(!frame.getDrawPanel().getManager().getSelectedFigs().contains(findTextBoxByPid.get(i))) {
					if(moveFig instanceof FigBusLine) {
						/*handle 11: text box stays; handle 12: text box moves twice the distance*/
						if(moveFig.getWhichHandleSelected() != 11) {
							if(moveFig.getWhichHandleSelected() == 12) {
								findTextBoxByPid.get(i).move(dx*2, dy*2);
							}else {
								findTextBoxByPid.get(i).move(dx, dy);
							}
						}
					}else {
						findTextBoxByPid.get(i).move(dx, dy);
					}
					// Every unselected box sends "move", even a bus-line box that handle 11 left
					// in place.
					Observable informer = findTextBoxByPid.get(i).getInformer();
					if(informer != null) {
						informer.notifyObservers("move");
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Scans every figure held by the panel's manager, not the list passed to checkIconsLocation. A
	 * box matches when its parent id has an '@' and the text before the first '@' equals pid;
	 * parent id "17@a" matches pid "17", and a parent id with no '@' never matches.
	 */
	public static ArrayList<Fig> findTextBoxByPid(String pid, BaseFrame frame) {
		ArrayList<Fig> allFigs = frame.getDrawPanel().getManager().getAllFigs();
		ArrayList<Fig> textBoxs = new ArrayList<Fig>();
		for(Fig fig : allFigs) {
			if((fig instanceof FigDTextbox) && ((FigDTextbox)fig).getParentId() != null && ((FigDTextbox)fig).getParentId().contains("@") && pid.equals(((FigDTextbox)fig).getParentId().substring(0, ((FigDTextbox)fig).getParentId().indexOf("@")))) {
				textBoxs.add(fig);
			}else if((fig instanceof FigTextbox) && ((FigTextbox)fig).getParentId() != null && ((FigTextbox)fig).getParentId().contains("@") && pid.equals(((FigTextbox)fig).getParentId().substring(0, ((FigTextbox)fig).getParentId().indexOf("@")))){
				textBoxs.add(fig);
			}
		}
		return textBoxs;
	}
	
	/*校验2个结点的zigLine*/
	private static void checkZigLineNodeTwo(ArrayList<Fig> allFigs,BaseFrame frame) {
		// For two-node zig lines and for connect lines, a line that is mostly horizontal with a
		// vertical gap of at most obliqueDis, or mostly vertical with a small horizontal gap, has
		// one owner moved so both ends line up.
		for(Fig fig : allFigs) {
			if(fig instanceof FigZigLine) {
				FigZigLine zigLine = (FigZigLine)fig;
				/*zigLine只有2个节点*/
				ArrayList<FloatPoint> nodePoints = null;
				nodePoints = zigLine.getNodePoints();
				if(nodePoints != null && nodePoints.size() == 2) {
					FloatPoint srcPoint = nodePoints.get(0);
					FloatPoint dstPoint = nodePoints.get(1);
					/*斜线转写--2点*/
					float dx = 0;
					float dy = 0;
					// Example: src (0,0), dst (50,4) is mostly horizontal; dy = -4, so the
					// destination owner moves by (0,-4) to y = 0.
					if(Math.abs(srcPoint.getX() - dstPoint.getX()) > Math.abs(srcPoint.getY() - dstPoint.getY())) {
						dy = srcPoint.getY() - dstPoint.getY();
						if(Math.abs(dy) <= obliqueDis ) {
							// The destination owner is preferred; the source owner moves, by the
							// opposite sign, only when the destination owner is null or is itself
							// a zig line.
							if(zigLine.getDstOwner() != null && !(zigLine.getDstOwner() instanceof FigZigLine)) {
								zigLine.getDstOwner().move(0, dy);
							}else if(zigLine.getSrcOwner() != null && !(zigLine.getSrcOwner() instanceof FigZigLine)) {
								zigLine.getSrcOwner().move(0, -dy);
							}
						}
					
					}else {
						dx = srcPoint.getX() - dstPoint.getX();
						if(Math.abs(dx) <= obliqueDis  ) {
							if(zigLine.getDstOwner() != null && !(zigLine.getDstOwner() instanceof FigZigLine)) {
								zigLine.getDstOwner().move(dx, 0);
							}else if(zigLine.getSrcOwner() != null && !(zigLine.getSrcOwner() instanceof FigZigLine)) {
								zigLine.getSrcOwner().move(-dx, 0);
							}
						}
					} 
				}
			}else if(fig instanceof FigConnectLine) {
				FigConnectLine zigLine = (FigConnectLine)fig;
				FloatPoint srcPoint = new FloatPoint(zigLine.getLineBeginX(),zigLine.getLineBeginY());
				FloatPoint dstPoint = new FloatPoint(zigLine.getLineEndX(),zigLine.getLineEndY());
				/*斜线转写--2点*/
				float dx = 0;
				float dy = 0;
				if(Math.abs(srcPoint.getX() - dstPoint.getX()) > Math.abs(srcPoint.getY() - dstPoint.getY())) {
					dy = srcPoint.getY() - dstPoint.getY();
					if(Math.abs(dy) <= obliqueDis ) {
						if(zigLine.getDstOwner() != null) {
							zigLine.getDstOwner().move(0, dy);
						}
					}
				
				}else {
					dx = srcPoint.getX() - dstPoint.getX();
					if(Math.abs(dx) <= obliqueDis  ) {
						if(zigLine.getDstOwner() != null ) {
							zigLine.getDstOwner().move(dx, 0);
						}
					}
				} 
			}
			
			// Runs after every figure, not once after the loop, so a long list repaints many
			// times.
			frame.getDrawPanel().getManager().getRedrawManager().redraw();
			frame.getDrawPanel().repaint();
		}
	}
	
	/*校验3个结点的zigLine*/
	private static void checkZigLineNodeThree(ArrayList<Fig> allFigs,BaseFrame frame) {
		// Looks at three-node zig lines and picks the first vertical segment as an up/under pair,
		// then redraws per figure as in the two-node check.
		for(Fig fig : allFigs) {
			if(fig instanceof FigZigLine) {
				ArrayList<FloatPoint> nodePoints = null;
				nodePoints = ((FigZigLine) fig).getNodePoints();
				if(nodePoints != null && nodePoints.size() == 3) {
					
					FloatPoint one = nodePoints.get(0);
					FloatPoint two = nodePoints.get(1);
					FloatPoint three = nodePoints.get(2);
					FloatPoint up = null;
					FloatPoint under = null;
					
					// A segment counts as vertical when its two x values differ by less than 0.5;
					// the first segment is tried before the second.
					if(Math.abs(two.getX() - one.getX()) < 0.5) {
						up = one;
						under = two;
					}else if(Math.abs(three.getX() - two.getX()) < 0.5 ) {
						up = two;
						under = three;
					}
				}
			}
			
			frame.getDrawPanel().getManager().getRedrawManager().redraw();
			frame.getDrawPanel().repaint();
		}
	}
	
	private static void bunchMoveOnePoint() {
		
	}

	/**
	 * 总线对Icon的校验
	 * @param figBusLine
	 * @param start true--正向遍历，false--反向遍历
	 */
	private static void checkIconFromBusLocation(FigBusLine figBusLine,boolean start) {
		FigConnectPoint source = null;
		FigConnectPoint target = null;
		ArrayList<FloatPoint> nodePoints = null;
		boolean horizontal = true;
		//判断是否是水平
		if(figBusLine != null ) {
			FigBusLine busLine = figBusLine;
			// Exact float equality decides the flag; moveFigByPoint and moveFig recompute it
			// whenever the gap is not small on both axes.
			horizontal = busLine.getLineBeginY() == busLine.getLineEndY();
			if(busLine.getConnectPointsArrayList() != null && busLine.getConnectPointsArrayList().size()>0) {
				ArrayList<FigConnectPoint> connectPointsArrayList = busLine.getConnectPointsArrayList();
				// The order matters because a line is marked visited the first time it is reached,
				// so whichever bus point reaches a shared line first decides how it is corrected.
				if(start) {
					for(int i = 0; i<connectPointsArrayList.size();i++) {
						getConnectLineInfoByPoint(connectPointsArrayList.get(i),horizontal);
					}
				}else {
					for(int i = connectPointsArrayList.size()-1; i>=0;i--) {
						getConnectLineInfoByPoint(connectPointsArrayList.get(i),horizontal);
					}
				}
			}
		}
		
	}
	
	/**
	 * For an icon whose two connect points both carry lines, takes the node next to each point on
	 * its line. If the two nodes share x but differ in y, the icon moves sideways to the first
	 * node's x; if they share y, it moves vertically. Example: nodes (100,20) and (100,80) with
	 * the first point centred at x 96 give disX 4, and the icon moves by (4,0).
	 */
	private static void checkIconAndConnectLineLocation(FigIcon Fig) {
		FigConnectPoint point1 = null;
		ArrayList<FloatPoint> nodePoints = null;
		FigConnectPoint connectPoint1 = null;
		ArrayList<FloatPoint> nodePoints2 = null;
		// Icons already moved this round are skipped.
		if(Fig != null && moveFigId!= null && !moveFigId.contains(Fig.getId())) {
			if(Fig.getConnectPointsArrayList() != null && Fig.getConnectPointsArrayList().size() == 2) {
				point1 = Fig.getConnectPointsArrayList().get(0);
				connectPoint1 = Fig.getConnectPointsArrayList().get(1);
				if(point1.getConnectLine() != null && connectPoint1.getConnectLine() != null) {
					// The first line is read as a Connector; the second is read as a FigZigLine,
					// or as a FigConnectLine reduced to its begin and end points.
					nodePoints = ((Connector)point1.getConnectLine()).getNodePoints();
					if(connectPoint1.getConnectLine() instanceof FigZigLine) {
						nodePoints2 = ((FigZigLine)connectPoint1.getConnectLine()).getNodePoints();
					}else if(connectPoint1.getConnectLine() instanceof FigConnectLine) {
						FigConnectLine figconnectLine = (FigConnectLine)connectPoint1.getConnectLine();
						FloatPoint src = new FloatPoint(figconnectLine.getLineBeginX(),figconnectLine.getLineBeginY());
						FloatPoint dst = new FloatPoint(figconnectLine.getLineEndX(),figconnectLine.getLineEndY());
						nodePoints2 = new ArrayList<FloatPoint>();
						nodePoints2.add(src);
						nodePoints2.add(dst);
					}
					
					FloatPoint lastLocationPoint1 = getLastLocationPoint(point1,nodePoints);
					FloatPoint lastLocationPoint2 = getLastLocationPoint(connectPoint1,nodePoints2);
					// Null means a connect point does not sit at either end of its line, so no
					// neighbour node exists.
					if(lastLocationPoint1 == null ||lastLocationPoint2 == null ) {
						return;
					}
					FloatPoint changePoint = null;
					// Uses exact float equality, so nodes that differ by even a fraction are
					// treated as neither vertical nor horizontal.
					if(lastLocationPoint1.getX() == lastLocationPoint2.getX() && lastLocationPoint1.getY() != lastLocationPoint2.getY()) {
						float disX = lastLocationPoint1.getX() - point1.getCenterX();
						if(Math.abs(disX) <= obliqueDis) {
							point1.getOwner().move(disX,0);
							Observable informer = point1.getOwner().getInformer();
							if(informer != null) {
								informer.notifyObservers("move");
							}
							// Recording the owner stops later passes in this round from moving it
							// again.
							moveFigId.add(point1.getOwner().getId());
						}
						
					}else if(lastLocationPoint1.getX() != lastLocationPoint2.getX() && lastLocationPoint1.getY() == lastLocationPoint2.getY()) {
						float disY = lastLocationPoint1.getY() - point1.getCenterY();
						if(Math.abs(disY) <= obliqueDis) {
							point1.getOwner().move(0,disY);
							Observable informer = point1.getOwner().getInformer();
							if(informer != null) {
								informer.notifyObservers("move");
							}
							moveFigId.add(point1.getOwner().getId());
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Changes the returned node points through their setters; no figure is moved and no informer
	 * is notified.
	 */
	private static void checkZigLineLocation(FigZigLine figZigLine) {
		ArrayList<FloatPoint> nodePoints = null;
		nodePoints = figZigLine.getNodePoints();
		if(nodePoints != null && nodePoints.size() >= 3) {
			/*进行校验*/
			for(int i = 0;i< nodePoints.size()-1; i++) {
				FloatPoint startPoint = nodePoints.get(i);
				FloatPoint endPoint = nodePoints.get(i+1);
				float dx = endPoint.getX() - startPoint.getX();
				float dy = endPoint.getY() - startPoint.getY();
				float fabsX = Math.abs(dx);
				float fabsY = Math.abs(dy);
				/*表示同一条直线*/
				if(fabsX > fabsY) {
					if(Math.abs(dy) <= obliqueDis) {
						// Every segment but the last copies the start node's coordinate onto its
						// end node, so corrections carry forward from the first node. The last
						// segment moves its start node instead, so the final node keeps its place.
						// Example: (0,0),(50,3),(50,80) becomes (0,0),(50,0),(50,80).
						if(i < nodePoints.size() - 2) {
							endPoint.setY(startPoint.getY());
						}else {
							startPoint.setY(endPoint.getY());
						}
					}
				}else {
					if(Math.abs(dx) <= obliqueDis) {
						if(i < nodePoints.size() - 2) {
							endPoint.setX(startPoint.getX());
						}else {
							startPoint.setX(endPoint.getX());
						}
					}
				}
			}
			
		}	
	}
	
	/**
	 * Two-node version: the second node takes the first node's y for a mostly horizontal line, or
	 * its x for a mostly vertical one, when the gap is within obliqueDis; (0,0),(40,6) becomes
	 * (0,0),(40,0).
	 */
	private static void checkZigLineLocation2(FigZigLine figZigLine) {
		ArrayList<FloatPoint> nodePoints = null;
		nodePoints = figZigLine.getNodePoints();
		
		if(nodePoints != null && nodePoints.size() == 2) {
			/*进行校验*/
			FloatPoint one = nodePoints.get(0);
			FloatPoint two = nodePoints.get(1);
			/*转写*/
			if(Math.abs(one.getX() - two.getX()) > Math.abs(one.getY() - two.getY())) {
				if(Math.abs(one.getY() - two.getY()) <= obliqueDis) {
					two.setY(one.getY());
				}
			}else {
				if(Math.abs(one.getX() - two.getX()) <= obliqueDis) {
					two.setX(one.getX());
				}
			}
		}	
	}
	
	/**
	 * For an oval with one connect point, aligns the owner at the far end of its line with the
	 * node next to that end.
	 */
	private static void checkIconByLinkOvalLocation(FigLinkOval figLinkOval) {
		if(figLinkOval.getConnectPointsArrayList().size() == 1) {
			FigConnectPoint curPoint = figLinkOval.getConnectPointsArrayList().get(0);
			if(curPoint.getConnectLine() == null) {
				return;
			}
			// The attached line must be a FigZigLine; the cast fails for any other line type.
			FigConnectPoint src = ((FigZigLine)curPoint.getConnectLine()).getSrcPort();
			FigConnectPoint dst = ((FigZigLine)curPoint.getConnectLine()).getDstPort();
			ArrayList<FloatPoint> nodePoints = ((FigZigLine)curPoint.getConnectLine()).getNodePoints();
			// Identity comparison decides which end the oval sits on; the opposite port becomes
			// the target.
			boolean isPointLeft = curPoint == src;
			FloatPoint newCurLocation = null;
			FigConnectPoint newTargetPoint = null;
			if(isPointLeft) {
				newCurLocation = getLastLocationPoint(dst,nodePoints);
				newTargetPoint = dst;
			}else {
				newCurLocation = getLastLocationPoint(src,nodePoints);
				newTargetPoint = src;
			}
			
			if(newCurLocation == null || newTargetPoint == null) return;
			// true is only a starting hint; moveFigByPoint recomputes it unless the gap is small
			// on both axes.
			moveFigByPoint(newCurLocation,newTargetPoint,true);
			
		}
	}
	
	/**
	 * Returns the node next to whichever end node lies within 1 unit, on both axes, of the point's
	 * centre. Matching inner nodes are ignored. It returns null when no end matches or there are
	 * fewer than two nodes. Example: nodes (0,0),(30,0),(30,60) and a centre at (30.4,59.8) match
	 * the last node, so (30,0) is returned.
	 */
	private static FloatPoint getLastLocationPoint(FigConnectPoint one, ArrayList<FloatPoint> connectLineNodePoints) {
		FloatPoint newLocation = null;
		if(connectLineNodePoints != null && connectLineNodePoints.size() > 1) {
			for(int i = 0;i<connectLineNodePoints.size();i++) {
				if(Math.abs(connectLineNodePoints.get(i).getX() - one.getCenterX()) < 1 && Math.abs(connectLineNodePoints.get(i).getY() - one.getCenterY()) < 1) {
					if(i == 0) {
						return connectLineNodePoints.get(i+1);
					}else if(i == connectLineNodePoints.size() -1) {
						return connectLineNodePoints.get(connectLineNodePoints.size() -2);
					}
				}
			}
			
		}
		return newLocation;
	}
	
	private static void getConnectLineInfoByPoint(FigConnectPoint fcp,boolean horizontal) {
		FigConnectPoint point1 = null;
		FigConnectPoint connectPoint1 = null;
		ArrayList<FloatPoint> nodePoints = null;
		if(fcp == null) {
			return ;
		}
		// Lines that are not Connector instances leave ports and nodes null.
		if(fcp.getConnectLine() instanceof Connector) {	
			Connector Fig = (Connector)fcp.getConnectLine();		
			point1 = Fig.getSrcPort();
			connectPoint1 = Fig.getDstPort();
			nodePoints = Fig.getNodePoints();
		}
		if(fcp.getConnectLine() == null || moveConnectLine.contains(fcp.getConnectLine().getId())) {
			return;
		}
		// The line is marked before recursing, so the nested calls cannot come back to it.
		moveConnectLine.add(fcp.getConnectLine().getId());
		transactConnectPointInfo(fcp,fcp.getConnectLine(),nodePoints,point1,connectPoint1,horizontal);
	}
	
	/**
	 * Aligns the owner at the far end of the line with its neighbour node. It then spreads the
	 * check through every connect point reachable from that owner and from the line itself.
	 */
	private static void transactConnectPointInfo(FigConnectPoint fcp,Fig connectLine, ArrayList<FloatPoint> nodePoints,FigConnectPoint point1, FigConnectPoint connectPoint1,boolean horizontal) {
		FigConnectPoint anotherTarget = null;
		FloatPoint newLocationPoint = null;
		// The far end is whichever port is not fcp.
		if(point1 != fcp) {
			anotherTarget = point1;
		}else {
			anotherTarget = connectPoint1;
		}
		if(nodePoints.size() == 2) {
			// On a two-node line the far owner is aligned directly with the bus connect point's
			// centre.
			newLocationPoint = new FloatPoint(fcp.getCenterX(),fcp.getCenterY());
		}else if(nodePoints.size() > 2) {
			for(int i = 0;i<nodePoints.size();i++) {
				// Longer lines need an exact match of the far port's centre with an end node;
				// otherwise no location is found and no move happens.
				if(nodePoints.get(i).getX() == anotherTarget.getCenterX() && nodePoints.get(i).getY() == anotherTarget.getCenterY()) {
					if(i == 0) {
						newLocationPoint = nodePoints.get(1);
						break;
					}else if(i == nodePoints.size() -1) {
						newLocationPoint = nodePoints.get(nodePoints.size() -2);
						break;
					}
				}
			}
		}
		
		Fig owner = anotherTarget.getOwner();
		
		if(newLocationPoint != null) {
			moveFigByPoint(newLocationPoint,anotherTarget,horizontal);
		}
		
		// A zig-line owner is marked visited, and for a two-node line its own end owners are
		// aligned too. Recursion then follows the other connect points of its source owner, its
		// destination owner and the zig line itself.
		if(owner instanceof  FigZigLine) {
			FigZigLine zigLine = (FigZigLine)owner;
			if(zigLine != null && !moveConnectLine.contains(zigLine.getId()))	moveConnectLine.add(zigLine.getId());
			
			if(nodePoints.size() == 2) {
				if(zigLine.getSrcPort() != null && zigLine.getSrcOwner() != null) moveFig(newLocationPoint,zigLine.getNodePoints(),zigLine.getSrcPort(),zigLine.getSrcOwner(),horizontal);
				if(zigLine.getDstPort() != null && zigLine.getDstOwner() != null) moveFig(newLocationPoint,zigLine.getNodePoints(),zigLine.getDstPort(),zigLine.getDstOwner(),horizontal);
			}
			if(zigLine.getSrcOwner() != null) {
				ArrayList<FigConnectPoint> connectPointsArrayList = zigLine.getSrcOwner().getConnectPointsArrayList();
				for(FigConnectPoint another : connectPointsArrayList) {
					if(another != zigLine.getSrcPort()) {
						getConnectLineInfoByPoint(another,horizontal);
					}
				}
			}
			if(zigLine.getDstOwner() != null) {
				ArrayList<FigConnectPoint> connectPointsArrayList = zigLine.getDstOwner().getConnectPointsArrayList();
				for(FigConnectPoint another : connectPointsArrayList) {
					if(another != zigLine.getDstPort()) {
						getConnectLineInfoByPoint(another,horizontal);
					}
				}
			}
			if(zigLine.getConnectPointsArrayList() != null && zigLine.getConnectPointsArrayList().size() > 0) {
				ArrayList<FigConnectPoint> connectPointsArrayList = zigLine.getConnectPointsArrayList();
				for(FigConnectPoint another : connectPointsArrayList) {
					if(another != anotherTarget) {
						getConnectLineInfoByPoint(another,horizontal);
					}
				}
			}
		}else if(!(owner instanceof FigBusLine)) {
			if(owner.getConnectPointsArrayList() != null && owner.getConnectPointsArrayList().size() > 1) {
				ArrayList<FigConnectPoint> connectPointsArrayList = owner.getConnectPointsArrayList();
				for(FigConnectPoint another : connectPointsArrayList) {
					if(another != anotherTarget) {
						getConnectLineInfoByPoint(another,horizontal);
					}
				}
			}
		}
		
		// Lines attached to this line's own connect points are processed too.
		if(connectLine.getConnectPointsArrayList() != null && connectLine.getConnectPointsArrayList().size() > 0) {
			ArrayList<FigConnectPoint> connectPointsArrayList = connectLine.getConnectPointsArrayList();
			for(FigConnectPoint another : connectPointsArrayList) {
				if(another != anotherTarget) {
					getConnectLineInfoByPoint(another,horizontal);
				}
			}
		}
		
	}
	
	private static void moveFigByPoint(FloatPoint newLocationPoint, FigConnectPoint anotherTarget,boolean horizontal) {
		// Lines and bus lines are never moved here, and neither is an owner already moved this
		// round.
		if(anotherTarget.getOwner() instanceof FigBusLine || anotherTarget.getOwner() instanceof FigZigLine || anotherTarget.getOwner() instanceof FigConnectLine || (moveFigId != null &&  moveFigId.contains(anotherTarget.getOwner().getId()))) {
			return;
		}
		// When the node is within obliqueDis on both axes the caller's flag is kept. Otherwise
		// true is chosen when the x gap is the smaller one, meaning the line is nearly vertical
		// and x is corrected.
		if(Math.abs(anotherTarget.getCenterX() - newLocationPoint.getX()) < obliqueDis && Math.abs(anotherTarget.getCenterY() - newLocationPoint.getY()) < obliqueDis) {
			System.out.println("超短连接线强制校正..." + "(" + anotherTarget.getX() + "," + anotherTarget.getY() + ")" );
		}else if(Math.abs(anotherTarget.getCenterX() - newLocationPoint.getX()) < Math.abs(anotherTarget.getCenterY() - newLocationPoint.getY())) {
			horizontal = true;
		}else {
			horizontal = false;
		}
		
		FloatPoint nearPoint = null;
		float disX = 0;
		if(horizontal) {
			disX = newLocationPoint.getX() - anotherTarget.getCenterX();
			// Example: centre (103,50) and node (100,120) give a smaller x gap, so disX = -3 and
			// the owner moves by (-3,0). No move happens when the y values already match.
			if(Math.abs(disX) <= obliqueDis && newLocationPoint.getY() - anotherTarget.getCenterY() != 0) {
				anotherTarget.getOwner().move(disX, 0);
				Observable informer = anotherTarget.getOwner().getInformer();
				if(informer != null) {
					informer.notifyObservers("move");
				}
				moveFigId.add(anotherTarget.getOwner().getId());
			}
			
		}else {
			float disY = newLocationPoint.getY() - anotherTarget.getCenterY();
			if(Math.abs(disY) <= obliqueDis && newLocationPoint.getX() - anotherTarget.getCenterX() != 0) {
				anotherTarget.getOwner().move(0, disY);
				Observable informer = anotherTarget.getOwner().getInformer();
				if(informer != null) {
					informer.notifyObservers("move");
				}
				moveFigId.add(anotherTarget.getOwner().getId());
			}
		}
		
	}
	
	/**
	 * Works like moveFigByPoint but moves the given fig, takes the reference node from the zig
	 * line's own nodes, and checks neither the owner's type nor moveFigId.
	 */
	private static void moveFig(FloatPoint newLocationPoint, ArrayList<FloatPoint> nodePoints, FigConnectPoint anotherTarget,Fig fig,boolean horizontal) {
		if(Math.abs(anotherTarget.getCenterX() - newLocationPoint.getX()) < obliqueDis && Math.abs(anotherTarget.getCenterY() - newLocationPoint.getY()) < obliqueDis) {
			System.out.println("超短连接线强制校正..." + "(" + anotherTarget.getX() + "," + anotherTarget.getY() + ")" );
		}else if(Math.abs(anotherTarget.getCenterX() - newLocationPoint.getX()) < Math.abs(anotherTarget.getCenterY() - newLocationPoint.getY())) {
			horizontal = true;
		}else {
			horizontal = false;
		}
		
		FloatPoint nearPoint = null;
		float disX = 0;
		if(nodePoints.size() == 2) {
			// A two-node zig line uses the location computed by the caller as its reference.
			nearPoint = newLocationPoint;
		}else if(nodePoints.size() > 2) {
			for(int i = 0; i < nodePoints.size(); i++) {
				if(nodePoints.get(i).getX() == anotherTarget.getCenterX() && nodePoints.get(i).getY() == anotherTarget.getCenterY()) {
					if(i == 0) {
						nearPoint = nodePoints.get(1);
						break;
					}else if(i == nodePoints.size()-1) {
						nearPoint = nodePoints.get(nodePoints.size()-2);
						break;
					}
				}
			}
		}
		// No end node equals the port's centre exactly, so there is nothing to align against.
		if(nearPoint == null) return;
		if(horizontal) {
			disX = nearPoint.getX() - anotherTarget.getCenterX();
			// The move is skipped when the gap exceeds obliqueDis or the other coordinate already
			// matches, keeping a point on the node's own axis in place.
			if(Math.abs(disX) <= obliqueDis && nearPoint.getY() - anotherTarget.getCenterY() != 0) {
				fig.move(disX, 0);
				Observable informer = fig.getInformer();
				if(informer != null) {
					informer.notifyObservers("move");
				}
				moveFigId.add(fig.getId());
			}
			
		}else {
			float disY = nearPoint.getY() - anotherTarget.getCenterY();
			if(Math.abs(disY) <= obliqueDis && nearPoint.getX() - anotherTarget.getCenterX() != 0) {
				fig.move(0, disY);
				Observable informer = fig.getInformer();
				if(informer != null) {
					informer.notifyObservers("move");
				}
				moveFigId.add(fig.getId());
			}
		}
	
	}
}
