package chart.data.entity;

import chart.data.source.DataSource;

import java.io.Serializable;

/**
 * <p>数据模型</p>
 */
public interface DataEntity extends Serializable {
	/**
	 * <p>设置X轴数据源</p>
	 * @param xAxisDataSource X轴数据源
	 */
	public void setXAxisDataSource(DataSource xAxisDataSource);
	
	/**
	 * <p>返回X轴数据源,如果没有X轴数据源则返回null</p>
	 * @return X轴数据源
	 */
	public DataSource getXAxisDataSource();
	
	/**
	 * <p>设置Y轴数据源</p>
	 * @param yAxisDataSource Y轴数据源
	 */
	public void setYAxisDataSource(DataSource yAxisDataSource);
	
	/**
	 * <p>返回Y轴数据源,如果没有Y轴数据源则返回null</p>
	 * @return Y轴数据源
	 */
	public DataSource getYAxisDataSource();
}
