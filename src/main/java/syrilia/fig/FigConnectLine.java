/*
 * Keeps a connection line attached to two connect points and moves its ends when those points
 * move, glide or appear. Each end is stored as the owning figure plus the connect point's index in
 * that figure, and the port is looked up again on every call. The constructor and
 * setSrcPort/setDstPort register the line as an observer on each port's informer. Port events then
 * arrive in update, which recomputes the end coordinates and passes a "move" or "exist" event on
 * to this line's own observers. The draw panel's edit mode and the lock flag choose how ends are
 * placed: directly on the ports, on the nearest bend of a zig-line owner, or by flexing a
 * circuitry owner.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * FigConnectLine, 
 * 表示两个LinkOval之间的连线
 */
public class FigConnectLine extends FigLine implements Connector{

	/**
	 * Not serialized, so it is null after deserialization until setDrawPanel is called. The
	 * unlocked "move" and "glide" handling reads the edit mode through it.
	 */
	private transient DrawPanel __drawPanel;
	private static final long serialVersionUID = 991010029339333L;

	//记录是否是系统创建的连线
	private boolean isAutoCreated = false;
	
	/**
	 * Each end is stored as an owner and an index, not as a port reference. A value of null or -1
	 * means the end has not been bound through setSrcPort or setDstPort.
	 */
	private Fig srcOwner = null;
	private Fig dstOwner = null;
	private int srcIndex = -1;
	private int dstIndex = -1;
	
	/**
	 * When set, update makes an end that belongs to a FigCircuitry flex toward the opposite port
	 * instead of recomputing the ends normally.
	 */
	private boolean isLock = false;
	/**
	 * The pipe settings are transient, so deserialization resets them to false and null.
	 */
	private transient boolean isPipe = false;
	private transient Color pipeColor = null;
	private transient BasicStroke pipeBs = null;
	
