package agency.message.base;

import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import support.ServerDb;
import support.SystemConfig;

/**
 * Stand-in for the middle layer's IDTool: names and ids of real-time tables, their fields and the
 * applications. Tables and fields come from the real-time dictionary (RTDB.SYS_TABLE_INFO, the
 * tables' columns, RTDB.SYS_COLUMN_INFO); applications and contexts from the working folder's
 * context.properties ("app.NAME.id", "context.NAME.apps").
 */
public class IDTool {

	private static final Hashtable domainTags = new Hashtable();

	private IDTool() {
	}

	public static short getTableID(String tableName) {
		try {
			return ServerDb.tableId(tableName);
		} catch (SQLException e) {
			return -1;
		}
	}

	public static String getTableName(short tableID) {
		try {
			return ServerDb.tableName(tableID);
		} catch (SQLException e) {
			return null;
		}
	}

	public static String getTableName(int tableID) {
		return getTableName((short) tableID);
	}

	public static String getTableName(String domainName, short tableID) {
		return getTableName(tableID);
	}

	/** The table of that name, or of that id written as a number. */
	public static String getTableName(String table) {
		return table != null && table.trim().matches("\\d+") ? getTableName(Short.parseShort(table.trim())) : table;
	}

	public static String getTableNameCN(String tableName) {
		try {
			Vector<Vector<DataUnit>> rows = ServerDb.query(
					"SELECT TABLE_NAME_CHN FROM RTDB.SYS_TABLE_INFO WHERE LOWER(TABLE_NAME_ENG) = LOWER(?)", tableName);
			return rows.isEmpty() ? null : rows.get(0).get(0).toString();
		} catch (SQLException e) {
			return null;
		}
	}

	/** The field id (column position, from 0) of a field; -1 when the table has no such field. */
	public static short getAttrID(String fieldName, String tableName) {
		try {
			return fieldName == null ? -1 : (short) ServerDb.columns(tableName).indexOf(fieldName.toLowerCase());
		} catch (SQLException e) {
			return -1;
		}
	}

	public static short getAttrID(String domainName, String fieldName, String tableName) {
		return getAttrID(fieldName, tableName);
	}

	public static String getAttrName(short fieldID, short tableID) {
		try {
			Vector<String> cols = ServerDb.columns(getTableName(tableID));
			return fieldID >= 0 && fieldID < cols.size() ? cols.get(fieldID) : null;
		} catch (SQLException e) {
			return null;
		}
	}

	public static String getAttrName(short fieldID, int tableID) {
		return getAttrName(fieldID, (short) tableID);
	}

	/** The real-time tables of an application (all of them here: the stand-in has one store). */
	public static Vector getTableNamesOfAppEng(String appName) {
		Vector names = new Vector();
		try {
			for (Vector<DataUnit> r : ServerDb.query("SELECT TABLE_NAME_ENG FROM RTDB.SYS_TABLE_INFO ORDER BY TABLE_ID")) {
				names.add(r.get(0).toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return names;
	}

	private static int columnInfo(String column, short fieldID, short tableID) {
		try {
			Vector<Vector<DataUnit>> rows = ServerDb.query("SELECT " + column
					+ " FROM RTDB.SYS_COLUMN_INFO WHERE TABLE_ID = ? AND COLUMN_ID = ?", tableID, fieldID);
			return rows.isEmpty() ? 0 : (int) rows.get(0).get(0).getLongData();
		} catch (SQLException e) {
			return 0;
		}
	}

	/** 1 when the field refers to a record of another table, else 0. */
	public static int getReferenceData(String domainName, short fieldID, short tableID) {
		return getReferenceTable(domainName, fieldID, tableID) > 0 ? 1 : 0;
	}

	public static int getReferenceTable(String domainName, short fieldID, short tableID) {
		return columnInfo("REF_TABLE", fieldID, tableID);
	}

	public static int getReferenceField(String domainName, short fieldID, short tableID) {
		return columnInfo("REF_COLUMN", fieldID, tableID);
	}

	// ---- applications and contexts, from context.properties ----

	private static Properties contexts() {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(
				SystemConfig.getWorkDirConfigFileInputStream("context.properties"), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}

	public static int getAppID(String appName) {
		String id = contexts().getProperty("app." + appName + ".id");
		return id == null ? -1 : Integer.parseInt(id.trim());
	}

	public static String getAppName(int appID) {
		Properties p = contexts();
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("app.") && key.endsWith(".id") && p.getProperty(key).trim().equals(String.valueOf(appID))) {
				return key.substring(4, key.length() - 3);
			}
		}
		return null;
	}

	public static String getAppName(String domainName, int appID) {
		return getAppName(appID);
	}

	public static List getAppNamesInContext(String contextName) {
		List names = new ArrayList();
		for (String s : contexts().getProperty("context." + contextName + ".apps", "").split(",")) {
			if (s.trim().length() > 0) {
				names.add(s.trim());
			}
		}
		return names;
	}

	/** The context of that name when the domain has it, else the domain's first one. */
	public static String getContextName(String domainName, String contextName) {
		String all = contexts().getProperty("contexts", "");
		for (String s : all.split(",")) {
			if (s.trim().equals(contextName)) {
				return contextName;
			}
		}
		return all.split(",")[0].trim();
	}

	/** The domains met so far, by name. */
	public static Hashtable getDomainTag_IDTool() {
		return domainTags;
	}
}
