/*
 * Builds an arc from three left clicks, using pressFlag as a small state machine. The first click
 * fixes the start and creates a FigArc whose three points are equal. The second click fixes the
 * middle, and the third fixes the end and then either commits the figure or drops it. Between
 * clicks, mouseMoved and mouseDragged move the points not yet fixed, so paint can draw the
 * unfinished newFig. Each pointer position is divided by the screen scale and snapped before use,
 * and paint scales back up by the same factor.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import syrilia.fig.FigArc;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/** 
 * 创建弧线模式。pressFlag=1，表示等待输入第一点（初始状态或取消后）
 *              pressFlag=2，表示已输入第一点，等待输入第二点
 *              pressFlag=3，表示已输入第二点，等待输入第三点
 */

public class CreateArcMode extends CreateMode {
  /**
   * The three values of pressFlag. Any other value set through setPressFlag matches no case, so
   * presses and moves do nothing until it is set back.
   */
  private final static int FIRSTPRESS = 1; // 第一次按左键
  private final static int SECONDPRESS = 2; // 第二次按左键
  private final static int THIRDPRESS = 3; // 第三次按左键
  int pressFlag = CreateArcMode.FIRSTPRESS;
  /**
   * The arc under construction. It is null before the first click and after a commit, a discard or
   * a cancel, and paint draws nothing while it is null.
   */
  FigArc newFig;
  /**
   * Scratch point reused by every handler for the converted, snapped pointer position. Its value
   * only matters within one call, because newFig keeps the coordinates.
   */
  FloatPoint tempPoint = new FloatPoint();

  public CreateArcMode(DrawPanel parent) {
    super(parent);
    this.getDrawPanel().getBaseFrame().getStatusBar().
        displayMessageOnStatusBar(
            "画弧线：请输入第一点。（单击鼠标左键）",
            1);
  }

