/*
 * Swing panel that draws one picture, either an animated FigImage or the fill image of a textured
 * Fig, rotated and scaled about its own centre over an optional cut-out of a shared background and
 * an optional alpha overlay. The static add methods build a panel, shift the Fig's coordinates by
 * its owner, size the panel to a square whose side is the Fig's diagonal so the picture fits at
 * any rotation, and add it to a DrawPanel. adjust later recomputes those bounds for a screen zoom,
 * and paintComponent layers background, alpha image, then picture. resetFigCirList records which
 * FigCircuitry paths cross the panel's bounds.
 */
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;

public class AnimatorImagePanel extends JPanel {
  private static final long serialVersionUID = -371694126171818563L;
  /**
   * Picture being drawn; setImage replaces it only when the name changes.
   */
  private Image image = null;
  /**
   * Part of a larger background that lies under this panel, set by updateBackgroundImage and
   * painted first.
   */
  private Image backgroundImage = null;
  private FigImage figImage = null;
  //是否绘制测试边线
  private static boolean DEBUG = false;
  /**
   * Icon containing the FigImage: its rotation and zoom combine with the image's own, and
   * clearDynamicImagePanel finds panels by it. It stays null for texture panels and may be null
   * for image panels.
   */
  private Fig owner = null;
  //如果是纹理图片, 则使其不为空
  private Fig textureFig = null;
  private String imageName = null;
  /**
   * Starts at 0, so paintImage draws the picture at zero size until an adjust method has stored a
   * real scale.
   */
  private float screenZoomScale = 0.0f;

  /**
   * FigCircuitry objects whose paths crossed this panel's bounds at the last resetFigCirList call.
   */
  private ArrayList figCirList = new ArrayList();

  //图片透明度
  private BufferedImage alphaImage = null;

  /**
   * Panel for an animated FigImage; imageName is stored after loading, so a later setImage with
   * the same name does not reload.
   */
  private AnimatorImagePanel(FigImage figImage, Fig owner) {
    this.figImage = figImage;
    this.owner = owner;
    initialize();
    imageName = figImage.getImageName();
  }

  /**
   * Panel for a Fig's fill image; figImage stays null here, so only the two-argument adjust fits
   * this kind of panel.
   */
  private AnimatorImagePanel(Fig textureFig)
  {
    this.textureFig = textureFig;
    setOpaque(true);
    image = createImage(textureFig.getFillImageName());
    imageName = textureFig.getFillImageName();
  }

  private void initialize() {

    setOpaque( true );
    image = createImage(figImage.getImageName());
  }


  /**
   * Drawing goes to copies of the Graphics, so the rotation set in paintImage does not carry into
   * the caller's context.
   */
  protected void paintComponent( Graphics g ) {
    super.paintComponent(g);
    Graphics2D g2d     = (Graphics2D) g.create();
    Graphics2D g2d_Image     = (Graphics2D) g.create();

    // Order matters: each later layer covers the earlier ones.
    paintBackground( g2d_Image );
    paintAlphaImage(g2d_Image);
    paintImage(g2d_Image);
    if ( DEBUG )
    {
      g2d.setColor(Color.red);
      g2d.setStroke(new BasicStroke(4.0f));
      g2d.drawRect(0,0,getWidth(),getHeight());
    }
  }

  private void paintBackground( Graphics2D g2d ) {
    if (backgroundImage != null) {
      g2d.drawImage(backgroundImage, 0, 0, backgroundImage.getWidth(this),
                    backgroundImage.getHeight(this), this);
    }
  }

