/*
 * Pairs an id with a value and an optional index. Typed getters cast the value, and equality is
 * decided by id alone.
 */
package syrilia.fig.fig3d.data;

import java.sql.Date;

public class Fig3DValueE{
	Object id;
	Object value;
	int idx;
	
	
	
	public Fig3DValueE(Object id, Object value) {
		this.id = id;
		this.value = value;
	}

	public Fig3DValueE() {
		super();
		this.value = new Object();
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * A null value is replaced by a plain Object, but id stays null, so getStringId on such an
	 * instance throws NullPointerException.
	 */
	public Fig3DValueE(Object o){
		if(o==null){
			o = new Object();
		}
		this.value = o;
	}
	public Fig3DValueE(Object o,int idx){
		this(o);
		this.idx = idx;
	}
	/**
	 * Throws ClassCastException unless the value is a java.sql.Date, and the numeric getters need
	 * a Number in the same way.
	 */
	public Date getDateValue(){
		return (Date)value;
	}
	public String getStringValue(){
		return value.toString();
	}
	public double getDoubleValue(){
		return ((Number)value).doubleValue();
	}
	public float getFloatValue(){
		return ((Number)value).floatValue();
	}
	public int getIntValue(){
		return ((Number)value).intValue();
	}
	public Number getNumber(){
		return ((Number)value);
	}
	/**
	 * 返回Id值字符串
	 * @return
	 */
	public String getStringId(){
		return id.toString();
	}
	
	/**
	 * Compares the id's text with the given string, for example id 7 matches "7".
	 */
	public boolean equals(String targetScriptId){
		if(getStringId().equals(targetScriptId))return true;
		return false;
	}
	
	/**
	 * Two entries are equal when their ids are equal; value and idx are ignored.
	 */
	public boolean equals(Object obj){
		
		if((obj instanceof Fig3DValueE)
				&& ((Fig3DValueE)obj).getId().equals(this.id))return true;
		
		return false;
		
	}
	
	/**
	 * Falls back to the id text when the value is null or equals "".
	 */
	public String toString(){
		if( value != null && !value.equals(""))
			return getStringValue();
		else
			return getStringId();
	}
	
	public static void main(String[] args){
		new Object().toString();
	}

	

}
