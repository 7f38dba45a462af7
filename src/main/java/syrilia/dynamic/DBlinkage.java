/*
 * Holds one figure's links to database records as a list of DBRecordlinkage entries, each carrying
 * DBfieldlinkage entries with field IDs, types and values. The lookups walk that list in order,
 * matching on table ID and record ID and then on field ID, and return null or -1 when nothing
 * matches. checkDataIsRight folds all field values into one of three status codes. clone copies
 * the list and clones each entry. Every lookup, checkDataIsRight and toString dereference the
 * record list directly, so it must be set before any of them is called.
 */
package syrilia.dynamic;

import java.io.Serializable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;

/**
 * DBlinkage 物件與資料庫連結物件的紀錄
 * 
 */
public class DBlinkage implements Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	// DBlinkage ID
	private long _id;

	// DBlinkage 類型 type
	private byte _objectType;

	// MM DB
	private String appName;

	// 如果多個資料源則需有 Table name
	private String _MRTDBSchemaName;

	// Linkage to Record Linkage List
	public Vector<DBRecordlinkage> _DBRecordlinkageList = null;

	private static final String ERROR = "error";

	/** 該圖元關聯的資料充足，數據很完整 */
	public static final byte Data_Good = 1;

	/** 該圖元關聯的資料不夠充足 */
	public static final byte Data_Warning = 2;

	/** 該圖元沒有得到關連資料 */
	public static final byte Data_Error = 3;

	/**
	 * AppSwitch 提供服務的電路名稱
	 */
	private AppSwitch appSwitch = new AppSwitch();

	/**
	 * Default Constructor
	 */
	public DBlinkage() {
	}

	/**
	 * 獲得DBlinkage的唯一 id
	 */
	public long getId() {
		return _id;
	}

	/**
	 * 設置 DBlinkage的唯一 id
	 */
	public void setId(long id) {
		_id = id;
	}

	/**
	 * 獲得DBRecordlinkage物件集合 List
	 */
	public Vector<DBRecordlinkage> getDBRecordlinkageList() {
		return get_DBRecordlinkageList();
	}

	/**
	 * 根據tableID和RecordID，獲得DBRecordlinkage物件
	 * 
	 * @param table_id
	 *            短整型的表资料的 tableID
	 * @param record_id
	 *            整型資料物件 recordID，屬於表资料的id
	 */
	public DBRecordlinkage getDBRecordLinkage(short table_id, int record_id) {
		// Returns the first entry whose table ID and record ID both match, checking the table ID
		// first. Throws NullPointerException if the record list was never set.
		Iterator iterator = _DBRecordlinkageList.iterator();
		while (iterator.hasNext()) {
			DBRecordlinkage dBRecordlinkage = (DBRecordlinkage) iterator.next();
			if (dBRecordlinkage.getTableID() != table_id) {
				continue;
			}
			if (dBRecordlinkage.getRecordID() == record_id)
				return dBRecordlinkage;
		}
		return null;
	}

	public int compareTo(Object o) {
		// Orders by id with Long.compare, which avoids the overflow a subtraction of two longs
		// could cause. Throws ClassCastException when o is not a DBlinkage.
		return Long.compare(_id, ((DBlinkage) o).getId());
	}

	/**
	 * 設定 DBlinkage 物件 DBlinkage類型 type
	 * 
	 * @param objecttype
	 *            byte 類型
	 */
	public void setobjectType(byte objecttype) {
		_objectType = objecttype;
	}

	/**
	 * 獲得DBlinkage物件 DBlinkage的byte類型 type
	 */
	public byte getobjectType() {
		return _objectType;
	}

	@Override
	public Object clone() {

		DBlinkage obj = null;

		try {
			// Object.clone gives a shallow copy, so fields such as appSwitch still point at the
			// same objects as this instance.
			obj = (DBlinkage) super.clone();
		} catch (CloneNotSupportedException e1) {
			e1.printStackTrace();
		}
		if (this.get_DBRecordlinkageList() != null) {
			// Vector.clone makes a new vector that still holds the same entries, so the loop below
			// replaces each one with its own clone.
			obj
					.set_DBRecordlinkageList((Vector) this
							.get_DBRecordlinkageList().clone());
		} else {
			// With no record list there is nothing to deep-copy, so the shallow copy is returned.
			return obj;
		}

		for (int i = 0; i < obj.get_DBRecordlinkageList().size(); i++) {
			obj.get_DBRecordlinkageList().set(i,
					(DBRecordlinkage) (this
							.get_DBRecordlinkageList().get(i)).clone());
		}

		return obj;
	}

	/**
	 * 設定 資料物件的 DB名稱
	 * 
	 * @param dbname
	 *            String型資料物件 db 的名稱
	 */
	public void setDBName(String dbname) {
		_MRTDBSchemaName = dbname;
	}

	/**
	 * 獲得 資料物件的 DB名稱
	 */
	public String getDBName() {
		return _MRTDBSchemaName;
	}

	/**
	 * 獲得 AppSwitch 提供服務的電路名稱
	 */
	public AppSwitch getAppSwitch() {
		return appSwitch;
	}

	/**
	 * 設定 AppSwitch 提供服務的電路名稱
	 * 
	 * @param appSwitch
	 */
	public void setAppSwitch(AppSwitch appSwitch) {
		this.appSwitch = appSwitch;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * 設置 Linkage集合 _DBRecordlinkageList
	 * 
	 * @param _RecordlinkageList
	 *            DBRecordlinkage物件 list
	 */
	public void set_DBRecordlinkageList(Vector _RecordlinkageList) {
		_DBRecordlinkageList = _RecordlinkageList;
	}

	/**
	 * 獲得 _DBRecordlinkageList方法
	 */
	public Vector<DBRecordlinkage> get_DBRecordlinkageList() {
		return _DBRecordlinkageList;
	}

	/**
	 * 獲得 屬於此linkage的資料類型，沒有找到時為-1
	 * 
	 * @return 資料類型
	 */
	public int getValueType(short tableName, short fieldName) {
		int dbrecon = -1;
		for (ListIterator lit_linkages = this.get_DBRecordlinkageList()
				.listIterator(); lit_linkages.hasNext();) {
			DBRecordlinkage recordlinkage = (DBRecordlinkage) lit_linkages
					.next();
			recordlinkage.getDbFieldLinkage().listIterator();
			// A table ID of -1 means "use the record's own table". The parameter is overwritten,
			// so every later record is compared against the first record's table ID.
			if (tableName == -1)
				tableName = recordlinkage.getTableID();
			if (recordlinkage.getTableName().equals((tableName))) {
				ListIterator recordcon_it = recordlinkage
						.getDbFieldLinkage().listIterator();
				while (recordcon_it.hasNext()) {
					DBfieldlinkage dbfieldcon = (DBfieldlinkage) recordcon_it
							.next();
					if (dbfieldcon.getFieldName().equals(fieldName)) {
						dbrecon = dbfieldcon.getFieldType();
						// The break only leaves the field loop. The outer loop keeps going, so
						// when several records match, the field type from the last one wins.
						break;
					}
				}
			}
		}

		return dbrecon;
	}

	/**
	 * 根據表ID,欄位ID及紀錄ID取得資料庫欄位值,如果沒有，傳回null
	 * 
	 * @param tableID
	 *            短整型資料物件 有資料庫連結的表ID
	 * @param fieldID
	 *            短整型資料物件 有資料庫連結的欄位ID
	 * @param recordID
	 *            紀錄ID
	 * @param fig
	 *            圖元 Fig的物件
	 */
	public String fetchDBFieldValue(short tableID, short fieldID, int recordID,
			Fig fig) {

		String dbnumber = null;
		String tmpString = null;

		// Searches every record that matches both recordID and tableID, in list order, and returns
		// the value of the first field with fieldID. It returns null when nothing matches, and the
		// returned value can itself be null. The fig argument is not read.
		for (Iterator lit_linkages = this.get_DBRecordlinkageList().iterator(); lit_linkages
				.hasNext();) {
			DBRecordlinkage recordlinkage = (DBRecordlinkage) lit_linkages.next();
			if (recordlinkage.getRecordID() == recordID
					&& recordlinkage.getTableID() == tableID) {

				for (Iterator recordcon_it = recordlinkage.getDbFieldLinkage()
						.iterator(); recordcon_it.hasNext();) {
					DBfieldlinkage fieldlinkage = (DBfieldlinkage) recordcon_it
							.next();
					if (fieldlinkage.getFieldID() == fieldID) {

						tmpString = fieldlinkage.getFieldValue();
						return tmpString;
					}
				}
			}
		}
		return dbnumber;
	}

	/**
	 * 得到資料點狀態，DBlinkage類成員變數
	 * 
	 * @return byte 資料點狀態，DBlinkage類成員變數Data_Good或Data_Warning或Data_Error
	 */
	public byte checkDataIsRight() {
		// Example: values "1", null, "2" set both flags and give Data_Warning. All null gives
		// Data_Error, all non-null gives Data_Good, and no fields at all leave the initial
		// Data_Error.
		byte result = Data_Error;
		boolean haveError = false;

		boolean haveValue = false;
		for (DBRecordlinkage linkageRecord : getDBRecordlinkageList()) {
			for (DBfieldlinkage fieldlinkage : linkageRecord.getDbFieldLinkage()) {
				String fieldvalue = fieldlinkage.getFieldValue();
				if (fieldvalue == null) {
					// Each null field is logged with app name, table, record and field IDs, but
					// only while Fig.getNeedShowErrorInfo() is true.
					if(Fig.getNeedShowErrorInfo()){
						System.out.println("数据源错误: "  + this.getAppName() + " "
								+ linkageRecord.getTableID() + " "
								+ linkageRecord.getRecordID() + " "
								+ fieldlinkage.getFieldID());
					}
					haveError = true;
				} else {
					haveValue = true;
				}
			}
		}
		if (haveError && haveValue) {
			result = Data_Warning;
		} else if (haveError) {
			result = Data_Error;
		} else if (haveValue) {
			result = Data_Good;
		}
		return result;
	}

	/**
	 * 物件的字串表示方法
	 */
	@Override
	public String toString() {
		// Produces one tab-indented line per record entry, prefixed with its index.
		String s = "DBlinkage: ID=" + _id + "\n\t";
		for (int i = 0; i < _DBRecordlinkageList.size(); i++) {
			s = s + "DBRecordlinkage" + i + ": ";
			DBRecordlinkage linkage = _DBRecordlinkageList
					.get(i);
			s = s + linkage.toString() + "\n\t";
		}
		return s;
	}

	/**
	 * 單元測試
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// 為 DBlinkage 物件添加 DBfieldlinkage 與 DBRecordlinkage 集合
		DBlinkage dblinkage = new DBlinkage();
		DBRecordlinkage dbrecordlinkage = new DBRecordlinkage();
		DBfieldlinkage dbfieldlinkage = new DBfieldlinkage();
		dbrecordlinkage.getDbFieldLinkage().add(dbfieldlinkage);
		// The same field object is added three times, and the same record ends up in the list
		// three times: once through the vector and twice through the getter. This shows that the
		// getter returns the live vector.
		dbrecordlinkage.getDbFieldLinkage().add(dbfieldlinkage);
		dbrecordlinkage.getDbFieldLinkage().add(dbfieldlinkage);
		Vector vector = new Vector();
		vector.add(dbrecordlinkage);
		dblinkage.set_DBRecordlinkageList(vector);
		dblinkage.get_DBRecordlinkageList().add(dbrecordlinkage);
		dblinkage.get_DBRecordlinkageList().add(dbrecordlinkage);
		System.out.println(dblinkage);
	}
}
