/*
 * Builds a Swing panel holding a Java 3D canvas that shows a lit preview scene the user can
 * navigate with the mouse and keyboard, and loads OBJ model files into groups that can be attached
 * to that scene. The constructor creates the canvas and then builds one branch graph of lights, a
 * background, two nested transform groups around an empty, writable root, and navigation
 * behaviors. That graph is attached to a SimpleUniverse. Callers fetch the root with getSceneRoot,
 * add groups returned by createPreviewObjGroup, and call cleanUp when the panel is discarded.
 */
package mirorio.base;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import mirorio.event.CustomMouseRotate;
import mirorio.event.CustomMouseTranslate;

/**
 * 场景预览面板
 * 目前实现如下功能：
 * 1、场景预览
 * 2、模型预览
 * 3、快捷键拖动模型
 */
public class UniversePreviewPanel extends JPanel {

	/**
	 * Must exist before initPreviewUniverse runs, because the SimpleUniverse is bound to this
	 * canvas.
	 */
	private Canvas3D previewCanvas3D = null;
	/**
	 * Assigned by createPreviewScene during construction, so it is non-null once the constructor
	 * returns.
	 */
	private BranchGroup sceneRoot = null;

	private SimpleUniverse simpleUniverse = null;	// 预览场景

	public UniversePreviewPanel() {
		initialize();
	}

	/**
	 * 初始化预览面板
	 */
	private void initialize() {
		// Created first because the universe built in the next step renders into this canvas.
		previewCanvas3D = createCanvas3D(this);

		// 加载预览场景
		initPreviewUniverse();

		this.setLayout(new BorderLayout());
		this.add(previewCanvas3D, BorderLayout.CENTER);
	}

