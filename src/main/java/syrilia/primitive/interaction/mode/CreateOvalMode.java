/*
 * mousePressed drives a two-state machine on pressFlag. mouseMoved and left drags rebuild the
 * preview box from anchorPoint and the pointer in the shared points array, each time snapping,
 * ordering and calling adjust on newFig. paint draws newFig on a scaled copy of the Graphics. A
 * committed oval is added to the manager, put at the front of unselectedFigs and in the id index,
 * then recorded as a create action. newFig, unselectedFigs and tempJavaPoint are inherited from
 * CreateMode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigOval;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * Two-click tool for an oval fitted in a box. The first left click fixes one corner and the
 * mouse then stretches a preview. The second left click commits the oval. Right click drops the
 * preview, or leaves the tool when nothing is in progress.
 */
public class CreateOvalMode extends CreateMode{
    /**
     * FIRSTPRESS waits for the first corner, and SECONDPRESS waits for the opposite one. Any other
     * value makes every handler do nothing.
     */
    final static protected int FIRSTPRESS=1;
    final static protected int SECONDPRESS=2;
    /**
     * pressFlag must be SECONDPRESS only while newFig holds the preview, because the handlers use
     * newFig without a null check in that state.
     */
    int pressFlag=FIRSTPRESS;
    /**
     * The snapped first corner in drawing units; it stays fixed during the preview and is copied
     * into points[0] before every update.
     */
    FloatPoint anchorPoint=new FloatPoint();
    /**
     * The handlers read indexes 0 and 1, so a replacement array needs at least two elements.
     */
    FloatPoint points[]={new FloatPoint(),new FloatPoint()};
    public CreateOvalMode(DrawPanel dp){
        super(dp);
        // The status bar shows the first-step prompt as soon as the tool opens.
        dp.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
        
        // Fetched once here, so the oval goes into the list that existed when the tool was
        // opened.
        unselectedFigs=dp.getManager().getSelectManager().getUnselectedFigs();
        dp.repaint();
    }
    
    @Override
    public void mousePressed(MouseEvent me){
        // Any pressFlag other than the two constants falls to the empty default, and the press is
        // ignored.
        switch(this.pressFlag){
            case FIRSTPRESS:// 首点
                // Buttons are tested by separate ifs against the modifier mask, so one press that
                // reports several buttons can run more than one branch.
                if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
                    this.pressFlag=SECONDPRESS;
                    // Mouse coordinates are divided by the screen scale to get drawing units. At
                    // scale 2.0, a click at x=300 gives x=150.
                    this.anchorPoint.setX(me.getX()/getApplicationProperty().getScreenScale());this.anchorPoint.setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    // 捕捉
                    this.getDrawPanel().getManager().snap(this.anchorPoint);
                    
                    // Both corners start on the snapped anchor, so the preview has zero size until
                    // the mouse moves.
                    this.newFig=new FigOval(this.getDrawPanel().getFileProperty().getIdCount(),
                                                this.anchorPoint.getX(),this.anchorPoint.getY(),
                                                this.anchorPoint.getX(),this.anchorPoint.getY(),
                                                this.getApplicationProperty().getCurrentColor(),
                                                this.getApplicationProperty().getCurrentLineWidth(),
                                                this.getApplicationProperty().getCurrentLineStyle(),
                                                this.getDrawPanel());
                    // adjust follows every change of the corners, here for the zero-size starting
                    // box.
                    this.newFig.adjust();
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
                }
                if((me.getModifiers() & MouseEvent.BUTTON2_MASK)!=0){
                }
                // Right click before the first corner leaves the tool.
                if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
                    // 转至默认无任务模式
                    this.getDrawPanel().getManager().backToDefaultMode();
                }
            // Without this break, control would fall into the SECONDPRESS case, and the same left
            // click would commit the zero-size oval at once.
            break;
                
            case SECONDPRESS:
                if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
                    this.pressFlag=FIRSTPRESS;
                    
                    // points[0] is reloaded from the anchor each time because the ordering below
                    // may have left the other corner in that slot.
                    this.points[0].setPoint(this.anchorPoint);
                    // The commit uses the press position, not the last preview, so a click with no
                    // earlier move still gives the right box.
                    this.points[1].setX(me.getX()/getApplicationProperty().getScreenScale());this.points[1].setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    // 捕捉
                    this.getDrawPanel().getManager().snap(this.points[1]);
                    
                    // 纠正点的顺序使得第一点为左上角
                    this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
                    
                    // After ordering, points[0] is the left-top corner and points[1] the right-low
                    // one, whichever way the mouse moved from the anchor.
                    this.newFig.setLeftTopX(points[0].getX());this.newFig.setLeftTopY(points[0].getY());
                    this.newFig.setRightLowX(points[1].getX());this.newFig.setRightLowY(points[1].getY());
                        
                    this.newFig.adjust();
                    
                    
                    // Registration order: the manager first, then the front of the list captured
                    // in the constructor, then the id index keyed by a Long.
                    this.getDrawPanel().getManager().addFig(this.newFig);
                    this.unselectedFigs.add(0,this.newFig);
                    this.getDrawPanel().getManager().getIndexFigs().put(new Long(this.newFig.getId()),this.newFig);
                    
                    // The create action is recorded only after the oval is fully registered, using
                    // the same id as the index key.
                    super.rememberCreateAct(this.newFig.getId());
                    
