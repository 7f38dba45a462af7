/*
 * Holds the text display settings: a link attribute name, font name, font size, color, and bold,
 * italic and vertical flags, each with a default. toString gives a comma-joined summary of the
 * first four, and clone builds a new object carrying all seven values. GzConfigBean extends both
 * methods.
 */
package syrilia.tools.autogeninterval.HN.bean;

import java.awt.Color;

public class IntervalCfgBean {
	
	private String attrName = "";//#链接属性名#
	private String fontName = "宋体";
	/**
	 * Stored as text, not a number; nothing here checks that it parses.
	 */
	private String fontSize = "24";
	private Color fontColor = Color.WHITE;
	private boolean fontBold = true;
	private boolean fontItalic = false;
	private boolean fontVertical = false; //竖立
	
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getFontName() {
		return fontName;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public String getFontSize() {
		return fontSize;
	}
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}
	public Color getFontColor() {
		return fontColor;
	}
	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}
	public boolean isFontBold() {
		return fontBold;
	}
	public void setFontBold(boolean fontBold) {
		this.fontBold = fontBold;
	}
	public boolean isFontItalic() {
		return fontItalic;
	}
	public void setFontItalic(boolean fontItalic) {
		this.fontItalic = fontItalic;
	}
	public boolean isFontVertical() {
		return fontVertical;
	}
	public void setFontVertical(boolean fontVertical) {
		this.fontVertical = fontVertical;
	}
	
	/**
	 * Bold, italic and vertical are left out; the color prints through Color.toString, such as
	 * java.awt.Color[r=255,g=255,b=255] for the default white.
	 */
	@Override
	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.getAttrName());
		sb.append(",");
		sb.append(this.getFontName());
		sb.append(",");
		sb.append(this.getFontSize());
		sb.append(",");
		sb.append(this.getFontColor());
		
		return sb.toString();
	}

	/**
	 * Copies through the setters instead of Object.clone, so Cloneable is not needed; the Color
	 * reference is shared, and java.awt.Color objects cannot be changed.
	 */
	@Override
	public IntervalCfgBean clone(){
		IntervalCfgBean cfgBean = new IntervalCfgBean();
		
		cfgBean.setAttrName(this.getAttrName());
		cfgBean.setFontBold(this.isFontBold());
		cfgBean.setFontColor(this.getFontColor());
		cfgBean.setFontItalic(this.isFontItalic());
		cfgBean.setFontName(this.getFontName());
		cfgBean.setFontSize(this.getFontSize());
		cfgBean.setFontVertical(this.isFontVertical());
		
		return cfgBean;
	}
	
	public static void main(String[] args) {

	}

}
