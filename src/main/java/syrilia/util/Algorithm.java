/*
 * Static helpers for 2D point geometry and string splitting used by drawing code. Most point
 * methods overwrite the FloatPoint objects they are given, through their setters, instead of
 * returning new points: corner ordering, grid snapping, rotation and scaling about a base point.
 * getAngle and the two conversions return float angles, and getSubString splits text into a Vector
 * of tokens.
 */
package syrilia.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 放置计算所用到的方法
 * 同时这里为计算的优化进行了集中处理
 */
public class Algorithm{

	/**
	 * 将两点表示的矩形处理成从左上到右下的两点
	 * @param selectpoint 一组两点数组
	 */
	public static void orderTwoPoint(FloatPoint[] selectpoint){
		// All four coordinates are read before any setter runs, because the first writes change
		// selectpoint[0]. Example: (5,1) and (2,4) become (2,1) and (5,4), with the smallest x and
		// y in the first slot.
		float px1 = selectpoint[0].getX(),py1 = selectpoint[0].getY();
		float px2 = selectpoint[1].getX(),py2 = selectpoint[1].getY();
		selectpoint[0].setX(px1<px2?px1:px2);
		selectpoint[0].setY(py1<py2?py1:py2);	
		selectpoint[1].setX(px1<px2?px2:px1);
		selectpoint[1].setY(py1<py2?py2:py1);
	}

	/**
	 * 将两个已知点按左上到右下的顺序排列
	 * @param point1 点1
	 * @param point2 点2
	 */
	public static void orderTwoPoint(FloatPoint point1,FloatPoint point2){
		float px1 = point1.getX();
		float py1 = point1.getY();
		float px2 = point2.getX();
		float py2 = point2.getY();
		point1.setX(px1<px2?px1:px2);
		point1.setY(py1<py2?py1:py2);	
		point2.setX(px1<px2?px2:px1);
		point2.setY(py1<py2?py2:py1);
	}
	
	/**
	 * 使点吸附到网格上
	 * @param point 传入点,它返回的结果即吸附到网格上的点,而不产生新的点
	 * @param width 网格的宽度
	 * @param height 网格的高度
	 */
	public static void snap(FloatPoint point,float width,float height){
		float offset_x,offset_y;
		// The remainder picks the nearer grid line. Below half a cell it is subtracted, which
		// rounds down; otherwise remainder minus width is negative, and subtracting it rounds up.
		// Example with width 10: x=13 gives 10, and x=17 gives an offset of -3, so 20.
		offset_x = point.getX()%width<(width/2.0f)?
				   point.getX()%width:
			   point.getX()%width-width;
		offset_y = point.getY()%height<(height/2.0f)?
				   point.getY()%height:
			   point.getY()%height-height;
		point.setX(point.getX()-offset_x);
		point.setY(point.getY()-offset_y);
	}
		
	/**
	 * 求point2绕point1旋转angle后的新位置(相对于当前坐标系)
	 * @param point1 参考点(逆时针旋转angle度)(注意是逆时针旋转)
	 * @param point2 需要求位置的点
	 * @param angle 旋转的角度量(注意是逆时针旋转)
	 */

	
	public static void getRotatePoint(FloatPoint point1,FloatPoint point2,float angle){
		float px1,py1,px2,py2;
		px1 = point1.getX();
		py1 = point1.getY();
		px2 = point2.getX();
		py2 = point2.getY();
		double px2_r,py2_r;
		// The angle is in radians, as Math.cos and Math.sin take it, and the y difference is taken
		// as py1-py2 so the formula works with y growing downward. Example: point1 (0,0), point2
		// (1,0) and angle PI/2 move point2 to (0,1).
		px2_r= (px2-px1)*Math.cos(-angle)-(py1-py2)*Math.sin(-angle)+px1;
		py2_r= -(py1-py2)*Math.cos(-angle)-(px2-px1)*Math.sin(-angle)+py1;
		point2.setX((float)px2_r);
		point2.setY((float)py2_r);
	}
	
	/**
	 * 取得point2相对于point1按坐标按比例缩放后的新点
	 * 点point1是计算的基点
	 * scale是所有的坐标缩放参数
	 */
	public static void getZoomPointTemp(FloatPoint point1,FloatPoint point2,float scale){
		//缩放比例的极小值处理
		if (scale<0.0001){
			// Zero and negative scales are also raised to 0.0001, so the point never collapses
			// onto point1.
			scale = 0.0001f;
		}
		float px1,py1,px2,py2;
		px1 = point1.getX();
		py1 = point1.getY();
		px2 = point2.getX();
		py2 = point2.getY();
		float px2_r,py2_r;
		// Multiplies the offset from point1: base (10,10) and point (20,10) with scale 2 give
		// (30,10).
		px2_r=(px2-px1)*scale+px1;
		py2_r=(py2-py1)*scale+py1;
		point2.setX(px2_r);
		point2.setY(py2_r);
	}
	
