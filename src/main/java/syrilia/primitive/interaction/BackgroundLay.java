/*
 * Paints the drawing's background layer. It first fills the current layer size with the file's
 * background colour. When the file names a texture image, it then draws that image centred,
 * stretched over the layer, or repeated as tiles. On every paint the image is reloaded from its
 * name into a BufferedImage, and for the stretched and tiled modes a TexturePaint is built lazily.
 * setBackgroundImage loads an image from an explicit path, and clean drops the cached image and
 * paints.
 */
package syrilia.primitive.interaction;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import syrilia.browser.control.RedrawManager;
import syrilia.fig.FigImage;
import syrilia.util.GetImage;

/**
 * 此类功能：背景图画板，提供接口：清空背景图
 */

public class BackgroundLay extends Lay
{
  private static final long serialVersionUID = 991010029339333L;
  /**
   * Cleared by clean but not read by the painting code here.
   */
  private GradientPaint gradientPaint = null;

  /**
   * The decoded image, copied into a BufferedImage of the redraw manager's image type; while it is
   * null, only the colour fill is drawn.
   */
  private BufferedImage backgroundImage = null;

  /**
   * Cached paint for the stretch and tile modes. It is set back to null whenever the image is
   * reloaded, so that its anchor rectangle matches the new image.
   */
  private TexturePaint texturePaint = null;
  private int drawPanelWidth = 0;
  private int drawPanelHeight = 0;
  private int backgroundImageWidth = 0;
  private int backgroundImageHeight = 0;

  public BackgroundLay(DrawPanel drawPanel)
  {
    super(drawPanel);
  }

  public void paint(Graphics g)
  {
    // Draws on a copy of the graphics context, so the scale transform does not leak into the
    // caller's context.
    Graphics2D g2d = (Graphics2D) g.create();
    // Resets the shared transform to a pure screen scale, so that drawing happens in drawing
    // units; for example, a scale of 2 makes a 400x300 layer cover 800x600 pixels.
    this.applicationProperty.getAt().setToScale(this.applicationProperty.
                                                getScreenScale(),
                                                this.applicationProperty.
                                                getScreenScale());
    g2d.transform(this.applicationProperty.getAt());
    this.drawPanelWidth = (int) this.drawPanel.getManager().getLayManager().
                          getCurrentLayWidth();
    this.drawPanelHeight = (int) this.drawPanel.getManager().getLayManager().
                           getCurrentLayHeight();
    g2d.setColor(this.drawPanel.getFileProperty().getBackgroundColor());
    g2d.fillRect(0, 0, this.drawPanelWidth, this.drawPanelHeight);
    if (this.drawPanel.getFileProperty().getTextureBackgroundImageName() !=
        null) {
      // Called on every paint, so the image is re-read and the cached paint is cleared each time.
      initBackgroundImage();
      if (this.backgroundImage == null) {
        // Nothing is drawn beyond the colour fill while no image has been loaded.
        return;
      }
      if (this.drawPanel.getFileProperty().getBackgroundImageDisplayType() ==
          FigImage.CENTER) {
        // Centring offsets can be negative: a 500-wide image on a 400-wide layer starts at x =
        // -50, so both edges are cropped equally.
        g2d.drawImage(this.backgroundImage,
                      (this.drawPanelWidth - this.backgroundImageWidth) / 2,
                      (this.drawPanelHeight - this.backgroundImageHeight) / 2,
                      this.backgroundImageWidth,
                      this.backgroundImageHeight, this.drawPanel);
      }
      else if (this.drawPanel.getFileProperty().getBackgroundImageDisplayType() ==
               FigImage.SCALE) {
        if (this.texturePaint == null) {
          // Anchoring the texture to the whole layer rectangle stretches one copy of the image
          // over the layer.
          this.texturePaint = new TexturePaint(this.backgroundImage,
              new Rectangle2D.Float(0f, 0f, this.drawPanelWidth,
                                    this.drawPanelHeight));
        }
        g2d.setPaint(this.texturePaint);
        g2d.fillRect(0, 0, this.drawPanelWidth, this.drawPanelHeight);
      }
      else if (this.drawPanel.getFileProperty().getBackgroundImageDisplayType() ==
               FigImage.TITLE) {
        if (this.texturePaint == null) {
          // Anchoring the texture to the image's own size makes the paint repeat the image across
          // the layer.
          this.texturePaint = new TexturePaint(this.backgroundImage,
              new Rectangle2D.Float(0f, 0f, this.backgroundImageWidth,
                                    this.backgroundImageHeight));
        }
        g2d.setPaint(this.texturePaint);
        g2d.fillRect(0, 0, this.drawPanelWidth, this.drawPanelHeight);
      }

    }

  }

