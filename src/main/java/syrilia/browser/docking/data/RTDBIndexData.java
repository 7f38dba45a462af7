/*
 * Loads the visualization configuration tables from the SYSCONFIG schema and turns each result row
 * into a small bean. Each public getter runs a fixed SELECT through DataClient.RDBCommand, which
 * yields a Vector of row Vectors. It then hands that to the matching extract method, which reads
 * cells by position in the SELECT's column order. A failed query is printed and gives an empty
 * list; the index loader also catches failures while building beans, whereas the other four
 * loaders let such errors reach the caller. No state is kept between calls.
 */
package syrilia.browser.docking.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import support.DataClient;

public class RTDBIndexData {

	public static List getMetaInfoData(){
		// Only rows flagged '1' are read, so every MetaInfo returned carries validFlag 1.
		String sql = "select METATYPE, METAITEM, VALIDFLAG FROM SYSCONFIG.VISUALIZATION_METAINFO WHERE VALIDFLAG='1'";
		Vector temp = getDBDataViaSQL(sql);
		return extractMetaInfo(temp);
	}
	public static List getMetaItemData(){
		String sql = "select METAITEM, TABLENAME, SRCCOLUMN_NAME, KEYCOLUMN_NAME, META_DESCR, KEYVALUE_SRC FROM SYSCONFIG.VISUALIZATION_METAITEM";
		Vector temp = getDBDataViaSQL(sql);
		return extractMetaItem(temp);
	}
	
	public static List getElementCategoryData(){
		String sql = "select ELEMENTID, ELEMENT_TYPE, PARENTID, PARENT_TYPE, ELEMENT_DESC FROM SYSCONFIG.VISUALIZATION_ELEM_CATEGORY";
		Vector temp = getDBDataViaSQL(sql);
		return extractElementCategory(temp);
	}
	
	public static List getMetaSrcData(){
		String sql = "select ELEMENTID, METAITEM, SRCKEYVALUE, DESCR FROM SYSCONFIG.VISUALIZATION_ELEM_METASRC";
		Vector temp = getDBDataViaSQL(sql);
		return extractElementMetaSrc(temp);
	}
	
	
	/**
	 * Unlike the other loaders, this one goes through getIndexDataViaSQL, so a row that fails to
	 * parse yields an empty list rather than an exception.
	 */
	public static List getRTDBIndexData(){
		String sql = "SELECT DVID, STID, STTYPE, METAINFO, TABNAME, TABTYPE, RECORDFIELD, RECORDID, RECORDDESCR FROM SYSCONFIG.VISUALIZATION ";
		return getIndexDataViaSQL(sql);
	}
	
