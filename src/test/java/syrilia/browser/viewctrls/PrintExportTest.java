package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.browser.view.BaseFrame;
import support.SystemConfig;
import testsupport.BrowserJobDriver;

/** B22: the picture printed through the preview, and exported as an image file. */
public class PrintExportTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserJobDriver.start();
	}

	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserJobDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick(0);
	}

	@Test
	public void printsAndExports() throws Exception {
		AtomicBoolean preview = new AtomicBoolean();
		BrowserJobDriver.menu(frame, d -> {
			if ("打印预览".equals(d.getTitle())) {
				preview.set(true);
				click(d, "关闭");
			} else {
				click(d, "确定");
			}
		}, "文件", "打印");
		assertTrue(preview.get());
		// the picture is opened again after printing
		assertEquals("index.sys.pic.g", frame.getBrowser().getIBrowser().getFileInfo().getFileName());

		File png = new File(SystemConfig.getSystemWorkingDir(), "temp/exported.png");
		BrowserJobDriver.menu(frame, d -> {
			if (!BrowserJobDriver.find(d, JFileChooser.class).isEmpty()) {
				JFileChooser fc = BrowserJobDriver.find(d, JFileChooser.class).get(0);
				fc.setSelectedFile(new File(png.getParentFile(), "exported"));
				fc.approveSelection();
			} else if (BrowserJobDriver.find(d, JTextField.class).get(0).getText().isEmpty()) {
				click(d, "浏览");
			} else {
				click(d, "确定");
			}
		}, "文件", "导出图像");
		BufferedImage image = ImageIO.read(png);
		assertNotNull(image);
		// the picture's size at 100%, with its text drawn in yellow
		assertEquals(1200, image.getWidth());
		assertEquals(800, image.getHeight());
		boolean yellow = false;
		for (int x = 140; x < 400; x++)
			for (int y = 180; y < 240; y++) {
				int rgb = image.getRGB(x, y);
				yellow |= (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) > 200 && (rgb & 0xff) < 80;
			}
		assertTrue(yellow);
	}
}
