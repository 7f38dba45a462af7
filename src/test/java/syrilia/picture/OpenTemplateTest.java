/*
 * Writes one template, b1.cb.bay.g, under graph/bay/cb, with a Bay element around a layer holding
 * one rectangle. It then opens the template through OpenBay, picking it in the file chooser. The
 * test checks that the new window is in bay mode, carries the file name, takes its canvas width
 * from the file's w attribute and holds the one rectangle.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigRectangle;
import testsupport.Swing;

/** A template on the file server opened through CommandPool.OpenBay, in the template editor. */
public class OpenTemplateTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/bay/cb");
		dir.mkdirs();
		// The layer sits inside a Bay element, unlike a display picture; the G element's w of 400
		// sets the draw panel width checked below.
		Files.write(new File(dir, "b1.cb.bay.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"400.0\" h=\"300.0\" bgc=\"0,0,0\"><Bay id=\"b1\" group_type=\"\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<rect id=\"1\" x=\"10.0\" y=\"20.0\" w=\"100.0\" h=\"50.0\" ls=\"1\" lw=\"1.0\" fm=\"0\""
				+ " lc=\"255,255,0\" fc=\"255,255,255\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></Bay></G>").getBytes("UTF-8"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	@Test
	public void opensTemplateInTemplateEditor() throws Exception {
		// Queued because OpenBay waits in the modal file chooser; the empty event-thread task
		// below waits for the open to finish.
		SwingUtilities.invokeLater(() -> new CommandPool().OpenBay(frame));
		FileChoosers.choose("b1.cb.bay.g");
		Swing.onEdt(() -> null);
		// The template opens in a second window after the first.
		BaseFrame opened = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals("bay", opened.getDisOrBay());
		assertEquals("b1.cb.bay.g", opened.getPictureName());
		assertEquals(400, opened.getDrawPanel().getFileProperty().getDrawPanelWidth(), 0.1);
		java.util.ArrayList figs = opened.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
	}
}
