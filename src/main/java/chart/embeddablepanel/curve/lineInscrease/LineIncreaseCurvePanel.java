/*
 * Draws yearly values from a SQL query as one time-series line per group in a JFreeChart panel,
 * and replays those lines point by point. setProperties reads the curve settings, queries the
 * rows, builds xydataset and clones it into baseDataset, then styles the renderer, axes, legend
 * and unit title; it must run before any replay, because the replay code casts and reads both
 * datasets. A replay starts from doActoin or a click on the plot: lineIncreaseCurvePanelInitFlash
 * schedules InitTask, which clears each series through runLine and schedules a Task that re-adds
 * one saved point every 100 ms on the Swing event thread. A series counts as finished when its
 * item count equals that of the same series in baseDataset; once all match, clearLineTimer cancels
 * the shared lineTimer and tells FuJianDaPingActionControlThread that no action is running, while
 * stopRefresher ends a replay early by refilling every unfinished series.
 */
package chart.embeddablepanel.curve.lineInscrease;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveDataSet;
import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveProperties;
import chart.embeddablepanel.curve.lineInscrease.render.ExXYLineAndShapeRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.jfree.chart.labels.StandardXYItemLabelGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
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

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 年度增长曲线面板，支持逐点动态画线。
 */
public class LineIncreaseCurvePanel extends EmbeddablePanel implements
		ChartMouseListener,FuJianDaPingActionInterface {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 5008341694469135501L;

	/** 图形数据集 */
	private XYDataset xydataset;
	
	/** 基本图形数据集 */
	private XYDataset baseDataset;
	
	/** 图表面板 */
	private ChartPanel chartPanel;

	/** JFreeChart图表对象 */
	private JFreeChart jFreeChart;

	/** 对象属性设置 */
	private ObjectProperties properties = new ObjectProperties();
	
	/** 序列颜色列表 */
	public  List<Paint> seriesFillItemColor = new LinkedList<Paint>();
	
	/** 最大年份 */
	private int MaxYear;
	
	/** 最小年份 */
	private int MinYear;
	
	/** 最大数据值 */
	private double MaxValue;
	
	/** 最小数据值 */
	private double MinValue;
	
	/** 轴上数据单位 */
	private double valueUnit;
	
	/** 执行事件间格 */
	private final long time = 0;
	
	/** 图例标题 */
	private LegendTitle legendTitle;

	/** 单位标题 */
	private TextTitle unitTitle;
	
	/** 曲线定时器 */
	Timer lineTimer = null;
	
	/**
	 * 构造函数
	 */
	public LineIncreaseCurvePanel() {
		
		// 初始化
		initPanel();
	}

	/**
	 * 初始化Panel
	 */
	private void initPanel() {

		// 创建图像对象
		createChart();

		// 创建图像面板
		createChartPanel();
		
		// 不许拉伸图表
		chartPanel.setMouseZoomable(false);
		
		// 不显示配置画面
		chartPanel.setPopupMenu(null);

		// 设置布局管理器
		this.setLayout(new BorderLayout());
		
		// 加入图像面板
		this.add(chartPanel, BorderLayout.CENTER);
	}

	/**
	 * 创建图像面板
	 */
	private void createChartPanel() {

		// 创建图像面板
		chartPanel = new ChartPanel(jFreeChart, false);
	}

	/**
	 * 创建图像对象
	 */
	private void createChart() {

		// 创建时序曲线类对象
		jFreeChart = ChartFactory.createTimeSeriesChart(null, null, null, null,
				true,true,false);
		
		((XYPlot) jFreeChart.getPlot())
				.setRenderer(new ExXYLineAndShapeRenderer());
	}

	/**
	 * 根据设置信息重绘组件的UI界面
	 */
	private void resetPorperties() {

		// 取得曲线配置信息
		LineIncreaseCurveProperties markProperties = new LineIncreaseCurveProperties();

		// With no properties object, or no entry under the key, the freshly built
		// LineIncreaseCurveProperties is used as a default.
		if (this.properties != null) {

			// 取得曲线配置信息
			Object obj = this.properties
					.getProperty("LINE_INCREASECURVE_PROPERTIES");

			if (obj != null) {
				// The stored value must be a LineIncreaseCurveProperties, or this cast throws
				// ClassCastException.
				markProperties = (LineIncreaseCurveProperties) obj;
			}
		}

		// 加图频背景色
		jFreeChart.setBackgroundPaint(markProperties.getBackground());

		// 从jfreechart对象中取得plot对象
		XYPlot plot = ((XYPlot) jFreeChart.getPlot());

		// 设置plot的背景颜色
		plot.setBackgroundPaint(markProperties.getBackground());

		// 设置x轴分隔虚线
		plot.setDomainGridlinesVisible(false);

		// 设置分隔线颜色
		plot.setRangeGridlinePaint(markProperties.getUnitColor());

		// 设置外边框是否可见
		plot.setOutlineVisible(false);

		// Insets are top, left, bottom, right, so the axes sit 4 pixels off the data area on three
		// sides and 20 on the right.
		plot.setAxisOffset(new RectangleInsets(4D, 4D, 4D, 20D));

		// 设置数据集
		xydataset = createDataset(markProperties);
		
		// 拷备基本画图数据集
		try {
			// The copy is what the replay code compares against: a series of xydataset counts as
			// fully drawn only when its item count equals that of the same series here, so this
			// copy must keep its items while xydataset's series are cleared and refilled.
			baseDataset = (TimeSeriesCollection) ((TimeSeriesCollection) xydataset).clone();
		} catch (CloneNotSupportedException e) {
			// If cloning fails, baseDataset keeps its earlier value, which is null before the
			// first successful call; stopRefresher returns early in that case.
			e.printStackTrace();
		}
		plot.setDataset(xydataset);

		// 设置不同的曲线颜色
		seriesFillItemColor(markProperties);

		// 渲染器
		XYItemRenderer r = plot.getRenderer();

		// createChart installs an ExXYLineAndShapeRenderer, so this branch runs unless the
		// renderer has been replaced.
		if (r instanceof ExXYLineAndShapeRenderer) {

			ExXYLineAndShapeRenderer render = (ExXYLineAndShapeRenderer) r;

			render.setUseFillPaint(true);

			render.setDrawOutlines(false);

			render.setBaseShapesVisible(true);

			// Width and color come from the line map, keyed by the uppercased series key, so every
			// series key needs an entry: series "220kV" is looked up as "220KV".
			for (int i = 0; i < plot.getSeriesCount(); i++) {
				
				// 设置曲线宽度
				float w = (float) (markProperties
						.getLineMap().get(xydataset.getSeriesKey(i).toString().toUpperCase())).getWidth();
				
				render.setSeriesStroke(i, new BasicStroke(w));
				// A 9 by 9 square spanning -5 to 4 on each axis, drawn nearly centered on each
				// data point.
				render.setSeriesShape(i, new Rectangle2D.Double(-5.0d, -5.0d,9.0d, 9.0d));
				
				// 设置曲线的颜色
				Paint c = (markProperties
						.getLineMap().get(xydataset.getSeriesKey(i).toString().toUpperCase())).getLineColor();
				// seriesFillItemColor was filled above with one color per map entry in map order;
				// this overwrites entry i with the color matched by key, so list index i follows
				// series i. The list must already hold at least as many entries as there are
				// series.
				seriesFillItemColor.set(i, c);
				render.setSeriesPaint(i, c);
				render.setSeriesFillPaint(i, c);
			}
			
			
			for (int i = 0; i < plot.getSeriesCount(); i++) {
				render.setSeriesItemLabelsVisible(i, true);
			}
			
			
			render.setBaseItemLabelPaint(markProperties.getMarkedColor());
			render.setBaseItemLabelFont(markProperties.getMarkedFont());
			
			// Hands the per-series colors, now ordered by series index, to the renderer.
			render.setSeriesFillItemColor(seriesFillItemColor);
		}

		StandardXYItemLabelGenerator xyitemlabelgenerator = new StandardXYItemLabelGenerator();
		
		// The generator's default y format is changed in place: with grouping off, 14200.8 prints
		// as 14200.8 rather than 14,200.8 in locales that group thousands; setParseIntegerOnly
		// affects parsing only.
		NumberFormat y = xyitemlabelgenerator.getYFormat();
        y.setGroupingUsed(false);
        y.setParseIntegerOnly(true);
		// Installed through r, so the labels get this generator even when the renderer is not an
		// ExXYLineAndShapeRenderer.
		r.setBaseItemLabelGenerator(xyitemlabelgenerator);
		
		// ******************** 理x轴 ***********************//
		// 设置x轴
		DateAxis dateaxis = ((DateAxis) plot.getDomainAxis());
		// One tick per calendar year, labeled with the four-digit year.
		dateaxis.setTickUnit(new DateTickUnit(DateTickUnitType.YEAR, 1,
				new SimpleDateFormat("yyyy")));
		// x轴设置为可见
		dateaxis.setAxisLineVisible(true);
		dateaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		dateaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		dateaxis.setAxisLinePaint(markProperties.getUnitColor());
		// 设置x轴的最大值
		Date dDate = new Date();
		// Date.setYear takes years since 1900, so MaxYear 2012 becomes 112; month, day and time
		// stay those of the current moment, so the axis ends at today's month and day within
		// MaxYear.
		dDate.setYear(MaxYear-1900);
		dateaxis.setMaximumDate(dDate);

		// ******************** 理y轴 ***********************//
		NumberAxis numberaxis = ((NumberAxis) plot.getRangeAxis());
		numberaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		// Tick labels have no decimals, so 2000.0 shows as 2000.
		numberaxis.setNumberFormatOverride(new DecimalFormat("#"));

		// Runs after setDataset, because it reads the auto range computed from the data.
		setNumberAxis(plot);

		numberaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		numberaxis.setAxisLinePaint(markProperties.getUnitColor());
		numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		// ******************** 理图例标题 ***********************//
		LegendUtil.setLegendItemDefaultHGap(jFreeChart);

		// 取得曲线图例
		legendTitle = jFreeChart.getLegend();
		
		// 设置图例标题在图表中的位置
		legendTitle.setPosition(RectangleEdge.TOP);
		
		// 设置图例标题的水平对齐方式
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		
		// 设置图例的边框不可见
		legendTitle.setBorder(BlockBorder.NONE);
		
		// 设置图例的背景色,实现透明图例
		legendTitle.setBackgroundPaint(markProperties.getBackground());
		
		LegendItemSource[] legendSource = legendTitle.getSources();
		
		// Each legend source yields items whose line is hidden and whose shape is replaced; fixing
		// them on the plot keeps these changed items, since the plot otherwise builds new ones on
		// each request. With several sources, the last collection fixed wins.
		for(int i=0; i<legendSource.length; i++){
			
		LegendItemCollection legendItemCollection = legendSource[i]
				.getLegendItems();
		
		if(legendItemCollection!=null){
		
		for (int j = 0; j < legendItemCollection.getItemCount(); j++) {
			LegendItem lineItem = legendItemCollection.get(j);
			lineItem.setLineVisible(false);
			lineItem.setShape(LegendUtil.getDefaultLegendShape());
			lineItem.setShapeVisible(true);
		}
		}
		plot.setFixedLegendItems(legendItemCollection);

		}
		
		
		// 定义图例的外框对象
		BlockContainer storeContainer = new BlockContainer(
				new BorderArrangement());
		// A zero-width border, so the wrapper draws no frame.
		storeContainer.setFrame(new BlockBorder(0.0d, 0.0d, 0.0d, 0.0d));

		// 是否显示图例文字
			if (markProperties.getShowLegendWord()) {

				// 设置图例字体的颜色
				legendTitle.setItemPaint(markProperties.getLegendColor());
				
				// 设置图例的背景色,实现透明图例
				legendTitle.setBackgroundPaint(markProperties.getBackground());
				
				// 设置图例字体
				legendTitle.setItemFont(markProperties.getLegendFont());

				// Only here are the legend items put into the wrapper installed below, so when
				// legend words are off the legend shows no items.
				storeContainer.add(legendTitle.getItemContainer(),
						RectangleEdge.TOP);
			}

		// Removes the unit title left by an earlier call, so repeated setProperties calls do not
		// stack titles.
		if (unitTitle != null) {
			jFreeChart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		// 是否显示单位文字
		if (markProperties.getShowUnitWord()) {

			// Added at subtitle index 1, after the legend that createTimeSeriesChart placed first,
			// which sets the order in which the subtitles are laid out.
			TextTitle title = new TextTitle();

			// 设置组件的位置
			title.setPosition(RectangleEdge.TOP);
			
			// 设置组件对齐方式
			title.setHorizontalAlignment(HorizontalAlignment.LEFT);
			
			title.setPadding(Constants.unitInsets);

			// 设置文字的字体
			title.setFont(markProperties.getUnitFont());
			
			// 设置文字的颜色
			title.setPaint(markProperties.getUnitColor());

			// 设置单位文字
			title.setText(markProperties.getUnitWord());
			
			// 组件加入图表中
			jFreeChart.addSubtitle(1, title);
			unitTitle = title;
		}

		// Once set, the legend lays out this wrapper in place of its own item container.
		legendTitle.setWrapper(storeContainer);

		// 添加点击监听
		chartPanel.addChartMouseListener(this);
	}

	/**
	 * 【跟随全局定时器的调用，启动曲线画图】
	 *
	 */
	public void lineIncreaseCurvePanelInitFlash(){
		
		// 如果曲线固定本轮数据集的长度已经超过初初始化数据集的长度，则不启动本轮定时器
		TimeSeriesCollection curDataset = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection ilDataset = (TimeSeriesCollection) baseDataset;
		
		// The replay restarts only when every series already has as many items as the same series
		// in baseDataset; any partly drawn series means a replay is still running.
		for (int i = 0; i < xydataset.getSeriesCount(); i++) {
			if (curDataset.getSeries(i).getItemCount() == ilDataset.getSeries(i).getItemCount()) {
				continue;
			}
			// Tells the global control thread that no action is running, then skips this round.
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
			return;
		}
		
		// A new timer for each round; delay 0 runs InitTask at once on that timer's thread.
		String timerName = this.getClass().getSimpleName() + "：initTimer";
		Timer initTimer = new Timer(timerName);
		initTimer.schedule(new InitTask(), 0);
	}
	
	/**
	 * 对数轴进行正确的刻度处理
	 * 
	 * @param plot
	 */
	private void setNumberAxis(XYPlot plot) {

		NumberAxis numberaxis = ((NumberAxis) plot.getRangeAxis());

		// Adds 10% margins above and below the data when auto-ranging.
		numberaxis.setUpperMargin(0.1);

		numberaxis.setLowerMargin(0.1);

		numberaxis.setAutoRange(true);

		// Reads the bounds the auto range produced from the current dataset; the tick unit is
		// sized from this span even though the range is later reset to start at 0.
		double minValue = numberaxis.getLowerBound();

		double maxValue = numberaxis.getUpperBound();

		// The cast applies to the span before the integer division: a span of 10320 gives MAX
		// 2064.
		int MAX = (int) (maxValue - minValue) / 5;// valueAxis上最多有5个刻度

		int tickUnit = 0;

		// MAX is rounded down to a step of 1, 10, 100 or 500 by its size: 7 stays 7, 37 gives 30,
		// 250 gives 200, 2064 gives 2000, and 0 gives 1, so the unit is never zero.
		if (MAX < 10) {

			tickUnit = Math.max(MAX, 1);

		} else if (MAX < 100) {

			tickUnit = MAX / 10 * 10;

		} else if (MAX < 1000) {

			tickUnit = MAX / 100 * 100;

		} else {

			tickUnit = MAX / 500 * 500;

		}

		numberaxis.setTickUnit(new NumberTickUnit(tickUnit));

		// Fixes the lower bound at 0 and keeps the upper auto bound; setting a range turns auto
		// range off again.
		numberaxis.setRange(0, maxValue);
	}

	/**
	 * 设置各个序列的颜色
	 * 
	 * @param markProperties
	 * 
	 */
	private void seriesFillItemColor(
			LineIncreaseCurveProperties markProperties) {
		// Appends one color per map entry in the map's key-set order; the list is not cleared
		// here, so each call adds more entries and only the first ones are reordered by key later.
		Map<String,LineIncreaseCurveDataSet> lineMap = markProperties.getLineMap();
		Set<String> k = lineMap.keySet();

		Iterator<String> it = k.iterator();
		LineIncreaseCurveDataSet tempDataSet = null;
		while (it.hasNext()) {
			tempDataSet = lineMap.get(it.next());
			seriesFillItemColor.add(tempDataSet.getLineColor());
		}
	}

	/**
	 * 执行SQL
	 * 
	 * @param sql
	 */
	private Vector getDataBySql(String sql) {

		Vector vector = null;

		// On a mid-layer failure the stack trace is printed and an empty Vector returned, so the
		// caller builds a chart with no series instead of failing.
		try {
			vector = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException tE) {
			tE.printStackTrace();
			vector = new Vector();
		}
		return vector;
	}

	/**
	 * 取得显示的数据
	 * 
	 * @param markProperties
	 * @return
	 */
	private XYDataset createDataset(LineIncreaseCurveProperties markProperties) {
	// Each row is a Vector: column 0 is the group, column 1 the year, column 2 the value.
	Vector data = getDataBySql(markProperties.getSql());
	
		// 构建曲线集合
		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		
		// 当前电压等级
		Set<String> currentVoltageLevel = new HashSet<String>();
		
		// 调取出当前数据集的电压等级集合
		for (int i = 0; i < data.size(); i++) {
			// A HashSet removes duplicate groups, so series order follows hash iteration rather
			// than row order; colors and widths stay right because they are looked up by key.
			currentVoltageLevel.add(((Vector) data.get(i)).get(0).toString());
		}
		
		// 时间序列
		TimeSeries timeseries = null;
		for (String temp : currentVoltageLevel) {
			
			// The series key is the group text plus "kV", the form the line map lookup uppercases.
			timeseries = new TimeSeries(temp+"kV", Year.class);
			
			for (int i = 0; i < data.size(); i++) {
				// Column 0 is cast to DataUnit here, and its getStringData must equal the toString
				// used to collect the groups, or the row matches no series. The same year twice in
				// one group makes TimeSeries.add throw SeriesException.
				if (((DataUnit) ((Vector) data.get(i)).get(0)).getStringData()
						.equals(temp)) {
					// 动态产生Year
					timeseries.add(
							new Year(Integer
									.valueOf(((Vector) data.get(i)).get(1)
											.toString()).intValue()), Double
									.valueOf(((Vector) data.get(i)).get(2)
											.toString()).doubleValue());
				}
			}
			// 加入图形集合
			timeseriescollection.addSeries(timeseries);
		}
		
		// 给valueAxis的数据进行初始化
		initValueParam(data);
		
		return timeseriescollection;
	}

	/**
	 * 初始化值轴上的参数:最大值，最小值，和刻度单位
	 * 
	 * @param data
	 */
	private void initValueParam(Vector data) {
		// Collects values and years, then scans for the extremes; with no rows the fields keep
		// their previous values, which are 0 before the first load.
		int size = data.size();
		double[] value = new double[size];
		int[] year = new int[size];
		for (int i = 0; i < size; i++) {
			value[i] = Double.valueOf(((Vector) data.get(i)).get(2).toString())
					.doubleValue();
			year[i] = Integer.valueOf(((Vector) data.get(i)).get(1).toString())
					.intValue();
		}
		if (size > 0) {
			MaxValue = value[0];
			MinValue = value[0];
			MaxYear = year[0];
			MinYear = year[0];
		}

		for (int i = 0; i < size; i++) {
			if (MaxValue < value[i])
				MaxValue = value[i];
		}
		for (int i = 0; i < size; i++) {
			if (MinValue > value[i])
				MinValue = value[i];
		}
		// valueUnit is a fifth of the value span: values from 6100 to 14100 give 1600.
		valueUnit = (MaxValue - MinValue) / 5;
		for (int i = 0; i < size; i++) {
			if (MaxYear < year[i])
				MaxYear = year[i];
		}
		for (int i = 0; i < size; i++) {
			if (MinYear > year[i])
				MinYear = year[i];
		}
	}
	
	/**
	 * Builds two fixed series of seven yearly points each, 2006 through 2012, with values rising
	 * from about 6100 to 14700.
	 */
	private XYDataset createTestDataSet() {
		TimeSeries timeseries = new TimeSeries("曲线1", org.jfree.data.time.Year.class);
		timeseries.add(new Year(2006), 6100.800000000000D);
		timeseries.add(new Year(2007), 6400.800000000000D);
		timeseries.add(new Year(2008), 8100.800000000000D);
		timeseries.add(new Year(2009), 10400.800000000000D);
		timeseries.add(new Year(2010), 11900.800000000000D);
		timeseries.add(new Year(2011), 12200.800000000000D);
		timeseries.add(new Year(2012), 14200.800000000000D);
	
	
	TimeSeries timeseries1 = new TimeSeries("曲线2", org.jfree.data.time.Year.class);
	timeseries1.add(new Year(2006), 6500.800000000000D);
	timeseries1.add(new Year(2007), 6900.800000000000D);
	timeseries1.add(new Year(2008), 8500.800000000000D);
	timeseries1.add(new Year(2009), 11000.800000000000D);
	timeseries1.add(new Year(2010), 12500.800000000000D);
	timeseries1.add(new Year(2011), 12700.800000000000D);
	timeseries1.add(new Year(2012), 14700.800000000000D);
	
	TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
	timeseriescollection.addSeries(timeseries);
	timeseriescollection.addSeries(timeseries1);
	
	return timeseriescollection;
	}

	/**
	 * Scaling and transform hooks do nothing in this panel, and the scale getters below report 0.
	 */
	@Override
	public void initPanelEveryTime() {}

	public void restoreScreenScale() {}

	@Override
	public void setAffineTransform(AffineTransform at) {}

	@Override
	public void setImageSize(float fx, float fy) {}
	
	/**
	 * Each call rebuilds the whole chart and runs the query again.
	 */
	@Override
	public void setProperties(ObjectProperties prop) {

		// 取得属性信息
		this.properties = prop;

		// 初始化Panel属性
		this.resetPorperties();
	}

	/**
	 * Only stores the value; the chart is rebuilt only by setProperties, which swaps in the object
	 * it is given.
	 */
	public void setProperty(String key, Object value) {
		
		// 如果属性对象为空
		if (null == properties) {
			properties = new ObjectProperties();
		}

		// 设置属性信息
		properties.setProperty(key, value);
	}

	@Override
	public void setScale(float fx, float fy) {}

	@Override
	public void startRefresher() {}

	@Override
	public void stopRefresher() {
		
		// Stopping cancels any drawing still in progress and completes the lines.
		this.clearLineTimer();
		// Cancelling the timer has already cleared the running flag; the loop below completes
		// every partial series so the chart shows full lines.
		if (xydataset == null || baseDataset == null) {
			return;
		}
		TimeSeriesCollection curDataset = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection ilDataset = (TimeSeriesCollection) baseDataset;
		for (int i = 0; i < curDataset.getSeriesCount(); i++) {
			TimeSeries s = curDataset.getSeries(i);
			TimeSeries b = ilDataset.getSeries(i);
			if (s.getItemCount() != b.getItemCount()) {
				for (int j = 0; j < b.getItemCount(); j++) {
					// addOrUpdate replaces the value of a year already present and adds the
					// others, so a series stopped at 3 of 7 points ends with all 7 in year order.
					s.addOrUpdate(b.getTimePeriod(j), b.getValue(j));
				}
			}
		}
	}


	/**
	 * 响应图表上的鼠标点击：点击图例或曲线上的点时重画该曲线，点击绘图区时重画全部曲线。
	 */
	public void chartMouseClicked(ChartMouseEvent chartmouseevent) {
		
		ChartEntity chartEntity = chartmouseevent.getEntity();
		
		TimeSeries timeseries = null;
		
		// Stays 0 for a plot click, where no single series is replayed.
		int seriesIndex = 0;
		
		// A legend click finds the series by its key and an item click by its index; a plot click
		// replays every series through the same path as doActoin.
		if (chartEntity instanceof LegendItemEntity) {
			
			LegendItemEntity legendItem = (LegendItemEntity) chartEntity;
			
			timeseries = ((TimeSeriesCollection)xydataset).getSeries(
					legendItem.getSeriesKey().toString());
			
			seriesIndex = legendItem.getSeriesIndex();
			
		} else if (chartEntity instanceof XYItemEntity) {
			
			XYItemEntity xyitem = (XYItemEntity) chartEntity;
			seriesIndex = xyitem.getSeriesIndex();
			
			timeseries = ((TimeSeriesCollection)xydataset).getSeries(
					seriesIndex);
		} else if(chartEntity instanceof PlotEntity){
			lineIncreaseCurvePanelInitFlash();
		}

		if (timeseries != null) {
			
			// 页面执行：初始化，如果曲线固定本轮数据集的长度已经超过初初始化数据集的长度，则不启动本轮定时器
			TimeSeriesCollection curDataset = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection ilDataset = (TimeSeriesCollection) baseDataset;
			
			// A single line is replayed only when all series are complete, so clicks during a
			// replay are ignored.
			for (int i = 0; i < xydataset.getSeriesCount(); i++) {
				if (curDataset.getSeries(i).getItemCount() == ilDataset.getSeries(i).getItemCount()) {
					continue;
				}
				return;
			}

			// The items are copied to an array before runLine clears the series, so the saved
			// points survive to be re-added; the delay is this.time, 0, and one point is added
			// every 100 ms.
			this.runLine(timeseries, timeseries.getItems().toArray(), this.time,
					100, seriesIndex);
		}
	}

	/**
	 * 启动曲线画图
	 * 
	 * @param timeseries
	 *            虚点线序列
	 * 
	 * @param data
	 *            虚点线序列对应的数据集
	 * 
	 * @param delay
	 *            延迟的毫秒数
	 * 
	 * @param period
	 *            两次执行之间的毫秒数
	 * 
	 * @param seriesIndex
	 *            曲线的编号
	 * 
	 */
	private void runLine(TimeSeries timeseries, Object[] data, long delay,
			long period, int seriesIndex) {
		
		if (null == timeseries) {
			return;
		}

		// 判读曲线是否画完
		if (timeseries.getItemCount() != baseDataset.getItemCount(seriesIndex)) {
			return;
		}
		
		// 清空当前曲线数据以后重新整理曲线
		timeseries.clear();

		// All line tasks share one timer thread, so their ticks run one after another.
		Timer lineTimer = getLineTimer();
		// 启动一个定时画线程
		lineTimer.schedule(new Task(timeseries, data, lineTimer),
				delay, period);
	}
	
	/**
	 * 【设置定时器】
	 * @return
	 */
	private synchronized Timer getLineTimer() {
		// 设置定时器
		if (lineTimer == null) {
			// A cancelled Timer accepts no new tasks, so once clearLineTimer has set the field to
			// null a fresh one is made here.
			lineTimer = new Timer(this.getClass().getSimpleName() + "：lineTimer");
		}
		return lineTimer;
	}

	/**
	 * 鼠标移动时不做处理
	 * 
	 */
	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {
	}
	
	/**
	 * 【清除本定时器】
	 *
	 */
	public void clearLineTimer(){
		// Cancelling drops every scheduled line task; the running flag is reset only when a timer
		// existed.
		if(lineTimer!=null){
			lineTimer.cancel();
			lineTimer=null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}
	
	
	/**
	 * 曲线画图的定时类
	 * 
	 */
	class Task extends TimerTask {

		/**
		 * The series being redrawn, its saved items, and in index the position of the next item to
		 * add.
		 */
		private TimeSeries series = null;
		
		private Object[] data = null;
		
		private int index = 0;
		
		private int count = 0;
		
		// 定时器
		private Timer timer = null;
		
		// 【动态刷新数据的步长】
		private int groupLength = 1;

		// 构造函数
		public Task(TimeSeries series, Object[] data, Timer timer) {
			this.timer = timer;
			this.series = series;
			this.data = data;
			this.count = data.length / 100 + 1;
		}

		public void run() {
			
			// The timer thread only posts the work; adding points fires dataset changes that
			// repaint the chart, so they are made on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					// 如果画完了，结束当前定时
					boolean allFinished = true;
					
					// 当前数据集
					TimeSeriesCollection curDataset = (TimeSeriesCollection) xydataset;
					// 基本数据集
					TimeSeriesCollection ilDataset = (TimeSeriesCollection) baseDataset;
					
					// Checked before adding, so the timer is cancelled on the first tick after
					// every series matches baseDataset: a 7-point series alone reaches full length
					// on its 7th tick and the timer stops on the 8th.
					for (int i = 0; i < xydataset.getSeriesCount(); i++) {
						if (curDataset.getSeries(i).getItemCount() == ilDataset.getSeries(i).getItemCount()) {
							continue;
						}
						allFinished = false;
					}
					if(allFinished){
						clearLineTimer();
					}

					// Once every saved item is back, the task keeps ticking but does nothing until
					// the timer is cancelled.
					if(index >= data.length){
						return;
					}

					// 每次添加groupLength个点
					for (int i = 0; i < data.length && i < groupLength; i++) {
						// addOrUpdate puts each saved item back at its year; with groupLength 1,
						// one point appears per tick.
						series.addOrUpdate((TimeSeriesDataItem) data[index]);
						index++;
					}
				}
			});
		}

	}
	
	/**
	 * 初始画线任务
	 * 
	 */
	class InitTask extends TimerTask {

		public InitTask() {}

		@Override
		public void run() {
			// 启动所有的虚点线画图,每条曲线依次延迟1秒加入
			TimeSeriesCollection curDataset = (TimeSeriesCollection) xydataset;
			// The items of every series are copied before any runLine call clears them.
			TimeSeries[] series = new TimeSeries[curDataset.getSeriesCount()];
			Object[][] dateArray = new Object[curDataset.getSeriesCount()][];
			for (int i = 0; i < curDataset.getSeriesCount(); i++) {
				series[i] = curDataset.getSeries(i);
				dateArray[i] = curDataset.getSeries(i).getItems()
						.toArray();
			}
			for (int i = 0; i < series.length; i++) {
				// Series i starts after i seconds, series 0 at once and series 1 after 1000 ms;
				// every series is cleared right away, so later lines stay empty until their turn.
				runLine(series[i], dateArray[i], i * 1000, 100, i);
			}
		}
	}


	/**
	 * 【主动控制：类周期动作】
	 */
	@Override
	public void doActoin() {
		// Periodic entry from the global control thread; it either starts a replay or reports that
		// none is running.
		lineIncreaseCurvePanelInitFlash();
	}

	/**
	 * 返回面板的配置界面
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is offered.
		return null;
	}

	/**
	 * 返回用户设置
	 */
	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same key resetPorperties uses, so the stored object must also be a
		// SkinProperties.
		return (SkinProperties) properties
				.getProperty("LINE_INCREASECURVE_PROPERTIES");
	}
	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float arg0) {}

	@Override
	public void setScaleY(float arg0) {}

}
