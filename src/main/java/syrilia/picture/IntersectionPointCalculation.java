/*
 * Computes where a line segment meets another segment, an axis-aligned ellipse, a rectangle
 * outline or a closed polyline, all in Point2D.Double coordinates. The private two-segment routine
 * is the core. getLinePolygonIntersectionPoints runs it against each pair of points after the
 * first two, and the rectangle overloads build four corners and feed them to that routine as four
 * edges. The ellipse routines substitute the segment's vertical x, or its line y = k*x + c, into
 * the ellipse equation and keep only the roots that fall on the segment. The float overloads wrap
 * their arguments in Point2D.Double and delegate; polygon and rectangle calls return a possibly
 * empty list, while ellipse calls return null when no point is found.
 */
package syrilia.picture;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * 本类是用于计算交点的工具类
 */
public class IntersectionPointCalculation
{
    /**
     * 计算线段(point1,point2)与线段(point3,point4)的交点。若两条线段无交点，则返回null。
     * @param point1     线段一的起点
     * @param point2     线段一的终点
     * @param point3     线段二的起点
     * @param point4     线段二的终点
     * @return Point2D.Double 交点，无交点时为null
     */
    private static Point2D.Double getLinesIntersectionPoint(Point2D.Double point1,
                                                            Point2D.Double point2, Point2D.Double point3,
                                                            Point2D.Double point4)
    {
        // Each segment is first treated as the infinite line through its endpoints; the branches
        // below find where those lines cross, then test whether that point lies within both
        // segments.
        double x1 = point1.getX();
        double x2 = point2.getX();
        double x3 = point3.getX();
        double x4 = point4.getX();
        double y1 = point1.getY();
        double y2 = point2.getY();
        double y3 = point3.getY();
        double y4 = point4.getY();
        Point2D.Double intersectionPoint = null;
        // temp1 and temp2 hold the candidate crossing's x and y.
        double temp1 = 0d;
        double temp2 = 0d;
        // A vertical line is detected by an exact zero x difference, because the slope formulas
        // below divide by that difference. Two vertical lines yield null, even when they overlap.
        if ((x1 - x2 == 0d) && (x3 - x4 == 0d))
        { //两条直线都垂直于横轴，无交点
            return intersectionPoint;
        }
        else if ((x1 - x2 == 0d) && (x3 - x4 != 0d))
        { //第一条直线垂直于横轴，第二条直线不垂直于横轴
            temp1 = x1; //交点的x坐标
            // The vertical line fixes x = x1, and y comes from the other line as y = k*x + c, with
            // k = (y3-y4)/(x3-x4) and c = (x3*y4 - x4*y3)/(x3-x4). E.g. segments (0,0)-(0,10) and
            // (-5,5)-(5,5) give k = 0 and c = (-25-25)/(-10) = 5, so the candidate is (0,5).
            temp2 = (y3 - y4) * x1 / (x3 - x4)
                    + (x3 * y4 - x4 * y3) / (x3 - x4); //交点的y坐标
            // (a - t)*(t - b) >= 0 holds exactly when t lies between a and b inclusive, in either
            // order. The vertical segment is checked on y and the other segment on x. In the
            // example, (0-5)*(5-10) = 25 and (-5-0)*(0-5) = 25, so (0,5) is kept.
            if (((y1 - temp2) * (temp2 - y2) >= 0) && ((x3 - temp1) * (temp1 - x4) >= 0))
            { //交点在两个线段之内
                intersectionPoint = new Point2D.Double();
                intersectionPoint.setLocation(temp1, temp2);
            }
            else
            { //交点不在两个线段之内
                return intersectionPoint;
            }
        }
        else if ((x3 - x4 == 0d) && (x1 - x2 != 0d))
        { //第二条直线垂直于横轴，第一条直线不垂直于横轴
            temp1 = x3; //交点的x坐标
            // Mirror of the previous branch, with the second segment vertical at x = x3 and y
            // taken from the first line.
            temp2 = (y1 - y2) * x3 / (x1 - x2)
                    + (x1 * y2 - x2 * y1) / (x1 - x2); //交点的y坐标
            if (((y3 - temp2) * (temp2 - y4) >= 0) && ((x1 - temp1) * (temp1 - x2) >= 0))
            { //交点在两个线段之内
                intersectionPoint = new Point2D.Double();
                intersectionPoint.setLocation(temp1, temp2);
            }
            else
            { //交点不在两个线段之内
                return intersectionPoint;
            }
        }
        else if (((y1 - y2) / (x1 - x2)) != ((y3 - y4) / (x3 - x4)))
        { //两条直线都不垂直于横轴且斜率不同，即有交点
            //求两直线的交点的x坐标
            temp1 = (((x3 * y4 - x4 * y3) / (x3 - x4)) - ((x1 * y2 - x2 * y1) / (x1 - x2)))
                    / (((y1 - y2) / (x1 - x2)) - (y3 - y4) / (x3 - x4));
            // Setting k1*x + c1 = k2*x + c2 gives x = (c2 - c1)/(k1 - k2), computed just above,
            // and y is read from the first line. E.g. for (0,0)-(2,2) and (0,2)-(2,0): k1 = 1, c1
            // = 0, k2 = -1, c2 = 2, so x = 2/2 = 1 and y = 1.
            temp2 = (y1 - y2) * temp1 / (x1 - x2)
                    + (x1 * y2 - x2 * y1) / (x1 - x2);

            //判断两条直线的交点是否在两个线段之内
            if (((x1 - temp1) * (temp1 - x2) >= 0) //若两条直线的交点在两个线段之内
                && ((x3 - temp1) * (temp1 - x4) >= 0))
            {
                // Only x ranges are tested in this branch: neither line is vertical, so x alone
                // places a point along each segment.
                intersectionPoint = new Point2D.Double();
                intersectionPoint.setLocation(temp1, temp2);
            }
            else
            { //若两条直线的交点不在两个线段之内
                return intersectionPoint;
            }
        }
        else
        { //两条直线平行，无交点
            return intersectionPoint;
        }
        // Reached only after one of the branches above has stored a point; every other path has
        // already returned null.
        return intersectionPoint;
    }

