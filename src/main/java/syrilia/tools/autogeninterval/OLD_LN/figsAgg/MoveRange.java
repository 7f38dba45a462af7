/*
 * Mutable holder of two int movement ranges, x and y, with a getter and setter for each and a
 * toString showing both.
 */
package syrilia.tools.autogeninterval.OLD_LN.figsAgg;

public class MoveRange {

	/**移动范围   x Y*/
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
