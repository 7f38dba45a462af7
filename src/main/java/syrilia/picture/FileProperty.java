/*
 * A serializable set of per-picture settings saved with the picture file: canvas size, the next
 * element id, and background settings for colour, gradient, image, tiled geographic map or GIS
 * map. It also carries the default bookmark, context, application and custom properties. The kind
 * of background is spread over several flags (backgroundFlag, gradientBackground,
 * googleBackground, gisBackground), which the background dialog reads in the order geo map, GIS,
 * gradient, image, then colour, and writes together. Getters return the stored objects themselves,
 * not copies. Only drawPanel is transient.
 */
package syrilia.picture;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import syrilia.fig.FigImage;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Bookmark;
import syrilia.util.FloatPoint;

/**
 * 画面文件的属性：画板大小、图元id计数、背景（颜色、渐变、图片、地理图/GIS图）、
 * 缺省书签、缺省应用及自定义属性。随画面文件序列化保存。
 */
public class FileProperty implements Serializable {

    /** 保持不变，否则以前保存的画面文件读不出来。 */
    private static final long serialVersionUID = 991010029339333L;

    /** 背景标志：纯色背景。 */
    public static final int ISCOLOR = 0;
    /** 背景标志：背景图片。 */
    public static final int ISIMAGE = 1;

    /**
     * Next id to hand out; it starts at 1 for a new picture and is restored from the file for a
     * saved one.
     */
    long idCount = 1;

    /**
     * Element type name, with iconTypeChange true and clicking disabled by default.
     */
    String iconType = "断路器";
    boolean iconTypeChange = true;
    boolean isCheckable = false;

    /**
     * These zero sizes are always replaced by the constructor arguments.
     */
    float drawPanelWidth = 0;
    float drawPanelHeight = 0;

    Color backgroundColor = Color.BLACK;
    /**
     * Holds ISCOLOR or ISIMAGE; the background dialog sets ISIMAGE only when the image option is
     * chosen and an image name is present.
     */
    int backgroundFlag = ISCOLOR;
    boolean textureBackground = false;
    private String textureBackgroundImageName;
    private int backgroundImageDisplayType = FigImage.CENTER;

    private boolean gradientBackground = false;
    /**
     * Both gradient points start at (0,0); the background dialog resets them on every apply to
     * (0,0) and (width,height) of the canvas.
     */
    private FloatPoint gradientBackgroundBeginPoint = new FloatPoint(0, 0);
    private FloatPoint gradientBackgroundEndPoint = new FloatPoint(0, 0);
    private Color gradientBackgroundColor1 = Color.BLACK;
    private Color gradientBackgroundColor2 = Color.BLACK;

    // 地理图（瓦片）背景
    private boolean googleBackground = false;
    private String geoMapDir;
    /**
     * Field initializers run only for newly constructed objects; Java deserialization does not run
     * them, so a field absent from an older file comes back as null, 0 or false instead.
     */
    private String geoMapType = syrilia.browser.view.BackgroundMapLay.GEO_MAP_TYPES[0];
    /**
     * -1 is the initial value before any start scale is set.
     */
    private int startScale = -1;
    /**
     * Raw lists stored and returned by reference, so a caller that changes a returned list changes
     * this property.
     */
    private ArrayList startRowList;
    private ArrayList startColumList;
    private ArrayList columRowMaxNumList;

    // GIS背景
    private boolean gisBackground = false;
    /**
     * GIS level and the map corner coordinates start at 0 until set.
     */
    private int gisMapLevel = 0;
    private double leftTopX = 0;
    private double leftTopY = 0;
    private double rightBottomX = 0;
    private double rightBottomY = 0;

    private Bookmark defaultBookmark;
    /** 缺省场景的id（由画面属性对话框按场景名设置）。 */
    private String defaultContextId;
    private String defaultAppName;
    private boolean defaultAppActive = false;
    /**
     * Null until set; callers must create the Properties object themselves.
     */
    private Properties customProperties;

    /** 当前编辑的画板，不随文件保存。 */
    private transient DrawPanel drawPanel;

    /**
     * Only size and background colour are given; every other setting keeps its field default.
     */
    public FileProperty(float drawPanelWidth, float drawPanelHeight, Color backgroundColor) {
        this.drawPanelWidth = drawPanelWidth;
        this.drawPanelHeight = drawPanelHeight;
        this.backgroundColor = backgroundColor;
    }

    /** 每次调用返回当前id并加一，所以只读也会用掉一个id。 */
    public long getIdCount() {
        // Example: with idCount 5, two calls return 5 and 6 and leave the counter at 7.
        return idCount++;
    }

    public void setIdCount(long idCount) {
        this.idCount = idCount;
    }

    public float getDrawPanelWidth() {
        return drawPanelWidth;
    }

    public void setDrawPanelWidth(float drawPanelWidth) {
        this.drawPanelWidth = drawPanelWidth;
    }

    public void setDrawPanelWidth(double drawPanelWidth) {
        // Narrows to float, so digits beyond float precision are dropped.
        this.drawPanelWidth = (float) drawPanelWidth;
    }

    public float getDrawPanelHeight() {
        return drawPanelHeight;
    }

    public void setDrawPanelHeight(float drawPanelHeight) {
        this.drawPanelHeight = drawPanelHeight;
    }

