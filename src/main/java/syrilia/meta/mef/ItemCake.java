/*
 * Draws one slice of a pie chart, either flat or as a solid slice with a lower side band, and
 * builds a matching Java 3D pie node. setData copies position and size from the attached
 * ItemCakeView and stores the start angle and extent; paint then draws from those fields, so the
 * view must be set first. The current value drives the fill colour: setValue and paint both run
 * setLimitStatus, which checks the upper and then the lower limits in allLimits and swaps in that
 * limit's colour. Labels go inside the slice when their box fits in the sector, outside the rim
 * when it does not, or bent along the arc for the radar subtype. itemUpdateGroup builds its 3D
 * node once and rebuilds the node's child only after setData has marked the data as changed.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.TransformGroup;

import syrilia.meta.ui.Limit;
import syrilia.meta.util.MetaTestFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

import mirorio.shape.FanlikePole;

/**
 * One slice of a pie chart. The slice's angles are in degrees, measured counterclockwise from
 * three o'clock as Java2D arcs use them, with the extent counted from the start angle.
 */
public class ItemCake extends  ItemInfo implements Cloneable,Serializable{
	
	private static final long serialVersionUID = 991010029339333L;
	
	/** 静态,代表面饼的种类(plain cake):平面蛋糕,立体蛋糕(solid cake). 
	 */
	
	//平面蛋糕
	public static int PLAIN = 0;
	//立体蛋糕
	public static int SOLID = 1;
	
	//面饼的种类,立体面饼/平面面饼
	public int _type = SOLID;
	
	//面饼的直径
	protected int _diameter = 20;
	
	//饼开始角度:饼的种类的起始角度
	protected int _startAngle;
	
	//饼结束角度:休息角度,饼的大小
	protected int _stopAngle;
	
	
	//饼的显示属性值:坐标,颜色等信息
	protected ItemCakeView _itemCakeView;
	
	/**
	 * When true, paint also fills the rest of the circle, from start plus extent up to 360, in the
	 * view's fill colour. Transient, so it is not serialized.
	 */
	private transient boolean isLastCakeItem = false;
	
	
	
	//饼的值,用于显示百分比等信息
	private transient float value = 0;

	
	
	//该Item对应的3D是否改动信息
	private transient boolean datachanged = false;
	

	/**
	 * 显示属性値.
	 * */
//属性值的字体
	private Font valueFont = new Font("Dialog",Font.PLAIN,12);
	
//值的显示类型：不显示vlaueNone，显示実际値valueActual，显示百分比valuePercent
	private int valueType = 0;
	/**
	 * Label modes held in valueType. Any other number draws no label, because every branch tests
	 * for 1 or 2.
	 */
	public static final int valueNone = 0;
	public static final int valueActual = 1;
	public static final int valuePercent = 2;
	
//值的颜色
	private Color valueFontColor = Color.BLACK;
	
//値的背景颜色
	private Color valueBackgroundColor = Color.WHITE;
	
//颜色渐变是否显示
	private boolean showGradual = true;

//cakeItem的类型
	//平面饼Item类型
	public static int normal_type = 0;
	//雷达Item类型
	public static int radius_type = 1;

	/**
	 * With radius_type, the flat path first fills a view-sized arc and then bends the label along
	 * the arc instead of placing it in a box.
	 */
	public int subtype = normal_type;
	

	
//饼中所有Item总值
	private transient double valueSum = 0;
	/**
	 * 饼限幅处理.
	 * */

	 private Vector<Limit> allLimits = new Vector<Limit>(4);//仪表的限界信息,包括四个上下限，0:上限1,1:上限2,2:下限1,3:下限2
	 /**
	  * Written only by setLimitStatus and setLimit. Each fill path swaps its colour for limitColor
	  * while this is true.
	  */
	 private boolean isLimit =false;//是否为限界值，当前值在限界区域
	 private Color limitColor=Color.RED;//限界情况对应的颜色
	 

	
	
	public ItemCake(int x,int y, int w, int h)
	{
		super(x,y,w,h);
	}
	
	@Override
	public void paint(Graphics g)
	{
		
		 // Recomputes the limit state from the current value before any fill, so the colours below
		 // match the value as it stands now.
		 setLimitStatus(value);
		 
		//提高画图效果：图片更平滑
		 Graphics2D g2 = (Graphics2D)g;
		 g2.setRenderingHint(	
		 		RenderingHints.KEY_ANTIALIASING, 
		 		RenderingHints.VALUE_ANTIALIAS_ON);
		 
		 
		// The flat cake draws only when both Item.istest and MetaTestFrame.ISrun are true.
		// Otherwise it returns before the outer border below is drawn, while the solid cake always
		// draws.
		if(_type==PLAIN)
		{
			//如果处于设计阶段,则不绘制.
			if(!Item.istest)
			{
				return;
			}
			if(!MetaTestFrame.ISrun){
				return;
			}
			//当为雷达图式饼的时候
			if(subtype==radius_type ){
				// Gets a copy of the graphics, so the colour set on it does not reach the later
				// calls that share g.
				paintViewArc(g2.create(),_startAngle, _stopAngle, _itemCakeView.getFillColor());
			 }
			paintPlainCake(g, _startAngle, _stopAngle, _fillColor);	
			paintBorderAndSepLine(g,_startAngle,_stopAngle);
			paintOutArcs(g2.create(), _startAngle, _stopAngle);
			// Example: start 90 and extent 120 give end 210, so the rest of the circle is filled
			// from 210 over 150 degrees.
			if(isLastCakeItem)//画出未填满部分
			{
				int end = _startAngle + _stopAngle;
				paintPlainCake(g, end, 360 - end, _itemCakeView._fillColor);
			}
		}
		else if(_type==SOLID)
		{
			paintSolid(g);
		}
		


		//涂上饼的边框:饼本身的边框
		if(_itemCakeView.isShowBorder())
		{
			Color color = _itemCakeView.getBorderColor();
			float size = _itemCakeView.getBorderLineWidth();
			
			// Saves the colour and stroke and restores them afterwards, so later painters do not
			// inherit the border stroke.
			Color oldColor = g2.getColor();
			Stroke oldStroke=g2.getStroke();
			g2.setColor(color);
			g2.setStroke(new BasicStroke(size));
			// get_sun_radius is passed as both the width and the height of the oval's bounding
			// box.
			g2.drawOval(_itemCakeView.get_sun_x(),_itemCakeView.get_sun_y(), 
						_itemCakeView.get_sun_radius(),
						_itemCakeView.get_sun_radius());
			g2.setColor(oldColor);
			g2.setStroke(oldStroke);
			
		}
	}
	
