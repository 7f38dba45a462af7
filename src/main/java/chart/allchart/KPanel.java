/*
 * Shows candlestick (K-line) data on a combined-domain date chart and merges incoming records into
 * it over time. setData reads nested lists of time strings and six-value record groups and drops
 * incomplete groups and times already charted. It merges the rest with the current last dataset of
 * subplot 0 and sorts by time. The result is installed at dataset index 1, with an optional
 * average line at dataset 0. setRequestData compares the charted time span with the visible axis
 * range and requests the uncovered part on each side. The popup query reads a date range from a
 * dialog, rewrites the subtitle, moves the axis and requests all data.
 */
package chart.allchart;

import chart.controller.ChartController;
import chart.dialog.TimeSelectDialog;
import chart.kdataset.CustomKDataset;
import chart.renderer.KCandleRender;
import chart.tools.ColorConfig;
import chart.tooltip.KTooltipGenerator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.DefaultHighLowDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import syrilia.browser.docking.common.CurveSettingDialog;

/**
 * Fields below hold the average-line settings and the flag strings; listFlag entries are filled
 * through setPeakFlagList in setData and read back through getListFlag.
 */
public class KPanel extends AbstractXYPanel {

	private static final long serialVersionUID = 8844136883501482601L;

	// 是否显示均线
	private boolean isShowAvgSeries = false;

	// 均线的名称
	private String avgSeriesName = null;

	// 均线的颜色
	private Color avgSeriesColor = null;

	// 用来记录旗标信息
	private List listFlag = new ArrayList();

	/**
	 * The base class is set up first, then the time formats and axis step values are handed to it.
	 */
	public KPanel(ChartController chartController) {
		super(chartController);
		initDefualtValue();
	}

	/**
	 * 按时间升序排列旗标信息后返回
	 * 
	 * @return List
	 */
	public List getListFlag() {
		// A null list is replaced with an empty one, so callers never receive null.
		if (listFlag == null) {
			listFlag = new ArrayList();
		}
		// Sorts the field in place by the number before the first '-', so callers see the stored
		// list itself reordered. For each position i, every later entry with a smaller time is
		// swapped in and tmp is updated to it. Example: times 30, 10, 20 give 10, 30, 20 after
		// i=0, then 10, 20, 30 after i=1. Entries are replaced by their toString, and a
		// non-numeric first part throws NumberFormatException.
		for (int i = 0; i < listFlag.size(); i++) {
			long tmp = Long.parseLong(listFlag.get(i).toString().split("-")[0]);
			for (int j = i + 1; j < listFlag.size(); j++) {
				if (tmp > Long.parseLong(listFlag.get(j).toString().split("-")[0])) {
					String str = listFlag.get(i).toString();
					listFlag.set(i, listFlag.get(j).toString());
					listFlag.set(j, str);
					tmp = Long.parseLong(listFlag.get(i).toString().split("-")[0]);
				}
			}
		}
		return listFlag;
	}

	/**
	 * 初始化参数
	 */
	private void initDefualtValue() {
		setTimeFormate("MM", 2);
		setTimeFormate("dd", 3);

		setInterval(2);
		setMultiple(30);
		setDEGREE(3);
	}

	/**
	 * Puts a placeholder dataset of ten random candles into the given subplot and sets up its
	 * renderer. The outline paint has alpha 0, so candle outlines are invisible, and the candle
	 * width factor is 0.5. The renderer at dataSeriesIndex is cast to CandlestickRenderer, so
	 * another renderer type there throws ClassCastException.
	 */
	public void addStaticDataset(int plotIndex, int dataSeriesIndex, int dataSerieCount, String seriesName) {

		CustomKDataset dataset = createDataset(seriesName);

		getSubPlot(plotIndex).setDataset(dataset);
		CandlestickRenderer renderer = getRenderer(plotIndex, dataSeriesIndex);
		renderer.setUseOutlinePaint(true);
		renderer.setBaseOutlinePaint(new Color(0, 0, 0, 0));
		renderer.setAutoWidthFactor(0.5);
		renderer.setBaseToolTipGenerator(new KTooltipGenerator());
	}

