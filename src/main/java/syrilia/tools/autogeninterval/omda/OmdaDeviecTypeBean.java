/*
 * Describes one device table; toString returns the Chinese table name so a list or combo box shows
 * it, and it gives null until setTableName_CN is called.
 */
package syrilia.tools.autogeninterval.omda;

/**
 * 设备类型：设备表号、表名、中文表名；列表中显示中文表名
 */
public class OmdaDeviecTypeBean {
	private short tableId;
	private String tableName;
	private String tableName_CN;

	public void setTableId(short tableId) {
		this.tableId = tableId;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTableName_CN(String tableName_CN) {
		this.tableName_CN = tableName_CN;
	}
	public String toString() {
		return tableName_CN;
	}
}
