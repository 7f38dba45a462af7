/*
 * Builds a path shape from its attributes: stroke width from lw, a point list parsed from d, and
 * closed and contour-area flags. genPic and genPicToPrimitive both copy colors, transform, line
 * style and scaling settings into an SVGExchangeAttribute. A closed path becomes a polygon and an
 * open one a polyline, made through PicRobot for the picture panel or PrimitiveRobot for the
 * primitive panel. The resulting figure is then named with this element's id and given its
 * properties.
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

/**
 * <p>Description: SVG path element.</p>
 */
public class GPath
    extends GBasicShape
{
    /**
     * When d is present this list is replaced by the parsed one; addPoint appends to the current
     * list, and getPoints returns it live, so callers' changes reach the generated figure.
     */
    private ArrayList points = new ArrayList();
    private boolean isClosed = false;
    private boolean isContourArea = false;

    /**
     * GPath
     * @param e Element
     */
    public GPath(Element e)
    {
        super(e);
        //get strokeWidth
        String width = e.getAttributeValue("lw");
        if (width != null)
        {
           // A non-numeric lw makes parseFloat throw NumberFormatException; without it the
           // inherited stroke width is kept.
           setStrokeWidth(Float.parseFloat(width));
        }

        String path = e.getAttributeValue("d");
        if (path != null)
        {
            points = GConvertFromStr.convertPoints(path);
        }

        String isclosed = e.getAttributeValue("k_isclosed");
        if (isclosed != null)
        {
            // Only the exact value "1" closes the path; anything else leaves it a polyline.
            if (isclosed.equals("1"))
            {
                this.isClosed = true;
            }
        }

        String closedContourArea = e.getAttributeValue("k_isContour_area");
        if(closedContourArea != null){
          // This flag takes effect only for closed paths, because only the polygon branches pass
          // it on.
          if(closedContourArea.equals("1"))isContourArea = true;
        }

    }

    /**
     * add point
     * @param ws FloatPoint
     */
    public void addPoint(FloatPoint ws)
    {
        points.add(ws);
    }

    /**
     * get FloatPoint
     * @param i int
     * @return FloatPoint
     */
     public FloatPoint getPoint(int i)
     {
        // Throws IndexOutOfBoundsException for an index outside 0 to size-1.
        return (FloatPoint) points.get(i);
     }

     /**
      * get all of the points
      * @return ArrayList
      */
     public ArrayList getPoints()
     {
       return this.points;
     }

    /**
     * genFig
     * @param drawPanel DrawPanel
     * @return Fig
     */
    @Override
    public Fig genPic(DrawPanel drawPanel)
    {
        Fig tm = null;
        SVGExchangeAttribute saProperty = new SVGExchangeAttribute();
        Color fill = getFill();
        Color stroke = getStroke();
        // Fill is enabled only when a fill color exists; with no fill the exchange attribute keeps
        // its own defaults.
        if (fill != null)
        {
            saProperty.setFillColor(fill);
            saProperty.setIsFill(true);
        }
        if (stroke != null)
        {
            saProperty.setStokeColor(stroke);
        }

        saProperty.setTransformList(getTransformList());
        saProperty.setLineWidth(this.getStrokeWidth());
        saProperty.setLineStyle(this.getLineStyle());
        saProperty.setpropertiesOnMap(getpropertiesOnMap());
        saProperty.setFigsRelationship(this.getFigsRelationship());
        saProperty.setZoomScaleType(this.getZoomScaleType());
        saProperty.setConstant_Size_Scale(this.getConstant_Size_Scale());
        // The write-DB type is passed on here, but genPicToPrimitive does not set it.
        saProperty.setWriteDbType(this.getWriteDBType());

        saProperty.setZ(this.getZ());
        if (this.isClosed)
        {
            // The result is cast to FigPolygon so the contour-area flag can be set on it.
            tm = PicRobot.create_Polygon(drawPanel, this.points, saProperty);
            ( (FigPolygon) tm).setIsContourArea(this.isContourArea);
            // Records the generated figure's id on this element so the two can be matched later.
            this.setPicbrowserID(tm.getId());

        }
        else
        {
            tm = PicRobot.create_Polyline(drawPanel, this.points, saProperty);
            this.setPicbrowserID(tm.getId());
        }
        // The figure name comes from this element's id.
        tm.setFigName(this.getId());
        tm.setProperties(this.properties);
        return tm;
    }


    /**
     * gen Fig for primitive
     * @param drawPanel DrawPanel
     * @return Fig
     */
    @Override
    public Fig genPicToPrimitive(
        syrilia.primitive.interaction.DrawPanel drawPanel,
        String domainName,
        String layName)
    {
        Fig tm = null;
        SVGExchangeAttribute saProperty = new SVGExchangeAttribute();
        Color fill = getFill();
        Color stroke = getStroke();
        float opacity = getFillOpacity();
        if (fill != null)
        {
            saProperty.setFillColor(fill);
            saProperty.setIsFill(true);
        }

        saProperty.setTransformList(getTransformList());
        if (stroke != null)
        {
            saProperty.setStokeColor(stroke);
        }

        saProperty.setLineWidth(this.getStrokeWidth());
        saProperty.setLineStyle(this.getLineStyle());
        saProperty.setpropertiesOnMap(getpropertiesOnMap());
        saProperty.setFigsRelationship(this.getFigsRelationship());
        saProperty.setZoomScaleType(this.getZoomScaleType());
        saProperty.setConstant_Size_Scale(this.getConstant_Size_Scale());

        saProperty.setZ(this.getZ());
        if (this.isClosed)
        {
            // Unlike the picture path, the primitive robots take the domain and layer names as
            // well.
            tm = PrimitiveRobot.create_Polygon(drawPanel, this.points,
                                               saProperty, domainName, layName);
            // PrimitiveRobot may return null, so the flag is applied only when a figure was
            // created.
            if (tm != null)
            {
                ( (FigPolygon) tm).setIsContourArea(this.isContourArea);
            }
        }
        else
        {
            tm = PrimitiveRobot.create_Polyline(drawPanel, this.points,
                                                saProperty, domainName, layName);
        }
        // On a null result nothing is set and null goes back to the caller.
        if (tm != null)
        {
            tm.setProperties(this.properties);
            tm.setFigName(this.getId());
        }
        return tm;
    }


}