	/**
	 * 加载预览场景
	 */
	private void initPreviewUniverse() {

		// These defaults feed the outer scene transform: 34 degrees becomes about 0.593 radians
		// for rotX, and the scene is scaled uniformly by 4.
		double defScale = 4.0;
		int defRotX = 34;
		int defRotY = 0;

		// (1) 场景边界（最外层的包围球，描述场景有效范围）
		BoundingSphere bounds = new BoundingSphere( // create bounds
				new Point3d(0.0, 0.0, 0.0), 100.0);

		// (2) 创建一个分支组；用于放置环境设置节点
		BranchGroup envFrame = new BranchGroup();

		// (3) 环境光
		AmbientLight ambLight = new AmbientLight(new Color3f(1.0f, 1.0f, 1.0f));
		// Every light, the background and each behavior share this sphere of radius 100 around the
		// origin; outside it they have no effect.
		ambLight.setInfluencingBounds(bounds);
		envFrame.addChild(ambLight);

		// 用于给物体着色的两盏灯
		Color3f lightColour1 = new Color3f(1.0f, 1.0f, 0.9f);

		// 平行光（右上方为准）
		Vector3f light1Direction = new Vector3f(1.0f, 1.0f, 1.0f);

		// The second light points exactly opposite the first, so faces turned away from light1
		// still receive directional light.
		Color3f lightColour2 = new Color3f(1.0f, 1.0f, 0.9f);
		Vector3f light2Direction = new Vector3f(-1.0f, -1.0f, -1.0f);

		DirectionalLight light1 = new DirectionalLight(lightColour1,
				light1Direction);
		light1.setInfluencingBounds(bounds);
		envFrame.addChild(light1);

		DirectionalLight light2 = new DirectionalLight(lightColour2,
				light2Direction);
		light2.setInfluencingBounds(bounds);
		envFrame.addChild(light2);

		// (4) 场景背景
		BranchGroup backGeoBranch = new BranchGroup();
		Background background = new Background();
		// A Background needs application bounds before it takes effect.
		background.setApplicationBounds(bounds);
		background.setImageScaleMode(Background.SCALE_FIT_MAX);
		backGeoBranch.addChild(background);
		envFrame.addChild(backGeoBranch);

		// (5)
		Transform3D transScene = new Transform3D();
		// 将X方向旋转三十四度
		transScene.rotX(Math.PI / 180.0 * defRotX);
		// 等比例缩放，缩放比例为4倍
		transScene.setScale(defScale);

		// setScale keeps the rotation set by rotX and only changes the uniform scale, so the scene
		// is both tilted and enlarged fourfold.
		TransformGroup sceneTransformGroup = new TransformGroup(transScene);
		Transform3D clonePart = new Transform3D();
		// The inner group starts as the identity and nests the scene under the outer transform;
		// its capabilities must be set before compile and before the graph goes live.
		TransformGroup clone = new TransformGroup(clonePart);
		clone.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		clone.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		clone.setBounds(bounds);
		sceneTransformGroup.addChild(clone);

		// The behaviors write this transform after the graph is live, so Java 3D requires these
		// capabilities to be set first.
		sceneTransformGroup
				.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		sceneTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		sceneTransformGroup.setBounds(bounds);

		// (6) 创建预览场景
		BranchGroup scene = createPreviewScene();

		// (7) 将scene添加到 clone 分组节点
		clone.addChild(scene);
		// (8) 将sceneTransformGroup节点添加到 envFrame 分组节点（环境节点）
		envFrame.addChild(sceneTransformGroup);

		// (9) 按住鼠标左键进行场景 旋转 操作
		MouseRotate behavior1 = new CustomMouseRotate();   // 自定义旋转行为
		// All four behaviors drive the same outer group, so rotation, translation, zoom and
		// arrow-key moves accumulate on one transform.
		behavior1.setTransformGroup(sceneTransformGroup);
		behavior1.setSchedulingBounds(bounds);
		envFrame.addChild(behavior1);

		// (10) 按住 shift 和鼠标左键进行场景 移动 操作
		MouseTranslate behavior2 = new CustomMouseTranslate();  // 自定义移动行为
		behavior2.setTransformGroup(sceneTransformGroup);
		behavior2.setSchedulingBounds(bounds);
		envFrame.addChild(behavior2);

		// (11) 场景 放大或缩小 操作
		MouseZoom behavior3 = new MouseZoom();
		behavior3.setTransformGroup(sceneTransformGroup);
		behavior3.setSchedulingBounds(bounds);
		envFrame.addChild(behavior3);

		// (12) 按键盘方向键进行场景 移动 操作
		KeyNavigatorBehavior keyNavBeh = new KeyNavigatorBehavior(
				sceneTransformGroup);
		keyNavBeh.setSchedulingBounds(bounds);
		envFrame.addChild(keyNavBeh);

		// (14) 创建全局简单场景（含视点），并将场景挂载到画面上
		simpleUniverse = new SimpleUniverse(previewCanvas3D);

		// (15) 设置视点的位置和朝向
		TransformGroup viewTrans = simpleUniverse.getViewingPlatform()
				.getMultiTransformGroup().getTransformGroup(0);
		// lookAt yields the view matrix; inverting it gives the platform's world transform, which
		// places the eye at (0,0,23) facing the origin with +y up.
		Transform3D viewXform = new Transform3D();
		Point3d eye = new Point3d(0, 0, 23); // 眼睛的位置
		Point3d center = new Point3d(0, 0, 0); // 瞄准被查看对象的位置
		Vector3d up = new Vector3d(0, 1, 0); // 头顶的指向

		viewXform.lookAt(new Point3d(0, 0, 23), new Point3d(0, 0, 0),
				up);
		viewXform.invert();
		viewTrans.setTransform(viewXform);

		// （16）设置视点的相关参数（可选）
		View view = simpleUniverse.getViewer().getView();
		view
				.setVisibilityPolicy(View.VISIBILITY_DRAW_VISIBLE);
		// The back-to-front clip ratio of 1000 to 0.1 (10000) limits how finely depth can be
		// resolved.
		view.setBackClipDistance(1000.0d);
		view.setFrontClipDistance(0.1d);
		view.setDepthBufferFreezeTransparent(false);
		view
				.setTransparencySortingPolicy(View.TRANSPARENCY_SORT_GEOMETRY);
		// 35 degrees, about 0.611 radians, of horizontal field of view.
		view.setFieldOfView(Math.PI / (float) 180 * 35);

		// 编译场景对象
		envFrame.compile();

		// 将环境节点挂载到场景
		simpleUniverse.addBranchGraph(envFrame);
	}

	/**
	 * 创建预览场景
	 */
	private BranchGroup createPreviewScene() {
		// 场景根节点
		sceneRoot = new BranchGroup();
		// These capabilities must be set while the group is not yet live, so that callers can add,
		// replace, read or detach its children afterwards.
		sceneRoot.setCapability(BranchGroup.ALLOW_DETACH); 		// 指定在运行时能从场景中分离
		sceneRoot.setCapability(Group.ALLOW_CHILDREN_EXTEND);		// 指定在运行时能添加子节点
		sceneRoot.setCapability(Group.ALLOW_CHILDREN_WRITE);		// 指定在运行时能改变子节点对象的内容
		sceneRoot.setCapability(Group.ALLOW_CHILDREN_READ);			// 指定在运行时能获取子节点的对象信息
		return sceneRoot;
	}

