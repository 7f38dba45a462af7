/*
 * Row-oriented renderer whose hooks receive the row index. By default it sets a bold 12-point font
 * and a white background. A row for which needRenderRow returns true gets a bold 20-point font and
 * a yellow background instead.
 */
package syrilia.browser.docking.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DockingTopicRowDefaultRender extends DefaultTableCellRenderer {

	private  int[] colums;

	public DockingTopicRowDefaultRender(int[] colums){
		super();
		this.colums = colums;
	}

	 public Component getTableCellRendererComponent(
	            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		 	super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row, column);
		 	setCellBackGroundColor(row,value);
		 	setCellForGroundColor(row,value);
		 	setCellFont(row,value);
		 	setCellAlignment(row,value);
		 	// Runs after the hooks, so the row highlight replaces the font and background they
		 	// set.
		 	if(needRenderRow(table,row)){
		 		this.setFont(new Font("宋体",Font.BOLD,20));
		 		this.setBackground(Color.YELLOW);
		 	}

		    return this;
		 }

	/**
	 * By default no row is highlighted; subclasses override this to choose rows.
	 */
	public boolean needRenderRow(JTable table,int row){
		return false;
	}

	public void setCellAlignment(int row,Object value){

	}
	public void setCellFont(int row,Object value){
		setFont(new Font("宋体",Font.BOLD,12));
	}
	public void setCellForGroundColor(int row,Object value){

	}
	public void setCellBackGroundColor(int row,Object value){
		setBackground(Color.WHITE);
	}

}
