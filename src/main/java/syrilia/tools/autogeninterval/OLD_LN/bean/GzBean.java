/*
 * Holds a key id, picture name and display name given at construction, plus a configuration bean
 * that each instance builds fresh.
 */
package syrilia.tools.autogeninterval.OLD_LN.bean;

public class GzBean {
	private String keyId;
	private String picName;
	private String displayName;
	/**
	 * Starts as a new instance per object; setCfgBean stores the given object as is, so the caller
	 * and this bean then share it.
	 */
	private GzConfigBean cfgBean = new GzConfigBean();
		
	public GzBean(String keyId,String picName,String displayName){
		this.keyId = keyId;
		this.picName=  picName;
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
	public GzConfigBean getCfgBean() {
		return cfgBean;
	}
	public void setCfgBean(GzConfigBean cfgBean) {
		this.cfgBean = cfgBean;
	}
	
}
