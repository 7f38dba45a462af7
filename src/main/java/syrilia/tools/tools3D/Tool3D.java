package syrilia.tools.tools3D;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;

import syrilia.fig.Fig;
import syrilia.tools.ShapeTool;
import syrilia.util.FloatPoint;

/**
 * Helpers that turn 2D figure points into x-z plane vectors and y-axis rotations for 3D display.
 */
public class Tool3D {
    private static double distance(Point2D pp1, Point2D pp2) {
        return Point2D.distance(pp1.getX(), pp1.getY(), pp2.getX(), pp2.getY());
    }

    public static double distance(FloatPoint pp1, FloatPoint pp2) {
        return distance(switchPoint(pp1), switchPoint(pp2));
    }

    public static Point2D switchPoint(FloatPoint fp) {
        return new Point2D.Double(fp.getX(), fp.getY());
    }

    public static FloatPoint switchPoint(Point2D p2d) {
        return new FloatPoint(p2d.getX(), p2d.getY());
    }

    // should always call the static method below

    private static Point2D getPointBetweenTwoPointsByDistance(Point2D point1,
        Point2D point2, double distance) // whole distance points to go
    {
        // Identical points give 0/0, so both coordinates come out NaN.
        double commonDistance = distance(point1, point2);

        // Moves distance along the line from point1 toward point2. Values beyond the segment
        // length extrapolate past point2. Example: (0,0) to (3,4) with distance 2.5 gives (1.5,2).
        double comX = (point2.getX() - point1.getX()) * distance / commonDistance +
            point1.getX();
        double comY = (point2.getY() - point1.getY()) * distance / commonDistance +
            point1.getY();

        return new Point2D.Double(comX, comY);
    }

    public static FloatPoint getPointBetweenTwoPointsByDistance(FloatPoint pp1,
        FloatPoint pp2, double distance) {
        return switchPoint(getPointBetweenTwoPointsByDistance(switchPoint(pp1),
            switchPoint(pp2), distance));
    }

    public static Vector3f[] calVectors(ArrayList fpoints) {
        // n points give n-1 segment vectors, so the list needs at least one point. A 2D y becomes
        // z, keeping every vector in the x-z plane.
        Vector3f[] vectorsArray = new Vector3f[fpoints.size() - 1];
        for (int i = 0; i < fpoints.size() - 1; i++) {
            FloatPoint tempPoint1 = (FloatPoint) fpoints.get(i);
            FloatPoint tempPoint2 = (FloatPoint) fpoints.get(i + 1);
            Vector3f tempVector = new Vector3f(tempPoint2.getX() - tempPoint1.getX(),
                0,
                tempPoint2.getY() - tempPoint1.getY());
            vectorsArray[i] = tempVector;
        }
        return vectorsArray;
    }

    //we calulate differents by comparing all other vector to the first vector

    public static double[] calPowerFlowRotAngle(int diffVecCount,
        Vector3f[] vectorsArray) {
        double[] differentsArray = new double[diffVecCount];

        // Angles are unsigned and in radians, within [0, π]. vectorsArray needs diffVecCount+1
        // entries.
        for (int i = 0; i < diffVecCount; i++) {
            differentsArray[i] = vectorsArray[0].angle(vectorsArray[i + 1]);
        }
        return differentsArray;
    }

    public static Quat4f[] calRotQuat(int quatArrayNum, int diffArrayNum,
        double[] diffArray, Vector3f[] vectorsArray) {
        // Two equal quaternions per segment, at 2i and 2i+1, so quatArrayNum must be at least
        // 2*diffArrayNum. Slots 0 and 1 hold identity quaternions for the first segment.
        Quat4f[] quats = new Quat4f[quatArrayNum];
        quats[0] = new Quat4f(0, 0, 0, 1);
        quats[1] = new Quat4f(0, 0, 0, 1);

        for (int i = 1/*since quats[0] has already been assigned*/;
            i < diffArrayNum; i++) //assign rotation quat
        {
            //rotate the first vector first in order to judge if the rotatation angle should be "+" or "-"
            //and the rotation is by y-axis,so we can have following formula.

            double cosValue = vectorsArray[0].x * Math.cos(diffArray[i - 1]) -
                vectorsArray[0].z * Math.sin(diffArray[i - 1]);
            // diffArray[i - 1] is the angle between vector 0 and vector i. This formula turns x
            // toward z, which is a negative turn about the y-axis.
            double sinValue = vectorsArray[0].x * Math.sin(diffArray[i - 1]) +
                vectorsArray[0].z * Math.cos(diffArray[i - 1]);
            Vector3f tempRotedVec1 = new Vector3f((float) cosValue, 0,
                (float) sinValue);
            //rotation quat should be like this :
            //The rotation quaternion is obtained from the axis/angle
            //representation by the following equations

            //            q[0] = ax*sin(t/2)
            //                q[1] = ay*sin(t/2)
            //                q[2] = az*sin(t/2)
            //                q[3] = cos(t/2)
            //where (ax, ay, az) is the rotation axis, and t is the rotation angle.
            if (tempRotedVec1.angle(vectorsArray[i]) > 0.01) {
                quats[2 * i] = new Quat4f(0, (float) Math.sin(diffArray[i - 1] / 2),
                    0, (float) Math.cos(diffArray[i - 1] / 2));
                quats[2 * i + 1] = new Quat4f(0,
                    (float) Math.sin(diffArray[i - 1] / 2), 0,
                    (float) Math.cos(diffArray[i - 1] / 2));
            }
            else {
                quats[2 * i] = new Quat4f(0,
                    (float) Math.sin(-diffArray[i - 1] / 2), 0,
                    (float) Math.cos(-diffArray[i - 1] / 2));
                quats[2 * i + 1] = new Quat4f(0,
                    (float) Math.sin(-diffArray[i - 1] / 2), 0,
                    (float) Math.cos(-diffArray[i - 1] / 2));
            }
        }
        return quats;
    }

    public static FloatPoint coordinateSwtich(Fig fig, Point2D p, byte direction) {
        return switchPoint(ShapeTool.coordinateSwtich(fig, p, direction));
    }

    public static FloatPoint coordinateSwtich(Fig fig, FloatPoint fp,
        byte direction) {
        return coordinateSwtich(fig, switchPoint(fp), direction);
    }

    /**
     * Returns a new list and leaves fps unchanged. direction is passed straight through to
     * ShapeTool.
     */
    public static ArrayList coordinateSwtich(ArrayList fps, Fig fig,
        byte direction) {
        ArrayList ps = new ArrayList();
        Point2D tempPoint2D = null;
        FloatPoint tempFloatPoint = null;
        for (int i = 0; i < fps.size(); i++) {
            ps.add(coordinateSwtich(fig, (FloatPoint) fps.get(i), direction));
        }
        return ps;
    }
}
