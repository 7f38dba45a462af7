/*
 * Writes pictures whose figures are info panels, web pages or a chart into the working directory,
 * starts the browser once, and seeds database rows the panels read. Each test opens a picture
 * through open, which calls openPicture on the event thread and then waits for BrowserDriver.idle.
 * The test then looks up components on the drawing panel and compares their tables or chart
 * datasets with the seeded values. All tests share the static frame, and they share the rows start
 * inserts with any rows an earlier test added. So tests that insert rows do it before opening
 * their picture.
 */
package syrilia.browser.infopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.browser.view.BaseFrame;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;

/** Info panels a picture embeds show as live components on the browser's drawing panel, from the shipped settings and records. */
public class EmbeddedInfoPanelTest {

	/**
	 * Set once in start and used by every test and by open; the browser stays open across all
	 * tests.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = testsupport.WorkDir.use();
		// Seven panels, placed by panels, so this picture also serves later tests that need
		// TopBarPanel or the direct-control table.
		Files.write(new File(dir, "fileserver/data/graph/display/sys/panels.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">"
						+ panels("WeatherInfoPanel", "TopBarPanel", "SubStationInfoPanel", "DirectControlMonitoringPanel",
								"TransformTopBarPanel", "TransformTopC2H4BarPanel", "TransformTopTydrocarbonBarPanel")
						+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		// The rows go in after the browser starts but before any test opens a picture, so the
		// panels read them when they are built.
		frame = BrowserDriver.start();
		// the records of the direct-control row that anyPanelSetting.properties names
		ServerDb.update("INSERT INTO RTDB.PLANDEFINE (ID, CUR_VALUE, SUB_VALUE, UP_LIMIT, LOW_LIMIT, LIMIT_TYPE) VALUES (?, 500, 90, 100, 100, 1)",
				new KeyID((short) 1035, (short) 0, 1).getKeyIDLong());
		ServerDb.update("INSERT INTO RTDB.MEASURE (ID, VALUE) VALUES (?, 410)", new KeyID((short) 433, (short) 0, 1).getKeyIDLong());
	}

	/** The info panels of those classes, two in a row, each 500 by 300. */
	private static String panels(String... names) {
		String s = "";
		// Ids start at 5, and x alternates by column while y steps by row; e.g. i = 0 gives x 50,
		// y 50, i = 1 gives x 600, y 50, and i = 2 gives x 50, y 400.
		for (int i = 0; i < names.length; i++)
			s += "<AnyPanel id=\"" + (5 + i) + "\" apcn=\"syrilia.browser.infopanel." + names[i] + "\" x=\"" + (50 + 550 * (i % 2))
					+ "\" y=\"" + (50 + 350 * (i / 2)) + "\" w=\"500\" h=\"300\"/>";
		return s;
	}

	@Test
	public void showsTheEmbeddedPanels() throws Exception {
		open("panels.sys.pic.g");
		Set<String> shown = new TreeSet<String>();
		for (Component c : frame.getBrowser().getDrawPanel().getComponents()) {
			// Every component on the drawing panel must be showing and wider than 400, so any
			// other component added there fails this check.
			assertTrue(c.isShowing() && c.getWidth() > 400);
			// Keyed by simple class name, so the set equality below checks each panel class
			// appears, not how many of each.
			shown.add(c.getClass().getSimpleName());
		}
		assertEquals(Set.of("TopBarPanel", "WeatherInfoPanel", "SubStationInfoPanel", "DirectControlMonitoringPanel",
				"TransformTopBarPanel", "TransformTopC2H4BarPanel", "TransformTopTydrocarbonBarPanel"), shown);
		// the direct-control row: name, plan, real, deltaP and, 90 being above 80% of the limit 100, 1.15
		for (Component c : frame.getBrowser().getDrawPanel().getComponents())
			if (c instanceof DirectControlMonitoringPanel) {
				// The first table inside the panel holds the row built from the PLANDEFINE and
				// MEASURE records inserted in start.
				JTable t = BrowserDriver.find((DirectControlMonitoringPanel) c, JTable.class).get(0);
				assertEquals(1, t.getRowCount());
				// Cells are trimmed strings, so padding in the table does not matter; the order is
				// name, plan, real, deltaP, last value.
				assertEquals(List.of("直调机组1", "500", "410", "90", "1.15"),
						List.of(0, 1, 2, 3, 4).stream().map(i -> t.getValueAt(0, i).toString().trim()).collect(Collectors.toList()));
			}
	}

