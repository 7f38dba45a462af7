/*
 * Moves a point onto a figure's outline and converts between absolute points and positions
 * relative to the figure. adjustPort applies the figure's zoom and rotation to the point about the
 * figure centre, then hands it to a finder chosen by figure type. The finder moves the point onto
 * the outline and returns a relative value: box fractions for closed shapes, or a fraction along a
 * segment or sweep paired with 1 or a segment index. adjustPort may snap that value, then calls
 * the zoom and rotate helpers again with the reciprocal zoom and the negated angle. clingOnOwner
 * turns a relative value back into an absolute point, glueOnShape runs a similar nearest search
 * over any Shape's flattened path, and searchPortOwner and searchOwnerByEdge pick the figure under
 * a point.
 */
package syrilia.util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.QuadCurve2D;
import java.util.ArrayList;
import java.util.ListIterator;

import kits.system.RunParameter;

import syrilia.fig.Fig;
import syrilia.fig.FigArc;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigTriangle;
import syrilia.fig.FigZigLine;

/**
 * All members are static and share no state besides three constant snap tables. The finders move
 * the FloatPoint passed as port in place, so callers see the snapped location through that object
 * as well as through the returned relative value.
 */
public class PortAlgorithm {
	/**
	 * Snap targets for formatRectRelativePoint: a relative coordinate within STEP of one of these
	 * values is replaced by it. Rectangles and lines snap to edges and midpoints, ovals only to
	 * the midpoint.
	 */
	private static final float[] FORMAT_RECT = { 0, 0.5f, 1 };
	private static final float[] FORMAT_OVAL = { 0.5f };
	private static final float[] FORMAT_LINE = { 0, 0.5f, 1 };

	/**
	 * Targets are 0.5 apart and STEP is below 0.25, so a coordinate is within range of at most one
	 * target and the order of the snap loop does not matter.
	 */
	private static final float STEP = 0.15f;

	/**
	 * Returns null when srcFig is null or an arc or polyline finder yields null. It also returns
	 * null for a type handled by no branch: nearestPoint stays null, and formatRectRelativePoint
	 * hands it back unchanged because that type gets an empty snap table.
	 */
	public static FloatPoint adjustPort(FloatPoint portPoint, Fig srcFig) {
		new FloatPoint();
		FloatPoint nearestPoint = null;
		if (srcFig == null)
			return null;
		FloatPoint centerPoint = new FloatPoint(srcFig.getCenterX(), srcFig.getCenterY());

		// Zoom and rotation are applied to portPoint about the figure centre before any finder
		// reads the figure's geometry. The matching calls after the finders use the reciprocal
		// zoom and the negated angle.
		Algorithm.getZoomPoint(centerPoint, portPoint, srcFig.getZoomScale());
		Algorithm.getRotatePoint(centerPoint, portPoint, srcFig.getRotateScale());

		if (srcFig instanceof FigArc) {
			FigArc tmpArc = (FigArc) srcFig;
			nearestPoint = findNstPtOnArc(tmpArc.getCirLeftTopX(), tmpArc.getCirLeftTopY(), tmpArc.getCirW(),
							tmpArc.getCirH(), tmpArc.getStartAngle(), tmpArc.getExtent(), portPoint, tmpArc);
			if (nearestPoint == null)
				return null;
		}
		else if (srcFig instanceof FigLine) {
			// A single segment from begin to end, so the result's x is the fraction along it and y
			// is always 1.
			FloatPoint[] ptArray = new FloatPoint[2];
			ptArray[0] = new FloatPoint(((FigLine) srcFig).getLineBeginX(), ((FigLine) srcFig).getLineBeginY());
			ptArray[1] = new FloatPoint(((FigLine) srcFig).getLineEndX(), ((FigLine) srcFig).getLineEndY());
			nearestPoint = findNstPtOnLineSeg(ptArray, portPoint);
		}
		else if (srcFig instanceof FigOval) {
			nearestPoint = findNstPtOnOval(((FigOval) srcFig).getX(), ((FigOval) srcFig).getY(),
							((FigOval) srcFig).getW(), ((FigOval) srcFig).getH(), portPoint);
		}
		else if (srcFig instanceof FigRectangle) {
			FigRectangle tmpRect = (FigRectangle) srcFig;
			nearestPoint = findNstPtOnRect(tmpRect.getX(), tmpRect.getY(), tmpRect.getW(), tmpRect.getH(), portPoint);
		}
		else if (srcFig instanceof FigRoundRectangle) {
			FigRoundRectangle tmpRRect = (FigRoundRectangle) srcFig;
			nearestPoint = findNstPtOnRRect(tmpRRect.getX(), tmpRRect.getY(), tmpRRect.getW(), tmpRRect.getH(),
							tmpRRect.getArcWidth(), tmpRRect.getArcHeight(), portPoint);
		}
		else if (srcFig instanceof FigTriangle) {
			FigTriangle tmpTriangle = (FigTriangle) srcFig;
			nearestPoint = findNstPtOnFigTriangle(tmpTriangle.getX(), tmpTriangle.getY(), tmpTriangle.getW(),
							tmpTriangle.getH(), portPoint);
		}
		else if (srcFig instanceof FigPolyline) {
			// The boolean result is discarded. The call runs with tolerance 2 before every branch
			// below reads the static FigPolyline.selectedNodeNumber as the segment index.
			srcFig.isSelectOn(portPoint.getX(), portPoint.getY(), 2);
			// Only shape IDs 33, 127, 124, 125, 41, 31 and 126 are handled, and each calls the
			// same finder. Any other ID leaves nearestPoint null, so null is returned.
			if (srcFig instanceof FigPolyline && srcFig.getShapeID() == 33) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			else if (srcFig instanceof FigPolyline && srcFig.getShapeID() == 127) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			else if (srcFig instanceof FigPolyline && srcFig.getShapeID() == 124) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			else if (srcFig instanceof FigPolyline && srcFig.getShapeID() == 125) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			else if (srcFig instanceof FigPolyline
							&& (srcFig.getShapeID() == 41 || srcFig.getShapeID() == 31)) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			else if (srcFig instanceof FigPolyline && srcFig.getShapeID() == 126) {
				nearestPoint = findNstPtOnPolyLine(((FigPolyline) srcFig).getNodePoints(),
								FigPolyline.selectedNodeNumber, portPoint);
			}
			if (nearestPoint == null)
				return null;
		}
		else {
			System.out.println("the port can't add on such object!");
		}

		// Snapping happens only in run type 3 and only for rectangles, round rectangles, ovals and
		// lines. The object returned is nearestPoint itself.
		FloatPoint result = formatRectRelativePoint(nearestPoint, srcFig);

		// This runs after the finder has moved portPoint onto the outline. The caller's point
		// therefore ends as that outline point passed through the zoom helper with 1/zoom and the
		// rotate helper with the negated angle.
		Algorithm.getZoomPoint(centerPoint, portPoint, 1.f / srcFig.getZoomScale());
		Algorithm.getRotatePoint(centerPoint, portPoint, -srcFig.getRotateScale());

		return result;
	}

