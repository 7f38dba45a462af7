/*
 * Links one field of a record, by field ID, to a value string, as an entry of DBRecordlinkage.
 * Field names map to IDs through IDTool, using a table name held only in a transient field.
 */
package syrilia.dynamic;

import agency.message.base.IDTool;

import java.io.Serializable;

public class DBfieldlinkage implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;
    private short fieldID;
    private String fieldValue;
    /**
     * Transient, so it is null after deserialization and wherever the two-argument setFieldName
     * was never called; getFieldName passes it to IDTool.
     */
    private transient String tableName;

    public DBfieldlinkage()
    {

    }

    public void setFieldValue(String paramString)
    {
        this.fieldValue = paramString;
    }

    public String getFieldValue()
    {
        return this.fieldValue;
    }

    public short getFieldID()
    {
        return this.fieldID;
    }

    public void setFieldID(short paramShort)
    {
        this.fieldID = paramShort;
    }

    public Object clone()
    {
        DBfieldlinkage bf = null;
        try
        {
            bf = (DBfieldlinkage) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println("DBfieldlinkage can not clone");
        }
        return bf;
    }

    /**
     * Stores the resolved field ID and keeps tableName for getFieldName. Every
     * call prints a stack trace to standard error.
     */
    public void setFieldName(String tableName , String fieldName)
    {
    	this.tableName = tableName;
    	this.setFieldID(IDTool.getAttrID(tableName, fieldName));
    	Thread.dumpStack();
    }

    /**
     * This overload, setFieldType and getFieldType keep no state; getFieldType always returns -1.
     */
    public void setFieldName(String paramString)
    {

    }

    public String getFieldName()
    {
    	return IDTool.getAttrName(fieldID, IDTool.getTableID(tableName));
    }

    public void setFieldType(byte paramByte)
    {

    }

    public byte getFieldType()
    {
        return -1;
    }

    public String toString(){
    	return " "+fieldID+"="+fieldValue;
    }
}
