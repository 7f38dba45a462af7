/*
 * Dispatches painting, mouse, wheel and key events to whichever Mode is current, and switches
 * modes by calling quit on the old mode before assigning the new one. Subclasses supply the
 * default mode through getDefaultMode, and setDefaultModeToCurrentMode installs it and calls
 * update on it. mouseMoved also feeds the browser's sidebar auto-hide check after the mode has
 * handled the move. The static getDefaultModeClassPath reads a configured class name once and
 * caches it.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;

import support.SystemConfig;

/**
 * 模式管理类，所有模式之间的转换由此类控制
 *
 */
public abstract class ModeManager
{
  /**
   * 保存当前图板
   */
  protected DrawPanel drawPanel = null;

  protected BrowserProperty applicationProperty = null;

  /**
   * 当前的模式
   */
  protected Mode currentMode = null;

  /**
   * 浏览模式
   */
  protected Mode browseMode = null;

  /**
   * 按矩形放大模式
   */
  protected Mode zoomByRectangleMode = null;

  /**
   * 拖放模式
   */
  protected FreeDragMode dragMode = null;

  /**
   * 自适应模式
   */
  protected Mode autoScaleMode = null;

  /**
   * 缺省模式
   */
  protected Mode defaultMode = null;

  

  /**
   * 默认模式的类名:缺省的为空，表示正常模式
   */
  public static String defaultModeClassPath = null;

  /**
   * 构造函数
   * @param view DrawPanel
   */
  public ModeManager(DrawPanel view)
  {
  }

  /**
   * 构造函数
   */
  public ModeManager()
  {
  }

  /**
   * 使用当前模式绘制
   * @param g Graphics
   */
  public void paint(Graphics g)
  {
    // Every event method forwards to currentMode, so a mode must be set before the panel delivers
    // paint or input events, for example through setDefaultModeToCurrentMode; while currentMode is
    // null these calls throw NullPointerException.
    currentMode.paint(g);
  }

  /**
   * 使用当前模式响应鼠标点击事件
   * @param e MouseEvent
   */
  public void mouseClicked(MouseEvent e)
  {
    currentMode.mouseClicked(e);
  }

  /**
   * 使用当前模式响应鼠标按下事件
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e)
  {
    currentMode.mousePressed(e);
  }

  /**
   * 使用当前模式响应鼠标释放事件
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e)
  {
    currentMode.mouseReleased(e);
  }

  /**
   * 使用当前模式响应鼠标移动事件
   * @param e MouseEvent
   */
  public void mouseMoved(MouseEvent e)
  {
    currentMode.mouseMoved(e);
    // When the browser's auto-hide setting is non-zero, the event is converted from panel
    // coordinates to the content pane's, so checkAutoHide receives a point in the content pane's
    // coordinate space rather than the panel's.
    if (drawPanel.getBrowser().getAutoHideSideBarMode() != 0)
    {
      MouseEvent temp = SwingUtilities.convertMouseEvent(drawPanel,
          e, drawPanel.getBrowser().getContentPane());
      drawPanel.getBrowser().checkAutoHide(temp);
    }
  }

  /**
   * 使用当前模式响应鼠标拖动事件
   * @param e MouseEvent
   */
  public void mouseDragged(MouseEvent e)
  {
    currentMode.mouseDragged(e);
  }

  /**
   * 使用当前模式响应键盘事件
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e)
  {
    currentMode.keyTyped(e);
  }

  /**
   * 使用当前模式响应键盘事件
   * @param e KeyEvent
   */
  public void keyPressed(KeyEvent e)
  {
    currentMode.keyPressed(e);
  }

  /**
   * 使用当前模式响应键盘事件
   * @param e KeyEvent
   */
  public void keyReleased(KeyEvent e)
  {
    currentMode.keyReleased(e);
  }

  /**
   * 响应鼠标滚动事件
   */
  public void mouseWheelMoved(MouseWheelEvent e)
  {
    currentMode.mouseWheelMoved(e);
  }

  /**
   * 转成正常模式
   */
  public void setBrowseModeToCurrentMode()
  {
    // Each switch calls quit on the outgoing mode before replacing it, so that mode can release
    // its own state; unlike the auto-scale and default switches, this switch and the drag switch
    // do not call update on the new mode.
    currentMode.quit();
    currentMode = this.browseMode;
  }

  /**
   * 转成拉框模式
   */
  public void setZoomByRectangleModeToCurrentMode()
  {
    currentMode.quit();
    currentMode = zoomByRectangleMode;
    // Only the rectangle-zoom switch sets a cursor; the other switches shown here set none
    // themselves.
    drawPanel.setCursor(ResourceStorage.ModeMoveCursor);
  }

  /**
   * 转成自适应模式
   */
  public void setAutoScaleModeToCurrentMode(DrawPanel panel)
  {
	// Screen scale is reset to 1 before the old mode quits. Each call builds a new AutoScaleMode
	// rather than reusing autoScaleMode, and update runs on it at once.
	panel.getBrowser().getApplicationProperty().setScreenScale(1);  
    currentMode.quit();
    currentMode = new AutoScaleMode(panel);
    currentMode.update();
  }

  /**
   * 转成拖放模式
   */
  public void setFreeDragModeToCurrentMode()
  {
    currentMode.quit();
    currentMode = dragMode;
  }

  /**
   * 获得当前模式
   * @return Mode
   */
  public Mode getCurrentMode()
  {
    return currentMode;
  }

  /**
   * 设置为当前模式
   * @param currentMode Mode
   */
  public void setCurrentMode(Mode currentMode)
  {
    // Assigns directly, without calling quit on the old mode or update on the new one.
    this.currentMode = currentMode;
  }

  /**
   * 获取当前关联的DrawPanel
   * @return
   */
  private DrawPanel getDrawPanel()
  {
    return drawPanel;
  }

  /**
   * 设置当前关联的DrawPanel
   * @param drawPanel
   */
  private void setDrawPanel(DrawPanel drawPanel)
  {
    this.drawPanel = drawPanel;
  }

  /**
   * 获取通用参数对象
   * @return
   */
  private BrowserProperty getApplicationProperty()
  {
    return applicationProperty;
  }

  /**
   * 设置通用参数对象
   * @param applicationProperty
   */
  private void setApplicationProperty(BrowserProperty applicationProperty)
  {
    this.applicationProperty = applicationProperty;
  }

  public abstract Mode getDefaultMode();

  /**
   * 设置当前模式为默认模式
   */
  public void setDefaultModeToCurrentMode()
  {
    // Both null checks let this run as the very first switch, when no mode is set yet, and
    // tolerate a subclass returning null from getDefaultMode.
    if (currentMode != null)
    {
      currentMode.quit();
    }

    currentMode = getDefaultMode();

    if (currentMode != null)
    {
      currentMode.update();
    }
  }

  /**
   * 获取默认模式的类名
   * @return String
   */
  public static String getDefaultModeClassPath()
  {
    // The properties file is read only while the cached value is null. A missing or blank entry is
    // stored as an empty string, so later calls skip the read; for example, a value of three
    // spaces yields "", while " a.B " is kept untrimmed.
    if (defaultModeClassPath == null)
    { //  默认模式选择如果没有从配置文件中得到则直接初始化为正常模式
      String modeClassPath = SystemConfig.getConfigFileProperties(
          "pro_PublicParamConfig.properties").getProperty("App_Default_Mode_ClassPath");

      if (modeClassPath == null || modeClassPath.trim().length() == 0)
      {
        defaultModeClassPath = "";
      }
      else
      {
    	  defaultModeClassPath = modeClassPath;
      }
    }

    return defaultModeClassPath;
  }
}
