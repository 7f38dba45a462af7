/*
 * Builds a FigPolyline from successive left clicks, with pressFlag telling whether a line is in
 * progress. The first left click creates the line at the scaled, grid-snapped point and switches
 * to OTHERPRESS. In that state each left click appends a copy of the point, and mouse moves or
 * visible drags move the last point so a segment follows the cursor. A right click removes that
 * following point, keeps the line only if at least two nodes remain, records it for history and
 * resets to FIRSTPRESS. A right click before any point returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolyline;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

//作图： 折线
public class CreatePolylineMode
    extends CreateMode {

	protected final static int FIRSTPRESS = 1;
	protected final static int OTHERPRESS = 2;
	/**
	 * Stays FIRSTPRESS until the first left click creates newFig; OTHERPRESS is the only state in
	 * which the motion handlers dereference it.
	 */
	int pressFlag = FIRSTPRESS;
	/**
	 * Reused by all handlers as a mutable buffer for the converted cursor position.
	 */
	FloatPoint tempPoint = new FloatPoint();
	
	/**
	 *
	 * @param dpIn DrawPanel
	 * * 状态消息
	   每次mode设定时要显示相关信息
	 */
    public CreatePolylineMode(DrawPanel dpIn) {
    	super(dpIn);
    	
    	dpIn.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画折线：请输入第一点。（单击鼠标左键）", 1);

		// Completed lines are prepended to this list.
		unselectedFigs = dpIn.getManager().getSelectManager().getUnselectedFigs();
		
    	if(this.IsNeedRedraw()) dpIn.getManager().redraw();
    	dpIn.repaint();
    }

	/** 每一次按键都要显示相关信息
	 *
	 * @param event MouseEvent
	 * * 状态消息
	   每次mouse events均要显示消息
	 */
	public void mousePressed(MouseEvent event) {
		switch (pressFlag) {

			case FIRSTPRESS:
				//1 新生成 一条折线 或一个点
				if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					pressFlag = OTHERPRESS;
					//a 返回的是相对于drawPanel的点击坐标
					tempPoint.setX(event.getX() / applicationProperty.getScreenScale());
					// Screen pixels over the screen scale give drawing units, e.g. y=90 at scale 3
					// becomes 30, which the grid then snaps.
					tempPoint.setY(event.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
					// Both ends start at the same point; the end is what mouseMoved later drags.
					newFig = new FigPolyline(drawPanel.getFileProperty().getIdCount(),
					                    tempPoint.getX(), tempPoint.getY(),
					                    tempPoint.getX(), tempPoint.getY(),
					                             applicationProperty.getCurrentColor(),
					                             applicationProperty.getCurrentLineWidth(),
					                             applicationProperty.getCurrentLineStyle(),
					                             drawPanel);
					newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
					newFig.set_nodeName(newFig.get_defaultNodeName());
					// The line is repainted at once so the first point shows before the mouse
					// moves.
					newFig.adjust();
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画折线：请输入下一点。（单击鼠标左键，单击右键结束本次作图）", 1);
				}

				//2 中键：不处理
				if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
				}
				//3 右键结束作图，回到默认的编辑模式
				if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
		    		drawPanel.getManager().backToDefaultMode();
				}
				break;
			case OTHERPRESS:
				//1 添加结点
				if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					//a 返回的是相对于drawPanel的点击坐标
					tempPoint.setX(event.getX() / applicationProperty.getScreenScale());
					tempPoint.setY(event.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
					((FigPolyline)newFig).addNextNode(new FloatPoint(tempPoint));
					// Recomputed after each added node so the repaint reflects the new shape.
					newFig.adjust();
					drawPanel.repaint();
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画折线：请输入下一点。（单击鼠标左键）", 1);
				}

				//2 中键：不处理
				if ( (event.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
				}

				//3 生成新的图形
				if ( (event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					// Resetting first means the next left click starts a fresh line whether or not
					// this one is kept.
					pressFlag = FIRSTPRESS;
					//b 去掉跟随鼠标的最后一点。
					((FigPolyline)newFig).removeLastPoint();
					//把新生成的折线 添加到 manager ,并重画。
					//如果只有一个点，则不生成任何 图形
					if (((FigPolyline) newFig).getNodePoints().size() > 1) {
						// One remaining node means only the first click was made, so nothing is
						// added, indexed or recorded.
						drawPanel.getManager().addFig(newFig);
						unselectedFigs.add(0,(newFig));
						// The id key lets the manager look the line up by number.
						drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()) , newFig);
												
						// 记录历史！
						super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId() );
	
					}
					// Clearing the reference stops paint from drawing the abandoned or finished
					// line.
					newFig = null;
					drawPanel.getManager().redraw();
					drawPanel.repaint();

					//显示作图的 策略。
					drawPanel.getBaseFrame().getStatusBar().
					displayMessageOnStatusBar("画折线：请输入第一点。（单击鼠标左键）", 1);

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
        if (pressFlag == OTHERPRESS) { //画出一条 跟随鼠标的 线段
			tempPoint.setX(event.getX() / applicationProperty.getScreenScale());
			tempPoint.setY(event.getY() / applicationProperty.getScreenScale());
			// The snapped point overwrites the last node in place; no node is added during motion.
			drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
			((FigPolyline) newFig).getLastPoint().setX(tempPoint.getX ());
			((FigPolyline) newFig).getLastPoint().setY(tempPoint.getY ());
			((FigPolyline) newFig).adjust();
			drawPanel.repaint();
		}
	}
    public void mouseDragged(MouseEvent event)
    {  
   	 if ( (event.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
   	 {
   		 // Subtracts the view position to move from panel to viewport coordinates, e.g. (400,80)
   		 // with the view at (350,0) gives (55,85).
   		 tempJavaPoint.x = (int)(event.getPoint().getX() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX()); // 5为标准箭头偏移量
   		 tempJavaPoint.y = (int)(event.getPoint().getY() + 5 - drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY()); // 5为标准箭头偏移量
   		 //如果不在视口内或不包含该点，则不处理
   		 if ( !(drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)
   				 && drawPanel.contains(event.getPoint()))) {
   		 }
   		 else //在视口内
   		 {
				// The following segment is updated only when the shifted point is inside the
				// viewport and the event is inside the panel.
				if (pressFlag == OTHERPRESS) { //画出一条跟随鼠标的线段
					tempPoint.setX(event.getX() / applicationProperty.getScreenScale());
					tempPoint.setY(event.getY() / applicationProperty.getScreenScale());
					drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
					((FigPolyline) newFig).getLastPoint().setX(tempPoint.getX ());
					((FigPolyline) newFig).getLastPoint().setY(tempPoint.getY ());
					((FigPolyline) newFig).adjust();
					drawPanel.repaint();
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
        // Applies the scale to a copy of the Graphics so the caller's transform is left as it was.
        Graphics2D g2 = (Graphics2D)g.create();
    	// The shared transform is overwritten with a plain scale each time, so earlier settings do
    	// not accumulate.
    	applicationProperty.getAt().setToScale (applicationProperty.getScreenScale() , applicationProperty.getScreenScale());
    	g2.transform(applicationProperty.getAt());
        if (newFig != null) {
            newFig.paint(g2);
        }
	}


	public int getPressFlag()
	{
		return pressFlag;
	}


	/**
	 * OTHERPRESS requires newFig to hold a FigPolyline, since the motion handlers cast and use it
	 * then.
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
	 * Every handler writes into whatever point is set here.
	 */
	public void setTempPoint(FloatPoint tempPoint)
	{
		this.tempPoint = tempPoint;
	}

    
}
