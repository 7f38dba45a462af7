/*
 * Reads a circle's centre and radius from an SVG node and draws it as an oval through its bounding
 * box, either on the picture panel or on a primitive panel. Both drawing methods copy the
 * inherited fill, stroke, line, brush, transform, zoom, relationship, scale and z settings into an
 * SVGExchangeAttribute. They hand that attribute to a robot factory, then stamp the element's
 * extended properties and id onto the resulting figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PrimitiveRobot;
import syrilia.svg.in.SVGExchangeAttribute;

/**
 * 圆圈图元，以椭圆的方式生成。
 */
public class GCircle extends GBasicShape {

    /**
     * 定义圆的中心点的x坐标
     */
    private float cx = 0;
    /**
     * 定义圆的中心点的y坐标
     */
    private float cy = 0;

    /**
     * 定义圆的半径
     */
    private float r = 0;

    /**
     * Each attribute is optional, and a missing one leaves the value at 0. A present but empty or
     * non-numeric one makes Float.parseFloat throw NumberFormatException out of the constructor.
     */
    public GCircle(Element node) {
        super(node);
        String strcx = node.getAttributeValue("cx");
        if (null != strcx) {
            cx = Float.parseFloat(strcx);
        }
        String strcy = node.getAttributeValue("cy");
        if (null != strcy) {
            cy = Float.parseFloat(strcy);
        }
        String strr = node.getAttributeValue("r");
        if (null != strr) {
            r = Float.parseFloat(strr);
        }
    }

    /**
     * 画图函数，此函数经过派生以后，所有的svg图元都画自己的对应的canvas图元
     *
     * @param panel 传递绘图面板。
     * @return 生成的图元
     */
    @Override
    public Fig genPic(DrawPanel panel) {
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        //设置填充的颜色
        Color fillColor = this.getFill();
        Color stroke = this.getStroke();
        float strokeWidth = this.getStrokeWidth();
        attr.setFillColor(fillColor);
        // Stroke is always switched on here, but the fill flag is never set, so it keeps whatever
        // SVGExchangeAttribute starts with; the primitive variant sets both explicitly.
        attr.setIsStroke(true);
        attr.setLineWidth(strokeWidth);
        attr.setLineStyle(this.getLineStyle());
        attr.setStokeColor(stroke);
        attr.setBrushStyle(this.getBrushStyle());
        //转换属性设置
        attr.setTransformList(this.getTransformList());
        //zoom命令
        attr.setpropertiesOnMap(this.getpropertiesOnMap());
        //给图元设置关系
        attr.setFigsRelationship(this.getFigsRelationship());
        //设置转换类型
        attr.setZoomScaleType(this.getZoomScaleType());
        //设置是否在转换过程中为固定大小
        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());

        //设置写库类型
        attr.setWriteDbType(this.getWriteDBType());
        //设置视觉的角色用于动画的使用
        attr.setVisaulRole(this.getVisaulRole());

        //设置z属性
        attr.setZ(this.getZ());
        // The circle is passed as its bounding box: cx=50, cy=40, r=10 gives corners (40,30) and
        // (60,50).
        Fig fig = PicRobot.create_Oval(panel, cx - r, cy - r, cx + r, cy + r, attr);
        //设置扩展属性
        fig.setProperties(this.properties);
        fig.setFigName(this.getId());
        return fig;
    }

    /**
     * 导入到Primitive的情况画图。
     *
     * @param panel Primitive绘图面板。
     * @return 生成的图元
     */
    @Override
    public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel panel, String postfix, String pColor) {
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        //设置填充的颜色
        Color fillColor = this.getFill();
        Color stroke = this.getStroke();
        float strokeWidth = this.getStrokeWidth();
        // This variant turns fill on explicitly and passes postfix and pColor through to
        // PrimitiveRobot. It does not copy the write-database type or the visual role that genPic
        // sets.
        attr.setIsFill(true);
        attr.setFillColor(fillColor);
        attr.setBrushStyle(this.getBrushStyle());
        attr.setIsStroke(true);
        attr.setLineWidth(strokeWidth);
        attr.setLineStyle(this.getLineStyle());
        attr.setStokeColor(stroke);
        //zoom命令
        attr.setpropertiesOnMap(this.getpropertiesOnMap());
        //给图元设置关系
        attr.setFigsRelationship(this.getFigsRelationship());
        //设置转换类型
        attr.setZoomScaleType(this.getZoomScaleType());
        //设置是否在转换过程中为固定大小
        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
        //转换属性设置
        attr.setTransformList(this.getTransformList());
        //设置z属性
        attr.setZ(this.getZ());
        Fig fig = PrimitiveRobot.create_Oval(panel, cx - r, cy - r, cx + r, cy + r, attr, postfix, pColor);
        //设置扩展属性
        fig.setProperties(this.properties);
        fig.setFigName(this.getId());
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

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }
}
