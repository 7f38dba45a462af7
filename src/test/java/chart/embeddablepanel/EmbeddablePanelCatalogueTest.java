/*
 * Tests that build each embeddable panel type and its property editor from the class names in
 * EmbeddablePanelConfig, the way FigPanel does, then drive the editors and push what they store
 * back into panels. Each test first calls testsupport.WorkDir.use(), and some use the directory it
 * returns to build file paths. Editors are driven in the same order every time: setProperties,
 * then initPanelEveryTime, then checkInput, and only then getProperties. Swing work runs on the
 * event dispatch thread through invokeAndWait or testsupport.Swing.onEdt, with checked reflection
 * errors rethrown as AssertionError. Panels that work on other threads are checked after a sleep
 * or by polling.
 */
package chart.embeddablepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import chart.embeddablepanel.curve.CurveDataset;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;
import support.embedinterface.EmbeddablePanelPropertyContainer;
import syrilia.fig.EmbeddablePanelConfig;
import syrilia.fig.FigPanel;

/**
 * Every dashboard chart type and the web page panel of embedPanel.xml are made the way a
 * picture's FigPanel makes them, each with its own property editor, which gives its properties.
 */
public class EmbeddablePanelCatalogueTest {

	@Test
	public void everyChartTypeWithItsEditor() throws Exception {
		java.io.File wd = testsupport.WorkDir.use();
		// The list must be thread-safe because the uncaught-exception handler below adds to it
		// from whatever thread fails.
		List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		// Collects exceptions that end threads other than the test thread, such as timers or
		// events the panels start, so that they can fail the test at the end.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		// Copies the type list so that adding the browser panel does not change the shared
		// FigPanel list.
		List<String> types = new ArrayList<String>(FigPanel.JFREECHART_TYPES);
		types.add(FigPanel.BROWSER_PANEL);
		for (String type : types) {
			// Panels and editors are Swing components, so each type is built and checked on the
			// event dispatch thread. A failure inside the lambda makes invokeAndWait throw, which
			// fails the test at that type.
			SwingUtilities.invokeAndWait(() -> {
				EmbeddablePanelConfig config = EmbeddablePanelConfig.getEmbeddablePanelConfig(type);
				EmbeddablePanel panel = FigPanel.createEmbeddablePanel(type);
				assertNotNull(type, panel);
				// The class that FigPanel creates must be the one the config names for the same
				// type.
				assertEquals(type, config.getPanelClass(), panel.getClass().getName());
				try {
					// The editor class is loaded by the name the config gives and created through
					// its no-argument constructor.
					EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
							.forName(config.getModiPropClass()).newInstance();
					ObjectProperties props = new ObjectProperties();
					if (type.equals(FigPanel.BROWSER_PANEL)) {
						// Only the browser panel's editor gets a default URL, which here is the
						// conf folder under the working directory.
						props.setProperty(brower.IeBrowser.IEBROWSE_DEFAULT_URL_KEY, wd.getPath() + "/conf");
					}
					editor.setProperties(props);
					editor.initPanelEveryTime();
					assertTrue(type, editor.checkInput());
					assertNotNull(type, editor.getProperties());
				} catch (Exception e) {
					// The type string becomes the assertion message, so a failure shows which
					// chart type broke.
					throw new AssertionError(type, e);
				}
			});
		}
		// Gives background work started by the panels time to throw before the collected errors
		// are checked.
		Thread.sleep(500);
		assertTrue(errors.toString(), errors.isEmpty());
	}

