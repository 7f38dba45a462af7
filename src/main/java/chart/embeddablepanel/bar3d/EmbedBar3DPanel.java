/*
 * Embeds a JFreeChart 3D vertical bar chart in a Swing panel, with one series per key of the
 * properties' dataset map, filled by that key's SQL query through DataClient. setProperties and
 * setProperty store the settings; resetProperties then re-runs the queries, clones the result into
 * baseDataset as the animation target, and restyles the legend, unit subtitle, axes and
 * CustomBarRenderer. Legend, bar and plot clicks, and doActoin, zero cells of the live dataset and
 * schedule BarTasks on one lazily created shared Timer, which grow each cell back toward its
 * baseDataset value. Each animation entry point first checks that every live value equals its base
 * value, so a new animation cannot start while one is running. The first BarTask run that finds
 * every cell back at its base value cancels the timer and tells the control thread no action is
 * running.
 */
package chart.embeddablepanel.bar3d;

import agency.MidLayerAccessException;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.bar3d.model.Bar3DDataset;
import chart.embeddablepanel.bar3d.model.Bar3DProperties;
import chart.embeddablepanel.bar3d.renderer.CustomBarRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;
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
import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 说明 ： 内嵌柱状图类图。
 * <h3>内嵌柱状图类图#EmbedBar3DPanel。</h3>
 * 主要配置参数参照Bar3D#Bar3DProperties。
 * @see chart.embeddablepanel.bar3d.model.Bar3DProperties
 * <h4>基本功能</h4>
 * 	初次显示后不可操作，需要调用属性方法#setProperties(ObjectProperties)，显示数据方法<br>才可正常显示。
 */
public class EmbedBar3DPanel extends EmbeddablePanel implements ChartMouseListener, FuJianDaPingActionInterface {

	private static final long serialVersionUID = -2943531130412407233L;
	
	private ChartPanel chartpanel = null;
	private JFreeChart jfreechart = null;
	/**
	 * Live dataset bound to the plot; the animation tasks write into it, and each resetProperties
	 * replaces it with a freshly queried one.
	 */
	private DefaultCategoryDataset dataset = null;
	
	/**
	 * Settings holder; resetProperties reads its "properties" entry as the Bar3DProperties in p.
	 */
	private ObjectProperties properties = null;
	
	/**
	 * Same CustomBarRenderer instance that createChart installs; resetProperties casts the plot
	 * renderer to it.
	 */
	private CustomBarRenderer barrenderer;

	/** 当前显示的单位标题 */
	private TextTitle unitTitle = null;
	
	/**
	 * Shared by every animation task; getBarTimer creates it on demand and clearBarTimer sets it
	 * back to null, because a cancelled Timer cannot accept new tasks.
	 */
	private Timer barTimer = null;
	public static boolean flag=true;
	public static boolean runCategoryFlag=true;
	public static boolean runBarFlag=true;
	/**
	 * 记录BarChart所有的属性##Bar3DProperties记录。
	 */
	Bar3DProperties p = new Bar3DProperties();
	/** 原始数值数据的备份，动画以此为目标值 */
	private DefaultCategoryDataset baseDataset;

	/**
	 * Null cells count as 0, so comparisons between live and base values never fail on missing
	 * cells.
	 */
	private static double toDouble(Number n) {
		return n == null ? 0d : n.doubleValue();
	}

	/**
	 * Builds the empty chart at once; nothing is plotted until setProperties or setProperty runs
	 * resetProperties.
	 */
	public EmbedBar3DPanel() {
		super();
		initPanel();
	}
	
	/**
	 * Legend is put at the top right; zooming and the popup menu are turned off, so clicks reach
	 * only chartMouseClicked.
	 */
	private void initPanel() {
		jfreechart = createChart();
		jfreechart.getLegend().setPosition(RectangleEdge.TOP);
		jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
		chartpanel = new ChartPanel(jfreechart, false);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);

