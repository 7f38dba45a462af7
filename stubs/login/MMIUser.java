package login;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the platform's signed-in user: name, role, the operations and station ids granted
 * to the user, and the pictures the user may open ("*" for all, else parts of their paths), all
 * from the working folder's login.properties.
 */
public class MMIUser implements Serializable {

	private final String userName;
	private final String roleName;
	private final List<String> operations;
	private final Vector sid;
	private final List<String> files;

	MMIUser(String userName, Properties config) {
		String prefix = "user." + userName + ".";
		this.userName = userName;
		this.roleName = config.getProperty(prefix + "role", "").trim();
		this.operations = list(config.getProperty(prefix + "operations"));
		String sids = config.getProperty(prefix + "sid");
		this.sid = sids == null ? null : new Vector(list(sids));
		this.files = list(config.getProperty(prefix + "files"));
	}

	private static List<String> list(String value) {
		Vector<String> list = new Vector<String>();
		if (value != null) {
			for (String s : value.split(",")) {
				if (s.trim().length() > 0) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	public String getUserName() {
		return userName;
	}

	public String getRoleName() {
		return roleName;
	}

	/** The user's role names. */
	public Vector getRoles() {
		return roleName.length() == 0 ? new Vector() : new Vector(Arrays.asList(roleName));
	}

	/** The station ids granted to the user, or null when login.properties gives none. */
	public Vector getSid() {
		return sid;
	}

	public boolean hasOperationPerm(String operation) {
		return operations.contains(operation);
	}

	public boolean canOpenFile(String path) {
		for (String f : files) {
			if (f.equals("*") || (path != null && path.contains(f))) {
				return true;
			}
		}
		return false;
	}
}
