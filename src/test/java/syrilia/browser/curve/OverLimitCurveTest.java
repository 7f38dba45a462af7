/*
 * Seeds history samples in HISDB.MIDHS_SAMPLE through ServerDb and checks what two curve views
 * draw from them. The over-limit topic is opened from the menu or built directly with
 * initViewParas, then polled until its JFreeChart dataset holds points. A curve picture is written
 * with a serialized FigCompositeChart as its curve file and opened through BaseFrameSharePool with
 * one more signal in its arguments, then its curve figures are polled for their record sets.
 * Sample times are stored in milliseconds, while the topic's over-limit time is in seconds.
 */
package syrilia.browser.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.mmi.curvechart.graphics.figure.curve.FigCurve;
import support.ServerDb;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import testsupport.BrowserDriver;

/**
 * The over-limit curve topic draws the history samples around the over-limit time; a curve
 * picture opened with its signals draws their samples of the day in its curve figure.
 */
public class OverLimitCurveTest {

	/** The measurement and the over-limit time (seconds) the topic shows unless told otherwise. */
	private static final long KEY = 226305881275367430L, TIME = 1300522886L;

	/**
	 * One browser frame, started before any test and shared by all of them.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		// one sample ten minutes before the over-limit and one at it
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", KEY, "1", (TIME - 600) * 1000, 210.5, 0);
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", KEY, "1", TIME * 1000, 260.0, 0);
		frame = BrowserDriver.start();
	}

	@Test
	public void drawsTheSamplesOfTheOverLimit() throws Exception {
		BrowserDriver.menu(frame, "窗口", "专题", "越限曲线");
		OverLimitCurveView view = (OverLimitCurveView) TopicUtil.getAllTopics(frame.getBrowser().getRootContainer()).get(0);
		XYDataset data = null;
		// Polls up to 50 × 100 ms for the chart to appear and its first series to hold at least
		// two points.
		for (int i = 0; i < 50 && (data == null || data.getItemCount(0) < 2); i++) {
			List<ChartPanel> charts = BrowserDriver.find(view, ChartPanel.class);
			data = charts.isEmpty() ? null : charts.get(0).getChart().getXYPlot().getDataset();
			Thread.sleep(100);
		}
		assertTrue(view.isShowing());
		// one point a minute from the first sample to half an hour after the over-limit
		assertEquals(41, data.getItemCount(0));
		assertEquals(210.5, data.getYValue(0, 0), 1e-3);
		assertEquals(260.0, data.getYValue(0, 40), 1e-3);
	}

	@Test
	public void drawsTheSamplesBeforeMidnightOnTheirOwnDay() throws Exception {
		Calendar midnight = Calendar.getInstance();
		midnight.set(2011, Calendar.MARCH, 20, 0, 0, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long before = midnight.getTimeInMillis() - 600000;
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", (KEY + 2), "1", before, 120.0, 0);
		OverLimitCurveView view = new OverLimitCurveView(frame.getBrowser().getIBrowser());
		java.util.Map<String, Object> args = new java.util.HashMap<String, Object>();
		// Its own measurement, KEY + 2, keeps the other tests' samples out of this curve; the
		// fault time below is in seconds, 600 s past midnight, while the sample lies 600 000 ms
		// before midnight, on the previous day.
		args.put(syrilia.browser.docking.ViewParaManager.CURVE_ID, "" + (KEY + 2));
		// over the limit ten minutes after midnight
		args.put("FAULT_INDEX_TIME", "" + (midnight.getTimeInMillis() / 1000 + 600));
		SwingUtilities.invokeAndWait(() -> view.initViewParas(args));
		XYDataset data = null;
		for (int i = 0; i < 50 && (data == null || data.getItemCount(0) < 1); i++) {
			List<ChartPanel> charts = BrowserDriver.find(view, ChartPanel.class);
			data = charts.isEmpty() ? null : charts.get(0).getChart().getXYPlot().getDataset();
			Thread.sleep(100);
		}
		view.stopRefreshData();
		// Within one minute of the sample's time, so the first point comes from the day before the
		// over-limit.
		assertEquals(before, data.getXValue(0, 0), 60000);
	}

	@Test
	public void drawsTheSignalsOfACurvePicture() throws Exception {
		File dir = testsupport.WorkDir.use();
		// A picture holding one Curve figure whose ahref names the curve file c19.sys.curve.obj
		// written below.
		Files.write(new File(dir, "fileserver/data/graph/display/sys/c.sys.pic.g").toPath(), ("<?xml version=\"1.0\" "
				+ "encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\"><Layer id=\"0\" name=\"l\" show=\"1\"><Curve id=\"3\" "
				+ "x=\"100\" y=\"100\" w=\"600\" h=\"300\" ahref=\"#c19.sys.curve.obj:\"/></Layer></G>").getBytes(StandardCharsets.UTF_8));
		// the curve file names one signal, the picture's arguments a second
		java.util.Properties signals = new java.util.Properties();
		signals.setProperty("ID1", "" + KEY);
		signals.setProperty("DESCR1", "负荷");
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(
				new File(dir, "fileserver/data/graph/curve/sys/c19.sys.curve.obj")))) {
			// The curve file is a serialized 600 × 300 FigCompositeChart carrying the properties
			// ID1 and DESCR1.
			out.writeObject(new kd.mmi.curvechart.graphics.figure.compositechart.FigCompositeChart(600, 300, signals));
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Today's local midnight, so all three samples fall in the current day.
		long t0 = day.getTimeInMillis();
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", KEY, "1", t0, 100.0, 0);
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", (KEY + 1), "1", t0, 50.0, 0);
		ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", (KEY + 1), "1", (t0 + 60000), 80.0, 0);

		// opened as the launcher's -curve:sys,pic,c.sys.pic.g,ID2=...,DESCR2=... opens it
		Vector<String> args = new Vector<String>();
		args.add("ID2=" + (KEY + 1));
		args.add("DESCR2=出力");
		BaseFrame[] curveFrame = new BaseFrame[1];
		// The one-element array carries the frame created on the event thread out of the lambda.
		SwingUtilities.invokeAndWait(() -> curveFrame[0] = BaseFrameSharePool.newBaseFrame(null, "c.sys.pic.g@sys pic", args));
		BrowserDriver.idle();
		syrilia.fig.FigCurve fig = (syrilia.fig.FigCurve) curveFrame[0].getBrowser().getDrawPanel().getManager().getAllFigs().get(0);
		List<?> curves = fig.getCurveViewPanel().getViewer().getDrawArea().getCurves();
		assertEquals(2, curves.size());
		// Curves come in signal order: ID1 from the curve file first, then ID2 from the arguments.
		FigCurve load = (FigCurve) curves.get(0), output = (FigCurve) curves.get(1);
		// Polls up to 5 s until the second curve has loaded its samples.
		for (int i = 0; i < 50 && output.getModel().getRecordSet().getPoints().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals("负荷", load.getTitle());
		assertEquals("出力", output.getTitle());
		assertEquals(100.0, load.getModel().getRecordSet().getPoints().get(0).getYValue(), 1e-3);
		assertEquals(50.0, output.getModel().getRecordSet().getPoints().get(0).getYValue(), 1e-3);
		assertEquals(80.0, output.getModel().getRecordSet().getPoints().get(1).getYValue(), 1e-3);
	}
}
