/*
 * Builds a Java 3D scene around a given BranchGroup, which is scaled, tilted and lit, and shows it
 * on an on-screen canvas inside this panel. An off-screen canvas attached to the same view renders
 * snapshots that are written as JPEG files. The constructor does all setup, createImage may then
 * be called for each snapshot, and destory releases the universe.
 */
package drawPicture;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Screen3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class DrawPictureForSurface extends JPanel {

	private OffScreenCanvas3D offScreenCanvas;


	/**
	 * Holds the most recent snapshot, replaced on each createImage call.
	 */
	public BufferedImage bImage;


	private int shapeWidth;

	/**
	 * A small base value; setScale adds 1/shapeWidth to it before the scene is built.
	 */
	private double scale = 0.0002;

	private SimpleUniverse u;

	TransformGroup tg = null;


	/**
	 * shapeWidth must be set before setScale, and setScale must run before init, because
	 * createSceneGraph reads scale.
	 */
	public DrawPictureForSurface(BranchGroup branchGroup, double rotateX,
			double rotatey, double rotateZ, int shapeWidth) {
		this.shapeWidth = shapeWidth;
		setScale();

		init(branchGroup, rotateX, rotatey, rotateZ);
	}

	private void init(BranchGroup branchGroup, double rotateX, double rotatey,
			double rotateZ) {


		GraphicsConfiguration gc = SimpleUniverse.getPreferredConfiguration();


		Canvas3D cv = new Canvas3D(gc);
		add("Center", cv);



		BranchGroup scene = createSceneGraph(branchGroup, rotateX, rotatey,
				rotateZ);

		scene.compile();


		// The universe is created only after the scene is compiled and is kept in u so that
		// destory and initOffScreenCanvas can reach it.
		u = new SimpleUniverse(cv);


		// The standard viewer position frames a region about two units wide around the origin,
		// which the scaled model is sized to fit.
		u.getViewingPlatform().setNominalViewingTransform();

		u.addBranchGraph(scene);


		initOffScreenCanvas(u);

	}

	/**
	 * Shrinks the model in step with its width: shapeWidth 1000 gives 0.0002 + 0.001 = 0.0012, so
	 * a 1000-unit shape spans 1.2 units. Because the division is done in double, shapeWidth 0
	 * gives infinity and not an exception.
	 */
	private void setScale() {
		scale += (double) 1 / (double) shapeWidth;
	}

	private BranchGroup createSceneGraph(BranchGroup branchGroup,
			double rotateX, double rotatey, double rotateZ) {

		BranchGroup objRoot = new BranchGroup();


		
		Transform3D t3d = new Transform3D();
		// Fixed tilt about the X axis, applied together with the uniform scale in one transform.
		t3d.rotX(0.5934119456780721);
		t3d.setScale(scale);

		tg = new TransformGroup(t3d);

		tg.addChild(branchGroup);
		objRoot.addChild(tg);




		// set Calculate Region
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
				100.0);


		// combine All Nodes
		// A background node.
		Color3f bgColor = new Color3f(Color.black);
		// The background and the lights act only inside the 100-unit sphere, which easily holds
		// the scaled model.
		Background bg = new Background(bgColor);
		bg.setApplicationBounds(bounds);
		objRoot.addChild(bg);

		// Set the ambient light
		Color3f ambientColor = new Color3f(0.3f, 0.3f, 0.3f);
		AmbientLight ambientLightNode = new AmbientLight(ambientColor);
		ambientLightNode.setInfluencingBounds(bounds);
		objRoot.addChild(ambientLightNode);

		// Create a set of direction lights
		Color3f color1 = new Color3f(1.0f, 1.0f, 0.9f);
		Vector3f direction1 = new Vector3f(1.0f, 1.0f, 1.0f);
		Color3f color2 = new Color3f(1.0f, 1.0f, 0.9f);
		Vector3f direction2 = new Vector3f(-1.0f, -1.0f, -1.0f);

		// Set up the directional lights
		DirectionalLight light1 = new DirectionalLight(color1, direction1);
		light1.setInfluencingBounds(bounds);
		objRoot.addChild(light1);

		// Its direction is opposite to that of light1, so faces turned away from the first light
		// are still lit.
		DirectionalLight light2 = new DirectionalLight(color2, direction2);
		light2.setInfluencingBounds(bounds);
		objRoot.addChild(light2);

		return objRoot;
	}






	/**
	 * Failures are silently ignored, so a missing output file is the only sign that the snapshot
	 * failed.
	 */
	public void createImage(String filename, int width, int height) {
		
		try {
			offScreenCanvas.snapImageFile(filename, width, height);
			
		} catch (Exception e) {
		}
	}
	
	
	public void destory() {
		u.cleanup();
	}






	private void initOffScreenCanvas(SimpleUniverse u) {

		offScreenCanvas = new OffScreenCanvas3D();

		// An off-screen canvas renders only once its Screen3D has a pixel size and physical
		// dimensions, so these are copied from the on-screen screen.
		Screen3D sOn = u.getCanvas().getScreen3D();
		Screen3D sOff = offScreenCanvas.getScreen3D();
		sOff.setSize(sOn.getSize());
		sOff.setPhysicalScreenWidth(sOn.getPhysicalScreenWidth());
		sOff.setPhysicalScreenHeight(sOn.getPhysicalScreenHeight());


		// Joining the existing view makes the off-screen canvas render the same scene from the
		// same viewpoint.
		u.getViewer().getView().addCanvas3D(offScreenCanvas);
	}

	class OffScreenCanvas3D extends Canvas3D {
		private OffScreenCanvas3D() {
			// The true argument makes this canvas off-screen.
			super(SimpleUniverse.getPreferredConfiguration(), true);
		}

		private BufferedImage doRender(int width, int height) {

			BufferedImage bImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_RGB);
			ImageComponent2D buffer = new ImageComponent2D(
					ImageComponent.FORMAT_RGB, bImage);
			try {
				setOffScreenBuffer(buffer);
			} catch (Exception e) {

			}
			// Rendering runs in the background; the wait blocks until it finishes, so the buffer
			// read afterwards holds the complete frame.
			renderOffScreenBuffer();
			waitForOffScreenRendering();

			return getOffScreenBuffer().getImage();
		}

		private void snapImageFile(String fileName, int width, int height) {
			// Writes into the outer panel's public field as well as returning the image to this
			// method.
			bImage = doRender(width, height);
			try {
				FileOutputStream fos = new FileOutputStream(fileName);
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(bos);
				JPEGEncodeParam param = encoder
						.getDefaultJPEGEncodeParam(bImage);

				// Highest quality with baseline JPEG; the buffered stream is flushed before the
				// file stream closes so no bytes are lost.
				param.setQuality(1.0f, true);
				encoder.setJPEGEncodeParam(param);
				encoder.encode(bImage);
				bos.flush();

				fos.close(); 
			} catch (Exception e) {
				System.out.println(e);
			}
		}

	}

}
