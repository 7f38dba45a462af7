/*
 * Turns a closed-polygon element from the source document into a polygon figure. The constructor
 * reads the stroke width, point list, contour flag, browser visibility and domain name from the
 * element's attributes, and the shared style comes from GBasicShape. genPic and genPicToPrimitive
 * each copy those styles into an SVGExchangeAttribute, pass it with the points to a robot factory,
 * and then put the flags and identity on the figure that comes back. The point list is built
 * before either method is called, by the constructor and by addPoint.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FloatPoint;

//内部闭合折线
public class GPolygon extends GBasicShape {

         /**
          * Vertex list of FloatPoint objects. It starts empty and is replaced by the parsed list
          * when a "d" attribute is present.
          */
         private  ArrayList points = new ArrayList();
          private boolean isContourArea = false;  //是否为闭合区域
          private boolean isBrowserVisible;//是否在浏览器中可见
          private String domainName;//所在域的名字

	/**
	 * A "lw" value that is not numeric makes Float.parseFloat throw, so the constructor fails
	 * rather than skipping the width.
	 */
	public GPolygon(Element element) {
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

		// Only the exact string "1" marks a contour area, so "true", "01" or a missing attribute
		// all leave it false.
		String str_contour = element.getAttributeValue("k_isContour_area");
		if (str_contour != null && str_contour.equals("1"))
		               isContourArea = true;
	   // Boolean.valueOf gives true only for "true" in any letter case, so a missing attribute
	   // gives false.
	   isBrowserVisible=Boolean.valueOf(element.getAttributeValue("isBrowserVisible"));
	   domainName=element.getAttributeValue("domainname");
	}

	public void addPoint(FloatPoint point) {
		points.add(point);
	}

	public FloatPoint getPoint(int index) {
		return (FloatPoint)points.get(index);
	}

	/**
	 * Returns the field itself, so callers that change this list change the points later drawn by
	 * genPic.
	 */
	public ArrayList getPoints() {
		return points;
	}
	//生成SVG画面
	
	public Fig genPic(DrawPanel canvas) {
		FigPolygon figPolygon = null;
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
		figProp.setVisaulRole(getVisaulRole());
		figProp.setZ(getZ());
		// The factory's result is used without a null check, so the figure is assumed to be
		// created.
		figPolygon = PicRobot.create_Polygon(canvas, points, figProp);
		figPolygon.setIsContourArea(isContourArea); 
		figPolygon.setFigName(getId());
		figPolygon.setProperties(properties);
		figPolygon.setIsBrowserVisible(isBrowserVisible);
		figPolygon.setDomainName(domainName);
		return figPolygon;
	}
	/**
	 * Builds the same style set as genPic but leaves out write-DB type, visual role, browser
	 * visibility and domain name. It also casts the result to FigPolygon to set the contour flag.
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
		figPolygon = PrimitiveRobot.create_Polygon(canvas, points, figProp, pathName,  version);
		((FigPolygon)figPolygon).setIsContourArea(isContourArea); 
		figPolygon.setFigName(getId());	
		figPolygon.setProperties(properties);
		return figPolygon;	
		
	}
}