	public void createChart() {
		// The chart is built only on the first call; later calls keep the existing chart and its
		// subplots.
		if (getChart() == null) {
			CombinedDomainXYPlot subPlot = new CombinedDomainXYPlot(new DateAxis());
			setChart(new JFreeChart(subPlot));

			getChart().setBackgroundPaint(ColorConfig.DEFAULT_CHART_BACKGROUND);
			getChart().getLegend().setBackgroundPaint(ColorConfig.DEFAULT_LEGEND_BACKGROUND);
			getChart().getLegend().setItemPaint(ColorConfig.DEFAULT_LEGEND_ITEM);
		}
	}

	public int getDatasetCount(int plotIndex) {
		return getSubPlot(plotIndex).getDatasetCount();
	}

	/**
	 * Counts one series per dataset across all subplots, matching getDatasetSeriesCount, which
	 * always returns 1.
	 */
	public int getAllSeriesCount() {
		int tmpResult = 0;
		for (int i = 0; i < getSubPlotCount(); i++) {
			for (int j = 0; j < getDatasetCount(i); j++) {
				tmpResult++;
			}
		}
		return tmpResult;
	}

	public int getDatasetSeriesCount(int plotIndex, int datasetIndex) {
		return 1;
	}

	public int getPlotSeriesCount(int plotIndex) {
		return getDatasetCount(plotIndex);
	}

	/**
	 * K线图无显示数据
	 */
	public List getDisplayData() {

		return null;
	}

