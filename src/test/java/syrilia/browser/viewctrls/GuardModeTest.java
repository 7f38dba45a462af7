/*
 * Starts a browser, opens a copy of the start picture so two windows show different pictures, and
 * saves them as the guard-mode scheme 一体化平台 through the 窗口 menu. The saved scheme is read back
 * from layoutfiles/guardModeProperties.xml with XPath. Calling the Alt+2 action must then open the
 * scheme's two windows again under that name, leave the first window as it is, and restore the
 * panel background colour.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.junit.Test;

import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** Guard modes: the open windows saved as a named scheme, and the scheme brought up again by its key. */
public class GuardModeTest {

	/**
	 * Runs openPicture on the event thread and blocks until it returns; unlike other tests it does
	 * not wait for idle afterwards.
	 */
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
		BaseFrame frame = BrowserDriver.start();
		String dir = SystemConfig.getSystemWorkingDir();
		// second.sys.pic.g is a byte copy of the start picture under another name.
		Files.write(new File(dir, "fileserver/data/graph/display/sys/second.sys.pic.g").toPath(),
				Files.readAllBytes(new File(dir, "fileserver/data/graph/display/sys/index.sys.pic.g").toPath()));
		Browser browser = frame.getBrowser();
		// two windows: the start picture in a new window, another picture in the first one
		BrowserDriver.menu(frame, "文件", "新建窗口");
		// The new window keeps the start picture, the first window now shows the copy.
		open(browser, "second.sys.pic.g");
		assertEquals(2, BrowserBaseFrameManager.getInstance().getBaseFrameCount());

		// both windows saved as the scheme of the screen 一体化平台
		BrowserDriver.menu(frame, d -> {
			JOptionPane pane = BrowserDriver.find(d, JOptionPane.class).get(0);
			// The name typed into the question becomes the scheme's name.
			pane.setInputValue("一体化平台");
			pane.setValue(JOptionPane.OK_OPTION);
		}, "窗口", "监护方案命名保存");
		File file = new File(dir, "layoutfiles/guardModeProperties.xml");
		List<?> items = XPath.selectNodes(new SAXBuilder().build(file), "//fanganitem");
		assertEquals(1, items.size());
		Element item = (Element) items.get(0);
		// The two windows may be stored in either order, so gFileName1 and gFileName2 are compared
		// as a set.
		assertEquals(new HashSet<String>(Arrays.asList("second.sys.pic.g", "index.sys.pic.g")),
				new HashSet<String>(Arrays.asList(item.getAttributeValue("gFileName1"), item.getAttributeValue("gFileName2"))));

		// another picture in the window, then Alt+2 brings both windows of the scheme up as 一体化平台
		open(browser, "index.sys.pic.g");
		// Taken before Alt+2, to compare after the scheme has opened.
		Color background = UIManager.getColor("Panel.background");
		// The action bound to Alt+2 is fetched and called directly on the event thread, without a
		// key event.
		SwingUtilities.invokeAndWait(() -> browser.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_DOWN_MASK))
				.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, null)));
		BrowserDriver.idle();
		// The two windows already open plus the two the scheme opens.
		assertEquals(4, BrowserBaseFrameManager.getInstance().getBaseFrameCount());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			BrowserBaseFrame opened = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			// Only windows whose ancestor frame carries the scheme name are counted.
			if ("一体化平台".equals(opened.getAncestorFrame().getName()))
				shown.add(opened.getBrowser().getDrawPanel().getFileInfo().getFileName());
		}
		Collections.sort(shown);
		assertEquals(Arrays.asList("index.sys.pic.g", "second.sys.pic.g"), shown);
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		// the dark colours of the opening are taken back
		assertEquals(background, UIManager.getColor("Panel.background"));
	}
}
