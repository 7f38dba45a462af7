/*
 * Table model of value ranges with display colors, seeded with seven default rows of From, To and
 * an "r,g,b" string. The color column is read-only, and setData replaces every row at once.
 */
package chart.ui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 曲面颜色表格模型
 */

public class ColorTableModelForCurveSurface extends DefaultTableModel {
	/**
	 * The ranges are contiguous: 200 ends the first row and starts the second, and the last row
	 * runs from 1200 to 20000.
	 */
	String[] data1 = { "0", "200", "0,0,255" };
	String[] data2 = { "200", "400", "72,157,235" };
	String[] data3 = { "400", "600", "72,226,255" };
	String[] data4 = { "600", "800", "255,255,153" };
	String[] data5 = { "800", "1000", "250,128,57" };
	String[] data6 = { "1000", "1200", "250,60,50" };
	String[] data7 = { "1200", "20000", "255,0,0" };

	// 颜色列不可编辑
	public boolean isCellEditable(int row, int column) {
		// Column 2 is the "Color(RGB)" column, so only From and To can be edited.
		if (column == 2) {
			return false;
		}
		return true;
	}

	public ColorTableModelForCurveSurface(){
		super();
		addColumn("From");
		addColumn("To");
		addColumn("Color(RGB)");
		addRow(data1);
		addRow(data2);
		addRow(data3);
		addRow(data4);
		addRow(data5);
		addRow(data6);
		addRow(data7);
	}

	public void setData(Vector data) {
		if (data != null) {
			// The old rows are cleared first, so the new rows replace them instead of adding to
			// them. Each element must be a Vector, and fireTableDataChanged reports the removal,
			// which clearing the data vector directly does not announce.
			getDataVector().removeAllElements();
			for (int i = 0; i < data.size(); i++) {
				addRow((Vector) data.elementAt(i));
			}
			fireTableDataChanged();
		}
	}
}
