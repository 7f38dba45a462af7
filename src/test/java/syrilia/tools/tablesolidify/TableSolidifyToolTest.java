/*
 * Backs the control point tables up twice, changing one index in between, then checks the version
 * list and the comparison of the SENDDC_ versions. backUp drives the backup window to its success
 * message. In the maintenance tool, a right click on the selected rows opens a popup whose 比较 item
 * opens the compare dialog. tables then finds that dialog's last table, and the changed rows are
 * read from it.
 */
package syrilia.tools.tablesolidify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

import support.DataClient;
import support.ServerDb;

/**
 * Point-table tools: TableSolidifyToolFrame backs the control point tables up twice,
 * TableBackupMaintainTool lists the versions and VersionCompareDialog shows what changed.
 */
public class TableSolidifyToolTest {

	private static final String POINT = "INSERT INTO RTDB.%s (ID, CARD_NO, CTRL, %s, DESCR, EXTENDID, FES_ST_ID, INDEX_NO,"
			+ " LINKID, LINKNO, MPHYNO, POINT_NO, POLARITY, PRO, PSID, RAWVALUE, RESULT, SEQ_NO, ST_ID, STATUS, STNO, TYPE,"
			+ " VALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Inserts one point whose INDEX_NO is the given index; every other column gets a fixed value.
	 */
	private static void point(String table, String time, int index) throws Exception {
		ServerDb.update(String.format(POINT, table, time), 1, 1, "0", "0", "开关1", 0, 9, index, 3, 1, "1", 1, "0", "0", 77, 0,
				"0", 1, 5, 0, 1, 0, 0);
	}

	@Test
	public void backUpTwiceAndCompare() throws Exception {
		testsupport.WorkDir.use();
		point("SEND_DC", "DCTIME", 4);
		point("SEND_PD", "PDTIME", 4);
		backUp();
		Thread.sleep(1100);
		// Changing INDEX_NO from 4 to 6 in SEND_DC alone gives the second backup exactly one
		// differing row.
		ServerDb.update("UPDATE RTDB.SEND_DC SET INDEX_NO = ?", 6);
		backUp();
		Vector manage = DataClient.RDBCommand("SELECT TABLE_NAME FROM OFFLINE_SENDDC.SENDDC_MANAGE");
		// After two backups the manage table still holds one row, the version in use.
		assertEquals(1, manage.size());

		TableBackupMaintainTool.main(new String[0]);
		JFrame tool = window(TableBackupMaintainTool.class, null);
		JTable versions = onEdt(() -> find(tool, JTable.class, null));
		assertEquals(4, versions.getRowCount());
		onEdt(() -> {
			versions.clearSelection();
			for (int r = 0; r < versions.getRowCount(); r++) {
				if (versions.getValueAt(r, 0).toString().startsWith("SENDDC_")) {
					versions.addRowSelectionInterval(r, r);
				}
			}
			// After every SENDDC_ row is selected, a right click on the table opens the popup that
			// holds 比较.
			versions.dispatchEvent(new MouseEvent(versions, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_DOWN_MASK,
					5, 5, 1, false, MouseEvent.BUTTON3));
			return null;
		});
		javax.swing.JMenuItem compare = onEdt(() -> {
			// The popup may be its own window or sit in the tool's layered pane, so showing
			// windows are searched first and the layered pane last.
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				javax.swing.JMenuItem i = w.isShowing() && w instanceof javax.swing.RootPaneContainer
						? find(w, javax.swing.JMenuItem.class, "比较") : null;
				if (i != null) {
					return i;
				}
			}
			return find(tool.getLayeredPane(), javax.swing.JMenuItem.class, "比较");
		});
		// doClick is queued, not run here, since it opens the dialog that window then waits for.
		javax.swing.SwingUtilities.invokeLater(compare::doClick);
		VersionCompareDialog dialog = window(VersionCompareDialog.class, null);
		String changed = onEdt(() -> {
			JTable diff = null;
			// Keeps the last table found, which is taken as the difference table.
			for (JTable t : tables(dialog)) {
				diff = t;
			}
			return diff.getRowCount() + ":" + diff.getValueAt(0, diff.getColumnCount() - 1);
		});
		// One difference row, the changed point, must be reported.
		assertTrue(changed, changed.startsWith("1:"));
		dialog.dispose();
		tool.dispose();
	}

	/** "是，需要备份并使用新的点表" in the backup window, then OK on its message. */
	private static void backUp() throws Exception {
		TableSolidifyToolFrame.main(new String[0]);
		TableSolidifyToolFrame frame = window(TableSolidifyToolFrame.class, null);
		JButton ok = onEdt(() -> find(frame, JButton.class, "是，需要备份并使用新的点表"));
		javax.swing.SwingUtilities.invokeLater(() -> ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, 0, 0,
				5, 5, 1, false, MouseEvent.BUTTON1)));
		JDialog done = window(JDialog.class, "操作成功");
		click(done, javax.swing.UIManager.getString("OptionPane.okButtonText"));
		for (int i = 0; i < 50 && frame.isDisplayable(); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Walks the component tree depth first and returns the tables in the order it meets them.
	 */
	private static java.util.List<JTable> tables(java.awt.Container c) {
		java.util.List<JTable> all = new java.util.ArrayList<JTable>();
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTable) {
				all.add((JTable) child);
			} else if (child instanceof java.awt.Container) {
				all.addAll(tables((java.awt.Container) child));
			}
		}
		return all;
	}
}
