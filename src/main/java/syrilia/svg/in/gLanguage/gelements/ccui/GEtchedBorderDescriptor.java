/*
 * Parses an etched border's type and its highlight and shadow colors from a JDOM element and hands
 * them to an EtchedBorderDescriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.component.borderdescriptor.EtchedBorderDescriptor;

import java.awt.Color;

import org.jdom.Element;

import syrilia.svg.in.gLanguage.GConvertFromStr;

public class GEtchedBorderDescriptor implements GBorderDescriptor
{
    //设置蚀刻边框类型。
    private int type;
    //设置边框的高亮颜色。
    private Color highlight;
    //设置边框的阴影颜色。
    private Color shadow;


    /**
     * The type must be an integer attribute, else parseInt throws; the two colors are converted by
     * GConvertFromStr and kept as returned.
     */
    public GEtchedBorderDescriptor(Element element)
    {
        //设置蚀刻边框类型。
        type = Integer.parseInt(element.getAttributeValue("ui_etched_border_type"));
        //设置边框的高亮颜色。
        highlight = GConvertFromStr.convertColor(element.getAttributeValue("ui_etched_border_highlight"));
        //设置边框的阴影颜色。
        shadow = GConvertFromStr.convertColor(element.getAttributeValue("ui_etched_border_shadow"));
    }


    public BorderDescriptor genPic()
    {
        // A new descriptor is built on each call from the stored values.
        return new EtchedBorderDescriptor(type, highlight, shadow);
    }
}
