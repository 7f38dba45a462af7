/*
 * Holds a dial scale: a value range and a fixed number of ticks, each with a text label at its
 * index.
 */
package syrilia.meta.mef.hdial;

import java.io.Serializable;

public class HDialDataSet implements Serializable{
	private static final long serialVersionUID = 8693264524911333244L;

	// 最小值
	private double startValue;

	// 最大值
	private double endValue;

	// 刻度数量及文字数量
	private int gapCount;

	// 文字 刻度 字符串
	private String[] labelList;

	public HDialDataSet() {
	}

	/**
	 * Indexes outside 0 to gapCount - 1 are ignored silently; setGapCount must run first to create
	 * the array.
	 */
	public void addLabel(int index, String text) {

		if (index >=0 && index < this.gapCount)
		{
			this.labelList[index] = text;
		}
	}

	public String getValue(int index) {
		return this.labelList[index];
	}

	public int size() {
		return this.gapCount;
	}

	/**
	 * Linear search for the first tick whose label equals key, or -1 for null or no match.
	 */
	public int getIndex(String key) {
		int length = 0;

		if (key == null) {
			return -1;
		}

		length = this.size();
		for (int i = 0; i < length; i++) {
			// 已知键匹配
			if (key.equals(this.labelList[i])) {
				return i;
			}
		}

		return -1;
	}

	public double getEndValue() {
		return endValue;
	}

	public void setEndValue(double endValue) {
		this.endValue = endValue;
	}

	public int getGapCount() {
		return gapCount;
	}

	public void setGapCount(int gapCount) {
		// Replaces the label array, so labels added earlier are lost.
		this.gapCount = gapCount;

		// 指定刻度数量
		this.labelList = new String[gapCount];
	}

	public double getStartValue() {
		return startValue;
	}

	public void setStartValue(double startValue) {
		this.startValue = startValue;
	}

	public String[] getLabelList() {
		return labelList;
	}

	/**
	 * size() still reports gapCount, so the array needs at least that many entries.
	 */
	public void setLabelList(String[] labelList) {
		this.labelList = labelList;
	}

}
