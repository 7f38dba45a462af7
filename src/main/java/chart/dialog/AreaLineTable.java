/*
 * JTable bound to a TableDataModel, kept as a field so addItems can append rows through addRows.
 */
package chart.dialog;

import java.util.Vector;

import javax.swing.JTable;

class AreaLineTable extends JTable {
	TableDataModel tableModel;
	public AreaLineTable(TableDataModel tm) {
        super(tm);
        this.tableModel=tm;
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

    } 
	public void addItems(Vector items) {
        tableModel.addRows(items);     
	}
}