		setLayout(new BorderLayout());
		add(chartpanel, BorderLayout.CENTER);
	}

	private JFreeChart createChart() {
		// Null title, axis labels and dataset; legend and tooltips on, URLs off.
		JFreeChart chart = ChartFactory.createBarChart3D(null, null, null, null, PlotOrientation.VERTICAL, true, true, false); // 创建 3D 图表

		/** 设置渲染器 */
		((CategoryPlot) chart.getPlot()).setRenderer(new CustomBarRenderer());
		// resetProperties later casts the plot renderer to CustomBarRenderer, so this installation
		// must stay in place.
		LegendUtil.setLegendItemDefaultHGap(chart);
		return chart;
	}

	/**
	 * A null map gives an empty dataset; HashMap iteration order decides the series order, and so
	 * the series indexes used for colours and legend shapes.
	 */
	private DefaultCategoryDataset createDataset(HashMap<String, Bar3DDataset> map) {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		if (null != map) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				Bar3DDataset model = map.get(key);
				String sql = model.getSql();				
				Vector data = null;
				try {
					/** 数据查询: 数据必需为数值列和文本列组合 */
					data = DataClient.RDBCommand(sql);										
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					// A failed query leaves an empty result, so that series simply has no bars.
					data = new Vector();
				}
				if (null != data && data.size() > 0) {
					for (int i = 0; i < data.size(); i++) {
						Vector v = (Vector) data.get(i);
						// Only rows with exactly two columns are used; others are skipped. A
						// non-numeric first column makes Double.valueOf throw
						// NumberFormatException out of resetProperties.
						if (v.size() == 2) {							
							// Value first, category second, map key as series: row ["603","2009"]
							// under key "220kV" becomes addValue(603.0, "220kV", "2009"); a
							// repeated series and category pair overwrites the earlier value.
							dataset.addValue(Double.valueOf(v.get(0).toString()), key, v.get(1).toString());
						}
					}
				}
			}
		}
		return dataset;
	}

	private DefaultCategoryDataset createTestDataset() {
		/** 创建2组柱，每组柱5个的3D柱状图数据 */
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		dataset.addValue(456d, "220kV", "2007"); // 第一组数据
		dataset.addValue(456d, "220kV", "2008");
		dataset.addValue(603d, "220kV", "2009");
		dataset.addValue(688d, "220kV", "2010");
		dataset.addValue(720d, "220kV", "2011");
		dataset.addValue(555d, "500kV", "2007"); // 第二组数据
		dataset.addValue(602d, "500kV", "2008");
		dataset.addValue(653d, "500kV", "2009");
		dataset.addValue(670d, "500kV", "2010");
		dataset.addValue(720d, "500kV", "2011");
		return dataset;
	}

	/**
	 * 加载特殊属性,供特殊模块调用
	 */
	public void initPanelEveryTime(){
		
	}
	

	public void restoreScreenScale(){}

	public void setAffineTransform(AffineTransform at){}
	
 	public void setImageSize(float width,float height){}
	
	/**
	 * Replaces the whole holder and rebuilds everything.
	 */
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		resetProperties();
	}

	/**
	 * Each single key change causes a full rebuild, including every SQL query.
	 */
	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
		resetProperties();
	}

	private void resetProperties() {
		// Applied to legend items first; the legend branches below set the legend font again from
		// p.
		Font font = new Font("宋体", Font.PLAIN, 18);
		if (properties != null) {
			Object pro = properties.getProperty("properties");
			if (pro != null) {
				// Without a "properties" entry, the previous p, or the default Bar3DProperties,
				// stays in use.
				p = (Bar3DProperties) pro;
			}
		}
		dataset = this.createDataset(p.getDatasetMap());
		try {
			// baseDataset is the target value for every animation; if cloning fails it keeps its
			// previous contents.
			baseDataset=(DefaultCategoryDataset) dataset.clone();//备份了原始数值数据
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		jfreechart.getLegend().setItemFont(font);/** 设置图例字形 */
		jfreechart.getLegend().setItemPaint(Color.white);/** 设置图例字体颜色 */

		chartpanel.setBackground(p.getBackgroundColor());/** 设置背景颜色 */
		jfreechart.getLegend().setVisible(p.isShowLegend()); //**图例是否显示
		jfreechart.setBackgroundPaint(p.getBackgroundColor());
		jfreechart.setBorderPaint(p.getBackgroundColor());
		jfreechart.getLegend().setBackgroundPaint(p.getBackgroundColor());
		jfreechart.getLegend().setItemPaint(p.getForegroundColor());
		jfreechart.getLegend().setBorder(new BlockBorder(p.getBackgroundColor()));
		
		// Removes the unit subtitle from the last call so that repeated calls do not stack titles.
		if (unitTitle != null) {
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if (p.isLegendButton()){
			LegendTitle legendTitle = jfreechart.getLegend();
			// Legend items go into a BorderArrangement wrapper at the top; the unit text goes in
			// as subtitle index 1, so it sits right after the legend.
			BlockContainer container = new BlockContainer(new BorderArrangement());
			container.add(legendTitle.getItemContainer(),RectangleEdge.TOP);
			if (p.isUnitButton()) {
				TextTitle textTitle = new TextTitle();
				textTitle.setPosition(RectangleEdge.TOP);
				textTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
				textTitle.setPadding(Constants.unitInsets);
				textTitle.setFont(p.getUnitFont());
				textTitle.setPaint(p.getUnitColor());
				textTitle.setText(p.getUnitText());
				this.jfreechart.addSubtitle(1, textTitle);
				unitTitle = textTitle;
			}
			legendTitle.setWrapper(container);
			legendTitle.setPosition(RectangleEdge.TOP);
			legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
			legendTitle.setItemFont(p.getLegendFont());
			legendTitle.setItemPaint(p.getLegendColor());
		}else{
			//判断单位是否需要显示
			if(p.isUnitButton()){
				LegendTitle legendTitle = jfreechart.getLegend();
				// Unlike the branch above, nothing is added to this wrapper before it is set on
				// the legend.
				BlockContainer container = new BlockContainer(new BorderArrangement());
				TextTitle textTitle = new TextTitle();
				textTitle.setPosition(RectangleEdge.TOP);
				textTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
				textTitle.setPadding(Constants.unitInsets);
				textTitle.setFont(p.getUnitFont());
				textTitle.setPaint(p.getUnitColor());
				textTitle.setText(p.getUnitText());
				this.jfreechart.addSubtitle(1, textTitle);
				unitTitle = textTitle;
				legendTitle.setWrapper(container);
				legendTitle.setPosition(RectangleEdge.TOP);
				legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
				legendTitle.setItemFont(p.getLegendFont());
				legendTitle.setItemPaint(p.getLegendColor());
			}else{
				// Overrides the visibility set from isShowLegend above when neither legend nor
				// unit is wanted.
				jfreechart.getLegend().setVisible(false);
			}
		}
		
		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
		plot.setDataset(dataset);
		/** 绘图区背景色 */
		plot.setBackgroundPaint(p.getBackgroundColor());
		plot.setDomainGridlinesVisible(p.isDomainGridLineVisible()); //**网格线是否显示
		plot.setRangeGridlinePaint(p.getForegroundColor());
		plot.setBackgroundPaint(p.getBackgroundColor()); //**绘图区背景色
		plot.setOutlinePaint(p.getOutlineColor());//**边线色
		
		float foreAlpha=p.getForegroundAlpha();	//前景透明度
		plot.setForegroundAlpha(foreAlpha);
		
		// Click animations are wired only when mouse animation is enabled.
		if(p.isMouseAmination()) chartpanel.addChartMouseListener(this);
		
		double max=p.getMaxValue();
		double min=p.getMinValue();
		double unit=p.getUnitValue(); //**单位值
		
		/** 设置柱与柱之间的间隔 */
		CategoryAxis domainAxis = plot.getDomainAxis();
		//**域设置显示颜色
		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		//**域设置字体
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		//**域设置 轴线是否显示
		domainAxis.setAxisLineVisible(p.isDomainAxisLineVisible());  
		//设置组与组之间的较长间隔大小
		domainAxis.setCategoryMargin(p.getCategoryMargin());
		//预设值为1.0, 这代表类别标签的占比不能超过每种类别的宽度. 如果数值为2.0, 那代表类别标签的占比可以超过每个类别宽度的两倍.
		domainAxis.setMaximumCategoryLabelWidthRatio(1.5f); 
	
		//range显示数值的范围以及显示具体数值
		NumberAxis3D rangeAxis = (NumberAxis3D) plot.getRangeAxis();
		// Fixed range and tick unit, so the axis does not auto-fit to the queried values.
		rangeAxis.setRange(min,max); //**范围值
		rangeAxis.setTickUnit(new NumberTickUnit(unit)); //**rang设置用唯一单位值
		//值轴线段色
		rangeAxis.setAxisLinePaint(p.getForegroundColor());
		//值轴字体色
		rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		//值轴字体
		rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		//值轴线是否显示
		rangeAxis.setAxisLineVisible(p.isRangeAxisLineVisible());
		//刻度数值按整数格式显示
		rangeAxis.setNumberFormatOverride(new DecimalFormat("############"));
		
		CategoryItemRenderer renderer = plot.getRenderer();   //**渲染器
		//柱子是否显示标示
		renderer.setBaseItemLabelsVisible(p.isBaseItemLabelVisible());
		// The cast holds because createChart installed a CustomBarRenderer.
		barrenderer = (CustomBarRenderer) renderer;
		barrenderer.setWallPaint(p.getBackgroundColor());
		barrenderer.setItemMargin(p.getItemMargin());
		barrenderer.setDrawArrow(p.isDrawArrow());
		barrenderer.setDrawType(p.getDrawArrowType());
		barrenderer.setColorTriangle(p.getBackgroundColor());
		
		//柱子显示的文字内容
		barrenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
		
		//柱子上标识显示的文字样式
		barrenderer.setBaseItemLabelFont(p.getMarkedFont());
		//柱子上标识显示的文字色
		barrenderer.setBaseItemLabelPaint(p.getMarkedColor());
		//柱子上方地方显示标示数值
		barrenderer.setBaseItemLabelsVisible(p.isMarkedButton());
		//标识位置
		barrenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_LEFT));
		//设置标识到居中距离
		barrenderer.setItemLabelAnchorOffset(15d);
		
		//只在最后一列显示"数值+座"的标识
		StandardCategoryItemLabelGenerator lableGenerator=new StandardCategoryItemLabelGenerator(){
			// rowCount and columnCount receive the row and column index of the item; items[2] is
			// the formatted value, so with 5 columns only column index 4 gets a label such as
			// "720座", and every other bar gets "".
			protected String generateLabelString(CategoryDataset dataset,int rowCount,int columnCount){
				if(dataset==null)
					throw new IllegalArgumentException("Null 'dataset' argument.");

				String result=null;
				Object[] items = super.createItemArray(dataset, rowCount, columnCount);
				result=java.text.MessageFormat.format("{2}座",items);

				if(columnCount==dataset.getColumnCount()-1)
					return result;
				else
					return "";
			}
		};

		// No grouping and no fraction digits, so 1234.6 is labelled "1235座".
		lableGenerator.getNumberFormat().setGroupingUsed(false);
		lableGenerator.getNumberFormat().setParseIntegerOnly(true);
		lableGenerator.getNumberFormat().setMaximumFractionDigits(0);
		barrenderer.setBaseItemLabelGenerator(lableGenerator);

		if(dataset!=null){
			int rows=dataset.getRowCount();
			for(int i=0;i<rows;i++)
				LegendUtil.setDefaultLegendShape(i,barrenderer);
		}
			
		CategoryAxis3D domainAxis1 = (CategoryAxis3D) plot.getDomainAxis();
		//判断是否需要设置不同颜色柱
		if (null != p.getDatasetMap()) {
			HashMap<String, Bar3DDataset> map = p.getDatasetMap();
			for (int i=0; i<dataset.getRowCount(); i++) {
				String key = dataset.getRowKey(i).toString();
				Bar3DDataset model = map.get(key);
				barrenderer.setSeriesPaint(i, model.getColor());
			}
		}
	}
	/**
	 * 按柱状图初始化闪动逐行逐列闪动
	 */
	public void embedBar3DPanelInitFlash(){
		// Needs resetProperties to have run first, or dataset is null; if any cell is
		// mid-animation it only clears the running-action flag and returns.
		int rows = dataset.getRowCount();
		int columns = dataset.getColumnCount();
		
	 	for (int i=0; i<columns; i++) {
	 		for (int j=0; j<rows; j++) {
		 		double bD=toDouble(baseDataset.getValue(j, i)), vD=toDouble(dataset.getValue(j,i));
		 		if(vD!=bD){
		 			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		 			return;
		 		}
	 		}
	 	}
		
		// Runs at once on the shared bar timer, as do the bar tasks it schedules; that timer is
		// cancelled once every bar is back at its value.
		getBarTimer().schedule(new InitTask(dataset, 50, 1000l), 0l);	
	}

	/**
	 * 影响图表事件处理
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		// Legend item animates its whole series, a bar animates itself, the plot background
		// animates all bars; other entities are ignored.
		ChartEntity chartentity = event.getEntity();
		LegendItemEntity legendentity = null;
		
		if(chartentity instanceof LegendItemEntity) {
			// 图例对应的整组柱子动画
			legendentity=(LegendItemEntity)chartentity;
			runCategory(legendentity.getSeriesKey(), 0, 1000, 50);
		} else if (chartentity instanceof CategoryItemEntity){ 
			//单个柱子动画
			CategoryItemEntity categoryEntity = (CategoryItemEntity)chartentity;
			runBar(categoryEntity.getRowKey(), categoryEntity.getColumnKey(), 0, 1000, 50);
		}else if (chartentity instanceof PlotEntity){
			//点击绘图区空白处，全部柱子动画
			embedBar3DPanelInitFlash();
		}

	}

	/**
	 * 柱子点击效果
	 * 
	 * @param rowKey
	 *            行值
	 * @param columnKey
	 *            列值
	 * @param delay
	 *            延时启动
	 * @param time
	 *            总间隔时间
	 * @param step
	 *            步数
	 */
	private void runBar(Comparable rowKey, Comparable columnKey, long delay, long time, int step) {
		
		// Target value taken from the unanimated copy before the busy check below.
		double baseValue=toDouble(baseDataset.getValue(rowKey,columnKey));
		
		int rows = dataset.getRowCount();
		int columns = dataset.getColumnCount();
		
 		// Any live value differing from its base means an animation is still running, so the click
 		// is ignored.
 		for (int i=0; i<columns; i++) {
    		for (int j=0; j<rows; j++) {
	    		double bD=toDouble(baseDataset.getValue(j, i)), vD=toDouble(dataset.getValue(j, i));
	    		if(vD!=bD) return;
    		}
		}
		
		Timer timer = getBarTimer();
		// Zeroing first drops the bar and makes the busy checks reject further clicks until it is
		// fully regrown.
		dataset.setValue(0, rowKey, columnKey);
		// With time 1000 and step 50 the period is 19 ms; a base of 603 grows by 13.06 per tick
		// and reaches 603 on tick 47.
		long period = time / step - 1;
		timer.schedule(new BarTask(dataset, rowKey, columnKey, baseValue, step,timer), delay, period);
		
	}

	/**
	 * 图例点击效果
	 * 
	 * @param rowKey
	 *            行值
	 * @param delay
	 *            延时
	 * @param time
	 *            时间
	 * @param step
	 *            次数
	 */
	@SuppressWarnings("unchecked")
	private void runCategory(Comparable rowKey, long delay, long time, int step) {

		// Same busy check as runBar, then every column of the clicked series is zeroed and regrown
		// together.
		int rows = dataset.getRowCount();
		int columns = dataset.getColumnCount();
		
 		for (int i=0; i<columns; i++)
    		for (int j=0; j<rows; j++) {
	    		double bD=toDouble(baseDataset.getValue(j, i)), vD=toDouble(dataset.getValue(j, i));
	    		if(vD!=bD) return;
    		}
		
		int columnCount = dataset.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			Comparable key = dataset.getColumnKey(i);	
			// Looks up the target by row and column key, so it works whatever the series index is.
			double oldValue = toDouble(baseDataset.getValue(rowKey, key));			
			Timer timer = getBarTimer();
			dataset.setValue(0, rowKey, key);
			long period = time / step - 1;
			timer.schedule(new BarTask(dataset, rowKey, key, oldValue, step, timer), delay, period);
		}
	}

	public void setScale(float scaleX, float scaleY){}

	public void startRefresher() {}

	public void stopRefresher() { 
		// Cancelling mid-animation leaves bars at partial values until the next resetProperties
		// rebuilds the dataset.
		clearBarTimer();
		
	}

	public void chartMouseMoved(ChartMouseEvent event) {}

	/**
	 * Synchronized because it is called from the Swing event thread and from InitTask on the timer
	 * thread; Timer(String) makes a non-daemon thread.
	 */
	private synchronized Timer getBarTimer(){
		if(barTimer==null){
			barTimer=new Timer("Embed Bar3d Timer");
		}
		return barTimer;
	}
	
	private void clearBarTimer(){
		// Cancelling stops every pending task at once; the flag is reset only when a timer
		// existed.
		if(barTimer!=null){
			barTimer.cancel();
			barTimer=null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);//动作时间结束
		}
	}
	/**
	 * 具体的闪动动作执行
	 */
	public void doActoin() {
		// Runs the same whole-chart animation as a click on the plot background.
		embedBar3DPanelInitFlash();
	}

	public void setScaleX(float scaleX) {
	}

	public void setScaleY(float scaleY) {
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}
	
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	
	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		// Reads the same "properties" entry that resetProperties casts to Bar3DProperties; throws
		// ClassCastException if the value is not a SkinProperties, and NullPointerException on
		// null properties.
		return (SkinProperties)properties.getProperty("properties");
	}
	
	
	
	
	/**
	 * 初始化 TimerTask
	 * <pre>
	 *      <h3>变化图描述</h3>
	 *      变化图初始内部类，本方法负责将数据清零后逐列调度BarTask
	 * </pre>
	 */
	class InitTask extends TimerTask implements Serializable {
		private static final long serialVersionUID = -5867224471669398720L;
		/** 数据模型 */
		private DefaultCategoryDataset dataset = null;
		/** 每列间隔时间 */
		private long time = 0;
		/** 变化等份 */
		private int step = 0;

		/**
		 * construct InitTask 初始化
		 * 
		 * @param dataset
		 *            数据模型
		 * @param step
		 *            步数
		 * @param time
		 *            时间
		 */
		public InitTask(DefaultCategoryDataset dataset,int step, long time) {
			this.dataset = dataset;
			this.time = time;
			this.step = step;
		}

		/**
		 * Runs on the bar timer thread: zeroes every cell, then schedules one BarTask per cell,
		 * with the start delay staggered by column.
		 */
		public void run() {
			
			// Reads the outer target copy by index, which matches the live dataset's order because
			// it is a clone of it.
			DefaultCategoryDataset baseDataset=EmbedBar3DPanel.this.baseDataset;
			
			int rows = this.dataset.getRowCount();
			int columns = this.dataset.getColumnCount();
			
			for (int c = 0; c < columns; c++) {	
	    		// All bars are zeroed before any regrowth, so the busy checks reject clicks for
	    		// the whole animation.
	    		for (int r=0; r<rows; r++) 
	        		this.dataset.setValue(0, this.dataset.getRowKey(r), this.dataset.getColumnKey(c));
			}

	    	Timer timer=getBarTimer();
	    	long delay=0l;

			for (int c = 0; c < columns; c++) {	
	    		for (int r=0; r<rows; r++) {
	    			double baseValue=toDouble(baseDataset.getValue(r,c));
					long period = time/step - 1;
	    			// delay/2 starts column c at c × 500 ms when time is 1000: with 5 columns they
	    			// start at 0, 500, 1000, 1500 and 2000 ms, each ticking every 19 ms with 50
	    			// steps.
	    			timer.schedule(new BarTask(this.dataset,this.dataset.getRowKey(r), this.dataset.getColumnKey(c), baseValue, 50,timer), delay/2, period);
	    		}
	    		delay+=time;
			}
			
		}

	}

	/**
	 * 内部类 递归调整数据模型，做图形的动画展现
	 * 
	 */
	class BarTask extends TimerTask implements Serializable {
		/** 数据模型 */
		private DefaultCategoryDataset dataset = null;
		/** 行值 */
		private Comparable row = 0;
		/** 列值 */
		private Comparable column = 0;
		/** 数据最终值 */
		private double value = 0;
		/** 步进 */
		private double stepValue = 0;
		/** 数据当前值 */
		private double currentValue = 0;

		private final Timer barTimer;

		private static final long serialVersionUID = 1345451421521529015L;

		/**
		 * construct BarTask 内部类函数体
		 * 
		 * @param dataset
		 *            数据模型
		 * @param row
		 *            行值
		 * @param column
		 *            列值
		 * @param value
		 *            数据最终值
		 * @param step
		 *            步数
		 */
		public BarTask(DefaultCategoryDataset dataset, Comparable row,Comparable column, double value, int step,Timer timer) {
			this.dataset = dataset;
			this.row = row;
			this.column = column;
			this.value = value;
			// The +1 guarantees progress for small targets: value 0.5 gives a step of 1.01 and
			// finishes in one tick; value 0 is reached at once; a negative value such as -100
			// gives a step of -1, and the first tick clamps to -100.
			this.stepValue = value / step + 1;
			barTimer=timer;
		}

		/**
		 * A task that has reached its value keeps rewriting it each period; no task cancels
		 * itself, only the shared timer is cancelled.
		 */
		public void run() {
			
			currentValue = currentValue + stepValue;
			if (currentValue >= value) {
				currentValue = value;
			}			
			// Each write fires a dataset change from the timer thread, which redraws the chart.
			dataset.setValue(currentValue, row, column);
			boolean finished=true;

			int rows = dataset.getRowCount();
			int columns = dataset.getColumnCount();
			
	 		// Finished only when every cell, not just this one, equals its base value.
	 		for (int i=0; i<columns; i++) {
	    		for (int j=0; j<rows; j++) {
	    			double baseValue=toDouble(baseDataset.getValue(j,i));
		    		double vD=toDouble(dataset.getValue(j, i));
		    		if(vD!=baseValue) {
		    			finished=false;
		    		}
	    		}
	 		}
			
	 		if(finished){
				// Cancels the shared timer, ending this and all other BarTasks, and clears the
				// running-action flag.
				clearBarTimer();
			}

		}

	}
	
	
}
