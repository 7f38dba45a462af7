/*
 * Displays a wind turbine as a diagram figure: in 2D it draws a label over a picture, and in 3D it
 * builds a Java 3D scene with a textured pillar, spinning blades, a pillar head, two height
 * cursors with text and an optional ground marker. The active power powerP and the capacity
 * limitHigh are the shared state behind the pillar's fill texture, the green cursor's height and
 * label, and the blade speed. createGroup builds the nodes once and keeps them in fields. change,
 * and the updateGroup override, later rewrite those same nodes in place from fresh data. change
 * reads powerP from the figure's database linkage and limitHigh from the realtime database before
 * it refreshes the scene.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Alpha;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.ImageIcon;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.TitleInfoBar;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;

import support.DataClient;

/**
 * Figure with shape id 78. Serialisable state is the field names, key ids and layout offsets. The
 * Java 3D nodes are built lazily by createGroup.
 */
public class FigWindmill extends Fig3DObj {
	private final static long serialVersionUID = -2321142374247461448L;
	/**
	 * Interpolator that spins the blade group. updateWindmillSpeed changes its Alpha duration to
	 * set how long one full turn takes.
	 */
	private RotationInterpolator leafRotator = null;
	/**
	 * Interpolator attached over ownDirectionTG, which turns the whole turbine about its vertical
	 * axis.
	 */
	private RotationInterpolator directionRotator = null;
	
	private String bobname = "";
	private String dbname = "";
	private String tablename = "";
	private String fieldname;
	private String recordname = "";
	private String hostName = "";
	private String appName = "scada";
	private String sysName = "realtime";
	private String windPowerField = "value";//风速
	private String windDirectionField = "value3";//风向
	private String powerPField = "value";//有功功率
	private String powerQField = "value3";//无功功率
	
	
	/**
	 * Live values that drive the 3D view. powerP is the one that change sets and that the texture,
	 * cursor and speed code read.
	 */
	private float  windPower = 0;//风速(m/s)
	private float  windDirection = 0;//风向(角度0~360)
	private float powerP = 500;//有功功率,初值500(MW)
	private float powerQ = 0;//无功功率
	/**
	 * Key id strings parsed with KeyID. windPower_kid addresses the capacity value read in
	 * getLimitheight, and both ids are written out by toElement.
	 */
	private String windPower_kid = "";
	private String windPowerP_kid = "";
	public static String WINDMILL_WINDPOWER = "";
	public static String WINDMILL_WINDIRECTION = "";
	public static String WINDMILL_POWERP = "";
	public static String WINDMILL_POWERQ = "";
	/**
	 * Transient, so it is not serialised. paintArea reloads it the first time it is needed after a
	 * figure is created or deserialised.
	 */
	transient private Image windmillImage=null;
	RotationInterpolator pointerRotator = null;
	
	/**
	 * Parent of every turbine part. createGroup enables transform writes on it so directionRotator
	 * can rotate it while the scene is live.
	 */
	private TransformGroup ownDirectionTG = null;
	private Transform3D leafObjTan3D = null;
	private Transform3D zAxis = null;
	private TransformGroup leafObjTG = null;
	private Group pillarGroup = null;
	private Cylinder cylinder = null;
	
	private String descrField = "descr";
	private String descr = "";
	/**
	 * Appearance shared with the pillar cylinder. updatPillarTexture swaps its texture, and that
	 * only takes effect on the live scene because createCylinderPillar grants ALLOW_TEXTURE_WRITE
	 * on it.
	 */
	private Appearance pillarAppearance = null;
	private String limitHighFiled = "limithigh1";
	private float limitHigh = 0;//装机容量
	/**
	 * Uniform size factor applied to every part's scale and position. createGroup turns a value of
	 * 0 into 1 so that no part collapses to nothing.
	 */
	private float ownZoomScale = 1f;
	
	/**
	 * Nodes kept so that updateCursor can move the green output cursor and rewrite its label
	 * without rebuilding the scene.
	 */
	private TransformGroup cursorTransGroup = null;
	private TransformGroup pTextTransformGroup = null;
	private TransformGroup limitTextTransformGroup = null;
	
	/**
	 * Ground marker settings. loadLandMark replaces a zero X or Y offset with its default, 17 or
	 * 4.
	 */
	private boolean isShowLandmark = true;
	private float landmarkXOffset = 17;
	private float landmarkZOffset = 0;
	private float landmarkYOffset = 4;
	
	private float windmillYOffset = 0;
	/**
	 * Cap on the cursor height as a fraction of the pillar. With the 84-unit pillar at zoom 1, the
	 * cursor stops at 84 × 0.91 = 76.44 units plus windmillYOffset, even when output exceeds
	 * capacity.
	 */
	private static final float WRAPED_RATIO = 0.91f; // 出力游标最高位置占柱高的比值
	/**
	 * Base pillar height before zoom. The cylinder, the head, the blade axis and the cursors are
	 * all placed relative to it.
	 */
	private static final float pillarHeight = 84;
	public FigWindmill(long id, float x, float y, OuterLink link) {
		super(id, x, y, link);
		shapeID = 78;//风车
	}

