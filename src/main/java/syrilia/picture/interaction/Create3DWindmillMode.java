/*
 * Two-click mode that draws a windmill fig as a rectangle. The first left press snaps an anchor
 * and creates a preview windmill. Later moves and left drags stretch it from that anchor. The
 * second left press fixes the opposite corner, shows the windmill configuration dialog, then
 * registers the fig with the manager, the id index and the unselected list. A right press cancels
 * a pending fig, or leaves the mode when none is pending. pressFlag keeps the state, and newFig
 * holds the preview that paint draws.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.FigWindmill;
import syrilia.picture.interaction.mode.CreateMode;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class Create3DWindmillMode extends syrilia.picture.interaction.mode.CreateMode
{
  /**
   * pressFlag starts at FIRSTPRESS and returns to it after every finished or cancelled fig.
   */
  private final int FIRSTPRESS=1;
  private final int SECONDPRESS=2;
  private int pressFlag=FIRSTPRESS;
  /**
   * Anchor and corners hold event pixels divided by the screen scale, not raw pixels.
   */
  private FloatPoint anchorPoint=new FloatPoint();
  private FloatPoint[] points={new FloatPoint(),new FloatPoint()};

  public Create3DWindmillMode(DrawPanel dp)
  {
    super(dp);
    dp.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);
    // New windmills are inserted at the front of this list once finished.
    unselectedFigs = dp.getManager().selectManager.getUnselectedFigs();
    if(this.IsNeedRedraw())
      dp.getManager().redraw();
    dp.repaint();
  }

  public void mousePressed(MouseEvent e)
  {
    switch(pressFlag)
    {
        case FIRSTPRESS:
          if((e.getModifiers() & e.BUTTON1_MASK) != 0)
          {
            pressFlag=SECONDPRESS;
            // With screen scale 1.5, a press at (300, 150) stores (200, 100), which snap may then
            // move; the fig starts at the raw event point.
            anchorPoint.setX(e.getX()/applicationProperty.getScreenScale());
            anchorPoint.setY(e.getY()/applicationProperty.getScreenScale());
            drawPanel.getManager().snap(anchorPoint);
            newFig = new FigWindmill(drawPanel.getFileProperty().getIdCount(), e.getX(), e.getY(), drawPanel);
            newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
            newFig.set_nodeName(newFig.get_defaultNodeName());
            newFig.adjust();
            drawPanel.repaint();
            drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
          }
          if((e.getModifiers() & e.BUTTON2_MASK) != 0)
          {
          }
          if((e.getModifiers() & e.BUTTON3_MASK) != 0)
          {
            drawPanel.getManager().backToDefaultMode();
          }
          break;
        case SECONDPRESS:
          if((e.getModifiers() & e.BUTTON1_MASK) != 0)
          {
            pressFlag=FIRSTPRESS;
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX()/applicationProperty.getScreenScale());
            points[1].setY(e.getY()/applicationProperty.getScreenScale());
            drawPanel.getManager().snap(points[1]);
            // The code below takes points[0] as the left-top and points[1] as the right-low
            // corner, so ordering here lets the user move in any direction.
            Algorithm.orderTwoPoint(points);
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();
            FigWindmill figWindmill = (FigWindmill)newFig;
            // The dialog takes a list of figs, so the single new windmill is wrapped in a
            // one-element list.
            ArrayList shapeCol=new ArrayList();
            shapeCol.add(figWindmill);
           	FigWindmillConfigDialog dlg=new FigWindmillConfigDialog(drawPanel,shapeCol);
           	dlg.setVisible(true);

            // Registration happens after the dialog call, with the fig's final corners already
            // set.
            drawPanel.getManager().addFig(newFig);
            unselectedFigs.add(0, newFig);
            drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
            // Records the creation through CreateMode with both selection lists and the new id.
            super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());
            drawPanel.getManager().redraw();
            drawPanel.repaint();
            drawPanel.validate();
            // With newFig cleared, paint shows no preview until the next first press.
            newFig = null;
            drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);
          }
          if((e.getModifiers() & e.BUTTON2_MASK) != 0)
          {
          }
          if((e.getModifiers() & e.BUTTON3_MASK) != 0)
          {
            // A right press here discards the preview only; the manager never received it.
            pressFlag=FIRSTPRESS;
            newFig = null;
            drawPanel.repaint();
            drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画矩形：请输入第一点。（单击鼠标左键）", 1);
          }
          break;
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    // Each move redraws the preview between the anchor and the snapped cursor.
    if(pressFlag ==SECONDPRESS)
    {
      points[0].setPoint(anchorPoint);
      points[1].setX(e.getX()/applicationProperty.getScreenScale());
      points[1].setY(e.getY()/applicationProperty.getScreenScale());
      drawPanel.getManager().snap(points[1]);
      Algorithm.orderTwoPoint(points);
      newFig.setLeftTopX(points[0].getX());
      newFig.setLeftTopY(points[0].getY());
      newFig.setRightLowX(points[1].getX());
      newFig.setRightLowY(points[1].getY());
      newFig.adjust();
      drawPanel.repaint();
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    if((e.getModifiers() & e.BUTTON1_MASK) != 0)
    {

      // Viewport coordinate of the drag plus 5 pixels; view position (0, 200) and a drag at (40,
      // 260) give (45, 65).
      tempJavaPoint.x=(int)(e.getPoint().getX()+5-
                                  drawPanel.getBaseFrame().getScrollPanel().getViewport().
                                  getViewPosition().getX());
      tempJavaPoint.y=(int)(e.getPoint().getY()+5-
                                  drawPanel.getBaseFrame().getScrollPanel().getViewport().
                                  getViewPosition().getY());


      // The preview follows drags only while that point is inside the visible viewport and the
      // event point is inside the panel.
      if(drawPanel.getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint))
      {
        if(drawPanel.contains(e.getPoint()))
        {
          if(pressFlag ==SECONDPRESS)
          {
            points[0].setPoint(anchorPoint);
            points[1].setX(e.getX()/applicationProperty.getScreenScale());
            points[1].setY(e.getY()/applicationProperty.getScreenScale());
            drawPanel.getManager().snap(points[1]);
            Algorithm.orderTwoPoint(points);
            newFig.setLeftTopX(points[0].getX());
            newFig.setLeftTopY(points[0].getY());
            newFig.setRightLowX(points[1].getX());
            newFig.setRightLowY(points[1].getY());
            newFig.adjust();
            drawPanel.repaint();
          }
        }
      }
    }
    if((e.getModifiers() & e.BUTTON2_MASK) != 0)
    {
    }
    if((e.getModifiers() & e.BUTTON3_MASK) != 0)
    {
    }
  }

  public void paint(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g.create();
    // The shared transform is set to the screen scale before drawing, so the preview's unscaled
    // coordinates map back to screen pixels.
    applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
    g2d.transform(applicationProperty.getAt());
    if(newFig != null)
    {
      newFig.paint(g2d);
    }
  }
}
