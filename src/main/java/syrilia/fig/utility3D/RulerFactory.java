/*
 * Draws grey ruler segments with tick marks along the X, Y and Z axes of a 3D chart, adding each
 * segment to a caller's TransformGroup. Each public method lays a given number of equal segments
 * end to end from the origin, offset outside the chart box. Each segment goes to a private builder
 * that draws its axis line and ticks through LineFactory. The constructor divides all lengths by
 * the model scale, cancelling the same scale LineFactory applies, so ticks and offsets keep a
 * constant on-screen size.
 */
package syrilia.fig.utility3D;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.TransformGroup;

/**
 * 
 * @see  主体功能：生成给定的标尺线段
 *
 */
public class RulerFactory
{
	/**
	 * Base length of a short tick, before the constructor divides it by the scale.
	 */
	float shortScaleLine = 12f;
	/**
	 * Derived here from the undivided short length; the constructor recomputes it after the
	 * division.
	 */
	float LongScaleLine = shortScaleLine*2;
	final Color colorGray = new Color(120,120,120);
	float midLongScaleLine = shortScaleLine*4f/3f;
	float model = 1;
	
	float OriginCoordinateX;
	float OriginCoordinateY;
	float OriginCoordinateZ;
	
	float additionalForExtraScaleLine = 20;
	float rulerOffSet = 6;
	
	/**
	 * With model 2, short 12 becomes 6, long 12, mid 8, offset 3 and extra gap 10; LineFactory's
	 * scale of 2 turns them back into 12, 24, 16, 6 and 20. A model of 0 makes these float
	 * divisions give Infinity rather than throw.
	 */
	public RulerFactory(float OriginCoordinateX,float OriginCoordinateY,float OriginCoordinateZ,float model)//构造方法
	{
		this.OriginCoordinateX = OriginCoordinateX;
		this.OriginCoordinateY = OriginCoordinateY;
		this.OriginCoordinateZ = OriginCoordinateZ;
		this.model = model;
		//不管设置为多大、多小，标尺值的二倍（不含虚线）在视图中显示大小保持不变、间距不变
		shortScaleLine = shortScaleLine /model;
		LongScaleLine = shortScaleLine*2;
		midLongScaleLine = shortScaleLine*4f/3f;
		//让标尺和容器（x、y、z轴）间的距离在视图中保持不变
		this.rulerOffSet = this.rulerOffSet/model;
		this.additionalForExtraScaleLine = this.additionalForExtraScaleLine/model;
	}
	
	
	/**
	 * Segment k runs from originY + k*spaceY to originY + (k+1)*spaceY. It is drawn two offsets
	 * left of the origin in x and past spaceZ plus the extra gap in z, with ticks pointing along
	 * +z.
	 */
	public void makeExtraScaleLine_Y(TransformGroup tg,float spaceY,int numY,float spaceZ)
	{
		ArrayList list = new ArrayList();
		float startY = OriginCoordinateY;
		float endY = OriginCoordinateY + spaceY;
		for(int i = 0; i < numY; i++)
		{
			tg.addChild(getOneExtraScaleLine(OriginCoordinateX-2f*rulerOffSet, startY, OriginCoordinateZ+spaceZ+additionalForExtraScaleLine, 
					OriginCoordinateX-2f*rulerOffSet, endY, OriginCoordinateZ+spaceZ+additionalForExtraScaleLine,"Y",null,null));
			startY = endY;
			endY = endY + spaceY;
		}
	}
	
	/**
	 * Segments sit past the spaceY argument plus the extra gap in x and one offset below the
	 * origin in y, with ticks pointing along +x.
	 */
	public void makeExtraScaleLine_Z(TransformGroup tg,float spaceZ,int numZ,float spaceY)
	{
		float startZ = OriginCoordinateZ;
		float endZ = OriginCoordinateZ + spaceZ;
		for(int i = 0; i < numZ; i++)
		{
			tg.addChild(getOneExtraScaleLine(OriginCoordinateX+spaceY+additionalForExtraScaleLine, OriginCoordinateY-rulerOffSet, startZ, 
					              OriginCoordinateX+spaceY+additionalForExtraScaleLine, OriginCoordinateY-rulerOffSet, endZ,"Z",null,null));
			startZ = endZ;
			endZ = endZ + spaceZ;		
		}
	}
	
	/**
	 * Segments sit one offset below the origin in y and past spaceZ plus the extra gap in z, with
	 * ticks pointing along +z.
	 */
	public void makeExtraScaleLine_X(TransformGroup tg,float spaceX,int numX,float spaceZ)
	{
		float startX = OriginCoordinateX;
		float endX = OriginCoordinateX+spaceX;
		for(int i = 0; i < numX; i++)
		{
			tg.addChild(getOneExtraScaleLine(startX, OriginCoordinateY-rulerOffSet, OriginCoordinateZ+spaceZ+additionalForExtraScaleLine, 
					                        endX,OriginCoordinateY-rulerOffSet, OriginCoordinateZ+spaceZ+additionalForExtraScaleLine,"X",null,null));
			startX = endX;
			endX = endX+spaceX;
		}
		
	}
	
