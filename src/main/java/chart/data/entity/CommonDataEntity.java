/*
 * Holds an X-axis and a Y-axis DataSource for a chart as a plain serializable pair of fields, both
 * null until set.
 */
package chart.data.entity;

import chart.data.source.DataSource;

public final class CommonDataEntity implements DataEntity {
	/**
	 * <p>序列化UID</p>
	 */
	private static final long serialVersionUID = -2784273687628939559L;

	/**
	 * <p>X轴数据源</p>
	 */
	private DataSource xAxisDataSource = null;
	
	/**
	 * <p>Y轴数据源</p>
	 */
	private DataSource yAxisDataSource = null;

	public DataSource getXAxisDataSource() {
		return this.xAxisDataSource;
	}

	public DataSource getYAxisDataSource() {
		return this.yAxisDataSource;
	}

	/**
	 * Stores the reference as given, so passing null clears the axis and the getter then returns
	 * null.
	 */
	public void setXAxisDataSource(DataSource xAxisDataSource) {
		this.xAxisDataSource = xAxisDataSource;				
	}

	public void setYAxisDataSource(DataSource yAxisDataSource) {
		this.yAxisDataSource = yAxisDataSource;		
	}
}
