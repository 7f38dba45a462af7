/*
 * Answers popup-menu queries about one element hit on a browsed power-system diagram by reading
 * the realtime database through DataClient and loading record snapshots through CustomInfoManager
 * and TransformerInfoManager. The hit's key value, turned into KeyID objects, leads every lookup:
 * derived field keys give single values, and record keys plus table ids give whole records. Most
 * lookups are cached in instance fields, and one static table shares station names across all
 * instances. Callers must run initCustomInfo before the getters that read customInfo, and
 * initTransformerInfo before the transformer getters.
 */
package syrilia.browser.control.popupMenu;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import mainwin.action.ToolsRTDB;

import syrilia.util.FileInfo;

import support.DataClient;
import support.custominfo.CustomInfo;
import support.custominfo.CustomInfoManager;
import support.custominfo.TransformerInfoManager;

import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

public class BrowserOTSHitInfo extends PictureBrowserHitInfo {
    // 厂站名缓存，键为图形文件全名
    private static Hashtable stationNames = new Hashtable();
    /**
     * Left null after a failed lookup, so getStName tries again on its next call.
     */
    private String stName = null;
    private String stShotName;
    /**
     * -1 means not yet found; it stays -1 when no substation row matches, so every call then
     * queries again.
     */
    private long stID = -1;
    private String stCnName;
    private String descr;
    private String recordDescr;
    // 使用缓存放这些点加快相关存取
    private CustomInfo customInfo, trInfo, analogCustomInfo;
    // 根据点type的id取模拟类别id
    private String analogIDfromRecordID;
    // 设备信息所在多个情况
    private CustomInfo deviceInfor;
    // 根据线端id取线段信息
    private CustomInfo segmentInfo;
    // 绕组信息
    private CustomInfo windingInfo;
    // 数据来源
    private HashMap dataAnalog;
    /**
     * Both maps are built lazily by getDataAnalogAttr and getDataPointAttr and are per instance,
     * not shared.
     */
    private HashMap dataPoint;

	public BrowserOTSHitInfo(PopupSource source, JPanel panel, MouseEvent m) {
		
		super(source, panel, m);
	}
    
    public TargetType getTargetType() {
        return deviceType;
    }

    public boolean equals(Object obj) {
        return getKeyValue().equals( ((BrowserOTSHitInfo)obj).getKeyValue());
    }

    public String getGroupId() {
        return null;
    }

    /**
     * Returns the table part of the hit's full key, without deriving a record key first.
     */
    String getHitsEqType(){
    	//获得table名
    	String keyValue = getKeyValue();
    	KeyID keyID = new KeyID(keyValue);
    	return keyID.getTableName();
    }

    public String getStName() {
	
		// Checks the instance field, then the shared static table, and only then asks the server,
		// so repeated calls on one diagram cost at most one socket request.
		if (stName == null) {
		    FileInfo fileInfo = getBrowser().getFileInfo();
		    String filename = fileInfo.getFullSetNameFileName();
		    stName = (String) stationNames.get(filename);
		    if (stName == null) {
				String fullSetName = fileInfo.getFullSetName();
				String fileName = fileInfo.getFileName();
				// The request text is the set name, the word dis and the file name with .txt, each
				// separated by a space; for set name A and file B it is "A dis B.txt".
				try {
				    // 通过图形和图形名得到站名
				    stName = FileAccess.SOCKET_get_station_name(null, 
				            fullSetName + " "
						    + "dis" +" "+ 
						    fileName + ".txt", null);
				    // Only reached when the call did not throw, so a failure is never cached and
				    // the next call retries.
				    stationNames.put(filename, stName);
				} catch (Exception e) {
				    e.printStackTrace();
				    // Resets the field so a partial result from a failed call is not kept.
				    stName = null;
				}
		    }
		}
        return stName;
    }

    public long getStID() {
    	if (stID == -1) {
    		String graph_name = getBrowser().getFileInfo().getFileName();
    		Vector fields = new Vector();
    		String dbKey = DataClient.RTDBOpen("local", "realtime",
    				"scada", null);
    		fields.add("id");
    		try {
    			// Looks up the substation row whose graph_name equals the current diagram's file
    			// name and reads only its id column.
    			Vector st_infos = DataClient.RTDBRead(dbKey, "substation", fields, "graph_name", graph_name);
    			// Takes the id from the first column of the first matching row; any later matches
    			// are ignored.
    			if (st_infos.size() != 0)
    				stID = ((DataUnit)((Vector)(st_infos.get(0))).get(0)).getLongData();
    		} catch (MidLayerAccessException e) {
    			e.printStackTrace();
    		}
    	}
    	return stID;
    }

