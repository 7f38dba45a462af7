/*
 * Builds a bus-bar line figure with a voltage text and a description text. The constructor records
 * node "nd1", KeyId and label, appends two placeholder points, and then creates the texts, which
 * read that key id and label. genPic draws the line between points 0 and 1 with a fixed width,
 * renders both texts and stores them in the static figBus_texts map keyed by the line. adjustTexts
 * later looks them up there to stack them above a horizontal bus.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.gLanguage.gelements.GSText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.util.FloatPoint;

public class SGbus extends SGPathElement {
    private int volt = 500;
    private GDText vText = null;
    private GSText descrText = null;
    private String label = null;
    private float busWidth = -1;
    private ArrayList ndList = new ArrayList();
    private static Hashtable figBus_texts = new Hashtable();
    private String keyIDString = null;

    public SGbus() {
        super();
    }

    public SGbus(Element e) {
        super(e);
        String node1 = e.getAttributeValue("nd1");    //此时bus只有一个节点ID
        ndList.add(node1);
        // The placeholder points are appended after any points the "d" attribute produced. Because
        // genPic uses indexes 0 and 1, real points from "d" take precedence, and the placeholders
        // only apply when "d" is absent.
        String temp_String = "0,0 0,0";
        addPath(temp_String);
        this.keyIDString = e.getAttributeValue("KeyId");
        this.label = e.getAttributeValue("label");

        // 创建将用于Bus的description和value的Text
        createBusText();
    }

    @Override
    public Fig genPic(DrawPanel drawPanel) {
        Fig busLine = null;
        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;

        AffineTransform af_AffineTransform = new AffineTransform();
        x0 = this.getPoint(0).getX();
        y0 = this.getPoint(0).getY();
        x1 = this.getPoint(1).getX();
        y1 = this.getPoint(1).getY();

        af_AffineTransform = this.getAffineTransForm();
        SVGExchangeAttribute exchangeAttr = new SVGExchangeAttribute();
        // The width is always 4 and the line style 1, whatever the element's attributes say.
        busWidth = 4;
        exchangeAttr.setLineWidth(busWidth);
        exchangeAttr.setLineStyle(1);
        exchangeAttr.setAffineTransFrom(af_AffineTransform);
        exchangeAttr.setpropertiesOnMap(this.getpropertiesOnMap());
        exchangeAttr.setFigsRelationship(this.getFigsRelationship());
        exchangeAttr.setZoomScaleType(getZoomScaleType());
        exchangeAttr.setConstant_Size_Scale(getConstant_Size_Scale());

        busLine = PicRobot.create_BusLine(drawPanel, x0, y0, x1, y1, keyIDString, exchangeAttr);
        ((FigBusLine) busLine).setRecordname(this.keyIDString);
        // The bus line is named 30000000 plus its id, the voltage text 33000000 plus its id and
        // the description 8000000 plus its id.
        busLine.setFigName("" + (30000000L + busLine.getId()));
        this.setPicbrowserID(busLine.getId());

        // 把text图元也绘制出来
        Fig vText_fig = vText.genPic(drawPanel);
        vText_fig.setFigName("" + (33000000L + vText_fig.getId()));

        Fig descrText_fig = descrText.genPic(drawPanel);
        descrText_fig.setFigName("" + (8000000L + descrText_fig.getId()));

        ArrayList al = new ArrayList();
        al.add(vText_fig);
        al.add(descrText_fig);
        // adjustTexts depends on this order: voltage text at 0, description at 1.
        figBus_texts.put(busLine, al);
        return busLine;
    }

    // 创建母线上需要标注的文本，绘制时加入到figBus_texts中。
    // 为母线定义的text包括 value和 description两个Text
    //value:电压值
    //description:文字，从label中加载
    public void createBusText() {
        // 创建bus描述Text
        descrText = new GSText();
        descrText.setString(this.getLabel());
        descrText.setFontSize(Config.FONT_SIZE_CHARATOR);

        // 创建bus电压Text
        vText = new GDText();
        vText.setString("XXX");
        vText.setStroke(new Color(0, 255, 127));//绿色
        vText.setFontSize(Config.FONT_SIZE_CHARATOR);
        // The voltage text's key id is derived from the bus KeyId with suffix "v", so keyIDString
        // must already be set.
        vText.setKeyID(new KeyID(keyIDString).deriveID("v"));
    }

    /**
     * Only horizontal buses, whose end y values differ by less than 1, are adjusted; other buses
     * keep their text positions. Example: a bus from (0,100) to (200,100) with both texts 20 high
     * gives x 200 and y 100 - 40 - 10 = 50. The description is centred at the right end at y 50
     * and the voltage text below it at y 75.
     */
    public static void adjustTexts(FigBusLine busLine) {
        ArrayList al = (ArrayList) figBus_texts.get(busLine);
        FigTextbox vText_fig = (FigTextbox) al.get(0);
        FigTextbox descrText_fig = (FigTextbox) al.get(1);

        ArrayList ndPoints = new ArrayList();
        ndPoints.add(new FloatPoint(busLine.getLineBeginX(), busLine.getLineBeginY()));
        ndPoints.add(new FloatPoint(busLine.getLineEndX(), busLine.getLineEndY()));

        if (ndPoints.size() == 2) {
            FloatPoint p1 = (FloatPoint) ndPoints.get(0);
            FloatPoint p2 = (FloatPoint) ndPoints.get(1);
            if (Math.abs(p1.getY() - p2.getY()) < 1) {    //y坐标相同，水平
                float x = Math.max(p1.getX(), p2.getX());
                float y = (p1.getY() + p2.getY()) / 2 - (vText_fig.getH() + descrText_fig.getH()) - 10;

                //每个text到下一个text间隔是5
                descrText_fig.move(x - descrText_fig.getW() / 2, y);
                vText_fig.move(x - vText_fig.getW() / 2, y + (5 + descrText_fig.getH()));
            }
        }
    }

    public int getVolt() {
        return volt;
    }

    public void setVolt(int volt) {
        this.volt = volt;
    }

    public ArrayList getNdList() {
        return ndList;
    }

    public void setNdList(ArrayList ndList) {
        this.ndList = ndList;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
