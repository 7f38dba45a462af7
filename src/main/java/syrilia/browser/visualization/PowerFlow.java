/*
 * Draws animated arrows along the polyline in nodepoints to show flow direction. calPfDirection
 * fixes direct, either from directType or, when directType is UNDEFINED, from a PowerFlowDirection
 * strategy; paint draws nothing while direct stays UNDEFINED. Each calStartDistance call advances
 * the offset of the first arrow by speed and wraps it by space, and paint then places arrows at
 * i*space plus that offset through TideShapeTool.computePosition. The arrow mode (one arrow, a
 * static middle arrow, static rows or moving) and the default colour come from the shared
 * TideProperty instance. toElement writes the settings as one comma-separated line, and
 * genDBlinkage builds database linkages only when the direction has to be computed.
 */
package syrilia.browser.visualization;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import syrilia.browser.control.tidevm.TideProperty;
import syrilia.browser.control.tidevm.TideShapeTool;
import syrilia.dynamic.DBlinkage;
import syrilia.util.FloatPoint;

/**
 * 动态潮流可视化效果--流向箭头 VM_NAME属性为"PowerFlow"
 */
public class PowerFlow implements VisualizationInterface {
	public final static String VM_NAME = "PowerFlow";

	/**
	 * 箭头方向未定
	 */
	public final static byte ARROW_DIRECT_UNDEFINED = 0;
	/** 箭头同向，即从起始点到结束点的方向 */
	public final static byte ARROW_DIRECT_FORWARD = 1;
	/** 箭头反向，即从结束点到起始点的方向 */
	public final static byte ARROW_DIRECT_BACKWARD = 2;

	/**
	 * Key id strings used both by toElement and, one linkage per id, by genDBlinkage.
	 */
	private ArrayList<String> keyidList = new ArrayList<String>();

	/**
	 * Null until setNodePoints; paint and calStartDistance pass it straight to TideShapeTool.
	 */
	private ArrayList<FloatPoint> nodepoints = null;
	private float width = 5;
	/**
	 * Gap between arrows along the path; paint divides by it and refuses to draw when it is 0.
	 */
	private float space = 46;
	private float speed = 4;
	/**
	 * Offset of the first arrow along the path, advanced only by calStartDistance.
	 */
	private float startDistance = 0;
	/** 箭头方向 */
	private byte direct = ARROW_DIRECT_FORWARD;
	private float scale = 1;
	private TideProperty tide;
	private boolean needPait; // 是否绘制动态潮流
	
	/**
	 * 方向类型，值为ARROW_DIRECT_UNDEFINED时由方向算法计算箭头方向
	 */
	private byte directType = ARROW_DIRECT_FORWARD;
	private String dirAglth;//方向渲染表达式或者方向渲染实现类
	private int dirAglthType;//渲染方向计算方式，当前支持表达式和算法类两种
	
	/**
	 * When null, paint uses the TideProperty colour instead.
	 */
	private Color color;

	
	private PowerFlowDirection powerFlowDirection;
	
	/**
	 * Created once by genDBlinkage and then reused.
	 */
	private ArrayList<DBlinkage> dblinkages;
	
	
	public PowerFlow() {
		tide = TideProperty.getInstance();
	}

	public TideProperty getTide() {
		return tide;
	}

	public void setTide(TideProperty tide) {
		this.tide = tide;
	}

	public ArrayList<FloatPoint> getNodePoints() {
		return nodepoints;
	}

