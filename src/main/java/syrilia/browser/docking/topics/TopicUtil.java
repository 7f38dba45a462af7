/*
 * Static helpers shared by topic views: reads from the real-time and object databases through the
 * DataClient singleton, number formatting, checks on returned data, and walks over a docking
 * window tree to collect or close topic views. Several reads use the static dbId, which
 * getUNAGCDatagetOoData clears for one call and then restores. format is built once and then
 * reused. getAllTopics and CloseAllTopics each refill a static vector, so a caller keeping the
 * vector from getAllTopics sees it cleared by the next call. Read failures are printed and give an
 * empty vector.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import net.infonode.docking.DockingWindow;

import syrilia.browser.docking.DockingViewParamed;
import syrilia.fig.Fig;

import support.DataClient;

public class TopicUtil {
	public static String dbId;
	public static final String DEFAULT_BOB = "scada";
	public static final String DEFAULT_DBNAME = "psbob";
	public static byte LOAD = 0;
	public static byte CLOSE = 1;
	public static DecimalFormat format;

	/**
	 * On any exception, the empty vector made here is returned.
	 */
	public static Vector getAllData(String tbName) {
		Vector data = new Vector();
		try {
			data = DataClient.getDataClient().RTDBRead(
					null, tbName,
					0, 1000);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	public static Vector getUNAGCDatagetOoData(String attributes[], String tb_name,
			String col_name, String attrName, Object attrValue) {
		Vector result = new Vector();
		try {
			// 临时以空的dbId读取，读取后还原
			String temp = dbId;
			// getOoData reads the static dbId, so clearing it here makes that one read use no
			// database id.
			dbId = null;
			result = getOoData(attributes, tb_name, col_name, attrName, attrValue);
			dbId = temp;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static Vector getData(String dbName, String tbName, String[] attributes, String strTest,
			String keyValue) {
		Vector data = new Vector();
		try {
			// Attribute names are copied into a Vector in their given order, which is the form the
			// client read takes.
			Vector vVvCardRGrid = new Vector();
			for (int i = 0; i < attributes.length; i++)
				vVvCardRGrid.add(attributes[i]);
			data = DataClient.getDataClient().RTDBRead(dbName, tbName, keyValue, vVvCardRGrid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return data;
	}

	public static Vector getData(String tbName, String[] attributes, String key_name,
			String keyValue) {
		Vector data = new Vector();
		try {
			Vector vVvCardRGrid = new Vector();
			for (int i = 0; i < attributes.length; i++)
				vVvCardRGrid.add(attributes[i]);
			// Unlike the other getData, this one reads from the database in the static dbId and
			// selects rows by key_name equal to keyValue.
			data = DataClient.getDataClient().RTDBRead(dbId, tbName, -1, -1,
					vVvCardRGrid, key_name, keyValue);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return data;
	}

	public static Vector getOoData(String attributes[], String tb_name, String col_name,
			String attrName, Object attrValue) {
		Vector vVvCardRGrid = new Vector();
		for (int i = 0; i < attributes.length; i++)
			vVvCardRGrid.add(attributes[i]);

		try {
			return DataClient.getDataClient().RTDBReadRELATTR(dbId, vVvCardRGrid, tb_name,
					col_name, attrName, attrValue);
		} catch (MidLayerAccessException e) {
			// A failed read gives an empty vector, so callers do not need to check for null.
			e.printStackTrace();
			return new Vector();
		}
	}

	public static Vector getOoDbFuzzyData(String tbName, String[] fields, Vector conditionField) {
		Vector vFieldNames = new Vector();
		for (int i = 0; i < fields.length; i++) {
			vFieldNames.add(fields[i]);
		}
		try {
			return DataClient.getDataClient().oodbFuzzyquery(dbId, tbName, vFieldNames,
					conditionField);
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Vector();
		}

	}

	/**
	 * Only null or "" count as empty; a string of spaces does not.
	 */
	public static boolean isNull(String target) {
		if (target == null || target.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * target must not be null. "null", "" and "error" become "0.00"; "3.14159" becomes "3.14" and
	 * "5" becomes "5.00". Text that does not parse as a number is returned unchanged after the
	 * stack trace.
	 */
	public static String translate(String target, int cal_num) {
		String result = target;
		if ("null".equals(target) || target.length() == 0 || "error".equals(target)) {
			target = "0.00";
		}
		result = target;
		try {
			double tempDouble = Double.parseDouble(target);
			// The pattern needs at least one integer digit and exactly two decimals, so 0.5
			// becomes "0.50".
			if (format == null) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("#############0.");
				buffer.append("00");// 　小数点都保留两位
				format = new DecimalFormat(buffer.toString());
				buffer = null;
			}
			result = format.format(tempDouble);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean checkReturnedData(Vector data) {
		boolean isValid = true;
		// A single row of exactly two entries is treated as a status marker and makes the data
		// invalid, whatever its first entry is. So [["错误：", x]] is false, [[a, b, c]] is true, and
		// an empty vector is true.
		if (data.size() == 1) {
			Vector vData = (Vector) data.get(0);
			if (vData.size() == 2) {
				String str0 = (String) vData.get(0);
				String str1 = (String) vData.get(1);
				if (str0.equals("错误：")) {
					// 当实时数据库获取数据出错时，打印输出错误时间
					StringBuffer sb = new StringBuffer();
					// Time Stamp
					long currentTime = System.currentTimeMillis();
					Date dt = new Date(currentTime);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					sb.append(sdf.format(dt));

					// Only the time of the failure goes to standard error, not its message.
					System.err.println(sb.toString());
					sb = null;
				} else if (str0.equals("清除：")) {
					// 当本地数据缓存被清除时，不做处理
				}
				isValid = false;
			}
		}
		return isValid;
	}

	public static boolean contains(ArrayList visibleFigs, Fig targetFig) {
		for (int i = 0; i < visibleFigs.size(); i++) {
			// Figures are compared by id, so a different object with the same id counts as
			// contained.
			if (((Fig) visibleFigs.get(i)).getId() == targetFig.getId()) {
				return true;
			}

		}
		return false;
	}

	private static Vector vTopics = new Vector();

	private static void initMinimizeChild(DockingWindow parentView) {
		int viewCount = parentView.getChildWindowCount();
		for (int i = 0; i < viewCount; i++) {
			DockingWindow child = parentView.getChildWindow(i);
			// A collected view is not searched further; a BrowserView is never collected, but its
			// children are searched.
			if (child instanceof DockingViewParamed && !(child instanceof BrowserView)) {
				vTopics.add(child);
			} else {
				initMinimizeChild(child);
			}
		}
	}

	public static Vector getAllTopics(DockingWindow rootWindow) {
		// The shared vector is cleared and returned, so each call replaces what the last one
		// returned.
		vTopics.clear();
		initMinimizeChild(rootWindow);
		return vTopics;
	}

	private static Vector vTopicsToClose = new Vector();

	public static void CloseAllTopics(DockingWindow rootWindow, byte type) {
		vTopicsToClose.clear();

		initCloseChild(rootWindow, type);
		System.out.println("the size of views to close :" + vTopicsToClose.size());
		for (int i = 0; i < vTopicsToClose.size(); i++) {
			DockingWindow window = (DockingWindow) vTopicsToClose.get(i);
			// LOAD also collects BrowserView windows but this check skips closing them, so LOAD
			// differs from CLOSE only in not looking inside BrowserView children. A type other
			// than LOAD or CLOSE collects nothing.
			if (!(window instanceof BrowserView)) {
				window.close();

			}
		}
	}

	private static void initCloseChild(DockingWindow parentView, byte type) {
		int viewCount = parentView.getChildWindowCount();
		for (int i = 0; i < viewCount; i++) {
			DockingWindow child = parentView.getChildWindow(i);
			if (type == LOAD) {
				// A window of either type is collected whole, without looking at its children.
				if (child instanceof DockingViewParamed || child instanceof BrowserView) {
					vTopicsToClose.add(child);
				} else {
					initCloseChild(child, type);
				}
			} else if (type == CLOSE) {
				if (child instanceof DockingViewParamed) {
					vTopicsToClose.add(child);
				} else {
					initCloseChild(child, type);
				}
			}
		}
	}

	public static Vector getfhpRecordsViaKeySet(String[] fhpRecordKeySet) {
		Vector data = new Vector();
		for (int i = 0; i < fhpRecordKeySet.length; i++) {
			// One read per key from the analog table, keyed on id; the rows of all the reads are
			// joined in key order.
			data.addAll(TopicUtil.getData("analog", new String[] { "id",
					"descr", "value" }, "id", fhpRecordKeySet[i]));
		}
		return data;
	}
}
