/*
 * Fetches one device's curve samples for a one-hour window centred on an occurrence time and shows
 * them as a JFreeChart time-series chart with a marker line at that time. The constructor and
 * doUpdate both run initData to fix the window, then getChartPanel, which requests samples through
 * getCurveData, converts them in createDataset and styles the chart in createChart. doUpdate swaps
 * the old chart panel for a newly built one. occurTime is in Unix seconds, while the window bounds
 * and sample x values are in milliseconds.
 */
package syrilia.browser.curve;

import agency.message.midhs.MidhsData;
import agency.message.midhs.MidhsService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;

/**
 * 用于接受数据并画曲线的面板
 * 
 * 
 */
public class PublicCurvePanel extends JPanel
{

	// y轴标题
	private String yTitle = "值";
	// x轴标题
	private String xTitle = "时间";
	// 设备id
	private long devid = 0;
	// 召唤时戳
	private long occurTime = 0;
	// 标题显示文字
	private String title = "越限曲线";
	// 当前选中设备的描述
	private String value = "HZ";
	// 内容，即图例中的显示文字
	private String content = "全网频率";
	// 召唤数据结束时间，结束时间是当前时戳后30分钟
	private long temp_end_time;

	// 召唤数据开始时间，开始时间是当前时戳前30分钟
	private long temp_start_time;

	/**
	 * May be null; getCurveData then requests data for the "local" domain and context.
	 */
	private IBrowser browser;

	/**
	 * Rebuilt on each getChartPanel call; doUpdate removes the previous one before adding the new
	 * one, so the panel holds only one chart.
	 */
	private ChartPanel chartPanel = null;

	/**
	 * 构造方法
	 * 
	 * @param devid
	 * @param occurTime
	 * @param title
	 */
	public PublicCurvePanel(long devid, long occurTime, String title)
	{
		this(devid, occurTime, title, null);
	}

	public PublicCurvePanel(long devid, long occurTime, String title,
			IBrowser browser)
	{
		this.occurTime = occurTime;
		this.devid = devid;
		this.title = title;
		this.browser = browser;
		// initData has to run before getChartPanel, because both the data request and the x-axis
		// range use the window bounds it sets.
		initData();

		getChartPanel();

		setLayout(new BorderLayout());
		add(chartPanel);
	}

	/**
	 * 生成曲线面板
	 * 
	 * @return
	 */
	private ChartPanel getChartPanel()
	{
		JFreeChart chart = createChart(createDataset());
		chart.clearSubtitles();

		chart.setBackgroundPaint(new Color(4, 58, 70));
		chart.getTitle().setPaint(Color.WHITE);

		chartPanel = new ChartPanel(chart);
		chartPanel.setRangeZoomable(false);
		chartPanel.setDomainZoomable(false);

		// 设置边界
		chartPanel.setBorder(BorderFactory.createMatteBorder(10, 10, 10, 10,
				new Color(4, 58, 70)));

		// Plaf style 3 replaces the background just set and drops the border.
		if (QuaquaManager.getPlafStyle() == 3)
		{
			chart.setBackgroundPaint(Color.black);
			chartPanel.setBorder(null);
		}
		return chartPanel;
	}

