package context;

/**
 * Stand-in for the platform's application (SCADA, PAS ...) as a context offers it: id, name,
 * display name, family, and the node that holds it (0 when none).
 */
public class App {

	private final int appID;
	private final String appName;
	private final String appDisplay;
	private AppFamily appFamily;
	private long occupiedNodeID;

	public App(int appID, String appName, String appDisplay) {
		this.appID = appID;
		this.appName = appName;
		this.appDisplay = appDisplay;
	}

	App(int appID, String appName, String appDisplay, AppFamily appFamily) {
		this(appID, appName, appDisplay);
		this.appFamily = appFamily;
	}

	public int getAppID() {
		return appID;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppDisplay() {
		return appDisplay;
	}

	public AppFamily getAppFamily() {
		return appFamily;
	}

	public long getOccupiedNodeID() {
		return occupiedNodeID;
	}

	public void setOccupiedNodeID(long occupiedNodeID) {
		this.occupiedNodeID = occupiedNodeID;
	}
}
