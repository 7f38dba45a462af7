/*
 * Draws a smooth free curve through a polyline's node points by joining each pair of neighbouring
 * nodes with a cubic Bezier segment. computeControlPoints fills controlPoints with two handles per
 * segment, entries 2i and 2i+1 for the segment from node i to node i+1. adjust, readObject and
 * isSelectOn call it, and paint, isAreaSelectOn and getAppearance then read those handles. The
 * scratch points and the path quasi are static, so every instance shares them, and each method
 * resets quasi before rebuilding it. With exactly two nodes the figure is handled as a straight
 * line.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * <p>Title: FigQuasi</p>
 * <p>Description: 自由曲线类</p>
 */

public class FigQuasi
        extends FigPolyline {

    private static final long serialVersionUID = 991010029339333L;

    /**
     * 脊点密度
     */
    protected short smoothness = 2;

    /**
     * 控制点集
     * 元素类型为｛FloatPoint}
     */
    protected transient ArrayList controlPoints = new ArrayList();

    /**
     * Scratch points shared by all instances. control1 and control2 end up as the first and second
     * handle of the segment being written, while nextControl1 carries the handle that leaves the
     * current node into the next segment.
     */
    protected static FloatPoint control1 = new FloatPoint();
    protected static FloatPoint control2 = new FloatPoint();
    protected static FloatPoint nextControl1 = new FloatPoint();
    /**
     * Only holds a reference while control1 and nextControl1 are swapped.
     */
    protected static FloatPoint tempPoint;
    /**
     * Shared path rebuilt by paint, adjust, isSelectOn and isAreaSelectOn; each resets it first,
     * so its contents hold only until the next such call on any instance.
     */
    protected static GeneralPath quasi = new GeneralPath();
    /**
     * computeCurrentControlPoints points these at the node objects in the list, not at copies, so
     * the initial FloatPoints are replaced on the first call.
     */
    protected static FloatPoint prePoint = new FloatPoint();
    protected static FloatPoint curPoint = new FloatPoint();
    protected static FloatPoint nextPoint = new FloatPoint();

    /**
     * Passes the end points and line style to FigPolyline and keeps smoothness, which divides both
     * handle lengths in computeCurrentControlPoints.
     */
    public FigQuasi(long id,
                    float startX, float startY, float endX, float endY,
                    Color lineColor, float lineWidth, int lineStyle, short smoothness,
                    OuterLink outerLink) {
        super(id, startX, startY, endX, endY, lineColor, lineWidth, lineStyle, outerLink);
        this.smoothness = smoothness;

        shapeID = 32;
    }

    /**
     * 画出本图元图形
     * 本方法按图元提供的位置数据在指定图形上下文中把图元画出来。
     * @param graphics Graphics 指定的图形上下文
     * @param zoomScale 要显示的缩放比例（100%＝1.0）
     */
    public void paint(Graphics graphics, float zoomScale) {
        Graphics2D g2 = prepareGraphics2D(graphics, zoomScale);
        if (nodePoints == null) {
            return;
        }

        if (nodePoints.size() < 2) {
            return;
        }
        else if (nodePoints.size() == 2) {
            // With two nodes only a straight line is stroked, with coordinates truncated to int
            // and no fill; controlPoints is not read, which matters because computeControlPoints
            // leaves it unset under three nodes.
            prepareGraphics2DForStroke(g2).drawLine( (int) ( (FloatPoint) nodePoints.get(0)).getX(),
                    (int) ( (FloatPoint) nodePoints.get(0)).getY(),
                    (int) ( (FloatPoint) nodePoints.get(1)).getX(),
                    (int) ( (FloatPoint) nodePoints.get(1)).getY());
            return;
        }
        // Reads controlPoints as last computed, so adjust (or readObject) must run after nodes
        // change for the list to hold 2*(size-1) current handles.
        quasi.reset();
        quasi.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                      ( (FloatPoint) nodePoints.get(0)).getY());
        for (int i = 0; i < nodePoints.size() - 1; i++) {
            quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                           ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                           ( (FloatPoint) nodePoints.get(i + 1)).getX(),
                           ( (FloatPoint) nodePoints.get(i + 1)).getY());
        }
        //fill;
        prepareGraphiscs2DForFill(g2).fill(quasi);

        //draw the line;
        prepareGraphics2DForStroke(g2).draw(quasi);

        return;
    }

    /**
     * 调整图元本身中与节点相关的数据及画矩形
     * 该节点数据一旦被修改或移动，该节点的显示位置就会改变。
     * 因此该节点数据发生变化后必须调用此方法调整相关数据。
     */
    public void adjust() {
        // Handles are recomputed first, since the curve bounds below and later calls to paint read
        // them.
        computeControlPoints();

        //当量大于2时，以曲线路径为准调整leftTopX、leftTopY等属性；
        if (nodePoints.size() > 2) {
            // With three or more nodes the extent is first taken from the bounds of the Bezier
            // path.
            quasi.reset();
            quasi.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                          ( (FloatPoint) nodePoints.get(0)).getY());
            for (int i = 0; i < nodePoints.size() - 1; i++) {
                quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                               ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                               ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                               ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                               ( (FloatPoint) nodePoints.get(i + 1)).getX(),
                               ( (FloatPoint) nodePoints.get(i + 1)).getY());
            }
            Rectangle2D rect = quasi.getBounds2D();
            leftTopX = (float) rect.getX();
            leftTopY = (float) rect.getY();
            rightLowX = (float) (rect.getX() + rect.getWidth());
            rightLowY = (float) (rect.getY() + rect.getHeight());
        }

        //再按nodePoints中的所有点算出最大范围，并调用polyline的adjust；
        if (nodePoints.size() > 0) {
            // The extent is then reset to the first node and widened by each later node, using
            // points[0] as scratch. For example, nodes (5,2), (1,8), (3,0) give leftTop (1,0) and
            // rightLow (5,8), and points[0] still holds the last node when super.adjust runs.
            points[0].setPoint( (FloatPoint) nodePoints.get(0));
            leftTopX = points[0].getX();
            leftTopY = points[0].getY();
            rightLowX = points[0].getX();
            rightLowY = points[0].getY();

            for (int i = 1; i < nodePoints.size(); i++) {
                points[0].setPoint( (FloatPoint) nodePoints.get(i));
                leftTopX = ( (leftTopX < points[0].getX()) ?
                            leftTopX : points[0].getX());
                leftTopY = ( (leftTopY < points[0].getY()) ?
                            leftTopY : points[0].getY());
                rightLowX = ( (rightLowX > points[0].getX()) ?
                             rightLowX : points[0].getX());
                rightLowY = ( (rightLowY > points[0].getY()) ?
                             rightLowY : points[0].getY());
            }

            // Runs only after the extent is set, and is skipped for an empty node list.
            super.adjust();
         }
    }

    /**
     * 计算节点上的当前控制点
     */
    protected void computeControlPoints() {
        //得到nodes 的数量；
        int size = nodePoints.size();
        // With fewer than three nodes there is no interior node, so nothing is computed and
        // controlPoints keeps whatever it held.
        if (size < 3) {
            return;
        }

        // controlPoints is transient, so after deserialization it is null until it is recreated
        // here.
        if (controlPoints == null) {
            controlPoints = new ArrayList();
        }

        //初始化两个控制点；
        int pointer1 = -1, pointer2 = 0, pointer3 = 1;
        // The first segment's first handle sits on node 0 itself, so the curve leaves its start
        // point with no handle.
        nextControl1.setX( ( (FloatPoint) nodePoints.get(0)).getX());
        nextControl1.setY( ( (FloatPoint) nodePoints.get(0)).getY());

        //循环设置各中间点的控制点；
        for (int i = 0; i < size - 2; i++) {
            //得到前后节点；
            pointer1++;
            // After the increments the window is (i, i+1, i+2), and node i+1 is the interior node
            // whose handles are computed.
            pointer2++;
            pointer3++;

            //交换两个控制点；
            tempPoint = control1;
            // Swapping references instead of copying values hands last round's outgoing handle to
            // control1 and frees the old control1 object to become the new nextControl1.
            // computeCurrentControlPoints can then overwrite nextControl1 without losing the
            // handle this segment still needs.
            control1 = nextControl1;
            nextControl1 = tempPoint;
            // Sets control2, the handle before node i+1 that ends segment i, and nextControl1, the
            // handle after node i+1 that starts segment i+1.
            computeCurrentControlPoints(pointer1, pointer2, pointer3);

            // The list only grows, two slots at a time, and existing FloatPoints are updated in
            // place. Entries left over from a longer node list are not removed, and readers use
            // only the first 2*(size-1).
            if (controlPoints.size() < 2 * (i + 1)) {
                controlPoints.add(2 * i, new FloatPoint());
                controlPoints.add(2 * i + 1, new FloatPoint());
            }
            ( (FloatPoint) controlPoints.get(2 * i)).setX(control1.getX());
            ( (FloatPoint) controlPoints.get(2 * i)).setY(control1.getY());
            ( (FloatPoint) controlPoints.get(2 * i + 1)).setX(control2.getX());
            ( (FloatPoint) controlPoints.get(2 * i + 1)).setY(control2.getY());
        }

        //处理终点；
        control2.setX( ( (FloatPoint) nodePoints.get(size - 1)).getX());
        // control2 is set to the end node only as scratch; the stored values below come from
        // nextControl1 and the node list.
        control2.setY( ( (FloatPoint) nodePoints.get(size - 1)).getY());

        // The last segment, index size-2, starts with the handle after the last interior node and
        // ends with a handle on the end node. For three nodes, entries 0 and 1 are node 0 and the
        // handle before node 1, and entries 2 and 3 are the handle after node 1 and node 2.
        if (controlPoints.size() < 2 * (size - 1)) {
            controlPoints.add(2 * (size - 2), new FloatPoint());
            controlPoints.add(2 * (size - 2) + 1, new FloatPoint());
        }
        ( (FloatPoint) controlPoints.get(2 * (size - 2))).setX(nextControl1.
                getX());
        ( (FloatPoint) controlPoints.get(2 * (size - 2))).setY(nextControl1.
                getY());
        ( (FloatPoint) controlPoints.get(2 * (size - 2) + 1)).setX( ( (
                FloatPoint) nodePoints.get(size - 1)).getX());
        ( (FloatPoint) controlPoints.get(2 * (size - 2) + 1)).setY( ( (
                FloatPoint) nodePoints.get(size - 1)).getY());
    }

    /**
     * 计算前一段的后控制点及当前节点之后的前控制点
     * @param pointer1 前一节点索引
     * @param pointer2 当前节点索引
     * @param pointer3 后一节点索引
     */
    protected void computeCurrentControlPoints(int pointer1,
                                               int pointer2,
                                               int pointer3) {

        // These fields refer to the node objects in the list, and they are only read here.
        prePoint = (FloatPoint) nodePoints.get(pointer1);
        curPoint = (FloatPoint) nodePoints.get(pointer2);
        nextPoint = (FloatPoint) nodePoints.get(pointer3);

        float bisector; //平分角；
        // xangle1 and xangle2 are the headings, as Algorithm.getAngle returns them, of the side
        // into the current node and the side out of it.
        float xangle1 = Algorithm.getAngle(prePoint.getX(), prePoint.getY(),
                                           curPoint.getX(), curPoint.getY());
        float xangle2 = Algorithm.getAngle(curPoint.getX(), curPoint.getY(),
                                           nextPoint.getX(), nextPoint.getY());
        float dAngle;
        // The turn from xangle1 to xangle2 is normalized to [0, 2π), and half of it is added to
        // xangle1 to get the mean heading. A turn of π or more gets an extra π, so the bisector
        // lies on the side of the shorter turn. For example, xangle1 0 and xangle2 π/2 give π/4,
        // while xangle1 0 and xangle2 3π/2 give 3π/4+π = 7π/4, that is -π/4.
        if ( (xangle2 - xangle1 + 2 * Math.PI) % (2 * Math.PI) < Math.PI) { //再平分两线段的夹角以后的角；
            dAngle = (float) ( (xangle2 - xangle1 + 2 * Math.PI) %
                        (2 * Math.PI) / 2);

        }
        else {
            dAngle = (float) ( (xangle2 - xangle1 + 2 * Math.PI) %
                          (2 * Math.PI) / 2 + Math.PI);
        }

        bisector = (float) ( (dAngle + xangle1) % (2 * Math.PI));

        // The reverse of the tangent, used for the handle on the incoming side.
        float opposite = (float) ( (bisector + Math.PI) % (2 * Math.PI)); //逆向平分角；

        float A1 = 0.00f;
        float B1 = 0.00f;

        //两边的距离；
        A1 = (float) Math.sqrt( (curPoint.getX() - prePoint.getX()) *
                                (curPoint.getX() - prePoint.getX()) +
                                (curPoint.getY() - prePoint.getY()) *
                                (curPoint.getY() - prePoint.getY()));

        // A1 is the distance to the previous node and B1 the distance to the next node.
        B1 = (float) Math.sqrt( (curPoint.getX() - nextPoint.getX()) *
                                (curPoint.getX() - nextPoint.getX()) +
                                (curPoint.getY() - nextPoint.getY()) *
                                (curPoint.getY() - nextPoint.getY()));

        float M = 0.0f;
        // M is the shorter side. It is floored at 0.0001 so that B1/M and A1/M below never divide
        // by zero when a node coincides with a neighbour.
        M = B1 < A1 ? B1 : A1;
        if (M < 0.0001) {
            M = 0.0001f;
        }

        //设置控制点；
        nextControl1.setX( (float) (curPoint.getX() +
                          M * Math.sqrt(B1 / M) / smoothness *
                          Math.cos(bisector))); //in front of the B;
        // The outgoing handle lies along bisector with length sqrt(M*B1)/smoothness, and control2
        // lies along opposite with length sqrt(M*A1)/smoothness; each y offset subtracts the sine.
        // With A1=4, B1=9 and smoothness 2, M=4, so the handles are 3 and 2 long, and a larger
        // smoothness pulls both handles toward the node.
        nextControl1.setY( (float) (curPoint.getY() - M * Math.sqrt(B1 / M) /
                          smoothness * Math.sin(bisector)));
        control2.setX( (float) (curPoint.getX() +
                        M * Math.sqrt(A1 / M) / smoothness *
                        Math.cos(opposite))); //in front of the A;
        control2.setY( (float) (curPoint.getY() - M * Math.sqrt(A1 / M) /
                        smoothness * Math.sin(opposite)));
    }

    /**
     * 判断位于该点上的图形是否被选择
     * @param selectX float
     * @param selectY float
     * @param gridRange float 选择算法精度
     * @return boolean true:要被选择, false:不被选择
     */
    public boolean isSelectOn(float selectX, float selectY, float gridRange) {
        //清除变量；
        centerPoint.setPoint(centerX, centerY);
        // The hit point is moved about the centre by Algorithm's rotation and zoom helpers
        // whenever rotateScale is nonzero or zoomScale is not 1.
        selectPoint.setPoint(selectX, selectY);

        //顾及旋转角度；
        if (rotateScale != 0.0f) {
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        }
        if (zoomScale != 1.0f) {
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
        }

        //查找图元；
        _selectRectangle.
                setRect( (int) (selectPoint.getX() - gridRange / zoomScale / 2)
                        * 
                        (100 / 100),
                        (int) (selectPoint.getY() - gridRange / zoomScale / 2) *
                        
                        (100 / 100),
                        (int) (gridRange / zoomScale) * (100 / 100),
                        (int) (gridRange / zoomScale) * (100 / 100));

        // The test square is centred on the moved point, with side gridRange/zoomScale truncated
        // to int; the (100 / 100) factors are integer 1. With gridRange 6 and zoomScale 2, the
        // side is 3.
        listIterator = nodePoints.listIterator();

        //开始找;
        if (nodePoints == null) {
            return false;
        }

        if (nodePoints.size() < 2) {
            return false;
        }

        int index = 0;
        if (nodePoints.size() == 2) {
            // With two nodes the test uses the straight line from points[0] to points[1].
            line.setLine(points[0].getX(), points[0].getY(), points[1].getX(),
                         points[1].getY());
            return line.intersects(_selectRectangle);
        }

        // Handles are recomputed here, so hit testing uses current nodes even if adjust has not
        // run since they changed.
        computeControlPoints();
        quasi.reset();
        quasi.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                      ( (FloatPoint) nodePoints.get(0)).getY());
        for (index = 0; index < nodePoints.size() - 1; index++) {
            quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * index)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * index)).getY(),
                           ( (FloatPoint) controlPoints.get(2 * index + 1)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * index + 1)).getY(),
                           ( (FloatPoint) nodePoints.get(index + 1)).getX(),
                           ( (FloatPoint) nodePoints.get(index + 1)).getY());
        }

        // The path is traced back to node 0 with each segment's handles swapped, so it closes
        // along the curve itself. Otherwise intersects would test the area between the curve and
        // the straight chord that closes an open path.
        for (index = nodePoints.size() - 2; index >= 0; index--) {
            quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * index + 1)).getX(),
                    ( (FloatPoint) controlPoints.get(2 * index + 1)).getY(),
                     ( (FloatPoint) controlPoints.get(2 * index)).getX(),
                   ( (FloatPoint) controlPoints.get(2 * index)).getY(),
                    ( (FloatPoint) nodePoints.get(index)).getX(),
                     ( (FloatPoint) nodePoints.get(index)).getY());
        }
        return quasi.intersects(_selectRectangle);
    }

    /**
     * 判断图形是否被选择框所框住
     * 本方法先判断图形是否与所选的矩形框相交；
     * 如果相交，再对图形和矩形的四条边进行求交运算；
     * 当矩形四条边中任何一条边与图形有交点时，认为图形未被框住；
     * @param areaLeftTopX float 矩形起点x坐标
     * @param areaLeftTopY float 矩形起点y坐标
     * @param areaWidth float 矩形宽度
     * @param areaHeigth float 矩形高度
     * @return boolean true:要被框住, false:不被框住
     */
    public boolean isAreaSelectOn(float areaLeftTopX, float areaLeftTopY,
                                  float areaWidth, float areaHeigth) {
        _selectRectangle.setRect(areaLeftTopX, areaLeftTopY, areaWidth,
                                 areaHeigth);
        centerPoint.setPoint(centerX, centerY);
        rectanglePoint.setPoint(leftTopX, leftTopY);

        //made Quasi
        quasi.reset();
        // Unlike isSelectOn, this method does not recompute handles, so it depends on adjust
        // having run, and node 0 must exist.
        quasi.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                      ( (FloatPoint) nodePoints.get(0)).getY());
        // Two nodes give a single line, and both Bezier loops are skipped by their size > 2
        // guards.
        if (nodePoints.size() == 2) {
            quasi.lineTo( ( (FloatPoint) nodePoints.get(1)).getX(),
                          ( (FloatPoint) nodePoints.get(1)).getY());
        }
        for (int i = 0; nodePoints.size() > 2 && i < nodePoints.size() - 1; i++) {
            quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                           ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                           ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                           ( (FloatPoint) nodePoints.get(i + 1)).getX(),
                           ( (FloatPoint) nodePoints.get(i + 1)).getY());
        }
