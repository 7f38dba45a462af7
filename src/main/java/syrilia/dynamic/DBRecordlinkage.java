/*
 * Links a drawing element to one database record, identified by a table ID and record ID, with a
 * keyword value and the list of DBfieldlinkage entries for the record's fields. Table names are
 * converted to and from IDs through IDTool, and getKeyID packs both IDs into one long. clone
 * deep-copies the field list, and getAddFieldFlag lets callers avoid adding a field ID twice.
 */
package syrilia.dynamic;

import agency.message.base.IDTool;

import java.io.Serializable;
import java.util.Vector;

public class DBRecordlinkage implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;
    private short tableID;
    private int recordID;
    private String keywordValue;
    private String keywordFieldName;
    /**
     * Callers add entries through the live Vector returned by getDbFieldLinkage; duplicate field
     * IDs are kept out only by checking getAddFieldFlag first.
     */
    private Vector<DBfieldlinkage>  dbFieldLinkage = new Vector<DBfieldlinkage>();
    
    public DBRecordlinkage()
    {

    }

    public Vector<DBfieldlinkage> getDbFieldLinkage()
    {
        return this.dbFieldLinkage;
    }

    public short getTableID()
    {
        return this.tableID;
    }

    public void setTableID(short paramString)
    {
        this.tableID = paramString;
    }

    public int getRecordID()
    {
        return this.recordID;
    }

    public void setRecordID(int paramInt)
    {
        this.recordID = paramInt;
    }

    /**
     * Laid out as a KeyID with field 0: the table ID in the top 16 bits and the record ID,
     * unsigned, in the low 32 bits. Example: tableID 3 and recordID 4 give (3L << 48) | 4.
     */
    public long getKeyID()
    {
    	return ((long) tableID << 48) | (recordID & 0xFFFFFFFFL);
    }

    public String getKeywordValue()
    {
        return this.keywordValue;
    }

    public void setKeywordValue(String paramString)
    {
        this.keywordValue = paramString;
    }

    public boolean getAddFieldFlag(short fieldID)
    {
        boolean flag = true;
        // Scans the whole list: with field IDs 2 and 5 present, fieldID 5 gives false and 7 gives
        // true; an empty list always gives true.
        for (int j = 0; j < this.dbFieldLinkage.size(); j++)
        {
            if (this.dbFieldLinkage.get(j).getFieldID() == fieldID)
            {
                flag = false;
            }
        }
        return flag;
    }

    public Object clone()
    {
        DBRecordlinkage dbRecordlinkage = null;
        try
        {
            dbRecordlinkage = (DBRecordlinkage) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        if (this.dbFieldLinkage != null)
        {
            // The Vector clone is shallow, so each element is then replaced by its own clone,
            // keeping edits to the copy away from this record.
            dbRecordlinkage.dbFieldLinkage = ((Vector) this.dbFieldLinkage.clone());
            for (int i = 0; i < this.dbFieldLinkage.size(); i++)
            {
                dbRecordlinkage.dbFieldLinkage
                    .set(i, (DBfieldlinkage) (this.dbFieldLinkage.get(i)).clone());
            }
        }
        return dbRecordlinkage;
    }
    
    public String toString()
    {
    	// The "tableName" label prints the numeric ID. E.g. table 3, record 4 and field 7 valued
    	// abc give "tableName=3 recordID=4", newline and tabs, then "DBfieldlinkage0:  7=abc".
    	String result = "tableName=" + getTableID() + " recordID=" + getRecordID();
    	result += "\n\t\t";
        for (int i = 0; i < this.dbFieldLinkage.size(); i++)
        {
            result += "DBfieldlinkage"+i+": ";
            DBfieldlinkage fl = dbFieldLinkage.get(i);
            result += fl.toString() + "\n\t\t";
        }
    	return result;
    }

	/**
	 * The host, system, BOB and application name setters store nothing, and the matching getters
	 * always return fixed strings. The record name is the keyword value.
	 */
	public void setHostName(String hostName) {
		
	}

	public String getHostName() {
		return "host";
	}

	public void setSysName(String sysName) {
		
	}

	public String getSysName() {
		return "sys";
	}

	public void setBobName(String bobName) {
		
	}

	public void setAppName(String appName) {
		
	}
    public String getAppName() {
		return "app";
	}

	public void setKeywordFieldName(String keywordFieldName) {
		this.keywordFieldName = keywordFieldName;
	}

	public String getKeywordFieldName() {
		return keywordFieldName;
	}

	/**
	 * Record name and keyword value are the same field, so setRecordName overwrites
	 * setKeywordValue.
	 */
	public String getRecordName() {
		return keywordValue;
	}

	public void setRecordName(String recordName) {
		this.keywordValue = recordName;
	}

	public void setTableName(String tableName) {
		// Only the resolved ID is kept; getTableName converts it back through IDTool.
		this.tableID = IDTool.getTableID(tableName);
	}

	public String getTableName() {
		// On any exception from the lookup, falls back to IDTool's name lookup for the literal
		// "table".
		try {
			return IDTool.getTableName(getTableID());
		} catch (Exception e) {
			return IDTool.getTableName("table");
		}
	}
}