	/**
	 * Fills the slice's span over the view's full diameter. Filling an OPEN arc fills the area
	 * between the arc and its chord. Works on its own copy of the graphics.
	 */
	public void paintViewArc(Graphics g,int start,int arc,Color filldColor){
		Graphics2D g2=(Graphics2D)g.create();
		//超出360度范围的饼，不显示
		 if(start > 360 ){
			 // A start past 360 draws nothing. A span running past 360 is cut back to end at 360:
			 // start 300 with arc 100 becomes arc 60.
			 return;
		 }
		//显示360度的众多饼
		 if(start + arc > 360){
			 arc = 360 - start;
		 }
		 Color color = filldColor;
		 if(isLimit){//处于限界时使用限界颜色
			 color = this.limitColor;
		 }
			g2.setColor(color);
			g2.fill(new Arc2D.Double(_itemCakeView.getX(), _itemCakeView.getY(), _itemCakeView.getDiameter(), _itemCakeView.getDiameter(),
					start,arc ,java.awt.geom.Arc2D.OPEN));
	}
	
	public void paintOutArcs(Graphics g,int start,int arc){
		if(_itemCakeView.isPaintOutOval())//是否显示外圈及其文字
		{
			// Puts the item's title on the outer ring only when the view enables it.
			// drawOutArcString also draws the ring segments.
			drawOutArcString((Graphics2D) g,start,arc,this.getTitle());
		}
	}
	
	/**
	 * 绘制面饼图形:平面面饼.
	 * */
	private void paintPlainCake(Graphics graphics, int startAngle, int stopAngle, Color color)
	{
		
		
		//超出360度范围的饼，不显示
		 if(startAngle > 360 )
		 {
			 // Same clipping as paintViewArc. A start past 360 skips the fill and the labels, and
			 // a span past 360 is trimmed to 360 minus start.
			 return;
		 }
		//显示360度的众多饼
		 if(startAngle + stopAngle > 360)
		 {
			 stopAngle  = 360 - startAngle;
		 }
		 
		 //颜色渐变
		if(isShowGradual ())
		{
			Graphics2D g2 = (Graphics2D)graphics;
			// This half arc ends on the rim at the slice's bisector. Example: start 0 with extent
			// 90 ends at 45 degrees, which is where the gradient turns brightest.
			Arc2D halfArc = new Arc2D.Double(_x,_y, _diameter, _diameter,startAngle,stopAngle/2.0, Arc2D.OPEN);
			Point2D point = halfArc.getEndPoint();//半弧的终点,作为渐变的终点
			
			 if(isLimit){//处于限界时使用限界颜色
				 System.err.println("limitColor ==" + limitColor);
				 color = this.limitColor;
			 }
			
			
			// The gradient runs from a darker shade at the circle's centre to a brighter one at
			// the bisector point on the rim.
			g2.setPaint(new GradientPaint(_x+_diameter/2,_y+_diameter/2,color.darker(),(float)point.getX(),(float)point.getY(),color.brighter()));
			
			//画出图形
			g2.fillArc(_x, _y, _diameter,_diameter,startAngle, stopAngle);
			
		}
		else
		{
			 if(isLimit){//处于限界时使用限界颜色
				 color = this.limitColor;
			 }
			graphics.setColor(color);
            
			//画出图形
			graphics.fillArc(_x, _y, _diameter,_diameter,startAngle, stopAngle);
		}
		
		
		///////////////////////画面饼文字////////////////
		if(getSubtype()!=radius_type)
		{

		// The box is the item's own circle, which may be scaled by setData(start, stop, size), not
		// the view's circle.
		Rectangle circleBox = new Rectangle(_x,_y,_diameter,_diameter);
		// 圆为Box
		Arc2D arc = new Arc2D.Double(circleBox,startAngle,stopAngle,Arc2D.PIE);
		Arc2D	halfArc = new Arc2D.Double(circleBox,startAngle,stopAngle/2,Arc2D.PIE);
		Rectangle rectangle;
		// How far the label sits beyond the rim, in pixels, when it is drawn outside the slice.
		double padding=10;// 与圆圈边缘距离
		if (valueType==valueActual)
			{//画蛋糕的値
				graphics.setFont(valueFont);
								
	   							FontRenderContext frc = ((Graphics2D)graphics).getFontRenderContext();
	    						TextLayout tl = new TextLayout(value+"", valueFont, frc);
	    						int width = (int)tl.getBounds().getWidth(); // required text width
								int height = (int)tl.getBounds().getHeight();// required text height

	    							// The label box is centred two thirds of the way from the
	    							// centre to the bisector point on the rim, and padded by 5 px
	    							// on each side.
	    							rectangle=new Rectangle((int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2-5,
										   (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))-height/2-5,
   											width+10,height+10);
									
				// If the whole padded box lies inside the pie sector, the label is drawn there.
				// Narrow slices fail this test and get the label outside.
				if(arc.contains(rectangle))
				{
					graphics.setColor(valueBackgroundColor);
					graphics.fillRoundRect((int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2-5,
										   (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))-height/2-5,
   											width+10,height+10,15,15);
					
					graphics.setColor(valueFontColor);
					graphics.drawString(value+"",(int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2,
												 (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))+height/2);
				}
								
				else 
				{
					graphics.setColor(valueBackgroundColor);
					// Outside the rim, the label is moved from the bisector point by padding plus
					// half the text size along each axis, in the direction of that point's sign. A
					// bisector at 45 degrees has dx > 0 and screen dy < 0, so the label moves
					// right and up.
					graphics.fillRoundRect((int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX()))
													+Math.signum(halfArc.getEndPoint().getX()-circleBox.getCenterX())*(padding+width/2))-width/2-5, 
										   (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY()))
											  						+Math.signum(halfArc.getEndPoint().getY()-circleBox.getCenterY())*(padding+height/2))-height/2-5,
   											width+10,height+10,15,15);
									
