/*
 * Holds one DataSource for each of the x, y and z axes and builds a Fig3DDataSet from them. Only
 * srcType 1 produces data, and it reads only the x source, which must also implement
 * Fig3DDataSource. Any other srcType returns a new empty set.
 */
package syrilia.fig.fig3d.data;

import chart.data.source.DataSource;

import java.io.Serializable;

public class Fig3DCurveDataSrc implements Fig3DDataEntity,Serializable{

    private static final long serialVersionUID = 991010029339333L;
	
	protected DataSource xDataSrc; 

	protected DataSource yDataSrc; 

	protected DataSource zDataSrc; 
	
	/**
	 * With the default of 2, get3DDataSetViaDataSrc returns an empty set until setSrcType(1) is
	 * called.
	 */
	protected int srcType = 2; 
	
	public  Fig3DCurveDataSrc(){
		
	}
	
	public DataSource getXAxisDataSource() {
		
		return xDataSrc;
	}

	public DataSource getYAxisDataSource() {
		
		return yDataSrc;
	}

	public DataSource getZAxisDataSource(){
		
		return zDataSrc;
	}
	
	public void setXAxisDataSource(DataSource dataSrc) {
		
		this.xDataSrc = dataSrc;
	}

	public void setYAxisDataSource(DataSource dataSrc) {
		
		this.yDataSrc = dataSrc;
	}

	public void setZAxisDataSource(DataSource dataSrc){
		
		this.zDataSrc = dataSrc;
	}
	
	
	public Fig3DDataSet get3DDataSetViaDataSrc(){
		if(srcType == 1){
			return get3DDataSetViaSingleDataSrc();
		}else{
			return new Fig3DDataSet();
		}			
		
	}
	
	/**
	 * A null x source, or one that is not a Fig3DDataSource, gives a fresh empty set; the y and z
	 * sources are never read here.
	 */
	public Fig3DDataSet get3DDataSetViaSingleDataSrc(){
		Fig3DDataSet d = new Fig3DDataSet();
		if(xDataSrc != null && xDataSrc instanceof Fig3DDataSource){
			d = ((Fig3DDataSource)xDataSrc).getResultSet();
		}
		return d;
	}

	public int getSrcType() {
		return srcType;
	}

	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}
	
	

	

}