  /**
   * The picture is centred in the panel at size w times the zoom factors times screenZoomScale.
   * Example: a 100x100 panel, FigImage 40x30, zooms 1, screen scale 1.5 gives a 60x45 draw at (20,
   * 27), since 50 - 22.5 is truncated to 27.
   */
  private void paintImage(Graphics2D g2d) {
    if (image == null) {
      return;
    }
    AffineTransform affineTransform = new AffineTransform();
    if (textureFig != null)
    {
      // Rotation is about the panel centre, where the picture is also centred, so the square panel
      // holds it at any angle.
      affineTransform.setToRotation(- textureFig.getRotateScale(), getWidth() / 2, getHeight() / 2);
      g2d.transform(affineTransform);

      float zoomScale = textureFig.getW() * textureFig.getZoomScale() * screenZoomScale;
      float hZoomScale = textureFig.getH() * textureFig.getZoomScale() * screenZoomScale;
      g2d.drawImage(image, (int) (getWidth() / 2 - zoomScale / 2.0f),
                    (int) (getHeight() / 2 - hZoomScale / 2.0f), (int) zoomScale,
                    (int) hZoomScale, this);
    }
    else
    {
      double angle = 0;
      // The owner's rotation is added to the image's own, both negated.
      if (owner != null) angle = -owner.getRotateScale();
      affineTransform.setToRotation(-figImage.getRotateScale() + angle, getWidth() / 2, getHeight() / 2);
      g2d.transform(affineTransform);
      float ownerZoomScale = (owner != null) ? owner.getZoomScale() : 1.0f;
      float zoomScale = figImage.getW() * ownerZoomScale * figImage.getZoomScale() * screenZoomScale;
      float hZoomScale = figImage.getH() * ownerZoomScale * figImage.getZoomScale() * screenZoomScale;
      g2d.drawImage(image, (int) (getWidth() / 2 - zoomScale / 2.0f),
                    (int) (getHeight() / 2 - hZoomScale / 2.0f), (int) zoomScale,
                    (int) hZoomScale, this);
    }
  }

  protected Image createImage(String imageName) {
    return (new GetImage( imageName )).getImage();
  }

  /**
   * Cuts the part of the background lying under this panel. The four cases depend on whether the
   * panel's offset is negative along x, along y, or both. A panel starting at or past the
   * background's right or bottom edge matches no case and yields null.
   */
  private  Image getSubImage( BufferedImage back, int locationX,
                              int locationY,float screenZoomScale ) {

    Rectangle rect = this.getBounds();
    int backWidth = back.getWidth();
    int backHeight = back.getHeight();
    java.awt.Image image = null;
    // Offset of the panel inside the background, in background pixels; negative when the panel
    // sticks out above or to the left of it.
    int x = rect.x - locationX;
    int y = rect.y - locationY;

    try
    {
    // Panel starts inside the background: take the overlap directly, cut to the background's
    // remaining width and height when the panel runs past either edge.
    if (x >= 0 && y >= 0 && x < backWidth && y < backHeight)
    {
      if (x + rect.width <= backWidth && y + rect.height <= backHeight)
        image = back.getSubimage(x, y, rect.width, rect.height);
      else
        image = back.getSubimage(x, y, backWidth - x, backHeight - y);
    }
    else
      if (x >= 0 && y < 0 && x < backWidth && y < backHeight)
    {
        // Panel sticks out above: build a panel-sized image, fill it with the graphics' current
        // colour and draw the visible rows lower by |y|. Example: x 50, y -10, 40x40 panel takes a
        // 40x30 strip from (50, 0) drawn at (0, 10).
        image = new BufferedImage(rect.width, rect.height,
                                  BufferedImage.TYPE_4BYTE_ABGR);

        Graphics2D g2d = (Graphics2D) image.getGraphics();
        g2d.fillRect(0, 0, rect.width, rect.height);
        BufferedImage subi = null;
        if (x + rect.width <= backWidth && y + rect.height <= backHeight)
          subi = back.getSubimage(x, 0, rect.width, rect.height - Math.abs(y));
        else
          subi = back.getSubimage(x, 0, backWidth - x, backHeight);

       if (subi!=null)
         g2d.drawImage(subi, 0, Math.abs(y), this);
      }
      else
      {
        if (x < 0 && y >= 0 && x < backWidth && y < backHeight)
        {
          // Panel sticks out to the left: same as above, with the visible columns drawn right by
          // |x|.
          image = new BufferedImage(rect.width, rect.height,
                                    BufferedImage.TYPE_4BYTE_ABGR);

          Graphics2D g2d = (Graphics2D) image.getGraphics();
          g2d.fillRect(0, 0, rect.width, rect.height);
          BufferedImage subi = null;
          if (x + rect.width <= backWidth && y + rect.height <= backHeight)
            subi = back.getSubimage(0, y, rect.width - Math.abs(x), rect.height);
          else
            subi = back.getSubimage(0, y, backWidth, backHeight - y);
          if (subi != null)
            g2d.drawImage(subi, Math.abs(x), 0, this);
        }
        else
          if (x < 0 && y < 0 && x < backWidth && y < backHeight)
          {
            // Panel sticks out both above and to the left: the visible part is drawn at (|x|,
            // |y|).
            image = new BufferedImage(rect.width, rect.height,
                                      BufferedImage.TYPE_4BYTE_ABGR);

            Graphics2D g2d = (Graphics2D) image.getGraphics();
            g2d.fillRect(0, 0, rect.width, rect.height);
            BufferedImage subi = null;
            if (x + rect.width <= backWidth && y + rect.height <= backHeight)
              subi = back.getSubimage(0, 0, rect.width, rect.height);
            else
              subi = back.getSubimage(x, y, backWidth - x, backHeight - y);
            if (subi != null)
              g2d.drawImage(subi, Math.abs(x), Math.abs(y), this);
          }
    }
    }
    catch (Exception ex){}

    // Any exception thrown while cutting is caught, so the result may be null or an image only
    // partly drawn.
    return image;
  }



