/*
 * Runs distributed contour rendering against a real rendering host. The test writes
 * contourconfig.properties, turning distribution on with 100 by 100 blocks and two host entries,
 * both localhost at 50%. It then starts DDTransfer in a child JVM with the same class path and
 * work directory, and waits until the registry lookup of ddpCalContour succeeds. render computes a
 * 200 by 150 area, draws each returned tile at its coordinate into one image, and checks the
 * colours near the two sample points. The host process is destroyed in finally, whether rendering
 * passed or failed.
 */
package distributed.ddpimg;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import distributed.DDPData;
import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.Point;

/**
 * Distributed contour rendering: the contour of a rectangle is cut into blocks, each block
 * computed by the contour service of the rendering host the config names, and the tiles put back.
 */
public class ImageDataProcessTest {

	@Test
	public void blocksComputedOnTheConfiguredHosts() throws Exception {
		File wd = testsupport.WorkDir.use();
		Files.write(new File(wd, "conf/cfgfiles/contourconfig.properties").toPath(),
				"Distribute_Flag=1\nBlockW=100\nBlockH=100\nIP_Address=localhost,50%;localhost,50%\n".getBytes());
		// a rendering host, started as its README says
		Process host = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Dsyrilia.workdir=" + wd + "/", "distributed.ddpimg.DDTransfer")
				.inheritIO().start();
		try {
			// Waits up to about ten seconds for the host to bind its service before rendering.
			for (int i = 0; i < 100 && !serving(); i++) {
				Thread.sleep(100);
			}
			render();
		} finally {
			host.destroy();
		}
	}

	private static boolean serving() {
		try {
			java.rmi.registry.LocateRegistry.getRegistry("localhost", 3333).lookup("ddpCalContour");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void render() throws Exception {
		ColorTool colors = new ColorTool();
		// The colour list runs from blue at 0 to red at 100, and the two points carry the values
		// 100 and 1.
		colors.setColorList(new ArrayList(Arrays.asList(new ColorItem(0, 0, Color.BLUE), new ColorItem(100, 100, Color.RED))));
		ArrayList points = new ArrayList(Arrays.asList(new Point(10, 10, 100), new Point(190, 140, 1)));

		ArrayList results = new ImageDataProcess(400, 300, 0, 0, 200, 150, points, colors, 3).process();

		BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		int tiles = 0;
		for (Object o : results) {
			ArrayList imgs = (ArrayList) ((DDPData) o).get("image");
			ArrayList coords = (ArrayList) ((DDPData) o).get("coordinate");
			for (int i = 0; i < imgs.size(); i++) {
				Vector at = (Vector) coords.get(i);
				// Tile coordinates come back as strings in a Vector, x first and then y, and are
				// parsed before drawing.
				image.getGraphics().drawImage((java.awt.Image) imgs.get(i), Integer.parseInt((String) at.get(0)),
						Integer.parseInt((String) at.get(1)), null);
				tiles++;
			}
		}
		// Two results, one per host entry; 200 by 150 cut into 100 by 100 blocks gives 2 columns
		// by 2 rows, so 4 tiles.
		assertEquals(2, results.size());
		assertEquals(4, tiles);
		// red next to the high point, blue next to the low one
		Color high = new Color(image.getRGB(12, 12));
		Color low = new Color(image.getRGB(188, 138));
		assertEquals(true, high.getRed() > 200 && high.getBlue() < 60);
		assertEquals(true, low.getBlue() > 200 && low.getRed() < 60);
	}
}
