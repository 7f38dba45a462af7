/*
 * Holds a table id, an attribute id and a description; the name getters store nothing and instead
 * look the names up through SQLAction from the stored ids on every call.
 */
package syrilia.tools.autogeninterval.bean;

import syrilia.tools.autogeninterval.action.SQLAction;

public class NameRule {
	
	/**
	 * 表id
	 */
	private String tableId;
	
	/**
	 * 属性字段id
	 */
	private String attrId;
	
	/**
	 * 描述
	 */
	private String descr;
	
	public String getTableId() {
		return tableId;
	}
	
	public String getTableName() {
		return SQLAction.queryTableNameByTableId(tableId);
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getAttrId() {
		return attrId;
	}
	
	public String getAttrName() {
		// The column lookup uses both stored ids, so the result depends on tableId as well as
		// attrId.
		return SQLAction.queryColumnNameByTableIdAndColumnId(tableId, attrId);
	}

	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