    public String getStShotName() {
		if(stShotName == null){
			Vector verNames = new Vector();
			verNames.add("abb");
			// Depends on getStName; if that returned null or the abb lookup returns null,
			// stShotName stays null and the lookup repeats on the next call.
			String[] stType = ToolsRTDB.getItemValByKey(getDBID(),"st", verNames, getStName());
			if(stType!=null){
	    		stShotName = stType[0];
			}
		}
		return stShotName;
    }
    
    public String getStCnName() {
    	if (stCnName == null) {
    		String dbKey = DataClient.RTDBOpen("local", "realtime", "scada", null);
            // Derives the st_id field of the hit's own record, so the station is the one the
            // device points to, not the one the diagram file names.
            KeyID stID = new KeyID(getKeyValue()).deriveID("st_id");
            try {
                // The station id read here becomes the record key of the substation snapshot
                // loaded next.
                long id = DataClient.RTDBRead(dbKey, stID).getLongData();
                CustomInfo ci = CustomInfoManager.getReloadCustomInfo(getDomainName(), getCurrentContext().getContextName(), 
                		getCurrentBob(), "substation", id + "");
                // A missing snapshot leaves stCnName null, so the method returns null and retries
                // later.
                if (ci != null)
                	stCnName = ci.getValue("name").getStringData();
            } catch (NullPointerException ex) {
            	// The placeholder is returned without being stored, so a later call queries again.
            	return "无厂站信息";
            } catch (MidLayerAccessException ex) {
            	return "无厂站信息";
            }
    	}
        return stCnName;
    }
    
    public String getStGraphName() {
    	// Reads the snapshot loaded by initCustomInfo, so it must be called after that method.
    	return customInfo.getValue("graph_name").toString();
    }
    
    /**
     * Shares the stCnName cache with getStCnName(), so once either version has filled it both
     * return that same value regardless of the key passed.
     */
    public String getStCnName(String keyID) {
    	if (stCnName == null) {
    		String dbKey = DataClient.RTDBOpen("local", "realtime", "scada", null);
            Vector field = new Vector();
            field.add("name");

            KeyID aclnkey = new KeyID(keyID).deriveID("id");            
            try {
               // Reads the name column of the record behind the given key, using the table and key
               // of the id field derived from it.
               stCnName = DataClient.RTDBRead(dbKey, aclnkey.getTableName(), aclnkey.getKeyID(), field).get(0).toString();
            } catch (NullPointerException ex) {
            	return "无厂站信息";
            } catch (MidLayerAccessException ex) {
            	return "无厂站信息";
            }
    	}
        return stCnName;
    }

    public String getFieldDescr() {
		if (descr == null) {
		    String dbKey = 
		        DataClient.RTDBOpen("local", 
		        					"realtime",
		                            "scada", null);
		    String fieldkey = getKeyValue();
		    // An empty or null key gives an empty description rather than a database call.
		    if (fieldkey == null || fieldkey.length() == 0)
		        descr = "";
		    else {
		        Vector keys = new Vector();
		        keys.add(fieldkey);
		        try {
		            // The description service is queried twice, once for the size check and once
		            // for the value; with no result the raw key is shown instead.
		            if (DataClient.RTDBGetDesc(dbKey, keys).size() > 0) {
		                DataUnit ds = 
		                	(DataUnit) (DataClient.RTDBGetDesc(dbKey, keys).get(0));
		                descr = ds.getStringData();
		            } else
		                descr = fieldkey;
		        } catch (MidLayerAccessException ex) {
		            // On a database error the key itself is cached as the description, so the
		            // failure is not retried.
		            descr = fieldkey;
		            ex.printStackTrace();
		        }
		    }
		}
        return descr;
    }

