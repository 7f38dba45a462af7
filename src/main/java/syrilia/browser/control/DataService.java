/*
 * Opens a real-time database connection for the schema through DataClient and returns its id when
 * dbType is "cadb" or "psbob". Any other type, or an exception after printing a message, gives
 * null.
 */
package syrilia.browser.control;

import support.DataClient;

public class DataService {
	public static String getDbid(String schema, String dbType) {

		String cadbId = null;
		String psbobId = null;
		try {
			if ("cadb".equals(dbType)) {
				if (cadbId == null) {
					cadbId = DataClient.getDataClient().SSIRTDBOpen(schema);
				}

				return cadbId;
			} else if ("psbob".equals(dbType)) {
				if (psbobId == null) {
					String temp = DataClient.getDataClient().SSIRTDBOpen(
							schema);
					psbobId = temp.toString();
				}

				return psbobId;
			} else
				return null;
		} catch (Exception e) {
			System.out.println("在获得" + schema + "-" + dbType+ "连接时出现错误");

		}
		return null;
	}
}
