/*
 * Builds the bend points of an orthogonal connector between two ports, and also supplies helpers
 * that tidy such point lists, slide a point along a segment and read a figure's segment back in
 * untransformed coordinates. computeRoute fills the caller's list in one of three ways. It uses a
 * four-point zigzag when either port lies inside the other port's owner box. It uses a two-point
 * line when matchDirect accepts each port's direction toward the other. Otherwise a recursive
 * search through searchNode and tryNode finds corners whose horizontal and vertical legs keep off
 * both boxes. The search reads the ports, their direction codes, their owner bounds and the target
 * list from static fields that computeRoute sets first, and every bend is inserted at index 1
 * after the deeper call has placed its own, so the list ends up ordered from source port to
 * destination port.
 */
package syrilia.util;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigLine;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;

public class ConnectAlgorithm {

    /**
     * Results of nodeRelation; VERTICAL and HORIZONTAL also act as the search direction in
     * searchNode, and the values 1, 2 and 3 coincide with sector codes 1, 2 and 3 of matchDirect,
     * which is why computeRoute and searchNode compare port direction codes against VERTICAL or
     * OVERLAP.
     */
    public static final int OBLIQUE = 0;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int OVERLAP = 3;

    /**
     * Gap kept between a box edge and a detour corner: findCornerPoint and findCorner place
     * corners this far outside the given bounds.
     */
    public static final float STRETCH_LEN = 10.0f;
    /**
     * Owner boxes of the current source and destination ports, read as {minX, minY, maxX, maxY} by
     * contains, isSegAvoidBounds and the corner helpers; computeRoute sets them before the search
     * runs.
     */
    private static float[] srcBounds;
    private static float[] dstBounds;
    /**
     * Direction (sector) codes of the two ports from getDirection, in the meaning matchDirect
     * gives them.
     */
    private static int srcDirect;
    private static int dstDirect;
    /**
     * The same list object the caller passed to computeRoute, so every insertion made during the
     * search lands directly in the caller's route.
     */
    private static ArrayList nodePoints;
    private static ArrayList blockBounds;
    /**
     * Ports of the route being computed; a segment touching one of their exact coordinates must
     * obey that port's direction instead of being tested against its box.
     */
    private static FigConnectPoint srcPort;
    private static FigConnectPoint dstPort;

    /**
     * ********************************************************
     * 合并节点：去掉前后两条线段落在同一条水平线或垂直线上的中间节点。
     * ********************************************************
     */
    public static void mergeNodes(ArrayList pts){
        FloatPoint a, b, c;
        int i = 1;
        // size is the last index, so b always has a right neighbour, and lists of fewer than three
        // points skip the loop. Example: (0,0),(0,5),(0,10),(5,10) loses (0,5) because all three
        // share x=0; (0,10) then stays because its neighbours share neither x nor y with it.
        int size = pts.size() - 1;
        while( i < size && size >= 2){
            b = (FloatPoint)pts.get(i);
            a = (FloatPoint)pts.get(i-1);
            c = (FloatPoint)pts.get(i+1);
            if (((a.getX() == b.getX()) && (b.getX() == c.getX()))
                    || ((a.getY() == b.getY()) && (b.getY() == c.getY()))) {
                // i is not advanced after a removal, so the point that moved into slot i is tested
                // against the same left neighbour; a run of several aligned points therefore
                // collapses to its two ends.
                pts.remove(i);
                size--;
                continue;
            }
            i++;
        }
    }
     /*
     * **********************************************
     * 检测节点列表中的第二个节点是否落在第一个图形的显示范围内，
     * 或倒数第二个节点是否落在第二个图形的显示范围内。
     * 传入参数:pts 节点列表, Fig s1 第一个图形, Fig s2 第二个图形
     * 返回参数:true 或 false
     * **********************************************
     */
    public static boolean isContainNextPt(ArrayList pts, Fig s1, Fig s2) {
        // Needs at least two points; with exactly two, p1 is the last point and p2 the first.
        int j = pts.size() - 1;
        FloatPoint p1 = (FloatPoint)pts.get(1);
        FloatPoint p2 = (FloatPoint)pts.get(j - 1);
        Rectangle2D rect = new Rectangle2D.Float();
        float[] formerArray = s1.getBoundsDisplayedActually();
        // setFrameFromDiagonal accepts the corners in either order; Rectangle2D.contains includes
        // the minimum-x and minimum-y edges but not the maximum ones, so a point on the far edge
        // counts as outside.
        rect.setFrameFromDiagonal(formerArray[0], formerArray[1],
                formerArray[2], formerArray[3]);
        // 判断第一个图形和第二个节点， 以及第二个图形和倒数第二个节点的关系
        if (((rect.contains(p1.getX(), p1.getY()))) == true) {
            return true;
        }
        float[] nextArray = s2.getBoundsDisplayedActually();
        rect.setFrameFromDiagonal(nextArray[0], nextArray[1],
                nextArray[2], nextArray[3]);
        if (((rect.contains(p2.getX(), p2.getY()))) == true) {
            return true;
        }
        return false;
    }


