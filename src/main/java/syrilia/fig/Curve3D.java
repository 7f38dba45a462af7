/*
 * Builds a Java 3D chart in which each curve is drawn as a solid ribbon standing on the floor of
 * an open box made of a back wall, a side wall and a floor, with scale lines, rulers and text
 * labels along its edges. Callers first turn 2D points into 3D points with transformData, which
 * gives each series its own depth and advances indexCount, then pass Curve objects to createGroup.
 * The box depth is derived from indexCount at build time, so every transformData call must come
 * before createGroup. updateGroup rebuilds the same content and swaps it into the root that
 * createGroup returned, and init sets up the canvas, lights and camera.
 */
package syrilia.fig;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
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
import javax.media.j3d.View;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import syrilia.fig.utility3D.RulerFactory;
import syrilia.fig.utility3D.TxtFactory;
import syrilia.fig.utility3D.WallFactory;
import syrilia.util.FloatPoint;

public class Curve3D extends Applet {

	/**
	 * Uniform scale set on every scaled TransformGroup built here and passed to the wall, ruler
	 * and text factories.
	 */
	double scale_modle =48;
	/**
	 * bandOffset and LineOffset make bands and outline rectangles larger than the wall by this
	 * much on each side, so they sit just outside the faces they wrap.
	 */
	float bandOffset=0.001f;
	float LineOffset=0.01f;
	/**
	 * Height of one band; together with bandScale it forms the Y scale step bandScale+bandWidth,
	 * 0.8 by default.
	 */
	float bandWidth=0.4f;
	/**
	 * Half-extents are stored because Box takes half sizes; the setters halve the full widths they
	 * receive, and the default full box is 16 by 6 by 8.
	 */
	float wallThicknessHalf=0.07f;
	float wallWidthHalf_x=8, wallWidthHalf_y=3, wallWidthHalf_z=4;
	Color wallColor = new Color(245, 245, 220);
	Color lineColor = new Color(131, 139, 139);
	Color bandColor = Color.GRAY;
	/**
	 * Number of Y labels and rulers; the wall gets bandCount+1 lines so both ends of the bandCount
	 * gaps have one, and scaleNosForY must hold at least this many strings.
	 */
	int bandCount=7;
	float bandScale=0.4f;
	/**
	 * Number of X labels and rulers, and also the number of equal parts the box depth is split
	 * into; scaleNosForX must hold at least this many strings.
	 */
	int lineCount=9;
	float lineScale=1.6f;
	/**
	 * When true each ribbon gets front and back walls and end caps with 0.4 screen-door
	 * transparency; when false only its top strip is drawn, at 0.2.
	 */
	boolean isFullFill=true;
	/**
	 * Root returned by createGroup and kept so updateGroup can replace its children; it stays null
	 * until createGroup runs.
	 */
	BranchGroup BGRoot;
	/**
	 * Fixed label offset: the X labels subtract 3 times it from x, the Y labels subtract it before
	 * scaling by ratios, and both add 10 times it to z.
	 */
	float additionalForPosition=0.4f;
	float curveWidth=1;
	/**
	 * Counts ribbons built from at least two points; it is never reset.
	 */
	int curveCount=0;
	float bandStart_y=0;
	float lineStart_x=0;
	int scaleCharacterSize=1;
	/**
	 * Label positions are multiplied by ratios; scale_No_modle is computed once at construction,
	 * 48/3=16, and setScale does not change it.
	 */
	float ratios=3;
	double scale_No_modle =scale_modle/ratios;
	String[]scaleNosForY={"1","2","3","4","5","6","7","8","9"};
	String[]scaleNosForX={"A","B","C","D","E","F","G","H","I"};
	private static float bottomThickness=8;
	/**
	 * Next depth slot handed out by assignPosition_Z, starting at 1; createGroup and updateGroup
	 * also size the box depth from it.
	 */
	int indexCount=1;
	float distanceOf2Curve=1;//两根游标线之间的距离
	/**
	 * Added to every coordinate of the walls, bands, lines and ribbons built afterwards; set
	 * through setOriginCoordinate.
	 */
	float OriginCoordinateX=0,OriginCoordinateY=0,OriginCoordinateZ=0;
	
	/**
	 * Only scale_modle changes here; scale_No_modle keeps its value from construction, and only
	 * groups built afterwards see the new scale.
	 */
	public void setScale(double scale_modle) {
	this.scale_modle=scale_modle;
}

	/**
	 * The array is stored as given, not copied, so later changes to it appear in labels built
	 * afterwards.
	 */
	public void setScaleNosForY(String[]scaleNosForY) {
	this.scaleNosForY=scaleNosForY;
}
	
	public void setScaleNosForX(String[]scaleNosForX) {
		this.scaleNosForX=scaleNosForX;
}

	/**
	 * Stores half the width; createGroup doubles it again when passing full sizes to WallFactory.
	 */
	public void setwallWidth_x(float width){
		wallWidthHalf_x=width/2;
	}
	
	public void setwallWidth_y(float width){
		wallWidthHalf_y=width/2;
	}
	
	/**
	 * createGroup and updateGroup overwrite this from indexCount before building, so a value set
	 * here does not survive into a build.
	 */
	public void setwallWidth_z(float width){
		wallWidthHalf_z=width/2;
	}
	
	public void setwallThickness(float thickness){
		wallThicknessHalf=thickness/2;
	}
	
	public void setWallColor(Color color){
		this.wallColor=color;
	}
	
