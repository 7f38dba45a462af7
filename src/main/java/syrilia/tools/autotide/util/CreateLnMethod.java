/*
 * Draws transmission lines between substation figures on a DrawPanel, then tidies their connection
 * points and can add measurement symbols to them. Each createLN overload reads line records and
 * drops those already drawn, remembering their record names in the shared exitCir vector. It finds
 * the two station figures for each record and computes where the centre-to-centre segment crosses
 * each boundary. It then builds a FigCircuitry with connect points and connect lines, and finally
 * spreads all new connect points evenly around each station's outline. autoMove relies on exitCir,
 * so removeAlreadyExistLN must run before autoMoveSTConnectNode. autoCreateCirAnalogPrim is
 * separate: for every drawn circuitry it queries the line's end stations and places analog symbols
 * near its end points.
 */
package syrilia.tools.autotide.util;

import agency.MidLayerAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.data.DataFactory;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.item.LNItem;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;

/**
 * 自动潮流实现线路连接的方法工具类
 * 
 *
 */
public class CreateLnMethod {
	/**
	 * Connection strategy codes; createLN passes the caller's strategy byte through to
	 * ShapeTool.createFigCircuitry.
	 */
	private static final byte STRATEGY_CENTER = 1;
	private static final byte STRATEGY_PORT = 2;
	private static final byte STRATEGY = STRATEGY_PORT;// 连接策略，从端信息通信的线路采用STRATEGY_CENTER
	/**
	 * Each side's angle range on an oval is narrowed by this many degrees at both ends, so a right
	 * side of -45..45 is filled between -40 and 40.
	 */
	private static final float ANGLEBLANK = 5f;//设备边缘的angle空隙，防止绘制到相邻边界上
	/**
	 * Multiplied by (count - 1) in calInsectPoint to offset the n-th parallel line between the
	 * same two stations; at 0 every line between a pair uses the same centre-to-centre segment.
	 */
	private static final float STEP = 0f;	// 交流线路的偏移值
	/**
	 * Record names of circuitries that were visible before the current createLN call; written by
	 * removeAlreadyExistLN and read by both autoMove methods to leave those lines' connect points
	 * where they are.
	 */
	private static Vector exitCir = new Vector();

	/**
	 * 实现起抽厂和同步点之间的线路连接
	 * 
	 * @param panel
	 * @param rd
	 * @param strategy
	 * @param filterForLn
	 * @return
	 */
	public static Hashtable createLN(DrawPanel panel, DVItem rd, byte strategy,
			Vector filterForLn) {
		// Snapshot of all figures, used only to build the station lookup; figures created later in
		// this call are not in it.
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		Hashtable stAbbAndFig;
		Hashtable resultFigs = new Hashtable();

		// Final so the list identity stays fixed; removeAlreadyExistLN shrinks this same list in
		// place.
		final List lines = DataTool.getLN(rd.getId(), filterForLn);

		// Must run before autoMoveSTConnectNode, because it also refreshes exitCir.
		removeAlreadyExistLN(lines, panel);
		// Lookup from station key to station figure, used by findStZstStationFigs to resolve each
		// line's two ends.
		stAbbAndFig = Arithmetic.createStAbbAndFigHt(allFigs);

		// Groups lines by unordered station pair; the group size gives each line its index among
		// parallel lines.
		Hashtable stKeyLNs = new Hashtable();
		// LN任务分类
		for (int i = 0; i < lines.size(); i++) {
			LNItem ln = (LNItem) lines.get(i);
			ArrayList stationFigs = Arithmetic.findStZstStationFigs(ln,
					stAbbAndFig);
			// Lines whose stations are not on the panel are skipped silently and produce no
			// figure.
			if (stationFigs == null) {
				continue;
			}

			Fig st = (Fig) stationFigs.get(0);
			Fig zst = (Fig) stationFigs.get(1);
			if (st == null || zst == null)
				continue;

			// Same key for A-B and B-A, so lines drawn in either direction fall into one group.
			String key = createKey(ln);

			ArrayList stLineInfos = (ArrayList) stKeyLNs.get(key);
			if (stLineInfos == null) {
				stLineInfos = new ArrayList();
				stKeyLNs.put(key, stLineInfos);
			}
			stLineInfos.add(ln);
			// The group size after adding is 1 for the first line of a pair, 2 for the second, and
			// so on; this drives the STEP offset.
			FloatPoint stInsectPoint = calInsectPoint(st, zst, st, stLineInfos
					.size());
			FloatPoint zstInsectPoint = calInsectPoint(st, zst, zst,
					stLineInfos.size());
			// A null intersection means the station figure is neither a rectangle nor an oval, or
			// the segment missed its outline; no figure is created for that line.
			if (stInsectPoint != null && zstInsectPoint != null) {
				FigCircuitry shape = create(panel, strategy, ln, st, zst,
						stInsectPoint, zstInsectPoint);
				// resultFigs maps the pair key to the circuitries created in this call, in
				// creation order.
				ArrayList sts = (ArrayList) resultFigs.get(key);
				if (sts == null) {
					sts = new ArrayList();
					resultFigs.put(key, sts);
				}
				sts.add(shape);
			}
		}

		// Runs once after all lines exist, so each station's connect points are redistributed
		// together rather than per line.
		autoMoveSTConnectNode(panel);

		return resultFigs;
	}

