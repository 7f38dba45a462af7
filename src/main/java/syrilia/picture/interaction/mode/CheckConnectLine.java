/*
 * Static helpers that snap a point's y value while it moves along a zig line. doCheckMove sorts
 * the line into one of three kinds: all nodes on one x, exactly one turn, or exactly two turns. It
 * finds turns by marking each segment horizontal (1) or vertical (0) and counting changes between
 * neighbours. It then picks a target y, either the centre y of the nearest zig line joined at the
 * line's connect points or the y of the node ending the first horizontal segment. moveY snaps p,
 * and the points of fList near that y, in place, and p is returned.
 */
package syrilia.picture.interaction.mode;

import java.util.ArrayList;
import java.util.List;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigZigLine;
import syrilia.util.FloatPoint;

public final class CheckConnectLine {
	/**
	 * doCheckMove 先判断是否是折线 是否完全符合规矩(同y垂直线、同x水平线或两者组合)的折线 获取折线两端连接点的连线
	 * 寻找与这些连线中水平连接线的y值最近的y值
	 * 将点p及列表中相近的点的y值对齐到该y值.
	 * 
	 */
	public static FloatPoint doCheckMove(Fig fig, FloatPoint p, ArrayList fList) {
		if (fig instanceof FigZigLine) {
			FigZigLine line = (FigZigLine) fig;
			if (isZigLineVertically(line)) {
				ArrayList connectPoints = line.getConnectPointsArrayList();
				// Zero means "not yet set", so a joined line whose centre y is exactly 0 can be
				// replaced by a later one. If no joined zig line exists, the target stays 0 and
				// moveY snaps only a point within 10 of y 0.
				float highLineY = 0;
				if (connectPoints != null && connectPoints.size() > 0) {
					for (int i = 0; i < connectPoints.size(); i++) {// 找到最接近的水平连接线的y值
						FigConnectPoint cp = (FigConnectPoint) connectPoints
								.get(i);
						Fig cl = cp.getConnectLine();
						if (cl instanceof FigZigLine) {
							FigZigLine ll = (FigZigLine) cl;
							if (highLineY == 0) {
								highLineY = ll.getCenterY();
							} else {
								// A later joined line replaces the current pick only when its
								// centre y is strictly closer to p.
								if (Math.abs(highLineY - p.getY()) > Math
										.abs(ll.getCenterY() - p.getY())) {
									highLineY = ll.getCenterY();
								}
							}
						}
					}
				}
				moveY(highLineY, p, fList);
			} else if (isZigLine90(line)) {
				ArrayList zapp = line.getNodePoints();
				List turnLineType = new ArrayList();
				int turnIndex = 0;// 拐点索引
				if (zapp != null && zapp.size() >= 3) {
					for (int i = 0; i < zapp.size() - 1; i++) {
						FloatPoint p1 = (FloatPoint) zapp.get(i);
						FloatPoint p2 = (FloatPoint) zapp.get(i + 1);
						if (p2.getY() == p1.getY()) {// 水平
							turnLineType.add(new Integer(1));
						} else {
							if (p2.getX() == p1.getX()) {// 垂直
								turnLineType.add(new Integer(0));
							}
						}
					}
				}
				// Only a line whose first segment is vertical is snapped; otherwise p is returned
				// unchanged at the end. turnIndex is the node ending the first horizontal segment.
				// For nodes (0,0),(0,50),(80,50) the types are [0,1], so turnIndex is 2 and y is
				// 50.
				if (((Integer) turnLineType.get(0)).intValue() == 0) {// 首段为垂直线
					turnIndex = 0;// 初始判断值
					for (int i = 0; i < turnLineType.size(); i++) {
						if (((Integer) turnLineType.get(i)).intValue() == 1) {// 水平
							turnIndex = i + 1;
							break;
						}
					}

					FloatPoint tp = (FloatPoint) zapp.get(turnIndex);
					float y = tp.getY();
					moveY(y, p, fList);

					return p;
				}
			} else if (isZigLine180(line)) {
				ArrayList connectPoints = line.getConnectPointsArrayList();
				FloatPoint highPoint = null;
				if (connectPoints != null && connectPoints.size() > 0) {
					for (int i = 0; i < connectPoints.size(); i++) {// 找到最接近的水平连接线的中心点
						FigConnectPoint cp = (FigConnectPoint) connectPoints
								.get(i);
						Fig cl = cp.getConnectLine();
						if (cl instanceof FigZigLine) {
							FigZigLine ll = (FigZigLine) cl;// connectedline
							// Joined lines whose centre x is more than 5 from p's x are not
							// candidates.
							if (Math.abs(ll.getCenterPoint().getX() - p.getX()) > 5) {
								continue;
							}
							if (highPoint == null) {
								highPoint = ll.getCenterPoint();
							} else {
								if (Math.abs(highPoint.getY() - p.getY()) > Math
										.abs(ll.getCenterY() - p.getY())) {
									highPoint = ll.getCenterPoint();
								}
							}
						}
					}
				}
				ArrayList zapp = line.getNodePoints();
				List turnLineType = new ArrayList();
				int turnIndex = 0;// 拐点索引
				if (zapp != null && zapp.size() >= 3) {
					for (int i = 0; i < zapp.size() - 1; i++) {
						FloatPoint p1 = (FloatPoint) zapp.get(i);
						FloatPoint p2 = (FloatPoint) zapp.get(i + 1);
						if (p2.getY() == p1.getY()) {// 水平
							turnLineType.add(new Integer(1));
						} else {
							if (p2.getX() == p1.getX()) {// 垂直
								turnLineType.add(new Integer(0));
							}
						}
					}
				}
				if (((Integer) turnLineType.get(0)).intValue() == 0) {// 首段为垂直线
					turnIndex = 0;// 初始判断值
					for (int i = 0; i < turnLineType.size(); i++) {
						if (((Integer) turnLineType.get(i)).intValue() == 1) {// 水平
							turnIndex = i + 1;
							break;
						}
					}

					FloatPoint highPoint2 = (FloatPoint) zapp.get(turnIndex);
					if (highPoint == null && highPoint2 == null) {
						// 无可对齐的点
					} else if (highPoint == null && highPoint2 != null) {
						moveY(highPoint2.getY(), p, fList);

					} else if (highPoint2 == null && highPoint != null) {
						moveY(highPoint.getY(), p, fList);

					} else {
						// Snaps to whichever candidate is closer to p, and a tie goes to
						// highPoint2. For p.y 100 with highPoint.y 104 and highPoint2.y 97, 4 is
						// not less than 3, so the target is 97.
						if (Math.abs(highPoint.getY() - p.getY()) < Math.abs(highPoint2
								.getY()
								- p.getY())) {
							moveY(highPoint.getY(), p, fList);
						} else {
							moveY(highPoint2.getY(), p, fList);
						}
					}
					return p;
				}
			}

		}
		return p;
	}

