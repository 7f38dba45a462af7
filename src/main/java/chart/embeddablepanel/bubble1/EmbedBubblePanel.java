/*
 * Embeds a bubble chart in a panel and animates its bubbles. resetProperties runs on every
 * setProperties or setProperty call. It runs the configured SQL through DataClient, keeps only
 * rows whose third column matches a configured dataset name, builds a CustomXYZDataset and
 * restyles the chart. Two datasets are shared between the animation methods: copyDataset holds the
 * target values, and the timer tasks step each item's Y value in dataset through a down, up, down
 * path until it reaches that target. animateFinish records per item whether the animation is done;
 * once every entry is true, the shared bubbleTimer is cancelled. Mouse clicks restart one bubble
 * or all bubbles, but only after the live values match the copy again.
 */
package chart.embeddablepanel.bubble1;

import agency.MidLayerAccessException;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.bubble1.axis.CustomDomainAxis;
import chart.embeddablepanel.bubble1.generator.CustomItemLabelGenerator;
import chart.embeddablepanel.bubble1.model.BubbleDataset;
import chart.embeddablepanel.bubble1.model.BubbleProperties;
import chart.embeddablepanel.bubble1.model.CustomXYZDataset;
import chart.embeddablepanel.bubble1.renderer.CustomBubbleRenderer;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 气泡面板
 */
public class EmbedBubblePanel extends EmbeddablePanel implements ChartMouseListener, FuJianDaPingActionInterface {

	private static final long serialVersionUID = 3298028728377499499L;

	/**
	 * 动画单一更新时长---单位:ms
	 */
	private static final long ANIMATION_UNIT_TIME = 10;

	/**
	 * 接收到的配置参数
	 */
	private ObjectProperties properties = null;

	private ChartPanel chartpanel = null;

	private JFreeChart jfreechart = null;

	/**
	 * Live values drawn by the plot; animation tasks overwrite its Y values tick by tick, so it
	 * differs from copyDataset while bubbles are moving.
	 */
	private CustomXYZDataset dataset = null;

	/**
	 * 复制一份的数据结构
	 */
	private CustomXYZDataset copyDataset = null;

	/**
	 * 冒泡延时
	 */
	private long time;

	/**
	 * 冒泡动画总时长
	 */
	private long aminationTime;

	/**
	 * 相邻气泡动画的启动间隔
	 */
	private long aminationIntervalTime;

	/**
	 * 气泡动画Timer
	 */
	private Timer bubbleTimer;

	// true:动画结束
	// false:动画运行中
	private boolean[] animateFinish;

	/**
	 * 当前显示的单位标题
	 */
	private TextTitle unitTitle = null;

	/**
	 * The chart is built here with no data; the plot gets its first dataset when resetProperties
	 * calls createDataset.
	 */
	public EmbedBubblePanel() {

		initPanel();

	}

	/**
	 * 初始化面板
	 */
	private void initPanel() {

		jfreechart = createChart();

		// The legend is placed now, but resetProperties hides it again on every call.
		jfreechart.getLegend().setVisible(false);

		jfreechart.getLegend().setPosition(RectangleEdge.TOP);

		jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);

		// The false argument turns off ChartPanel's off-screen buffer, so the chart is redrawn on
		// each repaint.
		chartpanel = new ChartPanel(jfreechart, false);

		// Raising the maximum draw size keeps JFreeChart from drawing at a capped size and
		// stretching the image on large panels.
		chartpanel.setMaximumDrawHeight(20000);

		chartpanel.setMaximumDrawWidth(20000);

		chartpanel.setMouseZoomable(false); // 禁止鼠标缩放

		chartpanel.setPopupMenu(null); // 禁止右键菜单

		// 整个图使用BorderLayout布局
		setLayout(new BorderLayout());

