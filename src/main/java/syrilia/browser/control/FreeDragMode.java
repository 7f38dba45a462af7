/*
 * Browse mode that pans the drawing while the left button is dragged. A left press records the
 * anchor point unless a key set or a drag point is active, in which case the events go to those
 * managers instead. Each drag then shifts the viewport by the offset from the anchor, clamped to
 * the scaled layer size. A release hands off to the active manager and restores the default
 * cursor, while mouse moves feed the key set manager and the magnifier.
 */
package syrilia.browser.control;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;

import support.version.VersionConfigure;

public class FreeDragMode extends Mode 
{

	FloatPoint tempPoint=new FloatPoint();
	FloatPoint anchorPoint=new FloatPoint();
	FloatPoint rectLeftTopPoint=new FloatPoint();
	Point scrollTo=new Point();
	JViewport vp;
	
	private final Color XORColor = Color.white;
	private final Color XORbackgroudColor = Color.black;
	
	//是否在浏览模式下能进行滚轮的放大/缩小图形
	//=:1 启用；=0 不启用；=-1未知，默认为-1
	private static int mouseWheelMoveZoom = -1;
	
	
	static{
		try
		{
			mouseWheelMoveZoom=Integer.parseInt(VersionConfigure.getInstance().getVersionInfo("App_Browser_mouseWheelMovePolicy").getValue().toString());
			
		}
		catch (Exception e)
		{
			mouseWheelMoveZoom=0;
			e.printStackTrace();
		}
	}
	
	public FreeDragMode(DrawPanel p) 
	{
		super(p);
		p.setCursor(ResourceStorage.cursorClick);
		vp=p.getBrowser().getDrawScrollPane().getViewport();
	}
	

	public void mousePressed(MouseEvent e) 
	{
		drawPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
	   
		if(SwingUtilities.isLeftMouseButton(e))
		{	
       	//当鼠标选择了按键键值后，就直接转发给按键操作类进行处理
           if(drawPanel.getManager().getKeySetManager().getKeySetProperty()==null)
           { 
         	  //未选按键
        	  if(drawPanel.getManager().getPointDragManager().getKeyValue()==null)
           	  { 
        		//未选拖动点
           		//设置鼠标起始点
                anchorPoint.setX(e.getX());
                anchorPoint.setY(e.getY());
           }
           }
           else
           {
         	  drawPanel.getManager().getKeySetManager().mousePressed(e);
           }         	           
        }
		
	    // A press with Ctrl held, on any button, also records the point for the drag manager,
	    // independent of the branch above.
	    if (((e.getModifiers()&InputEvent.CTRL_MASK)!=0))
	    {
	      //对准备拖动的点进行记录
	      drawPanel.getManager().getDragManager().getDragPrepared(e);
	    }
	}
	
	
	
	
	public void paint(Graphics g)
	{
	    // The settings go to a copy made by create(), which is disposed at once, so the caller's
	    // Graphics keeps its own mode and color.
	    Graphics2D g2=(Graphics2D)g.create();
	    g2.setBackground(XORbackgroudColor);
	    g2.setColor(XORbackgroudColor);
	    g2.setXORMode(XORColor);
	    g2.setStroke(new BasicStroke(2f));
	    g2.dispose();
	}
	
	public void quit()
	{
		
	}
	
	public void mouseDragged(MouseEvent e)
	{
	 //对于移动线路图的n个点的处理
	 if(drawPanel.getManager().getKeySetManager().getKeySetProperty()!=null)
      {
       drawPanel.getManager().getKeySetManager().mouseDragged(e);
       }
      //对于拖动：
      else
      {
       //1 非拖动点
       if(drawPanel.getManager().getPointDragManager().getKeyValue()==null && SwingUtilities.isLeftMouseButton(e))
       {
         drawPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
         tempPoint.setX(e.getX());
         tempPoint.setY(e.getY());
         move(e);
        }
      }
	}
	public void mouseMoved(MouseEvent e) 
	{
		   drawPanel.getManager().getKeySetManager().mouseMoved(e);
	           BrowserMagnifierPanel magnifierPanel = drawPanel.getBrowser().getBrowserMagnifierPanel();
	     	   if (magnifierPanel != null) {
	        	  //按下alt键时不进行放大镜处理
	        	   if (e.isAltDown())
	        		   return;
	        	   magnifierPanel.magnifierMouseMoved(e);
	            }
	}
	
	/**
	 * The shift is measured from the press anchor: with the anchor at (100,100), the mouse at
	 * (130,90) and the view at (200,200), the target becomes (170,210).
	 */
	private void move(MouseEvent e){
//向量的和 s1+s2=s;   1：是原来在对画框中的位置;2:是现在的滚动条的某个位置.1-2==s2   
//从而能知道,显示区域的框框从哪移到了哪。
		 Point tempPosition=vp.getViewPosition();
		 float screenScale=drawPanel.getBrowser().getApplicationProperty().getScreenScale();
		 tempPoint.setX(e.getX());
	     tempPoint.setY(e.getY());
		 FloatPoint point = new FloatPoint(tempPoint.getX()-anchorPoint.getX(),
 										   tempPoint.getY()-anchorPoint.getY());
		  

		 scrollTo.x=tempPosition.x-(int)point.getX();
		 scrollTo.y=tempPosition.y-(int)point.getY();
		 
		 //限制滚动位置不超出图形范围
		 int maxX=(int)(drawPanel.getManager().getLayManager().getCurrentLayWidth()*screenScale*drawPanel.getBrowser().getApplicationProperty().getWidthScale() - vp.getWidth());
		 int maxY=(int)(drawPanel.getManager().getLayManager().getCurrentLayHeight()*screenScale*drawPanel.getBrowser().getApplicationProperty().getHighScale() - vp.getHeight());
		 if(scrollTo.x>maxX)
			 scrollTo.x=maxX;
		 if(scrollTo.y>maxY)
			 scrollTo.y=maxY;
		 if(scrollTo.x<0)
			 scrollTo.x=0;
		 if(scrollTo.y<0)
			 scrollTo.y=0;
		 
 		 vp.setViewPosition(scrollTo);
 		 drawPanel.repaint();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		drawPanel.getManager().getKeySetManager().mouseClicked(e);
	}
	public void mouseReleased(MouseEvent e) 
	{
	 // A release of any other button only repaints, which clears a search display.
	 if(SwingUtilities.isLeftMouseButton(e))	
	   {
		//平移模式设定后
          if(drawPanel.getManager().getKeySetManager().getKeySetProperty()!=null)
           {
          	 drawPanel.getManager().getKeySetManager().mouseReleased(e);
           }
           else
           {
         	 if(drawPanel.getManager().getPointDragManager().getKeyValue()!=null)
         	 {
         	   drawPanel.getManager().getPointDragManager().mouseReleased(e);
         	 }
           }
	   }
	   //重画窗口（通过右键退出检索）
	   else
	   {
              drawPanel.repaint();
       }
	   drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Wheel handling is left entirely to Mode.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		super.mouseWheelMoved(e);
	}
	

}
