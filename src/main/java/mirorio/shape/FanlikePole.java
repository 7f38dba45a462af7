/*
 * Builds a Java 3D branch for a sector-shaped slab: a circular sector of radius r between two
 * angles in degrees, centred at (x, y) on the ground plane and raised by high along Y. The
 * sector's y value becomes the scene's Z coordinate. createPie packs its arguments into a
 * FanlikePoleMsg and passes it to createOnePie. createOnePie gets a vertex count from
 * getXdivision, then lays out the bottom and top sector fans, the two flat end faces and the
 * curved outer wall. It returns both shapes in one compiled BranchGroup.
 */
package mirorio.shape;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleFanArray;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

public class FanlikePole {

    /**
     * 创建圆扇圆柱体
     *
     * @param angleStart 开始角的大小
     * @param angleEnd   结束角的大小
     * @param x          扇圆折弯中心点的x坐标
     * @param y          扇圆折弯中心点的y坐标
     * @param r          折弯半径
     * @param col        颜色
     * @param high       圆扇圆柱体高度
     */
    public static BranchGroup createPie(float angleStart, float angleEnd, float x, float y, float r, Color col, float high) {

        // The message object only carries the seven arguments, which createOnePie reads back
        // through its getters.
        return createOnePie(new FanlikePoleMsg(angleStart, angleEnd, x, y, r, col, high));

    }


