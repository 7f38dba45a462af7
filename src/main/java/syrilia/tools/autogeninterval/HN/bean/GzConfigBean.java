/*
 * Adds a bound picture name and a float offset, default 80, to the base display settings, and
 * extends toString and clone to carry them.
 */
package syrilia.tools.autogeninterval.HN.bean;

public class GzConfigBean extends IntervalCfgBean {

	private String bindPicName = "";
	private float offset = 80f;

	public String getBindPicName() {
		return bindPicName;
	}

	public void setBindPicName(String bindPicName) {
		this.bindPicName = bindPicName;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}
	
	/**
	 * Appends both own fields after the base text and ends with a comma; with defaults the tail is
	 * ",,80.0," because the picture name is empty.
	 */
	@Override
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(",");
		sb.append(this.getBindPicName());
		sb.append(",");
		sb.append(this.getOffset());
		sb.append(",");
		
		return sb.toString();
	}

	public static void main(String[] args) {
		
	}
	
	/**
	 * Copies each base value by hand instead of calling super.clone, so a field added to the base
	 * needs a matching line here.
	 */
	@Override
	public GzConfigBean clone(){
		
		GzConfigBean cfgBean = new GzConfigBean();
		
		cfgBean.setAttrName(this.getAttrName());
		cfgBean.setBindPicName(this.getBindPicName());
		cfgBean.setFontBold(this.isFontBold());
		cfgBean.setFontColor(this.getFontColor());
		cfgBean.setFontItalic(this.isFontItalic());
		cfgBean.setFontName(this.getFontName());
		cfgBean.setFontSize(this.getFontSize());
		cfgBean.setFontVertical(this.isFontVertical());
		cfgBean.setOffset(this.getOffset());
		
		return cfgBean;
	}
}
