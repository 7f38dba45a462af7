/*
 * Wraps one database table for the tier-table editor: a data source, a display title, a visible
 * flag and a list of DBTableField column entries. The data-source constructor sets the title to
 * the table name and fetches the column attributes through TierTableEditor.ls, so building one
 * makes a remote call.
 */
package kd.mmi.tiertable.dbtable;

import agency.MidLayerAccessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import kd.mmi.tiertable.TierTableEditor;

import support.RTDBAttribute;

public class DBTable implements Serializable{
	private DBTableDataSource dbtds;
	private boolean visible=false;
	private ArrayList fields;
	private String title;
	
	static final long serialVersionUID = 174280799426924223L;
	
	/**
	 * Leaves the data source and fields null; getTableName and toString read the data source, so
	 * they need the other constructor.
	 */
	public DBTable(){
		super();
	}
	public DBTable(DBTableDataSource ds){
		super();
		dbtds = ds;
		visible = true;
		title = getTableName();
		loadAllFields();		
		
		
	}
	
	public void setTitle(String t){
		title =t;
		System.out.println("title = "+title);
	}
	
	public void setFields(ArrayList f){
		fields = f;
	}
	
	public void setVisible(boolean v){
		visible = v;
	}
	
	public String getTitle(){
		return title;
	}
	public ArrayList getFields(){
		return fields;
	}
	public String getTableName(){
		return dbtds.getTable();
	}
	public boolean getVisible(){
		return visible;
	}
	
	public DBTableDataSource getDataSrc(){
		return dbtds;
	}
	
	public String toString(){
		return dbtds.getTable();
	}
	
	private void loadAllFields(){
		
		
		ArrayList result = new ArrayList();
		Vector cs = null;
		try{
			cs = TierTableEditor.ls.getRTDBColumnIdentifiers(dbtds.getDB(), dbtds.getTable());
		}catch(MidLayerAccessException me){
			System.out.println("Midlay error encounter: ");
			me.printStackTrace();
		}
		// If the lookup throws, cs stays null and the fields become an empty list rather than
		// null.
		if(cs != null){
			for(int i =0; i<cs.size()-1;i++){
				DBTableField df = new DBTableField((RTDBAttribute)cs.elementAt(i));
				result.add(df);
			}
		}
		setFields(result);
	}
	
}
