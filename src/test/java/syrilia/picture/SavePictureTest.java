/*
 * Starts the application once with operator logged in and one station row present, then draws a
 * rectangle and a line with circuitryCreateAction. Save is driven through its station, file name
 * and message dialogs. The test then checks the .g, .s and .lock files written to display/fac and
 * the single row in ALARM.MODEL_OP.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import login.LoginCtrl;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/**
 * A new picture saved through CommandPool.Save: station chosen, name given, the .g and its .s (special
 * tags of specialtag.xml and special attributes) uploaded, the picture locked and the change
 * recorded.
 */
public class SavePictureTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		// The change record written on saving begins with this user name.
		LoginCtrl.getInstance().login("operator", "", "true");
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1001, "ST1001", "测试站");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * A press and a release at one point, dispatched straight to the panel; callers must already
	 * be on the event thread.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void savesGAndSFilesLocksAndRecords() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			cp.CreateRectangle(frame);
			// The two clicks give the rectangle's corners; the two clicks after
			// circuitryCreateAction give the line's ends.
			click(dp, 100, 100);
			click(dp, 200, 150);
			cp.circuitryCreateAction(frame, "1");
			click(dp, 100, 300);
			click(dp, 400, 300);
			return null;
		});
		// Save runs later so its modal dialogs do not block this thread, which answers them in
		// turn.
		SwingUtilities.invokeLater(() -> cp.Save(frame));
		JDialog stations = Swing.window(JDialog.class, "注册厂站");
		Swing.onEdt(() -> {
			// Row 0 is the only station, 1001, which the .g then carries as "1001::测试站".
			Swing.find(stations.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		Swing.click(stations, "确定");
		FileChoosers.choose("t5");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		// An empty task on the event thread returns only after the events queued by the save have
		// run.
		Swing.onEdt(() -> null);

		assertEquals("t5.fac.pic.g", frame.getPictureName());
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		String g = new String(Files.readAllBytes(new File(dir, "t5.fac.pic.g").toPath()), "GBK");
		String s = new String(Files.readAllBytes(new File(dir, "t5.fac.pic.s").toPath()), "GBK");
		assertTrue(g.contains("<rect ") && g.contains("<ACLine ") && g.contains("1001::测试站"));
		// The .s holds only the special elements: the line's SpecialACLine and not the rectangle.
		assertTrue(s.contains("<SpecialACLine ") && !s.contains("<rect "));
		// The lock file contains this host's name and nothing else.
		assertEquals(InetAddress.getLocalHost().getHostName(),
				new String(Files.readAllBytes(new File(dir, "t5.fac.pic.lock").toPath())));
		Vector rows = ServerDb.query("SELECT CONTENT FROM ALARM.MODEL_OP");
		assertEquals(1, rows.size());
		assertTrue(((Vector) rows.get(0)).get(0).toString().contains("operator用户在"));
		assertTrue(((Vector) rows.get(0)).get(0).toString().endsWith("t5.fac.pic.g"));
	}
}
