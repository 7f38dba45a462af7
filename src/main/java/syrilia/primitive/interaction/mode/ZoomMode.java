/*
 * Scales the selected figures about a centre point, either with three left clicks or with the
 * arrow keys. The first click sets the snapped zoom centre. The second sets a base radius. While
 * the third point is being chosen, each mouse move or drag rescales the figures live, and the
 * third click fixes the scale as final radius over base radius. Arrow keys, taken only before the
 * first click, step the scale about the average of the figures' centres. Each finished zoom is
 * pushed onto the undo list through rememberScaleAct, which folds a run of key steps into one
 * entry.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Observable;

import syrilia.fig.Fig;
import syrilia.primitive.action.Action;
import syrilia.primitive.action.ActionScale;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.select.ZoomSelect;
import syrilia.util.FloatPoint;

//缩放的行为分为输入三个关键定位点，定位点分别用于确定缩放的中心圆点，基准圈半径，缩放系数
public class ZoomMode extends ModifyMode {
  /**
   * Stages of the click sequence: each left click moves pressFlag from 1 to 2 to 3 and back to 1.
   * A right click in stage 2 or 3 also returns it to 1.
   */
  private static final int FIRSTPRESS = 1;
  private static final int SECONDPRESS = 2;
  private static final int THIRDPRESS = 3;

  /**
   * pressFlag also gates the other handlers: arrow keys act only at FIRSTPRESS, and paint draws
   * the circle only at SECONDPRESS or THIRDPRESS.
   */
  private int pressFlag = FIRSTPRESS; //缩放的三次输入标志

  //为每个Fig定义一个标记随缩放动态变化的圆圈，用于辅助用户选择正确的基准圈和缩放系数
  //实际上这个圆圈圈定的范围不是实际参与缩放的区域。这个圆圈实际上正是反映预选系数变化的基准圈，这里这样定义只是为了
  //同时反映缩放区域的概念
  protected Ellipse2D zoomCircle = new Ellipse2D.Float();

  /**
   * Shared scratch point. It first holds the snapped mouse position in model units, and is then
   * overwritten with the zoom centre just before figures are zoomed. keyPressed reuses it as the
   * key zoom centre.
   */
  protected FloatPoint tempPoint = new FloatPoint(); //用于点定位

  //zoomLenth用于存储现在的基准圈半径，在输入时为动态变化值，在键盘动作时为基准圈半径初值
  //baseLenth在输入基准圈时用于存储基准圈半径，为一恒定值
  protected float baseLenth = 1; //一个恒定的值，记载了基准圈半径
  /**
   * During stage three this holds the radius of the last preview already applied to the figures,
   * so each new increment is the new radius divided by this value.
   */
  protected float zoomLenth = 1; //缩放系数的分子
  /**
   * The step factor applied by a single zoom call, not the total scale since the base radius was
   * chosen.
   */
  float zoomScale; //缩放系数
  //centerX，centerY用于存储点定位的返回值，它们也是缩放圆心的坐标
  protected float centerX = 0; //缩放中心
  /**
   * Set either from the snapped first click or, by keyPressed, from the average of the selected
   * figures' centres.
   */
  protected float centerY = 0;

  /**
   * Holds only the most recent figure's notifier; it is re-read for each figure inside every zoom
   * loop.
   */
  Observable informer; //图形变化的通知者

  /**
   * 构造函数
   * @param drawPanel DrawPanel
   */
  public ZoomMode(DrawPanel drawPanel) {
    // Starts in FIRSTPRESS, installs a ZoomSelect as the current selection object, prompts on the
    // status bar and repaints.
    super(drawPanel);

    //将当前的选择对象设置为缩放创建，用于指导画面重绘等
    getDrawPanel().getManager().setCurrentSelect(new ZoomSelect(drawPanel));

    //状态栏指示
    getDrawPanel().getBaseFrame().getStatusBar().
        displayMessageOnStatusBar("缩放：请输入缩放原点。（单击鼠标左键）",
                                  1);

    //绘图区重绘
    getDrawPanel().repaint();
  }

  public void keyPressed(KeyEvent e) {
    // Keys are ignored once a click sequence has started, so they cannot upset the live preview
    // scaling that zoomLenth and baseLenth track.
    if (pressFlag!=FIRSTPRESS)return;

    //计算所有选择图形的中心，此中心是所有选择图形的缩放中心
    centerX=0;
    centerY=0;
    // With no selected figures the averages below become 0/0, which is NaN. Nothing is harmed: the
    // zoom loops run zero times and rememberScaleAct returns at once on the empty list.
    for(int i=0;i<selectedFigs.size();i++)
    {
      Fig f=(Fig)selectedFigs.get(i);
      centerX=centerX+f.getCenterX();
      centerY=centerY+f.getCenterY();
    }
    // tempPoint gets the average of the figure centres and is the zoom centre for the arrow keys.
    // centerX and centerY hold the same average.
    centerX=centerX/selectedFigs.size();
    centerY=centerY/selectedFigs.size();
    tempPoint.setPoint(centerX, centerY);


    // Keys other than the four arrows zoom nothing but still cause the repaint below.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_LEFT:
        processLeftKeyPressed(e);
        break;
      case KeyEvent.VK_UP:
        processUpKeyPressed(e);
        break;
      case KeyEvent.VK_RIGHT:
        processRightKeyPressed(e);
        break;
      case KeyEvent.VK_DOWN:
        processDownKeyPressed(e);
        break;
    }


    //绘图区重绘
    getDrawPanel().repaint();
  }

  /**
   * Left clicks advance the stage. A right click leaves the mode at stage one, or drops back to
   * stage one at the later stages. Middle clicks do nothing.
   */
  public void mousePressed(MouseEvent e) {
    //通过选择判断的分支决定当前第几个选择点
    switch (pressFlag) {
      //第一个选择点，选择缩放原点
      case FIRSTPRESS:

        //Button1被按下，输入完成
        if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {
          //重置标志位，进行下一次输入
          pressFlag = SECONDPRESS;

          //记录当前的鼠标位置
          tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
          // Dividing by the screen scale turns panel pixels into model units; the snap call may
          // then move the point onto a nearby snap target.
          tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

          //对当前鼠标位置进行点定位
          getDrawPanel().getManager().snap(tempPoint);

          //得到当前选择点
          centerX = tempPoint.getX();
          centerY = tempPoint.getY();

          //将zoomCircle重置
          zoomCircle.setFrame(centerX, centerY, 0, 0);

          //绘图区重绘
          getDrawPanel().repaint();

          //状态栏指示
          getDrawPanel().getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键，单击右键取消本次缩放）",
                                        1);
        }

        //Button2被按下
        if ( (e.getModifiers() & e.BUTTON2_MASK) != 0) {

          //未定义
        }

        //Button3被按下，取消本次选择，返回鼠标法模式
        if ( (e.getModifiers() & e.BUTTON3_MASK) != 0) {
          // A right click before any point is chosen leaves zoom mode altogether.
          getDrawPanel().getManager().backToDefaultMode();
        }
        break;

      //第二个选择点，将要选择基准圈
      case SECONDPRESS:

        //Button1被按下，进行下一步选择
        if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {
          //重置标志位，进行下一次输入
          pressFlag = THIRDPRESS;

          //记录当前的鼠标位置
          tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
          tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

          //对当前鼠标位置进行点定位
          getDrawPanel().getManager().snap(tempPoint);

          //通过求圆心与定位点的距离定义基准线
          zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                        (centerX - tempPoint.getX()) +
                                        (centerY - tempPoint.getY()) *
                                        (centerY - tempPoint.getY()));
          // A floor of 1 keeps the radius from being zero, so the ratios built from it later never
          // divide by zero or scale a figure to nothing.
          if(zoomLenth<1)zoomLenth=1;
          // zoomLenth and baseLenth now match, so the first stage-three preview computes its
          // increment against the base radius.
          baseLenth = zoomLenth;

          //将zoomCircle重置
          zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                              zoomLenth * 2, zoomLenth * 2);

          //绘图区重绘
          getDrawPanel().repaint();

          //状态栏指示
          getDrawPanel().getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("缩放：请输入结束点。（单击鼠标左键，单击右键取消本次缩放）",
                                        1);
        }

        //Button2被按下
        if ( (e.getModifiers() & e.BUTTON2_MASK) != 0) {

          //未定义
        }

        //Button3被按下，放弃对当前点的选择
        if ( (e.getModifiers() & e.BUTTON3_MASK) != 0) {

          //重置标志位，重新进行第一阶段的选择
          pressFlag = FIRSTPRESS;

          //绘图区重绘
          getDrawPanel().repaint();

          //状态栏指示
          getDrawPanel().getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）",
                                        1);
        }
        // A right click at stage two has not changed any figure yet, so resetting pressFlag is all
        // the cancel needs.
        break;

      //第三个选择点，将要选择缩放终点
      case THIRDPRESS:

        //Button1被按下
        if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {

          //重置标志位，进行下一次输入
          pressFlag = FIRSTPRESS;

          //记录当前的鼠标位置
          tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
          tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

          //对当前鼠标位置进行点定位
          getDrawPanel().getManager().snap(tempPoint);

          //得到缩放系数过程中，zoomLenth为缩放系数之分子
          zoomScale = zoomLenth;
          // The live previews have already scaled the figures up to the last moved radius, so the
          // click applies only the remaining step. If the mouse has not moved since the last
          // preview, that step is 1.
          zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                        (centerX - tempPoint.getX()) +
                                        (centerY - tempPoint.getY()) *
                                        (centerY - tempPoint.getY()));
          if(zoomLenth<1)zoomLenth=1;
          //得到最终的缩放系数
          zoomScale = zoomLenth / zoomScale;

          //将zoomCircle重置
          zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                              zoomLenth * 2, zoomLenth * 2);

          //设置缩放中心
          tempPoint.setPoint(centerX, centerY);
          // After this loop the figures stand at zoomLenth/baseLenth of their size at the second
          // click. The undo record made next stores that total, not this last increment. Example:
          // base 5, final radius 15, so 3 is recorded.
          for (int i = 0; i < selectedFigs.size(); i++) {

            //缩放每个Fig，并通知图形变化
            tempFig = (Fig) selectedFigs.get(i);
            tempFig.zoom(zoomScale, tempPoint);
            informer = tempFig.getInformer();
            if (informer != null) {
              informer.notifyObservers("move");
            }
          }
          
          //记住刚刚作的动作
          rememberScaleAct(selectedFigs,zoomLenth/baseLenth,centerX,centerY,false);

          //绘图区重绘
          getDrawPanel().repaint();

          //状态栏指示
          getDrawPanel().getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）",
                                        1);
        }

        //Button2被按下
        if ( (e.getModifiers() & e.BUTTON2_MASK) != 0) {

          //未定义
        }

        //Button3被按下，放弃对当前点的选择
        if ( (e.getModifiers() & e.BUTTON3_MASK) != 0) {

          //重置标志位，重新进行第一阶段的选择
          pressFlag = FIRSTPRESS;

          //取消缩放预显示
          tempPoint.setPoint(centerX, centerY);
          // baseLenth/zoomLenth is the inverse of the total preview scale, so it restores the
          // figures. Example: base 5, radius 15 gives 1/3, undoing a preview of 3. Nothing is
          // added to the undo list.
          for (int i = 0; i < selectedFigs.size(); i++) {

            //缩放每个Fig，并通知图形变化
            tempFig = (Fig) selectedFigs.get(i);
            tempFig.zoom(baseLenth / zoomLenth, tempPoint);
            informer = tempFig.getInformer();
            if (informer != null) {
              informer.notifyObservers("move");
            }
          }

          //绘图区重绘
          getDrawPanel().repaint();

          //状态栏指示
          getDrawPanel().getBaseFrame().getStatusBar().
              displayMessageOnStatusBar("缩放：请输入起始点。（单击鼠标左键）",
                                        1);
        }
        break;
    }
  }

  /**
   * Moving the mouse at stage two only resizes the helper circle. At stage three it also rescales
   * the figures live.
   */
  public void mouseMoved(MouseEvent e) {

    //第二个选择点，此时选择基准圈，要求动态显示基准圈大小
    if (pressFlag == SECONDPRESS) {

      //记录当前的鼠标位置
      tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
      tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

      //对当前鼠标位置进行点定位
      getDrawPanel().getManager().snap(tempPoint);

      //通过求圆心与定位点的距离定义基准线
      zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                    (centerX - tempPoint.getX()) +
                                    (centerY - tempPoint.getY()) *
                                    (centerY - tempPoint.getY()));
      if(zoomLenth<1)zoomLenth=1;

      //将zoomCircle重置
      zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                          zoomLenth * 2, zoomLenth * 2);

      //绘图区重绘
      getDrawPanel().repaint();
    }

    //第三个选择点，此时选择缩放系数，要求动态显示缩放圈大小
    if (pressFlag == THIRDPRESS) {

      tempPoint.setPoint(centerX, centerY);

      //记录当前的鼠标位置
      tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
      tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

      //对当前鼠标位置进行点定位
      getDrawPanel().getManager().snap(tempPoint);

      //得到缩放系数过程中，zoomLenth为缩放系数之分子
      zoomScale = zoomLenth;
      // Each move applies the ratio of the new radius to the previous one, so the steps multiply
      // to new radius over base. Example: base 5, a move to radius 10 applies 2, and a move to
      // radius 15 applies 1.5, for a total of 3.
      zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                    (centerX - tempPoint.getX()) +
                                    (centerY - tempPoint.getY()) *
                                    (centerY - tempPoint.getY()));
      if(zoomLenth<1)zoomLenth=1;
      //得到最终的缩放系数
      zoomScale = zoomLenth / zoomScale;

      //将zoomCircle重置
      zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                          zoomLenth * 2, zoomLenth * 2);

      //设置缩放中心
      tempPoint.setPoint(centerX, centerY);
      // Every selected figure is zoomed about the same centre, and its notifier, when present, is
      // told "move".
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(zoomScale, tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }

      //绘图区重绘
      getDrawPanel().repaint();
    }
  }

  /**
   * Dragging with button 1 held does the same work as mouseMoved, but only while the pointer is
   * inside both the visible viewport and the panel.
   */
  public void mouseDragged(MouseEvent e) {
    switch (pressFlag) {

      //第二个选择点，此时选择基准圈，要求动态显示基准圈大小
      case SECONDPRESS:

        //鼠标在拖动时若Button1被按下，开始动态显示基准圈大小
        if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {

          //仅当鼠标处于当前视图内时处理
          tempJavaPoint.x = (int) (e.getPoint().getX() + 5 -
                                   getDrawPanel().getBaseFrame().getScrollPanel().
                                   getViewport().getViewPosition().getX());
          // The event point, shifted by 5 and made relative to the scrolled view origin, is tested
          // against the viewport. For example, point (100,50) with the view at (80,0) gives
          // (25,55).
          tempJavaPoint.y = (int) (e.getPoint().getY() + 5 -
                                   getDrawPanel().getBaseFrame().getScrollPanel().
                                   getViewport().getViewPosition().getY());
          // Both tests must pass: the shifted point lies within the viewport's own bounds, and the
          // raw point lies within the draw panel.
          if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains
              (tempJavaPoint) &&
              getDrawPanel().contains(e.getPoint())) {

            //记录当前的鼠标位置
            tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
            tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

            //对当前鼠标位置进行点定位
            getDrawPanel().getManager().snap(tempPoint);

            //通过求圆心与定位点的距离定义基准线
            zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                          (centerX - tempPoint.getX()) +
                                          (centerY - tempPoint.getY()) *
                                          (centerY - tempPoint.getY()));
            if(zoomLenth<1)zoomLenth=1;

            //将zoomCircle重置
            zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                                zoomLenth * 2, zoomLenth * 2);

            //绘图区重绘
            getDrawPanel().repaint();
          }
        }
        break;
      case THIRDPRESS: //第三个选择点，此时选择缩放系数，要求动态显示缩放圈大小

        //选择拖动缩放动作的图形指定方法为:
        //将光标置于画面上，按下Button 键不放将鼠标拖动到终点上方可以实现对起始点和终点的选择
        if ( (e.getModifiers() & e.BUTTON1_MASK) != 0) {

          //仅当鼠标处于当前视图内时处理
          tempJavaPoint.x = (int) (e.getPoint().getX() + 5 -
                                   getDrawPanel().getBaseFrame().getScrollPanel().
                                   getViewport().getViewPosition().getX());
          tempJavaPoint.y = (int) (e.getPoint().getY() + 5 -
                                   getDrawPanel().getBaseFrame().getScrollPanel().
                                   getViewport().getViewPosition().getY());
          if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains
              (tempJavaPoint) &&
              getDrawPanel().contains(e.getPoint())) {
            //记录当前的鼠标位置
            tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
            tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());

            //对当前鼠标位置进行点定位
            getDrawPanel().getManager().snap(tempPoint);

            //得到缩放系数过程中，zoomLenth为缩放系数之分子
            zoomScale = zoomLenth;
            // The same incremental preview as in mouseMoved: zoomLenth must still hold the
            // previous radius when this line runs.
            zoomLenth = (float) Math.sqrt( (centerX - tempPoint.getX()) *
                                          (centerX - tempPoint.getX()) +
                                          (centerY - tempPoint.getY()) *
                                          (centerY - tempPoint.getY()));
            if(zoomLenth<1)zoomLenth=1;
            //得到最终的缩放系数
            zoomScale = zoomLenth / zoomScale;

            //将zoomCircle重置
            zoomCircle.setFrame(centerX - zoomLenth, centerY - zoomLenth,
                                zoomLenth * 2, zoomLenth * 2);

            //设置缩放中心
            tempPoint.setPoint(centerX, centerY);
            for (int i = 0; i < selectedFigs.size(); i++) {

              //缩放每个Fig，并通知图形变化
              tempFig = (Fig) selectedFigs.get(i);
              tempFig.zoom(zoomScale, tempPoint);
              informer = tempFig.getInformer();
              if (informer != null) {
                informer.notifyObservers("move");
              }
            }

            //绘图区重绘
            getDrawPanel().repaint();
          }
        }

        //Button2 被按下
        if ( (e.getModifiers() & e.BUTTON2_MASK) != 0) {

          //未定义
        }

        //Button3 被按下
        if ( (e.getModifiers() & e.BUTTON3_MASK) != 0) {

          //未定义
        }
        break;
    }
  }

  /**
   * Resets the shared transform to the current screen scale before each paint, so zoomCircle,
   * which is kept in model units, is drawn at pixel size. The circle is drawn only at stages two
   * and three.
   */
  public void paint(Graphics g) {

    //转换坐标系
    Graphics2D g2 = (Graphics2D) g.create();

    //设置绘图颜色
    g2.setColor(getApplicationProperty().getModifyAssistantShapeColor());

    //重置转换矩阵
    getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(),
                                                getApplicationProperty().getScreenScale());

    //应用坐标系
    g2.transform(getApplicationProperty().getAt());

    //绘制辅助图形

    //第二个选择点，此时选择基准圈，要求动态显示基准圈大小
    //第三个选择点，此时选择缩放系数，要求动态显示缩放圈大小
    if ( (pressFlag == SECONDPRESS) || (pressFlag == THIRDPRESS)) {

      //绘制缩放指示圈
      g2.draw(zoomCircle);
    }
  }

  /**
   * The body is empty, so leaving the mode here does nothing.
   */
  public void quit() {
    
  }

  /**
   * processLeftKeyPressed
   *
   * @param e KeyEvent
   */
  protected void processLeftKeyPressed(KeyEvent e)
  {
    // Left shrinks. With Ctrl held the step is 10/11 (about 0.909), otherwise 100/101 (about
    // 0.990). These are the reciprocals of the Right and Up steps, so opposite keys cancel up to
    // float rounding.
    if((e.getModifiers()&e.CTRL_MASK)!=0)
    {
      //在按左方向键并压下Ctrl键时这一方向表现为缩小
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(10.0f/11.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,10.0f/11.0f,centerX,centerY,true);
    }
    else
    {
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(100.0f/101.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,100.0f/101.0f,centerX,centerY,true);
    }
  }

  /**
   * processRightKeyPressed
   *
   * @param e KeyEvent
   */
  protected void processRightKeyPressed(KeyEvent e)
  {
    // Right enlarges by 11/10 with Ctrl held, otherwise by 101/100, always about tempPoint as set
    // by keyPressed.
    if((e.getModifiers()&e.CTRL_MASK)!=0)
    {
      //在按右方向键并压下Ctrl键时这一方向表现为放大
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(11.0f/10.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,11.0f/10.0f,centerX,centerY,true);
    }
    else
    {
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(101.0f/100.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,101.0f/100.0f,centerX,centerY,true);
    }
  }

  /**
   * processUpKeyPressed
   *
   * @param e KeyEvent
   */
  protected void processUpKeyPressed(KeyEvent e)
  {
    // Up behaves exactly like Right: the same factors, the same centre and the same merged undo
    // record.
    if((e.getModifiers()&e.CTRL_MASK)!=0)
    {
      //在按上方向键并压下Ctrl键时这一方向表现为放大
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(11.0f/10.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,11.0f/10.0f,centerX,centerY,true);
    }
    else
    {
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(101.0f/100.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,101.0f/100.0f,centerX,centerY,true);
    }
  }

  /**
   * processDownKeyPressed
   *
   * @param e KeyEvent
   */
  protected void processDownKeyPressed(KeyEvent e)
  {
    // Down behaves exactly like Left, shrinking by 10/11 with Ctrl held or 100/101 without.
    if((e.getModifiers()&e.CTRL_MASK)!=0)
    {
      //在按下方向键并压下Ctrl键时这一方向表现为缩小
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(10.0f/11.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,10.0f/11.0f,centerX,centerY,true);
    }
    else
    {
      for (int i = 0; i < selectedFigs.size(); i++) {

        //缩放每个Fig，并通知图形变化
        tempFig = (Fig) selectedFigs.get(i);
        tempFig.zoom(100.0f/101.0f,tempPoint);
        informer = tempFig.getInformer();
        if (informer != null) {
          informer.notifyObservers("move");
        }
      }
      
      //记住刚刚作的动作
      rememberScaleAct(selectedFigs,100.0f/101.0f,centerX,centerY,true);
    }
  }

  public int getPressFlag() {
    return pressFlag;
  }

  /**
   * Changes the stage alone; zoomLenth, baseLenth, the circle and the figures are left as they
   * are.
   */
  public void setPressFlag(int pressFlag) {
    this.pressFlag = pressFlag;
  }

  public Ellipse2D getZoomCircle() {
    return zoomCircle;
  }

  public void setZoomCircle(Ellipse2D zoomCircle) {
    this.zoomCircle = zoomCircle;
  }

  public FloatPoint getTempPoint() {
    return tempPoint;
  }

  public void setTempPoint(FloatPoint tempPoint) {
    this.tempPoint = tempPoint;
  }

  public float getBaseLenth() {
    return baseLenth;
  }

  public void setBaseLenth(float baseLenth) {
    this.baseLenth = baseLenth;
  }

  public float getZoomLenth() {
    return zoomLenth;
  }

  public void setZoomLenth(float zoomLenth) {
    this.zoomLenth = zoomLenth;
  }

  public float getCenterX() {
    return centerX;
  }

  public void setCenterX(float centerX) {
    this.centerX = centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  public void setCenterY(float centerY) {
    this.centerY = centerY;
  }
  
  
  /**
   * 恰当的记忆上一次的放缩操作
   * @param f 被放缩的操作图形列表
   * @param zs 放缩的系数
   * @param originX 放缩的中心横坐标 
   * @param originY 放缩的中心纵坐标 
   * @param keyAction 标记是否是由键盘操作产生的动作而不是画面选择操作
   */
  public void rememberScaleAct(ArrayList f,
      float zs,float originX,float originY,boolean keyAction)
  {
    // An empty figure list records nothing.
    if(f.size()==0) return;

    //得到最新的一次行为
    Action action=(Action)getDrawPanel().getManager().getActionManager().
      getUndoActionList().lastElement();

    //判断一下该行为是否是同一行为
    if (action instanceof ActionScale&&keyAction)
    {
      // Merging happens only when the newest undo entry is a scale action that came from keys and
      // this call is from keys too. The new step factor is then handed to that entry instead of
      // adding another one.
      ActionScale acs=(ActionScale)action;
      if(acs.keyAction&&keyAction)
      {
        acs.setZoomScale(zs);
        return;
      }
    }
    
    // Every other case gets its own entry holding the figure list, the factor and the zoom centre.
    ActionScale acs=new ActionScale(f,zs,originX,originY);
    
    // A mouse zoom stores false, so it always stands alone as one entry. It also ends any run of
    // key steps, because a later key step finds a non-key scale action on top and starts a fresh
    // entry.
    acs.keyAction=keyAction;
    
    //记住本次的放缩操作
    getDrawPanel().getManager().getActionManager().getUndoActionList().
      add(acs);
    
    return;
    
  }

}
