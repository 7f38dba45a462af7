/*
 * Embeddable Swing panel that draws yearly values from an SQL query as smoothed lines, one per
 * distinct key in the result's first column, and can replay them as a growing-line animation.
 * setProperties stores the configuration and calls resetPorperties, which loads the data into
 * xydataset, keeps a clone as baseDataset, and styles the plot, axes, legend, unit subtitle and
 * point labels. A click on the plot or doActoin replays every series, and a click on a legend item
 * or point replays one series. A replay clears series and refills them a few points per tick
 * through TimerTasks that post their work to the Swing thread. Comparing each live series' item
 * count with baseDataset tells whether a replay is still running, and stopRefresher cancels the
 * timer and copies the full points back.
 */
package chart.embeddablepanel.curve.inscrease;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveDataSet;
import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveProperties;
import chart.embeddablepanel.curve.inscrease.render.ExXYSplineRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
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

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class IncreaseCurvePanel extends EmbeddablePanel implements  ChartMouseListener, FuJianDaPingActionInterface{

	private static final long serialVersionUID = 5008341694469135501L;

	/**
	 * Live dataset shown by the plot; during a replay its series are emptied and refilled point by
	 * point.
	 */
	private XYDataset xydataset;
	/**
	 * Clone of xydataset taken right after loading; its per-series item counts define a complete
	 * series, and restoreSeries copies its points back.
	 */
	private XYDataset baseDataset;
	private ChartPanel chartPanel;

	private JFreeChart jFreeChart;

	private ObjectProperties properties = new ObjectProperties();
	/**
	 * Line colors in dataset series order, rebuilt on each reload; being static, the list is
	 * shared by every instance of this panel.
	 */
	public static List<Paint> seriesFillItemColor = new LinkedList<Paint>();
	/**
	 * Set by initValueParam from the query rows; MaxYear caps the x axis.
	 */
	private int MaxYear;
	private int MinYear;
	private double MaxValue;
	private double MinValue;
	private double valueUnit;
	/**
	 * Zero start delay used for the InitTask and for replays started by a click.
	 */
	private final long time = 0L;
	
	private LegendTitle legendTitle;

	/**
	 * Kept so a reload can remove the previous unit subtitle before adding a new one.
	 */
	private TextTitle unitTitle;

	public IncreaseCurvePanel() {

		initPanel();
	}

	private void initPanel() {
		createChart();
		createChartPanel();
		// Zooming and the popup menu are turned off so mouse clicks only reach chartMouseClicked.
		chartPanel.setMouseZoomable(false);
		//屏蔽右键菜单
		chartPanel.setPopupMenu(null);

		this.setLayout(new BorderLayout());
		this.add(chartPanel, BorderLayout.CENTER);
	}

	private void createChartPanel() {
		// The chart must already exist here; false makes ChartPanel draw without an off-screen
		// buffer.
		chartPanel = new ChartPanel(jFreeChart, false);
	}
	
	/**
	 * 创建jFreeChart
	 */
	private void createChart() {

		// Time-series chart with no title or axis labels, with legend and tooltips on and URLs
		// off.
		jFreeChart=ChartFactory.createTimeSeriesChart(null,
				null,
				null,
				null,
				true,
				true,
				false);
		XYPlot plot = (XYPlot) jFreeChart.getPlot();
		// resetPorperties later casts the plot's renderer back to ExXYSplineRenderer, so this
		// replacement must happen first.
		plot.setRenderer(new ExXYSplineRenderer());
	}
	
	/**
	 * 根据配置属性重新加载数据并设置图表样式
	 */
	private void resetPorperties() {
		// Defaults are used when no properties are stored or the key is missing; a stored value
		// must be an IncreaseCurveProperties or the cast fails.
		IncreaseCurveProperties settingsProperties = new IncreaseCurveProperties();    
		if(this.properties!=null){
			Object obj=this.properties.getProperty("INCREASECURVE_PROPERTIES");
			if(obj!=null){
				settingsProperties=(IncreaseCurveProperties)obj;
			}
		}
		//设置背景颜色
		jFreeChart.setBackgroundPaint(settingsProperties.getBackground());
		XYPlot plot = (XYPlot) jFreeChart.getPlot();

		plot.setBackgroundPaint(settingsProperties.getBackground());

		plot.setDomainGridlinesVisible(false);

		plot.setRangeGridlinePaint(Color.white);

		plot.setOutlineVisible(false);

		// The larger right inset leaves room after the last year on the x axis.
		plot.setAxisOffset(new RectangleInsets(4.0, 4.0, 4.0, 20.0));

		// createDataset also sets MaxYear through initValueParam, which the x axis maximum below
		// depends on.
		xydataset =createDataset(settingsProperties);
		try {
			// If cloning fails, baseDataset keeps its previous value, which is null on the first
			// load.
			baseDataset = (TimeSeriesCollection) ((TimeSeriesCollection) xydataset).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		plot.setDataset(xydataset);
		// Must run after xydataset is assigned because it reads that dataset's series keys.
		seriesFillItemColor(settingsProperties);
		//渲染资源

		ExXYSplineRenderer renderer = null;
		XYItemRenderer xyitemrenderer = plot.getRenderer();
		if ( xyitemrenderer instanceof XYSplineRenderer) 
		{
			renderer = (ExXYSplineRenderer) xyitemrenderer;
			renderer.setUseFillPaint(true);
			renderer.setDrawOutlines(false);
			renderer.setBaseShapesVisible(true);
			//显示点
			for(int i=0;i<plot.getSeriesCount();i++){
				// Every upper-cased series key, e.g. "500kV" becomes "500KV", must have an entry
				// in the line map, or getWidth is called on null.
				float width=(float)(
						settingsProperties.getLineMap()
						.get(xydataset.getSeriesKey(i).toString().toUpperCase())).getWidth();
				renderer.setSeriesStroke(i,
						new BasicStroke(width));
				renderer.setSeriesShape(i,
						new Ellipse2D.Double(-5, -5, 9, 9));
				renderer.setSeriesPaint(i,seriesFillItemColor.get(i));
				renderer.setSeriesFillPaint(i,seriesFillItemColor.get(i));
			}

			// Number of interpolated steps the spline draws between neighbouring points.
			renderer.setPrecision(25);
		}
		// x轴显示样式

		DateAxis xAxis = (DateAxis)plot.getDomainAxis();
		// One tick per year, labelled with the four-digit year.
		xAxis.setTickUnit(new DateTickUnit(DateTickUnitType.YEAR, 1, new SimpleDateFormat("yyyy")));
		xAxis.setAxisLineVisible(true);
		xAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		xAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		xAxis.setAxisLinePaint(settingsProperties.getUnitColor());
		Date date=new Date();
		// Date.setYear takes the year minus 1900, and the rest of the date stays the current time,
		// so MaxYear 2012 gives today's month, day and time in 2012.
		date.setYear(MaxYear-1900);
		xAxis.setMaximumDate(date);//设定X轴的最大日期
		// y轴数字显示样式
		NumberAxis numberAxis = (NumberAxis)plot.getRangeAxis();
		numberAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		numberAxis.setAutoRange(true);
		
		
		numberAxis.setNumberFormatOverride(new DecimalFormat("#"));
		// Lifts the upper bound by 300 data units, e.g. 14700 becomes 15000; setting a range this
		// way also turns auto range back off.
		numberAxis.setRange(numberAxis.getLowerBound(),numberAxis.getUpperBound()+300);
		//将范围上限增加300
		numberAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		numberAxis.setAxisLinePaint(settingsProperties.getUnitColor());
		LegendUtil.setLegendItemDefaultHGap(jFreeChart);
		legendTitle = jFreeChart.getLegend();
		
		legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendTitle.setBorder(BlockBorder.NONE);
		legendTitle.setBackgroundPaint(settingsProperties.getBackground());

		// Each legend item is switched to a visible shape without a line; setFixedLegendItems
		// keeps the edited collection, so with several sources the last one wins.
		LegendItemSource[] itemSources = legendTitle.getSources();
		for(int i=0;i<itemSources .length;i++){
			LegendItemCollection lic = itemSources[i].getLegendItems();
			if(lic!=null){
				for(int j=0;j<lic.getItemCount();j++){
					LegendItem li = lic.get(j);
					li.setLineVisible(false);
					li.setShape(LegendUtil.getDefaultLegendShape());//设置形状
					li.setShapeVisible(true);//设置显示形状
				}
			}
			plot.setFixedLegendItems(lic);
		}
		// The wrapper receives the legend items only when legend words are enabled, and it is
		// installed as the legend wrapper at the end.
		BlockContainer wrapper = new BlockContainer(new BorderArrangement());
		wrapper.setFrame(new BlockBorder(0, 0, 0, 0));
		//以下参数根据配置
		if(settingsProperties.getShowLegendWord()){
			legendTitle.setItemPaint(settingsProperties.getLegendColor());
			legendTitle.setBackgroundPaint(settingsProperties.getBackground());
			legendTitle.setItemFont(settingsProperties.getLegendFont());
			wrapper.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
		}
		// Without this removal each call of setProperties would stack another unit subtitle.
		if(unitTitle != null){
			jFreeChart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if(settingsProperties.getShowUnitWord()){
			TextTitle unit = new TextTitle();
			unit.setPosition(RectangleEdge.TOP);
			unit.setHorizontalAlignment(HorizontalAlignment.LEFT);
			unit.setPadding(Constants.unitInsets);
			unit.setFont(settingsProperties.getUnitFont());
			unit.setPaint(settingsProperties.getUnitColor());
			unit.setText(settingsProperties.getUnitWord());
			unitTitle = unit;
			// Index 1 puts the unit text right after the legend, which the chart factory added as
			// the first subtitle.
			jFreeChart.addSubtitle(1, unit);
		}
		if(settingsProperties.getShowMarked()){
			 // Labels use no grouping and no decimals, e.g. 14200.8 is shown as 14201; this relies
			 // on the renderer found above.
			 StandardXYItemLabelGenerator labelGenerator =  new StandardXYItemLabelGenerator();
			 NumberFormat nf =  labelGenerator.getYFormat();
			 // 不分组，不显示小数
			 nf.setGroupingUsed(false);
			 nf.setMaximumFractionDigits(0);
			 renderer.setBaseItemLabelGenerator(labelGenerator);
			 renderer.setBaseItemLabelPaint(settingsProperties.getMarkedColor());
			 renderer.setBaseItemLabelFont(settingsProperties.getMarkedFont());
			 renderer.setBaseItemLabelsVisible(true);
		}
		
		legendTitle.setWrapper(wrapper);
		
		chartPanel.addChartMouseListener(this);
	}

	/**
	 * If any series has fewer items than its base copy, a replay is still running: the control
	 * thread is told false and nothing starts. Otherwise a new Timer runs InitTask after the zero
	 * delay.
	 */
	public void increaseCurvePanelInitFlash() {
		TimeSeriesCollection xdataset = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection bDataset = (TimeSeriesCollection) baseDataset;
		boolean runFinished = true;
		int seriesSize = xydataset.getSeriesCount();
		for (int i = 0; i < seriesSize; i++) {
			if (xdataset.getSeries(i).getItemCount() != bDataset.getSeries(i).getItemCount()){
				runFinished = false ;
				FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(runFinished);
				return ;
			}
		} 
		Timer initTimer = new Timer(getClass().getSimpleName() + "：initTimer");
		//如果流程刚刚开始，则不延时
		initTimer.schedule(new InitTask(), time);
	}

	/**
	 * Copies each series' items into arrays before runLine clears them, checks again that all
	 * series are complete, then starts series i after 1000*i ms, e.g. the second series after 1000
	 * ms, each adding points every 100 ms.
	 */
	class InitTask extends TimerTask {
		@Override
		public void run() {
			TimeSeriesCollection xdataset = (TimeSeriesCollection) xydataset;
			TimeSeries[] timeSeries = new TimeSeries[xdataset.getSeriesCount()];
			Object[][] objs = new Object[xdataset.getSeriesCount()][];

			for (int i = 0; i < xdataset.getSeriesCount(); i++) {
				timeSeries[i] = xdataset.getSeries(i);
				objs[i] = xdataset.getSeries(i).getItems().toArray();
			}
			boolean runFinished = true;
			TimeSeriesCollection xdataset1 = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection bDataset = (TimeSeriesCollection) baseDataset;
			int seriesSize = xydataset.getSeriesCount();
			for (int i = 0; i < seriesSize; i++) {
				if (xdataset1.getSeries(i).getItemCount() != bDataset.getSeries(i).getItemCount()){
					runFinished = false ;
					break;
				}
			}
			if(runFinished){
				for (int i = 0; i < timeSeries.length; i++) {
					runLine(timeSeries[i], objs[i], 1000*i, 100L, i);
				}
			}
		}
	}

	/**
	 * Colors follow dataset series order so index i matches the renderer's series i; every
	 * upper-cased key must be present in the line map.
	 */
	private void seriesFillItemColor(IncreaseCurveProperties properties){
		Map<String ,IncreaseCurveDataSet> dataSetMap=properties.getLineMap();
		Object dataObj=null;
		seriesFillItemColor.clear();
		for(int i=0;i<xydataset.getSeriesCount();i++){
			dataObj=dataSetMap.get(xydataset.getSeriesKey(i).toString().toUpperCase());
			seriesFillItemColor.add(((IncreaseCurveDataSet)dataObj).getLineColor());
		}
	}

	/**
	 * Each query row is read as key, year, value. Distinct keys are gathered in a HashSet, so
	 * series order follows the set's iteration order, not query order. Each series is named key
	 * plus "kV". TimeSeries.add rejects a second value for the same year within one key. An empty
	 * result gives a dataset with no series.
	 */
	private XYDataset createDataset(IncreaseCurveProperties properties) {
		Vector vtGet = null;
		vtGet = getDataBySql(properties.getSql());

		//自定义生成时间y轴图：
		TimeSeries lineOne = null;
		TimeSeriesCollection dataset = new TimeSeriesCollection();

		Set kvBlock=new HashSet();
		  for(int i = 0; i < vtGet.size(); i++){
			  String blockId=((Vector) vtGet.get(i)).get(0).toString();
			  kvBlock.add(blockId);
		  }
		 
		  for(Iterator kvBlockIterator=kvBlock.iterator(); kvBlockIterator.hasNext();)
		  {
			String series=kvBlockIterator.next().toString();
			lineOne = new TimeSeries(series+"kV", Year.class);  
			
			   for(int i = 0; i < vtGet.size(); i++)
			   {
				if(((DataUnit) ((Vector) vtGet.get(i)).get(0)).getStringData().equals(series)){
			         lineOne.add(new Year(Integer.valueOf(((DataUnit) ((Vector) vtGet.get(i)).get(1)).toString()).intValue())
			        		 , Double.valueOf(((DataUnit) ((Vector) vtGet.get(i)).get(2)).toString()));
				}
			   }
	          dataset.addSeries(lineOne);
		  }
		  
		  initValueParam(vtGet);
		return dataset;
	}
	
	/**
	 * 和数值相关的参数，如值域的范围等。
	 */
	private void initValueParam(Vector vtGet){
		
		int vtSize = vtGet.size();
		double[] datas = new double[vtSize];
		int[] years = new int[vtSize];
		
		for(int i = 0; i < vtSize ; i++) {
			datas[i]= Double.valueOf(((Vector) vtGet.get(i)).get(2).toString());
			years[i]=Integer.valueOf(((Vector) vtGet.get(i)).get(1).toString());
		}
		
		if(vtSize>0){
			MaxValue = datas[0];
			MinValue = datas[0];
			
			MaxYear = years[0];
			MinYear = years[0];
		}
		
		for(int i = 0; i < vtSize ; i++) {
			if(MaxValue<datas[i]) {
				MaxValue = datas[i];
			}
		}
		
		for(int i = 0; i < vtSize ; i++) {
			if(MinValue>datas[i]) {
				MinValue = datas[i];
			}
		}
		
		valueUnit = (MaxValue - MinValue)/5.0;
		
		for(int i = 0; i < vtSize ; i++) {
			if(MaxYear < years[i]) {
				MaxYear = years[i];
			}
		}
		
		for(int i = 0; i < vtSize ; i++) {
			if(MinYear > years[i]) {
				MinYear = years[i];
			}
		}
	}

	/**
	 * Builds two fixed series for 2006 to 2012 without a query.
	 */
	private XYDataset createTestDataSet()   {

		//自定义生成时间y轴图：
		TimeSeries lineOne = null;
		TimeSeries lineTwo;
		lineOne = new TimeSeries("曲线1", Year.class);
		lineOne.add(new Year(2006), 6100.8);
		lineOne.add(new Year(2007), 6400.8);
		lineOne.add(new Year(2008), 8100.8);
		lineOne.add(new Year(2009), 10400.8);
		lineOne.add(new Year(2010), 11900.8);
		lineOne.add(new Year(2011), 12200.8);
		lineOne.add(new Year(2012), 14200.8);
		lineTwo = new TimeSeries("曲线2", Year.class);
		lineTwo.add(new Year(2006), 6500.8);
		lineTwo.add(new Year(2007), 6900.8);
		lineTwo.add(new Year(2008), 8500.8);
		lineTwo.add(new Year(2009), 11000.8);
		lineTwo.add(new Year(2010), 12500.8);
		lineTwo.add(new Year(2011), 12700.8);
		lineTwo.add(new Year(2012), 14700.8);
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(lineOne);
		dataset.addSeries(lineTwo);
		return dataset;
	}



	/** 通过RDB数据库的接口访问, 返回输入Sql的查询结果
	 *  @param str_Sql 输入的Sql
	 *  @return 返回Vector，出错时返回空Vector
	 *
	 * */
	private Vector getDataBySql(String str_Sql) {

		// Only MidLayerAccessException is caught and turned into an empty Vector; any other
		// exception reaches the caller.
		Vector vtGet = null;
		try {
			vtGet = DataClient.RDBCommand(str_Sql);

		} catch (MidLayerAccessException e) {


			e.printStackTrace();

			vtGet = new Vector();

		}

		return vtGet;

	}

	public void restoreScreenScale() {

	}

	public void setAffineTransform(AffineTransform affinetransform) {

	}

	public void setImageSize(float width, float height) {

	}

	/**
	 * @param name 名称
	 * @param obj 对象
	 */
	public void setProperty(String name, Object obj){
		// Recreates the holder if setProperties was earlier given null.
		if (null == properties){
			properties = new ObjectProperties();
		}
		properties.setProperty(name, obj);
	}


	/**
	 * 属性设置面板
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;

	}

	/**
	 * This is the only path that loads data, so replays and clicks need it to have run at least
	 * once with a non-null xydataset.
	 */
	public void setProperties(ObjectProperties objectproperties) {
		properties = objectproperties;
		resetPorperties();
	}

	protected SkinProperties getSkinProperties(ObjectProperties objectproperties) {
		// Reads the same key as resetPorperties, so the stored object must satisfy both casts.
		return (SkinProperties)objectproperties.getProperty("INCREASECURVE_PROPERTIES");

	}

	public void setScale(float fx, float fy) {

	}

	public void startRefresher() {

	}

	public void stopRefresher() {
		// The timer is cancelled first so no pending tick adds points after the series have been
		// refilled.
		clearLineTimer();
		restoreSeries();
	}

	/**
	 * Matches series by index; addOrUpdate overwrites the points still present and adds the
	 * missing ones, leaving each series equal to its base copy.
	 */
	private void restoreSeries() {
		if(xydataset == null || baseDataset == null) {
			return;
		}
		TimeSeriesCollection lineData = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection baseLineData = (TimeSeriesCollection) baseDataset;
		for (int i = 0; i < lineData.getSeriesCount(); i++) {
			TimeSeries base = baseLineData.getSeries(i);
			for (int j = 0; j < base.getItemCount(); j++) {
				lineData.getSeries(i).addOrUpdate(base.getTimePeriod(j), base.getValue(j));
			}
		}
	}

	/**
	 * A legend click finds the series by key and a point click finds it by index. A click on the
	 * plot background replays all series, and any other entity does nothing. A single series is
	 * replayed only when no replay is running.
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		ChartEntity chartEntity = event.getEntity();    	
		TimeSeries lineSerie = null;
		// 获取被点击的数据系列
		TimeSeriesCollection xdataset = (TimeSeriesCollection) xydataset;
		int serieIndex = 0 ;
		
		if(chartEntity instanceof LegendItemEntity){  
			LegendItemEntity entity = (LegendItemEntity)chartEntity;  
			lineSerie = xdataset.getSeries(entity.getSeriesKey().toString());
			serieIndex = entity.getSeriesIndex();
		} else if (chartEntity instanceof XYItemEntity) {
			XYItemEntity entity = (XYItemEntity)chartEntity;
			serieIndex = entity.getSeriesIndex();
			lineSerie = xdataset.getSeries(serieIndex);
		} else if (chartEntity instanceof PlotEntity) {
			increaseCurvePanelInitFlash();
			return;
		}
		if(lineSerie == null){
			return;
		}
		TimeSeriesCollection lineData = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection baseLineData = (TimeSeriesCollection) baseDataset;
		boolean runFinished = true;
		int seriesSize = xydataset.getSeriesCount();
		for (int i = 0; i < seriesSize; i++) {
			if (lineData.getSeries(i).getItemCount() != baseLineData.getSeries(i).getItemCount()){
				runFinished =  false;
				break;
			}
		} 
		if(!runFinished)
			return;
		
		runLine(lineSerie, lineSerie.getItems().toArray(), time, 100L,serieIndex);
	}

	/**
	 * Skips a null series or one that is not complete, compared with the base series at the same
	 * index. The series is then cleared and a Task on the shared timer refills it, starting after
	 * time ms and repeating every sleep ms.
	 */
	private void runLine(TimeSeries series, Object[] vector, long time,long sleep,int index){
		//控制是否有在执行的流程动画
		if(null == series){
			return;
		}
		if(series.getItemCount() != baseDataset.getItemCount(index))
			return ;
		series.clear();
		Timer lineTimer = getLineTimer();
		//延时time后开始，每隔sleep执行一次
		lineTimer.schedule(new Task(series, vector, lineTimer), time, sleep);
	}

	/**
	 * One Timer, and so one thread, runs every line Task; cancelling it stops all running replays
	 * together.
	 */
	private Timer lineTimer = null;
	/**
	 * 获取lineTimer，如果为空，先实例化
	 * @return
	 */
	private synchronized Timer getLineTimer(){
		if(lineTimer == null){
			lineTimer = new Timer(getClass().getSimpleName() + "：lineTimer");
		}
		return lineTimer;
	}

	/**
	 * 逐步向曲线添加数据点的定时任务
	 */
	class Task extends TimerTask {
		private TimeSeries series = null;
		private Object[] data = null;
		private int index = 0;
		private int count = 0;
		private Timer timer = null;
		public Task(TimeSeries series, Object[] data, Timer timer) {
			this.timer = timer;
			this.series = series;
			this.data = data;
			count = data.length/100+1;
		}
		public void run() {
			SwingUtilities.invokeLater(
					new Runnable(){
						public void run(){
							// The completeness check runs before adding points: with 7 points,
							// ticks 1 to 7 each add one and tick 8 finds all series complete and
							// cancels the shared timer. Staggered series were cleared at once by
							// InitTask, so they count as incomplete until they finish.
							boolean runFinished = true;
							TimeSeriesCollection lineData = (TimeSeriesCollection) xydataset;
							TimeSeriesCollection baseLineData = (TimeSeriesCollection) baseDataset;
							int seriesSize = xydataset.getSeriesCount();
							for (int i = 0; i < seriesSize; i++) {
								if (lineData.getSeries(i).getItemCount() != baseLineData.getSeries(i).getItemCount()){
									runFinished = false ;
									break;
								}
							} 
							if(runFinished) {
								clearLineTimer();
							}
							if (index >= data.length) {
								return;
							}
							for (int i = 0; i < count; i++) {
								if(index+i >= data.length) {
									return;
								}
								series.addOrUpdate((TimeSeriesDataItem)data[index+i]);
							}
							index += count;
						}
					});
		}
	}

	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {
		//不处理鼠标移动事件
	}
	
	/**
	 * 清除line定时器
	 */
	public void clearLineTimer(){
		if(lineTimer != null){
			lineTimer.cancel();
			lineTimer = null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}

	/**
	 * Triggered from outside the panel; it starts the same full replay as a click on the plot.
	 */
	public void doActoin() {
		increaseCurvePanelInitFlash();
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScaleX(float fx) {

	}

	public void setScaleY(float fy) {

	}

	
	public void initPanelEveryTime()  {
	}
}
