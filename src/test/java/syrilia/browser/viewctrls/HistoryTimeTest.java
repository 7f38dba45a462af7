/*
 * Drives the shared browser frame through its tool bar and its 数据 menu, and checks what the
 * actions print to standard output. The first test confirms the history-date dialog, then expects
 * yesterday's date in the browser's "HisTime" client property and in the button's tooltip, and in
 * the shell commands that the rewrite and the report rebuild print. The second test wraps the
 * browser in a proxy that records, at each startGetHisData call, everything printed so far. That
 * proves a single fetch happens and only after the rewrite command is out. Both tests swap
 * System.out for a buffer and put it back in finally.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.IBrowser;
import syrilia.browser.view.BaseFrame;
import syrilia.dynamic.HisDBLink;
import testsupport.BrowserDriver;

/** The history date of the tool bar, and the history rewrite and report rebuild commands. */
public class HistoryTimeTest {

	/**
	 * One frame for the whole class, started once in start(); both tests act on its browser.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	/**
	 * Clicks the first showing button whose text equals the given text and stops there; if none
	 * matches, nothing happens. doClick(0) presses with no hold time.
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
		// Built without zero padding, and with Calendar's 0-based month shifted by one: month
		// index 2, day 4 gives "<year>-3-4", the form the assertions compare against.
		String yesterday = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);

		JButton date = null;
		// Keeps the last tool-bar button labelled "历史时间".
		for (JButton b : BrowserDriver.find(frame.getBrowser().getToolBar(), JButton.class))
			if ("历史时间".equals(b.getText()))
				date = b;
		JButton button = date;
		// The click is queued on the event thread rather than run here, so this thread stays free
		// to answer the dialog it opens with "确定".
		SwingUtilities.invokeLater(() -> button.doClick(0));
		BrowserDriver.answer(d -> click(d, "确定"));
		// The dialog is confirmed without changes, so its starting date must be yesterday, stored
		// both as the client property and as the tooltip.
		assertEquals(yesterday, frame.getBrowser().getIBrowser().getClientProperty("HisTime"));
		assertEquals(yesterday, button.getToolTipText());

		// the commands go to the data server through the middle layer
		PrintStream out = System.out;
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		// Autoflush and UTF-8 match the decoding below, so every printed command is in the buffer
		// when it is read.
		System.setOut(new PrintStream(said, true, "UTF-8"));
		try {
			// Answers YES only to a dialog that holds a JOptionPane; other dialogs are left as
			// they are.
			BrowserDriver.menu(frame, d -> {
				List<JOptionPane> pane = BrowserDriver.find(d, JOptionPane.class);
				if (!pane.isEmpty())
					pane.get(0).setValue(JOptionPane.YES_OPTION);
			}, "数据", "反写历史");
			// In the "重新计算报表" dialog, "date1" is clicked while the first text field is empty and
			// "确定" once it holds text; any other dialog is confirmed with "确定".
			BrowserDriver.menu(frame, d -> {
				if ("重新计算报表".equals(d.getTitle()))
					click(d, BrowserDriver.find(d, javax.swing.JTextField.class).get(0).getText().isEmpty() ? "date1" : "确定");
				else
					click(d, "确定");
			}, "数据", "重新生成报表");
		} finally {
			// Restored in finally, so a failing step never leaves System.out redirected for later
			// tests.
			System.setOut(out);
		}
		String text = said.toString("UTF-8");
		assertTrue(text, text.contains("get_computest_dl.sh " + yesterday));
		assertTrue(text, text.contains("orahis get_tjyb " + yesterday + " " + yesterday));
		// the report rebuild goes to the edit server of the settings, as the rewrite does
		assertTrue(text, text.contains("osa@" + support.SocketConnectAddress.getEditMidServerHostname() + ": bin/dopro.sh"));
	}

	@Test
	public void fetchesTheHistoryOnlyAfterTheRewrite() throws Exception {
		IBrowser real = frame.getBrowser().getIBrowser();
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		// what was sent to the server when each fetch started
		List<String> fetched = new ArrayList<String>();
		// Every call goes through to the real browser except two: the visible history links are
		// replaced by one new HisDBLink, so the rewrite has a link to act on, and startGetHisData
		// only records the output printed so far and returns null.
		IBrowser browser = (IBrowser) Proxy.newProxyInstance(IBrowser.class.getClassLoader(), new Class[] { IBrowser.class },
				(p, m, a) -> {
					if (m.getName().equals("getAllVisibledHisDBLink"))
						return new ArrayList<HisDBLink>(List.of(new HisDBLink()));
					if (!m.getName().equals("startGetHisData"))
						return m.invoke(real, a);
					fetched.add(said.toString("UTF-8"));
					return null;
				});
		ReWriteHisVC rewrite = new ReWriteHisVC(browser, null);
		PrintStream out = System.out;
		System.setOut(new PrintStream(said, true, "UTF-8"));
		try {
			// The rewrite runs twice, answered NO and then YES; only the YES run may print the
			// rewrite script and start a fetch.
			for (int answer : new int[] { JOptionPane.NO_OPTION, JOptionPane.YES_OPTION }) {
				SwingUtilities.invokeLater(() -> rewrite.actionPerformed(null));
				BrowserDriver.answer(d -> {
					List<JOptionPane> pane = BrowserDriver.find(d, JOptionPane.class);
					if (!pane.isEmpty())
						pane.get(0).setValue(answer);
				});
			}
			// The fetch may start on another thread, so this polls up to 50 times at 100 ms for
			// the first record.
			for (int i = 0; i < 50 && fetched.isEmpty(); i++)
				Thread.sleep(100);
		} finally {
			System.setOut(out);
		}
		// A single fetch, and the output captured when it started already holds the rewrite
		// script, so the fetch came after the command.
		assertEquals(1, fetched.size());
		assertTrue(fetched.get(0), fetched.get(0).contains("get_computest_dl.sh"));
	}
}
