/*
 * Static facade that builds figures on a DrawPanel and collects the drawing's connection topology.
 * Each create_ method lets PicRobotMethod build the figure, then applies the attributes of an
 * SVGExchangeAttribute to it through setFigAttribute, and returns the figure. getConnectInfos
 * switches the layer manager into topology mode and resets connector names. It then groups
 * connectors by node name and returns, for each node, a list of connector, source owner and
 * destination owner triples sorted by connector id, before leaving topology mode again.
 */
package syrilia.robot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigImage;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

public class BayRobot {
    public final static byte CLTYPE_LINE = 1;
    public final static byte CLTYPE_ZIG = 2;
    /**
     * Every create_ method here follows the same order: the figure is built first and the selected
     * element's attributes are applied afterwards, so those attributes are set on an existing
     * figure.
     */
    public static FigConnectPoint create_ConnectPoint(Fig owner,
            FloatPoint loc,
            DrawPanel dp,
            SVGExchangeAttribute currentSelectedElement) {
        FigConnectPoint newFP =PicRobotMethod.create_ConnectPoint(owner,loc,dp);
        PicRobotMethod.setFigAttribute(dp, newFP, currentSelectedElement);
        return newFP;
    }
    
    public static Fig create_primitive(DrawPanel dp,
    		FileInfo fp,
            String primitiveName,
            int swidth,
            float x, float y,
            SVGExchangeAttribute currentSelectedElement) {
    	// The selected element is dereferenced here for its stroke colour, so this method needs a
    	// non-null currentSelectedElement before setFigAttribute is reached.
    	FigPrimitive fr = PicRobotMethod.create_Primitive(dp,fp,primitiveName,swidth,x,y,currentSelectedElement.getStokeColor());
    	PicRobotMethod.setFigAttribute(dp, fr, currentSelectedElement);
    	return fr;
    }
    
    public static Fig create_BusLine(DrawPanel dp,float x1, float y1, float x2, float y2, String descr, SVGExchangeAttribute currentSelectedElement) {
    	FigBusLine fbl =PicRobotMethod.create_BusLine(dp,x1,y1, x2,y2, descr);
    	PicRobotMethod.setFigAttribute(dp, fbl, currentSelectedElement);
    	return fbl;
    }
    
    
    /**
     * The point list and the isBayDescr flag are passed straight to PicRobotMethod, which builds
     * the circuitry figure from them.
     */
    public static Fig create_Circuitry(DrawPanel dp,ArrayList pointS, String descr, SVGExchangeAttribute currentSelectedElement,boolean isBayDescr) {
        Fig fc= PicRobotMethod.create_Circuitry(dp,pointS,descr,isBayDescr);
        PicRobotMethod.setFigAttribute(dp, fc, currentSelectedElement);
        return fc;
    }

    /**
     * The position, size, start angle and angular extent are passed straight to PicRobotMethod,
     * which builds the arc from them.
     */
    public static Fig create_Arc(DrawPanel dp,float rx, float ry,
                        float width,  float height,
                        float start, float angleExtent,
                        SVGExchangeAttribute currentSelectedElement) {
        Fig fa = PicRobotMethod.create_Arc(dp,rx,ry,
                 width,height,
                 start,angleExtent);
        PicRobotMethod.setFigAttribute(dp, fa, currentSelectedElement);
        return fa;

    }

    public static Fig create_Oval(DrawPanel dp,float rx, float ry,//矩形的左上角
                         float width, float height,
                         SVGExchangeAttribute currentSelectedElement) {

        FigOval fo = PicRobotMethod.create_Oval(dp,rx, ry,width,height);
        PicRobotMethod.setFigAttribute(dp, fo, currentSelectedElement);
        return fo;
    }


    /**
     * The line is given by a start point, a length and an angle, not by two end points.
     */
    public static Fig create_Line(DrawPanel dp,float rx, float ry, float len, float ang,
                         SVGExchangeAttribute currentSelectedElement) {
    	Fig fg = PicRobotMethod.create_Line(dp,rx, ry,len,ang);
        PicRobotMethod.setFigAttribute(dp, fg, currentSelectedElement);
        return fg;
    }
    public static Fig create_Rectangle(DrawPanel dp,float rx, float ry,//矩形的左上角
                              float width, float height,
                              SVGExchangeAttribute currentSelectedElement) {
        FigRectangle fr=PicRobotMethod.create_Rectangle(dp,rx,ry,width,height);
        PicRobotMethod.setFigAttribute(dp, fr, currentSelectedElement);
		return fr;
    }

    public static Fig create_RoundRectangle(DrawPanel dp,float rx, float ry,//矩形的左上角
                                   float width, float height,
                                   SVGExchangeAttribute currentSelectedElement) {
    	Fig fr= PicRobotMethod.create_RoundRectangle(dp,rx,ry,width,height);
    	PicRobotMethod.setFigAttribute(dp, fr, currentSelectedElement);
        return fr;
    }

