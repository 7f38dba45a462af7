/*
 * Builds and keeps a Java 3D scene for a draw panel. initUniverse sets up lights, a background
 * image and a view transform, which comes from browser arguments, stored per-file attributes or
 * defaults. It then adds mouse and keyboard behaviors and attaches the fig scene from
 * createSceneGraph to a SimpleUniverse on the panel's Canvas3D. Non-textbox figs are created
 * during that call, while textbox figs are created on a background thread after a short delay;
 * both paths record each fig in figsIn3D and register its scene objects with the FigShapeManager.
 * Redraw requests turn DBlinkage ids or fig lists into figs and rebuild only those already in
 * figsIn3D, while weather, sun, moon, star and contour calls swap the background image or the
 * background plane.
 */
package mirorio.base;

import bsh.EvalError;
import bsh.Interpreter;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Node;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import syrilia.UtilIcon;
import syrilia.browser.control.Picture3DPrepare;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.control.RedrawManagerAdapter;
import syrilia.browser.control.VisualizationMethod3D;
import syrilia.browser.view.BackgroundGoogleMapLay;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.FigContour;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;

import mirorio.event.CustomMouseRotate;
import mirorio.event.CustomMouseTranslate;
import mirorio.event.CustomMouseZoom;
import mirorio.event.EventManager;
import mirorio.event.KeybordControlBehavior;
import mirorio.specific.Moon;
import mirorio.specific.NightStars;
import mirorio.specific.Sun;
import mirorio.specific.Weather;

/**
 * <p>
 * Title:UniverseRedrawManager<s/p>
 * <p>
 * Description: 3D重绘管理器，主要监听3D与2D图形数据/属性改变，重新绘制
 * @see RedrawManager
 */
public class UniverseRedrawManager extends RedrawManagerAdapter
{
    /**
     * 晴天环境背景图 ：bg_sunny.jpg
     */
    private static final String BG_SUNNY = "bg_sunny.jpg";
    /**
     * 雨天环境背景图 ：bg_rainy.jpg
     */
    private static final String BG_RAINY = "bg_rainy.jpg";
    /**
     * 下雪环境背景图 ：bg_snow.jpg
     */
    private static final String BG_SNOW = "bg_snow.jpg";
    /**
     * 夜晚环境背景图 ：bg_night.jpg
     */
    private static final String BG_NIGHT = "bg_night.jpg";
    /**
     * 正常环境背景图 ：bg_normal.jpg
     */
    private static final String BG_NORMAL = "bg_normal.jpg";
    /**
     * 屏幕宽度
     */
    private static final int SCREEN_W;
    /**
     * 屏幕高度
     */
    private static final int SCREEN_H;

