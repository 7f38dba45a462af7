/*
 * Lets the user draw a straight line with two left clicks on the drawing panel. The first left
 * press snaps the point, builds a zero-length FigLine there and moves pressFlag to SECONDPRESS. In
 * that state mouseMoved and mouseDragged stretch the line's end to the snapped cursor. The second
 * left press fixes the end and registers the figure with the manager, the id index and the action
 * history, then returns to FIRSTPRESS for the next line. A right press before the first point
 * leaves the mode; after it, only the pending line is dropped, and paint draws that pending line
 * at screen scale.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateLineMode
    extends CreateMode{
    /**
     *画完第一个点之前
     */
    protected final static int FIRSTPRESS = 1;
    /**
     *画完第一个点之后
     */
    protected final static int SECONDPRESS = 2;
    /**
     * Tells the handlers which click comes next; it starts at FIRSTPRESS and flips between the two
     * constants as points are entered or cancelled.
     */
    int pressFlag = FIRSTPRESS;
    /**
     * One shared point in drawing units that every handler overwrites, so its value only holds
     * until the next mouse event.
     */
    FloatPoint tempPoint = new FloatPoint();
    public CreateLineMode(DrawPanel picturePanel) {
        super(picturePanel);
        picturePanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
        // Swaps the list set by the base constructor for the select manager's list, which is the
        // list the finished line is inserted into.
        unselectedFigs = picturePanel.getManager().getSelectManager().
                         getUnselectedFigs();
        // The base constructor sets this flag only when it cleared an existing selection, so a
        // redraw is needed just then.
        if (this.IsNeedRedraw()) {

            picturePanel.getManager().redraw();
        }
       picturePanel.repaint();
    }

    public void mousePressed(MouseEvent e) {
      switch (pressFlag) {
           case (FIRSTPRESS):
               if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                 pressFlag = SECONDPRESS;
                 // Dividing by the screen scale turns pixels into drawing units, e.g. pixel 200 at
                 // scale 2.0 gives 100.
                 tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                 tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                 drawPanel.getManager().snap(tempPoint);
                 // Start and end are the same snapped point, so the line has zero length until
                 // mouseMoved moves its end.
                 newFig = new FigLine(drawPanel.getFileProperty().getIdCount(),
                    tempPoint.getX(), tempPoint.getY(), tempPoint.getX(),
                    tempPoint.getY(), applicationProperty.getCurrentColor(),
                    applicationProperty.getCurrentLineWidth(),
                    applicationProperty.getCurrentLineStyle(), drawPanel);
                    // The line takes the layer manager's current node name as both its default and
                    // its actual node name.
                    newFig.set_defaultNodeName(this.drawPanel.getManager().getLayManager().get_node_name());
                    newFig.set_nodeName(newFig.get_defaultNodeName());
                 newFig.adjust();
                 drawPanel.repaint();
                 drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);

               }
               if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
               }
               // A right press while waiting for the first point ends line drawing and returns to
               // the default mode.
               if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                 drawPanel.getManager().backToDefaultMode();
               }
               break;
          case (SECONDPRESS):
              if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                // The flag goes back to FIRSTPRESS before the figure is finished, so the next left
                // press starts a new line.
                pressFlag = FIRSTPRESS;
                tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
                tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
                drawPanel.getManager().snap(tempPoint);
                ( (FigLine) (newFig)).setLineEndX(tempPoint.getX());
                ( (FigLine) (newFig)).setLineEndY(tempPoint.getY());
                newFig.adjust();
                // Order matters: the line is added to the manager, put first in unselectedFigs and
                // indexed by id before rememberCreateAct records these lists, so the undo entry
                // sees the new figure.
                drawPanel.getManager().addFig(newFig);

                unselectedFigs.add(0, newFig);
                drawPanel.getManager().getIndexFigs().put(new
                    Long(newFig.getId()), newFig);
                super.rememberCreateAct(selectedFigs, unselectedFigs,
                                        newFig.getId());
                // Clearing newFig stops paint drawing the preview; the next first press builds a
                // fresh FigLine.
                newFig = null;
                this.drawPanel.getManager().redraw(); //加添了一个作图后，图元重组。

                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);

              }
              if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
              }
              // A right press after the first point drops the pending line without touching the
              // manager, and the mode stays active for a new line.
              if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                pressFlag = FIRSTPRESS;
                newFig = null;
                drawPanel.repaint();
                drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画直线：请输入第一点。（单击鼠标左键）", 1);
              }
              break;
       }
    }

    /**
     * 方法在处理画线过程中，鼠标的动作的改变引起的图元变化。
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
        // Only in the second stage does newFig hold a FigLine, which the casts below need.
        if(CreateLineMode.SECONDPRESS==pressFlag){
            tempPoint.setX(e.getX()/applicationProperty.getScreenScale());
             tempPoint.setY(e.getY()/applicationProperty.getScreenScale());
             drawPanel.getManager().snap(tempPoint);
             ( (FigLine) (newFig)).setLineEndX(tempPoint.getX());
             ( (FigLine) (newFig)).setLineEndY(tempPoint.getY());
             newFig.adjust();
             drawPanel.repaint();
       }
    }

    /**
     * 方法在处理画线过程中，鼠标的动作的改变引起的图元变化。
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                // The pointer, shifted 5 pixels and taken relative to the viewport's view
                // position, is tested against the viewport; e.g. x 300 with view x 100 gives 205.
                // If it or the raw point falls outside, the line end keeps its last position.
                tempJavaPoint.x = (int)
                                  (e.getPoint().getX() + 5 -
                                   drawPanel.getBaseFrame().getDrawScrollPanel().
                                   getViewport().getViewPosition().
                                   getX());
                tempJavaPoint.y = (int)
                                  (e.getPoint().getY() + 5 -
                                   drawPanel.getBaseFrame().getDrawScrollPanel().
                                   getViewport().getViewPosition().
                                   getY());
                if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
                    contains(tempJavaPoint) && drawPanel.contains(e.getPoint())
                    && CreateLineMode.SECONDPRESS==pressFlag) {
                    tempPoint.setX(e.getX()/applicationProperty.getScreenScale());
                   tempPoint.setY(e.getY()/applicationProperty.getScreenScale());
                   drawPanel.getManager().snap(tempPoint);
                   ( (FigLine) (newFig)).setLineEndX(tempPoint.getX());
                   ( (FigLine) (newFig)).setLineEndY(tempPoint.getY());
                   newFig.adjust();
                   drawPanel.repaint();
                }
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

        }
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

        }

    }

    public void paint(Graphics g) {
      // Working on a copy keeps the scale transform off the caller's Graphics.
      Graphics2D g2 = (Graphics2D) g.create();
      //图形缩放偏移处理

      applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                                     applicationProperty.getScreenScale());

     // The shared transform is reset to a pure scale on every paint and then applied, so newFig
     // paints in drawing units.
     g2.transform(applicationProperty.getAt());
     if(newFig!=null) {
           this.newFig.paint(g2);
       }
   }


    public int getPressFlag(){
       return this.pressFlag;
     }

    /**
     * Setting SECONDPRESS requires a FigLine in newFig as well, since the move handlers cast and
     * change it in that state.
     */
    public void setPressFlag(int pFlag){
         this.pressFlag=pFlag;
     }


     public FloatPoint getTempPoint() {
       return this.tempPoint;
    }

    /**
     * Replaces the shared point object; all handlers then write into the given object.
     */
    public void setTempPoint(FloatPoint pPoint) {
     this.tempPoint=pPoint;
     }

}
