package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserJobDriver;

/** B23: a picture schedule of SysConfig.picschedule played, paused and stopped in the browser. */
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
		frame = BrowserJobDriver.start();
	}

	private static String picture() {
		return frame.getBrowser().getDrawPanel().getFileInfo().getFileName();
	}

	private static void waitFor(String name) throws Exception {
		for (int i = 0; i < 40 && !name.equals(picture()); i++)
			Thread.sleep(100);
		assertEquals(name, picture());
	}

	@Test
	public void cyclesThePicturesOfAScheme() throws Exception {
		BrowserJobDriver.menu(frame, d -> {
			for (AbstractButton b : BrowserJobDriver.find(d, AbstractButton.class))
				if ("启动".equals(b.getText()))
					b.doClick(0);
		}, "窗口", "轮巡播放暂停");
		waitFor("second.sys.pic.g");
		waitFor("index.sys.pic.g");
		waitFor("second.sys.pic.g");

		// paused, the picture stays
		BrowserJobDriver.menu(frame, "窗口", "轮巡播放暂停");
		String shown = picture();
		Thread.sleep(2500);
		assertEquals(shown, picture());

		// played again, then stopped for good
		BrowserJobDriver.menu(frame, "窗口", "轮巡播放暂停");
		waitFor(shown.equals("index.sys.pic.g") ? "second.sys.pic.g" : "index.sys.pic.g");
		BrowserJobDriver.menu(frame, "窗口", "轮巡停止");
		shown = picture();
		Thread.sleep(2500);
		assertEquals(shown, picture());
	}
}
