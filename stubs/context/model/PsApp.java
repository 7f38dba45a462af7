package context.model;

import java.awt.Color;

import context.App;

/**
 * Stand-in for the platform's model of an application: its id, family (group) and the one
 * database it works on, named as the application.
 */
public class PsApp {

	private final App app;
	private final Database database;

	PsApp(App app) {
		this.app = app;
		this.database = new Database(new DatabaseInfo(app.getAppName()));
	}

	public String getId() {
		return String.valueOf(app.getAppID());
	}

	public Database getDatabase() {
		return database;
	}

	public String getGroupName() {
		return app.getAppFamily() == null ? null : app.getAppFamily().getAppFamilyName();
	}

	/** No colour is configured for applications here. */
	public Color getBackGroundColor() {
		return null;
	}

	public boolean haveDB(String dbName) {
		for (Object o : database.getDatabaseInfos()) {
			if (((DatabaseInfo) o).getPathname().equals(dbName)) {
				return true;
			}
		}
		return false;
	}
}
