/*
 * Keeps a connector polyline between two connect points. Each end is stored as an owner figure
 * plus a point index, resolved again on every access, and the path lives in nodePoints, whose
 * first and last entries sit on the ports. The constructor and setSrcPort/setDstPort subscribe the
 * line to each port's GeometryObservable, so a "move", "exist" or "glide" notification reaches
 * update(). update() then either snaps the end nodes (frozen), re-aligns only the segments
 * touching the ports (reshaped by the user) or recomputes the whole route through
 * ConnectAlgorithm, and forwards "move" to the line's own observers. Editing is two-step:
 * isHandleSelectOn picks a node or segment-midpoint handle and records neighbour orientations in
 * the static forward and back fields, then reshape drags that node through moveNodes/addNodes or
 * slides the picked segment. Since forward, back and the scratch point are static, every instance
 * shares them, so a selection should be followed by reshape on the same line.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import org.jdom.Element;

import syrilia.connect.Connector;
import syrilia.networktopology.tool.ConnectTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.util.Algorithm;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

public class FigZigLine extends FigPolyline implements Connector, NodeEditable {

	/**
	 * Transient, so not serialized; only stored by setDrawPanel and returned by getDrawPanel.
	 */
	private transient DrawPanel __drawPanel;
	
	// 前一个(next one and previous one) 
	// 控制点的位置
	private static transient int forward = 0;
	/**
	 * forward (declared above) and back hold the orientation of the segments from the selected
	 * node to its previous and next node. isHandleSelectOn writes them and moveNodes reads them.
	 * Being static, they always hold the values from the latest handle selection on any
	 * FigZigLine.
	 */
	private static transient int back = 0;

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Handle code for the circle drawn at a segment's midpoint; node handles use code 11
	 * throughout this class.
	 */
	private static final int HANDLE_MIDDLE = 13; // 中间点

	private static GeneralPath diamond = new GeneralPath();

	/**
	 * Shared scratch point that regulateOnOwner fills with a port location and hands to
	 * ConnectAlgorithm.glideOnLine; all instances share it.
	 */
	private static FloatPoint point = new FloatPoint();

	private boolean rotatable = false;

	/**
	 * When true, midpoint handles insert new bends, interior nodes move freely, and reroute only
	 * snaps the two end nodes to the port locations.
	 */
	private boolean freeMoveNode = false; // 是否只允许移动控制点

	private boolean freeze = false; // 是否锁定

	/**
	 * Set by reshape and reshape_midle; once true, update() keeps the user's bends through
	 * reroute(o) instead of recomputing the route, and move() is allowed even without
	 * freeMoveNode.
	 */
	private boolean reshaped = false; // 是否被修剪过

	/**
	 * Index i of the segment nodePoints[i]..nodePoints[i+1] whose midpoint handle was last hit; -1
	 * when none is picked.
	 */
	private int midle_handle_index = -1;
	private boolean isAutoCreated = false;
	/**
	 * The port identity is kept as owner plus connect-point index instead of a port reference, so
	 * getSrcPort/getDstPort look it up again on every call.
	 */
	private Fig srcOwner = null;
	private Fig dstOwner = null;
	private int srcIndex = -1;
	private int dstIndex = -1;
	
	/**
	 * When true, a "move" or "glide" notification makes a FigCircuitry owner at one end flex
	 * toward the port at the other end.
	 */
	private boolean isLock = false;
	
	/**
	 * Pipe settings are transient and are only stored and returned in this class.
	 */
	private transient boolean isPipe = false;
	private transient Color pipeColor = null;
	private transient java.awt.BasicStroke pipeBs = null;
	
	/**
	 * Gates the "glide" branch of update(); "move" and "exist" are handled regardless.
	 */
	private boolean allowGlide = true;

	public FigZigLine(long serviceID, FigConnectPoint srcPort,
			FigConnectPoint dstPort, java.awt.Color color, float width,
			int lineStyle, OuterLink outerLink) {
		// The route starts with two nodes at the port centers; the ports are then recorded, this
		// line is subscribed to both informers, and each port is given this line. shapeID 33
		// matches the line_type_shape attribute written by toElement.
		super(serviceID, srcPort.getCenterX(), srcPort.getCenterY(), dstPort
				.getCenterX(), dstPort.getCenterY(), color, width, lineStyle,
				outerLink);
		setSrcPort(srcPort);
		setDstPort(dstPort);

		srcPort.setConnectLine(this);
		dstPort.setConnectLine(this);
		shapeID = 33;
	}

	public void insertPreLastPoint(FloatPoint floatPoint) {
		int index;
		// Inserting before the last index keeps the end node last: nodes [A, B] become [A, P, B].
		index = getNodePoints().size() - 1;
		getNodePoints().add(index, floatPoint);
	}

	public void insertSecondPoint(FloatPoint floatPoint) {
		// Index 1 is right after the start node, so the start stays first; the list must already
		// hold at least one node.
		getNodePoints().add(1, floatPoint);
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;

	}

	public boolean isFreeze() {

		return freeze;

	}

	@Override
	public FigConnectPoint getSrcPort() {
		Fig owner;
		// getSrcOwner is a plain field, so if no source port was ever set the call on owner throws
		// NullPointerException.
		owner = getSrcOwner();
		return owner.getConnectPointByIndex(getSrcIndex());
	}

	@Override
	public FigConnectPoint getDstPort() {
		Fig owner;
		owner = getDstOwner();
		return owner.getConnectPointByIndex(getDstIndex());
	}

	@Override
	public void setSrcPort(FigConnectPoint srcPort) {
		// Records owner and index, then subscribes this line to the port's informer so later port
		// changes call update().
		FigConnectPoint realPort = srcPort;
		setSrcOwner(realPort.getOwner());
		setSrcIndex(realPort.getOwner().getConnectPointIndex(realPort));
		addInformer(realPort);
	}

	@Override
	public void setDstPort(FigConnectPoint dstPort) {
		FigConnectPoint realPort = dstPort;
		setDstOwner(realPort.getOwner());
		setDstIndex(realPort.getOwner().getConnectPointIndex(realPort));
		addInformer(realPort);
	}

	// 深度clone
	@Override
	public Object clone() {
		// super.clone copies the list reference, so the list is replaced by its own clone and each
		// entry by a cloned FloatPoint; editing bends on the copy then leaves this line unchanged.
		FigZigLine copied = (FigZigLine) super.clone();

		copied.setNodePoints((ArrayList) getNodePoints().clone());

		for (int i = 0; i < copied.getNodePoints().size(); i++) {
			copied.getNodePoints().set(
					i,
					(FloatPoint) (getNodePoints().get(i))
							.clone());

		}

		return copied;
	}

	@Override
	public void reshape(FloatPoint FloatPoint) {

		// 如果顶点可以自由移动,则所有点都能移动(不是拐点)
		if (freeMoveNode) {
			// 如果选中切割的定位点
			if (getMidle_handle_Selected()
					&& whichHandleSelected == HANDLE_MIDDLE
					&& midle_handle_index > -1) {
				// Free mode, midpoint picked: a new bend is inserted right after the segment start
				// at the pointer. Selection switches to the node handle (11) at the new index, so
				// later drags move that bend; e.g. midle_handle_index 1 puts the point at index 2
				// and selectedNodeNumber goes from 1 to 2.
				nodePoints.add(midle_handle_index + 1, new FloatPoint(
						FloatPoint));
				midleHandleSelected = false; // 复位
				whichHandleSelected = 11;
				midle_handle_index = -1;
				selectedNodeNumber++;
			}
			// 选择非起点或终点的顶点时
			else if (selectedNodeNumber != nodePoints.size() - 1
					&& selectedNodeNumber != 0) {
				// In free mode the two end nodes are never dragged, since they belong to the
				// ports.
				super.reshape(FloatPoint);
			}
		}
		// 非自由移动
		else {
			// 非起点或终点的顶点的拐点移动机制，自动加点减点
			if (handleSelected && whichHandleSelected != HANDLE_MIDDLE) {
				// A selected index past the last node is pulled back two places; e.g. with 5 nodes
				// and index 5, node 3 is used.
				if (selectedNodeNumber > nodePoints.size() - 1) {
					selectedNodeNumber -= 2;
				}
				// moveNodes takes a relative offset, so the pointer is turned into a delta from
				// the selected node's current position.
				moveNodes(FloatPoint.getX()
						- getNodePoints().get(selectedNodeNumber)
								.getX(), FloatPoint.getY()
						- getNodePoints().get(selectedNodeNumber)
								.getY(), selectedNodeNumber);
			}

			// 移动控制点位置
			if (midleHandleSelected && whichHandleSelected == HANDLE_MIDDLE
					&& getMidle_handle_Selected() && midle_handle_index > 0) {
				// midle_handle_index must be above 0, so the segment leaving the start node is
				// never slid here.
				int i = midle_handle_index;
				FloatPoint p1 = (FloatPoint) nodePoints.get(i);
				FloatPoint p2 = (FloatPoint) nodePoints.get(i + 1);
				// Equal X means a vertical segment, so both ends move to the pointer's X and it
				// stays vertical; otherwise both take the pointer's Y. For example p1 (10,0), p2
				// (10,50) and pointer (30,20) give (30,0) and (30,50).
				if (p1.getX() == p2.getX()) {
					p1.setX(FloatPoint.getX());
					p2.setX(FloatPoint.getX());
				} else {
					p1.setY(FloatPoint.getY());
					p2.setY(FloatPoint.getY());
				}
			}
		}

		// Marking the line reshaped makes later port moves keep these bends instead of recomputing
		// the route.
		adjust();
		setReshape(true);

	}

	public void reshape_midle(FloatPoint floatPoint) {
		// 移动控制点位置
		if (getMidle_handle_Selected() && midle_handle_index > 0) {
			// Same segment slide as in reshape, but without the node-drag path or adjust(); it
			// still marks the line reshaped.
			int i = midle_handle_index;
			FloatPoint p1 = (FloatPoint) nodePoints.get(i);
			FloatPoint p2 = (FloatPoint) nodePoints.get(i + 1);
			if (p1.getX() == p2.getX()) {
				p1.setX(floatPoint.getX());
				p2.setX(floatPoint.getX());
			} else {
				p1.setY(floatPoint.getY());
				p2.setY(floatPoint.getY());
			}
		}
		setReshape(true);
	}

	@Override
	public void rotate(float rotateScale, FloatPoint centerPoint) {
		// Nodes are not transformed here; only the bounding box is recomputed from the current
		// nodes (rotatePoints and zoomBetweenPoints move nodes).
		resetBounds();
	}

	@Override
	public void zoom(float zoomScale, FloatPoint centerPoint) {
		resetBounds();
	}

	/**
	 * 移动方法 1.允许自由移动顶点为true时 2.非自由移动顶点为false,并做过切割
	 * 
	 * @param xDistance
	 * @param yDistance
	 */
	@Override
	public void move(float xDistance, float yDistance) {
		// The condition reduces to freeMoveNode or reshaped; an unreshaped, non-free line ignores
		// direct drags because its route comes from its ports. After moving, both owners are told
		// "move" and the bounds are rebuilt.
		if (isFreeMoveNode() || (!isFreeMoveNode() && getIsReshape())) {
			super.move(xDistance, yDistance);
			notifySrcDstOwner();
			resetBounds();
		}
	}

	public void rotatePoints(FloatPoint centerPoint, float rotateScale) {
		float oldX, oldY, newX, newY, addX, addY;
		FloatPoint oldPoint;
		FloatPoint point = new FloatPoint();
		for (int i = 0; i < nodePoints.size(); i++) {
			// 不允许首点和尾点进行移动，因为首点有连线约束，同一个边上水平或者垂直方向不允许移动
			if (i != 0 && i != nodePoints.size() - 1) {
				oldPoint = (FloatPoint) nodePoints.get(i);
				point.setPoint(oldPoint.getX(), oldPoint.getY());
				oldX = point.getX();
				oldY = point.getY();
				Algorithm.getRotatePoint(centerPoint, point, rotateScale);
				newX = point.getX();
				newY = point.getY();
				addX = newX - oldX;
				addY = newY - oldY;
				((FloatPoint) nodePoints.get(i)).setPoint(
						((FloatPoint) nodePoints.get(i)).getX() + addX,
						((FloatPoint) nodePoints.get(i)).getY() + addY);

			}
		}

		// 移动因为旋转带来的对原有控制点的位置修正
		adjust();
	}

	public void zoomBetweenPoints(float zoomScale, FloatPoint centerPoint,
			int zoomLeance) {
		// The combined scale must stay between 1e-6 and 1e6 in magnitude on both axes; otherwise
		// the call returns with no node moved.
		if (Math.abs(zoomScaleX * zoomScale) < 0.000001
				|| Math.abs(zoomScaleX * zoomScale) > 1000000) {
			return;
		}

		if (Math.abs(zoomScaleY * zoomScale) < 0.000001
				|| Math.abs(zoomScaleY * zoomScale) > 1000000) {
			return;
		}

		float oldX, oldY, newX, newY, addX, addY;
		FloatPoint oldPoint;

		FloatPoint point = new FloatPoint();
		for (int i = 0; i < nodePoints.size(); i++) {
			if (i != 0 && i != nodePoints.size() - 1) {
				oldPoint = (FloatPoint) nodePoints.get(i);
				point.setPoint(oldPoint.getX(), oldPoint.getY());

				oldX = point.getX();
				oldY = point.getY();
				// The reciprocal of zoomScale is applied on both axes, e.g. 0.5 for a scale of 2;
				// only interior nodes move.
				Algorithm.getZoomPoint(centerPoint, point, 1 / zoomScale,
						1 / zoomScale);
				newX = point.getX();
				newY = point.getY();
				addX = newX - oldX;
				addY = newY - oldY;
				((FloatPoint) nodePoints.get(i)).setPoint(
						((FloatPoint) nodePoints.get(i)).getX() + addX,
						((FloatPoint) nodePoints.get(i)).getY() + addY);

			}
		}

		// 移动因为缩放带来的对原有控制点的位置修正
		adjust();

	}

	private void notifySrcDstOwner() {
		// Any exception here, such as an unset owner or a null informer, is caught and ignored, so
		// move() finishes either way.
		try {
			Fig ownerSrc = getSrcPort().getOwner();
			Fig ownerDst = getDstPort().getOwner();
			ownerSrc.getInformer().notifyObservers("move");
			ownerDst.getInformer().notifyObservers("move");
		} catch (Exception ex) {
		}
	}

	/**
	 * 判断鼠标是否选中控制点
	 * 
	 * @param floatPoint
	 * @param handleXY
	 * @return
	 */
	@Override
	public boolean isHandleSelectOn(FloatPoint floatPoint, float handleXY) {
		// Midpoint handles are tested first, so a hit inside a midpoint handle wins over a nearby
		// node handle.
		if (isMidleHandleSelectOn(floatPoint, handleXY)) {
			setMidle_handle_Selected(true);
			handleSelected = true;
			return true;
		} else if (super.isHandleSelectOn(floatPoint, handleXY)) {
			// On a node hit, the orientations to its previous and next node are saved for
			// moveNodes; nodeRelation yields 0 for end nodes.
			forward = nodeRelation(selectedNodeNumber, -1);
			back = nodeRelation(selectedNodeNumber, 1);
			return true;
		} else if (isMidleHandleSelectOn(floatPoint, handleXY)) {

			return false;
		} else {
			// On a miss the midpoint selection flag is cleared.
			setMidle_handle_Selected(false);
			return false;
		}

	}

	public boolean isMidleHandleSelectOn(FloatPoint floatPoint, float handleXY) {
		FloatPoint p1, p2;
		FloatPoint floatPointNow = floatPoint;
		// 鼠标点是否在控制点中
		float x, y;
		float centerX, centerY;
		x = floatPointNow.getX();
		y = floatPointNow.getY();
		// Hit test is a square of half-width handleXY with strict edges around each segment
		// midpoint. On a hit, whichHandleSelected, midle_handle_index and selectedNodeNumber all
		// point at the segment's start index; on a miss the index is reset to -1.
		int i = 0;
		for (i = 0; i < nodePoints.size(); i++) {
			if (freeMoveNode) {
				if (i != nodePoints.size() - 1) {
					p1 = (FloatPoint) nodePoints.get(i);
					p2 = (FloatPoint) nodePoints.get(i + 1);
					centerX = (p1.getX() + p2.getX()) / 2;
					centerY = (p1.getY() + p2.getY()) / 2;
					if (x < centerX + handleXY && x > centerX - handleXY
							&& y < centerY + handleXY && y > centerY - handleXY) {
						whichHandleSelected = HANDLE_MIDDLE;
						midle_handle_index = i;
						selectedNodeNumber = midle_handle_index;
						return true;
					}
				}
			} else {
				// Outside free mode the first segment (i = 0) and the last segment (i = size-2)
				// are skipped, so port-attached segments cannot be slid; with 5 nodes only
				// segments 1 and 2 are tested.
				if (i != 0 && i != nodePoints.size() - 2
						&& i != nodePoints.size() - 1) {
					p1 = (FloatPoint) nodePoints.get(i);
					p2 = (FloatPoint) nodePoints.get(i + 1);
					centerX = (p1.getX() + p2.getX()) / 2;
					centerY = (p1.getY() + p2.getY()) / 2;
					if (x < centerX + handleXY && x > centerX - handleXY
							&& y < centerY + handleXY && y > centerY - handleXY) {
						whichHandleSelected = HANDLE_MIDDLE;
						midle_handle_index = i;
						selectedNodeNumber = midle_handle_index;
						return true;
					}
				}
			}
		}
		midle_handle_index = -1;
		return false;
	}

	private FloatPoint[] getAngledCircumPoints(float angle,
			FloatPoint[] recPoul) {
		FloatPoint[] retPointArr = new FloatPoint[2];

		retPointArr[0].setPoint(recPoul[0]);
		retPointArr[1].setPoint(recPoul[1]);

		if (rotatable) {
			float rotateScal = getRotateScale();
			FloatPoint centerFloatPoint = new FloatPoint(getCenterX(),
					getCenterY());
			Algorithm.getRotatePoint(centerFloatPoint, retPointArr[0],
					rotateScal);
			Algorithm.getRotatePoint(centerFloatPoint, retPointArr[1],
					rotateScal);
			Algorithm.orderTwoPoint(retPointArr);
		}

		return retPointArr;
	}

	public FloatPoint getBeginPoint() {
		// Returns the live node, not a copy; the list must not be empty.
		return (FloatPoint) nodePoints.get(0);
	}

	public FloatPoint getEndPoint() {
		return (FloatPoint) nodePoints.get(nodePoints.size() - 1);
	}

	// 是否允许移动终点
	public void setFreeMoveNode(boolean freeMoveNode) {
		// Also changes how reroute, reshape, the midpoint hit test and the midpoint painting
		// behave.
		this.freeMoveNode = freeMoveNode;
	}

	public boolean isFreeMoveNode() {
		return this.freeMoveNode;
	}

	@Override
	public void update(Observable o, Object arg) {
		// Notifications must carry a String argument ("move", "exist" or "glide"); another type
		// fails the cast.
		clearIntersectUnit();
		String argStr = (String) arg;
		if (argStr == "move") {
			// 如果移动起点，重新选择最适合位置
			if (getSrcPort().getExistFlag() && getDstPort().getExistFlag()
					&& getSrcPort().isGlide() && !getIsReshape()) {
				// When both ports exist, the source port glides and the line is not reshaped,
				// regulateOnOwner re-places the source port on its owner, using the gap between
				// the destination port and the end node as the delta.
				FloatPoint endPoint = getEndPoint();
				regulateOnOwner(getDstPort().getX() - endPoint.getX(),
						getDstPort().getY() - endPoint.getY(),
						getSrcPort(),
						(FloatPoint) nodePoints.get(nodePoints.size() - 2));
			}
			// 如果移动终点，重新选择最适合位置
			if (getSrcPort().getExistFlag() && getDstPort().getExistFlag()
					&& getDstPort().isGlide() && !getIsReshape()) {
				// The same step for a gliding destination port, driven by the gap between the
				// source port and the start node.
				FloatPoint beginPoint = getBeginPoint();
				regulateOnOwner(getSrcPort().getX() - beginPoint.getX(),
						getSrcPort().getY() - beginPoint.getY(),
						getDstPort(), (FloatPoint) nodePoints.get(1));
			}
			
			// A lock makes a circuitry owner flex toward the opposite port; only one end is
			// flexed, the source owner taking priority.
			if(isLock){
				if(getSrcPort().getOwner() instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry) getSrcPort().getOwner();
					cir.flex(getDstPort());
				}else if(getDstPort().getOwner() instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry)getDstPort().getOwner();
					cir.flex(getSrcPort());
				}
			}
			
			// A frozen line keeps its bends: each end node that no longer matches its port is
			// moved through movePortNode, which also drags the adjacent node so the first segment
			// stays axis-aligned. Observers are told "move" and the method returns, skipping any
			// reroute.
			if (freeze) {
				// 源/终端点刚修改
				FloatPoint beginPoint = getBeginPoint();
				if (beginPoint.getX() != getSrcPort().getX()
						|| beginPoint.getY() != getSrcPort().getY()) {
					movePortNode(0, getSrcPort().getX(), getSrcPort().getY());
				}
				FloatPoint endPoint = getEndPoint();
				if (endPoint.getX() != getDstPort().getX()
						|| endPoint.getY() != getDstPort().getY()) {
					movePortNode(nodePoints.size() - 1,
							getDstPort().getX(), getDstPort().getY());
				}

				if (informer != null) {
					informer.notifyObservers("move");
				}
				return;
			} else if (getIsReshape()) {
				// 被切割过
				reroute(o);
			} else {
				reroute();
			}
		}

		if (argStr == "exist") {
			// The line is hidden when either port is gone and shown when both exist; then the
			// change is passed on as "exist".
			if (!getSrcPort().getExistFlag() || !getDstPort().getExistFlag()) {
				setExistFlagWhenOpen(false);
			}
			if (getSrcPort().getExistFlag() && getDstPort().getExistFlag()) {
				setExistFlagWhenOpen(true);
			}
			if (informer != null) {
				informer.notifyObservers("exist");
			}
		}

		// 相对于容器移动处理
		if (argStr == "glide" && isAllowGlide()) {
			// Each gliding port is re-placed and followed by a full reroute(), which for a
			// reshaped line keeps the user's bends.
			if (getSrcPort() != null && getSrcPort().isGlide()) {
				FloatPoint endPoint = getEndPoint();
				regulateOnOwner(getDstPort().getX() - endPoint.getX(),
						getDstPort().getY() - endPoint.getY(), getSrcPort(),
						(FloatPoint) nodePoints.get(nodePoints.size() - 2));
				reroute();
			}
			if (getDstPort() != null && getDstPort().isGlide()) {
				FloatPoint beginPoint = getBeginPoint();
				regulateOnOwner(getSrcPort().getX() - beginPoint.getX(),
						getSrcPort().getY() - beginPoint.getY(), getDstPort(),
						(FloatPoint) nodePoints.get(1));
				reroute();
			}
			
			if(isLock){
				if(getSrcPort().getOwner() instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry) getSrcPort().getOwner();
					cir.flex(getDstPort());
				}else if(getDstPort().getOwner() instanceof FigCircuitry) {
					FigCircuitry cir = (FigCircuitry)getDstPort().getOwner();
					cir.flex(getSrcPort());
				}
			}
			
		}

	}

	/**
	 * 重新连线 重绘 interactive mode
	 */
	public void reroute() {

		// Free mode only snaps the two end nodes to the port locations. A reshaped line re-aligns
		// both port segments and returns early, skipping mergeNodes and adjust. Otherwise
		// ConnectAlgorithm.computeRoute rebuilds nodePoints, then collinear bends are merged and
		// adjust runs.
		if (isFreeMoveNode()) {
			FloatPoint p1 = (FloatPoint) nodePoints.get(0);
			FloatPoint p2 = (FloatPoint) nodePoints.get(nodePoints.size() - 1);
			p1.setPoint(getSrcPort().getLocation());
			p2.setPoint(getDstPort().getLocation());
		}
		// Fisrly,if this link is shaped by user, we may not afford to delete it
		// 首先，如果该线是用户修改过的，那就尽量要求不覆盖该修改
		// Then,this link has just moved from other place where has link going
		// through,so we may modify the line like its mode
		// 或者该线是刚从别处移动过来，把他修改成和他原有路由一样的
		else {

			if (this.getIsReshape()) {
				if (this.nodePoints != null && this.nodePoints.size() > 1) {
					FloatPoint p1, p2;
					p2 = (FloatPoint) this.nodePoints.get(this.nodePoints
							.size() - 1);// p2是最后一个节点
					p1 = (FloatPoint) this.nodePoints.get(this.nodePoints
							.size() - 2);// p1是倒数第二个

					FloatPoint sp1, sp2;
					sp1 = (FloatPoint) this.nodePoints.get(0);
					sp2 = (FloatPoint) this.nodePoints.get(1);

					// The end node is moved to the destination port center and the node before it
					// is shifted along, so the last segment keeps its vertical or horizontal
					// direction; the start segment is then handled the same way.
					this.changePositionByDirType(p2, p1, this.getDstPort());
					this.changePositionByDirType(sp1, sp2, this.getSrcPort());
				}
				if (informer != null) {
					informer.notifyObservers("move");
				}
				return;

			} else {
				// 计算重新路由
				// 该函数只考虑端点位置的改变，不考虑是否自动贴边的问题
				ConnectAlgorithm.computeRoute(nodePoints, getSrcPort(),
						getDstPort());
			}
		}

		// Finally
		mergeNodes();
		adjust();
		if (informer != null) {
			informer.notifyObservers("move");
		}
	}

	public void movePortNode(int nodeNumber, float newX, float newY) {
		FloatPoint p1, p2;
		int relation;
		int count = nodePoints.size();
		// Any nodeNumber other than 0 is treated as the end node.
		if (nodeNumber == 0) {
			p1 = (FloatPoint) nodePoints.get(0);
			p2 = (FloatPoint) nodePoints.get(1);
		} else {
			p1 = (FloatPoint) nodePoints.get(count - 1);
			p2 = (FloatPoint) nodePoints.get(count - 2);
		}

		// Get segment orientation before line is changed
		relation = ConnectAlgorithm.nodeRelation(p1, p2);

		// Move the line port
		p1.setPoint(newX, newY);

		// Move port with relation segment along
		if (relation == 2) {
			// With more than two nodes the neighbour just follows along one axis. With two nodes a
			// Z shape is built: start (0,0), end (100,0), horizontal, start moved to (0,40) gives
			// [(0,40), (50,40), (50,0), (100,0)].
			if (count > 2) {
				p2.setY(newY);
			} // count>2
			else {
				float middleX = (newX + p2.getX()) / 2;
				if (nodeNumber == 0) {
					nodePoints.add(1, new FloatPoint(middleX, p2.getY()));
					nodePoints.add(1, new FloatPoint(middleX, newY));
				} else {
					nodePoints.add(1, new FloatPoint(middleX, newY));
					nodePoints.add(1, new FloatPoint(middleX, p2.getY()));
				}
			} // count ==2
		}
		if (relation == 1) {
			// Vertical case of the same rule, splitting at the mid Y when only two nodes exist.
			if (count > 2) {
				p2.setX(newX);
			} // count>2
			else {
				float middleY = (newY + p2.getY()) / 2;
				if (nodeNumber == 0) {
					nodePoints.add(1, new FloatPoint(p2.getX(), middleY));
					nodePoints.add(1, new FloatPoint(newX, middleY));
				} else {
					nodePoints.add(1, new FloatPoint(newX, middleY));
					nodePoints.add(1, new FloatPoint(p2.getX(), middleY));
				}
			} // count ==2
		}
	}

	protected int segOrient(int index) {
		FloatPoint p1, p2;
		// Orientation between a node and the one before it; 0 for index 0 or for fewer than two
		// nodes.
		int count = nodePoints.size();
		if (count < 2) {
			return 0;
		} else if (index != 0) {
			p1 = (FloatPoint) this.nodePoints.get(index);
			p2 = (FloatPoint) this.nodePoints.get(index - 1);
			return ConnectAlgorithm.nodeRelation(p1, p2);
		} else
			return 0;
	}

	protected int nodeRelation(int index, int offset) {
		FloatPoint p1, p2;
		// Orientation between a node and its neighbour at index+offset; 0 for either end node or
		// when the line has fewer than three nodes, which tells moveNodes to leave neighbours
		// alone.
		int last = nodePoints.size() - 1;
		if (last < 2) {
			return 0;
		} else if (index != 0 && index != last) {
			p1 = (FloatPoint) this.nodePoints.get(index);
			p2 = (FloatPoint) this.nodePoints.get(index + offset);
			return ConnectAlgorithm.nodeRelation(p1, p2);
		} else
			return 0;
	}

	private void addInformer(FigConnectPoint port) {
		FigConnectPoint srcPort = port;
		// The port's observable is created on first use, so the first line attached to a port
		// installs it and later lines join the same one.
		GeometryObservable informer = srcPort.getInformer();
		if (informer == null) {
			informer = new GeometryObservable();
			srcPort.setInformer(informer);
		}
		informer.addObserver(this);
	}

	public void mergeNodes() {
		// Check for case of line with 2 nodes - never delete
		if (nodePoints.size() == 2)
			return;

		// 自由点拖动的情况，检查相邻线段长度是否很短同时需要删除的
		if (freeMoveNode && isHandleSelected()) {
			// Merge tolerance is 5 units, divided by the screen scale on maps, e.g. 2.5 at scale
			// 2. The selected node is removed only when it is interior and a segment touching it
			// is within tolerance on both axes.
			float ERROR_DEFINE = 5;
			if (getIsFigOnMap() == 1 || isGeoMap()) {
				ERROR_DEFINE = ERROR_DEFINE / getOuterLink().getApp()
						.getScreenScale();
			}
			for (int i = 0; i < nodePoints.size() - 1; i++) {
				FloatPoint p1 = (FloatPoint) nodePoints.get(i);
				FloatPoint p2 = (FloatPoint) nodePoints.get(i + 1);
				if ((Math.abs(p1.getX() - p2.getX()) <= ERROR_DEFINE)
						&& (Math.abs(p1.getY() - p2.getY()) <= ERROR_DEFINE)
						&& (i == selectedNodeNumber || i + 1 == selectedNodeNumber)
						&& selectedNodeNumber > 0
						&& selectedNodeNumber < nodePoints.size() - 1) {
					// The selected node is removed when it nearly coincides with a neighbour, and
					// the check stops there.
					nodePoints.remove(selectedNodeNumber);
					break;
				}
			}

		} else {
			// Loop thru nodes - index 1 ... num of nodes - 1
			int i = 1;
			int last = nodePoints.size() - 1;
			// Indices below 3 or above size-4 are skipped, so the three nodes at each end are
			// never merged; with 8 nodes only i = 3 and 4 are checked. The size is re-read each
			// pass as removals shrink the list.
			while ((i < last) && (last >= 2)) {
				// non terminal nodes
				if ((i < 3) || (i > nodePoints.size() - 4)) {
					i++;
					continue;
				}
				// One first method - all three nodes on horizontal or vertical
				// line
				else {
					FloatPoint p0 = (FloatPoint) nodePoints.get(i - 1);
					FloatPoint p1 = (FloatPoint) nodePoints.get(i);
					FloatPoint p2 = (FloatPoint) nodePoints.get(i + 1);
					// Exact float equality: the middle of three nodes sharing an X or a Y lies on
					// a straight run and is dropped.
					if (((p0.getX() == p1.getX()) && (p1.getX() == p2.getX()))
							|| ((p0.getY() == p1.getY()) && (p1.getY() == p2
									.getY()))) {
						nodePoints.remove(i);
						// Shifting the selection down when a node before it is removed keeps it on
						// the same point.
						if ((selectedNodeNumber > i) && (selectedNodeNumber > 0))
							selectedNodeNumber--;
						last--;
					} else
						i++;
				} // one case
			} // While(i < last)
		}
	}

	public boolean isOutPort(int direction, float orgX, float orgY, float tarX,
			float tarY) {
		// Direction codes test whether the target lies on the outward side: 0 always; 1 greater Y;
		// 2 greater X; 3 smaller Y; 4 smaller X; 5 any different Y; 6 any different X. An unknown
		// code prints a message and yields false.
		boolean ret = false;
		switch (direction) {
		case 0:
			ret = true;
			break;
		case 1:
			if (tarY > orgY) {
				ret = true;
			} else
				ret = false;
			break;
		case 2:
			if (tarX > orgX) {
				ret = true;
			} else
				ret = false;
			break;
		case 3:
			if (orgY > tarY) {
				ret = true;
			} else
				ret = false;
			break;
		case 4:
			if (orgX > tarX) {
				ret = true;
			} else
				ret = false;
			break;
		case 5:
			if ((orgY == tarY)) {
				ret = false;
			} else
				ret = true;
			break;
		case 6:
			if ((orgX == tarX)) {
				ret = false;
			} else
				ret = true;
			break;
		default:
			System.out.println("undefined direct");
			ret = false;
		}

		return ret;
	}

	// Accept a handle move with bendpoint number and
	// possibly handle new position
	// 给出了移动handle对应节点number和新handle的位置
	// 修改路径节点的坐标
	public void moveNodes(float xDelta, float yDelta, int nodeNumber) {
		FloatPoint active, prev, next; // Nodes

		// End nodes belong to the ports and are never moved here.
		int last = nodePoints.size() - 1;// nodeNumber选中的编号，不作为第一和最后一个

		// Non port flags
		if ((nodeNumber == 0) || (nodeNumber == last)) {
			return;
		}

		// 处理挤压路由进行了调整
		if ((last >= 2) && ((nodeNumber == 1) || (nodeNumber == last - 1))) {
			// Dragging the bend next to a port may insert new bends. A return of 1 or 3 means two
			// nodes were added at the start, so the dragged node now sits two places further on.
			int pushedNodeNumber = addNodes(xDelta, yDelta, nodeNumber);
			if (pushedNodeNumber == 1 || pushedNodeNumber == 3) {
				nodeNumber = nodeNumber + 2;
			}
		}

		active = (FloatPoint) nodePoints.get(nodeNumber);
		prev = (FloatPoint) nodePoints.get(nodeNumber - 1);
		next = (FloatPoint) nodePoints.get(nodeNumber + 1);

		// Normal 3 node (and first segment moves) - just active node to new
		// position
		// 正常3点，动线段上点(非起点或终端)，则串联两线段的拐点移动
		if ((forward == 1) && (xDelta != 0.0))
			prev.setX(active.getX() + xDelta);
		if ((forward == 2) && (yDelta != 0.0))
			prev.setY(active.getY() + yDelta);
		if ((back == 1) && (xDelta != 0.0))
			next.setX(active.getX() + xDelta);
		if ((back == 2) && (yDelta != 0.0))
			next.setY(active.getY() + yDelta);
		active.setX(active.getX() + xDelta);// 修改拐点的位置
		active.setY(active.getY() + yDelta);// 修改拐点的位置
	}

	/**
	 * 处理线路挤压的情况，针对是第二个选中拐点和倒数第二个拐点
	 * @param xDelta 选中拐点的偏移值
	 * @param yDelta 选中拐点的偏移值
	 * @param nodeNumber 选中拐点的索引
	 * @return 新增点的计数
	 */
	protected int addNodes(float xDelta, float yDelta, int nodeNumber) {
		// Returns 1 when bends are added at the start, 2 at the end, 3 for both.
		int last = nodePoints.size() - 1;
		int this_relation = 0;
		int j = 0, k = 0;
		int number = 0;
		FloatPoint p = new FloatPoint();
		if (nodeNumber == 1) {
			// Ports never move here; only the drag direction is compared with the start port's
			// exit direction.
			this_relation = this.getSrcPort().getDirection();
			FloatPoint p1 = (FloatPoint) nodePoints.get(0);// 第一个点永远不动

			// 方向为5或6时,按前两个点的关系确定具体方向
			if (this_relation == 5) {
				// Directions 5 and 6 are resolved from the first two nodes: for 5, 1 when node 1
				// has the greater Y, else 3; for 6, 2 or 4 the same way on X.
				float val = ((FloatPoint) nodePoints.get(0)).getY();
				if (((FloatPoint) nodePoints.get(1)).getY() > val) {
					this_relation = 1;
				} else
					this_relation = 3;

			}
			if (this_relation == 6) {
				float val = ((FloatPoint) nodePoints.get(0)).getX();
				if (((FloatPoint) nodePoints.get(1)).getX() > val) {
					this_relation = 2;
				} else
					this_relation = 4;
			}
			// 如果f方向和每次移动的距离正好交叉，便处理挤压移动情况
			if (((this_relation == 1) || (this_relation == 3))
					&& (xDelta != 0.0)) {
				// j is 1 for direction 1 and -1 for 3; k is 1 for direction 2 and -1 for 4. They
				// stay 0 unless the drag crosses the exit direction.
				j = 2 - this_relation;
			}
			if (((this_relation == 2) || (this_relation == 4))
					&& (yDelta != 0.0)) {
				k = 3 - this_relation;
			}

			if ((j != 0) || (k != 0)) {
				// Port (0,0), direction 1, xDelta 5: j = 1, k = 0, so p = (0,10) and p_add =
				// (5,10), and the list becomes [(0,0), (0,10), (5,10), ...]. The segment still
				// leaves the port along its direction.
				p = new FloatPoint(p1.getX() + k * 10.0f, p1.getY() + j * 10.0f);// 新增点
				FloatPoint p_add = new FloatPoint(p.getX()
						+ Math.abs(j) * xDelta, p.getY() + Math.abs(k) * yDelta);
				nodePoints.add(nodeNumber, p_add);
				nodePoints.add(nodeNumber, p);
				nodeNumber = nodeNumber + 2;
				selectedNodeNumber = selectedNodeNumber + 2;
				number++;
			}
			// Insertion shifted the indices, so the end check is made against the new size.
			last = nodePoints.size() - 1;
		}

		if (nodeNumber == last - 1) {
			j = 0;
			k = 0;
			this_relation = this.getDstPort().getDirection();
			// 不属于两个方向中间，单拿直角方向按照起点处理
			FloatPoint p1 = (FloatPoint) nodePoints.get(last);// 最后一个点永远不动
			// 方向为5或6时,按前两个点的关系确定具体方向
			if (this_relation == 5) {
				float val = ((FloatPoint) nodePoints.get(last)).getY();
				if (((FloatPoint) nodePoints.get(last - 1)).getY() > val) {
					this_relation = 1;
				} else
					this_relation = 3;

			}
			if (this_relation == 6) {
				float val = ((FloatPoint) nodePoints.get(last)).getX();
				if (((FloatPoint) nodePoints.get(last - 1)).getX() > val) {
					this_relation = 2;
				} else
					this_relation = 4;
			}

			if (((this_relation == 1) || (this_relation == 3))
					&& (xDelta != 0.0)) {
				j = 2 - this_relation;
			}

			if (((this_relation == 2) || (this_relation == 4))
					&& (yDelta != 0.0)) {
				k = 3 - this_relation;
			}

			if ((j != 0) || (k != 0)) {
				p = new FloatPoint(p1.getX() + k * 10.0f, p1.getY() + j * 10.0f);// 新增点
				FloatPoint p_add = new FloatPoint(p.getX()
						+ Math.abs(j) * xDelta, p.getY() + Math.abs(k) * yDelta);
				// At the end the two inserts put p_add first and p next to the end node, mirroring
				// the start case.
				nodePoints.add(last, p);
				nodePoints.add(last, p_add);
				number = number + 2;
			}
		}
		return number;
	}

	/**
	 * 起始端点位置改变情况下容器移动端点位置，重新规划
	 * beginPoint即是srcPort,现在该端点相对于容器的偏移了(deltaX,deltaY),我们需要用新偏移来进行旋转
	 * 
	 * @deltaX,deltaY 起始点相对在容器产生的偏移
	 */
	private void regulateOnOwner(float deltaX, float deltaY,
			FigConnectPoint port, FloatPoint nextPoint) {
		// 获取直线端点在容器上的移动位置
		float[] line = null;
		// Re-places a gliding port on its owner when that owner is a line or polyline; the port
		// direction is reset first even when the method then returns early.
		FigConnectPoint beginPort = port;
		beginPort.autoSetDirection();// 重新设定方向
		Fig owner = beginPort.getOwner();
		FloatPoint center = new FloatPoint();
		// For a primitive owner, its center is used and the port's sub-owner becomes the line to
		// glide along.
		if (owner instanceof FigPrimitive) {
			center.setPoint(owner.getCenterX(), owner.getCenterY());
			owner = beginPort.getSubOwner();
		}

		// 如果容器是直线或折线,等效于元素图元即中心移动到直线上，判断对应位置属于上下反向情况
		if (!(owner instanceof FigLine || owner instanceof FigPolyline)) {
			return;
		}
		
		// The owner's line is transformed about the center, with the segment picked by the port's
		// relative Y truncated to int.
		line = ConnectAlgorithm.getTransformedLine(owner,
				(int) beginPort.getRelativePoint().getY(), center);

		point.setPoint(beginPort.getLocation());
		int beginDirection = beginPort.getDirection();
		// With no direction set, a larger horizontal gap to nextPoint picks 6, otherwise 5; e.g.
		// port (0,0) and next (30,10) gives 6.
		if (beginDirection == 0) {
			// 如果无方向，则按照和第二个点的关系来确定
			beginDirection = Math.abs(beginPort.getX() - nextPoint.getX()) > Math
					.abs(beginPort.getY() - nextPoint.getY()) ? 6 : 5;
		}

		// glideOnLine writes the result into the shared point, and the port is moved by the
		// difference from its current location.
		ConnectAlgorithm.glideOnLine(new FloatPoint(deltaX, deltaY), null,
				point, line, beginDirection);
		beginPort.move(point.getX() - beginPort.getX(), point.getY()
				- beginPort.getY());
	}

	// 重新Reshape对应的handle 依线的走向而定
	@Override
	public void paintReshapeHandle(Graphics g) {
		// Both handle kinds are requested for every index; paintRectangleHandle drops midpoints
		// that have no segment or are not editable. The selected handle is drawn again in cyan.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		for (int i = 0; i < nodePoints.size(); i++) {
			paintRectangleHandle(g2, 11, i);
			paintRectangleHandle(g2, HANDLE_MIDDLE, i);
		}
		if (handleSelected == true) {
			g2.setColor(java.awt.Color.cyan);
			paintRectangleHandle(g2, whichHandleSelected, selectedNodeNumber);
		}
	}

	@Override
	public void paintRectangleHandle(Graphics2D g2, int whichHandle,
			int nodeNumber) {
		// Node handles (11) are squares at the node. Midpoint handles are circles at the segment
		// midpoint, filled in free mode and outlined otherwise, and skip the same segments as the
		// midpoint hit test.
		FloatPoint p1;
		FloatPoint p2;
		switch (whichHandle) {
		case 11:
			if (nodeNumber > nodePoints.size() - 1) {
				break;
			}
			drawRectangleHandle(g2, ((FloatPoint) nodePoints.get(nodeNumber))
					.getX(), ((FloatPoint) nodePoints.get(nodeNumber)).getY());
			break;
		case HANDLE_MIDDLE:

			if (freeMoveNode) {
				if (nodeNumber == nodePoints.size() - 1) {
					break;
				}
			} else if (nodeNumber == 0 || nodeNumber == nodePoints.size() - 1
					|| nodeNumber == nodePoints.size() - 2) {
				break;
			}

			p1 = (FloatPoint) nodePoints.get(nodeNumber);
			p2 = (FloatPoint) nodePoints.get(nodeNumber + 1);
			float centerX1 = p1.getX();
			float centerX2 = p2.getX();
			float centerY1 = p1.getY();
			float centerY2 = p2.getY();
			float handleSize = prepareHandleSize() / 2.0F;
			if (freeMoveNode)
				g2.fillOval((int) ((centerX1 + centerX2) / 2 - (int) handleSize),
						(int) ((centerY1 + centerY2) / 2 - (int) handleSize),
						(int) handleSize * 2, (int) handleSize * 2);
			else
				g2.drawOval((int) ((centerX1 + centerX2) / 2 - (int) handleSize),
						(int) ((centerY1 + centerY2) / 2 - (int) handleSize),
						(int) handleSize * 2, (int) handleSize * 2);
			break;
		default:
			break;
		}

	}

	// 移动连线的某一个handle
	@Override
	public void paintMoveHandle(Graphics g) {
		// During a move only the node squares are drawn, without midpoint handles.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		for (int i = 0; i < nodePoints.size(); i++) {
			paintRectangleHandle(g2, 11, i);
		}
	}

	@Override
	public void setExistFlagOnly(boolean value) {
		// The three existence setters differ only in the two flags passed to
		// ConnectTool.setExistComplete.
		ConnectTool.setExistComplete(value, false, false, this);
	}

	@Override
	public void setExistFlagWhenOpen(boolean value) {
		ConnectTool.setExistComplete(value, true, false, this);
	}

	@Override
	public void setExistFlag(boolean existFlag) {
		ConnectTool.setExistComplete(existFlag, true, true, this);
	}

	@Override
	public void resetName(Vector nameTable) {
		ConnectTool.resetName(nameTable, this);
	}

	@Override
	public void set__Name_begin(String name) {
		// The __Name pair maps onto the default node name, and the one below onto the node name.
		this.set_defaultNodeName(name);
	}

	@Override
	public String get__Name_begin() {
		return get_defaultNodeName();
	}

	@Override
	public void set__Name(String name) {
		this.set_nodeName(name);
	}

	@Override
	public String get__Name() {
		return get_nodeName();
	}

	@Override
	public void setDrawPanel(DrawPanel drawPanel2) {
		__drawPanel = drawPanel2;
	}

	private void changePositionByDirType(FloatPoint centerPoint,
			FloatPoint sitePoint, FigConnectPoint fcp) {
		// Moves an end node onto the port center. If its segment was vertical (same X), the
		// neighbour takes the new X, otherwise the new Y. End (10,0), neighbour (10,50) and port
		// center (25,5) give (25,5) and (25,50).
		boolean YAlign = false;
		if (centerPoint.getX() == sitePoint.getX()) {
			YAlign = true;
		}

		centerPoint.setPoint(fcp.getCenterX(), fcp.getCenterY());

		if (YAlign) {
			sitePoint.setX(centerPoint.getX());
		}
		else{
			sitePoint.setY(centerPoint.getY());
		}
		
	}

	public void reroute(Observable o) {
		// Like reroute(), but a reshaped line re-aligns only the end whose port informer sent the
		// notification, and mergeNodes is never called here.
		if (isFreeMoveNode()) {
			FloatPoint p1 = (FloatPoint) nodePoints.get(0);
			FloatPoint p2 = (FloatPoint) nodePoints.get(nodePoints.size() - 1);
			p1.setPoint(getSrcPort().getLocation());
			p2.setPoint(getDstPort().getLocation());
		}

		else {
			// 计算重新路由
			// 该函数只考虑端点位置的改变，不考虑是否自动贴边的问题

			if (this.getIsReshape()) {
				if (this.nodePoints != null && this.nodePoints.size() > 1) {
					FloatPoint p1, p2;

					if (o == getSrcPort().getInformer()) {

						FloatPoint sp1, sp2;
						sp1 = (FloatPoint) this.nodePoints.get(0);
						sp2 = (FloatPoint) this.nodePoints.get(1);

						this.changePositionByDirType(sp1, sp2,
								this.getSrcPort());
					} else if (o == getDstPort().getInformer()) {
						p2 = (FloatPoint) this.nodePoints.get(this.nodePoints
								.size() - 1);
						p1 = (FloatPoint) this.nodePoints.get(this.nodePoints
								.size() - 2);

						this.changePositionByDirType(p2, p1, this.getDstPort());
					} else {
						// A notification from neither port's informer is only reported; the nodes
						// stay as they were.
						System.err.println("ERROR src==" + o);
					}

				}
				if (informer != null) {
					informer.notifyObservers("move");
				}
				return;

			} else {

				ConnectAlgorithm.computeRoute(nodePoints, getSrcPort(),
						getDstPort());

			}

		}
		adjust();
		if (informer != null) {
			informer.notifyObservers("move");
		}
	}

	public boolean getDefaultReshape() {
		// Always true, whatever the reshaped flag holds.
		return true;
	}

	public void setReshape(boolean reshaped) {
		this.reshaped = reshaped;
	}

	public boolean getIsReshape() {
		return reshaped;
	}

	@Override
	public void setIsAutoCreated(boolean isAutoCreated) {
		this.isAutoCreated = isAutoCreated;
	}

	@Override
	public boolean getIsAutoCreated() {
		return this.isAutoCreated;
	}

	@Override
	public DrawPanel getDrawPanel() {
		return __drawPanel;
	}

	@Override
	public void setSuperExistFlag(boolean exist) {
		super.setExistFlag(exist);
	}

	/**
	 * 重写画布绘画方法
	 */
	@Override
	public void paint(Graphics g, float scale) {
		// After the base line is drawn, any line style other than 0 also gets an oval drawn at
		// each port.
		super.paint(g, scale);
		Graphics2D g2 = prepareGraphics2D(g, scale);
		if (this.getLineStyle() != 0) {
			paintOvalOnBusLine(g2, getSrcPort());
			paintOvalOnBusLine(g2, getDstPort());
		}
	}

	/**
	 * 重写画布绘画方法
	 */
	@Override
	public void paint(Graphics g, float scale, Color layerColor) {
		super.paint(g, scale, layerColor);
		Graphics2D g2 = prepareGraphics2D(g, scale, layerColor);
		if (this.getLineStyle() != 0) {
			paintOvalOnBusLine(g2, getSrcPort());
			paintOvalOnBusLine(g2, getDstPort());
		}
	}

	@Override
	public Fig getSrcOwner() {
		return srcOwner;
	}

	@Override
	public Fig getDstOwner() {
		return dstOwner;
	}

	@Override
	public int getSrcIndex() {
		return srcIndex;
	}

	@Override
	public int getDstIndex() {
		return dstIndex;
	}

	/**
	 * These setters only store values; subscribing to the port's informer happens in setSrcPort
	 * and setDstPort.
	 */
	@Override
	public void setSrcOwner(Fig src) {
		srcOwner = src;
	}

	@Override
	public void setDstOwner(Fig dst) {
		dstOwner = dst;
	}

	@Override
	public void setSrcIndex(int i) {
		srcIndex = i;
	}

	@Override
	public void setDstIndex(int i) {
		dstIndex = i;
	}

	private void resetBounds() {

		// 首先找到数组里所有点的坐标中的最大和最小值
		ArrayList list = this.getNodePoints();
		// The bounding box is rebuilt from every node, with no stroke width added.
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = Float.MIN_VALUE;
		float maxY = Float.MIN_VALUE;
		FloatPoint temppt;
		for (int i = 0; i < list.size(); i++) {
			temppt = (FloatPoint) list.get(i);
			float x = temppt.getX();
			float y = temppt.getY();
			minX = Math.min(minX, x);
			minY = Math.min(minY, y);
			maxX = Math.max(maxX, x);
			maxY = Math.max(maxY, y);
		}
		leftTopX = minX;
		leftTopY = minY;
		rightLowX = maxX;
		rightLowY = maxY;

	}
	
	@Override
	public void precisionFormat(){
		super.precisionFormat();
	}
	
	public void setLock(boolean flag){
		isLock = flag;
	}
	
	public boolean isLock(){
		return isLock;
	}

	public boolean isPipe() {
		return isPipe;
	}

	public void setPipe(boolean isPipe) {
		this.isPipe = isPipe;
	}

	public java.awt.BasicStroke getPipeBs() {
		return pipeBs;
	}

	public void setPipeBs(java.awt.BasicStroke pipeBs) {
		this.pipeBs = pipeBs;
	}

	public Color getPipeColor() {
		return pipeColor;
	}
	
	/**
	 * @param c
	 * @return
	 *          <li>null代表没有相连</li>
	 *          <li>否则返回的是相连后包含两条线的父线(FigLinkOval)</li>
	 */
	@Override
	public FigLinkOval isConnectTo(Connector c) {
		// Owners are compared by reference in the order src-src, src-dst, dst-src, dst-dst, and
		// the first shared owner is returned. It must be a FigLinkOval, or the cast throws
		// ClassCastException.
		FigLinkOval ret = null;
		
		if(this.getSrcOwner() == c.getSrcOwner()) {
			ret = (FigLinkOval)this.getSrcOwner();
		} else if(this.getSrcOwner() == c.getDstOwner()) {
			ret = (FigLinkOval)this.getSrcOwner();
		} else if(this.getDstOwner() == c.getSrcOwner()) {
			ret = (FigLinkOval)this.getDstOwner();
		} else if(this.getDstOwner() == c.getDstOwner()) {
			ret = (FigLinkOval)this.getDstOwner();
		} else {
			ret = null;
		}
		
		return ret;
	}
	
	public void setPipeColor(Color pipeColor) {
		this.pipeColor = pipeColor;
	}
	
	@Override
	public Element toElement(DrawPanel drawpanel) {
		// The base element is renamed "ConnectLine" and gets the port link text from
		// PicRobotMethod plus shape code 33, the same value the constructor sets as shapeID.
		Element tempElement = super.toElement(drawpanel);
		tempElement.setName("ConnectLine"); 
	    tempElement.setAttribute("link",PicRobotMethod.calculateConnectInfomation(this,drawpanel));
	    tempElement.setAttribute("line_type_shape", "33");
		return tempElement;
	}

	public boolean isAllowGlide() {
		return allowGlide;
	}

	public void setAllowGlide(boolean allowGlide) {
		this.allowGlide = allowGlide;
	}
	
}