	/**
	 * Expects displayDataList.get(0) to be a list whose element 0 is the time list and element 1
	 * is the value list. Each record takes six value slots: high, low, high time, low time,
	 * average and an optional flag. Its time is at the same index in the time list.
	 */
	public void setData(List displayDataList) {

		if (displayDataList == null || displayDataList.isEmpty()) {
			return;
		}

		ArrayList tempList = (ArrayList) displayDataList.get(0);
		ArrayList ltTime = (ArrayList) tempList.get(0);
		ArrayList ltData = (ArrayList) tempList.get(1);

		// The last dataset of subplot 0 is the merge base. After the first call this is the merged
		// dataset at index 1, so each call extends what was charted before.
		int datasetIndex = getSubPlot(0).getDatasetCount() - 1;

		if (ltTime.isEmpty() || ltData.isEmpty() || (!(getSubPlot(0).getDataset(datasetIndex) instanceof CustomKDataset))) {
			return;
		}

		CustomKDataset dhl = (CustomKDataset) getSubPlot(0).getDataset(datasetIndex);
		String seriesName = dhl.getSeriesKey(0).toString();
		Date[] date = dhl.getDate();

		// 找出抛出异常的数据，剔除这些数据
		int newlength = 0;
		// This first pass only counts complete records so the arrays below can be sized exactly. A
		// short final group throws IndexOutOfBoundsException, which is caught, so that group is
		// not counted.
		for (int i = 0; i < ltTime.size(); i += 6) {
			try {
				if (ltData.get(i) != null && !(ltData.get(i).toString().equals("")) && ltData.get(i + 1) != null && !(ltData.get(i + 1).toString().equals(""))
						&& ltData.get(i + 2) != null && !(ltData.get(i + 2).toString().equals("")) && ltData.get(i + 3) != null
						&& !(ltData.get(i + 3).toString().equals("")) && ltData.get(i + 4) != null && !(ltData.get(i + 4).toString().equals(""))) {
					newlength++;
				}
			} catch (Exception e) {
			}
		}

		Date[] dateG = new Date[newlength];
		double[] high = new double[newlength];
		double[] low = new double[newlength];
		double[] open = new double[newlength];
		double[] close = new double[newlength];
		double[] volum = new double[newlength];
		String[] hightt = new String[newlength];
		String[] lowtt = new String[newlength];
		double[] avgv = new double[newlength];
		String[] flag = new String[newlength];

		int j = 0;

		// Runs the same completeness test as the first pass, so j advances only for counted
		// records and ends equal to newlength.
		for (int i = 0; i < ltTime.size(); i += 6) {
			try {
				if (!(ltData.get(i) != null && !(ltData.get(i).toString().equals("")) && ltData.get(i + 1) != null && !(ltData.get(i + 1).toString().equals(""))
						&& ltData.get(i + 2) != null && !(ltData.get(i + 2).toString().equals("")) && ltData.get(i + 3) != null
						&& !(ltData.get(i + 3).toString().equals("")) && ltData.get(i + 4) != null && !(ltData.get(i + 4).toString().equals("")))) {
					continue;
				}
			}
			// 如果分钟数数据有问题则输出：数据错误
			catch (Exception e) {
				System.err.println("数据错误");
				continue;
			}

			// The time string is parsed as epoch milliseconds. Parse errors here and in the value
			// parses below are not caught and leave setData early.
			long httime = Long.parseLong((String) ltTime.get(i));
			dateG[j] = new Date(httime);
			high[j] = Double.parseDouble(ltData.get(i).toString());
			low[j] = Double.parseDouble(ltData.get(i + 1).toString());
			hightt[j] = ltData.get(i + 2).toString();
			lowtt[j] = ltData.get(i + 3).toString();
			avgv[j] = Double.parseDouble(ltData.get(i + 4).toString());
			// The flag slot is optional; a missing or null sixth value becomes an empty string.
			flag[j] = (i + 5 < ltData.size() && ltData.get(i + 5) != null) ? ltData.get(i + 5).toString() : "";

			volum[j] = 0.0;
			j++;
		}

		double[] tmp1 = high;
		double[] tmp2 = low;

		// listTime starts with the times already charted and then gains each new time, so elpCount
		// counts records whose time is already charted or repeats earlier in this batch. Example:
		// existing times 100 and 200 with new times 200, 300, 300 give elpCount 2 and epl 1.
		List listTime = new ArrayList();
		for (int n = 0; n < date.length; n++) {
			listTime.add(date[n].getTime() + "");
		}
		int elpCount = 0;
		for (int m = 0; m < dateG.length; m++) {
			String key = dateG[m].getTime() + "";
			if (listTime.contains(key)) {
				elpCount++;
			} else {
				listTime.add(key);
			}

		}
		int epl = dateG.length - elpCount;

		// 对应非重复点的分时图数据，用来绘制日线图
		Date[] tempKX = new Date[epl];
		double[] tmpK1 = new double[epl];
		double[] tmpK2 = new double[epl];
		double[] tmpKG = new double[epl];
		double[] tmpKD = new double[epl];
		double[] tmpKC = new double[epl];
		String[] tmpS1 = new String[epl];
		String[] tmpS2 = new String[epl];
		double[] tmpKV = new double[epl];

		// The same set is rebuilt so the second pass keeps exactly epl records, the first
		// occurrence of each new time.
		listTime.clear();
		for (int n = 0; n < date.length; n++) {
			listTime.add(date[n].getTime() + "");
		}

		// 拿到了所有K线点(但不允许重复点的出现)
		elpCount = 0;
		for (int m = 0; m < dateG.length; m++) {
			String key = dateG[m].getTime() + "";
			if (!(listTime.contains(key))) {
				tempKX[elpCount] = dateG[m];
				tmpK1[elpCount] = high[m];
				tmpK2[elpCount] = low[m];
				tmpS1[elpCount] = hightt[m];
				tmpS2[elpCount] = lowtt[m];
				tmpKV[elpCount] = avgv[m];
				tmpKC[elpCount] = 0.0;// C是个虚数点

				listTime.add(key);
				elpCount++;
			}
		}

		// 组成临时K线图
		CustomKDataset dhl2 = new CustomKDataset(seriesName, tempKX, tmpK1, tmpK2, tmpK1, tmpK2, tmpKC, tmpS1, tmpS2, tmpKV);

		// The new records were built with open equal to high, close equal to low, the zero array
		// as volume and the average as the last argument. They are merged with the existing
		// dataset, and statistics are then computed on the combined, time-sorted result.
		CustomKDataset kdh = linkDHLDataset(dhl, dhl2);
		kdh.calStatistic();

		/***********************************************************************************************************************************
		 * flag -> 加入标注旗, 旗标信息加入listFlag 其中listFlag元素格式: 其中以‘-‘分割:
		 * 第一部分:时间如:679443793124 第二部分:价格如:3334 第三部分:是信息如:信息...
		 ***********************************************************************************************************************************/
		kdh.setPeakFlagList(dateG, flag, this);
		// setPeakFlagList received dateG and flag, which include records whose time was already
		// charted. The average line, when enabled, takes dataset slot 0 and replaces the
		// placeholder set by addStaticDataset.
		if (isShowAvgSeries()) {
			addAverageSeries(kdh, 0);
		}

		// Slot 1 always holds the merged candles with the custom renderer; the next setData reads
		// this slot back as its last dataset.
		getSubPlot(0).setDataset(1, kdh);

		getSubPlot(0).setRenderer(1, new KCandleRender());

		this.autoChangeAxis();
	}

