/*
 * Exercises the 视图 menu of the shared browser frame in one continuous test. It hides and shows the
 * tool bar, and hides the status bar. It shows the shortcut tool bar described in
 * tbarcustomize.xml and uses its button to open a picture. It binds F5 to the home page through
 * the keymap dialogs, checking both the SysConfig.pickeymap row and the live key binding, and it
 * confirms the skin dialog. start writes the second picture and the tool bar file that these steps
 * rely on.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/** Tool bar and status bar toggles, the shortcut tool bar, picture keymaps and the skin. */
public class KeymapToolbarSkinTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
		String dir = SystemConfig.getSystemWorkingDir();
		// second.sys.pic.g is a byte copy of the home page, so the shortcut button opens a real
		// picture that differs from the home page only by its file name.
		Files.write(new File(dir, "fileserver/data/graph/display/sys/second.sys.pic.g").toPath(),
				Files.readAllBytes(new File(dir, "fileserver/data/graph/display/sys/index.sys.pic.g").toPath()));
		// One button bar with a single button, 第二页, pointing at second.sys.pic.g; the test looks
		// up that text on the tool bar named 快捷工具栏.
		Files.write(new File(SystemConfig.getCfgFilesDir(), "tbarcustomize.xml").toPath(),
				("<toolbars><button-bar><button text=\"第二页\" display=\"second.sys.pic.g\"/></button-bar></toolbars>")
						.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * File name of the picture the inner browser shows, read after each navigation.
	 */
	private static String picture() {
		return frame.getBrowser().getIBrowser().getFileInfo().getFileName();
	}

	/**
	 * Presses the first showing button with exactly this text and returns.
	 */
	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()) && b.isShowing()) {
				b.doClick(0);
				return;
			}
	}

	@Test
	public void togglesBarsKeymapsAndSkin() throws Exception {
		// The same item is run twice: the first run hides the tool bar panel and the second shows
		// it again, so the item toggles the panel rather than setting it.
		BrowserDriver.menu(frame, "视图", "工具栏");
		assertFalse(frame.getBrowser().getToolBarPanel().isVisible());
		BrowserDriver.menu(frame, "视图", "工具栏");
		assertTrue(frame.getBrowser().getToolBarPanel().isVisible());
		BrowserDriver.menu(frame, "视图", "状态栏");
		assertFalse(frame.getBrowser().getStatusBar().isVisible());

		// the shortcut tool bar of tbarcustomize.xml opens its picture
		BrowserDriver.menu(frame, "视图", "显示快捷工具栏");
		assertTrue(frame.getBrowser().isShowShortcutToolbar());
		JToolBar bar = null;
		// If several tool bars under the root pane panel are named 快捷工具栏, the last one found is
		// kept.
		for (JToolBar t : BrowserDriver.find(frame.getBrowser().getRootPanePanel(), JToolBar.class))
			if ("快捷工具栏".equals(t.getName()))
				bar = t;
		final JToolBar shortcuts = bar;
		// The click runs on the event thread and idle is called before the file name is read, so
		// the picture change is checked after the click has been handled.
		SwingUtilities.invokeAndWait(() -> click(shortcuts, "第二页"));
		BrowserDriver.idle();
		assertEquals("second.sys.pic.g", picture());

		// F5 is bound to the home page and kept in SysConfig.pickeymap
		boolean[] added = { false };
		BrowserDriver.menu(frame, d -> {
			if ("定义画面快捷键".equals(d.getTitle())) {
				// The first field takes the picture file name. The second field receives an F5
				// KEY_PRESSED event as the key to bind.
				BrowserDriver.find(d, JTextField.class).get(0).setText("index.sys.pic.g");
				JTextField key = BrowserDriver.find(d, JTextField.class).get(1);
				key.dispatchEvent(new KeyEvent(key, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
				added[0] = true;
				click(d, "确定");
			} else if (!added[0]) {
				click(d, "添加");
			} else {
				click(d, "确定");
			}
		}, "视图", "快捷键设置");
		// Exactly one row must exist, and its second column must hold VK_F5 as decimal text.
		Vector rows = DataClient.RDBCommand("select fileinfo, keycode from SysConfig.pickeymap");
		assertEquals(1, rows.size());
		assertEquals(String.valueOf(KeyEvent.VK_F5), ((Vector) rows.get(0)).get(1).toString());
		// processKeyBindings sends F5 through the draw panel's key bindings as a real key press
		// would, so the check proves the binding is installed and not only stored.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(frame.getBrowser().getDrawPanel(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
		BrowserDriver.idle();
		assertEquals("index.sys.pic.g", picture());

		// the skin choice is kept in the skin configuration
		BrowserDriver.menu(frame, d -> click(d, "确定"), "视图", "皮肤");
		// Confirming the skin dialog must leave skinConfig.xml under TempDir.SKIN_ROOT.
		assertTrue(new File(TempDir.SKIN_ROOT, "skinConfig.xml").isFile());
	}
}