  /**
   * The combined zoom is owner zoom times image zoom, or the image zoom alone without an owner.
   * Width and height are scaled, and the panel becomes a square with side equal to their diagonal,
   * centred on the image centre. Example: scaled 30x40 gives side 50 and bounds (cx-25, cy-25, 50,
   * 50). The left-top used here already includes the owner offset added by addDynamicImagePanel.
   */
  public void adjust(float screenZoomScale){
    float w = 0.0f;
    this.screenZoomScale = screenZoomScale;
    float zoomScale = 1.0f;
    if(owner != null){
      zoomScale = owner.getZoomScale();
      zoomScale *= figImage.getZoomScale();
    }else{
      zoomScale = figImage.getZoomScale();
    }
    w = figImage.getW() * zoomScale * screenZoomScale;
    float h = figImage.getH() * zoomScale * screenZoomScale;
    float ownerLeftTopX = figImage.getLeftTopX() * screenZoomScale;
    float ownerLeftTopY = figImage.getLeftTopY() * screenZoomScale;
    float ownerCenterX = ownerLeftTopX + w / 2.0f;
    float ownerCenterY = ownerLeftTopY + h / 2.0f;
    float d = (float) Math.sqrt(w * w + h * h);
    this.setBounds( (int) (ownerCenterX - d / 2.0f),
                   (int) (ownerCenterY - d / 2.0f),
                   (int) d,
                   (int) d);
  }


  /**
   * 纹理图片
   * @param textureFig Fig
   * @param screenZoomScale float
   */
  protected void adjust(Fig textureFig, float screenZoomScale)
  {
    // Unlike the one-argument form, this centres on the Fig's own centre and ignores owner zoom;
    // geometry comes from the parameter, not the textureFig field.
    this.screenZoomScale = screenZoomScale;
    float w = 0.0f;
    float zoomScale = textureFig.getZoomScale();
    w = textureFig.getW() * zoomScale * screenZoomScale;
    float h = textureFig.getH() * zoomScale * screenZoomScale;
    float ownerCenterX = textureFig.getCenterX() * screenZoomScale;
    float ownerCenterY = textureFig.getCenterY() * screenZoomScale;
    float d = (float) Math.sqrt(w * w + h * h);
    this.setBounds( (int) (ownerCenterX - d / 2.0f),
                   (int) (ownerCenterY - d / 2.0f),
                   (int) d,
                   (int) d);
  }

  /**
   * 纹理动画
   * @param drawPanel DrawPanel
   * @param textureFig Fig
   * @param owner Fig
   * @return AnimatorImagePanel
   */
  public static AnimatorImagePanel addDynamicTexturePanel(DrawPanel drawPanel, Fig textureFig, Fig owner) {
    AnimatorImagePanel animatorImagePanel = null;
    // Returns null when the Fig has no fill image name. The Fig's coordinates are moved by the
    // owner's centre in place, so adding the same Fig twice shifts it twice.
    String imageName = textureFig.getFillImageName();

    //如果没有填充图片,则返回
    if (imageName != null && !imageName.equals(""))
    {
      animatorImagePanel = new AnimatorImagePanel(textureFig);

      if(owner != null)
      {
        textureFig.setLeftTopX(textureFig.getLeftTopX() + owner.getCenterX());
        textureFig.setLeftTopY(textureFig.getLeftTopY() + owner.getCenterY());
        textureFig.setRightLowX(textureFig.getRightLowX() + owner.getCenterX());
        textureFig.setRightLowY(textureFig.getRightLowY() + owner.getCenterY());
      }
      int leftTopX = (int) textureFig.getLeftTopX();
      int leftTopY = (int) textureFig.getLeftTopY();
      // Starting bounds use the unzoomed box. Example: box 60x80 at (10, 20) gives diagonal 100,
      // centre (40, 60) and bounds (-10, 10, 100, 100).
      int zoomScaleW = (int) (textureFig.getRightLowX() - textureFig.getLeftTopX());
      int zoomScaleH = (int) (textureFig.getRightLowY() - textureFig.getLeftTopY());
      int d = (int) Math.sqrt(zoomScaleW * zoomScaleW + zoomScaleH * zoomScaleH);
      int centerX = leftTopX + zoomScaleW / 2;
      int centerY = leftTopY + zoomScaleH / 2;
      animatorImagePanel.setBounds( centerX - d / 2,
                                   centerY - d / 2,
                                   d,
                                   d);
      drawPanel.add(animatorImagePanel);

      // The panel starts with the Fig's own visibility.
      animatorImagePanel.setVisible(textureFig.isVisible());
      //设置FigRectangle的AnimatorImagePanel
      if(textureFig instanceof FigRectangle)
        ((FigRectangle)textureFig).setAnimatePanel(animatorImagePanel);
      //设置FigOval的AnimatorImagePanel
      if(textureFig instanceof FigOval)
        ((FigOval)textureFig).setAnimatePanel(animatorImagePanel);
    }
    return animatorImagePanel;
  }

