/*
 * Shows a set of daily curves as stacked, smoothed areas in a JFreeChart panel, refreshes them
 * from the mid-layer on a timer, and replays a left-to-right drawing animation when the chart is
 * clicked. setProperties stores the configuration, and resetProperties builds the dataset through
 * createDataset, which reads each SLINE_ATTRIBUTE entry, fetches its day of samples through
 * getCurveData (the static dataMap keeps the latest result per curve) and maps them onto today's
 * minutes. startRefresher runs InitTask every 15 seconds; it queries again and swaps the new
 * dataset in on the event dispatch thread. Clicks start Task instances on a shared curve timer,
 * and each Task widens its series' visible prefix in map by twenty items per tick, while
 * DefaultStackedXYAreaRender2 paints items past that prefix in the background color. clickMap is
 * the busy flag per series index: it is false while that series animates, and that blocks clicks,
 * refreshes and new animations.
 */
package chart.embeddablepanel.squrecurve4;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.CustomedDateTickUnit;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import context.Context;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartTheme;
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
import org.jfree.ui.VerticalAlignment;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Registers itself as a chart mouse listener only from resetProperties once data exists; clicks
 * drive the animations and mouse moves are ignored.
 */
public class EmbedSqureCurvePanel_P4 extends EmbeddablePanel implements ChartMouseListener{

	private static final long serialVersionUID = 5637956024607776698L;

	/**
	 * setProperties replaces this object as a whole, so the defaults that initDefaultProperties
	 * puts here survive only if the new object carries them too.
	 */
	private ObjectProperties properties = new ObjectProperties();	
	
	private ChartPanel chartpanel = null;	
	private JFreeChart jfreechart = null;
	/**
	 * The dataset the plot shows; refresh replaces it on the event dispatch thread, and clicks and
	 * timer tasks read it to count series.
	 */
	private XYDataset xyDataset = null;
	private XYDataset xyDatasetClone = null;
	private final Color linecolor = Color.white;
	/**
	 * Period in milliseconds between InitTask runs, i.e. 15 seconds.
	 */
	long refreshtime = 15000;
	private final Color defaultBackgroundColor = new Color(12,78,110);
	private final Color defaultFontColor = Color.white;
	
	private Object slineDatas =  null;
	private Vector data = null;
	
	private Timer initTimer;	
	private TextTitle unitTitle = null;
	private TextTitle spaceTitle = null;
	/**
	 * map：保存显示的index
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();	
	/**
	 * clickmap：保存单击事件的状态
	 */
	private Map<Integer, Boolean> clickMap = new HashMap<Integer, Boolean>();
	
	/**
	 * 保存线段名称和索引的映射
	 */
	private Map<String, Integer> nameIndexMap =  new HashMap<String, Integer>();
	
	private LegendTitle legendTitle;
	
	double yMax = 0D;
	double yMin = 0D;
	/**
	 * Shared by every running Task; getCurveTimer creates it lazily, and clearCurveTimer cancels
	 * it together with every task scheduled on it.
	 */
	private Timer curveTimer;
	
	/**
	 * Static, so all instances share it: it holds the latest query result per curve id, which
	 * createDataset(false) reuses instead of querying again.
	 */
	private static Map<String, Vector<Vector<DataUnit>>> dataMap = new HashMap<String, Vector<Vector<DataUnit>>>();
	
	/**
	 * createDataset appends to this in SLINE_ATTRIBUTE order and nothing clears it, so entry i is
	 * the color read for series i on the first build.
	 */
	private List<Color> lineColorList = new ArrayList<>();
	
	/**
	 * Builds the chart before storing defaults; the dataset is attached only when setProperties
	 * later runs resetProperties.
	 */
	public EmbedSqureCurvePanel_P4(){
		initPanel();
		initDefaultProperties();
	}
	
	
	/**
	 * The ChartPanel is made without an off-screen buffer and with zoom and popup menu turned off,
	 * so mouse presses reach the chart only as the events chartMouseClicked handles.
	 */
	private void initPanel()
	{
		jfreechart = createSqureCurveChart();
		chartpanel = new ChartPanel(jfreechart, false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);		
		this.setLayout(new BorderLayout());	
		this.add(chartpanel,BorderLayout.CENTER);
	}
	
	private void initDefaultProperties()
	{
		setProperty("DELAY_TIME","1000");		
		setProperty("MOUSE_ANIMATION",true);
		setProperty("BACKGROUND_COLOR", defaultBackgroundColor);
	}

	/**
	 * Takes the line chart from createTimeSeriesChart, points its legend to the top right and
	 * swaps the line renderer for DefaultStackedXYAreaRender2, whose drawItem needs the
	 * TableXYDataset that createDataset supplies.
	 */
	private JFreeChart createChart()
    {
        JFreeChart jfreechart = createTimeSeriesChart();
        LegendUtil.setLegendItemDefaultHGap(jfreechart);
        jfreechart.getLegend().setPosition(RectangleEdge.TOP);
        jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
        jfreechart.getLegend().setBorder(BlockBorder.NONE);
        
        XYPlot xyplot = (XYPlot)jfreechart.getPlot();
        
        StackedXYAreaRenderer2 stackedxyarearenderer = new DefaultStackedXYAreaRender2();
        stackedxyarearenderer.setBaseToolTipGenerator(StandardXYToolTipGenerator.getTimeSeriesInstance());       
        xyplot.setRenderer(stackedxyarearenderer);
        
        // The 0.6 alpha applies to plot drawing in general, but drawItem switches to an opaque SRC
        // composite before each fill.
        xyplot.setForegroundAlpha(0.6F);
        xyplot.setAxisOffset(new RectangleInsets(0.0D, 0.0D, 0.0D, 0.0D));
        xyplot.setDomainGridlinesVisible(false);
        xyplot.setDomainGridlinePaint(linecolor);
        
        xyplot.setRangeGridlinesVisible(true);
        xyplot.setRangeGridlinePaint(linecolor);
        
        xyplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        xyplot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        
        xyplot.setOutlinePaint(Color.lightGray); 
        xyplot.setOutlineStroke(new BasicStroke(0.1f)); 
        
        DateAxis dateaxis = new DateAxis();
        dateaxis.setAutoTickUnitSelection(false);
        dateaxis.setTickUnit(new CustomedDateTickUnit());
        dateaxis.setAxisLineVisible(false);
        
        NumberAxis numberaxis = new NumberAxis();
        numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        numberaxis.setUpperMargin(0.1D);
        numberaxis.setAutoRange(false);
        numberaxis.setAxisLineVisible(false);
        return jfreechart;
    }
	
