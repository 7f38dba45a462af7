/*
 * Turns a diamond shape element into a figure, either on a picture DrawPanel through PicRobot or
 * on a primitive DrawPanel through PrimitiveRobot. Both paths order the two bounding corners, copy
 * the fill, stroke, brush, transform and zoom attributes into an SVGExchangeAttribute, build the
 * figure, and name it with the element id and its properties.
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

public class GDiamond extends GBasicShape{

	public GDiamond(Element element)
	{
		super(element);
	}
	
	
	/**
	 * Also sets the write-DB type and the visual role, which the primitive path does not. There is
	 * no try block, so an exception from PicRobot.create_Diamond reaches the caller.
	 */
	@Override
	public Fig genPic(DrawPanel drawpanel)
	{
		float orig_farPtX_1 = getX();
		float orig_farPtY_1 = getY();
		float orig_farPtX_2 = getX() + getWidth();
		float orig_farPtY_2 = getY() + getHeight();

		//校正笔画的两个端点
		FloatPoint st = new FloatPoint(orig_farPtX_1, orig_farPtY_1);
		FloatPoint end = new FloatPoint(orig_farPtX_2, orig_farPtY_2);
		Algorithm.orderTwoPoint(st, end);
		
		float fixed_farPtX_1 = st.getX();
		float fixed_farPtY_1 = st.getY();
		float fixed_farPtX_2 = end.getX();
		float fixed_farPtY_2 = end.getY();
		
		Color fillColor = getFill();
		Color strokeColor = getStroke();
		
		Fig fl = null;
		
		SVGExchangeAttribute svgExchangeAtt = new SVGExchangeAttribute();

		svgExchangeAtt.setFillColor(fillColor);

		svgExchangeAtt.setStokeColor(strokeColor);

		svgExchangeAtt.setBrushStyle(getBrushStyle());

		svgExchangeAtt.setTransformList(getTransformList());

		svgExchangeAtt.setLineWidth(getStrokeWidth());

		svgExchangeAtt.setLineStyle(getLineStyle());
		
		svgExchangeAtt.setpropertiesOnMap(getpropertiesOnMap());
		
		svgExchangeAtt.setFigsRelationship(getFigsRelationship());
		
		svgExchangeAtt.setZoomScaleType(getZoomScaleType());

		svgExchangeAtt.setConstant_Size_Scale(getConstant_Size_Scale());

		svgExchangeAtt.setWriteDbType(getWriteDBType());
		
		svgExchangeAtt.setVisaulRole(getVisaulRole());

		// z is the last attribute copied, just before the figure is created, on both paths.
		svgExchangeAtt.setZ(getZ());

		fl = PicRobot.create_Diamond(drawpanel, fixed_farPtX_1, fixed_farPtY_1, fixed_farPtX_2, fixed_farPtY_2,
				 svgExchangeAtt);

		fl.setFigName(getId());
		
		fl.setProperties(properties);

		return fl;
	}


   /**
    * Differs from genPic by deriving an explicit fill flag from the brush style, leaving out the
    * write-DB type and visual role, and passing the system key name and SVG element id through to
    * PrimitiveRobot.
    */
   @Override
    public Fig genPicToPrimitive(
                    syrilia.primitive.interaction.DrawPanel drawpanel,
                    String systemKeyName, String svgEleId)
    {
        float orig_farPtX_1 = getX();
        float orig_farPtY_1 = getY();
        float orig_farPtX_2 = getX() + getWidth();
        float orig_farPtY_2 = getY() + getHeight();

        //校正笔画的两个端点
        FloatPoint st = new FloatPoint(orig_farPtX_1, orig_farPtY_1);
        FloatPoint end = new FloatPoint(orig_farPtX_2, orig_farPtY_2);
        Algorithm.orderTwoPoint(st, end);
        
        float fixed_farPtX_1 = st.getX();
        float fixed_farPtY_1 = st.getY();
        float fixed_farPtX_2 = end.getX();
        float fixed_farPtY_2 = end.getY();
        
        Color fillColor = getFill();
        Color strokeColor = getStroke();
        
        Fig fl = null;
        
        SVGExchangeAttribute svgExchangeAtt = new SVGExchangeAttribute();

        svgExchangeAtt.setFillColor(fillColor);

        svgExchangeAtt.setStokeColor(strokeColor);
        
        // 画刷样式为1时填充
        svgExchangeAtt.setIsFill(getBrushStyle() == 1);

        svgExchangeAtt.setTransformList(getTransformList());

        svgExchangeAtt.setLineWidth(getStrokeWidth());

        svgExchangeAtt.setLineStyle(getLineStyle());

        svgExchangeAtt.setBrushStyle(getBrushStyle());
        
        svgExchangeAtt.setpropertiesOnMap(getpropertiesOnMap());
        
        svgExchangeAtt.setFigsRelationship(getFigsRelationship());
        
        svgExchangeAtt.setZoomScaleType(getZoomScaleType());

        svgExchangeAtt.setConstant_Size_Scale(getConstant_Size_Scale());

        svgExchangeAtt.setZ(getZ());

        // Like genPic, this path has no null check. The returned figure is used directly, so a
        // failure here surfaces as an exception rather than a null return.
        fl = PrimitiveRobot.create_Diamond(drawpanel, fixed_farPtX_1, fixed_farPtY_1, fixed_farPtX_2, fixed_farPtY_2,
                 svgExchangeAtt, systemKeyName, svgEleId);

        fl.setFigName(getId());
        
        fl.setProperties(properties);

        return fl;
    }
}
