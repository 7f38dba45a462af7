/*
 * Holds three id-to-name lookup tables in static Hashtables, loaded from the realtime database by
 * init(). stationNameInit fills deviceNameMap from six device tables, deviceNameInit fills
 * stationNameMap from the substation table, and prefitGroupInit fills prefitGroupMap from a group
 * table. If one load throws, its exception is printed and the later loads are skipped. The getters
 * read the maps and need init() to have run first.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import support.DataClient;

public class MemoryData {
	
	private static Map<String,String> stationNameMap;					//变电站ID-变电站名
	private static Map<String,String> deviceNameMap;						//设备ID-设备名
	/**
	 * Group id to group_name, read from preflt_group_netca_ems.
	 */
	private static Map<String,String> prefitGroupMap;

	/**
	 * Every table listed here is read into the single deviceNameMap.
	 */
	private static String[] deviceTables = {
			"powertransformer",
			"generatingunit",
			"busbarsection",
			"secinfo",
			"aclinesegment",
			"transformerwinding"
	};

	public static void init() {
		// Each call replaces the maps, dropping any earlier contents.
		stationNameMap = new Hashtable<String, String>();
		deviceNameMap = new Hashtable<String, String>();
		prefitGroupMap = new Hashtable<String,String>();
		try {
			stationNameInit();
			deviceNameInit();
			prefitGroupInit();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化变电站名称数据
	 * @throws MidLayerAccessException
	 */
	private static void deviceNameInit() throws MidLayerAccessException {
		Vector fields = new Vector();
		fields.add("id");
		fields.add("name");
		// Reads id and name of each substation into stationNameMap.
		Vector ret = DataClient.RTDBRead("local,realtime,scada,null","substation",fields);
		for(Object obj : ret){
			String id,name;
			Vector vec = (Vector)obj;
			id = String.valueOf(vec.get(0));
			name = String.valueOf(vec.get(1));
			stationNameMap.put(id, name);
		}
	}		
	
	/**
	 * 初始化设备名称数据
	 */
	private static void stationNameInit() throws MidLayerAccessException {
		Vector fields = new Vector();
		fields.add("id");
		fields.add("name");
			// All six tables share one map, so a duplicate id keeps the name from the table read
			// last.
			for (String table : deviceTables) {
				Vector ret = DataClient.RTDBRead("local,realtime,scada,null",table,fields);
				for(Object obj : ret){
					String id,name;
					Vector vec = (Vector)obj;
					id = String.valueOf(vec.get(0));
					name = String.valueOf(vec.get(1));
					deviceNameMap.put(id, name);
				}
			}
		}	
			


	private static void prefitGroupInit() throws MidLayerAccessException{
		Vector fields = new Vector();
		fields.add("id");
		fields.add("group_name");
				// Reads from the pas_netca source rather than scada.
				Vector ret = DataClient.RTDBRead("local,realtime,pas_netca,null","preflt_group_netca_ems",fields);
				for(Object obj : ret){
			String id,group_name;
					Vector vec = (Vector)obj;
					id = String.valueOf(vec.get(0));
			group_name = String.valueOf(vec.get(1));
			prefitGroupMap.put(id, group_name);
				}
			}
		
	/**
	 * 得到变电站名称
	 * @param stationId
	 * @return 变电站名称
	 */
	public synchronized static String getStationName(String stationId) {
		
		// Returns null for an unknown id; Hashtable throws NullPointerException for a null id, and
		// the map is null before init().
		return stationNameMap.get(stationId);
	}
	
	/**
	 * 得到设备名称
	 * @param deviceId
	 * @return 设备名称
	 */
	public synchronized static String getDeviceName(String deviceId) {
		
		return deviceNameMap.get(deviceId);
	}
	
	/**
	 * 得到装置分组名称
	 * @param groupId
	 * @return 分组名称
	 */
	public synchronized static String getPrefitGroupName(String groupId) {
		
		return prefitGroupMap.get(groupId);
	}
}
