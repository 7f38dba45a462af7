/*
 * Checks the primitive editor's start state and its file commands: new, open, close, save, save
 * as, local mode, G import and export, JPG export and exit. All tests share one frame started once
 * through EditorDriver. File dialogs are answered with choose(name), and confirmation prompts with
 * a click on a button text passed to menu. Breaker primitives are written as GBK XML under the
 * file server folder of the system working directory, then read back either through the editor or
 * straight from disk. One test edits conf/system.properties and restores it in finally.
 */
package syrilia.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static syrilia.primitive.EditorDriver.choose;
import static syrilia.primitive.EditorDriver.click;
import static syrilia.primitive.EditorDriver.find;
import static syrilia.primitive.EditorDriver.menu;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import support.SystemConfig;
import syrilia.PrimitiveEditor;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.properitysheet.FigPropertySheetPanel;

/** Start, new, open, save, local mode, G import/export, JPG export, close/exit. */
public class PrimitiveEditorFileTest {

	/**
	 * The editor frame shared by every test, set once in start.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = EditorDriver.start();
	}

	private static File element(String name) {
		// Path of a breaker primitive on the file server, below the system working folder.
		return new File(SystemConfig.getSystemWorkingDir(), "fileserver/data/graph/element/breaker/" + name);
	}

	/** A new primitive with one rectangle drawn by the tool of the menu. */
	private static DrawPanel newWithRectangle() throws Exception {
		frame.getDrawPanel().getManager().getActionManager().clearUndoRedo();
		menu(frame, "文件", "新建");
		menu(frame, "绘图", "矩形");
		click(frame.getDrawPanel(), 100, 100);
		click(frame.getDrawPanel(), 200, 150);
		// Confirms the picture holds exactly one figure, so later save and open checks can count
		// on one.
		assertEquals(1, frame.getDrawPanel().getManager().getAllFigs().size());
		return frame.getDrawPanel();
	}

	@Test
	public void startShowsMenusToolBoxAndStates() throws Exception {
		assertTrue(frame.isShowing());
		JMenuBar bar = find(frame, JMenuBar.class).get(0);
		assertEquals("文件", bar.getMenu(0).getText());
		// The bar must have seven menus, with 文件 first.
		assertEquals(7, bar.getMenuCount());
		assertFalse(find(frame, FigToolBoxPanel.class).isEmpty());
		assertFalse(find(frame, FigPropertySheetPanel.class).isEmpty());
		boolean open = false;
		for (JToggleButton b : find(frame.getFlatToolBar(), JToggleButton.class))
			open |= b.getText().equals("分");
		assertTrue(open);
		Properties flags = SystemConfig.getMMiProperties("processflag.properties");
		// The primitiveprocess flag in processflag.properties must read "true" while the editor
		// runs.
		assertEquals("true", flags.getProperty("primitiveprocess"));
	}

	@Test
	public void newAfterDrawingAsksAndStartsEmpty() throws Exception {
		DrawPanel old = newWithRectangle();
		// The prompt about the unsaved rectangle is answered with the look and feel's No text. 新建
		// then installs a new, empty and unnamed panel.
		menu(frame, EditorDriver.click(UIManager.getString("OptionPane.noButtonText")), "文件", "新建");
		assertNotSame(old, frame.getDrawPanel());
		assertTrue(frame.getDrawPanel().getManager().getAllFigs().isEmpty());
		assertEquals("", frame.getPictureName());
	}

