/*
 * Defines the common contract for the chart settings panels: each subclass loads its controls from
 * a Bar3DProperties in initData and writes them back in applyData.
 */
package chart.electGrowth.bar.panel;

import chart.electGrowth.bar.modle.Bar3DProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable{
	private static final long serialVersionUID = -8513250279815094397L;
	/**
	 * 应用相应属性数据到属性类
	 * @param properties
	 */
	public abstract void applyData(Bar3DProperties properties);
	/**
	 * 从属性类获取相应属性数据
	 */
	public abstract void initData(Bar3DProperties properties);

}
