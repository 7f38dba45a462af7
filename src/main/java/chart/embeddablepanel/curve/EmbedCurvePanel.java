/*
 * Shows one day of per-minute values as smoothed JFreeChart time-series curves inside an
 * embeddable panel, and can replay each curve as a point-by-point drawing animation. setProperties
 * installs a property store, and resetProperties rebuilds the chart from it: createDataset turns
 * each LINE_ATTRIBUTE entry into a series, filled from DataClient through getDataByCmd and
 * initTimeSeries, and then axes, colors, fonts and per-series strokes are applied. The shared
 * fields xydataset, baseDataset, data and the day_load name and command are set there, so
 * setProperties must run before embedCurvePanelInitFlash, startRefresher or any click. Animations
 * run on java.util.Timer threads that hand each point to the Swing event thread.
 */
package chart.embeddablepanel.curve;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYSplineRenderer;
import org.jfree.chart.title.LegendTitle;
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

public class EmbedCurvePanel extends EmbeddablePanel implements ChartMouseListener{
	
	private static final long serialVersionUID = 13797937136695649L;
	
	/**
	 * Defaults from initDefaultProperties go into this first instance; setProperties replaces the
	 * whole object, so those defaults carry over only if the caller's object holds them too.
	 */
	private ObjectProperties properties = new ObjectProperties();
	// JFreeChart的ChartPanel
	private ChartPanel chartpanel = null;
	// JFreeChart对象
	private JFreeChart jfreechart = null;
	// XYDataset对象
	private XYDataset xydataset = null;
	// XYDataset副本对象,用于动画时的备份数据
	private XYDataset baseDataset = null;
	// 默认背景色：#0C4E6E
	private Color defaultBackgroundColor = new Color(12,78,110);
	// 默认字体色：#FFFFFF
	private Color defaultFontColor = Color.white;
	// 存放线条的属性
	private Object lineDatas = null;
	/**
	 * Refresh timer for the day_load curve, created by startRefresher and cancelled by
	 * stopRefresher.
	 */
	private Timer timer = null;
	// 日负荷曲线的名称与数据获取指令
	private String dayloadcurveName = null;
	private String dayloadcmd = null;
	// 用于接收获取的历史数据
	private Vector data = null;	
	/**
	 * Delay in ms before the initial animation starts, read from DELAY_TIME in resetProperties
	 * with 1000 as the fallback.
	 */
	private long time = 1000;
	Timer lineTimer = null;
	
	public EmbedCurvePanel() {
		initPanel();
		initDefaultProperties();
	}

	private void initPanel() {
		jfreechart = createChart();
		// The false argument turns off ChartPanel's off-screen image buffer.
		chartpanel = new ChartPanel(jfreechart,false);
		chartpanel.setMouseZoomable(false);//关闭区域放大功能
		chartpanel.setPopupMenu(null);
		setLayout(new BorderLayout());
		add(chartpanel, BorderLayout.CENTER);
	}
	
	private void initDefaultProperties(){
		// With these defaults the Y axis spans 0 to 1000 in steps of 200, and SINGLE staggers the
		// start of each curve's animation.
		setProperty("ANIMATION_TYPE", "SINGLE");
		setProperty("DELAY_TIME", "1000");
		setProperty("MOUSE_ANIMATION",true);
		setProperty("Y_MAX", "1000");
		setProperty("Y_MIN", "0");
		setProperty("Y_UNIT", "200");
		setProperty("BACKGROUND_COLOR", defaultBackgroundColor);
		setProperty("FONT",new Font("微软雅黑",Font.PLAIN,15));
		setProperty("FONT_COLOR", defaultFontColor);
	}
	
