/*
 * Builds the embedded set of browsing modes (browse, rectangle zoom, free drag and embedded
 * auto-scale), creating each only if the inherited field is still null. It then picks the starting
 * mode from a class name configured in a properties file. Matching is by exact class against the
 * three stock modes. A path that cannot be loaded falls back to auto-scale. The configured path is
 * cached statically after the first read.
 */
package syrilia.browser.docking;

import java.util.Properties;

import syrilia.browser.control.BrowseMode;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.control.Mode;
import syrilia.browser.control.ModeManager;
import syrilia.browser.control.ZoomByRectangleMode;
import syrilia.browser.view.DrawPanel;

import support.SystemConfig;

/**
 * 模型浏览器嵌入类型下，浏览模式的管理类，用于处理各种浏览模式的变换问题
 */
public class BrowserModeManagerEmbeded extends ModeManager {

	public BrowserModeManagerEmbeded(DrawPanel drawPanel) {
		super(drawPanel);
		// The instances must exist before getDefaultMode runs, because it compares their classes.
		this.drawPanel = drawPanel;

		if (browseMode == null) {
			browseMode = new BrowseMode(drawPanel);
		}
		if (zoomByRectangleMode == null) {
			zoomByRectangleMode = new ZoomByRectangleMode(drawPanel);
		}
		if (dragMode == null) {
			dragMode = new FreeDragMode(drawPanel);
		}

		if (embedAutoScaleMode == null) {
			embedAutoScaleMode = new AutoScaleModeEmbeded(drawPanel);
		}

		// getDefaultMode is evaluated twice here. When it yields null, the embedded auto-scale
		// mode becomes current.
		if (getDefaultMode() != null) {
			currentMode = getDefaultMode();
		} else {
			currentMode = embedAutoScaleMode;
		}
	}

	public static String defaultEmbedModeClassPath = null;

	/**
	 * 通过浏览模式类的路径获得一个浏览模式
	 */
	public Mode getDefaultMode() {
		// If the class loads but matches none of the three modes, defaultMode keeps whatever value
		// it already held. A path that fails to load prints the stack trace and selects
		// auto-scale.
		String defaultModeClassPath = getDefaultModeClassPath();
		try {
			Class defaulModeClass = Class.forName(defaultModeClassPath);
			if (browseMode.getClass() == defaulModeClass) {
				defaultMode = browseMode;
			} else if (dragMode.getClass() == defaulModeClass) {
				defaultMode = dragMode;
			} else if (zoomByRectangleMode.getClass() == defaulModeClass) {
				defaultMode = zoomByRectangleMode;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			defaultMode = embedAutoScaleMode;
		}

		return defaultMode;
	}

	/*
	 * 自身扩展使用的变量
	 */
	protected Mode embedAutoScaleMode = null;

	/**
	 * 获得程序启动时，缺省创建的视图模式的类路径
	 */
	public static String getDefaultModeClassPath() {
		// Read once from pro_PublicParamConfig.properties. A missing or blank value is stored as
		// an empty path, so later calls don't reread the file.
		if (defaultEmbedModeClassPath == null) {
			Properties properties = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");

			String classApth = properties.getProperty("App_Default_Embed_Mode_ClassPath");
			if (classApth != null && classApth.trim().length() != 0) {
				defaultEmbedModeClassPath = classApth;
			} else {
				// 没有进行配置的时候，采用默认的配置,自动缩放
				defaultEmbedModeClassPath = "";
			}

		}
		return defaultEmbedModeClassPath;
	}

}
