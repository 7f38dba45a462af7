/*
 * Base for embeddable panels that react to chart clicks and keep settings in a key-value store. A
 * click on a category item asks the shared AnimateTimer to refresh that item's column, and
 * DelayTask clears and restarts the same timer when it runs. Both use timer, which starts null, so
 * a subclass must assign it before clicks arrive or the task is scheduled. The scaling, transform
 * and refresher hooks do nothing here.
 */
package chart.embeddablepanel.font;

import chart.embeddablepanel.font.support.AnimateTimer;

import java.awt.geom.AffineTransform;
import java.util.TimerTask;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.entity.CategoryItemEntity;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public abstract class DefaultPanel extends EmbeddablePanel implements
		ChartMouseListener {

	private static final long serialVersionUID = -6927210574340402942L;

	/**
	 * 参数设置
	 */
	private ObjectProperties properties = new ObjectProperties();

	/**
	 * 移动定时器
	 */
	protected AnimateTimer timer = null;

	/**
	 * 清空并重新启动动画定时器
	 */
	class DelayTask extends TimerTask {

		@Override
		public void run() {
			timer.clear();
			timer.start();
		}
	}

	public void chartMouseClicked(ChartMouseEvent event) {

		if (event.getEntity() instanceof CategoryItemEntity) {
			CategoryItemEntity singleItem = (CategoryItemEntity) event
					.getEntity();
			// 刷新列显示
			timer.refreshColumn(singleItem.getColumnKey());
		}
	}

	public void chartMouseMoved(ChartMouseEvent event) {
	}

	@Override
	public abstract void setProperties(ObjectProperties announcements);

	public void setProperty(String propertyKey, Object propertyValue) {

		// A null store is created on write, while getProperty returns null for it instead of
		// failing.
		if (properties == null) {
			properties = new ObjectProperties();
		}
		properties.setProperty(propertyKey, propertyValue);
	}

	public Object getProperty(String propertyKey) {

		if (properties == null) {
			return null;
		}
		return properties.getProperty(propertyKey);
	}

	/**
	 * 清除参数信息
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
	public void setImageSize(float imageWidth, float imageHeight) {

	}

	@Override
	public void setScale(float imageWidth, float imageHeight) {
	}

	@Override
	public void startRefresher() {

	}

	@Override
	public void stopRefresher() {

	}
}
