/*
 * Turns a JDOM element's table-cell-renderer attributes into a DefaultTableCellRendererDescriptor.
 * The constructor reads each attribute once into fields: the font with Font.decode, colors with
 * GConvertFromStr.convertColor, flags by comparing the text to "1", and the alignment as an
 * integer. genPic later copies the fields onto a fresh descriptor. It passes the font and colors
 * only when they are non-null, and it always sets opacity, odd/even coloring and alignment. The
 * parsed values stay in the object, so genPic can be called repeatedly, and each call builds a new
 * descriptor.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.tabledescriptor.DefaultTableCellRendererDescriptor;
import ccui.component.tabledescriptor.TableCellRendererDescriptor;

import java.awt.Color;
import java.awt.Font;

import org.jdom.Element;

import syrilia.svg.in.gLanguage.GConvertFromStr;

public class GDefaultTableCellRendererDescriptor implements GTableCellRendererDescriptor
{
    //设置单元格边框描述器。
    private GBorderDescriptor borderDescriptor = null;
    //设置单元格显示内容使用的字体。
    private Font font = null;
    //设置单元格使用的前景色。
    private Color foreground = null;
    //设置单元格使用的背景色。
    private Color background = null;
    //设置单元格被选中后的前景色。
    private Color selectedForeground  = null;
    //设置单元格被选中后的背景色。
    private Color selectedBackground = null;
    //设置渲染器组件是否局部透明（即是否仅定义渲染器组件的绚染区域）。
    //默认该属性值为true。
    private boolean opaque = true;
    //设置是否在被选中时对奇/偶数行使用不同的背景色进行显示
    private boolean oddEvenColor = false;
    //设置奇数行的前景色。
    private Color oddforeground = null;
    //设置奇数行的背景色。
    private Color oddbackground = null;
    //设置偶数行的前景色。
    private Color evenforeground = null;
    //设置偶数行的背景色。
    private Color evenbackground = null;
    //设置在单元格中显示的内容沿横向的对齐方式。
    //其取值范围由LEFT、CENTER、RIGHT、LEADING和TRAILING定义的数据决定。
    private int horizontalAlignment = 2;


    /**
     * Every attribute is looked up by a fixed name on the same element, with no fallback. A
     * missing opaque, oddevencolor or horizontalalignment attribute makes equals or
     * Integer.parseInt throw, while color attributes go to convertColor as returned. Flags become
     * true only for the exact text "1", so "true" or "01" yields false. Font.decode takes strings
     * such as "Serif-BOLD-14" (family, style, size).
     */
    public GDefaultTableCellRendererDescriptor(Element element)
    {
        //设置单元格显示内容使用的字体。
        font = Font.decode(element.getAttributeValue("ui_table_cell_renderer_default_font"));
        //设置单元格使用的前景色。
        foreground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_foreground"));
        //设置单元格使用的背景色。
        background = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_background"));
        //设置单元格被选中后的前景色。
        selectedForeground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_selectedforeground"));
        //设置单元格被选中后的背景色。
        selectedBackground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_selectedbackground"));
        //设置渲染器组件是否局部透明（即是否仅定义渲染器组件的绚染区域）。
        opaque = element.getAttributeValue("ui_table_cell_renderer_default_opaque").equals("1");
        //设置是否在被选中时对奇/偶数行使用不同的背景色进行显示。
        oddEvenColor = element.getAttributeValue("ui_table_cell_renderer_default_oddevencolor").equals("1");
        //设置奇数行的前景色。
        oddforeground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_oddforeground"));
        //设置奇数行的背景色。
        oddbackground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_oddbackground"));
        //设置偶数行的前景色。
        evenforeground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_evenforeground"));
        //设置偶数行的背景色。
        evenbackground = GConvertFromStr.convertColor(element.getAttributeValue("ui_table_cell_renderer_default_evenbackground"));
        //设置在单元格中显示的内容沿横向的对齐方式。
        //其取值范围由LEFT、CENTER、RIGHT、LEADING和TRAILING定义的数据决定。
        horizontalAlignment = Integer.parseInt(element.getAttributeValue("ui_table_cell_renderer_default_horizontalalignment"));
    }


    public TableCellRendererDescriptor genPic()
    {
        // Built as the concrete DefaultTableCellRendererDescriptor so that every cast below holds;
        // only the return type is the interface.
        TableCellRendererDescriptor trd = new DefaultTableCellRendererDescriptor();
        if (null != borderDescriptor)
        {
            //设置单元格边框描述器。
            ((DefaultTableCellRendererDescriptor)trd).setBorderDescriptor(borderDescriptor.genPic());
        }
        if (null != font)
        {
            //设置单元格显示内容使用的字体。
            ((DefaultTableCellRendererDescriptor)trd).setFont(font);
        }
        // The null checks keep unset colors away from the setters: if convertColor gave null for
        // an attribute, that setter is simply not called.
        if (null != foreground)
        {
            //设置单元格使用的前景色。
            ((DefaultTableCellRendererDescriptor)trd).setForeground(foreground);
        }
        if (null != background)
        {
            //设置单元格使用的背景色。
            ((DefaultTableCellRendererDescriptor)trd).setBackground(background);
        }
        if (null != selectedBackground)
        {
            //设置单元格被选中后的背景色。
            ((DefaultTableCellRendererDescriptor)trd).setSelectedBackground(selectedBackground);
        }
        if (null != selectedForeground)
        {
            //设置单元格被选中后的前景色。
            ((DefaultTableCellRendererDescriptor)trd).setSelectedForeground(selectedForeground);
        }
        //设置渲染器组件是否局部透明（即是否仅定义渲染器组件的绚染区域）。
        ((DefaultTableCellRendererDescriptor)trd).setOpaque(opaque);
        //设置是否在被选中时对奇/偶数行使用不同的背景色进行显示。
        ((DefaultTableCellRendererDescriptor)trd).setOddEvenColor(oddEvenColor);
        // The odd-row and even-row colors are passed independently, so one row kind may be set
        // while the other is left unset.
        if (null != oddforeground)
        {
            //设置奇数行的前景色。
           ((DefaultTableCellRendererDescriptor)trd).setOddforeground(oddforeground);
        }
        if (null != oddbackground)
        {
            //设置奇数行的背景色。
           ((DefaultTableCellRendererDescriptor)trd).setOddbackground(oddbackground);
        }
        if (null != evenforeground)
        {
            //设置偶数行的前景色。
           ((DefaultTableCellRendererDescriptor)trd).setEvenforeground(evenforeground);
        }
        if (null != evenbackground)
        {
            //设置偶数行的背景色。
           ((DefaultTableCellRendererDescriptor)trd).setEvenbackground(evenbackground);
        }
        //设置在单元格中显示的内容沿横向的对齐方式。
        //其取值范围由LEFT、CENTER、RIGHT、LEADING和TRAILING定义的数据决定。
        ((DefaultTableCellRendererDescriptor)trd).setHorizontalAlignment(horizontalAlignment);
        // Each call returns a new object filled from the same fields, so separate calls do not
        // hand out the same descriptor.
        return trd;
    }
}
