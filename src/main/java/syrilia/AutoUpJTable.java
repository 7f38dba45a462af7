/*
 * A JTable in which a single column, chosen with setAutoUpComboCell, is the only editable one and
 * uses the editor given for it; every other cell gets JTable's usual editor.
 */
package syrilia;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class AutoUpJTable extends JTable{
	private static final long serialVersionUID = -1550223344232020539L;

	private int autoUpCol = -1;  //本table中的某一列需要自动上浮的combox
	private TableCellEditor autoUpEditor;  //上浮到浮层中的combox的editor
	
	public void setAutoUpComboCell(int col,TableCellEditor editor){
		autoUpCol = col;
		autoUpEditor = editor;
	}
	
	/**
	 * 只有自动上浮的ComboBox所在的列可编辑
	 */
	public boolean isCellEditable(int rowIndex, int vColIndex) {
		// While autoUpCol keeps its starting -1, no column index matches, so nothing is editable.
		if(vColIndex == autoUpCol)return true;
		return false;
	}

	public TableCellEditor getCellEditor(int row,int column){
		if(autoUpCol == column && autoUpEditor != null){
			return autoUpEditor;
		}
		return super.getCellEditor(row, column);
	}

}
