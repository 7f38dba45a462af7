/*
 * Reacts to pushed alarm events. When an event for this host arrives, it looks up the matching
 * alarm record and puts a fault tag on that device in every open browser. It then opens and
 * locates the alarm layout in a chosen browser on a worker thread. The constructor registers with
 * the event dispatcher once per JVM through a shared flag, and the first instance created is the
 * one that receives events.
 */
package syrilia.browser.docking.topics.ialarm.auto;

import java.util.ArrayList;
import java.util.List;

import agency.MidLayerAccessException;

import context.Context;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

import syrilia.Browser;
import syrilia.BrowserTool;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.ialarm.util.IalarmLocatorAndTag;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

/**
 * 接收智能告警推画面事件（AUTO_ALARM_PUSH）：查出该告警，在各浏览器的画面上给告警设备挂牌，
 * 再在告警浏览器（alarmLight.properties 的 browserName，缺省为 alarmWindow）中打开告警布局并定位。
 * 第一次创建时向事件分发器登记，以后创建的对象不再重复登记。
 */
public class AutoAlarmEvent implements MidEventListener {

	/**
	 * Guarded by the class lock in the constructor. Once it is true, later instances are built
	 * without registering and never receive events themselves.
	 */
	private static boolean registered = false;

	public AutoAlarmEvent() {
		synchronized (AutoAlarmEvent.class) {
			if (!registered) {
				AutoAlarmPushStru template = new AutoAlarmPushStru();
				// Template telling the dispatcher which events to deliver here: the realtime
				// context and the structure name registered by AutoAlarmPushStru.
				template.setEventInfo(new MidEventInfo(Context.REALTIME, null, null, "AUTO_ALARM_PUSH", 1));
				MidEventDispatcher.getInstance().addMidEventListener(this, template);
				registered = true;
			}
		}
	}

	public void midEventPerformed(MidEvent midEvent) {
		if (!(midEvent instanceof AutoAlarmPushStru)) {
			return;
		}
		AutoAlarmPushStru stru = (AutoAlarmPushStru) midEvent;
		String host = stru.getHostName();
		// A null host or "all" reaches every host. Any other name must equal the local host name,
		// or the event is ignored.
		if (host != null && !"all".equals(host) && !host.equals(DataClient.getLocalHostName())) {
			return;
		}
		List<AlarmMode> list = queryInfo(stru.getDev_id(), stru.getAlarm_type(), stru.getAlarm_type1(),
				stru.getIndex_time());
		if (list.isEmpty()) {
			return;
		}
		// If several rows match, only the first one is used.
		final AlarmMode mode = list.get(0);
		doTag(mode, System.currentTimeMillis());
		String name = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("browserName",
				"alarmWindow");
		// Falls back to the top browser frame when no browser has the configured name. With
		// neither available, the tags are still placed but no layout is opened.
		Browser found = BrowserTool.findBrowserByName(name);
		if (found == null) {
			BrowserBaseFrame top = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
			found = top == null ? null : top.getBrowser();
		}
		if (found == null) {
			return;
		}
		final Browser alarmBrowser = found;
		// Loading runs on its own thread so the listener call returns without waiting for the
		// layout to open.
		new Thread("告警推画面") {
			public void run() {
				new LayoutViewLoadHandler(alarmBrowser.getIBrowser()).loadView(null, mode);
			}
		}.start();
	}

	/**
	 * 查询一条告警（设备、告警类型、小类和索引时间都相同）。
	 */
	public List<AlarmMode> queryInfo(long devId, int alarmType, int alarmType1, long indexTime) {
		String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, "
				+ "ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME FROM HISDB.IALARM.ALARM_BRIEF WHERE DEV_ID = ?"
				+ " AND ALARM_TYPE = ? AND ALARM_TYPE1 = ? AND INDEX_TIME = ?";
		try {
			return DBUtility.getAlarmMode(sql, devId, alarmType, alarmType1, indexTime);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return new ArrayList<AlarmMode>();
		}
	}

	/**
	 * 在所有打开的画面上给告警设备挂上故障牌，提示中写明告警和推送时间（毫秒）。
	 */
	public void doTag(AlarmMode mode, long time) {
		// Inserts the push time before the closing html tag of the tooltip. The time is in
		// milliseconds and is divided by 1000 to give the seconds that getDateTime takes.
		String tip = IalarmLocatorAndTag.getToolTip(mode).replace("</html>",
				"<br>推送时间：" + DBUtility.getDateTime(String.valueOf(time / 1000), "0") + "</html>");
		BrowserBaseFrameManager manager = BrowserBaseFrameManager.getInstance();
		// Frames whose current picture lacks both the device and its station are skipped.
		for (int i = 0; i < manager.getBaseFrameCount(); i++) {
			Browser browser = manager.getBrowserBaseFrameAt(i).getBrowser();
			Fig fig = IalarmLocatorAndTag.findFig(browser.getIBrowser(), mode);
			if (fig != null) {
				browser.getIBrowser().createFigTag(fig, FigTagTool.IMAGENAME18, tip);
			}
		}
	}
}
