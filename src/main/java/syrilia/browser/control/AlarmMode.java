/*
 * A read-only holder for one alarm row. The constructor copies the Vector's columns by position
 * into trimmed strings, and the getters return them.
 */
package syrilia.browser.control;

import java.util.Vector;

/**
 * 一条智能告警（告警摘要表 IALARM.ALARM_BRIEF 的一行）。查询结果的列依次为 FAULT_DESCR、DEV_ID、
 * ST1_ID、ST2_ID、OCCUR_TIME、ALARM_TYPE、ALARM_TYPE1、ALARM_TYPE2、ALARM_TYPE3、INDEX_TIME，
 * 有第 11 列时为告警标识（SingleLayout.AlarmID 的常量名）。
 */
public class AlarmMode {

	private String faultDescr;
	private String devId;
	private String st1Id;
	private String st2Id;
	/** 发生时间，秒 */
	private String occurTime;
	private String alarmType;
	private String alarmType1;
	private String alarmType2;
	private String alarmType3;
	private String indexTime;
	private String alarmID;

	/**
	 * Columns are taken by fixed position, so a query must select them in the documented order. A
	 * 10-column row, like the one AutoAlarmThread queries, leaves alarmID null.
	 */
	public AlarmMode(Vector row) {
		faultDescr = text(row, 0);
		devId = text(row, 1);
		st1Id = text(row, 2);
		st2Id = text(row, 3);
		occurTime = text(row, 4);
		alarmType = text(row, 5);
		alarmType1 = text(row, 6);
		alarmType2 = text(row, 7);
		alarmType3 = text(row, 8);
		indexTime = text(row, 9);
		alarmID = text(row, 10);
	}

	private static String text(Vector row, int index) {
		// Returns null for a missing or null column instead of throwing, and trims surrounding
		// spaces; for example, " 12 " becomes "12".
		if (index >= row.size() || row.get(index) == null) {
			return null;
		}
		return row.get(index).toString().trim();
	}

	public String getFaultDescr() {
		return faultDescr;
	}

	public String getDevId() {
		return devId;
	}

	public String getSt1Id() {
		return st1Id;
	}

	public String getOccurTime() {
		return occurTime;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public String getAlarmType1() {
		return alarmType1;
	}

	public String getAlarmType2() {
		return alarmType2;
	}

	public String getIndexTime() {
		return indexTime;
	}

	public String getAlarmID() {
		return alarmID;
	}
}
