package context.model;

import java.util.ArrayList;

/** Stand-in for the platform's model of an application's databases. */
public class Database {

	private final ArrayList infos = new ArrayList();

	Database(DatabaseInfo info) {
		infos.add(info);
	}

	public ArrayList getDatabaseInfos() {
		return infos;
	}
}