    /**
    * 计算线段point1、point2与外接矩形左上角为point3，宽高为a、b的椭圆的交点。若交点不存在，则返回null。
    * @param point1     线段的点一
    * @param point2     线段的点二
    * @param point3     椭圆外接矩形的左上角点
    * @param a          椭圆外接矩形的宽
    * @param b          椭圆外接矩形的高
    * @return ArrayList 交点列表，无交点时为null
    */
    public static ArrayList getLineEllipseIntersectionPoint(Point2D.Double point1,
                                                       Point2D.Double point2, Point2D.Double point3,
                                                       double a, double b)
    {
        double x1 = point1.getX();
        double x2 = point2.getX();
        double y1 = point1.getY();
        double y2 = point2.getY();
        // as and bs are the semi-axes, half the bounding box's width and height.
        double as = a / 2d;
        double bs = b / 2d;
        double temp1 = 0d;
        double temp2 = 0d;
        double temp5 = 0d;
        Point2D.Double intersectionPoint1 = null;
        Point2D.Double intersectionPoint2 = null;
        // The centre (x3, y3) is the box's top-left corner plus the semi-axes, so the ellipse is
        // ((x-x3)/as)^2 + ((y-y3)/bs)^2 = 1, with axes parallel to x and y.
        Point2D.Double intersectionPoint3 = new Point2D.Double(
                point3.getX() + as, point3.getY() + bs);
        double x3 = intersectionPoint3.getX(); //圆心的x坐标
        double y3 = intersectionPoint3.getY(); //圆心的y坐标
        //交点列表
        ArrayList result = null;
        // A vertical segment has no slope and is solved on its own. Here x is fixed and y = y3 ±
        // bs*sqrt(1 - ((x1-x3)/as)^2). result stays null unless some point is accepted.
        if (x1 == x2)
        { //若线段平行于y轴
            // A negative value under the root means the vertical line lies outside the ellipse's x
            // range, that is |x1 - x3| > as.
            if ((1d - Math.pow((x1 - x3) / as, 2d)) < 0)
            { //若竖直的线段与圆不相交
                return result;
            }
            double pointX1 = x1;
            // pointY1 takes the + root. E.g. with centre (0,0), as = 2, bs = 1 and x1 = 0, the
            // root is sqrt(1*1) = 1, so pointY1 = 1 and pointY2 below is -1.
            double pointY1 = Math.sqrt(Math.pow(bs, 2d) * (1d - Math.pow((x1 - x3) / as, 2d))) + y3;
            // A zero root means the line touches the ellipse at its leftmost or rightmost point,
            // which yields only one candidate.
            if (pointY1 - y3 == 0)
            { //若线段与圆相切，则这里有一个交点
                // The tangent point is kept only if it lies between y1 and y2 inclusive, using the
                // same (a - t)*(t - b) test as the segment routine.
                if ((y1 - pointY1) * (pointY1 - y2) < 0)
                { //若切点不在线段上
                    return result;
                }
                intersectionPoint1 = new Point2D.Double();
                intersectionPoint1.setLocation(pointX1, pointY1);
                result = new ArrayList();
                result.add(intersectionPoint1);
            }
            else
            { //若线段与圆相割，则这里有两个交点
                double pointX2 = x1;
                double pointY2 = -Math.sqrt(Math.pow(bs, 2d) * (1d - Math.pow((x1 - x3) / as, 2d))) + y3;
                // Each root is kept only if it lies within the segment's y range, giving null, one
                // point, or two points with the + root first. In the example, a segment from
                // (0,-3) to (0,0) rejects pointY1 = 1, since (-3-1)*(1-0) = -4, and keeps (0,-1),
                // since (-3+1)*(-1-0) = 2.
                if ((y1 - pointY1) * (pointY1 - y2) < 0)
                { //若交点一不在线段上
                    if ((y1 - pointY2) * (pointY2 - y2) < 0)
                    { //若两个交点都不在线段上
                        return result;
                    }
                    intersectionPoint2 = new Point2D.Double();
                    intersectionPoint2.setLocation(pointX2, pointY2);
                    result = new ArrayList();
                    result.add(intersectionPoint2);
                }
                else if ((y1 - pointY2) * (pointY2 - y2) < 0)
                { //若交点二不在线段上
                    intersectionPoint1 = new Point2D.Double();
                    intersectionPoint1.setLocation(pointX1, pointY1);
                    result = new ArrayList();
                    result.add(intersectionPoint1);
                }
                else
                { //若两个交点都在线段上
                    intersectionPoint1 = new Point2D.Double();
                    intersectionPoint2 = new Point2D.Double();
                    result = new ArrayList();
                    intersectionPoint1.setLocation(pointX1, pointY1);
                    result.add(intersectionPoint1);
                    intersectionPoint2.setLocation(pointX2, pointY2);
                    result.add(intersectionPoint2);
                }
            }
        }
        else
        { //若线段不平行于y轴，则存在斜率
            // Otherwise the line is y = k*x + c, with k = temp1 and c = temp2, the value of y at x
            // = 0.
            temp1 = (y1 - y2) / (x1 - x2); //斜率
            temp2 = (x1 * y2 - x2 * y1) / (x1 - x2); //y轴上的截距
            double asSquare = Math.pow(as, 2d);
            double bsSquare = Math.pow(bs, 2d);
            double slopeSquare = Math.pow(temp1, 2d);
            double x3Square = Math.pow(x3, 2d);
            // Substituting y = kx + c into bs^2*(x-x3)^2 + as^2*(y-y3)^2 = as^2*bs^2 gives A*x^2 +
            // B*x + C = 0. Here A = as^2*k^2 + bs^2, B = 2*as^2*k*(c-y3) - 2*bs^2*x3 and C =
            // bs^2*x3^2 + as^2*(c-y3)^2 - as^2*bs^2, and temp5 is the discriminant B^2 - 4AC. E.g.
            // centre (0,0), as = 2, bs = 1 and y = 0 give A = 1, B = 0, C = -4, so temp5 = 16.
            temp5 = Math.pow(2d * asSquare * temp1 * (temp2 - y3) - 2d * bsSquare * x3, 2d)
                    - 4d * (asSquare * slopeSquare + bsSquare)
                    * (bsSquare * x3Square + asSquare * Math.pow(temp2 - y3, 2d) - asSquare * bsSquare);
            // A negative discriminant means the line misses the ellipse. The tangent branch needs
            // the discriminant to equal zero exactly.
            if (temp5 < 0)
            { //判别式小于0，线段与圆不相交
                return result;
            }
            else if (temp5 == 0)
            { //判别式等于0，线段与圆相切，则这里有一个交点
                //计算出切点的x坐标
                double pointX1 = -(asSquare * temp1 * (temp2 - y3) - bsSquare * x3)
                                 / (asSquare * slopeSquare + bsSquare);
                //计算出切点的y坐标
                double pointY1 = temp1 * pointX1 + temp2;
                // The tangent x is -B/(2A). As in every non-vertical case, only the segment's x
                // range decides whether the point lies on it.
                if ((x1 - pointX1) * (pointX1 - x2) < 0)
                { //若切点不在线段上
                    return result;
                }
                intersectionPoint1 = new Point2D.Double();
                result = new ArrayList();
                intersectionPoint1.setLocation(pointX1, pointY1);
                result.add(intersectionPoint1);
            }
            else
            { //判别式大于0，线段与圆相割，则这里有两个交点
                //计算出交点一的x坐标
                double pointX1 = (-(2d * asSquare * temp1 * (temp2 - y3) - 2d * bsSquare * x3)
                                  - Math.sqrt(temp5)) / (2d * (asSquare * slopeSquare + bsSquare));
                //计算出交点一的y坐标
                double pointY1 = temp1 * pointX1 + temp2;
                //计算出交点二的x坐标
                double pointX2 = (-(2d * asSquare * temp1 * (temp2 - y3) - 2d * bsSquare * x3)
                                  + Math.sqrt(temp5)) / (2d * (asSquare * slopeSquare + bsSquare));
                //计算出交点二的y坐标
                double pointY2 = temp1 * pointX2 + temp2;
                // pointX1 uses the minus root and pointX2 the plus root; in the example these are
                // -4/2 = -2 and 2. The outer test passes when at least one root lies in the x
                // range; otherwise result stays null. A segment from (0,0) to (5,0) rejects -2,
                // since (0+2)*(-2-5) = -14, and keeps (2,0), since (0-2)*(2-5) = 6.
                if (!((x1 - pointX1) * (pointX1 - x2) < 0) || !((x1 - pointX2) * (pointX2 - x2) < 0))
                { //至少有一个交点在线段上
                    // When root one is off the segment, root two must be on it, because the outer
                    // test passed.
                    if ((x1 - pointX1) * (pointX1 - x2) < 0)
                    { //若交点一不在线段上
                        intersectionPoint2 = new Point2D.Double();
                        intersectionPoint2.setLocation(pointX2, pointY2);
                        result = new ArrayList();
                        result.add(intersectionPoint2);
                    }
                    else
                    { //若交点二不在线段上
                        if ((x1 - pointX2) * (pointX2 - x2) < 0)
                        {
                            intersectionPoint1 = new Point2D.Double();
                            intersectionPoint1.setLocation(pointX1, pointY1);
                            result = new ArrayList();
                            result.add(intersectionPoint1);
                        }
                        else
                        { //若两个交点都在线段上
                            intersectionPoint1 = new Point2D.Double();
                            intersectionPoint2 = new Point2D.Double();
                            result = new ArrayList();
                            intersectionPoint1.setLocation(pointX1, pointY1);
                            result.add(intersectionPoint1);
                            intersectionPoint2.setLocation(pointX2, pointY2);
                            result.add(intersectionPoint2);
                        }
                    }
                }
            }
        }
        // null when no point lies on the segment; otherwise a new list of one or two points.
        return result;
    }

