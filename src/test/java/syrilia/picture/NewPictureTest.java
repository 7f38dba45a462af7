/*
 * newFile and newBayFile each open a picture in a new window. The test checks the edit mode of
 * each and counts windows that have a draw panel, up to a limit of four. A fifth newFile shows a
 * 警告 dialog and adds no picture.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.picture.interaction.LayManager;
import testsupport.Swing;

/** New pictures and templates open in new windows, and no more than the window limit. */
public class NewPictureTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Counts only frames that have a draw panel, and the first window counts as one; for example
	 * three windows give three pictures.
	 */
	private static int pictures() {
		int n = 0;
		for (Object f : SyriLia.baseFrameVector)
			if (((BaseFrame) f).getDrawPanel() != null)
				n++;
		return n;
	}

	@Test
	public void opensNewPictureAndTemplateUpToTheLimit() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			// Runs on the event thread and returns only after both windows are made.
			cp.newFile(frame);
			cp.newBayFile(frame);
			return null;
		});
		assertEquals(3, SyriLia.baseFrameVector.size());
		BaseFrame picture = (BaseFrame) SyriLia.baseFrameVector.get(1);
		BaseFrame template = (BaseFrame) SyriLia.baseFrameVector.get(2);
		assertEquals(LayManager.EDITMODE_NORMAL, picture.getDrawPanel().getManager().getLayManager().getEditMode());
		assertEquals("bay", template.getDisOrBay());
		assertEquals(LayManager.EDITMODE_BAY, template.getDrawPanel().getManager().getLayManager().getEditMode());
		Swing.onEdt(() -> {
			cp.newFile(frame);
			return null;
		});
		assertEquals(4, pictures());
		// a fifth picture is refused with a warning
		javax.swing.SwingUtilities.invokeLater(() -> cp.newFile(frame));
		Swing.click(Swing.window(javax.swing.JDialog.class, "警告"), "OK");
		Swing.onEdt(() -> null);
		assertEquals(4, pictures());
	}
}
