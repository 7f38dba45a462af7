/*
 * Inserts one unacknowledged alarm row, starts the browser, finds the light labelled 越限 and checks
 * that its tool tip counts one alarm. A click on the light must then show a window whose first
 * table lists that alarm.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.ServerDb;
import syrilia.Browser;
import testsupport.BrowserDriver;
import testsupport.WorkDir;

/** An unacknowledged alarm lights its kind's alarm light, which opens the alarm list. */
public class AlarmLightTest {

	@Test
	public void lightsAndListsAnUnacknowledgedAlarm() throws Exception {
		WorkDir.use();
		// ACK_STATUS "0" is the unacknowledged state, and ALARM_TYPE "2" with ALARM_TYPE1 "1" is
		// the kind the 越限 light is expected to count.
		ServerDb.update("INSERT INTO IALARM.ALARM_BRIEF (ACK_STATUS, DEV_ID, FAULT_DESCR, OCCUR_TIME, ALARM_TYPE, "
				+ "ALARM_TYPE1, INDEX_TIME) VALUES (?, ?, ?, ?, ?, ?, ?)",
				"0", 1, "1号主变有功越限", "1700000000", "2", "1", "1700000000");
		Browser browser = BrowserDriver.start().getBrowser();
		JLabel light = null;
		for (JLabel l : BrowserDriver.find(browser, JLabel.class))
			if ("越限".equals(l.getText()))
				light = l;
		assertNotNull(light);
		assertEquals("越限告警：1 条未确认", light.getToolTipText());

		final JLabel clicked = light;
		// The click is dispatched on the event thread straight to the label, with a click count of
		// one at point (5, 5).
		SwingUtilities.invokeAndWait(() -> clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		BrowserDriver.idle();
		JTable list = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && !BrowserDriver.find(w, JTable.class).isEmpty())
				list = BrowserDriver.find(w, JTable.class).get(0);
		assertNotNull(list);
		assertEquals(1, list.getRowCount());
		assertTrue(String.valueOf(list.getValueAt(0, 1)).contains("越限"));
	}
}