    public String getEqEnglishName(String eqtype,String eqId){
    	String dbKey1 = DataClient.RTDBOpen("local", 
				"realtime", "public", null);
    	String dbKey2 = DataClient.RTDBOpen("local", 
				"realtime", "scada", null);
    	 try {
    		 // Reads the sys_table_info entry for the given type from the public database and uses
    		 // element 1 of the result as the scada table to read next.
    		 DataUnit tableName=(DataUnit)(DataClient.RTDBRead(dbKey1, "sys_table_info",eqtype).get(1));
    		 System.out.println(tableName.getStringData());
    		// The same element-1 position is taken from the device record as its English name.
    		DataUnit  eqenglishname=(DataUnit)(DataClient.RTDBRead(dbKey2, 
			    		tableName.getStringData(),eqId
			    		).get(1));
			return    		eqenglishname.getStringData();

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Reached only after a database error; a null return means no name could be read.
		return null;
    }
    
    /**
     * A standalone entry point that runs the same two-step table-then-record read as
     * getEqEnglishName against fixed ids and prints the table name.
     */
    public static void main(String[] args) {
    	String dbKey1 = DataClient.RTDBOpen("local", 
				"realtime", "public", null);
    	String dbKey2 = DataClient.RTDBOpen("local", 
				"realtime", "scada", null);
    	 try {
    		 DataUnit tableName=(DataUnit)(DataClient.RTDBRead(dbKey1, "sys_table_info","407").get(1));
    		 System.out.println(tableName.getStringData());
    		DataClient.RTDBRead(dbKey2, 
			    		tableName.getStringData(),"114560315521236994"
			    		);
    		 System.out.println();

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
	}

    public String getRecordDescr() {
		String recorddescr;
		if (recordDescr == null) {
		    Vector keys = new Vector();
		    KeyID keyID22 = new KeyID(getKeyValue());
		    // Deriving with a null field name gives the key of the whole record rather than of a
		    // single field.
		    KeyID keyID2 = keyID22.deriveID(null);
		    String key = keyID2.getKeyID();//根据recordKey取recordName
		    keys.add(key);
		    try {
		        // Uses the database handle from getDBID, not the scada handle opened by
		        // getFieldDescr, and falls back to the record key when no description exists.
		        if (DataClient.RTDBGetDesc(getDBID(), keys).size() > 0) {
		            DataUnit ds = 
		            	(DataUnit) 
		            	(DataClient.RTDBGetDesc(getDBID(), keys).get(0));
		            recorddescr = ds.getStringData();
		        } else {
		            recorddescr = key;
		        }
		        // The result is cached on both the success and the error path, so the description
		        // service is asked at most once per instance.
		        recordDescr = recorddescr;
		    } catch (MidLayerAccessException ex) {
		        recorddescr = key;
		        recordDescr = recorddescr;
		        ex.printStackTrace();             
		    }
		}
		return recordDescr;
    }

    public CustomInfo initCustomInfo() {
		KeyID keyID22 = new KeyID(getKeyValue());
		KeyID keyID2 = keyID22.deriveID(null);
		String key = keyID2.getKeyID();//根据recordKey取recordName
		// The table name comes from the table id inside the record key, so the same call serves
		// whatever device type was hit; the result replaces customInfo on each call.
		customInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
				getCurrentContext().getContextName(), getCurrentBob(), 
				IDTool.getTableName(new KeyID(getKeyValue()).deriveID(null).getTableID()), 
				key);
		return customInfo;
    }
    
    public CustomInfo getCustomInfo() {
    	return customInfo;
    }

    /**
     * Reads the qb value of the snapshot from initCustomInfo and narrows it from double to float.
     */
    public float getQBalance() {
	
        return (float) customInfo.getValue("qb").getDoubleData();
    }

    public float getPBalance() {

        return (float) customInfo.getValue("pb").getDoubleData();
    }

    /**
     * Works on the passed hit rather than on this one and reads the field that follows that hit's
     * field in key order.
     */
    public String getQualityDisplay(BrowserOTSHitInfo info) {
	
		KeyID keyID = new KeyID(info.getKeyValue()).getNextFieldKeyID();
		DataUnit dt = null;
		String quality = null;
		try {
		    dt = DataClient.RTDBRead(info.getDBID(), keyID);

		    // The raw long value is turned into display text through the multi-menu bound to that
		    // field's key.
		    quality = MenuTool.getMultiMenuDisplayValue(
		            info.getDomainName(), 
		            keyID.getMenuName(), 
		            dt.getLongData()) + "";
		} catch (MidLayerAccessException ex) {
		    // A read error yields an empty string, not null, so callers can show it directly.
		    quality = "";
		    ex.printStackTrace();
		}
		return quality;
    }

    /**
     * Only the menu name comes from the given key; the status value itself is read from this hit's
     * customInfo through getStatus.
     */
    public String getStatusDisplay(String keyID) {
	KeyID srcKeyID = new KeyID(keyID);
	KeyID keyID3 = srcKeyID.deriveID("status");
	String statusDesc = 
	    MenuTool
	        .getMultiMenuDisplayValue(getDomainName(), 
	                                  keyID3.getMenuName(), 
	                                  getStatus())
	    + "";
	return statusDesc;
    }

    public int getStatus() {
	
        return (int) customInfo.getValue("status").getLongData();
    }

    /**
     * Reads from any snapshot passed in, which lets the same method serve lines, windings and
     * other devices.
     */
    public int getTopColor(CustomInfo ci) {

        return (int) ci.getValue("tpcolor").getLongData();
    }

    public float getvb() {

        return (float) customInfo.getValue("vb").getDoubleData();
    }

    public int getNd(CustomInfo ci) {
    // 比较特殊，ci可能不是同一个customInfo，并且有可能没有nd值，返回255，作为机小图上没有节点编号的标志
        if (ci != null && ci.getValue("nd") != null) {
    		return (int) ci.getValue("nd").getLongData();
        } else
        	return 255;
    }

    /**
     * A snapshot without an ind value gives 0 rather than failing.
     */
    public int getInd() {

        int ind = 0;
        if(customInfo.getValue("ind")!=null){
        	ind = 	(int) customInfo.getValue("ind").getLongData();
        }
        return ind;
    }

    /**
     * Reads the jnd value, giving 0 when the snapshot has none.
     */
    public int getJInd() {

        int jnd = 0;
        if(customInfo.getValue("jnd") != null){
            jnd = 	(int) customInfo.getValue("jnd").getLongData();
        }
        return jnd;
    }

    /**
     * Maps the point value of customInfo to text through the fixed menu named in the call.
     */
    public String getPoint() {
	
		return MenuTool.getDisplayValue("开关开合状态", (int)customInfo.getValue("point").getLongData());
    }

    public float getFieldValue() {
	
        // The value read is the one named by the hit's own field, so the same method returns
        // different quantities for different hits.
        return (float)customInfo.getValue(getFieldName()).getDoubleData();
    }

    public String getAnalogStatusDisplay() {
        int qual = 0;
        // Measure and plandefine records carry their own qual value; other devices read it from
        // the linked measanalog record.
        if(getTableName().equals("measure") || getTableName().equals("plandefine")){
            qual = (int) customInfo.getValue("qual").getLongData();
        }else{
            // The result of this first call is discarded, and the next line loads the snapshot
            // again.
            getAnalogCustomInfo();
            qual = (int) getAnalogCustomInfo().getValue("qual").getLongData();
        }
		// The menu comes from the qual field of the hit's key even when the value came from the
		// linked measanalog record.
		KeyID keyID = new KeyID(getKeyValue()).deriveID("qual");
		return MenuTool.getMultiMenuDisplayValue(getDomainName(), keyID.getMenuName(), qual)+"";
    }

    /**
     * Not cached: each call repeats the measanalog lookup and reloads the snapshot, replacing
     * analogCustomInfo.
     */
    public CustomInfo getAnalogCustomInfo() {
    	
		KeyID keyID22 = new KeyID(getAnalogKeyIDfromRecordID());
		KeyID keyID2 = keyID22.deriveID(null);
		String key = keyID2.getKeyID();//根据recordKey取recordName
		
		analogCustomInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
				getCurrentContext().getContextName(), getCurrentBob(), 
				"measanalog", key);
		return analogCustomInfo;
    }
    
