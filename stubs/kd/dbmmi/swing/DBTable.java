package kd.dbmmi.swing;

import javax.swing.JTable;

/**
 * Stand-in for the suite's database-widget library: the table that shows database records.
 */
public class DBTable extends JTable {
}
