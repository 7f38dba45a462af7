/*
 * Parses an element's "d" attribute of M, L and Z commands into absolute points and draws them as
 * one polygon or polyline figure. The constructor reads an optional integer "lw" stroke width,
 * then hands "d" to addPath. addPath dispatches each command to addMoveTo or addLineTo, which
 * append to the shared points list and update x and y, while Z only sets isClosed. genPic later
 * reads isClosed to choose between a closed polygon and an open polyline. getUpperLeftPoint
 * reports the smallest transformed x and y over the same points.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;

//用折线画的图元，包括polygon、polyline
public class SGPath extends SGBasicShape {

    //折线段信息
    private ArrayList points = new ArrayList();

    //图元是否闭合，也就是一笔画成，默认否
    private boolean isClosed = false;

    //图形的坐标X、Y，未经过转换
    private float x = 0;
    private float y = 0;

    public SGPath(Element e) {
        super(e);
        String lineWidthStr = e.getAttributeValue("lw");
        if (lineWidthStr != null)
            setStrokeWidth(Integer.parseInt(lineWidthStr));

        String pathString = e.getAttributeValue("d");
        if (pathString != null)
            addPath(pathString);
    }

    //将路径中包含的图元逐一取出，然后解释，保存到路径中
    private void addPath(String pathString) {
        // Command letters are returned as tokens, so "M10,20L30,40 50,60Z" yields "M", "10,20",
        // "L", "30,40 50,60", "Z". The coordinate text after a letter is consumed in the same
        // iteration. Lowercase letters are handled exactly like uppercase, so their coordinates
        // are still stored as absolute. A command letter at the very end throws
        // NoSuchElementException. Whitespace-only tokens between commands fall through every
        // branch and are skipped.
        StringTokenizer st = new StringTokenizer(pathString, "MmLlZz", true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.equalsIgnoreCase("M"))
                addMoveTo(token, st.nextToken());
            else if (token.equalsIgnoreCase("L"))
                addLineTo(token, st.nextToken());
            else if (token.equalsIgnoreCase("Z"))
                isClosed = true;
        }
    }

    //提取M命令中的绝对x、y坐标，保存到路径起点中
    private void addMoveTo(String vType, String vString) {
        // Only the first x,y pair after M is read, so any further pairs in the same text are
        // dropped rather than treated as line segments.
        StringTokenizer st = new StringTokenizer(vString, " ,");
        float x = Float.parseFloat(st.nextToken());
        float y = Float.parseFloat(st.nextToken());
        // addPath only calls this with "M" or "m", so the check always passes and every move point
        // is stored.
        if (vType.equalsIgnoreCase("M")) {
            this.x = x;
            this.y = y;
            points.add(new FloatPoint(this.x, this.y));
        }
    }

    //提取L命令中的绝对x、y坐标，保存到路径中
    private void addLineTo(String vType, String vString) {
        StringTokenizer st = new StringTokenizer(vString, " ,");
        // Each pass consumes one x,y pair, so "30,40 50,60" adds (30,40) and then (50,60). An odd
        // count of numbers throws NoSuchElementException on the missing y.
        while (st.hasMoreTokens()) {
            float x = Float.parseFloat(st.nextToken());
            float y = Float.parseFloat(st.nextToken());
            this.x = x;
            this.y = y;
            points.add(new FloatPoint(this.x, this.y));
        }
    }

    public void addPoint(FloatPoint point) {
        this.points.add(point);
    }

    public FloatPoint getPoint(int index) {
        return (FloatPoint) this.points.get(index);
    }

    public ArrayList getPoints() {
        return points;
    }

    //将包含路径信息的当前图元以折线的形式展示出来、
    //如果关闭，则闭合图元，否则是未闭合的路径。
    //采用PicRobot.create_Polygon()和PicRobot.create_Polyline()画图
    @Override
    public Fig genPic(DrawPanel drawPanel) {

        SVGExchangeAttribute exchangeAttr = new SVGExchangeAttribute();

        Color fillColor = getFill();
        Color strokeColor = getStroke();

        // A fill opacity of exactly 0 draws nothing, and the method returns null instead of a
        // figure.
        float fOpacity = getFillOpacity();
        if (fOpacity != -1 && fOpacity == 0)
            return null;
        // isFill is set only when a fill colour exists, so shapes without a fill colour keep the
        // exchange attribute's default.
        if (fillColor != null) {
            exchangeAttr.setFillColor(fillColor);
            exchangeAttr.setIsFill(true);
        }
        if (strokeColor != null)
            exchangeAttr.setStokeColor(strokeColor);

        exchangeAttr.setAffineTransFrom(getAffineTransForm());
        exchangeAttr.setpropertiesOnMap(getpropertiesOnMap());
        exchangeAttr.setFigsRelationship(getFigsRelationship());
        exchangeAttr.setZoomScaleType(getZoomScaleType());
        exchangeAttr.setConstant_Size_Scale(getConstant_Size_Scale());
        Fig figPath = null;
        // Closed paths are named 5000000 plus the figure id and open paths 6000000 plus the id, so
        // id 42 gives "5000042" or "6000042". Both branches record the id with setPicbrowserID.
        if (isClosed) {
            figPath = PicRobot.create_Polygon(drawPanel, points, exchangeAttr);
            figPath.setFigName("" + (5000000L + figPath.getId()));
            this.setPicbrowserID(figPath.getId());
        } else {
            figPath = PicRobot.create_Polyline(drawPanel, points, exchangeAttr);
            figPath.setFigName("" + (6000000L + figPath.getId()));
            this.setPicbrowserID(figPath.getId());
        }
        return figPath;
    }

    @Override
    public FloatPoint getUpperLeftPoint(DrawPanel drawPanel) {
        // Each point goes through the element's affine transform before it is compared, so the
        // result is in transformed coordinates. With no points, both minima stay at
        // Double.MAX_VALUE.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            FloatPoint fP = (FloatPoint) points.get(i);

            Point2D.Double src_p = new Point2D.Double(fP.getX(), fP.getY());
            Point2D.Double dest_p = new Point2D.Double();

            this.getAffineTransForm().transform(src_p, dest_p);

            minX = (dest_p.getX() < minX) ? dest_p.getX() : minX;
            minY = (dest_p.getY() < minY) ? dest_p.getY() : minY;
        }
        return new FloatPoint(minX, minY);
    }
}
