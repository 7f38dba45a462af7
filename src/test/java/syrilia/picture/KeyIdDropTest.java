/*
 * Starts the editor once, draws a line on its canvas with simulated presses, then calls the canvas
 * drop target's drop method directly with a hand-built DropTargetDropEvent, so no real drag
 * session is needed. One test seeds a line segment and its two line ends in the server database
 * and checks that dropping the segment's KeyIDData fills the line's record fields from those rows.
 * The other test drops plain text and checks that the record name is unchanged. Each test runs its
 * steps inside invokeAndWait on the event thread, so an assertion failing there still fails the
 * test.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.fig.FigCircuitry;
import syrilia.picture.interaction.DrawPanel;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/** A line segment record from the key-id searcher dropped on a drawn line links the line and its two ends. */
public class KeyIdDropTest {

	/**
	 * The first editor window SyriLia.main opens, shared by both tests.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// Runs before SyriLia.main so the application starts with the prepared work directory.
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Sends only a button-1 press with no release; in line-drawing mode each press fixes one point
	 * of the line.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dropsASegmentOnALine() throws Exception {
		// seg is the segment's id; st1 and st2 are the ids of its two end stations and differ only
		// in record number. All three are flattened to the long form the database rows hold.
		final long seg = new KeyID((short) 414, (short) 0, 1).getKeyIDLong();
		long st1 = new KeyID((short) 405, (short) 0, 1).getKeyIDLong();
		long st2 = new KeyID((short) 405, (short) 0, 2).getKeyIDLong();
		// The segment row names both stations. Each ACLINEEND row points back to seg and to one
		// station. The assertions below expect end 11 as the line's first end record and end 12's
		// NAME as its second end's description.
		ServerDb.update("INSERT INTO RTDB.ACLINESEGMENT (ID, IST_ID, JST_ID, NAME) VALUES (?,?,?,?)", seg, st1, st2, "甲乙线");
		ServerDb.update("INSERT INTO EMS.ACLINEEND (ID, NAME, ST_ID, ACLNSEG_ID) VALUES (?,?,?,?)", 11L, "甲乙线甲端", st1, seg);
		ServerDb.update("INSERT INTO EMS.ACLINEEND (ID, NAME, ST_ID, ACLNSEG_ID) VALUES (?,?,?,?)", 12L, "甲乙线乙端", st2, seg);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				// Presses at (300,400) and (700,400) give a horizontal line whose midpoint
				// (500,400) is the drop point used below. Returning to select mode ends drawing
				// before the drop.
				cp.circuitryCreateAction(frame, "1");
				click(dp, 300, 400);
				click(dp, 700, 400);
				cp.toNormSelectMode(frame);
				FigCircuitry line = (FigCircuitry) dp.getManager().getAllVisibledFigs().get(0);

				// The drop is made with the key-id searcher open, matching a drag that starts from
				// it.
				cp.openKeyidSearch(frame);
				DropTarget target = dp.getDropTarget();
				final KeyIDData data = new KeyIDData(new KeyID(seg));
				// The event overrides getTransferable to hand back the prepared data, and
				// overrides acceptDrop to do nothing, because a hand-made event has no live drag
				// to accept.
				target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(500, 400),
						DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
					public Transferable getTransferable() {
						return data;
					}

					public void acceptDrop(int dropAction) {
					}
				});
				// The record name is the segment id as a decimal string and the description is the
				// segment's NAME.
				assertEquals(String.valueOf(seg), line.getRecordname());
				assertEquals("甲乙线", line.getRecordDesc());
				assertEquals("11", line.getRecordname1());
				assertEquals("甲乙线乙端", line.getRecord2Desc());
			}
		});
	}

	/** Text dragged in from another program onto a line is refused; the line keeps its record. */
	@Test
	public void refusesPlainTextOnALine() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				cp.circuitryCreateAction(frame, "1");
				click(dp, 300, 200);
				click(dp, 700, 200);
				cp.toNormSelectMode(frame);
				FigCircuitry line = (FigCircuitry) dp.getManager().getAllVisibledFigs().get(0);
				String before = line.getRecordname();

				DropTarget target = dp.getDropTarget();
				// A StringSelection offers only string flavors and no KeyIDData, so the drop at
				// the line's midpoint (500,200) must leave the record name as read above.
				final Transferable text = new StringSelection("甲乙线");
				target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(500, 200),
						DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
					public Transferable getTransferable() {
						return text;
					}

					public void acceptDrop(int dropAction) {
					}
				});
				assertEquals(before, line.getRecordname());
			}
		});
	}
}
