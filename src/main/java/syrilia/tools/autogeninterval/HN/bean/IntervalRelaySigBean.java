/*
 * Holds nine string properties of a relay signal record, from id and bay_id through code, name,
 * pnt_type and the flag fields. The constructor and all accessors are protected, so only this
 * package and subclasses can create it or reach the values. The subclasses in this package widen
 * the accessors to public and keep the values in a private instance of this class. toString lists
 * every field by name.
 */
package syrilia.tools.autogeninterval.HN.bean;

public class IntervalRelaySigBean {
	private String id;//			1000019
	private String bay_id;//		960320
	private String code;//			101:41001
	private String name;
	private String pnt_type;//		5
	private String pri_flags;//	0x00200000
	private String devtype;//		0x30312F31
	private String oo_dev;//		0x30312F31
	private String flags;//		0x30100003
	
	/**
	 * Has no body, so every field starts as null.
	 */
	protected IntervalRelaySigBean(){
		
	}
	
	protected String getId() {
		return id;
	}
	protected void setId(String id) {
		this.id = id;
	}

	protected String getBay_id() {
		return bay_id;
	}

	protected void setBay_id(String bay_id) {
		this.bay_id = bay_id;
	}

	protected String getCode() {
		return code;
	}

	protected void setCode(String code) {
		this.code = code;
	}

	protected String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	protected String getPnt_type() {
		return pnt_type;
	}

	protected void setPnt_type(String pnt_type) {
		this.pnt_type = pnt_type;
	}

	protected String getPri_flags() {
		return pri_flags;
	}

	protected void setPri_flags(String pri_flags) {
		this.pri_flags = pri_flags;
	}

	protected String getDevtype() {
		return devtype;
	}

	protected void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	protected String getOo_dev() {
		return oo_dev;
	}

	protected void setOo_dev(String oo_dev) {
		this.oo_dev = oo_dev;
	}
	
	protected String getFlags() {
		return flags;
	}

	protected void setFlags(String flags) {
		this.flags = flags;
	}
	
	/**
	 * Gives "[id=..., bay_id=..., ..., flags=...]" in declaration order; an unset field appears as
	 * the text null, for example "[id=7, bay_id=null, ...]".
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append("id=");
		sb.append(id);
		sb.append(", ");
		sb.append("bay_id=");
		sb.append(bay_id);
		sb.append(", ");
		sb.append("code=");
		sb.append(code);
		sb.append(", ");
		sb.append("name=");
		sb.append(name);
		sb.append(", ");
		sb.append("pnt_type=");
		sb.append(pnt_type);
		sb.append(", ");
		sb.append("pri_flags=");
		sb.append(pri_flags);
		sb.append(", ");
		sb.append("devtype=");
		sb.append(devtype);
		sb.append(", ");
		sb.append("oo_dev=");
		sb.append(oo_dev);
		sb.append(", ");
		sb.append("flags=");
		sb.append(flags);
		sb.append("]");
		
		return sb.toString();
	}
	
	protected static void main(String[] args) {

	}
}
