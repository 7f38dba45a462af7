/*
 * Checks the first editor window after SyriLia.main. The window must be showing, with an empty
 * picture name and no figures, and its menu bar must hold the expected items. A tool box button
 * must put the mode manager into rectangle mode, and the process flag file must hold
 * pictureprocess=true.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.picture.interaction.mode.CreateRectangleMode;
import testsupport.Swing;

/** The editor starts with the menus and the tool box of its menu file and a blank picture. */
public class EditorStartTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Searches only the top-level items of menus whose text equals menu. JMenu.getItem returns
	 * null for separators, so those entries are skipped. Returns null when nothing matches, which
	 * makes the caller's assertNotNull fail.
	 */
	private static JMenuItem item(JMenuBar bar, String menu, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			if (m != null && menu.equals(m.getText()))
				for (int j = 0; j < m.getItemCount(); j++)
					if (m.getItem(j) != null && text.equals(m.getItem(j).getText()))
						return m.getItem(j);
		}
		return null;
	}

	@Test
	public void startsWithMenusToolBoxAndBlankPicture() throws Exception {
		assertTrue(frame.isShowing());
		assertEquals("", frame.getPictureName());
		assertEquals(0, frame.getDrawPanel().getManager().getAllFigs().size());
		JMenuBar bar = Swing.find(frame.getRootPane(), JMenuBar.class, null);
		assertNotNull(item(bar, "文件", "打开画面"));
		assertNotNull(item(bar, "编辑", "撤销"));
		// a tool box button runs its menu item: the rectangle mode
		JButton rect = Swing.find(frame.getRootPane(), JButton.class, "矩形");
		// The click runs on the event thread, so the button's action has finished before the
		// current mode is read.
		Swing.onEdt(() -> {
			rect.doClick();
			return null;
		});
		assertTrue(frame.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof CreateRectangleMode);
		Properties flag = new Properties();
		flag.load(new FileInputStream(support.SystemConfig.getSystemWorkingDir() + "conf/mmifiles/processflag.properties"));
		assertEquals("true", flag.getProperty("pictureprocess"));
	}
}
