/*
 * Geometry helpers for placing station figures and for finding where lines between them meet
 * figure outlines. calPostion spreads a number of points over a square grid inside a rectangle.
 * createStAbbAndFigHt indexes existing, visible, non-textbox figures by station id, so that
 * findStationFig and findStZstStationFigs can look up the figures at both ends of a line item.
 * getLineRectInsectPt and getLineOvalInsetPt take a segment and a figure's bounding box, pass
 * through float overloads to the private double-based solvers, and turn their Point2D results into
 * FloatPoint lists through switchResult. The rectangle path splits the box into four edges and
 * runs the segment-segment solver on each edge.
 */
package syrilia.tools.autotide.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.fig.Fig;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.StationInfo;
import syrilia.tools.autotide.item.LNItem;
import syrilia.util.FloatPoint;

/**
 * 一些算法
 */
public class Arithmetic {
    
    /**
     * 平均布点算法
     * 
     * @param count 厂站个数
     * @param maxWidth 矩形区域宽度
     * @param maxHeight 矩形区域高度
     * 
     * @return 各点坐标，占位左上角坐标
     */
    public static ArrayList calPostion(int count, float maxWidth,
                float maxHeight) {
        // 开方
        double rootCount = Math.pow(count, 0.5d);
        // 取整
        int rootSize = (int) rootCount;
        // Rounds the square root up so a rootSize by rootSize grid holds count points: count 5
        // gives 2.236, so rootSize is 3 and the grid has 9 cells.
        if (rootCount > rootSize) {
            rootSize++;
        }
        // Dividing by rootSize + 1 keeps every point off the rectangle's border. With width 400,
        // height 300 and count 5, the intervals are 100 and 75, so the points are (100,75),
        // (200,75), (300,75), (100,150) and (200,150); the intervals are truncated to int.
        int xInterval = (int) (maxWidth / (rootSize + 1));
        int yInterval = (int) (maxHeight / (rootSize + 1));
        int x_Num = rootSize;
        int y_Num = rootSize;
        ArrayList postionList = new ArrayList();
        for (int yIndex = 0; yIndex < y_Num; yIndex++) {
            for (int xIndex = 0; xIndex < x_Num; xIndex++) {
                float x = (xIndex + 1) * xInterval;
                float y = (yIndex + 1) * yInterval;
                // The break leaves only the inner loop, but every later cell breaks at once, so
                // the list ends with exactly count points filled row by row; a count of 0 gives an
                // empty list.
                if (postionList.size() >= count) {
                    break;
                }
                postionList.add(new FloatPoint(x, y));
            }
        }
        return postionList;
    }
    
    /**
     * 创建厂站标识和图元的键值对 
     * 
     * @param figList 图元列表
     * @return 厂站标识和图元键值对列表
     */
    public static Hashtable createStAbbAndFigHt(ArrayList figList) {
        // Hashtable rejects null keys, so a figure whose station id is null makes put throw
        // NullPointerException; a repeated station id keeps only the last matching figure.
        Hashtable stationHt = new Hashtable();
        for (int index = 0; index < figList.size(); index++) {
            Fig fig = (Fig) figList.get(index);
            if (!fig.getExistFlag() || !fig.isVisible()) {
                continue;
            }
            else if (fig instanceof FigTextbox) {
                continue;
            }
            StationInfo stationInfo = fig.getStationInfo();
            if (stationInfo == null) {
                continue;
            }
            stationHt.put(stationInfo.getStationId(), fig);
        }
        return stationHt;
    }
    
    /**
     * 查找测站图元
     * 
     * @param stationAbb 测站标识
     * @param stationAbbAndFigHt 测站标识和图元键值对
     * @return 测站图元，未找到则返回null
     */
    public static Fig findStationFig(String stationAbb, Hashtable stationAbbAndFigHt) {
        // Returns null when the id is absent; a null stationAbb throws NullPointerException
        // because Hashtable rejects null keys.
        return (Fig) stationAbbAndFigHt.get(stationAbb);
    }
    
