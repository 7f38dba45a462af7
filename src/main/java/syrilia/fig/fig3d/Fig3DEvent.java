/*
 * Carries an integer event id plus a map of parameters to listeners such as Fig3DData, which acts
 * only on CHANGED_IDS_EVENT. The constants group ids by subject: 0 for id changes, 1000 to 1002
 * for categories, and 2000 to 2002 for dates.
 */
package syrilia.fig.fig3d;

import java.util.HashMap;

public class Fig3DEvent {

	/**
	 * ID在翻动中变更，或者ID组件个数变更时更新
	 */
	public final static int CHANGED_IDS_EVENT = 0;
	
	/**
	 * 类型数据更新
	 */
	public final static int CATEGORY_CHANGEID_EVENT = 1000;
	public final static int CATEGORY_ADDID_EVENT = CATEGORY_CHANGEID_EVENT + 1;
	public final static int CATEGORY_DECREASEID_EVENT = CATEGORY_ADDID_EVENT + 1;
	
	/**
	 * 日期数据更新
	 */
	public final static int DATE_CHANGED_EVENT = CATEGORY_CHANGEID_EVENT + 1000;
	public final static int DATE_EXTEND_EVENT = DATE_CHANGED_EVENT + 1;
	public final static int DATE_SHORTEN_EVENT = DATE_EXTEND_EVENT + 1;

	/**
	 * 数值数据更新
	 */
	public final static int NUMBER_CHANGED_EVENT = DATE_CHANGED_EVENT;
	public final static int NUMBER_EXTEND_EVENT = DATE_EXTEND_EVENT;
	public final static int NUMBER_SHORTEN_EVENT = DATE_SHORTEN_EVENT;
	
	
	protected int eventId;
	
	/**
	 * Keys and value types are set by the sender; reloadData expects String arrays under "key" and
	 * "key1".
	 */
	protected HashMap eventParam;
	

	
	
	
	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public HashMap getEventParam() {
		return eventParam;
	}

	public void setEventParam(HashMap eventParam) {
		this.eventParam = eventParam;
	}


}
