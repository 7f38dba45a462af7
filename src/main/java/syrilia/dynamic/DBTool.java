/*
 * Static helpers that build SQL text and run it through DataClient.RDBCommand, returning the
 * result Vector. String constants pass through quote, and names spliced into schema identifiers
 * pass through identifier. Each method calls PicGlobals.getLinuxSocket() just before the command
 * and swallows every exception, so a failed query, a rejected name or a connection problem yields
 * an empty Vector, or the string "null" from getAppNameBySysBobDbName.
 */
package syrilia.dynamic;

import java.util.Vector;

import syrilia.PicGlobals;

import support.DataClient;

public class DBTool {
	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String quote(String value){
		// Doubles each single quote so the value stays inside its '...' literal: O'Neil becomes
		// O''Neil. A null stays null and is concatenated into the SQL as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 检查拼入SQL标识符的名称只含标识符字符
	 */
	private static String identifier(String value){
		// Accepts Unicode letters and digits plus _, $, # and @; e.g. "abc_1" passes, while "a.b"
		// or "a b" throws IllegalArgumentException. Callers invoke it inside their try, so a
		// rejected name ends in an empty result.
		if (value == null || value.length() == 0)
			throw new IllegalArgumentException("invalid identifier");
		for (int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#' && c != '@')
				throw new IllegalArgumentException("invalid identifier");
		}
		return value;
	}

	/**
	 * 得到当前数据库中的所有系统配置
	 */
	public static Vector getAllSystemName(){
		Vector v = new Vector();
		try{
			String sql = "select distinct system_name from RTDB.oo_rtdbmgr";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static Vector getAllBOBName(String system){
		Vector v = new Vector();
		try{
			String sql = "select distinct bob_name "+
	                     "from RTDB.oo_rtdbmgr where system_name = '"+quote(system)+"'";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static Vector getAllDBName(String system, String bob){
		Vector v = new Vector();
		try{
			String sql = "select distinct dbname "+
	                     "from RTDB.oo_rtdbmgr where system_name = '"+quote(system)+"' and bob_name = '"+quote(bob)+"'";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static Vector getAllDBName(){
		Vector v = new Vector();
		try{
			String sql = "select distinct name from master.sysdatabases";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static Vector getAllUserTable(String bobName){
		Vector v = new Vector();
		try{
			// bobName selects the schema scm_<bobName>, hence the identifier check rather than
			// quoting.
			String	sql = "select distinct tname from scm_"+identifier(bobName)+".oo_tables";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static Vector getColumnNames(String bobName, String tableName){
		Vector v = new Vector();
		try{
			String	sql = "select tname,aname, length" +
					" from scm_"+identifier(bobName)+".oo_attributes t where tname = '"+quote(tableName)+"'";
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
		}catch(Exception e){
		}
		return v;
	}
	
	public static String getAppNameBySysBobDbName(String  sysname,
                                                       String  bobname,
                                                       String  dbname){
		Vector v = new Vector();
		String groupname = null;
		
		String sql = "select distinct groupname " +
	                         "from sysconfig..appgroup " +
	                         "where sysname='"+quote(sysname)+"' " +
	                         "and bobname='"+quote(bobname)+"' " +
	                         "and dbname='"+quote(dbname)+"'" ;
		
		try
		{
			PicGlobals.getLinuxSocket();
			v = DataClient.RDBCommand(sql);
	        // First column of the first row; an empty result makes firstElement throw
	        // NoSuchElementException, which is caught, leaving groupname null and the return value
	        // the string "null".
	        groupname = (String)((Vector)v.firstElement()).firstElement();
		}
		catch (Exception e)
		{
		}
		if(groupname == null)
			groupname = "null";
	    System.out.println("APPGROUPNAME----------"+groupname);
        
		return groupname;
	}
}
