/*
 * Sets up two picture cycles and follows the pictures the browser shows over time. start copies
 * the home page to second.sys.pic.g and writes two picschedule rows for the scheme 巡视. It also
 * builds a picture, stations.sys.pic.g, holding two icons keyed 1 and 2, adds two substations
 * whose pictures are st1 and st2, raises the window limit to five and writes a substation scanner
 * file naming two windows. The first test plays, pauses, resumes and stops the schedule. The
 * second opens four named windows, starts 厂站轮巡, follows each window's picture and stops the cycle.
 * Every check polls, because the cycles run on their own timers.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.Browser;
import syrilia.BrowserTool;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/**
 * A picture schedule of SysConfig.picschedule played, paused and stopped in the browser; the
 * stations of a picture cycled in named windows, with the substation scanner, and stopped.
 */
public class PictureCycleTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		File pictures = new File(dir, "fileserver/data/graph/display/sys");
		Files.copy(new File(pictures, "index.sys.pic.g").toPath(), new File(pictures, "second.sys.pic.g").toPath());
		// the scheme "巡视": the second picture, then the home page, one second each
		ServerDb.update("insert into SysConfig.picschedule values(?, ?, ?, ?, ?)", 0, "巡视", "0", "second.sys.pic.g", "1");
		ServerDb.update("insert into SysConfig.picschedule values(?, ?, ?, ?, ?)", 1, "巡视", "1", "index.sys.pic.g", "1");
		// two stations, each with its own picture, as icons on the picture "stations"
		for (String st : new String[] { "st1", "st2" })
			Files.copy(new File(pictures, "index.sys.pic.g").toPath(), new File(pictures, st + ".sys.pic.g").toPath());
		// The icon symbol is a 40 by 40 rectangle, referenced by both Other elements of the
		// stations picture through devref #st.qt.icn.g:Other_.
		File symbol = new File(dir, "fileserver/data/graph/element/other/st.qt.icn.g");
		symbol.getParentFile().mkdirs();
		Files.write(symbol.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><G><Other id=\"st\" w=\"40\" h=\"40\">"
				+ "<DyConditions/><Layer id=\"0\" name=\"0\"><rect id=\"1\" x=\"0\" y=\"0\" w=\"40\" h=\"40\" lc=\"255,255,255\""
				+ " fc=\"255,0,0\"/></Layer></Other></G>").getBytes(StandardCharsets.UTF_8));
		// A 1200 by 800 picture whose two icons carry keyid 1 and 2, the same ids as the
		// SUBSTATION rows inserted below.
		Files.write(new File(pictures, "stations.sys.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"1200\" h=\"800\"><Layer id=\"0\" name=\"Untitled-1\" show=\"1\">"
				+ "<Other id=\"1\" x=\"100\" y=\"100\" devref=\"#st.qt.icn.g:Other_\" keyid=\"1\"/>"
				+ "<Other id=\"2\" x=\"300\" y=\"100\" devref=\"#st.qt.icn.g:Other_\" keyid=\"2\"/>"
				+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		ServerDb.update("insert into RTDB.SUBSTATION (ID, NAME, GRAPH_NAME) values(?, ?, ?)", 1, "一站", "st1.sys.pic.g");
		ServerDb.update("insert into RTDB.SUBSTATION (ID, NAME, GRAPH_NAME) values(?, ?, ?)", 2, "二站", "st2.sys.pic.g");
		// five windows: this one, two for the station cycle, two for the substation scanner
		Files.write(new File(dir, "conf/cfgfiles/pro_PublicParamConfig.properties").toPath(),
				"\nApp_maxBrowserWindowsCount=5\n".getBytes(StandardCharsets.ISO_8859_1), java.nio.file.StandardOpenOption.APPEND);
		// the substation scanner shows both under "stations", each in its own window
		Files.write(new File(dir, "conf/cfgfiles/substationScanner.xml").toPath(), ("<stationList>"
				+ "<station graphName=\"st1.sys.pic.g\" browserName=\"ssbrowser1\" parentGraph=\"stations.sys.pic.g\"/>"
				+ "<station graphName=\"st2.sys.pic.g\" browserName=\"ssbrowser2\" parentGraph=\"stations.sys.pic.g\"/>"
				+ "</stationList>").getBytes(StandardCharsets.UTF_8));
		frame = BrowserDriver.start();
	}

	/**
	 * File name of the picture in this frame's draw panel.
	 */
	private static String picture() {
		return frame.getBrowser().getDrawPanel().getFileInfo().getFileName();
	}

	/**
	 * Polls up to 40 times, 100 ms apart (4 s), for the named picture, then asserts, so a slow
	 * switch still passes and a wrong picture fails with both names in the message.
	 */
	private static void waitFor(String name) throws Exception {
		for (int i = 0; i < 40 && !name.equals(picture()); i++)
			Thread.sleep(100);
		assertEquals(name, picture());
	}

	@Test
	public void cyclesThePicturesOfAScheme() throws Exception {
		// Clicks every 启动 button in the dialog the item opens.
		BrowserDriver.menu(frame, d -> {
			for (AbstractButton b : BrowserDriver.find(d, AbstractButton.class))
				if ("启动".equals(b.getText()))
					b.doClick(0);
		}, "窗口", "轮巡播放暂停");
		// Each entry lasts 1 s, so three waits in a row see second, index, second: the schedule
		// wraps back to its first entry.
		waitFor("second.sys.pic.g");
		waitFor("index.sys.pic.g");
		waitFor("second.sys.pic.g");

		// paused, the picture stays
		BrowserDriver.menu(frame, "窗口", "轮巡播放暂停");
		String shown = picture();
		// 2.5 s covers more than two 1 s entries, so a schedule still running would have changed
		// the picture.
		Thread.sleep(2500);
		assertEquals(shown, picture());

		// played again, then stopped for good
		BrowserDriver.menu(frame, "窗口", "轮巡播放暂停");
		// After resuming, the next picture must be the other of the two.
		waitFor(shown.equals("index.sys.pic.g") ? "second.sys.pic.g" : "index.sys.pic.g");
		BrowserDriver.menu(frame, "窗口", "轮巡停止");
		shown = picture();
		Thread.sleep(2500);
		assertEquals(shown, picture());
	}

	/**
	 * Picture shown in each of the four named windows, or null for a name with no browser; the
	 * whole map is compared after stopping.
	 */
	private static Map<String, String> named() {
		Map<String, String> shown = new HashMap<String, String>();
		for (String name : new String[] { "tegaoya", "zhidiao", "ssbrowser1", "ssbrowser2" }) {
			Browser b = BrowserTool.findBrowserByName(name);
			shown.put(name, b == null ? null : b.getDrawPanel().getFileInfo().getFileName());
		}
		return shown;
	}

	/**
	 * Up to 80 rounds of 100 ms (8 s); the window name leads the failure message.
	 */
	private static void waitFor(String window, String name) throws Exception {
		for (int i = 0; i < 80 && !name.equals(named().get(window)); i++)
			Thread.sleep(100);
		assertEquals(window, name, named().get(window));
	}

	@Test
	public void cyclesTheStationsOfAPicture() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// openPicture throws checked exceptions, so they are rethrown unchecked to surface
				// through invokeAndWait.
				frame.getBrowser().openPicture(new syrilia.util.FileInfo("stations.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// four new windows, named by the user
		BrowserBaseFrameManager m = BrowserBaseFrameManager.getInstance();
		for (String name : new String[] { "tegaoya", "zhidiao", "ssbrowser1", "ssbrowser2" }) {
			// Each new window becomes the manager's top frame, and that frame's 窗口名称 dialog is
			// answered with the name, so each of the four names goes to a different new window.
			BrowserDriver.menu(frame, "文件", "新建窗口");
			BrowserDriver.menu((BaseFrame) m.getTopBrowserBaseFrame(), d -> {
				JOptionPane pane = BrowserDriver.find(d, JOptionPane.class).get(0);
				pane.setInputValue(name);
				pane.setValue(JOptionPane.OK_OPTION);
			}, "窗口", "窗口名称");
		}
		// 轮巡停止 is hidden while no cycle runs and becomes visible once 厂站轮巡 starts.
		AbstractButton stop = BrowserDriver.item(frame, "窗口", "轮巡停止");
		assertFalse(stop.isVisible());

		BrowserDriver.menu(frame, "窗口", "厂站轮巡");
		assertTrue(stop.isVisible());
		// Each scanner window shows its own station's picture, as substationScanner.xml assigns.
		waitFor("ssbrowser1", "st1.sys.pic.g");
		waitFor("ssbrowser2", "st2.sys.pic.g");
		// one station after the other, the second window from the other end
		waitFor("tegaoya", "st1.sys.pic.g");
		waitFor("zhidiao", "st2.sys.pic.g");
		waitFor("tegaoya", "st2.sys.pic.g");
		waitFor("zhidiao", "st1.sys.pic.g");

		BrowserDriver.menu(frame, "窗口", "轮巡停止");
		assertFalse(stop.isVisible());
		Map<String, String> shown = named();
		// 6 s with no change in any window shows that every cycle has stopped.
		Thread.sleep(6000);
		assertEquals(shown, named());
	}
}
