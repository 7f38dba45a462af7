package mainwin.action;

import java.util.Vector;

import agency.MidLayerAccessException;

import support.DataClient;

/**
 * Stand-in for the main window's real-time table helpers: the values of some fields of one record,
 * as text, read through support.DataClient.
 */
public class ToolsRTDB {

	private ToolsRTDB() {
	}

	/** The fields' values of the record with that key, or null when it can't be read. */
	public static String[] getItemValByKey(String dbHandle, String tableName, Vector fieldNames, String key) {
		try {
			Vector values = DataClient.RTDBRead(dbHandle, tableName, key, fieldNames);
			if (values == null || values.size() < fieldNames.size()) {
				return null;
			}
			String[] result = new String[fieldNames.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = values.get(i) == null ? null : values.get(i).toString();
			}
			return result;
		} catch (MidLayerAccessException e) {
			return null;
		}
	}

	/**
	 * As above, on the real-time tables of the context and application; the database name and the
	 * fourth argument are not needed here.
	 */
	public static String[] getItemValByKey(String contextName, String appName, String dbName, String unused,
			String tableName, Vector fieldNames, String key) {
		return getItemValByKey(DataClient.RTDBOpen(contextName, appName, null), tableName, fieldNames, key);
	}

	/** As getItemValByKey, with a null value for each field when the record can't be read. */
	public static String[] getAllItemValueByKey(String dbHandle, String tableName, String key,
			Vector fieldNames) {
		String[] result = getItemValByKey(dbHandle, tableName, fieldNames, key);
		return result != null ? result : new String[fieldNames.size()];
	}
}
