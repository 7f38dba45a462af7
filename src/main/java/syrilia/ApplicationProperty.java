/*
 * Holds the drawing editor's display and drawing settings as mutable instance fields, read and
 * written through plain accessors that do no validation. The public string constants are setting
 * names. The byte and int constants are codes for line styles and fill styles, and the two palette
 * arrays beside them have the same row counts. Arrays, the transform and the rendering hints are
 * handed out by reference, so a caller that changes them changes this instance. One static flag,
 * read once when the class loads, tells whether the web variant is configured.
 */
package syrilia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import syrilia.util.Algorithm;

import support.version.VersionConfigure;

public class ApplicationProperty {

    /**
     * These are plain text and are not tied to fields here, so any code that maps keys to values
     * must use these exact strings.
     */
    public static final String GridColor="GridColor";
    public static final String GridIntervalX="GridIntervalX";
    public static final String GridIntervalY="GridIntervalY";
    public static final String SnapIntervalX="SnapIntervalX";
    public static final String SnapIntervalY="SnapIntervalY";
    public static final String ScreenScale="ScreenScale";

    public static final String SelectRectangleSize="SelectRectangleSize";
    public static final String SelectHandleColor="SelectHandleColor";
    public static final String SelectRectangleColor="SelectRectangleColor";

    public static final String QuasiSmoothness="QuasiSmoothness";
    public static final String SelectHandleSize="SelectHandleSize";

    public static final String ConnectDistance = "ConnectDistance";
    public static final String DisplayGrid = "DisplayGrid";
    public static final String DisplayGridLine="DisplayGridLine";
    
    /**
     * Where the stored text differs from the constant name, as DEFAULT_PRI_WIDTH holding
     * "DefaultPirWidth", only the text counts when matching.
     */
    public static final String DEFAULT_PIC_WIDTH ="DefaultPicWidth";
    public static final String DEFAULT_PIC_HIGHT = "DefaultPicHight";
    public static final String DEFAULT_BAY_WIDTH = "DefaultBayWidth";
    public static final String DEFAULT_BAY_HIGHT = "DefaultBayHight";
    public static final String DEFAULT_PRI_WIDTH = "DefaultPirWidth";
    public static final String DEFAULT_PRI_HIGHT = "DefaultPriHight";
    public static final String BACKGROUNDCOLOR = "BackGroundColor";
    public static final String SustainAnimation = "SustainAnimation";

    /**
     * Eight rows, the same count as the line-style codes 0 to 7 below. The rows vary in length and
     * the last holds the single value -1.
     */
    private float[][] lineStylePalette={
        {1000,0},
        {1000,0},
        {4,2},
        {1,2},
        {4,1,2},
        {4,2,1,2,1,2},
        {1000,0},
        {-1}
    };	

    /**
     * Declared as byte; assigning SolidLine to the int currentLineStyle widens it, so int
     * comparisons against these codes work unchanged.
     */
    public final static byte   noLine            =0;
    public final static byte   SolidLine         =1;
    public final static byte   DashLine          =2;
    public final static byte   DotLine           =3;
    public final static byte   DashDotLine       =4;
    public final static byte   DashDotDotLine    =5;
    public final static byte   CustomDashLine    =6;
    public final static byte   JagLine           =7;
    
    /**
     * Twenty-three width choices kept as text, ordered from "20" down to "0.25"; getLineWidth
     * returns this array itself and there is no setter.
     */
    private String[] lineWidth=new String[]{
    		"20","19","18","17","16","15","14","13","12","11","10","9","8","7","6","5","4","3","2","1","0.75","0.5","0.25"
    };
    /**
     * Starts white; the setter stores any Color it is given, including null.
     */
    private Color currentColor=Color.WHITE;    
    /**
     * Starts at SolidLine (1); the setter accepts any int, so it does not reject out-of-range
     * codes.
     */
    private int currentLineStyle=SolidLine;    
    private float currentLineWidth=(float)1.0;
    
