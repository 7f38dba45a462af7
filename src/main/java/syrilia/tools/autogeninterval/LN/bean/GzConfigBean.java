/*
 * Adds a bound picture name and a float offset to the attribute and font settings of
 * LNIntervalCfgBean, and gives this bean a comma-joined text form and a copy made field by field.
 */
package syrilia.tools.autogeninterval.LN.bean;

public class GzConfigBean extends LNIntervalCfgBean {
	
	private String bindPicName = "";
	private float offset = 80;
	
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
	@Override
	public String toString() {
		// Appends to the superclass text, so with default values the added tail reads ",,80.0,":
		// an empty picture name, the offset as a float, then a closing comma.
		StringBuffer buf = new StringBuffer(super.toString());
		buf.append(",");
		buf.append(getBindPicName());
		buf.append(",");
		buf.append(getOffset());
		buf.append(",");
		
		return buf.toString();
	}
	
	public static void main(String[] args) {
	}
	@Override
	public GzConfigBean clone(){
		// Builds a new instance through setters instead of Object.clone, so only the properties
		// set below carry over into the copy.
		GzConfigBean theBean = new GzConfigBean();
		theBean.setAttrName(this.getAttrName());
		theBean.setBindPicName(this.getBindPicName());
		theBean.setFontBold(this.isFontBold());
		theBean.setFontColor(this.getFontColor());
		theBean.setFontItalic(this.isFontItalic());
		theBean.setFontName(this.getFontName());
		theBean.setFontSize(this.getFontSize());
		theBean.setFontVertical(this.isFontVertical());
		theBean.setOffset(this.getOffset());
		return theBean;
	}
}
