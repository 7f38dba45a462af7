/*
 * Reads rows for devices, transformer windings, bays, substations and monitoring relations from a
 * realtime database through DataClient, and reshapes them into Vector tables for the caller. Some
 * methods open a "tmr_omda" handle with RTDBOpen before reading; others read through the fixed
 * "local,realtime,scada,null" identifier. getXfmrEquip, getDeviceEquip and
 * getmon_dev_relationStatus join query rows with item lists and maps from
 * MDAutoGenIntervalDefinesTool into a header row followed by aligned data rows. getAllSTNames
 * fills the shared stMaps as a side effect. Database errors are printed and give null, empty or
 * partial results rather than exceptions.
 */
package syrilia.tools.autogeninterval.md;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import support.DataClient;

public class MDAutoGenIntervalDBTool {

	
	/**
	 * Substation name to id, written only by getAllSTNames; it is never cleared, so entries pile
	 * up across calls and a repeated name keeps the last id put.
	 */
	public static  Map<String,String> stMaps=new HashMap<String,String>();;
	/**
	 * 根据stid在generator_transformer取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>>getgenerator_transformerDataBystid(String stid){
		// Each row comes back as a Vector in this column order; getDataBystid restricts rows to
		// st_id equal to stid.
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("st_id");
		columnList.add("devid");
		
		return getDataBystid( stid, "generator_transformer", columnList);
		
	}
	/**
	 * 根据stid在mutual_inductor取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>>getmutual_inductorDataBystid(String stid){
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("st_id");
		// The fourth column asks for id again, which keeps rows at four entries, as in the
		// generator_transformer query where the fourth is devid.
		columnList.add("id");
		return getDataBystid( stid, "mutual_inductor", columnList);
		
	}
	/**
	 * 根据stid在coupling_capacitor取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>>getcoupling_capacitorDataBystid(String stid){
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("st_id");
		columnList.add("id");
		return getDataBystid( stid, "coupling_capacitor", columnList);
		
	}
	/**
	 * 根据stid在arrester取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getarresterDataBystid(String stid){
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("st_id");
		columnList.add("id");
		return getDataBystid( stid, "arrester", columnList);
		
	}
	/**
	 * 在pole_tower取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getpole_towerDataBystid(String stid){
		// stid appears only in the log messages; the read has no filter, so every pole_tower row
		// is returned.
		Vector columnList = new Vector();
		columnList.add("id");
		columnList.add("name");
		columnList.add("devid");
		Vector dataList = null;
		try {
			DataClient dataClient = DataClient.getDataClient();
			// RTDBOpen returns the handle id that the following RTDBRead needs.
			String dbId = dataClient.RTDBOpen( DomainManager.getLocalDomain(), "realtime", "tmr_omda", null);
			dataClient = DataClient.getDataClient();
			dataList = dataClient.RTDBRead(dbId,
					"pole_tower",columnList);
			System.out.println("根据[" + stid + "]在pole_tower取得监测设备为[" + dataList + "]----78行");
			return dataList;
		} catch (MidLayerAccessException e) {
			System.out.println("根据[" + stid + "]在pole_tower取得监测设备为[" + dataList + "]----80行");
			e.printStackTrace();
		}
		// Reached only after MidLayerAccessException, when dataList is still null.
		return dataList;
	}
	
	/**
	 * 根据stid在monitoring_device取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getmonitoring_deviceDataBystid(String stid){
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("st_id");
		columnList.add("sub_dev");
		return getDataBystid( stid, "monitoring_device", columnList);
		
	}
	
	/**
	 * 根据stid在monitoring_device取得sub_dev与string相同的监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getmonitoring_deviceData(String stid,String string){
		// sub_dev is the third column here, so it sits at index 2 of each row checked below.
		Vector<String> columnList = new Vector<String>();
		columnList.add("id");
		columnList.add("name");
		columnList.add("sub_dev");
		
		
		Vector<?> dataList=getDataBystid(stid, "monitoring_device", columnList);
		  Vector vectors=new Vector();
		  for(int tmp=0;tmp<dataList.size();tmp++){
			  Vector value=(Vector) dataList.get(tmp);
			  // Match is exact and case-sensitive on the text of sub_dev; string must not be null.
			  if(string.equals(value.get(2).toString())){
				  vectors.add(value);
			  }
		  }
		
		return vectors;
		
	}
	
	/**
	 * 根据stid在指定表中取得监测设备
	 * @param stid
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataBystid(String stid,String data,Vector<String> columnList){
		// Shared by the per-table getters: it opens the tmr_omda handle, then reads the given
		// table for rows whose st_id equals stid; returns null if the read throws.
		Vector dataList = null;
		try {
			DataClient dataClient = DataClient.getDataClient();
			String dbId = dataClient.RTDBOpen( DomainManager.getLocalDomain(), "realtime", "tmr_omda", null);
			dataClient = DataClient.getDataClient();
			dataList = dataClient.RTDBRead(dbId,
					data,columnList,"st_id",stid);
			System.out.println("根据[" + stid + "]在"+data+"取得监测设备为[" + dataList + "]----125行");
			return dataList;
		} catch (MidLayerAccessException e) {
			System.out.println("根据[" + stid + "]在"+data+"取得监测设备为[" + dataList + "]----127行");
			e.printStackTrace();
		}
		return dataList;
	}
	/**
	 * 查询变压器设备信息及测量点信息
	 * @param conNode
	 * @return
	 */
	public static Vector<Vector> getXfmrEquip(String conNode){
		// The table part of the key decides which query and which measurement definitions build
		// the table.
		String tableName =new KeyID(conNode).getTableName();
		Vector<Vector> tTermList = new Vector<Vector>();
		
		List<String> mList = new ArrayList<String>();
		
		Map<String,TransformerwindingItem> mMap = new HashMap<String,TransformerwindingItem>();
		
		/**根据表名选择查询的设备及测量点定义*/
		if(0 == tableName.compareToIgnoreCase("Rectifierinverter")){
			tTermList = queryRectifierinverterById(conNode);
			mList = MDAutoGenIntervalDefinesTool.getRectifierinverter_measureListList();
			mMap = MDAutoGenIntervalDefinesTool.getRectifierinverter_measureMap();
		}
		else{
			tTermList = queryXfmrsById(conNode);
			mList = MDAutoGenIntervalDefinesTool.getTransformerwinding_measureList();
			mMap = MDAutoGenIntervalDefinesTool.getTransformerwinding_measureMap();
		}
		Vector<Vector> outList = new Vector<Vector>();
		
		Vector<String> tList = new Vector<String>();
		tList.add("");
		for(int i=0;i<tTermList.size();i++){
			String trmid = tTermList.get(i).get(1).toString();
			
			// Keeps the name text after the last "/": "st/x1/high" gives "high", and a name with
			// no "/" gives lastIndexOf -1 + 1 = 0, the whole name.
			tList.add(trmid.substring(trmid.lastIndexOf("/")+1));
		}
		// The header has one leading empty cell, while each measurement row below has two leading
		// cells (display name, key), so header column k+1 lines up with row column k+2.
		outList.add(tList);
		
		for(int j=0;j<mList.size();j++){
			// Every key in mList must exist in mMap, or tempItem is null and getDisplayName
			// throws.
			TransformerwindingItem tempItem = mMap.get(mList.get(j));
			
			tList = new Vector<String>();
			tList.add(tempItem.getDisplayName());
			tList.add(mList.get(j));
			for(int m=0;m<tTermList.size();m++){
				// Term ids are appended in the same order as the names in the header row, so each
				// column pairs one measurement with one term.
				tList.add(tTermList.get(m).get(0).toString());
			}
			outList.add(tList);
		}
		return outList;
	}
	/**
	 * @title  根据id，查询rectifierinverter的id及name
	 * @param conNode
	 * @return
	 */
	public static Vector queryRectifierinverterById (String conNode) {
		// Rows are read with the static RTDBRead and this fixed identifier string instead of an
		// opened handle.
		String idvalue = "local,realtime,scada,null";
		// deriveID(null) gives the record key used to match the id column.
		KeyID start = new KeyID(conNode).deriveID(null);
		
		Vector outList = new Vector();
		Vector cids = new Vector();
		
		Vector columnList = new Vector();
		columnList.add("id");
		columnList.add("name");
		
		try {
			cids = DataClient.RTDBRead(idvalue, "rectifierinverter",columnList, "id", start.getKeyID());
			for (int i = 0; i < cids.size(); i++) {
				Vector id = new Vector();
				id.add(((DataUnit)((Vector) cids.get(i)).get(0)).toString());
				id.add(((DataUnit)((Vector) cids.get(i)).get(1)).toString());
				outList.add(id);
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Rows are [id, name] strings sorted by name in plain String order, so "10" sorts before
		// "9".
		Collections.sort(outList, new Comparator() {
			public int compare(Object o1, Object o2) {
				String n1 = (((Vector) o1).get(1)).toString();
				String n2 = (((Vector) o2).get(1)).toString();
				return n1.compareTo(n2);
			}
		});
		return outList;
	}
	
	/**
	 * @title  根据变压器id，查询绕组的id、name及wind_type
	 * @param conNode
	 * @return
	 */
	public static Vector queryXfmrsById (String conNode) {
		// Returns [id, name, wind_type] strings for every winding whose tr_id matches the derived
		// key, or an empty Vector on read failure.
		String idvalue = "local,realtime,scada,null";
		KeyID start = new KeyID(conNode).deriveID(null);
		
		Vector outList = new Vector();
		Vector cids = new Vector();
		
		Vector columnList = new Vector();
		columnList.add("id");
		columnList.add("name");
		columnList.add("wind_type");
		try {
			cids = DataClient.RTDBRead(idvalue, "transformerwinding",columnList, "tr_id", start.getKeyID());
			for (int i = 0; i < cids.size(); i++) {
				Vector id = new Vector();
				id.add(((DataUnit)((Vector) cids.get(i)).get(0)).toString());
				id.add(((DataUnit)((Vector) cids.get(i)).get(1)).toString());
				id.add(((DataUnit)((Vector) cids.get(i)).get(2)).toString());
				outList.add(id);
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Sorts by wind_type read as an integer, ascending: "2","1","3" give 1,2,3; a non-numeric
		// wind_type makes parseInt throw NumberFormatException.
		Collections.sort(outList, new Comparator() {
			public int compare(Object o1, Object o2) {
				Integer n1 = Integer.parseInt((((Vector) o1).get(2)).toString());
				Integer n2 = Integer.parseInt((((Vector) o2).get(2)).toString());
				return n1 - n2;
			}
		});
		return outList;
	}
	
	
	
	/**
	 * @title  根据设备id查询所属间隔的code
	 * @param uid
	 * @return
	 */
	public static String queryNameByKeyValue(String uid){
		
		// Two reads in sequence: the record's bay_id, then that bay's code; an empty string is
		// returned at any missing step or on error.
		String idvalue = "local,realtime,scada,null";
		KeyID start = new KeyID(uid).deriveID(null);
		KeyID bayId = new KeyID(uid).deriveID("bay_id");
		if(start.getTableName() == null)
			return "";
		String bay = "";
		Vector columnList = new Vector();
		//----查询 start 的 BayID
		columnList.add("bay_id");
		try {
			// This read by record key returns the requested columns of one record, so element 0 is
			// the bay_id DataUnit itself rather than a row Vector.
			Vector outList = DataClient.RTDBRead(idvalue, start.getTableName(), bayId.getKeyID(), columnList);
			if (outList.size() <= 0)
				return "";
			bay = ((DataUnit)outList.get(0)).toString();
			//----根据BayID 查询Bay 的code
			columnList = new Vector();
			columnList.add("code");
			outList = DataClient.RTDBRead(idvalue, "bay", columnList, "id", bay);
			if (outList.size() <= 0)
				return "";
			// Guards against a bay row that came back with no columns.
			if(((Vector)outList.get(0)).size() <= 0)
				return "";
			bay = ((DataUnit)((Vector)outList.get(0)).get(0)).toString();
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
		return bay;
	}
	
	/**
	 * 查询所有的变电站
	 * @return
	 */
	public static Vector<String>getAllSTNames(){
		
		// Returns the names of substations whose region_id is in the configured list, and records
		// each as name to id in stMaps.
		String idvalue = "local,realtime,scada,null";
		Vector<String> stNames=new Vector<String>();
		Vector columnList = new Vector();
		columnList.add("name");
		columnList.add("id");
		columnList.add("region_id");
		try {
			Vector outList = DataClient.RTDBRead(idvalue, "substation", columnList);
			
			for (int i = 0; i < outList.size(); i++) {
				Vector result=(Vector) outList.get(i);
				String value=result.get(2).toString();
				// Comparison is exact string equality with no trimming: with "10,20", region_id
				// "20" matches but " 20" does not; a region id listed twice adds the name twice.
				String[] values=MDAutoGenIntervalDefinesTool.getRegion_ids().split(",");
				for(int t=0;t<values.length;t++){
					if(value.equals(values[t])){
						stNames.add(result.get(0).toString());
						stMaps.put(result.get(0).toString(), result.get(1).toString());
					}
				}
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return stNames;
	}
	/**
	 * 查询监测装置
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getMon_dev_relation(String stid,String id) {
		Vector<?> dataList = null;
		try {
			// Column order fixes the row indexes used by callers: 0 id, 1 mon_id, 3 phase_name, 5
			// name, 10 dev_type.
			Vector columnList = new Vector();

			columnList.add("id");
			columnList.add("mon_id");
			columnList.add("dev_id");
			
			columnList.add("phase_name");
			columnList.add("code");
			columnList.add("name");
			columnList.add("describe");
			columnList.add("st_id");
			columnList.add("area_id");
			columnList.add("run_cmp");
			columnList.add("dev_type");
			columnList.add("isrun");
			columnList.add("dev_level");
			columnList.add("dev_father_id");
			columnList.add("manufacturer");
			columnList.add("version");
			columnList.add("device_status");
			columnList.add("device_status_qual");
			columnList.add("device_com");
			columnList.add("device_com_qual");
	      
			
			// Filters rows to those whose dev_id equals id; stid only appears in the log lines.
			Vector columnNames = new Vector();
			columnNames.add("dev_id");
			
			Vector values = new Vector();
			values.add(id);
			
			DataClient dataClient = DataClient.getDataClient();
			String dbId = dataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
					"tmr_omda", null);
			
			System.out.println("MDAutoGenIntervalBD-----getMon_dev_relation()----stid= "+stid+"  id= "+id+"  dbId="+dbId+"    查询数据库时 参数为:   "
					+ ""+dbId+";  mon_dev_relation;  ");
			dataClient = DataClient.getDataClient();
			dataList = dataClient.RTDBRead(dbId, "mon_dev_relation", columnList, columnNames, values);

			System.out.println("根据[" + stid + "]在mon_dev_relation取得装置设备关联表数据为[" + dataList + "]");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Null if the read threw, which the callers then iterate over.
		return (Vector<Vector<DataUnit>>) dataList;
	}

	/**
	 * Returns a fixed label for each of the codes 11622 to 11627 and a generic label otherwise; s
	 * must parse as an int or valueOf throws NumberFormatException.
	 */
	private static String getDesc(String s) {
		int i = Integer.valueOf(s);
		String desc = "油色谱";
		switch (i) {
			case 11622:
				desc = "油色谱";
				break;
			case 11623:
				desc = "绝缘";
				break;
			case 11624:
				desc = "泄漏电流";
				break;
			case 11625:
				desc = "线路微气象";
				break;
			case 11626:
				desc = "杆塔倾斜";
				break;
			case 11627:
				desc = "电缆护层电流";
				break;
			default:
				desc = "装置";
		}
		return desc;
	}

	/**
	 * Uses the same six codes as getMap so each list key can be found in its matching map; an
	 * unknown code gives an empty list.
	 */
	private static List<String> getList(String s) {
		int i = Integer.valueOf(s);
		List<String> result = new ArrayList<String>();
		switch (i) {
			case 11622:
				result = MDAutoGenIntervalDefinesTool.getOil_spect_signalEquipList();
				break;
			case 11623:
				result = MDAutoGenIntervalDefinesTool.getIsolate_signalEquipList();
				break;
			case 11624:
				result = MDAutoGenIntervalDefinesTool.getLeak_elec_signalEquipList();
				break;
			case 11625:
				result = MDAutoGenIntervalDefinesTool.getLine_weath_signalEquipList();
				break;
			case 11626:
				result = MDAutoGenIntervalDefinesTool.getTower_lean_signalEquipList();
				break;
			case 11627:
				result = MDAutoGenIntervalDefinesTool.getCable_prot_signalEquipList();
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * An unknown code gives an empty map; getDeviceEquip then builds only the header row.
	 */
	private static Map<String, ItemBean> getMap(String s) {
		int i = Integer.valueOf(s);
		Map<String, ItemBean> result = new HashMap<String, ItemBean>();
		switch (i) {
			case 11622:
				result = MDAutoGenIntervalDefinesTool.getOil_spect_signalEquipMap();
				break;
			case 11623:
				result = MDAutoGenIntervalDefinesTool.getIsolate_signalEquipMap();
				break;
			case 11624:
				result = MDAutoGenIntervalDefinesTool.getLeak_elec_signalEquipMap();
				break;
			case 11625:
				result = MDAutoGenIntervalDefinesTool.getLine_weath_signalEquipMap();
				break;
			case 11626:
				result = MDAutoGenIntervalDefinesTool.getTower_lean_signalEquipMap();
				break;
			case 11627:
				result = MDAutoGenIntervalDefinesTool.getCable_prot_signalEquipMap();
				break;
			default:
				break;
		}
		return result;
	}

	public static Vector<Vector> getDeviceEquip(String stid,String id,String s) {
		// Builds a table for the relation rows of device id whose dev_type equals s: a header row
		// of the label and device short names, then one row per item.
		List<String> list = getList(s);
		Map<String, ItemBean> map = getMap(s);
		
		Vector<Vector> outList = new Vector<Vector>();
		Vector<Vector> devList = new Vector<Vector>();
		
		Vector<?> dataList = getMon_dev_relation(stid, id);
		for (int i = 0; i < dataList.size(); i++) {
			Vector v = (Vector) dataList.get(i);
			
			if(s.equals(v.get(10).toString())){
				Vector dev = new Vector();
				// Each dev entry is [mon_id, short name, phase_name].
				dev.add(v.get(1));
				
				String devName = v.get(5).toString();
				// Keeps the text after the last ".": "a.b.DevA" gives "DevA".
				dev.add(devName.substring(devName.lastIndexOf(".")+1));
				
				dev.add(v.get(3));
				devList.add(dev);
			}
		}
		// With no matching devices, the result is empty and has no header row.
		if(devList.size() == 0){
			return outList;
		}
		// Orders devices by phase_name so header names and mon_id columns share one order.
		Collections.sort(devList, new Comparator() {
			public int compare(Object o1, Object o2) {
				Vector v1 = (Vector)o1;
				Vector v2 = (Vector)o2;
				return v1.get(2).toString().compareTo(v2.get(2).toString());
				
			}
		});
		
		Vector<String> tdev =  new Vector<String>();
		tdev.add(getDesc(s));
		// The header Vector is added before its names are appended; this works because outList
		// keeps a reference to the same object.
		outList.add(tdev);
		
		for (int i = 0; i < devList.size(); i++) {
			tdev.add(devList.get(i).get(1).toString());
		}
		
		for (int i = 0; i < list.size(); i++) {
			// Every key in list must exist in map, or tempItem is null and getDisplayName throws.
			ItemBean tempItem = map.get(list.get(i));
			
			tdev = new Vector<String>();
			tdev.add(tempItem.getDisplayName());
			tdev.add(tempItem.getField());
			
			for (int m = 0; m < devList.size(); m++) {
				tdev.add(devList.get(m).get(0).toString());
			}
			outList.add(tdev);
		}
		
		System.out.println(s+"<-->"+outList);
		
		return outList;
	}
	
	public static Vector<Vector> getmon_dev_relationStatus(String stid,String id,String s) {
		// The item list and map are fixed here; s only picks the header label and appears in the
		// log.
		List<String> list = MDAutoGenIntervalDefinesTool.getMon_dev_relationEquipList();
		Map<String, ItemBean> map = MDAutoGenIntervalDefinesTool.getMon_dev_relationEquipMap();
		
		Vector<Vector> outList = new Vector<Vector>();
		Vector<Vector> devList = new Vector<Vector>();
		
		Vector<?> dataList = getMon_dev_relation(stid, id);
		for (int i = 0; i < dataList.size(); i++) {
			Vector v = (Vector) dataList.get(i);
				Vector dev = new Vector();
				// Each dev entry is [id, name, phase_name, dev_type], with no filtering by s.
				dev.add(v.get(0));
				
				dev.add(v.get(5));
				dev.add(v.get(3));
				dev.add(v.get(10));
				devList.add(dev);
			
		}
		if(devList.size() == 0){
			return outList;
		}
		
		/**
		 * 排序是按照1.设备类型，2.相别名称
		 */
		Collections.sort(devList, new Comparator() {
			// Ties on dev_type (index 3) fall back to phase_name (index 2); both compare as plain
			// strings.
			public int compare(Object o1, Object o2) {
				Vector v1 = (Vector)o1;
				Vector v2 = (Vector)o2;
				if(v1.get(3).toString().equals(v2.get(3).toString())){
					return v1.get(2).toString().compareTo(v2.get(2).toString());
				}
				else{
					return v1.get(3).toString().compareTo(v2.get(3).toString());
				}
				
			}
		});
		
		Vector<String> tdev =  new Vector<String>();
		tdev.add(getDesc(s));
		outList.add(tdev);
		
		// The header holds the label followed by one display name per item.
		for (int i = 0; i < list.size(); i++) {
			ItemBean tempItem = map.get(list.get(i));
			
			tdev.add(tempItem.getDisplayName());
			
		}
		// Each device row is name, id, then one field key per item, so it has one more leading
		// cell than the header.
		for(int i = 0;i<devList.size();i++){
			Vector<String> vList=(Vector<String>) devList.get(i);
			tdev = new Vector<String>();
			String devid = vList.get(1).toString();
			tdev.add(devid);
			tdev.add(vList.get(0).toString());
			
			for (int i2 = 0; i2 < list.size(); i2++) {
				String field = list.get(i2);
				ItemBean item = map.get(field);
				tdev.add(field);
				
			}
			outList.add(tdev);
		}
	
		
		System.out.println(s+"<-->"+outList);
		
		return outList;
	}
	
	
	public static void main(String[] args) {
		// Manual check that prints the unfiltered pole_tower read for a sample station id.
		System.out.println(getpole_towerDataBystid("113997365567815681"));
	}
	
}
