package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigGrid;
import syrilia.fig.FigGridLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.CreateTabMode;
import syrilia.picture.interaction.mode.GridSelectMode;

/** A rectangle drawn on the canvas is taken back by Undo and put back by Redo. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UndoRedoTest {

	/**
	 * The frame at index 0 of SyriLia.baseFrameVector, set once in start and read by every test.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// Runs before main, so whatever it prepares is in place when the application starts.
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		// The cast requires the first registered frame to be a BaseFrame.
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Sends a left press and then a release at panel coordinates with click count 1. No
	 * MOUSE_CLICKED event follows, so only press and release handlers of the current mode see it.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void undoAndRedoADrawnRectangle() throws Exception {
		// invokeAndWait blocks the JUnit thread until run returns. An assertion error inside comes
		// back wrapped in an InvocationTargetException, which still fails the test.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				// Puts the panel in rectangle mode, so the two clicks give opposite corners
				// (100,100) and (200,150).
				cp.CreateRectangle(frame);
				click(dp, 100, 100);
				click(dp, 200, 150);
				assertEquals(1, dp.getManager().getAllVisibledFigs().size());
				cp.Undo(frame);
				// After Undo the rectangle no longer counts among the visible figures.
				assertEquals(0, dp.getManager().getAllVisibledFigs().size());
				cp.Redo(frame);
				assertEquals(1, dp.getManager().getAllVisibledFigs().size());
				// After Redo the action manager must report a count of 1.
				assertEquals(1, dp.getManager().getActionManager().getCount());
			}
		});
	}

	/** Undo after a second paste takes back that paste only, on a picture of its own. */
	@Test
	public void undoTakesBackTheLastPasteOnly() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				// newFile opens a picture in a further frame, taken as the last element of
				// baseFrameVector, so these figures stay apart from the shared frame's.
				cp.newFile(frame);
				BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
				DrawPanel dp = f.getDrawPanel();
				cp.CreateRectangle(f);
				click(dp, 100, 100);
				click(dp, 200, 150);
				cp.selectAllFigsInVisibleFlats(f);
				cp.copy(f);
				cp.paste(f);
				cp.paste(f);
				// Select all and copy take the one rectangle, and each paste adds a copy: 1 + 2 =
				// 3.
				assertEquals(3, dp.getManager().getAllVisibledFigs().size());
				cp.Undo(f);
				// One Undo removes only the second paste: 3 - 1 = 2.
				assertEquals(2, dp.getManager().getAllVisibledFigs().size());
			}
		});
	}

	/**
	 * Calls the current mode's keyPressed directly instead of dispatching the event, so the key
	 * reaches the mode without keyboard focus.
	 */
	private static void key(DrawPanel dp, int code, int mods) {
		dp.getManager().getModeManager().getCurrentMode().keyPressed(
				new KeyEvent(dp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void undoTakesBackWholeKeyZoomAndRotation() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				cp.CreateRectangle(frame);
				// Four clicks form two corner pairs, (300,300)-(360,340) and (500,300)-(560,340).
				// The last figure in getAllFigs is the one whose centre is watched.
				click(dp, 300, 300);
				click(dp, 360, 340);
				click(dp, 500, 300);
				click(dp, 560, 340);
				Fig rect = dp.getManager().getAllFigs().get(dp.getManager().getAllFigs().size() - 1);
				float x = rect.getCenterX();
				// Selects every figure of the current flat, so the zoom and rotate keys act on
				// them.
				dp.getManager().getSelectManager().selectAllFigsInCurrentFlat();
				// as after opening a picture: nothing to undo yet
				dp.getManager().getActionManager().getUndoActionList().clear();
				cp.toZoomMode(frame);
				key(dp, KeyEvent.VK_UP, 0);
				key(dp, KeyEvent.VK_UP, 0);
				// Two up-arrow presses in zoom mode must move the centre by more than 0.1.
				assertNotEquals(x, rect.getCenterX(), 0.1f);
				cp.Undo(frame);
				// A single Undo must bring back the centre from before both presses, so the two
				// presses undo as one step.
				assertEquals(x, rect.getCenterX(), 0.01f);
				// Clearing again leaves only the rotation on the undo list.
				dp.getManager().getActionManager().getUndoActionList().clear();
				cp.toRotateMode(frame);
				for (int i = 0; i < 3; i++)
					key(dp, KeyEvent.VK_LEFT, InputEvent.CTRL_MASK);
				// One Undo must take back all three Ctrl+Left presses.
				cp.Undo(frame);
				// Compares the sine of the angle with 0 rather than the angle itself, so 0 and 180
				// degrees both pass.
				assertEquals(0, Math.sin(Math.toRadians(rect.getRotateAngle())), 0.001);
			}
		});
	}

	/** Redo of a table's top line dragged past its second line lets go of the line's handle. */
	@Test
	public void redoesATableLineDraggedTooFar() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				cp.newFile(frame);
				BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
				DrawPanel dp = f.getDrawPanel();
				// a table of 2 x 2 cells of 40 at (96, 96): row lines at y 96, 136 and 176
				dp.getManager().getModeManager().setCurrentMode(new CreateTabMode(dp, 2, 2, 40, 40));
				// One click places the table with its top-left corner at the click point.
				click(dp, 96, 96);
				FigGrid grid = null;
				// Keeps the last FigGrid found among the figures.
				for (Object o : dp.getManager().getAllFigs())
					if (o instanceof FigGrid)
						grid = (FigGrid) o;
				FigGridLine top = grid.getrow(0);
				GridSelectMode mode = new GridSelectMode(dp);
				// The grid is handed to the mode before the mode becomes current.
				mode.setfiggrid(grid);
				dp.getManager().getModeManager().setCurrentMode(mode);
				// the top line picked, its end handle grabbed and let go below the second line
				click(dp, 116, 96);
				click(dp, 96, 96);
				// y 160 lies below the second row line at 136.
				click(dp, 96, 160);
				assertEquals(false, top.isHandleSelected());
				cp.Undo(f);
				cp.Redo(f);
				// After Redo the top line still begins at y 96, the row it was drawn on, and its
				// handle stays released.
				assertEquals(96f, top.getLineBeginY(), 0.01f);
				assertEquals(false, top.isHandleSelected());
			}
		});
	}
}
