package support;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import support.iniDocment.IniProperties;

/**
 * Stand-in for the support library's SystemConfig: the programs' working folder and the folders
 * and config files in it. The folder is the system property "syrilia.workdir", else "./workdir/".
 * Config files are read from conf/cfgfiles/, the MMI files from conf/mmifiles/, system.properties
 * from conf/; the file server's paths ("data/graph/...") are relative to its root.
 */
public class SystemConfig {

	private static String workingDir;

	private SystemConfig() {
	}

	/** The working folder, absolute, ending in a separator. */
	public static synchronized String getSystemWorkingDir() {
		if (workingDir == null) {
			String dir = System.getProperty("syrilia.workdir", "workdir");
			String path = new File(dir).getAbsoluteFile().toPath().normalize().toString();
			workingDir = path.endsWith(File.separator) ? path : path + File.separator;
		}
		return workingDir;
	}

	public static String getSystemResourceDir() {
		return getSystemWorkingDir() + "resource" + File.separator;
	}

	public static String getMmiConfDir() {
		return getSystemWorkingDir() + "conf" + File.separator + "mmifiles" + File.separator;
	}

	public static String getCfgFilesDir() {
		return getSystemWorkingDir() + "conf" + File.separator + "cfgfiles" + File.separator;
	}

	public static Preferences getSystemPreferences() {
		return Preferences.userRoot().node("syrilia");
	}

	// ---- config files ----

	public static InputStream getConfigFileInputStream(String confFileName) {
		return open(new File(getCfgFilesDir(), confFileName));
	}

	public static OutputStream getConfigFileOutputStream(String confFileName) throws FileNotFoundException {
		File f = new File(getCfgFilesDir(), confFileName);
		f.getParentFile().mkdirs();
		return new FileOutputStream(f);
	}

	public static Properties getConfigFileProperties(String confFileName) {
		return load(new File(getCfgFilesDir(), confFileName));
	}

	public static InputStream getMMiFileInputStream(String fileName) {
		return open(new File(getMmiConfDir(), fileName));
	}

	public static Properties getMMiProperties(String fileName) {
		return load(new File(getMmiConfDir(), fileName));
	}

	/** Files in conf/ itself, such as system.properties. */
	public static Properties getConfigProperties(String fileName) {
		return load(new File(getSystemWorkingDir() + "conf", fileName));
	}

	public static Properties getPopupMenuProperties(String fileName) {
		return load(new File(getSystemWorkingDir() + "conf" + File.separator + "popupmenu", fileName));
	}

	public static InputStream getPopupMenuInputStream(String fileName) {
		return open(new File(getSystemWorkingDir() + "conf" + File.separator + "popupmenu", fileName));
	}

	/** A file under the working folder; an empty stream when it isn't there. */
	public static InputStream getWorkDirConfigFileInputStream(String fileName) {
		InputStream in = open(new File(getSystemWorkingDir(), fileName));
		return in != null ? in : new ByteArrayInputStream(new byte[0]);
	}

	/** An ini file of a domain's file server (e.g. "conf/graph_homepage.ini"). */
	public static IniProperties getWebInIConfig(String domainName, String fileName, boolean refresh)
			throws ServiceConnectionException, LocatorException, ProxyFaultException {
		File f = FileStore.file(fileName);
		if (!f.isFile()) {
			throw new LocatorException("没有文件: " + fileName);
		}
		try {
			return new IniProperties(f);
		} catch (IOException e) {
			throw new ProxyFaultException(e.getMessage(), e);
		}
	}

	private static InputStream open(File f) {
		try {
			return f.isFile() ? new FileInputStream(f) : null;
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/** The file's properties; empty when the file isn't there. */
	private static Properties load(File f) {
		Properties p = new Properties();
		InputStream in = open(f);
		if (in != null) {
			try {
				p.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return p;
	}

	// ---- system.properties ----

	private static String systemProperty(String key, String def) {
		return getConfigProperties("system.properties").getProperty(key, def).trim();
	}

	public static String getLocalRegion() {
		return systemProperty("localRegion", "");
	}

	public static boolean isLocalBrowser() {
		return "1".equals(systemProperty("localBrowser", "0"));
	}

	public static boolean isWeb() {
		return "1".equals(systemProperty("isWeb", "0"));
	}

	public static String getAlarmPushPicpro() {
		return getConfigFileProperties("alarmLight.properties").getProperty("alarmPushPicpro", "0").trim();
	}

	// ---- folders of the file server, relative to its root ----

	public static String getGraphDir() {
		return "data/graph";
	}

	/** The display folder of a region; the plain one for an empty region. */
	public static String getDisplayDir(String region) {
		return region == null || region.trim().length() == 0 ? getGraphDir() + "/display"
				: getGraphDir() + "/" + region.trim() + "/display";
	}

	public static String getDisplayDir() {
		return getDisplayDir(getLocalRegion());
	}

	public static String getElementDir() {
		String region = getLocalRegion();
		return region.length() == 0 ? getGraphDir() + "/element" : getGraphDir() + "/" + region + "/element";
	}

	public static String getMetaDir() {
		return getElementDir() + "/meta";
	}

	public static String getBayDir() {
		return getGraphDir() + "/bay";
	}

	public static String getImageDir() {
		return getGraphDir() + "/image";
	}

	public static String getCurveDir() {
		return getGraphDir() + "/curve";
	}

	// ---- part coding labels, kept in SystemConfig_back ----

	public static void loadPartCodingConfig() {
		SystemConfig_back.loadPartCodingConfig();
	}

	public static int getPartCodingNumFromBack() {
		return SystemConfig_back.getPartCodingNumFromBack();
	}

	public static int getPartNamingNumFromBack() {
		return SystemConfig_back.getPartNamingNumFromBack();
	}

	public static String getPartCodingFont() {
		return SystemConfig_back.getPartCodingFont();
	}

	public static int getPartCodingSize() {
		return SystemConfig_back.getPartCodingSize();
	}

	public static java.awt.Color getPartCodingColor() {
		return SystemConfig_back.getPartCodingColor();
	}

	public static int getPartCodingPlace() {
		return SystemConfig_back.getPartCodingPlace();
	}

	public static int getPartCodingSpace() {
		return SystemConfig_back.getPartCodingSpace();
	}

	public static String getPartNamingFont() {
		return SystemConfig_back.getPartNamingFont();
	}
}
