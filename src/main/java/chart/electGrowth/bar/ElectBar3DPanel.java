/*
 * Shows a vertical bar chart whose series are loaded by SQL queries listed in a Bar3DProperties
 * object stored under the key "properties", and animates the bars growing from zero. setProperties
 * and setProperty both lead to resetProperties, which reruns every query through createDataset,
 * snapshots the result into baseDataset and restyles the legend, units title, axes and the
 * CustomBarRenderer. Mouse clicks (when enabled) and doActoin start animations that zero cells of
 * the shown dataset and schedule BarTask steps on one shared, lazily created Timer. An animation
 * starts only while the shown dataset equals baseDataset, and the timer is cancelled, clearing the
 * control thread's running flag, once every cell is back at its base value.
 */
package chart.electGrowth.bar;

import agency.MidLayerAccessException;

import chart.electGrowth.bar.modle.Bar3DDataset;
import chart.electGrowth.bar.modle.Bar3DProperties;
import chart.electGrowth.bar.renderer.CustomBarRenderer;
import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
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
import org.jfree.chart.axis.AxisLocation;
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
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.DataUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class ElectBar3DPanel extends EmbeddablePanel  implements ChartMouseListener,FuJianDaPingActionInterface {
	private static final long serialVersionUID = -2943531130412407233L;
	private ChartPanel chartpanel=null;
    private JFreeChart jfreechart=null;
    /**
     * Dataset bound to the plot; animation tasks overwrite its cells, so while one runs it differs
     * from baseDataset.
     */
    private DefaultCategoryDataset dataset=null;
    /**
     * Unlike dataset it keeps each query's first row and is never cleared, so a later load
     * overwrites cells with the same series and category keys; createDataset2 reads it as the
     * earlier-period baseline.
     */
    private DefaultCategoryDataset hidenDefaultcategorydataset = new DefaultCategoryDataset();//隐含的数据集，包含全部查询结果
    private ObjectProperties properties=null;
    private CategoryPlot categoryplot;
    private CustomBarRenderer barrenderer;
    private CategoryItemRenderer categoryitemrenderer;
    private CategoryAxis categoryaxis;
    private NumberAxis numberAxis;
    private CategoryAxis categoryAxis;
    /**
     * Clone of dataset taken right after loading; the animations use it both as each cell's target
     * value and as the reference meaning "no animation running".
     */
    private DefaultCategoryDataset baseDataset;
    /**
     * Shared by all animation tasks; null until getBarTimer creates it and reset to null by
     * clearBarTimer, because a cancelled Timer cannot accept new tasks.
     */
    private Timer barTimer = null;
    /**
     * Largest value among the displayed rows of the last createDataset call; stays 0 when nothing
     * was loaded.
     */
    private double maxValue = 0;
    /**
     * Kept so the next resetProperties can remove it before adding a fresh units title, leaving at
     * most one on the chart.
     */
    private TextTitle unitsTitle = null;
    
    public ElectBar3DPanel(){
        super();
        initPanel();
    }
   
    /**
     * 初始化破面信息
     */
    private void initPanel(){
        // createChart builds the chart with its legend enabled, so getLegend is non-null here and
        // in resetProperties.
        jfreechart=createChart(); 
        jfreechart.getLegend().setPosition(RectangleEdge.TOP);
        jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
        // The false argument turns off the ChartPanel's off-screen image buffer; mouse zoom and
        // the popup menu are disabled as well.
        chartpanel=new ChartPanel(jfreechart,false);
        chartpanel.setMouseZoomable(false);
        chartpanel.setPopupMenu(null);
        
        this.setLayout(new BorderLayout());
        this.add(chartpanel,BorderLayout.CENTER);
    }
    
    /**
	 * 初始化Chart
	 * @return JFreeChart
	 */
    private JFreeChart createChart() {        
        JFreeChart chart=null;
        // Built with no title, axis labels or data, with legend and tooltips on and URLs off; the
        // default renderer is replaced by CustomBarRenderer because resetProperties later casts
        // the plot's renderer to that type.
        chart=ChartFactory.createBarChart(null,null,null,
    			null,
				PlotOrientation.VERTICAL,
				true,true,false);
        ((CategoryPlot)chart.getPlot()).setRenderer(new CustomBarRenderer());        
    
        LegendUtil.setLegendItemDefaultHGap(chart);
        return chart;
	}
    /**
     * 根据属性创建数据集
     * @param map
     * @return DefaultCategoryDataset
     */
    private DefaultCategoryDataset createDataset(HashMap<String,Bar3DDataset> map) {    
    	// Reset on every load so maxValue reflects only the current query results.
    	maxValue = 0.0;
    	DefaultCategoryDataset dataset=new DefaultCategoryDataset();
    	if(null != map){
    		// Each map key becomes a series row key, and its Bar3DDataset supplies the SQL for
    		// that series.
    		for(String key : map.keySet()){
    			String sql=map.get(key).getSql();
        		Vector result=null;
				try {
					result = DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e) {
					// A failed query is only printed; result stays null and that series gets no
					// rows at all.
					e.printStackTrace();
				}
        		if(null != result && result.size()>0){
	    			//全部数据存入隐含数据集
	    			for(int i=0;i<result.size();i++){
	    				Vector aVector=(Vector)result.get(i);
	                	// Rows are expected as two cells, the value at index 0 and the category
	                	// label at index 1; rows of another size are skipped, and a non-numeric
	                	// value makes Double.valueOf throw NumberFormatException, which is not
	                	// caught here.
	                	if(aVector.size()==2){
	        				Double d=Double.valueOf(aVector.get(0).toString());
	        				hidenDefaultcategorydataset.addValue(d, key, aVector.get(1).toString());
	                	}
	    			}
        			// The first row is removed whatever its shape. Example: rows (100,"2007"),
        			// (120,"2008"), (150,"2009") put all three into the hidden dataset but only
        			// 2008 and 2009 into dataset, with maxValue 150.
        			result.remove(0);//去掉第一行数据，不显示
        			for(int i=0;i<result.size();i++){
            			Vector aVector=(Vector)result.get(i);
                    	if(aVector.size()==2){
            				Double d=Double.valueOf(aVector.get(0).toString());
            				dataset.addValue(d, key, aVector.get(1).toString());
            				if(d!=null && d > maxValue){
            					maxValue = d;
            				}
                    	}
                    }
	    		}	  
    		}
    	}     	
        return dataset;
    }
    
    /**
     * Fixed sample of three series over five years, built without any query.
     */
    private DefaultCategoryDataset createTestDataset(){
    	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    	// 风电 
        dataset.addValue( 456.0 , "风电" , "2007" );    
        dataset.addValue( 456.0 , "风电" , "2008" );    
        dataset.addValue( 603.0 , "风电" , "2009" );    
        dataset.addValue( 688.0 , "风电" , "2010" );    
        dataset.addValue( 780.0 , "风电" , "2011" );  
        // LNG
        dataset.addValue( 555.0 , "LNG" , "2007" );    
        dataset.addValue( 602.0 , "LNG" , "2008" );    
        dataset.addValue( 653.0 , "LNG" , "2009" );    
        dataset.addValue( 670.0 , "LNG" , "2010" );    
        dataset.addValue( 720.0 , "LNG" , "2011" );       
        //水电
        dataset.addValue( 455.0 , "水电", "2007" );  
        dataset.addValue( 502.0 , "水电", "2008" );    
        dataset.addValue( 253.0 , "水电" , "2009" );    
        dataset.addValue( 170.0 , "水电" , "2010" );    
        dataset.addValue( 620.0 , "水电" , "2011" ); 
    	
    	return dataset;
    	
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
    public void setProperties(ObjectProperties prop){
    	// Replacing the properties object triggers a full rebuild, including rerunning every SQL
    	// query.
    	this.properties=prop;
    	resetProperties();
    }
    
    /**
	 * 根据ObjectProperties中的键值对，设置当前类相应的属性值
	 * @param key 键
	 * @param value 值
	 */
    public void setProperty(String key, Object value){
    	// Creates an empty ObjectProperties on first use so single keys can be set before
    	// setProperties; every call rebuilds the whole chart and reruns the queries.
    	if(null==properties){
    		properties=new ObjectProperties();
    	}
    	properties.setProperty(key, value);
    	resetProperties();
    }

    /**
	 * 设置属性值
	 */
	private void resetProperties(){
		Object object=null;
		// Falls back to a default Bar3DProperties when there are no properties or no "properties"
		// entry, so the getters below always have an object; a value of another type under that
		// key makes the cast throw ClassCastException.
		Bar3DProperties bp = new Bar3DProperties();		
		if(null != properties){
			object=properties.getProperty("properties");
			if(null != object){
				bp=(Bar3DProperties)object;
			}
	    }
		dataset=createDataset(bp.getDatasetMap());
        try{
        	// Taken before any animation touches dataset, so the clone holds exactly the loaded
        	// values that the animations grow back to.
        	this.baseDataset=(DefaultCategoryDataset)this.dataset.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        //设置 LegendItem Font
		jfreechart.getLegend().setItemFont(bp.getLegend().getFont());
        //Chart 背景
        chartpanel.setBackground(bp.getBackgroundColor());
        jfreechart.getLegend().setVisible(true);
        jfreechart.setBackgroundPaint(bp.getBackgroundColor());
        jfreechart.setBorderPaint(bp.getBackgroundColor());
        jfreechart.getLegend().setBackgroundPaint(bp.getBackgroundColor());
        jfreechart.getLegend().setItemPaint(bp.getLegend().getColor());
        jfreechart.getLegend().setBorder(new BlockBorder(bp.getBackgroundColor()));
        
        //根据属性设置Legend和Units的可见性
        boolean isLegendVisible=bp.getLegend().isVisible();
        boolean isUnitsVisible=bp.getUnits().isVisible();
        Bar3DProperties.WordStyle unitsTemp=bp.getUnits();
        LegendTitle legendTemp=jfreechart.getLegend();
        
        BlockContainer bContainer=new BlockContainer(new BorderArrangement());
        bContainer.setFrame(new BlockBorder(0.0, 0.0, 0.0, 0.0));
        // Removing the previous units title first keeps repeated resetProperties calls from
        // stacking titles.
        if(unitsTitle != null){
            jfreechart.removeSubtitle(unitsTitle);
            unitsTitle = null;
        }
        if(isUnitsVisible){
            TextTitle unitsTextTemp=new TextTitle();
            unitsTextTemp.setPosition(RectangleEdge.TOP);
            unitsTextTemp.setHorizontalAlignment(HorizontalAlignment.LEFT);
            unitsTextTemp.setPadding(Constants.unitInsets);
            unitsTextTemp.setFont(unitsTemp.getFont());
            unitsTextTemp.setPaint(unitsTemp.getColor());
            unitsTextTemp.setText(bp.getUnitsName());
            jfreechart.addSubtitle(unitsTextTemp);
            unitsTitle = unitsTextTemp;
        }
        
        // The wrapper receives the legend items only when the legend should show; otherwise the
        // legend stays visible but wraps an empty container, so no items appear.
        if(isLegendVisible){
        	bContainer.add(legendTemp.getItemContainer(),RectangleEdge.TOP);
        }
	    legendTemp.setWrapper(bContainer);
	    legendTemp.setVisible(true);
        
        //主plot
        categoryplot= (CategoryPlot)jfreechart.getPlot();
        categoryplot.setDataset(dataset);
        categoryplot.setBackgroundPaint(bp.getBackgroundColor());
        categoryplot.setDomainGridlinesVisible(bp.isDomainGridLineVisible());
        categoryplot.setRangeGridlinePaint(bp.getUnits().getColor());
        categoryplot.setBackgroundPaint(bp.getBackgroundColor());
        categoryplot.setOutlinePaint(bp.getOutlineColor());
        categoryplot.setForegroundAlpha(bp.getForegroundAlpha());
        categoryplot.setAxisOffset(RectangleInsets.ZERO_INSETS);
        // Clicks start the growth animations only when mouse animation is enabled in the
        // properties.
        if(bp.isMouseAmination()){
        	chartpanel.addChartMouseListener(this);
        }
        
        double max=bp.getMaxValue();        
        double min=bp.getMinValue(); 
        double unit=bp.getUnitValue(); 
        categoryaxis = categoryplot.getDomainAxis();
        categoryaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        categoryaxis.setAxisLineVisible(true);
        categoryaxis.setCategoryMargin(bp.getCategoryMargin());
        
        categoryaxis.setAxisLinePaint(bp.getUnits().getColor());
        
        numberAxis = (NumberAxis) categoryplot.getRangeAxis();
        // The range axis is fixed to the configured min and max rather than auto-ranging; the same
        // max is passed to the renderer as its upper bound below.
        numberAxis.setRange(min, max);
        numberAxis.setTickUnit(new NumberTickUnit(unit));
        numberAxis.setAxisLinePaint(bp.getUnits().getColor());
        numberAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
        numberAxis.setAxisLineVisible(false);
        //Y轴上显示整数
        NumberFormat nf = NumberFormat.getIntegerInstance();
        // With grouping off, a tick of 1500 prints as 1500 rather than 1,500.
        nf.setGroupingUsed(false);
        numberAxis.setNumberFormatOverride(nf);
        
        categoryitemrenderer=categoryplot.getRenderer();
        categoryitemrenderer.setBaseItemLabelsVisible(bp.isBaseItemLabelVisible());        			
        
        // This cast holds because createChart installed a CustomBarRenderer as the plot's
        // renderer.
        barrenderer = (CustomBarRenderer) categoryitemrenderer;
        barrenderer.setIfDisplay(1);
        barrenderer.setItemMargin(bp.getItemMargin());
        barrenderer.setDrawArrow(bp.isDrawArrow());
        barrenderer.setDrawType(bp.getDrawArrowType());
        barrenderer.setMarkColor(bp.getMark().getColor());
        barrenderer.setMarkFont(bp.getMark().getFont().deriveFont(12f));
        barrenderer.setUpperBound(max);
        
        //XY轴字体
        categoryAxis = categoryplot.getDomainAxis();
        categoryAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        numberAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
        
        barrenderer.setBaseItemLabelFont(bp.getMark().getFont());
        barrenderer.setBaseItemLabelPaint(bp.getMark().getColor());
	    barrenderer.setBaseItemLabelsVisible(bp.getMark().isVisible());
	    //设置BarItemLabel显示方式，为整数，去千分位    
        StandardCategoryItemLabelGenerator nGenrrator = new ExStandardCategoryItemLabelGenerator();
        // The generator's own formatter is adjusted in place; with no grouping and zero fraction
        // digits a value of 1234.6 prints as 1235.
        NumberFormat tempnf = nGenrrator.getNumberFormat();
        tempnf.setGroupingUsed(false);
        tempnf.setParseIntegerOnly(true);
        tempnf.setMaximumFractionDigits(0);
	    barrenderer.setBaseItemLabelGenerator(nGenrrator);
        
	    // Row keys in dataset are the map's keys, so each row finds its Bar3DDataset; a series
	    // whose query returned no usable rows has no row and gets no paint.
	    if(null != bp.getDatasetMap()){
    		HashMap<String,Bar3DDataset> map = bp.getDatasetMap();
    		for(int k=0;k<this.dataset.getRowCount();k++){
        		Bar3DDataset bean = map.get(this.dataset.getRowKey(k).toString());
        		barrenderer.setSeriesPaint(k, bean.getColor());
    		}
    	}
	    
	    //设置每个系列对应的Legend的形状
        if(dataset != null){
	        // Legend shapes are set by series index, one for each row of the loaded dataset.
	        int size = dataset.getRowCount();
	        for(int i=0;i<size;i++){
	        	LegendUtil.setDefaultLegendShape(i, barrenderer);	        	
	        }
        }
	}
	
	/**
	 * 设置增长率Panel具体属性
	 * @param bp
	 */
	private void setLineDataSetAttribute(Bar3DProperties bp){
		//附加轴 
	    NumberAxis tempNumberAxis1 = new NumberAxis();	    
	    // Secondary axis for growth rates, styled like the bar axis but with its line hidden.
	    tempNumberAxis1.setAxisLinePaint(bp.getUnits().getColor());
	    tempNumberAxis1.setTickLabelPaint(FontStyleUtils.xyAxisColor);
	    tempNumberAxis1.setTickLabelFont(FontStyleUtils.xyAxisFont);
	    tempNumberAxis1.setAxisLineVisible(false);
    	//显示百分比
    	NumberFormat nf = NumberFormat.getPercentInstance();
    	nf.setGroupingUsed(false);
    	// Percent with no decimals, so a rate of 0.2 is labelled 20%.
    	nf.setMaximumFractionDigits(0);
        tempNumberAxis1.setNumberFormatOverride(nf);	    
        
        // Installs the percent axis as range axis 1 on the top-or-left side and binds dataset
        // index 1 to it, so a rate dataset placed at index 1 is scaled against this axis and not
        // against the bar axis.
        categoryplot.setRangeAxis(1, tempNumberAxis1);
	    categoryplot.setRangeAxisLocation(1, AxisLocation.TOP_OR_LEFT);
	    categoryplot.mapDatasetToRangeAxis(1, 1);

	    //折线的render  
	    LineAndShapeRenderer lineAndShapeRenderer = new LineAndShapeRenderer();  
	    lineAndShapeRenderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator()); 
	    
	    //获取每个系列对应的颜色，并作出相应的设置	    
    	if(null != bp.getDatasetMap()){
    		HashMap<String,Bar3DDataset> map = bp.getDatasetMap();    		
    		// One circle offset by -3 with a width and height of 7 is shared as the marker of
    		// every line series.
    		Ellipse2D.Double tempShape = new Ellipse2D.Double(-3.0D, -3.0D, 7.0D, 7.0D);
    		for(int k=0;k<this.dataset.getRowCount();k++){
        		Bar3DDataset bean = map.get(this.dataset.getRowKey(k).toString());
        		lineAndShapeRenderer.setSeriesPaint(k, bean.getLineColor());
        		// Line series stay out of the legend, so each series is listed there only once,
        		// through its bars.
        		lineAndShapeRenderer.setSeriesVisibleInLegend(k, false);
        		lineAndShapeRenderer.setSeriesFillPaint(k, bean.getLineColor());
        		
        		lineAndShapeRenderer.setSeriesShape(k, tempShape);
        		lineAndShapeRenderer.setSeriesShapesVisible(k, true);
    		}   		
    	}
	    categoryplot.setRenderer(1, lineAndShapeRenderer);
	    // FORWARD renders dataset 0 (the bars) before dataset 1, so the lines are drawn on top of
	    // the bars.
	    categoryplot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
	}
	/**
	 * 创建增长率数据集
	 * @return DefaultCategoryDataset
	 */
	private CategoryDataset createDataset2(){
		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
	    double dValue= 0;
	    NumberFormat nf = NumberFormat.getNumberInstance();
	    nf.setGroupingUsed(false);
	    nf.setParseIntegerOnly(true);
	    nf.setMaximumFractionDigits(0);
	    // Cell (i, j) of dataset is paired with cell (i, j) of the hidden dataset by index;
	    // because the hidden dataset keeps the first row, its column j is the period before
	    // dataset's column j. Example with one series: hidden 2007=100, 2008=120, 2009=150 and
	    // shown 2008=120, 2009=150 give 0.2 for 2008 and 0.25 for 2009.
	    for (int j = 0; j < this.dataset.getColumnCount(); j++) {
	        for (int i = 0; i < this.dataset.getRowCount(); i++) {
	            double d = this.dataset.getValue(this.dataset.getRowKey(i),this.dataset.getColumnKey(j)).doubleValue();
	            double d1 = this.hidenDefaultcategorydataset.getValue(this.hidenDefaultcategorydataset.getRowKey(i),this.hidenDefaultcategorydataset.getColumnKey(j)).doubleValue();

	            //格式化
	            d = Double.valueOf(nf.format(d));
	            d1 = Double.valueOf(nf.format(d1));
	            
	            // A zero baseline cannot be divided by: a non-zero current value records 0, and
	            // when both are zero the cell is left null.
	            if (d1 != 0.0D) {
	                dValue = (d - d1) / d1;
	                categoryDataset.addValue(dValue, this.dataset.getRowKey(i), this.dataset.getColumnKey(j));
	            } else if ((d1 == 0.0D) && (d != 0.0D)) {	      	                
	                categoryDataset.addValue(0, this.dataset.getRowKey(i), this.dataset.getColumnKey(j));
	            } else {
	                categoryDataset.addValue(null, this.dataset.getRowKey(i), this.dataset.getColumnKey(j));
	            }
	        }
	    }

	    return categoryDataset;
	}
	
	/**
	 * Fixed sample growth rates for two series over the same five categories as createTestDataset.
	 */
	private DefaultCategoryDataset createTestDataSet2(){
		String series1="风电增长率";
		String series2="2007";
		String series3="2008";
		String series4="2009";
		String series5="2010";
		String series6="2011";
		

		DefaultCategoryDataset categoryDataset1 = new DefaultCategoryDataset();  
		
        categoryDataset1.addValue(0.15, series1, series2);    
        categoryDataset1.addValue(0.24, series1, series3);    
        categoryDataset1.addValue(0.31, series1, series4);
        categoryDataset1.addValue(0.25, series1, series5);    
        categoryDataset1.addValue(0.56, series1, series6);    
        
        String series7="水电增长率";
        
        categoryDataset1.addValue(0.25, series7, series2);    
        categoryDataset1.addValue(0.34, series7, series3);    
        categoryDataset1.addValue(0.41, series7, series4);    
        categoryDataset1.addValue(0.35, series7, series5);    
        categoryDataset1.addValue(0.66, series7, series6);  
        
        return categoryDataset1;
     }	

    @Override
    public void setScale(float x, float y) {
		
	}

    @Override
    public void startRefresher() {
	}

    @Override
    public void stopRefresher() {
		// Stopping the refresher cancels any running animation and clears the running-action flag
		// through clearBarTimer.
		this.clearBarTimer();
	}
    
    public void chartMouseClicked(ChartMouseEvent chartmouseevent) {
    	
        // Dispatches on what was clicked: a legend item animates every bar of its series, a bar
        // animates only itself, and the plot background replays the startup animation; the calls
        // pass a 0 delay, 1000 ms and 50 steps.
        ChartEntity chartentity = chartmouseevent.getEntity();
        CategoryDataset mydataset = null;
        if(chartentity instanceof LegendItemEntity)
        	runCategory(((LegendItemEntity)chartentity).getSeriesKey(),0, 1000L, 50);  
        else if (chartentity instanceof CategoryItemEntity){
        	CategoryItemEntity categoryitementity = (CategoryItemEntity)chartentity;
        	runBar(categoryitementity.getRowKey(), categoryitementity.getColumnKey(), 0L, 1000L, 50);  
        }else if (chartentity instanceof PlotEntity){
        	//在点击空白处的时候，执行一次初始化幻灯片演示
        	this.ElectBar3DPanel3DInitFlash();
        }
    }

    /**初始化幻灯片演示，从0开始增长到当前数据集的数值<br>
     * 假如当前数据集中的值有人为地改动过，则不会执行当前的幻灯片演示<br>
     */
    public void ElectBar3DPanel3DInitFlash(){
    	/**判断是否有人为改动过数据集*/
    	int rowCount = this.dataset.getRowCount();
    	int columCount = this.dataset.getColumnCount();
    	// A cell that differs from baseDataset means an animation is still running; the control
    	// thread's running flag is cleared and no new animation is scheduled.
    	for(int column = 0; column < columCount; column++){
    		for(int row = 0; row < rowCount; row++){    			
    			double  dvalue = cellValue(this.baseDataset.getValue(row, column));
    			if(cellValue(this.dataset.getValue(row, column)) != dvalue){
    				//重置正在运行动作的标志
    				FuJianDaPingActionControlThread controlThread = FuJianDaPingActionControlThread.getInstanceControlThread();
    				controlThread.setHasRunningAction(false);
    				return;
    			}
    		}
    	}
    	
    	// The init task and the bar growth it schedules run on the shared bar timer, which is
    	// cancelled once every bar is back at its value.
    	getBarTimer().schedule(new InitTask(this.dataset, 50, 1000L), 0l);
    }
    
    public void chartMouseMoved(ChartMouseEvent chartmouseevent) {
    }

    private void runBar(Comparable comparable, Comparable comparable1, long l, long l1, int i)
    {
        // A bar whose base value is 0 or missing has nothing to grow, so the click is ignored.
        double dBase = cellValue(baseDataset.getValue(comparable, comparable1));
        if(dBase == 0.0D) 
        	return;
        int rowCount = dataset.getRowCount();
    	int columCount = dataset.getColumnCount();
    	// While any cell differs from its base value another animation is in progress, and this
    	// click is ignored.
    	for(int column = 0; column < columCount; column++){
    		for(int row = 0; row < rowCount; row++){    			
    			double  dvalue = cellValue(baseDataset.getValue(row, column));
    			if(cellValue(dataset.getValue(row, column)) != dvalue){
    				return;
    			}
    		}
    	}
        
        Timer timer = getBarTimer();
        // The bar drops to 0 at once and the task climbs it back; with l1 = 1000 and i = 50 the
        // period is 1000/50 - 1 = 19 ms.
        dataset.setValue(0.0D, comparable, comparable1);
        long l2 = l1 / i - 1L;
        timer.schedule(new BarTask(dataset, comparable, comparable1, dBase, i, timer), l, l2);
    }
    private void runCategory(Comparable comparable, long l, long l1, int i)
    {
    	double dBase;
    	int rowCount = dataset.getRowCount();
    	int columCount = dataset.getColumnCount();
    	for(int column = 0; column < columCount; column++){
    		for(int row = 0; row < rowCount; row++){    			
    			double  dvalue = cellValue(baseDataset.getValue(row, column));
    			if(cellValue(dataset.getValue(row, column)) != dvalue){
    				return;
    			}
    		}
    	}
        // Each non-zero bar of the series gets its own BarTask on the shared timer, all starting
        // together after delay l; zero bars are left as they are.
        Timer timer = getBarTimer();
        for(int j = 0; j < dataset.getColumnCount(); j++)
        {
            Comparable comparable1 = dataset.getColumnKey(j);
            dBase = cellValue(baseDataset.getValue(comparable, comparable1));
            if(dBase == 0.0D) {continue;}
            dataset.setValue(0.0D, comparable, comparable1);
            long l2 = l1 / i - 1L;
            timer.schedule(new BarTask(dataset, comparable, comparable1, dBase, i, timer), l, l2);
        }
    }
    
    public JPanel getEmbeddablePanelConfigPanel() {
	    return null;
    }
    
    protected SkinProperties getSkinProperties(ObjectProperties ops){
    	// Reads the same "properties" entry that resetProperties reads as Bar3DProperties, cast
    	// here to SkinProperties.
    	return (SkinProperties)ops.getProperty("properties");
    }
   
    /**初始化的时候，在数据显示之前，执行一个幻灯片的操作<br>
     * 每个柱形图都从0升到数据集中的值<br>
     */
    class InitTask extends TimerTask implements Serializable{
		private static final long serialVersionUID = -5867224471669398720L;
		private DefaultCategoryDataset dataset = null;
    	private long time = 0l;
    	
    	private int step = 0;
    	
    	public InitTask(DefaultCategoryDataset dataset, int step, long time){
    		// The dataset passed in is the panel's displayed dataset; the timing values come from
    		// ElectBar3DPanel3DInitFlash, which passes 50 and 1000 ms.
    		this.dataset = dataset;
    		this.time = time;
    		this.step = step;
    	}

		@Override
		public void run() {
			// Target values come from the panel's snapshot, while this.dataset is the one that
			// gets zeroed and regrown.
			DefaultCategoryDataset baseDataset = ElectBar3DPanel.this.baseDataset;
			int rowCount = this.dataset.getRowCount();
			int colCount = this.dataset.getColumnCount();
			//初始化的时候将dataset置0
			for(int col = 0; col < colCount; col++){
				for(int row = 0; row < rowCount; row++){
					// Every cell drops to zero before any step task is scheduled, so the chart
					// first shows empty bars.
					this.dataset.setValue(0d, this.dataset.getRowKey(row), this.dataset.getColumnKey(col));
				}
			}
			Timer timer = getBarTimer();
			long currentTime = 0l;
			//每一列的起始延迟为累计时间的一半
			for(int col = 0; col < colCount; col++){
				for(int row = 0; row < rowCount; row++){
					double value = cellValue(baseDataset.getValue(row, col));
					if(value == 0)
						continue;
					// With time 1000 and step 50, columns start after 0, 500, 1000 ms and so on,
					// each bar stepping every 19 ms; cells whose base is 0 already match after
					// zeroing and get no task.
					timer.schedule(new BarTask(this.dataset
							, this.dataset.getRowKey(row), this.dataset.getColumnKey(col), value, 50, timer),
								currentTime / 2l, time/step - 1l);
				}
				currentTime += time;
			}
		}
    }
    class BarTask extends TimerTask
        implements Serializable
    {

    	private static final long serialVersionUID = 1345451421521529015L;

		private DefaultCategoryDataset dataset = null;

        private Comparable row = 0;

        private Comparable column = 0;

        private double value = 0.0D;

        private double stepValue = 0.0D;

        private double currentValue = 0.0D;

        private final Timer barTimer;
        
        public BarTask(DefaultCategoryDataset defaultcategorydataset, Comparable comparable, Comparable comparable1, double d, int i,Timer barTimer)
        {
            dataset = null;
            row = 0;
            column = 0;
            value = 0.0D;
            stepValue = 0.0D;
            currentValue = 0.0D;
            dataset = defaultcategorydataset;
            row = comparable;
            column = comparable1;
            value = d;
            // The step is value/i plus 1, so a non-negative target is reached in at most i ticks
            // and a negative one on the first tick. Example: value 600 and i 50 give 13 per tick;
            // after 46 ticks the bar is at 598, and the 47th tick is capped at 600.
            stepValue = d / (double)i + 1.0D;
            this.barTimer = barTimer;
        }

        @Override
        public void run()
        {
            currentValue += stepValue;
            // Capping lands the last tick exactly on the base value, which the equality check
            // below requires.
            if(currentValue >= value)
                currentValue = value;
            dataset.setValue(currentValue, row, column);
            // The whole dataset is checked, not just this cell; a finished task keeps rewriting
            // its capped value every period until all cells match, and then clearBarTimer cancels
            // every task on the timer at once.
            boolean flag = true;
            int rowCount = dataset.getRowCount();
        	int columCount = dataset.getColumnCount();
        	for(int column = 0; column < columCount; column++){
        		for(int row = 0; row < rowCount; row++){    			
        			double  dvalue = cellValue(baseDataset.getValue(row, column));
        			if(cellValue(dataset.getValue(row, column)) != dvalue){
        				flag = false;
        			}
        		}
        	}
            if(flag)
            clearBarTimer();
        }
    }
    
    private static double cellValue(Number n){
        // A missing cell counts as 0, so null and zero compare equal in every animation check.
        return n == null ? 0d : n.doubleValue();
    }
    
    /**
     * Synchronized so callers on the click thread and the timer thread share one timer instead of
     * each creating its own.
     */
    synchronized private Timer getBarTimer(){
        if(barTimer == null){
        	barTimer = new Timer("elect growth bar timer");
        }
        return barTimer;
    }
    
    private void clearBarTimer(){
        if(barTimer != null){
        	// cancel discards all scheduled tasks; nulling the field makes the next getBarTimer
        	// create a fresh timer, since a cancelled Timer rejects new schedules. The control
        	// thread's running-action flag is released together with it.
        	barTimer.cancel();
            barTimer = null;
            FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
        }
    }
    
	@Override
	public void doActoin() {
		// Entry point of the action interface; it replays the startup animation under the same
		// no-animation-running check.
		this.ElectBar3DPanel3DInitFlash();
	}
    
	private final class ExStandardCategoryItemLabelGenerator extends
			StandardCategoryItemLabelGenerator {
		private static final long serialVersionUID = 1L;
		private String nullValueString = "-";

		public ExStandardCategoryItemLabelGenerator() {
			// The "{2}" pattern displays only the third array element, the formatted value;
			// elements 3 and 4 (column share and growth) are filled in but not shown by this
			// pattern.
			super("{2}", NumberFormat.getInstance());
		}

		@Override
		protected Object[] createItemArray(CategoryDataset dataset, int row,
				int column) {

			Object result[] = new Object[5];
			result[0] = dataset.getRowKey(row).toString();
			result[1] = dataset.getColumnKey(column).toString();
			Number value = dataset.getValue(row, column);
			Object[] items = result;
			if (value != null) {
				double tempValue = value.doubleValue();
				// A zero value yields an empty label and a null value yields "-", so bars that
				// have been zeroed for an animation show no number.
				if (tempValue == 0d)
					items[2] = "";
				else if (getNumberFormat() != null) {
					items[2] = getNumberFormat().format(value);
				} else if (getDateFormat() != null) {
					items[2] = getDateFormat().format(value);
				}
			} else {
				items[2] = nullValueString;
			}
			
			//增加占比显示
			if(value != null){
				// Share of the column total: 600 in a column summing to 1500 formats as 40%.
				double sum = DataUtilities.calculateColumnTotal(dataset, column);
				double percent = value.doubleValue() / sum;
				items[3] = NumberFormat.getPercentInstance().format(percent);
			}
			
			//增长率
			if(column > 0 && value != null && dataset.getValue(row, column-1) != null){
				double beforo = dataset.getValue(row, column-1).doubleValue();
				if(beforo != 0d){
					NumberFormat nf = NumberFormat.getPercentInstance();
					nf.setGroupingUsed(false);
					nf.setMaximumFractionDigits(0);
					items[4] = nf.format((value.doubleValue()-beforo)/beforo);
				}else
					items[4] = "";
			}else
				items[4] = "";
			
			return result;
		}
	}
}
