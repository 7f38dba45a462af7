/*
 * Base class for embeddable chart panels. It keeps a key-value property store and calls the
 * subclass's resetProperties each time a whole property set is supplied. It reacts to chart clicks
 * and to doActoin by driving the subclass's AnimateTimer. A click on a bar replays only that bar's
 * column; a click on the empty plot area, or a doActoin call, replays everything on a
 * java.util.Timer thread through DelayTask, which clears and then starts the animation. Subclasses
 * must assign timer before any of these events arrive; the remaining lifecycle methods do nothing.
 */
package chart.embeddablepanel.bar;

import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.bar.support.AnimateTimer;

import java.awt.geom.AffineTransform;
import java.util.Timer;
import java.util.TimerTask;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.PlotEntity;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public abstract class DefaultPanel extends EmbeddablePanel implements ChartMouseListener,FuJianDaPingActionInterface{

	private ObjectProperties properties = new ObjectProperties();
	/**
	 * Set by subclasses; DelayTask and chartMouseClicked read it.
	 */
	protected AnimateTimer timer = null;

	@Override
	public void chartMouseClicked(ChartMouseEvent evt) {
		if (evt.getEntity() instanceof CategoryItemEntity) {
			CategoryItemEntity entity = (CategoryItemEntity) evt.getEntity();
			// Animates just the clicked bar's category.
			timer.refreshColumn(entity.getColumnKey());
		} else if (evt.getEntity() instanceof PlotEntity) {
			HorizontalStackedBarChartPanel3DInitFlash();
		}

	}
	/**
	 * 这个方法是用来控制 图形的 有动态变化 
	 *所以初始化图形的时候一开始进行 数据处理
	 * */
	public void HorizontalStackedBarChartPanel3DInitFlash(){
		// This local java.util.Timer is separate from the timer field; with delay 0, DelayTask
		// runs once on its background thread as soon as possible.
		Timer timer = new Timer();
		timer.schedule(new DelayTask(), 0);
	}
	@Override
	public void chartMouseMoved(ChartMouseEvent evt) {

	}

	@Override
	public void setProperties(ObjectProperties properties) {
		// Replaces the store wholesale, so earlier setProperty values are lost and resetProperties
		// sees only the new set.
		this.properties = properties;
		resetProperties();
	}

	/**
	 * 根据关键字，设置一些值
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, Object value) {
		// Creates the store on first write, so setProperty works even after setProperties(null).
		if (properties == null)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}

	/**
	 * 根据关键字，获取相关值
	 * 
	 * @param key
	 */
	public Object getProperty(String key) {
		// A missing store reads as null for every key, the same as an unset key.
		if (properties == null)
			return null;
		else
			return properties.getProperty(key);
	}

	/**
	 * 将设置的值赋给指标图形属性
	 * 
	 */
	protected abstract void resetProperties();

	@Override
	public void initPanelEveryTime() {

	}

	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
		
	}

	@Override
	public void setImageSize(float w, float h) {
		
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		
	}

	@Override
	public void startRefresher() {
		
	}

	@Override
	public void stopRefresher() {
		
	}
	@Override
	public void doActoin() {
		HorizontalStackedBarChartPanel3DInitFlash();
	}
	class DelayTask extends TimerTask{

		@Override
		public void run() {
			// Inside this inner class, timer is the outer AnimateTimer field; clear runs before
			// start so the animation begins from a cleared state.
			timer.clear();
			timer.start();
		}
		
	}

}
