/*
 * Holds a station's id, description, abb and dv in the column order of the ST rows. It displays as
 * description, id and dv and orders by id, so a null id fails in compareTo.
 */
package syrilia.tools.autotide.item;

public class STItem implements Comparable{
	private String id;
	private String descr;
	private String abb;
	private String dv;
	public STItem(String id, String descr,String abb,String dv){
		this.id=id;
		this.descr=descr;
		this.abb=abb;
		this.dv=dv;
	}
	
	public String getAbb() {
		return abb;
	}
	public String getDescr(){
		return descr;
	}
	
	public String getDv() {
		return dv;
	}

	public String getId(){
		return id;
	}

	public String toString(){
		return descr+"  "+id+" "+dv;
	}

	public int compareTo(Object o) {
		STItem item = (STItem)o;
		return this.getId().compareTo(item.getId());
	}
}