     /**
     * **************************************
     * 让节点沿线段 nodes 滑动。
     * 传入参数:p1, 拖动的偏移量。 p2, 拖动
     * 节点旁边那个节点的位置, 该结点为可移动节点
     * 如果有的话，如果没有可属移动节点传入 null
     * p3, 要滑动的节点
     * sector 为 (1, 3, 5) 时按 x 方向滑动, (2, 4, 6) 时按 y 方向滑动。
     * 返回参数: float，滑动后的点到线段起点的距离与线段长度之比。
     * *************************************
     */
    public static float glideOnLine(FloatPoint p1, FloatPoint p2,
                                    FloatPoint p3, float[] nodes, int sector) {
        // Gives the slope tan(2π − angle) used by both projection steps below; the vertical and
        // horizontal special cases don't use it.
        float angle = Algorithm.getAngle(nodes[0], nodes[1],
                nodes[2], nodes[3]);
        float w = p1.getX();
        float h = p1.getY();
        float stretchIndex = 0.0f;
        // Sectors 1, 3 and 5 move p3 along x and derive y from the line, while sectors 2, 4 and 6
        // do the reverse. With a neighbour p2, p3 copies p2's coordinate so the two stay aligned;
        // without one, the drag offset held in p1 is added.
        if( (sector == 1) || (sector == 3) || (sector == 5) ){
            if( p2 != null){
                p3.setX(p2.getX());
            }else{
                p3.setX(p3.getX() + w);
            }
            if(nodes[0] != nodes[2]){
                p3.setY((float)(nodes[1] + (p3.getX()-nodes[0])*Math.tan(6.283185307179586 - angle)));
            }else{
                // A vertical segment has no usable slope, so y falls back to the start y; on such
                // a segment one of the two start-side tests below always holds, so p3 ends at the
                // start point.
                p3.setY(nodes[1]);
            }
            //判断点是否超出线段的端点，超出时把 p3 放到对应的端点上
            if( ( p3.getX() <=nodes[0] && nodes[0] <= nodes[2] ) ||
                (p3.getX() >=nodes[0] && nodes[0] >= nodes [2] )){
                    // Clamps to the segment: whichever end p3's x has reached or passed, in the
                    // segment's own x order, becomes p3. Example: nodes {0,0,10,10} with p3.x
                    // moved to 12 passes the end, so p3 becomes (10,10).
                    p3.setPoint(nodes[0], nodes[1]);
            }else if( ( p3.getX() >= nodes[2] && nodes[2] >= nodes[0] ) ||
                    ( p3.getX() <= nodes[2] && nodes[2] <=nodes[0] ) ){
                    p3.setPoint(nodes[2], nodes[3]);
            }
            
        }else if( (sector == 2) || (sector == 4) || (sector == 6)){
            if(p2 != null){
                p3.setY(p2.getY());
            }else{
                p3.setY(p3.getY() + h);
            }
            if(nodes[1] != nodes[3]){
                p3.setX((float)(nodes[0]+ (p3.getY()-nodes[1])/Math.tan(6.283185307179586 - angle)));
            }else{
                // A horizontal segment takes the same fallback, and the start-side test below then
                // always snaps p3 to the start point.
                p3.setX(nodes[0]);
            }
            if( ( p3.getY() <=nodes[1] && nodes[1] <= nodes[3] ) ||
                ((  p3.getY() >=nodes[1] && nodes[1] >= nodes [3])) ){
                p3.setPoint(nodes[0], nodes[1]);
            }else if( ( p3.getY() >= nodes[3] && nodes[3] >= nodes[1] ) ||
                        ( p3.getY() <= nodes[3] && nodes[3] <= nodes[1] ) ){
                p3.setPoint(nodes[2], nodes[3]);
            }
           
        }else{
            // Any other sector leaves p3 unchanged apart from this message, and the ratio below is
            // computed from p3's current position.
            System.out.println("the port can't be glided"+sector);
        }
        float distance = PortAlgorithm.distance(nodes[0], nodes[1], nodes[2], nodes[3]);
        float distance1 = PortAlgorithm.distance(p3.getX(), p3.getY(), nodes[0], nodes[1]);
        // The ratio is 0 at the start point and reaches 1 at the end point. A zero-length segment
        // makes this a float division by zero, which does not throw.
        stretchIndex = distance1 / distance;
        return stretchIndex;
    }

