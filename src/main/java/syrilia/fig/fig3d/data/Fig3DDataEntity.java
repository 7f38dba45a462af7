/*
 * Contract for objects that keep a separate DataSource for each of the x, y and z axes, each set
 * and read on its own.
 */
package syrilia.fig.fig3d.data;

import chart.data.source.DataSource;

public interface Fig3DDataEntity {
			
	public void setXAxisDataSource(DataSource dataSrc);
	
	public DataSource getXAxisDataSource();
	
	public void setYAxisDataSource(DataSource dataSrc);
	
	public DataSource getYAxisDataSource();
		
	public void setZAxisDataSource(DataSource dataSrc);
	
	public DataSource getZAxisDataSource();
	
}