    /**
     * Fifteen rows of eight bytes each, the same count as the fill codes 0 to 14 below. Values
     * above 0x7f need a (byte) cast because Java bytes are signed.
     */
    private byte[][] brashStylePalette={
    		{0,0,0,0,0,0,0,0},
    		{(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xff},
    		{(byte)0xff,(byte)0xbb,(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xbb,(byte)0xff,(byte)0xff},
    		{0x77,(byte)0xff,(byte)0xdd,(byte)0xff,0x77,(byte)0xff,(byte)0xdd,(byte)0xff},
    		{0x55,(byte)0xbb,0x55,(byte)0xee,0x55,(byte)0xbb,0x55,(byte)0xee},
    		{(byte)0xaa,0x55,(byte)0xaa,0x55,(byte)0xaa,0x55,(byte)0xaa,0x55},
    		
    		{(byte)0xaa,0x44,(byte)0xaa,0x11,(byte)0xaa,0x44,(byte)0xaa,0x11},
    		{(byte)0x88,0x00,0x22,0x00,(byte)0x88,0x00,0x22,0x00},
    		{0x00,0x44,0x00,0x00,0x00,0x44,0x0,0x00},
    		{0x00,0x00 ,0x00,(byte)0xff,0x00,0x00,0x00,0x00},	
    		
    		{0x10,0x10,0x10,0x10,0x10,0x10,0x10,0x10},
    		{0x10,0x10,0x10,(byte)0xff,0x10,0x10,0x10,0x10},
    		{(byte)0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01},
    		{0x01,0x02,0x04,0x08,0x10,0x20,0x40,(byte)0x80},

    		{(byte)0x81,0x42,0x24,0x18,0x18,0x24,0x42,(byte)0x81}   		
    };

    /**
     * These fill codes are int, unlike the byte line-style codes, and run without gaps from 0 to
     * 14.
     */
    public final static int    NullFill          =0;
    public final static int    FullFill          =1;
    public final static int    Extremely_Dense   =2;
    public final static int    Very_Dense        =3;
    public final static int    Somewhat_Dense    =4;
    public final static int    Half_Dense        =5;
    public final static int    Somewhat_Sparse   =6;
    public final static int    Very_Sparse       =7;
    public final static int    Extremely_Sparse  =8;
    
    public final static int    Horizontal_Lines  =9;
    public final static int    Vertical_Lines    =10;
    public final static int    Crossing_Horizontal_And_Vertical_Lines   =11;
    public final static int    Backward_Diagonal_Lines     =12;
    public final static int    Forward_Diagonal_Lines      =13;
    public final static int    Crossing_Diagonal_Lines     =14;
    
        
    /**
     * Starts as the empty string rather than null.
     */
    private String layoutFlg = "";
    /**
     * Scale starts at 1.0 and the grid and snap intervals at 32 on both axes; the grid is off by
     * default, with grid lines on and grid points off.
     */
    private float	screenScale=(float)1.0;
    private float 	gridIntervalX=(float)32.0;
    private float 	gridIntervalY=(float)32.0;
    private boolean displayGrid=false;
    private boolean displayGridLine=true;
    private boolean displayGridPoint=false;
    private Color  gridColor=Color.GRAY;
    private Color  axisColor=Color.green;
    private float 	snapIntervalX=(float)32.0;
    private float 	snapIntervalY=(float)32.0;
    private boolean catchSnap=false;
    private int    selectHandleSize=4;
    private Color  selectHandleColor=Color.green;
    private int    selectRectangleSize=16;
    
    private Color  selectRectangleColor=Color.green;
    private Color modifyAssistantShapeColor =Color.GREEN;

    /**
     * BasicStroke constants. With JOIN_BEVEL the miter limit of 1 has no effect, and BasicStroke
     * rejects a miter limit below 1 when the join is JOIN_MITER.
     */
    private int    strokeJoin=BasicStroke.JOIN_BEVEL;
    private int    strokeCap=BasicStroke.CAP_SQUARE;
    private float  strokeMiterLimit=1;
    private float  strokeDashPhase=0;

    private float  roundRectangleArcWidth=5;
    private float  roundRectangleArcHeight=5;

    private byte   quasiSmoothness=2;

    /**
     * Starts as the identity transform; getAt hands out this same object.
     */
    private  AffineTransform           at=new AffineTransform();

    /**
     * Each instance creates its own Algorithm, and only setAt(Algorithm) replaces it.
     */
    private Algorithm                           algorithm = new Algorithm();

    /**
     * The wizard display starts on and sustained animation starts off.
     */
    private boolean displayWizardFlag = true ;
    private boolean sustainAnimation = false;
    
    /**
     * Only the antialiasing key is set; other rendering keys are absent from this map until a
     * caller adds them.
     */
    private RenderingHints renderingHints =new RenderingHints(
            RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

    private float portSize=(float)6.0;
    private float brimWidth = (float)10.0;
    /**
     * Plain ints, not Color objects; portLineStyle 1 has the same value as SolidLine.
     */
    private int portStayFillColor=2;
    private int portMoveFillColor=5;
    private float portLineWidth=(float)1.0;
    private int portColor=0;
    private int portLineStyle=1;
    
    private int maxUndoActs=20;
    
    private boolean lineWidthThick=true;
    
    private float connectDistance = (float)10.0;
    
    private boolean baySelectMode=true;
    
    /**
     * Defaults: picture 1260 by 960, bay 850 wide by 500 high, primitive 50 by 50.
     */
    private int defaultPicWidth =1260;
    private int defaultPicHight = 960;
    private int defaultBayHight = 500;
    private int defaultBayWidth = 850;
    private int defaultPriWidth = 50;
    private int defaultPriHight = 50;
    private Color backgroundColor=Color.BLACK;
    /**
     * Static, so every instance shares it, and it stays fixed once the class is initialized.
     */
    private static boolean isWeb ;

    static{
    	// Runs once at class load. Only the exact text "1" gives true; "true", " 1" or any other
    	// value gives false. If the lookup or its value is null, the chained calls throw and class
    	// initialization fails.
    	isWeb = VersionConfigure.getInstance().getVersionInfo("App_isWeb").getValue().toString().equals("1");
    }
    
    public String getLayoutFlg() {
        return layoutFlg;
    }
    public void setLayoutFlg(String layoutFlg) {
        this.layoutFlg = layoutFlg;
    }
    /**
     * Returns the live array, not a copy, so edits by the caller change what every later reader
     * sees; the setter swaps in the caller's array the same way.
     */
    public float[][] getLineStylePalette() {
        return lineStylePalette;
    }
    public void setLineStylePalette(float[][] lineStylePalette) {
        this.lineStylePalette = lineStylePalette;
    }
    public Color getCurrentColor() {
        return currentColor;
    }
    public void setCurrentColor(Color currentColor) {
        this.currentColor = currentColor;
    }
    public int getCurrentLineStyle() {
        return currentLineStyle;
    }
    public void setCurrentLineStyle(int currentLineStyle) {
        this.currentLineStyle = currentLineStyle;
    }
    public float getCurrentLineWidth() {
        return currentLineWidth;
    }
    public void setCurrentLineWidth(float currentLineWidth) {
        this.currentLineWidth = currentLineWidth;
    }
    public float getScreenScale() {
        return screenScale;
    }
    /**
     * Two overloads; the double one narrows to float, e.g. 1.0/3 becomes 0.33333334f.
     */
    public void setScreenScale(float screenScale) {
        this.screenScale = screenScale;
    }
    public void setScreenScale(double screenScale) {
        this.screenScale =(float) screenScale;
    }
    public float getGridIntervalX() {
        return gridIntervalX;
    }
    public void setGridIntervalX(float gridIntervalX) {
        this.gridIntervalX = gridIntervalX;
    }
    public float getGridIntervalY() {
        return gridIntervalY;
    }
    public void setGridIntervalY(float gridIntervalY) {
        this.gridIntervalY = gridIntervalY;
    }
    public boolean isDisplayGrid() {
        return displayGrid;
    }
    public void setDisplayGrid(boolean displayGrid) {
        this.displayGrid = displayGrid;
    }
    public boolean isDisplayGridLine() {
        return displayGridLine;
    }
    public void setDisplayGridLine(boolean displayGridLine) {
        this.displayGridLine = displayGridLine;
    }
    public boolean isDisplayGridPoint() {
        return displayGridPoint;
    }
    public void setDisplayGridPoint(boolean displayGridPoint) {
        this.displayGridPoint = displayGridPoint;
    }
    public Color getGridColor() {
        return gridColor;
    }
    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
    }
    public Color getAxisColor() {
        return axisColor;
    }
    public void setAxisColor(Color axisColor) {
        this.axisColor = axisColor;
    }
    public float getSnapIntervalX() {
        return snapIntervalX;
    }
    public void setSnapIntervalX(float snapIntervalX) {
        this.snapIntervalX = snapIntervalX;
    }
    public float getSnapIntervalY() {
        return snapIntervalY;
    }
    public void setSnapIntervalY(float snapIntervalY) {
        this.snapIntervalY = snapIntervalY;
    }
    public boolean isCatchSnap() {
        return catchSnap;
    }
    public void setCatchSnap(boolean catchSnap) {
        this.catchSnap = catchSnap;
    }
    public int getSelectHandleSize() {
        return selectHandleSize;
    }
    public void setSelectHandleSize(int selectHandleSize) {
        this.selectHandleSize = selectHandleSize;
    }
    public Color getSelectHandleColor() {
        return selectHandleColor;
    }
    public void setSelectHandleColor(Color selectHandleColor) {
        this.selectHandleColor = selectHandleColor;
    }
    public int getSelectRectangleSize() {
        return selectRectangleSize;
    }
    public void setSelectRectangleSize(int selectRectangleSize) {
        this.selectRectangleSize = selectRectangleSize;
    }
    public Color getSelectRectangleColor() {
        return selectRectangleColor;
    }
    public void setSelectRectangleColor(Color selectRectangleColor) {
        this.selectRectangleColor = selectRectangleColor;
    }
    public Color getModifyAssistantShapeColor() {
        return modifyAssistantShapeColor;
    }
    public void setModifyAssistantShapeColor(Color modifyAssistantShapeColor) {
        this.modifyAssistantShapeColor = modifyAssistantShapeColor;
    }
    public int getStrokeCap() {
        return strokeCap;
    }
    public void setStrokeCap(int strokeCap) {
        this.strokeCap = strokeCap;
    }
    public int getStrokeJoin() {
        return strokeJoin;
    }
    public void setStrokeJoin(int strokeJoin) {
        this.strokeJoin = strokeJoin;
    }
    public float getStrokeMiterLimit() {
        return strokeMiterLimit;
    }
    public void setStrokeMiterLimit(float strokeMiterLimit) {
        this.strokeMiterLimit = strokeMiterLimit;
    }
    public float getStrokeDashPhase() {
        return strokeDashPhase;
    }
    public void setStrokeDashPhase(float strokeDashPhase) {
        this.strokeDashPhase = strokeDashPhase;
    }
    public float getRoundRectangleArcWidth() {
        return roundRectangleArcWidth;
    }
    public void setRoundRectangleArcWidth(float roundRectangleArcWidth) {
        this.roundRectangleArcWidth = roundRectangleArcWidth;
    }
    public float getRoundRectangleArcHeight() {
        return roundRectangleArcHeight;
    }
    public void setRoundRectangleArcHeight(float roundRectangleArcHeight) {
        this.roundRectangleArcHeight = roundRectangleArcHeight;
    }
    public byte getQuasiSmoothness() {
        return quasiSmoothness;
    }
    public void setQuasiSmoothness(byte quasiSmoothness) {
        this.quasiSmoothness = quasiSmoothness;
    }
    /**
     * Returns the live transform, so concatenating onto it changes this instance's transform.
     */
    public AffineTransform getAt() {
        return at;
    }
    public void setAt(AffineTransform at) {
        this.at = at;
    }
    public Algorithm getAlgorithm() {
        return algorithm;
    }
    /**
     * This overload replaces the Algorithm, not the transform. Java picks the overload by argument
     * type, so setAt with an AffineTransform still reaches the other one.
     */
    public void setAt(Algorithm algorithm) {
        this.algorithm = algorithm;
    }
    public boolean isDisplayWizardFlag() {
        return displayWizardFlag;
    }
    public void setDisplayWizardFlag(boolean displayWizardFlag) {
        this.displayWizardFlag = displayWizardFlag;
    }
    /**
     * Returns the live hints map, so put calls on it change this instance's hints.
     */
    public RenderingHints getRenderingHints() {
        return renderingHints;
    }
    public void setRenderingHints(RenderingHints renderingHints) {
        this.renderingHints = renderingHints;
    }
    public void setPortSize(float portSize) {
        this.portSize = portSize;
    }
    public float getPortSize() {
        return portSize;
    }
    public void setPortStayFillColor(int portStayFillColor){
        this.portStayFillColor=portStayFillColor;
    }
    public int getPortStayFillColor(){
        return portStayFillColor;
    }
    public void setPortMoveFillColor(int portMoveFillColor){  
        this.portMoveFillColor=portMoveFillColor;
    }
    public int getPortMoveFillColor(){  
        return portMoveFillColor;
    }
    public float getPortLineWidth() {
        return portLineWidth;
    }
    public void setPortLineWidth(float portLineWidth) {
        this.portLineWidth = portLineWidth;
    }
    public int getPortLineStyle() {
        return portLineStyle;
    }
    public void setPortLineStyle(int portLineStyle) {
        this.portLineStyle = portLineStyle;
    }
    public int getPortColor() {
        return portColor;
    }
    public void setPortColor(int portColor) {
        this.portColor = portColor;
    }
    public void setBrimWidth(float brimWidth){
        this.brimWidth=brimWidth;
    }
    public float getBrimWidth(){
        return brimWidth;
    }

    public String[] getLineWidth() {
		return lineWidth;
	}	

	public boolean getlineWidthThick() {
		return lineWidthThick;
	}
	public void setLineWidthThick(boolean lineWidthThick) {
		this.lineWidthThick = lineWidthThick;
	}
	
	public int getMaxUndoActs() {
		return maxUndoActs;
	}
	/**
	 * The value is stored as given; there is no bound, so zero or negative counts are accepted,
	 * default 20.
	 */
	public void setMaxUndoActs(int maxUndoActs) {
		this.maxUndoActs = maxUndoActs;
	}
	public float getConnectDistance() {
		return connectDistance;
	}
	/**
	 * The value is stored unchanged; the default is 10.
	 */
	public void setConnectDistance(float connnectDistance) {
		this.connectDistance = connnectDistance;
	}
	
	public boolean isBaySelectMode() {
		return baySelectMode;
	}
	public void setBaySelectMode(boolean baySelectMode) {
		this.baySelectMode = baySelectMode;
	}
	
	/**
	 * Returns the live array. The setter replaces the whole table, so the row count and row length
	 * are whatever the caller supplies.
	 */
	public byte[][] getBrashStylePalette() {
		return brashStylePalette;
	}
	public void setBrashStylePalette(byte[][] brashStylePalette) {
		this.brashStylePalette = brashStylePalette;
	}
	
	public int getDefaultPicWidth() {
		return defaultPicWidth;
	}
	public void setDefaultPicWidth(int defaultPicWidth) {
		this.defaultPicWidth = defaultPicWidth;
	}
	public int getDefaultPicHight() {
		return defaultPicHight;
	}
	public void setDefaultPicHight(int defaultPicHight) {
		this.defaultPicHight = defaultPicHight;
	}
	public int getDefaultBayHight() {
		return defaultBayHight;
	}
	public void setDefaultBayHight(int defaultBayHight) {
		this.defaultBayHight = defaultBayHight;
	}
	public int getDefaultBayWidth() {
		return defaultBayWidth;
	}
	public void setDefaultBayWidth(int defaultBayWidth) {
		this.defaultBayWidth = defaultBayWidth;
	}
	
	/**
	 * Only reads the value fixed at class load; calling it never repeats the configuration lookup.
	 */
	public static final boolean isWeb() {
		return isWeb;
	}
	
	public int getDefaultPriWidth() {
		return defaultPriWidth;
	}
	public void setDefaultPriWidth(int defaultPriWidth) {
		this.defaultPriWidth = defaultPriWidth;
	}
	public int getDefaultPriHight() {
		return defaultPriHight;
	}
	public void setDefaultPriHight(int defaultPriHight) {
		this.defaultPriHight = defaultPriHight;
	}
	
	/**
	 * The background starts as black.
	 */
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public boolean isSustainAnimation() {
		return sustainAnimation;
	}
	/**
	 * Default false.
	 */
	public void setSustainAnimation(boolean sustainAnimation) {
		this.sustainAnimation = sustainAnimation;
	}

}
