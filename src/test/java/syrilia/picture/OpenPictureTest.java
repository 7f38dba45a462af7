/*
 * Writes t3.fac.pic.g with one white-lined rectangle and a station attribute, and t3.fac.pic.s
 * with a Specialrect for the same layer and id that sets the line color to red. It then opens the
 * picture through OpenFile, picking it in the file chooser, and checks the new window. The window
 * must hold one rectangle whose color comes from the .s file, and a stations map built from the .g
 * header.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;

/** A picture on the file server, its .g and .s merged, opened through CommandPool.OpenFile. */
public class OpenPictureTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		// Substation "1001::站" is expected to give the station map entry 1001 → 站.
		Files.write(new File(dir, "t3.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"800.0\" h=\"600.0\" bgc=\"0,0,0\" Substation=\"1001::站\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<rect id=\"1\" x=\"10.0\" y=\"20.0\" w=\"100.0\" h=\"50.0\" ls=\"1\" lw=\"1.0\" fm=\"0\""
				+ " lc=\"255,255,255\" fc=\"255,255,255\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></G>").getBytes("UTF-8"));
		// The .s entry matches the .g rectangle by layer id 0 and element id 1, and only overrides
		// lc.
		Files.write(new File(dir, "t3.fac.pic.s").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G><Layer id=\"0\" name=\"L1\"><Specialrect id=\"1\" lc=\"255,0,0\"/></Layer></G>").getBytes("UTF-8"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	@Test
	public void opensPictureWithItsSpecialPart() throws Exception {
		// Queued because OpenFile waits in the modal file chooser that FileChoosers answers from
		// this thread.
		javax.swing.SwingUtilities.invokeLater(() -> new CommandPool().OpenFile(frame));
		FileChoosers.choose("t3.fac.pic.g");
		testsupport.Swing.onEdt(() -> null);
		BaseFrame opened = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals("t3.fac.pic.g", opened.getPictureName());
		java.util.ArrayList figs = opened.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		Fig rect = (Fig) figs.get(0);
		assertTrue(rect instanceof FigRectangle);
		// Red from the .s file, not the white lc of the .g file, shows that the two parts were
		// merged.
		assertEquals(new Color(255, 0, 0), rect.getOriginalColor());
		assertEquals("站", opened.getStationsMap().get("1001"));
	}
}