    // 根据record ID(keyValue)取类id
    public String getAnalogKeyIDfromRecordID() {
    	// Only a found id is cached; an empty result or a read error returns null and the query
    	// runs again next time.
    	if (analogIDfromRecordID == null) {
    		Vector fields = new Vector();
    		fields.add("id");
    		Vector results = null;
    		try {
    			// Selects measanalog rows whose alg_id equals the hit's full key value and reads
    			// only their id column.
    			results = DataClient.RTDBRead(getDBID(), "measanalog", fields, "alg_id", getKeyValue());
    		} catch (MidLayerAccessException e) {
    			e.printStackTrace();
    		}
    		if (results == null || results.size() == 0) return null;
    		// Uses the first matching row; for rows with ids 7 and 9 the cached id is 7.
    		analogIDfromRecordID = ((DataUnit)((Vector)results.get(0)).get(0)).toString();
    	}
    	return analogIDfromRecordID;
    }

    /**
     * Each of these three limit getters reloads the analog snapshot through getAnalogCustomInfo.
     */
    public float getZeroBandValue() {
    	return (float)getAnalogCustomInfo().getValue("zeroband").getDoubleData();
    }

    public float getValidUpLimit() {
    	return (float)getAnalogCustomInfo().getValue("valid_up").getDoubleData();
    }

