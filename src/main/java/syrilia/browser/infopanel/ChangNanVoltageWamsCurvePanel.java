/*
 * Embeds a second RealTimeChartPanel, set up in the constructor, and refreshes it once a second.
 * RefreshTask only queues panel.refresh() on the event thread and does no work on the Timer
 * thread. The scale, property and image-size hooks do nothing and the scale getters return 0.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.axis.NumberTickUnit;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class ChangNanVoltageWamsCurvePanel extends EmbeddablePanel {
	
	RealTimeChartPanel panel;
	/**
	 * Created here. stopRefresher cancels and nulls it, and startRefresher creates a new one when
	 * it is null.
	 */
	Timer timer = new Timer();
	
	public ChangNanVoltageWamsCurvePanel() {
		panel = new RealTimeChartPanel("长南Ⅰ线电压", "", 116812862659252486L, 1040, 1050, new Integer(1), Color.cyan);
		
		this.setLayout(new BorderLayout());
		
		//设置背景色
		panel.setPlotBackground(Color.black);
		panel.setGridlineVisible(false);
		//去掉标题
		panel.setTitle("");
		//设置曲线的颜色
		panel.setCurveColor(Color.green);
		//设置坐标颜色
		panel.setAxisLinePaint(Color.black);
		
		//设置y轴单元格
		panel.setNumberTickUnit(new NumberTickUnit(3));
		
		//设置每隔几个点显示一个
		panel.setIncreaseValue(3);
		// With BorderLayout, add with no constraint places the chart in the center, so it fills
		// the panel.
		add(panel);
	}
	
	@Override
	public void startRefresher() {
		// A Timer cancelled by stopRefresher accepts no tasks, so a new one is built here. The
		// first refresh runs at once, then every 1000 ms; a repeated call without stopRefresher
		// adds another task to the same Timer.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new RefreshTask(), new Date(), 1000);
	}

	@Override
	public void stopRefresher() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void setProperty(String key, Object value) {
	}

	@Override
	public void setProperties(ObjectProperties stdp) {
	}

	@Override
	public void initPanelEveryTime() {
	}

	@Override
	public void setImageSize(float iw, float ih) {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform scaleTransform) {
	}

	@Override
	public void setScale(float sx, float sy) {
	}

	@Override
	public void setScaleX(float sx) {
	}

	@Override
	public void setScaleY(float sy) {
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					panel.refresh();
				}
			});
		}
	}	
}
