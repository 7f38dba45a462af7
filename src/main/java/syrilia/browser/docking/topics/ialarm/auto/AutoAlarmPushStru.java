/*
 * Carries one pushed alarm event. registerEvent declares the structure layout under the name
 * AUTO_ALARM_PUSH, and genMidEvent fills this object's fields from a received structure and
 * returns the same object. hostName is not part of the structure, so it keeps its default "all"
 * unless it is set.
 */
package syrilia.browser.docking.topics.ialarm.auto;

import agency.CStruct;

import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

/**
 * 智能告警推画面事件（AUTO_ALARM_PUSH）：告警设备、告警索引时间、告警类型和小类，以及要推送到的
 * 主机（"all" 为所有主机）。
 */
public class AutoAlarmPushStru extends DefaultMidEvent {

	private long dev_id;
	private long index_time;
	private int alarm_type;
	private int alarm_type1;
	private String hostName = "all";

	public void registerEvent() {
		// 域名须与 genMidEvent 中读取的一致
		CStruct.registerStructType("AUTO_ALARM_PUSH",
				"long dev_id;long index_time;long alarm_type;long alarm_type1;");
	}

	/**
	 * Changes and returns this instance rather than building a new one. Both alarm types arrive as
	 * long and are narrowed to int.
	 */
	public MidEvent genMidEvent(CStruct cstruct) {
		dev_id = cstruct.getLong("dev_id");
		index_time = cstruct.getLong("index_time");
		alarm_type = (int) cstruct.getLong("alarm_type");
		alarm_type1 = (int) cstruct.getLong("alarm_type1");
		return this;
	}

	public long getDev_id() {
		return dev_id;
	}

	public void setDev_id(long devId) {
		dev_id = devId;
	}

	public long getIndex_time() {
		return index_time;
	}

	public void setIndex_time(long indexTime) {
		index_time = indexTime;
	}

	public int getAlarm_type() {
		return alarm_type;
	}

	public void setAlarm_type(int alarmType) {
		alarm_type = alarmType;
	}

	public int getAlarm_type1() {
		return alarm_type1;
	}

	public void setAlarm_type1(int alarmType1) {
		alarm_type1 = alarmType1;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
