package chart.data.engine;

import chart.controller.DataChangeListener;
import chart.data.observe.StatisticObserver;

/**
 * 数据引擎接口
 */

public interface Engine {
	/**
	 * 刷新图形显示数据
	 *  
	 */
	public void setViewData();

	/**
	 * 启动数据引擎
	 *  
	 */
	public void startup();

	/**
	 * 关闭数据引擎
	 *  
	 */
	public void shutdown();

	/**
	 * 添加统计结果订阅者
	 * 
	 * @param observer
	 */
	public void addObserver(StatisticObserver observer);

	/**
	 * 移除统计结果订阅者
	 * 
	 * @param observer
	 */
	public void deleteObserver(StatisticObserver observer);

	/**
	 * 移除所有统计结果订阅者
	 *  
	 */
	public void deleteObservers();

	/**
	 * 登记监听器，引擎完成一次数据更新后，触发监听器接口 dataChange()方法
	 * 
	 * @param dataChangeListener
	 */

	public void registerDataChange(DataChangeListener dataChangeListener);

}
