/*
 * Builds a right-angled polyline from an anchor point inside one rectangle to an anchor point
 * inside another, with every rectangle given as {minX, minY, maxX, maxY}. getLinePoints finds an
 * exit point for each anchor, placed DISTANCE beyond its nearest edge. It then stores rect1's
 * grown corners in the static fields and passes both anchor/exit pairs to calculatePoint.
 * calculatePoint either adds a bend from getCrossoverPoint or recurses through a grown corner. The
 * corners are static, so one route must finish before the next getLinePoints call starts.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import syrilia.util.FloatPoint;

public class ConnectLineTool {

    // 上
    public static final int HEADSIDE = 0;
    // 左
    public static final int LEFTSIDE = 1;
    // 右
    public static final int RIGHTSIDE = 2;
    // 下
    public static final int TAILSIDE = 3;

    /**
     * initRect and getBorderPoint both add this gap, and calculatePoint relies on an exit point's
     * Y or X equalling a grown corner's.
     */
    public static final float DISTANCE = 10f;
    /**
     * These are the corners of rect1 grown by DISTANCE. Each getLinePoints call overwrites them,
     * and calculatePoint reads them when it recurses.
     */
    public static FloatPoint LT;
    /**
     * LL is (minX - DISTANCE, maxY + DISTANCE), RT is (maxX + DISTANCE, minY - DISTANCE) and RL is
     * (maxX + DISTANCE, maxY + DISTANCE), all taken from rect1.
     */
    public static FloatPoint LL;
    public static FloatPoint RT;
    public static FloatPoint RL;

    /**
     * pos1 must lie inside rect1 and pos2 inside rect2, because for an outside point
     * getNearestPointOnRect returns null and element 0 cannot be read. Only the nearest exit point
     * of each end is routed, and the list starts with head1.
     */
    public static ArrayList<FloatPoint> getLinePoints(float[] rect1,
            float[] rect2, float[] pos1, float[] pos2) {
        FloatPoint head1 = new FloatPoint(pos1[0], pos1[1]);
        FloatPoint head2 = new FloatPoint(pos2[0], pos2[1]);
        ArrayList<FloatPoint> lstPoints = new ArrayList<FloatPoint>();
        FloatPoint[] headPoints = getNearestPointOnRect(rect1, pos1);
        FloatPoint[] tailPoints = getNearestPointOnRect(rect2, pos2);
        // This must run before calculatePoint, because the recursion there compares against the
        // corners.
        initRect(rect1);
        calculatePoint(head1, headPoints[0], head2, tailPoints[0], rect1, rect2, lstPoints);
        return lstPoints;
    }

    private static void initRect(float[] rect1) {
        LT = new FloatPoint(rect1[0] - DISTANCE, rect1[1] - DISTANCE);
        LL = new FloatPoint(rect1[0] - DISTANCE, rect1[3] + DISTANCE);
        RT = new FloatPoint(rect1[2] + DISTANCE, rect1[1] - DISTANCE);
        RL = new FloatPoint(rect1[2] + DISTANCE, rect1[3] + DISTANCE);
    }

    /**
     * Sorts the four edge distances and maps the two smallest back to side codes. Equal distances
     * share one map key, so the side put last wins: at the centre of a square all four match and
     * the result is {LEFTSIDE, LEFTSIDE}.
     */
    public static int[] getRectSidesNearPoint(float[] rect, float[] pos) {
        float hasHeadeDis = pos[1] - rect[1];
        float hasRightDis = rect[2] - pos[0];
        float hasTailDis = rect[3] - pos[1];
        float hasLeftDis = pos[0] - rect[0];
        float[] distances = new float[]{hasHeadeDis, hasRightDis, hasTailDis, hasLeftDis};
        Map<Float, Integer> map = new HashMap<Float, Integer>();
        map.put(hasHeadeDis, HEADSIDE);
        map.put(hasRightDis, RIGHTSIDE);
        map.put(hasTailDis, TAILSIDE);
        map.put(hasLeftDis, LEFTSIDE);
        Arrays.sort(distances);
        return new int[]{map.get(distances[0]), map.get(distances[1])};
    }

    /**
     * Example: rect {0,0,100,100} and pos (50,30) give head 30, right 50, tail 70 and left 50. The
     * tie at 50 maps to LEFTSIDE because left is put last, so the result is {(50,-10), (-10,30)}.
     */
    public static FloatPoint[] getNearestPointOnRect(float[] rect, float[] pos) {
        if (!isPointInRect(rect, pos)) {
            System.err.println("点不在矩形内！！");
            return null;
        }
        float hasHeadeDis = pos[1] - rect[1];
        float hasRightDis = rect[2] - pos[0];
        float hasTailDis = rect[3] - pos[1];
        float hasLeftDis = pos[0] - rect[0];
        float[] distances = new float[]{hasHeadeDis, hasRightDis, hasTailDis, hasLeftDis};
        Map<Float, Integer> map = new HashMap<Float, Integer>();
        map.put(hasTailDis, TAILSIDE);
        map.put(hasHeadeDis, HEADSIDE);
        map.put(hasRightDis, RIGHTSIDE);
        map.put(hasLeftDis, LEFTSIDE);
        Arrays.sort(distances);
        FloatPoint firstPoint = getBorderPoint(map, distances[0], pos);
        FloatPoint secondPoint = getBorderPoint(map, distances[1], pos);
        return new FloatPoint[]{firstPoint, secondPoint};

    }

    /**
     * index picks an edge by the order of the distances array (0 head, 1 left, 2 right, 3 tail),
     * which matches the side constants, and -1 takes the nearest edge. When the picked distance
     * equals another, the map may name a different side. Returns null for an outside point.
     */
    public static FloatPoint getBorderPointByTack(float[] rect, float[] pos, int index) {
        if (!isPointInRect(rect, pos)) {
            System.err.println("点不在矩形内！！");
            return null;
        }
        float hasHeadeDis = pos[1] - rect[1];
        float hasLeftDis = pos[0] - rect[0];
        float hasRightDis = rect[2] - pos[0];
        float hasTailDis = rect[3] - pos[1];
        float[] distances = new float[]{hasHeadeDis, hasLeftDis, hasRightDis, hasTailDis};
        Map<Float, Integer> map = new HashMap<Float, Integer>();
        map.put(hasTailDis, TAILSIDE);
        map.put(hasHeadeDis, HEADSIDE);
        map.put(hasRightDis, RIGHTSIDE);
        map.put(hasLeftDis, LEFTSIDE);
        FloatPoint betterPoint = null;
        if (index != -1) {
            betterPoint = getBorderPoint(map, distances[index], pos);
        } else {
            betterPoint = getNearestPointOnRect(rect, pos)[0];
        }
        return betterPoint;

    }


    /**
     * This works like getBorderPointByTack but skips the inside check. For a point beyond an edge
     * the distance is negative, and pos - dist still lands on that edge, so the result sits
     * DISTANCE outside it. The -1 fallback needs pos inside rect.
     */
    public static FloatPoint getBorderPointNotInBorderByTack(float[] rect, float[] pos, int index) {
        float hasHeadeDis = pos[1] - rect[1];
        float hasLeftDis = pos[0] - rect[0];
        float hasRightDis = rect[2] - pos[0];
        float hasTailDis = rect[3] - pos[1];
        float[] distances = new float[]{hasHeadeDis, hasLeftDis, hasRightDis, hasTailDis};
        Map<Float, Integer> map = new HashMap<Float, Integer>();
        map.put(hasTailDis, TAILSIDE);
        map.put(hasHeadeDis, HEADSIDE);
        map.put(hasRightDis, RIGHTSIDE);
        map.put(hasLeftDis, LEFTSIDE);
        FloatPoint betterPoint = null;
        if (index != -1) {
            betterPoint = getBorderPoint(map, distances[index], pos);
        } else {
            betterPoint = getNearestPointOnRect(rect, pos)[0];
        }
        return betterPoint;
    }

    /**
     * dist must be a key of map, because unboxing a missing entry throws NullPointerException.
     * Example: HEADSIDE with dist 30 from y 30 gives y 30 - 30 - 10 = -10. An unknown side code
     * returns the point without setting it.
     */
    public static FloatPoint getBorderPoint(Map<Float, Integer> map, float dist, float[] pos) {
        int side = map.get(dist);
        FloatPoint point = new FloatPoint();
        switch (side) {
            case TAILSIDE:
                point.setX(pos[0]);
                point.setY(pos[1] + dist + DISTANCE);
                break;
            case HEADSIDE:
                point.setX(pos[0]);
                point.setY(pos[1] - dist - DISTANCE);
                break;
            case RIGHTSIDE:
                point.setX(pos[0] + dist + DISTANCE);
                point.setY(pos[1]);
                break;
            case LEFTSIDE:
                point.setX(pos[0] - dist - DISTANCE);
                point.setY(pos[1]);
                break;
            default:
                System.err.println("ERROR!!!");
        }
        return point;
    }

    /**
     * Edges count as inside. An exception, such as one from an array that is too short, is caught,
     * and the point then counts as outside.
     */
    public static boolean isPointInRect(float[] rect, float[] pos) {
        int ret = 0;
        boolean isIn = false;;
        try {
            ret = rect[0] <= pos[0] && pos[0] <= rect[2]
                    && rect[1] <= pos[1] && pos[1] <= rect[3] ? 1 : 0;
            if (ret == 1) {
                isIn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIn;
    }

    /**
     * Only axis-aligned pairs are recognised: both segments vertical or both horizontal. A
     * vertical segment against a horizontal one gives false.
     */
    public static boolean isParallel(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        if (p1.getX() == p2.getX() && p3.getX() == p4.getX()) {
            return true;
        } else if (p1.getY() == p2.getY() && p3.getY() == p4.getY()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: p1 (0,10) to p2 (0,0) and p3 (5,20) to p4 (5,5) give 10 × 15 > 0, so true.
     * Non-parallel input gives false.
     */
    public static boolean isSameOrder(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        if (isParallel(p1, p2, p3, p4)) {
            if (p1.getX() == p2.getX()) {
                // vertical segments: compare the direction along Y
                if ((p1.getY() - p2.getY()) * (p3.getY() - p4.getY()) > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // horizontal segments: compare the direction along X
                if ((p1.getX() - p2.getX()) * (p3.getX() - p4.getX()) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public static float[] getRectBorder(Rectangle2D rect2D) {
        return new float[]{(float) rect2D.getMinX(), (float) rect2D.getMinY(),
            (float) rect2D.getMaxX(), (float) rect2D.getMaxY()};
    }

    /**
     * p1为head点的进入连接矩形的点,p3为tail进入连接矩形的点
     */
    public static void calculatePoint(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4,
            float[] rect1, float[] rect2, ArrayList<FloatPoint> lst) {
        // p1 is always added first. Non-parallel stubs are joined through their crossover point.
        lst.add(p1);
        // p2 and p4 are the exit points for anchors p1 and p3. p2 is added before
        // getCrossoverPoint may move it, and the list holds that same object, so the move still
        // shows in the route.
        if (!isParallel(p1, p2, p3, p4)) {
            lst.add(p2);
            lst.add(getCrossoverPoint(p1, p2, p3, p4, rect1, rect2));
            lst.add(p4);
            lst.add(p3);
        } else if (p1.getX() == p3.getX() || p1.getY() == p3.getY()) {
            // Parallel stubs whose anchors share a column or row join with one straight segment.
            lst.add(p3);
        } else {
            if (p1.getX() == p2.getX()) {
                if (isSameOrder(p1, p2, p3, p4)) {
                    // Same-direction vertical stubs meet through a horizontal jog along p2's row
                    // into p4's column. The jog is used only when that bend lies outside both
                    // rects.
                    float[] crossover = {p4.getX(), p2.getY()};
                    if (!isPointInRect(rect1, crossover) &&!isPointInRect(rect2, crossover)) {
                        lst.add(p2);
                        lst.add(new FloatPoint(crossover[0], crossover[1]));
                        lst.add(p4);
                        lst.add(p3);
                    }
                } else {
                    // Opposite directions restart from p2 toward the expanded rect1 corner on p2's
                    // row, on the side where p4 lies.
                    if (p2.getX() < p4.getX()) {
                        // p2 sits DISTANCE above or below rect1, so its Y matches a top or bottom
                        // grown corner. The recursive call adds p2 as its first point and has a
                        // horizontal stub to the corner, so it takes the crossing branch.
                        if (RT.getY() == p2.getY()) {
                            calculatePoint(p2, RT, p3, p4, rect1, rect2, lst);
                        } else if (RL.getY() == p2.getY()) {
                            calculatePoint(p2, RL, p3, p4, rect1, rect2, lst);
                        } else {
                            System.err.println("ERROR!!");
                        }
                    } else {
                        if (LT.getY() == p2.getY()) {
                            calculatePoint(p2, LT, p3, p4, rect1, rect2, lst);
                        } else if (LL.getY() == p2.getY()) {
                            calculatePoint(p2, LL, p3, p4, rect1, rect2, lst);
                        } else {
                            System.err.println("ERROR!!");
                        }
                    }
                }

            } else {
                if (isSameOrder(p1, p2, p3, p4)) {
                    // Same-direction horizontal stubs meet through a vertical jog along p2's
                    // column, under the same outside-both-rects condition.
                    float[] crossover = {p2.getX(), p4.getY()};
                    if (!isPointInRect(rect1, crossover) &&!isPointInRect(rect2, crossover)) {
                        lst.add(p2);
                        lst.add(new FloatPoint(crossover[0], crossover[1]));
                        lst.add(p4);
                        lst.add(p3);
                    }
                } else {
                    // Horizontal stubs restart from p2 toward the expanded rect1 corner in p2's
                    // column, on the side where p4 lies.
                    if (p2.getY() > p4.getY()) {
                        // p2 sits DISTANCE left or right of rect1, so its X matches a side corner.
                        // A smaller p4 Y sends the route to a top corner (LT or RT) and otherwise
                        // to a bottom corner.
                        if (RT.getX() == p2.getX()) {
                            calculatePoint(p2, RT, p3, p4, rect1, rect2, lst);
                        } else if (LT.getX() == p2.getX()) {
                            calculatePoint(p2, LT, p3, p4, rect1, rect2, lst);
                        } else {
                            System.err.println("ERROR!!");
                        }
                    } else {
                        if (RL.getX() == p2.getX()) {
                            calculatePoint(p2, RL, p3, p4, rect1, rect2, lst);
                        } else if (LL.getX() == p2.getX()) {
                            calculatePoint(p2, LL, p3, p4, rect1, rect2, lst);
                        } else {
                            System.err.println("ERROR!!");
                        }
                    }
                }
            }
        }
    }

    /**
     * p1的坐标必需是距离矩形最近的点坐标
     */
    public static FloatPoint getCrossoverPoint(FloatPoint p1,
            FloatPoint p2, FloatPoint p3, FloatPoint p4, float[] rect1, float[] rect2) {
        FloatPoint crossoverPoint = null;
        // Picks one of the two L-bend corners between p2 and p4, (p4.x, p2.y) or (p2.x, p4.y). It
        // swaps to the other when isLineOnRect finds the leg into rect1 or the leg out into rect2.
        // The swap is not checked again.
        if (isParallel(p1, p2, p3, p4)) {
            if (p1.getX() == p2.getX()) {
                crossoverPoint = new FloatPoint(p4.getX(), p2.getY());
                if (isLineOnRect(p2, crossoverPoint, rect1)
                        || isLineOnRect(crossoverPoint, p4, rect2)) {
                    crossoverPoint = new FloatPoint(p2.getX(), p4.getY());
                }
            } else {
                crossoverPoint = new FloatPoint(p2.getX(), p4.getY());
                if (isLineOnRect(p2, crossoverPoint, rect1)
                        || isLineOnRect(crossoverPoint, p4, rect2)) {
                    crossoverPoint = new FloatPoint(p4.getX(), p2.getY());
                }
            }
        } else {
            // Crossing stubs first try the corner that extends both stubs straight: down p2's
            // column to p4's row.
            if (p1.getX() == p2.getX()) {
                crossoverPoint = new FloatPoint(p2.getX(), p4.getY());
                if (isLineOnRect(p2, crossoverPoint, rect1)
                        || isLineOnRect(crossoverPoint, p4, rect2)) {
                    crossoverPoint = new FloatPoint(p4.getX(), p2.getY());
                }
            } else {
                crossoverPoint = new FloatPoint(p4.getX(), p2.getY());
                if (isLineOnRect(p2, crossoverPoint, rect1)
                        || isLineOnRect(crossoverPoint, p4, rect2)) {
                    crossoverPoint = new FloatPoint(p2.getX(), p4.getY());
                }
            }


        }
        // A corner strictly between p1 and p2 pulls the corner and p4 onto p2's line. Example: p1
        // (50,30), p2 (50,-10) and p4.y 10 give corner Y 10, so both become -10.
        if ((p1.getX() < crossoverPoint.getX() && crossoverPoint.getX() < p2.getX())
                || (p2.getX() < crossoverPoint.getX() && crossoverPoint.getX() < p1.getX())) {
            crossoverPoint.setX(p2.getX());
            p4.setX(p2.getX());
        }
        if ((p1.getY() < crossoverPoint.getY() && crossoverPoint.getY() < p2.getY())
                || (p2.getY() < crossoverPoint.getY() && crossoverPoint.getY() < p1.getY())) {
            crossoverPoint.setY(p2.getY());
            p4.setY(p2.getY());
        }

        // This is the same correction for the tail stub, moving p2 instead. These setters change
        // the caller's point objects.
        if ((p3.getX() < crossoverPoint.getX() && crossoverPoint.getX() < p4.getX())
                || (p4.getX() < crossoverPoint.getX() && crossoverPoint.getX() < p3.getX())) {
            crossoverPoint.setX(p4.getX());
            p2.setX(p4.getX());
        }
        if ((p3.getY() < crossoverPoint.getY() && crossoverPoint.getY() < p4.getY())
                || (p4.getY() < crossoverPoint.getY() && crossoverPoint.getY() < p3.getY())) {
            crossoverPoint.setY(p4.getY());
            p2.setY(p4.getY());
        }
        return crossoverPoint;
    }

    /**
     * Tests 100 evenly spaced points, from one hundredth past p1 up to crossoverPoint inclusive,
     * against rect1 with edges included. p1 itself is never tested. A 200-unit leg is sampled
     * every 2 units.
     */
    private static boolean isLineOnRect(FloatPoint p1, FloatPoint crossoverPoint, float[] rect1) {
        boolean flag = false;
        int num = 100;
        for (int i = 0; i < num; i++) {
            float[] floatPoint1 = new float[]{p1.getX() + (crossoverPoint.getX() - p1.getX()) / num * (i + 1), p1.getY() + (crossoverPoint.getY() - p1.getY()) / num * (i + 1)};
            boolean ret = isPointInRect(rect1, floatPoint1);
            if (ret) {
                flag = true;
            }
        }
        return flag;
    }
}
