/*
 * Runs the redraw manager's line recalculation on the Swing event thread every 800 ms, waiting for
 * each run to finish. In buffered draw mode it also repaints the draw panel.
 */
package syrilia.browser.control;

import javax.swing.SwingUtilities;

import support.SocketConnectAddress;

/**
 * 线路光晕刷新线程
 */

public class LightLinkThread extends Thread {

	// 管理器
	private Manager manager;

	public LightLinkThread(Manager man) {
		super("线路光晕线程");
		manager = man;
	}

	// 画光晕以及刷新画面更新的周期
	public void run() {
		try {
			// The loop ends once the thread is interrupted, or once the manager's light thread is
			// a different thread. An interrupt during sleep exits through the catch.
			while (!isInterrupted() && Thread.currentThread() == manager.getLightThread()) {
				// 计算画面的渲染线
				set_runnable();
				// 刷新渲染线
				if(SocketConnectAddress.isBufferedDrawMode()) 
					manager.getDrawPanel().repaint();
				// 每800毫秒画一次
				Thread.sleep(800);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 同步计算渲染线
	 */
	private void set_runnable() {
		Runnable runnable = new Runnable() {
			public void run() {
				manager.getRedrawManager().calLineReset();
			}
		};
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException ie) {
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
