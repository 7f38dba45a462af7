/*
 * A fixed-size Swing table model backed by a rows-by-seven Object grid, with column titles taken
 * from COLUMN_NAMES. Every cell starts as null until setValueAt fills it.
 */
package chart.tools;

import javax.swing.table.AbstractTableModel;

/**
 * 图表数值表格的模型：每行一条曲线，7列依次为曲线名、十字线时间、十字线处数值、前一点时间、前一点数值、后一点时间、后一点数值
 */
public class ChartTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 3458254812376016620L;

	private static final String[] COLUMN_NAMES = { "曲线", "时间", "数值", "前一点时间", "前一点数值", "后一点时间", "后一点数值" };

	private Object[][] data;

	public ChartTableModel(int rows) {
		// The row count is fixed here and no method adds rows, so any row index at or past rows
		// throws ArrayIndexOutOfBoundsException.
		data = new Object[rows][COLUMN_NAMES.length];
	}

	public int getRowCount() {
		return data.length;
	}

	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	public Object getValueAt(int row, int column) {
		return data[row][column];
	}

	public void setValueAt(Object value, int row, int column) {
		data[row][column] = value;
		// Notifying listeners of just this cell lets an attached JTable repaint the change;
		// without it the view keeps showing the old value.
		fireTableCellUpdated(row, column);
	}
}
