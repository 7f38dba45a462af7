/*
 * Rectifier and inverter icon whose figure carries one record name and plane-specific database
 * attributes. genPic reuses GIcon's drawing and then replaces the record name with the first key.
 * addDBAttribute walks subKeyIDs and attaches value, topology, status and voltage parts. Voltage
 * goes through a local createVTAToFig that picks the voltage attribute by plane name.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.util.Iterator;

import org.jdom.Element;

import syrilia.dynamic.VoltageAttribute;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobotMethod;

import uiframework.uiPopupMenu.device.IconType;

public class GRectifierInverter extends GIcon {
    public GRectifierInverter(Element element) {
        super(element);
    }
    //生成SVG画面
    public Fig genPic(DrawPanel canvas) {
        // GIcon.genPic may return null, which the guard below passes through unchanged.
        FigIcon figIcon = (FigIcon) super.genPic(canvas);
        //对于逆变器和整流器只要设置第一个圆作为代表集合的关键值即可
        if (figIcon != null && keysList != null && keysList.size() > 0)
            figIcon.setRecordname(keysList.get(0) + "");
        return figIcon;
    }

    protected void addDBAttribute(Fig fig, DrawPanel canvas, IconType iconType) {

        for (Iterator iter = subKeyIDs.keySet().iterator(); iter.hasNext();) {
            // Runs inside the loop, once per plane entry before the empty-key check. An empty
            // subKeyIDs map adds no link, and two planes add it twice.
            PicRobotMethod.addDBlinkToFig(fig, canvas, appSwitch);
            String planeName =(String) iter.next();
            String keyString = subKeyIDs.get(planeName);
            if(keyString.length()<1)
                continue;
            KeyID key =new KeyID(keyString);
            if (iconType.isNeed_value())
                ElementPartMethod.createDFAToFigPrimitive(key, fig, iconType.getValue_priority(), canvas);
            if (iconType.isIs_topo())
                ElementPartMethod.createTPAToFig(key, fig, iconType.getTopo_priority(), planeName, canvas);
            // Status is attached only for plane "1". Other planes get none.
            if(planeName.equals("1"))
                ElementPartMethod.createDCAToFig(key, fig, iconType.getDynamic_priority(), planeName, canvas);
            // Calls the private static method of this class, not ElementPartMethod's, so the
            // plane-based attribute choice applies.
            createVTAToFig(key, fig, iconType.getVoltage_priority(), planeName, canvas);
        }
    }

    /**
     * Picks the attribute name by plane: "0" uses acbv_id, "1" uses dcbv_id, and any other plane
     * keeps bv_id. The resulting part gets the given priority and plane before it is added to the
     * figure.
     */
    private static void createVTAToFig(KeyID key, Fig fig, int vtaPriority, String planeName, DrawPanel canvas) {
        short tableID = key.getTableID();
        short attrID = IDTool.getAttrID("bv_id", key.getTableName());
        if (planeName.equals("0"))
            attrID = IDTool.getAttrID("acbv_id", key.getTableName());
         else if (planeName.equals("1")) {
            attrID = IDTool.getAttrID("dcbv_id", key.getTableName());
        }
        VoltageAttribute vta = ElementPartMethod.createVTA(tableID, attrID, key.getRecordID());
        vta.setPriority(vtaPriority);
        vta.setPlaneName(planeName);
        ElementPartMethod.addElementPartToFig(vta, canvas, fig);
    }

}
