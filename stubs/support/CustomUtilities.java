package support;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the suite's support library: small helpers over the data client, value
 * conversion and windows. Database calls go to DataClient; a failed call is printed and gives an
 * empty result.
 */
public class CustomUtilities {

	/** button icon; the art is not shipped, so a blank placeholder */
	public static final Icon forwardIcon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	public static DataClient getLs() {
		return DataClient.getDataClient();
	}

	public static Vector RDBCommand(String sql) {
		try {
			return DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** the fields of the records whose keyField equals keyValue */
	public static Vector RTDBRead(String dbid, String table, Vector fields, String keyField, String keyValue) {
		try {
			return DataClient.RTDBRead(dbid, table, fields, keyField, keyValue);
		} catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** the fields of count records from record start on */
	public static Vector RTDBRead(String dbid, String table, Vector fields, int start, int count) {
		try {
			return DataClient.RTDBRead(dbid, table, fields, start, count);
		} catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	/** the fields of the record with the given key */
	public static Vector RTDBRead(String dbid, String table, String key, Vector fields) {
		try {
			return DataClient.RTDBRead(dbid, table, key, fields);
		} catch (Exception e) {
			e.printStackTrace();
			return new Vector();
		}
	}

	public static void remoteCommand(String user, String host, String command) {
		try {
			DataClient.remoteCommand(user, host, command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Ends this Java process at once. */
	public static void killJavaProcess() {
		Runtime.getRuntime().halt(0);
	}

	public static void centerWindow(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	/** Converts each cell, in place, to the type of its column's DBAttribute. */
	public static Vector convertDBData(Vector data, Vector columnIdentifiers) {
		if (data == null || columnIdentifiers == null) {
			return data;
		}
		for (Object o : data) {
			if (!(o instanceof Vector)) {
				continue;
			}
			Vector row = (Vector) o;
			for (int i = 0; i < row.size() && i < columnIdentifiers.size(); i++) {
				Object cell = row.get(i);
				Object value = cell == null ? null : convertDBValue(cell.toString(), columnIdentifiers.get(i));
				if (value != null) {
					row.set(i, value);
				}
			}
		}
		return data;
	}

	/**
	 * The text as a value of the attribute's type; null when the identifier is no DBAttribute or
	 * the text does not fit the type.
	 */
	public static Object convertDBValue(String value, Object identifier) {
		if (value == null || !(identifier instanceof DBAttribute)) {
			return null;
		}
		Class type = ((DBAttribute) identifier).getType();
		if (type == null || type == String.class || type == Object.class) {
			return value;
		}
		try {
			if (type == Boolean.class) {
				return Boolean.valueOf(value.trim().equals("1") || Boolean.parseBoolean(value.trim()));
			}
			BigDecimal number = new BigDecimal(value.trim());
			if (type == Byte.class) {
				return Byte.valueOf(number.byteValue());
			} else if (type == Short.class) {
				return Short.valueOf(number.shortValue());
			} else if (type == Integer.class) {
				return Integer.valueOf(number.intValue());
			} else if (type == Long.class) {
				return Long.valueOf(number.longValue());
			} else if (type == Float.class) {
				return Float.valueOf(number.floatValue());
			} else if (type == Double.class) {
				return Double.valueOf(number.doubleValue());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return value;
	}

	public static void print2DVector(String name, Vector vector) {
		System.out.println(name + ":");
		if (vector == null) {
			return;
		}
		for (Object row : vector) {
			if (row instanceof Object[]) {
				System.out.println("\t" + java.util.Arrays.toString((Object[]) row));
			} else {
				System.out.println("\t" + row);
			}
		}
	}
}
