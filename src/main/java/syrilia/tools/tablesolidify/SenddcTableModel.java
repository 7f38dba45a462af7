/*
 * Table model that refuses editing of every cell, so the view is read-only.
 */
package syrilia.tools.tablesolidify;

import javax.swing.table.DefaultTableModel;

public class SenddcTableModel extends DefaultTableModel {
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
}
