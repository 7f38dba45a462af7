/*
 * Exercises the ways other programs make the browser open pictures. These are the picbrowser
 * service through ServiceManager, a text command over a socket to ReceiveCommand, the big-screen
 * server fed by a menu item, and a new window opened for a picture. Setup runs once per class: it
 * adds two pictures to the work directory, writes a free port into the big-screen settings, and
 * then starts one browser. Both tests share that browser, its frame manager and the pictures, and
 * they check results through picture(), which reads the file name shown in a frame.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import context.Context;
import galrinor.ReceiveCommand;
import kits.kit.Server;
import support.SystemConfig;
import support.SystemConfig_back;
import support.interoper.ServiceManager;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/**
 * The "picbrowser" service other programs call, the remote open-picture command, and the
 * big-screen server that opens the picture another browser sends.
 */
public class PicBrowserServiceTest {

	/**
	 * The first browser frame, started once in start() and shared by both tests.
	 */
	private static BaseFrame frame;

	/** The key of busbar section 1 (table 410). */
	private static final String BUS = String.valueOf((410L << 48) | 1);

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		File pictures = new File(dir, "fileserver/data/graph/display/sys");
		// second.sys.pic.g is a copy of index.sys.pic.g, giving the tests a second picture name
		// that is known to open.
		Files.copy(new File(pictures, "index.sys.pic.g").toPath(), new File(pictures, "second.sys.pic.g").toPath());
		// Holds a single bus keyed with BUS, placed far from the origin at (2400, 1500)–(2800,
		// 1500), so locating it is what the glass panel check below looks at.
		Files.write(new File(pictures, "lines.sys.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<G w=\"3000\" h=\"2000\" bgc=\"0,0,0\" bgf=\"0\"><Layer id=\"0\" name=\"图层0\" show=\"1\">"
				+ "<Bus id=\"7\" keyid=\"" + BUS + "\" d=\"2400,1500 2800,1500\" lc=\"255,0,0\" lw=\"4\"/>"
				+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		// Writes a free port into the settings file before the big-screen server is created from
		// it. The ISO-8859-1 round trip keeps every other byte of the file unchanged.
		int port = testsupport.WorkDir.freePort();
		File config = new File(SystemConfig.getCfgFilesDir(), "systemConfig_back.properties");
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.ISO_8859_1)
				.replaceAll("BigScreenServerPort=\\d+", "BigScreenServerPort=" + port).getBytes(StandardCharsets.ISO_8859_1));
		// The browser is started only after the settings file has been rewritten.
		frame = BrowserDriver.start();
	}

	/**
	 * Name of the picture shown by the browser of the frame at that index in the frame manager.
	 */
	private static String picture(int frameIndex) {
		return BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(frameIndex).getBrowser().getDrawPanel()
				.getFileInfo().getFileName();
	}

	@Test
	public void opensPicturesForOtherPrograms() throws Exception {
		// the service of the registry
		ServiceManager.invoke("picbrowser", "openPicture", new String[] { "sys", "pic", "second.sys.pic.g" });
		BrowserDriver.idle();
		assertEquals("second.sys.pic.g", picture(0));
		// The service answers this call with a comma-joined string, compared whole.
		assertEquals("realtime,null,scada,realtime,scada", ServiceManager.invoke("picbrowser", "getCurrentContext", null));
		// Arguments are the picture name and the key string of the bus drawn in it.
		ServiceManager.invoke("picbrowser", "openAndLocateFig", new String[] { "lines.sys.pic.g", BUS });
		BrowserDriver.idle();
		assertEquals("lines.sys.pic.g", picture(0));
		// the bus of that key is marked on the picture's glass panel
		assertTrue(frame.getBrowser().getDrawPanel().getGlassPanel().isUseLocate());

		// the open-picture command: window:context:application:picture
		Thread receiver = new Thread(ReceiveCommand::new);
		receiver.setDaemon(true);
		receiver.start();
		// Retries the connection up to 50 times at 100 ms while the listener may not be bound yet.
		// Only a refused connection is retried, and the loop stops after one command is written.
		for (int i = 0; i < 50; i++) {
			try (Socket s = new Socket("localhost", ReceiveCommand.PORT)) {
				Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
				w.write("1:realtime:scada:index.sys.pic.g\n");
				w.flush();
				break;
			} catch (java.net.ConnectException e) {
				Thread.sleep(100);
			}
		}
		// The command is handled asynchronously, so the test waits up to 100 tries of 100 ms for
		// the first frame to show index.sys.pic.g.
		for (int i = 0; i < 100 && !"index.sys.pic.g".equals(picture(0)); i++)
			Thread.sleep(100);
		BrowserDriver.idle();
		assertEquals("index.sys.pic.g", picture(0));

		// the big-screen server, started as the launcher starts it, opens what 大屏自动开图 sends
		new Server(SystemConfig_back.getBigScreenServerPort()).run();
		Thread.sleep(500);
		BrowserDriver.menu(frame, "窗口", "大屏自动开图");
		// Polls up to 10 s for the second frame that the sent picture opens.
		for (int i = 0; i < 100 && BrowserBaseFrameManager.getInstance().getBaseFrameCount() < 2; i++)
			Thread.sleep(100);
		BrowserDriver.idle();
		assertEquals(2, BrowserBaseFrameManager.getInstance().getBaseFrameCount());
		// The first frame still shows index.sys.pic.g; the sent picture went to the new frame.
		assertEquals("index.sys.pic.g", picture(0));

		// a new window on screen 0, built for a picture alone, takes the user's default context
		ServiceManager.invoke("picbrowser", "openPictureGc", new String[] { "0", "sys", "pic", "second.sys.pic.g" });
		BrowserDriver.idle();
		assertEquals(3, BrowserBaseFrameManager.getInstance().getBaseFrameCount());
		assertEquals("second.sys.pic.g", picture(0));
		// The new frame's current context is the real-time context.
		assertEquals(Context.REALTIME, BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(0).getBrowser()
				.getContextManager().getCurrentContext().getContextName());
	}

	/** An open call answers once the picture is open, with what the open gave. */
	@Test
	public void answersWithTheOpensResult() throws Exception {
		// The invoke call returns Boolean.TRUE here.
		assertEquals(Boolean.TRUE,
				ServiceManager.invoke("picbrowser", "openPicture", new String[] { "sys", "pic", "lines.sys.pic.g" }));
		// The check follows the call with no idle() or polling, so the picture must already be
		// open when invoke returns.
		assertEquals("lines.sys.pic.g", BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser()
				.getDrawPanel().getFileInfo().getFileName());
	}
}
