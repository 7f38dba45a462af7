/*
 * Draws and edits a polyline figure bound to an energy-consumer record. It paints either a plain
 * line with chevron marks at its start or a dashed cable band with triangular end marks, plus
 * optional per-segment arrows and check text. Editing runs in order: isHandleSelectOn records
 * which node or segment midpoint was hit and stores neighbour relations in the shared static
 * forward/back fields; reshape then inserts, moves or straightens nodes (moveNodes/addNodes may
 * add dog-leg nodes); mergeNodes removes near-duplicate or collinear nodes. When connected figures
 * move, flex re-anchors the ends against ports found through getLinePort. Record data arrives by
 * drag-and-drop or key ID and is written out by toElement.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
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
import syrilia.networktopology.Equipment;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.util.Algorithm;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

public class FigEnergyComsumer extends FigPolyline 
            implements 
			   Serializable, 
			   Cloneable, 
			   SpecialEquipment, 
			   Equipment, 
			   AutoClingAble,
			   Flex,DynamicObject,
               PopupSource,FigTarget,
               ArrowDirectInterface,
               NodeEditable{

	/**
	 * 专门用于图元检查功能
	 */
	public String nd = null;
	public String znd = null;
	
	public String dbname;
	public String tablename;
	public String fieldname;
	public String recordname;
	
	/**
	 * While true, paintChecking draws CheckingText above the figure; setChecking is the only
	 * method that changes this flag.
	 */
	private boolean isChecking = false;   //是否处于被检查状态(相当于选中效果),默认false
	private String  CheckingText = null;   //当前检查错误项内容
	
	private static final long serialVersionUID = 991010029339333L;
	private String hostName;
	private String appName;
	private String sysName;                 //系统名称
	private boolean autoApp = false;     //是否自动加入应用
	/**
	 * Virtual connection points for automatic clinging; clone gives the copy a shallow copy of
	 * this vector.
	 */
	private Vector autoClingVector = new Vector();
	/**
	 * Figures this line clings to; clone gives the copy a new empty vector rather than sharing
	 * this one.
	 */
	private Vector autoClingFigs = new Vector();

	
	private boolean isPaintStick = false;    //是否绘制端点的棒型符号
	private boolean isCableMode = false;    //是否绘制成电缆符号	
	/**
	 * Width multiplier for cable drawing: the double-line band is CWB×lineWidth wide, and each end
	 * triangle has a side of 1.5×CWB×lineWidth.
	 */
	private static final int CWB = 8;
	public static final byte CABLETYPE_DOUBLELINE = 0;	
	public static final byte CABLETYPE_SINGLELINE = 1;
	/**
	 * Read by paintCable: DOUBLELINE draws the outline of a wide band, SINGLELINE draws the path
	 * itself, and any other value draws no line.
	 */
	private byte cableType = CABLETYPE_DOUBLELINE;
	
	/**
	 * Handle code for a segment-midpoint circle; paintRectangleHandle, isMidleHandleSelectOn and
	 * reshape all test whichHandleSelected against it.
	 */
	private static final int HANDLE_MIDDLE = 13;
	/**
	 * Index of the segment whose midpoint handle was last hit, or -1 when none; set by
	 * isMidleHandleSelectOn and reset after reshape inserts a node.
	 */
	private transient int  midle_handle_index = -1;	
	
	/**
	 * Static, so every instance shares it: the relation code between the grabbed node and its
	 * previous node, taken when a node handle is hit and read by moveNodes during the drag.
	 */
	private static transient int forward = 0;
	/**
	 * Same as forward, but for the grabbed node and its next node.
	 */
	private static transient int back = 0;
	
	private boolean isHideStatus = false;    //是否为非用户隐藏状态

	public static final byte ANCHOR_SINGLE = 1;
	public static final byte ANCHOR_DOUBLE = 0;
	/**
	 * Anchor style used by the normal paint methods; paintRectangleHandle always draws the double
	 * style, whatever this holds.
	 */
	private byte cirAnchorType = ANCHOR_DOUBLE;
	
	private String idInModel = null;
	private String equipStName = null;     //电气岛名称
	private String dispatchNumber = null;  //调度号

	private int centerEquipmentFlag = 0;
	
	/**
	 * A free line is edited with node insertion and proximity merging, and flex never reroutes it.
	 */
	private boolean isFreeCir = false;
		
	/**
	 * Stays true until flex first finds ports at both ends and computes a full route. While it is
	 * true, reshape does not drag interior nodes and mergeNodes skips its non-free merge passes.
	 */
	private boolean firstFlag = true;
	
	
	private transient String toolTipString = null;
	/**
	 * Transient, so it is not written by Java serialization and is null after deserialization
	 * until setBayEditInfo runs again.
	 */
	private transient BayEditInfo bayEditInfo = null;
	
	private String recordDescr = null;
	
	private boolean switchApp = true;
	/**
	 * -1 until setAppID or setDragTargetInfo sets it; toElement writes the value as it stands.
	 */
	private int appID = -1;

    /**
     * 0 draws no arrows, 1 draws a forward arrow and 2 a backward arrow at each segment midpoint;
     * any other value draws none.
     */
    private byte arrowDirect = 0;

    /**
     * 箭头数据：以箭头尖点看,正向下箭头向右，逆向看则反过来
     */
    int[] forwardArrowPointsX = new int[]{ 0, ArrowDirectAttribute.getArrowSize(), 0 };
    /**
     * Forward triangle in arrow-local coordinates: the base lies on the y axis at the origin and
     * the tip is at (size, 0). With a size of 10 the points are (0,5), (10,0) and (0,-5).
     */
    int[] forwardArrowPointsY = new int[]{ ArrowDirectAttribute.getArrowSize() / 2, 0,
                                         -1 * ArrowDirectAttribute.getArrowSize() / 2
    };
    private Polygon forwardArrowPolygon = new Polygon(forwardArrowPointsX,
        forwardArrowPointsY, 3);

    /**
     * Backward triangle: the tip is at the origin and the base is at x = size. With a size of 10
     * the points are (0,0), (10,5) and (10,-5). The size is read once, when the instance is
     * created.
     */
    int[] backwardArrowPointsX = new int[]{ 0, ArrowDirectAttribute.
                                          getArrowSize(),
                                          ArrowDirectAttribute.getArrowSize() };
    int[] backwardArrowPointsY = new int[]{ 0,
                                          ArrowDirectAttribute.getArrowSize() /
                                          2,
                                          -1 * ArrowDirectAttribute.
                                          getArrowSize() /
                                          2
    };
    private Polygon backwardArrowPolygon = new Polygon(backwardArrowPointsX,
        backwardArrowPointsY, 3);
	
    public FigEnergyComsumer(long id, 
			 			     float x1, 
			 			     float y1, 
			 			     float x2, 
			 			     float y2, 
			 			     Color lineColor, 
			 			     float lineWidth, 
			 			     int  attribute,
			 			     OuterLink outerLink) {	
		super(id, x1, y1, x2, y2, lineColor, lineWidth, attribute,outerLink);
		// Overwrites the shape code set by the superclass constructor, so this figure reports its
		// own code.
		shapeID = 126;
	}
	
	public void setIsPaintStick(boolean isPaintStick){
		this.isPaintStick= isPaintStick;		
	}
	
	/**
	 * 判断是否绘制端点的棒型符号
	 */	
	public boolean getIsPaintStick(){
		return isPaintStick;
	}
	
	/**
	 * 绘制控制柄小方块及端点符号
	 */	
	@Override
	public void paintRectangleHandle(Graphics2D g2, int handle){
		// The handle rendering also draws the double chevron at the start node, even when
		// cirAnchorType is single.
		super.paintRectangleHandle(g2, handle);	
		paintAnchor(g2, ANCHOR_DOUBLE);
		
	}
	
	/**
	 * Colour-aware painting. Cable mode draws the dashed band and, unless isPaintStick is set, the
	 * end triangles. Otherwise the superclass draws the line on a copy of the graphics, so its
	 * state changes do not leak, and the chevron is drawn on the original. Arrows, check text and
	 * warnings follow in all cases.
	 */
	@Override
	public void paint(Graphics g, float scale, Color color){
		Graphics2D g2 = prepareGraphics2D(g, scale, color);

		if(this.getIsCableMode()){
			paintCable(g2);
			if(!isPaintStick)
				paintCableAnchor(g2);
		}else{
			super.paint((Graphics2D)g2.create(), scale);
			//绘制端点符号
			if(!isPaintStick){
				paintAnchor(g2, cirAnchorType);
			}
		}
		paintArrow(g2);
		paintChecking(g);
		paintWarning(prepareGraphics2D(g,scale));
	}
	
	/**
	 * Returns the second-to-last node, or null when the line has fewer than two nodes.
	 */
	public FloatPoint getPreLastNodePoint(){
		FloatPoint pt = null;
		if(nodePoints.size() > 1){
			pt = (FloatPoint)nodePoints.get(nodePoints.size() -2);
		}
		return pt;
	}
	
	@Override
	public boolean isSelectOn(float x, float y, float hotspot){
		return super.isSelectOn(x, y, hotspot);
	}
		
	public void setIsCableMode(boolean isCableMode){
		this.isCableMode = isCableMode;
	}
	
	public boolean getIsCableMode(){
		return isCableMode;
	}
	
	private BasicStroke getCableStroke(){				
		// Dash pattern of 4 units drawn and 3 units blank. Cap, join, miter limit and phase come
		// from the application properties.
		float[] dash = new float[2];
		
		dash[0] = 4;
		dash[1] = 3;
		return new BasicStroke(lineWidth, 
								applicationProperty.getStrokeCap(),
								applicationProperty.getStrokeJoin(),
								applicationProperty.getStrokeMiterLimit(),
								dash,
								applicationProperty.getStrokeDashPhase());		
	}
	
	private Shape changeShape(Shape showShape) {
		// Outlines the path as a band CWB×lineWidth wide with butt caps. Drawing that outline
		// gives two parallel edges; for a lineWidth of 1 they sit 8 units apart, 4 on each side of
		// the path.
		return new BasicStroke(CWB*lineWidth,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER).createStrokedShape(showShape);
	}
	
	private void paintCable(Graphics2D g2){
		
		g2.setStroke(getCableStroke());
		GeneralPath fanPath = new GeneralPath();
		
		// Reuses the inherited iterator and points buffer. With fewer than two nodes the method
		// returns before anything is drawn.
		listIterator = nodePoints.listIterator();				
		if(listIterator.hasNext()){
			points[0].setPoint((FloatPoint)listIterator.next());		
		}else{
			return;
		}
		
		if(listIterator.hasNext()){
			points[1].setPoint((FloatPoint)listIterator.next());
		}else{
			return;
		}
		line.setLine(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
		fanPath.moveTo(points[0].getX(), points[0].getY());
		fanPath.lineTo(points[1].getX(), points[1].getY());
			
		while(listIterator.hasNext()){
			points[0].setPoint(points[1]);
			points[1].setPoint((FloatPoint)listIterator.next());
			line.setLine(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
			fanPath.lineTo(points[1].getX(), points[1].getY());
		}
		
		// The dashed stroke set at the start also applies to the band outline, so both cable edges
		// come out dashed.
		if(getCableType() == CABLETYPE_DOUBLELINE){				
			g2.draw(changeShape(fanPath));
		}else
		if(getCableType() == CABLETYPE_SINGLELINE){
			g2.draw(fanPath);
		}else{
			System.out.println("unkown circuitry type");
		}	
	}
	
	/**正常状态下，在画布上绘制该图元*/
	@Override
	public void paint(Graphics g, float scale) {
		// Plain painting follows the same order as the colour variant, except the line is drawn
		// through paintLine after the stroke is set up by prepareGraphics2DForStroke.
		Graphics2D g2 = prepareGraphics2D(g, scale);

		if(this.getIsCableMode()){
			paintCable(g2);
			if(!isPaintStick)
				paintCableAnchor(g2);
		}else{
			//调用老的方法画它的线条部分	
			g2 = prepareGraphics2DForStroke(g2);				
			paintLine((Graphics2D)g2.create());
			//绘制端点符号
			if(!isPaintStick){
				paintAnchor(g2, cirAnchorType);
			}
		}
		paintArrow(g2);
		//设置检查结果的标志
		paintChecking(g);
		paintWarning(prepareGraphics2D(g,scale));
	}
	
	private void paintArrow(Graphics2D g2d)
	{
		// One arrow is drawn per segment, so a line with n nodes gets n-1 arrows and a single-node
		// line gets none.
		for (int i=0;i<getNodePoints().size()-1;i++){
			FloatPoint tempPt1 = getNodePoints().get(i);
			FloatPoint tempPt2 = getNodePoints().get(i+1);
	
			// The cast applies to the sum before the integer division: x values of 3.6 and 4.0
			// give (int)7.6 = 7, then 7/2 = 3.
			int tempMidX = (int)(tempPt1.getX()+tempPt2.getX())/2;
			int tempMidY = (int)(tempPt1.getY()+tempPt2.getY())/2;
			//角度
			double angle = Algorithm.getAngle(tempPt1.getX(),tempPt1.getY(),
											  tempPt2.getX(),tempPt2.getY());
	
			// The transform is saved before translating to the midpoint and rotating to the
			// segment angle, and restored after the draw, so the next segment and later painting
			// start from the original transform.
			AffineTransform arrowOrigin = g2d.getTransform();
			AffineTransform arrowTrans = g2d.getTransform();
			arrowTrans.translate(tempMidX,tempMidY);
			arrowTrans.rotate(-angle);
			g2d.setTransform(arrowTrans);
	
			//1为正向箭头，2为反向箭头
			switch (arrowDirect){
				case 1:
					drawForwardArrow(g2d);
					break;
				case 2:
					drawBackwardArrow(g2d);
					break;
				default:
					break;
			}
			g2d.setTransform(arrowOrigin);
		}
	}
	
	private void drawForwardArrow(Graphics2D g)
	{
		g.fillPolygon(forwardArrowPolygon);
	}
	
	private void drawBackwardArrow(Graphics2D g)
	{
		g.fillPolygon(backwardArrowPolygon);
	}
	
	
	
	
	
	/**
	 * 设置 选中状态
	 * @param flag 是否选中
	 * @param text 选中时提示的内容
	 */
	public void setChecking(boolean flag, String text) {
    	// Each true call appends its text after a comma: ("A") then ("B") gives "A,B". A false
    	// call clears both the flag and the text, so the next true call starts a fresh list.
    	if(flag){
        	this.isChecking = true;
        	if(this.CheckingText ==  null ){
        		this.CheckingText = text;
            }else{
        	    this.CheckingText += "," + text;
            }
        }else{
        	//当该元素取消选中时,文本清空
        	isChecking = false;
        	CheckingText = null;
        }	
	}
	
	
	
	/**
	 * 绘制 nd 和 znd 节点号
	 * @param g2 
	 */
	public void paintNDandZND(Graphics2D g2){
		// Requires at least two nodes. The labels are drawn at the first and second nodes, which
		// on a multi-node line is not the far end.
		FloatPoint st = (FloatPoint)nodePoints.get(0);
		FloatPoint ed = (FloatPoint)nodePoints.get(1);
		
		// 设置起点
		float x1 = st.getX();
		float y1 = st.getY();
		
		//第二点坐标
		float x2 = ed.getX();
		float y2 = ed.getY();
		
		String ndStr = "  nd(" + nd + ")";
		String zndStr = "  znd(" + znd + ")";
		
		g2.drawString(ndStr, x1, y1);
		g2.drawString(zndStr, x2, y2);
		
	}
	/**
	 * 绘制检查时选中状态, 采用文本的形式
	 * 如果处于选中状态则调用此
	 * @param g
	 */
	public void paintChecking(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		FontMetrics fm = g2.getFontMetrics(g2.getFont());
		// The text baseline is raised by ascent minus descent above the figure's y coordinate, so
		// the message sits above the shape.
		int addHeight = fm.getAscent() - fm.getDescent();
				
		// Uses originalColor and leaves it set on the graphics after drawing.
		if(isChecking){
			g.setColor(originalColor);
			g.drawString(this.CheckingText, (int)getX(), (int)getY()-addHeight);
		}
	}
	
	
	@Override
	public void setdbname(String  v){
		dbname = v;
	}
	@Override
	public void settabelname(String  v){
		tablename = v;
	}
	@Override
	public void setfieldname(String  v){
		fieldname = v;
	}
	/**
	 * Fires a "recordname" property change with the old and new value, so listeners see every
	 * reassignment.
	 */
	@Override
	public void setRecordname(String  v){
        String oldv = this.recordname;
        this.recordname = v;
        firePropertyChange("recordname", oldv, v);        
	}
	/**
	 * The db and table getters return fixed literals and do not read the dbname or tablename
	 * fields that the setters fill.
	 */
	@Override
	public String getdbname(){
		return "psbob";
	}
	@Override
	public String gettablename(){
		return "energyconsumer";
	}
	@Override
	public String getfieldname(){
		return fieldname;
	}
	@Override
	public String getRecordname(){
		return recordname;
	}
	
	
	
	public void setND(String s){
		nd = s;
	}
	public void setZND(String s){
		znd = s;
	}
	public String getND(){
		return nd;
	}
	public String getZND(){
		return znd;
	}
	
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return this.hostName;
	}
	
	public boolean isSwitchApp() {
		return switchApp;
	}

	public void setSwitchApp(boolean switchApp) {
		this.switchApp = switchApp;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public String getAppName() {
		return appName;
	}

	public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysName() {
        return sysName;
    }	
    
	/**
	 * 实现AutoClingAble接口中的方法，设置自动粘接的虚拟连接点
	 * @param autoClingVector Vector
	 */
	@Override
	public void setAutoClingVector(Vector autoClingVector) {
        this.autoClingVector = autoClingVector;
    }

	/**
	 * 实现AutoClingAble接口中的方法，得到自动粘接的虚拟连接点
	 * @return Vector
	 */
    @Override
    public Vector getAutoClingVector() {
        return this.autoClingVector;
    }

    /**
     * 实现AutoClingAble接口中的方法，设置自动粘接的图元
     * @param idicatedFigs Vector
     */
    @Override
    public void setAutoClingFigs(Vector idicatedFigs) {
        this.autoClingFigs = idicatedFigs;
    }

    /**
     * 实现AutoClingAble接口中的方法，得到自动粘接的图元
     * @return Vector
     */
    @Override
    public Vector getAutoClingFigs() {
        return this.autoClingFigs;
    }

    /**
     * 重载Fig的clone方法，实现克隆
     * @return Object
     */
    @Override
    public Object clone() {
        // The clone shares the superclass copy but gets its own cling state: a shallow copy of the
        // cling points and an empty cling-figure list.
        FigEnergyComsumer figConsumer = (FigEnergyComsumer) super.clone();
        Vector tempAutoClingFigs = new Vector();
        Vector tempAutoClingVector = (Vector) autoClingVector.clone();
        figConsumer.setAutoClingFigs(tempAutoClingFigs);
        figConsumer.setAutoClingVector(tempAutoClingVector);
        return figConsumer;
    }
	
    /**
     * 绘制首端点符号
     * @param g2 
     * @param anchorType
     */
    protected void paintAnchor(Graphics2D g2, byte anchorType){
		// Requires at least two nodes, and the first two must not coincide, or the direction
		// cosine and sine divide by zero.
		FloatPoint pt1 = (FloatPoint)nodePoints.get(0);
		FloatPoint pt2 = (FloatPoint)nodePoints.get(1);
		float x1 = pt1.getX();
		float y1 = pt1.getY();
		float x2 = pt2.getX();
		float y2 = pt2.getY();	
		//粗的短横线为x轴的正方向，
		//连接该线的最后一个点作为轴线上的点
		//"上横线"角度为60°，其叉角度互相为120°
		double theta = Math.PI / 2 - Math.PI/6;  //方向角
		// (cosTheta, sinTheta) is the unit vector from the second node to the first, pointing
		// outward from the start of the line.
		double cosTheta = (x1 - x2)/Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2));
		double sinTheta = (y1 - y2)/Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2));
		//短横线长为12，叉长为12，加点倾斜
		if(anchorType == ANCHOR_DOUBLE || anchorType == ANCHOR_SINGLE){
			int L1 = 12;
			float x11 = 0f, y11 = 0f, x22 = 0f, y22 = 0f, x33 = 0f, y33 = 0f;	
			x11 = (float)(L1*cosTheta);
			y11 = (float)(L1*sinTheta);		
			// (y11, -x11) is the outward direction turned by 90°. The two canvas rotations of -60°
			// and +60° turn each 12-unit stroke to 30° on either side of the line, giving an
			// arrowhead that points away from the line. The last rotation undoes the net turn.
			Line2D.Float line1 = new Line2D.Float(x1, y1, x1 + y11, y1 - x11);
			Line2D.Float line2 = new Line2D.Float(x1, y1, x1 - y11, y1 + x11);
			g2.rotate(-theta, x1, y1);
			g2.draw(line1);
			g2.rotate(2*theta, x1, y1);
			g2.draw(line2);
			g2.rotate(-theta, x1, y1);
								
			if(anchorType == ANCHOR_DOUBLE){
				//第二个短线
				int L2 = 8;
				x22 = (float)(L2*cosTheta);
				y22 = (float)(L2*sinTheta);
				// The second chevron sits 8 units back along the line. With a first node at (0,0)
				// and a second at (10,0), cosTheta is -1, so it is drawn at (8,0), using the same
				// 12-unit stroke length.
				x33 = x1 - x22;
				y33 = y1 - y22;
				Line2D.Float line3 = new Line2D.Float(x33, y33, x33 + y11, y33 - x11);
				Line2D.Float line4 = new Line2D.Float(x33, y33, x33 - y11, y33 + x11);
				g2.rotate(-theta, x33, y33);
				g2.draw(line3);
				g2.rotate(2*theta, x33, y33);
				g2.draw(line4);
				g2.rotate(-theta, x33, y33);
			}
		}
	}
	
	/**
	 * 绘制电缆型线端点箭头符号
	 * @param g2
	 */
	private void drawCableCorner(Graphics2D g2,FloatPoint originalPt,FloatPoint oppositePt){
		// Fills a triangle with side L1 at originalPt whose apex points toward oppositePt. u1 and
		// v1 are absolute values, so the sign cases below choose the directions. The two points
		// must not coincide.
		float L1 = lineWidth * CWB * 1.5f;	
		
		g2.setStroke(new BasicStroke(lineWidth*2));
		
		float point1_x = 0,point1_y = 0;
		float point2_x = 0,point2_y = 0;		
		float point3_x = 0,point3_y = 0;
		
		float x1 = originalPt.getX();
		float y1 = originalPt.getY();
		float x2 = oppositePt.getX();
		float y2 = oppositePt.getY();
		double L = 0;
		double u1 = Math.abs(x1 - x2);
		double v1 = Math.abs(y1 - y2);	
		L = Math.sqrt(u1 * u1 + v1 * v1);
		double cosTheta = u1/L;
		double sinTheta = v1/L;
		double cos30 = Math.cos(Math.PI / 6);  //三角形高与边长之比
		
		//设定三个点的坐标
		if( (x1 - x2)*(y1 - y2) < 0 ){
			point1_x =(float)( x1 + L1 * sinTheta/2); 
			point1_y =(float)( y1 + L1 * cosTheta/2);
			point2_x =(float)( x1 - L1 * sinTheta/2); 
			point2_y =(float)( y1 - L1 * cosTheta/2);
			
			if( x1 - x2 > 0 && y1 - y2 < 0  ){
				point3_x =(float)( x1 - L1 * cos30 * cosTheta);
				point3_y =(float)( y1 + L1 * cos30 * sinTheta);
			}else{
				point3_x =(float)( x1 + L1 * cos30 * cosTheta);
				point3_y =(float)( y1 - L1 * cos30 * sinTheta);
			}
		}else if((x1 - x2)*(y1 - y2) > 0){
			point1_x =(float)( x1 + L1 * sinTheta/2); 
			point1_y =(float)( y1 - L1 * cosTheta/2);
			point2_x =(float)( x1 - L1 * sinTheta/2); 
			point2_y =(float)( y1 + L1 * cosTheta/2);

			if( x1 - x2 > 0 && y1 - y2 > 0  ){
				point3_x =(float)( x1 - L1 * cos30 * cosTheta);
				point3_y =(float)( y1 - L1 * cos30 * sinTheta);
			}else{
				point3_x =(float)( x1 + L1 * cos30 * cosTheta);
				point3_y =(float)( y1 + L1 * cos30 * sinTheta);			
			}			
		}else{
			point1_x =(float)( x1 + L1 * sinTheta/2); 
			point1_y =(float)( y1 - L1 * cosTheta/2);
			point2_x =(float)( x1 - L1 * sinTheta/2); 
			point2_y =(float)( y1 + L1 * cosTheta/2);

			if(x1 == x2 ){
			if( y1 > y2 ){
				point3_x =(float)( x1 - L1 * cos30 * cosTheta);
				point3_y =(float)( y1 - L1 * cos30 * sinTheta);
			}else{
				point3_x =(float)( x1 - L1 * cos30 * cosTheta);
				point3_y =(float)( y1 + L1 * cos30 * sinTheta);			
			}			
			}else{
				if(x1 > x2 ){
					point3_x =(float)( x1 - L1 * cos30 * cosTheta);
					point3_y =(float)( y1 + L1 * cos30 * sinTheta);
				}else{
					point3_x =(float)( x1 + L1 * cos30 * cosTheta);
					point3_y =(float)( y1 + L1 * cos30 * sinTheta);			
				}			
			}

		}

		GeneralPath dPath=new GeneralPath();
		dPath.moveTo(point1_x, point1_y);
		dPath.lineTo(point2_x, point2_y);
		dPath.lineTo(point3_x, point3_y);
		dPath.closePath();
		g2.fill(dPath);		
	}
	
    /**
	* 绘制电缆型线两端的端点符号
    * @param g2
    */
	private void paintCableAnchor(Graphics2D g2){
	    // Requires at least two nodes: a triangle goes on the first node facing the second, and on
	    // the last node facing the one before it.
	    drawCableCorner(g2,(FloatPoint)nodePoints.get(0),(FloatPoint)nodePoints.get(1));
		drawCableCorner(g2,(FloatPoint)nodePoints.get(nodePoints.size()-1),(FloatPoint)nodePoints.get(nodePoints.size()-2));
	}
	
    public void setCableType(byte cableType){
        this.cableType = cableType;
    }
    
    public byte getCableType(){
        return cableType;
    }
    
	/**绘制该Fig被选中的操作控制柄*/
	@Override
	public void paintReshapeHandle(Graphics g) {
		// Handle code 5 is the centre square; each node gets a square (11) and a midpoint circle
		// (13). The selected handle is drawn again in cyan so it stands out.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		
		//画中心小方框
		paintRectangleHandle(g2, 5);
		
		//画各个节点的小方框
		for(int i = 0; i < nodePoints.size(); i++){
			paintRectangleHandle(g2, 11, i);
			paintRectangleHandle(g2, HANDLE_MIDDLE, i);
		}
		
		//如果某一个操作手柄被选择
		if(handleSelected){
			g2.setColor(java.awt.Color.cyan);
			paintRectangleHandle(g2, whichHandleSelected, selectedNodeNumber);
		}
	}
	
	@Override
	public void paintRectangleHandle(Graphics2D g2, int which_handle, int num){
		float handleSize = prepareHandleSize();
		switch(which_handle){

		case 11:
			//节点小方块
			rectangleHandle.setRect(((FloatPoint)nodePoints.get(num)).getX() - handleSize/2.0,
					((FloatPoint)nodePoints.get(num)).getY() - handleSize/2.0, handleSize, handleSize);
			g2.draw(rectangleHandle);
			break;
		case HANDLE_MIDDLE:
			//线段中点小圆圈
			if(num == nodePoints.size() - 1){
				break;
			}
				float pt1_x = ((FloatPoint)nodePoints.get(num)).getX();
				float pt2_x = ((FloatPoint)nodePoints.get(num+1)).getX();
				float pt1_y = ((FloatPoint)nodePoints.get(num)).getY();
				float pt2_y = ((FloatPoint)nodePoints.get(num+1)).getY();
				// The circle's radius is half the handle size and it is centred on the midpoint of
				// segment num to num+1.
				float cir_size = prepareHandleSize()/2; 
				g2.drawOval((int)((pt1_x+pt2_x)/2-(int)cir_size),(int)( (pt1_y+pt2_y)/2-(int)cir_size), (int)cir_size*2,(int)cir_size*2);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 判断线的倾斜角是否为0（水平）
	 * @return boolean
	 */
	public boolean judgeAngleIsStraight(){
		// Only an exact 0.0 rotation counts as straight, and only then are dragged end nodes
		// snapped to an axis.
		if(getRotateScale()==0.0)
			return true;
		else
			return false;
	}
	
	@Override
	public void reshape(FloatPoint newPoint){
		
		// A free line either inserts a node at a grabbed midpoint, moves the whole line from the
		// centre handle, or hands other drags to the superclass.
		if(getIsFreeCir()){			
			if(getMidle_handle_Selected() && (whichHandleSelected == HANDLE_MIDDLE) && (midle_handle_index > -1)){
				// The new node goes right after the grabbed segment's start. The handle then
				// switches to a node handle and selectedNodeNumber moves to the new node, so the
				// rest of the drag moves it.
				nodePoints.add(midle_handle_index + 1, new FloatPoint(newPoint));
				midleHandleSelected = false;
				whichHandleSelected = 11;	
				//插入节点后，位于其后的连接点相对节点序号加1
				for(int i = 0; i < (getConnectPointsArrayList().size()); i++){
					FigConnectPoint cp = getConnectPointByIndex(i);
					FloatPoint relPt = cp.getRelativePoint();
					float x = relPt.getX();
					float y = relPt.getY();
					// The relative y of a connect point holds a node index. Points beyond the new
					// node shift up by one, as do points at its index whose relative x is above
					// 0.5. Inserting at 2 turns y=3 into 4 and (x 0.8, y 2) into y 3, while (x
					// 0.3, y 2) stays.
					if((midle_handle_index + 1) < y)
						relPt.setY(++y);
					else if((midle_handle_index + 1) == y){
						if(x > 0.5)
							relPt.setY(++y);
					}					
				}
				
				midle_handle_index = -1;
				selectedNodeNumber++;
			}else if(whichHandleSelected == 5){
                boolean hasSelectedPortFig=false;
                
                //自由线两端连接的图元都被选中以后才能移动自由线
                ArrayList lineport=getLinePort(this);                
                // The line moves only when it does not have exactly two end figures, or when both
                // of them are selected too. Otherwise it stays, so it cannot tear away from a lone
                // fixed neighbour.
                if(lineport.size()==2){
                    
                    Fig owner1=(Fig)lineport.get(0);
                    Fig owner2=(Fig)lineport.get(1);
                    if(owner1.isHandleSelected() && owner2.isHandleSelected()){
                        hasSelectedPortFig=false;
                    }else{
                        hasSelectedPortFig=true;
                    }
                }
                
                if(!hasSelectedPortFig){
				// Moves by the offset from the current centre to the pointer.
				move(newPoint.getX() - centerX, newPoint.getY() - centerY);
        }
			}		
			else{
				super.reshape(newPoint);
			}
		}else if(handleSelected){
			if(whichHandleSelected == 5){
                boolean hasSelectedPortFig=false;
                
                //两端连接的图元都被选中以后才能移动该线
                ArrayList lineport=getLinePort(this);                
                if(lineport.size()==2){
                    
                    Fig owner1=(Fig)lineport.get(0);
                    Fig owner2=(Fig)lineport.get(1);
                    if(owner1.isHandleSelected() && owner2.isHandleSelected()){
                        hasSelectedPortFig=false;
                    }else{
                        hasSelectedPortFig=true;
                    }
                }
                
                if(!hasSelectedPortFig){
				move(newPoint.getX() - centerX, newPoint.getY() - centerY);
            }
			}else if(whichHandleSelected == 11){
                // End nodes move directly. Interior nodes are moved only after the first route
                // exists (firstFlag false).
                if(selectedNodeNumber==nodePoints.size()-1 || selectedNodeNumber==0){
                    //拖动直连线的首端点或末端点
                    FloatPoint figDragging = (FloatPoint)newPoint.clone();
                    
                    //如果此线的旋转角度为0（水平）则调整拐点，竖直方向调整X坐标，水平方向调整Y坐标
                    if(judgeAngleIsStraight()){
                        FloatPoint follow=null;
                        if(selectedNodeNumber==0){
                            //末端不变移动首端，跟随点在下一个点中找
                            follow = (FloatPoint)nodePoints.get(1);
                        }else{
                            follow = (FloatPoint)nodePoints.get(nodePoints.size()-2);                            
                        }
                        
                        // Snaps toward the dominant axis from the neighbouring node. With the
                        // neighbour at (100,50) and a drag to (160,58), dx 60 is more than dy 8,
                        // so the end lands at (160,50) and the segment stays horizontal.
                        double followSubFigEndX=Math.abs(follow.getX()-newPoint.getX());
                        double followSubFigEndY=Math.abs(follow.getY()-newPoint.getY());
                        if(followSubFigEndX>followSubFigEndY){
                            figDragging.setX(newPoint.getX());
                            figDragging.setY(follow.getY());                            
                        }else{
                            figDragging.setX(follow.getX());
                            figDragging.setY(newPoint.getY());                                                        
                        }
                    }else{
                        figDragging.setX(newPoint.getX());
                        figDragging.setY(newPoint.getY());
                    }
                    super.reshape(figDragging);
                }
                else if(getIsFreeCir()){
                    super.reshape(newPoint);
                }
                else if(!firstFlag){
                    // The accumulated values are the drag delta from the grabbed node's current
                    // position, not the absolute pointer position.
                    float x = 0f;
                    float y = 0f;
                    x += newPoint.getX() - ((FloatPoint)nodePoints.get(selectedNodeNumber)).getX();
                    y += newPoint.getY() - ((FloatPoint)nodePoints.get(selectedNodeNumber)).getY();
                    if( selectedNodeNumber == nodePoints.size()-2 || selectedNodeNumber == 1 ){
                        // Second and second-to-last nodes can gain dog-leg nodes in addNodes; the
                        // size is compared before and after to tell whether any were inserted.
                        int oldSize = nodePoints.size();
                        moveNodes(x,y,selectedNodeNumber);
						// When addNodes inserted nodes, connect points whose relative y exceeds
						// midle_handle_index + 2 are raised by the number of nodes inserted.
						for(int i = 0; nodePoints.size() > oldSize && i < (getConnectPointsArrayList().size()); i++){
							FigConnectPoint cp = getConnectPointByIndex(i);
							FloatPoint relPt = cp.getRelativePoint();
							float y_ = relPt.getY();
							if((midle_handle_index + 2) < y_)
								relPt.setY(y_+nodePoints.size()-oldSize);
						}
                    }
                    else{
                        moveNodes(x,y,selectedNodeNumber);
                        
                    }
                }                
            }
		}
		
		/*某个非顶点的拖动后，重新计算另外一个顶点的坐标
		 *如果不执行此操作，放置在下方的图元将不能跟随改变
		 */ 
		if(getIsFreeCir())
			;
		else if(midleHandleSelected && (whichHandleSelected == HANDLE_MIDDLE) && getMidle_handle_Selected() && (midle_handle_index > 0)
				&& (midle_handle_index < nodePoints.size() - 2)){
			int oppositeNum = midle_handle_index;

			FloatPoint pt1 = (FloatPoint)nodePoints.get(oppositeNum);
			FloatPoint pt2 = (FloatPoint)nodePoints.get(oppositeNum + 1);
		
			if(pt1.getX() == pt2.getX()){
				pt1.setX(newPoint.getX());
				pt2.setX(newPoint.getX());				
			}else{	
				pt1.setY(newPoint.getY());
				pt2.setY(newPoint.getY());				
			}
			// adjust runs after the two nodes change so derived geometry follows the new
			// coordinates.
			adjust();
		}		
		
	}
	
	public void mergeNodes (){
		// Lines with fewer than three nodes are never merged.
		if(nodePoints.size() < 3) return;
		
		if(getIsFreeCir()){
			// On a free line, end nodes are never merged. An interior node absorbs a neighbour
			// closer than 5 on both axes, checking the previous neighbour first.
			if((selectedNodeNumber == 0) || (selectedNodeNumber == nodePoints.size() - 1))
				;
			else{
				int space = 5;
				FloatPoint selectedPt = (FloatPoint)nodePoints.get(selectedNodeNumber);
				FloatPoint beforePt = (FloatPoint)nodePoints.get(selectedNodeNumber - 1);
				FloatPoint afterPt = (FloatPoint)nodePoints.get(selectedNodeNumber + 1);
				//与前一个或后一个节点距离很近时删除该相邻节点
				if((Math.abs(selectedPt.getX() - beforePt.getX()) < space) && 
					(Math.abs(selectedPt.getY() - beforePt.getY()) < space)){
					// Removing the previous node shifts the selected node down by one, so the
					// index is decremented to keep pointing at it. Selected (100,100) with
					// previous (103,98) removes the previous node.
					nodePoints.remove(selectedNodeNumber - 1);
					selectedNodeNumber--;
				}else if((Math.abs(selectedPt.getX() - afterPt.getX()) < space) && 
					(Math.abs(selectedPt.getY() - afterPt.getY()) < space)){
					nodePoints.remove(selectedNodeNumber + 1);
				}		
			}
		}
		else{
		// Runs only while an interior node other than the second or second-to-last is dragged
		// after routing. Pairs within 5 (inclusive) of each other are removed together, and the
		// next node is aligned to the one before on the nearer axis.
		if(!firstFlag && handleSelected && (whichHandleSelected == 11) && (selectedNodeNumber != 1 && selectedNodeNumber != nodePoints.size() - 2)){
			int space = 5;
			for(int i = 1; i < nodePoints.size() - 2; i++){
				FloatPoint pt1 = (FloatPoint)nodePoints.get(i);
				FloatPoint pt2 = (FloatPoint)nodePoints.get(i+1);
				if((Math.abs(pt1.getX() - pt2.getX()) <= space) && (Math.abs(pt1.getY() - pt2.getY()) <= space)){
					// Removing index i twice deletes both nodes of the pair, because the list
					// shifts left after the first removal.
					nodePoints.remove(i);
					nodePoints.remove(i);
					FloatPoint pt3 = (FloatPoint)nodePoints.get(i-1);
					FloatPoint pt4 = (FloatPoint)nodePoints.get(i);				
					if(Math.abs(pt3.getX() - pt4.getX()) <= space){
						pt4.setX(pt3.getX());
					}else{
						pt4.setY(pt3.getY());
					}
				}
			}
		}
		// Cleans every consecutive triple: a middle node on a straight horizontal or vertical run
		// is removed, and a middle node on a diagonal segment is snapped so the segment turns
		// orthogonal.
		for (int i = 0 ; i < nodePoints.size() - 2; i++){
			FloatPoint pt1 = (FloatPoint)nodePoints.get(i);
			FloatPoint pt2 = (FloatPoint)nodePoints.get(i+1);
			// Removals shrink the list during the loop, so this check stops i+2 from running past
			// the new end.
			if((i + 2) > nodePoints.size() - 1){
				continue;
			}
			FloatPoint pt3 = (FloatPoint)nodePoints.get(i+2);
			
			if(pt1.getX() == pt2.getX()){
				if(pt2.getX() == pt3.getX()){
					nodePoints.remove(i+1);
				}
			}else if(pt1.getY() == pt2.getY()){
				if(pt2.getY() == pt3.getY()){
					nodePoints.remove(i+1);
				}
			}else if(pt1.getX() !=pt2.getX() && pt1.getY() != pt2.getY()){
				// Example: (0,0), (10,40), (10,80). The second and third share x, so the middle
				// node takes y 0, giving (0,0)-(10,0)-(10,80).
				if(pt2.getX() == pt3.getX()){
					pt2.setY(pt1.getY());
				}else if(pt2.getY() == pt3.getY()){
					pt2.setX(pt1.getX());
				}
				else if(Math.abs(pt1.getX() - pt2.getX()) < Math.abs(pt1.getY() - pt2.getY())){
					pt2.setX(pt1.getX());
				}else if(Math.abs(pt1.getX() - pt2.getX()) > Math.abs(pt1.getY() - pt2.getY()))
					pt2.setY(pt1.getY());
			}
		}
		}
	}
	
	/**
	 * Shifts interior node nodeNumber by (x, y). Neighbours follow along the axes recorded in
	 * forward/back. End nodes are ignored here.
	 */
	public void moveNodes(float x,float y,int nodeNumber){
		int lastIndex = nodePoints.size() - 1;
		if(nodeNumber == 0 || nodeNumber == lastIndex){
			return ;
		}
		if(lastIndex >= 2 && 
			( nodeNumber ==  1 || nodeNumber  == lastIndex - 1 ) ){
			// Return values 1 and 3 mean two nodes went in before the grabbed node, so its index
			// moves by 2. Nodes inserted at the far end do not shift it.
			int iretr = addNodes(x,y,nodeNumber);
			if(iretr == 1 || iretr == 3){
				nodeNumber += 2 ;
			}
		}
		FloatPoint draggingPt = (FloatPoint)nodePoints.get(nodeNumber);
		FloatPoint pre = (FloatPoint)nodePoints.get(nodeNumber - 1);
		FloatPoint next = (FloatPoint)nodePoints.get(nodeNumber + 1);
				
		// A relation code of 1 makes the neighbour copy the grabbed node's new x, and 2 makes it
		// copy the new y. Both are computed from the old position plus the delta, before the
		// grabbed node itself is moved.
		if(forward == 1 ){
				if(x != 0.0f){
				pre.setX(draggingPt.getX()+x);
				}
			}
			if(forward == 2 ){
				if(y != 0.0f){
					pre.setY(draggingPt.getY()+y);
				}
			}
			if(back == 1 ){
				if(x != 0.0f){
					next.setX(draggingPt.getX()+x);
				}
			}
			if( back == 2 ){
				if(y != 0.0f){
					next.setY(draggingPt.getY()+y);
				}
			}
			draggingPt.setX(draggingPt.getX() + x);
			draggingPt.setY(draggingPt.getY() + y);
	}
	
	/**
	 * Inserts a two-node dog-leg next to an end when the grabbed node is second or second-to-last.
	 * Returns 0 for none, 1 for the start, 2 for the end, and 3 for both.
	 */
	protected int addNodes(float x,float y,int nodeNumber){
		
		int lastIndex = nodePoints.size()  - 1;
		
		int iDirectY = 0;
		int iDirectX = 0;
		
		int iRet = 0;
		if( nodeNumber == 1 ){
			int pRelation = ConnectAlgorithm.nodeRelation((FloatPoint)nodePoints.get(0), (FloatPoint)nodePoints.get(1));
			FloatPoint firstPoint = (FloatPoint)nodePoints.get(0);
			float y0 = 0.0f;
			float x0 = 0.0f;

			//关系为5或6时，按节点坐标换算为具体方向
			if(pRelation == 5){
				y0 = ((FloatPoint)nodePoints.get(0)).getY();
				if(((FloatPoint)nodePoints.get(1)).getY() > y0)	
					pRelation = 1;
				else 	
					pRelation = 3;
			}
			if(pRelation == 6){
				x0 = ((FloatPoint)nodePoints.get(0)).getX();
				if(((FloatPoint)nodePoints.get(1)).getX() > x0)	
					pRelation = 2;
				else 	
					pRelation = 4;				
			}
			// 2 - relation maps 1 to +1 and 3 to -1, and 3 - relation does the same for 2 and 4. A
			// dog-leg is added only when the drag has a component across the segment.
			if((pRelation == 1 || pRelation == 3) && x != 0.0f ){
				iDirectY = 2 - pRelation ;							
			}
			if((pRelation == 2 || pRelation == 4) && y != 0.0f ){
				iDirectX = 3 - pRelation ;
			}
				
			if( iDirectX != 0 || iDirectY != 0 ){
				// Example: first node (0,0), relation 1, drag (20,0): iDirectY = 1, intermediate =
				// (0,10), follow-up = (20,10). Adding both at the same index leaves the order
				// first, intermediate, follow-up, old node.
				FloatPoint tempintermediate = new FloatPoint(
															 firstPoint.getX() + 10.0f * iDirectX , 
															 firstPoint.getY() + 10.0f * iDirectY);
	 			FloatPoint tempfollowup = new FloatPoint(
	 													 tempintermediate.getX() + x * Math.abs(iDirectY),
	 													 tempintermediate.getY() + y * Math.abs(iDirectX));
				nodePoints.add(nodeNumber, tempfollowup);
				nodePoints.add(nodeNumber, tempintermediate);
				nodeNumber += 2;
				// The selection index shifts with the inserted nodes, so reshape keeps dragging
				// the same node.
				selectedNodeNumber += 2;
				iRet += 1;
			}
			// The last index is refreshed so that on a three-node line the grabbed node, now at 3,
			// also matches the end test and gets a dog-leg there too, returning 3.
			lastIndex = nodePoints.size()  - 1;
		}
		
		if( nodeNumber == lastIndex - 1 ){
			iDirectX = 0;
			iDirectY = 0;
			int pRelation = ConnectAlgorithm.nodeRelation((FloatPoint)nodePoints.get(lastIndex), (FloatPoint)nodePoints.get(lastIndex - 1));
			FloatPoint firstPoint = (FloatPoint)nodePoints.get(lastIndex);
			float y0 = 0.0f;
			float x0 = 0.0f;

			//关系为5或6时，按节点坐标换算为具体方向
			if(pRelation == 5){
				y0 = ((FloatPoint)nodePoints.get(lastIndex)).getY();
				if(((FloatPoint)nodePoints.get(lastIndex - 1)).getY() > y0)	
					pRelation = 1;
				else 	
					pRelation = 3;
			}
			if(pRelation == 6){
				x0 = ((FloatPoint)nodePoints.get(lastIndex)).getX();
				if(((FloatPoint)nodePoints.get(lastIndex - 1)).getX() > x0)	
					pRelation = 2;
				else 	
					pRelation = 4;				
			}
			if((pRelation == 1 || pRelation == 3) && x != 0.0f ){
				iDirectY = 2 - pRelation ;							
			}
			if((pRelation == 2 || pRelation == 4) && y != 0.0f ){
				iDirectX = 3 - pRelation ;
			}
			if( iDirectX != 0 || iDirectY != 0 ){
				FloatPoint tempintermediate = new FloatPoint(
															 firstPoint.getX() + 10.0f * iDirectX , 
															 firstPoint.getY() + 10.0f * iDirectY);
		 		FloatPoint tempfollowup = new FloatPoint(
		 												 tempintermediate.getX() + x * Math.abs(iDirectY),
		 												 tempintermediate.getY() + y * Math.abs(iDirectX));
				// Inserting at the same index twice puts the follow-up before the intermediate,
				// mirroring the start: ..., follow-up, intermediate, last.
				nodePoints.add(lastIndex, tempintermediate);
				nodePoints.add(lastIndex, tempfollowup);
				iRet += 2;
			}
		}
		return iRet;
	}
	
	@Override
	public boolean isHandleSelectOn(FloatPoint pt, float scale){
		// On free lines the midpoint handles win. On two-node lines node handles are tried first;
		// on longer lines midpoints are tried first.
		if(getIsFreeCir() && isMidleHandleSelectOn(pt, scale)){
			setMidle_handle_Selected(true);
			handleSelected = true;
			return true;
		}
		if(getNodePoints().size()==2){
			if(super.isHandleSelectOn(pt, scale)){
				forward = 0;
				back = 0;
				// Relation codes are captured at grab time into the shared statics so moveNodes
				// can reuse them for every drag step.
				forward = nodeRelation(selectedNodeNumber, -1);
				back = nodeRelation(selectedNodeNumber,1);
				return true;
			}
			else if(isMidleHandleSelectOn(pt, scale)){
				setMidle_handle_Selected(true);
				handleSelected = true;
				return true;
			}
		}else{
			if(isMidleHandleSelectOn(pt, scale)){
				setMidle_handle_Selected(true);
				handleSelected = true;
				return true;
			}else if(super.isHandleSelectOn(pt, scale)){
				forward = 0;
				back = 0;
				forward = nodeRelation(selectedNodeNumber, -1);
				back = nodeRelation(selectedNodeNumber,1);
				return true;
			}
		}
		// isMidleHandleSelectOn also resets midle_handle_index to -1 on a miss, so this call
		// clears stale midpoint state before the flag is dropped.
		if(!isMidleHandleSelectOn(pt, scale)){
		setMidle_handle_Selected(false);
		return false;
		}
		return false;
	}
	
	protected int nodeRelation(int nodeNumber, int offset){
		// Returns 0 for lines with fewer than three nodes and for end nodes, so moveNodes never
		// drags a neighbour in those cases.
		int lastIndex = nodePoints.size() - 1;
		
		if( lastIndex < 2 )
			return 0;
		
		if( nodeNumber == 0 || nodeNumber == lastIndex )
			return 0;//端头的节点改变不用更改其他
		
		return ConnectAlgorithm.nodeRelation((FloatPoint)nodePoints.get(nodeNumber), (FloatPoint)nodePoints.get(nodeNumber + offset));	
	}
	
	//判断点是否落在某段线中点的控制柄范围内
	public boolean isMidleHandleSelectOn( FloatPoint pt, float hotspot){
		// The first segment whose midpoint lies strictly within hotspot on both axes wins. Its
		// index and handle code are stored, and selectedNodeNumber is set to the segment start. A
		// midpoint at (50,20) with hotspot 4 is hit by (53,17) but not by (54,20).
		int i = 0;
		float x1,y1;
			
		float x = pt.getX();
		float y = pt.getY();
		for(i = 0; i < nodePoints.size(); i++){
			if(i == nodePoints.size() - 1){
				break;
			}
			FloatPoint pt1 = (FloatPoint)nodePoints.get(i);
			FloatPoint pt2 = (FloatPoint)nodePoints.get(i + 1);
			x1 =  ( pt1.getX() + pt2.getX() ) / 2 ;
			y1 =  ( pt1.getY() + pt2.getY() ) / 2 ;
				
			if(x < (x1 + hotspot) && x > (x1 - hotspot) && y < (y1 + hotspot) && y > (y1 - hotspot)){
				midle_handle_index = i;

				whichHandleSelected = HANDLE_MIDDLE;
		
				selectedNodeNumber = midle_handle_index;
				return true;
			}
		}
		midle_handle_index = -1;
		return false;
	}
	
	//判断是否为非用户隐藏状态
	public void setIsHideStatus(boolean isHideStatus){
		this.isHideStatus=isHideStatus;
	}
	
	public boolean getIsHideStatus(){
		return isHideStatus ;
	}
	
	protected void paintLine(Graphics2D g2){
		super.paintPolyline(g2);
	}
	
	public byte getCirAnchorType() {
		return cirAnchorType;
	}

	public void setCirAnchorType(byte cirAnchorType) {
		this.cirAnchorType = cirAnchorType;
	}
	
	/**
	 *　保存自由线的SEPoint信息
	 * 
	 */
	public void createCirSEpoint(DrawPanel painterPanel){

		// The selected node index is set to 1 before the last node is passed to
		// PicKit.createConnectPoint.
		FloatPoint endPoint = getNodePoints().get(getNodePoints().size() - 1);
		selectedNodeNumber = 1;
		PicKit.createConnectPoint(this,
				endPoint,
				painterPanel);
	}
	
    /**
     * 获得设备的idInModel
     * @return idInModel String
     */
    @Override
    public String getIdInModel() {
        return idInModel;
    }

    /**
     * 设置设备的idInModel
     * @param idInModel String
     */
    @Override
    public void setIdInModel(String idInModel) {
        this.idInModel = idInModel;
    }
    
    /**
     * 设置拓扑中心岛标志
     */
    @Override
    public void setCenterEquipmentFlag(int centerEquipmentFlag){
        this.centerEquipmentFlag = centerEquipmentFlag;
    }
    
    /**
     * 得到拓扑中心岛标志
     */
    @Override
    public int getCenterEquipmentFlag(){
        return centerEquipmentFlag;
    }
    
	@Override
	public String getEquipStName() {
		return equipStName;
	}

	@Override
	public void setEquipStName(String equipStName) {
		this.equipStName = equipStName;
	}
	
    @Override
    public void setDispatchNumber(String dn){
        this.dispatchNumber = dn;
    }
    
    @Override
    public String getDispatchNumber(){
        return dispatchNumber;
    }
	/**
	 * 实现Flex接口，实现自适应性，自由线跟随其他设备旋转拉伸而移动
	 * @param movePointPt ConnectPoint
	 */
	@Override
	public void flex(FigConnectPoint movePointPt) {      

		// Moves the end tied to movePointPt to its new location. A non-free line with more than
		// two nodes then either gets a fresh route (first time) or has its ends re-anchored. A
		// connect point with no line is ignored.
		FloatPoint movePoint = movePointPt.getLocation();
		Fig SelectOwner = null;
		FigConnectLine fcl = (FigConnectLine)movePointPt.getConnectLine();
		FigEnergyComsumer affectFig = null;				
		FloatPoint fplRelativePoint = new FloatPoint();
		
		//没有连接线则不处理
		if( fcl == null ){
			return ;
		}
			
		// The relative point of this figure's own port on the connection decides which end moves.
		// If this figure is neither owner, it stays at (0,0) and the first node moves.
		if(fcl.getDstOwner().equals(this)){
			fplRelativePoint = fcl.getDstPort().getRelativePoint();
		}else if(fcl.getSrcOwner().equals(this)){
			fplRelativePoint = fcl.getSrcPort().getRelativePoint();
		}
			
		//判断当前图元是否有相邻的图元				
		ArrayList lineport = getLinePort(this);
		boolean neighbour = false;	
		if(lineport.size() == 2){
			Fig owner1 = (Fig)lineport.get(0);
			Fig owner2 = (Fig)lineport.get(1);
			// A neighbouring energy-consumer line counts as the linked neighbour; otherwise a
			// selected end figure is recorded as the one being dragged.
			if(owner1 instanceof FigEnergyComsumer){
				neighbour = true;
				affectFig = (FigEnergyComsumer)owner1;
			}else if (owner1.isHandleSelected()) {
				SelectOwner = owner1;
			}
				
			if(owner2 instanceof FigEnergyComsumer){
				affectFig = (FigEnergyComsumer)owner2;
				neighbour = true;
			}else if (owner2.isHandleSelected()) {
				SelectOwner = owner2;
			}
		}
			
		//判断邻接图元是否也有相邻图元
		boolean affectNB = false;	
		ArrayList affectlp = new ArrayList();
		if(affectFig != null)
			affectlp = getLinePort(affectFig);				
		if(affectlp.size() == 2){
			affectNB = true;
		}
		
		//相对点的x、y均大于0.5时移动末端点，否则移动首端点
		if( (fplRelativePoint.getX() > 0.5 && fplRelativePoint.getY() > 0.5) ){		
			//邻接图元也有相邻图元时,取两者端点的中点作为新的公共端点
			if(neighbour && affectNB && (SelectOwner != null) ){
				ArrayList array = affectFig.getNodePoints();
				FloatPoint pt = affectFig.getNodePoints().get(0);				
				// When a neighbouring consumer line is itself connected at both ends and another
				// end figure is selected, the shared junction goes to the midpoint. Neighbour
				// first node (0,0) and a move to (100,0) give (50,0).
				FloatPoint midPt = new FloatPoint((pt.getX() + movePoint.getX())/2,
												  (pt.getY() + movePoint.getY())/2);									
				((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(movePoint);				
				((FloatPoint)nodePoints.get(0)).setPoint(midPt);
				affectFig.getNodePoints().get(array.size()-1).setPoint(midPt);				
				affectFig.adjust();				
			}else{
				((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(movePoint);
			}			
		}else if(neighbour && affectNB && (SelectOwner != null)){
			ArrayList array = affectFig.getNodePoints();
			FloatPoint pt = affectFig.getNodePoints().get(array.size()-1);
			FloatPoint midPt = new FloatPoint((pt.getX() + movePoint.getX())/2,
											  (pt.getY() + movePoint.getY())/2);
			((FloatPoint)nodePoints.get(0)).setPoint(movePoint);
			((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(midPt);
			
			affectFig.getNodePoints().get(0).setPoint(midPt);
			affectFig.adjust();
		}else{
			((FloatPoint)nodePoints.get(0)).setPoint(movePoint);
		}
		
		if(nodePoints.size() > 2 && !getIsFreeCir() ){
			FigConnectPoint sourcePort = null;
			FigConnectPoint destPort = null;
			ArrayList cpts = getConnectPointsArrayList();
			// Connect point at index 0 sets the start-side port and any later index sets the
			// end-side port, so later points overwrite earlier ones. The far port is whichever end
			// of the line does not coincide with this point.
			for(int i=0; i< cpts.size(); i++){
				FigConnectPoint ft = (FigConnectPoint)cpts.get(i);
				FigConnectLine cline = (FigConnectLine)ft.getConnectLine();
				
				if(cline!=null){
					
					FigConnectPoint src = cline.getSrcPort();
					FigConnectPoint dst = cline.getDstPort();				
					if(ft.getX()== src.getX() && ft.getY()==src.getY()
							&& ft.getDirection()==src.getDirection()){
						if(i==0){
							sourcePort = dst;
						}else{
							destPort = dst;		
						}
					}
					else{
						if(i==0){
							sourcePort = src;
						}else{
							destPort = src;		
						}
					}
					
				}
			}
			
			if(sourcePort != null && destPort != null) {
				Fig sourceConnFig = sourcePort.getOwner();
				Fig destConnFig = destPort.getOwner();		
				// The first time both ports are found, a full route is computed and firstFlag is
				// cleared. Later calls only re-anchor the ends.
				if(firstFlag){
					firstFlag =false;
					ConnectAlgorithm.computeRoute(nodePoints, sourcePort, destPort);					
				}else if(sourceConnFig.isHandleSelected() ){
					FloatPoint endPoint = (FloatPoint)nodePoints.get(0);
					FloatPoint secondPoint = (FloatPoint)nodePoints.get(1);
					FloatPoint thirdPoint = (FloatPoint)nodePoints.get(2);
					boolean transtatus=false;
					// If the second and third nodes share y, the middle segment is horizontal, so
					// the end segment is kept vertical by giving the second node the port's x.
					if(secondPoint.getY()==thirdPoint.getY()){
						transtatus=true;
					}
					changePositionByDirType(transtatus,endPoint,secondPoint,sourcePort);					
				}
				else if(destConnFig.isHandleSelected() ){
					FloatPoint endPoint = (FloatPoint)nodePoints.get(nodePoints.size()-1);
					FloatPoint secondPoint = (FloatPoint)nodePoints.get(nodePoints.size()-2);
					FloatPoint thirdPoint = (FloatPoint)nodePoints.get(nodePoints.size()-3);
					boolean transtatus=false;
					if(thirdPoint.getY()==secondPoint.getY()){
						transtatus=true;
					}								
					changePositionByDirType(transtatus,endPoint,secondPoint,destPort);
				}
				else if( nodePoints == null || nodePoints.size() <= 1)
					;
				else {
					// With neither end figure selected, both ends are re-anchored and each end
					// segment's orientation is inferred from its current shape.
					FloatPoint endPoint = (FloatPoint)nodePoints.get(nodePoints.size()-1);
					FloatPoint secondPoint = (FloatPoint)nodePoints.get(nodePoints.size()-2);
					FloatPoint endPoint1 = (FloatPoint)nodePoints.get(0);
					FloatPoint secondPoint1 = (FloatPoint)nodePoints.get(1);
					changePositionByDirType(endPoint,secondPoint,destPort);
					changePositionByDirType(endPoint1,secondPoint1,sourcePort);						
				}
			}							
		}
		// adjust always runs at the end, including when only an end node moved.
		this.adjust();
	}
	
	/**
	 * Same x, or a steeper segment, keeps the end segment vertical; same y keeps it horizontal.
	 * End (0,0) with second (3,40) is steeper, so with a port centre of (10,5) the end becomes
	 * (10,5) and the second (10,40).
	 */
	private void changePositionByDirType(FloatPoint endPoint,FloatPoint secondPoint,FigConnectPoint ft) {
		boolean transtatus=false;
		if(endPoint.getX()==secondPoint.getX()){
			transtatus=true;
		}else if(endPoint.getY()==secondPoint.getY()){
			transtatus=false;
		}else if(Math.abs(endPoint.getX()-secondPoint.getX())<Math.abs(endPoint.getY()-secondPoint.getY())){
			transtatus=true;
		}
		endPoint.setPoint(ft.getCenterX(),ft.getCenterY());
		if(transtatus){
			secondPoint.setX(endPoint.getX());
		}else{
			secondPoint.setY(endPoint.getY());
		}
	}
	/**
	 * Orientation comes from the caller. The end snaps to the port centre, and the second node
	 * copies x when transtatus is true, y otherwise.
	 */
	private void changePositionByDirType(boolean transtatus,FloatPoint endPoint,FloatPoint secondPoint,FigConnectPoint ft) {
		endPoint.setPoint(ft.getCenterX(),ft.getCenterY());
		if(transtatus){
			secondPoint.setX(endPoint.getX());
		}else{
			secondPoint.setY(endPoint.getY());
		}
	}
	
	/**
	 * 得到当前图元两端连接的图元，例如两端连接的是DA01 DA02，则返回DA01 DA02的图元实体
	 * @return ArrayList
	 */
    private ArrayList getLinePort(Fig nodefig){

        // Returns the owners of the far ports at both ends, or an empty list unless both ends are
        // connected. Index 0 is taken as the start side, as in flex.
        ArrayList vector=new ArrayList();
        FigConnectPoint sourcePort=null;
        FigConnectPoint destPort=null;
        Fig sourceConnFig = null; 
        Fig destConnFig = null;
          
        ArrayList cpts=nodefig.getConnectPointsArrayList();
        for(int i=0;i<cpts.size();i++){
            FigConnectPoint ft = (FigConnectPoint)cpts.get(i);          
            Connector cline=(Connector)ft.getConnectLine();
            if(cline!=null){
            
                sourceConnFig = cline.getSrcOwner();
                destConnFig = cline.getDstOwner();
                
                FigConnectPoint src=cline.getSrcPort();
                FigConnectPoint dst=cline.getDstPort();
                if(nodefig.equals(sourceConnFig)){
                    if(i==0){
                        sourcePort=dst;
                    }else{
                        destPort=dst;        
                    }
                }				 
                else if(nodefig.equals(destConnFig)){
                    if(i==0){
                        sourcePort=src;
                    }else{
                        destPort=src;
                    }                    
                }               
            }
        }
        
        if(sourcePort!=null && destPort!=null) {                        
            sourceConnFig = sourcePort.getOwner();
            destConnFig = destPort.getOwner();                        
            vector.add(sourceConnFig);
            vector.add(destConnFig);
       }      
       return vector;  
    }
    
	//找到线两边连接的对端连接点
	private ArrayList getLinePoint(Fig nodefig){

		// Same walk as getLinePort, but returns the far connect points themselves instead of their
		// owners.
		ArrayList vector=new ArrayList();
		FigConnectPoint sourcePort=null;
		FigConnectPoint destPort=null;
		Fig sourceConnFig = null; 
		Fig destConnFig = null;
		  
		ArrayList cpts=nodefig.getConnectPointsArrayList();
		for(int i=0;i<cpts.size();i++){
			FigConnectPoint ft = (FigConnectPoint)cpts.get(i);			
			FigConnectLine cline=(FigConnectLine)ft.getConnectLine();
			if(cline!=null){
			
				sourceConnFig = cline.getSrcOwner();
				destConnFig = cline.getDstOwner();
				
				FigConnectPoint src=cline.getSrcPort();
				FigConnectPoint dst=cline.getDstPort();
				if(nodefig.equals(sourceConnFig)){
					if(i==0){
						sourcePort=dst;
					}else{
						destPort=dst;		
					}
				}				 
				else if(nodefig.equals(destConnFig)){
					if(i==0){
						sourcePort=src;
					}else{
						destPort=src;
					}					
				}               
			}
		}
		
		if(sourcePort!=null && destPort!=null) {
			vector.add(sourcePort);
			vector.add(destPort);
		}
		return vector;	
	}
	
	
	public void setIsFreeCir(boolean b){
		this.isFreeCir = b;
	}
	
	public boolean getIsFreeCir(){
		return this.isFreeCir;
	}
	
	public void setFirstFlag(boolean b){
		this.firstFlag = b;
	}

	public boolean isAutoApp() {
		return autoApp;
	}

	public void setAutoApp(boolean autoApp) {
		this.autoApp = autoApp;
	}

    public byte getArrowDirect() {
        return arrowDirect;
    }

    /**
     * 设置箭头方向
     * @param arrowDirect byte
     */
    @Override
    public void setArrowDirect(byte arrowDirect){
        this.arrowDirect=arrowDirect;
    }


	
	/**
	 * Sets data quality, then for each visible element with this figure's id sorts its parts in
	 * natural order. The first voltage attribute is applied once, then the parts are applied in
	 * order.
	 */
	@Override
	public void change(DBlinkage dbLinkage, syrilia.browser.view.DrawPanel drawPanel) {
        setDataQuality(dbLinkage.checkDataIsRight());
        Iterator it = drawPanel.getManager().getAllVisibledFigElements().iterator();
        while(it.hasNext()) {
        	FigElement fe = (FigElement)it.next();
        	//被关联的图形进行真正的变化
			if(fe.getId() == this.getId()) {
				Vector ev = fe.getElementPart();
				Collections.sort(ev);
				
				//先将电压部分比较项变化
				Iterator eit = ev.iterator();
				ElementPartBase epb = null;
				while(eit.hasNext()) {
 					epb = (ElementPartBase)eit.next();
					if(epb instanceof VoltageAttribute){
						((VoltageAttribute)epb).setVoltageInfo(dbLinkage,
															   this,
		                                                       drawPanel);
						break;
					}
				}			
									
				epb = null;
				ElementPartBase epb0 = null;
				boolean isVoltageOperation = false;
				eit = ev.iterator();
				while(eit.hasNext()) {		
					epb = (ElementPartBase)eit.next();
					
					// When the priority changes after a part with a colour, the loop stops unless
					// the current blink or stroke/fill colours are both the voltage colour. A
					// lower-priority group therefore applies only over voltage colouring.
					if(epb0 == null){
						epb0 = epb;
					}else if(!epb0.isColorNull() &&
							 (epb0.getPriority() != epb.getPriority())) {
						if(isBlink()){
						    isVoltageOperation = (getBlinkUpWhichColor() == StaticFinals.VOLTAGE_COLOR && 
								getBlinkDownWhichColor() == StaticFinals.VOLTAGE_COLOR);
					    }else{
						    isVoltageOperation = (getStrokeWhichColor() == StaticFinals.VOLTAGE_COLOR && 
							    getFillWhichColor() == StaticFinals.VOLTAGE_COLOR);
					    }
					    
					    if(!isVoltageOperation)
						    break;
					}
					
					epb.change(dbLinkage, this, drawPanel);
					
					epb0 = epb;
				}
			}
		}
	}
	
    //只接受表号为412的KeyID
	@Override
	public boolean checkDragSourceAndTarget(KeyIDData kid){
		// Only key IDs from this one table are accepted as drop data.
		boolean isRightKeyIDData = false;
		if(kid.getKeyID().getTableID() == 0x19c){
			isRightKeyIDData = true;
		}  
		return isRightKeyIDData; 
	}
	
	/**
	 * 根据拖入的KeyID设置关联记录、名称和电压等级
	 */
	@Override
	public void setDragTargetInfo(KeyIDData kid) {
		int applicationID = kid.getAppID();
		this.setAppID(applicationID);
		
		KeyID kidTmp = kid.getKeyID();
		// The record name keeps the table and record IDs, with the middle field zeroed and the "p"
		// derivation applied. Setting it fires the property change.
		String keyID = new KeyID(kidTmp.getTableID(), (short)0, kidTmp.getRecordID()).deriveID("p").getKeyID();
		this.setRecordname(keyID);
		
		//获取 name属性
		if(this.getRecordname() != null && !this.getRecordname().equals("")){
		    KeyID keyID1 = new KeyID(this.getRecordname());
		    Vector propNames = new Vector();
			propNames.add("name");
			try {
				Vector vv = DataClient.RTDBRead("realtime,scada,null",keyID1.getTableName(),
						new KeyID(keyID1.getTableID(), (short)0, keyID1.getRecordID()).getKeyID(),
						propNames);
				
				// The first value read becomes the description; an empty or null result leaves the
				// old description. Access errors are printed and the method goes on to the
				// voltage.
				if(vv != null && vv.size() != 0) {
					setRecordDescr(vv.get(0).toString());
				}
			}catch(MidLayerAccessException e){
				e.printStackTrace();
			}
		}
		//获取电压等级
		String tbName=kid.getKeyID().getTableName();
		String id=kid.getKeyID().deriveID(null).getKeyID();
		// Joins the record's table to the base-voltage table through bv_id and reads the nominal
		// voltage.
		String sql="select a.nomvol from EMS.EMS.BASEVOLTAGE a,EMS.EMS."+tbName+" b where b.id = '"+quoteLiteral(id)+"' and b.bv_id=a.id";
		try {
			Vector returnSet=DataClient.RDBCommand(sql);
			// The cast truncates, so 10.5 gives 10. An empty result throws inside the try and
			// leaves the voltage unchanged.
			int voltype=(int)(((DataUnit)((Vector)returnSet.get(0)).get(0)).getDoubleData());
			this.set__voltage(voltype);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds a record by key ID and reads its name from the relational database. Nothing is queried
	 * when the name is null or empty.
	 */
	public void setKeyIdInfo(String keyID){
	    setRecordname(keyID);
		if(this.getRecordname() != null && !this.getRecordname().equals("")){
		    if(this.getRecordname() != null && !this.getRecordname().equals("")) {
			    KeyID id = new KeyID(this.getRecordname()).deriveID(null);
			    String a="select name from EMS.EMS."+id.getTableName()+" where id='"+quoteLiteral(id.getKeyID())+"'";
			    try {
					Vector returnSet=DataClient.RDBCommand(a);
					if(returnSet.size() > 0) {
						if(returnSet.get(0) != null && ((Vector)returnSet.get(0)).get(0) != null) {
							// The description changes only when the first row and its first cell
							// are present.
							setRecordDescr(((DataUnit)((Vector)returnSet.get(0)).get(0)).toString());
						}
					}
				} catch(MidLayerAccessException e1) {
					e1.printStackTrace();
				}
		    }
		}		 
	}
	
	/**
	 * Doubles each apostrophe so the value stays inside a single-quoted SQL literal: a'b becomes
	 * a''b. Null is returned as is.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	@Override
	public Element toElement(DrawPanel drawPanel) {
        // Starts from the superclass element and renames it; the attributes below add this
        // figure's record, model id, link, free-line flag and application settings.
        Element element = super.toElement(drawPanel);
        element.setName("EnergyConsumer");
        
        // keyidDesc is written only when a record name exists, and idinmodel is written as an
        // empty string when unset.
        if(this.getRecordname() != null){
        	element.setAttribute("keyid",this.getRecordname());
        	if(this.getRecordDescr() != null){
        	    element.setAttribute("keyidDesc",getRecordDescr());
        	}
        }       
        element.setAttribute("voltype", get__voltage() + "");
        element.setAttribute("name", Math.random()+"");

        element.setAttribute("volt", "kv500");
        
        if(getIdInModel()!=null){
            element.setAttribute("idinmodel", getIdInModel());
        }else{
            element.setAttribute("idinmodel", "");
        }

        if(getProperties() != null && getProperties().get("link") != null){
        	element.setAttribute("link", (String)getProperties().get("link"));
        }
        
        element.setAttribute("FREEEC", String.valueOf(this.getIsFreeCir() ) );
        // The switch flag is stored as "1" or "0", and the application id as its number, -1 when
        // unset.
        element.setAttribute("switchapp", isSwitchApp()?"1":"0");
        element.setAttribute("app", getAppID()+ "");
		
        return element;
    }
	
	@Override
	public BayEditInfo getBayEditInfo() {

		return bayEditInfo;
	}
	/**
	 * 设置串编辑信息
	 */
	@Override
	public void setBayEditInfo(BayEditInfo bay) {
		bayEditInfo = bay;
	}

	/**
	 * @return 获取记录名称
	 */
	public String getRecordDescr() {
		return recordDescr;
	}
	/**
	 * @param s 设置记录名称。
	 */
	public void setRecordDescr(String s) {
        // Fires a "recordDescr" property change with the old and new text, as setRecordname does
        // for the record name.
        String oldv = this.recordDescr;
        this.recordDescr = s;
        firePropertyChange("recordDescr", oldv, s);        
	}
	
	

}