    /**
     * 创建圆扇圆柱体
     */
    public static BranchGroup createOnePie(FanlikePoleMsg pieMsg) {


        /**点数组，上下两个扇面的圆弧点加圆心点，以及两个侧边矩形的点*/
        Point3f p[];
        /**上下顶面颜色数组，直角坐标系*/
        Color3f col[];

        /**侧面点数组，是个圆弧点*/
        Point3f p1[];
        /**侧面颜色数组*/
        Color3f col1[];
        /**扇形的总角度*/
        float angleAll = pieMsg.getAngleEnd() - pieMsg.getAngleStart();
        // xdivision is the vertex count of each sector fan: one centre plus xdivision - 1 arc
        // points. Every array size and strip count below comes from it. getXdivision keeps it at
        // 10 or more, so the (xdivision - 2) divisor is never zero.
        int xdivision = FanlikePole.getXdivision(angleAll, pieMsg.getR());
        // Layout of p: indices [0, xdivision) hold the bottom fan, [xdivision, 2 * xdivision) hold
        // the top fan, and the last 8 hold two 4-vertex fans for the flat end faces.
        p = new Point3f[xdivision * 2 + 8];
        col = new Color3f[xdivision * 2 + 8];

        // The curved wall takes one top and one bottom vertex for each of the xdivision - 1 arc
        // points.
        p1 = new Point3f[xdivision * 2 - 2];
        col1 = new Color3f[xdivision * 2 - 2];

        int pointsCount = 0;

        for (int i = 0; i < xdivision; i++) {
            if (i == 0) {
                p[i] = new Point3f(pieMsg.getX(), 0, pieMsg.getY());

            } else {
                // Arc point i sits at angleStart + (i - 1) * angleAll / (xdivision - 2). So i = 1
                // lands on angleStart and i = xdivision - 1 lands on angleEnd; with xdivision 10
                // and 90 degrees the step is 11.25 degrees.
                float x = (float) (pieMsg.getR() * Math.cos(changetoArc(pieMsg.getAngleStart() + (i - 1) * angleAll / (xdivision - 2))) + pieMsg.getX());
                float y = 0;
                float z = (float) (pieMsg.getR() * Math.sin(changetoArc(pieMsg.angleStart + (i - 1) * angleAll / (xdivision - 2))) + pieMsg.getY());
                p[i] = new Point3f(x, y, z);
            }

        }
        for (int i = 0; i < xdivision; i++) {
            if (i == 0) {
                // The top fan repeats the bottom fan at y = high, in the same index order shifted
                // by xdivision.
                p[i + xdivision] = new Point3f(pieMsg.getX(), pieMsg.getHigh(), pieMsg.getY());

            } else {
                float x = (float) (pieMsg.getR() * Math.cos(changetoArc(pieMsg.getAngleStart() + (i - 1) * angleAll / (xdivision - 2))) + pieMsg.getX());
                float y = pieMsg.getHigh();
                float z = (float) (pieMsg.getR() * Math.sin(changetoArc(pieMsg.getAngleStart() + (i - 1) * angleAll / (xdivision - 2))) + pieMsg.getY());
                p[i + xdivision] = new Point3f(x, y, z);
            }

        }
        // End face at angleEnd: bottom centre, top centre, last top arc point and last bottom arc
        // point, drawn as one 4-vertex fan (two triangles).
        p[2 * xdivision] = p[0];
        p[2 * xdivision + 1] = p[xdivision];
        p[2 * xdivision + 2] = p[2 * xdivision - 1];
        p[2 * xdivision + 3] = p[xdivision - 1];
        // End face at angleStart, built the same way from the first arc points at indices
        // xdivision + 1 and 1.
        p[2 * xdivision + 4] = p[0];
        p[2 * xdivision + 5] = p[xdivision];
        p[2 * xdivision + 6] = p[xdivision + 1];
        p[2 * xdivision + 7] = p[1];
        for (int i = 0; i < p.length; i++) {
            col[i] = new Color3f(pieMsg.getColor());
        }

        // The strip counts must add up to p.length: xdivision + xdivision + 4 + 4 = 2 * xdivision
        // + 8.
        int stripCounts[] = {xdivision, xdivision, 4, 4};
        TriangleFanArray t1 = new TriangleFanArray(p.length, TriangleFanArray.COORDINATES | TriangleFanArray.COLOR_3, stripCounts);

        t1.setCoordinates(0, p);

        t1.setColors(0, col);

        // Alternates top and bottom arc points, top first, so one triangle strip covers the outer
        // wall from angleStart to angleEnd.
        for (int i = 0; i < xdivision - 1; i++) {
            p1[2 * i] = p[xdivision + i + 1];
            col1[2 * i] = new Color3f(pieMsg.getColor());
            p1[2 * i + 1] = p[i + 1];
            col1[2 * i + 1] = new Color3f(pieMsg.getColor());
        }

        int stripCounts1[] = {2 * xdivision - 2};
        TriangleStripArray t11 = new TriangleStripArray(p1.length, TriangleStripArray.COORDINATES | TriangleStripArray.COLOR_3, stripCounts1);
        t11.setCoordinates(0, p1);

        t11.setColors(0, col1);

        BranchGroup bg = new BranchGroup();
        //设置外观
        Appearance app = new Appearance(); //外观
        PolygonAttributes polyAttrib = new PolygonAttributes();  //渲染特征
        // The top and bottom fans share one winding order, so one of them faces inward; with no
        // culling, every face is drawn from both sides.
        polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);  //无剔除
        app.setPolygonAttributes(polyAttrib);
        // The fans and the strip share this single Appearance.
        Shape3D triangles = new Shape3D(t1, app);  //加外观,初始化圆周阵
        Shape3D straps = new Shape3D(t11, app); //初始化侧面
        bg.addChild(triangles);
        bg.addChild(straps);
        // Compiling lets Java 3D optimise the branch; with no capabilities set, its geometry
        // cannot be changed once it is live.
        bg.compile();
        return bg;

    }


    /**
     * 角度换算成弧度制
     *
     * @param degree 角度
     * @return 弧度
     */
    private static double changetoArc(float degree) {
        // Example: 180 degrees becomes Math.PI.
        return (double) degree * Math.PI / 180;
    }


    /**
     * 确定扇圆弧度的分割点
     *
     * @param angle 扇形的总角度
     * @param r     折弯半径
     * @return 分割点数，至少为10
     */
    private static int getXdivision(float angle, float r) {
        int min = 10;
        // The cast truncates angle / r before the multiply, so large results are multiples of 20.
        // For example, 90 degrees with r = 1 gives 90 * 20 = 1800, while r = 100 gives (int) 0.9 =
        // 0.
        int xdivision = (int) ((angle / (r))) * 20;
        // Zero, negative (angleEnd below angleStart) or small results fall back to 10.
        if (xdivision < min) {
            xdivision = 10;
        }
        return xdivision;
    }


    /**
     * Parameter holder for createOnePie with no setters; its constructor assigns every field, so
     * the field defaults are always replaced.
     */
    static class FanlikePoleMsg {
        /**
         * 开始角的大小
         */
        private float angleStart = 0f;
        /**
         * 结束角的大小
         */
        private float angleEnd = 0f;
        /**
         * 扇圆折弯中心点的x坐标
         */
        private float x = 0f;
        /**
         * 扇圆折弯中心点的y坐标
         */
        private float y = 0f;
        /**
         * 折弯半径
         */
        private float r = 1f;
        /**
         * 颜色
         */
        private Color color = Color.RED;


        /**
         * 圆扇圆柱体高度
         */
        private float high = 0f;


        FanlikePoleMsg(float angleStart, float angleEnd, float x, float y, float r, Color color, float high) {
            this.angleStart = angleStart;
            this.angleEnd = angleEnd;
            this.x = x;
            this.y = y;
            this.r = r;
            this.color = color;
            this.high = high;
        }


        public Color getColor() {
            return color;
        }

        public float getR() {
            return r;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getAngleStart() {
            return angleStart;
        }

        public float getAngleEnd() {
            return angleEnd;
        }

        public float getHigh() {
            return high;
        }
    }
}
