/*
 * Reads a circular arc from a G-language element: centre and radius come from the circle base
 * class, start and end angles from "a1" and "a2", and the shape type from "ArcShape". genPic turns
 * the circle into its bounding square (cx−r, cy−r, 2r, 2r) and converts the two angles into a
 * start angle plus an extent before calling PicRobot.create_Arc2. genPicToPrimitive builds the
 * same box but hands PrimitiveRobot the end angle as read. Fill and stroke colours are copied only
 * when they are non-null, and a fill also switches filling on.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class GArc2 extends GCircle {

	/**
	 * type of the Arc2 fig, in the range 0..2
	 */
    private float start = -1, end = -1;
	/**
	 * ArcShape is 1-based in the element and is stored here 0-based.
	 */
	private int type = 0;

    public GArc2(Element ele) {
        super(ele);
        String sa1 = ele.getAttributeValue("a1");
        if (sa1 != null) {
            // A missing angle keeps -1; with both missing, genPic computes an extent of 0.
            start = Float.parseFloat(sa1);
        };

        String sa2 = ele.getAttributeValue("a2");
        if (sa2 != null) {
            end = Float.parseFloat(sa2);
        };

        String sty = ele.getAttributeValue("ArcShape");
        if (sty != null) {
            // Traced: "1" gives 0, "3" gives 2, "4" or more gives 0, and "0" gives -1, which the
            // clamp below resets. A non-numeric value throws before assignment, so type stays 0
            // after the message is logged.
            try {
				type = Integer.parseInt( sty );
				if (type > 3) {
					type = 0;
				} else {
					type --;
				}
			} catch (Exception exc) {
				System.err.println("invalid type for Arc: " + sty);
			}

            // This clamp keeps type within 0..2 for any numeric input; for example, "-5" becomes
            // -6 and then 0.
            if (type < 0 || type > 2) type = 0;
        };

    }


	@Override
	public Fig genPic(DrawPanel dp) {
		// A square box around the circle; cx=50, cy=40, r=10 gives x0=40, y0=30, w=h=20.
		float x0 = getCx() - getR();
		float y0 = getCy() - getR();
		float w = 2 * getR();
		float h = 2 * getR();
		float start = getStart();
		float end = getEnd();
		int type = getType();
		Fig arc = null;
		Color fill = getFill();
		Color color = getStroke();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		// A null fill leaves filling off; a non-null fill sets the colour and turns filling on.
		if (fill != null) {
			svgExchangeAttribute.setFillColor( fill );
			svgExchangeAttribute.setIsFill( true );
		}
		if (color != null) {
			svgExchangeAttribute.setStokeColor( color );
		}
		svgExchangeAttribute.setTransformList( getTransformList() );
		svgExchangeAttribute.setLineWidth( getStrokeWidth() );
		svgExchangeAttribute.setLineStyle(getLineStyle());
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setVisaulRole( getVisaulRole() );
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        // The extent runs from start to end and wraps past 360 when end is smaller. Start 300 and
        // end 30 give 30+360−300=90; start 30 and end 120 also give 90.
        float extent = 0;
		if (end < start) {
			extent = end + 360 - start;
		} else {
			extent = end - start;
        }
        svgExchangeAttribute.setZ( getZ() );
        arc = PicRobot.create_Arc2(dp, x0, y0, w, h, start, extent, type, svgExchangeAttribute);
		arc.setProperties(properties);
		arc.setFigName( getId() );
		return arc;
	}


    @Override
	public Fig genPicToPrimitive(
			syrilia.primitive.interaction.DrawPanel dp, String appName, String wigetName) {
		float x0 = getCx() - getR();
		float y0 = getCy() - getR();
		float w = 2 * getR();
		float h = 2 * getR();
		float start = getStart();
		float end = getEnd();
		int type = getType();
		Fig arc = null;
		Color fill = getFill();
		Color color = getStroke();
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		if (fill != null) {
			svgExchangeAttribute.setFillColor( fill );
			svgExchangeAttribute.setIsFill( true );
		}
		if (color != null) {
			svgExchangeAttribute.setStokeColor( color );
		}
		svgExchangeAttribute.setTransformList( getTransformList() );
		svgExchangeAttribute.setLineWidth( getStrokeWidth() );
		svgExchangeAttribute.setLineStyle(getLineStyle());
		svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setVisaulRole( getVisaulRole() );
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        svgExchangeAttribute.setZ( getZ() );
        // The seventh argument here is the end angle itself, not the extent that genPic computes.
        arc = PrimitiveRobot.create_Arc2(dp, x0, y0, w, h, start, end, type,
                svgExchangeAttribute, appName, wigetName);
		arc.setProperties(properties);
		arc.setFigName( getId() );
		return arc;
	}

    public float getStart() {
		return start;
	}


    public void setStart(float start) {
		this.start = start;
	}


	public float getEnd() {
		return end;
	}


    public void setEnd(float end) {
		this.end = end;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}

}
