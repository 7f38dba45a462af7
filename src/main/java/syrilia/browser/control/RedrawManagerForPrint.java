/*
 * Paints a whole picture for printing through a given Graphics2D, without any buffering. paintAll
 * draws the background on the caller's graphics and the figures on a scaled copy, so the caller's
 * transform is left unscaled; the redraw, display and real-time data hooks do nothing.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.picture.interaction.Flat;

/**
 * <p>Title: 此类用于图面打印时进行重画处理</p>
 */
public class RedrawManagerForPrint extends BrowserRedrawManager {
  // 图面
  private DrawPanel drawPanel = null;

  /**
   * 构造函数
   * @param jp DrawPanel 画图面板
   */
  public RedrawManagerForPrint(DrawPanel jp) {
    super(jp);
    drawPanel = jp;
  }

  // 设置Grahpics2D的变换
  private void transform(Graphics2D g) {
    BrowserProperty appPro = drawPanel.getBrowser().getApplicationProperty();
    // Overwrites the shared transform in the browser's properties with the combined scales; for
    // example, screenScale 1 with widthScale 0.5 gives an x scale of 0.5.
    appPro.getAt().setToScale(appPro.getScreenScale() * appPro.getWidthScale(),
                              appPro.getScreenScale() * appPro.getHighScale());
    g.transform(appPro.getAt());
  }

  // 画图面背景画布
  private void paintBackground(Graphics2D g) {
    drawPanel.getManager().getLayManager().getBackgroundLay().paint(g);
  }

  // 画图面图元
  private void paintFigs(final Graphics2D g,final FigFilter figFilter) {
    drawPanel.getManager().getLayManager().visitCurrentFigLay(new
        FigStructureVisitor() {
      public boolean visitFlat(Flat flat) {
        // Only flats that are non-null, visible and existing are accepted.
        return flat != null && flat.isVisible() && flat.isExist();
      }

      public void visitFig(Fig fig) {
        if (!fig.getExistFlag()) {
          return;
        }
        if (!fig.isVisible()) {
          return;
        }
        // A null filter, as paintAll passes, paints every existing visible figure.
        if (figFilter == null || figFilter.accept(fig)) {
          fig.paint(g);
        }
      }
    });
  }

  /**
   * 画图面
   * @param g Graphics2D
   */
  public void paintAll(Graphics2D g) {
    // The copy takes the figure scale while g keeps its transform, so the background stays in
    // unscaled coordinates.
    Graphics2D newG = (Graphics2D) g.create();
    paintBackground(g);
    this.transform(newG);
    paintFigs(newG,null);
  }

  /**
   * 打印时不重画缓冲画面
   */
  public void redrawDisplayBuffer() {

  }

  public void paintView(Graphics g) {
    paintAll((Graphics2D)g);
  }

  public void paintDisplay(Graphics2D g) {

  }

  /**
   * 打印时不做处理
   */
  public void redrawDisplay() {

  }

  /**
   * 打印时不需要形成首次重画的ViewBuffer
   */
  public void formFirstImage() {
  }

  /**
   * 打印时不处理实时数据
   */
  public void doWhenReceiveDataForEvent() {

  }

  // 打印时不处理实时数据
  public void doWhenReceiveDataForWheel() {

  }
}
