/*
 * Runs TierTableViewer on the table set grid and checks that every tree edit writes the matching
 * records and relation rows into the database named by TierTableViewer.dbID. popup stands in for a
 * right click by storing the target node as a client property and queuing a menu item's click.
 * insertDivision and input answer the table-pick and record-input dialogs, while relations and
 * fields build column lists for RTDBRead. The first test inserts a company and divisions, searches
 * one, then deletes a division and the company. The second inserts the same division twice and
 * expects one relation row and one node.
 */
package kd.mmi.tiertable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import kd.mmi.tiertable.viewer.SearchDlg;
import kd.mmi.tiertable.viewer.VTNUserObject;
import support.DataClient;

/**
 * The viewer on the shipped table set "grid": insert a record and children with their relation rows,
 * search, delete a child and then the record, each with its relation rows.
 */
public class TierTableViewerTest {

	@Test
	public void insertSearchAndDelete() throws Exception {
		testsupport.WorkDir.use();
		TierTableViewer.main(new String[] { "grid" });
		JFrame frame = window(JFrame.class, "Tier Table Viewer -- grid");
		TierTableViewer viewer = find(frame, TierTableViewer.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) viewer.getTree().getModel().getRoot();

		// the popup's Insert on the root: a company record
		popup(viewer, viewer.mInsert, root);
		// Id 7 and the name East go into the first two rows of the co input table.
		input("Input for table: co", "7", "East");
		assertEquals(1, root.getChildCount());
		DefaultMutableTreeNode co = (DefaultMutableTreeNode) root.getChildAt(0);
		// A node's text is its record id followed by its table in parentheses.
		assertEquals("7(co)", co.toString());

		// Insert on the company: pick the child table, then a division record and its relation row
		insertDivision(viewer, co, "70", "North");
		Vector fields = new Vector();
		fields.add("dv_id");
		// The co-dv relation row is looked up by co_id and must name the new division 70.
		Vector rel = DataClient.RTDBRead(TierTableViewer.dbID, "oo_r_co_dv", fields, "co_id", "7");
		assertEquals("70", ((Vector) rel.get(0)).get(0).toString());

		SwingUtilities.invokeLater(viewer.mSearch::doClick);
		SearchDlg search = window(SearchDlg.class, "Search");
		onEdt(() -> {
			java.util.List<JTextField> texts = new java.util.ArrayList<JTextField>();
			// The search fields sit two levels down in the first component of the content pane;
			// the first takes the table and the second the id.
			for (java.awt.Component c : ((java.awt.Container) search.getContentPane().getComponent(0)).getComponents()) {
				if (c instanceof java.awt.Container) {
					for (java.awt.Component f : ((java.awt.Container) c).getComponents()) {
						if (f instanceof JTextField) {
							texts.add((JTextField) f);
						}
					}
				}
			}
			texts.get(0).setText("dv");
			texts.get(1).setText("70");
			return null;
		});
		click(search, "Ok");
		Thread.sleep(500);
		// A successful search selects the found node, so the selection path's last component is
		// read.
		DefaultMutableTreeNode found = onEdt(() -> (DefaultMutableTreeNode) viewer.getTree().getSelectionPath()
				.getLastPathComponent());
		assertEquals("70", ((VTNUserObject) found.getUserObject()).getID());

		// a second division, then Delete on the first removes its record and only its relation row
		insertDivision(viewer, co, "71", "South");
		DefaultMutableTreeNode dv70 = onEdt(() -> {
			for (int i = 0; i < co.getChildCount(); i++) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) co.getChildAt(i);
				if (((VTNUserObject) n.getUserObject()).getID().equals("70")) {
					return n;
				}
			}
			return null;
		});
		popup(viewer, viewer.mDelete, dv70);
		// The Yes text comes from UIManager, so it matches the look and feel's button.
		click(window(JDialog.class, "Question"), javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		// Polls until a single relation row is left, up to about five seconds.
		for (int i = 0; i < 50 && relations().size() != 1; i++) {
			Thread.sleep(100);
		}
		// Only the row for co 7 and division 71 stays; its third value, 0, is the logical number
		// relations returns with each row.
		assertEquals("[[7, 71, 0]]", relations().toString());

		// Delete on the company removes its records and its subtree's, with their relation rows
		popup(viewer, viewer.mDelete, co);
		JDialog question = window(JDialog.class, "Question");
		click(question, javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		// Waits for the company node to leave the tree before the database is checked.
		for (int i = 0; i < 50 && root.getChildCount() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, root.getChildCount());
		// Each record must be gone; an empty read means no row with that id.
		assertTrue(DataClient.RTDBRead(TierTableViewer.dbID, "co", fields(), "id", "7").isEmpty());
		assertTrue(DataClient.RTDBRead(TierTableViewer.dbID, "dv", fields(), "id", "70").isEmpty());
		assertTrue(DataClient.RTDBRead(TierTableViewer.dbID, "dv", fields(), "id", "71").isEmpty());
		assertTrue(relations().isEmpty());
		frame.dispose();
	}

	/** Inserting a division whose id is taken fails, so no second relation row and no tree node come of it. */
	@Test
	public void insertWithATakenIdAddsNoRelationRow() throws Exception {
		testsupport.WorkDir.use();
		TierTableViewer.main(new String[] { "grid" });
		JFrame frame = window(JFrame.class, "Tier Table Viewer -- grid");
		TierTableViewer viewer = find(frame, TierTableViewer.class, null);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) viewer.getTree().getModel().getRoot();
		popup(viewer, viewer.mInsert, root);
		input("Input for table: co", "8", "West");
		DefaultMutableTreeNode co = (DefaultMutableTreeNode) root.getChildAt(0);
		insertDivision(viewer, co, "80", "North");
		// The second insert reuses id 80 and must add neither a relation row nor a node.
		insertDivision(viewer, co, "80", "North");
		Vector fields = new Vector();
		fields.add("dv_id");
		assertEquals(1, DataClient.RTDBRead(TierTableViewer.dbID, "oo_r_co_dv", fields, "co_id", "8").size());
		assertEquals(1, co.getChildCount());

		popup(viewer, viewer.mDelete, co);
		click(window(JDialog.class, "Question"), javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		for (int i = 0; i < 50 && root.getChildCount() > 0; i++) {
			Thread.sleep(100);
		}
		frame.dispose();
	}

	/** Picks an item of the tree's popup menu for a node, as a right click on it does. */
	private static void popup(TierTableViewer viewer, JMenuItem item, DefaultMutableTreeNode node) {
		// The node always goes on mInsert's client property, whichever item is clicked afterwards.
		viewer.mInsert.putClientProperty("node", node);
		// The click is queued because the item opens modal dialogs.
		SwingUtilities.invokeLater(item::doClick);
	}

	/** Insert on the company: picks the child table dv, then fills in the division. */
	private static void insertDivision(TierTableViewer viewer, DefaultMutableTreeNode co, String id, String name)
			throws Exception {
		popup(viewer, viewer.mInsert, co);
		JDialog pick = window(JDialog.class, "Select a table to Insert:");
		onEdt(() -> {
			// Index 0 is dv, the child table this helper inserts into.
			find(pick, JList.class, null).setSelectedIndex(0);
			return null;
		});
		click(pick, "Ok");
		input("Input for table: dv", id, name);
	}

	/** Fills the first two fields of the input dialog, inserts, and returns. */
	private static void input(String title, String id, String second) throws Exception {
		JDialog dlg = window(JDialog.class, title);
		onEdt(() -> {
			JTable t = find(dlg, JTable.class, null);
			// Column 1 of the model holds the values: row 0 takes the id and row 1 the second
			// field.
			t.getModel().setValueAt(id, 0, 1);
			t.getModel().setValueAt(second, 1, 1);
			return null;
		});
		// Each button is followed by a 300 ms pause so its action runs before the next step.
		click(dlg, "Insert");
		Thread.sleep(300);
		click(dlg, "Return");
		Thread.sleep(300);
	}

	/** The rows of the relation table co-dv, each with its logical number. */
	private static Vector relations() throws Exception {
		Vector f = new Vector();
		f.add("co_id");
		f.add("dv_id");
		return DataClient.RTDBRead(TierTableViewer.dbID, "oo_r_co_dv", f);
	}

		/**
		 * The single column id is enough for the existence checks, where an empty result means the
		 * record is gone.
		 */
		private static Vector fields() {
		Vector v = new Vector();
		v.add("id");
		return v;
	}
}
