/*
 * Renders each combo item by parsing its "r,g,b" text back to a Color and drawing it as one shared
 * ColorIcon. The same JLabel is reused for every cell, so each call resets both the icon color and
 * the border: selected cells get a 2-pixel black line, others a 3-pixel empty border of matching
 * inset.
 */
package syrilia.primitive;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**颜色下拉框特制的列表List渲染  
 * 核心思想：通过读取数据项信息，转换成颜色，然后通过颜色来动态渲染图标
 */
class ColorRender extends JLabel implements ListCellRenderer {
    private Border selectedBorder;//边框
    private Border emptyBorder;
    private ColorIcon icon;//颜色块图标显示
    private Color borderColor = Color.black;//边框颜色
    private ColorComboBox comboBox;

    public ColorRender(ColorComboBox comboBox) {
        this.comboBox = comboBox;
        // The block size is taken from the combo box once; later size changes do not reach this
        // icon.
        icon = new ColorIcon(comboBox.getColorBlockWidth(), comboBox.getColorBlockHeight());
        emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        selectedBorder = BorderFactory.createLineBorder(borderColor, 2);
        setIcon(icon);
        setIconTextGap(0);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    //获取对应某个Object的视图组件
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        // The value is expected to be the "r,g,b" text ColorComboBox adds; other text fails to
        // parse.
        Color c = ColorComboBox.getColorByTheFormatString(value.toString());
        icon.setColor(c);//设置颜色(动态修改图标)
        // Both branches are needed because the label is shared, so a border left from a selected
        // cell would otherwise carry over.
        if (isSelected) {//如果被选择，设置边框(设置一个边框而已)
            setBorder(selectedBorder);
        } else {
            setBorder(emptyBorder);
        }
        return this;
    }
}
