/*
 * Static geometry helpers for figures, built on java.awt.geom. One group splits a polyline at
 * given fractions of its length. Another draws a circuitry's node polyline as a wavy line:
 * drawFigCirWaveLine passes each pair of neighbouring nodes to drawWaveLine, which cuts the
 * segment into whole wavelengths with getPointBetweenTwoPointsByDistance and draws each piece with
 * createWave. coordinateSwtich converts a point between a Fig's real and screen coordinates using
 * the Fig's centre, zoom and rotation. No state is kept between calls.
 */
package syrilia.tools;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.util.ArrayList;
import java.util.Arrays;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.util.FloatPoint;

public class ShapeTool
{
  //**************************变换用常量**************************
  public static final byte SWTICHTYPE_RealToScreen = 1;
  /**
   * The only two values coordinateSwtich accepts; any other byte makes it throw
   * IllegalArgumentException.
   */
  public static final byte SWTICHTYPE_ScreenToReal = 2;
  //**************************************************************

  //**************************距离相关的方法**********************
  private static double distance(Point2D p1, Point2D p2)
  {
    return  Point2D.distance(p1.getX(), p1.getY(), p2.getX(), p2.getY());
  }
  /**
   * Total polyline length, summed over neighbouring pairs; a list of zero or one node gives 0.
   */
  private static double distance(ArrayList nodes)
  {
    double distance = 0;
    for (int i = 1; i < nodes.size(); i++)
    {
      distance += distance( (Point2D) nodes.get(i), (Point2D) nodes.get(i - 1));
    }
    return distance;
  }
  /**
   * Linear interpolation measured from p1 along the line to p2. A distance larger than the segment
   * extrapolates past p2, and coincident points divide by zero, which gives NaN coordinates.
   * Example: (0,0) to (0,100) at distance 30 gives (0,30).
   */
  private static Point2D getPointBetweenTwoPointsByDistance(Point2D p1,
      Point2D p2, double distance)
  {
    double distanceTemp = distance(p1, p2);
    double x = (p2.getX() - p1.getX()) * distance / distanceTemp + p1.getX();
    double y = (p2.getY() - p1.getY()) * distance / distanceTemp + p1.getY();
    return new Point2D.Double(x, y);
  }
  //**************************************************************
  private static void separate(ArrayList nodes, double ratio)
  {
    // The target is the given fraction of the total length measured from the first node. A point
    // is inserted inside the segment where the running length reaches the target. Inserting a
    // point on a segment leaves the total length unchanged, so later ratios still measure against
    // the same length.
    double distanceOfThisAdd = distance(nodes) * ratio;
    double distanceAdded = 0;
    for (int i = 1; i < nodes.size(); i++)
    {
      double dtemp = distance( (Point2D) nodes.get(i), (Point2D) nodes.get(i - 1));
      // Because the test is strict, a target that lands exactly on an existing node inserts a
      // duplicate of that node. A ratio above 1 never reaches the else branch and inserts nothing.
      if (distanceAdded + dtemp < distanceOfThisAdd)
      {
        distanceAdded += dtemp;
      }
      else
      {
        nodes.add(i,getPointBetweenTwoPointsByDistance((Point2D)nodes.get(i-1),(Point2D)nodes.get(i),distanceOfThisAdd-distanceAdded));
        break;
      }
    }
  }

