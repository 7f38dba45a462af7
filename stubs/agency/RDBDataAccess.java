package agency;

import java.util.Vector;

import support.DataClient;

/**
 * Stand-in for the middle layer's RDBDataAccess: SQL on a relational database of the server, its
 * rows given as rows of text.
 */
public class RDBDataAccess {

	private RDBDataAccess() {
	}

	public static Vector RDBCommand(String dbName, String contextName, String sql, Object unused)
			throws MidLayerAccessException {
		Vector rows = new Vector();
		for (Object r : DataClient.RDBCommand(sql)) {
			Vector row = new Vector();
			for (Object v : (Vector) r) {
				row.add(v.toString());
			}
			rows.add(row);
		}
		return rows;
	}
}
