/*
 * Drives the skin editor end to end: it starts the editor through main, selects every entry of its
 * chart-type combo box, then saves through the second item of the first menu into a remote file
 * chooser and reads back the serialized map the save writes under the work directory. A default
 * uncaught-exception handler is installed before main, so errors raised on any thread, Swing
 * callbacks included, become the message of the error assertions. The combo's item count is
 * checked against FigPanel.JFREECHART_TYPES, and the saved map's size against that same count.
 */
package chart.embeddablepanel.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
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
import uiframework.widgets.remoteFileChooser.RemoteFile;

/** The skin editor shows every chart type's skin panel and saves the skin to the file server. */
public class SkinEditorTest {

	@Test
	public void everyChartTypeAndSaveRemote() throws Exception {
		File wd = testsupport.WorkDir.use();
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		SkinEditor.main(new String[0]);
		JFrame frame = window(JFrame.class, "嵌入面板皮肤编辑器");
		JComboBox types = testsupport.Swing.find(frame, JComboBox.class, null);
		// Selecting every index in one event-thread task makes the editor build each type's skin
		// panel in turn; the returned count is the number of chart types offered.
		int n = onEdt(() -> {
			for (int i = 0; i < types.getItemCount(); i++) {
				types.setSelectedIndex(i);
			}
			return types.getItemCount();
		});
		assertEquals(FigPanel.JFREECHART_TYPES.size(), n);
		assertTrue(errors.toString(), errors.isEmpty());

		JMenuItem save = onEdt(() -> testsupport.Swing.find(frame, javax.swing.JMenuBar.class, null).getMenu(0).getItem(1));
		// The click goes through invokeLater because the save opens a modal dialog, which would
		// hold the event thread until it closed.
		SwingUtilities.invokeLater(save::doClick);
		JDialog dialog = window(JDialog.class, null);
		onEdt(() -> {
			JFileChooser chooser = testsupport.Swing.find(dialog, JFileChooser.class, null);
			chooser.setSelectedFile(new RemoteFile("/data/graph/skin/blue"));
			chooser.approveSelection();
			return null;
		});
		// The chooser was given the name blue, and the file is expected with the .skn suffix under
		// fileserver in the work directory.
		File saved = new File(wd, "fileserver/data/graph/skin/blue.skn");
		// Polls at most 50 times at 100 ms, about five seconds, for the save to appear.
		for (int i = 0; i < 50 && !saved.isFile(); i++) {
			Thread.sleep(100);
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
			HashMap skins = (HashMap) in.readObject();
			assertEquals(n, skins.size());
			assertTrue(skins.containsKey("jfreechartK线面板"));
		}
		assertTrue(errors.toString(), errors.isEmpty());
		frame.dispose();
	}
}