	/**
	 * Assigns the jfreechart field as well as returning it; passing true for the legend makes
	 * JFreeChart add the LegendTitle that createChart and resetProperties configure later.
	 */
	private JFreeChart createTimeSeriesChart()
    {
        ValueAxis dateAxis = new DateAxis(null);  
        dateAxis.setLowerMargin(0.02D);
        dateAxis.setUpperMargin(0.02D);
        NumberAxis valueAxis = new NumberAxis(null);
        // The value range is not forced to include zero, so auto-ranging fits the stacked data
        // tightly.
        valueAxis.setAutoRangeIncludesZero(false);
        XYPlot plot = new DefaultXYPlot(null, dateAxis, valueAxis, null);
        Object timecurvedatapoint = null;
        
        StandardXYToolTipGenerator standardxytooltipgenerator = StandardXYToolTipGenerator.getTimeSeriesInstance();
        XYLineAndShapeRenderer xylineandshaperenderer = new XYLineAndShapeRenderer(true, false);      
        xylineandshaperenderer.setBaseToolTipGenerator(standardxytooltipgenerator);
        plot.setRenderer(xylineandshaperenderer);
        
        jfreechart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        
        // The theme is applied right after construction, so the settings made later in createChart
        // and resetProperties take precedence over it.
        final ChartTheme theme = ChartFactory.getChartTheme();
        theme.apply(jfreechart);
        
        return jfreechart;
    }
	
	public JFreeChart createSqureCurveChart()
	{
	    return createChart();
	}	
	