	@SuppressWarnings("serial")
	private JFreeChart createChart(XYDataset dateset)
	{
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		// 生成提示文字
		xTitle = "时间 :" + sdf1.format(new Date(occurTime * 1000));
		JFreeChart chart = ChartFactory.createTimeSeriesChart(title, xTitle,
				yTitle, dateset, true, true, false);
		
		
		Color barColor = new Color(204, 204, 255);

		Color backgroundColor = new Color(4, 58, 70);
		Color lineColor = Color.WHITE;
		
		if (QuaquaManager.getPlafStyle() == 3)
		{
			barColor = Color.white;
			lineColor = new Color(119, 127, 68);
			backgroundColor = new Color(39, 37, 38);
		}
		chart.getLegend().setBackgroundPaint(backgroundColor);
		chart.getLegend().setPosition(RectangleEdge.TOP);

		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaint(backgroundColor);
		plot.setDomainGridlinePaint(lineColor);
		plot.setRangeGridlinePaint(lineColor);

		DateAxis dateaxis = (DateAxis) plot.getDomainAxis();
		dateaxis.setLabelPaint(barColor);
		dateaxis.setTickLabelPaint(barColor);
		// The x-axis is fixed to the fetched window rather than fitted to the samples, so points
		// outside the window are not visible.
		dateaxis.setRange(new Date(temp_start_time), new Date(temp_end_time));

		NumberAxis numberaxis = (NumberAxis) plot.getRangeAxis();
		numberaxis.setLabelPaint(barColor);
		numberaxis.setTickLabelPaint(barColor);

		// sdf1's calendar still holds occurTime from the format call in the axis label, so the
		// minute taken from it belongs to occurTime; the marker is placed at the middle
		// millisecond of that minute.
		Hour fhour = new Hour(new Date(occurTime * 1000));
		Minute a_minute = new Minute(sdf1.getCalendar().get(Calendar.MINUTE),
				fhour);

		ValueMarker vm = new ValueMarker(a_minute.getMiddleMillisecond());
		vm.setPaint(Color.BLUE);
		plot.addDomainMarker(vm);

		((XYLineAndShapeRenderer) plot.getRenderer())
				.setBaseToolTipGenerator(new StandardXYToolTipGenerator()
				{
					// 为曲线生成提示文字
					public String generateToolTip(XYDataset d, int series,
							int item)
					{

						// The x value is epoch milliseconds, which the formatter accepts as a
						// Number; "#.##" keeps at most two decimals, e.g. 49.987 is shown as
						// 49.99.
						String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(Double.valueOf(d.getXValue(series, item)));
						String value = new DecimalFormat("#.##").format(d
								.getYValue(series, item));
						StringBuffer tooltip = new StringBuffer();
						tooltip.append("<html><body>");
						tooltip.append("时间：").append(time).append("<br>");
						tooltip.append("限值：").append(value).append("<br>");
						tooltip.append("</body></html>");
						return tooltip.toString();
					}
				});

		if (QuaquaManager.getPlafStyle() == 3)
		{
			numberaxis.setAxisLineVisible(false);
			dateaxis.setAxisLineVisible(false);
		}
		return chart;
	}

	
	private XYDataset createDataset()
	{
		// Each point occupies one minute period; JFreeChart's TimeSeries.add throws
		// SeriesException when two samples fall into the same minute.
		TimeSeries times = new TimeSeries(content, Minute.class);
		// 获得曲线数据
		Vector v = getCurveData();

		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 遍历曲线点
		for (int i = 0; i < v.size(); i++)
		{
			if (v.get(i) instanceof MidhsData)
			{
				MidhsData srb = (MidhsData) v.get(i);
				// 判断当前数据是否有效，如果无效则跳过该点
				if (srb.getValidFlag() != 0)
				{
					continue;
				}

				long xValue = srb.getXValue();
				float yValue = srb.getYValue();
				// 格式化以更新日历
				sdf0.format(new Date(xValue));
				// getCalendar returns the formatter's own calendar, now set to xValue, so the hour
				// and minute are read in the default time zone.
				Calendar cal = sdf0.getCalendar();
				// Day, hour and minute all come from the sample.
				Minute aminute = new Minute(cal.get(Calendar.MINUTE), new Hour(
						cal.get(Calendar.HOUR_OF_DAY), new Day(new Date(xValue))));
				times.add(aminute, yValue);
			}
		}

		TimeSeriesCollection ts = new TimeSeriesCollection();
		ts.addSeries(times);
		return ts;
	}

	/**
	 * 初始化面板数据 如果传入的id及召唤时戳不对，则直接获取当前的时间
	 */
	private void initData()
	{
		// A zero id or a zero time switches the time to now in seconds, e.g. 1700000000000 ms
		// becomes 1700000000; the id is left unchanged.
		if ((devid == 0) || (occurTime == 0))
		{
			occurTime = new Date().getTime() / 1000;
		}

		//客户端开始结束时间
		temp_start_time = (occurTime - 30 * 60) * 1000;
		temp_end_time = (occurTime +  30 * 60) * 1000;
	}

	private Vector getCurveData()
	{
		Vector v = null;
		String domain = (browser == null) ? "local" : browser.getDomainName();
		String context = (browser == null) ? "local" : browser.getContextName();
		try
		{
			// 召唤曲线
			v = MidhsService
					.receiveCurveData(domain, context, String.valueOf(1), devid,
							60, temp_start_time, temp_end_time, 4);
		} catch (Exception e)
		{
			e.printStackTrace();
			v = new Vector();
		}
		// Empty when the request throws.
		return v;
	}

	/**
	 * 对外的接口，如果在其它的功能中需要对曲线进行更新，则调用这个接口
	 * 
	 * @param devid
	 * @param occurTime
	 * @param title
	 * @param content
	 * @param yTitle
	 */
	public void doUpdate(long devid, long occurTime, String title,
			String content, String yTitle)
	{
		// When both id and time are 0, the previous id, time, titles and window are kept and only
		// the data is fetched again; otherwise all five values are replaced, and initData may then
		// reset a zero time to now.
		if (devid != 0 || occurTime != 0)
		{
			this.occurTime = occurTime;
			this.devid = devid;
			this.title = title;
			this.yTitle = yTitle;
			this.content = content;
			initData();
		}

		// 重新获得数据
		this.remove(chartPanel);
		this.add(getChartPanel(), BorderLayout.CENTER);
		
		// updateUI reinstalls the look-and-feel delegate, which revalidates and repaints the panel
		// so the new chart is laid out.
		this.updateUI();
	}

	// 测试
	public static void main(String[] args)
	{

		long devid = 0;
		long ocurrtime = 0;

		// Standalone check with a fixed id and time and no browser, so data is requested for the
		// "local" domain and context.
		long devID= Long.parseLong("122723132795621177");

		PublicCurvePanel cp = new PublicCurvePanel(devID, 1303201160L,
				"全网调频曲线");
		JFrame jf = new JFrame();
		jf.setContentPane(cp);
		jf.setBounds(0, 0, 500, 300);
		jf.setVisible(true);

	}

}
