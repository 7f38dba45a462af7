/*
 * Reads a smoothed-polygon element and builds its figure for either the picture canvas or the
 * primitive canvas. The constructor reads stroke width, points, contour flag and smoothness from
 * attributes. Each gen method fills an SVGExchangeAttribute from the inherited style getters and
 * passes it with the points to a robot factory. It then sets the contour flag, name, properties
 * and smoothness on the returned figure. Both paths cast the figure to FigPolygonQuasi, so the
 * factories must return that type.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygonQuasi;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FloatPoint;

public class GPolygonQuasi extends GBasicShape {
    private ArrayList points = new ArrayList();
    private boolean isContourArea = false; //是否为闭合区域
    /**
     * Default smoothness of 2 is kept when the element has no "Smoothness" attribute.
     */
    private short smoothness = 2;

    public GPolygonQuasi(Element element) {
        super(element);
        //描边宽度
        String strWidth = element.getAttributeValue("lw");
        if (strWidth != null) {
            setStrokeWidth(Float.parseFloat(strWidth));
        }
        String strPoint = element.getAttributeValue("d");
        if (strPoint != null) {
            // GConvertFromStr turns the "d" string into FloatPoint entries. Without "d" the list
            // stays empty and the figure gets no vertices from the element.
            points = GConvertFromStr.convertPoints(strPoint);
        }
        String str_contour = element.getAttributeValue("k_isContour_area");
        // Only the exact string "1" sets the closed-area flag. Any other value keeps the default
        // false.
        if (str_contour != null && str_contour.equals("1"))
            isContourArea = true;
        String str_smoothNess=element.getAttributeValue("Smoothness");
        // Short.valueOf throws NumberFormatException for non-numeric or out-of-range text such as
        // "40000", which aborts construction.
        if (str_smoothNess!=null)
            smoothness=Short.valueOf(str_smoothNess);
    }

    public void addPoint(FloatPoint point) {
        points.add(point);
    }

    public FloatPoint getPoint(int index) {
        return (FloatPoint)points.get(index);
    }

    /**
     * Exposes the live list, not a copy, so outside edits affect later rendering.
     */
    public ArrayList getPoints() {
        return points;
    }

    //生成SVG画面
    public Fig genPic(DrawPanel canvas) {
        Fig figPolygon = null;
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();

        Color fillColor = getFill();
        Color stokeColor = getStroke();

        figProp.setFillColor(fillColor);
        figProp.setStokeColor(stokeColor);

        figProp.setTransformList(getTransformList());
        //描边宽度
        figProp.setLineWidth(getStrokeWidth());
        //线型
        figProp.setLineStyle(getLineStyle());
        //笔画
        figProp.setBrushStyle(getBrushStyle());
        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());
        // figs间的关系信息
        figProp.setFigsRelationship(getFigsRelationship());
        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());
        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        figProp.setWriteDbType(getWriteDBType());
        figProp.setZ(getZ());
        // Unlike GPolygon.genPic, no visual role is passed in figProp here.
        figPolygon = PicRobot.create_FigPolygonQuasi(canvas, points, figProp);
        ((FigPolygonQuasi)figPolygon).setIsContourArea(isContourArea);
        figPolygon.setFigName(getId());
        figPolygon.setProperties(properties);
        ((FigPolygonQuasi)figPolygon).setSmoothness(smoothness);
        return figPolygon;
    }
    /**
     * Mirrors genPic for the primitive canvas, passing the path name and version through to
     * PrimitiveRobot. Write-DB type is not set on figProp here.
     */
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel canvas, String pathName, String version){
        Fig figPolygon = null;
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();

        Color fillColor = getFill();
        Color stokeColor = getStroke();

        figProp.setFillColor(fillColor);
        figProp.setStokeColor(stokeColor);

        figProp.setTransformList(getTransformList());
        //描边宽度
        figProp.setLineWidth(getStrokeWidth());
        //线型
        figProp.setLineStyle(getLineStyle());
        //笔画
        figProp.setBrushStyle(getBrushStyle());
        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());
        // figs间的关系信息
        figProp.setFigsRelationship(getFigsRelationship());
        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());
        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        figProp.setZ(getZ());
        figPolygon = PrimitiveRobot.create_FigPolygonQuasi(canvas, points, figProp, pathName, version);
        ((FigPolygonQuasi)figPolygon).setIsContourArea(isContourArea);
        figPolygon.setFigName(getId());
        figPolygon.setProperties(properties);
        ((FigPolygonQuasi)figPolygon).setSmoothness(smoothness);
        return figPolygon;
    }
}