    /**
     * *********************************************
     * 判断点(w, h)是否在 bounds 的最小坐标和最大坐标之间
     * 传入参数: bounds, w, h分别是点的x坐标，y坐标
     * 返回参数: 点是否在范围之内，返回true或者false
     * **********************************************
     */
    public static boolean contains( float[] bounds, float w, float h){
        // Inclusive on all four edges and assumes bounds is ordered {minX, minY, maxX, maxY}; for
        // example, bounds {0,0,10,10} contains (10,5) but not (10.5,5).
        if( w <= bounds[2] && w >= bounds[0] && h<= bounds[3] && h >= bounds[1]){
            return true;
        }else{
            return false;
        }
    }

    /**
     * **********************************************
     * 判断两个点之间的关系
     * 传入参数: p0, 另外一个点的坐标, next, 可以移动点
     *          的坐标
     * 返回参数: HORIZONTAL， VERTICAL， OVERLAP 或者 OBLIQUE
     */
    public static int nodeRelation(FloatPoint p0, FloatPoint next ){
        // Names the axis the two points share: the same x means a vertical segment, the same y a
        // horizontal one, both the same an overlap, and neither an oblique segment.
        if( (p0.getX() == next.getX()) && (p0.getY() != next.getY()) ){
            return VERTICAL;
        }else if((p0.getY() == next.getY()) && (p0.getX() != next.getX() ) ){
            return HORIZONTAL;
        }else if( p0.getX() == next.getX() && p0.getY() == next.getY() ){
            return OVERLAP;
        }else{
            return OBLIQUE;
        }
    }

    /**
     * ****************************************************
     * 取得图形第 index 段线段的两个端点，以图形中心加上 shift 为基准做反向旋转
     * 和反向缩放，返回 {x1, y1, x2, y2}。
     */
    public static float[] getTransformedLine(Fig fig, int index, FloatPoint shift) {
        FloatPoint linePnt1 = new FloatPoint();
        FloatPoint linePnt2 = new FloatPoint();
        // Rotation and zoom are undone about the figure centre moved by shift, not about the bare
        // centre.
        FloatPoint figCenterPnt = new FloatPoint(fig.getCenterX() + shift.getX(), fig.getCenterY() + shift.getY());
        float rotationScale = fig.getRotateScale();
        float zoomScale = fig.getZoomScale();
        // Other figure kinds match neither branch, so both points keep what new FloatPoint() gave
        // them before being transformed.
        if (fig instanceof FigLine) {
            linePnt1.setPoint(((FigLine)fig).getLineBeginX(), ((FigLine)fig).getLineBeginY());
            linePnt2.setPoint(((FigLine)fig).getLineEndX(), ((FigLine)fig).getLineEndY());
        }
        if (fig instanceof FigPolyline) {
			ArrayList nodePoints = ((FigPolyline) fig).getNodePoints();

            int k = nodePoints.size();
            // Clamping keeps index inside the node list; a plain polyline also needs index of at
            // least 1, because segment index runs from node index − 1 to node index.
            index = (index < (k - 1)) ? index : (k - 1);     //index 不超过最后一个节点
            if (fig instanceof FigPolygon) {
                // On a polygon, index 0 is the closing edge from the last node back to the first.
                // Example: with 4 nodes, index 0 gives nodes 3→0, and index 7 is clamped to 3 and
                // gives nodes 2→3.
                if (index == 0) {
                    linePnt1.setPoint((FloatPoint)nodePoints.get(k - 1));
                    linePnt2.setPoint((FloatPoint)nodePoints.get(0));
                } else {
                    linePnt1.setPoint((FloatPoint)nodePoints.get(index - 1));
                    linePnt2.setPoint((FloatPoint)nodePoints.get(index));
                }
            } else {
                linePnt1.setPoint((FloatPoint)nodePoints.get(index - 1));
                linePnt2.setPoint((FloatPoint)nodePoints.get(index));
            }
        }
        // The results are read back from linePnt1 and linePnt2 themselves, and rotation is undone
        // before the zoom.
        Algorithm.getRotatePoint(figCenterPnt, linePnt1, -rotationScale); //旋转反向。
        Algorithm.getRotatePoint(figCenterPnt, linePnt2, -rotationScale); //旋转反向。
        Algorithm.getZoomPoint(figCenterPnt, linePnt1, 1/zoomScale);
        Algorithm.getZoomPoint(figCenterPnt, linePnt2, 1/zoomScale);
        float[] lines = { linePnt1.getX(), linePnt1.getY(), linePnt2.getX(), linePnt2.getY() };
        return lines;
    }

