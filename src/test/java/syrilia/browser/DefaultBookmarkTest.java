/*
 * Opens a picture through the menu and file chooser; the picture carries a default bookmark and a
 * full-picture one. It then checks that the view was zoomed to fit the default bookmark's 300x200
 * area and scrolled to its corner.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.Browser;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserMenuBar;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** A picture whose editor set a default bookmark opens at that bookmark's view. */
public class DefaultBookmarkTest {

	@Test
	public void opensAtTheDefaultBookmark() throws Exception {
		// the elements the editor writes for a default bookmark and a named one (Bookmark.toElement)
		BrowserOpenPictureTest.picture("marked.sys.pic.g",
				"<Book_Mark name=\"开图\" default=\"1\" x=\"600.0\" y=\"400.0\" w=\"300.0\" h=\"200.0\" cur_lay=\"0\" cur_flat=\"0\" visual_flat=\"0\"/>"
						+ "<Book_Mark name=\"全图\" default=\"0\" x=\"0.0\" y=\"0.0\" w=\"1200.0\" h=\"800.0\" cur_lay=\"0\" cur_flat=\"0\" visual_flat=\"0\"/>"
						+ "<Text id=\"1\" x=\"700\" y=\"500\" ts=\"局部\" fs=\"32\"/>");
		BaseFrame frame = BrowserDriver.start();
		final Browser browser = frame.getBrowser();
		final BrowserMenuBar bar = (BrowserMenuBar) browser.getJMenuBar();
		SwingUtilities.invokeLater(() -> ((JMenuItem) bar.getComponent("打开画面")).doClick(0));
		BrowserDriver.answer(d -> {
			JFileChooser chooser = Swing.find(d, JFileChooser.class, null);
			chooser.setSelectedFile(new File("marked.sys.pic.g"));
			chooser.approveSelection();
		});
		assertEquals("marked.sys.pic.g", BrowserOpenPictureTest.shown(browser));
		float scale = browser.getApplicationProperty().getScreenScale();
		java.awt.Dimension view = browser.getDrawScrollPane().getViewport().getExtentSize();
		// the view shows the bookmark's 300x200 area from its corner (600, 400)
		assertEquals(Math.min(view.width / 300f, view.height / 200f), scale, 1e-3);
		Point at = browser.getDrawScrollPane().getViewport().getViewPosition();
		// The corner is (600, 400) times that scale, for example (1500, 1000) at 2.5, within two
		// pixels.
		assertEquals(Math.round(600 * scale), at.x, 2);
		assertEquals(Math.round(400 * scale), at.y, 2);
	}
}
