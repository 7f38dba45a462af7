/*
 * Shows one configured curve at a time as a monthly spline chart, and labels each point with its
 * change against the same month one year earlier. setProperties reads a ContrastCurveProperties
 * and styles the chart. For each line in its lineMap, it sums database rows into monthly totals
 * for this year and for last year, then splits this year's series into single-series datasets. A
 * 5-second timer puts each dataset on the plot in turn, restyles the legend and rescales the axes.
 * A click on a legend entry, a point or the empty plot, or doActoin, empties the shown series and
 * adds its items back on the Swing thread every 100 ms; xydataset holds the plotted data,
 * baseDataset a clone with the full item counts, and a non-null lineTimer marks a replay in
 * progress, which makes the rotation skip its tick.
 */
package chart.embeddablepanel.curve.contrast;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.curve.contrast.model.ContrastCurveDataSet;
import chart.embeddablepanel.curve.contrast.model.ContrastCurveProperties;
import chart.embeddablepanel.curve.contrast.render.ExXYSplineRenderer;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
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
import org.jfree.chart.axis.NumberTickUnit;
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
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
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

/**
 * 
 * 同比曲线
 * 
 * <br/>
 * 
 */

public class ContrastCurvePanel extends EmbeddablePanel implements ChartMouseListener, FuJianDaPingActionInterface {

	private static final long serialVersionUID = 5008341694469135501L;
	/**
	 * 刷新时的数据集
	 */
	private XYDataset xydataset;

	/**
	 * 基础的数据集,用于判定作图的结束
	 */
	private XYDataset baseDataset;
	
	private ChartPanel chartPanel;

	private JFreeChart jFreeChart;

	private XYPlot xyPlot;

	/**
	 * Holds the configuration passed to setProperties or built up by setProperty; resetPorperties
	 * reads its CONTRASTCURVE_PROPERTIES entry.
	 */
	private ObjectProperties properties;


	/**
	 * Line colours appended by seriesFillItemColor, one per lineMap entry in the map's iteration
	 * order; nothing here ever clears it.
	 */
	public List<Paint> seriesFillItemColor = new LinkedList<Paint>();
	
	private final long time = 0L;
	/**
	 * 图例
	 */
	private LegendTitle legendTitle;
	/**
	 * Unit caption above the plot, kept so that resetPorperties can remove the previous one before
	 * adding a new one; otherwise each reconfiguration would stack another title.
	 */
	private TextTitle unitTextTitle;
	/**
	 * 同比
	 */
	private double contrastValue;
	
	/**
	 * Active configuration, replaced on every resetPorperties call; its lineMap keys are the
	 * series keys used to look up each curve's colour and width.
	 */
	private ContrastCurveProperties p;
	private Timer refreshTimer;
	
	/**
	 * This year's monthly totals for every configured line, one series per lineMap key;
	 * initDataSet splits it into the single-series datasets that the switching task rotates onto
	 * the plot.
	 */
	private XYDataset oldXydataset;
	/**
	 * Previous year's monthly totals under the same series keys, read by the item label generator
	 * to compute the year-over-year change.
	 */
	private XYDataset oldLastYearDataset;

	/**
	 * 会进行切换的曲线
	 */
	private List<DataSetEntry> dataSetEntries;
	/**
	 * 用于控制曲线的切换
	 */
	private Timer switchCurveTimer;
	
	public ContrastCurveProperties getP() {
		return p;
	}

	public void setP(ContrastCurveProperties p) {
		this.p = p;
	}
	
	public double getContrastValue() {
		return contrastValue;
	}

	public void setContrastValue(double contrastValue) {
		this.contrastValue = contrastValue;
	}

	/**
	 * Builds an empty chart; no data is loaded and the curve-switching timer is not started until
	 * setProperties runs resetPorperties.
	 */
	public ContrastCurvePanel() {
		properties = new ObjectProperties();
		dataSetEntries = null;
		initPanel();
	}

	/**
	 * createChart must run before createChartPanel because the panel wraps jFreeChart. Mouse zoom
	 * and the popup menu are turned off; clicks still reach chartMouseClicked, which
	 * resetPorperties registers.
	 */
	private void initPanel() {
		createChart();
		createChartPanel();
		// 禁止鼠标缩放功能
		chartPanel.setMouseZoomable(false);
		chartPanel.setPopupMenu(null);
		this.setLayout(new BorderLayout());
		this.add(chartPanel, BorderLayout.CENTER);
	}

