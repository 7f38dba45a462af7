/*
 * Stores eight string properties of a relay signal, each null until set, behind plain field
 * accessors.
 */
package syrilia.tools.autogeninterval.OLD_LN.bean;

public class IntervalRelaySigBean {
	
	private String id;

	private String bay_id;

	private String code;

	private String name;

	private String pnt_type;

	private String pri_flags;

	private String devtype;

	private String oo_dev;
	
	/**
	 * The constructor and accessors are protected, so only subclasses and classes in this package
	 * can create it or read and write its values; the subclasses in this package forward to an
	 * instance of it and make those accessors public.
	 */
	protected IntervalRelaySigBean() {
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

	protected static void main(String[] args) {
	}

}