  /**
   *
   * @param nodes ArrayList
   * @param ratios double[]
   */
  private static void separate(ArrayList nodes, double[] ratios)
  {
    // Each ratio inserts one point at most, so the list grows by at most ratios.length. The order
    // of the ratios does not change where the points land.
    for(int i = 0;i<ratios.length;i++)
    {
      separate(nodes,ratios[i]);
    }
  }
  public static void main(String[] args)
  {
    ArrayList at = (ArrayList)new ArrayList(Arrays.asList(new Point2D.Double[]{new Point2D.Double(0, 0), new Point2D.Double(0, 100)})).clone();
    // Splits a 100-long vertical line at 10, 20 … 90, so the printed size is 11 (2 nodes plus 9
    // inserted points).
    separate(at,new double[]{0.1,0.2,0.3,0.4,0.5,0.6,0.7,0.8,0.9});
    System.err.println(at.size()+"  "+at);
  }
  /**
   *
   * @param p1 Point2D起点
   * @param p2 Point2D终点
   * @param offset double 波动的幅度
   * @return Shape Shape
   */
  private static Shape createWave(Point2D p1, Point2D p2, double offset)
  {
    Shape thisShape = null;
    double x1 = p1.getX(), y1 = p1.getY();
    double x2 = p2.getX(), y2 = p2.getY();
    double xAve = (x1 + x2) / 2;
    double yAve = (y1 + y2) / 2;
    // The exact equality tests select a quadratic curve only for vertical or horizontal chords;
    // any other direction is drawn straight. The control point is the midpoint shifted by offset
    // across the chord, so the curve's peak sits offset/2 from it. For example, offset 4 bulges 2.
    if (x1 == x2)
    {
      thisShape = new QuadCurve2D.Double(x1, y1,
                                         xAve + offset,
                                         yAve,
                                         x2, y2);
    }
    else if (y1 == y2)
    {
      thisShape = new QuadCurve2D.Double(x1, y1,
                                         xAve,
                                         yAve + offset,
                                         x2, y2);
    }
    else
    {
      thisShape = new Line2D.Double(p1,p2);
    }
    return thisShape;
  }
  private static void drawWaveLine(Point2D p1, Point2D p2, Graphics2D g,int waveLength,int amplitude)
  {
    // The cast applies to the distance before the integer division. A 95-long segment with
    // waveLength 20 gives 4 waves covering 80, and the last 15 are left undrawn. A waveLength of 0
    // throws ArithmeticException.
    int waveNum = (int)distance(p1,p2)/waveLength;
    if (waveNum > 0)
    {
      for (int i = 1; i < waveNum+1; i++)
      {
        // Pieces with odd i bulge by -amplitude and even ones by +amplitude, so neighbouring arcs
        // alternate sides.
        g.draw(createWave(getPointBetweenTwoPointsByDistance(p1,p2,(i-1)*waveLength),getPointBetweenTwoPointsByDistance(p1,p2,i*waveLength),(i%2==0?1:-1)*amplitude));
      }
    }
  }
  public static void drawFigCirWaveLine(Graphics2D g,FigCircuitry circuitry,int waveLength,int amplitude)
  {
    if ( (circuitry.getNodePoints().size() > 0))
    {
      // Starting at index 1 pairs each node with the one before it, so a single node draws
      // nothing.
      for (int i = 1; i < circuitry.getNodePoints().size(); i++)
      {
        FloatPoint point1 = circuitry.getNodePoints().get(i-1);
        FloatPoint point2 = circuitry.getNodePoints().get(i);
        drawWaveLine(
            new Point2D.Float(point1.getX(),point1.getY()),
            new Point2D.Float(point2.getX(),point2.getY()),
            g,waveLength,amplitude);
      }
    }
  }
  /**
   *
   * @param f Fig
   * @param point Point2D
   * @param swtichType byte
   * @return Point2D
   */
  public static Point2D coordinateSwtich(Fig f, Point2D point,
                                         byte swtichType)
  {
    float centerX = f.getCenterX();
    float centerY = f.getCenterY();
    float zoomScaleX = f.getZoomScaleX();
    float zoomScaleY = f.getZoomScaleY();
    float rotateScale = f.getRotateScale();
    Point2D.Double pointSrc = new Point2D.Double(point.getX(), point.getY());
    Point2D.Double pointDest = new Point2D.Double(point.getX(), point.getY());
    // AffineTransform applies the last call to the point first. RealToScreen therefore translates,
    // then scales, then rotates, which works out to x' = c + z(x − c), a zoom about the centre
    // followed by rotation by -rotateScale about the centre. Example: centre 100, zoom 2, x 150
    // gives 200.
    AffineTransform at = new AffineTransform();
    //build variation matrix
    if (swtichType == SWTICHTYPE_RealToScreen)
    {
      at.rotate( -rotateScale, centerX, centerY);
      at.scale(zoomScaleX, zoomScaleY);
      at.translate( -centerX*(zoomScaleX - 1)/zoomScaleX,
                   -centerY*(zoomScaleY - 1)/zoomScaleY);


    }
    else if (swtichType == SWTICHTYPE_ScreenToReal)
    {
      // Undoes the RealToScreen mapping in reverse order. The point is first rotated back by
      // +rotateScale, then mapped by x = (x' + c(z − 1))/z. The example above maps 200 back to
      // (200 + 100)/2 = 150.
      at.translate(centerX*(zoomScaleX - 1)/zoomScaleX,
                   centerY*(zoomScaleY - 1)/zoomScaleY);

      at.scale(1/zoomScaleX, 1/zoomScaleY);
      at.rotate(rotateScale, centerX,
                centerY);
    }
    else
    {
      throw new IllegalArgumentException("无效参数");
    }
    at.transform(pointSrc, pointDest);

    return pointDest;
  }
}
