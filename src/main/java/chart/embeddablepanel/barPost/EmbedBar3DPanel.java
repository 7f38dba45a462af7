/*
 * Shows a vertical bar chart in an embeddable Swing panel whose series come from SQL queries and
 * whose bars can be replayed with a growing animation. setProperties or setProperty hands a
 * property object to resetProperties, which runs one query per configured series into dataset,
 * keeps a clone as baseDataset and restyles the legend, unit title, axes, renderer and labels.
 * Clicks on a legend item, a bar or the plot, and doActoin, zero cells of dataset and schedule
 * BarTask instances on one shared, lazily created Timer that raise each cell back to its
 * baseDataset value. An animation starts only while dataset equals baseDataset in every cell, and
 * the first BarTask run that finds them equal again cancels the timer through clearBarTimer.
 */
package chart.embeddablepanel.barPost;

import agency.MidLayerAccessException;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.barPost.model.Bar3DDataset;
import chart.embeddablepanel.barPost.model.Bar3DProperties;
import chart.embeddablepanel.barPost.renderer.CustomBarPainter;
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

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class EmbedBar3DPanel extends EmbeddablePanel implements ChartMouseListener,FuJianDaPingActionInterface {
	private static final long serialVersionUID = -2943531130412407233L;
	/**
	 * Created once by initPanel; resetProperties restyles the chart and panel but never replaces
	 * them.
	 */
	private ChartPanel chartpanel = null;
	private JFreeChart jfreechart = null;
	/**
	 * Animations write into this dataset from the timer thread, and every start check compares it
	 * cell by cell with baseDataset.
	 */
	private DefaultCategoryDataset dataset= null;	//现数据
	/**
	 * Clone taken right after loading; it holds the height each animated bar grows back to.
	 */
	private DefaultCategoryDataset baseDataset= null;	//基数据
	private ObjectProperties properties = null;
	/**
	 * Null until getBarTimer creates it, and set back to null by clearBarTimer because a cancelled
	 * Timer cannot schedule again.
	 */
	private Timer barTimer=null;
	/**
	 * Taken from the properties' animation delay with a fallback of 10; runBar and runCategory use
	 * their own parameter of the same name instead.
	 */
	private long time;
	/**
	 * Kept so the next resetProperties can remove it before adding a new one.
	 */
	private TextTitle unitTitle = null;
	/**
	 * Builds the chart before any properties arrive, so chartpanel and jfreechart exist when
	 * resetProperties dereferences them.
	 */
	public EmbedBar3DPanel() {
		initPanel();
	}	
	
	private void initPanel(){
		jfreechart = createChart();
		jfreechart.getLegend().setPosition(RectangleEdge.TOP);
		jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
		// false turns off the off-screen buffer; with zooming and the popup menu also off, clicks
		// are left to the chart mouse listener.
		chartpanel = new ChartPanel(jfreechart,false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);
		this.setLayout(new BorderLayout());
		this.add(chartpanel,BorderLayout.CENTER);		
	}
	
	private JFreeChart createChart(){
		// No data yet; resetProperties supplies it through plot.setDataset. The legend flag must
		// stay true, because resetProperties calls methods on jfreechart.getLegend() without a
		// null check.
		JFreeChart chart = ChartFactory.createBarChart(
                null,				// chart title
                null,               // domain axis label
                null,               // range axis label
                null,	            // data
                PlotOrientation.VERTICAL,
                true,              // include legend
                true,
                false
        );
		CategoryPlot plot = (CategoryPlot)chart.getPlot();		
		BarRenderer barRenderer = (BarRenderer)plot.getRenderer();
		barRenderer.setBarPainter(new CustomBarPainter());
		LegendUtil.setLegendItemDefaultHGap(chart);
		 return chart;  
	}
	
	/**
	 * Each map entry becomes one series keyed by its map key, and each result row must have
	 * exactly two columns, value first and category label second; other rows are skipped. A
	 * failing query only prints its stack trace and leaves that series empty, a null map gives an
	 * empty dataset, and a value whose text is not a number throws NumberFormatException out of
	 * this method. Example: rows [430, 2006] and [456, 2007] under key 220kv give two cells of
	 * series 220kv.
	 */
	private DefaultCategoryDataset createDataset(HashMap<String,Bar3DDataset> datasets){
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		if(null!=datasets)
		for (final String key:datasets.keySet()) {
			final Bar3DDataset dateModel = datasets.get(key);
			String sql = dateModel.getSql();
			Vector dataBaseResult = null;
			try {
				dataBaseResult = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			if(null!=dataBaseResult&&dataBaseResult.size()>0)
			for(int j=0;j<dataBaseResult.size();j++){
				Vector datarow = (Vector)dataBaseResult.get(j);
				if(datarow.size()==2){
					dataset.addValue(Double.valueOf(datarow.get(0).toString()), key, datarow.get(1).toString());
				}
			}
		}
		return dataset;		
	}
	
	/**
	 * Fixed sample of two series over six categories, built without any query.
	 */
	private DefaultCategoryDataset createTestDataset(){
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		dataset.addValue(430,"220kv", "2006");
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
	
	}

	@Override
	public void setAffineTransform(AffineTransform affinetransform) {
	
	}

	@Override
	public void setImageSize(float width, float height) {
	
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		// Replacing the whole property object reloads all queries and all styling at once.
		this.properties = properties;
		resetProperties();

	}

	public void setProperty(String name, Object property) {
		// The holder is created on first use, so a single property can be set before
		// setProperties; every call reruns all queries through resetProperties.
		if(null==this.properties){
			this.properties = new ObjectProperties();
		}
		this.properties.setProperty(name, property);
		resetProperties();

	}

	private void resetProperties(){
		//从 属性获取 数据集型
		Bar3DProperties barDatasets = new Bar3DProperties();
		// Only the entry under key properties is read, cast to Bar3DProperties; without it the
		// defaults of a fresh Bar3DProperties apply.
		if(null!=this.properties){
        	Object obj = this.properties.getProperty("properties");
        	if(null!=obj){
        		barDatasets = (Bar3DProperties)obj;
        	}
        }
		this.dataset = createDataset(barDatasets.getDatasetMap());
		try {
			// The clone becomes the animation target and the reference that decides whether an
			// animation is still running.
			this.baseDataset =(DefaultCategoryDataset) this.dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
        chartpanel.setBackground(barDatasets.getBackgroundColor());
        jfreechart.getLegend().setVisible(true);
        jfreechart.setBackgroundPaint(barDatasets.getBackgroundColor());
        jfreechart.setBorderPaint(barDatasets.getBackgroundColor());
        jfreechart.getLegend().setBackgroundPaint(barDatasets.getBackgroundColor());
        jfreechart.getLegend().setItemPaint(barDatasets.getLegend().getColor());
        jfreechart.getLegend().setBorder(new BlockBorder(barDatasets.getBackgroundColor()));
        jfreechart.getLegend().setItemFont(barDatasets.getLegend().getFont());
        
        final boolean legendVisible = barDatasets.getLegend().isVisible();
        final boolean hasUnit = barDatasets.getUnits().isVisible();
        final Bar3DProperties.WordStyle unitWordStyle = barDatasets.getUnits();
        final LegendTitle legend = jfreechart.getLegend();
		// The LegendTitle itself always stays visible; legendVisible only decides below whether
		// its item container goes into the wrapper, so a hidden legend leaves an empty, borderless
		// wrapper.
		legend.setVisible(true);
		final BlockContainer legendWrapper = new BlockContainer(new BorderArrangement());
		legendWrapper.setFrame(new BlockBorder(0, 0, 0, 0));
		// 设置单位
		if (unitTitle != null) {
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if (hasUnit) {
			TextTitle t = new TextTitle();
			 t.setPosition(RectangleEdge.TOP);//把单位的位置设置到图例的左上角
			 t.setHorizontalAlignment(HorizontalAlignment.LEFT);
			 t.setPadding(Constants.unitInsets);
			 t.setFont(unitWordStyle.getFont());
			 t.setPaint(unitWordStyle.getColor());
			t.setText(barDatasets.getUnitsName());
			jfreechart.addSubtitle(t);
			unitTitle = t;
		}
		if (legendVisible) {
			legendWrapper.add(legend.getItemContainer(), RectangleEdge.TOP);
		}
		legend.setWrapper(legendWrapper);
		
		CategoryPlot plot = (CategoryPlot)jfreechart.getPlot();
        plot.setDataset(dataset);
        plot.setBackgroundPaint(barDatasets.getBackgroundColor());
        
        plot.setDomainGridlinesVisible(barDatasets.isDomainGridLineVisible());
        plot.setRangeGridlinePaint(barDatasets.getUnits().getColor());
        plot.setBackgroundPaint(barDatasets.getBackgroundColor());
        plot.setOutlinePaint(barDatasets.getOutlineColor());
        // The click listener is added only when mouse animation is enabled in the properties.
        if(barDatasets.isMouseAmination()){
            chartpanel.addChartMouseListener(this);    
         }
        
        double maxRange =barDatasets.getMaxValue();
        double minRange = barDatasets.getMinValue();
        double units = barDatasets.getUnitValue();
        
        CategoryAxis domainAxis = plot.getDomainAxis();//设置柱状线坐标轴的值的颜色(y=0)
        domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        domainAxis.setAxisLineVisible(true);// 轴线是否显示
        domainAxis.setAxisLinePaint(Color.white);
        domainAxis.setCategoryMargin(barDatasets.getCategoryMargin());
        plot.setForegroundAlpha(1f);
        NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
        // The range is fixed rather than automatic; for example min 0, max 800 and unit 100 give
        // ticks at 0, 100 and so on up to 800.
        rangeAxis.setRange(minRange, maxRange);
        rangeAxis.setTickUnit(new NumberTickUnit(units));
        rangeAxis.setAxisLinePaint(barDatasets.getUnits().getColor());
     	rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        rangeAxis.setAxisLineVisible(barDatasets.isRangeAxisLineVisible());// 轴线是否显示
    	NumberFormat nf = NumberFormat.getIntegerInstance();//只显示整数
        nf.setGroupingUsed(false);//逗号分隔符
        rangeAxis.setNumberFormatOverride(nf);
        
        BarRenderer renderer = (BarRenderer)plot.getRenderer();
        renderer.setDrawBarOutline(false);
        // Colors are looked up by row key, which is the map key createDataset used, so each series
        // gets its configured color whatever order the HashMap produced; the loop's local dataset
        // shadows the field.
        int rows = dataset.getRowCount();
    	for(int r=0;r<rows;r++){
    		HashMap<String,Bar3DDataset> datasets =  barDatasets.getDatasetMap();
    		if(null!=datasets){
				Bar3DDataset dataset = datasets.get(this.dataset.getRowKey(r));
				if(null!=dataset){
					renderer.setSeriesPaint(r, dataset.getColor());
				}
    		}
		}
    	renderer.setItemMargin(barDatasets.getItemMargin());
        renderer.setBaseItemLabelFont(barDatasets.getMark().getFont());
    	renderer.setBaseItemLabelPaint(barDatasets.getMark().getColor());
        renderer.setBaseItemLabelsVisible(barDatasets.getMark().isVisible()); 
        // Maximum fraction digits of 0 makes a value of 430.6 print as 431.
        StandardCategoryItemLabelGenerator generator = new LastCategoryItemLabelGenerator();  
        generator.getNumberFormat().setGroupingUsed(false);// 取消千位符  
        generator.getNumberFormat().setParseIntegerOnly(true); // 让小数点后面的字不显示  
        generator.getNumberFormat().setMaximumFractionDigits(0);  
        renderer.setBaseItemLabelGenerator(generator);  
        plot.setAxisOffset(RectangleInsets.ZERO_INSETS);  
        CategoryAxis category = plot.getDomainAxis();  
        
        if (dataset != null) {
            // Gives every series index the shared default legend shape.
            final int n = dataset.getRowCount();
            for (int i = 0; i < n; i++) {
                LegendUtil.setDefaultLegendShape(i, renderer);
            }
        }
        
        
        category.setTickLabelFont(FontStyleUtils.xyAxisFont);
        
        rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        
        // Only 1% of the axis length is left empty at each end.
        category.setLowerMargin(0.01);
        category.setUpperMargin(0.01);
        time = 10;
        
        
        // A null delay makes toString throw, and the catch turns that into the default 10.
        Long t = barDatasets.getAminationDelayTime();
        try{
        	time = Long.valueOf(t.toString());
        }catch(Exception e){
        	time = 10;
        }
	
	}
	
	@Override
	public void setScale(float xscale, float yscale) {
	
	}

	@Override
	public void startRefresher() {

	}
	@Override
	public void stopRefresher() {
		// Cancelling the timer stops every pending bar animation at once.
		clearBarTimer();
	}

	/**
	 * Replays every bar: if any cell still differs from baseDataset an animation is in progress,
	 * so it only tells the control thread that no action is running and returns; otherwise an
	 * InitTask runs once, immediately, on the timer thread.
	 */
	public void embedBar3DPanelInitFlash(){
		int rows = dataset.getRowCount(); //系列总数
		int columns = dataset.getColumnCount(); //组数
		for(int c=0;c<columns;c++){ //按组
			for(int r=0;r<rows;r++){ //按列
				double value = toDouble(baseDataset.getValue(r, c));
				double new_value = toDouble(dataset.getValue(r, c));
				if(new_value!=value){
					FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
					return;
				}
			}
		}
		//开启一个调度线程
		InitTask barTask = new InitTask(this.dataset,50,1000);
		getBarTimer().schedule(barTask, 0);
		
	}
	
	public void chartMouseClicked(ChartMouseEvent event) {
		final ChartEntity entity = event.getEntity();
		
		Comparable rowKey = null;
		
		if ((entity instanceof LegendItemEntity)) {
			rowKey = ((LegendItemEntity) entity).getSeriesKey();
			// A legend click regrows every bar of that series together, using 1000 as time and 50
			// steps.
			runCategory(rowKey,0,1000,50);
			return;
		}
		if (entity instanceof CategoryItemEntity) {
			CategoryItemEntity itemEntity = (CategoryItemEntity) entity;
			rowKey = itemEntity.getRowKey();
			Comparable columnKey = itemEntity.getColumnKey();
			// A bar click regrows only that bar.
			runBar(rowKey,columnKey,0,1000,50);
			return;
		}
		//重置初始数据
		if (entity instanceof PlotEntity) {
			// A click on empty plot area replays the whole chart column by column.
			embedBar3DPanelInitFlash();
		}
		

	}



	public void chartMouseMoved(ChartMouseEvent event) {
	
	}
	
	/**
	 * Refused while any cell differs from baseDataset. Otherwise the bar drops to 0 and a BarTask
	 * raises it every time/step - 1 ms, which is 19 ms for the callers' 1000 and 50. time/step
	 * must exceed 1, since Timer.schedule rejects a period of zero or less.
	 */
	private void runBar(Comparable rowKey,Comparable columnKey,long delay,long time,int step){
		double value = toDouble(baseDataset.getValue(rowKey, columnKey));
		int rows = dataset.getRowCount(); //系列总数
		int columns = dataset.getColumnCount(); //组数
		for(int c=0;c<columns;c++){ //按组
			for(int r=0;r<rows;r++){ //按列
				double new_value = toDouble(baseDataset.getValue(r, c));
				double old_value = toDouble(dataset.getValue(r, c));
				if(old_value!=new_value){
					return;
				}
			}
		}
		Timer barTimer = getBarTimer();
		dataset.setValue(0, rowKey, columnKey);
		TimerTask barTask = new BarTask(dataset,rowKey,columnKey,value,step,barTimer);
		long p=(time/step)-1;
		barTimer.schedule(barTask, delay, p);
	}
	
	/**
	 * Same guard as runBar, then one BarTask per column of the chosen series, all starting after
	 * delay on the shared timer.
	 */
	private void runCategory(Comparable rowKey,long delay,long time,int step){
		int rows = dataset.getRowCount(); //系列总数
		int columns = dataset.getColumnCount(); //组数
		
		for(int c=0;c<columns;c++){ //按组
			for(int r=0;r<rows;r++){ //按列
				double value = toDouble(baseDataset.getValue(r, c));
				double new_value = toDouble(dataset.getValue(r, c));
				if(new_value!=value){
					return;
				}
			}
		}
		
		for(int c=0;c<dataset.getColumnCount();c++){
			Comparable columnKey = dataset.getColumnKey(c);
			double value = toDouble(baseDataset.getValue(rowKey, columnKey));
			Timer barTimer = getBarTimer();
			dataset.setValue(0, rowKey, columnKey);
			TimerTask barTask = new BarTask(dataset,rowKey,columnKey,value,step,barTimer);
			long p=(time/step)-1;
			barTimer.schedule(barTask, delay, p);
		}
	}
	
	/**
	 * Missing cells count as 0, so a cell absent from one dataset compares equal to a zero in the
	 * other.
	 */
	private static double toDouble(Number n){
		return n == null ? 0 : n.doubleValue();
	}
	
	/**
	 * Synchronized so that concurrent callers share one Timer, whose single background thread runs
	 * every task in turn.
	 */
	private synchronized Timer getBarTimer(){
		if(barTimer==null){
			barTimer = new Timer("Embed Bar3d post Timer");
		}
		return barTimer;
	}
	//每次结束都重新置空
	private void clearBarTimer(){
		
		// Only acts when a timer exists: cancel drops all pending tasks, nulling lets getBarTimer
		// start a fresh timer, and the control thread is told that no action is running.
		// BarTask.run calls this from the timer thread, which Timer.cancel allows.
		if (barTimer != null) {
			barTimer.cancel();
			barTimer = null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}
	
	/**
	 * Repeating task that grows one cell of dataset toward value; once it gets there it keeps
	 * writing the same value each period until the whole timer is cancelled.
	 */
	class BarTask extends TimerTask implements Serializable {
		private final Timer barTimer;
		private static final long serialVersionUID = 1345451421521529015L;
		private DefaultCategoryDataset dataset = null;
		private Comparable row = 0;
		private Comparable column = 0;
		private double value = 0;
		private double stepValue = 0;
		private double currentValue = 0;
		public BarTask(DefaultCategoryDataset dataset,Comparable row, Comparable column, double value, int step,Timer barTimer) {
			this.dataset = dataset;
			this.row = row;
			this.column = column;
			this.value = value;
			// Example: value 430 with step 50 gives 9.6 per tick, so the 45th tick reaches 432 and
			// is clamped to 430. The added 1 keeps the step positive for a zero value, which then
			// finishes on the first tick.
			stepValue = value / step + 1.0;
			this.barTimer=barTimer;
		}

		@Override
		public void run() {
			currentValue += stepValue;
			if (currentValue >= value) {
				currentValue = value;
			}
			dataset.setValue(currentValue, row, column);
			
			// Scans the whole grid on each tick; once every cell equals baseDataset this task
			// cancels the shared timer, ending every other BarTask with it.
			boolean flag = true;
			int rows = dataset.getRowCount(); //系列总数
			int columns = dataset.getColumnCount(); //组数
			for(int c=0;c<columns;c++){ //按组
				for(int r=0;r<rows;r++){ //按列
					double value = toDouble(baseDataset.getValue(r, c));
					double new_value = toDouble(dataset.getValue(r, c));
					if(new_value!=value){
						flag = false;
					}
				}
			}
			if (flag) {
				clearBarTimer();
			}
		}

	}

	
	/**
	 * Runs once to replay the whole chart: zeroes every cell, then schedules one BarTask per cell,
	 * with columns starting one after another.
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

		@Override
		public void run() {
			//1.基数据
			final DefaultCategoryDataset baseDataSet = baseDataset;
			int rows = this.dataset.getRowCount(); //系列总数
			int columns = this.dataset.getColumnCount(); //组数
			//2.值全部减到0
			for(int c=0;c<columns;c++){ //按组
				for(int r=0;r<rows;r++){ //按列
					// Every bar is set to 0 first, which also makes the start checks refuse other
					// clicks until the replay completes.
					this.dataset.setValue(0.0, this.dataset.getRowKey(r), this.dataset.getColumnKey(c));
				}
			}
			//3.循环把dataset的每个值初始化动画，每组按延时依次开始
			final Timer barTimer = getBarTimer();
			long delay = 0;
			for(int c=0;c<columns;c++){ //按组
				for(int r=0;r<rows;r++){ //按列
					final double value = toDouble(baseDataSet.getValue(r, c));
					long period = time/step-1;
					// Column c starts at c * time / 2, so with time 1000 the columns begin 500 ms
					// apart; every BarTask gets a fixed 50 steps and a period of time/step - 1,
					// which is 19 ms.
					barTimer.schedule(new BarTask(this.dataset,this.dataset.getRowKey(r), this.dataset.getColumnKey(c),value,50,barTimer), delay/2,period);
				}
				delay += time;
			}
			
		}

	}


	

	@Override
	public void doActoin() {
		// Called through the action interface and replays every bar exactly as a click on the plot
		// does.
		embedBar3DPanelInitFlash();
		
	}

	@Override
	public void setScaleX(float xscale) {

	}

	@Override
	public void setScaleY(float yscale) {	
	}

	@Override
	public float getScaleX() {
		// Always 0, since setScaleX stores nothing.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		
		// Returns null, so no configuration panel is offered.
		return null;
	}

	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same properties entry that resetProperties casts to Bar3DProperties.
		return (SkinProperties) properties.getProperty("properties");
	}
	/** 
	  * 设置CategoryDataset最后一组BarItem label显示，其他的不显示  
	  */ 
	 private final class LastCategoryItemLabelGenerator extends StandardCategoryItemLabelGenerator {
		      private static final long serialVersionUID = 1L;  
		      @Override
		      public String generateLabel(CategoryDataset dataset, int row, int column) {  
			           // With six categories only column 5 gets its value text; columns 0 to 4
			           // return null and show no label.
			           if (dataset.getColumnCount() - 1 == column) {
				        return super.generateLabel(dataset, row, column);  
				       }  
				       return null;
				 }  
		  } 
}