	/**
	 * Projects port onto the segment ptArray[0]→ptArray[1], moving port there, and returns
	 * (fraction of the way from the start, 1). Example: segment (0,0)-(10,0) with port (4,3) is
	 * horizontal, so y becomes 0, port is (4,0), the fraction is 0.4 and the result is (0.4,1).
	 */
	private static FloatPoint findNstPtOnLineSeg(FloatPoint[] ptArray, FloatPoint port) {
		float pX = port.getX();
		float pY = port.getY();

		float lineA = ptArray[1].getX() - ptArray[0].getX();
		float lineB = ptArray[1].getY() - ptArray[0].getY();

		// An axis-aligned segment needs only one coordinate replaced. A zero-length segment also
		// has lineA zero and takes this branch, which sets only x.
		if (lineA == 0)
			port.setX(ptArray[0].getX());
		else if (lineB == 0)
			port.setY(ptArray[0].getY());
		else {
			float pX0 = port.getX();
			float pY0 = port.getY();

			// Foot of the perpendicular: start + t·(lineA, lineB) with t = ((pX0−x0)·lineA +
			// (pY0−y0)·lineB)/(lineA²+lineB²), expanded per coordinate.
			float pX1 = ((lineA * lineA) / (lineA * lineA + lineB * lineB)) * pX0 + ((lineB * lineB)
							/ (lineA * lineA + lineB * lineB))
							* ptArray[0].getX() + (((pY0 - ptArray[0].getY()) * lineA * lineB) / (lineA * lineA + lineB
							* lineB));
			float pY1 = ((lineA * lineA) / (lineA * lineA + lineB * lineB)) * ptArray[0].getY() + ((lineB * lineB)
							/ (lineA * lineA + lineB * lineB))
							* pY0 + (((pX0 - ptArray[0].getX()) * lineA * lineB) / (lineA * lineA + lineB * lineB));
			port.setPoint(pX1, pY1);
		}
		// Clamps a projection beyond either end. Example: segment (0,0)-(10,0) with port (12,5)
		// projects to (12,0); its distance 12 from the start is at least 10, so port becomes
		// (10,0) and the fraction is 1. A projection before the start is caught by the second test
		// and set to the start.
		float segLength = distance(ptArray[0], ptArray[1]);
		if (distance(ptArray[0], port) >= segLength) {
			port.setPoint(ptArray[1]);
		}
		if (distance(port, ptArray[1]) >= segLength) {
			port.setPoint(ptArray[0]);
		}

		float pathRate = distance(port, ptArray[0]) / segLength;
		// For a zero-length segment both tests above fire and leave port on the start. The 0/0
		// fraction is then replaced by the distance from the start, which is 0.
		if (segLength == 0)
			pathRate = distance(ptArray[0], port);
		return new FloatPoint(pathRate, 1);
	}

