/*
 * Wraps one station ID and resolves the station's abbreviation, description and voltage field on
 * each call, with nothing cached. Each lookup branches on Fig.getPaintEnvironment(): 0 sends an
 * SQL string through RDBCommand, and any other value opens a realtime session through DataClient
 * and reads a table by ID. Every getter returns null when the ID is null, and the realtime
 * branches also return null when no row comes back or the read throws MidLayerAccessException.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.io.Serializable;
import java.util.Vector;

import support.DataClient;

public class StationInfo implements Serializable,Cloneable{
    private static final long serialVersionUID = 991010029339333L;
    
    private String stationId=null;

	public String getStationId() {
		return stationId;
	}

	public String getStationAbb(){
		String stationAbb=null;
		if(stationId!=null){
			if(Fig.getPaintEnvironment()==0){
				// Single quotes in the ID are doubled so it stays inside the SQL literal, e.g. O'K
				// becomes O''K. RDBCommand returns an empty Vector on failure, and get(0) then
				// throws ArrayIndexOutOfBoundsException; an empty result does the same.
				String sql="select abb from psbob_realtime.st@oraweihu where id ='"+stationId.replace("'", "''")+"'";
				Vector vc=(Vector)RDBCommand(sql).get(0);
				stationAbb=vc.get(0).toString();
			}else{
				String session=DataClient.RTDBOpen(Context.REALTIME, "scada", null);
				Vector fieldV = new Vector();
				fieldV.clear();	
				fieldV.add("abb");				
				Vector retVctor = null;
				try {
					retVctor = DataClient.RTDBRead(session, "st", fieldV, "id", stationId);	
					if(retVctor !=null && retVctor.size()>0){
						stationAbb=(String)((Vector) retVctor.get(0)).get(0);
					}
				} catch (MidLayerAccessException e) {

				}	
				
			}
		}
		return stationAbb;
	}

	public String getStationDesc(){
		String stationAbb=null;
		if(stationId!=null){
			if(Fig.getPaintEnvironment()==0){
				String sql="select descr from psbob_realtime.st@oraweihu where id ='"+stationId.replace("'", "''")+"'";
				Vector vc=(Vector)RDBCommand(sql).get(0);
				stationAbb=vc.get(0).toString();
			}else{

				// This branch needs a numeric ID: Long.valueOf throws NumberFormatException
				// otherwise, and the KeyID built from it supplies both the table name and the key
				// for the read.
				long mykeyid = Long.valueOf(stationId);			
				KeyID keyId = new KeyID(mykeyid);
				Vector retVctor = new Vector();
				Vector fieldV= new Vector();
				fieldV.add("name");		
				System.err.println("keyId.getTableName(),keyId.getKeyID()==="+keyId.getTableName()+keyId.getKeyID());

				
				DataClient dataClient=DataClient.getDataClient();
				String mySession=dataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime", "scada", null);

				try {
					retVctor = DataClient.RTDBRead(mySession,keyId.getTableName(),keyId.getKeyID(),fieldV);								
					System.err.println("厂站描述 ==="+retVctor);
					if(retVctor !=null && retVctor.size()>0){
						stationAbb=retVctor.get(0).toString();
					}
				} catch (MidLayerAccessException e) {

				}					
				
			}
		}
		return stationAbb;
	}
	
	public String getStationDv(){
		String stationDv=null;
		if(stationId!=null){
			if(Fig.getPaintEnvironment()==0){
				String sql="select OO_DV from psbob_realtime.st@oraweihu where id ='"+stationId.replace("'", "''")+"'";
				Vector vc=(Vector)RDBCommand(sql).get(0);
				stationDv=vc.get(0).toString();
			}else{
				String session=DataClient.RTDBOpen(Context.REALTIME, "scada", null);
				Vector fieldV = new Vector();
				fieldV.clear();	
				fieldV.add("dv_id");				
				Vector retVctor = null;
				try {
					// Reads dv_id from oo_r_dv_st rows whose st_id matches, keeping the first
					// column of the first row.
					retVctor = DataClient.RTDBRead(session, "oo_r_dv_st", fieldV, "st_id", stationId);	
					if(retVctor !=null && retVctor.size()>0){
						stationDv=(String)((Vector) retVctor.get(0)).get(0);
					}
				} catch (MidLayerAccessException e) {

				}	
				
			}
		}
		return stationDv;
	}	
	
	
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}
	
	
	public String toString(){
		return stationId;
	}
    
	
	/**
	 * Shallow copy: the only field is a String, so copy and original share the same ID string.
	 * Returns null only if super.clone throws.
	 */
	public Object clone(){
    	Object obj=null;       	
		try{
			obj =super.clone();//Object 中的clone()识别出你要复制的是哪一个对象。
		}catch(Exception e){
			
			e.printStackTrace();
		}
    	return obj;
	}
    
	
    /**
     * On MidLayerAccessException the trace is printed and an empty Vector comes back, so callers
     * must not assume a row exists.
     */
    public Vector RDBCommand(String strCommand) {
		Vector vct = new Vector();
		try {

			vct = DataClient.RDBCommand(strCommand);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return vct;
	}    	
    
    
	
}