	@Override
	public void paint(Graphics g, float paintScale) {
		// The 2D view always shows the static picture from paintArea, whatever the live data.
		Graphics2D g2 = prepareGraphics2D(g, paintScale);
		paintArea(g2);
	}

	@Override
	public void paint(Graphics g, float paintScale, Color pColor) {
		// Variant that paints the figure's whole bounding rectangle in a single given colour
		// instead of the picture.
		Graphics2D g2 = prepareGraphics2D(g, paintScale, pColor);
		g2.setColor(pColor);
		float xx = rightLowX - leftTopX, yy = rightLowY - leftTopY;
		g2.fillRect((int) leftTopX, (int) leftTopY, (int) xx, (int) yy);
	}

	
	@Override
	public void paintArea(Graphics2D g2) {
		//没数据时画一张风车图片
		g2.drawString("3D 风车", getCenterX(), getCenterY());
		// Loaded once and cached. Wrapping the image in an ImageIcon makes the image finish
		// loading before it is drawn, scaled to the figure's bounding box.
		if(windmillImage==null){
			windmillImage = TitleInfoBar.loadImage("images/windmill.jpg");
		};
		float xx = rightLowX - leftTopX, yy = rightLowY - leftTopY;
		g2.drawImage(new ImageIcon(windmillImage).getImage(),(int) leftTopX, (int) leftTopY, (int) xx, (int) yy, null);
	}
	
	
	/**
	 * Loads a Wavefront OBJ resource from the classpath, with RESIZE scaling and a 60° crease
	 * angle given in radians. It keeps only the first child, which must be a Shape3D, and gives it
	 * a fresh Material and regenerated normals. A null or empty path returns null.
	 */
	private BranchGroup creatObjGroup(String objAdress) {
		BranchGroup objGroup = null;
		ObjectFile objectFile = new ObjectFile(ObjectFile.RESIZE,(float) (60.0 * Math.PI / 180.0));
		Scene windmillPillarObj = null;
		Object obj = null;
		if (objAdress != null && !objAdress.equals("")) {
			try {
				windmillPillarObj = objectFile.load(getClass().getResource(objAdress));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ParsingErrorException e) {
				e.printStackTrace();
			} catch (IncorrectFormatException e) {
				e.printStackTrace();
			}
			BranchGroup pillarBoilerGroup = windmillPillarObj.getSceneGroup();
			Shape3D shape3D = (Shape3D) pillarBoilerGroup.getChild(0);
			shape3D.getAppearance().setMaterial(new Material());
			GeometryArray geometryArray = (GeometryArray) shape3D.getGeometry();
			GeometryInfo geometryInfo = new GeometryInfo(geometryArray);
			NormalGenerator normalGenerator = new NormalGenerator();
			normalGenerator.generateNormals(geometryInfo);
			shape3D.setGeometry(geometryInfo.getGeometryArray());
			// The shape is detached from the loaded group before it joins the new group, because a
			// Java 3D node may have only one parent.
			pillarBoilerGroup.removeAllChildren();
			objGroup = new BranchGroup();
			objGroup.addChild(shape3D);
		}
		return objGroup;
	}
	
	@Override
	public void updateGroup(int height, int width) {
		// Same refresh as the end of change, but without reading data: speed, then texture, then
		// cursor, all from the current powerP and limitHigh.
		updateWindmillSpeed();
		updatPillarTexture();
		updateCursor();
	}
	
