/*
 * Builds a switch figure from a g-file icon element and, when parsed for the browser, an overlay
 * poke that opens the substation's picture. The constructor takes the scale factors out of the
 * "tfr" attribute. genPic creates the FigSensitive, stores its width and height, and binds
 * database attributes unless running as a local browser. It then calls genPoke, which relies on
 * those stored sizes. genPoke looks up the graph name for the substation and, if one is found,
 * creates a GPoke figure carrying an open-picture action.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import context.Context;

import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSensitive;
import syrilia.fig.StaticFinals;
import syrilia.fig.StationInfo;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.tools.ParserDBTool;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.custominfo.CustomInfo;

import uiframework.uiPopupMenu.device.IconType;

/**
 * <p>Title: GSensitive</p>
 * <p>Description:解析g文件开关 </p>
 */

public class GSensitive
    extends GIcon {
    /**
     * Created anew on each genPoke call and kept on this element.
     */
    GPoke gpoke = null;
    /**
     * Filled in by genPic from the created figure; they stay 0 if creation failed before they were
     * set, and genPoke then sizes the poke as zero.
     */
    private float width;
    private float height;
    private int parserType;
    private float scaleX;
    private float scaleY;

    /**
     * The scale is parsed by position: the text between "scale(" and the first comma is x, and
     * everything after that comma up to the last character is y, so "scale(1.5,2)" gives 1.5 and
     * 2.
     */
    public GSensitive(Element ele, int parserType) {
        super(ele);

        // tfr 形如 scale(x,y)
        String trans = ele.getAttributeValue("tfr");
        int start = trans.indexOf("scale(");
        int end = trans.indexOf(",");
        this.scaleX = Float.parseFloat(trans.substring(start + 6, end));
        this.scaleY = Float.parseFloat(trans.substring(end + 1, trans.length() - 1));
        this.parserType = parserType;
    }

    /**
     * Any exception during creation or database binding is printed and swallowed; if creation
     * itself failed the method returns null, though genPoke still runs for the browser parser.
     */
    public Fig genPic(DrawPanel p) {
        float x = this.getX();
        float y = this.getY();
        FileInfo fileInfo = new FileInfo(localName);
        SVGExchangeAttribute attr = new SVGExchangeAttribute();
        attr.setTransformList(this.getTransformList());
        attr.setpropertiesOnMap(this.getpropertiesOnMap());
        attr.setFigsRelationship(this.getFigsRelationship());
        attr.setZoomScaleType(this.getZoomScaleType());
        attr.setConstant_Size_Scale(this.getConstant_Size_Scale());
        attr.setWriteDbType(this.getWriteDBType());        
        attr.setVisaulRole(getVisaulRole());
        StationInfo sInfo = new StationInfo();
        sInfo.setStationId(getKeyIDString());
        attr.setStationInfo(sInfo);
        attr.setStationDesc(getKeyIdDescStr());

        FigSensitive fs = null;
        try {
        	fs = PicRobot.create_figSensitive(p, fileInfo, x, y, attr);
            fs.setIconType(iconType);
            // Both stroke and fill are set to follow the voltage color.
            fs.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
            fs.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
            width = fs.getW();
            height = fs.getH();
            fs.setRecordname(this.getKeyIDString());
            // Database attributes are bound only when not running as a local browser.
            if(!SystemConfig.isLocalBrowser()) {
                addDBAttribute(fs, p, iconType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(fs != null) {
            fs.setFigName(this.getId());
            setPicbrowserID(fs.getId());
            fs.setProperties(properties);
        }
        if(parserType == GPicParser.BROWSER) {
            genPoke(p);
        }

        return fs;
    }

    /**
     * Lets GIcon bind its attributes first, then adds the switch's state binding keyed by the same
     * key ID string.
     */
    public void addDBAttribute(Fig fig, DrawPanel p, IconType iconType) {
        super.addDBAttribute(fig, p, iconType);
        ElementPartMethod.createSTAToFig(new KeyID(getKeyIDString()), fig, -1,
                                         "0", p);
    }

    /**
   *监控图支持开关的断面选站
   * @param p DrawPanel
   * @return Fig
   */
    private Fig genPoke(DrawPanel p) {
        gpoke = new GPoke();
        String key = this.getKeyIDString();
        KeyID k = new KeyID(key);

        int index = k.getRecordID();
        short bay_table = k.getTableID();
        // Rebuilds a key from the switch key's table ID and record ID with a zero middle part;
        // that key selects the substation row whose graph_name is read.
        KeyID n = new KeyID(bay_table, (short) 0,
                                     index);
        String br = p.getBaseFrame().getDomainManager().
                   getDomainName();
        Vector fields = new Vector();
        String graphTyp = "graph_name";
        fields.add(graphTyp);

        CustomInfo ci = ParserDBTool.getCustomInfo(br, Context.REALTIME, "scada",
                                       "substation", fields, n.getKeyID());
        if(ci != null &&
           ci.getValue(graphTyp) != null) {
            String graphName = ci.getValue(graphTyp).getStringData();

            // An empty or missing graph name, or a failed lookup, yields no poke and a null
            // result.
            if(graphName == null || graphName.equals("")) {
                return null;
            }

            FileInfo fileInfo = new FileInfo(graphName);
            OpenPictureProperty openP = new OpenPictureProperty();
            openP.setExchange_type(0);
            openP.setFileInfo(fileInfo);
            openP.setWindowState((byte) 0);
            openP.setLayNumber(0);
            openP.setDisplayFlatNames(gpoke.getDisplayFlats());

            KeySetProperty uk = new KeySetProperty();
            uk.addValue(openP);
            // Size is the icon size times the parsed scale, e.g. 20 by 10 with scale(1.5,2) gives
            // 30 by 20, while the position adds half the unscaled icon size to the element origin.
            float w = this.width * this.scaleX;
            float h = this.height * this.scaleY;
            gpoke.setX(getX() + width / 2);
            gpoke.setY(getY() + height / 2);
            gpoke.setWidth(w);
            gpoke.setHeight(h);
            gpoke.setFill(getFill());
            gpoke.setStroke(getStroke());
            gpoke.setBrushStyle(getBrushStyle());
            gpoke.setTransformList(getTransformList());
            gpoke.setStrokeWidth(getStrokeWidth());
            gpoke.setRenderStyle(0);
            gpoke.setKeySetProperty(uk);
            gpoke.setpropertiesOnMap(getpropertiesOnMap());
            return gpoke.genPic(p);
        }
        return null;

    }

}