					graphics.setColor(valueFontColor);
					graphics.drawString(value+"",(int)(circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX()))
															+Math.signum(halfArc.getEndPoint().getX()-circleBox.getCenterX())*(padding+width/2))-width/2, 
										(int)(circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY()))
												  										+Math.signum(halfArc.getEndPoint().getY()-circleBox.getCenterY())*(padding+height/2))+height/2);
								
				}
							
			}
						
			else if (valueType==valuePercent)
					{//画百分比
						// The percentage is value / valueSum * 100, for example 25 / 200 gives
						// 12.5 before formatting. A zero sum shows "100%", so a lone slice with no
						// total reads as full.
						String str="0%";
						double ranged=getValue();
						double sumd=getValueSum();
						if (sumd!=0)
							{
								str=Arithmetic.formateByPrecision(ranged/sumd*100,2)+"%";
							}
						else
							{
								str="100%";
							}
						graphics.setFont(valueFont);			
	   							FontRenderContext frc = ((Graphics2D)graphics).getFontRenderContext();
	    						TextLayout tl = new TextLayout(str, valueFont, frc);
	    						int width =  (int)tl.getBounds().getWidth(); // required text width
								int height =  (int)tl.getBounds().getHeight();// required text height
									rectangle=new Rectangle((int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2-5,
										   (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))-height/2-5,
   											width+10,height+10);
					
								if(arc.contains(rectangle))
								{
									graphics.setColor(valueBackgroundColor);
									graphics.fillRoundRect((int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2-5,
																   (int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))-height/2-5,
   													width+10,height+10,15,15);
									
							
									graphics.setColor(valueFontColor);
									graphics.drawString(str,(int) (circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX())*2/3))-width/2,
																	(int) (circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY())*2/3))+height/2);
								}
								else 
								{
									graphics.setColor(valueBackgroundColor);
									graphics.fillRoundRect((int)(circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX()))
											  										+Math.signum(halfArc.getEndPoint().getX()-circleBox.getCenterX())*(padding+width/2))-width/2-5,
																   (int)(circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY()))
							   						  										+Math.signum(halfArc.getEndPoint().getY()-circleBox.getCenterY())*(padding+height/2))-height/2-5,	
											width+10,height+10,15,15);
									
							
									graphics.setColor(valueFontColor);
									graphics.drawString(str,(int)(circleBox.getCenterX()+((halfArc.getEndPoint().getX()-circleBox.getCenterX()))
	   								  										+Math.signum(halfArc.getEndPoint().getX()-circleBox.getCenterX())*(padding+width/2))-width/2,
																	(int)(circleBox.getCenterY()+((halfArc.getEndPoint().getY()-circleBox.getCenterY()))
							   						 										+Math.signum(halfArc.getEndPoint().getY()-circleBox.getCenterY())*(padding+height/2))+height/2);
								}
					}
		}
		else
		{
			// Radar slices bend their label along the arc. Here the percent mode multiplies value
			// by 100, so it expects value as a fraction: 0.35 shows 35%.
			Graphics2D g2 = (Graphics2D)graphics.create();
			Rectangle circleBox = new Rectangle(_x,_y,_diameter,_diameter);
			Arc2D
			arc = new Arc2D.Double(circleBox,startAngle,stopAngle,Arc2D.PIE);
			if(valueType==valueActual)
			{
				//画蛋糕的値
				g2.setFont(valueFont);
				g2.setColor(valueFontColor);
				drawArcString(g2,startAngle,stopAngle,Arithmetic.formateByPrecision(getValue(),0)+"");
		
			}
			else if(valueType==valuePercent)
			{
				//画百分比
				String str=Arithmetic.formateByPrecision(value*100,0)+"%";
				g2.setColor(valueFontColor);
				g2.setFont(valueFont);
				drawArcString(g2,startAngle,stopAngle,str);
			}
		}
		// A highlight drawn over the whole circle, not just this slice. The front gradient runs
		// from transparent white at bottom right to white with alpha 200 at top left. The old
		// paint is restored after each fill.
		if(_itemCakeView.isShowBrighter())
		{
			//画渐变色
			Rectangle circleBox = new Rectangle(_x,_y,_diameter,_diameter);
			Arc2D.Double
			arc = new Arc2D.Double(circleBox,0,-360,Arc2D.PIE);
			
			Graphics2D g2 = (Graphics2D)graphics;
			//正面渐变
			GradientPaint gp = new GradientPaint(_x + _diameter,_y + _diameter,new Color(255,255,255,0),_x,_y,new Color(255,255,255,200));
			Paint oldPaint = g2.getPaint();
			g2.setPaint(gp);
			g2.fill(arc);
			g2.setPaint(oldPaint);
			
			//顶面渐变
			double sub = _diameter/20;
			GeneralPath gPath = new GeneralPath();
			gPath.append(new Arc2D.Double(_x+2 ,_y-1+sub ,_diameter-4,_diameter-sub-2,180,180,Arc2D.OPEN),true);
			gPath.append(new Arc2D.Double(_x+2 ,_y-1,_diameter-4,_diameter-sub-2,0,-180,Arc2D.OPEN),true);
		
			GradientPaint pGp = new GradientPaint(_x + _diameter/2,_y +_diameter/2,new Color(230,230,230,150),
																				  _x +_diameter/2,_y+ _diameter,new Color(230,230,230,150));
			oldPaint = g2.getPaint();
			g2.setPaint(pGp);
			g2.fill(gPath);
			g2.setPaint(oldPaint);
		}
	}

	
	/**
	 * 绘制辐射图形的边框和分割线。
	 * @param start 起始角度
	 * @param stop 角度大小
	 */
	public void paintBorderAndSepLine(Graphics graphics,int start,int stop){
		// Radar slices take the view's full geometry for their separators. Other slices use the
		// item's own, possibly scaled, box. The border arc always uses the view's circle.
		Rectangle box = null;
		Arc2D arc=null;
		 if(getSubtype()==radius_type){
			 box = new Rectangle(_itemCakeView.getX(),_itemCakeView.getY(),_itemCakeView.getDiameter(),_itemCakeView.getDiameter());
			 arc = new Arc2D.Double(box,start,stop,Arc2D.PIE);
		 }
		 else{
			 box = new Rectangle(_x,_y,_diameter,_diameter);
			 arc = new Arc2D.Double(box,start,stop,Arc2D.PIE);
		 }
		 if(_itemCakeView.isShowBorder())//是否显示饼的边界
			{
				Color color = _itemCakeView.getBorderColor();
				Float size = _itemCakeView.getBorderLineWidth();
				Graphics2D g2 = (Graphics2D)graphics;
				g2.setColor(color);
				// The colour and stroke are left set on the passed graphics after this method
				// returns. paint hands this method g itself, not a copy.
				g2.setStroke(new BasicStroke(size));  
				g2.drawArc(_itemCakeView.getX(), _itemCakeView.getY(), _itemCakeView.getDiameter(),_itemCakeView.getDiameter(),start,stop);
			}
			
		if(_itemCakeView.isShowSeparatorLine())//是否显示饼的分割线
			{
				// 将三点连接起来
				Color color = _itemCakeView.getSeparatorLineColor();
				Float size = _itemCakeView.getSeparatorLineWidth();
				
				Graphics2D g2 = (Graphics2D)graphics;
				g2.setColor(color);
				g2.setStroke(new BasicStroke(size));
				// Each separator runs from the box centre to the start point and to the end point
				// of the slice's arc.
				g2.drawLine((int)box.getCenterX(), (int)box.getCenterY(),
							(int)arc.getStartPoint().getX(),(int)arc.getStartPoint().getY());
				g2.drawLine((int)box.getCenterX(), (int)box.getCenterY(),
							(int)arc.getEndPoint().getX(),(int)arc.getEndPoint().getY());
			}

	}

	public void calculate()
	{
		
	}
	
	
	
	/**
	 * 绘制面饼图形:立体面饼.
	 * */
	public void paintSolid(Graphics graphics)
	{
		// Draws the slice, then, for the last item only, the part of the circle not covered, as in
		// the flat path.
		this.paintCake(graphics,_startAngle, _stopAngle, _fillColor);	
		
		//添加未填满的部分
		if(isLastCakeItem)	
		{
			int end = _startAngle + _stopAngle;
			this.paintCake(graphics, end, 360 - end, _itemCakeView._fillColor);
		}
	}
	
	
	/**
	 * 绘制立体饼:顶面、数值文字及侧面.
	 * 
	 * @param startAngle
	 *            this的开始角度
	 * @param stopAngle
	 *            this的角度大小
	 * @param color
	 *            饼的颜色
	 */
	private void paintCake(Graphics graphics, int startAngle, int stopAngle, Color color)
	{
		// 设置平面圆的纵向偏移
		int sub = _w / 10;
		// 创建面饼侧面Rectangle
		 Rectangle side = new Rectangle(_x, _y + sub, _w, _h-sub);
		// 创建平面Rectangle
		 Rectangle face = new Rectangle(_x, _y, _w, _h-sub);
		 
		 // The top face is the bounding box minus a vertical offset of _w/10. Example: _w 200 and
		 // _h 150 give sub 20, a face of 200 by 130 at _y, and a side of the same size at _y+20.
		 // faceArc is built before the next line lowers face's height by 1, so it keeps the full
		 // height.
		 Arc2D faceArc = new Arc2D.Double(face, startAngle, stopAngle,Arc2D.PIE);
		 
		 face.height--;
		 
		//  绘制渐变色 
		Graphics2D g2 = (Graphics2D)graphics;
		
		
		 // In the limit state, both the top face and the darker side band take the limit colour.
		 if(isLimit){//处于限界时使用限界颜色
			 color = this.limitColor;
		 }
		
		if(isShowGradual())
		{
			///渐变圆面
			Arc2D faceHalfArc = new Arc2D.Double(_x, _y, _w, _h,startAngle, stopAngle/2.0, Arc2D.OPEN);
			Point2D point = faceHalfArc.getEndPoint();//半弧的终点,作为渐变的终点
			
			g2.setPaint(new GradientPaint(_x+_w/2,_y+_h/2,color.darker(),(float)point.getX(),(float)point.getY(),color.brighter()));
		}
		else
		{
			g2.setPaint(color);
		}
			
		//		绘制平面圆
		 g2.fill(faceArc);

		 
			// Anchors the label on the face's bisector, in the same way as the flat cake.
			Arc2D faceHalfArc = new Arc2D.Double(face,startAngle,stopAngle/2, Arc2D.PIE);
			Rectangle rectangle;
			double padding=10;// 与圆圈边缘距离
			
			
			
			/**
			 * 不能自动换行.
			 * */
			if(valueType==valueActual) 	////////////////////////////////是显示实际値还是百分比
			{
			
				graphics.setFont(valueFont);
									
				// Formats with two decimals: 3.5 becomes 3.50. Float.toString puts a dot in every
				// finite value, such as 3.0, so only NaN or infinity take the plain branch.
				DecimalFormat   fmt=new   DecimalFormat("#0.00");
				String str;
				if(String.valueOf(value).toString().contains("."))
				{
					str = fmt.format(value);	
				}
				else
				{
					str = String.valueOf(value);
				}

				
				FontRenderContext frc = g2.getFontRenderContext();
			
			
	    
				TextLayout tl = new TextLayout(str+"", valueFont, frc);
				int width = (int)tl.getBounds().getWidth(); // required text width
				int height = (int)tl.getBounds().getHeight();// required text height
			
				rectangle=new Rectangle((int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2-5,
										   (int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))-height/2-5,
										   		width+10,height+10);
				// Inside the sector, the label box is only outlined with drawRoundRect. The
				// outside branch below fills it.
				if(faceArc.contains(rectangle))
				{
					g2.setColor(valueBackgroundColor); 
					g2.drawRoundRect((int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2-5,
										   (int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))-height/2-5,
   											width+10,height+10,15,15);
					
					g2.setColor(valueFontColor);
					g2.drawString(str+"",(int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2,
		    											(int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))+height/2);
				}
									
					
				else 
				{
					g2.setColor(valueBackgroundColor);
										g2.fillRoundRect((int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX()))
																+Math.signum(faceHalfArc.getEndPoint().getX()-face.getCenterX())*(padding+width/2))-width/2-5, 
													   (int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY()))
														  										+Math.signum(faceHalfArc.getEndPoint().getY()-face.getCenterY())*(padding+height/2))-height/2-5,
   													width+10,height+10,15,15);
													

					g2.setColor(valueFontColor);
					g2.drawString(str+"",(int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX()))
    						  										+Math.signum(faceHalfArc.getEndPoint().getX()-face.getCenterX())*(padding+width/2))-width/2, 
																	(int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY()))
							   						  										+Math.signum(faceHalfArc.getEndPoint().getY()-face.getCenterY())*(padding+height/2))+height/2);
									
				}
						
		}
			
			
		else if(valueType==valuePercent)
		{
							
			graphics.setFont(valueFont);
			FontRenderContext frc = g2.getFontRenderContext();
	    						
	    						
			
				// Here the percentage comes from the slice's extent, not from value: 90 degrees
				// gives 25%.
				TextLayout tl = new TextLayout(Arithmetic.formateByPrecision(_stopAngle*100/360,2)+"%", valueFont, frc);
				 int  width = (int) tl.getBounds().getWidth(); // required text width
	    					  int height = (int)tl.getBounds().getHeight();// required text height
									rectangle=new Rectangle((int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2-5,
										   (int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))-height/2-5,
   											width+10,height+10);
					
								if(faceArc.contains(rectangle))
								{
									
									g2.setColor(valueBackgroundColor);
									g2.fillRoundRect((int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2-5,
																   (int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))-height/2-5,
   													width+10,height+10,15,15);
									
							
									g2.setColor(valueFontColor);
									g2.drawString(Arithmetic.formateByPrecision(_stopAngle*100f/360f,2)+"%",
										(int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX())*2/3))-width/2,
																	(int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY())*2/3))+height/2);
								}
								else 
								{
									g2.setColor(valueBackgroundColor);
										
										g2.fillRoundRect((int)(face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX()))
											  										+Math.signum(faceHalfArc.getEndPoint().getX()-face.getCenterX())*(padding+width/2))-width/2-5,
																   (int)(face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY()))
							   						  										+Math.signum(faceHalfArc.getEndPoint().getY()-face.getCenterY())*(padding+height/2))-height/2-5,	
											width+10,height+10,15,15);
										
				
									g2.setColor(valueFontColor);
									g2.drawString(Arithmetic.formateByPrecision(_stopAngle*100f/360f,2)+"%",(int) (face.getCenterX()+((faceHalfArc.getEndPoint().getX()-face.getCenterX()))
	   								  										+Math.signum(faceHalfArc.getEndPoint().getX()-face.getCenterX())*(padding+width/2))-width/2,
																	(int) (face.getCenterY()+((faceHalfArc.getEndPoint().getY()-face.getCenterY()))
							   						 										+Math.signum(faceHalfArc.getEndPoint().getY()-face.getCenterY())*(padding+height/2))+height/2);
								}
								}
		
		
		
		 
		 // 侧面只在180度到360度之间可见
		 if(startAngle < 180 && startAngle + stopAngle <= 180)
		 {
			 // Java arcs run counterclockwise, so 180 to 360 degrees is the lower half of the
			 // screen, where the side band can be seen. A slice wholly within 0 to 180 draws no
			 // side. One that crosses 180 is trimmed: start 120 with extent 100 becomes start 180
			 // with extent 40.
			 return;
		 }
		 else if(startAngle < 180 && startAngle + stopAngle > 180)
		 {
			 stopAngle  -= 180 -  startAngle;
			 startAngle = 180;
			 
		 }
		 
		 
		 
		 //超出360度范围的饼，不显示
		 if(startAngle > 360 )
		 {
			 // Same 360 clipping as the flat path, applied after the lower-half trim.
			 return;
		 }
		 //显示360度的众多饼
		 if(startAngle + stopAngle > 360)
		 {
			 stopAngle  = 360 - startAngle;
		 }
		 
		 
		 
		 //画侧边
		// 创建侧面饼的外围
		 Arc2D side_out = new Arc2D.Double(face, -(360 - startAngle - stopAngle), -stopAngle, Arc2D.OPEN);
		 
		/*
		 * 1.新建一个PATH,
		 * 2.抽取衔接弧的两个端点
		 * 3.将两端点连接作为直线首句.
		 * 4.将两端点连线直线后,加入内外圈弧的起始点之圈直线段.
		 * */
		Arc2D side_in = new Arc2D.Double(side, startAngle, stopAngle, Arc2D.OPEN);
		Line2D.Double link1 = new Line2D.Double(side_out.getEndPoint(),side_in.getStartPoint());
		
		
		Point2D point1 =side_in.getEndPoint();
		Point2D point2 =side_out.getStartPoint();
		// This connecting line is shifted 1 px to the right at both ends.
		Line2D.Double link2 = new Line2D.Double(point1.getX()+1,point1.getY(),point2.getX()+1,point2.getY());
		
		GeneralPath path = new GeneralPath();
		
		path.append(link1, true);
		path.append(side_in, true);
		path.append(link2, true);
		path.append(side_out, true);
		g2.setColor(color.darker());
		
		g2.fill(path);
		
		if(_itemCakeView.isShowSeparatorLine())
		{
			 // 将三点连接起来
			g2.setColor(_itemCakeView.getSeparatorLineColor());
			g2.setStroke(new BasicStroke(_itemCakeView.getSeparatorLineWidth()));
			
			// The separator lines run from the centre of the face to the slice's two edge points
			// on the face rim.
			g2.drawLine((int)face.getCenterX(),(int)face.getCenterY(),
					(int)faceArc.getStartPoint().getX(),(int)faceArc.getStartPoint().getY());
			g2.drawLine((int)face.getCenterX(),(int)face.getCenterY(),
					(int)faceArc.getEndPoint().getX(),(int)faceArc.getEndPoint().getY());
			
			// A line at half the stroke width drops sub pixels from the end point, marking the
			// slice's edge on the side band.
			g2.setStroke(new BasicStroke(_itemCakeView.getSeparatorLineWidth()*0.5f));
			g2.drawLine((int)faceArc.getEndPoint().getX(),(int)faceArc.getEndPoint().getY(),
					(int)faceArc.getEndPoint().getX(),(int)faceArc.getEndPoint().getY()+sub);
		}
		
		
	}

	
	public int getStopAngle()
	{
		return this._stopAngle;
	}

	public int getStartAngle()
	{
		return this._startAngle;
	}

	public void setType(int type)
	{
		_type = type;
	}
	
	public int getType()
	{
		return _type;
	}
	
	public void setItmeCakeView(ItemCakeView itemCakeView)
	{
		this._itemCakeView = itemCakeView;
	}
	
	
	public ItemCakeView get_itemCakeView() 
	{
		return _itemCakeView;
	}

	/**
	 * Needs _itemCakeView to be set, because it is read at once. Flat cakes take the diameter and
	 * solid ones take width and height. Sets the dirty flag, so the next itemUpdateGroup rebuilds
	 * the 3D node.
	 */
	public void setData(int startAngle , int stopAngle)
	{
		setDatachanged(true);
		_x = _itemCakeView.getX();
		_y = _itemCakeView.getY();
		
		if(_type == ItemCake.PLAIN)
		{
			_diameter = _itemCakeView.getDiameter();
		}
		if(_type == ItemCake.SOLID)
		{
			_w = _itemCakeView.getWidth();
			_h = _itemCakeView.getHeight();
		}
		_startAngle = startAngle;
		_stopAngle = stopAngle;
		
		//饼仪表也需要是否为限界状态的正确信息
		 if(this.getAllLimits() !=null && this.getAllLimits().size() !=0){
				// Refreshes the limit colour state only when some limits are present.
				setLimitStatus(value);
			}
	}
	
	public void setData(int startAngle , int stopAngle,double size)
	{
		setDatachanged(true);
		
		//因缩放引起的位置偏移
		int offset = (int) (_itemCakeView.getDiameter()*(1-size))/2;
		
		_x = _itemCakeView.getX();
		_y = _itemCakeView.getY();
		
		// The offset and the scaling apply only to flat cakes. Solid cakes keep the view's width
		// and height unscaled. This overload does not refresh the limit state.
		if(_type == ItemCake.PLAIN)
		{
			_diameter = (int) (_itemCakeView.getDiameter()*size);
			_x += offset;
			_y += offset;
		}
		if(_type == ItemCake.SOLID)
		{
			_w = _itemCakeView.getWidth();
			_h = _itemCakeView.getHeight();
		}
		_startAngle = startAngle;
		_stopAngle = stopAngle;
	}
	
	public void setValue(float value)
	{
		// Updates the limit state right away, so isLimit and limitColor are current before the
		// next paint.
		this.value = value;
		setLimitStatus(value);
	}
	
	public float getValue(){
		return value;
		
	} 
	
	
	
	
	public void mouseMoved(MouseEvent e){
		
	}
	
	public void mouseDragged(MouseEvent e)
	{
		
	}

	
	
	public void mouseClicked(MouseEvent e)
	{
		
		
	}
	
	
	public void mousePressed(MouseEvent e)
	{
		
		
	}
	
	
	public void mouseReleased(MouseEvent e)
	{
		
		
	}

	
	public void mouseExited(MouseEvent e)
	{
		
		
	}
	
	
	public void mouseEntered(MouseEvent e)
	{
		
		
	}
	
	@Override
	public Object clone(Editor editor)
	{

		// After super.clone, the copy is attached to the first ItemCakeView found in the editor's
		// layer items. If there is none, the field keeps what super.clone set.
		ItemCake temp = (ItemCake) super.clone(editor);
		
		
		ArrayList<?> list = editor.getLayerManager().getLayerItem().getContent();
		for(int i = 0;i < list.size();i++)
		{
			if(list.get(i) instanceof ItemCakeView)
			{
				temp._itemCakeView = (ItemCakeView) list.get(i);
				break;
			}
		}
		
		return temp;
		
	}
