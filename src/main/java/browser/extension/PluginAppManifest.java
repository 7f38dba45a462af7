/*
 * Pairs an application's name with the class path of its action extension point, both set by the
 * constructor and changeable through setters.
 */
package browser.extension;

public class PluginAppManifest {
	private String appName;	
	private String actionExtensionPointClassPath;

	public PluginAppManifest(String appName, String actionExtensionPointClassPath) {
		this.appName = appName;
		this.actionExtensionPointClassPath = actionExtensionPointClassPath;
	}

	public String getAppName() {
		return this.appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getActionExtensionPointClassPath() {
		return actionExtensionPointClassPath;
	}

	public void setActionExtensionPointClassPath(String actionExtensionPointClassPath) {
		this.actionExtensionPointClassPath = actionExtensionPointClassPath;
	}

}
