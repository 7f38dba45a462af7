package org.kdmmi.util;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the suite's utility library: runs construct() on its own thread, then finished()
 * on the Swing event thread.
 */
public abstract class SwingWorker {

	public abstract Object construct();

	/** called on the event thread once construct() has returned */
	public void finished() {
	}

	public void start() {
		Thread t = new Thread(() -> {
			try {
				construct();
			} finally {
				SwingUtilities.invokeLater(() -> finished());
			}
		});
		t.start();
	}
}
