/*
 * Loads plugin manifests from XML files: the constructor takes the config directory path from the
 * platform plugin manager, and loadAppsMetainfo hands that directory to ReadPluginCfgFile, which
 * walks it recursively and returns manifests keyed by app name.
 */
package browser.extension.dynamicLoadXml;

import browser.extension.PlatformPluginManager;
import browser.extension.PluginAppManifest;

import java.io.File;
import java.util.Map;

/**
 * 定义配置文件加载类。用于获取所有的配置文件。
 * 
 */
public class PluginApplicationRead {

	private String appPluginConfigPath;

	public PluginApplicationRead() {

		appPluginConfigPath = PlatformPluginManager.getPlatformPluginManager()
				.getAppPluginConfigPath();

	}

	/**
	 * 读取配置文件的主接口。
	 * 
	 * @return 返回读取后的所有配置文件信息。
	 */
	public Map<String, PluginAppManifest> loadAppsMetainfo() {
		File appLoc = new File(appPluginConfigPath);
		Map<String, PluginAppManifest> appList = ReadPluginCfgFile
				.readAllPluginCfgFile(appLoc);
		return appList;
	}

	/**
	 * Prints only the number of apps found.
	 */
	public static void main(String[] args) {

		Map<String, PluginAppManifest> appList = new PluginApplicationRead()
				.loadAppsMetainfo();
		System.out.println(appList.size());

	}

}