	// 创建jfreechart对象
	private JFreeChart createChart(){
		// The legend flag is true because resetProperties calls getLegend and uses the result
		// without a null check.
		jfreechart = ChartFactory.createTimeSeriesChart(null, null, null, null, true, true, false);
		XYPlot plot = (XYPlot) jfreechart.getPlot();
		plot.setRenderer(new XYSplineRenderer());//使用样条曲线渲染
		plot.setDomainGridlinesVisible(false);//隐藏X轴方向的网格线
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));//设置坐标与坐标原点的距离

		DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
		// X-axis ticks fall every 4 hours and are labelled as hour:minute.
		domainAxis.setTickUnit(new DateTickUnit(DateTickUnitType.HOUR,4, new SimpleDateFormat("HH:mm")));
		
		domainAxis.setAxisLineVisible(false);//不可见X轴的轴线 仅去除线条
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setAxisLineVisible(false);//不可见Y轴的轴线
		// Auto range is off because resetProperties sets the range explicitly from Y_MIN and
		// Y_MAX.
		rangeAxis.setAutoRange(false);
		
		XYItemRenderer renderer = plot.getRenderer();
		// Precision is the number of line segments the spline draws between two neighbouring
		// points.
		if(renderer instanceof XYSplineRenderer) {
			((XYSplineRenderer) renderer).setPrecision(5); 
		}
		return jfreechart;
	}
	
	// 创建数据源
	private XYDataset createDataset(){
		// LINE_ATTRIBUTE is a map from series key to CurveDataset; the map key becomes the series
		// key that resetProperties later uses to find each curve's style. Without it the method
		// returns null and the plot gets no dataset.
		lineDatas = properties.getProperty("LINE_ATTRIBUTE");
		if(null != lineDatas) {
			HashMap lineEntry = (HashMap) lineDatas;
			Iterator iterator = lineEntry.keySet().iterator();
			TimeSeriesCollection timeSeriesCollection = new TimeSeriesCollection();
			while(iterator.hasNext()) {
				String key = (String) iterator.next();
				CurveDataset curveDataset = (CurveDataset) lineEntry.get(key);
				// When several commands contain day_load, the last one iterated wins.
				// startRefresher looks the series up by this name, so it finds it only when the
				// name equals the map key.
				if(curveDataset.getCmd().contains("day_load")) {
					dayloadcurveName = curveDataset.getName();
					dayloadcmd = curveDataset.getCmd();
				}
				// getDataByCmd leaves its result in the shared data field, which the next line
				// consumes at once.
				getDataByCmd(curveDataset.getCmd());
				TimeSeries ts = new TimeSeries(key,Minute.class);
				initTimeSeries(ts,data);
				timeSeriesCollection.addSeries(ts);
			}
			return timeSeriesCollection;
		}		
		return null;
	}
	
	// 数据填充
	private void initTimeSeries(TimeSeries timeSeries, Vector data) {
		// 装载数据
		timeSeries.clear();
		Day today = new Day();
		// Fewer than 4 entries, or a first entry of 0 or 1, leaves the series empty. Values start
		// at index 2, and index k maps to hour (k-2)/60, minute (k-2)%60; for example, index 62
		// maps to 01:00. An empty string adds no point but still uses its slot.
		if(data == null || data.size() <4) {
			return;
		}		
		// The first entry must parse as an int; the values 0 and 1 stop filling.
		int timeSplit = Integer.parseInt(data.get(0).toString());
		if(timeSplit == 0 || timeSplit == 1) {
			return;
		}
		int valueCnt = 2;
		// At most 24 × 60 = 1440 values are read. For example, a vector of size 100 fills indices
		// 2 to 99, so the last point lands at 01:37 and the method returns once valueCnt reaches
		// 100.
		for (int i = 0; i < 24; i++) {
			Hour hour = new Hour(i,today);
			for(int j = 0;j<60;j++) {
				// Entries that are not strings (such as the Doubles from makeVirtualData) never
				// equal "" and are parsed through toString.
				if(!data.get(valueCnt).equals("")) {
					float value = Float.parseFloat(data.get(valueCnt).toString());
					timeSeries.add(new Minute(j,hour), value);
				}	
				valueCnt++;
				if(valueCnt == data.size()) {
					return;
				}
			}
		}
		
	}
	
	/**
	 * 造伪数据，每10个点交替升降
	 */
	private Vector makeVirtualData() {
		// The vector has 1403 entries: two leading "1440" markers, an empty slot at index 2 (no
		// 00:00 point), then 1400 values from a random walk starting near 400. Its points run from
		// 00:01 to 23:20.
		Vector vector = new Vector();
		vector.add("1440");
		vector.add("1440");
		vector.add("");
		double buffer = 400;
		for(int i=0;i<1400;i++) {
			if(i%20 >= 10) {
				buffer += 2 + 20*(2 * Math.random() - 1);
			}else {
				buffer += -2 + 20*(2 * Math.random() - 1);
			}
			vector.add(buffer);
		}
		return vector;
	}
	
	/**
	 * 根据cmd获得数据
	 * @param cmd
	 */
	private void getDataByCmd(String cmd) {
		Vector data1 = null;
		try {
			// The result's first element is taken as the value vector. If the call throws, data
			// ends up null and the series stays empty.
			data1 = DataClient.getHisData(cmd);
			System.out.println(cmd);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}		
		data = data1 == null ? null : (Vector) data1.get(0);
		// A reply shorter than 4 entries is replaced by synthetic data so that the curve still has
		// something to show.
		if(data!=null && data.size()<4) {
			data = makeVirtualData(); // 没有获取到数据伪造数据
		}		
	}
	
	/**
	 * Builds two fixed series of 24 hourly points for today, keyed 今日 and 计划.
	 */
	private XYDataset getTestData() {
		TimeSeries series1 = new TimeSeries("今日", Hour.class);
		series1.add(new Hour(0, new Day()), 181.8);
		series1.add(new Hour(1, new Day()), 167.3);
		series1.add(new Hour(2, new Day()), 153.8);
		series1.add(new Hour(3, new Day()), 155.8);
		series1.add(new Hour(4, new Day()), 149.8);
		series1.add(new Hour(5, new Day()), 167.6);
		series1.add(new Hour(6, new Day()), 158.8);
		series1.add(new Hour(7, new Day()), 148.3);
		series1.add(new Hour(8, new Day()), 153.9);
		series1.add(new Hour(9, new Day()), 142.7);
		series1.add(new Hour(10, new Day()), 123.2);
		series1.add(new Hour(11, new Day()), 131.8);
		series1.add(new Hour(12, new Day()), 139.6);
		series1.add(new Hour(13, new Day()), 142.9);
		series1.add(new Hour(14, new Day()), 138.7);
		series1.add(new Hour(15, new Day()), 137.3);
		series1.add(new Hour(16, new Day()), 143.9);
		series1.add(new Hour(17, new Day()), 139.8);
		series1.add(new Hour(18, new Day()), 137.0);
		series1.add(new Hour(19, new Day()), 132.8);
		series1.add(new Hour(20, new Day()), 110.3);
		series1.add(new Hour(21, new Day()), 110.5);
		series1.add(new Hour(22, new Day()), 94.11);
		series1.add(new Hour(23, new Day()), 102.5);

		//构造计划数据
		TimeSeries series2 = new TimeSeries("计划", Hour.class);
		series2.add(new Hour(0, new Day()), 122.2);
		series2.add(new Hour(1, new Day()), 124.2);
		series2.add(new Hour(2, new Day()), 129.6);
		series2.add(new Hour(3, new Day()), 123.2);
		series2.add(new Hour(4, new Day()), 117.2);
		series2.add(new Hour(5, new Day()), 124.1);
		series2.add(new Hour(6, new Day()), 122.6);
		series2.add(new Hour(7, new Day()), 119.2);
		series2.add(new Hour(8, new Day()), 116.5);
		series2.add(new Hour(9, new Day()), 112.7);
		series2.add(new Hour(10, new Day()), 101.5);
		series2.add(new Hour(11, new Day()), 106.1);
		series2.add(new Hour(12, new Day()), 110.3);
		series2.add(new Hour(13, new Day()), 111.7);
		series2.add(new Hour(14, new Day()), 111.0);
		series2.add(new Hour(15, new Day()), 109.6);
		series2.add(new Hour(16, new Day()), 113.2);
		series2.add(new Hour(17, new Day()), 111.6);
		series2.add(new Hour(18, new Day()), 108.8);
		series2.add(new Hour(19, new Day()), 101.6);
		series2.add(new Hour(20, new Day()), 90.95);
		series2.add(new Hour(21, new Day()), 91.02);
		series2.add(new Hour(22, new Day()), 82.37);
		series2.add(new Hour(23, new Day()), 86.32);

		//构造一个数据集合
		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
		timeseriescollection.addSeries(series1);
		timeseriescollection.addSeries(series2);
		return timeseriescollection;
	}
	
	@Override
	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	@Override
	public void setAffineTransform(AffineTransform arg0) {

	}

	@Override
	public void setImageSize(float arg0, float arg1) {

	}

	@Override
	public void setProperties(ObjectProperties prop) {
		// Every call fetches the data for all curves again and restyles the chart.
		properties = prop;
		// 重置图形状态
		this.resetProperties();
	}
	
	private void resetProperties(){
		
		XYPlot plot = (XYPlot) jfreechart.getPlot();
		
		// The dataset is rebuilt before it is cloned. runLine compares against baseDataset's
		// per-series item counts to detect a curve that is still being replayed.
		xydataset = createDataset();

		try {
			if(null != xydataset) {
				baseDataset = (XYDataset) ((TimeSeriesCollection)xydataset).clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		plot.setDataset(xydataset);
		LegendTitle legend = jfreechart.getLegend();
		legend.setPosition(RectangleEdge.TOP);//legend在图的上边右侧
		legend.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legend.setBorder(BlockBorder.NONE);
		
		// The X-axis upper bound is pinned to the end of today only in SINGLE mode; otherwise this
		// step is skipped.
		if("SINGLE".equals(properties.getProperty("ANIMATION_TYPE").toString())) {
			Date d = new Date();
			d.setDate(d.getDate() - 1);
			d.setHours(23);
			d.setMinutes(0);
			d.setSeconds(0);
			// X轴的最大值设为当天23:59:59
			d = new Date();
			d.setHours(23);
			d.setMinutes(59);
			d.setSeconds(59);
			((DateAxis)plot.getDomainAxis()).setMaximumDate(d);
		}		
		
		Object b = properties.getProperty("MOUSE_ANIMATION");

		// A missing value, or one whose text is "true" in any letter case, enables the click
		// handling.
		if(null == b || Boolean.valueOf(b.toString())) {
			chartpanel.addChartMouseListener(this);
		}
		
		Object maxY = properties.getProperty("Y_MAX");
		Object minY = properties.getProperty("Y_MIN");
		Object unitY = properties.getProperty("Y_UNIT");
		
		double maxValue = 1000;
		double minValue = 0; 
		double tickUnit = 100;
		
		// Both bounds are parsed inside one try, so if Y_MAX parses and Y_MIN does not, the range
		// is Y_MAX down to 0. For example, "500" and "abc" give 0–500. A missing key also lands in
		// the catch, through toString on null.
		try {
			maxValue = Double.valueOf(maxY.toString());
			minValue  = Double.valueOf(minY.toString());
		} catch (Exception e) {
		}
		
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setRange(minValue, maxValue);
		DateAxis domainAxis = (DateAxis) plot.getDomainAxis();
		
		// On a parse failure the axis keeps its previous tick unit; the local default of 100 is
		// never applied.
		try {
			tickUnit = Double.valueOf(unitY.toString());
			rangeAxis.setTickUnit(new NumberTickUnit(tickUnit));
		} catch (Exception e) {
		}
		
		// The stored values must be Color instances, because they are cast without a check.
		Object backgroundColor = properties.getProperty("BACKGROUND_COLOR");
		if(null != backgroundColor) {
			chartpanel.setBackground((Color) backgroundColor);
			jfreechart.setBackgroundPaint((Color) backgroundColor);
			jfreechart.setBorderPaint((Color) backgroundColor);
			jfreechart.getLegend().setBackgroundPaint((Color) backgroundColor);
			plot.setBackgroundPaint((Color) backgroundColor);
		}else {
			chartpanel.setBackground(defaultBackgroundColor);
			jfreechart.setBackgroundPaint(defaultBackgroundColor);
			jfreechart.setBorderPaint(defaultBackgroundColor);
			jfreechart.getLegend().setBackgroundPaint(defaultBackgroundColor);
			plot.setBackgroundPaint(defaultBackgroundColor);
		}		
		
		Object fontColor = properties.getProperty("FONT_COLOR");
		if(null != fontColor) {
			jfreechart.getLegend().setItemPaint((Color) fontColor);
			jfreechart.getLegend().setBorder(new BlockBorder((Color) fontColor));
			plot.setRangeGridlinePaint((Color) fontColor);
			domainAxis.setTickLabelPaint((Color) fontColor);
			domainAxis.setAxisLinePaint((Color) fontColor);
			rangeAxis.setTickLabelPaint((Color) fontColor);
			rangeAxis.setAxisLinePaint((Color) fontColor);
			plot.setOutlinePaint((Color) fontColor);
		}else {
			jfreechart.getLegend().setItemPaint(defaultFontColor);
			jfreechart.getLegend().setBorder(new BlockBorder(defaultFontColor));
			plot.setRangeGridlinePaint(defaultFontColor);
			domainAxis.setTickLabelPaint(defaultFontColor);
			domainAxis.setAxisLinePaint(defaultFontColor);
			rangeAxis.setTickLabelPaint(defaultFontColor);
			rangeAxis.setAxisLinePaint(defaultFontColor);
			plot.setOutlinePaint(defaultFontColor);
		}
		// Only the axis label fonts and the legend item font change here; tick label fonts are
		// left as they were.
		Object font = properties.getProperty("FONT");
		if(null != font) {
			domainAxis.setLabelFont((Font) font);
			rangeAxis.setLabelFont((Font)font);
			legend.setItemFont((Font)font);
		}
		Object lineDatas = properties.getProperty("LINE_ATTRIBUTE");
		if(null != lineDatas) {
			
			HashMap lineEntry = (HashMap) lineDatas;
			XYItemRenderer renderer = plot.getRenderer();
			if(renderer instanceof XYSplineRenderer) {
				XYSplineRenderer splineRenderer = (XYSplineRenderer)renderer;
				// Each series index is mapped back to its CurveDataset through its series key.
				// With shapes hidden, the ellipse matters only if shapes are turned on later.
				for(int i = 0;i<plot.getSeriesCount();i++) {
					CurveDataset curveDataset = (CurveDataset) lineEntry.get(xydataset.getSeriesKey(i).toString());
					splineRenderer.setSeriesShapesVisible(i, false);//不显示数据点
					splineRenderer.setSeriesStroke(i, new BasicStroke(curveDataset.getLineWidth()));
					splineRenderer.setSeriesShape(i, new Ellipse2D.Double(-3, -3, 7, 7));
					splineRenderer.setSeriesPaint(i, curveDataset.getColor());
				}
			}
		}
				
		// DELAY_TIME must be present, since toString is called on it; text that does not parse
		// falls back to 1000 ms.
		String delay = properties.getProperty("DELAY_TIME").toString();
		
		try {
			time = Long.valueOf(delay.toString());
		} catch (Exception e) {
			time = 1000;
		}
	}

	public void embedCurvePanelInitFlash() {
			// The local Timer hides the field of the same name; this.time is the DELAY_TIME delay,
			// and the task runs once.
			Timer time = new Timer();
			time.schedule(new InitTask(),this.time);
	}
	
	class InitTask extends TimerTask{

		public InitTask() {
		}

		@Override
		public void run() {
			// 初始效果，应该和mouseClick相同
			TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
			// The items of every series are copied into arrays first, because runLine clears each
			// series before replaying it.
			TimeSeries timeSeries[] = new TimeSeries[timeSeriesCollection.getSeriesCount()];
			Object[][] dataItem = new Object[timeSeriesCollection.getSeriesCount()][]; 
			for(int i=0;i<timeSeriesCollection.getSeriesCount();i++) {
				timeSeries[i] = timeSeriesCollection.getSeries(i);
				dataItem[i] = timeSeriesCollection.getSeries(i).getItems().toArray();
			}
			//对每条线进行赋值，达到动画效果
			for(int i = 0;i<timeSeries.length;i++) {
				// In SINGLE mode series i starts after 1000·i ms (0 ms, 1000 ms, 2000 ms, …);
				// otherwise all series start together after 1000 ms.
				if("SINGLE".equals(properties.getProperty("ANIMATION_TYPE").toString())) {
					runLine(timeSeries[i], dataItem[i], 1000*i, 1000, i);
				}else {
					runLine(timeSeries[i], dataItem[i], 1000, 1000, i);
				}				
			}
			
		}
		
	}
	
	@Override
	public void setScale(float arg0, float arg1) {

	}

	@Override
	public void startRefresher() {
		// Runs only if a day_load curve was found. It fires after 2 s and then every 1 s,
		// rebuilding that series from data fetched again through dayloadcmd.
		if(dayloadcurveName!= null) {
			timer = new Timer();
			
			timer.schedule(new TimerTask() {
	
				@Override
				public void run() {
					TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
					TimeSeries source = null;
					TimeSeries timeSeries = timeSeriesCollection.getSeries(dayloadcurveName);
					if(null != timeSeries) {
						// 读取完数据后重新加载
						timeSeries.clear();
						// This runs on the Timer thread and reuses the shared data field that
						// createDataset also writes.
						getDataByCmd(dayloadcmd);
						initTimeSeries(timeSeries, data);
					}
				}		
			}, 2000,1000);
		}
	}

	@Override
	public void stopRefresher() {
		// Only the refresh timer is cancelled; each animation timer stops itself once its series
		// is fully redrawn.
		if(timer != null) {
			timer.cancel();
		}		
	}

	// 监听鼠标动作，鼠标点击某一线后开始播放动画
	public void chartMouseClicked(ChartMouseEvent e) {

		// A legend item picks its series by key and a curve point picks it by index; both replay
		// that series at once. A click on the empty plot replays all curves after DELAY_TIME, and
		// any other entity does nothing.
		ChartEntity ce = e.getEntity();
		int seriesIndex;
		TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
		TimeSeries timeSeries = null;
		// 区分选中图例和选中线
		if(ce instanceof LegendItemEntity){
			LegendItemEntity lie = (LegendItemEntity)ce; 
			timeSeries = timeSeriesCollection.getSeries(lie.getSeriesKey().toString());
			seriesIndex = lie.getSeriesIndex();
		}else if(ce instanceof XYItemEntity){
			XYItemEntity xyee = (XYItemEntity)ce; 
			seriesIndex = xyee.getSeriesIndex();
			timeSeries = timeSeriesCollection.getSeries(seriesIndex);
		}else if(ce instanceof PlotEntity) {
			//重新加载动画
			this.embedCurvePanelInitFlash();			
		}
		if(timeSeries != null) {
			// The index from indexOf lets runLine compare against the same series in baseDataset.
			runLine(timeSeries,timeSeries.getItems().toArray(),0,1000,timeSeriesCollection.indexOf(timeSeries));
		}      
	}

	public void chartMouseMoved(ChartMouseEvent event) {

	}
	
	/**
	 * A series whose current item count differs from the count saved in baseDataset is treated as
	 * mid-replay and left alone. For example, with 1440 saved items and 300 currently shown, the
	 * call returns.
	 */
	private void runLine(TimeSeries timeSeries, Object[] items,long delay,long time,int index) {
		if(null == timeSeries)
			return;
		// 曲线正在播放动画时不再重新开始
		if(timeSeries.getItemCount() != baseDataset.getItemCount(index))
			return;
		timeSeries.clear();
		Timer animationTimer = new Timer();
		// One point is added every 10 ms after the delay, so a 1440-point curve takes at least
		// 14.4 s to redraw.
		animationTimer.schedule(new Task(timeSeries,items,animationTimer), delay, 10);
		
	}



	// 内部类，实现动画
	class Task extends TimerTask{
		
		private TimeSeries series = null;
		private Object[] data = null;
		
		/**
		 * index is the next item to add, and groupLen is the number of items added per tick.
		 */
		private int index = 0;
		private Timer timer = null;
		private int groupLen = 1;

		public Task(TimeSeries series,Object[] data,Timer timer) {
			this.timer = timer; 
			this.series = series;
			this.data = data;
		}
		
		@Override
		public void run() {
			// The series is changed on the Swing event thread because each add fires a change
			// event that repaints the chart.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					int i = 0;
					// The timer is cancelled on the tick after the last item has been added.
					if(index == data.length) {
						timer.cancel();
					}else {
						for (i = 0; i < groupLen && index < data.length; i++) {
							series.add((TimeSeriesDataItem) data[index]);
							index++;
						}
					}
				}
			});
		}		
	}

	@Override
	public void setScaleX(float arg0) {

	}

	@Override
	public void setScaleY(float arg0) {

	}

	@Override
	public float getScaleX() {
		// Always 0, whatever setScaleX or setScaleY received.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	/**
	 * ObjectProperties is usable as SkinProperties, so prop is returned unchanged.
	 */
	protected SkinProperties getSkinProperties(ObjectProperties prop) {
		return prop;
	}



	/**
	 * Writes go into whatever object setProperties last installed, so they change the caller's
	 * object; a new store is created only when the field is null.
	 */
	public void setProperty(String key, Object value) {
		if(null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}
	
}
