/*
 * Checks the visualizations that read live line values. A PowerFlow on a plain line follows the
 * sign of a line end's P. A line whose end carries an oscillating status bit waves. The wave
 * settings dialog keeps the saved colour when applied. All tests share one browser and the
 * aclineend table id, both set up once.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;
import support.ServerDb;
import support.SystemConfig;
import syrilia.Browser;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.visualization.PowerFlow;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * The power-flow arrows on a line point the way its direction expression over live values
 * says; a line whose end is marked oscillating waves.
 */
public class PowerFlowArrowTest {

	private static Browser browser;
	private static short table;

	@BeforeClass
	public static void start() throws Exception {
		browser = BrowserDriver.start().getBrowser();
		table = ServerDb.tableId("aclineend");
	}

	/**
	 * Polls the arrow direction up to 50 times at 200 ms, about 10 seconds, and returns the last
	 * value seen.
	 */
	private static byte waitFor(PowerFlow flow, byte direct) throws InterruptedException {
		for (int i = 0; i < 50 && flow.getDirect() != direct; i++)
			Thread.sleep(200);
		return flow.getDirect();
	}

	@Test
	public void arrowsFollowTheSignOfTheLinesPower() throws Exception {
		// Each test uses its own record number, 1 or 2, so the rows inserted by one do not collide
		// with the other's.
		long end = new KeyID(table, (short) 0, 1).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.ACLINEEND (ID, NAME, P) VALUES (?, ?, ?)", end, "一号线", -50.0);
		String p = new KeyID(table, IDTool.getAttrID("p", "aclineend"), 1).getKeyID();
		// arrows from the first point to the second while KEYID1 (the line end's P) is above 0
		BrowserOpenPictureTest.picture("flow.sys.pic.g", "<line id=\"1\" x1=\"100\" y1=\"300\" x2=\"900\" y2=\"300\" lw=\"2\" "
				+ "VM=\"PowerFlow,8,60,4," + p + ",1,KEYID1&gt;0,0\"/>");
		LiveValuesTest.open(browser, "flow.sys.pic.g");
		PowerFlow flow = null;
		// Keeps the last visualization of any figure; the picture has one line with one PowerFlow,
		// so the cast holds.
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			for (Object v : ((Fig) f).getVisulizationList())
				flow = (PowerFlow) v;
		assertNotNull(flow);

		// P starts at -50, so the expression is false and the arrows point backward; setting P to
		// 50 makes it true and turns them forward.
		assertEquals(PowerFlow.ARROW_DIRECT_BACKWARD, waitFor(flow, PowerFlow.ARROW_DIRECT_BACKWARD));
		ServerDb.update("UPDATE RTDB.ACLINEEND SET P = ? WHERE ID = ?", 50.0, end);
		assertEquals(PowerFlow.ARROW_DIRECT_FORWARD, waitFor(flow, PowerFlow.ARROW_DIRECT_FORWARD));
	}

	@Test
	public void aLineMarkedOscillatingWaves() throws Exception {
		long end = new KeyID(table, (short) 0, 2).getKeyIDLong();
		int surge = MenuTool.getActualValue("设备状态", "振荡中");
		// STATUS holds one bit per state, here the bit at the position of 振荡中 among 设备状态; if that
		// value were 3, STATUS would be 8.
		ServerDb.update("INSERT INTO RTDB.ACLINEEND (ID, NAME, P, STATUS) VALUES (?, ?, ?, ?)", end, "二号线", 30.0, 1L << surge);
		BrowserOpenPictureTest.picture("wave.sys.pic.g", "<ACLine id=\"1\" keyid1=\"" + end + "\" d=\"100,300 900,300\" lw=\"3\"/>");
		LiveValuesTest.open(browser, "wave.sys.pic.g");
		// The ACLine is the only figure, so it is first in the list.
		FigCircuitry line = (FigCircuitry) browser.getDrawPanel().getManager().getAllFigs().get(0);
		for (int i = 0; i < 50 && !line.isWave(); i++)
			Thread.sleep(200);
		assertTrue(line.isWave());
	}

	@Test
	public void applyingTheWaveSettingsKeepsTheirColour() throws Exception {
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// invokeLater, because the item opens a modal dialog; answer presses 应用 and closes it.
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("线路振荡设置")).doClick(0));
		BrowserDriver.answer(d -> {
			Swing.find(d, AbstractButton.class, "应用").doClick(0);
			d.dispose();
		});
		// no colour chosen: the saved red stays
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(SystemConfig.getMmiConfDir(), "lnwave.properties"))) {
			saved.load(in);
		}
		// With no colour chosen, applying must keep the colour already saved, 255,0,0.
		assertEquals("255,0,0", saved.getProperty("color"));
	}
}
