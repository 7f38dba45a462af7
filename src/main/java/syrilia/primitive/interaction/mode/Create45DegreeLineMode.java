/*
 * Draws a straight line whose end is forced onto a 45-degree diagonal from its start, using two
 * left clicks. pressFlag, inherited along with newFig, tempPoint and tempJavaPoint from
 * CreateLineMode, holds the step: 1 waits for the first point, and 2 waits for the second while
 * mouse moves and left drags stretch a preview line. The second click adds the line to the
 * manager, the unselected list and the id index and records it for undo. A right click cancels an
 * unfinished line or, in step 1, returns to the default mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigLine;
import syrilia.primitive.interaction.DrawPanel;

public class Create45DegreeLineMode extends CreateLineMode{
public Create45DegreeLineMode(DrawPanel drawPanel){
super(drawPanel);
  // 设置状态栏
  getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",1);

  getDrawPanel().repaint();
}

/**
*画45角直线模式下鼠标的绘制
*/
@Override
public void mousePressed(MouseEvent mouseEvent){
  switch(pressFlag){
    case 1:
      if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        // 标志为为接受第二次鼠标按键
        pressFlag=2;

        // 设置新图形的第一点
        tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
        tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());

        getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);
        // Both ends start on the snapped first point, so the preview has zero length until the
        // mouse moves; the id comes from the file's id counter.
        newFig = new FigLine(getDrawPanel().getFileProperty().getIdCount(),tempPoint.getX(),tempPoint.getY(),
          tempPoint.getX(),tempPoint.getY(),getApplicationProperty().getCurrentColor(),
          getApplicationProperty().getCurrentLineWidth(),
          getApplicationProperty().getCurrentLineStyle(),getDrawPanel());
        newFig.adjust();

        // 进行重画
        getDrawPanel().repaint();

        // 设置状态栏
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",1);
      }

      if ((mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
      }

      if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
        getDrawPanel().getManager().backToDefaultMode();
      }

      break;
    case 2:
      if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        // 设置标志为接受第一次鼠标按键
        pressFlag=1;

        // 设置第二点
        tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
        tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
        // Snapping runs before the diagonal constraint here, so the committed end lies exactly on
        // the diagonal even when that point is off the grid.
        getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

        // 将第二点约束到45度方向
        if (Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX())
            < Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY())) {
          // When the vertical offset is larger, y is pulled in to the horizontal distance;
          // otherwise x is set to the vertical distance. From a start of (0,0), cursor (3,10)
          // becomes (3,3) and (-10,4) becomes (-4,4); a purely vertical offset such as (0,10)
          // becomes (0,0), a zero-length line.
          if (tempPoint.getY() - ((FigLine)newFig).getLineBeginY() > 0.0F) {
            tempPoint.setY(((FigLine)newFig).getLineBeginY()
                + Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
          } else {
            tempPoint.setY(((FigLine)newFig).getLineBeginY()
                - Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
          }
        } else if (tempPoint.getX() - ((FigLine)newFig).getLineBeginX() > 0.0F) {
          tempPoint.setX(((FigLine)newFig).getLineBeginX()
              + Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
        } else {
          tempPoint.setX(((FigLine)newFig).getLineBeginX()
              - Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
        }

        ((FigLine)newFig).setLineEndX(tempPoint.getX());
        ((FigLine)newFig).setLineEndY(tempPoint.getY());

        newFig.adjust();

        // The finished line is put in three places: the manager's figures, the unselected list and
        // the id index under its id.
        getDrawPanel().getManager().addFig(newFig);
        getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);

        getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(newFig.getId()),newFig);

        // 记录创建图元操作
        rememberCreateAct(newFig.getId());

        // 图形创建好后，将当前图形置空
        newFig=null;

				getDrawPanel().repaint();
        // 设置状态栏
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",1);
      }

      if ((mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
      }

      // A right click in step 2 drops the preview without adding it, and the mode stays active,
      // waiting for a new first point.
      if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
        // 设置标志为接受第一次鼠标按键
        pressFlag=1;

        // 取消本次作图，将当前图形置空
        newFig=null;

        getDrawPanel().repaint();

        // 设置状态栏
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画45度角直线：请输入第一点。（单击鼠标左键）",1);
      }

      break;
  }
}

