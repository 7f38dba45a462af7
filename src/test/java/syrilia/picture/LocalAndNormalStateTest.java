/*
 * Draws one rectangle and names the picture t6.fac.pic.g, then saves a normal-state copy on the
 * file server and checks that _通常状态 is inserted before the suffix. It then saves the picture
 * locally through a file chooser as t6local and checks for tempFile/t6local.obj. Finally it opens
 * that file and checks that it lands in a second window holding the one rectangle on its own draw
 * panel.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/** The normal-state copy of a picture on the file server, and a local binary save opened again. */
public class LocalAndNormalStateTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * A press and release pair; in rectangle mode two such clicks at (100,100) and (200,150) give
	 * the two corners.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void savesNormalStateCopyAndLocalFile() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			cp.CreateRectangle(frame);
			click(frame.getDrawPanel(), 100, 100);
			click(frame.getDrawPanel(), 200, 150);
			frame.setPictureName("t6.fac.pic.g");
			return null;
		});
		// Queued because the command shows a modal message. The OK click answers it, and the empty
		// event-thread task waits until the save has finished.
		SwingUtilities.invokeLater(() -> cp.saveNomStateGFile(frame));
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);
		// Called again only for the work directory it returns.
		File work = testsupport.WorkDir.use();
		assertTrue(new File(work, "fileserver/data/graph/display/fac/t6_通常状态.fac.pic.g").isFile());

		SwingUtilities.invokeLater(() -> {
			// Runnable cannot throw checked exceptions, so any failure is rethrown unchecked on
			// the event thread.
			try {
				cp.saveLocalFile(frame);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The name typed is t6local; the file appears under tempFile with .obj added.
		FileChoosers.choose("t6local");
		Swing.onEdt(() -> null);
		assertTrue(new File(work, "tempFile/t6local.obj").isFile());

		SwingUtilities.invokeLater(() -> {
			try {
				cp.openLocalFile(frame);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		FileChoosers.choose("t6local.obj");
		Swing.onEdt(() -> null);
		// The opened file goes into a new window placed after the first one.
		BaseFrame opened = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals("t6local.obj", opened.getPictureName());
		java.util.ArrayList figs = opened.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
		// the first window keeps its own canvas
		assertTrue(frame.getDrawPanel() != opened.getDrawPanel());
	}
}
