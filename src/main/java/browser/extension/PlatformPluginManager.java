/*
 * Reads an XML configuration when the single instance is built, setting the plugin configuration
 * directory and whether the action extension point plugin is enabled. loadAllPlugins then gathers
 * the applications' metadata and passes it to that plugin in a Bundle under "jarsInfo". The
 * instance is created when the class loads, so configuration errors appear then and disable the
 * plugin rather than throwing.
 */
package browser.extension;

import browser.extension.actionSets.ActionExtensionPointPlugin;
import browser.extension.dynamicLoadXml.PluginApplicationRead;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import support.SystemConfig;

public class PlatformPluginManager {

	private static PlatformPluginManager platformPluginManager = new PlatformPluginManager();

	public static final String platform_plugin_cfg_file = "platformPluginManager.xml";
	
	/**
	 * 平台的功能扩展点配置插件；目前系统支持的应用的支持的功能扩展点配置都需要通过此插件加载
	 */
	private ActionExtensionPointPlugin actionExtensionPointPlugin = new ActionExtensionPointPlugin();

	/**
	 * 统一将应用插件的配置目录放在此目录下
	 */
	private String appPluginConfigPath = SystemConfig.getSystemWorkingDir() + "conf" + File.separator  +"appPlugin";
	
	
	
	public static PlatformPluginManager getPlatformPluginManager() {
		return platformPluginManager;
	}

	public ActionExtensionPointPlugin getActionExtensionPointPlugin() {
		return actionExtensionPointPlugin;
	}

	public String getAppPluginConfigPath() {
		return appPluginConfigPath;
	}

	/**
	 * A non-empty "catalog" attribute on the "plugins" element replaces the directory name under
	 * conf, so catalog "myPlugins" gives workingDir + "conf" + separator + "myPlugins".
	 */
	public PlatformPluginManager() {
		try {
			InputStream is = SystemConfig.getMMiFileInputStream(platform_plugin_cfg_file);
			SAXReader reader = new SAXReader();
			// Turning off external entities keeps the parser from loading outside resources that
			// the file refers to.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = reader.read(is);
			Element root = document.getRootElement();
			Element appsEl = root.element("plugins");
			String catalog = appsEl.attributeValue("catalog");
			if (catalog != null && !"".equals(catalog)) {
				this.appPluginConfigPath = SystemConfig.getSystemWorkingDir() + "conf" + File.separator + catalog;
			} else {
				System.out.println("platformPluginManager.xml中未指定平台插件配置目录，采用默认插件配置目录：" + "bin/mmiexec/conf/appPlugin.");
			}
			Iterator iter = appsEl.elementIterator("plugin");
			String actionExtensionPointisEnable = null;
			// If several plugin elements have the type "platform.actionSets", the last one's
			// isEnable value wins; the plugin is enabled only when that value is exactly "true".
			while(iter.hasNext()) {
				Element element = (Element)iter.next();
				if ("platform.actionSets".equals(element.attributeValue("type"))) {
					actionExtensionPointisEnable = element.attributeValue("isEnable");
				}
			}
			boolean actionExtensionPointIsEnable = "true".equals(actionExtensionPointisEnable);
			actionExtensionPointPlugin.setEnable(actionExtensionPointIsEnable);
		} catch(Exception e) {
			System.out.println("读取platformPluginManager.xml文件时出错，无法启动平台配置组件！");
			//出错则不进行功能扩展点插件的加载
			actionExtensionPointPlugin.setEnable(false);
		}
	}

	/**
	 * Start is invoked without checking isEnable here; errors from reading metadata or from start
	 * are printed, not rethrown.
	 */
	public void loadAllPlugins() {
		try {
			Map jarsInfo = new PluginApplicationRead().loadAppsMetainfo();
			Bundle bundle = new Bundle();
			bundle.putObjExtraParas("jarsInfo", jarsInfo);
			actionExtensionPointPlugin.start(bundle);
		} catch (Exception e) {
			System.out.println("加载应用actionExtensionPointPlugin插件失败：" + e.getMessage());
			e.printStackTrace();
		}
	}


	public static void main(String[] args) throws IOException {
		try {
			getPlatformPluginManager().loadAllPlugins();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