	@Override
	public Group createGroup(int height, int width,Fig fig) {
		Group preGroup = new Group();
		if (getSceneGraphObject() == null) {
			if(ownZoomScale == 0){
				ownZoomScale = 1;
			}
			Transform3D pre3DTransForm = new Transform3D();
			// Places the figure's 2D centre on the 3D ground (XZ) plane. X is centerX shifted back
			// by half of height, and Z is centerY shifted back by half of width, so the panel's
			// middle becomes the origin.
			pre3DTransForm.setTranslation(new Vector3f(centerX - height / 2, 0, centerY - width / 2));
			TransformGroup preTransformGroup = new TransformGroup(pre3DTransForm);// 图形预变换
			ownDirectionTG = new TransformGroup();
			ownDirectionTG.setCapability(14);
			ownDirectionTG.setCapability(13);
			ownDirectionTG.setCapability(8);
			preTransformGroup.addChild(ownDirectionTG);
			preGroup.addChild(preTransformGroup);

			// The pillar is built before the leaf, head and cursors. Those parts are positioned
			// against pillarHeight × ownZoomScale + windmillYOffset, so they all scale with the
			// same factor.
			prepareAppearance(null);
			pillarGroup = createCylinderPillar(ownZoomScale * pillarHeight);
			ownDirectionTG.addChild(pillarGroup);
			Group windmillLeafGroup = loadWindmillLeaf();
			ownDirectionTG.addChild(windmillLeafGroup);
			Transform3D pointTransform3d=new Transform3D();
			ownDirectionTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			// The fifth Alpha argument, 3000 ms, is the time for one full turn of the direction
			// rotation. With an identity axis transform, the rotation is about the Y axis.
			Alpha alpha = new Alpha(0,1,0, 0, 3000, 0, 0, 0, 0, 0);
			directionRotator = new RotationInterpolator(alpha,ownDirectionTG,pointTransform3d, 0.0f, (float) Math.PI * 2.0f);
			BoundingSphere sphere = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);
			directionRotator.setSchedulingBounds(sphere);
			// The interpolator is placed under the leaf group but targets ownDirectionTG. It takes
			// effect only while its scheduling sphere of radius 100 at the origin overlaps the
			// view's activation region.
			windmillLeafGroup.addChild(directionRotator);

			Group pillarHeadGroup = loadWindmillPillarHead();
			ownDirectionTG.addChild(pillarHeadGroup);

			Group cursorGroup = loadPCursor();
			ownDirectionTG.addChild(cursorGroup);

			Group limitCursorGroup = loadLimitCursor();
			ownDirectionTG.addChild(limitCursorGroup);
			
			if(isShowLandmark){//如果显示地标
				BranchGroup ladmarkGroup = loadLandMark();
				ownDirectionTG.addChild(ladmarkGroup);
			}
		}
		return preGroup;
	}
	
	/**
	 * Builds an OBJ-based pillar where each Shape3D gets a new appearance textured with the
	 * current power-fill image. It is scaled by a fixed factor and raised by half of 70 units so
	 * that its base sits near y = 0.
	 */
	private Group loadWindmillPillar() {
		BranchGroup objTG = new BranchGroup();
		BranchGroup pillarBoilerGroup = creatObjGroup("/mirorio/obj/windmillPillar.obj");
		Enumeration enums=pillarBoilerGroup.getAllChildren();
		
		while(enums.hasMoreElements()){
			Object obj=enums.nextElement();				
			if(obj instanceof Shape3D){
				Shape3D shap3D=(Shape3D)obj;
				Appearance a = new Appearance();
				a.setMaterial(new Material());
				
				BufferedImage bi= generatePillarBufferedImage();// 此处图片随数据变而变 		
				ImageComponent2D ic2D = new ImageComponent2D(2, bi, true, false);
				ic2D.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);					
				Texture2D tex = new Texture2D(Texture2D.BASE_LEVEL, 6, 64, 64);
				tex.setImage(0, ic2D);
				tex.setMagFilter(Texture2D.BASE_LEVEL_LINEAR);
				tex.setMinFilter(Texture2D.BASE_LEVEL_LINEAR);
				a.setTexture(tex);
				
				TextureAttributes ta=new TextureAttributes();
				ta.setTextureMode(6);
				a.setTextureAttributes(ta);
				shap3D.setAppearance(a);
			}
		}
		Transform3D boilerPillarTransform3D = new Transform3D();
		boilerPillarTransform3D.setScale(38.46153846153846);
		boilerPillarTransform3D.setTranslation(new Vector3f(0, 70.0f / 2.0f,0));
		TransformGroup boilerTG = new TransformGroup(boilerPillarTransform3D);
		boilerTG.addChild(pillarBoilerGroup);
		objTG.addChild(boilerTG);
		return objTG;
	}
	
	/**
	 * Builds the blade group. The blade model sits at y = 94 × zoom + windmillYOffset, 5 × zoom
	 * toward +Z, and an interpolator turns the whole group around the hub.
	 */
	private Group loadWindmillLeaf() {
		
		TransformGroup windmillLeafTG = new TransformGroup();
		windmillLeafTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		BranchGroup windmillLeafObjGroup = creatObjGroup("/mirorio/obj/windmillLeaf.obj");
		
		leafObjTan3D = new Transform3D();
		leafObjTan3D.setTranslation(new Vector3f(0f, 94 * ownZoomScale + windmillYOffset, 5 * ownZoomScale));
		leafObjTan3D.setScale(38.46153846153846 * ownZoomScale);		
		
		leafObjTG = new TransformGroup(leafObjTan3D);
		leafObjTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		leafObjTG.addChild(windmillLeafObjGroup);
		windmillLeafTG.addChild(leafObjTG);
		
		zAxis = new Transform3D();
		zAxis.rotX(-Math.PI / 2);			
		// rotX(−π/2) turns the interpolator's Y rotation axis onto the Z direction. The
		// translation moves that axis to (0, 84 × zoom + offset, 10), so the blades spin in a
		// vertical plane about the pillar top.
		zAxis.setTranslation(new Vector3f(0f, pillarHeight * ownZoomScale + windmillYOffset, 10));
		//叶片旋转
		Alpha alpha = new Alpha(-1, 1, 0, 0, 2400, 0, 0, 0, 0, 0);
		// The −1 loop count makes the spin run without end. The 2400 ms first duration is replaced
		// by updateWindmillSpeed as soon as it runs.
		leafRotator = new RotationInterpolator(alpha, windmillLeafTG, zAxis, 0.0f,(float) Math.PI * 2.0f);
		BoundingSphere sphere = new BoundingSphere(new Point3d(0.0, 0.0,0.0), 100.0);
		leafRotator.setSchedulingBounds(sphere);
		windmillLeafTG.addChild(leafRotator);
		return windmillLeafTG;
	}
	
	@Override
	public void change(DBlinkage db, DrawPanel dp) {
		// Reads active power from the first record linkage, using its table id, its first field id
		// and its record id, and parses the returned string as a float. capacity is then refreshed
		// before the three updates, so they all use the same new ratio.
		Vector recordlinkage = db.get_DBRecordlinkageList();
	
		//设置风车的相关属性
		setPowerP(Float.parseFloat(db.fetchDBFieldValue(
				((DBRecordlinkage) recordlinkage.get(0)).getTableID(),
				(((DBRecordlinkage) recordlinkage.get(0))
						.getDbFieldLinkage().get(0)).getFieldID(),
				db.get_DBRecordlinkageList().get(0)
						.getRecordID(), this)));
		getLimitheight(db);
		updateCursor();
		updatPillarTexture();
		updateWindmillSpeed();
	}
	
	/**
	 * Uses windPower_kid as a realtime key. It requests that key's field with a context string
	 * built from the linkage's app name, and takes the first returned DataUnit as the new
	 * limitHigh. On a MidLayerAccessException the error is printed and limitHigh keeps its old
	 * value.
	 */
	private void getLimitheight(DBlinkage dbl) {
		KeyID kid = new KeyID(this.windPower_kid);
		Vector vector=new Vector();
		try {
			vector.add(kid.getFieldName());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		Vector result=null;
		try {
			result = DataClient.RTDBRead("local,realtime," + dbl.getAppName() + ",null",
					kid.getTableName(), this.windPower_kid, vector);
			float flimitHigh = Float.parseFloat(((DataUnit) result.get(0)).toString());
			setLimitHigh(flimitHigh);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	public float getWindPower() {
		return windPower;
	}

	public void setWindPower(float windPower) {
		this.windPower = windPower;
	}

	public float getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(float windDirection) {
		this.windDirection = windDirection;
	}

	public float getPowerP() {
		return powerP;
	}

	public void setPowerP(float powerP) {
		this.powerP = powerP;
	}

	public float getPowerQ() {
		return powerQ;
	}

	public void setPowerQ(float powerQ) {
		this.powerQ = powerQ;
	}

	public String getBobname() {
		return bobname;
	}

	public void setBobname(String bobname) {
		this.bobname = bobname;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	@Override
	public String getRecordname() {
		return recordname;
	}

	@Override
	public void setRecordname(String recordname) {
		this.recordname = recordname;
	}

	public String getHostName() {
		// Always returns an empty string, whatever setHostName stored.
		return "";
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getWindPowerField() {
		return windPowerField;
	}

	public void setWindPowerField(String windPowerField) {
		this.windPowerField = windPowerField;
	}

	public String getWindDirectionField() {
		return windDirectionField;
	}

	public void setWindDirectionField(String windDirectionField) {
		this.windDirectionField = windDirectionField;
	}

	public String getPowerPField() {
		return powerPField;
	}

	public void setPowerPField(String powerPField) {
		this.powerPField = powerPField;
	}

	public String getPowerQField() {
		return powerQField;
	}

	public void setPowerQField(String powerQField) {
		this.powerQField = powerQField;
	}

	/**
	 * Builds a white, shiny cylinder of radius 3.5 × zoom, wrapped in the power-fill texture. Java
	 * 3D centres a Cylinder on its origin, so the cylinder is lifted by half its height to stand
	 * on y = windmillYOffset.
	 */
	private Group createCylinderPillar(float height){
		BranchGroup pillarBG = new BranchGroup();
		pillarBG.setCapability(17); 
		Transform3D cylinderTransfrom3D = new Transform3D();
		cylinderTransfrom3D.setTranslation(new Vector3f(0, height/2f + windmillYOffset, 0));//圆柱体中心化
		TransformGroup cylinderTG = new TransformGroup(cylinderTransfrom3D);//TransformGroup用于定义所绘对象的变换。
		pillarBG.addChild(cylinderTG);
		
		pillarAppearance = new Appearance();
		pillarAppearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE); 
		Color3f color3f = new Color3f(Color.WHITE);
		Material material = new Material();//控制材质效果。Java3D提供Material节点定义物体的反射特性
		material.setDiffuseColor(color3f);
		material.setSpecularColor(color3f);
		material.setShininess(100);
		pillarAppearance.setMaterial(material);
		BufferedImage pillarImage = generatePillarBufferedImage();
		// The ImageComponent is given read and write rights so that the texture image can be
		// accessed after the node goes live.
		TextureLoader tl=new TextureLoader(pillarImage,6);// 添加贴图
		Texture tex = tl.getTexture();// 用Texture loader loading一个图像到内存
		ImageComponent2D ic2D = (ImageComponent2D)tex.getImage(0);// 获取Texture的image图象
		ic2D.setCapability(ImageComponent2D.ALLOW_IMAGE_READ);// ic2D能被读取
		ic2D.setCapability(ImageComponent2D.ALLOW_IMAGE_WRITE);// ic2D能被写入
		pillarAppearance.setTexture(tex);
		TextureAttributes texAttrs = new TextureAttributes(); // 创建TextureAttributes对象					
		texAttrs.setTextureMode(6); //帖图的模式
		pillarAppearance.setTextureAttributes(texAttrs); // 将此TextureAttributes对象设定到pillarAppearance对象上
		cylinder = new Cylinder(3.5f * ownZoomScale, height, 3, pillarAppearance); //画圆柱体
		cylinderTG.addChild(cylinder);//在组中加入圆柱体
		return pillarBG;
	}

	public String getDescrField() {
		return descrField;
	}

	public void setDescrField(String descrField) {
		this.descrField = descrField;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
	
	/**
	 * Draws a 1000×1000 image with white over the unused share at the top and blue below. Power
	 * 500 against a capacity of 1000 leaves 1000 − 500 = 500 white rows and 500 blue rows.
	 */
	private BufferedImage generatePillarBufferedImage(){
		int width  = 1000;
		int height = 1000;
		BufferedImage bi = new BufferedImage(width, height,BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2D = (Graphics2D) bi.getGraphics();
		g2D.setColor(new Color(43, 183, 213));
		g2D.fillRect(0, 0, width, height);
		g2D.setColor(Color.WHITE);

		g2D.fillRect(0, 0, width, height
				- (int) ((getPowerP() / getLimitHigh()) * height));//剩余部分为白色，已用部分为蓝色
		// Black scale marks on the left: five long ticks at quarters, half the image wide, and
		// four short ticks at the odd eighths, three-eighths wide.
		g2D.setColor(Color.black);
		g2D.setStroke(new BasicStroke(0.001f));
		g2D.drawLine(0, 0, width / 2, 0);
		g2D.drawLine(0, height / 4, width / 2, height / 4);
		g2D.drawLine(0, height / 2, width / 2, height / 2);
		g2D.drawLine(0, height / 4 * 3, width / 2,height / 4 * 3);
		g2D.drawLine(0, height, width / 2, height);

		g2D.drawLine(0, height / 8, width / 8 * 3,height / 8);
		g2D.drawLine(0, height / 8 * 3, width / 8 * 3,height / 8 * 3);
		g2D.drawLine(0, height / 8 * 5, width / 8 * 3,height / 8 * 5);
		g2D.drawLine(0, height / 8 * 7, width / 8 * 3,height / 8 * 7);
		return bi;
	}
	
	/**
	 * Rebuilds the fill image from the current powerP and limitHigh and swaps it into the pillar
	 * appearance. If createCylinderPillar has not run yet, it creates a detached appearance
	 * instead.
	 */
	private void updatPillarTexture(){
		BufferedImage bi= generatePillarBufferedImage();
		TextureLoader tl=new TextureLoader(bi,6);// 添加贴图，图片随数据变化
		Texture tex = tl.getTexture();// 用Texture loader loading一个图像到内存
		if(pillarAppearance == null ){
			pillarAppearance = new Appearance();
		}
		pillarAppearance.setTexture(tex);
	}
	
	/**
	 * Places the head model at pillarHeight × 2 × zoom / 2, which is 84 × zoom + windmillYOffset:
	 * the top of the pillar.
	 */
	private Group loadWindmillPillarHead(){
		BranchGroup objTG = new BranchGroup();
		BranchGroup pillarBG = creatObjGroup("/mirorio/obj/pillarHead.obj");
		Transform3D pillar3DTransform=new Transform3D();
		pillar3DTransform.setScale(11.11111111111111 * ownZoomScale);
		float height = pillarHeight *2* ownZoomScale;
		pillar3DTransform.setTranslation(new Vector3f(0,height/2f + windmillYOffset,0));
		TransformGroup pillarTG=new TransformGroup(pillar3DTransform);
		pillarTG.addChild(pillarBG);
		objTG.addChild(pillarTG);
		return objTG;
	}

	public String getLimitHighFiled() {
		return limitHighFiled;
	}

	public void setLimitHighFiled(String limitHighFiled) {
		this.limitHighFiled = limitHighFiled;
	}

	public float getLimitHigh() {
		return limitHigh;
	}

	public void setLimitHigh(float limitHigh) {
		this.limitHigh = limitHigh;
	}
	
	private void updateWindmillSpeed(){
		// Maps active power to the time one blade turn takes; a shorter duration means faster
		// spinning. For example, power 650 falls in the 500–800 band, giving 1200 ms per turn. If
		// leafRotator is still null, it builds the leaf nodes first so that an Alpha exists.
		float power = getPowerP();
		//出力大小转换为一圈的变化时间
		if(leafRotator == null){
			loadWindmillLeaf();
		}
		Alpha alpha = leafRotator.getAlpha();		
		// Below 2 MW, the duration is set to Long.MAX_VALUE, so the blades effectively stand
		// still.
		if(power < 2){
			alpha.setIncreasingAlphaDuration(Long.MAX_VALUE);//变化时间为无穷大，即速度为零
		}else {
			long durationTime = 0;
			if(power <= 100){//刚开始转
				durationTime = 3200;
			}else if(power > 100 && power <= 300){
				durationTime = 2400;
			}else if(power > 300 && power <= 500){
				durationTime = 1800;
			}else if(power > 500 && power <= 800){
				durationTime = 1200;
			}else if(power > 800 && power <= 1000){
				durationTime = 600;
			}else{//最快旋转
				durationTime = 300;
			}
			alpha.setIncreasingAlphaDuration(durationTime);
		}
	}
	
	public float getOwnZoomScale() {
		return ownZoomScale;
	}

	public void setOwnZoomScale(float zoomScale) {
		this.ownZoomScale = zoomScale;
	}
	
	/**
	 * Builds the green output cursor, starting at the pillar top, together with an empty 3D text
	 * label. updateCursor later moves both nodes and fills in the text, which is why they are
	 * stored in fields.
	 */
	private Group loadPCursor() {
		BranchGroup objTG = new BranchGroup();
		float startPoint = 84*ownZoomScale + windmillYOffset;
		BranchGroup cursorObjGroup = creatObjGroup("/mirorio/obj/cursor.obj");
		Shape3D shape3d = (Shape3D)cursorObjGroup.getChild(0);
		Appearance appearance = shape3d.getAppearance();
		Material material = new Material();
		material.setDiffuseColor(new Color3f(new Color(43,183, 150)));
		appearance.setMaterial(material);
		
		Transform3D cursorTransForm=new Transform3D();
		cursorTransForm.setScale(16.666666666666668 * ownZoomScale);
		cursorTransForm.setTranslation(new Vector3f(20 * ownZoomScale, startPoint, 0));
		cursorTransGroup = new TransformGroup(cursorTransForm);
		cursorTransGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		cursorTransGroup.addChild(cursorObjGroup);
		objTG.addChild(cursorTransGroup); 
		
		Font font = new java.awt.Font("黑体", java.awt.Font.BOLD, 4);
		Font3D f3d = new Font3D(font, new FontExtrusion());
		Text3D text3D = new Text3D(f3d, "");
		// Text capability set so the string can be replaced on the live scene, as updateCursor
		// does via setString.
		text3D.setCapability(3); 
		Shape3D shape = new Shape3D(text3D);
		Appearance a = new Appearance();  
		Material m = new Material();  
		m.setDiffuseColor(new Color3f(Color.BLACK));  
		a.setMaterial(m);  
		shape.setAppearance(a); 
		
		Transform3D mText3D = new Transform3D(); 
		mText3D.setTranslation(new Vector3f(0,0,0));
		pTextTransformGroup = new TransformGroup(mText3D);
		pTextTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		pTextTransformGroup.addChild(shape);
		objTG.addChild(pTextTransformGroup);  
			
		return objTG;
	}
	
	/**
	 * Builds the red capacity cursor at the pillar top. Its label, "装机:" plus the integer capacity
	 * plus MW, is fixed from limitHigh at build time, and updateCursor does not rewrite it.
	 */
	private Group loadLimitCursor() {
		BranchGroup objTG = new BranchGroup();
		float startPoint = pillarHeight * ownZoomScale + windmillYOffset;
		BranchGroup cursorObjGroup = creatObjGroup("/mirorio/obj/cursor.obj");
		Shape3D shape3d = (Shape3D)cursorObjGroup.getChild(0);
		Appearance appearance = shape3d.getAppearance();
		Material material = new Material();
		material.setDiffuseColor(new Color3f(Color.RED));
		appearance.setMaterial(material);
		
		Transform3D cursorTransForm=new Transform3D();
		cursorTransForm.setScale(16.666666666666668 * ownZoomScale);
		cursorTransForm.setTranslation(new Vector3f(20 * ownZoomScale, startPoint, 0));
		TransformGroup cursorTransGroup = new TransformGroup(cursorTransForm);
		cursorTransGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		cursorTransGroup.addChild(cursorObjGroup);
		objTG.addChild(cursorTransGroup); 
		
		Font font = new java.awt.Font("黑体", java.awt.Font.BOLD, 4);
		Font3D f3d = new Font3D(font, new FontExtrusion());
		String limitHigh = "装机:" + (int)getLimitHigh() + "MW";
		Text3D text3D = new Text3D(f3d, limitHigh);
		text3D.setCapability(3); 
		Shape3D shape = new Shape3D(text3D);
		Appearance a = new Appearance();  
		Material m = new Material();  
		m.setDiffuseColor(new Color3f(Color.WHITE));  
		a.setMaterial(m);  
		shape.setAppearance(a); 
		
		Transform3D mText3D = new Transform3D(); 
		// The label sits 10 × zoom to the right of the axis, 1 × zoom below the cursor and 1 ×
		// zoom toward the viewer. updateCursor uses the same offsets for the output label.
		mText3D.setTranslation(new Vector3f(10*ownZoomScale,startPoint - 1 * ownZoomScale,1 * ownZoomScale));
		mText3D.setScale(ownZoomScale);
		limitTextTransformGroup = new TransformGroup(mText3D);
		limitTextTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		limitTextTransformGroup.addChild(shape);
		objTG.addChild(limitTextTransformGroup);  
			
		return objTG;
	}
	
	private BufferedImage generateCursorBufferedImage() {
		int width = 100;
		int height = 100;
		BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2D = (Graphics2D) bi.getGraphics();
		g2D.fillRect(0, 0, width, height);
		g2D.setColor(Color.RED);
		return bi;
	}
	
	/**
	 * Sets the green cursor's height to the output share of the pillar. With zoom 1, capacity 1000
	 * and power 500, the ratio is 0.5, so the cursor sits at 84 × 0.5 + offset = 42 + offset.
	 * Power 950 gives a ratio of 0.95, which is clamped to 0.91, or 76.44.
	 */
	private void updateCursor() {

		float startPoint = pillarHeight *ownZoomScale;
		float p = getPowerP();

		// abs makes negative output climb the pillar like positive output. A zero capacity with
		// nonzero power gives Infinity, which the clamp below turns into 0.91.
		float ratio = Math.abs((p / getLimitHigh()));
		if(ratio >= WRAPED_RATIO || ratio < 0){
			ratio = WRAPED_RATIO;
		}
		float startPoint1 = startPoint * ratio + windmillYOffset;
		
		Transform3D cursorTransForm = new Transform3D();
		cursorTransForm.setScale(16.666666666666668 * ownZoomScale);
		cursorTransForm.setTranslation(new Vector3f(20 * ownZoomScale, startPoint1, 0));
		// If the cursor nodes were never built, loadPCursor creates them so that the text update
		// below has a node to write to. In that case, the new transform is not applied on this
		// call.
		if(cursorTransGroup == null){
			loadPCursor();
		}else{
			cursorTransGroup.setTransform(cursorTransForm);
		}
		

		String powerP = "出力:" + ((int)p) + "MW";
		Transform3D pTextForm = new Transform3D();
		pTextForm.setScale(ownZoomScale); 
		Font font = new java.awt.Font("黑体", java.awt.Font.BOLD, 4);
		pTextForm.setTranslation(new Vector3f(10*ownZoomScale,startPoint1 - 1 * ownZoomScale,1 * ownZoomScale));
		
		// The label is found as the first child of pTextTransformGroup. Its string and transform
		// are updated in place, and the label moves with the cursor.
		Text3D text3d = (Text3D)((Shape3D)pTextTransformGroup.getChild(0)).getGeometry();
		text3d.setString(powerP);
		pTextTransformGroup.setTransform(pTextForm);

	}
	
	/**
	 * Builds a fixed ground marker offset from the pillar base, then opens the realtime database
	 * with the figure's system, bob and db names. Any failure to open is printed and does not stop
	 * the marker from being returned.
	 */
	private BranchGroup loadLandMark(){
		BranchGroup objTG = new BranchGroup();
		BranchGroup cursorObjGroup = creatObjGroup("/mirorio/obj/dibiao.obj");
		
		Transform3D landmarkTransForm=new Transform3D();
		landmarkTransForm.setScale(11.11111111111111 * ownZoomScale);
		// A zero X or Y offset is treated as unset and replaced by the default of 17 or 4. A zero
		// Z offset stays 0.
		if(landmarkXOffset == 0){
			landmarkXOffset = 17;
		}
		
		if(landmarkZOffset == 0){
			landmarkZOffset = 0;
		}
		
		if(landmarkYOffset == 0){
			landmarkYOffset = 4;
		}
		// X and Y offsets scale with zoom, but the Z offset is used as given.
		float xTranslate = ownZoomScale*landmarkXOffset;//平移x
		float yTranslate = ownZoomScale*landmarkYOffset;//平移y
		float zTranslate = landmarkZOffset;//平移z
		landmarkTransForm.setTranslation(new Vector3f(xTranslate, yTranslate, zTranslate));
		TransformGroup landmarkTransGroup = new TransformGroup(landmarkTransForm);
		landmarkTransGroup.addChild(cursorObjGroup);
		objTG.addChild(landmarkTransGroup); //不可动的地标
		
		// Recolours the marker model pale green through its own appearance. This works only
		// because creatObjGroup put the loaded Shape3D as child 0.
		Shape3D shape3d = (Shape3D)cursorObjGroup.getChild(0);
		Appearance appearance = shape3d.getAppearance();
		Material material = new Material();
		material.setDiffuseColor(new Color3f(new Color(197, 231, 174)));
		appearance.setMaterial(material);
		
		try{
			DataClient.RTDBOpen("", null, getSysName(), getBobname(), getDbname());
		}catch(Exception e){
			e.printStackTrace();
		}
		//取记录名，表名，descr
		String record = getRecordname();
		String table = getTablename();
		Vector<String> attrs = null;
		String descrField = getDescrField();
		attrs = new Vector<String>();
		attrs.add(descrField);
		
		String power = getPowerPField();
 
		Vector reData = new Vector();
		try {
			if(reData != null && !reData.isEmpty()){
				String text = "风电";
				int cutPlace = text.indexOf("风电");
				if(cutPlace != -1){
					text = text.substring(0,cutPlace); 
				}
				java.awt.Font awtfont = new java.awt.Font("黑体", java.awt.Font.BOLD, 5);
				Font3D f3d = new Font3D(awtfont, new FontExtrusion());
				Text3D text3D = new Text3D(f3d,text);
				Shape3D shape = new Shape3D(text3D);
				Appearance a = new Appearance();  
				Material m = new Material();  
				m.setDiffuseColor(new Color3f(Color.BLACK));  
				a.setMaterial(m);  
				shape.setAppearance(a); 
				
				Transform3D mText3D = new Transform3D(); 
				mText3D.setScale(ownZoomScale); 
				 
				int strLen = text.length();
				int textWidth = strLen * awtfont.getSize() / 2;
				
				mText3D.setTranslation(new Vector3f((landmarkXOffset - 1)*ownZoomScale - (textWidth*ownZoomScale),
						yTranslate, zTranslate + ownZoomScale));
				TransformGroup textTF = new TransformGroup(mText3D);
				textTF.addChild(shape);
				objTG.addChild(textTF); 
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		return objTG;
	}
	
	public boolean isShowLandmark() {
		return isShowLandmark;
	}

	public void setShowLandmark(boolean isShowLandmark) {
		this.isShowLandmark = isShowLandmark;
	}
	public float getLandmarkXOffset() {
		return landmarkXOffset;
	}

	public void setLandmarkXOffset(float landmarkXOffset) {
		this.landmarkXOffset = landmarkXOffset;
	}

	public float getLandmarkZOffset() {
		return landmarkZOffset;
	}

	public void setLandmarkZOffset(float landmarkZOffset) {
		this.landmarkZOffset = landmarkZOffset;
	}

	public float getLandmarkYOffset() {
		return landmarkYOffset;
	}

	public void setLandmarkYOffset(float landmarkYoffset) {
		this.landmarkYOffset = landmarkYoffset;
	}

	public float getWindmillYOffset() {
		return windmillYOffset;
	}

	public void setWindmillYOffset(float windmillYOffset) {
		this.windmillYOffset = windmillYOffset;
	}

	@Override
	public Element toElement(syrilia.picture.interaction.DrawPanel panel) {
		// Adds the two key ids and the record key of windPowerP_kid to the parent element. The
		// browser reads values by the "keyid" record. If parsing a key id fails, the error is
		// printed and the element is returned with whatever attributes were already set.
		Element fig3DObjElement = super.toElement(panel);
		try {
			KeyID powerID = new KeyID(this.windPower_kid);
			fig3DObjElement.setAttribute("power", powerID.getKeyID());
			KeyID powerPID = new KeyID(this.windPowerP_kid);
			fig3DObjElement.setAttribute("powerP", powerPID.getKeyID());
			// 关联的记录, 浏览器按它取值
			fig3DObjElement.setAttribute("keyid", powerPID.getRecordKeyID().getKeyID());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return fig3DObjElement;
	}

	public String getWindPower_kid() {
		return windPower_kid;
	}

	public void setWindPower_kid(String windPower_kid) {
		this.windPower_kid = windPower_kid;
	}

	public String getWindPowerP_kid() {
		return windPowerP_kid;
	}

	public void setWindPowerP_kid(String windPowerP_kid) {
		this.windPowerP_kid = windPowerP_kid;
	}
	
}
