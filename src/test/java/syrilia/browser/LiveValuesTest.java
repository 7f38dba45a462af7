/*
 * Shows real-time values on pictures and holds helpers the other browser tests call. devicePicture
 * writes a picture and its database row, open opens a picture on the event thread and waits for
 * idle, and valueText finds the first value text. Each test starts a browser, writes a picture and
 * rows, opens it, and changes rows through ServerDb. Because values arrive asynchronously, the
 * tests poll the shown text or the painted pixels until they match, each poll being capped at 100
 * tries of 200 ms.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.Browser;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;
import testsupport.WorkDir;

/** A value text linked to a real-time field shows the field's value, and follows its changes. */
public class LiveValuesTest {

	/** A picture with the active power of transformer winding 1 on flat Untitled-1, and a flat 线路参数. */
	static void devicePicture() throws Exception {
		// String form of the key of field p of transformer winding record 1, for the picture's
		// keyid attribute. The row inserted below uses the long form with field 0 as its ID.
		String p = new KeyID((short) 417, IDTool.getAttrID("p", "transformerwinding"), 1).getKeyID();
		// The body closes one Layer element and opens another, so text 3 lands on a second flat
		// named 线路参数 while texts 1 and 2 stay on the first.
		BrowserOpenPictureTest.picture("dev.sys.pic.g",
				"<Text id=\"1\" x=\"100\" y=\"100\" ts=\"1号主变\" fs=\"24\"/>"
						+ "<DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + p + "\"/>"
						+ "</Layer><Layer id=\"1\" name=\"线路参数\" show=\"1\"><Text id=\"3\" x=\"100\" y=\"250\" ts=\"参数\" fs=\"24\"/>");
		// Record 1 matches the record in the value text's key, so 123.4 is the value it should
		// show.
		ServerDb.update("INSERT INTO RTDB.TRANSFORMERWINDING (ID, NAME, P) VALUES (?, ?, ?)",
				new KeyID((short) 417, (short) 0, 1).getKeyIDLong(), "1号主变高", 123.4);
	}

	/**
	 * Checked exceptions of openPicture are wrapped because a Runnable cannot throw them;
	 * invokeAndWait then reports the failure to the caller. idle() lets the work the open queues
	 * finish.
	 */
	public static void open(Browser browser, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				browser.openPicture(new FileInfo(name));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
	}