    /**
     * 查找某一条线的两个厂站
     * 
     * @param tLItem 线逻辑项
     * @param stationAbbAndFigHt 测站标识和图元键值对
     * @return 两端厂站图元列表，未找到的为null
     */
    public static ArrayList findStZstStationFigs(LNItem tLItem, Hashtable stationAbbAndFigHt) {
        // The result always holds two entries, index 0 for getSt and index 1 for getZst, and
        // either entry may be null.
        ArrayList stZstStationList = new ArrayList();
        Fig advanceSt = findStationFig(tLItem.getSt(), stationAbbAndFigHt);
        Fig advanceZst = findStationFig(tLItem.getZst(), stationAbbAndFigHt);
        stZstStationList.add(advanceSt);
        stZstStationList.add(advanceZst);
        return stZstStationList;
    }
    
    /**
     * 求两线段交点 
     * 算法:根据两条线段的端点坐标计算出直线方程,然后求出交点坐标并判断是否落在两条线段上
     * @param path_1_1,path_1_2 线段1的两个端点
     * @param path_2_1,path_2_2 线段2的两个端点
     * @return 两线段的交点坐标,如果交点不存在,则返回null
     */
    private static Point2D getLinesIntersectionPoint(Point2D path_1_1,Point2D path_1_2 ,
                                                Point2D path_2_1,Point2D path_2_2){
        double x11 = path_1_1.getX();
        double x12 = path_1_2.getX();
        double x21 = path_2_1.getX();
        double x22 = path_2_2.getX();
       
        double y11 = path_1_1.getY();
        double y12 = path_1_2.getY();   
        double y21 = path_2_1.getY();
        double y22 = path_2_2.getY();

        Point2D point2D = null;
        // Exact zero differences mark vertical segments; two vertical segments return null even
        // when they overlap on the same x.
        if( x11 - x12 == 0 && x21 -x22 == 0){
            return point2D;//两线段均竖直, 返回null
        } else if (x11 - x12 == 0 && x21 -x22 != 0){
            double x = x11;
            // Evaluates segment 2's line at x = x11 from its slope and intercept; the inclusive >=
            // 0 range tests accept hits exactly at an endpoint.
            double y = x11*(y21-y22)/(x21-x22)+(x21*y22-y21*x22)/(x21-x22);
            if((y11-y)*(y-y12)>=0 && (x21-x)*(x-x22)>=0){
                point2D = new Point2D.Double();
                point2D.setLocation(x, y);
                return point2D;
            }else{ //交线不在线段上
                return point2D;
            }
        } else if(x21 -x22 == 0 && x11 - x12 != 0) {
            // Mirror of the case above, with segment 2 vertical and segment 1's line evaluated at
            // x = x21.
            double x = x21;
            double y = x21*(y11-y12)/(x11-x12)+(x11*y12-y11*x12)/(x11-x12);
            if((y21-y)*(y-y22)>=0 && (x11-x)*(x-x12)>=0){
                point2D = new Point2D.Double();
                point2D.setLocation(x, y);
                return point2D;
            }else{ //交线不在线段上
                return point2D;
            }
            
        } else if((y11-y12)/(x11-x12)==(y21-y22)/(x21 -x22)){
            return point2D;// 平行返回为null
        } else{
            //两条线相交
            double x = ((x21*y22-y21*x22)/(x21-x22) - (x11*y12-y11*x12)/(x11-x12))/(((y11-y12)/(x11-x12) - (y21-y22)/(x21 -x22)));
            double y = (y11-y12)*x/(x11-x12)+(x11*y12-y11*x12)/(x11-x12);
            // Testing only x is enough here because neither segment is vertical, so a point on the
            // line within the x range lies on the segment.
            if((x11-x)*(x-x12)>=0 && (x21-x)*(x-x22)>=0){
                point2D = new Point2D.Double();
                point2D.setLocation(x, y);
                return point2D;
            }else{ //交线不在线段上
                return point2D;
            }  
        }
    }
    
