package agency;

import java.util.ArrayList;

/**
 * Stand-in for the middle layer's SocketConnectBase: the server's divisions and the resources of
 * its applications. This machine is one server, division 1.
 */
public class SocketConnectBase {

	private SocketConnectBase() {
	}

	/** Looks up the divisions of an application in a context: there is one. */
	public static void getDivision(int appID, int contextID) {
	}

	public static ArrayList getDivisionNames() {
		ArrayList names = new ArrayList();
		names.add("division" + getLocalDivision());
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
