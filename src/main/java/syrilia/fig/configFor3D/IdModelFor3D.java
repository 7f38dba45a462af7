/*
 * A one-column, read-only "ID" table model. It starts with four fixed rows, and its contents can
 * be extended or replaced from a list or a vector of rows.
 */
package syrilia.fig.configFor3D;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class IdModelFor3D extends DefaultTableModel {

	String[] data1 = { "111" };

	String[] data2 = { "222" };

	String[] data3 = { "333" };

	String[] data4 = { "444" };

	/**
	 * Refuses edits for every cell, so IDs change only through the methods below.
	 */
	public boolean isCellEditable(int i, int j) {
		return false;
	}

	public IdModelFor3D() {
		super();

		addColumn("ID");

		addRow(data1);
		addRow(data2);
		addRow(data3);
		addRow(data4);
	}

	/**
	 * Appends after the rows already present, so the four initial rows remain.
	 */
	public void initData(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			String[] datai = { list.get(i).toString() };
			addRow(datai);
		}

	}

	/**
	 * A null argument leaves the current rows untouched. Otherwise all rows are cleared, and each
	 * element, which must be a Vector, becomes one row.
	 */
	public void setData(Vector data) {
		if (data != null) {
			getDataVector().removeAllElements();

			for (int i = 0; i < data.size(); i++)
				addRow((Vector) (data.elementAt(i)));
		}
	}
}