	/**
	 * TopBarPanel charts the load rate (p_rate) of the converters of its stations: two rows of
	 * those stations make two bars, a third station's row none.
	 */
	@Test
	public void topBarShowsTheConvertersLoadRates() throws Exception {
		String insert = "INSERT INTO RTDB.RECTIFIERINVERTER (ID, NAME, ST_ID, P_RATE) VALUES (?, ?, ?, ?)";
		ServerDb.update(insert, new KeyID((short) 1040, (short) 0, 1).getKeyIDLong(), "天山站极1低端换流器", 113997365584592925L, 87.6);
		ServerDb.update(insert, new KeyID((short) 1040, (short) 0, 2).getKeyIDLong(), "哈密站极2低端换流器", 113997365584592915L, 65.2);
		// ST_ID 1 belongs to no station the panel charts, so this converter must add no bar.
		ServerDb.update(insert, new KeyID((short) 1040, (short) 0, 3).getKeyIDLong(), "其他站极1高端换流器", 1L, 99.0);
		open("panels.sys.pic.g");
		TopBarPanel top = BrowserDriver.find(frame.getBrowser().getDrawPanel(), TopBarPanel.class).get(0);
		// Each bar key keeps only the pole and end part of the converter's name, e.g. 极1低端 from
		// 天山站极1低端换流器.
		assertEquals(List.of("极1低端", "极2低端"), top.getDefaultSet().getColumnKeys());
		// 87.6 is expected as 88.0 and 65.2 as 65.0, i.e. rounded to a whole number; the delta 0
		// makes the match exact.
		assertEquals(88.0, top.getDefaultSet().getValue("", "极1低端").doubleValue(), 0);
		assertEquals(65.0, top.getDefaultSet().getValue("", "极2低端").doubleValue(), 0);
	}

