/*
 * Locates an alarm, optionally after loading a configured layout. loadView reads the alarmLayout
 * id and loads that SingleLayout synchronously. It then starts the layout's background and layout
 * workers, which share a two-party CyclicBarrier whose action releases a one-count latch, and it
 * passes that latch to the locator worker. Without a layout the latch is released at once, and a
 * new SingleLayout's locator runs on the current picture.
 */
package syrilia.browser.control;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

import support.SystemConfig;

import syrilia.IBrowser;
import syrilia.browser.ui.windowlayout.SingleLayout;

/**
 * 打开告警的布局并定位告警设备。alarmLight.properties 的 alarmLayout 指定告警布局的调用标识：
 * 有布局时先打开布局的主画面和主题，两者都完成后再定位并挂牌；没有布局时直接在当前画面上定位。
 */
public class LayoutViewLoadHandler {

	/** 装入布局各步骤完成时的消息 */
	public enum Message {
		/** 主画面已打开 */
		PICTURE,
		/** 主题已打开 */
		TOPID,
		/** 告警设备已定位 */
		LOCATOR
	}

	private IBrowser browser;

	public LayoutViewLoadHandler(IBrowser browser) {
		this.browser = browser;
	}

	/**
	 * 按告警摘要的一行数据（列的次序见 AlarmMode）定位告警。
	 */
	public void loadView(Vector alarmRow) {
		loadView(null, new AlarmMode(alarmRow));
	}

	public void loadView(ActionEvent e, AlarmMode mode) {
		// A null alarm does nothing, so callers may pass one without checking.
		if (mode == null) {
			return;
		}
		final CountDownLatch latch = new CountDownLatch(1);
		String evocableId = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("alarmLayout");
		SingleLayout layout = null;
		String layoutId = null;
		// A missing or blank alarmLayout skips loading. A load that throws is printed, and the
		// alarm is then located without a layout.
		if (evocableId != null && evocableId.trim().length() != 0) {
			LoadingLayout4Byte<SingleLayout> loader = new LoadingLayout4Byte<SingleLayout>(browser,
					new HashMap<String, Object>(), evocableId.trim());
			loader.setAllowFileChoose(false);
			try {
				layout = loader.call();
				layoutId = loader.getLayoutId();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (layout != null) {
			// 主画面和主题都打开后放行定位
			CyclicBarrier barrier = new CyclicBarrier(2, new Runnable() {
				public void run() {
					latch.countDown();
				}
			});
			layout.getWork4Back(browser, barrier).execute();
			layout.getWork4Layout(browser, layout.getMainInfo(), layoutId, barrier).execute();
		} else {
			layout = new SingleLayout();
			// Counting down here means the locator's latch is already open before that worker
			// starts.
			latch.countDown();
		}
		// The locator worker is started in both branches, last of all, with the latch chosen
		// above.
		layout.getWork4Loactor(browser, latch, mode).execute();
	}
}
