/*
 * Subtype of PluginAppManifest that adds no state or behaviour; JarRead builds one per jar
 * manifest, passing the app name and class path straight to the parent.
 */
package browser.extension.dynamicLoadjars;

import browser.extension.PluginAppManifest;

/**
 * 定义了插件程序及其Manifest的基本信息的存储和读取操作。
 * 
 */
public class JarManifest extends PluginAppManifest {

	/**
	 * 拿到配置项信息
	 * 
	 * @param appName
	 * @param actionExtensionPointClassPath
	 */
	public JarManifest(String appName, String actionExtensionPointClassPath) {
		super(appName, actionExtensionPointClassPath);
	}

}