	/**
	 * First value text in figure order, or null when the picture has none.
	 */
	static FigDTextbox valueText(Browser browser) {
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigDTextbox)
				return (FigDTextbox) f;
		return null;
	}

	/**
	 * Matches with contains because the shown text may be padded. After 100 tries at 200 ms, about
	 * 20 s, it returns the trimmed text anyway, so a failed assertion shows what was on screen.
	 */
	private static String waitFor(FigDTextbox text, String value) throws InterruptedException {
		for (int i = 0; i < 100 && !text.getTexts().get(0).toString().contains(value); i++)
			Thread.sleep(200);
		return text.getTexts().get(0).toString().trim();
	}

	@Test
	public void showsTheFieldsValue() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		devicePicture();
		open(browser, "dev.sys.pic.g");
		FigDTextbox text = valueText(browser);
		assertEquals("123.4", waitFor(text, "123.4"));
		ServerDb.update("UPDATE RTDB.TRANSFORMERWINDING SET P = ?", 98.7);
		assertEquals("98.7", waitFor(text, "98.7"));
		// restarting all data interfaces (as a domain switch does) keeps the value following its field
		SwingUtilities.invokeAndWait(() -> browser.getIBrowser().getBrowserExtTool().restartAllData());
		ServerDb.update("UPDATE RTDB.TRANSFORMERWINDING SET P = ?", 45.6);
		assertEquals("45.6", waitFor(text, "45.6"));
	}

	/** Leftmost column of the pixels the text paints, or -1. */
	private static int leftmostColumn(FigDTextbox text) {
		// Paints at scale 1 onto a black 600 x 600 image and scans columns left to right, so the
		// first non-black pixel gives the leftmost column. A blank paint gives -1.
		BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		text.paint(img.createGraphics(), 1f);
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) != 0)
					return x;
		return -1;
	}

	@Test
	public void aValueWithAUnitIsShownInItsBox() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		// Record 2, with its own row below, so this test's picture uses a key of its own.
		String p = new KeyID((short) 417, IDTool.getAttrID("p", "transformerwinding"), 2).getKeyID();
		BrowserOpenPictureTest.picture("unit.sys.pic.g", "<DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\""
				+ " fs=\"24\" unit=\"MW\" keyid=\"" + p + "\"/>");
		ServerDb.update("INSERT INTO RTDB.TRANSFORMERWINDING (ID, NAME, P) VALUES (?, ?, ?)",
				new KeyID((short) 417, (short) 0, 2).getKeyIDLong(), "2号主变高", 123.4);
		open(browser, "unit.sys.pic.g");
		FigDTextbox text = valueText(browser);
		assertEquals("123.4", waitFor(text, "123.4"));
		// digits and unit inside the box, which starts at x 100
		int left = leftmostColumn(text);
		// The box's x is 100, so a digit or the MW unit drawn even one pixel left of it fails the
		// test.
		assertTrue("leftmost painted column " + left, left >= 100);
	}

	/** Rows of the pixels the icon paints. */
	private static TreeSet<Integer> paintedRows(FigIcon icon) {
		// Same black-image test as leftmostColumn, but every row holding any painted pixel is
		// gathered into the set.
		BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		icon.paint(img.createGraphics(), 1f);
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) != 0)
					rows.add(y);
		return rows;
	}

	/**
	 * Polls until the painted row count equals the expected count. It then returns the count
	 * measured once more, so a timeout shows the last count.
	 */
	private static int shownRows(FigIcon icon, int rows) throws InterruptedException {
		for (int i = 0; i < 100 && paintedRows(icon).size() != rows; i++)
			Thread.sleep(200);
		return paintedRows(icon).size();
	}

	@Test
	public void aBreakerShowsTheStateOfItsRow() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		// a breaker symbol as the primitive editor saves it: a line in state 分, a rectangle in state 合
		File symbol = new File(WorkDir.use(), "fileserver/data/graph/element/breaker/kg1.dlq.icn.g");
		symbol.getParentFile().mkdirs();
		Files.write(symbol.toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?><G><CBreaker id=\"kg1\" state=\"2\""
				+ " w=\"200\" h=\"200\"><DyConditions/><Layer id=\"0\"><line x=\"0.0\" y=\"150.0\" ls=\"1\""
				+ " lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" d=\"0.0,150.0 200.0,150.0\" x1=\"0.0\""
				+ " y1=\"150.0\" x2=\"200.0\" y2=\"150.0\" sta=\"0\"/><rect x=\"0.0\" y=\"0.0\" w=\"200.0\" h=\"100.0\""
				+ " ls=\"1\" lc=\"255,255,255\" lw=\"1.0\" fm=\"1\" fc=\"255,255,255\" sta=\"1\""
				+ " tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></CBreaker></G>").getBytes("GBK"));
		// placed and keyed as the editor keys a breaker a row is dropped on: the row's field point
		short breaker = ServerDb.tableId("breaker");
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, POINT) VALUES (?, ?, ?)",
				new KeyID(breaker, (short) 0, 1).getKeyIDLong(), "1号开关", 0);
		// devref names the symbol file and the element id inside it. keyid is the point field of
		// breaker record 1, whose row starts at 0.
		BrowserOpenPictureTest.picture("brk.sys.pic.g", "<CBreaker id=\"5\" x=\"100\" y=\"100\" w=\"200\" h=\"200\""
				+ " devref=\"#kg1.dlq.icn.g:kg1\" keyid=\"" + new KeyID(breaker, IDTool.getAttrID("point", "breaker"), 1).getKeyID() + "\"/>");
		open(browser, "brk.sys.pic.g");
		FigIcon icon = null;
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigIcon)
				icon = (FigIcon) f;
		// open: the line only; closed: the filled rectangle only
		assertEquals(1, shownRows(icon, 1));
		ServerDb.update("UPDATE RTDB.BREAKER SET POINT = ?", 1);
		// Point 1 shows the filled rectangle instead: rows 0 to 100 inclusive, 101 rows, with the
		// line gone.
		assertEquals(101, shownRows(icon, 101));
		ServerDb.update("UPDATE RTDB.BREAKER SET POINT = ?", 0);
		assertEquals(1, shownRows(icon, 1));
	}
}
