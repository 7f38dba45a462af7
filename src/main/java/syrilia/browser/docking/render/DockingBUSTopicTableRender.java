/*
 * Paints cells of a bus voltage table: the base renderer applies its defaults, renderCell resets
 * colors to black on white and formats the cell by itemId, then renderRow highlights the row in
 * yellow with red text when the voltage reaches either limit. One component instance is reused for
 * every cell, so each call starts by resetting colors; this stops a previous cell's highlight from
 * carrying over. Selection colors are applied last and override the rest.
 */
package syrilia.browser.docking.render;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.elements.DockingBUSTopicViewElement;

public class DockingBUSTopicTableRender extends DockingTopicDefaultRender {

	private  int[] columns = {1};

	/**
	 * Chooses one formatting branch in renderCell for every cell this instance paints. An id that
	 * matches no branch keeps the base renderer's text with right alignment.
	 */
	protected String itemId = "";

	/**
	 * Must not be null, because renderRow and getTableCellRendererComponent call equals on it.
	 * When it equals BUS_TOPIC_TYPE, row highlighting is skipped.
	 */
	protected String topicType= "";

	public DockingBUSTopicTableRender(){
		super();
	}

	public DockingBUSTopicTableRender(String type){
		super();
		this.topicType = type;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setRowRenderColums(int[] render){
		this.columns = render;
	}

	public Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		renderCell(value,table,row,column);
		boolean isRenderRow = renderRow(table,value, row, column) ; //通过该函数判断整行需要设置的CSS
		// Selection colors are set after renderCell and renderRow, so they override both.
		if (isSelected) {
			super.setBackground(table.getSelectionBackground());
			super.setForeground(table.getSelectionForeground());
		}else{
			if(isRenderRow || topicType.equals(DockingTopicConstants.BUS_TOPIC_TYPE)){
				//alread by renderRow function
			} else {
				//其他情况都设置全局默认的背景色
				super.setBackground(Color.WHITE);
			}
		}
		return this;
	}

	protected void renderCell(Object value,javax.swing.JTable table ,int row, int column){
		setForeground(Color.BLACK);	//缺省字体颜色
		setBackground(Color.WHITE);	//缺省背景色

		if(itemId.equals(DockingBUSTopicViewElement.ITEM_BUS_ID)){
			//母线编号 居左
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if(itemId.equals(DockingBUSTopicViewElement.ITEM_BUS_ER)){
			//越限信息
			setHorizontalAlignment(SwingConstants.CENTER);
			setCellIcon(value);
			setText("");
		} else if(itemId.equals(DockingBUSTopicViewElement.ITEM_BUS_MAXV)){
			//最大电压 电压最小值
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(DockingTopicUtility.formatdecimalStr(value, 2));
		}else if(itemId.equals(DockingBUSTopicViewElement.ITEM_BUS_PROTECT)){
			// Reads the view's value for this cell and splits it at the first STR_SPLIT_FLAG. The
			// part before the flag picks the icon, and the text starts one character after the
			// flag. If the flag is missing or sits at index 0, both parts stay empty, which gives
			// no icon and blank text.
			Object oValue = table.getValueAt(row, column);
			String oValueStr = "";
			String vAvcStr = "";
			if(oValue!=null && oValue.toString().indexOf(DockingTopicConstants.STR_SPLIT_FLAG)>0){
				int dv = oValue.toString().indexOf(DockingTopicConstants.STR_SPLIT_FLAG);
				oValueStr = oValue.toString().substring(dv+1);
				vAvcStr = oValue.toString().substring(0, dv);
			}
			//母线保护动作
			setHorizontalAlignment(SwingConstants.LEFT);
			setCellIcon(vAvcStr);// 展示图形
			setText(oValueStr);
		}
	}

	public boolean renderRow(javax.swing.JTable table,Object value,int row, int column){

		boolean fram = false;
		if(this.topicType.equals(DockingTopicConstants.BUS_TOPIC_TYPE)){
			return fram;
		}
		// Model columns 2, 6 and 7 hold the voltage, the upper limit and the lower limit. A blank
		// or STR_ERROR_VALUE in any of them means the row is not highlighted.
		Object volObj = table.getModel().getValueAt(row, 2);	//母线电压
		Object voltMax = table.getModel().getValueAt(row, 6);	//电压上限
		Object voltMin = table.getModel().getValueAt(row, 7);	//电压下限

		if(DockingTopicUtility.isNullStrObj(volObj) ||
				DockingTopicUtility.isNullStrObj(voltMax)||DockingTopicUtility.isNullStrObj(voltMin)){
			return fram;
		}
		if(volObj.toString().equals(DockingTopicConstants.STR_ERROR_VALUE) ||
				voltMax.toString().equals(DockingTopicConstants.STR_ERROR_VALUE)||
				voltMin.toString().equals(DockingTopicConstants.STR_ERROR_VALUE)){
			return fram;
		}

		// Non-numeric text makes parseDouble throw NumberFormatException out of the renderer.
		double vol = Double.parseDouble(volObj.toString());
		double volMax = Double.parseDouble(voltMax.toString());
		double volMin = Double.parseDouble(voltMin.toString());

		// A limit of zero turns off highlighting for that row.
		if(volMax == 0 || volMin == 0)//维数表中没有配置维数
			return fram;

		// Both limits are inclusive. With max 236 and min 214, a voltage of 236 or 214 is
		// highlighted and 230 is not.
		if(vol>=volMax || vol<=volMin){
			setBackground(Color.YELLOW);	//越限背景色
			setForeground(Color.RED);
			fram= true;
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
