package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.picture.interaction.LayManager;

/** E16: a layer added in the layer dialog, a plane in the plane dialog, a bookmark in the bookmark dialog. */
public class LayFlatBookmarkTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/** Runs a menu command that opens a dialog and returns the dialog once it shows. */
	private static Dialog open(final Runnable command) throws Exception {
		SwingUtilities.invokeLater(command);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					return (Dialog) w;
		}
		throw new AssertionError("no dialog");
	}

	private static <T> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container) {
				T found = find((Container) k, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void run(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void addsLayerPlaneAndBookmark() throws Exception {
		final CommandPool cp = new CommandPool();
		final LayManager lm = frame.getDrawPanel().getManager().getLayManager();

		final Dialog lay = open(new Runnable() {
			public void run() {
				cp.toolBarButton(frame, "层");
			}
		});
		run(new Runnable() {
			public void run() {
				find(lay, AbstractButton.class, "新建").doClick();
				JTable t = find(lay, JTable.class, null);
				t.setValueAt("层2", 1, 1);
				t.setValueAt("50", 1, 2);
				t.setValueAt("16", 1, 3);
				t.setValueAt(Boolean.TRUE, 1, 0);
				find(lay, AbstractButton.class, "确定").doClick();
			}
		});
		assertEquals(2, lm.getFigLays().size());
		assertEquals("层2", lm.getCurrentFigLay().getName());

		final Dialog flat = open(new Runnable() {
			public void run() {
				cp.OpenFlatConfig(frame);
			}
		});
		run(new Runnable() {
			public void run() {
				find(flat, AbstractButton.class, "新建").doClick();
				find(flat, JTable.class, null).setValueAt("平面2", 1, 2);
				find(flat, AbstractButton.class, "确定").doClick();
			}
		});
		assertEquals(2, lm.getCurrentFigLay().getFlats().size());

		final Dialog bookmark = open(new Runnable() {
			public void run() {
				cp.menuBarItem(frame, "书签");
			}
		});
		run(new Runnable() {
			public void run() {
				find(bookmark, JTextField.class, null).setText("书签1");
				find(bookmark, AbstractButton.class, "添加").doClick();
				find(bookmark, AbstractButton.class, "关闭").doClick();
			}
		});
		assertEquals(1, lm.getAllExistBookmarks().size());
	}
}
