/*
 * Plots a rolling two-minute line chart of one measurement, identified by pasid, using JFreeChart.
 * The constructors store the bounds, range type and colour, then createChart builds the series,
 * plot, axes and renderer from those fields. Each call to refresh pulls the last second of samples
 * through GarveZoTool.getJNIData and appends them to timeSeries, which keeps points for at most
 * two minutes. It then hands this chart and plot to the static fields of IncrementCompute, calls
 * setBround and fires a series change. The public setters restyle the plot after construction;
 * they use xyplot and chart, so they only work once createChart has run.
 */
package syrilia.browser.infopanel;

import garvezo.GarveZoTool;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.compute.IncrementCompute;
import org.jfree.data.Range;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleInsets;

public class RealTimeChartPanel extends JPanel
{

    private static final long serialVersionUID = -3705202928825678278L;

    /**
     * The single series shown by the chart; refresh appends to it and getTimeSeries exposes it to
     * callers.
     */
    private TimeSeries timeSeries;

    /**
     * Voltage samples are divided by 1000 and multiplied by 3 raised to this exponent, so 0.5
     * gives a factor of about 1.732.
     */
    private double multi = 0.5; // 电压换算用的指数

    /**
     * Measurement id passed to GarveZoTool.getJNIData in refresh; every constructor overwrites it,
     * and the title-only constructor passes -1.
     */
    private long pasid = 116812244183961862L; // 测点id

    /**
     * Both bounds are read inside createChart, so they must be assigned before it runs.
     */
    private double lowerBound = 0;
    private double upperBound = 0;
    private String title;
    private java.awt.Color color;
    private JFreeChart chart;
    private JLabel titleLabel;

    /**
     * Only the runtime type matters: a Float or an Integer makes createChart truncate the axis
     * bounds to 2 or 0 decimals, and anything else leaves them unchanged.
     */
    private Number rangeValue;

    public TimeSeries getTimeSeries()
    	{
    	return timeSeries;
    	}

    public JFreeChart getChart()
    	{
    	return chart;
    	}

    ChartPanel cp;

    private DateAxis valueaxis = null;
    private ValueAxis rangeaxis = null;
    private XYPlot xyplot;

    /**
     * When null, refresh passes 1 to IncrementCompute instead.
     */
    Integer increaseValue;

    public RealTimeChartPanel(String title, String rangeLabel, long pasid, double lowerBound, double upperBound, Number rangeValue, Color color)
    	{
    	this(title, rangeLabel, pasid, lowerBound, upperBound, rangeValue, color, false);
    	}

    public RealTimeChartPanel(String title, String rangeLabel, long pasid, double lowerBound, double upperBound, Number rangeValue, Color color,
            boolean autoRange)
    	{
    	// These assignments come before createChart because it reads lowerBound, upperBound,
    	// rangeValue and color from the fields.
    	this.pasid = pasid;
    	this.rangeValue = rangeValue;
    	this.lowerBound = lowerBound;
    	this.upperBound = upperBound;
    	this.title = title;
    	this.color = color;
    	cp = new ChartPanel(createChart(title, rangeLabel, autoRange));
    	cp.setBackground(new Color(0, 36, 49));
    	this.setLayout(new BorderLayout());
    	this.setBackground(new Color(0, 36, 49));
    	this.add(cp);

    	}

    public RealTimeChartPanel(String title, String rangeLabel, double lowerBound, double upperBound, Color color, boolean autoRange)
    	{
    	// Builds the chart with pasid -1 and no rangeValue, so the range-axis bounds are not
    	// truncated.
    	this(title, rangeLabel, -1L, lowerBound, upperBound, null, color, autoRange);

    	}

    /**
     * The colour goes on four layers: the Swing panel, its ChartPanel, the plot area and the chart
     * background. Otherwise the default dark colour shows through around the plot.
     */
    public void setPlotBackground(Color color)
    	{
    	cp.setBackground(color);
    	xyplot.setBackgroundPaint(color);
    	this.setBackground(color);
    	chart.setBackgroundPaint(color);
    	}

    /**
     * Setting true also shows the domain axis, which createChart hides.
     */
    public void setAxisVisible(boolean isSet)
    	{
    	xyplot.getDomainAxis().setVisible(isSet);
    	xyplot.getRangeAxis().setVisible(isSet);
    	}

    public void setTitle(String title)
    	{
    	chart.setTitle(title);
    	}

    public void setBackgroundPainted(Color paint)
    	{
    	chart.setBackgroundPaint(paint);
    	}

    public void setAxisLinePaint(Color paint)
    	{
    	xyplot.getDomainAxis().setAxisLinePaint(paint);
    	xyplot.getRangeAxis().setAxisLinePaint(paint);
    	}

