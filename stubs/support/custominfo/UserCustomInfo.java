package support.custominfo;

import java.util.Map;

/**
 * Stand-in for the platform's per-user settings, kept under the user name: the default picture,
 * and the id of the default context and of the default application.
 */
public class UserCustomInfo {

	private final String graph_name;
	private final String context;
	private final int app_id;

	UserCustomInfo(Map<String, String> f) {
		graph_name = InfoManager.text(f, "graph_name");
		context = InfoManager.text(f, "context");
		app_id = InfoManager.number(f, "app_id");
	}

	public static String getInfoName() {
		return "UserCustomInfo";
	}

	public String getGraph_name() {
		return graph_name;
	}

	public String getContext() {
		return context;
	}

	public int getApp_id() {
		return app_id;
	}
}
