/*
 * Editable record of one section device, holding its figure, its kind, and user settings kept as
 * raw text. getCirInOutInfos later parses the limits to floats and trims the coefficient.
 */
package syrilia.browser.docking.customsection;

import syrilia.fig.Fig;

/**
 * 断面中的一个设备：线路（电路图元）或变压器，以及用户为它设置的限值、系数和方向。
 */
public class SectionBean {

	/** 设备 id，即图元的记录名 */
	private String id;

	private Fig fig;

	/** 是否为变压器 */
	private boolean xfmr = false;

	/**
	 * Raw user text. Null, blank or non-numeric limits become 0 when they are parsed.
	 */
	private String inputlimithigh1;
	private String inputlimithigh2;
	private String inputlimitlow1;
	private String inputlimitlow2;

	/** 功率是否反向计入断面 */
	private boolean isRecerse = false;

	/** 计入断面时乘的系数 */
	private String parameter = "1";

	public SectionBean() {
	}

	/**
	 * Package-private constructor used by SectionCalculateUtil.getXFMR with xfmr true. The public
	 * no-argument form leaves xfmr false, and no setter can change it.
	 */
	SectionBean(String id, Fig fig, boolean xfmr) {
		this.id = id;
		this.fig = fig;
		this.xfmr = xfmr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Fig getFig() {
		return fig;
	}

	public void setFig(Fig fig) {
		this.fig = fig;
	}

	public boolean isXfmr() {
		return xfmr;
	}

	public String getInputlimithigh1() {
		return inputlimithigh1;
	}

	public void setInputlimithigh1(String inputlimithigh1) {
		this.inputlimithigh1 = inputlimithigh1;
	}

	public String getInputlimithigh2() {
		return inputlimithigh2;
	}

	public void setInputlimithigh2(String inputlimithigh2) {
		this.inputlimithigh2 = inputlimithigh2;
	}

	public String getInputlimitlow1() {
		return inputlimitlow1;
	}

	public void setInputlimitlow1(String inputlimitlow1) {
		this.inputlimitlow1 = inputlimitlow1;
	}

	public String getInputlimitlow2() {
		return inputlimitlow2;
	}

	public void setInputlimitlow2(String inputlimitlow2) {
		this.inputlimitlow2 = inputlimitlow2;
	}

	public boolean getIsRecerse() {
		return isRecerse;
	}

	public void setIsRecerse(boolean isRecerse) {
		this.isRecerse = isRecerse;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/** 列表中显示设备 id */
	public String toString() {
		// A transformer T1 shows as "变压器 T1", and a line L1 shows as "线路 L1".
		return (xfmr ? "变压器 " : "线路 ") + id;
	}
}
