/*
 * Checks the split-voltage table the editor draws for two breaker icons bound to records of one
 * station. The setup writes a breaker symbol into the work folder and starts the editor. The test
 * then seeds a station and two breakers and writes the station's picture. It places and binds the
 * icons through breaker, runs drawSplitVoltGraph, and sorts the resulting lines, text boxes and
 * dynamic text boxes from the canvas.
 */
package syrilia.tools.splitvoltage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.CreateFigIconMode;
import testsupport.Swing;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/** 工具>分压表 on two breakers of one station draws the table's lines, names and dynamic text boxes. */
public class SplitVoltTableTest {

	/**
	 * Editor window opened once in start and used by every helper.
	 */
	private static BaseFrame frame;
	/**
	 * Kept from start so the test can write the station picture under the same file server tree.
	 */
	private static File wd;

	@BeforeClass
	public static void start() throws Exception {
		wd = testsupport.WorkDir.use();
		File graph = new File(wd, "fileserver/data/graph");
		new File(graph, "element/breaker").mkdirs();
		Files.write(new File(graph, "element/breaker/cb1.dlq.icn.g").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><CBreaker id=\"cb1\" state=\"2\" w=\"20\" h=\"40\"><DyConditions/><Layer id=\"0\"><rect x=\"0.0\" y=\"0.0\""
				+ " w=\"20.0\" h=\"40.0\" ls=\"1\" lc=\"255,0,0\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" sta=\"0\""
				+ " tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></CBreaker></G>").getBytes("GBK"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int x, int y) {
		// A move before the press puts the pointer at the spot first, so modes that follow the
		// pointer see the position before the click.
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Places a breaker icon and drops the breaker row on it, as from the key-id searcher. */
	private static void breaker(DrawPanel dp, int x, int y, long key) {
		// The running mode is quit before the icon mode is set. A single click at (x, y) then
		// places one cb1 icon, and select mode is restored before the drop.
		dp.getManager().getModeManager().getCurrentMode().quit();
		dp.getManager().getModeManager().setCurrentMode(new CreateFigIconMode(dp, "cb1.dlq.icn.g"));
		click(dp, x, y);
		new CommandPool().toNormSelectMode(frame);
		DropTarget target = dp.getDropTarget();
		final KeyIDData data = new KeyIDData(new KeyID(key));
		// The event is subclassed so getTransferable returns the key id data directly and
		// acceptDrop does nothing. The panel's own drop handling then binds the figure at (x, y)
		// to that record, as a drag from the searcher would.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(x, y),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				return data;
			}

			public void acceptDrop(int dropAction) {
			}
		});
	}

	@Test
	public void drawsTheTableOfTwoBreakers() throws Exception {
		long st = new KeyID(ServerDb.tableId("substation"), (short) 0, 9).getKeyIDLong();
		// Breaker keys are built with 407 as the table id, while the station's table id is looked
		// up in the server database.
		long cb1 = new KeyID((short) 407, (short) 0, 1).getKeyIDLong();
		long cb2 = new KeyID((short) 407, (short) 0, 2).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.SUBSTATION (ID, NAME, GRAPH_NAME) VALUES (?, ?, ?)", st, "九号站", "st9.fac.pic.g");
		// The digits 101 and 202 in these names are the text boxes the test expects in the table.
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, ST_ID, BV_ID) VALUES (?, ?, ?, ?)", cb1, "九号站.甲线101开关", st, 1);
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, ST_ID, BV_ID) VALUES (?, ?, ?, ?)", cb2, "九号站.乙线202开关", st, 2);
		// the station's picture holds no icon of these breakers: each breaker stands for itself
		File fac = new File(wd, "fileserver/data/graph/display/fac");
		fac.mkdirs();
		// Written in UTF-8, the encoding its header declares; its only element is a text, with no
		// breaker icon.
		Files.write(new File(fac, "st9.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><G w=\"800\" h=\"600\">"
				+ "<Layer id=\"0\" name=\"L1\" show=\"1\"><Text id=\"1\" x=\"40\" y=\"40\" ts=\"九号站\" fs=\"20\"/></Layer></G>")
				.getBytes("UTF-8"));
		Swing.onEdt(() -> {
			breaker(frame.getDrawPanel(), 300, 300, cb1);
			breaker(frame.getDrawPanel(), 600, 300, cb2);
			return null;
		});
		// 工具 > 分压表
		Swing.onEdt(() -> {
			new CommandPool().drawSplitVoltGraph(frame);
			return null;
		});
		// Each figure lands in one branch only. The FigDTextbox test comes first, so dynamic boxes
		// always go to fields and never to names.
		int lines = 0;
		List<String> names = new ArrayList<String>();
		List<String> fields = new ArrayList<String>();
		for (Object o : frame.getDrawPanel().getManager().getAllFigs()) {
			if (o instanceof FigLine)
				lines++;
			else if (o instanceof FigDTextbox)
				fields.add(new KeyID(((Fig) o).getRecordname()).getFieldName());
			else if (o instanceof FigTextbox)
				names.add(((FigTextbox) o).getTextString());
		}
		// three columns and six rows: 4 vertical and 7 horizontal lines
		assertEquals(11, lines);
		assertTrue(names.toString(), names.containsAll(Arrays.asList("P", "Q", "Ia", "Ib", "Ic", "101", "202")));
		// Three fields per breaker in placement order: i, i_b_value and i_c_value for cb1, then
		// the same for cb2.
		assertEquals(Arrays.asList("i", "i_b_value", "i_c_value", "i", "i_b_value", "i_c_value"), fields);
	}
}
