/*
 * Tests the layer, plane and bookmark dialogs, undo of a layer edit, saving and reopening a
 * picture, and deleting the current plane. The setup only prepares the work directory and starts
 * SyriLia. The first test edits the startup frame, and the others make a new picture with newFile
 * and take the last frame. open queues a command and returns the first showing dialog it finds;
 * find searches a container depth-first; run performs a task on the EDT and waits for it. Dialog
 * contents are edited inside run, so each table edit and button click happens on the EDT in order.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.picture.interaction.LayManager;
import syrilia.util.Bookmark;
import testsupport.Swing;

/**
 * A layer added in the layer dialog, a plane in the plane dialog, a bookmark in the bookmark dialog;
 * bookmarks and the default bookmark of a saved picture come back when it is opened again.
 */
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
		// Polls up to 100 times at 100 ms, about 10 s. It returns whichever Dialog shows first, so
		// a dialog left open by an earlier step would be returned in place of the new one.
		SwingUtilities.invokeLater(command);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					return (Dialog) w;
		}
		throw new AssertionError("no dialog");
	}

	/**
	 * When text is given, a match is also cast to AbstractButton, so text may be passed only for
	 * button types; text fields and tables are looked up with null.
	 */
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
				// 新建 adds row 1 below the existing layer in row 0. After OK there must be two
				// layers, with 层2 the current one.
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
				// The new plane is named in column 2 of row 1 and is added to the current layer
				// 层2, giving it two planes.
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

	/** Undo after renaming a layer and changing its zoom in the layer dialog gives back the old values. */
	@Test
	public void undoTakesBackALayerRename() throws Exception {
		final CommandPool cp = new CommandPool();
		run(() -> cp.newFile(frame));
		final BaseFrame pic = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		final LayManager lm = pic.getDrawPanel().getManager().getLayManager();
		// Name and maximum zoom are recorded before the dialog changes them so that Undo can be
		// compared against them.
		final String name = lm.getCurrentFigLay().getName();
		final float max = lm.getCurrentFigLay().getMaxZoomScale();
		final Dialog lay = open(() -> cp.toolBarButton(pic, "层"));
		run(() -> {
			JTable t = find(lay, JTable.class, null);
			t.setValueAt("改名层", 0, 1);
			t.setValueAt("8", 0, 2);
			find(lay, AbstractButton.class, "确定").doClick();
		});
		assertEquals("改名层", lm.getCurrentFigLay().getName());
		// One Undo must restore both the name and the value typed into column 2, so the dialog's
		// OK counts as a single undo step.
		run(() -> cp.Undo(pic));
		assertEquals(name, lm.getCurrentFigLay().getName());
		assertEquals(max, lm.getCurrentFigLay().getMaxZoomScale(), 0.001);
	}

	/** Adds a bookmark through the dialog that command opens (its text field and that button). */
	private static void bookmark(Runnable command, String name, String add) throws Exception {
		final Dialog d = open(command);
		run(new Runnable() {
			public void run() {
				find(d, JTextField.class, null).setText(name);
				find(d, AbstractButton.class, add).doClick();
			}
		});
		Swing.click(d, "关闭");
		Swing.onEdt(() -> null);
	}

	@Test
	public void bookmarksComeBackAfterReopening() throws Exception {
		// Gives the save's 注册厂站 dialog a station row, and row 0 is selected there.
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1601, "ST1601", "书签站");
		final CommandPool cp = new CommandPool();
		run(() -> cp.newFile(frame));
		final BaseFrame pic = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		bookmark(() -> cp.menuBarItem(pic, "书签"), "全图", "添加");
		bookmark(() -> cp.menuBarItem(pic, "书签"), "局部", "添加");
		bookmark(() -> cp.OpenDefaultBookmark(pic), "开图", "添加默认书签");

		// The save asks for a station, then a file name (t16), then shows a 系统提示 message, each
		// answered in turn from the test thread.
		SwingUtilities.invokeLater(() -> cp.Save(pic));
		JDialog stations = Swing.window(JDialog.class, "注册厂站");
		Swing.onEdt(() -> {
			Swing.find(stations.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		Swing.click(stations, "确定");
		FileChoosers.choose("t16");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);
		run(() -> cp.closeCurrentPicture(pic));

		// the emptied window opens the saved picture again
		SwingUtilities.invokeLater(() -> cp.OpenFile(pic));
		FileChoosers.choose("t16.fac.pic.g");
		// after a save, the open may ask which databases to fill (see TopologyMethod.exportTopology)
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && "校验操作选择".equals(((Dialog) w).getTitle()))
					Swing.click((Dialog) w, "不填库");
		}
		Swing.onEdt(() -> null);
		java.util.ArrayList marks = pic.getDrawPanel().getManager().getLayManager().getAllExistBookmarks();
		// Only the two ordinary bookmarks come back in the list, in the order they were added,
		// while 开图 comes back as the file's default bookmark.
		assertEquals(2, marks.size());
		assertEquals("全图", ((Bookmark) marks.get(0)).getName());
		assertEquals("局部", ((Bookmark) marks.get(1)).getName());
		Bookmark d = pic.getDrawPanel().getFileProperty().getDefaultBookmark();
		assertNotNull(d);
		assertEquals("开图", d.getName());
	}

	/** Deleting the current plane removes that plane, not the first one. */
	@Test
	public void deletesTheCurrentPlane() throws Exception {
		final CommandPool cp = new CommandPool();
		run(() -> cp.newFile(frame));
		final BaseFrame pic = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		run(() -> {
			LayManager lm = pic.getDrawPanel().getManager().getLayManager();
			// The plane made by createFlat must be the current one, so deleting the current plane
			// should leave only the first.
			Object first = lm.getCurrentFigLay().getFlats().get(0);
			lm.getCurrentFigLay().createFlat();
			pic.getDrawPanel().getManager().deleteCurrentFlat();
			assertEquals(1, lm.getCurrentFigLay().getFlats().size());
			assertEquals(first, lm.getCurrentFigLay().getFlats().get(0));
		});
	}
}
