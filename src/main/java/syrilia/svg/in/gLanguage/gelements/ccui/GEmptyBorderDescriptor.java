/*
 * Reads four integer insets from a JDOM element and builds an EmptyBorderDescriptor from them on
 * demand.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.component.borderdescriptor.EmptyBorderDescriptor;

import org.jdom.Element;

public class GEmptyBorderDescriptor implements GBorderDescriptor
{
    //设置空白边框距离上边缘的大小。
    private int top;
    //设置空白边框距离左边缘的大小。
    private int left;
    //设置空白边框距离下边缘的大小。
    private int bottom;
    //设置空白边框距离右边缘的大小。
    private int right;


    /**
     * Each inset attribute must be present and a decimal integer; otherwise Integer.parseInt
     * throws NumberFormatException and no object is created.
     */
    public GEmptyBorderDescriptor(Element element)
    {
        //设置空白边框距离上边缘的大小。
        top = Integer.parseInt(element.getAttributeValue("ui_empty_border_top"));
        //设置空白边框距离左边缘的大小。
        left = Integer.parseInt(element.getAttributeValue("ui_empty_border_left"));
        //设置空白边框距离下边缘的大小。
        bottom = Integer.parseInt(element.getAttributeValue("ui_empty_border_bottom"));
        //设置空白边框距离右边缘的大小。
        right = Integer.parseInt(element.getAttributeValue("ui_empty_border_right"));
    }


    public BorderDescriptor genPic()
    {
        // Arguments follow top, left, bottom, right order; swapping them would move the gaps to
        // the wrong edges.
        return new EmptyBorderDescriptor(top, left, bottom, right);
    }
}
