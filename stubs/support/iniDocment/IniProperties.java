package support.iniDocment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the support library's IniProperties: an ini file ("[section]" lines, then
 * "key=value" lines, ";" or "#" comments), read as UTF-8. A key may stand several times.
 */
public class IniProperties {

	private final Map<String, Map<String, Vector<String>>> sections = new LinkedHashMap<String, Map<String, Vector<String>>>();

	public IniProperties(File file) throws IOException {
		Map<String, Vector<String>> section = null;
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("\uFEFF")) {
				line = line.substring(1);
			}
			if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				section = new LinkedHashMap<String, Vector<String>>();
				sections.put(line.substring(1, line.length() - 1).trim(), section);
			} else if (section != null && line.indexOf('=') > 0) {
				String key = line.substring(0, line.indexOf('=')).trim();
				if (!section.containsKey(key)) {
					section.put(key, new Vector<String>());
				}
				section.get(key).add(line.substring(line.indexOf('=') + 1).trim());
			}
		}
	}

	/** Every value of the key in the section, in file order; empty when there is none. */
	public Vector<String> getValueBySectionName(String sectionName, String key) {
		Map<String, Vector<String>> section = sections.get(sectionName);
		Vector<String> values = section == null ? null : section.get(key);
		return values == null ? new Vector<String>() : new Vector<String>(values);
	}
}
