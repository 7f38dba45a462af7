/*
 * Mutable holder for one relay signal record whose fields are strings that stay null until set;
 * devtype and pnt_type have setters only.
 */
package syrilia.tools.autogeninterval.pack;

/**
 * 保护信号：一条继电保护信号记录（编号、代码、名称、优先标志、设备类型、点类型）
 */
public class Relaysig {
	private String id;
	private String code;
	private String name;
	private String pri_flags;
	private String devtype;
	private String pnt_type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPri_flags() {
		return pri_flags;
	}
	public void setPri_flags(String pri_flags) {
		this.pri_flags = pri_flags;
	}
	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}
	public void setPnt_type(String pnt_type) {
		this.pnt_type = pnt_type;
	}
	/**
	 * List and combo box renderers show this, so a signal appears by its name.
	 */
	public String toString() {
		return name;
	}
}
