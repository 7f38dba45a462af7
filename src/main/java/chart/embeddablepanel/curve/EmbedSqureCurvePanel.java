/*
 * Embeddable Swing panel that shows a JFreeChart stacked-area chart of minute-sampled curves over
 * a rolling 24-hour window, with a reveal animation started by clicks. setProperties stores the
 * configuration and calls resetProperties. That method builds the dataset through createDataset,
 * which fetches each curve's chosen day and the day before through DataClient, and then applies
 * colours, legend, unit title and axis styles. startRefresher rebuilds the dataset every minute
 * through InitTask and refresh. Clicks start Task timers that advance a per-series index in map,
 * which the nested renderer reads to hide items not yet revealed. clickMap records which series
 * are animating, and it blocks both a second animation of the same series and the periodic
 * refresh.
 */
package chart.embeddablepanel.curve;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.squrecurve4.DefaultXYPlot;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.CustomedDateTickUnit;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;
import chart.embeddablepanel.util.Util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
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
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StackedXYAreaRenderer2;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.TableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Listens to its own ChartPanel for clicks; resetProperties registers it with the panel.
 */
public class EmbedSqureCurvePanel extends EmbeddablePanel implements ChartMouseListener {

	private static final long serialVersionUID = 748009541374965257L;

	/**
	 * Configuration bag. initDefaultProperties fills defaults, but setProperties replaces the
	 * whole object, so those defaults survive only if the caller's object carries them too.
	 */
	private ObjectProperties properties = new ObjectProperties();


	private ChartPanel chartpanel = null;

	private JFreeChart jfreechart = null;

	/**
	 * Dataset currently shown in the plot. resetProperties and refresh replace it, and the click
	 * handlers and timer tasks read it to find series.
	 */
	private XYDataset xyDataset = null;
	private final Color gridcolor_light = new Color(11, 83, 114);

	private final Color gridcolor_dark = new Color(12, 69, 104);

	private final Color fontcolor = Color.white;
	private final Color linecolor = Color.white;
	
	/**
	 * Used for panel, chart, legend and plot when BACKGROUND_COLOR is absent. The renderer also
	 * uses it to paint items that are not yet revealed.
	 */
	private final Color defaultBackgroundColor = new  Color(12, 78, 110);
	
	private final Color defaultFontColor = Color.white;


	private Object slineDatas = null;

	/**
	 * Holds the last vector returned by getDataByCmd and is overwritten on each fetch.
	 */
	private Vector data = null;




	/**
	 * Refresh timer created by startRefresher and cancelled by stopRefresher.
	 */
	private Timer initTimer = null;

	private XYDataset xyDatasetClone = null;

	/**
	 * Maps a series index to the highest item index revealed so far. Task writes it, and the
	 * renderer reads this same instance after setMap. A series with no entry is drawn in full.
	 */
	private final Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	/**
	 * Maps a series index to true while the series is idle and false while its reveal runs.
	 * createDataset seeds missing indices with true, runSqureLine sets false, and Task sets true
	 * again when it stops.
	 */
	private final Map<Integer, Boolean> clickMap = new HashMap<Integer, Boolean>();

	/**
	 * Maps a series key to its position in the dataset, so a legend click can be turned into the
	 * index used by clickMap and map.
	 */
	private final Map<String, Integer> nameIndexMap = new HashMap<String, Integer>();

	private LegendTitle legendTitle;
	private TextTitle unitTitle;

	/**
	 * Refresh period in milliseconds: 60 000 ms, one minute.
	 */
	long refreshtime = 1000 * 60;
	
	/**
	 * Fill colours that createDataset appends in series order. Legend items and renderer paints
	 * read them by position.
	 */
	private final List<Color> lineColorList = new ArrayList<Color>();

	/**
	 * The chart is built before the defaults are set, so the panel has something to show before
	 * any setProperties call.
	 */
	public EmbedSqureCurvePanel() {
		initPanel();
		initDefaultProperties();
	}

	private void initPanel() {
		jfreechart = createSqureCurveChart();

		// The second argument turns off ChartPanel's off-screen buffer. With zoom and the popup
		// menu disabled, mouse clicks go only to chartMouseClicked.
		chartpanel = new ChartPanel(jfreechart, false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);
		this.setLayout(new BorderLayout());
		this.add(chartpanel, BorderLayout.CENTER);

	}
	
	private void initDefaultProperties(){
		
 		// DELAY_TIME is the first-run delay for startRefresher in milliseconds. It is stored as
 		// text and parsed there.
 		properties.setProperty("DELAY_TIME", "1000");
		properties.setProperty("MOUSE_ANIMATION", true);
		properties.setProperty("BACKGROUND_COLOR", defaultBackgroundColor);
	}
	

	/**
	 * Starts from the line chart, swaps in the stacked-area renderer, then styles the chart. The
	 * gradient is shared by chart, legend and plot until resetProperties replaces these
	 * backgrounds with a solid colour.
	 */
	private JFreeChart createChart() {
		JFreeChart chart = createTimeSeriesChart();

		GradientPaint p = null;
		p = new GradientPaint(0.0f, 0.0f, gridcolor_light, 500.0f, 270.0f, gridcolor_dark, true);

		chart.setBackgroundPaint(p);

		chart.getLegend().setPosition(RectangleEdge.TOP);
		chart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);

		chart.getLegend().setBackgroundPaint(p);
		