	/**
	 * Rescales both axes to the data now on the plot. The Y tick unit is a fifth of the span,
	 * rounded down to whole numbers below 10, to tens below 100 and to hundreds below 1000. For
	 * example, bounds 0 and 1234 give (int)1234/5 = 246, a unit of 200 and a final range of -100
	 * to 1334. A span under 5 gives unit 0, so the tick falls back to span/5 and the range gets no
	 * padding.
	 */
	private void setNumberAxis() {
		NumberAxis numberAxis = (NumberAxis) xyPlot.getRangeAxis();
		// 设置上下边际
		numberAxis.setUpperMargin(0.1);
		numberAxis.setLowerMargin(0.1);
		
		// 设置Y轴按照自适应长度
		numberAxis.setAutoRange(true);
		// setAutoRange(true) recomputes the bounds from the current dataset, with the 10% margins,
		// straight away, so these reads reflect the data just set. The setRange call below turns
		// auto-range off again, which is why every call switches it back on first.
		double min = numberAxis.getLowerBound();
		double max = numberAxis.getUpperBound();

		// 计算猜测的一个度量单位
		int roughUnit = (int) (max - min) / 5;
		
		int unit = 0;

		if (roughUnit < 10) {
			unit = roughUnit;
		} else {
			if (roughUnit < 100) {
				unit = (roughUnit / 10) * 10;
			} else {
				if (roughUnit < 1000) {
					unit = (roughUnit / 100) * 100;
				} else {
					// Beyond 1000 the unit is a multiple of 500; for example, 4321 gives 8 * 500 =
					// 4000.
					unit = (roughUnit / 500) * 500;
				}
			}
		}
		
		// 设置度量单位
		numberAxis.setTickUnit(new NumberTickUnit(unit > 0 ? unit : (max - min) / 5));
		// 设置Y轴的显示区域
		numberAxis.setRange(min - unit / 2, max + unit / 2);
		
		// The date axis gets the same treatment: its auto range is recomputed for the new data and
		// then frozen at those bounds.
		DateAxis dateAxis = (DateAxis) xyPlot.getDomainAxis();
		dateAxis.setAutoRange(true);
		dateAxis.setRange(dateAxis.getLowerBound(), dateAxis.getUpperBound());
	}

	/**
	 * The false argument turns off the panel's off-screen buffer.
	 */
	private void createChartPanel() {
		chartPanel = new ChartPanel(jFreeChart,false);
	}

	/**
	 * Time-series chart with no title or axis labels, with a legend and tooltips and without URLs.
	 * The default renderer is replaced by ExXYSplineRenderer, which resetPorperties and the
	 * switching task later cast to.
	 */
	private void createChart() {
		jFreeChart = ChartFactory.createTimeSeriesChart(null, null, null, null,
				true, true, false);
		xyPlot = (XYPlot) jFreeChart.getPlot();
		xyPlot.setRenderer(new ExXYSplineRenderer(this));
	}

