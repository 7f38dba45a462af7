/*
 * Builds a Java 3D scene graph that draws each data curve as a filled ribbon standing on a floor
 * slab in front of a back wall, with tick marks, axis labels, curve names, value marks, grid lines
 * and a title. createGroup makes the static root holding only the empty walls, outline and title;
 * updateGroup later rebuilds the whole scene for a curve list and swaps it in under that root. The
 * build steps share instance state and must run in the order updateGroup uses. getBoxWall sets the
 * Y-scale origin read by the back-wall scale methods, and makeScaleNoCutBackWall fills
 * NoPositionList, which getOneCurve reads to place marks. Each getOneCurve call records the scale
 * start, end point and name that the later X-scale, name and mark steps read. transformData gives
 * each curve its own Z slot by advancing indexCount, which also sets how deep the floor becomes.
 */
package syrilia.fig;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.GeometryArray;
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

import syrilia.util.FloatPoint;
import syrilia.util.GridLinePointTool;

public class Curve3DForLoader extends Fig {
	/**
	 * Uniform scale put on the top TransformGroup of every built scene; changing it affects only
	 * scenes built afterwards.
	 */
	double scale_modle = 1D;
	float bandOffset = 0.001f;
	/**
	 * Distance by which outline, tick and grid lines are pushed off the faces they lie on, so they
	 * sit just outside the solid surfaces.
	 */
	float LineOffset = 0.4f;
	
	float bandWidth = 8f;
	/**
	 * Java 3D Box takes half extents, so the wall sizes are stored as halves and the setters
	 * divide by two.
	 */
	float wallThicknessHalf = (float) (6);
	float wallWidthHalf_x = (float) (300);
	float wallWidthHalf_y = (float) (180);
	float wallWidthHalf_z = (float) (80);
	Color wallColor = new Color(0, 0, 128);
	Color lineColor = new Color(131, 139, 139);
	Color bandColor = Color.gray;
	/**
	 * Number of horizontal bands on the back wall; updateGroup derives bandScale from it, so the
	 * initial 16 is replaced before use.
	 */
	int bandCount = 7;
	float bandScale = (float) (16);

	/**
	 * X ticks are drawn lineCount + 1 times, spaced lineScale apart along the floor.
	 */
	int lineCount = 6;
	float lineScale = (float) (32);

	boolean isFullFill = true;

	/**
	 * Static, so one root is shared by every instance; updateGroup attaches to whichever root
	 * createGroup built last.
	 */
	static BranchGroup BGRoot;

	/**
	 * Not read by the shown code.
	 */
	float additionalForPosition = (float) (0.4);

	float curveWidth = 12;
	int curveCount = 0;

	float bandStart_y = 0;
	float lineStart_x = 0;
	float curveStartPoint_x = 40;
	int scaleCharacterSize = 1;
	float ratios = 3;
	/**
	 * Next free curve slot used by assignPosition_Z; it starts at 1 and only grows, and it also
	 * sets the floor depth in updateGroup and createGroup.
	 */
	int indexCount = 1;
	float distanceOf2Curve = 80;
	double scale_No_modle = scale_modle / ratios;
	
	
	float OriginCoordinateX = (float) (-400);
	float OriginCoordinateY = (float) (6);
	float OriginCoordinateZ = (float) (-3);
	String[] scaleNosForY = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	String[] scaleNosForX = { "A", "B", "C", "D", "E", "F", "G", "H", "I" };

	Curve3DGeneratorForLoader curve3DGeneratorForLoader;
	ArrayList curveList = null;

	public boolean shapeCreatedFinished = false;

	float scaleStartPosition_x = 0, scaleStartPosition_y = 0,
			scaleStartPosition_z = 0;
	float lastCurveLength = 0;
	float NoEndPosition_x = 0, NoEndPosition_y = 0, NoEndPosition_z = 0;
	/**
	 * Per-curve end points and names, indexed by curveCount in the order getOneCurve accepts
	 * curves; sized in updateGroup.
	 */
	Point3f[] NoEndPoint = null;
	String[] curveName = null;
	float scaleLineLength = 10;
	float scaleStartPosition_x_2 = 0;
	float scaleStartPositionForY_x = 0;
	float scaleStartPositionForY_y = 0;
	float scaleStartPositionForY_z = 0;
	/**
	 * Each entry is a two-element list holding a back-wall tick height as a String and its label,
	 * filled by makeScaleNoCutBackWall.
	 */
	ArrayList NoPositionList = new ArrayList();
	/**
	 * Base unit for small label and mark offsets; callers use multiples such as 4, 6 and 24 of it.
	 */
	float NoOffset = (float) (1.2);
	float offsetForTitle = 20;
	/**
	 * Curve3DMarkForLoader entries collected by getOneCurve and turned into geometry by makeMarks.
	 */
	ArrayList markList = new ArrayList();
	float markWidth = 28;
	float markHeight = 8;

	/**
	 * Extents of the first curve only, set by generageMaxMin_xyz during updateGroup.
	 */
	double min_x = 0, min_y = 0, min_z = 0,max_x = 0, max_y = 0, max_z = 0;
	float rateLenght = 0,rateWidth = 0, rateHigh = 0;
	
	
	public Curve3DForLoader(Curve3DGeneratorForLoader curve3dGeneratorForLoader) {
			curve3DGeneratorForLoader = curve3dGeneratorForLoader;
	}
	
	public Curve3DGeneratorForLoader getCurve3DGeneratorForLoader() {
		return curve3DGeneratorForLoader;
	}

	/**
	 * The 2D Fig hooks do no drawing or hit testing here: they are empty, return null or return
	 * false, so the figure appears only through the Java 3D graph.
	 */
	@Override
	public void paint(Graphics g, float zoom) {

	}

	@Override
	public Shape getAppearance() {
		return null;
	}

	@Override
	public boolean isSelectOn(float x, float y, float zoom) {
		return false;
	}

	@Override
	public void paint(Graphics g, float zoom, Color color) {
	}

	@Override
	public void paintMoveHandle(Graphics graphics) {
	}

	@Override
	public void paintReshapeHandle(Graphics graphics) {
	}

	@Override
	public void paintRotateHandle(Graphics graphics) {
	}

	@Override
	public void addConnectPoint(FigConnectPoint fConnectPoint) {
		super.addConnectPoint(fConnectPoint);
	}

	@Override
	public void addConnectPointForClone(FigConnectPoint fConnectPoint) {
		super.addConnectPointForClone(fConnectPoint);
	}

	public void setCurveStartPoint_x(float curveStartPoint_x) {
		this.curveStartPoint_x = curveStartPoint_x;
	}

	public float getCurveStartPoint_x() {
		return curveStartPoint_x;
	}

	public void setScale(double scale) {
		scale_modle = scale;
	}

	public void setScaleNosForY(String[] scaleNos) {
		this.scaleNosForY = scaleNos;
	}

	public void setScaleNosForX(String[] scaleNos) {
		this.scaleNosForX = scaleNos;
	}

