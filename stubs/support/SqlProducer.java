package support;

import java.util.Vector;

/**
 * Stand-in for the support library's SqlProducer: the SQL text of an insert, update or delete of
 * a table editor's rows, for RDBCommand. The callers run the text, so the values go in as quoted
 * literals (a quote doubled).
 */
public class SqlProducer {

	private SqlProducer() {
	}

	private static String table(String dbName, String tableName) {
		return dbName == null || dbName.length() == 0 ? tableName : dbName + ".." + tableName;
	}

	private static String name(Object column) {
		String n = column instanceof DBAttribute ? ((DBAttribute) column).getName() : String.valueOf(column);
		if (!n.matches("\\w+")) {
			throw new IllegalArgumentException("bad column name: " + n);
		}
		return n;
	}

	private static String literal(Object value) {
		return value == null ? "NULL" : "'" + value.toString().replace("'", "''") + "'";
	}

	private static String equal(Vector columns, Vector values, String joint) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			s.append(i > 0 ? joint : "").append(name(columns.get(i))).append(" = ").append(literal(values.get(i)));
		}
		return s.toString();
	}

	public static String insert(String dbName, String tableName, Vector columns, Vector values) {
		StringBuilder cols = new StringBuilder(), vals = new StringBuilder();
		for (int i = 0; i < columns.size(); i++) {
			cols.append(i > 0 ? ", " : "").append(name(columns.get(i)));
			vals.append(i > 0 ? ", " : "").append(literal(values.get(i)));
		}
		return "insert into " + table(dbName, tableName) + " (" + cols + ") values (" + vals + ")";
	}

	public static String update(String dbName, String tableName, Vector columns, Vector values, Vector keys,
			Vector keyValues) {
		return "update " + table(dbName, tableName) + " set " + equal(columns, values, ", ") + " where "
				+ equal(keys, keyValues, " and ");
	}

	public static String update(String dbName, String tableName, Vector columns, Vector values, DBAttribute key,
			Object keyValue) {
		return "update " + table(dbName, tableName) + " set " + equal(columns, values, ", ") + " where " + name(key)
				+ " = " + literal(keyValue);
	}

	public static String delete(String dbName, String tableName, Vector keys, Vector keyValues) {
		return "delete from " + table(dbName, tableName) + " where " + equal(keys, keyValues, " and ");
	}

	public static String delete(String dbName, String tableName, DBAttribute key, Object keyValue) {
		return "delete from " + table(dbName, tableName) + " where " + name(key) + " = " + literal(keyValue);
	}
}
