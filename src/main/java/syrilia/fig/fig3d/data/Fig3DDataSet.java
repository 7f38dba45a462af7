/*
 * Holds the axis data of a 3D figure: x ids, x marks, z ids, and the y values as a Fig3DYData
 * table. Each setter stores a copy both as the visible list and as a *Clone master. changeZIds and
 * changeXTimeZIds rebuild the visible lists from those masters, so each call starts from the full
 * data rather than from the last filter. Counts are taken from the visible lists, and the y count
 * is x times z.
 */
package syrilia.fig.fig3d.data;

import java.io.Serializable;
import java.util.Vector;

/**
 * Fig3DDataSet 数据集合
 * 用于管理全局共用
 */
public class Fig3DDataSet implements Serializable{
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * x轴意属点组，y,z轴id点组,x轴Mark值点组，数据观察集以及外围填充点集合
	 */
	protected Vector xDataSet = new Vector();
	protected Fig3DYData yDataSet = new Fig3DYData();
	protected Vector zDataSet = new Vector();
	protected Vector xMarkDataSet = new Vector();
	
	/**
	 * Filled only by the setters and only read by the filter methods, so these keep the full
	 * original order.
	 */
	protected Vector xMarkDataSetClone = new Vector(); 
	protected Vector xDataSetClone = new Vector();
	protected Vector zDataSetClone = new Vector();
	
	protected Fig3DDataType dataType = new Fig3DDataType(); 
	
	protected Fig3DDataSorter  sorter;
	
	
	
	public Fig3DDataType getDataType() {
		return dataType;
	}
	
	public void setDataType(Fig3DDataType fig3dDataType) {
		this.dataType = fig3dDataType;
	}
	
	
	
	/**
	 * 排序更新Z
	 * @param zSortedIds
	 */
	public void changeZIds(String[] zSortedIds){
		// Rows and z entries follow the order of zSortedIds. An id listed twice is added twice,
		// and an unknown id is skipped.
		yDataSet.sortRows(zSortedIds);
		//根据排序后的y数据集的id顺序同步更新新的z轴的值点集
		zDataSet.clear();
		for(int i=0; i<zSortedIds.length; i++){
			for(int j=0;j<zDataSetClone.size(); j++){
				// Each master z entry must be a Fig3DValueE. The String overload of equals
				// compares its id text with the requested id.
				if(((Fig3DValueE)zDataSetClone.get(j)).equals(zSortedIds[i])){
					zDataSet.add(zDataSetClone.get(j));
				}
			}
		}
	}
	
	/**
	 * 排序筛选更新X轴和Z轴数据
	 * @param zSortedIds
	 */
	public void changeXTimeZIds(String[] zSortedIds,String[] xSortedIds){
		// Row ids choose and order the y rows, and the x ids bound the kept columns.
		yDataSet.sortRowAndColumn(zSortedIds,xSortedIds);
		//根据排序后的y数据集的id顺序同步更新新的z轴的值点集
		zDataSet.clear();
		for(int i=0; i<zSortedIds.length; i++){
			for(int j=0;j<zDataSetClone.size(); j++){
				if(((Fig3DValueE)zDataSetClone.get(j)).equals(zSortedIds[i])){
					zDataSet.add(zDataSetClone.get(j));
				}
			}
		}		
		
		// xSortedIds needs at least two entries, which name the inclusive ends of a range in the
		// master list. With masters a,b,c,d, [b,d] keeps b,c,d, while [d,b] or an unknown id
		// leaves xDataSet empty.
		int idx_1 = findXDataIndex(xSortedIds[0]);
		int idx_2 = findXDataIndex(xSortedIds[1]);
		xDataSet.clear();
		if(idx_1==-1 || idx_2==-1 || idx_1>idx_2)return;
		for(int i=idx_1; i<=idx_2; i++){
			xDataSet.add(xDataSetClone.get(i));
		}
		
		// If the x range above was rejected, the method has already returned, so xMarkDataSet
		// keeps its previous contents.
		idx_1 = findXMarkDataIndex(xSortedIds[0]);
		idx_2 = findXMarkDataIndex(xSortedIds[1]);
		xMarkDataSet.clear();
		if(idx_1==-1 || idx_2==-1 || idx_1>idx_2)return;
		for(int i=idx_1; i<=idx_2; i++){
			xMarkDataSet.add(xMarkDataSetClone.get(i));
		}
		
	}	

	private int findXMarkDataIndex(String id){
		return findDataIndex(xMarkDataSetClone,id);
	}

	private int findXDataIndex(String id){
		return findDataIndex(xDataSetClone,id);
	}

	/**
	 * Returns the first index whose id text equals id, or -1 if none does; every element must be a
	 * Fig3DValueE.
	 */
	private int findDataIndex(Vector dataSetClone,String id){
		int idx = -1;
		for(int i=0; i<dataSetClone.size(); i++){
			if(((Fig3DValueE)dataSetClone.get(i)).getStringId().equals(id)){
				idx = i;
				break;
			}
		}
		return idx;
	}

