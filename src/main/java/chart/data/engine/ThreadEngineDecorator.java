/*
 * Engine wrapper that runs each setViewData call on a fresh thread and returns at once. All other
 * calls, including startup and shutdown, go straight to the wrapped engine.
 */
package chart.data.engine;

import chart.controller.DataChangeListener;
import chart.data.observe.StatisticObserver;

class ThreadEngineDecorator implements Engine {
	private Engine engine = null;

	public ThreadEngineDecorator(Engine engine) {
		this.engine = engine;
	}

	public void setViewData() {
		// No thread is reused or joined, so repeated calls can run refreshes of the same engine at
		// the same time.
		new Thread() {
			public void run() {
				engine.setViewData();
			}

		}.start();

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
