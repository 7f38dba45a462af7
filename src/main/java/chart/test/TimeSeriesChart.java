/*
 * Wraps a JFreeChart time-series chart in a panel. The constructor creates one millisecond-based
 * series, puts it in a collection and builds the chart from it. The chart's ChartPanel sits in the
 * centre of the panel. addData appends points to that same series, so the chart redraws from the
 * shared data, and the range axis auto-scales to fit.
 */
package chart.test;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class TimeSeriesChart extends JPanel {
    private static final long serialVersionUID = 991010029339333L;


	private TimeSeries series;
	
	private ChartPanel chartPanel = null;
    public TimeSeriesChart() {
        super(new BorderLayout());
        series = new TimeSeries("Random Data", Millisecond.class);
        TimeSeriesCollection dataset = new TimeSeriesCollection(series);
        chartPanel = new ChartPanel(createChart(dataset));
        this.add(chartPanel, BorderLayout.CENTER);
    } 


    private JFreeChart createChart(XYDataset dataset) {

        // Arguments are the title, the time and value axis labels, the dataset, a legend, tooltips
        // and no URLs.
        JFreeChart result = ChartFactory.createTimeSeriesChart(
            "Dynamic Data Demo",
            "Time",
            "Value",
            dataset,
            true,
            true,
            false
        );


        final XYPlot plot = result.getXYPlot();

        plot.getDomainAxis();
        ValueAxis range = plot.getRangeAxis();
        // Auto-range lets the value axis follow whatever values addData adds.
        range.setAutoRange(true);
        return result;

    }
    public ChartPanel getChartPanel(){
    	return chartPanel;
    }
    public void addData(String value,long timeStamp){
    	Date d = new Date(timeStamp);
    	Millisecond t = new Millisecond(d);
    	// A non-numeric value throws NumberFormatException. JFreeChart's TimeSeries.add rejects a
    	// second point in a millisecond that already holds one.
    	series.add(t,Double.parseDouble(value));
    }
    
   
    
}
