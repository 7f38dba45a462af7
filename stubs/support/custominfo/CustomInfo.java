package support.custominfo;

import java.util.Hashtable;
import java.util.Vector;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import support.DataClient;

/**
 * Stand-in for the platform's record info: field values by field name. One that
 * CustomInfoManager gives reads each field of its record from the real-time tables when first
 * asked for it.
 */
public class CustomInfo {

	private final Hashtable<String, DataUnit> values = new Hashtable<String, DataUnit>();
	private final String dbHandle;
	private final String tableName;
	private final String key;

	public CustomInfo() {
		this(null, null, null);
	}

	CustomInfo(String dbHandle, String tableName, String key) {
		this.dbHandle = dbHandle;
		this.tableName = tableName;
		this.key = key;
	}

	public void putValue(String fieldName, DataUnit value) {
		values.put(fieldName, value);
	}

	/** The field's value, or null when the record has no such field. */
	public synchronized DataUnit getValue(String fieldName) {
		DataUnit value = values.get(fieldName);
		if (value == null && dbHandle != null) {
			Vector fields = new Vector();
			fields.add(fieldName);
			try {
				Vector v = DataClient.RTDBRead(dbHandle, tableName, key, fields);
				if (v != null && v.size() > 0 && v.get(0) != null) {
					value = (DataUnit) v.get(0);
					values.put(fieldName, value);
				}
			} catch (MidLayerAccessException e) {
				// no such field or record
			}
		}
		return value;
	}
}
