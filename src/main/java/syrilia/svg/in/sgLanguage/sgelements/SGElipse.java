/*
 * Reads an ellipse's center and radii from an element and turns them into an oval figure, mapping
 * fill and stroke style into SVGExchangeAttribute before calling PicRobot.create_Oval.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;

public class SGElipse extends SGBasicShape {

 

    private float cx=0;
    private float cy=0;
    private float rx=0;
    private float ry=0;

    public SGElipse(Element element) {
        super( element);
        // Missing attributes keep the default 0; a value that is not a float makes
        // Float.parseFloat throw NumberFormatException out of the constructor.
        String str;
        str=element.getAttributeValue("cx");
        if(str!=null)
            this.cx= Float.parseFloat(str);
        str=element.getAttributeValue("cy");
        if(str!=null)
            this.cy= Float.parseFloat(str);
        str=element.getAttributeValue("rx");
        if(str!=null)
            this.rx= Float.parseFloat(str);
        str=element.getAttributeValue("ry");
        if(str!=null)
          this.ry= Float.parseFloat(str);

    }

    @Override
    public Fig  genPic(DrawPanel drawPanel){
        SVGExchangeAttribute svgExchangeAttribute=new SVGExchangeAttribute();
        Fig fig=null;
        Color fillColor=getFill();
        Color stroke=getStroke();
        float strokeOpacity=getStrokeOpacity();
        float fillOpacity=getFillOpacity();
        float stokeWidth=getStrokeWidth();
        // Fill is switched off when fill opacity is 0 or no fill color is set; otherwise the color
        // is passed on.
        if(fillOpacity==0||fillColor==null){//完全透明，直接滤过
            svgExchangeAttribute.setIsFill(false);
        }else{
            svgExchangeAttribute.setIsFill(true);
            svgExchangeAttribute.setFillColor(fillColor);

        }
        // Stroke is switched off for zero opacity, no color or a width of 0 or less; only
        // otherwise are width and color passed on.
        if(strokeOpacity==0||stroke==null||getStrokeWidth()<=0){//完全透明,或者线宽为0，都滤过
            svgExchangeAttribute.setIsStroke(false);
        }else{
            svgExchangeAttribute.setIsStroke(true);
           svgExchangeAttribute.setLineWidth(stokeWidth);
           svgExchangeAttribute.setStokeColor(stroke);
        }

      svgExchangeAttribute.setAffineTransFrom(this.getAffineTransForm());
      svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
      svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
      svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
      svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
      // The oval is given by its bounding box corners; e.g. cx=50, cy=40, rx=20, ry=10 gives (30,
      // 30) to (70, 50).
      fig=PicRobot.create_Oval(drawPanel,cx- rx,cy- ry,cx+ rx,cy+ ry,svgExchangeAttribute);
      return fig;
    }
    public float getCx() {
        return cx;
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public float getCy() {
        return cy;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }

    public float getRx() {
        return rx;
    }

    public void setRx(float rx) {
        this.rx = rx;
    }

    public float getRy() {
        return ry;
    }

    public void setRy(float ry) {
        this.ry = ry;
    }
}
