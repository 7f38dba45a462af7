/*
 * Resizes and repositions groups of drawing figures when a bay diagram is copied: selected figures
 * are centred in a template border rectangle and then zoomed about its centre, bus lines are
 * stretched or trimmed to fit their connections, and the figures wired to a bus are moved into
 * line with it. Bounds come from each figure's displayed extent, with connector lines left out
 * and, in the NotPoint variants, connect points too. Figures are moved or zoomed first, then
 * observers get a "move" notification, then adjust is called and zig lines are rerouted, so
 * connection graphics follow their owners. All members are static and keep no state between calls.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Map;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

/**
 * 拷贝间隔图时需要使用到的一些自定义功能函数
 */
public class CopyTool 
{
	/**
	 * 改变传递图元的位置, 主要是针对传递图元放缩调整
	 * @param pt 基准（调整）点
	 * @param figs 图元集合
	 * @param scale 放缩系数
	 * @param width 线的宽度
	 */
	public static void ajustTransformerRemoteFigs(Point pt, 
			ArrayList<Fig>figs, int scale, int width)
	{
		// zoomX and zoomY hold the move offset, which is each figure's centre distance from pt
		// multiplied by scale. Example: a figure spanning x 100..120 has centre 110, so with pt.x
		// 100 and scale 2 it moves 20 along X.
		float zoomX = 0.0f;
		float zoomY = 0.0f;
		
		for(int i=0; i<figs.size(); i++)
		{
		  Fig fig = figs.get(i);
		  zoomX = (fig.getLeftTopX() + (fig.getRightLowX() - fig.getLeftTopX()) / 2 - pt.x)*scale;
		  zoomY = (fig.getLeftTopY() + (fig.getRightLowY() - fig.getLeftTopY()) / 2 - pt.y)*scale;
		  fig.move(zoomX, zoomY);
		  // After the move, the right-low X and Y are both set to width, whatever the figure's
		  // prior size.
		  fig.setRightLowX(width);
		  fig.setRightLowY(width);
		}
	}
	/**
	 * 得到图元边界（不包括从属连接图层图元）
	 * @param figs
	 * @return 图元四至 [leftX, leftY, rightX, rightY]
	 */
	public static float[] getFigsBounds(ArrayList figs)
	{
		// Keeps a running minimum of left/top and maximum of right/bottom over every non-connector
		// figure. An empty list, or one holding only connectors, leaves the starting values
		// Float.MAX_VALUE and Float.MIN_VALUE in the result.
		float[] bounds = new float[4];
		float leftX = Float.MAX_VALUE;
		float leftY = Float.MAX_VALUE;
		float rightX = Float.MIN_VALUE;
		float rightY = Float.MIN_VALUE;
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			// Connector lines are skipped so the box reflects only the figures they join.
			if(fig instanceof Connector)
			{
				continue;
			}
			// The displayed extent comes as four values in left, top, right, bottom order, the
			// same order as the result.
			float[] fourCorner = fig.getBoundsDisplayedActually();
			if(fourCorner[0] < leftX)
			{
				leftX = fourCorner[0];
			}
			if(fourCorner[1] < leftY)
			{
				leftY = fourCorner[1];
			}
			if(fourCorner[2] > rightX )
			{
				rightX = fourCorner[2];
			}
			if(fourCorner[3] > rightY)
			{
				rightY = fourCorner[3];
			}
		}
		bounds[0] = leftX;
		bounds[1] = leftY;
		bounds[2] = rightX;
		bounds[3] = rightY;
		
