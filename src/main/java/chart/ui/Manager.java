/*
 * Holds the ChartFactory chosen for the current chart and gives access to its tree. getChartTree
 * returns null until setFactory has been given a factory that is not null.
 */
package chart.ui;

import chart.factory.ChartFactory;

import java.io.Serializable;

/** 管理控制中心
 * 
 *
 */
public class Manager implements Serializable {

	private static final long serialVersionUID = -1821369603971370057L;

	/** 西面板工厂配置 */
	private ChartFactory factory;
	
	/** 返回Tree
	 * 
	 * @return
	 */
	public ChartTree getChartTree() {
		if (factory == null) return null;
		return factory.getChartTree();
	}
	
	/** 返回工厂
	 * 
	 * @return
	 */
	public ChartFactory getFactory() {
		return factory;
	}
	/** 设置工厂
	 * 
	 * @param factory
	 */
	public void setFactory(ChartFactory factory) {
		this.factory = factory;
	}
}
