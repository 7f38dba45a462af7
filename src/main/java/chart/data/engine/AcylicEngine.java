/*
 * One-shot engine: startup performs a single setViewData on the calling thread, and shutdown has
 * nothing to stop.
 */
package chart.data.engine;

import chart.data.statistic.Statistic;
import chart.parameter.ParameterManager;

class AcylicEngine extends AbstractEngine {
	public void shutdown() {

	}

	public AcylicEngine(Statistic statistic, ParameterManager parameterManager) {

		super(statistic, parameterManager);

	}

	public void startup() {

		this.setViewData();
	}

}
