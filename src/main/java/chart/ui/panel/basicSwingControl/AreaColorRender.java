/*
 * A single label paints every cell of an AreaColorComboBox. For each cell it parses the "r,g,b"
 * string, passes the color to its one icon, and gives the selected row a 2-pixel black border
 * instead of a 3-pixel empty one.
 */
package chart.ui.panel.basicSwingControl;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import syrilia.primitive.ColorIcon;

/**
 * 区域色彩绘制器
 */
class AreaColorRender extends JLabel implements ListCellRenderer {
	
	private static final long serialVersionUID = -584476098939894048L;
	private Border selectedBorder,emptyBorder;
	private ColorIcon icon;
	private Color borderColor=Color.black;
	/**
	 * 按照下拉框的颜色块尺寸构造绘制器
	 */
	public AreaColorRender(AreaColorComboBox comboBox){
		super();
		// The icon size is fixed here from the combo box's block size.
		icon=new ColorIcon(comboBox.getColorBlockWidth(),comboBox.getColorBlockHeight());
		emptyBorder=BorderFactory.createEmptyBorder(3,3,3,3);
		selectedBorder=BorderFactory.createLineBorder(borderColor,2);
		setIcon(icon);
		setIconTextGap(0);
		setHorizontalAlignment(JLabel.CENTER);
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The same label and icon are reused for every row, so the color and border are reset on
		// each call. The list, index and focus arguments are not used.
		icon.setColor(AreaColorComboBox.getColorByTheFormatString(value.toString()));
		if (isSelected) {			
			setBorder(selectedBorder);
		} else {
			setBorder(emptyBorder);
		}
		return this;
	}
}
