/*
 * Shows a vertical 3D bar chart in an embeddable Swing panel, with bar values filled from
 * per-series SQL queries and drawn by a CustomBarRenderer. setProperties or setProperty must run
 * before any click, because resetProperties is what builds the two datasets from the same queries:
 * dataset is shown and animated, while dataset1 keeps the target values that animations compare
 * against and grow toward. When mouse animation is configured, a click on a legend item regrows
 * that series, a click on a bar regrows that bar, and a click on the empty plot replays the whole
 * chart. Each animation runs as TimerTasks on java.util.Timer threads, which step values into
 * dataset and coordinate through the shared fields sumBar, sumValue, sumValue01, TimerTrue and
 * yearName.
 */
package chart.loadingMachine.bar;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;
import chart.loadingMachine.bar.modle.Bar3DDataset;
import chart.loadingMachine.bar.modle.Bar3DProperties;
import chart.loadingMachine.bar.renderer.CustomBarRenderer;
import chart.loadingMachine.bar.task.CategoryTask;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.DecimalFormat;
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
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Listens to its own ChartPanel for clicks; resetProperties registers the listener only when mouse
 * animation is configured.
 */
public class LoadingBar3DPanel extends EmbeddablePanel implements
		ChartMouseListener {
	private static final long serialVersionUID = -2943531130412407233L;

	private ChartPanel chartpanel = null; // panel加载图像
	private JFreeChart jfreechart = null;// 柱图
	/**
	 * Handed to the plot; animations overwrite its cells, so while a timer runs its values can be
	 * partway to their targets.
	 */
	private DefaultCategoryDataset dataset = null;// 3DBar数据集
	/**
	 * Built from the same queries as dataset but never given to the plot; runBar, runCategory,
	 * LoadingBar3DPanel3DFlash and InitValue read it as the target of each cell. The inner tasks'
	 * own fields named dataset1 refer to whatever dataset they were given, not to this one.
	 */
	private DefaultCategoryDataset dataset1 = null;// 数据集
	private ObjectProperties properties = null;// 属性
	/**
	 * 0 until a BarTask tick sets it to 2, and reset to 0 when a full replay ends; runBar and
	 * runCategory schedule nothing for any other value.
	 */
	private int sumBar = 0; // 动画状态标志
	/**
	 * Counts IconTask ticks during a full replay; the tick that finds it one below the non-null
	 * cell count ends the replay.
	 */
	private int sumValue = 0; // 动画执行计数
	private HashMap<String, Bar3DDataset> datasetMap;// 存放数据库数据
	private CategoryPlot categoryplot;// 3DBar属性
	private CustomBarRenderer barrenderer;// 控制3DBar梯形条
	private CategoryItemRenderer categoryitemrenderer;// 3DBar属性
	private CategoryAxis3D categoryaxis;// 3DBar属性
	private NumberAxis3D numberAxis;// 3DBar属性
	private CategoryAxis categoryAxis;
	/**
	 * Static, so shared by every instance of this panel; holds the tick count at which IconTask
	 * last moved to a new column and is passed to the renderer as progress.
	 */
	private static int sumValue01 = 0;// 当前进度值
	private int yearAll;
	/**
	 * Column key, parsed as an integer, of the last cell IconTask wrote; this limits IconTask to
	 * one write per column.
	 */
	private int yearName;// 当前年份
	private Timer barTimer = null;// 动画定时器
	private final Timer categoryTimer = null;// 动画定时器
	private Timer initTimer = null;// 动画定时器
	private boolean isTimerOver;// 定时器是否结束
	private Timer initTimer1 = null;// 动画定时器
	/**
	 * False while a plot-click replay runs, which makes BarTask1 and CategoryTask1 cancel and
	 * blocks a second replay; the last IconTask tick sets it back to true.
	 */
	private boolean TimerTrue;// 定时器是否结束
	/**
	 * Defaults used when no "properties" entry is configured; resetProperties replaces it with the
	 * configured object, and InitTask reads its dataset map to requery.
	 */
	Bar3DProperties p = new Bar3DProperties();
	/**
	 * Kept so the next resetProperties can remove it before possibly adding a new one, so repeated
	 * configuration does not stack unit titles.
	 */
	private TextTitle unitTitle = null;// 当前单位标签

	public LoadingBar3DPanel() {
		this.initPanel();
	}

	/**
	 * 初始化面板
	 */
	private void initPanel() {
		// createChart installs the CustomBarRenderer that resetProperties later casts to, so it
		// must run before any configuration.
		jfreechart = createChart();
		jfreechart.getLegend().setPosition(RectangleEdge.TOP);
		jfreechart.getLegend().setHorizontalAlignment(HorizontalAlignment.RIGHT);
		// false turns off the off-screen buffer, so each repaint draws the chart directly.
		chartpanel = new ChartPanel(jfreechart, false);// 默认不加缓冲区
		chartpanel.setMouseZoomable(false);
		// 取消右键"Zoom in", "Zoom out","Default Autorange"
		chartpanel.setPopupMenu(null);
		setLayout(new BorderLayout());
		add(chartpanel, BorderLayout.CENTER);
	}

	/**
	 * 创建三维柱图
	 * 
	 * @return 三维柱图对象
	 */
	private JFreeChart createChart() {
		// 获取图表对象
		JFreeChart jfreechart = ChartFactory.createBarChart3D(null, // 图表标题
				null, // X轴标签
				null, // Y轴标签
				null, // 数据集
				PlotOrientation.VERTICAL, // 图表方向
				true, // 是否显示图例
				true, // 是否生成工具
				false // 是否生成网址
				);
		((CategoryPlot) jfreechart.getPlot()).setRenderer(new CustomBarRenderer());
		// The chart starts with no dataset; resetProperties supplies one once properties arrive.
		LegendUtil.setLegendItemDefaultHGap(jfreechart);
		return jfreechart;
	}

	/**
	 * 通过数据库数据值创建3DBar数据集
	 * 
	 * @return 数据集对象
	 */
	private DefaultCategoryDataset createDataset(HashMap<String, Bar3DDataset> map) {
		// Each map key becomes a series; its SQL must return rows of exactly two columns, the
		// first parsed as the bar value and the second used as the category key.
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
		String series = "";
		// 通过map中各序列的SQL语句查询数据库创建数据集
		if (null != map) {
			// Series order follows the HashMap's key iteration order, not the order entries were
			// added.
			Object[] mapKey = map.keySet().toArray();
			for (int i = 0; i < mapKey.length; i++) {
				series = mapKey[i].toString();
				Bar3DDataset bar3dDataset = map.get(mapKey[i]);
				String sql = bar3dDataset.getSql();
				Vector<Vector> vector = null;
				try {
					// A failed query is printed and skipped, so that series is absent from the
					// result rather than stopping the others.
					vector =  DataClient.RDBCommand(sql);
				} catch (MidLayerAccessException e){
					e.printStackTrace();
				}
				if (null != vector && vector.size() > 0) {
					for (int j = 0; j < vector.size(); j++) {
						Vector vectorCurrent = vector.get(j);
						// Example: a row {"456", "2007"} under key S adds 456 to series S in
						// category 2007. A non-numeric first column throws NumberFormatException
						// out of this method, and a repeated series and category pair replaces the
						// earlier value.
						if (vectorCurrent.size() == 2) { // 列数目只能为2，其它数目则不正确
							defaultcategorydataset.addValue(Double.valueOf(vectorCurrent.get(0).toString()), series,
									vectorCurrent.get(1).toString());
						}
					}
				}
			}
		}
		// A null or empty map, or queries returning nothing, yields an empty dataset and a chart
		// with no bars.
		return defaultcategorydataset;
	}

	/**
	 * 创建测试用数据集
	 * 
	 * @return 数据集对象
	 */
	private DefaultCategoryDataset createTestDataset() {
		// Three series over five categories, built with no database access.
		DefaultCategoryDataset defaultcategorydataset = new DefaultCategoryDataset();
		defaultcategorydataset.addValue(456, "风电", "2007");
		defaultcategorydataset.addValue(456, "风电", "2008");
		defaultcategorydataset.addValue(603, "风电", "2009");
		defaultcategorydataset.addValue(688, "风电", "2010");
		defaultcategorydataset.addValue(780, "风电", "2011");
		defaultcategorydataset.addValue(555, "LNG", "2007");
		defaultcategorydataset.addValue(602, "LNG", "2008");
		defaultcategorydataset.addValue(653, "LNG", "2009");
		defaultcategorydataset.addValue(670, "LNG", "2010");
		defaultcategorydataset.addValue(720, "LNG", "2011");
		defaultcategorydataset.addValue(455, "水电", "2007");
		defaultcategorydataset.addValue(502, "水电", "2008");
		defaultcategorydataset.addValue(253, "水电", "2009");
		defaultcategorydataset.addValue(170, "水电", "2010");
		defaultcategorydataset.addValue(620, "水电", "2011");
		return defaultcategorydataset;
	}

	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {

	}

	public void setAffineTransform(AffineTransform affinetransform) {

	}

	public void setImageSize(float f, float f1) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {
		// Replaces the whole holder and reapplies everything, so each call requeries the database.
		this.properties = properties;
		resetProperties();
	}

	public void setProperty(String key, Object obj) {
		// Creates the holder on first use so single keys can be set before any full configuration.
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, obj);
		resetProperties();
	}

	/**
	 * 处理配置信息，将配置信息实例化
	 */
	private void resetProperties() {
		// The legend font set from this is replaced by the configured legend font whenever the
		// legend or the unit option is on.
		Font f = new Font("微软雅黑", Font.PLAIN, 15);
		// 获得配置信息
		if (properties != null) {
			Object obj = properties.getProperty("properties");
			if (null != obj) {
				p = (Bar3DProperties) obj;
			}
		}
		// Both datasets run the same queries, so they start equal; that equality is what runBar
		// and runCategory treat as a cell at rest.
		dataset = createDataset(p.getDatasetMap());// 数据集
		dataset1 = createDataset(p.getDatasetMap());// 数据集
		jfreechart.getLegend().setItemFont(f);// 图例的字体、大小
		chartpanel.setBackground(p.getBackgroundColor());// 设置面板的背景颜色
		jfreechart.getLegend().setVisible(p.isShowLegend());// 是否显示图例
		jfreechart.setBackgroundPaint(p.getBackgroundColor());// 设置柱图的背景颜色
		jfreechart.setBorderPaint(p.getBackgroundColor());// 设置柱图的边框颜色
		jfreechart.getLegend().setBackgroundPaint(p.getBackgroundColor());
		jfreechart.getLegend().setItemPaint(p.getForegroundColor());
		jfreechart.getLegend().setBorder(new BlockBorder(p.getBackgroundColor()));// 图例的边框颜色
		if (unitTitle != null) {
			// Drop the previous unit title first, since the branches below may add a new one at
			// subtitle index 1.
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		// 获取图例对象
		if (p.isLegendButton()) {
			// With the legend option, the legend's item container goes into a BorderArrangement
			// wrapper at the top, and the unit title, when on, is inserted as subtitle index 1
			// ahead of it.
			LegendTitle legendTitle = jfreechart.getLegend();
			// 定义容器 <= 放置
			BlockContainer wrapper = new BlockContainer(new BorderArrangement());
			// 放图例到容器顶端
			wrapper.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
			if (p.isUnitButton()) {
				TextTitle t3 = new TextTitle();// 显示单位标签
				t3.setPosition(RectangleEdge.TOP);// 设置标签位置
				t3.setHorizontalAlignment(HorizontalAlignment.LEFT);
				t3.setPadding(Constants.unitInsets);// 间隔
				t3.setFont(p.getUnitFont());// 字体大小
				t3.setPaint(p.getUnitColor());// 颜色
				t3.setText(p.getUnitText());// 单位标签
				jfreechart.addSubtitle(1, t3);// 添加子标题
				unitTitle = t3;
			}
			legendTitle.setWrapper(wrapper);
			legendTitle.setPosition(RectangleEdge.TOP);// 图例放到图表的顶端
			legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);// 图例放到右边
			legendTitle.setItemFont(p.getLegendFont());// 图例的字体、大小
			legendTitle.setItemPaint(p.getLegendColor());// 图例的字体颜色
		} else if (p.isUnitButton()) {
			// 获取图例对象
			LegendTitle legendTitle = jfreechart.getLegend();
			// 定义容器 <= 放置
			BlockContainer wrapper = new BlockContainer(new BorderArrangement());
			TextTitle t3 = new TextTitle();// 显示单位标签
			t3.setPosition(RectangleEdge.TOP);// 设置标签位置
			t3.setHorizontalAlignment(HorizontalAlignment.LEFT);
			t3.setPadding(Constants.unitInsets);// 间隔
			t3.setFont(p.getUnitFont());// 字体大小
			t3.setPaint(p.getUnitColor());// 颜色
			t3.setText(p.getUnitText());// 单位标签
			jfreechart.addSubtitle(1, t3);// 添加子标题
			unitTitle = t3;
			// This wrapper receives nothing, unlike the legend branch above, which put the
			// legend's item container into it; only the unit title is added.
			legendTitle.setWrapper(wrapper);
			legendTitle.setPosition(RectangleEdge.TOP);// 图例放到图表的顶端
			legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);// 图例放到右边
			legendTitle.setItemFont(p.getLegendFont());// 图例的字体、大小
			legendTitle.setItemPaint(p.getLegendColor());// 图例的字体颜色
		} else {
			// Neither option: the legend is hidden even if showLegend turned it on above.
			jfreechart.getLegend().setVisible(false);// 是否显示图例
		}
		categoryplot = (CategoryPlot) jfreechart.getPlot();
		categoryplot.setDataset(dataset);
		categoryplot.setBackgroundPaint(p.getBackgroundColor());// 设置背景面板的颜色
		categoryplot.setDomainGridlinesVisible(p.isDomainGridLineVisible());
		categoryplot.setRangeGridlinePaint(p.getForegroundColor());// 范围轴网格线的绘制颜色
		categoryplot.setBackgroundPaint(p.getBackgroundColor());// 设置背景面板的颜色
		categoryplot.setOutlinePaint(p.getOutlineColor());// 初始化柱图边框的颜色
		categoryplot.setForegroundAlpha(p.getForegroundAlpha());// 设置透明度
		// Marks no animation running, so the first plot click can start a replay.
		isTimerOver = true;
		TimerTrue = true;
		// 3DBar 鼠标点击事件
		if (p.isMouseAmination()) {
			// Registration is repeated on each call to resetProperties with this option on.
			this.chartpanel.addChartMouseListener(this);
		}

		// 设置柱图范围轴
		double percent = p.getMaxValue();
		double ple = p.getMinValue();
		double maxRange = p.getUnitValue();// 刻度间隔
		categoryaxis = (CategoryAxis3D) categoryplot.getDomainAxis();
		categoryaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);// 横轴标签颜色
		categoryaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);// 横轴标签字体大小
		categoryaxis.setAxisLineVisible(p.isDomainAxisLineVisible());// 图表横轴(X轴)是否显示标尺
		categoryaxis.setCategoryMargin(p.getCategoryMargin());// 设置分类轴各目录间的间隔百分比
		categoryaxis.setAxisLinePaint(p.getForegroundColor());// 图表横轴(X轴)线的颜色
		numberAxis = (NumberAxis3D) categoryplot.getRangeAxis();// NumberAxis3D数值坐标轴(3D)
		// Fixed range from the configured minimum to maximum, which turns off auto-ranging.
		numberAxis.setRange(ple, percent);// 设置Y轴范围
		numberAxis.setTickUnit(new NumberTickUnit(maxRange));// 设置纵轴数据的间隔
		numberAxis.setAxisLinePaint(p.getForegroundColor());// 图表纵轴(Y轴)线的颜色
		numberAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);// 纵轴标签颜色
		numberAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);// 纵轴标签字体大小
		numberAxis.setAxisLineVisible(p.isRangeAxisLineVisible());// 图表纵轴(Y轴)是否显示标尺
		// Twelve optional digits and no grouping: values print as whole numbers, so 602.6 shows as
		// 603.
		DecimalFormat numberAxisformat = new DecimalFormat("############");// 设置刻度格式为整数
		numberAxis.setNumberFormatOverride(numberAxisformat);
		categoryitemrenderer = categoryplot.getRenderer();
		categoryitemrenderer.setBaseItemLabelsVisible(p.isBaseItemLabelVisible());
		// The cast depends on createChart having installed a CustomBarRenderer.
		barrenderer = (CustomBarRenderer) categoryitemrenderer;
		// 控制3DBar梯形条随动画过程改变
		barrenderer.setIfDisplay(1);
		// 设置箭头不同种类条形图颜色
		barrenderer.setColorTriangle(p.getBackgroundColor());
		barrenderer.setWallPaint(p.getBackgroundColor());
		barrenderer.setItemMargin(p.getItemMargin());// 柱间距
		barrenderer.setDrawArrow(p.isDrawArrow());
		barrenderer.setDrawType(p.getDrawArrowType());
		// 设置项的显示标签--{2}显示数值
		barrenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", numberAxisformat));
		barrenderer.setBaseItemLabelFont(p.getMarkedFont());// 项的显示标签的字体大小
		barrenderer.setBaseItemLabelPaint(p.getMarkedColor());// 设置标签颜色
		barrenderer.setBaseItemLabelsVisible(p.isMarkedButton());// 显示标签
		barrenderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE11, TextAnchor.CENTER_LEFT));
		barrenderer.setItemLabelAnchorOffset(15D);// 位置偏移
		categoryAxis = categoryplot.getDomainAxis();
		if (dataset != null) {
			int categoryRows = dataset.getRowCount();
			for (int i = 0; i < categoryRows; i++) {
				// Each series gets a 13 by 13 square legend marker.
				LegendUtil.setLegendShape(i, barrenderer, new Rectangle2D.Double(0.0D, 0.0D, 13D, 13D));
			}
		}
		categoryAxis.setTickLabelFont(p.getAxisFont());// 轴的标签时的字体
		numberAxis.setTickLabelFont(p.getAxisFont());
		// 设置自定义颜色
		if (null != p.getDatasetMap()) {
			HashMap<String, Bar3DDataset> map1 = p.getDatasetMap();
			for (int i = 0; i < dataset.getRowCount(); i++) {
				// Row keys were taken from this map's keys in createDataset, so each lookup finds
				// the entry for that series.
				Bar3DDataset bar3dDataset = map1.get(dataset.getRowKey(i).toString());
				// 设置颜色
				barrenderer.setSeriesPaint(i, bar3dDataset.getColor());
			}
		}
	}

	public void setScale(float f, float f1) {

	}

	public void startRefresher() {

	}

	public void stopRefresher() {

	}

	/**
	 * 对象的数据修改的动画算法
	 * 
	 * @param rowKey
	 *            行键
	 * @param columnKey
	 *            列键
	 * @param delay
	 *            时间
	 * @param time
	 *            时间
	 * @param step
	 *            次数
	 */
	private void runBar(Comparable rowKey, Comparable columnKey, long delay, long time, int step) {
		// Shown and reference values are equal only when the bar is at rest; the shown cell is
		// zeroed before that comparison.
		double max = dataset.getValue(rowKey, columnKey).doubleValue();
		double max01 = dataset1.getValue(rowKey, columnKey).doubleValue();
		// 先将数据置为0.0
		dataset.setValue(0.0D, rowKey, columnKey);
		// time：整个动画的执行时间，step：动画的帧数
		long nextTime = time / step - 1;
		// Each frame comes every time/step - 1 ms: 1000/50 - 1 = 19 ms.
		barTimer = new Timer();
		// A bar still mid-animation gets no new timer.
		if (max01 != max) {
			return;
		}
		else if (sumBar == 2) {
			barTimer.schedule(new LoadingBar3DPanel.BarTask(dataset, barTimer, rowKey, columnKey, max, step), delay,
					nextTime);
		} else if (sumBar == 0) {
			barTimer.schedule(new LoadingBar3DPanel.BarTask1(dataset, barTimer, rowKey, columnKey, max, step), delay,
					nextTime);
		}
	}

	/**
	 * 对象的数据修改的动画算法
	 * 
	 * @param objKey
	 *            对象
	 * @param delay
	 *            时间
	 * @param time
	 *            时间
	 * @param step
	 *            次数
	 */
	private void runCategory(Comparable objKey, long delay, long time, int step) {
		int run = 0;
		// Holds the series' shown values, which equal the targets whenever a restart is allowed.
		double max[] = new double[dataset.getColumnCount()];
		int va = 0;
		for (int i = 0; i < dataset.getColumnCount(); i++) {
			max[i] = dataset.getValue(objKey, dataset.getColumnKey(i)).doubleValue();
			double mm = dataset1.getValue(objKey, dataset1.getColumnKey(i)).doubleValue();
			// Counts columns at rest; the series restarts only when every column of it is at rest.
			if (max[i] == mm) {// 验证判断是否数据动画全部执行(条形图类别)
				run += 1;
				// The count reaches the column total only at the last column, so only that cell is
				// zeroed here; CategoryTask1 writes every column from its first increment on its
				// first tick anyway.
				if (run == dataset.getColumnCount()) {
					dataset.setValue(0.0D, objKey, dataset.getColumnKey(i));
					va = 1;
				}
			}

		}
		// time：整个动画的执行时间，step：动画的帧数
		long nextTime = time / step - 1;
		Timer tt = new Timer();
		// va stays 0 unless the whole series was at rest, and then nothing is scheduled.
		if (va == 0) {
			return;
		} else if (sumBar == 0) {// 判断定时器是否更新了
			tt.schedule(new LoadingBar3DPanel.CategoryTask1(dataset, tt, objKey, max, step), delay, nextTime);
		} else if (sumBar == 2) {
			tt.schedule(new CategoryTask(dataset, tt, objKey, max, step), delay, nextTime);
		}
	}

	/**
	 * 3DBar 点击事件响应
	 * 
	 * @param chartmouseevent
	 */
	public void chartMouseClicked(ChartMouseEvent chartmouseevent) {
		// Legend items carry a series key, bars carry row and column keys, and the plot background
		// carries neither; clicks on anything else do nothing.
		ChartEntity localChartEntity = chartmouseevent.getEntity();

		CategoryItemEntity localCategoryItemEntity = null;// 条形图实体
		if (localChartEntity instanceof LegendItemEntity) {// 判断是否点击到图例上
			LegendItemEntity legendItemEntity = (LegendItemEntity) localChartEntity;
			runCategory(legendItemEntity.getSeriesKey(), 0, 1000, 50);
		} else if (localChartEntity instanceof CategoryItemEntity) {
			localCategoryItemEntity = (CategoryItemEntity) localChartEntity;
			runBar(localCategoryItemEntity.getRowKey(), localCategoryItemEntity.getColumnKey(), 0, 1000, 50);
		} else if (localChartEntity instanceof PlotEntity && TimerTrue) {
			// Resetting the tick count and clearing TimerTrue before the replay makes running
			// BarTask1 and CategoryTask1 cancel and blocks a second replay until the last IconTask
			// tick.
			sumValue = 0;
			TimerTrue = false;

			LoadingBar3DPanel3DFlash();
		}
	}

	/**
	 * Runs a replay in two phases on separate timers: InitTask at 1 s zeroes and regrows every bar
	 * column by column, then InitValue runs one IconTask per cell.
	 */
	public void LoadingBar3DPanel3DFlash() {
		long delay = 1000;// 时间
		long time = 1000;// 时间
		int step = 50;// 次数
		int All = dataset.getRowCount();
		int year = dataset.getColumnCount();
		// InitValue waits time * aa + delay: with 5 columns, aa = 3 and it starts 4000 ms after
		// the click, while InitTask's last column starts at 1000 + 4 * 500 = 3000 ms.
		int aa = year / 2 + 1;
		// Non-null cell count, passed on so IconTask can detect the last tick.
		int value = 0;
		for (int j = 0; j < year; j++) {
			for (int i = 0; i < All; i++) {
				if (dataset1.getValue(i, j) != null) {
					value++;
				}
			}
		}
		initTimer = new Timer();
		initTimer1 = new Timer();
		// 从0加载图纸
		initTimer.schedule(new LoadingBar3DPanel.InitTask(dataset, step, time), delay);
		// 加载数据
		initTimer1.schedule(new LoadingBar3DPanel.InitValue(dataset, step, (int) time, value), time * aa + delay);
	}

	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {

	}

	public void setScaleX(float f) {

	}

	public void setScaleY(float f) {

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
		// Reads the same "properties" entry that resetProperties casts to Bar3DProperties.
		return (SkinProperties) properties.getProperty("properties");
	}

	/**
	 * First replay phase: it requeries the database for targets, zeroes every cell of the shown
	 * dataset it was given and schedules one BarTask per non-null target.
	 */
	class InitTask extends TimerTask implements Serializable {
		private static final long serialVersionUID = -5867224471669398720L;
		/**
		 * Holds the shown dataset passed in, not the outer reference dataset of the same name.
		 */
		private DefaultCategoryDataset dataset1 = null;
		private long time = 0;// 时间
		private int step = 0;// 次数

		public InitTask(DefaultCategoryDataset dataset, int step, long time) {
			this.dataset1 = dataset;
			this.time = time;
			this.step = step;
		}

		public void run() {
			// Targets come from a fresh query rather than from the outer reference dataset, so the
			// replay shows the database's current values.
			DefaultCategoryDataset dataset = createDataset(p.getDatasetMap());
			int All = this.dataset1.getRowCount();
			int year = this.dataset1.getColumnCount();
			double maxValue = 0;
			// Arrows and ifDisplay are off for the growth phase; IconTask turns arrows back on.
			barrenderer.setDrawArrow(false);
			barrenderer.setIfDisplay(0);
			for (int j = 0; j < year; j++) {
				for (int i = 0; i < All; i++) {
					// 设置条形图火箭特效条形数据0
					this.dataset1.setValue(maxValue, this.dataset1.getRowKey(i), this.dataset1.getColumnKey(j));
				}
			}
			long delay = 0;

			for (int j = 0; j < year; j++) {
				for (int i = 0; i < All; i++) {
					if (dataset.getValue(i, j) == null) {
						continue;
					}
					double value = dataset.getValue(i, j).doubleValue();// 获取最大值
					long nextTime = time / step - 1;
					Timer t1 = new Timer();
					// Column j starts j * time / 2 ms after this task runs, so with time 1000
					// columns start at 0, 500, 1000 ms, and all rows of one column start together.
					t1.schedule(
							new LoadingBar3DPanel.BarTask(this.dataset1, t1, this.dataset1.getRowKey(i), this.dataset1
									.getColumnKey(j), value, 50), delay / 2, nextTime);
				}
				delay += time;
			}
		}
	}

	/**
	 * Grows one bar like BarTask but leaves sumBar untouched and cancels its timer once a replay
	 * clears TimerTrue.
	 */
	class BarTask1 extends TimerTask implements Serializable {
		private static final long serialVersionUID = -1101537024777510552L;
		private DefaultCategoryDataset dataset1 = null;
		private Timer t1 = null;
		private Comparable rowKey = 0;
		private Comparable colKey = 0;
		private double value = 0;
		// 动画执行的步数
		private double step = 0;
		// 度量开始值
		private double current = 0;

		/**
		 * The per-tick increment is value / step + 1: for 456 and 50 that is 10.12, reaching 456
		 * on tick 46, about 0.9 s at 19 ms; the +1 lets a zero target finish on its first tick.
		 */
		public BarTask1(DefaultCategoryDataset dataset, Timer t, Comparable rowKey, Comparable colKey, double value,
				int step) {
			this.dataset1 = dataset;
			this.t1 = t;
			this.rowKey = rowKey;
			this.colKey = colKey;
			// 最大值
			this.value = value;
			// 动画执行的步数
			this.step = (value / step + 1);
		}

		public void run() {
			current += step;
			// 动画执行到最后一步的时候直接将终点值赋予该点，目的是减少计算误差
			if (current >= value) {
				current = value;
			}
			// A cancelled tick writes nothing, so the bar keeps whatever partial value it had when
			// the replay began.
			if (!TimerTrue) {
				t1.cancel();
			} else if (sumBar == 2 || sumBar == 0) {
				dataset1.setValue(current, rowKey, colKey);
			}

			if (current >= value && t1 != null) {
				t1.cancel();// 若动画执行完毕，定时器自动结束
				// 将定时器的引用置为null，等待jvm将自动回收
				t1 = null;
			}
		}
	}

	/**
	 * Grows every column of one series at once, each with its own increment value[i] / step + 1,
	 * and marks a finished column by overwriting its target with -1.0; a real target of exactly
	 * -1.0 is therefore treated as finished and never drawn.
	 */
	class CategoryTask1 extends TimerTask implements Serializable {
		private static final long serialVersionUID = 5443726756345843709L;
		private DefaultCategoryDataset dataset1 = null;
		private Timer t1 = null;
		private Comparable objKey = 0;
		private double value[] = null;
		private double step[] = null;
		private double current[] = null;

		public CategoryTask1(DefaultCategoryDataset dataset, Timer t, Comparable rowKey, double value[], int step) {
			this.dataset1 = dataset;
			this.t1 = t;
			this.objKey = rowKey;
			// 最大值
			this.value = value;
			// 动画执行的步数
			this.step = new double[value.length];
			for (int i = 0; i < value.length; i++) {
				this.step[i] = value[i] / step + 1;
			}
			// 度量开始值
			this.current = new double[value.length];
		}

		public void run() {
			boolean isDone = true;
			// Passes the progress recorded by the last replay's IconTask to the renderer on each
			// tick.
			barrenderer.setProgressValue(sumValue01);
			for (int i = 0; i < value.length; i++) {
				if (value[i] != -1.0D) {
					current[i] += step[i];
					// 动画执行到最后一步的时候直接将终点值赋予该点，目的是减少计算误差
					if (current[i] >= value[i]) {
						current[i] = value[i];
					}
					if (!TimerTrue) {
						t1.cancel();// 动画被中断时结束定时器
					} else if (sumBar == 2 || sumBar == 0) {
						dataset1.setValue(current[i], objKey, dataset1.getColumnKey(i));
					}
					if (current[i] >= value[i])
						value[i] = -1.0D;
				}
			}

			// The timer stops only when every target has become -1.0.
			for (int i = 0; i < value.length; i++) {
				if (value[i] == -1.0D)
					continue;
				isDone = false;
				break;
			}
			if (isDone && t1 != null) {
				t1.cancel();// 若动画执行完毕，定时器自动结束
				// 将定时器的引用置为null，等待jvm将自动回收
				t1 = null;
			}
		}
	}

	/**
	 * Second replay phase: schedules one IconTask per non-null reference cell, walking columns in
	 * the outer loop and rows in the inner one.
	 */
	class InitValue extends TimerTask implements Serializable {
		private DefaultCategoryDataset dataset1 = null;
		private long time = 0;// 时间
		int ka = 0;
		int sumTime = 0;
		// 动画执行的步数
		private int step = 0;

		public InitValue(DefaultCategoryDataset dataset, int step, int time, int sumTime) {
			this.dataset1 = dataset;
			this.time = time;
			this.step = step;
			this.sumTime = sumTime;
		}

		public void run() {
			int All = dataset1.getRowCount();
			int year = dataset1.getColumnCount();

			long delay = 0;
			for (int j = 0; j < year; j++) {
				for (int i = 0; i < All; i++) {
					// 目标值取自原始数据集
					if (LoadingBar3DPanel.this.dataset1.getValue(i, j) != null) {
						double value = LoadingBar3DPanel.this.dataset1.getValue(i, j).doubleValue();
						// time：整个动画的执行时间，step：动画的帧数
						long nextTime = time / step - 1;// time=1000 step=50 nexttime = 19
						Timer t1 = new Timer();
						t1.schedule(
								new LoadingBar3DPanel.IconTask(dataset1, t1, dataset1.getRowKey(i), dataset1.getColumnKey(j),
										value, 50, sumTime), delay / 3, nextTime);
					}
					// delay grows for every cell, null ones included, and each task starts at
					// delay / 3: with 3 rows the cells of column 0 start at 0, 333 and 666 ms, and
					// column 1 at 1000 ms.
					delay += time;
				}
			}
		}
	}

	/**
	 * Used by the replay and by bar clicks once sumBar is 2; each tick sets sumBar to 2, which is
	 * what lets later bar and legend clicks choose the replay-aware path.
	 */
	class BarTask extends TimerTask implements Serializable {
		private static final long serialVersionUID = -1101537024777510552L;
		private DefaultCategoryDataset dataset1 = null;
		private Timer t1 = null;
		private Comparable rowKey = 0;
		private Comparable colKey = 0;
		private double value = 0;
		// 动画执行的步数
		private double step = 0;
		// 度量开始值
		private double current = 0;

		public BarTask(DefaultCategoryDataset dataset, Timer t, Comparable rowKey, Comparable colKey, double value,
				int step) {
			this.dataset1 = dataset;
			this.t1 = t;
			this.rowKey = rowKey;
			this.colKey = colKey;
			// 最大值
			this.value = value;
			// 动画执行的步数
			this.step = (value / step + 1);
		}

		public void run() {
			sumBar = 2;
			current += step;
			// 动画执行到最后一步的时候直接将终点值赋予该点，目的是减少计算误差
			if (current >= value) {
				current = value;
			}
			// Writes regardless of TimerTrue, so replay growth is not cut off by the flag the
			// replay itself clears.
			dataset1.setValue(current, rowKey, colKey);
			if (current >= value && t1 != null) {
				t1.cancel();// 若动画执行完毕，定时器自动结束
				// 将定时器的引用置为null，等待jvm将自动回收
				t1 = null;
			}
		}
	}

	/**
	 * One IconTask per cell in the replay's second phase; with an increment of twice the target, a
	 * positive target reaches its end on the first tick.
	 */
	class IconTask extends TimerTask implements Serializable {
		private static final long serialVersionUID = -1101537024777510552L;
		private DefaultCategoryDataset dataset1 = null;
		private Timer t1 = null;
		private Comparable rowKey = 0;
		private Comparable colKey = 0;
		private double value = 0;
		// 动画执行的步数
		private double step = 0;
		// 度量开始值
		private double current = 0;
		private double sumTime = 0;

		public IconTask(DefaultCategoryDataset dataset, Timer t, Comparable rowKey, Comparable colKey, double value,
				int step, int time) {
			this.dataset1 = dataset;
			this.t1 = t;
			this.rowKey = rowKey;
			this.colKey = colKey;
			// 最大值
			this.value = value;
			// 动画执行的步数
			this.step = (value * 2);
			// Holds the non-null cell count from LoadingBar3DPanel3DFlash, used to spot the
			// replay's last tick.
			this.sumTime = time;
		}

		public void run() {
			// Each tick marks the replay as running and turns arrows on.
			barrenderer.setIfDisplay(0);
			isTimerOver = false;
			barrenderer.setDrawArrow(true);
			current += step;
			// 动画执行到最后一步的时候直接将终点值赋予该点，目的是减少计算误差
			if (current >= value) {
				current = value;
			}
			// Column keys must parse as integers, or the tick throws in the timer thread. Only the
			// first finishing cell of a new column writes its value and hands the current tick
			// count to the renderer as the year value; later rows of that column are not written
			// here.
			if (current >= value && t1 != null) {
				// 若动画执行完毕，定时器自动结束
				// 将定时器的引用置为null，等待jvm将自动回收
				if (yearName != Integer.valueOf(colKey.toString())) {
					yearName = Integer.valueOf(colKey.toString());
					dataset1.setValue(current, rowKey, colKey);
					sumValue01 = sumValue;
					barrenderer.setYearValue(sumValue01);
				}
				t1.cancel();
				t1 = null;
			}
			// 定时器结束标志
			if (sumTime == sumValue + 1) {
				// Reached on the tick that finds sumValue one below the cell count: with 15 cells
				// the 15th tick sees 14 and restores the idle state, which re-enables plot clicks.
				barrenderer.setIfDisplay(1);
				isTimerOver = true;
				TimerTrue = true;
				sumValue = 0;
				sumBar = 0;
			}
			// Incremented after the end check, which is why that check compares against sumValue +
			// 1.
			sumValue += 1;
		}
	}

}
