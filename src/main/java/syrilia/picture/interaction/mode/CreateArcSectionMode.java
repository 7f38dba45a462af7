/*
 * Draws a section figure with the same three-click sequence as the arc mode, and reuses its
 * mouseMoved, mouseDragged and paint previews. Only mousePressed is replaced, so the first click
 * builds a FigArcSection instead of a FigArc and the status bar messages name a section. The
 * middle and end points, the degenerate and collinear checks and the commit steps match the arc
 * mode. The constructor also sets the current line width and style before any point is taken, so
 * the new figure picks them up.
 */
package syrilia.picture.interaction.mode;

import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import syrilia.fig.FigArcSection;
import syrilia.picture.interaction.DrawPanel;

public class CreateArcSectionMode extends CreateArcMode {
  /**
   * super(drawPanel) already shows the arc prompt, fetches unselectedFigs and redraws; these steps
   * are repeated so that the section prompt replaces the arc prompt.
   */
  public CreateArcSectionMode(DrawPanel drawPanel) {
    super(drawPanel);
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(
        "画断面：请输入第一点。（单击鼠标左键）", 1);
    unselectedFigs = drawPanel.getManager().getSelectManager().
        getUnselectedFigs();
    if (IsNeedRedraw()) {
      drawPanel.getManager().redraw();
    }
    drawPanel.repaint();
    // Set after super() returns and before the first click, so the FigArcSection gets width 2.0
    // and style 1; nothing here restores the previous values, so later figures that read
    // applicationProperty get these values too.
    applicationProperty.setCurrentLineWidth(2.0f);
    applicationProperty.setCurrentLineStyle(1);
  }
  @Override
  public void mousePressed(MouseEvent e) {
    // Reads the same pressFlag field that the inherited handlers use, so the preview code stays in
    // step with these clicks.
    switch (super.pressFlag) {
      case FIRSTPRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = SECONDPRESS;
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          // Stored in the inherited FigArc field, so the inherited mouseMoved, mouseDragged and
          // paint drive the section preview without change.
          newFig = new FigArcSection(drawPanel.getFileProperty().getIdCount(),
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
              "画断面：请输入第二点。（单击鼠标左键，单击右键取消本次作图）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          // A right click before the first point leaves the mode, as in the arc mode.
          drawPanel.getManager().backToDefaultMode();
        }
        break;
      case SECONDPRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = THIRDPRESS;
          tempPoint.setX( (float) e.getX() / applicationProperty.getScreenScale());
          tempPoint.setY( (float) e.getY() / applicationProperty.getScreenScale());
          drawPanel.getManager().getLayManager().getGridLay().snap(tempPoint);
          // Middle and end start together; the inherited mouseMoved then moves only the end, and
          // keeps it off the line through the first two points.
          newFig.setMidX(tempPoint.getX());
          newFig.setMidY(tempPoint.getY());
          newFig.setEndX(tempPoint.getX());
          newFig.setEndY(tempPoint.getY());
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画断面：请输入第三点。（单击鼠标左键）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          pressFlag = FIRSTPRESS;
          newFig = null;
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画断面：请输入第一点。（单击鼠标左键）", 1);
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
            // When points coincide, the figure is not added and the cycle restarts at FIRSTPRESS.
            newFig = null;
          }
          else {
            //判断是否三点共线
            if (new Line2D.Float(newFig.getBeginX(), newFig.getBeginY(),
                                 newFig.getMidX(),
                                 newFig.getMidY()).ptLineDist(newFig.getEndX(),
                newFig.getEndY()) == 0) {
              // Collinear points are dropped too; the distance from the end to the line through
              // begin and middle must be exactly 0 for this to happen.
              newFig = null;
            }
            else { //没有退化情形，则画弧线完成
              // Same commit order as the arc mode: the section is added, placed first in
              // unselectedFigs, indexed by id and recorded in the create history before the
              // redraw.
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
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画断面：请输入第一点。（单击鼠标左键）", 1);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0){}
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          // A right click while the third point is awaited discards the section but stays in this
          // mode.
          pressFlag = FIRSTPRESS;
          newFig = null;
          drawPanel.repaint();
          drawPanel.getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("画断面：请输入第一点。（单击鼠标左键）", 1);
        }
        break;
    }
  }
}