	/** Reopening the curve panel's editor and confirming keeps the stored curves. */
	@Test
	public void curveEditorReopenedKeepsItsCurves() throws Exception {
		testsupport.WorkDir.use();
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The editor is found through the config entry named "curve.EmbedCurvePanel", the
				// same key the panel test below uses.
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class.forName(
						EmbeddablePanelConfig.getEmbeddablePanelConfig("curve.EmbedCurvePanel").getModiPropClass())
						.newInstance();
				CurveDataset curve = new CurveDataset();
				curve.setName("今日");
				curve.setCmd("SELECT 1");
				HashMap<String, CurveDataset> lines = new HashMap<String, CurveDataset>();
				lines.put("今日", curve);
				ObjectProperties props = new ObjectProperties();
				// Curves are stored under LINE_ATTRIBUTE as a map from curve name to dataset. The
				// editor must hand this map back intact after the reopen cycle.
				props.setProperty("LINE_ATTRIBUTE", lines);
				editor.setProperties(props);
				editor.initPanelEveryTime();
				assertTrue(editor.checkInput());
				// After checkInput the map still has its one curve under the same name, so
				// reopening neither drops nor duplicates it.
				Map saved = (Map) editor.getProperties().getProperty("LINE_ATTRIBUTE");
				assertEquals(1, saved.size());
				assertTrue(saved.containsKey("今日"));
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** A day of per-minute values is drawn at its minutes, 720 at 12:00. */
	@Test
	public void curvePanelPlacesEachMinuteOfTheDay() throws Exception {
		testsupport.WorkDir.use();
		EmbeddablePanel panel = FigPanel.createEmbeddablePanel("curve.EmbedCurvePanel");
		CurveDataset curve = new CurveDataset();
		curve.setName("今日");
		// The query gives one row for each value from 1 to 1440, one for each minute of a day.
		curve.setCmd("SELECT X FROM SYSTEM_RANGE(1, 1440)");
		HashMap<String, CurveDataset> lines = new HashMap<String, CurveDataset>();
		lines.put("今日", curve);
		ObjectProperties props = new ObjectProperties();
		props.setProperty("ANIMATION_TYPE", "SINGLE");
		props.setProperty("DELAY_TIME", "1000");
		props.setProperty("LINE_ATTRIBUTE", lines);
		// Setting the properties on the event dispatch thread is what makes the panel run the
		// curve's query and fill its time series.
		SwingUtilities.invokeAndWait(() -> panel.setProperties(props));
		JFreeChart chart = testsupport.Swing.find(panel, ChartPanel.class, null).getChart();
		// The plot's dataset holds one time series per curve, keyed by the curve name.
		TimeSeriesCollection data = (TimeSeriesCollection) chart.getXYPlot().getDataset();
		Day today = new Day();
		// 12:00 is minute 720 after midnight (12 × 60) and 23:59 is minute 1439 (23 × 60 + 59).
		// Both assertions therefore expect each value to sit at the minute whose index from
		// midnight equals it.
		assertEquals(720, data.getSeries("今日").getValue(new Minute(0, new Hour(12, today))).intValue());
		assertEquals(1439, data.getSeries("今日").getValue(new Minute(59, new Hour(23, today))).intValue());
	}

	/** Confirming a bar chart's properties again shows its unit text once. */
	@Test
	public void barChartUnitShownOnceAfterEdits() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart分类棱柱";
		EmbeddablePanel panel = FigPanel.createEmbeddablePanel(type);
		JFreeChart chart = testsupport.Swing.find(panel, ChartPanel.class, null).getChart();
		// A one-element array lets the lambda pass the subtitle count out to the test thread.
		int[] shown = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				// Empty properties make the editor fall back to its defaults, which checkInput
				// then stores.
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				assertTrue(editor.checkInput());
				ObjectProperties props = editor.getProperties();
				chart.embeddablepanel.bar3d.model.Bar3DProperties p = (chart.embeddablepanel.bar3d.model.Bar3DProperties) props
						.getProperty("properties");
				// Turning on both the legend and the unit text makes the chart add subtitles.
				p.setLegendButton(true);
				p.setUnitButton(true);
				panel.setProperties(props);
				// The count is taken after the first apply, so the assertion below requires the
				// second apply to leave the same number of subtitles instead of adding another
				// unit title.
				shown[0] = chart.getSubtitleCount();
				panel.setProperties(props);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(shown[0], chart.getSubtitleCount());
	}