	/**
	 * Order matters here: the dataset must exist before the series paints and legend items are
	 * set, because both index lineColorList by series position.
	 */
	private void resetProperties()
	{
		XYPlot plot = (XYPlot)jfreechart.getPlot();
        
		try {
			xyDataset = createDataset(false); // false：优先使用缓存的曲线数据
			if (xyDataset == null) {
				throw new IllegalStateException("SLINE_ATTRIBUTE");
			}
		} catch (Exception e) {
			// Reached when createDataset throws or returns null. Axes, ticks, gridlines and outline
			// are hidden, only the no-data message shows, and nothing below runs, so clicks are
			// never handled.
			System.out.println("首次加载DB时，DB连接异常，数据停止刷新");
			plot.setNoDataMessage("无数据");
			plot.setNoDataMessageFont(new Font("微软雅黑", Font.PLAIN, 16));
			plot.setNoDataMessagePaint(Color.white);
			plot.getRangeAxis().setAxisLineVisible(false);
			plot.getDomainAxis().setAxisLineVisible(false);
			
			plot.getDomainAxis().setTickLabelsVisible(false);
			plot.getRangeAxis().setTickLabelsVisible(false);
			plot.setDomainGridlinesVisible(false);  //设置 网格线不可见
			plot.setRangeGridlinesVisible(false);  //设置 网格线不可见
			plot.getRangeAxis().setTickMarksVisible(false);
			plot.setOutlineVisible(false);
			plot.setForegroundAlpha(1.0f);
			
			Object backgroundColor = properties.getProperty("BACKGROUND_COLOR");
			if (null != backgroundColor) {
				chartpanel.setBackground((Color)backgroundColor);
				jfreechart.setBackgroundPaint((Color) backgroundColor);
				jfreechart.setBorderPaint((Color) backgroundColor);
				jfreechart.getLegend().setBackgroundPaint((Color) backgroundColor);
				plot.setBackgroundPaint((Color) backgroundColor);
			}
			return;
		}		
		
		try {
			// A failed clone is only logged; the live dataset is still attached on the next line.
			xyDatasetClone = (XYDataset) ((TimeSeriesCollection)xyDataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		plot.setDataset(xyDataset);		
		chartpanel.addChartMouseListener(this);
		
		NumberAxis yAxis = (NumberAxis) plot.getRangeAxis();
		// Auto-ranging is turned back on for the value axis so it fits the stacked sums, and ticks
		// print as whole numbers.
		yAxis.setAutoRange(true);
		yAxis.setNumberFormatOverride(new DecimalFormat("#"));
		
		DateAxis xAxis = (DateAxis) plot.getDomainAxis();
		xAxis.setTickUnit(new CustomedDateTickUnit());

		// The domain runs from just before today's start to just after tomorrow's start, with the
		// milliseconds of the current time kept; at 10:15:30.250 it spans yesterday 23:59:59.250
		// to tomorrow 00:00:00.250. initTimeSeries puts every point on today's date, so all of
		// them fall inside.
		Date mindate = new Date();
		mindate.setDate(mindate.getDate() - 1);
		mindate.setHours(23);
		mindate.setMinutes(59);
		mindate.setSeconds(59);
		
		Date maxdate = new Date();
		maxdate.setDate(maxdate.getDate() + 1);
		maxdate.setHours(0);
		maxdate.setMinutes(0);
		maxdate.setSeconds(0);

		xAxis.setMinimumDate(mindate);
		xAxis.setMaximumDate(maxdate);
		
		// The same background goes to the panel, the chart, its border, the legend and the plot,
		// so no band of another color shows between them.
		Object backgroundColor = properties.getProperty("BACKGROUND_COLOR");
		if (null != backgroundColor) {
			chartpanel.setBackground((Color)backgroundColor);
			jfreechart.setBackgroundPaint((Color) backgroundColor);
			jfreechart.setBorderPaint((Color) backgroundColor);
			jfreechart.getLegend().setBackgroundPaint((Color) backgroundColor);
			plot.setBackgroundPaint((Color) backgroundColor);
		}else{
			chartpanel.setBackground(defaultBackgroundColor);
			jfreechart.setBackgroundPaint(defaultBackgroundColor);
			jfreechart.setBorderPaint(defaultBackgroundColor);
			jfreechart.getLegend().setBackgroundPaint(defaultBackgroundColor);
			plot.setBackgroundPaint(defaultBackgroundColor);
		}
		
		//------------ 图例相关配置
		Object legendFont = properties.getProperty("LEGEND_FONT");
		// UNIT_COLOR is handed to JFreeChart paint setters that reject null, and LEGEND_SELECT and
		// UNIT_SELECT are unboxed below, so all three must be set before setProperties is called.
		Object unitFont = properties.getProperty("UNIT_FONT");
		Object legendColor = properties.getProperty("LEGEND_COLOR");
		Object unitColor = properties.getProperty("UNIT_COLOR");
		Object legendSelect = properties.getProperty("LEGEND_SELECT");
		Object unitSelect = properties.getProperty("UNIT_SELECT");
		
		//设置每条线的颜色
		XYItemRenderer renderer = plot.getRenderer();
		// Each series gets a 2-pixel stroke, a shape and the color read for its position;
		// lineColorList holds at least as many entries as there are series, because createDataset
		// adds one color per series.
		if (renderer instanceof DefaultStackedXYAreaRender2) {
			DefaultStackedXYAreaRender2 r = (DefaultStackedXYAreaRender2) renderer;
			for (int i = 0; i < plot.getSeriesCount(); i++) {  

				BasicStroke bs = new BasicStroke(2);
				r.setSeriesStroke(i, bs);
				Shape shape = new Ellipse2D.Double(-5, -5, 9, 9);
				r.setSeriesShape(i, shape);
				r.setSeriesPaint(i, lineColorList.get(i));
			}
		}
		
		//换轴色彩
		xAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		yAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		plot.setRangeGridlinePaint((Color) unitColor);
		xAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		xAxis.setAxisLinePaint((Color) unitColor);
		yAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		yAxis.setAxisLinePaint((Color) unitColor);
		plot.setOutlinePaint((Color) unitColor);
		
		//设置图例
		LegendUtil.setLegendItemDefaultHGap(jfreechart);
		
		legendTitle =  jfreechart.getLegend();
        legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        legendTitle.setBorder(BlockBorder.NONE);
        legendTitle.setBackgroundPaint((Color) backgroundColor);
        
        // Legend items are switched to shapes filled with the series colors; item i takes
        // lineColorList entry i, so legend order must match series order.
        LegendItemSource []sources = legendTitle.getSources();
        for (int j = 0; j < sources.length; j++) {
        	LegendItemSource s = sources[j];
            LegendItemCollection legendItems =    s.getLegendItems();
            if(legendItems != null){
            	for(int i = 0; i< legendItems.getItemCount(); i++){
            		LegendItem legendItem =legendItems.get(i);
            		legendItem.setLineVisible(false);
            		legendItem.setShape(LegendUtil.getDefaultLegendShape());
            		legendItem.setShapeVisible(true);
            		legendItem.setFillPaint(lineColorList.get(i));
            	}
            }
            // A fixed collection makes the plot hand back these edited items instead of building
            // fresh ones on each draw, which would drop the shape and fill changes.
            plot.setFixedLegendItems(legendItems);
		}
        
        // The legend draws through this wrapper. When LEGEND_SELECT is false the item container is
        // never added, so the legend shows no items.
        BlockContainer blockcontainer = new BlockContainer(new BorderArrangement());
        blockcontainer.setFrame(new BlockBorder(0.0D, 0.0D, 0.0D, 0.0D));
        if ((Boolean) legendSelect) {
        	legendTitle.setItemPaint((Color) legendColor);//设置legend的字体颜色  
            legendTitle.setBackgroundPaint((Color) backgroundColor);//设置图例框的背景色 
        	legendTitle.setItemFont((Font) legendFont);
        	
			 blockcontainer.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
		}
        
        // The previous unit title is removed first so that repeated setProperties calls do not
        // stack copies.
        if (unitTitle != null) {
        	jfreechart.removeSubtitle(unitTitle);
        	unitTitle = null;
        }
        if ((Boolean) unitSelect) {
        	Object unitName = properties.getProperty("UNIT_NAME");
        	unitTitle = new TextTitle();
        	unitTitle.setPosition(RectangleEdge.TOP);
        	unitTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
        	unitTitle.setPadding(Constants.unitInsets);
        	unitTitle.setFont((Font) unitFont);
        	unitTitle.setPaint((Color) unitColor);
        	unitTitle.setText((String) unitName);
        	// Inserted at index 1, right after the legend that JFreeChart added as subtitle 0,
        	// rather than appended at the end.
        	jfreechart.addSubtitle(1, unitTitle);
		}
        
        legendTitle.setWrapper(blockcontainer);
		
        // A blank title on the right edge reserves space there; the old one is removed so only one
        // is present after each call.
        if (spaceTitle != null) {
        	jfreechart.removeSubtitle(spaceTitle);
        }
        TextTitle textTitle = new TextTitle(" ");
        spaceTitle = textTitle;
        textTitle.setPosition(RectangleEdge.RIGHT);
        textTitle.setVerticalAlignment(VerticalAlignment.BOTTOM);
        jfreechart.addSubtitle(textTitle);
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

	/**
	 * Every call rebuilds the dataset from cache where possible and restyles the chart.
	 */
	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		resetProperties();
	}
	
	/**
	 * Creates the property holder on first use, so defaults can be stored even if properties was
	 * nulled.
	 */
	public void setProperty(String key, Object obj) {
		if (null == this.properties) {
			this.properties = new ObjectProperties();
		}
		this.properties.setProperty(key, obj);
	}

	@Override
	public void setScale(float arg0, float arg1) {
		
	}

	/**
	 * If DELAY_TIME is absent, String.valueOf gives "null", which fails to parse and falls back to
	 * 1000 ms. The first InitTask runs after delaytime and then every refreshtime; each call
	 * creates a new Timer, and stopRefresher cancels only the one stored last.
	 */
	@Override
	public void startRefresher() {
		long delaytime = 1000;
		Object timeObj = properties.getProperty("DELAY_TIME");
		String delaytimeString = String.valueOf(timeObj);
		try {
			delaytime =Long.valueOf(delaytimeString.toString());
		} catch (Exception e) {
			delaytime = 1000;
		}
		initTimer = new Timer("Squre Curve Panel P4 refresh timer");
		initTimer.schedule(new InitTask(), delaytime, refreshtime);
	}

	/**
	 * createDataset(true) queries every curve again and updates dataMap. If SLINE_ATTRIBUTE is
	 * absent, the dataset is null and the clone line throws NullPointerException, which InitTask's
	 * catch absorbs.
	 */
	private void refresh()
	{
		final XYDataset dataset = createDataset(true);
		try {
			xyDatasetClone = (XYDataset) ((TimeSeriesCollection)dataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// The swap runs on the event dispatch thread so it does not overlap painting.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				xyDataset = dataset;
				((XYPlot)jfreechart.getPlot()).setDataset(xyDataset);
			}
		});
	}
	
	/**
	 * Stops both the periodic refresh and any running curve animation.
	 */
	@Override
	public void stopRefresher() {
		if (initTimer != null) {
			initTimer.cancel();
		}
		clearCurveTimer();
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event){
		
	}
	
	/**
	 * 启动线段动画
	 * @param series 数据线段
	 * @param os 时间序列 
	 * @param delay 启动延时
	 * @param totalTime 总动画时间
	 * @param seriesIndex 线段index
	 */
	private void runSqureLine(TimeSeries series, Object os[], long delay, long totalTime, int seriesIndex) {
		if (null == series  ) {
			return;
		}
		// clickMap must hold an entry for seriesIndex because get is unboxed; false means this
		// series is already animating, so a second animation is not started.
		if (!clickMap.get(seriesIndex)) {
			return;
		}
				
		long min = 0L;
		// An empty series is never scheduled and its flag stays true. The Task moves 20 items per
		// 100 ms tick whatever totalTime is, so 1440 items take 72 ticks, about 7.2 seconds.
		if(os.length != 0){
			min = totalTime / os.length;
			
			if(min <= 0){
				min = 1l;
			}
			
			Timer lineTimer = getCurveTimer();
			// The series is marked busy before scheduling, so clicks and InitTask leave it alone
			// until its Task reaches the last item.
			clickMap.put(seriesIndex, false);
			lineTimer.schedule(new Task(series, os, lineTimer, seriesIndex), delay, 100);			
		}
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		TimeSeriesCollection dataset = (TimeSeriesCollection)xyDataset;
		//1 不允许在线段动画时，生成新线段
		for(int i=0;i<dataset.getSeriesCount();i++){
			if (clickMap.get(i) == false) {
				return;
			}
		}
		
		ChartEntity entity = event.getEntity();	
		TimeSeries series = null;

		int columnIndex = 0;  
		
		// A legend click carries the series key; nameIndexMap turns it into the index used by
		// clickMap and map.
		if (entity instanceof LegendItemEntity){//点击到 图例
		    String key = ((LegendItemEntity) entity).getSeriesKey().toString(); 
			series = dataset.getSeries(key);
			Integer intt = nameIndexMap.get(key);
			columnIndex = intt.intValue();
        }else if(entity instanceof XYItemEntity) {
			int seriesRowNumber = ((XYItemEntity)entity).getSeriesIndex();
			columnIndex = seriesRowNumber;
			series = dataset.getSeries(seriesRowNumber);
        }else if(entity instanceof PlotEntity ){ //点击到 空白区域
        	EmbedSqureCurvePanel4InitFlash();
        	return;
        }
		
		// Other entities, such as axes or titles, leave series null and the click does nothing.
		if (series != null) {
			runSqureLine(series, series.getItems().toArray(), 0,2000,columnIndex); 
		}
	}
	
	/**
	 * Runs InitFlashTask once, 100 ms later, on a new Timer separate from the curve timer.
	 */
	public void EmbedSqureCurvePanel4InitFlash(){
		Timer timer = new Timer();
		timer.schedule(new InitFlashTask(), 100);
	}
	/**
	 * 绘图数据初始化
	 */
	private XYDataset createDataset(boolean isCache){
		
		// Returns null when SLINE_ATTRIBUTE is absent; resetProperties shows the no-data view in
		// that case.
		slineDatas = properties.getProperty("SLINE_ATTRIBUTE");
		if(slineDatas == null)return null;
		
		// The cast requires a LinkedHashMap. Its insertion order fixes each series index j, and
		// clickMap, nameIndexMap, lineColorList and the stacking order in drawItem all depend on
		// that index.
		LinkedHashMap<String, SqureCurveDataset_P4> pmap =(LinkedHashMap<String, SqureCurveDataset_P4>)slineDatas;
		Iterator<String> it = pmap.keySet().iterator();  
		String name = "";
		TimeSeries timeseries = null;
		TimeSeriesCollection timeseriescollection =  null;
		SqureCurveDataset_P4 param = null;
        Date date = new Date();
        int j =0 ;
        
        // drawItem casts the dataset to TableXYDataset, so a TimeSeriesCollection that also
        // implements it is used here.
        timeseriescollection = new DefaultTableXYDataset();
		while(it.hasNext()){    
			name = it.next(); 
		    param =pmap.get(name); 
		    
			data = getCurveData(param, isCache);
            
			//根据数据，生成timeseries
			timeseries = new TimeSeries(name, Minute.class);
			
			initTimeSeries(timeseries, data);
			lineColorList.add(param.getColor());
			timeseriescollection.addSeries(timeseries);
			// An entry is only added when missing, so a rebuild during refresh does not reset a
			// series that is mid-animation.
			if (!clickMap.containsKey(j)) {
				clickMap.put(j, true);//设置各条线的单击事件键，默认值为true，表示这条线的单击事件未触发过
			}
			
			nameIndexMap.put(name, j);
			j++;			
		}	
		timeseriescollection.setDomainIsPointsInTime(true);
		return timeseriescollection;
	}
	
	private void initTimeSeries(TimeSeries timeseries, Vector datas) {
		// Clearing first lets a series object be refilled; null or empty data leaves it with no
		// items.
		timeseries.clear();
		Day day = new Day();
		if (null == datas || datas.isEmpty()) {
			return;
		}		
		// UNIT_CONVERT_RATE must be stored as a String; for example "0.001" turns a value of 1500
		// into 1.5, and a missing rate keeps values unchanged.
		Object cc = properties.getProperty("UNIT_CONVERT_RATE");
		float rate = 1;
		if (cc != null) {
			rate= Float.valueOf((String) cc);
		}
		for (int i = 0; i < datas.size(); i++) {
			if(datas.get(i) instanceof MidhsData ){
				MidhsData midhsData = (MidhsData) datas.get(i);
				// Only entries whose valid flag is 0 are plotted; entries that are not MidhsData
				// are skipped as well.
				if (midhsData.getValidFlag() != 0) {
					continue;
				}
				long xvalue = midhsData.getXValue(); //毫秒数 
				double yvalue = midhsData.getYValue();//Float数值 注意：有可能是 一个很大的数，导致曲线成一条直线
				yvalue = yvalue * rate;
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(xvalue);
				// Only hour and minute are kept and the point is placed on today's date, so a
				// sample taken yesterday at 13:45 is drawn at today's 13:45. A second sample in
				// the same minute makes TimeSeries.add throw SeriesException, which escapes
				// createDataset.
				timeseries.add(new Minute (calendar.get(Calendar.MINUTE), new Hour (calendar.get( Calendar.HOUR_OF_DAY), day)), yvalue);
			}
		}
	}
	
	private Vector<Vector<DataUnit>> getCurveData(SqureCurveDataset_P4 param, boolean isCache){
		// With isCache false, any earlier result for this curve id is reused, including one
		// fetched by another instance, since dataMap is static.
		if (!isCache && dataMap.get(param.getCurveId()) != null) {
			return dataMap.get(param.getCurveId());
		}
		try {
			Object key = properties.getProperty("SAMPLING");
			int sampling;
			// SAMPLING falls back to 20 and is multiplied by 60 before the query, so 20 becomes
			// 1200.
			if (key != null) {
				sampling = Integer.parseInt(key.toString());
			}else{
				sampling = 20;
			}
			// The query window is the whole day that lies period days away from today, from
			// 00:00:00.000 to 23:59:59.999, read through the key id that getKeyID resolves.
			Vector result = MidhsService.receiveCurveData(DomainManager.getLocalDomain(), Context.REALTIME, "1", getKeyID(param.getCurveId()), sampling *60, getTime(param.getPeriod(), 0, 0, 0, 0), getTime(param.getPeriod(), 23, 59, 59, 999), 4);
			// The first two entries are dropped before caching; a result with fewer than two
			// entries throws ArrayIndexOutOfBoundsException, which the catches below do not cover.
			result.remove(0);
			result.remove(0);
			dataMap.put(param.getCurveId(), result);
			return result;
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
		
		return new Vector<Vector<DataUnit>>();
	}
	
    /**
     * Shifts today by day days in the local time zone, then sets the clock fields; day -1 with 23,
     * 59, 59, 999 gives the last millisecond of yesterday.
     */
    private long getTime(int day, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }
	
	/**
	 * Reads the id column of the calcpoint row whose code matches, takes the first cell of the
	 * first row, and derives its "value" key id; throws MidLayerAccessException when no row
	 * matches.
	 */
	private long getKeyID(String code) throws MidLayerAccessException {
		Vector names = new Vector();
		names.add("id");
		Vector results;
		results = DataClient.RTDBRead(DataClient.RTDBOpen(DomainManager.getLocalDomain(), Context.REALTIME, "scada", "null"),"calcpoint", names, "code", code);
		if (results.isEmpty()) {
			throw new MidLayerAccessException("没有ID为"+code+"的数据");
		}
		return new KeyID(((DataUnit)((Vector)results.get(0)).get(0)).getLongData()).deriveID("value").getKeyIDLong();
	}
	
	private void getDataByCmd(String cmd){
		Object data = null;
		try {
			data = DataClient.getHisData(cmd);
		} catch (MidLayerAccessException e) {
			System.out.println("squre curve p4 hit db error --- " +e.getMessage());
			data = new Vector();
			((Vector)data).add(new Vector());
		}
		this.data = (Vector) ((Vector)data).get(0);
	}
	
	private Vector makeVirtualData(){
		Vector v = new Vector();
		v.add("1440");
		v.add("1440");
		
		double startV = 400;
		for(int i=0;i<24*60;i++){
			if (i%20 >= 10) {
				startV += 2 + (20 * (Math.random() * 2 - 1));
			}else{
				startV -= 2 - (20 * (Math.random() * 2 - 1));
			}
			v.add(startV);
		}	
		
		return v;
	}
	
	/**
	 * Synchronized so callers on different threads get the same lazily created timer.
	 */
	private synchronized Timer getCurveTimer() {
		if (curveTimer == null) {
			curveTimer = new Timer("square curve panel p4 Timer");
		}
		return curveTimer;
	}
	/**
	 * Cancelling discards every Task scheduled on the timer; the next animation creates a fresh
	 * one.
	 */
	private void clearCurveTimer(){
		if (curveTimer != null) {
			curveTimer.cancel();
			curveTimer = null;
		}
	}
	
	private XYDataset getTestData(){
		TimeSeriesCollection timeseriescollection = new DefaultTableXYDataset();

		Day day = new Day();
        Date date = new Date();
        date.setDate(date.getDate() + 0);
        
        Date date1 = new Date();
        date1.setDate(date.getDate() + 1);
		
		String datas[] = new String[]{"风电","核电","LNG"};
		double as[][] = new double[25][61];
		int m = 0;
		
		while (m < 3) {
			TimeSeries timeseries11 = new TimeSeries(datas[m], Minute.class);
			for (int i = 0; i <  24; i++) {

				Hour hour = new Hour(i, day);

				for (int j = 0; j < 59; j++) {					
					as[i][j] = (new Random()).nextInt(200) + 1;
					timeseries11.add(new Minute(j, hour),  as[i][j]);
				}
			}
			timeseriescollection.addSeries(timeseries11);
			m++;
		}

		timeseriescollection.setDomainIsPointsInTime(true);
		return timeseriescollection;
	}
	
	/**
	 * TableXYDataset expects one shared item count; this reports series 0's count, or 0 with no
	 * series. With 72 items in series 0 and 70 in series 1 it reports 72, and getStackValues skips
	 * the index error when reading item 71 of series 1.
	 */
	class DefaultTableXYDataset extends TimeSeriesCollection implements TableXYDataset{


		@Override
		public int getItemCount() {
			if (getSeriesCount()>0) {
				return getItemCount(0);
			}
			return 0;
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
		return 0;
	}


	@Override
	public float getScaleY() {
		return 0;
	}


	//当前组件所有的参数接口，默认可以返回null
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	
	/**
	 * ObjectProperties is returned as the SkinProperties unchanged.
	 */
	protected SkinProperties getSkinProperties(ObjectProperties objectproperties)
	//替换实现的参数接口，比如现需要用另一个相似的参数接口，需要重新实现此方法
	{
		return objectproperties;
	}
	
	class InitTask extends TimerTask {
		public void run() {
			// Queries run on this timer thread; refresh hands the dataset swap to the event
			// dispatch thread. Failures are only logged and the timer keeps running.
			try {
				// If xyDataset is still null because setProperties has not run or found no data,
				// the loop throws NullPointerException and only the log line prints.
				TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xyDataset;
				for (int j = 0; j < timeseriescollection.getSeriesCount(); j++) {
					if (clickMap.get(j) == false) {  //如果有一条线没画完，就不会刷新
						return;
					}
				}
				// A busy series skips this whole run; the next attempt comes one refreshtime
				// later, 15 seconds on.
				refresh();
			} catch (Exception e) {
				System.out.println("实时刷新DB时，DB连接异常，数据停止刷新");
			}
		}
	}
	
	/**
	 * Animates one series: each run reveals 20 more items until the whole series shows, then frees
	 * the series for clicks and refreshes.
	 */
	class Task extends TimerTask {
		private int step = 20;		
		private Object[] data = null;
		/**
		 * Count of items revealed so far; getItemPaint shows items up to and including this index.
		 */
		private int dataItemIndex = 0;
		private Timer lineTimer;
		private TimeSeries series = null;
		private int seriesIndex;  //依附的线segment的索引

		public Task(TimeSeries series_, Object[] data_, Timer timer, int index_) {
			series = series_;	
            data = data_;
            lineTimer = timer;
            seriesIndex = index_;
		}

		public void run() {
			int flag = 1;//单击事件状态的标识
			TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xyDataset;
			// All series are checked, not just this one: once none is busy, the first Task to run
			// cancels the shared timer, which ends every Task still scheduled.
			for (int i = 0; i < timeseriescollection.getSeriesCount(); i++) {
				if (clickMap.get(i) == false) {  //如果有一条线没画完，就不会刷新
					flag = 0;
				}				
			}
			if (flag == 1) {
				clearCurveTimer();//所有线段动画结束时，就清除定时器
				return;
			}
			// This series has finished but others are still running; the Task stays scheduled and
			// idles until the timer is cleared.
			if (clickMap.get(seriesIndex)) {
				return;
			}

			// With 72 items the index goes 20, 40, 60, then is clamped to 72 on the fourth tick,
			// which ends the animation.
			dataItemIndex = dataItemIndex + step;
			if (dataItemIndex > data.length) {
				dataItemIndex = data.length;
			}
			// map is the same object the renderer holds. The entry is removed when the animation
			// ends, so the series is drawn whole, including points added later.
			map.put(seriesIndex, dataItemIndex);
			
					// The renderer and the repaint are touched only on the event dispatch thread;
					// the series change event triggers the repaint that reads map.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							XYPlot xyplot = (XYPlot) jfreechart.getPlot();
							XYItemRenderer xyitemrenderer = xyplot.getRenderer();
							DefaultStackedXYAreaRender2 render = (DefaultStackedXYAreaRender2) xyitemrenderer;
							render.setMap(map);	
							series.fireSeriesChanged();
						}
					});
			// Reaching the end removes the prefix and marks the series free, which lets clicks,
			// InitTask and the shared-timer cancellation proceed.
			if (dataItemIndex == data.length) {
				map.remove(seriesIndex);
				clickMap.put(seriesIndex, true);
				return;
			}
		}
	}
    
