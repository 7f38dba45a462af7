package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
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
import testsupport.BrowserJobDriver;
import testsupport.Swing;

/** B13: the 3D view: switching to it and back, pictures opened in it, its effects and tags put on its pictures. */
public class View3DTest {

	@Test
	public void switchesTo3DAndBack() throws Exception {
		Browser browser = BrowserJobDriver.start().getBrowser();
		BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserJobDriver.idle();
		assertTrue(browser.getDrawPanel() instanceof UniversePanel);
		assertEquals("index.sys.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("二维三维切换")).doClick(0));
		BrowserJobDriver.idle();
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
		BrowserOpenPictureTest.picture("st1.sys.pic.g", body);
		BrowserOpenPictureTest.picture("st2.sys.pic.g", body);
		BaseFrame frame = BrowserJobDriver.start();
		Browser browser = frame.getBrowser();
		BrowserJobDriver.menu(frame, "可视化", "二维三维切换");
		LiveValuesTest.open(browser, "st1.sys.pic.g");
		LiveValuesTest.open(browser, "st2.sys.pic.g");
		Thread.sleep(1500);
		// the universe of the st1 left above is cleaned up: opening st1 again builds a new view
		LiveValuesTest.open(browser, "st1.sys.pic.g");
		shownIn3D(browser, "st1.sys.pic.g");

		DrawPanel before = browser.getDrawPanel();
		BrowserJobDriver.menu(frame, d -> {
			Swing.find(d.getContentPane(), JCheckBox.class, "下雨特效").setSelected(true);
			Swing.click(d, "确定");
		}, "可视化", "三维特效");
		for (int i = 0; i < 50 && browser.getDrawPanel() == before; i++)
			Thread.sleep(200);
		Thread.sleep(1500);
		shownIn3D(browser, "st1.sys.pic.g");
	}

	@Test
	public void aFreeTagOnA3DPictureLeavesItsRedrawWorking() throws Exception {
		BrowserOpenPictureTest.picture("st3.sys.pic.g", "<rect id=\"1\" x=\"80\" y=\"80\" w=\"300\" h=\"150\" lw=\"2\"/>");
		ServerDb.update("INSERT INTO RTDB.TOKEN_INFO (ID, DEVICE_ID, DEVICE_POS_X, DEVICE_POS_Y, FATHER_TOKEN_ID,"
				+ " GRAPH_NAME, IF_DISPLAY, NOTE, TOKEN_ID, TOKEN_NO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new KeyID((short) 1055, (short) 0, 1).getKeyIDLong(), -1, "40000", "30000", -1, "st3.sys.pic.g", 1,
				"检修中", 1, 1);
		BaseFrame frame = BrowserJobDriver.start();
		Browser browser = frame.getBrowser();
		BrowserJobDriver.menu(frame, "可视化", "二维三维切换");
		LiveValuesTest.open(browser, "st3.sys.pic.g");
		// the tag is put on the picture after its 3D scene is built; the redraws that follow (data
		// refresh, tag tools) still run
		for (int i = 0; i < 50 && FreeTagTest.tag(browser) == null; i++)
			Thread.sleep(200);
		assertNotNull(FreeTagTest.tag(browser));
		SwingUtilities.invokeAndWait(() -> browser.getDrawPanel().getManager().redraw());
		shownIn3D(browser, "st3.sys.pic.g");
	}
}