	public DefaultHighLowDataset getKPCollection(int plotIndex, int datasetIndex) {
		return (DefaultHighLowDataset) getSubPlot(plotIndex).getDataset(datasetIndex);
	}

	private CandlestickRenderer getRenderer(int plotIndex, int dataSeriesIndex) {
		return (CandlestickRenderer) getSubPlot(plotIndex).getRenderer(dataSeriesIndex);
	}

	/**
	 * Builds ten daily candles, the first ten days before now and the last one day before now.
	 * High and low are the larger and smaller of two random values in [0, 200). Open and close lie
	 * between them; when high exceeds low the two are swapped. The low array is also passed as the
	 * average.
	 */
	private CustomKDataset createDataset(String seriesName) {

		final Date[] x = new Date[10];
		final double[] high = new double[10];
		final double[] low = new double[10];
		final double[] open = new double[10];
		final double[] close = new double[10];
		final double[] volum = new double[10];
		final String[] timess = new String[10];
		final String[] timesss = new String[10];
		long millis = 24 * 60 * 60 * 1000L;
		for (int index = 0; index < 10; index++) {
			x[index] = new Date(System.currentTimeMillis() - (10 * millis) + index * millis);
			final double h = 200.0 * Math.random();
			final double l = 200.0 * Math.random();
			high[index] = Math.max(h, l);
			low[index] = Math.min(h, l);
			final double v = high[index] - low[index];
			final double o = high[index] - v * Math.random();
			final double c = low[index] + v * Math.random();
			if (h - l > 0) {
				open[index] = c;
				close[index] = o;
			} else {
				open[index] = o;
				close[index] = c;
			}
			volum[index] = 0;
			timess[index] = "0:0";
			timesss[index] = "0:0";
		}
		return new CustomKDataset(seriesName, x, high, low, open, close, volum, timess, timesss, low);
	}

	public byte getData_TYPE() {
		return 2;
	}

	/**
	 * 合并两个数据集并按时间排序
	 * 
	 * @param cds
	 * @param cds2
	 * @return
	 */
	private CustomKDataset linkDHLDataset(CustomKDataset cds, CustomKDataset cds2) {
		// Only series 0 of each dataset is read. Items from both datasets are wrapped as
		// CandleItem, sorted by date and written back into the arrays in that order. The result
		// keeps the series key of the first dataset.
		int seriesIndex = 0; 
		// 求出总的长度
		int c1 = cds.getItemCount(seriesIndex);
		int c2 = cds2.getItemCount(seriesIndex);
		int c3 = c1 + c2;

		Date[] x = new Date[c3];
		double high[] = new double[c3];
		double low[] = new double[c3];
		double open[] = new double[c3];
		double close[] = new double[c3];
		double volum[] = new double[c3];
		String[] timess = new String[c3];
		String[] timesss = new String[c3];
		double[] middle = new double[c3];
		List cs = new ArrayList();

		for (int i = 0; i < c1; i++) {
			x[i] = cds.getXDate(seriesIndex, i);
			high[i] = cds.getHighValue(seriesIndex, i);
			low[i] = cds.getLowValue(seriesIndex, i);
			open[i] = cds.getOpenValue(seriesIndex, i);
			close[i] = cds.getCloseValue(seriesIndex, i);
			volum[i] = cds.getVolumeValue(seriesIndex, i);

			timess[i] = cds.getHighTime(seriesIndex, i);
			timesss[i] = cds.getLowTime(seriesIndex, i);

			middle[i] = cds.getAverageValue(seriesIndex, i);

			cs.add(new CandleItem(x[i], high[i], low[i], open[i], close[i], volum[i], timess[i], timesss[i], middle[i]));
		}

		for (int i = c1; i < c1 + c2; i++) {
			x[i] = cds2.getXDate(seriesIndex, i - c1);
			high[i] = cds2.getHighValue(seriesIndex, i - c1);
			low[i] = cds2.getLowValue(seriesIndex, i - c1);
			open[i] = cds2.getOpenValue(seriesIndex, i - c1);
			close[i] = cds2.getCloseValue(seriesIndex, i - c1);
			volum[i] = cds2.getVolumeValue(seriesIndex, i - c1);

			timess[i] = cds2.getHighTime(seriesIndex, i - c1);
			timesss[i] = cds2.getLowTime(seriesIndex, i - c1);

			middle[i] = cds2.getAverageValue(seriesIndex, i - c1);

			cs.add(new CandleItem(x[i], high[i], low[i], open[i], close[i], volum[i], timess[i], timesss[i], middle[i]));
		}

		// Collections.sort is stable and CandleItem compares only dates, so items with equal times
		// keep the first dataset's item ahead of the second's.
		Collections.sort(cs);

		for (int i = 0; i < cs.size(); i++) {
			CandleItem f = (CandleItem) cs.get(i);
			x[i] = f.date;
			high[i] = f.high;
			low[i] = f.low;
			open[i] = f.open;
			close[i] = f.close;
			volum[i] = f.volume;
			timess[i] = f.hightime;
			timesss[i] = f.lowtime;
			middle[i] = f.avg;
		}
		return new CustomKDataset(cds.getSeriesKey(0), x, high, low, open, close, volum, timess, timesss, middle);
	}

