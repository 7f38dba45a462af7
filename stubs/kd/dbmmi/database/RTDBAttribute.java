package kd.dbmmi.database;

/**
 * Stand-in for the suite's database-widget library: a real-time table field and its Chinese
 * description, as the data client reports it.
 */
public class RTDBAttribute extends DBAttribute {

	private final String name;

	private final String descr;

	public RTDBAttribute(String name, String descr) {
		this.name = name;
		this.descr = descr;
	}

	public String getDescr() {
		return descr;
	}

	public String toString() {
		return name;
	}
}
