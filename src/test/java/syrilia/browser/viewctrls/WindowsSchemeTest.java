/*
 * Opens a second browser window on a copy of the home page and saves both windows as the
 * big-screen scheme 日常, checking layoutfiles/fullSreenScheme.xml. It then closes the second
 * window, reopens the scheme and checks that both windows are back with the same pictures. Finally
 * it checks that the multi-page frame shows one internal frame per window picture. Every count and
 * picture set is read through BrowserBaseFrameManager, which holds the open windows.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import support.SystemConfig;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.MultiPageFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** A second window, a big-screen scheme saved and opened again, and the multi-page frame. */
public class WindowsSchemeTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
		String dir = SystemConfig.getSystemWorkingDir();
		// second.sys.pic.g is a byte copy of the home page, so the two windows differ only by file
		// name.
		Files.write(new File(dir, "fileserver/data/graph/display/sys/second.sys.pic.g").toPath(),
				Files.readAllBytes(new File(dir, "fileserver/data/graph/display/sys/index.sys.pic.g").toPath()));
	}

	/**
	 * Sorted set of the pictures shown by all frames the manager holds; duplicates collapse, so
	 * two windows on one picture count once.
	 */
	private static Set<String> pictures() {
		Set<String> names = new TreeSet<String>();
		BrowserBaseFrameManager m = BrowserBaseFrameManager.getInstance();
		for (int i = 0; i < m.getBaseFrameCount(); i++)
			names.add(m.getBrowserBaseFrameAt(i).getBrowser().getDrawPanel().getFileInfo().getFileName());
		return names;
	}

	/**
	 * Clicks every button with matching text.
	 */
	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick(0);
	}

	@Test
	public void opensWindowsAndSchemes() throws Exception {
		BrowserDriver.menu(frame, "文件", "新建窗口");
		BrowserBaseFrameManager m = BrowserBaseFrameManager.getInstance();
		// Two frames: the one from start plus the new window.
		assertEquals(2, m.getBaseFrameCount());
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The new window is the manager's top frame, so opening the picture there leaves
				// the first window on index.sys.pic.g.
				m.getTopBrowserBaseFrame().getBrowser().openPicture(new FileInfo("second.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(Set.of("index.sys.pic.g", "second.sys.pic.g"), pictures());

		// the scheme "日常" keeps both windows' pictures
		boolean[] saved = { false };
		BrowserDriver.menu(frame, d -> {
			List<JOptionPane> pane = BrowserDriver.find(d, JOptionPane.class);
			if (!pane.isEmpty()) {
				if (pane.get(0).getWantsInput())
					pane.get(0).setInputValue("日常");
				pane.get(0).setValue(JOptionPane.OK_OPTION);
				saved[0] = true;
			} else if (!saved[0]) {
				click(d, "新建");
			} else {
				d.dispose();
			}
		}, "窗口", "大屏管理");
		File scheme = new File(SystemConfig.getSystemWorkingDir(), "layoutfiles/fullSreenScheme.xml");
		// The first child of the file's root is the saved scheme; each of its children holds one
		// window's picture in gFileName.
		Element item = (Element) new SAXBuilder().build(scheme).getRootElement().getChildren().get(0);
		assertEquals("日常", item.getAttributeValue("name"));
		Set<String> kept = new TreeSet<String>();
		for (Object o : item.getChildren())
			kept.add(((Element) o).getAttributeValue("gFileName"));
		assertEquals(pictures(), kept);

		// opening it brings the closed window back
		SwingUtilities.invokeAndWait(() -> m.closeBrowserBaseframe(m.getTopBrowserBaseFrame()));
		assertEquals(1, m.getBaseFrameCount());
		BrowserDriver.menu(frame, d -> {
			JTree tree = BrowserDriver.find(d, JTree.class).get(0);
			// The tree's first row is selected before 打开 opens the scheme.
			tree.setSelectionRow(0);
			click(d, "打开");
		}, "窗口", "大屏管理");
		assertEquals(2, m.getBaseFrameCount());
		assertEquals(kept, pictures());

		// the multi-page frame shows each window's picture inside it
		BrowserDriver.menu(frame, "文件", "多页展示");
		assertTrue(MultiPageFrame.getInstance().isShowing());
		Set<String> pages = new TreeSet<String>();
		// Each internal frame is cast to BrowserBaseFrame, and its picture is collected for
		// comparison with the scheme's pictures.
		for (JInternalFrame f : BrowserDriver.find(MultiPageFrame.getInstance().getContentPane(), JInternalFrame.class))
			pages.add(((syrilia.browser.view.BrowserBaseFrame) f).getBrowser().getDrawPanel().getFileInfo().getFileName());
		assertEquals(kept, pages);
	}
}
