/*
 * Plain mutable holder for four strings (an attribute id, a description, a level and a type), each
 * read and written through its own getter and setter with no checks or derived values.
 */
package syrilia.tools.autogeninterval.bean;

public class PqivBean {

	private String ATTR_ID;
	
	private String DESCR;
	private String KVLEVEL;
	private String TYPE;

	public String getATTR_ID() {
		return ATTR_ID;
	}

	public void setATTR_ID(String value) {
		this.ATTR_ID = value;
	}
	public String getDESCR() {
		return DESCR;
	}
	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}
	public String getKVLEVEL() {
		return KVLEVEL;
	}
	public void setKVLEVEL(String kVLEVEL) {
		KVLEVEL = kVLEVEL;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	
}
