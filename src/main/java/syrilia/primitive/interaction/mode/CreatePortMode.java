/*
 * Places connection ports (FigConnectPoint) on the drawing and adjusts the port held in
 * selectedPort. A left press creates a red port at the snapped click point. It registers the port
 * in the pin list, the unselected figures and the id index, and records a create action, unless
 * the figure layer reports the pin limit, in which case a warning dialog shows that limit. While
 * selectedPort is set, left drags move it, arrow keys nudge it, space records a move action and
 * delete cuts it. On left release after a drag, the port is attached to selectedOwner if one is
 * set; otherwise it goes back to oldPt. Every mouse press first deselects and clears selectedPort.
 */
package syrilia.primitive.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.FCPTool;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.action.ActionCut;
import syrilia.primitive.action.ActionMovePort;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * <p><b>标题：</b>CreatePortMode.java</p>
 * <p><b>描述：</b>创建端口模式</p>
 */
public class CreatePortMode extends CreateMode {

  /**
   * The figure a dragged port is attached to on left release; every left or right release clears
   * it.
   */
  Fig selectedOwner = null; // 被选中端口的所有者
  FigConnectPoint portFig = null; // 新建的端口图元
  /**
   * Public so other code can set it; the drag, release and key handlers do nothing to a port while
   * it is null.
   */
  public FigConnectPoint selectedPort = null; // 被选中端口    
  /**
   * Move actions measure their deltas from this point, and a release with no owner puts the port
   * back here.
   */
  FloatPoint oldPt = new FloatPoint(); // 端口原位置
  FloatPoint tempPoint = new FloatPoint(); // 临时点
  ArrayList connectPoints = null;
  /**
   * Cleared on each press and set by a left drag, so release moves or records only when a drag
   * happened since the last press.
   */
  boolean dragged = false; // 确定鼠标是否被拖动

  public CreatePortMode(DrawPanel drawPanel) {
	  
    super(drawPanel);    
    getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("创建端口：请在图元上创建。（按control键，并单击鼠标左键）", 1);
    getDrawPanel().repaint();
  }

  /**
   * 鼠标被按下事件处理
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e) {
    // Screen pixels divided by the screen scale give model coordinates, which are then snapped to
    // the grid in place.
    tempPoint.setX(e.getX() / getApplicationProperty().getScreenScale());
    tempPoint.setY(e.getY() / getApplicationProperty().getScreenScale());
    getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图
    int x = (int) tempPoint.getX();
    int y = (int) tempPoint.getY();
    dragged = false;
    // Any press ends the current port adjustment, so the new click never acts on the previous
    // selection.
    if (selectedPort != null) {
      selectedPort.setSelected(false);
      selectedPort = null;
    }
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      // New ports are refused once the figure layer reports the maximum pin count.
      if (!getDrawPanel().getManager().getLayManager().getFigLay().isExistMaxPinsNum()) { // 未超过最大容纳元件个数
        // The port gets the next id from the file property and the port size from the application
        // property, and is placed at the snapped point.
        portFig = new FigConnectPoint(getDrawPanel().getFileProperty().getIdCount(), tempPoint, PrimitiveApplicationProperty.getApplicationProperty().getPortSize(),
            getDrawPanel()); // 端口图元                
        portFig.setOriginalColor(Color.RED); // 端口颜色
        getDrawPanel().getManager().getLayManager().getFigLay().getPinList().add(portFig); // 加入引脚层                
        getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(portFig); // 加入选择图元去中去
        // 更新图元lay类中的索引图元集
        getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(portFig.getId()), portFig); 
        // The create action is recorded under the same id used as the index key above.
        rememberCreateAct(portFig.getId());            
        // The port now lives in the pin list and index, so this field holds nothing between
        // presses.
        portFig = null;
        getDrawPanel().repaint();
      } else {
        // The maximum is read only to show it in the warning text.
        int figNum = getDrawPanel().getManager().getLayManager().getFigLay().getMaxLayPinsNum();
        JOptionPane.showMessageDialog(getDrawPanel().getBaseFrame(), "端子数超过范围(" + figNum + "个端子)", "警告", JOptionPane.WARNING_MESSAGE);
      } 
    } else if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

    } else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      // A right press leaves port creation and returns to the default mode.
      getDrawPanel().getManager().backToDefaultMode();
    }
  }

  
  public void paint(Graphics g) {
	  Graphics2D g2D = (Graphics2D) g;
	  // 放大
	  getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(),getApplicationProperty().getScreenScale());
	  g2D.transform(getApplicationProperty().getAt());
	  if (selectedPort != null) {
		  selectedPort.paint(g);
	  } 
  }
  
  /**
   * 鼠标被释放后事件处理
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e) {
    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) { // 中键释放事件处理

    }
    // A right release clears the selection, owner and new-port state, leaving the port wherever it
    // currently is.
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) { // 右键释放事件处理
      if (selectedPort != null) {
        selectedPort.setSelected(false);
      }
      selectedOwner = null;
      selectedPort = null;
      portFig = null;
      getDrawPanel().repaint();
    }
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      // Only a drag since the last press leads to a move or a restore; a plain click does neither.
      if ((selectedPort != null) && dragged) {
        if (selectedOwner != null) {
          // The action is built before setOwner, so selectedPort.getOwner() still returns the
          // previous owner as oldOwner. The delta is measured from oldPt.
          rememberMovePortAct(selectedPort, selectedPort.getX() - oldPt.getX(), selectedPort.getY() - oldPt.getY(), selectedPort.getOwner(), selectedOwner);
          
          selectedPort.setOwner(selectedOwner);
          // After the owner changes, the port repositions itself against the new owner.
          selectedPort.locateOnOwner();
        } else {
          // With no owner chosen, the dragged move is discarded and the port returns to oldPt.
          selectedPort.setLocation(oldPt); // 返回原位置
        }
        selectedPort.setSelected(false); // 设置被选中端口不再被选中
        selectedPort = null;
      }
      dragged = false;
      selectedOwner = null;
      getDrawPanel().repaint();
    }

  }
  
  /**
   * Wraps the port, its delta and both owners in an ActionMovePort and hands it to the action
   * manager.
   */
  private void rememberMovePortAct(FigConnectPoint cp, float x, float y, Fig oldOwner, Fig newOwner) {
	  ActionMovePort act = new ActionMovePort(cp, x, y, oldOwner, newOwner);
	  getDrawPanel().getManager().getActionManager().addAction(act);
	
  }

