package agency.message.base;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import support.ServerDb;

/**
 * Stand-in for the middle layer's MenuTool: the named value lists ("menus") of the real-time
 * dictionary, table RTDB.SYS_MENU_INFO (menu_name, menu_micro_name, actual_value, display_value).
 * A multi-menu value is a bit mask: item n is set when bit n (its actual value) is.
 */
public class MenuTool {

	private MenuTool() {
	}

	private static Vector<Vector<DataUnit>> items(String menuName) {
		try {
			return ServerDb.query("SELECT ACTUAL_VALUE, DISPLAY_VALUE FROM RTDB.SYS_MENU_INFO"
					+ " WHERE MENU_NAME = ? ORDER BY ACTUAL_VALUE", menuName);
		} catch (SQLException e) {
			e.printStackTrace();
			return new Vector<Vector<DataUnit>>();
		}
	}

	/** The actual value of the item shown as displayValue; -1 when the menu has none. */
	public static int getActualValue(String menuName, String displayValue) {
		for (Vector<DataUnit> item : items(menuName)) {
			if (item.get(1).toString().equals(displayValue)) {
				return (int) item.get(0).getLongData();
			}
		}
		return -1;
	}

	public static int getActualValue(String domainName, String menuName, String displayValue) {
		return getActualValue(menuName, displayValue);
	}

	/** The name of the item with that actual value; null when the menu has none. */
	public static String getDisplayValue(String menuName, int actualValue) {
		for (Vector<DataUnit> item : items(menuName)) {
			if (item.get(0).getLongData() == actualValue) {
				return item.get(1).toString();
			}
		}
		return null;
	}

	public static ArrayList getDisplayValues(String menuName) {
		ArrayList names = new ArrayList();
		for (Vector<DataUnit> item : items(menuName)) {
			names.add(item.get(1).toString());
		}
		return names;
	}

	/** The names of the items whose bits are set in value. */
	public static ArrayList getMultiMenuDisplayValue(String domainName, String menuName, long value) {
		ArrayList names = new ArrayList();
		for (Vector<DataUnit> item : items(menuName)) {
			if (maskTrue(value, item.get(0).getLongData())) {
				names.add(item.get(1).toString());
			}
		}
		return names;
	}

	/** Whether bit number bit of value is set. */
	public static boolean maskTrue(long value, long bit) {
		return bit >= 0 && bit < 64 && ((value >>> bit) & 1) == 1;
	}
}