	/**
	 * 实现两个变电站之间的连线
	 * 
	 * @param panel
	 * @param strategy
	 * @param filter
	 * @return
	 */
	public static Hashtable createLN(DrawPanel panel, byte strategy,
			Vector filter) {
		Hashtable resultFigs = new Hashtable();
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		Hashtable stAbbAndFig;
		// Unlike the other overload, lines are not narrowed to one DVItem; only the filter is
		// passed to DataTool.getLN.
		List lines = DataTool.getLN(filter);

		removeAlreadyExistLN(lines, panel);

		stAbbAndFig = Arithmetic.createStAbbAndFigHt(allFigs);

		Hashtable stKeyLNs = new Hashtable();
		// LN任务分类
		for (int i = 0; i < lines.size(); i++) {
			LNItem ln = (LNItem) lines.get(i);
			ArrayList stationFigs = Arithmetic.findStZstStationFigs(ln,
					stAbbAndFig);
			if (stationFigs == null) {
				continue;
			}

			Fig st = (Fig) stationFigs.get(0);
			Fig zst = (Fig) stationFigs.get(1);
			if (st == null || zst == null)
				continue;

			// From here on the steps are the same as in the other overload: group by unordered
			// pair, intersect both outlines, create the circuitry, and collect it under its key.
			String key = createKey(ln);
			ArrayList stLineInfos = (ArrayList) stKeyLNs.get(key);

			if (stLineInfos == null) {
				stLineInfos = new ArrayList();
				stKeyLNs.put(key, stLineInfos);
			}
			stLineInfos.add(ln);
			FloatPoint stInsectPoint = calInsectPoint(st, zst, st, stLineInfos
					.size());
			FloatPoint zstInsectPoint = calInsectPoint(st, zst, zst,
					stLineInfos.size());
			if (stInsectPoint != null && zstInsectPoint != null) {
				FigCircuitry shape = create(panel, strategy, ln, st, zst,
						stInsectPoint, zstInsectPoint);
				ArrayList sts = (ArrayList) resultFigs.get(key);
				if (sts == null) {
					sts = new ArrayList();
					resultFigs.put(key, sts);
				}
				sts.add(shape);
			}
		}

		// Redistributes connect points of every station on the panel, including those of lines
		// created earlier.
		autoMoveSTConnectNode(panel);

		return resultFigs;
	}
	