	/**
	 * Callers pass equal start and end values on the two axes the segment does not run along, so
	 * each tick leaves the axis line by exactly its length in one direction. Any type other than
	 * "X", "Y" or "Z" returns an empty group, and a null type throws.
	 */
	private TransformGroup getOneExtraScaleLine(float startX,float startY,float startZ,float endX ,float endY ,float endZ,String type,Color startColor,Color endColor)
	{
		//type有X,Y,Z三种，表示刻度划在哪一个轴上
		TransformGroup tg = new TransformGroup();
		float space = 0f;
		
		LineFactory lf = new LineFactory(model);
		if(type.equals("Y"))
		{
			// Ten equal steps with long ticks at both ends and a short tick at each of the nine
			// inner points; i 0 is skipped because the long tick already stands there.
			space = (endY-startY)/10f;	//每一等份
			tg.addChild(lf.getLine(startX, startY, startZ, endX, startY, endZ+LongScaleLine, colorGray, 1));//最左的线
			for(int i = 0;i<(10);i++)//先画横线再画左右竖线
			{
				tg.addChild(lf.getLine(startX, startY, startZ, endX, startY+space, endZ, colorGray, 1));
				if(i==0){
				}else tg.addChild(lf.getLine(startX, startY, startZ, startX, startY, endZ+shortScaleLine, colorGray, 1));//两侧的竖线
				startY = startY+space;
			}
			tg.addChild(lf.getLine(startX, startY, startZ, endX, startY, endZ+LongScaleLine, colorGray, 1));//最后线			
		}
		if(type.equals("X"))
		{
			// Four quarters with long ticks at the ends, short ticks at one and three quarters,
			// and a mid-length tick at the half.
			space = (endX-startX)/4f;//每一等份
			tg.addChild(lf.getLine(startX, startY, startZ, startX, startY, endZ+LongScaleLine, colorGray, 1));//最左的线			
			tg.addChild(lf.getLine(startX, startY, startZ, startX+space, startY, endZ, colorGray, 1));//下方横线
			tg.addChild(lf.getLine(startX+space, startY, startZ, startX+space, startY, endZ+shortScaleLine, colorGray, 1));//竖线
			tg.addChild(lf.getLine(startX+space, startY, startZ, startX+space+space, startY, endZ, colorGray, 1));//中间横线
			tg.addChild(lf.getLine(startX+space+space, startY, startZ, startX+space+space, startY, endZ+midLongScaleLine, colorGray, 1));//中间竖线
			tg.addChild(lf.getLine(startX+space+space, startY, startZ, startX+space+space+space, startY, endZ, colorGray, 1));//上方横线		
			tg.addChild(lf.getLine(startX+space+space+space, startY, startZ, startX+space+space+space, startY, endZ+shortScaleLine, colorGray, 1));//竖线
			tg.addChild(lf.getLine(startX+space+space+space, startY, startZ, startX+space+space+space+space, startY, endZ, colorGray, 1));//上方横线			
			tg.addChild(lf.getLine(startX+space+space+space+space, startY, startZ, endX, startY, endZ+LongScaleLine, colorGray, 1));//最右的线
		}
		if(type.equals("Z"))
		{
			// No inner ticks, only long ticks along +x at both ends and the axis line between
			// them.
			space = endZ-startZ;
			tg.addChild(lf.getLine(startX, startY, startZ, startX+LongScaleLine, startY, startZ, colorGray, 1));//最前头的线
			
			tg.addChild(lf.getLine(startX, startY, startZ, endX, startY, startZ+space, colorGray, 1));//下方横线

			tg.addChild(lf.getLine(startX, startY, startZ+space, endX+LongScaleLine, startY, endZ, colorGray, 1));//最尾巴的线

		}
		return tg;
	}
	
	/**
	 * Splits each channel difference into ten integer steps, so the first colour is already one
	 * step from the start and truncation may stop short of the end; from 0 to 255 the step is 25
	 * and the values run 25 to 250.
	 */
	private ArrayList getShadeColor(Color startColor,Color endColor)
	{
		int r = startColor.getRed();
		int b = startColor.getBlue();
		int g = startColor.getGreen();
		
		int endR = endColor.getRed();
		int endB = endColor.getBlue();
		int endG = endColor.getGreen();
		
		int num = 10;//表示标尺颜色渐变是分为多少个阶段
		int spaceR = (endR-r)/num;//每个阶段R之间的差
		int spaceB = (endB-b)/num;
		int spaceG = (endG-g)/num;
		
		ArrayList list = new ArrayList();
		for(int i = 0;i < num;i++)
		{
			list.add(new Color(r+spaceR,g+spaceG,b+spaceB));
			r = r+spaceR;
			b = b+spaceB;
			g = g+spaceG;
		}
		return list;
	}


	
}
