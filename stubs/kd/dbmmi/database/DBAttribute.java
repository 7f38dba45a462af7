package kd.dbmmi.database;

/**
 * Stand-in for the suite's database-widget library: the description of a database field. The
 * project only uses it as a type.
 */
public class DBAttribute {
}
