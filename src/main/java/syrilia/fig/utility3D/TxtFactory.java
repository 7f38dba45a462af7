/*
 * Builds 3D text labels as TransformGroups from a position, string, font size, colour and a
 * caller-supplied Transform3D. One method shrinks the text to a third of the model scale, scales
 * its position to match, and wraps the glyphs in a Billboard so they turn to face the viewer. The
 * other uses the full scale at the given position with a fixed orientation. Both overwrite the
 * scale and translation of the Transform3D they receive, so a shared transform carries the last
 * label's settings.
 */
package syrilia.fig.utility3D;

import java.awt.Font;
import java.awt.geom.Line2D;

import javax.media.j3d.Appearance;
import javax.media.j3d.Billboard;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * @see 文字生成工厂，根据文字坐标、大小生成对应点文字
 *
 */
public class TxtFactory
{
	private float x;
	private float y;
	private float z;
	private String value;
	private int characterSize;
	private Transform3D trans;
	private Color3f color3f;
	private double modle;
	float ratios = 3f;
	
	double scale_No_modle = 0f;
	
	/**
	 * Labels made through getScaleNo_faceViewer use a third of the model scale; 0.9 gives 0.3.
	 */
	public TxtFactory(double modle)
	{ 
		this.modle = modle;
		scale_No_modle = modle/ratios;
	}
	
	public TransformGroup getScaleNo_faceViewer(float x,float y,float z,String value,int characterSize,Transform3D trans,Color3f color3f)
	{

		trans.setScale(scale_No_modle);	
		
		// Multiplying the position by the same factor places the label where that point would land
		// under the reduced scale.
		x = (float)(x*scale_No_modle);
		y = (float)(y*scale_No_modle);
		z = (float)(z*scale_No_modle);
		
		trans.setTranslation(new Vector3f(x,y,z));
		

		TransformGroup textGroup = new TransformGroup(trans);
		Appearance textApp = new Appearance();
		Material textMI = new Material();
		textMI.setDiffuseColor(color3f);
		textApp.setMaterial(textMI);
		
		// The line is the outline given to FontExtrusion, which gives the glyphs depth instead of
		// leaving them flat.
		Line2D.Double l = new Line2D.Double(0,0,3,3);
		Font f = new Font("宋体", Font.BOLD ,characterSize);
		
		//在此处添加字体就可以改变字体
		Font3D font3D=new Font3D(f, new FontExtrusion(l)); 
		Text3D bodyText = null;
		
		
		try
		{
			bodyText = new Text3D(font3D, value,new Point3f(0f,0f,0f) );
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		//绘制字的中心
		
		
		bodyText.setAlignment(Text3D.ALIGN_CENTER);
		Shape3D textShape = new Shape3D(bodyText,textApp);
		BoundingSphere bounds=new BoundingSphere(new Point3d(0.0,0.0,0.0),0.0);
		//使文字始终朝向观察者
		TransformGroup textRotationTG = new TransformGroup();
		// The Billboard rewrites this group's transform as the view changes, which needs this
		// capability.
		textRotationTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		textGroup.addChild(textRotationTG);
		textRotationTG.addChild(textShape);
		// Only the inner group turns, so the outer group's scale and translation stay fixed while
		// the text rotates about its own origin.
		Billboard bbg=new Billboard(textRotationTG, Billboard.ROTATE_ABOUT_POINT, new Point3f(0f,0f,0f));
		bbg.setSchedulingBounds(bounds);
		textGroup.addChild(bbg);	
		
			
		return textGroup;
		
	}	
	
	
	/**
	 * Uses the full model scale and the unscaled position, with the text's default alignment and
	 * no Billboard, so the label keeps a fixed orientation in the scene.
	 */
	public TransformGroup getScaleNo(float x,float y,float z,String value,int characterSize,Transform3D trans,Color3f color3f)
	{

		trans.setScale(modle);	
		trans.setTranslation(new Vector3f(x,y,z));
		
		TransformGroup textGroup = new TransformGroup(trans);
		Appearance textApp = new Appearance();
		Material textMI = new Material();
		
	
		textMI.setDiffuseColor(color3f);
		textApp.setMaterial(textMI);
		
		Line2D.Double l = new Line2D.Double(0,0,3,3);
		Font f = new Font("宋体", Font.BOLD ,characterSize);
		Font3D font3D=new Font3D(f, new FontExtrusion(l)); 
		
		Text3D bodyText = null;
		
		
		try
		{
			bodyText = new Text3D(font3D, value,new Point3f(0f,0f,0f) );
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		Shape3D textShape = new Shape3D(bodyText,textApp);
		textGroup.addChild(textShape);			
			
		return textGroup;
		
	}	
	
	
	
}