	/**
	 * 创建预览的Canvas3D
	 */
	private Canvas3D createCanvas3D(Component c) {
		// Uses the panel's own screen device when it has one, and otherwise the default screen;
		// the 3D template picks a configuration a Canvas3D can use.
		GraphicsConfiguration config = null;
		if (c.getGraphicsConfiguration() != null) {
			config = c.getGraphicsConfiguration().getDevice()
					.getBestConfiguration(new GraphicsConfigTemplate3D());
		} else {
			config = GraphicsEnvironment.getLocalGraphicsEnvironment()
					.getDefaultScreenDevice().getBestConfiguration(
							new GraphicsConfigTemplate3D());
		}
		return new Canvas3D(config);
	}

	/**
	 * 清理预览场景
	 */
	public void cleanUp() {
		// Releases the universe's rendering resources.
		if (simpleUniverse != null)
			simpleUniverse.cleanup();
	}

	/**
	 * 获取预览的场景树
	 */
	public BranchGroup getSceneRoot() {
		// Children added here appear beneath both transform groups and so follow the user's
		// navigation.
		return sceneRoot;
	}

	/**
	 * 根据模型文件路径加载模型
	 *
	 * @param modelPathName 模型文件路径
	 * @return 包含模型的分组；路径为空或加载失败时为空分组
	 */
	public Group createPreviewObjGroup(String modelPathName) {
		BranchGroup objRoot = new BranchGroup();
		// Lets the returned group be detached again after it has been added to the live sceneRoot.
		objRoot.setCapability(BranchGroup.ALLOW_DETACH);		// 指定在运行时能从场景中分离

		// RESIZE makes the loader scale the model to a standard size; the 60-degree crease angle
		// is passed in radians.
		int flags = ObjectFile.RESIZE;
		ObjectFile f = new ObjectFile(flags,
				(float) (60.0 * Math.PI / 180.0));

		Scene s = null;
		// A null or empty path skips loading and returns the empty group.
		if (modelPathName != null && !modelPathName.equals("")) {
			try {
				// The path is turned into a file URL, so "/models/a.obj" becomes
				// "file:/models/a.obj".
				s = f.load(new URL("file:" + modelPathName));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (ParsingErrorException e) {
				e.printStackTrace();
			} catch (IncorrectFormatException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// Each caught failure leaves s null, so the caller gets an empty but attachable group.
			if (s == null) {
				return objRoot;
			}

			// Only direct children are examined, so Shape3D nodes nested deeper and all non-shape
			// children are dropped by the removeAllChildren call below.
			BranchGroup objBG = s.getSceneGroup();
			// 遍历场景组（分支组）中的子节点
			Enumeration ee = objBG.getAllChildren();
			ArrayList shapeList = new ArrayList();
			while(ee.hasMoreElements()) {
				Object obj = ee.nextElement();
				if (obj instanceof Shape3D) {
					// ****************以渲染模式呈现（Material）****************//
					shapeList.add((Shape3D)obj);
					Shape3D shape = (Shape3D) obj;

					// A fresh default Material turns on lighting for the shape, so the panel's
					// lights shade it.
					Appearance ap = shape.getAppearance();
					Material m = new Material();
					ap.setMaterial(m);

					GeometryArray gArray = (GeometryArray) shape.getGeometry();
					// Normals are rebuilt from the geometry itself, and the rebuilt array replaces
					// the shape's original geometry.
					GeometryInfo gi = new GeometryInfo(gArray);
					NormalGenerator ng = new NormalGenerator();
					ng.generateNormals(gi);
					GeometryArray ga = gi.getGeometryArray();
					shape.setGeometry(ga);
					// ****************以渲染模式呈现（Material）****************//
				}
			}

			// A node may have only one parent, so the shapes are detached here before being
			// re-added under tg.
			objBG.removeAllChildren();		// 将所有子节点从objBG移除
			objBG.setBoundsAutoCompute(true);		// 开启自动计算包围盒选项
			Transform3D t3d = new Transform3D();
			// Scale 1 with zero translation leaves tg as the identity, giving the shapes one
			// shared transform node.
			t3d.setScale(1.0);		// 模型缩放比例
			t3d.setTranslation(new Vector3f(0f, 0f, 0f));
			TransformGroup tg = new TransformGroup(t3d);
			for (int i = 0; i < shapeList.size(); i++) {
				Shape3D shape3d = (Shape3D) shapeList.get(i);
				tg.addChild(shape3d);
			}

			// The result is objRoot, then tg, then the shapes, which is the group returned to the
			// caller.
			objRoot.addChild(tg);
		}

		return objRoot;
	}

}