	public void setLineColor(Color color){
		this.lineColor=color;
	}
	
	public void setBandColor(Color color){
		this.bandColor=color;
	}
	
	public void setBandCount(int count){
		this.bandCount=count;
	}
	
	public void setBandScale(float scale){
		this.bandScale=scale;
	}
	
	public void setlineCount(int count){
		this.lineCount=count;
	}
	
	public void setLineScale(float scale){
		this.lineScale=scale;
	}
	
	public void setIsFullFill(boolean isFullFill){
		this.isFullFill=isFullFill;
	}
	
	/**
	 * Sizes the box depth, then fills one TransformGroup with the factory-built walls, wall scale
	 * lines, extra rulers, labels and one ribbon per Curve in list, and wraps it as BGBox under a
	 * new BGRoot. Every element of list must be a Curve or the cast fails.
	 */
	public BranchGroup createGroup(ArrayList list) {
		// With distanceOf2Curve and curveWidth both 1 and three earlier transformData calls,
		// indexCount is 4, so the full depth is 2*4+0.5=8.5; the last ribbon starts at z=6 and
		// ends at 7, inside the box.
		setwallWidth_z((distanceOf2Curve+curveWidth)*indexCount+distanceOf2Curve/2);
		float wallThickness = 0.1f;// 确定背景墙的厚度
		BGRoot = new BranchGroup();
		// These capabilities let updateGroup remove and add children after the root is live.
		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		BranchGroup BGBox = new BranchGroup();
		// Lets this box group be detached from its parent once live, as updateGroup does through
		// removeAllChildren.
		BGBox.setCapability(BranchGroup.ALLOW_DETACH);
		TransformGroup TGroupBox = new TransformGroup();
		Appearance appearance = new Appearance();
		
		WallFactory wallFactory = new WallFactory(OriginCoordinateX, OriginCoordinateY,
				 OriginCoordinateZ, (float)scale_modle);
		// getBoxWall takes full sizes, so the stored halves are doubled back.
		TGroupBox.addChild(wallFactory.getBoxWall(appearance, wallWidthHalf_x*2,
				wallWidthHalf_y*2, wallWidthHalf_z*2, wallColor, wallThickness, bottomThickness));
		
		// lineCount+1 lines spaced lineScale apart, 1.6 by default, so both ends of the lineCount
		// gaps get a line.
		wallFactory.makeScaleLineForX(TGroupBox, lineScale,
				lineCount+1, OriginCoordinateY+wallWidthHalf_y*2, OriginCoordinateZ+wallWidthHalf_z*2);
		wallFactory.makeScaleLineForY(TGroupBox, bandScale+bandWidth,
				bandCount+1, OriginCoordinateZ+wallWidthHalf_z*2, OriginCoordinateX+wallWidthHalf_x*2);
		// The Z step splits the current depth into lineCount equal parts: depth 8.5 and lineCount
		// 9 give about 0.944 per step over 10 lines.
		wallFactory.makeScaleLineForZ(TGroupBox, (wallWidthHalf_z*2)
				/lineCount, lineCount+1, OriginCoordinateX+wallWidthHalf_x*2, OriginCoordinateY+wallWidthHalf_y*2);
		
		RulerFactory rulerFactory = new RulerFactory(OriginCoordinateX, OriginCoordinateY,
				OriginCoordinateZ, (float)scale_modle);
		rulerFactory.makeExtraScaleLine_X(TGroupBox, lineScale,
				lineCount, wallWidthHalf_z*2);
		rulerFactory.makeExtraScaleLine_Y(TGroupBox, bandScale+bandWidth,
				bandCount, wallWidthHalf_z*2);
		// Label depth is the far z edge of the box; labels index the string arrays from 0 up to
		// the count minus one.
		makeScaleNoForX(TGroupBox, lineScale, lineCount,
				OriginCoordinateZ+wallWidthHalf_z*2, scaleNosForX);
		makeScaleNoForY(TGroupBox, bandScale+bandWidth, bandCount,
				OriginCoordinateZ+wallWidthHalf_z*2, scaleNosForY);
		
		for (int i = 0; i < list.size(); i++) {
			Curve curve = (Curve) list.get(i);
			TGroupBox.addChild(getOneCurve(curve.data,curve.color,curve.color));
		}
		
		BGBox.addChild(TGroupBox);
		BGRoot.addChild(BGBox);

		return BGRoot;
	}
	