    /** 
     * 求一条线段与一个椭圆的交点
     * 
     * 算法：列出直线方程和以包围盒中心为中心的椭圆方程，联立方程组求解交点的位置
     * @param path_1,path_2 线段的两个端点
     * @param rectPot 椭圆的包围盒左上角坐标
     * @param width 包围盒宽度
     * @param height 包围盒高度
     * @return 交点坐标列表,如果交点不存在,则返回null
     */
    private static ArrayList getLineEllipseIntersectionPoint(Point2D path_1,Point2D path_2, Point2D rectPot, double width, double height){
    	double x1 = path_1.getX();
        double x2 = path_2.getX();
        double y1 = path_1.getY();
        double y2 = path_2.getY();
        
        // m and n are the semi-axes and (a, b) the center of the ellipse inscribed in the bounding
        // box.
        double m = width/2;
        double n =  height/2;
        Point2D point1 = null;
        Point2D point2 = null;
        
        Point2D geoCenterPot = new Point2D.Double((rectPot.getX()+m), (rectPot.getY()+n));
        double a = geoCenterPot.getX();
        double b = geoCenterPot.getY();
        
        ArrayList insPotList = null;
        if (x1 == x2){      
        	// A vertical line farther than m from the center misses the ellipse, which returns
        	// null rather than an empty list.
        	if((1 - (Math.pow(((x1-a)/m),2)))<0){
        		return insPotList;
        	}
        	double x01 = x1;
        	double y01 = b+Math.sqrt(Math.pow(n,2)*(1 - (Math.pow(((x1-a)/m),2))));
        	// y01 equals b only when the line touches the ellipse at x = a ± m, so that tangent
        	// case yields a single point.
        	if(((y01-b)!=0)){
        		double x02 = x1;
        		double y02 =   b-Math.sqrt(Math.pow(n,2)*(1 - (Math.pow(((x1-a)/m),2))));
        		// Both roots off the segment, so there is no intersection.
        		if(((y1-y01)*(y01-y2) < 0) && ((y1-y02)*(y02-y2) < 0)){
        			return insPotList;
        		}
        		// Here only the lower root y02 lies on the segment. With the circle of center
        		// (1,1) and radius 1, the line x = 1 and y running from 0.5 to 3 give roots 2 and
        		// 0, and only (1,2) passes the on-segment test of the branch below.
        		if((y1-y01)*(y01-y2) < 0) {//交点不在线段上 				 
        			point2 = new Point2D.Double();
        			point2.setLocation(x02, y02);
                    insPotList =  new ArrayList();
        			insPotList.add(point2);
               		return insPotList;     			
        		}else if((y1-y02)*(y02-y2) < 0) {//交点不在线段上 				 
        			point1 = new Point2D.Double();
					point1.setLocation(x01, y01);
        			insPotList =  new ArrayList();
        			insPotList.add(point1);
               		return insPotList;     			
        		}else{
        			point1 = new Point2D.Double();
        			point2 = new Point2D.Double();
        			insPotList =  new ArrayList();
        			point1.setLocation(x01, y01);
        			insPotList.add(point1);
        			point2.setLocation(x02, y02);
        			insPotList.add(point2);
               		return insPotList;
        		}
        	}else if((y1-y01)*(y01-y2) < 0) {//交点不在线段上
        		return insPotList;
        	}else{
        		point1 = new Point2D.Double();
    			insPotList =  new ArrayList();
        		point1.setLocation(x01, y01);
    			insPotList.add(point1);
           		return insPotList;
        	}
        }else{
            // Substituting y = kx + l into n²(x-a)² + m²(y-b)² = m²n² gives A x² + B x + C = 0
            // with A = t1*k2 + t2, B = 2*t1*k*(l-b) - 2*t2*a and C = t2*a2 + t1*(l-b)² - t1*t2.
            double k = (y1-y2)/(x1-x2);
            double l = (x1*y2-y1*x2)/(x1-x2);
            double t1 = Math.pow(m,2);
            double t2 = Math.pow(n,2);
            double k2 = Math.pow(k,2);
            double a2 = Math.pow(a,2);
            // s is the discriminant B² - 4AC: negative means no intersection (null), zero means
            // one tangent point, positive means two roots.
            double s = Math.pow((2*t1*k*(l-b)-2*t2*a),2)-4*(t1*k2+t2)*(t2*a2+t1*Math.pow((l-b),2)-t1*t2);
            if(s < 0 ){
                return insPotList;
            }else if(s == 0){
                // The tangent root is -B/(2A), written with the factor 2 cancelled.
                double x = -(t1*k*(l-b)-t2*a)/(t1*k2+t2);
                double y = k * x +l ;
                if((x1-x)*(x-x2)<0){ //交线不在线段上
                	return insPotList;
                }else{
                	point1 = new Point2D.Double();
                	insPotList =  new ArrayList();
                    point1.setLocation(x, y);            
                    insPotList.add(point1);
                    return insPotList;
                }
            }else{
                // With A > 0, x01 is the smaller root, so x01 comes first in the list. For the
                // circle of center (1,1) and radius 1 and the segment (-1,1)-(3,1): A = 1, B = -2,
                // C = 0, s = 4, giving x = 0 and x = 2, both at y = 1.
                double x01 = (-(2*t1*k*(l-b)-2*t2*a) - Math.sqrt(s))/(2*(t1*k2+t2));
                double y01 = k * x01 +l ;
                double x02 = (-(2*t1*k*(l-b)-2*t2*a) + Math.sqrt(s))/(2*(t1*k2+t2));
                double y02 = k*x02+l;
                // Roots are kept or dropped by their x alone, which is valid because the line is
                // not vertical.
                if(((x1-x01)*(x01-x2)<0) && ((x1-x02)*(x02-x2)<0)){
                    return insPotList;
                }else if((x1-x01)*(x01-x2)<0){            
                	point2 = new Point2D.Double();
                    point2.setLocation(x02, y02);            
                    insPotList =  new ArrayList();
                    insPotList.add(point2);
                    return insPotList;
                }else if((x1-x02)*(x02-x2)<0){
                	point1 = new Point2D.Double();
                	insPotList =  new ArrayList();                                 
                    point1.setLocation(x01, y01); 
                    insPotList.add(point1);
                    return insPotList;
                }else{
                	point1 = new Point2D.Double();
        			point2 = new Point2D.Double();
        			insPotList =  new ArrayList();
        			point1.setLocation(x01, y01);
        			insPotList.add(point1);
        			point2.setLocation(x02, y02);
        			insPotList.add(point2);
                    return insPotList;
                }
            }   
        }     
    }

