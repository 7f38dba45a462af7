/*
 * Shows the values of an AbstractXYPanel's time series in a seven-column Swing table and keeps the
 * table in step with the chart's domain crosshair. The constructor copies the panel's series into
 * an array. getTablePanel then builds the table model, one row per series of the chosen subplot,
 * and places the table in this panel. When registered as a chart listener, chartChanged and
 * chartProgress read the crosshair time from subplot 0 and rewrite the rows with the neighbouring
 * data items and their times. Both listeners write into the model field, so getTablePanel must run
 * before the chart sends events.
 */
package chart.tools;

import chart.allchart.AbstractXYPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.DateCellRenderer;
import org.jfree.ui.NumberCellRenderer;

/******************************************************************************************************
 * 作用:实现图表数值在表格中的显示
 ******************************************************************************************************/
public class TablePanel extends JPanel implements ChartChangeListener,ChartProgressListener {
	private static final long serialVersionUID = 9059382184083048063L;
	/**
	 * Chart panel that supplies the series, subplots, collection and crosshair read by every
	 * method here.
	 */
	private AbstractXYPanel axyp = null;
	/**
	 * Model created by the latest getSeriesTableModel call; both listeners write into it, and it
	 * is null until that call.
	 */
	private ChartTableModel model = null;
	/**
	 * Series from getAllSeries, in that order; the listeners index this array by subplot-0 series
	 * index, so the two orders must agree.
	 */
	private TimeSeries[] series; 
	
	public TablePanel(AbstractXYPanel axyp) {
		this.axyp = axyp;
		initTimeSeriesArray();
		initTimeSeriesCollectionArray();
	}
	
	private void initTimeSeriesArray() {
		ArrayList allseries = this.axyp.getAllSeries();
		this.series = new TimeSeries[allseries.size()];
		for(int i=0; i < allseries.size(); i++){
			this.series[i] = (TimeSeries)allseries.get(i);
		}
	}
	
	private void initTimeSeriesCollectionArray() {
		
	}
	
	private JTable getSeriesTable(int subPlotIndex) {
		// Columns 1, 3 and 5 hold times in milliseconds and are shown as HH:mm:ss; columns 2, 4
		// and 6 hold numbers. Column 0 keeps the default renderer for the series key.
		JTable table = new JTable(getSeriesTableModel(subPlotIndex));
		DateCellRenderer dateRenderer = new DateCellRenderer(new SimpleDateFormat("HH:mm:ss"));
		NumberCellRenderer numberRenderer = new NumberCellRenderer();
		
		table.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
		table.getColumnModel().getColumn(2).setCellRenderer(numberRenderer);
		table.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
		table.getColumnModel().getColumn(4).setCellRenderer(numberRenderer);
		table.getColumnModel().getColumn(5).setCellRenderer(dateRenderer);
		table.getColumnModel().getColumn(6).setCellRenderer(numberRenderer);
		
		return table;		
	}
	
	private ChartTableModel getSeriesTableModel(int subPlotIndex) {
		// One row per series of the subplot. Row r takes its label from the first series key of
		// the subplot's dataset r, and every other cell starts at 0.00 until a listener fills it.
		int rowCount = axyp.getSubPlot(subPlotIndex).getSeriesCount();
		System.out.println("rowCount = " + rowCount);
		this.model = new ChartTableModel(rowCount);
		for(int row=0; row<rowCount; row++){
			for(int col=0; col<7; col++){
				switch(col){
					case 0:
						this.model.setValueAt(axyp.getSubPlot(subPlotIndex).getDataset(row).getSeriesKey(0), row, col);
						break;
					case 1:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
					case 2:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
					case 3:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
					case 4:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
					case 5:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
					case 6:
						this.model.setValueAt(new Double("0.00"), row, col);
						break;
				}
			}
		}
		return this.model;
	}
	
	public JPanel getTablePanel(int subPlotIndex) {
		
		this.setSize(new Dimension(10, 10));
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(getSeriesTable(subPlotIndex)), BorderLayout.CENTER);