	/**
	 * Applies the configuration stored under CONTRASTCURVE_PROPERTIES, or a default
	 * ContrastCurveProperties when none is stored. It then reloads both years of data, restyles
	 * axes, legend and labels, and rebuilds the rotating datasets. Each call runs two database
	 * queries per configured line, on the calling thread.
	 */
	private void resetPorperties() {
		p = new ContrastCurveProperties();
		if (null != properties) {
			Object tmp = properties.getProperty("CONTRASTCURVE_PROPERTIES");
			if (null != tmp) {
				p = (ContrastCurveProperties) tmp;
			}
		}
		
		// 设置图表背景色
		jFreeChart.setBackgroundPaint(p.getBackground());

		// 设置plot的相关属性
		XYPlot jfreexyPlot = (XYPlot) jFreeChart.getPlot();
		jfreexyPlot.setBackgroundPaint(p.getBackground());
		jfreexyPlot.setDomainGridlinesVisible(false);
		jfreexyPlot.setRangeGridlinePaint(Color.white);
		jfreexyPlot.setOutlineVisible(false);
		jfreexyPlot.setAxisOffset(new RectangleInsets(4, 4, 4, 4));

		// 初始化数据
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String yearStr = String.valueOf(year);
		
		// Both years are loaded before any styling that needs series keys; the label generator
		// reads oldLastYearDataset whenever labels are drawn.
		this.oldXydataset = createDataset(p, yearStr);
		this.oldLastYearDataset = createDataset(p, String.valueOf(year - 1));
		
		// 设置图例相关属性
		LegendUtil.setLegendItemDefaultHGap(jFreeChart);
		legendTitle = jFreeChart.getLegend();
		// The legend sits on the top edge, aligned right, while the unit caption added below
		// aligns left on the same edge.
		legendTitle.setPosition(RectangleEdge.TOP);
		legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendTitle.setFrame(BlockBorder.NONE);

		// 背景颜色
		legendTitle.setBackgroundPaint(p.getBackground());
		/* 设置X轴属性 */
		DateAxis numberaxis = (DateAxis) jfreexyPlot.getDomainAxis();
		// 设置X轴的刻度单位，每个刻度为1个月
		numberaxis.setTickUnit(new DateTickUnit(DateTickUnitType.MONTH, 1,
				new SimpleDateFormat("MM月")));
		numberaxis.setAxisLineVisible(true);
		numberaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		numberaxis.setTickLabelFont(FontStyleUtils.xyAxisZHFont);

		numberaxis.setAxisLinePaint(p.getUnitColor());
		
		numberaxis.setAutoRange(true);
		// Setting the auto-computed bounds as a fixed range turns auto-range off; setNumberAxis
		// repeats this pattern after each data change.
		numberaxis.setRange(numberaxis.getLowerBound(), numberaxis.getUpperBound());

		/* 设置Y轴属性 */
		NumberAxis valueaxis = (NumberAxis) jfreexyPlot.getRangeAxis();
		valueaxis.setTickLabelPaint(FontStyleUtils.xyAxisColor);
		// Y tick labels are whole numbers with no fraction digits and no grouping.
		valueaxis.setNumberFormatOverride(new DecimalFormat("#"));
		valueaxis.setTickLabelFont(FontStyleUtils.xyAxisFont);

		valueaxis.setAxisLinePaint(p.getUnitColor());

		// 画图例单位文字
		if (unitTextTitle != null) {
			jFreeChart.removeSubtitle(unitTextTitle);
			unitTextTitle = null;
		}
		if (p.getShowUnitWord()) {
			unitTextTitle = new TextTitle();
			unitTextTitle.setPosition(RectangleEdge.TOP);
			unitTextTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			unitTextTitle.setPadding(Constants.unitInsets);
			unitTextTitle.setFont(p.getUnitFont());
			unitTextTitle.setPaint(p.getUnitColor());
			unitTextTitle.setText(p.getUnitWord());
			// Index 1 places the caption after the legend, which the chart factory added as
			// subtitle 0, so both stack on the top edge.
			jFreeChart.addSubtitle(1, unitTextTitle);
		}
		// The legend draws through this wrapper. When legend words are hidden, the item container
		// is never added, so no legend items are laid out.
		BlockContainer blockContainer = new BlockContainer(
				new BorderArrangement());
		blockContainer.setFrame(new BlockBorder(0, 0, 0, 0));

		if (p.getShowLegendWord()) {
			legendTitle.setItemPaint(p.getLegendColor());
			legendTitle.setBackgroundPaint(p.getBackground());
			legendTitle.setItemFont(p.getLegendFont());
			blockContainer.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
			
		}
		
		legendTitle.setWrapper(blockContainer);

		// 数据点上的标注
		StandardXYItemLabelGenerator lableGenerator = new ExStandardXYItemLabelGenerator();
		NumberFormat format = lableGenerator.getYFormat();
		format.setGroupingUsed(false);
		format.setParseIntegerOnly(true);
		XYItemRenderer renderer = jfreexyPlot.getRenderer();
		// The test checks the base class but the cast needs ExXYSplineRenderer, which holds
		// because createChart installs one.
		if (renderer instanceof XYSplineRenderer) {
			ExXYSplineRenderer exRenderer = (ExXYSplineRenderer) renderer;
			exRenderer.setUseFillPaint(true);
			//不显示线的边框
			exRenderer.setDrawOutlines(false);
			exRenderer.setBaseShapesVisible(true);
			// Styles series by their index in oldXydataset. Every series key came from the same
			// lineMap, so each lookup finds its entry. The 9x9 circle spans -5 to 4 around the
			// data point.
			for (int i = 0; i < oldXydataset.getSeriesCount(); i++) {
				float width = (float) p.getLineMap().get(oldXydataset.getSeriesKey(i)).getWidth();
				exRenderer.setSeriesStroke(i, new BasicStroke(width));
				exRenderer.setSeriesShape(i, new Ellipse2D.Double(-5,-5,9,9));
				Color color = p.getLineMap().get(oldXydataset.getSeriesKey(i)).getLineColor();
				exRenderer.setSeriesPaint(i, color);
				exRenderer.setSeriesFillPaint(i, color);
			}
			
			exRenderer.setLineMap(p.getLineMap());

			exRenderer.setBaseItemLabelGenerator(lableGenerator);
			renderer.setBaseItemLabelsVisible(true);
			exRenderer.setBaseItemLabelFont(p.getMarkedFont());
		}
		
		chartPanel.addChartMouseListener(this);
		
		// Must follow the data load above, because initDataSet splits oldXydataset.
		initDataSet(year, yearStr);
		
		// The switching timer is created only when absent, so repeated setProperties calls keep a
		// single timer. Its first tick runs at once and then every 5000 ms; after stopRefresher
		// nulls it, the next setProperties starts a new one.
		if (switchCurveTimer == null) {
			switchCurveTimer = new Timer(getClass().getSimpleName() + "：switchCurveTimer");
			switchCurveTimer.schedule(new switchCurveTimerTask(), 0, 5000);
		}
		
	}
	
	/**
	 * Wraps each series of oldXydataset in its own TimeSeriesCollection so the plot can show one
	 * curve at a time; the same TimeSeries objects are placed in both collections. The list is
	 * replaced, so the switching task picks up the new entries on its next tick.
	 */
	private void initDataSet(int year, String yearStr) {
		dataSetEntries = new ArrayList<DataSetEntry>();
		TimeSeriesCollection timeSeriesCollection = null;
		timeSeriesCollection = (TimeSeriesCollection) oldXydataset;
		int seriesCount = timeSeriesCollection.getSeriesCount();
		for (int i = 0; i < seriesCount; i++) {
			TimeSeries series = timeSeriesCollection.getSeries(i);
			TimeSeriesCollection collection = new TimeSeriesCollection();
			collection.addSeries(series);
			
			DataSetEntry entry = new DataSetEntry();
			entry.setDatasetName(series.getKey().toString());
			entry.setDataset(collection);
			
			dataSetEntries.add(entry);
		}
		
	}

