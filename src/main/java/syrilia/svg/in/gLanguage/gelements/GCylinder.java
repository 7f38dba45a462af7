/*
 * Turns a cylinder element into a FigCylinder. The constructor copies display settings from the
 * element's attributes into fields, filling a default wherever an attribute is null or blank.
 * genPic copies shape styling into an SVGExchangeAttribute, creates the figure through PicRobot
 * and pushes every stored field onto it. It then calls addDBAttribute, which attaches a data link
 * and a text formatter keyed by the element's keyid. Overriding addDBAttribute changes only that
 * last attachment step.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigCylinder;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import uiframework.tools.textFormater.DefaultTextFormater;

public class GCylinder
        extends GBasicShape {
    protected AppSwitch appSwitch = new AppSwitch();
    private String dataShowMark = "1";
    private String showContent;
    private int showDotNum = 0;
    private String maxValueMark = "1";
    private String rainbowWay;
    private long borderValue;
    private long maxLenValue;
    private Color trendColor;
    /**
     * Maps each section's trimmed value text to its color integer. The map instance itself is
     * handed to the figure in genPic.
     */
    private Map<String, Integer> colorMap = new HashMap<String, Integer>();
    private String isRootColor = "1";
    private String showRect = "0";
    private float fontSize = 0;
    private String fontFamily = "黑体";
    protected String keyIDString = null;
    protected String keyIdDescStr = null;

    public GCylinder() {
        super();
    }

    public GCylinder(Element ele) {
        super(ele);

        // A null or whitespace-only attribute falls back to the default. Any other value is kept
        // as read, untrimmed.
        this.dataShowMark = ele.getAttributeValue("DataShowMark");
        if (dataShowMark == null || "".equals(dataShowMark.trim()))
            dataShowMark = "1";
        this.showContent = ele.getAttributeValue("ShowContent");
        if (showContent == null || "".equals(showContent.trim()))
            showContent = "0";
        String pShowDotNum = ele.getAttributeValue("p_ShowDotNum");
        if (pShowDotNum == null || "".equals(pShowDotNum.trim()))
            pShowDotNum = "0";
        // A non-numeric p_ShowDotNum throws NumberFormatException out of the constructor, as do
        // the long, integer and float parses further down.
        this.showDotNum = Integer.parseInt(pShowDotNum);
        this.maxValueMark = ele.getAttributeValue("MaxValueMark");
        if (maxValueMark == null || "".equals(maxValueMark.trim()))
            maxValueMark = "1";
        this.rainbowWay = ele.getAttributeValue("RainbowWay");
        if (rainbowWay == null || "".equals(rainbowWay.trim()))
            this.rainbowWay = "0";
        String tempStr = ele.getAttributeValue("BorderValue");
        if (tempStr == null || "".equals(tempStr.trim()))
            tempStr = "10000";
        // Integer division by 100 truncates. The default "10000" gives 100, and "12345" gives 123.
        // MaxLenValue below is scaled the same way.
        this.borderValue = Long.parseLong(tempStr.trim());
        borderValue /= 100;
        tempStr = ele.getAttributeValue("MaxLenValue");
        if (tempStr == null || "".equals(tempStr.trim()))
            tempStr = "10000";
        this.maxLenValue = Long.parseLong(tempStr.trim());
        maxLenValue /= 100;
        tempStr = ele.getAttributeValue("TrendColor");
        if (tempStr != null) {
            // trendColor stays null when TrendColor is absent, and that null is passed to the
            // figure as is.
            this.trendColor = GConvertFromStr.convertColor(tempStr);
        }
        isRootColor = ele.getAttributeValue("IsRootColor");
        if (isRootColor == null || "".equals(isRootColor.trim()))
            isRootColor = "1";
        showRect = ele.getAttributeValue("ShowRect");
        // A blank or missing ShowRect gives "1" here, replacing the field's initial "0".
        if (showRect == null || "".equals(showRect.trim()))
            showRect = "1";
        // Up to ten sections are read, SectionValue0 to SectionValue9; a section missing its value
        // or color is skipped. Keys are the trimmed
        // values, so two sections with the same value keep only the later color. Colors are parsed
        // as decimal integers.
        for (int i = 0; i < 10; i++) {
            String sectionValueStr = ele.getAttributeValue("SectionValue" + i);
            String sectionColorStr = ele.getAttributeValue("SectionColor" + i);
            if (sectionValueStr == null || sectionColorStr == null)
                continue;
            this.colorMap.put(sectionValueStr.trim(), Integer.valueOf(sectionColorStr));
        }

        tempStr = ele.getAttributeValue("FontWidth");
        if (tempStr != null) {
            // Float division keeps the fraction: "1250" gives 12.5. With no FontWidth, fontSize
            // stays 0.
            this.fontSize = Float.parseFloat(tempStr);
            this.fontSize /= 100;
        }
        String ff = ele.getAttributeValue("ff");
        // An ff made of whitespace only also falls back to the default family literal.
        if (ff != null && ff.trim().length() != 0)
            fontFamily = ff;
        else
            fontFamily = "黑体";

        // Both key strings stay null when there is no keyid attribute. In that case keyidDesc is
        // not read even if it is present.
        if(null != ele.getAttributeValue("keyid")){
        	keyIDString = ele.getAttributeValue("keyid");
        	keyIdDescStr = ele.getAttributeValue("keyidDesc");
        }	
    }

    public Fig genPic(DrawPanel sourceDrawPanel) {
        float start_x, start_y, end_x, end_y;
        start_x = getX();
        start_y = getY();
        end_x = start_x + getWidth();
        end_y = start_y + getHeight();

        FloatPoint p1 = new FloatPoint(start_x, start_y);
        FloatPoint p2 = new FloatPoint(end_x, end_y);
        // The corners are read back from the points after Algorithm.orderTwoPoint, so whatever
        // order it imposes is what create_FigCylinder receives.
        Algorithm.orderTwoPoint(p1, p2);
        start_x = p1.getX();
        start_y = p1.getY();
        end_x = p2.getX();
        end_y = p2.getY();

        SVGExchangeAttribute attribute = new SVGExchangeAttribute();
        attribute.setTransformList(this.getTransformList());
        attribute.setStokeColor(this.getStroke());
        attribute.setLineStyle(this.getLineStyle());
        attribute.setLineWidth(this.getStrokeWidth());
        attribute.setFillColor(this.getFill());
        attribute.setpropertiesOnMap(getpropertiesOnMap());
        attribute.setFigsRelationship(getFigsRelationship());
        attribute.setZoomScaleType(getZoomScaleType());
        attribute.setConstant_Size_Scale(getConstant_Size_Scale());
        attribute.setVisaulRole(getVisaulRole());
        attribute.setZ(getZ());

        FigCylinder fig = null;
        // Any exception during creation or setup is printed and swallowed. If creation itself
        // fails, fig stays null and genPic returns null. If a later setter fails, the figure is
        // returned with only the steps before that setter applied.
        try {
            getX();
            // An empty list of rows is passed, so the figure starts with no table content.
            fig = PicRobot.create_FigCylinder(sourceDrawPanel, start_x, start_y, end_x, end_y, new ArrayList<ArrayList<String>>(),
                    attribute);

            fig.setDataShowMark(dataShowMark);
            fig.setShowContent(showContent);
            fig.setRainbowWay(rainbowWay);
            fig.setBorderValue(borderValue);
            fig.setMaxLenValue(maxLenValue);
            fig.setColorMap(colorMap);
            fig.setTrendColor(trendColor);
            fig.setFontSize(fontSize);
            fig.setFontFamily(fontFamily);
            fig.setShowDotNum(showDotNum);
            fig.setMaxValueMark(maxValueMark);
            fig.setIsRootColor(isRootColor);
            fig.setShowRect(showRect);
            // Runs last, after all display fields are set on the figure.
            addDBAttribute(fig, sourceDrawPanel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name, browser id and properties are applied only when a figure was created,
        // including one whose setup threw partway.
        if (fig != null) {
            fig.setFigName(this.getId());
            setPicbrowserID(fig.getId());
            fig.setProperties(properties);
        }
        return fig;
    }

    /**
     * Adds the data link built from appSwitch, then a text formatter tied to the element's key.
     * Subclasses can override this to change what gets attached.
     */
    protected void addDBAttribute(Fig f, DrawPanel sourceDrawPanel) {
        PicRobotMethod.addDBlinkToFig(f, sourceDrawPanel, appSwitch);

        // keyIDString is null when the element had no keyid attribute; it is passed to KeyID
        // unchanged.
        KeyID keyid = new KeyID(keyIDString);
        
		ElementPartMethod.createDffToFigText(new DefaultTextFormater(), keyid, f, "" ,sourceDrawPanel);
    }
}
