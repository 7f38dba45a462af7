/*
 * Shared constants for the figure model: byte codes for each shape kind, int codes for paint
 * states and resize-handle positions, plus two mutable static fields and a shared panel
 * collection. getShapeName reads a figure's shape ID, widens it to int and maps it through a
 * switch over these same constants to a display label, so a new shape code needs a case there to
 * get a name instead of the error text.
 */
package syrilia.fig;

import java.util.Vector;

/**
 * 标准图元常量类
 */
public class StaticFinals {
	
	/**
	 * Mutable static state: every class that reads or writes these fields sees the same values, so
	 * they act as process-wide settings rather than per-figure data.
	 */
	public static boolean PASPanelFlag=false;
	public static String strKeyID=null;
	
	/**
	 * Raw, synchronized Vector shared by the whole process; its elements are untyped, so readers
	 * must cast what they take out.
	 */
	public static Vector embedPanelVector=new Vector();//嵌入画面面板集合
	
    /**
     * The three colour codes are multiples of 2^24: 3 * 16777216 = 50331648, 2 * 16777216 =
     * 33554432 and 16777216, so each has its low 24 bits clear and lies above the largest 24-bit
     * value, 16777215.
     */
    public static final int NO_PAINT = (int)(3 * Math.pow(2, 24)); 
    public static final int DEFAULT_COLOR = (int)(2 * Math.pow(2, 24));  
    public static final int VOLTAGE_COLOR = (int)(1 * Math.pow(2, 24)); 
    public static final int STATUS_COLOR = 3;
    public static final int BLINK_UP=4;
    public static final int BLINK_DOWN=5;
    public static final int NO_SELECT=6;

	/**
	 * Shape codes are grouped by tens per family (lines from 1, rectangles from 11, ovals from 21,
	 * curves from 31, polygons from 41) and must fit a byte, whose largest value, 127, is already
	 * taken by SHAPE_CIRCUITRY.
	 */
	public static final byte SHAPE_NONE=0;//默认不做处理
	
	//线
	public static final byte SHAPE_HORIZONTAL_LINE=1;//水平线
	public static final byte SHAPE_VERTICAL_LINE=2;//竖直线
	public static final byte SHAPE_45_DEGREE_LINE=3;//斜线
	public static final byte SHAPE_LINE=4;//直线	
	public static final byte SHAPE_CONNECT_LINE=5;//普通连接线	
	
	//矩形
	public static final byte SHAPE_RECTANGLE=11;//长方形
	public static final byte SHAPE_SQUARE=12;//正方形	
	public static final byte SHAPE_ROUND_RECTANGLE=13;//圆角长方形
	public static final byte SHAPE_ROUND_SQUARE=14;//圆角正方形	
	public static final byte SHAPE_DIAMOND=15;//菱形	
	
	//圆
	public static final byte SHAPE_OVAL=21;//椭圆
	public static final byte SHAPE_CIRCLE=22;//圆形	
	
	//其他
	public static final byte SHAPE_APPLET=28;//APPLET（小程序）
	
	//曲线
	public static final byte SHAPE_POLYLINE=31;//拆线
	public static final byte SHAPE_QUASI=32;//直线拟合	
	public static final byte SHAPE_ZIG=33;//折线
	public static final byte SHAPE_CHART=34;//曲线	
	public static final byte SHAP_3DOBJ=35;//3DOBJECT
	
	//多边形
 	public static final byte SHAPE_POLYGON=41;//多边形
 	public static final byte SHAPE_EVEN_POLYGON=42;//等边多边形
 	public static final byte SHAPE_POLYGON_QUASI=43;//封闭拟合直线 
 	public static final byte SHAPE_TRAIANGLE=44;//三角形
 	public static final byte SHAPE_ACCIDENT_SIGNAL=45;//事故信号 
 	
 	public static final byte SHAPE_CIRCLEARC=51;//圆弧
 	public static final byte SHAPE_SECTOR=52;//扇形
 	public static final byte SHAPE_BAR=53;//柱状图
 	public static final byte SHAPE_ELLIPSEARC=54;//椭圆弧
 	public static final byte SHAPE_GRID=55;//网格
 	public static final byte SHAPE_ARCSECTION=56;//断面

 	public static final byte SHAPE_FREEHAND=61;//自由手绘
 		
 	public static final byte SHAPE_IMAGE=71;//图片

   	public static final byte SHAPE_SWING=77;//定制界面组件
  	public static final byte SHAPE_WINDWILL=78;//风车
  	public static final byte SHAPE_RADAR=80;//扇形雷达   
  	
  	public static final byte SHAPE_TEXT_BOX=81;//文本框  
  	public static final byte SHAPE_THERMOMETER=83;//温度计
   	
  	public static final byte SHAPE_META=88;//组合物理元件
  	public static final byte SHAPE_BAY=89;//间隔
  	public static final byte SHAPE_EMBED_PANEL=90;//嵌入组件
  	public static final byte SHAPE_COMPLEX=91;//组合元件
  	
  	public static final byte SHAPE_GIS=98;//GIS

  	public static final byte SHAPE_POKE=101;//光敏点

 	public static final byte SHAPE_POWERFLOW=110;//潮流图元
   	public static final byte SHAPE_PRIMITIVE=111;//物理图元
   	public static final byte SHAPE_ICON=112;//标准动态图元
   	public static final byte SHAPE_STATUS=113;//物理状态
   	public static final byte SHAPE_TAG=114;//物理带
   	public static final byte SHAPE_GROUPOBJECT=115;//组系图元
   	public static final byte SHAPE_SENSITIVE=116;//敏感替代图元
   	
