/*
 * Drives the 文件 menu's print, image export and report screenshot commands, and checks their output
 * by reading pixels. printsAndExports closes the print preview, checks that the home picture is
 * back, then exports a PNG through a file chooser and checks its size and yellow text.
 * sendsTheReportScreenshotByFtp starts a fake FTP server, switches to the study application, takes
 * the screenshot and checks the single uploaded file. showsYellowText is the pixel check both
 * tests share.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import syrilia.browser.view.BaseFrame;
import support.SystemConfig;
import testsupport.BrowserDriver;

/** The picture printed through the preview, exported as an image file, and sent as a report screenshot. */
public class PrintExportTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = BrowserDriver.start();
	}

	/** Whether the image shows the home page's yellow text. */
	private static boolean showsYellowText(BufferedImage image) {
		boolean yellow = false;
		for (int x = 140; x < 400; x++)
			for (int y = 180; y < 240; y++) {
				int rgb = image.getRGB(x, y);
				yellow |= (rgb >> 16 & 0xff) > 200 && (rgb >> 8 & 0xff) > 200 && (rgb & 0xff) < 80;
			}
		return yellow;
	}

	/**
	 * Unlike the helpers in the other tests, this clicks every button with matching text, showing
	 * or not, and does not stop at the first.
	 */
	private static void click(java.awt.Container c, String text) {
		for (AbstractButton b : BrowserDriver.find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick(0);
	}

	@Test
	public void printsAndExports() throws Exception {
		AtomicBoolean preview = new AtomicBoolean();
		BrowserDriver.menu(frame, d -> {
			// The preview is closed with 关闭, which records that it appeared; every other dialog is
			// confirmed with 确定.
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
		BrowserDriver.menu(frame, d -> {
			// Three stages: once the chooser shows, it takes temp/exported without an extension
			// and is approved; a dialog whose first field is empty gets 浏览 to open the chooser;
			// once the field is filled, 确定 runs the export. The image is then read from
			// exported.png.
			if (!BrowserDriver.find(d, JFileChooser.class).isEmpty()) {
				JFileChooser fc = BrowserDriver.find(d, JFileChooser.class).get(0);
				fc.setSelectedFile(new File(png.getParentFile(), "exported"));
				fc.approveSelection();
			} else if (BrowserDriver.find(d, JTextField.class).get(0).getText().isEmpty()) {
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
		assertTrue(showsYellowText(image));
	}

	@Test
	public void sendsTheReportScreenshotByFtp() throws Exception {
		// the FTP server of reportImage.properties: this machine, the anonymous account
		FakeFtpServer ftp = new FakeFtpServer();
		// The anonymous account's home is /, the root directory added below, so uploads are listed
		// there.
		ftp.addUserAccount(new UserAccount("anonymous", "anonymous", "/"));
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry("/"));
		ftp.setFileSystem(files);
		ftp.start();
		try {
			// the shipped study application, picked in the tool bar's application menu
			JMenuBar bar = BrowserDriver.find(frame.getBrowser().getToolBar(), JMenuBar.class).get(0);
			// The first menu's second entry is a submenu whose first item must read 研究; clicking
			// it switches the inner browser to the study application.
			JMenuItem item = ((JMenu) bar.getMenu(0).getItem(1)).getItem(0);
			assertEquals("研究", item.getText());
			SwingUtilities.invokeAndWait(() -> item.doClick(0));
			BrowserDriver.idle();
			assertEquals("study", frame.getBrowser().getIBrowser().getAppName());

			BrowserDriver.menu(frame, d -> click(d, "确定"), "文件", "报告截图");
			List<String> sent = files.listNames("/");
			assertEquals(1, sent.size());
			// report one, before the operation
			assertTrue(sent.get(0), sent.get(0).matches("STU\\d{8}01"));
			try (InputStream in = ((FileEntry) files.getEntry("/" + sent.get(0))).createInputStream()) {
				BufferedImage image = ImageIO.read(in);
				assertNotNull(image);
				// the picture as it shows in the study application, not a blank one
				assertTrue(showsYellowText(image));
			}
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server running.
			ftp.stop();
		}
	}
}
