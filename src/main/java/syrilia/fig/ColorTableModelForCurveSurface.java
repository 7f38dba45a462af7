/*
 * Table model for a three-column colour table, whose rows are String arrays held in vdata. Every
 * cell is editable, and an edit replaces the array entry in place and notifies listeners for that
 * one row.
 */
package syrilia.fig;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ColorTableModelForCurveSurface extends AbstractTableModel
{          
	/**
	 * Each element must be a String[] with at least three entries, since getValueAt and setValueAt
	 * cast and index without checks.
	 */
	Vector vdata;
	String[] headers = { "From", "To", "Color(RGB)" };
	int colCount;
	
   public ColorTableModelForCurveSurface()
	{
		super();
		vdata = new Vector();
	}
   
	public int getColumnCount()
	{
		return headers.length;
	}
	
	public int getRowCount()
	{
		return vdata.size();
	}
	
	public Object getValueAt(int row, int column)
	{
		String[] info = (String[])vdata.elementAt(row);
		return info[column];
	}
	
	public void setValueAt(Object aValue, int row, int column)
	{
		String[] info = (String[])vdata.elementAt(row);
		// A value that is not a String throws ClassCastException here, before the row update is
		// fired.
		info[column] = (String)aValue;
		fireTableRowsUpdated(row, row);
	}
	
	public String getColumnName(int column)
	{
		return headers[column];
	}
	
	public boolean isCellEditable(int row, int column)
	{
		return true;
	}
	
}
