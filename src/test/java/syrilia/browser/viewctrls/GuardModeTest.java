package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.junit.Test;

import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserJobDriver;

/** B25 guard modes: the open window saved as a named scheme, and the scheme brought up again by its key. */
public class GuardModeTest {

	private static void open(Browser browser, String picture) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo(picture));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void savesASchemeAndOpensItByItsKey() throws Exception {
		BaseFrame frame = BrowserJobDriver.start();
		String dir = SystemConfig.getSystemWorkingDir();
		Files.write(new File(dir, "fileserver/data/graph/display/sys/second.sys.pic.g").toPath(),
				Files.readAllBytes(new File(dir, "fileserver/data/graph/display/sys/index.sys.pic.g").toPath()));
		Browser browser = frame.getBrowser();
		open(browser, "second.sys.pic.g");

		// the open window saved as the scheme of the screen 一体化平台
		BrowserJobDriver.menu(frame, d -> {
			JOptionPane pane = BrowserJobDriver.find(d, JOptionPane.class).get(0);
			pane.setInputValue("一体化平台");
			pane.setValue(JOptionPane.OK_OPTION);
		}, "窗口", "监护方案命名保存");
		File file = new File(dir, "layoutfiles/guardModeProperties.xml");
		List<?> items = XPath.selectNodes(new SAXBuilder().build(file), "//fanganitem");
		assertEquals(1, items.size());
		assertEquals("second.sys.pic.g", ((Element) items.get(0)).getAttributeValue("gFileName1"));

		// another picture in the window, then Alt+2 brings the scheme's window up as 一体化平台
		open(browser, "index.sys.pic.g");
		SwingUtilities.invokeAndWait(() -> browser.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_DOWN_MASK))
				.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null)));
		BrowserJobDriver.idle();
		assertEquals(2, BrowserBaseFrameManager.getInstance().getBaseFrameCount());
		Browser opened = browser.getBrowserByName("一体化平台");
		assertNotNull(opened);
		assertEquals("second.sys.pic.g", opened.getDrawPanel().getFileInfo().getFileName());
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
	}
}
