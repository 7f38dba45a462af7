package permmanager.model;

import java.util.Vector;

import agency.MidLayerAccessException;

import context.Context;
import support.DataClient;

/**
 * Stand-in for the permission manager's role: the roles are the rows (role_id, role_name) of the
 * real-time table perm_role of the "public" application, read through support.DataClient.
 */
public class Role {

	private final String roleId;
	private final String roleName;

	private Role(String roleId, String roleName) {
		this.roleId = roleId;
		this.roleName = roleName;
	}

	public static Vector getAllRoles() {
		Vector roles = new Vector();
		Vector fields = new Vector();
		fields.add("role_id");
		fields.add("role_name");
		try {
			Vector rows = DataClient.RTDBRead(DataClient.RTDBOpen(Context.REALTIME, "public", null), "perm_role",
					fields);
			for (Object row : rows) {
				Vector v = (Vector) row;
				roles.add(new Role(String.valueOf(v.get(0)), String.valueOf(v.get(1))));
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return roles;
	}

	public String getRoleId() {
		return roleId;
	}

	public String toString() {
		return roleName;
	}
}
