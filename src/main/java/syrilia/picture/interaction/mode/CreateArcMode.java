/*
 * Lets the user draw a three-point arc on the draw panel, as a small state machine driven by mouse
 * events. pressFlag records which point comes next: left clicks in mousePressed fix the begin,
 * middle and end points in turn, while mouseMoved and mouseDragged move the pending point so paint
 * can show a live preview of newFig. Each screen position is divided by the screen scale and
 * snapped to the grid layer before use. The third click commits the arc to the manager, the
 * unselected list, the id index and the create history, unless its points coincide or are
 * collinear; then the cycle restarts.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import syrilia.fig.FigArc;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateArcMode extends CreateMode {
  /**
   * State values for pressFlag: FIRSTPRESS waits for the begin point, SECONDPRESS for the middle
   * point and THIRDPRESS for the end point.
   */
  protected static final int FIRSTPRESS = 1;
  protected static final int SECONDPRESS = 2;
  protected static final int THIRDPRESS = 3;
  /**
   * Starts at FIRSTPRESS; in SECONDPRESS and THIRDPRESS the handlers dereference newFig, so those
   * states are reached only after the first click has built it.
   */
  int   pressFlag = FIRSTPRESS;
  /**
   * Arc under construction; it is null whenever no arc is pending, and then paint draws nothing.
   */
  FigArc newFig;
  /**
   * Scratch point shared by every handler; each event overwrites both coordinates before reading
   * them.
   */
  FloatPoint tempPoint = new FloatPoint();

  //构造函数
  public CreateArcMode(DrawPanel drawPanel) {
    super(drawPanel);
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
        "画弧线：请输入第一点。（单击鼠标左键）", 1);
    // Kept so that a finished arc can be inserted at the front of this list in mousePressed.
    unselectedFigs = drawPanel.getManager().getSelectManager().
        getUnselectedFigs();
    if (IsNeedRedraw()) {
      drawPanel.getManager().redraw();
    }
    drawPanel.repaint();
  }

  //鼠标事件处理
  @Override
  public void mousePressed(MouseEvent e) {
    switch (pressFlag) {
      case FIRSTPRESS:
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = SECONDPRESS;
          // Converts panel pixels to figure units: a click at x=300 with screen scale 1.5 gives
          // 200 before grid snapping.
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          // All three points start at the first click, so the figure stays degenerate until the
          // later points move away.
          newFig = new FigArc(drawPanel.getFileProperty().getIdCount(),
                              tempPoint.getX(),
                              tempPoint.getY(),
                              tempPoint.getX(),
                              tempPoint.getY(),
                              tempPoint.getX(),
                              tempPoint.getY(),
                              applicationProperty.getCurrentColor(),
                              applicationProperty.getCurrentLineWidth(),
                              applicationProperty.getCurrentLineStyle(),
                              drawPanel);
          //设置新图元的名称
          newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().
                                     get_node_name());
          newFig.set_nodeName(newFig.get_defaultNodeName());
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar(
              "画弧线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {}
        // A right click before any point is fixed leaves this mode entirely instead of only
        // resetting it.
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          drawPanel.getManager().backToDefaultMode();
        }
        break;
      case SECONDPRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = THIRDPRESS;
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          // The end is also set to the middle point, so the third-point preview starts from a
          // collapsed arc until the pointer moves.
          newFig.setMidX(tempPoint.getX());
          newFig.setMidY(tempPoint.getY());
          newFig.setEndX(tempPoint.getX());
          newFig.setEndY(tempPoint.getY());
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画弧线：请输入第三点。（单击鼠标左键）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          // A right click here discards the pending arc and waits for a new first point, staying
          // in this mode.
          pressFlag = FIRSTPRESS;
          newFig = null;
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画弧线：请输入第一点。（单击鼠标左键）", 1);
        }
        break;
      case THIRDPRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = FIRSTPRESS;
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          newFig.setEndX(tempPoint.getX());
          newFig.setEndY(tempPoint.getY());
          //判断是否有退化情形（ptr[0]=ptr[1]或ptr[0]=ptr[2]或ptr[1]=ptr[2]）
          if ((newFig.getBeginX() == newFig.getMidX() &&
               newFig.getBeginY() == newFig.getMidY()) ||
              (newFig.getBeginX() == newFig.getEndX() &&
               newFig.getBeginY() == newFig.getEndY()) ||
              (newFig.getMidX() == newFig.getEndX() &&
               newFig.getMidY() == newFig.getEndY())) {
            newFig = null;
          }
          else {
            //判断是否三点共线
            if (new Line2D.Float(newFig.getBeginX(), newFig.getBeginY(),
                                 newFig.getMidX(),
                                 newFig.getMidY()).ptLineDist(newFig.getEndX(),
                newFig.getEndY()) == 0) {
              // ptLineDist measures the distance to the infinite line through begin and middle, so
              // points such as (0,0), (10,10) and (20,20) give 0 and the arc is dropped.
              newFig = null;
            }
            else { //没有退化情形，则画弧线完成
              // Commit order: adjust, add to the manager, put first in unselectedFigs, index by
              // id, record the create action with the current lists, redraw, then clear newFig so
              // paint stops drawing the preview.
              newFig.adjust();
              //加入图层文件中新图元节点
              drawPanel.getManager().addFig(newFig);
              //加入未选中图形列表中最前
              unselectedFigs.add(0, newFig);
              //加入总的索引图元集中
              drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
              //记忆新建的弧线
              super.rememberCreateAct(selectedFigs, unselectedFigs,
                                      newFig.getId());
              //重新绘制画布
              drawPanel.getManager().redraw();
              newFig = null;
            }
          }
          // Runs whether the arc was kept or dropped, and clears the preview; pressFlag was
          // already reset to FIRSTPRESS above.
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画弧线：请输入第一点。（单击鼠标左键）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          pressFlag = FIRSTPRESS;
          newFig = null;
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画弧线：请输入第一点。（单击鼠标左键）", 1);
        }
        break;
    }
  }


  @Override
  public void mouseMoved(MouseEvent e) {
    // While the second point is awaited, the moving pointer carries both the middle and end points
    // together.
    if (pressFlag == SECONDPRESS) {
      tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
      tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
      drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
      newFig.setMidX(tempPoint.getX());
      newFig.setMidY(tempPoint.getY());
      newFig.setEndX(tempPoint.getX());
      newFig.setEndY(tempPoint.getY());
      newFig.adjust();
      drawPanel.repaint();
    }
    if (pressFlag == THIRDPRESS) {
      tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
      tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
      drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
      //判断三点是否共线
      if (new Line2D.Float(newFig.getMidX(), newFig.getMidY(),
                           newFig.getBeginX(),
                           newFig.getBeginY()).ptLineDist(tempPoint.getX(),
          tempPoint.getY()) != 0) {
        // The end follows the pointer only when the pointer is off the line through middle and
        // begin, so the preview keeps its last non-collinear end instead of showing a straight
        // line.
        newFig.setEndX(tempPoint.getX());
        newFig.setEndY(tempPoint.getY());
      }
      newFig.adjust();
      drawPanel.repaint();
    }
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    switch (pressFlag) {
      case FIRSTPRESS:
        break;
      case SECONDPRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          // Converts the panel point to viewport coordinates with a 5 pixel margin: a drag at
          // y=400 with the view scrolled to y=250 tests 155 against the viewport.
          tempJavaPoint.x = (int)
              (e.getPoint().getX() + 5 -
               drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
                   getViewPosition().getX());
          tempJavaPoint.y = (int)
              (e.getPoint().getY() + 5 -
               drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
                   getViewPosition().getY());
          // Updates happen only while the pointer stays inside both the visible viewport and the
          // panel, so dragging past the edge freezes the preview.
          if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport()
              .contains(tempJavaPoint) &&
              drawPanel.contains(e.getPoint())) {
            tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
            tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
            newFig.setMidX(tempPoint.getX());
            newFig.setMidY(tempPoint.getY());
            newFig.setEndX(tempPoint.getX());
            newFig.setEndY(tempPoint.getY());
            newFig.adjust();
            drawPanel.repaint();
          }
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0){}
        break;
      case THIRDPRESS:
        // Here the panel point is tested against the viewport as it is, without the scroll offset
        // used for the second point.
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 &&
            drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().
            contains(e.getPoint())
            && drawPanel.contains(e.getPoint())) {
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          //判断三点是否共线
          if (new Line2D.Float(newFig.getMidX(), newFig.getMidY(),
                               newFig.getBeginX(),
                               newFig.getBeginY()).ptLineDist(tempPoint.getX(),
              tempPoint.getY()) != 0) {
            newFig.setEndX(tempPoint.getX());
            newFig.setEndY(tempPoint.getY());
          }
          newFig.adjust();
          drawPanel.repaint();
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0){}
        break;
    }
  }

  //重画图形
  @Override
  public void paint(Graphics g) {
    // A copy of the graphics context is scaled, so the caller's transform is left unchanged; the
    // shared transform in applicationProperty is reset to the current screen scale on each paint.
    Graphics2D g2 = (Graphics2D) g.create();
    applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                              applicationProperty.getScreenScale());
    g2.transform(applicationProperty.getAt());
    if (newFig != null) {
      newFig.paint(g2);
    }
  }

  public int getPressFlag() {
    return pressFlag;
  }

  /**
   * Lets other code change the expected point; the SECONDPRESS and THIRDPRESS handlers assume
   * newFig is not null.
   */
  public void setPressFlag(int pressFlag) {
    this.pressFlag = pressFlag;
  }
}
