/*
 * Lets the user draw a vertical line with two left clicks on the drawing panel. pressFlag tracks
 * the step: 1 waits for the first point, and 2 has a line in progress in newFig whose end follows
 * the pointer. Pointer coordinates are scaled from screen pixels to drawing units and snapped to
 * the grid through tempPoint. The end only ever takes a new Y, so the line keeps the X of its
 * first point. The second left click hands the line to the panel's manager and records it for
 * undo; a right click cancels the line or, with no line started, leaves the mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.primitive.interaction.DrawPanel;

public class CreateVerticalLineMode extends CreateLineMode {
	
	/**
	 * Shows the first-point prompt on the status bar and repaints so the panel is redrawn for the
	 * new mode.
	 */
	public CreateVerticalLineMode (DrawPanel drawPanel) {
		super (drawPanel);
		
		this.getDrawPanel().getBaseFrame().getStatusBar (). displayMessageOnStatusBar ("画垂直线：请输入第一点。（单击鼠标左键）", 1);
		this.getDrawPanel().repaint ();
	}

	// 鼠标接口
    public void mousePressed (MouseEvent evt) {    // 鼠标单击。
        switch (pressFlag) {
            case 1:
                // 按下鼠标左键。
                if ((evt.getModifiers () & MouseEvent.BUTTON1_MASK) != 0) {
                    // Moving to step 2 first means mouseMoved and mouseDragged start moving the
                    // end of the new line.
                    pressFlag = 2;
                    
                    // Dividing by the screen scale turns pixels into drawing units; with a scale
                    // of 2, a click at pixel (200, 300) becomes (100, 150) before snapping.
                    tempPoint.setX (evt.getX () / getApplicationProperty(). getScreenScale ());
                    tempPoint.setY (evt.getY () / getApplicationProperty(). getScreenScale ());
                    // 对齐网格。
                    this.getDrawPanel().getManager().getLayManager (). getGridLay (). snap (tempPoint);
                    
                    // Start and end are both the snapped click point, so the line has zero length
                    // until the pointer moves; its id comes from the file's id counter.
                    newFig = new FigLine (this.getDrawPanel().getFileProperty(). getIdCount () ,
                            this.tempPoint.getX () , this.tempPoint.getY () , this.tempPoint.getX () , this.tempPoint.getY () , this.getApplicationProperty(). getCurrentColor () , this.getApplicationProperty(). getCurrentLineWidth () , this.getApplicationProperty(). getCurrentLineStyle (), this.getDrawPanel());
                    newFig.adjust ();
                    this.getDrawPanel().repaint ();
                    this.getDrawPanel().getBaseFrame().getStatusBar (). displayMessageOnStatusBar ("画垂直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
                }
                // 按下鼠标中键。
                if ((evt.getModifiers () & MouseEvent.BUTTON2_MASK) != 0) {
                    
                }
                // 按下鼠标右键。
                if ((evt.getModifiers () & MouseEvent.BUTTON3_MASK) != 0) {
                    // 切换至默认方式
                	this.getDrawPanel().getManager (). backToDefaultMode ();
                }        
                break;
            case 2:
                // 按下鼠标左键。
                if ((evt.getModifiers () & MouseEvent.BUTTON1_MASK) != 0) {
                    // Only the end Y is taken from this click; the end X already equals the first
                    // point's X, set when the line was made and kept by mouse motion, which keeps
                    // the line vertical.
                    pressFlag = 1;
                    
                    tempPoint.setX (evt.getX () / getApplicationProperty(). getScreenScale ());
                    tempPoint.setY (evt.getY () / getApplicationProperty(). getScreenScale ());
                    // 对齐网格。
                    this.getDrawPanel().getManager().getLayManager (). getGridLay (). snap (tempPoint);
                    
                    ((FigLine)this.newFig). setLineEndY (tempPoint.getY ());
                    newFig.adjust ();
                    
                    // The finished line is registered in three places: the manager's figures, the
                    // unselected list, and the figure layer's index keyed by id, so selection and
                    // lookup by id can find it.
                    this.getDrawPanel().getManager (). addFig (newFig);
                    this.getDrawPanel().getManager (). getSelectManager (). getUnselectedFigs (). add (this.newFig);
                    this.getDrawPanel().getManager (). getLayManager (). getFigLay (). getIndexFigs (). put (new Long (newFig.getId ()) , newFig);
                    
                    // Recording the creation by the line's id lets it be undone.
                    this.rememberCreateAct (newFig.getId ());
                    
                    // Clearing newFig ends this line, so the next first click starts a fresh one.
                    this.newFig = null;
                    this.getDrawPanel().repaint ();
                    this.getDrawPanel().getBaseFrame().getStatusBar (). displayMessageOnStatusBar ("画垂直线：请输入第一点。（单击鼠标左键）", 1);
                }
                // 按下鼠标中键。
                if ((evt.getModifiers () & MouseEvent.BUTTON2_MASK) != 0) {
                }
                // 按下鼠标右键。
                if ((evt.getModifiers () & MouseEvent.BUTTON3_MASK) != 0) {
                    // A right click in step 2 drops the line in progress; it was never added to
                    // the manager, so nothing else has to be taken back.
                    pressFlag = 1;
                    this.newFig = null;
                    this.getDrawPanel().repaint ();
                    this.getDrawPanel().getBaseFrame().getStatusBar (). displayMessageOnStatusBar ("画垂直线：请输入第一点。（单击鼠标左键）", 1);
                }
                break;
        }
    }
    
    public void mouseMoved (MouseEvent evt) {    // 鼠标移动状态。
        if (pressFlag == 2) {
            // Only Y is updated: tempPoint still holds the first point's X, so the end stays
            // straight above or below the start.
            tempPoint.setY (evt.getY () / getApplicationProperty(). getScreenScale ());
            // 对齐网格。
            this.getDrawPanel().getManager().getLayManager (). getGridLay (). snap (tempPoint);
            
            ((FigLine)newFig). setLineEndX (tempPoint.getX ());
            ((FigLine)newFig). setLineEndY (tempPoint.getY ());
            newFig.adjust ();
            this.getDrawPanel().repaint ();
        }
    }
    
    public void mouseDragged (MouseEvent evt) {    // 鼠标拖动状态。
        // 按下鼠标左键。
        if ((evt.getModifiers () & MouseEvent.BUTTON1_MASK) != 0) {
            // Subtracting the viewport's view position gives the pointer's place within the
            // visible viewport, shifted by 5 pixels on each axis. The end follows the drag only
            // while that point lies inside the viewport, the pointer is inside the panel, and a
            // line is in progress.
            tempJavaPoint.x = (int)(evt.getPoint ().getX () + 5D - this.getDrawPanel().getBaseFrame(). getScrollPanel (). getViewport (). getViewPosition (). getX ());
            tempJavaPoint.y = (int)(evt.getPoint ().getY () + 5D - this.getDrawPanel().getBaseFrame(). getScrollPanel (). getViewport (). getViewPosition (). getY ());

            if (this.getDrawPanel().getBaseFrame(). getScrollPanel (). getViewport (). contains (tempJavaPoint) && 
                    this.getDrawPanel().contains (evt.getPoint ()) && pressFlag == 2) {
            	tempPoint.setY (evt.getY () / getApplicationProperty(). getScreenScale ());
                // 对齐网格。
                this.getDrawPanel().getManager().getLayManager (). getGridLay (). snap (tempPoint);
                
                ((FigLine)newFig). setLineEndX (tempPoint.getX ());
                ((FigLine)newFig). setLineEndY (tempPoint.getY ());
                newFig.adjust ();
                this.getDrawPanel().repaint ();
            }
        }
        // 按下鼠标中键。
        if ((evt.getModifiers () & MouseEvent.BUTTON2_MASK) != 0) {
        }
        // 按下鼠标右键。
        if ((evt.getModifiers () & MouseEvent.BUTTON3_MASK) != 0) {
        }
    }
}
