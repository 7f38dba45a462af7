/*
 * Builds the tree of related tables under a root table. The constructor reads parent/child pairs
 * from the database's oo_relations table into a map from each parent name to its child names.
 * buildTree then looks up a node's table name in that map, creates one TierTableTreeNode per child
 * and recurses into it. Every child data source reuses the server, system, bob and database of the
 * source given to the constructor; only the table name differs.
 */
package kd.mmi.tiertable.editor;

import java.util.Hashtable;
import java.util.Vector;

import kd.mmi.tiertable.TierTableEditor;
import kd.mmi.tiertable.dbtable.DBTable;
import kd.mmi.tiertable.dbtable.DBTableDataSource;

public class TTRelationship {
	private String[] rTables;
	private DBTableDataSource dbtds;
	private Hashtable relationship;
	private String server; 
	private String sys;
	private String bob;
	private String db;
	
	public TTRelationship(DBTableDataSource d){
		dbtds = d;		
		server = d.getServer();
		sys = d.getSystem();
		bob = d.getBOB();
		db = d.getDB();		
		setupRelationship();
	}
	
	public void buildTree(TierTableTreeNode root){
		String[] subtables = getSubTableFor(root.getTableName());
		int length = subtables.length;
		if(length<=0){
			return;
		}
		TierTableTreeNode[] children = new TierTableTreeNode[length];
		
		// Each new DBTable fetches its columns while it is built, so every node added costs one
		// remote call.
		for(int i =0; i<length;i++){
			children[i] = new TierTableTreeNode(new DBTable(
					new DBTableDataSource(
							server,sys,bob,db,subtables[i])));
			root.add(children[i]);
			
			//recursive call
			buildTree(children[i]);
		}
	}
	
	private void setupRelationship(){
		relationship = new Hashtable();
		String q="";
		Vector rst = new Vector();
		// If the command throws, rst stays the empty Vector above and no table gets children.
		try{
			q = "select distinct ftable,tname from scm_"+dbtds.getDB()+"..oo_relations"; 
			rst = TierTableEditor.ls.RDBCommand(q);	
		}catch(Exception e){
			System.out.println("Linux Socket Error!");
		}		
		// Walking backwards reverses row order: rows (a,b) then (a,c) map a to [c, b], and the
		// children are added in that order.
		for(int i = rst.size()-1; i >=0;i--){
			Vector item = (Vector) rst.elementAt(i);
			String f = item.elementAt(0).toString();
			String t = item.elementAt(1).toString();
			Vector exists = (Vector) relationship.get(f);
			if(exists==null){
				Vector tmp = new Vector();
				tmp.add(t);
				relationship.put(f,tmp);
			}else{
				exists.add(t);
			}
		}
	}
	
	private String[] getRTable(){
		String[] result = {"oo_r_co_dv",
				   "oo_r_dv_st",
				   "oo_r_dv_ln"};		
		return result;
	}
	
	private String[] getSubTableFor(String t){
		Vector temp = (Vector) relationship.get(t);
		if(temp==null){
			return new String[0];
		}
		String[] result = new String[temp.size()];
		for(int i = temp.size()-1; i>=0;i--){
			result[i] = (String) temp.elementAt(i);
		}
		return result;
	}
}