    /**
     * 求任意直线与闭合的折线相交点，所有交点都被存储到对应的字ArrayList中
     * @param pointArrayLoc 前两个点为直线，其后每两个点为折线的一条线段
     * @return ArrayList
     */
    public static ArrayList getLinePolygonIntersectionPoints(ArrayList pointArrayLoc)
    {
        // The first two points form the line tested against every edge, and each later pair is one
        // edge. The list must hold an even number of points: with an odd count, the last get(i +
        // 1) goes past the end and throws. A crossing exactly at a vertex shared by two edges
        // passes the inclusive test on both edges, so the same point can appear twice.
        ArrayList polygonIntersectionPoints = new ArrayList();
        Point2D.Double firstLineStartLoc = (Point2D.Double)pointArrayLoc.get(0); //第一条直线的起点
        Point2D.Double firstLineEndLoc = (Point2D.Double)pointArrayLoc.get(1); //第一条直线的终点
        Point2D.Double secondLineStartLoc = null; //第二条直线的起点
        Point2D.Double secondLineEndLoc = null; //第二条直线的终点
        Point2D.Double intersectionPoint = null; //两直线的交点
        // i steps by 2, so each iteration reads exactly one edge.
        for (int i = 2; i < pointArrayLoc.size(); i = i + 2)
        { //顺序遍历被求相交点的线段
            secondLineStartLoc = (Point2D.Double)pointArrayLoc.get(i);
            secondLineEndLoc = (Point2D.Double)pointArrayLoc.get(i + 1);
            intersectionPoint = getLinesIntersectionPoint(firstLineStartLoc, firstLineEndLoc,
                                                          secondLineStartLoc, secondLineEndLoc);
            if (intersectionPoint != null)
            { //将交点存储到ArrayList中
                // Points are stored in the order of the edges.
                polygonIntersectionPoints.add(intersectionPoint);
            }
        }
        // Empty, never null, when no edge is crossed.
        return polygonIntersectionPoints;
    }

