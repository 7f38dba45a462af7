/*
 * Rotates the selected figures about a pivot, either by keyboard steps around the average of their
 * centers or through a three-click mouse sequence. The mouse sequence sets the pivot, then a start
 * point, then an end point. pressFlag moves FIRSTPRESS to SECONDPRESS to THIRDPRESS and back, and
 * the press, move, drag and paint handlers all branch on it. While in the third stage, every mouse
 * move rotates the figures by the change since the last applied angle, so endAngle always holds
 * the angle already applied. Finished rotations are recorded as ActionRotate entries in the action
 * manager.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.picture.action.Action;
import syrilia.picture.action.ActionRotate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.ReshapeSelect;
import syrilia.picture.interaction.RotateSelect;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class RotateMode extends ModifyMode
{
	/**
	 * Stage values for pressFlag: 1 waits for the pivot, 2 for the start point and 3 for the end
	 * point.
	 */
	private static final int FIRSTPRESS=1;//第一鼠标单击
	private static final int SECONDPRESS=2;
	private static final int THIRDPRESS=3;
	
	/**
	 * Shared by every handler; keyboard rotation and the final mouse click both leave it at
	 * FIRSTPRESS.
	 */
	int pressFlag=FIRSTPRESS;//第一鼠标点击事件
	
	/**
	 * Stored in unscaled drawing coordinates, because mouse positions are divided by the screen
	 * scale; paint scales it back up.
	 */
	Line2D rotateLine=new Line2D.Float();//旋转“弹性”线
		
	/**
	 * Scratch point reused for the snapped mouse position and then reset to the pivot before each
	 * rotate call.
	 */
	FloatPoint tempPoint=new FloatPoint();
	
	/**
	 * beginAngle is fixed by the start click; endAngle is updated on every move, so endAngle minus
	 * beginAngle is the total rotation applied so far.
	 */
	float beginAngle=0;
	float endAngle=0;
	/**
	 * Pivot chosen by the first click; keyPressed also overwrites these with sums of figure
	 * centers.
	 */
	float centerX=0;
	float centerY=0;
	/**
	 * Change in angle for a single event, not the running total.
	 */
	float rotateAngle;
	
	Observable informer;
	
	/**
	 * Installs a RotateSelect as the current selection handler and prompts for the pivot on the
	 * status bar.
	 */
	public RotateMode(DrawPanel panel) {
        super(panel);
       
        panel.getManager().setCurrentSelecte(new RotateSelect(panel));
        //下面得指导使用者
        panel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
    	panel.repaint();
    }
	
	/**
	 * Arrow keys rotate by a fixed step: Left and Up use +0.01, Right and Down use -0.01, and
	 * holding Ctrl makes the step ten times larger.
	 */
	@Override
	public void keyPressed(KeyEvent e)
	{
		// Ignored once a mouse rotation has started, so the two kinds of rotation never mix
		// angles.
		if (pressFlag != FIRSTPRESS)//只有在第一次点击的时候可以输入
			return;
		
		//以所有选中实体中心的平均值作为旋转原点
		centerX=0;centerY=0;
		for (int i=0; i < selectedFigs.size(); i++)
		{
			centerX+=((Fig)selectedFigs.get(i)).getCenterX();
			centerY+=((Fig)selectedFigs.get(i)).getCenterY();
		}
		// Divides the summed centers by the count, giving the average. With an empty selection the
		// loops do nothing and this is float 0/0, which is NaN.
		tempPoint.setPoint(centerX/selectedFigs.size(), centerY/selectedFigs.size());
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_RIGHT://同时按住ctrl可调整步长
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)//按住ctrl键
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(-0.1F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					// Each key press is recorded at once, and rememberKeyRotateAct merges it into
					// the previous keyboard rotation if there is one.
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,-0.1F,tempPoint.getX(), tempPoint.getY());
				}
				else 
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(-0.01F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,-0.01F,tempPoint.getX(), tempPoint.getY());
				}
				break;
			case KeyEvent.VK_LEFT://同时按住ctrl可调整步长
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)//按住ctrl键
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(0.1F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,0.1F,tempPoint.getX(), tempPoint.getY());
				}
				else 
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(0.01F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,0.01F,tempPoint.getX(), tempPoint.getY());
				}
				break;
				case KeyEvent.VK_UP://同时按住ctrl可调整步长
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)//按住ctrl键
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(0.1F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,0.1F,tempPoint.getX(), tempPoint.getY());
				}
				else 
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(0.01F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,0.01F,tempPoint.getX(), tempPoint.getY());
				}
				break;
			case KeyEvent.VK_DOWN://同时按住ctrl可调整步长
				if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)//按住ctrl键
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(-0.1F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,-0.1F,tempPoint.getX(), tempPoint.getY());
				}
				else 
				{
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(-0.01F, tempPoint);
						informer = tempFig.getInformer();
            	    	if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
					rememberKeyRotateAct(this.selectedFigs,this.unselectedFigs,-0.01F,tempPoint.getX(), tempPoint.getY());
				}
				break;
			default:;
		}
		// The repaint runs for every key, including keys that match no case.
		drawPanel.repaint();
	}
	
	
	/**
	 * 依次点击三下，确定旋转原点，起始点和终止点，
	 * 每次点击后都重绘画布
	 */
    @Override
    public void mousePressed(MouseEvent e) 
    {    	
    	// A right click in any stage returns to FIRSTPRESS. In the first stage it also leaves this
    	// mode.
    	switch (pressFlag)
    	{
    		case FIRSTPRESS://第一次鼠标事件为确定旋转操作的原点
    			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)//左键
	            {
    				pressFlag=SECONDPRESS;
            		// Converts screen pixels to drawing units before snapping, so snapping works
            		// on the drawing grid at any zoom.
            		tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
            		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            		drawPanel.getManager().snap(tempPoint);
            		centerX=tempPoint.getX();
            		centerY=tempPoint.getY();
            		// Starts as a zero-length line so nothing stray is drawn before the first
            		// mouse move.
            		rotateLine.setLine(centerX,centerY,centerX,centerY);
            	
            		drawPanel.repaint();
            		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入起始点。（单击鼠标左键，单击右键取消本次旋转）", 1);
	            }
    			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)//中键
	            {
	            }
    			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
	            {
    				pressFlag=FIRSTPRESS;
    				drawPanel.repaint();
    				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
    				drawPanel.getManager().backToDefaultMode();
	            }
    			break;
    		case SECONDPRESS://第二次鼠标事件为确定旋转操作的起始点做旋转线
	    		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)//左键
	            {
    				pressFlag=THIRDPRESS;
    				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
            		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            		drawPanel.getManager().snap(tempPoint);
        			rotateLine.setLine(centerX, centerY, tempPoint.getX(), tempPoint.getY());

        			// endAngle starts equal to beginAngle, so the first move in the third stage
        			// rotates only by its own offset from the start direction.
        			beginAngle=Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
        			endAngle=beginAngle;
        			
            		drawPanel.repaint();
            		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入结束点。（单击鼠标左键，单击右键取消本次旋转）", 1);
	            }
	    		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)//中键
	            {
	            }
    			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
	            {
    				pressFlag=FIRSTPRESS;
    				drawPanel.repaint();
    				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
	            }
    			break;
    		case THIRDPRESS://第三次鼠标事件为确定旋转操作的终止点，需要真正旋转一定的角度
	    		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)//左键
	            {
    				pressFlag=FIRSTPRESS;
    				tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
            		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
            		drawPanel.getManager().snap(tempPoint);
            		// Keeps the pivot as the line's start and replaces only its end.
            		rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(), tempPoint.getX(), tempPoint.getY());//重设旋转线的尾部点
            	    // Holds the previous endAngle briefly so the delta can be taken after the new
            	    // angle is computed.
            	    rotateAngle=endAngle;
        			
        			endAngle=Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
        			// Example: start at 0.5, moves bring endAngle to 0.8 and then 1.0, rotating by
        			// 0.3 and then 0.2. A click at 1.1 rotates by 0.1 and records the total 0.6.
        			rotateAngle=endAngle-rotateAngle;
        			//移动鼠标时实体已经按位置旋转到上一次的角度，
        			//所以这里只需再旋转与上一次角度之差
        			tempPoint.setPoint(centerX, centerY);
        			
        			for (int i=0; i < selectedFigs.size(); i++)
        			{
        				tempFig = ((Fig)selectedFigs.get(i));
        				tempFig.rotate(rotateAngle, tempPoint);
        				informer = tempFig.getInformer();
        	            if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
        			}
        			// Records the whole rotation from start to end as one action, not the last
        			// delta.
        			rememberRotateAct(this.selectedFigs,this.unselectedFigs,endAngle-beginAngle,centerX,centerY);
        			
        			drawPanel.repaint();
            		drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
	            }
    			if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)//中键
	            {
	            }
    			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)//右键
	            {
    				// Cancelling undoes the live preview by rotating back by beginAngle minus
    				// endAngle. No action is recorded.
    				pressFlag=FIRSTPRESS;
    				
    				//取消旋转：把各实体旋转回起始角度
    				tempPoint.setPoint(centerX, centerY);
        			
        			for (int i=0; i < selectedFigs.size(); i++)
        			{
        				tempFig=((Fig)selectedFigs.get(i));
        				// Every selected figure gets the same reverse amount, so all of them
        				// return to where they were at the start click.
        				tempFig.rotate(beginAngle-endAngle, tempPoint);
        				informer = tempFig.getInformer();
        	            if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
        			}
    				
    				drawPanel.repaint();
    				drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("旋转：请输入旋转原点。（单击鼠标左键）", 1);
	            }
	    		break;
	    	 default:
	    		 break;		
    	}
    }
 
    //鼠标移动时更新旋转线，第三阶段时同时跟随鼠标旋转选中的实体
    @Override
    public void mouseMoved(MouseEvent e) 
    {
    	// Both branches can't run for one event, because neither changes pressFlag.
    	if (pressFlag==SECONDPRESS)
    	{
    		tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
    		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
    		drawPanel.getManager().snap(tempPoint);
			rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(),  tempPoint.getX(), tempPoint.getY());

			drawPanel.repaint();
    	}
    	if (pressFlag==THIRDPRESS)
    	{
			tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
    		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
    		drawPanel.getManager().snap(tempPoint);
    		rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(),  tempPoint.getX(), tempPoint.getY());
        	// Same incremental update as the final click: rotate only by the change since the last
        	// event, so the figures follow the cursor.
        	rotateAngle=endAngle;
			
			endAngle=Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
			rotateAngle=endAngle-rotateAngle;

    		tempPoint.setPoint(centerX, centerY);
			for (int i=0; i < selectedFigs.size(); i++)
			{
				tempFig = ((Fig)selectedFigs.get(i));
				tempFig.rotate(rotateAngle, tempPoint);
				informer = tempFig.getInformer();
	            if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
			}

    		drawPanel.repaint();
    	}
    }


    /**
     * 只有鼠标仍在视口和画布范围内时，拖动才更新旋转线和旋转角度
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
    	// Only left-button drags act. Other buttons fall through to empty blocks and do nothing.
    	switch (pressFlag)
    	{
    	case SECONDPRESS:
    		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
    		{
    			// Converts the event point from panel coordinates to viewport coordinates, shifted
    			// by 5 pixels, to test whether the cursor is still inside the visible viewport.
    			tempJavaPoint.x = (int) (e.getPoint().getX() + 5.0
    					- drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
    			tempJavaPoint.y = (int) (e.getPoint().getY() + 5.0
    					- drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
            	// A drag outside the viewport or the panel changes nothing, so the line and angles
            	// keep their last in-bounds values.
            	if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)
            			&& drawPanel.contains(e.getPoint()))
            	{
	        		tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
		    		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
		    		drawPanel.getManager().snap(tempPoint);
		    		rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(),  tempPoint.getX(), tempPoint.getY());
	
					drawPanel.repaint();
            	}
    		}
    		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            {
            }
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
            }
    		break;
    	case THIRDPRESS:
    		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
    		{
    			tempJavaPoint.x = (int) (e.getPoint().getX() + 5.0
    					- drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX());
    			tempJavaPoint.y = (int) (e.getPoint().getY() + 5.0
    					- drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY());
            	if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().contains(tempJavaPoint)
            			&& drawPanel.contains(e.getPoint()))
            	{
					tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
		    		tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
		    		drawPanel.getManager().snap(tempPoint);
		    		rotateLine.setLine(rotateLine.getX1(), rotateLine.getY1(),  tempPoint.getX(), tempPoint.getY());
		    		// Uses the same delta logic as mouseMoved, so a drag and a move in this stage
		    		// give the same rotation.
		    		rotateAngle=endAngle;
					
					endAngle=Algorithm.getAngle(centerX, centerY, tempPoint.getX(), tempPoint.getY());
					rotateAngle=endAngle-rotateAngle;
		
		    		tempPoint.setPoint(centerX, centerY);
					for (int i=0; i < selectedFigs.size(); i++)
					{
						tempFig = ((Fig)selectedFigs.get(i));
						tempFig.rotate(rotateAngle, tempPoint);
						informer = tempFig.getInformer();
			            if (informer != null) informer.notifyObservers("move");//告诉观察者该形实体移动了
					}
        			
        			drawPanel.repaint();
            	}
    		}
    		if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
            {
            }
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            {
            }
    		break;
        default:;
    	}
    }

	/**
	 * Draws the rubber-band line only in the second and third stages, in the modify-assistant
	 * color.
	 */
	@Override
	public void paint(Graphics g)
	{
		// Works on a copy of the Graphics so the scale transform and color don't affect later
		// painting.
		Graphics2D tg=(Graphics2D)g.create();
		tg.setColor(applicationProperty.getModifyAssistantShapeColor());
		
		// Resets the shared transform from applicationProperty to a pure scale each time, then
		// uses it to map drawing units back to screen pixels.
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
		tg.transform(applicationProperty.getAt());
		
		if (pressFlag==SECONDPRESS||pressFlag==THIRDPRESS)
		{
			tg.draw(rotateLine);
		}
	}
	
	/**
	 * Restores a ReshapeSelect as the selection handler when leaving this mode.
	 */
	@Override
	public void quit()
	{
		drawPanel.getManager().setCurrentSelecte(new ReshapeSelect(drawPanel));
		drawPanel.repaint();
	}

	/**
	 * Returns 1, 2 or 3 for the stages waiting on the pivot, start and end points.
	 */
	public int getPressFlag() {
		return pressFlag;
	}

	public void setPressFlag(int pressFlag) {
		this.pressFlag = pressFlag;
	}

	public Line2D getRotateLine() {
		return rotateLine;
	}

	/**
	 * Replaces the line object itself, so whatever line is set here is what paint draws.
	 */
	public void setRotateLine(Line2D rotateLine) {
		this.rotateLine = rotateLine;
	}

	public FloatPoint getTempPoint() {
		return tempPoint;
	}

	public void setTempPoint(FloatPoint tempPoint) {
		this.tempPoint = tempPoint;
	}

	public float getBeginAngle() {
		return beginAngle;
	}

	public void setBeginAngle(float beginAngle) {
		this.beginAngle = beginAngle;
	}

	public float getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}
	/**
	 * 鼠标旋转操作时记住实体的旋转动作,加入动作管理器
	 */
	public void rememberRotateAct(ArrayList selectedFigs, ArrayList unselectedFigs,
			float rotateScale, float actCenterX,float actCenterY)
	{
		ActionRotate rotateAct = new ActionRotate(selectedFigs,unselectedFigs,rotateScale,
									actCenterX, actCenterY);
		drawPanel.getManager().getActionManager().addAction(rotateAct);
	}
	
	/**
	 * 键盘旋转操作时记住实体的旋转动作,加入动作管理器；
	 * 若上一个动作也是键盘旋转则只修改它的旋转量
	 */
	public void rememberKeyRotateAct(ArrayList selectedFigs, ArrayList unselectedFigs,
			float rotateScale, float actCenterX,float actCenterY)
	{
		// Peeks at the newest undo entry, or null when the undo list is empty.
		Action lastAct = drawPanel.getManager().getActionManager().getUndoActionList().isEmpty() ? null
				: (Action) drawPanel.getManager().getActionManager().getUndoActionList().lastElement();
		// Only a previous ActionRotate flagged keyAction is reused. A mouse rotation or any other
		// action starts a new entry.
		if (lastAct instanceof ActionRotate)
		{
			ActionRotate rotateAct =(ActionRotate)  lastAct;
			// When reused, the existing action gets this step's amount through setRotateScale, and
			// no new entry is added. The figure lists and pivot of the old action are kept.
			if (rotateAct.keyAction)
				rotateAct.setRotateScale(rotateScale);
			else
			{
				rotateAct = new ActionRotate(selectedFigs,unselectedFigs,rotateScale,
						actCenterX, actCenterY);
				// Flags the new entry so the next key press merges into it.
				rotateAct.keyAction = true;
				drawPanel.getManager().getActionManager().addAction(rotateAct);
			}
		}
		else
		{
			ActionRotate rotateAct = new ActionRotate(selectedFigs,unselectedFigs,rotateScale,
					actCenterX, actCenterY);
			rotateAct.keyAction = true;
			drawPanel.getManager().getActionManager().addAction(rotateAct);
		}
		
	}
    
    
}
