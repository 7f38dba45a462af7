/*
 * Groups a key, a picture name and a display name with a GzConfigBean that starts out with its
 * default settings.
 */
package syrilia.tools.autogeninterval.HN.bean;

public class GzBean {

	private String keyId;
	private String picName;
	private String displayName;
	private GzConfigBean cfgBean = new GzConfigBean();
	
	public GzBean(String keyId, String picName, String displayName){
		this.keyId = keyId;
		this.picName = picName;
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	public String getPicName() {
		return picName;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getKeyId() {
		return keyId;
	}
	/**
	 * Returns the live config, not a copy, so changes made through it change this bean; setCfgBean
	 * stores the given reference as it is.
	 */
	public GzConfigBean getCfgBean() {
		return cfgBean;
	}
	public void setCfgBean(GzConfigBean cfgBean) {
		this.cfgBean = cfgBean;
	}

}