	/**
	 * 
	 * 防止作图混乱
	 * 
	 */
	public void contrastCurvePanelInitFlash() {
		
		// Replays every series in xydataset only when each already has as many items as its copy
		// in baseDataset, that is when no replay is midway. Otherwise it returns without doing
		// anything; the replay itself starts on a fresh one-shot Timer with no delay.
		TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
		TimeSeriesCollection baseTimeSeriesCollection = (TimeSeriesCollection) baseDataset;
		int seriesCount = xydataset.getSeriesCount();
		for (int i = 0; i < seriesCount; i++) {
			if (timeSeriesCollection.getSeries(i).getItemCount() != baseTimeSeriesCollection.getSeries(i).getItemCount()) {
				return;
			}
		}
		
		new Timer(getClass().getSimpleName() + "：initTimer").schedule(new InitTask(), 0);

	}
	
	/**
	 * 记录各曲线的线条颜色
	 * @param p
	 */
	private void seriesFillItemColor(ContrastCurveProperties p) {
		
		// Appends rather than replaces, so calling this twice lists each colour twice.
		Map<String, ContrastCurveDataSet> lineMap = p.getLineMap();
		
		Set<String> keySet = null;
		
		keySet = lineMap.keySet();
		
		for (String keyName : keySet) {
			seriesFillItemColor.add(lineMap.get(keyName).getLineColor());
		}
		
	}	

	/**
	 * A failed query is printed and treated as an empty result, so that line gets a series with no
	 * items instead of aborting the whole load.
	 */
	private Vector getDataBySql(String sql) {
		Vector vector = null;
		try {
			vector = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			vector = new Vector();
		}
		return vector;
	}


	/**
	 * 创建数据源，从数据库读取各曲线按月汇总的数据
	 * 
	 * @param p
	 *            曲线配置
	 * @param datestr
	 *            年份
	 * @return
	 */
	private XYDataset createDataset(ContrastCurveProperties p, String datestr) {
		// Builds one TimeSeries per lineMap key, named by the key. Rows are grouped by the
		// calendar year and month of their timestamp, divided by 1000 and summed; for example, two
		// rows in month 3 with 1500 and 2500 give one item of 4.0. TimeSeries keeps its items in
		// time order, so the TreeMap's string order of keys, which puts Y#10 before Y#2, does not
		// matter.
		TimeSeriesCollection s = new TimeSeriesCollection();
		Map<String, ContrastCurveDataSet> lineMap = p.getLineMap();
		Set<String> keySet = null;
		keySet = lineMap.keySet();
		for (String keyName : keySet) {

			// The window is the six whole months before the current month, shifted into the year
			// given by datestr.
			String sqlstr = getSqlString(datestr,6,lineMap.get(keyName).getId());

			Vector vector = getDataBySql(sqlstr);

			Map<String, Double> amap = new TreeMap<String, Double>();
			int i = 0;
			double value = 0;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String splitChar = "#";
			for (Object object : vector) {
				Vector oneRecord = (Vector) object;
				Calendar cld = Calendar.getInstance();
				// Column 0 is a timestamp in seconds, converted to milliseconds; column 1 holds
				// the value.
				cld.setTimeInMillis(((DataUnit) oneRecord.get(0))
						.getLongData() * 1000);
				String valueStr = String.valueOf(((DataUnit) oneRecord.get(1))
						.getDoubleData());
				int month = cld.get(Calendar.MONTH) + 1;
				int y = Integer.valueOf(cld.get(Calendar.YEAR));
				// The key joins year and month with #, so the same month in different years stays
				// apart, which matters when the six-month window crosses a year boundary.
				Double m = amap.get(y + splitChar + month);
				if (m == null) {
					if (valueStr == null || valueStr.trim().length() == 0
							|| valueStr.equalsIgnoreCase("null")) {
						value = 0;
					} else {
						value = Double.valueOf(valueStr) / 1000;
					}
					amap.put(y + splitChar + month, value);
				} else {
					if (valueStr == null || valueStr.trim().length() == 0
							|| valueStr.equalsIgnoreCase("null")) {
						value = 0;
					} else {
						value = Double.valueOf(valueStr) / 1000;
					}
					amap.put(y + splitChar + month, m + value);
				}
			}
			
			Set<String> amapKeySet = amap.keySet();
			
			TimeSeries timeSeries = new TimeSeries(keyName, Month.class);
			
			for (String str : amapKeySet) {
				Double dataValue = amap.get(str);
				// Splits the key back into month and year to rebuild the Month period; each key is
				// unique, so each period is added once.
				RegularTimePeriod period = new Month(Integer.parseInt(str.split("#")[1]), new Year(Integer.parseInt(str.split("#")[0])));
				timeSeries.add(period, dataValue);
			}
			
			s.addSeries(timeSeries);
		}
		return s;
	}

	/**
	 * Query covering the first day of the given year up to, but not including, the first day of
	 * the current month in that year.
	 */
	private String getSqlString(String year, String key) {

		SimpleDateFormat sdf = new SimpleDateFormat("-MM-01");
		return "select sdata, total_value from hisdb.hisdb.mana_total_data t where code = '"
				+ key
				+ "' "
				+ " and t.sdata>=to_date('"
				+ year
				+ "-01-01','YYYY-MM-dd') and t.sdata<to_date('"
				+ year
				+ sdf.format(new Date())

				+

				"','YYYY-MM-dd')" + " order by sdata";
	}

