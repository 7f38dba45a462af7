/*
 * A color band made of two float bounds and a Color. Items sort by the first bound so ColorTool
 * can walk them in order.
 */
package syrilia.browser.visual;

import java.awt.Color;

public class ColorItem implements Comparable,Cloneable,java.io.Serializable{

	private float firValue;
	private float secValue;
	private Color color;
	public ColorItem(float firValue, float secValue, Color color) {
		super();
		this.firValue = firValue;
		this.secValue = secValue;
		this.color = color;
	}
	public void setfirValue(float firValue) {
		this.firValue = firValue;
	}
	public void setsecValue(float secValue) {
		this.secValue = secValue;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public float getfirValue() {
		return firValue;
	}
	public float getsecValue() {
		return secValue;
	}
	public Color getColor() {
		return color;
	}
	public String toString(){
		return "v1="+firValue+",v2="+secValue+",("+color.getRed()+","+color.getGreen()+","+color.getBlue()+")";
	}
	/**
	 * Only firValue is compared, so items with equal first bounds compare as 0 whatever their
	 * second bound or color. Float.compareTo places NaN above every other value.
	 */
	public int compareTo(Object o) {
		ColorItem item = this;
		ColorItem item2 = (ColorItem)o;
		return new Float(item.firValue).compareTo(new Float(item2.firValue));
	}
	/**
	 * Shallow copy: the clone shares the same Color object. Because the class implements
	 * Cloneable, the catch branch is not reached.
	 */
	public Object clone(){
		ColorItem item = null;
		try{
			item = (ColorItem)super.clone();
		}catch(CloneNotSupportedException e1){
			e1.printStackTrace();
		}
		return item;
	}
	
}
