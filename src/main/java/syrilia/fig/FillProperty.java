/*
 * Holds the fill settings of a figure: plain colours from several sources (original, status,
 * voltage and the blink bounds), which of them is active, gradient colours, a texture image with
 * its size, scale and aspect, border drawing, brush style, alpha and three colour indexes. Most
 * members are plain field accessors with no checks. The texture image is transient, so after
 * deserialization it is null until getFillImage rebuilds it from fillImageName through
 * setFillImage. clone copies every field by reference, so a clone shares the cached texture image
 * with its source.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import syrilia.util.GetImage;

public class FillProperty
    implements Serializable,Cloneable{
  /**
   * Fixed so that stored instances keep deserializing; changing it makes previously serialized
   * fill settings unreadable.
   */
  private static final long serialVersionUID = 991010029339333L;

  //填充的颜色
  private Color originalFillColor=Color.WHITE;
  //状态定义的颜色
  private Color statusFillColor=Color.WHITE;
  //电压定义的颜色
  private Color voltageFillColor=Color.WHITE;
  //记录闪烁上限的颜色
  private Color blinkUpColor;
  //记录闪烁下限的颜色
  private Color blinkDownColor;
  //记录哪一个色彩处于填充状态
  private int fillWhichColor=StaticFinals.DEFAULT_COLOR;
  //是否是变带颜色分布
  protected boolean gradientFill=false;
  //变带起始颜色
  protected Color gradientStartColor=Color.WHITE;
  //变带结束颜色
  protected Color grandientEndColor=Color.BLACK;
  //变带样式
  protected GradientPaint gradientPaint=null;
  //是否是花纹填充
  protected boolean textureFill=false;
  // 填充的图样完整路径名
  protected String fillImageName = null;
  // 填充的图样
  protected transient BufferedImage fillImage = null;
  // 填充图样的宽度
  protected int fillWidth = 0;
  // 填充图样的高度
  protected int fillHeight = 0;
  // 填充图样的大小比例
  protected float fillScale = 1.0f;
  // 图形和填充图样间的大小关系
  protected byte fillAspect = 1;
  // 是否绘制边界
  protected boolean paintBounds = true;
  //画笔样式
  protected int brushStyle=0;
  //设置填充的透明度
  private int alpha=0;
  //填充颜色的索引
  protected int fillColor=7;
  /**
   * Together with fillColor these are integer indexes, not Color objects; the defaults 7, 5 and 6
   * are kept as they stand.
   */
  protected int fillColor1=5;
  protected int fillColor2=6;

  /**
   * All defaults come from the field initializers: white plain colours, a white-to-black gradient,
   * no texture, scale 1.0 and borders painted.
   */
  public FillProperty(){
    super();
  }


  public Color getOriginalFillColor() {
    return originalFillColor;
  }

  public void setOriginalFillColor(Color originalFillColor) {
    this.originalFillColor = originalFillColor;
  }

  public Color getStatusFillColor() {
    return statusFillColor;
  }

  public void setStatusFillColor(Color statusFillColor) {
    this.statusFillColor = statusFillColor;
  }


  public boolean isGradientFill() {
    return gradientFill;
  }

  public void setGradientFill(boolean gradientFill) {
    this.gradientFill = gradientFill;
  }

  public Color getGradientStartColor() {
    return gradientStartColor;
  }

  public void setGradientStartColor(Color gradientStartColor) {
    this.gradientStartColor = gradientStartColor;
  }

  public Color getGrandientEndColor() {
    return grandientEndColor;
  }

  public void setGrandientEndColor(Color grandientEndColor) {
    this.grandientEndColor = grandientEndColor;
  }

  public boolean isTextureFill() {
    return textureFill;
  }

  public void setTextureFill(boolean textureFill) {
    this.textureFill = textureFill;
  }

  public String getFillImageName() {
    return fillImageName;
  }

  public void setFillImageName(String fillImageName) {
    this.fillImageName = fillImageName;
  }

  /**
   * Loads the texture lazily: when nothing is cached, for example right after deserialization,
   * passing null makes setFillImage load from fillImageName. On both handled failure paths a 10 by
   * 10 white image is installed instead.
   */
  public BufferedImage getFillImage() {
    if (fillImage == null)
      setFillImage(null, null);
    return fillImage;
  }

  public void setFillImage(BufferedImage image) {
  }

  /**
   * A non-null argument is stored as given, without copying; only a null argument triggers loading
   * from fillImageName. imageFrame only serves as the component a MediaTracker needs, so a
   * throwaway Frame is made when none is given.
   */
  public void setFillImage(BufferedImage fillImage, Frame imageFrame) {
    if (fillImage == null) {
      Image image = new GetImage(fillImageName).getImage();
      if (imageFrame == null)
        imageFrame = new Frame();
      MediaTracker tracker = new MediaTracker(imageFrame);
      tracker.addImage(image, 0);
      try {
        // Blocks until the image finishes loading or fails; an interruption lands in the catch
        // below.
        tracker.waitForAll();
      }
      catch (Exception e) {
        System.out.println(e);
        System.out.println("Don't find the texture image.\n" +
                           "There will have be white image.");
        // Fallback texture: a 10 by 10 opaque white RGB tile, so painting code still receives an
        // image.
        this.fillImage = new BufferedImage(10, 10,
                                           BufferedImage.TYPE_INT_RGB);
        Graphics graphics = this.fillImage.getGraphics();
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, 10, 10);
        return ;
      }
      // Image.getWidth returns -1 while the width is unknown, which after waitForAll means the
      // image could not be loaded.
      if (image.getWidth(null) == -1) {
        System.out.println("Don't find the texture image.\n" +
                           "There will have be not background image.");
        this.fillImage = new BufferedImage(10, 10,
                                           BufferedImage.TYPE_INT_RGB);
        Graphics graphics = this.fillImage.getGraphics();
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, 10, 10);
        return ;
      }

      // 4byteabgr，表示byte（a），byte（b），byte（g），byte（r）
      this.fillImage = new BufferedImage(image.getWidth(null),
                                         image.getHeight(null),
                                         BufferedImage.TYPE_4BYTE_ABGR);
      // Copies the loaded image into an ABGR buffer at its own size, so transparency in the source
      // image is kept.
      this.fillImage.getGraphics().drawImage(image, 0, 0,image.getWidth(null), image.getHeight(null), null);
    }
    else
      this.fillImage = fillImage;
  }
  public int getFillWidth() {
    return fillWidth;
  }

  public void setFillWidth(int fillWidth) {
    this.fillWidth = fillWidth;
  }

  public int getFillHeight() {
    return fillHeight;
  }

  public void setFillHeight(int fillHeight) {
    this.fillHeight = fillHeight;
  }

  public boolean isPaintBounds() {
    return paintBounds;
  }

  public void setPaintBounds(boolean paintBounds) {
    this.paintBounds = paintBounds;
  }

  public float getFillScale() {
    return fillScale;
  }

  public void setFillScale(float fillScale) {
    this.fillScale = fillScale;
  }

  public byte getFillAspect() {
    return fillAspect;
  }

  public void setFillAspect(byte fillAspect) {
    this.fillAspect = fillAspect;
  }

  /**
   * Shallow copy from Object.clone: the Color values, the image name and the cached BufferedImage
   * are shared. Because the class implements Cloneable the catch branch is not reached, but if it
   * were, the method would return null.
   */
  public Object clone(){
     Object o=null;
     try{
       o=super.clone();
     }
     catch(CloneNotSupportedException e){
       System.out.println("fig can not clone");
     }
     return o;
  }

  /**
   * 获取画笔类型
   * @return int
   */
  public int getBrushStyle() {
    return brushStyle;
  }

  /**
   * 设置画笔类型
   * @param brushStyle int
   */
  public void setBrushStyle(int brushStyle) {
    this.brushStyle = brushStyle;
  }

  /**
   * 获取哪一个色彩处于填充状态!
   * @return int
   */
  public int getFillWhichColor() {
    return fillWhichColor;
  }

  /**
   * 设置哪一个色彩处于填充状态!
   * @param fillWhichColor int
   */
  public void setFillWhichColor(int fillWhichColor) {
    // Stored without a range check; the default is StaticFinals.DEFAULT_COLOR.
    this.fillWhichColor = fillWhichColor;
  }

  public Color getVoltageFillColor() {
    return voltageFillColor;
  }

  public void setVoltageFillColor(Color voltageFillColor) {
    this.voltageFillColor = voltageFillColor;
  }

  /**
   * The blink colours have no default, so this returns null until setBlinkUpColor is called; the
   * same holds for getBlinkDownColor.
   */
  public Color getBlinkUpColor() {
    return blinkUpColor;
  }

  public void setBlinkUpColor(Color blinkUpColor) {
    this.blinkUpColor = blinkUpColor;
  }

  public Color getBlinkDownColor() {
    return blinkDownColor;
  }

  public void setBlinkDownColor(Color blinkDownColor) {
    this.blinkDownColor = blinkDownColor;
  }

  public int getAlpha() {
    return alpha;
  }

  /**
   * Stored as given, with no clamping to any range; it starts at 0.
   */
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
  }

  public int getFillColor1() {
    return fillColor1;
  }

  public void setFillColor1(int fillColor1) {
    this.fillColor1 = fillColor1;
  }

  public int getFillColor2() {
    return fillColor2;
  }

  /**
   * Stored without any check, like fillColor and fillColor1.
   */
  public void setFillColor2(int fillColor2) {
    this.fillColor2 = fillColor2;
  }
}
