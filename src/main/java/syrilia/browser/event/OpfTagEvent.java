/*
 * Payload object, not itself a browser event. deviceType is expected to be OPF_TAG_P or OPF_TAG_Q,
 * though the constructor accepts any string.
 */
package syrilia.browser.event;

/**
 * 最优潮流灵敏度挂牌事件的数据：设备 id 和挂牌类型（有功 P 或无功 Q）。
 * 随 SHOW_OPF_TAG_EVENT、HIDE_OPF_TAG_EVENT 浏览器事件一起发送。
 */
public class OpfTagEvent {

	/** 有功灵敏度挂牌 */
	public static final String OPF_TAG_P = "P";

	/** 无功灵敏度挂牌 */
	public static final String OPF_TAG_Q = "Q";

	private long deviceId;

	private String deviceType;

	public OpfTagEvent(long deviceId, String deviceType) {
		this.deviceId = deviceId;
		this.deviceType = deviceType;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}
}
