/*
 * Draws a pie chart described by a GPie, with an optional 3D base and side walls and optional
 * percentage labels, and writes it out as a Pie XML element. paint moves the graphics origin to
 * the figure and sets rectangle2D from the GPie rectangle. It then calls paintItem, which draws
 * the base sectors, the side walls, the top sectors and the labels in that order, so each layer
 * covers the one before. Sector sizes come from piesValues, which change fills from database
 * record linkages. setPieFig must be called before painting or exporting, because most accessors
 * read gPie.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.colormanager.ColorManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.svg.in.gLanguage.gelements.GPie;

import uiframework.tools.textFormater.PercentageFormatter;

public class FigPie extends Fig implements DynamicObject
{
	private static final long serialVersionUID = -5665524286301399160L;
	/**
	 * Source of geometry, colors, sector count and flags for every accessor below; it is null
	 * until setPieFig is called.
	 */
	private GPie gPie;
	/**
	 * 饼图矩形
	 */
	private Rectangle2D rectangle2D;
	/**
	 * 饼图动态数据值的示键存放地方
	 */
	private ArrayList<String> piesValues=new ArrayList<String>();
	/**
	 * 饼图名称文字与饼图的间隙
	 */
	private final static double STRGap = 25.0;
	/**
	 * 饼图构造
	 * 
	 * @param outerLink 外部链接
	 */
	public FigPie(long id, float x, float y, float w, float h,ArrayList<String> values, OuterLink outerLink)
	{
		// The fill color is fixed to white, and the line width and style come from the current
		// application settings. piesValues stays empty until change runs, so the first paint uses
		// the equal-slice fallback.
		super(id, x, y, w, h, Color.WHITE, applicationProperty
				.getCurrentLineWidth(), applicationProperty
				.getCurrentLineStyle(), outerLink);
	}

	public Shape getAppearance()
	{
		return null;
	}

	public boolean isSelectOn(float x, float y, float accuracy)
	{
		return false;
	}
	public void paint(Graphics g, float drawScale, Color specialStrokeColor)
	{
	}

	@Override
	public void paint(Graphics g, float drawScale)
	{
		Graphics2D g2 = prepareGraphics2D(g, drawScale);
		AffineTransform trans = g2.getTransform();
		// getTransform returns a copy, which is reset here to a pure translation by the figure
		// position and then concatenated onto g2's existing transform.
		trans.setToTranslation(getX(), getY());
		g2.transform(trans);
		g2 = prepareGraphics2DForStroke(g2);
		// The GPie rectangle is shifted by leftTopX/leftTopY, giving coordinates relative to the
		// figure's corner.
		int rectx = (int) (getRectangle().x - leftTopX);
		int recty = (int) (getRectangle().y - leftTopY);
		int rectwidth = getRectangle().width;
		int rectHeight = getRectangle().height;
		g2.drawOval(rectx, recty, rectwidth, rectHeight);
		// 画出底面
		if (get_3d_mark() == 1)
		{
			// In 3D mode the top face is lifted by thickness/100. For example, thickness 500 lifts
			// it by 5, and paintItem puts the base back at the unlifted position.
			rectangle2D = new Rectangle2D.Double(rectx, recty
					- getThickness() / 100, rectwidth, rectHeight);
		}
		else
		{
			rectangle2D = new Rectangle2D.Double(rectx, recty, rectwidth,
					rectHeight);
		}
		// paintItem and the getRect* accessors read the rectangle2D set just above, so this order
		// is required.
		paintItem(g2);

	}

	/**
	 * 具体绘制一个饼图
	 * 
	 * @param g2 绘图上下文
	 */
	private void paintItem(Graphics2D g2)
	{
		double sAngle = 0.0;
		double total =0.0;
		// Sector indices are 1-based, as getValue and getPrecent expect.
		int index=1;
		Point2D[] topStartPoint=null;
		// Full ellipse of the top face. Base start points that fall outside it get a connecting
		// edge to the top face. The three rectangles below are concentric around the top face:
		// half size, 5/4 size, and 5/4 size enlarged by multiples of STRGap (for a width of 200
		// that gives 100, 250 and 325).
		Arc2D outArc=new Arc2D.Double(rectangle2D, 0.0, 360.0,
				Arc2D.PIE);

		// inner rectangle, start of the mark connection line
		Rectangle2D.Double inPie = new Rectangle2D.Double(getRectX()
				+ getRectWidth() / 4, getRectY() + getRectHeight()
				/ 4, getRectWidth() / 2, getRectHeight() / 2);

		// mark rectangle, end of the mark connection line
		Rectangle2D cMark = new Rectangle2D.Double(getRectX() - getRectWidth()
				/ 8, getRectY() - getRectHeight() / 8, getRectWidth()
				* 5 / 4, getRectHeight() * 5 / 4);
		// outside mark rectangle, position of the percentage text
		Rectangle2D mark = new Rectangle2D.Double(getRectX() - getRectWidth()
				/ 8 - STRGap * 3, getRectY() - getRectHeight() / 8
				- STRGap / 2, getRectWidth() * 5 / 4 + STRGap * 3,
				getRectHeight() * 5 / 4 + STRGap * 3 / 2);

		// The 3D branch paints the darker base and the side walls first, so the top sectors drawn
		// afterwards cover them.
		if (get_3d_mark() == 1)
		{

			// Shifting down by thickness/100 undoes the lift made in paint, so the base sits at
			// the GPie rectangle.
			Rectangle2D bRect = new Rectangle2D.Double(rectangle2D.getX(),
					rectangle2D.getY() + getThickness() / 100,
					rectangle2D.getWidth(), rectangle2D.getHeight());
			// Holds one start point per sector. Each color writes one slot, so the color list must
			// not be longer than getPieNum().
			topStartPoint=new Point2D.Double[getPieNum()];
			// paint the bottom figure

			Area line;
			// Extents are negative, so sectors run clockwise from angle 0. For example, values 1
			// and 3 with total 4 give -90 and -270 degrees.
			for (Color c : getPieColors())
			{
				// degree of each sector
				double aExtent = 0.0 - getValue(index) / getTotal() * 360.0; 
				
				// Saves the current paint so the outline can be drawn in it after the darker fill.
				Paint p = g2.getPaint(); // stroke
				// set every sector 3d low terrace
				Arc2D b = new Arc2D.Double(bRect, sAngle, aExtent,
						Arc2D.PIE); // sector
				//记录底部扇区的起点
				topStartPoint[index-1]=b.getStartPoint();
				g2.setPaint(c.darker()); // the sector color
				g2.fill(b); // fill the sector
				g2.setPaint(p); // the stroke
				g2.draw(b); // stroke the sector
				// Accumulates, so each sector starts where the previous one ended.
				sAngle += aExtent; // next the starting angle
				index++;
			}
			//画侧面
				double start=0.0;
				double sum=0.0;
				int subIndex=1;
				Point2D bSCenter=null;
				Point2D uSCenter=null;
				// The base and top centers differ only vertically, by thickness/100.
				if(bRect!=null)
				{
					double x=bRect.getX()+bRect.getWidth()/2;
					double y=bRect.getY()+bRect.getHeight()/2;
					bSCenter=new Point2D.Double(x, y);
				}
				if(rectangle2D!=null)
				{
					double x=rectangle2D.getX()+rectangle2D.getWidth()/2;
					double y=rectangle2D.getY()+rectangle2D.getHeight()/2;
					uSCenter=new Point2D.Double(x, y);
				}
				//设置绘图路径
				GeneralPath path=new GeneralPath(GeneralPath.WIND_NON_ZERO);
				Area uArea;
				Area dArea;
				// Recomputes the same angles as the base pass, starting again at 0.
				for (int i=0;i<this.getPieColors().size();i++)
				{
					line=null;
					Color c3 = getPieColors().get(i);
					// degree of each sector
					double aExtent = 0.0 - getValue(i+1) / getTotal() * 360.0; 
					Arc2D b = new Arc2D.Double(bRect, start, aExtent, Arc2D.PIE); // sector
					Arc2D u=new Arc2D.Double(rectangle2D, start, aExtent, Arc2D.PIE);
					Point2D p2d_b=b.getStartPoint();
					Point2D p2d_u=u.getStartPoint();
					Point2D p4d_b=b.getEndPoint();
					// Only a sector whose end point lies below the center on both ellipses (screen
					// y grows downward) gets a wall.
					Point2D p4d_u=u.getEndPoint();
					//终点位于圆心下方
					if(p4d_b.getY()>bSCenter.getY()&&p4d_u.getY()>uSCenter.getY())
					{
						// The base sector is unioned with the wall quadrilaterals and filled with
						// the full sector color over the darker base.
						dArea=new Area(b);
						uArea=new Area(u);
						System.out.println("color:"+c3);
						//画起点部分
						if(p2d_b.getX()>bSCenter.getX())
						{
							// Start-side wall, built as base center, top center, top start, base
							// start. The shared path is reset before each reuse.
							path.reset();
							path.moveTo(bSCenter.getX(), bSCenter.getY());
							path.lineTo(uSCenter.getX(), uSCenter.getY());
							path.lineTo(p2d_u.getX(), p2d_u.getY());
							path.lineTo(p2d_b.getX(), p2d_b.getY());
							path.closePath();
							g2.setPaint(c3);
							line=new Area(path);
							dArea.add(line);
							g2.fill(dArea);
						}
						//画终点部分
						if(p4d_b.getX()<bSCenter.getX())
						{
							// End-side wall, added when the end point lies left of the center.
							path.reset();
							path.moveTo(bSCenter.getX(), bSCenter.getY());
							path.lineTo(uSCenter.getX(), uSCenter.getY());
							path.lineTo(p4d_u.getX(), p4d_u.getY());
							path.lineTo(p4d_b.getX(), p4d_b.getY());
							path.closePath();
							g2.setPaint(c3);
							line=new Area(path);
							dArea.add(line);
							// If the start point is also left of the center, the start-side
							// quadrilateral is cut out of the area before filling.
							if(p2d_b.getX()<bSCenter.getX())
							{
								path.reset();
								path.moveTo(bSCenter.getX(), bSCenter.getY());
								path.lineTo(uSCenter.getX(), uSCenter.getY());
								path.lineTo(p2d_u.getX(), p2d_u.getY());
								path.lineTo(p2d_b.getX(), p2d_b.getY());
								path.closePath();
								line=new Area(path);
								dArea.subtract(line);
							}
							g2.fill(dArea);
						}
					}
					// Advances even when no wall was drawn, keeping angles aligned with the top
					// pass.
					start += aExtent; // next the starting angle
				}
		
		}
		// Top pass, again from angle 0 with the same extents, so the top sectors line up with the
		// base.
		double sAngle2 = 0.0;// initial angle
		// paint the top surface
		index=1;
		for (Color c5 : getPieColors())
		{

			double aExtent2 = 0.0 - getValue(index)/getTotal() * 360.0;// degree
			// of
			// each
			// sector

			Arc2D.Double a = new Arc2D.Double(rectangle2D, sAngle2, aExtent2,
					Arc2D.PIE);// each fan
			// sector
			Color stroke = gPie.getStroke();
			
			g2.setPaint(c5); // the sector color

			g2.fill(a); // fill the sector
			// Outlines use the GPie stroke color, not the saved paint.
			g2.setPaint(stroke); // the stroke
			g2.draw(a); // stroke the sector
			//将多余的展示部分画出来
			if(topStartPoint!=null)
			{
				// topStartPoint is non-null only in 3D mode. An edge joins the top and base start
				// points when the base point shows outside the top ellipse.
				Point2D topP2d=topStartPoint[index-1];
				Point2D p2d=a.getStartPoint();
				if(!outArc.contains(topP2d))
				{
					g2.draw(new Line2D.Double(p2d, topP2d));
				}
			}
				

			// Half-extent arcs end at each sector's mid-angle, giving points on the inner, middle
			// and outer ellipses. The leader line runs from the inner point to the middle point,
			// and the text sits at the outer point.
			if (isShowMark()) // if show the percentage paint the connection
			{

				// arc1 center the degree

				Arc2D arc1 = new Arc2D.Double(inPie, sAngle2, aExtent2 / 2,
						Arc2D.PIE);
				Arc2D arc2 = new Arc2D.Double(cMark, sAngle2, aExtent2 / 2,
						Arc2D.PIE);
				Arc2D arc3 = new Arc2D.Double(mark, sAngle2, aExtent2 / 2,
						Arc2D.PIE);

				Point2D p1 = arc1.getEndPoint(); // first connection point,
				// inside
				// figure
				Point2D p2 = arc2.getEndPoint(); // second connection point,
				// inside
				// mark
				// figure
				Point2D p3 = arc3.getEndPoint(); // third connection point,
				// external
				// mark
				// figure

				Line2D.Double l1 = new Line2D.Double(p1, p2); // inside
				// figure
				// connect
				// line
				g2.setPaint(ColorManager.getColorConfigManager().getColor(getFillColor()));
				// getFillColor stores an index, which is converted back to a color here.
				g2.draw(l1); // decorate the path
				PercentageFormatter formatter = new PercentageFormatter();
				formatter.setMinFractionDigits(2);
				// getPrecent is a fraction; for example, value 1 of total 4 gives 0.25, passed to
				// the formatter as its string form.
				String precent = formatter.format(getPrecent(index) + "");
				g2.setPaint(c5); // text color
				g2.setFont(g2.getFont().deriveFont(20f)); // set font
				g2.drawString(precent, (int) p3.getX(), (int) p3.getY()); // draw
			}
			
			// Moves the next sector's start to where this one ended.
			sAngle2 += aExtent2;//下一个扇区的开始
			index++;
		}
	}

	/**
	 * 获得饼图的百分比
	 * 
	 * @param index 位置
	 * 
	 * @return 饼图的百分比
	 */
	private double getPrecent(int index)
	{
		// With the fallback, each sector gives (360/n)/360 = 1/n.
		return getValue(index) / getTotal();
	}

	/**
	 * 获得饼图的值
	 * 
	 * @param index 位置
	 * 
	 * @return 饼图的值
	 */
	private double getValue(int index)
	{
		// With fewer values than sectors, each sector gets 360/n, which matches getTotal's
		// fallback of 360. For example, n = 4 gives 90/360, a quarter each.
		if(piesValues.size()<getPieNum())
		{
			return 360.0/ getPieNum();
		}
		double value=0.0;
		try
		{
			 // index is 1-based. A null or unparsable value throws, and the sector falls back to
			 // 0, which gives it zero extent.
			 value=Double.parseDouble(piesValues.get(index-1));
		}
		catch(Exception ex)
		{
			System.out.println("figpie error "+ex.getMessage());
		}
		return value;
	}

	/**
	 * Sums the parsable values and skips nulls. A parse failure ends the loop but keeps the
	 * partial sum. A zero total, or fewer values than sectors, is replaced by 360, so divisions
	 * by the total never divide by zero and the equal-slice fallback of getValue fills the circle.
	 */
	private double getTotal()
	{
		double value=0.0;
		try
		{
			String strValue=null;
			Iterator<String> iterV=piesValues.iterator();
			while(iterV.hasNext())
			{
				strValue=iterV.next();
				if(strValue==null)
					continue;
				value+=Double.parseDouble(strValue);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(value==0.0 || piesValues.size()<getPieNum())
			{
				value=360.0;
			}
		}		
		return value;
	}

	@Override
	public void paintMoveHandle(Graphics g)
	{
	}

	@Override
	public void paintReshapeHandle(Graphics g)
	{
	}

	@Override
	public void paintRotateHandle(Graphics g)
	{
	}

	/**
	 * Clears the values, then flattens every field value of every record, in order, so sector i
	 * takes the i-th value overall. For example, 2 records with 2 fields each give 4 values. Null
	 * values are kept: getTotal skips them, and getValue gives them 0.
	 */
	@Override
	public void change(DBlinkage inputModel, DrawPanel drawPanel)
	{
		piesValues.clear();
		List<DBRecordlinkage> dbRL=inputModel.get_DBRecordlinkageList();
		List<DBfieldlinkage> dbFL=null;
		Iterator<DBRecordlinkage> iterR=dbRL.iterator();
		DBRecordlinkage recordLinkage=null;
		Iterator<DBfieldlinkage> iterF=null;
		DBfieldlinkage fieldLinkage=null;
		
		while(iterR.hasNext())
		{
			recordLinkage=iterR.next();
			dbFL=(List<DBfieldlinkage>)recordLinkage.getDbFieldLinkage();
			iterF=dbFL.iterator();
			while(iterF.hasNext())
			{
				fieldLinkage=iterF.next();
				piesValues.add(fieldLinkage.getFieldValue());
			}
		}
	}
	/**
	 * Must be called before paint, toElement or any accessor that delegates to gPie.
	 */
	public void setPieFig(GPie gPie)
	{
		this.gPie=gPie;
	}

	
	public int get_3d_mark()
	{
		return (gPie.get_3d_mark());
	}

	/**
	 * Returns the ColorManager index of the GPie fill color, not the color itself.
	 */
	public int getFillColor()
	{
		return ColorManager.getColorConfigManager().getIndex(gPie.getFillColor());
	}

	public int getFillMode()
	{
		return gPie.getFillMode();
	}

	public ArrayList<Color> getPieColors()
	{
		return(gPie.getPieColors());		
	}

	public int getPieNum()
	{
		return (gPie.getPieNum());		
	}

	public Rectangle getRectangle()
	{
		return gPie.getRectangle();
	}

	public float getThickness()
	{
		return(gPie.getThickness());	
	}

	public boolean isShowMark()
	{
		return(gPie.isShowMark());
	}

	public void set_3d_mark(int value)
	{
		gPie.set_3d_mark(value);		
	}

	/**
	 * Reads rectangle2D, which is null until paint has run once.
	 */
	public double getRectHeight()
	{
		return this.rectangle2D.getHeight();
	}

	public double getRectWidth()
	{
		return this.rectangle2D.getWidth();
	}

	public double getRectX()
	{
		return this.rectangle2D.getX();
	}

	public double getRectY()
	{
		return this.rectangle2D.getY();
	}
	/**
	 * 输出到XML的 <Pie> 元素
	 * 
	 * @param drawPanel 画板
	 * @return XML的 <Pie> 元素
	 */
	public Element toElement(syrilia.picture.interaction.DrawPanel drawPanel)
	{
		Element gElement = super.toElement(drawPanel);
		gElement.setName("Pie");		
		gElement.setAttribute("x", gPie.getRectangle().getX() + "");// 获得矩形左上角坐标
		gElement.setAttribute("y", gPie.getRectangle().getY() + "");
		gElement.setAttribute("w", gPie.getRectangle().getWidth() + "");// 设置矩形宽度
		gElement.setAttribute("h", gPie.getRectangle().getHeight() + "");// 设置矩形高度
		// The same sector count is written under both attribute names.
		gElement.setAttribute("num", gPie.getPieNum() + "");
		gElement.setAttribute("number", gPie.getPieNum() + "");
		//定义颜色
		gElement.setAttribute("p_ShowModeMask", getFillMode() + "");
		gElement.setAttribute("fc", GConvertToString.colorToString(gPie.getFillColor()));
		gElement.setAttribute("show_mark", (isShowMark() ? "1" : "0") + "");//1：显示 0：不显示
		gElement.setAttribute("_3d_mark", get_3d_mark() + "");
		// Thickness is truncated to an integer.
		gElement.setAttribute("thickness", (int) getThickness() + "");

		// 扇区颜色
		int color = 0;
		for (int i = 0; i < gPie.getPieColors().size(); i++)
		{
			// Packs the color as R*65536 + G*256 + B. For example, (255,128,0) gives 16744448.
			// Alpha is dropped.
			color = gPie.getPieColors().get(i).getRed() * 256 * 256
					+ gPie.getPieColors().get(i).getGreen() * 256
					+ gPie.getPieColors().get(i).getBlue();

			gElement.setAttribute("color" + i, color + "");
		}
		// Writes one keyid attribute per GPie key id, numbered from 0.
		for(int i=0;i<gPie.getPieKeyIDs().size();i++)
		{
			gElement.setAttribute("keyid"+i, gPie.getPieKeyIDs().get(i));
		}

		return gElement;
	}
}
