/*
 * Periodic engine that adds nothing to AbstractCycleEngine; it only passes the refresh interval,
 * statistic and parameter manager up.
 */
package chart.data.engine;

import chart.data.statistic.Statistic;
import chart.parameter.ParameterManager;

class RealtimeEngine extends AbstractCycleEngine {

	public RealtimeEngine(long freshInterval, Statistic statistic,
			ParameterManager parameterManager) {

		super(freshInterval, statistic, parameterManager);

	}
}
