/*
 * Builds single coloured line segments as Java 3D scene-graph pieces. The scale passed at
 * construction is applied to every line the instance makes, so callers give coordinates in
 * unscaled units.
 */
package syrilia.fig.utility3D;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
 * @see: 主要功能：生成线段
 *
 */
public class LineFactory
{
	float startX;
	float startY;
	float startZ;
	float endX;
	float endY;
	float endZ;
	Color lineColor;
	float lineWidth;
	double modle;
	

	public LineFactory(double modle)
	{
		this.modle = modle;
	}
	
	/**
	 * Returns a fresh TransformGroup, scaled uniformly by the stored factor, holding one solid
	 * segment; both vertices share the same colour, so the line has no gradient.
	 */
	public TransformGroup getLine(float startX, float startY, float startZ,
			float endX, float endY, float endZ, Color lineColor, float lineWidth)
	{

		float[] lineOdds = {1,1,1,1,1,1};

		Transform3D trans = new Transform3D();
		trans.setScale(modle);
		TransformGroup lineGroup = new TransformGroup(trans);

		Point3f[] coordinates = {new Point3f(startX, startY, startZ), new Point3f(endX, endY, endZ)};
		
		// Two vertices with per-vertex RGB colour, matching the two coordinates and two colours
		// set next.
		LineArray line = new LineArray(2, GeometryArray.COORDINATES|GeometryArray.COLOR_3);
		line.setCoordinates(0, coordinates);

		Color3f[] colorLine = {new Color3f(lineColor), new Color3f(lineColor)};
		
		line.setColors(0, colorLine);

		// The width is in pixels, so the group's scale does not thicken the line.
		LineAttributes lineAttr = new LineAttributes();
		lineAttr.setLineWidth(lineWidth);
		lineAttr.setLinePattern(LineAttributes.PATTERN_SOLID);
		
		Appearance lineAp = new Appearance();
		lineAp.setLineAttributes(lineAttr);

		Shape3D lineShape = new Shape3D();
		lineShape.setGeometry(line);
		lineShape.setAppearance(lineAp);
		
		lineGroup.addChild(lineShape);

		return lineGroup;
	}
	

}