		return bounds;
	}
	/**
	 * 得到图元边界（不包括从属连接图层图元，也不包括连接点）
	 * @param figs
	 * @return 图元四至 [leftX, leftY, rightX, rightY]
	 */
	public static float[] getFigsBoundsNotPoint(ArrayList figs)
	{
		// Same min/max scan as getFigsBounds, but connect points are excluded as well as
		// connectors, so small port markers at the edge of a group do not widen the box.
		float[] bounds = new float[4];
		float leftX = Float.MAX_VALUE;
		float leftY = Float.MAX_VALUE;
		float rightX = Float.MIN_VALUE;
		float rightY = Float.MIN_VALUE;
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			if((fig instanceof Connector) || (fig instanceof FigConnectPoint))
			{
				continue;
			}
			float[] fourCorner = fig.getBoundsDisplayedActually();
			if(fourCorner[0] < leftX)
			{
				leftX = fourCorner[0];
			}
			if(fourCorner[1] < leftY)
			{
				leftY = fourCorner[1];
			}
			if(fourCorner[2] > rightX )
			{
				rightX = fourCorner[2];
			}
			if(fourCorner[3] > rightY)
			{
				rightY = fourCorner[3];
			}
		}
		bounds[0] = leftX;
		bounds[1] = leftY;
		bounds[2] = rightX;
		bounds[3] = rightY;
		
		return bounds;
	}
	/**
	 * 将图元调整至定义的比例尺内
	 * @param figs
	 * @param rightX
	 * @param rightY
	 * @param centerX
	 * @param centerY
	 */
	public static void ajustFigToScale(ArrayList figs, float rightX,
			float rightY, float centerX, float centerY)
	{
		// 放缩
		float[] bounds = getFigsBounds(figs);
		
		// The span of the group is read before any figure moves, because the zoom factor is
		// derived from it.
		float pisWidth = bounds[2] - bounds[0];
		float pisHeight = bounds[3] - bounds[1];
		
		// 图模板预留边界
		float MAX_WIDTH = rightX * 0.95f;
		// A 5% margin is kept, so the group may fill at most 95% of the given width and height.
		float MAX_HEIGHT = rightY * 0.95f;
		
		float zoomX = MAX_WIDTH / pisWidth;
		float zoomY = MAX_HEIGHT / pisHeight;
		
		float zoomNum = Math.max(zoomX, zoomY);
		// The smaller ratio is used so both axes fit. Example: rightX 1000 and rightY 800 with a
		// group 500 by 200 give zoomX 1.9 and zoomY 3.8, so 1.9 is chosen. A zero span gives an
		// infinite ratio under float division, which min passes over.
		float zoomNum1 = Math.min(zoomX, zoomY);
		// The factor is capped at the configured maximum, so a small group is not enlarged beyond
		// it. If both spans are zero, the infinite ratio is replaced by that cap.
		if(zoomNum1 >= AutoGenIntervalDefines_jk.getMaxPisScale())
		{
			zoomNum1 = AutoGenIntervalDefines_jk.getMaxPisScale();
		}
		
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			// Zig lines zoom between their node points. Every other figure zooms about the given
			// centre with the same factor.
			if(fig instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine)fig;
				zigLine.zoomBetweenPoints(zoomNum1, new FloatPoint(centerX, centerY), 1);
			}
			else
			{
				fig.zoom(zoomNum1, new FloatPoint(centerX, centerY), 1);
			}
			
			// Observers registered on the figure are told it moved, so attached graphics can
			// follow.
			GeometryObservable go = fig.getInformer();
			if (go != null) {
				go.notifyObservers("move");
			}
	
		}
		// 调整连接图层的位置
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			fig.adjust();
		}
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			// 重新计算折线坐标
			if(fig instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine)fig;
				
				// Rerouting recomputes the zig line's path, and adjust then runs again on every
				// figure.
				zigLine.reroute();
			}
			
			fig.adjust();
		}
		// Finally, two-node zig lines that are closer to vertical than horizontal are
		// straightened.
		modifyFigZigLine(figs, zoomNum1);
	}
	/**
	 * 将图元调整至定义的比例尺内
	 * /调整不包括连接点
	 * @param figs
	 * @param rightX
	 * @param rightY
	 * @param centerX
	 * @param centerY
	 */
	public static void ajustFigToScaleNotPoint(ArrayList figs, float rightX,
			float rightY, float centerX, float centerY)
	{
		// 放缩
		float[] bounds = getFigsBoundsNotPoint(figs);
		
		// Same steps as ajustFigToScale, but the span ignores connect points and bus lines are
		// scaled through busZoom instead of the generic zoom.
		float pisWidth = bounds[2] - bounds[0];
		float pisHeight = bounds[3] - bounds[1];
		
		// 图模板预留边界
		float MAX_WIDTH = rightX * 0.95f;
		float MAX_HEIGHT = rightY * 0.95f;
		
		float zoomX = MAX_WIDTH / pisWidth;
		float zoomY = MAX_HEIGHT / pisHeight;
		
		float zoomNum = Math.max(zoomX, zoomY);
		float zoomNum1 = Math.min(zoomX, zoomY);
		if(zoomNum1 >= AutoGenIntervalDefines_jk.getMaxPisScale())
		{
			zoomNum1 = AutoGenIntervalDefines_jk.getMaxPisScale();
		}
		
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			if(fig instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine)fig;
				zigLine.zoomBetweenPoints(zoomNum1, new FloatPoint(centerX, centerY), 1);
			}
			else if(fig instanceof FigBusLine)
			{
				// Bus lines go to busZoom with the same factor on both axes. busZoom changes only
				// their length along the bus direction and then repositions them.
				FigBusLine busLine = (FigBusLine)fig;
	            busZoom(busLine, zoomNum1, zoomNum1, new FloatPoint(centerX, centerY), 1);
			}
			else
			{
				fig.zoom(zoomNum1, new FloatPoint(centerX, centerY), 1);
			}
			
			GeometryObservable go = fig.getInformer();
			if (go != null) {
				go.notifyObservers("move");
			}
	
		}
		// 调整连接图层的位置
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			fig.adjust();
		}
		for(int i=0; i<figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			// 重新计算折线坐标
			if(fig instanceof FigZigLine)
			{
				FigZigLine zigLine = (FigZigLine)fig;
				
				zigLine.reroute();
			}
			
			fig.adjust();
		}
		modifyFigZigLine(figs, zoomNum1);
	}
	/**
	 * 将主接线总线调整至定义的比例尺内
	 * @param busFigs 主接线总线
	 * @param rightX
	 * @param rightY
	 * @param centerX
	 * @param centerY
	 */
	public static void ajustBusLineToScale(ArrayList busFigs, float rightX,
			float rightY, float centerX, float centerY, Map<String, String> dispatchTextMap)
	{
		// 留点空隙
		float maxWidth = rightX - 200f;;
		
		// 调整左右两端不动
		for(int i=0; i<busFigs.size(); i++)
		{
			// Only bus lines are resized. The other figures in busFigs serve solely as the pool
			// searched for dispatch number textboxes.
			Fig fig = (Fig)busFigs.get(i);
			if(fig instanceof FigBusLine)
			{
				FigBusLine busLine = (FigBusLine)fig;
				// A bus whose begin and end X are equal is treated as vertical, and anything else
				// as horizontal.
				if(busLine.getLineBeginX() == busLine.getLineEndX())
				{
					// 竖线(只调整Y方向)
					float maxHeight = rightY - 200f;;
					// The vertical bus is stretched to the given height less 200, centred on
					// centerY. Example: rightY 800 and centerY 400 give maxHeight 600, so the bus
					// runs from 100 to 700.
					float beginY = centerY - maxHeight/2;
					float endY = centerY + maxHeight/2;
					
					busLine.setLineBeginY(beginY);
					busLine.setLineEndY(endY);
					busLine.adjust();

					// 调整派号坐标使之和总线一致
					String busDispatchNo = dispatchTextMap.get(busLine.getId() + "");
					if(busDispatchNo != null)
					{
						FigTextbox dispatchNoText = searchFigTextboxbyDispatchNumber(busFigs, busDispatchNo);
						if(dispatchNoText != null)
						{
							// The label is moved vertically so its Y sits 10 below the bus end.
							float yNum = busLine.getLineEndY() + 10 - dispatchNoText.getY();
							dispatchNoText.move(0, yNum);
							dispatchNoText.adjust();
						}
					}
					
					GeometryObservable go = busLine.getInformer();
					if (go != null) 
					{
						go.notifyObservers("move");
					}
					// 调整与母线连接的图元位置
					ArrayList<FigConnectPoint> points = busLine.getValidConnectPoints();
					for(FigConnectPoint cp : points)
					{
						if(cp == null)
						{
							continue;
						}
						// The connect line is cast to Connector. The far end is the owner that is
						// not this bus, found by comparing the source owner with the bus by
						// reference.
						Connector lineLink = (Connector)cp.getConnectLine();
						Fig destOwnerFig = null;
						if(busLine == lineLink.getSrcOwner())
						{
							destOwnerFig = lineLink.getDstOwner();
						}
						else
						{
							destOwnerFig = lineLink.getSrcOwner();
						}
						// 移动到和Bus同一高度
						float xNum = 0;
						// Only the vertical offset is non-zero here, and the same offset is
						// applied to the far figure's dispatch label so it moves with the figure.
						float yNum = cp.getY() - destOwnerFig.getCenterY();
						destOwnerFig.move(xNum, yNum);
						destOwnerFig.adjust();
						
						// 调整派号坐标使之和母线一致
						String disNo = dispatchTextMap.get(destOwnerFig.getId() + "");
						if(disNo != null)
						{
							FigTextbox dispatchNoText = searchFigTextboxbyDispatchNumber(busFigs, disNo);
							if(dispatchNoText != null)
							{
								dispatchNoText.move(xNum, yNum);
								dispatchNoText.adjust();
							}
						}
					}
				}
				else
				{
					// 横线
					float beginX = centerX - maxWidth/2;
					// The horizontal bus spans the given width less 200, centred on centerX.
					// Example: rightX 1200 and centerX 600 give begin 100 and end 1100.
					float endX = centerX + maxWidth/2;
					
					busLine.setLineBeginX(beginX);
					busLine.setLineEndX(endX);
					busLine.adjust();

					// 调整派号坐标使之和总线一致
					String busDispatchNo = dispatchTextMap.get(busLine.getId() + "");
					if(busDispatchNo != null)
					{
						FigTextbox dispatchNoText = searchFigTextboxbyDispatchNumber(busFigs, busDispatchNo);
						if(dispatchNoText != null)
						{
							// The label is moved horizontally so its X sits 10 past the bus end.
							float xNum = busLine.getLineEndX() + 10 - dispatchNoText.getX();
							dispatchNoText.move(xNum, 0);
							dispatchNoText.adjust();
						}
					}
					
					GeometryObservable go = busLine.getInformer();
					if (go != null) 
					{
						go.notifyObservers("move");
					}
					// 调整与母线连接的图元位置
					ArrayList<FigConnectPoint> points = busLine.getValidConnectPoints();
					for(FigConnectPoint cp : points)
					{
						if(cp == null)
						{
							continue;
						}
						Connector lineLink = (Connector)cp.getConnectLine();
						Fig destOwnerFig = null;
						if(busLine == lineLink.getSrcOwner())
						{
							destOwnerFig = lineLink.getDstOwner();
						}
						else
						{
							destOwnerFig = lineLink.getSrcOwner();
						}
						// 移动到和连接点同一X坐标
						float xNum = cp.getX() - destOwnerFig.getCenterX();
						float yNum = 0;
						destOwnerFig.move(xNum, yNum);
						destOwnerFig.adjust();
						
						// 调整派号坐标使之和母线一致
						String disNo = dispatchTextMap.get(destOwnerFig.getId() + "");
						if(disNo != null)
						{
							FigTextbox dispatchNoText = searchFigTextboxbyDispatchNumber(busFigs, disNo);
							if(dispatchNoText != null)
							{
								dispatchNoText.move(xNum, yNum);
								dispatchNoText.adjust();
							}
						}
					}
				}
			}
		}
	}
	/**
	 * 将图元集合调整至定义的边框内
	 * @param allFigs
	 * @param rightX
	 * @param rightY
	 */
	public static void ajustFigsToBorder(ArrayList allFigs, float rightX, float rightY)
	{

		// The group centre is the middle of its bounds, with connectors excluded.
		float[] bounds = getFigsBounds(allFigs);
		float leftX = bounds[0];
		float leftY = bounds[1];
		float rightX1 = bounds[2];
		float rightY1 = bounds[3];
		
		// 求出图元集合的中心点
		float centerX = (leftX + rightX1) / 2;
		float centerY = (leftY + rightY1) / 2;
		// 中心点距离边框的距离
		float distX = centerX - rightX;
		// dist is the offset from the target point (rightX, rightY) to the group centre, and every
		// figure, connectors included, is moved by its negative. Example: centre (300, 200) and
		// target (500, 400) give dist (-200, -200), so each figure moves by (200, 200).
		float distY = centerY - rightY;
		
		// 移动图元，使之位于边框中心
		for(int i=0; i<allFigs.size(); i++)
		{
			Fig fig = (Fig)allFigs.get(i);
			fig.move(-distX, -distY);
		}
		
	}
	/**
	 * 将图元集合调整至定义的边框内/调整不包括连接点/
	 * @param allFigs
	 * @param rightX
	 * @param rightY
	 */
	public static void ajustFigsToBorderNotPoint(ArrayList allFigs, float rightX, float rightY)
	{

		// Same centring as ajustFigsToBorder, but the centre comes from bounds that leave out
		// connect points. All figures are still moved.
		float[] bounds = getFigsBoundsNotPoint(allFigs);
		float leftX = bounds[0];
		float leftY = bounds[1];
		float rightX1 = bounds[2];
		float rightY1 = bounds[3];
		
		// 求出图元集合的中心点（不包括连接点）
		float centerX = (leftX + rightX1) / 2;
		float centerY = (leftY + rightY1) / 2;
		// 中心点距离边框的距离
		float distX = centerX - rightX;
		float distY = centerY - rightY;
		
		// 移动图元，使之位于边框中心
		for(int i=0; i<allFigs.size(); i++)
		{
			Fig fig = (Fig)allFigs.get(i);
			fig.move(-distX, -distY);
		}
		
	}
    /**
     * 母线长度调整-->按第一个连接端点位置来定长度,再加Margin--间距
     * @param allFigs
     * @param endMarginOffset 
     */
    public static void limitBusLineLength(ArrayList allFigs, int endMarginOffset) 
    {
    	// Only the first valid connect point decides the new length, and other connections on the
    	// bus are ignored.
    	int busNum = 0;
        for (int i = 0; i < allFigs.size(); i++) 
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig instanceof FigBusLine) 
            {
            	busNum++;
                FigBusLine l = (FigBusLine) fig;
                if(l.getLineWidth() > 3)
                {
                	System.err.println("bus");
                }
                // The bus is vertical when begin and end X coincide, the same test as in
                // ajustBusLineToScale.
                if (l.getLineBeginX() == l.getLineEndX()) // 竖线
                {
                	ArrayList cpts = l.getValidConnectPoints();
                    if(cpts.size() > 0)
                    {
                    	// 只考虑一个的情况
                    	FigConnectPoint port = (FigConnectPoint)cpts.get(0);
                        // The connector at that point is followed to its port on the other side.
                        // If the connector's destination port is this point, the source port is
                        // the linked one; otherwise the destination port is.
                        Connector lineLink = (Connector)port.getConnectLine();
                        Fig destOwnerFig = null;
                        if(l == lineLink.getSrcOwner())
                        {
                        	destOwnerFig = lineLink.getDstOwner();
                        }
                        else
                        {
                        	destOwnerFig = lineLink.getSrcOwner();
                        }
                        
                        FigConnectPoint linkedPort = null;
                        if(lineLink.getDstPort() == port)
                        {
                        	linkedPort = lineLink.getSrcPort();
                        }
                        else
                        {
                        	linkedPort = lineLink.getDstPort();
                        }
                        // 放缩至点上去
                        l.setLineBeginY((linkedPort.getCenterY() - endMarginOffset));
                        l.setLineEndY((linkedPort.getCenterY() + endMarginOffset));
                    }
                    else // 没有连接被调整至中心点
                    {
                    	// With no connection only the end is moved, to the bus centre, so the bus
                    	// keeps its begin point and half its length.
                    	l.setLineEndY(l.getCenterY());
                    }
                } 
                else // 横线 
                {
                    ArrayList cpts = l.getValidConnectPoints();
                    if(cpts.size() > 0)
                    {
                    	// 只考虑一个的情况
                    	FigConnectPoint port = (FigConnectPoint)cpts.get(0);
                        Connector lineLink = (Connector)port.getConnectLine();
                        Fig destOwnerFig = null;
                        if(l == lineLink.getSrcOwner())
                        {
                        	destOwnerFig = lineLink.getDstOwner();
                        }
                        else
                        {
                        	destOwnerFig = lineLink.getSrcOwner();
                        }
                        
                        FigConnectPoint linkedPort = null;
                        if(lineLink.getDstPort() == port)
                        {
                        	linkedPort = lineLink.getSrcPort();
                        }
                        else
                        {
                        	linkedPort = lineLink.getDstPort();
                        }
                        // 放缩至点上去
                        l.setLineBeginX((linkedPort.getCenterX() - endMarginOffset));
                        l.setLineEndX((linkedPort.getCenterX() + endMarginOffset));
                    }
                    else // 没有连接被调整至中心点
                    {
                    	// A horizontal bus with no connection is halved the same way along X.
                    	l.setLineEndX(l.getCenterX());
                    }
                }
                // After resizing, every non-null connect point on the bus gets a relative position
                // recomputed by PortAlgorithm.adjustPort from its current centre and owner, so
                // ports stay anchored to the changed line.
                l.adjust();
                
                ArrayList<FigConnectPoint> ps = l.getConnectPointsArrayList();
                for (FigConnectPoint p : ps) 
                {
                    if (p != null) 
                    {
                        p.setRelativePoint(PortAlgorithm.adjustPort(new FloatPoint(p.getCenterX(), p.getCenterY()), p.getOwner()));
                    }
                }
                
            }
        }
    }
    /**
     * 针对只有两个节点的连接线, 若更接近竖直则将终点X对齐起点X(快速去掉小折线)
     */
    public static void modifyFigZigLine(ArrayList allFigs, float factor) 
    {
       float nearPix = 3 * factor;
       
       for (int i = 0; i < allFigs.size(); i++) 
       {
           if (allFigs.get(i) instanceof FigZigLine) 
           {
               FigZigLine l = (FigZigLine) allFigs.get(i);
               ArrayList<FloatPoint> poses = l.getNodePoints();
               // Only lines with exactly two node points are changed.
               if (poses.size() == 2) 
               {
                   FloatPoint begin = l.getBeginPoint(); // 折线起点
                   FloatPoint end = l.getEndPoint(); // 折线终点
 
                   // 近似对齐
                   if (Math.abs(begin.getX() - end.getX()) < Math.abs(begin.getY() - end.getY())) 
                   {
                       // When the horizontal gap is smaller than the vertical one, the end point
                       // takes the begin X, which makes the line vertical. Example: begin (100, 0)
                       // and end (103, 50) give 3 < 50, so end becomes (100, 50). Equal gaps leave
                       // the line as it is.
                       end.setX(begin.getX());
                   }
               }
               if (poses.size() > 2) 
               {
                   FloatPoint begin = l.getBeginPoint();
                   FloatPoint end = l.getEndPoint();
               }
           }
       }
    }
    /**
     * 调整选中图元的位置和大小，位于间隔图中间
     * @param panel
     */
    public static void adjustSelectedFigs(DrawPanel panel)
    {
        // 画布可用的信息
        FigRectangle borderRect = null;
        float rightX = 0;
        float rightY = 0;
        float centerX = 0;
        float centerY = 0;
        
    	// 当前选中的对象
    	ArrayList selectedFigs = panel.getManager().getSelectedFigs();
    	// Nothing is done when there is no selection.
    	if(selectedFigs.size() == 0)
    	{
    		return;
    	}
    	// 全部对象
    	ArrayList allFigs = panel.getManager().getAllFigs();
    	// The template border is the figure whose relationship hash maps 间隔图模板属性 to 间隔图边界. It is
    	// cast to FigRectangle, and if several figures match, the last one in the list is used.
    	for(int i=0; i<allFigs.size(); i++)
    	{
    		Fig fig = (Fig)allFigs.get(i);
    		if(fig.getFigsRelationship() == null)
    		{
    			continue;
    		}
    		Object figType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
    		if(figType != null)
    		{
    			if(figType.toString().equals("间隔图边界"))
    			{
    				borderRect = (FigRectangle)fig;
    			}
    		}
    	}
    	// 如果没有找到间隔图模板，直接返回
    	if(borderRect == null)
    	{
    		return ;
    	}
    	// 1. 调整选中图元到间隔图中心
    	// 2. 调整选中图元大小为合适比例

		rightX = (borderRect.getRightLowX() - borderRect.getLeftTopX());
		// rightX and rightY hold the border's width and height here, not coordinates. The centre
		// is the border's top-left plus half of each.
		rightY = (borderRect.getRightLowY() - borderRect.getLeftTopY());
    	// 中心点位置x,y
		centerX = borderRect.getLeftTopX() + rightX/2;
		// Centring comes before scaling. Because the zoom is about the border centre, a group
		// already centred there stays centred while it grows or shrinks.
		centerY = borderRect.getLeftTopY() + rightY/2;
		
    	// 调整至边界
    	ajustFigsToBorder(selectedFigs, centerX, centerY);
    	// 调整到边界内
		ajustFigToScale(selectedFigs, rightX, 
    			rightY, centerX, centerY);
		
    }
    /**
     * 调整选中图元的位置和大小，位于间隔图中间
     * /调整不包括连接点
     * @param panel
     */
    public static void adjustSelectedFigsNotPoint(DrawPanel panel)
    {
        // 画布可用的信息
        FigRectangle borderRect = null;
        float rightX = 0;
        float rightY = 0;
        float centerX = 0;
        float centerY = 0;
        
    	// 当前选中的对象
    	ArrayList selectedFigs = panel.getManager().getSelectedFigs();
    	if(selectedFigs.size() == 0)
    	{
    		return;
    	}
    	// 全部对象
    	ArrayList allFigs = panel.getManager().getAllFigs();
    	// Same template lookup as adjustSelectedFigs, with the last matching figure taken as the
    	// border.
    	for(int i=0; i<allFigs.size(); i++)
    	{
    		Fig fig = (Fig)allFigs.get(i);
    		if(fig.getFigsRelationship() == null)
    		{
    			continue;
    		}
    		Object figType = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
    		if(figType != null)
    		{
    			if(figType.toString().equals("间隔图边界"))
    			{
    				borderRect = (FigRectangle)fig;
    			}
    		}
    	}
    	// 如果没有找到间隔图模板，直接返回
    	if(borderRect == null)
    	{
    		return ;
    	}
    	// 1. 调整选中图元到间隔图中心
    	// 2. 调整选中图元大小为合适比例

		rightX = (borderRect.getRightLowX() - borderRect.getLeftTopX());
		rightY = (borderRect.getRightLowY() - borderRect.getLeftTopY());
    	// 中心点位置x,y
		centerX = borderRect.getLeftTopX() + rightX/2;
		// The selection is centred and scaled by the NotPoint helpers, so connect points neither
		// shift the centre nor limit the zoom factor.
		centerY = borderRect.getLeftTopY() + rightY/2;
		
    	// 调整至边界
    	ajustFigsToBorderNotPoint(selectedFigs, centerX, centerY);
    	// 调整到边界内
		ajustFigToScaleNotPoint(selectedFigs, rightX, 
    			rightY, centerX, centerY);
		
    }
    /**
     * 母线长度调整(设置最大最小值)-->按连接端点位置来定长度,最向外的两个端点,再加Margin--间距
     * @param allFigs
     * @param endMarginOffset 
     */
    public static void limitBusLineLengthWithDis(ArrayList allFigs, int endMarginOffset) 
    {
    	int busNum = 0;
        for (int i = 0; i < allFigs.size(); i++) 
        {
            Fig fig = (Fig)allFigs.get(i);
            if (fig instanceof FigBusLine) 
            {
            	busNum++;
                FigBusLine l = (FigBusLine) fig;
                if(l.getLineWidth() > 3)
                {
                	System.err.println("bus");
                }
                if (l.getLineBeginX() == l.getLineEndX()) // 竖线
                {
                	ArrayList cpts = l.getValidConnectPoints();
                    if(cpts.size() > 0)
                    {
                        // Unlike limitBusLineLength, every valid connect point counts here. The
                        // bus spans from the lowest to the highest linked-port centre Y, widened
                        // by endMarginOffset at each end. Example: linked ports at Y 100, 250 and
                        // 180 with offset 30 give a bus from 70 to 280.
                        float minEndCY = Float.MAX_VALUE; 
                        float maxEndCY = Float.MIN_VALUE; 
                        for(int j=0; j<cpts.size(); j++)
                        {
                        	FigConnectPoint port = (FigConnectPoint)cpts.get(j);
                            Connector lineLink = (Connector)port.getConnectLine();
                            Fig destOwnerFig = null;
                            if(l == lineLink.getSrcOwner())
                            {
                            	destOwnerFig = lineLink.getDstOwner();
                            }
                            else
                            {
                            	destOwnerFig = lineLink.getSrcOwner();
                            }
                            
                            FigConnectPoint linkedPort = null;
                            // The linked port is the connector's end that is not this connect
                            // point.
                            if(lineLink.getDstPort() == port)
                            {
                            	linkedPort = lineLink.getSrcPort();
                            }
                            else
                            {
                            	linkedPort = lineLink.getDstPort();
                            }
                            if(linkedPort.getCenterY() > maxEndCY)
                            {
                            	maxEndCY = linkedPort.getCenterY();
                            }
                            if(linkedPort.getCenterY() < minEndCY)
                            {
                            	minEndCY = linkedPort.getCenterY();
                            }
                        }
                        // 放缩至点上去
                        l.setLineBeginY((minEndCY - endMarginOffset));
                        l.setLineEndY((maxEndCY + endMarginOffset));
                    }
                    else // 没有连接被调整至中心点
                    {
                    	l.setLineEndY(l.getCenterY());
                    }
                } 
                else // 横线 
                {
                    ArrayList cpts = l.getValidConnectPoints();
                    if(cpts.size() > 0)
                    {
                    	// The extent is found the same way along X for a horizontal bus.
                    	float minEndCX = Float.MAX_VALUE; 
                        float maxEndCX = Float.MIN_VALUE; 
                        for(int j=0; j<cpts.size(); j++)
                        {
                        	FigConnectPoint port = (FigConnectPoint)cpts.get(j);
                            Connector lineLink = (Connector)port.getConnectLine();
                            Fig destOwnerFig = null;
                            if(l == lineLink.getSrcOwner())
                            {
                            	destOwnerFig = lineLink.getDstOwner();
                            }
                            else
                            {
                            	destOwnerFig = lineLink.getSrcOwner();
                            }
                            
                            FigConnectPoint linkedPort = null;
                            if(lineLink.getDstPort() == port)
                            {
                            	linkedPort = lineLink.getSrcPort();
                            }
                            else
                            {
                            	linkedPort = lineLink.getDstPort();
                            }
                            if(linkedPort.getCenterX() > maxEndCX)
                            {
                            	maxEndCX = linkedPort.getCenterX();
                            }
                            if(linkedPort.getCenterX() < minEndCX)
                            {
                            	minEndCX = linkedPort.getCenterX();
                            }
                        }
                        // 放缩至点上去
                        l.setLineBeginX((minEndCX - endMarginOffset));
                        l.setLineEndX((maxEndCX + endMarginOffset));
                    }
                    else // 没有连接被调整至中心点
                    {
                    	// Without connections the end is moved to the centre, as in
                    	// limitBusLineLength.
                    	l.setLineEndX(l.getCenterX());
                    }
                }
                // Ports are re-anchored after resizing, as in limitBusLineLength.
                l.adjust();
                
                ArrayList<FigConnectPoint> ps = l.getConnectPointsArrayList();
                for (FigConnectPoint p : ps) 
                {
                    if (p != null) 
                    {
                        p.setRelativePoint(PortAlgorithm.adjustPort(new FloatPoint(p.getCenterX(), p.getCenterY()), p.getOwner()));
                    }
                }
                
            }
        }
    }
    	
   /**
    * 将与bus连线的斜线全部调整与其平行（要与bus的边界进行不同的操作，再重新调整连线）
    * @param allFigs所有图元
    * @param borderRect图模板
    */
   public static void ajustAllFigLineParallel(ArrayList allFigs, FigRectangle borderRect)
   {
	   // 一格点调整的空间范围
       float rightX = 0;
       // rightX and rightY hold the lower and upper limits of the allowed range along the bus
       // direction, taken from the border rectangle, and are reset for each bus.
       float rightY = 0;
       // bus的类型
       int busType = -1;
	   
       for (int i = 0; i < allFigs.size(); i++) 
       {
           Fig fig = (Fig)allFigs.get(i);
           if (fig instanceof FigBusLine) 
           {
               FigBusLine l = (FigBusLine) fig;
               if (l.getLineBeginX() == l.getLineEndX()) // 竖线
               {
            	   // For a vertical bus the range is the border's top to bottom Y, and the Y
            	   // values of line ends are compared; busType 0 marks this case.
            	   busType = 0;
            	   rightX = borderRect.getLeftTopY();
            	   rightY = borderRect.getRightLowY();
               } 
               else // 横线 
               {
            	   // For a horizontal bus the range is the border's left to right X, and the X
            	   // values are compared; busType 1 marks this case.
            	   busType = 1;
            	   rightX = borderRect.getLeftTopX();
            	   rightY = borderRect.getRightLowX();
               }

               // 找到与次bus连接的所有斜线，将之调整至bus上的端点与bus平行
               ArrayList<FigConnectPoint> ps = l.getConnectPointsArrayList();
               // Only zig lines attached at the bus's non-null connect points are touched.
               for (FigConnectPoint p : ps) 
               {
                   if (p != null) 
                   {
                	   Fig linkFig = p.getConnectLine();
                	   if(linkFig instanceof FigZigLine)
                	   {
                		   FigZigLine linkedOfLine = (FigZigLine) linkFig;
                           if(busType == 1)
                           {
                        	   // 一个在，一个不在此格点范围内的情况，不在的点向在的点调整
                        	   FloatPoint begin = linkedOfLine.getBeginPoint();
                        	   FloatPoint end = linkedOfLine.getEndPoint();
                        	   // If only the begin X lies strictly inside the range, the end takes
                        	   // the begin X. If only the end lies inside, the begin takes the end
                        	   // X, and when both or neither lie inside, the begin also takes the
                        	   // end X. The line's centre X is set to the shared value, making the
                        	   // line vertical.
                        	   if(coordInSacle(begin.getX(), rightX, rightY) && !coordInSacle(end.getX(), rightX, rightY))
                        	   {
                        		   end.setX(begin.getX());
                        		   linkedOfLine.setCenterX(begin.getX());
                        	   }
                        	   else if(coordInSacle(end.getX(), rightX, rightY) && !coordInSacle(begin.getX(), rightX, rightY))
                        	   {
                        		   begin.setX(end.getX());
                        		   linkedOfLine.setCenterX(end.getX());
                        	   }
                        	   else
                        	   {
                        		   begin.setX(end.getX());
                        		   linkedOfLine.setCenterX(end.getX());
                        	   }
                        	   // The line's X extent is printed to standard output before and
                        	   // after adjust.
                        	   System.out.println("调整前：" + linkFig.getLeftTopX() + "," + linkFig.getRightLowX());
                        	   linkedOfLine.adjust();
                        	   System.out.println("调整后：" + linkFig.getLeftTopX() + "," + linkFig.getRightLowX());
                           }
                           else
                           {
                        	   FloatPoint begin = linkedOfLine.getBeginPoint();
                    		   FloatPoint end = linkedOfLine.getEndPoint();
                    		   // The same rule with Y values makes the line horizontal for a
                    		   // vertical bus. In this branch adjust is called only when both or
                    		   // neither end lie inside the range.
                    		   if(coordInSacle(begin.getY(), rightX, rightY) && !coordInSacle(end.getY(), rightX, rightY))
                        	   {
                    			   end.setY(begin.getY());
                        		   linkedOfLine.setCenterY(begin.getY());
                        	   }
                        	   else if(coordInSacle(end.getY(), rightX, rightY) && !coordInSacle(begin.getY(), rightX, rightY))
                               {
                            	   begin.setY(end.getY());
                            	   linkedOfLine.setCenterY(end.getY());
                               }
                               else
                               {
                            	   begin.setY(end.getY());
                            	   linkedOfLine.setCenterY(begin.getY());
                            	   linkedOfLine.adjust();
                               }
                           }
                	   }
                	   
                   }
               }

           }
       }
   }
   /**
    * 坐标是否在指定范围内
    * @param coord
    * @param min
    * @param max
    * @return
    */
   public static boolean coordInSacle(float coord, float min, float max)
   {
	   // Both limits are excluded, so a coordinate equal to min or max counts as outside. Example:
	   // coord 100 with min 100 and max 500 returns false.
	   if(coord > min && coord < max)
	   {
		   return true;
	   }
	   return false;
   }
   /**
    * 查找定义的派号
    * @param myList
    * @param numText
    * @return
    */
    public static FigTextbox searchFigTextboxbyDispatchNumber(final ArrayList myList,
        String numText)
    {
        // A linear scan returns the first textbox whose text equals numText exactly, or null if
        // none does. Non-textbox figures are skipped, and numText must not be null because equals
        // is called on it.
        for (int i = 0; i < myList.size(); i++)
        {
            Fig f = (Fig) myList.get(i);
            if (f instanceof FigTextbox)
            {
                FigTextbox textF = (FigTextbox) f;
                String TextString = textF.getTextString();
                if (numText.equals(TextString))
                {
                    return textF;
                }
            }
        }
        return null;
    }
    
    /**
	 * 竖线特殊多个点的放缩
	 * 
	 * @param line
	 * @param scaleX
	 * @param scaleY
	 * @param basePoint
	 * @param style
	 */
	public static void busZoom(FigBusLine line, float scaleX, float scaleY, FloatPoint basePoint, int style) {
		// 当放缩比例过小或过大时，不放缩
		if (Math.abs(line.getZoomScaleX() * scaleX) < 1e-06 || Math.abs(line.getZoomScaleX() * scaleX) > 1E06F ||

		Math.abs(line.getZoomScaleY() * scaleY) < 1e-06 || Math.abs(line.getZoomScaleY() * scaleY) > 1E06F) {
			// The zoom is refused when the line's accumulated scale times the new factor would
			// have a magnitude below 1e-6 or above 1e6 on either axis.
			return;
		}

		// 计算放缩需要移动距离
		if (line.getLineBeginX() == line.getLineEndX()) // x轴方向竖线不放缩

		{
			// For a vertical bus only the length along Y changes. The new height is the old height
			// times scaleY, kept centred on the current centre, and both line ends and bounds are
			// set. Example: bounds 100..300 with scaleY 1.5 give length 300, so 50..350 around
			// centre 200.
			float width = (line.getRightLowY() - line.getLeftTopY()) * scaleY;
			line.setLineBeginY(line.getCenterY() - width / 2);
			line.setLineEndY(line.getCenterY() + width / 2);
			line.setLeftTopY(line.getCenterY() - width / 2);
			line.setRightLowY(line.getCenterY() + width / 2);
			line.adjust();
			// The vertical branch multiplies the stored X zoom scale by scaleX, while the
			// horizontal branch multiplies the stored Y scale by scaleY.
			line.setZoomScaleX(line.getZoomScaleX() * scaleX);
		} else // 横线

		{
			// For a horizontal bus the length along X is scaled by scaleX about the current centre
			// in the same way.
			float width = (line.getRightLowX() - line.getLeftTopX()) * scaleX;
			line.setLineBeginX(line.getCenterX() - width / 2);
			line.setLineEndX(line.getCenterX() + width / 2);
			line.setLeftTopX(line.getCenterX() - width / 2);
			line.setRightLowX(line.getCenterX() + width / 2);
			line.adjust();
			line.setZoomScaleY(line.getZoomScaleY() * scaleY);
		}

		// The current centre is copied into centerPoint and passed to Algorithm.getZoomPoint with
		// basePoint and the reciprocal factors. The line is then moved by the difference between
		// that point and its centre.
		line.centerPoint.setPoint(line.getCenterX(), line.getCenterY());
		Algorithm.getZoomPoint(basePoint, line.centerPoint, 1 / scaleX, 1 / scaleY);
		line.move(line.centerPoint.getX() - line.getCenterX(), line.centerPoint.getY() - line.getCenterY());

		FigConnectPoint connectPoint = null;
		// Each non-null connect point on the bus is zoomed about basePoint with the same factors,
		// so the ports follow the line.
		for (int i = 0; i < line.getConnectPointsArrayList().size(); i++) {
			connectPoint = line.getConnectPointsArrayList().get(i);

			if (connectPoint != null) {
				connectPoint.zoom(scaleX, scaleY, basePoint);

			}
		}
	}
}