	/**
	 * 取得point2相对于point1按坐标按比例缩放后的新点
	 * 点point1是计算的点,scale是所有的坐标缩放参数
	 */
	public static void getZoomPoint(FloatPoint point1,FloatPoint point2,float scale){
		//缩放比例的极小值处理
		if (scale<0.0001) scale = 0.0001f;
		float px1,py1,px2,py2;
		px1 = point1.getX();
		py1 = point1.getY();
		px2 = point2.getX();
		py2 = point2.getY();
		float px2_r,py2_r;
		// Divides rather than multiplies, so scale 2 halves the distance: base (10,10) and point
		// (20,10) give (15,10). The clamp above keeps the divisor nonzero.
		px2_r=(px2-px1)/scale+px1;
		py2_r=(py2-py1)/scale+py1;
		point2.setX(px2_r);
		point2.setY(py2_r);
	}
	
	/**
	 * 取得point2相对于point1按坐标关系分别比例缩放后的新点
	 * 点point1是计算的点,scaleX,scaleY分别是x坐标和y坐标的缩放参数
	 */
	public static void getZoomPoint(FloatPoint point1,FloatPoint point2,
			float scaleX,float scaleY){
		float px1,py1,px2,py2;
		px1 = point1.getX();
		py1 = point1.getY();
		px2 = point2.getX();
		py2 = point2.getY();
		float px2_r,py2_r;
		// There is no clamp here, so a zero scale makes float division return an infinite or NaN
		// coordinate instead of throwing.
		px2_r=(px2-px1)/scaleX+px1;
		py2_r=(py2-py1)/scaleY+py1;
		point2.setX(px2_r);
		point2.setY(py2_r);
	}
	
	
	/**
	 * 取得一个点相对一个基准点相对于x轴的位置角度(弧度,0到2*PI,0为基准方向)
	 * @param basex 基点x坐标
	 * @param basey 基点y坐标
	 * @param x 传入点x坐标
	 * @param y 传入点y坐标
	 * @return 传入的点相对于基点的位置角度
	 */
	public static float getAngle(float basex,float basey,float x,float y){
		
		//算出两点间的距离
		double sumLength = Math.sqrt(((double)basex-x)*((double)basex-x)+((double)basey-y)*((double)basey-y));
		//如果两点间的距离为0
		if (sumLength<0.001) return 0;
		//计算角度
		double angle = 0;
		//第一，二象限
		if (y<=basey){
			// acos of dx over the distance gives 0 to PI for points at or above the base in screen
			// terms. Example: base (0,0) and point (0,-1) give PI/2.
			angle = Math.acos(((double)x-basex)/sumLength);
		}
		//第三，四象限
		else if (y>basey){
			// Points below the base map to PI to 2*PI: point (0,1) gives 2*PI - PI/2 = 3*PI/2.
			angle = 2*Math.PI-Math.acos(((double)x-basex)/sumLength);
		}
		return (float)angle;
	}	
	
	/**
	 * 字符串的解析,返回一个包含各个token的Vector
	 * 这里采用默认的定界符如空格(space),换行(\n),tab(\t),回车(\r)
	 * @param str 传进字符串
	 * @return 包含token的Vector
	 */
	public static Vector getSubString(String str){
		Vector temp = new Vector();
		// An empty or all-whitespace string yields an empty Vector.
		StringTokenizer stringlet = new StringTokenizer(str);
		while (stringlet.hasMoreTokens()) temp.add(stringlet.nextToken());
		return temp;
	}
	
	/**
	 * 字符串的解析,返回一个包含各个token的Vector
	 * @param str 传进字符串
	 * @param delim 定界符
	 * @return 包含token的Vector
	 */
	public static Vector getSubString(String str,String delim){
		Vector temp = new Vector();
		StringTokenizer stringlet = new StringTokenizer(str,delim);
		while (stringlet.hasMoreTokens()) temp.add(stringlet.nextToken());
		return temp;
	}
	
	/**
	 * 弧度转换成角度(0-360度)
	 * @param radian 待转换的弧度
	 * @return 角度
	 */
	public static float radianToAngle(float radian){
		// No wrapping is applied: PI gives 180 and 3*PI gives 540.
		return radian/(float)Math.PI*180.0f;
	}
	
	/**
	 * 角度转换为弧度(0-2*PI)
	 * @param angle 待转换的角度
	 * @return 弧度
	 */
	public static float angleToRadian(float angle){
		// The input is reduced modulo 360 first, so 450 becomes 90 and then PI/2. Java's % keeps
		// the sign, so -90 gives -PI/2.
		return angle%360.f/180.0f*(float)Math.PI;
	}
	
	
	
}
