/*
 * Forwards the id, bay_id, code, name, pnt_type, pri_flags, devtype and oo_dev accessors to a
 * private IntervalRelaySigBean, making them public. Flags are left to the protected inherited
 * methods, which work on this object's own field, not the inner record.
 */
package syrilia.tools.autogeninterval.HN.bean;

public class YfjdBean extends IntervalRelaySigBean {
	
	/**
	 * Owned for the object's whole life; because toString is inherited, it prints the inherited
	 * fields rather than the values stored here.
	 */
	private IntervalRelaySigBean relaySigBean = new IntervalRelaySigBean();
	
	private IntervalRelaySigBean getRelaySigBean(){
		return this.relaySigBean;
	}
	
	public String getId() { return getRelaySigBean().getId(); }
	public void setId(String id) { getRelaySigBean().setId(id); }
	public String getBay_id() { return getRelaySigBean().getBay_id(); }
	public void setBay_id(String bay_id) { getRelaySigBean().setBay_id(bay_id); }
	public String getCode() { return getRelaySigBean().getCode(); }
	public void setCode(String code) { getRelaySigBean().setCode(code); }
	public String getName() { return getRelaySigBean().getName(); }
	public void setName(String name) { getRelaySigBean().setName(name); }
	public String getPnt_type() { return getRelaySigBean().getPnt_type(); }
	public void setPnt_type(String pnt_type) { getRelaySigBean().setPnt_type(pnt_type); }
	public String getPri_flags() { return getRelaySigBean().getPri_flags(); }
	public void setPri_flags(String pri_flags) { getRelaySigBean().setPri_flags(pri_flags); }
	public String getDevtype() { return getRelaySigBean().getDevtype(); }
	public void setDevtype(String devtype) { getRelaySigBean().setDevtype(devtype); }
	public String getOo_dev() { return getRelaySigBean().getOo_dev(); }
	public void setOo_dev(String oo_dev) { getRelaySigBean().setOo_dev(oo_dev); }

	public static void main(String[] args) {
	}

}