    public float getValidLowLimit() {
    	return (float)getAnalogCustomInfo().getValue("valid_low").getDoubleData();
    }
    
    /**
     * Reads the plan limits from customInfo, so it applies when the hit's own record holds
     * up_limit and low_limit.
     */
    public float getPlanDefineUpLim() {
    	return (float)customInfo.getValue("up_limit").getDoubleData();
    }

    public float getPlanDefineLowLim() {
    	return (float)customInfo.getValue("low_limit").getDoubleData();
    }

    public CustomInfo getSegInfoFromEndID() {
	
		// Built once from the aclnseg_id of customInfo, so the hit must be a line end and
		// initCustomInfo must have run.
		if (segmentInfo == null) {
		    String segId = 
		        String.valueOf(
		                customInfo.getValue("aclnseg_id")
		                .getLongData());
		    segmentInfo = CustomInfoManager.getReloadCustomInfo(
		            getDomainName(),
		            getCurrentContext().getContextName(),
		            getCurrentBob(), 
		            "aclinesegment", 
		            segId);
		}
		return segmentInfo;
    }

    public String getSegmentNameCN() {
		return getSegInfoFromEndID().getValue("name").getStringData();
    }

    public String getSegmentStatusDisplay() {
		int status = 
		    (int) getSegInfoFromEndID().getValue("status")
		        .getLongData();
		String segid = 
		    String.valueOf(
		            getSegInfoFromEndID().getValue("id").getLongData());
		// Builds the status field key from the segment's own id, so the menu matches the segment
		// table, not the line end.
		KeyID keyID = new KeyID(segid).deriveID("status");
		return MenuTool.getMultiMenuDisplayValue(getDomainName(), keyID.getMenuName(), status) + "";
    }

    public float getSegmentPb() {
	
		return (float)getSegInfoFromEndID().getValue("pb").getDoubleData();
    }

    public float getSegmentQb() {
	
		return (float)getSegInfoFromEndID().getValue("qb").getDoubleData();
    }

    public int getSegmentTpColor() {
	
		return (int)getSegInfoFromEndID().getValue("tpcolor").getLongData();
    }

    /**
     * Returns the id column of every aclineend row whose aclnseg_id equals the given segment key,
     * in the order the database returns them.
     */
    public Vector<String> getAcLineEndKeyIDs(String clineSegKey) {
	
		Vector aclinekeys = new Vector();
		Vector field1 = new Vector();
		field1.add("id");
		Vector aclineends = null;
		try {
		    aclineends = DataClient.RTDBRead(getDBID(), "aclineend", field1, "aclnseg_id", clineSegKey);
		} catch (MidLayerAccessException ex) {
		    ex.printStackTrace();
		}
		for (int i = 0; i < aclineends.size(); i++) {
		    aclinekeys.add(((Vector)aclineends.get(i)).get(0).toString());
		}
		return aclinekeys;
    }

    public String getAcLineEndStCnName(String keyID) {
	
		// The station is reached through the st_id field of the given line end, as in getStCnName,
		// but nothing is cached here.
		KeyID aclnkey = new KeyID(keyID).deriveID("st_id");
		String acLineEndStCnName = null;
		try {
		    long stId = DataClient.RTDBRead(getDBID(), aclnkey).getLongData();
		    CustomInfo ci = CustomInfoManager.getReloadCustomInfo(getDomainName(), getCurrentContext().getContextName(), 
		    		getCurrentBob(), "substation", stId + "");
		    if (ci != null)
		    	acLineEndStCnName = ci.getValue("name").getStringData();
		} catch (NullPointerException ex) {
		    // Either failure gives the placeholder text instead of a null name.
		    acLineEndStCnName = "无厂站信息";
		} catch (MidLayerAccessException ex) {
		    acLineEndStCnName = "无厂站信息";
		}
		return acLineEndStCnName;
    }
    
    public String getAcLineEndRecordDescr(String keyID) {
	
		Vector keys = new Vector();
		String aclineendRecordDesc = null;
		// Works on the record key of the given line end; when no description exists the key itself
		// is returned.
		KeyID mykeyID = new KeyID(keyID).deriveID(null);//取recordKey
		keys.add(mykeyID.getKeyID());
		try {
		    if (DataClient.RTDBGetDesc(getDBID(), keys).size() > 0) {
		        DataUnit ds = (DataUnit) DataClient.RTDBGetDesc(
		                getDBID(), keys).get(0);
		        aclineendRecordDesc = ds.getStringData();
		    } else {
		        aclineendRecordDesc = mykeyID.getKeyID();
		    }
		} catch (MidLayerAccessException ex) {
		    aclineendRecordDesc = mykeyID.getKeyID();
		    ex.printStackTrace();
		}
		return aclineendRecordDesc;
    }

