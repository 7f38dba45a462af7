package support;

import javax.swing.table.TableModel;

/**
 * Stand-in for the suite's support library: the sorting wrapper of a table model. Nothing asks
 * it to sort, so rows keep the wrapped model's order.
 */
public class TableSorter extends TableMap {

	public TableSorter(TableModel model) {
		setModel(model);
	}
}
