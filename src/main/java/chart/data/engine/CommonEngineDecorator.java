/*
 * Engine wrapper that forwards every call unchanged to the wrapped engine. The three observer
 * methods also synchronize on the wrapper, so those calls made through the same wrapper run one at
 * a time.
 */
package chart.data.engine;

import chart.controller.DataChangeListener;
import chart.data.observe.StatisticObserver;

class CommonEngineDecorator implements Engine {
	private Engine engine = null;

	public CommonEngineDecorator(Engine engine) {
		this.engine = engine;
	}

	public void setViewData() {
		engine.setViewData();
	}

	public void shutdown() {
		engine.shutdown();
	}

	public void startup() {
		engine.startup();
	}

	public synchronized void addObserver(StatisticObserver observer) {
		engine.addObserver(observer);
	}

	public synchronized void deleteObserver(StatisticObserver observer) {
		engine.deleteObserver(observer);
	}

	public synchronized void deleteObservers() {
		engine.deleteObservers();
	}

	public void registerDataChange(DataChangeListener dataChangeListener) {
		engine.registerDataChange(dataChangeListener);
	}

}
