/*
 * Gives public get and set access to the relay-signal properties by overriding each protected
 * parent accessor and forwarding the call to an owned parent instance.
 */
package syrilia.tools.autogeninterval.OLD_LN.bean;

public class YbBean extends IntervalRelaySigBean{

	/**
	 * Every forwarded call works on this one object; because it is private, it can be reached only
	 * through the accessor below.
	 */
	private IntervalRelaySigBean relaySigBean = new IntervalRelaySigBean();
	private IntervalRelaySigBean getRelaySigBean(){
		return relaySigBean;
	}

	/**
	 * Each override keeps the parent's signature but declares public access, which is what lets
	 * code outside the package use these values.
	 */
	@Override
	public String getId() {
		return getRelaySigBean().getId();
	}

	@Override
	public void setId(String id) {
		getRelaySigBean().setId(id);
	}

	@Override
	public String getBay_id() {
		return getRelaySigBean().getBay_id();
	}

	@Override
	public void setBay_id(String bay_id) {
		getRelaySigBean().setBay_id(bay_id);
	}

	@Override
	public String getCode() {
		return getRelaySigBean().getCode();
	}

	@Override
	public void setCode(String code) {
		getRelaySigBean().setCode(code);
	}

	@Override
	public String getName() {
		return getRelaySigBean().getName();
	}

	@Override
	public void setName(String name) {
		getRelaySigBean().setName(name);
	}

	@Override
	public String getPnt_type() {
		return getRelaySigBean().getPnt_type();
	}

	@Override
	public void setPnt_type(String pnt_type) {
		getRelaySigBean().setPnt_type(pnt_type);
	}

	@Override
	public String getPri_flags() {
		return getRelaySigBean().getPri_flags();
	}

	@Override
	public void setPri_flags(String pri_flags) {
		getRelaySigBean().setPri_flags(pri_flags);
	}

	@Override
	public String getDevtype() {
		return getRelaySigBean().getDevtype();
	}

	@Override
	public void setDevtype(String devtype) {
		getRelaySigBean().setDevtype(devtype);
	}

	@Override
	public String getOo_dev() {
		return getRelaySigBean().getOo_dev();
	}

	/**
	 * No override adds checks or conversion, so nulls and any strings pass through unchanged.
	 */
	@Override
	public void setOo_dev(String oo_dev) {
		getRelaySigBean().setOo_dev(oo_dev);
	}

	public static void main(String[] args) {
	}

}
