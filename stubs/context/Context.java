package context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import support.SystemConfig;

/**
 * Stand-in for the platform's context (real-time, study, replay ...). The contexts, their ids and
 * the applications each one offers come from the working folder's context.properties:
 * "contexts" lists the names, "context.NAME.id", "context.NAME.descr" and "context.NAME.apps"
 * describe each one. The domain is not told apart: every domain has the same contexts.
 */
public class Context {

	public static final String REALTIME = "realtime";
	public static final String PDR = "pdr";

	private static ArrayList<Context> allContexts;

	private final int contextId;
	private String contextName;
	private final String descr;
	private List<App> apps;

	private Context(int contextId, String contextName, String descr) {
		this.contextId = contextId;
		this.contextName = contextName;
		this.descr = descr;
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/** The working folder's context.properties, read anew. */
	static Properties config() {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(
				SystemConfig.getWorkDirConfigFileInputStream("context.properties"), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}

	/** The comma-separated names of the key, trimmed; empty when the key is absent. */
	static List<String> names(Properties p, String key) {
		List<String> list = new ArrayList<String>();
		for (String s : p.getProperty(key, "").split(",")) {
			if (s.trim().length() > 0) {
				list.add(s.trim());
			}
		}
		return list;
	}

	public static synchronized ArrayList getAllContexts() {
		if (allContexts == null) {
			Properties p = config();
			allContexts = new ArrayList<Context>();
			for (String name : names(p, "contexts")) {
				allContexts.add(new Context(Integer.parseInt(p.getProperty("context." + name + ".id", "0").trim()),
						name, p.getProperty("context." + name + ".descr", name).trim()));
			}
		}
		return new ArrayList<Context>(allContexts);
	}

	public static ArrayList getAllContexts(String domainName) {
		return getAllContexts();
	}

	/** The context of that name, or null. */
	public static Context getContext(String contextName) {
		for (Object o : getAllContexts()) {
			if (((Context) o).contextName.equals(contextName)) {
				return (Context) o;
			}
		}
		return null;
	}

	public static Context getContext(String domainName, String contextName) {
		return getContext(contextName);
	}

	public int getContextId() {
		return contextId;
	}

	public String getContextName() {
		return contextName;
	}

	/** The context's display name (its name when none is set). */
	public String getDescr() {
		return descr;
	}

	/** The applications this context offers. */
	public synchronized List<App> getApps(String domainName) {
		if (apps == null) {
			getAppsLocal(domainName);
		}
		return new ArrayList<App>(apps);
	}

	/** The applications this context offers, read anew from the working folder. */
	public synchronized List<App> getAppsLocal(String domainName) {
		List<App> list = new ArrayList<App>();
		for (String name : names(config(), "context." + contextName + ".apps")) {
			App app = AppFamily.getApp(domainName, name);
			if (app != null) {
				list.add(app);
			}
		}
		apps = list;
		return new ArrayList<App>(apps);
	}

	public String toString() {
		return contextName;
	}
}
