/*
 * Embeddable Swing panel that draws configured time curves as JFreeChart splines and can replay
 * them as a short drawing animation. setProperties drives resetProperties, which styles the plot
 * and builds one TimeSeries per configured line. Each line's points come from MidhsService, keyed
 * by an id looked up in the realtime database. A clone of the freshly loaded collection is kept in
 * baseDataset, and every animation, click and refresh path compares per-series item counts against
 * it to tell whether some curve is still mid-replay. Replays clear series and re-add the saved
 * items in groups on one shared Timer, startRefresher reloads one matching line every 15 seconds,
 * and stopRefresher cancels both.
 */
package chart.embeddablepanel.curve.curveNew;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.midhs.MidhsCurveStaticFinals;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.curveNew.model.CurveDataset;
import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.CustomedDateTickUnit;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import context.Context;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 曲线
 */
public class EmbedCurvePanel extends EmbeddablePanel implements ChartMouseListener, FuJianDaPingActionInterface {

	private static final long serialVersionUID = 978850204773193969L;

	/**
	 * Swing host for jFreeChart, built once in initPanel; mouse listening and transparency
	 * settings are applied to it in resetProperties.
	 */
	private ChartPanel chartPanel;

	private JFreeChart jFreeChart;

	/**
	 * Collection shown on the plot; animations clear and refill its series in place, so its counts
	 * drop temporarily during a replay.
	 */
	private XYDataset xydataset;
	
	/**
	 * Reference copy whose per-series item counts mark a fully drawn chart; it stays null until a
	 * successful load and is re-cloned after each realtime reload.
	 */
	private XYDataset baseDataset = null;

	/**
	 * Holds defaults until a CURVE_PROPERTIES entry replaces it; its line attribute list is
	 * indexed in the same order as the dataset series.
	 */
	private CurvePorperties p = new CurvePorperties();

	private ObjectProperties properties = new ObjectProperties();

	private LegendTitle legendTitle;
	/**
	 * Rebuilt on every resetProperties call so repeated configuration does not stack unit
	 * subtitles.
	 */
	private TextTitle yTextTitle;

	/**
	 * Stays null when no line name matches in startRefresher, which then schedules no reload
	 * timer.
	 */
	private String dayloadcurveName = null;// 需要实时刷新的曲线名称
	
	private Timer dayloadcurveTimer = null;// 实时曲线刷新定时器
	
	private int dayloadSamplingPoint;

	/**
	 * Overwritten by createDataset with each line's fetched vector, so after loading it holds the
	 * last line's data; UpdayLoadThread reads values from it by position.
	 */
	private Vector data = null;
	
	private Vector dayloadVector = null;

	/**
	 * Maps a line name to its position in both p's line list and the collection; a repeated name
	 * keeps the later index.
	 */
	private Map<String, Integer> nameIndexMap = new HashMap<String, Integer>();// 曲线名称与索引

	/**
	 * Position of the refreshed line, used with getCurveData to fetch only that line again.
	 */
	int dayloadIndex;// 当日曲线在组合数据中的index

	// 用于曲线数据每条线走动
	Timer lineTimer = null;
	
	/**
	 * The chart is created empty here; curves appear only after setProperties supplies a
	 * configuration.
	 */
	public EmbedCurvePanel() {
		super();
		initPanel();
	}

	private void initPanel() {
		// createChart must run first because the ChartPanel wraps jFreeChart; disabling zoom and
		// the popup keeps clicks free for chartMouseClicked.
		createChart();
		createChartPanel();
		chartPanel.setMouseZoomable(false);
		chartPanel.setPopupMenu(null);

		setLayout(new BorderLayout());
		add(chartPanel, BorderLayout.CENTER);
	}

	private void createChartPanel() {
		chartPanel = new ChartPanel(jFreeChart, false);
	}

	/**
	 * Creates a time-series chart with legend and tooltips, then replaces its default renderer
	 * with a spline renderer so the styling in resetProperties can cast to it.
	 */
	private void createChart() {

		jFreeChart = ChartFactory.createTimeSeriesChart(null, null, null,
				null, true, true, false);// 创建JFreeChart

		XYPlot xyplot = (XYPlot) jFreeChart.getPlot();

		XYSplineRenderer splinerenderer = new XYSplineRenderer();
		xyplot.setRenderer(splinerenderer);
	}

