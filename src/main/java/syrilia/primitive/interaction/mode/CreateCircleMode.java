/*
 * Draws a circle with two left clicks, reusing the oval mode's pressFlag, anchorPoint, points and
 * newFig. The first click sets the snapped anchor and creates a FigOval of zero size; the second
 * fixes the opposite corner and commits the figure. Each candidate corner is squared against the
 * anchor so the box is a square, then the two points are ordered and written as the left-top and
 * right-low corners. mouseMoved and mouseDragged run the same squaring to update the preview, and
 * a right click cancels or, in the first state, leaves the mode.
 */
package syrilia.primitive.interaction.mode;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigOval;
import syrilia.primitive.interaction.DrawPanel;

//创建圆模式

public class CreateCircleMode extends CreateOvalMode {

  public CreateCircleMode(DrawPanel parent) {
    super(parent);
    this.getDrawPanel().getBaseFrame().getStatusBar().
        displayMessageOnStatusBar(
            "画圆：请输入第一点。（单击鼠标左键）",
            1);
    this.getDrawPanel().repaint();
  }

  /**
   * The states are literals: 1 waits for the anchor and 2 for the opposite corner. Any other value
   * passes through the switch with no effect.
   */
  public void mousePressed(MouseEvent e) {
    switch (pressFlag) {
    case 1: // 等待输入第一点
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        this.pressFlag = 2;
        // The anchor is stored in unscaled drawing coordinates: the pixel divided by the screen
        // scale, then snapped.
        anchorPoint.setX( (e.getX() / this.getApplicationProperty().
                                   getScreenScale()));
        anchorPoint.setY( (e.getY() / this.getApplicationProperty().
                                   getScreenScale()));

        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
            anchorPoint);

        // 接着，画一个圆
        newFig = new FigOval(this.getDrawPanel().getFileProperty().getIdCount(),
                             anchorPoint.getX(), anchorPoint.getY(),
                             anchorPoint.getX(), anchorPoint.getY(),
                             this.getApplicationProperty().getCurrentColor(),
                             this.getApplicationProperty().getCurrentLineWidth(),
                             this.getApplicationProperty().getCurrentLineStyle(),
                             this.getDrawPanel());

        // Both corners start on the anchor, so the preview is a single point until the pointer
        // moves.
        newFig.adjust(); //向容纳此图元的最小矩形顶点改变
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画圆：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                1);
      }
      if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

      }
      if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        getDrawPanel().getManager().backToDefaultMode();
      }

      break;
    case 2: // 等待输入第二点
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        // The state returns to 1 before the commit, so the next left click starts a new circle.
        // There is no size check: a snapped second point that shares the anchor's x or y gives a
        // side of 0, and the figure is still added.
        this.pressFlag = 1;
        //在mouseMoved中已经设置过这两个点，这里再次设置一次
        points[0].setPoint(anchorPoint);
        points[1].setX( (e.getX() / this.getApplicationProperty().
                                 getScreenScale()));
        points[1].setY( (e.getY() / this.getApplicationProperty().
                                 getScreenScale()));
        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

        //就是要保证画出的是正圆，所以必须对第二点做一些微调
        float df = Math.abs(points[1].getX() - anchorPoint.getX()) -
            Math.abs(points[1].getY() - anchorPoint.getY());
        // The smaller of |dx| and |dy| becomes the side, and the other coordinate is pulled in
        // while keeping its direction from the anchor. For anchor (10,10) and point (16,22), dx is
        // 6, dy is 12 and df is -6, so y becomes 10+6 and the corner is (16,16). A tie (df 0)
        // takes the else branch and leaves x unchanged.
        if (df < 0) {
          if (points[1].getY() - anchorPoint.getY() > 0) {
            points[1].setY(anchorPoint.getY() +
                           Math.abs(points[1].getX() - anchorPoint.getX()));
          }
          else {
            // A dy of zero or less takes this branch, so the corner is placed above or level with
            // the anchor.
            points[1].setY(anchorPoint.getY() -
                           Math.abs(points[1].getX() - anchorPoint.getX()));
          }
        }
        else {
          if (points[1].getX() - anchorPoint.getX() > 0) {
            points[1].setX(anchorPoint.getX() +
                           Math.abs(points[1].getY() - anchorPoint.getY()));
          }
          else {
            points[1].setX(anchorPoint.getX() -
                           Math.abs(points[1].getY() - anchorPoint.getY()));
          }
        }

        //统一两个点，这两个点按序排好后，其中点set为正圆的外切矩形框的左上角点，另一点set
        //为右下角点点。
        this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
        newFig.setLeftTopX(points[0].getX());
        newFig.setLeftTopY(points[0].getY());
        newFig.setRightLowX(points[1].getX());
        newFig.setRightLowY(points[1].getY());
        newFig.adjust(); //向容纳此图元的最小矩形顶点改变
        // The circle is committed the same way as an arc: added to the manager, the unselected set
        // and the id index, with its id recorded for undo. newFig is then nulled.
        this.getDrawPanel().getManager().addFig(newFig); //将新生成的图元加入OptManager的figs
        this.getDrawPanel().getManager().getSelectManager().getUnselectedFigs(). //同时也把新图元加入unselectedFigs
            add(newFig);
        this.getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs(). //加入到索引图形集合中
            put(new Long(newFig.getId()), newFig);
        super.rememberCreateAct(newFig.getId()); //加入到撤消栈中
        newFig = null;
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画圆：请输入第一点。（单击鼠标左键）",
                1);
      }
      if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

      }
      if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        // A cancel drops the preview without registering anything. anchorPoint is left as is and
        // is overwritten by the next first click.
        this.pressFlag = 1; // 恢复初始状态
        newFig = null;
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画圆：请输入第一点。（单击鼠标左键）",
                1);
      }

      break;
    }

  }

  public void mouseMoved(MouseEvent e) {
    // The press-time squaring is repeated on every move, so the preview shows the same square a
    // click at this spot would commit.
    if (this.pressFlag == 2) {
      // 跟随第一个点，画一个圆
      points[0].setPoint(anchorPoint);
      points[1].setX( (e.getX() / this.getApplicationProperty().
                               getScreenScale()));
      points[1].setY( (e.getY() / this.getApplicationProperty().
                               getScreenScale()));
      this.getDrawPanel().getManager().getLayManager().getGridLay().snap(points[1]);

      //就是要保证画出的是正圆，所以必须对第二点做一些微调
      float df = Math.abs(points[1].getX() - anchorPoint.getX()) -
          Math.abs(points[1].getY() - anchorPoint.getY());
      if (df < 0) {
        if (points[1].getY() - anchorPoint.getY() > 0) {
          points[1].setY(anchorPoint.getY() +
                         Math.abs(points[1].getX() - anchorPoint.getX()));
        }
        else {
          points[1].setY(anchorPoint.getY() -
                         Math.abs(points[1].getX() - anchorPoint.getX()));
        }
      }
      else {
        if (points[1].getX() - anchorPoint.getX() > 0) {
          points[1].setX(anchorPoint.getX() +
                         Math.abs(points[1].getY() - anchorPoint.getY()));
        }
        else {
          points[1].setX(anchorPoint.getX() -
                         Math.abs(points[1].getY() - anchorPoint.getY()));
        }
      }

      //统一两个点，这两个点按序排好后，其中点set为正圆的外切矩形框的左上角点，另一点set
      //为右下角点点。
      this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
      newFig.setLeftTopX(points[0].getX());
      newFig.setLeftTopY(points[0].getY());
      newFig.setRightLowX(points[1].getX());
      newFig.setRightLowY(points[1].getY());
      newFig.adjust(); //向容纳此图元的最小矩形顶点改变
      this.getDrawPanel().repaint();
    }
  }

  /**
   * The squaring runs only when the shifted point lies in the viewport, the event point lies in
   * the panel and the state is 2. A drag in state 1 changes nothing.
   */
  public void mouseDragged(MouseEvent e) {
    if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      //区分鼠标单击和拖动的判据：只要鼠标在离开绘图面板前被抬起，就看作鼠标单击；
      //若鼠标在离开绘图面板前没有被抬起，则看作拖动。
      //此处的拖动就是按住左键后，从画布的非边缘区域推出绘图面板
      //下面的代码用于计算鼠标是否离开绘图面板
      tempJavaPoint.x = (int) (e.getPoint().getX() + 5
                               -
                               this.getDrawPanel().getBaseFrame().
                               getScrollPanel().getViewport().getViewPosition().
                               getX());
      // The point is made relative to the view position and shifted by 5, so with an unscrolled
      // view the panel origin tests as (5,5) inside the viewport.
      tempJavaPoint.y = (int) (e.getPoint().getY() + 5
                               -
                               this.getDrawPanel().getBaseFrame().
                               getScrollPanel().getViewport().getViewPosition().
                               getY());
      //因为当画布边缘全部可见时，左上角原点的坐标为(0,0)，在计算包含关系时，
      //有一个很小的偏移量，这个偏移量可以用5来解决，因此希望判据经过上面的计算
      // 转化一下后，左上角原点的坐标为(5, 5)
      if (this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().
          contains(
              tempJavaPoint)
          && this.getDrawPanel().contains(e.getPoint())
          && pressFlag == 2) {
        points[0].setPoint(anchorPoint);
        points[1].setX( (e.getX() / this.getApplicationProperty().
                                 getScreenScale()));
        points[1].setY( (e.getY() / this.getApplicationProperty().
                                 getScreenScale()));
        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
            points[1]);

        //就是要保证画出的是正圆，所以必须对第二点做一些微调
        float df = Math.abs(points[1].getX() - anchorPoint.getX()) -
            Math.abs(points[1].getY() - anchorPoint.getY());
        if (df < 0) {
          if (points[1].getY() - anchorPoint.getY() > 0) {
            points[1].setY(anchorPoint.getY() +
                           Math.abs(points[1].getX() - anchorPoint.getX()));
          }
          else {
            points[1].setY(anchorPoint.getY() -
                           Math.abs(points[1].getX() - anchorPoint.getX()));
          }
        }
        else {
          if (points[1].getX() - anchorPoint.getX() > 0) {
            points[1].setX(anchorPoint.getX() +
                           Math.abs(points[1].getY() - anchorPoint.getY()));
          }
          else {
            points[1].setX(anchorPoint.getX() -
                           Math.abs(points[1].getY() - anchorPoint.getY()));
          }
        }

        //统一两个点，这两个点按序排好后，其中点set为正圆的外切矩形框的左上角点，另一点set
        //为右下角点点。
        this.getApplicationProperty().getAlgorithm().orderTwoPoint(points);
        newFig.setLeftTopX(points[0].getX());
        newFig.setLeftTopY(points[0].getY());
        newFig.setRightLowX(points[1].getX());
        newFig.setRightLowY(points[1].getY());
        newFig.adjust(); //向容纳此图元的最小矩形顶点改变
        this.getDrawPanel().repaint();
      }
    }
    if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {}
    if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {}
  }

}
