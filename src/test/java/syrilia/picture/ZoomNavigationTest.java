/*
 * Starts the application once, then on the event thread zooms in and out by one step each, zooms
 * by a rectangle drawn with two clicks, and opens the navigation frame from the toolbar.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;

/** Zoom in and out, zoom by a rectangle, and the navigation frame. */
public class ZoomNavigationTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void zoomsAndShowsTheNavigationFrame() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				PictureApplicationProperty p = frame.getApplicationProperty();
				cp.ZoomIn(frame);
				// One zoom step is 2%: 1.0 becomes 1.02, and zooming out returns it to 1.0.
				assertEquals(1.02f, p.getScreenScale(), 1e-4);
				cp.ZoomOut(frame);
				assertEquals(1f, p.getScreenScale(), 1e-4);
				// a frame a quarter of the viewport's width zooms about four times
				int w = frame.getDrawScrollPanel().getViewport().getWidth() / 4;
				cp.toZoombyrectangleMode(frame);
				click(frame.getDrawPanel(), 100, 100);
				// The rectangle is w wide and 2 high; since the viewport width divided by w is
				// about 4, the scale ends above 3.5.
				click(frame.getDrawPanel(), 100 + w, 102);
				assertTrue(p.getScreenScale() > 3.5f);
				cp.toolBarButton(frame, "导航");
				assertTrue(frame.getNavigationFrame().isVisible());
			}
		});
	}
}
