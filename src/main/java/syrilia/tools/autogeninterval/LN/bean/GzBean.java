/*
 * Holds a key id, a picture name and a display name, all set at construction, plus a GzConfigBean
 * of display settings that starts as a fresh default instance rather than null.
 */
package syrilia.tools.autogeninterval.LN.bean;

public class GzBean {

	private String keyId;
	private String picName;
	private String displayName;
	
	//gz的配置信息
	private GzConfigBean cfgBean = new GzConfigBean();

	public GzBean(String keyId, String picName, String displayName) {
		super();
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

	public GzConfigBean getCfgBean() {
		return cfgBean;
	}

	public void setCfgBean(GzConfigBean cfgBean) {
		this.cfgBean = cfgBean;
	}

	
}