    /**
     * Draws each item as two filled pieces, from the midpoint with the previous item to the item
     * and from the item to the midpoint with the next one, stacked on the sums of lower series, so
     * neighbouring pieces join into a sloped area.
     */
    class DefaultStackedXYAreaRender2 extends StackedXYAreaRenderer2{
		private static final long serialVersionUID = 3489369169227805858L;

		/**
		 * Holds the panel's own map object once a Task sets it, so prefixes the Task changes later
		 * are seen without another set call.
		 */
		Map<Integer, Integer> map;

		public Map<Integer, Integer> getMap() {
			return map;
		}

		public void setMap(Map<Integer, Integer> map) {
			this.map = map;
		}

		/**
		 * With an entry of 40 for a series, items 0 to 40 get the series color and items 41 and up
		 * get defaultBackgroundColor, the same color initDefaultProperties stores as
		 * BACKGROUND_COLOR; series without an entry are drawn whole.
		 */
		@Override
		public Paint getItemPaint(int arg0, int arg1) {
			if (map == null) {
				return super.lookupSeriesPaint(arg0);
			}
				
			Object point = map.get(arg0);
			if (point == null) {
				return super.lookupSeriesPaint(arg0);
			}	
				
			int index = ((Integer) point).intValue();//当前曲线显示的点
						
			if(arg1 > index ){
				return defaultBackgroundColor;
			}
				
			return super.lookupSeriesPaint(arg0);
		}
		
