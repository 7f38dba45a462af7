/*
 * Every method is static apart from the constructors and toString, and the handle argument is
 * never read. The real-time readers and writers first call columns(), which fails when the table
 * has no columns; they then check each field name against that list, lower-cased, before putting
 * it into SQL, and they take the first column as the record key. Any SQLException is rethrown as a
 * DataFaultException that carries the statement. RTDBSql holds the ServerDb class lock while it
 * switches to the RTDB schema, and switches back to PUBLIC in a finally block so that later calls
 * still run on that schema.
 */
package support;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;

/**
 * Stand-in for the middle-layer client, doing the server's work on this machine: SQL on the
 * embedded H2 database (ServerDb), real-time tables as H2 tables of schema RTDB (a record's key is
 * its first column, "id"; KeyID addresses a record's field), files in the file-server folder
 * (FileStore). A handle from RTDBOpen names domain, context, application and database; there is
 * one real-time store, so it selects nothing. Values go to H2 as parameters; table and column
 * names must be those of the real-time tables.
 */
public class DataClient {

	private static DataClient instance;

	private static final Hashtable tableName_rtdbAttributes = new Hashtable();

	/** The server this client was made for, "host:port"; null for the shared client. */
	private String server;

	public DataClient() {
	}

	/** A client of the server at host and port; the stand-in serves every client itself. */
	public DataClient(String host, int port) {
		server = host + ":" + port;
	}

	public String toString() {
		return server != null ? server : super.toString();
	}

	public static synchronized DataClient getDataClient() {
		if (instance == null) {
			instance = new DataClient();
		}
		return instance;
	}

	public void closeServer() throws IOException {
	}

	// ---- nodes and contexts ----

