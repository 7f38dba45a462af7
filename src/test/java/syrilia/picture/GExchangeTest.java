package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.PicEditDropManager;
import testsupport.Swing;

/** E7: a picture exported as a local G file (CP.SaveAsG), that file dropped on another picture's canvas and imported (CP.openAsG). */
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
		File g = new File(testsupport.WorkDir.use(), "data/graph/t7.g");
		assertTrue(new String(Files.readAllBytes(g.toPath()), "GBK").contains("<rect "));

		Swing.onEdt(() -> {
			cp.newFile(frame);
			return null;
		});
		final BaseFrame other = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertEquals(0, other.getDrawPanel().getManager().getAllFigs().size());
		Swing.onEdt(() -> {
			PicEditDropManager.processDropEvent(g, new Point(10, 10), other.getDrawPanel());
			return null;
		});
		java.util.ArrayList figs = other.getDrawPanel().getManager().getAllFigs();
		assertEquals(1, figs.size());
		assertTrue(figs.get(0) instanceof FigRectangle);
		assertEquals("t7.g", other.getPictureName());

		// 文件 > 导入G文件: the exported file opens in a new window
		final int windows = SyriLia.baseFrameVector.size();
		SwingUtilities.invokeLater(() -> {
			try {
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
	}
}
