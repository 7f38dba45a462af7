/*
 * Drives the browser's 2D/3D switch and checks that the shown draw panel becomes a UniversePanel
 * on the right picture with a live Canvas3D view, and a BrowserPanel again after switching back.
 * Pictures are written with BrowserOpenPictureTest.picture and opened with LiveValuesTest.open,
 * and database rows are added through ServerDb before or after the browser starts. Most waits are
 * polls or sleeps because the 3D scene is built and replaced away from the test thread. The
 * contour test measures its result by counting reddish pixels of a screen capture.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import mirorio.base.UniversePanel;
import support.ServerDb;
import syrilia.Browser;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.BrowserPanel;
import syrilia.browser.view.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** The 3D view: switching to it and back, pictures opened in it, its effects, tags put on its pictures and its contour shown and hidden. */
public class View3DTest {

	@Test
	public void switchesTo3DAndBack() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		// The same menu item toggles both ways; the idle wait lets the panel swap settle before
		// the panel is read.
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserDriver.idle();
		assertTrue(browser.getDrawPanel() instanceof UniversePanel);
		// With no picture opened by the test, the 3D view shows index.sys.pic.g.
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserDriver.idle();
		assertTrue(browser.getDrawPanel() instanceof BrowserPanel);
	}

	/** The shown panel is a 3D view of that picture whose canvas still renders (has a view). */
	private static void shownIn3D(Browser browser, String picture) {
		DrawPanel dp = browser.getDrawPanel();
		assertTrue(dp instanceof UniversePanel);
		assertEquals(picture, dp.getFileInfo().getFileName());
		assertNotNull(((UniversePanel) dp).getCanvas3D().getView());
	}

	@Test
	public void picturesOpenedAgainIn3DStillShowAndTheEffectsReopenThem() throws Exception {
		String bus = new KeyID(ServerDb.tableId("busbarsection"), (short) 0, 1).getKeyID();
		String body = "<rect id=\"1\" x=\"80\" y=\"80\" w=\"300\" h=\"150\" lw=\"2\"/><line id=\"2\" x1=\"100\" y1=\"600\""
				+ " x2=\"700\" y2=\"650\" lw=\"3\"/><Text id=\"3\" x=\"120\" y=\"160\" ts=\"变电站\" fs=\"28\"/>"
				+ "<Bus id=\"4\" keyid=\"" + bus + "\" d=\"300,300 900,300\" lw=\"6\"/>";
		// Two pictures with the same body, so opening st2 replaces st1 in the 3D view before st1
		// is opened again.
		BrowserOpenPictureTest.picture("st1.sys.pic.g", body);
		BrowserOpenPictureTest.picture("st2.sys.pic.g", body);
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();
		BrowserDriver.menu(frame, "可视化", "二维三维切换");
		LiveValuesTest.open(browser, "st1.sys.pic.g");
		LiveValuesTest.open(browser, "st2.sys.pic.g");
		// Gives the browser time to drop the universe of st1 before st1 is reopened.
		Thread.sleep(1500);
		// the universe of the st1 left above is cleaned up: opening st1 again builds a new view
		LiveValuesTest.open(browser, "st1.sys.pic.g");
		shownIn3D(browser, "st1.sys.pic.g");

		// The effects dialog reopens the picture in a new panel, so the loop below waits for this
		// reference to change.
		DrawPanel before = browser.getDrawPanel();
		BrowserDriver.menu(frame, d -> {
			Swing.find(d.getContentPane(), JCheckBox.class, "下雨特效").setSelected(true);
			Swing.click(d, "确定");
		}, "可视化", "三维特效");
		// Polls up to 50 × 200 ms = 10 s for the panel swap; the sleep after it lets the new scene
		// finish building.
		for (int i = 0; i < 50 && browser.getDrawPanel() == before; i++)
			Thread.sleep(200);
		Thread.sleep(1500);
		shownIn3D(browser, "st1.sys.pic.g");
	}

	@Test
	public void aFreeTagOnA3DPictureLeavesItsRedrawWorking() throws Exception {
		BrowserOpenPictureTest.picture("st3.sys.pic.g", "<rect id=\"1\" x=\"80\" y=\"80\" w=\"300\" h=\"150\" lw=\"2\"/>");
		// A tag row naming st3.sys.pic.g as its graph with IF_DISPLAY 1, which the browser puts on
		// the picture after it opens.
		ServerDb.update("INSERT INTO RTDB.TOKEN_INFO (ID, DEVICE_ID, DEVICE_POS_X, DEVICE_POS_Y, FATHER_TOKEN_ID,"
				+ " GRAPH_NAME, IF_DISPLAY, NOTE, TOKEN_ID, TOKEN_NO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new KeyID((short) 1055, (short) 0, 1).getKeyIDLong(), -1, "40000", "30000", -1, "st3.sys.pic.g", 1,
				"检修中", 1, 1);
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();
		BrowserDriver.menu(frame, "可视化", "二维三维切换");
		LiveValuesTest.open(browser, "st3.sys.pic.g");
		// the tag is put on the picture after its 3D scene is built; the redraws that follow (data
		// refresh, tag tools) still run
		for (int i = 0; i < 50 && FreeTagTest.tag(browser) == null; i++)
			Thread.sleep(200);
		assertNotNull(FreeTagTest.tag(browser));
		// A redraw forced on the event thread; shownIn3D then checks that the canvas still has its
		// view.
		SwingUtilities.invokeAndWait(() -> browser.getDrawPanel().getManager().redraw());
		shownIn3D(browser, "st3.sys.pic.g");
	}

	/** Reddish pixels of the 3D view on the screen left of the contour's legend: the high voltages of a contour. */
	private static int reddish(Browser browser) throws Exception {
		// Captures the canvas's screen area with Robot, so the canvas must be showing, and samples
		// every fourth pixel in both directions over the left two thirds; a pixel counts when red
		// exceeds 100 and twice the blue, as (200,40,90) does (200 > 180) and (200,40,110) does
		// not (200 < 220).
		java.awt.Component canvas = ((UniversePanel) browser.getDrawPanel()).getCanvas3D();
		java.awt.image.BufferedImage shot = new java.awt.Robot()
				.createScreenCapture(new java.awt.Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
		int n = 0;
		for (int x = 0; x < shot.getWidth() * 2 / 3; x += 4)
			for (int y = 0; y < shot.getHeight(); y += 4) {
				java.awt.Color c = new java.awt.Color(shot.getRGB(x, y));
				if (c.getRed() > 100 && c.getRed() > 2 * c.getBlue())
					n++;
			}
		return n;
	}

	/**
	 * 三维等高线: a solid (起伏) bus voltage contour drawn with 等高线 on a 3D picture is hidden by the
	 * item and shown again by the next click.
	 */
	@Test
	public void the3DContourItemHidesTheContourAndShowsItAgain() throws Exception {
		String body = "";
		// Picture positions of four value texts, one per bus 1 to 4, in the same order as volts
		// below.
		int[][] at = { { 200, 200 }, { 600, 250 }, { 400, 500 }, { 800, 500 } };
		for (int i = 0; i < 4; i++)
			body += "<DText id=\"" + (i + 1) + "\" x=\"" + at[i][0] + "\" y=\"" + at[i][1] + "\" w=\"100\" h=\"30\" fs=\"20\" keyid=\""
					+ new KeyID((short) 410, (short) 6, i + 1).getKeyID() + "\"/>";
		BrowserOpenPictureTest.picture("volt.sys.pic.g", body);
		BaseFrame frame = BrowserDriver.start();
		Browser browser = frame.getBrowser();
		long bv = new KeyID((short) 1001, (short) 0, 1).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BASEVOLTAGE (ID, NAME, NOMVOL) VALUES (?, ?, ?)", bv, "220kV", 220);
		// Bus voltages under the 220 kV base voltage row; bus i+1 gets volts[i].
		int[] volts = { 240, 205, 225, 212 };
		for (int i = 0; i < 4; i++)
			ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, NAME, BV_ID, V) VALUES (?, ?, ?, ?)",
					new KeyID((short) 410, (short) 0, i + 1).getKeyIDLong(), "bus" + i, bv, volts[i]);
		BrowserDriver.menu(frame, "可视化", "二维三维切换");
		LiveValuesTest.open(browser, "volt.sys.pic.g");
		// Lets the 3D scene build before the contour dialog opens.
		Thread.sleep(3000);
		BrowserDriver.menu(frame, d -> Swing.click(d, "确定"), "可视化", "等高线");
		Thread.sleep(2000);
		// 起伏 on the contour panel reopens the picture with a solid contour, its kind chosen again
		SwingUtilities.invokeAndWait(() -> Swing.find(browser.getDrawPanel().getGlassPanel(), JRadioButton.class, "起伏").doClick(0));
		// The 起伏 click on the glass panel opens a dialog, answered with 确定.
		BrowserDriver.answer(d -> Swing.click(d, "确定"));
		int shown = 0;
		// Polls up to 60 × 500 ms = 30 s until at least 500 sampled pixels are reddish, the sign
		// the solid contour is drawn.
		for (int i = 0; i < 60 && shown < 500; i++) {
			Thread.sleep(500);
			shown = reddish(browser);
		}
		assertTrue(shown >= 500);

		BrowserDriver.menu(frame, "可视化", "三维等高线");
		Thread.sleep(1500);
		// Under 50 reddish samples counts as hidden; the next click of the same item must bring
		// back at least 500.
		assertTrue(reddish(browser) < 50);
		BrowserDriver.menu(frame, "可视化", "三维等高线");
		Thread.sleep(1500);
		assertTrue(reddish(browser) >= 500);
	}
}
