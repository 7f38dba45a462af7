/*
 * Stateless geometry and Java 2D helpers for drawing arrows along polylines of FloatPoint.
 * distance measures either a single segment or a whole polyline. computePosition walks a polyline
 * forward or backward to the point a given length from its start and returns that point together
 * with the next vertex, the kind of point pair the arrow painters take as p1 and p2. The three
 * arrow painters build a triangle at p1 aimed at p2 and leave the stroke they set, and in the last
 * two the color as well, on the passed Graphics2D. paintLineRight draws on a copy instead.
 */
package syrilia.browser.control.tidevm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import syrilia.util.FloatPoint;

public class TideShapeTool {
	 public  static double distance(FloatPoint p1, FloatPoint p2) {
	    	// The result is the Euclidean length; for example, (0,0) to (3,4) gives 5.
	    	Point2D.Float p3 = new Point2D.Float(p1.getX(), p1.getY());
	    	Point2D.Float p4 = new Point2D.Float(p2.getX(), p2.getY());
	        return Point2D.distance(p3.getX(), p3.getY(), p4.getX(), p4.getY());
	    }
	    /**
	     * Sums the lengths of consecutive segments, so a list of zero or one point gives 0. For
	     * example, (0,0),(3,4),(3,10) gives 5 + 6 = 11. Each element must be a FloatPoint or the
	     * cast throws ClassCastException.
	     */
	    public static double distance(ArrayList list){
	    	double sum = 0;
	    	for(int i=1;i<list.size();i++){
	    		sum+=distance((FloatPoint)list.get(i),(FloatPoint)list.get(i-1));
	    	}
	    	return sum;
	    }
	    /**
	     * Moves a distance l from p1 toward p2 by scaling the difference by l/r. For example, p1
	     * (0,0), p2 (10,0) and l 4 give (4,0); an l larger than r lands beyond p2. r must be
	     * nonzero.
	     */
	    private static FloatPoint getPointBetweenTwoPointsByDistance(FloatPoint p1,FloatPoint p2,double l){
	    	double r = distance(p1, p2);
	    	double x = (p2.getX()-p1.getX())*l/r + p1.getX();
	    	double y = (p2.getY()-p1.getY())*l/r + p1.getY();
	    	return new FloatPoint(x,y);
	    }
	    /**
	     * 给定折线 f1,f2,f3,f4 和长度 l，沿折线从起点量出长度 l，
	     * 返回该处的点以及它之后的下一个顶点（未到达时为 null）。
	     * 
	     * direction 为 1 时按 f1,f2,f3,f4 的顺序，否则反向。
	     * 
	     * @param f
	     * @param l
	     * @param direction
	     * @return
	     */
	    public static ArrayList computePosition(ArrayList f,double l,byte direction){
	    	ArrayList result = new ArrayList();
	    	FloatPoint firstPoint = null;
	    	FloatPoint secondPoint = null;
	    	double sum = 0;
	    	ArrayList listTemp = new ArrayList();
	    	// Inserting each point at index 0 reverses the list, so any direction other than 1
	    	// walks from the last point back to the first.
	    	for(int i=0;i<f.size();i++){
	    		if(direction==1)
	    			listTemp.add(f.get(i));
	    		else
	    			listTemp.add(0,f.get(i));
	    	}
	    	// The walk stops at the first segment whose end reaches l, that is, where sum + dis >=
	    	// l. With (0,0),(10,0),(10,10) and l 15, direction 1 gives (10,5) and (10,10), and the
	    	// reversed walk gives (5,0) and (0,0). An l of 0 returns the start point itself.
	    	for(int i=1;i<listTemp.size();i++){
	    		FloatPoint fp1 = (FloatPoint)listTemp.get(i-1);
	    		FloatPoint fp2 = (FloatPoint)listTemp.get(i);
	    		double dis = distance(fp2,fp1);
	    		if(sum+dis<l)
	    			sum+=dis;
	    		else{
	    			firstPoint = getPointBetweenTwoPointsByDistance((FloatPoint)listTemp.get(i-1),(FloatPoint)listTemp.get(i),l-sum);
	    			secondPoint = fp2;
	    			break;
	    		}
	    	}
	    	// The result always has two entries. Both are null when l exceeds the total length or
	    	// f has fewer than two points.
	    	result.add(firstPoint);
	    	result.add(secondPoint);
	    	return result;
	    }    
	    /**
	     * Fills an arrowhead whose base, of length base, lies perpendicular to p1→p2 at p1, with
	     * the tip 2·base·cos30° ≈ 1.73·base from p1 toward p2. cosA and sinA come from absolute
	     * differences, so the sign branches choose the perpendicular and tip directions for each
	     * quadrant. p1 must differ from p2, otherwise cosA and sinA become NaN. The fill uses the
	     * Graphics2D's current color.
	     */
	    public static void paintTriangle(Graphics2D g2d,FloatPoint p1,FloatPoint p2,float base){
	    		g2d.setStroke(new BasicStroke(1));
	    		float x1,y1,x2,y2,x3,y3,x4,y4,x5,y5;
	    		x1 = p1.getX();
	    		y1 = p1.getY();
	    		x2 = p2.getX();
	    		y2 = p2.getY();
	    		double x21 = Math.abs(x1-x2);
	    		double y21 = Math.abs(y1-y2);
	    		double p = Math.sqrt(x21*x21+y21*y21);
	    		double cosA = x21/p;
	    		double sinA = y21/p;
	    		double n = Math.cos(Math.PI/6);
	    		float halfX = (float)(base/2*sinA);
	    		float halfY = (float)(base/2*cosA);
	    		float hX = (float)(base*n*cosA);
	    		float hY = (float)(base*n*sinA);
	    		float tipX = (float)(base*n*cosA)*2;
	    		float tipY = (float)(base*n*sinA)*2;
	    		float base2 = base*1/2;
	    		// Example: p1 (0,0), p2 (10,0) and base 6 take the last branch with x1 < x2. That
	    		// gives corners (0,-3) and (0,3), tip (10.39,0) and centroid (3.46,0).
	    		if((x1-x2)*(y1-y2)<0){
	    			x3 = x1 + halfX;
	    			y3 = y1 + halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 - halfY;
	    			if(x1-x2>0&&y1-y2<0){
	    				x5 = x1 - tipX;
	        			y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 - tipY;
	    			}
	    		}else if((x1-x2)*(y1-y2)>0){
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1-x2>0&&y1-y2>0){
	    				x5 = x1 - tipX;
	        			y5 = y1 - tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 + tipY;
	    			}
	    		}else{
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1==x2){
	    				if(y1>y2){
	    					x5 = x1 - tipX;
	        				y5 = y1 - tipY;
	    				}else{
	    					x5 = x1 - tipX;
	        				y5 = y1 + tipY;
	    				}
	    			}else if(x1>x2){
	    				x5 = x1 - tipX;
	    				y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	    				y5 = y1 + tipY;
	    			}
	    		}
	    		float x1_1 = (x3+x4+x5)/3;
	    		float y1_1 = (y3+y4+y5)/3;
	    		float xDis = x1_1 - x1;		//三角形重心相对p1的偏移，平移后重心落在p1上
	    		float yDis = y1_1 - y1;
	    		GeneralPath gp = new GeneralPath();
	    		// For that example, the shifted shape runs from (-3.46,±3) to (6.93,0).
	    		gp.moveTo(x3-xDis,y3-yDis);
	    		gp.lineTo(x4-xDis,y4-yDis);   		
	    		gp.lineTo(x5-xDis,y5-yDis);
	    		gp.closePath();	    		
	    		g2d.fill(gp);
	}
	    
	    /**
	     * 在箭头位置画一条线段：从箭头底边中点到箭头顶点，箭头大小由 lineWidth 决定
	     * 
	     * @param g2d
	     * @param p1
	     * @param p2
	     * @param base
	     * @param lineWidth
	     * @param color
	     */
