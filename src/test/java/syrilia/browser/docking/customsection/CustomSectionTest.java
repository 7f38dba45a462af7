package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigPencilLine;
import syrilia.util.FileInfo;
import testsupport.BrowserJobDriver;

/** B17: a custom section drawn with the section pencil around one end of a line. */
public class CustomSectionTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		Files.write(new File(dir, "fileserver/data/graph/display/sys/line.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">"
						+ "<ACLine id=\"3\" keyid=\"" + ((414L << 48) | 1) + "\" d=\"300,300 700,300\" lc=\"255,0,0\" lw=\"3\"/>"
						+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		frame = BrowserJobDriver.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo("line.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserJobDriver.idle();
	}

	private static void mouse(DrawPanel dp, int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3)));
	}

	@Test
	public void drawsASectionAcrossALine() throws Exception {
		DrawPanel dp = frame.getBrowser().getDrawPanel();
		// the pencil of the picture's own popup menu
		mouse(dp, MouseEvent.MOUSE_PRESSED, 900, 600);
		mouse(dp, MouseEvent.MOUSE_RELEASED, 900, 600);
		mouse(dp, MouseEvent.MOUSE_CLICKED, 900, 600);
		JMenuItem pencil = null;
		for (Window w : Window.getWindows())
			for (JMenuItem m : BrowserJobDriver.find(w, JMenuItem.class))
				if ("断面画笔工具".equals(m.getText()) && m.isShowing())
					pencil = m;
		JMenuItem item = pencil;
		SwingUtilities.invokeAndWait(() -> item.doClick(0));
		assertTrue(dp.getManager().getModeManager().getCurrentMode() instanceof CreateLibertyPencilLineMode);

		// a right drag around the line's left end; no section topics are laid out
		mouse(dp, MouseEvent.MOUSE_PRESSED, 250, 250);
		for (int[] p : new int[][] { { 420, 250 }, { 420, 380 }, { 250, 380 }, { 250, 250 } })
			mouse(dp, MouseEvent.MOUSE_DRAGGED, p[0], p[1]);
		mouse(dp, MouseEvent.MOUSE_RELEASED, 250, 250);
		BrowserJobDriver.answer(d -> d.dispose());
		assertEquals(1, SectionLayoutViewManager.FIGS.size());
		FigPencilLine section = SectionLayoutViewManager.FIGS.iterator().next();
		assertTrue(section.isCustomSection());
		assertTrue(section.getFig() instanceof FigPie);
	}
}
