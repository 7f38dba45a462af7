package agency.message.base;

import java.io.Serializable;

/**
 * Stand-in for the middle layer's DataUnit: one value of a record, as read from or written to the
 * server. Holds a number or a text; each getter converts as far as it can.
 */
public class DataUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Type codes of the values this stand-in makes: whole number, real number, text. */
	public static final short LONG = 5, DOUBLE = 7, STRING = 10;

	private short type;

	private Object value;

	public DataUnit(short type, double value) {
		this.type = type;
		this.value = Double.valueOf(value);
	}

	public DataUnit(short type, long value) {
		this.type = type;
		this.value = Long.valueOf(value);
	}

	public DataUnit(String value) {
		this.type = STRING;
		this.value = value == null ? "" : value;
	}

	public long getLongData() {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		String s = value.toString().trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return 0;
			}
		}
	}

	public double getDoubleData() {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getStringData() {
		return toString();
	}

	public void setLongData(long value) {
		this.type = LONG;
		this.value = Long.valueOf(value);
	}

	public void setStringData(String value) {
		this.type = STRING;
		this.value = value == null ? "" : value;
	}

	public String toString() {
		return value.toString();
	}

	public boolean equals(Object o) {
		return o instanceof DataUnit && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}
