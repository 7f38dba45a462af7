/*
 * Gives the dolly-breaker icon its own data-binding step. After the general link, it walks the
 * icon's sub-keys and, depending on the IconType flags, attaches value, voltage, topology and
 * status bindings to the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobotMethod;

import uiframework.uiPopupMenu.device.IconType;

public class GDollyBreaker extends GIcon
{

    public GDollyBreaker(Element element)
    {
        super(element);
    }

    /**
     * The general data link is created before the IconType null check, so a figure with no
     * IconType still keeps that link and gets no per-key bindings.
     */
    @Override
    protected void addDBAttribute(Fig fig, DrawPanel drawpanel, IconType it)
    {
        PicRobotMethod.addDBlinkToFig(fig, drawpanel, appSwitch);
        
        if(it == null)
        {
            System.out.println(fig + "对应的icontype不存在");
            return;
        }
        
        for (String key : subKeyIDs.keySet())
        {
          String value = subKeyIDs.get(key);
          
          // Sub-keys whose value is an empty string are skipped and get no binding.
          if (value.length() < 1)
            continue;
        
          KeyID kid = new KeyID(value);
          
          // For each non-empty key, the voltage binding is always created, while the value,
          // topology and status bindings depend on the IconType flags, each with its own priority.
          if(it.isNeed_value())
          {
            ElementPartMethod.createDFAToFigPrimitive(kid, fig, it.getValue_priority(),drawpanel);
          }
          
          //创建Voltage数据关联
          ElementPartMethod.createVTAToFig(kid, fig, it.getVoltage_priority(), key, drawpanel);
          
          //创建拓扑关联
          if(it.isIs_topo())
          {
            ElementPartMethod.createTPAToFig(kid, fig, it.getTopo_priority(), key, drawpanel);
          }
                        
          
          if(it.isNeed_status())
          {
            // With automatic status, the status binding uses kid.deriveID(null) rather than the
            // key itself.
            if(it.isAuto_status())
            {
              ElementPartMethod.createDCAToFig(kid.deriveID(null), fig, it.getDynamic_priority(),key, drawpanel);
            }
            else
            {
              ElementPartMethod.createDCAToFig(kid, fig, it.getDynamic_priority(),key, drawpanel);
            }
          }
        }
    }   
    
    
}
