/*
 * Polls, on a background thread every five seconds, the remote last-modify time of the picture
 * file shown in a drawing panel. It compares that time with the one read when the loop started.
 * While they match it fires a status-0 event for the panel's browser; once they differ it fires
 * status 1 on every later pass, because the baseline is never updated. startThread begins polling
 * and stopThread ends it.
 */
package syrilia.browser.control;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.ChangeStatusEvent;
import syrilia.browser.view.DrawPanel;

import support.DataClient;


public class PictureVersionUpdateThread implements Runnable {
	private static int GET_DATA_TIME = 5000;

	/**
	 * The loop keeps running only while this field still refers to the thread running it, so
	 * replacing or nulling it makes an older loop exit.
	 */
	private volatile Thread refreshThread = null;

	private boolean isThreadRunning = false;
	private DrawPanel drawPanel = null;
	private long currentPictureVersion;
	public PictureVersionUpdateThread(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
		refreshThread = new Thread(this, "PictureVersionUpdate-Thread");
	}

	public void run(){
		if (drawPanel != null) {
			currentPictureVersion = getPictureVersion();
			while (isThreadRunning && Thread.currentThread() == refreshThread) {
				try {
					
					if (isPictureChange()) {
						updateUIState();
					}else{
						BrowserEventManager.getInstance().fireBrowserEvent(
								new ChangeStatusEvent(drawPanel.getBrowser(),0));
					}
					
					Thread.sleep(GET_DATA_TIME);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private boolean isPictureChange() throws DataFaultException,
			ServiceConnectionException, LocatorException, ProxyFaultException {

		if (getPictureVersion() == currentPictureVersion)
			return false;
		else
			return true;
	}

	/**
	 * Returns 0 when there is no panel or the remote lookup fails, so a failed read after a
	 * successful baseline counts as a change.
	 */
	private long getPictureVersion() {
		long unixTime = 0;

		if (drawPanel != null) {
			try {
				unixTime = DataClient.GetRemoteFileLastModifyTime(
						drawPanel.getFileInfo().getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return unixTime;
	}

	private void updateUIState() {
		System.out.println("更新画面...");
		BrowserEventManager.getInstance().fireBrowserEvent(
				new ChangeStatusEvent(drawPanel.getBrowser(),1));
	}

	/**
	 * Interrupts any live previous thread and starts a fresh one; the old loop also exits because
	 * refreshThread no longer refers to it.
	 */
	public void startThread() {
		if (refreshThread != null) {
			if (refreshThread.isAlive())
				refreshThread.interrupt();
			refreshThread = null;
		}

		refreshThread = new Thread(this, "PictureVersionUpdate-Thread");
		isThreadRunning = true;
		refreshThread.start();
		refreshThread.setName("画面版本变化监听线程");
	}

	public void stopThread() {
		if (refreshThread != null) {
			isThreadRunning = false;
			refreshThread.interrupt();
			refreshThread = null;
		}
		clearResource();
	}
	private void clearResource() {

	}
}