		chart.getLegend().setItemFont(new Font("微软雅黑", Font.PLAIN, 15));
		chart.getLegend().setItemPaint(fontcolor);
		chart.getLegend().setBorder(BlockBorder.NONE);

		
		XYPlot xyPlot = (XYPlot) chart.getPlot();
		// drawItem in this renderer casts the dataset to TableXYDataset, so the plot must be given
		// a DefaultTableXYDataset, which createDataset produces.
		DefaultStackedXYAreaRender2 xYAreaRender = new DefaultStackedXYAreaRender2();
		xYAreaRender.setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());

		xyPlot.setRenderer(xYAreaRender);
		xyPlot.setForegroundAlpha(0.6F);
		xyPlot.setAxisOffset(new RectangleInsets(0d, 0d, 0d, 0D));
		xyPlot.setBackgroundPaint(p);
		xyPlot.setDomainGridlinesVisible(false);
		xyPlot.setDomainGridlinePaint(linecolor);
		xyPlot.setRangeGridlinesVisible(true);
		xyPlot.setRangeGridlinePaint(linecolor);

		xyPlot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		xyPlot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		xyPlot.setOutlinePaint(Color.lightGray);
		xyPlot.setOutlineStroke(new BasicStroke(0.1f));
		// This offset replaces the zero offset set above; only the last call counts.
		xyPlot.setAxisOffset(new RectangleInsets(4D, 4D, 4D, 14D));

		DateAxis numbera = (DateAxis) xyPlot.getDomainAxis();

		numbera.setTickLabelPaint(fontcolor);
		numbera.setLowerMargin(0.0);
		numbera.setUpperMargin(0.0);
		numbera.setAxisLineVisible(false);
		// Automatic tick selection is off, so the domain axis always uses one
		// CustomedDateTickUnit, whatever span is visible.
		numbera.setAutoTickUnitSelection(false);
		numbera.setTickUnit(new CustomedDateTickUnit());
		numbera.setTickMarkPaint(linecolor);



		ValueAxis va = xyPlot.getRangeAxis();

		va.setTickLabelPaint(fontcolor);
		va.setAxisLineVisible(false);
		return chart;
	}

	/**
	 * Builds a DefaultXYPlot with a date domain axis and a number range axis, no dataset and a
	 * lines-only renderer that createChart later replaces. It also assigns the jfreechart field as
	 * a side effect. The final constructor argument creates the legend, which createChart reaches
	 * through getLegend.
	 */
	private JFreeChart createTimeSeriesChart() {

		ValueAxis timeAxis = new DateAxis(null);
		timeAxis.setLowerMargin(0.02);
		timeAxis.setUpperMargin(0.02);
		NumberAxis valueAxis = new NumberAxis(null);
		valueAxis.setAutoRangeIncludesZero(false);
		XYPlot plot = new DefaultXYPlot(null, timeAxis, valueAxis, null);

		XYDataset series1 = null;

		StandardXYToolTipGenerator stdtooltip = StandardXYToolTipGenerator.getTimeSeriesInstance();
		XYItemRenderer renderer1 = new XYLineAndShapeRenderer(true, false);
		renderer1.setBaseToolTipGenerator(stdtooltip);
		plot.setRenderer(renderer1);

		jfreechart = new JFreeChart(null,
				JFreeChart.DEFAULT_TITLE_FONT, plot, true);

 		// Applies the current ChartFactory theme first, so createChart's styling overrides the
 		// theme's fonts and paints.
 		ChartFactory.getChartTheme().apply(jfreechart);

		return jfreechart;
	}

	public JFreeChart createSqureCurveChart() {
		return createChart();
	}

	/**
	 * Rebuilds the dataset and reapplies every property-driven style. The dataset is set first so
	 * that plot.getSeriesCount and the legend items further down reflect the new series.
	 */
	private void resetProperties() {
		XYPlot plot = (XYPlot) jfreechart.getPlot();

		xyDataset = createDataset();

		try {
			xyDatasetClone = xyDataset == null ? null : (XYDataset) ((TimeSeriesCollection) xyDataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		plot.setDataset(xyDataset);
		plot.setNoDataMessageFont(new Font("微软雅黑", Font.BOLD, 15));
		plot.setNoDataMessagePaint(Color.white);
		plot.setNoDataMessage("无 数 据!");

		chartpanel.addChartMouseListener(this);

		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setAutoRange(true);
		// The range always includes zero, and integer tick units with the "#" format show only
		// whole numbers.
		rangeAxis.setAutoRangeIncludesZero(true);
		rangeAxis.setNumberFormatOverride(new DecimalFormat("#"));
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		// The domain window runs from the same minute yesterday to the current minute, with
		// seconds zeroed. For example, at 14:37:52 the range is yesterday 14:37:00 to today
		// 14:37:00. On the first of a month, getDate() - 1 is 0, and Date rolls that back to the
		// last day of the previous month.
		Calendar ca = Calendar.getInstance();
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		Date date = new Date();
		date.setDate(date.getDate());
		date.setHours(hour);
		date.setMinutes(minute);
		date.setSeconds(0);
		Date date1 = new Date();
		date1.setDate(date.getDate() - 1);
		date1.setHours(hour);
		date1.setMinutes(minute);
		date1.setSeconds(0);

		DateAxis numbera = (DateAxis) plot.getDomainAxis();

		numbera.setRange(date1, date);
		numbera.setMaximumDate(date);
		numbera.setMinimumDate(date1);
		// A BACKGROUND_COLOR entry replaces the gradient with one solid colour for panel, chart,
		// chart border, legend and plot. Without it, the default colour is used.
		Object color = properties.getProperty("BACKGROUND_COLOR");
		if (null != color) {
			chartpanel.setBackground((Color) color);

			jfreechart.setBackgroundPaint((Color) color);
			jfreechart.setBorderPaint((Color) color);
			jfreechart.getLegend().setBackgroundPaint((Color) color);
			plot.setBackgroundPaint((Color) color);
		} else {
			chartpanel.setBackground(defaultBackgroundColor); 

			jfreechart.setBackgroundPaint(defaultBackgroundColor);
			jfreechart.setBorderPaint(defaultBackgroundColor);
			jfreechart.getLegend().setBackgroundPaint(defaultBackgroundColor);
			plot.setBackgroundPaint(defaultBackgroundColor);
		}
		
		// These values are cast directly: the fonts to Font, the colours to Color and the unit
		// name to String. The two select flags are cast to Boolean and unboxed, so both must be
		// present.
		Object legendFont = properties.getProperty("LEGEND_FONT");
		Object unitFont = properties.getProperty("UNIT_FONT");
		
		Object legendColor = properties.getProperty("LEGEND_COLOR");
		Object unitColor = properties.getProperty("UNIT_COLOR");
		
		Object isLegendSelect = properties.getProperty("LEGEND_SELECT");
		Object isUnitSelect = properties.getProperty("UNIT_SELECT");
 		
		Object unitName = properties.getProperty("UNIT_NAME_KEY");
		
		LegendUtil.setLegendItemDefaultHGap(jfreechart);
		legendTitle = jfreechart.getLegend();
		legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendTitle.setBorder(BlockBorder.NONE);
		legendTitle.setBackgroundPaint((Color)color);
		
		// Every legend item of every source becomes a shape-only marker filled with the colour at
		// the same position in lineColorList. The edited collection is then fixed on the plot,
		// because XYPlot otherwise builds fresh legend items for each draw.
		LegendItemSource[] legendSources = legendTitle.getSources();
		for (int i = 0; i < legendSources.length; i++) {
			LegendItemCollection legendItems = legendSources[i].getLegendItems();
			if (legendItems != null) {
				for (int j = 0; j < legendItems.getItemCount(); j++) {
					LegendItem li = legendItems.get(j);
					li.setLineVisible(false);
					li.setShape(LegendUtil.getDefaultLegendShape());
					li.setShapeVisible(true);
					li.setFillPaint(lineColorList.get(j));
				}
			}
			plot.setFixedLegendItems(legendItems);
		}
		
		// The legend draws this wrapper in place of its own item container once one is set. When
		// LEGEND_SELECT is true, the wrapper holds the items at the top. When false, it stays
		// empty and no legend entries appear.
		BlockContainer lbc = new BlockContainer(
                new BorderArrangement());
        
        lbc.setFrame(new BlockBorder(0.0D,0.0D,0.0D,0.0D));
        
        if((Boolean)isLegendSelect){
        	legendTitle.setItemPaint((Color)legendColor);
			
			legendTitle.setBackgroundPaint((Color)color);
			legendTitle.setItemFont((Font)legendFont);
			
			lbc.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
        } 
		
        // Removing the previous unit title first keeps repeated setProperties calls from stacking
        // copies of it.
        if (unitTitle != null) {
        	jfreechart.removeSubtitle(unitTitle);
        	unitTitle = null;
        }
        if((Boolean)isUnitSelect){  
			TextTitle unit=new TextTitle();
			unit.setPosition(RectangleEdge.TOP);
			unit.setHorizontalAlignment(HorizontalAlignment.LEFT);
			unit.setPadding(Constants.unitInsets);
			unit.setFont((Font)unitFont);
			unit.setPaint((Color)unitColor);
			unit.setText((String)unitName);
			// Index 1 places the unit text right after the first subtitle in the chart's list.
			jfreechart.addSubtitle(1, unit);
			unitTitle = unit;
	
        }
        legendTitle.setWrapper(lbc);
		
		// Gives each series a 2-pixel stroke, a 9-pixel circle shape and its colour from
		// lineColorList by series index. This styling applies only while the plot still uses the
		// stacked-area renderer.
		XYItemRenderer rendererpre = plot.getRenderer();
		if(rendererpre instanceof DefaultStackedXYAreaRender2){
			DefaultStackedXYAreaRender2 renderer = (DefaultStackedXYAreaRender2)rendererpre;
			for (int i = 0; i < plot.getSeriesCount(); i++) {
				renderer.setSeriesStroke(i, new BasicStroke(2));
				Shape shape = new Ellipse2D.Double(-5D, -5D, 9D, 9D);
				renderer.setSeriesShape(i, shape);
				renderer.setSeriesPaint(i, lineColorList.get(i));
			}
		}
		 numbera.setTickLabelFont(FontStyleUtils.xyAxisFont);
		 rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);

		 // UNIT_COLOR also colours the gridlines, axis lines and plot outline. Tick labels take
		 // the shared FontStyleUtils axis font and colour.
		 plot.setRangeGridlinePaint((Color)unitColor);
		 numbera.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		 numbera.setAxisLinePaint((Color)unitColor);
		 rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		 rangeAxis.setAxisLinePaint((Color)unitColor);
		 plot.setOutlinePaint((Color)unitColor);
	}
	
	/**
	 * Returns today's date as yyyy-MM-dd in the default time zone.
	 */
	public static String getCurrentDate()
	{
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		return sim.format(System.currentTimeMillis());
	}

	/**
	 * Returns the date `distance` days from today as yyyy-MM-dd. For example, -1 gives yesterday
	 * and 0 matches getCurrentDate; Calendar.add rolls month and year as needed.
	 */
	public static String getDistanceDay(int distance) {
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.add(Calendar.DATE, distance);
		Date dateNovember7 = dateCalendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dateNovember7);
	}
	
	@Override
	public void initPanelEveryTime() {
		
	}
	

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform t) {
		
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void setProperties(ObjectProperties ob) {
		// Replaces the whole property object, then rebuilds the data and styling from it at once.
		properties = ob;
		resetProperties();
	}

	/**
	 * Only stores the value. Nothing changes on screen until the next setProperties call or, for
	 * keys read by createDataset, the next refresh.
	 */
	public void setProperty(String name, Object value) {
		if (null == properties)
			properties = new ObjectProperties();
		properties.setProperty(name, value);
	}

	@Override
	public void setScale(float xScale, float yScale) {
		
	}

	@Override
	public void startRefresher() {

		long delaytime = 1000;
		// If the text does not parse as a long, the delay falls back to 1000 ms. The timer then
		// repeats every refreshtime; each call creates a new Timer and stores it in initTimer.
		String delay_time = properties.getProperty("DELAY_TIME").toString();

		try {
			delaytime = Long.valueOf(delay_time.toString());
		} catch (Exception e) {
			delaytime = 1000;
		}

		initTimer = new Timer();
		initTimer.schedule(new InitTask(), delaytime, refreshtime);
	}

	/**
	 * Runs on the Swing event thread through InitTask. It refetches every curve, installs the new
	 * dataset and moves the 24-hour window to the current minute.
	 */
	private void refresh() {



		xyDataset = createDataset();

		try {
			xyDatasetClone = (XYDataset) ((DefaultTableXYDataset) xyDataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		((XYPlot) jfreechart.getPlot()).setDataset(xyDataset);

		this.setXAxixRange();


	}


	@Override
	public void stopRefresher() {
		if (initTimer != null)
			initTimer.cancel();
	}

	/**
	 * Periodic refresh job. It runs on the Timer's own thread and passes the work to the Swing
	 * event thread, where plot and dataset changes are made.
	 */
	class InitTask extends TimerTask {

		public InitTask() {

		}

		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// skip the refresh while any series is still animating
					TimeSeriesCollection seriesCollection = (TimeSeriesCollection) xyDataset;
					if (seriesCollection == null) {
						return;
					}
					// When any series is busy, the tick is skipped rather than delayed. The next
					// try comes one refreshtime later.
					for (int j = 0; j < seriesCollection.getSeriesCount(); j++) {
						Boolean exsitType = clickMap.get(j);

						if (exsitType == false) {
							return;
						}
					}

					refresh();
				}
			});
		}
	}


	/**
	 * Adds the TableXYDataset view that the stacked renderer needs. getItemCount returns the first
	 * series' count as the table's row count, so all series are expected to share the same time
	 * points; with no series it returns 0.
	 */
	class DefaultTableXYDataset extends TimeSeriesCollection implements TableXYDataset {

		public int getItemCount() {
			if (super.getSeriesCount() > 0) {
				return super.getItemCount(0);
			} else {
				return 0;
			}

		}

	}

	// Reveals a series step by step, 20 items per tick.
	class Task extends TimerTask {

		/**
		 * The series whose change event is fired on each tick.
		 */
		private TimeSeries series = null;
		/**
		 * Only its length is used, as the item count that ends the reveal.
		 */
		private Object[] data = null;
		/**
		 * Highest item index shown so far. It grows by 20 inside the event-thread runnable, so it
		 * advances only when that runnable executes.
		 */
		private int dataItemIndex = 0;
		/**
		 * A timer owned by this task alone, cancelled when the reveal stops.
		 */
		private final Timer lineTimer;
		private final int seriesIndex;

		public Task(TimeSeries timeSeries, Object[] data, Timer lineTimer, int series) {
			this.series = timeSeries;
			this.data = data;
			this.lineTimer = lineTimer;
			seriesIndex = series;
		}

		public void run() {

			// When the index equals the item count, the timer stops and the series is marked idle
			// without another map update.
			if (dataItemIndex == data.length) {
				lineTimer.cancel();
				clickMap.put(seriesIndex, true);
				return;
			}

			// Overshoot case. For example, with 50 items and the index at 60, map is set to 49 and
			// the timer is cancelled. There is no return, so the runnable below still runs and
			// stores 60, which is above every item index, and all items show.
			if (dataItemIndex > data.length) {
				map.put(seriesIndex, data.length - 1);
				lineTimer.cancel();
				clickMap.put(seriesIndex, true);
			}
			// The map update, renderer hand-off and change event all run on the Swing event
			// thread. fireSeriesChanged triggers the repaint in which the renderer applies the new
			// index.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					map.put(seriesIndex, dataItemIndex);

					XYItemRenderer rendererpre = ((XYPlot) jfreechart.getPlot()).getRenderer();
					((DefaultStackedXYAreaRender2) rendererpre).setMap(map);

					series.fireSeriesChanged();
					dataItemIndex += 20;
				}
			});

		}
	};

	@Override
	public void chartMouseMoved(ChartMouseEvent arg0) {
	}

	/**
	 * Starts a reveal for one series unless the series is null, already busy in clickMap, or has
	 * no items. The series is marked busy before scheduling, so a second click, InitFlashTask or
	 * InitTask sees it as running. Task then ticks every 100 ms after `delay`.
	 */
	private void runSqureLine(TimeSeries series, Object[] data, long delay, long period, int seriesIndex) {

		if (null == series) {
			return;
		}

		Boolean exsit = clickMap.get(seriesIndex);

		if (!exsit) {
			return;
		}

		if (data.length != 0) {
			long runTimes = 1;
			if (period / data.length > 0) {
				runTimes = 1;
			}

			Timer lineTimer = new Timer();

			Task task = new Task(series, data, lineTimer, seriesIndex);

			clickMap.put(seriesIndex, false);
			lineTimer.schedule(task, delay, 100L);
		}
	}

	/**
	 * A legend-entry click finds its series by key and its index through nameIndexMap. A click on
	 * an item's area takes the series index from the entity that drawItem added. A click on the
	 * empty plot starts every series, and other entities do nothing.
	 */
	@Override
	public void chartMouseClicked(ChartMouseEvent arg0) {
		ChartEntity enttity = arg0.getEntity();

		TimeSeriesCollection seriesCollection = (TimeSeriesCollection) xyDataset;

		TimeSeries series = null;
		int seriesIndex = 0;

		if (enttity instanceof LegendItemEntity) {

			LegendItemEntity legendItem = (LegendItemEntity) enttity;
			String seriesKey = legendItem.getSeriesKey().toString();

			series = seriesCollection.getSeries(seriesKey);
			seriesIndex = nameIndexMap.get(seriesKey);
		}

		else if (enttity instanceof XYItemEntity) {

			XYItemEntity item = (XYItemEntity) enttity;
			int seriesIN = item.getSeriesIndex();
			series = seriesCollection.getSeries(seriesIN);
			seriesIndex = seriesIN;
		}
		else if (enttity instanceof PlotEntity) {

			EmbedSqureCurvePanelInitFlash();
		}

		if (series != null) {
			runSqureLine(series, series.getItems().toArray(), 0, 2000L, seriesIndex);
		}
	}

	/**
	 * Uses a one-shot 100 ms timer, so InitFlashTask does its work off the event thread.
	 */
	public void EmbedSqureCurvePanelInitFlash() {
		Timer timer = new Timer();

		timer.schedule(new InitFlashTask(), 100L);
	}

	private class InitFlashTask extends TimerTask {
		public InitFlashTask() {

		}

		public void run() {
			TimeSeriesCollection seriesCollection = (TimeSeriesCollection) xyDataset;
			if (seriesCollection == null) {
				return;
			}

			// Series and item snapshots are taken first. Series j then starts after j * 1000 ms:
			// series 0 at once, series 2 after 2 s. Series that are already busy are skipped by
			// runSqureLine.
			TimeSeries[] timeSeriess = new TimeSeries[seriesCollection.getSeriesCount()];

			Object[][] item = new Object[seriesCollection.getSeriesCount()][];

			for (int j = 0; j < seriesCollection.getSeriesCount(); j++) {
				timeSeriess[j] = seriesCollection.getSeries(j);
				item[j] = seriesCollection.getSeries(j).getItems().toArray();
			}

			for (int j = 0; j < timeSeriess.length; j++) {
				runSqureLine(timeSeriess[j], item[j], j * 1000, 100, j);
			}
		}
	}


	/**
	 * Stacked-area renderer that builds each item from two halves meeting at the midpoints to its
	 * neighbours. It hides items beyond the animation index through getItemPaint.
	 */
	class DefaultStackedXYAreaRender2 extends StackedXYAreaRenderer2 {

		private static final long serialVersionUID = 3489369169227805858L;

		/**
		 * The outer panel's map, passed in by setMap. It is null until the first Task tick, and
		 * until then every item is painted normally.
		 */
		Map<Integer, Integer> map;

		public Map<Integer, Integer> getMap() {
			return map;
		}

		public void setMap(Map<Integer, Integer> map) {
			this.map = map;
		}

		// items beyond the current animation index are painted in the background colour
		@Override
		public Paint getItemPaint(int series, int item) {
			if (map == null)
				return lookupSeriesPaint(series);

			Object obj = map.get(series);

			if (obj == null) {
				return lookupSeriesPaint(series);
			}

			// For example, with map {0=40}, item 41 of series 0 gets the background colour while
			// item 40 keeps the series colour.
			if (item > ((Integer) obj).intValue()) {

				return EmbedSqureCurvePanel.this.defaultBackgroundColor;
			}
			return lookupSeriesPaint(series);
		}

		/**
		 * Sums the y values of all series below `series` at the same item, skipping NaN, with
		 * negatives in [0] and positives in [1]. Series 0 gets {0, 0}. For series 2 over values 3
		 * and -2 the result is {-2, 3}.
		 */
		private double[] getStackValues(TableXYDataset data, int series, int item) {
			double[] result = new double[2];
			for (int s = 0; s < series; s++) {
				double y = data.getYValue(s, item);
				if (!Double.isNaN(y)) {
					if (y >= 0.0) {
						result[1] += y;
					} else {
						result[0] += y;
					}
				}
			}
			return result;
		}

		/**
		 * Element-wise mean, which puts the stack top at the midpoint between two items.
		 */
		private double[] averageStackValues(double[] one, double[] two) {
			double[] result = new double[2];
			result[0] = (one[0] + two[0]) / 2.0;
			result[1] = (one[1] + two[1]) / 2.0;
			return result;
		}

		/**
		 * Gives the base level at a midpoint: the mean of the two sides' sums when both are
		 * non-zero, otherwise 0. For example, positive sums 4 and 6 give 5, but 4 and 0 give 0,
		 * which drops that corner to the axis.
		 */
		private double[] adjustedStackValues(double[] twoAgo, double[] oneAgo) {

			double[] result = new double[2];
			double twoAgoNeg = twoAgo[0];
			double twoAgoPos = twoAgo[1];
			double oneAgoNeg = oneAgo[0];
			double oneAgoPos = oneAgo[1];
			if (((twoAgoNeg != 0.0) && (oneAgoNeg != 0.0))) {
				result[0] = (twoAgoNeg + oneAgoNeg) / 2.0;
			} else {
				result[0] = 0.0;
			}

			if (((twoAgoPos != 0.0) && (oneAgoPos != 0.0))) {
				result[1] = (twoAgoPos + oneAgoPos) / 2.0;
			} else {
				result[1] = 0.0;
			}

			return result;

		}

		/**
		 * Draws the item as a left half from the midpoint with the previous item to x, and a right
		 * half from x to the midpoint with the next item. Each half lies between the stack base
		 * and the base plus y. Positive and negative values stack separately. When a neighbour has
		 * the opposite sign, that half becomes a triangle that tapers to the base at the midpoint.
		 */
		@Override
		public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
		                     XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
			
			// SRC with alpha 1 writes the paint opaquely instead of blending. This overrides the
			// translucent composite the plot sets for its foreground alpha, so items in the
			// background colour fully cover what lies under them.
			g2.setComposite(
		        AlphaComposite.getInstance(AlphaComposite.SRC, 1));
			
			double x;
			double y;
			double yb;
			double yt;
			double[] stackValues;

			double prevx;
			double prevy;
			double[] prevstackValues;

			double nextx;
			double nexty;
			double[] nextstackValues;

			EntityCollection entities = null;
			if (info != null) {
				entities = info.getOwner().getEntityCollection();
			}
			TableXYDataset tdataset = (TableXYDataset) dataset;
			PlotOrientation orientation = plot.getOrientation();
			GeneralPath prevarea = null;
			GeneralPath nextarea = null;
			GeneralPath seriesarea = null;
			x = dataset.getXValue(series, item);
			y = dataset.getYValue(series, item);
			if (Double.isNaN(y)) {
				y = 0.0;
			}
			stackValues = getStackValues(tdataset, series, item);

			// Neighbour indices are clamped, so item 0 uses itself as its previous item and the
			// last item uses itself as its next. That outer half then has zero width, because its
			// midpoint equals x.
			prevx = dataset.getXValue(series, Math.max(item - 1, 0));
			prevy = dataset.getYValue(series, Math.max(item - 1, 0));
			if (Double.isNaN(prevy)) {
				prevy = 0.0;
			}

			prevstackValues = getStackValues(tdataset, series, Math.max(item - 1, 0));

			int itemsInSeries = dataset.getItemCount(series);
			nextx = dataset.getXValue(series, Math.min(item + 1, itemsInSeries - 1));
			nexty = dataset.getYValue(series, Math.min(item + 1, itemsInSeries - 1));
			if (Double.isNaN(nexty)) {
				nexty = 0.0;
			}
			// The stack sums at the neighbours feed both the midpoint base levels and the midpoint
			// stack tops computed below.
			nextstackValues = getStackValues(tdataset, series, Math.min(item + 1, itemsInSeries - 1));


			prevx = (prevx + x) / 2.0;
			nextx = (x + nextx) / 2.0;

			double prevAjustNeg = 0;
			double prevAjustPos = 0;
			double nextAjustNeg = 0;
			double nextAjustPos = 0;

			double[] prevAvgStackValues = adjustedStackValues(prevstackValues, stackValues);
			prevAjustNeg = prevAvgStackValues[0];
			prevAjustPos = prevAvgStackValues[1];
			double[] nextAvgStackValues = adjustedStackValues(stackValues, nextstackValues);
			nextAjustNeg = nextAvgStackValues[0];
			nextAjustPos = nextAvgStackValues[1];

			prevstackValues = averageStackValues(prevstackValues, stackValues);
			nextstackValues = averageStackValues(stackValues, nextstackValues);

			RectangleEdge domainAxisLocation = plot.getDomainAxisEdge();
			RectangleEdge rangeAxisLocation = plot.getRangeAxisEdge();
			// Data values become screen coordinates here; the float casts match the precision
			// GeneralPath stores.
			x = (float) domainAxis.valueToJava2D(x, dataArea, domainAxisLocation);
			prevx = (float) domainAxis.valueToJava2D(prevx, dataArea, domainAxisLocation);
			nextx = (float) domainAxis.valueToJava2D(nextx, dataArea, domainAxisLocation);
			if (getRoundXCoordinates()) {
				x = Math.round(x);
				prevx = Math.round(prevx);
				nextx = Math.round(nextx);

			}

			if (y >= 0.0) {
				yt = y + stackValues[1];
				yt = (float) rangeAxis.valueToJava2D(yt, dataArea, rangeAxisLocation);
				yb = stackValues[1];
				yb = (float) rangeAxis.valueToJava2D(yb, dataArea, rangeAxisLocation);

				prevAjustPos = (float) rangeAxis.valueToJava2D(prevAjustPos, dataArea, rangeAxisLocation);

				if (prevy >= 0.0) {
					prevy = (prevy + y) / 2.0;

					prevy = (float) rangeAxis.valueToJava2D(prevy + prevstackValues[1], dataArea, rangeAxisLocation);
					if (orientation == PlotOrientation.VERTICAL) {
						prevarea = new GeneralPath();
						// The left half is pushed 1 pixel past x and 1 pixel beyond the midpoint.
						// On a left-to-right axis it therefore overlaps this item's right half and
						// the previous item's right half by one pixel each.
						prevarea.moveTo(x + 1, yt);
						prevarea.lineTo(x + 1, yb);
						prevarea.lineTo(prevx - 1, prevAjustPos);
						prevarea.lineTo(prevx - 1, prevy);
					} else
					{
						prevarea = new GeneralPath();
						prevarea.moveTo(yt, x);
						prevarea.lineTo(yb, x);
						prevarea.lineTo(prevAjustPos, prevx);
						prevarea.lineTo(prevy, prevx);
					}
					prevarea.closePath();

				} else {
					// When the previous value is negative, the piece is a triangle from the top
					// and bottom at x to the base level at the midpoint.
					if (orientation == PlotOrientation.VERTICAL) {
						prevarea = new GeneralPath();
						prevarea.moveTo(x, yb);
						prevarea.lineTo(x, yt);
						prevarea.lineTo(prevx, prevAjustPos);
					} else
					{
						prevarea = new GeneralPath();

						prevarea.moveTo(yb, x);
						prevarea.lineTo(yt, x);
						prevarea.lineTo(prevAjustPos, prevx);

					}
					prevarea.closePath();
					
				}
				nextAjustPos = (float) rangeAxis.valueToJava2D(nextAjustPos, dataArea, rangeAxisLocation);

				if (nexty >= 0.0) {
					nexty = (y + nexty) / 2.0;
					nexty = (float) rangeAxis.valueToJava2D(nexty + nextstackValues[1], dataArea, rangeAxisLocation);
					if (orientation == PlotOrientation.VERTICAL) {
						nextarea = new GeneralPath();
						nextarea.moveTo(x, yb);
						nextarea.lineTo(x, yt);
						nextarea.lineTo(nextx, nexty);
						nextarea.lineTo(nextx, nextAjustPos);
					} else
					{
						nextarea = new GeneralPath();
						nextarea.moveTo(yb, x);
						nextarea.lineTo(yt, x);
						nextarea.lineTo(nexty, nextx);
						nextarea.lineTo(nextAjustPos, nextx);
					}
					nextarea.closePath();
				} else {
					if (orientation == PlotOrientation.VERTICAL) {
						nextarea = new GeneralPath();
						nextarea.moveTo(x, yb);
						nextarea.lineTo(x, yt);
						nextarea.lineTo(nextx, nextAjustPos);

					} else
					{
						nextarea = new GeneralPath();
						nextarea.moveTo(yb, x);
						nextarea.lineTo(yt, x);
						nextarea.lineTo(nextAjustPos, nextx);

					}
					nextarea.closePath();
				}
			} else {
				// Negative values hang from the negative stack sum, so yt lies below yb on the
				// value scale.
				yt = y + stackValues[0];
				yt = (float) rangeAxis.valueToJava2D(yt, dataArea, rangeAxisLocation);
				yb = stackValues[0];
				yb = (float) rangeAxis.valueToJava2D(yb, dataArea, rangeAxisLocation);

				prevAjustNeg = (float) rangeAxis.valueToJava2D(prevAjustNeg, dataArea, rangeAxisLocation);

				if (prevy >= 0.0) {
					if (orientation == PlotOrientation.VERTICAL) {
						prevarea = new GeneralPath();
						prevarea.moveTo(x + 1, yb);
						prevarea.lineTo(x + 1, yt);
						prevarea.lineTo(prevx - 1, prevAjustNeg);
					} else
					{
						prevarea = new GeneralPath();
						prevarea.moveTo(yb, x);
						prevarea.lineTo(yt, x);
						prevarea.lineTo(prevAjustNeg, prevx);
					}

					prevarea.clone();
				} else {
					prevy = (prevy + y) / 2.0;

					prevy = (float) rangeAxis.valueToJava2D(prevy + prevstackValues[0], dataArea, rangeAxisLocation);
					if (orientation == PlotOrientation.VERTICAL) {
						prevarea = new GeneralPath();
						prevarea.moveTo(x, yt);
						prevarea.lineTo(x, yb);
						prevarea.lineTo(prevx, prevAjustNeg);
						prevarea.lineTo(prevx, prevy);
					} else
					{
						prevarea = new GeneralPath();
						prevarea.moveTo(yt, x);
						prevarea.lineTo(yb, x);
						prevarea.lineTo(prevAjustNeg, prevx);
						prevarea.lineTo(prevy, prevx);
					}

					prevarea.closePath();

				}
				nextAjustNeg = (float) rangeAxis.valueToJava2D(nextAjustNeg, dataArea, rangeAxisLocation);

				if (nexty >= 0.0) {
					if (orientation == PlotOrientation.VERTICAL) {
						nextarea = new GeneralPath();
						nextarea.moveTo(x, yb);
						nextarea.lineTo(x, yt);
						nextarea.lineTo(nextx, nextAjustNeg);
					} else
					{
						nextarea = new GeneralPath();
						nextarea.moveTo(yb, x);
						nextarea.lineTo(yt, x);
						nextarea.lineTo(nextAjustNeg, nextx);
					}
					nextarea.closePath();
				} else {
					nexty = (y + nexty) / 2.0;
					nexty = (float) rangeAxis.valueToJava2D(nexty + nextstackValues[0], dataArea, rangeAxisLocation);
					if (orientation == PlotOrientation.VERTICAL) {
						nextarea = new GeneralPath();
						nextarea.moveTo(x, yb);
						nextarea.lineTo(x, yt);
						nextarea.lineTo(nextx, nexty);
						nextarea.lineTo(nextx, nextAjustNeg);
					} else
					{
						nextarea = new GeneralPath();
						nextarea.moveTo(yb, x);
						nextarea.lineTo(yt, x);
						nextarea.lineTo(nexty, nextx);
						nextarea.lineTo(nextAjustNeg, nextx);
					}
					nextarea.closePath();
				}
			}
			// Fills happen only on pass 0. The entity below covers both halves, so a click
			// anywhere on the item reaches chartMouseClicked as an XYItemEntity.
			Paint itemPaint = getItemPaint(series, item);
			if (pass == 0) {

				g2.setPaint(itemPaint);
				g2.fill(prevarea);
				g2.fill(nextarea);
			}

			if (entities != null) {
				seriesarea = new GeneralPath(prevarea);
				seriesarea.append(nextarea, false);
				addEntity(entities, seriesarea, dataset, series, item, x, yt);
			}

		}
	}

	/**
	 * Builds one TimeSeries per SLINE_ATTRIBUTE entry in map order, and that order fixes series
	 * indices, colours and legend order. The property must be a LinkedHashMap from series name to
	 * SqureCurveDataset; without it the method returns null.
	 */
	private XYDataset createDataset() {
		this.slineDatas = properties.getProperty("SLINE_ATTRIBUTE");

		if (null == slineDatas) {
			return null;
		}

		Map<String, SqureCurveDataset> lineCurveDatas = (LinkedHashMap<String, SqureCurveDataset>) slineDatas;

		Iterator<String> iterator = lineCurveDatas.keySet().iterator();

		TimeSeriesCollection tsc = new DefaultTableXYDataset();

		int index = 0;

		Date sdate = new Date();

		while (iterator.hasNext()) {
			String lineName = iterator.next();
			SqureCurveDataset lineCurve = lineCurveDatas.get(lineName);

			// Each curve is fetched for the date shifted by its period from now, and for the day
			// before that, with the same curve type and id.
			int perioid = lineCurve.getPeriod();

			String perioidDate = Util.getCurveDateString(Util.addDay(sdate, perioid));

			String currntlineDataCmd = Util.getCurveCmd(lineCurve.getCurveTypeValue(), lineCurve.getCurveId(), perioidDate);

			Vector currntlineData = getDataByCmd(currntlineDataCmd);

			String yesproidDate = Util.getCurveDateString(Util.addDay(sdate, perioid - 1));

			String yesterdaylineDataCmd = Util.getCurveCmd(lineCurve.getCurveTypeValue(), lineCurve.getCurveId(), yesproidDate);

			Vector yesterdaylineData = getDataByCmd(yesterdaylineDataCmd);

			TimeSeries s1 = new TimeSeries(lineName, Minute.class);

			initTimeSeries(s1, currntlineData, yesterdaylineData);

			
			// Existing flags are kept, so a series in the middle of a reveal stays marked busy
			// across a rebuild.
			if (!clickMap.containsKey(index)) {
				clickMap.put(index, true);
			}
			lineColorList.add(lineCurve.getColor());
			nameIndexMap.put(lineName, index);
			tsc.addSeries(s1);
			index++;
		}

		tsc.setDomainIsPointsInTime(true);
		return tsc;
	}
	
    
	private Vector combineVector(Vector current,Vector yesterday){
		
		Vector result = new Vector();
		
		int currentNum=Integer.valueOf(String.valueOf(current.get(1)));
		
		int yesterdayNum=Integer.valueOf(String.valueOf(yesterday.get(1)));
	    
		result.add(String.valueOf(yesterdayNum));
		result.add(String.valueOf(yesterdayNum));
		
		for(int i=yesterday.size()-currentNum;i<yesterday.size();i++){
			result.add(yesterday.get(i));
		}
		
		for(int i=2;i<current.size();i++){
			result.add(current.get(i));
		}
	    
		return result;
	}

	/**
	 * Fills `t` from a vector laid out as a status at index 0, a count at index 1 and values from
	 * index 2 on, then adds the previous day's values before midnight. A vector shorter than 4, or
	 * a status of 0 or 1, leaves the series empty. Non-numeric entries make Float.parseFloat
	 * throw.
	 */
	private void initTimeSeries(TimeSeries t, Vector vector, Vector yesterdayVector) {
		t.clear();
		Day day = new Day();

		if (null != vector && vector.size() < 4) {
			return;
		}

		int statues=Integer.parseInt(vector.get(0).toString());
		
		if (statues == 0 || statues == 1) { 
			return;
		}

		Object sample = properties.getProperty("SAMPLING");

		// SAMPLING sets the number of minutes between points; the default is 20.
		int gap = 20;
		if (null != sample) {
			gap = Integer.parseInt(sample.toString());
		}

		int num = 2;
		
		// Each entry from index 2 takes the next slot of today, stepping k by gap within each
		// hour, and blank entries still use up their slot. With gap 20, index 2 is 00:00, index 3
		// is 00:20, index 5 is 01:00, and the day holds 72 slots.
		for (int j = 0; j < 24 && num < vector.size(); j++) {
			Hour hour = new Hour(j, day);
			for (int k = 0; k < 60 && num < vector.size(); k = k + gap) {
				if (!vector.get(num).equals("")) {
					float number = 0;
					number = Float.parseFloat(vector.get(num).toString());
					
					t.add(new Minute(k, hour), number);
				}

				num++;
			}
		}

		
		
		// Previous-day values are placed walking backward from today's midnight, from the last
		// index down to the count at index 1 but not below index 2. Each non-blank value first
		// moves the minute back by gap: with gap 20 the last value lands at 23:40 of the previous
		// day and the next at 23:20. Blank entries do not move the minute.
		Minute minute = new Minute(0, new Hour(0, day));
		
		int pointNum= Integer.valueOf(String.valueOf(vector.get(1)));
		for(int i=yesterdayVector.size()-1;i>pointNum-1;i--){
			if(i>=2){
				
				if(!yesterdayVector.get(i).equals("")){
					float number = 0;
					number = Float.parseFloat(yesterdayVector.get(i).toString());
					
					for(int j=0;j<gap;j++){
						
						minute=(Minute) minute.previous();
					}
					
					
					t.add(minute, number);
					
				}
				
			}
			
		}
	}

	private Vector makeVirtualData() {
		Vector data = new Vector();
		data.add("1440");
		data.add("1440");

		double min = 400;

		for (int i = 0; i < 1440; i++) {

			if (i % 20 >= 10)
				min = min + 2 + 20 * (2 * Math.random() - 1);
			else
				min = min - 2 + 20 * (2 * Math.random() - 1);
			data.add(min);
		}
		return data;
	}

	/**
	 * Returns the first element of the getHisData result. If access fails, the substitute holds
	 * one empty vector, so callers get an empty Vector, which initTimeSeries treats as no data.
	 */
	private Vector getDataByCmd(String cmd) {

		Object doc = null;
		Vector returnData = null;
		try {
		    returnData   = DataClient.getHisData(cmd);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			
			returnData=new Vector();
			returnData.add(new Vector());
		}
		
		data = (Vector) returnData.get(0);
		
		return data;
	}

	/**
	 * Sets the same 24-hour window as resetProperties, ending at the current minute. refresh calls
	 * it after each rebuild so the axis follows the clock.
	 */
	private void setXAxixRange() {
		DateAxis numbera = (DateAxis) ((XYPlot) jfreechart.getPlot()).getDomainAxis();
		Calendar ca = Calendar.getInstance();
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		Date date = new Date();
		date.setDate(date.getDate());
		date.setHours(hour);
		date.setMinutes(minute);
		date.setSeconds(0);
		Date date1 = new Date();
		date1.setDate(date.getDate() - 1);
		date1.setHours(hour);
		date1.setMinutes(minute);
		date1.setSeconds(0);
		numbera.setRange(date1, date);
		numbera.setMaximumDate(date);
		numbera.setMinimumDate(date1);
	}

	
	
	@Override
	public void setScaleX(float sx) {
		
	}

	@Override
	public void setScaleY(float sy) {
		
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
	 * The panel offers no configuration panel and returns null.
	 */
	public JPanel getEmbeddablePanelConfigPanel(){
		return null; 
	}
	
	/**
	 * Returns the given property object itself as the skin properties.
	 */
	protected SkinProperties getSkinProperties (ObjectProperties objectProperties){
		return objectProperties;
	}
}
