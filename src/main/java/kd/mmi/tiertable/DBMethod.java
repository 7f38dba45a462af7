/*
 * Builds SQL queries for system names, BOB names, database names, user tables and table columns,
 * and sends each one through the DataClient given to the constructor. Every method starts with an
 * empty Vector and returns it unchanged if building or sending the query throws, so an error gives
 * the same result as an empty answer. String values are quoted through escape, and a database name
 * used inside a schema name is checked by identifier.
 */
package kd.mmi.tiertable;

import java.util.Vector;

import support.DataClient;

// 所有可选表的名字，每张表的字段类型，以及数据库类型
// 所有可用的数据库
public class DBMethod {
	/**
	 * This is set only by the constructor. A null client makes every call throw inside its try, so
	 * every method returns an empty Vector.
	 */
	private DataClient s;
	/**
	 * 功能描述：	得到所有SystemName
	 * 输入参数：
	 * 返回类型：	该SystemName
	 */
	public Vector getAllSystemName()
	{
		Vector allSystemName = new Vector();
		try {
			String query = "select distinct system_name from RTDB.oo_rtdbmgr";
			allSystemName = s.RDBCommand(query);
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
		}
		return allSystemName;

	}
	/**
	 * 功能描述：	得到SystemName下的所有BOBName
	 * 输入参数：  systemName
	 * 返回类型：	BOBName
	 */
	public Vector getAllBOBName(String systemName)
	{
		Vector allBOBName = new Vector();
		try {
			String query = "select distinct bob_name from RTDB.oo_rtdbmgr where system_name = '"+escape(systemName)+"'";
			allBOBName = s.RDBCommand(query);;
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
		}
		return allBOBName;

	}

	/**
	 * 功能描述：	得到SystemName和BOBName下的所有RDBName
	 * 输入参数：	systemName,bobName
	 * 返回类型：	RDBName
	 */
	public Vector getAllDBName(String systemName,String bobName)
	{
		Vector allRDBName = new Vector();
		try {
			String query = "select distinct dbname from RTDB.oo_rtdbmgr where system_name = '"+escape(systemName)+"' and bob_name = '"+escape(bobName)+"'";
			allRDBName = s.RDBCommand(query);
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
			e.printStackTrace();
		}
		return allRDBName;
	}
	
	/**
	 * 功能描述：	得到所有数据库(Windows)
	 * 输入参数：
	 * 返回类型：	所有数据库名
	 */
	public Vector getAllDBName()
	{
		Vector allRDBName = new Vector();
		try {
			String query = "select distinct name from master.sysdatabases";
			allRDBName = s.RDBCommand(query);
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
			e.printStackTrace();
		}
		return allRDBName;
	}
	
	/**
	 * 功能描述：	得到所有用户表
	 * 输入参数：	RDBName
	 * 返回类型：	所有用户表
	 */
	public Vector getAllUserTable(String RDBName)
	{
		Vector tableVec = new Vector();
		try {
			// The database name becomes part of the schema name, so "abc" gives scm_abc.oo_tables.
			// That is why it goes through identifier rather than escape.
			String query = "select distinct tname from scm_"+identifier(RDBName)+".oo_tables";
			tableVec = s.RDBCommand(query);
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
			e.printStackTrace();
		}
		return tableVec;
	}
	
	/**
	 * 功能描述：	得到表所有字段及字段长度
	 * 输入参数：	RDBName,TableName
	 * 返回类型：	tname,aname,length
	 */
	public Vector getColumnNames(String RDBName,String TableName)
	{
		Vector strerr = new Vector();
		try {
			String query = "select tname,aname, length from scm_" + identifier(RDBName) +".oo_attributes t where tname = '"+escape(TableName)+"'";
			strerr  = s.RDBCommand(query);
		} catch (Exception e) {
			System.out.println("Linux Socket Error!");
		}

		return strerr;
	}
	
	/**
	 * 功能描述：	转义SQL字符串常量中的单引号
	 * 输入参数：	value
	 * 返回类型：	转义后的字符串
	 */
	private static String escape(String value)
	{
		// Doubling each single quote keeps the value inside its quoted literal, so O'Neil becomes
		// O''Neil. A null value is returned as null and is concatenated into the query as the text
		// null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 功能描述：	检查数据库名是否可作为模式名的一部分
	 * 输入参数：	value
	 * 返回类型：	原字符串
	 */
	private static String identifier(String value)
	{
		// A null or empty name throws IllegalArgumentException, and so does any character other
		// than a letter, digit, _, $ or #. The caller's catch then turns that into an empty
		// result.
		if (value == null || value.length() == 0)
			throw new IllegalArgumentException("invalid database name: " + value);
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
				throw new IllegalArgumentException("invalid database name: " + value);
		}
		return value;
	}
	
	public DBMethod(DataClient socket)
	{
		s=socket;
		
	}
}
