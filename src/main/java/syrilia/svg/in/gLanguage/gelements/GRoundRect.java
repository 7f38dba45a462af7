/*
 * Turns a parsed g-file rounded-rectangle element into a drawing figure, either for the picture
 * DrawPanel via PicRobot or for the primitive DrawPanel via PrimitiveRobot. The constructor only
 * adds the fill color to what GBasicShape already reads. Each generator derives two corners from
 * position and size and copies the shape's style into an SVGExchangeAttribute. It then creates the
 * figure and names it with the element id.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 *<p>Title: GRoundRect</p>
 *<p>Description: 解析g文件圆角矩形 </p>
 */

public class GRoundRect
    extends GBasicShape {

    private float arcWidth = 10;

    private float arcHeight = 10;

    /**
     * Fill is set only when the "fc" attribute exists; without it the fill stays whatever the
     * GBasicShape constructor left.
     */
    public GRoundRect(Element ele) {
        super(ele);

        String fillColorStr = ele.getAttributeValue("fc");
        if (fillColorStr != null) {
            setFill(GConvertFromStr.convertColor(fillColorStr));
        }
    }

    /**
     * 生成圆角矩形图元
     * @param m_p
     * @return Fig
     */
    public Fig genPic(DrawPanel m_p) {
    	   // The second corner is origin plus size, e.g. x=10 with width=-4 gives x2=6, so a
    	   // negative width or height yields a corner left of or above the origin.
    	   float x1 = this.getX();
           float y1 = this.getY();
           float x2 = this.getX() + this.getWidth();
           float y2 = this.getY() + this.getHeight();
           FloatPoint f1 = new FloatPoint(x1,y1);
           FloatPoint f2 = new FloatPoint(x2,y2);
           // Both corners go through Algorithm.orderTwoPoint and are read back from the point
           // objects afterwards, so whatever it changes in them is what reaches the robot.
           Algorithm.orderTwoPoint(f1,f2);
           x1 = f1.getX();
           y1 = f1.getY();
           x2 = f2.getX();
           y2 = f2.getY();
        Color filledColor = this.getFill();
        Color strokeColor = this.getStroke();
        // The attribute object carries all style and binding data to PicRobot; this path also
        // passes the write-DB type and visual role, which the primitive path does not set.
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        attr.setFillColor(filledColor);
        attr.setStokeColor(strokeColor);
        attr.setBrushStyle(this.getBrushStyle());
        attr.setTransformList(this.getTransformList());
        attr.setLineWidth(this.getStrokeWidth());
        attr.setLineStyle(this.getLineStyle());
        attr.setpropertiesOnMap(this.getpropertiesOnMap());
        attr.setFigsRelationship(this.getFigsRelationship());
        attr.setZoomScaleType(this.getZoomScaleType());
        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
        attr.setWriteDbType(this.getWriteDBType());
        attr.setVisaulRole(getVisaulRole());
        attr.setZ(this.getZ());

        Fig fig = PicRobot.create_RoundRectangle(m_p,
                                                 x1,
                                                 y1,
                                                 x2,
                                                 y2,
                                                 attr);
        // The figure takes the element's id as its name and the properties object reachable from
        // this shape.
        fig.setFigName(this.getId());
        fig.setProperties(properties);

        return fig;
    }

	 /**
	  * Same corner derivation as genPic but built for the primitive DrawPanel; baseDir and
	  * fileName are only handed through to PrimitiveRobot.
	  */
	 public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel m_p, String baseDir, String fileName) {          
	        float x1 = this.getX();
	        float y1 = this.getY();
	        float x2 = this.getX() + this.getWidth();
	        float y2 = this.getY() + this.getHeight();
	        FloatPoint f1 = new FloatPoint(x1,y1);
	        FloatPoint f2 = new FloatPoint(x2,y2);
	        Algorithm.orderTwoPoint(f1,f2);
	        x1 = f1.getX();
	        y1 = f1.getY();
	        x2 = f2.getX();
	        y2 = f2.getY();
	        Color filledColor = this.getFill();
	        Color strokeColor = this.getStroke();
	        SVGExchangeAttribute attr = new SVGExchangeAttribute();
	        attr.setFillColor(filledColor);
	        attr.setStokeColor(strokeColor);
	        // The fill flag is derived from the brush style: only style 1 counts as filled and any
	        // other value leaves it false, while the raw style is still passed a few lines below.
	        attr.setIsFill(this.getBrushStyle() == 1);
	        attr.setTransformList(this.getTransformList());
	        attr.setLineWidth(this.getStrokeWidth());
	        attr.setLineStyle(this.getLineStyle());
	        attr.setBrushStyle(this.getBrushStyle());
	        attr.setpropertiesOnMap(this.getpropertiesOnMap());
	        attr.setFigsRelationship(this.getFigsRelationship());
	        attr.setZoomScaleType(this.getZoomScaleType());
	        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
	        attr.setZ(this.getZ());
	        Fig fig = PrimitiveRobot.create_RoundRectangle(m_p,
	                x1,
	                y1,
	                x2,
	                y2,
	                attr, baseDir, fileName);
	        fig.setFigName(this.getId());
	        fig.setProperties(properties);

	        return fig;
	    }
}
