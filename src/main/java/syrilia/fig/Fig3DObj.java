/*
 * Places a model loaded from an OBJ file into a 3D scene, and in the 2D editor draws it as a
 * bordered rectangle with fixed placeholder text. The 2D paint and hit-test methods work only on
 * the rectangle corners, zoom and rotation inherited from FigRectangle. createGroup maps the
 * figure centre onto the x-z plane and hands off to createObjGroup. createObjGroup loads the file
 * named by objPath and applies objScale, offsetY and the three rotate angles, so those setters
 * must run before createGroup to take effect. toElement writes the figure out for saving, with
 * objName as a reference attribute.
 */
package syrilia.fig;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;

/**
 * 从obj文件加载3D模型的图元
 */

public class Fig3DObj extends FigRectangle implements DynamicObject{

	private static final long serialVersionUID = 1849698212422585005L;
	
	/**
	 * These are the line colour, width and style the constructor passes to FigRectangle.
	 */
	private static final Color DEFAULT_COLOR = Color.WHITE;
	private static final int DEFAULT_WIDTH = 1;
	private static final int DEFAULT_STYLE = 1;
	
	/**
	 * obj文件路径
	 */
	private String objPath = null;
	/**
	 * y轴坐标偏移量
	 */
	private float offsetY = 0.0f;
	/**
	 * 绕x轴旋转角度
	 */
	private float rotateX = 0.0f;
	/**
	 * 绕y轴旋转角度
	 */
	private float rotateY = 0.0f;
	/**
	 * 绕z轴旋转角度
	 */
	private float rotateZ = 0.0f;
	/**
	 * 缩放倍数,默认为1
	 */
	private float objScale = 1;
	/**
	 * obj对象名称
	 */
	private String objName = null;
	
	/**
	 * Both corners start at (cur_x, cur_y), so the figure begins as a zero-size rectangle until
	 * its corners are moved.
	 */
	public Fig3DObj(long id, float cur_x, float cur_y, OuterLink link) {
		super(id, cur_x, cur_y, cur_x, cur_y, DEFAULT_COLOR,
				DEFAULT_WIDTH, DEFAULT_STYLE, link);
		shapeID = 35;
	}
	
	/**
	 * 绘制3D对象
	 */
	public void paint(Graphics g, float width) {
		Graphics2D g2D = this.prepareGraphics2D(g, width);
		drawRect(g2D);
		paintArea(g2D);
	}

	/**
	 * 用特定颜色绘制
	 */
	public void paint(Graphics g, float width, Color color) {
		Graphics2D g2D = this.prepareGraphics2D(g, width, color);
		drawRect(g2D);
		paintArea(g2D);
	}
	/**
	 * 图元内容
	 */
	public void paintArea(Graphics2D g2D) {
		// Only placeholder text is drawn in 2D, with its baseline starting at the figure centre;
		// the model itself appears only in the Group built by createGroup.
		g2D.drawString("Load 3D Object", getCenterX(), getCenterY());
	}

	/**
	 * 绘制边框
	 */
	private void drawRect(Graphics2D g2D) {
		// Width and height are right-low minus left-top without abs, so the border is drawn only
		// while rightLowX >= leftTopX and rightLowY >= leftTopY, because AWT drawRect draws
		// nothing for negative sizes.
		g2D.drawRect((int)leftTopX , (int)leftTopY , (int)(rightLowX - leftTopX), (int)(rightLowY - leftTopY));
	}
	