    /**
     * Font name, size, bold, italic and the isBayDescr flag are passed straight to PicRobotMethod,
     * and the attributes are applied to the finished textbox afterwards.
     */
    public static Fig create_Textbox(DrawPanel dp,float x, float y,
                            String text, String fontName, int fontSize,
                            boolean bold, boolean italic,
                            SVGExchangeAttribute currentSelectedElement, boolean isBayDescr) {
    	FigTextbox ft = PicRobotMethod.create_Textbox(dp,x,y,text,fontName,fontSize,bold,italic,isBayDescr);
    	PicRobotMethod.setFigAttribute(dp, ft, currentSelectedElement);
        return ft;
    }

    public static Fig create_Polygon(DrawPanel dp,ArrayList points,
                            SVGExchangeAttribute currentSelectedElement) {
    	FigPolygon fp = PicRobotMethod.create_Polygon(dp,points);
    	PicRobotMethod.setFigAttribute(dp, fp, currentSelectedElement);
        return fp;
    }

    public static Fig create_Polyline(DrawPanel dp,ArrayList points,
                             SVGExchangeAttribute currentSelectedElement) {
    	Fig fp = PicRobotMethod.create_Polyline(dp,points);
    	PicRobotMethod.setFigAttribute(dp, fp, currentSelectedElement);
        return fp;
    }

    public static Fig create_FigImage(DrawPanel dp,float rx, float ry,
                             float width, float height, String imageName,
                             SVGExchangeAttribute currentSelectedElement) {
    	FigImage fi = PicRobotMethod.create_FigImage(dp,rx,ry,width,height,imageName);
    	PicRobotMethod.setFigAttribute(dp, fi, currentSelectedElement);
        return fi;
    }

	/**
	 * Only delegates; the size values are passed through to PicRobotMethod unchanged.
	 */
	public static void setPicSize(DrawPanel drawPanel,double width,double height){
		PicRobotMethod.setPicSize(drawPanel,width,height);
	}

    /**传入DrawPanel,返回ArrayList
     * arraylist内包含若干个ArrayList，每一
     arraylist内包含三个元素
     FigConnector
     其src_owner
     和dest_owner
     每一个小arraylist内的连接点都是同确点发出的连接
     也就是拓扑
     */
    public static ArrayList getConnectInfos(DrawPanel dp)
    {
        // The public entry passes false for sameLayerOnly, so figures are not limited to the same
        // layer.
        return getConnectInfos(dp, false);
    }
    
    protected static ArrayList getConnectInfos(DrawPanel dp, boolean sameLayerOnly)
    {
        ArrayList AllList = new ArrayList();
        // Topology mode is switched on before the figures are read and switched off again just
        // before returning, so it holds only while this method collects the connections.
        dp.getManager().getLayManager().setIsTogologyMode(true);
        // Connector names are reset before any node name is read in the grouping loop below.
        dp.getManager().getLayManager().ResetConnectorName();

        ArrayList clist = dp.getManager().getAllFigs(sameLayerOnly);

        // Maps each node name to the connectors found under it; Hashtable rejects null keys, so
        // every connector must have a non-null node name.
        Hashtable ht = new Hashtable();

        for (int ii = 0; ii < clist.size(); ii++)
        {
            Fig fig = (Fig) clist.get(ii);
            // Figures that are not connectors are skipped and appear in no group.
            if (fig instanceof Connector)
            {
                String nn =fig.get_nodeName();
                ArrayList arrlist = (ArrayList) ht.get(nn);
                if (arrlist == null)
                {
                    arrlist = new ArrayList();
                    // The first connector seen for a node creates its list; later ones with the
                    // same name are appended to it.
                    ht.put(nn, arrlist);
                }

                arrlist.add(fig);
            }
        }

        // Hashtable enumeration order is unspecified, so the order of the groups in the result is
        // not stable; only the entries inside each group are sorted.
        Enumeration ee = ht.keys();
        while (ee.hasMoreElements())
        {
            ArrayList sortlist = new ArrayList();
            Object obj = ee.nextElement();
            ArrayList arrlist = (ArrayList) ht.get(obj);
            for (int ii = 0; ii < arrlist.size(); ii++)
            {
                Connector connector = (Connector) arrlist.get(ii);
                // Each entry is a three-element list: index 0 is the connector, 1 its source
                // owner, 2 its destination owner.
                ArrayList arrlistTemp = new ArrayList();
                arrlistTemp.add(connector);
                arrlistTemp.add(connector.getSrcOwner());
                arrlistTemp.add(connector.getDstOwner());
                sortlist.add(arrlistTemp);
            }
            // Sorts a group by ascending connector id, e.g. ids 7, 3 and 12 come out as 3, 7, 12;
            // Long.compareTo avoids the overflow that subtracting two longs could give.
            Collections.sort(sortlist, new Comparator()
            {
                public int compare(Object arr1, Object arr2)
                {
                    ArrayList obj1 = (ArrayList) arr1;
                    ArrayList obj2 = (ArrayList) arr2;
                    Fig fig1 = (Fig) obj1.get(0);
                    Fig fig2 = (Fig) obj2.get(0);
                    Long long1 = new Long(fig1.getId());
                    Long long2 = new Long(fig2.getId());
                    return long1.compareTo(long2);
                }
            });
            AllList.add(sortlist);
        }
        dp.getManager().getLayManager().setIsTogologyMode(false);
        return AllList;
    }

}