    /**
     * Always reads the aclineend table with the record key of the given id, and creates a fresh
     * snapshot on each call.
     */
    public CustomInfo getAcLineEndCustomInfo(String keyID) {
    	KeyID keyid = new KeyID(keyID);
    	keyid = keyid.deriveID(null);
		CustomInfo aclineEndCi; 
		String key = keyid.getKeyID();
		aclineEndCi = CustomInfoManager.getReloadCustomInfo(getDomainName(),
				getCurrentContext().getContextName(), getCurrentBob(), 
				"aclineend", key);
		return aclineEndCi;
    }

    public float getIrate(CustomInfo ci) {

        return (float) ci.getValue("i_rate").getDoubleData();
    }

    public float getLoadRate(CustomInfo ci) {

    	// A snapshot without load_rate gives 0 instead of failing.
    	if (ci.getValue("load_rate") == null) {
    		return 0;
    	}
        return (float) ci.getValue("load_rate").getDoubleData();
    }

    public float getPw_factor(CustomInfo ci) {

        return (float) ci.getValue("pw_factor").getDoubleData();
    }
    
    public CustomInfo getTransformerInfo() {
    	return trInfo;
    }

    /**
     * Finds the transformer through the hit's winding record, so the hit must be a winding; the
     * result replaces trInfo and all transformer getters read it.
     */
    public CustomInfo initTransformerInfo() {
	
    	System.err.println("running getTransformerInfo()");
		KeyID keyID22 = new KeyID(getKeyValue());
		KeyID keyID2 = keyID22.deriveID(null);
		String key = keyID2.getKeyID();//根据recordKey取recordName
		
		trInfo = TransformerInfoManager.getTransformerInfoFromWinding(
				getDomainName(), getCurrentContext().getContextName(), getCurrentBob(), 
				IDTool.getTableName(new KeyID(getKeyValue()).deriveID(null).getTableID()), 
				key);
		return trInfo;
    }

    public String getTransformerDescr() {
	
		return getTransformerInfo().getValue("name").getStringData();
    }
    
    /**
     * The transformer's id as a string, used both as a status key and to list the transformer's
     * windings.
     */
    private String getTransformerKey() {
	
		return String.valueOf( getTransformerInfo().getValue("id").getLongData());
    }

    public String getTransformerType() {

    	int value = 
    		(int)getTransformerInfo().getValue("tr_type").getLongData();
		return MenuTool.getDisplayValue("变压器类型", value);
    }

    public String getTransformerStatus() {
	
		int status = 
		    (int) getTransformerInfo().getValue("status")
		        .getLongData();
		
		KeyID keyID3 = new KeyID(getTransformerKey()).deriveID("status");
		// Uses the fixed domain local for the menu lookup, not getDomainName.
		return MenuTool.getMultiMenuDisplayValue("local", keyID3.getMenuName(), status) + "";
    }

    public float getTransformerPb() {
	
        return (float)getTransformerInfo().getValue("pb")
    		.getDoubleData();
    }

    public float getTransformerQb() {
	
        return (float)getTransformerInfo().getValue("qb")
    		.getDoubleData();
    }

    public int getTransformerTopoColor() {
	
        return (int) getTransformerInfo().getValue("tpcolor")
    		.getLongData();
    }

    public String getTransformerWingType() {

    	return MenuTool.getDisplayValue("绕组类型", 
    			(int)getTransformerInfo().getValue("wind_type")
    			.getLongData());
    }
    
    /**
     * Depends on trInfo, so initTransformerInfo must have run first.
     */
    public Vector<String> getAllTransformerWindings() {
	
		return TransformerInfoManager.getTransformerWindings(
				getDomainName(), getCurrentContext().getContextName(), 
				getCurrentBob(), getTransformerKey());
    }

    /**
     * Reloads the winding snapshot on each call and overwrites windingInfo, so each public winding
     * getter makes one fresh load.
     */
    private CustomInfo getWindingInfo(String wingkey) {
    	KeyID keyID22 = new KeyID(wingkey);
    	KeyID keyID2 = keyID22.deriveID(null);
    	String key = keyID2.getKeyID();//根据recordKey取recordName
    	
    	windingInfo = CustomInfoManager.getReloadCustomInfo(getDomainName(),
    			getCurrentContext().getContextName(), getCurrentBob(), 
    			IDTool.getTableName(new KeyID(wingkey).deriveID(null).getTableID()), 
    			key);
    	return windingInfo;
    }
    