	/**
	 * Finds the nearest edge among top, right, bottom and left, projects port onto it and returns
	 * port's box fractions. The strict comparison keeps the earlier edge on ties. Example: box
	 * (0,0,10,20) with port (12,5) is nearest the right edge at distance 2, so port becomes (10,5)
	 * and the result is (1,0.25).
	 */
	private static FloatPoint findNstPtOnRect(float x, float y, float w, float h, FloatPoint port) {

		FloatPoint[] rectPt = { new FloatPoint(x, y), new FloatPoint(x + w, y), new FloatPoint(x + w, y + h),
						new FloatPoint(x, y + h) };

		FloatPoint[] ptArray = new FloatPoint[2];
		float[] tmpArray = new float[4];
		int p = 0;

		Line2D tmpSegLine = new Line2D.Float();
		float leastDis = Float.MAX_VALUE;

		for (int i = 0; i < 4; i++) {
			// ptSegDist measures to the closed segment, so a point beyond a corner is compared by
			// its distance to that corner.
			tmpArray[p] = (float) (tmpSegLine.ptSegDist(rectPt[i].getX(), rectPt[i].getY(),
							rectPt[(i + 1) % 4].getX(), rectPt[(i + 1) % 4].getY(), port.getX(), port.getY()));
			if (tmpArray[p] < leastDis) {
				leastDis = tmpArray[p];
				ptArray[0] = rectPt[i];
				ptArray[1] = rectPt[(i + 1) % 4];
			}
		}

		// Called to move port onto the chosen edge. The result comes from the box fractions of the
		// moved port, not from this call's return value.
		FloatPoint lineResult = findNstPtOnLineSeg(ptArray, port);

		return calculateRelativePointOnRect(x, y, w, h, port);
	}

	/**
	 * Same search as the rectangle, over the three edges of an isosceles triangle with its apex at
	 * the top middle and its base along the bottom of the box. The result is still box fractions.
	 * Example: box (0,0,10,10) with port (5,12) is nearest the base, so port moves to (5,10) and
	 * the result is (0.5,1).
	 */
	private static FloatPoint findNstPtOnFigTriangle(float x, float y, float w, float h, FloatPoint port) {
		FloatPoint[] rectPt = { new FloatPoint(x + w / 2, y), new FloatPoint(x + w, y + h), new FloatPoint(x, y + h) };

		FloatPoint[] ptArray = new FloatPoint[2];
		float[] tmpArray = new float[4];
		int p = 0;

		Line2D tmpSegLine = new Line2D.Float();
		float leastDis = Float.MAX_VALUE;

		for (int i = 0; i < 3; i++) {
			tmpArray[p] = (float) (tmpSegLine.ptSegDist(rectPt[i].getX(), rectPt[i].getY(),
							rectPt[(i + 1) % 3].getX(), rectPt[(i + 1) % 3].getY(), port.getX(), port.getY()));
			if (tmpArray[p] < leastDis) {
				leastDis = tmpArray[p];
				ptArray[0] = rectPt[i];
				ptArray[1] = rectPt[(i + 1) % 3];
			}
		}

		FloatPoint lineResult = findNstPtOnLineSeg(ptArray, port);

		return calculateRelativePointOnRect(x, y, w, h, port);
	}

	/**
	 * First projects a copy of port onto the full ellipse to test whether the nearest ellipse
	 * point lies within the sweep. Outside the sweep, port jumps to the nearer endpoint, with ties
	 * going to the end, and the result is (0,1) or (1,1). Inside, port itself is projected and the
	 * result is (angle from start / extent, 1).
	 */
	private static FloatPoint findNstPtOnArc(float cirLeftTopX, float cirLeftTopY, float cirW, float cirH,
					float startArcAngle, float deltaTheta, FloatPoint port, FigArc tmpArc) {
		FloatPoint tmpPort = new FloatPoint(port.getX(), port.getY());
		findNstPtOnOval(cirLeftTopX, cirLeftTopY, cirW, cirH, tmpPort);
		float tmpTheta = Algorithm.getAngle(cirLeftTopX + cirW / 2, cirLeftTopY + cirH / 2, tmpPort.getX(), tmpPort
						.getY())
						- startArcAngle;
		float relativeDeltaTheta = 0;
		// tmpTheta is shifted by a full turn so its sign matches the sweep direction, which puts
		// the ratio in 0..1 exactly when the point is inside the sweep. Example: start 0, extent
		// π/2 and projected angle −π/4 give 7π/4, a ratio of 3.5, so the endpoint branch is taken.
		if (deltaTheta > 0) { // 逆时针圆弧
			if (tmpTheta < 0)
				tmpTheta = (float) (tmpTheta + 2 * Math.PI);
		}
		else {
			if (tmpTheta > 0)
				tmpTheta = (float) (tmpTheta - 2 * Math.PI);
		}
		// A zero extent leaves the ratio at 0, which passes the range test and yields (0,1) after
		// projection.
		if (deltaTheta != 0)
			relativeDeltaTheta = tmpTheta / deltaTheta;
		if (relativeDeltaTheta > 1 || relativeDeltaTheta < 0) {
			FloatPoint beginPt = new FloatPoint(tmpArc.getBeginX(), tmpArc.getBeginY());
			FloatPoint endPt = new FloatPoint(tmpArc.getEndX(), tmpArc.getEndY());
			if (distance(beginPt, port) >= distance(endPt, port)) {
				port.setX(endPt.getX());
				port.setY(endPt.getY());
			}
			else {
				port.setX(beginPt.getX());
				port.setY(beginPt.getY());
				return new FloatPoint(0, 1);
			}
			return new FloatPoint(1, 1);
		}
		// Repeats the projection on port itself so the caller's point lands on the ellipse, then
		// recomputes the ratio the same way.
		findNstPtOnOval(cirLeftTopX, cirLeftTopY, cirW, cirH, port);
		tmpTheta = Algorithm.getAngle(cirLeftTopX + cirW / 2, cirLeftTopY + cirH / 2, port.getX(), port.getY())
						- startArcAngle;

		if (deltaTheta > 0) { // 逆时针圆弧
			if (tmpTheta < 0)
				tmpTheta = (float) (tmpTheta + 2 * Math.PI);
		}
		else {
			if (tmpTheta > 0)
				tmpTheta = (float) (tmpTheta - 2 * Math.PI);
		}
		relativeDeltaTheta = 0;
		if (deltaTheta != 0)
			relativeDeltaTheta = tmpTheta / deltaTheta;
		return new FloatPoint(relativeDeltaTheta, 1);
	}

