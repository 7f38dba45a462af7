/*
 * Opens the editor and, for each drawing command in a table, invokes it by reflection on the first
 * frame and performs one fixed mouse gesture. The class of the first figure the gesture added is
 * compared with the expected name. The selection is cleared before each tool. Last, an image is
 * picked in a file chooser and placed with the same gesture.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/** Each basic shape of the tool box drawn on the canvas with the mouse. */
public class DrawShapesTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void mouse(DrawPanel dp, int id, int button, int x, int y) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	private static void click(DrawPanel dp, int button, int x, int y) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, button, x, y);
		mouse(dp, MouseEvent.MOUSE_RELEASED, button, x, y);
		mouse(dp, MouseEvent.MOUSE_CLICKED, button, x, y);
	}

	/** Clicks two corners (dragging between them), a third point, then the right button that ends lines. */
	private static String draw() {
		DrawPanel dp = frame.getDrawPanel();
		int before = dp.getManager().getAllFigs().size();
		// Gesture: a click at (100, 100), a drag to (150, 130), a move and click at (200, 150), a
		// third click at (150, 220), then a right click there.
		click(dp, MouseEvent.BUTTON1, 100, 100);
		mouse(dp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 150, 130);
		mouse(dp, MouseEvent.MOUSE_MOVED, MouseEvent.BUTTON1, 200, 150);
		click(dp, MouseEvent.BUTTON1, 200, 150);
		click(dp, MouseEvent.BUTTON1, 150, 220);
		click(dp, MouseEvent.BUTTON3, 150, 220);
		ArrayList figs = dp.getManager().getAllFigs();
		// Only the first new figure is named. The result is "none" when the gesture added nothing.
		return figs.size() > before ? ((Fig) figs.get(before)).getClass().getSimpleName() : "none";
	}

	@Test
	public void drawsEachShape() throws Exception {
		// Several commands share a class: squares make FigRectangle or FigRoundRectangle, circles
		// make FigOval, and freehand lines make FigPolyline or FigPolygon.
		String[][] shapes = {{"createLine", "FigLine"}, {"CreateRectangle", "FigRectangle"},
				{"CreateRoundRectangle", "FigRoundRectangle"}, {"CreateSquare", "FigRectangle"},
				{"CreateRoundSquare", "FigRoundRectangle"}, {"CreateDiamond", "FigDiamond"},
				{"CreateTraiangle", "FigTriangle"}, {"CreateOval", "FigOval"}, {"CreateCircle", "FigOval"},
				{"CreatePolyline", "FigPolyline"}, {"CreateQuasi", "FigQuasi"}, {"CreatePolygon", "FigPolygon"},
				{"CreatePolygonQuasi", "FigPolygonQuasi"}, {"CreateFreeHandLine", "FigPolyline"},
				{"CreateFreeHandCloseLine", "FigPolygon"}, {"CreatePoke", "FigPoke"}, {"createArc", "FigArc"},
				{"createArcSection", "FigArcSection"}, {"createTextbox", "FigTextbox"},
				{"createDTextbox", "FigDTextbox"}};
		final CommandPool cp = new CommandPool();
		for (final String[] shape : shapes) {
			String made = Swing.onEdt(() -> {
				// Each tool starts with nothing selected, whatever the previous gesture left.
				frame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().clear();
				CommandPool.class.getMethod(shape[0], BaseFrame.class).invoke(cp, frame);
				return draw();
			});
			assertEquals(shape[0], shape[1], made);
		}
		// an image of the file server's image folder, placed with a click
		SwingUtilities.invokeLater(() -> cp.createImage(frame));
		FileChoosers.choose("FirstEquipment.png");
		assertEquals("FigImage", Swing.onEdt(() -> draw()));
	}
}
