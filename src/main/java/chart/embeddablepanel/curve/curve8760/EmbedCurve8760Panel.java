/*
 * Shows a year-long load duration curve inside an embeddable panel, drawn by a JFreeChart
 * time-series chart with a custom renderer. setProperties stores the property bag and runs
 * resetProperties. That call styles the plot and renderer and queries rows through DataClient. It
 * divides each value by 10, sorts the values from high to low, pads them to a full year and lays
 * them on last year's hours, then fixes the axes and adds 5%, 50% and 95% lines. A cloned copy,
 * baseDataset, backs the mouse handler, the tooltips and the marker labels, so moving the mouse
 * shifts a vertical line whose label shows the load and that hour's share of the year.
 */
package chart.embeddablepanel.curve.curve8760;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.curve8760.model.Curve8760Porperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.FontUitl.FontStyleUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.time.DateRange;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.text.TextUtilities;
import org.jfree.ui.GradientPaintTransformer;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * Mouse events come from its own chart panel, and the listener is registered in resetProperties,
 * not in the constructor.
 */
public class EmbedCurve8760Panel extends EmbeddablePanel implements
		ChartMouseListener {

	private static final long serialVersionUID = 978850204773193969L;
	private ChartPanel chartPanel;
	private JFreeChart jFreeChart;
	/**
	 * xydataset is what the plot draws. baseDataset is a clone taken right after it is built. The
	 * mouse handler, the tooltip generator and the percent-line labels read the clone, and runLine
	 * uses its item counts as the count a series must still match.
	 */
	private XYDataset xydataset, baseDataset = null;// 数据源

	// 自定义属性
	private Curve8760Porperties p = new Curve8760Porperties();
	/**
	 * Replaced wholesale by setProperties. resetProperties reads its CURVE_PROPERTIES entry and
	 * keeps the current p when that entry is missing.
	 */
	private ObjectProperties properties = new ObjectProperties();

	// 鼠标指示线
	private ValueMarker valueMarker = new ValueMarker(0D, Color.blue,
			new BasicStroke(1.0f));
	/**
	 * Set by setRender from the plot's renderer, so it is null until setProperties has run.
	 * setMarkerValueAndPosition writes the mouse label's y position into it.
	 */
	private ExXYLineAndShapeRenderer xylineandshaperenderer = null;

	// 当前单位副标题
	private TextTitle unitSubtitle = null;

	/**
	 * Used as the font of every marker label. drawDomainMarker also uses it to measure label
	 * widths, whatever font a marker carries.
	 */
	private Font dataLineMarkedFont = new Font("楷体_GB2312", Font.BOLD, 18);

	// 垂值线
	private ValueMarker valueMarker1 = null, valueMarker2 = null,
			valueMarker3 = null, valueMarker4 = null;

	Timer lineTimer = null;

	public EmbedCurve8760Panel() {
		super();
		// Builds an empty chart only; nothing is queried until setProperties supplies the
		// properties.
		initPanel();
	}

	/**
	 * 组件初始化
	 */
	private void initPanel() {
		// 创建JFreeChart
		createChart();

		// 创建画笔
		createChartPanel();

		// Dragging would otherwise zoom the axes away from the fixed year range set in setAxis.
		// The null popup removes the right-click menu.
		chartPanel.setMouseZoomable(false);
		chartPanel.setPopupMenu(null);

		setLayout(new BorderLayout());
		this.add(chartPanel, BorderLayout.CENTER);
	}

	private void createChartPanel() {
		// The false argument turns off the off-screen buffer, so each repaint draws the chart
		// directly.
		chartPanel = new ChartPanel(jFreeChart, false);
	}

	/**
	 * 创建JFreeChart
	 */
	private void createChart() {
		// Arguments: no title or axis labels, no dataset yet, no legend, tooltips on and URLs off.
		// Because there is no legend, getLegend can return null elsewhere.
		jFreeChart = ChartFactory.createTimeSeriesChart(null, null, null, null,
				false, true, false);

		// setRender styles the renderer only if it is this subclass, and the drawDomainMarker
		// override below only runs because of this replacement.
		XYPlot xyplot = (XYPlot) jFreeChart.getPlot();
		// 设置渲染器为扩展的XYLineAndShape渲染器
		xyplot.setRenderer(new ExXYLineAndShapeRenderer());
	}

	/**
	 * 属性修改
	 * 
	 */
	private void resetProperties() {
		// 获取自定义属性对象
		Object pObject = properties.getProperty("CURVE_PROPERTIES");
		// A missing entry keeps the previous p, which starts as a default Curve8760Porperties.
		if (pObject != null) {
			p = (Curve8760Porperties) pObject;
		}

		// The order matters. setAxis must fix the date range before setPercentXpoint reads it, and
		// createData must clone the new dataset before the mouse handler or the marker labels read
		// baseDataset.
		XYPlot xyplot = setPlot();

		ExXYLineAndShapeRenderer xyrenderer = setRender(xyplot);

		if (p.isToolTipFlag()) {
			setToolTip(xyrenderer);
		}
		// Registration runs on every call, after setRender has filled the renderer field that the
		// handler writes to.
		chartPanel.addChartMouseListener(this);

		xydataset = createDataset();

		createData(xyplot);

		setAxis(xyplot);

		setUnit();

		setNoDataMessage(xyplot);

		setPercentXpoint(xyplot, xyrenderer);
	}

	/**
	 * Gives the plot, the legend and the chart background the shared transparent constant. The
	 * legend is null-checked because the chart is built without one.
	 */
	private void setBackgroundTransparent(XYPlot xyplot) {
		if (xyplot != null) {
			xyplot.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
		}

		LegendTitle legendTitle = jFreeChart.getLegend();
		if (legendTitle != null) {
			legendTitle.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
		}

		jFreeChart.setBackgroundPaint(Constants.TRANSPARENT_WHITE);
	}

	/**
	 * 设置百分比线的X坐标
	 * 
	 * @param xyplot
	 * @param xyrenderer
	 */
	private void setPercentXpoint(XYPlot xyplot,
			ExXYLineAndShapeRenderer xyrenderer) {
		// Line positions are fractions of the domain axis range, which setAxis has already fixed.
		// For a range starting at millisecond m with length L, the 5% line sits at m + 0.05·L and
		// the 95% line at m + 0.95·L.
		ValueAxis dateAxis = xyplot.getDomainAxis();
		DateRange dateRange = (DateRange) dateAxis.getRange();
		final double minX = dateRange.getLowerBound();
		final double rangeX = dateRange.getLength();
		final double x5 = rangeX * 0.05 + minX, x10 = rangeX * 0.1 + minX, x50 = rangeX * 0.5
				+ minX, x95 = rangeX * 0.95 + minX;
		// 画5%的垂直线
		valueMarker1 = new ValueMarker(x5, Color.green, new BasicStroke(1.0f));
		valueMarker2 = new ValueMarker(x10, Color.green, new BasicStroke(1.0f));
		valueMarker3 = new ValueMarker(x95, Color.green, new BasicStroke(1.0f));
		valueMarker4 = new ValueMarker(x50, Color.green, new BasicStroke(1.0f));

		final Color labelColor = Color.white;
		// Each label holds only the percentage; drawDomainMarker puts the load at that line in
		// front of it when drawing.
		valueMarker1.setLabel("5%");
		valueMarker1.setLabelFont(dataLineMarkedFont);
		valueMarker1.setLabelPaint(labelColor);
		valueMarker2.setLabel("10%");
		valueMarker2.setLabelFont(dataLineMarkedFont);
		valueMarker2.setLabelPaint(labelColor);
		valueMarker3.setLabel("95%");
		valueMarker3.setLabelFont(dataLineMarkedFont);
		valueMarker3.setLabelPaint(labelColor);
		valueMarker4.setLabel("50%");
		valueMarker4.setLabelFont(dataLineMarkedFont);
		valueMarker4.setLabelPaint(labelColor);

		// 添加百分比线
		xyplot.addDomainMarker(0, valueMarker1, Layer.FOREGROUND);
		// Added at index 0 in the foreground layer, where
		// ExXYLineAndShapeRenderer.drawDomainMarker draws them over the curve.
		xyplot.addDomainMarker(0, valueMarker3, Layer.FOREGROUND);
		xyplot.addDomainMarker(0, valueMarker4, Layer.FOREGROUND);
	}

	/**
	 * 设置Plot
	 * 
	 * @return
	 */
	private XYPlot setPlot() {
		// Chart and plot share the configured background colour.
		jFreeChart.setBackgroundPaint(p.getBackgroundColor());

		XYPlot xyplot = (XYPlot) jFreeChart.getPlot();
		xyplot.setBackgroundPaint(p.getBackgroundColor());
		xyplot.setDomainGridlinesVisible(false);
		xyplot.setRangeGridlinePaint(p.getUnitColor());
		xyplot.setOutlineVisible(false);
		// RectangleInsets takes top, left, bottom and right, so the axes sit 4 pixels off the data
		// area on three sides and 14 on the right.
		xyplot.setAxisOffset(new RectangleInsets(4, 4, 4, 14));

		return xyplot;
	}

	/**
	 * 设置Render
	 * 
	 * @param xyplot
	 * @return
	 */
	private ExXYLineAndShapeRenderer setRender(XYPlot xyplot) {
		XYItemRenderer xyitemrenderer = xyplot.getRenderer();
		// Only the custom renderer is styled. For any other renderer the field keeps its old
		// value, and that value is returned.
		if (xyitemrenderer instanceof ExXYLineAndShapeRenderer) {
			xylineandshaperenderer = (ExXYLineAndShapeRenderer) xyitemrenderer;
			xylineandshaperenderer.setBaseShapesVisible(false); // series 点（即数据点）不可见
			// Only series 0 is styled, which matches the single series createDataset builds.
			xylineandshaperenderer.setSeriesPaint(0, p.getLineColor());
			xylineandshaperenderer.setSeriesStroke(0, new BasicStroke(p
					.getLineWidth()));
		}
		return xylineandshaperenderer;
	}

	private void createData(XYPlot xyplot) {
		try {
			// If cloning fails, baseDataset keeps its previous value, which is null on the first
			// call.
			baseDataset = (XYDataset) ((TimeSeriesCollection) xydataset)
					.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		xyplot.setDataset(xydataset);
	}

	/**
	 * 设置鼠标提示信息
	 * 
	 * @param xyrenderer
	 */
	private void setToolTip(ExXYLineAndShapeRenderer xyrenderer) {
		// nf is the y format passed below, set with no grouping separators.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setGroupingUsed(false);
		nf.setParseIntegerOnly(true);

		// In the template, {2} is the load and {3} is the hour's share of the year, both filled by
		// Curve8760XYToolTipGenerator; {0} and {1} are computed but not shown.
		xyrenderer
				.setBaseToolTipGenerator(new Curve8760XYToolTipGenerator(
						"<html><body bgcolor=yellow><b><font "
								+ "face='楷体_GB2312' size=16>"
								+ "负荷：{2}，占比：{3}"
								+ "</font></b></body>", NumberFormat
								.getNumberInstance(), nf));
	}

	/**
	 * 设置数据不存在时的提示信息
	 * 
	 * @param xyplot
	 */
	private void setNoDataMessage(XYPlot xyplot) {
		// Shown when the series has no items, for example when the query threw and getDataBySql
		// returned an empty Vector.
		xyplot.setNoDataMessageFont(new Font("微软雅黑", Font.BOLD, 15));
		xyplot.setNoDataMessagePaint(Color.white);
		xyplot.setNoDataMessage("无 数 据!");
	}

	/**
	 * 设置显示单位
	 */
	private void setUnit() {
		// The previous unit subtitle is removed first so that repeated resets do not stack
		// subtitles. When the flag is off, none remains.
		if (unitSubtitle != null) {
			jFreeChart.removeSubtitle(unitSubtitle);
			unitSubtitle = null;
		}
		if (p.getShowUnitWord()) {
			// 添加副标题
			final TextTitle subtitle = new TextTitle();
			subtitle.setPosition(RectangleEdge.TOP);
			subtitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			subtitle.setPadding(Constants.unitInsets);
			subtitle.setFont(p.getUnitFont());
			subtitle.setPaint(p.getUnitColor());
			subtitle.setText(p.getUnitText());
			// Index 0 puts the unit text before any other subtitle, at the top left.
			jFreeChart.addSubtitle(0, subtitle);
			unitSubtitle = subtitle;
		}
	}

	private void setAxis(XYPlot xyplot) {
		// 2. 设置Y坐标效果
		NumberAxis rangeAxis = (NumberAxis) xyplot.getRangeAxis();
		// The pattern "#" prints y ticks as whole numbers with no grouping.
		rangeAxis.setNumberFormatOverride(new DecimalFormat("#"));
		rangeAxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		// 设置为不自动根据数据范围调整坐标轴范围
		rangeAxis.setAutoRange(false);
		// With auto range off, the configured tick unit, minimum and maximum fix the y scale
		// whatever the data holds.
		rangeAxis.setTickUnit(new NumberTickUnit(p.getyUnit()));
		rangeAxis.setRange(p.getyMinValue(), p.getyMaxValue());
		rangeAxis.setTickLabelFont(FontStyleUtils.xyAxisFont);
		rangeAxis.setAxisLinePaint(p.getUnitColor());

		// 3. 设置X坐标效果
		final DateAxis dateAxis = (DateAxis) xyplot.getDomainAxis();// 日期轴
		dateAxis.setAxisLinePaint(Color.white);
		// 设置x轴坐标不显示刻度文字
		dateAxis.setTickLabelsVisible(false);

		// Calendar is lenient by default, so day 0 of January rolls back to 31 December two years
		// ago. The axis therefore starts at that midnight, one day before the data's first hour.
		// Milliseconds are not cleared and keep the current time's value.
		Calendar calMin = Calendar.getInstance();
		calMin.set(Calendar.YEAR, calMin.get(Calendar.YEAR) - 1);
		calMin.set(Calendar.MONTH, 0);
		calMin.set(Calendar.DAY_OF_MONTH, 0);
		calMin.set(Calendar.HOUR_OF_DAY, 0);
		calMin.set(Calendar.MINUTE, 0);
		calMin.set(Calendar.SECOND, 0);
		dateAxis.setMinimumDate(calMin.getTime());

		Calendar calMax = Calendar.getInstance();
		calMax.set(Calendar.YEAR, calMax.get(Calendar.YEAR) - 1);
		calMax.set(Calendar.MONTH, 11);
		// Day 32 of December rolls forward to 1 January of the current year. The axis ends at
		// 23:59:59 on that day, a day of margin after last year's final hour.
		calMax.set(Calendar.DAY_OF_MONTH, 32);
		calMax.set(Calendar.HOUR_OF_DAY, 23);
		calMax.set(Calendar.MINUTE, 59);
		calMax.set(Calendar.SECOND, 59);

		dateAxis.setMaximumDate(calMax.getTime());
		// ---垂值线

		xyplot.addDomainMarker(0, valueMarker, Layer.FOREGROUND);
	}

	private XYDataset createDataset() {
		// 查询数据
		Vector data = getDataBySql(p.getSql());

		// Every non-blank cell of every row is parsed and divided by 10, so "1234" becomes 123.4.
		// A non-numeric cell throws NumberFormatException. Each row is cast to a Vector, so
		// results are expected as rows of cells.
		List<Double> dataList = new ArrayList<Double>();
		// 解析查询结果
		for (int i = 0; i < data.size(); i++) {
			Vector tempVector = (Vector) data.get(i);
			for (int j = 0; j < tempVector.size(); j++) {
				if (tempVector.get(j).toString() != null
						&& !tempVector.get(j).toString().trim().equals("")) // 负荷归一化
				{
					dataList.add(Double.valueOf(Double.valueOf(
							tempVector.get(j).toString().trim()).doubleValue()
							/ 10));
				}
			}
		}

		// 数据容器
		final TimeSeries hour8760Series = new TimeSeries("8760曲线",
				Hour.class);

		// 降序排序
		Collections.sort(dataList, new Comparator<Double>() {
			public int compare(Double o1, Double o2) {
				// The reversed comparison puts the highest load first, which turns the hourly
				// values into a duration curve.
				return o2.compareTo(o1);
			}
		});

		// 8760数据补齐
		if (dataList.size() > 0 && dataList.size() < getMaxDayOfYear() * 24) {
			// Padding repeats the last, smallest value up to the current year's hour count. For
			// example, 8700 values in a 365-day year get 60 copies appended to reach 8760. An
			// empty list stays empty, so the no-data message shows.
			int padCount = getMaxDayOfYear() * 24 - dataList.size();
			for (int i = 0; i < padCount; i++) {
				dataList.add(dataList.get(dataList.size() - 1));
			}
		}

		/*
		 * 填充数据
		 */
		int valueIndex = 0;
		Day tsDay = null;
		Calendar cal = Calendar.getInstance();
		// Values are laid on last year's calendar, one per hour from 1 January 00:00 in order, so
		// the x position encodes rank, not the real time of the reading.
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1);// 去年

		for (int currentMonth = 1; currentMonth <= 12; currentMonth++) {

			// The day is set to 1 before the month changes, so moving from a 31-day month into a
			// shorter one cannot roll over into the next month.
			cal.set(Calendar.DAY_OF_MONTH, 1);// 从每月的1号开始
			cal.set(Calendar.MONTH, currentMonth - 1);
			// 获取当月最大天数
			int maxDayofCurMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int currentDay = 1; currentDay <= maxDayofCurMonth; currentDay++) {
				tsDay = new Day(currentDay, currentMonth, cal
						.get(Calendar.YEAR));

				for (int currentHour = 0; currentHour < 24; currentHour++) {

					// This check stops at the end of the list. If last year has more hours than
					// the list holds, the final hours get no point; surplus values beyond last
					// year's hours are never added.
					if (valueIndex <= dataList.size() - 1) {
						// 添加一小时数据
						hour8760Series.add(new Hour(currentHour, tsDay),
								(Number) dataList.get(valueIndex));

						valueIndex++;
					}
				}
			}
		}

		// 获取XYDataset
		final TimeSeriesCollection collection = new TimeSeriesCollection();
		collection.addSeries(hour8760Series);
		return collection;
	}

	/**
	 * 返回查询数据
	 * 
	 * @param sql
	 * @return
	 */
	private Vector getDataBySql(String sql) {
		Vector data = null;
		try {
			// A MidLayerAccessException is printed and replaced by an empty Vector, which yields
			// an empty series.
			data = DataClient.RDBCommand(sql);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			data = new Vector();
		}
		return data;
	}

	/**
	 * 测试数据
	 * 
	 */
	private XYDataset createTestDataset() {
		// 数据容器
		final TimeSeries hour8760Series = new TimeSeries("8760曲线",
				Hour.class);

		// 每年天数
		int maxDayofYear = getMaxDayOfYear();

		// 测试数据
		List<Integer> dataList = new ArrayList<Integer>();
		// Fills exactly one value per hour of the current year. The first third draws below 9000,
		// the middle third below 6000 and the rest below 3000, and the sort then makes the whole
		// list descending.
		for (int i = 0; i < maxDayofYear * 24; i++) {
			if (i <= maxDayofYear * 24 / 3) {
				dataList.add(Math.abs(new Random().nextInt(9000)));
			} else if (i > ((maxDayofYear * 24 / 3))
					&& i <= (maxDayofYear * 24 * 2 / 3)) {
				dataList.add(Math.abs(new Random().nextInt(6000)));
			} else {
				dataList.add(Math.abs(new Random().nextInt(3000)));
			}
		}

		// 降序排序
		Collections.sort(dataList, new Comparator<Integer>() {
			public int compare(Integer o1, Integer o2) {
				return o2.compareTo(o1);
			}
		});

		int valueIndex = 0;
		Day tsDay = null;
		for (int currentMonth = 1; currentMonth <= 12; currentMonth++) {
			Calendar cal = Calendar.getInstance();
			// Unlike createDataset, this uses the current year, and the list length equals that
			// year's hour count, so every index read below exists.
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
			cal.set(Calendar.DAY_OF_MONTH, 1);// 从每月的1号开始
			cal.set(Calendar.MONTH, currentMonth - 1);
			// 获取当月最大天数
			int maxDayofCurMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

			for (int currentDay = 1; currentDay <= maxDayofCurMonth; currentDay++) {
				tsDay = new Day(currentDay, currentMonth,
						cal.get(Calendar.YEAR));

				for (int currentHour = 0; currentHour < 24; currentHour++) {
					hour8760Series.add(new Hour(currentHour, tsDay), dataList
							.get(valueIndex));

					valueIndex++;
				}
			}
		}

		// 获取XYDataset
		final TimeSeriesCollection collection = new TimeSeriesCollection();
		collection.addSeries(hour8760Series);
		return collection;
	}

	/**
	 * 返回当前年的天数
	 * 
	 * @return
	 */
	private int getMaxDayOfYear() {
		// Returns 366 when February of the current year has 29 days, otherwise 365. createDataset
		// pads to this times 24, which is 8784 in a leap year.
		int maxDayofYear = 365;
		// 设置成2月
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		cal.set(Calendar.DAY_OF_MONTH, 1);// 从每月的1号开始
		cal.set(Calendar.MONTH, 2 - 1);
		// 判断当年是否为闰年
		if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == 29) {
			maxDayofYear += 1;
		}
		return maxDayofYear;
	}

	public void embedCurve8760PanelInitFlash() {

	}

	/**
	 * This hook and the other empty overrides below leave the chart untouched; only setProperties
	 * rebuilds it.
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

	/*
	 * 设置属性并刷新图表
	 * 
	 * @seesupport.embedinterface.EmbeddablePanel#setProperties(support.
	 * ObjectProperties)
	 */
	@Override
	public void setProperties(ObjectProperties prop) {
		// Replaces the bag and rebuilds the whole chart, including a new query.
		this.properties = prop;
		resetProperties();
	}

	public void setProperty(String key, Object value) {
		// Only stores the value; nothing here rebuilds the chart.
		if (null == properties)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {

	}

	@Override
	public void startRefresher() {

	}

	@Override
	public void stopRefresher() {

	}

	public void chartMouseClicked(ChartMouseEvent event) {
		// A click moves the marker exactly as a mouse move does.
		this.chartMouseMoved(event);
	}

	public void chartMouseMoved(ChartMouseEvent cme) {
		// 设置工具提示的显示时间
		if (cme.getEntity() instanceof XYItemEntity) {
			// Over a data item, tooltips stay up for 1,800,000 ms, which is 30 minutes. This
			// setting is on the shared ToolTipManager, so it applies to every component.
			ToolTipManager.sharedInstance().setDismissDelay(1800000);
		}

		// The line follows the mouse only when the data line flag is set.
		if (p.isDataLineFlag()) {

			XYPlot xyplot = (XYPlot) jFreeChart.getPlot();
			// 获取图的绘制区域
			Rectangle2D rectangle2D = chartPanel.getChartRenderingInfo()
					.getPlotInfo().getDataArea();

			DateAxis dateAxis = (DateAxis) xyplot.getDomainAxis();

			RectangleEdge rectangleedge = xyplot.getDomainAxisEdge();

			// 鼠标横坐标位置和小时日期的转换
			Point point = cme.getTrigger().getPoint();
			double x;
			// Converts the screen point to Java2D space, then to date milliseconds on the domain
			// axis, using the data area from the last render.
			Point2D point2D = chartPanel.translateScreenToJava2D(point);
			x = dateAxis.java2DToValue(point2D.getX(), rectangle2D,
					rectangleedge);

			// 小时刻度
			int hour = 0;
			TimeSeries timeSeries = ((TimeSeriesCollection) baseDataset)
					.getSeries(0);
			// Gets the index of the hour containing x in the clone; a miss returns a negative
			// value. Before the first hour the result is -1, which maps to 0. Past the last of n
			// items it is -(n+1), whose magnitude exceeds n-1, so it clamps to the last index:
			// -8761 becomes 8759 for 8760 items.
			hour = timeSeries.getIndex(new Hour(new Date((long) x)));

			if (Math.abs(hour) > timeSeries.getItemCount() - 1) {
				hour = timeSeries.getItemCount() - 1;
			} else if (hour == -1)
				hour = 0;

			// 鼠标所在小时对应的负荷值
			double y = 0;

			if (hour >= 0) {
				y = baseDataset.getYValue(0, hour);
			}

			setMarkerValueAndPosition(xyplot, rectangle2D, x, y,
					formatLineYValue(y), formatLineXValue(hour));

			xyplot.removeDomainMarker(0, valueMarker, Layer.FOREGROUND);
			// Removing and re-adding the marker fires a plot change, so the moved line is
			// repainted.
			xyplot.addDomainMarker(0, valueMarker, Layer.FOREGROUND);
		}
	}

	private void setMarkerValueAndPosition(XYPlot xyplot,
			Rectangle2D rectangle2D, double x, double y, String fyvalue,
			String xValueToString) {
		// lengthToJava2D turns the load into a pixel length. Subtracting that length from the
		// bottom of the data area gives the label's screen y, which matches the curve height when
		// the range axis starts at 0.
		double yy = xyplot.getRangeAxis().lengthToJava2D(y, rectangle2D,
				xyplot.getRangeAxisEdge());
		valueMarker.setValue(x);
		valueMarker.setPaint(Color.green);
		valueMarker.setLabelPaint(Color.yellow);
		valueMarker.setLabelFont(dataLineMarkedFont);
		valueMarker.setLabel("负荷：" + fyvalue + "，占比："
				+ xValueToString);
		xylineandshaperenderer.setyPoint(rectangle2D.getMaxY() - yy);
	}

	private String formatLineXValue(int hour) {
		double percentDouble = 0D;
		// The share is the hour's distance from the first hour over the whole span. Item 876 of
		// 8760 gives 876 / 8759 ≈ 0.1, shown as 10%. A single item gives a zero span and NaN; an
		// empty clone gives 0%.
		if (baseDataset.getSeriesCount() > 0
				&& baseDataset.getItemCount(0) > 0) {
			double minX = baseDataset.getXValue(0, 0);
			double maxX = baseDataset.getXValue(0,
					baseDataset.getItemCount(0) - 1);
			double xValue = baseDataset.getXValue(0, hour);
			percentDouble = (xValue - minX) / (maxX - minX);
		}

		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setGroupingUsed(false);
		nf.setParseIntegerOnly(true);

		return nf.format(percentDouble);
	}

	/**
	 * 格式化Y轴值
	 * 
	 * @param y
	 * @return
	 */
	private String formatLineYValue(double y) {
		// Rounds to a whole number with no grouping, so 1234.56 becomes "1235".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setParseIntegerOnly(true);
		nf.setMaximumFractionDigits(0);
		return nf.format(y);
	}

	/**
	 * 数据曲线生成
	 * 
	 * @param rawSeries
	 * @param rawItems
	 * @param delay
	 * @param time
	 * @param sIndex
	 */
	private void runLine(final TimeSeries rawSeries, final Object[] rawItems,
			final long delay, final long time, int sIndex) {
		// Nothing happens for a null series, or for one whose count no longer matches the clone,
		// such as a series already cleared by an earlier run.
		if (null == rawSeries)
			return;

		if (rawSeries.getItemCount() != baseDataset.getItemCount(sIndex)) {
			return;
		}

		rawSeries.clear();

		/** 计时器 */
		Timer centerTimer = new Timer();
		// Each call starts its own Timer thread after delay ms, ticking every time ms; the Task
		// cancels that timer once every item is back.
		final Task task = new Task(rawSeries, rawItems, centerTimer);
		centerTimer.schedule(task, delay, time);
	}

	/**
	 * Re-adds saved items in groups of 1000 per tick. For 8760 items, nine ticks add data and the
	 * tenth cancels the timer.
	 */
	class Task extends TimerTask {
		private TimeSeries series = null;
		private Object data[] = null;
		private int index = 0;
		private Timer t = null;
		private final int groupLen = 1000;

		public Task(TimeSeries t, Object[] d, Timer timer) {
			this.t = timer;
			series = t;
			data = d;
		}

		public void run() {
			// The work runs on the Swing event thread because series.add fires change events that
			// repaint the chart; index is only touched there.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (index == data.length) {
						t.cancel();
						return;
					}
					for (int i = 0; i < groupLen && index < data.length; i++) {
						series.add((TimeSeriesDataItem) data[index]);
						index++;
					}
				}
			});
		}
	}

	class InitTask extends TimerTask {

		public InitTask() {
		}

		/**
		 * Copies each series' items into arrays before runLine clears the series, then starts
		 * runLine for each series with a 100 ms delay and period.
		 */
		public void run() {
			TimeSeriesCollection rawCollection = (TimeSeriesCollection) xydataset;
			TimeSeries[] rawSeries = new TimeSeries[rawCollection
					.getSeriesCount()];
			Object[][] rawItems = new Object[rawCollection.getSeriesCount()][];

			for (int i = 0; i < rawCollection.getSeriesCount(); i++) {
				rawSeries[i] = rawCollection.getSeries(i);
				rawItems[i] = rawCollection.getSeries(i).getItems().toArray();
			}

			for (int i = 0; i < rawSeries.length; i++) {
				runLine(rawSeries[i], rawItems[i], 100, 100, i);
			}
		}
	}

	/**
	 * Fills the four MessageFormat arguments for the tooltip template, with {3} holding the item's
	 * share of the year.
	 */
	class Curve8760XYToolTipGenerator extends StandardXYToolTipGenerator {
		private static final long serialVersionUID = -4631379666599902634L;

		public Curve8760XYToolTipGenerator(String formatString,
				NumberFormat xFormat, NumberFormat yFormat) {
			super(formatString, xFormat, yFormat);
		}

		/**
		 * Creates the array of items that can be used as input to a
		 * MessageFormat object. 当前需求：{0}:序列名称，{1}:时间，{2}:负荷值，{3}:负荷占比
		 * 
		 * @param dataset
		 *            the dataset.
		 * @param series
		 *            the series index.
		 * @param item
		 *            the item index.
		 * 
		 * @return The items (never <code>null</code>).
		 */
		protected Object[] createItemArray(XYDataset dataset, int series,
				int item) {
			Object[] result = new Object[4];

			result[0] = dataset.getSeriesKey(series).toString();

			double x = dataset.getXValue(series, item);

			// With a date format, x is shown as a date; otherwise its millisecond value goes
			// through the x format.
			if (getXDateFormat() != null) {
				result[1] = getXDateFormat().format(new Date((long) x));
			} else {
				result[1] = getXFormat().format(x);
			}
			double y = dataset.getYValue(series, item);
			// The null-y string is used only when the item itself is null; a stored NaN is
			// formatted as a number.
			if (Double.isNaN(y) && (dataset.getY(series, item) == null)) {
				result[2] = getNullYString();
			} else {
				if (getYDateFormat() != null) {
					result[2] = getYDateFormat().format(new Date((long) y));
				} else {
					result[2] = getYFormat().format(y);
				}
			}

			setToolTipXPercent(series, result, x);

			return result;
		}

		private void setToolTipXPercent(int series, Object[] result, double x) {
			// The share uses the first and last x of the same series in baseDataset, not in the
			// dataset passed in, with the same formula as formatLineXValue.
			NumberFormat nf = NumberFormat.getPercentInstance();
			nf.setGroupingUsed(false);
			nf.setParseIntegerOnly(true);

			// 最小X值
			double minX = baseDataset.getXValue(series, 0);
			// 最大x值
			double maxX = baseDataset.getXValue(series, baseDataset
					.getItemCount(series) - 1);

			result[3] = nf.format((x - minX) / (maxX - minX));
		}
	}

	/**
	 * 扩展XYLineAndShape渲染器,主要进行绘图方法扩展。
	 * 
	 * 
	 */
	class ExXYLineAndShapeRenderer extends XYLineAndShapeRenderer {
		private static final long serialVersionUID = 2382590966528115562L;
		// 鼠标指示线在Y轴上的y座标
		private double yPoint = 100;
		private boolean percentMarkedLineVisible;

		public boolean isPercentMarkedLineVisible() {
			return percentMarkedLineVisible;
		}

		public void setPercentMarkedLineVisible(boolean percentMarkedLineVisible) {
			this.percentMarkedLineVisible = percentMarkedLineVisible;
		}

		public double getyPoint() {
			return yPoint;
		}

		/**
		 * Set by setMarkerValueAndPosition before the repaint. calculateLabelLocation reads it as
		 * the vertical reference for labels, and the percent lines then replace that y.
		 */
		public void setyPoint(double yPoint) {
			this.yPoint = yPoint;
		}

		/**
		 * Draws a marker for a domain value.
		 * 
		 * @param g2
		 *            the graphics device.
		 * @param plot
		 *            the plot.
		 * @param axis
		 *            the axis.
		 * @param marker
		 *            the marker to draw.
		 * @param dataArea
		 *            the area inside the axes.
		 */
		public void drawDomainMarker(Graphics2D g2, XYPlot plot, ValueAxis axis, Marker marker,
				Rectangle2D dataArea) {
			// Replaces the library's domain marker drawing so that labels sit next to the curve. A
			// value marker outside the axis range draws nothing.
			if (marker instanceof ValueMarker) {
				ValueMarker vm = (ValueMarker) marker;
				double v = vm.getValue();
				Range range = axis.getRange();
				if (!range.contains(v)) {
					return;
				}
				double xoff = 0.0;
				double yoff = 0.0;

				double x1;
				double x2;
				double y1;
				double y2;
				PlotOrientation orientation = plot.getOrientation();

				// This chart is vertical, so the else branch applies: a full-height line at the
				// marker's x.
				if (orientation == PlotOrientation.HORIZONTAL) {
					// 水平方向：标记线横跨绘图区
					y1 = axis.valueToJava2D(v, dataArea, plot.getDomainAxisEdge())
							+ yoff;
					y2 = y1;
					x1 = dataArea.getMinX() + xoff;
					x2 = dataArea.getMaxX() + xoff;
				} else {
					// 垂直方向：标记线纵跨绘图区
					x1 = axis.valueToJava2D(v, dataArea, plot.getDomainAxisEdge())
							+ xoff;
					x2 = x1;
					y1 = dataArea.getMinY() + yoff;
					y2 = dataArea.getMaxY() + yoff;
				}
				// 标记值在域轴上的绘图坐标
				double markerPos = orientation == PlotOrientation.HORIZONTAL ? y1 : x1;

				Line2D line;
				if (orientation == PlotOrientation.HORIZONTAL) {
					line = new Line2D.Double(x1, y1, x2, y2);
				} else {

					line = new Line2D.Double(x1, y1, x2, y2);
				}

				// The alpha composite covers both the line and the label and is restored at the
				// end.
				Composite originalComposite = g2.getComposite();
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						marker.getAlpha()));
				g2.setPaint(marker.getPaint());
				g2.setStroke(marker.getStroke());
				g2.draw(line);

				String label = marker.getLabel();
				RectangleAnchor anchor = marker.getLabelAnchor();
				if (label != null) {
					Font labelFont = marker.getLabelFont();
					g2.setFont(labelFont);
					g2.setPaint(marker.getLabelPaint());

					// 另线上文本框的位置
					Point2D coordinates = calculateDomainMarkerTextAnchorPoint(g2,
							orientation, dataArea, line.getBounds2D(),
							marker.getLabelOffset(), LengthAdjustmentType.EXPAND, anchor);
					// Widths are measured with dataLineMarkedFont, the font every marker here is
					// given.
					FontMetrics fontMetrics = g2
							.getFontMetrics(EmbedCurve8760Panel.this.dataLineMarkedFont);
					int stringWidth = fontMetrics.stringWidth(marker.getLabel());

					// The mouse marker keeps the label set in setMarkerValueAndPosition and takes
					// its y from yPoint.
					if (marker == valueMarker) {
						calculateLabelLocation(dataArea, markerPos, coordinates,
								fontMetrics, stringWidth);
					} else {
						// Each percent line looks up the load at its own hour in the clone, and a
						// miss leaves the load at 0. The label becomes the load followed by the
						// stored percentage, such as load 123 at the 5% line.
						TimeSeries timeSeries = ((TimeSeriesCollection) baseDataset)
								.getSeries(0);
						ValueMarker vm1 = (ValueMarker) marker;
						int hour = timeSeries.getIndex(new Hour(new Date(
								(long) vm1.getValue())));

						// 获取Y值
						double yValue = 0.0;
						if (hour >= 0) {
							yValue = baseDataset.getYValue(0, hour);
						}
						// 获取绘图区域
						Rectangle2D dataAreas = chartPanel.getChartRenderingInfo()
								.getPlotInfo().getDataArea();
						// 把数据值转换成Y轴上的坐标值
						double yy = plot.getRangeAxis().lengthToJava2D(yValue,
								dataAreas, plot.getRangeAxisEdge());
						// 生成label
						label = "负荷：" + formatLineYValue(yValue)
								+ "，占比：" + vm1.getLabel();
						// 重新计算标注文字所占空间
						stringWidth = fontMetrics.stringWidth(label);
						// The y set by calculateLabelLocation is replaced next by the curve height
						// at this line, measured up from the bottom of the data area.
						calculateLabelLocation(dataAreas, markerPos, coordinates,
								fontMetrics, stringWidth);
						// 纵坐标文字位置
						coordinates.setLocation(coordinates.getX(), dataAreas
								.getMaxY()
								- yy);
					}

					TextUtilities.drawAlignedString(label, g2,
							(float) coordinates.getX(), (float) coordinates.getY(),
							marker.getLabelTextAnchor());
				}

				g2.setComposite(originalComposite);
			}

			else if (marker instanceof IntervalMarker) {
				// An interval marker fills a band clipped to the data area, then draws an outline
				// at each end that lies inside the axis range, then draws its label.
				IntervalMarker im = (IntervalMarker) marker;
				double start = im.getStartValue();
				double end = im.getEndValue();
				Range range = axis.getRange();
				if (!range.intersects(start, end)) {
					return;
				}

				double start2d = axis.valueToJava2D(start, dataArea, plot
						.getDomainAxisEdge());
				double end2d = axis.valueToJava2D(end, dataArea, plot.getDomainAxisEdge());
				double low = Math.min(start2d, end2d);
				double high = Math.max(start2d, end2d);

				PlotOrientation orientation = plot.getOrientation();
				Rectangle2D.Double rect = null;
				if (orientation == PlotOrientation.HORIZONTAL) {
					low = Math.max(low, dataArea.getMinY());
					high = Math.min(high, dataArea.getMaxY());
					rect = new Rectangle2D.Double(dataArea.getMinX(), low, dataArea
							.getWidth(), high - low);
				} else if (orientation == PlotOrientation.VERTICAL) {
					low = Math.max(low, dataArea.getMinX());
					high = Math.min(high, dataArea.getMaxX());
					rect = new Rectangle2D.Double(low, dataArea.getMinY(), high - low,
							dataArea.getHeight());
				}

				// fill the marker area...
				Composite originalComposite = g2.getComposite();
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						marker.getAlpha()));
				Paint p = marker.getPaint();
				// A gradient is fitted to the band by the marker's transformer when it has one.
				if (p instanceof GradientPaint) {
					GradientPaint gp = (GradientPaint) p;
					GradientPaintTransformer t = im.getGradientPaintTransformer();
					if (t != null) {
						gp = t.transform(gp, rect);
					}
					g2.setPaint(gp);
				} else {
					g2.setPaint(p);
				}
				g2.fill(rect);

				// now draw the outlines, if visible...
				if (im.getOutlinePaint() != null && im.getOutlineStroke() != null) {
					if (orientation == PlotOrientation.VERTICAL) {
						Line2D line = new Line2D.Double();
						double y0 = dataArea.getMinY();
						double y1 = dataArea.getMaxY();
						g2.setPaint(im.getOutlinePaint());
						g2.setStroke(im.getOutlineStroke());
						if (range.contains(start)) {
							line.setLine(start2d, y0, start2d, y1);
							g2.draw(line);
						}
						if (range.contains(end)) {
							line.setLine(end2d, y0, end2d, y1);
							g2.draw(line);
						}
					} else { // PlotOrientation.HORIZONTAL
						Line2D line = new Line2D.Double();
						double x0 = dataArea.getMinX();
						double x1 = dataArea.getMaxX();
						g2.setPaint(im.getOutlinePaint());
						g2.setStroke(im.getOutlineStroke());
						if (range.contains(start)) {
							line.setLine(x0, start2d, x1, start2d);
							g2.draw(line);
						}
						if (range.contains(end)) {
							line.setLine(x0, end2d, x1, end2d);
							g2.draw(line);
						}
					}
				}

				String label = marker.getLabel();
				RectangleAnchor anchor = marker.getLabelAnchor();
				if (label != null) {
					Font labelFont = marker.getLabelFont();
					g2.setFont(labelFont);
					g2.setPaint(marker.getLabelPaint());
					Point2D coordinates = calculateDomainMarkerTextAnchorPoint(g2,
							orientation, dataArea, rect, marker.getLabelOffset(), marker
									.getLabelOffsetType(), anchor);
					TextUtilities.drawAlignedString(label, g2,
							(float) coordinates.getX(), (float) coordinates.getY(),
							marker.getLabelTextAnchor());
				}

				g2.setComposite(originalComposite);
			}
		}

		/**
		 * 计算域名值标注文字的位置
		 * 
		 * @param dataArea
		 * @param x1
		 * @param coordinates
		 * @param fontMetrics
		 * @param stringWidth
		 */
		private void calculateLabelLocation(Rectangle2D dataArea, double x1,
				Point2D coordinates, FontMetrics fontMetrics, int stringWidth) {
			// Keeps half the text width on each side of the anchor inside the data area. When a
			// side has less room than that, x moves by the shortfall: width 120 with 30 px to the
			// left edge moves x to x1 + 30. stringWidth / 2 is integer division. The y is then set
			// to half a text height above yPoint.
			double xLeftSpace = x1 - dataArea.getMinX();
			double xRightSpace = dataArea.getMaxX() - x1;

			if (xLeftSpace < stringWidth / 2) {
				coordinates.setLocation(x1 + stringWidth / 2 - xLeftSpace,
						coordinates.getY());
			} else if (xRightSpace < stringWidth / 2) {
				coordinates.setLocation(x1 - (stringWidth / 2 - xRightSpace),
						coordinates.getY());
			}
			// 纵坐标文字位置
			coordinates.setLocation(coordinates.getX(), getyPoint()
					- fontMetrics.getHeight() / 2D);
		}
	}

	@Override
	public void setScaleX(float scaleX) {

	}

	@Override
	public void setScaleY(float scaleY) {

	}

	@Override
	public float getScaleX() {
		// Scale is not tracked; both getters report 0.
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is offered.
		return null;
	}

	protected SkinProperties getSkinProperties(ObjectProperties prop) {
		// Reads the same CURVE_PROPERTIES entry that resetProperties casts to Curve8760Porperties.
		// The cast throws ClassCastException unless that object is also a SkinProperties, and a
		// missing entry returns null.
		return (SkinProperties) prop.getProperty("CURVE_PROPERTIES");
	}
}
