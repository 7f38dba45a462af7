package com.kd.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the suite's utility library: runs a task on the Swing event thread. Mode 1 waits
 * for it to finish (it runs at once when already on that thread), as the callers that switch the
 * topic layout and then use it need; other modes queue it and return.
 */
public class RunnableSwingTask implements Runnable {

	private final Runnable task;

	private final int mode;

	public RunnableSwingTask(Runnable task) {
		this(task, 0);
	}

	public RunnableSwingTask(Runnable task, int mode) {
		this.task = task;
		this.mode = mode;
	}

	public static void runSwingTask(Runnable task, int mode) {
		new RunnableSwingTask(task, mode).run();
	}

	public void run() {
		if (mode != 1) {
			SwingUtilities.invokeLater(task);
		} else if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(task);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			}
		}
	}
}
