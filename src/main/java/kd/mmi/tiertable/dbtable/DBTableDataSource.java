/*
 * Holds the five names that locate a table (server, system, bob, database and table) and hands
 * them back unchanged.
 */
package kd.mmi.tiertable.dbtable;

import java.io.Serializable;

public class DBTableDataSource implements Serializable{
	private String server;
	private String sys;
	private String bob;
	private String database;
	private String table;	
	
	static final long serialVersionUID = -2094216865342479908L;
	
	public DBTableDataSource(String server, String sys, String bob, String db, String t){
		super();
		this.server = server;
		this.sys = sys;
		this.bob = bob;
		database = db;
		table = t;		
	}
	
	public String getServer(){
		return server;		
	}
	public String getSystem(){
		return sys;
	}
	public String getBOB(){
		return bob;
	}
	public String getDB(){
		return database;
	}
	public String getTable(){
		return table;
	}		
	
	/**
	 * Joins the five parts with dots, so parts s, y, b, d and t give "s.y.b.d.t".
	 */
	public String toString(){
		return server+"."+sys+"."+bob+"."+database+"."+table;
	}
}