		/**
		 * Sums the values of every series below series at item, negatives into index 0 and
		 * positives into index 1; series 0 gets [0, 0]. NaN values, items at or past getItemCount
		 * and series too short for item are skipped. Lower values 10, -4 and 6 give [-4, 16].
		 */
		private double[] getStackValues(TableXYDataset tableXYDataset, int series, int item) {

			/**
			 * 0 负差值
			 * 1 正差值
			 */
		    double[] stackValues = new double[2];     
		    for (int s = 0; s < series; s++) {         
		    	double v=0;
		    	try {
		    		if (item>=tableXYDataset.getItemCount()) {
						continue;
					}
					v = tableXYDataset.getYValue(s, item);
				} catch (Exception e) {
					continue;
				}
		        if (!Double.isNaN(v)) {
		            if (v >= 0.0) {
		                stackValues[1] += v;
		            } else {
		                stackValues[0] += v;
		            }
		        }
		    }     
		    return stackValues;     
		}

		/**
		 * Averages both sides of two stack bases; used for the top edge at a midpoint.
		 */
		private double[] averageStackValues(double[] stackValuesA, double[] stackValuesB) {

		    double[] averageStackValues = new double[2];     
		    averageStackValues[0] = (stackValuesA[0] + stackValuesB[0]) / 2.0;     
		    averageStackValues[1] = (stackValuesA[1] + stackValuesB[1]) / 2.0;    
		    return averageStackValues;     
		}     
		
