/*
 * Builds configured engines: each create method constructs the engine, attaches its receiver and
 * source collection through assemblyEngine, and returns it wrapped in a ThreadEngineDecorator. The
 * realtime variant refreshes every freshInterval milliseconds, while the history variant refreshes
 * once on startup.
 */
package chart.data.engine;

import chart.data.collection.SourceCollection;
import chart.data.statistic.Statistic;
import chart.debug.Debug;
import chart.parameter.ParameterManager;
import chart.view.DataReceiver;
import chart.view.DebugDataReceiver;

/**
 * 数据引擎工厂
 */

public class EngineFactory {
	private static final Engine decorator(Engine engine) {

		return new ThreadEngineDecorator(engine);

	}

	private static final void assemblyEngine(AbstractEngine engine,
			DataReceiver dataReceiver, SourceCollection sourceCollection) {
		// With the debug flag on, the receiver is wrapped in a DebugDataReceiver instead of being
		// set directly.
		if (Debug.DEBUG_PRINT_DATARECEIVER_SETDATA) {
			engine.setDataReceiver(new DebugDataReceiver(dataReceiver));
		} else {
			engine.setDataReceiver(dataReceiver);
		}
		engine.setSourceCollection(sourceCollection);

	}

	public static final Engine createRealtimeEngine(DataReceiver dataReceiver,
			SourceCollection sourceCollection, long freshInterval,
			Statistic statistic, ParameterManager parameterManager) {

		RealtimeEngine engine = new RealtimeEngine(freshInterval, statistic,
				parameterManager);
		assemblyEngine(engine, dataReceiver, sourceCollection);
		// Through the wrapper, setViewData runs on a new thread, while startup is forwarded on the
		// caller's thread.
		return decorator(engine);
	}

	public static final Engine createHisDataEngine(DataReceiver dataReceiver,
			SourceCollection sourceCollection, Statistic statistic,
			ParameterManager parameterManager) {

		AcylicEngine engine = new AcylicEngine(statistic, parameterManager);
		assemblyEngine(engine, dataReceiver, sourceCollection);
		return decorator(engine);

	}
}