	public static String getLocalHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}

	public static long getCurrentNodeID() {
		return 0;
	}

	/** The nodes that serve a database: this machine. */
	public static String[] getDBServerNodeName(String dbName) throws MidLayerAccessException {
		return new String[] { getLocalHostName() };
	}

	public static String getWebNodeName() {
		return getLocalHostName();
	}

	/** Node, application and database of the current context. */
	public static Vector getCurrentContextInfomation() {
		Vector v = new Vector();
		v.add(getLocalHostName());
		v.add("scada");
		v.add("realtime");
		return v;
	}

	/** The real-time attributes read so far, by domain. */
	public static Hashtable getTableName_rtdbAttributes() {
		return tableName_rtdbAttributes;
	}

	// ---- SQL ----

	public static Vector RDBCommand(String sql) throws MidLayerAccessException {
		try {
			return ServerDb.execute(sql);
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage() + ": " + sql, e);
		}
	}

	/**
	 * SQL with its values as parameters (?), for statements the project's own new code builds: a
	 * query gives its rows, any other statement no rows.
	 */
	public static Vector RDBCommand(String sql, Object... values) throws MidLayerAccessException {
		try {
			if (!sql.trim().toLowerCase().startsWith("select")) {
				ServerDb.update(ServerDb.rewrite(sql), values);
				return new Vector();
			}
			return ServerDb.query(ServerDb.rewrite(sql), values);
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage() + ": " + sql, e);
		}
	}

	public static Vector RDBCommand(String domainName, String contextName, String sql, Object unused)
			throws MidLayerAccessException {
		return RDBCommand(sql);
	}

	/**
	 * A history query: the SQL's first column, as the curves read it: count, count, "", then the
	 * values, in one vector.
	 */
	public static Vector getHisData(String sql) throws MidLayerAccessException {
		Vector values = new Vector();
		for (Object row : RDBCommand(sql)) {
			values.add(((Vector) row).get(0).toString());
		}
		values.add(0, "");
		values.add(0, String.valueOf(values.size() - 1));
		values.add(0, String.valueOf(values.size() - 2));
		Vector result = new Vector();
		result.add(values);
		return result;
	}

	/** SQL on the real-time tables. */
	public static Vector RTDBSql(String handle, String tableName, String sql) throws MidLayerAccessException {
		try {
			synchronized (ServerDb.class) {
				ServerDb.execute("SET SCHEMA " + ServerDb.RTDB);
				try {
					return ServerDb.execute(sql);
				} finally {
					ServerDb.execute("SET SCHEMA PUBLIC");
				}
			}
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage() + ": " + sql, e);
		}
	}

	// ---- real-time tables: handles ----

	private static String handle(String domain, String context, String app, String db) {
		return (domain == null || domain.length() == 0 ? DomainManager.getLocalDomain() : domain) + "," + context
				+ "," + app + "," + db;
	}

	public static String RTDBOpen(String domainName, String contextName, String appName, String dbName) {
		return handle(domainName, contextName, appName, dbName);
	}

	public static String RTDBOpen(String domainName, String nodeName, String contextName, String appName,
			String dbName) throws MidLayerAccessException {
		return handle(domainName, contextName, appName, dbName);
	}

	public static String RTDBOpen(String contextName, String appName, String dbName) {
		return handle(null, contextName, appName, dbName);
	}

	/** A handle on an application's real-time data in the current context. */
	public static String SSIRTDBOpen(String appName) {
		return handle(null, "realtime", appName, null);
	}

	// ---- real-time tables: reading ----

	/** The table's columns; fails when there is no such table. */
	private static Vector<String> columns(String table) throws MidLayerAccessException {
		try {
			Vector<String> cols = ServerDb.columns(table);
			if (cols.isEmpty()) {
				throw new DataFaultException("没有实时表: " + table);
			}
			return cols;
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage(), e);
		}
	}

	/** The columns named, checked against the table; all of them when names is null or empty. */
	private static String select(String table, Vector names) throws MidLayerAccessException {
		Vector<String> cols = columns(table);
		if (names == null || names.isEmpty()) {
			return String.join(", ", cols);
		}
		StringBuilder s = new StringBuilder();
		for (Object n : names) {
			s.append(s.length() > 0 ? ", " : "").append(column(cols, table, n));
		}
		return s.toString();
	}

	private static String column(Vector<String> cols, String table, Object name) throws MidLayerAccessException {
		String c = String.valueOf(name).trim().toLowerCase();
		if (!cols.contains(c)) {
			throw new DataFaultException("实时表 " + table + " 没有域 " + name);
		}
		return c;
	}

	private static String keyColumn(String table) throws MidLayerAccessException {
		return columns(table).get(0);
	}

	private static Vector<Vector<DataUnit>> query(String sql, Object... params) throws MidLayerAccessException {
		try {
			return ServerDb.query(sql, params);
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage() + ": " + sql, e);
		}
	}

	private static int update(String sql, Object... params) throws MidLayerAccessException {
		try {
			return ServerDb.update(sql, params);
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage() + ": " + sql, e);
		}
	}

	private static String from(String table) throws MidLayerAccessException {
		columns(table);
		return " FROM " + ServerDb.RTDB + "." + table;
	}

	/** The value of one field of one record. */
	public static DataUnit RTDBRead(String handle, KeyID keyID) throws MidLayerAccessException {
		String table = keyID.getTableName();
		if (table == null) {
			throw new DataFaultException("没有表号为 " + keyID.getTableID() + " 的实时表");
		}
		Vector<String> cols = columns(table);
		int field = keyID.getFieldID();
		if (field < 0 || field >= cols.size()) {
			throw new DataFaultException("实时表 " + table + " 没有域号 " + field);
		}
		Vector<Vector<DataUnit>> rows = query("SELECT " + cols.get(field) + from(table) + " WHERE " + cols.get(0)
				+ " = ?", keyID.getRecordKeyID().getKeyIDLong());
		if (rows.isEmpty()) {
			throw new DataFaultException("没有记录 " + keyID.getRecordKeyID().getKeyID());
		}
		return rows.get(0).get(0);
	}

	/** Every record, all fields. */
	public static Vector RTDBRead(String handle, String tableName) throws MidLayerAccessException {
		return query("SELECT " + select(tableName, null) + from(tableName) + " ORDER BY 1");
	}

	/** The named fields of every record, each followed by the record's position (its logical number). */
	public static Vector RTDBRead(String handle, String tableName, Vector fieldNames) throws MidLayerAccessException {
		return query("SELECT " + select(tableName, fieldNames) + logicNo(tableName) + from(tableName) + " ORDER BY "
				+ keyColumn(tableName));
	}

	/**
	 * The named fields of the records from position start (0 for the first, by key), count of them,
	 * each followed by its logical number.
	 */
	public static Vector RTDBRead(String handle, String tableName, Vector fieldNames, int start, int count)
			throws MidLayerAccessException {
		return query("SELECT " + select(tableName, fieldNames) + logicNo(tableName) + from(tableName) + " ORDER BY "
				+ keyColumn(tableName) + " LIMIT ? OFFSET ?", count, Math.max(start, 0));
	}

	/** A last select column: the record's position by key (then by row) in the whole table. */
	private static String logicNo(String tableName) throws MidLayerAccessException {
		return ", ROW_NUMBER() OVER (ORDER BY " + keyColumn(tableName) + ", _ROWID_) - 1";
	}

	/** All fields of one record, by its key; empty when there is none. */
	public static Vector RTDBRead(String handle, String tableName, String key) throws MidLayerAccessException {
		Vector<Vector<DataUnit>> rows = query("SELECT " + select(tableName, null) + from(tableName) + " WHERE "
				+ keyColumn(tableName) + " = ?", key);
		return rows.isEmpty() ? new Vector() : rows.get(0);
	}

	/**
	 * The named fields of one record, by its key (a field's key names its record), followed by the
	 * record's position (its logical number); empty when there is none.
	 */
	public static Vector RTDBRead(String handle, String tableName, String key, Vector fieldNames)
			throws MidLayerAccessException {
		String k = keyColumn(tableName);
		key = key.trim().matches("-?\\d+") ? new KeyID(key.trim()).getRecordKeyID().getKeyID() : key;
		Vector<Vector<DataUnit>> rows = query("SELECT " + select(tableName, fieldNames) + ", (SELECT COUNT(*)"
				+ from(tableName) + " b WHERE b." + k + " < a." + k + ")" + from(tableName) + " a WHERE a." + k
				+ " = ?", key);
		return rows.isEmpty() ? new Vector() : rows.get(0);
	}

	/** Every field of the records whose field equals value. */
	public static Vector RTDBRead(String handle, String tableName, String fieldName, String value)
			throws MidLayerAccessException {
		return RTDBRead(handle, tableName, (Vector) null, fieldName, value);
	}

	public static Vector RTDBRead(String handle, String tableName, String fieldName, long value)
			throws MidLayerAccessException {
		return RTDBRead(handle, tableName, (Vector) null, fieldName, (Object) Long.valueOf(value));
	}

	/** Every field of the records from position start, count of them. */
	public static Vector RTDBRead(String handle, String tableName, int start, int count) throws MidLayerAccessException {
		return RTDBRead(handle, tableName, (Vector) null, start, count);
	}

	/**
	 * The named fields of the records whose field equals value, from position start, count of
	 * them; a negative start or count takes them all.
	 */
	public static Vector RTDBRead(String handle, String tableName, int start, int count, Vector fieldNames,
			String fieldName, String value) throws MidLayerAccessException {
		Vector rows = RTDBRead(handle, tableName, fieldNames, fieldName, value);
		int from = Math.max(start, 0);
		int to = count < 0 ? rows.size() : Math.min(rows.size(), from + count);
		return from >= to ? new Vector() : new Vector(rows.subList(from, to));
	}

	/** The named fields of the records whose field equals value. */
	public static Vector RTDBRead(String handle, String tableName, Vector fieldNames, String fieldName,
			Object value) throws MidLayerAccessException {
		Vector conds = new Vector();
		conds.add(fieldName);
		Vector values = new Vector();
		values.add(value);
		return RTDBRead(handle, tableName, fieldNames, conds, values);
	}

	public static Vector RTDBRead(String handle, String tableName, Vector fieldNames, String fieldName, long value)
			throws MidLayerAccessException {
		return RTDBRead(handle, tableName, fieldNames, fieldName, (Object) Long.valueOf(value));
	}

	/** The named fields of the records whose fields equal the values, all of them. */
	public static Vector RTDBRead(String handle, String tableName, Vector fieldNames, Vector condNames,
			Vector condValues) throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		StringBuilder where = new StringBuilder();
		Object[] params = new Object[condNames.size()];
		for (int i = 0; i < condNames.size(); i++) {
			where.append(i == 0 ? " WHERE " : " AND ").append(column(cols, tableName, condNames.get(i))).append(" = ?");
			params[i] = condValues.get(i);
		}
		return query("SELECT " + select(tableName, fieldNames) + from(tableName) + where + " ORDER BY " + cols.get(0),
				params);
	}

	/**
	 * The named fields of the records whose keys are listed (each key alone in a vector, or bare); a
	 * field's key names its record.
	 */
	public static Vector RTDBRead(String handle, String tableName, Vector keys, Vector fieldNames)
			throws MidLayerAccessException {
		Vector rows = new Vector();
		String k = keyColumn(tableName);
		for (Object key : keys) {
			Object v = key instanceof Vector ? ((Vector) key).get(0) : key;
			String s = v.toString().trim();
			Vector<Vector<DataUnit>> r = query("SELECT " + select(tableName, fieldNames) + from(tableName) + " WHERE "
					+ k + " = ?", s.matches("-?\\d+") ? new KeyID(s).getRecordKeyID().getKeyID() : s);
			if (!r.isEmpty()) {
				rows.add(r.get(0));
			}
		}
		return rows;
	}

	public static Vector RTDBReadMultiRecord(String handle, String tableName, Vector keys, Vector fieldNames)
			throws MidLayerAccessException {
		return RTDBRead(handle, tableName, keys, fieldNames);
	}

	/**
	 * The named fields of the records of table child that belong to the parent record whose field
	 * parentField equals value; child refers to parent by its field "parent_id".
	 */
	public static Vector RTDBReadRELATTR(String handle, Vector fieldNames, String child, String parent,
			String parentField, Object value) throws MidLayerAccessException {
		Vector parents = RTDBRead(handle, parent, null, parentField, value);
		Vector rows = new Vector();
		for (Object p : parents) {
			rows.addAll(RTDBRead(handle, child, fieldNames, parent + "_id", ((Vector) p).get(0)));
		}
		return rows;
	}

	/**
	 * Fields of the records that meet every condition [field, operator, value]; "field$ITEM" tests
	 * the bit of a mask field that the field's menu names ITEM.
	 */
	public static Vector oodbFuzzyquery(String handle, String tableName, Vector fieldNames, Vector conditions)
			throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		StringBuilder where = new StringBuilder();
		Vector params = new Vector();
		for (Object o : conditions) {
			Vector c = (Vector) o;
			String field = c.get(0).toString();
			String op = c.get(1).toString().trim().toUpperCase();
			if (!op.matches("=|<>|!=|<|>|<=|>=|LIKE")) {
				throw new DataFaultException("不支持的条件: " + op);
			}
			where.append(where.length() == 0 ? " WHERE " : " AND ");
			if (field.indexOf('$') > 0) {
				String name = column(cols, tableName, field.substring(0, field.indexOf('$')));
				KeyID k = new KeyID((short) tableId(tableName), (short) cols.indexOf(name), 0);
				long bit = MenuTool.getActualValue(k.getMenuName(), field.substring(field.indexOf('$') + 1));
				where.append("(CASE WHEN ? BETWEEN 0 AND 62 AND BITAND(").append(name)
						.append(", CAST(POWER(2, ?) AS BIGINT)) <> 0 THEN 1 ELSE 0 END) ").append(op).append(" ?");
				params.add(bit);
				params.add(bit);
			} else {
				where.append(column(cols, tableName, field)).append(' ').append(op).append(" ?");
			}
			params.add(c.get(2));
		}
		return query("SELECT " + select(tableName, fieldNames) + from(tableName) + where, params.toArray());
	}

	private static int tableId(String table) throws MidLayerAccessException {
		try {
			return ServerDb.tableId(table);
		} catch (SQLException e) {
			throw new DataFaultException(e.getMessage(), e);
		}
	}

	/** For each key, the record's name ("name", else "descr", else its key). */
	public static Vector RTDBGetDesc(String handle, Vector keys) throws MidLayerAccessException {
		Vector descs = new Vector();
		for (Object o : keys) {
			KeyID k = o instanceof KeyID ? (KeyID) o : new KeyID(o.toString());
			String table = k.getTableName();
			Vector<String> cols = table == null ? new Vector<String>() : columns(table);
			String col = cols.contains("name") ? "name" : cols.contains("descr") ? "descr" : null;
			Vector<Vector<DataUnit>> r = col == null ? new Vector<Vector<DataUnit>>() : query("SELECT " + col
					+ from(table) + " WHERE " + cols.get(0) + " = ?", k.getRecordKeyID().getKeyIDLong());
			descs.add(r.isEmpty() ? new DataUnit(k.getRecordKeyID().getKeyID()) : r.get(0).get(0));
		}
		return descs;
	}

	public static int RTDBGetRecordNum(String handle, String tableName) throws MidLayerAccessException {
		return (int) query("SELECT COUNT(*)" + from(tableName)).get(0).get(0).getLongData();
	}

	/** The first value of every row. */
	public static Vector getFirstColumn(Vector rows) {
		Vector first = new Vector();
		for (Object r : rows) {
			first.add(((Vector) r).get(0));
		}
		return first;
	}

	// ---- real-time tables: writing ----

	/** Inserts one record (values in column order) or several (a vector of them). */
	public static void RTDBInsert(String handle, String tableName, Vector rows) throws MidLayerAccessException {
		if (!rows.isEmpty() && rows.get(0) instanceof Vector) {
			for (Object r : rows) {
				RTDBInsertRow(handle, tableName, (Vector) r);
			}
		} else {
			RTDBInsertRow(handle, tableName, rows);
		}
	}

	/** Inserts one record, its values in column order; a missing key gets the next record id. */
	public static void RTDBInsertRow(String handle, String tableName, Vector row) throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		Vector values = new Vector(row);
		if (values.isEmpty() || values.get(0) == null || values.get(0).toString().length() == 0) {
			if (values.isEmpty()) {
				values.add(null);
			}
			values.set(0, nextKey(tableName));
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < values.size() && i < cols.size(); i++) {
			marks.append(i > 0 ? ", ?" : "?");
		}
		update("INSERT INTO " + ServerDb.RTDB + "." + tableName + " (" + String.join(", ", cols.subList(0,
				Math.min(values.size(), cols.size()))) + ") VALUES (" + marks + ")", values.subList(0,
				Math.min(values.size(), cols.size())).toArray());
	}

	/** The next free record key of a table. */
	private static long nextKey(String tableName) throws MidLayerAccessException {
		short table = (short) tableId(tableName);
		long base = new KeyID(table, (short) 0, 0).getKeyIDLong();
		long max = query("SELECT NVL(MAX(" + keyColumn(tableName) + "), ?)" + from(tableName) + " WHERE "
				+ keyColumn(tableName) + " BETWEEN ? AND ?", base, base, base + 0xFFFFFFFFL).get(0).get(0)
				.getLongData();
		return max + 1;
	}

	/** Sets the named fields of the record with that key. */
	public static void RTDBUpdate(String handle, String tableName, String key, Vector fieldNames, Vector values)
			throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		StringBuilder set = new StringBuilder();
		Object[] params = new Object[fieldNames.size() + 1];
		for (int i = 0; i < fieldNames.size(); i++) {
			set.append(i > 0 ? ", " : "").append(column(cols, tableName, fieldNames.get(i))).append(" = ?");
			params[i] = values.get(i);
		}
		params[fieldNames.size()] = key;
		update("UPDATE " + ServerDb.RTDB + "." + tableName + " SET " + set + " WHERE " + cols.get(0) + " = ?", params);
	}

	/** Sets every field of the record with that key, values in column order. */
	public static void RTDBUpdate(String handle, String tableName, String key, Vector values)
			throws MidLayerAccessException {
		RTDBUpdate(handle, tableName, key, new Vector(columns(tableName).subList(0, values.size())), values);
	}

	/** Sets the named fields of the record at that position (its logical number). */
	public static void RTDBUpdate(String handle, String tableName, Vector fieldNames, int logicNo, Vector values)
			throws MidLayerAccessException {
		RTDBUpdate(handle, tableName, keyAt(tableName, logicNo), fieldNames, values);
	}

	private static String keyAt(String tableName, int logicNo) throws MidLayerAccessException {
		Vector<Vector<DataUnit>> r = query("SELECT " + keyColumn(tableName) + from(tableName) + " ORDER BY 1 LIMIT 1 OFFSET ?",
				logicNo);
		if (r.isEmpty()) {
			throw new DataFaultException("实时表 " + tableName + " 没有第 " + logicNo + " 条记录");
		}
		return r.get(0).get(0).toString();
	}

	public static void RTDBRemove(String handle, String tableName, String key) throws MidLayerAccessException {
		update("DELETE" + from(tableName) + " WHERE " + keyColumn(tableName) + " = ?", key);
	}

	/** Removes count records from position logicNo on (records sharing a key each count once). */
	public static void RTDBRemove(String handle, String tableName, int logicNo, int count)
			throws MidLayerAccessException {
		for (int i = 0; i < count; i++) {
			update("DELETE" + from(tableName) + " WHERE _ROWID_ = (SELECT _ROWID_" + from(tableName) + " ORDER BY "
					+ keyColumn(tableName) + ", _ROWID_ OFFSET ? ROWS FETCH FIRST 1 ROWS ONLY)", logicNo);
		}
	}

	// ---- real-time tables: descriptions ----

	/** The tables of a real-time database (the one store). */
	public static Vector getRTDBTableName(String dbName) throws MidLayerAccessException {
		Vector names = new Vector();
		for (Vector<DataUnit> r : query("SELECT TABLE_NAME_ENG FROM RTDB.SYS_TABLE_INFO ORDER BY TABLE_ID")) {
			names.add(r.get(0).toString());
		}
		return names;
	}

	/** A table's columns as RTDBAttributes, then, as the server lists it last, the record's logical number. */
	public static Vector getRTDBColumnIdentifiers(String dbName, String tableName) throws MidLayerAccessException {
		Vector attrs = attributes(tableName, null);
		attrs.add(new RTDBAttribute("logic_no", tableName, 2, "int", 10, 0, false, "逻辑号"));
		return attrs;
	}

	public static Vector getRTDBColumnNames(String dbName, String tableName) throws MidLayerAccessException {
		return new Vector(columns(tableName));
	}

	/** Columns whose values name menu items (they have a menu). */
	private static Vector maskColumns(String tableName, boolean withMenu) throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		short table = (short) tableId(tableName);
		Vector names = new Vector();
		for (int i = 0; i < cols.size(); i++) {
			boolean menu = new KeyID(table, (short) i, 0).getMenuName().length() > 0;
			if (menu == withMenu) {
				names.add(cols.get(i));
			}
		}
		return names;
	}

	public static Vector getRTDBHasMaskColumnNames(String dbName, String tableName) throws MidLayerAccessException {
		return maskColumns(tableName, true);
	}

	public static Vector getRTDBNoMaskColumnNames(String dbName, String tableName) throws MidLayerAccessException {
		return maskColumns(tableName, false);
	}

	/** The item names of a column's menu. */
	public static Vector getRTDBMaskNames(String dbName, String tableName, String columnName) throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		KeyID k = new KeyID((short) tableId(tableName), (short) cols.indexOf(column(cols, tableName,
				columnName)), 0);
		return new Vector(MenuTool.getDisplayValues(k.getMenuName()));
	}

	/** The key column of a table. */
	public static Vector getRTDBTableKey(String dbName, String tableName) throws MidLayerAccessException {
		Vector keys = new Vector();
		keys.add(keyColumn(tableName));
		return keys;
	}

	/**
	 * The type of a column as the callers' 1-based code: 1 Char, 2 Time, 3 Float, 4 Double, 5 Int,
	 * 6 SmallInt, 7 TinyInt, 8 Bit.
	 */
	public static Vector getRTDBTableKeyType(String dbName, String tableName, String columnName)
			throws MidLayerAccessException {
		Vector types = new Vector();
		for (Vector<DataUnit> r : query("SELECT DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ?"
				+ " AND TABLE_NAME = ? AND COLUMN_NAME = ?", ServerDb.RTDB, tableName.toUpperCase(),
				columnName.toUpperCase())) {
			types.add(String.valueOf(typeCode(r.get(0).toString())));
		}
		return types;
	}

	private static int typeCode(String sqlType) {
		String[] exact = {"REAL", "SMALLINT", "TINYINT", "BOOLEAN"};
		int[] codes = {3, 6, 7, 8};
		for (int i = 0; i < exact.length; i++) {
			if (sqlType.equals(exact[i]))
				return codes[i];
		}
		if (sqlType.startsWith("DOUBLE"))
			return 4;
		if (sqlType.contains("INT"))
			return 5;
		if (sqlType.startsWith("TIME") || sqlType.startsWith("DATE"))
			return 2;
		return 1;
	}

	/** A table's fields as attributes, from the columns and the dictionary. */
	public static Vector getRTDBAttribute(String handle, String tableName) {
		try {
			Vector attrs = attributes(tableName, null);
			tableName_rtdbAttributes.put(DomainManager.getLocalDomain(), attrs);
			return attrs;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** A field and its description, as the database widgets show it. */
	public static kd.dbmmi.database.RTDBAttribute getRTDBAttribute1(String handle, String tableName, String fieldName) {
		try {
			Vector attrs = attributes(tableName, column(columns(tableName), tableName, fieldName));
			return attrs.isEmpty() ? null : new kd.dbmmi.database.RTDBAttribute(((RTDBAttribute) attrs.get(0))
					.getName(), ((RTDBAttribute) attrs.get(0)).getDescr());
		} catch (MidLayerAccessException e) {
			return null;
		}
	}

	/** Lets the user pick columns among the attributes; null when the choice is cancelled. */
	public static Vector selectAttributes(Vector attributes, String appName, String dbName, String tableName,
			String contextName, String userName) {
		javax.swing.JList list = new javax.swing.JList(attributes);
		int answer = javax.swing.JOptionPane.showConfirmDialog(null, new javax.swing.JScrollPane(list), tableName,
				javax.swing.JOptionPane.OK_CANCEL_OPTION);
		return answer == javax.swing.JOptionPane.OK_OPTION ? new Vector(list.getSelectedValuesList()) : null;
	}

	/** The attributes of a table's columns, or of the one named. */
	private static Vector attributes(String tableName, String only) throws MidLayerAccessException {
		Vector<String> cols = columns(tableName);
		Vector<Vector<DataUnit>> rows = query("SELECT LOWER(c.COLUMN_NAME), c.DATA_TYPE,"
				+ " NVL(c.CHARACTER_MAXIMUM_LENGTH, c.NUMERIC_PRECISION), i.COLUMN_NAME_CHN, i.MENU_NAME, i.DISPLAY_TYPE"
				+ " FROM INFORMATION_SCHEMA.COLUMNS c LEFT JOIN RTDB.SYS_COLUMN_INFO i ON i.TABLE_ID = ?"
				+ " AND i.COLUMN_ID = c.ORDINAL_POSITION - 1 WHERE c.TABLE_SCHEMA = ? AND c.TABLE_NAME = ?"
				+ " ORDER BY c.ORDINAL_POSITION", tableId(tableName), ServerDb.RTDB, tableName.toUpperCase());
		Vector attrs = new Vector();
		for (Vector<DataUnit> r : rows) {
			String name = r.get(0).toString();
			if (only != null && !only.equals(name)) {
				continue;
			}
			String type = r.get(1).toString().toLowerCase();
			int code = type.contains("char") ? 1 : type.matches(".*(int|long).*") ? 2 : 3;
			RTDBAttribute a = new RTDBAttribute(name, tableName, code, type, (int) r.get(2).getLongData(),
					name.equals(cols.get(0)) ? 1 : 0, false, r.get(3).toString().length() > 0 ? r.get(3).toString()
							: name);
			a.setMenuName(r.get(4).toString());
			a.setDisplayType((int) r.get(5).getLongData());
			attrs.add(a);
		}
		return attrs;
	}

	// ---- events and commands ----

	/** Hands the event to the listeners in this process (and SCADA's tag events to its stand-in). */
	public static void sendEvent(MidEvent event) throws MidLayerAccessException {
		ScadaTokenHost.apply(event);
		MidEventDispatcher.getInstance().fireMidEvent(event);
	}

	/** A command for another machine: there is none here, so it is only logged. */
	public static void remoteCommand(String user, String node, String command) throws MidLayerAccessException {
		System.out.println("remoteCommand " + user + "@" + node + ": " + command);
	}

	// ---- files of the file server ----

	public static byte[] getByteFile(String path) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyFaultException {
		try {
			return FileStore.read(path);
		} catch (IOException e) {
			throw new DataFaultException("没有文件: " + path, e);
		}
	}

	public static byte[] getByteFile(String domainName, String path) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyFaultException {
		return getByteFile(path);
	}

	/** Local mode (no server): the file at the path under the working folder. */
	public static byte[] getByteFileLocal(String domainName, String path) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyFaultException {
		try {
			return java.nio.file.Files.readAllBytes(new File(SystemConfig.getSystemWorkingDir(), path).toPath());
		} catch (IOException e) {
			throw new DataFaultException("没有文件: " + path, e);
		}
	}

	/** Stores a local file at the server path; 1 when it is stored, 0 when not. */
	public static int saveFile(String path, File file, int a, int b) throws DataFaultException,
			ServiceConnectionException, LocatorException {
		try {
			FileStore.copyIn(path, file);
			return 1;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Local mode: stores the file at the path under the working folder; 1 when stored, 0 when not. */
	public static int saveFileLocal(String path, File file) throws DataFaultException, ServiceConnectionException,
			LocatorException {
		try {
			File to = new File(SystemConfig.getSystemWorkingDir(), path);
			to.getParentFile().mkdirs();
			java.nio.file.Files.copy(file.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Deletes a file or folder of the server; 1 when it is gone, 0 when not. */
	public static int deleteFile(String path, int a, int b) {
		return FileStore.delete(path) ? 1 : 0;
	}

	public static boolean IsRemoteFileExist(String path) {
		return FileStore.exists(path);
	}

	/** Whether the server holds the file; fileInfo is a syrilia.util.FileInfo, its text its path. */
	public static boolean IsRemoteFileExist(Object fileInfo) {
		return FileStore.exists(fileInfo.toString());
	}

	/** Local mode: whether the file (a syrilia.util.FileInfo, its text its path) is under the working folder. */
	public static boolean isLocalFileExist(Object fileInfo) {
		return new File(SystemConfig.getSystemWorkingDir(), fileInfo.toString()).exists();
	}

	public static long GetRemoteFileLastModifyTime(String path) {
		return FileStore.file(path).lastModified();
	}

	public static Vector listFileName(String domainName, String dir) throws DataFaultException,
			ServiceConnectionException, LocatorException {
		return FileStore.list(dir, false);
	}

	public static Vector listDirName(String domainName, String dir) throws DataFaultException,
			ServiceConnectionException, LocatorException {
		return FileStore.list(dir, true);
	}

	/** Copies a server file to localDir, under its server path. */
	public static void downloadFile(String path, String localDir, int mode) throws MidLayerAccessException {
		try {
			File local = new File(localDir, path);
			local.getParentFile().mkdirs();
			java.nio.file.Files.write(local.toPath(), FileStore.read(path));
		} catch (IOException e) {
			throw new DataFaultException("没有文件: " + path, e);
		}
	}

	/**
	 * Whether a user's session is valid: the first value is 0 when it is (the sign-in stand-in
	 * keeps no sessions of its own, so a named user is valid), 1 when no user is named.
	 */
	public static Vector isUserValid(String userName, String password, String roleName, String nodeName,
			String appName, boolean check) throws DataFaultException, ServiceConnectionException,
			LocatorException, ProxyFaultException {
		Vector result = new Vector();
		result.add(new DataUnit(DataUnit.LONG, userName == null || userName.length() == 0 ? 1L : 0L));
		return result;
	}
}