    /*
     *计算此连接线所有路由点的位置
     *@param nodes 存放新节点的数据结构
     *@param src 始节点
     *@param dst 终节点
     */
    public static void computeRoute(ArrayList nodes, FigConnectPoint src, FigConnectPoint dst) {
        float[] bound1 = new float[6];
        float[] bound2 = new float[6];
        // Static state for the search helpers is set here, before any of them runs.
        nodePoints = nodes;
        srcBounds = src.getOwnerBounds(0.0f);
        dstBounds = dst.getOwnerBounds(0.0f);
        srcPort = src;
        dstPort = dst;
        srcDirect = srcPort.getDirection();
        dstDirect = dstPort.getDirection();
        FloatPoint point1 = srcPort.getLocation();
        FloatPoint point2 = dstPort.getLocation();
        float x2 = dstPort.getX();
        float y2 = dstPort.getY();

        // When either port lies inside or on the edge of the other port's owner box, box avoidance
        // is skipped and the four-point zigzag from getZigPts becomes the whole route.
        if (contains(srcBounds, dst.getX(), dst.getY()) == true
                || contains(dstBounds, src.getX(), src.getY()) == true) {
            nodePoints.clear();
            FloatPoint[] array = getZigPts(point1, point2);
            nodePoints.add(array[0]);
            nodePoints.add(array[1]);
            nodePoints.add(array[2]);
            nodePoints.add(array[3]);
            return;
        }

        // If each port already faces the other along one straight segment, nodes is reset to just
        // the two port points.
        if (matchDirect(srcDirect, point1.getX(), point1.getY(), point2.getX(), point2.getY()) == true
                && matchDirect(dstDirect, point2.getX(), point2.getY(), point1.getX(), point1.getY()) == true) {
            // Example: a source at (0,5) with code 2 and a destination at (20,5) with code 4 pass
            // both checks.
            nodePoints.clear();
            nodePoints.add(point1);
            nodePoints.add(point2);
            return;
        }

        // General case: the list starts with the source point, searchNode inserts bends at index
        // 1, and the destination point is appended last.
        nodePoints.clear();
        nodePoints.add(srcPort.getLocation());
        int type = 2;
        // Source codes 1, 3 and 5 point along y, so the search starts by moving vertically; every
        // other code starts horizontally, with type staying 2, i.e. HORIZONTAL.
        if (srcDirect == VERTICAL || srcDirect == 3 || srcDirect == 5) {
            type = VERTICAL;
        }
        // searchNode's result is not checked; it returns true on every path.
        searchNode(1, srcPort.getX(), srcPort.getY(),
                dstPort.getX(), dstPort.getY(), type);
        nodePoints.add(dstPort.getLocation());
    }

    //计算起始点均为zig绛点的路由点的位置
    public static FloatPoint[] getZigPts(FloatPoint p1, FloatPoint p2) {
        float width = p2.getX() - p1.getX();
        float height = p2.getY() - p1.getY();
        float x1, y1, x2, y2;

        // The longer axis gets the split: when the horizontal gap is at least the vertical one,
        // the route turns at half the x distance. Example: (0,0) to (10,4) gives
        // (0,0),(5,0),(5,4),(10,4); equal gaps take this branch, and identical points give four
        // copies of p1's position.
        if (Math.abs(width) >= Math.abs(height)) {
            x1 = p1.getX() + width / 2;
            y1 = p1.getY();
            x2 = x1;
            y2 = p2.getY();
        } else {
            x1 = p1.getX();
            y1 = p1.getY() + height / 2;
            x2 = p2.getX();
            y2 = y1;
        }

        return new FloatPoint[]{p1,
                    new FloatPoint(x1, y1),
                    new FloatPoint(x2, y2),
                    p2
                };

    }

    /**
     * Uses the same codes as matchDirect, but only the sign or difference along the port's axis is
     * tested and the other coordinate may differ; unknown codes print a message and yield false.
     */
    private static boolean pointFitDirect(int sector, float x1, float y1,
            float x2, float y2) {

        switch (sector) {
            case 0:
                return true;
            case 1:
                return y2 > y1;
            case 2:
                return x2 > x1;
            case 3:
                return y2 < y1;
            case 4:
                return x2 < x1;
            case 5:
                return y2 != y1;
            case 6:
                return x2 != x1;
            default:
                System.out.println("undefined sector");
        }
        return false;

    }

