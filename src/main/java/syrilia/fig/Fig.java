/*
 * Defines the abstract base for drawable figures: an axis-aligned model box with a cached center,
 * a rotation in radians and per-axis zoom factors applied around that center, stroke and fill
 * colors, and a list of connect points that rotate and zoom along with the figure. Subclasses
 * supply the actual drawing, hit testing and handle painting. This class builds the Graphics2D
 * they draw into, working out rotation, zoom, mirroring, transparency, map-dependent line width
 * and dash pattern from the figure's state. Geometry setters fire bean property changes, and zoom
 * or rotation changes also notify the optional observer with "move". Handle selection, scratch
 * shapes, blink phase and paint environment are static and so shared by all figures, and the same
 * state is exported as JDOM elements and as Java 3D transform groups and appearances.
 */
package syrilia.fig;

import ccui.beans.AbstractBean;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import kits.picture.PicKit;
import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.ApplicationProperty;
import syrilia.browser.control.AppSwitch;
import syrilia.browser.visual.capacityflat.capacitygraph.GraphInterface;
import syrilia.browser.visualization.VisualizationInterface;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.debug.Debug;
import syrilia.dynamic.dynamicBlink.BlinkBehavior;
import syrilia.dynamic.dynamicBlink.GeneralBlink;
import syrilia.fig.accidentsignal.AccidentSignalRing;
import syrilia.meta.mef.ItemClockMeterView;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.WDTypeManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.primitive.DynamicShowBean;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.svg.in.gLanguage.GExportable;
import syrilia.svg.in.gLanguage.GIconExportable;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;
import syrilia.util.PortAlgorithm;

import support.SystemConfig;
import support.version.VersionConfigure;


/**
 * Concrete figures must implement the two abstract paint overloads, the move, rotate and reshape
 * handle painters, isSelectOn and getAppearance. Everything else has a working default here,
 * including several empty hooks for figures built point by point.
 */