	/**
	 * Builds the same content as createGroup from the current fields and list, then makes it the
	 * only child of BGRoot. If createGroup has never run, BGRoot is null and the new group is
	 * dropped. indexCount is not reset, so the depth reflects every transformData call so far.
	 */
	public void updateGroup(ArrayList list) {
		setwallWidth_z((distanceOf2Curve+curveWidth)*indexCount+distanceOf2Curve/2);
		float wallThickness = 0.1f;// 确定背景墙的厚度
		BranchGroup BGBox = new BranchGroup();
		BGBox.setCapability(BranchGroup.ALLOW_DETACH);
		TransformGroup TGroupBox = new TransformGroup();
		Appearance appearance = new Appearance();
		
		WallFactory wallFactory = new WallFactory(OriginCoordinateX, OriginCoordinateY,
				 OriginCoordinateZ, (float)scale_modle);
		TGroupBox.addChild(wallFactory.getBoxWall(appearance, wallWidthHalf_x*2,
				wallWidthHalf_y*2, wallWidthHalf_z*2, wallColor, wallThickness, bottomThickness));
		
		wallFactory.makeScaleLineForX(TGroupBox, lineScale,
				lineCount+1, OriginCoordinateY+wallWidthHalf_y*2, OriginCoordinateZ+wallWidthHalf_z*2);
		wallFactory.makeScaleLineForY(TGroupBox, bandScale+bandWidth,
				bandCount+1, OriginCoordinateZ+wallWidthHalf_z*2, OriginCoordinateX+wallWidthHalf_x*2);
		wallFactory.makeScaleLineForZ(TGroupBox, (wallWidthHalf_z*2)
				/lineCount, lineCount+1, OriginCoordinateX+wallWidthHalf_x*2, OriginCoordinateY+wallWidthHalf_y*2);
		
		RulerFactory rulerFactory = new RulerFactory(OriginCoordinateX, OriginCoordinateY,
				OriginCoordinateZ, (float)scale_modle);
		rulerFactory.makeExtraScaleLine_X(TGroupBox, lineScale,
				lineCount, wallWidthHalf_z*2);
		rulerFactory.makeExtraScaleLine_Y(TGroupBox, bandScale+bandWidth,
				bandCount, wallWidthHalf_z*2);
		makeScaleNoForX(TGroupBox, lineScale, lineCount,
				OriginCoordinateZ+wallWidthHalf_z*2, scaleNosForX);
		makeScaleNoForY(TGroupBox, bandScale+bandWidth, bandCount,
				OriginCoordinateZ+wallWidthHalf_z*2, scaleNosForY);
		
		for (int i = 0; i < list.size(); i++) {
			Curve curve = (Curve) list.get(i);
			TGroupBox.addChild(getOneCurve(curve.data,curve.color,curve.color));
		}
		
		BGBox.addChild(TGroupBox);
		if(BGRoot!=null){
			// Removing first keeps exactly one box group under the root, so repeated updates do
			// not stack old geometry.
			BGRoot.removeAllChildren();
			BGRoot.addChild(BGBox);
		}
	}

	/**
	 * Builds back wall, side wall and floor as three Boxes under one group scaled by scale_modle.
	 * Box is centered on its translation, so each center is moved out by half the thickness: the
	 * back wall's front face lies at z=OriginCoordinateZ, the side wall's inner face at
	 * x=OriginCoordinateX and the floor's top at y=OriginCoordinateY.
	 */
	private TransformGroup getBoxWall() {
		Color3f wallColor = new Color3f(0.88f, 0.80f, 0.78f);
		Appearance appearance = new Appearance();
		// A bounding sphere of infinite radius so the boxes are never culled by bounds.
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
				Double.MAX_VALUE);
		Transform3D t3d1 = new Transform3D();
		t3d1.setScale(scale_modle);
		TransformGroup tg1 = new TransformGroup(t3d1);

		PolygonAttributes polyAtt = new PolygonAttributes();
		polyAtt.setCullFace(PolygonAttributes.CULL_NONE);// 以便对盒子内部进行修改
		appearance.setPolygonAttributes(polyAtt);
		TransparencyAttributes trans = new TransparencyAttributes(
				TransparencyAttributes.NONE, 0.3f);
		appearance.setTransparencyAttributes(trans);
		Material modelMaterial = new Material();
		modelMaterial.setDiffuseColor(wallColor);
		modelMaterial.setSpecularColor(wallColor);
		appearance.setMaterial(modelMaterial);

		TransformGroup tgBack = new TransformGroup();
		Transform3D tBack = new Transform3D();
		Box back = new Box(wallWidthHalf_x, wallWidthHalf_y, wallThicknessHalf, appearance);
		back.setBounds(bounds);
		tBack.set(new Vector3f(OriginCoordinateX+wallWidthHalf_x, OriginCoordinateY+wallWidthHalf_y, OriginCoordinateZ
				-wallThicknessHalf));
		tgBack.setTransform(tBack);
		tgBack.addChild(back);

		// side wall
		TransformGroup tgSideWall = new TransformGroup();
		Transform3D tSideWall = new Transform3D();
		Box sideWall = new Box(wallThicknessHalf, wallWidthHalf_y, wallWidthHalf_z, appearance);
		sideWall.setBounds(bounds);
		tSideWall.set(new Vector3f(OriginCoordinateX-wallThicknessHalf, OriginCoordinateY+wallWidthHalf_y, OriginCoordinateZ
				+wallWidthHalf_z));
		tgSideWall.setTransform(tSideWall);
		tgSideWall.addChild(sideWall);

		// floor under the walls
		TransformGroup tgDown = new TransformGroup();
		Transform3D tDown = new Transform3D();
		Box down = new Box(wallWidthHalf_x, wallThicknessHalf, wallWidthHalf_z, appearance);
		down.setBounds(bounds);
		tDown.set(new Vector3f(OriginCoordinateX+wallWidthHalf_x, OriginCoordinateY-wallThicknessHalf, OriginCoordinateZ
				+wallWidthHalf_z));
		tgDown.setTransform(tDown);
		tgDown.addChild(down);

