/*
 * Wires the full set of control managers for one DrawPanel into the inherited ManagerAdapter
 * fields, using the Universe variants for mode, redraw, select and drag. Painting goes to the
 * panel and redraw to the redraw manager's view buffer. Data loading and the blink thread are
 * started and stopped here, while the view-moving and zoom methods have empty bodies.
 */
package mirorio.base;

import java.awt.Graphics;

import syrilia.browser.control.BlinkThread;
import syrilia.browser.control.CheckManager;
import syrilia.browser.control.FigElementDynamicRenderer;
import syrilia.browser.control.GetData;
import syrilia.browser.control.KeySetManager;
import syrilia.browser.control.LayManager;
import syrilia.browser.control.ManagerAdapter;
import syrilia.browser.control.PointDragManager;
import syrilia.browser.control.TooltipManager;
import syrilia.browser.control.ZoomManager;
import syrilia.browser.view.DrawPanel;

/**
 * 管理器，UniversePanel唯一拥有。
 */

public class UniverseManager extends ManagerAdapter {

  /**
   * Every manager receives the same panel, so they all act on the view that owns this manager.
   */
  public UniverseManager(DrawPanel drawPanel) {
    this.drawPanel = drawPanel;
    this.layManager = new LayManager(drawPanel);
    this.modeManager = new UniverseModeManager(drawPanel);
    this.keySetManager = new KeySetManager(drawPanel);
    this.pointDragManager = new PointDragManager(drawPanel);

    this.checkManager = new CheckManager(drawPanel);
    this.redrawManager = new UniverseRedrawManager(drawPanel);
    this.figElementDynamicRenderer = new FigElementDynamicRenderer(drawPanel);
    this.tooltipManager = new TooltipManager(drawPanel);
    this.selectManager = new UniverseSelectManager(drawPanel);
    this.dragManager = new UniverseDragManager(drawPanel);
    this.zoomManager = new ZoomManager(drawPanel);

  }

  public void moveViewTo(float x, float y) {
  }

  public void paint(Graphics g) {
    drawPanel.paint(g);
  }

  public void updateScreenScale() {

  }

  public void zoomScreenTo(float drawscale) {
  }

  /**
   * @param drawscale float 缩放因子
   */
  public void  zoomSurroundCenterTo(float drawscale) {
  }

  public void redraw() {
    redrawManager.redrawViewBuffer();
  }

  /**
   * Returns false without starting a thread when the lay manager has no database linkages;
   * otherwise GetData runs its work on its own thread.
   */
  public boolean startGetData() {
    if (getLayManager().get_All_DBLinkages().isEmpty()) {
      return false;
    }
    getData = new GetData(this);
    getData.startGetData(); //开线程
    return true;
  }

  /**
   * Returns true without loading anything.
   */
  public boolean startGetHisData() {
    return true;
  }

  public void threadStart() {
    // Each call creates a new BlinkThread and replaces the held reference.
    blinkThread = new BlinkThread(this);
    blinkThread.start();
  }

  /**
   * Interrupts and clears each thread reference, so a second call skips them; the fig chart stop
   * runs on every call.
   */
  public void threadStop() {
    //停止数据更新的线程。
    if (updateThread != null) {
      updateThread.interrupt();
      updateThread = null;
    }

    //停止闪烁线程
    if (blinkThread != null) {
      blinkThread.interrupt();
      blinkThread = null;
    }

    //数据处理线程
    layManager.stopFigChart();
  }

  public void stopEmbedPanelRefresher() {
  }

  public void startEmbedPanelRefresher() {
  }

}
