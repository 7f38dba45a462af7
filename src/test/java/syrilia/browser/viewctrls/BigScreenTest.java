/*
 * Sets the private static big-screen flag of BigScreenManager through reflection, then starts a
 * browser and checks it came up in big-screen form. The menu bar must hold exactly the five menus
 * listed and the 大屏管理 item under 窗口. The first picture must be showing, and opening another
 * picture must hide both the menu bar and the status bar.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.BigScreenManager;
import syrilia.Browser;
import syrilia.browser.view.BaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** On a big screen: the browser takes the big-screen menu file, shows its first picture and hides its bars on the next. */
public class BigScreenTest {

	@Test
	public void runsOnABigScreen() throws Exception {
		// the test screen is small: set the flag judgeScreen sets for a screen above 2560x2048
		Field big = BigScreenManager.class.getDeclaredField("isBigScreen");
		big.setAccessible(true);
		// Nothing here sets it back, so it stays true for anything later in the same class loader.
		big.setBoolean(null, true);
		// Started after the flag is set, so the browser is built for a big screen.
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();

		List<String> menus = new ArrayList<String>();
		JMenuBar bar = browser.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		assertEquals(List.of("文件", "历史", "视图", "窗口", "帮助"), menus);
		BrowserDriver.item(frame, "窗口", "大屏管理"); // throws when missing

		assertTrue(browser.getDrawPanel().isShowing());

		// the next picture hides the menu bar and the status bar
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo("index.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
		// Checked after idle, as the bars are hidden once the picture has been opened.
		assertFalse(browser.getBrowserMenuBar().isVisible());
		assertFalse(browser.getStatusBar().isVisible());
	}
}
