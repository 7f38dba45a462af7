/*
 * Abstract Swing chart panel that stacks XYPlot subplots of time series under the one DateAxis of
 * a JFreeChart CombinedDomainXYPlot, and keeps the visible time window in axisBegin and axisEnd.
 * Zoom, pan and crosshair moves shift that window through setAxisViewer. Then requestAllData
 * queues the missing ends of each series for a background thread, which polls once a second and
 * hands the newest range to the chart controller, while autoChangeAxis and setAutoYLabel recompute
 * tick units and the y range. setData turns [dates, values] string lists into series items,
 * indexed in the subplot, dataset, series order of getAllSeries. Many fields are static, so every
 * panel shares the parameter-ID bookkeeping, series snapshots and one-shot flags that
 * initialParameter resets; changeSeriesName, removeSeries and refresh rebuild series around those
 * lists.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.dialog.AreaLineDialog;
import chart.dialog.DataSourcePropertyDialog;
import chart.dialog.SeriesPropertyDialog;
import chart.kdataset.CustomKDataset;
import chart.listener.ChartComponentListener;
import chart.listener.KeyEventListener;
import chart.listener.MouseControl;
import chart.parameter.ParameterManager;
import chart.parameter.parser.ParameterParser;
import chart.tools.ColorConfig;
import chart.tools.DropTool;
import chart.ui.panel.xy.ChangeXAxis;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.TableXYDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import syrilia.Browser;
import syrilia.browser.docking.common.CurveSettingDialog;
import syrilia.browser.docking.common.ShowData;
import syrilia.util.FileInfo;

/**
 * 二维图形面板
 */
public abstract class AbstractXYPanel extends AbstractPanel {
	private static final long serialVersionUID = 114264608511555087L;
	/** 判断键盘监听开关 */
	private boolean keyEnable;
	/** 判断鼠标监听开关 */
	private boolean mouseEnable;
	/** X轴起始值 */
	private double axisBegin = 0;
	/** X轴终点值 */
	private double axisEnd = 0;
	/** 一天的毫秒数 */
	private final double DAYTIME = 1000 * 60 * 60 * 24;
	/** 秒的毫秒数 */
	private final double SECONDTIME = 1000;
	/** 分钟的毫秒数 */
	private final double MINUTETIME = 1000 * 60;
	/** 小时的毫秒数 */
	private final double HOURTIME = 1000 * 60 * 60;
	/** 月的毫秒数 */
	private final double MONTHTIME = 1000.0 * 60 * 60 * 24 * 30;
	/** 年的毫秒数 */
	private final double YEARTIME = 1000.0 * 60 * 60 * 24 * 365;
	/**
	 * Shared by every panel; initialParameter sets it back to zero.
	 */
	public static int queryK = 0;
	/**
	 * Holds the subtitle text that the K-line branch of changeSeriesName copies; shared by all
	 * panels.
	 */
	public static String TEMPLOWTITLE = "";
	/** 有关x轴的时间常数 */
	private double degree;
	/**
	 * Time-type codes from second (1) to year (6).
	 */
	public static final byte SERIESTYPE_SECOND = 1;
	public static final byte SERIESTYPE_MINUTE = 2;
	public static final byte SERIESTYPE_HOUR = 3;
	public static final byte SERIESTYPE_DAY = 4;
	public static final byte SERIESTYPE_MONTH = 5;
	public static final byte SERIESTYPE_YEAR = 6;
	/** 显示的时间类型(秒,分,小时等) */
	private int timeType;
	/**
	 * Static switch read by autoChangeAxis; timeVerdict sets it to 1 when a type-2 window spans
	 * more than 14 days, which makes autoChangeAxis use a tick unit counted in seconds.
	 */
	public static int queryInt = 0;
	/** ChartPanel(图表面板)TitleLegend */
	private transient ChartPanelLegEndTitle chartPanelLegEndTitle = null;

	public List areaLineList = new ArrayList();

	/**
	 * Shared value that initialParameter sets to 1.
	 */
	private static int oneInt = 0;
	public static List timeXList = new ArrayList();
	public static List dataYList = new ArrayList();
	/**
	 * Shared counter that initialParameter resets to zero.
	 */
	public static int areaLineTmp = 0;

	/** 多曲线用到的集合 */
	public static List lineList = new ArrayList();

	/** KChartPanelLay对象 */
	public transient KChartPanelLay kChartPanelLay;

	/**
	 * Set true by setPanelListener when the chart panel had horizontal axis tracing on before both
	 * traces were switched off.
	 */
	private boolean lineBoolean;

	public static int lineTmp = 0;

	/**
	 * When true, setAutoYLabel pads a K-line dataset's visible high and low by 30% of their span
	 * before setting the y range.
	 */
	public boolean yAutoRange;

	/**
	 * Manual y range stored by setYRange; it applies only while yAuto is false, that is, when the
	 * axis was not auto-ranging at the first setAutoYLabel call.
	 */
	private double ySettingMin, ySettingMax;

	public String script3DStr = "";

	/**
	 * Shared value that initialParameter resets to zero.
	 */
	private static int autoRangeInt = 0;

	transient DropTool dtool = null;

	/**
	 * Static snapshot of the controller's data entities in collection order, taken by
	 * changeSeriesName; refresh re-adds entry n-1 for parameter IDn.
	 */
	public static transient List dataEntityList = new ArrayList();

	/**
	 * Static snapshot of the series, parallel to dataEntityList; these same TimeSeries objects are
	 * renamed and re-added rather than rebuilt.
	 */
	public static transient List seriesList = new ArrayList();

	public static transient int seriesIndex = 1000;

	/**
	 * Parameter names such as ID2 that currently hold an assigned series, in assignment order;
	 * removeSeries removes one series and entity per entry, and getSeriesInfoList pairs entry i
	 * with series i.
	 */
	public static transient List saveIDList = new ArrayList();
	/**
	 * Selections, as ShowData, that refresh assigns to free ID parameters; set through
	 * setShowVector.
	 */
	private Vector showVector = new Vector();
	/**
	 * Turned on by changeSeriesName when a series key contains $, which adds the curve
	 * configuration item to the popup.
	 */
	private boolean showConfigure = false;

	private boolean todayBoolean = false;

	/**
	 * IDs that changeSeriesName restores on its next call from idDescrMap and then clears.
	 */
	public static transient List saveIDListTmp = new ArrayList();

	/**
	 * Maps a parameter ID to the string value;description, which is split on ; when the assignment
	 * is restored.
	 */
	public static transient Map idDescrMap = new HashMap();

	private boolean isHiddenLegendTitle;
	private boolean historyBoolean;

