/*
 * Starts the application once on a fresh working folder; the three tests share its first window
 * and the database. checksAndDescribesTheGrid inserts two base voltages and reads the colour
 * dialog's labels, then draws a bus and a line, runs the graph check and exports the topology.
 * rewritesTheDatabaseFromTheToolMenu answers the three dialogs of 重新填库 and reads the failure they
 * report. savedPictureShowsItsTopology draws a bus joined to a line in a new window, saves it as
 * t20 and reads the topology table shown for it.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import testsupport.Swing;

/**
 * A bus and a line are checked and give a topology text; a saved picture's topology text is
 * shown by 查看拓扑文件; 重新填库 reaches the model server's stand-in; the voltage colours come from
 * basevoltage and 电压等级颜色 lists them.
 */
public class TopologyTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Moves carry no modifiers; every other event has button 1 down together with the given
	 * modifiers, such as CTRL_MASK.
	 */
	private static void mouse(DrawPanel dp, int id, int x, int y, int modifiers) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0
				: InputEvent.BUTTON1_MASK | modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * A press at the start, a move and a press at the end, without releases, draw one segment with
	 * the current tool.
	 */
	private static void line(DrawPanel dp, int x1, int y1, int x2, int y2) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, x1, y1, 0);
		mouse(dp, MouseEvent.MOUSE_MOVED, x2, y2, 0);
		mouse(dp, MouseEvent.MOUSE_PRESSED, x2, y2, 0);
	}

	/** The texts of the labels under c, depth first. */
	private static String labels(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents()) {
			// Null and empty texts are skipped; every text is followed by a space, so a non-empty
			// result ends with one.
			if (child instanceof JLabel && ((JLabel) child).getText() != null && ((JLabel) child).getText().length() > 0)
				sb.append(((JLabel) child).getText()).append(' ');
			if (child instanceof Container)
				sb.append(labels((Container) child));
		}
		return sb.toString();
	}

	@Test
	public void checksAndDescribesTheGrid() throws Exception {
		// Colours are RGB ints: 220 kV gets 0xff0000, which getColorByVoltage("220") returns at
		// the end as new Color(0xff0000).
		ServerDb.update("INSERT INTO RTDB.BASEVOLTAGE (ID, NOMVOL, COLOR, NAME) VALUES (?,?,?,?)", 1L, 220.0, 0xff0000, "220kV");
		ServerDb.update("INSERT INTO RTDB.BASEVOLTAGE (ID, NOMVOL, COLOR, NAME) VALUES (?,?,?,?)", 2L, 110.0, 0x00ff00, "110kV");
		// 工具 > 电压等级颜色, opened first: both levels are listed
		SwingUtilities.invokeAndWait(() -> new CommandPool().menuBarItem(frame, "电压等级颜色对话框"));
		JDialog colours = Swing.window(JDialog.class, "电压等级颜色");
		String levels = Swing.onEdt(() -> {
			JList list = Swing.find(colours.getContentPane(), JList.class, null);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.getModel().getSize(); i++)
				sb.append(labels((Container) list.getCellRenderer().getListCellRendererComponent(list,
						list.getModel().getElementAt(i), i, false, false)));
			colours.dispose();
			return sb.toString();
		});
		assertEquals("110 220 ", levels);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				LayManager lm = dp.getManager().getLayManager();
				assertTrue(lm.isTopologyMode);
				cp.busLineCreateAction(frame);
				// The bus runs from x 200 to 800 at y 520; the line at x 500 starts on it at y
				// 520, with no connect line between them.
				line(dp, 200, 520, 800, 520);
				cp.circuitryCreateAction(frame, "2");
				line(dp, 500, 520, 500, 700);
				cp.toNormSelectMode(frame);

				cp.menuBarItem(frame, "图形检测");
				ListModel log = frame.getDBVerifyLogList().getModel();
				// Two log entries, one per drawn device; the first carries 设备未关联数据库记录.
				assertEquals(2, log.getSize());
				assertTrue(log.getElementAt(0).toString().contains("设备未关联数据库记录"));

				lm.exportTopology();
				String text = lm.getTopologyText();
				// "count 2" counts the two devices; the bus and ln entries each begin a new line
				// of the text.
				assertTrue(text.contains("count 2"));
				assertTrue(text.contains("\nbus ") && text.contains("\nln "));

				assertEquals(new Color(0xff0000), PicTool.getColorByVoltage("220"));
			}
		});
	}

	@Test
	public void rewritesTheDatabaseFromTheToolMenu() throws Exception {
		// 工具 > 重新填库: picture to database, SCADA; the model server's stand-in is not connected
		SwingUtilities.invokeLater(() -> new CommandPool().menuBarItem(frame, "重新填库"));
		// The conversion dialog, then the prompt, then the result; the result's labels and text
		// area are read together.
		Swing.click(Swing.window(JDialog.class, "图库转换对话框"), "确定");
		Swing.click(Swing.window(JDialog.class, "填库提示对话框"), "确定");
		JDialog result = Swing.window(JDialog.class, "填库结果对话框");
		String shown = Swing.onEdt(() -> labels(result.getContentPane())
				+ Swing.find(result.getContentPane(), javax.swing.JTextArea.class, null).getText());
		result.dispose();
		assertTrue(shown, shown.contains("填库程序执行失败") && shown.contains("后台没有返回校验结果"));
	}

	@Test
	public void savedPictureShowsItsTopology() throws Exception {
		// Station 2001 is the only row, so it is the one row 0 picks when saving.
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 2001, "ST2001", "拓扑站");
		final CommandPool cp = new CommandPool();
		final BaseFrame second = Swing.onEdt(() -> {
			cp.newFile(frame);
			// newFile appends a window to baseFrameVector; drawing goes there so figures left on
			// the first window are not saved with t20.
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			cp.busLineCreateAction(f);
			line(dp, 200, 520, 800, 520);
			cp.circuitryCreateAction(f, "2");
			// The line starts at y 560, 40 pixels below the bus, so the two meet only through the
			// connect line drawn next.
			line(dp, 500, 560, 500, 700);
			// the line joins the bus through a connect line: a new port on the bus, then the line's end
			cp.CreateConnectLine(f);
			mouse(dp, MouseEvent.MOUSE_PRESSED, 500, 520, InputEvent.CTRL_MASK);
			mouse(dp, MouseEvent.MOUSE_PRESSED, 500, 560, 0);
			cp.toNormSelectMode(f);
			return f;
		});
		// 文件 > 保存: station, name, and the saved message
		SwingUtilities.invokeLater(() -> cp.Save(second));
		JDialog stations = Swing.window(JDialog.class, "注册厂站");
		Swing.onEdt(() -> {
			Swing.find(stations.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		Swing.click(stations, "确定");
		FileChoosers.choose("t20");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		// Returns after the events queued by the save have run.
		Swing.onEdt(() -> null);

		// 工具 > 查看拓扑文件
		SwingUtilities.invokeLater(() -> cp.viewTopoFileItem(second));
		JDialog view = Swing.window(JDialog.class, "拓扑文档查看对话框");
		StringBuilder rows = new StringBuilder();
		Swing.onEdt(() -> {
			JTable table = Swing.find(view.getContentPane(), JTable.class, null);
			for (int r = 0; r < table.getRowCount(); r++) {
				for (int c = 0; c < table.getColumnCount(); c++)
					rows.append(table.getValueAt(r, c)).append(' ');
				rows.append('\n');
			}
			view.dispose();
			return null;
		});
		String text = rows.toString();
		// The cells of each row are joined by spaces; the first row begins with the picture's
		// name.
		assertTrue(text, text.startsWith("picture t20.fac.pic.g "));
		// the bus and the line meet at one node of the picture's station
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^bus #\\d+ (\\S+@\\S+) ").matcher(text);
		assertTrue(text, m.find());
		assertTrue(text, text.contains("\nln ") && text.matches("(?s).*\nln #\\d+ " + java.util.regex.Pattern.quote(m.group(1)) + " .*"));
	}
}
