package context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the platform's application families. From the working folder's
 * context.properties: "families" lists the family names, "family.NAME.id" gives each one's id
 * (its 1-based type), and "app.NAME.id", "app.NAME.display", "app.NAME.family" describe each
 * application. One App object stands for each application name.
 */
public class AppFamily {

	private static ArrayList<AppFamily> allFamilies;
	private static final Map<String, App> apps = new HashMap<String, App>();

	private final int appFamilyID;
	private final String appFamilyName;

	private AppFamily(int appFamilyID, String appFamilyName) {
		this.appFamilyID = appFamilyID;
		this.appFamilyName = appFamilyName;
	}

	public static synchronized ArrayList getAllAppFamilys(String domainName) {
		if (allFamilies == null) {
			Properties p = Context.config();
			allFamilies = new ArrayList<AppFamily>();
			for (String name : Context.names(p, "families")) {
				allFamilies.add(new AppFamily(Integer.parseInt(p.getProperty("family." + name + ".id", "0").trim()),
						name));
			}
		}
		return new ArrayList<AppFamily>(allFamilies);
	}

	private static AppFamily getAppFamily(String domainName, String familyName) {
		for (Object o : getAllAppFamilys(domainName)) {
			if (((AppFamily) o).appFamilyName.equals(familyName)) {
				return (AppFamily) o;
			}
		}
		return null;
	}

	/** The type (id) of the named application's family, 0 when there is none. */
	public static int getType(String domainName, String appName) {
		App app = getApp(domainName, appName);
		AppFamily family = app == null ? null : app.getAppFamily();
		return family == null ? 0 : family.appFamilyID;
	}

	/** The application of that name, or null when the working folder names none. */
	public static synchronized App getApp(String domainName, String appName) {
		if (appName == null) {
			return null;
		}
		App app = apps.get(appName);
		if (app == null) {
			Properties p = Context.config();
			String id = p.getProperty("app." + appName + ".id");
			if (id == null) {
				return null;
			}
			app = new App(Integer.parseInt(id.trim()), appName, p.getProperty("app." + appName + ".display", appName),
					getAppFamily(domainName, p.getProperty("app." + appName + ".family", "").trim()));
			apps.put(appName, app);
		}
		return app;
	}

	public int getAppFamilyID() {
		return appFamilyID;
	}

	public String getAppFamilyName() {
		return appFamilyName;
	}
}