  public void mousePressed(MouseEvent e) {
    switch (this.pressFlag) {
    case FIRSTPRESS:
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        this.pressFlag = CreateArcMode.SECONDPRESS;

        // Dividing by the screen scale turns the panel pixel into drawing coordinates. At scale 2,
        // a click at (100, 60) becomes (50, 30) before snapping.
        tempPoint.setX( (e.getX() / this.getApplicationProperty().
                                 getScreenScale()));
        tempPoint.setY( (e.getY() / this.getApplicationProperty().
                                 getScreenScale()));
        // Snapping happens before the arc is created, so start, middle and end all begin on the
        // snapped point and the figure is a single point until the pointer moves.
        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
            tempPoint);

        // 接着，画一条弧的线段
        newFig = new FigArc(this.getDrawPanel().getFileProperty().getIdCount(),
                            tempPoint.getX(), tempPoint.getY(),
                            tempPoint.getX(), tempPoint.getY(),
                            tempPoint.getX(), tempPoint.getY(),
                            this.getApplicationProperty().getCurrentColor(),
                            this.getApplicationProperty().getCurrentLineWidth(),
                            this.getApplicationProperty().getCurrentLineStyle(),
                            this.getDrawPanel());

        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画弧线：请输入第二点。（单击鼠标左键，单击右键取消本次作图）",
                1);
      }
      // The middle button does nothing here, and in the first state a right click leaves the mode
      // through the manager instead of resetting.
      if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

      }
      if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        getDrawPanel().getManager().backToDefaultMode();
      }

      break;
    case SECONDPRESS:
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        this.pressFlag = CreateArcMode.THIRDPRESS;

        tempPoint.setX( (e.getX() / this.getApplicationProperty().
                                 getScreenScale()));
        tempPoint.setY( (e.getY() / this.getApplicationProperty().
                                 getScreenScale()));
        // The end is set equal to the middle so the figure stays a straight segment from start to
        // middle until the third point is being chosen.
        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
            tempPoint);

        // 接着，画一条弧的线段
        newFig.setMidX(tempPoint.getX());
        newFig.setMidY(tempPoint.getY());
        newFig.setEndX(tempPoint.getX());
        newFig.setEndY(tempPoint.getY());

        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画弧线：请输入第三点。（单击鼠标左键）",
                1);

      }
      if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

      }
      if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        // A right click in the second or third state drops the unfinished arc without registering
        // it anywhere and waits for a new first point. The repaint removes its preview.
        this.pressFlag = CreateArcMode.FIRSTPRESS; // 恢复初始状态
        newFig = null;
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画弧线：请输入第一点。（单击鼠标左键）",
                1);
      }

      break;
    case THIRDPRESS:
      if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        // The state returns to the first one before the validity checks, so both the commit path
        // and the discard path leave the mode ready for a new arc.
        this.pressFlag = CreateArcMode.FIRSTPRESS;

        tempPoint.setX( (e.getX() / this.getApplicationProperty().
                                 getScreenScale()));
        tempPoint.setY( (e.getY() / this.getApplicationProperty().
                                 getScreenScale()));
        this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
            tempPoint);

        // 接着，画一条弧的线段
        newFig.setEndX(tempPoint.getX());
        newFig.setEndY(tempPoint.getY()); //如果新的三点中有重合的点，则不创造这个图元
        // An arc needs three distinct points after snapping. For example, start (0,0), middle
        // (10,10), end (0,0) shares a point and is dropped.
        if ( (newFig.getBeginX() == newFig.getMidX()
              && newFig.getBeginY() == newFig.getMidY())
             || (newFig.getBeginX() == newFig.getEndX()
                 && newFig.getBeginY() == newFig.getEndY())
             || (newFig.getMidX() == newFig.getEndX()
                 && newFig.getMidY() == newFig.getEndY())) {
          newFig = null;
        }
        //如果新的三点构成一条直线，则不创造这个图元
        else if (new Line2D.Float(newFig.getBeginX(), newFig.getBeginY(),
                                  newFig.getMidX(), newFig.getMidY()).ptLineDist(
            newFig.getEndX(),

            newFig.getEndY()) == 0) {
          // ptLineDist measures distance to the infinite line through start and middle. An end
          // anywhere on that line, such as (20,20) for start (0,0) and middle (10,10), gives 0, so
          // the arc is dropped rather than added.
          newFig = null;
        }

        else {
          // The same figure object goes into the manager, the unselected set and the id index, and
          // its id is recorded for undo. newFig is nulled last so paint stops drawing the preview.
          newFig.adjust(); //向容纳此图元的最小矩形顶点改变
          this.getDrawPanel().getManager().addFig(newFig); //将新生成的图元加入OptManager的figs
          this.getDrawPanel().getManager().getSelectManager().getUnselectedFigs(). //同时也把新图元加入unselectedFigs
              add(newFig);
          this.getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs(). //加入到索引图形集合中
              put(new Long(newFig.getId()), newFig);
          super.rememberCreateAct(newFig.getId()); //加入到撤消栈中
          newFig = null;
        }
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画弧线：请输入第一点。（单击鼠标左键）",
                1);
      }
      if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

      }
      if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        this.pressFlag = CreateArcMode.FIRSTPRESS; // 恢复初始状态
        newFig = null;
        this.getDrawPanel().repaint();
        this.getDrawPanel().getBaseFrame().getStatusBar().
            displayMessageOnStatusBar(
                "画弧线：请输入第一点。（单击鼠标左键）",
                1);
      }

      break;
    }
  }

  public void mouseMoved(MouseEvent e) {
    // In the second state, middle and end move together with the pointer, so the preview is the
    // segment from the start to the pointer.
    if (this.pressFlag == CreateArcMode.SECONDPRESS) {
      // 跟随第一个点，画一条从起点到终点的线段
      tempPoint.setX( (e.getX() / this.getApplicationProperty().
                               getScreenScale()));
      tempPoint.setY( (e.getY() / this.getApplicationProperty().
                               getScreenScale()));
      this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
          tempPoint);
      newFig.setMidX(tempPoint.getX());
      newFig.setMidY(tempPoint.getY());
      newFig.setEndX(tempPoint.getX());
      newFig.setEndY(tempPoint.getY());
      newFig.adjust();
      this.getDrawPanel().repaint();
    }
    // In the third state only the end follows the pointer, and only when the pointer is off the
    // line through middle and start. On that line the end keeps its last accepted value. Right
    // after the second click the end still equals the middle, so the preview stays a segment until
    // the pointer first leaves that line.
    if (this.pressFlag == CreateArcMode.THIRDPRESS) {
      // 跟随第二个点，画弧的第三个点
      tempPoint.setX( (e.getX() / this.getApplicationProperty().
                               getScreenScale()));
      tempPoint.setY( (e.getY() / this.getApplicationProperty().
                               getScreenScale()));
      this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
          tempPoint);

      /*
       对于其它几个第二点与第三点确定的图元来说，在grid吸附后，如果前面已经确定的点和第二点重合了，就
       退出画第三点。但通常不会出现这种情况。但是弧如果出现首点、第三点、尾点在一条直线上，则画不出
       弧，但这种情况可以经常出现。
       */
      Line2D.Float tline = new Line2D.Float(newFig.getMidX(),
                                            newFig.getMidY(),
                                            newFig.getBeginX(),
                                            newFig.getBeginY()); //定义一条从第二点到首点的线段
      if (tline.ptLineDist(tempPoint.getX(), tempPoint.getY()) != 0) {
        // 如果吸附后第三点和前面已经确定的点不在在同一直线上时，才画弧,否则不画
        newFig.setEndX(tempPoint.getX());
        newFig.setEndY(tempPoint.getY());
      }
      newFig.adjust();
      this.getDrawPanel().repaint();
    }
  }

  public void mouseDragged(MouseEvent e) {
    // Left-button drags update the same points as mouseMoved, but only while the pointer is inside
    // both the viewport and the panel. The first state has no case, so drags there change nothing.
    switch (pressFlag) {
      case SECONDPRESS:
        // The test point is the event point minus the viewport's view position, plus 5. With the
        // view at (0,0), the panel origin therefore tests as (5,5) inside the viewport.
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
          //区分鼠标单击和拖动的判据：只要鼠标在离开绘图面板前被抬起，就看作鼠标单击；
          //若鼠标在离开绘图面板前没有被抬起，则看作拖动。
          //此处的拖动就是按住左键后，从画布的非边缘区域推出绘图面板
          //下面的代码用于计算鼠标是否离开绘图面板
          tempJavaPoint.x = (int) (e.getPoint().getX() + 5
                                   -
                                   this.getDrawPanel().getBaseFrame()
                                   .getScrollPanel().getViewport().
                                   getViewPosition().getX());
          tempJavaPoint.y = (int) (e.getPoint().getY() + 5
                                   -
                                   this.getDrawPanel().getBaseFrame()
                                   .getScrollPanel().getViewport().
                                   getViewPosition().getY());
          //因为当画布边缘全部可见时，左上角原点的坐标为(0,0)，在计算包含关系时，
          //有一个很小的偏移量，这个偏移量可以用5来解决，因此希望判据经过上面的计算
          // 转化一下后，左上角原点的坐标为(5, 5)
          if (this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().
              contains(
                  tempJavaPoint)
              && this.getDrawPanel().contains(e.getPoint())) {
            // 跟随第一个点，画一条从起点到终点的线段
            tempPoint.setX( (e.getX() / this.getApplicationProperty().
                                     getScreenScale()));
            tempPoint.setY( (e.getY() / this.getApplicationProperty().
                                     getScreenScale()));
            this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
                tempPoint);
            newFig.setMidX(tempPoint.getX());
            newFig.setMidY(tempPoint.getY());
            newFig.setEndX(tempPoint.getX());
            newFig.setEndY(tempPoint.getY());
            newFig.adjust();
            this.getDrawPanel().repaint();
          }
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {}
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {}
        break;
      case THIRDPRESS:
        // In this state the viewport test uses the raw event point, without the view-position
        // shift or the offset of 5.
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
          //区分鼠标单击和拖动的判据：只要鼠标在离开绘图面板前被抬起，就看作鼠标单击；
          //若鼠标在离开绘图面板前没有被抬起，则看作拖动。
          //此处的拖动就是按住左键后，从画布的非边缘区域推出绘图面板
          if (this.getDrawPanel().getBaseFrame().getScrollPanel().getViewport().
              contains(e.getPoint())
              && this.getDrawPanel().contains(e.getPoint())) {
            // 跟随第二个点，画弧的第三个点
            tempPoint.setX( (e.getX() / this.getApplicationProperty().
                                     getScreenScale()));
            tempPoint.setY( (e.getY() / this.getApplicationProperty().
                                     getScreenScale()));
            this.getDrawPanel().getManager().getLayManager().getGridLay().snap(
                tempPoint);

            /*
             在grid吸附后，如果第三点和前面已经确定的两点在一条直线上，则画不出弧，此时不更新第三点
             */
            Line2D.Float tline = new Line2D.Float(newFig.getMidX(),
                newFig.getMidY(),
                newFig.getBeginX(), newFig.getBeginY()); //定义一条从第二点到首点的线段
            // Same collinearity guard as in mouseMoved. The press handler does not apply it: a
            // third click on the line still sets the end, and the arc is then dropped.
            if (tline.ptLineDist(tempPoint.getX(), tempPoint.getY()) != 0) {
              // 如果吸附后第三点和前面已经确定的点不在在同一直线上
              newFig.setEndX(tempPoint.getX());
              newFig.setEndY(tempPoint.getY());
            }
            newFig.adjust();
            this.getDrawPanel().repaint();
          }
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {}
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {}
        break;
    }
  }

  /**
   * paint works on a copy from g.create(), so the scale does not carry over to the caller's
   * Graphics. The shared transform is reset to the current screen scale on each call, so a changed
   * scale shows on the next repaint.
   */
  public void paint(Graphics g) {
    // 为适应画布缩放，必须对Graphics变换：缩放
    Graphics2D g2d = (Graphics2D) g.create();
    this.getApplicationProperty().getAt().setToScale(this.
        getApplicationProperty().getScreenScale(),
        this.getApplicationProperty().getScreenScale());
    g2d.transform(this.getApplicationProperty().getAt()); //将缩放变换作用到g上

    if (newFig != null) {
      newFig.paint(g2d);
    }
  }

  public int getPressFlag() {
    return pressFlag;
  }

  /**
   * Only the state changes here. The second and third states expect newFig to have been created by
   * a first click.
   */
  public void setPressFlag(int pressFlag) {
    this.pressFlag = pressFlag;
  }
}
