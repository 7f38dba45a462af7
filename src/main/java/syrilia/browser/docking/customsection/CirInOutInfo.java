/*
 * Per-device result row for a section, filled by SectionCalculateUtil.getCirInOutInfos from a
 * SectionBean and a realtime read. Its setters are package-private, so only code in this package
 * can change a row after it is built; the getters are public.
 */
package syrilia.browser.docking.customsection;

import syrilia.fig.Fig;

/**
 * 断面中一个设备的输入输出数据：当前有功、四个限值、系数和方向。
 */
public class CirInOutInfo {

	private String id;
	private Fig fig;
	private float value_P;
	/**
	 * The limits stay 0 until setLimits is called, and limit text that cannot be parsed also
	 * arrives as 0.
	 */
	private float limithigh;
	private float limithigh2;
	private float limitlow1;
	private float limitlow2;
	private boolean isRecerse;
	/**
	 * The coefficient is kept as text and is "1" unless a non-blank one is set.
	 */
	private String parameter = "1";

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

	public float getValue_P() {
		return value_P;
	}

	void setValue_P(float value_P) {
		this.value_P = value_P;
	}

	public float getLimithigh() {
		return limithigh;
	}

	public float getLimithigh2() {
		return limithigh2;
	}

	public float getLimitlow1() {
		return limitlow1;
	}

	public float getLimitlow2() {
		return limitlow2;
	}

	/** 依次设置上限1、上限2、下限1、下限2 */
	void setLimits(float high1, float high2, float low1, float low2) {
		this.limithigh = high1;
		this.limithigh2 = high2;
		this.limitlow1 = low1;
		this.limitlow2 = low2;
	}

	public boolean getIsRecerse() {
		return isRecerse;
	}

	void setIsRecerse(boolean isRecerse) {
		this.isRecerse = isRecerse;
	}

	public String getParameter() {
		return parameter;
	}

	void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
