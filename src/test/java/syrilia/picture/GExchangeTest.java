/*
 * Exports a drawn rectangle to a local G file with SaveAsG and drops that file on a new picture's
 * canvas. It also imports the file with openAsG into a new window. Closing the changed import then
 * runs a save that writes to the file server. A second test drops a hand-written G file whose rect
 * has p_LevelStart set and must still become one rectangle.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.PicEditDropManager;
import testsupport.Swing;

/** A picture exported as a local G file (CommandPool.SaveAsG), that file dropped on another picture's canvas and imported (CommandPool.openAsG). */
public class GExchangeTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void exportsGAndDropsItOnACanvas() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			cp.CreateRectangle(frame);
			click(frame.getDrawPanel(), 100, 100);
			click(frame.getDrawPanel(), 200, 150);
			return null;
		});
		SwingUtilities.invokeLater(() -> cp.SaveAsG(frame));
		FileChoosers.choose("t7");
		Swing.onEdt(() -> null);
		// Saving as t7 writes t7.g under data/graph in the working folder, which is then read back
		// as GBK.
		File g = new File(testsupport.WorkDir.use(), "data/graph/t7.g");
		assertTrue(new String(Files.readAllBytes(g.toPath()), "GBK").contains("<rect "));

		Swing.onEdt(() -> {
			cp.newFile(frame);
			return null;
		});
		// newFile opened the second window; before it, only the start frame was in the vector.
		final BaseFrame other = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals(0, other.getDrawPanel().getManager().getAllFigs().size());
		Swing.onEdt(() -> {
			// Called directly on the event thread in place of a real drag, with the drop point at
			// (10,10).
			PicEditDropManager.processDropEvent(g, new Point(10, 10), other.getDrawPanel());
			return null;
		});
		java.util.ArrayList figs = other.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
		// The drop also gives the empty picture the dropped file's name.
		assertEquals("t7.g", other.getPictureName());

		// 文件 > 导入G文件: the exported file opens in a new window
		final int windows = SyriLia.baseFrameVector.size();
		SwingUtilities.invokeLater(() -> {
			try {
				// openAsG throws a checked exception, so it is wrapped to fit a Runnable.
				cp.openAsG(frame);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		FileChoosers.choose("t7.g");
		Swing.onEdt(() -> null);
		assertEquals(windows + 1, SyriLia.baseFrameVector.size());
		BaseFrame imported = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		figs = imported.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
		assertEquals("t7.g", imported.getPictureName());

		// 关闭画面 on the changed imported picture, answered 是, asks for its name and saves it there
		Swing.onEdt(() -> {
			// A second rectangle changes the picture, so closing it asks whether to save.
			cp.CreateRectangle(imported);
			click(imported.getDrawPanel(), 300, 300);
			click(imported.getDrawPanel(), 350, 350);
			return null;
		});
		SwingUtilities.invokeLater(() -> cp.closeCurrentPicture(imported));
		JOptionPane ask = Swing.find(Swing.window(JDialog.class, "提示").getContentPane(), JOptionPane.class, null);
		Swing.onEdt(() -> {
			// Setting the option pane's value answers the question as if YES had been clicked.
			ask.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			return null;
		});
		final FileDialogForEdit names = Swing.window(FileDialogForEdit.class, null);
		Swing.onEdt(() -> {
			JTable t = (JTable) names.getDataTable();
			// Selects the first row and sends a press with click count 2 inside its cell to open
			// that entry before the name is typed; the saved path checked below shows where it
			// led.
			t.changeSelection(0, 0, false, false);
			java.awt.Rectangle r = t.getCellRect(0, 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
			names.getFileNameTextField().setText("e26g");
			return null;
		});
		Swing.click(names, "确定");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);
		String saved = new String(Files.readAllBytes(new File(testsupport.WorkDir.use(),
				"fileserver/data/graph/display/ln/e26g.ln.pic.g").toPath()), "GBK");
		// Splitting on "<rect " gives one more part than there are matches, so the file must hold
		// exactly two rectangles: the imported one and the new one.
		assertEquals(2, saved.split("<rect ").length - 1);
	}

	@Test
	public void dropsAGShapeThatHasOnlyALevelStart() throws Exception {
		File g = new File(testsupport.WorkDir.use(), "temp/levelstart.g");
		g.getParentFile().mkdirs();
		Files.write(g.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><G w=\"400\" h=\"300\">"
				+ "<Layer id=\"0\" name=\"l0\" show=\"1\"><rect id=\"1\" x=\"10\" y=\"10\" w=\"50\" h=\"20\""
				+ " lc=\"255,0,0\" p_LevelStart=\"1\"/></Layer></G>").getBytes("UTF-8"));
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			cp.newFile(frame);
			return null;
		});
		// The window that newFile just opened is the last element of baseFrameVector.
		final BaseFrame other = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		Swing.onEdt(() -> {
			PicEditDropManager.processDropEvent(g, new Point(10, 10), other.getDrawPanel());
			return null;
		});
		java.util.ArrayList figs = other.getDrawPanel().getManager().getAllFigs();
		// The dropped file must give exactly one figure, a FigRectangle.
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
	}
}