	/**
	 * Polls the two request queues once a second in an endless loop and turns the newest pending
	 * range of each into a controller request; it is started by the first requestData call.
	 */
	class RequesetDataThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					// The one-second pause throttles requests: several requestData calls within a
					// second collapse into one.
					sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				proccessList(leftlist);
				proccessList(rightlist);
			}
		}

		private void proccessList(List list) {
			if (list.isEmpty()) {
				return;
			}
			// requestData inserts at index 0, so element 0 is the newest range; clearing the list
			// drops the older ones, so only the latest window is fetched.
			List l = (ArrayList) list.get(0);
			list.clear();
			// The pair holds start then end, read here under the names max and min and passed on
			// as addData(start, end).
			double max = (Double) l.get(0);
			double min = (Double) l.get(1);
			addData(max, min);
		}
	}

	/**
	 * Pending [start, end] pairs for data missing before the first item (left) and after the last
	 * item (right); the polling thread reads and clears them.
	 */
	ArrayList leftlist = new ArrayList();
	ArrayList rightlist = new ArrayList();
	/**
	 * Created and started on the first requestData call.
	 */
	private transient RequesetDataThread thread = null;

	/**
	 * 构造函数
	 * 
	 * @param chartController
	 *            ChartController
	 */
	public AbstractXYPanel(ChartController chartController) {
		super(chartController);
	}

	/** 设置图表面板的侦听器 */
	@Override
	public void setPanelListener() {
		// Resets the shared static state first, so reinstalling listeners also forgets earlier
		// series assignments and one-shot flags.
		initialParameter();
		MouseControl mouseControl = new MouseControl(this);
		getChartPanel().addMouseMotionListener(mouseControl);
		getChartPanel().addMouseListener(mouseControl);
		KeyEventListener kl = new KeyEventListener(this);
		kl.registerKeyEvent();
		ChartComponentListener cl = new ChartComponentListener(this);
		getChartPanel().addComponentListener(cl);
		// The trace setting must be read before the two calls below clear it; read afterwards it
		// would always be false and kChartPanelLay would not be created.
		if (getChartPanel().getHorizontalAxisTrace()) {
			setLineBoolean(true);
			kChartPanelLay = KChartPanelLay.getKChartPanelLay(this);
		}

		/* 标志平行线 */
		getChartPanel().setVerticalAxisTrace(false);
		getChartPanel().setHorizontalAxisTrace(false);

		getChartPanel().setDisplayToolTips(true);
	}

	public void initialParameter() {
		// Most fields reset here are static, so this also resets the shared state seen by any
		// other panel in the same process.
		queryK = 0;
		areaLineTmp = 0;
		// Clearing yInt makes the next setAutoYLabel call read the axis auto-range flag again.
		yInt = 0;
		yAuto = false;
		oneInt = 1;
		autoRangeInt = 0;
		saveIDList.clear();
		dataEntityList.clear();
		seriesList.clear();
		displayData.clear();
		dataDisplay = 0;
		kIDdescList.clear();
		lineTmp = 0;
	}

	/**
	 * set方法打开或关闭键盘监听
	 * 
	 * @param keyEnable
	 *            boolean
	 */
	public void setKeyEnable(boolean keyEnable) {
		this.keyEnable = keyEnable;
	}

	/**
	 * get方法
	 * 
	 * @return boolean
	 */
	public boolean getKeyEnable() {
		return keyEnable;
	}

	/**
	 * set方法打开或关闭鼠标监听
	 * 
	 * @param mouseEnable
	 *            boolean
	 */
	public void setMouseEnable(boolean mouseEnable) {
		this.mouseEnable = mouseEnable;
	}

	/**
	 * get方法
	 * 
	 * @return boolean
	 */
	public boolean getMouseEnable() {
		return mouseEnable;
	}

	/** 创建图表实例 */
	@Override
	public void createChart() {
		// Built only once; the CombinedDomainXYPlot's DateAxis is the single time axis shared by
		// all subplots added later.
		if (getChart() == null) {
			setChart(new JFreeChart(new CombinedDomainXYPlot(new DateAxis())));
			getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);

			getChart().getLegend().setBackgroundPaint(
					ColorConfig.DEFAULT_LEGEND_BACKGROUND);
			getChart().getLegend().setItemPaint(
					ColorConfig.DEFAULT_LEGEND_ITEM);
		}

	}

	/**
	 * get方法，返回CombinedDomainXYPlot对象
	 * 
	 * @return CombinedDomainXYPlot
	 */
	public CombinedDomainXYPlot getCDXYPlot() {
		// Assumes createChart has run, so the chart's plot is the combined plot.
		return (CombinedDomainXYPlot) getChart().getPlot();
	}

	/**
	 * 添加子图
	 */
	public void addSubPlot() {
		// Each call appends a subplot with weight 1, so subplots added here split the height
		// equally; the tick-label colour is set on the shared axis, not on the new subplot's.
		XYPlot xyplot = new XYPlot();
		xyplot.setDomainAxis(new DateAxis());
		xyplot.setBackgroundPaint(ColorConfig.DEFAULT_PLOT_BACKGROUND);
		getCDXYPlot().getDomainAxis().setTickLabelPaint(
				ColorConfig.DEFAULT_X_AXIS);
		xyplot.setDomainGridlinePaint(ColorConfig.DEFAULT_X_AXIS_GRID);
		xyplot.setRangeGridlinePaint(ColorConfig.DEFAULT_Y_AXIS_GRID);
		getCDXYPlot().add(xyplot, 1);
	}

	@Override
	public void addSubPlot(LegendItemSource source) {
	}

	/**
	 * 删除指定索引上的子图
	 * 
	 * @param plotIndex
	 *            子图索引
	 */
	@Override
	public void removeSubPlot(int plotIndex) {
		// An index outside the subplot list throws from the list lookup.
		getCDXYPlot().remove(getSubPlot(plotIndex));
	}

	/**
	 * 获取所有子图
	 * 
	 * @return List
	 */
	public List getAllSubPlot() {
		return getCDXYPlot().getSubplots();
	}

	/**
	 * 获取指定子图
	 * 
	 * @param plotIndex
	 *            子图索引
	 * @return XYPlot
	 */
	public XYPlot getSubPlot(int plotIndex) {
		// Index order is the order in which subplots were added.
		return (XYPlot) getAllSubPlot().get(plotIndex);
	}

	/**
	 * 获取子图个数
	 * 
	 * @return int
	 */
	public int getSubPlotCount() {
		return getAllSubPlot().size();
	}

	/**
	 * Maps a mouse pixel to (time, value) on one subplot, assuming subplots share the panel height
	 * equally. The pixel is moved up by plotIndex bands and scaled by plotCount so that the band
	 * covers the whole panel, then converted with the combined plot's data area. With height 600,
	 * 2 subplots, plotIndex 1 and y 450: the band height is 300, 450 - 300 = 150, and times 2
	 * gives 300.
	 */
	public Point2D changeToChartPoint(int x, int y, int plotIndex) {
		int plotCount = getSubPlotCount();
		XYPlot plot = getSubPlot(plotIndex);
		ChartPanel fChartPanel = getChartPanel();
		Point java2DPoint = new Point(x, plotCount
				* (y - (fChartPanel.getHeight() / plotCount * plotIndex)));
		Point2D OldPoint = fChartPanel.translateScreenToJava2D(java2DPoint);
		Rectangle2D plotArea = fChartPanel.getChartRenderingInfo()
				.getPlotInfo().getDataArea();

		ValueAxis domainAxis = plot.getDomainAxis();
		RectangleEdge domainAxisEdge = plot.getDomainAxisEdge();
		ValueAxis rangeAxis = plot.getRangeAxis();
		RectangleEdge rangeAxisEdge = plot.getRangeAxisEdge();
		double xDateDouble = domainAxis.java2DToValue(OldPoint.getX(),
				plotArea, domainAxisEdge);
		double yDouble = rangeAxis.java2DToValue(OldPoint.getY(), plotArea,
				rangeAxisEdge);
		return new Point2D.Double(xDateDouble, yDouble);
	}

	/**
	 * 设置x轴的刻度单位
	 * 
	 * @param dateTickUnit
	 *            DateTickUnit
	 * @param axisIndex
	 *            int
	 * @param plotIndex
	 *            int -1替换掉所有的plot
	 */
	public void setDomainType(DateTickUnit dateTickUnit, int axisIndex,
			int plotIndex) {
		// Only plotIndex -1 applies the unit, on the combined plot's domain axis at axisIndex; an
		// index at or past the subplot count only logs.
		if (plotIndex >= getSubPlotCount()) {
			System.err.println("setDomainType:out of plotCount");
		} else if (plotIndex == -1) {
			((DateAxis) getCDXYPlot().getDomainAxis(axisIndex))
					.setTickUnit(dateTickUnit);
			// axisIndex also selects the subplot whose y range is recomputed; autoChangeAxis
			// passes 0.
			setAutoYLabel(axisIndex);
		}
	}

	/**
	 * 设置Y轴的自动刻度
	 */
	public void setAutoYLabel(int spIndex) {
		// Recomputes the y range of subplot 0 after the time window changes. A CustomKDataset is
		// ranged from its high and low inside the window; any other dataset is ranged from
		// getLineYMax.
		XYPlot subPlot = ((XYPlot) getCDXYPlot().getSubplots().get(spIndex));
		XYDataset dataset = null;
		// K panels keep the K-line dataset as the last one, so it is read from the end.
		if (this instanceof KPanel) {
			dataset = subPlot.getDataset(subPlot.getDatasetCount() - 1);
		} else {
			dataset = subPlot.getDataset();
		}

		if (dataset instanceof CustomKDataset) {
			double fLowerBounder = getAxisBegin();
			double fUpperBounder = getAxisEnd();
			CustomKDataset fkDataset = (CustomKDataset) dataset;
			int series[] = new int[1];
			// series keeps its one-slot default when the dataset has no dates, which skips the
			// statistics below, since at least two indices are needed.
			if (fkDataset.getDate() != null && fkDataset.getDate().length > 0) {
				series = fkDataset.equalesStringArray(fkDataset.getDate(),
						fLowerBounder, fUpperBounder);
			}
			String[] valueInfo = null;
			if (series.length > 1) {
				fkDataset.keyFlagStatistic(series);
				valueInfo = fkDataset.keyStatistic(series);
			}
			if (valueInfo != null) {
				String hightValue = valueInfo[0];
				String lowValue = valueInfo[1];
				if (!lowValue.trim().equals("") && !hightValue.trim().equals("")
						&& yAutoRange) {
					NumberAxis axis = (NumberAxis) getSubPlot(0).getRangeAxis();
					double noUse = axis.getTickUnit().getSize();
					double noUse3 = 0;
					double low = Double.parseDouble(lowValue);
					double high = Double.parseDouble(hightValue);
					// Pads both ends by 30% of the span: high 120 and low 100 give a pad of 6 and
					// a range of 94 to 126.
					double per30Low = (high - low) * 0.3;
					lowValue = (low - per30Low) + "";
					hightValue = (high + per30Low) + "";
					getSubPlot(0).getRangeAxis(0).setRange(
							Double.parseDouble(lowValue),
							Double.parseDouble(hightValue));
				}
			}
			getChartPanel().repaint();
		} else {
			// yInt latches the axis auto-range flag on the first call, so range changes made here
			// later do not alter yAuto; initialParameter clears the latch.
			if (yInt == 0) {
				yInt = 1;
				yAuto = getRangeAxis(spIndex, 0).isAutoRange();
			}
			if (yAuto) {
				NumberAxis axis = (NumberAxis) getSubPlot(0).getRangeAxis();
				if (getLineYMax().length > 1) {
					// getLineYMax returns {max, min}. Both zero gives 0 to 1. Equal and positive
					// gives 0 to the value plus two tick sizes, so 50 with tick size 10 gives 0 to
					// 70. Equal and not positive gives that value to 0. Otherwise auto range is
					// turned back on without forcing zero.
					if (getLineYMax()[0] == 0 && getLineYMax()[1] == 0) {
						axis.setRange(0, 1);
					} else if (getLineYMax()[0] == getLineYMax()[1]) {
						if (getLineYMax()[0] > 0) {
							double noUse = axis.getTickUnit().getSize();
							axis.setRange(0, getLineYMax()[0] + 2 * noUse);
						} else {
							axis.setRange(getLineYMax()[1], 0);
						}
					} else {
						axis.setAutoRange(true);
						axis.setAutoRangeIncludesZero(false);
						axis.configure();
						getChartPanel().repaint();
					}
				} else if (getLineYMax().length == 0) {
					// 无可见数据时显示0到1，不关掉坐标轴的自适应(再次读取时仍是用户的设置)
					axis.setRange(new Range(0, 1), false, true);
				}
			} else if (ySettingMin != 0 || ySettingMax != 0) {
				// The manual range from setYRange applies unless both bounds are zero, which marks
				// no range as set.
				NumberAxis axis = (NumberAxis) getSubPlot(0).getRangeAxis();
				double[] ymax = getLineYMax();
				axis.setRange(ySettingMin, ySettingMax);
				getChartPanel().repaint();
			}
		}
	}

	/**
	 * 设置纵轴范围
	 * 
	 * @param min
	 *            double
	 * @param max
	 *            double
	 */
	public void setYRange(double min, double max) {
		// Only stores the bounds; they take effect on the next setAutoYLabel call while yAuto is
		// false.
		ySettingMin = min;
		ySettingMax = max;
	}

	/**
	 * 获取y轴的标签及刻度信息
	 */
	public void getLabelTickUnit() {
		Graphics2D g2 = (Graphics2D) getChartPanel().getGraphics();
		NumberAxis nAxis = (NumberAxis) getSubPlot(0).getRangeAxis();
		RectangleInsets bounds = nAxis.getTickLabelInsets();
		double axisLabelGap = bounds.getTop() + bounds.getBottom()
				+ nAxis.getTickLabelFont().getLineMetrics("123",
						g2.getFontRenderContext()).getHeight();
		nAxis.getStandardTickUnits().getCeilingTickUnit(nAxis.getTickUnit());
		nAxis.getTickUnit().getSize();
		Rectangle2D rect = getChartPanel().getScreenDataArea();
	}

	/**
	 * get3d Y轴最值
	 */
	public double[] get3DLineY() {
		// Reads the static lineList filled by getShowData, where each series entry is [points,
		// key] and each point is [y, x]. It returns {max, min} of all y values, or {0, 0} when
		// there are none.
		List dataList = lineList;
		List yMaxList = new ArrayList();
		for (int i = 0; i < dataList.size(); i++) {
			List l = (List) dataList.get(i);
			if (l.size() > 0) {
				List l1 = (List) l.get(0);
				for (int h = 0; h < l1.size(); h++) {
					yMaxList.add(String.valueOf(Double.parseDouble(((List) l1
							.get(h)).get(0).toString())));
				}
			}
		}
		double max = Long.MIN_VALUE;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < yMaxList.size(); i++) {
			double max2 = Double.parseDouble(yMaxList.get(i).toString());
			if (max2 > max)
				max = max2;
			if (max2 < min)
				min = max2;
		}
		boolean isEmpty = false;
		if (yMaxList.size() > 0) {
			isEmpty = true;
		}
		double maxDouble = 0;
		double minDouble = 0;
		if (isEmpty) {
			maxDouble = max;
			minDouble = min;
		}
		return new double[] { maxDouble, minDouble };
	}

	/**
	 * 获取曲线最值
	 */
	public double[] getLineYMax() {
		// Same scan as get3DLineY, but over the live visible data from getDisplayData. It returns
		// an empty array instead of {0, 0} when nothing is visible, and setAutoYLabel uses that
		// length to show a default 0 to 1 range.
		List fList = getDisplayData();
		List yMaxList = new ArrayList();
		// K线图无显示数据（null），按无可见数据处理
		for (int i = 0; fList != null && i < fList.size(); i++) {
			List l = (List) fList.get(i);
			if (l.size() > 0) {
				List l1 = (List) l.get(0);
				for (int h = 0; h < l1.size(); h++) {
					yMaxList.add(String.valueOf(Double.parseDouble(((List) l1
							.get(h)).get(0).toString())));
				}
			}
		}
		double max = Long.MIN_VALUE;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < yMaxList.size(); i++) {
			double max2 = Double.parseDouble(yMaxList.get(i).toString());
			if (max2 > max)
				max = max2;
			if (max2 < min)
				min = max2;
		}

		boolean isEmpty = false;
		if (yMaxList.size() > 0) {
			isEmpty = true;
		}
		double maxDouble = 0;
		double minDouble = 0;
		if (isEmpty) {
			maxDouble = max;
			minDouble = min;
		} else {
			return new double[] {};
		}
		return new double[] { maxDouble, minDouble };
	}

	/**
	 * 获取显示区域的数据
	 * 
	 * @return List 显示区域的数据[List]
	 */
	public List getShowData() {
		// Collects the points of every series whose period start lies inside the shared axis
		// range, bounds included, as [y, x] string pairs with x in epoch milliseconds. It also
		// publishes the result in the static lineList for get3DLineY. A series with no visible
		// points still gets an entry with an empty list.
		NumberAxis nAxis = (NumberAxis) getSubPlot(0).getRangeAxis();
		double noUseDouble = nAxis.getTickUnit().getSize();
		double rightAxis = getCDXYPlot().getDomainAxis().getUpperBound();
		double leftAxis = getCDXYPlot().getDomainAxis().getLowerBound();
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List all = new ArrayList();
		int count = getAllSeriesCount();
		for (int i = 0; i < count; i++) {
			TimeSeries ts = getTimeSeries(i);
			List cList = new ArrayList();
			for (int j = 0; j < ts.getItemCount(); j++) {
				TimeSeriesDataItem item = ts.getDataItem(j);
				long irt1 = item.getPeriod().getFirstMillisecond();
				long irt2 = item.getPeriod().getLastMillisecond();

				String yStr = item.getValue().toString();
				String xStr = String.valueOf(irt1);
				List list = new ArrayList();
				if ((irt1 >= leftAxis && irt1 <= rightAxis)) {
					list.add(yStr);
					list.add(xStr);
					cList.add(list);
				}
			}
			{
				List mpList = new ArrayList();
				mpList.add(cList);
				mpList.add((String) ts.getKey());
				all.add(mpList);
			}
		}
		lineList = all;
		return all;
	}

	/**
	 * 返回x轴坐标的步长
	 * 
	 * @return DateTickUnit
	 */
	public DateTickUnit getDateTickUnit() {
		return ((DateAxis) getCDXYPlot().getDomainAxis()).getTickUnit();
	}

	/**
	 * get方法，返回x轴坐标的时间常数
	 * 
	 * @return double
	 */
	public double getDEGREE() {
		return degree;
	}

	/**
	 * set方法，设置x轴坐标的时间常数
	 * 
	 * @param timeType
	 *            int
	 */
	public void setDEGREE(int timeType) {
		if (timeType == 1) {
			degree = SECONDTIME;
		} else if (timeType == 2) {
			degree = MINUTETIME;
		} else if (timeType == 3) {
			degree = DAYTIME;
		} else if (timeType == 4) {
			degree = HOURTIME;
		} else if (timeType == 5) {
			degree = MONTHTIME;
		} else if (timeType == 6) {
			degree = YEARTIME;
		} else {
			degree = SECONDTIME;
			System.err
					.println("getTimeType:no match timetype,so nowTimeType=SECONDTIME");
		}
	}

	/**
	 * 返回最大刻度
	 */
	private int getTimeStander(int timeType) {
		// Step count used by getTimeBegin: 59 for types 1 and 2, 365 for type 3, and 59 with a
		// warning otherwise.
		int stander = 0;
		if (timeType == 1) {
			stander = 59;
		} else if (timeType == 2) {
			stander = 59;
		} else if (timeType == 3) {
			stander = 365;
		} else {
			stander = 59;
			System.err.println("getTimeStander:no match timetype,so stander=59");
		}
		return stander;
	}

	/**
	 * 设置x轴的范围
	 * 
	 * @param left
	 *            double
	 * @param right
	 *            double
	 */
	public void setAxisViewer(double left, double right) {
		((DateAxis) getCDXYPlot().getDomainAxis()).setRange(left, right);
		// The axis is updated before these fields, so if setRange rejects the bounds, as
		// JFreeChart does for a non-positive length, the stored window keeps its previous values.
		axisBegin = left;
		axisEnd = right;
	}

	/**
	 * 返回x轴坐标的起点
	 * 
	 * @param endDouble
	 *            double
	 * @param timeType
	 *            int
	 * @return double
	 */
	public double getTimeBegin(double endDouble, int timeType) {
		double timeBeginDouble = 0;
		// Uses the stored degree from the last setDEGREE call; timeType only picks the step count.
		// With degree 1000, type 1 and multiple 60: 1000 × 59 × 60 = 3,540,000 ms before the end.
		timeBeginDouble = endDouble - getDEGREE() * getTimeStander(timeType)
				* getMultiple();
		return timeBeginDouble;
	}

	/**
	 * 设置曲线显示范围
	 * 
	 * @param Multiple
	 *            int
	 */
	public void setMultiple(int Multiple) {
		multiple = Multiple;
	}

	/**
	 * Number of degree steps in a default window; setBeginAndEnd and setKView span degree ×
	 * multiple.
	 */
	private int multiple = 60;

	/**
	 * 返回x轴所显示曲线的范围
	 * 
	 * @return int
	 */
	public int getMultiple() {
		return multiple;
	}

	/**
	 * 设置x轴最大分段数
	 * 
	 * @param Interval
	 *            int
	 */
	public void setInterval(int Interval) {
		interval = Interval;
	}

	/**
	 * Tick count handed to DateTickUnit by autoChangeAxis, and the scale of its custom
	 * second-based unit.
	 */
	private int interval = 10;

	/**
	 * 返回x轴最大分段数
	 * 
	 * @return int
	 */
	public int getInterval() {
		return interval;
	}

	/** X轴显示的时间单位组(最大3个单位) */
	private String firstTimeFormate = "";
	private String secondTimeFormate = "";
	private String thirdTimeFormate = "";
	/**
	 * Built once at construction from empty parts; getTimeFormate recomputes and stores it.
	 */
	private String formate = firstTimeFormate + " " + secondTimeFormate + " "
			+ thirdTimeFormate;

	/**
	 * 设置X轴的时间单位
	 * 
	 * @param formateStr
	 *            String
	 * @param unit
	 *            int
	 */
	public void setTimeFormate(String formateStr, int unit) {
		// Units other than 1 to 3 are ignored.
		if (unit == 1) {
			firstTimeFormate = formateStr;
		} else if (unit == 2) {
			secondTimeFormate = formateStr;
		} else if (unit == 3) {
			thirdTimeFormate = formateStr;
		}
	}

	/**
	 * 获取X轴显示的日期格式(并返回)
	 * 
	 * @return String
	 */
	public String getTimeFormate() {
		// Joins the three parts with spaces and trims them, then replaces every space with : when
		// any part is HH, mm or ss, and with - otherwise. yyyy, MM, dd gives yyyy-MM-dd, and HH,
		// mm with an empty third part gives HH:mm. An empty middle part leaves two spaces, so
		// yyyy, empty, dd gives yyyy--dd.
		String c = "-";
		if (isTimeString()) {
			c = ":";
		}
		formate = (firstTimeFormate + " " + secondTimeFormate + " "
				+ thirdTimeFormate).trim().replaceAll(" ", c);
		return formate;
	}

	// 时间类型
	private boolean isTimeString() {
		// Only exact, case-sensitive matches count, so a part such as hh or HH:mm does not.
		if ("HH".equals(firstTimeFormate) || "mm".equals(firstTimeFormate)
				|| "ss".equals(firstTimeFormate))
			return true;
		if ("HH".equals(secondTimeFormate) || "mm".equals(secondTimeFormate)
				|| "ss".equals(secondTimeFormate))
			return true;
		if ("HH".equals(thirdTimeFormate) || "mm".equals(thirdTimeFormate)
				|| "ss".equals(thirdTimeFormate))
			return true;
		return false;

	}

	/**
	 * 获取X轴显示的日期格式
	 * 
	 * @param unit
	 *            int
	 * @return String
	 */
	public String getTimeFormate(int unit) {
		// Any unit other than 2 or 3 returns the first part.
		if (unit == 1) {
			return firstTimeFormate;
		} else if (unit == 2) {
			return secondTimeFormate;
		} else if (unit == 3) {
			return thirdTimeFormate;
		} else {
			return firstTimeFormate;
		}
	}

	/**
	 * 设置初始的起始位置,起点为此eventTime保右
	 * 
	 * @param eventTime
	 *            RegularTimePeriod
	 */
	public void setBeginAndEnd(RegularTimePeriod eventTime, int timeType) {
		setDEGREE(timeType);
		// The window ends at the period's last millisecond and spans degree × multiple: for a
		// Minute period, type 2 and multiple 60, it covers the hour ending at the close of that
		// minute.
		axisBegin = eventTime.getLastMillisecond()
				- (getDEGREE() * getMultiple());
		axisEnd = eventTime.getLastMillisecond();
		setAxisViewer(axisBegin, axisEnd);
	}

	/**
	 * 向指定方向更改场宽
	 * 
	 * @param way
	 *            1:变宽,-1:变窄
	 */
	private void fieldChange(int way, RegularTimePeriod date, double dateDouble) {
		// Widens (way 1) or narrows (way -1) the window by dateDouble at both ends. It starts from
		// the live axis range, so zooming done with the mouse is kept; a stored window of 0 to 0
		// is first seeded from date at second scale.
		DateAxis da = (DateAxis) getCDXYPlot().getDomainAxis();
		if (da != null && da.getRange() != null) {
			axisBegin = da.getRange().getLowerBound();
			axisEnd = da.getRange().getUpperBound();
		}
		if (axisBegin == 0 && axisEnd == 0) {
			setBeginAndEnd(date, 1);
		}
		try {
			axisBegin = axisBegin - way * dateDouble;
			axisEnd = axisEnd + way * dateDouble;
			// A narrowing step that would collapse or invert the window is undone: 1000 to 5000
			// narrowed by 2500 gives 3500 to 2500, which restores 1000 to 5000.
			if (axisBegin >= axisEnd) {
				axisBegin = axisBegin + way * dateDouble;
				axisEnd = axisEnd - way * dateDouble;
			}
			setAxisViewer(axisBegin, axisEnd);
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
			System.err.println("fieldChange error");
		}
	}

	/**
	 * 向指定方向更改场宽
	 * 
	 * @param way
	 *            1:变宽 -1:变窄
	 */
	public void fieldChangeAll(int way, RegularTimePeriod date,
			double dateDouble) {
		// After the window moves, gaps at both ends of every series are queued and the tick units
		// are recomputed from the new bounds.
		fieldChange(way, date, dateDouble);
		requestAllData();
		autoChangeAxis();
	}

	/**
	 * 向指定方向移动曲线
	 * 
	 * @param way
	 *            1:向右移动 -1:向左移动
	 */
	private void directionChange(int way, RegularTimePeriod date,
			double dateDouble) {
		// Pans by dateDouble from the stored fields, not from the live axis range as fieldChange
		// does, so stored and drawn ranges must already agree. 1000 to 5000 with step 500 and way
		// 1 becomes 1500 to 5500.
		if (axisBegin == 0 && axisEnd == 0) {
			setBeginAndEnd(date, 1);
		}
		try {
			axisBegin = axisBegin + way * dateDouble;
			axisEnd = axisEnd + way * dateDouble;
			if (axisBegin >= axisEnd) {
				axisBegin = axisBegin + way * dateDouble;
				axisEnd = axisEnd - way * dateDouble;
			}
			setAxisViewer(axisBegin, axisEnd);
		} catch (Exception exception) {
			exception.printStackTrace();
			System.err.println("directionChange error");
		}
	}

	/**
	 * 向指定方向移动曲线
	 * 
	 * @param way
	 *            1:向右移动 -1:向左移动
	 */
	public void directionChangeAll(int way, RegularTimePeriod date,
			double dateDouble) {
		// As in fieldChangeAll, missing data is queued and ticks are recomputed after the pan.
		directionChange(way, date, dateDouble);
		requestAllData();
		autoChangeAxis();
	}

	/**
	 * 向指定方向移动十字线
	 * 
	 * @param way
	 *            1:向右移动 -1:向左移动
	 */
	private void setDomainCrosshair(int way, RegularTimePeriod date,
			double showDouble, int plotIndex, int lineIndex, int seriesIndex) {
		// seriesIndex counts across all series in getAllSeries order, and itemCount is read from
		// that same series.
		XYPlot subPlot = getSubPlot(plotIndex);
		TimeSeries timeSeries = getTimeSeries(seriesIndex);
		if (axisBegin == 0 && axisEnd == 0) {
			setBeginAndEnd(date, 1);
		}
		int itemCount;
		itemCount = timeSeries.getItemCount();
		double crossValue = subPlot.getDomainCrosshairValue();
		Date crossClickDate = new Date((long) crossValue);
		// The crosshair time is looked up as a Second. TimeSeries.getIndex is negative when no
		// item has that period, and then neither branch runs, so the crosshair stays put.
		int itemIndex = timeSeries.getIndex(new Second(crossClickDate));
		// An interior item steps to its neighbour's start. If the old crosshair lay within one
		// showDouble of the left edge when moving left, or at or past the right edge when moving
		// right, the window also pans by showDouble.
		if (itemIndex < (itemCount - 1) && itemIndex > 0) {
			subPlot.setDomainCrosshairValue(((TimeSeriesDataItem) timeSeries
					.getItems().get(itemIndex + way)).getPeriod()
					.getFirstMillisecond());
			if ((crossValue <= (axisBegin + showDouble) && way == -1)
					|| (crossValue >= axisEnd && way == 1)) {
				axisBegin = axisBegin + way * showDouble;
				axisEnd = axisEnd + way * showDouble;
				setAxisViewer(axisBegin, axisEnd);
			}
		} else if (itemIndex == 0 || itemIndex == (itemCount - 1)) {
			if (way == 1 && itemIndex == 0) {
				subPlot.setDomainCrosshairValue(((TimeSeriesDataItem) timeSeries
						.getItems().get(itemIndex + 1)).getPeriod()
						.getFirstMillisecond());
			} else if (way == -1 && itemIndex == 0) {
				itemIndex = 0;
			} else if (way == -1 && itemIndex == itemCount - 1) {
				itemIndex--;
				subPlot.setDomainCrosshairValue(((TimeSeriesDataItem) timeSeries
						.getItems().get(itemIndex)).getPeriod()
						.getFirstMillisecond());
			} else if (way == 1 && itemIndex == itemCount - 1) {
				itemIndex = itemCount;
			} else {
				System.err.println("itemIndex=0:wrong");
			}

			if ((crossValue <= (axisBegin + showDouble) && way == -1)
					|| (crossValue >= axisEnd && way == 1)) {
				axisBegin = axisBegin + way * showDouble;
				axisEnd = axisEnd + way * showDouble;
				setAxisViewer(axisBegin, axisEnd);
			}
		}

	}

	/**
	 * 向指定方向移动十字线
	 * 
	 * @param way
	 *            1:向右移动 -1:向左移动
	 */
	public void setDomainCrosshairAll(int way, RegularTimePeriod date,
			double dateDouble, int seriesIndex) {
		// Runs once per dataset of each subplot, always with the same seriesIndex; each call
		// rereads the subplot's crosshair, so a subplot with several datasets can step once per
		// dataset.
		for (int i = 0; i < getSubPlotCount(); i++) {
			for (int j = 0; j < getDatasetCount(i); j++) {
				setDomainCrosshair(way, date, dateDouble, i, j, seriesIndex);
			}
		}
	}

	/**
	 * get方法,返回坐标轴Y的实例
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param axisIndex
	 *            int 轴索引
	 * @return ValueAxis
	 */
	public ValueAxis getRangeAxis(int plotIndex, int axisIndex) {
		return getSubPlot(plotIndex).getRangeAxis(axisIndex);
	}

	/**
	 * 设置Y轴曲线大小
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param axisIndex
	 *            int 轴索引
	 * @param firstAxis
	 *            double
	 * @param secondAxis
	 *            double
	 */
	public void setYAxisSize(int plotIndex, int axisIndex, double firstAxis,
			double secondAxis) {
		getRangeAxis(plotIndex, axisIndex).setRange(firstAxis, secondAxis);
	}

	/**
	 * 删除指定数据集对象
	 * 
	 * @param lineIndex
	 *            int 索引
	 * @param plotIndex
	 *            int 子图索引
	 * @param datasetIndex
	 *            int 数据集索引
	 */
	public void deleteDataset(int lineIndex, int plotIndex, int datasetIndex) {
		// Removing a series shifts later series down one index, but the renderer keeps paints by
		// index. So the paints are captured first, the removed one is dropped, and the rest are
		// reassigned. Paints A, B, C with lineIndex 1 leave series 0 with A and the former series
		// 2 with C.
		int seriesCount = getCollection(plotIndex, datasetIndex)
				.getSeriesCount();
		List firstList = new ArrayList();
		for (int index = 0; index < seriesCount; index++) {
			firstList.add(getSubPlot(plotIndex).getRenderer(datasetIndex)
					.getSeriesPaint(index));
		}
		getCollection(plotIndex, datasetIndex).removeSeries(lineIndex);
		firstList.remove(lineIndex);
		for (int i = 0; i < firstList.size(); i++)
			getSubPlot(plotIndex).getRenderer(datasetIndex).setSeriesPaint(i,
					(Paint) firstList.get(i));
	}

	/**
	 * get方法,返回数据集对象
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param datasetIndex
	 *            int 数据集索引
	 * @return TimeSeriesCollection
	 */
	public TimeSeriesCollection getCollection(int plotIndex, int datasetIndex) {
		// Returns null for datasets that are not a TimeSeriesCollection, such as a K-line dataset;
		// getAllSeries and changeSeriesName check for it.
		XYDataset d = getSubPlot(plotIndex).getDataset(datasetIndex);
		TimeSeriesCollection tsc = null;
		if (d instanceof TimeSeriesCollection) {
			tsc = (TimeSeriesCollection) d;
		}
		return tsc;
	}

	/**
	 * get方法,返回数据集对象
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param datasetIndex
	 *            int 数据集索引
	 * @return TableXYDataset
	 */
	public TableXYDataset getTableXYDataset(int plotIndex, int datasetIndex) {
		return (TableXYDataset) getSubPlot(plotIndex).getDataset(datasetIndex);
	}

	/**
	 * 返回所有曲线个数
	 * 
	 * @return int
	 */
	@Override
	public int getAllSeriesCount() {
		// Rebuilds the full series list on every call, so loops that test it on each pass walk all
		// datasets each time.
		return getAllSeries().size();
	}

	/**
	 * 返回数据集对象下曲线的个数
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param datasetIndex
	 *            int 数据集索引
	 * @return int
	 */
	@Override
	public int getDatasetSeriesCount(int plotIndex, int datasetIndex) {
		return getSubPlot(plotIndex).getDataset(datasetIndex).getSeriesCount();
	}

	/**
	 * 返回所有曲线的集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAllSeries() {
		// Flattens series in subplot, dataset, series order and skips non-time-series datasets.
		// This order defines the global series index used by getTimeSeries, setData and
		// getDisplayData.
		ArrayList seriesList = new ArrayList();
		List allSeries = getAllSubPlot();
		for (int i = 0; i < allSeries.size(); i++) {
			int datasetCount = ((XYPlot) allSeries.get(i)).getDatasetCount();
			for (int j = 0; j < datasetCount; j++) {
				TimeSeriesCollection dataset = getCollection(i, j);
				if (dataset != null) {
					seriesList.addAll(dataset.getSeries());
				}
			}
		}
		return seriesList;
	}

	/**
	 * 返回指定索引的曲线
	 * 
	 * @param seriesIndex
	 *            int 曲线索引
	 * @return TimeSeries
	 */
	public TimeSeries getTimeSeries(int seriesIndex) {
		// Null only when there are no series at all; otherwise an index outside the list throws.
		TimeSeries timeSeries = null;
		if (!getAllSeries().isEmpty()) {
			timeSeries = (TimeSeries) getAllSeries().get(seriesIndex);
		}
		return timeSeries;
	}

	/**
	 * dateStr must be epoch milliseconds, and the series' period class decides the bucket. So 1500
	 * ms in a Second series lands in the second starting at 1000 ms, using JFreeChart's default
	 * time zone. Non-numeric text throws NumberFormatException.
	 */
	private TimeSeriesDataItem createItem(String valueStr, String dateStr,
			TimeSeries timeSeries) {
		RegularTimePeriod rtp = null;
		Date date = new Date(Long.parseLong(dateStr));
		rtp = RegularTimePeriod.createInstance(timeSeries.getTimePeriodClass(),
				date, RegularTimePeriod.DEFAULT_TIME_ZONE);
		double value = Double.parseDouble(valueStr);
		return new TimeSeriesDataItem(rtp, value);
	}

	/**
	 * list holds [dates, values] as parallel string lists; pairing stops at the shorter list, so 5
	 * dates and 3 values give 3 items.
	 */
	private ArrayList proccessData(ArrayList list, TimeSeries timeSeries) {
		ArrayList items = new ArrayList();
		ArrayList dateList = (ArrayList) list.get(0);
		ArrayList valueList = (ArrayList) list.get(1);
		int size = (valueList.size() < dateList.size()) ? valueList.size()
				: dateList.size();
		for (int i = 0; i < size; i++) {
			String dateStr = (String) dateList.get(i);
			String valueStr = (String) valueList.get(i);
			TimeSeriesDataItem item = createItem(valueStr, dateStr, timeSeries);
			items.add(item);
		}
		return items;
	}

	/**
	 * 设置timeSeries数据项
	 * 
	 * @param items
	 *            ArrayList
	 * @param timeSeries
	 *            TimeSeries
	 */
	private void setDataItems(ArrayList items, TimeSeries timeSeries) {
		// addOrUpdate replaces the value of an existing period instead of rejecting a duplicate,
		// so two inputs in the same second leave the later value.
		for (int i = 0; i < items.size(); i++) {
			TimeSeriesDataItem item = (TimeSeriesDataItem) items.get(i);
			timeSeries.addOrUpdate(item.getPeriod(), item.getValue());
		}
	}

	/**
	 * 按时间单位设置X轴的起点和终点
	 * 
	 * @param unitDate
	 * @param unit
	 */
	public void setXAxisSize(RegularTimePeriod unitDate, String unit) {
		// Maps a Chinese unit name (second, minute, hour, day, month, year) to the codes setDEGREE
		// expects, where hour is 4 and day is 3; unknown text falls back to seconds.
		int timeType = 0;
		if ("秒".equals(unit)) {
			timeType = 1;
		} else if ("分钟".equals(unit)) {
			timeType = 2;
		} else if ("小时".equals(unit)) {
			timeType = 4;
		} else if ("天".equals(unit)) {
			timeType = 3;
		} else if ("月".equals(unit)) {
			timeType = 5;
		} else if ("年".equals(unit)) {
			timeType = 6;
		} else {
			timeType = 1;
		}
		setBeginAndEnd(unitDate, timeType);
	}

	/**
	 * 设置子图x轴移动显示十字线
	 * 
	 * @param isCross
	 *            boolean
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void setIsDomainCrossVisible(boolean isCross, int plotIndex) {
		getSubPlot(plotIndex).setDomainCrosshairVisible(isCross);
	}

	/**
	 * 返回子图显示十字线的类型
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsDomainCrossVisible(int plotIndex) {
		return !getSubPlot(plotIndex).isDomainCrosshairVisible();
	}

	/**
	 * 设置图Y轴移动显示十字线
	 * 
	 * @param isCross
	 *            boolean
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void setIsRangeCrossVisible(boolean isCross, int plotIndex) {
		getSubPlot(plotIndex).setRangeCrosshairVisible(isCross);
	}

	/**
	 * 设置子图Y轴移动显示十字线
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsRangeCrossVisible(int plotIndex) {
		return !getSubPlot(plotIndex).isRangeCrosshairVisible();
	}

	/**
	 * 设置子图X轴锁定十字线
	 * 
	 * @param isCross
	 *            boolean
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void setIsDomainCrossLock(boolean isCross, int plotIndex) {
		getSubPlot(plotIndex).setDomainCrosshairLockedOnData(isCross);
	}

	/**
	 * 设置子图X轴锁定十字线
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsDomainCrossLock(int plotIndex) {
		return getSubPlot(plotIndex).isDomainCrosshairLockedOnData();
	}

	/**
	 * 设置图Y轴锁定十字线
	 * 
	 * @param isCross
	 *            boolean
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void setIsRangeCrossLock(boolean isCross, int plotIndex) {
		getSubPlot(plotIndex).setRangeCrosshairLockedOnData(isCross);
	}

	/**
	 * 设置图Y轴锁定十字线
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsRangeCrossLock(int plotIndex) {
		return getSubPlot(plotIndex).isRangeCrosshairLockedOnData();
	}

	/**
	 * 创建区域对象
	 * 
	 * @param start
	 *            double
	 * @param end
	 *            double
	 * @param color
	 *            Color
	 * @param name
	 *            String
	 * @return IntervalMarker
	 */
	public IntervalMarker createMarker(double start, double end, Color color,
			String name) {
		// The label is drawn at the top left of the band in 11-point plain SansSerif, black on the
		// given band colour.
		IntervalMarker marker = new IntervalMarker(start, end);
		marker.setLabelOffsetType(LengthAdjustmentType.EXPAND);
		marker.setPaint(color);
		marker.setLabel(name);
		marker.setLabelFont(new Font("SansSerif", Font.PLAIN, 11));
		marker.setLabelPaint(Color.black);
		marker.setLabelAnchor(RectangleAnchor.TOP_LEFT);
		marker.setLabelTextAnchor(TextAnchor.TOP_LEFT);
		return marker;
	}

	/** X轴区域对象 */
	private IntervalMarker xMark;
	/** Y轴区域对象 */
	private IntervalMarker yMark;

	/**
	 * 设置X轴显示区域
	 * 
	 * @param isMark
	 *            boolean
	 * @param start
	 *            double
	 * @param end
	 *            double
	 */
	public void setIsXMark(boolean isMark, double start, double end, int plotIndex) {
		// Markers go on renderer index 0 in the background layer. Clearing removes every domain
		// marker at index 0, and only the latest marker is kept in xMark, so repeated true calls
		// stack bands while getXMarker reports the last one.
		XYPlot plot = getSubPlot(plotIndex);
		if (isMark) {
			xMark = createMarker(start, end, Color.green, "X_Mark");
			plot.addDomainMarker(0, xMark, Layer.BACKGROUND);
		} else {
			plot.clearDomainMarkers(0);
			xMark = null;
		}
	}

	/**
	 * 返回X轴显示区域
	 * 
	 * @return boolean
	 */
	public boolean getIsXMark() {
		if (xMark != null) {
			return true;
		}
		return false;
	}

	/**
	 * 返回X轴显示区域的对象
	 * 
	 * @return IntervalMarker
	 */
	public IntervalMarker getXMarker() {
		return xMark;
	}

	/**
	 * 设置Y轴显示区域
	 * 
	 * @param isMark
	 *            boolean
	 * @param start
	 *            double
	 * @param end
	 *            double
	 */
	public void setIsYMark(boolean isMark, double start, double end, int plotIndex) {
		// Same as setIsXMark but for the range axis, with a yellow unlabelled band.
		XYPlot plot = getSubPlot(plotIndex);
		if (isMark) {
			yMark = createMarker(start, end, Color.yellow, "");
			plot.addRangeMarker(0, yMark, Layer.BACKGROUND);
		} else {
			plot.clearRangeMarkers(0);
			yMark = null;
		}
	}

	/**
	 * 返回Y轴显示区域
	 * 
	 * @return boolean
	 */
	public boolean getIsYMark() {
		if (yMark != null) {
			return true;
		}
		return false;
	}

	/**
	 * 返回Y轴显示区域的对象
	 * 
	 * @return IntervalMarker
	 */
	public IntervalMarker getYMarker() {
		return yMark;
	}

	/**
	 * 添加一个坐标轴
	 * 
	 * @param name
	 *            String
	 * @param domainIndex
	 *            int 坐标轴索引
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void addDomaniAxis(String name, int domainIndex, int plotIndex) {
		// Adds a NumberAxis as an extra domain axis at domainIndex, labelled with the name plus
		// the index, placed top or left and not forced to include zero.
		XYPlot plot = (XYPlot) getAllSubPlot().get(plotIndex);
		NumberAxis axis = new NumberAxis(name + " " + domainIndex);
		axis.setAutoRangeIncludesZero(false);
		plot.setDomainAxis(domainIndex, axis);
		plot.setDomainAxisLocation(domainIndex, AxisLocation.TOP_OR_LEFT);
	}

	/**
	 * 设置坐标为水平
	 * 
	 * @param isHori
	 *            boolean
	 */
	public void setIsHorizontal(boolean isHori, int plotIndex) {
		// false leaves the orientation as it is; setIsVertical switches it back.
		if (isHori) {
			getSubPlot(plotIndex).setOrientation(PlotOrientation.HORIZONTAL);
		}
	}

	/**
	 * 返回坐标是否水平
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsHorizontal(int plotIndex) {
		if (getSubPlot(plotIndex).getOrientation() == PlotOrientation.HORIZONTAL) {
			return true;
		}
		return false;
	}

	/**
	 * 设置坐标为垂直
	 * 
	 * @param isVerti
	 *            boolean
	 */
	public void setIsVertical(boolean isVerti, int plotIndex) {
		if (isVerti) {
			getSubPlot(plotIndex).setOrientation(PlotOrientation.VERTICAL);
		}
	}

	/**
	 * 返回坐标是否垂直
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsVertical(int plotIndex) {
		if (getSubPlot(plotIndex).getOrientation() == PlotOrientation.VERTICAL) {
			return true;
		}
		return false;
	}

	/**
	 * 设置坐标为反转
	 * 
	 * @param isInvert
	 *            boolean
	 * @param plotIndex
	 *            int 子图索引
	 */
	public void setIsInvert(boolean isInvert, int plotIndex) {
		// Affects only the primary range axis of the subplot.
		getSubPlot(plotIndex).getRangeAxis().setInverted(isInvert);
	}

	/**
	 * 返回坐标是否反转
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @return boolean
	 */
	public boolean getIsInvert(int plotIndex) {
		return getSubPlot(plotIndex).getRangeAxis().isInverted();
	}

	/**
	 * 设置X轴标签的水平还是垂直显示
	 * 
	 * @param vertical
	 *            boolean
	 */
	public void setLabelHorV(boolean vertical) {
		// Acts on the shared time axis, so it applies to every subplot.
		getCDXYPlot().getDomainAxis().setVerticalTickLabels(vertical);
	}

	/**
	 * 返回X轴标签的水平还是垂直显示的boolean值
	 * 
	 * @return boolean
	 */
	public boolean getIsLabelHorV() {
		return getCDXYPlot().getDomainAxis().isVerticalTickLabels();
	}

	/**
	 * 返回y轴下边界
	 * 
	 * @param plotIndex
	 *            int 子图索引
	 * @param aixsIndex
	 *            索引
	 * @return double
	 */
	public double getYLowerBounder(int plotIndex, int aixsIndex) {
		return getRangeAxis(plotIndex, aixsIndex).getLowerBound();
	}

	/**
	 * 返回y轴上边界
	 * 
	 * @param plotIndex
	 *            子图索引
	 * @param aixsIndex
	 *            轴索引
	 * @return double
	 */
	public double getYUpperBounder(int plotIndex, int aixsIndex) {
		return getRangeAxis(plotIndex, aixsIndex).getUpperBound();
	}

	/**
	 * Chooses which window setRealTimeDataset starts from.
	 */
	private boolean axisEnable = false;

	public void setAxisEnable(boolean axisEnable) {
		this.axisEnable = axisEnable;
	}

	public boolean getAxisEnable() {
		return axisEnable;
	}

	/**
	 * With axisEnable, the window ends at the last millisecond of today's 09:00 minute and spans
	 * multiple minutes, which is 08:00:59.999 to 09:00:59.999 for 60. Otherwise it ends at the
	 * close of the current second and spans multiple seconds.
	 */
	public void setRealTimeDataset() {
		if (axisEnable) {
			setBeginAndEnd(new Minute(0, new Hour(9, new Day())), 2);
		} else {
			setBeginAndEnd(new Second(), 1);
		}
	}

	/** 曲线数据未覆盖X轴范围时,请求两端缺少的数据 */
	private void setTimeSeriesRequestData(TimeSeries timeSeries) {
		// A series with no items queues nothing. Gaps are measured from item start times against
		// the stored axisBegin and axisEnd, not the live axis range.
		if (timeSeries.getItemCount() == 0) {
			return;
		}
		int lastIndex = timeSeries.getItemCount() - 1;
		double firstDouble = ((TimeSeriesDataItem) timeSeries.getItems()
				.get(0)).getPeriod().getFirstMillisecond();
		double lastDouble = ((TimeSeriesDataItem) timeSeries.getItems().get(
				lastIndex)).getPeriod().getFirstMillisecond();
		// Gaps compare period starts with the stored window: with axisBegin 1000 and a first item
		// at 4000, the pair [1000, 4000] is queued on the left list.
		if (firstDouble > axisBegin) {
			requestData(axisBegin, firstDouble, leftlist);
		}
		if (lastDouble < axisEnd) {
			requestData(lastDouble, axisEnd, rightlist);
		}
	}

	/**
	 * get方法,返回axisBegin
	 * 
	 * @return double
	 */
	public double getAxisBegin() {
		return axisBegin;
	}

	/**
	 * set方法axisBegin
	 * 
	 * @param axisBegin
	 *            double
	 */
	public void setAxisBegin(double axisBegin) {
		this.axisBegin = axisBegin;
	}

	/**
	 * get方法,返回axisEnd
	 * 
	 * @return double
	 */
	public double getAxisEnd() {
		return axisEnd;
	}

	/**
	 * set方法axisEnd
	 * 
	 * @param axisEnd
	 *            double
	 */
	public void setAxisEnd(double axisEnd) {
		this.axisEnd = axisEnd;
	}

	/**
	 * Static copy of the first non-empty data set passed to setData; cleared by initialParameter
	 * and removeSeries.
	 */
	public static List displayData = new ArrayList();

	/**
	 * One-shot latch for displayData: 0 lets the next non-empty setData call store its list.
	 */
	public static int dataDisplay = 0;

	/**
	 * 设置曲线数据
	 * 
	 * @param displayData
	 *            List
	 */
	@Override
	public void setData(List displayData) {
		// dataDisplay单次加载数据
		if (dataDisplay == 0) {
			if (displayData.size() > 0) {
				dataDisplay = 1;
				AbstractXYPanel.displayData = displayData;
			}
		}
		// Entry i fills series i in getAllSeries order, so the list must not have more entries
		// than there are series.
		for (int i = 0; i < displayData.size(); i++) {
			ArrayList data = (ArrayList) displayData.get(i);
			TimeSeries ts = getTimeSeries(i);
			ArrayList items = proccessData(data, ts);
			setDataItems(items, ts);
		}
		// 设置x轴表标自动调整
		if (displayData.size() > 0) {
			ChangeXAxis.changeAxisByChangeType(getMIN_CHANGE(),
					getMAX_CHANGE(), getAXISDISTANCE(), displayData, this);
		}
		// Real-time data re-ticks on every call; other data types only on the first call after
		// initialParameter, guarded by the static lineTmp.
		if (getDataType().equals("实时数据")) {
			autoChangeAxis();
		} else {
			if (lineTmp == 0) {
				// 只进行一次初始化
				lineTmp = 1;
				autoChangeAxis();
			}
		}

		// 选定范围,重新获得数据
		getShowData();
		// getShowData just above refreshes the static lineList with the points now inside the
		// window before the repaint.
		repaint();
	}

	/**
	 * Reads the legend items of subplot 0 and takes the first colour of each fill. The fill must
	 * be a GradientPaint, which addStaticDataset sets, or the cast throws.
	 */
	public List getAllSeriesColor() {
		List colorList = new ArrayList();
		LegendItemCollection collection = getSubPlot(0).getLegendItems();
		for (int i = 0; i < collection.getItemCount(); i++) {
			GradientPaint paint = (GradientPaint) collection.get(i)
					.getFillPaint();
			Color color = paint.getColor1();
			colorList.add(color);
		}
		return colorList;
	}

	@Override
	public void dataRequest() {

	}

	/** 秒 */
	public static final byte SECOND = 0;

	/** 分钟 */
	public static final byte MINUTE = 1;

	/** 小时 */
	public static final byte HOUR = 2;

	/** 天 */
	public static final byte DAY = 3;

	/** 周 */
	public static final byte WEEK = 4;

	/** 月 */
	public static final byte MONTH = 5;

	/** 季 */
	public static final byte QUARTER = 6;

	/** 年 */
	public static final byte YEAR = 7;

	/**
	 * Static [id, description] for a K-line panel, filled by changeSeriesName and refresh and read
	 * by getSeriesInfoList.
	 */
	public static transient List kIDdescList = new ArrayList();

	/**
	 * 判断聚集模式
	 */
	private byte MIN_CHANGE = 3;

	/**
	 * MIN_CHANGE, MAX_CHANGE and AXISDISTANCE are passed to ChangeXAxis.changeAxisByChangeType
	 * when setData receives data.
	 */
	private byte MAX_CHANGE = 5;

	private byte AXISDISTANCE = 1;

	public byte getMIN_CHANGE() {
		return MIN_CHANGE;
	}

	public void setMIN_CHANGE(byte min_change) {
		MIN_CHANGE = min_change;
	}

	public byte getMAX_CHANGE() {
		return MAX_CHANGE;
	}

	public void setMAX_CHANGE(byte max_change) {
		MAX_CHANGE = max_change;
	}

	public byte getAXISDISTANCE() {
		return AXISDISTANCE;
	}

	public void setAXISDISTANCE(byte axisdistance) {
		AXISDISTANCE = axisdistance;
	}

	/**
	 * 判断真实数据集对应的曲线类型
	 */
	private String RealTimeType = "即时定轴曲线";

	public String getRealTimeType() {
		return RealTimeType;
	}

	public void setRealTimeType(String realTimeType) {
		RealTimeType = realTimeType;
	}

	/**
	 * 设置数据类型
	 */
	private String dataType = "实时数据";

	/**
	 * setData compares this with the Chinese text for real-time data to decide whether ticks are
	 * recomputed on every call.
	 */
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	private String formatString = "hh-mm-ss";

	public String getFormatString() {
		return formatString;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	/**
	 * Returns [upper, lower] as strings, upper first; getDisplayData reads them in that order.
	 */
	private List getDomainAxis_UpperAndLower() {
		List udList = new ArrayList();
		double ud = getCDXYPlot().getDomainAxis().getUpperBound();
		double ld = getCDXYPlot().getDomainAxis().getLowerBound();
		udList.add(String.valueOf(ud));
		udList.add(String.valueOf(ld));
		return udList;
	}

	// 返回X轴上下限所在区域里的所有曲线坐标点集合
	@Override
	public List getDisplayData() {
		// Each series gives [points, key], and each point is [y, x] as strings, with x the period
		// start in epoch milliseconds; both bounds are included. The key is cast to String, so a
		// series with another key type throws.
		List udList = getDomainAxis_UpperAndLower();
		double upperD = Double.parseDouble(udList.get(0).toString());
		double lowerD = Double.parseDouble(udList.get(1).toString());
		List all = new ArrayList();
		int count = getAllSeriesCount();
		for (int i = 0; i < count; i++) {
			TimeSeries ts = getTimeSeries(i);
			List cList = new ArrayList();
			for (int j = 0; j < ts.getItemCount(); j++) {
				TimeSeriesDataItem item = ts.getDataItem(j);
				long irt1 = item.getPeriod().getFirstMillisecond();

				String yStr = item.getValue().toString();
				String xStr = String.valueOf(irt1);
				List list = new ArrayList();
				if (irt1 >= lowerD && irt1 <= upperD) {
					list.add(yStr);
					list.add(xStr);
					cList.add(list);
				}
			}
			{
				List mpList = new ArrayList();

				mpList.add(cList);

				mpList.add((String) ts.getKey());
				all.add(mpList);
			}
		}
		return all;
	}

	/** 返回PLOT下的dataset个数 */
	@Override
	public int getDatasetCount(int i) {
		int count = getSubPlot(i).getDatasetCount();

		return count;
	}

	/** 返回第i个PLOT下面的dataset的seriesCount */
	@Override
	public int getPlotSeriesCount(int i) {
		// Sums series over every dataset of the subplot, K-line datasets included.
		int count = 0;
		for (int j = 0; j < getDatasetCount(i); j++)
			count = count + getDatasetSeriesCount(i, j);
		return count;
	}

	/** 判断第i,j上面是否设定ToolTip */
	public boolean getIsToolTip(int i, int j) {
		// The renderer at index j must exist.
		if (getSubPlot(i).getRenderer(j).getBaseToolTipGenerator() != null)
			return true;
		return false;

	}

	/** 给第i个PLOT下的第j个dataset里的k个曲线上色 */
	public void setSeriesColor(Paint paint, int i, int j, int k) {
		getSubPlot(i).getRenderer(j).setSeriesPaint(k, paint);
	}

	/** 得到第i个PLOT下的第j个dataset里的k个曲线上色 */
	public Paint getSeriesColor(int i, int j, int k) {
		return getSubPlot(i).getRenderer(j).getSeriesPaint(k);
	}

	private boolean isMultiAxis = false;

	private boolean yAuto = false;

	public int yInt = 0;

	public boolean isMultiAxis() {
		return isMultiAxis;
	}

	public void setMultiAxis(boolean isMultiAxis) {
		this.isMultiAxis = isMultiAxis;
	}

	@Override
	protected void addExtendPopupMenuItem(JPopupMenu popup, final int x,
			final int y) {
		// Items end up in this order: superclass items, then the area end and cancel items while
		// an area is being picked, curve configuration when enabled, then data source, properties
		// and write-back. Adding dataSourceItem and propertyItem a second time moves them, since a
		// Swing container removes a child before re-adding it.
		super.addExtendPopupMenuItem(popup, x, y);
		JMenuItem dataSourceItem = new JMenuItem("曲线数据源");
		dataSourceItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				DataSourcePropertyDialog
						.showDialog((JFrame) SwingUtilities
								.getAncestorOfClass(JFrame.class,
										AbstractXYPanel.this),
								AbstractXYPanel.this);
			}
		});
		popup.add(dataSourceItem);
		JMenuItem propertyItem = new JMenuItem("特性");
		propertyItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SeriesPropertyDialog.showDialog((JFrame) SwingUtilities
						.getAncestorOfClass(JFrame.class, AbstractXYPanel.this),
						AbstractXYPanel.this);
			}
		});
		popup.add(propertyItem);
		JMenuItem modifyItem = new JMenuItem("修改");
		modifyItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				System.err.println("修改");
			}
		});
		JMenuItem writeback = new JMenuItem("回写");
		writeback.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				getChartController().writeback();
				System.err.println("回写");
			}
		});
		int dataSetType = 0;
		Object renderer = getSubPlot(0).getRenderer(0);
		if (renderer instanceof XYAreaRenderer) {
			dataSetType = 1;
		}
		if (isAreaStart()) {
			JMenuItem end = new JMenuItem("结束");
			end.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Finishing an area clears the picking flag first. lineArea returns [start
					// time, end time, area per curve] once both ends have points. The entity lists
					// are cleared before the dialog opens, so the next pick starts empty.
					setAreaStart(false);
					List list = lineArea("end", x, y);
					if (!list.isEmpty()) {
						JFrame frame = (JFrame) SwingUtilities
								.getAncestorOfClass(JFrame.class,
										AbstractXYPanel.this);
						String start = list.get(0).toString();
						String end = list.get(1).toString();

						getStartLineAreaItemEntityList().clear();
						getEndLineAreaItemEntityList().clear();
						AreaLineDialog p = new AreaLineDialog(frame,
								AbstractXYPanel.this, list, start, end);
						p.addWindowListener(new WindowAdapter() {
							@Override
							public void windowClosing(WindowEvent e) {
							    //区域曲线  添加后去掉画区域的图标
								kChartPanelLay.setCurveAreaLocaBoolean(false,0);
							}
						});

						p.setVisible(true);
					}
				}
			});
			popup.add(end);
		}

		if (isAreaStart()) {
			JMenuItem cancel = new JMenuItem("取消");
			cancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancelling drops both picked ends and turns off the area drawing.
					setAreaStart(false);
					getStartLineAreaItemEntityList().clear();
					getEndLineAreaItemEntityList().clear();
					kChartPanelLay.setCurveAreaLocaBoolean(false,0);
				}
			});
			popup.add(cancel);
		}
		if (isShowConfigure()) {
			// Shown only after changeSeriesName found a series key containing $.
			JMenuItem curveItem = new JMenuItem("曲线配置");
			curveItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					new CurveSettingDialog(getSeriesInfoList(), null,
							AbstractXYPanel.this).setVisible(true);
				}
			});
			popup.add(curveItem);
		}
		popup.add(dataSourceItem);
		popup.add(propertyItem);
		popup.add(writeback);
	}

	void requestData(double start, double end, List l) {
		// The polling thread starts on the first request. Inserting at the front keeps the newest
		// pair at index 0, which is the one the thread reads.
		if (thread == null) {
			thread = new RequesetDataThread();
			thread.start();
		}
		ArrayList secondl = new ArrayList();
		secondl.add(new Double(start));
		secondl.add(new Double(end));
		l.add(0, secondl);
	}

	void addData(double start, double end) {
		// When called from RequesetDataThread, this runs on that thread rather than on the Swing
		// event thread.
		getChartController().keyEventAction(start, end);
	}

	/**
	 * 增加静态数据集
	 * 
	 * @param plotIndex
	 *            int
	 * @param datasetIndex
	 *            int
	 * @param seriesCount
	 *            int
	 * @param name
	 *            String
	 */
	@Override
	public void addStaticDataset(int plotIndex, int datasetIndex,
			int seriesCount, String name) {
		// Adds a Second-based series named name. seriesCount should be the index the new series
		// gets, since the paint and shape settings are keyed by it. The paint is a GradientPaint
		// with one colour at both ends, which getAllSeriesColor relies on, and the 0.65 alpha
		// applies to the whole subplot.
		getCollection(plotIndex, datasetIndex).addSeries(
				new TimeSeries(name, Second.class));
		XYItemRenderer renderer = getSubPlot(plotIndex).getRenderer(
				datasetIndex);
		renderer.setSeriesPaint(seriesCount, new GradientPaint(0, 0,
				ColorConfig.DEFAULT_XY_COLOR, 0, 0,
				ColorConfig.DEFAULT_XY_COLOR));
		setAlphaSight((float) 0.65, plotIndex);
		if (getRendererType(renderer) == 0) {
			((XYLineAndShapeRenderer) renderer).setSeriesShapesVisible(
					seriesCount, false);
		}
		if (getRendererType(renderer) == 2) {
			((XYAreaRenderer) renderer).setBaseItemLabelPaint(Color.green);
			((XYAreaRenderer) renderer).setBaseItemLabelsVisible(true);
		}
	}

	/**
	 * 返回Render类型
	 * 
	 * @param renderer
	 *            XYItemRenderer
	 */
	private int getRendererType(XYItemRenderer renderer) {
		// 0 for line and shape, 1 for bar, 2 for area, -1 for anything else.
		if (renderer instanceof XYLineAndShapeRenderer) {
			return 0;
		}
		if (renderer instanceof XYBarRenderer) {
			return 1;
		}
		if (renderer instanceof XYAreaRenderer) {
			return 2;
		}
		return -1;
	}

	/**
	 * 设置数据集里的曲线的透明度
	 * 
	 * @param alpha
	 *            float
	 * @param plotIndex
	 *            int
	 */
	public void setAlphaSight(float alpha, int plotIndex) {
		// Foreground alpha is plot-wide, so it changes every series of the subplot.
		getSubPlot(plotIndex).setForegroundAlpha(alpha);
	}

	/**
	 * 返回数据集里的曲线的透明度
	 * 
	 * @param plotIndex
	 *            int
	 * @return float
	 */
	public float getAlphaSight(int plotIndex) {
		return getSubPlot(plotIndex).getForegroundAlpha();
	}

	/**
	 * 设置KTime标注的方向
	 * 
	 * @param isHori
	 *            boolean
	 */
	public void setItemLabelPosition(boolean isHori, int plotIndex,
			int rendererIndex) {
		// rendererIndex即为renderer和dataset的索引
		if (isHori) {
			// Angle 0 keeps the label horizontal and -π/2 turns it a quarter turn;
			// getIsItemHorizontal and getIsItemVertical compare against exactly these two angles.
			ItemLabelPosition position = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_LEFT,
					TextAnchor.CENTER_LEFT, 0);
			getSubPlot(plotIndex).getRenderer(rendererIndex)
					.setBasePositiveItemLabelPosition(position);
		} else {
			ItemLabelPosition position = new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE12, TextAnchor.CENTER_LEFT,
					TextAnchor.CENTER_LEFT, -Math.PI / 2);
			getSubPlot(plotIndex).getRenderer(rendererIndex)
					.setBasePositiveItemLabelPosition(position);
		}
	}

	/**
	 * 返回KTime注标Horizontal是否水平
	 * 
	 * @param plotIndex
	 *            int
	 * @param rendererIndex
	 *            int
	 * @return boolean
	 */
	public boolean getIsItemHorizontal(int plotIndex, int rendererIndex) {
		if (getSubPlot(plotIndex).getRenderer(rendererIndex)
				.getBasePositiveItemLabelPosition().getAngle() == 0) {
			return true;
		}
		return false;

	}

	/**
	 * 返回KTime注标Vertical是否垂直
	 * 
	 * @param plotIndex
	 *            int
	 * @param rendererIndex
	 *            int
	 * @return boolean
	 */
	public boolean getIsItemVertical(int plotIndex, int rendererIndex) {
		if (getSubPlot(plotIndex).getRenderer(rendererIndex)
				.getBasePositiveItemLabelPosition().getAngle() == -Math.PI / 2) {
			return true;
		}
		return false;
	}

	/**
	 * 重新设置面板侦听器
	 */
	@Override
	public void update() {
		// Re-running setPanelListener also resets the shared static state through
		// initialParameter.
		setPanelListener();
	}

	protected void setRequestData(int i) {
		setTimeSeriesRequestData(getTimeSeries(i));
	}

	public void autoChangeAxis() {
		// Works from the stored window. mindouble is the window length measured in default windows
		// of degree × multiple: 2 hours with a minute degree and multiple 60 gives 7,200,000 /
		// 3,600,000 = 2.
		double left = getAxisBegin();
		double right = getAxisEnd();

		boolean iSem = timeVerdict(left, right, getTimeType());
		double mindouble = (right - left) / (getDEGREE() * getMultiple());
		int unitType = 0;
		int unitOther = 0;
		// getTimeType is matched against DateTickUnit's unit constants. unitOther converts
		// interval × mindouble to seconds, so minutes with interval 10 and mindouble 2 give 10 × 2
		// × 60 = 1200.
		if (getTimeType() == DateTickUnit.SECOND) {
			unitType = DateTickUnit.SECOND;
			unitOther = (int) (getInterval() * mindouble);
		} else if (getTimeType() == DateTickUnit.MINUTE) {
			unitType = DateTickUnit.MINUTE;
			unitOther = (int) (getInterval() * mindouble * 60);
		} else if (getTimeType() == DateTickUnit.HOUR) {
			unitType = DateTickUnit.HOUR;
			unitOther = (int) (getInterval() * mindouble * 60 * 60);
		} else if (getTimeType() == DateTickUnit.DAY) {
			unitType = DateTickUnit.DAY;
			unitOther = (int) (getInterval() * mindouble * 60 * 60 * 24);
		} else if (getTimeType() == DateTickUnit.MONTH) {
			unitType = DateTickUnit.MONTH;
			unitOther = (int) (getInterval() * mindouble * 60 * 60 * 24 * 30);
		} else if (getTimeType() == DateTickUnit.YEAR) {
			unitType = DateTickUnit.YEAR;
			unitOther = (int) (getInterval() * mindouble * 60 * 60 * 24 * 30 * 12);
		}

		// timeVerdict runs first and may set queryInt itself, so a long window switches on this
		// same call. When queryInt is 1 and the window is rejected, the tick is unitOther seconds.
		// When queryInt is 0 or the window passes, the tick is interval units of the matched type.
		// Both use getTimeFormate as the label pattern.
		if (queryInt != 0 && !iSem) {
			// 自定义
			if (queryInt == 1) {
				this.setDomainType(new DateTickUnit(DateTickUnit.SECOND,
						unitOther, new SimpleDateFormat(getTimeFormate())), 0,
						-1);
			}
		} else {
			int jj = getInterval();
			this.setDomainType(new DateTickUnit(unitType, jj,
					new SimpleDateFormat(getTimeFormate())), 0, -1);
		}
	}

	// 判断时间范围
	public boolean timeVerdict(double left, double right, int type) {
		// Splits both ends into calendar fields in the default time zone and tells whether the
		// window suits the unit type: 0, one to nine years apart; 1, one to nine months within one
		// year, or the next year; 2, one to thirteen days within one month, or the next month; 3,
		// one to fourteen hours within one day, or a day difference under two within one month; 4,
		// one to nineteen minutes within one hour; 5, one to nineteen seconds within one minute.
		boolean condition = false;
		int day3 = 0;
		int year1 = 0;
		// Whole days spanned, truncated: 20.5 days gives 20.
		day3 = (int) ((right - left) / DAYTIME);
		SimpleDateFormat simpForlmate = new SimpleDateFormat(
				"yyyy-MM-dd,HH:mm:ss");
		String simpForlmateStr = simpForlmate.format(new Date((long) left));
		String[] dateArr = simpForlmateStr.split("\\,")[0].split("\\-");
		int year = Integer.parseInt(dateArr[0]);
		int month = Integer.parseInt(dateArr[1]);
		int day = Integer.parseInt(dateArr[2]);
		String[] timeStr = simpForlmateStr.split("\\,")[1].split("\\:");
		int hour = Integer.parseInt(timeStr[0]);
		int minute = Integer.parseInt(timeStr[1]);
		int second = Integer.parseInt(timeStr[2]);
		String simpForlmateStr1 = simpForlmate.format(new Date((long) right));
		String[] dateArr1 = simpForlmateStr1.split("\\,")[0].split("\\-");
		year1 = Integer.parseInt(dateArr1[0]);
		int month1 = Integer.parseInt(dateArr1[1]);
		int day1 = Integer.parseInt(dateArr1[2]);
		String[] timeStr1 = simpForlmateStr1.split("\\,")[1].split("\\:");
		int hour1 = Integer.parseInt(timeStr1[0]);
		int minute1 = Integer.parseInt(timeStr1[1]);
		int second1 = Integer.parseInt(timeStr1[2]);
		if (year1 - year < 10 && year1 - year > 0 && type == 0) {
			condition = true;
		} else if (type == 1) {
			if (year == year1 && month1 - month < 10 && month1 - month > 0) {
				condition = true;
			} else if (year1 - year > 0 && year1 - year < 2) {
				condition = true;
			}
		} else if (type == 2) {
			// A type-2 window over 14 days, 20 days for instance, returns false and also sets the
			// shared queryInt to 1, switching autoChangeAxis to its second-based tick.
			if (day3 > 14) {
				condition = false;
				queryInt = 1;
			} else if (year == year1 && month == month1 && day1 - day < 14
					&& day1 - day > 0) {
				condition = true;
			} else if (year == year1 && month1 - month > 0 && month1 - month < 2) {
				condition = true;
			}
		} else if (type == 3) {
			if (year == year1 && month == month1 && day1 == day
					&& hour1 - hour < 15 && hour1 - hour > 0) {
				condition = true;
			} else if (year == year1 && month == month1 && day1 - day < 2) {
				condition = true;
			}
		} else if (type == 4) {
			if (year == year1 && month == month1 && day1 == day
					&& hour1 == hour && minute1 - minute < 20
					&& minute1 - minute > 0)
				condition = true;
		} else if (type == 5) {
			if (year == year1 && month == month1 && day1 == day
					&& hour1 == hour && minute1 - minute == 0
					&& second1 - second < 20 && second1 - second > 0)
				condition = true;
		}
		return condition;
	}

	/**
	 * Stored keyboard move settings; the default is one step of unit code 0.
	 */
	private byte keyMoveStepType = 0;

	private int keyMoveStep = 1;

	public int getKeyMoveStep() {
		return keyMoveStep;
	}

	public void setKeyMoveStep(int keyMoveStep) {
		this.keyMoveStep = keyMoveStep;
	}

	public byte getKeyMoveStepType() {
		return keyMoveStepType;
	}

	public void setKeyMoveStepType(byte keyMoveStepType) {
		this.keyMoveStepType = keyMoveStepType;
	}

	public long timeConversion(byte timeType) {
		long date = 0L;
		// Uses fixed lengths: a week is 7 days, a month 30, a quarter 90 and a year 360, and an
		// unknown code returns 0. Each int product stays below the int limit (86,400,000 for a
		// day) before the long literal widens it.
		switch (timeType) {
		case SECOND:
			date = 1000L;
			break;
		case MINUTE:
			date = 1000 * 60L;
			break;
		case HOUR:
			date = 1000 * 60 * 60L;
			break;
		case DAY:
			date = 1000 * 60 * 60 * 24L;
			break;
		case WEEK:
			date = 1000 * 60 * 60 * 24 * 7L;
			break;
		case MONTH:
			date = 1000 * 60 * 60 * 24 * 30L;
			break;
		case QUARTER:
			date = 1000 * 60 * 60 * 24 * 90L;
			break;
		case YEAR:
			date = 1000 * 60 * 60 * 24 * 360L;
			break;
		}
		return date;
	}

	/** 按新的时间进行数据请求 */
	public void requestAllData() {
		// Every series with items queues its own gaps.
		for (int i = 0; i < getAllSeriesCount(); i++) {
			setRequestData(i);
		}
	}

	/** 曲线对应源显示区域 */

	public void changeSeriesName(int pl, ChartController cc) {
		// Resolves series names through the parameter parser. For a time-series subplot with any
		// key containing $, series and data entities are snapshotted, removed and re-added under
		// free ID parameters with the parsed value;description names; without $, the first series
		// of each dataset is simply renamed. A K-line subplot instead records its ID and ST
		// parameters and resets the window.
		ParameterParser parser = cc.getParameterParser();

		if (getSubPlot(pl).getDataset() instanceof TimeSeriesCollection) {
			TimeSeriesCollection tsc = (TimeSeriesCollection) getSubPlot(pl)
					.getDataset();
			int K = tsc.getSeriesCount();
			{

				boolean isRefresh = false;
				// Keys are looked up by global series index, bounded by this subplot's series
				// count.
				for (int i = 0; i < K; i++) {
					if (getTimeSeries(i).getKey().toString().indexOf("$") != -1) {

						isRefresh = true;

						setShowConfigure(true);

						break;
					}
				}
				if (isRefresh) {
					{
						// Snapshots are appended to the static lists; initialParameter is what
						// empties them.
						int ci = getChartController().getCollection()
								.getDataEntityCount();
						for (int m = 0; m < ci; m++) {
							DataEntity existDataEntity = getChartController()
									.getCollection().getDataEntity(m);
							dataEntityList.add(existDataEntity);
						}

						String[] names = new String[K];
						for (int i = 0; i < K; i++) {
							TimeSeries timeSeries = getTimeSeries(i);
							seriesList.add(timeSeries);
							names[i] = (String) timeSeries.getKey();
						}
						// v stays 0, so each pass removes the current first series and the first
						// data entity.
						int v = 0;
						List testList = new ArrayList();

						for (int i = 0; i < names.length; i++) {
							names[i] = parser.parser(names[i]);
							List paramList = parser.getParamList(names[i]);

							tsc.removeSeries(getTimeSeries(v));
							cc.getCollection().removeDataEntity(
									cc.getCollection().getDataEntity(v));

							// A name that still contains $ after parsing stays out of testList;
							// for the others, parameter ID(i+1) is blanked so that it counts as
							// free below.
							if (names[i].indexOf("$") == -1) {
								testList.add(names[i]);
								cc.getParameterManager().setParamValue(
										"ID" + (i + 1), "");
							}
						}

						ParameterManager manager = cc.getParameterManager();
						// Each resolved name takes the first registered ID parameter that is still
						// blank. The entity and series are taken at the name's position in
						// testList, which equals the original position only while no earlier name
						// kept a $. The name must split on ; into at least two parts.
						for (int i = 0; i < testList.size(); i++) {

							List invalidParamList = getInValidParamList(
									manager, "ID" + (i + 1));// 返回非法ID
							if (!invalidParamList.isEmpty()) {
								String id = invalidParamList.get(0).toString();
								saveIDList.add(id);

								cc.getParameterManager()
										.setParamValue(id, "");
								String str = testList.get(i).toString();
								String[] idDescArr = str.split(";");
								idDescrMap.put(id, idDescArr[0] + ";"
										+ idDescArr[1]);

								getChartController().getParameterManager()
										.setParamValue(id, idDescArr[0]);

								getChartController().getCollection()
										.addDataEntity(
												(DataEntity) dataEntityList
														.get(i));

								TimeSeries timeSeries = (TimeSeries) seriesList
										.get(i);
								// The description half becomes the series key; the value half goes
								// into the ID parameter.
								timeSeries.setKey(idDescArr[1]);
								tsc.addSeries(timeSeries);
							}
						}
					}

				}
				// 用于回显
				if (saveIDListTmp.size() > 0) {
					// Restores the IDs queued in saveIDListTmp: entry t reuses snapshot t and the
					// value;description stored in idDescrMap, which must hold that ID or the
					// lookup fails.
					ParameterManager manager22 = cc.getParameterManager();
					for (int t = 0; t < saveIDListTmp.size(); t++) {
						String id = saveIDListTmp.get(t).toString();
						Object obj = idDescrMap
								.get(saveIDListTmp.get(t).toString());
						String str = obj.toString();
						saveIDList.add(id);
						cc.getParameterManager().setParamValue(id, "");
						String[] idDescArr2 = str.split(";");
						getChartController().getParameterManager().setParamValue(
								id, idDescArr2[0]);
						getChartController().getCollection().addDataEntity(
								(DataEntity) dataEntityList.get(t));
						TimeSeries timeSeries = (TimeSeries) seriesList.get(t);
						timeSeries.setKey(idDescArr2[1]);
						tsc.addSeries(timeSeries);
					}
					saveIDListTmp.clear();
				}
				// Without $, only the first series of each time-series dataset is renamed by the
				// parser.
				if (!isRefresh) {
					int count = getDatasetCount(pl);
					for (int i = 0; i < count; i++) {

						if (getCollection(pl, i) != null) {

							TimeSeriesCollection ts = getCollection(pl, i);
							if (!ts.getSeries().isEmpty()) {
								TimeSeries timeSeries = ts.getSeries(0);
								timeSeries.setKey(parser.parser(timeSeries
										.getKey().toString()));
							}

						}

					}
				}

				// Area charts get their legend order reversed.
				if (getSubPlot(pl).getRenderer(0) instanceof XYAreaRenderer) {
					new CustomLegendTitle(getCDXYPlot(), this).reverse();

				}

			}
		} else {

			// K-line branch: dataset 0 of subplot 0 must be a CustomKDataset. kIDdescList becomes
			// [ID1 or ID value, ST value or empty]; any exception while reading turns the K
			// annotation flag off instead of failing.
			String kName = ((CustomKDataset) getSubPlot(0).getDataset(0))
					.getSeriesKey(0).toString();
			try {
				setShowKpz(true);
				if (cc.getParameterManager().getParamValue("ID1") != null) {
					kIDdescList.clear();
					kIDdescList.add(cc.getParameterManager().getParamValue(
							"ID1"));
					if (cc.getParameterManager().getParamValue("ST") == null) {
						kIDdescList.add("");
					} else {
						kIDdescList.add(cc.getParameterManager().getParamValue(
								"ST"));
					}
				} else if (cc.getParameterManager().getParamValue("ID") != null) {
					kIDdescList.clear();
					kIDdescList.add(cc.getParameterManager().getParamValue(
							"ID"));
					if (cc.getParameterManager().getParamValue("ST") == null) {
						kIDdescList.add("");
					} else {
						kIDdescList.add(cc.getParameterManager().getParamValue(
								"ST"));
					}

				}
			} catch (Exception ex) {
				setShowKpz(false);
			}
			// The window is reset to end now before the annotation layer is drawn.
			setKView();
			// In history mode the annotation layer is created once and redrawn on later calls.
			if (isHistoryBoolean()) {
				// 历史数据,重新加载k线图注标
				if (kPanelLayer == null) {
					kPanelLayer = KPanelLayer.getChartPanelLayer();
					kPanelLayer.setAp(this);
					kPanelLayer.initChartPanel();
				} else {

					kPanelLayer.drawValue();
				}
			}
			KPanel kpanel = (KPanel) this;
			if (kpanel.getListFlag() != null) {
				kpanel.getListFlag().clear();
			}
			// The subtitle text is saved in the static TEMPLOWTITLE and written back unchanged.
			TEMPLOWTITLE = getSubTitle().getText();

			getSubTitle().setText("" + (TEMPLOWTITLE));
		}
		// Runs for both branches, after the series have been renamed.
		if (isHiddenLegendTitle()) {
			getChart().removeLegend();
		}
	}

	public void setKView() {
		// The window ends now; degree is cast to long before multiplying, so a day degree with
		// multiple 60 gives the last 60 days.
		long lastLong = (long) getDEGREE() * getMultiple();
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
		long leftLong = System.currentTimeMillis() - lastLong;
		Date left = new Date(leftLong);
		Date right = new Date(System.currentTimeMillis());
		setAxisBegin(left.getTime());
		setAxisEnd(right.getTime());
		setAxisViewer(getAxisBegin(), getAxisEnd());
		this.autoChangeAxis();

	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public boolean isLineBoolean() {
		return lineBoolean;
	}

	public void setLineBoolean(boolean lineBoolean) {
		this.lineBoolean = lineBoolean;
	}

	/** 删除Beans */
	public void removeSeries() {
		
		// Reopens the setData latch so the next data set is stored again in displayData.
		dataDisplay = 0;
		displayData.clear();
		ParameterParser parser = getChartController().getParameterParser();

		if (getSubPlot(0).getDataset() instanceof TimeSeriesCollection) {
			TimeSeriesCollection tsc = (TimeSeriesCollection) getSubPlot(0)
					.getDataset();
			int v = 0;

			// One series and one data entity are removed per saved ID, always at index 0. clear()
			// empties the TimeSeries object itself, so any list still holding it sees no items.
			for (int t = 0; t < saveIDList.size(); t++) {

				String id = saveIDList.get(t).toString();
				getChartController().getCollection().removeDataEntity(
						getChartController().getCollection().getDataEntity(v));
				getChartController().getParameterManager().setParamValue(id, "");
				TimeSeries timeSeries = getTimeSeries(v);
				timeSeries.clear();
				tsc.removeSeries(timeSeries);

			}
		}
		saveIDList.clear();
	}

	public static List registerID(ParameterManager manager) {
		// Looks for ID1 to ID30 as substrings of the parameter listing's text and returns the
		// names found, in numeric order.
		List registeredIDList = new ArrayList();
		String s = manager.listParam().toString();
		for (int i = 1; i <= 30; i++) {
			if (s.indexOf("ID" + i) != -1) {
				registeredIDList.add("ID" + i);
			}
		}
		return registeredIDList;
	}

	// 返回参数状态不对的Id号，即没被用的ID号
	private static List getInValidParamList(ParameterManager manager,
			String intevalId) {
		// Returns at most one ID: the first registered one whose value is null or blank and
		// differs from intevalId. With ID1 set and ID2 blank the result is [ID2]; when every ID
		// has a value, or intevalId itself is blank, it is empty.
		List InValidParamList = new ArrayList();
		List registerIDList = registerID(manager);
		for (int i = 0; i < registerIDList.size(); i++) {
			String id = (String) registerIDList.get(i);
			String str = manager.getParamValue(id);
			if (str == null) {
				str = "";
			}
			if ((!str.equals(intevalId) && str.trim().equals(""))) {
				InValidParamList.add(id);
				break;
			}
		}
		return InValidParamList;
	}

	/**
	 * For time series, pairs each saved ID's current parameter value with the key of the series at
	 * the same global index; for a K-line dataset, returns the one [id, description] pair if there
	 * is one.
	 */
	public Vector getSeriesInfoList() {
		Vector vector = new Vector();
		if (getSubPlot(0).getDataset() instanceof TimeSeriesCollection) {
			int count = getAllSeriesCount();
			ParameterManager manager = getChartController()
					.getParameterManager();
			for (int i = 0; i < saveIDList.size(); i++) {
				String id = manager.getParamValue(saveIDList.get(i).toString());
				String desc = (String) getTimeSeries(i).getKey();
				ShowData showData = new ShowData(id, desc);
				vector.add(showData);
			}
		} else if (getSubPlot(0).getDataset() instanceof CustomKDataset) {
			if (kIDdescList.size() > 0) {
				ShowData showData = new ShowData(kIDdescList.get(0).toString(),
						kIDdescList.get(1).toString());
				vector.add(showData);
			}
		}
		return vector;
	}

	/**
	 * @return the showVector
	 */
	public Vector getShowVector() {
		return showVector;
	}

	/**
	 * @param showVector
	 *            the showVector to set
	 */
	public void setShowVector(Vector showVector) {
		this.showVector = showVector;
	}

	private String formateTime(long time) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		result = sdf.format(date);
		return result;
	}

	public void refresh() {
		// Clears the ID map and the saved series, then assigns each selection in showVector to a
		// free ID parameter and reopens the current picture with those assignments. A K-line panel
		// takes at most one selection and passes its date span instead.
		idDescrMap.clear();
		removeSeries();
		Vector vector = getShowVector();
		ParameterManager manager = getChartController().getParameterManager();
		if (getSubPlot(0).getDataset() instanceof TimeSeriesCollection) {
			Vector showVector = new Vector();
			for (int i = 0; i < vector.size(); i++) {
				ShowData showData = (ShowData) vector.get(i);
				String id = showData.getId();
				List invalidParamList = getInValidParamList(manager, id);// 返回非法ID
				if (!invalidParamList.isEmpty()) {
					String idTmp = invalidParamList.get(0).toString();
					saveIDList.add(idTmp);
					// Records IDn=value;description so the reopened picture receives the
					// assignment.
					showVector.add(idTmp + "=" + id + ";" + showData.getDescr()); // 用于回显
					getChartController().getParameterManager().setParamValue(
							idTmp, id);
					// The snapshot index comes from the ID name: ID7 splits into an empty part and
					// 7, so entry 6 is re-added.
					int index = Integer.parseInt(idTmp.split("ID")[1]);
					getChartController().getCollection().addDataEntity(
							(DataEntity) dataEntityList.get(index - 1));
					TimeSeriesCollection tsc = (TimeSeriesCollection) getSubPlot(
							0).getDataset();
					TimeSeries timeSeries = (TimeSeries) seriesList.get(index - 1);
					timeSeries.setKey(showData.getDescr());
					idDescrMap.put(idTmp, id + ";" + showData.getDescr());
					tsc.addSeries(timeSeries);
				}
			}
			if (vector.size() > 0) {
				// The panel must sit inside a Browser, whose current file is reopened with the new
				// parameters.
				Browser b = (Browser) SwingUtilities.getAncestorOfClass(
						Browser.class, this);
				FileInfo fileInfo = new FileInfo(b.getDrawPanel()
						.getFileInfo().getSetName(), b.getDrawPanel()
						.getFileInfo().getSubSetName(), b.getDrawPanel()
						.getFileInfo().getFileName());
				try {
					b.openPicture(fileInfo, showVector);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		} else {
			// More than one selection only shows a message; nothing is reassigned after the
			// earlier removeSeries.
			if (vector.size() > 1) {
				JOptionPane.showConfirmDialog(this, "只能选择一个测点!");
			} else {
				kIDdescList.clear();
				Vector showVector = new Vector();
				for (int i = 0; i < vector.size(); i++) {
					ShowData showData = (ShowData) vector.get(i);
					String id = showData.getId();
					showVector.add("ID1=" + id);
					showVector.add("ST=" + showData.getDescr());
					kIDdescList.add(id);
					kIDdescList.add(showData.getDescr());
				}
				StringTokenizer stringTokenizer = null;
				String todayStr = formateTime(System.currentTimeMillis());
				stringTokenizer = new StringTokenizer(todayStr, "-");
				int todayYear = Integer.parseInt(stringTokenizer.nextToken());
				int todayMonth = Integer.parseInt(stringTokenizer.nextToken());
				int todayDay = Integer.parseInt(stringTokenizer.nextToken());
				// Y1/M1/D1 is the date degree × multiple before now and Y2/M2/D2 is today, both in
				// the default time zone; with a day degree and multiple 60, the span starts 60
				// days back.
				long lastLong = (long) getDEGREE() * getMultiple();
				long leftLong = System.currentTimeMillis() - lastLong;
				String leftStr = formateTime(leftLong);
				stringTokenizer = new StringTokenizer(leftStr, "-");
				int leftYear = Integer.parseInt(stringTokenizer.nextToken());
				int leftMonth = Integer.parseInt(stringTokenizer.nextToken());
				int leftDay = Integer.parseInt(stringTokenizer.nextToken());
				showVector.add("Y1" + "=" + leftYear);
				showVector.add("M1" + "=" + leftMonth);
				showVector.add("D1" + "=" + leftDay);
				showVector.add("Y2" + "=" + todayYear);
				showVector.add("M2" + "=" + todayMonth);
				showVector.add("D2" + "=" + todayDay);
				Browser b = (Browser) SwingUtilities.getAncestorOfClass(
						Browser.class, this);
				FileInfo fileInfo = new FileInfo(b.getDrawPanel()
						.getFileInfo().getSetName(), b.getDrawPanel()
						.getFileInfo().getSubSetName(), b.getDrawPanel()
						.getFileInfo().getFileName());
				try {
					b.openPicture(fileInfo, showVector);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isShowConfigure() {
		return showConfigure;
	}

	public void setShowConfigure(boolean showConfigure) {
		this.showConfigure = showConfigure;
	}

	public boolean isTodayBoolean() {
		return todayBoolean;
	}

	public void setTodayBoolean(boolean todayBoolean) {
		this.todayBoolean = todayBoolean;
	}

	private boolean showKpz;

	/**
	 * @return the showKpz
	 */
	public boolean isShowKpz() {
		return showKpz;
	}

	/**
	 * @param showKpz
	 *            the showKpz to set
	 */
	public void setShowKpz(boolean showKpz) {
		this.showKpz = showKpz;
	}

	/** 给k选择多个实测时候用 */

	private List itemEntityListStart = new ArrayList();

	private List itemEntityListEnd = new ArrayList();

	/**
	 * Recreates the list if it was set to null, so callers always get a list.
	 */
	public List getStartLineAreaItemEntityList() {
		if (itemEntityListStart == null) {
			itemEntityListStart = new ArrayList();
		}
		return itemEntityListStart;
	}

	public List getEndLineAreaItemEntityList() {
		if (itemEntityListEnd == null) {
			itemEntityListEnd = new ArrayList();
		}
		return itemEntityListEnd;
	}

	/**
	 * Integrates one series of subplot 0 between two positions with the trapezoid rule. Each
	 * position i from t1 to t2 counts only if the rendered entity at i is an XYItemEntity, and is
	 * then used as the item index into the data of ity's series. Values are rounded to getPreNum
	 * digits and divided by 3600, and gaps are converted to seconds, so values 10 and 20 sixty
	 * seconds apart give (10 + 20) / 3600 × 60 / 2 = 0.25.
	 */
	public double data(int t1, int t2, XYItemEntity ity) {
		EntityCollection es = getChartPanel().getChartRenderingInfo()
				.getEntityCollection();
		List xList = new ArrayList();
		List yList = new ArrayList();
		int tmpCount = es.getEntities().size();
		TimeSeriesCollection dataX = (TimeSeriesCollection) getSubPlot(0)
				.getDataset();

		int serie = ity.getSeriesIndex();
		for (int i = t1; i <= t2; i++) {
			Object o = es.getEntity(i);
			if (o instanceof XYItemEntity) {
				double xStart = dataX.getStartXValue(serie, i);
				String dateStr = String.valueOf(xStart);
				double h = Double.parseDouble(KChartPanelLay
						.formateByPrecision(dataX.getStartYValue(serie, i),
								getPreNum()))
						/ 3600;
				xList.add(dateStr + "");
				yList.add(h + "");
			}
		}
		List foodD = new ArrayList();
		for (int i = 0; i < xList.size() - 1; i++) {
			double foo = (Double.parseDouble(xList.get(i + 1).toString()) - Double
					.parseDouble(xList.get(i).toString())) / 1000;
			foodD.add(foo + "");
		}
		double totalD = sumArea(yList, foodD);

		return totalD;
	}

	/**
	 * Trapezoid sum: for each neighbouring pair of heights, their mean times the matching width
	 * from secondList, which needs at least one entry fewer than the heights. Fewer than two
	 * heights give 0; heights 2 and 4 with width 3 give 9.
	 */
	public double sumArea(List areaList, List secondList) {
		List roughList = new ArrayList();
		for (int i = 0; i < areaList.size() - 1; i++) {
			double rough = (Double.parseDouble(areaList.get(i).toString()) + Double
					.parseDouble(areaList.get(i + 1).toString()))
					* Double.parseDouble(secondList.get(i).toString()) / 2;
			roughList.add(rough + "");
		}
		double roughValue = 0;
		for (int i = 0; i < roughList.size(); i++) {
			roughValue = roughValue
					+ Double.parseDouble(roughList.get(i).toString());
		}
		return roughValue;
	}

	/**
	 * Records the points under (x, y) as one end of an area. The first entry from
	 * getNearestEntityForPointList is dropped, duplicates are skipped, and the rest go to the
	 * start or end list by type. Once both lists have points it returns [start time, end time,
	 * area per curve]; otherwise it returns the start list itself.
	 */
	public List lineArea(String type, int x, int y) {
		List list = getNearestEntityForPointList(x, y, getChartPanel());
		list.remove(0);
		CustomList customList = new CustomList();
		for (int i = 0; i < list.size(); i++) {
			XYItemEntity entityTmp = (XYItemEntity) list.get(i);
			if (!customList.contains(entityTmp)) {
				customList.add(entityTmp);
			}
		}

		for (int i = 0; i < customList.size(); i++) {
			XYItemEntity entityTmp = (XYItemEntity) customList.get(i);
			if (type.equals("start")) {
				getStartLineAreaItemEntityList().add(entityTmp);
			} else {
				getEndLineAreaItemEntityList().add(entityTmp);
			}
		}

		if (!getStartLineAreaItemEntityList().isEmpty()
				&& !getEndLineAreaItemEntityList().isEmpty()) {
			List time = new ArrayList();

			XYItemEntity xTmp = (XYItemEntity) getStartLineAreaItemEntityList()
					.get(0);

			XYItemEntity yTmp = (XYItemEntity) getEndLineAreaItemEntityList()
					.get(0);
			TimeSeriesCollection tmpCollection = (TimeSeriesCollection) getSubPlot(
					0).getDataset();
			double xStartDouble = 0;
			double xEndDouble = 0;
			// The time span uses series 0 of subplot 0 and the first point of each end, ordered so
			// that the earlier item comes first; if reading them fails, times and areas are
			// returned blank.
			boolean isCount = true;
			try {
				if (xTmp.getItem() < yTmp.getItem()) {
					xStartDouble = tmpCollection.getStartXValue(0, xTmp
							.getItem());
					xEndDouble = tmpCollection.getStartXValue(0, yTmp.getItem());
				} else {
					xStartDouble = tmpCollection.getStartXValue(0, yTmp
							.getItem());
					xEndDouble = tmpCollection.getStartXValue(0, xTmp.getItem());
				}
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String xStartStr = sf.format(new Date((long) xStartDouble));
				String xEndStr = sf.format(new Date((long) xEndDouble));
				time.add(0, xStartStr);
				time.add(1, xEndStr);
			} catch (Exception tmpEx) {
				time.add(0, "");
				time.add(1, "");
				isCount = false;
			}

			// Start and end points are paired by position, so the end list needs at least as many
			// entries as the start list.
			for (int i = 0; i < getStartLineAreaItemEntityList().size(); i++) {
				XYItemEntity xItemEntity = (XYItemEntity) getStartLineAreaItemEntityList()
						.get(i);
				XYItemEntity yItemEntity = (XYItemEntity) getEndLineAreaItemEntityList()
						.get(i);
				double area = 0;
				if (isCount) {
					if (xItemEntity.getItem() < yItemEntity.getItem()) {
						area = data(xItemEntity.getItem(),
								yItemEntity.getItem(), xItemEntity);
					} else {
						area = data(yItemEntity.getItem(),
								xItemEntity.getItem(), xItemEntity);
					}
					time.add(area + "");
				} else {
					time.add("");
				}
			}
			return time;
		}
		return getStartLineAreaItemEntityList();
	}

	/**
	 * While true, the popup offers the area end and cancel items.
	 */
	private boolean areaStart;

	public boolean isAreaStart() {
		return areaStart;
	}

	public void setAreaStart(boolean areaStart) {
		this.areaStart = areaStart;
	}

	public boolean isHiddenLegendTitle() {
		return isHiddenLegendTitle;
	}
	
	//隐藏legend title 图标
	public void setHiddenLegendTitle(boolean isHiddenLegendTitle) {
		this.isHiddenLegendTitle = isHiddenLegendTitle;
	}

	private String legendAreaR;

	/**
	 * @return the legendAreaR
	 */
	public String getLegendAreaR() {
		return legendAreaR;
	}

	/**
	 * @param legendAreaR
	 *            the legendAreaR to set
	 */
	public void setLegendAreaR(String legendAreaR) {
		this.legendAreaR = legendAreaR;
	}

	/**
	 * In history mode, changeSeriesName builds or redraws the K-line annotation layer.
	 */
	public boolean isHistoryBoolean() {
		return historyBoolean;
	}

	public void setHistoryBoolean(boolean historyBoolean) {
		this.historyBoolean = historyBoolean;
	}

}
