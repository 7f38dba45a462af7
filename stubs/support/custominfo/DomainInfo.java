package support.custominfo;

import java.util.Map;

/** Stand-in for the platform's domain info: a domain's name and its parent's ("" for none). */
public class DomainInfo {

	private final String name;
	private final String father_name;

	DomainInfo(Map<String, String> f) {
		name = InfoManager.text(f, "name");
		father_name = InfoManager.text(f, "father_name");
	}

	public static String getInfoName() {
		return "DomainInfo";
	}

	public String getName() {
		return name;
	}

	public String getFather_name() {
		return father_name;
	}
}
