/*
 * Table model over the given rows and column names that refuses every edit, because isCellEditable
 * is false for all cells.
 */
package syrilia.util;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 表格的模板类，不可编辑
 */
public class UnEditTableModel extends DefaultTableModel
{
	
	public UnEditTableModel(Vector data,Vector columnNames)
	{
		super.setDataVector(data,columnNames);
	}
	
	public boolean isCellEditable(int row,int col)
	{
		return false;
	}
	
}