	/**
	 * Builds the query for one line, from getStartDate inclusive to the day after getEndDate
	 * exclusive. Called in month 8 with year Y, that covers months 2 to 7 of Y; called in month 3,
	 * it covers month 9 of Y-1 through month 2 of Y. A span of more than 12 months is rejected.
	 */
	private String getSqlString(String year, int numMonth, String id) {
		if(numMonth > 12 ){
			throw new IllegalArgumentException("monthNum不能大于12!");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int iyear = Integer.parseInt(year);
		String timeBegin = sdf.format(getStartDate(iyear, numMonth));
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(getEndDate(iyear));
		endCal.add(Calendar.DATE, 1);
		String timeEnd = sdf.format(endCal.getTime());
		return "select sdata, total_value from hisdb.hisdb.mana_total_data t where code = '"
				+ id
				+ "' "
				+ " and t.sdata>=to_date('"
				+ timeBegin
				+ "','YYYY-MM-dd') and t.sdata<to_date('"
				+ timeEnd
				+ "','YYYY-MM-dd')" + " order by sdata";
	}

	/**
	 * Takes today, moves it to the given year, steps back numMonth months and pins day 1 of that
	 * month; the caller formats only the date part.
	 */
	private Date getStartDate(int year, int numMonth) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.add(Calendar.MONTH, -numMonth);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * Takes today in the given year, steps back one month and pins that month's last day, so the
	 * caller's extra day lands on day 1 of the current month.
	 */
	private Date getEndDate(int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		return cal.getTime();
	}

	@SuppressWarnings("unused")
	private XYDataset createTestDataSet() {
		TimeSeries timeSeries1 = new TimeSeries("风电", Month.class);
		timeSeries1.add(new Month(1, new Year(2012)), 1000.00);
		timeSeries1.add(new Month(2, new Year(2012)), 2000.00);
		timeSeries1.add(new Month(3, new Year(2012)), 3000.00);
		timeSeries1.add(new Month(4, new Year(2012)), 4000.00);
		timeSeries1.add(new Month(5, new Year(2012)), 5000.00);
		timeSeries1.add(new Month(6, new Year(2012)), 6000.00);
		timeSeries1.add(new Month(7, new Year(2012)), 7000.00);
		timeSeries1.add(new Month(8, new Year(2012)), 8000.00);
		timeSeries1.add(new Month(9, new Year(2012)), 9000.00);
		timeSeries1.add(new Month(10, new Year(2012)), 10000.00);
		timeSeries1.add(new Month(11, new Year(2012)), 11000.00);
		timeSeries1.add(new Month(12, new Year(2012)), 12000.00);
		
		TimeSeries timeSeries2 = new TimeSeries("水电", Month.class);
		timeSeries2.add(new Month(1, new Year(2012)), 2000.00);
		timeSeries2.add(new Month(2, new Year(2012)), 3000.00);
		timeSeries2.add(new Month(3, new Year(2012)), 4000.00);
		timeSeries2.add(new Month(4, new Year(2012)), 5000.00);
		timeSeries2.add(new Month(5, new Year(2012)), 6000.00);
		timeSeries2.add(new Month(6, new Year(2012)), 7000.00);
		timeSeries2.add(new Month(7, new Year(2012)), 8000.00);
		timeSeries2.add(new Month(8, new Year(2012)), 9000.00);
		timeSeries2.add(new Month(9, new Year(2012)), 10000.00);
		timeSeries2.add(new Month(10, new Year(2012)), 11000.00);
		timeSeries2.add(new Month(11, new Year(2012)), 12000.00);
		timeSeries2.add(new Month(12, new Year(2012)), 13000.00);
		
		TimeSeriesCollection timeSeriesCollection = new TimeSeriesCollection();
		
		timeSeriesCollection.addSeries(timeSeries1);
		timeSeriesCollection.addSeries(timeSeries2);
		return timeSeriesCollection;
	}
	
	@SuppressWarnings("unused")
	private XYDataset createLastYearTestDataSet() {
		TimeSeries timeSeries1 = new TimeSeries("风电", Month.class);
		timeSeries1.add(new Month(1, new Year(2012)), 900.00);
		timeSeries1.add(new Month(2, new Year(2012)), 1900.00);
		timeSeries1.add(new Month(3, new Year(2012)), 2900.00);
		timeSeries1.add(new Month(4, new Year(2012)), 3900.00);
		timeSeries1.add(new Month(5, new Year(2012)), 4900.00);
		timeSeries1.add(new Month(6, new Year(2012)), 5900.00);
		timeSeries1.add(new Month(7, new Year(2012)), 6900.00);
		timeSeries1.add(new Month(8, new Year(2012)), 7900.00);
		timeSeries1.add(new Month(9, new Year(2012)), 8900.00);
		timeSeries1.add(new Month(10, new Year(2012)), 9900.00);
		timeSeries1.add(new Month(11, new Year(2012)), 10900.00);
		timeSeries1.add(new Month(12, new Year(2012)), 11900.00);
		
		TimeSeries timeSeries2 = new TimeSeries("水电", Month.class);
		timeSeries2.add(new Month(1, new Year(2012)), 2200.00);
		timeSeries2.add(new Month(2, new Year(2012)), 2000.00);
		timeSeries2.add(new Month(3, new Year(2012)), 3000.00);
		timeSeries2.add(new Month(4, new Year(2012)), 4000.00);
		timeSeries2.add(new Month(5, new Year(2012)), 5000.00);
		timeSeries2.add(new Month(6, new Year(2012)), 6000.00);
		timeSeries2.add(new Month(7, new Year(2012)), 7000.00);
		timeSeries2.add(new Month(8, new Year(2012)), 8000.00);
		timeSeries2.add(new Month(9, new Year(2012)), 9000.00);
		timeSeries2.add(new Month(10, new Year(2012)), 10000.00);
		timeSeries2.add(new Month(11, new Year(2012)), 11000.00);
		timeSeries2.add(new Month(12, new Year(2012)), 12000.00);
		
		TimeSeriesCollection timeSeriesCollection = new TimeSeriesCollection();
		
		timeSeriesCollection.addSeries(timeSeries1);
		timeSeriesCollection.addSeries(timeSeries2);
		return timeSeriesCollection;
	}

	/**
	 * Item label generator whose {2} pattern shows only the year-over-year change, computed
	 * against the enclosing panel's oldLastYearDataset.
	 */
	class ExStandardXYItemLabelGenerator extends	StandardXYItemLabelGenerator {

		private static final long serialVersionUID = -7557150253123768158L;

		/**
		 * The number instance formats X, and the percent instance formats Y, which turns the ratio
		 * into a percentage.
		 */
		public ExStandardXYItemLabelGenerator() {
			super("{2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());
		}

		/**
		 * Returns the series key, the formatted X and the change (this - last) / last. With 1000
		 * now and 900 last year, the ratio 0.1111 is rounded to 0.111, stored in contrastValue and
		 * printed as 11%. contrastValue therefore holds the ratio of whichever label was generated
		 * last. When last year's value is zero or missing, the label is empty.
		 */
		@Override
		protected Object[] createItemArray(XYDataset dataset, int series,
				int item) {
			Object[] result = new Object[3];
			result[0] = dataset.getSeriesKey(series).toString();
			double x = dataset.getXValue(series, item);
			if (getXDateFormat() != null) {
				result[1] = getXDateFormat().format(new Date((long) x));
			}
			else {
				result[1] = getXFormat().format(x);
			}
			
			// Last year's value is looked up by the same month one year earlier, not by item
			// index. A month with no last-year value counts as zero.
			Month thisMonth = (Month) ((TimeSeriesCollection) dataset).getSeries(series).getTimePeriod(item);
			Number lastYearValue = ((TimeSeriesCollection)oldLastYearDataset).getSeries(dataset.getSeriesKey(series)).getValue(new Month(thisMonth.getMonth(), thisMonth.getYearValue() - 1));
			double value = lastYearValue == null ? 0 : lastYearValue.doubleValue();
			double y = dataset.getYValue(series, item);

			// The ratio goes through this format and back through Double.valueOf, keeping at most
			// the default three fraction digits; with grouping off, values of 1000 or more still
			// parse.
			NumberFormat format = NumberFormat.getInstance();
			format.setGroupingUsed(false);
			format.setParseIntegerOnly(true);
			
			if (value != 0) {
				double value1 = (y - value) / value;

				double doubleValue = Double.valueOf(format.format(value1));
				
				setContrastValue(doubleValue);
				
				if (Double.isNaN(doubleValue) && dataset.getY(series, item) == null) {
					result[2] = getNullYString();
				} else {
					if (getYDateFormat() != null) {
						result[2] = getYDateFormat().format(new Date((long) doubleValue));
					}
					else {
						result[2] = getYFormat().format(doubleValue);
					}
				}
				
			} else {
				result[2] = "";
			}
			
			return result;
		}
	}
	
	@Override
	public void initPanelEveryTime() {
		
	}

	@Override
	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform arg0) {
		
	}

	@Override
	public void setImageSize(float arg0, float arg1) {
		
	}

	/**
	 * Replacing the properties reapplies everything through resetPorperties; setProperty only
	 * stores a value.
	 */
	@Override
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		resetPorperties();
		
	}

