/*
 * Starts the skin editor through its main method, finds its frame by title and works it through
 * its menus and the file chooser dialogs it opens. Errors are caught as uncaught exceptions on any
 * thread, and saved skins are read back from the work directory's fileserver tree as a serialized
 * HashMap. The first test selects every chart type, then saves a skin and checks that it has one
 * entry per type. The second saves and reopens a skin without an error dialog, then opens a
 * hand-written map holding a DefaultListModel and waits for the error dialog that refuses it.
 */
package chart.embeddablepanel.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.fig.FigPanel;
import support.ObjectProperties;
import uiframework.widgets.remoteFileChooser.RemoteFile;

/** The skin editor shows every chart type's skin panel and saves the skin to the file server. */
public class SkinEditorTest {

	@Test
	public void everyChartTypeAndSaveRemote() throws Exception {
		// The returned directory is where remote saves land, under its fileserver subdirectory.
		File wd = testsupport.WorkDir.use();
		// Handlers run on whatever thread failed, often the EDT, while the test thread reads the
		// list, so a copy-on-write list is used.
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		SkinEditor.main(new String[0]);
		JFrame frame = window(JFrame.class, "嵌入面板皮肤编辑器");
		JComboBox types = testsupport.Swing.find(frame, JComboBox.class, null);
		// Each selection runs the editor's own handling for that chart type on the EDT, so a
		// failing type shows up in errors rather than in this call.
		int n = onEdt(() -> {
			for (int i = 0; i < types.getItemCount(); i++) {
				types.setSelectedIndex(i);
			}
			return types.getItemCount();
		});
		assertEquals(FigPanel.JFREECHART_TYPES.size(), n);
		assertTrue(errors.toString(), errors.isEmpty());

		// Menu 0 holds open at item 0 and save at item 1.
		JMenuItem save = onEdt(() -> testsupport.Swing.find(frame, javax.swing.JMenuBar.class, null).getMenu(0).getItem(1));
		// The click opens a dialog and may not return until that dialog closes, so it is queued
		// rather than waited for; window then picks up the dialog.
		SwingUtilities.invokeLater(save::doClick);
		JDialog dialog = window(JDialog.class, null);
		onEdt(() -> {
			JFileChooser chooser = testsupport.Swing.find(dialog, JFileChooser.class, null);
			// The path has no extension; the file is written with .skn appended.
			chooser.setSelectedFile(new RemoteFile("/data/graph/skin/blue"));
			chooser.approveSelection();
			return null;
		});
		File saved = new File(wd, "fileserver/data/graph/skin/blue.skn");
		// Polls for at most 50 × 100 ms = 5 seconds; if the file never appears, the
		// FileInputStream below throws.
		for (int i = 0; i < 50 && !saved.isFile(); i++) {
			Thread.sleep(100);
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
			HashMap skins = (HashMap) in.readObject();
			assertEquals(n, skins.size());
			assertTrue(skins.containsKey("jfreechartK线面板"));
		}
		// Checked again so that failures raised while saving are caught too.
		assertTrue(errors.toString(), errors.isEmpty());
		frame.dispose();
	}

	/** A skin the editor saved opens again; one that holds other classes than a skin's is refused. */
	@Test
	public void openRemoteSkinReadsOnlySkinClasses() throws Exception {
		File wd = testsupport.WorkDir.use();
		SkinEditor.main(new String[0]);
		JFrame frame = window(JFrame.class, "嵌入面板皮肤编辑器");
		try {
			JMenuItem open = onEdt(() -> testsupport.Swing.find(frame, javax.swing.JMenuBar.class, null).getMenu(0).getItem(0));
			JMenuItem save = onEdt(() -> testsupport.Swing.find(frame, javax.swing.JMenuBar.class, null).getMenu(0).getItem(1));
			SwingUtilities.invokeLater(save::doClick);
			// Saved as green, it is found as green.skn, and that full name is what open is given
			// below.
			choose("/data/graph/skin/green");
			File saved = new File(wd, "fileserver/data/graph/skin/green.skn");
			for (int i = 0; i < 50 && !saved.isFile(); i++) {
				Thread.sleep(100);
			}
			SwingUtilities.invokeLater(open::doClick);
			choose("/data/graph/skin/green.skn");
			// A fixed wait, after which no showing dialog may carry the error title that a failed
			// open produces.
			Thread.sleep(1000);
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				assertTrue("opening the saved skin failed", !(w instanceof JDialog && w.isShowing() && "错误".equals(((JDialog) w).getTitle())));
			}

			// Same shape as a saved skin, a map keyed by chart type name, but its property holds a
			// DefaultListModel.
			ObjectProperties props = new ObjectProperties();
			props.setProperty("list", new javax.swing.DefaultListModel());
			HashMap<String, ObjectProperties> skins = new HashMap<String, ObjectProperties>();
			skins.put("jfreechartK线面板", props);
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(wd, "fileserver/data/graph/skin/other.skn")))) {
				out.writeObject(skins);
			}
			SwingUtilities.invokeLater(open::doClick);
			choose("/data/graph/skin/other.skn");
			// The test relies on this error dialog appearing; disposing it lets the frame be
			// closed cleanly.
			JDialog error = window(JDialog.class, "错误");
			onEdt(() -> {
				error.dispose();
				return null;
			});
		} finally {
			frame.dispose();
		}
	}

	/**
	 * The caller must queue the menu click first; this waits for the chooser's dialog and approves
	 * the path on the EDT.
	 */
	private static void choose(String path) throws Exception {
		JDialog dialog = window(JDialog.class, null);
		onEdt(() -> {
			JFileChooser chooser = testsupport.Swing.find(dialog, JFileChooser.class, null);
			chooser.setSelectedFile(new RemoteFile(path));
			chooser.approveSelection();
			return null;
		});
	}
}
