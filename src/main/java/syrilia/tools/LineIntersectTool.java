/*
 * Finds where polylines cross and rebuilds each polyline flagged for bending as a chain of
 * straight pieces with a small semicircular hop over every crossing. process clears the bend
 * pieces of every figure. Then, for each existing Intersectable figure, it collects crossings
 * against all the others through searchSingleLinePoints, findIntersect and calPointOfIntersection,
 * sorts the crossings on that figure, and turns them into LineUnit and ArcUnit pieces handed to
 * adjustIntersectUnit. Crossings are computed on points from getShapeScreenPoints, and piece end
 * points are passed through ShapeTool.coordinateSwtich mode 2 before being stored. config sets the
 * bend flag on the selected figures, and getPoint and getNewPoint locate a point at a percentage
 * of a polyline's length.
 */
package syrilia.tools;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import syrilia.fig.Fig;
import syrilia.fig.Intersectable;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class LineIntersectTool {
	/**
	 * Tolerance, per axis, within which a crossing counts as touching a segment end point and is
	 * discarded.
	 */
	private static final double STEP=0.01;
	/**
	 * Distance from a crossing to each end of its semicircular hop, so a hop spans 2*DISTANCE = 8
	 * units along the segment.
	 */
	private static final int DISTANCE=4;
	
	/**
	 * Drawable piece of a rebuilt polyline; lists of these are passed to
	 * Intersectable.adjustIntersectUnit.
	 */
	public abstract static class GraphUnit{
		public abstract void draw(Graphics2D g);
	}
	
	public static class LineUnit extends GraphUnit implements Serializable{
		private static final long serialVersionUID = 991010029339333L;
		private FloatPoint p1;
		private FloatPoint p2;
		public LineUnit(FloatPoint p1,FloatPoint p2){
			this.p1=p1;
			this.p2=p2;
		}
		
		public void draw(Graphics2D g){
			// Coordinates are truncated to int, so a piece from (1.9, 2.7) starts at pixel (1, 2).
			g.drawLine((int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY());
		}
		
		public String toString(){
			return "Line "+p1+" "+p2;
		}
	}
	
	
	public static class ArcUnit extends GraphUnit implements Serializable{
		private static final long serialVersionUID = 991010029339333L;
		private FloatPoint p1;
		private FloatPoint p2;
		public ArcUnit(FloatPoint p1,FloatPoint p2){
			this.p1=p1;
			this.p2=p2;
		}
		
		/**
		 * Builds an open 180-degree arc whose diameter is p1-p2, centred at the absolute values of
		 * the midpoint coordinates. The start angle comes from the signed angle of p1 to p2 and is
		 * adjusted for quadrants 2 and 3 so the arc begins on an end point; for quadrant 2 the
		 * sweep is also reversed. Example: p1 (6,0), p2 (14,0) gives r 4, quadrant 1, start angle
		 * 0 and frame (6,-4,8,8), so the arc runs from (14,0) over the top (smaller y) to (6,0).
		 */
		private static Arc2D createHemicycle(Point2D p1,Point2D p2){
	        //创建半圆
			Arc2D result=new Arc2D.Double();
	        double r=Point2D.distance(p1.getX(), p1.getY(), p2.getX(), p2.getY())/2;
	        //半圆起始角度
	        double angle=-calculateAngle(p1, p2);
	        //圆心位置
	        double cen_x=Math.abs((p1.getX()+p2.getX())/2);
	        double cen_y=Math.abs((p1.getY()+p2.getY())/2);
	        int qua=calQuadrant(p1, p2);
	        int   arcAngle=180;//设置半圆的角度，负数表现为顺时针
	        if(qua==2){
	        	angle=180-angle;	     
	        	arcAngle=-arcAngle;
	        }
	        if(qua==3){	        	
	        	angle=-angle;	        	
	        }
	        result.setArc(cen_x-r, cen_y-r, 2*r, 2*r, angle, arcAngle, Arc2D.OPEN);
			return result;
		}
		
		/**
		 * Classifies the direction from p1 to p2 with screen y growing downward: 1 is right/up, 2
		 * left/up, 3 left/down, 4 right/down. Equal x counts as right and equal y as up, so
		 * coincident points give 1.
		 */
		private static int calQuadrant(Point2D p1,Point2D p2){
	        //计算象限
			int qua=0;
	        if(p2.getX()>=p1.getX()){
	               if(p2.getY()<=p1.getY()){qua=1;}
	               else{qua=4;}
	        }else{
	               if(p2.getY()<=p1.getY()){qua=2;}
	               else{qua=3;}
	        }
	        return qua;
		}
		
		/**
		 * Returns the signed angle in degrees from asin(dy/length), so it lies in -90..90 and
		 * cannot tell left from right; calQuadrant supplies that. Coincident points give 0/0 and a
		 * NaN angle.
		 */
		private static double calculateAngle(Point2D p1,Point2D p2){	        
	        double r=Point2D.distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	        double rsin=(p2.getY()-p1.getY())/r;
	        return radianToAngle(Math.asin(rsin));
		}
		
		private static double radianToAngle(double radian){
	        // Converts radians to degrees with a float approximation of pi.
	        return radian/3.1415927f*180;
		}
		
		public void draw(Graphics2D g){
			g.draw(createHemicycle(new Point2D.Double(p1.getX(), p1.getY()), new Point2D.Double(p2.getX(), p2.getY())));
			
		}
		
		public String toString(){
			return "Arc "+p1+" "+p2;
		}
	}

	
    /**
     * Line2D.intersectsLine also reports segments that only touch or overlap;
     * calPointOfIntersection filters those cases afterwards.
     */
    private static boolean isIntersect(Point2D p1,Point2D p2,Point2D v1,Point2D v2){
    	return new Line2D.Double(p1.getX(), p1.getY(), p2.getX(), p2.getY()).intersectsLine(new Line2D.Double(v1.getX(), v1.getY(), v2.getX(), v2.getY()));
    }
	
	/**
	 * Slope dy/dx; a vertical segment divides by zero and yields an infinite value, or NaN when
	 * both points coincide.
	 */
	private static double calLineSlope(Point2D p1,Point2D p2){
		return (p1.getY()-p2.getY())/(p1.getX()-p2.getX());
	}
	
	/**
	 * Y intercept b of y = slope*x + b through p1.
	 */
	private static double calLineExcursion(Point2D p1,double slope){
		//x*slope+b=y
		return p1.getY()-slope*p1.getX();
	}
	
	/**
	 * Returns the crossing of segments p1-p2 and v1-v2, or null when they do not meet, are both
	 * vertical, both horizontal, parallel, or meet within STEP of any end point. If one segment is
	 * vertical, its x is fed into the other line's equation; otherwise the two equations are
	 * solved. Example: (0,0)-(4,4) has g 1, h0 0, and (0,4)-(4,0) has g2 -1, h2 4, so x0 =
	 * (4-0)/(1+1) = 2 and y0 = 2. The figure of the less steep or non-vertical segment is appended
	 * to xxs, with o2 on equal steepness.
	 */
	private static Point2D calPointOfIntersection(Point2D p1,Point2D p2,Point2D v1,Point2D v2,Intersectable o1,Intersectable o2,ArrayList xxs){
		Point2D result=null;
		if(isIntersect(p1, p2, v1, v2)){
			if(!(p1.getX()==p2.getX()&&v1.getX()==v2.getX())&&!(p1.getY()==p2.getY()&&v1.getY()==v2.getY())){
			//两线相交且不同时为垂直线或水平线
				if(calLineSlope(p1, p2)!=calLineSlope(v1, v2)){
					if(p1.getX()==p2.getX()){
				        double g=calLineSlope(v1, v2);
				        double h=calLineExcursion(v1, g);				        				        
				        double x0=p1.getX();
				        double y0=g*x0+h;				        				       				        
				        result=new Point2D.Double(x0, y0);
				        xxs.add(o2);
					}else if(v1.getX()==v2.getX()){
				        double g=calLineSlope(p1, p2);
				        double h=calLineExcursion(p1, g);				        
				        double x0=v1.getX();
				        double y0=g*x0+h;				        	        	        
				        result=new Point2D.Double(x0, y0);
				        xxs.add(o1);
					}else{
				        double g=calLineSlope(p1, p2);
				        double h0=calLineExcursion(p1, g);				 
				        double g2=calLineSlope(v1, v2);
				        double h2=calLineExcursion(v1, g2);				        
				        double x0=(h2-h0)/(g-g2);
				        double y0=g*x0+h0;				        
				        result=new Point2D.Double(x0, y0);	
				        if(Math.abs(g)<Math.abs(g2)){
				        	xxs.add(o1);
				        }else{
				        	xxs.add(o2);
				        }
					}
	                //两线相交点与线端点重合的仍判定为没有交点
					if((Math.abs(result.getX()-p1.getX())<STEP&&Math.abs(result.getY()-p1.getY())<STEP)||
					   (Math.abs(result.getX()-p2.getX())<STEP&&Math.abs(result.getY()-p2.getY())<STEP)||
					   (Math.abs(result.getX()-v1.getX())<STEP&&Math.abs(result.getY()-v1.getY())<STEP)||
					   (Math.abs(result.getX()-v2.getX())<STEP&&Math.abs(result.getY()-v2.getY())<STEP)){		
						result=null;
					}
				}			
			
			}
		}		
		return result;
	}
	
	/**
	 * 在两条多重线图形中，找到两图形所有相交点，
	 * 并将所有相交点包装成的 Intersect 对象放入一个数组、
	 * 最后返回这个数组。在每个 Intersect 对象中都记录了相交的两个源图 Fig 对象 
	 */
	private static ArrayList findIntersect(Intersectable m1,Intersectable m2){
		// Tests every segment of m1 against every segment of m2, giving (n-1)*(k-1) pairs for n
		// and k points. index is the 1-based position of the owning segment's end point, so the
		// segment runs from points(index-1) to points(index).
		ArrayList result=new ArrayList();
		ArrayList points1=getShapeScreenPoints(m1);
		ArrayList points2=getShapeScreenPoints(m2);		
        //将两条多重线的所有相交点都计算完成后一次性处理
		for(int i=1;i<points1.size();i++){
			Point2D p1=(Point2D)points1.get(i-1);
			Point2D p2=(Point2D)points1.get(i);			
			for(int j=1;j<points2.size();j++){
				Point2D v1=(Point2D)points2.get(j-1);
				Point2D v2=(Point2D)points2.get(j);			
		        ArrayList xxs=new ArrayList();
				Point2D p=calPointOfIntersection(p1, p2, v1, v2,m1,m2,xxs);
				if(p!=null){
                    //计算获得所属主线
					Intersectable owner=null;
					Point2D p3=null;
					Point2D p4=null;
					int idx0=-1;					
					// The hop goes to m1 when its bend flag is set, otherwise to m2 when its flag
					// is set; a crossing between two unflagged figures is dropped.
					if(m1.isIntersect()){
						owner=m1;
						idx0=i;
						p3=p1;
						p4=p2;						
					}else if(m2.isIntersect()){
						owner=m2;
						idx0=j;
						p3=v1;
						p4=v2;						
					}									   
			        if(owner!=null){			     
			        	result.add(new Intersect(m1, m2, p, owner,idx0,p3,p4));
			        }					
				}
			}	
		}

		return result;
	}
	
	/**
	 * Crossing record holding both source figures, the crossing point, the owner that will carry
	 * the hop, the owner's segment index (end point position, starting at 1), and that segment's
	 * end points p1 and p2, which give the hop's direction.
	 */
	private static class Intersect{
		private Object objA=null;
		private Object objB=null;
		private Object owner=null;
		private Point2D p1=null;
		private Point2D p2=null;
		private int index=-1;
		private Point2D point=null;
		private Intersect(Object a,Object b,Point2D point,Object owner,int index,Point2D p1,Point2D p2){
			this.objA=a;
			this.objB=b;
			this.point=point;
			this.owner=owner;
			this.index=index;
			this.p1=p1;
			this.p2=p2;
		}
		private Object getObjA(){	return this.objA;}
		private Object getObjB(){	return this.objB;}
		private Point2D getPoint(){	return this.point;}
		private Object getOwner(){	return this.owner;}
		private int getIndex(){	return this.index;}
		private Point2D getP1(){return p1;}
		private Point2D getP2(){return p2;}
		private void setOwner(Object owner){
			this.owner=owner;
		}
		public String toString(){
			return point.toString()+" ="+index;
		}
	}
	
	
	private static double distance(Point2D p1,Point2D p2){
		return Point2D.distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}
	
	/**
	 * Returns two points at distance d from node, one toward p1 and one toward v1. Since node lies
	 * on segment p1-v1, they sit on either side of it: node (10,0) on (0,0)-(20,0) with d 4 gives
	 * (6,0), then (14,0).
	 */
	private static ArrayList getSymmetryPoint(Point2D node,Point2D p1,Point2D v1,int d){
		ArrayList result=new ArrayList();
		Point2D p1_0=getPointBetweenTwoPointsByDistance(node, p1, d);
		Point2D p1_1=getPointBetweenTwoPointsByDistance(node, v1, d);
		result.add(p1_0);
		result.add(p1_1);
		return result;
	}
	
	private static ArrayList getSymmetryPoint(Intersect xx){
		Point2D node=xx.getPoint();
		Point2D p1=xx.getP1();
		Point2D p2=xx.getP2();
		return getSymmetryPoint(node,p1,p2,DISTANCE);
	}
	
	/**
     *计算从点p出发、朝点p1方向、与p相距d的点
	 * @param p  起点
	 * @param p1 方向点
	 * @param d 距离
	 * @return 要求的点
	 */
	private static Point2D getPointBetweenTwoPointsByDistance(Point2D p,Point2D p1,double d){
        //计算p到p1的长度
		double distance=distance(p,p1);
		// Moves d along the unit vector from p to p1: p (0,0), p1 (3,4) and d 10 give (6,8). A d
		// larger than the distance overshoots past p1, and coincident p and p1 divide by zero.
		double xxx=(p1.getX()-p.getX())*d/distance+p.getX();
		double yyy=(p1.getY()-p.getY())*d/distance+p.getY();
		return new Point2D.Double(xxx, yyy);
    }
	
	/**
     *对交点排序：先按所在线段序号排序，
     *同一线段上的再按到线段起点的距离排序
	 *@param Intersect 交点数组
	 *@param nodePoints 所有控制点数组
	 **/
	private static void sort(ArrayList Intersect,final ArrayList nodePoints)
	{
		// Only the order of crossings sharing an index matters to createAllSegmentShapes, because
		// getSpecialIntersectsByIndex keeps list order while filtering. Within one index,
		// crossings run outward from the segment start nodePoints(index-1).
		Collections.sort(Intersect, new Comparator(){
			public boolean equals(Object o){
				return false;
			}
			public int compare(Object o1,Object o2){		
				Intersect Intersect1=(Intersect)o1;
				Intersect Intersect2=(Intersect)o2;

				int p1X_index=Intersect1.getIndex();
				int p2X_index=Intersect2.getIndex();
				if(p1X_index!=p2X_index)
				{
					return String.valueOf(p1X_index).compareTo(String.valueOf(p2X_index));
				}else{
					Point2D node=(Point2D)nodePoints.get(p1X_index-1);
					Point2D p1=Intersect1.getPoint();
					Point2D v1=Intersect2.getPoint();
					double a=distance(p1, node);
					double a1=distance(v1, node);
					if(a<a1){
						return -1;
					}else{
						return 1;
					}						
				}
			}
		});
		
	}
	
	/**
	 * Keeps the crossings on segment index in their current sorted order.
	 */
	private static ArrayList getSpecialIntersectsByIndex(ArrayList Intersects,int index){
		ArrayList result=new ArrayList();
		for(int i=0;i<Intersects.size();i++){
			Intersect xx=(Intersect)Intersects.get(i);
			if(xx.getIndex()==index){
				result.add(xx);
			}
		}
		return result;
	}
	
	private static FloatPoint createFloatPoint(Point2D p){
		//将Point2D转FloatPoint
		return new FloatPoint(p.getX(),p.getY());
	}
	
	/**
	 * For each segment, walks its sorted crossings: a line from the current start to the near hop
	 * point, a semicircle to the far hop point, then the far hop point becomes the new start; a
	 * final line reaches the segment end. Segment (0,0)-(20,0) with one crossing at (10,0) yields
	 * line (0,0)-(6,0), arc (6,0)-(14,0) and line (14,0)-(20,0). A segment without crossings stays
	 * one line.
	 */
	private static ArrayList createAllSegmentShapes(ArrayList nodePoints,ArrayList Intersect,Fig m){
		ArrayList result=new ArrayList();
        //按线段序号及到线段起点的距离对交点排序
		sort(Intersect,nodePoints);

		for(int i=1;i<nodePoints.size();i++)
		{
			Point2D p1=(Point2D)nodePoints.get(i-1);
			Point2D p2=(Point2D)nodePoints.get(i);
			FloatPoint p1_x=createFloatPoint(p1);
			FloatPoint p2_x=createFloatPoint(p2);			
            ArrayList specialIndexs = getSpecialIntersectsByIndex(Intersect, i);
            for (int x = 0; x < specialIndexs.size(); x++) {
            	Intersect xx=(Intersect)specialIndexs.get(x);
                //生成对称点坐标
                ArrayList symPoints=getSymmetryPoint(xx);
                Point2D v1_x=(Point2D)symPoints.get(0);
                Point2D v2_x=(Point2D)symPoints.get(1);
                //生成线段与半圆
                LineUnit line0=new LineUnit(getShapeRealPoints(m, p1_x),getShapeRealPoints(m, createFloatPoint(v1_x)));
                ArcUnit arc=new ArcUnit(getShapeRealPoints(m, createFloatPoint(v1_x)),getShapeRealPoints(m, createFloatPoint(v2_x)));
                result.add(line0);
                result.add(arc);
                // The next piece on this segment starts after the hop just added.
                p1_x=createFloatPoint(v2_x);
			}

            LineUnit line=new LineUnit(getShapeRealPoints(m, p1_x), getShapeRealPoints(m, p2_x));
            result.add(line);
		}
		
		
		return result;
	}
	
	/**
	 * A figure takes part only if its exist flag is set and it implements Intersectable.
	 */
	private static boolean checkProcessLine(Fig fig){
        //检查图元是否为需要处理的线段
		boolean result=false;
		if(fig.getExistFlag()){
			if(fig instanceof Intersectable){
					result=true;
			} 
		}
		return result;
	}
	
	/**
	 * 搜索主线与其他图元的所有交点，并按交点的所属主线分组
	 * @param mMain
	 * @param figs
	 * @return 注意元素Key为所属主线，元素Value为该线上的交点数组
	 */
	private static Hashtable searchSingleLinePoints(Intersectable mMain,ArrayList figs){
		//返回结果总集合，注意元素Key为所属主线，元素Value为该线上的交点数组
        Hashtable result=new Hashtable();
        //初始化主线的交点集合
        result.put(mMain, new ArrayList());
		// mMain is seeded with an empty list, so the caller always finds a list for it even with
		// no crossings. Other keys appear only when a crossing's owner is the other figure, that
		// is, when mMain's bend flag is clear and the other figure's is set. Hashtable keys rely
		// on the figures' own equals and hashCode.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (checkProcessLine(fig)) {
				Intersectable m = (Intersectable) fig;				
				// Skips comparing the main line with itself, by identity.
				if (mMain != m) {
                    //根据源图找到所有xxs线段中的交点(亦在之前过滤掉了本身是主线的情况)
					ArrayList mxxs = findIntersect(mMain, m);
                    for (int j = 0; j < mxxs.size(); j++) {
                        Intersect xx = (Intersect) mxxs.get(j);
                        //获得线段归属的图元(注意没有排除本身自己为主线的情形)
                        Object owner = xx.getOwner();
                        ArrayList segStrings = null;                       
                        if (result.get(owner) == null) {
                            segStrings = new ArrayList();
                            result.put(owner, segStrings);
                        } else {
                            segStrings = (ArrayList) result.get(owner);
                        }
                        segStrings.add(xx);
                    }
                    
					
                    
				}
			}
		}
		

		return result;
	}
	
	/**
	 * Builds the crossing map for mMain. With all true, every owner in the map is rebuilt;
	 * otherwise only mMain is, using the list seeded for it. The map is returned either way.
	 */
	private static Hashtable adjustIntersectable(Intersectable mMain,ArrayList figs, boolean all){
		Hashtable map=searchSingleLinePoints(mMain, figs);
		if(all){
			Enumeration e=map.keys();
			while(e.hasMoreElements()){
				Intersectable m1=(Intersectable)e.nextElement();
				ArrayList nodePoints=getShapeScreenPoints(m1);//获得线的拐点的屏幕坐标
                ArrayList Intersect=(ArrayList)map.get(m1);
                ArrayList allLines=createAllSegmentShapes(nodePoints, Intersect,(Fig)m1);              
                m1.adjustIntersectUnit(allLines); //更新多重线
			}					
		}else{	
            //获得主线一条
			ArrayList nodePoints=getShapeScreenPoints(mMain);//获得线的拐点的屏幕坐标
            //获得主线中的交点
            ArrayList Intersect=(ArrayList)map.get(mMain);
            //将线打散为单条线段与半圆
            ArrayList allLines=createAllSegmentShapes(nodePoints, Intersect,(Fig)mMain);
			mMain.adjustIntersectUnit(allLines); //更新多重线
		}	
		
		return map;
	}

	/**
	 * Figures that are not Intersectable are left untouched.
	 */
	private static void clearIntersectFig(Object o){
		if(o instanceof Intersectable){
			Intersectable m=(Intersectable)o;
			m.clearIntersectUnit();
		}	
	}
	
	/**
	 * Clears hop pieces on every figure first, then rebuilds each participating figure as the main
	 * line with all false, so each figure gets adjustIntersectUnit once, in its own pass. When two
	 * crossing figures are both flagged, each hops over the other in its own pass. Every element
	 * is cast to Fig.
	 */
	private static void resetAllFigIntersetctComplete(ArrayList gobalFigs){
		for (int i = 0; i < gobalFigs.size(); i++) {
			Object o = gobalFigs.get(i);
			clearIntersectFig(o);
		}
		for (int i = 0; i < gobalFigs.size(); i++) {
			Object o = gobalFigs.get(i);
			if(checkProcessLine((Fig)o)){
				Intersectable m = (Intersectable) o;	
				adjustIntersectable(m,gobalFigs,false);
			}
		}
	}
	
	/**
	 * Rebuilds all figures from getAllFigs(true), then redraws the manager and repaints the panel.
	 */
	public static void process(DrawPanel dp){		
		resetAllFigIntersetctComplete(dp.getManager().getAllFigs(true));
		dp.getManager().redraw();
		dp.repaint();		
	}
	
	/**
	 * Does nothing without a selection. Answering Yes sets the bend flag on every selected
	 * Intersectable figure; No or closing the dialog clears it.
	 */
	public static void config(DrawPanel dp){
		ArrayList selectedFigs=dp.getManager().getSelectedFigs();
		if(!selectedFigs.isEmpty()){
			int x=JOptionPane.showConfirmDialog(dp.getBaseFrame(),
					"您想将选中的目标设置弯曲吗？","弯曲配置",
					JOptionPane.YES_NO_OPTION);
			boolean select=false;
			if(x==JOptionPane.YES_OPTION){
				select=true;
			}
			for(int i=0;i<selectedFigs.size();i++){
				Fig fi=(Fig)selectedFigs.get(i);
				if(fi instanceof Intersectable){
					Intersectable in=(Intersectable)fi;
					in.setIsIntersect(select);
				}
			}

		}		
	}
	
	/**
	 * Overwrites each point of the list returned by getShapePoints in place with its mode-1
	 * converted value and returns that same list.
	 */
	private static ArrayList getShapeScreenPoints(Intersectable s){
		ArrayList points=s.getShapePoints();
        //需要对点坐标进行转换
		for(int i=0;i<points.size();i++){
			Point2D point=(Point2D)points.get(i);
			point.setLocation(ShapeTool.coordinateSwtich((Fig)s, point, (byte)1));
		}
		return points;
	}
	
	private static FloatPoint getShapeRealPoints(Fig s,FloatPoint p){
		return createFloatPoint(ShapeTool.coordinateSwtich(s, new Point2D.Float(p.getX(),p.getY()), (byte)2));
	}
	
	//参数screen为线的各点坐标，先转换为屏幕坐标
	//参数percent为所求点位置占线总长度的百分比
	public static FloatPoint getPoint(Fig fig,ArrayList screen,float percent){
		// Converts the points, sums the polyline length and takes percent of it. It then walks the
		// segments until the running length passes that target and steps back n-length1 from the
		// segment end. Example: points (0,0),(10,0),(10,10) at 75% give length 20 and target 15;
		// the second segment ends at n 20, so stepping 5 back from (10,10) gives (10,5). The
		// result stays in converted coordinates. With percent of 100 or more, no segment passes
		// the target and a default FloatPoint is returned.
		ArrayList pointsOfScreen=new ArrayList();
		for(int i=0;i<screen.size();i++){
			FloatPoint p=(FloatPoint)screen.get(i);
			pointsOfScreen.add(ShapeTool.coordinateSwtich(fig, new Point2D.Float(p.getX(),p.getY()), (byte)1));
		}
		FloatPoint point=new FloatPoint();
		float length=0f;		
		for(int i=0;i<pointsOfScreen.size()-1;i++){	
				length+=distance((Point2D)(pointsOfScreen.get(i)), (Point2D)(pointsOfScreen.get(i+1)));					
		}			
		float length1=length*percent/100;		
		float n=0;
		for(int i=0;i<pointsOfScreen.size()-1;i++){		
				Point2D p1=(Point2D)(pointsOfScreen.get(i));
				Point2D p2=(Point2D)(pointsOfScreen.get(i+1));
				n+=distance(p1,p2);
				if(length1<n){ 
					Point2D p=getPointBetweenTwoPointsByDistance(p2,p1,n-length1);
					point=new FloatPoint(p.getX(),p.getY());
					break;
				}					
		}					
		return point;
	}
	//取所求位置所在线段的中点作为新点
	public static FloatPoint getNewPoint(Fig fig,ArrayList screen,float percent){
		// Same search as getPoint, but returns the midpoint of the segment that contains the
		// target: 25% of (0,0),(10,0),(10,10) gives target 5, inside the first segment, so (5,0).
		// The midpoint is computed per axis as the minimum plus half the absolute difference,
		// which equals the plain average.
		ArrayList pointsOfScreen=new ArrayList();
		for(int i=0;i<screen.size();i++){
			FloatPoint p=(FloatPoint)screen.get(i);
			pointsOfScreen.add(ShapeTool.coordinateSwtich(fig, new Point2D.Float(p.getX(),p.getY()), (byte)1));
		}
		FloatPoint point=new FloatPoint();
		float length=0f;		
		for(int i=0;i<pointsOfScreen.size()-1;i++){	
				length+=distance((Point2D)(pointsOfScreen.get(i)), (Point2D)(pointsOfScreen.get(i+1)));					
		}			
		float length1=length*percent/100;		
		float n=0;
		for(int i=0;i<pointsOfScreen.size()-1;i++){		
				Point2D p1=(Point2D)(pointsOfScreen.get(i));
				Point2D p2=(Point2D)(pointsOfScreen.get(i+1));
				n+=distance(p1,p2);
				if(length1<n){ 
					float p3=(float)(Math.abs((p2.getX()-p1.getX())/2)+Math.min(p2.getX(), p1.getX()));
					float p4=(float)(Math.abs((p2.getY()-p1.getY())/2)+Math.min(p2.getY(), p1.getY()));
					Point2D p=new Point2D.Float(p3,p4);
					point=new FloatPoint(p.getX(),p.getY());
					break;
				}					
		}					
		return point;
	}
}