	/**
	 * 判断是否选择到本图元
	 */
	public boolean isSelectOn(float x, float y, float dlt) {
		// The selection square has side (4 + dlt) / zoomScale and is centred on the click after it
		// is mapped through the figure's rotation and zoom about its centre; dlt 2 and zoomScale 2
		// give a side of 3, reaching 1.5 each way.
		float width = 4.0f + dlt;
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		// The rotation and zoom helpers are skipped for their neutral values 0 and 1.
		if (rotateScale != 0.0f)
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		if (zoomScale != 1.0f)
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		_selectRectangle.setRect(selectPoint.getX() - width / zoomScale / 2,
				selectPoint.getY() - width / zoomScale / 2, width / zoomScale,
				width / zoomScale);
		// Math.abs lets the hit test work whichever corner lies on the left or top.
		return _selectRectangle.intersects(leftTopX, leftTopY, Math
				.abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));
	}
	
	public void updateGroup(int panelWidth, int panelHeight) {
	}
	
	public Group createGroup(int width, int height, Fig parent) {
		Group group = new Group();
		// Content is built only when no scene graph object is cached; otherwise an empty Group is
		// returned.
		if (getSceneGraphObject() == null) {
			 Transform3D transform3D = new Transform3D();
			 // The 2D centre becomes x and z with the panel centre at the origin and y = 0; with
			 // width 800 and centerX 500, x is 100. width/2 is integer division, so 801 also
			 // halves to 400.
			 transform3D.setTranslation(new Vector3f(centerX-width/2,0,centerY-height/2));

			 TransformGroup tgroup = new TransformGroup(transform3D);
			 tgroup.setTransform(transform3D);
			 group.addChild(tgroup);
			
			Appearance app = prepareAppearance(null);
			tgroup.addChild(createObjGroup(width,height,app));
		}
		return group;

	}
	/**
	 * 创建包含obj模型的节点组
	 */
	private Group createObjGroup(int width,int height,Appearance app){
		BranchGroup group = new BranchGroup();
		// 60 degrees converted to radians, about 1.047, is the crease angle the loader uses when
		// it builds normals.
		ObjectFile file = new ObjectFile(64,
				(float) (60.0*Math.PI/180.0));
		Scene s = null;
		Shape3D shape = null;
		TransformGroup TG = null;
		// A null or empty path, or any of the caught load failures, leaves the returned
		// BranchGroup empty; failures are only printed.
		if(getObjPath()!=null&&
				!getObjPath().equals("")){
			try {
				s = file.load(new URL("file:"+getObjPath()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ParsingErrorException e) {
				e.printStackTrace();
			} catch (IncorrectFormatException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			if (s == null) {
				return group;
			}
			BranchGroup objGroup = s.getSceneGroup();
			//把本来的节点从树上摘下来
			ArrayList<Object> parts = new ArrayList<Object>();
			Enumeration allChildren = objGroup.getAllChildren();
			while (allChildren.hasMoreElements()) {
				Object obj = allChildren.nextElement();
				if (obj instanceof Shape3D) {
					parts.add(obj);
					Shape3D shape3D = (Shape3D) obj;
					//换成默认材质
					Material material = new Material();
					shape3D.getAppearance().setMaterial(material);
					//新的几何数据
					GeometryArray geometry = (GeometryArray) shape3D.getGeometry();
					GeometryInfo gi2 = new GeometryInfo(geometry);
					//自动生成法线
					NormalGenerator ng = new NormalGenerator();
					ng.generateNormals(gi2);
					shape3D.setGeometry(gi2.getGeometryArray());
				}
			}
			// Java 3D allows a node only one parent, so the collected shapes must be detached here
			// before they can be added to TG.
			objGroup.removeAllChildren();
			
			objGroup.setBoundsAutoCompute(true);
	        Transform3D scale = new Transform3D();
	        // The base factor 100/1.3, about 76.92, is multiplied by objScale; objScale 2 gives
	        // about 153.85.
	        scale.setScale((100.0 / 1.3) * getObjScale());
	        //平移
	        Vector3f vector = new Vector3f(0, getOffsetY(), 0.0f);
	        // The translation sits in the same matrix and is applied after scaling, so offsetY is
	        // in parent units and is not multiplied by the scale.
	        scale.setTranslation(vector);
	        
	        Transform3D rotation3D = new Transform3D();
	        // Angles are stored in degrees; 90 becomes π/2 radians.
	        rotation3D.rotX(getRotateX()*Math.PI / 180d); 
	        //先旋转再缩放然后平移
	        scale.mul(rotation3D);
	        
	        rotation3D = new Transform3D();
	        rotation3D.rotY(getRotateY() * Math.PI / 180d); 
	        //先旋转再缩放然后平移
	        scale.mul(rotation3D);
	      
	        rotation3D = new Transform3D();
	        rotation3D.rotZ(getRotateZ() * Math.PI / 180d); 
	        //先旋转再缩放然后平移
	        scale.mul(rotation3D);
	        
			TG = new TransformGroup(scale);
			
			// Shapes are added in the order they were enumerated from the loaded scene.
			for (int i = 0; i < parts.size(); i++) {
				TG.addChild((Shape3D) parts.get(i));
			}
			group.addChild(TG);
		}
		return group;
	}
	
	private BranchGroup creatObjGroup(String filePath){
		// Returns the loaded scene group with its children still attached, or null when loading
		// fails or the stored objPath is null or empty; the guard reads objPath, while the file
		// loaded is filePath.
		BranchGroup objGroup = null;
		ObjectFile file = new ObjectFile(64,
				(float) (60.0*Math.PI/180.0));
		Scene s = null;
		Shape3D shape = null;
		if(getObjPath()!=null&&
				!getObjPath().equals("")){
			try {
				s = file.load(new URL("file:"+filePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ParsingErrorException e) {
				e.printStackTrace();
			} catch (IncorrectFormatException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			if (s != null) {
				objGroup = s.getSceneGroup();
			}
		}
		return objGroup;
	}
	
	public String getObjPath() {
		return objPath;
	}
	public void setObjPath(String objPath) {
		this.objPath = objPath;
	}
	public float getOffsetY() {
		return offsetY;
	}
	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public float getRotateX() {
		return rotateX;
	}

	public void setRotateX(float rotateX) {
		this.rotateX = rotateX;
	}

	public float getRotateY() {
		return rotateY;
	}

	public void setRotateY(float rotateY) {
		this.rotateY = rotateY;
	}

	public float getRotateZ() {
		return rotateZ;
	}

	public void setRotateZ(float rotateZ) {
		this.rotateZ = rotateZ;
	}

	public float getObjScale() {
		return objScale;
	}

	public void setObjScale(float objScale) {
		this.objScale = objScale;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public Element toElement(DrawPanel view) {
		// The superclass element is renamed and given a devref attribute; string concatenation
		// writes a null objName as the text "#name:null".
		Element e = super.toElement(view);
		e.setName("windwill");
		// objName 是保存时写出的图元对象文件名
		e.setAttribute("devref", "#name:" + getObjName());
		return e;
	}

	@Override
	public void change(DBlinkage linkage, syrilia.browser.view.DrawPanel view) {
	}
}
