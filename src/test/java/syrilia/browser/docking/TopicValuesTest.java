package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.RTDBAttribute;
import support.ServerDb;
import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingComboxItem;
import syrilia.browser.docking.topics.DockingDVTopicView;
import syrilia.browser.docking.topics.RtuInfoView;
import syrilia.browser.docking.topics.desulphrize.DesulphrizerInfo;
import syrilia.browser.docking.topics.desulphrize.DesulphrizerListView;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigDTextbox;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * The bus topic lists the buses of the station picture with their live voltage, opened before or over the picture;
 * the unit topic lists the units a station picture links to, with their live power.
 */
public class TopicValuesTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		String bus = new KeyID((short) 410, (short) 0, 1).getKeyID();
		picture(dir, "st.fac.pic.g", "<Text id=\"1\" x=\"100\" y=\"100\" ts=\"甲站\" fs=\"24\"/>"
				+ "<Bus id=\"2\" keyid=\"" + bus + "\" d=\"100,300 600,300\" lw=\"6\"/>");
		// the station the picture shows
		File st = new File(dir, "fileserver/filetran/adtime/display/dis/fac/st.fac.pic.g.txt");
		st.getParentFile().mkdirs();
		Files.write(st.toPath(), "7".getBytes(StandardCharsets.UTF_8));
		// a plant picture whose value texts link to units 1 and 2
		short ws = IDTool.getAttrID("ws", "un");
		picture(dir, "plant.fac.pic.g", "<Text id=\"1\" x=\"100\" y=\"100\" ts=\"乙厂\" fs=\"24\"/>"
				+ "<DText id=\"2\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + new KeyID((short) 1056, ws, 1).getKeyID() + "\"/>"
				+ "<DText id=\"3\" x=\"100\" y=\"200\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + new KeyID((short) 1056, ws, 2).getKeyID() + "\"/>");
		picture(dir, "plants.fac.pic.g", "<poke id=\"1\" x=\"100\" y=\"100\" w=\"200\" h=\"100\" Style=\"0\" ahref=\"plant.fac.pic.g\"/>");
		frame = BrowserDriver.start();

		ServerDb.update("INSERT INTO RTDB.BUSBARSECTION (ID, NAME, V) VALUES (?, ?, ?)", Long.parseLong(bus), "1号母线", 230.5);
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'BUS', 7, 'ST', '1号母线')", bus);
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAINFO VALUES ('BUSSTA', 'BUS_VOL', '1')");
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAITEM VALUES ('BUS_VOL', 'busbarsection', 'v', 'id', '母线电压', 'OWN')");
		// units 1 and 2 of plant 8, their power read from an analog each
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAINFO VALUES ('UNSTA', 'UN_P', '1')");
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAITEM VALUES ('UN_P', 'analog', 'value', 'id', '机组有功', 'SRC')");
		for (int n = 1; n <= 2; n++) {
			String un = new KeyID((short) 1056, (short) 0, n).getKeyID(), analog = new KeyID((short) 1000, (short) 0, n).getKeyID();
			ServerDb.update("INSERT INTO RTDB.UN (ID, DESCR) VALUES (?, ?)", Long.parseLong(un), n + "号机");
			ServerDb.update("INSERT INTO RTDB.ANALOG (ID, VALUE) VALUES (?, ?)", Long.parseLong(analog), 100.5 * n);
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'UN', 8, 'ST', ?)", un, n + "号机");
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_METASRC VALUES (?, 'UN_P', ?, '')", un, analog);
		}
		// units 3 and 4 of plant 9, of which only unit 4 has a power source
		picture(dir, "units.fac.pic.g", "<DText id=\"1\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + new KeyID((short) 1056, ws, 3).getKeyID() + "\"/>"
				+ "<DText id=\"2\" x=\"100\" y=\"200\" w=\"120\" h=\"30\" fs=\"24\" keyid=\"" + new KeyID((short) 1056, ws, 4).getKeyID() + "\"/>");
		for (int n = 3; n <= 4; n++) {
			String un = new KeyID((short) 1056, (short) 0, n).getKeyID();
			ServerDb.update("INSERT INTO RTDB.UN (ID, DESCR) VALUES (?, ?)", Long.parseLong(un), n + "号机");
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'UN', 9, 'ST', ?)", un, n + "号机");
		}
		String analog4 = new KeyID((short) 1000, (short) 0, 4).getKeyID();
		ServerDb.update("INSERT INTO RTDB.ANALOG (ID, VALUE) VALUES (?, ?)", Long.parseLong(analog4), 402.0);
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_METASRC VALUES (?, 'UN_P', ?, '')",
				new KeyID((short) 1056, (short) 0, 4).getKeyID(), analog4);
		// areas 5 and 6, each with one substation whose active power an analog gives
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAINFO VALUES ('DVSTA', 'TRMST_PSUM', '1')");
		ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_METAITEM VALUES ('TRMST_PSUM', 'analog', 'value', 'id', '变电站总有功', 'SRC')");
		for (int dv = 5; dv <= 6; dv++) {
			String analog = new KeyID((short) 1000, (short) 0, 20 + dv).getKeyID();
			ServerDb.update("INSERT INTO RTDB.ANALOG (ID, VALUE) VALUES (?, ?)", Long.parseLong(analog), 100.0 * dv + 0.5);
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'DV', 0, 'DV', ?)", String.valueOf(dv), dv + "区");
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_CATEGORY VALUES (?, 'TRMST', ?, 'DV', ?)", "7" + dv, dv, dv + "区变");
			ServerDb.update("INSERT INTO SYSCONFIG.VISUALIZATION_ELEM_METASRC VALUES (?, 'TRMST_PSUM', ?, '')", "7" + dv, analog);
		}
	}

	private static void picture(File dir, String name, String figs) throws Exception {
		File pic = new File(dir, "fileserver/data/graph/display/fac/" + name);
		pic.getParentFile().mkdirs();
		Files.write(pic.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\">"
				+ "<Layer id=\"0\" name=\"Untitled-1\" show=\"1\">" + figs + "</Layer></G>").getBytes(StandardCharsets.UTF_8));
	}

	private static void open(String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo(name));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
	}

	/** The cell of the topic's table that holds the bus's voltage, once it shows want. */
	private static String voltage(BaseFrame frame, String want) throws Exception {
		String shown = null;
		for (int i = 0; i < 100; i++) {
			for (JTable t : BrowserDriver.find(frame.getBrowser().getRootContainer(), JTable.class))
				for (int c = 0; c < t.getColumnCount(); c++)
					if ("母线电压".equals(t.getColumnName(c)) && t.getRowCount() > 0)
						shown = String.valueOf(t.getValueAt(0, c));
			if (want.equals(shown))
				break;
			Thread.sleep(200);
		}
		return shown;
	}

	@Test
	public void showsAndRefreshesTheBusVoltage() throws Exception {
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		open("st.fac.pic.g");
		assertEquals("230.5", voltage(frame, "230.5"));
		ServerDb.update("UPDATE RTDB.BUSBARSECTION SET V = ?", 231.7);
		assertEquals("231.7", voltage(frame, "231.7"));

		// the topic closed and opened again over the open picture lists its bus
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		BrowserDriver.menu(frame, "窗口", "专题", "母线信息");
		ServerDb.update("UPDATE RTDB.BUSBARSECTION SET V = ?", 232.9);
		assertEquals("232.9", voltage(frame, "232.9"));
	}

	/** The units' rows (description and power) of the unit topic's table, once they show want. */
	private static String units(String want) throws Exception {
		String shown = null;
		for (int i = 0; i < 100 && !want.equals(shown); i++) {
			Thread.sleep(200);
			for (JTable t : BrowserDriver.find(frame.getBrowser().getRootContainer(), JTable.class))
				if (t.getColumnCount() > 6 && "机组有功".equals(t.getColumnName(6))) {
					shown = "";
					for (int r = 0; r < t.getRowCount(); r++)
						shown += t.getValueAt(r, 0) + " " + t.getValueAt(r, 6) + ";";
				}
		}
		return shown;
	}

	@Test
	public void listsTheUnitsOfThePlantPictureOpenedUnderTheTopic() throws Exception {
		open("plants.fac.pic.g");
		BrowserDriver.menu(frame, "窗口", "专题", "机组信息");
		// a click on the hot spot to the plant picture
		SwingUtilities.invokeAndWait(() -> {
			DrawPanel dp = frame.getBrowser().getDrawPanel();
			float s = frame.getBrowser().getApplicationProperty().getScreenScale() * frame.getBrowser().getApplicationProperty().getWidthScale();
			for (int id : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, Math.round(200 * s),
						Math.round(150 * s), 1, false, MouseEvent.BUTTON1));
		});
		BrowserDriver.idle();
		assertEquals("plant.fac.pic.g", frame.getBrowser().getDrawPanel().getFileInfo().getFileName());
		assertEquals("1号机 100.5;2号机 201.0;", units("1号机 100.5;2号机 201.0;"));
	}

	@Test
	public void showsThePowerOfAUnitListedAfterOneWithoutASource() throws Exception {
		boolean shown = false;
		for (JTable t : BrowserDriver.find(frame.getBrowser().getRootContainer(), JTable.class))
			shown |= t.getColumnCount() > 6 && "机组有功".equals(t.getColumnName(6));
		if (!shown)
			BrowserDriver.menu(frame, "窗口", "专题", "机组信息");
		open("units.fac.pic.g");
		// unit 3 gets no row; unit 4 takes the first row with its own power
		assertEquals("4号机 402.0;", units("4号机 402.0;"));
		if (!shown)
			BrowserDriver.menu(frame, "窗口", "专题", "机组信息");
	}

	/** A table topic whose rows, one per listed figure, take a while to load. */
	static class SlowTopic extends DockingTableTopicView {
		final CountDownLatch loaded = new CountDownLatch(1);
		final List<Boolean> builtOnEdt = Collections.synchronizedList(new ArrayList<Boolean>());

		SlowTopic(IBrowser browser) {
			super("slow", null, null, browser);
		}

		protected Vector getTableHeader() {
			Vector header = new Vector();
			header.add("名称");
			return header;
		}

		public Vector getTableData(ArrayList figList) {
			try {
				loaded.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			Vector rows = new Vector();
			for (Object fig : figList) {
				Vector row = new Vector();
				row.add(fig);
				rows.add(row);
			}
			return rows;
		}

		protected void createDockingTopicTable(Vector hv, Vector vector) {
			// the constructor builds the first table before the fields are set
			if (builtOnEdt != null)
				builtOnEdt.add(SwingUtilities.isEventDispatchThread());
			super.createDockingTopicTable(hv, vector);
		}
	}

	/** Rows still loading when the table is cleared are dropped; the rows of the next selection show, built on the event thread. */
	@Test
	public void dropsTheRowsOfASelectionClearedWhileTheyLoad() throws Exception {
		SlowTopic[] topic = new SlowTopic[1];
		SwingUtilities.invokeAndWait(() -> {
			topic[0] = new SlowTopic(frame.getBrowser().getIBrowser());
			topic[0].getFigList().add("甲");
			topic[0].reloadTable();
			// what a clear event (type 2) does
			topic[0].stopRefreshData();
			topic[0].clearTableData();
		});
		topic[0].loaded.countDown();
		Thread.sleep(500);
		BrowserDriver.idle();
		assertEquals(0, topic[0].getTable().getRowCount());

		SwingUtilities.invokeAndWait(() -> {
			topic[0].getFigList().add("乙");
			topic[0].reloadTable();
		});
		for (int i = 0; i < 50 && topic[0].getTable().getRowCount() == 0; i++)
			Thread.sleep(100);
		BrowserDriver.idle();
		assertEquals(1, topic[0].getTable().getRowCount());
		assertEquals("乙", topic[0].getTable().getValueAt(0, 0));
		assertFalse(topic[0].builtOnEdt.contains(Boolean.FALSE));
	}

	/** The value in the first cell of the topic's table, once it shows want. */
	private static Object firstCell(DockingTableTopicView view, int column, Object want) throws Exception {
		Object shown = null;
		for (int i = 0; i < 50 && !want.equals(shown); i++) {
			Thread.sleep(200);
			Object[] cell = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				JTable t = view.getTable();
				cell[0] = t.getRowCount() > 0 && t.getColumnCount() > column ? t.getValueAt(0, column) : null;
			});
			shown = cell[0];
		}
		return shown;
	}

	/** Choosing another area in the area topic shows the active power summed over its substations. */
	@Test
	public void areaTopicShowsThePowerOfTheAreaChosen() throws Exception {
		DockingDVTopicView[] view = new DockingDVTopicView[1];
		SwingUtilities.invokeAndWait(() -> {
			view[0] = new DockingDVTopicView(frame.getBrowser().getIBrowser());
			JComboBox areas = BrowserDriver.find((java.awt.Container) view[0].getComponent(), JComboBox.class).get(0);
			areas.setSelectedIndex("5".equals(((DockingComboxItem) areas.getSelectedItem()).getItemId()) ? 1 : 0);
		});
		String area = ((DockingComboxItem) BrowserDriver.find((java.awt.Container) view[0].getComponent(), JComboBox.class).get(0).getSelectedItem()).getItemId();
		try {
			assertEquals(100.0 * Integer.parseInt(area) + 0.5, firstCell(view[0], 0, 100.0 * Integer.parseInt(area) + 0.5));
		} finally {
			SwingUtilities.invokeAndWait(() -> view[0].stopRefreshData());
		}
	}

	/** The desulphurisation topic lists the units with the inlet concentration their analog gives. */
	@Test
	public void desulphurisationTopicShowsTheUnitsValues() throws Exception {
		String analog = new KeyID((short) 1000, (short) 0, 31).getKeyID();
		ServerDb.update("INSERT INTO RTDB.ANALOG (ID, VALUE) VALUES (?, ?)", Long.parseLong(analog), 35.5);
		// the unit as the topic holds it once read, its inlet concentration given by the analog
		Vector infos = new Vector();
		infos.add(new DesulphrizerInfo("1", "1号机", "丙厂", "1", analog, null, null, null, null, null, null, null));
		java.lang.reflect.Field read = DesulphrizerInfo.class.getDeclaredField("allDesulphrizerInfos");
		read.setAccessible(true);
		read.set(null, infos);
		DesulphrizerListView[] view = new DesulphrizerListView[1];
		SwingUtilities.invokeAndWait(() -> {
			view[0] = new DesulphrizerListView(frame.getBrowser().getIBrowser());
			view[0].startRefreshData();
		});
		try {
			assertEquals(35.5, firstCell(view[0], 2, 35.5));
			assertEquals("丙厂", view[0].getTable().getValueAt(0, 0));
		} finally {
			SwingUtilities.invokeAndWait(() -> view[0].stopRefreshData());
		}
	}

	/** The attributes the measurement topic lists for its figure, once their number is as wanted. */
	private static String attributes(RtuInfoView view, java.util.function.IntPredicate rows) throws Exception {
		String shown = "";
		for (int i = 0; i < 50 && !rows.test(shown.split(";", -1).length - 1); i++) {
			Thread.sleep(200);
			shown = Swing.onEdt(() -> {
				String s = "";
				for (int r = 0; r < view.getTable().getRowCount(); r++)
					s += view.getTable().getModel().getValueAt(r, 1) + ";";
				return s;
			});
		}
		return shown;
	}

	/** The measurement topic lists, for a bus's value text, just the column picked with 选择显示列. */
	@Test
	public void measurementTopicShowsTheColumnsPicked() throws Exception {
		// a value text on the bus's record
		picture(testsupport.WorkDir.use(), "rtu.fac.pic.g", "<DText id=\"1\" x=\"100\" y=\"150\" w=\"120\" h=\"30\" fs=\"24\" keyid=\""
				+ new KeyID((short) 410, (short) 0, 1).getKeyID() + "\"/>");
		open("rtu.fac.pic.g");
		RtuInfoView view = Swing.onEdt(() -> {
			RtuInfoView v = new RtuInfoView(frame.getBrowser().getIBrowser());
			for (Object f : frame.getBrowser().getDrawPanel().getManager().getAllFigs())
				if (f instanceof FigDTextbox)
					v.getFigList().add(f);
			v.reloadTable();
			return v;
		});
		// every attribute of the record, name among them
		assertTrue(attributes(view, n -> n > 1).contains(";name;"));

		Swing.click((java.awt.Container) view.getComponent(), "选择显示列");
		JDialog dialog = Swing.window(JDialog.class, "busbarsection");
		String[] picked = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JList list = Swing.find(dialog, JList.class, null);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((RTDBAttribute) list.getModel().getElementAt(i)).getName().equals("name")) {
					list.setSelectedIndex(i);
					picked[0] = ((RTDBAttribute) list.getModel().getElementAt(i)).getDescr();
				}
			Swing.find(dialog, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
		});
		assertEquals(picked[0] + ";", attributes(view, n -> n == 1));
	}
}
