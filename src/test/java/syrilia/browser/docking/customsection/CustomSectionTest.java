package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigPencilLine;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** Custom sections drawn with the section pencil around the ends of a line, shown in the viewer. */
public class CustomSectionTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		Files.write(new File(dir, "fileserver/data/graph/display/sys/line.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">"
						+ "<ACLine id=\"3\" keyid=\"" + ((414L << 48) | 1) + "\" d=\"300,300 700,300\" lc=\"255,128,0\" lw=\"3\"/>"
						+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		frame = BrowserDriver.start();
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo("line.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
	}

	/** A right button event, dispatched on the calling thread. */
	private static void event(DrawPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1,
				false, MouseEvent.BUTTON3));
	}

	private static void mouse(DrawPanel dp, int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> event(dp, id, x, y));
	}

	/** The pencil of the picture's own popup menu, then a right drag around the picture's rectangle x0,y0 - x1,y1. */
	private static void section(DrawPanel dp, int x0, int y0, int x1, int y1) throws Exception {
		pencil(dp);
		float k = frame.getBrowser().getApplicationProperty().getScreenScale();
		mouse(dp, MouseEvent.MOUSE_PRESSED, (int) (x0 * k), (int) (y0 * k));
		for (int[] p : new int[][] { { x1, y0 }, { x1, y1 }, { x0, y1 }, { x0, y0 } })
			mouse(dp, MouseEvent.MOUSE_DRAGGED, (int) (p[0] * k), (int) (p[1] * k));
		mouse(dp, MouseEvent.MOUSE_RELEASED, (int) (x0 * k), (int) (y0 * k));
		BrowserDriver.answer(d -> d.dispose());
	}

	/** The section pencil of the picture's own popup menu. */
	private static void pencil(DrawPanel dp) throws Exception {
		mouse(dp, MouseEvent.MOUSE_PRESSED, 900, 600);
		mouse(dp, MouseEvent.MOUSE_RELEASED, 900, 600);
		mouse(dp, MouseEvent.MOUSE_CLICKED, 900, 600);
		JMenuItem pencil = null;
		for (Window w : Window.getWindows())
			for (JMenuItem m : BrowserDriver.find(w, JMenuItem.class))
				if ("断面画笔工具".equals(m.getText()) && m.isShowing())
					pencil = m;
		JMenuItem item = pencil;
		SwingUtilities.invokeAndWait(() -> item.doClick(0));
		assertTrue(dp.getManager().getModeManager().getCurrentMode() instanceof CreateLibertyPencilLineMode);
	}

	/** Pixels of the line's colour in the section's piece of the viewer. */
	private static int drawn(SectionTile tile) throws Exception {
		JComponent piece = tile.getViewerPiece();
		BufferedImage image = new BufferedImage(piece.getWidth(), piece.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> piece.paint(image.getGraphics()));
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == 0xff8000)
					n++;
		return n;
	}

	@Test
	public void drawsTwoSectionsAcrossALine() throws Exception {
		DrawPanel dp = frame.getBrowser().getDrawPanel();
		// right drags around each end of the line
		section(dp, 250, 250, 420, 380);
		section(dp, 580, 250, 750, 380);
		assertEquals("line.sys.pic.g", frame.getBrowser().getDrawPanel().getFileInfo().getFileName());
		assertEquals(2, SectionLayoutViewManager.FIGS.size());
		for (FigPencilLine section : SectionLayoutViewManager.FIGS) {
			assertTrue(section.isCustomSection());
			assertTrue(section.getFig() instanceof FigPie);
		}
		// the 区域断面图 viewer shows both sections, each with its end of the line
		assertEquals(2, ShapeBoxViewer.sectionTiles.size());
		for (SectionTile tile : ShapeBoxViewer.sectionTiles) {
			assertTrue(tile.getViewerPiece().isShowing());
			assertTrue(drawn(tile) > 0);
		}
	}

	/** The pointer entering a section of the viewer shows its edit button with the other buttons. */
	@Test
	public void offersTheEditButtonOfASectionOnHover() throws Exception {
		// JUnit runs this after drawsTwoSectionsAcrossALine, whose first section it takes
		if (ShapeBoxViewer.sectionTiles.isEmpty())
			section(frame.getBrowser().getDrawPanel(), 250, 250, 420, 380);
		SectionBrowser piece = (SectionBrowser) ShapeBoxViewer.sectionTiles.get(0).getViewerPiece();
		DrawPanel dp = piece.getDrawPanel();
		SwingUtilities.invokeAndWait(() -> dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_ENTERED,
				System.currentTimeMillis(), 0, 10, 10, 0, false)));
		BrowserDriver.idle();
		String shown = "";
		for (JButton b : BrowserDriver.find(piece.getOpratorLay(), JButton.class))
			if (b.isShowing())
				shown += b.getToolTipText() + ";";
		assertEquals("删除当前断面;全屏预览;比较选择的断面;编辑断面;", shown);
	}

	/** The next right drag, pressed at once after the last one's release, draws a section of its own; JUnit runs this last. */
	@Test
	public void drawsASectionWhileTheLastIsAdded() throws Exception {
		DrawPanel dp = frame.getBrowser().getDrawPanel();
		int before = SectionLayoutViewManager.FIGS.size();
		pencil(dp);
		float k = frame.getBrowser().getApplicationProperty().getScreenScale();
		SwingUtilities.invokeAndWait(() -> {
			event(dp, MouseEvent.MOUSE_PRESSED, (int) (240 * k), (int) (240 * k));
			for (int[] p : new int[][] { { 430, 240 }, { 430, 390 }, { 240, 390 }, { 240, 240 } })
				event(dp, MouseEvent.MOUSE_DRAGGED, (int) (p[0] * k), (int) (p[1] * k));
			event(dp, MouseEvent.MOUSE_RELEASED, (int) (240 * k), (int) (240 * k));
			event(dp, MouseEvent.MOUSE_PRESSED, (int) (570 * k), (int) (240 * k));
		});
		// the first section is added meanwhile
		BrowserDriver.answer(d -> d.dispose());
		for (int[] p : new int[][] { { 760, 240 }, { 760, 390 }, { 570, 390 }, { 570, 240 } })
			mouse(dp, MouseEvent.MOUSE_DRAGGED, (int) (p[0] * k), (int) (p[1] * k));
		mouse(dp, MouseEvent.MOUSE_RELEASED, (int) (570 * k), (int) (240 * k));
		BrowserDriver.answer(d -> d.dispose());
		assertEquals(before + 2, SectionLayoutViewManager.FIGS.size());
	}
}
