package agency;

import java.util.ArrayList;

import support.SystemConfig;

/**
 * Stand-in for the middle layer's SocketConnectBase: the server's divisions and the resources of
 * its applications. This machine is division 1; the divisions are a setting of the working folder.
 */
public class SocketConnectBase {

	private SocketConnectBase() {
	}

	/** Looks up the divisions of an application in a context: there is one. */
	public static void getDivision(int appID, int contextID) {
	}

	/** The divisions the working folder's setting "divisions" of conf/system.properties lists (else the local one). */
	public static ArrayList getDivisionNames() {
		ArrayList names = new ArrayList();
		String divisions = SystemConfig.getConfigProperties("system.properties").getProperty("divisions", "");
		for (String n : divisions.split(",")) {
			if (n.trim().length() > 0) {
				names.add("division" + n.trim());
			}
		}
		if (names.isEmpty()) {
			names.add("division" + getLocalDivision());
		}
		return names;
	}

	public static int getLocalDivision() {
		return 1;
	}

	/** The resource an application's service uses; here its own name. */
	public static String getAppResourceName(String resourceName) {
		return resourceName;
	}

	/** The port of a resource; the stand-in serves in-process, so none (0). */
	public static int getPort(String resourceName) {
		return 0;
	}
}