	/**
	 * Styling is applied first, then data is loaded; if loading throws or yields no lines,
	 * setNoData hides the axes and the method returns before the legend, unit title and mouse
	 * listener are set.
	 */
	private void resetProperties() {// 通过窗口的参数设置config
		Object obj;
		if ((obj = properties.getProperty("CURVE_PROPERTIES")) != null) {
			p = (CurvePorperties) obj;
		}

		jFreeChart.setBackgroundPaint(p.getBackgroundColor()); // 整个图表的背景颜色
		XYPlot xyplot = (XYPlot) jFreeChart.getPlot();// 绘图对象
		xyplot.setBackgroundPaint(p.getBackgroundColor()); // 设置画布颜色
		xyplot.setDomainGridlinesVisible(false);
		xyplot.setRangeGridlinePaint(p.getUnitColor()); // 设置gridline颜色

		xyplot.setOutlineVisible(false);
		// Right inset is wider than the others, leaving room beside the plot edge.
		xyplot.setAxisOffset(new RectangleInsets(4.0, 4.0, 4.0, 14.0));

		try {
			xydataset = createDataset();// 数据
		} catch (Exception e1) {
			System.out.println("curve panel not found data");
			setNoData(xyplot);
			return;
		}
		if (xydataset == null) {
			setNoData(xyplot);
			return;
		}
		
		try {
			// Cloned right after loading, so these counts become the baseline that means every
			// series is fully drawn.
			baseDataset = (XYDataset)((TimeSeriesCollection)xydataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		xyplot.setDataset(xydataset); // 向图表区域内添加数据

		// 新建声明一个分描绘器
		XYItemRenderer xyitemrenderer = xyplot.getRenderer();
		// 设置曲线颜色
		if (xyitemrenderer instanceof XYSplineRenderer) {
			XYSplineRenderer xylineandshaperenderer = (XYSplineRenderer) xyitemrenderer;
			xylineandshaperenderer.setBaseShapesVisible(false); // 不显示数据点形状
			// Index i is safe for the attribute list because createDataset adds exactly one series
			// per attribute, in the same order.
			for (int i = 0; i < xyplot.getSeriesCount(); i++) {
				CurveDataset dataset = p.getLineAttribute().get(i); // 获得数据
				xylineandshaperenderer.setSeriesStroke(i,
						new BasicStroke(dataset.getLineWidth()));
				xylineandshaperenderer.setSeriesPaint(i,
						dataset.getLineColor());
				xylineandshaperenderer.setSeriesShapesVisible(i, false);
			}
		}
		// 横轴
		DateAxis domainAxis = (DateAxis) xyplot.getDomainAxis();
		// Ticks come from CustomedDateTickUnit; the upper bound below is tomorrow with only hour
		// and minute zeroed, so at 14:35:20 the axis ends at 00:00:20 of the next day.
		domainAxis.setTickUnit(new CustomedDateTickUnit());
		domainAxis.setAxisLinePaint(p.getUnitColor()); // 横竖线颜色
		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		domainAxis.setAxisLineVisible(true);
		Date maxDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(maxDate);
		// 切24:00
		cal.add(Calendar.DATE, 1);
		maxDate = cal.getTime();
		maxDate.setHours(0);
		maxDate.setMinutes(0);
		domainAxis.setMaximumDate(maxDate);

		// 竖轴
		NumberAxis numberaxis = (NumberAxis) xyplot
				.getRangeAxis();
		// Pattern "#" prints values as whole numbers without grouping.
		numberaxis.setNumberFormatOverride(new DecimalFormat("#"));
		numberaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		numberaxis.setAutoRange(false);
		// Auto range is off and the tick unit and bounds take only the integer part of the
		// configured values, so a yUnit of 2.5 gives ticks every 2.
		numberaxis.setTickUnit(new NumberTickUnit(p.getyUnit().intValue()));
		numberaxis.setRange(p.getyMinValue().intValue(), p.getyMaxValue().intValue());
		
		numberaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		
		numberaxis.setAxisLinePaint(p.getUnitColor());// 竖轴颜色

		LegendUtil.setLegendItemDefaultHGap(jFreeChart);

		legendTitle = jFreeChart.getLegend();
		legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendTitle.setBorder(BlockBorder.NONE); // 去边框
		legendTitle.setBackgroundPaint(p.getBackgroundColor()); // 图例背景颜色
		
	      // Each legend item is switched to a shape-only marker, and each pass replaces the plot's
	      // fixed items, so the last source's collection is kept and legend labels are frozen to
	      // the series present now.
	      LegendItemSource[] sources = legendTitle.getSources();
	      for (int i = 0; i < sources.length; i++) {
	        LegendItemCollection legends = sources[i].getLegendItems();
	        
	        if (legends != null) {
	          for (int j = 0; j < legends.getItemCount(); j++) {
	            LegendItem legend = legends.get(j);
	            legend.setLineVisible(false);
	            legend.setShape(LegendUtil.getDefaultLegendShape());
	            legend.setShapeVisible(true);
	          }
	        }
	        xyplot.setFixedLegendItems(legends);
	      }

		// 自定义位置，先要设置图例不为边框属性。
		// 曲线
		BlockContainer blockContainer = new BlockContainer(
				new BorderArrangement());
		// The legend is drawn through this wrapper; its item container is added only when
		// showLegendWord is set.
		blockContainer.setFrame(new BlockBorder(0.0, 0.0, 0.0, 0.0));
		if (p.getShowLegendWord()) {// 是否需要自定义LegendWord显示与否
			// 文字颜色
			legendTitle.setItemPaint(p.getLegendColor());
			 // 图例背景颜色
			legendTitle.setBackgroundPaint(p.getBackgroundColor());
			
			legendTitle.setItemFont(p.getLegendFont());
			
			blockContainer.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
		}
		// 单位
		if (yTextTitle != null) {
			// Drops the previous unit title before a new one is made, so only one exists after any
			// number of calls.
			jFreeChart.removeSubtitle(yTextTitle);
			yTextTitle = null;
		}
		if (p.getShowUnitWord()) {
			yTextTitle = new TextTitle();
			yTextTitle.setPosition(RectangleEdge.TOP);// 设置显示位置
			yTextTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			yTextTitle.setPadding(Constants.unitInsets);

			yTextTitle.setFont(p.getUnitFont()); // 单位字体
			yTextTitle.setPaint(p.getUnitColor()); // 单位文字颜色
			yTextTitle.setText(p.getUnitText()); // 单位文字内容

			// Index 1 places the unit title after the legend in the subtitle list.
			jFreeChart.addSubtitle(1, yTextTitle); // 第二个位置,第一个是legend
			
		}
		legendTitle.setWrapper(blockContainer);
		
		// Null paints leave the chart, plot and legend unfilled so the panel's translucent
		// background shows through.
		if (p.isBackgroundTransparent()) {
			jFreeChart
					.setBackgroundPaint(null);
			xyplot.setBackgroundPaint(null);
			chartPanel.setBackground(Constants.TRANSPARENT_WHITE);
			legendTitle.setBackgroundPaint(null);
		}
		
		// The no-data message is also set on the normal path so the plot still shows it if series
		// end up empty.
		xyplot.setNoDataMessageFont(new Font("微软雅黑", Font.PLAIN, 16));
		xyplot.setNoDataMessagePaint(Color.WHITE);
		xyplot.setNoDataMessage("无数据");
		chartPanel.addChartMouseListener(this);
	}

	/**
	 * Hides gridlines, ticks, labels and axis lines so only the no-data message remains; returns
	 * the same plot.
	 */
	private XYPlot setNoData(XYPlot xyplot) {
		
		xyplot.setNoDataMessageFont(new Font("微软雅黑", Font.PLAIN, 16));
		xyplot.setNoDataMessagePaint(Color.WHITE);
		xyplot.setNoDataMessage("无数据");
		xyplot.setBackgroundPaint(Constants.TRANSPARENT_WHITE); // 设置画布颜色
		xyplot.setDomainGridlinesVisible(false);
		xyplot.setRangeGridlinesVisible(false);
		xyplot.getDomainAxis().setTickLabelsVisible(false);
		xyplot.getDomainAxis().setTickMarksVisible(false);
		xyplot.getDomainAxis().setAxisLineVisible(false);
		xyplot.getRangeAxis().setTickLabelsVisible(false);
		xyplot.getRangeAxis().setTickMarksVisible(false);
		xyplot.getRangeAxis().setAxisLineVisible(false);
		xyplot.setOutlineVisible(false);
		return xyplot;
	}
	
	/**
	 * Builds one minute-based series per configured line, keyed by line name; returns null when
	 * the list is missing or empty so callers fall into the no-data layout.
	 */
	private XYDataset createDataset() {
		List<CurveDataset> curveDatasetList = p
				.getLineAttribute();
		if (curveDatasetList == null || curveDatasetList.size() == 0) {
			return null;
		}

		TimeSeriesCollection pGen = new TimeSeriesCollection();
		for (int i = 0; i < curveDatasetList.size(); i++) {
			TimeSeries mwSeries = new TimeSeries(curveDatasetList.get(i)
					.getLineName(), Minute.class); // 曲线名称
			nameIndexMap.put(curveDatasetList.get(i).getLineName(), i);
			 data = getCurveData(curveDatasetList, i);
				initTimeSeries(mwSeries, data, i);
			pGen.addSeries(mwSeries);
		}
		return pGen;
	}

	/**
	 * Chooses the plan sample curve category for plan_load and the day load category otherwise,
	 * asks for the whole day shifted by period, and multiplies samplingPoint by 60 before passing
	 * it (5 becomes 300).
	 */
	private Vector<Vector<DataUnit>> getCurveData(List<CurveDataset> curveDatasetList, int i) {
		try {
			Vector vec = null;
			String DAYCURVE = null;
			if ("plan_load".equals(curveDatasetList.get(i).getCurveType())) {
				DAYCURVE = MidhsCurveStaticFinals.SCADA_PLAN_SAMPLE;
			} else {
				DAYCURVE = MidhsCurveStaticFinals.DAYLOAD;
			}
			vec = MidhsService.receiveCurveData(DomainManager.getLocalDomain(), 
							Context.REALTIME, DAYCURVE, getKeyID(curveDatasetList.get(i).getCurveId(),
									curveDatasetList.get(i).getCurveType())
									,
									curveDatasetList.get(i).getSamplingPoint() * 60, getTime(
											curveDatasetList.get(i).getPeriod(), 0, 0, 0, 0),
											getTime(curveDatasetList.get(i).getPeriod(), 23, 59, 59, 999),
											4);
			
			// The first two entries are dropped so only point records reach initTimeSeries; this
			// needs at least two entries in the result.
			vec.remove(0);
			vec.remove(0);

			return vec;
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		// Middleware failures, including an unknown curve id from getKeyID, end here as an empty
		// vector and so an empty series.
		return new Vector<Vector<DataUnit>>();
	}

	/**
	 * Moves today by dayBefore days, then sets the clock fields; for example -1 with 23, 59, 59,
	 * 999 gives the last millisecond of yesterday.
	 */
	private static long getTime(int dayBefore, int hour, int minute, int second,
			int millisecond) {
		// 获得指定时间的long值
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayBefore);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		
		return calendar.getTimeInMillis();
	}

	/**
	 * Looks up the id column of one table by code when curveId starts with sys in any case,
	 * otherwise by name, and derives the final key from the first cell of the first row.
	 */
	private long getKeyID(String curveId, String curveType)
			throws MidLayerAccessException {
		Vector propur = new Vector();

		propur.add("id");

		String pn = null;
		String fd = null;
		String pt = "";
		
		if (curveId.toLowerCase().startsWith("sys")) {
			fd = "code";
		} else {
			fd = "name";
		}

		// Plan curves read plandefine and derive plan_sample; every other type reads calcpoint and
		// derives value.
		if ("plan_load".equals(curveType)) {
			pn = "plandefine";
			pt = "plan_sample";
		} else {
			pn = "calcpoint";
			pt = "value";

			if (curveId.toLowerCase().startsWith("sys")) {
				fd = "code";
			}
		}

		Vector reslist = DataClient
				.RTDBRead(DataClient.RTDBOpen(
						DomainManager.getLocalDomain(), Context.REALTIME, "scada",
						"null"), pn, propur, fd,
						curveId);

		if (!reslist.isEmpty()) {
			DataUnit data = ((Vector<DataUnit>) reslist.get(0)).get(0);
			KeyID kid = new KeyID(data.getLongData());
			kid = kid.deriveID(pt);

			return kid.getKeyIDLong();
		} else {
			// An empty lookup result is reported as an exception, which getCurveData catches.
			throw new MidLayerAccessException("没有ID为" + curveId + "的数据");
		}
	}
	
	/**
	 * Every early return clears the controller's running-action flag so it does not wait for an
	 * animation that never starts; otherwise InitTask runs at once on its own named timer.
	 */
	public void embedCurvePanelInitFlash() {
		if (xydataset == null) {
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
			return;
		}
		
		TimeSeriesCollection base = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection comp = (TimeSeriesCollection) baseDataset;
		//比较当前数据项数和初次加载的数据项数是否一致。
		//不一致，说明数据还未加载进来，直接返回
		int datasetCount = xydataset.getSeriesCount();
		for (int i = 0; i < datasetCount; i++) {
			if (base.getSeries(i).getItemCount() != comp.getSeries(i).getItemCount()) {
				FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
				return;
			}
		} 
		
		
		if (null != xydataset) {
			Timer initTimer = new Timer(getClass().getSimpleName()+"："+"initTimer");
			initTimer.schedule(new InitTask(), 0);
		}
	}
	
	/**
	 * Runs on its own timer thread: snapshots every series' items, clears them all, then hands
	 * each series to runLine for replay.
	 */
	class InitTask extends TimerTask {
		
		public InitTask() {
			super();
		}
		
		@Override
		public void run() {
			TimeSeriesCollection pGen = (TimeSeriesCollection) xydataset;
			
			TimeSeries[] timeSerials = new TimeSeries[pGen.getSeriesCount()]; 
			Object[][] items = new Object[timeSerials.length][]; 
			
			for (int i = 0; i < pGen.getSeriesCount(); i++) {
				timeSerials[i] = pGen.getSeries(i);
				items[i] = pGen.getSeries(i).getItems().toArray();
				timeSerials[i].clear();
			}
			
			for (int i = 0; i < timeSerials.length; i++) {
				// SINGLE staggers the start by 100 ms per series (0, 100, 200, ...), otherwise
				// every series starts together after 100 ms.
				if ("SINGLE".equals(p.getAnimation_type())) {
					runLine(timeSerials[i], items[i], 100*i, 1000L, i);
				} else {
					runLine(timeSerials[i], items[i], 100, 1000L, i);
				}
			}
		}
		
	}
	
	/**
	 * Two leading 1440 values, then 500 random-walk points from 400: indices 0–9 of each 20 step
	 * down by 2 and 10–19 step up by 2, each plus noise in [-20, 20).
	 */
	private Vector makeVirtualData() {
		// 制造数据
		double curveValue = 400; // 曲线初始添加点值
		Vector test = new Vector();
		// predata
		test.add(new Double(1440));
		test.add(new Double(1440));
		// custom
		for (int i = 0; i < 500; i++) {
			if (i % 20 >= 10) {
				curveValue = 0 + curveValue + 2 + 20 * (2 * Math.random() - 1);
			} else {
				curveValue = 0 + curveValue - 2 + 20 * (2 * Math.random() - 1);
			}
			test.add(new Double(curveValue));
		}
		return test;
	}
	
	/**
	 * Returns the first element of the history query result and also stores it in the data field.
	 */
	private Vector getDataByCmd(String cmd) {

		Vector gene = null;

		try {
			gene = DataClient.getHisData(cmd);
		} catch (MidLayerAccessException e1) {
			System.out.println("curve new hit db error --- " + e1.getMessage());
		}

		data = (Vector) gene.get(0);
		return data;
	}

	/**
	 * Clears the series, keeps only MidhsData records whose valid flag is 0, and scales y by the
	 * unit conversion; x keeps only its hour and minute and is placed on today, so a record from
	 * yesterday 08:15 with y 300 and conversion 0.1 plots as today 08:15 at 30.
	 */
	private void initTimeSeries(TimeSeries mwSeries, Vector data, int i) {
		mwSeries.clear();
		Day today = new Day();
		if (data == null || data.size() == 0) {
			return;
		} else {
			for (int j = 0; j < data.size(); j++) {
				if (data.get(j) instanceof MidhsData) {
					MidhsData tmp = (MidhsData) data.get(j);
					if (tmp.getValidFlag() == 0) {
						long xGene = tmp.getXValue();
						double yGene = tmp.getYValue()
								* p.getUnitConversion(); // 单位换算

						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(xGene);
						
						// A second record in the same minute makes TimeSeries.add throw, because a
						// series holds one value per period.
						mwSeries.add(new Minute(calendar.get(Calendar.MINUTE),
								new Hour(calendar.get(Calendar.HOUR_OF_DAY),
										today)), yGene);
					}

				}
			}
		}

	}

	@Override
	public void initPanelEveryTime() {
		
	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
		
	}

	@Override
	public void setImageSize(float width, float height) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {
		// Main entry point: replaces the whole property set, then rebuilds styling and data.
		this.properties = properties;
		resetProperties();
	}

	/**
	 * Only records the value; the chart changes only when setProperties next runs resetProperties.
	 */
	public void setProperty(String name, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(name, value);
	}

	@Override
	public void setScale(float sx, float sy) {

	}

	@Override
	public void startRefresher() {
		// When several lines match the two fixed names, the last one wins for both name and index.
		List<CurveDataset> curveDatasetList = p.getLineAttribute();
		if (curveDatasetList == null) {
			return;
		}
		for (int i = 0; i < curveDatasetList.size(); i++) {
			if (curveDatasetList.get(i).getLineName().equals("实时") || curveDatasetList.get(i).getLineName().equals("联络线实际值")) {
				dayloadcurveName = curveDatasetList.get(i).getLineName();
				dayloadIndex = i;
			}
		}
		// 实时当日负荷曲线定时刷新，没有需要实时更新的曲线时不启动
		if (dayloadcurveName != null) {
			// First run after 2 seconds, then every 15 seconds, on a plain Timer thread.
			dayloadcurveTimer = new Timer();
			dayloadcurveTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					//比较当前数据项数和初次加载的数据项数是否一致。
					//不一致，说明数据还未加载进来，直接返回
					TimeSeriesCollection base = (TimeSeriesCollection) xydataset;
					TimeSeriesCollection comp = (TimeSeriesCollection) baseDataset;
					int datasetCount = xydataset.getSeriesCount();
					for (int i = 0; i < datasetCount; i++) {
						if (base.getSeries(i).getItemCount() != comp.getSeries(i).getItemCount()) {
							return;
						}
					}
					TimeSeries dayloadTimeSeries = ((TimeSeriesCollection)xydataset).getSeries(dayloadcurveName);
					if (null == dayloadTimeSeries) {
						return;
					}
					// Skips the reload while the refreshed series holds fewer items than the
					// reference, such as during a replay.
					if (dayloadTimeSeries.getItemCount() < baseDataset.getItemCount(nameIndexMap.get(dayloadcurveName))) {
						return;
					}
					Vector data = getCurveData(curveDatasetList, dayloadIndex);
					if (data == null || data.isEmpty()) {
						return;
					}
					initTimeSeries(dayloadTimeSeries, data, dayloadIndex);
					try {
						// Re-cloning after the reload makes the new point count the baseline, so
						// later count checks do not see a grown series as mid-replay.
						baseDataset = (XYDataset)((TimeSeriesCollection)xydataset).clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			}, 2000, 15* 1000);//2秒后第一次执行，15秒刷新
		}
	}
	
	@Override
	public void stopRefresher() {
		// Cancels the realtime reload and any running replay; clearLineTimer also clears the
		// running-action flag if a line timer existed.
		if (dayloadcurveTimer != null) {
			dayloadcurveTimer.cancel();
		}
		
		//停止曲线离散线程
		clearLineTimer();
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent e) {
		ChartEntity chartEntity = e.getEntity();
		TimeSeries selectedTimeSeries = null;
		TimeSeriesCollection pGen = (TimeSeriesCollection) xydataset;
		int i = 0;
		// Legend clicks find the series by key and its index through nameIndexMap; point clicks
		// use the entity's series index; clicks on empty plot area replay all series instead.
		if (chartEntity instanceof LegendItemEntity) {
			String lineName = ((LegendItemEntity) chartEntity).getSeriesKey().toString();
			selectedTimeSeries = pGen.getSeries(lineName);
			i = nameIndexMap.get(lineName);// 根据曲线名称得到索引

		} else if (chartEntity instanceof XYItemEntity) {
			int index = ((XYItemEntity) chartEntity).getSeriesIndex();
			selectedTimeSeries = pGen.getSeries(index);
			i = index;

		}
		else if(chartEntity instanceof PlotEntity) {
			// 点击画框时整体重绘
			embedCurvePanelInitFlash();
		}
		if (selectedTimeSeries != null) {
			//数据项数与初次加载不一致时，说明数据还未加载完全，直接返回
			TimeSeriesCollection base = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection comp = (TimeSeriesCollection) baseDataset;
			int datasetCount = xydataset.getSeriesCount();
			for (int j = 0; j < datasetCount; j++) {
				if (base.getSeries(j).getItemCount() != comp.getSeries(j).getItemCount()) {
					return;
				}
			}
				// Only the clicked series is cleared and replayed, starting at once, and only when
				// no series is already mid-replay.
				final Object[] items = selectedTimeSeries.getItems().toArray();
				selectedTimeSeries.clear();
				runLine(selectedTimeSeries, items, 0, 1000, i);

		}
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
		
	}

	/**
	 * Every 10 ms tick posts work to the Swing thread, which adds up to groupLen items; at 5 items
	 * per tick a 1440-point day needs 288 ticks, about 2.9 seconds at best.
	 */
	class Task extends TimerTask {
		private TimeSeries series = null;
		private Object[] data = null;
		private int index = 0;
		private Timer timer = null;
		private final int groupLen = 5; 

		public Task(final TimeSeries series, final Object[] data, Timer timer) {
			this.timer = timer;
			this.series = series;
			this.data = data;
		}

		@Override
		public void run() {
			//判断图形加载是否完全。首先获取target和compare的数据项数，如果比较后
			//发现不一致，说明数据没有加载完全，不取消离散线程。直到数据项数一致时才认为
			//数据已经加载完毕，可取消离散线程。
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					// The completion check runs before adding, so the shared timer is cancelled on
					// the first tick after every series is back to its reference count, stopping
					// all tasks on it.
					boolean isEqual = true;
					TimeSeriesCollection base = (TimeSeriesCollection) xydataset;
					TimeSeriesCollection comp = (TimeSeriesCollection) baseDataset;
					int datasetCount = xydataset.getSeriesCount();
					for (int i = 0; i < datasetCount; i++) {
						if (base.getSeries(i).getItemCount() != comp.getSeries(i).getItemCount()) {
							isEqual =  false;
						}
					} 
					
					if (isEqual) {
						clearLineTimer();
					}
					
					// Once its own data is exhausted a task keeps ticking without adding anything
					// until the shared timer is cancelled.
					if (index == data.length) {
						return;
					}
					for (int i = 0; index < data.length && i < groupLen; i++) {
						TimeSeriesDataItem item = (TimeSeriesDataItem) data[index];
						series.add(item);
						++index;
					}
				}
			});	
			
		}

	}

	/**
	 * Lazily creates the one named timer all replays share; because clearLineTimer cancels and
	 * nulls it, the next replay gets a fresh timer, as a cancelled Timer accepts no new tasks.
	 */
	private synchronized Timer getLineTimer() {
		if (lineTimer == null) {
			lineTimer = new Timer(getClass().getSimpleName()+"："+"lineTimer"); // 定时器
		}
		return lineTimer;
	}

	/**
	 * A null series, such as an unknown legend key, schedules nothing; otherwise a Task starts
	 * after delay and repeats every 10 ms.
	 */
	private void runLine(final TimeSeries series, final Object[] data,
			long delay, long refresh, int i) {
		if (null == series) {
			return;
		}
		Timer timer = getLineTimer();
		timer.schedule(new Task(series, data, timer), delay, 10L); // 延迟delay后每10毫秒绘制一组点
	}

	/**
	 * Only acts when a timer exists, so the running-action flag is cleared once per replay rather
	 * than on every call.
	 */
	public void clearLineTimer() {
		if (lineTimer != null) {
			lineTimer.cancel();
			lineTimer = null;
			
			// 标记动画结束
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}
	
	/**
	 * Adds one point at minute i of the given hour, taking its value from position num of the data
	 * field by parsing its string form.
	 */
	class UpdayLoadThread extends Thread {

		private final TimeSeries series;

		private final int i;

		private final int num;

		private final Hour hour;

		public UpdayLoadThread(TimeSeries series, int i, int num, Hour hour) {
			this.series = series;
			this.i = i;
			this.num = num;
			this.hour = hour;
		}

		@Override
		public void run() {

			series.add(new Minute(i, hour), Double.valueOf(data.get(num)
					.toString()));
		}

	}

	@Override
	public void doActoin() {
		
		// The controller's action callback replays all curves under the same guards as a plot
		// click.
		embedCurvePanelInitFlash();
		
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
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
	 * 返回null,表示不含config panel
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same CURVE_PROPERTIES entry as resetProperties, so a value that is not a
		// SkinProperties fails this cast.
		return (SkinProperties)properties.getProperty("CURVE_PROPERTIES");
	}
}
