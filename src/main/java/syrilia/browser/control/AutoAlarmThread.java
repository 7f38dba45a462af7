/*
 * A daemon polling thread. Each cycle asks DBUtility for unacknowledged alarms whose INDEX_TIME is
 * after lastIndexTime. It moves lastIndexTime to the newest of them, hands only that alarm to a
 * new LayoutViewLoadHandler, and then sleeps ten seconds.
 */
package syrilia.browser.control;

import java.util.List;

import agency.MidLayerAccessException;

import syrilia.IBrowser;
import syrilia.browser.docking.DBUtility;

/**
 * 在线告警：每 10 秒查询一次新出现的未确认告警，在浏览器中打开最新一条告警的布局并定位。
 * DEBUG 为 true 时，启动前已有的未确认告警也算新告警，并打印处理的告警。
 */
public class AutoAlarmThread extends Thread {

	public static boolean DEBUG = false;

	private static final long PERIOD = 10000;

	private IBrowser browser;

	/** 已处理的告警中最大的索引时间，秒 */
	private long lastIndexTime;

	public AutoAlarmThread(IBrowser browser) {
		super("AutoAlarmThread");
		setDaemon(true);
		this.browser = browser;
		// Dividing milliseconds by 1000 gives seconds to match INDEX_TIME; for example, 12,345,678
		// ms becomes 12,345. Starting from now means alarms that already exist are not reported.
		this.lastIndexTime = DEBUG ? 0 : System.currentTimeMillis() / 1000;
	}

	public void run() {
		while (!isInterrupted()) {
			try {
				List<AlarmMode> list = DBUtility.getAlarmMode("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
						+ "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME "
						+ "FROM HISDB.IALARM.ALARM_BRIEF WHERE ACK_STATUS = 0 AND INDEX_TIME > ?"
						+ " ORDER BY INDEX_TIME", lastIndexTime);
				if (!list.isEmpty()) {
					// The query orders by INDEX_TIME, so the last element is the newest. Other new
					// alarms in the same batch are not shown but still count as handled, since
					// lastIndexTime moves past them.
					AlarmMode latest = list.get(list.size() - 1);
					lastIndexTime = Long.parseLong(latest.getIndexTime());
					if (DEBUG) {
						System.out.println("在线告警：" + latest.getFaultDescr());
					}
					new LayoutViewLoadHandler(browser).loadView(null, latest);
				}
			} catch (MidLayerAccessException e) {
				// A failed query or an unparsable INDEX_TIME is printed and the cycle still
				// sleeps, so errors do not stop polling. After a parse failure lastIndexTime is
				// unchanged and the same alarms are queried again.
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// An interrupt while sleeping ends run at once; an interrupt at other times is caught
			// by the loop condition before the next query.
			try {
				sleep(PERIOD);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
