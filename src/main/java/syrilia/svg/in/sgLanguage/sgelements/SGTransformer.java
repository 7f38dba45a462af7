/*
 * Builds a transformer icon figure plus text figures for its name and its windings' P and Q
 * values. The constructor reads WindType, name and KeyId, then prepareTransformer finds this
 * transformer's windings in SGWinding's static list by matching TrId against the KeyId. Windings
 * must therefore be registered with SGWinding.addWinding before the transformer is built.
 * createGenText then prepares the text objects. genPic creates the icon, links each winding to a
 * terminal and renders the texts into the static figTransformer_texts map keyed by the icon.
 * adjustTexts reads that map, so it must run after genPic for the same figure.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.interaction.FigLay;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.gLanguage.gelements.GSText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class SGTransformer extends SGDevice {
    /**
     * Filled by prepareTransformer. Its size, two or three, selects the icon type and decides
     * which P/Q texts exist.
     */
    private ArrayList<SGWinding> windList = new ArrayList<SGWinding>();
    private GDText pText = null;
    private GDText qText = null;
    private GDText p2Text = null;
    private GDText q2Text = null;
    private GSText descrText = null;    //名字
    /**
     * Shared by all transformers. It maps each icon figure to its text figures in the order
     * description, P, Q, followed by P2 and Q2 when present. Entries are added by genPic and are
     * never removed in this class.
     */
    private static Hashtable figTransformer_texts = new Hashtable();
    private String windType = null;

    public String getWindType() {
        return windType;
    }

    public void setWindType(String windType) {
        this.windType = windType;
    }

    public SGTransformer(Element e) {
        super(e);
        this.windType = e.getAttributeValue("WindType");
        setName(e.getAttributeValue("name"));
        setKeyID(e.getAttributeValue("KeyId"));

        prepareTransformer();
        createGenText();
    }

    @Override
    public Fig genPic(DrawPanel drawPanel) {

        ArrayList al = new ArrayList();

        float absX = getX();
        float absY = getY();
        // The upper-left point is added as an offset to the element's own x and y to give the
        // icon's position.
        FloatPoint shift = getUpperLeftPoint(drawPanel);
        float iconX = absX + shift.getX();
        float iconY = absY + shift.getY();

        String fileName = "element";
        // The icon file is located by the fixed file name "element", the icon type's subset name
        // as path, and the local name that prepareTransformer chose.
        String pathName = getIconType().getSubsetName();
        String iconName = getLocalName();
        FileInfo file_Info = new FileInfo(fileName, pathName, iconName);

        String keyID = getKeyID();

        SVGExchangeAttribute exchangeAttr = new SVGExchangeAttribute();
        exchangeAttr.setAffineTransFrom(getAffineTransForm());
        exchangeAttr.setpropertiesOnMap(getpropertiesOnMap());
        exchangeAttr.setFigsRelationship(getFigsRelationship());
        exchangeAttr.setZoomScaleType(getZoomScaleType());
        exchangeAttr.setConstant_Size_Scale(getConstant_Size_Scale());
        FigIcon fig = PicRobot.create_figIcon(drawPanel, file_Info, iconX, iconY, exchangeAttr);
        fig.setRecordname(keyID);
        this.addDBAttribute(fig, drawPanel, getIconType(), true);
        // The figure name is calFigName() times 1000000 plus the figure id. For example, 7 and id
        // 12 give "7000012".
        fig.setFigName("" + (calFigName() * 1000000 + fig.getId()));
        fig.setIconType(getIconType());
        this.setPicbrowserID(fig.getId());

        // 为变压器创建名字和P、Q值的text图元
        Fig pText_fig = null;
        Fig qText_fig = null;
        Fig descText_fig = null;

        // P and Q text figures are named 33000000 plus their id, and the description figure
        // 8000000 plus its id.
        if (pText != null) {
            pText_fig = pText.genPic(drawPanel);
            pText_fig.setFigName("" + (33000000L + pText_fig.getId()));
        }
        if (qText != null) {
            qText_fig = qText.genPic(drawPanel);
            qText_fig.setFigName("" + (33000000L + qText_fig.getId()));
        }
        if (descrText != null) {
            descText_fig = descrText.genPic(drawPanel);
            descText_fig.setFigName("" + (8000000L + descText_fig.getId()));
        }
        // These three are added even when null, so adjustTexts can rely on indexes 0, 1 and 2. P2
        // and Q2 are only appended when they exist, and createGenText creates them together, so
        // the list has three or five entries.
        al.add(descText_fig);
        al.add(pText_fig);
        al.add(qText_fig);

        if (p2Text != null) {
            Fig p2Text_fig = p2Text.genPic(drawPanel);
            p2Text_fig.setFigName("" + (33000000L + p2Text_fig.getId()));
            al.add(p2Text_fig);
        }

        if (q2Text != null) {
            Fig q2Text_fig = q2Text.genPic(drawPanel);
            q2Text_fig.setFigName("" + (33000000L + q2Text_fig.getId()));
            al.add(q2Text_fig);
        }

        figTransformer_texts.put(fig, al);
        return fig;
    }

    /**
     * Attaches database links, then binds each winding to a terminal id chosen from its WindType.
     * With two windings, type 0 becomes "0" and types 1 and 2 become "1". With three windings,
     * each type keeps its own number. For example, windings of types 0 and 2 on a two-winding
     * transformer get terminals "0" and "1". Any other type leaves the terminal id null.
     */
    private void addDBAttribute(FigIcon fig, DrawPanel drawPanel, IconType iconType, boolean puttype) {
        AppSwitch appS = new AppSwitch();
        PicRobotMethod.addDBlinkToFig(fig, drawPanel, appS);
        for (SGWinding win : windList) {
            KeyID windKeyID = new KeyID(win.getKeyID());
            String towID = null;
            if (windList.size() == 2) {
                if (win.getWindType().equals("0"))
                    towID = "0";
                else if (win.getWindType().equals("1"))
                    towID = "1";
                else if (win.getWindType().equals("2"))
                    towID = "1";
            } else if (windList.size() == 3) {
                if (win.getWindType().equals("0"))
                    towID = "0";
                else if (win.getWindType().equals("1"))
                    towID = "1";
                else if (win.getWindType().equals("2"))
                    towID = "2";
            }
            // Voltage and topology parts are created per winding, using the icon type's voltage
            // and topology priorities and that winding's key id.
            ElementPartMethod.createVTAToFig(windKeyID, fig, iconType.getVoltage_priority(), towID, drawPanel);
            ElementPartMethod.createTPAToFig(windKeyID, fig, iconType.getTopo_priority(), towID, drawPanel);
            // The first layer's flat for this terminal takes the winding's key id as its record
            // name.
            fig.getFigLays().get(0).getFlat(towID).setRecordName(win.getKeyID());
        }
    }

    private void prepareTransformer() {

        // Relies on SGWinding's static list already holding this transformer's windings and on the
        // KeyId set in the constructor. Two windings select the ".ljb" icon type and three select
        // ".sjb". Any other count leaves the icon type and local name unset here.
        this.windList = SGWinding.getWindList(this.getKeyID());
        if (windList.size() == 2) {
            this.setIconType(IconTypeParser.getIconType(".ljb"));
            this.setLocalName("sgd_ljb1.ljb.icn.g");
        } else if (windList.size() == 3) {
            this.setIconType(IconTypeParser.getIconType(".sjb"));
            this.setLocalName("sgd_sjb1.sjb.icn.g");
        }
        // Each winding contributes only the first entry of its node list, in winding order, so
        // every winding needs at least one node.
        for (int i = 0; i < windList.size(); i++) {
            SGWinding win = windList.get(i);
            this.getNdList().add(win.getNdList().get(0));
        }
    }

    //分别为变压器绕组的P、Q值创建文字
    public void createGenText() {
        // The description text always exists and shows getLabel(). P and Q texts are built for the
        // type "0" winding, and P2 and Q2 for the type "1" winding only when there are three
        // windings. A type "2" winding never gets texts. Each value starts as the placeholder
        // "XXX" and takes a key id derived from the winding's key id with suffix "p" or "q".
        descrText = new GSText();
        descrText.setFontSize(Config.FONT_SIZE_CHARATOR);
        descrText.setString(getLabel());
        for (SGWinding win : windList) {
            if (windList.size() == 2) {
                if (win.getWindType().equals("0")) {
                    pText = new GDText();
                    pText.setString("XXX");
                    pText.setFontSize(Config.FONT_SIZE_CHARATOR);
                    pText.setStroke(new Color(255, 0, 0));//P 红色
                    pText.setKeyID(new KeyID(win.getKeyID()).deriveID("p"));

                    qText = new GDText();
                    qText.setString("XXX");
                    qText.setFontSize(Config.FONT_SIZE_CHARATOR);
                    qText.setStroke(new Color(0, 255, 127));//Q 绿色
                    qText.setKeyID(new KeyID(win.getKeyID()).deriveID("q"));
                }
            } else if (windList.size() == 3) {
                if (win.getWindType().equals("0")) {
                    pText = new GDText();
                    pText.setString("XXX");
                    pText.setFontSize(Config.FONT_SIZE_CHARATOR);
                    pText.setStroke(new Color(255, 0, 0));//P 红色
                    pText.setKeyID(new KeyID(win.getKeyID()).deriveID("p"));

                    qText = new GDText();
                    qText.setString("XXX");
                    qText.setFontSize(Config.FONT_SIZE_CHARATOR);
                    qText.setStroke(new Color(0, 255, 127));//Q 绿色
                    qText.setKeyID(new KeyID(win.getKeyID()).deriveID("q"));
                } else if (win.getWindType().equals("1")) {
                    p2Text = new GDText();
                    p2Text.setString("XXX");
                    p2Text.setFontSize(Config.FONT_SIZE_CHARATOR);
                    p2Text.setStroke(new Color(255, 0, 0));//P 红色
                    p2Text.setKeyID(new KeyID(win.getKeyID()).deriveID("p"));

                    q2Text = new GDText();
                    q2Text.setString("XXX");
                    q2Text.setFontSize(Config.FONT_SIZE_CHARATOR);
                    q2Text.setStroke(new Color(0, 255, 127));//Q 绿色
                    q2Text.setKeyID(new KeyID(win.getKeyID()).deriveID("q"));
                }
            }
        }
    }

    public ArrayList getWindList() {
        return windList;
    }

    public void setWindList(ArrayList windList) {
        this.windList = windList;
    }

    /**
     * genPic must already have stored this figure, because the list is used without a null check.
     */
    public static void adjustTexts(FigIcon fig) {
        ArrayList al = (ArrayList) figTransformer_texts.get(fig);
        if (al.size() < 1) //说明根本没有叫编号和参数的text
            return;
        FigTextbox descText_fig = (FigTextbox) al.get(0);
        FigTextbox pText_fig = (FigTextbox) al.get(1);
        FigTextbox qText_fig = (FigTextbox) al.get(2);

        FigTextbox p2Text_fig = null;
        FigTextbox q2Text_fig = null;
        if (al.size() > 3) {
            p2Text_fig = (FigTextbox) al.get(3);
            q2Text_fig = (FigTextbox) al.get(4);
        }

        ArrayList ndPoints = new ArrayList();
        // The two points are the bottom and top of the icon's vertical centre line, so their x
        // values are always equal and the vertical branch always runs.
        ndPoints.add(new FloatPoint(fig.getCenterX(), fig.getCenterY() + fig.getH() / 2));
        ndPoints.add(new FloatPoint(fig.getCenterX(), fig.getCenterY() - fig.getH() / 2));

        if (ndPoints.size() == 2) {
            FloatPoint p1 = (FloatPoint) ndPoints.get(0);
            FloatPoint p2 = (FloatPoint) ndPoints.get(1);
            if (Math.abs(p1.getX() - p2.getX()) < 1) {  //x坐标相同，竖直
                // The texts are anchored 40 to the right of the centre line and 110 above the
                // icon's lower edge, which is the larger y.
                float x = (p1.getX() + p2.getX()) / 2 + 40;
                float y = Math.max(p1.getY(), p2.getY()) - 110;
                float offset = 0;
                if (pText_fig != null)
                    offset += pText_fig.getH();
                if (qText_fig != null)
                    offset += qText_fig.getH();
                offset += descText_fig.getH();

                //每个text到下一个text间隔是5
                //但descText自定义一个稍微大点距离10
                float x0 = x;
                // Example with centre (100,200), height 60 and every text 20 high: x is 140, y is
                // 230 - 110 = 120, and the offset is 60. The description lands at y 190, Q at 165
                // + 10 = 175, and P at 140 + 10 = 150.
                float y0 = y + offset + 10;
                descText_fig.move(x0 - descText_fig.getW() / 2, y0);
                descText_fig.setOriginalColor(Config.describeColor);

                float x1 = x;
                float y1 = y0 - (5 + descText_fig.getH());
                if (pText_fig != null && qText_fig != null)
                    qText_fig.move(x1 - pText_fig.getW() / 2 - 80, y1 + 10);

                float x2 = x;
                float y2 = y1 - (5 + (qText_fig != null ? qText_fig.getH() : 0));
                if (pText_fig != null && qText_fig != null)
                    pText_fig.move(x2 - qText_fig.getW() / 2 - 80, y2 + 10);

                // P2 and Q2 hang below P at y2 + 90 and y2 + 110, which gives 230 and 250 in the
                // example above.
                if (p2Text_fig != null)
                    p2Text_fig.move(x2 - q2Text_fig.getW() / 2 - 80, y2 + 90);

                if (q2Text_fig != null)
                    q2Text_fig.move(x2 - p2Text_fig.getW() / 2 - 80, y2 + 110);
            }
        }

    }
}
