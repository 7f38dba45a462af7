/*
 * Builds a Java 3D scene for a chart of load curves. The scene has a back wall and a floor slab,
 * one solid ribbon per curve standing on the floor, tick lines and labels on the x and y axes,
 * curve names, boxed value marks, outline edges, a title and grid lines. createGroup makes a
 * compiled root holding only the walls, outline and default title. Each updateGroup call builds a
 * full replacement subtree, appends it to that root and removes the old first child. Helpers pass
 * state through fields, so build order matters: getBoxWall sets the y-tick origin, and getOneCurve
 * fills the x-tick origin, NoEndPoint, curveName, curveCount and markList that the later steps
 * read.
 */
package syrilia.fig.configFor3D_curve;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;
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

import syrilia.browser.view.DrawPanel;
import syrilia.fig.BZMakeCoordinateFor3D;
import syrilia.fig.Curve3DMarkForLoader;
import syrilia.fig.CurveForLoader;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.util.FloatPoint;
import syrilia.util.GridLinePointTool;

public class Curve3DForLoader2 extends Fig{
    /**
     * Uniform scale given to the model TransformGroup at each build; setScale changes it for the
     * next createGroup or updateGroup.
     */
    double scale_modle = 1.0d;
    float bandOffset = 0.001f;// 底部条带基准线偏移值
    /**
     * Frame edges, tick lines and grid lines add or subtract this from the face they overlay, and
     * getQuad adds it plus 0.1 to lift the mark boxes.
     */
    float LineOffset = 0.4f;// 线条偏移值，以避免超Z-order
    float bandWidth = 8.0f;// 基准线带宽度
    /**
     * Half of the slab thickness, because Box takes half extents; the default 6 gives slabs 12
     * units thick, and the frame lines use 2 * this value as the full thickness.
     */
    float wallThicknessHalf = 3.0f * 2.0f;

    /**
     * Half extents of the wall along each axis, set through the setwallWidth_ setters, which halve
     * their argument; x and y must be set before a build, while every build recomputes z from
     * indexCount.
     */
    float wallWidthHalf_x ;
    float wallWidthHalf_y ;
    float wallWidthHalf_z ;

    Color wallColor = new Color(0x0, 0x0, 0x80);// 面板颜色
    Color lineColor = new Color(0x83, 0x8b, 0x8b);// 线条颜色
    Color bandColor = Color.gray;// 基准线带颜色
    int bandCount = 8;// 基准线稀疏数量
    float bandScale = 16.0f;

    int lineCount = 6;
    float lineScale = 32.0f;
    boolean isFullFill = true;

    BranchGroup BGRoot;

    float additionalForPosition = 2 * 0.2f;// x定位时的补偿值 防止重合
    /**
     * Depth of each ribbon along z: the front panel sits at the curve's z and the back panel at z
     * plus this width; names, marks and grid lines are placed relative to it.
     */
    float curveWidth = 8.0f * 1.5f;// 曲线宽度
    int curveCount = 0;

    float bandStart_y = 0.0f;// 暂时无用
    float lineStart_x = 0.0f;

    float curveEndPoint_x = 260.0f;

    int scaleCharacterSize = 1;// 刻度文字大小
    float ratios = 3.0f;// 刻度文字与线条的比率
    /**
     * Gap along z between neighbouring ribbons; with curveWidth 12 each curve takes a step of 92
     * in z (see assignPosition_Z).
     */
    float distanceOf2Curve = 80.0f;// 2条曲线之间的距离

    /*
     * 内部使用的值
     */
    int indexCount = 1; // 计算z轴值的灵魂人物
    double scale_No_modle = scale_modle / ratios;
    /**
     * Model-space origin of the chart: the left edge, the floor top and the front face of the back
     * wall. Every curve, tick and label coordinate is added to it.
     */
    float OriginCoordinateX = -400.0f;
    float OriginCoordinateY = 6.0f;
    float OriginCoordinateZ = -3.0f;
    /**
     * Default y-axis labels: nine entries to match bandCount 8 plus the zero tick, since
     * makeScaleNoCutBackWall reads bandCount + 1 entries.
     */
    String[] scaleNosForY = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
    String[] scaleNosForX = { "A", "B", "C", "D", "E", "F", "G", "H", "I" };

    DrawPanel drawPanel;

    public Curve3DGeneratorForLoader2 getCurve3DGeneratorForLoader() {
        return curve3DGeneratorForLoader;
    }

    Curve3DGeneratorForLoader2 curve3DGeneratorForLoader;

    /**
     * Keeps the generator passed in; in this class it is only handed back by
     * getCurve3DGeneratorForLoader.
     */
    public Curve3DForLoader2(Curve3DGeneratorForLoader2 pcurve3DGeneratorForLoader) {
        curve3DGeneratorForLoader = pcurve3DGeneratorForLoader;
    }

    /**
     * Set by updateGroup and createGroup; makeGridLine walks it, so it has to be the same list the
     * ribbons were built from.
     */
    ArrayList curveList = null;
    public boolean shapeCreatedFinished = false;

    float scaleStartPosition_x = 0.0f;
    float scaleStartPosition_y = 0.0f;
    float scaleStartPosition_z = 0.0f;

    float lastCurveLength = 0.0f;
    float NoEndPosition_x = 0.0f;
    float NoEndPosition_y = 0.0f;
    float NoEndPosition_z = 0.0f;
    /**
     * Indexed by curveCount, so its entries line up with the curves getOneCurve actually drew; a
     * curve with fewer than two points leaves no entry.
     */
    Point3f[] NoEndPoint = null;// 用来暂时记录每条曲线的最后端点的x-y-z坐标
    String[] curveName = null;

    /**
     * Length of each tick: x-axis ticks run this far along +z and y-axis ticks this far along -x;
     * x labels sit two lengths out.
     */
    float scaleLineLength = 10.0f;
    float scaleStartPosition_x_2 = 0.0f;

    float scaleStartPositionForY_x = 0.0f;
    float scaleStartPositionForY_y = 0.0f;
    float scaleStartPositionForY_z = 0.0f;
    /**
     * Each entry is a two-element list holding a tick's y as a string and its label;
     * makeScaleNoCutBackWall appends to it on every call.
     */
    ArrayList NoPositionList = new ArrayList();// 背后刻度值的坐标集合
    /**
     * Base step used to nudge labels off lines; the call sites multiply it by 2, 3, 4 or 35.
     */
    float NoOffset = 1.2f;// 刻度值偏移量基准
    float offsetForTitle = 20.0f;
    ArrayList markList = new ArrayList();// 存放标记的ArrayList
    float markWidth = 45.0f;// 标记宽度
    float markHeight = 10.0f;// 标记高度

    double min_x = 0.0d;
    double min_y = 0.0d;
    double min_z = 0.0d;
    double max_x = 0.0d;
    double max_y = 0.0d;
    double max_z = 0.0d;
    float rateLenght = 0.0f;
    float rateWidth = 0.0f;
    float rateHigh = 0.0f;

    // override abstact method of Fig
    @Override
    public void paint(Graphics g, float scale) {}

    /**
     * The Fig drawing and handle hooks here all have empty bodies, so nothing is drawn through
     * Graphics; the chart exists only as the Java 3D groups built below.
     */
    public void paint(Graphics g, float scale, Color color) {}

    public void paintMoveHandle(Graphics g) {}

    public void paintReshapeHandle(Graphics g) {}

    public void paintRotateHandle(Graphics g) {}

    /**
     * No 2D outline shape is supplied for this figure.
     */
    @Override
    public Shape getAppearance() {
        return null;
    }


    /**
     * Hit testing always reports a miss, so no point selects this figure.
     */
    public boolean isSelectOn(float x, float y, float Z) {
        return false;
    }

    /**
     * Both connect-point methods only delegate to Fig.
     */
    public void addConnectPoint(FigConnectPoint point) {
        super.addConnectPoint(point);
    }

    public void addConnectPointForClone(FigConnectPoint point) {
        super.addConnectPointForClone(point);
    }

    // set methods

    public void setDrawPanel(DrawPanel pDrawPanel) {
        this.drawPanel = pDrawPanel;
    }

    /**
     * Takes effect at the next build, where it becomes the scale of the model TransformGroup.
     */
    public void setScale(double pScale) {
        scale_modle = pScale;
    }

    /**
     * The array must hold at least bandCount + 1 labels, one for each y tick from zero to the top.
     */
    public void setScaleNosForY(String[] pScaleNosForY) {
        scaleNosForY = pScaleNosForY;
    }

    /**
     * Only stored; the x-axis labels that updateGroup draws come from its dataInfo argument.
     */
    public void setScaleNosForX(String[] pScaleNosForX) {
        scaleNosForX = pScaleNosForX;
    }

