/*
 * Paints the drawing panel's background in lay units. It sets the shared transform to the screen
 * scale and fills the lay area with either a gradient or the plain background colour. When the
 * file properties ask for an image background, it then draws the texture image centred, stretched
 * over the panel or tiled. The gradient, the decoded image and the texture paint are cached
 * between paints, and updateBackgroundGradientPaint, setBackgroundImage and clean reset them when
 * settings change.
 */
package syrilia.picture.interaction;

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
import syrilia.picture.FileProperty;
import syrilia.util.GetImage;

/** 画板背景。 */
public class BackgroundLay extends Lay {
	private static final long serialVersionUID = 991010029339333L;

	private GradientPaint gradientPaint = null;
	private BufferedImage backgroundImage = null;
	private TexturePaint texturePaint = null;
	//记录画板宽高
	private int drawPanelWidth = 0;
	private int drawPanelHeight = 0;
	/**
	 * Pixel size of the decoded background image, used for centring and as the tile size in TITLE
	 * mode.
	 */
	private int backgroundImageWidth = 0;
	private int backgroundImageHeight = 0;
	
    public BackgroundLay(DrawPanel drawPanel) {
        super(drawPanel);

    }

    /**
     * 更新唯一的Transform对象at，然后更改的Transform对象赋值给当前Graphics2D对象。
     *
     * @param graphics Graphics
     */
    public void paint(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics.create();
        // Mutates the transform held by the application property, so any later reader of getAt
        // sees this scale.
        getApplicationProperty().getAt().setToScale(
                getApplicationProperty().getScreenScale(),
                getApplicationProperty().getScreenScale());
        g2d.transform(getApplicationProperty().getAt());

        // The lay size is read in lay units; the transform above scales it to the screen.
        drawPanelWidth = (int)drawPanel.getManager().getLayManager().getCurrentLayWidth();
    	drawPanelHeight = (int)drawPanel.getManager().getLayManager().getCurrentLayHeight();
    	//首先检查复杂背景色。如果勾选使用复杂背景色才产生作用。
    	if(drawPanel.getFileProperty().isGradientBackground()){
            // The gradient is built once and then reused, so after the gradient colours or points
            // change, updateBackgroundGradientPaint or clean must run or the old gradient keeps
            // painting. The last argument makes it cyclic, so the colours repeat beyond the end
            // point.
            if(gradientPaint == null){
            	gradientPaint = new GradientPaint(drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
                        drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
                        drawPanel.getFileProperty().getGradientBackgroundColor1(),
                        drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
                        drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
                        drawPanel.getFileProperty().getGradientBackgroundColor2(), true);
            }

            g2d.setPaint(gradientPaint);
            
            g2d.fillRect(0, 0,
                    drawPanelWidth,
                    drawPanelHeight);
        }else{
        	//背景色
            g2d.setColor(drawPanel.getFileProperty().getBackgroundColor());
            g2d.fillRect(0, 0,
            		drawPanelWidth,
            		drawPanelHeight);
        }

  		//如果有背景图片标志
		    if(drawPanel.getFileProperty().getBackgroundFlag() == FileProperty.ISIMAGE  &&
		    		drawPanel.getFileProperty().getTextureBackgroundImageName() != null){
		    	
	    	// Reloads the file on every paint and resets texturePaint, so the texture is rebuilt
	    	// each time.
	    	initBackgroundImage();
	    	if (backgroundImage == null) {
	    		return;
	    	}
	    	
		    if (drawPanel.getFileProperty().getBackgroundImageDisplayType() == 
		    		FigImage.CENTER) {
                // Centres the image: a 200-pixel image on an 800-wide lay starts at x = 300. An
                // image larger than the lay gets a negative offset and is cropped equally on both
                // sides.
                g2d.drawImage(backgroundImage,
               		 (drawPanelWidth - backgroundImageWidth)/2,
               		 (drawPanelHeight - backgroundImageHeight)/2,
               		 backgroundImageWidth,
               		 backgroundImageHeight,
               		 drawPanel);
		    }
		    else if (drawPanel.getFileProperty().getBackgroundImageDisplayType() == 
		        	FigImage.SCALE) {
		    	
                // Anchoring the texture to the whole lay stretches one copy of the image across
                // it.
                if (texturePaint == null) {
                    texturePaint = new TexturePaint(backgroundImage,new
                            Rectangle2D.Float(0, 0, drawPanelWidth, drawPanelHeight));
                }
                g2d.setPaint(texturePaint);
                g2d.fillRect(0, 0,drawPanelWidth, drawPanelHeight);
            } else if (drawPanel.getFileProperty().getBackgroundImageDisplayType() == 
            	FigImage.TITLE) {
            	
                // Anchoring the texture to the image's own size repeats the image from the origin
                // at its natural size.
                if (texturePaint == null) {
                    texturePaint = new TexturePaint(backgroundImage, new
                            Rectangle2D.Float(0, 0, backgroundImageWidth, backgroundImageHeight));
                }
                g2d.setPaint(texturePaint);
                g2d.fillRect(0, 0,drawPanelWidth, drawPanelHeight);
            }
        }
    }

