/*
 * Starts the whole application through App.main with the console option, after moving the
 * big-screen server port in the shipped settings to a free one. It then takes the top frame from
 * the BrowserBaseFrameManager singleton, runs 大屏自动开图 from the 窗口 menu, dismisses the warning, and
 * expects a second frame to open showing index.sys.pic.g.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.Test;

import syrilia.App;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;
import testsupport.WorkDir;

/** The launcher on the big-screen server host listens, and 大屏自动开图 opens the picture there. */
public class BigScreenServerTest {

	@Test
	public void opensThePictureOnTheBigScreen() throws Exception {
		// the shipped server name; only the port is moved to a free one
		File settings = new File(WorkDir.use(), "conf/cfgfiles/systemConfig_back.properties");
		// ISO-8859-1 maps each byte to one char, so the rest of the properties file is written
		// back unchanged.
		String text = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.ISO_8859_1);
		// The pattern replaces only the number after BigScreenServerPort=; the server name stays
		// as shipped.
		text = text.replaceAll("BigScreenServerPort=\\d+", "BigScreenServerPort=" + WorkDir.freePort());
		Files.write(settings.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		App.main(new String[] { "-console" });
		BrowserDriver.idle();
		BrowserBaseFrameManager m = BrowserBaseFrameManager.getInstance();
		BaseFrame frame = (BaseFrame) m.getTopBrowserBaseFrame();

		BrowserDriver.menu(frame, d -> {
			// the warning that no big-screen browser runs
			BrowserDriver.find(d, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
		}, "窗口", "大屏自动开图");
		// The second frame opens asynchronously; polls up to five seconds.
		for (int i = 0; i < 50 && m.getBaseFrameCount() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, m.getBaseFrameCount());
		assertEquals("index.sys.pic.g", m.getBrowserBaseFrameAt(1).getBrowser().getDrawPanel().getFileInfo().getFileName());
	}
}
