/*
 * Carries three text values with plain getters and setters; nothing is parsed, converted or
 * checked, so callers must convert them to numbers or dates themselves.
 */
package chart.allchart;

import java.io.Serializable;

/**
 * 当年的一个高点：最大值、日期、平均值
 */
public class Bean implements Serializable {

	private static final long serialVersionUID = -4185318470716431823L;

	/** 最大值 */
	private String zdz;

	/** 日期 */
	private String date;

	/** 平均值 */
	private String avg;

	public String getZdz() {
		return zdz;
	}

	public void setZdz(String zdz) {
		this.zdz = zdz;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAvg() {
		return avg;
	}

	public void setAvg(String avg) {
		this.avg = avg;
	}
}
