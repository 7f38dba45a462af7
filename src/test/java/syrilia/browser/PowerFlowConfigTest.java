/*
 * Sets the arrow spacing in the 潮流可视化设置 dialog and applies it, then checks both the running value
 * in TideProperty and the saved visualization.properties.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.control.tidevm.TideProperty;
import syrilia.browser.view.BrowserMenuBar;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** The power-flow settings change the flowing arrows' spacing and are kept in visualization.properties. */
public class PowerFlowConfigTest {

	@Test
	public void appliesAndKeepsTheArrowSpacing() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// invokeLater, because the item opens a modal dialog that would block an invokeAndWait
		// call; BrowserDriver.answer handles the dialog meanwhile.
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("潮流可视化设置")).doClick(0));
		BrowserDriver.answer(d -> {
			// The dialog's first spinner is taken as the spacing field.
			Swing.find(d, JSpinner.class, null).setValue(Integer.valueOf(45));
			Swing.find(d, AbstractButton.class, "应用").doClick(0);
			d.dispose();
		});
		assertEquals(45, TideProperty.getInstance().getSpace());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(SystemConfig.getMmiConfDir(), "visualization.properties"))) {
			saved.load(in);
		}
		// Properties values are strings, so the saved spacing is compared as the text 45.
		assertEquals("45", saved.getProperty("flowingtrianglespace"));
	}
}
