package support;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Stand-in for the suite's support library: a table over a CustomTableModel, which may be
 * wrapped in a TableMap.
 */
public class CustomTable extends JTable {

	public CustomTable() {
		super();
	}

	public CustomTable(TableModel model) {
		super(model);
	}

	/** the model under any TableMap wrapper */
	public TableModel getAriginModel() {
		TableModel model = getModel();
		return model instanceof TableMap ? ((TableMap) model).getModel() : model;
	}

	/** the identifier (a DBAttribute for database columns) of a view column */
	public Object getColumnIdentifier(int column) {
		TableModel model = getAriginModel();
		if (model instanceof CustomTableModel) {
			return ((CustomTableModel) model).getColumnIdentifier(convertColumnIndexToModel(column));
		}
		return getColumnModel().getColumn(column).getIdentifier();
	}

	/** Inserts the row before the selected one, or at the end, and selects it. */
	public void insertRow(Vector rowData) {
		DefaultTableModel model = (DefaultTableModel) getAriginModel();
		int selected = getSelectedRow();
		int row = selected < 0 ? model.getRowCount() : convertRowIndexToModel(selected);
		model.insertRow(row, rowData);
		int viewRow = convertRowIndexToView(row);
		setRowSelectionInterval(viewRow, viewRow);
	}
}
