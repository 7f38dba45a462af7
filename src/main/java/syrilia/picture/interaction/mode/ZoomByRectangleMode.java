/*
 * Zooms the view so that a rectangle picked with the mouse fills the viewport. A first left click
 * anchors one corner, and mouse moves or left drags stretch a rectangle that paint draws in the
 * assistant colour. A second left click zooms so the rectangle fits the viewport and scrolls its
 * centre to the middle of the view. pressFlag is the two-state switch shared by paint and all the
 * mouse handlers. A right click cancels the rectangle in the second state, or leaves the mode in
 * the first.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JViewport;

import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 用矩形框选区域进行放大的模式。
 */

public class ZoomByRectangleMode
    extends Mode {
  private static final int FIRST_PRESS = 1;
  private static final int SECOND_PRESS = 2;

  //鼠标按下的状态标志：第一次按下前为FIRST_PRESS，第一次按下后为SECOND_PRESS。
  private int pressFlag = FIRST_PRESS;

  //第一次按鼠标的锚点。
  private FloatPoint anchorPoint = new FloatPoint();
  //选中区域的左上角点
  private FloatPoint topAndLeftPoint = new FloatPoint();
  //选中区域的右下角点
  private FloatPoint bottomAndRightPoint = new FloatPoint();

  private int[] points = new int[4];

  /**
   * Shows the mode name on the status bar as soon as the mode is created.
   */
  public ZoomByRectangleMode(DrawPanel drawPanel) {
    super(drawPanel);
    drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar(" 矩形放大功能 ",
        1);
    drawPanel.repaint();
  }

  public void paint(Graphics g) {
    switch (pressFlag) {
      case SECOND_PRESS:
        g.setColor(applicationProperty.getModifyAssistantShapeColor());
        // The rectangle is drawn only while a corner is anchored; the SECOND_PRESS case falls
        // through to the FIRST_PRESS break.
        g.drawRect( (int) topAndLeftPoint.getX(), (int) topAndLeftPoint.getY(),
                   (int) (bottomAndRightPoint.getX() - topAndLeftPoint.getX()),
                   (int) (bottomAndRightPoint.getY() - topAndLeftPoint.getY()));
      case FIRST_PRESS:
        break;
    }
  }

  public void mousePressed(MouseEvent e) {
    //先判定左键，再判定中键和右键。

    switch (pressFlag) {
      case FIRST_PRESS:

        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          //按下左键后进入第二状态，记录锚点。
          pressFlag = SECOND_PRESS;
          anchorPoint.setPoint(e.getX(), e.getY());
          topAndLeftPoint.setPoint(anchorPoint);
          bottomAndRightPoint.setPoint(anchorPoint);
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          //按下右键退出本模式
          drawPanel.getManager().backToDefaultMode();

        }
        break;
      case SECOND_PRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          pressFlag = FIRST_PRESS;
          topAndLeftPoint.setPoint(anchorPoint);
          bottomAndRightPoint.setPoint(e.getX(), e.getY());
          Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
          
          JViewport viewport = drawPanel.getBaseFrame().drawScrollPane.getViewport();
          float scale1=applicationProperty.getScreenScale();
          //边框中心点位置
          float centerPointX=(topAndLeftPoint.getX() + bottomAndRightPoint.getX())/2.0f/scale1;
          float centerPointY=(topAndLeftPoint.getY() + bottomAndRightPoint.getY()) / 2.0f/scale1;
          float width1=bottomAndRightPoint.getX() - topAndLeftPoint.getX();
          float height1=bottomAndRightPoint.getY() - topAndLeftPoint.getY();
          // A click with no movement gives a zero-size box and only repaints, with pressFlag
          // already back at FIRST_PRESS. If only one side is zero, float division makes that
          // axis's factor infinite, so the other axis's factor is used.
          if (width1 == 0 && height1 == 0) {
            drawPanel.repaint();
            return;
          }
          // The smaller factor is chosen so the whole box fits; e.g. a 200×100 box in an 800×600
          // viewport gives 4 and 6, so the current scale is multiplied by 4.
          float scaleInX = viewport.getWidth() / width1 ;
          float scaleInY = viewport.getHeight() / height1 ;
          float scaleInSize=0;
          if (scaleInX < scaleInY)
          {
            scaleInSize=scaleInX;
          }
          else
          {
            scaleInSize=scaleInY;
          }
         
          drawPanel.getManager().zoomSurroundCenterTo(scale1*scaleInSize);
          // The scale in force after the zoom is read back and used for the centring below.
          float scale2=applicationProperty.getScreenScale();
        //调整中心坐标
          float x=centerPointX;
          float y=centerPointY;
          // Subtracting half the viewport in model units makes (x, y) the top-left view position
          // that puts the box centre in the middle; e.g. centre 500, viewport width 800 and scale
          // 4 give 500 - 100 = 400.
          x-=(viewport.getWidth()/2)/scale2;
          y-=(viewport.getHeight()/2) / scale2;
          PictureApplicationProperty.getApplicationProperty().setScreenScale(scale2);

          drawPanel.getManager().moveViewTo(x, y);
          drawPanel.repaint();
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
          //按下右键取消框选，回到第一状态。
          pressFlag = FIRST_PRESS;
          drawPanel.repaint();
        }
        break;
    }
  }

  public void mouseMoved(MouseEvent e) {
    switch (pressFlag) {
      // With no button held, the rectangle follows the pointer from the anchor only in the second
      // state; the first state ignores movement.
      case SECOND_PRESS:
        //更新框选区域。
        topAndLeftPoint.setPoint(anchorPoint);
        bottomAndRightPoint.setPoint(e.getX(), e.getY());
        Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
        drawPanel.repaint();
        break;
    }
  }

  public void mouseDragged(MouseEvent e) {
    switch (pressFlag) {
      case FIRST_PRESS:
        break;
      case SECOND_PRESS:
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
          JViewport viewport = drawPanel.getBaseFrame().drawScrollPane.getViewport();
          //将拖动点坐标换算到视口坐标，判定是否在显示区内。
          if (viewport.contains( (int) (e.getPoint().getX() -
                                        viewport.getViewPosition().getX()),
                                (int) (e.getPoint().getY() -
                                       viewport.getViewPosition().getY()))) {
            if (drawPanel.contains(e.getPoint())) {
              topAndLeftPoint.setPoint(anchorPoint);
              bottomAndRightPoint.setPoint(e.getX(), e.getY());
              Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
              drawPanel.repaint();
            }
          }
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
        }
        break;
    }
  }

  public void quit() {
  }

  private int getPressFlag() {
    return pressFlag;
  }

  private void setPressFlag(int pressFlag) {
    this.pressFlag = pressFlag;
  }

}
