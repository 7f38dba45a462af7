/*
 * Browser event of type HISPDR_EVENT carrying one historical playback command: the action code,
 * start time, speed and, optionally, the dialog that sent it. All values are set once in the
 * constructor and are only read afterwards.
 */
package syrilia.browser.event;

import hispdr.HisPDRDialog;

import java.util.Date;

import syrilia.IBrowser;

/**
 * 历史反演事件。类型：1启动 2暂停 3继续 4停止 5调速 6关闭。
 */
public class HisPDREvent extends BrowserEvent {

	/** 反演操作类型 */
	private int type;

	/** 反演起始时间 */
	private Date startTime;

	/** 反演速度，每秒走过的秒数 */
	private float speed;

	/** 发出事件的反演对话框，可为空 */
	private HisPDRDialog hisPDRDialog;

	public HisPDREvent(IBrowser browser, int type, Date startTime, float speed, HisPDRDialog hisPDRDialog) {
		super(browser, HISPDR_EVENT);
		this.type = type;
		this.startTime = startTime;
		this.speed = speed;
		this.hisPDRDialog = hisPDRDialog;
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

	public HisPDRDialog getHisPDRDialog() {
		return hisPDRDialog;
	}
}
