package support;

import java.awt.Color;
import java.awt.Font;
import java.util.Properties;

/**
 * Stand-in for the support library's SystemConfig_back: the settings kept in
 * conf/cfgfiles/systemConfig_back.properties (labels of part codes and names, the T-line picture,
 * the big-screen server, the default user). Read on first use and again by loadPartCodingConfig.
 */
public class SystemConfig_back {

	private static Properties props;

	private SystemConfig_back() {
	}

	public static synchronized void loadPartCodingConfig() {
		props = SystemConfig.getConfigFileProperties("systemConfig_back.properties");
	}

	private static synchronized String get(String key, String def) {
		if (props == null) {
			loadPartCodingConfig();
		}
		String v = props.getProperty(key);
		return v == null || v.trim().length() == 0 ? def : v.trim();
	}

	private static int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A colour written "r,g,b". */
	private static Color getColor(String key) {
		String[] rgb = get(key, "0,0,0").split(",");
		try {
			return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
					Integer.parseInt(rgb[2].trim()));
		} catch (RuntimeException e) {
			return Color.black;
		}
	}

	public static int getPartCodingNumFromBack() {
		return getInt("PartCodingNumFromBack", 0);
	}

	public static int getPartNamingNumFromBack() {
		return getInt("PartNamingNumFromBack", 0);
	}

	public static String getPartCodingFont() {
		return get("PartCodingFont", "Dialog");
	}

	public static int getPartCodingSize() {
		return getInt("PartCodingSize", 12);
	}

	public static int getPartCodingStyle() {
		return getInt("PartCodingStyle", Font.PLAIN);
	}

	public static Color getPartCodingColor() {
		return getColor("PartCodingColor");
	}

	public static int getPartCodingPlace() {
		return getInt("PartCodingPlace", 0);
	}

	public static int getPartCodingSpace() {
		return getInt("PartCodingSpace", 0);
	}

	public static String getPartNamingFont() {
		return get("PartNamingFont", "Dialog");
	}

	public static int getPartNamingSize() {
		return getInt("PartNamingSize", 12);
	}

	public static int getPartNamingStyle() {
		return getInt("PartNamingStyle", Font.PLAIN);
	}

	public static Color getPartNamingColor() {
		return getColor("PartNamingColor");
	}

	public static int getPartNamingPlace() {
		return getInt("PartNamingPlace", 0);
	}

	public static int getPartNamingSpace() {
		return getInt("PartNamingSpace", 0);
	}

	public static String getTLinePicName() {
		return get("TLinePicName", "");
	}

	public static String getBigScreenServerName() {
		return get("BigScreenServerName", "localhost");
	}

	public static int getBigScreenServerPort() {
		return getInt("BigScreenServerPort", 0);
	}

	/** The user signed in without asking; null when none is set. */
	public static String getDefault_user() {
		return get("default_user", null);
	}

	public static String getDefault_password() {
		return get("default_password", null);
	}
}
