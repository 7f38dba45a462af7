/*
 * Starts the browser on a device picture, rests the pointer on a linked figure and checks that the
 * tooltip manager has picked a tip factory. It then turns tooltips off through the settings
 * dialog, reads the saved properties file back, and hovers again to check that no factory is
 * picked. The hover helper converts picture coordinates to screen pixels and sleeps two seconds so
 * any hover delay has passed before the check.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.control.TooltipManager;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** Resting the mouse on a linked figure asks its application for a tooltip, unless the settings turn tooltips off. */
public class TooltipTest {

	/**
	 * Sends one MOUSE_MOVED on the event thread at picture point x,y scaled by screen and width
	 * scale; with scales 1.5 and 1, (160,165) lands on (240,248), since 247.5 rounds up.
	 */
	private static void hover(Browser browser, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			BrowserOpenPictureTest.mouse(dp, MouseEvent.MOUSE_MOVED, Math.round(x * s), Math.round(y * s));
		});
		Thread.sleep(2000);
		BrowserDriver.idle();
	}

	@Test
	public void asksForATooltipUnlessTurnedOff() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");
		TooltipManager tips = browser.getDrawPanel().getManager().getToolTipManager();
		hover(browser, 160, 165);
		assertNotNull(tips.getCurrentTipFactory());

		// 显示 > 提示信息设置: untick "显示ToolTip" and apply
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// invokeLater rather than invokeAndWait: the item opens a dialog, and the test thread must
		// stay free to answer it.
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("提示信息设置")).doClick(0));
		BrowserDriver.answer(d -> {
			Swing.find(d, JCheckBox.class, null).setSelected(false);
			Swing.find(d, AbstractButton.class, "应用").doClick(0);
			d.dispose();
		});
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(SystemConfig.getMmiConfDir(), "tooltipshow.properties"))) {
			saved.load(in);
		}
		assertEquals("false", saved.getProperty("isShowToolTip"));

		// Cleared first, so only a factory picked by the hovers below could make the last
		// assertion fail.
		tips.setCurrentTipFactory(null);
		// Moving off the figure first makes the return to it a new hover, not a move within the
		// same figure.
		hover(browser, 100, 300);
		hover(browser, 160, 165);
		assertNull(tips.getCurrentTipFactory());
	}
}
