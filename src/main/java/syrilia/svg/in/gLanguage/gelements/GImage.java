/*
 * Image shape built from an element's ahref and display style attributes and turned into a
 * FigImage, either on a picture DrawPanel by genPic or on a primitive DrawPanel by
 * genPicToPrimitive. Both paths compute the same two corners and copy the shared shape attributes
 * into an SVGExchangeAttribute; they differ in which extra attributes they carry across.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigImage;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class GImage extends GBasicShape {
    /**
     * Passed unchanged to the robot create methods; null when the ahref attribute is absent.
     */
    private String picHref = null;
    private int displayType = FigImage.CENTER;

    // 图片中的动画、嵌入网页
    private boolean showAnimator = false;
    /**
     * Boolean.valueOf yields true only for the text true in any letter case, so a missing
     * attribute gives false.
     */
    private boolean isBrowserVisible;
    private String parentid;

    public GImage(Element e) {
        super(e);
        this.picHref = e.getAttributeValue("ahref");

        // p_ShowStyle takes precedence over ShowStyle, and FigImage.CENTER applies when neither is
        // present; non-numeric text throws NumberFormatException.
        String displayTypeString = e.getAttributeValue("p_ShowStyle");
        if (displayTypeString != null)
            displayType = Integer.parseInt(displayTypeString);
        else if (e.getAttributeValue("ShowStyle") != null)
            displayType = Integer.parseInt(e.getAttributeValue("ShowStyle"));
        else
            displayType = FigImage.CENTER;

        //嵌入网页
        isBrowserVisible = Boolean.valueOf(e.getAttributeValue("isBrowserVisible"));
        parentid = e.getAttributeValue("parent_id");

        //动画
        String animator = e.getAttributeValue("animator");
        if(animator !=null)
        {
            // Only the exact text 1 turns it on; any other value or a missing attribute leaves it
            // false.
            showAnimator = animator.equals("1");
        }

    }

    @Override
    public Fig genPic(DrawPanel panel) {
        // Corners come from position plus size; the values used afterwards are those left in fp1
        // and fp2 after Algorithm.orderTwoPoint.
        float x1 = getX();
        float y1 = getY();
        float x2 = getX() + getWidth();
        float y2 = getY() + getHeight();

        FloatPoint fp1 = new FloatPoint(x1, y1);
        FloatPoint fp2 = new FloatPoint(x2, y2);
        Algorithm.orderTwoPoint(fp1, fp2);

        x1 = fp1.getX();
        y1 = fp1.getY();
        x2 = fp2.getX();
        y2 = fp2.getY();

        String imgHref = picHref;

        SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
        // Only this path carries the display type, write-DB type and visual role; the primitive
        // path carries fill, stroke and line settings instead.
        svgExchangeAttribute.setImageDisplayType(getDisplayType());
        svgExchangeAttribute.setTransformList(this.getTransformList());
        svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        svgExchangeAttribute.setWriteDbType(this.getWriteDBType());
        svgExchangeAttribute.setVisaulRole(this.getVisaulRole());
        svgExchangeAttribute.setZ(this.getZ());

        FigImage fig = null;
        fig = PicRobot.create_FigImage(panel, x1, y1, x2, y2, imgHref, svgExchangeAttribute);

        if (fig != null) {
            // Set to true for every image this path creates.
            fig.setShowAnimator(true); //只使矢量图中都进行动画化
            fig.setFigName(getId());
            fig.setProperties(properties);

            //嵌入网页
            fig.setBrowserVisible(isBrowserVisible);
            // Browser visibility and parent id are applied only on this picture path.
            fig.setParentId(parentid);
        }
        return fig;

    }

    @Override
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel panel, String figName, String stataName) {
        float x1 = getX();
        float y1 = getY();
        float x2 = getX() + getWidth();
        float y2 = getY() + getHeight();

        FloatPoint fp1 = new FloatPoint(x1, y1);
        FloatPoint fp2 = new FloatPoint(x2, y2);
        Algorithm.orderTwoPoint(fp1, fp2);

        x1 = fp1.getX();
        y1 = fp1.getY();
        x2 = fp2.getX();
        y2 = fp2.getY();

        String imgHref = picHref;

        Color fillColor = getFill();
        Color strokeColor = getStroke();
        SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
        svgExchangeAttribute.setFillColor(fillColor);
        svgExchangeAttribute.setStokeColor(strokeColor);
        // Fill is enabled only when the brush style is 1; the style itself is also passed on
        // separately below.
        svgExchangeAttribute.setIsFill(getBrushStyle() == 1);
        svgExchangeAttribute.setTransformList(getTransformList());
        svgExchangeAttribute.setLineWidth(this.getStrokeWidth());
        svgExchangeAttribute.setLineStyle(this.getLineStyle());
        svgExchangeAttribute.setBrushStyle(this.getBrushStyle());
        svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(this.getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        svgExchangeAttribute.setZ(this.getZ());

        // figName and stataName are forwarded unchanged to PrimitiveRobot.create_FigImage.
        FigImage fig = PrimitiveRobot.create_FigImage(panel, x1, y1, x2, y2, imgHref, svgExchangeAttribute, figName, stataName);
        if (fig != null) {
            fig.setShowAnimator(true); //只使矢量图中都进行动画化
            fig.setFigName(getId());
            fig.setProperties(properties);
        }

        return fig;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
