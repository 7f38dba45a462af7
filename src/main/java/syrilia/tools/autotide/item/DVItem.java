/*
 * Holds a DV id and description. It displays as the description but orders by id, so a sorted list
 * follows id order, not the shown text.
 */
package syrilia.tools.autotide.item;

public class DVItem implements Comparable {
	private String id;
	private String descr;
	public DVItem(String id, String descr){
		this.id=id;
		this.descr=descr;
	}
	
	public String toString(){
		return descr;
	}
	
	public String getDescr(){
		return descr;
	}
	
	public String getId(){
		return id;
	}

	public int compareTo(Object o) {
		DVItem item = (DVItem)o;
		return this.getId().compareTo(item.getId());
	}
}
