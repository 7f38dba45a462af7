/*
 * Opens the editor and draws each grid object of a table on the first frame. Each CommandPool tool
 * is called by name through reflection, a scripted mouse gesture draws the object, and the class
 * names of the figures it added are checked. Then the connection point at the y=300 circuitry's
 * end is found, and a connecting line is drawn from it to the bus line; the current layer must
 * then hold one connect figure. All steps share one canvas, so each draw adds to what came before.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/** Grid objects drawn on the canvas with the mouse. */
public class DrawGridTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void mouse(DrawPanel dp, int id, int button, int x, int y) {
		// Only BUTTON1 and BUTTON3 are used, so every other button falls to the BUTTON3 mask.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	private static void click(DrawPanel dp, int button, int x, int y) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, button, x, y);
		mouse(dp, MouseEvent.MOUSE_RELEASED, button, x, y);
		mouse(dp, MouseEvent.MOUSE_CLICKED, button, x, y);
	}

	/**
	 * Counts the figures before the gesture so that only the ones it adds are named. One tool may
	 * add several, joined by spaces.
	 */
	private static String draw(int x1, int y1, int x2, int y2) {
		DrawPanel dp = frame.getDrawPanel();
		int before = dp.getManager().getAllFigs().size();
		click(dp, MouseEvent.BUTTON1, x1, y1);
		// The gesture clicks the start point, drags to the midpoint, moves to the end point and
		// clicks it. A final right click ends the drawing.
		mouse(dp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, (x1 + x2) / 2, (y1 + y2) / 2);
		mouse(dp, MouseEvent.MOUSE_MOVED, MouseEvent.BUTTON1, x2, y2);
		click(dp, MouseEvent.BUTTON1, x2, y2);
		click(dp, MouseEvent.BUTTON3, x2, y2);
		ArrayList figs = dp.getManager().getAllFigs();
		StringBuilder s = new StringBuilder();
		for (int i = before; i < figs.size(); i++)
			s.append(((Fig) figs.get(i)).getClass().getSimpleName()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void drawsGridObjectsAndConnectsThem() throws Exception {
		final CommandPool cp = new CommandPool();
		// Each row holds the CommandPool method, its String argument (null for the BaseFrame-only
		// form), the expected class names, and the start and end x, y.
		Object[][] steps = {
				{"busLineCreateAction", null, "FigBusLine", 100, 100, 500, 100},
				{"circuitryCreateAction", "1", "FigCircuitry", 100, 300, 500, 300},
				{"circuitryCreateAction", "2", "FigCircuitry", 700, 100, 700, 400},
				{"circuitryEndCreateAction", "1", "FigCircuitryEnd", 100, 500, 400, 500},
				{"enegryConsumerCreateAction", null, "FigEnergyComsumer", 300, 600, 300, 700},
		};
		for (final Object[] st : steps) {
			String made = Swing.onEdt(() -> {
				if (st[1] == null)
					CommandPool.class.getMethod((String) st[0], BaseFrame.class).invoke(cp, frame);
				else
					CommandPool.class.getMethod((String) st[0], BaseFrame.class, String.class).invoke(cp, frame, st[1]);
				return draw((Integer) st[3], (Integer) st[4], (Integer) st[5], (Integer) st[6]);
			});
			// The method name is the failure message, so a mismatch names its tool.
			assertEquals((String) st[0], st[2], made);
		}
		// a connecting line from the horizontal line's end point to a new connection point on the bus
		int lines = Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			FigConnectPoint end = null;
			// The circuitry at y 300 spans x 100 to 500. The loop keeps the last of its ports
			// within 1 pixel of y 300.
			for (Object o : FCPTool.getAllExistPortFigs(dp)) {
				FigConnectPoint p = (FigConnectPoint) o;
				if (p.getOwner() instanceof FigCircuitry && Math.abs(p.getY() - 300) < 1)
					end = p;
			}
			cp.CreateConnectLine(frame);
			click(dp, MouseEvent.BUTTON1, Math.round(end.getX()), Math.round(end.getY()));
			// A Ctrl press at (300, 100), on the bus drawn from (100, 100) to (500, 100), ends the
			// connecting line there.
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 300, 100, 1, false, MouseEvent.BUTTON1));
			return dp.getManager().getLayManager().getCurrentFigLay().getAllConnectFigs().size();
		});
		assertEquals(1, lines);
	}
}
