/*
 * Holds the settings of the current dialog's browser view as one mutable bean. These cover blink
 * and update intervals, the data source address and port, the redraw mode, width and height scale
 * factors, a date-time string, alarm-tag and display flags, and mouse-click handling. Each field
 * starts from the default in its declaration and changes only through its setter or the private
 * address lookup. No method here validates values or synchronizes access, so readers get whatever
 * was last written.
 */
package syrilia.browser.model;

import java.net.InetAddress;
import java.net.UnknownHostException;

import syrilia.ApplicationProperty;

import support.SocketConnectAddress;

/**
 * <p>
 * 	当前Dialog的配置信息。
 * </p>
 * 
 */
public class BrowserProperty extends ApplicationProperty {
	/**
	 * 不使用缓冲区
	 */
	public final static int NO_DISPALY_BUFFER = 1;
	
	/**
	 * 使用单缓冲区
	 */
	public final static int SINGLE_DISPALY_BUFFER = 2;

	/**
	 * 所有闪烁单元闪动周期。
	 */
	private int blinkInterval = 2000;

	/**
	 * 和数据源更新的时间间隔。
	 */
	private int updateInterval = 20000;

	/**
	 * 数据源的地址。
	 */
	private InetAddress dateSourceAddress = null;

	/**
	 * 数据源端口。
	 */
	private int dateSourcePort = 50002;

	/**
	 * 重画区域方式。
	 */
	private int redrawMode = NO_DISPALY_BUFFER;
	
	/**
	 * 报表更新时间间隔。
	 */
	private int reportUpdateInterval = 600;
	
	/**
	 * 宽度缩放系数。
	 */
	private float widthScale = 1f;

	/**
	 * 高度缩放系数。
	 */
	private float highScale = 1f;
	
	/**
	 * 日期时间。
	 */
	private String datetime = "2011-05-18 01:00";
	/**
	 * 是否系统刀闸
	 */
	private boolean isKnifeSwitchTag = false;
	/**
	 * 是否系统预告警
	 */
	private boolean isWarningTag = false;
	/**
	 * 是否系统短时告警
	 */
	private boolean isShortAlarmTag = false;

	/**
	 * 是否显示轮廓线
	 */
	private boolean isShowContour = false;
	
	/**
	 * 是否使用特殊的定制UI, 默认为true
	 */
	private boolean useSpecialUI = true;
	
	/**
	 * 能否保存打开命令到历史记录
	 */
	private boolean canSaveOpenHistory = true;
	
	/**
	 * 忽略指定单元的鼠标点击，不打开指定页面
	 */
	private boolean ignoreMouseClick = false;

	/**
	 * The knife-switch, warning and short-alarm tags and the contour flag all start false and are
	 * set independently of one another.
	 */
	public boolean isKnifeSwitchTag() {
		return isKnifeSwitchTag;
	}

	public boolean isShowContour() {
		return isShowContour;
	}

	public void setShowContour(boolean isShowContour) {
		this.isShowContour = isShowContour;
	}

	public boolean isShortAlarmTag() {
		return isShortAlarmTag;
	}

	public void setShortAlarmTag(boolean isShortAlarmTag) {
		this.isShortAlarmTag = isShortAlarmTag;
	}

	public void setKnifeSwitchTag(boolean isKnifeSwitchTag) {
		this.isKnifeSwitchTag = isKnifeSwitchTag;
	}

	public boolean isWarningTag() {
		return isWarningTag;
	}

	public void setWarningTag(boolean isWarningTag) {
		this.isWarningTag = isWarningTag;
	}

	public boolean isUseSpecialUI() {
		return useSpecialUI;
	}
	
	/**
	 * 能否保存打开命令到历史记录
	 * @return 是（能保存），否（不能保存）
	 */
	public boolean isTopicCanSaveOpenHistory(){
		return canSaveOpenHistory;
	}

	
	/**
	 * Fills the data source host and port from SocketConnectAddress. If InetAddress.getByName
	 * throws UnknownHostException, the trace is printed and dateSourceAddress keeps its previous
	 * value, null by default. The port is still replaced afterwards because that step lies outside
	 * the try, so a failed lookup can leave an old or null address next to a new port.
	 */
	private void getDataAddress(){
		try {
			dateSourceAddress = InetAddress.getByName(SocketConnectAddress.getDynServerAddr());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		dateSourcePort = SocketConnectAddress.getDynServerPort();
	}

	/**
	 * blinkInterval defaults to 2000 and updateInterval to 20000; neither setter rejects zero or
	 * negative values.
	 */
	public int getBlinkInterval() {
		return blinkInterval;
	}

	public void setBlinkInterval(int blinkInterval) {
		this.blinkInterval = blinkInterval;
	}

	public int getUpdateInterval() {
		return updateInterval;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}

	/**
	 * Returns null until setDateSourceAddress or a successful address lookup has stored a value,
	 * so callers must handle a missing address.
	 */
	public InetAddress getDateSourceAddress() {
		return dateSourceAddress;
	}

	public void setDateSourceAddress(InetAddress dateSourceAddress) {
		this.dateSourceAddress = dateSourceAddress;
	}

	public int getDateSourcePort() {
		return dateSourcePort;
	}

	/**
	 * Stored as given; the value is not checked against the 0 to 65535 port range.
	 */
	public void setDateSourcePort(int dateSourcePort) {
		this.dateSourcePort = dateSourcePort;
	}

	public int getRedrawMode() {
		return redrawMode;
	}

	/**
	 * Expected values are NO_DISPALY_BUFFER (1) or SINGLE_DISPALY_BUFFER (2), but any int is
	 * stored without a check.
	 */
	public void setRedrawMode(int redrawMode) {
		this.redrawMode = redrawMode;
	}

	public int getReportUpdateInterval() {
		return reportUpdateInterval;
	}

	/**
	 * reportUpdateInterval defaults to 600 and, like the other intervals, is stored unchecked.
	 */
	public void setReportUpdateInterval(int reportUpdateInterval) {
		this.reportUpdateInterval = reportUpdateInterval;
	}

	public float getWidthScale() {
		return widthScale;
	}

	public float getHighScale() {
		return highScale;
	}

	/**
	 * Width and height factors both default to 1f and are independent, so the two dimensions may
	 * be scaled differently; zero or negative values are not rejected.
	 */
	public void setWidthScale(float widthScale) {
		this.widthScale = widthScale;
	}

	public void setHighScale(float highScale) {
		this.highScale = highScale;
	}

	public String getDatetime() {
		return datetime;
	}

	/**
	 * The string is stored as is and its format is never parsed or checked here.
	 */
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	
	public boolean isIgnoreMouseClick(){
		return ignoreMouseClick;
	}
	
	/**
	 * Only records the flag; click-handling code must read isIgnoreMouseClick to honour it.
	 */
	public void setIgnoreMouseClick(boolean ignoreMouseClick){
		this.ignoreMouseClick = ignoreMouseClick;
	}
}
