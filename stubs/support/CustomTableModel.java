package support;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the suite's support library: the table model of database records. Columns are
 * identified by DBAttribute; each row keeps a change record {first prime key value, status} so
 * that edits, inserts and removals can be written back.
 */
public class CustomTableModel extends DefaultTableModel {

	protected static final int RECORD_UNCHANGED = 0;
	protected static final int RECORD_CHANGED = 1;
	protected static final int RECORD_NEW = 2;

	protected boolean editable;

	protected boolean keyEditable;

	// No initializers: DefaultTableModel's constructor already fills these through setDataVector.
	protected Vector primeKeys;
	protected Vector plainKeys;
	protected Vector changeRecords;
	protected Vector deletedRecords;

	public CustomTableModel() {
		createEditRecords();
	}

	public CustomTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
		createEditRecords();
	}

	public Object getColumnIdentifier(int column) {
		return columnIdentifiers.elementAt(column);
	}

	public int getColumnIndex(Object identifier) {
		return columnIdentifiers.indexOf(identifier);
	}

	public Class getColumnClass(int column) {
		Object id = getColumnIdentifier(column);
		Class type = id instanceof DBAttribute ? ((DBAttribute) id).getType() : null;
		return type == null ? Object.class : type;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isKeyEditable() {
		return keyEditable;
	}

	public void setKeyEditable(boolean keyEditable) {
		this.keyEditable = keyEditable;
	}

	public boolean isPrimeKeyColumn(int column) {
		Object id = getColumnIdentifier(column);
		return id instanceof DBAttribute && ((DBAttribute) id).isPrimeKey();
	}

	public boolean isPlainKeyColumn(int column) {
		Object id = getColumnIdentifier(column);
		return id instanceof DBAttribute && ((DBAttribute) id).isPlainKey();
	}

	/** Editable when the model is, the column's attribute is, and a key only on new rows or when keys may change. */
	public boolean isCellEditable(int row, int column) {
		Object id = getColumnIdentifier(column);
		if (!editable || !(id instanceof DBAttribute) || !((DBAttribute) id).isEditable()) {
			return false;
		}
		if (keyEditable || !(isPrimeKeyColumn(column) || isPlainKeyColumn(column))) {
			return true;
		}
		return status(row) == RECORD_NEW;
	}

	/** Converts the database values to the columns' types and starts change tracking anew. */
	public void setDataVector(Vector dataVector, Vector columnIdentifiers) {
		super.setDataVector(CustomUtilities.convertDBData(dataVector, columnIdentifiers), columnIdentifiers);
		createEditRecords();
	}

	public void setValueAt(Object value, int row, int column) {
		if (changeRecords != null && row < changeRecords.size() && status(row) == RECORD_UNCHANGED) {
			((Object[]) changeRecords.elementAt(row))[1] = Integer.valueOf(RECORD_CHANGED);
		}
		super.setValueAt(value, row, column);
	}

	public void insertRow(int row, Vector rowData) {
		if (changeRecords != null) {
			changeRecords.insertElementAt(new Object[] {null, Integer.valueOf(RECORD_NEW)}, row);
		}
		super.insertRow(row, rowData);
	}

	public void removeRow(int row) {
		if (changeRecords != null && row < changeRecords.size()) {
			Object[] record = (Object[]) changeRecords.remove(row);
			if (((Integer) record[1]).intValue() != RECORD_NEW) {
				deletedRecords.add(record);
			}
		}
		super.removeRow(row);
	}

	/** Finds the key columns and marks every row unchanged. */
	protected void createEditRecords() {
		primeKeys = new Vector();
		plainKeys = new Vector();
		for (int c = 0; c < getColumnCount(); c++) {
			if (isPrimeKeyColumn(c)) {
				primeKeys.add(getColumnIdentifier(c));
			} else if (isPlainKeyColumn(c)) {
				plainKeys.add(getColumnIdentifier(c));
			}
		}
		changeRecords = new Vector();
		deletedRecords = new Vector();
		int keyColumn = primeKeys.isEmpty() ? -1 : getColumnIndex(primeKeys.elementAt(0));
		for (int r = 0; r < getRowCount(); r++) {
			Object key = keyColumn < 0 ? null : getValueAt(r, keyColumn);
			changeRecords.add(new Object[] {key, Integer.valueOf(RECORD_UNCHANGED)});
		}
	}

	private int status(int row) {
		return ((Integer) ((Object[]) changeRecords.elementAt(row))[1]).intValue();
	}
}