    /**
     * 求任意直线与矩形相交点，所有交点都被存储到对应的字ArrayList中
     * @param lineStartLoc 线段的起始点
     * @param lineEndLoc 线段的结束点
     * @param rectStartLoc 矩形的左上角点
     * @param rectWidth 矩形的长
     * @param rectHeight 矩形的宽
     */
    public static ArrayList getLineRectangleIntersectionPoints(Point2D.Double lineStartLoc, Point2D.Double lineEndLoc,
                                                               Point2D.Double rectStartLoc, double rectWidth, double rectHeight)
    {
        ArrayList allPoints = new ArrayList(); //存储所有结点
        Point2D.Double [] rectPoints = new Point2D.Double[4]; //存储矩形的四个角点

        for (int i = 0; i < rectPoints.length; i++)
        {
            rectPoints[i] = new Point2D.Double();
        }
        // Corners run from rectStartLoc across the width, then along the height and back, so each
        // consecutive pair of corners is one side.
        rectPoints[0].setLocation(rectStartLoc);
        rectPoints[1].setLocation(rectStartLoc.getX() + rectWidth,
                                  rectStartLoc.getY());
        rectPoints[2].setLocation(rectStartLoc.getX() + rectWidth,
                                  rectStartLoc.getY() +
                                  rectHeight);
        rectPoints[3].setLocation(rectStartLoc.getX(),
                                  rectStartLoc.getY() +
                                  rectHeight);

        allPoints.add(lineStartLoc);
        allPoints.add(lineEndLoc);
        // Adds sides 0-1, 1-2 and 2-3. The closing side 3-0 is appended after the loop, which
        // gives the polygon routine four edges after the line's two points.
        for (int i = 0; i < rectPoints.length - 1; i++)
        {
            allPoints.add(rectPoints[i]);
            allPoints.add(rectPoints[i + 1]);
        }
        allPoints.add(rectPoints[rectPoints.length - 1]);
        allPoints.add(rectPoints[0]);

        // A segment that passes through a corner is reported by both sides that meet there.
        return getLinePolygonIntersectionPoints(allPoints);
    }

