package support.custominfo;

import support.DataClient;

/** Stand-in for the platform's record info source: a record of the real-time tables. */
public class CustomInfoManager {

	private CustomInfoManager() {
	}

	/** The record of that key in the table, read afresh, of the context and application. */
	public static CustomInfo getReloadCustomInfo(String domainName, String contextName, String appName,
			String tableName, String key) {
		return new CustomInfo(DataClient.RTDBOpen(domainName, contextName, appName, null), tableName, key);
	}
}
