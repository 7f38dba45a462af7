/*
 * Mutable 2D point held as two floats, with double inputs narrowed to float, plus cloning and
 * Euclidean distance.
 */
package syrilia.util;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * @description 浮点精度点
 */
public class FloatPoint implements Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Package-private, so classes in this package can read and write the coordinates directly.
	 */
	float X;

	float Y;

	/**
	 * 设定为0，0的浮点点
	 */
	public FloatPoint() {
		this(0, 0);
	}

	/**
	 * 使用两个double数据构造
	 * @param x
	 * @param y
	 */
	public FloatPoint(double x, double y) {
		// The cast narrows precision; 0.1 is stored as about 0.100000001.
		this((float)x, (float)y);
	}

	public FloatPoint(FloatPoint p) {
		this(p.getX(), p.getY());
	}

	/**
	 * 使用两个float数据构造
	 * @param x
	 * @param y
	 */
	public FloatPoint(float x, float y) {
		X = x;
		Y = y;
	}

	public float getX() {
		return X;
	}

	public void setX(float x) {
		X = x;
	}

	public float getY() {
		return Y;
	}

	public void setY(float y) {
		Y = y;
	}

	public void setPoint(FloatPoint p) {
		this.X = p.getX();
		this.Y = p.getY();
	}

	public void setPoint(float x, float y) {
		this.X = x;
		this.Y = y;
	}

	public void setPoint(double x, double y) {
		this.X = (float)x;
		this.Y = (float)y;
	}

	/**
	 * 克隆一个浮点点
	 * @return
	 */
	public Object clone() {
		Object o = null;
		try {
			// The class is Cloneable, so Object.clone does not throw here and the null result is
			// not reached.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("floatpoint can not clone");
		}
		return o;
	}

	/**
	 * 获得浮点数表达
	 */
	public String toString() {
		return "FloatPoint (" + X + "," + Y + ")";
	}

	public double distance(FloatPoint p) {
		// Widens both points to double before measuring; (0,0) to (3,4) gives 5.0.
		return distance(new Point2D.Double(this.getX(), this.getY()), new Point2D.Double(p.getX(), p.getY()));
	}
	
	private static double distance(Point2D p0, Point2D p1) {
		return Point2D.distance(p0.getX(), p0.getY(), p1.getX(), p1.getY());
	}
}
