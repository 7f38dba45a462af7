/*
 * Opens a second picture after the start picture, then drives the menu bar's 后退 and 前进 items and
 * the tool bar's history list, checking the picture shown after each step.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.Browser;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** Back and forward through the pictures seen, and the history list of the tool bar. */
public class HistoryTest {

	/**
	 * Clicks a menu item found by name on the event thread, then waits until the browser is idle,
	 * so the picture has changed before the caller checks it.
	 */
	private static void run(BrowserMenuBar bar, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent(item)).doClick(0));
		BrowserDriver.idle();
	}

	@Test
	public void goesBackAndForward() throws Exception {
		BrowserOpenPictureTest.picture("station1.sys.pic.g", "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"一号站\" fs=\"32\"/>");
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The checked exception is wrapped because the Runnable cannot throw it.
				browser.openPicture(new FileInfo("station1.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
		// Nothing lies ahead after a fresh open, so 前进 is disabled.
		assertFalse(bar.getComponent("前进").isEnabled());

		run(bar, "后退");
		// The browser starts on index.sys.pic.g, so going back from station1 returns there and
		// enables 前进.
		assertEquals("index.sys.pic.g", BrowserOpenPictureTest.shown(browser));
		assertTrue(bar.getComponent("前进").isEnabled());
		run(bar, "前进");
		assertEquals("station1.sys.pic.g", BrowserOpenPictureTest.shown(browser));

		// the tool bar's list offers the picture seen before
		AbstractButton list = (AbstractButton) browser.getToolBar().getComponent("历史画面");
		SwingUtilities.invokeAndWait(() -> list.doClick(0));
		// The click builds the list's pop-up, which the button keeps as a client property.
		JPopupMenu menu = (JPopupMenu) list.getClientProperty("HistoryListMenu");
		// The last entry is expected to be the index picture, the one seen before station1.
		JMenuItem first = (JMenuItem) menu.getComponent(menu.getComponentCount() - 1);
		assertTrue(first.getText().contains("index"));
		SwingUtilities.invokeAndWait(() -> {
			menu.setVisible(false);
			first.doClick(0);
		});
		BrowserDriver.idle();
		assertEquals("index.sys.pic.g", BrowserOpenPictureTest.shown(browser));
	}
}