	private static void moveY(float highLineY, FloatPoint p, ArrayList fList) {
		// The limit is strictly below 10, and fList points are adjusted only when p itself
		// snapped. For a target of 50 and p.y 58, p becomes 50, while a list point at 61 (11 away)
		// stays put.
		if (Math.abs(highLineY - p.getY()) < 10) {
			float highLineYB = highLineY;
			p.setY(highLineYB);
			for (int i = 0; i < fList.size(); i++) {
				FloatPoint lp = (FloatPoint) fList.get(i);
				if (Math.abs(lp.getY() - highLineYB) < 10) {
					lp.setY(highLineYB);
				}
			}
		}
	}

	/**
	 * Any diagonal segment gives false at once, as do fewer than three nodes. A zero-length
	 * segment counts as horizontal because its y values are equal. Types [0,1,0] have two changes,
	 * so the result is true.
	 */
	private static boolean isZigLine180(FigZigLine zf) {
		ArrayList zapp = zf.getNodePoints();
		List turnLineType = new ArrayList();
		if (zapp != null && zapp.size() >= 3) {
			for (int i = 0; i < zapp.size() - 1; i++) {
				FloatPoint p1 = (FloatPoint) zapp.get(i);
				FloatPoint p2 = (FloatPoint) zapp.get(i + 1);
				if (p2.getY() == p1.getY()) {// 水平
					turnLineType.add(new Integer(1));
				} else {
					if (p2.getX() == p1.getX()) {// 垂直
						turnLineType.add(new Integer(0));
					} else {
						return false;// 斜直线
					}
				}
			}
		}
		if (turnLineType.isEmpty()) {
			return false;
		}
		int turny = 0;
		int vy = ((Integer) turnLineType.get(0)).intValue();
		for (int i = 1; i < turnLineType.size(); i++) {
			if (vy != ((Integer) turnLineType.get(i)).intValue()) {
				vy = ((Integer) turnLineType.get(i)).intValue();
				turny++;
			}
		}
		if (turny == 2) {
			System.out.println("180度折连接线..");
		}
		return turny == 2;// 恰有两个拐点
	}

	/**
	 * Same segment typing as isZigLine180, but true only for exactly one change, for example
	 * [0,0,1].
	 */
	private static boolean isZigLine90(FigZigLine zf) {
		ArrayList zapp = zf.getNodePoints();
		List turnLineType = new ArrayList();
		if (zapp != null && zapp.size() >= 3) {
			for (int i = 0; i < zapp.size() - 1; i++) {
				FloatPoint p1 = (FloatPoint) zapp.get(i);
				FloatPoint p2 = (FloatPoint) zapp.get(i + 1);
				if (p2.getY() == p1.getY()) {// 水平
					turnLineType.add(new Integer(1));
				} else {
					if (p2.getX() == p1.getX()) {// 垂直
						turnLineType.add(new Integer(0));
					} else {
						return false;// 斜直线
					}
				}
			}
		}
		if (turnLineType.isEmpty()) {
			return false;
		}
		int turny = 0;
		int vy = ((Integer) turnLineType.get(0)).intValue();
		for (int i = 1; i < turnLineType.size(); i++) {
			if (vy != ((Integer) turnLineType.get(i)).intValue()) {
				vy = ((Integer) turnLineType.get(i)).intValue();
				turny++;
			}
		}
		if (turny == 1) {
			System.out.println("90度折连接线..");
		}
		return turny == 1;// 恰有一个拐点
	}

	private static boolean isZigLineVertically(FigZigLine zf) {
		ArrayList zapp = zf.getNodePoints();
		// A line with no nodes makes get(0) throw IndexOutOfBoundsException. A single node gives
		// true.
		float x = ((FloatPoint) zapp.get(0)).getX();
		for (int i = 1; i < zapp.size(); i++) {
			FloatPoint p = (FloatPoint) zapp.get(i);
			if (p.getX() != x) {
				return false;
			}
		}
		System.out.println("0度折连接线..");
		return true;
	}

}
