/*
 * Shows a category chart that overlays a line series (dataset 0) and one series of floating
 * interval bars (dataset 1), each filled from SQL rows fetched through DataClient. Property
 * changes go through setProperties or setProperty into resetProperties, which reloads both
 * datasets, keeps cloned copies of them and restyles legend, unit title, axes and renderers.
 * Animations read target values from the copies and rewrite the live datasets on java.util.Timer
 * threads: LineTask reveals line points one by one, BarTask steps through the columns calling
 * runBar, and UnitBarTask slides one bar into place in 10 ms steps. Three static flags, shared by
 * all instances, mark running animations, and mouse clicks start a new one only when all three are
 * true.
 */
package chart.embeddablepanel.kline;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.kline.model.BarDataset;
import chart.embeddablepanel.kline.model.KLineProperties;
import chart.embeddablepanel.kline.model.LineDataset;
import chart.embeddablepanel.kline.renderer.CustomBarRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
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
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.chart.renderer.category.IntervalBarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.category.DefaultIntervalCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 组合结构控件
 *
 */
public class EmbedKLinePanel extends EmbeddablePanel implements ChartMouseListener{

	private static final long serialVersionUID = -2943531130412407233L;
	private ChartPanel chartpanel = null ;
	/**
	 * Tick length in milliseconds for UnitBarTask; runBar divides its total time by it to get the
	 * step count, e.g. 800 ms gives 80 steps.
	 */
	private final static long ANIMATION_UNIT_TIME = 10L ;
	/**
	 * Holds the entry "properties" that resetProperties casts to KLineProperties; null until
	 * setProperties or setProperty is called.
	 */
	private ObjectProperties properties = null ;/**属性设置*/
	private JFreeChart jfreechart = null ;
	/**
	 * Live line data shown as dataset 0; LineTask writes into it point by point during an
	 * animation.
	 */
	private DefaultCategoryDataset lineDataset = null ;
	private DefaultIntervalCategoryDataset barDataset = null ;
	/**
	 * Clone of the last loaded line data; LineTask copies points back from it, and its column
	 * count bounds that task.
	 */
	private DefaultCategoryDataset copyLineDataset = null ;
	/**
	 * Clone of the last loaded bar data; it supplies each bar's target start and end after
	 * barDataset has been cleared for animation.
	 */
	private DefaultIntervalCategoryDataset copyBarDataset = null ;
	private String labelFormat ;
	/**
	 * The unit subtitle currently on the chart, kept so the next resetProperties can remove it
	 * before adding another.
	 */
	private TextTitle shownUnitTitle = null ;

	private final DefaultIntervalCategoryDataset dataset = null ;

	/**
	 * Static, so shared by every panel instance; false while a BarTask is stepping through the
	 * columns.
	 */
	public static boolean runAllBarFlag = true ;//全部柱状是否执行标志
	/**
	 * False while a UnitBarTask is sliding a bar; each bar's task sets it back to true when it
	 * finishes.
	 */
	public static boolean runBarFlag = true ;//某个柱状是否执行标志
	/**
	 * False from runLine until LineTask reaches the last column.
	 */
	public static boolean runLineFlag = true ;//折线是否执行标志

	/**
	 * Largest bar end value read by createBarDataset; it is only ever raised, so it carries over
	 * between reloads.
	 */
	private double maxValue = 0.0 ;

	public EmbedKLinePanel(){
		super();
		// The chart is built with null datasets; data appears only once setProperties or
		// setProperty triggers resetProperties.
		initPanel();
	}

	private void initPanel(){

		jfreechart = createChart() ;
		
		RectangleEdge rectangleEdge = RectangleEdge.TOP ;
		jfreechart.getLegend().setPosition(rectangleEdge);
		
		jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);

		// The false argument turns off ChartPanel's off-screen buffer; zoom and the popup menu are
		// disabled next, so clicks are handled only by chartMouseClicked.
		chartpanel = new ChartPanel(jfreechart,false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);