                    // Clearing newFig stops paint from drawing the preview, and the next click
                    // starts a new one.
                    this.newFig=null;
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
                }
                if((me.getModifiers() & MouseEvent.BUTTON2_MASK)!=0){
                }
                // Right click in the second step drops only the preview, and the tool stays
                // active.
                if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
                    this.pressFlag=FIRSTPRESS;
                    
                    // The preview is discarded without touching the manager, the list, the index
                    // or the create record.
                    this.newFig=null;
                    // The repaint removes the discarded preview from the screen.
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画椭圆：请输入第一点。（单击鼠标左键）",1);
                }
            break;
                
            default:
        }
    }
    
    @Override
    public void mouseMoved(MouseEvent me){
        // Before the first click, or in any other state, moving the mouse changes nothing.
        if(this.pressFlag==SECONDPRESS){
            // Same update as the commit path, but the oval stays a preview and nothing is
            // registered.
            this.points[0].setPoint(this.anchorPoint);
            this.points[1].setX(me.getX()/getApplicationProperty().getScreenScale());this.points[1].setY(me.getY()/getApplicationProperty().getScreenScale());
            
            // 捕捉
            this.getDrawPanel().getManager().snap(this.points[1]);
                    
            // 纠正点的顺序使得第一点为左上角
            this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
            
            this.newFig.setLeftTopX(points[0].getX());this.newFig.setLeftTopY(points[0].getY());
            // adjust and repaint follow every corner change, so the preview on screen matches
            // newFig.
            this.newFig.setRightLowX(points[1].getX());this.newFig.setRightLowY(points[1].getY());
            this.newFig.adjust();
            this.getDrawPanel().repaint();
        }
    }
    
    @Override
    public void mouseDragged(MouseEvent me){
        // Only left-button drags update the preview; middle and right drags do nothing.
        if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
            // Moves the point into viewport coordinates and shifts it by 5 pixels. With the view
            // scrolled to x=400, a drag at x=410 gives 15.
            this.tempJavaPoint.x=(int)(me.getPoint().getX()+ 5.0 -this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
            this.tempJavaPoint.y=(int)(me.getPoint().getY()+ 5.0 -this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
			// 不在画布可视区范围内
            if(!this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(this.tempJavaPoint)||
                    !this.getDrawPanel().contains(me.getPoint())){
                // Drags outside the visible canvas are ignored, so the preview keeps its last
                // size.
                return;
            }
            // Dragging after the first click still stretches the preview. Releasing does not
            // commit; only the next press does.
            if(this.pressFlag==SECONDPRESS){
                // Same as mouseMoved, but reached only after both visibility checks pass.
                this.points[0].setPoint(this.anchorPoint);
                this.points[1].setX(me.getX()/getApplicationProperty().getScreenScale());this.points[1].setY(me.getY()/getApplicationProperty().getScreenScale());
                
                // 捕捉
                this.getDrawPanel().getManager().snap(this.points[1]);
                    
                // 纠正点的顺序使得第一点为左上角
                this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
                
                this.newFig.setLeftTopX(points[0].getX());this.newFig.setLeftTopY(points[0].getY());
                this.newFig.setRightLowX(points[1].getX());this.newFig.setRightLowY(points[1].getY());
                this.newFig.adjust();
                this.getDrawPanel().repaint();
            }
        }
        if((me.getModifiers() & MouseEvent.BUTTON2_MASK)!=0){
        }
        if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
        }
    }
    
    @Override
	public void paint(Graphics g){
		// The scale goes onto a copy, so the caller's Graphics keeps its transform.
		Graphics2D g2d=(Graphics2D)g.create();
        // The shared transform is reset to the current scale on every paint.
        this.getApplicationProperty().getAt().setToScale(this.getApplicationProperty().getScreenScale(),this.getApplicationProperty().getScreenScale());
        g2d.transform(this.getApplicationProperty().getAt());
       
        // Between ovals newFig is null, so this layer draws nothing.
        if(this.newFig!=null){
            // newFig paints in drawing units, and the scaled Graphics maps them to screen pixels,
            // which reverses the division applied to mouse coordinates.
            this.newFig.paint(g2d);
        }
	}
    /**
     * @return the pressFlag
     */
    public int getPressFlag() {
        return pressFlag;
    }

    /**
     * @param pressFlag the pressFlag to set
     */
    public void setPressFlag(int pressFlag) {
        // Bypasses the handlers, so the caller must keep the pressFlag and newFig rule above.
        this.pressFlag = pressFlag;
    }

    /**
     * @return the anchorPoint
     */
    public FloatPoint getAnchorPoint() {
        // Returns the live anchor, which the next first click overwrites.
        return anchorPoint;
    }

    /**
     * @param anchorPoint the anchorPoint to set
     */
    public void setAnchorPoint(FloatPoint anchorPoint) {
        // The handlers write into the stored object, so a FloatPoint passed here is changed by
        // later clicks.
        this.anchorPoint = anchorPoint;
    }

    /**
     * @return the points
     */
    public FloatPoint[] getPoints() {
        // Returns the live array, which the next mouse event overwrites.
        return points;
    }

    /**
     * @param points the points to set
     */
    public void setPoints(FloatPoint[] points) {
        this.points = points;
    }
}
