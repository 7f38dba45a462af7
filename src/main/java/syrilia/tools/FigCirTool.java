/*
 * Straightens and orients circuitry figures on a drawing panel, working on the circuitry's node
 * list in place. figCirAutoAdjust aligns the end node nearest each connected line with that line's
 * far end, then adjusts every circuitry, notifies its observers and repaints. cirNodeFreeMove
 * drags an end node to a pointer position when a connect point lies within 3 units of that node.
 * checkFigCircuitrysDirection reads line-end to station pairs from the realtime table aclineend
 * and reverses a circuitry whose two end stations match its two records crosswise.
 */
package syrilia.tools;

import agency.message.base.DataUnit;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import syrilia.browser.control.tidevm.TideShapeTool;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.FloatPoint;

import support.DataClient;

public class FigCirTool {

	private static double distance(Point2D p1, Point2D p2) {
		return Point2D.distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}

	private static double distance(FloatPoint p1, FloatPoint p2) {
		return distance(new Point2D.Float(p1.getX(), p1.getY()), new Point2D.Float(p2.getX(), p2.getY()));
	}

	private static double calLength(FigConnectLine fcl) {
		double lsx = fcl.getLineBeginX();
		double lsy = fcl.getLineBeginY();
		double led = fcl.getLineEndX();
		double ley = fcl.getLineEndY();
		return distance(new Point2D.Double(lsx, lsy), new Point2D.Double(led, ley));
	}

	private static FloatPoint calCenterPoint(FigConnectLine fcl) {
		double lsx = fcl.getLineBeginX();
		double lsy = fcl.getLineBeginY();
		double led = fcl.getLineEndX();
		double ley = fcl.getLineEndY();
		return new FloatPoint((lsx + led) / 2, (lsy + ley) / 2);
	}

