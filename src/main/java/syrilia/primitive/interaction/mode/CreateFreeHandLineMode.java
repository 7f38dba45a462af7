/*
 * Draws an open freehand line while the left button is dragged. The first drag event inside the
 * visible area creates a FigPolyline at the snapped pointer position, and each further drag
 * appends a node. Releasing the button registers the line with the manager, the unselected list
 * and the id index, but only if it has more than one node. pressFlag marks whether a stroke is
 * running, and newFig is the preview that paint draws while non-null.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import syrilia.fig.FigPolyline;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateFreeHandLineMode extends CreateMode{
    final static protected int FIRSTPRESS=1;
    final static protected int OTHERPRESS=2;
    /**
     * OTHERPRESS is set only by a drag, so a plain click never leaves FIRSTPRESS.
     */
    int pressFlag=FIRSTPRESS;
    /**
     * Scratch point shared by all drag events of a stroke.
     */
    FloatPoint tempPoint=new FloatPoint();
    
    public CreateFreeHandLineMode(DrawPanel dp){
        super(dp);
        this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画徒手线：请拖拽鼠标左键",1);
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
                // Right click is only honoured between strokes, where it returns to the default
                // mode.
                if((me.getModifiers() & MouseEvent.BUTTON3_MASK)!=0){
                    // 转至默认无任务模式
                    this.getDrawPanel().getManager().backToDefaultMode();
                }
            break;
                
            case OTHERPRESS:
                // Presses during a stroke are ignored; the stroke ends on release.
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
        // Converts to viewport coordinates plus 5 pixels; pointer x 120 with view position x 20
        // gives 105. Events outside the viewport or the panel are dropped before any node is
        // added.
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
                    // At scale 2.0, pixel y 80 becomes 40 drawing units.
                    this.tempPoint.setX(me.getX()/getApplicationProperty().getScreenScale());
                    this.tempPoint.setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    //捕捉
                    this.getDrawPanel().getManager().getLayManager().getGridLay().snap(this.tempPoint);
                    

                    // The first node is both start and end, so the line is a single point until
                    // the next drag.
                    this.newFig=new FigPolyline(this.getDrawPanel().getFileProperty().getIdCount(),
                                                this.tempPoint.getX(),this.tempPoint.getY(),
                                                this.tempPoint.getX(),this.tempPoint.getY(),
                                                this.getApplicationProperty().getCurrentColor(),
                                                this.getApplicationProperty().getCurrentLineWidth(),
                                                this.getApplicationProperty().getCurrentLineStyle(),
                                                this.getDrawPanel());
                    this.newFig.adjust();
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画徒手线：请拖拽鼠标左键",1);
                break;
                    
                case OTHERPRESS:
                    this.tempPoint.setX(me.getX()/getApplicationProperty().getScreenScale());
                    this.tempPoint.setY(me.getY()/getApplicationProperty().getScreenScale());
                    
                    //捕捉
                    this.getDrawPanel().getManager().getLayManager().getGridLay().snap(this.tempPoint);
                    
                    // A fresh FloatPoint per node is built from tempPoint, so the next overwrite
                    // of tempPoint does not move the node just added.
                    this.newFig.addNextNode(new FloatPoint(this.tempPoint));
                    this.newFig.adjust();
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画徒手线：请拖拽鼠标左键（抬起左键画线结束）",1);
                break;
                    
                default:
            }
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent me){
        // Releasing in FIRSTPRESS, such as after a click with no drag, reaches default and changes
        // nothing.
        if((me.getModifiers() & MouseEvent.BUTTON1_MASK)!=0){
            switch(this.pressFlag){
                case OTHERPRESS:
                    this.pressFlag=FIRSTPRESS;
                    // A line of one node is discarded, while newFig is cleared in both cases.
                    if(((FigPolyline)this.newFig).getNodePoints().size()>1){// 如果只点了一下则不产生任何东西
                        this.getDrawPanel().getManager().addFig(this.newFig);
                        // The line goes to the end of the unselected list and into the figure
                        // layer's index under its id.
                        this.getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(this.newFig);
                        this.getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(this.newFig.getId()),this.newFig);
                        super.rememberCreateAct(this.newFig.getId());
                    }
                    this.newFig=null;
                    this.getDrawPanel().repaint();
                    this.getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画徒手线：请拖拽鼠标左键",1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
	public void paint(Graphics g){
        Graphics2D g2d=(Graphics2D)g.create();
       
        // The shared transform is reset to the current scale on each paint, which maps the stored
        // drawing units back to pixels.
        this.getApplicationProperty().getAt().setToScale(this.getApplicationProperty().getScreenScale(),this.getApplicationProperty().getScreenScale());
        g2d.transform(this.getApplicationProperty().getAt());
       
        if(this.newFig!=null){
            this.newFig.paint(g2d);
        }
	}
}
