/*
 * Approximates a cubic Bézier curve in 3D by recursive midpoint (de Casteljau) splitting. The
 * constructor subdivides the control points p0..p3 down to depth level. Each leaf adds the end
 * point of its segment to list, and the points are then copied into point3dResult in curve order.
 */
package syrilia.fig;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class BZMakeCoordinateFor3D
{
	static int level = 8;

	static int[] vCnts = new int[]{1 << level| 1};// 2的level次方加1

	int index = 0;

	public Point3d[] point3dResult;

	ArrayList list = new ArrayList();

	public BZMakeCoordinateFor3D(Point3d p0, Point3d p1, Point3d p2, Point3d p3)
	{

		subdivide(0, p0, p1, p2, p3);
		point3dResult = new Point3d[list.size()];
		for (int i = 0; i < point3dResult.length; i++)
		{
			point3dResult[i] = (Point3d) list.get(i);
		}
	}

	/**
	 * At depth 8 this yields 2^8 = 256 points: p0 itself is never added and the last point is p3.
	 * q0 to r1 are the split at t = 0.5, with r1 the point on the curve that both halves share.
	 */
	void subdivide(int vl, Point3d p0, Point3d p1, Point3d p2, Point3d p3)
	{
		if (vl >= level)
		{
			list.add(p3);
			index++;
		}
		else
		{
			Point3d q0 = new Point3d();
			q0.add(p0, p1);
			q0.scale(0.5f);
			Point3d q3 = new Point3d();
			q3.add(p2, p3);
			q3.scale(0.5f);

			Point3d r0 = new Point3d();
			r0.add(p1, p2);
			r0.scale(0.5f);
			Point3d q1 = new Point3d();
			q1.add(q0, r0);
			q1.scale(0.5f);
			Point3d q2 = new Point3d();
			q2.add(r0, q3);
			q2.scale(0.5f);
			Point3d r1 = new Point3d();
			r1.add(q1, q2);
			r1.scale(0.5f);

			subdivide(vl + 1, p0, q0, q1, r1);
			subdivide(vl + 1, r1, q2, q3, p3);
			return;
		}

	}
}
