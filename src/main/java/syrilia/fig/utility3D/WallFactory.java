/*
 * Builds Java 3D geometry for a chart space. getBoxWall returns a scaled group that holds three
 * boxes: a back wall on the plane z = OriginCoordinateZ, a side wall on x = OriginCoordinateX and
 * a floor under y = OriginCoordinateY. The three makeScaleLine methods add evenly spaced grid
 * lines on those same planes to a group that the caller supplies. The origin fields and the model
 * scale are set once in the constructor and are read by every method. The grid methods do not
 * depend on an earlier getBoxWall call; they only add children.
 */
package syrilia.fig.utility3D;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class WallFactory
{
	/**
	 * Corner of the chart space. The length, width and height arguments below are end coordinates
	 * measured from these values, not sizes.
	 */
	float OriginCoordinateX;
	float OriginCoordinateY;
	float OriginCoordinateZ;
	
	/**
	 * Offset added to grid line coordinates. Each makeScaleLine method resets it to 0 before use,
	 * so its lines lie exactly on the origin planes.
	 */
	float additionalForPosition_Line = 0.f;
	
	Color gridLineColor = Color.white;
	
	//模型缩放倍数
	float model = 1.f;
	
	public WallFactory(float OriginCoordinateX,float OriginCoordinateY,float OriginCoordinateZ,float model){
		this.OriginCoordinateX = OriginCoordinateX;
		this.OriginCoordinateY = OriginCoordinateY;
		this.OriginCoordinateZ = OriginCoordinateZ;
		this.model = model;
	}
	
	/**
	 * 获取三面墙
	 * @param appearance
	 * @param length
	 * @param width
	 * @param height
	 * @param color
	 * @param shininess
	 * @param radius
	 */
	public TransformGroup getBoxWall(Appearance appearance,float length,float width,float height,Color color,float shininess,float radius){
		
		// Half-thickness of the back and side walls. Box takes half extents, so each of those
		// walls ends up 0.2 thick.
		float thick = 0.1f;
		
		// Radius Double.MAX_VALUE, so each box's bounds cover any point in the scene.
		BoundingSphere bsphere = new BoundingSphere(new Point3d(0,0,0),Double.MAX_VALUE);
		Transform3D transform = new Transform3D();
		transform.setScale(model);
		
		TransformGroup objSpin = new TransformGroup(transform);
		PolygonAttributes polyAttrib = new PolygonAttributes();
		// CULL_NONE draws both faces, so a wall stays visible when the view moves behind it.
		polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
		// The caller's Appearance is changed in place and shared by all three boxes, so later
		// edits to it show on every wall.
		appearance.setPolygonAttributes(polyAttrib);
		appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED,1f));
		
		Material mat = new Material();
		mat.setShininess(0.9f);
		appearance.setMaterial(mat);
		
		TransformGroup frontTransform = new TransformGroup();//前面平面
		Transform3D frontTransform3d = new Transform3D();
		// Box sizes are half extents. With OriginCoordinateX 0 and length 10 the half size is 5
		// and the centre x below is 0 + 5 = 5, so the wall spans x 0 to 10. The centre z is
		// OriginCoordinateZ - thick, which puts its front face on z = OriginCoordinateZ.
		Box box=new Box((length-OriginCoordinateX)/2,(height-OriginCoordinateY)/2,thick,appearance);
		box.setBounds(bsphere);
		frontTransform3d.set(new Vector3f(OriginCoordinateX+(length-OriginCoordinateX)/2,OriginCoordinateY+(height-OriginCoordinateY)/2,OriginCoordinateZ-thick));
		frontTransform.setTransform(frontTransform3d);
		frontTransform.addChild(box);
		
		TransformGroup leftTransform = new TransformGroup();
		Transform3D leftTransform3d = new Transform3D();
		// Side wall: same scheme in y and z, centred at OriginCoordinateX - thick so its inner
		// face lies on x = OriginCoordinateX.
		Box box2=new Box(thick,(height-OriginCoordinateY)/2,(width-OriginCoordinateZ)/2,appearance);
		box2.setBounds(bsphere);
		leftTransform3d.set(new Vector3f(OriginCoordinateX-thick, OriginCoordinateY+(height-OriginCoordinateY)/2, OriginCoordinateZ+(width-OriginCoordinateZ)/2));
		leftTransform.setTransform(leftTransform3d);
		leftTransform.addChild(box2);
		
		TransformGroup downTransform = new TransformGroup();
		Transform3D downTransform3d = new Transform3D();
		// Floor: radius is its half height and the centre y is OriginCoordinateY - radius, so its
		// top face lies on y = OriginCoordinateY for any radius.
		Box box3=new Box((length-OriginCoordinateX)/2,radius,(width-OriginCoordinateZ)/2,appearance);
		box3.setBounds(bsphere);
		downTransform3d.set(new Vector3f(OriginCoordinateX+(length-OriginCoordinateX)/2,OriginCoordinateY-radius,OriginCoordinateZ+(width-OriginCoordinateZ)/2));
		downTransform.setTransform(downTransform3d);
		downTransform.addChild(box3);
		
		objSpin.addChild(frontTransform);
		objSpin.addChild(leftTransform);
		objSpin.addChild(downTransform);
		
		return objSpin;
	}
	
	/**
	 * Adds 2 * num lines at y = OriginCoordinateY + i * scale. The first set lies on the side
	 * plane x = OriginCoordinateX and runs in z out to width. The second set lies on the back
	 * plane z = OriginCoordinateZ and runs in x out to length.
	 */
	public void makeScaleLineForY(TransformGroup transformGroup,float scale,int num,float width,float length){
		LineFactory lineFactory = new LineFactory(model);
		
		this.additionalForPosition_Line = 0;
		
		float x1 = this.OriginCoordinateX+additionalForPosition_Line;
		float y1 = this.OriginCoordinateY;
		float z1 = this.OriginCoordinateZ;
		
		float x2 = this.OriginCoordinateX+additionalForPosition_Line;
		float y2 = this.OriginCoordinateY;
		float z2 = width;
		
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			// The lines at i = 0 and i = num - 1 get white and 2f, the rest get gridLineColor and
			// 0.1f. With num 5, scale 2 and origin y 0, lines sit at y 0, 2, 4, 6 and 8, and those
			// at 0 and 8 get the first style. num 1 gives one line of that style; num 0 or less
			// gives none.
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			transformGroup.addChild(lineForYTransformGroup);
			
			y1 = y1+scale;
			y2 = y2+scale;
		}
		
		// y restarts at the origin, while x1 keeps OriginCoordinateX from the first loop as the
		// start of each back-plane line.
		y1 = this.OriginCoordinateY;
		y2 = this.OriginCoordinateY;
		z1 = this.OriginCoordinateZ+additionalForPosition_Line;
		x2 = length;
		z2 = this.OriginCoordinateZ+additionalForPosition_Line;
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			
			transformGroup.addChild(lineForYTransformGroup);
			y1 = y1+scale;
			y2 = y2+scale;
		}
	}
	
	/**
	 * Same pattern, stepping x by scale. The first set is vertical on the back plane z =
	 * OriginCoordinateZ up to height. The second lies on the floor plane y = OriginCoordinateY out
	 * to z = width.
	 */
	public void makeScaleLineForX(TransformGroup transformGroup,float scale,int num,float height,float width){
		LineFactory lineFactory = new LineFactory(model);
		this.additionalForPosition_Line = 0;
		
		float x1 = this.OriginCoordinateX;
		float y1 = this.OriginCoordinateY+additionalForPosition_Line;
		float z1 = this.OriginCoordinateZ+additionalForPosition_Line;
		
		float x2 = this.OriginCoordinateX;
		float y2 = height;
		float z2 = this.OriginCoordinateZ+additionalForPosition_Line;
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			
			transformGroup.addChild(lineForYTransformGroup);
			x1 = x1+scale;
			x2 = x2+scale;
		}
		
		// y1 and z1 keep their first-loop values, so each floor line starts at (x,
		// OriginCoordinateY, OriginCoordinateZ).
		x1 = this.OriginCoordinateX;
		x2 = this.OriginCoordinateX;
		y2 = this.OriginCoordinateY+additionalForPosition_Line;
		z2 = width+additionalForPosition_Line;
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			transformGroup.addChild(lineForYTransformGroup);
			x1 = x1+scale;
			x2 = x2+scale;
		}
	}
	
	/**
	 * Same pattern, stepping z by scale. The first set lies on the floor plane y =
	 * OriginCoordinateY and runs in x to length. The second is vertical on the side plane x =
	 * OriginCoordinateX up to height.
	 */
	public void makeScaleLineForZ(TransformGroup transformGroup,float scale,int num,float length,float height){
		LineFactory lineFactory = new LineFactory(model);
		this.additionalForPosition_Line = 0;
		
		float x1 = this.OriginCoordinateX;
		float y1 = this.OriginCoordinateY+additionalForPosition_Line;
		float z1 = this.OriginCoordinateZ;
		
		float x2 = length;
		float y2 = this.OriginCoordinateY+additionalForPosition_Line;
		float z2 = this.OriginCoordinateZ;
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			
			transformGroup.addChild(lineForYTransformGroup);
			
			z1 = z1+scale;
			z2 = z2+scale;
		}
		
		z1 = this.OriginCoordinateZ;
		z2 = this.OriginCoordinateZ;
		x1 = this.OriginCoordinateX+additionalForPosition_Line;
		x2 = this.OriginCoordinateX+additionalForPosition_Line;
		y2 = height;
		for(int i = 0;i<num;i++){
			TransformGroup lineForYTransformGroup = null;
			if(i==0 || i==(num-1)){
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, Color.white, 2f);
			}else{
				lineForYTransformGroup = lineFactory.getLine(x1, y1, z1, x2, y2, z2, gridLineColor, 0.1f);
			}
			transformGroup.addChild(lineForYTransformGroup);
			
			z1 = z1+scale;
			z2 = z2+scale;
		}
	}
}
