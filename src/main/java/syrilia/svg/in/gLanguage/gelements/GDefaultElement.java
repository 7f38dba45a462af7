/*
 * Holds the identity shared by parsed graphic elements: the optional "id" attribute read from the
 * JDOM element, and the id of the figure built from it, which stays -1 until assigned.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

public abstract class GDefaultElement {
	//default infos
	private String id = null;

	private long picbrowserID = -1;
	
	public GDefaultElement(){
		
	}
	
	public GDefaultElement( Element gElement ) {
		String id = gElement.getAttributeValue("id");
		if(id != null){
			this.setId(id);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getPicbrowserID() {
		return picbrowserID;
	}

	public void setPicbrowserID(long picbrowserID) {
		this.picbrowserID = picbrowserID;
	}

	
}