@Override
public void mouseMoved(MouseEvent mouseEvent){

  // Only step 2 has a preview to stretch, so moves in step 1 change nothing.
  if (pressFlag==2){
    tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
    tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());
    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

    // 将第二点约束到45度方向
    if (Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX())
        < Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY())) {
      // Same diagonal rule and snap order as the second click, so the preview shows exactly the
      // end a click here would commit.
      if (tempPoint.getY() - ((FigLine)newFig).getLineBeginY() > 0.0F) {
        tempPoint.setY(((FigLine)newFig).getLineBeginY()
            + Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
      } else {
        tempPoint.setY(((FigLine)newFig).getLineBeginY()
            - Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
      }
    } else if (tempPoint.getX() - ((FigLine)newFig).getLineBeginX() > 0.0F) {
      tempPoint.setX(((FigLine)newFig).getLineBeginX()
          + Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
    } else {
      tempPoint.setX(((FigLine)newFig).getLineBeginX()
          - Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
    }

    ((FigLine)newFig).setLineEndX(tempPoint.getX());
    ((FigLine)newFig).setLineEndY(tempPoint.getY());

    newFig.adjust();

    getDrawPanel().repaint();

  }
}

@Override
public void mouseDragged(MouseEvent mouseEvent){
  if ((mouseEvent.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
    // Converts the event point to viewport coordinates, shifted by 5 pixels, and updates only
    // while that point is inside the viewport and the event point is inside the panel, so dragging
    // beyond the visible area leaves the preview unchanged.
    tempJavaPoint.x=(int)(mouseEvent.getPoint().getX()+5-getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());
    tempJavaPoint.y=(int)(mouseEvent.getPoint().getY()+5-getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
    if((getDrawPanel().getBaseFrame().getScrollPanel().getViewport()).contains(tempJavaPoint)&&getDrawPanel().contains(mouseEvent.getPoint())){
      if (pressFlag==2){
        // Here the diagonal constraint runs first and the grid snap after it, so the stored end is
        // a grid point that can sit off the exact diagonal.
        tempPoint.setX(mouseEvent.getX() / getApplicationProperty().getScreenScale());
        tempPoint.setY(mouseEvent.getY() / getApplicationProperty().getScreenScale());

        // 将第二点约束到45度方向
        if (Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX())
            < Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY())) {
          if (tempPoint.getY() - ((FigLine)newFig).getLineBeginY() > 0.0F) {
            tempPoint.setY(((FigLine)newFig).getLineBeginY()
                + Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
          } else {
            tempPoint.setY(((FigLine)newFig).getLineBeginY()
                - Math.abs(tempPoint.getX() - ((FigLine)newFig).getLineBeginX()));
          }
        } else if (tempPoint.getX() - ((FigLine)newFig).getLineBeginX() > 0.0F) {
          tempPoint.setX(((FigLine)newFig).getLineBeginX()
              + Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
        } else {
          tempPoint.setX(((FigLine)newFig).getLineBeginX()
              - Math.abs(tempPoint.getY() - ((FigLine)newFig).getLineBeginY()));
        }
        getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint);

        ((FigLine)newFig).setLineEndX(tempPoint.getX());
        ((FigLine)newFig).setLineEndY(tempPoint.getY());

        newFig.adjust();

        getDrawPanel().repaint();
      }
    }
  }

  if ((mouseEvent.getModifiers() & InputEvent.BUTTON2_MASK) != 0){
  }

  if ((mouseEvent.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
  }
}
}
