/*
 * Paints cells of a transformer table. renderCell resets colors to black on white and formats the
 * cell by itemId. Then renderRow highlights the row in yellow with red text when the model's load
 * rate reaches 90. Selection colors override both, and an unselected row that is not highlighted
 * is painted white.
 */
package syrilia.browser.docking.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.elements.DockingXFTopicViewElement;

public class DockingXFTopicTableRender extends DockingTopicDefaultRender {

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
		boolean isRenderRow = renderRow(table,value, row, column) ; //通过该函数判断整行需要设置的CSS
		// Selection colors override renderRow's highlight because they are applied last.
		if (isSelected) {
			super.setBackground(table.getSelectionBackground());
			super.setForeground(table.getSelectionForeground());
		}else{
			if(isRenderRow || isRenderRow){
				//alread by renderRow function
			} else {
				//其他情况都设置全局默认的背景色
				super.setBackground(Color.WHITE);
			}
		}
	return this;
	}


	protected void renderCell(Object value){

		setForeground(Color.BLACK);	//缺省字体颜色
		setBackground(Color.WHITE);	//缺省背景色
		if(itemId.equals(DockingXFTopicViewElement.ITEM_XF_ID)){
			//设备编号居左
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if(itemId.equals(DockingXFTopicViewElement.ITEM_XF_ER)){
			setHorizontalAlignment(SwingConstants.CENTER);
			setCellIcon(value);
			setText("");
		} else if(itemId.equals(DockingXFTopicViewElement.ITEM_XF_CONNW)){
			//接地状态设置居中，分状态显示为不接地
			setHorizontalAlignment(SwingConstants.CENTER);
			// A blank grounding value returns early and keeps the text the base renderer set;
			// renderRow still runs afterwards.
			if(DockingTopicUtility.isNullStrObj(value)){
				return;
			}
			// Only the off value is replaced by the not-grounded text; other values display as the
			// base renderer formatted them.
			if(value.equals(DockingTopicConstants.STR_OFF_VALUE)){
				setText("不接地");
			}
		} else if(itemId.equals(DockingXFTopicViewElement.ITEM_XF_LOADRATE)){
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(DockingTopicUtility.formatdecimalStr(value, 2));
		}
	}

	public boolean renderRow(javax.swing.JTable table,Object value,int row, int column){

		boolean fram = false;

		// Model column 3 holds the load rate. A null, empty or STR_ERROR_VALUE entry means no
		// highlight, and non-numeric text makes parseDouble throw NumberFormatException.
		Object col = table.getModel().getValueAt(row, 3);	//负载率
		if(col!=null){		// 变压器负载率
			if(col.toString().equals("") || col.toString().equals(DockingTopicConstants.STR_ERROR_VALUE)){
				return fram;
			}
			double loadRate = Double.parseDouble(col.toString());
			 // The threshold is inclusive: 90.0 is highlighted and 89.99 is not.
			 if(loadRate>=90.0){
				 //设置超标的背景颜色
				 setBackground(Color.YELLOW);
				 setForeground(Color.RED);
				 fram = true;
			 }
		}
		return fram;
	}



	public void setCellAlignment(Object value){
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public void setCellForGroundColor(Object value){
	}

	public void setCellBackGroundColor(Object value){
	}
}
