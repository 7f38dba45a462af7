/*
 * Holds one line's id, description, st and zst ids, kvlevel as an int and dv, in the column order
 * of the line rows. It displays as the id followed by the description and sorts by id. compareTo
 * throws ClassCastException when given any other type.
 */
package syrilia.tools.autotide.item;

public class LNItem implements Comparable {
	private String id;
	private String descr;
	private String st;
	private String zst;
	private int kvlevel;
	private String dv;
	public LNItem(String pId, String descr,String st,String zst,int kvlevel,String dv){
		this.id=pId;
		this.descr=descr;
		this.st=st;
		this.zst=zst;
		this.kvlevel=kvlevel;
		this.dv=dv;
	}
	
	public String getDescr(){
		return descr;
	}
	public String getDv() {
		return dv;
	}
	public String getId() {
		return id;
	}
	public int getKvlevel() {
		return kvlevel;
	}
	public String getSt() {
		return st;
	}
	public String getZst() {
		return zst;
	}
	
	public String toString(){
		return id +" "+descr;
	}

	public int compareTo(Object o) {
		LNItem item = (LNItem)o;
		return this.getId().compareTo(item.getId());
	}
}
