package kd.dbmmi.dbtable;

import javax.swing.JScrollPane;

import kd.dbmmi.swing.DBTable;

/**
 * Stand-in for the suite's database-widget library: the scrolling viewer of a DBTable, bound to
 * the application whose data it shows.
 */
public class DBTableViewer extends JScrollPane {

	private final DBTable table = new DBTable();

	private Object app;

	public DBTableViewer() {
		setViewportView(table);
	}

	public DBTable getDBTable() {
		return table;
	}

	public void setApp(Object app) {
		this.app = app;
	}
}
