/*
 * Sets up a work directory with a measurement symbol, a file-server index of station pictures and
 * database rows for one region, two stations, a line and its four analog values, then starts the
 * editor and keeps its first frame. The first test runs the 工具 menu's power-flow tools in order on
 * that frame, and each step uses figures the earlier steps made: the stations anchor the line, and
 * the line carries the measurements and the hot spot. It then saves the picture, reads the live
 * values in the browser and reopens the picture to check that measurements are not placed twice.
 * The second test fills substation and line tables and checks the node numbers that 线路入库 writes
 * back. All tests share the helpers click, dialog and figs.
 */
package syrilia.tools.autotide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import menueditor.prop.actionprops.OpenPictureProperty;
import support.ServerDb;
import syrilia.Browser;
import syrilia.SyriLia;
import syrilia.browser.LiveValuesTest;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.FileChoosers;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import testsupport.BrowserDriver;
import testsupport.Swing;

/** Stations, lines, measurements and hot spots made by the power-flow tools of the 工具 menu. */
public class AutoTideTest {

	private static BaseFrame frame;
	/**
	 * One CommandPool serves every menu action and mode change, because the actions need no state
	 * of their own beyond the frame they are given.
	 */
	private static final CommandPool cp = new CommandPool();
	/**
	 * Key IDs of the four analog records as decimal strings, filled by start in record order 1 to
	 * 4; the first test compares this array unsorted with the sorted record names, so the creation
	 * order must also be their string order.
	 */
	private static final String[] analogs = new String[4];