	/** A breaker primitive with one line, written to the file server. */
	private static void breaker(String name) throws Exception {
		element(name).getParentFile().mkdirs();
		// A CBreaker with one layer, id 0, holding one line. The bytes are encoded as GBK to match
		// the XML declaration.
		Files.write(element(name).toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?><G><CBreaker id=\"p3\""
				+ " state=\"2\" w=\"50\" h=\"50\"><DyConditions/><Layer id=\"0\"><line x=\"1.0\" y=\"1.0\" ls=\"1\""
				+ " lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" d=\"1.0,1.0 20.0,20.0\" x1=\"1.0\""
				+ " y1=\"1.0\" x2=\"20.0\" y2=\"20.0\" sta=\"0\"/></Layer></CBreaker></G>").getBytes("GBK"));
	}

	@Test
	public void openFromFileServer() throws Exception {
		breaker("p3.dlq.icn.g");
		menu(frame, choose("p3.dlq.icn.g"), "文件", "打开");
		assertEquals("p3.dlq.icn.g", frame.getPictureName());
		assertEquals(1, frame.getDrawPanel().getManager().getAllFigs().size());
	}

	@Test
	public void openIntoAClosedWindowRestoresTheCurrentState() throws Exception {
		breaker("p61.dlq.icn.g");
		menu(frame, EditorDriver.click(UIManager.getString("OptionPane.noButtonText")), "文件", "关闭");
		// what the file dialog's 确定 runs, when no picture is open
		AtomicBoolean done = new AtomicBoolean();
		// openPerform runs later on the event thread, and done marks its return. This thread
		// meanwhile polls for a 错误 dialog, so the loop ends even if such a dialog keeps the call
		// from returning.
		SwingUtilities.invokeLater(() -> {
			frame.openPerform("adtime", "breaker", "p61.dlq.icn.g", frame.getGraphicsConfiguration());
			done.set(true);
		});
		JDialog error = null;
		// Polls every 100 ms until the open has returned or an error dialog is showing.
		while (!done.get() && (error = EditorDriver.dialog("错误")) == null)
			Thread.sleep(100);
		if (error != null)
			SwingUtilities.invokeAndWait(error::dispose);
		assertNull(error);
		// the file's layer 0 comes back with its one state, 0, current
		assertEquals("0", frame.getDrawPanel().getManager().getLayManager().getFigLay().getCurrentFlatName());
	}

	@Test
	public void saveAndSaveAsWriteTheFileServer() throws Exception {
		newWithRectangle();
		menu(frame, choose("p4"), "文件", "保存");
		// The chosen name p4 is saved with the suffix .dlq.icn.g.
		assertEquals("p4.dlq.icn.g", frame.getPictureName());
		// The saved file is read back as GBK and must contain a rect element.
		String g = new String(Files.readAllBytes(element("p4.dlq.icn.g").toPath()), Charset.forName("GBK"));
		assertTrue(g, g.contains("<rect "));
		menu(frame, choose("p4b"), "文件", "另存为");
		assertTrue(element("p4b.dlq.icn.g").exists());
		menu(frame, choose("p4b.dlq.icn.g"), "文件", "打开");
		assertEquals(1, frame.getDrawPanel().getManager().getAllFigs().size());
	}

	@Test
	public void localModeSavesAndOpensInTheWorkingFolder() throws Exception {
		File conf = new File(SystemConfig.getSystemWorkingDir(), "conf/system.properties");
		// ISO-8859-1 maps each byte to one char, so the text writes back byte for byte. Only
		// localBrowser=0 is switched to 1.
		String before = new String(Files.readAllBytes(conf.toPath()), "ISO-8859-1");
		Files.write(conf.toPath(), before.replace("localBrowser=0", "localBrowser=1").getBytes("ISO-8859-1"));
		try {
			newWithRectangle();
			menu(frame, choose("p5"), "文件", "保存");
			File local = new File(SystemConfig.getSystemWorkingDir(), "data/graph/element/breaker/p5.dlq.icn.g");
			// In local mode the save lands under data/graph of the working folder, and nothing is
			// written on the file server.
			assertTrue(local.exists());
			assertFalse(element("p5.dlq.icn.g").exists());
			menu(frame, "文件", "新建");
			menu(frame, choose("p5.dlq.icn.g"), "文件", "打开");
			assertEquals("p5.dlq.icn.g", frame.getPictureName());
			assertEquals(1, frame.getDrawPanel().getManager().getAllFigs().size());
		} finally {
			// The original properties are written back even when an assertion fails.
			Files.write(conf.toPath(), before.getBytes("ISO-8859-1"));
		}
	}

	@Test
	public void exportAndImportLocalG() throws Exception {
		newWithRectangle();
		File out = new File(Files.createTempDirectory("p6").toFile(), "p6");
		menu(frame, choose(out.getPath()), "文件", "导出G文件");
		// The export writes p6.dlq.icn.g beside the chosen path.
		File g = new File(out.getParentFile(), "p6.dlq.icn.g");
		assertTrue(g.exists());
		menu(frame, "文件", "新建");
		menu(frame, choose(g.getPath()), "文件", "导入G文件");
		assertEquals(1, frame.getDrawPanel().getManager().getAllFigs().size());
	}

	@Test
	public void exportJpg() throws Exception {
		newWithRectangle();
		File out = new File(Files.createTempDirectory("p7").toFile(), "p7");
		menu(frame, choose(out.getPath()), "文件", "导出JPG");
		File jpg = new File(out.getPath() + ".jpg");
		// The image width must equal the panel width truncated to an int.
		assertEquals((int) frame.getDrawPanel().getFileProperty().getDrawPanelWidth(),
				ImageIO.read(jpg).getWidth());
	}

	@Test
	public void closeAndExitASecondWindow() throws Exception {
		newWithRectangle();
		menu(frame, EditorDriver.click(UIManager.getString("OptionPane.noButtonText")), "文件", "关闭");
		// Closing after answering No leaves the frame without a draw panel. 新建 then gives one back
		// for later tests.
		assertEquals(null, frame.getDrawPanel());
		menu(frame, "文件", "新建");
		int windows = PrimitiveEditor.numberWindows;
		BaseFrame[] second = new BaseFrame[1];
		// Building a BaseFrame raises numberWindows by one, and 退出 on that frame lowers it again
		// and disposes it.
		SwingUtilities.invokeAndWait(() -> second[0] = new BaseFrame(frame.getGraphicsConfiguration()));
		assertEquals(windows + 1, PrimitiveEditor.numberWindows);
		menu(second[0], "文件", "退出");
		assertEquals(windows, PrimitiveEditor.numberWindows);
		assertFalse(second[0].isDisplayable());
		// Exit must leave the layout file under PRIM_EDITOR_ROOT.
		assertTrue(new File(support.TempDir.PRIM_EDITOR_ROOT, "图元编辑器布局习惯.xml").exists());
	}
}