		/**
		 * Unlike averageStackValues, a side is averaged only when both bases are nonzero and is 0
		 * otherwise: positive bases 10 and 20 give 15, while 10 and 0 give 0. Used for the bottom
		 * edge at a midpoint.
		 */
		private double[] adjustedStackValues(double[] stackValuesA, double[] stackValuesB) {

		    double[] adjustedStackValues = new double[2];     
		     
		    if (stackValuesA[0] != 0 && stackValuesB[0] != 0) {
		    	adjustedStackValues[0] = (stackValuesA[0] + stackValuesB[0]) / 2.0;
			}else{
				adjustedStackValues[0] = 0.0;
			}
		    if (stackValuesA[1] != 0 && stackValuesB[1] != 0) {
		    	adjustedStackValues[1] = (stackValuesA[1] + stackValuesB[1]) / 2.0;
			}else{
				adjustedStackValues[1] = 0.0;
			}
		    
		    return adjustedStackValues;     
		} 
		     
		/**
		 * Draws the visual representation for a single data item.
		 *
		 * @param g2 the graphics device.
		 * @param state the renderer state.
		 * @param dataArea the data plot area.
		 * @param info collects chart rendering information for return to caller.
		 * @param plot the plot (can be used to obtain standard color
		 *         information etc).
		 * @param domainAxis the domain (horizontal) axis.
		 * @param rangeAxis the range (vertical) axis.
		 * @param dataset the dataset.
		 * @param series  the series index (zero-based). 
		 * @param item  the item index (zero-based). 
		 * @param crosshairState  information about the crosshair state.
		 * @param pass  the pass index.
		 */
		public void drawItem(Graphics2D g2,
		                     XYItemRendererState state,
		                     Rectangle2D dataArea,
		                     PlotRenderingInfo info,
		                     XYPlot plot,
		                     ValueAxis domainAxis,
		                     ValueAxis rangeAxis,
		                     XYDataset dataset,
		                     int series,
		                     int item,
		                     CrosshairState crosshairState,
		                     int pass) {
			// The opaque SRC composite makes each fill replace what lies beneath instead of
			// blending with the plot's 0.6 alpha; items hidden by getItemPaint therefore cover
			// earlier fills with the background color.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1f));
			EntityCollection entities = null;
		     
		    if (info != null) {
		        entities = info.getOwner().getEntityCollection();
		    }
		    TableXYDataset tdataset = (TableXYDataset)dataset;
		    
			PlotOrientation orientation = plot.getOrientation();
			double previousx = dataset.getXValue(series, item);
			double previousv = dataset.getYValue(series, item);

			// A missing value counts as 0, so the piece collapses onto its stack base instead of
			// breaking the path.
			if (Double.isNaN(previousv)) {
				previousv = 0.0D;
			}
			/**
			 * 0 负差值
			 * 1 正差值
			 */
			double[] previousyy = getStackValues(tdataset, series, item);
			// At item 0 the previous index clamps to the item itself, so the left midpoint equals
			// the item's x and the left piece has zero width; the last item clamps the next index
			// the same way on the right.
			double prev_x = dataset.getXValue(series, Math.max(item - 1, 0));
			double prev_v = dataset.getYValue(series, Math.max(item - 1, 0));
			if (Double.isNaN(prev_v)) {
				prev_v = 0.0D;
			}
			
			double[] prev_y = getStackValues(tdataset, series, Math.max(item - 1, 0));
			int count = dataset.getItemCount(series);
			double next_x = dataset.getXValue(series, Math.min(item + 1, count-1));
			double next_v = dataset.getYValue(series, Math.min(item + 1, count-1));
			if (Double.isNaN(next_v)) {
				next_v = 0.0D;
			}
			
			double[] next_y = getStackValues(tdataset, series, Math.min(item + 1, count-1));
			// Midpoints halfway to each neighbour on the domain axis are where this item's pieces
			// meet the neighbours' pieces.
			double adjPrevious_x = (prev_x + previousx) / 2.0D;
			double adjcurrent_x = previousx;
			double adjNext_x = (previousx + next_x) / 2.0D;
			
			double[] adjPreviousy = averageStackValues(prev_y, previousyy);
			double[] adjNexty = averageStackValues(previousyy, next_y);

			// Bottom edges at the midpoints use adjustedStackValues and top edges use the plain
			// average; a previous base of 10 and a current base of 0 give a midpoint bottom of 0
			// but an averaged base of 5 under the top.
			double[] adjPreviousy_2 = adjustedStackValues(prev_y, previousyy);
			double[] adjNexty_2 = adjustedStackValues(previousyy, next_y);
			
			
			RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
			float transX = (float) domainAxis.valueToJava2D(adjcurrent_x, dataArea, xAxisLocation);
		    float transAdjPrevious_x = (float)domainAxis.valueToJava2D(adjPrevious_x, dataArea, xAxisLocation);
			float transAdjNext_x = (float)domainAxis.valueToJava2D(adjNext_x, dataArea, xAxisLocation);

			// Rounding the x pixels, when enabled, keeps the piece edges of neighbouring items on
			// the same pixel columns.
			if (getRoundXCoordinates()) {
				transX = Math.round(transX);
				transAdjPrevious_x = Math.round(transAdjPrevious_x);
				transAdjNext_x = Math.round(transAdjNext_x);
			}
				
			RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
			GeneralPath currentItemPath = new GeneralPath();
			GeneralPath currentItemPath2 = new GeneralPath();
		
			float transPreviousY;
		    float transY;
			float transAdjPreviousY;
			
			float transAdjprevious_y_2;
			float transAdjNexty_2;
			
			float transAdjExty;
			float transAdjNexty;
			// The item's sign picks which side of the stack it builds on: non-negative values sit
			// on the positive sum, negative values hang from the negative sum.
			if (previousv >= 0) {
				transY = (float) rangeAxis.valueToJava2D(previousv + previousyy[1], dataArea, yAxisLocation);
				transPreviousY = (float) rangeAxis.valueToJava2D(previousyy[1], dataArea, yAxisLocation);
				transAdjPreviousY = (float) rangeAxis.valueToJava2D(adjPreviousy_2[1], dataArea, yAxisLocation);
				if (prev_v >= 0) {
					transY = (float) rangeAxis.valueToJava2D(previousv + previousyy[1], dataArea, yAxisLocation);
					transPreviousY = (float) rangeAxis.valueToJava2D(previousyy[1], dataArea, yAxisLocation);
					// For a single series with values 10, 20, 30 one minute apart all bases are 0,
					// so the left midpoint top is (10+20)/2 = 15 and the right one is (20+30)/2 =
					// 25, and the pieces form a slope from 15 through 20 to 25 instead of a step.
					transAdjExty = (float) rangeAxis.valueToJava2D(adjPreviousy[1] + (previousv + prev_v)/2, dataArea, yAxisLocation);
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	// In this vertical case the left piece reaches one pixel past the
			            	// item's x and one pixel past the midpoint, so it overlaps the
			            	// neighbouring pieces.
			            	currentItemPath.moveTo(transX+1, transY);
			            	currentItemPath.lineTo(transX+1, transPreviousY);
			            	currentItemPath.lineTo(transAdjPrevious_x-1, transAdjPreviousY);
			            	currentItemPath.lineTo(transAdjPrevious_x-1, transAdjExty);		            	
			            	
			        	} else {
			            	// In horizontal orientation the value goes on the x coordinate and the
			            	// domain on y; no one-pixel overlap is added there.
			            	currentItemPath.moveTo(transY, transX);
			            	currentItemPath.lineTo(transPreviousY, transX);
			            	currentItemPath.lineTo(transAdjPreviousY, transAdjPrevious_x);
			            	currentItemPath.lineTo(transAdjExty, transAdjPrevious_x);
			        	}
			        	currentItemPath.closePath();//为 前半段
			    
				}else{
			        	// The previous value is negative, so the piece narrows from the item's
			        	// full height to a point on the base at the midpoint, where the sign
			        	// changes.
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath.moveTo(transX, transPreviousY);
			            	currentItemPath.lineTo(transX, transY);
			            	currentItemPath.lineTo(transAdjPrevious_x, transAdjPreviousY);
			            	
			        	} else {
			            	currentItemPath.moveTo(transPreviousY, transX);
			            	currentItemPath.lineTo(transY, transX);
			            	currentItemPath.lineTo(transAdjPreviousY, transAdjPrevious_x);
			        	}
			        	currentItemPath.closePath();//为 前半段
			    
				}
				
