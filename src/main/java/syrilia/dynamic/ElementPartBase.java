/*
 * Base for one dynamic behavior attached to a figure. It carries a type code, an ordering
 * priority, a description, a mode name and a plane name. Subclasses override the change methods to
 * update a figure from live or historical data; here those methods do nothing. clone gives a
 * shallow copy, and compareTo orders parts by ascending priority.
 */
package syrilia.dynamic;

import java.io.Serializable;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class ElementPartBase implements Serializable, Cloneable,
		Comparable<ElementPartBase> {
	private static final long serialVersionUID = 991010029339333L;
	byte _typeCode;
	public static final int DYNAFORMAT = 1;// 动态格式化

	public static final int DYNASCAACT = 2;// 动态缩放

	public static final int DYNACONATT = 3;// 动态颜色

	public static final int DYNAFLAT = 4;// 动画

	public static final int TOPOATT = 5;// 拓扑

	public static final int VOLTATT = 6;// 伏值

	public static final int ARROWDIRECT = 7;// 箭头方向

	public static final int STATUS = 8;// 状态

	public static final int WAVESWING = 9;// 波动

	public static final int DYNADATA = 10;// 数据绑定

	public static final int DYNACUSTOMCOLOR = 11;// 用户自定义颜色

	private String descr = null;
	private String dynamicMode;

	protected String planeName;
	/**
	 * Stays -1 until setPriority runs, so parts without a set priority sort before any part with a
	 * non-negative one.
	 */
	protected int priority = -1;
	/**
	 * Starts true and has no setter in this class; only code in this package or in subclasses can
	 * change it.
	 */
	protected boolean isColorNull = true;

	public ElementPartBase(byte typeCode) {
		_typeCode = typeCode;
	}

	public byte getTypeCode() {
		return _typeCode;
	}

	public ElementPartBase() {

	}

	public String getPlaneName() {
		return planeName;
	}

	public void setPlaneName(String planeName) {
		this.planeName = planeName;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isColorNull() {
		return isColorNull;
	}

	public void change(DBlinkage linkage, Fig fig, DrawPanel panel) {

	}

	public void change(HisDataLinkage hisDataLinkage, Fig fig, DrawPanel panel) {

	}

	/**
	 * Shallow copy of the fields. Because the class implements Cloneable, super.clone does not
	 * throw here, so the null return is not reached.
	 */
	@Override
	public Object clone()
	{
		Object b = null;
		try
		{
			b = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println("elementpartbase can not clone");
		}

		return b;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setDynamicMode(String mode) {
		dynamicMode = mode;
	}

	/**
	 * Falls back to "正常" when no mode has been set.
	 */
	public String getDynamicMode() {
		if (dynamicMode == null) {
			return "正常";
		}
		return dynamicMode;
	}

	@Override
	public int compareTo(ElementPartBase elementPartBase) {
		// Subtraction gives ascending order, so priority 2 against 5 yields -3 and the first part
		// sorts earlier.
		return this.getPriority() - elementPartBase.getPriority();
	}

}
