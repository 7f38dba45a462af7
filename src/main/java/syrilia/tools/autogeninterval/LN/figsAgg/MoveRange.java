/*
 * Holds a rectangle's remaining integer displacement on each axis. The sign gives the direction,
 * and RelativeFigsAgg counts each axis down toward zero.
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

/**
 * 表示某一个矩形需要移动的距离
 *
 */
public class MoveRange {
	private int x;
	private int y;
	public int getMoveRangeX() {
		return x;
	}
	public void setMoveRangeX(int x) {
		this.x = x;
	}
	public int getMoveRangeY() {
		return y;
	}
	public void setMoveRangeY(int y) {
		this.y = y;
	}
	@Override
	public String toString() {
		return "MoveRange [x=" + x + ", y=" + y + "]";
	}
}