	/**
	 * Inside the straight stretch on either axis the plain rectangle edges apply. Otherwise port
	 * is projected onto the top-left corner ellipse and shifted right or down when past its
	 * centre. arcW and arcH are the corner's full width and height, as in RoundRectangle2D.
	 */
	private static FloatPoint findNstPtOnRRect(float x, float y, float w, float h, float arcW, float arcH,
					FloatPoint port) {
		// Example with box (0,0,100,50) and corner 20 by 10: port (95,48) is past x 90 and past y
		// 45, so it takes the corner path. Projected onto the ellipse in box (0,0,20,10), an x
		// beyond 10 is shifted by 80 and a y beyond 5 by 40, which puts it on the bottom-right
		// corner.
		if ((x + arcW / 2 < port.getX() && port.getX() < x + w - arcW / 2)
						|| (y + arcH / 2 < port.getY() && port.getY() < y + h - arcH / 2)) {

			// The returned fractions are discarded; only the move of port matters, since the
			// result is recomputed below.
			findNstPtOnRect(x, y, w, h, port);
		}
		else {
			findNstPtOnOval(x, y, arcW, arcH, port);
			float pX = port.getX();
			float pY = port.getY();
			if (port.getX() > x + arcW / 2)
				pX = pX + w - arcW;
			if (port.getY() > y + arcH / 2)
				pY = pY + h - arcH;
			port.setPoint(pX, pY);
		}

		FloatPoint result = calculateRelativePointOnRect(x, y, w, h, port);

		return result;
	}

