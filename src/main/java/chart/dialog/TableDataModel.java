/*
 * Table model that shows a Vector of ShowDataBean rows as two columns, name and power, with
 * headers taken from a second Vector. The constructor keeps the caller's data Vector and mutates
 * it in place, and getRows and getData return that same Vector. Only setItems switches the model
 * to its own copy.
 */
package chart.dialog;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class TableDataModel extends AbstractTableModel {

	private Vector data = new Vector();

	private Vector column = new Vector();

	public TableDataModel(Vector ff, Vector coln) {
		super();
		data = ff;
		column = coln;
	}

	/**
	 * 移除相关上显示的行 (考虑索引改变影响)
	 */
	public int removeRows(Vector rowlist) {
		// Each bean is looked up again by equals in the current data, so earlier removals shifting
		// the indexes do no harm. E.g. for data [A,B,C] and rowlist [B,C], B is removed at 1, C is
		// then found at 1, and the result is 1; it is -1 if no bean is found.
		int first = -1;
		for (int i = 0; i < rowlist.size(); i++) {
			ShowDataBean item = (ShowDataBean) rowlist.get(i);
			int dataIndex = data.indexOf(item);
			if (first == -1 && dataIndex != -1) {
				first = dataIndex;
			}
			if (dataIndex >= 0) {
				data.remove(dataIndex);
				fireTableRowsDeleted(dataIndex, dataIndex);
			}
		}
		return first;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return column.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		// An index past the end gets an empty header instead of an exception.
		if (columnIndex <= column.size() - 1) {
			return String.valueOf(column.get(columnIndex));
		} else {
			return "";
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		if (columnIndex == 0) {
			return ((ShowDataBean) data.get(rowIndex)).getName();
		} else if (columnIndex == 1) {
			return ((ShowDataBean) data.get(rowIndex)).getPower();
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * 添加相关项 data (考虑去重)
	 */
	public void addRows(Vector v) {
		// Skips beans already present by equals, which also drops duplicates within v, because a
		// bean added earlier in the loop is then found.
		for (int i = 0; i < v.size(); i++) {
			if (data.indexOf(v.get(i)) < 0) {
				data.add(v.get(i));
			}
		}
		fireTableDataChanged();
	}

	public void addRow(ShowDataBean bean) {
		data.add(bean);
	}

	public void clearAll() {
		data.clear();
		fireTableDataChanged();
	}

	public Vector getRows() {
		return data;
	}

	public void setItems(Vector items) {
		data = new Vector(items);
		fireTableDataChanged();
	}

	public Vector getData() {
		return data;
	}

}