	/**
	 * The item count comes from seriesIndex but dates are always read from series 0. An empty
	 * dataset returns Double.MAX_VALUE.
	 */
	private double getKCandleStickMillisecond_MIN(int seriesIndex, DefaultHighLowDataset dataset) {
		double result = Double.MAX_VALUE;
		int size = dataset.getItemCount(seriesIndex);
		for (int index = 0; index < size; index++) {
			long tmp = dataset.getXDate(0, index).getTime();
			if (tmp < result) {
				result = tmp;
			}
		}
		return result;
	}

	/**
	 * Double.MIN_VALUE is the smallest positive double, not the most negative. Any time after the
	 * epoch exceeds it, and an empty dataset returns it unchanged.
	 */
	private double getKCandleStickMillisecond_MAX(int seriesIndex, DefaultHighLowDataset dataset) {
		double result = Double.MIN_VALUE;
		int size = dataset.getItemCount(seriesIndex);
		for (int index = 0; index < size; index++) {
			long tmp = dataset.getXDate(0, index).getTime();

			if (tmp > result) {
				result = tmp;
			}
		}
		return result;
	}

	/**
	 * plotIndex is used as a dataset index within subplot 0. If the dataset is empty, the whole
	 * visible range is requested; otherwise only the gaps are. Example: data spanning 1000 to 5000
	 * with a view from 0 to 6000 requests 0 to 1000 into leftlist and 5000 to 6000 into rightlist.
	 */
	protected void setRequestData(int plotIndex) {
		if (!(getSubPlot(0).getDataset(plotIndex) instanceof DefaultHighLowDataset)) {
			return;
		}

		DefaultHighLowDataset dataset = (DefaultHighLowDataset) getSubPlot(0).getDataset(plotIndex);
		int seriesIndex = 0;
		// 获取当前数据集图形的最小横坐标点
		double minValue = this.getKCandleStickMillisecond_MIN(seriesIndex, dataset);
		// 获取当前数据集图形的最大横坐标点
		double maxValue = this.getKCandleStickMillisecond_MAX(seriesIndex, dataset);
		// 获取当前视图的起始横坐标点
		double beginIndex = getAxisBegin();
		// 获取当前视图的结束横坐标点
		double endIndex = getAxisEnd();

		if (dataset.getItemCount(0) == 0) {
			this.requestData(beginIndex, endIndex, leftlist);
		} else {
			if (minValue > beginIndex) {
				this.requestData(beginIndex, minValue, leftlist);
			}
			if (maxValue < endIndex) {
				this.requestData(maxValue, endIndex, rightlist);
			}
		}
	}