	/**
	 * 向数据集中添加数据
	 */
	public void add(){
		
	}
	
	/**
	 * 设置三维数据集
	 */
	public void set3DDataSet(){
		
		
	}
	
	/**
	 * 根据y轴数据id获取某个数据数组,数据以三维形式封装
	 */
	public void getDataSetByXKeyV(String _z){
		
	}
	
	/**
	 * 根据x轴数据id获取某个数据数组,数据以三维形式封装
	 */
	public void getDataSetViaX(int _x){
		
	}
	
	/**
	 * 根据z轴数据id获取某个数据数组,数据以三维形式封装
	 */
	public void getDataSetViaZ(int _z){
		
	}
	
	/**
	 * 根据z轴数据id获取xz平面的z列 的c行的值
	 */
	public void getDataSetViaY(int c){
		
	}
	
	/**
	 * 获取三维点阵的某个点值
	 */
	public  void getFig3DPoint(int x, int y, int z){
		
	}
	
	public int getXNums(){
		if(xDataSet == null){
			return 0;
		}
		return  xDataSet.size();
	}

	/**
	 * One y value exists per x and z pair; for example, 4 x entries and 3 z entries give 12.
	 */
	public int getYNums(){

		return  getXNums()*getZNums();
	}

	public int getZNums(){
		if(zDataSet == null){
			return 0;
		}
		return  zDataSet.size();
	}

	
	public Vector getXMarkDataSet() {
		return xMarkDataSet;
	}

	public Vector getXDataSet() {		
		return xDataSet; 
	}
	
	/**
	 * Lists master entries that are not currently shown, in master order. indexOf goes through
	 * Fig3DValueE.equals, so entries match by id.
	 */
	public Vector getXCandidateDataSet(){
		Vector list = new Vector();
		for(int i=0; i<xDataSetClone.size(); i++){
			if(xDataSet.indexOf(xDataSetClone.get(i)) == -1){
				list.add(xDataSetClone.get(i));
			}
		}
		return list; 
	}



	/**
	 * Cloning both lists keeps later changes to the caller's vector out of this set. The clones
	 * are shallow, so the element objects are shared.
	 */
	public void setXDataSet(Vector dataSet) {
		this.xDataSet = (Vector)dataSet.clone();
		this.xDataSetClone = (Vector)xDataSet.clone();
	}
	
	public void setXMarkDataSet(Vector dataSet) {
		this.xMarkDataSet = (Vector)dataSet.clone();
		this.xMarkDataSetClone = (Vector)xMarkDataSet.clone();
	}


	public Fig3DYData getYDataSet() {
		// Recreates an empty table if null was set, so callers never get null back.
		if(yDataSet == null){
			yDataSet = new Fig3DYData();
		}
		return yDataSet; 
	}

	public void setYDataSet(Fig3DYData dataSet) {
		this.yDataSet = dataSet;
	}

	public Vector getZDataSet() {
		return zDataSet;
	}

	/**
	 * Works like setXDataSet: the visible z list and its master both start as copies of the
	 * argument.
	 */
	public void setZDataSet(Vector dataSet) {
		this.zDataSet = (Vector)dataSet.clone();
		this.zDataSetClone = (Vector)zDataSet.clone();
	}
	
	public Vector getZCandidateDataSet(){
		Vector list = new Vector();
		for(int i=0; i<zDataSetClone.size(); i++){
			if(zDataSet.indexOf(zDataSetClone.get(i)) == -1){
				list.add(zDataSetClone.get(i));
			}
		}
		return list; 
	}	
	
	/**
	 * 根据表提交的脚本判断数据类型
	 */
	public static class Fig3DDataType implements Serializable{
		
		private static final long serialVersionUID = 991010029339333L;
		
		/**
		 * 各轴数据类型
		 */
		private int xDataType, yDataType, zDataType;
		
		
		
		/**
		 * 构造函数
		 */
		public Fig3DDataType(){
			xDataType =  1;
			yDataType =  2;
			zDataType =  1;			
		}
		
		
		public Fig3DDataType(int xType, int yType, int zType) {
			this.xDataType = xType;
			this.yDataType = yType;
			this.zDataType = zType;
		}
		public int getXDataType() {
			return xDataType;
		}
		public void setXDataType(int dataType) {
			xDataType = dataType;
		}
		public int getYDataType() {
			return yDataType;
		}
		public void setYDataType(int dataType) {
			yDataType = dataType;
		}
		public int getZDataType() {
			return zDataType;
		}
		public void setZDataType(int dataType) {
			zDataType = dataType;
		}	
	}
	
	/**
	 * 根据当前业务界面的数据类型更改当前数据类型
	 * @param dateType
	 */
	public void setCurrentFig3DDataType(Fig3DDataType dateType) {
		// Copies each axis code into the existing dataType object rather than replacing it, so
		// holders of an earlier getDataType result see the new codes.
		this.dataType.setXDataType(dateType.getXDataType());
		this.dataType.setYDataType(dateType.getYDataType());
		this.dataType.setZDataType(dateType.getZDataType());		
	}

		
}
