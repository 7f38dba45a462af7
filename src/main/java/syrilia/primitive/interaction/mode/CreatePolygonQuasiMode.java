/*
 * Lets the user draw a FigPolygonQuasi on the draw panel by clicking points with the left button
 * and finishing with the right button. mousePressed runs the two-state cycle held in pressFlag.
 * The first left press creates newFig. Later left presses add nodes. A right press ends the
 * polygon and either registers it with the manager, the unselected list, the id index and the undo
 * history, or drops it. mouseMoved and mouseDragged keep the polygon's last point under the
 * cursor, and paint draws the figure in progress scaled back to screen pixels. Every pointer
 * position passes through the shared tempPoint, divided by the screen scale and snapped to the
 * grid, before it reaches the figure.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolygonQuasi;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

//画图： 拟合多边形
public class CreatePolygonQuasiMode
    extends CreateMode {
	/**
	 * Two-state cycle: FIRSTPRESS waits for a first point, and OTHERPRESS means newFig holds a
	 * polygon being drawn whose last point follows the mouse.
	 */
	protected final static int FIRSTPRESS = 1;
	protected final static int OTHERPRESS = 2;
	/**
	 * Starts in FIRSTPRESS, so the first press after the mode is set always begins a new polygon.
	 */
	int pressFlag = FIRSTPRESS;
	/**
	 * Scratch point that every press, move and drag overwrites; anything that keeps a coordinate
	 * must copy it.
	 */
	FloatPoint tempPoint = new FloatPoint();

	/**
	 *
	 * @param dpIn DrawPanel
	 * * 状态消息
	   每次mode设定时要显示相关信息
	 */
    public CreatePolygonQuasiMode(DrawPanel dpIn) {
    	super(dpIn);
    	// Prompts for the first point as soon as the mode is entered, and the repaint makes the
    	// panel reflect the new mode.
    	dpIn.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画拟合多边形：请输入第一点。（单击鼠标左键）", 1);

    	dpIn.repaint();
    }

	/** 每一次按键都要显示相关信息
	 *
	 * @param event MouseEvent
	 * * 状态消息
	   每次mouse events均要显示消息
	 */
	public void mousePressed(MouseEvent event) {
		// The button tests below are separate ifs, not else-ifs, so an event that carries several
		// button masks runs every matching branch in order.
		switch (pressFlag) {
			case FIRSTPRESS:
				//1 新生成 新的多边形
				if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					pressFlag = OTHERPRESS;
					//a 返回的是相对于drawPanel的点击坐标
					tempPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
					tempPoint.setY(event.getY() / getApplicationProperty().getScreenScale());
					
		        	// snap works on tempPoint itself, and the lines after it read the snapped
		        	// values from it.
		        	getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
					// Start and end are the same snapped point, and the end is the point that
					// mouseMoved and mouseDragged then drag along with the cursor.
					newFig = new FigPolygonQuasi(getDrawPanel().getFileProperty().getIdCount(),
					                             tempPoint.getX(), tempPoint.getY(),
					                             tempPoint.getX(), tempPoint.getY(),
					                             getApplicationProperty().getCurrentColor(),
					                             getApplicationProperty().getCurrentLineWidth(),
					                             getApplicationProperty().getCurrentLineStyle(),
					                             (short)getApplicationProperty().getQuasiSmoothness(),
					                             getDrawPanel());
					newFig.setShapeID(43);
					newFig.adjust();
					getDrawPanel().repaint();
					getDrawPanel().getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画拟合多边形：请输入下一点。（单击鼠标左键，单击右键结束本次作图）", 1);
				}

				//2 中键：不处理
				if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
				}

				//3 右键结束作图，回到默认的编辑模式
				if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		    		// Right click before any point leaves this mode instead of finishing a figure.
		    		getDrawPanel().getManager().backToDefaultMode();
				}
				break;
			case OTHERPRESS:
				//1 添加多边形的结点
				if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					//a 返回的是相对于drawPanel的点击坐标
					tempPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
					tempPoint.setY(event.getY() / getApplicationProperty().getScreenScale());
					
		        	getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
					// A new FloatPoint is added because tempPoint is reused by every later press
					// and move.
					newFig.addNextNode(new FloatPoint(tempPoint));
					newFig.adjust();
					getDrawPanel().repaint();
					getDrawPanel().getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画拟合多边形：请输入下一点。（单击鼠标左键）", 1);

				}

				//2 中键：不处理
				if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
				}

				//3 生成新的多边形
				if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					// Reset first, so the next left press starts a fresh polygon whether or not
					// this one is kept.
					pressFlag = FIRSTPRESS;
					// Drops the point that follows the cursor, so only clicked nodes are counted;
					// with fewer than three the polygon is neither added nor recorded in history.
					newFig.removeLastPoint();
			        
			        //完成的图形至少为三点
					if (((FigPolygonQuasi) newFig).getNodePoints().size() > 2) { 
						// The finished polygon goes into the manager's figure list, at the front
						// of unselectedFigs, and into the id index keyed by a Long of its id, so
						// both list and id lookups find it.
						getDrawPanel().getManager().addFig(newFig);
						unselectedFigs.add(0,newFig);
						getDrawPanel().getManager().getIndexFigs().put(new Long(newFig.getId()) , newFig);
						
						// 记录历史！
						super.rememberCreateAct(newFig.getId() );
					}
					// Cleared whether or not the polygon was kept, so paint draws nothing until
					// the next first press.
					newFig = null;
					getDrawPanel().repaint();
					getDrawPanel().getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画拟合多边形：请输入第一点。（单击鼠标左键）", 1);
				}
				break;
		}
	}

	/** 每一次按键都要显示相关信息
	 *
	 * @param event MouseEvent
	   每次mouse events均要显示消息
	 */
	public void mouseMoved(MouseEvent event) {
		// Moves are only tracked while a polygon is under construction; in FIRSTPRESS there may be
		// no figure to update.
		if (pressFlag == OTHERPRESS) { //画出一条跟随鼠标的线段
			tempPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
			tempPoint.setY(event.getY() / getApplicationProperty().getScreenScale());
        	getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
			((FigPolygonQuasi) newFig).getLastPoint().setX(tempPoint.getX ());
			((FigPolygonQuasi) newFig).getLastPoint().setY(tempPoint.getY ());
			((FigPolygonQuasi) newFig).adjust();
			getDrawPanel().repaint();

		}
	}
    public void mouseDragged(MouseEvent event)
    {  
   	 // Only left-button drags move the polygon's last point; the other button branches below do
   	 // nothing.
   	 if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
   	 {
   		 // Subtracting the view position gives viewport coordinates, so drags outside the visible
   		 // area or the panel are ignored.
   		 tempJavaPoint.x = (int)(event.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX()); // 5为标准箭头偏移量
   		 tempJavaPoint.y = (int)(event.getPoint().getY() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY()); // 5为标准箭头偏移量
   		 //如果不在视口内或不包含该点，则不处理
   		 if ( !(getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint)
   				 && getDrawPanel().contains(event.getPoint()))) {
   		 }
   		 else //在视口内
   		 {
				// The same update as mouseMoved, so the polygon keeps following the cursor while
				// the button is held.
				if (pressFlag == OTHERPRESS) { //画出一条跟随鼠标的线段
					tempPoint.setX(event.getX() / getApplicationProperty().getScreenScale());
					tempPoint.setY(event.getY() / getApplicationProperty().getScreenScale());
		        	getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
				((FigPolygonQuasi) newFig).getLastPoint().setX(tempPoint.getX ());
				((FigPolygonQuasi) newFig).getLastPoint().setY(tempPoint.getY ());
				((FigPolygonQuasi) newFig).adjust();
				getDrawPanel().repaint();
				}
   		 }
   	 }
   	 if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
   	 {
   	 }
   	 if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
   	 {
   	 }
    } 
    
	public void paint(Graphics g) {
        // The scale transform is applied to a copy, leaving the caller's Graphics untransformed.
        Graphics2D g2 = (Graphics2D)g.create();
    	// The shared transform is reset to a pure scale on each paint, mapping figure units back
    	// to panel pixels.
    	getApplicationProperty().getAt().setToScale (getApplicationProperty().getScreenScale() , getApplicationProperty().getScreenScale());
    	// transform concatenates with whatever transform g2 already carries, so figure coordinates
    	// are scaled on top of the panel's own mapping.
    	g2.transform(getApplicationProperty().getAt());
        if (newFig != null) {
            newFig.paint(g2);
        }
	}
	

	public int getPressFlag()
	{
		return pressFlag;
	}


	/**
	 * Setting OTHERPRESS while newFig is null makes the next mouse move or drag dereference null.
	 */
	public void setPressFlag(int pressFlag)
	{
		this.pressFlag = pressFlag;
	}


	public FloatPoint getTempPoint()
	{
		return tempPoint;
	}


	/**
	 * The handlers write every later event's coordinates into the object passed here.
	 */
	public void setTempPoint(FloatPoint tempPoint)
	{
		this.tempPoint = tempPoint;
	}
    
}