	/**
	 * Runs sql with the given values passed on to DataClient.RDBCommand and maps the rows to
	 * RTDBIndex beans. The query and the mapping share one try block, and list is reassigned only
	 * after extractRTDBIndex returns. Any failure, including a non-numeric STTYPE or TABTYPE,
	 * therefore gives the empty list and drops rows already mapped.
	 */
	public static List getIndexDataViaSQL(String sql, Object... values){
		List list = new ArrayList();
		try {
			Vector temp = DataClient.RDBCommand(sql, values);
			list = extractRTDBIndex(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the rows from DataClient.RDBCommand, or the empty Vector created here when the call
	 * throws, so callers map zero rows instead of failing.
	 */
	protected static Vector getDBDataViaSQL(String sql){
		Vector temp = new Vector();
		try {
			temp = DataClient.RDBCommand(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * Cells are read by index 0 to 8 in the order of the SELECT in getRTDBIndexData, so reordering
	 * those columns would put values into the wrong fields. Every cell must be non-null, since
	 * each is read through toString.
	 */
	protected static List extractRTDBIndex(Vector temp){
		List list = new ArrayList();
		for(int i=0; i<temp.size(); i++){
			RTDBIndex data = new RTDBIndex();
			Vector temp1 = (Vector)temp.get(i);
			data.setDvId(temp1.get(0).toString());
			data.setStId(temp1.get(1).toString());
			// The cell's text is parsed, so a cell holding 3 sets stType to 3; text that is not an
			// integer throws NumberFormatException.
			data.setStType(Integer.parseInt(temp1.get(2).toString()));
			data.setMetaInfo(temp1.get(3).toString());
			data.setTableName(temp1.get(4).toString());
			data.setTableType(Integer.parseInt(temp1.get(5).toString()));
			data.setRecordField(temp1.get(6).toString());
			data.setRecordId(temp1.get(7).toString());
			data.setRecordDescr(temp1.get(8).toString());
			list.add(data);
		}
		return list;
	}
	
	/**
	 * Maps METATYPE, METAITEM and VALIDFLAG by position. A non-integer VALIDFLAG throws
	 * NumberFormatException out to the caller of getMetaInfoData, because this extraction runs
	 * outside any try.
	 */
	protected static List extractMetaInfo(Vector temp){
		List list = new ArrayList();
		for(int i=0; i<temp.size(); i++){
			Vector temp1 = (Vector)temp.get(i);
			MetaInfo info = new MetaInfo();
			info.setMetaType(temp1.get(0).toString());
			info.setMetaItem(temp1.get(1).toString());
			info.setValidFlag(Integer.parseInt(temp1.get(2).toString()));
			list.add(info);
		}
		return list;
	}
	
	/**
	 * Six positional cells map to MetaItem fields in the column order of the SELECT in
	 * getMetaItemData; KEYVALUE_SRC at index 5 becomes keyValSrc.
	 */
	protected static List extractMetaItem(Vector temp){
		List list = new ArrayList();
		for(int i=0; i<temp.size(); i++){
			Vector temp1 = (Vector)temp.get(i);
			MetaItem info = new MetaItem();
			info.setMetaItem(temp1.get(0).toString());
			info.setTableName(temp1.get(1).toString());
			info.setSrcColumnName(temp1.get(2).toString());
			info.setKeyColumnName(temp1.get(3).toString());
			info.setMetaDescr(temp1.get(4).toString());
			info.setKeyValSrc(temp1.get(5).toString());
			list.add(info);
		}
		return list;
	}
	
	/**
	 * Maps the five columns of the SELECT in getElementCategoryData. All values stay strings, so
	 * no parsing can fail, but a null cell throws NullPointerException.
	 */
	protected static List extractElementCategory(Vector temp){
		List list = new ArrayList();
		for(int i=0; i<temp.size(); i++){
			Vector temp1 = (Vector)temp.get(i);
			ElementCategory info = new ElementCategory();
			info.setElementId(temp1.get(0).toString());
			info.setElementType(temp1.get(1).toString());
			info.setParentId(temp1.get(2).toString());
			info.setParentType(temp1.get(3).toString());
			info.setElemDescr(temp1.get(4).toString());
			list.add(info);
		}
		return list;
	}
	
	/**
	 * Index 3, the DESCR column, is stored through setKeVdesc; the field names differ from the
	 * column names, so the mapping relies only on position.
	 */
	protected static List extractElementMetaSrc(Vector temp){
		List list = new ArrayList();
		for(int i=0; i<temp.size(); i++){
			Vector temp1 = (Vector)temp.get(i);
			ElementMetaSrc info = new ElementMetaSrc();
			info.setElmentId(temp1.get(0).toString());
			info.setMetaItem(temp1.get(1).toString());
			info.setSrcKeyValue(temp1.get(2).toString());
			info.setKeVdesc(temp1.get(3).toString());
			list.add(info);
		}
		return list;
	}
	public static void main(String[] args) {
		RTDBIndexData dd = new RTDBIndexData();
		dd.getRTDBIndexData();

	}
	
	
	/**
	 * One row of SYSCONFIG.VISUALIZATION; only the two type codes are ints, and the rest keep the
	 * database text.
	 */
	public static class RTDBIndex{
		String dvId; //数据源节点ID
		String stId;// 站ID
		int stType; // 数据源站类型代码
		String metaInfo; // 数据元信息分类
		String tableName; // 数据所在库表名
		int tableType;  //数据存储表类型
		String recordField; //匹配域字段
		String recordId;//匹配域内容
		String recordDescr; //匹配域内容描述
		
		public String getDvId() {
			return dvId;
		}
		public void setDvId(String dvId) {
			this.dvId = dvId;
		}
		public String getMetaInfo() {
			return metaInfo;
		}
		public void setMetaInfo(String metaInfo) {
			this.metaInfo = metaInfo;
		}
		public String getRecordDescr() {
			return recordDescr;
		}
		public void setRecordDescr(String recordDescr) {
			this.recordDescr = recordDescr;
		}
		public String getRecordField() {
			return recordField;
		}
		public void setRecordField(String recordField) {
			this.recordField = recordField;
		}
		public String getRecordId() {
			return recordId;
		}
		public void setRecordId(String recordId) {
			this.recordId = recordId;
		}
		public String getStId() {
			return stId;
		}
		public void setStId(String stId) {
			this.stId = stId;
		}
		public int getStType() {
			return stType;
		}
		public void setStType(int stType) {
			this.stType = stType;
		}
		public String getTableName() {
			return tableName;
		}
		public void setTableName(String tableName) {
			this.tableName = tableName;
		}
		public int getTableType() {
			return tableType;
		}
		public void setTableType(int tableType) {
			this.tableType = tableType;
		}
		
		
	}
	
	/**
	 * One valid row of VISUALIZATION_METAINFO as filled by extractMetaInfo.
	 */
	public static class MetaInfo{
		String metaType;
		String metaItem;
		int validFlag;
		public String getMetaItem() {
			return metaItem;
		}
		public void setMetaItem(String metaItem) {
			this.metaItem = metaItem;
		}
		public String getMetaType() {
			return metaType;
		}
		public void setMetaType(String metaType) {
			this.metaType = metaType;
		}
		public int getValidFlag() {
			return validFlag;
		}
		public void setValidFlag(int validFlag) {
			this.validFlag = validFlag;
		}
	
	
	}
	
	/**
	 * Describes where a meta item's data lives: the table, the source and key columns, and how key
	 * values are found.
	 */
	public static class MetaItem{
		String metaItem;
		String tableName;
		String srcColumnName;
		String keyColumnName;
		String metaDescr;
		String keyValSrc; // 主键来源，如果是OWN,则为元素本身的ID，
		
		public String getKeyColumnName() {
			return keyColumnName;
		}
		public void setKeyColumnName(String keyColumnName) {
			this.keyColumnName = keyColumnName;
		}
		public String getMetaItem() {
			return metaItem;
		}
		public void setMetaItem(String metaItem) {
			this.metaItem = metaItem;
		}
		public String getSrcColumnName() {
			return srcColumnName;
		}
		public void setSrcColumnName(String srcColumnName) {
			this.srcColumnName = srcColumnName;
		}
		public String getTableName() {
			return tableName;
		}
		public void setTableName(String tableName) {
			this.tableName = tableName;
		}
		public String getKeyValSrc() {
			return keyValSrc;
		}
		public void setKeyValSrc(String keyValSrc) {
			this.keyValSrc = keyValSrc;
		}
		public String getMetaDescr() {
			return metaDescr;
		}
		public void setMetaDescr(String metaDescr) {
			this.metaDescr = metaDescr;
		}
	
		
	}
	
	/**
	 * One row of VISUALIZATION_ELEM_CATEGORY linking an element to its parent by id and type.
	 */
	public static class ElementCategory{
		String elementId;
		String elementType;
		String parentId;
		String parentType; 
		String elemDescr;
		public String getElementId() {
			return elementId;
		}
		public void setElementId(String elementId) {
			this.elementId = elementId;
		}
		public String getElementType() {
			return elementType;
		}
		public void setElementType(String elementType) {
			this.elementType = elementType;
		}
		public String getParentId() {
			return parentId;
		}
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		public String getParentType() {
			return parentType;
		}
		public void setParentType(String parentType) {
			this.parentType = parentType;
		}
		public String getElemDescr() {
			return elemDescr;
		}
		public void setElemDescr(String elemDescr) {
			this.elemDescr = elemDescr;
		}
		
	}
	
	/**
	 * One row of VISUALIZATION_ELEM_METASRC giving a key value for an element and meta item pair.
	 */
	public static class ElementMetaSrc{
		String elmentId; //元素ID
		String metaItem;//元素关联的数据元ID
		String srcKeyValue; // 数据元的查询主键，字符类型。
		String keVdesc;//查询主键的描述

		public String getElmentId() {
			return elmentId;
		}

		public void setElmentId(String elmentId) {
			this.elmentId = elmentId;
		}

		public String getMetaItem() {
			return metaItem;
		}

		public void setMetaItem(String metaItem) {
			this.metaItem = metaItem;
		}

		public String getSrcKeyValue() {
			return srcKeyValue;
		}

		public void setSrcKeyValue(String srcKeyValue) {
			this.srcKeyValue = srcKeyValue;
		}

		public String getKeVdesc() {
			return keVdesc;
		}

		public void setKeVdesc(String keVdesc) {
			this.keVdesc = keVdesc;
		}
		
	}
	
}
