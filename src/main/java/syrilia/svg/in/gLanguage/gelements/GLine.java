/*
 * Line shape holding an ordered list of points read from numbered x and y attributes. On a picture
 * DrawPanel, genPic creates one line fig for each consecutive pair of points and attaches
 * visualizations parsed from the vms text to each segment. On a primitive DrawPanel,
 * genPicToPrimitive creates a single polyline over all the points.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.browser.visualization.PowerFlow;
import syrilia.browser.visualization.PowerFlowDirectFactory;
import syrilia.browser.visualization.VisualationFactory;
import syrilia.browser.visualization.VisualizationInterface;
import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;

public class GLine extends GBasicShape {

    /**
     * Raw list of FloatPoint in attribute order; every reader casts its entries back to
     * FloatPoint.
     */
    private ArrayList points = new ArrayList();

    public GLine(Element e) {
        super(e);

        FloatPoint currentPoint = null;
        // Reads x1/y1, x2/y2 and so on, stopping at the first index that lacks either coordinate;
        // for example, x1, y1, x2, y2, x3 gives two points, and a missing x1 gives none.
        int index = 1;
        while (true) {
            String strX = e.getAttributeValue("x" + index);
            String strY = e.getAttributeValue("y" + index);

            if (strX != null && strY != null) {
                // Non-numeric coordinates throw NumberFormatException from Float.parseFloat.
                float x = Float.parseFloat(strX);
                float y = Float.parseFloat(strY);

                currentPoint = new FloatPoint(x, y);

                points.add(currentPoint);
                index++;
            } else
                break;
        }

    }

    @Override
    public Fig genPic(DrawPanel panel) {

        // n points give n-1 segment figs; with fewer than two points no fig is made.
        for (int i = 0; i < points.size() - 1; i++) {
            FloatPoint p1 = (FloatPoint) points.get(i);
            FloatPoint p2 = (FloatPoint) points.get(i + 1);

            SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
            svgExchangeAttribute.setTransformList(this.getTransformList());
            svgExchangeAttribute.setStokeColor(getStroke());
            svgExchangeAttribute.setLineWidth(getStrokeWidth());
            svgExchangeAttribute.setLineStyle(getLineStyle());
            svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
            svgExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
            svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
            svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
            svgExchangeAttribute.setWriteDbType(this.getWriteDBType());
            svgExchangeAttribute.setVisaulRole(this.getVisaulRole());
            svgExchangeAttribute.setZ(this.getZ());

            Fig fig = PicRobot.create_Line(panel, p1.getX(), p1.getY(), p2.getX(), p2.getY(), svgExchangeAttribute);

            // 每段线的可视化定义，以":"分隔，每项参数以","分隔
            String vms = getVms();
            // vms is split anew for every segment, so each segment gets its own visualization
            // objects; for example, "a,b:c" yields two visualizations built from the lists [a, b]
            // and [c].
            if ((vms != null) && !(vms.trim().equals(""))) {
                String[] visualization = vms.split(":");
                for (int v = 0; v < visualization.length; v++) {
                    String[] virtualization = visualization[v].split(",");
                    ArrayList vList = new ArrayList();
                    for (int j = 0; j < virtualization.length; j++) {
                        vList.add(virtualization[j]);
                    }
                    VisualizationInterface n = VisualationFactory.createVisualization(vList);
                    fig.getVisulizationList().add(n);
                    // A PowerFlow is bound to this segment's two endpoints and painted red; a
                    // direction object is created only when its direct type is 0.
                    if (n instanceof PowerFlow) {
                        PowerFlow pf = (PowerFlow) n;
                        ArrayList<FloatPoint> linePoints = new ArrayList<FloatPoint>();
                        linePoints.add(p1);
                        linePoints.add(p2);
                        pf.setColor(Color.RED);
                        pf.setNeedPait(true);
                        pf.setNodePoints(linePoints);
                        if (pf.getDirectType() == 0) {
                            pf.setPowerFlowDirection(PowerFlowDirectFactory
                                    .createPowerFlowDirection(pf));
                        }
                    }

                }
            }

            fig.setFigName(getId());
            fig.setProperties(properties);
            // Called once per segment, so the ID left recorded is that of the last segment's fig.
            setPicbrowserID(fig.getId());
        }
        return null;
    }

    @Override
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel panel, String figName, String stataName) {
        SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
        svgExchangeAttribute.setTransformList(this.getTransformList());
        svgExchangeAttribute.setStokeColor(getStroke());
        svgExchangeAttribute.setLineWidth(getStrokeWidth());
        svgExchangeAttribute.setLineStyle(getLineStyle());
        svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        svgExchangeAttribute.setZ(this.getZ());

        // Draws all points as one polyline rather than one line per segment, and no vms
        // visualizations are attached on this path.
        Fig fig = PrimitiveRobot.create_Polyline(panel, points, svgExchangeAttribute, figName, stataName);
        fig.setFigName(getId());
        fig.setProperties(properties);

        return fig;
    }

    public FloatPoint getUpperLeftPoint(DrawPanel painPanel) {
        // The X and Y minima are taken separately, so for points (0,5) and (3,2) the result is
        // (0,2), which need not be a point of the line; with no points both stay Double.MAX_VALUE.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            FloatPoint point = (FloatPoint) points.get(i);
            minX = point.getX() < minX ? point.getX() : minX;
            minY = point.getY() < minY ? point.getY() : minY;
        }
        return new FloatPoint(minX, minY);
    }

    public Fig getFirstPoint() {
        return null;
    }

    public Fig getSecondPoint() {
        return null;
    }
}
