/*
 * Draws a picture straight onto the draw panel's graphics instead of into an off-screen buffer, so
 * the buffer hooks are empty. paintView paints, in order, the background, the virtual figures, the
 * visible figures, the power flow marks and the display buffer content. drawSepicalFigs draws a
 * given list of figures directly on the panel in one of three styles.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigVirtual;

/**
 * <p>Title: 不使用缓冲画布的图面重画控制类</p>
 * 本类可完成:
 * 1.图面重画(无缓冲);
 * 2.将指定的图元直接重画到绘制面板上
 */
public class RedrawManagerWithoutBuffer extends BrowserRedrawManager {

  public RedrawManagerWithoutBuffer(DrawPanel drawPanel) {
    super(drawPanel);

  }

  /**
   * 本函数被屏蔽
   */
  protected void changeViewBufferedImageSize() {
  }

  /**
   * 本函数被屏蔽
   */
  protected void initViewBuffeImage() {
  }

  public void redrawViewBuffer() {
  }

  /**
   * 本函数负责重画(不使用buffer)图面
   * @param g Graphics
   */
  public void paintView(Graphics g) {
    if(browser.getBrowserBaseFrame().needPaint())
      paintAllFigs( (Graphics2D) g.create());
  }

  /**
   * 将指定图元直接画到绘制面板上,绘制方式由methodTag(1、2、3)决定
   * @param figuresList ArrayList
   * @param methodTag byte
   */
  protected void drawSepicalFigs(ArrayList figuresList, byte methodTag) {
    // Uses the panel's own graphics, which this method disposes. The background is not repainted;
    // the background colour is passed only to styles 2 and 3, and a tag other than 1, 2 or 3 draws
    // nothing.
    Color backColor = BackgroundLay.getBackgroundColor(drawPanel);
    Graphics2D gg = (Graphics2D) drawPanel.getGraphics();
    if (gg != null) {
      prepareGraphics(gg, false);

      for (int i = 0; i < figuresList.size(); i++) {
        Fig fig = (Fig) figuresList.get(i);
        if (!fig.getExistFlag()) {
          continue;
        }
        if (!fig.isVisible()) {
          continue;
        }
        if (methodTag == 1) {
          paintTargetLine(fig, gg);
          fig.paint(gg);
        }
        else if (methodTag == 2) {
          fig.paint(gg, backColor);
        }
        else if (methodTag == 3) {
          //基本图元按闪烁方式绘制
          if(fig instanceof FigPrimitive){
            fig.paintBlink(gg,backColor);
          }else{
            fig.paint(gg,backColor);
          }
        }
      }
      gg.dispose();
    }
  }

  //画图面所有图元
  private void paintAllFigs(Graphics2D gg) {
    // Skips painting when this panel is no longer the browser's current one or when the frame
    // reports that no paint is needed; paintView makes the same frame check.
    if (drawPanel != browser.getDrawPanel()||!browser.getBrowserBaseFrame().needPaint()) {
      return;
    }

    prepareGraphics(gg, true);

    //画图元
    String fileString = drawPanel.getFileInfo().getFileName();
    DynamicFigVirtualTool.drawAllVirtualFig(drawPanel, gg);
    ArrayList figuresList = drawPanel.getManager().getAllVisibledFigs();

    for (int i = 0; i < figuresList.size(); i++) {
      Fig fig = (Fig) figuresList.get(i);
      if (!fig.getExistFlag()) {
        continue;
      }
      if (!fig.isVisible()) {
        continue;
      }
      if (fig instanceof FigVirtual){
        continue; //其中动态虚拟图元不显示
      }
        fig.paint(gg);
    }

    //画潮流的三角形和饼图
    if(isNeedUpdatePowerFlow()){
    // Drawn after the figures so the triangles and pies lie over them; the display buffer content
    // is painted last of all.
    getVm().drawTriangleandPie(gg, drawPanel, fileString,
                                  drawPanel.getManager().getLayManager().
                                  getCurrentFigLayNumber());
    }
    //画集合在displayBuffer的内容
    displayBuffereImageRedrawControl();
  }
}