    /**
     * The cast holds because createTimeSeriesChart builds a NumberAxis for the range axis; this
     * replaces the 2.0 tick unit set in createChart.
     */
    public void setNumberTickUnit(NumberTickUnit numberUnit)
    	{
    	NumberAxis rangeAxis = (NumberAxis) xyplot.getRangeAxis();
    	rangeAxis.setTickUnit(numberUnit);
    	}

    private JFreeChart createChart(String title, String rangeLabel, boolean autoRange)
    	{
    	// 创建时间线对象
    	timeSeries = new TimeSeries("");
    	// The maximum age is counted in periods of the series. With Millisecond points, 120000 is
    	// two minutes, which matches the 120000 ms window of the domain axis. Older points are
    	// dropped as new ones arrive.
    	timeSeries.setMaximumItemCount(1000 * 120);
    	timeSeries.setMaximumItemAge(1000 * 120);
    	// 数据集合
    	TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
    	timeseriescollection.addSeries(timeSeries);
    	// 创建折线图
    	chart = ChartFactory.createTimeSeriesChart(title, "", // 时间轴
    	        rangeLabel, // 值轴
    	        timeseriescollection, // 图标数据集合
    	        true, // 是否显示legend图例
    	        true, // 是否生成工具
    	        false); // 是否生成URL链接

    	xyplot = (XYPlot) chart.getPlot();

    	// 获得横轴的引用
    	valueaxis = (DateAxis) xyplot.getDomainAxis();

    	valueaxis.setLowerMargin(0);// x坐标轴左边距
    	valueaxis.setUpperMargin(0);// x坐标轴右边距

    	// 设置图形距离四边的距离
    	chart.setBackgroundPaint(new Color(0, 36, 49));
    	chart.setPadding(new RectangleInsets(10, 10, 10, 10));
    	// The time axis always shows the latest 120000 ms, so the view scrolls with the data.
    	valueaxis.setFixedAutoRange(120000); // 刻度长度为2分钟
    	xyplot.setAxisOffset(new RectangleInsets(0D, 0D, 0D, 15D));
    	xyplot.setBackgroundPaint(new Color(0, 36, 49));

    	// 获取Y轴区间
    	rangeaxis = xyplot.getRangeAxis();
    	// setRange is applied first so the bounds exist before setAutoRange decides whether the
    	// axis follows the data.
    	rangeaxis.setRange(lowerBound, upperBound);
    	rangeaxis.setAutoRange(autoRange);
    	// Example of the Float case: a lowerBound of 0.0 and an upperBound of 12.789 become the
    	// range 0.0 to 12.78. doubleToString truncates rather than rounds.
    	if (rangeValue instanceof Float)
    		{
    		rangeaxis.setRange(new Range(Float.parseFloat(doubleToString(lowerBound, 2)), Float.parseFloat(doubleToString(upperBound, 2))));

    		}
    	else
    		{
    		if (rangeValue instanceof Integer)
    			{
    			// Example of the Integer case: 12.7 becomes "12" and -2.9 becomes "-2", so the
    			// bounds are cut toward zero.
    			rangeaxis.setRange(new Range(Integer.parseInt(doubleToString(lowerBound, 0)), Integer.parseInt(doubleToString(upperBound, 0))));

    			}

    		}

    	System.err.println(rangeaxis.getLowerBound() + "lower bound");
    	System.err.println(rangeaxis.getUpperBound() + "upperBound bound");

    	// 隐藏图例
    	chart.getLegend().setVisible(false);
    	chart.getTitle().setText(title);
    	chart.getTitle().setPaint(Color.white);
    	chart.getTitle().setFont(new Font("微软雅黑", Font.BOLD, 16));

    	xyplot.getRangeAxis().setAxisLinePaint(Color.white);
    	xyplot.getRangeAxis().setTickLabelPaint(Color.white);
    	xyplot.getDomainAxis().setTickLabelPaint(Color.white);
    	// 设置网格
    	xyplot.setRangeGridlinePaint(Color.yellow.darker());
    	xyplot.setDomainGridlinePaint(Color.yellow.darker());
    	// 设置坐标轴颜色
    	xyplot.getDomainAxis().setAxisLinePaint(Color.white);
    	xyplot.getRangeAxis().setAxisLineStroke(new BasicStroke(3f));
    	xyplot.getDomainAxis().setAxisLineStroke(new BasicStroke(3f));
    	// The cast holds because createTimeSeriesChart installs an XYLineAndShapeRenderer; series
    	// 0 is the only series.
    	XYLineAndShapeRenderer xyshaperenderer = (XYLineAndShapeRenderer) xyplot.getRenderer();
    	xyshaperenderer.setSeriesStroke(0, new BasicStroke(1.5f));
    	xyshaperenderer.setSeriesPaint(0, this.color);
    	xyshaperenderer.setBaseFillPaint(Color.green);
    	((NumberAxis) xyplot.getRangeAxis()).setTickUnit(new NumberTickUnit(2.0));// 设置刻度单位
    	// The time axis is hidden by default; setAxisVisible(true) brings it back.
    	xyplot.getDomainAxis().setVisible(false);
    	// 调整字体
    	xyplot.getRangeAxis().setTickLabelFont(new Font("黑体", Font.PLAIN, 48));
    	return chart;
    	}

