package syrilia.fig;

import chart.ui.Curve3DConfigDialog;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import drawPicture.DrawPictureForSurface;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Billboard;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.fig.fig3d.data.Fig3DData;
import syrilia.fig.utility3D.CompareTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class FigCurveSurface extends FigArea {
	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Static, so all figures share it; scale_No_modle below is computed from it once at class load
	 * (1/6 with this value) and does not follow later changes.
	 */
	static float ratios = 6;

	/**
	 * Scale set on every wall, surface, line, label and cut-plane transform; at 1 those transforms
	 * only place or group their children.
	 */
	static final double scale_modle = 1;

	static double scale_No_modle = 1.0 / ratios;

	/**
	 * Static label font size, reset to scaleCharacterSize_init (14) by the constructor and by
	 * renewParameter before each build.
	 */
	static int scaleCharacterSize = 1;

	static final int scaleCharacterSize_init = 14;

	int titleSize = 3 * scaleCharacterSize;

	/**
	 * Label offset in scene units: Y labels sit this far back along X and 2.6 times this (78) out
	 * along Z; X and Z labels sit half of it (15) below the origin height and 78 past the wall
	 * edge.
	 */
	static final float additionalForPosition_init = 30.0f;

	static final float additionalForPosition_p_init = 0.2f;

	/**
	 * Gap between grid lines and the wall faces; makeScaleLineForX uses this 0.1, while
	 * makeScaleLineForY and makeScaleLineForZ set the working field to 0.4 themselves.
	 */
	static final float additionalForPosition_Line_init = 0.1f;

	float additionalForPosition = 0.0f;

	float additionalForPosition_p = 0.0f;

	float additionalForPosition_Line = 0.0f;

	/**
	 * Distance past the far wall edge at which the extra tick scales are drawn.
	 */
	static final float additionalForExtraScaleLine = 20f;

	boolean hasChangeFlag = false;

	public String title = "AA";

	/**
	 * Wall extents and grid steps in scene units, all set by resizeWall from the mapped point
	 * extents: width_X_wall pairs with scale_cutX, width_Z_wall with scale_cutZ, high_wall with
	 * scale_cutY.
	 */
	float width_X_wall = 0.0f;

	float scale_cutX = 0.0f;

	float width_Z_wall = 0.0f;

	float scale_cutZ = 0.0f;

	float high_wall = 0.0f;

	float scale_cutY = 0.0f;

	/**
	 * Label grid division counts, static and therefore shared by all figures. A count of n yields
	 * n + 1 labels and n extra-scale segments.
	 */
	static int count_x = 24;

	static int count_y = 4;

	static int count_z = 4;

	/**
	 * When true, updataGroup keeps the previous wall sizes and steps instead of calling
	 * resizeWall.
	 */
	boolean isCut = false;

	/**
	 * Extents of whichever array generageMaxMin_xyz saw last: within one update, first the raw
	 * data, then the mapped points.
	 */
	float min_x = 0.0f;

	float min_y = 0.0f;

	float min_z = 0.0f;

	float max_x = 0.0f;

	float max_y = 0.0f;

	float max_z = 0.0f;

	/**
	 * On-screen size in pixels: shapeLength is the rectangle width and shapeWidth its height, set
	 * by creationMouseDragged and move; mappingToScreen stretches the data's X and Z spans to
	 * them.
	 */
	public float shapeLength = 0f;

	public float shapeWidth = 0f;

	public float shapeHigh = 0f;

	/**
	 * Base height of the mapped surface; renewParameter copies it into shapeHigh before each
	 * build, so the multiplication in mappingToScreen never compounds across updates.
	 */
	public float shapeHigh_init = 160.0f;

	/**
	 * Data-to-scene factors per axis, computed by mappingToScreen.
	 */
	float rateLenght = 0.0f;

	float rateWidth = 0.0f;

	float rateHigh = 0.0f;

	FloatPoint fp1 = null;

	FloatPoint fp2 = null;

	/**
	 * Drawing panel size, used by generateOriginOnBrower to turn fp1 into a translation centred on
	 * the panel.
	 */
	int browerWidth = 0;

	int browerHigh = 0;

	Color wallColor = Color.white;

	/**
	 * Static colour of the thin inner grid lines; each update sets it to this same grey again
	 * through setLineColor.
	 */
	static Color LineColor = new Color(120, 120, 120);


	/**
	 * Y label strings of the last build; getNoColorsForY turns each into a colour, so its length
	 * (count_y + 1) decides how many Y colours exist.
	 */
	String[] NoValueForColor = null;

	/**
	 * Y range shown on the axis, set first from the rounded data extents and then from the first
	 * and last Y label.
	 */
	float scaleValueMaxY = 0f;

	float scaleValueMinY = 0f;

	Vector VcolorConfig = null;

	String Script = null;

	String Sql = null;

	/**
	 * Milliseconds handed to the data thread through setSleepTime.
	 */
	int sleepTime = 6000;

	/**
	 * When false, each update stops the data thread once the scene is built; when true the thread
	 * is left running.
	 */
	boolean isLoop = false;

	/**
	 * Share of the given Y range that the data spans, and where the data minimum sits in that
	 * range; both are set by generateRatioOfSurfaceToWall in fixed-range mode.
	 */
	float ratioOfSurfaceToWall;

	float percentOfPositionToWall;

	/**
	 * Fixed Y range used instead of the data's own extents when autoSizeSwitchOff is true.
	 */
	float givenTopY = 10.0f;

	float givenBottomY = -10.0f;

	boolean autoSizeSwitchOff = false;

	/**
	 * Tick lengths in scene units: short 12, long 24 and mid-long 16, the latter two derived from
	 * this value at class load.
	 */
	static float shortScaleLine = 12f;

	static float LongScaleLine = shortScaleLine * 2;

	final static Color colorGray = new Color(120, 120, 120);

	static float midLongScaleLine = shortScaleLine * 4 / 3;

	/**
	 * Corner points of the three cut planes; the quad arrays hold these arrays by reference, so
	 * the update methods rewrite their elements inside GeometryUpdater.updateData.
	 */
	static Point3f ptsForBoard_cutY[] = null;

	static Point3f ptsForBoard_cutX[] = null;

	static QuadArray auadArrayForBoard_cutX = null;

	static Color3f colorsForBoard_cutX[] = new Color3f[4];

	static Point3f ptsForBoard_cutZ[] = null;

	/**
	 * Half-height of the floor box; also how far below or beside the origin the extra tick scales
	 * are drawn.
	 */
	private static float bottomThickness = 8f;

	private String objName = null;

	/**
	 * Root of the offscreen-image scene, built by createGroupForImage.
	 */
	BranchGroup BGRootForImage;

	String imagePath = "c:\\114.jpg";

	/**
	 * Marks which build path is in use: createGroup clears it and createGroupForImage sets it.
	 */
	public boolean isImage = true;

	int imageWidth;

	int imageHeight;

	/**
	 * Half-thickness of the back and side wall boxes; getWall resets it to 0.1 on every call.
	 */
	private float boxSideThickness = 0.1f;

	/**
	 * Static steps and counts for the wall grid lines, separate from the label steps; with the
	 * default 6, each wall gets 7 lines per direction.
	 */
	static float scale_cutX_ForWall, scale_cutY_ForWall, scale_cutZ_ForWall;

	static int count_x_ForWall = 6;

	static int count_z_ForWall = 6;

	static int count_y_ForWall = 6;

	/**
	 * Offscreen renderer, created by makeUniverseForImage and released after the first data image
	 * has been taken.
	 */
	DrawPictureForSurface pic;

	/**
	 * Root returned by createGroup; updataGroup replaces its children with each new scene.
	 */
	BranchGroup BGRoot;

	static int m = 40;

	static int n = 40;

	static QuadArray auadArrayForBoard_cutZ = null;

	static Color3f colorsForBoard_cutZ[] = new Color3f[4];

	static QuadArray auadArrayForBoard_cutY = null;

	static Color3f colorsForBoard_cutY[] = new Color3f[4];

	/**
	 * Static scene origin shared by every figure: the low corner of the walls and the point the
	 * data minimum is moved to. updataGroup resets it to (0, 40, 0); the image path uses whatever
	 * value is current.
	 */
	public static float OriginCoordinateX = 0f;

	public static float OriginCoordinateY = 10f;

	public static float OriginCoordinateZ = 0f;

	/**
	 * Static positions at which the cut planes were last placed.
	 */
	static float Y_ForBorderCutY = 0f;

	protected float width;

	protected float height;

	static float Z_ForBorderCutZ = 0f;

	ArrayList colorList = new ArrayList();

	/**
	 * Passed to the 2D item as its Y maximum value.
	 */
	protected int coordinateX = 100;

	protected Color fontColor = Color.WHITE;

	public int lenZ = 5;

	/**
	 * Flat 2D drawing of the figure, shown while no rendered image exists.
	 */
	private Curve3DItem curveItem;

	/**
	 * Minimum item size in pixels, for construction and dragging.
	 */
	private int defaultWidth = 32;

	private int defaultHight = 32;

	static float X_ForBorderCutX = 0f;

	/**
	 * Created by setScript, which hands it the script.
	 */
	public Fig3DData fig3DData = null;

	/**
	 * Panel size kept from createGroup for the later super.createGroup call in updataGroup.
	 */
	int widthForCreatGroup;

	int heightForCreatGroup;

	/**
	 * Current data thread; getScaleForScaleLine and getNoColorsForY read it, which is why updates
	 * stop it only after the labels are made.
	 */
	public MakeDataForCurveSurface thread = null;

	/**
	 * Cleared at the start of an update and set, under this object's lock and followed by notify,
	 * once the surface shape is built or an empty result arrives.
	 */
	public boolean shapeCreatedFinished = false;

	/**
	 * Static X and Z label strings shared by all figures; X needs at least count_x + 1 entries and
	 * Z at least count_z + 1.
	 */
	static String scaleValue_x[] = null;

	static String scaleValue_z[] = null;

	/**
	 * Last offscreen rendering; when set, paint(Graphics, float) draws it instead of the 2D item.
	 */
	public BufferedImage image = null;


	public float getRealMaxY() {
		return scaleValueMaxY;
	}

	public void setRealMaxY(float realMaxY) {
		this.scaleValueMaxY = realMaxY;
	}

	public float getRealMinY() {
		return scaleValueMinY;
	}

	public void setRealMinY(float realMinY) {
		this.scaleValueMinY = realMinY;
	}

	public static int getCount_x_ForWall() {
		return count_x_ForWall;
	}

	public static void setCount_x_ForWall(int count_x_ForWall) {
		FigCurveSurface.count_x_ForWall = count_x_ForWall;
	}

	public static int getCount_z_ForWall() {
		return count_z_ForWall;
	}

	public static void setCount_z_ForWall(int count_z_ForWall) {
		FigCurveSurface.count_z_ForWall = count_z_ForWall;
	}

	public static int getCount_y_ForWall() {
		return count_y_ForWall;
	}

	public static void setCount_y_ForWall(int count_y_ForWall) {
		FigCurveSurface.count_y_ForWall = count_y_ForWall;
	}

	public float getMin_y() {
		return min_y;
	}

	public void setMin_y(float min_y) {
		this.min_y = min_y;
	}

	public float getMax_y() {
		return max_y;
	}

	public void setMax_y(float max_y) {
		this.max_y = max_y;
	}

	/**
	 * Instance setter writing a static count, so the change reaches every figure.
	 */
	public void setCount_z(int count_z) {
		FigCurveSurface.count_z = count_z;
	}

	public void setCount_x(int count_x) {
		FigCurveSurface.count_x = count_x;
	}

	/**
	 * Keeps the vector both in the field and in figInfoMap under "dataModel", where config reads
	 * it back.
	 */
	public void setColorConfig(Vector colorVector) {
		this.VcolorConfig = colorVector;
		figInfoMap.put("dataModel", colorVector);
	}

	public Vector getColorConfig() {
		return this.VcolorConfig;
	}

	public void setShapeLength(float shapeLength) {
		this.shapeLength = shapeLength;
	}

	public void setShapeWidth(float shapeWidth) {
		this.shapeWidth = shapeWidth;
	}

	/**
	 * Sets the base height, not shapeHigh itself; it takes effect at the next renewParameter.
	 */
	public void setShapeHigh(float shapeHigh_init) {
		this.shapeHigh_init = shapeHigh_init;
	}

	/**
	 * Replaces fig3DData with a new object holding the script and records the script in figInfoMap
	 * for config.
	 */
	public void setScript(String script) {
		this.Script = script;

		fig3DData = new Fig3DData();

		fig3DData.saveDataSource(script);

		figInfoMap.put("script", Script);
	}

	public void setSql(String sql) {
		this.Sql = sql;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Like setCount_x, these write the static counts and so affect all figures.
	 */
	public void setCountOfLine_X(int count) {
		FigCurveSurface.count_x = count;
	}

	public void setCountOfLine_Y(int count_y) {
		FigCurveSurface.count_y = count_y;
	}

	public void setCountOfLine_Z(int count_z) {
		FigCurveSurface.count_z = count_z;
	}

	public void setWallColor(Color wallColor) {
		this.wallColor = wallColor;
	}

	/**
	 * Writes the static grid colour shared by all figures.
	 */
	public void setLineColor(Color lineColor) {
		LineColor = lineColor;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public boolean isAutoSizeSwitchOff() {
		return autoSizeSwitchOff;
	}

	public void setAutoSizeSwitchOff(boolean autoSizeSwitchOff) {
		this.autoSizeSwitchOff = autoSizeSwitchOff;
	}

	public float getGivenBottomY() {
		return givenBottomY;
	}

	public void setGivenBottomY(float givenBottomY) {
		this.givenBottomY = givenBottomY;
	}

	public float getGivenTopY() {
		return givenTopY;
	}

	public void setGivenTopY(float givenTopY) {
		this.givenTopY = givenTopY;
	}

	public void setCount_y(int count_y) {
		FigCurveSurface.count_y = count_y;
	}

	public void setIsCut(boolean isCut) {
		this.isCut = isCut;
	}

	/**
	 * initCurveItem runs before fp1 and fp2 are stored and reads the parameters directly; the
	 * later resets also write the static label size, which all figures share.
	 */
	public FigCurveSurface(long id, FloatPoint fp1, FloatPoint fp2, int browerWidth, int browerHigh, DrawPanel panel) {
		super(id, fp1, fp2, panel);

		initCurveItem(fp1, fp2);

		this.fp1 = fp1;
		this.fp2 = fp2;
		this.browerHigh = browerHigh;
		this.browerWidth = browerWidth;

		shapeHigh_init = 160f;
		shapeHigh = shapeHigh_init;
		scaleCharacterSize = scaleCharacterSize_init;
		titleSize = 3 * scaleCharacterSize;
		additionalForPosition = additionalForPosition_init;
		additionalForPosition_p = additionalForPosition_p_init;
	}

	/**
	 * Builds the root that updataGroup later fills, then starts the data thread without a panel.
	 * The child extend and write capabilities let updataGroup swap children after the root is
	 * compiled or live.
	 */
	public Group createGroup(int width, int high, Fig Fig) {
		widthForCreatGroup = width;
		heightForCreatGroup = high;

		isImage = false;

		BGRoot = new BranchGroup();

		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

		BranchGroup BGDefault = new BranchGroup();

		BGDefault.setCapability(BranchGroup.ALLOW_DETACH);

		BGRoot.addChild(BGDefault);

		startThread(null);

		Point3f[] pts = makeData();

		BGRoot.compile();

		// With no points from makeData, the root itself is returned and BGDefault stays as its
		// empty first child.
		if (pts == null) {
			return BGRoot;
		} else {
			return BGDefault;
		}
	}

	/**
	 * Used when no data arrives: marks the shape finished and wakes one thread waiting on this
	 * object, then stops the data thread.
	 */
	public void updateEmptyGroup() {

		synchronized (this) {
			shapeCreatedFinished = true;

			this.notify();
		}

		stopThread();
	}

	/**
	 * Rebuilds the whole scene from a column-major grid (ratioOfColum columns of ratioRow points)
	 * with one colour per point. The order matters: Y labels and the range ratio use raw extents,
	 * mappingToScreen replaces the points, the second generageMaxMin_xyz gives the scene extents
	 * that resizeWall and putDataToOrigin need, and the cut planes read the wall sizes.
	 */
	public void updataGroup(Point3f[] pts, Color3f[] colors, int ratioOfColum, int ratioRow) {
		// Moves the shared origin for every figure before any geometry is placed.
		setOriginCoordinate(0f, 40f, 0f);

		shapeCreatedFinished = false;

		// Null or empty data leaves the current scene in place and the thread running.
		if (pts == null || pts.length == 0) {
			System.err.println("didn't get the data.......................");
			return;
		}

		// Restores shapeHigh and the label sizes so each update starts from the same base.
		renewParameter();


		Group BGDefault = super.createGroup(widthForCreatGroup, heightForCreatGroup);
		BranchGroup BGContainer = new BranchGroup();

		BGContainer.setCapability(BranchGroup.ALLOW_DETACH);

		setWallColor(new Color(236, 236, 236));
		setLineColor(new Color(120, 120, 120));



		Transform3D TF3DGroupContainer = new Transform3D();

		// Places the group at fp1 relative to the panel centre.
		generateOriginOnBrower(fp1, TF3DGroupContainer);


		generageMaxMin_xyz(pts);

		// Rounded raw extents first; the label values below then overwrite them.
		setRealMaxY(parseNo_float(max_y));
		setRealMinY(parseNo_float(min_y));

		String scaleValue_x[] = FigCurveSurface.scaleValue_x;
		String scaleValue_z[] = FigCurveSurface.scaleValue_z;
		String scaleValue_y[] = null;

		// Example: given range -10 to 10 with count_y 4 yields the labels -10.0, -5.0, 0.0, 5.0,
		// 10.0.
		if (this.autoSizeSwitchOff) {
			scaleValue_y = getScaleForScaleLine(givenTopY - givenBottomY, count_y + 1, givenBottomY);
		} else {
			scaleValue_y = getScaleForScaleLine(max_y - min_y, count_y + 1, min_y);
		}

		setRealMaxY(Float.parseFloat(scaleValue_y[scaleValue_y.length - 1]));
		setRealMinY(Float.parseFloat(scaleValue_y[0]));

		NoValueForColor = scaleValue_y;

		// Must run while min_y and max_y still hold raw data values, that is before
		// mappingToScreen.
		if (this.autoSizeSwitchOff) {
			generateRatioOfSurfaceToWall();
		}

		// From here pts holds scene units; the next call refreshes the extents accordingly.
		pts = mappingToScreen(pts);

		generageMaxMin_xyz(pts);

		if (!isCut) {
			resizeWall();
		}

		Transform3D TF3DRotate = new Transform3D();
		// 3.5 quarter turns, i.e. 315 degrees about Y.
		TF3DRotate.rotY(Math.PI / 2 * 3.5);
		TF3DGroupContainer.mul(TF3DRotate);

		TransformGroup TFG = new TransformGroup(TF3DGroupContainer);
		TFG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		TFG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);


		Appearance ap = new Appearance();

		TransformGroup TFSideWall = getWall(ap, OriginCoordinateX + width_X_wall, OriginCoordinateZ + width_Z_wall,
				OriginCoordinateY + high_wall, wallColor);

		// Called for their effect on the static cut-plane arrays that the updateBoard_cut methods
		// edit; the returned groups are not added to TFG.
		getScaleBoard_cutY();

		getScaleBoard_cutX();

		getScaleBoard_cutZ();

		TransformGroup TFSurface = null;
		// In fixed-range mode the surface is lifted so the data minimum sits at its place inside
		// the given Y range.
		if (this.autoSizeSwitchOff) {
			TFSurface = getSurface(curveSurfaceTranslate(pts), colors, ratioOfColum, ratioRow);
		} else {
			TFSurface = getSurface(pts, colors, ratioOfColum, ratioRow);
		}

		// Wall grid lines use the _ForWall steps and counts; the tick scales and labels below use
		// the label steps and counts.
		makeScaleLineForZ(TFG, scale_cutZ_ForWall, count_z_ForWall + 1, OriginCoordinateX + width_X_wall,
				OriginCoordinateY + high_wall);
		makeScaleLineForX(TFG, scale_cutX_ForWall, count_x_ForWall + 1, OriginCoordinateY + high_wall,
				OriginCoordinateZ + width_Z_wall);
		makeScaleLineForY(TFG, scale_cutY_ForWall, count_y_ForWall + 1, OriginCoordinateZ + width_Z_wall,
				OriginCoordinateX + width_X_wall);

		makeExtraScaleLine_Y(TFG, scale_cutY);
		makeExtraScaleLine_X(TFG, scale_cutX);
		makeExtraScaleLine_Z(TFG, scale_cutZ);

		makeScaleNoForX_faceViewer(TFG, scale_cutX, count_x + 1, OriginCoordinateZ + width_Z_wall, scaleValue_x);
		makeScaleNoForZ(TFG, scale_cutZ, count_z + 1, OriginCoordinateX + width_X_wall, scaleValue_z);
		makeScaleNoForY_faceViewer(TFG, scale_cutY, count_y + 1, OriginCoordinateZ + width_Z_wall, scaleValue_y);

		TFG.addChild(TFSurface);
		TFG.addChild(TFSideWall);

		BGDefault.addChild(TFG);

		BGContainer.addChild(BGDefault);

		// Swapping children relies on the capabilities set in createGroup.
		if (BGRoot != null) {
			BGRoot.removeAllChildren();
			BGRoot.addChild(BGContainer);
		}

		if (!isLoop) {
			stopThread();
		}

		return;
	}

	/**
	 * Sets up the offscreen path: renders an initial image of the still empty root, then starts
	 * the data thread with the panel that updateGroupForImage redraws.
	 */
	public BranchGroup createGroupForImage(int width, int high, syrilia.browser.view.DrawPanel panel) {
		imageWidth = width;
		imageHeight = high;

		isImage = true;

		BGRootForImage = new BranchGroup();

		BGRootForImage.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		BGRootForImage.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

		BranchGroup BGDefault = new BranchGroup();

		BGDefault.setCapability(BranchGroup.ALLOW_DETACH);

		BGRootForImage.addChild(BGDefault);

		makeUniverseForImage(BGRootForImage);

		startThread(panel);

		return BGRootForImage;
	}

	/**
	 * Same build as updataGroup, except that the origin is not reset, the group is moved back by
	 * half of shapeLength instead of placed by fp1, the walls are always resized, no cut planes
	 * are built and the real Y range is not updated.
	 */
	public void updateGroupForImage(Point3f[] pts, Color3f[] colors, int ratioOfColum, int ratioRow,
			syrilia.browser.view.DrawPanel panel) {


		shapeCreatedFinished = false;

		if (pts == null || pts.length == 0) {
			System.out.println("没有连接数据源.......................");
			return;
		}

		renewParameter();


		Group BGDefault = super.createGroup(imageWidth, imageHeight);
		BranchGroup BGContainer = new BranchGroup();

		BGContainer.setCapability(BranchGroup.ALLOW_DETACH);

		setWallColor(new Color(236, 236, 236));
		setLineColor(new Color(120, 120, 120));

		generageMaxMin_xyz(pts);

		String scaleValue_x[] = FigCurveSurface.scaleValue_x;
		String scaleValue_z[] = FigCurveSurface.scaleValue_z;
		String scaleValue_y[] = getScaleForScaleLine(max_y - min_y, count_y + 1, min_y);

		if (this.autoSizeSwitchOff) {
			scaleValue_y = getScaleForScaleLine(givenTopY - givenBottomY, count_y + 1, givenBottomY);
		} else {
			scaleValue_y = getScaleForScaleLine(max_y - min_y, count_y + 1, min_y);
		}


		NoValueForColor = scaleValue_y;

		if (this.autoSizeSwitchOff) {
			generateRatioOfSurfaceToWall();
		}

		pts = mappingToScreen(pts);


		generageMaxMin_xyz(pts);

		resizeWall();

		Transform3D TF3DGroupContainer = new Transform3D();
		TF3DGroupContainer.setTranslation(new Vector3f(0.0f, 0.0f, -shapeLength / 2));
		Transform3D TF3DRotate = new Transform3D();
		TF3DRotate.rotY(Math.PI / 2 * 3.5);
		TF3DGroupContainer.mul(TF3DRotate);


		TransformGroup TFG = new TransformGroup(TF3DGroupContainer);

		TFG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		TFG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

		Appearance ap = new Appearance();

		TransformGroup TFSideWall = getWall(ap, OriginCoordinateX + width_X_wall, OriginCoordinateZ + width_Z_wall,
				OriginCoordinateY + high_wall, wallColor);


		TransformGroup TFSurface = null;
		if (this.autoSizeSwitchOff) {
			TFSurface = getSurface(curveSurfaceTranslate(pts), colors, ratioOfColum, ratioRow);
		} else {
			TFSurface = getSurface(pts, colors, ratioOfColum, ratioRow);
		}

		makeScaleLineForZ(TFG, scale_cutZ_ForWall, count_z_ForWall + 1, OriginCoordinateX + width_X_wall,
				OriginCoordinateY + high_wall);
		makeScaleLineForX(TFG, scale_cutX_ForWall, count_x_ForWall + 1, OriginCoordinateY + high_wall,
				OriginCoordinateZ + width_Z_wall);
		makeScaleLineForY(TFG, scale_cutY_ForWall, count_y_ForWall + 1, OriginCoordinateZ + width_Z_wall,
				OriginCoordinateX + width_X_wall);

		makeExtraScaleLine_Y(TFG, scale_cutY);
		makeExtraScaleLine_X(TFG, scale_cutX);
		makeExtraScaleLine_Z(TFG, scale_cutZ);

		makeScaleNoForX_faceViewer(TFG, scale_cutX, count_x + 1, width_Z_wall, scaleValue_x);
		makeScaleNoForZ(TFG, scale_cutZ, count_z + 1, OriginCoordinateX + width_X_wall, scaleValue_z);
		makeScaleNoForY_faceViewer(TFG, scale_cutY, count_y + 1, width_Z_wall, scaleValue_y);

		TFG.addChild(TFSurface);
		TFG.addChild(TFSideWall);

		// Removes any children of the branch before adding the new group.
		BGDefault.removeAllChildren();
		BGDefault.addChild(TFG);

		BGContainer.addChild(BGDefault);

		// The root is only refilled while it still has children.
		if (BGRootForImage.numChildren() != 0) {
			BGRootForImage.removeAllChildren();
			BGRootForImage.addChild(BGContainer);
		}

		// pic is set to null after this rendering, so later calls update the scene without
		// producing a new image.
		if (pic != null) {
			pic.createImage(imagePath, imageWidth, imageHeight);

			image = pic.bImage;
			pic.destory();
			pic = null;

			panel.getManager().getRedrawManager().redrawViewBuffer();
		}

		if (!isLoop) {
			stopThread();
		}

		return;
	}

	/**
	 * Creates the renderer over the given branch with the current static origin and renders once,
	 * so image holds a picture before any data arrives.
	 */
	public void makeUniverseForImage(BranchGroup imageBoard) {
		pic = new DrawPictureForSurface(imageBoard, OriginCoordinateX, OriginCoordinateY, OriginCoordinateZ, imageWidth);
		pic.createImage(imagePath, imageWidth, imageHeight);

		image = pic.bImage;
	}

	/**
	 * Each call makes a new thread object; script, SQL and sleep time are set before start so the
	 * thread has them from its first run.
	 */
	public void startThread(syrilia.browser.view.DrawPanel panel) {
		thread = new MakeDataForCurveSurface(this, panel);
		thread.setScript(Script);
		thread.setSql(Sql);
		thread.setSleepTime(sleepTime);
		thread.start();
	}

	/**
	 * Stops and drops the thread; exceptions from stopping are printed and otherwise ignored.
	 * Until another thread is set, getNoColorsForY returns an empty list and getScaleForScaleLine
	 * cannot run.
	 */
	public void stopThread() {
		if (thread != null) {
			try {
				thread.stopThread();
			} catch (Exception e) {
				e.printStackTrace();
			}
			thread = null;
		}
	}

	/**
	 * Replaces the thread field with a new data object for the panel and asks it to refresh with
	 * new data; start is not called here.
	 */
	public void updateShape(syrilia.browser.view.DrawPanel panel) {
		thread = new MakeDataForCurveSurface(this, panel);
		thread.refreshShapeByNewData();
	}

	/**
	 * Converts fp from panel pixels (origin top-left) into an X/Z translation with the panel
	 * centre at zero; screen Y becomes negative Z. Example: an 800 by 600 panel and fp at (500,
	 * 100) give x0 = 100, y0 = 200 and translation (100, 0, -200).
	 */
	private void generateOriginOnBrower(FloatPoint fp, Transform3D t3d) {

		int x0 = (int) fp.getX();
		int y0 = (int) fp.getY();

		int x1 = 0;
		int y1 = 0;

		x0 = x0 + (((this.browerWidth) / 2) * (-1));
		y0 = (this.browerHigh / 2) - y0;

		t3d.setTranslation(new Vector3f(x0, 0, (y0 * (-1))));

		return;
	}

	/**
	 * Builds one triangle strip per pair of neighbouring columns, alternating a point of column i
	 * with the same row of column i - 1, and lets NormalGenerator add normals. Points and colours
	 * share the index list, so colors must parallel pts, both holding at least ratioOfColum *
	 * ratioRow entries. Example: 3 columns of 2 rows give strips 2, 0, 3, 1 and 4, 2, 5, 3.
	 */
	private Geometry createGeometry(Point3f[] pts, Color3f[] colors, int ratioOfColum, int ratioRow) {
		// Moves the data minimum onto the shared origin in a new array; pts itself is left as it
		// is.
		Point3f[] ptAfterTransform = putDataToOrigin(pts);

		// Each of the ratioOfColum - 1 strips takes 2 * ratioRow indices; a single column gives no
		// strips.
		int[] indices = new int[ratioRow * (ratioOfColum - 1) * 2];
		int tag = 0;
		for (int i = 1; i < ratioOfColum; i++) {
			for (int j = 0; j < ratioRow; j++) {
				indices[tag++] = i * ratioRow + j;
				indices[tag++] = (i - 1) * ratioRow + j;
			}
		}

		int stripCount[] = new int[ratioOfColum - 1];
		for (int i = 0; i < ratioOfColum - 1; i++) {
			stripCount[i] = ratioRow * 2;
		}

		GeometryInfo gf = new GeometryInfo(GeometryInfo.TRIANGLE_STRIP_ARRAY);
		gf.setCoordinates(ptAfterTransform);
		gf.setCoordinateIndices(indices);
		gf.setColors(colors);
		gf.setColorIndices(indices);
		gf.setStripCounts(stripCount);
		NormalGenerator nGen = new NormalGenerator();
		nGen.generateNormals(gf);

		return gf.getGeometryArray();
	}

	/**
	 * Scans all three axes in one pass; the first point seeds both bounds, and an empty array
	 * leaves the previous values unchanged.
	 */
	private void generageMaxMin_xyz(Point3f[] points) {
		for (int i = 0; i < points.length; i++) {
			if (i == 0) {
				max_x = points[i].x;
				max_y = points[i].y;
				max_z = points[i].z;
				min_x = points[i].x;
				min_y = points[i].y;
				min_z = points[i].z;
			} else {
				if (points[i].x > max_x) {
					max_x = points[i].x;
				}

				if (points[i].x < min_x) {
					min_x = points[i].x;
				}

				if (points[i].y > max_y) {
					max_y = points[i].y;
				}

				if (points[i].y < min_y) {
					min_y = points[i].y;
				}

				if (points[i].z > max_z) {
					max_z = points[i].z;
				}

				if (points[i].z < min_z) {
					min_z = points[i].z;
				}
			}
		}
	}


	/**
	 * Derives wall sizes and grid steps from the current extents, so it must follow the extents of
	 * the mapped points. In fixed-range mode the height is divided by ratioOfSurfaceToWall so the
	 * wall spans the whole given range. Example: a mapped Y span of 40 with ratio 0.25 gives
	 * high_wall 160 and, with count_y 4, scale_cutY 40.
	 */
	private void resizeWall() {
		width_X_wall = Math.abs(max_x - min_x);
		width_Z_wall = Math.abs(max_z - min_z);

		if (this.autoSizeSwitchOff) {
			high_wall = Math.abs(max_y - min_y) / ratioOfSurfaceToWall;
		} else {
			high_wall = Math.abs(max_y - min_y);
		}

		scale_cutX = Math.abs((max_x - min_x) / count_x);
		scale_cutZ = Math.abs((max_z - min_z) / count_z);

		scale_cutX_ForWall = Math.abs((max_x - min_x) / count_x_ForWall);
		scale_cutZ_ForWall = Math.abs((max_z - min_z) / count_z_ForWall);

		if (this.autoSizeSwitchOff) {
			scale_cutY = Math.abs(((max_y - min_y) / ratioOfSurfaceToWall) / count_y);
			scale_cutY_ForWall = Math.abs(((max_y - min_y) / ratioOfSurfaceToWall) / count_y_ForWall);
		} else {
			scale_cutY = Math.abs((max_y - min_y) / count_y);
			scale_cutY_ForWall = Math.abs((max_y - min_y) / count_y_ForWall);
		}
	}


	/**
	 * Scales X to shapeLength, Z to shapeWidth and Y to shapeHigh, replacing each element of pts
	 * and storing the array in figInfoMap for the cut-plane lookups. X and Z are shifted by
	 * offsets taken from the first point, which keeps that point's X where it was. An axis with a
	 * zero span gets an infinite rate.
	 */
	private Point3f[] mappingToScreen(Point3f[] pts) {


		// In fixed-range mode the surface gets only its share of the height; example: ratio 0.25
		// turns 160 into 40.
		if (this.autoSizeSwitchOff) {
			shapeHigh *= ratioOfSurfaceToWall;
		}

		rateLenght = shapeLength / Math.abs(max_x - min_x);
		rateWidth = shapeWidth / Math.abs(max_z - min_z);
		rateHigh = shapeHigh / Math.abs(max_y - min_y);

		float changex_push = 0f;
		float changez_push = 0f;

		for (int i = 0; i < pts.length; i++) {
			if (i == 0) {
				changex_push = pts[i].x * rateLenght - pts[i].x;
				changez_push = pts[i].z * rateLenght - pts[i].z;
			}

			pts[i] = new Point3f(pts[i].x * rateLenght - changex_push, pts[i].y * rateHigh, pts[i].z * rateWidth
					- changez_push);
		}

		figInfoMap.put("ptsAfterMapping", pts);

		return pts;
	}

	/**
	 * Example: data Y from 0 to 5 in a given range of -10 to 10 gives ratio 5 / 20 = 0.25 and
	 * position 10 / 20 = 0.5. Equal given bounds make both a division by zero.
	 */
	private void generateRatioOfSurfaceToWall() {
		ratioOfSurfaceToWall = ((max_y - min_y) / (givenTopY - givenBottomY));
		percentOfPositionToWall = ((min_y - givenBottomY) / (givenTopY - givenBottomY));
	}

	/**
	 * Lifts every point by the full wall height (shapeHigh / ratio) times the relative position of
	 * the data minimum. With shapeHigh 40, ratio 0.25 and position 0.5 the lift is 160 × 0.5 = 80,
	 * so a surface spanning 0..40 sits at 80..120 of a 160-high wall, matching 0..5 inside
	 * -10..10. putDataToOrigin later subtracts the unlifted minimum, so the lift survives.
	 */
	private Point3f[] curveSurfaceTranslate(Point3f[] pts) {
		for (int i = 0; i < pts.length; i++) {
			pts[i] = new Point3f(pts[i].x, pts[i].y + (shapeHigh / ratioOfSurfaceToWall) * percentOfPositionToWall,
					pts[i].z);
		}

		return pts;
	}

	/**
	 * Resetting shapeHigh matters because mappingToScreen multiplies it in fixed-range mode.
	 */
	private void renewParameter() {
		scaleCharacterSize = scaleCharacterSize_init;
		titleSize = 3 * scaleCharacterSize;
		additionalForPosition = additionalForPosition_init;
		additionalForPosition_p = additionalForPosition_p_init;
		shapeHigh = shapeHigh_init;
	}


	/**
	 * Returns addedScale labels from minimum upwards in equal steps of scaleNumber / (addedScale -
	 * 1), each rounded to two decimals. Example: span 10, 5 labels, minimum 0 give 0.0, 2.5, 5.0,
	 * 7.5, 10.0. The steps accumulate in float before rounding. Reads thread, so a data thread
	 * must be set.
	 */
	public String[] getScaleForScaleLine(float scaleNumber, int addedScale, float minimum) {
		int scaleSizeForArray = addedScale;

		float startNumber = minimum;

		String[] number = new String[scaleSizeForArray];
		float times = scaleNumber / (scaleSizeForArray - 1);
		for (int i = 0; i < number.length; i++) {
			if (thread.isRateSurface == true) {
				number[i] = String.valueOf(parseNo_float(startNumber));
			} else {
				number[i] = String.valueOf(parseNo_float(startNumber));
			}

			startNumber += times;
		}

		return number;
	}

	/**
	 * Makes 25 labels over one day: the step is 86,400,000 ms / 24 = 3,600,000 ms, so the labels
	 * run 00:00, 01:00 up to 23:00 and then 00:00 again for the 24-hour mark.
	 */
	public String[] getScaleForScaleLine_Time() {
		int scaleSizeForArray = 25;

		String[] number = new String[scaleSizeForArray];
		long times = (long) 60 * (long) 24 * (long) 60 * (long) 1000 / ((long) scaleSizeForArray - (long) 1);
		long startTime = 0;

		for (int i = 0; i < number.length; i++) {
			number[i] = getTime(startTime);
			startTime += times;
		}

		return number;
	}

	/**
	 * Formats in GMT, so a millisecond offset from the epoch reads as a time of day without a
	 * local zone shift.
	 */
	private String getTime(long time) {
		Date dttp = new Date(time);
		DateFormat df = new SimpleDateFormat("HH:mm");
		df.setTimeZone(TimeZone.getTimeZone("GMT-0"));

		return df.format(dttp);
	}

	/**
	 * Truncates toward zero.
	 */
	public int parseNo(float s) {
		return (int) s;

	}

	/**
	 * Rounds half up to two decimals starting from the float's exact binary value; for example
	 * 3.14159f becomes 3.14.
	 */
	public float parseNo_float(float s) {
		return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}


	/**
	 * Returns a new array moved by (origin - min) on each axis, so the current minimum corner
	 * lands on the shared origin. It reads the extents last set by generageMaxMin_xyz, so those
	 * must describe the same points.
	 */
	public Point3f[] putDataToOrigin(Point3f[] points) {
		Point3f[] retPoints = new Point3f[points.length];
		float aaX = 0;
		float aaY = 0;
		float AAZ = 0;
		float AAX = OriginCoordinateX - min_x;
		float AAY = OriginCoordinateY - min_y;
		float AAZ_1 = OriginCoordinateZ - min_z;

		for (int i = 0; i < points.length; i++) {
			retPoints[i] = new Point3f(points[i].x + AAX, points[i].y + AAY, points[i].z + AAZ_1);

		}

		return retPoints;
	}




	public void setColorSurface(ArrayList colorlistS) {
		colorList = colorlistS;
	}

	/**
	 * Builds the back wall in the X-Y plane behind the origin, the side wall in the Y-Z plane left
	 * of it and a floor box whose top face is at the origin height. Box takes half-extents, hence
	 * the halving, and the size arguments are absolute coordinates, so the origin is subtracted
	 * first. The passed Appearance is modified and shared by all three boxes.
	 */
	private TransformGroup getWall(Appearance ap, float widthX, float widthZ, float highY, Color backgroudColor) {
		this.boxSideThickness = 0.1f;

		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0f, 0.0f, 0.0f), Double.MAX_VALUE);
		Transform3D t3DWall = new Transform3D();
		t3DWall.setScale(scale_modle);

		TransformGroup TF3DWall = new TransformGroup(t3DWall);

		PolygonAttributes pa = new PolygonAttributes();
		// Drawn from both sides.
		pa.setCullFace(PolygonAttributes.CULL_NONE);
		ap.setPolygonAttributes(pa);

		TransparencyAttributes transpAttri = new TransparencyAttributes(TransparencyAttributes.SCREEN_DOOR, 1.0f);
		ap.setTransparencyAttributes(transpAttri);

		Material mat = new Material();
		mat.setShininess(0.9f);
		ap.setMaterial(mat);

		Transform3D tf31 = new Transform3D();
		TransformGroup TG31 = new TransformGroup();
		Box board1 = new Box((widthX - OriginCoordinateX) / 2, (highY - OriginCoordinateY) / 2,
				boxSideThickness, ap);

		board1.setBounds(bounds);
		// Centred one thickness behind the origin, so the wall's front face lies on z =
		// OriginCoordinateZ.
		tf31.set(new Vector3f(OriginCoordinateX + (widthX - OriginCoordinateX) / 2, OriginCoordinateY + (highY
				- OriginCoordinateY)
				/ 2, OriginCoordinateZ - boxSideThickness));
		TG31.setTransform(tf31);
		TG31.addChild(board1);

		Transform3D tf33 = new Transform3D();
		TransformGroup TG33 = new TransformGroup();
		Box board3 = new Box(boxSideThickness, (highY - OriginCoordinateY) / 2, (widthZ - OriginCoordinateZ) / 2,
				ap);

		board3.setBounds(bounds);
		tf33.set(new Vector3f(OriginCoordinateX - boxSideThickness, OriginCoordinateY + (highY - OriginCoordinateY)
				/ 2, OriginCoordinateZ + (widthZ - OriginCoordinateZ) / 2));
		TG33.setTransform(tf33);
		TG33.addChild(board3);

		TransformGroup TG32 = new TransformGroup();
		Transform3D tf32 = new Transform3D();

		Box board2 = new Box((widthX - OriginCoordinateX) / 2, bottomThickness, (widthZ - OriginCoordinateZ) / 2,
				ap);
		board2.setBounds(bounds);
		// Centred bottomThickness below the origin with that half-height, so its top face is at
		// OriginCoordinateY.
		tf32.set(new Vector3f(OriginCoordinateX + (widthX - OriginCoordinateX) / 2, OriginCoordinateY - bottomThickness,
				OriginCoordinateZ + (widthZ - OriginCoordinateZ) / 2));
		TG32.setTransform(tf32);
		TG32.addChild(board2);

		TF3DWall.addChild(TG31);
		TF3DWall.addChild(TG33);
		TF3DWall.addChild(TG32);

		return TF3DWall;
	}

	/**
	 * Wraps the strip geometry in a shape whose faces show from both sides; with transparency mode
	 * NONE the 0.3 value is not applied.
	 */
	private TransformGroup getSurface(Point3f[] pts, Color3f[] colors, int ratioOfColum, int ratioRow) {
		Transform3D t3DSurface = new Transform3D();
		t3DSurface.setScale(scale_modle);

		TransformGroup TF3DSurface = new TransformGroup(t3DSurface);

		Appearance ap = new Appearance();
		PolygonAttributes pa = new PolygonAttributes();
		pa.setCullFace(PolygonAttributes.CULL_NONE);
		ap.setPolygonAttributes(pa);

		TransparencyAttributes transpAttri = new TransparencyAttributes(TransparencyAttributes.NONE, 0.3f);
		ap.setTransparencyAttributes(transpAttri);

		Material mat = new Material();
		mat.setDiffuseColor(new Color3f(0.6f, 0.6f, 0.3f));
		mat.setSpecularColor(new Color3f(0.6f, 0.6f, 0.3f));
		ap.setMaterial(mat);

		Geometry surfaceGeometry = createGeometry(pts, colors, ratioOfColum, ratioRow);

		Shape3D surfaceShape3D = new Shape3D(surfaceGeometry, ap);

		TF3DSurface.addChild(surfaceShape3D);

		// Registers the shape and signals completion under this object's lock, so a thread waiting
		// on this object's monitor sees shapeCreatedFinished set.
		synchronized (this) {
			this.setSceneGraphObject(surfaceShape3D);

			shapeCreatedFinished = true;
			this.notify();
		}

		return TF3DSurface;
	}

	/**
	 * One segment with both ends in the same colour, at the given width and a solid pattern, in
	 * its own transform group.
	 */
	private TransformGroup getLine(float x1, float y1, float z1, float x2, float y2, float z2, Color colors,
			float lineWidth) {
		float lineWidthReal = lineWidth;

		float ftLineStipple[] = { 1.0F, 1.0f, 1.0F, 1.0f, 1.0f, 1.0f };

		Transform3D transformLine = new Transform3D();
		transformLine.setScale(scale_modle);

		TransformGroup TFGLine = new TransformGroup(transformLine);

		Point3f[] pts = new Point3f[2];
		pts[0] = new Point3f(x1, y1, z1);
		pts[1] = new Point3f(x2, y2, z2);

		LineArray linearray = new LineArray(2, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
		linearray.setCoordinates(0, pts);

		Color3f[] cArray = new Color3f[2];
		cArray[0] = new Color3f(colors);
		cArray[1] = new Color3f(colors);

		linearray.setColors(0, cArray);

		LineAttributes attrib = new LineAttributes();
		attrib.setLineWidth(lineWidthReal);

		attrib.setLinePattern(LineAttributes.PATTERN_SOLID);

		Appearance appearanceForNull = new Appearance();
		appearanceForNull.setLineAttributes(attrib);

		Shape3D ShapeLineParam = new Shape3D();
		ShapeLineParam.setGeometry(linearray);
		ShapeLineParam.setAppearance(appearanceForNull);

		TFGLine.addChild(ShapeLineParam);

		return TFGLine;
	}

	/**
	 * Puts a 3D text label at the point, scaled to 0.8 on top of the rotation already in t3d, and
	 * shifts it along X by half an estimated width: right for odd count, left for even. The
	 * estimate is characters times font size; "12.5" at size 14 gives 56, a shift of 28. The
	 * caller's t3d is modified. A billboard turns the inner group about its origin.
	 */
	private TransformGroup getScaleNo(float x1, float y1, float z1, String number, int fontSize, Transform3D t3d,
			Color3f color, int count) {
		t3d.setScale(0.8);


		Font font = new Font("黑体", Font.BOLD, (int) (fontSize * 1.0f));

		int fontWidth = number.length() * font.getSize();
		float x2 = x1;
		if ((count % 2) != 0) {
			x2 = x1 + fontWidth / 2;
		} else {
			x2 = x1 - fontWidth / 2;
		}
		t3d.setTranslation(new Vector3f(x2, y1, z1));
		TransformGroup TFGString = new TransformGroup(t3d);

		Appearance ap = new Appearance();

		Material mat = new Material();
		mat.setDiffuseColor(color);
		ap.setMaterial(mat);

		Line2D.Double transformLine = new Line2D.Double(0.0d, 0.0d, 1.0d, 1.0d);
		Font3D f3D = new Font3D(font, new FontExtrusion(transformLine));

		Text3D t3Dtext = null;
		try {
			t3Dtext = new Text3D(f3D, number, new Point3f(0f, 0f, 0f));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Shape3D chartString = new Shape3D(t3Dtext, ap);

		BoundingSphere bounds2 = new BoundingSphere(new Point3d(0.0f, 0.0f, 0.0f), 0.0f);

		TransformGroup TFGForString = new TransformGroup();

		TFGForString.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

		TFGString.addChild(TFGForString);
		TFGForString.addChild(chartString);

		Billboard bb = new Billboard(TFGForString, Billboard.ROTATE_ABOUT_POINT, new Point3f(0f, 0f, 0f));

		bb.setSchedulingBounds(bounds2);
		TFGString.addChild(bb);

		return TFGString;
	}

	/**
	 * Same structure as getScaleNo, but with centred text, no sideways shift and scale_modle as
	 * scale; it writes the translation into the caller's t3d.
	 */
	private TransformGroup getScaleNo_faceViewer(float x1, float y1, float z1, String number, int fontSize,
			Transform3D t3d, Color3f color) {
		t3d.setScale(scale_modle);
		t3d.setTranslation(new Vector3f(x1, y1, z1));

		TransformGroup TFGString = new TransformGroup(t3d);
		Appearance ap = new Appearance();

		Material mat = new Material();
		mat.setDiffuseColor(color);
		ap.setMaterial(mat);

		Line2D.Double transformLine = new Line2D.Double(0.0d, 0.0d, 3.0d, 3.0d);

		Font font = new Font("宋体", Font.BOLD, fontSize);
		Font3D f3D = new Font3D(font, new FontExtrusion(transformLine));

		Shape3D chartString = null;

		Text3D t3Dtest = null;
		try {
			t3Dtest = new Text3D(f3D, number, new Point3f(0f, 0f, 0f));
		} catch (Exception e) {
			e.printStackTrace();
		}
		t3Dtest.setAlignment(Text3D.ALIGN_CENTER);
		chartString = new Shape3D(t3Dtest, ap);

		BoundingSphere bounds2 = new BoundingSphere(new Point3d(0.0f, 0.0f, 0.0f), 0.0f);

		TransformGroup TFGForString = new TransformGroup();
		TFGForString.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

		TFGString.addChild(TFGForString);
		TFGForString.addChild(chartString);

		Billboard bb = new Billboard(TFGForString, Billboard.ROTATE_ABOUT_POINT, new Point3f(0f, 0f, 0f));
		bb.setSchedulingBounds(bounds2);
		TFGString.addChild(bb);

		return TFGString;
	}


	/**
	 * Places one coloured label per Y level, stepping up by scale_cutY from the origin height, 30
	 * units back along X and 78 out along Z. Callers pass count_y + 1, which matches the count_y +
	 * 1 colours built from NoValueForColor.
	 */
	private void makeScaleNoForY_faceViewer(TransformGroup TFG, float scale_cutY, int count_y, float sourceZ,
			String[] array) {
		float sourceY = OriginCoordinateY;
		float sourceX = OriginCoordinateX;

		Transform3D trans_myfontY = new Transform3D();

		ArrayList colorListForNO = getNoColorsForY();

		for (int i = 0; i < count_y; i++) {
			float px = sourceX - additionalForPosition;
			float py = sourceY;
			float pz = sourceZ + 2.6f * additionalForPosition;

			TransformGroup tf_myFontY = getScaleNo_faceViewer(px, py, pz, array[i], scaleCharacterSize, trans_myfontY,
					new Color3f((Color) colorListForNO.get(i)));

			TFG.addChild(tf_myFontY);

			sourceY += scale_cutY;
		}
	}


	/**
	 * Lays the Z labels flat with a 270-degree turn about X and places them along Z from the
	 * origin, 78 units past sourceX and 15 below the origin height, all white.
	 */
	private void makeScaleNoForZ(TransformGroup TFG, float scale_cutZ, int count_z, float sourceX, String[] zstring) {
		float sourceZ = OriginCoordinateZ;
		float sourceY = OriginCoordinateY;

		Transform3D trans_myfontZ = new Transform3D();
		Transform3D tran_up = new Transform3D();

		tran_up.rotX(Math.PI / 2 * 3);
		Transform3D tran_clockwise = new Transform3D();
		tran_clockwise.rotZ(Math.PI / 2);

		trans_myfontZ.mul(tran_up);

		ArrayList colorListForNO = getNoColors();

		for (int i = 0; i < count_z; i++) {
			float px = sourceX + 2.6f * additionalForPosition;

			float py = sourceY - additionalForPosition / 2;
			float pz = sourceZ;
			TransformGroup tf_myFontZ = getScaleNo(px, py, pz, zstring[i], scaleCharacterSize, trans_myfontZ, new Color3f(
					Color.white), i);

			TFG.addChild(tf_myFontZ);

			sourceZ += scale_cutZ;
		}
	}


	/**
	 * Labels only every second X position: i and sourceX both advance two divisions, so a count of
	 * 25 over 24 divisions yields 13 labels at divisions 0, 2, ..., 24. xstring needs at least
	 * count_x entries.
	 */
	private void makeScaleNoForX_faceViewer(TransformGroup TFG, float scale_cutX, int count_x, float Z, String[] xstring) {
		float sourceX = OriginCoordinateX;
		float sourceY = OriginCoordinateY;

		Transform3D trans_myfontX = new Transform3D();

		ArrayList colorsForString = getNoColors();

		for (int i = 0; i < count_x; i += 2) {

			float px = sourceX;
			float py = sourceY - additionalForPosition / 2;
			float pz = Z + additionalForPosition * 2.6f;

			TransformGroup tf_myFontX = getScaleNo_faceViewer(px, py, pz, xstring[i], scaleCharacterSize, trans_myfontX,
					new Color3f(Color.white));

			TFG.addChild(tf_myFontX);

			sourceX += 2 * scale_cutX;
		}
	}


	/**
	 * Draws count_y horizontal levels twice: along Z on the side wall and along X on the back
	 * wall, 0.4 off the wall faces. The first and last lines are white and 2 wide, the others
	 * LineColor and 0.1 wide; Z and xlength are the far wall ends.
	 */
	private void makeScaleLineForY(TransformGroup TFG, float scale_cutY, int count_y, float Z, float xlength) {
		additionalForPosition_Line = 0.4f;

		float px = OriginCoordinateX + additionalForPosition_Line;
		float py = OriginCoordinateY;
		float pz = OriginCoordinateZ;

		float cx = OriginCoordinateX + additionalForPosition_Line;
		float cy = OriginCoordinateY;
		float cz = Z;
		for (int i = 0; i < count_y; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_y - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);

			py += scale_cutY;
			cy += scale_cutY;
		}
		px = OriginCoordinateX + additionalForPosition_Line;
		py = OriginCoordinateY;
		pz = OriginCoordinateZ + additionalForPosition_Line;
		cx = xlength;
		cy = OriginCoordinateY;
		cz = OriginCoordinateZ + additionalForPosition_Line;

		for (int i = 0; i < count_y; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_y - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);
			py += scale_cutY;
			cy += scale_cutY;
		}
	}


	/**
	 * Draws count_x lines at each X step: vertical ones up to Y on the back wall and floor ones
	 * along Z out to zlength, 0.1 off the faces, with the same white outer lines.
	 */
	private void makeScaleLineForX(TransformGroup TFG, float scale_cutX, int count_x, float Y, float zlength) {
		additionalForPosition_Line = additionalForPosition_Line_init;

		float px = OriginCoordinateX;
		float py = OriginCoordinateY + additionalForPosition_Line;
		float pz = OriginCoordinateZ + additionalForPosition_Line;

		float cx = OriginCoordinateX;
		float cz = OriginCoordinateZ + additionalForPosition_Line;
		float cy = Y;
		for (int i = 0; i < count_x; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_x - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);
			px += scale_cutX;
			cx += scale_cutX;
		}
		px = OriginCoordinateX;
		py = OriginCoordinateY + additionalForPosition_Line;
		pz = OriginCoordinateZ + additionalForPosition_Line;
		cx = OriginCoordinateX;
		cy = OriginCoordinateY + additionalForPosition_Line;
		cz = zlength + additionalForPosition_Line;

		for (int i = 0; i < count_x; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_x - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);
			px += scale_cutX;
			cx += scale_cutX;
		}
	}


	/**
	 * Draws count_z lines at each Z step: floor lines along X out to X and vertical lines up to
	 * ylength on the side wall, 0.4 off the faces.
	 */
	private void makeScaleLineForZ(TransformGroup TFG, float scale_cutZ, int count_z, float X, float ylength) {
		additionalForPosition_Line = 0.4f;

		float px = OriginCoordinateX;
		float py = OriginCoordinateY + additionalForPosition_Line;
		float pz = OriginCoordinateZ;

		float cx = X;
		float cy = OriginCoordinateY + additionalForPosition_Line;
		float cz = OriginCoordinateZ;
		for (int i = 0; i < count_z; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_z - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);

			pz += scale_cutZ;
			cz += scale_cutZ;
		}
		px = OriginCoordinateX + additionalForPosition_Line;
		py = OriginCoordinateY + additionalForPosition_Line;
		pz = OriginCoordinateZ;
		cx = OriginCoordinateX + additionalForPosition_Line;
		cy = ylength;
		cz = OriginCoordinateZ;

		for (int i = 0; i < count_z; i++) {
			TransformGroup TFGLineY = null;

			if ((i == 0) || (i == count_z - 1)) {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, Color.white, 2.0f);
			} else {
				TFGLineY = getLine(px, py, pz, cx, cy, cz, LineColor, 0.1f);
			}

			TFG.addChild(TFGLineY);
			pz += scale_cutZ;
			cz += scale_cutZ;
		}
	}


	/**
	 * Builds a wireframe over the surface grid, shifted like the surface and raised by value along
	 * Y. Lines run along rows in every third column and across columns in every third row,
	 * skipping index 0. Example: 10 columns give row lines in columns 3 and 6 only, since the loop
	 * stops before length - 3.
	 */
	public void makeNet(TransformGroup TFG, Point3f[] pts, int ratioOfColum, int ratioRow, float value) {

		float alpha = value;
		Point3f[] localpts = pts;

		Point3f[] ptAfterTransform = putDataToOrigin(localpts);

		localpts = ptAfterTransform;

		Point3f[] pts_fix = new Point3f[localpts.length];

		for (int i = 0; i < pts_fix.length; i++) {
			Point3f tempf = new Point3f();
			tempf.x = localpts[i].x;
			tempf.z = localpts[i].z;
			tempf.y = localpts[i].y + alpha;

			pts_fix[i] = tempf;
		}

		Point3f[][] pts_Net = new Point3f[ratioOfColum][ratioRow];

		for (int i = 0; i < ratioOfColum; i++) {
			for (int j = 0; j < ratioRow; j++) {
				pts_Net[i][j] = pts_fix[i * ratioRow + j];
			}
		}


		int stepOfLine = 3;

		for (int i = 0; i < pts_Net.length - stepOfLine; i += stepOfLine) {
			for (int j = 0; j < pts_Net[0].length - 1; j++) {
				if (i != 0) {
					TransformGroup TFGLine_Net = null;

					TFGLine_Net = getLine(pts_Net[i][j].x, pts_Net[i][j].y, pts_Net[i][j].z, pts_Net[i][j + 1].x,
							pts_Net[i][j + 1].y, pts_Net[i][j + 1].z, new Color(99, 99, 99), 1.6f);

					TFG.addChild(TFGLine_Net);
				}
			}
		}

		for (int i = 0; i < pts_Net.length - 1; i++) {
			for (int j = 0; j < pts_Net[0].length - stepOfLine; j += stepOfLine) {
				if (j != 0) {
					TransformGroup TFGLine_Net = null;

					TFGLine_Net = getLine(pts_Net[i][j].x, pts_Net[i][j].y, pts_Net[i][j].z, pts_Net[i + 1][j].x,
							pts_Net[i + 1][j].y, pts_Net[i + 1][j].z, new Color(99, 99, 99), 1.6f);

					TFG.addChild(TFGLine_Net);
				}
			}
		}
	}


	/**
	 * Draws count_y tick segments up the Y range, 8 left of the origin and 20 past the far Z edge,
	 * each shaded from the colour of its lower label to that of its upper one, so count_y + 1
	 * colours are needed.
	 */
	private void makeExtraScaleLine_Y(TransformGroup TFG, float scale_cutY) {
		ArrayList colorList = new ArrayList();

		float scaleY = scale_cutY;
		ArrayList colorfuck = getNoColorsForY();

		float sourceY = OriginCoordinateY;

		float sourceYT = OriginCoordinateY + scaleY;

		for (int i = 0; i < count_y; i++) {
			TFG.addChild(getOneExtraScaleLine(OriginCoordinateX - bottomThickness, sourceY, OriginCoordinateZ
					+ width_Z_wall + additionalForExtraScaleLine, OriginCoordinateX - bottomThickness, sourceYT,
					OriginCoordinateZ + width_Z_wall + additionalForExtraScaleLine, "Y", (Color) colorfuck.get(i),
					(Color) colorfuck.get(i + 1), i));

			sourceY += scaleY;
			sourceYT += scaleY;
		}
	}

	/**
	 * Draws count_z grey tick segments along Z, past the far X edge at 8 below the origin height.
	 */
	private void makeExtraScaleLine_Z(TransformGroup TFG, float scale_cutZ) {

		float scaleZ = scale_cutZ;

		float sourceZ = OriginCoordinateZ;

		float sourceZT = OriginCoordinateZ + scaleZ;

		for (int i = 0; i < count_z; i++) {
			TFG.addChild(getOneExtraScaleLine(OriginCoordinateX + width_X_wall + additionalForExtraScaleLine,
					OriginCoordinateY - bottomThickness, sourceZ, OriginCoordinateX + width_X_wall
							+ additionalForExtraScaleLine, OriginCoordinateY - bottomThickness, sourceZT, "Z", null, null, i));

			sourceZ += scaleZ;
			sourceZT += scaleZ;
		}
	}


	/**
	 * Draws count_x grey tick segments along X, past the far Z edge at 8 below the origin height.
	 */
	private void makeExtraScaleLine_X(TransformGroup TFG, float scale_cutX) {

		float scaleX = scale_cutX;

		float sourceX = OriginCoordinateX;

		float sourceXT = OriginCoordinateX + scaleX;

		for (int i = 0; i < count_x; i++) {
			TFG.addChild(getOneExtraScaleLine(sourceX, OriginCoordinateY - bottomThickness, OriginCoordinateZ
					+ width_Z_wall + additionalForExtraScaleLine, sourceXT, OriginCoordinateY - bottomThickness,
					OriginCoordinateZ + width_Z_wall + additionalForExtraScaleLine, "X", null, null, i));

			sourceX += scaleX;
			sourceXT += scaleX;
		}
	}

	/**
	 * Draws one segment of a tick scale from the origin point to the extend point; ticks point
	 * along +Z for "Y" and "X" and along +X for "Z". direct is the segment index and only the Z
	 * branch reads it.
	 */
	private TransformGroup getOneExtraScaleLine(float originx, float originy, float originz, float extendx,
			float extendy, float extendz, String sourceDirection, Color colorOne, Color colorTwo, int direct) {

		TransformGroup TFG = new TransformGroup();

		float left = 0;
		float scaleX = 0;
		float scaleY = 0;
		float scaleZ = 0;

		// Ten sub-steps, each in the next shade, with a long tick at both ends and short ticks at
		// the nine inner steps.
		if (sourceDirection.equals("Y")) {
			ArrayList listForY = getShadeColor(colorOne, colorTwo);

			scaleY = (extendy - originy) / 10;


			TFG.addChild(getLine(originx, originy, originz, extendx, originy, extendz + LongScaleLine, (Color) listForY
					.get(0), 1f));

			for (int i = 0; i < 10; i++) {
				TFG.addChild(getLine(originx, originy, originz, extendx, originy + scaleY, extendz,
						(Color) listForY.get(i), 1f));


				if (i != 0) {
					TFG.addChild(getLine(originx, originy, originz, originx, originy, extendz + shortScaleLine,
							(Color) listForY.get(i), 1f));
				}


				originy += scaleY;
			}

			TFG.addChild(getLine(originx, originy, originz, extendx, originy, extendz + LongScaleLine, (Color) listForY
					.get(9), 1f));

		}

		// Four quarters with ticks long, short, mid-long, short, long; a 40-unit segment gets
		// ticks every 10 units of lengths 24, 12, 16, 12, 24.
		if (sourceDirection.equals("X")) {
			int shortLineAmount = 4;
			scaleX = (extendx - originx) / shortLineAmount;

			TFG.addChild(getLine(originx, originy, originz, originx, originy, extendz + LongScaleLine, colorGray, 1f));

			TFG.addChild(getLine(originx, originy, originz, originx + scaleX, originy, extendz, colorGray, 1f));
			float cx = originx + scaleX;

			TFG.addChild(getLine(cx, originy, originz, cx, originy, extendz + shortScaleLine, colorGray, 1f));

			TFG.addChild(getLine(cx, originy, originz, cx + scaleX, originy, extendz, colorGray, 1f));
			cx += scaleX;

			TFG.addChild(getLine(cx, originy, originz, cx, originy, extendz + midLongScaleLine, colorGray, 1f));

			TFG.addChild(getLine(cx, originy, originz, cx + scaleX, originy, extendz, colorGray, 1f));
			cx += scaleX;

			TFG.addChild(getLine(cx, originy, originz, cx, originy, extendz + shortScaleLine, colorGray, 1f));

			TFG.addChild(getLine(cx, originy, originz, cx + scaleX, originy, extendz, colorGray, 1f));
			originx = cx + scaleX;

			TFG.addChild(getLine(originx, originy, originz, extendx, originy, extendz + LongScaleLine, colorGray, 1f));

		}

		if (sourceDirection.equals("Z")) {

			// The whole segment is one spine piece, with a long tick at its start.
			scaleZ = extendz - originz;

			TFG.addChild(getLine(originx, originy, originz, originx + LongScaleLine, originy, originz, colorGray, 1f));

			TFG.addChild(getLine(originx, originy, originz, extendx, originy, originz + scaleZ, colorGray, 1f));

			// every second segment gets a longer tick
			float offsetForShort = 0f;
			// LongScaleLine 24 plus 50 makes the even-index end tick reach 74 units along X; for
			// odd segments the offset stays zero.
			if ((direct % 2) == 0) {
				offsetForShort = LongScaleLine + 50;
			}

			TFG.addChild(getLine(originx, originy, originz + scaleZ, extendx + offsetForShort, originy, extendz,
					colorGray, 1f));

		}

		return TFG;
	}

	/**
	 * Splits each channel difference into ten truncated integer steps and returns the ten colours
	 * after each step, so the start colour itself is not in the list and the last may stop short
	 * of the end. Example: red 0 to 255 steps by 25, giving 25, 50, ..., 250.
	 */
	private ArrayList getShadeColor(Color color1, Color color2) {
		int R = color1.getRed();
		int B = color1.getBlue();
		int G = color1.getGreen();

		int RN = color2.getRed();
		int BN = color2.getBlue();
		int GN = color2.getGreen();

		int steps = 10;

		int incrementR = (RN - R) / steps;
		int incremenetb = (BN - B) / steps;
		int incrementG = (GN - G) / steps;

		ArrayList colorSeriesList = new ArrayList();

		for (int i = 0; i < steps; i++) {
			colorSeriesList.add(new Color(R + incrementR, G + incrementG, B + incremenetb));

			R = R + incrementR;
			B = B + incremenetb;
			G = G + incrementG;
		}

		return colorSeriesList;
	}


	/**
	 * Writes the static origin shared by every figure.
	 */
	private void setOriginCoordinate(float myX, float myY, float myZ) {
		OriginCoordinateX = myX;
		OriginCoordinateY = myY;
		OriginCoordinateZ = myZ;
	}


	/**
	 * Static, so these labels apply to every figure.
	 */
	public void setScaleValue_x(String[] array) {
		FigCurveSurface.scaleValue_x = array;
	}

	public void setScaleValue_z(String[] array) {
		FigCurveSurface.scaleValue_z = array;
	}


	/**
	 * Builds the movable cut plane at x = origin spanning the wall height and Z width, as a
	 * by-reference quad over the static point and colour arrays so updateBoard_cutX can move it.
	 * Corners run bottom-near, top-near, top-far, bottom-far.
	 */
	public TransformGroup getScaleBoard_cutX() {
		Appearance appearance = new Appearance();
		appearance.setTransparencyAttributes(new TransparencyAttributes(2, 0.7f));

		Transform3D transForPanel = new Transform3D();
		transForPanel.setScale(scale_modle);
		TransformGroup TGroup = new TransformGroup(transForPanel);

		ptsForBoard_cutX = new Point3f[4];

		float bx = 0f;
		float by = 0f;
		float bz = 0f;


		bx = OriginCoordinateX;
		by = OriginCoordinateY;
		bz = OriginCoordinateZ;

		ptsForBoard_cutX[0] = new Point3f(bx, by, bz);

		ptsForBoard_cutX[1] = new Point3f(bx, by + high_wall, bz);

		ptsForBoard_cutX[2] = new Point3f(bx, by + high_wall, bz + width_Z_wall);

		ptsForBoard_cutX[3] = new Point3f(bx, by, bz + width_Z_wall);

		for (int i = 0; i < colorsForBoard_cutX.length; i++) {

			colorsForBoard_cutX[i] = new Color3f(Color.BLUE);

		}

		auadArrayForBoard_cutX = new QuadArray(ptsForBoard_cutX.length, GeometryArray.COORDINATES
				| GeometryArray.COLOR_3 | GeometryArray.BY_REFERENCE);

		auadArrayForBoard_cutX.setCoordRef3f(ptsForBoard_cutX);
		auadArrayForBoard_cutX.setColorRef3f(colorsForBoard_cutX);

		auadArrayForBoard_cutX.setCapability(21);
		auadArrayForBoard_cutX.setCapability(19);

		PolygonAttributes pa = new PolygonAttributes();
		pa.setCullFace(PolygonAttributes.CULL_NONE);

		Material mat = new Material();
		mat.setDiffuseColor(new Color3f(Color.green));
		appearance.setMaterial(mat);
		appearance.setPolygonAttributes(pa);

		Shape3D ShapeCUTSHU = new Shape3D(auadArrayForBoard_cutX, appearance);

		TGroup.addChild(ShapeCUTSHU);

		return TGroup;

	}


	/**
	 * Matches the argument against the mapped X values through CompareTool, then moves the cut
	 * plane to the returned X and turns it red. By-reference arrays are rewritten inside
	 * updateData; getScaleBoard_cutX must have run first.
	 */
	public void updateBoard_cutX(final float Y) {

		X_ForBorderCutX = getPositionXByCompare(Y);

		auadArrayForBoard_cutX.updateData(new GeometryUpdater() {
			public void updateData(Geometry geometry) {

				ptsForBoard_cutX[0] = new Point3f(X_ForBorderCutX, OriginCoordinateY, OriginCoordinateZ);
				ptsForBoard_cutX[1] = new Point3f(X_ForBorderCutX, OriginCoordinateY + high_wall,
						OriginCoordinateZ);
				ptsForBoard_cutX[2] = new Point3f(X_ForBorderCutX, OriginCoordinateY + high_wall,
						OriginCoordinateZ + width_Z_wall);
				ptsForBoard_cutX[3] = new Point3f(X_ForBorderCutX, OriginCoordinateY, OriginCoordinateZ
						+ width_Z_wall);

				for (int i = 0; i < colorsForBoard_cutX.length; i++) {
					colorsForBoard_cutX[i] = new Color3f(Color.red);
				}
			}
		});
	}

	/**
	 * Builds the cut plane at z = origin across the wall width and height, the same footprint as
	 * the back wall.
	 */
	public TransformGroup getScaleBoard_cutZ() {


		Appearance appearance = new Appearance();
		appearance.setTransparencyAttributes(new TransparencyAttributes(2, 0.7f));

		Transform3D transForPanel = new Transform3D();
		transForPanel.setScale(scale_modle);
		TransformGroup TGroup = new TransformGroup(transForPanel);

		ptsForBoard_cutZ = new Point3f[4];

		float bx = 0f;
		float by = 0f;
		float bz = 0f;


		bx = OriginCoordinateX;
		by = OriginCoordinateY;
		bz = OriginCoordinateZ;

		ptsForBoard_cutZ[0] = new Point3f(bx, by, bz);

		ptsForBoard_cutZ[1] = new Point3f(bx + width_X_wall, by, bz);

		ptsForBoard_cutZ[2] = new Point3f(bx + width_X_wall, by + high_wall, bz);

		ptsForBoard_cutZ[3] = new Point3f(bx, by + high_wall, bz);

		for (int i = 0; i < colorsForBoard_cutZ.length; i++) {

			colorsForBoard_cutZ[i] = new Color3f(Color.BLUE);

		}

		auadArrayForBoard_cutZ = new QuadArray(ptsForBoard_cutZ.length, GeometryArray.COORDINATES
				| GeometryArray.COLOR_3 | GeometryArray.BY_REFERENCE);

		auadArrayForBoard_cutZ.setCoordRef3f(ptsForBoard_cutZ);
		auadArrayForBoard_cutZ.setColorRef3f(colorsForBoard_cutZ);

		auadArrayForBoard_cutZ.setCapability(21);
		auadArrayForBoard_cutZ.setCapability(19);

		PolygonAttributes pa = new PolygonAttributes();
		pa.setCullFace(PolygonAttributes.CULL_NONE);

		Material mat = new Material();
		mat.setDiffuseColor(new Color3f(Color.green));
		appearance.setMaterial(mat);
		appearance.setPolygonAttributes(pa);

		Shape3D ShapeCUTSHU = new Shape3D(auadArrayForBoard_cutZ, appearance);

		TGroup.addChild(ShapeCUTSHU);

		return TGroup;

	}

	/**
	 * Matches the value against the mapped Z values and moves the plane there, turning it yellow;
	 * getScaleBoard_cutZ must have run first.
	 */
	public void updateBoard_cutZ(float zvalue) {

		final float Z1 = zvalue;

		Z_ForBorderCutZ = getPositionZByCompare(Z1);

		auadArrayForBoard_cutZ.updateData(new GeometryUpdater() {

			public void updateData(Geometry geometry) {

				ptsForBoard_cutZ[0] = new Point3f(OriginCoordinateX, OriginCoordinateY, Z_ForBorderCutZ);
				ptsForBoard_cutZ[1] = new Point3f(OriginCoordinateX + width_X_wall, OriginCoordinateY, Z_ForBorderCutZ);
				ptsForBoard_cutZ[2] = new Point3f(OriginCoordinateX + width_X_wall,
						OriginCoordinateY + high_wall, Z_ForBorderCutZ);
				ptsForBoard_cutZ[3] = new Point3f(OriginCoordinateX, OriginCoordinateY + high_wall,
						Z_ForBorderCutZ);

				for (int i = 0; i < colorsForBoard_cutZ.length; i++) {
					colorsForBoard_cutZ[i] = new Color3f(Color.yellow);
				}
			}

		});

	}

	/**
	 * Candidates are the distinct mapped Z values; CompareTool chooses which one is returned.
	 */
	public float getPositionZByCompare(float z) {
		float similarValue = 0f;

		similarValue = CompareTool.getSimilarValueInList(z, getScaleListZForUpdate("z"));

		return similarValue;
	}

	public float getPositionXByCompare(float z) {
		float similarValue = 0f;
		similarValue = CompareTool.getSimilarValueInList(z, getScaleListZForUpdate("x"));
		return similarValue;
	}

	public float getPositionYByCompare(float z) {
		float similarValue = 0f;
		similarValue = CompareTool.getSimilarValueInList(z, getScaleListZForUpdate("y"));
		return similarValue;
	}

	/**
	 * Collects the distinct coordinate values for one axis from the last mapped points, in
	 * first-seen order. An earlier mappingToScreen must have stored them; any other direction
	 * string adds 0 for each point.
	 */
	private ArrayList getScaleListZForUpdate(String direction) {

		ArrayList zPositionList = new ArrayList();

		Point3f[] pts = (Point3f[]) figInfoMap.get("ptsAfterMapping");

		for (int i = 0; i < pts.length; i++) {
			float z = 0f;
			if (direction.equals("z")) {
				z = pts[i].z;
			} else if (direction.equals("x")) {
				z = pts[i].x;
			} else if (direction.equals("y")) {
				z = pts[i].y;
			}

			if (!(zPositionList.contains(new Float(z)))) {
				zPositionList.add(new Float(z));
			}
		}

		return zPositionList;
	}

	/**
	 * Builds the horizontal cut plane at the origin height, spanning the floor.
	 */
	public TransformGroup getScaleBoard_cutY() {
		Appearance appearance = new Appearance();
		appearance.setTransparencyAttributes(new TransparencyAttributes(2, 0.7f));

		Transform3D transForPanel = new Transform3D();
		transForPanel.setScale(scale_modle);
		TransformGroup TGroup = new TransformGroup(transForPanel);

		ptsForBoard_cutY = new Point3f[4];

		float bx = 0f;
		float by = 0f;
		float bz = 0f;

		bx = OriginCoordinateX;
		by = OriginCoordinateY;
		bz = OriginCoordinateZ;

		ptsForBoard_cutY[0] = new Point3f(bx, by, bz);

		ptsForBoard_cutY[1] = new Point3f(bx + width_X_wall, by, bz);

		ptsForBoard_cutY[2] = new Point3f(bx + width_X_wall, by, bz + width_Z_wall);

		ptsForBoard_cutY[3] = new Point3f(bx, by, bz + width_Z_wall);

		for (int i = 0; i < colorsForBoard_cutY.length; i++) {

			colorsForBoard_cutY[i] = new Color3f(Color.BLUE);

		}

		auadArrayForBoard_cutY = new QuadArray(ptsForBoard_cutY.length, GeometryArray.COORDINATES
				| GeometryArray.COLOR_3 | GeometryArray.BY_REFERENCE);

		auadArrayForBoard_cutY.setCoordRef3f(ptsForBoard_cutY);
		auadArrayForBoard_cutY.setColorRef3f(colorsForBoard_cutY);

		auadArrayForBoard_cutY.setCapability(21);
		auadArrayForBoard_cutY.setCapability(19);

		PolygonAttributes pa = new PolygonAttributes();
		pa.setCullFace(PolygonAttributes.CULL_NONE);

		Material mat = new Material();
		mat.setDiffuseColor(new Color3f(Color.green));
		appearance.setMaterial(mat);
		appearance.setPolygonAttributes(pa);

		Shape3D ShapeCUTSHU = new Shape3D(auadArrayForBoard_cutY, appearance);

		TGroup.addChild(ShapeCUTSHU);

		return TGroup;

	}


	/**
	 * Matches the value against the mapped Y values and moves the plane to that height, turning it
	 * red; getScaleBoard_cutY must have run first.
	 */
	public void updateBoard_cutY(final float y1) {

		Y_ForBorderCutY = getPositionYByCompare(y1);

		auadArrayForBoard_cutY.updateData(new GeometryUpdater() {

			public void updateData(Geometry geometry) {

				ptsForBoard_cutY[0] = new Point3f(OriginCoordinateX, Y_ForBorderCutY, OriginCoordinateZ);
				ptsForBoard_cutY[1] = new Point3f(OriginCoordinateX + width_X_wall, Y_ForBorderCutY,
						OriginCoordinateZ);
				ptsForBoard_cutY[2] = new Point3f(OriginCoordinateX + width_X_wall, Y_ForBorderCutY,
						OriginCoordinateZ + width_Z_wall);
				ptsForBoard_cutY[3] = new Point3f(OriginCoordinateX, Y_ForBorderCutY, OriginCoordinateZ
						+ width_Z_wall);

				for (int i = 0; i < colorsForBoard_cutY.length; i++) {
					colorsForBoard_cutY[i] = new Color3f(Color.red);
				}
			}

		});

	}

	/**
	 * Sizes the 2D item from the two corners, at least 32 pixels each way; corners that give a
	 * negative size also fall back to 32.
	 */
	private void initCurveItem(FloatPoint p1, FloatPoint p2) {
		this.width = Math.max(p2.getX() - p1.getX(), defaultWidth);
		this.height = Math.max(p2.getY() - p1.getY(), defaultHight);
		curveItem = new Curve3DItem(p1.getX(), p1.getY(), width, height);
	}

	/**
	 * Refreshes the item's bounds and settings from the figure before every draw.
	 */
	public void paint(Graphics g, float dx, Color fig) {
		if (curveItem != null) {
			setItemProperties();

			curveItem.paint(g);
		}
	}

	private void setItemProperties() {
		curveItem.setBounds(Math.round(getX()), Math.round(getY()), Math.round(getW()), Math.round(getH()));
		curveItem.setFontColor(fontColor);
		curveItem.setYMaxValue(coordinateX);
		curveItem.setLengthZ(lenZ);
	}

	/**
	 * Draws the last rendered image at fp1 when there is one, filling transparent pixels yellow;
	 * otherwise draws the 2D item.
	 */
	public void paint(Graphics g, float rotate) {
		if (curveItem != null) {
			setItemProperties();

			if (this.image != null) {
				g.drawImage(image, (int) fp1.getX(), (int) fp1.getY(), image.getWidth(), image.getHeight(),
						Color.yellow, null);
			} else {
				curveItem.paint(g);
			}
		}
	}

	/**
	 * Normalises the drag rectangle so any drag direction works and enforces the 32-pixel minimum,
	 * then copies it into the figure corners and the shape size used for mapping. Example: a drag
	 * from (100, 100) to (50, 120) gives x 50, y 100, w 50, h 32.
	 */
	public void creationMouseDragged(float firstX, float firstY, int lastX, int lastY) {

		if (curveItem != null) {
			int x = Math.round(Math.min(firstX, lastX));
			int y = Math.round(Math.min(firstY, lastY));
			int w = Math.round(Math.max(Math.abs(lastX - firstX), defaultWidth));
			int h = Math.round(Math.max(Math.abs(lastY - firstY), defaultHight));
			curveItem.setBounds(x, y, w, h);

			this.setLeftTopX(x);
			this.setLeftTopY(y);
			this.setRightLowX(x + w);
			this.setRightLowY(y + h);
			this.shapeLength = this.getRightLowX() - this.getLeftTopX();
			this.shapeWidth = this.getRightLowY() - this.getLeftTopY();
		}
	}

	/**
	 * Fills the dialog from figInfoMap, shows it, and once setVisible returns writes its data
	 * model vector and script back into figInfoMap.
	 */
	public void config(BaseFrame frame, DrawPanel panel) {
		Curve3DConfigDialog dialog = new Curve3DConfigDialog(frame, this, "配置3D曲面", true, panel);

		if (figInfoMap.get("dataModel") != null) {
			dialog.setCfgDataModel((Vector) figInfoMap.get("dataModel"));
		}
		if (figInfoMap.get("script") != null) {
			dialog.script = figInfoMap.get("script").toString();
		}

		dialog.init();
		dialog.setResizable(false);
		dialog.setVisible(true);

		figInfoMap.put("dataModel", dialog.dataModel.getDataVector());
		figInfoMap.put("script", dialog.script);
	}

	public void paintArea(Graphics2D g) {

	}

	/**
	 * Also rebuilds fp1 and fp2 from the new bounds, since generateOriginOnBrower and the image
	 * paint read fp1, and refreshes the shape size.
	 */
	public void move(float dx, float dy) {
		super.move(dx, dy);
		if (curveItem != null) {
			curveItem.setBounds(Math.round(getX()), Math.round(getY()), Math.round(getW()), Math.round(getH()));
		}

		fp1 = new FloatPoint(this.getX(), this.getY());
		fp2 = new FloatPoint(this.getX() + this.getW(), this.getY() + this.getH());

		this.shapeLength = this.getRightLowX() - this.getLeftTopX();
		this.shapeWidth = this.getRightLowY() - this.getLeftTopY();
	}

	public int getCoordinateX() {
		return coordinateX;
	}

	public void setCoordinateX(int coordinateX) {
		this.coordinateX = coordinateX;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

	public void setLengthZ(int lenZ) {
		this.lenZ = lenZ;
	}

	/**
	 * Changes only the item width and the right edge; shapeLength keeps its value until the next
	 * drag or move.
	 */
	public void setItemWidth(int w) {
		if (curveItem != null) {
			curveItem.setBounds(curveItem.getX(), curveItem.getY(), w, curveItem.getHeight());
			this.setRightLowX(curveItem.getX() + w);
		}
	}

	public void setItemHeight(int h) {
		if (curveItem != null) {
			curveItem.setBounds(curveItem.getX(), curveItem.getY(), curveItem.getWidth(), h);
			this.setRightLowY(curveItem.getY() + h);
		}
	}

	private Point3f[] makeData() {
		Point3f pts[] = null;

		return pts;
	}

	/**
	 * A fixed list of 14 white entries.
	 */
	private ArrayList getNoColors() {
		ArrayList NoColors = new ArrayList();

		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);
		NoColors.add(Color.white);

		return NoColors;
	}

	/**
	 * One colour per Y label, asked from the data thread for the label's numeric value; the list
	 * is empty when no thread is set, and callers index into it, so they need a thread.
	 */
	private ArrayList getNoColorsForY() {
		ArrayList NoColors = new ArrayList();

		if (thread != null) {
			for (int i = 0; i < NoValueForColor.length; i++) {
				NoColors.add(thread.getSurfaceColor(Float.parseFloat(NoValueForColor[i])));
			}
		}

		return NoColors;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	/**
	 * Renames the superclass element to figcurver and adds a devref of "#name:" plus the object
	 * name, which reads "#name:null" when no name is set.
	 */
	public Element toElement(DrawPanel panel) {
		Element element = super.toElement(panel);
		element.setName("figcurver");
		element.setAttribute("devref", "#name:" + this.getObjName());
		return element;
	}

}
