/*
 * Shows real-time values as a vertical 3D bar chart and animates the bars growing from zero to
 * their values. The values are fetched per category through DataClient, and the styling comes from
 * a Bar3DProperties object stored under the "properties" key. Two datasets are kept side by side:
 * dataset is what the plot draws and what the animation tasks overwrite, while baseDataset holds
 * the values last read. Whenever the two differ in any cell, an animation is treated as running,
 * so refreshes, clicks and replays start nothing new. Animations run as BarTask instances on one
 * lazily created bar timer, and a separate refresh timer reloads data every five seconds on the
 * Swing event thread. setProperties or setProperty must run first, because dataset stays null
 * until then.
 */
package chart.embeddablepanel.realtimebar3d;

import agency.MidLayerAccessException;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.realtimebar3d.model.Bar3DDataset;
import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;
import chart.embeddablepanel.realtimebar3d.renderer.CustomBarRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Also listens for chart clicks and answers the action control thread through doActoin, reporting
 * back with setHasRunningAction(false) when a replay ends or is refused.
 */
public class EmbedBar3DPanel extends EmbeddablePanel implements ChartMouseListener,
		FuJianDaPingActionInterface {

	private static final long serialVersionUID = 1L;
	private ChartPanel chartpanel = null;

	private JFreeChart jfreechart = null;
	/**
	 * Cells the plot draws; animation tasks overwrite them step by step, while refresh and
	 * resetProperties replace the whole object.
	 */
	private DefaultCategoryDataset dataset = null;
	/**
	 * Copy of dataset taken right after each load, holding the target value of every bar; when
	 * every cell of the two matches, no animation is running.
	 */
	private DefaultCategoryDataset baseDataset = null;
	private ObjectProperties properties = null;
	/**
	 * Shared by all bar animation tasks and set back to null when cancelled, because a cancelled
	 * Timer accepts no new tasks.
	 */
	private Timer barTimer = null;
	// timer for periodic refresh
	private Timer initTimer;
	/**
	 * Kept so the previous units subtitle can be removed before resetProperties adds a new one,
	 * which stops subtitles piling up on repeated calls.
	 */
	private TextTitle unitTitle = null;

	public EmbedBar3DPanel() {
		initPanel();
	}

	/**
	 * Places the legend at the top right; the units title added in resetProperties sits at the top
	 * left.
	 */
	private void initPanel() {

		jfreechart = createChart();
		jfreechart.getLegend().setPosition(RectangleEdge.TOP);
		jfreechart.getLegend().setHorizontalAlignment(
				HorizontalAlignment.RIGHT);
		// The false argument turns off the off-screen buffer, and zooming and the popup menu are
		// disabled so that clicks only reach chartMouseClicked.
		chartpanel = new ChartPanel(jfreechart, false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);
		setLayout(new BorderLayout());
		add(chartpanel, BorderLayout.CENTER);
	}

	/**
	 * Creates the chart without a dataset; resetProperties later installs one and casts the
	 * renderer back to CustomBarRenderer, so the renderer set here must stay of that type.
	 */
	private JFreeChart createChart() {
		// creating the chart
		JFreeChart barChart = ChartFactory.createBarChart3D(null, // Title
				null, // X-Axis label
				null, // Y-Axis label
				null, // Dataset
				PlotOrientation.VERTICAL, true, // Show legend
				true, // Use tooltips
				false); // Configure chart to generate URLs?
		((CategoryPlot)barChart.getPlot()).setRenderer(new CustomBarRenderer());

		LegendUtil.setLegendItemDefaultHGap(barChart);
		return barChart;
	}

	/**
	 * Builds one column per map entry, using the map key as the category and putting the fetched
	 * value in the single fixed series row. If any server read throws, everything built so far is
	 * dropped and an empty dataset is returned. A null map also gives an empty dataset, and the
	 * column order follows the HashMap's iteration order.
	 */
	private DefaultCategoryDataset createDataset(
			HashMap<String, Bar3DDataset> map) {
		DefaultCategoryDataset result = new DefaultCategoryDataset();
		if (null != map) {
			for (String key : map.keySet()) {
				String id = map.get(key).getId();

				Vector data = null;
				try {
					data = getServerData(id);
				} catch (Exception e) {
					e.printStackTrace();
					return new DefaultCategoryDataset();
				}
				createLoadDataset(result, key, data);
			}
		}
		return result;
	}

	/**
	 * Asks DataClient.RTDBRead for the "value" field of the analog record whose id field equals
	 * the given id; the result is read as a Vector of rows, each itself a Vector.
	 */
	private Vector getServerData(String id) throws MidLayerAccessException {
		Vector vct = new Vector();
		vct.add("value");
		return DataClient.RTDBRead("realtime,scada,psbob,null", "analog", vct,
				"id", id);
	}

	/**
	 * Uses only the first field of the first row, and a null or empty result adds no column for
	 * that key. Text that is not a number makes Double.valueOf throw NumberFormatException, which
	 * createDataset does not catch.
	 */
	private void createLoadDataset(DefaultCategoryDataset result, String key,
			Vector data) {
		if (null != data && data.size() > 0) {
			result.addValue(Double.valueOf(((Vector) data.get(0)).get(0)
					.toString()), "发电出力", key);
		}
	}

	/**
	 * Fixed sample data of two series over six categories, built without any server call.
	 */
	private DefaultCategoryDataset createTestDataset() {

		// create the dataset...
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		dataset.addValue(430, "220kv", "2006");
		dataset.addValue(456, "220kv", "2007");
		dataset.addValue(456, "220kv", "2008");
		dataset.addValue(603, "220kv", "2009");
		dataset.addValue(688, "220kv", "2010");
		dataset.addValue(720, "220kv", "2011");

		dataset.addValue(500, "500kv", "2006");
		dataset.addValue(555, "500kv", "2007");
		dataset.addValue(602, "500kv", "2008");
		dataset.addValue(653, "500kv", "2009");
		dataset.addValue(670, "500kv", "2010");
		dataset.addValue(720, "500kv", "2011");

		return dataset;

	}


	@Override
	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {
		// do nothing
	}

	@Override
	public void setAffineTransform(AffineTransform affineTransform) {
		// do nothing

	}

	@Override
	public void setImageSize(float changeRateX, float changeRateY) {
		// do nothing

	}

	/**
	 * Replaces all settings at once and rebuilds both the data and the styling from them.
	 */
	@Override
	public void setProperties(ObjectProperties p) {
		this.properties = p;
		resetProperties();
	}

	/**
	 * Creates the property holder on first use, then rebuilds everything, so each call also
	 * reloads the data from the server.
	 */
	public void setProperty(String name, Object property) {
		if (null == properties) {
			properties = new ObjectProperties();
		}

		properties.setProperty(name, property);
		resetProperties();
	}

	/**
	 * Reads the stored settings, falling back to defaults when none are stored, and reloads the
	 * data. It then restyles the legend, units title, plot, axes and renderer.
	 */
	private void resetProperties() {
		Bar3DProperties prop = new Bar3DProperties();
		if (properties != null) {
			Object obj = properties.getProperty("properties");
			if (obj != null)
				prop = (Bar3DProperties) obj;
		}

		dataset = createDataset(prop.getDatasetMap());

		// clone base type
		try {
			// The clone is taken before any animation touches dataset, so it holds the true values
			// the bars animate towards; if cloning fails, baseDataset keeps its previous value.
			baseDataset = (DefaultCategoryDataset) dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		chartpanel.setBackground(prop.getBackgroundColor());
		jfreechart.getLegend().setVisible(true);
		jfreechart.setBackgroundPaint(prop.getBackgroundColor());
		jfreechart.setBorderPaint(prop.getBackgroundColor());
		jfreechart.getLegend().setBackgroundPaint(prop.getBackgroundColor());

		Bar3DProperties.WordStyle ws = prop.getLegend();
		jfreechart.getLegend().setItemPaint(ws.getColor());
		jfreechart.getLegend().setItemFont(ws.getFont());
		// The legend itself is always made visible; this flag decides only whether its items are
		// placed into the wrapper container below.
		boolean bLegend = ws.isVisible();

		jfreechart.getLegend().setBorder(
				new BlockBorder(prop.getBackgroundColor()));

		// From here on ws is the units style, and its color also paints the range gridlines and
		// the value axis line further down.
		ws = prop.getUnits();
		boolean bUnits = ws.isVisible();

		LegendTitle lgt = jfreechart.getLegend();

		lgt.setVisible(true);

		BlockContainer introductionContainer = new BlockContainer(
				new BorderArrangement());
		introductionContainer.setFrame(new BlockBorder(0, 0, 0, 0));

		if (unitTitle != null) {
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if (bUnits) {
			unitTitle = new TextTitle();
			unitTitle.setPosition(RectangleEdge.TOP);
			unitTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			unitTitle.setPadding(Constants.unitInsets);

			unitTitle.setFont(ws.getFont());
			unitTitle.setPaint(ws.getColor());
			unitTitle.setText(prop.getUnitsName());

			jfreechart.addSubtitle(unitTitle);

		}
		if(bLegend)
			introductionContainer.add(lgt.getItemContainer(), RectangleEdge.TOP);
		
		// The wrapper replaces the legend's own layout, so when bLegend is false an empty
		// container is drawn.
		lgt.setWrapper(introductionContainer);

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
		plot.setDataset(dataset);

		plot.setBackgroundPaint(prop.getBackgroundColor());

		plot.setDomainGridlinesVisible(prop.isDomainGridLineVisible());

		plot.setRangeGridlinePaint(ws.getColor());
		plot.setBackgroundPaint(prop.getBackgroundColor());
		plot.setOutlinePaint(prop.getOutlineColor());
		
		// add listener for chart
		if(prop.isMouseAmination())
			chartpanel.addChartMouseListener(this);
		
		// format range Axis
		double d = prop.getMaxValue();
		// The value axis runs from min to the max value with a tick every unit value; for example,
		// min 0, max 800 and unit 200 give ticks at 0, 200, 400, 600 and 800.
		double min = prop.getMinValue();
		double space = prop.getUnitValue();

		// Despite its name, rangeAxis holds the category (horizontal) axis, and domainAxis below
		// holds the numeric value axis.
		CategoryAxis rangeAxis = plot.getDomainAxis();
		rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		rangeAxis.setAxisLineVisible(true);
		rangeAxis.setAxisLinePaint(Color.white);

		plot.setForegroundAlpha(1.0f);

		NumberAxis3D domainAxis = (NumberAxis3D) plot.getRangeAxis();

		domainAxis.setRange(min, d);
		domainAxis.setTickUnit(new NumberTickUnit(space));
		domainAxis.setAxisLinePaint(ws.getColor());

		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		domainAxis.setAxisLineVisible(prop.isRangeAxisLineVisible());

		// Integer format without grouping, so 12345.6 is shown as 12346 with no separators.
		NumberFormat nf = NumberFormat.getIntegerInstance();
		nf.setGroupingUsed(false);

		domainAxis.setNumberFormatOverride(nf);

		CustomBarRenderer br = (CustomBarRenderer) plot.getRenderer();
		br.setDrawBarOutline(false);
		// Series paints come from the datasetMap entry whose key equals the series (row) key; rows
		// with no matching entry keep the renderer's default paint.
		int rowCount = dataset.getRowCount();
		// set dataset color
		for (int i = 0; i < rowCount; i++) {

			HashMap<String, Bar3DDataset> m = prop.getDatasetMap();
			if (m != null) {
				Bar3DDataset temp = m.get(dataset.getRowKey(i));
				if (temp != null) {
					br.setSeriesPaint(i, temp.getColor());
				}
			}
		}

		br.setBaseItemLabelFont(prop.getMark().getFont());
		br.setBaseItemLabelPaint(prop.getMark().getColor());
		br.setBaseItemLabelsVisible(prop.getMark().isVisible());
		br.setBasePositiveItemLabelPosition(new ItemLabelPosition(
				ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_LEFT));

		// Labels sit above each bar top, offset 30 units from that anchor, with their text
		// anchored at its left-centre point.
		br.setItemLabelAnchorOffset(30.0);

		// Labels show whole numbers without grouping, so a value of 430.6 is labelled 431.
		StandardCategoryItemLabelGenerator labelGenerator = new StandardCategoryItemLabelGenerator();
		labelGenerator.getNumberFormat().setGroupingUsed(false);
		labelGenerator.getNumberFormat().setParseIntegerOnly(true);

		labelGenerator.getNumberFormat().setMaximumFractionDigits(0);

		br.setBaseItemLabelGenerator(labelGenerator);

		br.setWallPaint(prop.getBackgroundColor());

		plot.setAxisOffset(RectangleInsets.ZERO_INSETS);

		CategoryAxis xAxis = plot.getDomainAxis();

		if (null != dataset) {
			int seriesCount = dataset.getRowCount();

			for (int i = 0; i < seriesCount; i++) {
				LegendUtil.setDefaultLegendShape(i, br);
			}
		}
		xAxis.setTickLabelFont(FontStyleUtils.xyAxisZHFont);
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);

		// Ten percent of the axis length is left blank before the first category and ten percent
		// after the last.
		xAxis.setLowerMargin(0.1);
		xAxis.setUpperMargin(0.1);

		// default is 0.20
		xAxis.setCategoryMargin(0.55);
		// Gap between bars of different series within one category, as a fraction of that
		// category's width; the 0.55 above is the share of the axis length taken by gaps between
		// categories.
		br.setItemMargin(0.2);
	}

	/**
	 * Replays the grow animation for every bar. If any cell differs from baseDataset, an animation
	 * is still running, so it only tells the control thread that nothing new started and returns.
	 * Otherwise InitTask is scheduled at once on the bar timer, with 50 steps over 1000 ms.
	 */
	public void embedBar3DPanelInitFlash() {
		// skip if an animation is still running
		int rowCount = dataset.getRowCount();
		int colCount = dataset.getColumnCount();

		for (int col = 0; col < colCount; col++) {
			for (int row = 0; row < rowCount; row++) {
				double b = baseDataset.getValue(row, col).doubleValue();
				double dotset = dataset.getValue(row, col).doubleValue();
				if (dotset != b) {
					FuJianDaPingActionControlThread.getInstanceControlThread()
							.setHasRunningAction(false);
					return;
				}
			}
		}

		// The replay and the bar tasks it schedules run on the shared bar timer, which is cancelled
		// once every bar is back at its value.
		getBarTimer().schedule(new InitTask(dataset, 50, 1000), 0);
	}

	/**
	 * Labels only the last category of each series and returns null, meaning no label, for every
	 * other category.
	 */
	private final class LastCategoryItemLabelGenerator extends
			StandardCategoryItemLabelGenerator {
		private static final long serialVersionUID = 1L;

		@Override
		public String generateLabel(CategoryDataset dataset, int series,
				int category) {
			if (dataset.getColumnCount() - 1 != category)
				return null;

			return super.generateLabel(dataset, series, category);
		}

	}

	@Override
	public void setScale(float changeRateX, float changeRateY) {
		// do nothing

	}

	@Override
	public void setScaleX(float changeRateX) {
		// do nothing
	}

	@Override
	public void setScaleY(float changeRateY) {
		// do nothing
	}

	@Override
	public float getScaleX() {
		// do nothing
		return 0;
	}

	@Override
	public float getScaleY() {
		// do nothing
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	/**
	 * Reads the same "properties" entry that resetProperties casts to Bar3DProperties, here cast
	 * to SkinProperties; obj must not be null.
	 */
	protected SkinProperties getSkinProperties(ObjectProperties obj) {
		return (SkinProperties) obj.getProperty("properties");
	}

	/**
	 * Runs at once and then every 5000 ms. Each call creates a new timer and overwrites the field,
	 * so stopRefresher can cancel only the latest one.
	 */
	@Override
	public void startRefresher() {
		initTimer = new Timer("realtime bar refresh timer");
		initTimer.schedule(new RefreshTask(), 0, 5000);
	}

	class RefreshTask extends TimerTask {

		public RefreshTask() {

		}

		@Override
		public void run() {
			// The check and the reload run on the Swing event thread, so the timer thread does not
			// touch the chart directly.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

					// update data if no animation is running
					int rowCount = dataset.getRowCount();
					int colCount = dataset.getColumnCount();
					for (int col = 0; col < colCount; col++) {
						for (int row = 0; row < rowCount; row++) {
							double b = baseDataset.getValue(row, col)
									.doubleValue();
							double dotset = dataset.getValue(row, col)
									.doubleValue();
							// A differing cell means the bars are still growing, so the reload
							// waits for a later tick rather than cutting the animation short.
							if (dotset != b) {
								return;
							}
						}
					}

					refresh();
				}
			});

		}
	}

	/**
	 * Reloads the values and swaps the plot's dataset without restyling, so series colors and
	 * label settings stay as resetProperties left them.
	 */
	protected void refresh() {
		// get properties
		Bar3DProperties prop = new Bar3DProperties();
		if (properties != null) {
			Object obj = properties.getProperty("properties");
			if (obj != null)
				prop = (Bar3DProperties) obj;
		}

		dataset = createDataset(prop.getDatasetMap());

		// clone base dataset
		try {
			baseDataset = (DefaultCategoryDataset) dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
		plot.setDataset(dataset);
	}

	/**
	 * Cancelling the bar timer also reports that no action is running; initTimer is cancelled but
	 * not cleared.
	 */
	@Override
	public void stopRefresher() {
		clearBarTimer();
		
		if (initTimer != null) {
			initTimer.cancel();
		}
	}

	/**
	 * A legend item click grows every bar of that series, a bar click grows only that bar, and a
	 * click on the empty plot replays all bars. None of these paths starts anything while an
	 * animation runs.
	 */
	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		ChartEntity entity = event.getEntity();
		if (entity instanceof LegendItemEntity) {
			LegendItemEntity legend = (LegendItemEntity) entity;
			Comparable s = legend.getSeriesKey();
			runCategory(s, 0, 1000, 50);
		} else if (entity instanceof CategoryItemEntity) {
			CategoryItemEntity bar = (CategoryItemEntity) entity;
			Comparable s = bar.getRowKey(), c = bar.getColumnKey();
			runBar(s, c, 0, 1000, 50);
		}else if(entity instanceof PlotEntity){
			embedBar3DPanelInitFlash();
		}
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
	}

	/**
	 * run animation
	 * 
	 * @param s
	 *            series name
	 * @param c
	 *            category name
	 * @param delay
	 *            delay time milliseconds
	 * @param length
	 *            total length
	 * @param count
	 *            total counts
	 */
	private void runBar(Comparable s, Comparable c, long delay, long length,
			int count) {

		// The target value is read before the busy check, so s and c must be keys of baseDataset.
		double b = baseDataset.getValue(s, c).doubleValue();

		int rowCount = dataset.getRowCount();
		int colCount = dataset.getColumnCount();

		for (int col = 0; col < colCount; col++) {
			for (int row = 0; row < rowCount; row++) {
				double base = baseDataset.getValue(row, col).doubleValue();
				double dotset = dataset.getValue(row, col).doubleValue();
				if (dotset != base) {
					return;
				}
			}
		}

		Timer t = getBarTimer();
		// Dropping the bar to zero also makes dataset differ from baseDataset, so further clicks
		// are ignored until the bar is back at its value.
		dataset.setValue(0, s, c);
		// With length 1000 and count 50, integer division gives a period of 1000 / 50 - 1 = 19 ms.
		// length / count must be at least 2, because Timer.schedule rejects a period of zero or
		// less.
		long period = (length) / count - 1;

		t.schedule(new BarTask(dataset, s, c, b, count, t), delay, period);
	}

	/**
	 * Applies the same busy check as runBar, then schedules one BarTask for each category of
	 * series s, all on the same timer and all starting together.
	 */
	private void runCategory(Comparable s, long delay, long length, int count) {

		int rowCount = dataset.getRowCount();
		int colCount = dataset.getColumnCount();

		for (int col = 0; col < colCount; col++) {
			for (int row = 0; row < rowCount; row++) {
				double b = baseDataset.getValue(row, col).doubleValue();
				double dotset = dataset.getValue(row, col).doubleValue();
				if (dotset != b) {
					return;
				}
			}
		}

		for (int i = 0; i < dataset.getColumnCount(); i++) {
			Comparable c = dataset.getColumnKey(i);
			double b = baseDataset.getValue(s, c).doubleValue();
			Timer t = getBarTimer();
			dataset.setValue(0, s, c);
			long period = (length) / count - 1;
			t.schedule(new BarTask(dataset, s, c, b, count, t), delay, period);
		}
	}

	/**
	 * Inner class,that extends TimerTask
	 * 
	 */
	class InitTask extends TimerTask implements Serializable {

		private static final long serialVersionUID = -5867224471669398720L;
		private DefaultCategoryDataset dataset = null;
		private long time = 0;
		private int step = 0;

		public InitTask(DefaultCategoryDataset dataset, int step, long time) {
			this.dataset = dataset;
			this.time = time;
			this.step = step;
		}

		/**
		 * Zeroes every cell, then schedules one BarTask per cell on the shared timer. Each task
		 * has 50 steps and a period of time / step - 1, which is 19 ms for 1000 and 50.
		 */
		public void run() {
			// get base data
			DefaultCategoryDataset base = baseDataset;

			int rowCount = dataset.getRowCount();
			int colCount = dataset.getColumnCount();

			for (int col = 0; col < colCount; col++) {
				for (int row = 0; row < rowCount; row++) {
					dataset.setValue(0, dataset.getRowKey(row),
							dataset.getColumnKey(col));
				}
			}

			Timer t = getBarTimer();

			long delay = 0;
			for (int col = 0; col < colCount; col++) {
				for (int row = 0; row < rowCount; row++) {
					double b = base.getValue(row, col).doubleValue();

					long period = (time) / step - 1;

					t.schedule(new BarTask(dataset, dataset.getRowKey(row), dataset.getColumnKey(col), b,
							50, t), 0, period);
				}
				delay += time;
			}
		}
	}

	/**
	 * Grows one cell from zero towards its target b by a fixed step per tick. Once every cell
	 * equals baseDataset again, it cancels the whole bar timer.
	 */
	class BarTask extends TimerTask implements Serializable {

		private DefaultCategoryDataset dataset = null;
		private Comparable s = 0, c = 0;
		private double b = 0, step = 0, value = 0;
		private final Timer barTimer;

		private static final long serialVersionUID = 1345451421521529015L;

		public BarTask(DefaultCategoryDataset dataset, Comparable s,
				Comparable c, double b, int count, Timer t) {
			this.dataset = dataset;
			this.s = s;
			this.c = c;
			this.b = b;
			// The added 1 makes the step at least 1 for targets of zero or more. For b = 430 and
			// count 50, step is 430 / 50 + 1 = 9.6, so the bar reaches 432 on tick 45, is clamped
			// to 430, and finishes after about 855 ms at a 19 ms period.
			this.step = b / count + 1;
			this.barTimer = t;
		}

		/**
		 * implement TimerTask 's run method
		 */
		@Override
		public void run() {

			// value starts at 0, matching the zero that the caller or InitTask wrote into the
			// cell.
			value += step;

			// Clamping lands exactly on b, so the equality check below can succeed.
			if (value >= b) {
				value = b;
			}

			dataset.setValue(value, s, c);
			// Every cell is compared, not just this one, so the timer is cancelled only when all
			// bars have finished. Until then, tasks that are already done keep rewriting their
			// final value on each tick.
			boolean shouldClean = true;
			int rowCount = dataset.getRowCount();
			int colCount = dataset.getColumnCount();
			for (int col = 0; col < colCount; col++) {
				for (int row = 0; row < rowCount; row++) {
					double base = baseDataset.getValue(row, col).doubleValue();
					double dotset = dataset.getValue(row, col).doubleValue();
					if (dotset != base) {
						shouldClean = false;
					}
				}
			}
			if (shouldClean) {
				clearBarTimer();
			}
		}

	}

	/**
	 * get single instance of timer
	 * 
	 * @return <code>Timer</code>
	 */
	private synchronized Timer getBarTimer() {

		// Created lazily and replaced after clearBarTimer, since a cancelled Timer throws
		// IllegalStateException on schedule.
		if (barTimer == null) {
			barTimer = new Timer("Embed Bar3d post Timer");
		}
		return barTimer;
	}

	/**
	 * Cancelling drops every scheduled animation task at once; the control thread is told there is
	 * no running action only when a timer existed.
	 */
	private void clearBarTimer() {
		// cancel all running animations
		if (barTimer != null) {
			barTimer.cancel();
			barTimer = null;
			FuJianDaPingActionControlThread.getInstanceControlThread()
					.setHasRunningAction(false);
		}
	}

	/**
	 * Called by the action control thread; performs the same replay as a click on the plot
	 * background.
	 */
	@Override
	public void doActoin() {
		embedBar3DPanelInitFlash();
	}
}
