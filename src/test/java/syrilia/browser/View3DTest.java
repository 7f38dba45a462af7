package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import mirorio.base.UniversePanel;
import syrilia.Browser;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserPanel;
import testsupport.BrowserJobDriver;

/** B13: the same picture switches to the 3D view and back. */
public class View3DTest {

	@Test
	public void switchesTo3DAndBack() throws Exception {
		Browser browser = BrowserJobDriver.start().getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserJobDriver.idle();
		assertTrue(browser.getDrawPanel() instanceof UniversePanel);
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserJobDriver.idle();
		assertTrue(browser.getDrawPanel() instanceof BrowserPanel);
	}
}