    /** 
     * 线段与多边形交点（此程序中为矩形）
     * @param pointList 点的列表，前两个点为线段端点，其后每两个点为多边形的一条边
     * @return 返回交点的列表
     */
       private static ArrayList getLinePolygonIntersectionPoints(ArrayList pointList){
    	   // Always returns a list, empty when nothing meets; pointList must hold an even number
    	   // of points, or get(i+1) runs past its end.
    	   ArrayList insPointList = new ArrayList();
           Point2D edge_1_1 = (Point2D)pointList.get(0);
           Point2D edge_1_2 = (Point2D)pointList.get(1);      
           for(int i = 2; i<pointList.size(); i = i + 2){
               Point2D edge_2_1 = (Point2D)pointList.get(i);
               Point2D edge_2_2 = (Point2D)pointList.get(i+1);
               Point2D edge_insection = getLinesIntersectionPoint(edge_1_1, edge_1_2, edge_2_1, edge_2_2);
               // The endpoint tests are inclusive, so a segment passing exactly through a corner
               // meets both adjacent edges and that point is added twice.
               if(edge_insection != null)
                   insPointList.add(edge_insection);
           }
           return insPointList;
       }            
		
	    /** 
	     * 求一条线段与一个矩形的交点
	     * 注意：交点可能不止一个，所以这里使用List来存储所有交点
	     * @return 交点列表
	     */
	    private static ArrayList getLineRectangleIntersectionPoints(Point2D pathPot1, Point2D pathPot2,
	                Point2D rectPot,
	                double width, double height){

	        ArrayList newPointList = new ArrayList();
	        ArrayList insPointList = null;
	        
	        // Corners go clockwise in screen coordinates (y grows downward): top-left, top-right,
	        // bottom-right, bottom-left.
	        Point2D [] points = new Point2D [4];
	        for(int index = 0; index < points.length; index++){
	            points[index] = new Point2D.Double();
	        }
	        points[0].setLocation(rectPot);
	        points[1].setLocation(rectPot.getX()+width, rectPot.getY());
	        points[2].setLocation(rectPot.getX()+width, rectPot.getY()+height);
	        points[3].setLocation(rectPot.getX(), rectPot.getY()+height);       
	        newPointList.add(pathPot1);
	        newPointList.add(pathPot2);       
	        for(int index = 0; index < points.length-1; index++){
	            newPointList.add(points[index]);
	            newPointList.add(points[index+1]);
	        }
	        // The closing edge from bottom-left back to top-left completes the four edges that
	        // follow the two segment endpoints.
	        newPointList.add(points[3]);
	        newPointList.add(points[0]);          
	        insPointList = getLinePolygonIntersectionPoints(newPointList);       
	        return insPointList;
	    }

