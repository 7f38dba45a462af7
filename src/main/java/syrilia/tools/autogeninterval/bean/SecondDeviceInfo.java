/*
 * Mutable holder for one secondary device, tied by id to the primary device and the bay it belongs
 * to; every field has a getter and a setter, and no value is checked.
 */
package syrilia.tools.autogeninterval.bean;

/**
 * 二次设备信息：编号、代码、名称、所属一次设备、所属间隔、装置类型
 */
public class SecondDeviceInfo {
	private String id;
	private String code;
	private String name;
	private String primdevId;
	private String bayId;
	/**
	 * Primitive, so it reads 0 until setIedtype is called, unlike the string fields, which start
	 * null.
	 */
	private int iedtype;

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
	public String getPrimdevId() {
		return primdevId;
	}
	public void setPrimdevId(String primdevId) {
		this.primdevId = primdevId;
	}
	public String getBayId() {
		return bayId;
	}
	public void setBayId(String bayId) {
		this.bayId = bayId;
	}
	public int getIedtype() {
		return iedtype;
	}
	public void setIedtype(int iedtype) {
		this.iedtype = iedtype;
	}
}