		this.setLayout(new BorderLayout());

		this.add(chartpanel,BorderLayout.CENTER);

	}

	private JFreeChart createChart(){
		CategoryAxis domainAxis = new CategoryAxis();
		NumberAxis rangeAxis = new NumberAxis();
		CustomBarRenderer lineRenderer = new CustomBarRenderer();
		IntervalBarRenderer intervalRenderer = new IntervalBarRenderer();

		// Index 0 is the line with the custom renderer and index 1 the interval bars;
		// resetProperties and the animations cast renderers by these indices, so the order must
		// stay.
		CategoryPlot plot = new CategoryPlot(lineDataset, domainAxis, rangeAxis, lineRenderer);
		plot.setDataset(1, barDataset);
		plot.setRenderer(1, intervalRenderer);

		JFreeChart  chart = new JFreeChart(plot);
		LegendUtil.setLegendItemDefaultHGap(chart);
		return chart;
	}

	private void createBarDataset(BarDataset barDataSet){

		// Expects each row as start, end, category; rows of any other length are skipped and leave
		// null values and a null category key at their position.
		if(barDataSet.isShowBar()){

			String sqlString = barDataSet.getSql() ;
			Vector vector = null ;
			try {
				vector = DataClient.RDBCommand(sqlString);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				// On a query failure the empty vector skips the rebuild, so the previous bar data
				// stays on the plot.
				vector = new Vector();
			}

			if(null != vector && vector.size() > 0){

				Number [][] startValue= new Number[1][vector.size()] ;
				Number [][] endValue= new Number[1][vector.size()] ;
				String seriesKeys[] = {barDataSet.getName()};

				String catogeryKeys [] = new String[vector.size()] ;

				for(int i = 0 ; i < vector.size(); i ++){

					Vector subVector = (Vector) vector.get(i) ;
					if(subVector.size() == 3){
						// Values are parsed from their string form, so any numeric column type
						// works; a non-numeric string throws NumberFormatException.
						startValue[0][i] = Double.valueOf(subVector.get(0).toString()) ;
						endValue[0][i] = Double.valueOf(subVector.get(1).toString()) ;
						catogeryKeys[i] = subVector.get(2).toString() ;

						// Only end values feed maxValue, e.g. rows ending at 15000 and 23000 raise
						// it to 23000 if it was lower.
						Double temp = Double.valueOf(endValue[0][i].toString()) ;
						if(null != temp && temp > maxValue){
							maxValue = temp ;
						}

					}


				}

				barDataset = new DefaultIntervalCategoryDataset(seriesKeys, startValue, endValue);
				barDataset.setCategoryKeys(catogeryKeys);

				try {
					// The clone keeps the full values that the animations restore after clearing
					// barDataset.
					copyBarDataset =  (DefaultIntervalCategoryDataset)barDataset.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}

				CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
				plot.setDataset(1, barDataset);

			}

		}

	}

	private void createLineDataset(LineDataset lineDataSet){


		// Expects rows as value, category; rows of any other length are skipped.
		if(lineDataSet.isShowLine()){

			String sqlString = lineDataSet.getSql() ;
			Vector vector = null ;
			try {
				vector = DataClient.RDBCommand(sqlString) ;
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
				// After a failure the vector stays null, so the block below is skipped and the
				// plot receives this empty dataset.
				lineDataset = new DefaultCategoryDataset() ;
			}

			// An empty result without an error keeps the previous lineDataset, which is set on the
			// plot again below.
			if(null != vector && vector.size() > 0){

				lineDataset = new DefaultCategoryDataset() ;

				for(int i = 0 ; i < vector.size(); i ++){

					Vector subVector = (Vector) vector.get(i) ;
					if(subVector.size() == 2){

						// The configured name is the series key; a repeated category overwrites
						// its earlier value.
						lineDataset.addValue(Double.valueOf(subVector.get(0).toString()),lineDataSet.getName(),subVector.get(1).toString());

					}

				}


				try {
					copyLineDataset =  (DefaultCategoryDataset)lineDataset.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}

			}

			CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
			plot.setDataset(0, lineDataset);

		}


	}

	/**初始化bar*/
	private DefaultIntervalCategoryDataset createTestBarDataset(){

		// Start values of 5000 to 9000 lie below end values of 15000 to 23000, so each bar spans
		// upward from start to end.
		Number [] highValue = new Number[]{5000.0D,5000.0D,5500.0D,5500.0D,5500.0D,5300.0D,6000.0D,7000.0D,8000.0D,9000.0D} ;
		Number [] lowValue = new Number[]{15000.0D,15500.0D,17000.0D,18000.0D,18500.0D,18600.0D,20000.0D,21500.0D,22000.0D,23000.0D} ;

		Number startValue [][] = new Number[1][10] ;
		Number endValue [][] = new Number[1][10] ;

		// The inner arrays created above are replaced by these two rows.
		startValue[0] = highValue ;
		endValue[0] = lowValue ;

		String seriesKeys[] = {"极值"};
		barDataset = new DefaultIntervalCategoryDataset(seriesKeys,startValue, endValue);

		String catogeryKeys [] = new String[]{"2002","2003","2004","2005","2006","2007","2008","2009","2010","2011"} ;
		barDataset.setCategoryKeys(catogeryKeys);

		try {
			copyBarDataset =  (DefaultIntervalCategoryDataset)barDataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		plot.setDataset(1, barDataset);

		return barDataset ;

	}

	/**初始化折线*/
	private void createTestLineDataset(){

		lineDataset = new DefaultCategoryDataset() ;

		lineDataset.addValue(9500.0D, "均值", "2002");
		lineDataset.addValue(10000.0D, "均值", "2003");
		lineDataset.addValue(11000.0D, "均值", "2004");
		lineDataset.addValue(12000.0D, "均值", "2005");
		lineDataset.addValue(12100.0D, "均值", "2006");
		lineDataset.addValue(12500.0D, "均值", "2007");
		lineDataset.addValue(13100.0D, "均值", "2008");
		lineDataset.addValue(14950.0D, "均值", "2009");
		lineDataset.addValue(15000.0D, "均值", "2010");
		lineDataset.addValue(15000.0D, "均值", "2011");



		try {
			copyLineDataset =  (DefaultCategoryDataset)lineDataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		plot.setDataset(0, lineDataset);


	}


	/**
	 * These container hooks have empty bodies; the panel keeps no transform, image size or scale
	 * state.
	 */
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
	public void setProperties(ObjectProperties op) {
		// Replaces the whole property set and rebuilds at once, which runs both SQL queries again.
		this.properties = op ;
		this.resetProperties();
	}

	public void setProperty(String label, Object value) {

		// Created on demand so a single property can be set before setProperties was ever called.
		if(null == properties){
			properties = new ObjectProperties() ;
		}
		properties.setProperty(label, value);

		this.resetProperties();

	}

	private void resetProperties() {
		// A fresh KLineProperties supplies defaults when no "properties" entry exists.
		KLineProperties klineProperties = new KLineProperties() ;

		if(null != properties){
			Object obj = properties.getProperty("properties") ;

			if(null != obj){
				klineProperties = (KLineProperties)obj ;
			}
		}

		// Bars load before the line, so maxValue already includes the new bar ends when the axis
		// bounds are computed below.
		this.createBarDataset(klineProperties.getBarDataset()) ;
		this.createLineDataset(klineProperties.getLineDataset()) ;

		chartpanel.setBackground(klineProperties.getBackgroundColor());

		jfreechart.getLegend().setVisible(klineProperties.isShowLegend());

		jfreechart.setBackgroundPaint(klineProperties.getBackgroundColor());
		jfreechart.setBorderPaint(klineProperties.getBackgroundColor());

		jfreechart.getLegend().setBackgroundPaint(klineProperties.getBackgroundColor());
		jfreechart.getLegend().setItemPaint(klineProperties.getForegroundColor());	
		jfreechart.getLegend().setBorder(new BlockBorder(klineProperties.getBackgroundColor()));	

		//如果显示图例按钮,同时显示单位按钮

		if(null != shownUnitTitle){
			// Removing the previous call's unit title keeps titles from piling up on repeated
			// resets.
			jfreechart.removeSubtitle(shownUnitTitle);
			shownUnitTitle = null ;
		}

		if(klineProperties.isLegendButton()){
			LegendTitle legendTitle = jfreechart.getLegend() ;

			// The legend draws through this wrapper; only the legend's item container is placed in
			// it, at the top.
			BlockContainer container = new BlockContainer(new BorderArrangement()); 
			container.add(legendTitle.getItemContainer(), RectangleEdge.TOP);	
			if(klineProperties.isUnitButton()){
				TextTitle unitTitle = new TextTitle() ;
				unitTitle.setPosition(RectangleEdge.TOP);
				unitTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
				unitTitle.setPadding(Constants.unitInsets);
				unitTitle.setFont(klineProperties.getUnitFont());
				unitTitle.setPaint(klineProperties.getUnitColor());
				unitTitle.setText(klineProperties.getUnitText());
				shownUnitTitle = unitTitle ;
				// Index 1 places the unit title after the legend, which the chart holds as
				// subtitle 0; both sit at the top, the unit left-aligned and the legend
				// right-aligned.
				jfreechart.addSubtitle(1,unitTitle); 	
			} 

			legendTitle.setWrapper(container);

			legendTitle.setPosition(RectangleEdge.TOP);
			legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
			legendTitle.setItemFont(klineProperties.getLegendFont());
			legendTitle.setItemPaint(klineProperties.getLegendColor());
			legendTitle.setBorder(BlockBorder.NONE);
		}else {
			//不显示图例按钮，只显示单位按钮
			if(klineProperties.isUnitButton()){
				LegendTitle legendTitle = jfreechart.getLegend() ;

				// This wrapper is left empty, so the legend's item container is not placed in it
				// and the legend shows no items while the unit title is shown.
				BlockContainer container = new BlockContainer(new BorderArrangement()); 
				TextTitle unitTitle = new TextTitle() ;
				unitTitle.setPosition(RectangleEdge.TOP);
				unitTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
				unitTitle.setPadding(Constants.unitInsets);
				unitTitle.setFont(klineProperties.getUnitFont());
				unitTitle.setPaint(klineProperties.getUnitColor());
				unitTitle.setText(klineProperties.getUnitText());
				jfreechart.addSubtitle(1,unitTitle); 			

				shownUnitTitle = unitTitle ;

				legendTitle.setWrapper(container);

				legendTitle.setPosition(RectangleEdge.TOP);
				legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
				legendTitle.setItemFont(klineProperties.getLegendFont());
				legendTitle.setItemPaint(klineProperties.getLegendColor());
				legendTitle.setBorder(BlockBorder.NONE);	
			}else {
				jfreechart.getLegend().setVisible(false);
			}
		}

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		plot.setBackgroundPaint(klineProperties.getBackgroundColor());
		plot.setDomainGridlinesVisible(klineProperties.isDomainGridLineVisible());

		plot.setRangeGridlinePaint(klineProperties.getForegroundColor());
		plot.setBackgroundPaint(klineProperties.getBackgroundColor());
		plot.setOutlinePaint(klineProperties.getOutlineColor());

		// chartMouseClicked only receives events when this option is on.
		if(klineProperties.isMouseAmination()){
			chartpanel.addChartMouseListener(this); 
		}


		// intValue truncates fractional settings, e.g. 1500.7 becomes 1500.
		double upperBound = klineProperties.getMaxValue().intValue() ;//最大值
		double lowerBound = klineProperties.getMinValue().intValue() ;//最小值
		double tickUnit = klineProperties.getUnitValue().intValue() ;//刻度间隔
		
		//数据集最大值不小于500时以其作为上限,刻度间隔为最大值/500取整后乘100
		if(maxValue >= 500){
			upperBound = maxValue ;
			tickUnit = (Double.valueOf(upperBound/500)).intValue() * 100 ;
		}
		
		

		CategoryAxis domainAxis = plot.getDomainAxis() ;
		domainAxis.setAxisLineVisible(klineProperties.isDomainAxisLineVisible());
		domainAxis.setCategoryMargin(klineProperties.getCategoryMargin());	
		domainAxis.setLabelFont(klineProperties.getAxisFont());

		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		// Set after the configured margin, so 0.58 is the value that takes effect.
		domainAxis.setCategoryMargin(0.58);
		domainAxis.setMaximumCategoryLabelWidthRatio(1.5f);

		NumberAxis yAxis = (NumberAxis) plot.getRangeAxis() ;
		yAxis.setRange(lowerBound, upperBound);
		yAxis.setTickUnit(new NumberTickUnit(tickUnit));
		yAxis.setAxisLinePaint(klineProperties.getForegroundColor());
		yAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		yAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		yAxis.setAxisLineVisible(klineProperties.isRangeAxisLineVisible());
		yAxis.setLabelFont(klineProperties.getAxisFont());

		// The pattern prints no decimal digits and no grouping, e.g. 12100.0 shows as 12100; it
		// formats axis ticks and item labels alike.
		DecimalFormat fmt = new DecimalFormat("############") ;
		yAxis.setNumberFormatOverride(fmt) ;

		CustomBarRenderer renderer = (CustomBarRenderer) plot.getRenderer(0) ;
		renderer.setSeriesPaint(0,klineProperties.getLineDataset().getLineColor());
		renderer.setSeriesStroke(0, new BasicStroke(klineProperties.getLineDataset().getLineWidth()));
		// "{2}" labels each item with its value only.
		renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", fmt));
		renderer.setBaseItemLabelPaint(klineProperties.getLineDataset().getLineColor());
		renderer.setBaseItemLabelFont(klineProperties.getMarkedFont());
		renderer.setBaseItemLabelsVisible(true);
		// The loop index serves as a series index, bounded by the column count.
		for(int i = 0 ; null != lineDataset && i < lineDataset.getColumnCount() ; i ++){
			renderer.setSeriesShapesVisible(i, klineProperties.getLineDataset().isShowPoint());
		}

		// Passes the computed axis top to the custom line renderer.
		renderer.setUpperBound(upperBound);

		IntervalBarRenderer intervalRenderer = (IntervalBarRenderer) plot.getRenderer(1) ;

		intervalRenderer.setBarPainter(new GradientBarPainter(0.1,0.2,1.0));

		intervalRenderer.setSeriesPaint(0,klineProperties.getBarDataset().getBarColor());

		intervalRenderer.setShadowVisible(false);
		intervalRenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", fmt));
		intervalRenderer.setBaseItemLabelFont(klineProperties.getMarkedFont());
		intervalRenderer.setBaseItemLabelPaint(klineProperties.getMarkedColor());
		intervalRenderer.setBaseItemLabelsVisible(klineProperties.isMarkedButton());
		// Caps each bar at 2 % of the available width.
		intervalRenderer.setMaximumBarWidth(0.02);// 设置柱子宽度 

		// Each legend collection gets the default shape with no line sample and is then frozen
		// with setFixedLegendItems; since every pass overwrites it, the last source's collection
		// is the one kept.
		LegendItemSource [] sourceList = jfreechart.getLegend().getSources() ;

		for(int i = 0 ; i < sourceList.length ; i ++){
			LegendItemCollection temp = sourceList[i].getLegendItems() ;
			if(null != temp){

				for(int j = 0 ; j < temp.getItemCount() ; j ++){
					LegendItem legendItem = temp.get(j) ;

					legendItem.setLineVisible(false);
					legendItem.setShape(LegendUtil.getDefaultLegendShape());
					legendItem.setShapeVisible(true);

				}

			}
			plot.setFixedLegendItems(temp);

		}

	}


	/** 初始化动画*/
	public void embedKLinePanelInitFlash(){

		// Timings come from a new KLineProperties, i.e. its defaults, not from the properties
		// stored on this panel.
		KLineProperties klineProperties = new KLineProperties() ;

		long lineAminationTime = 0  ;

		Long temp = klineProperties.getAminationDelayTime() ;

		// A null or unparsable delay falls back to 0, so the sequence starts at once.
		try {
			lineAminationTime = Long.valueOf(temp.toString()) ;
		} catch (Exception e) {
			lineAminationTime = 0   ;

		}
		Timer initTimer = new Timer() ;
		InitTask initTask = new InitTask(klineProperties.getBarAminationTime(),klineProperties.getLineAminationTime()) ;
		initTimer.schedule(initTask, lineAminationTime) ;

	}


	@Override
	public void setScale(float xscale, float yscale) {

	}


	@Override
	public void startRefresher() {

	}


	@Override
	public void stopRefresher() {

	} 

	class InitTask extends TimerTask implements Serializable{

		
		private static final long serialVersionUID = -9176687747016359067L;
		private long barTime = 0 ;
		private long lineTime = 0 ;
		public InitTask(long barAniTime,long lineAniTime){
			this.barTime = barAniTime ;
			this.lineTime = lineAniTime ;
		}


		/**
		 * The line reveals one point every lineTime ms after an initial lineTime delay; bars start
		 * after lineTime times the category count, e.g. 10 categories at 300 ms start them at 3000
		 * ms, so they follow the line, each sliding over barTime ms.
		 */
		public void run(){

			runLine(lineTime,lineTime) ;
			long refreshTime = lineTime * copyBarDataset.getCategoryCount() ;
			runAllBar(refreshTime,barTime) ;

		}


	}


	/**点击图表触发动画*/
	public void chartMouseClicked(ChartMouseEvent event){
		// Legend entries replay a whole series, items replay one bar, and the empty plot area
		// replays the opening sequence; each only when all three flags are true.
		ChartEntity ce = event.getEntity(); 
		Comparable compLine = null;

		if ((ce instanceof LegendItemEntity)){ 
			LegendItemEntity lie = (LegendItemEntity) ce; 
			Comparable seriesKey_temp = lie.getSeriesKey();

			// Legend keys are matched against each copy's single row key, which is the configured
			// series name.
			if(null != copyBarDataset && seriesKey_temp.equals(copyBarDataset.getRowKey(0))){
				//如果文本的值和柱状的值相同,并且没有动画在执行
				if(runAllBarFlag && runBarFlag && runLineFlag){
					// No delay and 800 ms per bar, the bars sliding in one after another.
					runAllBar(0,800) ;
				} 
			}else if(seriesKey_temp.equals(copyLineDataset.getRowKey(0))){
				//如果文本的值和折线的值相同
				if(runAllBarFlag && runBarFlag && runLineFlag){
					// No delay, then one point every 800 ms.
					runLine(0, 800) ;
				} 

			}

		} else if (ce instanceof CategoryItemEntity) { 

			compLine = ((CategoryItemEntity) ce).getColumnKey(); 
			// Line points are items too; their column key is looked up among the bar categories,
			// so clicking a point replays that category's bar.
			int index = null == copyBarDataset ? -1 : copyBarDataset.getColumnIndex(compLine);

			if(null != copyBarDataset && runAllBarFlag && runBarFlag && runLineFlag){
				runBar(index, 0,800) ;
			}


		}else if(ce instanceof PlotEntity){
			
			if(null != copyBarDataset && runAllBarFlag && runBarFlag && runLineFlag){
				embedKLinePanelInitFlash() ;
			}
		}

	}


	public void chartMouseMoved(ChartMouseEvent chartmouseevent){


	}

	/**
	 * 说明：清空柱状图的信息
	 *
	 */
	private void clearBarDataset(){

		for(int i = 0 ; i < copyBarDataset.getCategoryCount(); i ++){
			clearOneBarDataset(i) ;
		}

	}

	/**
	 * Collapses the bar at index to zero height at the current axis top; UnitBarTask later slides
	 * it down from there.
	 */
	private void clearOneBarDataset(int index){

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		double rangeTop = plot.getRangeAxis().getRange().getUpperBound() ;

		barDataset.setStartValue(0, barDataset.getColumnKey(index), rangeTop) ;
		barDataset.setEndValue(0, barDataset.getColumnKey(index), rangeTop) ;



	}

	private void clearLineDataset(){
		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		double rangeTop = plot.getRangeAxis().getRange().getUpperBound() ;

		for(int i = 0 ; i < copyBarDataset.getCategoryCount(); i ++){
			// Nulls as many line points as the bar copy has categories, so the line is assumed to
			// share the bars' categories.
			lineDataset.setValue(null, lineDataset.getRowKey(0), lineDataset.getColumnKey(i)) ;
		}

	}

	/**折线图动画*/
	private void runLine(long initLineTime, long lineTime) {

		//标记折线动画正在执行
		runLineFlag = false ;

		// Clearing happens before the timer starts, so the line vanishes at once and reappears
		// point by point.
		clearLineDataset() ;


		Timer timer = new Timer() ;
		TimerTask lineTask = new LineTask(timer) ;
		// First point after initLineTime, then one more every lineTime.
		timer.schedule(lineTask, initLineTime,lineTime);


	}


	/**全部柱状图动画*/
	private void runAllBar(long initLineTime, long lineTime) { 
		//标记全部柱状动画正在执行
		runAllBarFlag = false ;
		clearBarDataset() ;//清空柱状内容

		Timer timer = new Timer() ;

		TimerTask lineTask = new BarTask(timer,lineTime) ; 
		// A new bar starts every lineTime ms, and each bar's own slide also lasts about lineTime
		// ms.
		timer.schedule(lineTask, initLineTime, lineTime);

	}


	/**单个柱状图动画*/
	private void runBar(int columnIndex,long initLineTime,long lineTime){

		runBarFlag = false ;

		// Targets come from the copy because the live bar at this column is cleared below.
		Comparable keyColumn = copyBarDataset.getColumnKey(columnIndex) ;
		double downValue = copyBarDataset.getEndValue(0, columnIndex).doubleValue() ;
		double upValue = copyBarDataset.getStartValue(0, columnIndex).doubleValue() ;

		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
		double rangeTop = plot.getRangeAxis().getRange().getUpperBound() ;

		int units = (int) (lineTime/ANIMATION_UNIT_TIME) ;


		// Example: lineTime 800 gives 80 steps, and with rangeTop 10000 and start 2000 each step
		// moves (10000 - 2000) / 79 ≈ 101.3; lineTime must be at least 20 ms so units - 1 stays
		// positive.
		double unitValue = (rangeTop - upValue)/(units - 1) ;

		clearOneBarDataset(columnIndex) ;

		Timer timer = new Timer() ;

		TimerTask unitTask = new UnitBarTask(timer,keyColumn,downValue,upValue,unitValue) ;

		timer.schedule(unitTask, initLineTime,ANIMATION_UNIT_TIME);//时间间隔10毫秒


	}

	class BarTask extends TimerTask implements Serializable{

		
		private static final long serialVersionUID = -3689193721883430433L;
		private Timer timer = null ;
		private long time = 0 ;
		private int columnIndex = 0 ;

		public BarTask(Timer timer,long lineTime){
			this.timer = timer ;
			this.time = lineTime ;

		}

		public void run(){
			// Cancelling at the last column still lets this run animate that column below; cancel
			// only stops later runs.
			if(columnIndex >= copyBarDataset.getColumnCount() - 1){
				//暂停
				if(null != timer){
					timer.cancel();
					timer = null ;
					runAllBarFlag = true ;
				}
			}

			runBar(columnIndex, 0,time) ;
			columnIndex ++ ;

		}


	}

	class LineTask extends TimerTask implements Serializable{

		
		private static final long serialVersionUID = 2872246038480151365L;
		private Timer timer = null ;
		private int columnIndex = 0 ;

		public LineTask(Timer timer){
			this.timer = timer ;

		}

		public void run(){
			// As in BarTask, the last column is still copied in this run after the timer is
			// cancelled.
			if(columnIndex >= copyLineDataset.getColumnCount() - 1){
				//暂停
				if(null != timer){
					timer.cancel();
					timer = null ;
					runLineFlag = true ;
				}
			}

			// Copies column columnIndex from the copy into the live data, so points appear left to
			// right.
			Comparable compColumnKeys = copyLineDataset.getColumnKey(columnIndex) ;

			Number value = copyLineDataset.getValue(copyLineDataset.getRowKey(0), compColumnKeys) ;

			lineDataset.setValue(value, copyLineDataset.getRowKey(0), compColumnKeys) ;


			columnIndex ++ ;

		}

	}

	class UnitBarTask extends TimerTask implements Serializable{

		
		private static final long serialVersionUID = 7852181006493473431L;
		private Timer timer = null ;
		private Comparable columnKey = null ;
		private double unitValue = 0 ;
		private double maxValue = 0 ;
		private double minValue = 0 ;


		public UnitBarTask(Timer timer,Comparable columnKey,double downValue,double upValue,double unitValue){
			this.timer = timer ;
			this.columnKey = columnKey ;
			// maxValue holds the target end and minValue the target start.
			this.maxValue = downValue ;
			this.minValue = upValue ;
			this.unitValue = unitValue ;
		}

		public void run(){

			// The copy's index matches the live data because the live data was cloned from it with
			// the same column order.
			int index = copyBarDataset.getColumnIndex(columnKey) ;

			double startValue = barDataset.getStartValue(0, index).doubleValue() ;
			double value = startValue - unitValue ;

			// The start moves down by unitValue per tick and is clamped at its target; the tick
			// after it arrives cancels the timer and frees runBarFlag.
			if(startValue > minValue){
				if((value) <= minValue){
					barDataset.setStartValue(0, columnKey, minValue) ;
				}else{
					barDataset.setStartValue(0, columnKey, value) ;
				}

			}else{
				//暂停
				if(null != timer){
					timer.cancel();
					timer = null ;
					EmbedKLinePanel.runBarFlag = true ;

				}
			}


			CategoryPlot plot = (CategoryPlot) jfreechart.getPlot() ;
			double rangeTop = plot.getRangeAxis().getRange().getUpperBound() ;


			// The end trails the previous start by the bar length, since value + length +
			// unitValue equals startValue + length, and stays at the axis top while the bar
			// emerges. Example: start 2000, end 5000, top 10000 keep the end at 10000 until value
			// drops below 7000, then the bar slides; the final tick sets 2000 - u + 3000 + u =
			// 5000.
			if((rangeTop - value) > (maxValue - minValue)){

				barDataset.setEndValue(0, columnKey, value +(maxValue - minValue) + unitValue) ;

			}else{
				barDataset.setEndValue(0, columnKey, rangeTop) ;

			}

		}


	}

	@Override
	public void setScaleX(float arg0) {

		
	}

	@Override
	public void setScaleY(float arg0) {

		
	}

	/**
	 * The scale setters ignore their arguments, so both getters report 0.
	 */
	@Override
	public float getScaleX() {

		return 0;
	}

	@Override
	public float getScaleY() {

		return 0;
	}

	/**
	 * No configuration panel is offered; callers receive null.
	 */
	public JPanel getEmbeddablePanelConfigPanel(){
		return null ;
	}


	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same "properties" entry that resetProperties casts to KLineProperties; any
		// other stored type fails the cast.
		return (SkinProperties)properties.getProperty("properties");
	}

}
