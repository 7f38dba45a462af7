/*
 * Starts the browser through BrowserDriver and checks the opening picture and that it holds at
 * least two figures. It also checks the first menu's title, named menu and tool-bar items, and a
 * status-bar label naming the user operator.
 */
package syrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import testsupport.BrowserDriver;

/** The browser starts signed in, on the user's default picture, with the menu file's menus and tool bar. */
public class PictureBrowserStartTest {

	@Test
	public void opensTheDefaultPictureWithMenusAndToolBar() throws Exception {
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		assertTrue(browser.getDrawPanel().getManager().getAllFigs().size() >= 2);
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		assertEquals("文件", bar.getMenu(0).getText());
		// Menu items are looked up by their text through the bar's getComponent(String).
		assertNotNull((JMenuItem) bar.getComponent("打开画面"));
		assertNotNull(bar.getComponent("关于"));
		assertNotNull(browser.getToolBar().getComponent("后退"));
		// the status bar names the signed-in user
		boolean user = false;
		for (JLabel l : BrowserDriver.find(browser.getStatusBar(), JLabel.class))
			user |= "operator".equals(l.getText());
		assertTrue(user);
	}
}
