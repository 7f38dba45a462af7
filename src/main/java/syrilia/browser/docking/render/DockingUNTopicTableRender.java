/*
 * Renders table cells whose column kind comes from itemId. The AGC item shows a centered on/off
 * icon with red foreground and no text. The P item shows the value passed through formatdecimalStr
 * with 2 as its argument. Other ids keep the base text, right-aligned.
 */
package syrilia.browser.docking.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.elements.DockingUNTopicViewElement;

public class DockingUNTopicTableRender extends DockingTopicDefaultRender {

	protected String itemId = "";

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		renderCell(value);
		return this;
	}

	protected void renderCell(Object value){

		if(itemId.equals(DockingUNTopicViewElement.ITEM_UN_AGC)){
			//AGC远方
			setForeground(Color.RED);	//字体颜色
			setHorizontalAlignment(SwingConstants.CENTER);
			setCellIcon(value);
			setText("");
		}else if(itemId.equals(DockingUNTopicViewElement.ITEM_UN_P)){
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(DockingTopicUtility.formatdecimalStr(value, 2));
		}
	}

	public void setCellAlignment(Object value){
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * These color hooks are empty, so cells keep the colors DefaultTableCellRenderer took from the
	 * table rather than the shared default style.
	 */
	public void setCellForGroundColor(Object value){
	}

	public void setCellBackGroundColor(Object value){
	}

}