    /**
     * Stores half the given width because Box takes half extents; 800 gives 400, and the wall then
     * spans x from OriginCoordinateX to OriginCoordinateX + 800.
     */
    public void setwallWidth_x(float pWallWidth) {
        wallWidthHalf_x = pWallWidth / 2;
    }

    public void setwallWidth_y(float pWallWidth) {
        wallWidthHalf_y = pWallWidth / 2;
    }

    /**
     * updateGroup and createGroup both call this with a value derived from indexCount, so a value
     * set from outside lasts only until the next build.
     */
    public void setwallWidth_z(float pWallWidth) {
        wallWidthHalf_z = pWallWidth / 2;
    }

    /**
     * Halved for the same reason as the widths; the frame lines double it back to the full
     * thickness.
     */
    public void setwallThickness(float pWallWidth) {
        wallThicknessHalf = pWallWidth / 2;
    }

    public void setWallColor(Color pWallColor) {
        wallColor = pWallColor;
    }

    public void setLineColor(Color pLineColor) {
        lineColor = pLineColor;
    }

    /**
     * 注意排除之间关联性，一处的变化产生的影响未必只需要作用于某一个参数
     * 
     * @param pBandColor 设定条带颜色
     */
    public void setBandColor(Color pBandColor) {
        bandColor = pBandColor;
    }


    /**
     * 注意排除之间关联性，一处的变化产生的影响未必只需要作用于某一个参数
     * 
     * @param pCount 设定线的数量
     */
    public void setBandCount(int pCount) {
            // Sets the number of y intervals: updateGroup draws bandCount + 1 ticks and divides
            // the wall height by this count, so it must be at least one.
            bandCount = pCount;
        
    }

    /**
     * 注意排除之间关联性，一处的变化产生的影响未必只需要作用于某一个参数
     * 
     * @param pScale 设定线的尺寸
     */
    public void setBandScale(float pScale) {
            // updateGroup overwrites bandScale with the wall height divided by bandCount before it
            // draws, so a value set here does not reach the y ticks of that build.
            this.bandScale = pScale;
    }

    /**
     * 注意排除之间关联性，一处的变化产生的影响未必只需要作用于某一个参数
     * 
     * @param pCount 设定基准线的数量
     */
    public void setlineCount(int pCount) {
            lineCount = pCount;
    }

    /**
     * 注意排除之间关联性，一处的变化产生的影响未必只需要作用于某一个参数
     * 
     * @param pScale 设定基准线的尺寸
     */
    public void setLineScale(float pScale) {
            this.lineScale = pScale;
    }

    /**
     * Rebuilds the whole chart for the given curves and returns the persistent root. ranges holds
     * x offsets for the x ticks, and dataInfo holds one label for each of those ticks.
     */
    public BranchGroup updateGroup(ArrayList pCurveList, float[] ranges, String[] dataInfo, String title) {
        // getOneCurve collects new marks during this build, so the old ones are dropped first.
        // This happens even when the method returns early below.
        if(markList !=null){
            markList.clear();
        }
        // data valid check
        if (pCurveList == null || pCurveList.size() == 0) {
            // With no curves, a new empty BranchGroup is returned and BGRoot is left unchanged.
            return new BranchGroup();
        }

        // When a DrawPanel is attached and its frame reports that no repaint is needed, the
        // existing graph is reused without a rebuild; with no panel, every call rebuilds.
        if(drawPanel!= null&& !drawPanel.getBrowser().getBrowserBaseFrame().needPaint()&&BGRoot!=null){
            return BGRoot;
        }
        
        shapeCreatedFinished = false;
        curveList = pCurveList;
        CurveForLoader aCurve = (CurveForLoader) pCurveList.get(0);

        // Sized to the full list, though only the first curveCount slots get filled; curveCount
        // restarts at zero so getOneCurve writes from slot 0.
        NoEndPoint = new Point3f[pCurveList.size()];
        curveName = new String[pCurveList.size()];
        curveCount = 0;
        
	// The wall depth comes from indexCount, which transformData advances once per curve. With
	// defaults and two transformed curves, indexCount is 3, so the depth is 92 * 3 + 40 = 316 and
	// the stored half is 158, past the last ribbon's back face at z 196.
	setwallWidth_z((distanceOf2Curve + curveWidth) * indexCount + distanceOf2Curve / 2);

        // The new subtree can later be detached, which lets the next update remove it from BGRoot.
        BranchGroup aBG = new BranchGroup();

        aBG.setCapability(BranchGroup.ALLOW_DETACH);// 允许从父节点分离

        // setup ModelTransformGroup
        Transform3D t3dModle = new Transform3D();

        // Everything goes under one scaled TransformGroup, so scale_modle resizes the whole chart
        // about the model origin.
        t3dModle.setScale(scale_modle);

        TransformGroup ModleTransformGroup = new TransformGroup(t3dModle);
        // getBoxWall must run first, because it records the y-axis tick origin that the two y-axis
        // calls below read.
        ModleTransformGroup.addChild(getBoxWall());
        
        // draw scale line for y cut line
        bandScale = wallWidthHalf_y * 2/bandCount;
        // The tick spacing is the wall height over bandCount: with half height 80 and 8 bands it
        // is 20, which gives ticks at 0, 20, ..., 160 above the floor.
        makeScaleLineCutBackWall(ModleTransformGroup, bandScale, this.bandCount);
        // draw scale number for y cut line
        makeScaleNoCutBackWall(ModleTransformGroup, bandScale, this.bandCount, scaleNosForY);

        // Every curve is built before the x-axis, name and mark steps. getOneCurve fills
        // scaleStartPosition_*, NoEndPoint, curveName, curveCount and markList, which those steps
        // read. The x ticks therefore take their y and z from the last curve built.
        for (int i = 0; i < pCurveList.size(); i++) {
            CurveForLoader tmpCurveForLoader = (CurveForLoader) pCurveList.get(i);
            ModleTransformGroup.addChild(getOneCurve(tmpCurveForLoader));
        }

        // draw scale line for x cut line
        makeScalLineCutCurve(ModleTransformGroup, ranges);
        // draw scale number for x cut line
        makeScalNoCutCurve_Lie(ModleTransformGroup, ranges, dataInfo);
        
        // Puts one name beside each drawn curve's end point, up to curveCount.
        makeCurveName(ModleTransformGroup);

        // Draws one box and value label for each entry that getOneCurve put in markList.
        makeMarks(ModleTransformGroup);
        
        // draw the frame ~
        drawLineAroundWall(ModleTransformGroup);
        
        // draw title
        if(!title.equals("")){
            // title must not be null; an empty string falls back to the default title.
            makeTitle(ModleTransformGroup, title, "");
        }else{
            makeTitle(ModleTransformGroup, "负荷即时曲线", "");
        }

        // Grid lines are added last and are computed from curveList, not from the built ribbons.
        makeGridLine(ModleTransformGroup);
        
        
        
        // createGroup must have run first: only then is there a BGRoot to attach the new subtree
        // to.
        if(BGRoot != null){
            aBG.addChild(ModleTransformGroup);
            BGRoot.addChild(aBG);
            // Adding before removing keeps the root populated; index 0 is the subtree from the
            // previous build or from createGroup, and each update adds one child and removes one,
            // so the root keeps a single child.
            BGRoot.removeChild(0);
        }
        
        return BGRoot;
    }

