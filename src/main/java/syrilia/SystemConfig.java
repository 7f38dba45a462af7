/*
 * Static pass-through to support.SystemConfig. Each method forwards to the method of the same name
 * there and returns its result unchanged, so behavior on missing files or names is whatever that
 * class does. It holds no state of its own.
 */
package syrilia;

import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

/**
 *
 * <p>Title:基础支持包中SystemConfig类的包装类 </p>
 *
 */
public class SystemConfig {

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private SystemConfig() {

	}

	/**
	 * 得到一个配置文件的InputStream
	 *
	 * @param confFileName
	 *            String 配置文件名
	 * @return InputStream
	 */
	public static InputStream getConfigFileInputStream(String confFileName) {
		return support.SystemConfig.getConfigFileInputStream(confFileName);
	}

	/**
	 * 得到一个配置文件解析后的Properties类
	 *
	 * @param confFileName
	 *            String
	 * @return Properties
	 */
	public static Properties getConfigFileProperties(String confFileName) {
		return support.SystemConfig.getConfigFileProperties(confFileName);
	}

	/**
	 * 得到系统用户属性信息
	 *
	 * @return Preferences
	 */
	public static Preferences getSystemPreferences() {
		return support.SystemConfig.getSystemPreferences();
	}

	/**
	 * 得到应用可执行文件的位置
	 *
	 * @return String 应用可执行文件的位置
	 */
	public static String getSystemWorkingDir() {
		return support.SystemConfig.getSystemWorkingDir();
	}

	/**
	 * 得到应用存放资源文件的位置
	 *
	 * @return String 应用存放资源文件的位置
	 */
	public static String getSystemResourceDir() {
		return support.SystemConfig.getSystemResourceDir();
	}

	/**
	 * 得到基础包中使用的配置文件的位置
	 *
	 * @return String 基础包中使用的配置文件的位置
	 */
	public static String getMmiConfDir() {
		return support.SystemConfig.getMmiConfDir();
	}

}
