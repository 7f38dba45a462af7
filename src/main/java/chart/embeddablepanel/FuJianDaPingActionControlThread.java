/*
 * Runs queued actions one at a time on one background thread: addAction appends to a FIFO list,
 * and the loop polls every 500 ms, taking the head only while no action is marked running.
 */
package chart.embeddablepanel;

import java.util.LinkedList;

public class FuJianDaPingActionControlThread extends Thread {
	private boolean hasRunningAction = false;

	private static FuJianDaPingActionControlThread instanceActionControlThread = null;

	private LinkedList<FuJianDaPingActionInterface> actionList = null;

	private boolean stop = false;

	public synchronized void setHasRunningAction(boolean hasRunningAction) {
		this.hasRunningAction = hasRunningAction;
	}

	private FuJianDaPingActionControlThread() {
		actionList = new LinkedList<FuJianDaPingActionInterface>();
	}

	/**
	 * Lazily creates and starts the shared thread on the first call.
	 */
	public static FuJianDaPingActionControlThread getInstanceControlThread() {
		if (instanceActionControlThread == null) {
			instanceActionControlThread = new FuJianDaPingActionControlThread();
			instanceActionControlThread.start();

		}
		return instanceActionControlThread;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// After setStop(true), the loop ends at its next check, up to 500 ms later.
				if (stop) {
					break;
				}
				if (!hasRunningAction) {
					FuJianDaPingActionInterface fig = getActionFig();
					if (fig != null) {
						// Set before the action runs; the loop clears it only when an action
						// throws, so the next action waits until setHasRunningAction(false) is
						// called.
						setHasRunningAction(true);
						processAction(fig);
					}
				}
				sleep(500);
			} catch (Exception e) {
				e.printStackTrace();

				setHasRunningAction(false);
			}
		}
	}

	public synchronized void addAction(FuJianDaPingActionInterface fig) {
		actionList.addLast(fig);
	}

	private synchronized FuJianDaPingActionInterface getActionFig() {
		if (actionList.size() > 0) {
			return actionList.removeFirst();
		} else {
			return null;
		}
	}

	private void processAction(FuJianDaPingActionInterface fig) {
		fig.doActoin();
	}
}
