/*
 * Turns a curve element into a drawable figure. The constructor reads a link target and a switch
 * flag from the element's attributes. genPic then builds one of two figures, chosen by the parser
 * type passed in at construction. The browser type gets a FigCurve that carries the link as file
 * info. Any other type gets an embedded FigPanel whose properties carry the link as the class to
 * embed.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;

import org.jdom.Element;

import syrilia.browser.embedpanel.AnyEmbedPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCurve;
import syrilia.fig.FigPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.util.Algorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.ObjectProperties;

public class GCurve
        extends GBasicShape {
    /**
     * Link target after GConvertFromStr.convertDevRef. It feeds the FileInfo in the browser branch
     * and the embed class property in the other branch.
     */
    private String picHref = null;
    private boolean switchApp;
    /**
     * Defaults to BROWSER, but the constructor always overwrites it with its type argument.
     */
    private int parserType = GPicParser.BROWSER;

    public GCurve(Element ele, int type) {
        super(ele);
        parserType = type;
        // "ahref" takes precedence; "devref" is read only when "ahref" is absent.
        String tem = ele.getAttributeValue("ahref");
        if (tem == null) {
            tem = ele.getAttributeValue("devref");
        }
        // The lookup order is p_AutoChangeAppFlag, then switchapp, then switch; the first
        // attribute present wins.
        String swi = ele.getAttributeValue("p_AutoChangeAppFlag");
        if (swi == null) {
            swi = ele.getAttributeValue("switchapp");
            if (swi == null)
                swi = ele.getAttributeValue("switch");
        }
        if (swi != null) {
            // Only the exact string "1" gives true, so "true" or " 1" gives false. With all three
            // attributes absent, the field keeps its default of false.
            switchApp = swi.equals("1") ? true : false;
        }

        picHref = GConvertFromStr.convertDevRef(tem);
    }

    public Fig genPic(DrawPanel sourceDrawPanel) {
        /*将超链接作为图形的属性进行保存*/
        float start_x, start_y, end_x, end_y;
        start_x = getX();
        start_y = getY();
        end_x = getX() + getWidth();
        end_y = getY() + getHeight();

        FloatPoint p1 = new FloatPoint(start_x, start_y);
        FloatPoint p2 = new FloatPoint(end_x, end_y);
        // The corners are read back from the points after Algorithm.orderTwoPoint, so whatever
        // order it imposes carries into create_figCurve.
        Algorithm.orderTwoPoint(p1, p2);
        start_x = p1.getX();
        start_y = p1.getY();
        end_x = p2.getX();
        end_y = p2.getY();

        FileInfo info = new FileInfo(picHref);
        SVGExchangeAttribute attribute = new SVGExchangeAttribute();

        attribute.setpropertiesOnMap(getpropertiesOnMap());
        attribute.setFigsRelationship(getFigsRelationship());
        attribute.setZoomScaleType(getZoomScaleType());
        attribute.setVisaulRole(getVisaulRole());
        attribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
        attribute.setZ(getZ());

        // The attribute built above is shared by both branches, but only the browser branch uses
        // the FileInfo.
        if (parserType == GPicParser.BROWSER) {
            FigCurve fig = PicRobot.create_figCurve(sourceDrawPanel, start_x, start_y, end_x, end_y, info, attribute);
            fig.setProperties(properties);
            fig.setFigName(this.getId());
            fig.setSwitchApp(switchApp);
            return fig;
        } else {
            // This call takes the ordered start corner plus the raw width and height, not the
            // ordered end corner.
            FigPanel embedpanel = (PicRobot.create_figPanel(sourceDrawPanel, start_x, start_y, getWidth(),
                    getHeight(), attribute));
            embedpanel.set_type(FigPanel.CurveEmbedPanel);
            ObjectProperties op = new ObjectProperties();
            op.setProperty("嵌入树", "false");
            op.setProperty("面板颜色", Color.white);
            // The link string becomes the class name of the embedded panel. The switch flag is
            // written back as "1" or "0" text.
            op.setProperty(AnyEmbedPanel.CLASS_NAME, picHref);
            op.setProperty(AnyEmbedPanel.SWITCHApp, switchApp ? "1" : "0");
            embedpanel.setEmbeddablePanelProperties(op);
            embedpanel.setFigName(this.getId());
            embedpanel.setProperties(properties);
            return embedpanel;
        }
    }

	public boolean getSwitchApp() {
		return switchApp;
	}

	public void setSwitchApp(boolean switchApp) {
		this.switchApp = switchApp;
	}
}
