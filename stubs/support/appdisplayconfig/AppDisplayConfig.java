package support.appdisplayconfig;

import java.awt.Font;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import support.SystemConfig;

/**
 * Stand-in for the support library's AppDisplayConfig: an application's display font, kept in
 * the user's preferences under the application's name, and put on every Swing default by apply().
 */
public class AppDisplayConfig {

	private String fontName;

	private int fontSize;

	private AppDisplayConfig(String fontName, int fontSize) {
		this.fontName = fontName;
		this.fontSize = fontSize;
	}

	public static AppDisplayConfig loadFromPreference(String appName) {
		Preferences p = SystemConfig.getSystemPreferences();
		if (appName != null && appName.length() > 0) {
			p = p.node("display/" + appName);
		}
		return new AppDisplayConfig(p.get("fontName", "Dialog"), p.getInt("fontSize", 12));
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/** Sets the font on every Swing default that holds one. */
	public void apply() {
		FontUIResource font = new FontUIResource(fontName, Font.PLAIN, fontSize);
		for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (UIManager.get(key) instanceof FontUIResource) {
				UIManager.put(key, font);
			}
		}
	}
}