	public void setNodePoints(ArrayList<FloatPoint> nodepoints) {
		this.nodepoints = nodepoints;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getSpace() {
		return space;
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public byte getDirect() {
		return direct;
	}

	public void setDirect(byte d) {
		direct = d;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float zoom) {
		scale = zoom;
	}

	public ArrayList<String> getKeyidList() {
		return keyidList;
	}

	public void setKeyidList(ArrayList<String> keyidList) {
		this.keyidList = keyidList;
	}

	public boolean isNeedPait() {
		return needPait;
	}

	public void setNeedPait(boolean needPait) {
		this.needPait = needPait;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getDirAglth() {
		return dirAglth;
	}

	public void setDirAglth(String dirAglth) {
		this.dirAglth = dirAglth;
	}

	public int getDirAglthType() {
		return dirAglthType;
	}

	public void setDirAglthType(int dirAglthType) {
		this.dirAglthType = dirAglthType;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public PowerFlowDirection getPowerFlowDirection() {
		return powerFlowDirection;
	}

	public void setPowerFlowDirection(PowerFlowDirection powerFlowDirection) {
		this.powerFlowDirection = powerFlowDirection;
	}

	/**
	 * Values of dirAglthType: 1 means dirAglth is an expression and 2 means it is a class name, as
	 * read by PowerFlowDirectFactory.
	 */
	public static final int AGLTH_TYPE_EXP = 1;
	public static final int AGLTH_TYPE_CLASSNAME = 2;
	
	public byte getDirectType() {
		return directType;
	}

	public void setDirectType(byte directType) {
		this.directType = directType;
	}
	
	/**
	 * A fixed directType is copied into direct; UNDEFINED hands the choice to the strategy, whose
	 * int result is narrowed to a byte (the constants are 0 to 2). A strategy returning UNDEFINED
	 * makes paint skip drawing, and the lack of a strategy falls back to FORWARD.
	 */
	public void calPfDirection(){
		byte type = getDirectType();
		if(type == ARROW_DIRECT_UNDEFINED){			
			if(getPowerFlowDirection() != null){
				direct = (byte) getPowerFlowDirection().getDirection();
			}else{
				direct = ARROW_DIRECT_FORWARD;
				System.err.println("没有方向算法！");
			}
		}else{
			direct = type;
		}
		
		return ;
	}
	
	/**
	 * With the defaults speed 4 and space 46 the offset runs 4, 8, …, 44, then 48 wraps to 2. When
	 * the zoomed path is shorter than space, the offset is reset to 0 once it passes the path's
	 * end.
	 */
	public void calStartDistance(float curZoom){
		startDistance += getSpeed();
		double totalDistance = TideShapeTool.distance(getNodePoints());
		if (startDistance > curZoom * totalDistance && getSpace() > curZoom * totalDistance) {
			startDistance = 0;
		}
		if (startDistance > getSpace()) {
			startDistance -= getSpace();
		}
	}
	
	
	/**
	 * Must run after calPfDirection has set direct and after nodepoints is set; each repaint
	 * reflects the offset left by the last calStartDistance call.
	 */
	@Override
	public void paint(Graphics g, float curZoom) {
		if(direct == ARROW_DIRECT_UNDEFINED){
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		double totalDistance = TideShapeTool.distance(nodepoints);
		int count = 0;
		float distance = 0;
		Color pfColor = getColor();
		if(pfColor == null)pfColor = tide.getColor();
		if (getSpace() == 0){
			System.err.println("间隔距离为0!请更正!");
			return;
		}
		// Number of arrows, truncated to int. Example with a path of 200, space 46 and zoom 1:
		// static rows give 1+4 = 5 arrows at 0, 46, 92, 138 and 184; moving mode with offset 10
		// gives (int)(1+190/46) = 5 arrows at 10, 56, 102, 148 and 194.
		if (tide.isOneTriangle()) {//单个
			count = 1;
		} else if (tide.isStaticMoreTriangle()) {
			count = (int) (1 * curZoom
					+ (int) (totalDistance / getSpace()));
		} else
			count = (int) (1 * curZoom + (totalDistance - startDistance)
					/ getSpace());
		for (int i = 0; i < count; i++) {
			distance = 0;
			// In static-triangle mode every iteration places the arrow at the path's midpoint.
			if (tide.isStaticTriangle()){
				distance = (float) (totalDistance / 2);
			}else if (tide.isStaticMoreTriangle()){
				distance = i * getSpace();
			}else if (tide.isOneTriangle()) {
				// Only the one-arrow mode scales the offset by the zoom; the moving mode uses it
				// as is.
				distance = i * getSpace() + startDistance * curZoom;
			} else {
				distance = i * getSpace() + startDistance;
			}
			ArrayList<FloatPoint> tidePoint = TideShapeTool.computePosition(
					nodepoints, distance, direct);
			// The first two points returned are used as the arrow's start and end; either may be
			// null, and the null check that follows skips such arrows.
			FloatPoint ps = tidePoint.get(0);
			FloatPoint pe = tidePoint.get(1);

			// 添加判空防止异常
			if (ps != null && pe != null) {
				// Minimum drawable arrow length: 2 at zoom 1, 4 at zoom 0.5 and 0 at any zoom
				// above 2, because of the int cast.
				int disWidth = (int) (2 / curZoom);
				
				double tempDis = Point2D.distance(ps.getX(), ps.getY(), pe
								.getX(), pe.getY());
				
				if (tempDis > disWidth) {
					// The line-triangle style uses pfColor, while the bordered style draws in
					// Color.red whatever colour is set.
					if(tide.isLineTriangle()){
						TideShapeTool.paintTriangle(g2, ps, pe, width, curZoom, pfColor);
					}else{
						Stroke oldst = g2.getStroke();
						Color oldcolor = g2.getColor();
						g2.setColor(Color.red);
						TideShapeTool.paintTriangelBorder(g2, ps, pe, width, curZoom,	Color.red);
						g2.setStroke(oldst);
						g2.setColor(Color.red);
						TideShapeTool.paintTriangle(g2, ps, pe, width);
					}
				} else {
					// A too-short last arrow is dropped; earlier ones are sampled again so that a
					// direction can still be drawn.
					if (i < count - 1) {//消除小箭头的情况，调整方向。
						// When start and end coincide, points disWidth/2 before and after are
						// taken (int division, so a disWidth of 2 gives ±1), and drawing happens
						// only if those two points differ.
						if (tempDis == 0) {
							ArrayList<FloatPoint> tidePoint1 = TideShapeTool.computePosition(
									nodepoints, distance - disWidth / 2, direct);
							ArrayList<FloatPoint> tidePoint2 = TideShapeTool.computePosition(
									nodepoints, distance + disWidth / 2, direct);
							FloatPoint ps1 = tidePoint1.get(0);
							FloatPoint pe1 = tidePoint2.get(0);
							if(ps1 != null && pe1 != null && (ps1.getX() != pe1.getX() || ps1.getY() != pe1.getY())){
								if(tide.isLineTriangle()){
									TideShapeTool.paintTriangle(g2, ps, pe, width, curZoom, pfColor);
								}else{
									Stroke oldst = g2.getStroke();
									Color oldcolor = g2.getColor();
									g2.setColor(Color.red);
									TideShapeTool.paintTriangelBorder(g2, ps, pe1, width, curZoom,	Color.red);
									g2.setStroke(oldst);
									g2.setColor(Color.red);
									TideShapeTool.paintTriangle(g2, ps1, pe1, width);
								}
							}
						} else {
							// For a short but non-zero arrow, a point 2*tempDis further along is
							// sampled and used as the new end when it differs from the start.
							ArrayList<FloatPoint> tidePoint1 = TideShapeTool.computePosition(
									nodepoints, distance + 2*tempDis, direct);
							FloatPoint pe1 = tidePoint1.get(0);
							if(pe1 != null && ( ps.getX() != pe1.getX() ||  ps.getY() != pe1.getY())){
								if(tide.isLineTriangle()){
									TideShapeTool.paintTriangle(g2, ps, pe, width, curZoom, pfColor);
								}else{
									Stroke oldst = g2.getStroke();
									Color oldcolor = g2.getColor();
									g2.setColor(Color.red);
									TideShapeTool.paintTriangelBorder(g2, ps, pe1, width, curZoom,	Color.red);
									g2.setStroke(oldst);
									g2.setColor(Color.red);
									TideShapeTool.paintTriangle(g2, ps, pe1, width);
								}
							}
						}
					}
				}
			}
		}
	}

	// 测试用
	public static void main(String[] args) {

	}

	@Override
	public String vmName() {
		return VM_NAME;
	}

	/**
	 * Field order is name, width, space, speed, key ids joined by ';', dirAglthType, dirAglth,
	 * directType. With the defaults and no key ids the result is
	 * "PowerFlow,5.0,46.0,4.0,,0,null,1", since a null dirAglth is appended as "null"; commas
	 * inside dirAglth are not escaped.
	 */
	@Override
	public String toElement() {
		StringBuffer sb = new StringBuffer();
		sb.append(VM_NAME);
		sb.append(",");
		sb.append(getWidth());
		sb.append(",");
		sb.append(getSpace());
		sb.append(",");
		sb.append(getSpeed());
		sb.append(",");
		for(int i =0;i<keyidList.size();i++){
			sb.append(keyidList.get(i));
			if(i != keyidList.size()-1){
				sb.append(";");
			}
		}
		sb.append(",");
		sb.append(getDirAglthType());
		sb.append(",");
		sb.append(getDirAglth());
		sb.append(",");
		sb.append(getDirectType());
		
		return sb.toString();
	}


	@Override
	public boolean isPaint() {
		return isNeedPait();
	}
	
	
	/**
	 * Builds linkages only on the first call and only when directType is UNDEFINED and there are
	 * key ids, passing each linkage's index in the list; otherwise it returns the current field,
	 * which may be null. Later changes to keyidList do not rebuild it.
	 */
	@Override
	public ArrayList<DBlinkage> genDBlinkage(){
		
		if (dblinkages == null && directType == ARROW_DIRECT_UNDEFINED  && !keyidList.isEmpty()){
			dblinkages = new ArrayList<DBlinkage>();
			KeyID keyID = null;
			for (int i = 0; i < keyidList.size(); i++) {
				keyID = new KeyID(keyidList.get(i));
				dblinkages.add(VisualationFactory.createDBRecordlinkage(keyID, dblinkages.size()));
			}
		}

       return dblinkages;
	}
	
	
	
}
