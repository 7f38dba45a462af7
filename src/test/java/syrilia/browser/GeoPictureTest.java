/*
 * Checks that a geographic picture paints the map tiles of its folder as its background, and that
 * a glass-panel button changes the map kind. geoPicture writes one-colour PNG tiles and an XML
 * picture that points at their folder. Each test opens the picture, paints the background layer
 * alone into an image and compares one pixel with the tile colour.
 */
package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.Browser;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BackgroundMapLay;
import testsupport.BrowserDriver;
import testsupport.Swing;
import testsupport.WorkDir;

/** A geographic picture lies on the map tiles of its folder and switches the map kind. */
public class GeoPictureTest {

	@Test
	public void showsTheMapTiles() throws Exception {
		Color sea = new Color(10, 120, 200);
		// All eight scale folders are filled, so tiles exist whichever scale start scale 0
		// selects.
		geoPicture("demo", new String[] { "128x", "64x", "32x", "16x", "8x", "4x", "2x", "1x" }, sea, "map1.geo.pic.g", 0,
				"<Text id=\"1\" x=\"300\" y=\"300\" ts=\"地理图\" fs=\"32\"/>");

		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "map1.geo.pic.g");
		GeoMapClassPanel glass = (GeoMapClassPanel) browser.getDrawPanel().getGlassPanel();
		BackgroundMapLay map = (BackgroundMapLay) browser.getDrawPanel().getManager().getRedrawManager().getBackgroundLay();
		// The map kind starts as the geomaptype attribute of the picture's layer.
		assertEquals("行政图", map.getMapChildDirName());
		BufferedImage shown = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		// The background layer is painted on the event thread into a 400 by 400 image; a pixel
		// left unpainted keeps the image's initial black, so the pixel check fails if no tile was
		// drawn at 100,100.
		SwingUtilities.invokeAndWait(() -> map.paint(shown.createGraphics()));
		assertEquals(sea.getRGB(), shown.getRGB(100, 100));

		AbstractButton satellite = Swing.find(glass, AbstractButton.class, "卫星图");
		// The click switches the kind directory to 卫星图 and selects the button; no 卫星图 tiles are
		// written, so only the name and the selection are checked.
		SwingUtilities.invokeAndWait(() -> satellite.doClick(0));
		assertEquals("卫星图", map.getMapChildDirName());
		assertTrue(satellite.isSelected());
	}

	@Test
	public void showsTheMapAtTheFinestStartScale() throws Exception {
		// start scale 7 picks the finest tiles, 1x
		Color land = new Color(40, 160, 60);
		// Only 1x tiles exist here, so the pixel check passes only if start scale 7 reads that
		// folder.
		geoPicture("fine", new String[] { "1x" }, land, "map7.geo.pic.g", 7, "");

		// Reuses the top window when one is already open so the two tests can share a browser, and
		// starts one otherwise.
		Browser browser = BrowserBaseFrameManager.getInstance().getBaseFrameCount() > 0
				? BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser()
				: BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "map7.geo.pic.g");
		BackgroundMapLay map = (BackgroundMapLay) browser.getDrawPanel().getManager().getRedrawManager().getBackgroundLay();
		BufferedImage shown = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> map.paint(shown.createGraphics()));
		assertEquals(land.getRGB(), shown.getRGB(100, 100));
	}

	/** Writes tiles of one colour for the given scales and a geographic picture over them. */
	private static void geoPicture(String folder, String[] scales, Color color, String name, int startScale, String figs) throws Exception {
		// One 256 by 256 image filled with the colour is written to every tile file.
		BufferedImage tile = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = tile.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 256, 256);
		// tiles: resource/GeoMap/<folder>/<kind>/<scale>/<row>/<scale><row><column>.png
		for (String scale : scales)
			for (int r = 0; r < 4; r++)
				for (int c = 0; c < 6; c++) {
					// Rows and columns are zero-padded to three digits, so row 1, column 5 of
					// scale 2x is 2x/001/2x001005.png.
					String row = String.format("%03d", r);
					File f = new File(WorkDir.use(), "resource/GeoMap/" + folder + "/行政图/" + scale + "/" + row + "/" + scale + row
							+ String.format("%03d", c) + ".png");
					// mkdirs creates the kind, scale and row folders that ImageIO.write needs
					// before it can create the file.
					f.getParentFile().mkdirs();
					ImageIO.write(tile, "png", f);
				}
		File pic = new File(WorkDir.use(), "fileserver/data/graph/display/geo/" + name);
		pic.getParentFile().mkdirs();
		// The layer names the tile folder, the kind and the start scale, and the extra figure
		// markup goes inside that layer; the bytes are UTF-8 to match the declared encoding.
		java.nio.file.Files.write(pic.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1024\" h=\"1024\">"
				+ "<Layer id=\"0\" name=\"Untitled-1\" show=\"1\" geomapdir=\"" + folder + "\" geomaptype=\"行政图\" startscale=\"" + startScale + "\""
				+ " startrownum=\"0,0,0,0,0,0,0,0\" startcolumnum=\"0,0,0,0,0,0,0,0\" columrowmaxnum=\"2,4,8,16,32,64,128,256\">"
				+ figs + "</Layer></G>").getBytes("UTF-8"));
	}
}