    /**
     * Creates the persistent root with walls, outline and default title but no curves. updateGroup
     * attaches to this root, so this method must be called first.
     */
    public BranchGroup createGroup(ArrayList pCurveList) {
        shapeCreatedFinished = false;
        if (pCurveList == null || pCurveList.size() == 0) {
        }

        curveList = pCurveList;
        
        // Uses the same depth rule as updateGroup, so the first wall already covers the curves
        // whose data has been transformed.
        setwallWidth_z((distanceOf2Curve + curveWidth) * indexCount + distanceOf2Curve / 2);
        
        BGRoot = new BranchGroup();
        // These two capabilities let updateGroup add a new child and remove the old one after the
        // root is compiled and live.
        BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);// 允许子节点扩展（includes adding child nodes）
        BGRoot.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);// 允许子节点的写权限

        // This first child is the one the first updateGroup removes at index 0.
        BranchGroup aBG = new BranchGroup();

        aBG.setCapability(BranchGroup.ALLOW_DETACH);// 允许从父节点分离
        Transform3D t3dModle = new Transform3D();
        t3dModle.setScale(scale_modle);// 缩放比率
        TransformGroup ModleTransformGroup = new TransformGroup(t3dModle);
        ModleTransformGroup.addChild(getBoxWall());

        drawLineAroundWall(ModleTransformGroup);

        // draw title
        makeTitle(ModleTransformGroup, "负荷即时曲线", "");

        aBG.addChild(ModleTransformGroup);
        BGRoot.addChild(aBG);
        // Compiling lets Java 3D optimise the graph; the capabilities set above stay in force.
        BGRoot.compile();

        return BGRoot;
    }

    /**
     * getBoxWall(创建书架式面板)
     * @return TransformGroup
     */
    private TransformGroup getBoxWall(){
    	
        // Builds the opaque slabs: a back wall behind OriginCoordinateZ and a floor slab in front
        // of it. Box is centred on its own origin, so each slab is translated by its half extents.
        Appearance appearance = new Appearance();

        BoundingSphere myBounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
                Double.MAX_VALUE);// bounding

        Transform3D t3dSceneGoup = new Transform3D();

        TransformGroup SceneGoup = new TransformGroup(t3dSceneGoup);
        
        PolygonAttributes polyAttrib = new PolygonAttributes();
        polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);// 正反面都显示
	appearance.setPolygonAttributes(polyAttrib);


        TransparencyAttributes ta = new TransparencyAttributes(TransparencyAttributes.NONE, 0.3f);
        appearance.setTransparencyAttributes(ta);

        // set surface color
        Material material = new Material();
        material.setDiffuseColor(new Color3f(wallColor));
        material.setSpecularColor(new Color3f(wallColor));

        appearance.setMaterial(material);

        // boxWall of back
        {
            TransformGroup SceneGoupBackMiddle = new TransformGroup();
            
            Transform3D t3dBackGoupMiddle = new Transform3D();

            // Back wall half extents: wallWidthHalf_x wide, wallWidthHalf_y tall and
            // wallThicknessHalf deep.
            Box sceneBoxBackMiddle = new Box(this.wallWidthHalf_x, wallWidthHalf_y,
                    wallThicknessHalf, appearance);
            sceneBoxBackMiddle.setBounds(myBounds);

            // Centring at origin plus half extents puts the left edge at OriginCoordinateX, the
            // bottom at OriginCoordinateY and the front face at OriginCoordinateZ; with defaults
            // the front face is at z -3 and the rear face at z -15.
            t3dBackGoupMiddle.set(new Vector3f(OriginCoordinateX +wallWidthHalf_x, OriginCoordinateY + wallWidthHalf_y,
                            OriginCoordinateZ - wallThicknessHalf));

            SceneGoupBackMiddle.setTransform(t3dBackGoupMiddle);
            // The y-tick origin recorded next is the wall's right edge at floor height, on its
            // front face: x = OriginCoordinateX + 2 * wallWidthHalf_x.
            SceneGoupBackMiddle.addChild(sceneBoxBackMiddle);
            // Scale push up
            setScaleStartPositionForY(OriginCoordinateX + 2 * wallWidthHalf_x, OriginCoordinateY, OriginCoordinateZ);
            
            // 左侧面板（未加入场景）
            TransformGroup SceneGoupLeft = new TransformGroup();
            
            Transform3D t3dLeftGoup = new Transform3D();
             Box sceneBoxLeft = new Box(wallThicknessHalf, wallWidthHalf_y, this.wallWidthHalf_z,
                     appearance); 
             sceneBoxLeft.setBounds(myBounds);
                 t3dLeftGoup.set(new Vector3f(OriginCoordinateX - wallThicknessHalf,
                                OriginCoordinateY + wallWidthHalf_y,
                                OriginCoordinateZ + wallWidthHalf_z));
	    	SceneGoupLeft.setTransform(t3dLeftGoup);
        
	    	SceneGoupLeft.addChild(sceneBoxLeft);   

		        TransformGroup SceneGoupBack = new TransformGroup();
		                    
		        Transform3D t3dBackGoup = new Transform3D();
		         // Floor slab: full wall width, wallThicknessHalf tall and wallWidthHalf_z deep;
		         // the ribbons stand on its top face.
		         Box sceneBoxBack = new Box(this.wallWidthHalf_x, wallThicknessHalf, wallWidthHalf_z,
		                 appearance); 
		         sceneBoxBack.setBounds(myBounds);
		             // Placed so its top face is at OriginCoordinateY and it runs forward from
		             // OriginCoordinateZ to OriginCoordinateZ + 2 * wallWidthHalf_z, directly in
		             // front of the back wall.
		             t3dBackGoup.set(new Vector3f(OriginCoordinateX + wallWidthHalf_x,
		                            OriginCoordinateY - wallThicknessHalf,
		                            OriginCoordinateZ + wallWidthHalf_z));
	        
	SceneGoupBack.setTransform(t3dBackGoup);
		
		SceneGoupBack.addChild(sceneBoxBack);   
		setSceneGraphObject(sceneBoxBack);         
        
	    // Only the back wall and the floor are attached to the returned group.
	    SceneGoup.addChild(SceneGoupBackMiddle);
	    SceneGoup.addChild(SceneGoupBack);
        }
        return SceneGoup;
    }
    
    /**
     * getOneCurve
     * 
     * @param pCurveForLoader CurveForLoader
     * @return TransformGroup
     */
  	private TransformGroup getOneCurve(CurveForLoader pCurveForLoader) {
  		// Turns one curve into a closed ribbon. Its points are relative to the origin: y is height
  		// above the floor and z is the ribbon's front face, as assigned by transformData.
  		Point3d[] data = pCurveForLoader.getData();// 曲线数据集合
  		Color curveColor = pCurveForLoader.getCurveRoofColor();
  		Color curveWallColor = pCurveForLoader.getCurveWallColor();
  		String name = pCurveForLoader.getName();
  		float realValue = pCurveForLoader.getRealTimeValue();
		
  		// 少于2个点时无法构成曲线
	     if (data.length == 0||data.length == 1){
	         // Fewer than two points cannot form a segment. The empty group is returned before
	         // curveCount, NoEndPoint, curveName or markList are touched, so such a curve gets no
	         // name and no mark.
	         return new TransformGroup();
	     }
  		
	     // Each segment from point i-1 to point i adds one four-vertex quad to each panel, so n
	     // points give 4 * (n - 1) vertices; three points give 8.
	     Point3d[] coords_left = new Point3d[4 * (data.length - 1)];// left panel point coordinates R H Z
         Point3d[] coords_midle = new Point3d[4 * (data.length - 1)];// midle panel point coordinates R H Z
         Point3d[] coords_roof = new Point3d[4 * (data.length - 1)];// roof_top point coordinates R H Z
         Point3d[] coord_EndC = new Point3d[4];// end panel C point coordinates R H Z
     
         Point3d[] coord_EndD = new Point3d[4];// end panel D point coordinates R H Z
         
         // The roof and end caps share the curve colour, and the front and back panels share the
         // wall colour; both use lit Materials, which is why normals are generated below.
         Appearance curveRoofAppearance = new Appearance();
	 	Material roof = new Material();
	 	roof.setDiffuseColor(new Color3f(curveColor));
	 	roof.setShininess(0.7f);// 光亮度
	 	roof.setSpecularColor(new Color3f(curveColor));		
	 	curveRoofAppearance.setMaterial(roof);
        
	 	Appearance curveWallAppearance = new Appearance();
        Material wall = new Material();
        wall.setDiffuseColor(new Color3f(curveWallColor));
        wall.setSpecularColor(new Color3f(curveWallColor));
        curveWallAppearance.setMaterial(wall);
		
        // Culling is off so each single-sided quad shows from both sides, whatever its vertex
        // winding.
        PolygonAttributes polyAttrib = new PolygonAttributes();
        polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);// 正反面都显示
        
        curveWallAppearance.setPolygonAttributes(polyAttrib);
        curveRoofAppearance.setPolygonAttributes(polyAttrib);
        
        Color3f[] color_left = new Color3f[coords_left.length];
        Color3f[] color_roof = new Color3f[coords_roof.length];
        Color3f[] color_EndC = new Color3f[coord_EndC.length];
        Color3f[] color_EndD = new Color3f[coord_EndD.length];
        
        
        for (int i = 0; i < color_EndC.length; i++) {
            color_EndC[i] = new Color3f(curveColor);
            color_EndD[i] = new Color3f(curveColor);
        }

        // Per-vertex roof colours repeat the curve colour used by the roof Material.
        for (int i = 0; i < color_roof.length; i++) {
            color_roof[i] = new Color3f(curveColor);
        }
            
	    // 端板C 起始点原始坐标 z方向
	    coord_EndC[0] = new Point3d(OriginCoordinateX + data[0].x, OriginCoordinateY + 0,
                    OriginCoordinateZ + data[0].z + curveWidth);
            // End cap C is a vertical quad at the first point's x, running from the floor up to
            // data[0].y and across the ribbon from its back face to its front face.
            coord_EndC[1] = new Point3d(OriginCoordinateX + data[0].x, OriginCoordinateY + data[0].y,
                    OriginCoordinateZ + data[0].z + curveWidth);
            coord_EndC[2] = new Point3d(OriginCoordinateX + data[0].x, OriginCoordinateY + data[0].y,
                    OriginCoordinateZ + data[0].z);
            coord_EndC[3] = new Point3d(OriginCoordinateX + data[0].x, OriginCoordinateY + 0,
                    OriginCoordinateZ + data[0].z);
	    
            // The first point's x and the back face at floor height become the x-tick origin;
            // every curve overwrites it, so the last curve built decides where the x ticks sit.
            setScaleStartPosition((float) (OriginCoordinateX + data[0].x), OriginCoordinateY + 0,
                    OriginCoordinateZ + (float) data[0].z + curveWidth);
	            
	    // k is the first vertex of the current segment's quad in all three panel arrays and
	    // advances by four per segment.
	    int k = 0;

	    // Front panel at the curve's z: its bottom edge lies on the floor and its top edge follows
	    // the data from point i-1 to point i.
	    for (int i = 1; i < data.length; i++) {
	        // Left panel
	        coords_left[k] = new Point3d(OriginCoordinateX + data[i - 1].x, OriginCoordinateY + 0,
	                OriginCoordinateZ + data[i - 1].z);
	        // The bottom vertices take z from point i-1 while the top ones use each point's own z;
	        // these agree when all points of a curve share one z, as transformData produces.
	        coords_left[k + 1] = new Point3d(OriginCoordinateX + data[i].x, OriginCoordinateY + 0,
	                OriginCoordinateZ + data[i - 1].z);
	        coords_left[k + 2] = new Point3d(OriginCoordinateX + data[i].x, OriginCoordinateY
	                + data[i].y, OriginCoordinateZ + data[i].z);
	        coords_left[k + 3] = new Point3d(OriginCoordinateX + data[i - 1].x,
	        		OriginCoordinateY + data[i - 1].y, OriginCoordinateZ + data[i - 1].z);

	        // Right Panel
	        coords_midle[k] = new Point3d(OriginCoordinateX + data[i - 1].x, OriginCoordinateY + 0,
	                OriginCoordinateZ + data[i - 1].z + curveWidth);
	        // The back-panel quads repeat the front ones shifted by curveWidth along z.
	        coords_midle[k + 1] = new Point3d(OriginCoordinateX + data[i].x, OriginCoordinateY + 0,
	                OriginCoordinateZ + data[i - 1].z + curveWidth);

	        coords_midle[k + 2] = new Point3d(OriginCoordinateX + data[i].x, OriginCoordinateY
	                + data[i].y, OriginCoordinateZ + data[i].z + curveWidth);
	        coords_midle[k + 3] = new Point3d(OriginCoordinateX + data[i - 1].x,
	        		OriginCoordinateY + data[i - 1].y,
	                OriginCoordinateZ + data[i - 1].z + curveWidth);

	        // roof_top Panel
	        coords_roof[k] = new Point3d(OriginCoordinateX + data[i - 1].x,
	        		OriginCoordinateY + data[i - 1].y, OriginCoordinateZ + data[i - 1].z
	                        + curveWidth);
	        // Each roof quad joins the back and front top edges of the same segment, so the
	        // ribbon's lid follows the curve's height.
	        coords_roof[k + 1] = new Point3d(OriginCoordinateX + data[i].x,
	        		OriginCoordinateY + data[i].y, OriginCoordinateZ + data[i].z + curveWidth);
	        coords_roof[k + 2] = new Point3d(OriginCoordinateX + data[i].x,
	        		OriginCoordinateY + data[i].y, OriginCoordinateZ + data[i].z);
	        coords_roof[k + 3] = new Point3d(OriginCoordinateX + data[i - 1].x,
	        		OriginCoordinateY + data[i - 1].y, OriginCoordinateZ + data[i - 1].z);

	        k += 4;
	    }
	    // Stores the curve's x span; for x from 0 to 240 it is 240.
	    setLastCurveLength((float) (data[data.length - 1].x - data[0].x));

	    // 端板D 起始点原始坐标 z方向
	    coord_EndD[0] = new Point3d(OriginCoordinateX + data[data.length - 1].x, OriginCoordinateY
	            + 0, OriginCoordinateZ + data[data.length - 1].z + curveWidth);
	    // End cap D closes the ribbon at the last point and is built the same way as cap C.
	    coord_EndD[1] = new Point3d(OriginCoordinateX + data[data.length - 1].x, OriginCoordinateY
	            + data[data.length - 1].y, OriginCoordinateZ + data[data.length - 1].z + curveWidth);
	    coord_EndD[2] = new Point3d(OriginCoordinateX + data[data.length - 1].x, OriginCoordinateY
	            + data[data.length - 1].y, OriginCoordinateZ + data[data.length - 1].z);
	    coord_EndD[3] = new Point3d(OriginCoordinateX + data[data.length - 1].x, OriginCoordinateY
	            + 0, OriginCoordinateZ + data[data.length - 1].z);
	    
	    // The last point, taken at floor height on the back face, is kept for makeCurveName under
	    // index curveCount.
	    NoEndPoint[curveCount] = new Point3f((float) (OriginCoordinateX + data[data.length - 1].x), OriginCoordinateY + 0,
	            (float) (OriginCoordinateZ + data[data.length - 1].z + curveWidth));
	    curveName[curveCount] = name;
	    
	    float mark_y = OriginCoordinateY +(float) data[data.length - 1].y;
	    Point3f markPosition = new Point3f();
	    // The mark sits left of the curve's end. Its left edge is 2 * NoOffset + markWidth = 47.4
	    // before the last x, so the 45-wide box ends 2.4 short of it. Its centre is 10 below the
	    // last height, on the back face.
	    markPosition.x = OriginCoordinateX + (float) data[data.length - 1].x - 2 * NoOffset - markWidth;
	    markPosition.y = mark_y - 10;
	    markPosition.z = OriginCoordinateZ + (float) data[data.length - 1].z + curveWidth;
	    
	    
	    // Shown with three decimals: 3.14159 becomes "3.142" and 0.5 becomes "0.500".
	    String valueForMark = new DecimalFormat("##0.000").format(realValue);
	    Curve3DMarkForLoader aMark = new Curve3DMarkForLoader(markPosition, valueForMark);
	    markList.add(aMark);
	    

	    // 端板C
	    Shape3D shapeEndC = null;
	    {
         // Each panel becomes a QuadArray whose normals are computed by createNormal before it is
         // wrapped in a Shape3D.
         QuadArray quadPanel = new QuadArray(coord_EndC.length,
                         GeometryArray.COORDINATES | GeometryArray.NORMALS);

         quadPanel.setCoordinates(0, coord_EndC);
         shapeEndC = new Shape3D(createNormal(quadPanel),curveRoofAppearance);
    	}
    	
	    // 端板D
	    Shape3D ShapeEndD = null;
	    {
     	QuadArray quadPanelD = new QuadArray(coord_EndD.length,
                         GeometryArray.COORDINATES | GeometryArray.NORMALS);
     	
     	quadPanelD.setCoordinates(0, coord_EndD);
     	ShapeEndD = new Shape3D(createNormal(quadPanelD), curveRoofAppearance);
	    }

	    // 侧面
	    Shape3D shape = null;
	    {
         QuadArray quadPanel = new QuadArray(coords_left.length,
                         GeometryArray.COORDINATES | GeometryArray.NORMALS);
        
         quadPanel.setCoordinates(0, coords_left);
        
         shape = new Shape3D(createNormal(quadPanel), curveWallAppearance);
	    }

	    // 背面
	    Shape3D shapeMidle = null;
	    {
         QuadArray quadPanel = new QuadArray(coords_midle.length,
                         GeometryArray.COORDINATES | GeometryArray.NORMALS);
     	
     	quadPanel.setCoordinates(0, coords_midle);
     	shapeMidle = new Shape3D(createNormal(quadPanel), curveWallAppearance);
    	}
    	
	    // 顶面
	    Shape3D RoofShape = null;
	    {
	        // Only the roof also carries per-vertex colours.
	        QuadArray quadPanel = new QuadArray(coords_roof.length,
	                        GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.COLOR_3);
     	
		    quadPanel.setCoordinates(0, coords_roof);
		    quadPanel.setColors(0, color_roof);
		    
		    RoofShape = new Shape3D(createNormal(quadPanel), curveRoofAppearance);
	    }
	    
	    Transform3D t3dCurveGoup = new Transform3D();
	    TransformGroup curveTGBR = new TransformGroup(t3dCurveGoup);

	    // With isFullFill false only the roof is added, leaving an open band with no side panels
	    // or end caps.
	    if (isFullFill) {
         curveTGBR.addChild(shapeEndC);
         curveTGBR.addChild(shape);
         curveTGBR.addChild(shapeMidle);
         curveTGBR.addChild(ShapeEndD);
	    }
	    curveTGBR.addChild(RoofShape);

	    // Counted only for curves that reach this point, so curveCount indexes NoEndPoint and
	    // curveName without gaps.
	    curveCount++;
	    return curveTGBR;
  	}            


    /**
     * Wraps the quads in GeometryInfo, lets NormalGenerator compute normals from the faces, and
     * returns the array that GeometryInfo builds, not the one passed in.
     */
    private GeometryArray createNormal(QuadArray geom){
        NormalGenerator ng = new NormalGenerator();
        GeometryInfo gi = new GeometryInfo((GeometryArray)geom);
        ng.generateNormals(gi);
        GeometryArray ga = gi.getGeometryArray();
        
        return ga;
    }

    /**
     * setOriginCoordinate
     * 
     * @param pX float
     * @param pY float
     * @param pZ float
     */
    public void setOriginCoordinate(float pX, float pY, float pZ) {
        // Moves the whole chart; every build reads it, so it must be set before createGroup or
        // updateGroup to take effect.
        OriginCoordinateX = pX;
        OriginCoordinateY = pY;
        OriginCoordinateZ = pZ;
    }


	/** getLine
	 * @param cx float
	 * @param cy float
	 * @param cz float
	 * @param ddx float
	 * @param ddy float
	 * @param ddz float
	 * @return TransformGroup
	 */
  	private TransformGroup getLine(float cx, float cy, float cz, float ddx,
  			float ddy, float ddz) {

  		// Builds a single segment in lineColor, one pixel wide and antialiased, inside its own
  		// TransformGroup with an identity transform.
  		Transform3D t3dlinegakugun = new Transform3D();
  		TransformGroup linegakugun = new TransformGroup(t3dlinegakugun);

  		Point3d[] p = new Point3d[2];
  		
  		if(cx>800.f){
  			System.out.println();
  		}
  		
  		p[0] = new Point3d(cx, cy, cz);
  		p[1] = new Point3d(ddx, ddy, ddz);

  		LineArray la = new LineArray(2, GeometryArray.COORDINATES|GeometryArray.COLOR_3);

  		la.setCoordinates(0, p);// 描数据点
  		
  		LineAttributes lat = new LineAttributes();
  		lat.setLineWidth(1.0f);
  		lat.setLineAntialiasingEnable(true);
  		lat.setLinePattern(LineAttributes.PATTERN_SOLID);
  		
  		// Both vertices take lineColor, so the segment has one flat colour; vertex colours need
  		// the COLOR_3 flag given to the LineArray.
  		Color3f c[] = new Color3f[2];
  		c[0] = new Color3f(lineColor);
  		c[1] = new Color3f(lineColor);
  		
  		la.setColors(0, c);
  		
  		Appearance blackline = new Appearance();
  		blackline.setLineAttributes(lat);
  		
  		Shape3D lineshape = new Shape3D();
  		lineshape.setGeometry(la);
  		lineshape.setAppearance(blackline);
  		
  		linegakugun.addChild(lineshape);

  		return linegakugun;
  	}
  	
  	/** getLine
  	 * @param cx double
  	 * @param cy double
  	 * @param cz double
  	 * @param ddx double
  	 * @param ddy double
  	 * @param ddz double
  	 * @return TransformGroup
  	 */
    	private TransformGroup getLine(double cx, double cy, double cz, double ddx,
    			double ddy, double ddz) {

    		// Draws the same line as the float overload for double coordinates; the argument types
    		// at each call site decide which overload runs.
    		Transform3D t3dlinegakugun = new Transform3D();
    		TransformGroup linegakugun = new TransformGroup(t3dlinegakugun);

    		Point3d[] p = new Point3d[2];
    		
    		p[0] = new Point3d(cx, cy, cz);
    		p[1] = new Point3d(ddx, ddy, ddz);

    		LineArray la = new LineArray(2, GeometryArray.COORDINATES|GeometryArray.COLOR_3);

    		la.setCoordinates(0, p);// 描数据点
    		
    		LineAttributes lat = new LineAttributes();
    		lat.setLineWidth(1.0f);
    		lat.setLineAntialiasingEnable(true);
    		lat.setLinePattern(LineAttributes.PATTERN_SOLID);
    		
    		Color3f c[] = new Color3f[2];
    		c[0] = new Color3f(lineColor);
    		c[1] = new Color3f(lineColor);
    		
    		la.setColors(0, c);
    		
    		Appearance blackline = new Appearance();
    		blackline.setLineAttributes(lat);
    		
    		Shape3D lineshape = new Shape3D();
    		lineshape.setGeometry(la);
    		lineshape.setAppearance(blackline);
    		
    		linegakugun.addChild(lineshape);

    		return linegakugun;
    	}

  	/** getScaleNo_Lie 创建一个刻度
  	 * @param ox float
  	 * @param oy float
  	 * @param oz float
  	 * @param number String
  	 * @param size int
  	 * @param t3dscale Transform3D
  	 * @param outLineColor Color
  	 * @return TransformGroup
  	 */
  	private TransformGroup getScaleNo_Lie(float ox, float oy, float oz,
  			String number, int size, Transform3D t3dscale, Color outLineColor) {

        // Builds a text label on the caller's Transform3D. Only its scale (fixed at 8) and its
        // translation are replaced, so a rotation already set in it is kept.
        double tempScale = 8.0d;// 刻度尺寸调整
        t3dscale.setScale(tempScale);
        t3dscale.setTranslation(new Vector3f(ox, oy, oz));
        // TransformGroup copies the transform when it is constructed, so callers can reuse one
        // Transform3D for several labels without moving the earlier ones.
        TransformGroup scaleTG = new TransformGroup(t3dscale);

        Appearance appearance = new Appearance();
        Material material = new Material();

        material.setDiffuseColor(new Color3f(outLineColor));

        appearance.setMaterial(material);

        // The extrusion path from (0,0) to (0.3,0.3) gives the glyphs a shallow depth.
        Line2D.Double line = new Line2D.Double(0.0d, 0.0d, 0.3d, 0.3d);
        // The font is built at the small size passed in (1 at the call sites) and enlarged by the
        // transform's scale, so that scale sets most of a label's height.
        Font fontTemp = new Font("宋体", Font.BOLD, size);

        FontExtrusion fext = new FontExtrusion(line);

        Font3D font3d = new Font3D(fontTemp, fext);
        Text3D text3d = null;
        try {// 作成
            text3d = new Text3D(font3d, number, new Point3f(0.0f, 0.0f, 0.0f));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Shape3D text_shape = new Shape3D(text3d, appearance);
        scaleTG.addChild(text_shape);

        return scaleTG;
    }
    
  	/** getScaleNoForMark
    * @param ox float
    * @param oy float
    * @param oz float
    * @param number String
    * @param size int
    * @param t3dscale Transform3D
    * @param outLineColor Color
    * @param scale float
    * @return TransformGroup
    */
   private TransformGroup getScaleNoForMark(float ox, float oy, float oz,
           String number, int size, Transform3D t3dscale, Color outLineColor,float scale) {

       // Works like getScaleNo_Lie except that the caller gives the scale: 8 for marks, 12 for y
       // labels and curve names, and 24 for the title.
       t3dscale.setScale(scale);
       t3dscale.setTranslation(new Vector3f(ox, oy, oz));
       TransformGroup scaleTG = new TransformGroup(t3dscale);

       Appearance appearance = new Appearance();
       Material material = new Material();

       material.setDiffuseColor(new Color3f(outLineColor));

       appearance.setMaterial(material);

       Line2D.Double line = new Line2D.Double(0.0d, 0.0d, 0.3d, 0.3d);
       Font fontTemp = new Font("宋体", Font.BOLD, size);

       FontExtrusion fext = new FontExtrusion(line);

       Font3D font3d = new Font3D(fontTemp, fext);
       Text3D text3d = null;
       try {// 作成
           text3d = new Text3D(font3d, number, new Point3f(0.0f, 0.0f, 0.0f));
       } catch (Exception ex) {
           ex.printStackTrace();
       }

       Shape3D text_shape = new Shape3D(text3d, appearance);
       scaleTG.addChild(text_shape);

       return scaleTG;
   }

    /**
     * optimizeData
     * 
     * @param pPoint3ds Point3d[]
     * @return Point3d[]
     */
    public Point3d[] optimizeData(Point3d[] pPoint3ds) {
        /*
         * 数据优化处理，增加插值
         */
        ArrayList aAL  = new ArrayList();
        // The input length must be a multiple of four. Each group of four consecutive points goes
        // to BZMakeCoordinateFor3D, and its point3dResult arrays are joined in order. An empty
        // input returns an empty array.
        Point3d[] point3dResult = null ;
        for(int i = 0 ; i < pPoint3ds.length;i=i+4){
            BZMakeCoordinateFor3D aBzmc = new BZMakeCoordinateFor3D(pPoint3ds[i], pPoint3ds[i+1], pPoint3ds[i+2], pPoint3ds[i+3]);
            point3dResult = aBzmc.point3dResult;
            for(int j = 0 ; j < point3dResult.length ;j++){
                aAL.add(point3dResult[j]);
            }
        }
        point3dResult = new Point3d[aAL.size()];
        for(int i = 0 ; i < point3dResult.length;i++){
            point3dResult[i] = (Point3d)aAL.get(i);
        }
        return point3dResult;
    }
    
    /**
     * transformData
     * 
     * @param pFLoatPoints FLoatPoint[]
     * @return Point3d[]
     */
    public Point3d[] transformData(FloatPoint[] pFLoatPoints) {
        /*
         * 根据曲线数量等整体曲线布局情况设定data的Z轴
         */
        float aZValue = assignPosition_Z();
        // Every point gets the same z, so a curve becomes a flat profile at one depth; x and y are
        // copied from the FloatPoint. indexCount advances once per call, even for an empty array.
        Point3d[] aPoint3ds = new Point3d[pFLoatPoints.length];
        for (int i = 0; i < pFLoatPoints.length; i++) {
            FloatPoint aFloatPoint = pFLoatPoints[i];
            aPoint3ds[i] = new Point3d(aFloatPoint.getX(), aFloatPoint.getY(),
                    aZValue);
        }
        return aPoint3ds;
    }

    /**
     * Returns the depth for the next curve and advances indexCount: with defaults the first call
     * gives 92 and the second 184. Nothing here resets indexCount, so depths keep growing across
     * repeated transforms.
     */
    private float assignPosition_Z() {
        float aZValue = (curveWidth + distanceOf2Curve) * indexCount;
        indexCount++;
        return aZValue;
    }

    /**
     * Records where the x ticks start in y and z; getOneCurve calls it once per curve.
     */
    private void setScaleStartPosition(float pOrigin_x, float pOrigin_y, float pOriginZ_z) {
        scaleStartPosition_x = pOrigin_x;
        scaleStartPosition_y = pOrigin_y;
        scaleStartPosition_z = pOriginZ_z;
    }

    private void setLastCurveLength(float pLength) {
        lastCurveLength = pLength;
    }

    /**
     * makeScalLineCutCurve
     * 
     * @param pBGRoot TransformGroup
     * @param ranges float[]
     */
    private void makeScalLineCutCurve(TransformGroup pBGRoot, float[] ranges) {// cx,cy
        // cz描点位置
        // dx.dy.dz线终点位置

        float cx = 0.0f;
        // Ticks lie LineOffset above the floor top and run from the stored back-face z forward by
        // scaleLineLength.
        float cy = scaleStartPosition_y + LineOffset;
        float cz = scaleStartPosition_z;

        float dx;
        float dy = scaleStartPosition_y + LineOffset;
        float dz = scaleStartPosition_z + this.scaleLineLength;

        for (int i = 0; i < ranges.length; i++) {
            // Both ends share x, so each range gives one tick parallel to z; with
            // OriginCoordinateX -400, a range of 50 puts the tick at x -350.
            cx = ranges[i] + OriginCoordinateX;// 每一段的起始点
            dx = ranges[i] +OriginCoordinateX;// 每一段的终点
           
            pBGRoot.addChild(getLine(cx, cy, cz, dx, dy, dz));
        }
    }
    private void makeScalNoCutCurve_Lie(TransformGroup pBGRoot, float[] ranges, String[] dataInfo) {// cx,cy
        // cz描点位置
        // dx.dy.dz线终点位置
        float cx = 0.0f, cy = 0.0f, cz = 0.0f;
        float dx;
        // dy为 x走， y为高
        float dy = this.scaleStartPosition_y - NoOffset;
        // Labels sit NoOffset below the floor top and two tick lengths past the tick start, beyond
        // each tick's far end.
        float dz = this.scaleStartPosition_z + scaleLineLength+scaleLineLength;

        Transform3D transform_3D = new Transform3D();//
        Transform3D t3dTempX = new Transform3D();//

        // Rotating 270 degrees about x lays the text flat: its up direction maps to -z, so labels
        // read along +x on the floor with their tops toward the back wall.
        t3dTempX.rotX(3*Math.PI * 0.5);

        Transform3D t3dTempZ = new Transform3D();//
        t3dTempZ.rotZ(0.5 * Math.PI);

        // The rotation goes into the shared transform once; getScaleNo_Lie only resets scale and
        // translation, so every label keeps it.
        transform_3D.mul(t3dTempX);
        for (int i = 0; i < ranges.length; i++) {
            cx = ranges[i]+ OriginCoordinateX;
            // dataInfo needs at least ranges.length entries, one per tick.
            String aMarkNo = dataInfo[i];
            
            TransformGroup scale_Line = getScaleNo_Lie(cx, dy, dz, aMarkNo, scaleCharacterSize, transform_3D, Color.WHITE);
            pBGRoot.addChild(scale_Line);
        }
    }
  	
    // 带Y方向刻度 里墙
    private void makeScaleLineCutBackWall(TransformGroup pBGRoot, float scaleScale, int yCount) {
           // cx,cy cz描点位置
           // dx.dy.dz线终点位置
          float cx = scaleStartPositionForY_x;
          // Y ticks run on the front face of the back wall, raised LineOffset off it. Each starts
          // at the wall's right edge, runs scaleLineLength to the left and steps up by scaleScale.
          float cy = scaleStartPositionForY_y;
          float cz = this.scaleStartPositionForY_z + LineOffset;

          float dx = this.scaleStartPositionForY_x - this.scaleLineLength;
          float dy = scaleStartPositionForY_y;
          float dz = this.scaleStartPositionForY_z + LineOffset;

          // The yCount + 1 ticks include both the floor line and the top; with spacing 20 and a
          // count of 8, the last tick is 160 above the floor.
          for (int i = 0; i < yCount + 1; i++) {
              pBGRoot.addChild(getLine(cx, cy, cz, dx, dy, dz));

              cy += scaleScale;
              dy += scaleScale;
          }
   }
       
    private void makeScaleNoCutBackWall(TransformGroup pBGRoot, float scaleScale, int yCount, String[] dataInfo) {

          // Labels start 10 + 35 * 1.2 = 52 units left of the wall's right edge, which leaves room
          // for the text before the ticks; their z is NoOffset less than the tick origin.
          float cx = this.scaleStartPositionForY_x - this.scaleLineLength - NoOffset*35;

          float cy = scaleStartPositionForY_y;
  	    float cz = this.scaleStartPositionForY_z - NoOffset;
  	    TransformGroup scale_Line = null;

  	    Transform3D transform_3D = null;//
  	    transform_3D = new Transform3D();

  	    // Reads dataInfo[0] through dataInfo[yCount]; a shorter array throws
  	    // ArrayIndexOutOfBoundsException.
  	    for (int i = 0; i < yCount + 1; i++) {

  	        scale_Line = getScaleNoForMark(cx, cy, cz,
  	                dataInfo[i], scaleCharacterSize, transform_3D, Color.WHITE,12.0f);
  	        pBGRoot.addChild(scale_Line);
  	        // 排除 0刻度
  	        if(i != 0){
  	            // The zero tick is skipped; every higher tick is recorded with its y.
  	            ArrayList position = new ArrayList();
  	            position.add(String.valueOf(cy));
  	            position.add(dataInfo[i]);
  	            NoPositionList.add(position);
  	        }
  	        cy += scaleScale;
  	    }
    	 }
  	
    /**
     * getBoxWall sets this before the y-axis ticks are drawn.
     */
    private void setScaleStartPositionForY(float pOrigin_x, float pOrigin_y, float pOriginZ_z) {
        scaleStartPositionForY_x = pOrigin_x;
        scaleStartPositionForY_y = pOrigin_y;
        scaleStartPositionForY_z = pOriginZ_z;
    }

    private void makeCurveName(TransformGroup pBGRoot){
        TransformGroup scale_Line = null;

        Transform3D transform_3D = null;//
        transform_3D = new Transform3D();
        for (int i = 0; i < curveCount; i++) {
            // Each name is placed 4 * NoOffset right of its curve's end, at floor height, halfway
            // through the ribbon's depth.
            scale_Line = getScaleNoForMark(NoEndPoint[i].x + 4*NoOffset, NoEndPoint[i].y , NoEndPoint[i].z - curveWidth/2 ,
                            curveName[i], scaleCharacterSize, transform_3D, Color.WHITE,12f);
            pBGRoot.addChild(scale_Line);
        }
    }
    /**
     * makeMarks
     * @param pBGRoot TransformGroup
     */
    private void makeMarks(TransformGroup pBGRoot) {
        // Each collected mark becomes a box and its value text through getOneMark.
        TransformGroup oneMark = null;
        for(int i = 0 ; i < markList.size();i++){
            oneMark = getOneMark(((Curve3DMarkForLoader)markList.get(i)).position,((Curve3DMarkForLoader)markList.get(i)).value);
            pBGRoot.addChild(oneMark);
        }
    }

    /**
     * Draws up to two yellow lines of text near the top left of the back wall. The title is 30
     * below the top and the type 60 below. Both sit 20 right of the left edge and 3 * NoOffset
     * behind the front face, and an empty string is skipped.
     */
    private void makeTitle(TransformGroup pBGRoot, String title,String type) {
        TransformGroup scale_Line = null;

        Transform3D transform_3D = null;//
        transform_3D = new Transform3D();

        if(!title.equals("")){
            scale_Line = getScaleNoForMark(
                    OriginCoordinateX + offsetForTitle,
                    OriginCoordinateY + wallWidthHalf_y * 2 - offsetForTitle*1.5f, 
                    OriginCoordinateZ - 3 * NoOffset,
                    title, 1, transform_3D, Color.yellow,24.0f);

            pBGRoot.addChild(scale_Line);
        }
        if(!type.equals("")){
            scale_Line = getScaleNoForMark(
                    OriginCoordinateX + offsetForTitle,
                    OriginCoordinateY + wallWidthHalf_y * 2 - offsetForTitle*3, 
                    OriginCoordinateZ - 3 * NoOffset,
                    type, 1, transform_3D, Color.yellow,24.0f);

            pBGRoot.addChild(scale_Line);
        }


    }

    /**
     * A mark is a dark green box with its left edge at position x, centred vertically on position
     * y. Its value is drawn in white at scale 8, 3 * NoOffset below that centre.
     */
    private TransformGroup getOneMark(Point3f pPosition,String number){
        TransformGroup oneMarkTG = new TransformGroup();
        Color3f aMarkerColor = new Color3f(new Color(0x0,0x64,0x0));
        
        TransformGroup aMarker = getQuad(pPosition.x, pPosition.y+markHeight/2, pPosition.z, pPosition.x + markWidth, pPosition.y - markHeight/2, pPosition.z, aMarkerColor);
        
        Transform3D transform_3D = null;//
        transform_3D = new Transform3D();
        TransformGroup oneMarkNO = getScaleNoForMark(
                pPosition.x ,
                pPosition.y - 3*NoOffset, 
                pPosition.z,
                number, 1, transform_3D, Color.white,8f);
        
        oneMarkTG.addChild(aMarker);
        oneMarkTG.addChild(oneMarkNO);
        
        return oneMarkTG;
    }
    /**
     * getQuad
     * @param x0 float
     * @param y0 float
     * @param z0 float
     * @param x1 float
     * @param y1 float
     * @param z1 float
     * @param color3f Color3f
     * @return TransformGroup
     */
    private TransformGroup getQuad(float x0, float y0,
                                   float z0, float x1, float y1,float z1, Color3f color3f) {

        // Builds a flat rectangle from corners (x0, y0) and (x1, y1); each corner is moved
        // LineOffset + 0.1 along +z so the box lies in front of the ribbon face it marks.
        Transform3D t3d = new Transform3D();
        TransformGroup tgRoot = new TransformGroup(t3d);

        Appearance quadAppearance = new Appearance();

        Point3f[] point = new Point3f[4];

        Color3f[] color = new Color3f[4];

      point[0] = new Point3f(x0, y0, z0 + LineOffset + 0.1f);
      point[1] = new Point3f(x1, y0, z0 + LineOffset + 0.1f);
      point[2] = new Point3f(x1, y1, z1 + LineOffset + 0.1f);
      point[3] = new Point3f(x0, y1, z1 + LineOffset + 0.1f);
      
        // All four vertices share one colour; the appearance has no Material, so the quad shows
        // these vertex colours unlit.
        for (int i = 0; i < color.length; i++) {
            color[i] = color3f;
        }

        // Only coordinates and colours are stored; no normals are needed because the quad is not
        // lit.
        QuadArray quad = new QuadArray(point.length, GeometryArray.COORDINATES
                                       | GeometryArray.COLOR_3);
        quad.setCoordinates(0, point);
        quad.setColors(0, color);

        PolygonAttributes polyAttrib = new PolygonAttributes();
        polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);// 正反面都显示

        quadAppearance.setPolygonAttributes(polyAttrib);

        Shape3D zBorder = new Shape3D(quad, quadAppearance);

        tgRoot.addChild(zBorder);

        return tgRoot;
    }


    /**
     * Outlines the edges of the floor slab and the back wall. Each line is moved LineOffset off
     * the face it runs along, so it is drawn just outside the box surface.
     */
    private void drawLineAroundWall(TransformGroup pBGRoot) {
        TransformGroup aTmpTf3d = null;
        da: {
            // up left邊

            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ  + LineOffset, this.OriginCoordinateX + 2 * wallWidthHalf_x ,
                            this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ + LineOffset);
            pBGRoot.addChild(aTmpTf3d);

            // The first four lines trace the floor's top face: its back edge against the wall, its
            // left edge, its front edge and its right edge.
            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ , this.OriginCoordinateX,
                            this.OriginCoordinateY + LineOffset,this.OriginCoordinateZ+ 2*wallWidthHalf_z);
            pBGRoot.addChild(aTmpTf3d);

            // Z
            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ + 2*wallWidthHalf_z, this.OriginCoordinateX + 2 * wallWidthHalf_x ,
                            this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ + 2*wallWidthHalf_z);
            pBGRoot.addChild(aTmpTf3d);

            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x, this.OriginCoordinateY + LineOffset,this.OriginCoordinateZ + 2*wallWidthHalf_z,
            		this.OriginCoordinateX + 2 * wallWidthHalf_x,
                            this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ);
            pBGRoot.addChild(aTmpTf3d);

            //二

            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY , this.OriginCoordinateZ + 2*wallWidthHalf_z + LineOffset, this.OriginCoordinateX , this.OriginCoordinateY - 2*wallThicknessHalf,
            		this.OriginCoordinateZ + 2 * wallWidthHalf_z  + LineOffset);
            pBGRoot.addChild(aTmpTf3d);
            
            // Verticals at the front corners run down the floor's full thickness, 2 *
            // wallThicknessHalf, and the next line joins their bottoms.
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x, this.OriginCoordinateY, this.OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset,
            		this.OriginCoordinateX + 2 * wallWidthHalf_x,
                    this.OriginCoordinateY - 2 * this.wallThicknessHalf,  this.OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset);
            pBGRoot.addChild(aTmpTf3d);

         // Z
            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ + 2 * wallWidthHalf_z+LineOffset, this.OriginCoordinateX + 2 * wallWidthHalf_x ,
                            this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ + 2*wallWidthHalf_z + LineOffset);
            pBGRoot.addChild(aTmpTf3d);

            
            // The floor's bottom right edge along z, followed by its right rear vertical.
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x + LineOffset, this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ + 2 * wallWidthHalf_z, this.OriginCoordinateX + 2 * wallWidthHalf_x + LineOffset,
                    this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ);
            pBGRoot.addChild(aTmpTf3d);
            
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x + LineOffset, this.OriginCoordinateY + LineOffset, this.OriginCoordinateZ + LineOffset,
                    this.OriginCoordinateX + 2 * wallWidthHalf_x + LineOffset,
                                    this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ);
                    pBGRoot.addChild(aTmpTf3d);

            //后面-四
            {
             // Left side of the floor: its bottom edge along z and its rear vertical, then the
             // bottom back edge along x.
             aTmpTf3d = getLine(this.OriginCoordinateX - LineOffset, this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ + 2 * this.wallWidthHalf_z+LineOffset, this.OriginCoordinateX - LineOffset, this.OriginCoordinateY - 2 * this.wallThicknessHalf,
                            this.OriginCoordinateZ );
            pBGRoot.addChild(aTmpTf3d);

            aTmpTf3d = getLine(this.OriginCoordinateX - LineOffset, this.OriginCoordinateY, this.OriginCoordinateZ , this.OriginCoordinateX - LineOffset,
                            this.OriginCoordinateY- 2 * this.wallThicknessHalf , this.OriginCoordinateZ);
            pBGRoot.addChild(aTmpTf3d);
            //down over Z
            aTmpTf3d = getLine(this.OriginCoordinateX , this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ - LineOffset , this.OriginCoordinateX + 2 * this.wallWidthHalf_x,
                            this.OriginCoordinateY - 2 * this.wallThicknessHalf, this.OriginCoordinateZ - LineOffset);
            pBGRoot.addChild(aTmpTf3d);

            // BACK
            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY, this.OriginCoordinateZ + LineOffset , this.OriginCoordinateX,
                            this.OriginCoordinateY + 2 * this.wallWidthHalf_y,  this.OriginCoordinateZ+ LineOffset);
            // Left front vertical of the back wall, from the floor to the wall top.
            pBGRoot.addChild(aTmpTf3d);

            //背面 Y overZ
            aTmpTf3d = getLine(this.OriginCoordinateX - LineOffset, this.OriginCoordinateY , this.OriginCoordinateZ , this.OriginCoordinateX - LineOffset, this.OriginCoordinateY,
            		this.OriginCoordinateZ - 2 * this.wallThicknessHalf );
            pBGRoot.addChild(aTmpTf3d);
            
            // Left end of the back wall: edges across its thickness at the bottom and top, then
            // its rear vertical.
            aTmpTf3d = getLine(this.OriginCoordinateX - LineOffset, this.OriginCoordinateY + 2 * this.wallWidthHalf_y, this.OriginCoordinateZ, this.OriginCoordinateX - LineOffset, this.OriginCoordinateY
            		+ 2 * this.wallWidthHalf_y, this.OriginCoordinateZ- 2*this.wallThicknessHalf);
            pBGRoot.addChild(aTmpTf3d);
            
            aTmpTf3d = getLine(this.OriginCoordinateX - LineOffset, this.OriginCoordinateY, this.OriginCoordinateZ - 2*this.wallThicknessHalf,
            		this.OriginCoordinateX - LineOffset, this.OriginCoordinateY + 2 * this.wallWidthHalf_y,
            		this.OriginCoordinateZ- 2*this.wallThicknessHalf);
            pBGRoot.addChild(aTmpTf3d);
            // Y after RIGHT
            }
            
            // Top front edge of the back wall.
            aTmpTf3d = getLine(this.OriginCoordinateX , this.OriginCoordinateY + 2*this.wallWidthHalf_y , this.OriginCoordinateZ+LineOffset,this.OriginCoordinateX +2 * wallWidthHalf_x,this.OriginCoordinateY + 2*this.wallWidthHalf_y, this.OriginCoordinateZ+LineOffset);
            pBGRoot.addChild(aTmpTf3d);
          //右
            {
             // Right end of the back wall: the front vertical, the bottom edge across the
             // thickness and the rear vertical, then the top edges.
             aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x, this.OriginCoordinateY + 2*this.wallWidthHalf_y, this.OriginCoordinateZ + LineOffset, this.OriginCoordinateX + 2 * wallWidthHalf_x, this.OriginCoordinateY,
            		this.OriginCoordinateZ + LineOffset);
            pBGRoot.addChild(aTmpTf3d);
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x +LineOffset,this.OriginCoordinateY, this.OriginCoordinateZ, this.OriginCoordinateX + 2 * wallWidthHalf_x +LineOffset, this.OriginCoordinateY
            		, this.OriginCoordinateZ- 2*this.wallThicknessHalf);
            pBGRoot.addChild(aTmpTf3d);
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * wallWidthHalf_x +LineOffset , this.OriginCoordinateY,  this.OriginCoordinateZ- 2*this.wallThicknessHalf,
            		this.OriginCoordinateX + 2 * wallWidthHalf_x +LineOffset,this.OriginCoordinateY +  2*this.wallWidthHalf_y, this.OriginCoordinateZ- 2*this.wallThicknessHalf);
            pBGRoot.addChild(aTmpTf3d);
            //2边
            aTmpTf3d = getLine(this.OriginCoordinateX + 2 * this.wallWidthHalf_x, this.OriginCoordinateY + 2*this.wallWidthHalf_y + LineOffset, this.OriginCoordinateZ - 2*this.wallThicknessHalf,
            	this.OriginCoordinateX +2*wallWidthHalf_x , this.OriginCoordinateY + 2*this.wallWidthHalf_y+LineOffset, this.OriginCoordinateZ );
            pBGRoot.addChild(aTmpTf3d);
            // Z方向
            aTmpTf3d = getLine( this.OriginCoordinateX + 2 * this.wallWidthHalf_x,this.OriginCoordinateY + 2*this.wallWidthHalf_y + LineOffset, this.OriginCoordinateZ - 2*this.wallThicknessHalf,
            	this.OriginCoordinateX ,this.OriginCoordinateY + 2*this.wallWidthHalf_y + LineOffset,this.OriginCoordinateZ - 2*this.wallThicknessHalf );
            pBGRoot.addChild(aTmpTf3d);

            //底部后面
            aTmpTf3d = getLine(this.OriginCoordinateX, this.OriginCoordinateY, this.OriginCoordinateZ - 2*this.wallThicknessHalf - LineOffset,
            	this.OriginCoordinateX + 2*wallWidthHalf_x, this.OriginCoordinateY, this.OriginCoordinateZ - 2*this.wallThicknessHalf - LineOffset);
            // Bottom rear edge of the back wall, pushed LineOffset behind it.
            pBGRoot.addChild(aTmpTf3d);
            }
        }
    }

    /**
     * 过滤数据的大小
     * @param pPoint3ds Point3d[]
     * @return Point3d[]
     */
    public Point3d[] dataSizeFilter(Point3d[] pPoint3ds) {
        // Returns the same array, without filtering or copying.
        return pPoint3ds;
    }

    /**
     * 计算网格线
     */
    private void makeGridLine(TransformGroup pBGRoot) {
        // Grid lines are computed per curve from its raw data, including single-point curves that
        // getOneCurve skipped. Curves without data are passed over.
        for (int i = 0; i < curveList.size(); i++) {
            // Uses the curve's raw getData points, not the geometry built from them.
            Point3d[] curveData = ((CurveForLoader)curveList.get(i)).getData();
            if (curveData.length == 0) {
                continue;
            }
            // 计算网格线坐标
            calculateGridLinePoint(curveData,pBGRoot);
        }
    }
    
    /**
     * Each grid line is drawn twice, LineOffset in front of the ribbon's front face and LineOffset
     * past its back face, so it shows on both sides. With OriginCoordinateZ -3 and a curve at z
     * 92, the copies sit at z 88.6 and 101.4.
     */
    private void drawGridLine(List pGridLineList, float offsetZ, TransformGroup pBGRoot) {
        {
            
            for(int i=0;i<pGridLineList.size();i++){
                GridLinePointTool.DataPLine dpLine = (GridLinePointTool.DataPLine)pGridLineList.get(i);
                GridLinePointTool.DataPoint bp = dpLine.getBeginP();
                GridLinePointTool.DataPoint ep = dpLine.getEndP();
                
                TransformGroup tmpTg0 = getLine(
                        bp.getX(), bp.getY(), this.OriginCoordinateZ+offsetZ - LineOffset,
                        ep.getX(), ep.getY(), this.OriginCoordinateZ+offsetZ - LineOffset);
                TransformGroup tmpTg1 = getLine(
                           bp.getX(), bp.getY(), this.OriginCoordinateZ+offsetZ+curveWidth + LineOffset,
                           ep.getFloatX(), ep.getY(), this.OriginCoordinateZ+offsetZ+curveWidth + LineOffset);

                pBGRoot.addChild(tmpTg0);
                pBGRoot.addChild(tmpTg1);
            }
        }
    }
   
   /**
    * 计算网格线的数据：开始、终点
    * @param curveData Point3d[] 线数据
    */
   private void calculateGridLinePoint(Point3d[] curveData,TransformGroup pBGRoot){
       // Points are shifted by the origin in x and y so the tool works in model coordinates; z
       // travels separately as offsetZ.
       List plist = new ArrayList();
       for(int j=0;j<curveData.length;j++){
           plist.add(new GridLinePointTool.DataPoint(this.OriginCoordinateX+curveData[j].x, this.OriginCoordinateY+curveData[j].y));
       }
       GridLinePointTool.DataSrcSet dataSrc = new GridLinePointTool.DataSrcSet();
       dataSrc.setDataSrc(plist);
       
       //计算
       GridLinePointTool.GridLineSet gls = GridLinePointTool.calculateCrossLinePointSet(dataSrc, new GridLinePointTool.GridLineParam(OriginCoordinateY, 20, 20));
       // GridLinePointTool computes the horizontal and vertical line sets from these points and
       // the floor height OriginCoordinateY; the horizontal set is always drawn.
       drawGridLine(gls.getHGridLineSet().getLines(), (float)curveData[0].z, pBGRoot);
       // 线数据再处理
       List gls_vlist = gls.getVGridLineSet().getLines();
       // The span is measured from the first to the last point's x; a curve from x 0 to 20 has a
       // span of exactly 20, so it gets only horizontal lines.
       if(curveData[curveData.length-1].x - curveData[0].x > 20){// 长度不大于20的不制作网格线
           drawGridLine(gls_vlist, (float)curveData[0].z, pBGRoot);
       }
   }

    /**
     * @return the bandStart_y
     */
    public float getBandStart_y() {
        return bandStart_y;
    }

    /**
     * @param pBandStart_y the bandStart_y to set
     */
    public void setBandStart_y(float pBandStart_y) {
        this.bandStart_y = pBandStart_y;
    }

    /**
     * @return the lineStart_x
     */
    public float getLineStart_x() {
        return lineStart_x;
    }

    /**
     * @param pLineStart_x the lineStart_x to set
     */
    public void setLineStart_x(float pLineStart_x) {
        this.lineStart_x = pLineStart_x;
    }
    
}
