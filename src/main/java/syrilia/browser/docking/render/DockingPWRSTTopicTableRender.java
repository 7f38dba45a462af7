/*
 * Renders table cells whose column kind is chosen by itemId. The AVC item shows a centered on/off
 * icon with red foreground and no text. The PSUM item shows the value passed through
 * formatdecimalStr with 2 as its argument. Any other id keeps the base renderer's right-aligned
 * text.
 */
package syrilia.browser.docking.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.elements.DockingPWRSTTopicViewElement;

public class DockingPWRSTTopicTableRender extends DockingTopicDefaultRender {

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

		// Colors otherwise come from DefaultTableCellRenderer, because the color hooks below are
		// overridden to do nothing.
		if(itemId.equals(DockingPWRSTTopicViewElement.ITEM_PWR_AVC)){
			//AVC远方
			setForeground(Color.RED);	//字体颜色
			setHorizontalAlignment(SwingConstants.CENTER);
			setCellIcon(value);
			setText("");
		}else if(itemId.equals(DockingPWRSTTopicViewElement.ITEM_PWR_PSUM)){
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(DockingTopicUtility.formatdecimalStr(value, 2));
		}
	}

	public void setCellAlignment(Object value){
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setCellForGroundColor(Object value){
	}

	public void setCellBackGroundColor(Object value){
	}
}