		return this;
	}

	/**
	 * Fills each row of subplot 0 by linear interpolation at the crosshair time. Column 1 gets the
	 * crosshair time, columns 3 and 4 the time and value of the item before, columns 5 and 6 those
	 * of the item after, and column 2 the interpolated value.
	 */
	public void chartChanged(ChartChangeEvent event) {
		// Nothing is updated until both the chart panel and the chart exist.
		if(this.axyp.getChartPanel() != null && this.axyp.getChart() != null){
			XYPlot plot = this.axyp.getSubPlot(0);
			XYDataset t_dataset = plot.getDataset();
			TimeSeriesCollection collection = this.axyp.getCollection(0, 0);
			Comparable seriesKey = t_dataset.getSeriesKey(0);
			
			//the X value of your mouse
			double xValue = plot.getDomainCrosshairValue();
			//后面两部分是表格相应的数值转换从而通过x轴上的时间获得Y轴上的值
			this.model.setValueAt(seriesKey, 0, 0);
			long millis = (long)xValue;
			for(int i=0; i<this.axyp.getSubPlot(0).getSeriesCount(); i++){
				this.model.setValueAt(new Long(millis), i, 1);
				// Gives the indices of the items on either side of millis in series i of the
				// collection, with a negative index when there is no item on that side.
				int[] indices = collection.getSurroundingItems(i, millis);
				long previous = 0l;
				long next = 0l;
				double previousValue = 0.0d;
				double nextValue = 0.0d;

				if(indices[0]>=0) {
					TimeSeriesDataItem item = this.series[i].getDataItem(indices[0]);
					previous = item.getPeriod().getMiddleMillisecond();
					Number value = item.getValue();
					if(value != null){
						previousValue = value.doubleValue();
						this.model.setValueAt(new Double(previousValue), i, 4);
					}
					else{
						this.model.setValueAt(null, i, 4);
					}
					this.model.setValueAt(new Long(previous), i, 3);
				}
				else{
					// No item before the crosshair, so the value is 0 and the time is the domain
					// axis lower bound.
					this.model.setValueAt(new Double(0.0), i, 4);
					this.model.setValueAt(new Double(plot.getDomainAxis().getRange().getLowerBound()), i, 3);
				}
				if(indices[1]>=0) {
					TimeSeriesDataItem item = this.series[i].getDataItem(indices[1]);
					next = item.getPeriod().getMiddleMillisecond();
					Number value = item.getValue();
					if(value != null){
						nextValue = value.doubleValue();
						this.model.setValueAt(new Double(nextValue), i, 6);
					}
					else{
						this.model.setValueAt(null, i, 6);
					}
					this.model.setValueAt(new Long(next), i, 5);
				}
				else{
					// No item after the crosshair, so the value is 0 and the time is the domain
					// axis upper bound.
					this.model.setValueAt(new Double(0.0), i, 6);
					this.model.setValueAt(new Double(plot.getDomainAxis().getRange().getUpperBound()), i, 5);
				}
				double currentValue = 0.0;
				// Worked example: previous at 1000 ms with value 10, next at 3000 ms with value
				// 30, crosshair at 2000 ms gives 10 + 1000/2000 × 20 = 20. When next is not after
				// previous, including when no next item was found and next stayed 0, the previous
				// value is used unchanged.
				if(next - previous > 0){
					currentValue = previousValue + ((double)millis - previous) / ((double)next - previous) * (nextValue - previousValue);
				}
				else{
					currentValue = previousValue;
				}
				this.model.setValueAt(new Double(currentValue), i, 2);
			}
		}
	}

	public void chartProgress(ChartProgressEvent event) {
		// Skips every progress event except the end of drawing.
		if(event.getType() != ChartProgressEvent.DRAWING_FINISHED){
			return;
		}
		
		if(this.axyp.getChartPanel() != null && this.axyp.getChart() != null){
			XYPlot plot = this.axyp.getSubPlot(0);
			Comparable seriesKey = plot.getDataset().getSeriesKey(0);
			
			//the X value of your mouse
			double xValue = plot.getDomainCrosshairValue();
			//后面两部分是表格相应的数值转换从而通过x轴上的时间获得Y轴上的值
			this.model.setValueAt(seriesKey, 0, 0);
			long milliseconds = (long)xValue;
			this.model.setValueAt(new Long(milliseconds), 0, 1);
			
			for(int i=0; i<plot.getSeriesCount(); i++){
				// Looks up the item whose period is the Minute containing the crosshair time; a
				// negative index means no exact match and leaves that row unchanged.
				int itemIndex = this.series[i].getIndex(new Minute(new Date(milliseconds)));
				if(itemIndex >= 0){
					// The current index is clamped to 0..1440 and the neighbours to the series
					// bounds. At the first item the previous item is the item itself, and at the
					// last item the next item is the item itself.
					TimeSeriesDataItem dataItemIndex = this.series[i].getDataItem(Math.min(1440, Math.max(0, itemIndex)));
					TimeSeriesDataItem dataItemPrevious = this.series[i].getDataItem(Math.max(0, itemIndex - 1));
					TimeSeriesDataItem dataItemNext = this.series[i].getDataItem(Math.min(this.series[i].getItemCount() - 1, itemIndex + 1));
					long milliSecondPrevious;
					Number valuePrevious;
					long milliSecondIndex = dataItemIndex.getPeriod().getMiddleMillisecond();
					Number valueIndex = dataItemIndex.getValue();
					long milliSecondNext = dataItemNext.getPeriod().getMiddleMillisecond();
					Number valueNext = dataItemNext.getValue();
				
					milliSecondPrevious = dataItemPrevious.getPeriod().getMiddleMillisecond();
					valuePrevious = dataItemPrevious.getValue();
				
					// Unlike chartChanged, column 2 gets the matched item's own value, not an
					// interpolated one, and column 1 gets the item's middle millisecond instead of
					// the raw crosshair time.
					this.model.setValueAt(new Long(milliSecondIndex), i, 1);
					this.model.setValueAt(valueIndex == null ? null : new Double(valueIndex.doubleValue()), i, 2);
					this.model.setValueAt(new Long(milliSecondPrevious), i, 3);
					this.model.setValueAt(valuePrevious == null ? null : new Double(valuePrevious.doubleValue()), i, 4);
					this.model.setValueAt(new Long(milliSecondNext), i, 5);
					this.model.setValueAt(valueNext == null ? null : new Double(valueNext.doubleValue()), i, 6);
				}
			}
		}
		
		
	}

}
