/*
 * Converts a rectangle element into a rectangle figure for the picture or primitive canvas. Both
 * gen methods first turn the position and size into two corner points and normalise them. They
 * copy the inherited styles into an SVGExchangeAttribute and call the robot factory. Only genPic
 * also passes station and fill-image data, records the browser id, and binds the figure to the
 * database when station info carries a station id.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * svg和fig之间的直接转换~
 */
public class GRect extends GBasicShape {
    /**
     * Each rectangle gets its own AppSwitch, which is handed to addDBlinkToFig when the figure is
     * bound to the database.
     */
    protected AppSwitch appSwitch = new AppSwitch();

    public GRect(Element element) {
        super(element);
    }

    //生成SVG画面
    public Fig genPic(DrawPanel canvas) {
        float x = getX();
        float y = getY();
        // Despite the names, width and height hold the far corner's coordinates, not sizes. For
        // x=10, getWidth()=30, the value is 40.
        float width = getX() + getWidth();
        float height = getY() + getHeight();
        FloatPoint point1 = new FloatPoint(x, y);
        FloatPoint point2 = new FloatPoint(width, height);
        // The corners are read back from point1 and point2 afterwards, so orderTwoPoint must
        // adjust these objects in place. With x=10, y=20 and a size of -4 by 5, the corners start
        // as (10,20) and (6,25).
        Algorithm.orderTwoPoint(point1, point2);
        x = point1.getX();
        y = point1.getY();
        width = point2.getX();
        height = point2.getY();
        Color fillColor = getFill();
        Color stokeColor = getStroke();
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();
        figProp.setFillColor(fillColor);
        figProp.setStokeColor(stokeColor);
        figProp.setBrushStyle(getBrushStyle());
        figProp.setTransformList(getTransformList());
        //描边宽度
        figProp.setLineWidth(getStrokeWidth());
        //线型
        figProp.setLineStyle(getLineStyle());
        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());
        // figs间的关系信息
        figProp.setFigsRelationship(getFigsRelationship());
        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());
        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        //厂站信息
        figProp.setStationInfo(getStationInfo());
        figProp.setStationDesc(getStationDesc());
        figProp.setWriteDbType(getWriteDBType());
        figProp.setPaintBounds(isPaintBounds());
        figProp.setVisaulRole(getVisaulRole());
        //z
        figProp.setZ(getZ());
        // Image fill data is set only when a fill image name exists. The image is loaded through
        // image(...) against this canvas.
        if (this.getFillImageName() != null) {
            figProp.setFillImageName(this.getFillImageName());
            figProp.setFillImage(image(this.getFillImageName(), canvas));
            figProp.setFillWidth(getFillWidth());
            figProp.setFillHeight(getFillHeight());
        }
        figProp.setFigColorAlpha(getFigColorAlpha());
        FigRectangle figRect = PicRobot.create_Rectangle(canvas, x, y, width, height, figProp);
        //set figName
        figRect.setFigName(getId());
        //figId
        setPicbrowserID(figRect.getId());
        figRect.setProperties(properties);
        // Database binding needs both station info and a station id. Without them the rectangle
        // stays a plain shape.
        if (figRect.getStationInfo() != null && figRect.getStationInfo().getStationId() != null) {
            //有厂站信息时绑定数据库
            addDBAttribute(figRect, canvas);
        }
        return figRect;
    }
    /**
     * Primitive version with the same corner handling. Fill is on only when brush style equals 1.
     * No station, image, write-DB or visual-role data is passed, and no database binding is done.
     */
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel canvas, String pathName, String version){
        float x = getX();
        float y = getY();
        float width = getX() + getWidth();
        float height = getY() + getHeight();
        FloatPoint point1 = new FloatPoint(x, y);
        FloatPoint point2 = new FloatPoint(width, height);
        Algorithm.orderTwoPoint(point1, point2);
        x = point1.getX();
        y = point1.getY();
        width = point2.getX();
        height = point2.getY();
        Color fillColor = getFill();
        Color stokeColor = getStroke();
        SVGExchangeAttribute figProp = new SVGExchangeAttribute();
        figProp.setFillColor(fillColor);
        figProp.setStokeColor(stokeColor);
        figProp.setIsFill(getBrushStyle() == 1);
        figProp.setTransformList(getTransformList());
        //描边宽度
        figProp.setLineWidth(getStrokeWidth());
        //线型
        figProp.setLineStyle(getLineStyle());
        //画笔式样
        figProp.setBrushStyle(getBrushStyle());
        //可见性设定
        figProp.setpropertiesOnMap(getpropertiesOnMap());
        // figs间的关系信息
        figProp.setFigsRelationship(getFigsRelationship());
        //缩放方式
        figProp.setZoomScaleType(getZoomScaleType());
        //大小尺寸
        figProp.setConstant_Size_Scale(getConstant_Size_Scale());
        //z
        figProp.setZ(getZ());
        figProp.setFigColorAlpha(getFigColorAlpha());
        Fig rect = PrimitiveRobot.create_Rectangle(canvas, x, y, width, height, figProp, pathName, version);
        //set figName
        rect.setFigName(getId());
        //FigAAA属性集合
        rect.setProperties(properties);
        return rect;
    }

    /**
     * Assumes station info and its id are present, as checked by genPic. The station attribute
     * uses priority -1 and plane "0".
     */
    private void addDBAttribute(Fig fig, DrawPanel canvas) {
            PicRobotMethod.addDBlinkToFig(fig, canvas, appSwitch);
        ElementPartMethod.createSTAToFig(new KeyID(fig.getStationInfo().getStationId()), fig, -1, "0", canvas);
    }
}
