/*
 * Turns a triangle element into a figure in two ways. genPic builds one for the picture DrawPanel
 * through PicRobot, and genPicToPrimitive builds one for the primitive DrawPanel through
 * PrimitiveRobot. Both take the bounding box from the base shape and pass its corners through
 * Algorithm.orderTwoPoint. Both then copy style and map settings into an SVGExchangeAttribute and
 * set the figure name and properties.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 用于表达三角形的图元对象
 *
 */
public class GTriangle extends GBasicShape {


	public GTriangle(Element element){
		super(element);
	}
	
	
	@Override
	public Fig genPic(DrawPanel dparent){
			
			// f_h and f_w hold the far corner's coordinates, not a height and width: x=10, y=20,
			// width=30, height=40 give corners 10,20 and 40,60.
			float f_x = getX();
			float f_y = getY();
			float f_h = getX() + getWidth();
			float f_w = getY() + getHeight();
			
			//坐标转换
			FloatPoint p1 = new FloatPoint(f_x,f_y);
			FloatPoint p2 = new FloatPoint(f_h,f_w);
			// orderTwoPoint works on the two FloatPoint objects, and the coordinates are read back
			// from them afterwards, so any reordering it makes is what reaches create_Triangle.
			Algorithm.orderTwoPoint(p1, p2);
			
			f_x = p1.getX();
			f_y = p1.getY();
			f_h = p2.getX();
			f_w = p2.getY();
		
			Color fillColor = getFill();
			Color strokeColor = getStroke();
			
			
			SVGExchangeAttribute svga = new SVGExchangeAttribute();
			svga.setFillColor(fillColor);
			svga.setStokeColor(strokeColor);
			svga.setBrushStyle(getBrushStyle());
			svga.setTransformList(this.getTransformList());
			svga.setLineWidth(this.getStrokeWidth());
			svga.setLineStyle(this.getLineStyle());
			svga.setpropertiesOnMap(getpropertiesOnMap());
			svga.setFigsRelationship(getFigsRelationship());
			svga.setZoomScaleType(getZoomScaleType());
			svga.setConstant_Size_Scale(getConstant_Size_Scale());
			svga.setWriteDbType(getWriteDBType());
			svga.setVisaulRole(getVisaulRole());
			svga.setZ(this.getZ());
			
			
			Fig f_tri = PicRobot.create_Triangle(dparent, f_x, f_y, f_h, f_w, svga);
			
			f_tri.setFigName(this.getId());
			f_tri.setProperties(this.properties);
			
			return f_tri;
		
		}
	
	@Override
	public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel dparent, String appClassName, String relativeSvgUrl) {
		
		float f_x = getX();
		float f_y = getY();
		float f_h = getX() + getWidth();
		float f_w = getY() + getHeight();
		
		//坐标转换
		FloatPoint p1 = new FloatPoint(f_x,f_y);
		FloatPoint p2 = new FloatPoint(f_h,f_w);
		Algorithm.orderTwoPoint(p1, p2);
		
		f_x = p1.getX();
		f_y = p1.getY();
		f_h = p2.getX();
		f_w = p2.getY();
	
		Color fillColor = getFill();
		Color strokeColor = getStroke();
		
		
		SVGExchangeAttribute svga = new SVGExchangeAttribute();
		svga.setFillColor(fillColor);
		svga.setStokeColor(strokeColor);
		// Unlike genPic, this path also sets the fill flag, true only for brush style 1, and does
		// not pass the write-DB type or visual role.
		svga.setIsFill(getBrushStyle() == 1 ? true: false); 
		svga.setTransformList(this.getTransformList());
		svga.setLineWidth(this.getStrokeWidth());
		svga.setLineStyle(this.getLineStyle());
		svga.setBrushStyle(this.getBrushStyle());
		svga.setpropertiesOnMap(getpropertiesOnMap());
		svga.setFigsRelationship(getFigsRelationship());
		svga.setZoomScaleType(getZoomScaleType());
		svga.setConstant_Size_Scale(getConstant_Size_Scale());
		svga.setZ(this.getZ());
		
		
		Fig f_tri = PrimitiveRobot.create_Triangle(dparent, f_x, f_y, f_h, f_w, svga,appClassName,relativeSvgUrl);
		
		f_tri.setFigName(this.getId());
		f_tri.setProperties(this.properties);
		
		return f_tri;
	}
	
}
