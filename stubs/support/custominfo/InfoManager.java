package support.custominfo;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import support.SystemConfig;

/**
 * Stand-in for the platform's custom info (display colours of statuses, islands and voltages, tag
 * kinds, domains, users' settings). Each kind is kept in the working folder as
 * custominfo/KIND.properties, one line "KEY.FIELD=VALUE" per field of the info under KEY; a kind
 * without a file is empty. Domains and contexts are not told apart.
 */
public class InfoManager {

	private static final Map<String, InfoSet> sets = new HashMap<String, InfoSet>();

	private InfoManager() {
	}

	public static InfoSet getInfoSet(String domainName, String contextName, String infoName) {
		return getInfoSet(domainName, infoName);
	}

	public static synchronized InfoSet getInfoSet(String domainName, String infoName) {
		InfoSet set = sets.get(infoName);
		if (set == null) {
			set = load(infoName);
			sets.put(infoName, set);
		}
		return set;
	}

	private static InfoSet load(String infoName) {
		Properties p = new Properties();
		File file = new File(SystemConfig.getSystemWorkingDir() + "custominfo", infoName + ".properties");
		if (file.isFile()) {
			try (InputStreamReader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				p.load(r);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// the fields of each key
		Map<String, Map<String, String>> infos = new LinkedHashMap<String, Map<String, String>>();
		for (String name : p.stringPropertyNames()) {
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				String key = name.substring(0, dot);
				if (!infos.containsKey(key)) {
					infos.put(key, new HashMap<String, String>());
				}
				infos.get(key).put(name.substring(dot + 1), p.getProperty(name).trim());
			}
		}
		InfoSet set = infoName.equals(StatusInfo.getInfoName()) ? new StatusInfoSet()
				: infoName.equals(VoltageInfo.getInfoName()) ? new VoltageInfoSet()
				: infoName.equals(DomainInfo.getInfoName()) ? new DomainInfoSet() : new InfoSet();
		for (Map.Entry<String, Map<String, String>> e : infos.entrySet()) {
			Map<String, String> f = e.getValue();
			Object info = infoName.equals(StatusInfo.getInfoName()) ? new StatusInfo(f)
					: infoName.equals(VoltageInfo.getInfoName()) ? new VoltageInfo(f)
					: infoName.equals(IslandInfo.getInfoName()) ? new IslandInfo(f)
					: infoName.equals(TagInfo.getInfoName()) ? new TagInfo(f)
					: infoName.equals(DomainInfo.getInfoName()) ? new DomainInfo(f)
					: infoName.equals(UserCustomInfo.getInfoName()) ? new UserCustomInfo(f) : f;
			set.put(e.getKey(), info);
		}
		return set;
	}

	static String text(Map<String, String> f, String field) {
		return f.containsKey(field) ? f.get(field) : "";
	}

	static int number(Map<String, String> f, String field) {
		return f.containsKey(field) ? Integer.parseInt(f.get(field)) : 0;
	}

	/** A colour written as #RRGGBB; null when the field is absent. */
	static Color color(Map<String, String> f, String field) {
		return f.containsKey(field) ? Color.decode(f.get(field)) : null;
	}
}
