/*
 * Polls every 5 seconds for a picture request that the browser recorded under
 * FIRST_REQUEST_FILENAME. It opens that picture, with its context and bob ids, when it differs
 * from the one shown and the last open was more than 2 seconds ago. startThread replaces any
 * previous thread with a fresh one; stopThread clears the running flag and interrupts it.
 */
package syrilia.browser.control;

import syrilia.Browser;
import syrilia.util.FileInfo;

public class AutoOpenPictureThread implements Runnable {

	private static int AUTO_OPEN_PICTURE_TIME = 5000;

	// 自动打开画面的线程
	private Thread refreshThread = null;

	// 线程是否继续运行的标志
	private boolean isThreadRunning = false;

	private Browser browser = null;

	public AutoOpenPictureThread(Browser browser) {
		this.browser = browser;
		// Created unstarted; startThread discards it and builds a new thread anyway.
		refreshThread = new Thread(this, "AutoOpenPicture--Thread");
	}

	@Override
	public void run() {
		if (browser != null) {
			while (isThreadRunning) {
				try {
					Thread.sleep(AUTO_OPEN_PICTURE_TIME);
					FileDetailsInfo fileDetailsInfo = browser
							.getRecordFileName().get("FIRST_REQUEST_FILENAME");
					String firstRequestFileName = null;
					String contextId = null;
					String bobId = null;
					if (fileDetailsInfo != null
							&& fileDetailsInfo.getFileinfo() != null) {
						firstRequestFileName = fileDetailsInfo.getFileinfo()
								.getFileName();
						contextId = fileDetailsInfo.getContextId();
						bobId = fileDetailsInfo.getBobId();
					}
					// The record is cleared on every tick whether or not it is acted on, so a
					// skipped request is dropped rather than retried. For example, with an open at
					// 10000 ms and a check at 11500 ms, 1500 is not above 2000, so the request is
					// lost.
					browser.getRecordFileName().clear();
					// 请求的画面与当前画面不同且距上次打开画面超过2秒时，打开请求的画面
					if (firstRequestFileName != null
							&& !firstRequestFileName.isEmpty()
							&& !browser.getDrawPanel().getFileInfo()
									.getFileName().equals(firstRequestFileName)
							&& (System.currentTimeMillis() - browser
									.getOpenPictureTimeMillis()) > 2000l) {
						FileInfo fileInfo = new FileInfo(firstRequestFileName);
						browser.openPictureWithSetTime(fileInfo, contextId,
								bobId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void startThread() {
		// 线程在运行状态时,停止该线程
		if (refreshThread != null) {
			if (refreshThread.isAlive()) {
				refreshThread.interrupt();
			}
			refreshThread = null;
		}
		refreshThread = new Thread(this, "AutoOpenPicture--Thread");
		isThreadRunning = true;
		refreshThread.start();
		refreshThread.setName("事故推自动打开画面");
	}

	public void stopThread() {
		if (refreshThread != null) {
			// The flag is cleared before the interrupt so that the woken loop sees false and
			// exits.
			isThreadRunning = false;
			refreshThread.interrupt();
			refreshThread = null;
		}
		clearResource();
	}

	private void clearResource() {
	}
}
