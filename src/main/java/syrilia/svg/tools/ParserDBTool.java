/*
 * Caches tables read through DataClient, keyed by URL, user, password and table name joined with
 * $. The first lookup for a key reads the whole table and indexes each row, as a CustomInfo, by
 * its id column; later lookups are served from memory. clearAllCustomInfos drops cached tables
 * whose key does not start with the domain name of any open browser frame.
 */
package syrilia.svg.tools;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;

import support.DataClient;
import support.custominfo.CustomInfo;

public class ParserDBTool {
	private static Hashtable<String, Hashtable<String, CustomInfo>> allCustomInfos = new Hashtable<String, Hashtable<String, CustomInfo>>();

	public static CustomInfo getCustomInfo(String url, String userName,
			String passWord, String tableName,
			Vector<String> searchColumnNames, String searchObj) {
		CustomInfo customInfo = getCustomInfos(url, userName, passWord,
				tableName, searchColumnNames).get(searchObj);

		return customInfo;
	}

	private static Hashtable<String, CustomInfo> getCustomInfos(String url,
			String userName, String passWord, String tableName,
			Vector<String> searchColumnNames) {

		String iDen = getIDen(url, userName, passWord, tableName);
		// A missing key triggers a full table read; a table already cached is not read again, so
		// database changes stay unseen until its entry is cleared.
		if (allCustomInfos == null || allCustomInfos.get(iDen) == null) {
			initCustomInfos(url, userName, passWord, tableName,
					searchColumnNames);
		}

		return allCustomInfos.get(getIDen(url, userName, passWord, tableName));
	}

	private static void initCustomInfos(String url, String userName,
			String passWord, String tableName, Vector<String> searchColumnNames) {
		Hashtable<String, CustomInfo> customInfos = new Hashtable<String, CustomInfo>();

		String strHandle = DataClient.RTDBOpen(url, userName, passWord, null);

		// 增加id字段
		searchColumnNames.add("id");
		// Appending id makes it the last column, and the caller's vector grows by one on each
		// load.
		try {
			// 读取数据库
			Vector<Vector<DataUnit>> tableValues = (Vector<Vector<DataUnit>>) DataClient.RTDBRead(
					strHandle, tableName, searchColumnNames);

			for (Vector<DataUnit> vectorIn : tableValues) {
				int i = 0;
				DataUnit dataUnitId = null;

				CustomInfo customInfo = new CustomInfo();
				// 将数据填充到CustomInfo内
				for (DataUnit dataUnit : vectorIn) {
					customInfo.putValue(searchColumnNames.get(i), dataUnit);
					// The last value in each row is the id and becomes the map key; for example,
					// columns [name, type, id] key the row by its third value.
					if (i == searchColumnNames.size() - 1) {
						dataUnitId = dataUnit;
					}
					i++;
				}
				// 将CustomInfo放入customInfos
				customInfos.put(dataUnitId.toString(), customInfo);
			}

		} catch (MidLayerAccessException e) {
			// On a read failure the error is printed, and the map built so far is still cached, so
			// that table is not retried.
			e.printStackTrace();
		}

		allCustomInfos.put(
				getIDen(url, userName, passWord, tableName),
				customInfos);

	}

	public static void clearAllCustomInfos() {

		// 现有窗口图号
		int count = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		ArrayList<String> existFrameIden = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			BrowserBaseFrame browserBaseFrame = BrowserBaseFrameManager
					.getInstance().getBrowserBaseFrameAt(i);
			if (!existFrameIden.contains(browserBaseFrame
					.getDomainManager().getDomainName())) {
				existFrameIden.add(browserBaseFrame
						.getDomainManager().getDomainName());
			}
		}

		// 清除内存中不存在的customInfoManager
		int i = 0;
		Iterator<String> keyIterator = allCustomInfos.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = keyIterator.next();
			boolean isExist = false;
			for (String iDen : existFrameIden) {
				// Keys begin with the URL, so a table is kept only when its URL starts with the
				// domain name of an open frame.
				if (key.startsWith(iDen)) {
					isExist = true;
				}
			}
			if (!isExist && allCustomInfos.keySet().contains(key)) {
				keyIterator.remove();
			}
		}
	}

	private static final String getIDen(String url, String userName,
			String passWord, String tableName) {
		return url + "$" + userName + "$" + passWord + "$" + tableName;
	}

}
