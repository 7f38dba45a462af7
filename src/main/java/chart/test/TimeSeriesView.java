/*
 * Adapts TimeSeriesChart to the View interface. addToOwner and setViewBounds act on the chart's
 * ChartPanel, and setData turns string pairs into chart points. dataRequest and update do nothing,
 * and config and getDisplayData return null.
 */
package chart.test;

import chart.view.View;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class TimeSeriesView implements View {

	private TimeSeriesChart chart = null;
	public TimeSeriesView(){
		chart = new TimeSeriesChart();
	}
	public void addToOwner(JComponent component, Object constraints) {
		component.add(chart.getChartPanel(), constraints);
	}

	public void dataRequest() {
		
	}

	public View config(JFrame owner) {
		return null;
	}

	public List getDisplayData() {
		return null;
	}

	/**
	 * data.get(0) must hold a list whose element 0 lists timestamp strings and whose element 1
	 * lists value strings at least as long. For example, "1000" with "2.5" adds 2.5 at epoch
	 * millisecond 1000.
	 */
	public void setData(List data) {
		List dataList = (List) data.get(0);
		List dateList = (List) dataList.get(0);
		List valueList = (List) dataList.get(1);
			for (int j = 0 ; j < dateList.size() ; j++){
				String date = (String) dateList.get(j);
				String value = (String) valueList.get(j);
				long l = Long.parseLong(date);
				chart.addData(value,l);
			}
		}
	public void setViewBounds(int x, int y, int width, int height) {
		chart.getChartPanel().setBounds(x, y, width, height);
		
	}

	public void update() {
		
	}

}
