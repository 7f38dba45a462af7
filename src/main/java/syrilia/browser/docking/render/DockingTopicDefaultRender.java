/*
 * Base renderer for the topic tables. DefaultTableCellRenderer first fills in the text and the
 * table's colors. Then four hooks run in order (background, foreground, font, alignment), and
 * subclasses override them to replace or suppress the shared default style. setCellIcon maps
 * on/off values to icons for subclasses to use.
 */
package syrilia.browser.docking.render;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;

public class DockingTopicDefaultRender extends DefaultTableCellRenderer {

	/**
	 * Built once when the class loads and shared by every instance and subclass, so changing it
	 * affects all of these renderers.
	 */
	public static DockingTopicTableRenderStyle.DockingTopicCellRenderCSS defaultRenderCSS = DockingTopicTableRenderStyle.getDefaultRenderCSS();


	public DockingTopicDefaultRender() {
		super();
	}

	 public Component getTableCellRendererComponent(
	            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		 	super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row, column);
		 	setCellBackGroundColor(value);
		 	setCellForGroundColor(value);
		 	setCellFont(value);
		 	setCellAlignment(value);

		    return this;
		 }

	public void setCellAlignment(Object value){
		setHorizontalAlignment(defaultRenderCSS.getHAlign());
	}
	public void setCellFont(Object value){
	}
	public void setCellForGroundColor(Object value){
		setForeground(defaultRenderCSS.getForeGroundColor());
	}
	public void setCellBackGroundColor(Object value){
		setBackground(defaultRenderCSS.getBgGroundColor());
	}

	/**
	 * Compares the value with equals against STR_ON_VALUE and STR_OFF_VALUE. A blank or any other
	 * value clears the icon, which matters because the same component is reused for every cell.
	 */
	public void setCellIcon(Object oldvalue){
		if(DockingTopicUtility.isNullStrObj(oldvalue)){
			setIcon(null);
			return;
		}
		if(oldvalue.equals(DockingTopicConstants.STR_ON_VALUE)){
			//合
			setIcon(DockingTopicTableRenderStyle.getCellIcon(DockingTopicConstants.STR_ON_VALUE));
		} else if(oldvalue.equals(DockingTopicConstants.STR_OFF_VALUE)) {//分
			setIcon(DockingTopicTableRenderStyle.getCellIcon(DockingTopicConstants.STR_OFF_VALUE));
		}else {
			setIcon(null);
		}
	}



}
