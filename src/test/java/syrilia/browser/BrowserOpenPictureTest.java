/*
 * Writes picture files into the file server's display folder and drives a started browser through
 * menu clicks, file-chooser answers and synthesized mouse events. After each step it checks which
 * picture the draw panel holds. Mouse points are given in picture coordinates and scaled by screen
 * scale times width scale before dispatch. Each action is followed by BrowserDriver.idle before
 * the check. The picture and shown helpers are also used by the other browser tests.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.Browser;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;
import testsupport.Swing;
import testsupport.WorkDir;

/**
 * Open a picture from the file chooser, through a hot spot, the default page again, and a device's interval picture;
 * a hot spot opening its picture in a new window or at a bookmark.
 */
public class BrowserOpenPictureTest {

	/**
	 * Wraps the body in a 1200x800 picture with a single layer named Untitled-1; a name starting
	 * with ../ lands in a sibling folder of sys, as the fac and interval pictures below do.
	 */
	static void picture(String name, String body) throws Exception {
		File f = new File(WorkDir.use(), "fileserver/data/graph/display/sys/" + name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\">"
				+ "<Layer id=\"0\" name=\"Untitled-1\" show=\"1\">" + body + "</Layer></G>").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Returns the name of the file the draw panel holds, which is the browser's current picture.
	 */
	static String shown(Browser b) {
		return b.getDrawPanel().getFileInfo().getFileName();
	}

	/**
	 * Sends one left-button event straight to the panel with a click count of 1; callers run it on
	 * the event thread.
	 */
	static void mouse(DrawPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1,
				false, MouseEvent.BUTTON1));
	}

	@Test
	public void opensFromTheChooserAHotSpotAndTheHomePage() throws Exception {
		picture("station1.sys.pic.g", "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"一号站\" fs=\"32\"/>");
		picture("hot.sys.pic.g", "<poke id=\"1\" x=\"100\" y=\"100\" w=\"200\" h=\"100\" Style=\"0\" ahref=\"station1.sys.pic.g\"/>");
		BaseFrame frame = BrowserDriver.start();
		final Browser browser = frame.getBrowser();
		final BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();

		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("打开画面")).doClick(0));
		BrowserDriver.answer(d -> {
			JFileChooser chooser = Swing.find(d, JFileChooser.class, null);
			chooser.setSelectedFile(new File("hot.sys.pic.g"));
			chooser.approveSelection();
		});
		assertEquals("hot.sys.pic.g", shown(browser));

		// a click on the hot spot opens the picture it names
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			// This product turns picture units into panel pixels, so (200, 150) is the hot spot's
			// centre: x is 100 plus half its width of 200, and y is 100 plus half its height of
			// 100.
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			int x = Math.round(200 * s), y = Math.round(150 * s);
			// Moves the pointer onto the spot first, then presses and releases there, as a real
			// click would.
			mouse(dp, MouseEvent.MOUSE_MOVED, x, y);
			mouse(dp, MouseEvent.MOUSE_PRESSED, x, y);
			mouse(dp, MouseEvent.MOUSE_RELEASED, x, y);
		});
		BrowserDriver.idle();
		assertEquals("station1.sys.pic.g", shown(browser));

		SwingUtilities.invokeAndWait(() -> ((JMenuItem) bar.getComponent("主页")).doClick(0));
		BrowserDriver.idle();
		assertEquals("index.sys.pic.g", shown(browser));

		// on a station picture a click on a device opens the interval picture named by its code
		long breaker = new KeyID(ServerDb.tableId("breaker"), (short) 0, 1).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, CODE) VALUES (?, ?, ?)", breaker, "101开关", "B101");
		// The breaker's CODE, B101, names the interval picture that the device click is expected
		// to open.
		picture("../fac/st1.fac.pic.g", "<Bus id=\"7\" keyid=\"" + breaker + "\" d=\"200,300 600,300\" lw=\"6\"/>");
		picture("../interval/B101.interval.pic.g", "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"101间隔\" fs=\"32\"/>");
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo("st1.fac.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			// (400, 300) is the midpoint of the bus drawn from (200, 300) to (600, 300); here a
			// single CLICKED event is enough.
			mouse(dp, MouseEvent.MOUSE_CLICKED, Math.round(400 * s), Math.round(300 * s));
		});
		BrowserDriver.idle();
		assertEquals("B101.interval.pic.g", shown(browser));
	}

	/** A version config without the permission-control key: a picture opens with no permission check. */
	@Test
	public void opensAPictureWhenTheVersionConfigHasNoPermissionKey() throws Exception {
		picture("station3.sys.pic.g", "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"三号站\" fs=\"32\"/>");
		final Browser browser = BrowserDriver.start().getBrowser();
		File cfg = new File(WorkDir.use(), "conf/cfgfiles/sys_VersionConfig.properties");
		byte[] kept = Files.readAllBytes(cfg.toPath());
		// The file is read and written as ISO-8859-1 so that every byte maps to one char and back,
		// leaving the rest of the file unchanged while the key line is cut out.
		Files.write(cfg.toPath(), new String(kept, StandardCharsets.ISO_8859_1).replace("APP_Is_Control=0", "")
				.getBytes(StandardCharsets.ISO_8859_1));
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					browser.openPicture(new FileInfo("station3.sys.pic.g"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			BrowserDriver.idle();
			assertEquals("station3.sys.pic.g", shown(browser));
		} finally {
			// Restores the saved bytes even when the check fails, so later tests see the config
			// they expect.
			Files.write(cfg.toPath(), kept);
		}
	}

	/** A click on the hot spot at that point of the picture. */
	static void clickAt(Browser browser, int px, int py) throws Exception {
		// Uses the same move, press and release sequence as above, at picture coordinates scaled
		// to the panel.
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = browser.getDrawPanel();
			float s = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
			int x = Math.round(px * s), y = Math.round(py * s);
			mouse(dp, MouseEvent.MOUSE_MOVED, x, y);
			mouse(dp, MouseEvent.MOUSE_PRESSED, x, y);
			mouse(dp, MouseEvent.MOUSE_RELEASED, x, y);
		});
		BrowserDriver.idle();
	}

	/** Hot spots as the editor saves them: one that opens its picture in a new window, one at a bookmark. */
	@Test
	public void opensAHotSpotInANewWindowAndAtItsBookmark() throws Exception {
		picture("station2.sys.pic.g", "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"二号站\" fs=\"32\"/>");
		picture("marks.sys.pic.g",
				"<Book_Mark name=\"甲书签\" default=\"0\" x=\"0.0\" y=\"0.0\" w=\"1200.0\" h=\"800.0\" cur_lay=\"0\" cur_flat=\"0\" visual_flat=\"0\"/>"
						+ "<Book_Mark name=\"乙书签\" default=\"0\" x=\"600.0\" y=\"400.0\" w=\"300.0\" h=\"200.0\" cur_lay=\"0\" cur_flat=\"0\" visual_flat=\"0\"/>"
						+ "<Text id=\"1\" x=\"700\" y=\"500\" ts=\"局部\" fs=\"32\"/>");
		picture("hot2.sys.pic.g", "<poke id=\"1\" x=\"100\" y=\"100\" w=\"200\" h=\"100\" Style=\"1\" ahref=\"station2.sys.pic.g\"/>"
				+ "<poke id=\"2\" x=\"100\" y=\"400\" w=\"200\" h=\"100\" Style=\"0\" ahref=\"marks.sys.pic.g\" selectedBookMark=\"乙书签\"/>");
		final Browser browser = BrowserDriver.start().getBrowser();
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo("hot2.sys.pic.g"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
		BrowserBaseFrameManager frames = BrowserBaseFrameManager.getInstance();
		// Records the frames open before the click, so the new window can be told apart from those
		// already open.
		java.util.List<Object> before = new java.util.ArrayList<Object>();
		for (int i = 0; i < frames.getBaseFrameCount(); i++)
			before.add(frames.getBrowserBaseFrameAt(i));

		// 在新窗口打开: a new window shows the picture, this one keeps its own
		clickAt(browser, 200, 150);
		assertEquals(before.size() + 1, frames.getBaseFrameCount());
		assertEquals("hot2.sys.pic.g", shown(browser));
		for (int i = 0; i < frames.getBaseFrameCount(); i++)
			if (!before.contains(frames.getBrowserBaseFrameAt(i)))
				assertEquals("station2.sys.pic.g", shown(frames.getBrowserBaseFrameAt(i).getBrowser()));

		// 书签: the picture opens here with the view at the bookmark's corner (600, 400)
		clickAt(browser, 200, 450);
		assertEquals("marks.sys.pic.g", shown(browser));
		float scale = browser.getApplicationProperty().getScreenScale();
		Point at = browser.getDrawScrollPane().getViewport().getViewPosition();
		// The view's corner is expected at the bookmark's (600, 400) times the screen scale,
		// within two pixels to allow for rounding.
		assertEquals(Math.round(600 * scale), at.x, 2);
		assertEquals(Math.round(400 * scale), at.y, 2);
	}
}