	/**
	 * segID picks the segment that ends at node segID; segment 0 is the closing one from the last
	 * node to the first. Returns (fraction along that segment, segID). Index errors, such as an
	 * empty list, are printed and give null, which makes adjustPort return null.
	 */
	private static FloatPoint findNstPtOnPolyLine(ArrayList ptVector, int segID, FloatPoint port) {
		try {
			if (segID == 0) {

				FloatPoint[] polyLine = new FloatPoint[2];
				FloatPoint prePt = (FloatPoint) ptVector.get(ptVector.size() - 1);
				FloatPoint curPt = (FloatPoint) ptVector.get(0);
				polyLine[0] = prePt;
				polyLine[1] = curPt;
				float line1 = findNstPtOnLineSeg(polyLine, port).getX();
				return new FloatPoint(line1, segID);
			}
			FloatPoint[] polyLine = new FloatPoint[2];
			FloatPoint prePt = (FloatPoint) ptVector.get(segID - 1);
			FloatPoint curPt = (FloatPoint) ptVector.get(segID);
			polyLine[0] = prePt;
			polyLine[1] = curPt;
			FloatPoint line = findNstPtOnLineSeg(polyLine, port);
			return new FloatPoint(line.getX(), segID);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Same segment choice as findNstPtOnPolyLine, but exceptions are not caught, so a bad segID or
	 * an empty list throws to the caller. Example: with 4 nodes, segID 0 uses node 3 to node 0 and
	 * segID 2 uses node 1 to node 2.
	 */
	public static FloatPoint findNstPtOnPolygon(ArrayList ptVector, int segID, FloatPoint port) {
		FloatPoint prePt;
		FloatPoint curPt;
		int pSize = ptVector.size() - 1;
		if (segID == 0) {
			prePt = (FloatPoint) ptVector.get(pSize);
		}
		else {
			prePt = (FloatPoint) ptVector.get(segID - 1);
		}
		curPt = (FloatPoint) ptVector.get(segID);
		FloatPoint[] polyLine = new FloatPoint[2];
		polyLine[0] = prePt;
		polyLine[1] = curPt;
		FloatPoint line = findNstPtOnLineSeg(polyLine, port);

		return new FloatPoint(line.getX(), segID);
	}

	/**
	 * Moves port onto the ellipse inscribed in box (x,y,w,h) and returns box fractions. With θ as
	 * port's angle about the centre, β = atan2(w·sinθ, h·cosθ), so tanβ = (w/h)·tanθ. Because
	 * cos(2π−β) = cosβ and sin(2π−β) = −sinβ, the point is centre + (w/2·cosβ, −h/2·sinβ). For a
	 * circle, β equals θ.
	 */
	public static FloatPoint findNstPtOnOval(float x, float y, float w, float h, FloatPoint port) {
		float a = (float) (Math.sin(Algorithm.getAngle(x + w / 2, y + h / 2, port.getX(), port.getY())) * w);
		float b = (float) (Math.cos(Algorithm.getAngle(x + w / 2, y + h / 2, port.getX(), port.getY())) * h);
		float beta = (float) Math.atan2(a, b);
		port.setPoint(
						x + w / 2 + (float) (w / 2 * Math.cos(2 * Math.PI - beta)),
						y + h / 2 + (float) (h / 2 * Math.sin(2 * Math.PI - beta))
						);

		return calculateRelativePointOnRect(x, y, w, h, port);
	}

	/**
	 * Gives port's position as fractions of the box, 0 at the left or top edge and 1 at the right
	 * or bottom. A zero side leaves its fraction at 0, and a zero-size box gives (0,0). Example: x
	 * 10, w 20 and port x 15 give 0.25.
	 */
	public static FloatPoint calculateRelativePointOnRect(float x, float y, float w, float h, FloatPoint port) {
		float relaX = 0;
		float relaY = 0;
		// judge the format of object
		if (w == 0 && h != 0) {
			relaY = (port.getY() - y) / h;
		}
		if (w != 0 && h == 0) {
			relaX = (port.getX() - x) / w;
		}
		if (w != 0 && h != 0) {
			relaY = (port.getY() - y) / h;
			relaX = (port.getX() - x) / w;
		}

		return new FloatPoint(relaX, relaY);
	}

	/**
	 * Outside run type 3, portPoint is returned untouched; otherwise it is changed in place.
	 * Example for a rectangle: (0.62, 0.93) becomes (0.5, 1) because 0.12 and 0.07 are under STEP,
	 * while 0.3 would stay. Types outside the three checks get an empty table and no change.
	 */
	private static FloatPoint formatRectRelativePoint(FloatPoint portPoint, Fig srcFig) {
		if (RunParameter.getCurrentRunType() == 3) {
			float[] ff = new float[0];
			if (srcFig instanceof FigRectangle || srcFig instanceof FigRoundRectangle) {
				ff = FORMAT_RECT;
			}
			else if (srcFig instanceof FigOval) {
				ff = FORMAT_OVAL;
			}
			else if (srcFig instanceof FigLine) {
				ff = FORMAT_LINE;
			}

			for (int i = 0; i < ff.length; i++) {
				if (Math.abs(portPoint.getX() - ff[i]) < STEP) {
					portPoint.setX(ff[i]);
				}
				if (Math.abs(portPoint.getY() - ff[i]) < STEP) {
					portPoint.setY(ff[i]);
				}
			}
		}
		return portPoint;
	}

	// routing on the line Owner
	public static FloatPoint clingOnLineOwner(FloatPoint relativePort, Fig searchedOwner) {
		float beginPointX = 0;
		float endPointX = 0;
		float beginPointY = 0;
		float endPointY = 0;

		FloatPoint realPort = new FloatPoint();
		float realX = 0;
		float realY = 0;

		// judge the type of object
		if (searchedOwner instanceof FigArc) {
			// Uses the start angle plus the swept fraction and a radius of half getCirW. This
			// gives centre + r·(cosθ, −sinθ), the same form findNstPtOnOval produces for a circle.
			// Example: start 0, extent π and fraction 0.5 give θ = π/2, which is (cx, cy−r).
			float deltaTheta = ((FigArc) searchedOwner).getExtent();
			float cirCenterX = ((FigArc) searchedOwner).getCirCenterX();
			float cirCenterY = ((FigArc) searchedOwner).getCirCenterY();
			float radius = ((FigArc) searchedOwner).getCirW() / 2;
			float theta = ((FigArc) searchedOwner).getStartAngle() + deltaTheta * relativePort.getX();
			realX = (float) (cirCenterX + radius * Math.cos(-theta));
			realY = (float) (cirCenterY + radius * Math.sin(-theta));
		}
		else {
			if (searchedOwner instanceof FigPolygon) {
				ArrayList nodePoints = ((FigPolygon) searchedOwner).getNodePoints();
				int nSize = nodePoints.size() - 1;
				// Segment index 0 closes the polygon from the last node to node 0, as in
				// findNstPtOnPolygon.
				endPointX = ((FloatPoint) nodePoints.get((int) relativePort.getY())).getX();
				endPointY = ((FloatPoint) nodePoints.get((int) relativePort.getY())).getY();
				if ((int) relativePort.getY() == 0) {
					beginPointX = ((FloatPoint) nodePoints.get(nSize)).getX();
					beginPointY = ((FloatPoint) nodePoints.get(nSize)).getY();
				}
				else {
					beginPointX = ((FloatPoint) nodePoints.get((int) relativePort.getY() - 1)).getX();
					beginPointY = ((FloatPoint) nodePoints.get((int) relativePort.getY() - 1)).getY();
				}
			}
			else if (searchedOwner instanceof FigPolyline) {
				ArrayList nodePoints = ((FigPolyline) searchedOwner).getNodePoints();
				// The index is capped at the last node, so an index past the end uses the final
				// segment, which runs from node portNum−1 to node portNum.
				int portNum = (int) relativePort.getY() < nodePoints.size() - 1 ? (int) relativePort.getY()
								: nodePoints.size() - 1;
				beginPointX = ((FloatPoint) nodePoints.get(portNum - 1)).getX();
				beginPointY = ((FloatPoint) nodePoints.get(portNum - 1)).getY();
				endPointX = ((FloatPoint) nodePoints.get(portNum)).getX();
				endPointY = ((FloatPoint) nodePoints.get(portNum)).getY();
			}
			else if (searchedOwner instanceof FigLine) {
				beginPointX = ((FigLine) searchedOwner).getLineBeginX();
				beginPointY = ((FigLine) searchedOwner).getLineBeginY();
				endPointX = ((FigLine) searchedOwner).getLineEndX();
				endPointY = ((FigLine) searchedOwner).getLineEndY();
			}
			else if (searchedOwner instanceof FigZigLine) {
				ArrayList nodePoints = ((FigZigLine) searchedOwner).getNodePoints();
				int portNum = (int) relativePort.getY() < nodePoints.size() - 1 ? (int) relativePort.getY()
								: nodePoints.size() - 1;
				beginPointX = ((FloatPoint) nodePoints.get(portNum - 1)).getX();
				beginPointY = ((FloatPoint) nodePoints.get(portNum - 1)).getY();
				endPointX = ((FloatPoint) nodePoints.get(portNum)).getX();
				endPointY = ((FloatPoint) nodePoints.get(portNum)).getY();
			}

			// Linear interpolation. Example: begin (0,0), end (10,20) and fraction 0.25 give
			// (2.5,5). An owner of none of the checked types keeps all endpoints at 0 and yields
			// (0,0) before the transform.
			realX = beginPointX + (endPointX - beginPointX) * relativePort.getX();
			realY = beginPointY + (endPointY - beginPointY) * relativePort.getX();
		}
		realPort = new FloatPoint(realX, realY);

		// False only for a null owner, in which case the untransformed (0,0) is returned.
		if (searchedOwner instanceof Fig) {
			FloatPoint centerPoint = new FloatPoint(searchedOwner.getCenterX(), searchedOwner.getCenterY());
			Algorithm.getZoomPoint(centerPoint, realPort, 1 / searchedOwner.getZoomScale());
			Algorithm.getRotatePoint(centerPoint, realPort, -searchedOwner.getRotateScale());
		}

		return realPort;
	}

	/**
	 * The result of Algorithm.radianToAngle is truncated to an int, reduced mod 360 and tested for
	 * being within 10 of 90 or 270. Example: 95.7 truncates to 95 and gives true. Java's % keeps
	 * the sign, so −90 stays −90 and gives false.
	 */
	public static boolean isSquare(float tmpRotateScale) {
		boolean result = false;
		int tmpAngle = (int) Algorithm.radianToAngle(tmpRotateScale) % 360;
		if (Math.abs(tmpAngle - 90) <= 10 || Math.abs(tmpAngle - 270) <= 10)
			result = true;
		return result;
	}

	/**
	 * Turns box fractions back into a point. Enanti type 1 flips the x fraction, type 2 flips the
	 * y fraction, and any other value uses them as they are. Example: box x 0, w 100 and x
	 * fraction 0.2 with type 1 give x 80. Zoom uses separate x and y reciprocals, then the negated
	 * rotation is applied about the centre.
	 */
	public static FloatPoint clingOnRectOwner(FloatPoint relativePort, Fig searchedOwner) {
		float rotateScale = searchedOwner.getRotateScale();
		float zoomScaleX = searchedOwner.getZoomScaleX();
		float zoomScaleY = searchedOwner.getZoomScaleY();
		float realPortX = 0;
		float realPortY = 0;

		float x = searchedOwner.getX();
		float y = searchedOwner.getY();
		float w = searchedOwner.getW();
		float h = searchedOwner.getH();

		FloatPoint realPort = null;
		// judge the format of object
		// calculate the real port
		if (searchedOwner.getEnantiType() == 1) {
			realPortX = x + w * (1 - relativePort.getX());
			realPortY = y + h * (relativePort.getY());

			realPort = new FloatPoint(realPortX, realPortY);
		}
		else if (searchedOwner.getEnantiType() == 2) {
			realPortX = x + w * (relativePort.getX());
			realPortY = y + h * (1 - relativePort.getY());

			realPort = new FloatPoint(realPortX, realPortY);
		}
		else {
			realPortX = x + w * relativePort.getX();
			realPortY = y + h * relativePort.getY();

			realPort = new FloatPoint(realPortX, realPortY);
		}

		FloatPoint centerPoint = new FloatPoint(searchedOwner.getCenterX(), searchedOwner.getCenterY());
		Algorithm.getZoomPoint(centerPoint, realPort, 1 / zoomScaleX, 1 / zoomScaleY);
		Algorithm.getRotatePoint(centerPoint, realPort, -rotateScale);

		return realPort;
	}

	/**
	 * Walks the path through a flattening iterator, so only move, line and close segments appear.
	 * For each segment, tmp is moved to a candidate point and compared with absolutePoint. An
	 * exact hit returns at once; otherwise the nearest candidate is kept and absolutePoint is
	 * overwritten with it. p counts segments from 1.
	 */
	public static FloatPoint glueOnShape(FloatPoint absolutePoint, Shape shape, AffineTransform trans,
					float tolerance) {
		float[] coords = new float[8];
		float bestDistSq = Float.MAX_VALUE;
		float tmpBest = 0;
		PathIterator i = shape.getPathIterator(trans, tolerance);
		FloatPoint tmp = new FloatPoint(absolutePoint);
		FloatPoint bestPt = new FloatPoint();

		int p = 1;
		float distSq;
		// Previous point (0..1) and start of the current subpath (2..3).
		float[] last = new float[4];
		while (!i.isDone()) {
			int type = i.currentSegment(coords);

			float closesPt = 0;
			switch (type) {
				case PathIterator.SEG_MOVETO:
					// A move point is itself a candidate: tmp is placed on it and compared like
					// any segment's nearest point, and it also becomes the subpath start for a
					// later close.
					tmp.setPoint(coords[0], coords[1]);
					last[2] = coords[0];
					last[3] = coords[1];
					break;
				case PathIterator.SEG_LINETO:
					closesPt = closestPtOnLine(tmp, new float[] { last[0], last[1], coords[0], coords[1] });
					break;
				case PathIterator.SEG_CLOSE:
					// A close segment runs back to the subpath start recorded at the last move.
					closesPt = closestPtOnLine(tmp, new float[] { last[0], last[1], last[2], last[3] });
					break;
				case PathIterator.SEG_QUADTO:
					closesPt = closestPtOnQuad(tmp, coords);
					break;
				case PathIterator.SEG_CUBICTO:
					closesPt = closestPtOnCubic(tmp, coords);
					break;
				default:
					System.out.println("no such segment");
					break;
			}
			// last is updated only after the candidate is computed, because the line and close
			// cases read it as the segment's start point.
			if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
				last[0] = coords[0];
				last[1] = coords[1];
			}
			else if (type == PathIterator.SEG_CLOSE) {
				last[0] = last[2];
				last[1] = last[3];
			}

			// distSq holds the plain distance from distance(), not its square. It is compared only
			// with other values of the same kind, so the ranking is unaffected.
			distSq = distance(absolutePoint, tmp);
			if (distSq == 0) {
				absolutePoint.setPoint(tmp);
				return new FloatPoint(closesPt, p);
			}
			// The strict comparison keeps the earliest of equally near candidates.
			if (distSq < bestDistSq) {
				bestDistSq = distSq;
				bestPt.setPoint(tmp);
				tmpBest = closesPt;
				// tmp is reset to the original point after every comparison because each helper
				// projects it in place.
				tmp.setPoint(absolutePoint);
			}
			else {
				tmp.setPoint(absolutePoint);
			}

			p++;
			i.next();
		}
		// For a path with no segments, bestPt is still as the no-argument constructor built it,
		// and absolutePoint receives that value.
		absolutePoint.setPoint(bestPt);
		return new FloatPoint(tmpBest, p);
	}

	/**
	 * Projects ptSrc in place onto the segment from coords[0..1] to coords[2..3], using the same
	 * perpendicular-foot formula and end clamping as findNstPtOnLineSeg.
	 */
	private static float closestPtOnLine(FloatPoint ptSrc, float[] coords) {
		float retval = 0; // 占线段比例

		float pX = ptSrc.getX();
		float pY = ptSrc.getY();

		float lineA = coords[2] - coords[0];
		float lineB = coords[3] - coords[1];

		if (lineA == 0) // 垂直线段
		{
			ptSrc.setX(coords[0]);
		}
		else if (lineB == 0) // 水平线段
		{
			ptSrc.setY(coords[1]);
		}
		else {
			float pX0 = ptSrc.getX();
			float pY0 = ptSrc.getY();

			float pX1 = ((lineA * lineA) / (lineA * lineA + lineB * lineB)) * pX0 + ((lineB * lineB)
							/ (lineA * lineA + lineB * lineB))
							* coords[0]
							+ (((pY0 - coords[1]) * lineA * lineB) / (lineA * lineA + lineB * lineB));
			float pY1 = ((lineA * lineA) / (lineA * lineA + lineB * lineB)) * coords[1] + ((lineB * lineB)
							/ (lineA * lineA + lineB * lineB))
							* pY0 + (((pX0 - coords[0]) * lineA * lineB) / (lineA * lineA + lineB * lineB));
			ptSrc.setPoint(pX1, pY1);
		}
		float segLength = distance(coords[0], coords[1], coords[2], coords[3]);
		if (distance(coords[0], coords[1], ptSrc.getX(), ptSrc.getY()) >= segLength) {
			ptSrc.setPoint(coords[2], coords[3]);
		}
		if (distance(ptSrc.getX(), ptSrc.getY(), coords[2], coords[3]) >= segLength) {
			ptSrc.setPoint(coords[0], coords[1]);
		}
		return retval;

	}

	// 二次曲线
	private static float closestPtOnQuad(FloatPoint ptSrc, float[] coords) {
		float retval = 0; // 占线段比例
		QuadCurve2D currentQuad = new QuadCurve2D.Float(coords[0], coords[1], coords[2], coords[3], coords[4],
						coords[5]);

		return retval;

	}

	// 三次曲线
	private static float closestPtOnCubic(FloatPoint ptSrc, float[] coords) {
		float retval = 0; // 占线段比例
		CubicCurve2D currentCubic = new CubicCurve2D.Float(coords[0], coords[1], coords[2], coords[3], coords[4],
						coords[5], coords[6], coords[7]);

		return retval;
	}

	/**
	 * Euclidean distance; the finders use it to clamp projections and glueOnShape uses it to rank
	 * candidates.
	 */
	public static float distance(FloatPoint A, FloatPoint B) {
		return distance(A.getX(), A.getY(), B.getX(), B.getY());
	}

	/**
	 * 计算两点间距离
	 * 
	 * @param x_A
	 * @param y_A
	 * @param x_B
	 * @param y_B
	 * @return 两点间距离
	 */
	public static float distance(float x_A, float y_A, float x_B, float y_B) {
		return (float) Math.sqrt((x_B - x_A) * (x_B - x_A) + (y_B - y_A) * (y_B - y_A));
	}

	// 按 owner 的类型计算 port 的实际位置
	public static FloatPoint clingOnOwner(FloatPoint relativePort, Fig searchedOwner) {

		return ((searchedOwner instanceof FigLine) || (searchedOwner instanceof FigPolyline)
						|| (searchedOwner instanceof FigPolygon) || (searchedOwner instanceof FigArc) || (searchedOwner instanceof FigZigLine)) ? clingOnLineOwner(
						relativePort, searchedOwner)
						: clingOnRectOwner(relativePort, searchedOwner);
	}

	public static float calculatePathLenth(Shape tmpPath) {
		return 0;
	}

	public static float calculatePointPathLen(Shape tmpPath, FloatPoint port) {
		return 0;
	}

	/**
	 * Scans figures in list order, skipping those whose exist flag is false and any connect point,
	 * and returns the first one whose isSelectOn accepts the point within acc, or null. With
	 * isCirPort set, the loop keeps testing until a second hit but still returns the first; the
	 * flag only changes how many isSelectOn calls are made.
	 */
	public static Fig searchPortOwner(FloatPoint oldMouseP, ArrayList allFigs, float acc, boolean isCirPort) {
		Fig portOwner = null;
		// 找到鼠标指针圆周范围内的Owner
		// which object is selected
		Fig tmp;
		FloatPoint selectPoint = new FloatPoint(oldMouseP.getX(), oldMouseP.getY());
		for (ListIterator iterator = allFigs.listIterator(); iterator.hasNext();) {
			tmp = (Fig) iterator.next();
			if (!tmp.getExistFlag())
				continue;
			// skip connect port
			if (tmp instanceof FigConnectPoint)
				continue;
			if (tmp.isSelectOn(selectPoint.getX(), selectPoint.getY(), acc)) {
				if (!isCirPort) {
					portOwner = tmp;
					break;
				}
				else {
					if (portOwner != null)
						break;
					portOwner = tmp;
				}
			}
		}

		return portOwner;
	}

	/**
	 * Tests the point shifted by offsetPoint rather than the point itself. Returns the first
	 * figure hit, or null, and stops the scan at the second hit.
	 */
	public static Fig searchOwnerByEdge(FloatPoint oldMouseP, ArrayList allFigs, float acc, FloatPoint offsetPoint) {
		FloatPoint currentPoint = new FloatPoint(oldMouseP.getX(), oldMouseP.getY());
		Fig portOwner = null;
		Fig tmp;
		for (ListIterator iterator = allFigs.listIterator(); iterator.hasNext();) {
			tmp = (Fig) iterator.next();
			if (!tmp.getExistFlag())
				continue;
			if (tmp instanceof FigConnectPoint)
				continue;
			if (tmp.isSelectOn(currentPoint.getX() + offsetPoint.getX(), currentPoint.getY() + offsetPoint.getY(), acc)) {

				if (portOwner == null) {
					portOwner = tmp;
					continue;
				}
				break;
			}
		}
		return portOwner;
	}

	// judge whether a point is on a arc or not
	public static boolean isPointOnArc(FloatPoint port, FigArc tmpArc) {
		float r = 0;
		float radian1 = 0;
		new FloatPoint(tmpArc.getCirCenterX(), tmpArc.getCirCenterY());
		boolean inside = false;
		r = tmpArc.getW() / 2;

		radian1 = tmpArc.getStartAngle();
		float deltaTheta = tmpArc.getExtent();
		float tmpRadian = radian1 + deltaTheta;
		if (tmpRadian > 2 * Math.PI)
			tmpRadian -= 2 * Math.PI;
		if (tmpRadian < 0)
			tmpRadian = (float) (tmpRadian + 2 * Math.PI);

		float cX = tmpArc.getCirCenterX();
		float cY = tmpArc.getCirCenterY();
		float pX1 = tmpArc.getBeginX();
		float pY1 = tmpArc.getBeginY();
		float pX2 = tmpArc.getEndX();
		float pY2 = tmpArc.getEndY();

		int line1Result = Line2D.relativeCCW(cX, cY, pX1, pY1, port.getX(), port.getY());
		int line2Result = Line2D.relativeCCW(cX, cY, pX2, pY2, port.getX(), port.getY());
		// A sweep of up to half a turn is the intersection of the two half-planes bounded by the
		// rays, so both tests must hold; a wider sweep is their union, so either one suffices. A
		// relativeCCW of 0 is accepted on the begin ray for positive extents and on the end ray
		// for other extents.
		boolean wideArc = Math.abs(deltaTheta) > Math.PI;
		if (deltaTheta > 0) { // counterClockWise arc
			if (wideArc ? (line1Result != -1 || line2Result == 1) : (line1Result != -1 && line2Result == 1)) {
				inside = true;
			}
		}
		else {// clockWise arc
			if (wideArc ? (line1Result == 1 || line2Result != -1) : (line1Result == 1 && line2Result != -1)) {
				inside = true;
			}
		}
		return inside;
	}
}