  /**
   * Returns null unless figImage exists and is animated. Image panels are shifted by the owner's
   * left-top corner, while texture panels are shifted by the owner's centre.
   */
  public static AnimatorImagePanel addDynamicImagePanel(DrawPanel drawPanel, FigImage figImage, Fig owner) {
      AnimatorImagePanel animatorImagePanel = null;
      //如果状态图元中不存在动画FigImage,则返回
      if ((figImage != null) && figImage.isAnimator())
      {
        animatorImagePanel = new AnimatorImagePanel(figImage, owner);

        if(owner != null)
        {
          figImage.setLeftTopX(figImage.getLeftTopX() + owner.getLeftTopX());
          figImage.setLeftTopY(figImage.getLeftTopY() + owner.getLeftTopY());
          figImage.setRightLowX(figImage.getRightLowX() + owner.getLeftTopX());
          figImage.setRightLowY(figImage.getRightLowY() + owner.getLeftTopY());
        }

        int leftTopX = (int) figImage.getLeftTopX();
        int leftTopY = (int) figImage.getLeftTopY();
        int zoomScaleW = (int) (figImage.getRightLowX() - figImage.getLeftTopX());
        int zoomScaleH = (int) (figImage.getRightLowY() - figImage.getLeftTopY());
        int d = (int) Math.sqrt(zoomScaleW * zoomScaleW + zoomScaleH * zoomScaleH);
        int centerX = leftTopX + zoomScaleW / 2;
        int centerY = leftTopY + zoomScaleH / 2;
        animatorImagePanel.setBounds( centerX - d / 2,
                                     centerY - d / 2,
                                     d,
                                     d);
        drawPanel.add(animatorImagePanel);
        // The FigImage keeps a reference to its panel.
        figImage.setAnimatorImgPanel(animatorImagePanel);
        animatorImagePanel.setVisible(figImage.isVisible());
      }
      return animatorImagePanel;
  }

  /**
   * 不检查是否为动画图片, 直接添加
   * @param drawPanel DrawPanel
   * @param figImage FigImage
   * @param owner Fig
   * @return AnimatorImagePanel
   */
  public static AnimatorImagePanel addDynamicImagePanel2(DrawPanel drawPanel, FigImage figImage, Fig owner) {
    // figImage must not be null, since the constructor reads its image name.
    AnimatorImagePanel animatorImagePanel = null;

    animatorImagePanel = new AnimatorImagePanel(figImage, owner);

    if(owner != null)
    {
      figImage.setLeftTopX(figImage.getLeftTopX() + owner.getLeftTopX());
      figImage.setLeftTopY(figImage.getLeftTopY() + owner.getLeftTopY());
      figImage.setRightLowX(figImage.getRightLowX() + owner.getLeftTopX());
      figImage.setRightLowY(figImage.getRightLowY() + owner.getLeftTopY());
    }

    int leftTopX = (int) figImage.getLeftTopX();
    int leftTopY = (int) figImage.getLeftTopY();
    int zoomScaleW = (int) (figImage.getRightLowX() - figImage.getLeftTopX());
    int zoomScaleH = (int) (figImage.getRightLowY() - figImage.getLeftTopY());
    int d = (int) Math.sqrt(zoomScaleW * zoomScaleW + zoomScaleH * zoomScaleH);
    int centerX = leftTopX + zoomScaleW / 2;
    int centerY = leftTopY + zoomScaleH / 2;
    animatorImagePanel.setBounds( centerX - d / 2,
                                 centerY - d / 2,
                                 d,
                                 d);
    drawPanel.add(animatorImagePanel);
    figImage.setAnimatorImgPanel(animatorImagePanel);
    animatorImagePanel.setVisible(figImage.isVisible());
    return animatorImagePanel;
  }

