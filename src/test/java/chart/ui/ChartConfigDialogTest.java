package chart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.onEdt;
import static testsupport.Swing.window;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.Test;

import chart.allchart.AreaLineScript;
import chart.allchart.CategoryBarPanel;
import chart.allchart.XYPanel;
import chart.beanSell.ShellParameter;
import chart.controller.ChartController;
import chart.controller.ChartControllerFactory;
import chart.data.source.RTDBDataSource;
import chart.factory.CategoryBarFactory;
import chart.ui.node.AbstractNode;
import chart.ui.node.dataset.AbstractDatasetNode;
import chart.view.View;
import syrilia.fig.FigChart;
import syrilia.util.FloatPoint;

/**
 * A curve chart designed in ChartConfigDialog as a picture's chart figure opens it (one subplot,
 * one curve: its value from a random data source, its time from a constant one), then run: the
 * curve takes values from its sources.
 */
public class ChartConfigDialogTest {

	@Test
	public void designACurveAndRunIt() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);

		// as the chart figure binds the designed view and starts it
		controller.setChartView(panel);
		controller.startup();
		TimeSeries curve = running(panel);
		double v = curve.getValue(0).doubleValue();
		assertTrue(String.valueOf(v), v >= 0 && v <= 200);
		controller.shutdown();
		frame.dispose();
	}

	/**
	 * Run: a right click on the running curve offers its tools; 回写 runs the plot's write-back
	 * script on the data shown.
	 */
	@Test
	public void rightClickToolsAndWriteBack() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);
		// the write-back script, as the plot's design panel applies it
		controller.setWritebackcmd("System.setProperty(\"writeback\", \"\" + parameter.getData().size());");
		controller.setChartView(panel);
		controller.startup();
		onEdt(() -> {
			frame.getContentPane().add(panel);
			frame.setSize(500, 400);
			frame.setVisible(true);
			return null;
		});
		running(panel);

		JPopupMenu popup = onEdt(() -> {
			ChartPanel chart = panel.getChartPanel();
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 100, 100, 1, true, MouseEvent.BUTTON3));
			return testsupport.Swing.find(frame.getLayeredPane(), JPopupMenu.class, null);
		});
		assertNotNull(testsupport.Swing.find(popup, JMenuItem.class, "曲线数据源"));
		assertNotNull(testsupport.Swing.find(popup, JMenuItem.class, "特性"));
		onEdt(() -> {
			testsupport.Swing.find(popup, JMenuItem.class, "回写").doClick(0);
			return null;
		});
		assertEquals("1", System.getProperty("writeback"));
		controller.shutdown();
		frame.dispose();
	}

	/** Run: 特性 confirmed without touching its border box keeps the legend's border. */
	@Test
	public void propertiesKeepTheLegendBorder() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);
		controller.setChartView(panel);
		controller.startup();
		onEdt(() -> {
			frame.getContentPane().add(panel);
			frame.setSize(500, 400);
			frame.setVisible(true);
			return null;
		});
		running(panel);
		double before = onEdt(() -> panel.getChart().getLegend().getFrame().getInsets().getTop());
		JDialog d = confirmProperties(panel);
		assertTrue(before > 0);
		assertEquals(before, onEdt(() -> panel.getChart().getLegend().getFrame().getInsets().getTop()), 0);
		controller.shutdown();
		frame.dispose();
	}

	/** A curve whose value comes from a 关系库 source shows the value of the SQL's row. */
	@Test
	public void curveFromSqlRow() throws Exception {
		testsupport.WorkDir.use();
		support.ServerDb.update("insert into RTDB.PLANDEFINE (ID, NAME, CUR_VALUE) values (?, ?, ?)", 7, "负荷", 123.5);
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame, "增加关系库数据源", "RDBDataNode",
				"select cur_value from RTDB.PLANDEFINE where id = 7");
		controller.setChartView(panel);
		controller.startup();
		assertEquals(123.5, running(panel).getValue(0).doubleValue(), 0);
		controller.shutdown();
		frame.dispose();
	}

	/**
	 * In the browser: the chart saved with a picture (the editor's chart file) and opened there
	 * scales its y axis to the value of the SQL's row, so the line shows.
	 */
	@Test
	public void sqlCurveShowsInTheBrowser() throws Exception {
		java.io.File dir = testsupport.WorkDir.use();
		support.ServerDb.update("insert into RTDB.PLANDEFINE (ID, NAME, CUR_VALUE) values (?, ?, ?)", 8, "负荷", 432.5);
		syrilia.browser.view.BaseFrame browser = testsupport.BrowserDriver.start();
		FigChart fig = new FigChart(1, new FloatPoint(20, 20), new FloatPoint(520, 320), null);
		JFrame frame = new JFrame();
		fig.setChartView(designCurve(fig.getChartController(), frame, "增加关系库数据源", "RDBDataNode",
				"select cur_value from RTDB.PLANDEFINE where id = 8"));
		new syrilia.picture.CommandPool().SaveFigObj("c1.pie.chart.obj", fig);
		java.io.File pic = new java.io.File(dir, "fileserver/data/graph/display/sys/chart.sys.pic.g");
		java.nio.file.Files.write(pic.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<G w=\"1200\" h=\"800\">"
				+ "<Layer id=\"0\" name=\"Untitled-1\" show=\"1\"><Chart id=\"2\" x=\"20\" y=\"20\" devref=\"#name:c1.pie.chart.obj\"/>"
				+ "</Layer></G>").getBytes("UTF-8"));
		onEdt(() -> {
			browser.getBrowser().openPicture(new syrilia.util.FileInfo("chart.sys.pic.g"));
			return null;
		});
		XYPanel shown = onEdt(() -> {
			for (Object f : browser.getBrowser().getDrawPanel().getManager().getAllVisibledFigs())
				if (f instanceof FigChart)
					return (XYPanel) ((FigChart) f).getChartController().getChartView();
			throw new AssertionError("no chart on the picture");
		});
		assertEquals(432.5, running(shown).getValue(0).doubleValue(), 0);
		Thread.sleep(500);
		org.jfree.data.Range range = onEdt(() -> shown.getSubPlot(0).getRangeAxis().getRange());
		assertTrue(String.valueOf(range), range.contains(432.5));
		frame.dispose();
	}

	/**
	 * Design: a subplot whose refresh interval field is left empty keeps its interval, and OK
	 * still applies the rest of the design and closes the dialog.
	 */
	@Test
	public void emptyRefreshIntervalStillAppliesTheDesign() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame, "增加随机数据源", null, null, "");
		assertEquals(1, panel.getRefreshInterval());
		frame.dispose();
	}

	/**
	 * Design: opening the design of a curve again and pressing OK without a change leaves its
	 * data points as they were.
	 */
	@Test
	public void reopenedDesignKeepsTheDataPoints() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);
		boolean shown = ((XYLineAndShapeRenderer) panel.getSubPlot(0).getRenderer(0)).getItemShapeVisible(0, 0);

		AtomicReference<View> view = new AtomicReference<View>();
		SwingUtilities.invokeLater(() -> view.set(controller.config(frame)));
		click(window(ChartConfigDialog.class, "曲线配置对话框"), "确定");
		for (int i = 0; i < 50 && view.get() == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(view.get());
		assertEquals(shown, ((XYLineAndShapeRenderer) panel.getSubPlot(0).getRenderer(0)).getItemShapeVisible(0, 0));
		frame.dispose();
	}

	/**
	 * Design: a real-time source added to a curve keeps its db name and ip when the design is
	 * confirmed.
	 */
	@Test
	public void realtimeSourceKeepsItsDbAndIp() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		designCurve(controller, frame, "增加实时库数据源", null, null);
		RTDBDataSource source = (RTDBDataSource) ((AbstractDatasetNode) node(controller, "RTDBDataNode")).getSource();
		assertEquals("psbob", source.getDbname());
		assertEquals("scd2", source.getIp());
		frame.dispose();
	}

	/**
	 * Design: a bar chart set to refresh in 毫秒 and later set back to 秒 refreshes in seconds; the
	 * reopened design shows the unit the chart has.
	 */
	@Test
	public void barsRefreshUnitCanBeSetBackToSeconds() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		CategoryBarPanel bars = designBars(controller, frame, "毫秒");
		assertEquals(1, bars.getRefreshType());
		designBars(controller, frame, "秒");
		assertEquals(0, bars.getRefreshType());
		frame.dispose();
	}

	/**
	 * Design: a bar chart whose y range field is left empty keeps that bound, and OK still applies
	 * the rest of the design and closes the dialog.
	 */
	@Test
	public void barsEmptyRangeFieldKeepsTheBound() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		CategoryBarPanel bars = designBars(controller, frame, "毫秒");
		double lower = bars.getYLowerBounder(0);
		AtomicReference<View> view = new AtomicReference<View>();
		SwingUtilities.invokeLater(() -> view.set(controller.config(frame)));
		ChartConfigDialog dialog = window(ChartConfigDialog.class, "曲线配置对话框");
		AbstractNode axis = node(controller, "CategoryAxisNode");
		onEdt(() -> {
			java.awt.Container p = (java.awt.Container) axis.getConfigPanel();
			// the from field, then the to field
			java.util.List<JTextField> range = new java.util.ArrayList<JTextField>();
			collect(p, JTextField.class, range);
			range.get(0).setText("");
			range.get(1).setText("500");
			testsupport.Swing.find(p, javax.swing.JCheckBox.class, "y轴自适应").setSelected(false);
			return null;
		});
		click(dialog, "确定");
		for (int i = 0; i < 50 && view.get() == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(view.get());
		assertEquals(lower, bars.getYLowerBounder(0), 0);
		assertEquals(500, bars.getYUpperBounder(0), 0);
		frame.dispose();
	}

	/** Opens 特性 from the chart's right-click menu and presses 确定 without a change. */
	private JDialog confirmProperties(XYPanel panel) throws Exception {
		JPopupMenu popup = onEdt(() -> {
			ChartPanel chart = panel.getChartPanel();
			chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 100, 100, 1, true, MouseEvent.BUTTON3));
			return (JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
		});
		SwingUtilities.invokeLater(testsupport.Swing.find(popup, JMenuItem.class, "特性")::doClick);
		JDialog d = window(JDialog.class, "曲线属性对话框");
		click(d, "确定");
		for (int i = 0; i < 50 && d.isShowing(); i++) {
			Thread.sleep(100);
		}
		return d;
	}

	/** Design: a K chart confirmed with its y axis on auto range gives a view. */
	@Test
	public void designsAKChart() throws Exception {
		JFrame frame = new JFrame();
		AtomicReference<View> view = new AtomicReference<View>();
		designK(frame, view, null);
		assertNotNull(view.get());
		frame.dispose();
	}

	/** Design: a K chart whose y axis has fractional bounds keeps them when OK is pressed. */
	@Test
	public void kAxisKeepsFractionalBounds() throws Exception {
		JFrame frame = new JFrame();
		AtomicReference<View> view = new AtomicReference<View>();
		chart.allchart.KPanel k = designK(frame, view, p -> p.setYAxisSize(0, 0, 0.2, 0.8));
		assertNotNull(view.get());
		assertEquals(0.2, k.getYLowerBounder(0, 0), 0);
		assertEquals(0.8, k.getYUpperBounder(0, 0), 0);
		frame.dispose();
	}

	/** Creates a K chart with one subplot, lets edit change its panel, then presses OK. */
	private chart.allchart.KPanel designK(JFrame frame, AtomicReference<View> view,
			java.util.function.Consumer<chart.allchart.KPanel> edit) throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		SwingUtilities.invokeLater(() -> view.set(controller.config(frame)));
		ChartConfigDialog dialog = window(ChartConfigDialog.class, "曲线配置对话框");
		onEdt(() -> {
			JComboBox box = testsupport.Swing.find(dialog, JComboBox.class, null);
			for (int i = 0; i < box.getItemCount(); i++) {
				if (box.getItemAt(i) instanceof chart.factory.KFactory) {
					box.setSelectedIndex(i);
				}
			}
			return null;
		});
		click(dialog, "创建");
		Thread.sleep(300);
		menu(node(controller, "RootNode"), "添加新图形");
		menu(node(controller, "KPlotNode"), "添加subplot");
		chart.allchart.KPanel k = onEdt(() -> (chart.allchart.KPanel) dialog.getChartPanel());
		if (edit != null) {
			onEdt(() -> {
				edit.accept(k);
				return null;
			});
		}
		click(dialog, "确定");
		for (int i = 0; i < 50 && view.get() == null; i++) {
			Thread.sleep(100);
		}
		return k;
	}

	/** Run: 特性 confirmed without a change keeps fractional y bounds and warning band. */
	@Test
	public void propertiesKeepFractionalYBounds() throws Exception {
		testsupport.WorkDir.use();
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);
		onEdt(() -> {
			frame.getContentPane().add(panel);
			frame.setSize(500, 400);
			frame.setVisible(true);
			panel.yAutoRange = false;
			panel.setYAxisSize(0, 0, 0.2, 0.8);
			panel.setIsYMark(true, 0.3, 0.7, 0);
			return null;
		});
		JDialog d = confirmProperties(panel);
		assertTrue(!d.isShowing());
		assertEquals(0.2, onEdt(() -> panel.getYLowerBounder(0, 0)), 0);
		assertEquals(0.8, onEdt(() -> panel.getYUpperBounder(0, 0)), 0);
		assertEquals(0.3, onEdt(() -> panel.getYMarker().getStartValue()), 0);
		assertEquals(0.7, onEdt(() -> panel.getYMarker().getEndValue()), 0);
		frame.dispose();
	}

	/**
	 * A script's area chart over two measure points, the first with no samples in the last 24
	 * hours: the second point's curve still shows.
	 */
	@Test
	public void areaScriptWithAPointWithoutSamples() throws Exception {
		testsupport.WorkDir.use();
		long now = System.currentTimeMillis();
		support.ServerDb.update("insert into HISDB.MIDHS_SAMPLE values (?, ?, ?, ?, ?)", 53002L, "1",
				now - 7200 * 1000L, 5.0, 0);
		ChartController controller = ChartControllerFactory.createChartController();
		JFrame frame = new JFrame();
		XYPanel panel = designCurve(controller, frame);
		ShellParameter parameter = ShellParameter.getInstance();
		parameter.registerAbstractPanel(panel);
		AreaLineScript.getAreaForD5000Date("", parameter, 3600, "53001,53002", "1", 0, 0);
		TimeSeries curve = ((TimeSeriesCollection) panel.getSubPlot(0).getDataset(0)).getSeries(0);
		assertTrue(curve.getItemCount() > 0);
		assertEquals(5.0, curve.getValue(0).doubleValue(), 0);
		frame.dispose();
	}

	/**
	 * The history service's answer for a point with no samples holds only its two leading entries:
	 * the area script takes it as no times and no values.
	 */
	@Test
	public void areaScriptAnswerWithoutSamples() throws Exception {
		java.util.Vector answer = new java.util.Vector(java.util.Arrays.asList(Long.valueOf(53001), Integer.valueOf(0)));
		java.util.ArrayList[] samples = AreaLineScript.getSampleData(answer, ShellParameter.getInstance());
		assertEquals(0, samples[0].size());
		assertEquals(0, samples[1].size());
	}

	/**
	 * A bar chart designed in the dialog (one subplot) with the subplot's refresh unit picked; when
	 * the chart exists already its design is reopened and only the unit is picked.
	 */
	private static CategoryBarPanel designBars(ChartController controller, JFrame frame, String unit)
			throws Exception {
		boolean reopen = controller.getManager() != null && controller.getManager().getFactory() != null;
		AtomicReference<View> view = new AtomicReference<View>();
		SwingUtilities.invokeLater(() -> view.set(controller.config(frame)));
		ChartConfigDialog dialog = window(ChartConfigDialog.class, "曲线配置对话框");
		if (!reopen) {
			onEdt(() -> {
				JComboBox box = testsupport.Swing.find(dialog, JComboBox.class, null);
				for (int i = 0; i < box.getItemCount(); i++) {
					if (box.getItemAt(i) instanceof CategoryBarFactory) {
						box.setSelectedIndex(i);
					}
				}
				return null;
			});
			click(dialog, "创建");
			Thread.sleep(300);
			menu(node(controller, "RootNode"), "添加新图形");
			menu(node(controller, "CategoryPlotNode"), "添加subplot");
		}
		AbstractNode subplot = node(controller, "CategoryBarSubPlotNode");
		Object shown = onEdt(() -> {
			java.util.List<JComboBox> boxes = new java.util.ArrayList<JComboBox>();
			collect((java.awt.Container) subplot.getConfigPanel(), JComboBox.class, boxes);
			for (JComboBox box : boxes) {
				if ("毫秒".equals(box.getItemAt(0))) {
					Object was = box.getSelectedItem();
					box.setSelectedItem(unit);
					return was;
				}
			}
			throw new AssertionError("no refresh unit box");
		});
		if (reopen) {
			// the reopened design shows the unit the chart has
			assertEquals("秒".equals(unit) ? "毫秒" : "秒", shown);
		}
		click(dialog, "确定");
		for (int i = 0; i < 50 && view.get() == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(view.get());
		return (CategoryBarPanel) view.get();
	}

	private static XYPanel designCurve(ChartController controller, JFrame frame) throws Exception {
		return designCurve(controller, frame, "增加随机数据源", null, null);
	}

	private static XYPanel designCurve(ChartController controller, JFrame frame, String ySource, String yNode,
			String sql) throws Exception {
		return designCurve(controller, frame, ySource, yNode, sql, null);
	}

	/**
	 * A curve designed in the dialog: one subplot, its value from the source the Y menu item adds (the
	 * SQL typed into its node's panel when given), its time a constant one; the subplot's refresh
	 * interval typed over when given.
	 */
	private static XYPanel designCurve(ChartController controller, JFrame frame, String ySource, String yNode,
			String sql, String interval) throws Exception {
		AtomicReference<View> view = new AtomicReference<View>();
		SwingUtilities.invokeLater(() -> view.set(controller.config(frame)));
		ChartConfigDialog dialog = window(ChartConfigDialog.class, "曲线配置对话框");
		click(dialog, "创建");
		Thread.sleep(300);
		menu(node(controller, "RootNode"), "添加新图形");
		menu(node(controller, "XYPlotNode"), "添加subplot");
		answerInput("负荷");
		menu(node(controller, "XYSubPlotNode"), "增加");
		Thread.sleep(500);
		menu(node(controller, "YDataNode"), ySource);
		menu(node(controller, "XDataNode"), "增加常数数据源");
		if (sql != null) {
			AbstractNode source = node(controller, yNode);
			onEdt(() -> {
				testsupport.Swing.find((java.awt.Container) source.getConfigPanel(), javax.swing.JTextArea.class, null)
						.setText(sql);
				return null;
			});
		}
		if (interval != null) {
			AbstractNode subplot = node(controller, "XYSubPlotNode");
			onEdt(() -> {
				testsupport.Swing.find((java.awt.Container) subplot.getConfigPanel(), JTextField.class, "1")
						.setText(interval);
				return null;
			});
		}
		click(dialog, "确定");
		for (int i = 0; i < 50 && view.get() == null; i++) {
			Thread.sleep(100);
		}
		XYPanel panel = (XYPanel) view.get();
		assertNotNull(panel);
		return panel;
	}

	/** Every component of that type inside c, in the order they were added. */
	private static <T extends java.awt.Component> void collect(java.awt.Container c, Class<T> type, java.util.List<T> found) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof java.awt.Container) {
				collect((java.awt.Container) child, type, found);
			}
		}
	}

	/** Waits for the running curve's first values. */
	private static TimeSeries running(XYPanel panel) throws Exception {
		TimeSeries curve = null;
		for (int i = 0; i < 50 && (curve == null || curve.getItemCount() == 0); i++) {
			Thread.sleep(100);
			TimeSeriesCollection data = (TimeSeriesCollection) panel.getSubPlot(0).getDataset(0);
			curve = data.getSeriesCount() > 0 ? data.getSeries(0) : null;
		}
		assertTrue(curve.getItemCount() > 0);
		return curve;
	}

	/** The first node of the chart tree whose class has that simple name. */
	private static AbstractNode node(ChartController c, String kind) throws Exception {
		return onEdt(() -> {
			Enumeration e = ((AbstractNode) c.getManager().getChartTree().getModel().getRoot())
					.breadthFirstEnumeration();
			while (e.hasMoreElements()) {
				AbstractNode n = (AbstractNode) e.nextElement();
				if (n.getClass().getSimpleName().equals(kind)) {
					return n;
				}
			}
			throw new AssertionError("no node " + kind);
		});
	}

	/** Picks the item of the node's right-click menu. */
	private static void menu(AbstractNode node, String item) throws Exception {
		onEdt(() -> {
			node.initPopupMenu();
			for (java.awt.Component c : node.getPopup().getComponents()) {
				if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
					SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
					return null;
				}
			}
			throw new AssertionError("no item " + item);
		});
		Thread.sleep(200);
	}

	/** Types the answer into the next input dialog and confirms it. */
	private static void answerInput(String text) {
		new Thread(() -> {
			try {
				JDialog d = window(JDialog.class, javax.swing.UIManager.getString("OptionPane.inputDialogTitle"));
				SwingUtilities.invokeLater(() -> {
					testsupport.Swing.find(d, JTextField.class, null).setText(text);
					testsupport.Swing.find(d, javax.swing.JButton.class,
							javax.swing.UIManager.getString("OptionPane.okButtonText")).doClick();
				});
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}).start();
	}
}
