/*
 * Single reminder dialog that, after start, runs refresh straight away and then once a minute on a
 * Swing Timer. Whenever refresh returns more than zero and the dialog is hidden, the dialog is
 * shown again. getCondition supplies the query filter for alarms that are unacknowledged and older
 * than DELAY seconds.
 */
package syrilia.browser.docking.topics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmInfoDialog;

/**
 * 未处理告警提醒：start 之后每分钟查询一次发生已超过 5 分钟仍未确认的告警，有这样的告警时弹出
 * 本对话框列出它们。
 */
public class AlarmNotSendDialog extends AlarmInfoDialog {

	/**
	 * Timer period in milliseconds: 60000 ms is one minute.
	 */
	private static final int PERIOD = 60000;

	/** 告警发生多久仍未确认时提醒，秒 */
	private static final long DELAY = 300;

	private static AlarmNotSendDialog instance = null;

	private Timer timer = null;

	private AlarmNotSendDialog() {
		super(null, "未处理告警");
	}

	public static synchronized AlarmNotSendDialog getInstance() {
		if (instance == null) {
			instance = new AlarmNotSendDialog();
		}
		return instance;
	}

	/** 开始定时查询；已开始时什么也不做 */
	public synchronized void start() {
		if (timer != null) {
			return;
		}
		timer = new Timer(PERIOD, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A visible dialog is left as it is, and a dialog the user has hidden pops up
				// again at the next tick that finds alarms.
				if (refresh() > 0 && !isVisible()) {
					setVisible(true);
				}
			}
		});
		// An initial delay of zero makes the first check run as soon as start is called.
		timer.setInitialDelay(0);
		timer.start();
	}

	protected String getCondition() {
		// The current time in seconds minus DELAY; for example, at 1,000,000,000 s the condition
		// is OCCUR_TIME < 999,999,700.
		return "ACK_STATUS = 0 AND OCCUR_TIME < " + (System.currentTimeMillis() / 1000 - DELAY);
	}
}