   	public static final byte SHAPE_BUS_LINE=119;//母线
  	public static final byte SHAPE_CONNECT=121;//多点连接线
  	public static final byte SHAPE_CONNECT_POINT=122;//连接点
   	public static final byte SHAPE_NODE=123;//节点
   	public static final byte SHAPE_DCLINE=124;//直流线路

  	public static final byte SHAPE_CIRCUITRY_END=125;//线端
  	public static final byte SHAPE_ENEGRY_CONSUMER=126;//负荷
   	public static final byte SHAPE_CIRCUITRY=127;//线路
   	
   	
   	/**
   	 * These two codes belong to the 80s group beside the text box and thermometer even though they
   	 * are declared after the network shapes.
   	 */
   	public static final byte SHAPE_DTEXT_BOX=82;//动态文本框
   	public static final byte SHAPE_Cylinder=84;//圆柱
   	
   	/**
   	 * Sign pair, +1 and -1; the value 1 is also SHAPE_HORIZONTAL_LINE, so these only carry meaning
   	 * in a field that holds this pair and not a shape code.
   	 */
   	public static final byte OPF_TAG_P=1;//遥测
   	public static final byte OPF_TAG_N=-1;//遥信

//HandleBounds标识符
public final static int HANDLE_BOUNDS_TOPANDLEFT=1;
/**
 * Handle IDs 1 to 9 run row by row over a 3x3 grid: top row 1-3, middle row 4-6 with 5 as the
 * centre, bottom row 7-9.
 */
public final static int HANDLE_BOUNDS_TOPANDMIDDLE=2;
public final static int HANDLE_BOUNDS_TOPANDRIGHT=3;
public final static int HANDLE_BOUNDS_MIDDLEANDLEFT=4;
public final static int HANDLE_CENTER=5;
//Center Handle
public final static int HANDLE_BOUNDS_MIDDLEANDRIGHT=6;
public final static int HANDLE_BOUNDS_BOTTOMANDLEFT=7;
public final static int HANDLE_BOUNDS_BOTTOMANDMIDDLE=8;
public final static int HANDLE_BOUNDS_BOTTOMANDRIGHT=9;
		
    /**
     * Requires a non-null fig. Codes without a case, such as SHAPE_HORIZONTAL_LINE, SHAPE_SQUARE
     * or SHAPE_CIRCLE, fall to the default label, which is the numeric ID followed by an error
     * suffix, e.g. 1 gives "1类型错误".
     */
    public static final String getShapeName(Fig fig){
    	int	shapeID=fig.getShapeID();
    	
    	switch(shapeID){
    	case SHAPE_LINE:	return "直线";	
    	case SHAPE_CONNECT_LINE:	return "直连接线";	
    	case SHAPE_RECTANGLE:	return "矩形";
    	case SHAPE_ROUND_RECTANGLE:	return "圆角矩形";
    	case SHAPE_ROUND_SQUARE:	return "圆角正方形";	
    	case SHAPE_DIAMOND:	return "菱形";	
    	case SHAPE_OVAL:	return "椭圆";
    	case SHAPE_POLYLINE:	return "拆线";
    	case SHAPE_QUASI:	return "拟合线";	
    	case SHAPE_ZIG:	return "折连接线";
    	case SHAPE_CHART:	return "曲线";	
  		case SHAPE_POLYGON:	return "多边形";		
		case SHAPE_POLYGON_QUASI:	return "封闭拟合线";  
		case SHAPE_TRAIANGLE:	return "三角形";  
		case SHAPE_ACCIDENT_SIGNAL:	return "故障信号";  
		
		case SHAPE_CIRCLEARC:	return "圆弧";  		
		case SHAPE_ELLIPSEARC:	return "椭圆弧";
		case SHAPE_ARCSECTION:	return "断面";

		case SHAPE_IMAGE:	return "像素图";		
		case SHAPE_RADAR:	return "动态雷达";

		case SHAPE_THERMOMETER:	return "温度计";		
		case SHAPE_Cylinder:	return "圆柱";
		case SHAPE_TEXT_BOX:	return "文本";

		case SHAPE_DTEXT_BOX:	return "动态文本";
		
		case SHAPE_BUS_LINE:	return "母线";
		case SHAPE_CONNECT_POINT:	return "端子";
		
		case SHAPE_DCLINE:	return "直流线路";	
		case SHAPE_CIRCUITRY_END:	return "线端";
		case SHAPE_ENEGRY_CONSUMER:	return "负荷";
		case SHAPE_CIRCUITRY:	return "线路";

		case SHAPE_GIS:	return "GIS";			

		case SHAPE_BAY:	return "Bay";			

		case SHAPE_EMBED_PANEL:	return "嵌入面板";		
		case SHAPE_SWING:	return "定制界面组件";
		case SHAPE_WINDWILL:	return "3D风车";
		case SHAPE_META:	return "图元";
		case SHAPE_SENSITIVE:	return "敏感替代图元";
		case SHAPE_STATUS:	return "状态图元";	
		// Any fig reporting SHAPE_ICON must be a FigIcon, or this cast throws ClassCastException;
		// the label is a prefix joined with the icon type's name.
		case SHAPE_ICON:
			String type_name=((FigIcon)fig).getIconType().getType_name();

			return "图元:"+type_name;
		case SHAPE_POWERFLOW:	return "潮流图元";
		case SHAPE_POKE:	return "光敏点";		
    	default:           	  return shapeID+"类型错误";
    	}

   	}
    
}