    /**
     * Screen size is read once when the class loads, and every full-screen background image built
     * below uses these dimensions rather than the panel size.
     */
    static
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        SCREEN_W = d.width;
        SCREEN_H = d.height;
    }

    /**
     * 3D空间环境容器
     */
    private SimpleUniverse simpleUniverse = null;
    /**
     * 3D形状容器
     */
    private BranchGroup shapeRoot = new BranchGroup();
    /**
     * 3D可视化方法
     */
    private VisualizationMethod3D vm = null;
    /**
     * 事件管理器
     */
    private EventManager eventManager = null;
    /**
     * 图形形状管理器
     */
    private FigShapeManager figShapeManager = null;
    /**
     * 天空管容器
     */
    private BackgroundLay backgroundLay = null;
    private BranchGroup contourGroup = null;
    private boolean is3DContour = true;//是否创建三维等值线的立体平面图标识
    private ArrayList busList = null;
    /**
     * 已在3D场景中创建的图形(以自身为键)。挂牌等之后加入画面的图形没有3D节点。
     */
    private Hashtable figsIn3D = new Hashtable();

    /**
     * 元数据容器
     */
    private BranchGroup metaFigGroup = null;
    /**
     * 等值线容器
     */
    private BranchGroup contourBranchGroup = null;
    /**
     * 是否为球形大气，其它形状GEO地图为平面
     */
    private boolean is3DSphereBackgroundLay = false;// 球形地图
    /**
     * 背景
     */
    private Background background = null;
    /**
     * 背景平面容器
     */
    private BranchGroup backgroundLayGroup = null;
    /**
     * 图形容器
     */
    private BranchGroup figsGroup = new BranchGroup();

    /**
     * State codes passed to changeUniverseByState to choose a background picture; any other value
     * falls back to the sunny picture after printing a message to stderr.
     */
    private final int SUNNYSTATE = 0;// 晴天
    private final int RAINYSTATE = 1;// 雨天
    private final int SNOWSTATE = 2;// 雪天
    private final int NIGHTSTATE = 3;// 夜晚

	  /**移动，旋转，缩放键*/
  public static final String KEY_XANGLE = "KEY_XANGLE";
  /**
   * Keys are looked up in the first HashMap found in the browser's argument vector. Angle values
   * are parsed from their string form as whole degrees and the scale as a double, while the eye
   * and look-direction entries must already be Point3d objects.
   */
  public static final String KEY_YANGLE = "KEY_YANGLE";
  public static final String KEY_SCALE = "KEY_SCALE";
  public static final String KEY_EYE_POSITION="KEY_EYE_POSITION";
  public static final String KEY_LOOK_DIRECTION = "KEY_LOOK_DIRECTION";
	
  /**
   * Keyboard behavior created in initUniverse from both transform groups and the initial
   * transform; it stays null until then.
   */
  private KeybordControlBehavior kcb = null;
  
    /**
     * 构造器
     * @param drawPanel DrawPanel
     */
    public UniverseRedrawManager(DrawPanel drawPanel)
    {
        // drawPanel and appPro are not declared in this class, so they are inherited. drawPanel is
        // assigned first because every helper constructed below receives the panel.
        this.drawPanel = drawPanel;
        appPro = drawPanel.getBrowser().getApplicationProperty();
        eventManager = new EventManager(this);
        figShapeManager = new FigShapeManager();

        // File names ending in "geo" get the map-backed background layer, and any other name gets
        // the plain layer; initUniverse repeats the same test to choose its background.
        if (drawPanel.getFileInfo().getFileName().endsWith("geo"))
        {
            backgroundLay = new BackgroundGoogleMapLay(drawPanel);
        }
        else
        {
            backgroundLay = new BackgroundLay(drawPanel);
        }
        vm = new VisualizationMethod3D(drawPanel);

        // figsGroup exists from field initialization, and this capability lets proccessFigTextbox
        // append textbox groups to it after initUniverse has finished building the scene.
        figsGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    }

    @Override
    public void RedrawFigInViewBuffer(ArrayList listFigs)
    {
        // Both overloads end in paint3DFigs, so a fig that has no 3D nodes yet is skipped either
        // way.
        paint3DFigs(listFigs);
    }

    @Override
    public void RedrawFigInViewBuffer(Hashtable hashtable)
    {
        // The table's values, not its keys, are the DBlinkage entries that get converted to figs.
        paint3DFigs(getDblHtFigs(hashtable));
    }

    /**
     * 获取需要更新的图形列表
     * @param hashtable Hashtable
     * @return ArrayList
     */
    @Override
    public ArrayList getDblHtFigs(Hashtable hashtable)
    {
        ArrayList listFigs = new ArrayList();
        Enumeration enu = hashtable.elements();
        while (enu.hasMoreElements())
        {
            // Every value must be a DBlinkage, or the cast throws ClassCastException.
            DBlinkage blink = (DBlinkage) enu.nextElement();
            Fig fig = getFig(blink);
            // Ids with no indexed fig are dropped, and several linkages pointing at the same fig
            // add it only once. Because contains is a linear scan, n linkages cost up to n squared
            // comparisons.
            if (fig != null && !listFigs.contains(fig))
            {
                listFigs.add(fig);
            }
        }
        return listFigs;
    }

    /**
     * 获取3D图形
     * @param blink DBlinkage
     * @return Fig
     */
    private Fig getFig(DBlinkage blink)
    {
        long id = blink.getId();

        // The index is keyed by Long objects, so the id is boxed as a Long; an Integer key would
        // never equal a stored Long and the lookup would miss.
        return (Fig) getIndexFigs().get(new Long(id));
    }


    /**
     * 获取图形列表
     * @return Hashtable
     */
    private Hashtable getIndexFigs()
    {
        // The manager's table is fetched on first use and cached in the inherited indexFigs field;
        // later calls reuse that table without asking the manager again.
        if (indexFigs == null)
        {
            indexFigs = drawPanel.getManager().getCurrentIndexFigs();
        }
        return indexFigs;
    }

    /**
     * 画3D图形
     * @param listFigs ArrayList
     */
    private void paint3DFigs(ArrayList listFigs)
    {
        // Every fig of the scene is rebuilt at the current draw panel size; figs added to the
        // picture after the scene was built (tags) have no 3D nodes and are passed over.
        for (int i = 0; i < listFigs.size(); i++)
        {
            // Membership is tested by key equality in figsIn3D. Panel width and height are read
            // again on each iteration and truncated to int.
            if (figsIn3D.containsKey(listFigs.get(i)))
            ( (Fig) listFigs.get(i)).updateGroup((int) drawPanel.getFileProperty().
                    getDrawPanelWidth(), (int) drawPanel.getFileProperty().
                                                 getDrawPanelHeight());
        }
    }

    /**
     * 重绘所有图形
     */
    @Override
    public void redrawViewBuffer()
    {

        // Redraws every currently visible fig, but each one still passes the figsIn3D filter in
        // paint3DFigs.
        ArrayList visibledFigs = drawPanel.getManager().getAllVisibledFigs();

        paint3DFigs(visibledFigs);

    }

    /**
     * 创建3D场景图
     * @return BranchGroup
     */
    private BranchGroup createSceneGraph()
    {
    	
        // Capabilities are set before the root becomes live, since Java 3D refuses capability
        // changes afterwards. Extend and write let later code add and remove children, for example
        // the weather groups below or drawPowerFlowing, which hands shapeRoot to the visualization
        // method.
        shapeRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        shapeRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        // metaFigGroup and contourBranchGroup are created only here, so their getters return null
        // until initUniverse has called this method.
        metaFigGroup = new BranchGroup();
        metaFigGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        metaFigGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        shapeRoot.addChild(metaFigGroup);


        contourBranchGroup = new BranchGroup();
        contourBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND); //允许添加新的子节点
        contourBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        shapeRoot.addChild(contourBranchGroup);
    	
        // Textbox figs are left out here and created later by proccessFigTextbox, so building them
        // does not hold up the rest of the scene.
        ArrayList arrFigs = drawPanel.getManager().getAllVisibledFigs();
        ArrayList figs = new ArrayList();
        for (int i = 0; i < arrFigs.size(); i++)
        { // textbox单独处理,防止图形阻塞
            Fig fig = (Fig) arrFigs.get(i);
            if (containFigTextBox(fig) == false)
            {
                figs.add(fig);
            }
        }
        final int size = figs.size();

        // Panel width and height are read once and truncated to int, and every fig in this pass is
        // created at that size.
        int w = (int) drawPanel.getFileProperty().getDrawPanelWidth();
        int h = (int) drawPanel.getFileProperty().getDrawPanelHeight();
        for (int i = 0; i < size; i++)
        {
            Fig fig = (Fig) figs.get(i);
            // Meta figs learn whether the sphere background is in use before their group is
            // created, so setIs3DSphereBackgroundLay must be called before initUniverse to affect
            // them.
            if (fig instanceof FigMeta)
            {
                // 是否为太空球形大气
                ( (FigMeta) fig).setLeanFigMeta(is3DSphereBackgroundLay);
            }
            // Each created group goes into figsGroup, and the fig is recorded in figsIn3D, keyed
            // by itself, so that later redraws rebuild it.
            figsGroup.addChild(fig.createGroup(w, h, null));
            figsIn3D.put(fig, fig);
            // For a curved surface, this thread waits on the fig's own monitor until
            // shapeCreatedFinished is true. The flag is tested again after every wake-up, so
            // whatever builds the shape must set the flag and notify on that same fig, or this
            // call never returns. An exception from wait is printed and the loop continues.
            synchronized (fig)
            {

                if (fig instanceof FigCurveSurface)
                {
                    // 等待曲面形状创建完成
            		while (!((FigCurveSurface)fig).shapeCreatedFinished){
            			try
    					{
    						fig.wait();
    					} catch (Exception e)
    					{
    						e.printStackTrace();
    					}
            		}
                }
            }
        }

        // Registration runs only after every non-textbox group exists, because it reads each fig's
        // scene graph object.
        registAllFigs(figs);

        eventManager.eventListen(shapeRoot, figsGroup);

        // The background plane sits in its own detachable group, whose children updateBackground
        // later replaces. The sphere or flat version is chosen by the same flag used for meta
        // figs.
        backgroundLayGroup = new BranchGroup();

        backgroundLayGroup.setCapability(BranchGroup.ALLOW_DETACH);
        backgroundLayGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND); //允许添加新的子节点
        backgroundLayGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        backgroundLayGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        if (isIs3DSphereBackgroundLay())
        {
            backgroundLayGroup.addChild(backgroundLay.draw3DSphereBackground(null));
        }
        else
        {
            backgroundLayGroup.addChild(backgroundLay.draw3DBackground(null));
        }
        shapeRoot.addChild(backgroundLayGroup);

        // Rain and snow can both be on. Each one adds its group and then switches the background
        // picture, so with both set the snow picture wins because it is applied last. This relies
        // on initUniverse having created background before it calls this method.
        if ( drawPanel.getBrowser().getSpManager().isRaining() ||
                    drawPanel.getBrowser().getSpManager().isSnowing())
        {
	        Weather weather = new Weather();
	        if (drawPanel.getBrowser().getSpManager().isRaining())
	        {
			    Group g = weather.weatherIsRainy(w, h);
			    shapeRoot.addChild(g);
			    changeUniverseByState(RAINYSTATE);
	        }

	        if (drawPanel.getBrowser().getSpManager().isSnowing())
	        {
		        Group g = weather.weatherIsSnow(w ,h);
		        shapeRoot.addChild(g);
		        changeUniverseByState(SNOWSTATE);
	        }
        }
        return shapeRoot;
    }

    /**
     * <p>
     * Title:initUniverse
     * <p>
     * Description: 初始化3D界面
     */

    public void initUniverse()
    {
        // Lights, background and behaviors all share this sphere of radius 100 around the origin
        // as their influencing, application or scheduling bounds.
        BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
                100.0);
        BranchGroup universeRoot = new BranchGroup();
        /**创建光源*/
        Color3f lightColor0 = new Color3f(1.0f, 1.0f, 1.0f);
        // A white ambient light is added, plus two slightly warm directional lights pointing
        // opposite ways along the (1,1,1) diagonal, so faces on both sides receive directed light.
        AmbientLight ambientLightNode = new AmbientLight(lightColor0);
        ambientLightNode.setInfluencingBounds(bounds);

        universeRoot.addChild(ambientLightNode);

        Color3f lightColor1 = new Color3f(1.0f, 1.0f, .9f);
        Vector3f light1Direction = new Vector3f(1.0f, 1.0f, 1.f);
        Color3f lightColor2 = new Color3f(1.0f, 1.0f, .9f);
        Vector3f light2Direction = new Vector3f( -1.f, -1.f, -1.f);

        DirectionalLight light1 = new DirectionalLight(lightColor1,
                light1Direction);

        light1.setInfluencingBounds(bounds);

        universeRoot.addChild(light1);

        DirectionalLight light2 = new DirectionalLight(lightColor2,
                light2Direction);

        light2.setInfluencingBounds(bounds);

        universeRoot.addChild(light2);
        // For geo files the background starts as a flat screen-size fill. Sun, moon and stars then
        // each swap in a state picture; when the sun is on together with the moon or stars, the
        // night picture is applied last and wins.
        if (drawPanel.getFileInfo().getFileName().endsWith("geo"))
        {
	        // 单色背景，时空图无图片地图
	        BufferedImage bi = new BufferedImage(SCREEN_W, SCREEN_H, BufferedImage.TYPE_4BYTE_ABGR);
	        java.awt.Graphics2D g = (Graphics2D) bi.getGraphics();
	        g.setColor(new Color(1, 2, 66));
	        g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
	        ImageComponent2D immg = new ImageComponent2D(ImageComponent2D.
	                FORMAT_RGBA, bi);
	        // 允许写入图像
	        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);
	        // 允许读取图像
	        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);
	        BranchGroup background_branch_group = new BranchGroup();
	        // The Background node is kept in a field because setBackgroundImage,
	        // getBackgroundImage and changeUniverseByState all read it later.
	        background = new Background(immg);

	        // ALLOW_IMAGE_WRITE on both the image component and the node lets the picture be
	        // replaced after the graph is live.
	        background.setCapability(Background.ALLOW_IMAGE_WRITE);
	        background.setApplicationBounds(bounds);
	        // SCALE_FIT_MAX scales the screen-size image uniformly, keeping its aspect ratio, when
	        // the canvas size differs from the screen.
	        background.setImageScaleMode(Background.SCALE_FIT_MAX);
	        background_branch_group.addChild(background);
	        universeRoot.addChild(background_branch_group);
	        if (drawPanel.getBrowser().getSpManager().isSunShowing())
	        {
		        Sun sun = new Sun();
		        Group g_sun = sun.createSun();
		        universeRoot.addChild(g_sun);
		        changeUniverseByState(SUNNYSTATE);
	        }
	        if (drawPanel.getBrowser().getSpManager().isMoonShowing())
	        {
		        Moon moon = new Moon();
		        Group g_moon = moon.createMoon();
		        universeRoot.addChild(g_moon);
		        changeUniverseByState(NIGHTSTATE);
	        }

	        if (drawPanel.getBrowser().getSpManager().isStarsShowing())
	        {
	            NightStars ns = new NightStars();
	            Group stars = ns.createNightStars();
	            universeRoot.addChild(stars);
	            changeUniverseByState(NIGHTSTATE);
	        }
        }
        else
        {
	        // For other files, a non-null 3DTitle custom property first installs the normal
	        // picture. A non-empty title then replaces it with a black image that carries the
	        // title text; an empty title leaves the picture in place.
	        Properties properties = this.drawPanel.getFileProperty().getCustomProperties();
	        if (properties != null && properties.get("3DTitle") != null)
	        {
		        // 有自定义属性3DTitle，将其作为全局画面标题
		        BufferedImage bi = createBufferedImage(BG_NORMAL, SCREEN_W, SCREEN_H);
		        ImageComponent2D immg = new ImageComponent2D(ImageComponent2D.
		                FORMAT_RGBA, bi);
		        // 允许写入图像
		        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);
		        // 允许读取图像
		        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);
		        background = new Background(immg);
		        BranchGroup background_branch_group = new BranchGroup();
		        background.setCapability(Background.ALLOW_IMAGE_WRITE);
		        background.setApplicationBounds(bounds);
		        background.setImageScaleMode(Background.SCALE_FIT_MAX);
		        background_branch_group.addChild(background);
		        universeRoot.addChild(background_branch_group);
		        BufferedImage titleImage = get3DTitleBackImage();
                if (titleImage!=null){
                    setBackgroundImage(titleImage);
                }
	        }
	        else
	        {
		        // 没有自定义属性3DTitle，画单色背景
		        BufferedImage bi = new BufferedImage(SCREEN_W, SCREEN_H, BufferedImage.TYPE_4BYTE_ABGR);
		        Graphics2D g = (Graphics2D) bi.getGraphics();
		        g.setColor(new Color(0, 1, 65));
		        g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
		        ImageComponent2D immg = new ImageComponent2D(ImageComponent2D.
		                FORMAT_RGBA, bi);
		        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);
		        immg.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);
		        BranchGroup background_branch_group = new BranchGroup();
		        background = new Background(immg);
		        background.setCapability(Background.ALLOW_IMAGE_WRITE);
		        background.setApplicationBounds(bounds);
		        background.setImageScaleMode(Background.SCALE_FIT_MAX);
		        background_branch_group.addChild(background);
		        universeRoot.addChild(background_branch_group);
	        }
        }

        Transform3D t3d = new Transform3D();

        // Only the first HashMap in the browser argument vector is used. With none, map stays
        // empty, and the stored per-file attributes or fixed defaults decide the view.
        Vector vec = drawPanel.getBrowser().getArgs();
        HashMap map = new HashMap();
        if (vec != null)
        {
	        for (int i = 0; i < vec.size(); i++)
	        {
	            if (vec.get(i) instanceof HashMap)
	            {
	                map = (HashMap) vec.get(i);
	                break;
	            }
	        }
        }
        // Missing keys keep the defaults: 34 degrees about X, 0 about Y and scale 0.013. For
        // example, KEY_XANGLE "90" with KEY_SCALE "0.02" gives rotX(pi/2), no Y turn and scale
        // 0.02. An angle such as "90.5" makes Integer.parseInt throw NumberFormatException.
        if (!map.isEmpty())
        {
            int angle = 34;
            int yangle=0;
            double scale = .013;
            
            if (map.get(KEY_XANGLE) != null){
                angle = Integer.parseInt(map.get(KEY_XANGLE).toString());
            }
            if (map.get(KEY_YANGLE) != null){
            	yangle=Integer.parseInt(map.get(KEY_YANGLE).toString());
            }
            if (map.get(KEY_SCALE) != null){
            	scale = Double.parseDouble(map.get(KEY_SCALE).toString());
            }
            
            // The X rotation is set first and then multiplied by the Y rotation. setScale then
            // replaces only the scale component and leaves the combined rotation unchanged.
            t3d.rotX(Math.PI / 180 * angle);
            Transform3D t3d_rotY = new Transform3D();
            t3d_rotY.rotY(Math.PI / 180 * yangle);
            t3d.mul(t3d_rotY);
            t3d.setScale(scale);
        }
        else
        {
            String originalFile = drawPanel.getFileInfo().getFileName();
            // Per-file attributes are looked up by the file name and fetched three times, once
            // each for the X angle, the Y angle and the scale.
            if (Picture3DPrepare.contain(originalFile))
            {
                t3d.rotX( Math.PI / 180 *
                         Picture3DPrepare.getPicture3DAttribute(
                                 originalFile).getxRot());

                float angleY = Picture3DPrepare.getPicture3DAttribute(originalFile).getyRot();
                Transform3D t3d_rot = new Transform3D();
                t3d_rot.rotY(Math.PI / 180 * angleY);
                t3d.mul(t3d_rot);

                t3d.setScale(Picture3DPrepare.getPicture3DAttribute(originalFile).getScale());
            }
            else
            {
                // These defaults match the map branch: 34 degrees about X and scale 0.013, with no
                // Y turn.
                t3d.rotX(Math.PI / 180 * 34);
                t3d.setScale(0.013);
            }
        }
        // objTrans holds the initial orientation and is the group that all mouse behaviors drive.
        // objTrans2 starts as identity, and both groups go to the keyboard behavior along with
        // t3d.
        TransformGroup objTrans = new TransformGroup(t3d);
        Transform3D t3d2 = new Transform3D();
        TransformGroup objTrans2 = new TransformGroup(t3d2);
        
        objTrans2.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objTrans2.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        objTrans2.setBounds(bounds);
        objTrans.addChild(objTrans2);

        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        
        objTrans.setBounds(bounds);
        
        // The fig scene is built only now, after background exists, because the weather branch in
        // createSceneGraph changes the background image.
        objTrans2.addChild(createSceneGraph());
        universeRoot.addChild(objTrans);

        //------------------ mouse rotate behavior
        MouseRotate mr = new CustomMouseRotate();
        // Rotate, translate and zoom all write the same objTrans, so their effects combine on one
        // transform.
        mr.setTransformGroup(objTrans);
        mr.setSchedulingBounds(bounds);
        universeRoot.addChild(mr);

        //------------------ mouse translate behavior
        MouseTranslate mt = new CustomMouseTranslate();
        mt.setTransformGroup(objTrans);
        mt.setSchedulingBounds(bounds);
        universeRoot.addChild(mt);
        //------------------ mouse zoom behavior
        CustomMouseZoom mz = new CustomMouseZoom(drawPanel);
        mz.setTransformGroup(objTrans);
        mz.setSchedulingBounds(bounds);
        universeRoot.addChild(mz); 
    
        
        // The keyboard behavior is attached under objTrans rather than universeRoot and is kept in
        // kcb for later access.
        kcb = new KeybordControlBehavior(objTrans,objTrans2,t3d);
        kcb.setSchedulingBounds(bounds);
        objTrans.addChild(kcb);
        
        // The panel must be a UniversePanel, or this cast throws ClassCastException.
        Canvas3D canvas3D = ((UniversePanel) drawPanel).getCanvas3D();
        simpleUniverse = new SimpleUniverse(canvas3D);

        // The first transform group of the viewing platform gets the inverse of lookAt, which puts
        // the camera at eye looking toward center with +Y up. By default that is 23 units out on
        // +Z, looking at the origin.
        TransformGroup viewTransformGroup = simpleUniverse.getViewingPlatform().
                getMultiTransformGroup().getTransformGroup(0);
        Transform3D viewTransform3D = new Transform3D();

        //---------位置确定,确定眼睛所处坐标
        Point3d eye = new Point3d(0.0, 0.0, 23);// 3D画面初始时相机位置
        Point3d center = new Point3d(0.0, 0.0, 0.0);
        Vector3d up = new Vector3d(0.0, 1.0, 0.0);
        // Eye and center values from the map must already be Point3d objects, or the casts throw
        // ClassCastException.
        if (map.isEmpty() == false){
        	eye = new Point3d(0.0, 0.0, 23);// 3D画面初始时相机位置
            center = new Point3d(0.0, 0.0, 0.0);
            
            if (map.get(KEY_EYE_POSITION) != null){
            	eye = (Point3d)map.get(KEY_EYE_POSITION);
            }
            if (map.get(KEY_LOOK_DIRECTION) != null){
            	center = (Point3d)map.get(KEY_LOOK_DIRECTION);
            }
        }
        viewTransform3D.lookAt(eye, center, up);
        viewTransform3D.invert();

        //------ 将变换阵加到场景中
        viewTransformGroup.setTransform(viewTransform3D);
        //-----------------------------------------------
        View view = simpleUniverse.getViewer().getView();

        // Clip planes span 0.1 to 1000, a ratio of 10000 that depth precision has to cover, and
        // the field of view is 35 degrees. Transparent geometry is sorted back to front, so
        // overlapping translucent figs blend in order.
        view.setVisibilityPolicy(View.VISIBILITY_DRAW_VISIBLE);
        view.setBackClipDistance(1000);
        view.setFrontClipDistance(.1);
        view.setDepthBufferFreezeTransparent(false);
        view.setTransparencySortingPolicy(View.TRANSPARENCY_SORT_GEOMETRY);
        view.setFieldOfView(Math.PI / 180 * 35);

        // Compiling before attaching lets Java 3D optimise the branch, and only nodes whose
        // capabilities were set earlier stay changeable afterwards.
        universeRoot.compile();
        
        simpleUniverse.addBranchGraph(universeRoot);

        // Textbox figs are created only after the universe is attached, on a separate thread.
        startProccessTextBoxThread();
    }
    /**
     * 注册3D对象
     */
    private void registAllFigs(ArrayList figs){
        for (int i = 0; i < figs.size(); i++)
        {
            Fig fig = (Fig) figs.get(i);
            // For a primitive fig, each child's scene object is registered against the parent
            // FigPrimitive, so any part maps back to the whole primitive; other figs register
            // their own object.
            if (fig instanceof FigPrimitive)
            {
                FigPrimitive figP = (FigPrimitive) fig;
                ArrayList list = figP.getFigs();
                for (int j = 0; j < list.size(); j++)
                {
                    Fig temp = (Fig) list.get(j);
                    SceneGraphObject sgo = temp.getSceneGraphObject();
                    figShapeManager.regist(sgo, figP);
                }
            }
            else
            {
                SceneGraphObject sgo = fig.getSceneGraphObject();
                figShapeManager.regist(sgo, fig);
            }
        }
    }

    public DrawPanel getDrawPanel()
    {
        return drawPanel;
    }

    public FigShapeManager getFigShapeManager()
    {
        return figShapeManager;
    }

    /**
     * 切换潮流显示状态
     */
    public void switchPowerFlowingVisible()
    {
        // Flips the visualization method's visible flag, so two calls restore the original state.
        vm.setVisible( !vm.isVisible()); //取反设置
    }

    /**
     * 对lwc类型的文件绘制三维潮流
     */
    @Override
    public void drawPowerFlowing()
    {
        String fileName = drawPanel.getFileInfo().getFileName();
        // Only files whose 3D type is "lwc" get the triangle and pie drawing, which is added under
        // shapeRoot; other types are left unchanged.
        if (FileType.getFiletypeFor3D(fileName).equals("lwc"))
        {
            vm.drawTriangleandPie3D(drawPanel, fileName, shapeRoot);

        }
    }


    @Override
    public void calPowerFlowingInterval() {
        // The interval callback simply redraws, so each call repeats the lwc drawing.
        drawPowerFlowing();

    }

    public SimpleUniverse getSimpleUniverse()
    {
        return simpleUniverse;
    }

    @Override
    public BackgroundLay getBackgroundLay()
    {
        return backgroundLay;
    }

    /**
     * 读取图片创建BufferedImage
     * @param imageName String 图片路径名
     * @param w int 宽度
     * @param h int 高度
     * @return BufferedImage 返回所创建的BufferedImage
     */
    public BufferedImage createBufferedImage(String imageName, int w, int h)
    {
        // 读取背景图片
        Image image = UtilIcon.createImage(imageName);
        try
        {
            // MediaTracker blocks until the image has loaded, so drawImage below sees its pixels.
            // A failure or interrupt is only printed, and whatever has loaded is still drawn.
            MediaTracker tracker = new MediaTracker(drawPanel);
            tracker.addImage(image, 0);
            tracker.waitForAll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The picture is stretched to exactly w by h, whatever its own aspect ratio.
        BufferedImage bi = new BufferedImage(w, h, RedrawManager.BUFFEREDIMAGETYPE);
        // 填充整个控件
        bi.createGraphics().drawImage(image, 0, 0, w, h, drawPanel);

        return bi;
    }

    public boolean isIs3DContour()
    {
        return is3DContour;
    }

    public void setIs3DContour(boolean is3DContour)
    {
        this.is3DContour = is3DContour;
    }

    /**
     * @return 返回 metaFigGroup。
     */
    public BranchGroup getMetaFigGroup()
    {
        return metaFigGroup;
    }

    /**
     * @return 返回 contourBranchGroup。
     */
    public BranchGroup getContourBranchGroup()
    {
        return contourBranchGroup;
    }

    /**
     *
     * @return boolean
     */
    public boolean isIs3DSphereBackgroundLay()
    {
        return is3DSphereBackgroundLay;
    }

    /**
     *
     * @param is3DSphereBackgroundLay boolean
     */
    public void setIs3DSphereBackgroundLay(boolean is3DSphereBackgroundLay)
    {
        // createSceneGraph reads this flag when building meta figs and the first background plane,
        // while updateBackground reads it on every call.
        this.is3DSphereBackgroundLay = is3DSphereBackgroundLay;
    }

    /**
     * 设置BackgroundImage
     * @param bi BufferedImage
     */
    public void setBackgroundImage(BufferedImage bi)
    {
        // The existing image component is reused and its pixels replaced, which needs the write
        // capability set in initUniverse. This method must not be called before initUniverse has
        // created background; every caller here passes a screen-size image.
        ImageComponent2D immg = background.getImage();
        immg.set(bi);
        background.setImage(immg);
    }


    public BufferedImage getBackgroundImage()
    {
    	// Returns the current background pixels as a BufferedImage, or null when the node holds no
    	// image.
    	ImageComponent2D immg = background.getImage();
        if(immg!=null){
        	return immg.getImage();
        }else{
        	return null;
        }
    }

    /**
     *
     * @return BranchGroup
     */
    public BranchGroup getBackgroundLayGroup()
    {
        return backgroundLayGroup;
    }

    /**
     *
     * @param backgroundLayGroup BranchGroup
     */
    public void setBackgroundLayGroup(BranchGroup backgroundLayGroup)
    {
        // updateBackground clears and refills whatever group is set here, so a replacement needs
        // the same children read, write and extend capabilities.
        this.backgroundLayGroup = backgroundLayGroup;
    }


    public BranchGroup getShapeRoot(){
        return shapeRoot;
    }

    
    /**
     * 启动线程执行处理文本框的操作。
     */
    private void startProccessTextBoxThread(){
        // The 100 ms pause lets initUniverse return before textbox groups are appended to
        // figsGroup; an interrupt just ends the pause early.
        Thread t = new Thread(){public void run(){
            try{
                sleep(100);
            }catch(Exception e){}
            proccessFigTextbox();
        }};
        t.start();
    }
    /**
     * 创建文本框图形并注册。
     */
    private void proccessFigTextbox(){
        // The visible figs are read again when the thread runs, so the textboxes built are the
        // ones visible at that moment, not when initUniverse started.
        ArrayList arrFigs = drawPanel.getManager().getAllVisibledFigs();
        ArrayList figs = new ArrayList(); // textbox单独处理,防止图形阻塞
        ArrayList textboxGroupList = new ArrayList();

        for (int i = 0; i < arrFigs.size(); i++)
        {
            Fig fig = (Fig) arrFigs.get(i);
            if (containFigTextBox(fig))
            {
                figs.add(fig);
            }
        }
        final int size = figs.size();

        int w = (int) drawPanel.getFileProperty().getDrawPanelWidth();
        int h = (int) drawPanel.getFileProperty().getDrawPanelHeight();
        // All groups are created first, then appended, then registered, the same order as in
        // createSceneGraph. figsIn3D is a Hashtable, so each put from this thread is synchronized
        // with redraw lookups.
        for (int i = 0; i < size; i++)
        {
            Fig fig = (Fig) figs.get(i);
            Group g = fig.createGroup(w, h, null);
            textboxGroupList.add(g);
            figsIn3D.put(fig, fig);
        }
        //添加所有textboxBranchGroup以及向shape注册
        for(int i = 0;i<textboxGroupList.size();i++){
            figsGroup.addChild((Node) textboxGroupList.get(i));
        }
        registAllFigs(figs);
    }

    /**
     * @param fig Fig
     * @return boolean
     */
    private boolean containFigTextBox(Fig fig){
        // Only FigTextbox instances, including subclasses, count as textboxes.
        boolean isExist = false;
        if (fig instanceof FigTextbox)
        {
            isExist = true;
        }
        return isExist;
    }

/**
 * 根据环境状态切换背景图片
 * @param state int
 */
    private void changeUniverseByState(int state)
    {
        String bgFileName=null;
        switch (state)
        {
        case SUNNYSTATE: // 晴天
            bgFileName = BG_SUNNY;
            break;
        case RAINYSTATE: // 雨天
            bgFileName = BG_RAINY;
            break;
        case SNOWSTATE: // 下雪
            bgFileName = BG_SNOW;
            break;
        case NIGHTSTATE: // 夜晚
            bgFileName = BG_NIGHT;
            break;
        default:
            System.err.println("unknown state ! " +state);
            bgFileName = BG_SUNNY;
        }
        // Each call loads the state's picture and stretches it to screen size before swapping it
        // in, so repeated calls load the picture again each time.
        setBackgroundImage(createBufferedImage(bgFileName, SCREEN_W, SCREEN_H));
    }

    /**
     * 为显示等值线创建特殊背景
     * @param fc FigContour
     */
    public void createContoureBackground(FigContour fc){
        // Passing the contour lets the background layer draw a background for it;
        // clearContourBackground passes null to get the plain one.
        updateBackground(fc);

    }

    /**
     * 禁用等值线背景
     */
    public void clearContourBackground(){
        updateBackground(null);
    }

    private void updateBackground(FigContour fc){
        if (backgroundLayGroup != null)//backgroundLayGroup可能还没创建
        {

            Group newG =null;
            if (isIs3DSphereBackgroundLay())
            {
                newG = backgroundLay.draw3DSphereBackground(fc);
            }
            else
            {
                newG = backgroundLay.draw3DBackground(fc);
            }
            // Old children are removed before the new group is added, so the background group
            // never holds both. This relies on the write and extend capabilities set in
            // createSceneGraph.
            backgroundLayGroup.removeAllChildren();
            backgroundLayGroup.addChild(newG);
        }
    }
    /**
     * The 3DTitle property is split on colons into text, colour and an optional font size. For
     * example, "Grid:rgb(255,0,0):48" draws "Grid" in red at 48 points, "Grid:RED" uses Color.RED
     * at 60, and a plain "Grid" draws white at 60.
     */
    private BufferedImage get3DTitleBackImage(){
    	BufferedImage bi = new BufferedImage(SCREEN_W,SCREEN_H,RedrawManager.BUFFEREDIMAGETYPE);
    	Graphics2D g = bi.createGraphics();
    	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // 文字抗锯齿
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    	
    	g.setColor(Color.BLACK);
    	g.fillRect(0,0,bi.getWidth(),bi.getHeight());
    	Color color = Color.WHITE;
    	Font f = new Font("黑体",Font.PLAIN,60);
    	String str = null;//3DTitle属性，标题文字
    	String colorStr = null;//颜色属性
    	if (drawPanel.getFileProperty().getCustomProperties()!=null){
        	str = (String)drawPanel.getFileProperty().getCustomProperties().get("3DTitle");
    	}
    	// A missing or empty title returns null before any drawing, so the caller keeps its
    	// current background.
    	if (str==null||str.equals(""))return null;
    	String[] ta = str.split(":");
    	if (ta.length>2){
    		// A third part that is not a number makes parseFloat throw NumberFormatException out
    		// of this method.
    		float fontSize = Float.parseFloat(ta[2]);
    		f = f.deriveFont(fontSize);
    	}
    	if (ta.length>1){
    		str = ta[0];
    		colorStr = ta[1];
		    // BeanShell evaluates the colour only when it matches one of two forms: rgb followed
		    // by a parenthesised list of digits, dots, f, commas and spaces, or a single Java
		    // identifier read as a Color static field. Any other text, or an evaluation error,
		    // gives white; an identifier naming a field that is not a Color makes the cast throw
		    // ClassCastException.
		    Interpreter eval = new Interpreter();
		    // 颜色可写为 rgb(r,g,b) 或 java.awt.Color 的常量名，只允许这两种形式被求值
		    if (colorStr.startsWith("rgb")){
		        String colorArgs = colorStr.substring(3);
		        if (colorArgs.matches("\\(\\s*[0-9.fF,\\s]*\\)")){
	        	    try
	        	    {
					    color = (Color)eval.eval("new java.awt.Color"+colorArgs);
				    } catch (EvalError e)
				    {
					    color = Color.white;
				    }
		        }else{
		            color = Color.white;
		        }
        	}else{
        		if (colorStr.matches("[A-Za-z_][A-Za-z0-9_]*")){
        		    try
	        	    {
					    color = (Color)eval.eval("java.awt.Color."+colorStr);
				    } catch (EvalError e)
				    {
					    color = Color.white;
				    }
        		}else{
        		    color = Color.white;
        		}
        	}
    	}
    	g.setColor(color);
    	g.setFont(f);
    	// The text is centred horizontally on the screen width, with its baseline 100 pixels from
    	// the top.
    	int strw = g.getFontMetrics().stringWidth(str);
    	g.drawString(str,SCREEN_W/2-strw/2,100.0F);

    	return bi;
    }

	public KeybordControlBehavior getKcb() {
		return kcb;
	}

	/**
	 * Replaces only the stored reference; the behavior already attached under objTrans stays in
	 * the scene graph.
	 */
	public void setKcb(KeybordControlBehavior kcb) {
		this.kcb = kcb;
	}
}
