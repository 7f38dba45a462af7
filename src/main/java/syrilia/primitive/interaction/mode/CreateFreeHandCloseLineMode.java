/*
 * Builds a closed, fillable freehand shape from one left-button drag. The first drag event inside
 * the visible area creates a FigPolygon at the pointer, and each later drag appends a grid-snapped
 * node. Releasing the button registers the shape if it has more than one node. pressFlag flips to
 * OTHERPRESS for the stroke and back to FIRSTPRESS on release, while newFig holds the in-progress
 * shape that paint draws.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolygon;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateFreeHandCloseLineMode extends CreateMode{
    final static protected int FIRSTPRESS=1;
    final static protected int OTHERPRESS=2;
    /**
     * FIRSTPRESS means no stroke is in progress; a stroke begins on the first drag, not on the
     * press.
     */
    int pressFlag=FIRSTPRESS;
    /**
     * Scratch point reused by every drag event.
     */
    FloatPoint tempPoint=new FloatPoint();
    
    public CreateFreeHandCloseLineMode(DrawPanel dp){
        super(dp);
        this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画可填充徒手线：请拖拽鼠标左键",1);
        this.getDrawPanel().repaint();
    }
    
    @Override
    public void mousePressed(MouseEvent me){
        switch(this.pressFlag){
            case FIRSTPRESS:// 首点
                if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
                }
                if((me.getModifiers() & MouseEvent.BUTTON2_MASK)!=0){
                }
                // A right click between strokes leaves the mode.
                if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
                    // 转至默认无任务模式
                    this.getDrawPanel().getManager().backToDefaultMode();
                }
            break;
                
            case OTHERPRESS:
                // Presses during a stroke do nothing; only the release ends it.
                if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
                }
                if((me.getModifiers() & MouseEvent.BUTTON2_MASK)!=0){
                }
                if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
                }
            break;
                
            default:
        }
    }
    
    @Override
    public void mouseDragged(MouseEvent me){
        // Shifts the pointer by 5 pixels into viewport coordinates; pointer y 40 with view
        // position y 0 gives 45. Drag events outside the viewport or the panel add no node and
        // cannot start a stroke.
        this.tempJavaPoint.x=(int)(me.getPoint().getX()+ 5.0 -this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
        this.tempJavaPoint.y=(int)(me.getPoint().getY()+ 5.0 -this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
        // 不在画布可视区范围内
        if(!this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(this.tempJavaPoint)||
                !this.getDrawPanel().contains(me.getPoint())){
            return;
        }
        
        // 在画布可视区范围内
        if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
            switch(this.pressFlag){
                case FIRSTPRESS:
                    this.pressFlag=OTHERPRESS;
                    // Stored in drawing units; at scale 0.5 a pixel x of 100 becomes 200.
                    this.tempPoint.setX(me.getX()/getApplicationProperty().getScreenScale());
                    this.tempPoint.setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    //捕捉
                    this.getDrawPanel().getManager().getLayManager().getGridLay().snap(this.tempPoint);
                    
                    // Both corners start at the first point, so the polygon begins as a single
                    // spot.
                    this.newFig=new FigPolygon(this.getDrawPanel().getFileProperty().getIdCount(),
                                                this.tempPoint.getX(),this.tempPoint.getY(),
                                                this.tempPoint.getX(),this.tempPoint.getY(),
                                                this.getApplicationProperty().getCurrentColor(),
                                                this.getApplicationProperty().getCurrentLineWidth(),
                                                this.getApplicationProperty().getCurrentLineStyle(),
                                                this.getDrawPanel());
                    this.newFig.adjust();
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画可填充徒手线：请拖拽鼠标左键",1);
                break;
                    
                case OTHERPRESS:
                    this.tempPoint.setX(me.getX()/getApplicationProperty().getScreenScale());
                    this.tempPoint.setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    //捕捉
                    this.getDrawPanel().getManager().getLayManager().getGridLay().snap(this.tempPoint);
                    
                    // Each node gets its own FloatPoint built from tempPoint, because tempPoint is
                    // overwritten on the next drag event.
                    this.newFig.addNextNode(new FloatPoint(this.tempPoint));
                    this.newFig.adjust();
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画可填充徒手线：请拖拽鼠标左键（抬起左键画线结束）",1);
                break;
                    
                default:
            }
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent me){
        // A release while still in FIRSTPRESS, such as after a drag that never entered the visible
        // area, falls to default and does nothing.
        if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
            switch(this.pressFlag){
                case OTHERPRESS:
                    this.pressFlag=FIRSTPRESS;
                    // Whether or not the stroke is kept, newFig is cleared below, so paint stops
                    // drawing it.
                    if(((FigPolygon)this.newFig).getNodePoints().size()>1){// 如果只点了一下则不产生任何东西
                        this.getDrawPanel().getManager().addFig(this.newFig);
                        // The shape is appended to the end of the unselected list and indexed
                        // under its id as a Long in the figure layer's map.
                        this.getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(this.newFig);
                        this.getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(this.newFig.getId()),this.newFig);
                        super.rememberCreateAct(this.newFig.getId());
                    }
                    this.newFig=null;
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画可填充徒手线：请拖拽鼠标左键",1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
	public void paint(Graphics g){
        Graphics2D g2d=(Graphics2D)g.create();
       
        // Rescales the shared transform each time and applies it to a Graphics copy, so
        // drawing-unit nodes appear at screen size.
        this.getApplicationProperty().getAt().setToScale(this.getApplicationProperty().getScreenScale(),this.getApplicationProperty().getScreenScale());
        g2d.transform(this.getApplicationProperty().getAt());
       
        if(this.newFig!=null){
            this.newFig.paint(g2d);
        }
	}
}
