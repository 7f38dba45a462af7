/*
 * Paints the drawing panel's background, chosen from the file property as a gradient, a plain
 * colour or a loaded picture, into 2D graphics for the main view, the magnifier and image display,
 * and builds Java 3D branches whose textures are that same background rendered off screen. A
 * picture is read once through GetImage and a MediaTracker, copied into backgroundImage and reused
 * with its width and height until clean() clears it; the gradient paint, texture paint and
 * smoothed copy are cached in fields the same way. The 2D paint methods write a scale into the
 * application property's shared transform and fill the current lay's width and height. The 3D
 * methods call createBackgroundImage, which runs paint, then let an optional contour layer draw
 * over that image before it becomes a texture.
 */
package syrilia.browser.view;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import syrilia.browser.control.RedrawManager;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.visual.FigContour;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;

import mirorio.backgroundlay.MiroRioBackgroundLay;

public class BackgroundLay
{
	/**
	 * Built lazily from the file property's begin and end points and two colours, with the cyclic
	 * flag set so the colours repeat past the end points; it is kept until clean() or
	 * updateBackgroundGradientPaint replaces it.
	 */
	private GradientPaint gradientPaint=null;
	/**
	 * Null until a load succeeds; every painting path tests it to decide whether to read the
	 * picture again.
	 */
	private BufferedImage backgroundImage=null;   //保存缓冲图片
	DrawPanel drawPanel=null;
	BrowserProperty applicationProperty=null;
	/**
	 * Its anchor rectangle is fixed when it is created; each reload and clean() set it back to
	 * null.
	 */
	private TexturePaint  texturePaint = null;
	/**
	 * Overwritten at the start of each 2D paint call from the lay manager, so it holds the size of
	 * the last call.
	 */
	private int drawPanelWidth=0;  //当前展现区域的宽
	private int drawPanelHeight=0;  //当前展现区域的高
	/**
	 * Taken from the loaded picture and reset to 0 by clean().
	 */
	private int  backgroundImageWidth=0;  //背景图象的宽
	private int  backgroundImageHeight=0;  //背景图象的高

	protected MiroRioBackgroundLay visual3dbackgroundlay = null;        //画3D背景用

    public final static float angle = 0.3f;   	//3D球面背景使用的角度

	/**
	 * Codes compared with the file property's display type: TITLE tiles copies at natural size,
	 * SCALE stretches one copy over the lay, CENTER draws one copy at natural size in the middle.
	 */
	public static byte TITLE=0;  //平铺显示模式
	public static byte SCALE=1;  //按比例显示模式
	public static byte CENTER=2;  //中心显示模式

	/**
	 * The application property is read once here, so the panel's browser must already hold it.
	 */
	public BackgroundLay(DrawPanel drawPanel)
	{
		this.drawPanel=drawPanel;
		visual3dbackgroundlay=new MiroRioBackgroundLay(drawPanel);
		applicationProperty=drawPanel.getBrowser().getApplicationProperty();
	}

