/*
 * Inserts division 12 into table dv of a realtime database, then runs StartDialog's main on the
 * event thread and fills the first row of the DBSetDialog table: id 501, description L1, and 12 in
 * the last column. It saves with 存储记录(Z), waits for the dialog to close, and reads back both the
 * ln record's descr and the oo_r_dv_ln row that links 12 to 501.
 */
package galnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testsupport.Swing.click;
import static testsupport.Swing.find;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import context.Context;
import support.DataClient;

/** The device-parameter editor as StartDialog opens it on table ln: a new line record under a division. */
public class DBSetDialogTest {

	@Test
	public void newRecordWithItsParent() throws Exception {
		testsupport.WorkDir.use();
		String db = DataClient.RTDBOpen(Context.REALTIME, "scada", "psbob");
		DataClient.RTDBInsert(db, "dv", new Vector(Arrays.asList("12", "江苏")));

		SwingUtilities.invokeLater(() -> StartDialog.main(new String[0]));
		DBSetDialog dialog = window(DBSetDialog.class, null);
		onEdt(() -> {
			JTable t = find(dialog, JTable.class, null);
			t.setValueAt("501", 0, 1);
			t.setValueAt("L1", 0, 2);
			// The last column takes the parent's id, here the dv record inserted above.
			t.setValueAt("12", 0, t.getColumnCount() - 1);
			return null;
		});
		click(dialog, "存储记录(Z)");
		// The dialog is expected to close after the save; the loop waits up to about five seconds
		// for that.
		for (int i = 0; i < 50 && dialog.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse(dialog.isDisplayable());
		Object descr = DataClient.RTDBRead(db, "ln", "501", new Vector(Arrays.asList("descr"))).get(0);
		assertEquals("L1", descr.toString());
		Vector rel = DataClient.RTDBRead(db, "oo_r_dv_ln", new Vector(Arrays.asList("ln_id")), "dv_id", "12");
		assertEquals("501", ((Vector) rel.get(0)).get(0).toString());
	}
}
