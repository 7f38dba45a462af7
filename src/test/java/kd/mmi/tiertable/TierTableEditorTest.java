/*
 * Drives the tier table editor through its menus. The first test walks the three-step wizard from
 * New... and chooses table co in the fifth combo box of the first step. It waits for step two to
 * build the tree with dv under co, names the set company, and reads the serialized
 * TierTableTreeNode back from tiertable/company under the work directory. It then opens the set
 * with Open... and renames it to company2 with Maintain.... The second test sets host and port in
 * MidLayer's Option dialog and compares them with TierTableEditor.ls. menu clicks items through
 * invokeLater because they open modal dialogs.
 */
package kd.mmi.tiertable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import kd.mmi.tiertable.editor.TableSetMaintainDialog;
import kd.mmi.tiertable.editor.TableSetOpenDialog;
import kd.mmi.tiertable.editor.TierTableTreeNode;
import kd.mmi.tiertable.wizard.Wizard1;
import kd.mmi.tiertable.wizard.Wizard2;
import kd.mmi.tiertable.wizard.Wizard3;

/** Create a table set with the wizard, open it again, rename it, set the middle layer, as the editor's menu does. */
public class TierTableEditorTest {

	@Test
	public void newOpenAndRenameTableSet() throws Exception {
		File wd = testsupport.WorkDir.use();
		TierTableEditor.main(new String[0]);
		JFrame frame = window(JFrame.class, "Tier Table Editor");

		menu(frame, "New...");
		Wizard1 w1 = window(Wizard1.class, null);
		onEdt(() -> {
			// Index 4 is the table box, the fifth in the order the combos helper documents.
			JComboBox table = combos(w1)[4];
			table.setSelectedItem("co");
			return null;
		});
		click(w1, "Next");
		Wizard2 w2 = window(Wizard2.class, null);
		// Step two builds its tree after it appears; waits up to about ten seconds for a root and
		// an enabled Next.
		for (int i = 0; i < 100 && (w2.getRoot() == null || !find(w2, javax.swing.JButton.class, "Next").isEnabled()); i++) {
			Thread.sleep(100);
		}
		TierTableTreeNode root = w2.getRoot();
		assertEquals("dv", ((TierTableTreeNode) root.getChildAt(0)).getTableName());
		click(w2, "Next");
		Wizard3 w3 = window(Wizard3.class, null);
		onEdt(() -> {
			find(w3, JTextField.class, "Untitled").setText("company");
			return null;
		});
		click(w3, "Finished");
		File saved = new File(wd, "tiertable/company");
		// written while the test waits: read it once its length stops growing
		for (long i = 0, last = -1; i < 100 && (saved.length() == 0 || saved.length() != last); i++) {
			last = saved.length();
			Thread.sleep(100);
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
			TierTableTreeNode read = (TierTableTreeNode) in.readObject();
			assertEquals("co", read.getTableName());
			TierTableTreeNode dv = (TierTableTreeNode) read.getChildAt(0);
			assertEquals("st", ((TierTableTreeNode) dv.getChildAt(0)).getTableName());
		}

		menu(frame, "Open...");
		TableSetOpenDialog open = window(TableSetOpenDialog.class, null);
		onEdt(() -> {
			find(open, JList.class, null).setSelectedValue("company", false);
			return null;
		});
		click(open, "Ok");
		// The frame title ends with the set's name once it is open.
		for (int i = 0; i < 50 && !frame.getTitle().endsWith("company"); i++) {
			Thread.sleep(100);
		}
		assertEquals("Tier Table Editor --- company", frame.getTitle());

		menu(frame, "Maintain...");
		TableSetMaintainDialog maintain = window(TableSetMaintainDialog.class, null);
		onEdt(() -> {
			find(maintain, JList.class, null).setSelectedValue("company", false);
			// The name field is found by its current text "company", which is the selected set.
			find(maintain, JTextField.class, "company").setText("company2");
			return null;
		});
		click(maintain, "Rename");
		File renamed = new File(wd, "tiertable/company2");
		for (int i = 0; i < 50 && !renamed.isFile(); i++) {
			Thread.sleep(100);
		}
		// The rename must both create company2 and remove the old file.
		assertTrue(renamed.isFile() && !saved.exists());
		click(maintain, "Ok");
		frame.dispose();
	}

	/** The host and port typed in Option > MidLayer are the ones the editor's middle-layer client uses. */
	@Test
	public void midLayerOptionSetsHostAndPort() throws Exception {
		testsupport.WorkDir.use();
		TierTableEditor.main(new String[0]);
		JFrame frame = window(JFrame.class, "Tier Table Editor");
		menu(frame, "MidLayer");
		javax.swing.JDialog option = window(javax.swing.JDialog.class, "Option");
		onEdt(() -> {
			// The host and port fields are found by their default texts, "localhost" and "0".
			find(option, JTextField.class, "localhost").setText("127.0.0.1");
			find(option, JTextField.class, "0").setText("6001");
			return null;
		});
		click(option, "OK");
		for (int i = 0; i < 50 && option.isShowing(); i++) {
			Thread.sleep(100);
		}
		// The extra 200 ms after the dialog closes gives the OK action time to finish before ls is
		// read.
		Thread.sleep(200);
		assertEquals("127.0.0.1:6001", TierTableEditor.ls.toString());
		frame.dispose();
	}

	/** Clicks the menu item with that text, as a user picks it from the menu bar. */
	private static void menu(JFrame frame, String text) {
		JMenuBar bar = frame.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); m++) {
			JMenu menu = bar.getMenu(m);
			// getMenu gives null for a bar entry that is not a JMenu, and getItem gives null for a
			// separator; both are skipped.
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				JMenuItem item = menu.getItem(i);
				if (item != null && text.equals(item.getText())) {
					SwingUtilities.invokeLater(item::doClick);
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** The combo boxes of the first wizard step, top to bottom: server, system, BOB, database, table. */
	private static JComboBox[] combos(Container c) {
		java.util.List<JComboBox> all = new java.util.ArrayList<JComboBox>();
		collect(c, all);
		return all.toArray(new JComboBox[0]);
	}

	/**
	 * Depth-first in component order, so the array follows the containers' order of children.
	 */
	private static void collect(Container c, java.util.List<JComboBox> all) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JComboBox) {
				all.add((JComboBox) child);
			} else if (child instanceof Container) {
				collect((Container) child, all);
			}
		}
	}
}