		tg1.addChild(tgBack);
		tg1.addChild(tgSideWall);
		tg1.addChild(tgDown);
		return tg1;
	}

	/**
	 * Draws yZoom bands around the back wall, then yZoom around the side wall, each row starting
	 * at bandStart_y and rising by step. For the back wall x runs from just left of the origin
	 * across the full width, and z starts bandOffset in front of the wall face and goes back
	 * through the thickness plus both offsets.
	 */
	private void makeCycleBandsCutY(TransformGroup tg1, float step, int yZoom) {

		float OriginX = OriginCoordinateX-bandOffset, OriginY = OriginCoordinateY+bandStart_y, OriginZ = OriginCoordinateZ
				+bandOffset;
		for (int i = 0; i < yZoom; i++) {
			TransformGroup tgBand = getOneCycleBand(OriginX, OriginY, OriginZ,
					wallWidthHalf_x*2 + bandOffset * 2,
					bandWidth + bandOffset * 2, wallThicknessHalf*2 + bandOffset * 2);
			OriginY = OriginY + step;

			tg1.addChild(tgBand);
		}

		// Side wall bands start bandOffset outside its outer face in x and bandOffset beyond the
		// far z edge, then run back over the full depth to just behind z=OriginCoordinateZ.
		OriginX = OriginCoordinateX-wallThicknessHalf*2-bandOffset;
		OriginY = OriginCoordinateY+bandStart_y;
		OriginZ = OriginCoordinateZ+wallWidthHalf_z*2+bandOffset;
		for (int i = 0; i < yZoom; i++) {
			TransformGroup tgBand = getOneCycleBand(OriginX, OriginY, OriginZ,
					wallThicknessHalf*2 + bandOffset * 2,
					bandWidth + bandOffset * 2, wallWidthHalf_z*2 + bandOffset * 2);
			OriginY = OriginY + step;

			tg1.addChild(tgBand);
		}

	}

	/**
	 * Outlines cross-sections at x = lineStart_x + i*step for i from 1 to xZoom-1, first around
	 * the back wall and then around the floor; skipping i=0 means xZoom=9 with step 1.6 gives 8
	 * outlines per wall, at x=1.6 to 12.8.
	 */
	private void makeCycleLineCutX(TransformGroup tg1, float step, int xZoom) {

		// Starts LineOffset above the top of the back wall and in front of its face; the rectangle
		// then runs down the full height and back through the thickness.
		float OriginX = OriginCoordinateX+lineStart_x, OriginY = OriginCoordinateY+wallWidthHalf_y*2+LineOffset, OriginZ = OriginCoordinateZ+LineOffset;
		for (int i = 0; i < xZoom; i++) {
			if(i!=0)
				tg1.addChild(getOneCycleLine(OriginX, OriginY, OriginZ,
						wallWidthHalf_y*2 + LineOffset * 2,
						 wallThicknessHalf*2 + LineOffset * 2));
			OriginX = OriginX + step;
		}

		OriginX = OriginCoordinateX+lineStart_x;
		// Starts LineOffset above the floor top at the far z edge; the rectangle runs down through
		// the floor thickness and back over the whole depth.
		OriginY = OriginCoordinateY+LineOffset;
		OriginZ = OriginCoordinateZ+wallWidthHalf_z*2+LineOffset;
		for (int i = 0; i < xZoom; i++) {
			if(i!=0)
				tg1.addChild(getOneCycleLine(OriginX, OriginY, OriginZ, wallThicknessHalf*2
						+ LineOffset * 2,
						 wallWidthHalf_z*2 + LineOffset * 2));
			OriginX = OriginX + step;
		}

	}

	/**
	 * Places yZoom labels from scaleNo, one per step upward from bandStart_y, left of the side
	 * wall, each from a fresh TxtFactory. With a zero origin and defaults, x=(-0.98-0.4)*3=-4.14
	 * and label 2 has y=2*0.8*3=4.8.
	 */
	private void makeScaleNoForY(TransformGroup tg1, float step, int yZoom,
			float additionalForPosition2,String [] scaleNo) {
		float OriginX =OriginCoordinateX;
		float OriginY =OriginCoordinateY+ bandStart_y;
		for (int i = 0; i < yZoom; i++) {
			TxtFactory tx = new TxtFactory(scale_modle);
			Transform3D textTransForm = new Transform3D();
			// Depth is the given z times ratios plus 10*additionalForPosition: a far edge of 2.5
			// gives 2.5*3+4=11.5.
			TransformGroup tgscaleNo_YZ = tx.getScaleNo_faceViewer((OriginX-wallThicknessHalf*14-additionalForPosition)*ratios,
					OriginY*ratios,
					additionalForPosition2*ratios+10*additionalForPosition, scaleNo[i],
					1, textTransForm, new Color3f(0.6f, 0.6f, 0.3f));
			OriginY = OriginY + step;

			tg1.addChild(tgscaleNo_YZ);
		}
	}

	/**
	 * Places xZoom labels below the floor, one per step along x from lineStart_x; with lineStart_x
	 * 0, label 1 lands at x=1.6*3-1.2=3.6 and every label at y=(0-0.14)*3=-0.42.
	 */
	private void makeScaleNoForX(TransformGroup tg1, float step, int xZoom,
			float additionalForPosition2,String [] scaleNo) {
		float OriginX = OriginCoordinateX+lineStart_x;
		float OriginY =OriginCoordinateY ;
		for (int i = 0; i < xZoom; i++) {
			TransformGroup tgscaleNo_XZ=null;
			TxtFactory tx = new TxtFactory(scale_modle);
			Transform3D textTransForm = new Transform3D();
			tgscaleNo_XZ = tx.getScaleNo_faceViewer(OriginX*ratios-3*additionalForPosition,
					(OriginY-wallThicknessHalf*2)*ratios,
					additionalForPosition2*ratios+10*additionalForPosition, scaleNo[i],
					1, textTransForm, new Color3f(0.6f, 0.6f, 0.3f));
			OriginX = OriginX + step;

			tg1.addChild(tgscaleNo_XZ);
		}
	}

	/**
	 * Builds a ring of four quads around a block of band_X by band_Y by band_Z whose corner is
	 * (x,y,z), reaching toward +x, +y and -z: front face at z, right side at x+band_X, back face
	 * at z-band_Z, left side at x. Top and bottom stay open, and every vertex is colored gray.
	 */
	private TransformGroup getOneCycleBand(float x, float y, float z, float band_X,
			float band_Y, float band_Z) {
		Transform3D t1 = new Transform3D();
		t1.setScale(scale_modle);
		TransformGroup tgBand = new TransformGroup(t1);

		// 16 vertices, four per quad, in the order QuadArray reads them.
		Point3d[] point = new Point3d[4 * 4];
		Color3f[] color = new Color3f[4 * 4];
		point[0] = new Point3d(x, y, z);
		point[1] = new Point3d(x + band_X, y, z);
		point[2] = new Point3d(x + band_X, y + band_Y, z);
		point[3] = new Point3d(x, y + band_Y, z);

		point[4] = new Point3d(x + band_X, y, z);
		point[5] = new Point3d(x + band_X, y, z - band_Z);
		point[6] = new Point3d(x + band_X, y + band_Y, z - band_Z);
		point[7] = new Point3d(x + band_X, y + band_Y, z);

		point[8] = new Point3d(x + band_X, y, z - band_Z);
		point[9] = new Point3d(x, y, z - band_Z);
		point[10] = new Point3d(x, y + band_Y, z - band_Z);
		point[11] = new Point3d(x + band_X, y + band_Y, z - band_Z);

		point[12] = new Point3d(x, y, z - band_Z);
		point[13] = new Point3d(x, y, z);
		point[14] = new Point3d(x, y + band_Y, z);
		point[15] = new Point3d(x, y + band_Y, z - band_Z);

		for (int i = 0; i < color.length; i++) {
			color[i] = new Color3f(Color.GRAY);
		}

		QuadArray qas = new QuadArray(point.length, QuadArray.COORDINATES
				| QuadArray.COLOR_3);
		qas.setCoordinates(0, point);
		qas.setColors(0, color);

		Appearance ap = new Appearance();
		Material modelMaterial = new Material();
		modelMaterial.setDiffuseColor(new Color3f(0.6f, 0.6f,
				0.3f));
		modelMaterial.setShininess(0.7f);
		modelMaterial.setSpecularColor(new Color3f(0.6f, 0.6f,
				0.3f));
		ap.setMaterial(modelMaterial);
		PolygonAttributes pa = new PolygonAttributes();
		// CULL_NONE keeps the band visible from inside the ring as well as outside.
		pa.setCullFace(PolygonAttributes.CULL_NONE);
		ap.setPolygonAttributes(pa);
		Shape3D band = new Shape3D(qas, ap);
		tgBand.addChild(band);

		return tgBand;

	}

	/**
	 * Outlines a rectangle in the plane of constant x: down line_Y from (x,y,z), back line_Z
	 * toward -z, up again, and along the top back to the start, as four getLine segments under one
	 * group scaled by scale_modle.
	 */
	private TransformGroup getOneCycleLine(float x, float y, float z, float line_Y,
			float line_Z) {
		Transform3D t1 = new Transform3D();
		t1.setScale(scale_modle);
		TransformGroup tgLine = new TransformGroup(t1);

		TransformGroup tg1 = getLine(x, y, z, x, y - line_Y, z);
		TransformGroup tg2 = getLine(x, y - line_Y, z, x, y - line_Y, z
				- line_Z);
		TransformGroup tg3 = getLine(x, y - line_Y, z - line_Z, x, y, z
				- line_Z);
		TransformGroup tg4 = getLine(x, y, z, x, y, z - line_Z);

		tgLine.addChild(tg1);
		tgLine.addChild(tg2);
		tgLine.addChild(tg3);
		tgLine.addChild(tg4);

		return tgLine;

	}

	/**
	 * Turns a polyline of n points into a ribbon curveWidth deep along +z: Left is the top strip
	 * following the curve, LOrigin and LFar are its front and back walls from the floor up to the
	 * curve, and LMostLeft and LMostRight close the ends. Each strip has one quad per segment, so
	 * 4(n-1) vertices; n=8 gives 28 vertices and 7 quads.
	 */
	private TransformGroup getOneCurve(Point3d[] data,Color color,Color color2) {
		// A single point has no segment, so an empty group comes back; an empty array makes the
		// sizes negative and array creation throws NegativeArraySizeException.
		if(data.length==1)return new TransformGroup();
		Point3d[] LOrigin = new Point3d[(data.length - 1) * 4];
		Point3d[] LFar = new Point3d[(data.length - 1) * 4];
		Point3d[] Left = new Point3d[(data.length - 1) * 4];
		Point3d[] LMostLeft = new Point3d[4];
		Point3d[] LMostRight = new Point3d[4];

		Appearance ap = new Appearance();
		Material modelMaterial = new Material();
		modelMaterial.setDiffuseColor(new Color3f(color2));
		modelMaterial.setShininess(0.9f);
		modelMaterial.setSpecularColor(new Color3f(color2));
		ap.setMaterial(modelMaterial);
		// Screen-door transparency is used in both cases; only its amount depends on isFullFill.
		if (isFullFill)
			ap.setTransparencyAttributes(new TransparencyAttributes(
				     TransparencyAttributes.SCREEN_DOOR, 0.4f));
		else
			ap.setTransparencyAttributes(new TransparencyAttributes(
				      TransparencyAttributes.SCREEN_DOOR, 0.2f));
		PolygonAttributes pa = new PolygonAttributes();
		pa.setCullFace(PolygonAttributes.CULL_NONE);
		ap.setPolygonAttributes(pa);
		Color3f[] colorLOrigin = new Color3f[(data.length - 1) * 4];
		Color3f[] colorLFar = new Color3f[(data.length - 1) * 4];
		Color3f[] colorLMostLeft = new Color3f[4];
		Color3f[] colorLMostRight = new Color3f[4];
		for (int i = 0; i < colorLMostLeft.length; i++) {

			colorLMostLeft[i] = new Color3f(color2);
			colorLMostRight[i] = new Color3f(color2);
		}
		// End cap at the first point: a vertical quad in the plane x=data[0].x from the floor to
		// the curve height, spanning z to z+curveWidth.
		LMostLeft[0] = new Point3d(OriginCoordinateX+data[0].x, OriginCoordinateY+0, OriginCoordinateZ+data[0].z
				+ curveWidth);
		LMostLeft[1] = new Point3d(OriginCoordinateX+data[0].x, OriginCoordinateY+data[0].y,
				OriginCoordinateZ+data[0].z + curveWidth);
		LMostLeft[2] = new Point3d(OriginCoordinateX+data[0].x, OriginCoordinateY+data[0].y, OriginCoordinateZ+data[0].z);
		LMostLeft[3] = new Point3d(OriginCoordinateX+data[0].x, OriginCoordinateY+0, OriginCoordinateZ+data[0].z);
		int place = 0;
		// Segment i joins points i and i+1 and writes four vertices at index place=4i in each of
		// the three strips.
		for (int i = 0; i < data.length - 1; i++) {
			LOrigin[place] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+0, OriginCoordinateZ+data[i].z);
			LOrigin[place + 1] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+0,
					 OriginCoordinateZ+data[i].z);
			LOrigin[place + 2] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+data[i + 1].y,
					 OriginCoordinateZ+data[i + 1].z);
			LOrigin[place + 3] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+data[i].y, OriginCoordinateZ+data[i].z);

			LFar[place] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+0, OriginCoordinateZ+data[i].z
					+ curveWidth);
			LFar[place + 1] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+0,
					OriginCoordinateZ+data[i].z + curveWidth);
			LFar[place + 2] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+data[i + 1].y,
					 OriginCoordinateZ+data[i + 1].z + curveWidth);
			LFar[place + 3] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+data[i].y, OriginCoordinateZ+data[i].z
					+ curveWidth);

			// Top quad of the segment: its far edge at z+curveWidth and near edge at z, both at
			// curve height.
			Left[place] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+data[i].y, OriginCoordinateZ+data[i].z
					+ curveWidth);
			Left[place + 1] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+data[i + 1].y,
					 OriginCoordinateZ+data[i + 1].z + curveWidth);
			Left[place + 2] = new Point3d(OriginCoordinateX+data[i + 1].x, OriginCoordinateY+data[i + 1].y,
					OriginCoordinateZ+ data[i + 1].z);
			Left[place + 3] = new Point3d(OriginCoordinateX+data[i].x, OriginCoordinateY+data[i].y, OriginCoordinateZ+data[i].z);
			place = place + 4;

		}
		// End cap at the last point, built the same way as the first.
		LMostRight[0] = new Point3d(OriginCoordinateX+data[data.length - 1].x, OriginCoordinateY+0, OriginCoordinateZ+data[data.length - 1].z
				+ curveWidth);
		LMostRight[1] = new Point3d(OriginCoordinateX+data[data.length - 1].x, OriginCoordinateY+data[data.length - 1].y, OriginCoordinateZ+data[data.length - 1].z
				+ curveWidth);
		LMostRight[2] = new Point3d(OriginCoordinateX+data[data.length - 1].x, OriginCoordinateY+data[data.length - 1].y, OriginCoordinateZ+data[data.length - 1].z);
		LMostRight[3] = new Point3d(OriginCoordinateX+data[data.length - 1].x, OriginCoordinateY+0, OriginCoordinateZ+data[data.length - 1].z);

		// add normal to a quadarray to reflect light
		QuadArray qaLMostLeft = new QuadArray(LMostLeft.length,
				QuadArray.COORDINATES |QuadArray.NORMALS);
		qaLMostLeft.setCoordinates(0, LMostLeft);
		// All five shapes share ap, so every face has the same material and transparency.
		Shape3D s1MostLeft = new Shape3D(createNormal(qaLMostLeft), ap);
		QuadArray qaLMostRight = new QuadArray(LMostRight.length,
				QuadArray.COORDINATES | QuadArray.NORMALS);
		qaLMostRight.setCoordinates(0, LMostRight);
		Shape3D s1MostRight = new Shape3D(createNormal(qaLMostRight), ap);
		QuadArray qaLOrigin = new QuadArray(LOrigin.length, QuadArray.COORDINATES
				 | QuadArray.NORMALS);
		qaLOrigin.setCoordinates(0, LOrigin);
		Shape3D s1LOrigin = new Shape3D(createNormal(qaLOrigin), ap);
		QuadArray qaLFar = new QuadArray(LFar.length, QuadArray.COORDINATES
				| QuadArray.NORMALS);
		qaLFar.setCoordinates(0, LFar);
		Shape3D s1LFar = new Shape3D(createNormal(qaLFar), ap);
		QuadArray qaLeft = new QuadArray(Left.length, QuadArray.COORDINATES
				| QuadArray.NORMALS);
		qaLeft.setCoordinates(0, Left);
		Shape3D s1Left = new Shape3D(createNormal(qaLeft), ap);

		Transform3D t1 = new Transform3D();
		t1.setScale(scale_modle);
		// Ribbon vertices are in model units and are scaled once here by scale_modle, like the
		// walls.
		TransformGroup tg1 = new TransformGroup(t1);
		// Without isFullFill only the top strip is added.
		if (isFullFill) {
			tg1.addChild(s1MostLeft);
			tg1.addChild(s1LOrigin);
			tg1.addChild(s1LFar);
			tg1.addChild(s1MostRight);
		}
		tg1.addChild(s1Left);
		curveCount++;
		return tg1;

	}

	/**
	 * Runs the Java 3D NormalGenerator over the quads and returns the geometry rebuilt by
	 * GeometryInfo, which carries the normals the lit Material needs.
	 */
	private GeometryArray createNormal(QuadArray qa) {
		NormalGenerator ng = new NormalGenerator();
		GeometryInfo gi = new GeometryInfo(qa);
		ng.generateNormals(gi);
		return gi.getGeometryArray();
	}

	/**
	 * Affects only geometry built afterwards; groups already created keep their positions.
	 */
	public void setOriginCoordinate(float x,float y,float z)
	{
		OriginCoordinateX=x;
		OriginCoordinateY=y;
		OriginCoordinateZ=z;
	}
	
	/**
	 * One segment with both vertices colored lineColor, width 1 and antialiased; its transform is
	 * the identity, so callers wrap it in a scaled group.
	 */
	private TransformGroup getLine(float x1, float y1, float z1, float x2, float y2,
			float z2) {
		Transform3D t1 = new Transform3D();
		TransformGroup tg1 = new TransformGroup(t1);

		Point3d[] point = new Point3d[2];

		point[0] = new Point3d(x1, y1, z1);
		point[1] = new Point3d(x2, y2, z2);

		LineArray line = new LineArray(2, LineArray.COORDINATES
				| LineArray.COLOR_3);
		line.setCoordinates(0, point);
		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(1);
		lineAttributes.setLineAntialiasingEnable(true);

		lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
		Color3f[] color = new Color3f[2];
		color[0] = new Color3f(lineColor);
		color[1] = new Color3f(lineColor);

		line.setColors(0, color);
		Appearance ap = new Appearance();
		ap.setLineAttributes(lineAttributes);
		Shape3D lines = new Shape3D();
		lines.setGeometry(line);
		lines.setAppearance(ap);

		tg1.addChild(lines);

		return tg1;
	}

	/**
	 * Extruded 3D text at (x,y,z) under a group scaled by scale_No_modle, in bold at size
	 * scaleSize; the Line2D path gives FontExtrusion its profile.
	 */
	private TransformGroup getScaleNo(float x, float y, float z, String word, int scaleSize) {
		Transform3D t1 = new Transform3D();
		t1.setScale(scale_No_modle);
		TransformGroup textGroup = new TransformGroup(t1);

		Appearance appearance1 = new Appearance();
		Material t1Mat = new Material();
		t1Mat.setDiffuseColor(new Color3f(0.6f, 0.6f, 0.3f));
		appearance1.setMaterial(t1Mat);
		// Extrusion
		Line2D.Double extrusionPath1 = new Line2D.Double(0, 0, 3, 3);
		Font font1 = new Font("宋体", Font.BOLD, scaleSize);
		Font3D font3D = new Font3D(font1, new FontExtrusion(extrusionPath1));
		Text3D text3D1 = new Text3D(font3D, word, new Point3f(x, y, z));
		textGroup.addChild(new Shape3D(text3D1, appearance1));
		return textGroup;
	}

	// expands every group of four input points through BZMakeCoordinateFor3D
	public Point3d[] optimizeData(Point3d [] inputPoint)
	{	
		ArrayList listData=new ArrayList();
		
		BZMakeCoordinateFor3D BZ=null;
		// Steps by four and reads i to i+3, so the input length must be a multiple of four or an
		// ArrayIndexOutOfBoundsException is thrown; each group's point3dResult is appended in
		// order.
		for (int i = 0; i < inputPoint.length; i=i+4) {
			BZ=new BZMakeCoordinateFor3D(inputPoint[i], inputPoint[i+1], inputPoint[i+2],inputPoint[i+3]);
			Point3d[]pointForInsert=BZ.point3dResult;
			for (int j = 0; j < pointForInsert.length; j++) {
				listData.add(pointForInsert[j]);
			}
		}
		
		Point3d [] result=new Point3d[listData.size()];
		for (int i = 0; i < result.length; i++) {
			result[i]=(Point3d)listData.get(i);
		}
		return result;
	}

	/**
	 * Gives every point of one 2D series the same z from assignPosition_Z and keeps x and y, so
	 * each call places its series one slot deeper than the last.
	 */
	public Point3d[] transformData(FloatPoint []inputPoint)
	{
		Point3d[]point = new Point3d[inputPoint.length];
		float assignedPositionOfZ=assignPosition_Z();
		for (int j = 0; j < inputPoint.length; j++) {
			FloatPoint floatPoint=inputPoint[j];
			point[j]=new Point3d(floatPoint.getX(),floatPoint.getY(), assignedPositionOfZ);
		}
		return point;
	}
	
	
	/**
	 * Returns (distanceOf2Curve+curveWidth)*indexCount and then advances indexCount: with defaults
	 * the calls give 2, 4, 6, leaving a 1-unit gap between ribbons 1 deep.
	 */
	private float assignPosition_Z() {
		float pt=(distanceOf2Curve+curveWidth)*indexCount;
		indexCount++;
		return pt;
	}

	@Override
	public void init() {
		// Creates the canvas, attaches the lit scene, moves the origin to (-100,-200,0) for later
		// builds and places the camera.
		setLayout(new BorderLayout());
		GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
		Canvas3D canvas3D = new Canvas3D(config);
		add("Center", canvas3D);
		BranchGroup scene = creatSceneGraph();
		
		SimpleUniverse u = new SimpleUniverse(canvas3D);
		u.addBranchGraph(scene);

		setOriginCoordinate(-100,-200,0);
		
		// Group 0 of the viewing platform's MultiTransformGroup holds the camera placement.
		TransformGroup tgPosition=u.getViewingPlatform().getMultiTransformGroup().getTransformGroup(0);
		Transform3D t1 = new Transform3D();
		// lookAt builds the world-to-eye matrix for an eye at (16,11,23) looking at (3,0,0) with y
		// up; inverting it gives the platform transform that puts the camera there.
		t1.lookAt(new Point3d(16,11,23),new Point3d(3,0,0), new Vector3d(0,2,0));
		t1.invert();
		tgPosition.setTransform(t1);
		View view = u.getViewer().getView();
		view.setVisibilityPolicy(View.VISIBILITY_DRAW_VISIBLE);
	    // Geometry nearer than 0.1 or farther than 1000 from the eye is clipped.
	    view.setBackClipDistance( 1000.0 );
	    view.setFrontClipDistance( 0.1 );
		view.setFieldOfView(0.6108652381980153);

	}

	/**
	 * Adds a black background, a white ambient light and a directional light along -z, all with
	 * infinite bounds so they reach the whole scene, plus a group rotated by MouseRotate whose
	 * capabilities let the behavior read and write its transform. compile runs only after every
	 * child is added.
	 */
	BranchGroup creatSceneGraph() {
		// Create the root of the branch graph
		BranchGroup objRoot = new BranchGroup();

		BoundingSphere bound = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
				Double.MAX_VALUE);
		Background background = new Background(0.0f, 0.0f, 0.f);
		background.setApplicationBounds(bound);
		objRoot.addChild(background);

		AmbientLight al = new AmbientLight(new Color3f(1.0f, 1.0f, 1.0f));
		al.setInfluencingBounds(bound);
		objRoot.addChild(al);

		DirectionalLight dl = new DirectionalLight(new Color3f(0.88f, 0.80f,
				0.78f), new Vector3f(0.0f, 0.0f, -1.0f));
		dl.setInfluencingBounds(bound);
		objRoot.addChild(dl);

		TransformGroup spinGroup = new TransformGroup();
		spinGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		spinGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

		MouseRotate mouseRotator = new MouseRotate();
		mouseRotator.setTransformGroup(spinGroup);
		mouseRotator.setSchedulingBounds(bound);
		spinGroup.addChild(mouseRotator);

		objRoot.addChild(spinGroup);

		objRoot.compile();
		return objRoot;
	}

	/**
	 * Fixed sample series of eight points with x from 0 to 14; makeData and makeData2 use the same
	 * x values and differ only in y.
	 */
	public FloatPoint[] makeData3() {
		ArrayList listResult=new ArrayList();
        FloatPoint[] P=new FloatPoint[8];
        P[0]=new FloatPoint(0.0,1.0);
        P[1]=new FloatPoint(3,6);
        P[2]=new FloatPoint(4,2);
        P[3]=new FloatPoint(6,5);
        P[4]=new FloatPoint(7,5);
        P[5]=new FloatPoint(9,4);
        P[6]=new FloatPoint(11,2);
        P[7]=new FloatPoint(14,1);
		return P;
	}
	public FloatPoint[] makeData2() {
		ArrayList listResult=new ArrayList();
        FloatPoint[] P=new FloatPoint[8];
        P[0]=new FloatPoint(0.0,1.0);
        P[1]=new FloatPoint(3,2);
        P[2]=new FloatPoint(4,2);
        P[3]=new FloatPoint(6,3);
        P[4]=new FloatPoint(7,4);
        P[5]=new FloatPoint(9,4);
        P[6]=new FloatPoint(11,1);
        P[7]=new FloatPoint(14,3);
		return P;
	}
	public FloatPoint[] makeData() {
		ArrayList listResult=new ArrayList();
        FloatPoint[] P=new FloatPoint[8];
        P[0]=new FloatPoint(0.0,1.0);
        P[1]=new FloatPoint(3,2);
        P[2]=new FloatPoint(4,2);
        P[3]=new FloatPoint(6,4);
        P[4]=new FloatPoint(7,4);
        P[5]=new FloatPoint(9,6);
        P[6]=new FloatPoint(11,4);
        P[7]=new FloatPoint(14,2);
		return P;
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
