package context.model;

/** Stand-in for the platform's model of one database: its path name. */
public class DatabaseInfo {

	private final String pathname;

	DatabaseInfo(String pathname) {
		this.pathname = pathname;
	}

	public String getPathname() {
		return pathname;
	}
}