public abstract class Fig extends AbstractBean implements Serializable, Cloneable, GExportable,
		GraphInterface, GIconExportable {

    /**
     * Arbitrary key/value pairs. toElement writes every entry as an attribute before the fixed
     * attributes, so a key such as "x" or "w" is overwritten by the value computed from the
     * geometry.
     */
    private Properties properties = new Properties();
	
    public int __voltage = 0;
    public String legendflag = "0";
    public String domainName = "";
    private List<AccidentSignalRing> accidentRingList;
    private String plantName;
    public String volType;
    public ArrayList<String> volTypeLists;
    
    private String _defaultNodeName;
    
    private String _nodeName;

    private static boolean needShowErrorInfo = false;

    private static final long serialVersionUID = 991010029339333L;

    /**
     * 1 is the normal value. paint shows the error overlay only for other values, paintErrorInfo
     * writes "Warning" for 2 and "Error" for 3, and getCurrentLineStyleByStat switches to line
     * style 0 for 3.
     */
    protected byte dataQuality = 1;
    protected Color originalColor;
    protected Color statusColor = null;
    public Color voltageColor = Color.WHITE;
    private Color blinkUpColor;
    private Color blinkDownColor;
    private Color noSelectColor = new Color(0x999999);

    /**
     * Chooses the stroke color in prepareGraphics2DForStroke: DEFAULT_COLOR uses originalColor,
     * VOLTAGE_COLOR voltageColor, 3 statusColor, 4 blinkUpColor, 5 blinkDownColor and 6
     * noSelectColor. NO_PAINT and unknown codes leave the color null.
     */
    private int strokeWhichColor = StaticFinals.DEFAULT_COLOR;

    private int blinkUpWhichColor = StaticFinals.DEFAULT_COLOR;

    private int blinkDownWhichColor = StaticFinals.DEFAULT_COLOR;
    private int noSelectWhichColor = 6;

    protected float lineWidth;
    public transient float initLineWidth = 0;
    /**
     * Created on the first call to getFigTransientData and not serialized, so a deserialized
     * figure gets a fresh instance when it is next asked for.
     */
    protected transient FigTransientData figTransientData = null;
    /**
     * Index into the application's line style palette. Style 1 is drawn solid because
     * prepareGraphics2D drops its dash array, and style 7 makes prepareGraphics2D keep whatever
     * stroke the Graphics already had.
     */
    protected byte lineStyle = 1;
    private long id;
    protected byte shapeID;
    /**
     * The center is kept as the midpoint of the two corners by the constructors and adjust(), and
     * move() shifts all six coordinates together so the relation survives translation.
     */
    protected float centerX, centerY;
    protected float leftTopX, leftTopY;
    protected float rightLowX, rightLowY;
    protected int z = 0;
    public transient float initZoomScale = 0;
    /**
     * Uniform factor used by prepareHandleSize and the Java 3D transform. The 2D painting
     * transform uses zoomScaleX and zoomScaleY instead, which setZoomScale sets together with this
     * one.
     */
    protected float zoomScale = 1.0f;

    protected float zoomScaleX = 1.0f;
    protected float zoomScaleY = 1.0f;
    /**
     * Rotation in radians applied around the center; rotateAngle holds the same value in degrees.
     */
    protected float rotateScale = 0.0f;
    protected boolean existFlag = true;
    protected boolean visible = true;
    protected transient boolean blink = false;
    protected BlinkBehavior blinkBehavior = null;
    /**
     * Static, so setBlinkVisible on any figure switches the blink phase of every figure at once.
     * isLogicVisible reads it for each blinking figure.
     */
    protected static transient boolean blinkVisible = false;
    /**
     * Static handle state written by isHandleSelectOn and read by reshape, so only one handle
     * selection exists across all figures at a time.
     */
    protected static transient boolean handleSelected = false;

    protected static transient boolean midleHandleSelected = false;

    protected static transient int whichHandleSelected = 0;

    /**
     * Scratch shapes shared by every instance and reused for each hit test or handle paint instead
     * of allocating new ones. The setters below replace them for all figures.
     */
    public static transient Rectangle2D _selectRectangle = new Rectangle2D.Float();

    public static transient Rectangle2D rectangleHandle = new Rectangle2D.Float();

    public static transient Ellipse2D ellipseHandle = new Ellipse2D.Float();

    /**
     * Per-instance scratch point. rotate, zoom, the selection tests and getBoundsDisplayedActually
     * overwrite it with the center before use, and setCenterX/setCenterY keep its coordinates in
     * step.
     */
    public FloatPoint centerPoint = new FloatPoint();

    public FloatPoint rotateCenterPoint = new FloatPoint();

    public FloatPoint displayCenterPoint = new FloatPoint();

    public FloatPoint selectPoint = new FloatPoint();

    public FloatPoint rectanglePoint = new FloatPoint();
    public FloatPoint zoomCenterPoint = new FloatPoint();

    public Rectangle2D fillRectangle = new Rectangle2D.Float();

    /**
     * Read once when the class loads and shared by all figures for palettes, handle size, screen
     * scale and stroke parameters.
     */
    public static ApplicationProperty applicationProperty = PictureApplicationProperty.getApplicationProperty();

    /**
     * When present, receives "move" notifications from setZoomScaleX, setZoomScaleY and
     * setRotateAngle. clone() gives the copy its own observable and registers the cloned connect
     * points with it.
     */
    protected transient GeometryObservable informer = null;

    public transient GradientPaint gradientPaint;

    public transient TexturePaint texturePaint;

    public Color sun_item_color;

    /**
     * Static. paint draws the error overlay and the browser info text only while this equals 2.
     */
    private static transient byte PAINTENVIRONMENT = 0;
    
    /**
     * Recreated by getVolColInPrim if it ever becomes null, and deep-copied by clone() so copies
     * do not share it.
     */
    private VolColObject volColInPrim = new VolColObject();
    
    /**
     * Raw list of attached figures. addFigLeechOnTo keeps it free of duplicates, and
     * showAllLeechOnFigs changes their visibility together.
     */
    private ArrayList leechOnToFigs = new ArrayList();
    private boolean isSwitchShowInPrim = false;
    public static final byte Enantiomorphous_NULL = 0;
    public static final byte Enantiomorphous_HORI = 1;
    public static final byte Enantiomorphous_VERT = 2;
    public static final byte Enantiomorphous_VERTHORT = 3;

    /**
     * Mirror mode read by setGraphicsForMirror each time the painting Graphics is prepared.
     */
    private byte enantiType = Enantiomorphous_NULL;
    
    private transient String browserShowInfo = null;
    private transient boolean isNeedBrowserShowInfo = false;

    private FigSelectHandlerInterface figSelectHandlerInterface = null;
    private int figSelectHandlerType = 0;
    
    private ArrayList<String> visaulRole;
    
    /**
     * With GEO_CONSTANT_NORMAL the line width scales with the map, except when a FigCustomZoom
     * ratio caps it. The other two values make prepareGraphics2D divide the width by the screen
     * scale and make the handle painters shrink the Graphics by it. GEO_CONSTANT_SIZE also exports
     * CONSTANT_SIZE_SCALE_KEY in toElement.
     */
    private byte zoomScaleType=GEO_CONSTANT_NORMAL;
    
     public final static byte GEO_CONSTANT_SCALEANDWIDTH = 0; 

     public final static byte GEO_CONSTANT_NORMAL = 1; 
     
     public final static byte GEO_CONSTANT_SIZE = 2;
     
     private FigPropertiesOnMap propertiesOnMap = null;
     /**
      * 1 marks the figure as placed on a map, which switches on the map-specific line width and
      * handle scaling. isGeoMap returning true has the same effect, since every check tests either
      * condition.
      */
     private byte isFigOnMap = 0;
     private FigsRelationship figsRelationship = null;
     private boolean isAddAnimatePanel=false;
  	 private boolean isShowSwitchLook = false;
     private static final float DEFAULTOVALWIDTH = 6.0F;
   	 /**
   	  * Diameter of the dot that paintOvalOnBusLine draws on bus connect points. It starts at 6 and
   	  * may be replaced from configuration when the class loads.
   	  */
   	 private static float busOvalWidth = DEFAULTOVALWIDTH;
     private static void setOvalOnBusWidth(float dstTip) {
    	 busOvalWidth = dstTip;
     }
     /**
      * Reads the configured width as text, and only a positive parsed value replaces the default,
      * so "0" or "-3" keep 6. Text that fails to parse, or a null value (which parseFloat also
      * rejects), only prints a message.
      */
     private static void initOvalOnBusWidth() {
    	 String width = (String) VersionConfigure.getInstance().getVersionInfo("App_Picture_OvalOnBusWidth").getValue();
    	 try {
 			float o = Float.parseFloat(width);
 			if (o > 0) {
 				setOvalOnBusWidth(o);
 			}
 		} catch (Exception e) {
 			System.err.println("load App_Picture_OvalOnBusWidth error");
 		}
     }

    public static  Font  inforFont = new Font("dialog", Font.PLAIN, 4);
    public static  int inforInstance = 10;
    public static  Color inforKeyWordColor = Color.red;
    public static  Color inforNodeNameColor = Color.orange;

    /**
     * Positions in this list are significant. Null entries are placeholders that addConnectPoint
     * fills first, and clone() keeps them so a cloned point sits at the same index as its
     * original.
     */
    private ArrayList<FigConnectPoint> connectPoints = new ArrayList<FigConnectPoint>();

    
    private boolean isBayBubFig=false;
    private long bayOwnerId=-1l;


    /**
     * Marker drawn by paintWarning_NoKeyERROR beside figures without a record name, in the
     * ColorManager color indexed by NOKEY_COLOR. Both are replaced in the static block when the
     * local region is "AS".
     */
    public static  String NOKEY_SIGN="！";
    public static  int NOKEY_COLOR=6;
        
    /**
     * Number of decimal places handed to halfUpMath by format(). getCurrentPrecision picks LOW for
     * run type 3 and NORMAL otherwise.
     */
    private final static int FIGFORMATEPRECISION_LOW = 1;
    private final static int FIGFORMATEPRECISION_NORMAL = 2;
    private final static int FIGFORMATEPRECISION_HIGH = 3;
    protected final static float FORMATDISTANCE = 2.0f;

  
    
  	private static boolean isDrawOvalOnBus = false;

  	static {
  		// Runs once at class load, so the oval flag, oval width and no-key marker are read from
  		// configuration a single time; the two oval setters are private and called only from here.
  		initDrowOvalOnBus();
  		initOvalOnBusWidth();
  		if ("AS".equals(SystemConfig.getLocalRegion())) {
  			NOKEY_SIGN = "?";
  			NOKEY_COLOR = 0;
  		}
  	}

  	private long volRelateInPrimID=-1l;
  	private boolean isVolRelated=false;
  	private boolean isShowBlinkColor=false;
  		private StationInfo stationInfo = null;
  		private String stationDesc = null;
  		
  		public HashMap figInfoMap = new HashMap();
  		private transient SceneGraphObject sceneGraphObject=null;
  		public static final float FIG_3D_HEIGHT = 0;
  		private String figName=null;
  		/**
  		 * Every fill accessor below delegates to this object, so it must not be null when those
  		 * are used. clone() gives each copy its own copy of it.
  		 */
  		private FillProperty fillProperty = new FillProperty();
  		protected transient Color color=null;
  	/**
  	 * Share of transparency, not opacity: prepareGraphics2D composites with 1 - figColorAlpha. So
  	 * 0 draws fully opaque and 0.3 draws at 70 percent, unless the map view type forces 25
  	 * percent.
  	 */
  	protected float figColorAlpha = 0;
  		
  		transient OuterLink outerLink = null;
  		/**
  		 * Created lazily by addFigProperty and set back to null by removeFigProperty once its last
  		 * entry goes, so readers must allow for null.
  		 */
  		protected Hashtable figProperty = null;
 
  		private transient Image fillimage = null;
  		
  		private int WDBType = Integer.MAX_VALUE;
  
  		/**
  		 * Degrees counterpart of rotateScale, updated by rotate() and setRotateAngle.
  		 */
  		private float rotateAngle = 0.0f;

  
  		/**
  		 * Leaves blinkBehavior null and all geometry at zero, so toBlink and clearPaint do nothing
  		 * until a behavior is set.
  		 */
  		public Fig() {

  		}
  		
  		private ArrayList<DynamicShowBean> dynamicShowBeans = new ArrayList<DynamicShowBean>();
  		private  AppSwitch  appSwitch = new AppSwitch();

  		protected String recordname = null;

  		protected ArrayList<Long> keysList = new ArrayList<Long>();

  		private ArrayList<VisualizationInterface> visulizationList = new ArrayList<VisualizationInterface>();

  		private String bayOwnName;
  		
  		/**
  		 * Fields are assigned directly rather than through the setters, so no property change
  		 * events fire while the object is built. The center becomes the box midpoint; for example,
  		 * corners (10,20) and (30,40) give center (20,30).
  		 */
  		public Fig(long id, float leftTopX, float leftTopY, float rightLowX,
  				float rightLowY, Color originalColor, float lineWidth,
  				int lineStyle) {
  			setId(id);
  			this.leftTopX = leftTopX;
  			this.leftTopY = leftTopY;
  			this.rightLowX = rightLowX;
  			this.rightLowY = rightLowY;
  			this.originalColor = originalColor;
  			this.lineWidth = lineWidth;
  			this.lineStyle = (byte) lineStyle;
  			this.centerX = (leftTopX + rightLowX) / 2;
  			this.centerY = (leftTopY + rightLowY) / 2;
  			this.sun_item_color = originalColor;
  			setBlinkBehavior(new GeneralBlink(this));
  		}
  		
  		/**
  		 * Same as the constructor above, except that the outer link is set through setOuterLink
  		 * and sun_item_color is left unset.
  		 */
  		public Fig(long id, float leftTopX, float leftTopY, float rightLowX,	float rightLowY, Color originalColor,
  				float lineWidth, int lineStyle, OuterLink outerLink) {
  			setId(id);
  			this.leftTopX = leftTopX;
  			this.leftTopY = leftTopY;
  			this.rightLowX = rightLowX;
  			this.rightLowY = rightLowY;
  			this.originalColor = originalColor;
  			this.lineWidth = lineWidth;
  			this.lineStyle = (byte) lineStyle;
  			this.centerX = (leftTopX + rightLowX) / 2;
  			this.centerY = (leftTopY + rightLowY) / 2;
  			setOuterLink(outerLink);
  			setBlinkBehavior(new GeneralBlink(this));
  			

  		}

  		public boolean isBayBubFig() {
  			return isBayBubFig;
  		}

  		public void setBayBubFig(boolean isBayBubFig) {
  			this.isBayBubFig = isBayBubFig;
  		}

  		public ArrayList<VisualizationInterface> getVisulizationList() {
  			return visulizationList;
  		}

  		/**
  		 * Visualizations are drawn in list order with the caller's Graphics and scale, skipping
  		 * those whose isPaint is false.
  		 */
  		protected void paintVisualization(Graphics g, float screenScale) {
  			if (!this.getVisulizationList().isEmpty()) {
  				for (int i = 0; i < this.getVisulizationList().size(); i++) {
  					VisualizationInterface visualization = this.getVisulizationList().get(i);
  					if (visualization.isPaint()) {
  						visualization.paint(g, screenScale);
  					}
  				}
  			}
  		}
  		

  		/**
  		 * Each setter fires its own property change, so one move produces six events. Connect
  		 * points are not moved here; rotate and zoom update them separately.
  		 */
  		public void move(float x, float y) {
  			setLeftTopX(this.leftTopX + x);
  			setLeftTopY(this.leftTopY + y);
  			setRightLowX(this.rightLowX + x);
  			setRightLowY(this.rightLowY + y);
  			setCenterX(this.centerX + x);
  			setCenterY(this.centerY + y);
  			
  			// Geometry changed, so any cached intersection data held by an Intersectable figure is
  			// dropped.
  			if(this instanceof Intersectable) {
  				((Intersectable)this).clearIntersectUnit();
  			}
  		}

  		/**
  		 * The figure's center is rotated around the pivot by -alpha using the scratch centerPoint,
  		 * which the Algorithm helper updates in place. The figure is then moved by the difference
  		 * between the old and new center.
  		 */
  		public void rotate(float alpha, FloatPoint point) {

  			centerPoint.setPoint(centerX, centerY);
  			Algorithm.getRotatePoint(point, centerPoint, -alpha);
  			move(centerPoint.getX() - centerX, centerPoint.getY() - centerY);

  			// alpha is reduced into (-2π, 2π) and 2π is added before the final modulo, so starting
  			// from a non-negative rotateScale the result stays non-negative. For example, from 0
  			// with alpha = -π/2 the sum is 3π/2, which stays 3π/2 after the modulo and gives a
  			// rotateAngle of 270 degrees.
  			alpha = (float) (alpha % (2 * Math.PI));
  			rotateScale = (float) (rotateScale + (alpha + 2 * Math.PI));
  			rotateScale = (float) (rotateScale % (2 * Math.PI));
  			rotateAngle = (float) Math.toDegrees(rotateScale);


  			// Connect points receive the reduced angle and the same pivot, so they rotate with the
  			// figure.
  			for (int i = 0; i < this.getConnectPointsArrayList().size(); i++) {
  				FigConnectPoint myPort = this.getConnectPointsArrayList().get(i);
  				if (myPort != null) {
  					myPort.rotate(alpha, point);
  				}
  			}
  		}

  		/**
  		 * Rejects the call when either accumulated factor would fall outside [1e-6, 1e6]; zero and
  		 * negative products fail the lower bound. The center is moved relative to the pivot and
  		 * the connect points are zoomed, but this overload leaves zoomScaleX and zoomScaleY as
  		 * they were.
  		 */
  		public void zoom(float scaleX, float scaleY, FloatPoint point) {

  			if (zoomScaleX * scaleX < 1.0e-6 || zoomScaleX * scaleX > 1.0e6
  					|| zoomScaleY * scaleY < 1.0e-6
  					|| zoomScaleY * scaleY > 1.0e6) {
  				return;
  			}

  			centerPoint.setPoint(centerX, centerY);
  			Algorithm.getZoomPoint(point, centerPoint, 1.0f / scaleX,
  					1.0f / scaleY);
  			move(centerPoint.getX() - centerX, centerPoint.getY() - centerY);
  			
  			for (int i = 0; i < this.getConnectPointsArrayList().size(); i++) {
				FigConnectPoint myPort = this.getConnectPointsArrayList().get(i);
				if (myPort != null) {
					myPort.zoom(scaleX, scaleY, point);
				}
			}
  		}

  		public void zoom(float scale, FloatPoint point) {
  			zoom(scale, scale, point);
  		}
  		
  		public void zoom(float scale, FloatPoint point, int option) {
  			
  			zoom(scale, scale, point, option);
  		}
  		
  		/**
  		 * Unlike the overload above, the guard compares absolute values, so a negative (mirroring)
  		 * factor can pass. The accumulated zoomScaleX and zoomScaleY are also multiplied in; for
  		 * example, zoomScaleX 2 with scaleX 0.5 becomes 1.
  		 */
  		public void zoom(float scaleX, float scaleY, FloatPoint point, int i) {

  			if (Math.abs(zoomScaleX * scaleX) < 1.0e-6
  					|| Math.abs(zoomScaleX * scaleX) > 1.0e6
  					|| Math.abs(zoomScaleY * scaleY) < 1.0e-6
  					|| Math.abs(zoomScaleY * scaleY) > 1.0e6) {
  				return;
  			}

  			centerPoint.setPoint(centerX, centerY);
  			Algorithm.getZoomPoint(point, centerPoint, 1.0f / scaleX, 1.0f / scaleY);
  			move(centerPoint.getX() - centerX, centerPoint.getY() - centerY);

  			zoomScaleX *= scaleX;
  			zoomScaleY *= scaleY;
  			
  			for (int k = 0; k < this.getConnectPointsArrayList().size(); k++) {
				FigConnectPoint myPort = this.getConnectPointsArrayList().get(k);
				if (myPort != null) {
					myPort.zoom(scaleX, scaleY, point);
				}
			}
  		}
  		
  		/**
  		 * Same guard and center move as the three-argument overload, but the flag is passed to
  		 * every connect point so each decides whether to keep its location.
  		 */
  		public void zoom(float scaleX, float scaleY, FloatPoint point, boolean isKeepConnectPointLocation) {

  			if (zoomScaleX * scaleX < 1.0e-6 || zoomScaleX * scaleX > 1.0e6
  					|| zoomScaleY * scaleY < 1.0e-6
  					|| zoomScaleY * scaleY > 1.0e6) {
  				return;
  			}

  			centerPoint.setPoint(centerX, centerY);
  			
  			Algorithm.getZoomPoint(point, centerPoint, 1.0f / scaleX,	1.0f / scaleY);
  			move(centerPoint.getX() - centerX, centerPoint.getY() - centerY);
  			for (int i = 0; i < this.getConnectPointsArrayList().size(); i++) {
  				FigConnectPoint myPort = this.getConnectPointsArrayList().get(i);
  				if (myPort != null) {
  					myPort.zoom(scaleX, scaleY, point, isKeepConnectPointLocation);
  				}
  			}
  		}

  		
  		public void zoom(float scale, FloatPoint point, boolean isKeepConnectPointLocation) {
  			
  			zoom(scale, scale, point, isKeepConnectPointLocation);
  		}
  		
  		
  		public void reshape(FloatPoint point) {

  			// only the middle handle reshapes, by moving the figure
  			if (handleSelected && whichHandleSelected == 5) {
  				// whichHandleSelected is the static value set by the last isHandleSelectOn. The
  				// center is moved onto the point; for example, center (20,30) and point (25,28)
  				// give move(5,-2).
  				move(point.getX() - centerX, point.getY() - centerY);
  			}

  		}


  		public void paint(Graphics g) {
  			// The screen scale comes from the outer link's application when both exist, otherwise
  			// 1. The overlays below are drawn even when judgeNeedPaint suppresses the figure
  			// itself.
  			if (judgeNeedPaint()){

  				if(this.getOuterLink()!=null && this.getOuterLink().getApp()!=null){
  					paint(g, this.getOuterLink().getApp().getScreenScale());
  				}else{
  					paint(g, 1);
  				}
  				
  				
  			}
  			// Each overlay draws on its own g.create() copy, so its color changes do not leak into
  			// the caller's Graphics.
  			if (getPaintEnvironment() == 2) {
  				if(getNeedShowErrorInfo() && this.getDataQuality() != 1){
  					paintErrorInfo((Graphics2D) g.create());
  				}
  				paintBrowserShowInfo((Graphics2D) g.create());
  			}
  			if(Debug.DEBUG_Fig){
  				g.setColor(Color.red);
  				g.drawString(_defaultNodeName+"  "+_nodeName, (int)getLeftTopX(), (int)getLeftTopY());
  			}
  		}

  		/**
  		 * Text is placed at the model box's left top corner; qualities other than 2 and 3 draw
  		 * nothing.
  		 */
  		private void paintErrorInfo(Graphics2D gg) {
  			String s = "";
  			if (this.getDataQuality() == 2) {
  				s = "Warning";
  				gg.setColor(Color.YELLOW);
  				gg.drawString(s, (int) this.getX(), (int) this.getY());
  			} else if (this.getDataQuality() == 3) {
  				s = "Error";
  				gg.setColor(Color.RED);
  				gg.drawString(s, (int) this.getX(), (int) this.getY());
  			}

  		}

  		/**
  		 * Fill sources are checked in a fixed order. A gradient running horizontally from the left
  		 * to the right edge wins, then a texture image tiled from the box's left top corner at the
  		 * box size, and otherwise an 8-by-8 pattern built from the brush style.
  		 */
  		protected Graphics2D prepareGraphiscs2DForFill(Graphics2D gg){
  			Color whichColor = null;
  			
  			if(this.isGradientFill()){
  		    	gradientPaint = new GradientPaint(leftTopX, 0,getGradientStartColor(), rightLowX, 0,getGrandientEndColor());
  		    	gg.setPaint(gradientPaint);
  		    }else if(isTextureFill()){
  		    	this.fillRectangle.setRect(leftTopX, leftTopY, 
  								this.getW(), this.getH());
  		    	texturePaint = new TexturePaint(fillProperty.getFillImage(), fillRectangle);
  		    	gg.setPaint(texturePaint);
  		    	
  		    }else{
  				
  		    	
  		    	// Codes 4 to 6 are honored only while strokeWhichColor is not NO_PAINT. When no
  		    	// code applies, whichColor stays null and the pattern below falls back to pink.
  		    	if(this.getFillWhichColor() == StaticFinals.DEFAULT_COLOR){
  		    		whichColor = getOriginalFillColor();
  		    	}else if(this.getFillWhichColor() == StaticFinals.VOLTAGE_COLOR){
  		    		whichColor = this.getVoltageFillColor();
  		    	}else if(this.getFillWhichColor() == 3){
  		    		whichColor = this.getStatusFillColor();
  		    	}else if(this.strokeWhichColor != StaticFinals.NO_PAINT){
  		    		if(this.getFillWhichColor() == 4){
  		    			whichColor = getBlinkUpColor();
  		    		}else if(this.getFillWhichColor() == 5){
  		    			whichColor = getBlinkDownColor();
  		    		}else if(this.getFillWhichColor() == 6){
  		    			whichColor = getNoSelectColor();
  		    		}
  		    		
  		    	}
  		    
  		    	// The tile is first filled with the chosen color at alpha 0, so unset pattern
  		    	// pixels stay transparent and whatever lies behind the figure shows through.
  		    	BufferedImage texture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
  				Graphics2D g2 = texture.createGraphics();
  				
  				if(whichColor == null){
  					whichColor = Color.pink;
  				}
  				g2.setColor(new Color(whichColor.getRed(),whichColor.getGreen(),whichColor.getBlue(),0));
  				g2.fillRect(0, 0, texture.getWidth(), texture.getHeight());

  				// getBrushStyle indexes the palette directly, so it must be a valid index into it.
  				byte[] val = applicationProperty.getBrashStylePalette()[this.getBrushStyle()];
  				int c = 1;
  				g2.setColor(whichColor);
  				// each byte of the palette entry is one 8-pixel row of the pattern
  				for (int j = 0; j < val.length; ++j) {
  					for (int i = 0; i < 8; ++i) {
  						// Bit i, counted from the least significant bit, lights column i of row j.
  						// An example row value of 5 (binary 101) lights columns 0 and 2.
  						if (((val[j] >>> i) & c) == 1) {
  							g2.drawLine(i, j, i, j);
  						}
  					}
  				}
  				
					// The tile is anchored at (0,0) of gg's user space rather than at the figure's
					// corner.
					gg.setPaint(new TexturePaint(texture, new Rectangle(0, 0, 8, 8)));
  		    }
  			return gg; 
  		}

  		
  		
  		public FigSelectHandlerInterface getFigSelectHandlerInterface() {
			return figSelectHandlerInterface;
		}

		public void setFigSelectHandlerInterface(
				FigSelectHandlerInterface figSelectHandlerInterface) {
			this.figSelectHandlerInterface = figSelectHandlerInterface;
		}

		public int getFigSelectHandlerType() {
			return figSelectHandlerType;
		}

		public void setFigSelectHandlerType(int figSelectHandlerType) {
			this.figSelectHandlerType = figSelectHandlerType;
		}

		/**
		 * Replaces the whole fill state at once without firing a property change, unlike several
		 * of the individual setters that follow.
		 */
		public void setFillProperty(FillProperty fillProperty){
  			this.fillProperty = fillProperty;
  		}
  		
  		public FillProperty getFillProperty(){
  			return this.fillProperty;
  		}
  		
  		public boolean isPaintBounds() {
  			return this.fillProperty.isPaintBounds();
  		}
  		
  		public void setPaintBounds(boolean paintBounds) {
  			boolean oldPaintBounds = this.fillProperty.isPaintBounds();
  			this.fillProperty.setPaintBounds(paintBounds);
  			firePropertyChange("paintBounds", oldPaintBounds, paintBounds);
  		}
  		
  		
  		public int getBrushStyle() {
  			return fillProperty.getBrushStyle();
  		}
  		
  		public void setBrushStyle(int i) {
  			int old = this.fillProperty.getBrushStyle();
  			this.fillProperty.setBrushStyle(i);
  			firePropertyChange("brushStyle", old, i);
  		}
  		
  		
  		public byte getZoomScaleType() {
  			return zoomScaleType;
  		}

  		public void setZoomScaleType(byte zoomScaleType) {
  			this.zoomScaleType = zoomScaleType;
  		}
  		public Color getStatusFillColor() {
  			return this.fillProperty.getStatusFillColor();
  		}

  		public void setStatusFillColor(Color statusFillColor) {
  			this.fillProperty.setStatusFillColor(statusFillColor);
  		}
  		
  		public Color getOriginalFillColor(){
  			return this.fillProperty.getOriginalFillColor();
  		}

  		public void setVoltageFillColor(Color voltageFillColor){
  			this.fillProperty.setVoltageFillColor(voltageFillColor);
  		}
  		
  		public Color getVoltageFillColor(){
  			return this.fillProperty.getVoltageFillColor();
  		}
  		
  		
  		public void setFillImageName(String fillImageName){
  			this.fillProperty.setFillImageName(fillImageName);
  		}
  		
  		public String getFillImageName(){
  			return this.fillProperty.getFillImageName();
  		}
  		
  		public void setOriginalFillColor(Color originalFillColor){
  			Color old = this.fillProperty.getOriginalFillColor();
  			this.fillProperty.setOriginalFillColor(originalFillColor);
  			firePropertyChange("originalFillColor", old, originalFillColor);
  		}
  		
  		
  		public byte getFillAspect()
  		{
  			return this.fillProperty.getFillAspect();
  		}

  		public void setFillAspect(byte fillAspect)
  		{
  			this.fillProperty.setFillAspect(fillAspect);
  		}
  		
  		public float getFillScale()
  		{
  			return this.fillProperty.getFillScale();
  		}

  		public void setFillScale(float fillScale)
  		{
  			this.fillProperty.setFillScale(fillScale);
  		}
  		/**
  		 * The fill size is stored as an int in FillProperty and widened to double on read.
  		 */
  		public double getFillHeight() {
  			return fillProperty.getFillHeight();
  		}

  		public void setFillHeight(int heightInt) {
  			int old = this.fillProperty.getFillHeight();
  			this.fillProperty.setFillHeight(heightInt);
  			firePropertyChange("fillHeight", old, heightInt);
  		}
  		public double getFillWidth() {
  			return fillProperty.getFillWidth();
  		}

  		public void setFillWidth(int widthInt) {
  			int oldInt = this.fillProperty.getFillWidth();
  	        this.fillProperty.setFillWidth(widthInt);
  	        firePropertyChange("fillWidth", oldInt, widthInt);
  		}
  		
  		public boolean isTextureFill() {
  			return this.fillProperty.isTextureFill();
  		}

  		public void setTextureFill(boolean textureFill) {
  			boolean old = this.fillProperty.isTextureFill();
  			this.fillProperty.setTextureFill(textureFill);
  			firePropertyChange("textureFill", old, textureFill);
  		}
  		
  		public Color getGrandientEndColor()
  		{
  			return this.fillProperty.getGrandientEndColor();
  		}

  		public void setGrandientEndColor(Color grandientEndColor)
  		{
  			Color oldgrandientEndColor = this.fillProperty.getGrandientEndColor();
  			this.fillProperty.setGrandientEndColor(grandientEndColor);
  			// Listeners must use the event name exactly as written here, which differs from the
  			// getter and setter names.
  			firePropertyChange("gradiendEndColor", oldgrandientEndColor, grandientEndColor);
  		}
  		
  		public Color getGradientStartColor() {
  			return this.fillProperty.getGradientStartColor();
  		}

  		public void setGradientStartColor(Color gradientStartColor) {
  			Color oldgradientStartColor = this.fillProperty.getGradientStartColor();
  			this.fillProperty.setGradientStartColor(gradientStartColor);
  			firePropertyChange("gradientStartColor", oldgradientStartColor, gradientStartColor);
  		}

  		public boolean isGradientFill() {
  			return this.fillProperty.isGradientFill();
  		}
  		
  		public void setGradientFill(boolean gradientFill) {
  			boolean oldgradientFill = this.fillProperty.isGradientFill();
  			this.fillProperty.setGradientFill(gradientFill);
  			firePropertyChange("gradientFill", oldgradientFill, gradientFill);
  		}

  		public int getFillWhichColor() {
  			return fillProperty.getFillWhichColor();
  		}

  		/**
  		 * This setter fires no property change, and neither do setAlpha, the numeric fill color
  		 * setters, setFillAspect or setFillScale, so listeners do not see these edits.
  		 */
  		public void setFillWhichColor(int fillWhichColor_) {
  			fillProperty.setFillWhichColor(fillWhichColor_);
  		}

  		public int getBlinkDownWhichColor() {
  			return blinkDownWhichColor;
  		}

  		public void setBlinkDownWhichColor(int blinkDownWhichColor) {
  			this.blinkDownWhichColor = blinkDownWhichColor;
  		}

  		public int getBlinkUpWhichColor() {
  			return blinkUpWhichColor;
  		}

  		public void setBlinkUpWhichColor(int blinkUpWhichColor) {
  			this.blinkUpWhichColor = blinkUpWhichColor;
  		}
  		
  		public int getAlpha() {
  			return fillProperty.getAlpha();
  		}

  		public void setAlpha(int alpha_) {
  			fillProperty.setAlpha(alpha_);
  		}
  		
  		public int getFillColor() {
  			return this.fillProperty.getFillColor();
  		}

  		public void setFillColor(int fillColor) {
  			this.fillProperty.setFillColor(fillColor);
  		}

  		public int getFillColor1() {
  			return this.fillProperty.getFillColor1();
  		}

  		public void setFillColor1(int fillColor1) {
  			this.fillProperty.setFillColor1(fillColor1);
  		}

  		public int getFillColor2() {
  			return this.fillProperty.getFillColor2();
  		}

  		public void setFillColor2(int fillColor2) {
  			this.fillProperty.setFillColor2(fillColor2);
  		}
  		
  		/**
  		 * Besides setting gg's color, the chosen color is stored through setColor, so getColor
  		 * afterwards reports the last stroke color. The same gg object is returned, not a copy.
  		 */
  		protected Graphics2D prepareGraphics2DForStroke(Graphics2D gg){
  			Color whichColor = null;

  			if (this.strokeWhichColor == StaticFinals.DEFAULT_COLOR) {
  	                    whichColor = originalColor;
  	            } else if (this.strokeWhichColor == StaticFinals.VOLTAGE_COLOR) {
  	                    whichColor = voltageColor;
  	            } else if (this.strokeWhichColor == 3) {
  	                    whichColor = statusColor;
  	            } else if (this.strokeWhichColor == StaticFinals.NO_PAINT) {
  	            } else if (this.strokeWhichColor == 5) {
  	                    whichColor = blinkDownColor;
  	            } else if(this.strokeWhichColor == 4){
  	                    whichColor = blinkUpColor;
  	            }else if(this.strokeWhichColor == 6){
  	                    whichColor = this.noSelectColor;
  	            }
  			
  			setColor(whichColor);
  			gg.setColor(whichColor);
  			
  			return gg;
  		}

  		public Graphics2D prepareGraphics2D(Graphics g, float screenScale) {
  			return prepareGraphics2D(g, screenScale, lineWidth);
  		}

  		/**
  		 * Works on a copy of g, so the caller's Graphics is untouched. The lineWidth parameter
  		 * shadows the field, so the map adjustments below change only the stroke built here.
  		 */
  		public Graphics2D prepareGraphics2D(Graphics g, float screenScale, float lineWidth) {
  			Graphics2D gg = (Graphics2D) g.create();

  			if (!(this instanceof FigTextbox)) {
  				gg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
  						RenderingHints.VALUE_ANTIALIAS_ON);
  			}
  			gg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
  					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

  			gg.setRenderingHint(RenderingHints.KEY_RENDERING,
  					RenderingHints.VALUE_RENDER_QUALITY);
  			// Rotation around the center, then scale, then a translation by -c*(s-1)/s keep the
  			// center fixed. For example, with centerX 100 and zoomScaleX 2 the shift is -50, and x
  			// = 100 maps to (100 - 50) * 2 = 100.
  			AffineTransform affineTransform = gg.getTransform();
  			affineTransform.setToRotation(-rotateScale, centerX, centerY);
  			gg.transform(affineTransform);
  			affineTransform.setToScale(zoomScaleX, zoomScaleY);
  			gg.transform(affineTransform);
  			affineTransform.setToTranslation(-centerX * (zoomScaleX - 1)
  					/ zoomScaleX, -centerY * (zoomScaleY - 1) / zoomScaleY);
  			gg.transform(affineTransform);

  			// View type 2 from the map properties draws at 25 percent opacity and overrides
  			// figColorAlpha; any other view type uses 1 - figColorAlpha.
  			if (this.getViewTypeOnMap(screenScale) == 2) {
  				gg.setComposite(java.awt.AlphaComposite.getInstance(
  						AlphaComposite.SRC_OVER, 0.25f));
  			}else{
  				gg.setComposite(java.awt.AlphaComposite.getInstance(
  						AlphaComposite.SRC_OVER, 1.0f-figColorAlpha));
  			}
  			
  			// On a map, non-NORMAL zoom types divide the width by the screen scale so it stays the
  			// same number of pixels; for example, width 2 at scale 4 becomes 0.5, which shows as 2
  			// pixels. A textbox is also shrunk about its center so its text keeps its on-screen
  			// size.
  			if(getIsFigOnMap()==1 || this.isGeoMap()){
  				if(this.getZoomScaleType()!=Fig.GEO_CONSTANT_NORMAL){
  					lineWidth = lineWidth/screenScale;
  					if(this instanceof FigTextbox){
  						gg.scale(1/screenScale, 1/screenScale);
  						gg.translate(-centerX*(1-screenScale), -centerY*(1-screenScale));
  					}
  				}
  				else{
  					// With a "FigCustomZoom" ratio, line growth stops once the screen scale passes
  					// the ratio: the width is divided by the scale and then by 1/ratio. For
  					// example, width 2, ratio 2 and scale 4 give 2/4 = 0.5, then 0.5/0.5 = 1,
  					// which shows as 4 pixels, as if the scale were capped at 2. The ratio must be
  					// a numeric String, or parsing throws.
  					if(figsRelationship!=null){
  						Object ratio = figsRelationship.getRelationHash().get("FigCustomZoom");
  						if(ratio!=null){
  							float iratio = Float.parseFloat((String)ratio);
  							if(screenScale>iratio){
  								lineWidth = lineWidth/screenScale;
  								if(this instanceof FigTextbox){
  			  						gg.scale(1/screenScale, 1/screenScale);
  			  						gg.translate(-centerX*(1-screenScale), -centerY*(1-screenScale));
  								}
  								screenScale = 1.0f/iratio;
  								lineWidth = lineWidth/screenScale;
  								if(this instanceof FigTextbox){
  			  						gg.scale(1/screenScale, 1/screenScale);
  			  						gg.translate(-centerX*(1-screenScale), -centerY*(1-screenScale));
  								}
  								
  							}
  						}
  						
  						
  					}
  				}
  			}



  			// Mirroring is applied after rotation, zoom and map scaling, so the flip happens
  			// within the already transformed frame.
  			setGraphicsForMirror(gg);

  			// The palette row is chosen by getCurrentLineStyleByStat, which substitutes style 0
  			// for bad data quality. A figure with error data therefore changes its dash pattern
  			// without lineStyle itself changing.
  			float dashArray[] = applicationProperty
  					.getLineStylePalette()[getCurrentLineStyleByStat()];

  			float adjustDash[] = new float[dashArray.length];
  			// Dash lengths scale with the line width so the pattern keeps its proportions; for
  			// example, {4,2} at width 3 becomes {12,6}. At width 0 the palette lengths are used as
  			// they are.
  			if (lineWidth == 0) {
  				for (int i = 0; i < dashArray.length; i++) {

  					adjustDash[i] = dashArray[i];
  				}
  			} else {
  				for (int i = 0; i < dashArray.length; i++) {

  					adjustDash[i] = dashArray[i] * lineWidth;
  				}
  			}

  			if (getCurrentLineStyleByStat() == 1) {

  				adjustDash = null;
  			}
  			// Style 7 leaves the stroke of the copied Graphics in place.
  			if(lineStyle != 7){
  				gg.setStroke(new BasicStroke(lineWidth, applicationProperty
  					.getStrokeCap(), applicationProperty.getStrokeJoin(),
  					applicationProperty.getStrokeMiterLimit(), adjustDash,
  					applicationProperty.getStrokeDashPhase()));
  			}

  			return gg;

  		}

  		/**
  		 * Each flip is a scale by -1 followed by a translation that maps the box onto itself. For
  		 * the vertical flip y becomes 2*top + h - y, so with top 10 and height 20, y = 10 maps to
  		 * 30 and 30 maps to 10. When PortAlgorithm.isSquare(rotateScale) holds, HORI uses the
  		 * vertical flip and VERT the horizontal one; otherwise they swap.
  		 */
  		protected void setGraphicsForMirror(Graphics2D gg) {
  			AffineTransform a = gg.getTransform();
  			if (enantiType == Enantiomorphous_HORI) {

  				if (PortAlgorithm.isSquare(rotateScale)) {
  					a.setToScale(1, -1);
  					gg.transform(a);
  					a.setToTranslation(0, -(2 * this.getLeftTopY())
  							- (this.getRightLowY() - this.getLeftTopY()));
  					gg.transform(a);
  				} else {
  					a.setToScale(-1, 1);
  					gg.transform(a);
  					a.setToTranslation(
  							-(2 * this.getLeftTopX())
  									- (this.getRightLowX() - this.getLeftTopX()),
  							0);
  					gg.transform(a);
  				}

  			} else if (enantiType == Enantiomorphous_VERT) {

  				if (PortAlgorithm.isSquare(rotateScale)) {
  					a.setToScale(-1, 1);
  					gg.transform(a);
  					a.setToTranslation(
  							-(2 * this.getLeftTopX())
  									- (this.getRightLowX() - this.getLeftTopX()),
  							0);
  					gg.transform(a);
  				} else {
  					a.setToScale(1, -1);
  					gg.transform(a);
  					a.setToTranslation(0, -(2 * this.getLeftTopY())
  							- (this.getRightLowY() - this.getLeftTopY()));
  					gg.transform(a);
  				}

  			}
  		}

  		/**
  		 * Applies the full preparation of the two-argument overload, then overrides the color.
  		 */
  		public Graphics2D prepareGraphics2D(Graphics g, float screenScale,
  				Color whichColor) {
  			Graphics2D gg = prepareGraphics2D(g, screenScale);
  			gg.setColor(whichColor);
  			return gg;
  		}

  		/**
  		 * Unlike paint(Graphics), nothing is drawn when there is no outer link, and the link's
  		 * application is used without a null check.
  		 */
  		public void paint(Graphics g, Color color) {
  			if(judgeNeedPaint()){
  				if(this.getOuterLink()!=null ){
  					paint(g, this.getOuterLink().getApp().getScreenScale(), color);
  				}
  			}
  		}
  		
  		/**
  		 * Only FigPrimitive figures blink-paint, and they use the global screen scale from
  		 * applicationProperty rather than the outer link's.
  		 */
  		public void paintBlink(Graphics g, Color color) {
            if(this instanceof FigPrimitive && judgeNeedPaint()){
                ((FigPrimitive)this).paintBlink(g, applicationProperty.getScreenScale(), color);
            }
  		}
  		
  		public abstract void paint(Graphics g, float screenScale, Color color);
  		
  		public abstract void paint(Graphics g, float screenScale);

  		
  		/**
  		 * Applies the same rotation and zoom as prepareGraphics2D, so handles sit on the displayed
  		 * shape, but without mirroring, transparency or a stroke.
  		 */
  		protected Graphics2D prepareHandleGraphics2D(Graphics g) {
  			Graphics2D gg = (Graphics2D) g.create();
  			AffineTransform affineTransform = gg.getTransform();
  			affineTransform.setToRotation(-rotateScale, centerX, centerY);
  			gg.transform(affineTransform);
  			affineTransform.setToScale(zoomScaleX, zoomScaleY);
  			gg.transform(affineTransform);
  			affineTransform.setToTranslation(-centerX * (zoomScaleX - 1)
  					/ zoomScaleX, -centerY * (zoomScaleY - 1) / zoomScaleY);
  			gg.transform(affineTransform);
  			gg.setColor(applicationProperty.getSelectHandleColor());
  			return gg;
  		}

  		/**
  		 * Divides the configured handle size by zoomScale and the screen scale so handles keep
  		 * their pixel size after both transforms. For example, with size 6, screen scale 2 and
  		 * zoom 1, the thick-line branch rounds 12.5 to 12 and returns 6, while the other branch
  		 * rounds 6.5 to 6 and returns 3.
  		 */
  		public float prepareHandleSize() {
  			float handleSize;
  			if (applicationProperty.getlineWidthThick()) {
  				handleSize = (int) (applicationProperty.getSelectHandleSize()
  						* applicationProperty.getScreenScale() + 0.5)
  						/ (zoomScale * applicationProperty.getScreenScale());
  			} else {
  				handleSize = (int) (applicationProperty.getSelectHandleSize()
  						+ 0.5)
  						/ (zoomScale * applicationProperty.getScreenScale());
  			}
  			// Rounding can yield 0 for small sizes (size 0.3 gives (int) 0.8 = 0), so a tiny
  			// positive size keeps the handle shape non-empty.
  			if (handleSize == 0) {
  				handleSize = 0.0001f;
  			}
  			return handleSize;
  		}

  		/**
  		 * On a map with a non-NORMAL zoom type, the Graphics is shrunk by 1/screenScale about the
  		 * handle center (about the figure center for a textbox) so the map scale does not enlarge
  		 * the handle. This path requires an outer link with an application.
  		 */
  		public void drawRectangleHandle(Graphics2D gg, float centerX_,
  				float centerY_) {
  			float rectangleSize = prepareHandleSize();
  			
  			if((this.getIsFigOnMap()==1 || this.isGeoMap())){
  					if(this.getZoomScaleType()!= Fig.GEO_CONSTANT_NORMAL){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						gg.scale(1/screenScale,1/screenScale);
  						if(this instanceof FigTextbox){
  	  						gg.translate(-this.getCenterX()*(1-screenScale), -this.getCenterY()*(1-screenScale));
  	  					}
  	  					else{
  	  							gg.translate(-centerX_*(1-screenScale), -centerY_*(1-screenScale));
  	  					}
  					}
  				
  			}
  			rectangleHandle.setRect(centerX_ - rectangleSize / 2,
  					centerY_ - rectangleSize / 2, rectangleSize, rectangleSize);
  			gg.draw(rectangleHandle);
  			gg.fill(rectangleHandle);
  			
  			// The inverse translate and scale undo the shrink for GEO_CONSTANT_SCALEANDWIDTH, so
  			// later drawing on gg uses the earlier transform.
  			if((this.getIsFigOnMap()==1 || this.isGeoMap())){
  					if(this.getZoomScaleType()== Fig.GEO_CONSTANT_SCALEANDWIDTH){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						if(this instanceof FigTextbox){
  	  						gg.translate(this.getCenterX()*(1-screenScale), this.getCenterY()*(1-screenScale));
  	  					}
  	  					else{
  	  							gg.translate(centerX_*(1-screenScale), centerY_*(1-screenScale));
  	  					}
  						
  						gg.scale(screenScale,screenScale);
  					}
  					
  				
  			}
  			
  		}
  		/**
  		 * Same map handling as drawRectangleHandle, but always scaled about the handle center, and
  		 * the square is only filled, not outlined.
  		 */
  		private void fillRectangleHandle(Graphics2D gg, float centerX_,
  				float centerY_) {
  			float rectangleSize = prepareHandleSize();
  			
  			if(this.getIsFigOnMap()==1 || this.isGeoMap()){
  					if(this.getZoomScaleType()!= Fig.GEO_CONSTANT_NORMAL){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						gg.scale(1/screenScale,1/screenScale);
   						gg.translate(-centerX_*(1-screenScale), -centerY_*(1-screenScale));	
   						
  					}
  				
  			}
  			
  			rectangleHandle.setRect(centerX_ - rectangleSize / 2,
  					centerY_ - rectangleSize / 2, rectangleSize, rectangleSize);
  			gg.fill(rectangleHandle);
  			
  			if(this.getIsFigOnMap()==1 || this.isGeoMap()){
  					if(this.getZoomScaleType()== Fig.GEO_CONSTANT_SCALEANDWIDTH){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						gg.translate(centerX_*(1-screenScale), centerY_*(1-screenScale));
  						gg.scale(screenScale,screenScale);
  					}
  					
  				
  			}
  		}
  		

  		/**
  		 * Draws only the outline of a circular handle the same size as the square handles, with
  		 * the same map scaling and restore.
  		 */
  		public void drawCircleHandle(Graphics2D gg, float centerX_,
  				float centerY_) {
  			float rectangleSize = prepareHandleSize();
  			
  			if(this.getIsFigOnMap()==1 || this.isGeoMap()){
  					if(this.getZoomScaleType()!= Fig.GEO_CONSTANT_NORMAL){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						gg.scale(1/screenScale,1/screenScale);
   						gg.translate(-centerX_*(1-screenScale), -centerY_*(1-screenScale));	
   						
  					}
  				
  			}
  			
  			
  			ellipseHandle.setFrame(centerX_ - rectangleSize / 2,
  					centerY_ - rectangleSize / 2, rectangleSize, rectangleSize);
  			gg.draw(ellipseHandle);
  			if(this.getIsFigOnMap()==1 || this.isGeoMap()){
  					if(this.getZoomScaleType()== Fig.GEO_CONSTANT_SCALEANDWIDTH){
  						double screenScale = this.getOuterLink().getApp().getScreenScale();
  						gg.translate(centerX_*(1-screenScale), centerY_*(1-screenScale));
  						gg.scale(screenScale,screenScale);
  					}
  					
  				
  			}
  		}
  		
  		public abstract void paintMoveHandle(Graphics g);

  		public abstract void paintRotateHandle(Graphics g);

  		/**
  		 * Empty by default; figures with a zoom handle override it.
  		 */
  		public void paintZoomHandle(Graphics g) {

  		}

  		public abstract void paintReshapeHandle(Graphics g);

  		// handles are numbered 1..9 row by row from the left top to the right bottom
  		public void paintRectangleHandle(Graphics2D gg, int whichHandle) {
  			// Handles 1-3 lie on the top edge, 4-6 on the center line and 7-9 on the bottom edge,
  			// each from left to right; any other number draws nothing.
  			switch (whichHandle) {
  			case 1:
  				drawRectangleHandle(gg, this.leftTopX, this.leftTopY);
  				break;
  			case 2:
  				drawRectangleHandle(gg, this.centerX, this.leftTopY);
  				break;
  			case 3:
  				drawRectangleHandle(gg, this.rightLowX, this.leftTopY);
  				break;
  			case 4:
  				drawRectangleHandle(gg, this.leftTopX, this.centerY);
  				break;
  			case 5:
  				drawRectangleHandle(gg, this.centerX, this.centerY);
  				break;
  			case 6:
  				drawRectangleHandle(gg, this.rightLowX, this.centerY);
  				break;
  			case 7:
  				drawRectangleHandle(gg, this.leftTopX, this.rightLowY);
  				break;
  			case 8:
  				drawRectangleHandle(gg, this.centerX, this.rightLowY);
  				break;
  			case 9:
  				drawRectangleHandle(gg, this.rightLowX, this.rightLowY);
  				break;
  			default:
  				break;
  			}
  		}
  		
  	    /**
  	     * Same numbering as paintRectangleHandle, drawn as filled squares.
  	     */
  	    public void paintFillRectangleHandle (Graphics2D gg, int whichHandle){
  	        switch(whichHandle){
  	            case 1:
  	                fillRectangleHandle(gg, this.leftTopX,this.leftTopY);
  	                break;
  	            case 2:
  	                fillRectangleHandle(gg, this.centerX, this.leftTopY);
  	                break;
  	            case 3:
  	                fillRectangleHandle(gg, this.rightLowX, this.leftTopY);
  	                break;
  	            case 4:
  	                fillRectangleHandle(gg, this.leftTopX, this.centerY);
  	                break;
  	            case 5:
  	                fillRectangleHandle(gg, this.centerX, this.centerY);
  	                break;
  	            case 6:
  	                fillRectangleHandle(gg, this.rightLowX, this.centerY);
  	                break;
  	            case 7:
  	                fillRectangleHandle(gg, this.leftTopX, this.rightLowY);
  	                break;
  	            case 8:
  	                fillRectangleHandle(gg, this.centerX, this.rightLowY);
  	                break;
  	            case 9:
  	                fillRectangleHandle(gg, this.rightLowX, this.rightLowY);
  	                break;
  	            default:break;
  	        }
  	             
  	            
  	    }
  		/**
  		 * Same numbering as paintRectangleHandle, drawn as circle outlines.
  		 */
  		public void paintCircleHandle(Graphics2D gg, int whichHandle) {
  			switch (whichHandle) {
  			case 1:
  				drawCircleHandle(gg, this.leftTopX, this.leftTopY);
  				break;
  			case 2:
  				drawCircleHandle(gg, this.centerX, this.leftTopY);
  				break;
  			case 3:
  				drawCircleHandle(gg, this.rightLowX, this.leftTopY);
  				break;
  			case 4:
  				drawCircleHandle(gg, this.leftTopX, this.centerY);
  				break;
  			case 5:
  				drawCircleHandle(gg, this.centerX, this.centerY);
  				break;
  			case 6:
  				drawCircleHandle(gg, this.rightLowX, this.centerY);
  				break;
  			case 7:
  				drawCircleHandle(gg, this.leftTopX, this.rightLowY);
  				break;
  			case 8:
  				drawCircleHandle(gg, this.centerX, this.rightLowY);
  				break;
  			case 9:
  				drawCircleHandle(gg, this.rightLowX, this.rightLowY);
  				break;
  			default:
  				break;
  			}
  		}

  		/**
  		 * halo is the hit tolerance, in the same units as x and y.
  		 */
  		public abstract boolean isSelectOn(float x, float y, float halo);

  		/**
  		 * True only when all four corners, rotated and zoomed about the center as displayed, fall
  		 * inside the given rectangle; it stops at the first corner outside. The shared static
  		 * _selectRectangle and this figure's rectanglePoint are overwritten.
  		 */
  		public boolean isAreaSelectOn(float x, float y, float w, float h) {
  			_selectRectangle.setRect(x, y, w, h);
  			centerPoint.setPoint(centerX, centerY);
  			rectanglePoint.setPoint(leftTopX, leftTopY);

  			// The Algorithm helpers change their second argument in place around the first. Each
  			// corner is transformed by the inverse rotation and the reciprocal zoom factors, the
  			// same way zoom() moves the center.
  			if (rotateScale != 0) {
  				Algorithm.getRotatePoint(centerPoint, rectanglePoint,
  						-rotateScale);
  			}
  			if (zoomScaleX != 1 || zoomScaleY != 1) {
  				Algorithm.getZoomPoint(centerPoint, rectanglePoint,
  						1 / zoomScaleX, 1 / zoomScaleY);
  			}

  			boolean lt = _selectRectangle.contains(rectanglePoint.getX(),
  					rectanglePoint.getY());
  			if(!lt)
				return lt;
  			
  			rectanglePoint.setPoint(leftTopX, this.rightLowY);
  			if (rotateScale != 0) {
  				Algorithm.getRotatePoint(centerPoint, rectanglePoint,
  						-rotateScale);
  			}
  			if (zoomScaleX != 1 || zoomScaleY != 1) {
  				Algorithm.getZoomPoint(centerPoint, rectanglePoint,
  						1 / zoomScaleX, 1 / zoomScaleY);
  			}
  			lt = _selectRectangle.contains(rectanglePoint.getX(),
  					rectanglePoint.getY());
  			if(!lt)
				return lt;
  			
  			rectanglePoint.setPoint(rightLowX, this.leftTopY);
  			if (rotateScale != 0) {
  				Algorithm.getRotatePoint(centerPoint, rectanglePoint,
  						-rotateScale);
  			}
  			if (zoomScaleX != 1 || zoomScaleY != 1) {
  				Algorithm.getZoomPoint(centerPoint, rectanglePoint,
  						1 / zoomScaleX, 1 / zoomScaleY);
  			}
  			lt = _selectRectangle.contains(rectanglePoint.getX(),
  					rectanglePoint.getY());
  			if(!lt)
				return lt;
  			
  			rectanglePoint.setPoint(rightLowX, this.rightLowY);
  			if (rotateScale != 0) {
  				Algorithm.getRotatePoint(centerPoint, rectanglePoint,
  						-rotateScale);
  			}
  			if (zoomScaleX != 1 || zoomScaleY != 1) {
  				Algorithm.getZoomPoint(centerPoint, rectanglePoint,
  						1 / zoomScaleX, 1 / zoomScaleY);
  			}
  			lt = _selectRectangle.contains(rectanglePoint.getX(),
  					rectanglePoint.getY());
  			if(!lt)
				return lt;
  			
  			return true;
  		}
  		

  		/**
  		 * The pointer is mapped back into the unrotated, unzoomed frame, and a halo-sized square
  		 * around it is tested against the center handle 5 and corner handles 1, 3, 7 and 9, in
  		 * that order; the first hit wins. On a hit, the static selection state is set and the
  		 * caller's point is overwritten with the handle's displayed position.
  		 */
  		public boolean isHandleSelectOn(FloatPoint point, float halo) {
  			centerPoint.setPoint(centerX, centerY);
  			selectPoint.setPoint(point);
  			if (rotateScale != 0) {
  				Algorithm.getRotatePoint(centerPoint, selectPoint,
  						rotateScale);
  			}
  			if (zoomScaleX != 1 || zoomScaleY != 1) {
  				Algorithm.getZoomPoint(centerPoint, selectPoint,
  						zoomScaleX, zoomScaleY);
  			}

  			_selectRectangle.setRect(selectPoint.getX() - halo / 2, selectPoint
  					.getY()
  					- halo / 2, halo, halo);

  			handleSelected = false;
  			handleSelected = _selectRectangle.intersects(centerX
  					- applicationProperty.getSelectHandleSize() / 2, centerY
  					- applicationProperty.getSelectHandleSize() / 2,
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale(),
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale());

  			// Rotation and zoom about the center leave the center where it is, so it is returned
  			// without transforming.
  			if (handleSelected) {
  				whichHandleSelected = 5;
  				point.setPoint(centerX, centerY);
  				return true;
  			}
  			

  			handleSelected = _selectRectangle.intersects(leftTopX
  					- applicationProperty.getSelectHandleSize() / 2, leftTopY
  					- applicationProperty.getSelectHandleSize() / 2,
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale(),
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale());
  			// The corner is converted back into displayed coordinates, so the caller gets the
  			// position where the handle is drawn.
  			if (handleSelected) {
  				whichHandleSelected = 1;
  				point.setPoint(this.leftTopX, this.leftTopY);

  				if (rotateScale != 0) {
  					Algorithm.getRotatePoint(centerPoint, point,
  							-rotateScale);
  				}
  				if (zoomScaleX != 1 || zoomScaleY != 1) {
  					Algorithm.getZoomPoint(centerPoint, point, 1
  							/ zoomScaleX, 1 / zoomScaleY);
  				}

  				return true;
  			}


  			handleSelected = _selectRectangle.intersects(this.rightLowX
  					- applicationProperty.getSelectHandleSize() / 2,
  					this.leftTopY - applicationProperty.getSelectHandleSize()
  							/ 2, applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale(),
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale());
  			if (handleSelected) {
  				whichHandleSelected = 3;
  				point.setPoint(this.rightLowX, this.leftTopY);

  				if (rotateScale != 0) {
  					Algorithm.getRotatePoint(centerPoint, point,
  							-rotateScale);
  				}
  				if (zoomScaleX != 1 || zoomScaleY != 1) {
  					Algorithm.getZoomPoint(centerPoint, point, 1
  							/ zoomScaleX, 1 / zoomScaleY);
  				}

  				return true;
  			}

  			handleSelected = _selectRectangle.intersects(this.leftTopX
  					- applicationProperty.getSelectHandleSize() / 2,
  					this.rightLowY - applicationProperty.getSelectHandleSize()
  							/ 2, applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale(),
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale());
  			if (handleSelected) {
  				whichHandleSelected = 7;
  				point.setPoint(this.leftTopX, this.rightLowY);

  				if (rotateScale != 0) {
  					Algorithm.getRotatePoint(centerPoint, point,
  							-rotateScale);
  				}
  				if (zoomScaleX != 1 || zoomScaleY != 1) {
  					Algorithm.getZoomPoint(centerPoint, point, 1
  							/ zoomScaleX, 1 / zoomScaleY);
  				}

  				return true;
  			}

  			handleSelected = _selectRectangle.intersects(this.rightLowX
  					- applicationProperty.getSelectHandleSize() / 2,
  					this.rightLowY - applicationProperty.getSelectHandleSize()
  							/ 2, applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale(),
  					applicationProperty.getSelectHandleSize()
  							/ applicationProperty.getScreenScale());
  			if (handleSelected) {
  				whichHandleSelected = 9;
  				point.setPoint(this.rightLowX, this.rightLowY);

  				if (rotateScale != 0) {
  					Algorithm.getRotatePoint(centerPoint, point,
  							-rotateScale);
  				}
  				if (zoomScaleX != 1 || zoomScaleY != 1) {
  					Algorithm.getZoomPoint(centerPoint, point, 1
  							/ zoomScaleX, 1 / zoomScaleY);
  				}

  				return true;
  			}

  			return false;
  		}

  		/**
  		 * Restores the midpoint relation after corners are edited directly. toElement calls it
  		 * before export, and precisionFormat calls it after rounding.
  		 */
  		public void adjust() {
  			this.setCenterX((this.leftTopX + this.rightLowX) / 2);
  			this.setCenterY((this.leftTopY + this.rightLowY) / 2);
  		}
  		/**
  		 * Returns {minX, minY, maxX, maxY} of the four corners after rotation and zoom about the
  		 * center; an unrotated figure at zoom 1 returns its own box.
  		 */
  		public float[] getBoundsDisplayedActually(){
  			float[] floats = new float[4];
  			FloatPoint[] pointSet = new FloatPoint[4];
  			

  			pointSet[0] = new FloatPoint(leftTopX,leftTopY);
  			pointSet[1] = new FloatPoint(rightLowX,leftTopY);
  			pointSet[2] = new FloatPoint(rightLowX,rightLowY);
  			pointSet[3] = new FloatPoint(leftTopX,rightLowY);
  			
  			centerPoint.setPoint(centerX, centerY);
  			
  			for(int i = 0; i < 4; i++) {
  				Algorithm.getRotatePoint(centerPoint, pointSet[i], -rotateScale);
  				Algorithm.getZoomPoint(centerPoint, pointSet[i], 1/zoomScaleX, 1/zoomScaleY);
  			}
  			
  			floats[0] = pointSet[0].getX();
  			floats[1] = pointSet[0].getY();
  			floats[2] = pointSet[0].getX();
  			floats[3] = pointSet[0].getY();
  			for(int i = 1; i < 4; i++) {
  				floats[0] = pointSet[i].getX() < floats[0] ? pointSet[i].getX() : floats[0];
  				floats[1] = pointSet[i].getY() < floats[1] ? pointSet[i].getY() : floats[1]; 
  				floats[2] = pointSet[i].getX() > floats[2] ? pointSet[i].getX() : floats[2];
  				floats[3] = pointSet[i].getY() > floats[3] ? pointSet[i].getY() : floats[3]; 
  			}
  			
  			
  			return floats;
  		}
  		/**
  		 * Empty defaults for figures built point by point; getLastPoint returns null here.
  		 */
  		public void addNextNode(FloatPoint p) {

  		}

  		public FloatPoint getLastPoint() {

  			return null;

  		}

  		public void removeLastPoint() {

  		}

  		public Color getOriginalColor() {
  			return originalColor;
  		}

  		public void setOriginalColor(Color originalColor) {
  			Color oldColor = this.originalColor;
  			this.originalColor = originalColor;
  			firePropertyChange("originalColor", oldColor, this.originalColor);
  		}

  		public Color getStatusColor() {
  			return statusColor;
  		}

  		public void setStatusColor(Color statusColor) {
  			this.statusColor = statusColor;
  		}

  		public float getLineWidth() {
  			return lineWidth;
  		}

  		public void setLineWidth(float lineWidth) {
  			float oldlineWidth = this.lineWidth;
  			this.lineWidth = lineWidth;
  			firePropertyChange("lineWidth", oldlineWidth, lineWidth);
  		}

  		public byte getLineStyle() {
  			return lineStyle;
  		}

  		public void setLineStyle(byte lineStyle) {
  			byte oldlineStyle = this.lineStyle;
  			this.lineStyle = lineStyle;
  			firePropertyChange("lineStyle", oldlineStyle, this.lineStyle);
  		}

  		public Fig getFig() {
  			return this;
  		}

  		/**
  		 * Does nothing; getFig always returns this object.
  		 */
  		public void setFig(Fig fig) {
  		}

  		public long getId() {
  			return id;
  		}

  		public void setId(long id) {
  			this.id = id;
  		}

  		public int getShapeID() {
  			return shapeID;
  		}

  		/**
  		 * Narrowed to a byte, so ids above 127 wrap: 200 becomes -56, and getShapeID then returns
  		 * that negative value.
  		 */
  		public void setShapeID(int shapeID) {
  			this.shapeID = (byte) shapeID;
  		}

  		public boolean getExistFlag() {
  			return this.existFlag;
  		}

  		public void setExistFlag(boolean existFlag) {
  			this.existFlag = existFlag;

  		}

  		public boolean isVisible() {
  			return visible;
  		}

  		public void setVisible(boolean visible) {

  			this.visible = visible;
  		}

  		public boolean getVisible() {
  			return visible;
  		}

  		public boolean isBlink() {
  			return blink;
  		}

  		public void setBlink(boolean blink) {
  			this.blink = blink;
  		}

  		public void setBlinkBehavior(BlinkBehavior blinkBehavior) {
  			this.blinkBehavior = blinkBehavior;
  		}

  		/**
  		 * Delegates to the blink behavior, and does nothing when none is set, as after the
  		 * no-argument constructor.
  		 */
  		public void toBlink() {
  			if (blinkBehavior != null) {
  				this.blinkBehavior.toBlink();
  			}
  		}

  		/**
  		 * Erases the figure through its blink behavior. For a FigMeta whose editor type is 11, the
  		 * first ItemClockMeterView child with a non-null panel background replaces the background
  		 * color, so the erased area matches the panel. An outer link with an application is
  		 * required whenever a behavior is set.
  		 */
  		public void clearPaint(Graphics g,Color backgroundColor) {

  			if(blinkBehavior != null){
  				if (this instanceof FigMeta){
  					FigMeta meta = (FigMeta)this;
  					if(meta.getEditor().getType() == 11){
  						for(Object obj : meta.getFigs()){
  							if(obj instanceof ItemClockMeterView){
  								Color panelBgColor = ((ItemClockMeterView)obj).getPanelBgColor();
  								if(panelBgColor!=null){
  									backgroundColor = panelBgColor;
  									break;
  								}
  							}
  						}
  					}
  				}
  				blinkBehavior.clearPaint(g, getOuterLink().getApp().getScreenScale(), backgroundColor);
  			}

  		}

  		public boolean isBlinkVisible() {
  			return blinkVisible;
  		}

  		/**
  		 * Although called on an instance, it sets the static phase and therefore affects every
  		 * figure.
  		 */
  		public void setBlinkVisible(boolean blinkVisible) {
  			Fig.blinkVisible = blinkVisible;
  		}

  		public float getCenterX() {
  			return centerX;
  		}

  		/**
  		 * The scratch centerPoint is updated too, so it reflects the new center before any later
  		 * use.
  		 */
  		public void setCenterX(float x) {
  			float oldcenterX = this.centerX;
  			this.centerX = x;
  			centerPoint.setX(x);
  			firePropertyChange("centerX", oldcenterX, x);
  		}

  		public float getCenterY() {
  			return centerY;
  		}

  		public void setCenterY(float y) {
  			float oldcenterY = this.centerY;
  			this.centerY = y;
  			centerPoint.setY(y);
  			firePropertyChange("centerY", oldcenterY, y);
  		}

  		public float getLeftTopX() {
  			return leftTopX;
  		}

  		public void setLeftTopX(float leftTopX_) {
  			float leftTopX1 = this.leftTopX;
  			this.leftTopX = leftTopX_;
  			firePropertyChange("leftTopX", leftTopX1, leftTopX_);
  		}

  		public float getLeftTopY() {
  			return leftTopY;
  		}

  		public void setLeftTopY(float leftTopY_) {
  			float leftTopY1 = this.leftTopY;
  			this.leftTopY = leftTopY_;
  			firePropertyChange("leftTopY", leftTopY1, leftTopY_);
  		}

  		public float getRightLowX() {
  			return rightLowX;
  		}

  		public void setRightLowX(float rightLowX_) {
  			float rightLowX1 = this.rightLowX;
  			this.rightLowX = rightLowX_;
  			firePropertyChange("rightLowX", rightLowX1, rightLowX_);
  		}

  		public float getRightLowY() {
  			return rightLowY;
  		}

  		public void setRightLowY(float rightLowY_) {
  			float rightLowY1 = this.rightLowY;
  			this.rightLowY = rightLowY_;
  			firePropertyChange("rightLowY", rightLowY1, rightLowY_);
  		}

  		public int getZ() {
  			return z;
  		}

  		public void setZ(int z_) {
  			this.z = z_;
  		}

  		public float getZoomScale() {
  			return zoomScale;
  		}

  		/**
  		 * Stores the uniform factor, then sets both axis factors to it. This fires two property
  		 * changes and, when an observer is present, two "move" notifications.
  		 */
  		public void setZoomScale(float zoomScale_) {
  			this.zoomScale = zoomScale_;
  			setZoomScale(zoomScale, zoomScale);
  		}

  		public void setZoomScale(float scaleX, float scaleY) {
  			setZoomScaleX(scaleX);
  			setZoomScaleY(scaleY);
  		}

  		public float getZoomScaleX() {
  			return zoomScaleX;
  		}

  		/**
  		 * The observer is told "move" only after the new value is in place, so observers read the
  		 * updated zoom.
  		 */
  		public void setZoomScaleX(float zoomScaleX_) {
  			float zoomScaleX1 = this.zoomScaleX;
  			this.zoomScaleX = zoomScaleX_;

  			firePropertyChange("zoomScaleX", zoomScaleX1,
  					zoomScaleX_);
  			if (informer != null) {
  				informer.notifyObservers("move");
  			}

  		}

  		public float getZoomScaleY() {
  			return zoomScaleY;
  		}

  		public void setZoomScaleY(float zoomScaleY_) {
  			float zoomScaleY1 = this.zoomScaleY;
  			this.zoomScaleY = zoomScaleY_;
  			firePropertyChange("zoomScaleY", zoomScaleY1,
  					this.zoomScaleY);

  			if (informer != null) {
  				informer.notifyObservers("move");
  			}
  		}

  		public float getRotateScale() {
  			return rotateScale;
  		}

  		/**
  		 * Reduces the angle modulo 2π, keeping its sign: 7 becomes about 0.717 and -7 about
  		 * -0.717. rotateAngle and the connect points are not touched here, whereas setRotateAngle
  		 * updates them.
  		 */
  		public void setRotateScale(float angle) {
  			float rotateScale1 = this.rotateScale;
  			this.rotateScale = (float) (angle % (2 * Math.PI));
  			firePropertyChange("rotateScale", rotateScale1,
  					angle % (2 * Math.PI));
  		}

  		public boolean isHandleSelected() {
  			return handleSelected;
  		}

  		public void setHandleSelected(boolean handleSelected_) {
  			handleSelected = handleSelected_;
  		}

  		public int getWhichHandleSelected() {
  			return whichHandleSelected;
  		}

  		public void setWhichHandleSelected(int whichHandleSelected_) {
  			whichHandleSelected = whichHandleSelected_;
  		}

  		/**
  		 * Non-line figures report 1 for every line end and ignore the setters; line figures
  		 * override these.
  		 */
  		public float getLineBeginX() {

  			return 1;
  		}

  		public void setLineBeginX(float lineBeginX) {

  		}

  		public float getLineBeginY() {
  			return 1;
  		}

  		public void setLineBeginY(float lineBeginY) {

  		}

  		public float getLineEndX() {
  			return 1;
  		}

  		public void setLineEndX(float lineEndX) {

  		}

  		public float getLineEndY() {
  			return 1;
  		}

  		public void setLineEndY(float lineEndY) {

  		}

  		public Rectangle2D getSelectRectangle() {
  			return _selectRectangle;
  		}

  		/**
  		 * Replaces the static rectangle used by every figure's hit tests.
  		 */
  		public void setSelectRectangle(
  				Rectangle2D selectRectangle_) {
  			_selectRectangle = selectRectangle_;
  		}

  		public Rectangle2D getRectangleHandle() {
  			return rectangleHandle;
  		}

  		public void setRectangleHandle(Rectangle2D rectangleHandle_) {
  			rectangleHandle = rectangleHandle_;
  		}

  		public Ellipse2D getEllipseHandle() {

  			return ellipseHandle;
  		}

  		public void setEllipseHandle(Ellipse2D ellipseHandle_) {
  			ellipseHandle = ellipseHandle_;
  		}

  		public FloatPoint getCenterPoint() {
  			return centerPoint;
  		}

  		public void setCenterPoint(FloatPoint centerPoint_) {
  			centerPoint = centerPoint_;
  		}

  		public FloatPoint getRotateCenterPoint() {
  			return rotateCenterPoint;
  		}

  		public void setRotateCenterPoint(FloatPoint rotateCenterPoint_) {
  			rotateCenterPoint = rotateCenterPoint_;
  		}

  		public FloatPoint getSelectPoint() {
  			return centerPoint;
  		}

  		public void setSelectPoint(FloatPoint selectPoint_) {
  			selectPoint = selectPoint_;
  		}

  		/**
  		 * A brush style of 0 with no gradient or texture means the figure is not filled.
  		 */
  		public boolean needFill(){
  			return (this.isGradientFill() || 
  					this.isTextureFill() || this.fillProperty.getBrushStyle()!=0)?
  							true : false;
  		}
  			/**
  			 * super.clone() copies field references, so the connect point list, attached figures,
  			 * VolColObject and fill state are replaced here. Fields not reassigned, such as
  			 * figProperty, keysList, properties, the visualization list and the scratch points,
  			 * still refer to the same objects as the original.
  			 */
  			public Object clone() {
  				Object object = null;
  				try {
  					object = super.clone();
  					Fig fig = (Fig) object;

  	                fig.connectPoints = new ArrayList<FigConnectPoint>();

  	                fig.leechOnToFigs = new ArrayList();
  	                
  	                fig.volColInPrim = (VolColObject)this.getVolColInPrim().clone();
  	                
  	                 if(fig.fillProperty!=null){
  	                	 fig.fillProperty = (FillProperty)this.fillProperty.clone();
  	                 }

  					if (informer != null) {
  						fig.setInformer(new GeometryObservable());
  					}
  					// A FigBay copy keeps an empty connect point list. Other figures get each
  					// existing point cloned, detached from its connector and given the new owner.
  					if (!(fig instanceof FigBay)) {
  						fig.getConnectPointsArrayList().clear();
  						for (int i = 0; i < this.getConnectPointsArrayList().size(); i++) {
  							FigConnectPoint myPort = this
  									.getConnectPointsArrayList().get(i);
  							if ((myPort != null) && myPort.getExistFlag()) {
  								FigConnectPoint cloneConnectPoint = (FigConnectPoint) myPort
  										.clone();
  								
  								cloneConnectPoint.setConnectLine(null);
  								cloneConnectPoint.setOwnerForClone(fig);
  								fig.addConnectPointForClone(cloneConnectPoint);
  								if (fig.getInformer() != null) {
  									fig.getInformer().addObserver(cloneConnectPoint);
  								}
  							} else {
  								// Missing or deleted points become null placeholders, so every
  								// cloned point keeps its original index.
  								fig.getConnectPointsArrayList().add(null);
  							}
  						}
  					}

  				} catch (CloneNotSupportedException e) {
  					// Fig implements Cloneable, so this is not expected; if it happened, null
  					// would be returned.
  					e.printStackTrace();
  				}
  				return object;
  			}

  
  			/**
  			 * Position and size come from the unrotated, unzoomed model box;
  			 * getBoundsDisplayedActually gives the displayed extent.
  			 */
  			public float getX(){
  				return leftTopX;
  			}
  			public float getY(){
  				return leftTopY;
  			}
  			public float getW(){
  				return rightLowX-leftTopX;
  			}
  			public float getH(){
  				return rightLowY-leftTopY;
  			}
  		
  			public abstract Shape getAppearance();

  			public void setInformer(GeometryObservable informer_) {
  				informer = informer_;
  			}

  			public GeometryObservable getInformer() {
  				return informer;
  			}

  			/**
  			 * Returns a new rectangle on each call, so callers may change it freely.
  			 */
  			public Rectangle2D getRectBounds() {
  				return new Rectangle2D.Float(getX(), getY(), getW(), getH());
  			}

  			public boolean getMidle_handle_Selected() {
  				return midleHandleSelected;
  			}

  			public void setMidle_handle_Selected(boolean midle_handle_selected) {
  				midleHandleSelected = midle_handle_selected;

  			}
  			public void setDataQuality(byte q) { 
  				dataQuality = q;
  			}
  	 
  			public byte getDataQuality() {
  				return dataQuality;
  			}

  			public void set_sun_Color(Color tmp_color) {
  				sun_item_color = tmp_color;
  			}
  			
  			public void set_defaultNodeName(String defaultNodeName){
  				this._defaultNodeName =defaultNodeName; 
  			}
  			
  			public String get_defaultNodeName(){
  				return this._defaultNodeName;
  			}
  			
  			public void set_nodeName(String nn){
  				this._nodeName = nn;
  			}
  			
  			public String get_nodeName(){
  				return this._nodeName;
  			}

  			public void setVoltageColor(Color voltageColor) {
  				this.voltageColor = voltageColor;
  			}

  			public Color getVoltageColor() {
  				return voltageColor;
  			}

  			public boolean get_show_second_Color() {
  				return false;

  			}

  			public void set_show_second_Color(boolean show) {

  			}
  			
  			public void set__voltage(int k) {
  				this.__voltage = k;
  			}

  			public int get__voltage() {
  				return __voltage;
  			}

  			public String getLegendflag() {
  				return legendflag;
  			}

  			public void setLegendflag(String legendflag) {
  				this.legendflag = legendflag;
  			}
  			public List<AccidentSignalRing> getAccidentRingList() {
  		        return accidentRingList;
  		    }
  			
  		    public void setAccidentRingList(List<AccidentSignalRing> ringList) {
  		        this.accidentRingList = ringList;
  		    }


      public String getPlantName() {
          return plantName;
      }

      public void setPlantName(String plantName) {
          this.plantName = plantName;
      }
      public String getDomainName() {
	        return domainName;
	    }

	    public void setDomainName(String domainName) {
	        this.domainName = domainName;
	    }
	    
	    public String getVolType() {
	        return volType;
	    }
	    
	    public void setVolType(String volType) {
	        this.volType = volType;
	    }

	    public ArrayList<String> getVolTypeLists() {
	        return volTypeLists;
	    }

	    public void setVolTypeLists(ArrayList<String> volTypeLists) {
	        this.volTypeLists = volTypeLists;
	    }
	    
	    /**
	     * Holds the color last chosen by prepareGraphics2DForStroke, or null before any stroke
	     * preparation.
	     */
	    public Color getColor(){
	    	return this.color;
	    }
	    
	    public void setColor(Color color){
	    	this.color = color;
	    }

  		public boolean isAddAnimatePanel() {
  			return isAddAnimatePanel;
  		}

  		public void setAddAnimatePanel(boolean isAddAnimatePanel) {
  			this.isAddAnimatePanel = isAddAnimatePanel;
  		}
  		
  		public FigPropertiesOnMap getPropertiesOnMap(){
  			return this.propertiesOnMap;
  		}
  		
  		public void setPropertiesOnMap(FigPropertiesOnMap  propertiesOnMap ){
  			this.propertiesOnMap = propertiesOnMap;
  		}
  		
  		/**
  		 * Returns 1 when the figure has no map properties; otherwise the map properties decide
  		 * from the given scale. A result of 2 makes prepareGraphics2D draw at 25 percent opacity.
  		 */
  		public byte getViewTypeOnMap(float screenScale) {
  			byte ret = 1;
  			if(this.getPropertiesOnMap()!=null){
  				ret = this.getPropertiesOnMap().getViewType(screenScale);
  			}
  			return ret;
  		}
  		
  		/**
  		 * Uses the outer link's current scale, so an outer link with an application is required
  		 * whenever map properties exist.
  		 */
  		public byte getViewTypeOnMap() {
  			byte ret = 1;
  			if(this.getPropertiesOnMap()!=null){
  				ret = this.getPropertiesOnMap().getViewType(this.getOuterLink().getApp().getScreenScale());
  			}
  			return ret;
  		}
  		

  		
  		public byte getIsFigOnMap() {
  			return isFigOnMap;
  		}

  		public void setIsFigOnMap(byte isFigOnMap) {
  			this.isFigOnMap = isFigOnMap;
  		}


  		public OuterLink getOuterLink() {
  			return outerLink;
  		}

  		/**
  		 * Every non-null connect point receives the same link before this figure stores it.
  		 */
  		public void setOuterLink(OuterLink outerLink) {
  			if(this.getConnectPointsArrayList()!=null){
  				
  				ArrayList objs = this.getConnectPointsArrayList();
  				
  				for(int i=0;i<objs.size();i++){
  					Fig fig = (Fig)objs.get(i);
  					if(fig!=null){
  						fig.setOuterLink(outerLink);
  					}
  				}
  				
  			}
  			this.outerLink = outerLink;
  		}

  		public Hashtable getFigProperty() {
  			return figProperty;
  		}

  		public void setFigProperty(Hashtable figProperty) {
  			this.figProperty = figProperty;
  		}
  		
  		/**
  		 * Returns null both when the key is absent and when no table exists yet.
  		 */
  		public Object getFigProperty(Object obj){
  			if(this.figProperty!=null)
  				return this.figProperty.get(obj);
  			else
  				return null;
  		}
  		
  		/**
  		 * Drops the table once it is empty, so figures without extra properties hold none.
  		 */
  		public void removeFigProperty(Object obj){
  			if(this.figProperty != null){
  				this.figProperty.remove(obj);
  				if(this.figProperty.isEmpty()){
  					this.figProperty = null;
  				}
  			}
  		}

  		public float getFigColorAlpha() {
  			return figColorAlpha;
  		}

  		public void setFigColorAlpha(float figColorAlpha) {
  			this.figColorAlpha = figColorAlpha;
  		}

  		public void addFigProperty(Object obj,Object value){
  			if(this.figProperty==null){
  				this.figProperty = new Hashtable();
  			}
  			this.figProperty.put(obj, value);
  		}
  		public FigsRelationship getFigsRelationship() {
  			return figsRelationship;
  		}

  		public void setFigsRelationship(FigsRelationship figsRelationship) {
  			this.figsRelationship = figsRelationship;
  		}
  		public static void setPaintEnvironment(byte paintEnvironment) {
  			PAINTENVIRONMENT = paintEnvironment;
  		}

  		public static byte getPaintEnvironment() {
  			return PAINTENVIRONMENT;
  		}

      public static void setNeedShowErrorInfo(boolean _needShowErrorInfo) {
          needShowErrorInfo = _needShowErrorInfo;
      }

      public static boolean getNeedShowErrorInfo() {
          return needShowErrorInfo;
      }
      
      public VolColObject getVolColInPrim(){
    	  if(this.volColInPrim==null){
    		  volColInPrim = new VolColObject();
    	  }
    	  return volColInPrim;
      }
      
      /**
       * Membership is checked with equals, so adding the same figure twice keeps a single entry.
       */
      public void addFigLeechOnTo(Fig fig) {
       if (!leechOnToFigs.contains(fig)) {
        leechOnToFigs.add(fig);
       }
      }
      
      public void removeFigLeechOnTo(Fig fig) {
    	  if (leechOnToFigs.contains(fig)) {
              leechOnToFigs.remove(fig);
          }
      }

      public ArrayList getLeechOnToFigs() {
       return leechOnToFigs;
      }

      /**
       * Only figures that still exist change visibility; null and deleted entries are skipped.
       */
      public void showAllLeechOnFigs(boolean isVisible) {
          if(leechOnToFigs==null){
              leechOnToFigs = new ArrayList();
          }
       for (int i = 0; i < leechOnToFigs.size(); i++) {
        Fig fig = (Fig) leechOnToFigs.get(i);
        if (fig != null && fig.getExistFlag()) {
            fig.setVisible(isVisible);
        }
       }
      }

      public void setIsSwitchShowInPrim(boolean isSwitchShowInPrim) {
	       this.isSwitchShowInPrim = isSwitchShowInPrim;
	      }
      
      public boolean getIsSwitchShowInPrim() {
       return isSwitchShowInPrim;
      }

      /**
       * True when no existing attached figure is hidden, including when the list is empty.
       */
      public boolean isAlreadyShowLeechOnFigs() {
       boolean z = true;
       if (leechOnToFigs != null) {
        for (int i = 0; i < leechOnToFigs.size(); i++) {
         Fig fig = (Fig) leechOnToFigs.get(i);
         if (fig != null && fig.getExistFlag() && !fig.isVisible()) {
          z = false;
          break;
         }
        }
       }
       return z;
      }

      public boolean haveLeechOnFigs() {
       boolean z = false;
       if (leechOnToFigs != null && !leechOnToFigs.isEmpty()) {
        z = true;
       }
       return z;
      }
      public void setEnantiType(byte enantiType) {
  		this.enantiType = enantiType;
  	}

  	public byte getEnantiType() {
  		return enantiType;
  	}
  	public void setBrowserShowInfo(String browserShowInfo) {
  		this.browserShowInfo = browserShowInfo;
  	}
  	public String getBrowserShowInfo() {
  		return browserShowInfo;
  	}
  	public void setIsNeedBrowserShowInfo(boolean isNeedBrowserShowInfo) {
  		this.isNeedBrowserShowInfo = isNeedBrowserShowInfo;
  	}
  	public boolean getIsNeedBrowserShowInfo() {
  		return isNeedBrowserShowInfo;
  	}
  	/**
  	 * Both a text and the flag are needed; the text is drawn in red at the box's right low corner.
  	 */
  	private void paintBrowserShowInfo(Graphics2D gg) {
  		if (browserShowInfo != null) {
  			if (this.getIsNeedBrowserShowInfo()) {
  				gg.setColor(Color.red);
  				gg.drawString(browserShowInfo, (int) this.getRightLowX(),
  						(int) this.getRightLowY());
  			}
  		}
  	}
  	public FigTransientData getFigTransientData(){
  		if(figTransientData==null){
  			figTransientData= new FigTransientData();
  		}
  		return figTransientData;
  	}
	public String getBayOwnName() {
		return bayOwnName;
	}
	public void setBayOwnName(String bayOwnName) {
		this.bayOwnName = bayOwnName;
	}
	/**
	 * WDTypeManager decides whether the figure is written to the database, keyed by record name or
	 * by topology type.
	 */
	public final boolean judgeNeedWriteDB(String recordName){
		return WDTypeManager.judgeNeedWriteDB(recordName, this);
	}
	public final boolean judgeNeedWriteDB(byte topologyType){
		return WDTypeManager.judgeNeedWriteDB(topologyType, this);
	}
	
	/**
	 * While isShowSwitchLook is set, only figures whose shape id is 111 paint; with the flag
	 * clear, every figure paints.
	 */
	private final boolean judgeNeedPaint(){
		boolean isDisplay = true;
		if (this.getShapeID()!=111 && this.getIsShowSwitchLook()){
			isDisplay = false;
		}
		return  isDisplay;
	}
	/**
	 * Defaults to the ordinary hit test, so key-set selection behaves like normal selection unless
	 * overridden.
	 */
	public boolean isSelectOnWhenKeySet(float x, float y, float halo){
		return isSelectOn(x,y,halo);
	}
	/**
	 * Sets the stroke color on gg even when no dot is drawn. The dot is drawn only when the
	 * configuration flag is on and the point's owner is a FigBusLine, centered on the point with
	 * diameter busOvalWidth.
	 */
	protected final void paintOvalOnBusLine(Graphics2D gg,FigConnectPoint cp){
		Graphics2D g2d = prepareGraphics2DForStroke(gg);
		if (getIsDrawOvalOnBus() && (cp.getOwner() instanceof FigBusLine)){
			g2d.fill(new Ellipse2D.Float(cp.getCenterX()-busOvalWidth/2,cp.getCenterY()-busOvalWidth/2,busOvalWidth,busOvalWidth));
		}
	}
	
    /**
     * Draws on a copy with the shared info font and color; a null node name draws nothing.
     */
    public void paintNodeName(Graphics2D gg, float backX, float BackY) {
        Graphics2D g = (Graphics2D) gg.create();

        g.setFont(inforFont);
        g.setColor(inforNodeNameColor);
        if(_nodeName != null){
        	g.drawString(_nodeName, backX, BackY);
        }
    }
    
    /**
     * For FigPrimitive and SpecialEquipment figures, the record name is drawn at the right edge,
     * halfway down. A null or blank name is shown as the text "null", and other figure types draw
     * nothing.
     */
    public void paintEquipMentKeywordName(Graphics2D gg) {
    	float backX = this.getRightLowX();
		float BackY = (this.getRightLowY() + this.getLeftTopY()) / 2;
		
        Graphics2D g = (Graphics2D) gg.create();
        g.setFont(inforFont);
        g.setColor(inforKeyWordColor);
        if(this instanceof FigPrimitive ||  this instanceof SpecialEquipment){
        	String keyword = null;
        	if(this instanceof FigPrimitive){
        		keyword = ((FigPrimitive) this).getRecordname();
        	}
        	else if(this instanceof SpecialEquipment){
        		keyword = ((SpecialEquipment) this).getRecordname();
        	}
        	
        	if(keyword != null && !keyword.trim().equals("")){
	        	 g.drawString(keyword, backX, BackY);
        	}else{
        	 g.drawString("null", backX, BackY);
        	}
        }
    }
    
    
    /**
     * Recreates the list if it was set to null, so callers never receive null.
     */
    public ArrayList<FigConnectPoint> getConnectPointsArrayList(){
    	if(connectPoints == null) {
    		connectPoints = new ArrayList<FigConnectPoint>();
    	}
    	return connectPoints;
    }
    
    public void setConnectPointsArrayList(ArrayList<FigConnectPoint> aList){
    	this.connectPoints = aList;
    }
   
    /**
     * Duplicates are ignored. A new point takes the first null slot so the other points keep their
     * indices; for example, [a, null, c] plus d gives [a, d, c]. Only a point that is actually
     * added is registered.
     */
    public void addConnectPoint(FigConnectPoint aPort){
    	if(!this.getConnectPointsArrayList().contains(aPort)){
    		int i = this.getConnectPointsArrayList().indexOf(null);
    		if(i!=-1){
    			this.getConnectPointsArrayList().set(i, aPort);
    		}else{
    			this.getConnectPointsArrayList().add(aPort);
    		}
    		aPort.registerFCP();
    	}
    }
    
    /**
     * Removal shifts every later point down one index, unlike leaving a null placeholder; a point
     * not in the list only prints a message.
     */
    public void removeConnectPoint(FigConnectPoint aPort){
    	int i = this.getConnectPointsArrayList().indexOf(aPort);
    	if(i==-1){
    		System.out.println("ERROR:Fig not contain FigConnectPoint " + aPort);
    	}else{
    		this.getConnectPointsArrayList().remove(i);
    	}
    }
    
    public int getConnectPointIndex(FigConnectPoint aPort){
    	return this.getConnectPointsArrayList().indexOf(aPort);
    }
    
    /**
     * May return a null placeholder; an index outside the list throws IndexOutOfBoundsException.
     */
    public FigConnectPoint getConnectPointByIndex(int index){
    	return this.getConnectPointsArrayList().get(index);
    }
    
    
	/**
	 * Compacts the list by dropping null entries and rewrites each point's source or destination
	 * index on its connector to the new position. For example, [a, null, b] becomes [a, b] and b's
	 * index goes from 2 to 1. Every non-null point must have a Connector as its connect line.
	 */
	private void resetConnectPoints(){
		ArrayList<FigConnectPoint> tm = new ArrayList<FigConnectPoint>();
		for(int i=0;i<connectPoints.size();i++){
			FigConnectPoint fcp = connectPoints.get(i);
			if(fcp!=null){
				
				Connector con =(Connector)fcp.getConnectLine();
				int k = tm.size();
				tm.add(k, fcp);
				if(con.getSrcPort()==fcp){
					con.setSrcIndex(k);
				}else if (con.getDstPort()==fcp ){
					con.setDstIndex(k);
				}else{
					System.out.println("Error");
				}
			}
		}
		setConnectPointsArrayList(tm);
	}
	
	/**
	 * Same filter as getValidConnectPoints, returned as a raw Vector.
	 */
	public Vector getFigAllExistConnectPoints(){
		Vector vector = new Vector();
		for(int i=0;i<connectPoints.size();i++){
			FigConnectPoint fcp = connectPoints.get(i);
			if(fcp!=null){
				if(fcp.getExistFlag())
					vector.add(fcp);
			}
		}
		return vector;
	}
	
	 /**
	  * Each visible, existing connect point is offered to PicKit.autoConnect, together with all
	  * figures from the panel's layer manager and the line type the point computes.
	  */
	 public void autoConnect(DrawPanel drawPanel) {
	 		Vector vector =  getFigAllExistConnectPoints();
			ArrayList allFigs = drawPanel.
			getManager().getLayManager().getAllFigs(false);
			for (int i = 0 ; i < vector.size(); ++i) {
				FigConnectPoint aPort = (FigConnectPoint)vector.get(i);
	            if ((aPort != null) && aPort.isVisible() && aPort.getExistFlag()) {
	                PicKit.autoConnect(drawPanel, aPort, allFigs,aPort.calAutoConnectLineType());
	            }
			}
	
	  }
	  /**
	   * The figure and each non-null connect point take their ids from successive getIdCount calls
	   * on the panel's file properties.
	   */
	  public void setAllFigId(DrawPanel drawPanel) {
		    setId(drawPanel.getFileProperty().getIdCount());
            for(int j=0;j< getConnectPointsArrayList().size();j++){
				FigConnectPoint fcp = getConnectPointsArrayList().get(j);
				if(fcp!=null){
		            fcp.setId(drawPanel.getFileProperty().getIdCount());
				}
			}
	   }

	  public ArrayList<FigConnectPoint> getValidConnectPoints() {
		  ArrayList<FigConnectPoint> validPoints = new ArrayList<FigConnectPoint>();
		  for(int i=0;i< getConnectPointsArrayList().size();i++){
			  FigConnectPoint fcp = getConnectPointsArrayList().get(i);
			  if(fcp!=null && fcp.getExistFlag()){
				  validPoints.add(fcp);
			  }
		  }
		  return validPoints;
	  }

	  public boolean getIsBaySubFig() {
		  return isBayBubFig;
	  }

	  public void setIsBaySubFig(boolean isBayBubFig) {
		  this.isBayBubFig = isBayBubFig;
	  }

	  public long getBayOwnerId() {
		  return bayOwnerId;
	  }

	  public void setBayOwnerId(long bayOwnerId) {
		  this.bayOwnerId = bayOwnerId;
	  }

	/**
	 * The locator is the model center.
	 */
	public float getLocatorX(){
	return 	this.centerX;
	}
	
	public float getLocatorY(){
	return 	this.centerY;
	}
		
		/**
		 * Marks missing record names only in run type 2; in other run types nothing is drawn.
		 */
		public void paintWarning(Graphics2D gg){
			if(RunParameter.getCurrentRunType()==2){
				paintWarning_NoKeyERROR(gg);
			}
		}
		/**
		 * For the five figure types listed, a missing, blank or literal "null" record name draws
		 * NOKEY_SIGN 5 units right of the right edge and 5 below the center. The larger font for
		 * region "AS" is set on gg before the type check.
		 */
		private void paintWarning_NoKeyERROR(Graphics2D gg){
			if("AS".equals(SystemConfig.getLocalRegion())){
				gg.setFont(new Font("Dialog", Font.PLAIN,15));
			}
			if(this instanceof FigBusLine){
				FigBusLine figBusLine=(FigBusLine)this;
				if(figBusLine.getRecordname()==null || figBusLine.getRecordname().trim().equals("") || figBusLine.getRecordname().trim().equals("null")){
					gg.setColor(ColorManager.getCM().getColor(NOKEY_COLOR));
					gg.drawString(NOKEY_SIGN, this.getRightLowX()+5f, this.getCenterY()+5f);		
				}
			}else if(this instanceof FigEnergyComsumer){
				FigEnergyComsumer figEnergyComsumer=(FigEnergyComsumer)this;
				
				if(figEnergyComsumer.getRecordname()==null||figEnergyComsumer.getRecordname().trim().equals("") || figEnergyComsumer.getRecordname().trim().equals("null")){
					gg.setColor(ColorManager.getCM().getColor(NOKEY_COLOR));
					gg.drawString(NOKEY_SIGN, this.getRightLowX()+5f, this.getCenterY()+5f);		
				}
				
			}else if(this instanceof FigIcon){
				FigIcon figIcon=(FigIcon)this;
				if(figIcon.getRecordname()==null || figIcon.getRecordname().trim().equals("") || figIcon.getRecordname().trim().equals("null")){
					gg.setColor(ColorManager.getCM().getColor(NOKEY_COLOR));
					gg.drawString(NOKEY_SIGN, this.getRightLowX()+5f, this.getCenterY()+5f);
				}
				
			}else if(this instanceof FigCircuitry){
				FigCircuitry figCircuitry=(FigCircuitry)this;
				if(figCircuitry.getRecordname()==null || figCircuitry.getRecordname().trim().equals("") || figCircuitry.getRecordname().trim().equals("null")){
					gg.setColor(ColorManager.getCM().getColor(NOKEY_COLOR));
					gg.drawString(NOKEY_SIGN, this.getRightLowX()+5f,this.getCenterY()+5f);
				}
				
			}else if(this instanceof FigCircuitryEnd){
				FigCircuitryEnd figCircuitryEnd=(FigCircuitryEnd)this;
				if(figCircuitryEnd.getRecordname()==null ||figCircuitryEnd.getRecordname().trim().equals("" )||figCircuitryEnd.getRecordname().trim().equals("null") ){
					gg.setColor(ColorManager.getCM().getColor(NOKEY_COLOR));
					gg.drawString(NOKEY_SIGN, this.getRightLowX()+5f, this.getCenterY()+5f);
				}
			}
			
		}
		
		/**
		 * Bad data quality (3) swaps in palette row 0 for painting, while lineStyle itself keeps
		 * its value.
		 */
		protected int getCurrentLineStyleByStat(){
			byte temp = lineStyle;
			if(this.getDataQuality() == 3){
				temp = 0;
			}
			return temp;
		}
		
		/**
		 * Appends without the duplicate check or null-slot reuse of addConnectPoint, so cloned
		 * points keep the order in which clone() supplies them.
		 */
		public void addConnectPointForClone(FigConnectPoint connectPoint){
			this.getConnectPointsArrayList().add(connectPoint);
			connectPoint.registerFCP();
		}
		
		/**
		 * Rounds the four corners through the setters, each firing a property change, then
		 * recomputes the center from the rounded corners.
		 */
		public void precisionFormat(){
			setLeftTopX(format(getLeftTopX()));
			setLeftTopY(format(getLeftTopY()));
			setRightLowX(format(getRightLowX()));
			setRightLowY(format(getRightLowY()));
			adjust();
		}
		public void setVolRelateInPrimID(long volRelateInPrimID) {
			this.volRelateInPrimID = volRelateInPrimID;
		}
		public long getVolRelateInPrimID() {
			return volRelateInPrimID;
		}
		public void setIsVolRelated(boolean isVolRelated) {
			this.isVolRelated = isVolRelated;
		}
		public boolean getIsVolRelated() {
			return isVolRelated;
		} 
		
	    public void setBlinkUpColor(Color blinkUp) {
	        this.blinkUpColor = blinkUp;
	    }
	    public Color getBlinkUpColor() {
	        return blinkUpColor;
	    }
		

	    public void setBlinkDownColor(Color blinkDown) {
	        this.blinkDownColor = blinkDown;
	    }

	    public Color getBlinkDownColor() {
	        return blinkDownColor;
	    }
	    
	    public void setIsShowBlinkColor(boolean isShowBlinkColor) {
			this.isShowBlinkColor = isShowBlinkColor;
		}
		public boolean getIsShowBlinkColor() {
			return isShowBlinkColor;
		}

		/**
		 * A blinking figure counts as visible when the shared blink phase is on, or when it shows
		 * a blink color instead of disappearing. Deleted or hidden figures are never visible.
		 */
		public final boolean isLogicVisible() {
			boolean isVisible = false;
			if (getExistFlag() && isVisible()){
				if (!isBlink()){
					isVisible = true;
				}else if (isBlinkVisible()){
					isVisible = true;
				}else if (getIsShowBlinkColor()){
					isVisible = true;
				}
			}
			return isVisible;
		}

		private final static int getCurrentPrecision(){
			int precision = FIGFORMATEPRECISION_NORMAL;
			if(RunParameter.getCurrentRunType() == 3){
				precision = FIGFORMATEPRECISION_LOW;
			}
			return precision;
		}
		/**
		 * Rounds half up to 2 decimals, or 1 in run type 3; for example, 10.125f becomes 10.13 at
		 * 2 decimals.
		 */
		protected final static float format(float x){
			return halfUpMath(x , getCurrentPrecision());
		}
		
		protected final static void format(FloatPoint point){
			point.setPoint(format(point.getX()), format(point.getY()));
		}
		/**
		 * The BigDecimal is built from the exact binary value of the float, so 0.105f, stored just
		 * below 0.105, rounds to 0.10. NaN or infinity make the constructor throw, and the input
		 * is then returned unchanged.
		 */
		public static final float halfUpMath(float d, int scale){
			   float newDouble = d;
			   try{
				   BigDecimal b = new BigDecimal(d);
				   newDouble = b.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
			   }catch(Exception exp){
				   System.err.println("invalid value "+d);
			   }
			   return newDouble;
		 }
		
	
	    private static void setIsDrawOvalOnBus(boolean isDrawOvalOnBus) {
			Fig.isDrawOvalOnBus = isDrawOvalOnBus;
		}

		private static boolean getIsDrawOvalOnBus() {
			return isDrawOvalOnBus;
		}
		/**
		 * Only the exact string "1" turns the oval on; any other text leaves it off.
		 */
		private static void initDrowOvalOnBus(){
			String value = (String) VersionConfigure.getInstance().getVersionInfo("App_Picture_isDrawOvalOnBus").getValue();
			setIsDrawOvalOnBus(value.equals("1"));
		}
		public StationInfo getStationInfo() {
			return stationInfo;
		}
		public void setStationInfo(StationInfo stationInfo) {
			StationInfo oldX = this.stationInfo;
			this.stationInfo = stationInfo;
			firePropertyChange("stationInfo", oldX, stationInfo);
		}
		public String getStationDesc() {
			return stationDesc;
		}
		public void setStationDesc(String stationDesc) {
			String stationDescX = this.stationDesc;
			this.stationDesc = stationDesc;
			firePropertyChange("stationDesc", stationDescX, stationDesc);
		}
		
		
		/**
		 * Falls back to the id as text when no name was set, so the result is never null.
		 */
		public String getFigName() {
			return figName==null?String.valueOf(getId()):figName;
		}

		public void setFigName(String figName) {
			this.figName = figName;
		}

		public int getStrokeWhichColor() {
			return strokeWhichColor;
		}

		public void setStrokeWhichColor(int strokeWhichColor) {
			this.strokeWhichColor = strokeWhichColor;
		}
		public void setIsShowSwitchLook(boolean isShowSwitchLook) {
			this.isShowSwitchLook = isShowSwitchLook;
		}

		public boolean getIsShowSwitchLook() {
			return isShowSwitchLook;
		}

		public String getRecordname() {
			return recordname;
		}
		public ArrayList<Long> getKeysList() {
			return keysList;
		}

		public void setKeysList(ArrayList<Long> keysList) {
			this.keysList = keysList;
		}

		public void setRecordname(String recordname) {
			String oldrecord = this.recordname;
			this.recordname = recordname;
			firePropertyChange("recordname", oldrecord, recordname);
		}
		
		/**
		 * Calls adjust() first so the exported geometry is consistent. Width and height come from
		 * the corner differences, while z, fill color, station, fill image, roles, voltage types
		 * and visualizations are written only when set.
		 */
		public Element toElement(DrawPanel drawPanel) {
			adjust();
			Element propElement = new Element("Fig");
			Enumeration enumer =properties.keys();
			while(enumer.hasMoreElements())
			{
				String key = (String)enumer.nextElement();
				propElement.setAttribute(key,properties.get(key).toString()); 
			}

			propElement.setAttribute("id", this.getFigName()!=null?getFigName():this.getId()+"");
			propElement.setAttribute("x", this.getLeftTopX()+"");
			propElement.setAttribute("y", this.getLeftTopY()+"");
			if(this.getZ()!=0)
				propElement.setAttribute("z", this.getZ()+"");
			propElement.setAttribute("w",(this.getRightLowX()-this.getLeftTopX())+"");
			propElement.setAttribute("h", (this.getRightLowY()-this.getLeftTopY())+"");
			propElement.setAttribute("ls", this.getLineStyle()+"");
			propElement.setAttribute("lw", this.getLineWidth()+"");
			
			propElement.setAttribute("fm", this.getBrushStyle()+"");
			propElement.setAttribute("lc", GConvertToString.colorToString(this.getOriginalColor())); 
			if(getOriginalFillColor()!=null)
			propElement.setAttribute("fc", GConvertToString.colorToString(getOriginalFillColor()));
			propElement.setAttribute("tfr", GConvertToString.transformToString(this));
			
			// View types 1, 2 and 3 map to the Level, p_Fuzzy and p_Unvisible attribute pairs.
			// Level bounds are truncated to ints, and a later range of the same type overwrites an
			// earlier one.
			if(propertiesOnMap!=null ){
				int size = propertiesOnMap.getViewRangeList().size();
				for(int i=0;i<size;i++){
					FigPropertiesOnMap.ViewRange viewRange = (FigPropertiesOnMap.ViewRange)propertiesOnMap.getViewRangeList().get(i);
					if(viewRange.getViewType()==1){
						propElement.setAttribute("LevelStart", (int)viewRange.getStartBoundary()+"");
						propElement.setAttribute("LevelEnd", (int)viewRange.getEndBoundary()+"");
					}
					else if(viewRange.getViewType()==2){
						propElement.setAttribute("p_FuzzyStart", viewRange.getStartBoundary() + "");
						propElement.setAttribute("p_FuzzyEnd", viewRange.getEndBoundary() + "");
					}
					else if(viewRange.getViewType()==3){
						propElement.setAttribute("p_UnvisibleStart", viewRange.getStartBoundary() + "");
						propElement.setAttribute("p_UnvisibleEnd", viewRange.getEndBoundary() + "");
					}
				}
			}
			// Relationship pairs are numbered from 1 in the Hashtable's enumeration order, which
			// need not be insertion order; every key and value must be a String.
			if(this.figsRelationship!=null){
				Hashtable figsRelationHash = figsRelationship.getRelationHash();
				Enumeration enume = figsRelationHash.keys();
				int i=1;
				while(enume.hasMoreElements()){
					String key = (String)enume.nextElement();
					String value = (String)figsRelationHash.get(key);
					propElement.setAttribute("relationship_Key"+i, key);
					propElement.setAttribute("relationship_Value"+i, value);
					i++;
				}
			}
			propElement.setAttribute("zoomScaleType",this.getZoomScaleType()+"");
			// GEO_CONSTANT_SIZE needs a non-null figProperty table; a missing key is written as
			// "null".
			if(this.getZoomScaleType()==Fig.GEO_CONSTANT_SIZE){
				propElement.setAttribute("constant_Size_Scale", String.valueOf(this.getFigProperty().get("CONSTANT_SIZE_SCALE_KEY")));
			}
			
			if(this.getStationInfo()!=null&&this.getStationInfo().getStationId()!=null){
				propElement.setAttribute("stationid", this.getStationInfo().getStationId());
				if(this.getStationDesc()!=null){
					propElement.setAttribute("stationDesc",this.getStationDesc());
				}
			}
			
			
			if(this.getFillProperty()!=null){
				propElement.setAttribute("fill_bounds", isPaintBounds()+"");
				if (this.getFillImageName()!=null && this.getFillImageName().length() > 0) {
					propElement.setAttribute("fillimagename", this.getFillImageName());
					propElement.setAttribute("fill_width", this.getFillProperty().getFillWidth() + "");
					propElement.setAttribute("fill_height", this.getFillProperty().getFillHeight()+ "");
				}
			}
			// Roles are joined with commas and no trailing separator, so [a, b] becomes "a,b".
			if(this.getVisaulRole()!=null){
				String tmpStr = "";
				for(int i=0;i< this.getVisaulRole().size();i++){
					tmpStr+= this.getVisaulRole().get(i);
					if(i+1<this.getVisaulRole().size()){
						tmpStr+= ",";
					}
				}
				propElement.setAttribute("visaul-role", tmpStr+"");
			}
			if(this.getVolType()!=null){
	            propElement.setAttribute("voltype", this.getVolType());
			}
			
			// Each voltage type gets its own attribute numbered from 1, such as "voltype1" and
			// "voltype2".
			if(this.getVolTypeLists()!=null && this.getVolTypeLists().size() > 0){
				for(int i=1;i<=this.getVolTypeLists().size();i++)
				{
					propElement.setAttribute("voltype" + i, this.getVolTypeLists().get(i-1));
				}
			}
			
			// Each visualization serializes itself, and the parts are joined with ":".
			if (!this.getVisulizationList().isEmpty()){
			    StringBuffer sbd = new StringBuffer();
			    for (int i = 0; i < this.getVisulizationList().size(); i++){
			    	sbd.append(this.getVisulizationList().get(i).toElement());
			    	if (i != this.getVisulizationList().size()-1){
			    		sbd.append(":");
			    	}
			    }
			    propElement.setAttribute("VM", sbd.toString());
			}
			return propElement;
		}
		
		/**
		 * Transform3D.mul appends on the right, so a point is first shifted, then scaled by
		 * zoomScale, then rotated about the Y axis. The net effect is scaling and rotation about
		 * (centerX - widthScale/2, 0, centerY - heightScale/2), with model y mapped to the z axis.
		 * For example, centerX 300 and widthScale 200 put the pivot at x = 200. widthScale/2 is
		 * integer division, so 101 gives 50.
		 */
		Group prepareGroup(int widthScale, int heightScale ) {
			TransformGroup transformGroup = new TransformGroup();
			Transform3D transform3D = new Transform3D(); 
			Transform3D transform3D1 = new Transform3D();
			transform3D1.setTranslation(new Vector3f(centerX - widthScale/2, 0, centerY - heightScale/2));
			transform3D.mul(transform3D1);
		    Transform3D transform3D2 = new Transform3D();
		    transform3D2.rotY(rotateScale);
		    transform3D.mul(transform3D2);
		    Transform3D transform3D3 = new Transform3D();
		    transform3D3.setTranslation(new Vector3f(-centerX+widthScale/2, 0, -centerY+heightScale/2));
		    transform3D.mul(transform3D3);
		    Transform3D transform3D4 = new Transform3D();
		    transform3D4.setScale(zoomScale);
		    transform3D.mul(transform3D4);
		    Transform3D transform3D5 = new Transform3D();
		    transform3D5.setTranslation(new Vector3f((-centerX+widthScale/2)*(zoomScale-1)/zoomScale, 0, (-centerY+heightScale/2) * (zoomScale-1) /zoomScale ));
		    transform3D.mul(transform3D5);
		    
			transformGroup.setTransform(transform3D);
			return transformGroup;
		}
		public SceneGraphObject getSceneGraphObject(){
			return sceneGraphObject;
		}
		public void setSceneGraphObject(SceneGraphObject sceneGraphObject){
			this.sceneGraphObject = sceneGraphObject;
		}
		/**
		 * Without an appearance, one is built with initAppearance; a given one must already carry
		 * line, material and transparency attributes. Transparency is 0 when isLogicVisible holds
		 * and 1 otherwise, so hidden or blinked-off figures vanish in 3D without leaving the scene
		 * graph.
		 */
		public Appearance prepareAppearance(Appearance appearance) {
			if(appearance ==null){
				appearance = initAppearance();
			}
			

			LineAttributes lineAttributes = appearance.getLineAttributes();
	    	// The 3D line is half a unit wider than lineWidth, the same offset initAppearance
	    	// uses, so both paths give the same width.
	    	lineAttributes.setLineWidth(getLineWidth()+0.5f);
	    	lineAttributes.setLineAntialiasingEnable(true);
	    	Color3f color3f = initAppearanceColor();
	        

	        Material material;
	        material = appearance.getMaterial();
	        material.setDiffuseColor(color3f);
	        material.setSpecularColor(color3f);
	        material.setShininess(128.0f);
	        
	    	TransparencyAttributes transparencyAttributes = appearance.getTransparencyAttributes();
	    	int transparencyMode = transparencyAttributes.getTransparencyMode();
	    	if(isLogicVisible()){
	    		if(transparencyMode != TransparencyAttributes.BLENDED) {
	    			transparencyAttributes.setTransparencyMode(TransparencyAttributes.BLENDED);
	    		}
	    		transparencyAttributes.setTransparency(0);
	    	}else{
	    		if(transparencyMode != TransparencyAttributes.BLENDED) {
					transparencyAttributes.setTransparencyMode(TransparencyAttributes.BLENDED);
				}
	    		transparencyAttributes.setTransparency(1);
	    	}
	    	
	    		
		    return appearance;
		}
		/**
		 * Returns only the transform group built by prepareGroup.
		 */
		public Group createGroup(int widthScale, int heightScale,Fig fig){
				return prepareGroup(widthScale,heightScale);
		}
		public void updateGroup(int widthScale,int heightScale){
		}
		/**
		 * Filled figures take the gradient start color or the original fill color. Unfilled ones
		 * take the voltage color when get_show_second_Color is true (it always returns false in
		 * this class), otherwise originalColor.
		 */
		private Color3f initAppearanceColor(){
			Color3f color3f = new Color3f();
			if(needFill()){
				if(isGradientFill()){
					color3f.set(getGradientStartColor());
				}
				else{
					color3f.set(getOriginalFillColor());
				}
				
			}else{
				if(get_show_second_Color() && voltageColor!=null){
					color3f.set(voltageColor);
				}else{
					color3f.set(originalColor);
				}
			}
			return color3f;
		}
		/**
		 * The appearance starts fully opaque with blended transparency, using the same line width
		 * and color rules as prepareAppearance, so later calls can adjust it in place.
		 */
		private Appearance initAppearance(){
	    	
	        // capability bits so the attributes can be read and changed after creation
	        Appearance appearance = new Appearance();
	        appearance.setCapability(17);
	        appearance.setCapability(1);

	        appearance.setCapability(15);
	        appearance.setCapability(11);
	        
	        appearance.setCapability(16);
	        appearance.setCapability(0);
	        
	        appearance.setCapability(14);
	        appearance.setCapability(10);
	        
	        LineAttributes la = new LineAttributes();
	        la.setCapability(1);
	        la.setCapability(0);
	        la.setCapability(5);
	        la.setCapability(4);
	        
	        la.setLineWidth(getLineWidth()+0.5f);
	        la.setLineAntialiasingEnable(true);
	        appearance.setLineAttributes(la);
	        
	        Material m = new Material();
	        m.setCapability(1);

	        Color3f color3f = initAppearanceColor();
	        

	        m.setDiffuseColor(color3f);
	        m.setSpecularColor(color3f);
	        m.setShininess(128.0f);
	        appearance.setMaterial(m);
	        
	        
		    PolygonAttributes pa = new PolygonAttributes();
		    pa.setCapability(1);
		    pa.setCapability(0);
		    pa.setCapability(3);
		    pa.setCapability(2);
		    appearance.setPolygonAttributes(pa);
		    
		    TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
		    transparencyAttributes.setCapability(3);
		    transparencyAttributes.setCapability(2);
		    transparencyAttributes.setCapability(1);
		    transparencyAttributes.setCapability(0);
		    transparencyAttributes.setTransparencyMode(TransparencyAttributes.BLENDED);
		    transparencyAttributes.setTransparency(0);
		    appearance.setTransparencyAttributes(transparencyAttributes);
	    	
		    
		    return appearance;
		}
		

		public Properties getProperties() {
			return properties;
		}

		public void setProperties(Properties properties) {
			this.properties = properties;
		}
		
		/**
		 * Empty by default.
		 */
		public void delGraph(Graphics2D g) {
			
		}

		/**
		 * Paints at the outer link's screen scale; an outer link with an application is required.
		 */
		public void drawGraph(Graphics2D g) {
			paint(g,getOuterLink().getApp().getScreenScale());
		}
		/**
		 * Only a browser DrawPanel outer link is repainted, over the model box with coordinates
		 * cast to int, so x 10.7 becomes 10.
		 */
		public void redraw() {
			if(getOuterLink() instanceof syrilia.browser.view.DrawPanel) {
				syrilia.browser.view.DrawPanel dp = (syrilia.browser.view.DrawPanel)getOuterLink();
				List<Fig> drawList = new ArrayList<Fig>();
				
				drawList.add(this);
				dp.repaint((int)this.getX(), (int)this.getY(), (int)this.getW(), (int)this.getH());
			}
		}
		
		/**
		 * True when the outer link is the picture DrawPanel and its file properties name a geo map
		 * directory, which enables the same map handling as isFigOnMap equal to 1.
		 */
		public boolean isGeoMap() {
			boolean ret=false;
			if(this.getOuterLink() instanceof DrawPanel){
				DrawPanel dp = (DrawPanel) this.getOuterLink();
				if(dp.getFileProperty().getGeoMapDir()!=null){
					ret =true;
				}
			}
			return ret;
		}

		public int getWDBType() {
			return WDBType;
		}

		public void setWDBType(int type) {
			WDBType = type;
		}

	public float getRotateAngle() {
		return rotateAngle;
	}
	    public ArrayList<String> getVisaulRole() {
			return visaulRole;
		}
		public void setVisaulRole(ArrayList<String> visaulRole) {
			this.visaulRole = visaulRole;
		}


	/**
	 * The angle in degrees is stored as given and converted to radians without reduction, so 90
	 * gives about 1.5708 and 450 stays 450. Each connect point receives the same angle, and the
	 * observer is told "move".
	 */
	public void setRotateAngle(float angle) {
			float oldrotateAngle = this.rotateAngle;
			this.rotateAngle = angle;
			this.rotateScale = (float) Math.toRadians(rotateAngle);
			
			firePropertyChange("rotateAngle", oldrotateAngle, rotateAngle);
			
			for (int i = 0; i < this.getConnectPointsArrayList().size(); i++) {
				FigConnectPoint myPort = this.getConnectPointsArrayList().get(i);
				if (myPort != null) {
					myPort.setRotateAngle(angle);
				}
			}
			
			
			if(getInformer() != null){
				getInformer().notifyObservers("move");
			}
	}

    
 

		public Color getNoSelectColor() {
			return noSelectColor;
		}

		public void setNoSelectColor(Color noSelectColor) {
			this.noSelectColor = noSelectColor;
		}
		
		public ArrayList<DynamicShowBean> getDynamicShowBeans(){
			return this.dynamicShowBeans;
		}
		public void setDynamicShowBeans(ArrayList<DynamicShowBean> beans){
			this.dynamicShowBeans = beans;
		}

		public AppSwitch getAppSwitch() {
			return appSwitch;
		}

		public void setAppSwitch(AppSwitch appSwitch) {
			this.appSwitch = appSwitch;
		}

			/**
			 * Writes a subset of the figure attributes, always including figColorAlpha. dyCondIDs
			 * lists the dynamic show bean ids in list order and is omitted when there are none.
			 */
			public Element toIconElement(syrilia.primitive.interaction.DrawPanel drawPanle) {
				Element iconElement = new Element("Icon");
				iconElement.setAttribute("x", this.getLeftTopX()+"");
				iconElement.setAttribute("y", this.getLeftTopY()+"");
				if(this.getZ()!=0)
					iconElement.setAttribute("z", this.getZ()+"");
				iconElement.setAttribute("ls", this.getLineStyle()+"");
				iconElement.setAttribute("lc", GConvertToString.colorToString(this.getOriginalColor()));
				iconElement.setAttribute("lw", this.getLineWidth()+"");
				iconElement.setAttribute("fm", this.getBrushStyle()+"");
				if(getOriginalFillColor()!=null)
				    iconElement.setAttribute("fc", GConvertToString.colorToString(getOriginalFillColor()));
				  iconElement.setAttribute("tfr", GConvertToString.transformToString(this));
				  String[] dycondids = new String[this.getDynamicShowBeans().size()];
				 for(int m=0;m<this.getDynamicShowBeans().size();m++) {
					 DynamicShowBean bean=this.getDynamicShowBeans().get(m);
					 dycondids[m] = bean.getId()+"";
				 }
				 if(dycondids.length>0){
					 iconElement.setAttribute("dyCondIDs",GConvertToString.transformToString(dycondids));
				 }
				 iconElement.setAttribute("figColorAlpha", figColorAlpha+"");
				return iconElement;
			}

			public boolean isFigVisibleByRole() {
				return figVisibleByRole;
			}

			public void setFigVisibleByRole(boolean figVisibleByRole) {
				this.figVisibleByRole = figVisibleByRole;
			}
			/**
			 * Default true; the accessors above read and set it.
			 */
			boolean figVisibleByRole=true;

			/**
			 * Empty default.
			 */
			public String getIdInModel() {
				
				return "";
			}
}