	/**
	 * The given full widths are halved before storing because the Box constructors in getBoxWall
	 * expect half extents.
	 */
	public void setwallWidth_x(float width) {
		wallWidthHalf_x = width / 2;
	}

	public void setwallWidth_y(float width) {
		wallWidthHalf_y = width / 2;
	}

	public void setwallWidth_z(float width) {
		wallWidthHalf_z = width / 2;
	}

	public void setwallThickness(float thickness) {
		wallThicknessHalf = thickness / 2;
	}

	public void setWallColor(Color wallColor) {
		this.wallColor = wallColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public void setBandColor(Color bandColor) {
		this.bandColor = bandColor;
	}

	public void setBandCount(int bandCount) {
		this.bandCount = bandCount;
	}

	public void setBandScale(float bandScale) {
		this.bandScale = bandScale;
	}

	public void setlineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public void setLineScale(float lineScale) {
		this.lineScale = lineScale;
	}


	/**
	 * Rebuilds the full scene for curveList and swaps it in under BGRoot. It returns BGRoot, which
	 * is null if createGroup has never run; in that case the new graph is built but attached
	 * nowhere.
	 */
	public BranchGroup updateGroup(ArrayList curveList) {
		// An empty or null list yields a fresh, unattached BranchGroup, and the scene currently
		// under the root stays as it was.
		if (curveList == null || curveList.size() == 0) {
			return new BranchGroup();
		} else {
			shapeCreatedFinished = false;
			this.curveList = curveList;
			generageMaxMin_xyz(((CurveForLoader) curveList.get(0)).data);
			// Sized by the list length; curves with fewer than two points leave their trailing
			// slots null because curveCount is not advanced for them.
			NoEndPoint = new Point3f[curveList.size()];
			curveName = new String[curveList.size()];
			curveCount = 0;
			// Cleared on every rebuild, so marks and tick heights from the previous scene are not
			// carried over.
			NoPositionList.clear();
			markList.clear();
			// Floor depth follows the slots used so far. With distanceOf2Curve 80, curveWidth 12
			// and indexCount 3 (two curves transformed), the full depth is 92*3 + 40 = 316, so the
			// half depth is 158.
			setwallWidth_z((distanceOf2Curve + curveWidth) * indexCount
					+ distanceOf2Curve / 2);
			BranchGroup BGroup = new BranchGroup();
			// ALLOW_DETACH lets this branch be removed later from the live root by the next
			// updateGroup call.
			BGroup.setCapability(BranchGroup.ALLOW_DETACH);
			Transform3D t = new Transform3D();
			t.setScale(scale_modle);
			TransformGroup tg = new TransformGroup(t);
			// The wall must be built first because getBoxWall sets scaleStartPositionForY, which
			// the two back-wall scale calls below read.
			tg.addChild(getBoxWall());
			// Bands evenly divide the wall height. With a half height of 180 and 7 bands, each
			// band is 360/7 ≈ 51.43 high.
			bandScale = (wallWidthHalf_y * 2) / bandCount;

			makeScaleLineCutBackWall(tg, bandScale, bandCount);
			// Must come before the curve loop, because it fills NoPositionList and getOneCurve
			// reads it to decide which marks each curve gets.
			makeScaleNoCutBackWall(tg, bandScale, bandCount, scaleNosForY);
			
			for (int i = 0; i < curveList.size(); i++) {
				Point3d[] data = ((CurveForLoader) curveList.get(i)).data;
				tg.addChild(getOneCurve(data,
						((CurveForLoader) curveList.get(i)).curveRoofColor,
						((CurveForLoader) curveList.get(i)).curveWallColor,
						((CurveForLoader) curveList.get(i)).name));
			}
			// Runs after the loop because it uses scaleStartPosition, which each curve overwrites;
			// the X ticks therefore start at the last drawn curve.
			makeScaleLineCutCurve(tg, lineScale, lineCount);
			makeScaleNoCutCurve_lie(tg, lineScale, lineCount, scaleNosForX);
			makeCurveName(tg);
			makeMarks(tg);

			drawLineAroundWall(tg);
			makeTitle(tg, "负荷即时曲线", "");
			
			makeGridLine(tg);

			// swap the new scene in place of the previous one under the root
			if (BGRoot != null) {
				BGroup.addChild(tg);
				// The root already holds the previous scene at index 0. Appending the new one and
				// then removing index 0 leaves only the new scene attached.
				BGRoot.addChild(BGroup);
				BGRoot.removeChild(0);
			}
			return BGRoot;
		}
	}

	/**
	 * Creates a new static root with capabilities that let updateGroup append and remove children
	 * after it goes live. It fills the root with just the walls, their outline and the title. The
	 * list is only stored and is not drawn here.
	 */
	public BranchGroup createGroup(ArrayList curveList) {
		shapeCreatedFinished = false;
		if (curveList != null && curveList.size() == 0) {
		}
		this.curveList = curveList;
		setwallWidth_z((distanceOf2Curve + curveWidth) * indexCount
				+ distanceOf2Curve / 2);
		BGRoot = new BranchGroup();
		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		BranchGroup BGroup = new BranchGroup();
		BGroup.setCapability(BranchGroup.ALLOW_DETACH);
		Transform3D t = new Transform3D();
		t.setScale(scale_modle);
		TransformGroup tg = new TransformGroup(t);
		tg.addChild(getBoxWall());
		drawLineAroundWall(tg);
		makeTitle(tg, "负荷即时曲线", "");
		BGroup.addChild(tg);
		BGRoot.addChild(BGroup);
		return BGRoot;
	}

	/**
	 * Returns the back wall and the floor slab, both sharing one double-sided material appearance
	 * with an unbounded influence sphere. Each box is placed by its centre, so the faces meet at
	 * the origin corner.
	 */
	private TransformGroup getBoxWall() {
		Appearance apperance = new Appearance();
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
				Double.MAX_VALUE);
		TransformGroup objLeftClose_TransformGroup = null;
		TransformGroup objRightClose_TransformGroup = null;
		TransformGroup objButtom_TransformGroup = null;
		Transform3D t = new Transform3D();
		TransformGroup ojbFrame_TransformGroup = new TransformGroup(t);

		PolygonAttributes polyAttrib = new PolygonAttributes();
		polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		apperance.setPolygonAttributes(polyAttrib);
		apperance.setTransparencyAttributes(new TransparencyAttributes(
				TransparencyAttributes.NONE, 0.3f));
		Material m = new Material();
		m.setDiffuseColor(new Color3f(wallColor));
		m.setSpecularColor(new Color3f(wallColor));
		apperance.setMaterial(m);
		

		objLeftClose_TransformGroup = new TransformGroup();
		Transform3D  tempLeft = new Transform3D();
		// Back wall spans x from the origin to origin + 2*halfX and y from the origin up to origin
		// + 2*halfY, and its front face lies at origin Z. With the defaults its centre is
		// (-400+300, 6+180, -3-6) = (-100, 186, -9).
		Box objLeftClose = new Box(wallWidthHalf_x, wallWidthHalf_y,
				wallThicknessHalf, apperance);
		objLeftClose.setBounds(bounds);
		tempLeft.set(new Vector3f((OriginCoordinateX) + wallWidthHalf_x,
				(OriginCoordinateY) + wallWidthHalf_y,
				(OriginCoordinateZ) - wallThicknessHalf));
		objLeftClose_TransformGroup.setTransform(tempLeft);
		objLeftClose_TransformGroup.addChild(objLeftClose);
		// The Y scale starts at the wall's right edge. With the defaults that is x = -400 + 600 =
		// 200, at origin height and depth.
		setScaleStartPositionForY((OriginCoordinateX)+2 * wallWidthHalf_x, OriginCoordinateY, OriginCoordinateZ);
		objRightClose_TransformGroup = new TransformGroup();
		Transform3D tempRight = new Transform3D();
		Box objRightClose = new Box(wallThicknessHalf, wallWidthHalf_y,
				wallWidthHalf_z, apperance);
		objRightClose.setBounds(bounds);
		tempRight.set(new Vector3f((OriginCoordinateX)
				- wallThicknessHalf, (OriginCoordinateY)
				+ wallWidthHalf_y, (OriginCoordinateZ)
				+ wallWidthHalf_z));
		objRightClose_TransformGroup.setTransform(tempRight);
		objRightClose_TransformGroup.addChild(objRightClose);

		objButtom_TransformGroup = new TransformGroup();
		// Floor top face sits at origin Y, since it is centred one half-thickness below. It runs
		// from origin Z back to origin Z + 2*halfZ.
		Box objButtom = new Box(wallWidthHalf_x, wallThicknessHalf,
				wallWidthHalf_z, apperance);
		objButtom.setBounds(bounds);

		Transform3D xlate2 = new Transform3D();
		xlate2.set(new Vector3f((OriginCoordinateX) + wallWidthHalf_x,
				(OriginCoordinateY) - wallThicknessHalf,
				(OriginCoordinateZ) + wallWidthHalf_z));
		objButtom_TransformGroup.setTransform(xlate2);
		 objButtom_TransformGroup.addChild(objButtom);

		setSceneGraphObject(objButtom);
		

		ojbFrame_TransformGroup.addChild(objLeftClose_TransformGroup);
		ojbFrame_TransformGroup.addChild(objButtom_TransformGroup);
		return ojbFrame_TransformGroup;
	}

