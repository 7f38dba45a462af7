/*
 * Loads column metadata for one table of a real-time database through the global DataClient. It
 * fetches column names without masks, column names with masks, and, for each masked column, its
 * list of mask names. The constructor fetches all three in jbInit, so the getters return data
 * fixed at construction. getFieldNameAndMaskName builds a fresh store on each call and flattens it
 * into one sorted list of plain names and "field$mask" entries.
 */
package syrilia.primitive;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.PicGlobals;

import support.DataClient;

public class StoreOfDcae {
	
	private Vector dbFieldsNoMask;//保存无掩码的字段名
	private Vector dbFieldsHasMask;//保存有掩码的字段名
	private Hashtable masksHash=new Hashtable();//以数据库字段为key保存相应字段的掩码名集合
	
	private Vector masks;//保存掩码名集合
	private String dbFieldName;//保存有掩码的字段名
	String dbName;
	String tableName;
	/**
	 * Reassigned from PicGlobals.getLinuxSocket() before every query rather than kept from the
	 * first one.
	 */
	DataClient linuxSocket;
	
	public StoreOfDcae(String dbName,String tableName)
 {
        try
  {
            jbInit(dbName,tableName);
        }
  catch(Exception ex)
  {
            ex.printStackTrace();
        }
	}
	
	/**
	 * Queries run in a fixed order: unmasked names, then masked names, then one getRTDBMaskNames
	 * call per masked column. A table with n masked columns therefore costs n+2 calls to the
	 * DataClient.
	 */
	void jbInit(String dbName,String tableName) 
    {
		this.dbName=dbName;
		this.tableName=tableName;
		dbFieldsNoMask = getNoMaskDBFieldNames(this.dbName,this.tableName);
		dbFieldsHasMask = getHasMaskDBFieldNames(this.dbName,this.tableName);
		
		for (int i = 0; i < dbFieldsHasMask.size(); i++)
		{
			dbFieldName = (String) (dbFieldsHasMask.elementAt(i));
			masks = getMaskNames(this.dbName,this.tableName, dbFieldName);
			masksHash.put(dbFieldName, masks);
	     }
	}
	
	/**
	 * Any exception from the client is printed and null is returned instead of a Vector; the other
	 * two query methods behave the same way.
	 */
	public Vector getNoMaskDBFieldNames(String dbName,String tableName)
	{ 
		Vector dbFieldsNoMask = null;
		try
		{
			linuxSocket = PicGlobals.getLinuxSocket();
			dbFieldsNoMask = linuxSocket.getRTDBNoMaskColumnNames(dbName,tableName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return dbFieldsNoMask;
	}
	
	public Vector getHasMaskDBFieldNames(String dbName,String tableName)
	{ 
		Vector dbFieldsHasMask = null;
		try
		{
			linuxSocket = PicGlobals.getLinuxSocket();
			dbFieldsHasMask = linuxSocket.getRTDBHasMaskColumnNames(dbName,tableName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return dbFieldsHasMask;
	}
	
	public Vector getMaskNames(String dbName,String tableName, String columnName)
    { 
		Vector masks = null;
		try
		{
			linuxSocket = PicGlobals.getLinuxSocket();
			masks = linuxSocket.getRTDBMaskNames(dbName,tableName,columnName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return masks;
	}
	
	public Vector getDbFieldsNoMask() {
		if(dbFieldsNoMask!=null)
   	 	{
			return dbFieldsNoMask;
   	 	}
		else
			return null;
	}
	
	public Vector getDbFieldsHasMask() {
		if(dbFieldsHasMask!=null)
		{
			return dbFieldsHasMask;
		}
		else
			return null;
	}
	
	public Hashtable getMasksHash() {
		if(masksHash!=null)
   	 {
			return masksHash;
   	 }
   	 else
			return null;
	}
	
	/**
	 * 返回排序后的字段名及“字段名$掩码名”集合
	 */
	static public Vector getFieldNameAndMaskName(String dbName,String tableName) {
		Vector dataForFrpFrame=new Vector();
		// A new store, and with it a new round of client queries, is created on every call.
		StoreOfDcae store=new StoreOfDcae(dbName,tableName);
		Vector dbFieldsNoMask = store.getDbFieldsNoMask();
		Vector dbFieldsHasMask = store.getDbFieldsHasMask();
		Hashtable masksHash = store.getMasksHash();
		
		// Plain fields are added first. Each masked field is then added, followed by one
		// "field$mask" entry per mask; for example, masked field A with masks m1 and m2 adds "A",
		// "A$m1" and "A$m2".
		for(int i=0;i<dbFieldsNoMask.size();i++)
		{
			String dbField = (String)dbFieldsNoMask.elementAt(i);	
			dataForFrpFrame.add(dbField);
		}
		for(int i=0;i<dbFieldsHasMask.size();i++)
		{
			String dbField = (String)dbFieldsHasMask.elementAt(i);
			dataForFrpFrame.add(dbField);
			Vector maskv=(Vector)masksHash.get(dbField);
			for(int j=0;j<maskv.size();j++)
			{
				String maskName = (String)maskv.elementAt(j);	
				dataForFrpFrame.add(dbField+"$"+maskName);
			}
		}
		
	    // Natural String order puts a field before its own mask entries and sorts '$' before
	    // letters and digits, giving for example "A", "A$m1", "A$m2", "AB".
	    Collections.sort(dataForFrpFrame);

	    return dataForFrpFrame;
	}


}