    /*
     *判断结节点之间是否符合初始方向的约束
     *@param sector 始结节点距长方体的方向
     *@param x1 结节点的x坐标
     *@param y1 结节点的y坐标
     *@param x2 另一个结节点的x坐标
     *@param y2 另一个结节点的y坐标
     *@return true 符合  false 不符合
     */
    public static boolean matchDirect(int sector, float x1, float y1,
            float x2, float y2) {

        // Code 0 accepts anything. Codes 1, 3 and 5 need equal x with a larger, smaller or merely
        // different y. Codes 2, 4 and 6 need equal y with a larger, smaller or different x.
        // Example: code 1 from (3,0) accepts (3,8) but not (4,8).
        switch (sector) {
            case 0:
                return true;
            case 1:
                return y2 > y1 && x2 == x1;
            case 2:
                return x2 > x1 && y2 == y1;
            case 3:
                return y2 < y1 && x2 == x1;
            case 4:
                return x2 < x1 && y2 == y1;
            case 5:
                return y2 != y1 && x2 == x1;
            case 6:
                return x2 != x1 && y2 == y1;
            default:
                System.out.println("undefined sector");
        }
        return false;

    }

    //判断线段与规定的长方体的边界不能有交点
    private static boolean isSegOK(float a, float b, float c, float d,
            int direct1, int direct2, float[] bounds1, float[] bounds2) {

        // A segment joining the two ports directly must leave the source and enter the destination
        // in their own directions, and no box test applies.
        if (a == srcPort.getX() && b == srcPort.getY()
                && c == dstPort.getX() && d == dstPort.getY()) {
            return matchDirect(direct1, a, b, c, d) == true
                    && matchDirect(dstDirect, c, d, a, b) == true;
        }

        // A segment starting at the source port only has to follow the source direction and stay
        // off the destination box; the source box is not tested.
        if (a == srcPort.getX() && b == srcPort.getY()) {
            return matchDirect(direct1, a, b, c, d) == true
                    && isSegAvoidBounds(a, b, c, d, bounds2) == true;
        }

        // Mirror case: the segment must reach the destination port from its required direction,
        // checked from the port back toward (a,b), and stay off the source box.
        if (c == dstPort.getX() && d == dstPort.getY()) {
            return matchDirect(direct2, c, d, a, b) == true
                    && isSegAvoidBounds(a, b, c, d, bounds1) == true;
        }

        // Interior segments must avoid both boxes.
        return isSegAvoidBounds(a, b, c, d, bounds1) == true
                && isSegAvoidBounds(a, b, c, d, bounds2) == true;
    }

    //判断线段与规定的长方体的边界不能有交点
    private static boolean isSegAvoidBounds(float x1, float y1, float x2, float y2,
            float[] bounds) {

        // A zero-length segment passes. A segment that is neither horizontal nor vertical also
        // passes untested, because neither branch below applies to it.
        if (x1 == x2 && y1 == y2) {
            return true;
        }
        //线段垂直
        float min, max;
        if (x1 == x2) {
            max = y1 > y2 ? y1 : y2;
            min = y1 < y2 ? y1 : y2;
            float x = x1;
            // The endpoints differ here, so max > min and only the third test can hold. A vertical
            // segment is rejected when its x lies within the box's x range and its y span overlaps
            // the box's y span, touching included. Example: box {0,0,10,10} at x=5 lets y 12..20
            // pass but rejects y 10..20.
            if (x >= bounds[0] && x <= bounds[2]) {
                if ((bounds[1] >= max && bounds[1] <= min)
                        || (bounds[3] >= max && bounds[3] <= min)
                        || (bounds[1] <= max && bounds[3] >= min)) {
                    return false;
                }
            }
        }

        //线段水平
        if (y1 == y2) {
            max = x1 > x2 ? x1 : x2;
            min = x1 < x2 ? x1 : x2;
            float y = y1;
            // Same rule as the vertical case, with the axes swapped.
            if (y >= bounds[1] && y <= bounds[3]) {
                if ((bounds[0] >= max && bounds[0] <= min)
                        || (bounds[2] >= max && bounds[2] <= min)
                        || (bounds[0] <= max && bounds[2] >= min)) {
                    return false;
                }
            }
        }

        return true;
    }