	/**
	 * Builds one curve as quads. Each gap between consecutive points gives one quad on the near
	 * side wall at z, one on the far side wall at z + curveWidth, and one roof quad joining them
	 * at the curve height. End caps close both ends. For 5 points there are 4 gaps, so each strip
	 * holds 16 vertices. It also records the curve's scale start, end point, name and marks for
	 * the later build steps.
	 */
	private TransformGroup getOneCurve(Point3d[] data, Color roofColor, Color wallColor, String name) {
		// Fewer than two points gives an empty group. Nothing is recorded and curveCount stays the
		// same.
		if (data.length == 0 || data.length == 1) {
			return new TransformGroup();
		} else {

			Point3d[] xoyLeft = new Point3d[4 * (data.length - 1)];
			Point3d[] xoyRight = new Point3d[4 * (data.length - 1)];
			Point3d[] yozTop = new Point3d[4 * (data.length - 1)];
			Point3d[] xozHeadCapRight = new Point3d[4];
			Point3d[] xozHeadCapLeft = new Point3d[4];
			// The roof and end caps use roofColor; the two side walls use wallColor. Both
			// appearances disable culling so either face shows.
			Appearance apperance_Transparency = new Appearance();

			Material m = new Material();
			m.setDiffuseColor(new Color3f(roofColor));
			m.setShininess(0.7f);
			m.setSpecularColor(new Color3f(roofColor));
			apperance_Transparency.setMaterial(m);
			
			Appearance apperance_Transparency_1 = new Appearance();
			
			Material m1 = new Material();
			m1.setDiffuseColor(new Color3f(wallColor));
			m1.setSpecularColor(new Color3f(wallColor));
			apperance_Transparency_1.setMaterial(m1);
			PolygonAttributes p = new PolygonAttributes();
			p.setCullFace(PolygonAttributes.CULL_NONE);
			apperance_Transparency_1.setPolygonAttributes(p);
			apperance_Transparency.setPolygonAttributes(p);
			Color3f[] xozHeadColorLeft = new Color3f[xozHeadCapLeft.length];
			Color3f[] xozHeadColorRight = new Color3f[xozHeadCapRight.length];
			Color3f[] yozTopColor = new Color3f[yozTop.length];
			for (int j = 0; j < xozHeadColorLeft.length; j++) {
				xozHeadColorLeft[j] = new Color3f(roofColor);
				xozHeadColorRight[j] = new Color3f(roofColor);
			}
			for (int i = 0; i < yozTopColor.length; i++) {
				yozTopColor[i] = new Color3f(roofColor);
			}
			// Start cap vertices run floor-far, top-far, top-near, floor-near, all at the first
			// point's x.
			xozHeadCapLeft[0] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[0].x, OriginCoordinateY + 0,
					OriginCoordinateZ + data[0].z + curveWidth);
			xozHeadCapLeft[1] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[0].x, OriginCoordinateY
					+ data[0].y, OriginCoordinateZ + data[0].z + curveWidth);
			xozHeadCapLeft[2] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[0].x, OriginCoordinateY
					+ data[0].y, OriginCoordinateZ + data[0].z);
			xozHeadCapLeft[3] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[0].x, OriginCoordinateY + 0,
					OriginCoordinateZ + data[0].z);
			// Overwritten by every curve, so only the last curve with two or more points sets
			// where the X ticks and labels go.
			setScaleStartPosition((float) (OriginCoordinateX + curveStartPoint_x
					+ data[0].x), OriginCoordinateY + 0, OriginCoordinateZ
					+ (float) (data[0].z) + curveWidth);
			int count = 0;
			for (int i = 0; i < data.length - 1; i++) {
				// Side wall quads go from the floor (origin Y) up to the two curve heights; the
				// far wall repeats them shifted by curveWidth in z.
				xoyLeft[count] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ 0, OriginCoordinateZ + data[i].z);
				xoyLeft[count + 1] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x, OriginCoordinateY
						+ 0, OriginCoordinateZ + data[i].z);
				xoyLeft[count + 2] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x, OriginCoordinateY
						+ data[i + 1].y, OriginCoordinateZ + data[i + 1].z);
				xoyLeft[count + 3] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ data[i].y, OriginCoordinateZ + data[i].z);

				xoyRight[count] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ 0, OriginCoordinateZ + data[i].z + curveWidth);
				xoyRight[count + 1] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x,
						OriginCoordinateY + 0, OriginCoordinateZ + data[i].z
								+ curveWidth);
				xoyRight[count + 2] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x,
						OriginCoordinateY + data[i + 1].y, OriginCoordinateZ
								+ data[i + 1].z + curveWidth);
				xoyRight[count + 3] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ data[i].y, OriginCoordinateZ + data[i].z
						+ curveWidth);
				yozTop[count] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ data[i].y, OriginCoordinateZ + data[i].z + curveWidth);
				yozTop[count + 1] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x, OriginCoordinateY
						+ data[i + 1].y, OriginCoordinateZ + data[i + 1].z + curveWidth);
				yozTop[count + 2] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i + 1].x, OriginCoordinateY
						+ data[i + 1].y, OriginCoordinateZ + data[i + 1].z);
				yozTop[count + 3] = new Point3d(OriginCoordinateX
						+ curveStartPoint_x + data[i].x, OriginCoordinateY
						+ data[i].y, OriginCoordinateZ + data[i].z);
				count += 4;
			}
			setLastCurveLength((float) (data[data.length - 1].x - data[0].x));

			xozHeadCapRight[0] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[data.length - 1].x,
					OriginCoordinateY + 0, OriginCoordinateZ
							+ data[data.length - 1].z + curveWidth);
			xozHeadCapRight[1] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[data.length - 1].x,
					OriginCoordinateY + data[data.length - 1].y,
					OriginCoordinateZ + data[data.length - 1].z + curveWidth);
			xozHeadCapRight[2] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[data.length - 1].x,
					OriginCoordinateY + data[data.length - 1].y,
					OriginCoordinateZ + data[data.length - 1].z);
			xozHeadCapRight[3] = new Point3d(OriginCoordinateX
					+ curveStartPoint_x + data[data.length - 1].x,
					OriginCoordinateY + 0, OriginCoordinateZ
							+ data[data.length - 1].z);
			// End point at floor level on the far face, stored at the current curveCount index;
			// makeCurveName reads it after the loop.
			NoEndPoint[curveCount] = new Point3f(
					(float) (OriginCoordinateX + curveStartPoint_x + data[data.length - 1].x),
					OriginCoordinateY + 0, (float) (OriginCoordinateZ
							+ data[data.length - 1].z + curveWidth));
			curveName[curveCount] = name;
			// add a mark at the curve end for every Y scale value below the curve's last height
			for (int i = 0; i < NoPositionList.size(); i++) {
				Curve3DMarkForLoader mark;

				float No = Float
						.parseFloat(
								((ArrayList) NoPositionList.get(i)).get(0)
										.toString());
				String value = ((ArrayList) NoPositionList.get(i)).get(1).toString();
				
				// Only ticks strictly below the curve's final height get a mark. With band height
				// 51.43 and origin Y 6, the stored ticks sit at 57.43, 108.86, 160.29 and so on. A
				// last y of 120 gives a top of 126, so only the first two qualify.
				if (No < (OriginCoordinateY) + (float) data[data.length - 1].y) {
					
					Point3f markPoint = new Point3f();
					// Mark anchored 6*NoOffset = 7.2 left of the curve end, on its far face.
					markPoint.x = OriginCoordinateX + curveStartPoint_x + (float) data[data.length - 1].x
							- 6 * NoOffset;
					markPoint.y = No;
					markPoint.z = OriginCoordinateZ + (float) data[data.length - 1].z
							+ curveWidth;
					mark = new Curve3DMarkForLoader(markPoint, value);

					markList.add(mark);
					
				}
				

			}
			
			
			// Each coordinate-only quad array goes through createNormal so lighting gets computed
			// normals.
			QuadArray xozHeadCapLeftQA = new QuadArray(xozHeadCapLeft.length,
					QuadArray.NORMALS | QuadArray.COORDINATES);
			xozHeadCapLeftQA.setCoordinates(0, xozHeadCapLeft);
			Shape3D xozHeadGroupLeftShape = new Shape3D(
					createNormal(xozHeadCapLeftQA), apperance_Transparency);
			
			QuadArray xozHeadCapRightQA = new QuadArray(xozHeadCapRight.length,
					QuadArray.NORMALS | QuadArray.COORDINATES);
			xozHeadCapRightQA.setCoordinates(0, xozHeadCapRight);
			Shape3D xozHeadGroupRightShape = new Shape3D(
					createNormal(xozHeadCapRightQA), apperance_Transparency);
			
			QuadArray xozFloorGroupLeftQA = new QuadArray(xoyLeft.length,
					QuadArray.NORMALS | QuadArray.COORDINATES);
			xozFloorGroupLeftQA.setCoordinates(0, xoyLeft);
			Shape3D xozFloorGroupLeftShape = new Shape3D(
					createNormal(xozFloorGroupLeftQA), apperance_Transparency_1);
			
			QuadArray xozFloorGroupRightQA = new QuadArray(xoyRight.length,
					QuadArray.NORMALS | QuadArray.COORDINATES);
			xozFloorGroupRightQA.setCoordinates(0, xoyRight);
			Shape3D xozFloorGroupRightShape = new Shape3D(
					createNormal(xozFloorGroupRightQA), apperance_Transparency_1);
			
			// Only the roof carries per-vertex colours as well as the material.
			QuadArray yozTopQA = new QuadArray(yozTop.length,
					QuadArray.NORMALS | QuadArray.COORDINATES
							| GeometryArray.COLOR_3);
			yozTopQA.setCoordinates(0, yozTop);
			yozTopQA.setColors(0, yozTopColor);
			Shape3D yozTopShape = new Shape3D(createNormal(yozTopQA),
					apperance_Transparency);
			Transform3D t_curve = new Transform3D();
			TransformGroup curve_transformGroup = new TransformGroup(t_curve);
			// When isFullFill is false, only the roof strip is added, without side walls or caps.
			if (isFullFill == true) {
				curve_transformGroup.addChild(xozHeadGroupLeftShape);
				
				curve_transformGroup.addChild(xozFloorGroupLeftShape);
				curve_transformGroup.addChild(xozFloorGroupRightShape);

				curve_transformGroup.addChild(xozHeadGroupRightShape);
			}
			curve_transformGroup.addChild(yozTopShape);
			// Incremented after the end point and name are stored, so the next curve fills the
			// next slot.
			curveCount++;
			return curve_transformGroup;
		}
	}

	/**
	 * Wraps the quads in a GeometryInfo, lets NormalGenerator compute normals, and returns the
	 * resulting new geometry array instead of the one passed in.
	 */
	private GeometryArray createNormal(QuadArray points) {
		NormalGenerator ng = new NormalGenerator();
		GeometryInfo gi = new GeometryInfo(points);
		ng.generateNormals(gi);
		return gi.getGeometryArray();
	}

	/**
	 * Every build method positions geometry relative to these coordinates, so they must be set
	 * before createGroup or updateGroup.
	 */
	public void setOriginCoordinate(float x, float y, float z) {
		OriginCoordinateX = x;
		OriginCoordinateY = y;
		OriginCoordinateZ = z;

	}

	/**
	 * Builds one antialiased, solid, 1-pixel segment coloured with lineColor at both ends. The
	 * double overload below is identical, and Java picks between them by argument types.
	 */
	private TransformGroup getLine(float beginX, float beginY, float beginZ,
			float endX, float endY, float endZ) {
		Transform3D t_line = new Transform3D();
		TransformGroup aLine = new TransformGroup(t_line);

		Point3d[] qs = new Point3d[2];
		qs[0] = new Point3d(beginX, beginY, beginZ);
		qs[1] = new Point3d(endX, endY, endZ);
		LineArray qa = new LineArray(2, LineArray.COORDINATES
				| LineArray.COLOR_3);
		qa.setCoordinates(0, qs);
		LineAttributes la = new LineAttributes();
		la.setLineWidth(1.0f);
		la.setLineAntialiasingEnable(true);
		la.setLinePattern(LineAttributes.PATTERN_SOLID);
		Color3f[] cs = new Color3f[2];
		cs[0] = new Color3f(lineColor);
		cs[1] = new Color3f(lineColor);
		qa.setColors(0, cs);

		Appearance appearanceLine = new Appearance();
		appearanceLine.setLineAttributes(la);

		Shape3D line = new Shape3D();
		line.setGeometry(qa);
		line.setAppearance(appearanceLine);
		aLine.addChild(line);
		return aLine;
	}

	private TransformGroup getLine(double beginX, double beginY,
			double beginZ, double endX, double endY, double endZ) {
		Transform3D t_line = new Transform3D();
		TransformGroup aLine = new TransformGroup(t_line);

		Point3d[] qs = new Point3d[2];
		qs[0] = new Point3d(beginX, beginY, beginZ);
		qs[1] = new Point3d(endX, endY, endZ);
		LineArray qa = new LineArray(2, LineArray.COORDINATES
				| LineArray.COLOR_3);
		qa.setCoordinates(0, qs);
		LineAttributes la = new LineAttributes();
		la.setLineWidth(1.0f);
		la.setLineAntialiasingEnable(true);
		la.setLinePattern(LineAttributes.PATTERN_SOLID);
		Color3f[] cs = new Color3f[2];
		cs[0] = new Color3f(lineColor);
		cs[1] = new Color3f(lineColor);
		qa.setColors(0, cs);

		Appearance appearanceLine = new Appearance();
		appearanceLine.setLineAttributes(la);

		Shape3D line = new Shape3D();
		line.setGeometry(qa);
		line.setAppearance(appearanceLine);
		aLine.addChild(line);
		return aLine;
	}

	/**
	 * Builds extruded text scaled by 8 at the given point. It changes the caller's tRotate in
	 * place, setting its scale and translation while keeping its rotation, so one Transform3D can
	 * be reused across labels. If Text3D creation throws, the trace is printed and the Shape3D
	 * gets a null geometry.
	 */
	private TransformGroup getScaleNo_Lie(float x, float y, float z, String no,
			int fontSize, Transform3D tRotate, Color color) {

		tRotate.setScale(8);
		tRotate.setTranslation(new Vector3f(x, y, z));

		TransformGroup tgRotate = new TransformGroup(tRotate);

		Appearance app = new Appearance();
		Material m = new Material();
		m.setDiffuseColor(new Color3f(color));
		app.setMaterial(m);

		Line2D.Double l = new Line2D.Double(0, 0, 0.3, 0.3);

		Font f = new Font("宋体", Font.BOLD, fontSize);
		Font3D font3d = new Font3D(f, new FontExtrusion(l));
		Text3D MyText3D = null;
		try {
			MyText3D = new Text3D(font3d, no, new Point3f(0, 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Shape3D text_shape = new Shape3D(MyText3D, app);
		tgRotate.addChild(text_shape);
		return tgRotate;
	}
	
	/**
	 * Same as getScaleNo_Lie, but with a scale chosen by the caller: 12 for curve names, 24 for
	 * titles and 8 for mark labels.
	 */
	private TransformGroup getScaleNoForMark(float x, float y, float z, String no,
			int fontSize, Transform3D tRotate, Color color, float scale) {

		tRotate.setScale(scale);
		tRotate.setTranslation(new Vector3f(x, y, z));

		TransformGroup tgRotate = new TransformGroup(tRotate);

		Appearance app = new Appearance();
		Material m = new Material();
		m.setDiffuseColor(new Color3f(color));
		app.setMaterial(m);

		Line2D.Double l = new Line2D.Double(0, 0, 0.3, 0.3);

		Font f = new Font("宋体", Font.BOLD, fontSize);
		Font3D font3d = new Font3D(f, new FontExtrusion(l));
		Text3D MyText3D = null;
		try {
			MyText3D = new Text3D(font3d, no, new Point3f(0, 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Shape3D text_shape = new Shape3D(MyText3D, app);
		tgRotate.addChild(text_shape);
		return tgRotate;
	}
	

	/**
	 * Reads the input in groups of four points, passes each group to BZMakeCoordinateFor3D, and
	 * joins every group's point3dResult in order. data.length must be a multiple of four, or
	 * data[i + 3] runs past the end.
	 */
	public Point3d[] optimizeData(Point3d[] data) {

		ArrayList filterList = new ArrayList();
		BZMakeCoordinateFor3D bzAlgorithm = null;
		for (int i = 0; i < data.length; i += 4) {
			bzAlgorithm = new BZMakeCoordinateFor3D(data[i], data[i + 1],
					data[i + 2], data[i + 3]);
			Point3d[] returnData = bzAlgorithm.point3dResult;
			for (int j = 0; j < returnData.length; j++) {
				filterList.add(returnData[j]);
			}
		}
		Point3d[] filterData = new Point3d[filterList.size()];
		for (int i = 0; i < filterData.length; i++) {
			filterData[i] = (Point3d) filterList.get(i);
		}
		return filterData;
	}

	/**
	 * Converts 2D points into 3D, giving all of them the same z from a fresh slot. Each call uses
	 * up one slot.
	 */
	public Point3d[] transformData(FloatPoint[] data) {

		float assignedPositon_Z = assignPosition_Z();
		Point3d[] returnData = new Point3d[data.length];
		for (int i = 0; i < data.length; i++) {
			FloatPoint temp = data[i];
			returnData[i] = new Point3d(temp.getX(), temp.getY(),
					assignedPositon_Z);
		}
		return returnData;
	}

	/**
	 * Returns the current slot's depth, then advances. With the defaults, the first call returns
	 * 92*1 = 92 and the second returns 184.
	 */
	private float assignPosition_Z() {

		float Z = (distanceOf2Curve + curveWidth) * indexCount;
		indexCount++;
		return Z;
	}

	private void setScaleStartPosition(float scaleStartPosition_x,
			float scaleStartPosition_y, float scaleStartPosition_z) {
		this.scaleStartPosition_x = scaleStartPosition_x;
		this.scaleStartPosition_y = scaleStartPosition_y;
		this.scaleStartPosition_z = scaleStartPosition_z;
	}

	private void setLastCurveLength(float lastCurveLength) {
		this.lastCurveLength = lastCurveLength;
	}

	/**
	 * Draws lineCount + 1 short ticks of length scaleLineLength, running in +z from the far face
	 * of the last curve, 0.4 above the floor. With x0 as the start and 6 lines there are 7 ticks,
	 * at x0 to x0 + 192; scaleStartPosition_x_2 ends at x0 + 224.
	 */
	private void makeScaleLineCutCurve(TransformGroup tg, float lineScale,
			int lineCount) {
		float beginX = scaleStartPosition_x;
		float beginY = scaleStartPosition_y + LineOffset;
		float beginZ = scaleStartPosition_z;

		float endX = scaleStartPosition_x;
		float endY = scaleStartPosition_y + LineOffset;
		float endZ = scaleStartPosition_z + scaleLineLength;

		for (int i = 0; i < (lineCount + 1); i++) {
			tg.addChild(getLine(beginX, beginY, beginZ, endX, endY, endZ));
			beginX = beginX + lineScale;
			endX = endX + lineScale;
			scaleStartPosition_x_2 = beginX;
		}
	}

	/**
	 * Places one label per scaleNos entry rather than per tick, each lineScale apart. They sit two
	 * tick lengths beyond the far face and 1.2 below the floor. The rotation of 3π/2 about X lays
	 * the text flat.
	 */
	private void makeScaleNoCutCurve_lie(TransformGroup tg, float lineScale,
			int lineCount, String[] scaleNos) {
		if (scaleNos.length == 0) {
			return;
		}
		float NoPointColor_x = scaleStartPosition_x;
		float NoPointColor_y = 0;
		float NoPointColor_z = 0;
		NoPointColor_y = scaleStartPosition_y - NoOffset;
		NoPointColor_z = scaleStartPosition_z + scaleLineLength
				+ scaleLineLength;
		Transform3D tRotate = new Transform3D();
		Transform3D tr = new Transform3D();
		tr.rotX(Math.PI * 3 / 2);

		Transform3D trZ = new Transform3D();
		trZ.rotZ(Math.PI / 2);

		tRotate.mul(tr);

		for (int i = 0; i < scaleNos.length; i++) {
			tg.addChild(getScaleNo_Lie(NoPointColor_x, NoPointColor_y, NoPointColor_z,
					scaleNos[i], scaleCharacterSize, tRotate, Color.white));
			NoPointColor_x = NoPointColor_x + lineScale;
		}
	}

	/**
	 * Draws lineCount + 1 ticks running left from the wall's right edge, one band apart. With 7
	 * bands they span y = 6 to about 366 under the defaults.
	 */
	private void makeScaleLineCutBackWall(TransformGroup tg, float lineScale,
			int lineCount) {
		float beginX = scaleStartPositionForY_x;
		float beginY = scaleStartPositionForY_y;
		float beginZ = scaleStartPositionForY_z + LineOffset;

		float endX = scaleStartPositionForY_x - scaleLineLength;
		float endY = scaleStartPositionForY_y;
		float endZ = scaleStartPositionForY_z + LineOffset;
		for (int i = 0; i < (lineCount + 1); i++) {
			tg.addChild(getLine(beginX, beginY, beginZ, endX, endY, endZ));
			beginY = beginY + lineScale;
			endY = endY + lineScale;
		}
	}

	/**
	 * Labels sit 10 + 24*1.2 = 38.8 left of the wall's right edge, at 161.2 with the defaults.
	 * scaleNos[i] is read for i up to lineCount, so the array needs at least bandCount + 1
	 * entries; the default nine covers seven bands.
	 */
	private void makeScaleNoCutBackWall(TransformGroup tg, float lineScale,
			int lineCount, String[] scaleNos) {
		float beginX = scaleStartPositionForY_x - scaleLineLength - 24
				* NoOffset;
		float beginY = scaleStartPositionForY_y;
		float beginZ = scaleStartPositionForY_z - NoOffset;
		Transform3D tr_Rotate = new Transform3D();

		for (int i = 0; i < (lineCount + 1); i++) {
			tg.addChild(getScaleNo_Lie(beginX, beginY, beginZ, scaleNos[i],
					scaleCharacterSize, tr_Rotate, Color.white));
			// remember the height of each scale value (except the first) for the curve marks
			if (i != 0) {
				// Height is stored as text and parsed back with Float.parseFloat in getOneCurve,
				// which returns the same float value.
				ArrayList NoPosition = new ArrayList();
				NoPosition.add(String.valueOf(beginY));
				NoPosition.add(scaleNos[i]);
				NoPositionList.add(NoPosition);
			}
			beginY = beginY + lineScale;
		}

	}

	private void setScaleStartPositionForY(float scaleStartPositionForY_x,
			float scaleStartPositionForY_y, float scaleStartPositionForY_z) {
		this.scaleStartPositionForY_x = scaleStartPositionForY_x;
		this.scaleStartPositionForY_y = scaleStartPositionForY_y;
		this.scaleStartPositionForY_z = scaleStartPositionForY_z;
	}

	/**
	 * Names are placed 4.8 right of each curve end and half a curveWidth back, so they sit centred
	 * on the ribbon; only the first curveCount slots are filled.
	 */
	private void makeCurveName(TransformGroup tg) {
		Transform3D tr_Rotate = new Transform3D();
		for (int i = 0; i < curveCount; i++) {
			tg.addChild(getScaleNoForMark(NoEndPoint[i].x
					+ 4 * NoOffset, NoEndPoint[i].y, NoEndPoint[i].z
					- curveWidth / 2, curveName[i], scaleCharacterSize,
					tr_Rotate, Color.white, 12));
		}
	}

	/**
	 * Turns every mark gathered by getOneCurve during this rebuild into a quad and a label.
	 */
	private void makeMarks(TransformGroup tg) {
		for (int i = 0; i < markList.size(); i++) {
			tg.addChild(getOneMark(
					((Curve3DMarkForLoader)markList.get(i)).position,
					((Curve3DMarkForLoader)markList.get(i)).value));
		}
	}

	/**
	 * Empty strings are skipped. With the defaults, the title sits at x = -380, y = 6 + 360 - 30 =
	 * 336, z = -3 - 3.6 = -6.6, and the subtitle sits 60 below the wall top.
	 */
	private void makeTitle(TransformGroup tg, String title, String subTitle) {
		Transform3D tr_Rotate = new Transform3D();
		if (!title.equals("")) {
			tg
					.addChild(getScaleNoForMark(OriginCoordinateX
							+ offsetForTitle, OriginCoordinateY + 2
							* wallWidthHalf_y - offsetForTitle * 1.5f,
							OriginCoordinateZ - 3 * NoOffset, title,
							1, tr_Rotate, Color.yellow, 24));
		}
		if (!subTitle.equals("")) {
			tg
					.addChild(getScaleNoForMark(OriginCoordinateX
							+ offsetForTitle, OriginCoordinateY + 2
							* wallWidthHalf_y - offsetForTitle * 3,
							OriginCoordinateZ - 3 * NoOffset, subTitle,
							1, tr_Rotate, Color.yellow, 24));
		}
		
	}

	

	/**
	 * Draws a dark green box 28 wide and 8 high that ends at the anchor x and is centred on the
	 * anchor y. Its value label starts at the box's left edge, 3.6 below the anchor.
	 */
	private TransformGroup getOneMark(Point3f position, String value) {
		TransformGroup MarkGroup = new TransformGroup();
		Color3f color3f = new Color3f(new Color(0, 100, 0));
		TransformGroup quad = getQuad(position.x - markWidth,
				position.y + markHeight / 2, position.z, position.x, position.y
						- markHeight / 2, position.z, color3f);
		Transform3D tr_Rotate = new Transform3D();
		TransformGroup labelInQuad = getScaleNoForMark(position.x - markWidth,
				position.y - 3 * NoOffset, position.z, value, 1, tr_Rotate,
				Color.white, 8);
		MarkGroup.addChild(quad);

		MarkGroup.addChild(labelInQuad);
		return MarkGroup;
	}

	/**
	 * Corners come from the begin and end points and are pushed LineOffset + 0.1 = 0.5 toward +z.
	 * The colour comes only from the vertex colours, since no material is set, and culling is off.
	 */
	private TransformGroup getQuad(float beginX, float beginY, float beginZ,
			float endX, float endY, float endZ, Color3f color3f) {
		Transform3D t_quad = new Transform3D();
		TransformGroup QuaTg = new TransformGroup(t_quad);
		Appearance quadAppearance = new Appearance();
		Point3f[] pa = new Point3f[4];
		Color3f[] color3fs = new Color3f[4];

		pa[0] = new Point3f(beginX, beginY, beginZ + LineOffset + 0.1f);
		pa[1] = new Point3f(endX, beginY, beginZ + LineOffset + 0.1f);
		pa[2] = new Point3f(endX, endY, endZ + LineOffset + 0.1f);
		pa[3] = new Point3f(beginX, endY, endZ + LineOffset + 0.1f);

		for (int i = 0; i < color3fs.length; i++) {
			color3fs[i] = color3f;
		}
		QuadArray qa = new QuadArray(pa.length, QuadArray.COORDINATES
				| GeometryArray.COLOR_3);
		qa.setCoordinates(0, pa);
		qa.setColors(0, color3fs);

		PolygonAttributes p = new PolygonAttributes();
		p.setCullFace(PolygonAttributes.CULL_NONE);
		quadAppearance.setPolygonAttributes(p);

		Shape3D quadShape = new Shape3D(qa, quadAppearance);
		QuaTg.addChild(quadShape);
		return QuaTg;
	}

	/**
	 * Traces the edges of the floor and the back wall as separate segments, each pushed LineOffset
	 * outward. The first four trace the floor's top rectangle, the next group its front and side
	 * edges down to y = origin - 2*thickness, and the rest the back wall's faces and top.
	 */
	private void drawLineAroundWall(TransformGroup tg) {
		TransformGroup tgLine = null;
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY + LineOffset, 
				OriginCoordinateZ + LineOffset, OriginCoordinateX + 2
						* wallWidthHalf_x, OriginCoordinateY + LineOffset, 
						OriginCoordinateZ + LineOffset);
		tg.addChild(tgLine);
		
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY + LineOffset,  OriginCoordinateZ, OriginCoordinateX, OriginCoordinateY + LineOffset, OriginCoordinateZ + 2 * wallWidthHalf_z);
		
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY + LineOffset,  OriginCoordinateZ + 2 * wallWidthHalf_z, 
				OriginCoordinateX + 2 * wallWidthHalf_x, OriginCoordinateY + LineOffset,  OriginCoordinateZ + 2 * wallWidthHalf_z);
		
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2 * wallWidthHalf_x, OriginCoordinateY + LineOffset,  OriginCoordinateZ + 2 * wallWidthHalf_z, 
				OriginCoordinateX + 2 * wallWidthHalf_x, OriginCoordinateY + LineOffset, OriginCoordinateZ);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY, OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset
				, OriginCoordinateX,  OriginCoordinateY-2 * wallThicknessHalf, 
				OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset);

		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2 * wallWidthHalf_x, OriginCoordinateY, OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset, 
				OriginCoordinateX + 2 * wallWidthHalf_x,  OriginCoordinateY-2 * wallThicknessHalf, OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY-2 * wallThicknessHalf,  OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset, 
				OriginCoordinateX + 2 * wallWidthHalf_x,  OriginCoordinateY-2 * wallThicknessHalf, OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2 * wallWidthHalf_x +LineOffset, OriginCoordinateY-2 * wallThicknessHalf, 
				OriginCoordinateZ + 2 * wallWidthHalf_z, 
				OriginCoordinateX + 2 * wallWidthHalf_x+LineOffset,  OriginCoordinateY-2 * wallThicknessHalf,
						OriginCoordinateZ);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2 * wallWidthHalf_x + LineOffset, OriginCoordinateY + LineOffset, 
				OriginCoordinateZ + LineOffset, 
				OriginCoordinateX + 2 * wallWidthHalf_x+LineOffset,  OriginCoordinateY-2 * wallThicknessHalf,
						OriginCoordinateZ);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX - LineOffset, OriginCoordinateY-2 * wallThicknessHalf, OriginCoordinateZ + 2 * wallWidthHalf_z + LineOffset, 
				OriginCoordinateX - LineOffset,  OriginCoordinateY-2 * wallThicknessHalf,
						OriginCoordinateZ);
		tg.addChild(tgLine);
		
		
		
		tgLine = getLine(OriginCoordinateX - LineOffset, OriginCoordinateY, OriginCoordinateZ,
				OriginCoordinateX - LineOffset,  OriginCoordinateY-2 * wallThicknessHalf,
						OriginCoordinateZ );
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY-2 * wallThicknessHalf, OriginCoordinateZ - LineOffset, OriginCoordinateX + 2
	 	* wallWidthHalf_x,  OriginCoordinateY-2 * wallThicknessHalf, OriginCoordinateZ - LineOffset);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX, OriginCoordinateY, OriginCoordinateZ + LineOffset, 
			OriginCoordinateX , OriginCoordinateY + 2*wallWidthHalf_y, OriginCoordinateZ + LineOffset);
		tg.addChild(tgLine);

		tgLine = getLine(OriginCoordinateX - LineOffset,  OriginCoordinateY, OriginCoordinateZ, 
				OriginCoordinateX - LineOffset,  OriginCoordinateY, OriginCoordinateZ -  2
				 		* wallThicknessHalf);
		tg.addChild(tgLine);

		tgLine = getLine(OriginCoordinateX - LineOffset,  OriginCoordinateY+2*wallWidthHalf_y, OriginCoordinateZ, 
				OriginCoordinateX - LineOffset, OriginCoordinateY+2*wallWidthHalf_y,OriginCoordinateZ -  2
				* wallThicknessHalf);
		tg.addChild(tgLine);

		tgLine = getLine(OriginCoordinateX - LineOffset,  OriginCoordinateY, OriginCoordinateZ -  2
				* wallThicknessHalf,
				OriginCoordinateX - LineOffset, OriginCoordinateY+ 2*wallWidthHalf_y, OriginCoordinateZ
				-  2
				* wallThicknessHalf);
		tg.addChild(tgLine);
		tgLine = getLine( OriginCoordinateX, OriginCoordinateY + 2*wallWidthHalf_y, OriginCoordinateZ
				+ LineOffset, OriginCoordinateX+ 2*wallWidthHalf_x,
				OriginCoordinateY + 2*wallWidthHalf_y, OriginCoordinateZ + LineOffset);
		tg.addChild(tgLine);
		
		tgLine = getLine(OriginCoordinateX + 2*wallWidthHalf_x, OriginCoordinateY + 2*wallWidthHalf_y, OriginCoordinateZ
				+ LineOffset, OriginCoordinateX+ 2*wallWidthHalf_x,
				OriginCoordinateY, OriginCoordinateZ + LineOffset);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2*wallWidthHalf_x+LineOffset,  OriginCoordinateY, OriginCoordinateZ, OriginCoordinateX + 2*wallWidthHalf_x+LineOffset 
				, OriginCoordinateY , OriginCoordinateZ -  2
				* wallThicknessHalf);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2*wallWidthHalf_x+LineOffset, OriginCoordinateY, OriginCoordinateZ -2
				* wallThicknessHalf,
				OriginCoordinateX + 2*wallWidthHalf_x+LineOffset, OriginCoordinateY + 2*wallWidthHalf_y
				, OriginCoordinateZ -  2
				* wallThicknessHalf);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2*wallWidthHalf_x, OriginCoordinateY+2*wallWidthHalf_y +LineOffset 
				, OriginCoordinateZ -  2
				* wallThicknessHalf, OriginCoordinateX + 2*wallWidthHalf_x
				,OriginCoordinateY+2*wallWidthHalf_y +LineOffset, OriginCoordinateZ );
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX + 2*wallWidthHalf_x,  OriginCoordinateY+2*wallWidthHalf_y +LineOffset, 
				OriginCoordinateZ -  2
				* wallThicknessHalf,OriginCoordinateX 
				,OriginCoordinateY+2*wallWidthHalf_y +LineOffset, OriginCoordinateZ -  2
				* wallThicknessHalf);
		tg.addChild(tgLine);
		tgLine = getLine(OriginCoordinateX,  OriginCoordinateY, OriginCoordinateZ -2
				* wallThicknessHalf -LineOffset,
				OriginCoordinateX + 2*wallWidthHalf_x,OriginCoordinateY, OriginCoordinateZ -2
				* wallThicknessHalf-LineOffset);
		tg.addChild(tgLine);
	
		
	}

	/**
	 * Seeds all six extents from the first point and then widens them per axis. An empty array
	 * leaves the previous values unchanged.
	 */
	private void generageMaxMin_xyz(Point3d[] data) {
		for (int i = 0; i < data.length; i++) {
			Point3d point3d = data[i];
			if (i == 0) {
				max_x = point3d.x;
				max_y = point3d.y;
				max_z = point3d.z;
				min_x = point3d.x;
				min_y = point3d.y;
				min_z = point3d.z;
			} else {
				if (point3d.x > max_x) {
					max_x = point3d.x;
				} 
				if (point3d.x < min_x) {
					min_x = point3d.x;
				}
				if (point3d.y > max_y) {
					max_y = point3d.y;
				} 
				if (point3d.y < min_y) {
					min_y = point3d.y;
				}
				if (point3d.z > max_z) {
					max_z = point3d.z;
				} 
				if (point3d.z < min_z) {
					min_z = point3d.z;
				}
			}
		}
		
	}

	

	/**
	 * Returns the same array unchanged.
	 */
	public Point3d[] dataSizeFilter(Point3d[] filterTableData) {
		return filterTableData;
	}
	
	
	/**
	 * Reads data[0] of every curve in the list, so each curve needs at least one point here,
	 * unlike getOneCurve.
	 */
	private void makeGridLine(TransformGroup tg){
		for (int i = 0; i < curveList.size(); i++) {
			calculateGridLinePoint(((CurveForLoader) curveList.get(i)).data, tg);
		}
	}
	
	/**
	 * Draws each line twice: once just in front of the curve's near face, and once just past its
	 * far face at z + curveWidth. This makes the grid visible on both side walls. The x and y
	 * values arrive already in scene coordinates.
	 */
	private void drawGridLine(List gridLine, float zIndex, TransformGroup tg){
		for (int j = 0; j < gridLine.size(); j++) {
			GridLinePointTool.DataPLine line = (GridLinePointTool.DataPLine)gridLine.get(j);
			GridLinePointTool.DataPoint beginP = line.getBeginP();
			GridLinePointTool.DataPoint endP = line.getEndP();
			TransformGroup leftT = getLine(beginP.getX(), beginP.getY(), OriginCoordinateZ + zIndex - LineOffset, 
						endP.getX(), endP.getY(), OriginCoordinateZ + zIndex - LineOffset);
			TransformGroup rightT = getLine(beginP.getX(), beginP.getY(), OriginCoordinateZ + zIndex + curveWidth + LineOffset, 
						endP.getFloatX(), endP.getY(), OriginCoordinateZ + zIndex + curveWidth + LineOffset);
			tg.addChild(leftT);
			tg.addChild(rightT);
		}
	}
	
	/**
	 * Moves the curve points into scene x,y the same way getOneCurve does, then asks
	 * GridLinePointTool for line sets using the floor height and the two values 20. Lines from
	 * getHGridLineSet are always drawn.
	 */
	private void  calculateGridLinePoint(Point3d[] data, TransformGroup tg){
		List dataSrc = new ArrayList();
		for (int i = 0; i < data.length; i++) {
			Point3d p = data[i];
			dataSrc.add(new GridLinePointTool.DataPoint(OriginCoordinateX + curveStartPoint_x + p.x, OriginCoordinateY + p.y));
		}
		GridLinePointTool.DataSrcSet dataSet = new GridLinePointTool.DataSrcSet();
		dataSet.setDataSrc(dataSrc);
		GridLinePointTool.GridLineParam param = new GridLinePointTool.GridLineParam(OriginCoordinateY,20,20);
		GridLinePointTool.GridLineSet gridLineSet = GridLinePointTool.calculateCrossLinePointSet(dataSet, param);
		List v = gridLineSet.getHGridLineSet().getLines();
		drawGridLine(v, (float)data[0].z, tg);
		List h = gridLineSet.getVGridLineSet().getLines();
		// vertical grid lines only for curves longer than 20
		if ((data[data.length-1].x - data[0].x) > 20 ) {
			drawGridLine(h, (float)data[0].z, tg);
		}
	}

	public float getBandStart_y() {
		return bandStart_y;
	}

	public void setBandStart_y(float bandStart_y) {
		this.bandStart_y = bandStart_y;
	}

	public float getLineStart_x() {
		return lineStart_x;
	}

	public void setLineStart_x(float lineStart_x) {
		this.lineStart_x = lineStart_x;
	}
}
