/*
 * Drives the shared browser frame to pick a history date with the tool bar's 历史时间 button. It then
 * checks that the date is stored on the inner browser's HisTime client property and shown as the
 * button's tool tip. With System.out captured, it runs the 数据 menu's 反写历史 and 重新生成报表 items and
 * checks that the printed shell commands carry the same date. The frame is started once for the
 * class in start and used by the single test.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/** The history date of the tool bar, and the history rewrite and report rebuild commands. */
public class HistoryTimeTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	/**
	 * Clicks only the first showing button whose text matches exactly, then returns, so a hidden
	 * button with the same text is never pressed; when nothing matches, nothing happens.
	 */
	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()) && b.isShowing()) {
				b.doClick(0);
				return;
			}
	}

	@Test
	public void choosesTheHistoryDateAndSendsTheCommands() throws Exception {
		Calendar c = GregorianCalendar.getInstance();
		c.add(Calendar.DATE, -1);
		// Calendar months are zero-based, hence the +1, and no part is zero-padded, so the ninth
		// day of the first month reads year-1-9; the tool tip and both commands are compared
		// against this exact form.
		String yesterday = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);

		JButton date = null;
		for (JButton b : BrowserDriver.find(frame.getBrowser().getToolBar(), JButton.class))
			if ("历史时间".equals(b.getText()))
				date = b;
		JButton button = date;
		// The click is queued on the event thread instead of waited for, so this thread can go on
		// to answer the dialog the click opens.
		SwingUtilities.invokeLater(() -> button.doClick(0));
		BrowserDriver.answer(d -> click(d, "确定"));
		assertEquals(yesterday, frame.getBrowser().getIBrowser().getClientProperty("HisTime"));
		assertEquals(yesterday, button.getToolTipText());

		// the commands go to the data server through the middle layer
		PrintStream out = System.out;
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make every printed command reach the buffer, and the buffer is
		// decoded below with the same charset.
		System.setOut(new PrintStream(said, true, "UTF-8"));
		try {
			BrowserDriver.menu(frame, d -> {
				List<JOptionPane> pane = BrowserDriver.find(d, JOptionPane.class);
				if (!pane.isEmpty())
					pane.get(0).setValue(JOptionPane.YES_OPTION);
			}, "数据", "反写历史");
			BrowserDriver.menu(frame, d -> {
				if ("重新计算报表".equals(d.getTitle()))
					click(d, BrowserDriver.find(d, javax.swing.JTextField.class).get(0).getText().isEmpty() ? "date1" : "确定");
				else
					click(d, "确定");
			}, "数据", "重新生成报表");
		} finally {
			// Restored in finally, so a failing menu step never leaves standard output redirected
			// for the rest of the run.
			System.setOut(out);
		}
		String text = said.toString("UTF-8");
		assertTrue(text, text.contains("get_computest_dl.sh " + yesterday));
		assertTrue(text, text.contains("orahis get_tjyb " + yesterday + " " + yesterday));
	}
}
