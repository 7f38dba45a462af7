/*
 * Browser event of type HISREPLAY_EVENT carrying a replay action code, start time and speed. The
 * values are fixed at construction and only read afterwards.
 */
package syrilia.browser.event;

import java.util.Date;

import syrilia.IBrowser;

/**
 * 历史回放事件。类型：1启动 2暂停 3继续 4停止 5调速 6关闭。
 */
public class HisReplayEvent extends BrowserEvent {

	/** 回放操作类型 */
	private int type;

	/** 回放起始时间 */
	private Date startTime;

	/** 回放速度，每秒走过的秒数 */
	private float speed;

	public HisReplayEvent(IBrowser browser, int type, Date startTime, float speed) {
		super(browser, HISREPLAY_EVENT);
		this.type = type;
		this.startTime = startTime;
		this.speed = speed;
	}

	public int getType() {
		return type;
	}

	public Date getStartTime() {
		return startTime;
	}

	public float getSpeed() {
		return speed;
	}
}
