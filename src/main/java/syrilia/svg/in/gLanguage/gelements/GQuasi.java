/*
 * Reads an irregular-curve element without control points and builds its figure for the picture or
 * primitive canvas. The constructor takes stroke width, points, contour flag and smoothness from
 * attributes. Both gen methods copy styles into an SVGExchangeAttribute and call a robot factory.
 * They then set properties, name and smoothness only when a figure is returned.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigQuasi;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FloatPoint;

//不规则曲线(不带control点)
public class GQuasi extends GBasicShape {
    /**
     * Smoothness defaults to 2 unless the "Smoothness" attribute parses to a short.
     */
    private short smoothness = 2;
    private ArrayList points = new ArrayList();
    /**
     * Parsed from "k_isContour_area" but not passed to the figure by either gen method.
     */
    private boolean isContourArea = false;//是否为闭合区域

    public GQuasi(Element element) {
        super(element);

        //描边宽度
        String strWidth = element.getAttributeValue("lw");
        if (strWidth != null) {
            setStrokeWidth(Float.parseFloat(strWidth));
        }
        String strPoint = element.getAttributeValue("d");
        if (strPoint != null) {
            points = GConvertFromStr.convertPoints(strPoint);
        }

        String str_contour = element.getAttributeValue("k_isContour_area");
        // Only "1" counts as a closed area. Anything else, or no attribute, leaves false.
        if (str_contour != null && str_contour.equals("1"))
            isContourArea = true;
        String str_smoothNess = element.getAttributeValue("Smoothness");
        if (str_smoothNess != null)
            smoothness = Short.valueOf(str_smoothNess);
    }

    public void addPoint(FloatPoint point) {
        points.add(point);
    }

    public FloatPoint getPoint(int index) {
        return (FloatPoint)points.get(index);
    }

    public ArrayList getPoints() {
        return points;
    }

    //生成SVG画面
    public Fig genPic(DrawPanel canvas) {
        Fig figQuasi = null;
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();

        Color fillColor = getFill();
        Color stokeColor = getStroke();
        // Fill is turned on only when a fill colour exists, so a curve with no fill colour is
        // drawn unfilled rather than with a null colour.
        if (fillColor != null) {
            figProp.setFillColor(fillColor);
            figProp.setIsFill(true);
        }
        // A null stroke colour is not passed on, which leaves whatever default
        // SVGExchangeAttribute holds.
        if (stokeColor != null) {
            figProp.setStokeColor(stokeColor);
        }

        //描边宽度
        figProp.setLineWidth(getStrokeWidth());

        //线型
        figProp.setLineStyle(getLineStyle());

        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());

        // 图元间的关系属性
        figProp.setFigsRelationship(getFigsRelationship());

        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());

        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        figProp.setWriteDbType(getWriteDBType());
        //z
        figProp.setZ(getZ());

        Object robot = null;

        figQuasi = PicRobot.create_FigQuasi(canvas, points, figProp);
        // Unlike the polygon classes, the factory result is null-checked, so a failed creation
        // returns null instead of throwing here.
        if (figQuasi != null) {
            setPicbrowserID(figQuasi.getId());      //图元ID与Fig元素的ID
            //赋属性值
            figQuasi.setProperties(properties);
            figQuasi.setFigName(getId());
            ((FigQuasi)figQuasi).setSmoothness(smoothness);
        }
        return figQuasi;
    }
    /**
     * Primitive-canvas version. It sets the same fill and stroke rules but passes no line width,
     * line style or write-DB type, and does not record the browser id.
     */
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel canvas, String pathName, String version){
        Fig figQuasi = null;
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();

        Color fillColor = getFill();
        Color stokeColor = getStroke();
        float fillOpacity=getFillOpacity();
        if (fillColor != null) {
            figProp.setFillColor(fillColor);
            figProp.setIsFill(true);
        }
        if (stokeColor != null) {
            figProp.setStokeColor(stokeColor);
        }

        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());

        // 图元间的关系属性
        figProp.setFigsRelationship(getFigsRelationship());

        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());

        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        //z
        figProp.setZ(getZ());
        Object robot = null;

        figQuasi = PrimitiveRobot.create_FigQuasi(canvas, points, figProp, pathName, version);
        if (figQuasi != null) {
            //赋属性值
            figQuasi.setProperties(properties);
            figQuasi.setFigName(getId());
            ((FigQuasi)figQuasi).setSmoothness(smoothness);
        }
        return figQuasi;
    }
}
