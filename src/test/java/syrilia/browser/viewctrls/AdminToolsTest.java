/*
 * Drives the browser's tool menus and key bindings in one frame started for the class. The first
 * test opens the diagnosis dialog, rewrites the shown picture on disk and waits for the status
 * bar's update button, then saves a BeanShell script for a hook through the debug dialog and runs
 * it through QuanoZo.execute. The second test shows that closing the refresh-all question keeps
 * the figures as they are. Dialogs are handled by callbacks passed to BrowserDriver.menu and
 * BrowserDriver.answer, while the actions that raise them are posted to the event thread.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import quanozo.InputDebugDialog;
import quanozo.QuanoZo;
import support.SystemConfig;
import support.generaldiagnosedialog.GeneralDiagnoseDialog;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/**
 * The middle-layer diagnosis, the watch on the picture's version with its refresh of all
 * pictures, and the debug dialog that gives a BeanShell hook its script.
 */
public class AdminToolsTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	/**
	 * Clicks every button with exactly that text, not only the first, with no pressed delay.
	 */
	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick(0);
	}

	@Test
	public void diagnosesWatchesAndDebugs() throws Exception {
		// Collects the dialog the menu opens, which is disposed at once so it does not stay open.
		List<Object> shown = new ArrayList<Object>();
		BrowserDriver.menu(frame, d -> {
			shown.add(d);
			d.dispose();
		}, "工具", "中间层诊断");
		assertTrue(shown.get(0) instanceof GeneralDiagnoseDialog);

		// another program changes the picture on the file server
		File picture = new File(SystemConfig.getSystemWorkingDir(), "fileserver/data/graph/display/sys/index.sys.pic.g");
		// Read and written as UTF-8; the new rect goes just before </Layer>, so the picture gains
		// one figure.
		String text = new String(Files.readAllBytes(picture.toPath()), StandardCharsets.UTF_8);
		Files.write(picture.toPath(), text.replace("</Layer>",
				"<rect id=\"3\" x=\"600\" y=\"100\" w=\"100\" h=\"100\" lc=\"255,255,255\" fc=\"0,0,0\" lw=\"1\"/></Layer>")
				.getBytes(StandardCharsets.UTF_8));
		// One minute later than before, so the file reads as newer than the picture shown.
		picture.setLastModified(picture.lastModified() + 60000);
		JButton update = null;
		// Polls up to 100 times at 100 ms, about ten seconds, until a 更新图形 button in the status
		// bar is found and showing.
		for (int i = 0; i < 100 && (update == null || !update.isShowing()); i++) {
			for (JButton b : BrowserDriver.find(frame.getBrowser().getStatusBar(), JButton.class))
				if ("更新图形".equals(b.getText()))
					update = b;
			Thread.sleep(100);
		}
		assertTrue(update.isShowing());
		JButton button = update;
		// A click event with click count 2 at (2,2), posted with invokeLater so this thread is
		// free to answer the question it raises.
		SwingUtilities.invokeLater(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		BrowserDriver.answer(d -> BrowserDriver.find(d, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION));
		// The refresh is asynchronous; poll up to five seconds for three figures, the added rect
		// among them.
		for (int i = 0; i < 50 && frame.getBrowser().getDrawPanel().getManager().getAllFigs().size() < 3; i++)
			Thread.sleep(100);
		assertEquals(3, frame.getBrowser().getDrawPanel().getManager().getAllFigs().size());

		// a hook runs the script that Ctrl+Shift+D gives it
		assertEquals(null, QuanoZo.execute("浏览器调试", "picture", "index.sys.pic.g"));
		// Posted, not waited for, so this thread can answer the debug dialog the binding opens.
		SwingUtilities.invokeLater(() -> SwingUtilities.processKeyBindings(new KeyEvent(frame.getBrowser(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK,
				KeyEvent.VK_D, KeyEvent.CHAR_UNDEFINED)));
		BrowserDriver.answer(d -> {
			assertTrue(d instanceof InputDebugDialog);
			for (JList list : BrowserDriver.find(d, JList.class))
				if (list.getModel().getSize() > 0 && "浏览器调试".equals(list.getModel().getElementAt(0)))
					list.setSelectedIndex(0);
			// The script uses the variable picture, which execute binds from its "picture" and
			// "index.sys.pic.g" arguments.
			BrowserDriver.find(d, JTextArea.class).get(0).setText("\"shown: \" + picture");
			BrowserDriver.find(d, JCheckBox.class).get(0).setSelected(true);
			click(d, "保存");
			click(d, "关闭");
		});
		assertEquals("shown: index.sys.pic.g", QuanoZo.execute("浏览器调试", "picture", "index.sys.pic.g"));
	}

	@Test
	public void closingTheRefreshAllQuestionRefreshesNothing() throws Exception {
		// The figure object shown before; a refresh would put other objects in the list, so
		// identity is checked below.
		Object fig = frame.getBrowser().getDrawPanel().getManager().getAllFigs().get(0);
		// the question is closed with the window's button instead of being answered
		BrowserDriver.menu(frame, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)), "数据", "刷新全部");
		// Gives any refresh started by the closed question time to happen.
		Thread.sleep(1000);
		assertTrue(fig == frame.getBrowser().getDrawPanel().getManager().getAllFigs().get(0));
	}
}