		add(chartpanel, BorderLayout.CENTER);

	}

	/**
	 * 创建气泡图
	 * 
	 * @return
	 */
	private JFreeChart createChart() {

		NumberAxis valueAxis = new NumberAxis();
		CustomDomainAxis categoryAxis = new CustomDomainAxis();

		CustomBubbleRenderer renderer = new CustomBubbleRenderer();

		renderer.setBaseItemLabelGenerator(new CustomItemLabelGenerator());

		// dataset is still null on the first call, so the plot starts empty.
		XYPlot xYPlot = new XYPlot(dataset, categoryAxis, valueAxis, renderer);

		JFreeChart freeChart = new JFreeChart(xYPlot);

		return freeChart;
	}

	/**
	 * 添加数据,并设置X轴标签
	 * 
	 * @param dataProperties
	 */
	public void createDataset(BubbleProperties dataProperties) {

		Vector<?> data = null;
		try {
			data = DataClient.RDBCommand(dataProperties.getSql());
		} catch (MidLayerAccessException e) {
			// A failed query falls through with an empty vector, which leads to the all-zero
			// placeholder below.
			data = new Vector();
			e.printStackTrace();
		}

		// 根据系列名顺序排列
		Vector<?> tempData = sort(data, dataProperties);

		// No usable rows gives a two-point all-zero series. Domain labels set by an earlier call
		// stay on the axis.
		if (null == tempData || tempData.size() <= 0) {
			// 构造全0数据
			double values[][] = new double[][] {
					// 横坐标
					{ 0, 0 }, // X轴
					// 纵坐标
					{ 0, 0 }, // A Series
					// 数值
					{ 0, 0 } // V Series
			};
			dataset = new CustomXYZDataset();

			dataset.addSeries("负荷", values);
			
			//同步一份原数据。
			copyDataset = new CustomXYZDataset();

			// The copy is built from the same array instead of cloned, so both datasets start with
			// equal values.
			copyDataset.addSeries("负荷", values);
			
			jfreechart.getXYPlot().setDataset(dataset);
			//此时不设置labels
			return;
		}
		
		// Bubbles are placed at X positions 0..n-1 in the sorted row order, one per row.
		double[] aSeries = new double[tempData.size()];
		//每个柱子的顺序
		
		for (int i = 0; i < tempData.size(); i++) {
			aSeries[i] = i;
		}
		
		double xSeries[] = new double[tempData.size()]; // X
		double ySeries[] = new double[tempData.size()]; // A	
		
		HashMap<String, String> labels =new HashMap<>();
		
		for (int i = 0; i < tempData.size(); i++) {
			Vector<?> vec = (Vector<?>) tempData.get(i);
			
			// A row without exactly three columns is skipped and leaves zeros at its index in both
			// value arrays.
			if (vec.size() != 3) {
				continue;
			}

			// 标签键为数据序号
			String label = String.valueOf(i);

			// A non-numeric first or second column throws NumberFormatException out of this
			// method.
			xSeries[i] = Double.valueOf(vec.get(0).toString());
			ySeries[i] = Double.valueOf(vec.get(1).toString());
			
			// Keys are the same indexes used as X positions, for example "2" for the third row,
			// and values are the row's series name.
			labels.put(label, vec.get(2).toString());
		}
		//设置labels
		((CustomDomainAxis) jfreechart.getXYPlot().getDomainAxis()).setLabels(labels);

		double values[][] = new double[][] {
				// 横坐标
				aSeries, // X轴
				// 纵坐标
				xSeries, // A Series
				// 数值
				ySeries // V Series
		};

		dataset = new CustomXYZDataset();

		dataset.addSeries("负荷", values);
		
		// 气泡动画会修改dataset,所以保留一份原始数据的克隆,用于变换气泡时使用。
		try {
			// The copy keeps the target values that runBubble reads, while dataset is rewritten
			// during animation.
			copyDataset = (CustomXYZDataset) dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		jfreechart.getXYPlot().setDataset(dataset);

	}

	/**
	 * 按配置的系列名顺序排列数据
	 * 
	 * @param data
	 * @param dataProperties
	 * @return
	 */
	private Vector sort(Vector data, BubbleProperties dataProperties) {

		// With no data, no properties or no dataset list, the input is returned unfiltered and
		// unordered.
		if (null == data) {
			return data;
		}

		if (null == dataProperties) {
			return data;
		}

		ArrayList<BubbleDataset> datasetArr = dataProperties.getDataset();

		if (null == datasetArr) {
			return data;
		}

		Vector newVec = new Vector();

		// Output order follows the configured list, not the query order. Rows whose name matches
		// no entry are dropped, and a name listed twice adds its rows twice.
		for(BubbleDataset ds:datasetArr){
			String name = ds.getName();
			
			//如果数据源中是有这个表头的，则才显示，否则不显示。
			for(int i=0;i<data.size();i++){
				Vector item = (Vector) data.get(i);
				if(item.size()!=3){
					continue;
				}
				if(name.equals(item.get(2).toString())){
					newVec.add(item);
				}
			}
			
		}
		

		return newVec;
	}

	/**
	 * 生成测试数据集合
	 * 
	 */
	private void createTestDataset() {

		// Unlike createDataset, X positions here run 1..9, so the label keys below start at "1".
		double values[][] = new double[][] {
				// 横坐标
				{ 1, 2, 3, 4, 5, 6, 7, 8, 9 }, // X轴
				// 纵坐标
				{ 2300, 2500, 3000, 4000, 3500, 5000, 2500, 3300, 1500 }, // A Series
				// 数值
				{ 4943.2, 1021.66, 4927.53, 3158.29, 1984.63, 1240, 1310.35, 1152.49, 1341.94 } // V Series
		};

		dataset = new CustomXYZDataset();

		dataset.addSeries("负荷", values);
		
		try {
			copyDataset = (CustomXYZDataset) dataset.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		jfreechart.getXYPlot().setDataset(dataset);

		/**
		 * 设置X轴进制标签
		 */
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("1", "福州");
		labels.put("2", "莆田");
		labels.put("3", "泉州");
		labels.put("4", "厦门");
		labels.put("5", "漳州");
		labels.put("6", "龙岩");
		labels.put("7", "三明");
		labels.put("8", "南平");
		labels.put("9", "宁德");

		((CustomDomainAxis) jfreechart.getXYPlot().getDomainAxis()).setLabels(labels);

	}

	/**
	 * 初始化每次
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
	public void setProperties(ObjectProperties properties) {

		// Each assignment triggers a full reload, including a new database query.
		this.properties = properties;

		resetProperties();
	}

	public void setProperty(String key, Object obj) {

		// Lazily creates the property holder so a single key can be set before setProperties is
		// called.
		if (null == properties) {
			properties = new ObjectProperties();
		}

		properties.setProperty(key, obj);

		resetProperties();
	}

	/**
	 * 设置属性
	 */
	private void resetProperties() {

		// Defaults from a fresh BubbleProperties apply when no "properties" entry is stored.
		BubbleProperties dataProperties = new BubbleProperties();
		if (null != properties) {

			Object obj = properties.getProperty("properties");

			if (null != obj)
				dataProperties = (BubbleProperties) obj;
		}

		// 添加数据并设置显示样式
		createDataset(dataProperties);

		chartpanel.setBackground(dataProperties.getBackgroundColor());

		jfreechart.getLegend().setVisible(dataProperties.isShowLegend());

		jfreechart.setBackgroundPaint(dataProperties.getBackgroundColor());

		jfreechart.setBorderPaint(dataProperties.getBackgroundColor());

		jfreechart.getLegend().setBackgroundPaint(dataProperties.getBackgroundColor());

		jfreechart.getLegend().setBorder(new BlockBorder(dataProperties.getBackgroundColor()));

		// 设置单位
		BubbleProperties.WordStyle ws = dataProperties.getUnits();
		// The legend ends up hidden whatever isShowLegend returned above.
		jfreechart.getLegend().setVisible(false);
		// Removing the previous unit title keeps repeated resets from stacking subtitles.
		if (null != unitTitle) {
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if (!ws.isVisible()) {
			// Without a unit title, 20 px of top padding is added instead.
			RectangleInsets ri = new RectangleInsets(20, 0, 0, 0);
			jfreechart.setPadding(ri);
		} else {
			TextTitle tt = new TextTitle();

			// 设置标题位置属性
			tt.setPosition(RectangleEdge.TOP);
			tt.setHorizontalAlignment(HorizontalAlignment.LEFT);
			tt.setPadding(Constants.unitInsets);
			tt.setFont(ws.getFont());
			tt.setPaint(ws.getColor());
			tt.setText(dataProperties.getUnitsName());

			unitTitle = tt;
			jfreechart.addSubtitle(tt);
		}

		XYPlot xyplot = jfreechart.getXYPlot();

		// 是否显示网格线属性
		xyplot.setDomainGridlinesVisible(dataProperties.isDomainGridLineVisible());
		xyplot.setRangeGridlinesVisible(dataProperties.isRangeGridLineVisible());
		// Range grid lines and both axis lines share the unit text colour.
		xyplot.setRangeGridlinePaint(dataProperties.getUnits().getColor());

		xyplot.setBackgroundPaint(dataProperties.getBackgroundColor()); // 绘图区默认背景颜色
		xyplot.setOutlinePaint(dataProperties.getOutlineColor()); // 边框颜色

		if (dataProperties.isMouseAmination()) {

			// Click animation is wired only when mouse animation is enabled in the configuration.
			this.chartpanel.addChartMouseListener(this);
		}

		// The range axis is fixed to the configured min and max rather than auto-ranged. runBubble
		// reads these bounds to plan its path.
		double max = dataProperties.getMaxValue();
		double min = dataProperties.getMinValue();
		double tickValue = dataProperties.getUnitValue();

		// X轴配置
		CustomDomainAxis domainAxis = (CustomDomainAxis) xyplot.getDomainAxis();

		// 自动范围不贴近零
		domainAxis.setAutoRangeStickyZero(false);

		// 设置刻度数字颜色
		domainAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);

		domainAxis.setAxisLineVisible(dataProperties.isDomainAxisLineVisible());

		domainAxis.setAxisLinePaint(dataProperties.getUnits().getColor());

		// 设置X值是否整数显示
		domainAxis.setTickUnit(new NumberTickUnit(1));

		// 设置X轴两端留白
		domainAxis.setUpperMargin(dataProperties.getUpperMargin());
		// Domain ticks are one unit apart so each integer X position gets a tick for its label.
		domainAxis.setLowerMargin(dataProperties.getLowerMargin());

		// 设置刻度数字字体
		domainAxis.setTickLabelFont(FontStyleUtils.xyAxisZHFont);

		// 获取左Y配置
		NumberAxis numberaxis = (NumberAxis) xyplot.getRangeAxis();

		// 设置刻度数字颜色
		numberaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);

		numberaxis.setAxisLineVisible(dataProperties.isRangeAxisLineVisible());

		numberaxis.setAxisLinePaint(dataProperties.getUnits().getColor());

		numberaxis.setAutoRange(false);

		numberaxis.setRange(min, max);

		numberaxis.setTickUnit(new NumberTickUnit(tickValue));

		// 设置刻度数字字体
		numberaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);

		// Integer format without grouping: a tick at 12345.6 is shown as "12346".
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		numberFormat.setGroupingUsed(false);
		numberaxis.setNumberFormatOverride(numberFormat);

		CustomBubbleRenderer render = (CustomBubbleRenderer) xyplot.getRenderer();

		render.setBaseItemLabelGenerator(new CustomItemLabelGenerator());

		// 设置标记
		render.setBaseItemLabelsVisible(dataProperties.getMark().isVisible());

		render.setBaseItemLabelPaint(dataProperties.getMark().getColor());

		render.setBaseItemLabelFont(dataProperties.getMark().getFont());

		// The bubble size rule is handed to the renderer, which decides how values map to bubble
		// size.
		render.setBubbleValueType(dataProperties.getBubbleSizeRule());

		render.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.CENTER, TextAnchor.CENTER));

		// 设置各气泡颜色
		render.setColorMap(getDVColorMap(dataProperties));
		
		
		
		// The renderer gets the target values as well as the live dataset.
		render.setDatasetClone(copyDataset);

		// 设置透明属性
		if (dataProperties.isBackgroundTransparent()) {
			// Transparent mode clears every background paint and gives the panel a transparent
			// colour.
			jfreechart.setBackgroundPaint(null);
			xyplot.setBackgroundPaint(null);
			chartpanel.setBackground(Constants.TRANSPARENT_WHITE);
			jfreechart.getLegend().setBackgroundPaint(null);
		}

		// The array is reallocated to the current item count, so all items start unfinished after
		// each reset.
		animateFinish = new boolean[copyDataset.getItemCount(0)];
		time = 1000;
		// A null delay makes toString throw, and the catch restores the 1000 ms default.
		Long aminationDelayTime = dataProperties.getAminationDelayTime();
		try {
			time = Long.valueOf(aminationDelayTime.toString());
		} catch (Exception e) {
			time = 1000;
		}

		// 设置动画总时长
		aminationTime = dataProperties.getAminationTime();
		// Both values are read by embedBubblePanelInitFlash when the initial animation is
		// scheduled.
		aminationIntervalTime = dataProperties.getAminationIntervalTime();

	}

	/**
	 * Keys are positions in the configured dataset list as strings ("0", "1", …), each mapped to
	 * that entry's colour; a missing list gives an empty map.
	 */
	private HashMap<String, Color> getDVColorMap(BubbleProperties dataProperties) {
		HashMap<String, Color> map = new HashMap<String, Color>();

		ArrayList<BubbleDataset> datasetArr = dataProperties.getDataset();

		if (null == datasetArr) {
			return map;
		}

		for(int i=0;i<datasetArr.size();i++){
			BubbleDataset ds= datasetArr.get(i);
			map.put(String.valueOf(i), ds.getColor());
		}
		

		return map;
	}

	/**
	 * 运行初始化动画
	 */
	public void embedBubblePanelInitFlash() {

		// Each call creates a separate one-shot timer whose task starts every bubble through
		// runAllBubble.
		Timer aminateTimer = new Timer("Bubble Panel Init Flash");

		aminateTimer.schedule(new InitTask(aminationTime, aminationIntervalTime), 0);

	}

	@Override
	public void setScale(float scaleX, float scaleY) {

	}

	@Override
	public void startRefresher() {

	}

	@Override
	public void stopRefresher() {

		// Cancels the shared bubble timer, which stops every bubble animation still running on it.
		clearBubbleTimer();
	}

	/**
	 * Receives notification of a chart mouse clicked event.
	 * 
	 * @param event
	 *            information about the event.
	 */
	public void chartMouseClicked(ChartMouseEvent event) {

		// 气泡没跑完之前都不响应
		int datasetItemCount = dataset.getItemCount(0);

		// Any item whose live Y value still differs from its target means an animation is in
		// progress, and the click is ignored.
		for (int i = 0; i < datasetItemCount; i++) {
			double copyValue = copyDataset.getYValue(0, i);

			double value = dataset.getYValue(0, i);

			if (value != copyValue) {
				return;
			}
		}

		// Marking all items finished idles any leftover tasks. runBubble then clears the flag for
		// just the item it restarts.
		for (int i = 0; i < datasetItemCount; i++) {

			animateFinish[i] = true;
		}

		// Properties are re-read so the click uses the current animation time.
		BubbleProperties dataProperties = new BubbleProperties();
		if (null != properties) {
			Object obj = properties.getProperty("properties");
			if (null != obj) {
				dataProperties = (BubbleProperties) obj;
			}
		}

		ChartEntity chartEntity = event.getEntity();
		if (chartEntity instanceof LegendItemEntity) {
			// 图例不响应
		} else if (chartEntity instanceof XYItemEntity) {

			XYItemEntity xyItem = (XYItemEntity) chartEntity;

			// A bubble click replays only that item, with no start delay.
			runBubble(xyItem.getItem(), 0, dataProperties.getAminationTime());

		} else if (chartEntity instanceof PlotEntity) {

			// 重新以第一次上升的形式动画
			embedBubblePanelInitFlash();
		}
	}

	/**
	 * Receives notification of a chart mouse moved event.
	 * 
	 * @param event
	 *            information about the event.
	 */
	public void chartMouseMoved(ChartMouseEvent event) {
	}

	/**
	 * startDelayTime is not read. Item i starts after delayTime * i, so with a 200 ms interval
	 * item 3 starts at 600 ms.
	 */
	private void runAllBubble(long startDelayTime, long upTotalTime, long delayTime) {
		int datasetItemCount = dataset.getItemCount(0);

		for (int i = 0; i < datasetItemCount; i++) {
			runBubble(i, delayTime * i, upTotalTime);
		}

	}

	private void runBubble(int item, long delayTime, long upTotalTime) {

		// The target comes from the copy because dataset holds intermediate values during
		// animation.
		double value = copyDataset.getYValue(0, item);

		double max = jfreechart.getXYPlot().getRangeAxis().getUpperBound();
		double min = jfreechart.getXYPlot().getRangeAxis().getLowerBound();

		// 特殊上升点
		double[] jumpValue = new double[2];
		// NaN:运行时使用该气泡的最低值
		jumpValue[0] = Double.NaN;
		// Example: with range 0..6000 and target 3000, the peak is 3000 + 3000/3 = 4000. A 1000 ms
		// run gives 100 ticks, and the step is (6000 + 4000 + 1000) / 99 ≈ 111.1, the summed
		// length of three legs: max to min, min to peak, and peak to target. upTotalTime under 20
		// ms makes the divisor zero or negative.
		jumpValue[1] = value + (max - value) / 3;

		// 动画刷新次数
		int total = (int) (upTotalTime / ANIMATION_UNIT_TIME);

		// 每次刷新的数值变化量
		double unitValue = (max - min + jumpValue[1] - min + jumpValue[1] - value) / (total - 1);

		// Moves the item to the renderer's starting value before the first tick.
		clearOneBubbleDataset(item);

		Timer lineTimer = getBubbleTimer();

		animateFinish[item] = false;

		// All item tasks share one timer thread and fire every 10 ms after their own delay.
		lineTimer.schedule(new UnitBubbleTask(lineTimer, item, value, jumpValue, unitValue), delayTime, ANIMATION_UNIT_TIME);
	}

	/**
	 * 清空数据集合各点
	 */
	private void clearBubbleDataset() {

		for (int i = 0; i < copyDataset.getItemCount(0); i++) {

			clearOneBubbleDataset(i);
		}

	}

	/**
	 * 清空一个数据点
	 * 
	 * @param item
	 */
	private void clearOneBubbleDataset(int item) {

		// The start value comes from the renderer for this item, and the item is marked
		// unfinished.
		double bubbleUpValue = ((CustomBubbleRenderer) jfreechart.getXYPlot().getRenderer()).getBubbleUpValue(item);

		dataset.setYValue(0, item, bubbleUpValue);

		animateFinish[item] = false;
	}

	/**
	 * @return the bubbleTimer
	 */
	private synchronized Timer getBubbleTimer() {

		// Synchronized so callers on different threads share one lazily created timer.
		if (null == bubbleTimer) {

			bubbleTimer = new Timer("Bubble Timer");
		}

		return bubbleTimer;
	}

	/**
	 * 清空Timer
	 */
	private void clearBubbleTimer() {

		if (null != bubbleTimer) {

			bubbleTimer.cancel();
			bubbleTimer = null;

			// Cancelling the timer also tells the shared control thread that no action is running.
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}

	/**
	 * 逐个运行气泡动画的任务
	 */
	class BubbleTask extends TimerTask implements Serializable {

		private static final long serialVersionUID = -4394329880867941781L;

		/**
		 * Cancelled and dropped once the last item has been started.
		 */
		private Timer timer = null;

		private long time = 0;

		private int itemIndex = 0;

		/**
		 * 
		 * @param timer
		 * @param time
		 *            动画时长
		 */
		public BubbleTask(Timer timer, long time) {

			this.timer = timer;

			this.time = time;
		}

		@Override
		public void run() {

			// When the index reaches the last item, the timer is cancelled, but this run still
			// starts that item.
			if (itemIndex >= copyDataset.getItemCount(0) - 1) {

				if (null != timer) {

					timer.cancel();
					timer = null;
				}

			}

			runBubble(itemIndex, 0, time);

			itemIndex++;
		}
	}

	/**
	 * 初始化动画，按照气泡的升级规则逐个气泡延迟升级
	 */
	class InitTask extends TimerTask implements Serializable {

		private static final long serialVersionUID = -9176687747016359067L;

		/**
		 * Captured at scheduling, so later property changes do not affect an animation already
		 * queued.
		 */
		private long bubbleTime = 0;
		private long interval = 0;

		/**
		 * 
		 * @param bubbleTime
		 *            动画时长
		 * @param interval
		 *            相邻气泡的启动间隔
		 */
		public InitTask(long bubbleTime, long interval) {

			this.bubbleTime = bubbleTime;

			this.interval = interval;
		}

		@Override
		public void run() {

			// A start delay of 0 is passed, but it is not used by runAllBubble.
			runAllBubble(0, bubbleTime, interval);
		}
	}

	/**
	 * 单个气泡的分段动画任务
	 */
	class UnitBubbleTask extends TimerTask implements Serializable {

		private static final long serialVersionUID = -1446683428437209076L;

		/**
		 * Kept but not read by run; stopping is done through clearBubbleTimer.
		 */
		private Timer timer = null;

		// 气泡的最终值
		private double value = 0.0;

		// 分段更新时，每端的数值。
		private double unitValue = 0.0;

		/**
		 * Index of the item this task animates in both datasets.
		 */
		private int itemIndex = 0;

		// 起伏断点值
		private double[] jumpValues = null;

		// 当前跳转起伏值。
		private int currentJumpIndex = 0;

		public UnitBubbleTask(Timer timer, int item, double value, double[] jumpValues, double unitValue) {

			this.timer = timer;

			this.itemIndex = item;

			this.value = value;

			this.jumpValues = jumpValues;

			this.unitValue = unitValue;

		}

		@Override
		public void run() {

			// Continues from the value left by the previous tick, or from the start value set by
			// clearOneBubbleDataset.
			double currentValue = dataset.getYValue(0, itemIndex);

			// 所有气泡动画均结束时停止Timer
			int datasetItemCount = dataset.getItemCount(0);

			boolean isSingleItemCurve = true;

			// The check covers every item, so whichever task first sees all finished cancels the
			// shared timer for all.
			for (int q = 0; q < datasetItemCount; q++) {
				if (!animateFinish[q]) {
					isSingleItemCurve = false;
				}

			}

			if (isSingleItemCurve) {

				clearBubbleTimer();

				return;
			}

			// A finished item's task keeps firing but does nothing until the timer is cancelled.
			if (animateFinish[itemIndex]) {
				return;
			}

			// 所有跳转值都已到达,向最终值移动
			if (currentJumpIndex == jumpValues.length) {

				// With two jump values the index ends at 2, which is even, so the last leg
				// descends toward the target; an odd count would make it rise.
				if (currentJumpIndex % 2 == 0) {
					if (currentValue - unitValue < value) {
						currentValue = value;

						dataset.setYValue(0, itemIndex, currentValue);

						animateFinish[itemIndex] = true;
					} else {
						currentValue -= unitValue;
						dataset.setYValue(0, itemIndex, currentValue);
					}
				} else {
					if (currentValue + unitValue > value) {
						currentValue = value;

						dataset.setYValue(0, itemIndex, currentValue);

						animateFinish[itemIndex] = true;
					} else {

						currentValue += unitValue;
						dataset.setYValue(0, itemIndex, currentValue);
					}
				}

			} else {
				// 偶数段数值减小，奇数段数值增大
				if (currentJumpIndex % 2 == 0) {
					// Even legs move down toward jumpValues[index], snapping to it when the next
					// step would pass it.
					Double currentJumpValue = jumpValues[currentJumpIndex];

					if (currentJumpValue.isNaN()) {
						// NaN stands for the renderer's low value for this item, resolved at run
						// time.
						currentJumpValue = ((CustomBubbleRenderer) jfreechart.getXYPlot().getRenderer()).getBubbleLowValue(itemIndex);
					}

					if (currentValue - unitValue < currentJumpValue) {
						currentValue = currentJumpValue;

						dataset.setYValue(0, itemIndex, currentValue);

						currentJumpIndex++;
					} else {

						currentValue -= unitValue;
						dataset.setYValue(0, itemIndex, currentValue);
					}

				} else {
					// Odd legs move up toward the peak, snapping to it and advancing to the next
					// leg.
					if (currentValue + unitValue > jumpValues[currentJumpIndex]) {
						currentValue = jumpValues[currentJumpIndex];

						dataset.setYValue(0, itemIndex, currentValue);

						currentJumpIndex++;

					} else {

						currentValue += unitValue;
						dataset.setYValue(0, itemIndex, currentValue);
					}
				}
			}

		}
	}

	@Override
	public void doActoin() {

		// The action hook replays the initial animation for all bubbles.
		embedBubblePanelInitFlash();
	}

	@Override
	public void setScaleX(float scaleX) {

	}

	@Override
	public void setScaleY(float scaleY) {

	}

	@Override
	public float getScaleX() {
		// Scale is not tracked, so both getters report 0.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is provided.
		return null;
	}

	/**
	 * 获取皮肤参数
	 * 
	 * @param properties
	 * @return SkinProperties
	 */
	protected SkinProperties getSkinProperties(ObjectProperties properties) {

		// Reads the same "properties" key that resetProperties casts to BubbleProperties. The cast
		// throws ClassCastException unless a SkinProperties is stored there.
		return (SkinProperties) properties.getProperty("properties");
	}
}