	/*
	 * 去除现在图中已经存在的线
	 */
	private static void removeAlreadyExistLN(List lines, DrawPanel panel) {
		// Holds record names of visible circuitries; blank or null names are skipped, so such
		// figures never block a new line.
		Vector exitIds = new Vector();
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			if (((Fig) allFigs.get(i)) instanceof FigCircuitry) {
				FigCircuitry figCir = (FigCircuitry) allFigs.get(i);
				if (figCir.getExistFlag() && figCir.isVisible()) {
					String id = figCir.getRecordname();
					if (id == null || id.trim().equals(""))
						continue;
					exitIds.add(id);
				}
			}
		}
		// Replaces, not merges, the shared set, so autoMove only protects lines present before
		// this createLN call.
		exitCir = exitIds;
		for (int i = 0; i < lines.size(); i++) {
			LNItem ln = (LNItem) lines.get(i);
			// Matches line id against the circuitry record name.
			if (exitIds.contains(ln.getId())) {
				lines.remove(ln);
				// remove shifts later items left by one, so the index is stepped back to examine
				// the element that moved into slot i.
				i--;
			}
		}
	}
	
	/**
	 * Sorts the two station names so the key does not depend on direction; st "S2" and zst "S1"
	 * both give "S1 S2".
	 */
	private static String createKey(LNItem lnInfo) {
		ArrayList sts = new ArrayList(Arrays.asList(new String[] {
				lnInfo.getSt(), lnInfo.getZst() }));
		Collections.sort(sts);
		return sts.get(0) + " " + sts.get(1);
	}

	/**
	 * Builds one line: a port on each station at its intersection point, the circuitry between the
	 * two points, a port on the circuitry at each same point, then a connect line from each
	 * station port to the matching circuitry port.
	 */
	private static FigCircuitry create(DrawPanel panel, byte strategy,
			LNItem info, Fig st, Fig zst, FloatPoint stInsectPoint,
			FloatPoint zstInsectPoint) {
		FigConnectPoint stConnectPort = ShapeTool.createConnectPoint(panel, st,
				stInsectPoint);
		FigConnectPoint zstConnectPort = ShapeTool.createConnectPoint(panel,
				zst, zstInsectPoint);
		// The station ports are passed in as the circuitry's end ports; the circuitry ports
		// created next are what the connect lines attach to.
		FigCircuitry FigCircuitry = (FigCircuitry) ShapeTool.createFigCircuitry(
				panel, stInsectPoint, zstInsectPoint, info.getId(),
				stConnectPort, zstConnectPort, strategy);
		FigConnectPoint fcp1 = ShapeTool.createConnectPoint(panel, FigCircuitry,
				stInsectPoint);
		FigConnectPoint fcp2 = ShapeTool.createConnectPoint(panel, FigCircuitry,
				zstInsectPoint);

		// These connect lines are what getAnotherFigId and autoMove later follow from a station
		// port back to its circuitry.
		ShapeTool.connect_LINE(panel, stConnectPort, fcp1);
		ShapeTool.connect_LINE(panel, zstConnectPort, fcp2);

		return FigCircuitry;
	}

	/**
	 * 根据st和zst，计算FigLine的坐标
	 * 
	 * @param st
	 * @param zst
	 * @return
	 */
	private static FloatPoint calInsectPoint(Fig st, Fig zst, Fig found, int count) {
		// 得到st和zst应该绘制FigLine的点，然后在重新调整
		float x1 = STEP * (count - 1);
		// The segment runs between the bounding-box centres of both stations; for st at
		// (0,0)-(20,10) the centre is (10,5).
		float x11 = st.getLeftTopX();
		float y11 = st.getLeftTopY();
		float x12 = st.getRightLowX();
		float y12 = st.getRightLowY();
		float xs2 = (x11 + x12) / 2;
		float ys2 = (y11 + y12) / 2;

		float x21 = zst.getLeftTopX();
		float y21 = zst.getLeftTopY();
		float x22 = zst.getRightLowX();
		float y22 = zst.getRightLowY();

		float xz2 = (x21 + x22) / 2;
		float yz2 = (y21 + y22) / 2;

		// 判断两个点的y坐标是否相近，X坐标是否相近，然后在重新调整
		if ((int) ys2 == (int) yz2) {
			ys2 += x1;
			yz2 += x1;
		} else if ((int) xs2 == (int) xz2) {
			xs2 += x1;
			xz2 += x1;
		} else {
			xs2 += x1;
			xz2 += x1;
		}

		FloatPoint stInsectPoint = new FloatPoint(xs2, ys2);
		FloatPoint zstInsectPoint = new FloatPoint(xz2, yz2);

		ArrayList stNodeValues = null;
		// Only the figure named by found is intersected; st and zst are both passed in so the same
		// segment is used for either end.
		if (found instanceof FigRectangle) {
			stNodeValues = Arithmetic.getLineRectInsectPt((FigRectangle) found,
					stInsectPoint, zstInsectPoint);
		} else if (found instanceof FigOval) {
			// 椭圆和直线的交点
			stNodeValues = Arithmetic.getLineOvalInsetPt((FigOval) found,
					stInsectPoint, zstInsectPoint);
		}

		// 对于交点不处理

		FloatPoint insectPt = null;
		// The first intersection returned is used; any other type of figure leaves the list null
		// and the method returns null.
		if (stNodeValues != null && !stNodeValues.isEmpty()) {
			insectPt = (FloatPoint) stNodeValues.get(0);
		}
		return insectPt;

	}

	/**
	 * 对于和厂站节点相连接的连接点，全部简单的移动至厂站边界。
	 * 
	 * @param panel
	 */
	private static void autoMoveSTConnectNode(DrawPanel panel) {
		// Fetched afresh, so it includes the connect points created by createLN.
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			// Only station figures are handled, and text boxes are excluded even when they carry
			// station info.
			if (fig.getStationInfo() == null ||fig instanceof FigTextbox)
				continue;

			ArrayList cps = getValidConnectPoints(fig);

			if (cps.size() == 0) {
				continue;
			}

			// Observers are told "move" only for rectangles and ovals, the only shapes whose
			// points are moved.
			if (fig instanceof FigRectangle) {
				autoMove((FigRectangle) fig, cps);
				if (fig.getInformer() != null) {
					fig.getInformer().notifyObservers("move");
				}
			} else if (fig instanceof FigOval) {
				autoMove((FigOval) fig, cps);
				if (fig.getInformer() != null) {
					fig.getInformer().notifyObservers("move");
				}
			}

		}

	}

	/**
	 * @param fig
	 * @return
	 */
	private static ArrayList getValidConnectPoints(Fig fig) {
		// A hidden or deleted figure yields an empty list, which the caller skips.
		ArrayList cps = new ArrayList();
		if (fig.getExistFlag() && fig.isVisible()) {
			ArrayList cpArray = fig.getConnectPointsArrayList();
			for (int j = 0; j < cpArray.size(); j++) {
				FigConnectPoint figCP = (FigConnectPoint) cpArray.get(j);
				// @@过滤不存在或者未连接的线
				if (figCP.getExistFlag() == false
						|| figCP.getConnectLine() == null) {
					continue;
				}
				cps.add(figCP);
			}
		}

		// 按照ConnectPoint的连接的Fig的ID排序
		Collections.sort(cps, new Comparator() {
			public int compare(Object o1, Object o2) {
				FigConnectPoint fcp1 = (FigConnectPoint) o1;
				FigConnectPoint fcp2 = (FigConnectPoint) o2;
				return 	new Long(getAnotherFigId(fcp1)).compareTo(new Long(getAnotherFigId(fcp2)));
			}

			public boolean equals(Object obj) {
				return false;
			}
		});
		return cps;
	}

	/**
	 * @param fcp
	 * @return
	 */
	private static long getAnotherFigId(FigConnectPoint fcp) {
		// Assumes the point has a line and that line is a Connector; getValidConnectPoints has
		// already dropped points without one.
		Connector figLine = (Connector) fcp.getConnectLine();
		FigConnectPoint srcFcp = figLine.getSrcPort();
		FigConnectPoint dstFcp = figLine.getDstPort();
		Fig owner;
		// Identity comparison: if this point is the destination, the other figure owns the source,
		// otherwise it owns the destination.
		if (fcp == dstFcp) {
			owner = srcFcp.getOwner();
		} else {
			owner = dstFcp.getOwner();
		}

		return owner.getId();
	}

	/**
	 * @param fig
	 * @param cps
	 */
	private static void autoMove(FigRectangle fig, ArrayList cps) {
		ArrayList topArray = new ArrayList();
		ArrayList bottomArray = new ArrayList();
		ArrayList leftArray = new ArrayList();
		ArrayList rightArray = new ArrayList();

		float leftTop_x = fig.getLeftTopX();
		float leftTop_y = fig.getLeftTopY();
		float rightLow_x = fig.getRightLowX();
		float rightLow_y = fig.getRightLowY();

		for (int j = 0; j < cps.size(); j++) {
			FigConnectPoint fcp = (FigConnectPoint) cps.get(j);


			// Only points whose line is a FigConnectLine owned at either end by a FigCircuitry are
			// moved; all others stay put.
			if (fcp.getConnectLine() instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) fcp.getConnectLine();
				FigCircuitry belongCir = null;
				if (fcl.getSrcOwner() instanceof FigCircuitry) {
					belongCir = (FigCircuitry) fcl.getSrcOwner();
				} else if (fcl.getDstOwner() instanceof FigCircuitry) {
					belongCir = (FigCircuitry) fcl.getDstOwner();
				}
				
				// 图中原已存在的线路不移动
				if (belongCir != null) {
					boolean isexit = false;
					// A circuitry is kept in place only when it is visible, has a non-blank record
					// name, and that name is in exitCir from the last createLN call.
					if (belongCir.getExistFlag() && belongCir.isVisible()) {
						String id = belongCir.getRecordname();
						if (id == null || id.trim().equals(""))
							;
							else if ((exitCir.contains(id))) {
							  isexit = true;
							}
					}
					
					if (!isexit){
					// Marks the circuitry whose end is about to move.
					belongCir.setFirstFlag(true);
					
					FloatPoint pt = calConnectPointCenterPoint(fcp);
					float x = pt.getX();
					float y = pt.getY();

					// Exact float equality with an edge coordinate; left is tested first, so a
					// corner point goes to left or right, never to top or bottom.
					if (x == leftTop_x) {
						leftArray.add(fcp);
					} else if (x == rightLow_x) {
						rightArray.add(fcp);
					} else if (y == leftTop_y) {
						topArray.add(fcp);
					} else if (y == rightLow_y) {
						bottomArray.add(fcp);
					}else{
						// A point not lying exactly on any edge is reported and left where it is.
						System.err.println(x+","+y +"  " +leftTop_x + ","+leftTop_y
								+"  " + rightLow_x + ","+rightLow_y);
					}
					}
				}
			}

		}

		// Each edge is given as first and last corner; top and bottom run left to right, left and
		// right run top to bottom.
		moveRectFCP(topArray, leftTop_x, leftTop_y, rightLow_x, leftTop_y);
		moveRectFCP(bottomArray, leftTop_x, rightLow_y, rightLow_x, rightLow_y);
		moveRectFCP(rightArray, rightLow_x, leftTop_y, rightLow_x, rightLow_y);
		moveRectFCP(leftArray, leftTop_x, leftTop_y, leftTop_x, rightLow_y);
	}

	/**
	 * @param fcp1
	 * @return
	 */
	private static FloatPoint calConnectPointCenterPoint(FigConnectPoint fcp1) {
		// Centre of the point's bounding box, used to decide which edge it lies on.
		float x = (fcp1.getLeftTopX() + fcp1.getRightLowX()) / 2;
		float y = (fcp1.getLeftTopY() + fcp1.getRightLowY()) / 2;
		return new FloatPoint(x, y);
	}

	/**
	 * @param cps
	 * @param firstPtX
	 * @param firstPtY
	 * @param lastPtX
	 * @param lastPtY
	 */
	private static void moveRectFCP(ArrayList cps, float firstPtX,
			float firstPtY, float lastPtX, float lastPtY) {
		// Divides the edge into size + 1 equal gaps so no point sits on a corner: three points on
		// a top edge from x 0 to 100 give dt 25 and land at 25, 50 and 75.
		if (firstPtX == lastPtX) {
			// This line is vertical
			float dt = (lastPtY - firstPtY) / (cps.size() + 1);

			for (int i = 0; i < cps.size(); i++) {
				moveFCPto(firstPtX, firstPtY + (i + 1) * dt, (FigConnectPoint) cps.get(i));
			}
		} else if (firstPtY == lastPtY) {

			// This line is horizontal
			float dt = (lastPtX - firstPtX) / (cps.size() + 1);
			for (int i = 0; i < cps.size(); i++) {
				moveFCPto(firstPtX + (i + 1) * dt, firstPtY, (FigConnectPoint) cps.get(i));
			}
		}

	}

	/**
	 * 将FigConnectPoint的中心点移动到toPt的位置
	 * 
	 * @param toPt_x
	 * @param toPt_y
	 * @param fcp
	 */
	private static void moveFCPto(float toPt_x, float toPt_y,
			FigConnectPoint fcp) {
		// Width and height are kept, so the point is re-centred on the target without resizing.
		float xWidth = fcp.getRightLowX() - fcp.getLeftTopX();
		float yHeight = fcp.getRightLowY() - fcp.getLeftTopY();

		fcp.setLeftTopX(toPt_x - xWidth / 2);
		fcp.setLeftTopY(toPt_y - yHeight / 2);
		fcp.setRightLowX(toPt_x + xWidth / 2);
		fcp.setRightLowY(toPt_y + yHeight / 2);
		// adjust and locateOnOwner run after the corners change so the point's own state and its
		// place on its owner follow the new position.
		fcp.adjust();
		fcp.locateOnOwner();

	}

	private static double radianToAngle(double radian) {
		// Converts radians to degrees; PI is narrowed to float first, so the result differs
		// slightly from one using Math.PI.
		double PI = (float) Math.PI;

		double angle = radian / PI * 180.0;

		return angle;
	}

	/**
	 * Degrees to radians: 180 gives π, -45 gives -π/4.
	 */
	private static double angleToRadian(double angle) {
		double PI = Math.PI;
		return PI * angle / 180.0;
	}

	/**
	 * 计算椭圆内连线上的点
	 * 
	 * @param fig
	 *            椭圆
	 * @param angle
	 *            从原点指向所需点的方向向量
	 * @return 椭圆内线上的点
	 */
	private static FloatPoint calOvalInsetPt(FigOval fig, float angle) {
		float leftTop_x = fig.getLeftTopX();
		float leftTop_y = fig.getLeftTopY();
		float rightLow_x = fig.getRightLowX();
		float rightLow_y = fig.getRightLowY();

		float width = rightLow_x - leftTop_x;
		float height = rightLow_y - leftTop_y;
		float x = (leftTop_x + rightLow_x) / (float) 2;
		float y = (leftTop_y + rightLow_y) / (float) 2;
		// Using the larger side as the ray length puts the ray's far end outside the oval, so the
		// segment from the centre crosses the outline once: for a 40×20 oval centred at (20,10),
		// angle 0 gives the segment (20,10)-(60,10).
		float r = Math.max(width, height);// 使其足够长,作为方向向量的模
		double rx = x + r * Math.cos(angleToRadian(angle));
		// Positive angles move toward larger y, so 90 points to the side with the larger y
		// coordinate.
		double ry = y + r * Math.sin(angleToRadian(angle));

		FloatPoint stInsectPoint = null;
		ArrayList stNodeValues = null;

		stNodeValues = Arithmetic.getLineOvalInsetPt(fig, new FloatPoint(x, y),
				new FloatPoint(rx, ry));
		// 对于交点不处理

		if (stNodeValues != null && !stNodeValues.isEmpty()) {
			stInsectPoint = (FloatPoint) stNodeValues.get(0);
		}

		// Null when no intersection is returned; moveOvalFCP reads this point without checking it.
		return stInsectPoint;
	}

	/**
	 * @param cps
	 * @param startAngle
	 * @param endAngle
	 * @param fig
	 */
	private static void moveOvalFCP(ArrayList cps, float startAngle,
			float endAngle, FigOval fig) {
		float start = 0.0f;
		float end = 0.0f;
		// Direction only decides which way the ANGLEBLANK margin is applied, so both ends move
		// inward whether the range rises or falls.
		boolean clockwise = startAngle < endAngle ? true : false;
		// 要求cps中的fcp是有顺序的
		if (!clockwise) {
			// Bottom side 135 to 45 is falling, so start becomes 130 and end 50.
			start = startAngle - ANGLEBLANK;
			end = endAngle + ANGLEBLANK;
		} else {
			start = startAngle + ANGLEBLANK;
			end = endAngle - ANGLEBLANK;
		}
		int len = cps.size();
		// A single point goes to the middle of the untrimmed range, for example 180 for the left
		// side 225 to 135.
		if (len == 1) {
			float angle = (startAngle + endAngle) / 2;

			FigConnectPoint fcp = (FigConnectPoint) cps.get(0);
			FloatPoint stInsectPoint = calOvalInsetPt(fig, angle);
			moveFCPto(stInsectPoint.getX(), stInsectPoint.getY(), fcp);
		} else if (len > 1) {
			// Spreads len points from start to end inclusive: three points on the bottom side give
			// dt -40 and angles 130, 90 and 50.
			float dt = (end - start) / (len - 1);
			for (int i = 0; i < cps.size(); i++) {
				FigConnectPoint fcp = (FigConnectPoint) cps.get(i);
				float angle = start + dt * i;
				FloatPoint stInsectPoint = calOvalInsetPt(fig, angle);
				moveFCPto(stInsectPoint.getX(), stInsectPoint.getY(), fcp);
			}
		}

	}

	/**
	 * Sorts each oval's movable connect points into four sides, using points on the outline at 135
	 * and -45 degrees as thresholds, then spreads each side's points over its own angle range.
	 */
	private static void autoMove(FigOval fig, ArrayList cps) {
		ArrayList topArray = new ArrayList();
		ArrayList bottomArray = new ArrayList();
		ArrayList leftArray = new ArrayList();
		ArrayList rightArray = new ArrayList();

		float topAngle = 45;
		float bottomAngle = 135;

		calOvalInsetPt(fig, topAngle);
		FloatPoint leftPt = calOvalInsetPt(fig, bottomAngle);
		FloatPoint rightPt = calOvalInsetPt(fig, -45.0f);
		calOvalInsetPt(fig, -135.0f);

		// leftPt lies at 135 degrees (smaller x, larger y) and rightPt at -45 degrees (larger x,
		// smaller y); their coordinates are the four thresholds used below.
		float leftValue = leftPt.getX();
		float rightValue = leftPt.getY();
		float topValue = rightPt.getX();
		float bottomValue = rightPt.getY();

		for (int j = 0; j < cps.size(); j++) {
			FigConnectPoint fcp = (FigConnectPoint) cps.get(j);

			if (fcp.getConnectLine() instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) fcp.getConnectLine();
				FigCircuitry belongCir = null;
				if (fcl.getSrcOwner() instanceof FigCircuitry) {
					belongCir = (FigCircuitry) fcl.getSrcOwner();
				} else if (fcl.getDstOwner() instanceof FigCircuitry) {
					belongCir = (FigCircuitry) fcl.getDstOwner();
				}
				
				// 图中原已存在的线路不移动
				if (belongCir != null) {
					// Same rule as the rectangle version: lines present before the last createLN
					// call are not moved.
					boolean isexit = false;
					if (belongCir.getExistFlag() && belongCir.isVisible()) {
						String id = belongCir.getRecordname();
						if (id == null || id.trim().equals(""))
							;
							else if ((exitCir.contains(id))) {
							  isexit = true;
							}
					}
					
					if (!isexit){					
					
					belongCir.setFirstFlag(true);

					FloatPoint pt = calConnectPointCenterPoint(fcp);
					float x = pt.getX();
					float y = pt.getY();

					// Checked in order: x at or left of leftPt.x is left, x at or right of
					// rightPt.x is right, then y at or beyond leftPt.y is bottom and y at or
					// before rightPt.y is top; anything else is reported and not moved.
					if (x <= leftValue) {
						leftArray.add(fcp);
					} else if (x >= topValue) {
						rightArray.add(fcp);
					} else if (y >= rightValue) {
						bottomArray.add(fcp);
					} else if (y <= bottomValue) {
						topArray.add(fcp);
					} else {
						System.err.println(x + "," + y + "  " + leftValue + ","
								+ rightValue + "  " + topValue + ","
								+ bottomValue);
					}
				}
				}
			}

		}

		// Ranges are given in the order the sorted points should be laid out along each side.
		moveOvalFCP(bottomArray, 135.0f, 45.0f, fig);
		moveOvalFCP(topArray, 225.0f, 315.0f, fig);
		moveOvalFCP(rightArray, -45.0f, 45.0f, fig);
		moveOvalFCP(leftArray, 225.0f, 135.0f, fig);
	}
	
	/**
	 * 创建电路模拟量符号
	 * @param panel
	 * @param fileInfo
	 * @param startNodeorEndNode 0 st ； 1 zst ；2 st和zst
	 * @param selectedCirAnalog 模拟量类型 0 或 1 ；2 两种都创建
	 */
	public static void autoCreateCirAnalogPrim(DrawPanel panel, FileInfo fileInfo, int startNodeorEndNode, int selectedCirAnalog) {
		// Every created symbol reads its line id and end points from an existing FigCircuitry.
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		ArrayList pri = new ArrayList();
		FigCircuitry figCir;
		String id = null;//线的id
		FloatPoint stPoint = null;
		FloatPoint zstPoint = null;
		Fig stFig = null;
		Fig zstFig = null;
		float xs = 0f;
		float ys = 0f;


		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			// 保存后重新打开的量测是图符(FigIcon, 潮流图元为 FigPowerFlow)
			if (fig instanceof FigPrimitive || fig instanceof FigIcon) {
				pri.add(fig);
			}
		}
		
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			// Only circuitries still flagged as existing are handled, whether visible or not.
			if (fig instanceof FigCircuitry && fig.getExistFlag()) {
				figCir = (FigCircuitry) fig;
				id = figCir.getRecordname();
				// The first node point is taken as the st end and the last as the zst end of the
				// line.
				stPoint = figCir.getNodePoints().get(0);
				zstPoint = figCir.getNodePoints().get(figCir.getNodePoints().size() - 1);				
				// 转义id中的单引号
				String sql = "select st,zst from psbob_realtime.ln@oraweihu where id ='"
						+ (id == null ? null : id.replace("'", "''")) + "'";
				Vector result = new Vector();
				try {
					result = DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e1) {					
					e1.printStackTrace();
				}
				if (result.size() != 0) {							
					String st = (( (Vector) result.get(0)).get(0)).toString();
					String zst = (( (Vector) result.get(0)).get(1)).toString();							
					// Scans for the station figures whose station id matches st or zst.
					for (int j = 0; j < allFigs.size(); j++) {
						Fig fig1 = (Fig) allFigs.get(j);
						if (fig1.getStationInfo() != null) {							
							if (fig1.getStationInfo().getStationId().equals(st)) {//找到厂站
								stFig = fig1;						
							} else if (fig1.getStationInfo().getStationId().equals(zst)) {
								zstFig = fig1;						
							}
						}
					}
		
					// Mode 2 makes symbols of both types. The end is picked by the st/zst flag,
					// with 2 meaning both ends. Type 0 sits 20 units left of the end point and
					// type 1 sits 10 units left, at the same y. Both modes at 2 give four symbols.
					if (selectedCirAnalog == 2) {
						if (startNodeorEndNode == 2) {//选择st和zst
							//st点
							String ids = DataFactory.getDataFactory().getCirAnalogID(id, 0, 0);//获取Id号
							xs = stPoint.getX() - 20f;
							ys = stPoint.getY();						
							
							boolean isexit = false;
							// A symbol is skipped when a visible existing figure already carries
							// this record name.
							isexit = isPriExit(pri,ids);							
							
							if (!isexit){								
							ShapeTool.createPrimitive(panel, fileInfo, ids, 0, xs, ys);
							}
							
							//zst点
							String idzs = DataFactory.getDataFactory().getCirAnalogID(id, 1, 0);//获取Id号
							xs = zstPoint.getX() - 20f;
							ys = zstPoint.getY();
							isexit = false;
							isexit = isPriExit(pri,idzs);
							
							if (!isexit){
							ShapeTool.createPrimitive(panel, fileInfo, idzs, 0, xs, ys);
							}
							
							//st点
							String ids1 = DataFactory.getDataFactory().getCirAnalogID(id, 0, 1);//获取Id号
							xs = stPoint.getX() - 10f;
							ys = stPoint.getY();
							
							isexit = false;
							isexit = isPriExit(pri,ids1);
							if (!isexit){
							ShapeTool.createPrimitive(panel, fileInfo, ids1, 0, xs, ys);
							}
							
							//zst点
							String idzs1 = DataFactory.getDataFactory().getCirAnalogID(id, 1, 1);//获取Id号
							xs = zstPoint.getX() - 10f;
							ys = zstPoint.getY();
							
							isexit = false;
							isexit = isPriExit(pri,idzs1);
							
							if (!isexit){								
							ShapeTool.createPrimitive(panel, fileInfo, idzs1, 0, xs, ys);
							}
									
						}
						else {
							// Here startNodeorEndNode is 0 or 1 and is passed straight through as
							// the end argument.
							String ids = DataFactory.getDataFactory().getCirAnalogID(id, startNodeorEndNode, 0);//获取Id号
							if (startNodeorEndNode == 0) {
								xs = stPoint.getX() - 20f;
								ys = stPoint.getY();
							}
							else {
								xs = zstPoint.getX() - 20f;
								ys = zstPoint.getY();
							}
							
							boolean isexit = false;
							isexit = isPriExit(pri,ids);							
							
							if (!isexit){	
							ShapeTool.createPrimitive(panel, fileInfo, ids, 0, xs, ys);
							
							}
							if (startNodeorEndNode == 0) {
								xs = stPoint.getX() - 10f;
								ys = stPoint.getY();
							}
							else {
								xs = zstPoint.getX() - 10f;
								ys = zstPoint.getY();
							}
							
							String idzs = DataFactory.getDataFactory().getCirAnalogID(id, startNodeorEndNode, 1);//获取Id号
							isexit = false;
							isexit = isPriExit(pri,idzs);
							
							if (!isexit){							
							ShapeTool.createPrimitive(panel, fileInfo, idzs, 0, xs, ys);
							}
						}
					}
					else if (startNodeorEndNode == 2) {//选择st和zst
						//st点
						String ids = DataFactory.getDataFactory().getCirAnalogID(id, 0, selectedCirAnalog);//获取Id号
						if (selectedCirAnalog == 0) {
							xs = stPoint.getX() - 20f;
							ys = stPoint.getY();
						}
						else {
							xs = stPoint.getX() - 10f;
							ys = stPoint.getY();
						}
						
						boolean isexit = false;
						isexit = isPriExit(pri,ids);
						if (!isexit){
						ShapeTool.createPrimitive(panel, fileInfo, ids, 0, xs, ys);
						}
						
						//zst点
						String idzs = DataFactory.getDataFactory().getCirAnalogID(id, 1, selectedCirAnalog);//获取Id号
						if (selectedCirAnalog == 0) {
							xs = zstPoint.getX() - 20f;
							ys = zstPoint.getY();
						}
						else {
							xs = zstPoint.getX() - 10f;
							ys = zstPoint.getY();
						}
						
						isexit = false;
						isexit = isPriExit(pri,idzs);
						
						if (!isexit){								
						ShapeTool.createPrimitive(panel, fileInfo, idzs, 0, xs, ys);
						}
					}
					else {
						// One type at one end.
						String ids = DataFactory.getDataFactory().getCirAnalogID(id, startNodeorEndNode, selectedCirAnalog);//获取Id号
						if (startNodeorEndNode == 0) { //st点
							if (selectedCirAnalog == 0) {
								xs = stPoint.getX() - 20f;
								ys = stPoint.getY();
							}
							else {
								xs = stPoint.getX() - 10f;
								ys = stPoint.getY();
							}																								
						}
						else {//zst
							if (selectedCirAnalog == 0) {
								xs = zstPoint.getX() - 20f;
								ys = zstPoint.getY();
							}
							else {
								xs = zstPoint.getX() - 10f;
								ys = zstPoint.getY();
							}								
						}
						
						boolean isexit = false;
						isexit = isPriExit(pri,ids);							
						
						if (!isexit){
						ShapeTool.createPrimitive(panel, fileInfo, ids, 0, xs, ys);
						}																																
					}
				}		
			}
		}
		
		DrawPanel drawPanel =panel;
		// Redraw and repaint run once after all lines, so new symbols appear together.
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	
	/**
	 * Only visible, existing figures count; a figure with a null record name never matches.
	 */
	private static boolean isPriExit(ArrayList pri, String ids) {//该图元是否存在
		Fig figPri;
		boolean exits = false;
		for(int i =0;i<pri.size();i++){
			figPri = (Fig)pri.get(i);
			if (figPri.getExistFlag() && figPri.isVisible()) {
				String id = figPri.getRecordname();				
				if (id != null )  {
					if (id.equals(ids))
						return true;
				}
			}
		}
		return exits;
	}

	/**
	 * Returns true when any FigPrimitive has its left-top x and right-low y both within 5 units of
	 * (xs, ys); for a point at (100, 50), a primitive at x 103 with bottom 48 matches.
	 */
	private static boolean isHavePri(DrawPanel panel, float xs, float ys) {
		FigPrimitive pri;
		boolean isExit = false;
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		ArrayList pris = new ArrayList();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if (fig instanceof FigPrimitive) {
				pris.add(fig);					
			}
		}
		//判断该基准点（左上角稍有偏差）
		for (int k = 0; k<pris.size();k++) {
			pri = (FigPrimitive)pris.get(k);
			float x = Math.abs(pri.getLeftTopX()-xs);
			float y = Math.abs(pri.getRightLowY()-ys);				
			if (x<5 &&y<5) {
				return !isExit;
			}
		}
		return isExit;
	}	

}
