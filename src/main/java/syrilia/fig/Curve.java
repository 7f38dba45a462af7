/*
 * Holds one curve's point array by reference together with its colour; a null colour keeps red.
 */
package syrilia.fig;

import java.awt.Color;

import javax.vecmath.Point3d;

/**
 * 一条曲线：变换后的坐标数据及其颜色（默认为红色）。
 */
public class Curve
{
	Point3d[] data = null;
	Color     color = Color.red;
	
	public Curve(Point3d[] normalizedData, Color color)
	{
		data = normalizedData;
		
		if (color != null)
		{
			this.color = color;
		}
	}
	
}