	    private static ArrayList getLineRectangleIntersectionPoints(float pathPot_x1, float pathPot_y1,
	                                                           float pathPot_x2, float pathPot_y2,
	                                                           float rectPot_x1, float rectPot_y1,
	                                                           float width, float height){      
	        // The float arguments widen to double for the Point2D-based solver.
	        return getLineRectangleIntersectionPoints(new Point2D.Double(pathPot_x1, pathPot_y1),
	                                                  new Point2D.Double(pathPot_x2, pathPot_y2),
	                                                  new Point2D.Double(rectPot_x1, rectPot_y1),
	                                                  width, height);
	    }


	    private static ArrayList getLineEllipseIntersectionPoint(float pathPot_x1, float pathPot_y1,
                float pathPot_x2, float pathPot_y2,
                float rectPot_x1, float rectPot_y1,
                double width, double height){      
		    return getLineEllipseIntersectionPoint(new Point2D.Double(pathPot_x1, pathPot_y1),
		                                           new Point2D.Double(pathPot_x2, pathPot_y2),
		                                           new Point2D.Double(rectPot_x1, rectPot_y1),
		                                           width, height);
		}
	    
	    /**
	     * 转换算出的交点为点结构
	     * 
	     * @param insList 交点列表，可为null
	     * @return 点结构列表
	     */
	    private static ArrayList switchResult(ArrayList insList) {
	    	// A null input, meaning no intersection, becomes an empty list, so callers of the
	    	// public methods never receive null.
	    	ArrayList capLNPutList = new ArrayList();
	    	if (insList != null) {
	    		for (int index = 0; index < insList.size(); index++) {
	    			Point2D insPot = (Point2D) insList.get(index);
	    			capLNPutList.add(new FloatPoint(insPot.getX(), insPot.getY()));
	    		}
	    	}
	    	return capLNPutList;
	    }
    
    /**
     * 获取线与矩形的交点列表
     * 
     * @param rectFig 矩形
     * @param stStartPutPot 起点
     * @param stEndPutPot 终点
     * @return 矩形和线的交点列表
     */
    public static ArrayList getLineRectInsectPt(FigRectangle rectFig, FloatPoint stStartPutPot, FloatPoint stEndPutPot) {
        // Width and height come from the figure's corner differences, so the box spans from the
        // left-top to the right-low corner; the result may hold up to four points, with a corner
        // possibly repeated.
        ArrayList insList = Arithmetic.getLineRectangleIntersectionPoints(stStartPutPot.getX(),
                stStartPutPot.getY(),
                stEndPutPot.getX(), stEndPutPot.getY(),
                rectFig.getLeftTopX(), rectFig
                        .getLeftTopY(), rectFig
                        .getRightLowX() - rectFig.getLeftTopX(), rectFig
                        .getRightLowY()- rectFig.getLeftTopY());
        return switchResult(insList);
    }    
    
    public static ArrayList getLineOvalInsetPt(FigOval ovalFig, FloatPoint stStartPutPot, FloatPoint stEndPutPot) {
        // The oval's bounding box is built the same way, and the result holds zero, one or two
        // points, the smaller x first when there are two.
        ArrayList insList = Arithmetic.getLineEllipseIntersectionPoint(stStartPutPot.getX(),
                stStartPutPot.getY(),
                stEndPutPot.getX(), stEndPutPot.getY(),
                ovalFig.getLeftTopX(), ovalFig
                        .getLeftTopY(), ovalFig
                        .getRightLowX() - ovalFig.getLeftTopX(), ovalFig
                        .getRightLowY()- ovalFig.getLeftTopY());
        return switchResult(insList);
    }        
}
