/*
 * Builds an orthogonal polyline from a point inside one rectangle to a point inside another, with
 * rectangles given as float arrays {minX, minY, maxX, maxY}. Each endpoint leaves its rectangle
 * through its nearest side to an exit point DISTANCE beyond that side. calculatePoint then joins
 * the two exits with one elbow, or detours around a padded corner of the first rectangle when
 * parallel legs face opposite ways. Those corners sit in static fields that initRect fills from
 * the first rectangle, so they must be set before calculatePoint runs, and every caller shares
 * them.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import syrilia.util.FloatPoint;

public class ConnectLineTool {
	public static final int HEADSIDE = 0;
	public static final int LEFTSIDE = 1;
	public static final int RIGHTSIDE = 2;
	public static final int TAILSIDE = 3;
	/**
	 * Gap kept between a rectangle's edge and the route: exit points and padded corners lie on the
	 * border grown by this amount on every side.
	 */
	public static final float DISTANCE = 5.0f;  //上下左右四个边距
	
	/**
	 * Padded corners of the first rectangle of the current routing call, written by initRect and
	 * read only by calculatePoint's detour branches.
	 */
	public static FloatPoint LT; //左上点坐标
	public static FloatPoint LL; //左下点坐标
	public static FloatPoint RT; //右上点坐标
	public static FloatPoint RL; //右下点坐标
	
	/**
	 * Only the nearest side of each rectangle is used for the exits (index 0 of each pair); the
	 * list starts with point1 and calculatePoint fills the rest.
	 */
	public static ArrayList<FloatPoint> getLinePoints(float[] rect1,float[] rect2,float[] point1,float[] point2){
		FloatPoint pointRect1 = new FloatPoint(point1[0],point1[1]);
		FloatPoint pointRect2 = new FloatPoint(point2[0],point2[1]);
		ArrayList<FloatPoint> re = new ArrayList<FloatPoint>();
		FloatPoint[] points1 = ConnectLineTool.getNearestPointOnRect(rect1,point1);
		FloatPoint[] points2 = ConnectLineTool.getNearestPointOnRect(rect2,point2);
		//获取矩形四个角坐标
		initRect(rect1);
		
		ConnectLineTool.calculatePoint(pointRect1, points1[0], pointRect2, points2[0],rect1,rect2,re);
		return re;
	}
	
	private static void initRect(float[] rect1){
		LT =new FloatPoint(rect1[0]-DISTANCE,rect1[1]-DISTANCE);
		LL =new FloatPoint(rect1[0]-DISTANCE,rect1[3]+DISTANCE);
		RT =new FloatPoint(rect1[2]+DISTANCE,rect1[1]-DISTANCE);
		RL =new FloatPoint(rect1[2]+DISTANCE,rect1[3]+DISTANCE);
	}
	
	/*获取点离边框最近的两个边的边号
	 * @param rect 边框左上角点坐标和右下角点坐标
	 * @param point 点坐标值
	 * @return 返回距离最近的两个边号 int[0]表示最近  int[1]表示次近
	 */
	public static int[] getRectSidesNearPoint(float[] rect,float[] point){
		float d1 = point[1]-rect[1];   //上边到点的距离
		float d2 = rect[2]-point[0];   //右边到点的距离
		float d3 = rect[3]-point[1];   //下边到点的距离
		float d4 = point[0]-rect[0];   //左边到点的距离
		float[] d = new float[]{d1,d2,d3,d4};
		Map<Float,Integer> map = new HashMap<Float,Integer>();  //处理点到边距离与边号之间的映射关系
		map.put(d1, ConnectLineTool.HEADSIDE);  //上边边号：0
		map.put(d2, ConnectLineTool.RIGHTSIDE);  //右边边号：2
		map.put(d3, ConnectLineTool.TAILSIDE);  //下边边号：3
		map.put(d4, ConnectLineTool.LEFTSIDE);  //左边边号：1
		// Sorting drops which side each distance came from, so the map recovers side numbers from
		// the values. Example: rect {0,0,100,50}, point (10,20): top 20, right 90, bottom 30, left
		// 10; the two smallest, 10 and 20, give {LEFTSIDE, HEADSIDE}.
		Arrays.sort(d);  //给距离数组排序
		return new int[]{map.get(d[0]),map.get(d[1])};
	}

	/**
	 * 获取点离边框最近的两个点
	 * @param rect 边框左上角点坐标和右下角点坐标
	 * @param point 点坐标值
	 * @return 返回坐标点
	 */
	public static FloatPoint[] getNearestPointOnRect(float[] rect,float[] point){
		if(!isPointInRect(rect, point)){
			System.err.println("点不在矩形内！！");
			return null;
		}
		FloatPoint pointTop,pointLeft; //最近边和次近边形成的连线的顶点
		float d1 = point[1]-rect[1];   //上边到点的距离
		float d2 = rect[2]-point[0];   //右边到点的距离
		float d3 = rect[3]-point[1];   //下边到点的距离
		float d4 = point[0]-rect[0];   //左边到点的距离
		float[] d = new float[]{d1,d2,d3,d4};
		Map<Float,Integer> map = new HashMap<Float,Integer>();  //处理点到边距离与边号之间的映射关系
		map.put(d1, ConnectLineTool.HEADSIDE);  //上边边号：0
		map.put(d2, ConnectLineTool.RIGHTSIDE);  //右边边号：2
		map.put(d3, ConnectLineTool.TAILSIDE);  //下边边号：3
		map.put(d4, ConnectLineTool.LEFTSIDE);  //左边边号：1
		
		Arrays.sort(d);  //给距离数组排序
		
		// Each candidate is the point projected onto that side and pushed DISTANCE further out;
		// for the example above the nearest is (-5,20) and the next (10,-5).
		pointTop = getBorderPoint(map,d[0],point);
		pointLeft = getBorderPoint(map,d[1],point);
		return new FloatPoint[]{pointTop,pointLeft};
	}
	
	public static FloatPoint getBorderPointByTack(float[] rect,float[] point,int tack){
		FloatPoint pointTop = null; //最近边和次近边形成的连线的顶点
		if(!isPointInRect(rect, point)){
			System.err.println("点不在矩形内！！");
			return null;
		}
		float d1 = point[1]-rect[1];   //上边到点的距离
		float d2 = point[0]-rect[0];   //左边到点的距离
		float d3 = rect[2]-point[0];   //右边到点的距离
		float d4 = rect[3]-point[1];   //下边到点的距离
		
		
		// Kept unsorted: the order top, left, right, bottom matches side constants 0 to 3, so tack
		// picks a side by its number, and -1 falls back to the nearest side.
		float[] d = new float[]{d1,d2,d3,d4};
		Map<Float,Integer> map = new HashMap<Float,Integer>();  //处理点到边距离与边号之间的映射关系
		map.put(d1, ConnectLineTool.HEADSIDE);  //上边边号：0
		map.put(d3, ConnectLineTool.RIGHTSIDE);  //右边边号：2
		map.put(d4, ConnectLineTool.TAILSIDE);  //下边边号：3
		map.put(d2, ConnectLineTool.LEFTSIDE);  //左边边号：1
		
		
		if(tack != -1)
			pointTop = getBorderPoint(map,d[tack],point);
		else
			pointTop = getNearestPointOnRect(rect, point)[0];
		
		return pointTop;
	}
	
	/**
	 * Moves from the point by its distance d to the chosen side plus DISTANCE, keeping the other
	 * coordinate; the top side lies toward smaller y.
	 */
	public static FloatPoint getBorderPoint(Map<Float,Integer> map,float d,float[] point){
		int side = map.get(d);
		FloatPoint po = new FloatPoint();
		switch(side){
		case ConnectLineTool.HEADSIDE: po.setX(point[0]);po.setY(point[1]-d-ConnectLineTool.DISTANCE);break;
		case ConnectLineTool.LEFTSIDE: po.setX(point[0]-d-ConnectLineTool.DISTANCE);po.setY(point[1]);break;
		case ConnectLineTool.RIGHTSIDE: po.setX(point[0]+d+ConnectLineTool.DISTANCE);po.setY(point[1]);break;
		case ConnectLineTool.TAILSIDE:po.setX(point[0]);po.setY(point[1]+d+ConnectLineTool.DISTANCE);break;
		default:System.err.println("ERROR!!!");
		}
		return po;
	}
	
	/**
	 * Bounds are inclusive, so a point on an edge counts as inside; an exception while indexing is
	 * printed and reported as false.
	 */
	public static boolean isPointInRect(float rect[],float[] point){
		boolean flag = false;
		int inflag = 0;
		try{
			if(rect[0]<=point[0] && point[0]<=rect[2] && rect[1]<=point[1] && point[1]<=rect[3] ){
				flag = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Each leg runs from a start point to its exit point; the legs count as parallel when both are
	 * vertical (equal x) or both horizontal (equal y).
	 */
	public static boolean isParallel(FloatPoint pointRect1,FloatPoint pointAngleRect1,FloatPoint pointRect2,FloatPoint pointAngleRect2){
		if(pointRect1.getX()==pointAngleRect1.getX() && pointRect2.getX()==pointAngleRect2.getX())
			return true;
		else if(pointRect1.getY()==pointAngleRect1.getY() && pointRect2.getY()==pointAngleRect2.getY())
			return true;
		else return false;
	}
	
	public static boolean isSameOrder(FloatPoint pointRect1,FloatPoint pointAngleRect1,FloatPoint pointRect2,FloatPoint pointAngleRect2){
		//确保相互平行
		if(isParallel(pointRect1,pointAngleRect1,pointRect2,pointAngleRect2)){
			//当垂直平行时
			if(pointRect1.getX()==pointAngleRect1.getX()){
				// A positive product means both legs run the same way: deltas 20 and 15 give 300,
				// true; 20 and -15 give a negative product, and a zero-length leg gives 0, both
				// false.
				double x = (pointRect1.getY()-pointAngleRect1.getY())*(pointRect2.getY()-pointAngleRect2.getY());
				if(x>0)
					return true;
				else return false;
			}
			//当水平平行时
			else{
				double y = (pointRect1.getX()-pointAngleRect1.getX())*(pointRect2.getX()-pointAngleRect2.getX());
				if(y>0)
					return true;
				else return false;
			}
		}else
			return false;
	}
	
	public static float[] getRectBorder(Rectangle2D rect){
		return new float[]{(float)rect.getMinX(),(float)rect.getMinY(),(float)rect.getMaxX(),(float)rect.getMaxY()};
	}
	
	/**
	 * Appends the route to re, starting with pointRect1; the detour cases recurse with the first
	 * exit as the new start, so every level adds to the same list.
	 */
	public static void calculatePoint(FloatPoint pointRect1,FloatPoint pointAngleRect1,FloatPoint pointRect2,FloatPoint pointAngleRect2,float[] rect1,float[] rect2,ArrayList<FloatPoint> re){
		//添加第一个点
		re.add(pointRect1);
		//首先查看是否平行
		//是否为相对位置的一组边（平行）
		if(isParallel(pointRect1,pointAngleRect1,pointRect2,pointAngleRect2)){
			//情况一，两个点在一条直线上
			if(pointRect1.getX()==pointRect2.getX() || pointRect1.getY()==pointRect2.getY()){
				// Start and end already share an x or a y, so one straight segment joins them and
				// the exits are skipped.
				re.add(pointRect2);
			}
			//情况二，两个点不在一条直线上
			else{
				//判断X轴或Y轴是否相等
				//若X轴相等
				if(pointRect1.getX()==pointAngleRect1.getX()){ 
					//同顺序时，若拐点不在两个矩形内则直接连接
					if(isSameOrder(pointRect1, pointAngleRect1, pointRect2, pointAngleRect2)){
						float[] p;
						// Vertical legs heading the same way: the elbow takes the second exit's x
						// and the first exit's y, and the four points are added only when the
						// elbow lies outside both rectangles.
						p = new float[]{pointAngleRect2.getX(), pointAngleRect1.getY()};
						if(!isPointInRect(rect1, p) && !isPointInRect(rect2, p)){
							re.add(pointAngleRect1);
							re.add(new FloatPoint(p[0],p[1]));
							re.add(pointAngleRect2);
							re.add(pointRect2);
						}
					}else{
						// Opposite directions: continue from the first exit to rect1's padded
						// corner on the side toward the second exit, at the first exit's y, then
						// route again from there.
						if(pointAngleRect1.getX() < pointAngleRect2.getX() ){
							if(RT.getY() == pointAngleRect1.getY()){
								calculatePoint(pointAngleRect1, RT, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else if(RL.getY() == pointAngleRect1.getY()){
								calculatePoint(pointAngleRect1, RL, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else{
								System.err.println("ERROR!!");
							}
						}else{
							if(LT.getY() == pointAngleRect1.getY()){
								calculatePoint(pointAngleRect1, LT, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else if(LL.getY() == pointAngleRect1.getY()){
								calculatePoint(pointAngleRect1, LL, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else{
								System.err.println("ERROR!!");
							}
						}
					}
				}
				//若Y轴相等
				else{
					//同顺序时，若拐点不在两个矩形内则直接连接
					if(isSameOrder(pointRect1, pointAngleRect1, pointRect2, pointAngleRect2)){
						float[] p;
						p = new float[]{pointAngleRect1.getX(), pointAngleRect2.getY()};
						if(!isPointInRect(rect1, p) && !isPointInRect(rect2, p)){
							re.add(pointAngleRect1);
							re.add(new FloatPoint(p[0],p[1]));
							re.add(pointAngleRect2);
							re.add(pointRect2);
						}
					}else{
						// Horizontal legs in opposite directions: when the second exit has the
						// smaller y, a corner on the padded minY edge is chosen, otherwise one on
						// the padded maxY edge, matched by x to the first exit.
						if(pointAngleRect1.getY() > pointAngleRect2.getY() ){
							if(RT.getX() == pointAngleRect1.getX()){
								calculatePoint(pointAngleRect1, RT, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else if(LT.getX() == pointAngleRect1.getX()){
								calculatePoint(pointAngleRect1, LT, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else{
								System.err.println("ERROR!!");
							}
						}else{
							if(RL.getX() == pointAngleRect1.getX()){
								calculatePoint(pointAngleRect1, RL, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else if(LL.getX() == pointAngleRect1.getX()){
								calculatePoint(pointAngleRect1, LL, pointRect2, pointAngleRect2,rect1,rect2,re);
							}else{
								System.err.println("ERROR!!");
							}
						}
					}
				}
			}
		}else{
			// Perpendicular legs need one elbow between the two exit points.
			re.add(pointAngleRect1);
			re.add(getCrossoverPoint(pointRect1, pointAngleRect1, pointRect2, pointAngleRect2, rect1, rect2));
			re.add(pointAngleRect2);
			re.add(pointRect2);
		}
	}
	
	/**
	 * Picks between the elbows (exit1.x, exit2.y) and (exit2.x, exit1.y); which one is tried first
	 * depends on the leg directions, and if either leg to it enters its rectangle the other is
	 * returned.
	 */
	public static FloatPoint getCrossoverPoint(FloatPoint pointRect1,FloatPoint pointAngleRect1,FloatPoint pointRect2,FloatPoint pointAngleRect2,float[] rect1,float[] rect2){
		FloatPoint re = null;
		//首先查看是否平行
		//是否为相对位置的一组边（平行）
		if(isParallel(pointRect1,pointAngleRect1,pointRect2,pointAngleRect2)){
			//第一条边X轴相等
			if(pointRect1.getX()==pointAngleRect1.getX()){
				re = new FloatPoint(pointAngleRect2.getX(), pointAngleRect1.getY());
				if(isLineOnRect(pointAngleRect1, re, rect1) || isLineOnRect(re, pointAngleRect2, rect2))
					re = new FloatPoint(pointAngleRect1.getX(),pointAngleRect2.getY());
			}
			//第一条边Y轴相等
			else{
				re = new FloatPoint(pointAngleRect1.getX(), pointAngleRect2.getY());
				if(isLineOnRect(pointAngleRect1, re, rect1) || isLineOnRect(re, pointAngleRect2, rect2))
					re = new FloatPoint(pointAngleRect2.getX(),pointAngleRect1.getY());
			}
		}
		else{
			//第一条边X轴相等
			if(pointRect1.getX()==pointAngleRect1.getX()){
				re = new FloatPoint(pointAngleRect1.getX(), pointAngleRect2.getY());
				if(isLineOnRect(pointAngleRect1, re, rect1) || isLineOnRect(re, pointAngleRect2, rect2))
					re = new FloatPoint(pointAngleRect2.getX(),pointAngleRect1.getY());
			}
			//第一条边Y轴相等
			else{
				re = new FloatPoint(pointAngleRect2.getX(), pointAngleRect1.getY());
				if(isLineOnRect(pointAngleRect1, re, rect1) || isLineOnRect(re, pointAngleRect2, rect2))
					re = new FloatPoint(pointAngleRect1.getX(),pointAngleRect2.getY());
			}
		}
		return re;
	}
	
	/**
	 * Tests 100 evenly spaced points from just past point1 up to and including point2, edges
	 * counting as inside; (0,0) to (100,0) tests x = 1, 2, ..., 100.
	 */
	private static boolean isLineOnRect(FloatPoint point1, FloatPoint point2,float[] rect){
		boolean flag = false;
		int m_k = 100; //将线段分为100份
		for(int i = 0;i<m_k;i++){
			float x = point1.getX()+((point2.getX()-point1.getX())/m_k)*(i+1);
			float y = point1.getY()+((point2.getY()-point1.getY())/m_k)*(i+1);
			if(isPointInRect(rect,new float[]{x,y})){
				flag =true;
			}
		}
		return flag;
	}
}
