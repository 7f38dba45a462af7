/*
 * Abstract base that parses a d attribute of space-separated "x,y" pairs into a point list and
 * holds an optional transform vector. getSVGExchangeAttribute gathers the inherited style,
 * scaling, database and volume settings into one exchange object for subclasses to use when they
 * create figures.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Element;

import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;

/**
 * <p>Description: super element of path, line , rect, ellipse, circle, polyline and polygon</p>
 */
public abstract class GPathElement
    extends GBasicShape
{
    /**
     * Null by default and never read from the element; it is set only through setTransformVector.
     */
    private Vector transformVector = null;
    /**
     * Filled only by addPath in the element constructor; after the no-arg constructor it stays
     * empty.
     */
    private ArrayList points = new ArrayList();


    public GPathElement()
    {

    }

    /**
     * GPathElement
     * @param e Element
     */
    public GPathElement(Element e)
    {
        super(e);

        String path = e.getAttributeValue("d");
        if (path != null)
        {
           addPath(path);
        }

    }

    /**
     * get points of GPathElement, easy operation
     * @return ArrayList
     */
    public ArrayList getPoints()
    {
        return this.points;
    }

    /**
     * get position i point
     * @param i int
     * @return FloatPoint
     */
     public FloatPoint getPoint(int i)
     {
         return (FloatPoint)this.points.get(i);
     }

     public FloatPoint getLastPoint()
     {
         // Uses index size-1, so it throws IndexOutOfBoundsException on an empty list, as
         // getFirstPoint does.
         return (FloatPoint) this.points.get(this.points.size()-1);
     }

     public FloatPoint getFirstPoint()
     {
         return (FloatPoint) this.points.get(0);
     }

    /**
     * addPath
     * @param path String
     */
    private void addPath(String path)
    {
        // For example "1,2 3,4" splits into "1,2" and "3,4", which give the points (1,2) and
        // (3,4). Repeated spaces produce no empty tokens.
        StringTokenizer st = new StringTokenizer(path, " ");
        while (st.hasMoreTokens())
        {
            String s = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(s, " ,");
            // A token without a second number makes nextToken throw NoSuchElementException, and
            // non-numeric text makes parseFloat throw NumberFormatException.
            float tempx = Float.parseFloat(st2.nextToken());
            float tempy = Float.parseFloat(st2.nextToken());

            this.points.add(new FloatPoint(tempx, tempy));
        }
    }

    public Vector getTransformVector()
    {
        return this.transformVector;
    }

    public void setTransformVector(Vector t)
    {
        this.transformVector = t;
    }

    /**
     * getSVGExchangeAttribute
     * @return SVGExchangeAttribute
     */
    public SVGExchangeAttribute getSVGExchangeAttribute()
    {
        SVGExchangeAttribute saProperty = new SVGExchangeAttribute();
        Color fill = getFill();
        Color stroke = getStroke();

        // The colors are passed through even when null.
        saProperty.setFillColor(fill);
        saProperty.setStokeColor(stroke);

        // Filling is on only when the brush style is 1.
        saProperty.setIsFill(this.getBrushStyle()==1);
        saProperty.setTransformList(getTransformList());
        saProperty.setLineWidth(this.getStrokeWidth());
        saProperty.setLineStyle(this.getLineStyle());
        saProperty.setBrushStyle(this.getBrushStyle());

        saProperty.setpropertiesOnMap(getpropertiesOnMap());

        saProperty.setFigsRelationship(this.getFigsRelationship());
        saProperty.setZoomScaleType(this.getZoomScaleType());
        saProperty.setConstant_Size_Scale(this.getConstant_Size_Scale());
        //For Data Base
        saProperty.setWriteDbType(this.getWriteDBType());

        //For Volume
        saProperty.setVolType(this.getVolType());
        saProperty.setVolTpyeLists(this.getVolTpyeLists());

        saProperty.setZ(this.getZ());

        return saProperty;
    }

}
