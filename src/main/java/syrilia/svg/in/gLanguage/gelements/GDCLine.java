/*
 * Turns a path element into a FigDCLine built from the path's points. The constructor stores three
 * key strings from keyid, keyid1 and keyid2. When keyid1 is usable, it may also configure an
 * AppSwitch from the element's flag and app attributes. genPic always creates the line. Only when
 * keyid1 is usable does it add the data link, the four keyed attachments and the three record
 * names.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.geom.AffineTransform;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigDCLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;

public class GDCLine
        extends GPathElement {
    /**
     * The keyid, keyid1 and keyid2 values are kept only as record names on the figure; keyid1
     * alone drives the attachments.
     */
    private String keyIDString = null;
    private String keyID1String = null;
    private String keyID2String = null;
    /**
     * Stays at its defaults unless the constructor finds a "0" flag, and is used only by genPic's
     * data link.
     */
    private AppSwitch appSwitch = new AppSwitch();

    public GDCLine() {
        super();
    }

    public GDCLine(Element ele) {
        super(ele);
        keyIDString = ele.getAttributeValue("keyid");
        this.keyID1String = ele.getAttributeValue("keyid1");
        this.keyID2String = ele.getAttributeValue("keyid2");
        // keyid1 counts as usable unless it is null, empty, "0" or "-1". genPic repeats this same
        // test.
        if (getKeyID1String() != null && !getKeyID1String().equals("0") && !getKeyID1String().equals("") &&
                !getKeyID1String().equals("-1")) {
            // The flag comes from p_AutoChangeAppFlag, falling back to switchapp. Only "0" (any
            // case) disables switching and pins the app id. A non-numeric "app" attribute
            // then throws NumberFormatException; a missing one is skipped.
            String autochangeflag1 = ele.getAttributeValue("p_AutoChangeAppFlag");
            if (autochangeflag1 == null) {
                autochangeflag1 = ele.getAttributeValue("switchapp");
            }
            if (autochangeflag1 != null && autochangeflag1.equalsIgnoreCase("0")) {
                appSwitch.setSwitchApp(false);
                if (ele.getAttributeValue("app") != null)
                    appSwitch.setAppID(Integer.parseInt(ele.getAttributeValue("app")));
            }
        }
    }

    public Fig genPic(DrawPanel sourceDrawPanel) {
        Fig fig = null;

        // An identity transform, so the attribute carries no scaling or offset beyond the points
        // themselves.
        AffineTransform convertAffineTransform = new AffineTransform();
        float lineWidth = this.getStrokeWidth();

        SVGExchangeAttribute attribute = new SVGExchangeAttribute();
        attribute.setAffineTransFrom(convertAffineTransform);
        attribute.setLineWidth(lineWidth);
        attribute.setpropertiesOnMap(getpropertiesOnMap());
        attribute.setFigsRelationship(getFigsRelationship());
        attribute.setZoomScaleType(getZoomScaleType());
        attribute.setConstant_Size_Scale(getConstant_Size_Scale());
        attribute.setWriteDbType(getWriteDBType());
        attribute.setVisaulRole(getVisaulRole());
        attribute.setZ(getZ());

        // The line is created with keyid1 even when keyid1 fails the test below.
        fig = PicRobot.create_DCLine(sourceDrawPanel, getPoints(), keyID1String, attribute, true);

        // In this branch the returned figure is cast to FigDCLine to set the three record names.
        if (getKeyID1String() != null && !getKeyID1String().equals("0") && !getKeyID1String().equals("") &&
                !getKeyID1String().equals("-1")) {
            KeyID keyid = new KeyID(getKeyID1String());
            PicRobotMethod.addDBlinkToFig(fig, sourceDrawPanel, appSwitch);
            // The four attachments take position arguments 3, 2, 1 and 0 in turn, all tied to the
            // same keyid1.
            ElementPartMethod.createVTAToFig(keyid, fig, 3, null, sourceDrawPanel);
            ElementPartMethod.createTPAToFig(keyid, fig, 2, null, sourceDrawPanel);
            ElementPartMethod.createSTAToFig(keyid, fig, 1, null, sourceDrawPanel);
            ElementPartMethod.createADAToFig(keyid, fig, 0, sourceDrawPanel);

            ((FigDCLine) fig).setRecordname(keyIDString);
            ((FigDCLine) fig).setRecordname1(keyID1String);
            ((FigDCLine) fig).setRecordname2(keyID2String);
        }
        // The browser id, name and properties are set for every created line, whether or not
        // keyid1 was usable.
        setPicbrowserID(fig.getId());
        fig.setFigName(this.getId());
        fig.setProperties(properties);
        return fig;
    }

    public String getKeyIDString() {
        return keyIDString;
    }

    public void setKeyIDString(String keyIDString) {
        this.keyIDString = keyIDString;
    }

    public String getKeyID1String() {
        return keyID1String;
    }

    public void setKeyID1String(String keyID1String) {
        this.keyID1String = keyID1String;
    }

    public String getKeyID2String() {
        return keyID2String;
    }

    public void setKeyID2String(String keyID2String) {
        this.keyID2String = keyID2String;
    }
}
