/*
 * Browser event of type PDRPLAYBACK_EVENT for accident recall playback control. It carries the
 * action code, start time, speed and the sending dialog, which may be null. It has the same shape
 * as HisPDREvent but a different event type and dialog class, and its values are fixed in the
 * constructor.
 */
package syrilia.browser.event;

import java.util.Date;

import pdrplayback.PDRPlaybackDialog;

import syrilia.IBrowser;

/**
 * 事故追忆（PDR）回放事件。类型：1启动 2暂停 3继续 4停止 5调速 6关闭。
 */
public class PDRPlayBackEvent extends BrowserEvent {

	/** 回放操作类型 */
	private int type;

	/** 回放起始时间 */
	private Date startTime;

	/** 回放速度，每秒走过的秒数 */
	private float speed;

	/** 发出事件的回放对话框，可为空 */
	private PDRPlaybackDialog playbackDialog;

	public PDRPlayBackEvent(IBrowser browser, int type, Date startTime, float speed,
			PDRPlaybackDialog playbackDialog) {
		super(browser, PDRPLAYBACK_EVENT);
		this.type = type;
		this.startTime = startTime;
		this.speed = speed;
		this.playbackDialog = playbackDialog;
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

	public PDRPlaybackDialog getPlaybackDialog() {
		return playbackDialog;
	}
}
