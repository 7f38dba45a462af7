/*
 * Extends the parent's display settings with a bound picture name and an offset, and adds text
 * output and copying over the combined fields.
 */
package syrilia.tools.autogeninterval.OLD_LN.bean;

public class GzConfigBean extends LNIntervalCfgBean{

	private String bindPicName = "";//绑定图形名称
	private float offset = 80 ;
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
	 * Appends to the parent's text, with each value followed by a comma; parent text "a", picture
	 * "p" and offset 80 give "a,p,80.0,".
	 */
	public String toString(){
		StringBuffer sbf = new StringBuffer(super.toString());
		sbf.append(",");
		sbf.append(this.getBindPicName());
		sbf.append(",");
		sbf.append(this.getOffset());
		sbf.append(",");
		return sbf.toString();
	}
	
	public static void main(String[] args){
		
	}
	/**
	 * Builds a new instance and copies, through setters, the attribute name, picture name, font
	 * name, size, colour, the bold, italic and vertical flags, and the offset.
	 */
	public GzConfigBean clone(){
		GzConfigBean cfgBeanClone = new GzConfigBean();
		cfgBeanClone.setAttrName(this.getAttrName());
		cfgBeanClone.setBindPicName(this.getBindPicName());
		cfgBeanClone.setFontBold(this.isFontBold());
		cfgBeanClone.setFontColor(this.getFontColor());
		cfgBeanClone.setFontItalic(this.isFontItalic());
		cfgBeanClone.setFontName(this.getFontName());
		cfgBeanClone.setFontSize(this.getFontSize());
		cfgBeanClone.setFontVertical(this.isFontVertical());
		cfgBeanClone.setOffset(this.getOffset());
		return cfgBeanClone;
	}
}
