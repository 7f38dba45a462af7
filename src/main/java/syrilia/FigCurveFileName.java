/*
 * Exposes curve and file names that are read once from the pro_CurveConfig.properties
 * configuration, with each static getter returning the value under one fixed key.
 */
package syrilia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FigCurveFileName {
	/**
	 * Filled by the static initializer when the class loads; if loading fails, the set stays empty
	 * and every getter returns null.
	 */
	private static Properties addProperties = new Properties();
	static {
		// An IOException is only reported on standard output, so a missing or unreadable file
		// shows up later as null names rather than as a failure here.
		try {
			InputStream configFile = support.SystemConfig.getConfigFileInputStream("pro_CurveConfig.properties");
			addProperties.load(configFile);
			configFile.close();
		} catch (IOException e) {
			System.out.println("Fail to load pro_CurveConfig");
		}
	}

	/**
	 * The class holds only static lookups and is not instantiated here.
	 */
	private FigCurveFileName() {
	}

	/**
	 * Each getter returns the raw string for its key, or null when the key is absent; no default
	 * is supplied and no trimming or validation is done.
	 */
	public static String getScadaHourCurveName() {
		return addProperties.getProperty("SCADA_HOUR_CURVE_NAME");
	}
	
	public static String getScadaHourSecondCurveName() {
		return addProperties.getProperty("SCADA_HOUR_SECOND_CURVE_NAME");
	}
	
	public static String getScadaHourFiveSecondCurveName() {
		return addProperties.getProperty("SCADA_HOUR_FIVE_SECOND_CURVE_NAME");
	}
	
	public static String getDtsHourCurveName() {
		return addProperties.getProperty("DTS_HOUR_CURVE_NAME");
	}

	public static String getScadaDayCurveName() {
		return addProperties.getProperty("SCADA_DAY_CURVE_NAME");
	}
	
	public static String getScadaDaySecondCurveName() {
		return addProperties.getProperty("SCADA_DAY_SECOND_CURVE_NAME");
	}
	
	public static String getScadaDayFiveSecondCurveName() {
		return addProperties.getProperty("SCADA_DAY_FIVE_SECOND_CURVE_NAME");
	}
	public static String getDtsDayCurveName() {
		return addProperties.getProperty("DTS_DAY_CURVE_NAME");
	}

	public static String getRealTimeCurveName() {
		return addProperties.getProperty("REALTIME_CURVE_NAME");
	}

	public static String get_PLC_CURVE_FILENAME() {
		return addProperties.getProperty("PLC_CURVE_FILENAME");
	}

	public static String get_ACE_CURVE_FILENAME() {
		return addProperties.getProperty("ACE_CURVE_FILENAME");
	}

	public static String get_WAMS_PHASORX_FILENAME() {
		return addProperties.getProperty("WAMS_PHASORX_FILENAME");
	}

	public static String get_WAMS_ANALOG_FILENAME() {
		return addProperties.getProperty("WAMS_ANALOG_FILENAME");
	}
	
	/**
	 * 获得频率曲线名称
	 */
	public static String get_WAMS_F_FILENAME(){
		return addProperties.getProperty("WAMS_F_FILENAME");
	}
	
	/**
	 * 获得实时曲线的名称
	 */
	public static String get_WAMS_RT_CURVE_FILENAME(){
		return addProperties.getProperty("WAMS_RT_CURVE_FILENAME");
	}
	
	
	/**
	 * 获得历史曲线的名称
	 */
	public static String get_WAMS_RE_CURVE_FILENAME(){
		return addProperties.getProperty("WAMS_RE_CURVE_FILENAME");
	}
	
	/**
	 * The key read here is SCADA_PLAN_SAMPLE_CURVE_NAME rather than a FILENAME key, so the
	 * properties file must use that name.
	 */
	public static String get_SCADA_PLAN_SAMPLE_CURVE_FILENAME(){
		return addProperties.getProperty("SCADA_PLAN_SAMPLE_CURVE_NAME");
	}
	
	public static String getOmdaDayCurveName() {
		return addProperties.getProperty("OMDA_DAY_CURVE_NAME");
	}
}