  /**
   * A null background or a failed cut keeps the previous background. No repaint is requested here.
   */
  public void updateBackgroundImage(BufferedImage back, int locationX, int locationY, float screenZoomScale)
  {
    if (back != null)
    {
      Image subImage = getSubImage(back, locationX, locationY, screenZoomScale);
      if (subImage != null)
        backgroundImage = subImage;
    }
  }

  /**
   * Flushing frees the image's cached pixel data; the Image is still referenced and can be drawn
   * again.
   */
  public void destroy(){
    if(image != null){
      image.flush();
    }
  }

  /**
   * Reloads only when the name differs from the current one, so repeated calls with the same name
   * cost nothing.
   */
  public void setImage(String imageName){
    if(this.imageName == null){
      this.imageName = imageName;
      image = createImage(imageName);
    }else{
      if(!this.imageName.equals(imageName)){
        this.imageName = imageName;
        image = createImage(imageName);
      }
    }
  }


  /**
   * Only panels whose owner equals figIcon are removed; texture panels have no owner and are left
   * alone.
   */
  public static void clearDynamicImagePanel(DrawPanel drawPanel, FigIcon figIcon){
    for(int i = 0; i < drawPanel.getComponentCount(); i++){
      Component com =  drawPanel.getComponents()[i];
      if(com instanceof AnimatorImagePanel){
        AnimatorImagePanel animatorImagePanel = (AnimatorImagePanel)com;
        if(animatorImagePanel.owner != null && animatorImagePanel.owner.equals(figIcon)){
          drawPanel.remove(i);
          //移除后下一个组件移到当前位置
          i--;
        }
      }
    }
  }

  private void paintAlphaImage(Graphics2D g2d)
  {
    if (alphaImage != null)
    {
      g2d.drawImage(alphaImage, 0, 0,
                    alphaImage.getWidth(this),
                    alphaImage.getHeight(this), this);
    }
  }

  /**
   * Builds an open polyline through the circuit's node points; fewer than two points gives an
   * empty path, which crosses no rectangle.
   */
  private static GeneralPath getFigCircuitryPath(FigCircuitry fig)
  {
    GeneralPath generalPath = new GeneralPath();
    ArrayList points = fig.getNodePoints();
    if (points.size() > 1)
    {
      generalPath.moveTo( ( (FloatPoint) points.get(0)).getX(),
                         ( (FloatPoint) points.get(0)).getY());
      for (int i = 1; i < points.size(); i++)
      {
        generalPath.lineTo( ( (FloatPoint) points.get(i)).getX(),
                           ( (FloatPoint) points.get(i)).getY());
      }
    }

    return generalPath;
  }

  /**
   * Rebuilds the list from scratch; anything other than FigCircuitry is skipped. Node coordinates
   * are tested against getBounds() directly, with no scaling.
   */
  public void resetFigCirList(ArrayList figList)
  {
    figCirList.clear();
    Rectangle rectangle = getBounds();
    for (int i = 0; i < figList.size(); i++)
    {
      Fig fig = (Fig) figList.get(i);
      if (fig instanceof FigCircuitry)
      {
        FigCircuitry figCir = (FigCircuitry) fig;
        GeneralPath generalPath = getFigCircuitryPath(figCir);
        if (generalPath.intersects(rectangle))
          figCirList.add(figCir);
      }
    }
    if (DEBUG)
      System.err.println("AnimatorImagePanel intersects FigCir=" +
                         figCirList.size() + "   (" + this.hashCode() + ")" +
                         "   " + this.getBounds());
  }

  /**
   * Returns the live list, which resetFigCirList clears and refills in place.
   */
  public ArrayList getFigCirList()
  {
    return figCirList;
  }

  /**
   * Sized to the panel's current size, so bounds must be set first: BufferedImage rejects a zero
   * width or height. A later resize does not resize it.
   */
  public void createAlphaImage()
  {
    alphaImage = new BufferedImage(getWidth(), getHeight(),
                                   BufferedImage.TYPE_4BYTE_ABGR);
  }

  /**
   * Returns the live image, so callers can draw into it; null before createAlphaImage.
   */
  public BufferedImage getAlphaImage()
  {
    return alphaImage;
  }
}
