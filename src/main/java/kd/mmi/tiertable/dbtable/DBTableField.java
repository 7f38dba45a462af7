/*
 * Describes how one table column is shown: its name and Java type come from an RTDBAttribute and
 * its title from the attribute's description, plus visible and related flags, a font and an
 * alignment.
 */
package kd.mmi.tiertable.dbtable;

import java.awt.Font;
import java.io.Serializable;

import support.RTDBAttribute;

public class DBTableField implements Serializable{
	private String name;
	private String title;
	private boolean visible;
	private boolean related;
	private Font font;
	private int alignment;
	private Class clazz;

	static final long serialVersionUID = 6612113085106542728L;
	
	/**
	 * Placeholder entry: name and title "non", String type, visible, and related left false.
	 */
	public DBTableField(){
		name = "non";
		title = "non";
		visible =true;
		font = new Font("SansSerif",Font.PLAIN,10);
		clazz = String.class;
		alignment = 0;
	}
	
	/**
	 * Defaults to visible, not related, 10-point plain SansSerif and alignment 0.
	 */
	public DBTableField(RTDBAttribute rdbta){
		this(rdbta,true,false,new Font("SansSerif",Font.PLAIN,10),0);
	}
	
	public DBTableField(RTDBAttribute rdbta, boolean visible, boolean related, Font font, 
			int alignment){
		super(); 
		this.name = rdbta.getName();
		this.clazz = rdbta.getType();		
		this.visible = visible; 
		this.related = related;
		this.font = font;
		this.alignment = alignment;	
		title = rdbta.getDescr();
	}	
	

	public void setTitle(String t){
		title = t;
	}
	
	public void setVisible(boolean b){
		visible = b;
	}
	
	public void setrelated(boolean b){
		related = b;
	}
	
	public String getName(){
		return name;
	}
	public String getTitle(){
		return title;
	}
	
	public boolean getVisible(){
		return visible;
	}
	
	public boolean getrelated(){
		return related;
	}
	
	public String toString(){
		return name;
	}
	public void setName(String n){
		name = n;
	}
	
}
