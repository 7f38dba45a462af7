package support.version;

import java.util.Properties;

import support.SystemConfig;

/**
 * Stand-in for the support library's VersionConfigure: the version settings of
 * conf/cfgfiles/sys_VersionConfig.properties, read once.
 */
public class VersionConfigure {

	private static VersionConfigure instance;

	private final Properties props;

	private VersionConfigure() {
		props = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
	}

	public static synchronized VersionConfigure getInstance() {
		if (instance == null) {
			instance = new VersionConfigure();
		}
		return instance;
	}

	/** The setting, or null when the file doesn't name it. */
	public VersionInfo getVersionInfo(String name) {
		String v = props.getProperty(name);
		return v == null ? null : new VersionInfo(v.trim());
	}
}
