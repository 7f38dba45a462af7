/*
 * Drives the picture editor through its Swing event thread to check closing and exiting. First a
 * new, changed picture is closed, saved as e5 through FileDialogForEdit and reopened. Next a
 * second, locked picture is exited with the save prompt answered No. Last the first frame exits.
 * Later checks count on the windows left by earlier steps, since numberWindows is asserted after
 * each close. Actions that raise modal dialogs are queued with invokeLater, so the test thread
 * stays free to find and answer those dialogs.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.SystemConfig;
import support.TempDir;
import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;
import syrilia.util.FileLockHelper;
import testsupport.Swing;

/**
 * Closing a changed new picture asks for its name and saves it there; closing a changed
 * window asks to save and releases its lock; closing the last one saves the layout, clears the
 * process flag and exits.
 */
public class CloseExitTest {

	/**
	 * The first window SyriLia.main opens. It stays open until the final Exit, which must end the
	 * process.
	 */
	private static BaseFrame frame;

	/**
	 * Selects the working directory before main starts, then keeps the first frame that main put
	 * into baseFrameVector.
	 */
	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Sends a single press with no release. Two of these after CreateRectangle give the
	 * rectangle's two corners.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A double click on the cell (row, 0) of a file dialog's table: enters a folder or takes a file. */
	private static void doubleClick(JTable table, int row) {
		// The row is selected before the event. The press lands 5 pixels inside the cell with a
		// click count of 2, which the dialog treats as a double click.
		table.changeSelection(row, 0, false, false);
		java.awt.Rectangle r = table.getCellRect(row, 0, true);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
	}

	/**
	 * Polls every 100 ms, at most 100 times (about 10 seconds), for a showing JDialog whose first
	 * content component is a JOptionPane. It must run off the event thread because the modal
	 * prompt keeps the invokeLater task from returning.
	 */
	private static JOptionPane prompt() throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		}
		throw new AssertionError("no save prompt");
	}

	@Test
	public void closesWindowsAndExits() throws Exception {
		final CommandPool cp = new CommandPool();
		// 文件 > 关闭画面 on a changed new picture, answered 是, asks for the picture's name
		final BaseFrame fresh = Swing.onEdt(() -> {
			cp.newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			cp.CreateRectangle(f);
			click(f.getDrawPanel(), 100, 100);
			click(f.getDrawPanel(), 200, 200);
			return f;
		});
		// invokeLater rather than onEdt: closeCurrentPicture shows a modal prompt, and waiting on
		// it here would stall the test before prompt() could answer.
		SwingUtilities.invokeLater(() -> cp.closeCurrentPicture(fresh));
		final JOptionPane ask = prompt();
		Swing.onEdt(() -> {
			// Setting the pane's value closes its dialog as if 是 had been pressed.
			ask.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			return null;
		});
		// it lists the picture folders; the name typed in one is saved under its type, and opens again
		final FileDialogForEdit names = Swing.window(FileDialogForEdit.class, null);
		Swing.onEdt(() -> {
			// Row 0 is the folder dir/sys. Double-clicking it enters the folder before the name e5
			// is typed.
			assertEquals("dir/sys", ((JTable) names.getDataTable()).getValueAt(0, 0));
			doubleClick(((JTable) names.getDataTable()), 0);
			names.getFileNameTextField().setText("e5");
			return null;
		});
		Swing.click(names, "确定");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		// An empty event-thread task waits until the events queued by the save have run, so the
		// file read below sees the written file.
		Swing.onEdt(() -> null);
		assertTrue(new String(Files.readAllBytes(new File(SystemConfig.getSystemWorkingDir(),
				"fileserver/data/graph/display/ln/e5.ln.pic.g").toPath()), "GBK").contains("<rect "));
		// The dialog is built with this picture's domain name and opens a file into fresh. It is
		// queued because it is modal.
		SwingUtilities.invokeLater(() -> new FileDialogForEdit(fresh.getDomainManager().getDomainName(), 1, fresh));
		final FileDialogForEdit open = Swing.window(FileDialogForEdit.class, null);
		Swing.onEdt(() -> {
			// The first double-click enters the folder, leaving e5.ln.pic.g in row 0. The second
			// double-click opens it.
			doubleClick(((JTable) open.getDataTable()), 0);
			assertEquals("e5.ln.pic.g", ((JTable) open.getDataTable()).getValueAt(0, 0));
			doubleClick(((JTable) open.getDataTable()), 0);
			return null;
		});
		assertEquals(1, fresh.getDrawPanel().getManager().getAllFigs().size());
		Swing.onEdt(() -> {
			// No prompt is answered here, so Exit on the freshly reopened picture must close it
			// without asking, leaving one window.
			cp.Exit(fresh);
			return null;
		});
		assertEquals(1, SyriLia.numberWindows);

		// The test takes this picture's lock itself, to see that closing the window releases it.
		final FileInfo picture = new FileInfo("e26.sys.pic.g");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cp.newFile(frame);
				BaseFrame second = (BaseFrame) SyriLia.baseFrameVector.lastElement();
				second.setPictureName(picture.getFileName());
				FileLockHelper.lockFile(picture);
				cp.CreateRectangle(second);
				click(second.getDrawPanel(), 100, 100);
				click(second.getDrawPanel(), 200, 200);
			}
		});
		assertEquals(FileLockHelper.getLocalNodeName(), FileLockHelper.queryFileLocker(picture));
		final BaseFrame second = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cp.Exit(second);
			}
		});
		// Answering NO closes the window without saving. The empty task after it flushes the
		// events the close queued.
		final JOptionPane pane = prompt();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertFalse(second.isDisplayable());
		assertEquals(1, SyriLia.numberWindows);
		// Either layout file name passes: the file may be written plain or with a leading dot.
		assertEquals(FileLockHelper.NO_LOCK_FLAG, FileLockHelper.queryFileLocker(picture));
		assertTrue(new File(TempDir.PICTURE_EDITOR_ROOT, "画面编辑器布局习惯.xml").exists()
				|| new File(TempDir.PICTURE_EDITOR_ROOT, ".画面编辑器布局习惯.xml").exists());

		// Allows every permission but turns System.exit into a SecurityException, so exiting the
		// last window surfaces as an exception instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// invokeAndWait wraps the exception thrown on the event thread in
		// InvocationTargetException. Reaching the AssertionError means Exit returned without
		// calling System.exit.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					cp.Exit(frame);
				}
			});
			throw new AssertionError("the last window did not exit");
		} catch (java.lang.reflect.InvocationTargetException e) {
			assertTrue(e.getCause() instanceof SecurityException);
		} finally {
			// Removed in finally so the rest of the run is not bound by the exit check.
			System.setSecurityManager(null);
		}
		// A false pictureprocess flag shows that Exit cleared the flag before it tried to exit.
		Properties flags = new Properties();
		FileInputStream in = new FileInputStream(SystemConfig.getSystemWorkingDir() + "conf/mmifiles/processflag.properties");
		flags.load(in);
		in.close();
		assertEquals("false", flags.getProperty("pictureprocess"));
	}
}
