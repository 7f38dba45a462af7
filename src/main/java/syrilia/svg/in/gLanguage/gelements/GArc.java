/*
 * Reads an arc given by three points (begin, mid, end) from a G-language XML element and turns it
 * into a drawing figure. The constructor parses each point from an "x,y" attribute. genPic and
 * genPicToPrimitive copy the inherited style settings into a new SVGExchangeAttribute and pass the
 * six coordinates to a robot factory: PicRobot for the picture panel, and PrimitiveRobot, with
 * application and widget names, for the primitive panel. Each returned figure is named with the
 * element id, its own id is stored back on this element, and the element's properties are
 * attached.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class GArc extends GBasicShape {

	/**
	 * First point of the arc, from the "begin" attribute; it stays 0 when that attribute is
	 * absent.
	 */
	protected float beginX;
	protected float beginY;

	/**
	 * Middle point, from the "mid" attribute; together with begin and end it is the only geometry
	 * handed to the robot.
	 */
	protected float midX;
	protected float midY;

	protected float endX;
	protected float endY;

    public GArc(Element ele) {
        super(ele);

        // Each point is a "x,y" string, so "10.5,20" gives x=10.5 and y=20. A value without a
        // comma throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException; either one leaves the constructor.
        String begin = ele.getAttributeValue("begin");
        if (begin != null) {
            setBeginX(Float.parseFloat(begin.split(",")[0]));
            setBeginY(Float.parseFloat(begin.split(",")[1]));
        };

        String mid = ele.getAttributeValue("mid");
        if (mid != null) {
            setMidX(Float.parseFloat(mid.split(",")[0]));
            setMidY(Float.parseFloat(mid.split(",")[1]));
        }

        String end = ele.getAttributeValue("end");
        if (end != null) {
            setEndX(Float.parseFloat(end.split(",")[0]));
            setEndY(Float.parseFloat(end.split(",")[1]));
        }

    }


	@Override
	public Fig genPic(DrawPanel dp) {
		Fig arc = null;
		Color fill = getFill();
		Color color = getStroke();
		// A fresh exchange attribute per call gathers every style and behaviour setting, so the
		// robot can build the figure in one call.
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setFillColor( fill );
		svgExchangeAttribute.setStokeColor( color );
		svgExchangeAttribute.setBrushStyle(getBrushStyle());
		svgExchangeAttribute.setTransformList( getTransformList() );
		svgExchangeAttribute.setLineWidth( getStrokeWidth() );
		svgExchangeAttribute.setLineStyle(getLineStyle());
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());

        svgExchangeAttribute.setWriteDbType( getWriteDBType() );
        svgExchangeAttribute.setVisaulRole( getVisaulRole() );
		svgExchangeAttribute.setZ( getZ() );
		// The points go to the robot in begin, mid, end order, and the result is dereferenced at
		// once, so this path needs a non-null figure back.
		arc = PicRobot.create_Arc(dp, getBeginX(), getBeginY(),getMidX(),getMidY(),getEndX(),getEndY(), svgExchangeAttribute);
		arc.setFigName( getId() );
		setPicbrowserID( arc.getId() );
		arc.setProperties(properties);
		return arc;
	}


	@Override
	public Fig genPicToPrimitive(
			syrilia.primitive.interaction.DrawPanel dp, String appName, String wigetName) {
		Fig arc = null;
		Color fill = getFill();
		Color color = getStroke();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setFillColor( fill );
		svgExchangeAttribute.setStokeColor( color );
		svgExchangeAttribute.setBrushStyle(getBrushStyle());
		svgExchangeAttribute.setTransformList( getTransformList() );
		svgExchangeAttribute.setLineWidth( getStrokeWidth() );
		svgExchangeAttribute.setLineStyle(getLineStyle());
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        svgExchangeAttribute.setZ( getZ() );
        
        svgExchangeAttribute.setWriteDbType( getWriteDBType() );
		// The same three points are passed, plus the names the primitive robot takes. Unlike
		// genPic, this path does not copy the visual role onto the exchange attribute.
		arc = PrimitiveRobot.create_Arc(dp, getBeginX(), getBeginY(),
                getMidX(), getMidY(), getEndX(), getEndY(), svgExchangeAttribute,
                appName, wigetName);
		arc.setFigName( getId() );
		setPicbrowserID( arc.getId() );
		arc.setProperties(properties);
		return arc;
	}


	public float getBeginX() {
		return beginX;
	}


    public void setBeginX(float beginX) {
		this.beginX = beginX;
	}


	public float getBeginY() {
		return beginY;
	}


    public void setBeginY(float beginY) {
		this.beginY = beginY;
	}


	public float getMidX() {
		return midX;
	}


    public void setMidX(float midX) {
		this.midX = midX;
	}


	public float getMidY() {
		return midY;
	}


    public void setMidY(float midY) {
		this.midY = midY;
	}


	public float getEndX() {
		return endX;
	}


    public void setEndX(float endX) {
		this.endX = endX;
	}


	public float getEndY() {
		return endY;
	}


    public void setEndY(float endY) {
		this.endY = endY;
	}

}
