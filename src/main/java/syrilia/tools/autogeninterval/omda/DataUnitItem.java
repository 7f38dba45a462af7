/*
 * Mutable holder for one data unit entry, made of five strings that start null; nothing here
 * checks type against the known codes or resolves belong to an actual field, and each value is
 * kept exactly as given.
 */
package syrilia.tools.autogeninterval.omda;

/**
 * 数据单元配置项：字段、显示名、标志、类型（见 Interval_mdBean 的 *_TYPE）、所属字段
 */
public class DataUnitItem {
	private String field;
	private String displayName;
	private String sign;
	private String type;
	private String belong;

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
	public String getBelong() {
		return belong;
	}
	public void setBelong(String belong) {
		this.belong = belong;
	}
}