    public void setDrawPanelHeight(double drawPanelHeight) {
        this.drawPanelHeight = (float) drawPanelHeight;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundFlag() {
        return backgroundFlag;
    }

    public void setBackgroundFlag(int backgroundFlag) {
        this.backgroundFlag = backgroundFlag;
    }

    public boolean isTextureBackground() {
        return textureBackground;
    }

    public void setTextureBackground(boolean textureBackground) {
        this.textureBackground = textureBackground;
    }

    public String getTextureBackgroundImageName() {
        return textureBackgroundImageName;
    }

    public void setTextureBackgroundImageName(String textureBackgroundImageName) {
        this.textureBackgroundImageName = textureBackgroundImageName;
    }

    public int getBackgroundImageDisplayType() {
        return backgroundImageDisplayType;
    }

    public void setBackgroundImageDisplayType(int backgroundImageDisplayType) {
        this.backgroundImageDisplayType = backgroundImageDisplayType;
    }

    public boolean isGradientBackground() {
        return gradientBackground;
    }

    public void setGradientBackground(boolean gradientBackground) {
        this.gradientBackground = gradientBackground;
    }

    public FloatPoint getGradientBackgroundBeginPoint() {
        return gradientBackgroundBeginPoint;
    }

    public void setGradientBackgroundBeginPoint(FloatPoint gradientBackgroundBeginPoint) {
        this.gradientBackgroundBeginPoint = gradientBackgroundBeginPoint;
    }

    public FloatPoint getGradientBackgroundEndPoint() {
        return gradientBackgroundEndPoint;
    }

    public void setGradientBackgroundEndPoint(FloatPoint gradientBackgroundEndPoint) {
        this.gradientBackgroundEndPoint = gradientBackgroundEndPoint;
    }

    public Color getGradientBackgroundColor1() {
        return gradientBackgroundColor1;
    }

    public void setGradientBackgroundColor1(Color gradientBackgroundColor1) {
        this.gradientBackgroundColor1 = gradientBackgroundColor1;
    }

    public Color getGradientBackgroundColor2() {
        return gradientBackgroundColor2;
    }

    public void setGradientBackgroundColor2(Color gradientBackgroundColor2) {
        this.gradientBackgroundColor2 = gradientBackgroundColor2;
    }

    public boolean isGoogleBackground() {
        return googleBackground;
    }

    public void setGoogleBackground(boolean googleBackground) {
        this.googleBackground = googleBackground;
    }

    public String getGeoMapDir() {
        return geoMapDir;
    }

    public void setGeoMapDir(String geoMapDir) {
        // The background dialog stores both the geo-map and the GIS-map choice in this single
        // field.
        this.geoMapDir = geoMapDir;
    }

    public String getGeoMapType() {
        return geoMapType;
    }

    public void setGeoMapType(String geoMapType) {
        this.geoMapType = geoMapType;
    }

    public int getStartScale() {
        return startScale;
    }

    public void setStartScale(int startScale) {
        this.startScale = startScale;
    }

    public ArrayList getStartRowList() {
        // Returns the stored list itself, which may be null.
        return startRowList;
    }

    public void setStartRowList(ArrayList startRowList) {
        this.startRowList = startRowList;
    }

    public ArrayList getStartColumList() {
        return startColumList;
    }

    public void setStartColumList(ArrayList startColumList) {
        this.startColumList = startColumList;
    }

    public ArrayList getColumRowMaxNumList() {
        return columRowMaxNumList;
    }

    public void setColumRowMaxNumList(ArrayList columRowMaxNumList) {
        this.columRowMaxNumList = columRowMaxNumList;
    }

    public boolean isGisBackground() {
        return gisBackground;
    }

    public void setGisBackground(boolean gisBackground) {
        this.gisBackground = gisBackground;
    }

    public int getGisMapLevel() {
        return gisMapLevel;
    }

    public void setGisMapLevel(int gisMapLevel) {
        this.gisMapLevel = gisMapLevel;
    }

    public double getLeftTopX() {
        return leftTopX;
    }

    public void setLeftTopX(double leftTopX) {
        this.leftTopX = leftTopX;
    }

    public double getLeftTopY() {
        return leftTopY;
    }

    public void setLeftTopY(double leftTopY) {
        this.leftTopY = leftTopY;
    }

    public double getRightBottomX() {
        return rightBottomX;
    }

    public void setRightBottomX(double rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public double getRightBottomY() {
        return rightBottomY;
    }

    public void setRightBottomY(double rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

    public Bookmark getDefaultBookmark() {
        return defaultBookmark;
    }

    public void setDefaultBookmark(Bookmark defaultBookmark) {
        this.defaultBookmark = defaultBookmark;
    }

    public String getDefaultContextId() {
        return defaultContextId;
    }

    public void setDefaultContextName(String defaultContextId) {
        // Despite the method name, the argument is stored as defaultContextId and read back by
        // getDefaultContextId.
        this.defaultContextId = defaultContextId;
    }

    public String getDefaultAppName() {
        return defaultAppName;
    }

    public void setDefaultAppName(String defaultAppName) {
        this.defaultAppName = defaultAppName;
    }

    public boolean isDefaultAppActive() {
        return defaultAppActive;
    }

    public void setDefaultAppActive(boolean defaultAppActive) {
        this.defaultAppActive = defaultAppActive;
    }

    public Properties getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(Properties customProperties) {
        // Stores the reference; later changes to the Properties object are seen here.
        this.customProperties = customProperties;
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    // 是否可以点击
    public void setCheckable(boolean isCheckable) {
        this.isCheckable = isCheckable;
    }

    public boolean getCheckable() {
        return this.isCheckable;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public boolean isIconTypeChange() {
        return iconTypeChange;
    }

    public void setIconTypeChange(boolean iconTypeChange) {
        this.iconTypeChange = iconTypeChange;
    }
}
