package syrilia.tools.autogeninterval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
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

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.DBLPanel;
import syrilia.picture.DynamicConditionTest;
import syrilia.picture.FileChoosers;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.CreateFigIconMode;
import testsupport.Swing;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/** Breaker and bus interval pictures generated from a station picture through the menu's CommandPool methods (links made by hand or in the editor's link panel), and found by edit mode. */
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
		ServerDb.update("INSERT INTO EMS.BASEVOLTAGE (ID, NOMVOL) VALUES (?,?)", 1, "220");
		// the breaker's measurement name rule and the protection signal kinds
		ServerDb.update("INSERT INTO EMS.GDI_NAMERULE (DEV_TAB_ID, ATTR_ID, DESCR, KVLEVEL, TYPE, PRI, FLAG) VALUES (?, ?, ?, ?, ?, ?, ?)",
				407, "0", "电流", "", "", "1", "1");
		for (String kind : new String[] { "MENU_TYPE_RELAY_YB", "MENU_TYPE_RELAY_COMM", "MENU_TYPE_RELAY_CTRL" })
			ServerDb.update("INSERT INTO RTDB.SYS_MENU_INFO (MENU_NAME, MENU_MICRO_NAME, ACTUAL_VALUE) VALUES (?, ?, ?)", "保护信号类型", kind, 1);
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1021, "ST1021", "测试站");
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

	/** A breaker icon placed at x, y, given the row by drag and drop and linked to its field 0. */
	private static void breaker(DrawPanel dp, int x, int y, final long cb) {
		dp.getManager().getModeManager().getCurrentMode().quit();
		dp.getManager().getModeManager().setCurrentMode(new CreateFigIconMode(dp, "cb1.dlq.icn.g"));
		click(dp, x, y);
		new CommandPool().toNormSelectMode(frame);
		DropTarget target = dp.getDropTarget();
		final KeyIDData data = new KeyIDData(new KeyID(cb));
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(x, y),
				DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE) {
			public Transferable getTransferable() {
				return data;
			}

			public void acceptDrop(int dropAction) {
			}
		});
		link(dp, (Fig) dp.getManager().getAllVisibledFigs().get(dp.getManager().getAllVisibledFigs().size() - 1),
				(short) 407, cb);
	}

	/** A record link of the figure to the row's field 0, as the database linkage dialog makes it. */
	private static void link(DrawPanel dp, Fig fig, short table, long key) {
		DBRecordlinkage record = new DBRecordlinkage();
		record.setTableID(table);
		record.setRecordID(new KeyID(key).getRecordID());
		DBfieldlinkage field = new DBfieldlinkage();
		field.setFieldID((short) 0);
		record.getDbFieldLinkage().add(field);
		DBlinkage link = new DBlinkage();
		link.setId(fig.getId());
		link.set_DBRecordlinkageList(new Vector());
		link.get_DBRecordlinkageList().addElement(record);
		dp.getManager().addDBLinkage(link);
	}

	/** The dialog's rows as "code picture sign" lines. */
	private static String rows(JTable table) {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < table.getRowCount(); r++)
			sb.append(table.getValueAt(r, 2)).append(' ').append(table.getValueAt(r, 4)).append(' ')
					.append(table.getValueAt(r, 5)).append('\n');
		return sb.toString();
	}

	/** 母线间隔生成 names a bus's picture as it is saved, so 母线间隔编辑 finds it and a second generation leaves it out. */
	@Test
	public void busIntervalPictures() throws Exception {
		final long bus = new KeyID((short) 410, (short) 0, 1).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", bus, "BUS1", "一号母线", 1);
		final BaseFrame pic = Swing.onEdt(() -> {
			new CommandPool().newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			new CommandPool().busLineCreateAction(f);
			click(dp, 100, 100);
			click(dp, 500, 100);
			new CommandPool().toNormSelectMode(f);
			link(dp, dp.getManager().getAllFigs().get(0), (short) 410, bus);
			return f;
		});
		SwingUtilities.invokeLater(() -> new CommandPool().bus_autoGenInterval(pic));
		final JDialog create = Swing.window(JDialog.class, "自动生成间隔图");
		String rows = Swing.onEdt(() -> {
			JTable table = Swing.find(create.getContentPane(), JTable.class, null);
			table.setValueAt(Boolean.TRUE, 0, 1);
			return rows(table);
		});
		assertEquals("BUS1 BUS1.interval.pic.g 0\n", rows);
		Swing.click(create.getContentPane(), "确定");
		Object msg = message();
		while (String.valueOf(msg).startsWith("是否将更改保存"))
			msg = message();
		assertEquals("间隔图生成完毕...", msg);
		assertTrue(new File(wd, "fileserver/data/graph/display/interval/BUS1.interval.pic.g").exists());
		// 母线间隔编辑 finds it, 母线间隔生成 no longer offers it
		SwingUtilities.invokeLater(() -> new CommandPool().bus_editInterval(pic));
		final JDialog edit = Swing.window(JDialog.class, "修改间隔图");
		String listed = Swing.onEdt(() -> rows(Swing.find(edit.getContentPane(), JTable.class, null)));
		edit.dispose();
		assertEquals("BUS1 BUS1.interval.pic.g 0\n", listed);
		SwingUtilities.invokeLater(() -> new CommandPool().bus_autoGenInterval(pic));
		final JDialog again = Swing.window(JDialog.class, "自动生成间隔图");
		listed = Swing.onEdt(() -> rows(Swing.find(again.getContentPane(), JTable.class, null)));
		again.dispose();
		assertEquals("BUS1 BUS1.interval.pic.g 1\n", listed);
	}

	@Test
	public void breakerIntervalPictures() throws Exception {
		final long cb1 = new KeyID((short) 407, (short) 0, 1).getKeyIDLong();
		final long cb2 = new KeyID((short) 407, (short) 0, 2).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", cb1, "CB101", "甲线开关", 1);
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", cb2, "CB102", "乙线开关", 1);
		// two breaker icons, each with its own row, and nothing left selected
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			breaker(dp, 400, 300, cb1);
			breaker(dp, 600, 300, cb2);
			// the dropped row gives the icon its voltage level
			assertEquals(220, ((Fig) dp.getManager().getAllVisibledFigs().get(0)).get__voltage());
			click(dp, 1000, 800);
			return null;
		});
		// 间隔 > 开关间隔生成
		SwingUtilities.invokeLater(() -> new CommandPool().cb_autoGenInterval(frame));
		final JDialog dialog = Swing.window(JDialog.class, "自动生成间隔图");
		Swing.onEdt(() -> {
			JTable table = Swing.find(dialog.getContentPane(), JTable.class, null);
			assertEquals("CB101 CB101.interval.pic.g 0\nCB102 CB102.interval.pic.g 0\n", rows(table));
			table.setValueAt(Boolean.TRUE, 0, 1);
			table.setValueAt(Boolean.TRUE, 1, 1);
			return null;
		});
		Swing.click(dialog.getContentPane(), "确定");
		// the batch ends with its message; the station picture is reopened after each picture, and
		// its unsaved changes are not kept
		Object msg = message();
		while (String.valueOf(msg).startsWith("是否将更改保存"))
			msg = message();
		assertEquals("间隔图生成完毕", msg);
		File dir = new File(wd, "fileserver/data/graph/display/interval");
		String pic = new String(Files.readAllBytes(new File(dir, "CB101.interval.pic.g").toPath()), "GBK");
		// the template's areas, the title from the row's name, and the copied breaker keyed, as the
		// dropped row keyed it, by the row's field point (the state the browser shows)
		assertTrue(pic, pic.contains("relationship_Value1=\"间隔图边界\""));
		assertTrue(pic, pic.contains("ts=\"甲线开关\""));
		String point = new KeyID((short) 407, IDTool.getAttrID("point", "breaker"), 1).getKeyID();
		assertTrue(pic, pic.matches("(?s).*<CBreaker [^>]*keyid=\"" + point + "\".*"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "CB102.interval.pic.g").toPath()), "GBK").contains("ts=\"乙线开关\""));

		// 间隔 > 开关间隔编辑 finds both pictures
		SwingUtilities.invokeLater(() -> new CommandPool().cb_editInterval(frame));
		final JDialog edit = Swing.window(JDialog.class, "修改间隔图");
		String listed = Swing.onEdt(() -> rows(Swing.find(edit.getContentPane(), JTable.class, null)));
		edit.dispose();
		assertEquals("CB101 CB101.interval.pic.g 0\nCB102 CB102.interval.pic.g 0\n", listed);
	}

	/** 开关间隔生成 on a breaker wired by a bent line to a horizontal bus: the shortened bus is centred on the breaker's end of the line. */
	@Test
	public void busCentredOnTheBreakerItFeeds() throws Exception {
		// a breaker icon with a pin on its top edge
		Files.write(new File(wd, "fileserver/data/graph/element/breaker/cb2.dlq.icn.g").toPath(), new String(Files.readAllBytes(
				new File(wd, "fileserver/data/graph/element/breaker/cb1.dlq.icn.g").toPath()), "GBK").replace("cb1", "cb2")
				.replace("</Layer>", "<pin index=\"0\" cx=\"10\" cy=\"0\" rx=\"2\" ry=\"2\"/></Layer>").getBytes("GBK"));
		final long cb = new KeyID((short) 407, (short) 0, 41).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", cb, "CB401", "戊线开关", 1);
		final BaseFrame pic = Swing.onEdt(() -> {
			new CommandPool().newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			dp.getManager().getModeManager().setCurrentMode(new CreateFigIconMode(dp, "cb2.dlq.icn.g"));
			click(dp, 400, 300);
			Fig icon = (Fig) dp.getManager().getAllFigs().get(0);
			link(dp, icon, (short) 407, cb);
			new CommandPool().busLineCreateAction(f);
			click(dp, 100, 100);
			click(dp, 700, 100);
			// 折线连接线 from a new port on the bus, right of the breaker, to the breaker's pin
			new CommandPool().CreateConnectZigLine(f);
			for (int[] p : new int[][] { { 480, 100, InputEvent.CTRL_MASK }, { Math.round(icon.getCenterX()), Math.round(icon.getLeftTopY()), 0 } })
				dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK | p[2], p[0], p[1], 1, false, MouseEvent.BUTTON1));
			new CommandPool().toNormSelectMode(f);
			click(dp, 1000, 800);
			return f;
		});
		assertEquals("间隔图生成完毕", generate(() -> new CommandPool().cb_autoGenInterval(pic), "自动生成间隔图",
				"CB401 CB401.interval.pic.g 0\n", 0));
		String g = new String(Files.readAllBytes(new File(wd, "fileserver/data/graph/display/interval/CB401.interval.pic.g").toPath()), "GBK");
		assertEquals(centreX(g, "CBreaker"), centreX(g, "Bus"), 0.5);
		// the picture's window closed, within the editor's window limit
		Swing.onEdt(() -> {
			pic.baseFrameClose();
			return null;
		});
	}

	/** x + w/2 of the first element of that name in a G file. */
	private static float centreX(String g, String element) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + element + " [^>]* x=\"([^\"]+)\" y=\"[^\"]+\" w=\"([^\"]+)\"").matcher(g);
		assertTrue(element, m.find());
		return Float.parseFloat(m.group(1)) + Float.parseFloat(m.group(2)) / 2;
	}

	/** 新变压器间隔生成 confirmed with no row ticked says so, and its closing task meets no template frame. */
	@Test
	public void xfmrNothingTicked() throws Exception {
		final Vector<Throwable> thrown = new Vector<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		try {
			SwingUtilities.invokeLater(() -> new CommandPool().new_xfmr_autoGenInterval(frame));
			// 是否根据变压器绕组生成间隔图: 否
			JOptionPane ask = null;
			for (int i = 0; i < 300 && ask == null; i++) {
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (ask == null && w.isShowing() && w instanceof JDialog)
						ask = Swing.find(((JDialog) w).getContentPane(), JOptionPane.class, null);
				Thread.sleep(100);
			}
			final JOptionPane no = ask;
			Swing.onEdt(() -> {
				no.setValue(JOptionPane.NO_OPTION);
				return null;
			});
			final JDialog create = Swing.window(JDialog.class, "自动生成间隔图");
			Swing.click(create.getContentPane(), "确定");
			assertEquals("没有选中间隔记录", message());
			Swing.onEdt(() -> null);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		assertEquals("[]", thrown.toString());
	}

	/** The figure at x, y selected and linked to the row with 增加>动态条件属性, the condition dialog left with 取消. */
	private static void linkInPanel(BaseFrame f, int x, int y, String table, long key) throws Exception {
		Swing.onEdt(() -> {
			click(f.getDrawPanel(), x, y);
			return null;
		});
		SwingUtilities.invokeLater(() -> new CommandPool().menuBarItem(f, "增加/动态条件属性"));
		final Dialog link = DynamicConditionTest.showing(DBLPanel.class);
		Swing.onEdt(() -> {
			DynamicConditionTest.all(link, JComboBox.class).get(3).setSelectedItem(table);
			DynamicConditionTest.all(link, JTextField.class).get(0).setText(String.valueOf(key));
			Swing.find(link, AbstractButton.class, "确定").doClick();
			return null;
		});
		Swing.click(Swing.window(JDialog.class, "动态条件属性"), "取消");
		Swing.onEdt(() -> null);
	}

	/** The rows that the menu item's dialog lists, the dialog closed. */
	private static String listed(Runnable item, String title) throws Exception {
		SwingUtilities.invokeLater(item);
		final JDialog d = Swing.window(JDialog.class, title);
		String listed = Swing.onEdt(() -> rows(Swing.find(d.getContentPane(), JTable.class, null)));
		d.dispose();
		return listed;
	}

	/** Asserts the rows the generator's dialog lists, ticks the given ones, runs the batch and returns its closing message. */
	private static Object generate(Runnable item, String title, String expected, int... checked) throws Exception {
		SwingUtilities.invokeLater(item);
		final JDialog create = Swing.window(JDialog.class, title);
		final JTable table = Swing.find(create.getContentPane(), JTable.class, null);
		assertEquals(expected, Swing.onEdt(() -> rows(table)));
		Swing.onEdt(() -> {
			for (int r : checked)
				table.setValueAt(Boolean.TRUE, r, 1);
			return null;
		});
		Swing.click(create.getContentPane(), "确定");
		Object msg = message();
		while (String.valueOf(msg).startsWith("是否将更改保存"))
			msg = message();
		return msg;
	}

	/**
	 * Two breakers and a bus linked in the editor's link panel are listed and generated, and found by
	 * edit mode once the generator has reopened the saved station picture (its links then from keyid).
	 */
	@Test
	public void linkedInTheEditor() throws Exception {
		final long cb1 = new KeyID((short) 407, (short) 0, 21).getKeyIDLong();
		final long cb2 = new KeyID((short) 407, (short) 0, 22).getKeyIDLong();
		final long bus = new KeyID((short) 410, (short) 0, 21).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", cb1, "CB201", "丙线开关", 1);
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", cb2, "CB202", "丁线开关", 1);
		ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, CODE, NAME, BV_ID) VALUES (?,?,?,?)", bus, "BUS21", "二号母线", 1);
		final BaseFrame pic = Swing.onEdt(() -> {
			new CommandPool().newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			for (int x : new int[] { 400, 600 }) {
				dp.getManager().getModeManager().getCurrentMode().quit();
				dp.getManager().getModeManager().setCurrentMode(new CreateFigIconMode(dp, "cb1.dlq.icn.g"));
				click(dp, x, 300);
			}
			new CommandPool().busLineCreateAction(f);
			click(dp, 100, 100);
			click(dp, 500, 100);
			new CommandPool().toNormSelectMode(f);
			return f;
		});
		linkInPanel(pic, 400, 300, "breaker", cb1);
		linkInPanel(pic, 600, 300, "breaker", cb2);
		linkInPanel(pic, 300, 100, "busbarsection", bus);
		Swing.onEdt(() -> {
			click(pic.getDrawPanel(), 1000, 800);
			return null;
		});
		// 母线间隔生成 and 开关间隔生成 on the links as the panel made them
		assertEquals("间隔图生成完毕...", generate(() -> new CommandPool().bus_autoGenInterval(pic), "自动生成间隔图",
				"BUS21 BUS21.interval.pic.g 0\n", 0));
		FileChoosers.saveNew(pic, "k31");
		assertEquals("间隔图生成完毕", generate(() -> new CommandPool().cb_autoGenInterval(pic), "自动生成间隔图",
				"CB201 CB201.interval.pic.g 0\nCB202 CB202.interval.pic.g 0\nBUS21 BUS21.interval.pic.g 1\n", 0, 1));
		File dir = new File(wd, "fileserver/data/graph/display/interval");
		for (String name : new String[] { "BUS21", "CB201", "CB202" })
			assertTrue(name, new File(dir, name + ".interval.pic.g").exists());
		// the station picture reopened from its file: edit mode finds all three, creation marks them made
		String made = "CB201 CB201.interval.pic.g 0\nCB202 CB202.interval.pic.g 0\nBUS21 BUS21.interval.pic.g 0\n";
		assertEquals(made, listed(() -> new CommandPool().cb_editInterval(pic), "修改间隔图"));
		assertEquals(made.replace(" 0", " 1"), listed(() -> new CommandPool().cb_autoGenInterval(pic), "自动生成间隔图"));
		// 母线间隔编辑 remakes the bus's picture, titled with its name
		assertEquals("间隔图生成完毕...", generate(() -> new CommandPool().bus_editInterval(pic), "修改间隔图",
				"BUS21 BUS21.interval.pic.g 0\n", 0));
		String g = new String(Files.readAllBytes(new File(dir, "BUS21.interval.pic.g").toPath()), "GBK");
		assertTrue(g, g.contains("ts=\"二号母线\""));
	}

	/** 间隔 > 厂站组 draws the ticked station's voltage levels and their bays as the database has them. */
	@Test
	public void stationGroupFromTheDatabase() throws Exception {
		long st = new KeyID((short) 405, (short) 0, 31).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.SUBSTATION (ID, CODE, NAME) VALUES (?,?,?)", st, "ST31", "三一站");
		String[][] bays = { { "220kV", "甲线间隔", "乙线间隔" }, { "110kV", "丙线间隔" } };
		for (int v = 0, b = 0; v < bays.length; v++) {
			long vl = new KeyID((short) 1062, (short) 0, 31 + v).getKeyIDLong();
			ServerDb.update("INSERT INTO RTDB.VOLTAGELEVEL (ID, NAME, ST_ID) VALUES (?,?,?)", vl, bays[v][0], st);
			for (int i = 1; i < bays[v].length; i++)
				ServerDb.update("INSERT INTO RTDB.BAY (ID, NAME, ST_ID, VL_ID) VALUES (?,?,?,?)",
						new KeyID((short) 419, (short) 0, 31 + b++).getKeyIDLong(), bays[v][i], st, vl);
		}
		// each bay gets a signal icon, which the shipped settings leave empty: the breaker icon
		File cfg = new File(wd, "conf/cfgfiles/interval_jk.properties");
		Files.write(cfg.toPath(), new String(Files.readAllBytes(cfg.toPath()), "ISO-8859-1")
				.replace("PropntIconPathI=\n", "PropntIconPathI=cb1.dlq.icn.g\n").getBytes("ISO-8859-1"));
		AutoGenIntervalDefines_jk.loadProperties();
		SwingUtilities.invokeLater(() -> new CommandPool().st_group(frame));
		final JDialog create = Swing.window(JDialog.class, "自动生成光字一览画面");
		Swing.onEdt(() -> {
			JTable table = Swing.find(create.getContentPane(), JTable.class, null);
			assertEquals(st + " ST31_gzyl.interval.pic.g 0\n", rows(table));
			table.setValueAt(Boolean.TRUE, 0, 1);
			return null;
		});
		Swing.click(create.getContentPane(), "确定");
		// the batch ends with no message: its progress dialog closes
		JDialog progress = Swing.window(JDialog.class, "生成中。。");
		for (int i = 0; i < 300 && progress.isShowing(); i++)
			Thread.sleep(100);
		String pic = new String(Files.readAllBytes(new File(wd,
				"fileserver/data/graph/display/interval/ST31_gzyl.interval.pic.g").toPath()), "GBK");
		for (String name : new String[] { "三一站光字一览", "220kV", "甲线间隔", "乙线间隔", "110kV", "丙线间隔" })
			assertTrue(name + " in " + pic, pic.contains("ts=\"" + name + "\""));
		assertTrue(pic, !pic.contains("测试韩屯"));
	}
}