    //寻找可行的转折点
    private static int tryNode(int direct, float x1, float y1, float x2, float y2) {

        // Returns how many bend points were inserted (0, 1 or 2), or -1 when neither a straight
        // segment nor a single L-shaped bend fits; code 1 tries vertical then horizontal, code 2
        // horizontal then vertical.
        int count = 0;
        if (direct == 1) {

            // Already aligned: the straight segment is enough and nothing is inserted, leaving the
            // target point to the caller.
            if (x1 == x2 && isSegOK(x1, y1, x2, y2,
                    srcDirect, dstDirect, srcBounds, dstBounds)) {
                return count;
            }

            // L-shape through the corner (x1, y2); both legs must pass isSegOK.
            if (isSegOK(x1, y1, x1, y2, srcDirect, dstDirect, srcBounds, dstBounds) &&
                    isSegOK(x1, y2, x2, y2, srcDirect, dstDirect, srcBounds, dstBounds)) {
                // The target is inserted only when it is not the destination port, which
                // computeRoute appends itself; the corner then goes in at index 1 ahead of it, so
                // the list reads corner, then target.
                if (dstPort.getX() != x2 || dstPort.getY() != y2) {
                    nodePoints.add(1, new FloatPoint(x2, y2)); //在index为1的地方插入
                    count++;
                }
                nodePoints.add(1, new FloatPoint(x1, y2)); //在index为1的地方插入
                count++;
                return count;
            }
        }

        if (direct == 2) {

            if (y1 == y2 && isSegOK(x1, y1, x2, y2, srcDirect, dstDirect, srcBounds, dstBounds)) {
                return 0;
            }

            // L-shape through the corner (x2, y1), with the same insertion order as the vertical
            // case.
            if (isSegOK(x1, y1, x2, y1, srcDirect, dstDirect, srcBounds, dstBounds) && isSegOK(x2, y1, x2, y2, srcDirect, dstDirect, srcBounds, dstBounds)) {
                if (dstPort.getX() != x2 || dstPort.getY() != y2) {
                    nodePoints.add(1, new FloatPoint(x2, y2)); //在index为1的地方插入
                    count++;
                }
                nodePoints.add(1, new FloatPoint(x2, y1)); //在index为1的地方插入
                count++;
                return count;
            }
            return -1;
        }
        // Code 1 falling out of its block, and any code other than 1 or 2, end here.
        return -1;
    }