    public String getWindingDescr(String key) {

    	return getWindingInfo(key).getValue("name").getStringData();
    }

    public float getWindingIvalue(String key) {

    	return (float)getWindingInfo(key).getValue("i_rate").
    		getDoubleData();
    }

    public int getWindingKnd(String key) {

    	return (int)getWindingInfo(key).getValue("knd").
    		getLongData();
    }

    public int getWindingNd(String key) {

        return (int)getWindingInfo(key).getValue("nd").
    		getLongData();
    }

    public float getWindingPwFactor(String key) {

        return (float)getWindingInfo(key).getValue("pw_factor").
    		getDoubleData();
    }

    public String getWindingStatus(String key) {

    	int status = (int)getWindingInfo(key).getValue("status").getLongData();
		// The status menu comes from the status field of the given winding key.
		KeyID keyID3 = new KeyID(key).deriveID("status");
		return MenuTool.getMultiMenuDisplayValue("local", keyID3.getMenuName(), status) + "";
    }

    public int getWindingTopoColor(String key) {
    	return (int)getWindingInfo(key).getValue("tpcolor").getLongData();
    }

    /**
     * Loads every winding of the transformer and keeps the one whose wind_type is 0; the mid and
     * low versions below use 1 and 2.
     */
    public CustomInfo getHighWindingInfo() {

		CustomInfo highWingInfo = new CustomInfo();
		Vector keys = getAllTransformerWindings();
		Vector winds = 
		    TransformerInfoManager.getAllWindingInfos(getDomainName(),
		            							getCurrentContext().getContextName(), getCurrentBob(),
		            							keys);
		// The loop does not stop on a match, so if several windings share the type the last one
		// wins; with none the empty CustomInfo is returned.
		for (int i = 0; i < winds.size(); i++) {
		    CustomInfo ci = (CustomInfo)winds.get(i);
		    if (ci.getValue("wind_type").getLongData() == 0l) {

		        highWingInfo = ci;
		    }
		}
		return highWingInfo;
    }

    public CustomInfo getMidWindingInfo() {

    	CustomInfo midWingInfo = new CustomInfo();
	
		Vector keys = getAllTransformerWindings();
		Vector winds = 
		    TransformerInfoManager.getAllWindingInfos(getDomainName(),
		            							getCurrentContext().getContextName(), getCurrentBob(),
		            							keys);
		for (int i = 0; i < winds.size(); i++) {
		    CustomInfo ci = (CustomInfo)winds.get(i);
		    if (ci.getValue("wind_type").getLongData() == 1l) {
		        midWingInfo = ci;
		    }
		}
		return midWingInfo;
    }

    public CustomInfo getLowWindingInfo() {
	
    	CustomInfo lowWingInfo = new CustomInfo();

		Vector keys = getAllTransformerWindings();
		Vector winds = 
		    TransformerInfoManager.getAllWindingInfos(getDomainName(),
		            							getCurrentContext().getContextName(), getCurrentBob(),
		            							keys);
		for (int i = 0; i < winds.size(); i++) {
		    CustomInfo ci = (CustomInfo)winds.get(i);
		    if (ci.getValue("wind_type").getLongData() == 2l) {
		        lowWingInfo = ci;
		    }
		}
		return lowWingInfo;
    }

    /**
     * Same lookup as initCustomInfo, but cached in its own field and done at most once per
     * instance.
     */
    public CustomInfo getDeviceInfor() {

    	if (deviceInfor == null) {
    		String identifyKey = new KeyID(getKeyValue()).deriveID(null).getKeyID();
    		String tableName = 
		    IDTool.getTableName(
		    		new KeyID(getKeyValue()).deriveID(null).getTableID());

    		deviceInfor = CustomInfoManager.getReloadCustomInfo(getDomainName(),
    				getCurrentContext().getContextName(), getCurrentBob(), 
    				tableName, identifyKey);
    	}
    	return deviceInfor;
    }
    
    /**
     * Tries the analog source first and falls back to the point source only when it yields null; a
     * rectifierinverter, listed in both maps, uses block only if pac gives no source.
     */
    public String getDataSource() {
		String dataSource = null;
		// A hit without a table name has no source to look up.
		if (getTableName() == null) return dataSource;
		
		dataSource = getDataSourceAnalog();
		if (dataSource == null) {
			// 可能是开关设备
			dataSource = getDataSourcePoint();
		}
		return dataSource;
    }
    
