/*
 * Answers the editor's file dialogs from the test thread. choose finds any showing JDialog that
 * holds a JFileChooser and approves a name. saveNew runs the whole save flow of a new picture.
 * Both wait by polling or with Swing.window, so they are called while the command that shows the
 * dialog sits queued with invokeLater.
 */
package syrilia.picture;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import testsupport.Swing;

/** Answers the file dialog that the editor shows, as a user who types a file name and approves it. */
public final class FileChoosers {

	private FileChoosers() {
	}

	/** Waits for a showing file dialog and approves the name in its current folder. */
	public static void choose(String name) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				final JFileChooser fc = w instanceof JDialog && w.isShowing()
						? Swing.find(((JDialog) w).getContentPane(), JFileChooser.class, null) : null;
				if (fc != null) {
					Swing.onEdt(() -> {
						// The name is resolved against the chooser's current folder; a
						// multi-selection chooser also gets it as its only selected file.
						File f = new File(fc.getCurrentDirectory(), name);
						fc.setSelectedFile(f);
						if (fc.isMultiSelectionEnabled())
							fc.setSelectedFiles(new File[] {f});
						fc.approveSelection();
						return null;
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file dialog");
	}

	/** CommandPool.Save of a new picture: its first station registered, the name given, the result acknowledged. */
	public static void saveNew(BaseFrame frame, String name) throws Exception {
		SwingUtilities.invokeLater(() -> new CommandPool().Save(frame));
		JDialog stations = Swing.window(JDialog.class, "注册厂站");
		Swing.onEdt(() -> {
			// The first row of the station table is selected before 确定.
			Swing.find(stations.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		Swing.click(stations, "确定");
		choose(name);
		// Acknowledges the 系统提示 message, then waits for the event queue to drain.
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);
	}
}
