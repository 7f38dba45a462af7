/*
 * Test that writes an application plug-in descriptor into the test work directory and builds a
 * PopupMenuManager so that plug-ins get loaded. It then checks that the manager registered the
 * "demo" action extension point and called that point's filter method with the application name.
 */
package browser.extension;

import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import browser.extension.actionSets.IActionExtensionPoint;
import syrilia.IBrowser;
import syrilia.browser.control.PopupMenuManager;
import syrilia.browser.control.popupMenu.defaultPopupMenu.DefaultPopupMenu;
import syrilia.browser.control.popupMenu.PictureBrowserOperationFilter;
import syrilia.fig.Fig;
import syrilia.browser.view.DrawPanel;
import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.toolTip.factory.ToolTipFactory;

/**
 * An application's plug-in named in conf/appPlugin is loaded when the browser builds its
 * popup menus, and its action extension point is asked for the application's menu filter.
 */
public class PlatformPluginManagerTest {

	/** The plug-in an application ships: its action extension point. */
	public static class DemoPoint implements IActionExtensionPoint {
		/**
		 * Static because the manager makes its own instance from the class name in the descriptor,
		 * so the test can only see the result through the class.
		 */
		static boolean asked;

		public ArrayList<HitInfo> getHitInfos(Fig hitTarget, DrawPanel extensionPoint, MouseEvent e, Bundle context) {
			return new ArrayList<HitInfo>();
		}

		public PictureBrowserOperationFilter getPictureBrowserOperationFilter(Bundle contextMap) {
			// True only when the context carries appName "demo", which shows the manager passed
			// the application name along; returning null is enough, since only the call is
			// checked.
			asked = "demo".equals(contextMap.getStrExtraParas("appName"));
			return null;
		}

		public DefaultPopupMenu getDefaultPopupMenu(Bundle contextMap) {
			return null;
		}

		public ToolTipFactory getToolTipFactory(IBrowser browser, Bundle contextMap) {
			return null;
		}
	}

	@Test
	public void appPluginLoadedWithThePopupMenus() throws Exception {
		File wd = testsupport.WorkDir.use();
		// getName gives the binary name with "$", the form Class.forName takes for a nested class.
		Files.write(new File(wd, "conf/appPlugin/demo.xml").toPath(), ("<plugin name=\"demo\">"
				+ "<extension point=\"platform.actionSets\"><actionSets><action type=\""
				+ DemoPoint.class.getName() + "\"/></actionSets></extension></plugin>").getBytes(StandardCharsets.UTF_8));

		// Built only for its side effect; the instance is discarded.
		new PopupMenuManager(null);

		assertTrue(PlatformPluginManager.getPlatformPluginManager().getActionExtensionPointPlugin()
				.isExistsActionExtensionPoint("demo"));
		assertTrue(DemoPoint.asked);
	}
}