	/**
	 * Order matters: the base update runs first, then dataset 0 is emptied, then the transparent
	 * outline is reapplied to renderer 0.
	 */
	public void update() {
		super.update();
		clearDataset();
		tmpProccess();
	}

	private void clearDataset() {
		// If dataset 0 of subplot 0 is a CustomKDataset, it is replaced by an empty
		// dataset keeping the same series key.
		if (!(getSubPlot(0).getDataset(0) instanceof CustomKDataset)) {
			return;
		}
		CustomKDataset customKDataset = (CustomKDataset) getSubPlot(0).getDataset(0);
		int length = 0;
		Date[] x = new Date[length];
		double[] high = new double[length];
		double[] low = new double[length];
		double[] open = new double[length];
		double[] close = new double[length];
		double[] volum = new double[length];
		String[] times = new String[length];
		String[] flagTimes = new String[length];

		customKDataset = new CustomKDataset(customKDataset.getSeriesKey(0), x, high, low, open, close, volum, times, flagTimes, low);

		getSubPlot(0).setDataset(customKDataset);
	}

	/**
	 * Forwards the center value and limit unchanged to the controller's key handling.
	 */
	void addData(double centerValue, double limit) {

		getChartController().keyEventAction(centerValue, limit);

	}

	/**
	 * Uses the Date getters in the default time zone; the month is made 1-based, so a time in
	 * March on day 5 gives "3 5".
	 */
	private String printDate(double millis) {
		Date date = new Date((long) millis);
		int month = date.getMonth() + 1;
		int day = date.getDate();
		return month + " " + day;
	}

	/**
	 * seriesIndex serves as the series index in the new collection, the paint index and the
	 * subplot index. With 0, as setData passes, the line goes into dataset and renderer slot 0 of
	 * subplot 0. Each point is the item's time in milliseconds paired with its average value.
	 */
	private void addAverageSeries(CustomKDataset cds, int seriesIndex) {

		XYSeriesCollection xycd = new XYSeriesCollection();
		XYSeries xyseries = new XYSeries(getAvgSeriesName());

		int size = cds.getItemCount(seriesIndex);
		for (int i = 0; i < size; i++) {
			xyseries.add(cds.getXDate(seriesIndex, i).getTime(), cds.getAverageValue(seriesIndex, i));
		}
		xycd.addSeries(xyseries);

		StandardXYItemRenderer sir = new StandardXYItemRenderer(); 
		sir.setBaseStroke(new BasicStroke(2));
		sir.setSeriesPaint(seriesIndex, getAvgSeriesColor());

		getSubPlot(seriesIndex).setDataset(0, xycd);
		getSubPlot(seriesIndex).setRenderer(0, sir);

	}

	/**
	 * @return the avgSeriesColor
	 */
	public Color getAvgSeriesColor() {
		// The color defaults to blue when unset, and the default is stored so later calls return
		// the same value.
		if (avgSeriesColor == null) {
			setAvgSeriesColor(Color.blue);
		}
		return avgSeriesColor;
	}

	/**
	 * @param avgSeriesColor
	 *            the avgSeriesColor to set
	 */
	public void setAvgSeriesColor(Color avgSeriesColor) {
		this.avgSeriesColor = avgSeriesColor;
	}

	/**
	 * @return the avgSeriesName
	 */
	public String getAvgSeriesName() {
		// The name defaults to "平均值" on first read when unset and is stored.
		if (avgSeriesName == null) {
			setAvgSeriesName("平均值");
		}
		return avgSeriesName;
	}

	/**
	 * @param avgSeriesName
	 *            the avgSeriesName to set
	 */
	public void setAvgSeriesName(String avgSeriesName) {
		this.avgSeriesName = avgSeriesName;
	}

	/**
	 * @return the isShowAvgSeries
	 */
	public boolean isShowAvgSeries() {
		return isShowAvgSeries;
	}

	/**
	 * @param isShowAvgSeries
	 *            the isShowAvgSeries to set
	 */
	public void setShowAvgSeries(boolean isShowAvgSeries) {
		this.isShowAvgSeries = isShowAvgSeries;
	}