	/**
	 * Stores a single entry without redrawing; nothing changes on screen until resetPorperties
	 * runs again.
	 */
	@Override
	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}

		properties.setProperty(key, value);
	}

	@Override
	public void setScale(float a, float b) {
		
		
	}

	@Override
	public void startRefresher() {
	}

	private void refresh() {
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		XYPlot plot = (XYPlot) jFreeChart.getPlot();
		plot.setDataset(xydataset);
		setNumberAxis();
	}

	/**
	 * Cancels any running replay, which also clears the running-action flag, and stops curve
	 * switching; a later setProperties starts switching again.
	 */
	@Override
	public void stopRefresher() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		clearLineTimer();
		
		if (switchCurveTimer != null) {
			switchCurveTimer.cancel();
			switchCurveTimer = null;
		}
	}

	/**
	 * Non-null only while a replay runs: the switching task skips its tick when it is set, and
	 * clearLineTimer cancels it and sets it back to null.
	 */
	private Timer lineTimer = null;
	
	/**
	 * A legend click finds the series by key, a point click finds it by index, and a click on the
	 * empty plot replays every series through contrastCurvePanelInitFlash. A single-series replay
	 * starts only when every series is complete, so a click during a replay is ignored.
	 */
	@Override
	public void chartMouseClicked(ChartMouseEvent event) {
		
		ChartEntity entity = event.getEntity();
		
		TimeSeries series = null;
		
		TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
		
		int seriesIndex = 0;
		
		if (entity instanceof LegendItemEntity) {
			LegendItemEntity legendItemEntity = (LegendItemEntity) entity;
			series = timeSeriesCollection.getSeries(legendItemEntity.getSeriesKey().toString());
			seriesIndex = legendItemEntity.getSeriesIndex();
		} else if (entity instanceof XYItemEntity) {
			XYItemEntity xYItemEntity = (XYItemEntity) entity;
			seriesIndex = xYItemEntity.getSeriesIndex();
			series = timeSeriesCollection.getSeries(seriesIndex);
		} else if (entity instanceof PlotEntity) {
			contrastCurvePanelInitFlash();
		}
		
		if (null != series) {
			
			TimeSeriesCollection ts = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection baseTs = (TimeSeriesCollection) baseDataset;
			
			int seriesCount = xydataset.getSeriesCount();
			for (int i = 0; i < seriesCount; i++) {
				if (ts.getSeries(i).getItemCount() != baseTs.getSeries(i).getItemCount()) {
					return;
				}
			}
			
			// The item array is taken here, before runLine clears the series, and toArray returns
			// an array separate from the series list, so the replay still has every item.
			runLine(series, series.getItems().toArray(), 0, 100L, seriesIndex);
			
		}

	}
	
	/**
	 * Empties the series and schedules a Task that adds its items back every p milliseconds,
	 * starting after delay. It returns without doing anything when the series already has fewer
	 * items than its copy at seriesIndex in baseDataset. All replays share the one lineTimer
	 * thread.
	 */
	private void runLine(TimeSeries ts, Object[] data, long delay , long p, int seriesIndex) {

		if (null == ts) {
			return;
		}
		
		if (ts.getItemCount() != baseDataset.getItemCount(seriesIndex)) {
			return;
		}
		
		// Clearing first makes the series incomplete, which blocks new replays until the Task has
		// refilled it.
		ts.clear();
		
		lineTimer =	getLineTimer();
		
		Task task = new Task(ts, data, lineTimer);
		
		lineTimer.schedule(task, delay , p);
		
	}
	
	/**
	 * Creates the shared timer lazily; synchronized so that concurrent callers do not create two
	 * timers.
	 */
	private synchronized Timer getLineTimer() {
		if (lineTimer == null) {
			lineTimer  = new Timer(getClass().getSimpleName() + "：lineTimer");
		}
		
		return lineTimer;
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent event) {
	}
	
	/**
	 * Replays one series: each tick hands the Swing thread a step that adds data[i] back and
	 * advances i by count. count is data.length / 100 + 1, so fewer than 100 items go back one per
	 * tick; for example, 12 monthly items take 12 ticks of 100 ms. Arrays of 100 or more items are
	 * stepped through with a larger stride.
	 */
	class Task extends TimerTask {
		
		private TimeSeries ts = null;
		private Object[] data = null;
		private int i = 0 ;
		private int count = 0;
		private Timer tmptimer = null;
		
		public Task(TimeSeries ts, Object[] data, Timer tmptimer) {
			this.tmptimer = tmptimer;
			this.ts = ts;
			this.data = data;
			this.count = data.length / 100 + 1;
		}

		@Override
		public void run() {
			// Dataset changes trigger chart repaints, so the series is changed on the Swing event
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					boolean flag = true;

					TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
					TimeSeriesCollection baseTimeSeriesCollection = (TimeSeriesCollection) baseDataset;
					int seriesCount = xydataset.getSeriesCount();
					for (int i = 0; i < seriesCount; i++) {
						if (timeSeriesCollection.getSeries(i).getItemCount() != baseTimeSeriesCollection.getSeries(i).getItemCount()) {
							flag = false;
						}
					}

					// Once every series in xydataset again matches baseDataset, the replay is over
					// and the shared timer is cancelled; with an empty data array this happens on
					// the first tick.
					if (flag == true) {
						clearLineTimer();
					}
					
					// Here i is the Task's position field; the loop variable above only shadowed
					// it inside the loop.
					if (i >= data.length) {
						return;
					}
					
					// TimeSeries,就是数据序列
					ts.addOrUpdate((TimeSeriesDataItem) data[i]);
					
					i += count;
					
				}
			});
		}
		
	}

	/**
	 * Cancels the shared replay timer and tells the control thread that no action is running; when
	 * no timer exists, it changes nothing, not even the flag.
	 */
	public void clearLineTimer() {
		if (lineTimer != null) {
			lineTimer.cancel();
			lineTimer = null;
			FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
		}
	}
	

	/**
	 * Takes a snapshot of every series and its items. If no series is midway, it replays them all
	 * with starts staggered 1000 ms apart (0, 1000, 2000...) and a 100 ms step.
	 */
	class InitTask extends TimerTask{

		public InitTask() {
		}

		@Override
		public void run() {
			TimeSeries[] seriesArray = null;
			Object[][] dataArray = null;
			
			TimeSeriesCollection timeSeriesCollection = (TimeSeriesCollection) xydataset;
			seriesArray = new TimeSeries[timeSeriesCollection.getSeriesCount()];
			dataArray = new Object[timeSeriesCollection.getSeriesCount()][];
			
			// The item arrays are copied before runLine clears each series, so the replay has the
			// full data.
			for (int i = 0; i < timeSeriesCollection.getSeriesCount(); i++) {
				seriesArray[i] = timeSeriesCollection.getSeries(i);
				dataArray[i] = timeSeriesCollection.getSeries(i).getItems().toArray();
			}
			
			TimeSeriesCollection ts = (TimeSeriesCollection) xydataset;
			TimeSeriesCollection baseTs = (TimeSeriesCollection) baseDataset;

			int seriesCount = xydataset.getSeriesCount();
			for (int i = 0; i < seriesCount; i++) {
				if (ts.getSeries(i).getItemCount() != baseTs.getSeries(i).getItemCount()) {
					return;
				}
			}
			
			for (int i = 0; i < seriesArray.length; i++) {
				runLine(seriesArray[i], dataArray[i], 1000 * i, 100, i);
			}
		}
		
	}

	/**
	 * Entry point for the external action controller; it behaves like a click on the empty plot.
	 */
	@Override
	public void doActoin() {
		contrastCurvePanelInitFlash();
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

	@Override
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}


	/**
	 * Reads the same CONTRASTCURVE_PROPERTIES entry that resetPorperties uses, here as
	 * SkinProperties.
	 */
	@Override
	protected SkinProperties getSkinProperties(ObjectProperties op) {
		return (SkinProperties)op.getProperty("CONTRASTCURVE_PROPERTIES");
	}
	
	/**
	 * 
	 *用于保存每条曲线对应的DataSet
	 * <br/>
	 *
	 */
	class DataSetEntry{
		private String datasetName;
		
		private XYDataset dataset;

		public String getDatasetName() {
			return datasetName;
		}

		public void setDatasetName(String datasetName) {
			this.datasetName = datasetName;
		}

		public XYDataset getDataset() {
			return dataset;
		}

		public void setDataset(XYDataset dataset) {
			this.dataset = dataset;
		}
	}

	/**
	 * Index of the next dataSetEntries element for the switching task; it lives in the outer class
	 * so it survives between ticks.
	 */
	private int count = 0;

	/**
	 * 
	 *用于切换curve
	 * <br/>
	 *
	 */
	private class switchCurveTimerTask extends TimerTask {

		@Override
		public void run() {
			// Round-robin over dataSetEntries: each 5-second tick, unless a curve is still being
			// redrawn, shows the next single curve and wraps to the first after the last. With no
			// entries, the previous xydataset is kept.
			if (lineTimer != null) {
				return;
			}
			// dataSetEntries may have shrunk after setProperties rebuilt it, so an index that is
			// out of range restarts at 0.
			if (count >= dataSetEntries.size()) {
				count = 0;
			}
			if (count < dataSetEntries.size()) {
				DataSetEntry dataSetEntry = dataSetEntries.get(count);
				xydataset = dataSetEntry.getDataset();
				
				try {
					// The clone is taken while the curve is complete, so its item counts stay full
					// while replays empty and refill xydataset; every completeness check compares
					// against it.
					baseDataset = (TimeSeriesCollection) ((TimeSeriesCollection)xydataset).clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				
				count ++;
				if (count == dataSetEntries.size()) {
					count = 0;
				}
			}
			
			xyPlot.setDataset(xydataset);
			
			// Each entry holds one series, so the renderer's series 0 takes the shown curve's
			// colour from lineMap, found by its key.
			Color color = p.getLineMap().get(xydataset.getSeriesKey(0)).getLineColor();
			XYItemRenderer renderer = xyPlot.getRenderer();
			if (renderer instanceof XYSplineRenderer) {
				ExXYSplineRenderer exRenderer = (ExXYSplineRenderer) renderer;
				exRenderer.setSeriesPaint(0, color);
				exRenderer.setSeriesFillPaint(0, color);
			}
			
			// Clearing the fixed items lets the plot produce a fresh legend item for the new
			// series. The items are then restyled to show a shape without a line and pinned as
			// fixed items, so this styling is what gets drawn.
			xyPlot.setFixedLegendItems(null);
			legendTitle.setSources(new LegendItemSource[]{xyPlot});
			LegendItemSource[] sources = legendTitle.getSources();
			for (int i = 0; i < sources.length; i++) {
				LegendItemCollection items = sources[i].getLegendItems();
				if (items != null) {
					for (int inItems = 0; inItems < items.getItemCount(); inItems++) {
						LegendItem item = items.get(inItems);
						item.setLineVisible(false);
						item.setShape(LegendUtil.getDefaultLegendShape());
						item.setShapeVisible(true);
					}
				}
				xyPlot.setFixedLegendItems(items);
			}
			
			/**
			 * 重定义坐标
			 */
			setNumberAxis();
		}
	}

}
