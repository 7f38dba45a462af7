/*
 * Presents a DBTable's fields as an editable Swing table with one row per DBTableField and four
 * columns: name, title, visible and related. Reads and writes go straight to the field objects in
 * the list taken from the DBTable, so edits made in the table change that DBTable's own fields.
 * Column indexes 0 to 3 pick the property in getValueAt, setValueAt, getColumnClass and
 * isCellEditable, and must stay in the same order as the headers added in setDefaultData.
 */
package kd.mmi.tiertable.editor;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.dbtable.DBTableField;

public class CustomTableModel extends DefaultTableModel{
	private static final int NAME = 0;
	private static final int TITLE = 1;
	private static final int VISIBLE = 2;
	private static final int FIXED = 3;
	
	private static final int WIDTH = 4;
	
	private DBTable dbt;
	private ArrayList cols;
	private ArrayList dats;
	
	public CustomTableModel(DBTable dt) {
		super();
		dbt = dt;
		cols = new ArrayList();
		dats = new ArrayList();
		
		setDefaultData();
		// Shares the DBTable's own list rather than a copy, so row edits land on its fields.
		dats = dbt.getFields();
		
	}
	
	public void setCols(ArrayList a) {
		cols = a;
	}
	
	public void setDats(ArrayList a) {
		dats = a;
	}
	
	/**
	 * Out-of-range rows are ignored. The casts expect a String for the title and a Boolean for the
	 * two flag columns, matching getColumnClass; the name column is never changed.
	 */
	public void setValueAt(Object obj, int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= this.getRowCount())
			return;

		DBTableField dtcd = (DBTableField) dats.get(rowIndex);

		switch (columnIndex) {
		case NAME:
			break;
		case TITLE:
			dtcd.setTitle((String) obj);
			break;
		case VISIBLE:
			dtcd.setVisible(((Boolean) obj).booleanValue());
			break;
		case FIXED:
			dtcd.setrelated(((Boolean) obj).booleanValue());
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * @return an <code>ArrayList</code> of the column identifiers of the
	 *         table
	 */
	public ArrayList getCols() {
		return cols;
	}
	
	public ArrayList getDats() {
		return dats;
	}
	
	/**
	 * dats is null until the constructor assigns it, so any earlier call gets 0.
	 */
	public int getRowCount() {
		if (dats == null) {
			return 0;
		}
		return dats.size();
	}
	
	public int getColumnCount() {
		return cols.size();
	}
	
	public Class getColumnClass(int columnIndex) {

		Class cls = String.class;

		switch (columnIndex) {
		case NAME:
		case TITLE:
			cls = String.class;
			break;
		case VISIBLE:
		case FIXED:
			cls = Boolean.class;
			break;
		default:
			break;
		}
		return cls;
	}
	
	public String getColumnName(int column) {
		return (String) cols.get(column);
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean rs = true;
		switch (columnIndex) {
		case NAME:
			rs = false;
			break;
		default:
			break;
		}
		return rs;
	}
	
	/**
	 * Column indexes 4 and above give "Undefined"; a row out of range gives an empty string.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= getRowCount())
			return "";

		DBTableField dtcd = (DBTableField) dats.get(rowIndex);

		Object obj = "Undefined";
		switch (columnIndex) {
		case NAME:
			obj = dtcd.getName();
			break;
		case TITLE:
			obj = dtcd.getTitle();
			break;
		case VISIBLE:
			obj = new Boolean(dtcd.getVisible());
			break;
		case FIXED:
			obj = new Boolean(dtcd.getrelated());
			break;
		default:
			break;
		}

		return obj;
	}
	
	/**
	 * v must not be null, because setValueAt unboxes it.
	 */
	public void setAllVisible(Boolean v) {
		for (int i = getRowCount() - 1; i >= 0; i--)
			setValueAt(v, i, VISIBLE);
	}
	
	private void setDefaultData(){
		cols.add("Field");
		cols.add("Title");
		cols.add("Visible");
		cols.add("Related");
	}
}