	@BeforeClass
	public static void start() throws Exception {
		File wd = testsupport.WorkDir.use();
		// the measurement symbol, marked when its value is over 100
		File other = new File(wd, "fileserver/data/graph/element/other");
		other.mkdirs();
		// The condition v$value > 100 is true for every stored value, since the values run from
		// 100.5 to 103.5.
		Files.write(new File(other, "yg.qt.icn.g").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><Other id=\"yg\" w=\"8\" h=\"8\"><DyConditions><dyCondition id=\"1\" dyShowName=\"越限\""
				+ " condition=\"v$value > 100\" lineColor=\"255\"/></DyConditions><Layer id=\"0\"><rect x=\"0.0\" y=\"0.0\""
				+ " w=\"8.0\" h=\"8.0\" ls=\"1\" lc=\"255,0,0\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" sta=\"0\""
				+ " tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></Other></G>").getBytes("GBK"));
		// the file server's station picture index: picture, type, stations
		File index = new File(wd, "fileserver/filetran/adtime/display/dis/stname.txt");
		index.getParentFile().mkdirs();
		// One tab-separated row of picture, type and station id; the hot-spot tool finds
		// st101.fac.pic.g for station 101 through it.
		Files.write(index.toPath(), "st101.fac.pic.g\tfac\t101\n".getBytes("UTF-8"));
		ServerDb.update("INSERT INTO PSBOB_REALTIME.DV (ID, DESCR) VALUES (?, ?)", 1, "福州");
		ServerDb.update("INSERT INTO PSBOB_REALTIME.ST (ABB, ID, DESCR, OO_DV) VALUES (?, ?, ?, ?)", "JZ", 101, "甲站", "1");
		ServerDb.update("INSERT INTO PSBOB_REALTIME.ST (ABB, ID, DESCR, OO_DV) VALUES (?, ?, ?, ?)", "YZ", 102, "乙站", "1");
		// the line's four measurements: analog records and their values
		for (int i = 0; i < 4; i++) {
			// For example, i = 0 gives the analog table's key for record 1, stored with value
			// 100.5, and i = 3 gives record 4 with 103.5.
			analogs[i] = String.valueOf(new KeyID(ServerDb.tableId("analog"), (short) 0, 1 + i).getKeyIDLong());
			ServerDb.update("INSERT INTO RTDB.ANALOG (ID, VALUE) VALUES (?, ?)", Long.parseLong(analogs[i]), 100.5 + i);
		}
		ServerDb.update("INSERT INTO PSBOB_REALTIME.LN (ID, DESCR, ST, ZST, KVLEVEL, OO_DV, ALGIP, ALGZP, ALGIQ, ALGZQ)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 201, "甲乙线", "101", "102", "220", "1", analogs[0], analogs[1],
				analogs[2], analogs[3]);
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1031, "ST1031", "测试站");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * The events are dispatched directly rather than posted, so callers run this on the event
	 * thread.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Polls every 100 ms, up to 100 times (about ten seconds), for a showing dialog whose title
	 * matches exactly, and fails with an AssertionError if none appears.
	 */
	private static Dialog dialog(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
					return (Dialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Reads the manager on the event thread and keeps only figures of the given type whose exist
	 * flag is set, so that figures flagged as removed are not counted.
	 */
	private static List<Fig> figs(Class<?> type) throws Exception {
		return Swing.onEdt(() -> {
			List<Fig> found = new ArrayList<Fig>();
			for (Object f : frame.getDrawPanel().getManager().getAllFigs(false))
				if (type.isInstance(f) && ((Fig) f).getExistFlag())
					found.add((Fig) f);
			return found;
		});
	}

	@Test
	public void stationsLinesMeasurementsAndHotSpots() throws Exception {
		// a rectangle drawn and selected as the stations' style
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			cp.CreateRectangle(frame);
			click(dp, 100, 100);
			click(dp, 160, 140);
			cp.toNormSelectMode(frame);
			// A click on the rectangle's top edge at (130, 100) selects it, and the station tool
			// takes the selected figure as its style.
			click(dp, 130, 100);
			return null;
		});
		// 工具 > 自动生成厂站: that style, the whole picture, both stations of the region
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "自动生成厂站"));
		Swing.click(dialog("创建厂站的样式"), "确定");
		// 默认值 sets the whole picture as the range, and >> moves every station of the region to the
		// chosen list.
		Swing.click(dialog("划定厂站的生成范围"), "默认值");
		Dialog st = dialog("厂站配置对话框");
		Swing.click(st, ">>");
		Swing.click(st, "确定");
		// An empty task on the event thread returns only after the tool's queued work has run, so
		// the figures read next are complete.
		Swing.onEdt(() -> null);
		Fig jz = null, yz = null;
		for (Fig f : figs(FigRectangle.class)) {
			if (f.getStationInfo() != null && "101".equals(f.getStationInfo().getStationId()))
				jz = f;
			if (f.getStationInfo() != null && "102".equals(f.getStationInfo().getStationId()))
				yz = f;
		}

		// 工具 > 自动生成线路: the line 甲乙线 between the two stations
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "自动生成线路"));
		Swing.click(dialog("自动生成线路"), "确定");
		Swing.click(dialog("自动生成线路对话框"), "确定");
		Swing.onEdt(() -> null);
		List<Fig> lines = figs(FigCircuitry.class);
		assertEquals(1, lines.size());
		FigCircuitry line = (FigCircuitry) lines.get(0);
		assertEquals("201", line.getRecordname());
		FloatPoint a = line.getNodePoints().get(0);
		FloatPoint b = line.getNodePoints().get(line.getNodePoints().size() - 1);
		// The line's leftmost end must touch 甲站's right edge and its rightmost end 乙站's left edge,
		// within one unit, so 甲站 must lie left of 乙站.
		assertEquals(jz.getRightLowX(), Math.min(a.getX(), b.getX()), 1f);
		assertEquals(yz.getLeftTopX(), Math.max(a.getX(), b.getX()), 1f);

		// 工具 > 自动上量测: active and reactive power at both ends
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "自动上量测"));
		Dialog prim = dialog("线路自动上量测");
		Swing.onEdt(() -> {
			// Naming the symbol file and choosing both ends and both powers asks for four
			// measurements, one for each analog column of the line.
			Swing.find(prim, JTextField.class, null).setText("yg.qt.icn.g");
			Swing.find(prim, AbstractButton.class, "两端").setSelected(true);
			Swing.find(prim, AbstractButton.class, "两者").setSelected(true);
			return null;
		});
		Swing.click(prim, "确定");
		Swing.onEdt(() -> null);
		List<String> placed = new ArrayList<String>();
		for (Fig p : figs(FigPrimitive.class))
			placed.add(p.getRecordname());
		Collections.sort(placed);
		assertEquals(Arrays.asList(analogs), placed);
		// drawn on the canvas with the other figures
		assertTrue(frame.getDrawPanel().getManager().getUnselectedFigs().containsAll(figs(FigPrimitive.class)));

		// 工具 > 自动关联光敏点: 甲站 gets a hot spot opening its station picture
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "自动关联光敏点"));
		Swing.click(dialog("自动关联光敏点"), "确定");
		Swing.click(dialog("选择厂站对应的厂站图"), "确定");
		Swing.onEdt(() -> null);
		FigPoke spot = null;
		// The hot spot is matched by sharing 甲站's left x and bottom y.
		for (Fig p : figs(FigPoke.class))
			if (p.getLeftTopX() == jz.getLeftTopX() && p.getRightLowY() == jz.getRightLowY())
				spot = (FigPoke) p;
		assertEquals("st101.fac.pic.g", spot.toElement(frame.getDrawPanel()).getAttributeValue("ahref"));
		// with the set it was found in, as its 键设置 shows it
		assertEquals("display", ((OpenPictureProperty) spot.getKeySetProperty().getKeySetData().get(0)).getSetName());

		// saved, the measurements show their values in the browser
		FileChoosers.saveNew(frame, "m31");
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "m31.fac.pic.g");
		List<String> values = new ArrayList<String>();
		// Each pass clears and rebuilds the list from icons that already have values, and it stops
		// once all four have arrived or after about twenty seconds.
		for (int i = 0; i < 100 && values.size() < 4; i++) {
			Thread.sleep(200);
			values.clear();
			for (Object f : browser.getDrawPanel().getManager().getAllFigs())
				if (f instanceof FigIcon && !((FigIcon) f).getKeyValue().isEmpty())
					values.addAll(((FigIcon) f).getKeyValue().values());
		}
		Collections.sort(values);
		assertEquals(Arrays.asList("100.5", "101.5", "102.5", "103.5"), values);

		// the picture closed and opened again: 自动上量测 once more places no second measurement
		Swing.onEdt(() -> {
			cp.closeCurrentPicture(frame);
			// what 文件 > 打开 does with the picture chosen (FileDialogForEdit, mode 1)
			frame.openPerform(new FileInfo("m31.fac.pic.g"), ".pic", frame.getGraphicsConfiguration(), "dis");
			return null;
		});
		// Once reopened from the file, the four measurements load as icons and no longer as
		// primitives, which is why the final check adds both counts.
		assertEquals(4, figs(FigIcon.class).size());
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "自动上量测"));
		Dialog again = dialog("线路自动上量测");
		Swing.onEdt(() -> {
			Swing.find(again, JTextField.class, null).setText("yg.qt.icn.g");
			Swing.find(again, AbstractButton.class, "两端").setSelected(true);
			Swing.find(again, AbstractButton.class, "两者").setSelected(true);
			return null;
		});
		Swing.click(again, "确定");
		Swing.onEdt(() -> null);
		// A total that stays at four means the second run placed no new primitive.
		assertEquals(4, figs(FigIcon.class).size() + figs(FigPrimitive.class).size());
	}

	@Test
	public void tLineNodesAreNumberedAndWritten() throws Exception {
		// ACLINE 500: three segments from stations A, B and C meeting at the virtual station T
		// (ST_TYPE 5); ACLINE 510: three segments among A, B and C, no T point
		long[] st = new long[4];
		// Records 11 to 14; only the fourth, with ST_TYPE 5, is the virtual T station.
		for (int i = 0; i < 4; i++) {
			st[i] = new KeyID(ServerDb.tableId("substation"), (short) 0, 11 + i).getKeyIDLong();
			ServerDb.update("INSERT INTO EMS.SUBSTATION (ID, ST_TYPE) VALUES (?, ?)", st[i], i == 3 ? "5" : "1");
		}
		long bv = new KeyID(ServerDb.tableId("basevoltage"), (short) 0, 3).getKeyIDLong();
		long[] end = new long[12];
		for (int line = 0; line < 2; line++) {
			ServerDb.update("INSERT INTO EMS.ACLINE (ID, NAME, ACLNSEG_NUM) VALUES (?, ?, ?)", 500 + 10 * line, "线" + line, "3");
			for (int s = 0; s < 3; s++) {
				int seg = 600 + 10 * line + s;
				long other = line == 0 ? st[3] : st[(s + 1) % 3];
				ServerDb.update("INSERT INTO EMS.ACLINESEGMENT (ID, NAME, IST_ID, JST_ID, ACLINE_ID) VALUES (?, ?, ?, ?, ?)",
						seg, "段" + seg, st[s], other, 500 + 10 * line);
				for (int e = 0; e < 2; e++) {
					int n = 6 * line + 2 * s + e;
					end[n] = new KeyID(ServerDb.tableId("aclineend"), (short) 0, 701 + n).getKeyIDLong();
					long at = e == 0 ? st[s] : other;
					ServerDb.update("INSERT INTO EMS.ACLINEEND (ID, NAME, ST_ID, ACLNSEG_ID, ND, BV_ID) VALUES (?, ?, ?, ?, ?, ?)",
							end[n], "端" + n, at, seg, "0", bv);
					// The same end is written to both schemas with node 0, so both copies can be
					// checked after the tool runs.
					ServerDb.update("INSERT INTO RTDB.ACLINEEND (ID, NAME, ST_ID, ACLNSEG_ID, ND) VALUES (?, ?, ?, ?, ?)",
							end[n], "端" + n, at, seg, 0);
				}
			}
		}
		// 工具 > 线路入库
		SwingUtilities.invokeLater(() -> cp.autoTLineSaveToDB(frame));
		Dialog result = dialog("虚拟节点生成对话框");
		String rows = Swing.onEdt(() -> {
			javax.swing.JTable t = Swing.find(result, javax.swing.JTable.class, null);
			result.dispose();
			// The result table's first cell and its row count are read before the dialog is
			// disposed.
			return t.getValueAt(0, 0) + " " + t.getRowCount();
		});
		assertEquals("T线路500生成虚拟节点编号:成功 1", rows);
		// the ends at T share the node: station record 14, base voltage record 3, first node
		for (int n = 0; n < 12; n++) {
			String nd = n < 6 && n % 2 == 1 ? "14003000" : "0";
			assertEquals(nd, ServerDb.query("SELECT ND FROM EMS.ACLINEEND WHERE ID = ?", end[n]).get(0).get(0).toString());
			assertEquals(nd, ServerDb.query("SELECT ND FROM RTDB.ACLINEEND WHERE ID = ?", end[n]).get(0).get(0).toString());
		}
	}
}
