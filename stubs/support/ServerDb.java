package support;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import agency.message.base.DataUnit;
import agency.message.locater.Locator;

/**
 * The server stand-in's database, used by DataClient and the agency stand-ins: one embedded H2
 * database in Oracle mode for the relational schemas and the real-time tables (schema RTDB, with
 * the table dictionary RTDB.SYS_TABLE_INFO). Its URL is "dbUrl" of conf/system.properties
 * ("{workdir}" stands for the working folder); an empty database is filled from db/schema.sql.
 */
public final class ServerDb {

	/** Schema of the real-time tables. */
	public static final String RTDB = "RTDB";

	private static Connection connection;

	/** The division whose database the connection is open on. */
	private static int division;

	private static final Map<String, Vector<String>> columnCache = new HashMap<String, Vector<String>>();

	private static Map<String, Short> tableIds;

	private ServerDb() {
	}

	public static synchronized Connection connection() throws SQLException {
		// each division of the server has its own database: the one of Locator's division
		if (connection != null && !connection.isClosed() && division != Locator.getDivisionNum()) {
			connection.close();
		}
		if (connection == null || connection.isClosed()) {
			division = Locator.getDivisionNum();
			String dir = SystemConfig.getSystemWorkingDir().replace('\\', '/');
			Properties config = SystemConfig.getConfigProperties("system.properties");
			String url = config.getProperty("division." + division + ".dbUrl", config
					.getProperty("dbUrl", "jdbc:h2:{workdir}db/grid;MODE=Oracle;AUTO_SERVER=TRUE;NON_KEYWORDS=VALUE,KEY,YEAR,MONTH,DAY,HOUR,MINUTE,SECOND,USER"))
					.trim().replace("{workdir}", dir);
			connection = DriverManager.getConnection(url, "sa", "");
			try (Statement st = connection.createStatement();
					ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
							+ " WHERE TABLE_SCHEMA = 'RTDB' AND TABLE_NAME = 'SYS_TABLE_INFO'")) {
				rs.next();
				if (rs.getInt(1) == 0) {
					String script = new File(dir + "db/schema.sql").getPath().replace('\\', '/');
					st.execute("RUNSCRIPT FROM '" + script.replace("'", "''") + "' CHARSET 'UTF-8'");
				}
			}
		}
		return connection;
	}

	// ---- SQL as the code writes it ----

	private static final Pattern QUOTED = Pattern.compile("'(?:[^']|'')*'");

	private static final Pattern DBLINK = Pattern.compile("(\\w+(?:\\.\\w+)*)@\\w+", Pattern.UNICODE_CHARACTER_CLASS);

	private static final Pattern DOUBLE_DOT = Pattern.compile("\\b(\\w+)\\.\\.(\\w+)\\b");

	private static final Pattern THREE_PART = Pattern
			.compile("(?i)(\\b(?:from|into|update|join|table)\\s+|,\\s*)(\\w+)\\.(\\w+)\\.(\\w+)\\b");

	private static final Pattern SELECT_TOP = Pattern.compile("(?is)^\\s*select\\s+top\\s+(\\d+)\\s+(.*)$");

	/**
	 * Maps the Oracle and Sybase forms the code names tables by onto H2 schemas, outside quoted
	 * text: "owner.table@dblink" to "owner.table", "db..table" to "db.table", "db.owner.table" to
	 * "owner.table", or to the real-time table "RTDB.table" when only that one is held (the model
	 * tables are the real-time tables here); and Sybase's "select top n ..." to "select ... fetch
	 * first n rows only".
	 */
	public static String rewrite(String sql) {
		sql = SELECT_TOP.matcher(sql).replaceAll("SELECT $2 FETCH FIRST $1 ROWS ONLY");
		StringBuilder out = new StringBuilder();
		Matcher q = QUOTED.matcher(sql);
		int last = 0;
		while (q.find()) {
			out.append(rewritePart(sql.substring(last, q.start()))).append(q.group());
			last = q.end();
		}
		return out.append(rewritePart(sql.substring(last))).toString();
	}

	private static String rewritePart(String s) {
		s = DBLINK.matcher(s).replaceAll("$1");
		s = DOUBLE_DOT.matcher(s).replaceAll("$1.$2");
		Matcher m = THREE_PART.matcher(s);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String owner = !hasTable(m.group(3), m.group(4)) && hasTable(RTDB, m.group(4)) ? RTDB : m.group(3);
			m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + owner + "." + m.group(4)));
		}
		return m.appendTail(out).toString();
	}

	private static boolean hasTable(String schema, String table) {
		try (PreparedStatement ps = connection().prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
				+ " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, schema.toUpperCase());
			ps.setString(2, table.toUpperCase());
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() && rs.getInt(1) > 0;
			}
		} catch (SQLException e) {
			return false;
		}
	}

	/** Runs SQL as the code wrote it; a query gives its rows, any other statement no rows. */
	public static synchronized Vector<Vector<DataUnit>> execute(String sql) throws SQLException {
		try (Statement st = connection().createStatement()) {
			if (st.execute(rewrite(sql))) {
				try (ResultSet rs = st.getResultSet()) {
					return rows(rs);
				}
			}
			return new Vector<Vector<DataUnit>>();
		}
	}

	/** A query with its values as parameters. */
	public static synchronized Vector<Vector<DataUnit>> query(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			return rows(rs);
		}
	}

	/** An insert, update or delete with its values as parameters. */
	public static synchronized int update(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = prepare(sql, params)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
		PreparedStatement ps = connection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object p = params[i];
			ps.setObject(i + 1, p instanceof DataUnit ? p.toString() : p);
		}
		return ps;
	}

	private static final List<Integer> NUMBERS = Arrays.asList(Types.TINYINT, Types.SMALLINT, Types.INTEGER,
			Types.BIGINT, Types.REAL, Types.FLOAT, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL);

	private static Vector<Vector<DataUnit>> rows(ResultSet rs) throws SQLException {
		Vector<Vector<DataUnit>> rows = new Vector<Vector<DataUnit>>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Vector<DataUnit> row = new Vector<DataUnit>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				// The server's values are typed: a number has no NULL and reads 0.
				row.add(unit(v == null && NUMBERS.contains(md.getColumnType(i)) ? BigDecimal.ZERO : v));
			}
			rows.add(row);
		}
		return rows;
	}

	/** A cell as a DataUnit: whole numbers, real numbers, everything else as text. */
	public static DataUnit unit(Object v) {
		if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte
				|| v instanceof BigInteger) {
			return new DataUnit(DataUnit.LONG, ((Number) v).longValue());
		}
		if (v instanceof BigDecimal) {
			BigDecimal d = (BigDecimal) v;
			return d.scale() <= 0 || d.stripTrailingZeros().scale() <= 0 ? new DataUnit(DataUnit.LONG, d.longValue())
					: new DataUnit(DataUnit.DOUBLE, d.doubleValue());
		}
		if (v instanceof Number) {
			return new DataUnit(DataUnit.DOUBLE, ((Number) v).doubleValue());
		}
		if (v instanceof Boolean) {
			return new DataUnit(DataUnit.LONG, ((Boolean) v).booleanValue() ? 1 : 0);
		}
		return new DataUnit(v == null ? "" : v.toString());
	}

	// ---- the real-time tables ----

	/** The column names of a real-time table, lower case, in order; empty when there is no such table. */
	public static synchronized Vector<String> columns(String table) throws SQLException {
		String key = table == null ? "" : table.toUpperCase();
		Vector<String> cols = columnCache.get(key);
		if (cols == null) {
			cols = new Vector<String>();
			try (PreparedStatement ps = connection().prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
					+ " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
				ps.setString(1, RTDB);
				ps.setString(2, key);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						cols.add(rs.getString(1).toLowerCase());
					}
				}
			}
			if (!cols.isEmpty()) {
				columnCache.put(key, cols);
			}
		}
		return cols;
	}

	/** The table id of a real-time table from the dictionary; -1 when it has none. */
	public static synchronized short tableId(String table) throws SQLException {
		if (tableIds == null) {
			tableIds = new HashMap<String, Short>();
			for (Vector<DataUnit> r : query("SELECT TABLE_ID, TABLE_NAME_ENG FROM RTDB.SYS_TABLE_INFO")) {
				tableIds.put(r.get(1).toString().toLowerCase(), Short.valueOf((short) r.get(0).getLongData()));
			}
		}
		Short id = table == null ? null : tableIds.get(table.toLowerCase());
		return id == null ? -1 : id.shortValue();
	}

	/** The name of a real-time table by its id; null when there is none. */
	public static synchronized String tableName(int id) throws SQLException {
		tableId(null);
		for (Map.Entry<String, Short> e : tableIds.entrySet()) {
			if (e.getValue().shortValue() == id) {
				return e.getKey();
			}
		}
		return null;
	}
}