//draw backside of the Quasi
        for (int i = nodePoints.size() - 2; nodePoints.size() > 2 && i >= 0; i--) {
            // Retraces the curve backwards with swapped handles, as in isSelectOn, so the tested
            // region hugs the curve.
            quasi.curveTo( ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                        ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                          ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                          ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                           ( (FloatPoint) nodePoints.get(i)).getX(),
                           ( (FloatPoint) nodePoints.get(i)).getY());
        }

        // The figure counts as enclosed when the path touches the area but none of four 1-unit
        // strips along its edges. For area (0,0,100,50) the strips are (0,0,100,1) at the top,
        // (100,0,1,50) at the right, (0,50,100,1) at the bottom and (0,0,1,50) at the left; a hit
        // on any strip means the curve crosses the border.
        if (quasi.intersects(_selectRectangle)) {
            _selectRectangle.setRect(areaLeftTopX, areaLeftTopY, areaWidth, 1);
            if (quasi.intersects(_selectRectangle)) {
                return false;
            }

            _selectRectangle.setRect(areaLeftTopX + areaWidth, areaLeftTopY, 1,
                                     areaHeigth);
            if (quasi.intersects(_selectRectangle)) {
                return false;
            }

            _selectRectangle.setRect(areaLeftTopX, areaLeftTopY + areaHeigth,
                                     areaWidth, 1);
            if (quasi.intersects(_selectRectangle)) {
                return false;
            }

            _selectRectangle.setRect(areaLeftTopX, areaLeftTopY, 1, areaHeigth);
            if (quasi.intersects(_selectRectangle)) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /**
     * 获取数据-脊点密度
     * @return short
     */
    public short getSmoothness() {
        return smoothness;
    }

    /**
     * 设置数据-脊点密度
     * @param smoothness short
     */
    public void setSmoothness(short smoothness) {
        this.smoothness = smoothness;
    }

    /**
     * 反串行化后重新计算控制点集中的数据
     */
    private void readObject(ObjectInputStream s) throws Exception {
        // controlPoints is transient and comes back null, so the handles are rebuilt from the
        // deserialized nodes. With fewer than three nodes it stays null, and the two-node branches
        // never read it.
        s.defaultReadObject();

        //恢复脊点数据
        computeControlPoints();
    }

    /**
     * 生成并赋值本复制品对象
     * @return Object
     */
    public Object clone() {
        // Each handle is cloned into a fresh list, so the copy and the original do not share the
        // FloatPoints that computeControlPoints updates in place.
        FigQuasi newObject = (FigQuasi) super.clone();

        //实际复制脊点控制点集
        newObject.controlPoints = new ArrayList();
        for (int i = 0; controlPoints != null && i < controlPoints.size(); i++) {
            newObject.controlPoints.add(i, ( (FloatPoint) controlPoints.get(i)).clone());
        }

        return newObject;
    }

    public Shape getAppearance() {
        // A new path is built instead of the shared quasi, so later calls do not alter the
        // returned Shape; with three or more nodes it relies on adjust having filled
        // controlPoints.
        GeneralPath path = new GeneralPath();
        if (nodePoints.size() < 2) {
            return path;
        }
        else if (nodePoints.size() == 2) { //处理两点的直线段；
            path.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                         ( (FloatPoint) nodePoints.get(0)).getY());
            path.lineTo( ( (FloatPoint) nodePoints.get(1)).getX(),
                         ( (FloatPoint) nodePoints.get(1)).getY());
        }
        else {
            path.reset();
            path.moveTo( ( (FloatPoint) nodePoints.get(0)).getX(),
                         ( (FloatPoint) nodePoints.get(0)).getY());
            for (int i = 0; i < nodePoints.size() - 1; i++) {
                path.curveTo( ( (FloatPoint) controlPoints.get(2 * i)).getX(),
                              ( (FloatPoint) controlPoints.get(2 * i)).getY(),
                              ( (FloatPoint) controlPoints.get(2 * i + 1)).getX(),
                              ( (FloatPoint) controlPoints.get(2 * i + 1)).getY(),
                              ( (FloatPoint) nodePoints.get(i + 1)).getX(),
                              ( (FloatPoint) nodePoints.get(i + 1)).getY());
            }

        }
        return path;
    }

	/**
	 * 将Fig中的元素导入元素ｅｌｅｍｅｎｔ中
	 */
	public Element toElement( DrawPanel panel )
	{
		// Reuses the polyline's element, renames it to Quasi and adds smoothness as a decimal
		// string attribute.
		Element element = super.toElement( panel );

		element.setName( "Quasi" );
		element.setAttribute( "Smoothness", getSmoothness() + "" );
		return element;
	}

	/**
	* 将Fig中的元素导入元素ｅｌｅｍｅｎｔ中
	*/
	public Element toIconElement( syrilia.primitive.interaction.DrawPanel panel )
	{
		// Does the same as toElement, for the DrawPanel type of the primitive interaction package.
		Element element = super.toIconElement( panel );

		element.setName( "Quasi" );
		element.setAttribute( "Smoothness", getSmoothness() + "" );
		return element;
	}


}
