/*
 * Renders a chosen rectangle of a picture into a new off-screen image at given scales. The
 * constructor finds the browser already showing the file, or opens the file in the topmost frame,
 * and keeps that browser's draw panel and property object. redrawViewBuffer writes the scales into
 * that shared object, and prepareGraphics reads them back to set the transform and paint the
 * background. Visible figures are then culled and painted, and animated images receive the result.
 */
package syrilia.browser.control;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import syrilia.Browser;
import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.BrowserPropertyContainer;
import syrilia.fig.Fig;
import syrilia.fig.FigImage;
import syrilia.fig.FigVirtual;
import syrilia.util.FileInfo;

/**
 * <p>Title: 按指定的位置、大小和比例将图面重画到缓冲画布上</p>
 */
public class RedrawManagerDDP extends RedrawManager {
  //浏览器
  private Browser browser = null;
  //图形绘制面板
  private DrawPanel drawPanel = null;
  //应用属性类
  private BrowserProperty appPro = null;
  //背景画布
  private BackgroundLay backgroundLay = null;

  /**
   * 构造函数
   * @param fileInfo FileInfo 指定的待重画图面的文件信息类
   */
  public RedrawManagerDDP(FileInfo fileInfo) {
    // When no frame shows the file, it is opened in the topmost frame, whose panel is then redrawn
    // and repainted; otherwise the existing frame's browser and panel are used as they are.
    BrowserBaseFrame bbf = BrowserBaseFrameManager.getInstance().
        getBaseFrameByFileInfo(fileInfo);
    //未找到对应的浏览框架时,在最上层浏览框架中打开该画面
    if(bbf == null){
      bbf = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
      try{
        Browser b = bbf.getBrowser();
        b.openPicture(fileInfo);
      }
      catch(FileNotFoundException e){
        e.printStackTrace();
        JOptionPane.showMessageDialog(browser, "打开画面时出错!", "错误",
                                      JOptionPane.ERROR_MESSAGE);
      }
      browser = bbf.getBrowser();
      drawPanel = bbf.getBrowser().getDrawPanel();
      drawPanel.getManager().redraw();
      drawPanel.repaint();
    }
    else{
      browser = bbf.getBrowser();
      drawPanel = bbf.getBrowser().getDrawPanel();
    }
    appPro = browser.getApplicationProperty();
    backgroundLay = new BackgroundLay(drawPanel);
  }

  /**
   * 取画面的缓冲画布。
   * @param viewlocalx int 缓冲画布在画面中对应的左上角点x坐标; 屏幕坐标系
   * @param viewlocaly int 缓冲画布在画面中对应的左上角点y坐标; 屏幕坐标系
   * @param width int 缓冲画布的宽度; 屏幕坐标系
   * @param high int 缓冲画布的高度; 屏幕坐标系
   * @param screenScale float 图片原始比例
   * @param widthScale float 图片缩放后的宽度比例
   * @param highScale float 图片缩放后的高度比例
   * @return BufferedImage 缓冲画布
   */
  public BufferedImage getViewBufferImage(int viewlocalx, int viewlocaly,
                                          int width, int high,
                                          float screenScale, float widthScale,
                                          float highScale) {
    return redrawViewBuffer(viewlocalx, viewlocaly, width, high,
                            screenScale, widthScale, highScale);
  }

  //重画ViewBuffer
  public BufferedImage redrawViewBuffer(int viewlocalx, int viewlocaly,
                                        int width, int high,
                                        float screenScale, float widthScale,
                                        float highScale) {
    // These values stay stored in the browser's shared properties after the call, and
    // prepareGraphics reads them from there.
    appPro.setScreenScale(screenScale);
    appPro.setWidthScale(widthScale);
    appPro.setHighScale(highScale);
    //创建缓冲画布
    BufferedImage tempImage =
        new BufferedImage(width, high, BUFFEREDIMAGETYPE);
    // The image is width by high pixels; the translation below puts screen point (viewlocalx,
    // viewlocaly) at pixel (0, 0).
    Graphics2D gg = tempImage.createGraphics();
    //graphic2D坐标系与图面坐标系一致
    gg.translate( -viewlocalx, -viewlocaly);
    prepareGraphics(gg, true);

    //画图元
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
      if (fig instanceof FigVirtual) {
        continue; //其中动态虚拟图元不显示
      }
      float bounds[] = fig.getBoundsDisplayedActually();
      // Culls figures wholly outside the region in screen units: bounds[0] and bounds[2] are
      // scaled by screenScale*widthScale and compared with the horizontal edges, and bounds[1] and
      // bounds[3] are scaled by screenScale*highScale and compared with the vertical ones.
      // Example: bounds[0]=100, screenScale=1 and widthScale=2 give 200, which with viewlocalx=0
      // and width=200 reaches the right edge, so the figure is skipped.
      if (bounds[0] * screenScale * widthScale >= viewlocalx + width) {
        continue;
      }
      if (bounds[1] * screenScale * highScale >= viewlocaly + high) {
        continue;
      }
      if (bounds[2] * screenScale * widthScale < viewlocalx) {
        continue;
      }
      if (bounds[3] * screenScale * highScale < viewlocaly) {
        continue;
      }
      if(fig instanceof BrowserPropertyContainer){
        BrowserPropertyContainer container = (BrowserPropertyContainer)fig;
        container.setBrowserProperty(appPro);
      }
      fig.paint(gg);
    }

    //画动画图元
    ArrayList animatorImgList = drawPanel.getManager().getLayManager().
        getAnimatorImgList();
    // Runs only after every figure is drawn, so each animated image's panel gets the complete
    // buffer along with its origin and scale.
    for (int i = 0; i < animatorImgList.size(); i++) {
      FigImage fig = (FigImage) animatorImgList.get(i);
      fig.getAnimatorImgPanel().updateBackgroundImage(tempImage, viewlocalx,
          viewlocaly, screenScale);
    }
    return tempImage;
  }

  //准备基本Graphics2D对象
  protected void prepareGraphics(Graphics2D gg, boolean isNeedGraphic) {
    float screenScale = appPro.getScreenScale();
    float widthScale = appPro.getWidthScale();
    float highScale = appPro.getHighScale();
    //设置图面坐标系到屏幕坐标系的变换
    appPro.getAt().setToTranslation( -locatvbi.getX(), -locatvbi.getY());
    gg.transform(appPro.getAt());
    //画背景画布
    if (isNeedGraphic) {
      backgroundLay.paint(gg);
    }
    //设置屏幕坐标系到图形绘制坐标系的变换
    appPro.getAt().setToScale(screenScale * widthScale,
                                screenScale * highScale);
    gg.transform(appPro.getAt());
  }

}
