/*
 * Holds what a browser item is bound to: a database, table, keyword and field name, plus a title.
 * All of these are plain setters and getters that store the strings as given. The field holding an
 * ItemCurve has no accessor, and setData has an empty body, so a value passed to it is not kept.
 */
package syrilia.meta.mef;

import java.io.Serializable;

public class BrowserItemInfo extends BrowserItem implements Serializable {
	private static final long serialVersionUID = 991010029339333L;

	/**
	 * 绑定的数据库名
	 */
	private String _databaseName ;

	/**
	 * 绑定的表名
	 */

	private String _tableName;

	/**
	 * 绑定的关键字名
	 */

	private String _keywordName;

	/**
	 * 绑定的字段名
	 */

	private String _fieldName;
	/**
	 * Declared but never read or written in this class.
	 */
	private ItemCurve _itemCurve;
	private String _title;
	
	

	public BrowserItemInfo(int x, int y, int w, int h) {
		super(x,y,w,h);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title){
		this._title = title;
	}
	public String getTitle(){
		return _title;
	}
	
	/**
	 * 设置数据库名
	 * @param databaseName
	 */
	public void setDatabaseName(String databaseName) {
		_databaseName = databaseName;
	}
	
	public String getDatabaseName() {
		return _databaseName;
	}
	
	/**
	 * 设置数据库对应的表名
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		_tableName = tableName;
	}
	
	public String getTableName() {
		return _tableName;
	}
	
	/**
	 * 设置数据库对应的关键字的名称
	 * @param keywordName
	 */
	public void setKeywordName(String keywordName) {
		_keywordName = keywordName;
	}
	
	public String getKeywordName() {
		return _keywordName;
	}
	
	/**
	 * 设置字段名
	 * @param fieldName
	 */
	public void setFieldName(String fieldName) {
		_fieldName = fieldName;
	}
	
	public String getFieldName() {
		return _fieldName;
	}
	
	
	
	/**
	 * Empty body: the value is dropped.
	 */
	public void setData(int data) {

	}
	

}
