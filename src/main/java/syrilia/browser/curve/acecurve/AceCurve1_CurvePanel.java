/*
 * Draws an array of values as a time series with one point per minute, using JFreeChart inside a
 * Swing panel. Both the constructor and update convert a seconds-based time string into a
 * formatted timestamp and supply defaults through initData. They then build the chart through
 * getChartPanel, createChart and createDataset, in that order. One shared panel comes from
 * getInstance, and update swaps its chart.
 */
package syrilia.browser.curve.acecurve;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class AceCurve1_CurvePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private String yTitle = "值";
	private String xTitle = "时间";

	private String curve_time = null;

	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private Double[] dataPoints = null;
	private int pointShow = 0;

	/**
	 * Shared panel. getInstance uses only the first caller's arguments and returns the same object
	 * afterwards, so fresh data has to arrive through update.
	 */
	private static AceCurve1_CurvePanel instance = null;

	public static AceCurve1_CurvePanel getInstance(Double[] dataPoints,
			int pointShow, String curve_time) {
		if (instance == null) {
			instance = new AceCurve1_CurvePanel(dataPoints, pointShow,
					curve_time);
		}
		return instance;
	}
	
	private AceCurve1_CurvePanel(Double[] dataPoints, int pointShow,
			String curve_time) {

		this.dataPoints = dataPoints;
		this.pointShow = pointShow;

		// The string is epoch seconds, scaled by 1000 into milliseconds; null takes the current
		// time. Long.parseLong throws if the string is not a number.
		if (curve_time == null) {
			this.curve_time = format.format(System.currentTimeMillis());
		} else {
			this.curve_time = format.format(new Date(
					Long.parseLong(curve_time) * 1000));
		}

		// 初始化数据
		initData();
		this.setLayout(new BorderLayout());
		this.add(getChartPanel(), BorderLayout.CENTER);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 没有数据时，用15个随机点代替
		if (dataPoints == null) {
			dataPoints = new Double[15];
			for (int i = 0; i < 15; i++) {
				dataPoints[i] = Math.random() * 10;
			}
		}

		if (pointShow == 0) {
			// 默认一页显示15分钟的点
			pointShow = 15;
		}

	}

	/**
	 * Remembers the chart panel currently added, which update removes before building the next
	 * one.
	 */
	ChartPanel chartPanel = null;

	private ChartPanel getChartPanel() {
		// 创建位于图表中心的图表。
		JFreeChart chart = createChart(createDataset());

		chartPanel = new ChartPanel(chart);
		// 禁止X或Y使用缩放
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);

		return chartPanel;
	}

	private JFreeChart createChart(XYDataset dataset) {
		JFreeChart chart = ChartFactory.createTimeSeriesChart(
				"ACE1分钟平均值曲线", // 系列标题
				xTitle, // x轴标签
				yTitle, // y轴标签
				dataset, // 作为图表绘制
				true, // 显示图例
				true, // 显示工具提示
				false // 网址
		);

		return chart;
	}

	/**
	 * 以curve_time的时分为起点，每个数据点占一分钟，生成时间序列数据集。
	 * 
	 * @return
	 */
	private XYDataset createDataset() {

		// Hour and minute are split out of the formatted text: with the pattern yyyy-MM-dd
		// HH:mm:ss, temp[1] is HH:mm:ss, so 23:59:10 gives hour 23 and minute 59.
		String[] temp = curve_time.split(" ");
		String time = temp[1];
		String[] timeArray = time.split(":");
		int hour = Integer.parseInt(timeArray[0]);
		int minute = Integer.parseInt(timeArray[1]);

		// Day() is today's date, so the date part of curve_time is ignored and the points land on
		// the current day.
		Day day = new Day();
		TimeSeries priceSeries = new TimeSeries("ACE1分钟平均值曲线",
				org.jfree.data.time.Minute.class);

		Double[] data = dataPoints;
		// Each point advances one minute, so the first falls at minute + 1. From 10:05, fifteen
		// points fall on 10:06 through 10:20. Null entries are added as null values.
		Minute current = new Minute(minute, new Hour(hour, day));
		for (int i = 0; i < data.length; i++) {
			// 递增索引分钟
			current = (Minute) current.next();
			priceSeries.add(current, data[i]);
		}

		// Puts the one series into the XYDataset form that createTimeSeriesChart expects.
		TimeSeriesCollection catchDataset = new TimeSeriesCollection();
		catchDataset.addSeries(priceSeries);
		return catchDataset;
	}

	public void update(Double[] dataPoints, int pointShow, String curve_time) {
		// Removes the chart from the previous build; getChartPanel below stores the replacement in
		// chartPanel.
		this.remove(chartPanel);
		this.dataPoints = dataPoints;
		this.pointShow = pointShow;

		if (curve_time == null) {
			this.curve_time = format.format(System.currentTimeMillis());
		} else {
			this.curve_time = format.format(new Date(
					Long.parseLong(curve_time) * 1000));
		}

		// A null dataPoints gets fifteen random values here, just as at construction.
		initData();
		this.add(getChartPanel(), BorderLayout.CENTER);
		// Asks Swing to refresh the panel after its child has been replaced.
		this.updateUI();
	}
	
	public static void main(String[] args) {
		// Demo entry point: null inputs give fifteen random points starting one minute after the
		// current minute.
		AceCurve1_CurvePanel smpl = new AceCurve1_CurvePanel(null, 0, null);
		JFrame frame = new JFrame();
		frame.setContentPane(smpl);
		frame.setBounds(0, 0, 500, 300);
		frame.setVisible(true);
	}

}
