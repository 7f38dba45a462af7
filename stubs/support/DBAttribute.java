package support;

import java.util.Date;
import java.util.Hashtable;

/**
 * Stand-in for the support library's DBAttribute: one column of a table as the table editors show
 * it: name, type ("char", "int", "float" ...), length, whether it may be edited, its description.
 */
public class DBAttribute {

	private String name;

	private String typeDescr;

	private int length;

	private boolean editable;

	private String descr;

	private boolean primeKey;

	private final Hashtable<Integer, String> masks = new Hashtable<Integer, String>();

	public DBAttribute(String name, String typeDescr, int length, boolean editable, String descr, String masks) {
		this.name = name;
		this.typeDescr = typeDescr == null ? "" : typeDescr;
		this.length = length;
		this.editable = editable;
		this.descr = descr == null || descr.length() == 0 ? name : descr;
		// masks: "bit:name,bit:name ..."
		for (String m : (masks == null ? "" : masks).split(",")) {
			if (m.indexOf(':') > 0) {
				this.masks.put(Integer.valueOf(m.substring(0, m.indexOf(':')).trim()), m.substring(m.indexOf(':') + 1));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getTypeDescr() {
		return typeDescr;
	}

	/** The Java class of the column's values. */
	public Class getType() {
		String t = typeDescr.toLowerCase();
		if (t.startsWith("int") || t.startsWith("long") || t.startsWith("short") || t.startsWith("bigint")
				|| t.startsWith("smallint")) {
			return Long.class;
		}
		if (t.startsWith("float") || t.startsWith("double") || t.startsWith("real") || t.startsWith("numeric")
				|| t.startsWith("decimal")) {
			return Double.class;
		}
		if (t.startsWith("date") || t.startsWith("time")) {
			return Date.class;
		}
		return String.class;
	}

	public int getLength() {
		return length;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** The names of a mask column's bits, by bit number. */
	public Hashtable<Integer, String> getMasks() {
		return masks;
	}

	public boolean isMask() {
		return !masks.isEmpty();
	}

	public boolean isPrimeKey() {
		return primeKey;
	}

	void setPrimeKey(boolean primeKey) {
		this.primeKey = primeKey;
	}

	/** Part of a key made of several columns: none here, every table has one key column. */
	public boolean isPlainKey() {
		return false;
	}

	public String toString() {
		return descr;
	}
}