    //能否在当前的横着还是竖着画线时插入转折点
    private static boolean searchNode(int depth, float x1, float y1,
            float x2, float y2, int lastDirect) {

        int errorCode;
        // tryNode runs before the depth check, so even a call past the limit may already have
        // inserted points.
        errorCode = tryNode(lastDirect, x1, y1, x2, y2);

        // Beyond depth 20 the search stops: errorCode 2 sends control to the final branch, which
        // records (x1,y1) and reports success.
        if( depth > 20 )
        {
            errorCode = 2;
            System.err.println("syrilia.util.ConnectAlgorithm.searchNode(....)");
        }

        // No straight or single-bend path from (x1,y1) to (x2,y2), so the search retries through
        // an intermediate point. Because searchNode returns true on every path, the first attempt
        // whose guard passes is the one taken, and later attempts run only when earlier guards
        // fail.
        if (errorCode == -1) {


            // The target is the destination port, so the target is moved to a point from which the
            // destination can be reached, while the start (x1,y1) stays fixed.
            if (x2 == dstPort.getX() && y2 == dstPort.getY()) {
                int dirc;
                float value;
                // Destination codes 1, 3 and 5 point along y, so the intermediate target shares
                // the destination's x and sits in the vertical gap between the boxes; other codes
                // use the horizontal gap at the destination's y.
                if (dstDirect == VERTICAL || dstDirect == OVERLAP || dstDirect == 5) {
                    dirc = VERTICAL;
                    value = x2;
                } else {
                    dirc = HORIZONTAL;
                    value = y2;
                }

                FloatPoint point = findMiddlePoint(dirc, srcBounds, dstBounds, value);
                // This detour is used only below depth 6, only when the boxes have a gap on that
                // axis, and only when the last leg from the middle point to the destination is
                // itself valid.
                if (depth < 6 && point != null
                        && isSegOK(point.getX(), point.getY(), x2, y2, srcDirect, dstDirect, srcBounds, dstBounds) == true) {

                    if (searchNode(depth + 1, x1, y1,
                            point.getX(), point.getY(), lastDirect) == true) {

                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                } else {

                    // Otherwise the target becomes the corner that findCornerPoint gives for the
                    // destination code, e.g. STRETCH_LEN past the named edge for codes 1–4. This
                    // branch has no depth-6 guard and is bounded only by the depth-20 stop.
                    FloatPoint endPnt = findCornerPoint(dstBounds, x2, y2, x1, y1, dstDirect);
                    if (searchNode(depth + 1, x1, y1, endPnt.getX(), endPnt.getY(), lastDirect)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }

                }

            } else {

                // Interior target: first try to continue along the current axis from (x1,y1) into
                // the gap between the boxes, keeping x1 for vertical moves or y1 for horizontal
                // ones.
                float startPntP = 0.0f;
                if (lastDirect == VERTICAL) {
                    startPntP = x1;
                } else {
                    startPntP = y1;
                }

                FloatPoint point = findMiddlePoint(lastDirect, srcBounds, dstBounds, startPntP);

                // 每次尝试都会切换方向并加深一层，后面的尝试沿用切换后的值
                if (depth < 6 && point != null && (point.getX() != x1 || point.getY() != y1)
                        && isSegOK(x1, y1, point.getX(), point.getY(), srcDirect, dstDirect, srcBounds, dstBounds) == true) {
                    lastDirect = lastDirect == VERTICAL ? HORIZONTAL : VERTICAL;
                    depth++;
                    if (searchNode(depth, point.getX(), point.getY(), x2, y2, lastDirect)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                }

                // Next, step past the source box. findShortCutDirect picks the side where the
                // midpoint of the current and target coordinates lies relative to the box centre,
                // or returns the source code when standing on the source port; a result of -1
                // makes findCornerPoint return the current point, which the guard rejects.
                int direc = findShortCutDirect(lastDirect, x1, y1, x2, y2, srcBounds);
                FloatPoint pt1 = findCornerPoint(srcBounds, x1, y1, x2, y2, direc);

                if (depth < 6 && pt1 != null && (pt1.getX() != x1 || pt1.getY() != y1) &&
                        isSegOK(x1, y1, pt1.getX(), pt1.getY(), srcDirect, dstDirect, srcBounds, dstBounds) == true) {
                    lastDirect = lastDirect == VERTICAL ? HORIZONTAL : VERTICAL;
                    depth++;
                    if (searchNode(depth, pt1.getX(), pt1.getY(), x2, y2, lastDirect)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                }

                // Then the opposite side of the source box; inverseDirect turns -1 into 0, which
                // again yields the current point and fails the guard.
                FloatPoint pt2 = findCornerPoint(srcBounds, x1, y1, x2, y2, inverseDirect(direc));

                if (depth < 6 && pt2 != null && (pt2.getX() != x1 || pt2.getY() != y1) &&
                        isSegOK(x1, y1, pt2.getX(), pt2.getY(), srcDirect, dstDirect, srcBounds, dstBounds) == true) {
                    lastDirect = lastDirect == VERTICAL ? HORIZONTAL : VERTICAL;
                    depth++;
                    if (searchNode(depth, pt2.getX(), pt2.getY(), x2, y2, lastDirect)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                }

                // Last, the same two sides are tried on the box that encloses both owner boxes.
                float[] bounds = mergeBounds(srcBounds, dstBounds);
                int c = findShortCutDirect(lastDirect, x1, y1, x2, y2, bounds);
                FloatPoint pt3 = findCornerPoint(bounds, x1, y1, x2, y2, c);

                if (depth < 6 && pt3 != null && (pt3.getX() != x1 || pt3.getY() != y1) &&
                        isSegOK(x1, y1, pt3.getX(), pt3.getY(), srcDirect, dstDirect, srcBounds, dstBounds) == true) {
                    lastDirect = lastDirect == VERTICAL ? HORIZONTAL : VERTICAL;
                    depth++;
                    if (searchNode(depth, pt3.getX(), pt3.getY(), x2, y2, lastDirect)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                }

                FloatPoint pt4 = findCornerPoint(bounds, x1, y1, x2, y2, inverseDirect(c));
                if (depth < 6 && pt4 != null && (pt4.getX() != x1 || pt4.getY() != y1) &&
                        isSegOK(x1, y1, pt4.getX(), pt4.getY(), srcDirect, dstDirect, srcBounds, dstBounds) == true) {
                    int direct = lastDirect == VERTICAL ? HORIZONTAL : VERTICAL;
                    depth++;
                    if (searchNode(depth, pt4.getX(), pt4.getY(), x2, y2, direct)) {
                        if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                            nodePoints.add(1, new FloatPoint(x1, y1));
                            depth++;
                        }
                        return true;
                    }
                }
            }

            // Reached only when every guarded attempt for an interior target failed; it reports
            // success without recording (x1,y1).
            return true;

        } else {

            depth += errorCode;

            // A path was found by tryNode, or the depth limit was hit. The current start point
            // goes in at index 1, ahead of whatever tryNode inserted, unless it is the source
            // port, which computeRoute already placed first.
            if (srcPort.getX() != x1 || srcPort.getY() != y1) {
                nodePoints.add(1, new FloatPoint(x1, y1));
                depth++;
            }
            return true;
        }
    }

    private static FloatPoint findCornerPoint(float[] bounds, float x1, float y1,
            float x2, float y2, int direc) {


        // Codes 1–4 step STRETCH_LEN past the named edge and keep the other coordinate; codes 5
        // and 6 let findCorner pick the low or high side on y or x; 0 and any other code return
        // the current point. Example: bounds {0,0,10,10} with code 2 from (5,3) gives (20,3).
        switch (direc) {
            case 0:
                return new FloatPoint(x1, y1);

            case 1:
                return new FloatPoint(x1, bounds[3] + STRETCH_LEN);

            case 2:
                return new FloatPoint(bounds[2] + STRETCH_LEN, y1);

            case 3:
                return new FloatPoint(x1, bounds[1] - STRETCH_LEN);

            case 4:
                return new FloatPoint(bounds[0] - STRETCH_LEN, y1);

            case 5:
                return new FloatPoint(x1, findCorner(y1, y2, VERTICAL, bounds));

            case 6:
                return new FloatPoint(findCorner(x1, x2, HORIZONTAL, bounds), y1);

        }

        return new FloatPoint(x1, y1);
    }

    private static float findCorner(float x1, float x2, int direc, float[] bounds) {

        // offset 1 selects the y entries (indices 1 and 3) for direc 1; any other direc uses x.
        int offset = 0;
        if (direc == 1) {
            offset += 1;
        }
        // Rearranged, the test is x1 + x2 ≤ low + high, so the low side is chosen when the
        // midpoint of the two coordinates is at or below the box centre. Example: for range
        // 0..100, x1=20 and x2=30 give 50 ≤ 100, hence -10; x1=70 and x2=60 give 130 > 100, hence
        // 110.
        if (x2 <= bounds[offset + 2] - x1 + bounds[offset]) {
            return bounds[offset] - STRETCH_LEN;
        } else {
            return bounds[offset + 2] + STRETCH_LEN;
        }
    }

    //融合两个box
    private static float[] mergeBounds(float[] bounds1, float[] bounds2) {
        // Smallest box enclosing both; for example, {0,0,10,10} and {20,5,30,40} merge to
        // {0,0,30,40}.
        float[] bounds = new float[4];
        bounds[0] = bounds1[0] < bounds2[0] ? bounds1[0] : bounds2[0];
        bounds[1] = bounds1[1] < bounds2[1] ? bounds1[1] : bounds2[1];
        bounds[2] = bounds1[2] > bounds2[2] ? bounds1[2] : bounds2[2];
        bounds[3] = bounds1[3] > bounds2[3] ? bounds1[3] : bounds2[3];
        return bounds;
    }

    private static FloatPoint findMiddlePoint(int direction, float[] bounds1, float[] bounds2, float value) {

        float middle;
        // VERTICAL compares the boxes' y ranges (indices 1 and 3); any other direction compares
        // their x ranges.
        int offset = 0;
        if (direction == VERTICAL) {
            offset++;
        }

        // A gap exists only when one box lies wholly past the other, and the returned point sits
        // halfway across it with value as its other coordinate. Example: VERTICAL with y ranges
        // 50..80 and 0..30 gives middle 40 and the point (value, 40).
        if (bounds1[offset] > bounds2[offset + 2]) {
            middle = (bounds1[offset] + bounds2[offset + 2]) / 2;
            return direction == VERTICAL ? new FloatPoint(value, middle) : new FloatPoint(middle, value);
        }

        if (bounds2[offset] > bounds1[offset + 2]) {
            middle = (bounds2[offset] + bounds1[offset + 2]) / 2;
            return direction == VERTICAL ? new FloatPoint(value, middle) : new FloatPoint(middle, value);
        }

        // Overlapping or touching ranges leave no gap, so there is no middle point.
        return null;


    }

    private static int findShortCutDirect(int lastDirect, float x1, float y1,
            float x2, float y2, float[] bounds) {

        // On the source port the port's own code is returned, which can be any sector code rather
        // than only 1–4.
        if (x1 == srcPort.getX() && y1 == srcPort.getY()) {
            return srcDirect;
        }

        float value;
        if (lastDirect == VERTICAL) {
            value = findCorner(y1, y2, lastDirect, bounds);
            if (value == y1) {
                return -1;
            }
            // 1 moves toward larger y and 3 toward smaller y; 2 and 4 do the same on x. -1 means
            // the corner coincides with the current coordinate.
            return value > y1 ? VERTICAL : 3;
        } else {
            value = findCorner(x1, x2, lastDirect, bounds);
            if (value == x1) {
                return -1;
            }
            return value > x1 ? HORIZONTAL : 4;
        }
    }

    private static int inverseDirect(int direc) {
        // Swaps the pairs 1↔3 and 2↔4; every other code, including -1, 5 and 6, becomes 0, which
        // findCornerPoint treats as staying put.
        switch (direc) {
            case VERTICAL:
                return 3;
            case HORIZONTAL:
                return 4;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

}
