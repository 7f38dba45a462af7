/*
 * Breaker icon that changes how database attributes are attached to its figure. It keeps the GIcon
 * drawing path and overrides only addDBAttribute. For each plane in subKeyIDs, that method adds
 * value, voltage, topology and status parts as the icon type allows.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.util.Iterator;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobotMethod;

import uiframework.uiPopupMenu.device.IconType;

public class GRcBreaker extends GIcon {
        public GRcBreaker(Element element) {
            super(element);
        }

       /**
        * The database link is added first, even when iconType is null. In that case only a message
        * is printed and no per-plane parts are created.
        */
       protected void addDBAttribute(Fig fig, DrawPanel canvas, IconType iconType){
            PicRobotMethod.addDBlinkToFig(fig, canvas, appSwitch);
            if (iconType == null) {
                System.out.println(fig + "对应的icontype不存在");//todo 没有找到对应的图标类型，是否报错？
            } else {
                for (Iterator iter = subKeyIDs.keySet().iterator(); iter.hasNext(); ) {
                    String planeName = (String) iter.next();
                    String keyString = subKeyIDs.get(planeName);
                    // Empty key strings are skipped, so a plane mapped to "" gets no attributes.
                    if (keyString.length() < 1)
                        continue;
                    KeyID key = new KeyID(keyString);

                    if (iconType.isNeed_value())
                        ElementPartMethod.createDFAToFigPrimitive(key, fig, Integer.valueOf(iconType.getValue_priority()).intValue(), canvas);

                    // Voltage is attached for every non-empty plane, unlike value, topology and
                    // status, which depend on icon-type flags.
                    ElementPartMethod.createVTAToFig(key, fig, iconType.getVoltage_priority(), planeName, canvas);

                    if (iconType.isIs_topo())
                        ElementPartMethod.createTPAToFig(key, fig, iconType.getTopo_priority(), planeName, canvas);
                    // With auto status the status part uses the id from key.deriveID(null) instead
                    // of the key itself.
                    if (iconType.isNeed_status())
                        if (iconType.isAuto_status())
                            ElementPartMethod.createDCAToFig(key.deriveID(null), fig, iconType.getDynamic_priority(), planeName, canvas);
                        else
                            ElementPartMethod.createDCAToFig(key, fig, iconType.getDynamic_priority(), planeName, canvas);
                }
            }
    }



}