    //加载背景图片
    private void initBackgroundImage(){
    	// Cleared first so that the next paint builds a texture from the newly loaded image.
    	texturePaint = null;
    	if(drawPanel.getFileProperty().getTextureBackgroundImageName() == null){
    		return;
    	}
    	
    	Image image = null;
    	try {
			String filePath = drawPanel.getFileProperty().
			getTextureBackgroundImageName();

			GetImage getImage = null;
			try {
				// If this constructor fails, getImage stays null and the next line throws, which
				// the outer catch turns into a missing image.
				getImage = new GetImage(filePath);
			} catch (Exception ex) {
				System.out.println("image " + filePath + " not found !");
			}
			 image = getImage.getImage();

			//确认图像已加载内存
			MediaTracker mt = new MediaTracker(drawPanel);
			mt.addImage(image, 0);
			mt.waitForAll();

		} catch(Exception e){
			System.out.println("将没有背景图片");
		}
		// A width of -1 means the size is not available; the texture background flag is then
		// switched off in the file properties.
		if (image == null || image.getWidth(null) == -1) {
			System.out.
					println(
							"Don't find the texture image.\nThere will have be not background image.");
			//设置没有背景图片
			drawPanel.getFileProperty().setTextureBackground(false);
		} else {
			backgroundImageWidth = image.getWidth(drawPanel);
            backgroundImageHeight = image.getHeight(drawPanel);
            // Copies the image into a BufferedImage of the redraw manager's type, which
            // TexturePaint requires.
            backgroundImage = new BufferedImage(backgroundImageWidth,
                                     backgroundImageHeight,
                                     RedrawManager.BUFFEREDIMAGETYPE);
            backgroundImage.createGraphics().drawImage(image, 0, 0,
            		backgroundImageWidth, backgroundImageHeight, null);
		}
    }

    
    
    /**
     * Loads imageFilePath as the background image. A null path, or no texture name in the file
     * properties, clears the cached image. An exception while loading switches the texture
     * background off and leaves the cached image as it was, while an image without a size switches
     * it off and clears the cached image.
     */
    public void setBackgroundImage(String imageFilePath) {
        if (imageFilePath == null) {
            backgroundImage = null;
        }
        else{
        	 if(drawPanel.getFileProperty().getTextureBackgroundImageName() == null){
             	backgroundImage = null;
             	return;
             }
        	GetImage getImage = null;
			try {
				getImage = new GetImage(imageFilePath);
			} catch (Exception ex) {
				System.out.println("image " + imageFilePath + " not found !");
			}
			Image image = null;
			try {
	            image = getImage.getImage();
				//确认图像已加载内存
				MediaTracker mt = new MediaTracker(drawPanel);
				mt.addImage(image, 0);
				mt.waitForAll();
			} catch(Exception e) {
				System.out.println(e);
				System.out.println("Don't find the texture image.\nThere will have be not background image.");
				drawPanel.getFileProperty().setTextureBackground(false);
				return;
			}

			if (image == null || image.getWidth(null) == -1) {
				System.out.println("Don't find the texture image.\nThere will have be not background image.");
				//设置没有背景图片
				drawPanel.getFileProperty().setTextureBackground(false);
				backgroundImage = null;
			} else {
				backgroundImageWidth = image.getWidth(drawPanel);
				backgroundImageHeight = image.getHeight(drawPanel);
				backgroundImage = new BufferedImage(backgroundImageWidth,
						backgroundImageHeight,
						RedrawManager.BUFFEREDIMAGETYPE);
				backgroundImage.createGraphics().drawImage(image, 0, 0,
						backgroundImageWidth, backgroundImageHeight, null);

				// Forces the next paint to build a new texture from this image.
				texturePaint = null;
			}
        }
        
    }

    /**
     * Rebuilds the cached gradient from the current file properties; call it after the gradient
     * settings change.
     */
    public void updateBackgroundGradientPaint() {
        gradientPaint = new GradientPaint(drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
                															 drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
                															 drawPanel.getFileProperty().getGradientBackgroundColor1(),
                															 drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
                															 drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
                															 drawPanel.getFileProperty().getGradientBackgroundColor2(), true);
    }

    /**
     * Drops every cached paint and image so that later paints rebuild them from the file
     * properties.
     */
    public void clean() {
        backgroundImage = null;
        backgroundImageHeight = 0;
        backgroundImageWidth = 0;
        texturePaint = null;
        gradientPaint = null;

    }
}
