/*
 * Renders each combo item as a single colored block. The item string is parsed into a Color and
 * painted by one shared icon. The block gets a 2-pixel black line border when selected and a
 * 3-pixel empty border otherwise.
 */
package syrilia.monitor.shape.config;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import syrilia.primitive.ColorIcon;

// ListCellRenderer   决定在下拉菜单中每个Item的显示状态
class  ColorRender extends JLabel implements ListCellRenderer{
    //选中时的boder
    private Border selectedBorder;
    //没选中的border
    private Border emptyBorder;
    //色块边的颜色
    private Color borderColor = Color.black;
    private ColorIcon icon;
    private ColorComboBox comboBox;

    // 只针对默认长宽的色块可用（但现在提供长宽设置接口）
    public ColorRender(ColorComboBox combo){
        this.comboBox = combo;
        // The icon size is taken from the combo box once, here.
        icon = new ColorIcon(combo.getColorBlockWidth(),combo.getColorBlockHeight());
        //初始化边框
        emptyBorder = BorderFactory.createEmptyBorder(3,3,3,3);
        selectedBorder = BorderFactory.createLineBorder(borderColor,2);
        //设置图标
        setIcon(icon);
        //设置图标与文字间的 间隔
        setIconTextGap(0);
        //水平对齐 方式是 居中
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    //ListCellRenderer接口中需要实现的的方法
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean hasFocus){
        //设置颜色
        icon.setColor(ColorComboBox.getColorByTheFormatString(value.toString()));
        //如果被选中
        if(isSelected)
            //那么采用被选中的边框
            setBorder(selectedBorder);
        else
            //否则采用未被选中的边框
            setBorder(emptyBorder);
        // The same label and icon are returned for every cell, so each call must set both the
        // color and the border before returning.
        return this;
    }

}
