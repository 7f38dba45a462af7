/*
 * Tests the bay template search dialog against pictures serialized straight to disk. write saves a
 * SavedFile holding one FigLay with one FigBay under the given template name, optionally with an
 * extra object in bay_infos. search opens the dialog through its main method and fills the folder
 * and name fields on the event thread. It then presses 搜索, closes the 提示 notice and returns the
 * result list.
 */
package syrilia.search;

import static org.junit.Assert.assertEquals;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;

/** BaySearchDialog: the pictures under a local folder that hold the template typed in are listed. */
public class BaySearchDialogTest {

	private static void write(File f, String bay) throws Exception {
		write(f, bay, null);
	}

	private static void write(File f, String bay, Object other) throws Exception {
		FigLay lay = new FigLay(null, "lay0");
		// The bay figure spans (0,0) to (10,10) and carries the template name under test.
		lay.addFig(new FigBay(1, 0, 0, 10, 10, bay, new ArrayList<Fig>(), null));
		SavedFile sf = new SavedFile();
		ArrayList<FigLay> lays = new ArrayList<FigLay>();
		lays.add(lay);
		sf.setFigLays(lays);
		if (other != null) {
			// The extra object is stored in bay_infos under the key other, so it is serialized
			// with the picture.
			sf.bay_infos = new HashMap();
			sf.bay_infos.put("other", other);
		}
		f.getParentFile().mkdirs();
		// try-with-resources closes the stream once the object is written.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(sf);
		}
	}

	@Test
	public void listsPicturesHoldingTheTemplate() throws Exception {
		File wd = testsupport.WorkDir.use();
		File dir = new File(wd, "temp/pics");
		write(new File(dir, "plant/a.epp"), "bays breaker cb.bay");
		write(new File(dir, "plant/b.epp"), "bays breaker other.bay");
		write(new File(dir, "c.pic"), "bays breaker cb.bay");

		JList list = search(dir, "bays  breaker cb.bay");
		assertEquals(1, list.getModel().getSize());
		// Only a.epp is listed. b.epp holds another template, and c.pic is not listed even though
		// it matches. The double space in the typed names still matches, and the plant subfolder
		// is searched.
		assertEquals(new File(dir, "plant/a.epp").getAbsolutePath(), list.getModel().getElementAt(0));
	}

	/** A file that holds a class no picture holds is not read, so it is not listed; the picture beside it is. */
	@Test
	public void skipsAFileHoldingAClassNoPictureHolds() throws Exception {
		File wd = testsupport.WorkDir.use();
		File dir = new File(wd, "temp/pics2");
		write(new File(dir, "a.epp"), "bays breaker cb.bay");
		// A serializable class outside the picture classes, stored in b.epp's bay_infos.
		write(new File(dir, "b.epp"), "bays breaker cb.bay", new javax.management.Attribute("name", "value"));

		JList list = search(dir, "bays breaker cb.bay");
		assertEquals(1, list.getModel().getSize());
		assertEquals(new File(dir, "a.epp").getAbsolutePath(), list.getModel().getElementAt(0));
	}

	/** Searches the folder for the template names in the dialog and returns its result list. */
	private static JList search(File dir, String names) throws Exception {
		BaySearchDialog.main(new String[0]);
		// The dialog opened by main is found by its class and title.
		BaySearchDialog dialog = window(BaySearchDialog.class, "模板搜索对话框");
		onEdt(() -> {
			JTextField folder = find(dialog, JTextField.class, null);
			folder.setText(dir.getPath());
			// The name field is the text field inside component 3 of the panel two levels above
			// the folder field, so this depends on the dialog's layout.
			JPanel namePanel = (JPanel) ((JPanel) folder.getParent().getParent()).getComponent(3);
			find(namePanel, JTextField.class, null).setText(names);
			return null;
		});
		click(dialog, "搜索");
		// The search ends with a 提示 notice, which is closed before the list is read.
		JDialog done = window(JDialog.class, "提示");
		done.dispose();

		JList list = onEdt(() -> find(dialog, JList.class, null));
		onEdt(() -> {
			// The list is fetched before the dialog is disposed, and its model is read afterwards.
			dialog.dispose();
			return null;
		});
		return list;
	}
}
