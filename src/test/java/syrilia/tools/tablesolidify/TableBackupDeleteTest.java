/*
 * Backs the two control point tables up three times, deletes the two versions other than the
 * current one in the maintenance tool, and checks that both have left the backup list after
 * saving. backUp drives the backup window to its success message. answer confirms each delete
 * prompt. Both poll until their window closes, so the next step starts with no stale dialog
 * showing.
 */
package syrilia.tools.tablesolidify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.Test;

import support.DataClient;
import support.ServerDb;

/** Point-table tools: TableBackupMaintainTool deletes every version marked before 退出且保存. */
public class TableBackupDeleteTest {

	/**
	 * One insert serves SEND_DC and SEND_PD: the first placeholder takes the table and the second
	 * its time column, and the 23 values fill the listed columns in order.
	 */
	private static final String POINT = "INSERT INTO RTDB.%s (ID, CARD_NO, CTRL, %s, DESCR, EXTENDID, FES_ST_ID, INDEX_NO,"
			+ " LINKID, LINKNO, MPHYNO, POINT_NO, POLARITY, PRO, PSID, RAWVALUE, RESULT, SEQ_NO, ST_ID, STATUS, STNO, TYPE,"
			+ " VALUE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	@Test
	public void deletesTwoVersionsMarkedTogether() throws Exception {
		testsupport.WorkDir.use();
		ServerDb.update(String.format(POINT, "SEND_DC", "DCTIME"), 1, 1, "0", "0", "开关1", 0, 9, 4, 3, 1, "1", 1, "0", "0",
				77, 0, "0", 1, 5, 0, 1, 0, 0);
		ServerDb.update(String.format(POINT, "SEND_PD", "PDTIME"), 1, 1, "0", "0", "开关1", 0, 9, 4, 3, 1, "1", 1, "0", "0",
				77, 0, "0", 1, 5, 0, 1, 0, 0);
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				// Spaces the three backups more than a second apart; the test needs three
				// separately named SENDDC_ versions.
				Thread.sleep(1100);
			}
			backUp();
		}
		// The single row of the manage table names the version in use, which must not be deleted.
		String current = ((Vector) DataClient.RDBCommand("SELECT TABLE_NAME FROM OFFLINE_SENDDC.SENDDC_MANAGE").get(0))
				.get(0).toString();

		TableBackupMaintainTool.main(new String[0]);
		JFrame tool = window(TableBackupMaintainTool.class, null);
		JTable versions = onEdt(() -> find(tool, JTable.class, null));
		List<String> old = onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int r = 0; r < versions.getRowCount(); r++) {
				String name = versions.getValueAt(r, 0).toString();
				// Only SENDDC_ rows other than the current one are collected, which should be the
				// two older backups.
				if (name.startsWith("SENDDC_") && !name.equals(current)) {
					names.add(name);
				}
			}
			return names;
		});
		assertEquals(2, old.size());
		// 删除 on each old version: "将彻底被删除" and, as it is less than a day old, "较新" both answered yes
		for (String name : old) {
			onEdt(() -> {
				for (int r = 0; r < versions.getRowCount(); r++) {
					if (versions.getValueAt(r, 0).toString().equals(name)) {
						versions.setRowSelectionInterval(r, r);
					}
				}
				return null;
			});
			click(tool, "删除");
			answer("删除遥控点表版本", "OptionPane.yesButtonText");
			answer("删除遥控点表版本", "OptionPane.yesButtonText");
		}
		click(tool, "退出且保存");
		// Closing may raise message boxes. Every 100 ms each showing dialog gets OK, until the
		// tool is no longer displayable or about ten seconds pass.
		for (int i = 0; i < 100 && tool.isDisplayable(); i++) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					click((JDialog) w, UIManager.getString("OptionPane.okButtonText"));
				}
			}
			Thread.sleep(100);
		}
		Vector left = DataClient.RDBCommand("SELECT TABLE_NAME FROM OFFLINE_SENDDC.SENDDC_BACKUP");
		for (Object row : left) {
			// No name left in the backup table may be one of the deleted versions.
			assertFalse(left.toString(), old.contains(((Vector) row).get(0).toString()));
		}
	}

	/** Clicks the button in the dialog of that title and waits until it is gone. */
	private static void answer(String title, String button) throws Exception {
		// Waits up to five seconds for the dialog to close, so the next prompt with the same title
		// is not taken for this one.
		JDialog d = window(JDialog.class, title);
		click(d, UIManager.getString(button));
		for (int i = 0; i < 50 && d.isShowing(); i++) {
			Thread.sleep(100);
		}
	}

	/** "是，需要备份并使用新的点表" in the backup window, then OK on its message. */
	private static void backUp() throws Exception {
		TableSolidifyToolFrame.main(new String[0]);
		TableSolidifyToolFrame frame = window(TableSolidifyToolFrame.class, null);
		JButton ok = onEdt(() -> find(frame, JButton.class, "是，需要备份并使用新的点表"));
		// The click is a MOUSE_CLICKED event sent through invokeLater and not waited for, because
		// its handler opens a modal message.
		javax.swing.SwingUtilities.invokeLater(() -> ok.dispatchEvent(new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, 0, 0,
				5, 5, 1, false, MouseEvent.BUTTON1)));
		JDialog done = window(JDialog.class, "操作成功");
		click(done, UIManager.getString("OptionPane.okButtonText"));
		for (int i = 0; i < 50 && frame.isDisplayable(); i++) {
			Thread.sleep(100);
		}
	}
}
