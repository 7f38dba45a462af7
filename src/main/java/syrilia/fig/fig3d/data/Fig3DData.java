/*
 * Keeps the current Fig3DDataSet and the curve source that can rebuild it. saveDataSource must run
 * before loadData or getDataSetViaDataSrc, because dataSource starts as null. It wires a shell
 * script in as the x source with srcType 1. fig3DEventPerformed sends CHANGED_IDS_EVENT to
 * reloadData, which re-sorts and filters the existing set instead of reloading it.
 */
package syrilia.fig.fig3d.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import syrilia.fig.fig3d.Fig3DEvent;

/**
 * Fig3DData类负责管理显示数据的集合
 */
public class Fig3DData implements Serializable{

    private static final long serialVersionUID = 991010029339333L;
	
	private Fig3DDataSet dataSet;  
	
	private Fig3DCurveDataSrc dataSource;
	Fig3DShellDataSource shellDataSrc;			

	/**
	 * 构造函数
	 */
	public Fig3DData() {
		this.dataSet = new Fig3DDataSet();
	}


	public void fig3DEventPerformed(Fig3DEvent e){
		int eventId = e.getEventId();
		switch(eventId){
			case Fig3DEvent.CHANGED_IDS_EVENT:
				//id值发生变化
				reloadData(e.getEventParam());
				break;
		}
	}
	/**
	 * 根据app参数加载表数据
	 */
	public void reloadData(HashMap param){
		// Both arrays must be present: "key" gives row and z ids in display order, and "key1"
		// gives the first and last x id of the range to keep.
		String zIds[] = (String[])param.get("key");
		String xIds[] = (String[])param.get("key1");
		dataSet.changeXTimeZIds(zIds, xIds);			
		
	}
	

	/**
	 * 加载数据
	 */
	public void loadData() {
		//采集数据 dataSet
		getDataSetViaDataSrc();		

	}
	
	/**
	 * 生产数据源
	 */
	public void getDataSetViaDataSrc(){
		// Replaces the set with a new object, so references taken earlier through getDataSet still
		// point at the old data.
		dataSet = dataSource.get3DDataSetViaDataSrc();		
	}
	/**
	 * 存储数据源脚本
	 */
	public void saveDataSource(String script){
		dataSource = new Fig3DCurveDataSrc();
		// Type 1 makes get3DDataSetViaDataSrc call getResultSet on the x source.
		dataSource.setSrcType(1);
		// The script text is passed as the path argument, with a null parser and a null
		// controller.
		shellDataSrc = new Fig3DShellDataSource(script,null,null);
		dataSource.setXAxisDataSource(shellDataSrc);	
	}
	
	public void setDataSet(Fig3DDataSet dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * 获取数据集
	 * @return	dataSet
	 */
	public Fig3DDataSet getDataSet() {
		return dataSet;
	}	
	
	/**
	 * 获取3D数标点列表集
	 */
	public List getPoint3DListDataSet() {
		return null;
	}

	/**
	 * 获取3D数标点Float列表集
	 */
	public List getPoint3fListDataSet() {
		return null;
	}
	
	/**
	 * 根据3D数据集二维列表更新三维数据点
	 */
	public void construct3DDataVia2DData(){
		
	}

	public Fig3DCurveDataSrc getDataSource() {
		return dataSource;
	}

	public void setDataSource(Fig3DCurveDataSrc dataSource) {
		this.dataSource = dataSource;
	}



	




}