	/** A transformer's C2H4 reading of 1234.6 draws a bar of 1235, every digit kept. */
	@Test
	public void c2h4BarKeepsAReadingOfFourDigits() throws Exception {
		ServerDb.update("UPDATE RTDB.MEASURE SET VALUE = 1234.6 WHERE ID = ?", 122723089862632805L);
		Files.write(new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/sys/c2h4.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">" + panels("TransformTopC2H4BarPanel") + "</Layer></G>")
						.getBytes(StandardCharsets.UTF_8));
		open("c2h4.sys.pic.g");
		TransformTopC2H4BarPanel bars = BrowserDriver.find(frame.getBrowser().getDrawPanel(), TransformTopC2H4BarPanel.class).get(0);
		// 1234.6 rounded gives 1235.0, so a bar that cut digits would show a different value.
		assertEquals(1235.0, bars.getDefaultSet().getValue("", "南阳站/#1主变").doubleValue(), 0);
	}

	/**
	 * A picture with two web pages and a 能源发电增长图 chart panel shows both pages, and the chart
	 * draws the rows its SQL reads from SYSCONFIG.PLANTDATA.
	 */
	@Test
	public void showsTwoWebPagesAndAChartPanel() throws Exception {
		File dir = testsupport.WorkDir.use();
		File page1 = new File(dir, "page1.html");
		File page2 = new File(dir, "page2.html");
		Files.write(page1.toPath(), "<html><body>first page</body></html>".getBytes(StandardCharsets.UTF_8));
		Files.write(page2.toPath(), "<html><body>second page</body></html>".getBytes(StandardCharsets.UTF_8));
		String[] years = { "2007", "2008", "2009", "2010", "2011" };
		for (int i = 0; i < years.length; i++) {
			// Row i holds WIND 100 + i, LNG 200 + i, WATER 300 + i for years 2007 to 2011.
			support.ServerDb.update("insert into SYSCONFIG.PLANTDATA (WIND, LNG, WATER, SDATE, FLAG) values (?, ?, ?, ?, '1')",
					"" + (100 + i), "" + (200 + i), "" + (300 + i), years[i]);
		}
		// the chart's properties as the editor's property panel gives them (its default SQL)
		chart.electGrowth.bar.ElectBar3DPropertiesPanel editor = new chart.electGrowth.bar.ElectBar3DPropertiesPanel();
		// The panel is filled with its defaults and checked before getProperties reads them, so
		// the saved properties carry the default SQL.
		editor.initPanelEveryTime();
		editor.checkInput();
		support.ObjectProperties props = editor.getProperties();
		File propObj = new File(dir, "fileserver/data/graph/chart/props/p1.props.chart.obj");
		propObj.getParentFile().mkdirs();
		// Serialized with Java object streams under the name the jFreeChartPanel's propObj
		// attribute gives.
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(propObj))) {
			out.writeObject(props);
		}
		Files.write(new File(dir, "fileserver/data/graph/display/sys/web.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">"
						+ "<browser id=\"7\" x=\"20\" y=\"20\" w=\"500\" h=\"300\" url=\"" + page1.toURI() + "\" runTime=\"0\"/>"
						+ "<browser id=\"8\" x=\"600\" y=\"20\" w=\"500\" h=\"300\" url=\"" + page2.toURI() + "\" runTime=\"0\"/>"
						+ "<jFreeChartPanel id=\"9\" x=\"20\" y=\"400\" w=\"500\" h=\"300\" type=\"能源发电增长图\" propObj=\"p1.props.chart.obj\"/>"
						+ "</Layer></G>").getBytes(StandardCharsets.UTF_8));
		open("web.sys.pic.g");
		// The pages and the chart fill in after the picture opens, so a fixed wait comes before
		// the idle wait.
		Thread.sleep(1000);
		BrowserDriver.idle();

		Set<String> pages = new TreeSet<String>();
		// Pages are compared as a set of their trimmed texts, so their order on the panel does not
		// matter.
		for (javax.swing.JEditorPane pane : BrowserDriver.find(frame.getBrowser().getDrawPanel(), javax.swing.JEditorPane.class)) {
			javax.swing.text.Document doc = pane.getDocument();
			pages.add(doc.getText(0, doc.getLength()).trim());
		}
		assertEquals(Set.of("first page", "second page"), pages);
		org.jfree.chart.ChartPanel chart = BrowserDriver.find(frame.getBrowser().getDrawPanel(), org.jfree.chart.ChartPanel.class).get(0);
		org.jfree.data.category.CategoryDataset data = ((org.jfree.chart.plot.CategoryPlot) chart.getChart().getPlot()).getDataset();
		// the first year is kept out of the bars
		assertEquals(java.util.List.of("2008", "2009", "2010", "2011"), data.getColumnKeys());
		// 2011 is row i = 4, so WIND is 100 + 4 = 104; 2009 is i = 2, so WATER is 300 + 2 = 302.
		assertEquals(104.0, data.getValue("风电", "2011").doubleValue(), 0);
		assertEquals(302.0, data.getValue("水电", "2009").doubleValue(), 0);
	}

	/**
	 * The classified alarm panel lists today's alarms of classes 1 and 2, newest first, each once, in the
	 * rows anyPanelSetting.properties gives it; the rows left over stay blank.
	 */
	@Test
	public void classifiedAlarmPanelListsTodaysAlarms() throws Exception {
		// The alarm dates use the current day, so the panel counts them as today's.
		String today = java.time.LocalDate.now().toString();
		// Each string splits at index 4: its first four characters are the class prefix such as
		// <1> and a space. The date goes in after that prefix in CONTENT. OCCUR_TIME is the date
		// plus the time, characters 4 to 12, e.g. 09:00:00.
		for (String at : new String[] { "<1> 09:00:00 国调.天山站 1号主变油温高", "<2> 10:30:00 国调.哈密站 2号母线失压", "<1> 08:10:00 吐鲁番站 3号线跳闸" })
			ServerDb.update("INSERT INTO ALARM.SUBSTATION_UPLOAD_INFO (CONTENT, OCCUR_TIME) VALUES (?, ?)",
					at.substring(0, 4) + today + " " + at.substring(4), today + " " + at.substring(4, 12));
		Files.write(new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/sys/alarms.sys.pic.g").toPath(),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\" bgc=\"0,0,0\" bgf=\"0\">"
						+ "<Layer id=\"0\" name=\"图层0\" show=\"1\">" + panels("ClassifyAlarmInfoPanel") + "</Layer></G>")
						.getBytes(StandardCharsets.UTF_8));
		open("alarms.sys.pic.g");
		Thread.sleep(1500);
		BrowserDriver.idle();
		JTable t = BrowserDriver.find(frame.getBrowser().getDrawPanel(), JTable.class).get(0);
		List<String> rows = new java.util.ArrayList<String>();
		for (int r = 0; r < t.getRowCount(); r++)
			rows.add(t.getValueAt(r, 0) + "|" + t.getValueAt(r, 1) + "|" + t.getValueAt(r, 2));
		// Three filled rows plus six blank ones make the nine rows the settings give. Rows run
		// newest first, and the 国调. prefix is dropped from the shown text.
		assertEquals(9, rows.size());
		assertEquals("1|2|10:30:00 哈密站 2号母线失压", rows.get(0));
		assertEquals("2|1|09:00:00 天山站 1号主变油温高", rows.get(1));
		assertEquals("3|1|08:10:00 吐鲁番站 3号线跳闸", rows.get(2));
		assertEquals("||", rows.get(3));
		assertTrue(t.getRowHeight() >= 30);
	}

	/** The contingency detail panel writes the rows it reads into its text on the event thread. */
	@Test
	public void caDetailWritesItsTextOnTheEventThread() throws Exception {
		ServerDb.update("INSERT INTO RTDB.PAS_DISPLAYVALUE (ID, NAME, VALUE1, VALUE3) VALUES (?, '开断-越限', 0, 5)",
				new KeyID((short) 1031, (short) 0, 1).getKeyIDLong());
		List<Boolean> onEdt = java.util.Collections.synchronizedList(new java.util.ArrayList<Boolean>());
		// Built off the event thread, so each document change the listener records shows which
		// thread the refresher writes on.
		CaDetailInfoPanel panel = new CaDetailInfoPanel();
		panel.ta.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				onEdt.add(SwingUtilities.isEventDispatchThread());
			}

			public void removeUpdate(DocumentEvent e) {
				onEdt.add(SwingUtilities.isEventDispatchThread());
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		panel.startRefresher();
		// Polls up to 50 times at 100 ms until the first text change arrives, then stops the
		// refresher.
		for (int i = 0; i < 50 && onEdt.isEmpty(); i++)
			Thread.sleep(100);
		panel.stopRefresher();
		BrowserDriver.idle();
		// The row's VALUE3 of 5 is written as 5.0, padded to seven characters.
		assertEquals("    5.0", panel.ta.getText());
		assertFalse(onEdt.contains(Boolean.FALSE));
	}

	/** Opens the picture in the browser and waits until it is shown. */
	private static void open(String picture) throws Exception {
		// openPicture runs on the event thread, and its checked exceptions are wrapped in
		// RuntimeException because the Runnable cannot throw them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				frame.getBrowser().openPicture(new FileInfo(picture));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		BrowserDriver.idle();
	}
}