	//专为放大镜景象画背景
	public void paintForMagnifier(Graphics g,FloatPoint magnifierLeftTopPoint)
	{
		// Works on a copy so the scale applied below does not stay on the caller's Graphics.
		Graphics2D g_2d=(Graphics2D)g.create();
		BrowserMagnifierPanel browserMagnifierPanel=drawPanel.getBrowser().getBrowserMagnifierPanel();
		// Magnifier zoom multiplies the screen scale, then is capped by the current lay's maximum
		// zoom: screen 1.0 and zoom 4 with a maximum of 3 gives 3.
		float scale=applicationProperty.getScreenScale()*browserMagnifierPanel.getZoomLevelScale();
		if(scale>this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale())
		{
			scale=this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale();
		}
		// Width and height scales are applied separately, so the result can stretch one axis more
		// than the other.
		applicationProperty.getAt().setToScale(scale*applicationProperty.getWidthScale(),
				                               scale*applicationProperty.getHighScale());
		g_2d.transform(applicationProperty.getAt());
		// Sizes are in lay units; the transform set above maps them to the magnified device area.
		drawPanelWidth=(int)drawPanel.getManager().getLayManager().getCurrentLayWidth();
		drawPanelHeight=(int)drawPanel.getManager().getLayManager().getCurrentLayHeight();
		if(drawPanel.getFileProperty().isGradientBackground())  //渐层显示
		{
			// The same cached gradient is used by paint and paintForDisplay, so changed gradient
			// properties only show after a rebuild.
			if(gradientPaint==null)
			{
				gradientPaint=new GradientPaint(drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor1(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor2(),true);
			}
			g_2d.setPaint(gradientPaint);
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}
		else if(drawPanel.getFileProperty().isTextureBackground())  //纹理显示
		{
			// Texture branch loads the picture on first use and skips loading on later calls.
			if(backgroundImage==null)
			{
				texturePaint = null;
				// With flag 1 and no name the method returns without filling anything.
				if(drawPanel.getFileProperty().getBackgroundFlag() == 1
						&& drawPanel.getFileProperty().getTextureBackgroundImageName() == null)
				{
					return;
				}
				Image image=null;
				try
				{
					String backgroundImageName=drawPanel.getFileProperty().getTextureBackgroundImageName();
					GetImage image_ = null;
					try
					{
						// Only the name is given here, whereas initBackgroundImage also passes the
						// domain name.
						image_ = new GetImage(backgroundImageName); //get the background image
					}
					catch(Exception e_)
					{
						System.out.println("image "+backgroundImageName+" not found !");
					}
					byte[] bdata = image_.getImageBytes();
					image = Toolkit.getDefaultToolkit().createImage(bdata);
					// waitForAll blocks until the picture has loaded or failed, so its width and
					// height can be read next.
					MediaTracker tracker= new MediaTracker(drawPanel);
					tracker.addImage(image,0);
					tracker.waitForAll();
				}
				catch(Exception e)
				{
					System.out.println("将没有背景图片");
				}
				// A width of -1 means the size could not be read; texture background is switched
				// off so later calls take the colour branch.
				if(image==null||image.getWidth(null)==-1)
				{
					System.out.println("Don't find the texture image.\nThere will have be not background image.");
					drawPanel.getFileProperty().setTextureBackground(false);
					return;
				}

				backgroundImageWidth=image.getWidth(drawPanel);
				backgroundImageHeight=image.getHeight(drawPanel);
				// Copied into a BufferedImage because TexturePaint and the cached copies need one
				// rather than a Toolkit image.
				backgroundImage=new BufferedImage(backgroundImageWidth,backgroundImageHeight,RedrawManager.BUFFEREDIMAGETYPE);
				//使用Toolkit读取图片后，直接用源来产生BufferedImage
				backgroundImage.createGraphics().drawImage(image,0,0,backgroundImageWidth,backgroundImageHeight,
						null);
			}
			// The three checks are separate; a display type matching none of them leaves the area
			// unpainted.
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==CENTER)
			{
				// Centred offsets: an 800-wide lay and a 200-wide picture give x = 300; a picture
				// larger than the lay gets a negative offset and is cropped on both sides.
				g_2d.drawImage(backgroundImage,(drawPanelWidth-backgroundImageWidth)/2,
						(drawPanelHeight-backgroundImageHeight)/2,backgroundImageWidth,backgroundImageHeight,drawPanel);
			}
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==TITLE)   //平铺
			{
				// The anchor is the picture's own size, so the fill repeats it from the origin: a
				// 100x100 picture over 250x250 gives three copies per row, the last one cut off.
				if(texturePaint == null)
				{
					texturePaint = new TexturePaint(backgroundImage,
										 new Rectangle2D.Float(0f,0f,backgroundImageWidth,backgroundImageHeight));
				}
				g_2d.setPaint(texturePaint);
				g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
			}
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==SCALE)  //填充
			{
				// The anchor is the lay's size, so one copy is stretched over the whole area;
				// being built only when null, it keeps the size in effect when first made until a
				// reload or clean() resets it.
				if(texturePaint == null)
				{
					texturePaint = new TexturePaint(backgroundImage,
										  new Rectangle2D.Float(0f,0f,drawPanelWidth,drawPanelHeight));
				}
				g_2d.setPaint(texturePaint);
				g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
			}
		}
		else   //颜色显示
		{
			g_2d.setColor(drawPanel.getFileProperty().getBackgroundColor());
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}
	}

	public void paint(Graphics g)
	{
		// Copy of the caller's Graphics keeps the scale local to this call.
		Graphics2D g_2d=(Graphics2D)g.create();


		// Unlike the magnifier, only the screen scale is used, with no zoom and no cap.
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale()*applicationProperty.getWidthScale(),
											   applicationProperty.getScreenScale()*applicationProperty.getHighScale());
		g_2d.transform(applicationProperty.getAt());


		drawPanelWidth=(int)drawPanel.getManager().getLayManager().getCurrentLayWidth();
		drawPanelHeight=(int)drawPanel.getManager().getLayManager().getCurrentLayHeight();
		// The fill is always drawn first; a configured picture is then drawn over it, whereas the
		// magnifier path draws either the picture or the colour.
		if(drawPanel.getFileProperty().isGradientBackground())  //渐层显示
		{
			if(gradientPaint==null)
			{
				gradientPaint=new GradientPaint(drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor1(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor2(),true);
			}
			g_2d.setPaint(gradientPaint);
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}
		else   //颜色显示
		{
			g_2d.setColor(getBackgroundColor(drawPanel));
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}

		// Only the flag and the picture name decide this; isTextureBackground is not consulted
		// here.
		if(drawPanel.getFileProperty().getBackgroundFlag() == 1
			   && drawPanel.getFileProperty().getTextureBackgroundImageName() != null)  //设置了背景图片
		{
			if(backgroundImage == null)
			{
				// If loading fails backgroundImage stays null and only the fill from above is
				// shown.
				initBackgroundImage();
			}
			if(backgroundImage != null)   //如果背景图片读取成功，则进行显示
			{
				if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==CENTER)
				{
					g_2d.drawImage(backgroundImage,(drawPanelWidth-backgroundImageWidth)/2,
									 (drawPanelHeight-backgroundImageHeight)/2,
									 backgroundImageWidth,backgroundImageHeight,drawPanel);
				}
				else if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==SCALE) //填充
				{
					long l2 = System.currentTimeMillis();
					// Shared by SCALE and TITLE; rebuilt when the wanted size differs from the
					// cached one, and cleared by clean().
					if(cacheBackgroundImage==null||cacheWidth!=drawPanelWidth||cacheHeight!=drawPanelHeight){
						// Example: after SCALE at 800x600 the key is 800x600; switching to TITLE
						// with a 100x100 picture does not match it, so the copy is rebuilt at
						// 100x100.
						cacheBackgroundImage=backgroundImage.getScaledInstance(drawPanelWidth,
								 drawPanelHeight,Image.SCALE_SMOOTH);
						cacheWidth=drawPanelWidth;
						cacheHeight=drawPanelHeight;
					}
					g_2d.drawImage(cacheBackgroundImage,0,0,drawPanelWidth,
						 drawPanelHeight,null);
					System.err.println("back 0 time= "+(System.currentTimeMillis()-l2));
				}
				else if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==TITLE)
				{
					long l2 = System.currentTimeMillis();
					// The tiling copy is keyed on the picture's natural size, so resizing the
					// panel does not rebuild it.
					if(cacheBackgroundImage==null||cacheWidth!=backgroundImageWidth||cacheHeight!=backgroundImageHeight){
					cacheBackgroundImage=backgroundImage.
					getScaledInstance(backgroundImageWidth,backgroundImageHeight,Image.SCALE_SMOOTH);
					cacheWidth=backgroundImageWidth;
					cacheHeight=backgroundImageHeight;
					}
					// Copies are repeated from the origin until the panel is covered.
					for(int x=0;x<drawPanelWidth;x+=backgroundImageWidth)
					{
						// Tiles start at the origin and step by the picture size: a 250-wide lay
						// with a 100-wide picture draws at x = 0, 100 and 200, the last tile
						// clipped.
						for(int y=0;y<drawPanelHeight;y+=backgroundImageHeight)
						{
							g_2d.drawImage(cacheBackgroundImage,x,y,backgroundImageWidth,
								 backgroundImageHeight,null);
						}
					}
					System.err.println("back 1 time= "+(System.currentTimeMillis()-l2));
				}
			}
		}
	}

	/**
	 * Smoothed copy shared by the SCALE and TITLE branches; cacheWidth and cacheHeight record the
	 * size it was made for.
	 */
	private Image cacheBackgroundImage=null;
	private int cacheWidth=0;
	private int cacheHeight=0;

    /**
     * Loads the picture named in the file property, passing the domain name from the browser
     * frame's domain manager to GetImage, and stores a BufferedImage copy with its size; on
     * failure it switches texture background off and leaves backgroundImage null.
     */
    private void initBackgroundImage()
    {
        // Drops any texture paint built for an earlier picture.
        texturePaint = null;
        if (drawPanel.getFileProperty().getBackgroundFlag() == 1
              && drawPanel.getFileProperty().getTextureBackgroundImageName() == null) {
          return;
        }
        Image image = null;
        try {
          String backgroundImageName = drawPanel.getFileProperty().
              getTextureBackgroundImageName();
        	  image = new GetImage(drawPanel.getBrowser().getBrowserBaseFrame().
        			  getDomainManager().getDomainName(), backgroundImageName).getImage();
          MediaTracker tracker = new MediaTracker(drawPanel);
          tracker.addImage(image, 0);
          tracker.waitForAll();
        }
        catch (Exception e) {
          System.out.println("将没有背景图片");
        }
        // Same failure rule as the other loaders: no image or an unreadable width disables the
        // texture background.
        if (image == null || image.getWidth(null) == -1) {
          System.out.println(
              "Don't find the texture image.\nThere will have be not background image.");
          drawPanel.getFileProperty().setTextureBackground(false);
          return;
        }
        backgroundImageWidth = image.getWidth(drawPanel);
        backgroundImageHeight = image.getHeight(drawPanel);
        backgroundImage = new BufferedImage(backgroundImageWidth,
                                            backgroundImageHeight,
                                            RedrawManager.BUFFEREDIMAGETYPE);
        // Drawing into the new buffer at its own size copies the picture pixel for pixel.
        backgroundImage.createGraphics().drawImage(image, 0, 0,
												backgroundImageWidth, backgroundImageHeight, null);
    }

    /**
     * 更新背景色渐变色属性
     */
    public void updateBackgroundGradientPaint()
    {
    	// Rebuilds the gradient unconditionally, for callers that changed the gradient points or
    	// colours, since the paint methods reuse whatever is cached.
    	gradientPaint=new GradientPaint(
    			this.drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
                this.drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
                this.drawPanel.getFileProperty().getGradientBackgroundColor1(),
                this.drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
                this.drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
                this.drawPanel.getFileProperty().getGradientBackgroundColor2(),true);
    }

	/**
	 * Static so it can be called without an instance; the initial black is always overwritten by
	 * the file property's colour.
	 */
	public static Color getBackgroundColor(DrawPanel drawPanel)
	{
		Color cr = Color.BLACK;
		cr = drawPanel.getFileProperty().getBackgroundColor();
		return cr;
	}

	/**
	 * 清除背景层
	 */
	public void clean(){
		// Clearing these forces the next paint to reload the picture and rebuild every cached
		// paint; the cache sizes are left, but the null copy alone triggers a rebuild.
		backgroundImage = null;
		backgroundImageHeight=0;
		backgroundImageWidth=0;
		texturePaint  = null;
		gradientPaint=null;
		cacheBackgroundImage=null;
	}

	/**
	 * 画3D背景色
	 */
	public Group draw3DBackground(FigContour contourlay)
	{
		// ALLOW_DETACH lets the returned branch be removed from a live scene later.
		BranchGroup branchgroup = new BranchGroup();
		branchgroup.setCapability(BranchGroup.ALLOW_DETACH);
		//是否用3D形式包围背景
		 if (drawPanel.isDrawBackgroundBorder()) {   //画3D
			// The delegate adds its boundary geometry only when the panel asks for a border.
			branchgroup.addChild(visual3dbackgroundlay.draw3DBackgroundBoundary());
		}
		// 3D sizes come from the file property, not from the lay manager used by the 2D paths.
		int drawPanelWidth = (int) drawPanel.getFileProperty().getDrawPanelWidth();
		int drawPanelHeight = (int) drawPanel.getFileProperty().getDrawPanelHeight();
		Appearance appearance2 = new Appearance();
        Material material4 = new Material();
        Color  colorbackgroundborder = Color.DARK_GRAY;
        Color3f color3fbackgroundborder = new Color3f(colorbackgroundborder);
        material4.setDiffuseColor(color3fbackgroundborder);
        material4.setSpecularColor(color3fbackgroundborder);
        material4.setShininess(128F);
        appearance2.setMaterial(material4);
 		Transform3D trans = new Transform3D();
 	    // A dark grey box is moved to y = -8 beneath the textured quad; Box takes half lengths, so
 	    // the plate spans the panel width by height with zero thickness, and integer halving turns
 	    // 801 into 400.
 	    trans.setTranslation(new Vector3f(0,-8,0));
 	   TransformGroup transform = new TransformGroup(trans);
        transform.addChild(new Box(drawPanelWidth/2, 0, drawPanelHeight/2, 3, appearance2));
        branchgroup.addChild(transform);

        Transform3D transform3d = new Transform3D();
        // The textured quad sits at y = -1, above the plate at -8.
        transform3d.setTranslation(new Vector3f(0.0F, -1.0F, 0.0F));
        TransformGroup transformgroup=new TransformGroup(transform3d);

		Appearance appearance3 = new Appearance();
		appearance3.setCapability(3);
		Material material3 = new Material();
		Color colorbackground = drawPanel.getFileProperty().getBackgroundColor();
		Color3f color3fbackground=new Color3f(colorbackground);
		material3.setDiffuseColor(color3fbackground);
		material3.setSpecularColor(color3fbackground);
		material3.setShininess(70F);
		appearance3.setMaterial(material3);



		//创建背景图片作为纹理
		Image image = createBackgroundImage();
		// Contours are drawn onto the background image before it is wrapped, so they become part
		// of the texture; a null layer leaves the plain background.
		paint3DPlainContour(image,contourlay);   //画等值线（针对3D技术）
		// The cast holds because createBackgroundImage returns a BufferedImage.
		ImageComponent2D linesImageComponent2D = new ImageComponent2D(2,(BufferedImage)image,true,false);
		// The texture takes the image size, which is the file property's panel width and height.
		Texture2D texture = new Texture2D(Texture.BASE_LEVEL,Texture.RGBA,image.getWidth(null),image.getHeight(null));
		texture.setImage(0,linesImageComponent2D);
		// Linear filtering on both magnification and minification smooths the texture when the
		// quad is scaled.
		texture.setMagFilter(Texture.BASE_LEVEL_LINEAR);
		texture.setMinFilter(Texture.BASE_LEVEL_LINEAR);
        appearance3.setTexture(texture);
        // The delegate builds the quad at panel size and attaches the textured appearance.
        transformgroup.addChild(visual3dbackgroundlay.creatBackgroundQuadArray(drawPanelWidth,drawPanelHeight,appearance3));
        branchgroup.addChild(transformgroup);

		return branchgroup;

	}

	/**
	 * 画3D球面背景
	 */
	public Group draw3DSphereBackground(FigContour contourlay) {
		// Unlike draw3DBackground there is no plate or border; the image and the angle go straight
		// to the delegate, which builds the curved surface.
		BranchGroup branchgroup = new BranchGroup();
		branchgroup.setCapability(BranchGroup.ALLOW_DETACH);
		int drawPanelWidth = (int) drawPanel.getFileProperty().getDrawPanelWidth();
		int drawPanelHeight = (int) drawPanel.getFileProperty().getDrawPanelHeight();

		Transform3D transform3d = new Transform3D();
		TransformGroup transformgroup_3dspererback = new TransformGroup(transform3d);

		Appearance appearance = new Appearance();
		appearance.setCapability(3);
		
		//创建背景图片作为纹理
		BufferedImage image = createBackgroundImage();
		paint3DPlainContour(image, contourlay); // 画等值线（针对3D技术）

		transformgroup_3dspererback.addChild(visual3dbackgroundlay.creat3DSphereBackground(drawPanelWidth,
				drawPanelHeight, angle, appearance, image));
		branchgroup.addChild(transformgroup_3dspererback);


		return branchgroup;
	}

	/**
	 * 用于产生背景图片（针对3D技术）
	 */
	public BufferedImage createBackgroundImage()
	{
		// A new image is made on each call at the file property's panel size.
		int drawPanelWidth = (int) drawPanel.getFileProperty().getDrawPanelWidth() ;
		int drawPanelHeight = (int) drawPanel.getFileProperty().getDrawPanelHeight();
		BufferedImage backGroundImage = null ;
		if (backGroundImage == null) {
			backGroundImage = new BufferedImage(drawPanelWidth, drawPanelHeight,RedrawManager.BUFFEREDIMAGETYPE);
		}
		Graphics2D backGroundGraphics = (Graphics2D) backGroundImage.getGraphics() ;
		// paint applies the application scale and fills the current lay size, so the image holds
		// exactly what paint draws at that scale.
		paint(backGroundGraphics) ;

		return backGroundImage ;
	}

	/**
	 * 专用显示图象背景，不做缩放变换
	 *
	 * @param g
	 *            专用显示图象的Graphics
	 */
	public void paintForDisplay(Graphics g) {
		// The shared transform is set as in paint but never applied to g_2d, so this fills in
		// unscaled lay coordinates.
		Graphics2D g_2d=(Graphics2D)g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale()*applicationProperty.getWidthScale(),
				   applicationProperty.getScreenScale()*applicationProperty.getHighScale());

		drawPanelWidth=(int)drawPanel.getManager().getLayManager().getCurrentLayWidth();
		drawPanelHeight=(int)drawPanel.getManager().getLayManager().getCurrentLayHeight();
		System.out.println(""+drawPanelWidth+"  "+drawPanelHeight);
		// The branches mirror paintForMagnifier: the gradient, the texture or the colour, with
		// only one drawn.
		if(drawPanel.getFileProperty().isGradientBackground())  //渐层显示
		{
			if(gradientPaint==null)
			{
				gradientPaint=new GradientPaint(drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundBeginPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor1(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getX(),
						drawPanel.getFileProperty().getGradientBackgroundEndPoint().getY(),
						drawPanel.getFileProperty().getGradientBackgroundColor2(),true);
			}
			g_2d.setPaint(gradientPaint);
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}
		else if(drawPanel.getFileProperty().isTextureBackground())  //纹理显示
		{
			if(backgroundImage==null)
			{
				texturePaint = null;
				if(drawPanel.getFileProperty().getBackgroundFlag() == 1
						&& drawPanel.getFileProperty().getTextureBackgroundImageName() == null)
				{
					return;
				}
				Image image=null;
				try
				{
					String backgroundImageName=drawPanel.getFileProperty().getTextureBackgroundImageName();
					GetImage image_ = null;
					try
					{
						image_ = new GetImage(backgroundImageName); //get the background image
					}
					catch(Exception e_)
					{
						System.out.println("image "+backgroundImageName+" not found !");
					}
					byte[] bdata = image_.getImageBytes();
					image = Toolkit.getDefaultToolkit().createImage(bdata);
					MediaTracker tracker= new MediaTracker(drawPanel);
					tracker.addImage(image,0);
					tracker.waitForAll();
				}
				catch(Exception e)
				{
					System.out.println("将没有背景图片");
				}
				if(image==null||image.getWidth(null)==-1)
				{
					System.out.println("Don't find the texture image.\nThere will have be not background image.");
					drawPanel.getFileProperty().setTextureBackground(false);
					return;
				}

				backgroundImageWidth=image.getWidth(drawPanel);
				backgroundImageHeight=image.getHeight(drawPanel);
				backgroundImage=new BufferedImage(backgroundImageWidth,backgroundImageHeight,RedrawManager.BUFFEREDIMAGETYPE);
				//使用Toolkit读取图片后，直接用源来产生BufferedImage
				backgroundImage.createGraphics().drawImage(image,0,0,backgroundImageWidth,backgroundImageHeight,
						null);
			}
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==CENTER)
			{
				g_2d.drawImage(backgroundImage,(drawPanelWidth-backgroundImageWidth)/2,
						(drawPanelHeight-backgroundImageHeight)/2,backgroundImageWidth,backgroundImageHeight,drawPanel);
			}
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==TITLE)   //平铺
			{
				if(texturePaint == null)
				{
					texturePaint = new TexturePaint(backgroundImage,
										 new Rectangle2D.Float(0f,0f,backgroundImageWidth,backgroundImageHeight));
				}
				g_2d.setPaint(texturePaint);
				g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
			}
			if(drawPanel.getFileProperty().getBackgroundImageDisplayType()==SCALE)  //填充
			{
				if(texturePaint == null)
				{
					texturePaint = new TexturePaint(backgroundImage,
										  new Rectangle2D.Float(0f,0f,drawPanelWidth,drawPanelHeight));
				}
				g_2d.setPaint(texturePaint);
				g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
			}
		}
		else   //颜色显示
		{
			g_2d.setColor(drawPanel.getFileProperty().getBackgroundColor());
			g_2d.fillRect(0,0,drawPanelWidth,drawPanelHeight);
		}


	}

	/**
	 * 画纯背景，不包括等值线（针对3D技术）
	 *
	 * @param image
	 */
	private void paint3DPlainContour(Image image,FigContour contourlay)
	{
		// A null contour layer leaves the image unchanged.
		if(contourlay!=null)
		{
			contourlay.paintContourImage(image.getGraphics());
		}
	}

	/**
	 * 获得子地图的文件夹名从而判断加载的图层
	 */
	public String getMapChildDirName()
	{
		// The base layer has no child map folder; BackgroundMapLay overrides this pair to store
		// and return its map type.
		return null;
	}

	/**
	 * 设置子地图的文件夹名
	 *
	 * @param mapChildDirName
	 */
	public void setMapChildDirName(String mapChildDirName)
	{
	}
}
