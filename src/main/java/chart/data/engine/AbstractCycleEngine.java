/*
 * Adds a background refresh loop to AbstractEngine. startup starts an inner thread that calls
 * setViewData, then sleeps freshInterval milliseconds. The thread repeats this until its run flag
 * is cleared, either by shutdown or by a later startup.
 */
package chart.data.engine;

import chart.data.statistic.Statistic;
import chart.parameter.ParameterManager;

abstract class AbstractCycleEngine extends AbstractEngine {

	public AbstractCycleEngine(long freshInterval, Statistic statistic,
			ParameterManager parameterManager) {

		super(statistic, parameterManager);
		this.freshInterval = freshInterval;

	}

	private EngineThered thread = null;

	private long freshInterval = 0;

	public void shutdown() {

		if (thread != null) {
			thread.setRunflag(false);
			thread = null;
		}

	}

	public synchronized void startup() {
		if (thread == null) {
			thread = new EngineThered();
			thread.setRunflag(true);
			thread.start();

		} else {
			// A second startup clears the old thread's flag so it exits after finishing its
			// current pass and sleep, then starts a replacement loop.
			thread.setRunflag(false);
			thread = new EngineThered();
			thread.setRunflag(true);
			thread.start();

		}
	}

	private class EngineThered extends Thread {
		public void run() {
			while (this.isRunflag()) {
				try {
					if (!this.isRunflag())
						return;
					setViewData();
				} catch (Exception e) {
					// An exception in one refresh is printed and the loop goes on to the next
					// cycle.
					e.printStackTrace();
				}
				try {
					// Interruption is swallowed, so a stop takes effect only when the loop next
					// tests the flag.
					sleep(freshInterval);
				} catch (Exception e) {
				}
			}
		}

		private boolean runflag;

		public boolean isRunflag() {
			return runflag;
		}

		public void setRunflag(boolean runflag) {
			this.runflag = runflag;
		}
	}
}