	/**
	 * Only acts when renderer 0 of subplot 0 is a CandlestickRenderer; it keeps candle outlines
	 * invisible after update.
	 */
	private void tmpProccess() {
		if (!(getSubPlot(0).getRenderer(0) instanceof CandlestickRenderer)) {
			return;
		}
		CandlestickRenderer ket = this.getRenderer(0, 0);
		ket.setBaseOutlinePaint(new Color(0, 0, 0, 0));
	}

	/**
	 * Holds one candle's values while linkDHLDataset sorts them by time.
	 */
	private class CandleItem implements Comparable {
		private java.util.Date date = null;
		private double high = 0;
		private double low = 0;
		private double open = 0;
		private double close = 0;
		private double volume = 0;
		private String hightime = null;
		private String lowtime = null;
		private double avg = 0;

		private CandleItem(Date date, double high, double low, double open, double close, double volume, String hightime, String lowtime, double avg) {
			this.date = date;
			this.high = high;
			this.low = low;
			this.open = open;
			this.close = close;
			this.volume = volume;
			this.hightime = hightime;
			this.lowtime = lowtime;
			this.avg = avg;

		}

		/**
		 * Ordering uses only the date; two items with the same time compare as 0.
		 */
		public int compareTo(Object o) {
			int c = 0;
			CandleItem f = (CandleItem) o;
			c = new Long(date.getTime()).compareTo(new Long(f.date.getTime()));
			return c;
		}
	}
	
	
	/**
	 * Query and writeback are always added; the curve-setting item is added, ahead of them, only
	 * when isShowKpz is true.
	 */
	@Override
	protected void addExtendPopupMenuItem(JPopupMenu jPopupMenu, int plotIndex, int datasetIndex) {

		JMenuItem mItemQuery = new JMenuItem("查询");
		mItemQuery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				query();
			}

		});
		JMenuItem mItemModify = new JMenuItem("修改");
		mItemModify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.err.println("修改");
			}
		});
		JMenuItem mItemWriteback = new JMenuItem("回写");
		mItemWriteback.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Writeback is delegated to the controller before the message is printed.
				getChartController().writeback();
				System.err.println("回写");
			}

		});

		if(isShowKpz()){
			JMenuItem mItemCurveSetting = new JMenuItem("曲线配置");
			mItemCurveSetting.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The dialog receives the panel's series info list and the panel itself.
					CurveSettingDialog dialog = new CurveSettingDialog(getSeriesInfoList(), null, KPanel.this);
					dialog.setSize(new Dimension(500, 400));
					dialog.setVisible(true);
				}

			});
			jPopupMenu.add(mItemCurveSetting);
		}
	
		jPopupMenu.add(mItemQuery);
		jPopupMenu.add(mItemWriteback);
	}
	
	/**
	 * Reads the start and end times after the dialog's setVisible returns; if either is null,
	 * nothing changes.
	 */
	private void query(){
		JFrame jFrame = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
		TimeSelectDialog tsd = new TimeSelectDialog(jFrame);
		tsd.setVisible(true);
		Date start = tsd.getStartTime();
		Date end = tsd.getEndTime();
		if(start==null||end==null){
			return;
		}
		queryInt = 0;
		String oldString = getChartController().getManager().getFactory().getAbstractPanel().getSubTitle().getText();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		 String s = sdf.format(start);
		 String e = sdf.format(end);
		 // Only the first query saves the current subtitle into TEMPLOWTITLE. Later queries
		 // therefore put the new range in front of that saved text instead of the previous range.
		 if(queryK==0){
			 queryK++;
			 TEMPLOWTITLE = oldString.trim();
		 }
		String newString = s+"-"+e  + " " + TEMPLOWTITLE;
		getChartController().getManager().getFactory().getAbstractPanel().getSubTitle().setText(newString);
		this.repaint();
		double dstart = start.getTime();
		double dend = end.getTime();
		// In order, the view starts getDEGREE() before the start time. When the end is earlier,
		// the two bounds are swapped and no offset is applied.
		if(dstart < dend){
			setAxisViewer(dstart-getDEGREE(),dend);
		}
		else{
			setAxisViewer(dend,dstart);
		}
		autoChangeAxis();
		// The axis is adjusted to the new view before all data is requested.
		requestAllData();
	}
	
}