//	传递仪表是否是圆饼状态的最后一个饼的标识
	public void setLastCakeItem(boolean isLastCakeItem){
		this.isLastCakeItem = isLastCakeItem;
	}
	

	
	
	//首次调用时创建3D节点,数据变化后重建其中的BranchGroup
	@Override
	public Group itemUpdateGroup()
	{	
		// The Group returned holds the TransformGroup only on the first call. Later calls return
		// an empty Group and change the stored TransformGroup in place.
		Group group = new Group();
		
		if(this.getSceneGraphObject() == null)
		{
			TransformGroup tg = new TransformGroup();
			// Java 3D lets a live node change its children only if these capabilities are set
			// before it goes live, and the rebuild branch below needs them.
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
			tg.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
			tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			
			BranchGroup branchGroup = new BranchGroup();
			// ALLOW_DETACH lets this BranchGroup be removed while the TransformGroup is live.
			branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
			tg.addChild(branchGroup);
			
			group.addChild(tg);
			
			branchGroup.addChild(this.create3DCake());
			this.setSceneGraphObject(tg);
			this.setDatachanged(false);
		}
		else if(this.isDatachanged())
		{
			TransformGroup tg = (TransformGroup) this.getSceneGraphObject();
			// Replaces the old pie with a new BranchGroup, since only BranchGroups can be attached
			// to a live scene graph.
			tg.removeAllChildren();
			
			BranchGroup branchGroup = new BranchGroup();
			branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
			branchGroup.addChild(this.create3DCake());
			
			tg.addChild(branchGroup);
			this.setDatachanged(false);
		}
		return group;
	}
	
	
	
	//创建立体蛋糕
	private Group create3DCake()
	{
		
		// A fixed pie thickness of 15.
		int height = 15;
		int radius = 0;
		
		
		if(_type == PLAIN)
		{
			// Despite its name, radius first holds a full diameter: the view's diameter for flat
			// cakes, or the larger of width and height for solid ones. It is halved for the centre
			// and the radius passed on.
			radius = _itemCakeView.getDiameter();
		}
		else
		{
			radius = Math.max(_itemCakeView.getWidth(), _itemCakeView.getHeight());
		}
		
		
		// createPie receives the start and end angles, not the extent: start 30 with extent 60 is
		// passed as 30 and 90.
		Group pie = FanlikePole.createPie(_startAngle, _stopAngle + _startAngle, 
				_x + radius/2,_y + radius/2,
				radius/2, _fillColor, height);
		
		return pie;
		
	}



	protected boolean isDatachanged()
	{
		return datachanged;
	}

	private void setDatachanged(boolean datachanged)
	{
		this.datachanged = datachanged;
	}


	public Font getValueFont() {
		return valueFont;
	}


	public void setValueFont(Font valueFont) {
		this.valueFont = valueFont;
	}


	public int getValueType() {
		return valueType;
	}


	public void setValueType(int valueType) {
		this.valueType = valueType;
	}




	public Color getValueFontColor() {
		return valueFontColor;
	}




	public void setValueFontColor(Color valueFontColor) {
		this.valueFontColor = valueFontColor;
	}




	public Color getValueBackgroundColor() {
		return valueBackgroundColor;
	}




	public void setValueBackgroundColor(Color valueBackgroundColor) {
		this.valueBackgroundColor = valueBackgroundColor;
	}




	public boolean isShowGradual() {
		return showGradual;
	}




	public void setShowGradual(boolean showGradual) {
		this.showGradual = showGradual;
	}




	public int getSubtype() {
		return subtype;
	}




	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}




	public double getValueSum() {
		return valueSum;
	}




	public void setValueSum(double valueSum) {
		this.valueSum = valueSum;
	}




	//============shortkey3:半径方位,按要求算出各个点的坐标++++
	//++++++++++++++++++++++start++++++++++++++++++++++++++++++++++++++++++

	        /**
	        * 求圆周长
	        * 已知       半径radius
	        * 求           周长
	        */
	       public double calculateCircumference(double radius)
	       {
	              // For radius 50 this gives about 314.16.
	              return Math.PI * 2 * radius;
	       }


	       /**     
	        * 已知圆心角角度和半径求弧长
	        * 已知半径radius ===> _diameter /2;
	        * 已知角度angle  ===> deltaAngle ; 以角度值为单位 
	        * 求       弧长arc_len      
	        */
	       public double calculateCircumference(double radius,double angle)
	       {
	              // The arc length for an angle in degrees. Radius 50 and 90 degrees give about
	              // 78.54.
	              return Math.PI * 2 * radius * (angle / 360);
	       }
	       
	       /**
	        * 已知半径和弧长求圆心角
	        * 已知半径radius ===> _itemCakeView.getDiameter() / 2
	        * 已知弧长arc_len ===> circumference
	        * 求       圆心角  angle
	        */
	       public double calculateAngle(double radius,double arc_len)
	       {
	              // The inverse of the method above. Radius 50 and an arc length of 78.54 give
	              // about 90 degrees.
	              return (360 * arc_len) / (Math.PI * 2 * radius);
	       }

	      
	        public void drawArcString(Graphics2D g2,int startAngle,int extent,String str)
	         {     
	        	 // 放不下时递归以"***"代替
	                char[] chars = str.toCharArray(); //获得文字的
	                 
	                 // Every character is given the string's average width, rounded down by
	                 // integer division before it is stored.
	                 FontMetrics fm = g2.getFontMetrics();     //获得字体信息
	                 int strwidth = fm.stringWidth(str);       //获得宽度
	                 double perStrlen = strwidth/str.length();    //获得每个文字的宽度
	                 int strheight = fm.getHeight();           //获得每个文字的高度
	                 int pad = 0; //填充距离
	                 
	                 int diameter = _itemCakeView.getDiameter();
	                 
	                 Rectangle box = new Rectangle(_itemCakeView.getX(),_itemCakeView.getY(),
	                		 _itemCakeView.getDiameter(),_itemCakeView.getDiameter());
	                 Arc2D arc = new Arc2D.Double(box,startAngle,extent,Arc2D.OPEN);
	                 
	                 Rectangle inner_box = new Rectangle(_itemCakeView.getX()+(_itemCakeView.getDiameter()-diameter)/2,
	                		 _itemCakeView.getY()+(_itemCakeView.getDiameter()-diameter)/2,
	                		 diameter,diameter);
	                 Arc2D inner_arc = new Arc2D.Double(inner_box,startAngle,extent,Arc2D.OPEN);
	                 
	                 // The text circle is the view's circle shrunk by one line height on each
	                 // side. Diameter 200 with height 15 gives 170.
	                 diameter = diameter  -  2 * (strheight + pad);       //从外向内移动一个文字的高度
	                 Rectangle innerbox = new Rectangle(_itemCakeView.getX()+(_itemCakeView.getDiameter()-diameter)/2,
	                		 _itemCakeView.getY()+(_itemCakeView.getDiameter()-diameter)/2,
	                		 diameter,diameter);
	                 Arc2D inner_cake_arc = new Arc2D.Double(innerbox,startAngle,extent,Arc2D.OPEN);
	                 
	                 double perS = calculateCircumference(diameter/2,extent);  //可以容纳的长度.
	                 // A chord of length c on a circle of diameter d spans 2·asin(c/d). With c = 8
	                 // and d = 170 that is about 5.39 degrees per character, so four characters
	                 // need about 21.6 degrees.
	                 double perArcangle = 180 / Math.PI * (2 * Math.asin(perStrlen / diameter)); //每个文字对应的角度
	                 double angle_count = perArcangle*str.length();   //总共需要的角度

	                 
	                 // The text must fit both by angle and by arc length. For extent 60 the arc on
	                 // the 170 circle is about 89 px, which is enough for a 32 px string. If it
	                 // does not fit, the method tries once more with "***". If that also fails,
	                 // nothing is drawn.
	                 if(angle_count < extent && perS > strwidth) // 圆弧长度 > 字符串长度
	                 {
		                 for (int i = 0; i < str.length(); i ++) {

		                         // (extent - angle_count)/2 centres the text within the slice.
		                         // Character positions advance counterclockwise, so the characters
		                         // are taken from the end of the string to keep it reading left to
		                         // right.
		                         Arc2D arc_text = new Arc2D.Double(innerbox,
		                        		 							startAngle + perArcangle*(i+1) + (extent - angle_count)/2,
		                        		 						  perArcangle,Arc2D.OPEN);
		                         double fontAngle = (startAngle + perArcangle*i + (extent - angle_count)/2);
		                         
		                         
		                         fontAngle = fontAngle-90; //文字方向与弧切线一致
		                         Point2D point1 = arc_text.getStartPoint();
		                         Point2D point2 = arc_text.getEndPoint();
		                         
		                         // Rotates about the anchor point, draws the character, then
		                         // rotates back by the same angle, so g2's transform is restored
		                         // after each character.
		                         g2.rotate(-Math.toRadians(fontAngle),(int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());
		                         g2.drawString(String.valueOf(chars[str.length() - i -1]),(int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());   
		                        g2.rotate(Math.toRadians(fontAngle), (int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());
		                 }
	                 }
	                 else if(!"***".equals(str))
	                 {
	                	 this.drawArcString(g2, startAngle, extent, "***");
	                 }

	         }
	        
	       
	        public void drawOutArcString(Graphics2D g2,int startAngle,int extent,String str)
	         {     
	        	 // 放不下时递归以"***"代替
	        	 g2.setFont(_itemCakeView.getFont());
	        	 g2.setColor(_itemCakeView.getTitleColor());

	                char[] chars = str.toCharArray(); //获得文字的
	                 
	                 FontMetrics fm = g2.getFontMetrics();     //获得字体信息
	                 int strwidth = fm.stringWidth(str);       //获得宽度
	                 // An empty title gives a width of 0. Its angle_count is then 0, so the two
	                 // ring segments below cover the whole extent with no gap.
	                 double perStrlen = str.length() == 0 ? 0 : strwidth/str.length();    //获得每个文字的宽度
	                 int strheight = fm.getHeight();           //获得每个文字的高度
	                 int pad = 0; //填充距离
	                 
	                 // The outer ring is concentric with the view's circle and bigger by
	                 // outOvalOffset on each side. Diameter 200 with offset 20 gives 240.
	                 int diameter = _itemCakeView.getDiameter() + 
	                	 										2 * _itemCakeView.getOutOvalOffset();
	                 
	                 Rectangle circleBox = new Rectangle(_itemCakeView.getX(),_itemCakeView.getY(),
	                		 _itemCakeView.getDiameter(),_itemCakeView.getDiameter());
	                 Arc2D arc = new Arc2D.Double(circleBox,startAngle,extent,Arc2D.OPEN);
	                 
	                 Rectangle outBox = new Rectangle(
	                		 _itemCakeView.getX()-_itemCakeView.getOutOvalOffset(),
	                		 _itemCakeView.getY() -  _itemCakeView.getOutOvalOffset(),
					                		 diameter,diameter);
	                 Arc2D out_arc = new Arc2D.Double(outBox,startAngle,extent,Arc2D.OPEN);
	                 
	                 // The text circle sits half a line height inside the outer ring. With a line
	                 // height of 16, a diameter of 240 becomes 232, centred on the same point.
	                 diameter = diameter  -  (strheight + pad)/2;       //从外向内移动一个文字的高度
	                 Rectangle innerbox = new Rectangle(
	                		 _itemCakeView.getX()-(diameter - _itemCakeView.getDiameter())/2,
	                		 _itemCakeView.getY()-(diameter - _itemCakeView.getDiameter())/2,
	                		 diameter,diameter);
	                 
	                 Arc2D inner_cake_arc = new Arc2D.Double(innerbox,startAngle,extent,Arc2D.OPEN);
	                 
	                 double perArcangle = 180 / Math.PI * (2 * Math.asin(perStrlen / diameter)); //每个文字对应的角度
	                 double angle_count = perArcangle*str.length();   //总共需要的角度

	                 
	                 // Only the angle is checked here, not the arc length, before falling back to
	                 // "***".
	                 if(angle_count < extent ) // 圆弧角度 > 文字所需角度
	                 {
		                 for (int i = 0; i < str.length(); i ++) {

		                         Arc2D arc_text = new Arc2D.Double(innerbox,
		                        		 							startAngle + perArcangle*(i+1) + (extent - angle_count)/2,
		                        		 						  perArcangle,Arc2D.OPEN);
		                         double fontAngle = (startAngle + perArcangle*i + (extent - angle_count)/2);
		                         
		                         
		                         fontAngle = fontAngle-90; //文字方向与弧切线一致
		                         Point2D point1 = arc_text.getStartPoint();
		                         Point2D point2 = arc_text.getEndPoint();
		                         
		                         g2.rotate(-Math.toRadians(fontAngle),(int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());
		                         g2.drawString(String.valueOf(chars[str.length() - i -1]),(int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());   
		                        g2.rotate(Math.toRadians(fontAngle), (int)arc_text.getStartPoint().getX(),(int)arc_text.getStartPoint().getY());
		                 }
		                 g2.setColor(this._itemCakeView.getOutOvalLineColor());
		                 g2.setStroke(new BasicStroke(this._itemCakeView.getOutOvalLineWidth()));
     	                 // Draws the outer ring in two pieces, one on each side of the text. Each
     	                 // piece spans (extent - angle_count)/2, leaving a gap where the title
     	                 // sits.
     	                 g2.draw(new Arc2D.Double(outBox,startAngle,  (extent - angle_count)
     	                		 									/2,Arc2D.OPEN));
     	                 
		                 g2.draw(new Arc2D.Double(outBox,
		                		 					startAngle+(extent + angle_count)/2,  (extent - angle_count)/2,Arc2D.OPEN));
	                 }
	                 else if(!"***".equals(str))
	                 {
	                	 this.drawOutArcString(g2, startAngle, extent, "***");
	                 }

	         }


	//++++++++++++++++++++++end++++++++++++++++++++++++++++++++++++++++++

	   public Limit getUpLimit1(){
		   // The getters read limits by position in allLimits: 0 is upper 1, 1 is upper 2, 2 is
		   // lower 1 and 3 is lower 2. A missing position gives null.
		   if(allLimits!=null && allLimits.size()>0)
			   return allLimits.get(0);
		   return null;
		 }
	   public Limit getUpLimit2(){
		   if(allLimits!=null && allLimits.size()>1)
			   return allLimits.get(1);
		   return null;
		 }
	   public Limit getLowLimit1(){
		   if(allLimits!=null && allLimits.size()>2)
			   return allLimits.get(2);
		   return null;
		 }
	   public Limit getLowLimit2(){
		   if(allLimits!=null && allLimits.size()>3)
			   return allLimits.get(3);
		   return null;
		 }
	   public void setUpLimit1(Limit limit){
		   // Each of the four setters appends, so the position a limit takes depends only on call
		   // order. Calling setDownLimit1 first puts that limit at index 0, which getUpLimit1
		   // reads.
		   allLimits.add(limit);
		 }
	   public void setUpLimit2(Limit limit){
		   allLimits.add(limit);
		 }
	   public void setDownLimit1(Limit limit){
		   allLimits.add(limit);
		 }
	   public void setDownLimit2(Limit limit){
		   allLimits.add(limit);
		 }

	   public Vector<Limit> getAllLimits() {
			return allLimits;
		}

	   public boolean isLimit() {
		return isLimit;
	}



	public void setLimit(boolean isLimit) {
		this.isLimit = isLimit;
	}

	public Color getLimitColor() {
		return limitColor;
	}

	public void setLimitColor(Color limitColor) {
		this.limitColor = limitColor;
	}
	 //更新图形显示的限界状态与颜色
	 public void setLimitStatus(double value){
		 // With no limits the method returns at once and leaves isLimit as it was.
		 if(allLimits==null||allLimits.size()<=0){
			//没有上下限设定,不为限界
			 return;
		 }
		 Color limitcolor= null;
		  // Lower limits are checked only when no upper limit matched, so an upper state takes
		  // priority.
		  int result=getUpStatus(value);//上限状态
		  if(result ==0){
			  result=getLowStatus(value);//下限状态
		  }
		  if(result !=0){
			  //是限界
			  switch(result){
			  case 1://上限1
				  limitcolor=getUpLimit1().getColor();
				  break;
			  case 2://上限2
				  limitcolor=getUpLimit2().getColor();
				  break;
			  case 3://下限1
				  limitcolor=getLowLimit1().getColor();
				  break;
			  case 4://下限2
				  limitcolor=getLowLimit2().getColor();
				  break;
			  default:
			  }
			  // A matched limit with a null colour leaves isLimit and limitColor unchanged.
			  if(limitcolor!=null){
				  
				  this.setLimit(true);
				  this.setLimitColor(limitcolor);
			  }
		  }else{
			  //不是限界
			  this.setLimit(false);
		  }
	 }
	 /**
	  * 检测上限状态
	  * @param value
	  * @return 0:正常,1:上限1,2:上限2.
	  */
	 public int getUpStatus(double value){
		  // With only upper 1 set, value >= upper 1 gives 1. With both set, [upper 1, upper 2)
		  // gives 1 and >= upper 2 gives 2. Limits 80 and 90: 85 gives 1, 95 gives 2, 70 gives 0.
		  int result=0;//0是正常,1上限1,2上限2.
		  if(this.getUpLimit1()!=null){
			  if(this.getUpLimit2()==null){
				  //只有一个上限
				  if(value>=this.getUpLimit1().getValue()){
					  result =1;
				  }
			  }else{
				  Limit maxLimit=this.getUpLimit1();//小限界值1
				  Limit minLimit=this.getUpLimit2();//大限界值2
				  if(value>=maxLimit.getValue()&&value<minLimit.getValue()){//处于限界值1
					  result =1;
				  }
				  if(value>=minLimit.getValue()){//超过大限界值2
					  result =2;
		  		  }
			  }
		  }
		  
		  return result;
	 }
	 /**
	  * 检测下限状态
	  * @param value
	  * @return 0:正常,3:下限1,4:下限2.
	  */
	 public int getLowStatus(double value){
		  //下限处理
		  int result=0;
		  // With only lower 1 set, value <= lower 1 gives 3. With both set, (lower 2, lower 1]
		  // gives 3 and <= lower 2 gives 4. Limits 20 and 10: 15 gives 3, 10 gives 4, 25 gives 0.
		  if(this.getLowLimit1()!=null){
			  if(this.getLowLimit2()==null){
				  //只有一个下限
				  if(value<=this.getLowLimit1().getValue()){
					  result =3;
				  }
			  }else{
				  Limit maxLimit=this.getLowLimit2();//限界值2
				  Limit minLimit=this.getLowLimit1();//限界值1
				  if(value<=minLimit.getValue()&&value>maxLimit.getValue()){//处于限界值1
					  result =3;
				  }
				  if(value<=maxLimit.getValue()){//超过限界值2
					  result =4;
		  		  }
			  }
		  }
		  return result;
	 }
}
