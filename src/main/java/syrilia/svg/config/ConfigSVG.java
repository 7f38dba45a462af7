/*
 * Holds the SVG settings in one static Properties object, loaded when the class is first used and
 * exposed through static getters and setters keyed by fixed property names. Setters change only
 * the in-memory copy. storeProperties writes the whole object to
 * conf/mmifiles/svgConfig.properties under the system working directory, while loadProperties
 * replaces the in-memory copy and discards unsaved changes. Boolean settings are stored as the
 * text true or false and read case-insensitively. String settings are returned exactly as stored.
 * Most getters that convert a value need their key to be present.
 */
package syrilia.svg.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import support.SystemConfig;

public class ConfigSVG {
	/**
	 * Shared by every accessor; null until the static block runs loadProperties, and replaced as a
	 * whole by each later load.
	 */
	private static Properties svgConfigProperties = null;
	static{
		// Runs once, when the class is initialised, so any accessor can be called without an
		// explicit load first.
		loadProperties();
	}

	public static void loadProperties() {
		svgConfigProperties = SystemConfig.getMMiProperties("svgConfig.properties");
	}

	public static void storeProperties() {
		File file = new File(SystemConfig.getSystemWorkingDir(), "conf/mmifiles/svgConfig.properties");
		try {
			// If the conf/mmifiles folder does not exist, this constructor throws
			// FileNotFoundException, which is only printed, and nothing is written.
			FileOutputStream out = new FileOutputStream(file);
			// Rewrites the whole file with every current key, using the file name as the header
			// comment.
			svgConfigProperties.store(out, "svgConfig.properties");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isCheckBreaker() {
		String checkBreaker = svgConfigProperties.getProperty("CHECKBREAKER");
		// A missing key makes getProperty return null and this call throw NullPointerException;
		// any value other than true in some case, such as yes, reads as false.
		return checkBreaker.equalsIgnoreCase("true");
	}

	public static void setCheckBreaker(boolean isCheckDeviceValue) {
		// Stored as lower-case text so the case-insensitive getter reads it back unchanged; the
		// other boolean setters follow the same pattern.
		svgConfigProperties.setProperty("CHECKBREAKER", isCheckDeviceValue ? "true" : "false");
	}

	public static boolean isCheckMeasureValue() {
		String result = svgConfigProperties.getProperty("CHECKMEASUREVALUE");
		return result.equalsIgnoreCase("true");
	}

	public static void setCheckMeasureValue(boolean isCheckMeasureValue) {
		svgConfigProperties.setProperty("CHECKMEASUREVALUE", isCheckMeasureValue ? "true" : "false");
	}
	
	public static boolean isCheckDisconnector() {
		String result = svgConfigProperties.getProperty("CHECKDISCONNECTOR");
		return result.equalsIgnoreCase("true");
	}

	public static void setCheckDisconnector(boolean isCheckDisconnector) {
		svgConfigProperties.setProperty("CHECKDISCONNECTOR", isCheckDisconnector ? "true" : "false");
	}

	public static String getPointTableFilePath() {
		String result = null;
		// Returns null when the key is absent; no default is substituted, as with the other plain
		// String getters.
		result = svgConfigProperties.getProperty("POINT_TABLE_FILE");
		return result;
	}

	public static void setPointTableFilePath(String pointTableFilePath) {
		// Properties.setProperty rejects a null value with NullPointerException, as do the other
		// String setters.
		svgConfigProperties.setProperty("POINT_TABLE_FILE", pointTableFilePath);
	}

	public static String getAnalogTableFilePath() {
		String result = null;
		result = svgConfigProperties.getProperty("ANALOG_TABLE_FILE");
		return result;
	}

	public static void setAnalogTableFilePath(String analogTableFilePath) {
		svgConfigProperties.setProperty("ANALOG_TABLE_FILE", analogTableFilePath);
	}

	public static boolean isOutPutToConsole() {
		String isOutPutToConsole = svgConfigProperties.getProperty("OUTPUTTOCONSOLE");
		return isOutPutToConsole.equalsIgnoreCase("true");
	}

	public static void setOutPutToConsole(boolean isOutPutToConsole) {
		svgConfigProperties.setProperty("OUTPUTTOCONSOLE", isOutPutToConsole ? "true" : "false");
	}

	public static String getIdCheckLogDir() {
		String result = null;
		result = svgConfigProperties.getProperty("ID_CHECK_LOG_DIR");
		return result;
	}

	public static void setIdCheckLogDir(String idCheckLogDir) {
		svgConfigProperties.setProperty("ID_CHECK_LOG_DIR", idCheckLogDir);
	}

	public static String getSvgServerIP() {
		String result = null;
		result = svgConfigProperties.getProperty("SVG_SERVER_IP");
		return result;
	}

	public static void setSvgServerIP(String svgServerIP) {
		svgConfigProperties.setProperty("SVG_SERVER_IP", svgServerIP);
	}

	public static String getSvgServerUsername() {
		String result = null;
		result = svgConfigProperties.getProperty("SVG_SERVER_USERNAME");
		return result;
	}

	public static void setSvgServerUsername(String svgServerUsername) {
		svgConfigProperties.setProperty("SVG_SERVER_USERNAME", svgServerUsername);
	}

	public static String getSvgServerPassword() {
		String result = null;
		result = svgConfigProperties.getProperty("SVG_SERVER_PASSWORD");
		return result;
	}

	public static void setSvgServerPassword(String svgServerPassword) {
		svgConfigProperties.setProperty("SVG_SERVER_PASSWORD", svgServerPassword);
	}

	public static String getSvgServerPath() {
		String result = null;
		result = svgConfigProperties.getProperty("SVG_SERVER_PATH");
		return result;
	}

	public static void setSvgServerPath(String svgServerPath) {
		svgConfigProperties.setProperty("SVG_SERVER_PATH", svgServerPath);
	}

	public static String getKdServerIP() {
		String result = null;
		result = svgConfigProperties.getProperty("KD_SERVER_IP");
		return result;
	}

	public static void setKdServerIP(String kdServerIP) {
		svgConfigProperties.setProperty("KD_SERVER_IP", kdServerIP);
	}

	public static String getKdSetname() {
		String result = null;
		result = svgConfigProperties.getProperty("KD_SETNAME");
		return result;
	}

	public static void setKdSetname(String kdSetName) {
		svgConfigProperties.setProperty("KD_SETNAME", kdSetName);
	}

	public static Integer getImportInterval() {
		int result = -1;
		// The key must hold a decimal integer such as 30; a missing or non-numeric value makes
		// parseInt throw NumberFormatException.
		result = Integer.parseInt(svgConfigProperties.getProperty("IMPORT_INTERVAL"));
		return new Integer(result);
	}

	public static void setImportInterval(Integer importInterval) {
		svgConfigProperties.setProperty("IMPORT_INTERVAL", importInterval.toString());
	}

	public static String getTempDir() {
		String result = null;
		// A relative TEMP_DIR is resolved against the current directory, so tmp becomes that
		// directory's tmp subfolder; the key must be present, because new File(null) throws
		// NullPointerException.
		File tempDir = new File(svgConfigProperties.getProperty("TEMP_DIR"));
		result = tempDir.getAbsolutePath();
		return result;
	}

	public static void setTempDir(String tempDir) {
		svgConfigProperties.setProperty("TEMP_DIR", tempDir);
	}

	public static ArrayList getTimerImportSelectedDirs() {
		ArrayList result = null;
		String timerImportSelectedDirs = svgConfigProperties.getProperty("TIMER_IMPORT_SELECTED_DIRS");
		// Entries are separated by &, and split drops trailing empty strings, so the trailing &
		// written by the setter adds no entry: a&b& gives [a, b]. An empty value gives one empty
		// entry.
		String[] timerImportSelectedDirsArray = timerImportSelectedDirs.split("&");
		// Copied into an ArrayList so callers can add or remove entries, which the fixed-size
		// Arrays.asList view would not allow.
		result = new ArrayList(Arrays.asList(timerImportSelectedDirsArray));
		return result;
	}

	public static void setTimerImportSelectedDirs(ArrayList timerImportSelectedDirs) {
		StringBuffer sb = new StringBuffer();
		// Each element, including the last, is followed by &, so [a, b] becomes a&b&. Elements
		// must be Strings or the cast throws ClassCastException, and an empty list stores an empty
		// string.
		for (int i = 0; i < timerImportSelectedDirs.size(); i++) {
			sb.append((String)timerImportSelectedDirs.get(i));
			sb.append("&");
		}
		svgConfigProperties.setProperty("TIMER_IMPORT_SELECTED_DIRS", sb.toString());
	}

	public static boolean isExportTimer() {
		String exportTimer = svgConfigProperties.getProperty("EXPORT_TIMER");
		return exportTimer.equalsIgnoreCase("true");
	}

	public static void setExportTimer(boolean exportTimer) {
		svgConfigProperties.setProperty("EXPORT_TIMER", exportTimer ? "true" : "false");
	}

	public static boolean isImportTimer() {
		String importTimer = svgConfigProperties.getProperty("IMPORT_TIMER");
		return importTimer.equalsIgnoreCase("true");
	}

	public static void isImportTimer(boolean importTimer) {
		// This one-argument overload writes IMPORT_TIMER; the no-argument isImportTimer reads it
		// back.
		svgConfigProperties.setProperty("IMPORT_TIMER", importTimer ? "true" : "false");
	}

	public static String getImportLogDir() {
		String result = null;
		result = svgConfigProperties.getProperty("IMPORT_LOG_DIR");
		return result;
	}

	public static void setImportLogDir(String importLogDir) {
		svgConfigProperties.setProperty("IMPORT_LOG_DIR", importLogDir);
	}

	public static void setPrimSetName(String primSetName) {
		svgConfigProperties.setProperty("KD_PRIM_SET_NAME", primSetName);
	}

	public static void setBaySetName(String baySetName) {
		svgConfigProperties.setProperty("KD_BAY_SET_NAME", baySetName);
	}

	public static String getBaySetName() {
		String result = null;
		result = svgConfigProperties.getProperty("KD_BAY_SET_NAME");
		return result;
	}

	public static String getPrimSetName() {
		String result = null;
		result = svgConfigProperties.getProperty("KD_PRIM_SET_NAME");
		return result;
	}

	public static String getPrimAppend() {
		String result = null;
		result = svgConfigProperties.getProperty("PRIM_APPEND");
		return result;
	}
	
	public static void setPrimAppend(String primAppend) {
		svgConfigProperties.setProperty("PRIM_APPEND", primAppend);
	}

	public static void setBayAppend(String bayAppend) {
		svgConfigProperties.setProperty("BAY_APPEND", bayAppend);
	}

	public static String getBayAppend() {
		String result = null;
		result = svgConfigProperties.getProperty("BAY_APPEND");
		return result;
	}
	
	public static int getFlushCycle(String string) {
		// This overload writes its argument to FLUSH_CYCLE and returns 0 whatever was stored; the
		// no-argument getFlushCycle reads the value back.
		svgConfigProperties.setProperty("FLUSH_CYCLE", string);
		return 0;
	}
	
	public static int getFlushCycle() {
		// The default of 5 is used only when FLUSH_CYCLE is absent; a value that is present but
		// not numeric throws NumberFormatException instead.
		int result = 5;
		String cycle = svgConfigProperties.getProperty("FLUSH_CYCLE");
		if (cycle != null) {			
			result = Integer.parseInt(cycle);
		}
		return result;
	}

	public static String getSvgServerBackUpPath() {
		String result = null;
		result = svgConfigProperties.getProperty("SVG_SERVER_BACKUP_PATH");
		return result;
	}

	public static void setSvgServerBackUpPath(String svgServerBackUpPath) {
		svgConfigProperties.setProperty("SVG_SERVER_BACKUP_PATH", svgServerBackUpPath);
	}

	public static boolean isImportConnectLine() {
		String checkBreaker = svgConfigProperties.getProperty("IMPORT_CONNECTLINE");
		// The setter below takes a String and stores it unchanged, so this flag is true only when
		// that string equals true ignoring case.
		return checkBreaker.equalsIgnoreCase("true");
	}

	public static void setImportConnectLine(String importConnectLine) {
		svgConfigProperties.setProperty("IMPORT_CONNECTLINE", importConnectLine);
	}
}
