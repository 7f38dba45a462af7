/*
 * Two-column table model over a list of SplitVoltFigObj. Column 0 shows the breaker figure and
 * column 1 the matched figure. Only column 1 accepts edits, which are stored with setFindFig on
 * the row object.
 */
package syrilia.tools.splitvoltage.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import syrilia.tools.splitvoltage.SplitVoltFigDispObj;
import syrilia.tools.splitvoltage.SplitVoltFigObj;

public class SplitVoltTableModel extends AbstractTableModel {

	private List<SplitVoltFigObj> valueList = new ArrayList<SplitVoltFigObj>();
	
	private String[] columns = new String[]{"开关名称","关联设备名称"};
	
	public SplitVoltTableModel(List<SplitVoltFigObj> valueList){
		// Keeps the caller's list itself, so edits show through the list the caller passed in, and
		// the initial empty list is discarded.
		this.valueList = valueList;
	}
	
	@Override
	public int getRowCount() {
		return this.valueList.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}
	
	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		SplitVoltFigObj splitVoltFigObj = valueList.get(rowIndex);
		if(columnIndex==0){
			return splitVoltFigObj.getBreakerFig();
		}else{
			return splitVoltFigObj.getFindFig();
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if(columnIndex == 1){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		SplitVoltFigObj splitVoltFigObj = valueList.get(rowIndex);
		// Writes to column 0 are ignored; a null from the editor's blank item clears the match.
		if(columnIndex == 1){
			splitVoltFigObj.setFindFig((SplitVoltFigDispObj) aValue);
		}
	}

	public List<SplitVoltFigObj> getValueList() {
		return valueList;
	}

	public void setValueList(List<SplitVoltFigObj> valueList) {
		this.valueList = valueList;
	}
	
}
