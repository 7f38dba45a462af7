/*
 * The same dialog narrowed to alarm type 2 through getCondition. It keeps its own single instance,
 * separate from the parent's, so both dialogs can be open at once.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import syrilia.IBrowser;

/**
 * 异常设备告警浏览：只列出设备运行异常（告警类型 2）的未确认告警。
 */
public class AlarmInfoDialogOther extends AlarmInfoDialog {

	private static AlarmInfoDialogOther instance = null;

	private AlarmInfoDialogOther(IBrowser browser) {
		super(browser, "异常设备告警浏览");
	}

	public static synchronized void initInstance(IBrowser browser) {
		if (instance != null && instance.browser != browser) {
			instance.dispose();
			instance = null;
		}
		if (instance == null) {
			instance = new AlarmInfoDialogOther(browser);
		} else {
			instance.refresh();
		}
		instance.setVisible(true);
	}

	protected String getCondition() {
		return "ACK_STATUS = 0 AND ALARM_TYPE = 2";
	}
}
