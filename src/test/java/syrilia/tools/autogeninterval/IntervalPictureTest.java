package syrilia.tools.autogeninterval;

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
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.CreateFigIconMode;
import testsupport.Swing;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/** E21: a breaker interval picture generated from a station picture through the menu's CommandPool method. */
public class IntervalPictureTest {

	private static BaseFrame frame;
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
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Waits for the message the batch ends with, and closes it. */
	private static Object message() throws Exception {
		for (int i = 0; i < 300; i++) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				JOptionPane pane = w.isShowing() && w instanceof JDialog
						? Swing.find(((JDialog) w).getContentPane(), JOptionPane.class, null) : null;
				if (pane != null) {
					w.dispose();
					return pane.getMessage();
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void breakerIntervalPicture() throws Exception {
		final long cb = new KeyID((short) 407, (short) 0, 1).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME) VALUES (?,?,?)", cb, "CB101", "甲线开关");
		// the breaker's measurement name rule and the protection signal kinds
		ServerDb.update("INSERT INTO EMS.GDI_NAMERULE (DEV_TAB_ID, ATTR_ID, DESCR, KVLEVEL, TYPE, PRI, FLAG) VALUES (?, ?, ?, ?, ?, ?, ?)",
				407, "0", "电流", "", "", "1", "1");
		for (String kind : new String[] { "MENU_TYPE_RELAY_YB", "MENU_TYPE_RELAY_COMM", "MENU_TYPE_RELAY_CTRL" })
			ServerDb.update("INSERT INTO RTDB.SYS_MENU_INFO (MENU_NAME, MENU_MICRO_NAME, ACTUAL_VALUE) VALUES (?, ?, ?)", "保护信号类型", kind, 1);
		// a breaker icon placed on the picture and given the breaker row by drag and drop
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			dp.getManager().getModeManager().getCurrentMode().quit();
			dp.getManager().getModeManager().setCurrentMode(new CreateFigIconMode(dp, "cb1.dlq.icn.g"));
			click(dp, 400, 300);
			new CommandPool().toNormSelectMode(frame);
			DropTarget target = dp.getDropTarget();
			final KeyIDData data = new KeyIDData(new KeyID(cb));
			target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(400, 300),
					DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
				public Transferable getTransferable() {
					return data;
				}

				public void acceptDrop(int dropAction) {
				}
			});
			// and linked to the row's field 0, as the database linkage dialog does
			Fig icon = (Fig) dp.getManager().getAllVisibledFigs().get(0);
			DBRecordlinkage record = new DBRecordlinkage();
			record.setTableID((short) 407);
			record.setRecordID(1);
			DBfieldlinkage field = new DBfieldlinkage();
			field.setFieldID((short) 0);
			record.getDbFieldLinkage().add(field);
			DBlinkage link = new DBlinkage();
			link.setId(icon.getId());
			link.set_DBRecordlinkageList(new Vector());
			link.get_DBRecordlinkageList().addElement(record);
			dp.getManager().addDBLinkage(link);
			return null;
		});
		// 间隔 > 开关间隔生成
		SwingUtilities.invokeLater(() -> new CommandPool().cb_autoGenInterval(frame));
		final JDialog dialog = Swing.window(JDialog.class, "自动生成间隔图");
		Swing.onEdt(() -> {
			JTable table = Swing.find(dialog.getContentPane(), JTable.class, null);
			assertEquals(1, table.getRowCount());
			table.setValueAt(Boolean.TRUE, 0, 1);
			return null;
		});
		Swing.click(dialog.getContentPane(), "确定");
		// the batch ends with its message; the station picture is reopened after it, and its
		// unsaved changes are not kept
		Object msg = message();
		if (String.valueOf(msg).startsWith("是否将更改保存"))
			msg = message();
		assertEquals("间隔图生成完毕", msg);
		File g = new File(wd, "fileserver/data/graph/display/interval/CB101.interval.pic.g");
		assertTrue(g.isFile());
		String pic = new String(Files.readAllBytes(g.toPath()), "GBK");
		// the template's areas, the title from the row's name, and the copied breaker with its row
		assertTrue(pic, pic.contains("relationship_Value1=\"间隔图边界\""));
		assertTrue(pic, pic.contains("ts=\"甲线开关\""));
		assertTrue(pic, pic.matches("(?s).*<CBreaker [^>]*keyid=\"" + cb + "\".*"));
	}
}
