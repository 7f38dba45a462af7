/*
 * Lets the user pick a connection point near a primitive figure and nudge it with the keyboard. A
 * left press near the edge of a FigPrimitive searches the existing port figures for one at the
 * snapped press point and stores it as selectedConnectPoint. keyPressed then moves that port by 1
 * unit, or 10 with Ctrl, and re-locates it on its owner; Space hands it to FCPTool.swapPortOwner
 * and deselects it. Every press first deselects the previous port, a right press returns to the
 * default mode, and quit passes a port still selected to FCPTool.addPort.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ListIterator;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.FCPTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateMovePrimPortMode
    extends CreateMode{
    /**
     *画完第一个点之前
     */
    protected final static int FIRSTPRESS = 1;
    /**
     *画完第一个点之后
     */
    protected final static int SECONDPRESS = 2;
    int pressFlag = FIRSTPRESS;
    Fig selectedOwner = null;
    FigConnectPoint portFig = null;
    /**
     * The port the arrow keys act on; null when none is picked.
     */
    public FigConnectPoint selectedConnectPoint = null;
    Fig subFig = null;
    /**
     * Records the centre the picked port had when it was selected.
     */
    FloatPoint oldPt = new FloatPoint();
    FloatPoint tempPoint = new FloatPoint();
    ArrayList connectPoints = null;
    boolean dragged = false;
    public CreateMovePrimPortMode(DrawPanel picturePanel) {
        super(picturePanel);
        // The port list is fetched again on each qualifying press, so ports added after
        // construction are found.
        connectPoints = FCPTool.getAllExistPortFigs(picturePanel);
        picturePanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画素连接点移动模式", 1);
        unselectedFigs = picturePanel.getManager().getSelectManager().
                         getUnselectedFigs();
        if (this.IsNeedRedraw()) {

            picturePanel.getManager().redraw();
        }
       picturePanel.repaint();
    }

    public void mousePressed(MouseEvent e) {
        tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
        tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
        FloatPoint tmpPoint = new FloatPoint(tempPoint);
        drawPanel.getManager().getLayManager().getGridLay().
            snap(tempPoint);
        // The hit test uses the grid-snapped position, not the raw pointer position.
        float centerX = tempPoint.getX();
        float centerY = tempPoint.getY();
       dragged = false;
        // Deselecting first means a press that hits no port leaves nothing selected.
        if (selectedConnectPoint != null) {
          selectedConnectPoint.setSelected(false);
          selectedConnectPoint = null;
      }
        // The right-button test does not return, so if the left bit is also set the search below
        // still runs.
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
          drawPanel.getManager().backToDefaultMode();
      }
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

            // This only requires that some primitive's edge lies within port size of the point;
            // the port picked next is the first existing one within select size and need not
            // belong to that primitive.
            if (searchOwnerByEdge(tempPoint,
                                  drawPanel.getManager().
                                  getAllVisibledFigs(),
                                  applicationProperty.getPortSize()) instanceof FigPrimitive) {
                connectPoints = FCPTool.getAllExistPortFigs(drawPanel);

                if (connectPoints == null) {
                    return;
                }
                for (int i = 0; i < connectPoints.size(); i++) {

                    FigConnectPoint temPort = ( (FigConnectPoint) connectPoints.
                                               get(i));

                    if (temPort.getExistFlag() && temPort.isSelectOn(centerX,
                        centerY,
                        applicationProperty.getSelectRectangleSize())) {
                        temPort.setSelected(true);

                        oldPt.setPoint(temPort.getCenterX(),
                                       temPort.getCenterY());
                        this.selectedConnectPoint = temPort;
                        this.selectedOwner = null;
                        drawPanel.repaint();
                        // Stopping here keeps only the first matching port in list order.
                        break;

                    }
                }

            }
        }
    }

     public void paint(Graphics g) {
         // No copy is made, so the scale transform stays on the Graphics passed in.
         Graphics2D g2 = (Graphics2D) g;

         applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                                applicationProperty.getScreenScale());

         g2.transform(applicationProperty.getAt());
        if(selectedConnectPoint!=null&&selectedConnectPoint.getExistFlag())
        {
           // g and g2 are the same object, so the port is painted with the scale applied.
           selectedConnectPoint.paint(g);
      }
  }

    public void mouseDragged(MouseEvent e) {
      }

    public void mouseReleased(MouseEvent e) {

  }

    public void keyPressed(KeyEvent e) {
      // Keys are ignored unless a port is picked and getIsCanMoveOnPrim allows moving it.
      if (selectedConnectPoint == null||!selectedConnectPoint.getIsCanMoveOnPrim()) {

            return;
        }

        switch (e.getKeyCode()) {
        case KeyEvent.VK_UP:
            if ( (e.getModifiers() & (InputEvent.CTRL_MASK)) != 0) {
                // Each move is followed by locateOnOwner on the same port; Ctrl gives a step of 10
                // units instead of 1.
                selectedConnectPoint.move(0, -10);
                selectedConnectPoint.locateOnOwner();

            }
            else {
                selectedConnectPoint.move(0, -1);
                selectedConnectPoint.locateOnOwner();

            }
            break;
        case KeyEvent.VK_DOWN:
            if ( (e.getModifiers() & (InputEvent.CTRL_MASK)) != 0) {
                selectedConnectPoint.move(0, 10);
                selectedConnectPoint.locateOnOwner();

            }
            else {
                selectedConnectPoint.move(0, 1);
                selectedConnectPoint.locateOnOwner();
            }
            break;
        case KeyEvent.VK_RIGHT:
            if ( (e.getModifiers() & (InputEvent.CTRL_MASK)) != 0) {
                selectedConnectPoint.move(+10, 0);
                selectedConnectPoint.locateOnOwner();
            }
            else {
                selectedConnectPoint.move(1, 0);
                selectedConnectPoint.locateOnOwner();
            }
            break;
        case KeyEvent.VK_LEFT:
            if ( (e.getModifiers() & (InputEvent.CTRL_MASK)) != 0) {
                selectedConnectPoint.move( -10, 0);
                selectedConnectPoint.locateOnOwner();

            }
            else {
                selectedConnectPoint.move( -1, 0);
                selectedConnectPoint.locateOnOwner();

            }
            break;
        case KeyEvent.VK_SPACE:
          // After the owner swap the port is deselected, so further keys are ignored until another
          // press.
          FCPTool.swapPortOwner(selectedConnectPoint,selectedConnectPoint.getOwner());
          selectedConnectPoint.setSelected(false);
          selectedConnectPoint = null;
            break;

        }
        // Any key past the guard redraws, including keys the switch does not handle.
        drawPanel.getManager().redraw();
        drawPanel.repaint();

    }

    /**
     * This override replaces the base quit, so it neither sets NormSelectMode nor presses the
     * select button.
     */
    public void quit() {
      if (selectedConnectPoint != null) {
          FCPTool.addPort(selectedConnectPoint);
      }
      drawPanel.repaint();
    }


    /**
     * 查找边缘靠近给定点的第一个存在的非连接点图元。
     */
    private Fig searchOwnerByEdge(FloatPoint p, ArrayList figs,
                                  float sensitivity) {
        // Returns the first existing non-port figure in list order whose selection test matches,
        // or null when none does.
        Fig selectedFig = null;
        ListIterator iter = figs.listIterator();
        while (iter.hasNext()) {
            Fig fig = (Fig) iter.next();
            if (fig.getExistFlag() && (!(fig instanceof FigConnectPoint)) &&
                fig.isSelectOn(p.getX(), p.getY(), sensitivity)) {
                return fig;
            }
        }
        return selectedFig;
    }
}