	/** A K-line panel with its line turned off takes the properties its editor gives. */
	@Test
	public void kLineWithLineTurnedOff() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechartK线面板";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanel panel = FigPanel.createEmbeddablePanel(type);
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				assertTrue(editor.checkInput());
				chart.embeddablepanel.kline.model.KLineProperties kline = (chart.embeddablepanel.kline.model.KLineProperties) editor
						.getProperties().getProperty(chart.embeddablepanel.kline.EmbedKLinePropertiesPanel.KLINE_PROPERTIES_KEY);
				// Two rows of two numbers and a label give the bar part of the K-line chart data
				// of its own.
				kline.getBarDataset().setSql("select 100, 300, 'A' union all select 200, 400, 'B'");
				kline.getLineDataset().setShowLine(false);
				// The test passes if this call, with the line hidden and null as the second
				// argument, throws nothing.
				panel.setProperties(editor.getProperties(), null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The K-line editor takes a y-axis maximum with a fraction, as its number field allows. */
	@Test
	public void kLineEditorTakesFractionalAxisMaximum() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechartK线面板";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				// The field is found by its default text. The value entered carries a fraction so
				// that the editor has to accept it rather than reject it.
				testsupport.Swing.find(editor, javax.swing.JTextField.class, "25000").setText("30000.5");
				assertTrue(editor.checkInput());
				chart.embeddablepanel.kline.model.KLineProperties kline = (chart.embeddablepanel.kline.model.KLineProperties) editor
						.getProperties().getProperty(chart.embeddablepanel.kline.EmbedKLinePropertiesPanel.KLINE_PROPERTIES_KEY);
				// Trace: "30000.5" is stored as the Integer 30000, so the fraction is dropped and
				// not rounded up.
				assertEquals(Integer.valueOf(30000), kline.getMaxValue());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Each font panel's editor keeps the data file chosen in it, and only that one. */
	@Test
	public void fontEditorsKeepTheirOwnDataFile() throws Exception {
		java.io.File wd = testsupport.WorkDir.use();
		String editorClass = EmbeddablePanelConfig.getEmbeddablePanelConfig("font.WordPanel").getModiPropClass();
		List<EmbeddablePanelPropertyContainer> editors = new ArrayList<EmbeddablePanelPropertyContainer>();
		// Two editors for the same panel type are created side by side, one holding each stored
		// file name.
		for (String stored : new String[] { "a.xml", "b.xml" }) {
			editors.add(testsupport.Swing.onEdt(() -> {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class.forName(editorClass)
						.newInstance();
				chart.embeddablepanel.font.model.WordPanelProperties words = new chart.embeddablepanel.font.model.WordPanelProperties();
				words.setFileName(stored);
				ObjectProperties props = new ObjectProperties();
				props.setProperty("keyFontProperty", words);
				editor.setProperties(props);
				editor.initPanelEveryTime();
				return editor;
			}));
		}
		// Only the first editor's file button is pressed, and the dialog it opens is then found
		// among the open windows.
		testsupport.Swing.click(editors.get(0), "选择XML文件");
		javax.swing.JDialog dialog = testsupport.Swing.window(javax.swing.JDialog.class, null);
		// The file chosen is a real one, the panel config file in the working directory.
		String chosen = new java.io.File(wd, "conf/cfgfiles/embedPanel.xml").getPath();
		testsupport.Swing.onEdt(() -> {
			javax.swing.JFileChooser chooser = testsupport.Swing.find(dialog, javax.swing.JFileChooser.class, null);
			chooser.setSelectedFile(new java.io.File(chosen));
			// Approving the selection closes the chooser as if the user confirmed the dialog.
			chooser.approveSelection();
			return null;
		});
		List<String> saved = testsupport.Swing.onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (EmbeddablePanelPropertyContainer editor : editors) {
				// Both editors are confirmed after the choice, so a choice that leaked into the
				// second editor would show up here.
				assertTrue(editor.checkInput());
				names.add(((chart.embeddablepanel.font.model.WordPanelProperties) editor.getProperties()
						.getProperty("keyFontProperty")).getFileName());
			}
			return names;
		});
		// The first editor takes the chosen path and the second keeps its own "b.xml".
		assertEquals(java.util.Arrays.asList(chosen, "b.xml"), saved);
	}

	/** A cleared y-axis field of the bubble chart's editor keeps its default; the other fields are taken. */
	@Test
	public void bubbleEditorTakesClearedYAxisField() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart气泡面板";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				// Fields are found by their default text: 800.0 is the maximum and 0.0 the
				// minimum. Clearing the maximum must leave its default in place.
				testsupport.Swing.find(editor, syrilia.monitor.shape.config.DoubleTextField.class, "800.0").setText("");
				testsupport.Swing.find(editor, syrilia.monitor.shape.config.DoubleTextField.class, "0.0").setText("100");
				assertTrue(editor.checkInput());
				chart.embeddablepanel.bubble1.model.BubbleProperties bubble = (chart.embeddablepanel.bubble1.model.BubbleProperties) editor
						.getProperties().getProperty(chart.embeddablepanel.bubble1.EmbedBubblePropertiesPanel.BUBBLE_PROPERTIES_KEY);
				// The empty maximum field gives 800, the default it showed, while the minimum
				// takes the 100 typed in.
				assertEquals(Double.valueOf(800), bubble.getMaxValue());
				assertEquals(Double.valueOf(100), bubble.getMinValue());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** In the radar chart's editor, Apply with no name chosen stores nothing and keeps the names. */
	@Test
	public void radarEditorApplyWithoutName() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart雷达图";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				javax.swing.JList names = testsupport.Swing.find(editor, javax.swing.JList.class, null);
				// The number of names shown before Apply is the baseline for the assertion below.
				int count = names.getModel().getSize();
				// With nothing selected, Apply has no name to store the typed text under.
				names.clearSelection();
				testsupport.Swing.find(editor, javax.swing.JTextArea.class, null).setText("1001");
				testsupport.Swing.find(editor, javax.swing.JButton.class, "应用").doClick();
				assertTrue(editor.checkInput());
				chart.embeddablepanel.jfcRadar.model.RadarProperty radar = (chart.embeddablepanel.jfcRadar.model.RadarProperty) editor
						.getProperties().getProperty(chart.embeddablepanel.jfcRadar.EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
				// The dataset map still has exactly one entry per listed name, so Apply added
				// nothing and removed nothing.
				assertEquals(count, radar.getDatasetMap().size());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** Cleared number fields of the radar chart's editor keep their defaults; the other settings are taken. */
	@Test
	public void radarEditorTakesClearedNumberFields() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart雷达图";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				// The fields showing 5 and 100.0 are cleared, and the one showing 3.5 gets a new
				// value.
				testsupport.Swing.find(editor, javax.swing.JTextField.class, "5").setText("");
				testsupport.Swing.find(editor, javax.swing.JTextField.class, "100.0").setText("");
				testsupport.Swing.find(editor, javax.swing.JTextField.class, "3.5").setText("2");
				assertTrue(editor.checkInput());
				chart.embeddablepanel.jfcRadar.model.RadarProperty radar = (chart.embeddablepanel.jfcRadar.model.RadarProperty) editor
						.getProperties().getProperty(chart.embeddablepanel.jfcRadar.EmbedRadarPropertiesPanel.RADAR_PROPERTIES_KEY);
				// Cleared fields give their defaults: section count 5 and maximum 100. The edited
				// field gives a category line width of 2.
				assertEquals(Integer.valueOf(5), radar.getSectionNum());
				assertEquals(Double.valueOf(100), radar.getMaxValue());
				assertEquals(Float.valueOf(2), radar.getCategoryLineWidth());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The realtime bar chart's data tab shows a series' data id and keeps the one applied. */
	@Test
	public void realtimeBarEditorKeepsAppliedDataId() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart实时柱图";
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				// Selecting a series name loads that series' data id into the text area below.
				testsupport.Swing.find(editor, javax.swing.JList.class, null).setSelectedValue("福建", false);
				javax.swing.JTextArea id = testsupport.Swing.find(editor, javax.swing.JTextArea.class, null);
				// The text area shows the stored id of the selected series.
				assertEquals("sysQWfdzjP", id.getText());
				id.setText("hdvXfdzjP");
				// Apply writes the edited id back to the selected series before checkInput reads
				// it.
				testsupport.Swing.find(editor, javax.swing.JButton.class, "应用").doClick();
				assertTrue(editor.checkInput());
				chart.embeddablepanel.realtimebar3d.model.Bar3DProperties bar = (chart.embeddablepanel.realtimebar3d.model.Bar3DProperties) editor
						.getProperties().getProperty(chart.embeddablepanel.realtimebar3d.EmbedBar3DPropertiesPanel.BAR3D_PROPERTIES_KEY);
				// The map entry for the selected series now holds the applied id.
				assertEquals("hdvXfdzjP", bar.getDatasetMap().get("福建").getId());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The stability pie shows the stability limit and margin read from the realtime table. */
	@Test
	public void stabilityPieShowsRealtimeValues() throws Exception {
		testsupport.WorkDir.use();
		// Inserts one row into the realtime table with a stability limit of 40 and a margin of 60
		// before the panel is created.
		support.ServerDb.update("INSERT INTO RTDB.PSASP_VS_STATIC (ID, VSL, VSUBSL) VALUES (?, ?, ?)", 1L, 40.0, 60.0);
		EmbeddablePanel panel = FigPanel.createEmbeddablePanel("pie.EpPiePanel");
		org.jfree.data.general.PieDataset data = ((chart.embeddablepanel.pie.renderer.EpPiePlot) testsupport.Swing
				.find(panel, ChartPanel.class, null).getChart().getPlot()).getDataSet();
		// The pause lets the panel read the table before the pie's values are checked.
		Thread.sleep(1500);
		// The limit and the margin appear as two separate pie keys, each with the exact value
		// inserted.
		assertEquals(40.0, data.getValue("稳定极限").doubleValue(), 0);
		assertEquals(60.0, data.getValue("裕度").doubleValue(), 0);
	}

	/** The round bar chart's replay of its bars ends its timer threads once the bars are back. */
	@Test
	public void roundBarReplayEndsItsTimers() throws Exception {
		testsupport.WorkDir.use();
		String type = "jfreechart分类圆柱";
		chart.embeddablepanel.barPost.EmbedBar3DPanel panel = (chart.embeddablepanel.barPost.EmbedBar3DPanel) FigPanel
				.createEmbeddablePanel(type);
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				assertTrue(editor.checkInput());
				chart.embeddablepanel.barPost.model.Bar3DDataset bars = new chart.embeddablepanel.barPost.model.Bar3DDataset();
				// Two bars, each with a value and a year label, are enough for the replay to draw
				// and restore.
				bars.setSql("select 10, '2010' union all select 20, '2011'");
				HashMap<String, chart.embeddablepanel.barPost.model.Bar3DDataset> map = new HashMap<String, chart.embeddablepanel.barPost.model.Bar3DDataset>();
				// The bar map replaces the default datasets, so the panel draws only this series.
				map.put("220kV", bars);
				((chart.embeddablepanel.barPost.model.Bar3DProperties) editor.getProperties().getProperty("properties"))
						.setDatasetMap(map);
				panel.setProperties(editor.getProperties());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		// Starts the replay after the panel has its data. The replay runs on threads whose names
		// begin with "Embed Bar3d post".
		panel.embedBar3DPanelInitFlash();
		List<String> left = new ArrayList<String>();
		// Polls every 100 ms for at most 50 rounds, about five seconds. It does not stop before
		// round 21, so threads that start late are still seen.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			left.clear();
			// The names are collected again each round, so "left" holds only the threads alive at
			// the last check.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().startsWith("Embed Bar3d post"))
					left.add(t.getName());
			if (i > 20 && left.isEmpty())
				break;
		}
		assertTrue(left.toString(), left.isEmpty());
	}

	/** The growth bar chart marks the change from one year to the next, also where a series lacks a year. */
	@Test
	public void growthBarMarksTheChange() throws Exception {
		testsupport.WorkDir.use();
		String type = "能源发电增长图";
		EmbeddablePanel panel = FigPanel.createEmbeddablePanel(type);
		JFreeChart chart = testsupport.Swing.find(panel, ChartPanel.class, null).getChart();
		List<int[]> shots = new ArrayList<int[]>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				EmbeddablePanelPropertyContainer editor = (EmbeddablePanelPropertyContainer) Class
						.forName(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass()).newInstance();
				editor.setProperties(new ObjectProperties());
				editor.initPanelEveryTime();
				assertTrue(editor.checkInput());
				HashMap<String, chart.electGrowth.bar.modle.Bar3DDataset> map = new HashMap<String, chart.electGrowth.bar.modle.Bar3DDataset>();
				// Both series share 2009, 2010 and 2012. Only the first one adds 150 for 2011, so
				// the second lacks that year.
				for (String[] series : new String[][] { { "风电", "union all select 150, '2011' " }, { "水电", "" } }) {
					chart.electGrowth.bar.modle.Bar3DDataset bars = new chart.electGrowth.bar.modle.Bar3DDataset();
					// For the first series the query reads 100 for 2009, 100 for 2010, 150 for
					// 2011 and 120 for 2012. The second series gets an empty fragment and reads
					// only 100, 100 and 120.
					bars.setSql("select 100, '2009' union all select 100, '2010' " + series[1] + "union all select 120, '2012'");
					map.put(series[0], bars);
				}
				chart.electGrowth.bar.modle.Bar3DProperties p = (chart.electGrowth.bar.modle.Bar3DProperties) editor
						.getProperties().getProperty("properties");
				p.setDatasetMap(map);
				// Renders the same data twice, first without the change marks and then with them,
				// and takes each image's 600×400 pixels as ints.
				for (boolean marked : new boolean[] { false, true }) {
					p.setDrawArrow(marked);
					panel.setProperties(editor.getProperties());
					shots.add(chart.createBufferedImage(600, 400).getRGB(0, 0, 600, 400, null, 0, 600));
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		// The two images must differ, which shows that turning the marks on draws something even
		// though one series lacks 2011.
		assertTrue(!java.util.Arrays.equals(shots.get(0), shots.get(1)));
	}
}
