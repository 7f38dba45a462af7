/*
 * A mutable, serializable sample that pairs integer screen coordinates with a measured value.
 */
package syrilia.browser.visual;

/**
 * 等值线计算用的采样点：画面坐标和该点的量测值。
 */
public class Point implements java.io.Serializable {

	public int x;

	public int y;

	public double value;

	public Point(int x, int y, double value) {
		this.x = x;
		this.y = y;
		this.value = value;
	}
}
