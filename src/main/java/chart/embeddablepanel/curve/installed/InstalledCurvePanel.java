/*
 * Draws yearly time-series curves in a JFreeChart spline chart embedded in a panel, from an SQL
 * result whose rows each hold a year followed by one value per configured line. setProperties
 * stores the configuration and calls resetPorperties, which loads the data, keeps a clone in
 * baseDataset as the reference copy, and styles the renderer, axes, legend and unit title. Clicks
 * and doActoin replay curves by clearing a series and re-adding its saved items one per 100 ms
 * tick on a shared timer. Once every series again has as many items as the reference, a bubble
 * pulse runs on its own thread. Comparing item counts with baseDataset is what blocks a new replay
 * while one is still running.
 */
package chart.embeddablepanel.curve.installed;

import agency.MidLayerAccessException;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.installed.model.InstalledCurveDataSet;
import chart.embeddablepanel.curve.installed.model.InstalledCurveProperties;
import chart.embeddablepanel.curve.installed.render.ExXYSplineRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.JfcBgImageObj;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;
import chart.embeddablepanel.util.Util;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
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
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class InstalledCurvePanel extends EmbeddablePanel implements ChartMouseListener, FuJianDaPingActionInterface {
	private static final long serialVersionUID = 5008341694469135501L;

	/**
	 * Live dataset attached to the plot; replays clear and refill its series in place.
	 */
	private XYDataset xydataset;

	/**
	 * Clone taken right after loading; only its per-series item counts are read, as the full size
	 * each series must reach before a replay or the bubble pulse may start.
	 */
	private XYDataset baseDataset;

	private ChartPanel chartPanel;

	private JFreeChart jFreeChart;

	private ObjectProperties properties = new ObjectProperties();

	/**
	 * Line colours indexed by series position; renderer paints and the renderer's fill list both
	 * read from it.
	 */
	public List<Paint> seriesFillItemColor = new LinkedList<Paint>();

	/**
	 * Extremes of years and of the first value column, filled in by initValueParam.
	 */
	private int MaxYear;
	private int MinYear;
	private double MaxValue;
	private double MinValue;
	private double valueUnit;

	/**
	 * Start delay in milliseconds for replays; 0 means they begin at once.
	 */
	private final long time = 0;

	private LegendTitle legendTitle;
	private TextTitle unitTitle;

	/**
	 * Set only when the plot's renderer is a spline renderer; the bubble thread reads it and
	 * checks it for null.
	 */
	private ExXYSplineRenderer xySplineRenderer;

	/**
	 * Base bubble scale from the properties; the pulse swings the renderer's scale down from and
	 * back up to this value.
	 */
	private double scale;

	/**
	 * Written by the bubble thread and read on click, so clicks are ignored while a pulse runs.
	 */
	private boolean bubbleIsRunning;

	public InstalledCurvePanel() {
		// The chart starts with no data; the content appears only once setProperties is called.
		initPanel();
	}

	private void initPanel() {
		createChart();
		createChartPanel();
		// Zoom and popup menu are off, so plain clicks reach chartMouseClicked.
		chartPanel.setMouseZoomable(false);
		chartPanel.setPopupMenu(null);
		setLayout(new BorderLayout());
		add(chartPanel, BorderLayout.CENTER);
	}

	private void createChartPanel() {
		// The second argument turns off ChartPanel's off-screen buffer.
		chartPanel = new ChartPanel(jFreeChart, false);
	}

	private void createChart() {
		// Builds a time chart with legend and tooltips on and URLs off; the default renderer is
		// swapped for ExXYSplineRenderer, which resetPorperties later casts back to.
		jFreeChart = ChartFactory.createTimeSeriesChart(null, null, null, null, true, true, false);
		((XYPlot) jFreeChart.getPlot()).setRenderer(new ExXYSplineRenderer());
	}

	/**
	 * Sets a rounded tick step from the auto range and pads the range by half a step on each side.
	 * Example: bounds 0 and 14700 give x = 2940, which falls in the last case, so g = 2500 and the
	 * range becomes -1250 to 15950. Steps below 10 are kept as is, but never less than 1. Because
	 * integer division is used, an odd g such as 5 pads by only 2.
	 */
	private void setNumberAxis(XYPlot plot) {
		NumberAxis va = (NumberAxis) plot.getRangeAxis();
		va.setUpperMargin(0.1);
		va.setLowerMargin(0.1);
		va.setAutoRange(true);
		// These bounds come from auto-ranging the current dataset with the 10% margins just set,
		// so the dataset must already be on the plot.
		double min = va.getLowerBound();
		double max = va.getUpperBound();
		int x = (int) (max - min);
		x = x / 5;
		int g = 0;// 每格所代表的值
		if (x < 10) {
			g = Math.max(x, 1);
		} else if (x >= 10 && x < 100) {
			g = (x / 10) * 10;
		} else if (x >= 100 && x < 1000) {
			g = (x / 100) * 100;
		} else {
			g = (x / 500) * 500;
		}

		NumberTickUnit unit = new NumberTickUnit(g);
		va.setTickUnit(unit);
		// setRange turns auto-ranging off, so the axis stays fixed until this method runs again.
		va.setRange(min - (g / 2), max + (g / 2));
	}

	/**
	 * Rebuilds the whole chart state from the stored properties; defaults are used when no
	 * properties are stored under the key.
	 */
	private void resetPorperties() {
		InstalledCurveProperties properties = new InstalledCurveProperties();
		if (this.properties != null) {
			Object obj = this.properties.getProperty("InstalledCURVE_PROPERTIES");
			if (obj != null) {
				properties = (InstalledCurveProperties) obj;
			}
		}
		jFreeChart.setBackgroundPaint(properties.getBackground());
		XYPlot plot = (XYPlot) jFreeChart.getPlot();
		plot.setBackgroundPaint(properties.getBackground());

		JfcBgImageObj bgImage = properties.getBgImageObj();
		if (bgImage != null && bgImage.isDisplay() == true) {// 采用图片作背景模式；

			String file = bgImage.getFileName();
			float alpha = bgImage.getAlpha();
			// The chart returned by the helper replaces the field, and every later step here
			// styles that instance.
			jFreeChart = Util.updateBackgroundImage(jFreeChart, file, alpha);
		}

		// Transparent mode overrides the colours set above for plot, legend and chart.
		if (properties.isBackgroundTransparent() == true) {
			if (plot != null) {
				plot.setBackgroundPaint(Constants.TRANSPARENT_WHITE);

			}
			LegendTitle legend = jFreeChart.getLegend();
			if (legend != null) {
				legend.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
			}

			jFreeChart.setBackgroundPaint(Constants.TRANSPARENT_WHITE);

		}

		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinePaint(Color.white);
		plot.setOutlineVisible(false);
		plot.setAxisOffset(new RectangleInsets(4, 4, 4, 4));

		// The dataset must exist before the clone below and before the per-series loop that reads
		// its keys.
		xydataset = createDataset(properties);
		TimeSeriesCollection t = null;
		try {
			// 克隆数据
			t = (TimeSeriesCollection) ((TimeSeriesCollection) xydataset).clone();
			baseDataset = t;
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		plot.setDataset(xydataset);

		// Colours are appended in the line map's key order, and createDataset adds series in that
		// same order, so colour i belongs to series i.
		seriesFillItemColor(properties);

		XYItemRenderer renderer = plot.getRenderer();

		if (renderer instanceof XYSplineRenderer) {
			this.xySplineRenderer = (ExXYSplineRenderer) renderer;
			xySplineRenderer.setUseFillPaint(true);
			xySplineRenderer.setDrawOutlines(false);
			xySplineRenderer.setBaseShapesVisible(true);
			xySplineRenderer.setUseBigBubble(properties.isUseBigBubble());
			xySplineRenderer.setLastColumnColor(properties.getLastColumnColor());
			// A scale of 0.0 counts as unset and becomes 1.0; that stored value also makes the
			// bubble pulse skip its animation.
			double d = properties.getLastColumnShapeScale();
			if (d == 0.0) {
				d = 1.0;
			}
			xySplineRenderer.setScale(d);
			setScale(d);
			xySplineRenderer.setLastOneChange(properties.getIsLastOneChange());

			for (int i = 0; i < plot.getSeriesCount(); i++) {

				TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xydataset;
				// Looks up each series' line settings by series key, which createDataset took from
				// this same map, to set the stroke width.
				InstalledCurveDataSet coalCurveDataSet = properties.getLineMap().get(
						timeseriescollection.getSeriesKey(i));

				float f = (float) coalCurveDataSet.getWidth();
				xySplineRenderer.setSeriesStroke(i, new BasicStroke(f));
				if (properties.isUseBigBubble()) {
					// Big bubbles are 25-pixel circles and normal markers 11 pixels, both offset
					// so they sit roughly centred on the data point.
					xySplineRenderer
							.setSeriesShape(i, new Ellipse2D.Double(-12, -12, 25, 25));
				}
				else {
					xySplineRenderer.setSeriesShape(i, new Ellipse2D.Double(-5, -5, 11, 11));
				}
				xySplineRenderer.setSeriesPaint(i, seriesFillItemColor.get(i));
				xySplineRenderer.setSeriesFillPaint(i, seriesFillItemColor.get(i));
			}

			xySplineRenderer.setPrecision(25);
			xySplineRenderer.setSeriesFillItemColor(seriesFillItemColor);
		}

		DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
		// One tick per year, labelled with the four-digit year.
		domainAxis.setTickUnit(new DateTickUnit(DateTickUnitType.YEAR, 1, new SimpleDateFormat("yyyy")));
		domainAxis.setAxisLineVisible(true);
		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		domainAxis.setAxisLinePaint(properties.getUnitColor());
		domainAxis.setUpperMargin(0.1F);
		domainAxis.setLowerMargin(0.1F);
		domainAxis.setAutoRange(true);
		// Fixes the domain range at the current auto bounds, which include the 10% margins.
		domainAxis.setRange(domainAxis.getLowerBound(), domainAxis.getUpperBound());
		domainAxis.setTickLabelsVisible(properties.isxAxisLabelVisiable());

		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);

		// The "#" pattern shows range labels as whole numbers without grouping.
		NumberFormat numberformat = new DecimalFormat("#");
		rangeAxis.setNumberFormatOverride(numberformat);

		setNumberAxis(plot);

		rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		rangeAxis.setAxisLinePaint(properties.getUnitColor());
		rangeAxis.setTickLabelsVisible(properties.isyAxisLabelVisiable());
		LegendUtil.setLegendItemDefaultHGap(jFreeChart);
		legendTitle = jFreeChart.getLegend();
		legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendTitle.setBorder(BlockBorder.NONE);
		legendTitle.setBackgroundPaint(Constants.TRANSPARENT_WHITE);

		// Each legend item gets a marker shape and no line, and the restyled collection is fixed
		// on the plot so the chart shows these items.
		LegendItemSource lis[] = legendTitle.getSources();
		for (int i = 0; i < lis.length; i++) {
			LegendItemSource legendItemSource = lis[i];
			LegendItemCollection legendItemCollection = legendItemSource.getLegendItems();
			if (legendItemCollection != null) {

				for (int k = 0; k < legendItemCollection.getItemCount(); k++) {
					LegendItem legendItem = legendItemCollection.get(k);
					legendItem.setLineVisible(false);
					legendItem.setShape(LegendUtil.getDefaultLegendShape());
					legendItem.setShapeVisible(true);
				}
			}
			plot.setFixedLegendItems(legendItemCollection);
		}

		// This container becomes the legend's wrapper below; when the legend words are off, it
		// stays empty and the legend shows no items.
		BlockContainer container = new BlockContainer(new BorderArrangement());
		container.setFrame(new BlockBorder(0, 0, 0, 0));

		if (properties.getShowMarkedWord()) {
			// "{2}" labels each point with its y value, shown as a whole number without grouping
			// separators.
			StandardXYItemLabelGenerator markedWord = new StandardXYItemLabelGenerator("{2}");
			NumberFormat nf = markedWord.getYFormat();
			nf.setGroupingUsed(false);
			nf.setParseIntegerOnly(true);
			nf.setMaximumFractionDigits(0);
			if (renderer instanceof XYSplineRenderer) {
				ExXYSplineRenderer xySplineRenderer = (ExXYSplineRenderer) renderer;
				xySplineRenderer.setBaseItemLabelsVisible(true);
				xySplineRenderer.setBaseItemLabelFont(properties.getMarkedFont());
				xySplineRenderer.setBaseItemLabelPaint(properties.getMarkedColor());
				xySplineRenderer.setBaseItemLabelGenerator(markedWord);
				xySplineRenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12,
						TextAnchor.CENTER_RIGHT));
				xySplineRenderer.setItemLabelAnchorOffset(10);

			}
		}

		if (properties.getShowLegendWord()) {
			legendTitle.setItemPaint(properties.getLegendColor());
			legendTitle.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
			legendTitle.setItemFont(properties.getLegendFont());
			container.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
		}

		// Removes the previous unit title so that repeated setProperties calls do not stack
		// titles.
		if (unitTitle != null) {
			jFreeChart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if (properties.getShowUnitWord()) {

			TextTitle subtitle = new TextTitle();
			subtitle.setPosition(RectangleEdge.TOP);
			subtitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			subtitle.setPadding(Constants.unitInsets);
			subtitle.setFont(properties.getUnitFont());
			subtitle.setPaint(properties.getUnitColor());
			subtitle.setText(properties.getUnitWord());
			// Index 1 puts the unit title after the first subtitle, which is the legend that
			// createTimeSeriesChart added.
			jFreeChart.addSubtitle(1, subtitle);
			unitTitle = subtitle;
		}
		legendTitle.setWrapper(container);

		chartPanel.addChartMouseListener(this);
	}

	/**
	 * Starts a replay of every series, unless a series' item count differs from the reference,
	 * meaning a replay is already under way. In that case it only clears the shared running-action
	 * flag.
	 */
	public void installedCurvePanelInitFlash() {

		TimeSeriesCollection currentData = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection baseCurrent = (TimeSeriesCollection) baseDataset;
		int cnt = xydataset.getSeriesCount();
		boolean allowNewStart = true;
		for (int j = 0; j < cnt; j++) {
			if (currentData.getSeries(j).getItemCount() != baseCurrent.getSeries(j).getItemCount()) {
				allowNewStart = false;
				break;
			}
		}
		if (!allowNewStart) {
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
			return;
		}
		Timer timer = new Timer(this.getClass().getSimpleName() + "：initTimer");
		// Runs InitTask once, on its own timer thread, after the zero delay.
		timer.schedule(new InitTask(), time);

	}

	/**
	 * Takes a snapshot of each series' items before runLine clears them. It then starts the series
	 * 1000 ms apart: series 0 at 0 ms and series 1 at 1000 ms, each adding one point every 100 ms.
	 */
	class InitTask extends TimerTask {
		public InitTask() {

		}

		@Override
		public void run() {
			TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xydataset;
			TimeSeries timeseries[] = new TimeSeries[timeseriescollection.getSeriesCount()];

			Object d[][] = new Object[timeseriescollection.getSeriesCount()][];

			for (int i = 0; i < timeseriescollection.getSeriesCount(); i++) {
				timeseries[i] = timeseriescollection.getSeries(i);
				d[i] = timeseriescollection.getSeries(i).getItems().toArray();
			}

			for (int i = 0; i < timeseries.length; i++) {
				runLine(timeseries[i], d[i], 1000 * i, 100, i);
			}

		}
	}

	private void seriesFillItemColor(InstalledCurveProperties properties) {

		Map map = properties.getLineMap();
		Iterator iter = null;
		for (iter = map.keySet().iterator(); iter.hasNext();) {
			Object name = iter.next();
			InstalledCurveDataSet coalCurveDataSet = (InstalledCurveDataSet) map.get(name);
			seriesFillItemColor.add(coalCurveDataSet.getLineColor());
		}

	}

	/**
	 * A failed query gives an empty vector, so the chart then gets empty series instead of an
	 * exception.
	 */
	private Vector getDataBySql(String sql) {

		Vector vector = null;
		try {
			vector = DataClient.RDBCommand(sql);
		}
		catch (MidLayerAccessException mlae) {
			mlae.printStackTrace();
			vector = new Vector();
		}
		return vector;
	}

	/**
	 * Builds one series per line-map key. Column 0 of each row is the year, and column cnt holds
	 * the value for the cnt-th key. Example: row [2010, 11900.8, 12500.8] with two keys gives
	 * 11900.8 to the first series and 12500.8 to the second. Text that is not numeric throws
	 * NumberFormatException, and a repeated year makes TimeSeries.add throw.
	 */
	private XYDataset createDataset(InstalledCurveProperties properties) {

		Vector vector = getDataBySql(properties.getSql());
		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		Iterator iter = null;
		int cnt = 1;
		for (iter = properties.getLineMap().keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			TimeSeries timeseries1 = new TimeSeries(name, org.jfree.data.time.Year.class);
			for (int j = 0; j < vector.size(); j++) {
				timeseries1.add(
						new Year(Integer.valueOf(((Vector) vector.get(j)).get(0).toString()).intValue()),
						Double.valueOf(((Vector) vector.get(j)).get(cnt).toString()));
			}
			timeseriescollection.addSeries(timeseries1);
			cnt++;
		}

		initValueParam(vector);

		return timeseriescollection;
	}

	/**
	 * Finds the year extremes and the extremes of column 1 only, which is the first line. An empty
	 * result leaves the earlier values as they were.
	 */
	private void initValueParam(Vector vector) {
		int dataStoreSize = vector.size();
		double arr[] = new double[dataStoreSize];
		int iArray[] = new int[dataStoreSize];
		for (int i = 0; i < dataStoreSize; i++) {
			arr[i] = Double.valueOf(((Vector) vector.get(i)).get(1).toString());
			iArray[i] = Integer.valueOf(((Vector) vector.get(i)).get(0).toString());
		}
		if (dataStoreSize > 0) {
			MaxValue = arr[0];
			MinValue = arr[0];
			MaxYear = iArray[0];
			MinYear = iArray[0];
		}

		for (int i = 0; i < dataStoreSize; i++) {
			if (MaxValue < (arr[i]))
				MaxValue = arr[i];
		}

		for (int i = 0; i < dataStoreSize; i++) {
			if (MinValue > (arr[i]))
				MinValue = arr[i];
		}

		// Example: values from 6100.8 to 14200.8 give (14200.8 - 6100.8) / 5 = 1620.
		valueUnit = (MaxValue - MinValue) / 5;// y轴只有6个格子

		for (int i = 0; i < dataStoreSize; i++) {
			if (MaxYear < iArray[i])
				MaxYear = iArray[i];
		}

		for (int i = 0; i < dataStoreSize; i++) {
			if (MinYear > iArray[i])
				MinYear = iArray[i];
		}

	}

	/**
	 * Fixed two-series sample data for the years 2006 to 2012.
	 */
	private XYDataset createTestDataSet() {
		TimeSeries timeseries = new TimeSeries("曲线1", org.jfree.data.time.Year.class);
		timeseries.add(new Year(2006), 6100.80D);
		timeseries.add(new Year(2007), 6400.80D);
		timeseries.add(new Year(2008), 8100.80D);
		timeseries.add(new Year(2009), 10400.80D);
		timeseries.add(new Year(2010), 11900.80D);
		timeseries.add(new Year(2011), 12200.80D);
		timeseries.add(new Year(2012), 14200.80D);

		TimeSeries timeseries1 = new TimeSeries("曲线2", org.jfree.data.time.Year.class);
		timeseries1.add(new Year(2006), 6500.80D);
		timeseries1.add(new Year(2007), 6900.80D);
		timeseries1.add(new Year(2008), 8500.80D);
		timeseries1.add(new Year(2009), 11000.80D);
		timeseries1.add(new Year(2010), 12500.80D);
		timeseries1.add(new Year(2011), 12700.80D);
		timeseries1.add(new Year(2012), 14700.80D);

		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(timeseries);
		timeseriescollection.addSeries(timeseries1);
		return timeseriescollection;
	}

	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	public void setAffineTransform(AffineTransform affinetransform) {

	}

	public void setImageSize(float f, float f1) {

	}

	/**
	 * Replacing the properties rebuilds data and styling at once.
	 */
	public void setProperties(ObjectProperties objectproperties) {
		this.properties = objectproperties;
		resetPorperties();

	}

	/**
	 * Only stores the value; nothing is redrawn until setProperties or another call to
	 * resetPorperties.
	 */
	public void setProperty(String name, Object property) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(name, property);

	}

	public void setScale(float f, float f1) {

	}

	public void startRefresher() {

	}

	/**
	 * Cancels any curve replay that is still running.
	 */
	public void stopRefresher() {
		clearLineTimer();
	}

	public void chartMouseClicked(final ChartMouseEvent chartmouseevent) {
		if (bubbleIsRunning) {
			return;
		}

		TimeSeries timeSeries = null;
		ChartEntity chartentity;
		chartentity = chartmouseevent.getEntity();
		TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xydataset;

		int seriesIndex = 0;
		// A legend click or a point click replays that one series. A click on empty plot area
		// replays all series through installedCurvePanelInitFlash, and timeSeries stays null in
		// that case.
		if (chartentity instanceof LegendItemEntity) {
			LegendItemEntity legendentity = (LegendItemEntity) chartentity;
			timeSeries = timeseriescollection.getSeries(legendentity.getSeriesKey().toString());
			seriesIndex = legendentity.getSeriesIndex();
		}
		else if (chartentity instanceof XYItemEntity) {

			XYItemEntity item = (XYItemEntity) chartentity;
			seriesIndex = item.getSeriesIndex();
			timeSeries = timeseriescollection.getSeries(seriesIndex);

		}
		else if (chartentity instanceof PlotEntity) {
			installedCurvePanelInitFlash();
		}
		// The same count check as in installedCurvePanelInitFlash refuses a single replay while
		// any series is still short of items.
		if (timeSeries != null) {

			TimeSeriesCollection currentData = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection baseCurrent = (TimeSeriesCollection) baseDataset;
			int cnt = xydataset.getSeriesCount();
			boolean allowNewStart = true;
			for (int j = 0; j < cnt; j++) {
				if (currentData.getSeries(j).getItemCount() != baseCurrent.getSeries(j).getItemCount()) {
					allowNewStart = false;
					break;
				}
			}
			if (!allowNewStart) {
				return;
			}
			runLine(timeSeries, timeSeries.getItems().toArray(), time, 100, seriesIndex);
		}
	}

	/**
	 * 级联效果
	 * 
	 * @param timeseries
	 * @param data
	 * @param delay
	 * @param period
	 * @param seriesIndex
	 */
	private void runLine(TimeSeries timeseries, Object data[], long delay, long period, int seriesIndex) {

		// Refuses a series that is already shorter than its reference, which means it is
		// mid-replay. It clears the series before scheduling, so the curve redraws from empty, and
		// callers must therefore pass items they read before this call.
		if (null == timeseries) {
			return;
		}
		if (timeseries.getItemCount() != baseDataset.getItemCount(seriesIndex)) {
			return;
		}
		timeseries.clear();
		Timer timer = getLineTimer();
		timer.schedule(new Task(timeseries, data, timer), delay, period);
	}

	/**
	 * One timer is shared by all replays. It is created lazily and set back to null on cancel,
	 * because a cancelled Timer cannot take new tasks.
	 */
	Timer lineTimer = null;

	private synchronized Timer getLineTimer() {
		if (lineTimer == null) {
			lineTimer = new Timer(this.getClass().getSimpleName() + "：lineTimer");
		}
		return lineTimer;
	}

	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {

	}

	/**
	 * Clears the running-action flag only if a timer was active.
	 */
	public void clearLineTimer() {
		if (lineTimer != null) {
			lineTimer.cancel();
			lineTimer = null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}

	/**
	 * Re-adds the saved items of one series, one per tick. Each tick moves to the Swing thread,
	 * because changing the series fires chart updates.
	 */
	class Task extends TimerTask {

		private TimeSeries series = null;

		private Object data[] = null;

		private int index = 0;

		private int count = 0;

		private Timer timer = null;

		/**
		 * Number of items added per tick; with 1, a series of n points fills in about n times 100
		 * ms.
		 */
		private int groupLength = 1;

		public Task(TimeSeries timeseries, Object adata[], Timer t) {
			this.timer = t;
			series = timeseries;
			data = adata;
			count = data.length / 100 + 1;
		}

		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {

					TimeSeriesCollection currentData = (TimeSeriesCollection) xydataset;
					TimeSeriesCollection baseCurrent = (TimeSeriesCollection) baseDataset;
					int cnt = xydataset.getSeriesCount();
					boolean allowNewStart = true;
					for (int j = 0; j < cnt; j++) {
						if (currentData.getSeries(j).getItemCount() != baseCurrent.getSeries(j).getItemCount()) {
							allowNewStart = false;
						}
					}
					// The check runs before adding, so the bubble starts on the tick after the
					// last item has been added to the last series.
					if (allowNewStart) {
						highlightBubble();
					}
					// Ticks after completion, or with no data, do nothing until the timer is
					// cancelled.
					if (index >= data.length) {
						return;
					}
					for (int i = 0; i < data.length && i < groupLength; i++) {
						TimeSeriesDataItem item = (TimeSeriesDataItem) data[index];
						series.addOrUpdate(item);
						index++;
					}
				}
			});

		}

		/**
		 * Runs on its own thread and first cancels the replay timer, which ends all line tasks.
		 * With big bubbles on and a base scale other than 1.0, it makes two shrink-and-grow
		 * pulses. Example: a scale of 1.5 steps 1.5, 1.4, 1.3, 1.2, 1.1, then 1.0 back up to 1.4,
		 * then repeats, for 20 steps of 100 ms each. The finally block always clears both flags,
		 * even on an early return.
		 */
		protected void highlightBubble() {
			Thread t = new Thread("bubble animate") {
				@Override
				public void run() {
					try {

						if (lineTimer != null) {
							lineTimer.cancel();
							lineTimer = null;
						}

						double thisScale = 1.0;
						if (scale == 1.0) {
							return;
						}

						if (xySplineRenderer != null && xySplineRenderer.isUseBigBubble()) {
							bubbleIsRunning = true;
							double currentScale = getScale();
							double step = 0.1;
							for (int i = 0; i < 5; i++) {
								thisScale = currentScale;
								xySplineRenderer.setScale(thisScale);
								series.fireSeriesChanged();
								currentScale -= step;
								sleep();
							}
							for (int i = 0; i < 5; i++) {
								thisScale = currentScale;
								xySplineRenderer.setScale(thisScale);
								series.fireSeriesChanged();
								currentScale += step;
								sleep();
							}

							for (int i = 0; i < 5; i++) {
								thisScale = currentScale;
								xySplineRenderer.setScale(thisScale);
								series.fireSeriesChanged();
								currentScale -= step;
								sleep();
							}
							for (int i = 0; i < 5; i++) {
								thisScale = currentScale;
								xySplineRenderer.setScale(thisScale);
								series.fireSeriesChanged();
								currentScale += step;
								sleep();
							}
						}
					}
					catch (Exception e1) {
						// errors end the animation; the flags are reset below
					}
					finally {
						bubbleIsRunning = false;
						FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
					}
				}

				// Pause between scale steps; an interrupt only shortens that pause.
				private void sleep() {
					try {
						Thread.sleep(100);
					}
					catch (InterruptedException e) {
					}
				}
			};
			t.start();

		}
	}

	@Override
	public void doActoin() {
		this.installedCurvePanelInitFlash();
	}

	/**
	 * Base bubble scale taken from the properties; the pulse animation reads it.
	 */
	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}

	/**
	 * The float scale methods from the embedding interface do nothing here, and the getters report
	 * 0.
	 */
	@Override
	public void setScaleX(float arg0) {

	}

	@Override
	public void setScaleY(float arg0) {

	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	/**
	 * No configuration panel is offered for this chart.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	/**
	 * Reads the properties under the same key that resetPorperties uses and casts them to
	 * SkinProperties.
	 */
	protected SkinProperties getSkinProperties(ObjectProperties objectproperties) {
		return (SkinProperties) objectproperties.getProperty("InstalledCURVE_PROPERTIES");
	}
}
