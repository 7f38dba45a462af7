package support;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for the support library's SocketConnectAddress: the server addresses and ports, read
 * from conf/cfgfiles/SocketConnectAddress.properties. The shipped file names this machine.
 */
public class SocketConnectAddress {

	private SocketConnectAddress() {
	}

	private static String get(String key, String def) {
		Properties p = SystemConfig.getConfigFileProperties("SocketConnectAddress.properties");
		String v = p.getProperty(key);
		return v == null || v.trim().length() == 0 ? def : v.trim();
	}

	private static int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static String getMidServerAddr() {
		return get("MidServerAddr", "localhost");
	}

	public static int getMidServerPort() {
		return getInt("MidServerPort", 0);
	}

	public static String getEditMidServerHostname() {
		return get("EditMidServerHostname", "localhost");
	}

	public static String getEditMidserverAddr() {
		return get("EditMidserverAddr", "localhost");
	}

	/** The second (standby) edit server. */
	public static String getEditMidserverAddr_SEC() {
		return get("EditMidserverAddr_SEC", getEditMidserverAddr());
	}

	public static int getEditMidserverAddrPort() {
		return getInt("EditMidserverAddrPort", 0);
	}

	/** Port of the picture file server that FileAccess talks to. */
	public static int getEditFileAccessAddrPort() {
		return getInt("EditFileAccessAddrPort", 0);
	}

	public static String getDBServerAddr() {
		return get("DBServerAddr", "localhost");
	}

	public static String getDynServerAddr() {
		return get("DynServerAddr", "localhost");
	}

	public static int getDynServerPort() {
		return getInt("DynServerPort", 0);
	}

	public static String getPdiServerAddress() {
		return get("PdiServerAddress", "localhost");
	}

	/** Application groups, separated by ";". */
	public static String getAppGroupNames() {
		return get("AppGroupNames", "");
	}

	/** Applications that write to the database, from a ";" list. */
	public static Vector getWriteDBBOBvec() {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(get("WriteDBBOB", ""), ";,");
		while (st.hasMoreTokens()) {
			v.add(st.nextToken().trim());
		}
		return v;
	}

	public static boolean isBufferedDrawMode() {
		return "1".equals(get("BufferedDrawMode", "0"));
	}
}