	/**
	 * Only the "glide" event checks this flag. The glide handling inside "move" ignores it.
	 */
	private boolean allowGlide=true;	//是否允许滑动
	
	
	/**
	 * Builds the line from the two ports' centres, binds both ends, and tells each port that this
	 * is its connect line.
	 */
	public FigConnectLine(long id,FigConnectPoint points1,FigConnectPoint points2,Color lc,float leftw,int ls,OuterLink outerlink){
		super(id,points1.getCenterX(),points1.getCenterY(),points2.getCenterX(),points2.getCenterY(),lc,leftw,ls,outerlink);
		this.setSrcPort(points1);
		this.setDstPort(points2);
		points1.setConnectLine(this);
		points2.setConnectLine(this);
		
		this.shapeID = 5;
		
	}
	
	
	/**
	 * Builds a line that is not bound to any port. Owners stay null and indices stay -1 until the
	 * ports are set.
	 */
	public FigConnectLine(long id, float x1, float y1, float x2, float y2, Color lineColor,
			float lineWidth, int lineStyle, OuterLink outerlink) {
		
		super(id, x1, y1, x2, y2, lineColor, lineWidth, lineStyle, outerlink);
		
		shapeID = 5;
	}

	
	
	
	//根据端子的变化相应的修改连接线位置
	public void update(Observable o, Object arg) {
		// Clears any cached intersection data before the geometry changes, whatever the event.
		clearIntersectUnit();
		String aim = (String) arg;
		if (aim == "move") {
			//如果线的起点为转点，需要滑动。
			if (this.getSrcPort().getExistFlag() && this.getDstPort().getExistFlag()) { 
				if (this.getSrcPort().isGlide()) {
					regulateOnOwner(this.getDstPort().getX() - lineEndX,
							(this.getDstPort().getY() - lineEndY), this.getSrcPort(),this.getDstPort());
				}
				}
				//如果线的终点为转点，需要滑动。
				if (this.getSrcPort().getExistFlag() && this.getDstPort().getExistFlag()) {
					if (this.getDstPort().isGlide()) {
						regulateOnOwner(this.getSrcPort().getX() - lineBeginX,
								(this.getSrcPort().getY() - lineBeginY), this.getDstPort(),this.getSrcPort());
					}
				}
			
				
			// In locked mode an end on a circuitry is not recomputed from its own port. The ends
			// are taken from the other side, a zig-line owner is snapped to its nearest bend, and
			// the circuitry then flexes toward that port.
			if(isLock){				
				if(this.getSrcPort().getOwner() instanceof FigCircuitry){				
					
					Fig aFig = this.getDstOwner();
					if(aFig instanceof FigZigLine)
					{
						ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
						if(zigPoints.size()>2){
							FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
							FloatPoint near=calculeNearlyPoint(src , zigPoints);
							lineBeginX=near.getX();
							lineBeginY=near.getY();
						}
						else{
							lineBeginX=this.getDstPort().getX();
							lineBeginY=this.getDstPort().getY();;
						}
					}
					else{
						lineBeginX=this.getDstPort().getX();
						lineBeginY=this.getDstPort().getY();;		
					}
					Fig bFig = this.getDstOwner();
					if(bFig instanceof FigZigLine)
					{
						ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
						if(zigPoints.size()>2){
							FloatPoint src = new FloatPoint(lineEndX,lineEndY);
							FloatPoint near=calculeNearlyPoint(src , zigPoints);
							lineEndX=near.getX();
							lineEndY=near.getY();		
						}
					}
					else{
						lineEndX=this.getDstPort().getX();
						lineEndY=this.getDstPort().getY();		
					}
					
					((FigCircuitry)this.getSrcPort().getOwner()).flex(this.getDstPort());					
				}
				else if(this.getDstPort().getOwner() instanceof FigCircuitry){
					
					Fig aFig = this.getSrcOwner();
					if(aFig instanceof FigZigLine)
					{
						ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
						if(zigPoints.size()>2){
							FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
							FloatPoint near=calculeNearlyPoint(src , zigPoints);
							lineBeginX=near.getX();
							lineBeginY=near.getY();
						}
					}
					else{
						lineBeginX=this.getSrcPort().getX();
						lineBeginY=this.getSrcPort().getY();;		
					}
					Fig bFig = this.getSrcOwner();
					if(bFig instanceof FigZigLine)
					{
						ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
						if(zigPoints.size()>2){
							FloatPoint src = new FloatPoint(lineEndX,lineEndY);
							FloatPoint near=calculeNearlyPoint(src , zigPoints);
							lineEndX=near.getX();
							lineEndY=near.getY();		
						}
					}
					else{
						lineEndX=this.getSrcPort().getX();
						lineEndY=this.getSrcPort().getY();		
					}
					
					((FigCircuitry)this.getDstPort().getOwner()).flex(this.getSrcPort());					
				}
				
							
			}else{			
				// If neither owner is a circuitry, a locked line keeps its ends unchanged. An
				// unlocked line recomputes them in setBeginEndXY.
				setBeginEndXY();			
			}
			
			
			// Passes the event on so that anything observing this line, such as lines attached to
			// it, updates as well.
			if(informer!=null){
				informer.notifyObservers("move");
			}
		}

		if (aim == "exist") {
			// The existing state follows both ports: absent if either port is absent, present only
			// if both exist.
			if (this.getSrcPort().getExistFlag() && this.getDstPort().getExistFlag()) {
				
			} else {
				this.setExistFlagWhenOpen(false);
			}
			if (this.getSrcPort().getExistFlag() && this.getDstPort().getExistFlag()) {
				this.setExistFlagWhenOpen(true);
			}
			
			if(informer!=null){
				informer.notifyObservers("exist");
			}
		}

		if (aim == "glide") {
			//如果线的起点为转点，需要滑动。
			if(isAllowGlide()){
			//如果起点的连接点滑动
				if (this.getSrcPort() != null && this.getSrcPort().isGlide()) { 
					regulateOnOwner(this.getDstPort().getX() - lineEndX,
							(this.getDstPort().getY() - lineEndY), this.getSrcPort(),this.getDstPort());
				}
			
				//如果终点的连接点滑动
				if (this.getDstPort() != null && this.getDstPort().isGlide()) {
					regulateOnOwner(this.getSrcPort().getX() - lineBeginX,
							(this.getSrcPort().getY() - lineBeginY), this.getDstPort(),this.getSrcPort());
				}
				
				if(isLock){				
					if(this.getSrcPort().getOwner() instanceof FigCircuitry){				
						
						Fig aFig = this.getDstOwner();
						if(aFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineBeginX=near.getX();
								lineBeginY=near.getY();
							}
						}
						else{
							lineBeginX=this.getDstPort().getX();
							lineBeginY=this.getDstPort().getY();;		
						}
						Fig bFig = this.getDstOwner();
						if(bFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineEndX,lineEndY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineEndX=near.getX();
								lineEndY=near.getY();		
							}
						}
						else{
							lineEndX=this.getDstPort().getX();
							lineEndY=this.getDstPort().getY();		
						}
						
						((FigCircuitry)this.getSrcPort().getOwner()).flex(this.getDstPort());					
					}
					else if(this.getDstPort().getOwner() instanceof FigCircuitry){
						
						Fig aFig = this.getSrcOwner();
						if(aFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineBeginX=near.getX();
								lineBeginY=near.getY();
							}
						}
						else{
							lineBeginX=this.getSrcPort().getX();
							lineBeginY=this.getSrcPort().getY();;		
						}
						Fig bFig = this.getSrcOwner();
						if(bFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineEndX,lineEndY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineEndX=near.getX();
								lineEndY=near.getY();		
							}
						}
						else{
							lineEndX=this.getSrcPort().getX();
							lineEndY=this.getSrcPort().getY();		
						}
						
						((FigCircuitry)this.getDstPort().getOwner()).flex(this.getSrcPort());					
					}
					
								
				}else{			
					// The first test is true whenever the edit mode is not 1. In that case both
					// ends sit exactly on their ports.
					if("bay".equals(__drawPanel.getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay")){
						lineBeginX=this.getSrcPort().getX();
						lineBeginY=this.getSrcPort().getY();
						lineEndX=this.getDstPort().getX();
						lineEndY=this.getDstPort().getY();			
					}else{

						Fig aFig = this.getSrcOwner();
						if(aFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineBeginX=near.getX();
								lineBeginY=near.getY();
								// When the other end sits on a bus line, that port is moved along
								// one axis only so that it lines up with the snapped bend. For
								// example, a snapped begin of (100,40) with the port at (20,45)
								// gives a dx of 80, which is more than the dy of 5, so the port
								// moves by (0,-5).
								if(getDstOwner() instanceof FigBusLine){
									if(Math.abs(lineBeginX-getDstPort().getX())>Math.abs(lineBeginY-getDstPort().getY())) {
										this.getDstPort().move(0, lineBeginY-getDstPort().getY());
									}else{
										this.getDstPort().move(lineBeginX-getDstPort().getCenterX(), 0);
									}
								}
							}
						}
						else{
							lineBeginX=this.getSrcPort().getX();
							lineBeginY=this.getSrcPort().getY();;		
						}
						Fig bFig = this.getDstOwner();
						if(bFig instanceof FigZigLine)
						{
							ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
							if(zigPoints.size()>2){
								FloatPoint src = new FloatPoint(lineEndX,lineEndY);
								FloatPoint near=calculeNearlyPoint(src , zigPoints);
								lineEndX=near.getX();
								lineEndY=near.getY();		
								// Mirror of the bus-line alignment above, applied to the source
								// port against the snapped end.
								if(getSrcOwner() instanceof FigBusLine){
									if((Math.abs(lineEndX-getSrcPort().getX())>Math.abs(lineEndY-getSrcPort().getY()))) {
										this.getSrcPort().move(0, lineEndY-getSrcPort().getY());
									}else{
										this.getSrcPort().move(lineEndX-getSrcPort().getCenterX(), 0);
									}
								}
										
							}
						}
						else{
							lineEndX=this.getDstPort().getX();
							lineEndY=this.getDstPort().getY();		
						}					
					}														
				}
			
				// Runs after both ends are set, so that the centre it computes matches the new
				// ends before displayCenterPoint copies it.
				adjust();
			
				this.displayCenterPoint.setPoint(centerX,
						centerY);
			
			
				if(informer!=null){
					informer.notifyObservers("move");
				}
			}
		}
	}
	//根据编辑模式和两端图元重新计算连线端点；另一端连接总线时不吸附到拐点
	private synchronized void setBeginEndXY(){
		// Uses the same edit-mode test as the glide handling. Outside mode 1 both ends go straight
		// to the ports.
		if("bay".equals(__drawPanel.getManager().getLayManager().getEditMode() == 1 ? "dis" : "bay")){
			lineBeginX=this.getSrcPort().getX();
			lineBeginY=this.getSrcPort().getY();
			lineEndX=this.getDstPort().getX();
			lineEndY=this.getDstPort().getY();	
		}else{
		Fig aFig = this.getSrcOwner();
		if(aFig instanceof FigZigLine && !(getDstOwner() instanceof FigBusLine))
		{
			ArrayList<FloatPoint> zigPoints=((FigZigLine)aFig).getNodePoints();
			// Ends snap only to zig lines with more than two node points. With two or fewer points
			// the end keeps its current coordinates.
			if(zigPoints.size()>2){
				FloatPoint src = new FloatPoint(lineBeginX,lineBeginY);
				FloatPoint near=calculeNearlyPoint(src , zigPoints);
				
				// Snaps only when the end is not already exactly on a node point, so an end that
				// already sits on a bend is left alone.
				if(!this.isNotInPoints(zigPoints,lineBeginX , lineBeginY)){
					lineBeginX=near.getX();
					lineBeginY=near.getY();
				}
			}
		}
		else{
			lineBeginX=this.getSrcPort().getX();
			lineBeginY=this.getSrcPort().getY();;		
		}
		Fig bFig = this.getDstOwner();
		if(bFig instanceof FigZigLine && !(getSrcOwner() instanceof FigBusLine))
		{
			ArrayList<FloatPoint> zigPoints=((FigZigLine)bFig).getNodePoints();
			if(zigPoints.size()>2){
				FloatPoint src = new FloatPoint(lineEndX,lineEndY);
				FloatPoint near=calculeNearlyPoint(src , zigPoints);
				
				if(!this.isNotInPoints(zigPoints,lineEndX , lineEndY)){
					lineEndX=near.getX();
					lineEndY=near.getY();
				}
			}
		}
		else{
			lineEndX=this.getDstPort().getX();
			lineEndY=this.getDstPort().getY();		
		}
		}
	}
	
	/**
	 * Returns true when (x,y) exactly equals one of the points, by float equality, and false for
	 * an empty list.
	 */
	private boolean isNotInPoints(ArrayList<FloatPoint> zigPoints,float x,float y){
		boolean bool=false;
		Iterator<FloatPoint> fs=zigPoints.iterator();
		while(fs.hasNext()){
			FloatPoint point = fs.next();
			if(point.getX()==x && point.getY()==y){
				bool=true;
				break;
			}
		}
		return bool;
	}
	// 取拐点集合中距离指定点最近的点
	private FloatPoint calculeNearlyPoint(FloatPoint p,	ArrayList<FloatPoint> zigPoints) {
		float min = Float.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < zigPoints.size(); i++) {
			float x = Math.abs((zigPoints.get(i).getX()) - p.getX())+ Math.abs((zigPoints.get(i).getY())	- p.getY());
			if (x < min) {
				min = x;
				index = i;
			}
		}
		return zigPoints.get(index);
	}
	
	
	public void paint(Graphics g, float zoomScale) {
		super.paint(g, zoomScale);
		// Normalises the bounding corners so that leftTop holds the minima and rightLow the
		// maxima. For example, begin (10,50) and end (30,20) give leftTop (10,20) and rightLow
		// (30,50).
		if (lineBeginX <= lineEndX) {
			leftTopX = lineBeginX;
			rightLowX = lineEndX;
		} else {
			leftTopX = lineEndX;
			rightLowX = lineBeginX;
		}
		if (lineBeginY >= lineEndY) {
			rightLowY = lineBeginY;
			leftTopY = lineEndY;
		} else {
			leftTopY = lineBeginY;
			rightLowY = lineEndY;
		}
		Graphics2D g2d = prepareGraphics2D(g, zoomScale);
		// The end ovals are drawn only for a non-zero line style.
		if(getLineStyle() !=0){
			paintOvalOnBusLine(g2d,getSrcPort());
			paintOvalOnBusLine(g2d,getDstPort());
		}
	}

	/**
	 * paint rectangle handle here
	 * 
	 * @param g2d
	 *            Graphics2D
	 */
	public void paintRectangleHandle(Graphics2D g2d, int handle) {
		// Handle 11 is the begin point and 12 the end point. Any other handle draws nothing.
		switch (handle) {
		case 11:
			drawRectangleHandle(g2d, lineBeginX, lineBeginY);
			break;
		case 12:
			drawRectangleHandle(g2d, lineEndX, lineEndY);
			break;
		}
	}
	
	public void setSrcPort(FigConnectPoint port){
		this.setSrcOwner(port.getOwner());
		// The index is stored so that getSrcPort can look the port up again through its owner
		// later.
		this.setSrcIndex(port.getOwner().getConnectPointIndex(port));
		
		this.addInformer(port);
		
	}
	
	public void setDstPort(FigConnectPoint port){
		this.setDstOwner(port.getOwner());
		this.setDstIndex(port.getOwner().getConnectPointIndex(port));
		
		this.addInformer(port);
	}
	
	
	/**
	 * Creates the port's observable the first time it is needed and registers this line on it.
	 * Events the port sends afterwards reach update.
	 */
	private void addInformer(FigConnectPoint port){
		GeometryObservable informer = port.getInformer();
		if(informer ==null){
			informer = new GeometryObservable();
			port.setInformer(informer);
		}
		informer.addObserver(this);
	}
	
	
	/**
	 * After the line itself moves, both end figures are told to move so that their connect points
	 * and this line's ends line up again.
	 */
	public void move(float offsetX, float offsetY) {
		super.move(offsetX, offsetY);
		notifySrcDstOwner();
	}
	
	/**
	 * 当移动导线时，通知两端图元重新调整端点
	 */
	private void notifySrcDstOwner(){
		// Any exception, such as a missing owner or informer, is swallowed. If the source
		// notification throws, the destination is not notified.
		try{
			Fig srcFig = this.getSrcPort().getOwner();
			Fig dstFig = this.getDstPort().getOwner();
			
			srcFig.getInformer().notifyObservers("move");
			dstFig.getInformer().notifyObservers("move");
		}catch(Exception ex){}	
	}
	
	/**
	 * 当连接线一端或者两端连接到元件时，不能进行旋转操作
	 */
	public void rotate(float rotateScale,FloatPoint centerPoint){
		// Rotation, zoom and reshape apply only when neither port resolves to a connect point.
		if(this.getSrcPort()==null && this.getDstPort()==null){
			super.rotate(rotateScale, centerPoint);
		}
	}
	
	/**
	 * 当连接线一端或者两端连接到元件时，不能进行缩放 操作
	 */
	public void zoom(float zoomScale,FloatPoint centerPoint){
		if(this.getSrcPort()==null && this.getDstPort()==null){
			super.zoom(zoomScale, centerPoint);
		}
	}
	
	/**
	 * 当连接线一端或者两端连接到元件时，不能进行编辑操作
	 */
	public void reshape(FloatPoint reshapeScale){
		if(this.getSrcPort()==null && this.getDstPort()==null){
			super.reshape(reshapeScale);
		}
	}
	
	
	/**
	 * The source glides first, toward the destination. The destination's glide then uses the
	 * source's updated position.
	 */
	public void regulate() {
		
		
		if (this.getSrcPort() != null && this.getSrcPort().isGlide()) { 
			this.getSrcPort().glideOnOwner(this.getDstPort().getX() - this.getSrcPort().getX(),
					(this.getDstPort().getY() - this.getSrcPort().getY()));
		}
		
		//如果终点的连接点滑动
		if (this.getDstPort() != null && this.getDstPort().isGlide()) {
			this.getDstPort().glideOnOwner(this.getSrcPort().getX() - this.getDstPort().getX(),
					(this.getSrcPort().getY() - this.getDstPort().getY()));
		}
		
	}
	/**
	 * The port is resolved again on each call, so it follows whatever connect point the owner
	 * currently holds at the stored index.
	 */
	public FigConnectPoint getSrcPort() {
		return this.getSrcOwner().getConnectPointByIndex(this.getSrcIndex());
	}
	public FigConnectPoint getDstPort() {
		return this.getDstOwner().getConnectPointByIndex(this.getDstIndex());
	}
	
	
	/**
	 * A scratch point shared by every instance. regulateOnOwner overwrites it on each call.
	 */
	static FloatPoint point = new FloatPoint();
	/**
	 * 连接点所属图元为直线或折线时，使连接点沿该线滑动。
	 */
	private void regulateOnOwner(float offsetX,float offsetY,FigConnectPoint socket,FigConnectPoint connectPoint){
		// socket is the port that glides and connectPoint is the port at the opposite end. A
		// primitive owner supplies its centre as the reference point, and its sub-owner becomes
		// the line the socket glides along.
		socket.autoSetDirection();
		Fig fig= socket.getOwner();
		FloatPoint centerPoint = new FloatPoint();
		if(fig instanceof FigPrimitive){
			centerPoint.setPoint(fig.getCenterX(), fig.getCenterY());
			fig = socket.getSubOwner();
		}
		if(fig instanceof FigLine || fig instanceof FigPolyline){
			//这些类的连接点不滑动
			if(fig instanceof FigEnergyComsumer || fig instanceof FigCircuitry || fig instanceof FigCircuitryEnd){
				return;
			}
			float minus = 0; 
			
			// The socket's relative Y is truncated to an int and passed on together with the
			// reference centre.
			float array [] = ConnectAlgorithm.getTransformedLine(fig,(int)(socket.getRelativePoint().getY()), centerPoint); 
			
			point.setPoint(socket.getLocation());
			int direction = socket.getDirection();
			
			// A socket with direction 0 takes its direction from the opposite port: 1, 3 or 5
			// become 5, and 2, 4 or 6 become 6. Any other value stays 0. Without an opposite port,
			// 6 is chosen when the line is wider than it is tall, otherwise 5.
			if(direction==0){
				if(connectPoint!=null){
					direction = connectPoint.getDirection();
					if(direction==1||direction==3||direction==5){
						direction = 5;
					}else if(direction==2 || direction==4 ||direction==6){
						direction = 6;
					}
				}else {
					direction= Math.abs(lineBeginX - lineEndX)>Math.abs(lineBeginY - lineEndY)? 6 : 5;
				}
			}

			minus = ConnectAlgorithm.glideOnLine(new FloatPoint(offsetX,offsetY),connectPoint.getLocation(),point,array, direction);
			
			// Moves the socket so that its centre lands on whatever position point holds after
			// glideOnLine. The returned value is then stored as the socket's relative X.
			socket.move(point.getX() - socket.getCenterX(), point.getY() - socket.getCenterY());
			if(!(fig instanceof FigCircuitry) ){
				socket.getRelativePoint().setX(minus);
			}		
		}
	}
	/**
	 * The three exist setters differ only in the two flags they pass to
	 * ConnectTool.setExistComplete.
	 */
	public void setExistFlagOnly(boolean flag){
		ConnectTool.setExistComplete(flag,false,false,this);
	}
	
	public void setExistFlagWhenOpen(boolean flag){
		ConnectTool.setExistComplete(flag,true,false,this);
	}
	public void setExistFlag(boolean flag){
		ConnectTool.setExistComplete(flag,true,true,this);
	}
	
	public void resetName(Vector oldtexts){
		ConnectTool.resetName(oldtexts,this);
	}
	
	/**
	 * The begin name maps onto the default node name, and the plain name maps onto the node name.
	 */
	public void set__Name_begin(String name){
		set_defaultNodeName(name);
	}
	public String get__Name_begin(){
		return get_defaultNodeName();
	}
	
	public void set__Name(String name){
		set_nodeName(name);
	}
	public String get__Name(){
		return get_nodeName();
	}
	
	public void setDrawPanel(DrawPanel ptr) {
		__drawPanel = ptr;
	}
	
	/**
	 * 两个端点都在选择框内时才算被选中
	 */
	public boolean isAreaSelectOn(float x, float y, float x0, float y0) {
		// Each end is mapped back through the inverse rotation and then the inverse zoom around
		// the centre before it is tested against the rectangle. The line counts as selected only
		// if both ends fall inside.
		_selectRectangle.setRect(x, y, x0, y0);
		centerPoint.setPoint(
				centerX,
				centerY);
		rectanglePoint.setPoint(lineBeginX, lineBeginY);
		if (rotateScale != 0.0f) {
			Algorithm.getRotatePoint(
					centerPoint, rectanglePoint, -rotateScale);
		}
		if (zoomScale != 1.0f) {
			Algorithm.getZoomPoint(
					centerPoint, rectanglePoint, 1.0f / zoomScale);
		}
		boolean area = _selectRectangle.contains(rectanglePoint.getX(),
				rectanglePoint.getY());
		if (area == false) {
			return area;
		}
		
		// Reached only if the begin point is already inside the rectangle.
		rectanglePoint.setPoint(lineEndX, lineEndY);
		if (rotateScale != 0.0f) {
			Algorithm.getRotatePoint(
					centerPoint, rectanglePoint, -rotateScale);
		}
		if (zoomScale != 1.0f) {
			Algorithm.getZoomPoint(
					centerPoint, rectanglePoint, 1.0f / zoomScale);
		}
		area = _selectRectangle.contains(rectanglePoint.getX(),
				rectanglePoint.getY());
		if (area == false) {
			return area;
		}
		
		return true;
	}
	
	
	public void setIsAutoCreated(boolean isAutoCreated) {
		this.isAutoCreated = isAutoCreated;
		
	}

	
	
	public boolean getIsAutoCreated() {
		return isAutoCreated;
	}
	
	public DrawPanel getDrawPanel(){
		return __drawPanel;
	}
	
	/**
	 * Sets the flag through the parent class, skipping the ConnectTool handling that setExistFlag
	 * does.
	 */
	public void setSuperExistFlag(boolean flag){
		super.setExistFlag(flag);
	}
	
	/**
	 * Unlike paint(Graphics, float), this variant does not recompute the bounding corners.
	 */
	public void paint(Graphics g, float zoomScale,Color color) {
		super.paint(g, zoomScale,color);
		
		Graphics2D g2d = prepareGraphics2D(g, zoomScale,color);
		if(getLineStyle() !=0){
			paintOvalOnBusLine(g2d,getSrcPort());
			paintOvalOnBusLine(g2d,getDstPort());
		}
	}
	
	public Fig getSrcOwner(){
		return this.srcOwner;
	}
	
	public Fig getDstOwner(){
		return this.dstOwner;
	}
	
	public int getSrcIndex(){
		return this.srcIndex;
	}
	
	public int getDstIndex(){
		return this.dstIndex;
	}
	
	public void setSrcOwner(Fig srcOwner){
		this.srcOwner = srcOwner;
	}
	
	public void setDstOwner(Fig dstOwner){
		this.dstOwner = dstOwner;
	}
	
	public void setSrcIndex(int srcIndex){
		this.srcIndex = srcIndex;
	}
	
	public void setDstIndex(int dstIndex){
		this.dstIndex = dstIndex;
	}


	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}


	public boolean isLock() {
		return isLock;
	}

	public boolean isPipe() {
		return isPipe;
	}


	public void setPipe(boolean isPipe) {
		this.isPipe = isPipe;
	}


	public BasicStroke getPipeBs() {
		return pipeBs;
	}


	public void setPipeBs(BasicStroke pipeBs) {
		this.pipeBs = pipeBs;
	}


	public Color getPipeColor() {
		return pipeColor;
	}


	public void setPipeColor(Color pipeColor) {
		this.pipeColor = pipeColor;
	}
	/**
	 * 判断两根连接线是否连接到同一个族群
	 */
	public FigLinkOval isConnectTo(Connector connector) {
		// Compares owners by identity, in the order src-src, src-dst, dst-src, dst-dst, and
		// returns the first owner the two lines share, or null if they share none. A shared owner
		// that is not a FigLinkOval causes a ClassCastException.
		FigLinkOval linkOval = null;
		if(this.getSrcOwner() ==connector.getSrcOwner()){
			linkOval = (FigLinkOval)this.getSrcOwner();
		}else if(this.getSrcOwner() ==connector.getDstOwner()){
			linkOval = (FigLinkOval)this.getSrcOwner();
		}else if(this.getDstOwner() ==connector.getSrcOwner()){
			linkOval = (FigLinkOval)this.getDstOwner();
		}else if(this.getDstOwner() ==connector.getDstOwner()){
			linkOval = (FigLinkOval)this.getDstOwner();
		}
		
		return linkOval;
	}
	
	
	/**
	 * 将draw样式输出成指定格式的element
	 * @return Element
	 */
	public Element toElement(DrawPanel drawPanel) {
		// The "d" attribute holds "x1,y1 x2,y2" as floats, for example "10.0,20.0 30.0,40.0".
		// line_type_shape repeats the shapeID of 5 set in the constructors.
		Element element = super.toElement(drawPanel);
		element.setName("ConnectLine");
		FloatPoint startPoint = new FloatPoint(this.getLineBeginX(), this.getLineBeginY());
		FloatPoint endPoint = new FloatPoint(this.getLineEndX(), this.getLineEndY());
		element.setAttribute("d", startPoint.getX()+ ","
				+ startPoint.getY()+" "+endPoint.getX()+","+endPoint.getY());
		element.setAttribute("link",PicRobotMethod.calculateConnectInfomation(this,drawPanel));
		element.setAttribute("line_type_shape","5");
		return element;
	}


	public boolean isAllowGlide() {
		return allowGlide;
	}


	public void setAllowGlide(boolean allowGlide) {
		this.allowGlide = allowGlide;
	}
	
}