    /**
     * 求任意直线与矩形相交点，所有交点都被存储到对应的字ArrayList中
     * @param lineStartLocX 线段的起始点x坐标
     * @param lineStartLocY 线段的起始点y坐标
     * @param lineEndLocX 线段的结束点x坐标
     * @param lineEndLocY 线段的结束点y坐标
     * @param rectStartLocX 矩形的左上角点x坐标
     * @param rectStartLocY 矩形的左上角点y坐标
     * @param rectWidth 矩形的长
     * @param rectHeight 矩形的宽
     */
    public static ArrayList getLineRectangleIntersectionPoints(float lineStartLocX,
                                                               float lineStartLocY,
                                                               float lineEndLocX,
                                                               float lineEndLocY,
                                                               float rectStartLocX,
                                                               float rectStartLocY,
                                                               float rectWidth,
                                                               float rectHeight)
    {
        // The float coordinates are widened to double before delegating.
        return getLineRectangleIntersectionPoints(
            new Point2D.Double(lineStartLocX, lineStartLocY),
            new Point2D.Double(lineEndLocX, lineEndLocY),
            new Point2D.Double(rectStartLocX, rectStartLocY),
            rectWidth, rectHeight
        );
    }

    /**
     * 计算线段与外接矩形左上角为(centreLocX,centreLocY)，宽高为a、b的椭圆的交点。若交点不存在，则返回null。
     * @param lineStartLocX     线段的起点x坐标
     * @param lineStartLocY     线段的起点y坐标
     * @param lineEndLocX       线段的终点x坐标
     * @param lineEndLocY       线段的终点y坐标
     * @param centreLocX        椭圆外接矩形左上角的x坐标
     * @param centreLocY        椭圆外接矩形左上角的y坐标
     * @param a                 椭圆外接矩形的宽
     * @param b                 椭圆外接矩形的高
     * @return ArrayList 交点列表，无交点时为null
     */
    public static ArrayList getLineEllipseIntersectionPoint(
        float lineStartLocX,
        float lineStartLocY,
        float lineEndLocX,
        float lineEndLocY,
        float centreLocX,
        float centreLocY,
        double a, double b)
    {
        // The centreLocX/Y values are passed as the bounding box's top-left corner, which the
        // Point2D overload shifts by half of a and b to get the centre.
        return getLineEllipseIntersectionPoint(
            new Point2D.Double(lineStartLocX, lineStartLocY),
            new Point2D.Double(lineEndLocX, lineEndLocY),
            new Point2D.Double(centreLocX, centreLocY), a, b);
    }
}
