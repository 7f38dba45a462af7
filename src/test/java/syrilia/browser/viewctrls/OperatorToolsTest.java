/*
 * Prepares a work directory before the browser starts: a second picture, a one-station
 * StationIndex.properties, an operator station id, a bus under repair and a protection that has
 * acted. The first test polls the 信息地雷 dialog's table and reads the 保护列表 table. It then uses the
 * station index to navigate to the station's picture and checks that the video, content and
 * event-message windows appear. The second test writes factoryScanner.xml, edits a camera address
 * cell in 视频设置 and presses 保存 without ending the edit, then reads the file back. Both tests use
 * the frame created in start.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import scada.uipanels.multidata.MultiDataPanel;
import support.ServerDb;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.browser.ui.VideoConfigDialog;
import syrilia.browser.view.BaseFrame;
import testsupport.BrowserDriver;

/** The operator's tools of the 工具 menu: land mines, protections, station index and others. */
public class OperatorToolsTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// All files and rows are written into the directory WorkDir.use returns before
		// BrowserDriver.start is called.
		File dir = testsupport.WorkDir.use();
		File pictures = new File(dir, "fileserver/data/graph/display/sys");
		Files.copy(new File(pictures, "index.sys.pic.g").toPath(), new File(pictures, "second.sys.pic.g").toPath());
		Properties stations = new Properties();
		// One type (电厂) with one voltage level (220) holding one station, 二号厂, whose picture is
		// second.sys.pic.g; each _num count is 1 and matches the single indexed key under it.
		stations.load(new StringReader(String.join("\n", "type_num=1", "type1=电厂", "type1_kv_num=1", "type1_kv1=220",
				"type1_kv1_st_num=1", "type1_kv1_st1=二号厂", "type1_kv1_filename1=second.sys.pic.g")));
		try (OutputStream out = new FileOutputStream(new File(dir, "StationIndex.properties"))) {
			stations.store(out, null);
		}
		// Appended, so the file keeps its existing entries.
		Files.write(new File(dir, "login.properties").toPath(), "user.operator.sid=1\n".getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
		// a bus under repair (state bit 3) and a protection of station 1 that has acted
		ServerDb.update("insert into RTDB.BUS (ID, DESCR, STATUS) values (?, ?, ?)", (410L << 48) | 1, "一号母线", 8);
		// A point with alarm id PROTECT and VALUE 4; the protection list below is expected to show
		// it as 主变保护 with the text 动作.
		ServerDb.update("insert into RTDB.POINT (ID, DESCR, ALARMID, VALUE, ALARM) values (?, ?, ?, ?, ?)", 12, "主变保护", "PROTECT", 4, 0);
		frame = BrowserDriver.start();
	}

	/**
	 * Flattens every cell of every table under c into strings, row by row, so contains can match a
	 * text in any table and column; a null cell becomes the text null.
	 */
	private static List<Object> cells(java.awt.Container c) {
		List<Object> all = new ArrayList<Object>();
		for (JTable t : BrowserDriver.find(c, JTable.class))
			for (int r = 0; r < t.getRowCount(); r++)
				for (int k = 0; k < t.getColumnCount(); k++)
					all.add(String.valueOf(t.getValueAt(r, k)));
		return all;
	}

	/**
	 * Returns the first showing window of the given class, or null when none is showing.
	 */
	private static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	@Test
	public void opensTheOperatorTools() throws Exception {
		BrowserDriver.menu(frame, "工具", "信息地雷");
		JDialog mines = null;
		// Polls up to 50 times, 100 ms apart (about 5 s), finding the dialog again in each round
		// until its table lists 一号母线, because the rows can arrive after the dialog shows.
		for (int i = 0; i < 50 && (mines == null || !cells(mines).contains("一号母线")); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "信息地雷".equals(((JDialog) w).getTitle()))
					mines = (JDialog) w;
			Thread.sleep(100);
		}
		assertTrue(cells(mines).contains("检修"));

		List<Object> protections = new ArrayList<Object>();
		BrowserDriver.menu(frame, d -> {
			if ("保护列表".equals(d.getTitle()))
				protections.addAll(cells(d));
			// Every dialog is disposed, not only the protection list, so none is left open for the
			// steps that follow.
			d.dispose();
		}, "工具", "保护列表");
		assertTrue(protections.toString(), protections.contains("主变保护") && protections.contains("动作"));

		// the station index opens the station's picture
		// it belongs to the focused browser window, as when its menu is clicked
		SwingUtilities.invokeAndWait(() -> {
			// The station index acts on the focused browser window, so the frame is brought to the
			// front and asked for focus. Focus arrives asynchronously, hence the wait of up to 3 s
			// before asserting it.
			frame.toFront();
			frame.requestFocus();
		});
		for (int i = 0; i < 30 && !frame.isFocused(); i++)
			Thread.sleep(100);
		assertTrue(frame.isFocused());
		BrowserDriver.menu(frame, "工具", "厂站索引");
		StationIndexFrame index = showing(StationIndexFrame.class);
		JButton station = null;
		// If several buttons read 二号厂, the last one found is clicked.
		for (JButton b : BrowserDriver.find(index, JButton.class))
			if ("二号厂".equals(b.getText()))
				station = b;
		JButton button = station;
		// The click runs on the event thread and idle is called before the draw panel's file name
		// is read.
		SwingUtilities.invokeAndWait(() -> button.doClick(0));
		BrowserDriver.idle();
		assertEquals("second.sys.pic.g", frame.getBrowser().getDrawPanel().getFileInfo().getFileName());

		List<Object> shown = new ArrayList<Object>();
		// Each dialog is recorded and disposed; the first one recorded must be the
		// VideoConfigDialog.
		BrowserDriver.menu(frame, d -> {
			shown.add(d);
			d.dispose();
		}, "工具", "视频设置");
		assertTrue(shown.get(0) instanceof VideoConfigDialog);
		BrowserDriver.menu(frame, "工具", "内容显示");
		assertTrue(showing(showTable.TableValueFrame.class) != null);
		BrowserDriver.menu(frame, "工具", "事件短信息");
		assertTrue(showing(dtsmsg.DtsEventMessageDialog.class) != null);
	}

	/** 视频设置 saves with 保存 the address still being typed into its cell. */
	@Test
	public void videoSettingsSaveTheCellBeingEdited() throws Exception {
		File file = new File(support.SystemConfig.getCfgFilesDir(), "factoryScanner.xml");
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<scannerList><factory station=\"二号厂\" stationID=\"1\" "
				+ "graphName=\"second.sys.pic.g\" category=\"0\"><video ip=\"cam-a\" screenID=\"1\"/></factory></scannerList>")
				.getBytes(StandardCharsets.UTF_8));
		BrowserDriver.menu(frame, d -> {
			if (!(d instanceof VideoConfigDialog))
				return;
			JTable t = BrowserDriver.find(d, JTable.class).get(0);
			// Row 0, column 2 is put into editing and the editor's text is replaced without
			// stopping the edit, so 保存 must commit the cell that is still being edited.
			t.editCellAt(0, 2);
			((javax.swing.JTextField) t.getEditorComponent()).setText("cam-b");
			for (JButton b : BrowserDriver.find(d, JButton.class))
				if ("保存".equals(b.getText()))
					b.doClick(0);
			d.dispose();
		}, "工具", "视频设置");
		// The saved file must hold the new address as an ip attribute.
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("ip=\"cam-b\""));
	}
}