	/**
	 * Filters the panel's figures down to circuitries, keeping their order; the false argument is
	 * passed through to getAllFigs unchanged.
	 */
	private static ArrayList getAllFigCir(BaseFrame bf) {
		ArrayList figs = bf.getDrawPanel().getManager().getAllFigs(false);
		ArrayList cirs = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigCircuitry) {
				cirs.add(fig);
			}
		}
		return cirs;
	}

	/**
	 * Compares the first and last nodes against the connect point's center shifted by half the
	 * port size and returns the closer node object itself, so callers that change it move the
	 * circuitry's real node; ties go to the first node.
	 */
	private static FloatPoint getNearestCirNode(FigConnectPoint fcp, FigCircuitry cir) {
		FloatPoint fp1 = cir.getNodePoints().get(0);
		FloatPoint fp2 = cir.getNodePoints().get(cir.getNodePoints().size() - 1);
		float psize = PrimitiveApplicationProperty.getApplicationProperty().getPortSize();
		double d1 = distance(fp1, new FloatPoint(fcp.getCenterX() - psize / 2, fcp.getCenterY() - psize / 2));
		double d2 = distance(fp2, new FloatPoint(fcp.getCenterX() - psize / 2, fcp.getCenterY() - psize / 2));
		return d1 > d2 ? fp2 : fp1;
	}

	/**
	 * Returns whichever endpoint of the attached line is farther from the connect point, which is
	 * the end away from the circuitry, or null when no FigConnectLine is attached.
	 */
	private static FloatPoint getConnectLineOtherNode(FigConnectPoint fcp) {
		FloatPoint fp = null;
		Fig fig = fcp.getConnectLine();
		if ((fig == null) || (!(fig instanceof FigConnectLine))) {
			return fp;
		}
		FigConnectLine fcl = (FigConnectLine) fig;
		FloatPoint fp1 = new FloatPoint(fcl.getLineBeginX(), fcl.getLineBeginY());
		FloatPoint fp2 = new FloatPoint(fcl.getLineEndX(), fcl.getLineEndY());
		double d1 = distance(fp1, fcp.getCenterPoint());
		double d2 = distance(fp2, fcp.getCenterPoint());
		if (d1 > d2) {
			fp = fp1;
		} else {
			fp = fp2;
		}
		return fp;
	}

	private static Fig getConnectLineOtherOwner(FigConnectPoint fcp) {
		Fig fig = null;
		Fig connectLine = fcp.getConnectLine();
		if ((connectLine == null) || (!(connectLine instanceof FigConnectLine))) {
			return fig;
		}
		FigConnectLine fcl = (FigConnectLine) connectLine;
		if (fcl.getDstPort() == fcp) {
			fig = fcl.getSrcOwner();
		} else {
			fig = fcl.getDstOwner();
		}
		return fig;
	}

	/**
	 * Decides the axis from the circuitry's first and last nodes: equal x means a vertical run, so
	 * only y is copied from the other end; otherwise only x is copied. Example: nodes
	 * (10,0)..(10,50), other end (40,80) sets the forced node's y to 80.
	 */
	private static void setFigCirNode(FigCircuitry fc, FloatPoint forceNode, FloatPoint anotherEndNode) {
		FloatPoint fp1 = fc.getNodePoints().get(0);
		FloatPoint fp2 = fc.getNodePoints().get(fc.getNodePoints().size() - 1);
		if (fp1.getX() == fp2.getX()) {
			forceNode.setPoint(forceNode.getX(), anotherEndNode.getY());
		} else {
			forceNode.setPoint(anotherEndNode.getX(), forceNode.getY());
		}
	}

	public static void figCirAutoAdjust(BaseFrame bf) {

		float psize = PrimitiveApplicationProperty.getApplicationProperty().getPortSize();
		ArrayList cirs = getAllFigCir(bf);

		for (int i = 0; i < cirs.size(); i++) {
			FigCircuitry fc = (FigCircuitry) cirs.get(i);
			ArrayList fcps = fc.getConnectPointsArrayList();
			// Each attached line is handled in turn, so when two points pick the same end node the
			// later one wins.
			for (int j = 0; j < fcps.size(); j++) {
				FigConnectPoint fcp = (FigConnectPoint) fcps.get(j);
				Fig fig = fcp.getConnectLine();
				if ((fig == null) || (!(fig instanceof FigConnectLine))) {
					continue;
				}
				FigConnectLine fcl = (FigConnectLine) fig;
				if (calLength(fcl) <= 5) {
					continue;
				}
				FloatPoint forceNode = getNearestCirNode(fcp, fc);
				ArrayList fcps1 = fcl.getConnectPointsArrayList();
				// A line carrying exactly one connect point of its own aligns to that point, using
				// the same half-port-size offset as getNearestCirNode; otherwise it aligns to the
				// line's far endpoint.
				if (fcps1.size() == 1) {
					FigConnectPoint fcp1 = fcl.getConnectPointsArrayList().get(0);
					FloatPoint anotherEndNode = new FloatPoint(fcp1.getCenterX() - psize / 2, fcp1.getCenterY() - psize
							/ 2);
					setFigCirNode(fc, forceNode, anotherEndNode);
				} else {
					FloatPoint anotherEndNode = getConnectLineOtherNode(fcp);
					setFigCirNode(fc, forceNode, anotherEndNode);
				}	
			}
		}
		// adjust and the "move" notification run once per circuitry, only after all of its end
		// nodes have been aligned.
		for (int i = 0; i < cirs.size(); i++) {
			FigCircuitry fc = (FigCircuitry) cirs.get(i);
			fc.adjust();
			fc.getInformer().notifyObservers("move");
		}
		bf.getDrawPanel().getManager().redraw();
		bf.getDrawPanel().repaint();
	}

	/**
	 * Acts only on straight circuitries and only when the chosen node is the first or last one.
	 * Coordinates are compared as truncated ints, so 10.4 and 10.9 count as the same x.
	 */
	private static void cirNodeFreeMove(FloatPoint pressPoint, int moveNodeIndex, FigCircuitry fc) {
		ArrayList nodes = fc.getNodePoints();
		if (!(fc.judgeAngleIsStraight() && (moveNodeIndex == 0 || moveNodeIndex == nodes.size() - 1))) {
			return;
		}
		FloatPoint fp = null;
		FloatPoint fn = null;
		FloatPoint moveNode = null;
		FloatPoint otherNode = null;
		if (moveNodeIndex == 0) {
			moveNode = (FloatPoint) nodes.get(0);
			otherNode = (FloatPoint) nodes.get(1);
		} else {
			moveNode = (FloatPoint) nodes.get(nodes.size() - 1);
			otherNode = (FloatPoint) nodes.get(nodes.size() - 2);
		}

		// With two nodes, only the coordinate along the segment follows the pointer: nodes
		// (10,0),(10,50) with press (30,70) moving node 1 give (10,70).
		if (nodes.size() == 2) {
			if ((int) moveNode.getX() == (int) otherNode.getX()) {
				moveNode.setY(pressPoint.getY());
			} else if ((int) moveNode.getY() == (int) otherNode.getY()) {
				moveNode.setX(pressPoint.getX());
			}
		} else if (nodes.size() > 2) {
			if ((int) moveNode.getX() == (int) otherNode.getX()) {
				otherNode.setX(pressPoint.getX());
			} else if ((int) moveNode.getY() == (int) otherNode.getY()) {
				otherNode.setY(pressPoint.getY());
			}
			moveNode.setPoint(pressPoint);
		}
		fc.adjust();
	}

	/**
	 * Does nothing unless calMoveNode finds an end node near the connect point.
	 */
	public static void cirNodeFreeMove(FloatPoint mp, FigConnectPoint fcp, FigCircuitry fig) {
		int index = calMoveNode(fcp, fig);
		if (index > -1) {
			cirNodeFreeMove(mp, index, fig);
		}
	}

	/**
	 * On a polyline, a connect point on the first segment selects node 0 and one on the last
	 * segment selects the last node. On a two-node line the nearer node is chosen. The result is
	 * -1 when the point is more than 3 units from the selected node.
	 */
	private static int calMoveNode(FigConnectPoint fcp, FigCircuitry fig) {
		int index = -1;
		int fcpIndex = calFCPIndexOnCir(fcp, fig);
		int size = fig.getNodePoints().size();
		FloatPoint fcpp = new FloatPoint(fcp.getCenterX(), fcp.getCenterY());
		if (size > 2) {
			if (fcpIndex == 0) {
				index = 0;
			}
			if (fcpIndex == size - 2) {
				index = size - 1;
			}
		} else if (size == 2) {
			FloatPoint fp1 = fig.getNodePoints().get(0);
			FloatPoint fp2 = fig.getNodePoints().get(1);
			index = distance(fcpp, fp1) < distance(fcpp, fp2) ? 0 : 1;
		}

		if (index > -1 && distance(fcpp, fig.getNodePoints().get(index)) > 3) {
			index = -1;
		}
		return index;
	}

	private static int calFCPIndexOnCir(FigConnectPoint fcp, FigCircuitry fc) {
		FloatPoint p = new FloatPoint(fcp.getCenterX(), fcp.getCenterY());
		return calPointIndexOnCir(p, fc);
	}

	/**
	 * Tests a 2 by 2 box whose corner is the point against each segment in order and returns the
	 * index of the first hit segment's starting node, or -1 if none is hit.
	 */
	private static int calPointIndexOnCir(FloatPoint fp, FigCircuitry fc) {
		int index = -1;
		ArrayList nodes = fc.getNodePoints();
		Line2D l = new Line2D.Float();
		Rectangle2D r = new Rectangle2D.Float();
		for (int i = 1; i < nodes.size(); i++) {
			FloatPoint fp1 = (FloatPoint) nodes.get(i - 1);
			FloatPoint fp2 = (FloatPoint) nodes.get(i);
			l.setLine(fp1.getX(), fp1.getY(), fp2.getX(), fp2.getY());
			r.setRect(fp.getX(), fp.getY(), 2, 2);
			if (l.intersects(r)) {
				index = i - 1;
				break;
			}
		}
		return index;
	}

	/*
	 * 当环馈线连接两个厂站但方向与实时库中记录的厂站不匹配时，将环馈线维护的节点顺序反序。
	 */

	public static void checkFigCircuitrysDirection(DrawPanel dp) {
		ArrayList fdcs = dp.getManager().getAllFigs();
		HashMap map = new HashMap();
		Vector v = new Vector();
		v.add("id");
		v.add("st_id");
		Vector data = null;
		try {
			// If the read fails, the map stays empty, every lookup below gives null and no
			// circuitry is reversed.
			data = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data != null) {
			for (Vector vector : (Vector<Vector>)data) {
				map.put(((DataUnit) vector.get(0)).toString(), ((DataUnit) vector.get(1)).toString());
			}
		}
		for (Object o : fdcs) {
			if (o instanceof FigCircuitry) {
				FigCircuitry fc = (FigCircuitry) o;
				checkFigCirDirection(fc, map);
			}
		}
		Collection c = null;
		dp.getManager().getRedrawManager().redraw();
		dp.repaint();
	}

	private static void checkFigCirDirection(FigCircuitry fc, HashMap<String, String> map) {
		// The clone is a new list over the same point objects; the reversed list built from it
		// replaces the circuitry's list only when a swap is needed.
		ArrayList cnodes = (ArrayList) fc.getNodePoints().clone();
		ArrayList snodes = coordinateSwitch(fc, cnodes);
		ArrayList cps = getValidCirConnectPoints(fc);
		// Exactly two usable connect points and both record names are required.
		if (cps.size() != 2 || fc.getRecordname1() == null || fc.getRecordname2() == null) {
			return;
		}
		FigConnectPoint fcp1 = (FigConnectPoint) cps.get(0);
		FigConnectPoint fcp2 = (FigConnectPoint) cps.get(1);
		Connector connector1 = (Connector) fcp1.getConnectLine();
		Connector connector2 = (Connector) fcp2.getConnectLine();
		boolean fcp1Onstart = judgeConnectPointPosition(fcp1, snodes);
		boolean fcp2Onstart = judgeConnectPointPosition(fcp2, snodes);
		String stationId1 = null, stationId2 = null;
		if (fcp1Onstart != fcp2Onstart) {// 所连接的连接点同时在其起点或终点，图形出错的情况无法处理。
			boolean fcp1OnSrc = judgeConnectPointPostionOnConnector(fcp1, connector1);
			boolean fcp2OnSrc = judgeConnectPointPostionOnConnector(fcp2, connector2);
			Fig f1, f2;
			// f1 is the figure across the connector from whichever connect point sits at the start
			// node, and f2 is the one at the end node.
			if (fcp1Onstart) {
				f1 = fcp1OnSrc ? connector1.getDstOwner() : connector1.getSrcOwner();
				f2 = fcp2OnSrc ? connector2.getDstOwner() : connector2.getSrcOwner();
			} else {
				f1 = fcp2OnSrc ? connector2.getDstOwner() : connector2.getSrcOwner();
				f2 = fcp1OnSrc ? connector1.getDstOwner() : connector1.getSrcOwner();
			}
			if (f1.getStationInfo() != null && f2.getStationInfo() != null) {
				stationId1 = f1.getStationInfo().getStationId();
				stationId2 = f2.getStationInfo().getStationId();
			}
		}
		String site1, site2;
		site1 = map.get(fc.getRecordname1());
		site2 = map.get(fc.getRecordname2());
		if (site1 != null && site2 != null) {
			if (stationId1 != null && stationId2 != null) {
				// Reversal happens only on a full crosswise match: record1 station A and record2
				// station B, with B drawn at the start and A at the end.
				if (!site1.equals(stationId1) && !site2.equals(stationId2) && site1.equals(stationId2)
						&& site2.equals(stationId1)) {
					exchangeConnectPoints(fc.getConnectPointsArrayList(), cnodes.size());
					fc.setNodePoints(exchangeNodePoints(cnodes));
				}
			}
		}
	}
	private static boolean judgeConnectPointPostionOnConnector(FigConnectPoint fcp, Connector connecotr) {
		return connecotr.getSrcPort() == fcp ? true : false;
	}

	/**
	 * True when the connect point's center is strictly closer to the first node; a tie counts as
	 * the end.
	 */
	private static boolean judgeConnectPointPosition(FigConnectPoint fcp, ArrayList nodes) {
		FloatPoint ns = (FloatPoint) nodes.get(0);
		FloatPoint ne = (FloatPoint) nodes.get(nodes.size() - 1);
		FloatPoint fcpPoint = new FloatPoint(fcp.getCenterX(), fcp.getCenterY());
		return TideShapeTool.distance(ns, fcpPoint) < TideShapeTool.distance(ne, fcpPoint);
	}

	/**
	 * Returns the same list when zoom is 1 and rotation is 0; otherwise it returns a new list of
	 * points converted by ShapeTool with mode 1.
	 */
	private static ArrayList coordinateSwitch(Fig fig, ArrayList nodes) {
		float zoomScale = fig.getZoomScale();
		float rotateScale = fig.getRotateScale();
		if (!(zoomScale == 1 && rotateScale == 0)) {
			ArrayList newCnodes = new ArrayList();
			for (int i = 0; i < nodes.size(); i++) {
				FloatPoint fp = (FloatPoint) nodes.get(i);
				Point2D p = ShapeTool.coordinateSwtich(fig, new Point2D.Double(fp.getX(), fp.getY()),
						(byte) 1);
				newCnodes.add(new FloatPoint(p.getX(), p.getY()));
			}
			return newCnodes;
		}
		return nodes;
	}
	/**
	 * Skips null, non-existent or invisible connect points and those without an attached line.
	 */
	private static ArrayList getValidCirConnectPoints(FigCircuitry fc) {
		ArrayList cps = fc.getConnectPointsArrayList();
		ArrayList newCps = new ArrayList();
		for (int i = 0; i < cps.size(); i++) {
			FigConnectPoint cp = (FigConnectPoint) cps.get(i);
			if (cp == null || !cp.getExistFlag() || !cp.isVisible() || cp.getConnectLine() == null) {
				continue;
			}
			newCps.add(cp);
		}
		return newCps;
	}

	/**
	 * Mirrors every connect point on the circuitry, not only the valid ones: x becomes 1 - x and y
	 * becomes nodesSize - y, so with 3 nodes (0.25, 0.5) becomes (0.75, 2.5).
	 */
	private static void exchangeConnectPoints(ArrayList<FigConnectPoint> fcps, int nodesSize) {
		for (int j = 0; j < fcps.size(); j++) {
			FigConnectPoint cp = fcps.get(j);
			cp.setRelativePoint(1.f - cp.getRelativePoint().getX(), nodesSize - (cp.getRelativePoint().getY()));
		}
	}

	/**
	 * Builds a new list in reverse order that holds the same point objects.
	 */
	private static ArrayList exchangeNodePoints(ArrayList nodePoints) {
		ArrayList nsps = new ArrayList();
		for (int i = nodePoints.size() - 1; i >= 0; i--) {
			nsps.add(nodePoints.get(i));
		}
		return nsps;
	}
}
