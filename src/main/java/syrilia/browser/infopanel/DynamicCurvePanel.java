/*
 * Arranges six RealTimeChartPanel charts in a two-by-three grid and, while the refresher runs,
 * refreshes each of them once a second on the Swing event thread. The constructor builds the
 * charts, adds them to the grid and records them in panelList. startRefresher schedules a
 * TimerTask, and stopRefresher cancels it.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class DynamicCurvePanel extends EmbeddablePanel {
	private static final long serialVersionUID = -3705202928825678278L;
	/**
	 * Holds the charts in the same order as the grid; RefreshTask walks this list.
	 */
	private List<RealTimeChartPanel> panelList = new ArrayList<RealTimeChartPanel>();
	/**
	 * The timer is created here. stopRefresher cancels and clears it, and startRefresher creates a
	 * new one when it is cleared.
	 */
	Timer timer = new Timer();

	public DynamicCurvePanel() {
		/** 从左到右，从上到下按照显示顺利发，设置动态曲线 */
		RealTimeChartPanel panel1 = new RealTimeChartPanel(
				"长南Ⅰ线有功", "", 116812244183961862L,
				1900.0, 2200.0, new Integer(1), Color.green);
		RealTimeChartPanel panel2 = new RealTimeChartPanel(
				"长南Ⅰ线电压", "", 116812862659252486L,
				1038.0, 1039.0, new Integer(1), Color.cyan);
		RealTimeChartPanel panel3 = new RealTimeChartPanel(
				"长南Ⅰ线频率", "", 116812244183954550L,
				49.9, 50.1, new Float(0.05), Color.yellow);
		RealTimeChartPanel panel4 = new RealTimeChartPanel(
				"南荆Ⅰ线有功", "", 116812244200718466L,
				800.0, 1800.0, new Integer(100), Color.green);
		RealTimeChartPanel panel5 = new RealTimeChartPanel(
				"南荆Ⅰ线电压", "", 116812862676009090L,
				1030.0, 1040.0, new Integer(1), Color.cyan);
		RealTimeChartPanel panel6 = new RealTimeChartPanel(
				"南荆Ⅰ线频率", "", 116812914215616642L,
				49.9, 50.1, new Float(0.05), Color.yellow);

		// Both of these charts span 49.9 to 50.1, so a blue marker at 50.0 falls inside their
		// ranges.
		panel6.addRangeMarker(50.0, Color.blue, 1f);
		panel3.addRangeMarker(50.0, Color.blue, 1f);

		JPanel main = new JPanel();
		// Two rows and three columns with 10 px gaps; components fill row by row, so panels 1 to 3
		// form the top row and 4 to 6 the bottom.
		main.setLayout(new GridLayout(2, 3, 10, 10));
		main.setBackground(new Color(0, 36, 49));
		main.add(panel1);
		main.add(panel2);
		main.add(panel3);
		main.add(panel4);
		main.add(panel5);
		main.add(panel6);
		this.setLayout(new BorderLayout());
		this.setBackground(new Color(0, 36, 49));
		this.add(main);
		panelList.add(panel1);
		panelList.add(panel2);
		panelList.add(panel3);
		panelList.add(panel4);
		panelList.add(panel5);
		panelList.add(panel6);
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public void restoreScreenScale() {

	}

	@Override
	public void setAffineTransform(AffineTransform arg0) {

	}

	@Override
	public void setImageSize(float arg0, float arg1) {

	}

	public void setProperty(String arg0, Object arg1) {

	}

	@Override
	public void setProperties(ObjectProperties arg0) {

	}

	@Override
	public void setScale(float arg0, float arg1) {

	}

	@Override
	public void setScaleX(float arg0) {

	}

	@Override
	public void setScaleY(float arg0) {

	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	public void initPanelEveryTime() {

	}

	@Override
	public void startRefresher() {
		// The first start reuses the timer created with the field; after a stop, a new timer is
		// made here.
		if (timer == null) {
			timer = new Timer();
		}
		// The first run starts at once, then runs every 1000 ms.
		timer.schedule(new RefreshTask(), new Date(), 1000);
	}

	@Override
	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 定时刷新动态曲线数据
	 */
	class RefreshTask extends TimerTask {
		
		@Override
		public void run() {
			// The timer thread only queues the work; the chart refreshes run on the event thread
			// because the charts are Swing components.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					for (Iterator<RealTimeChartPanel> iterator = panelList.iterator(); iterator.hasNext();) {
						RealTimeChartPanel panel = iterator.next();
						panel.refresh();
					}
				}
			});
		}
	}
}