  /**
   * 鼠标被拖动事件处理
   * @param e MouseEvent
   */
  public void mouseDragged(MouseEvent e) {
    if ((selectedPort != null) && ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)) { // 左键拖动
      dragged = true;
      // Dragging puts the port at the snapped model point; for example, scale 2 and cursor (50,30)
      // give (25,15) before snapping.
      tempPoint.setPoint(e.getX() / getApplicationProperty().getScreenScale(), e.getY() / getApplicationProperty().getScreenScale());
      getDrawPanel().getManager().getLayManager().getGridLay().snap(tempPoint); // 辅助作图
      selectedPort.setLocation(tempPoint);    
      getDrawPanel().repaint();
    }
  }

  /**
   * 键盘被按下处理
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e) {
    if (selectedPort == null) {
      return; // 非选择图元移动模式，直接返回
    }
    // Ctrl steps 2.0 model units and a plain key steps 0.1, so 20 plain presses equal one Ctrl
    // press. After each step, locateOnOwner keeps the port on its owner.
    switch (e.getKeyCode()) {
      case KeyEvent.VK_UP: // 如果按方向键的上键
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
          selectedPort.move(0.0f, -2.0f); // 快速上移
          selectedPort.locateOnOwner();
        } else {
          selectedPort.move(0.0f, -0.1f); // 慢速上移
          selectedPort.locateOnOwner();
        }
        break;
      case KeyEvent.VK_DOWN: // 如果按方向键的下键
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
          selectedPort.move(0.0f, 2.0f); // 快速下移
          selectedPort.locateOnOwner();
        } else {
          selectedPort.move(0.0f, 0.1f); // 慢速下移
          selectedPort.locateOnOwner();
        }
        break;
      case KeyEvent.VK_LEFT: // 如果按方向键的左键
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
          selectedPort.move(-2.0f, 0.0f); // 快速左移
          selectedPort.locateOnOwner();
        } else {
          selectedPort.move(-0.1f, 0.0f); // 慢速左移
          selectedPort.locateOnOwner();
        }
        break;
      case KeyEvent.VK_RIGHT: // 如果按方向键的右键
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
          selectedPort.move(2.0f, 0.0f); // 快速右移
          selectedPort.locateOnOwner();
        } else {
          selectedPort.move(0.1f, 0.0f); // 慢速右移
          selectedPort.locateOnOwner();
        }
        break;
      case KeyEvent.VK_SPACE: // 如果按空格键
        // Space commits the keyboard moves as one action, measured from oldPt, with the same owner
        // passed as both old and new.
        ActionMovePort act = new ActionMovePort(selectedPort, selectedPort.getX() - oldPt.getX(), selectedPort.getY() - oldPt.getY(), selectedPort.getOwner(), selectedPort.getOwner());
        getDrawPanel().getManager().getActionManager().addAction(act); // 向操作管理者中增加动作
        selectedPort.setSelected(false); // 设置被选中端口不再被选中
        selectedPort = null; // 设置被选中端口不再被选中
        break;
      case KeyEvent.VK_DELETE: // 如果按delete键，删除被选中端口
            // The mode is replaced with a fresh CreatePortMode, which resets every field of this
            // one.
            deletePort(selectedPort);
            getDrawPanel().getManager().getModeManager().setCurrentMode(new CreatePortMode(getDrawPanel()));
            break;
      default:
        break;
    }
    // Repaints after any key while a port is selected, including keys with no case.
    getDrawPanel().repaint();
  }

  /**
   * Marks selectedPort as deselected and no longer existing, then records an ActionCut holding
   * only that port.
   */
  public void deletePort(FigConnectPoint portFig) {
    selectedPort.setSelected(false); // 取消选择
    selectedPort.setExistFlag(false); // 删除
    ArrayList al = new ArrayList();
    al.add(selectedPort);
    ActionCut act = new ActionCut(al);
    getDrawPanel().getManager().getActionManager().addAction(act); // 向操作管理者中增加动作
  }

  
  /**
   * On leaving the mode with a port still selected, the port is deselected and passed to
   * FCPTool.addPort.
   */
  public void quit() {
	  if (selectedPort != null){
		  selectedPort.setSelected(false);
		  // 把该端口添加到端口库中
		  FCPTool.addPort(selectedPort);
	  }      
	  getDrawPanel().repaint();
  }
}