    public String getDataSourceAnalog() {
    	String dataSource = null;
    	String attrName = getDataAnalogAttr(this.getTableName());
    	// A type missing from the analog map skips the query and returns null.
    	if (attrName != null) { 
    		dataSource = queryDataInfo("multi_analog", attrName);
    	}
    	return dataSource;
    }
    
       
    public String getDataSourcePoint() {
    	String dataSource = null;
    	
    	String attrName = getDataPointAttr(this.getTableName());
    	if (attrName != null) {
    		dataSource = queryDataInfo("multi_point", attrName);
    	}
    	return dataSource;
    }
    
    public String queryDataInfo(String srcTable, String attr) {
		String dataSource = null;
        try {
			// The psid searched for is the long form of the hit's key with the mapped field
			// swapped in, so for a breaker the point field is used.
			KeyID keyID = new KeyID(getKeyValue()).deriveID(attr);

			Vector record = new Vector();
			String srcpri = "srcpri";
			
			record.add(srcpri);
			// The connection key is built as text from the domain name followed by realtime, fes
			// and null.
			Vector vec=DataClient.RTDBRead(getDomainName() + ",realtime,fes,null", srcTable, record, "psid", keyID.getKeyIDLong()+"");
			for (int i = 0; i < vec.size(); i++) {
				if (((Vector)vec.get(i)).size() > 0) {
					DataUnit du = (DataUnit)((Vector)vec.get(i)).get(0);
					String dataSrcNum =  du.getLongData()+"";
					int dataSrc = Integer.parseInt(dataSrcNum);
					// A zero srcpri is skipped; when several rows have non-zero values, the last
					// one decides the text.
					if (dataSrc != 0) {
						dataSource = 
							MenuTool.getDisplayValue("当前数据源标志", dataSrc);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dataSource;
    }
    
    // 检测是否支持该类，不支持则返回null
    public String getDataAnalogAttr(String typename) {
    	// Types map to the analog field that carries their main measured value; a type not listed
    	// returns null.
    	String attr = null;
    	if (dataAnalog == null) {
    		dataAnalog = new HashMap();
    		dataAnalog.put("busbarsection", "v");
    		dataAnalog.put("generatingunit", "p");
    		dataAnalog.put("energyconsumer", "p");
    		dataAnalog.put("aclineend", "p");
    		dataAnalog.put("powertransformer", "pb");
    		dataAnalog.put("transformerwinding", "p");
    		dataAnalog.put("compensator_p", "q");
    		dataAnalog.put("rectifierinverter", "pac");
    		dataAnalog.put("dclineend", "vdc");
    		dataAnalog.put("calcpoint", "value");
    		dataAnalog.put("measure", "value");
    		
    	}
    	if (dataAnalog.containsKey(typename)) {
    		return (String)dataAnalog.get(typename);
    	} 
    	return null;
    }
    
    /**
     * Switching devices map to their point field, signals to value and the rectifier to block;
     * other types return null.
     */
    public String getDataPointAttr(String typename) {
    	String attr = null;
    	if (dataPoint == null) {
    		dataPoint = new HashMap();
    		dataPoint.put("breaker", "point");
    		dataPoint.put("disconnector", "point");
    		dataPoint.put("grounddisconnector", "point");
    		dataPoint.put("rectifierinverter", "block");
    		dataPoint.put("relaysig", "value");
    		dataPoint.put("signal", "value");
    		
    	} 
    	if (dataPoint.containsKey(typename)) {
    		return (String)dataPoint.get(typename);
    	} 
    	return null;
    }

	public String getEq_ID() {
		// The record key of the hit, with no field part.
		return new KeyID(getKeyValue()).deriveID(null).getKeyID();
	}
	
	/**
	 * Reads the name column from the hit's own table, so the given id must belong to that table;
	 * the first matching row is used.
	 */
	public String getEq_name(String id) {
		String dbKey = DataClient.RTDBOpen("local", 
								"realtime", 
		                        "scada", null);
		String table = getTableName();
		Vector eq_infos = new Vector();
		eq_infos.add("name");
		try {
			Vector result = DataClient.RTDBRead(dbKey, table, eq_infos, "id", id);
			return ((DataUnit)((Vector)result.get(0)).get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Reached only after a database error.
		return null;
	}	
}
