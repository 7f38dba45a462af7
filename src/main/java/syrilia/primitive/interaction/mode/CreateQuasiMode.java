/*
 * Drives interactive drawing of a fitted line (FigQuasi) on the DrawPanel with the same two-state
 * pressFlag flow as the polyline mode. A first left press creates the figure from the snapped
 * click, using the current colour, line width, style and quasi smoothness, and sets its shape id.
 * Later left presses add nodes, while moves and left drags keep the last point on the cursor. A
 * right press removes that trailing point and commits the figure only when more than one node
 * remains, then waits for a new first point. paint draws the figure in progress at the screen
 * scale.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigQuasi;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * <p><b>标题：</b>CreateQuasiMode.java</p>
 * <p><b>描述：</b>创建拟合线模式类</p>
 */
public class CreateQuasiMode extends CreateMode {

  protected static final int FIRSTPRESS = 1; // 第一点
  protected static final int OTHERPRESS = 2; // 其它点
  /**
   * Set back to FIRSTPRESS after each right-click finish, and also before any click when a figure
   * is abandoned.
   */
  int pressFlag = FIRSTPRESS; // 标志第几个点
  /**
   * Scratch point reused on every event; nodes receive copies of it.
   */
  FloatPoint tempPoint = new FloatPoint(); // 临时点

  public CreateQuasiMode(DrawPanel drawPanel) {
    super(drawPanel);
    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画拟合线：请输入第一点。（单击鼠标左键）", 1);
    getDrawPanel().repaint();
  }

  /**
   * 鼠标被按下事件处理
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e) {    
    switch (pressFlag) {
      case FIRSTPRESS: // 设置第一点
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
          pressFlag = OTHERPRESS; // 设置成第二点，准备画线
          // Model coordinate = pixel / screen scale; for example, a pixel at 240 with scale 2
          // gives 120 before grid snapping.
          tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
          tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
          getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图          
          // Start and end are both the click point, and the smoothness setting is narrowed to
          // short for the constructor.
          newFig = new FigQuasi(getDrawPanel().getFileProperty().getIdCount(), tempPoint.getX(), tempPoint.getY(), tempPoint.getX(),
              tempPoint.getY(), getApplicationProperty().getCurrentColor(), getApplicationProperty().getCurrentLineWidth(),
              getApplicationProperty().getCurrentLineStyle(), (short)getApplicationProperty().getQuasiSmoothness(), getDrawPanel());
          // The shape id is set before adjust, so the figure is adjusted with that id already in
          // place.
          newFig.setShapeID(32);
          newFig.adjust();
          getDrawPanel().repaint();
          getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画拟合线：请输入下一点。（单击鼠标左键，单击右键结束本次作图）", 1);
        }

        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

        }
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
          // A right press before the first point leaves this mode for the default mode.
          getDrawPanel().getManager().backToDefaultMode();
        }
        break;
      case OTHERPRESS: // 设置后续各点，右键结束
      	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
          tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
          tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
          getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图
          // A copy is stored because tempPoint is changed again on the next move.
          newFig.addNextNode(new FloatPoint(tempPoint)); 
          newFig.adjust();
          getDrawPanel().repaint();
          getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画拟合线：请输入下一点。（单击鼠标左键）", 1);
        }
        
        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

        }
        
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
        	pressFlag = FIRSTPRESS; // 设置成第一点，准备画线
            // Removes the point that was following the cursor before the node count is checked.
            newFig.removeLastPoint();
            // Finishing right after the first click leaves a single node, so no figure is
            // registered.
            if (((FigQuasi)newFig).getNodePoints().size() > 1) {
              // Adds the figure to the manager, the unselected figures and the id index, then
              // records a create action with the same id.
              getDrawPanel().getManager().addFig(newFig); // 添加此拟合线
              getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
              getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(newFig.getId()), newFig);              
              super.rememberCreateAct(newFig.getId());
            }
            // newFig becomes null whether or not the figure was kept, so paint draws nothing until
            // the next first click.
            newFig = null;
            getDrawPanel().repaint();
            getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("画拟合线：请输入第一点。（单击鼠标左键）", 1);
        }
        break;
      default:
        break;
    }
  }
  
  public void mouseMoved(MouseEvent e) {
    // Runs only in OTHERPRESS, when newFig exists.
    if (pressFlag == OTHERPRESS) {
      tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
      tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
      getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图
      newFig.getLastPoint().setX(tempPoint.getX());
      newFig.getLastPoint().setY(tempPoint.getY());
      newFig.adjust();
      getDrawPanel().repaint();
    }
  }

  public void mouseDragged(MouseEvent e) {
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 左键拖动
	    // Cursor position in viewport coordinates, found by subtracting the view position and
	    // adding 5 pixels; for example, y=40 with the view at y=30 gives 15.
	    tempJavaPoint.x = (int) (e.getPoint().getX() + 5 - getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getX());	    
	    tempJavaPoint.y = (int) (e.getPoint().getY() + 5- getDrawPanel().getBaseFrame().getScrollPanel().getViewport().getViewPosition().getY());
	    // The end point is updated only while the cursor stays inside the viewport and the panel
	    // during drawing.
	    if (getDrawPanel().getBaseFrame().getScrollPanel().getViewport().contains(tempJavaPoint) && getDrawPanel().contains(e.getPoint()) && (pressFlag == OTHERPRESS))  {         
	      tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
	      tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
	      getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图
	      newFig.getLastPoint().setX(tempPoint.getX());
	      newFig.getLastPoint().setY(tempPoint.getY());        
	      newFig.adjust();
	      getDrawPanel().repaint();
	    }
	}
	
    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

    }
    
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

    }
  }  

  public void paint(Graphics g) {
    // A copied Graphics keeps the scale from reaching the caller's context.
    Graphics2D   g2D = (Graphics2D)g.create();
    // 放大
    getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());
    g2D.transform(getApplicationProperty().getAt());    
    if (newFig != null)
      newFig.paint(g2D);
  }
  
  public int getPressFlag() {
    return pressFlag;
  }

  /**
   * Switching to OTHERPRESS here needs a newFig already in progress, because the move and press
   * handlers use it without a null check.
   */
  public void setPressFlag(int pressFlag) {
    this.pressFlag = pressFlag;
  }
  
  public FloatPoint getTempPoint() {
    return tempPoint;
  }
  
  public void setTempPoint(FloatPoint tempPoint) {
    this.tempPoint = tempPoint;
  }

}