public static void paintTriangle(Graphics2D g2d,FloatPoint p1,FloatPoint p2,float base,float lineWidth,Color color){	    		
	    		g2d.setStroke(new BasicStroke(1));
	    		float x1,y1,x2,y2,x3,y3,x4,y4,x5,y5;
	    		// The passed base is replaced by 4 / lineWidth, so the arrow shrinks as lineWidth
	    		// grows. A lineWidth of 2 gives base 2 and puts the tip 3.46 from p1; a lineWidth
	    		// of 0 makes every size infinite.
	    		base = 4 / lineWidth;
	    		x1 = p1.getX();
	    		y1 = p1.getY();
	    		x2 = p2.getX();
	    		y2 = p2.getY();
	    		double x21 = Math.abs(x1-x2);
	    		double y21 = Math.abs(y1-y2);
	    		double p = Math.sqrt(x21*x21+y21*y21);
	    		double cosA = x21/p;
	    		double sinA = y21/p;
	    		double n = Math.cos(Math.PI/6);
	    		float halfX = (float)(base/2*sinA);
	    		float halfY = (float)(base/2*cosA);
	    		float hX = (float)(base*n*cosA);
	    		float hY = (float)(base*n*sinA);
	    		float tipX = (float)(base*n*cosA)*2;
	    		float tipY = (float)(base*n*sinA)*2;
	    		float base2 = base*1/2;
	    		if((x1-x2)*(y1-y2)<0){
	    			x3 = x1 + halfX;
	    			y3 = y1 + halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 - halfY;
	    			if(x1-x2>0&&y1-y2<0){
	    				x5 = x1 - tipX;
	        			y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 - tipY;
	    			}
	    		}else if((x1-x2)*(y1-y2)>0){
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1-x2>0&&y1-y2>0){
	    				x5 = x1 - tipX;
	        			y5 = y1 - tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 + tipY;
	    			}
	    		}else{
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1==x2){
	    				if(y1>y2){
	    					x5 = x1 - tipX;
	        				y5 = y1 - tipY;
	    				}else{
	    					x5 = x1 - tipX;
	        				y5 = y1 + tipY;
	    				}
	    			}else if(x1>x2){
	    				x5 = x1 - tipX;
	    				y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	    				y5 = y1 + tipY;
	    			}
	    		}
	    		float x1_1 = (x3+x4+x5)/3;
	    		float y1_1 = (y3+y4+y5)/3;
	    		float xDis = x1_1 - x1;		//三角形重心相对p1的偏移，平移后重心落在p1上
	    		float yDis = y1_1 - y1;
	    		
	    		GeneralPath gTemp = new GeneralPath();
	    		gTemp.moveTo(x3-xDis,y3-yDis);
	    		
	    		// The segment runs from the shifted base midpoint to the tip. For base 2 that is
	    		// from about 1.15 behind p1 to 2.31 ahead of it. The stroke of 1/lineWidth scales
	    		// the width along with the length.
	    		Line2D line = new Line2D.Float((x3-xDis+x4-xDis)/2,(y3-yDis+y4-yDis)/2,x5-xDis,y5-yDis);
	    		// This color stays set on g2d after the method returns.
	    		g2d.setColor(color);
	    		g2d.setStroke(new BasicStroke(1/lineWidth));
	    		g2d.draw(line);
	}
	/**
	 * Uses the same geometry as the filling paintTriangle with the given base, but outlines the
	 * triangle with a stroke of 1.8/lineWidth instead of filling it.
	 */
	public static void paintTriangelBorder(Graphics2D g2d,FloatPoint p1,FloatPoint p2,float base,float lineWidth,Color color){	    		
	    		g2d.setStroke(new BasicStroke(1));
	    		float x1,y1,x2,y2,x3,y3,x4,y4,x5,y5;
	    		x1 = p1.getX();
	    		y1 = p1.getY();
	    		x2 = p2.getX();
	    		y2 = p2.getY();
	    		double x21 = Math.abs(x1-x2);
	    		double y21 = Math.abs(y1-y2);
	    		double p = Math.sqrt(x21*x21+y21*y21);
	    		double cosA = x21/p;
	    		double sinA = y21/p;
	    		double n = Math.cos(Math.PI/6);
	    		float halfX = (float)(base/2*sinA);
	    		float halfY = (float)(base/2*cosA);
	    		float hX = (float)(base*n*cosA);
	    		float hY = (float)(base*n*sinA);
	    		float tipX = (float)(base*n*cosA)*2;
	    		float tipY = (float)(base*n*sinA)*2;
	    		float base2 = base*1/2;
	    		if((x1-x2)*(y1-y2)<0){
	    			x3 = x1 + halfX;
	    			y3 = y1 + halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 - halfY;
	    			if(x1-x2>0&&y1-y2<0){
	    				x5 = x1 - tipX;
	        			y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 - tipY;
	    			}
	    		}else if((x1-x2)*(y1-y2)>0){
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1-x2>0&&y1-y2>0){
	    				x5 = x1 - tipX;
	        			y5 = y1 - tipY;
	    			}else{
	    				x5 = x1 + tipX;
	        			y5 = y1 + tipY;
	    			}
	    		}else{
	    			x3 = x1 + halfX;
	    			y3 = y1 - halfY;
	    			x4 = x1 - halfX;
	    			y4 = y1 + halfY;
	    			if(x1==x2){
	    				if(y1>y2){
	    					x5 = x1 - tipX;
	        				y5 = y1 - tipY;
	    				}else{
	    					x5 = x1 - tipX;
	        				y5 = y1 + tipY;
	    				}
	    			}else if(x1>x2){
	    				x5 = x1 - tipX;
	    				y5 = y1 + tipY;
	    			}else{
	    				x5 = x1 + tipX;
	    				y5 = y1 + tipY;
	    			}
	    		}
	    		float x1_1 = (x3+x4+x5)/3;
	    		float y1_1 = (y3+y4+y5)/3;
	    		float xDis = x1_1 - x1;		//三角形重心相对p1的偏移，平移后重心落在p1上
	    		float yDis = y1_1 - y1;
	    		GeneralPath gp = new GeneralPath();
	    	
				g2d.setStroke(new BasicStroke(1.8f/lineWidth));		
				// Darkens whatever color g2d already holds by two darker() steps and leaves it
				// set, so repeated calls on the same Graphics2D keep getting darker unless the
				// caller resets the color.
				g2d.setColor(g2d.getColor().darker().darker());
	    		gp.moveTo(x3-xDis,y3-yDis);
	    		gp.lineTo(x4-xDis,y4-yDis);   		
	    		gp.lineTo(x5-xDis,y5-yDis);
	    		gp.closePath();
				g2d.draw(gp);	

	}
	/**
	 * Draws a pie slice centred on (x, y) with radius r; start and extent are in degrees, as Arc2D
	 * takes them. The outline is always drawn and the fill only when bfill, both with g2d's
	 * current color and stroke. For example, start 0 with extent 360 gives a full disc.
	 */
	public static void paintArc(float x,float y,double r , Graphics2D g2d, double start,double extent, boolean bfill){
		Arc2D arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r, start,extent, Arc2D.PIE);				 
		g2d.draw(arc);
		if(bfill){
			g2d.fill(arc);
		}
	}
	/**
	 * 沿线叠加画十次白色描边，每次透明度值加3、线宽减2
	 * 
	 * @param g2d
	 * @param lineWidth
	 * @param alpha
	 * @param line
	 */
public static void paintLineRight(Graphics2D g2d,float lineWidth,int alpha,Line2D line){	    		
	// Works on a copy so the caller's color and stroke stay unchanged.
	Graphics2D g2dTemp = (Graphics2D)g2d.create();
	int al = alpha;
	float width = lineWidth;
	// With alpha 90 and lineWidth 20, the passes use alpha 90 up to 117 and widths 20 down to 2.
	// alpha must stay at or below 228 and lineWidth at 18 or more: Color rejects an alpha above
	// 255 and BasicStroke rejects a negative width, both by throwing IllegalArgumentException.
	for(int i=0;i<10;i++){
		g2dTemp.setColor(new Color(255,255,255,al));
		g2dTemp.setStroke(new BasicStroke(width));
		g2dTemp.draw(line);
		al+=3;
		width -= 2;
	}
}
}
