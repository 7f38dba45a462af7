package agency.message.base;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Vector;

import agency.MidLayerAccessException;
import support.ServerDb;

/**
 * Stand-in for the middle layer's KeyID: the address of a real-time table's record, or of one
 * field of it, in one long: table id in bits 48-63, field id in bits 32-47, record id in bits
 * 0-31 (the region in its top 8 bits). The record's own key (field 0) is the value of the table's
 * first column, "id". Field ids are column positions (0 for the first), table ids come from the
 * dictionary RTDB.SYS_TABLE_INFO, column details from RTDB.SYS_COLUMN_INFO.
 */
public class KeyID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;

	private String dbName;

	public KeyID(long id) {
		this.id = id;
	}

	public KeyID(Long id) {
		this(id.longValue());
	}

	/** A key written as a decimal number; none (an icon without a link) is key 0. */
	public KeyID(String id) {
		this(id == null ? 0 : Long.parseLong(id.trim()));
	}

	public KeyID(short tableID, short fieldID, int recordID) {
		this(make(tableID, fieldID, recordID));
	}

	public KeyID(long tableID, int fieldID, int recordID) {
		this(make(tableID, fieldID, recordID));
	}

	public KeyID(String tableID, String fieldID, int recordID) {
		this(make(Long.parseLong(tableID.trim()), Integer.parseInt(fieldID.trim()), recordID));
	}

	/**
	 * Numbers give table id, field id and record id; otherwise the arguments are a table name, a
	 * record (its key or record id) and a field name.
	 */
	public KeyID(String a, String b, String c) {
		this(isNumber(a) ? make(Long.parseLong(a.trim()), Integer.parseInt(b.trim()), recordOf(c))
				: make(IDTool.getTableID(a), IDTool.getAttrID(c, a), recordOf(b)));
	}

	/** A key of a database ("domain,context,application,db" or a domain name). */
	public KeyID(String dbName, short tableID, short fieldID, int recordID) {
		this(tableID, fieldID, recordID);
		this.dbName = dbName;
	}

	/** A table name, a record (its key or record id) in a region and a field name. */
	public KeyID(String domainName, String tableName, short regionID, String record, String fieldName) {
		this(domainName, IDTool.getTableID(tableName), regionID, IDTool.getAttrID(fieldName, tableName), recordOf(record));
	}

	public KeyID(String domainName, String tableName, String regionID, String record, String fieldName) {
		this(domainName, tableName, Short.parseShort(regionID.trim()), record, fieldName);
	}

	/** A key in a region: the region goes into the top 8 bits of the record id. */
	public KeyID(String domainName, short tableID, short regionID, short fieldID, int recordID) {
		this(make(tableID, fieldID, (regionID << 24) | (recordID & 0xFFFFFF)));
	}

	private static long make(long table, int field, int record) {
		return (table << 48) | ((long) (field & 0xFFFF) << 32) | (record & 0xFFFFFFFFL);
	}

	private static boolean isNumber(String s) {
		return s != null && s.trim().matches("-?\\d+");
	}

	/** A record id, or the record part of a whole key. */
	private static int recordOf(String s) {
		return (int) Long.parseLong(s.trim());
	}

	public String getKeyID() {
		return String.valueOf(id);
	}

	public long getKeyIDLong() {
		return id;
	}

	public short getTableID() {
		return (short) (id >>> 48);
	}

	public short getFieldID() {
		return (short) (id >>> 32);
	}

	public int getRecordID() {
		return (int) id;
	}

	public int getRegionID() {
		return getRecordID() >>> 24;
	}

	public int getRecordIDWithoutRegionID() {
		return getRecordID() & 0xFFFFFF;
	}

	/** The key of the record itself (field 0). */
	public KeyID getRecordKeyID() {
		return new KeyID(id & ~(0xFFFFL << 32));
	}

	/** The key of the named field of this record; null gives the record's own key. */
	public KeyID deriveID(String fieldName) {
		if (fieldName == null) {
			return getRecordKeyID();
		}
		return new KeyID(make(getTableID(), IDTool.getAttrID(fieldName, getTableName()), getRecordID()));
	}

	public KeyID getNextFieldKeyID() {
		return new KeyID(make(getTableID(), getFieldID() + 1, getRecordID()));
	}

	public String getTableName() {
		return IDTool.getTableName(getTableID());
	}

	public String getFieldName() throws MidLayerAccessException {
		String name = IDTool.getAttrName(getFieldID(), getTableID());
		if (name == null) {
			throw new MidLayerAccessException("没有域 " + getKeyID());
		}
		return name;
	}

	/** A value of this field's row of RTDB.SYS_COLUMN_INFO; null when it has none. */
	private DataUnit columnInfo(String column) {
		try {
			Vector<Vector<DataUnit>> rows = ServerDb.query("SELECT " + column
					+ " FROM RTDB.SYS_COLUMN_INFO WHERE TABLE_ID = ? AND COLUMN_ID = ?", getTableID(), getFieldID());
			return rows.isEmpty() ? null : rows.get(0).get(0);
		} catch (SQLException e) {
			return null;
		}
	}

	/** The menu that gives this field's values their names. */
	public String getMenuName() {
		DataUnit u = columnInfo("MENU_NAME");
		return u == null ? "" : u.toString();
	}

	public int getDisplayType() throws MidLayerAccessException {
		DataUnit u = columnInfo("DISPLAY_TYPE");
		return u == null ? 0 : (int) u.getLongData();
	}

	/** The id of the table this field refers to; 0 when it refers to none. */
	public int getReferenceTable() throws MidLayerAccessException {
		DataUnit u = columnInfo("REF_TABLE");
		return u == null ? 0 : (int) u.getLongData();
	}

	/** Whether this field refers to a field of another record. */
	public boolean getReferenceDataAndField() throws MidLayerAccessException {
		DataUnit u = columnInfo("REF_COLUMN");
		return u != null && u.getLongData() > 0;
	}

	/** The record's name and the field's description, as a person reads them. */
	public String getDescrOfKeyID(String contextName, String appName) {
		DataUnit chn = columnInfo("COLUMN_NAME_CHN");
		return recordName() + " " + (chn == null || chn.toString().length() == 0 ? fieldName() : chn.toString());
	}

	public String toHumanRead() {
		return getTableName() + ":" + recordName() + "." + fieldName();
	}

	private String fieldName() {
		String name = IDTool.getAttrName(getFieldID(), getTableID());
		return name == null ? String.valueOf(getFieldID()) : name;
	}

	/** The record's "name" value, else its key. */
	private String recordName() {
		try {
			String table = getTableName();
			if (table != null && ServerDb.columns(table).contains("name")) {
				Vector<Vector<DataUnit>> rows = ServerDb.query("SELECT NAME FROM RTDB." + table + " WHERE "
						+ ServerDb.columns(table).get(0) + " = ?", getRecordKeyID().getKeyIDLong());
				if (!rows.isEmpty()) {
					return rows.get(0).get(0).toString();
				}
			}
		} catch (SQLException e) {
		}
		return getRecordKeyID().getKeyID();
	}

	public void setDBName(String dbName) {
		this.dbName = dbName;
	}

	public boolean equals(Object o) {
		return o instanceof KeyID && ((KeyID) o).id == id;
	}

	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public String toString() {
		return getKeyID();
	}
}
