/*
 * Holds one configured item as four plain strings, all null until set; nothing here checks that
 * type is one of the codes or that sign fits it, so readers must parse sign themselves.
 */
package syrilia.tools.autogeninterval.md;

/**
 * 监测数据配置项：字段、显示名、标志（小数位或图元路径）、类型（"0"量测、"1"状态、"2"字符串）
 */
public class ItemBean {
	private String field;
	private String displayName;
	private String sign;
	private String type;

	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
