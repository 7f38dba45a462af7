/*
 * Writes a picture t3 to the file server and checks it through two ways of opening it. The .g
 * holds an 800 x 600 picture with a Substation attribute and one white rectangle, and the .s holds
 * a Specialrect with the same id 1 and a red line colour. The first test opens t3 through OpenFile
 * and checks that the two parts merged into one red FigRectangle and that the station map was
 * filled. The second opens the pinyin filter through its ctrl F binding and double-clicks t3 in
 * the list. Both check frame index 1, the first frame opened after the startup frame.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import testsupport.Swing;

/** A picture on the file server, its .g and .s merged, opened through CommandPool.OpenFile. */
public class OpenPictureTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		Files.write(new File(dir, "t3.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"800.0\" h=\"600.0\" bgc=\"0,0,0\" Substation=\"1001::站\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<rect id=\"1\" x=\"10.0\" y=\"20.0\" w=\"100.0\" h=\"50.0\" ls=\"1\" lw=\"1.0\" fm=\"0\""
				+ " lc=\"255,255,255\" fc=\"255,255,255\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></G>").getBytes("UTF-8"));
		// The Specialrect shares id 1 with the rect, and a single FigRectangle that turns red is
		// expected, so this element is applied to that figure rather than added as a second one.
		Files.write(new File(dir, "t3.fac.pic.s").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G><Layer id=\"0\" name=\"L1\"><Specialrect id=\"1\" lc=\"255,0,0\"/></Layer></G>").getBytes("UTF-8"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	@Test
	public void opensPictureWithItsSpecialPart() throws Exception {
		javax.swing.SwingUtilities.invokeLater(() -> new CommandPool().OpenFile(frame));
		FileChoosers.choose("t3.fac.pic.g");
		testsupport.Swing.onEdt(() -> null);
		BaseFrame opened = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals("t3.fac.pic.g", opened.getPictureName());
		java.util.ArrayList figs = opened.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		Fig rect = (Fig) figs.get(0);
		assertTrue(rect instanceof FigRectangle);
		assertEquals(new Color(255, 0, 0), rect.getOriginalColor());
		// The attribute Substation="1001::站" must give a station map entry from 1001 to 站.
		assertEquals("站", opened.getStationsMap().get("1001"));
	}

	@Test
	public void doubleClickInThePinyinFinderOpensThePicture() throws Exception {
		// Takes the action bound to ctrl F in the root pane and runs it with a null event, in a
		// queued task because the dialog it shows blocks.
		javax.swing.SwingUtilities.invokeLater(() -> frame.getRootPane()
				.getActionForKeyStroke(KeyStroke.getKeyStroke("ctrl F")).actionPerformed(null));
		JDialog filter = Swing.window(JDialog.class, "拼音过滤对话框");
		JList list = Swing.find(filter.getContentPane(), JList.class, null);
		// the dialog loads the picture names in a thread of its own
		for (int i = 0; i < 100 && !Swing.onEdt(() -> !filter.getGlassPane().isVisible()
				&& list.getModel().getSize() > 0); i++)
			Thread.sleep(100);
		Swing.onEdt(() -> {
			list.setSelectedValue("t3.fac.pic.g", true);
			Rectangle r = list.getCellBounds(list.getSelectedIndex(), list.getSelectedIndex());
			// Sends two MOUSE_CLICKED events 5 px inside the selected cell, the first with click
			// count 1 and the second with click count 2, the way a real double-click arrives.
			for (int n = 1; n <= 2; n++)
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						r.x + 5, r.y + 5, n, false, MouseEvent.BUTTON1));
			return null;
		});
		assertEquals("t3.fac.pic.g", ((BaseFrame) SyriLia.baseFrameVector.get(1)).getPictureName());
	}
}