				transAdjNexty_2 = (float) rangeAxis.valueToJava2D(adjNexty_2[1], dataArea, yAxisLocation);
				// The right half mirrors the left: a four-sided piece up to the next midpoint when
				// the next value has the same sign, otherwise a triangle ending on the base.
				if (next_v >= 0) {
					transAdjNexty = (float) rangeAxis.valueToJava2D(adjNexty[1] + (previousv + next_v)/2, dataArea, yAxisLocation);
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath2.moveTo(transX, transPreviousY);
			            	currentItemPath2.lineTo(transX, transY);
			            	
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty);
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty_2);
			            	
			        	} else {
			            	currentItemPath2.moveTo(transPreviousY, transX);
			            	currentItemPath2.lineTo(transY, transX);
			            	
			            	currentItemPath2.lineTo(transAdjNexty, transAdjNext_x);
			            	currentItemPath2.lineTo(transAdjNexty_2, transAdjNext_x);
			            	
			        	}
			        	currentItemPath2.closePath();//为 后半段
			    
				}else{
					
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath2.moveTo(transX, transPreviousY);
			            	currentItemPath2.lineTo(transX, transY);	
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty_2);
			            	
			        	} else {
			            	currentItemPath2.moveTo(transPreviousY, transX);
			            	currentItemPath2.lineTo(transY, transX);			            	
			            	currentItemPath2.lineTo(transAdjNexty_2, transAdjNext_x);
			            	
			        	}
			        	currentItemPath2.closePath();//为 后半段
			    
				}
			      
			}else {//<0
				//下半
		        	transY = (float) rangeAxis.valueToJava2D(previousv + previousyy[0], dataArea, yAxisLocation);
		        	// Negative items stack downward from the sum of the negative values below
		        	// them, so index 0 of each stack array is used throughout this branch.
		        	transPreviousY = (float) rangeAxis.valueToJava2D(previousyy[0], dataArea, yAxisLocation);
		        	transAdjPreviousY = (float) rangeAxis.valueToJava2D(adjPreviousy_2[0], dataArea, yAxisLocation);
		        	if (prev_v >=0) {
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath.moveTo(transX +1, transPreviousY);
			            	currentItemPath.lineTo(transX +1, transY );
			            	currentItemPath.lineTo(transAdjPrevious_x-1, transAdjPreviousY);
			            	
			        	} else {
			        		
			            	currentItemPath.moveTo(transPreviousY, transX);
			            	currentItemPath.lineTo(transY, transX);
			            	currentItemPath.lineTo(transAdjPreviousY, transAdjPrevious_x);
			        	}
			        	currentItemPath.clone();
		        		
		        	}else{
		        		// Both values are negative, so the left piece keeps full height to the
		        		// midpoint, using the averaged negative base plus the mean of the two
		        		// values.
		        		transAdjprevious_y_2 = (float) rangeAxis.valueToJava2D(adjPreviousy[0] + (previousv + prev_v)/2, dataArea, yAxisLocation);
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath.moveTo(transX, transY);
			            	currentItemPath.lineTo(transX, transPreviousY);
			            	currentItemPath.lineTo(transAdjPrevious_x, transAdjPreviousY);
			            	currentItemPath.lineTo(transAdjPrevious_x, transAdjprevious_y_2);
			            	
			        	} else {
			        		
			            	currentItemPath.moveTo(transY, transX);
			            	currentItemPath.lineTo(transPreviousY, transX);
			            	currentItemPath.lineTo(transAdjPreviousY, transAdjPrevious_x);
			            	currentItemPath.lineTo(transAdjprevious_y_2, transAdjPrevious_x);
			        	}
			        	currentItemPath.closePath();//为 前半段
			        	
		        	}


		        	transAdjNexty_2 = (float) rangeAxis.valueToJava2D(adjNexty_2[0], dataArea, yAxisLocation);
		        	if(next_v >= 0){
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath2.moveTo(transX, transPreviousY);
			            	currentItemPath2.lineTo(transX, transY);
			            	
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty_2);
			            	
			        	} else {
			            	currentItemPath2.moveTo(transPreviousY, transX);
			            	currentItemPath2.lineTo(transY, transX);
			            	
			            	currentItemPath2.lineTo(transAdjNexty_2, transAdjNext_x);
			        	}
			        	currentItemPath2.closePath();//为 后半段
		        	}else{
		        		transAdjNexty = (float) rangeAxis.valueToJava2D(adjNexty[0] + (previousv + next_v)/2, dataArea, yAxisLocation);
			        	if (orientation == PlotOrientation.VERTICAL) {
			            	currentItemPath2.moveTo(transX, transPreviousY);
			            	currentItemPath2.lineTo(transX, transY);
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty);
			            	currentItemPath2.lineTo(transAdjNext_x, transAdjNexty_2);
			            	
			        	} else {
			            	currentItemPath2.moveTo(transPreviousY, transX);
			            	currentItemPath2.lineTo(transY, transX);
			            	currentItemPath2.lineTo(transAdjNexty, transAdjNext_x);
			            	currentItemPath2.lineTo(transAdjNexty_2, transAdjNext_x);
			            	
			        	}
			        	currentItemPath2.closePath();//为 后半段
		        	}

		      
		      }
			// Goes through getItemPaint so that the animation prefix in map decides whether this
			// item shows in the series color or in the background color.
			Paint seriesPaint = getItemPaint(series, item);
		
			// Pieces are filled only on pass 0; the click area is added on every pass.
			if (pass == 0) {
		        g2.setPaint(seriesPaint);
		        g2.fill(currentItemPath);
				g2.fill(currentItemPath2);
			}
			if (entities != null) {
				// The click area joins both halves, so a click anywhere on the item's fill yields
				// an XYItemEntity for chartMouseClicked.
				GeneralPath gp = new GeneralPath(currentItemPath);
				gp.append(currentItemPath2, false);
		        addEntity(entities, gp, dataset, series, item, transX, transY);
		    }
	
		}
	}

    /**
     * Replays every series with staggered starts: series i begins 1000 × i ms later, so three
     * series start at 0, 1 and 2 seconds. All are marked busy as they are scheduled, so clicks and
     * refreshes wait until the last one finishes.
     */
    private class InitFlashTask extends TimerTask{

		@Override
		public void run() {
			TimeSeriesCollection timeseriescollection = (TimeSeriesCollection) xyDataset;
			TimeSeries series[] = new TimeSeries[timeseriescollection.getSeriesCount()];
			Object os[][] = new Object[timeseriescollection.getSeriesCount()][];		
			for (int j = 0; j < timeseriescollection.getSeriesCount(); j++) {			
				series[j] = timeseriescollection.getSeries(j);
				Object osj[] = (timeseriescollection.getSeries(j).getItems().toArray());
				os[j] = osj;
			}
			for (int i = 0; i < series.length ; i++) {
				runSqureLine(series[i], os[i], 1000 *i, 100,i);
			}
		}
    	
    }
}
