/*
 * Reads a matte border's four insets and either a color or a tiled icon from a JDOM element, and
 * builds the matching MatteBorderDescriptor. The flag read from ui_matte_border_type decides both
 * whether the constructor loads the icon and which descriptor constructor genPic calls.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.component.borderdescriptor.MatteBorderDescriptor;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdom.Element;

import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.GetImage;

public class GMatteBorderDescriptor implements GBorderDescriptor
{
    //设置Matte边框距离上边缘的大小。
    private int top;
    //设置Matte边框距离左边缘的大小。
    private int left;
    //设置Matte边框距离下边缘的大小。
    private int bottom;
    //设置Matte边框距离右边缘的大小。
    private int right;
    //设置Matte边框的颜色。
    private Color color;
    //设置Matte边框使用平铺图标。
    private Icon tileIcon;
    //真：使用图标
    //假：使用颜色
    private boolean flag;


    public GMatteBorderDescriptor(Element element)
    {
        //设置Matte边框距离上边缘的大小。
        top = Integer.parseInt(element.getAttributeValue("ui_matte_border_top"));
        //设置Matte边框距离左边缘的大小。
        left = Integer.parseInt(element.getAttributeValue("ui_matte_border_left"));
        //设置Matte边框距离下边缘的大小。
        bottom = Integer.parseInt(element.getAttributeValue("ui_matte_border_bottom"));
        //设置Matte边框距离右边缘的大小。
        right = Integer.parseInt(element.getAttributeValue("ui_matte_border_right"));
        //设置Matte边框的颜色。
        color = GConvertFromStr.convertColor(element.getAttributeValue("ui_matte_border_color"));
        // Only the exact text "1" selects the icon; any other value, such as "0", keeps the color.
        // The color attribute is read in both cases.
        flag =  element.getAttributeValue("ui_matte_border_type").equals("1");
        //设置Matte边框使用平铺图标。
        if (flag)
        {
            // The icon path is resolved through GetImage and wrapped once in an ImageIcon here, at
            // parse time, rather than on each genPic call.
            GetImage gimage = new GetImage(element.getAttributeValue("ui_matte_border_icon"));
            tileIcon = new ImageIcon(gimage.getImage());
        }
    }


    public BorderDescriptor genPic()
    {
        if (flag)
        {
            return new MatteBorderDescriptor(top, left, bottom, right, tileIcon);
        }
        else
        {
            return new MatteBorderDescriptor(top, left, bottom, right, color);
        }
    }
}