    public void setCurveColor(Color color)
    	{
    	XYLineAndShapeRenderer xyshaperenderer = (XYLineAndShapeRenderer) xyplot.getRenderer();
    	xyshaperenderer.setSeriesPaint(0, color);
    	xyshaperenderer.setBaseFillPaint(color);
    	}

    public void setGridlineVisible(boolean visible)
    	{
    	xyplot.setRangeGridlinesVisible(visible);
    	xyplot.setDomainGridlinesVisible(visible);
    	}

    public void addRangeMarker(double value, Color color, float width)
    	{
    	// The BACKGROUND layer draws the horizontal line behind the curve.
    	ValueMarker valuemarker = new ValueMarker(value, color, new BasicStroke(width));// 画线宽度
    	xyplot.addRangeMarker(valuemarker, Layer.BACKGROUND);
    	}

    public void refresh()
    	{
    	// The query window is the previous whole second, from a to b in epoch seconds.
    	long timeNow = System.currentTimeMillis();
    	int a = (int) (timeNow / 1000) - 1;// 秒级时间
    	int b = (int) (timeNow / 1000);// 秒级时间
    	// 这里取一秒的点
    	float[] result = GarveZoTool.getJNIData(pasid, a, b).getData();

    	// temp collects the absolute value of every converted sample, including any too large to
    	// plot.
    	List<Float> temp = new ArrayList<Float>();
    	for (int i = 0; i < result.length; i++)
    		{
    		float v;
    		// Any title ending in the voltage suffix has every sample converted and plotted; other
    		// titles are sampled sparsely.
    		if (this.title.endsWith("电压"))
    			{
    			// Example: a raw 220000 gives 220 × 1.732, about 381.05.
    			v = (float) (result[i] / 1000.0F * Math.pow(3, multi));
    			}
    		else
    			{
    			v = result[i];
    			}
    		float tab = Math.abs(v);
    		temp.add(tab);
    		// Samples of 1e10 or more are kept out of the series but still counted in temp.
    		if (tab < 10000000000f)
    			{
    			// Points are placed 20 ms apart starting at timeNow - 1000, so index 0 maps to
    			// timeNow - 1000 and index 49 to timeNow - 20. addOrUpdate replaces a point
    			// already stored at the same millisecond.
    			timeSeries.addOrUpdate(new Millisecond(new Date(timeNow - 1000 + i * 20)), tab);
    			}
    		// Adding 48 here plus the loop's ++ steps i by 49, so for non-voltage titles only
    		// indexes 0, 49, 98 and so on are used.
    		if (!this.title.endsWith("电压"))
    			{
    			i += 48;
    			}

    		}

    	Collections.sort(temp);
    	if (!temp.isEmpty())
    		{
    		float minValue = temp.get(0);
    		float maxValue = temp.get(temp.size() - 1);
    		}

    	// These are static fields shared by every panel. They are overwritten on each refresh, and
    	// setBround runs right after so it sees this panel's chart and plot.
    	IncrementCompute.chart = this.chart;
    	IncrementCompute.plot = this.xyplot;
    	if (increaseValue == null)
    		{
    		IncrementCompute.increaseValue = 1;
    		}
    	else
    		{
    		IncrementCompute.increaseValue = this.increaseValue;
    		}
    	IncrementCompute.setBround();
    	// Notifies the chart's listeners so it redraws with the new points.
    	timeSeries.fireSeriesChanged();
    	}

    public void setIncreaseValue(Integer increaseValue)
    	{
    	this.increaseValue = increaseValue;
    	}

    /**
     * Formats value with at most point fraction digits by cutting the decimal text, without
     * rounding. For example, 3.789 with point 2 gives "3.78".
     */
    private static String doubleToString(double value, int point)
    	{
    	StringBuffer sb = new StringBuffer();
    	// String.valueOf gives text such as "12.7"; btrs[0] is the integer part and btrs[1] the
    	// fraction.
    	String[] btrs = String.valueOf(value).split("\\.");
    	String b1 = btrs[0];
    	String b2 = btrs[1];
    	try
    		{
    		if (b2.length() > point)
    			{
    			b2 = b2.substring(0, point);
    			}

    		}
    	catch (Exception e)
    		{
    		e.printStackTrace();
    		}
    	sb.append(b1);
    	// With point 0 only the integer part is kept, so the result can be fed to
    	// Integer.parseInt.
    	if (point != 0)
    		{
    		sb.append(".");
    		sb.append(b2);
    		}

    	return sb.toString();
    	}

    public static void main(String[] args)
    	{
    	}
    }
