/*
 * Draws combo box entries with one reused opaque label. It shows an IDDescrItem's description, or
 * else the value's text, and uses the list's selection colors for the selected entry.
 */
package syrilia.browser.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * 下拉项名称绘制器
 */
class CustomComboBoxRenderer extends JLabel implements ListCellRenderer
{
    private static final long serialVersionUID = -802469877418383321L;
    
    private Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);    //绘制边框

    /**
     * 构造函数
     */
    public CustomComboBoxRenderer() {
        super();
        // Opacity is needed for the background colors set per cell to be painted.
        setOpaque(true);
        setBorder(emptyBorder);
    }
    
    /**
     * overwrite
     * @param list       下拉列表框
     * @param value      下拉项对象
     * @param index      对象所在索引
     * @param isSelected 是否被选中
     * @param cellHasFocus select cell status
     * @return           下拉项绘制成对象
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
    {
    	// A null value shows as empty text, so an empty or unselected combo box renders blank.
    	if (value instanceof IDDescrItem)
    		setText(((IDDescrItem)value).getDescr());
    	else if (value != null)
    		setText(value.toString());
    	else
    		setText("");
    	
    	if (isSelected)
    	{
    		setBackground(list.getSelectionBackground());
    		setForeground(list.getSelectionForeground());
    	}
    	else
    	{
    		setBackground(list.getBackground());
    		setForeground(list.getForeground());
    	}
        // The same label is returned for every cell, so its text and colors are reset on each
        // call.
        return this;
    }
}
