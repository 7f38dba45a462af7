/*
 * Draws a horizontal bus and a vertical line with simulated mouse events, then joins the line's
 * upper end to the bus with a connection line. It then runs the 线路自动延展 menu command and checks
 * that the line's upper end moved from y 600 up to the bus at y 520 while its lower end stayed at
 * 750. All steps run in one invokeAndWait block on the event thread.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigCircuitry;
import syrilia.picture.interaction.DrawPanel;

/** A line joined to a bus by a connection line is extended onto the bus. */
public class LineExtensionTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void mouse(DrawPanel dp, int id, int modifiers, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Press at the start, move to the end, then press at the end; the move lets the drawing tool
	 * track the second point before the second press fixes it.
	 */
	private static void line(DrawPanel dp, int x1, int y1, int x2, int y2) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, x1, y1);
		mouse(dp, MouseEvent.MOUSE_MOVED, 0, x2, y2);
		mouse(dp, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, x2, y2);
	}

	@Test
	public void extendsALineToTheBus() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				cp.busLineCreateAction(frame);
				// The bus lies at y 520 from x 200 to 800, so the line at x 500 falls within its
				// span.
				line(dp, 200, 520, 800, 520);
				cp.circuitryCreateAction(frame, "2");
				line(dp, 500, 600, 500, 750);
				// a connection line from the line's upper end to a new point on the bus (shift)
				cp.CreateConnectLine(frame);
				mouse(dp, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, 500, 600);
				mouse(dp, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK, 500, 520);
				cp.toNormSelectMode(frame);
				// Index 1 is the line, because the bus was the first figure drawn.
				FigCircuitry line = (FigCircuitry) dp.getManager().getAllVisibledFigs().get(1);
				assertEquals(600f, line.getLeftTopY(), 0.01);

				cp.menuBarItem(frame, "线路自动延展");
				assertEquals(520f, line.getLeftTopY(), 0.01);
				assertEquals(750f, line.getRightLowY(), 0.01);
			}
		});
	}
}