  private void initBackgroundImage()
  {
    // Cleared first, so that either display mode rebuilds its paint from the dimensions of the
    // freshly loaded image.
    this.texturePaint = null;
    if (this.drawPanel.getFileProperty().getTextureBackgroundImageName() ==
        null) {
      return;
    }
    Image image = null;

    try {
      String imagename = this.drawPanel.getFileProperty().
                         getTextureBackgroundImageName();
      GetImage img = null;
      try {
        img = new GetImage(imagename);
      }
      catch (Exception e1) {
        System.out.println("image " + imagename + " not found !");
      }
      // If the GetImage construction above failed, img is still null; this call then throws, and
      // the outer catch leaves image null.
      image = img.getImage();
      //用于加载图片
      MediaTracker tracker = new MediaTracker(
          this.drawPanel);
      //加入图片到tracker
      tracker.addImage(image, 0);
      //等待图片装载完成，可能抛出异常
      tracker.waitForAll();
    }
    catch (Exception ex) {
      System.out.println("将没有背景图片");
    }

    // A width of -1 means the image's size is not known, and this is treated the same as a failed
    // load; the previous image is kept.
    if (image == null || image.getWidth(null) == -1) {
      System.out.println(
          "Don't find the texture image.\nThere will have be not background image.");
      return;
    }
    else {
      this.backgroundImageWidth = image.getWidth(this.drawPanel);
      this.backgroundImageHeight = image.getHeight(this.drawPanel);
      // Copying into a BufferedImage gives TexturePaint the image type it needs and fixes the size
      // the painting code uses.
      this.backgroundImage = new BufferedImage(this.backgroundImageWidth,
                                               this.backgroundImageHeight,
                                               RedrawManager.BUFFEREDIMAGETYPE);
      this.backgroundImage.createGraphics().drawImage(image, 0, 0,
          this.backgroundImageWidth, this.backgroundImageHeight, null);
    }
  }

  /**
   * 如果path=null表示消除背景图
   * @param path String
   */
  public void setBackgroundImage(String path)
  {
    // A null path drops only the image; the stored sizes and the texture paint are left as they
    // were.
    if (path == null) {
      this.backgroundImage = null;
    }
    else {
      //考虑上次是没有背景图的情况
      if (this.drawPanel.getFileProperty().getTextureBackgroundImageName() ==
          null) {
        this.backgroundImage = null;
        return;
      }
      Image image = null;
      GetImage img = null;
      try {
        img = new GetImage(path);
      }
      catch (Exception e1) {
        System.out.println("image " + path + " not found !");
      }
      try {
        // When GetImage failed above, img is null and the exception thrown here is caught below,
        // returning without changing the current image.
        image = img.getImage();
        //用于加载图片
        MediaTracker tracker = new MediaTracker(
            this.drawPanel);
        //加入图片到tracker
        tracker.addImage(image, 0);
        //等待图片装载完成，可能抛出异常
        tracker.waitForAll();
      }
      catch (Exception ex) {
        System.out.println(ex);
        System.out.println(
            "Don't find the texture image.\nThere will have be not background image.");
        return;
      }

      // The same -1 size check as in initBackgroundImage, but here a failed load clears the image.
      if (image == null || image.getWidth(null) == -1) {
        System.out.println(
            "Don't find the texture image.\nThere will have be not background image.");
        this.backgroundImage = null;
        return;
      }
      else {
        this.backgroundImageWidth = image.getWidth(this.drawPanel);
        this.backgroundImageHeight = image.getHeight(this.drawPanel);
        this.backgroundImage = new BufferedImage(this.backgroundImageWidth,
            this.backgroundImageHeight, RedrawManager.BUFFEREDIMAGETYPE);
        this.backgroundImage.createGraphics().drawImage(image, 0, 0,
            this.backgroundImageWidth, this.backgroundImageHeight, null);
      }
      // Forces the next stretch or tile paint to rebuild its texture from the new image.
      this.texturePaint = null;
    }
  }

  public void clean()
  {
    // Returns the layer to an empty state, so that paint draws only the colour fill until an image
    // is loaded again.
    this.backgroundImage = null;
    this.backgroundImageHeight = 0;
    this.backgroundImageWidth = 0;

    this.texturePaint = null;
    this.gradientPaint = null;
  }

}
