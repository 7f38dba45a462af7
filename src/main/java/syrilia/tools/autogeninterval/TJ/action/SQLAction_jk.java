/*
 * Static query helpers that read device, protection-signal, naming-rule, winding and measurement
 * data from the realtime database through DataClient. They return the results as Vectors of
 * strings, DataUnits or small beans for the interval auto-generation dialogs. Most methods turn a
 * key string into a record key with KeyID.deriveID(null), read a few columns with RTDBRead over
 * one fixed domain list, and on MidLayerAccessException print the trace and return the default
 * they started with. Shared static state consists of two flags loaded once in the static block, a
 * lazily built map of name-rule rows per device table, and three lazily cached point-type values.
 * The relay-signal queries use those cached values as include or exclude filters, and many
 * branches depend on the region code from SystemConfig.
 */
package syrilia.tools.autogeninterval.TJ.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.pack.Relaysig;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiPopupMenu.device.IconType;

public class SQLAction_jk {
	
	/**
	 * Name-rule cache built by getAllEqiv. It maps each DEV_TAB_ID string to a Vector of PqivBean
	 * in ascending PRI order. The map is created before its query runs, so once any call has
	 * started loading, later calls return the map as it stands and never query again, even if that
	 * first load threw.
	 */
	private static HashMap allPqiv = null;
	/**
	 * Distinct DEV_TAB_ID strings, filled once by getAlldev_ids. getAllEqiv reads this list by
	 * index, which is safe only because it calls getAlldev_ids first in its loop condition.
	 */
	private static List DEV_TAB_IDs = null;
	/**
	 * Loaded from the properties file in the static block. When true, every relaysig query selects
	 * and filters on bay_id; when false, it uses oo_dev. The selected column and the condition
	 * column must come from the same flag, because the row check compares that selected column
	 * against the device key.
	 */
	public static boolean IS_WITH_BAY_ID = false;
	/**
	 * Also loaded in the static block. It picks the main branch for table 407 in
	 * queryNameRule_new, and when false it lets that method move entries tagged "410" to the end
	 * of the result.
	 */
	public static boolean Is_DrawMainEquip = false;
	/**
	 * This and the next two fields are menu_micro_name keys. queryRealSixValue, queryRealSevValue
	 * and queryRealEleValue look each key up in sys_menu_info to get its actual_value.
	 */
	private static  String typeSix="MENU_TYPE_RELAY_COMM";
    private static  String typeSev="MENU_TYPE_RELAY_CTRL";
    private static  String typeEle="MENU_TYPE_RELAY_YB";
    /**
     * These three fields cache the actual_value strings found for the keys above. Each stays null
     * until its first lookup succeeds, so a lookup that failed is tried again on the next call.
     */
    private static  String resultSix=null;
    private static  String resultSev=null;
    private static  String resultEle=null;
	
	static{
		// Runs once when the class is loaded. If either property key is absent, pro.get returns
		// null and toString throws, which fails class initialization and leaves the class
		// unusable.
		Properties pro=SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");		
		// Any value other than the exact string "0" turns the flag on: "1" gives true, "0" gives
		// false, and " 0" with a space also gives true.
		IS_WITH_BAY_ID = !pro.get("APP_Is_With_Bay_Id").toString().equals("0");
		
		Is_DrawMainEquip = !pro.get("APP_Is_DrawMainEquip").toString().equals("0");
	}
	
	/**
	 * 根据表名和ID从数据库中查询code
	 * 
	 * @param tableEn
	 * @param keyValue
	 * @return
	 */
	public static String queryCodeByTableAndId(String tableEn, String keyValue) {
		// Returns the code column of the first row whose id equals keyValue in the given table, or
		// "" when no row matches or the read fails. The row-form RTDBRead returns a Vector of
		// rows, and each row is a Vector of DataUnit in colList order, so index 0 of the row is
		// the code.
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("code");
		Vector dataUnitVect = new Vector();
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn, colList,
					"id", keyValue);
			if (dataUnitVect.size() > 0) {
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				result = dataUnit.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Same read pattern as queryCodeByTableAndId, but for the describe column. It returns the
	 * first matching row's value, or "" when nothing is found or the read fails.
	 */
	public static String queryDescrByTableAndId(String tableEn, String keyValue) {
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("describe");
		Vector dataUnitVect = new Vector();
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn, colList,
					"describe", keyValue);
			if (dataUnitVect.size() > 0) {
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				result = dataUnit.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Resolves a numeric table id to its English table name through sys_table_info. It returns ""
	 * when the id is unknown.
	 */
	public static String queryTableNameByTableId(String tableId) {
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("table_name_eng");
		Vector dataUnitVect = new Vector();
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "sys_table_info",
					colList, "table_id", tableId);
			if (dataUnitVect.size() > 0) {
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				result = dataUnit.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Resolves a column's English name from the pair of table id and column id.
	 */
	public static String queryColumnNameByTableIdAndColumnId(String tableId,
			String columnId) {
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("column_name_eng");
		// The condition names and condition values are paired by position, so table_id pairs with
		// tableId and column_id pairs with columnId. Reordering one list without the other changes
		// the query.
		Vector conNameList = new Vector();
		conNameList.add("table_id");
		conNameList.add("column_id");
		Vector conValueList = new Vector();
		conValueList.add(tableId);
		conValueList.add(columnId);
		Vector dataUnitVect = new Vector();
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "sys_column_info",
					colList, conNameList, conValueList);
			if (dataUnitVect.size() > 0) {
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				result = dataUnit.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据keyvalue获得code
	 * 
	 * @param keyValue
	 * @return
	 */
	public static String queryCodeByKeyValue(String keyValue) {
		// Looks up the code of the record that a key string points to. The table name comes from
		// the key itself, so no table argument is needed.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		// deriveID(null) turns the given key into the record key. getTableName on that key yields
		// the table to read, and a null table means the key could not be mapped, so the method
		// returns "".
		keyId = keyId.deriveID(null);
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		// 获取关联id的code
		Vector colList = new Vector();
		colList.add("code");
		String result = "";
		try {
			Vector dataUnitVect = new Vector();		
			// This overload reads a single record by key and returns a flat Vector of DataUnit,
			// one per requested column, rather than a Vector of rows. That is why get(0) is cast
			// straight to DataUnit here.
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
			}

		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Builds a display description for a device record, with three cases chosen by the table id
	 * encoded in the key. Table 417 prefers its bay's name and falls back to its tr_id record's
	 * name. Table 407 uses its bay's name when that name exists and is non-blank, and otherwise
	 * its own name. Every other table returns its own name.
	 */
	public static String queryDescrByKeyValue(String keyValue) {
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue).deriveID(null);
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		Vector colList;
		String result = "";
		if (keyId.getTableID() == 417) {
			colList = new Vector();
			colList.add("tr_id");
			colList.add("bay_id");
			try {
				String tr_id = "";//所属变压器
				String bay_id = "";//所属间隔
				Vector dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
						keyId.getKeyID(), colList);
				// The single-record read returns one DataUnit per requested column, so index 0
				// holds tr_id and index 1 holds bay_id. If the record is missing, both stay "" and
				// the method returns "".
				if (dataUnitVect.size() > 0) {
					DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
					tr_id = dataUnit1.toString();
					DataUnit dataUnit2 = (DataUnit) dataUnitVect.get(1);
					bay_id = dataUnit2.toString();
				}
				
				//优先取间隔的描述，其次取变压器的描述
				if (bay_id!=null&&!"".equals(bay_id.trim())) {
					// colList is reused for the second read, so it must be cleared first.
					// Otherwise that read would also request tr_id and bay_id, and get(0) would no
					// longer be the name.
					colList.clear();
					colList.add("name");
					Vector dataUnitVect3 = DataClient.RTDBRead(domainList, "bay",
							(new KeyID(bay_id)).deriveID(null).getKeyID(), colList);
					if (dataUnitVect3.size() > 0) {
						DataUnit dataUnit3 = (DataUnit) dataUnitVect3.get(0);
						result = dataUnit3.toString();
						return result;
					} else {
						result = "";
					}
				}
				// Reached when bay_id is blank or the bay record had no name row. For example, a
				// record with bay_id "" and tr_id set returns the powertransformer record's name.
				if(tr_id!=null&&!"".equals(tr_id.trim())){
				colList.clear();
				colList.add("name");
				Vector dataUnitVect2 = DataClient.RTDBRead(domainList, "powertransformer",
						(new KeyID(tr_id)).deriveID(null).getKeyID(), colList);
				if (dataUnitVect2.size() > 0) {
					DataUnit dataUnit2 = (DataUnit) dataUnitVect2.get(0);
					result = dataUnit2.toString();
				} else {
					result = "";
				}
				}
			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
			}
		} else if (keyId.getTableID() == 407) {
			Vector dataUnitVect ;
			
			colList = new Vector();
			colList.add("name");
			colList.add("bay_id");
			try {
				dataUnitVect= DataClient.RTDBRead(domainList, tableEn,
						keyId.getKeyID(), colList);
				if (dataUnitVect.size() > 0) {
					DataUnit dataUnit0 = (DataUnit) dataUnitVect.get(0);
					// Falls back to the record's own name (dataUnit0) when bay_id is blank. For
					// example, a 407 record with an empty bay_id yields its own name.
					if(dataUnitVect.get(1)!=null&&!"".equals(((DataUnit)dataUnitVect.get(1)).toString().trim())){
					DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(1);
					colList.clear();
					colList.add("name");
					Vector dataUnitVect2 = DataClient.RTDBRead(domainList, "bay",
							(new KeyID(dataUnit1.toString())).deriveID(null).getKeyID(), colList);
					// The bay's name is used only when it is non-blank. A bay record whose name is
					// "  " yields the 407 record's own name instead.
					if(dataUnitVect2.size()>0&&!"".equals(((DataUnit)dataUnitVect2.get(0)).toString().trim())){
						DataUnit dataUnit2 = (DataUnit) dataUnitVect2.get(0);
						result = dataUnit2.toString();
					}else{
						result = dataUnit0.toString();
					}
					}else{
					result = dataUnit0.toString();
					}
				} else {
					result = "";
				}

			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
			}
		} else {
			colList = new Vector();
			colList.add("name");
			try {
					Vector dataUnitVect1 = DataClient.RTDBRead(domainList, tableEn, keyId.getKeyID(), colList);
					if (dataUnitVect1.size() > 0) {
						DataUnit dataUnit1 = (DataUnit) dataUnitVect1.get(0);
						result = dataUnit1.toString();
					}

			} catch (MidLayerAccessException ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the name column of the record the key refers to. Unlike the other description lookups,
	 * it uses the key as given without deriveID(null), so the caller must pass a key that already
	 * addresses a record. It also prints the table name to stderr on every call.
	 */
	public static String queryDescrForTransWind(String keyValue) {
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		System.err.println("tablename=======" + keyId.getTableName());
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		Vector dataUnitVect = new Vector();
		String result = "";
		Vector colList;
		colList = new Vector();
		colList.add("name");
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 获得间隔的保护单元名称
	 * 
	 * @param devId
	 * @return
	 */
	public static Vector<Relaysig> queryRelaysigNamesByDevId(String devId) {
		// Collects the relay signals attached to a device in one relaysig read. The read is
		// filtered by bay_id or oo_dev and by bay_pic_flag "1". Rows whose pnt_type is "11" are
		// dropped, and the result is one flat Vector of Relaysig.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector<Relaysig> relaysigs = new Vector<Relaysig>();
		//
		Vector colList = new Vector();
		// The column order fixes the row indices used below: 0 id, 1 code, 2 name, 3 pri_flags, 4
		// devtype, 5 bay_id or oo_dev, 6 pnt_type. Inserting a column here shifts every index.
		colList.add("id");
		colList.add("code");
		colList.add("name");
		colList.add("pri_flags");// 保护信号级别
		colList.add("devtype");// 设备类型
		if(IS_WITH_BAY_ID)
			colList.add("bay_id");
		else 
			colList.add("oo_dev");
		colList.add("pnt_type");// 信号类型
		//
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");
		conNameList.add("bay_pic_flag");//间隔画面标识
		//
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add("1");
		//
		Vector dataUnitVect = new Vector();
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
					conNameList, conValueList);

			for (int i = 0; i < dataUnitVect.size(); i++) {
				// The stored reference is normalized with deriveID(null) before it is compared
				// with keyId.getKeyID(). Both sides are then in the same key form, so only rows
				// that really belong to this device pass.
				String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
						.get(i)).get(5)).toString()).deriveID(null).getKeyID();
				
				String pntType = ((DataUnit) ((Vector) dataUnitVect.get(i)).get(6)).toString();
				
				if (bayId.equals(keyId.getKeyID())&&!pntType.equals("11")) {
					Relaysig bg = new Relaysig();
					bg.setId(((DataUnit) ((Vector) dataUnitVect.get(i)).get(0))
							.toString());
					bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(i)).get(1))
							.toString());
					bg.setName(((DataUnit) ((Vector) dataUnitVect.get(i)).get(2))
							.toString());
					bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(i)).get(3))
							.toString());
				
					bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(i)).get(4))
							.toString());
					bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(i)).get(6))
							.toString());
					relaysigs.add(bg);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return relaysigs;
	}
	/**
	 * Groups a device's relay signals by protector. Each element of the returned Vector is a group
	 * Vector of [label, t1, t2, t3, t4, t5], not a Relaysig. The label is the protector name, or
	 * "其他装置" for signals with an empty protector. t1 to t4 hold pri_flags "1" to "4", and t5 holds
	 * every other value. The method reads IntervalIdRelevanceDialog.globalType for the EB naming
	 * rule and resets it to -1 before returning.
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId(String devId) {
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector result = new Vector();
		//一次访问，获取结果集		
		Vector protector = getProtectors(keyId);
		//排序
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		// Two passes place the non-empty protector names first, in case-insensitive order, and the
		// empty name last. For example, ["b", "", "A"] sorts to ["", "A", "b"] and becomes ["A",
		// "b", ""], so the "其他装置" group ends up last.
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		// One relaysig read per protector, narrowed by device, flags "1" and protector name. The
		// number of database calls therefore grows with the number of protectors.
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			colList.add("pri_flags");// 保护信号级别
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			// The conditions pair with conValueList by position: device key, "1" for flags, and
			// the protector name.
			conNameList.add("flags");
			conNameList.add("protector");
			
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add("1");
			conValueList.add(prot_temp.get(i).toString());
			
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
					
					// Excludes the point types cached by queryRealEleValue, queryRealSixValue and
					// queryRealSevValue. Those signals are served by the YB, TXZT and YFJD queries
					// instead. The first call of each helper performs a sys_menu_info lookup.
					if (bayId.equals(keyId.getKeyID())&&!pntType.equals(queryRealEleValue())&&!pntType.equals(queryRealSixValue())&&!pntType.equals(queryRealSevValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());
						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
						
						// Trims the raw signal name according to the region code. In FJ, only the
						// text after the last '.' is kept: "a.b.c" becomes "c". With no '.',
						// lastIndexOf gives -1 and the whole name is kept.
						if(SystemConfig.getLocalRegion().equals("FJ")){
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}else if(SystemConfig.getLocalRegion().equals("EB")){
							int index =-1;
							// In EB, when globalType is outside 0 to 3, the code looks for the
							// second '/' (char 47) and keeps what follows it. Otherwise it does
							// the same with the second '.' (char 46). For example, "x/y/z" becomes
							// "z". A name with fewer than two separators is left unchanged because
							// index stays -1.
							if(IntervalIdRelevanceDialog.globalType!=0&&IntervalIdRelevanceDialog.globalType!=1
									&&IntervalIdRelevanceDialog.globalType!=2&&IntervalIdRelevanceDialog.globalType!=3){
								index=name.toString().indexOf(47,name.indexOf("/")+1);
							}else{
								index=name.toString().indexOf(46,name.indexOf(".")+1);
							}
							
							if(index!=-1)
								name=new StringBuffer(name.substring(index+1));
						}else if(SystemConfig.getLocalRegion().equals("LJ")){
							// In LJ, and identically in QH below, the text after the last '.' is
							// kept, and the last '/' is used only when there is no '.'. For
							// example, "a/b.c" becomes "c" and "a/b" becomes "b".
							int index =name.toString().lastIndexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(index+1));
							else{
								index =name.toString().lastIndexOf(47);
								if(index!=-1)
									name=new StringBuffer(name.substring(index+1));
							}
						}else if(SystemConfig.getLocalRegion().equals("QH")){
							 int index =name.toString().lastIndexOf(46);
								if(index!=-1)
									name=new StringBuffer(name.substring(index+1));
								else{
									index =name.toString().lastIndexOf(47);
									if(index!=-1)
										name=new StringBuffer(name.substring(index+1));
								}
						}else if(SystemConfig.getLocalRegion().equals("SC")){
							// In SC, IntervalConfig.isXfmrInterval chooses the separator: after
							// the last '/' when set, after the last '.' otherwise.
							if(IntervalConfig.isXfmrInterval)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							else
								name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}else if(SystemConfig.getLocalRegion().equals("TJ")||SystemConfig.getLocalRegion().equals("CX")){//去掉.和/ 
							// In TJ and CX, names that contain one of the four listed prefixes
							// followed by '/' keep only the text after the last '/'. Every other
							// name keeps the text after the last '.' and then loses all '/'. For
							// example, "x.y/z" becomes "y/z" and then "yz".
							if(name.toString().contains("小电流选线接地/")||name.toString().contains("站用电/")||name.toString().contains("直流/")||name.toString().contains("公用信号/"))
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));						
							else{
								name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
								name=new StringBuffer(name.toString().replace("/",""));					
							}
						}else{
							
							// In any other region, the text after the last '/' is kept and then
							// the first '.' is deleted. For example, "st/A.B" becomes "A.B" and
							// then "AB".
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}
						
						bg.setName(name.toString());
						bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
				//
				Vector relaysigGroup = new Vector();
				if("".equals(prot_temp.get(i).toString()))
					relaysigGroup.add("其他装置");
				else{
						// In LJ, the first character of the protector name is dropped from the
						// label: "XABC" becomes "ABC". The empty-protector case never reaches this
						// point, so substring(1) gets at least one character.
						if(SystemConfig.getLocalRegion().equals("LJ"))
						{
							String temp=prot_temp.get(i).toString();
							relaysigGroup.add(temp.substring(1,temp.length()));
						}
						else
						relaysigGroup.add(prot_temp.get(i).toString());
				}
					
				Vector t1=new Vector();
				Vector t2=new Vector();
				Vector t3=new Vector();
				Vector t4=new Vector();
				Vector t5=new Vector();
				// Buckets by exact pri_flags string. A value such as " 1" or "6" falls to t5, so
				// every signal that passed the filter appears in exactly one bucket.
				for(int j=0;j<relaysigs.size();j++){
					if("1".equals(relaysigs.get(j).getPri_flags()))
						t1.add(relaysigs.get(j));
					else if("2".equals(relaysigs.get(j).getPri_flags()))
						t2.add(relaysigs.get(j));
					else if("3".equals(relaysigs.get(j).getPri_flags()))
						t3.add(relaysigs.get(j));
					else if("4".equals(relaysigs.get(j).getPri_flags()))
						t4.add(relaysigs.get(j));
					else
						t5.add(relaysigs.get(j));
					
				}
					
				relaysigGroup.add(t1);
				relaysigGroup.add(t2);
				relaysigGroup.add(t3);
				relaysigGroup.add(t4);
				relaysigGroup.add(t5);
				//
				result.add(relaysigGroup);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// Resets the shared dialog state after one use, so the EB naming rule sees a globalType
		// value only for the call that follows its setting.
		IntervalIdRelevanceDialog.globalType=-1;
		return result;
	}
	/**
	 * LJ variant of query_new_RelaysigNamesByDevId that returns the same group layout. It differs
	 * in four ways. The per-protector read has no flags condition, although the protector list
	 * still comes from flags "1" rows. The EB naming rule differs. t5 collects only pri_flags "5",
	 * so signals with any other value appear in no bucket. globalType is left untouched.
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(String devId) {
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector result = new Vector();
		//一次访问，获取结果集		
		Vector protector = getProtectors(keyId);
		//排序
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			colList.add("pri_flags");// 保护信号级别
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			// Only device and protector form the condition here, so conValueList below must hold
			// exactly those two values in that order.
			conNameList.add("protector");
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add(prot_temp.get(i).toString());
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
					
					if (bayId.equals(keyId.getKeyID())&&!pntType.equals(queryRealEleValue())&&!pntType.equals(queryRealSixValue())&&!pntType.equals(queryRealSevValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());
						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
						if(SystemConfig.getLocalRegion().equals("FJ")){
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}else if(SystemConfig.getLocalRegion().equals("EB")){
							// The EB rule in this variant keeps the text after the first '/' and
							// then deletes the first '.'. For example, "a/b/c.d" becomes "b/c.d"
							// and then "b/cd".
							if(name.indexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.indexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}else if(SystemConfig.getLocalRegion().equals("LJ")){
							int index =name.toString().lastIndexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(index+1));
							else{
								index =name.toString().lastIndexOf(47);
								if(index!=-1)
									name=new StringBuffer(name.substring(index+1));
							}
						}else{
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}
						
						bg.setName(name.toString());
						bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
				//
				Vector relaysigGroup = new Vector();
				if("".equals(prot_temp.get(i).toString()))
					relaysigGroup.add("其他装置");
				else{
						if(SystemConfig.getLocalRegion().equals("LJ"))
						{
							String temp=prot_temp.get(i).toString();
							relaysigGroup.add(temp.substring(1,temp.length()));
						}
						else
						relaysigGroup.add(prot_temp.get(i).toString());
				}
					
				Vector t1=new Vector();
				Vector t2=new Vector();
				Vector t3=new Vector();
				Vector t4=new Vector();
				Vector t5=new Vector();
				for(int j=0;j<relaysigs.size();j++){
					if("1".equals(relaysigs.get(j).getPri_flags()))
						t1.add(relaysigs.get(j));
					else if("2".equals(relaysigs.get(j).getPri_flags()))
						t2.add(relaysigs.get(j));
					else if("3".equals(relaysigs.get(j).getPri_flags()))
						t3.add(relaysigs.get(j));
					else if("4".equals(relaysigs.get(j).getPri_flags()))
						t4.add(relaysigs.get(j));
					else if("5".equals(relaysigs.get(j).getPri_flags()))
						t5.add(relaysigs.get(j));
					
				}
					
				relaysigGroup.add(t1);
				relaysigGroup.add(t2);
				relaysigGroup.add(t3);
				relaysigGroup.add(t4);
				relaysigGroup.add(t5);
				//
				result.add(relaysigGroup);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Returns protector groups holding only pri_flags "1" signals. Each group is [label, t1],
	 * where t1 holds the sorted signals. A group is added only when its relaysig read returned at
	 * least one row. It can still be added with an empty t1 when every row failed the device or
	 * point-type check. A read that throws leaves dataUnitVect empty, so that group is skipped.
	 */
	public static Vector<Relaysig> queryOneClassRelaysigByDevId(String devId){
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector result = new Vector();
		//一次访问，获取结果集		
		Vector protector = getProtectors(keyId);
		//排序
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			// pri_flags is not selected here because it is a condition instead, so the row indices
			// shift: 3 devtype, 4 bay_id or oo_dev, 5 pnt_type. The checks below use these shifted
			// indices.
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			conNameList.add("flags");
			conNameList.add("pri_flags");
			conNameList.add("protector");
			
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add("1");
			// The second "1" pairs with pri_flags, so only first-level signals are read.
			conValueList.add("1");
			conValueList.add(prot_temp.get(i).toString());
			
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(4)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(5)).toString();
					
					if (bayId.equals(keyId.getKeyID())&&!pntType.equals(queryRealEleValue())&&!pntType.equals(queryRealSixValue())&&!pntType.equals(queryRealSevValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());
						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
						// Outside FJ, the text after the last '/' is kept and the first '.' is
						// removed. In FJ, the text after the last '.' is kept.
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}else{
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}
						
						bg.setName(name.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(5))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			//
			Vector relaysigGroup = new Vector();
			if("".equals(prot_temp.get(i).toString()))
				relaysigGroup.add("其他装置");
			else{
					if(SystemConfig.getLocalRegion().equals("LJ"))
					{
						String temp=prot_temp.get(i).toString();
						relaysigGroup.add(temp.substring(1,temp.length()));
					}
					else
					relaysigGroup.add(prot_temp.get(i).toString());
			}
				
			Vector t1=new Vector();
	
			
			for(int j=0;j<relaysigs.size();j++){
				
					t1.add(relaysigs.get(j));
				
			}
				
			// The test is on the raw read size, not on relaysigs, which is why a group can appear
			// even when every row was filtered out.
			if(dataUnitVect.size()!=0){
				relaysigGroup.add(t1);
				//
				result.add(relaysigGroup);
				
			}
		}

		return result;
	}
	/**
	 * Lists the distinct protector values of a device's relaysig rows with flags "1", in the order
	 * first read. The declared element type is Relaysig, but the elements are Strings.
	 * Vector.contains gives the deduplication, with a linear scan per row.
	 */
	public static Vector<Relaysig> getProtectors(KeyID keyId) {
		String domainList = "local,realtime,scada,null";
		Vector result=new Vector();
		Vector dataUnitVect = new Vector();
		
		Vector colList = new Vector();
		colList.add("protector");	
		
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");
		conNameList.add("flags");
		
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add("1");
		
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,	conNameList, conValueList);
			for(int i=0;i<dataUnitVect.size();i++){
				if(!result.contains(((DataUnit) ((Vector) dataUnitVect
							.get(i)).get(0)).toString()))
					result.add(((DataUnit) ((Vector) dataUnitVect
						.get(i)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return result;		
	}
	
	/**
	 * Same as getProtectors, but the rows must have flags "0" and a pnt_type equal to
	 * queryRealEleValue(). This is the protector list used by queryYBRelaysigByDevId.
	 */
	public static Vector<Relaysig> getYBProtectors(KeyID keyId) {
		String domainList = "local,realtime,scada,null";
		Vector result=new Vector();
		Vector dataUnitVect = new Vector();
		
		Vector colList = new Vector();
		colList.add("protector");	
		
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");
		conNameList.add("flags");
		conNameList.add("pnt_type");
		
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add("0");
		conValueList.add(queryRealEleValue());
		
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,	conNameList, conValueList);
			for(int i=0;i<dataUnitVect.size();i++){
				if(!result.contains(((DataUnit) ((Vector) dataUnitVect
							.get(i)).get(0)).toString()))
					result.add(((DataUnit) ((Vector) dataUnitVect
						.get(i)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return result;		
	}
	/**
	 * Same as getYBProtectors, but matches pnt_type against queryRealSixValue(). It feeds
	 * queryTXZTRelaysigByDevId.
	 */
	public static Vector<Relaysig> getTXZTProtectors(KeyID keyId) {
		String domainList = "local,realtime,scada,null";
		Vector result=new Vector();
		Vector dataUnitVect = new Vector();
		
		Vector colList = new Vector();
		colList.add("protector");	
		
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");
		conNameList.add("flags");
		conNameList.add("pnt_type");
		
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add("0");
		conValueList.add(queryRealSixValue());
		
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,	conNameList, conValueList);
			for(int i=0;i<dataUnitVect.size();i++){
				if(!result.contains(((DataUnit) ((Vector) dataUnitVect
							.get(i)).get(0)).toString()))
					result.add(((DataUnit) ((Vector) dataUnitVect
						.get(i)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return result;		
	}
	/** 根据设备Id,得到所属变压器Id
	 * */
	public static String queryXmfrId(String keyValue) {
		// Reads the tr_id column of the record the key refers to. It returns "" when the table
		// cannot be derived, the record has no row, or the read fails.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("tr_id");
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据圖元的id获取間隔id
	 * */
	public static String getBayId(String keyValue) {
		// Reads the bay_id column of the record the key refers to, with the same "" defaults.
		// getDevicesABC uses the result as its bay filter.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("bay_id");
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据devId,查询厂站id
	 * */
	public static String queryStIdByDevId(String keyValue) {
		// Reads the st_id column of the record the key refers to, with the same "" defaults as
		// queryXmfrId.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		String tableEn = keyId.getTableName();
		if (tableEn == null)
			return "";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("st_id");
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, tableEn,
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据厂站id和设备id，查询所属的模拟量
	 * */
	public static Vector<Analog> queryAnalog(String st_id, String devId){
		
		// Fetches every measanalog row of the station and keeps those whose alg_id points to the
		// device. The filtering happens here in memory, so the cost grows with the size of the
		// station rather than with the number of the device's measurements.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector<Analog> result = new Vector<Analog>();
		//
		Vector colList = new Vector();
		colList.add("id");
		colList.add("code");
		colList.add("name");
		colList.add("st_id");
		colList.add("alg_id");
		colList.add("value");
		//
		Vector conNameList = new Vector();
		conNameList.add("st_id");
		//
		Vector conValueList = new Vector();
		conValueList.add(st_id);
		//
		Vector dataUnitVect = new Vector();
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "measanalog", colList,
					conNameList, conValueList);
			for(int i=0;i<dataUnitVect.size();i++){
				Analog a = new Analog();
				a.setId(((DataUnit) ((Vector) dataUnitVect.get(i)).get(0)).toString());
				a.setCode(((DataUnit) ((Vector) dataUnitVect.get(i)).get(1)).toString());
				a.setName(((DataUnit) ((Vector) dataUnitVect.get(i)).get(2)).toString());
				a.setSt_id(((DataUnit) ((Vector) dataUnitVect.get(i)).get(3)).toString());
				a.setAlg_id(((DataUnit) ((Vector) dataUnitVect.get(i)).get(4)).toString());
				a.setValue(((DataUnit) ((Vector) dataUnitVect.get(i)).get(5)).toString());
				
				// Both alg_id and devId go through deriveID(null), so they are compared in the
				// same key form.
				if(new KeyID(a.getAlg_id()).deriveID(null).getKeyID().equals(keyId.getKeyID())){
					result.add(a);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据断路器ID查询断路器类型
	 * */
	public static int getBrk_typeById(KeyID keyId){
		// Returns brk_type as an int for the breaker key, or -1 when no row exists or the read
		// fails. A non-numeric brk_type throws NumberFormatException to the caller, because only
		// MidLayerAccessException is caught.
		String domainList = "local,realtime,scada,null";
				
		Vector dataUnitVect = new Vector();
		Vector colList = new Vector();
		colList.add("brk_type");		
		String result = "";
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "breaker",
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				result = dataUnit1.toString();
				return Integer.parseInt(result);
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return -1;
	}
	/**
	 * <p>功能：根据devId，查询出命名规则数据集合
	 * @param devId
	 * @param keyId
	 * @return Vector<NameRule>
	 * */
	public static Vector<NameRule> queryNameRule(String devId,String keyId){
		// Builds a SQL query on hisdb.gdi_namerule from the device's table id and returns
		// [DEV_TAB_ID, ATTR_ID, DESCR] as NameRule objects. For table 416 the rows for DEV_TAB_ID
		// 417 are read instead. For 407 with a non-null keyId, the table id of keyId is used,
		// without quotes. The method returns null, not an empty Vector, when the command fails.
		Vector<NameRule> result = new Vector<NameRule>();
		KeyID id = new KeyID(devId);
		id = id.deriveID(null);
		String sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
				+ id.getTableID() + "'";
		
		if (id.getTableID() == 416) {// 变压器
			sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		} else if (id.getTableID() == 407) {// 开关
			getBrk_typeById(new KeyID(devId).deriveID(null));
			if(keyId!=null){
				 sql ="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID="+new KeyID(keyId).getTableID();
			}else{
			 sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
					+ id.getTableID() + "'";
			}
		}
		Vector dataUnitVect = new Vector();
		try {
			dataUnitVect = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), Context.REALTIME, sql,
					null);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: " + e.getMessage());
			return null;
		}
		for (int i = 0; i < dataUnitVect.size(); i++) {
			NameRule obj = new NameRule();
			obj.setTableId(((DataUnit) ((Vector) dataUnitVect.get(i)).get(0))
					.toString());
			obj.setAttrId(((DataUnit) ((Vector) dataUnitVect.get(i)).get(1))
					.toString());
			obj.setDescr(((DataUnit) ((Vector) dataUnitVect.get(i)).get(2))
					.toString());
			result.add(obj);
			
		}
		
		return result;
	}
	
	/**
	 * <p>功能：根据间隔ID,查询所有相关的量测信息数据
	 * @param devId
	 * @param listFig
	 * @return Vector<NameRule>
	 * */
	public static Vector<NameRule> queryNameRule_new(String devId,List<Fig> listFig){
		// Builds the measurement entries for a device from the name-rule map of getAllEqiv. Each
		// entry is a Vector of [ATTR_ID, DESCR], or [ATTR_ID, DESCR, record name, table id string]
		// when it belongs to a figure on the diagram. The branch is chosen by the device's table
		// id, by Is_DrawMainEquip and by region. A final pass may move entries tagged "410" to the
		// end.
		Vector result = new Vector();
		String domainList = "local,realtime,scada,null";
		KeyID id = new KeyID(devId);
		id = id.deriveID(null);
		
		HashMap hashmap = getAllEqiv();
		int breaker_type = -1;
		if (id.getTableID() == 416) {// 变压器
			queryXfmrsById(devId);
			if (hashmap != null) {
				Vector temp = (Vector) hashmap.get(String.valueOf(id
						.getTableID()));
				if (temp != null) {
					for (int i = 0; i < temp.size(); i++) {
						// breaker_type is still -1 here, so the test keeps rules whose TYPE text
						// contains "-1". For example, TYPE "-1,2" is kept and TYPE "2" is dropped.
						if(((PqivBean)temp.get(i)).getTYPE().toString().indexOf(String.valueOf(breaker_type))>=0){
						Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
						t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
						t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
						result.add(t1);
						}
					}
				}
			}			
		} else if (id.getTableID() == 407) {// 开关
			if (hashmap != null) {
				// With Is_DrawMainEquip set, the 407 handling splits by region: LJ, then FJ, then
				// every other region, which just takes all 407 rules. The map must contain an
				// entry for "407" on these paths, because its Vector is read without a null check.
				if(Is_DrawMainEquip){
					//500kv
					if(SystemConfig.getLocalRegion().equals("LJ")){
						// getkV returns the voltage record's name. A name containing "500" takes
						// every 407 rule as a two-element entry; any other voltage goes through
						// the breaker-type and figure logic.
						if(getkV(id.getKeyID()).indexOf("500")!=-1){
							Vector temp = (Vector) hashmap.get(String.valueOf(id
									.getTableID()));
							for (int i = 0; i < temp.size(); i++) {
								Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
								t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
								t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
								result.add(t1);
							}
						}else{
						// Breaker types 2 and 3 add all 407 rules. In LJ the figure loop below
						// runs for every breaker type, because it sits outside this test.
						breaker_type = getBrk_typeById(id);
						if(breaker_type==2||breaker_type==3){
							Vector temp = (Vector) hashmap.get(String.valueOf(id
									.getTableID()));
							for (int i = 0; i < temp.size(); i++) {
								Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
								t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
								t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
								result.add(t1);
							}
						}	
						for(int i=0;i<listFig.size();i++){
							// A FigCircuitryEnd figure adds every 415 rule, tagged with the
							// figure's record name and "415", so the entry carries the line end it
							// came from.
							if(listFig.get(i) instanceof FigCircuitryEnd){
								//线路名称
								FigCircuitryEnd endObj =(FigCircuitryEnd)listFig.get(i);
								String cirName = endObj.getRecordname();
								Vector temp = (Vector) hashmap.get("415");
								if(temp!=null){
									for (int j = 0; j < temp.size(); j++) {
										Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
										t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 
										t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
										t1.add(endObj.getRecordname());
										t1.add("415");
										result.add(t1);
									}
								}							
							}else if(listFig.get(i) instanceof FigIcon){
								FigIcon figIcon = (FigIcon)listFig.get(i);
								IconType type = figIcon.getIconType();
								// A FigIcon's table id comes from its record name. Only 419 and
								// 412 produce entries in this branch, and any other icon adds
								// nothing.
								KeyID figId = new KeyID(figIcon.getRecordname());
								String tableId = figId.getTableID()+"";
								if(tableId!=null&&"419".equals(tableId)){
									Vector temp = (Vector) hashmap.get("419");
									if(temp!=null){
										for (int j = 0; j < temp.size(); j++) {
											Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
											t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 
											t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
											t1.add(figIcon.getRecordname());
											t1.add("419");
											result.add(t1);
										}
									}
								}else if(tableId!=null&&"412".equals(tableId)){
									Vector temp = (Vector) hashmap.get("412");
									if(temp!=null){
										for (int j = 0; j < temp.size(); j++) {
											Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
											t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 
											t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
											t1.add(figIcon.getRecordname());
											t1.add("412");
											result.add(t1);
										}
									}
								}
														
							}
						}
						}
					}else if("FJ".equals(SystemConfig.getLocalRegion())){//福建 
						// In FJ at 500 voltage, every 407 rule is kept only when its KVLEVEL
						// occurs in this breaker's voltage name, as decided by isSameKVLevel.
						if(getkV(id.getKeyID()).indexOf("500")!=-1){
							Vector temp = (Vector) hashmap.get(String.valueOf(id
									.getTableID()));
							for (int i = 0; i < temp.size(); i++) {
								Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
								t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
								t1.add(((PqivBean)temp.get(i)).getDESCR().toString());
								if(SystemConfig.getLocalRegion().equals("FJ")){//如果是福建地区，判断是否同一个部分进行量测
									if(isSameKVLevel((PqivBean)temp.get(i),id)){//属于同一个部分的量测信息,执行添加动作
										result.add(t1);
									}
								}else{
									result.add(t1);
								} 
							}
						}else{
							// FJ below 500: types 2 and 3 take the filtered 407 rules. Any other
							// type takes entries from the diagram's figures plus a reduced set of
							// 407 rules.
							breaker_type = getBrk_typeById(id);
							System.out.println("福建开关类型brk_type-->" + breaker_type);
							if(breaker_type==2||breaker_type==3){
								Vector temp = (Vector) hashmap.get(String.valueOf(id
									.getTableID()));
								for (int i = 0; i < temp.size(); i++) {
									Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
									t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
									t1.add(((PqivBean)temp.get(i)).getDESCR().toString());
									String attr_id = ((PqivBean)temp.get(i)).getATTR_ID().toString();
									// Types other than 3 pass everything. For type 3, u3 is always
									// dropped. At a voltage whose name contains "35", f3, u4, f4
									// and q are also dropped. For example, type 3 at "35kV" keeps
									// "p" and drops "f3", while type 3 at "110kV" keeps "f3".
									if(breaker_type!=3||!"u3".equals(attr_id)&&(getkV(id.getKeyID()).indexOf("35")==-1
											||!"u3".equals(attr_id)&&!"f3".equals(attr_id)&&!"u4".equals(attr_id)
											&&!"f4".equals(attr_id)&&!"q".equals(attr_id))){
									//如果是福建地区，判断是否同一个部分进行量测
									if (SystemConfig.getLocalRegion().equals("FJ")) {
										if (isSameKVLevel((PqivBean) temp.get(i),
												id)) {// 属于同一个部分的量测信息,执行添加动作
											result.add(t1);
										}
									} else {
										result.add(t1);
									}
									}
								}
							}else{
							// The figure loop for FJ when the breaker type is neither 2 nor 3.
							// Line ends use 415 rules, icons of table 419 or 412 use their own
							// rules, and energy consumers use 412 rules.
							for(int i=0;i<listFig.size();i++){
								if(listFig.get(i) instanceof FigCircuitryEnd){
									//线路名称
									FigCircuitryEnd endObj =(FigCircuitryEnd)listFig.get(i);
									String cirName = endObj.getRecordname();
									Vector temp = (Vector) hashmap.get("415");
									if(temp!=null){
										for (int j = 0; j < temp.size(); j++) {
											Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
											t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
											t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
											t1.add(endObj.getRecordname());
											t1.add("415");
											result.add(t1);
										}
									}							
								}else if(listFig.get(i) instanceof FigIcon){
									FigIcon figIcon = (FigIcon)listFig.get(i);
									IconType type = figIcon.getIconType();
									KeyID figId = new KeyID(figIcon.getRecordname());
									String tableId = figId.getTableID()+"";
									if(tableId!=null&&"419".equals(tableId)){
										Vector temp = (Vector) hashmap.get("419");
										if(temp!=null){
											for (int j = 0; j < temp.size(); j++) {
												Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
												t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
												t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
												t1.add(figIcon.getRecordname());
												t1.add("419");
												String attrName = ((PqivBean)temp.get(j)).getDESCR().toString();
												// This filter tests the DESCR text, not ATTR_ID,
												// against "u3" and "f3". A 419 rule is skipped only
												// when its description is exactly one of those
												// strings.
												if(!"u3".equals(attrName)&&!"f3".equals(attrName)){
													result.add(t1);
												}
											}
										}
									}else if(tableId!=null&&"412".equals(tableId)){
										Vector temp = (Vector) hashmap.get("412");
										if(temp!=null){
											for (int j = 0; j < temp.size(); j++) {
												Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
												t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
												t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
												t1.add(figIcon.getRecordname());
												t1.add("412");
												result.add(t1);
											}
										}
									}																		
								}else if(listFig.get(i) instanceof FigEnergyComsumer){
									FigEnergyComsumer energy = (FigEnergyComsumer)listFig.get(i);
									String cirName = energy.getRecordname();
									Vector temp = (Vector) hashmap.get("412");
									if(temp!=null){
										for (int j = 0; j < temp.size(); j++) {
											Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
											t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
											t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
											t1.add(energy.getRecordname()); 
											t1.add("412");
											result.add(t1);
										}
									}			
								}
							}
							// After the figure entries, a trimmed subset of the 407 rules is
							// appended as two-element entries.
							Vector temp2 = (Vector) hashmap.get(String.valueOf(id
									.getTableID()));
							for (int i = 0; i < temp2.size(); i++) {
								// The combined test keeps only f3, u4 and f4, because u3 passes
								// the first clause and fails the second. f3 is also dropped when
								// the voltage name contains "35". At "35kV" the result is u4 and
								// f4; at "110kV" it is f3, u4 and f4.
								String attr_id = ((PqivBean)temp2.get(i)).getATTR_ID().toString().trim();
								String descr = ((PqivBean)temp2.get(i)).getDESCR().toString().trim();
								//只取f3、u4、f4，35kV时不取f3
								if((attr_id.equals("u3")||attr_id.equals("f3")||attr_id.equals("u4")||attr_id.equals("f4"))
										&&!attr_id.equals("u3")
										&&(getkV(id.getKeyID()).indexOf("35")==-1||!attr_id.equals("f3"))){
									Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
									t1.add(attr_id); 
									t1.add(descr); 
								//如果是福建地区，判断是否同一个部分进行量测
								if (SystemConfig.getLocalRegion().equals("FJ")) {
									if (isSameKVLevel((PqivBean) temp2.get(i), id)) {// 属于同一个部分的量测信息,执行添加动作
										result.add(t1);
									}
								} else {
									result.add(t1);
								}
								}
							}
							}
						}
					}else{
						// In any region other than LJ or FJ with Is_DrawMainEquip set, every 407
						// rule becomes a plain [ATTR_ID, DESCR] entry.
						Vector temp2 = (Vector) hashmap.get(String.valueOf(id
								.getTableID()));
						for (int i = 0; i < temp2.size(); i++) {
								Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据								
								t1.add(((PqivBean)temp2.get(i)).getATTR_ID().toString()); 
								t1.add(((PqivBean)temp2.get(i)).getDESCR().toString()); 
								result.add(t1);
						}						
					}	
				}else{
					// Without Is_DrawMainEquip, the 407 entries come only from figures on the
					// diagram. A FigIcon whose own table is 407 is itself checked for breaker type
					// 2 or 3. Icons of 419, 417 and 412, energy consumers, line ends and
					// FigCircuitry lines add their rule sets tagged with the figure's key.
					for(int i=0;i<listFig.size();i++){
						if(listFig.get(i) instanceof FigCircuitryEnd){
							//线路名称
							FigCircuitryEnd endObj =(FigCircuitryEnd)listFig.get(i);
							String cirName = endObj.getRecordname();
							// The line name is the text after the last '.' of the aclineend name
							// and prefixes each description. For example, "st.LineA" with DESCR
							// "P" gives "LineAP". In QH the prefix is omitted.
							cirName =getCirName(endObj.getRecordname());
							Vector temp = (Vector) hashmap.get("415");
							if(temp!=null){
								for (int j = 0; j < temp.size(); j++) {
									Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
									t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 
									
									if(SystemConfig.getLocalRegion().equals("QH")){
										 t1.add(((PqivBean)temp.get(j)).getDESCR().toString());
									}else{
										t1.add(cirName+((PqivBean)temp.get(j)).getDESCR().toString());
									}
									t1.add(endObj.getRecordname());
									t1.add("415");
									// In SC and QH, line-end rules are kept only when their
									// KVLEVEL occurs in the device's voltage name; other regions
									// keep them all.
									if(SystemConfig.getLocalRegion().equals("SC")||SystemConfig.getLocalRegion().equals("QH")){//判断是否同一个部分进行量测
										if(isSameKVLevel((PqivBean)temp.get(j),id)){//属于同一个部分的量测信息,执行添加动作
											result.add(t1);
										}
									}
									else
										result.add(t1);
								}
							}							
						}else if(listFig.get(i) instanceof FigIcon){
							FigIcon figIcon = (FigIcon)listFig.get(i);
							IconType type = figIcon.getIconType();
							KeyID figId = new KeyID(figIcon.getRecordname());
							String tableId = figId.getTableID()+"";
							if(tableId!=null&&"407".equals(tableId)){
								// Here the breaker type is read from the icon's own key, not from
								// the device, so each breaker on the diagram is judged separately.
								breaker_type = getBrk_typeById(figId);
								if(breaker_type==2||breaker_type==3){
										Vector temp = (Vector) hashmap.get("407");
										if(temp!=null){
											for (int j = 0; j < temp.size(); j++) {
												Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
												t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
												t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
												t1.add(figIcon.getRecordname());
												t1.add("407");
												if(SystemConfig.getLocalRegion().equals("FJ")){//如果是福建地区，判断是否同一个部分进行量测								 
													if(isSameKVLevel((PqivBean)temp.get(j),id)){//属于同一个部分的量测信息,执行添加动作
														result.add(t1);
													}
												}else{
													result.add(t1);
												}
											}
										}
								}							
							}
							if(tableId!=null&&"419".equals(tableId)){
								Vector temp = (Vector) hashmap.get("419");
								if(temp!=null){
									for (int j = 0; j < temp.size(); j++) {
										Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
										t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
										t1.add(((PqivBean)temp.get(j)).getDESCR().toString()); 
										t1.add(figIcon.getRecordname());
										t1.add("419");
										result.add(t1);
									}
								}
							}else if(tableId!=null&&"417".equals(tableId)){
								Vector temp = (Vector) hashmap.get("417");
								if(temp!=null){
									for (int j = 0; j < temp.size(); j++) {
										Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
										t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
										t1.add(((PqivBean)temp.get(j)).getDESCR().toString());
										
										
										t1.add(figIcon.getRecordname()); 
										t1.add("417");
										result.add(t1);
									}
								}
							}else if(tableId!=null&&"412".equals(tableId)){
								Vector temp = (Vector) hashmap.get("412");
								if(temp!=null){
									for (int j = 0; j < temp.size(); j++) {
										Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
										t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
										t1.add(((PqivBean)temp.get(j)).getDESCR().toString());
										
										
										t1.add(figIcon.getRecordname()); 
										t1.add("412");
										result.add(t1);
									}
								}
							}								
						}else if(listFig.get(i) instanceof FigEnergyComsumer){
							FigEnergyComsumer energy = (FigEnergyComsumer)listFig.get(i);
							String cirName = energy.getRecordname();
							Vector temp = (Vector) hashmap.get("412");
							if(temp!=null){
								for (int j = 0; j < temp.size(); j++) {
									Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
									t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
									t1.add(((PqivBean)temp.get(j)).getDESCR().toString());									
		
									t1.add(energy.getRecordname()); 
									t1.add("412");
									result.add(t1);
								}
							}			
						}else if(listFig.get(i) instanceof FigCircuitry){
							FigCircuitry circuitry = (FigCircuitry)listFig.get(i);
							// A FigCircuitry entry is tagged with whichever end record lies in the
							// same station as the device, as chosen by getStSelfKey.
							String st_key = getStSelfKey(circuitry,id);
							Vector temp = (Vector) hashmap.get("415");
							if(temp!=null){
								for (int j = 0; j < temp.size(); j++) {
									Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
									t1.add(((PqivBean)temp.get(j)).getATTR_ID().toString()); 										
									t1.add(((PqivBean)temp.get(j)).getDESCR().toString());								
		
									t1.add(st_key); 
									t1.add("415");
									result.add(t1);
								}
							}								
						}
					}
				}				
			}		
		}else if(id.getTableID()==415||id.getTableID()==410||id.getTableID()==419||id.getTableID()==417||id.getTableID()==414){
			if (hashmap != null) {
				Vector temp = (Vector) hashmap.get(String.valueOf(id
						.getTableID()));
				if (temp!=null) {
					for (int i = 0; i < temp.size(); i++) {
						Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
						t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
						t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
						if(SystemConfig.getLocalRegion().equals("SC")||SystemConfig.getLocalRegion().equals("QH")){//判断是否同一个部分进行量测
							if(id.getTableID()==415){
								if(isSameKVLevel((PqivBean)temp.get(i),id)){//属于同一个部分的量测信息,执行添加动作
									result.add(t1);
								}
							}
							else
								result.add(t1);
						}
						else
							result.add(t1);

					}
				}
			}		
		}
		System.out.println("tableID-->" + id.getTableID() + "<-->量测信息:" + result);
		// The reorder pass applies only to devices outside the five directly mapped tables.
		if (id.getTableID() != 415
				&& id.getTableID() != 410
				&& id.getTableID() != 419
				&& id.getTableID() != 417
				&& id.getTableID() != 414) {
			Vector temp = new Vector();
			Vector temp1 = new Vector();
			//将母线(410)的量测移到结果末尾
			if(!Is_DrawMainEquip){
				for (int i = 0; i < result.size(); i++) {
					temp = (Vector) result.get(i);
					// Entries longer than three elements whose table tag is "410" are moved to the
					// end. i-- re-checks the element that slid into the removed slot. For example,
					// [A(410), B] becomes [B, A].
					if (temp.size() > 3 && temp.get(3) != null && (temp.get(3))
						.toString().equals(
								"410")) {
						temp1.add(temp);
						result.remove(i);
						i--;
					}
				}
			}
			
			for (int i = 0; i < temp1.size(); i++) {
				result.add((Vector)temp1.get(i));
			}
		}
		
		return result;
	}
	/**
	 * Reads the device's bv_id field, then reads the name of the record it points to, and returns
	 * that name as the voltage text. Callers test it with substrings such as "500" and "35". Both
	 * reads must succeed: there is no fallback value, and a failed first read leaves dataUnit null
	 * before it is dereferenced.
	 */
	public static String getkV(String keyId){
		String kv = "";		
		DataUnit dataUnit = null;
		String domainList = "local,realtime,scada,null";
		KeyID keyId2 = new KeyID(keyId).deriveID("bv_id");
		try {
			dataUnit =DataClient.RTDBRead(domainList, keyId2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		keyId2 = new KeyID(dataUnit.toString()).deriveID("name");
		try {
			dataUnit =DataClient.RTDBRead(domainList, keyId2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		kv=dataUnit.toString();
		return kv;
	}
	
	/**
	 * 根据开关名称判断开关是否为母联开关
	 * */
	public static boolean isBusConnect(KeyID keyId){
		// True when the breaker's name contains "母联". getBreakerName returns "" rather than null
		// for a missing record, so a missing breaker yields false.
		boolean flag = false;
		String breakerName = getBreakerName(keyId);
		if(breakerName==null||breakerName.indexOf("母联")<0)
			return flag;
		else
			flag = true;
		return flag;
	}
	
	/**
	 * 根据母线id判断该母线是否为旁母
	 * */
	public static boolean isOutBusLine(KeyID keyId){
		// True when the bus name, taken after its last '.', contains "旁母" or "侧母".
		// queryNameRule_xfmx_busLine skips such buses.
		boolean flag = false;
		
		String busLineName = getBusLineName(keyId);
		
		if(busLineName.indexOf("旁母")<0&&busLineName.indexOf("侧母")<0){
			return flag;
		}else{	
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 根据Id获取母线名称
	 * */
	public static String getBusLineName(KeyID keyId){
		// Returns the busbarsection name after its last '.', or the whole name when it has no '.',
		// since lastIndexOf gives -1 and substring starts at 0. It returns "" when the record is
		// missing.
		String name = "";
		String domainList = "local,realtime,scada,null";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("name");

		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "busbarsection",
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				name = dataUnit1.toString();
				name=name.substring(name.lastIndexOf(".")+1);
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return name;
	}
	
	/**
	 * 根据线路端点id得到对应线路名称
	 * */
	public static String getCirName(String endId){
		// Returns the aclineend name after its last '.'. endId is used as the record key exactly
		// as given, with no deriveID.
		String name = "";
		String domainList = "local,realtime,scada,null";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("name");

		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "aclineend",
					endId, colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				name = dataUnit1.toString();
				name=name.substring(name.lastIndexOf(".")+1);
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return name;
	}
	
	/**
	 * Returns the bus's raw bv_id value. queryNameRule_xfmx_busLine uses it only as a grouping
	 * key, so equal strings mean the same group.
	 */
	public static String getBusLineKv(KeyID keyId){
		String bv_id = "";
		String domainList = "local,realtime,scada,null";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("bv_id");

		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "busbarsection",
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				bv_id = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return bv_id;
	}
	
	/**
	 * 根据开关id得到对应名称
	 * */
	public static String getBreakerName(KeyID keyId){
		// Returns the breaker's full name, without trimming, or "" when no row is read.
		String name = "";
		String domainList = "local,realtime,scada,null";

		Vector dataUnitVect = new Vector();
		Vector  colList = new Vector();
		colList.add("name");

		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "breaker",
					keyId.getKeyID(), colList);
			if (dataUnitVect.size() > 0) {
				DataUnit dataUnit1 = (DataUnit) dataUnitVect.get(0);
				name = dataUnit1.toString();
			}
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return name;
	}
	/**
	 * <p>功能：变压器绕组属性信息
	 * @param devId
	 * @return Vector<NameRule>
	 * */
	public static Vector<NameRule> queryNameRule_xfmr(String devId){
		// Returns every rule for DEV_TAB_ID 417 as [ATTR_ID, DESCR], whatever table devId belongs
		// to.
		Vector result = new Vector();
		String domainList = "local,realtime,scada,null";
		KeyID id = new KeyID(devId);
		id = id.deriveID(null);
		
		HashMap hashmap = getAllEqiv();
		int breaker_type = -1;		
		if (hashmap != null) {
			Vector temp = (Vector) hashmap.get(String.valueOf("417"));
			if (temp != null) {
				for (int i = 0; i < temp.size(); i++) {
					Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
					t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
					t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
					result.add(t1);
				}
			}
		}			
		return result;
	}
	/**
	 * <p>功能：母线属性信息，按母线电压分组
	 * @param listFig
	 * @return Map<String,List>
	 * */
	public static Map<String,List> queryNameRule_xfmx_busLine(List<Fig> listFig){
				
		// Groups bus measurement entries by bus bv_id. Each entry is [ATTR_ID, bus name + DESCR,
		// bus key, "410"], and buses that isOutBusLine flags are skipped. For example, two buses
		// with the same bv_id add both of their rule sets to one list under that key.
		Map map= new HashMap();
		
		HashMap hashmap = getAllEqiv();
		if (hashmap != null) {//筛选出母线信息
			Vector temp = (Vector) hashmap.get("410");
			if (temp != null) {
				for (int j = 0; j < listFig.size(); j++) {
					if (listFig.get(j) instanceof FigBusLine) {// 判断是否为母线
						FigBusLine busLine = (FigBusLine) listFig.get(j);
						KeyID keyID = new KeyID(busLine.getRecordname());
						boolean isBusLine = !isOutBusLine(keyID);
						if (isBusLine) {
							List lt=new ArrayList();
							String kv = getBusLineKv(keyID);
							// An existing non-empty list for this voltage is extended, so entries
							// of several buses accumulate; otherwise a new list is started.
							// map.put stores the same list back.
							if (map != null && map.get(kv) != null
									&& ((List) map.get(kv)).size() > 0) {
								lt = (List) map.get(kv);
							}
							String bName = getBusLineName(keyID);
							for (int i = 0; i < temp.size(); i++) {
								Vector t1 = new Vector();// 每循环一次，new一个，避免result中两个从内存的同一地址取的数据
								t1.add(((PqivBean) temp.get(i)).getATTR_ID()
										.toString());
								t1.add(bName + ((PqivBean) temp.get(i)).getDESCR()
										.toString());
								t1.add(busLine.getRecordname());
								t1.add("410");
								lt.add(t1);
							}
							map.put(kv, lt);
						}
					}
				}				
			}
		}			
		return map;
	}
	
	/**
	 * <p>功能：线路属性信息
	 * @param devId
	 * @return Vector<NameRule>
	 * */
	public static Vector<NameRule> queryNameRule_ln(String devId){
		// Returns all 415 rules as [ATTR_ID, DESCR], but only when devId belongs to table 415; any
		// other table gets an empty Vector.
		Vector result = new Vector();
		String domainList = "local,realtime,scada,null";
		KeyID id = new KeyID(devId);
		id = id.deriveID(null);
		
		HashMap hashmap = getAllEqiv();
		int breaker_type = -1;
		if (id.getTableID() == 415&&hashmap != null) {
				Vector temp = (Vector) hashmap.get(String.valueOf("415"));
				if (temp != null) {
					for (int i = 0; i < temp.size(); i++) {
						Vector t1=new Vector();//每循环一次，new一个，避免result中两个从内存的同一地址取的数据
						t1.add(((PqivBean)temp.get(i)).getATTR_ID().toString()); 
						t1.add(((PqivBean)temp.get(i)).getDESCR().toString()); 
						result.add(t1);
					}
				}
		}		
		
		return result;
	}
	
	/**
	 * Loads every FLAG=1 naming rule once and buckets the rules by DEV_TAB_ID. The bucket order is
	 * ascending PRI, and KVLEVEL and TYPE are kept on each PqivBean for the filters in
	 * queryNameRule_new. It returns null if this first load throws.
	 */
	public static HashMap getAllEqiv(){
		if (allPqiv == null) {
			allPqiv = new HashMap();
			String sql="select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from  EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RDBCommand(
						DomainManager.getLocalDomain(), Context.REALTIME, sql,
						null);
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException found: " + e.getMessage());
				return null;
			}
			//按PRI排序
			Collections.sort(dataUnitVect, new Comparator() {
				public int compare(Object x, Object y) {
					if (Integer.parseInt(((Vector) x).get(5).toString()) > Integer.parseInt(((Vector) y).get(5).toString()))
					return 1;
					if (Integer.parseInt(((Vector) x).get(5).toString()) < Integer.parseInt(((Vector) y).get(5).toString()))
					return -1;
					
					return 0;
					}
			});
			// For each DEV_TAB_ID, every row is scanned once, so the build cost is ids times rows.
			// A DEV_TAB_ID with no rows still gets an empty Vector, so a lookup finds an empty
			// list rather than null.
			for (int i = 0; i < getAlldev_ids().size(); i++) {
				Vector v = new Vector();
				for (int j = 0; j < dataUnitVect.size(); j++) {
					if (DEV_TAB_IDs.get(i).toString().equals(
							((Vector) dataUnitVect.get(j)).get(0).toString())) {
						PqivBean pqivbean = new PqivBean();
						pqivbean.setATTR_ID(((Vector) dataUnitVect.get(j)).get(1)
								.toString());
						pqivbean.setDESCR(((Vector) dataUnitVect.get(j)).get(2)
								.toString());
						pqivbean.setKVLEVEL(((Vector)dataUnitVect.get(j)).get(3).toString());
						pqivbean.setTYPE(((Vector)dataUnitVect.get(j)).get(4).toString());
						v.add(pqivbean);
					}
				}
				allPqiv.put(DEV_TAB_IDs.get(i).toString(), v);
			}
		}
		return allPqiv;
	}
	
	/**
	 * <p>功能：一次性读出所有DEV_TAB_ID存入DEV_TAB_IDs，
	 * 便于其他方法调用
	 * @return List
	 * */
	private static List getAlldev_ids(){
		// Lazily reads the distinct DEV_TAB_ID values. The list is assigned before the query runs,
		// so after a failed first call, later calls return the empty list instead of retrying.
		if(DEV_TAB_IDs==null){
		DEV_TAB_IDs = new ArrayList();
		Vector dataUnitVect = new Vector();
		String sql="select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
		try {
			dataUnitVect = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), Context.REALTIME, sql,
					null);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: " + e.getMessage());
			return null;
		}
		for (int i = 0; i < dataUnitVect.size(); i++) {
			DEV_TAB_IDs.add(((Vector) dataUnitVect.get(i)).get(0)
					.toString());
		}
		}
		
		return DEV_TAB_IDs;
	}
	
	
	/**
	 * 根据变压器id获得所有绕组信息
	 * */
	public static Vector queryXfmrsById(String keyValue){
		// Returns the windings of a transformer as [id, name, wind_type, bv_id] rows, sorted by
		// wind_type as an integer. For example, wind types 2, 0 and 1 come back ordered 0, 1, 2. A
		// non-numeric wind_type throws from the comparator.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		
		Vector result = new Vector();
		Vector colList = new Vector();
		colList.add("id");
		colList.add("name");
		colList.add("wind_type");
		colList.add("bv_id");

		try {
			Vector dataUnitVect = DataClient.RTDBRead(domainList, "transformerwinding",
					colList, "tr_id", keyId.getKeyID());
			for(int i=0;i<dataUnitVect.size();i++){
				Vector t = new Vector();
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(0)).toString());
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(1)).toString());
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(2)).toString());
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(3)).toString());
				result.add(t);
			}		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}		
		Collections.sort(result, new Comparator() {
			public int compare(Object a, Object b) {
				Integer one = Integer.parseInt(((Vector) a).get(2).toString());
				Integer two = Integer.parseInt(((Vector) b).get(2).toString());
				
				return(one-two);
			}
		});
		return result;
	}
	
	/**
	 * 查询绕组信息
	 * */
	public static Vector  queryTransWindInfo(String keyValue){
		// Returns the name, wind_type and bv_id of the matching winding as one flat Vector. If
		// several rows matched, their values would follow one another three at a time.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		
		Vector result = new Vector();
		Vector colList = new Vector();
		colList.add("name");
		colList.add("wind_type");
		colList.add("bv_id");

		try {
			Vector dataUnitVect = DataClient.RTDBRead(domainList, "transformerwinding",
					colList, "id", keyId.getKeyID());
			for(int i=0;i<dataUnitVect.size();i++){
				result.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(0)).toString());
				result.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(1)).toString());
				result.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(2)).toString());				
			}		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}		
		return result;
	}
	/**
	 * 得到所属间隔下的所有的断路器或者线路
	 * @param tableName 表ID
	 * */
	public static Vector queryBreakersOrLnByBayId(String tableName,String keyValue){
		// The first argument is a table id, which is resolved to its English name through
		// sys_table_info. Then id and name are read from that table for the bay. The table id must
		// exist, because the first row of the lookup result is read without checking.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		
		Vector colList = new Vector();
		colList.add("table_name_eng");
		Vector list= null;
		try{
			list=DataClient.RTDBRead(domainList, "sys_table_info", colList, "table_id", tableName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Reuses the parameter to hold the resolved table name for the second read.
		tableName = ((Vector)list.get(0)).get(0).toString();
		
		Vector result = new Vector();
		Vector colList2 = new Vector();
		colList2.add("id");
		colList2.add("name");
		try {
			Vector dataUnitVect = DataClient.RTDBRead(domainList, tableName,
					colList2, "bay_id", keyId.getKeyID());
			for(int i=0;i<dataUnitVect.size();i++){
				Vector t = new Vector();
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(0)).toString());
				t.add(((DataUnit)((Vector)dataUnitVect.get(i)).get(1)).toString());
				result.add(t);
			}		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}		
		return result;
	}
	
	/**
	 * 得到当前间隔下的所有刀闸或者断路器id/name
	 * @param tableName : breaker   disconnector
	 * @param keyValue 英文标识
	 * */
	public static Vector getDevicesABC(String tableName,String keyValue){
		
		// Returns the [id, number] rows of the breakers or disconnectors in the device's bay,
		// sorted by id string. The number is extracted from each name in place. The result is
		// empty when the region is FJ and the voltage name lacks "500". It is also empty when a
		// configured ABC voltage list exists and does not contain this device's voltage name.
		String domainList = "local,realtime,scada,null";
		
		//1.获取bayID
		String bayId=getBayId(keyValue);
		
		//2 获取该bay下面的断路器 刀闸信息                                                                                                        
		Vector<Vector> list = new Vector<Vector>();
		Vector dataUnitVect = new Vector();
		Vector colList2 = new Vector();
		colList2.add("id");
		colList2.add("name");
		//区分福建500kV和其他地区的断路器问题
		KeyID keyId = new KeyID(keyValue);
		keyId = keyId.deriveID(null);
		if("FJ".equals(SystemConfig.getLocalRegion())){
			if(getkV(keyId.getKeyID()).indexOf("500")==-1){
				return list;
			}
		}
		if(AutoGenIntervalDefines_jk.getDrawABCKVLEVEL()!=null){
			if(!AutoGenIntervalDefines_jk.getDrawABCKVLEVEL().contains(getkV(keyId.getKeyID()))){
				return list;
			}
		}
		try{
			dataUnitVect=DataClient.RTDBRead(domainList, tableName, colList2, "bay_id", bayId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		//按id排序
		Collections.sort(dataUnitVect,new Comparator<Vector>() {
			public int compare(Vector a, Vector b) {
				
				return a.get(0).toString().compareTo(b.get(0).toString());
			}
		});
		
		//提取开关、刀闸的编号
		for(int j=0;j<dataUnitVect.size();j++){
			
			Vector v=(Vector)dataUnitVect.get(j);
			String name = v.get(1).toString();
			String nameTemp = "";
			if(tableName.equals("breaker")){
				if(SystemConfig.getLocalRegion().equals("LJ")){
					nameTemp = name.substring(name.lastIndexOf(".")+1);
				}else{
				// The while loop keeps the last match of digits, optional letters and optional
				// digits. For example, a name with "1" and then "201A1" in it yields "201A1". A
				// name with no digits yields "".
				Pattern p=Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*");
				Matcher m = p.matcher(name);
				while(m.find())
					nameTemp = m.group();		
			  }
			}
			else if(tableName.equals("disconnector")){
				if(SystemConfig.getLocalRegion().equals("LJ")){
					nameTemp = name.substring(name.lastIndexOf(".")+1);
				}else{
				// For disconnectors the pattern also allows one '-' after the leading digits, so
				// "2011-1" is captured whole.
				Pattern p=Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*");
				Matcher m = p.matcher(name);
				while(m.find())
				nameTemp = m.group();
				}
			}
			// The fetched row is modified in place: its name slot now holds the extracted number,
			// or "" when nothing matched.
			v.setElementAt(nameTemp ,1);			
		}
		return dataUnitVect;
	}
	/**
	 * 获得间隔下母线的基本信息
	 * */
	public static Vector getBusInfos(String tableName,String keyValue){
		// Reads the id and name rows of the given table for the bay. Here tableName is used
		// directly as a table name, unlike queryBreakersOrLnByBayId.
		String domainList = "local,realtime,scada,null";
		
		//1.获取间隔ID
		KeyID key1 = new KeyID(keyValue);
		key1 = key1.deriveID(null);
		
		//2 获取该间隔下面的母线信息
		Vector dataUnitVect = new Vector();
		Vector colList2 = new Vector();
		colList2.add("id");
		colList2.add("name");
		
		try{
			dataUnitVect=DataClient.RTDBRead(domainList, tableName, colList2, "bay_id", key1.getKeyID());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return dataUnitVect;
	}
	/**
	 * Returns the 410 rules as [ATTR_ID, DESCR]. getAllEqiv must have loaded successfully, because
	 * its map is used without a null check.
	 */
	public static Vector getBusMeasures(){
		Vector temp = new Vector();
		Vector vv = new Vector();
		Vector result = new Vector();
		HashMap hashmap = getAllEqiv();
		temp = (Vector) hashmap.get(String.valueOf("410"));
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				vv=new Vector();
				vv.add(((PqivBean)temp.get(i)).getATTR_ID().toString());
				vv.add(((PqivBean)temp.get(i)).getDESCR().toString());
				result.add(vv);
			}
		}
		return result;
	}
	/**
	 * 根据间隔id查询该间隔的绕组信息
	 * */
	public static Vector getTapInfo(String bayId){
		// Returns the raw [id, wind_type] rows of the bay's windings as DataUnits, or an empty
		// Vector on failure.
		String domainList = "local,realtime,scada,null";
		Vector colList2 = new Vector();
		colList2.add("id");
		colList2.add("wind_type");
		
		//一次读取获取结果集
		Vector result = new Vector();
		try {
			result=DataClient.RTDBRead(domainList, "transformerwinding", colList2, "bay_id", bayId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * 获得间隔的电流量测定义
	 * */
	public static Vector queryCurrentMeasure(String devId){
		// Finds the bay's st_id and code, then returns the measure rows with the same st_id and
		// code as [id, name], sorted by name. The bay record must exist, because the first row is
		// read without checking.
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("st_id");
		colList.add("code");
		
		Vector temp = new Vector();
		try {
			temp = DataClient.RTDBRead(domainList, "bay", colList, "id", keyId.getKeyID());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		String stId = ((DataUnit)((Vector)temp.get(0)).get(0)).toString();
		String bayCode = ((DataUnit)((Vector)temp.get(0)).get(1)).toString();
		
		Vector colList2 = new Vector();
		colList2.add("id");
		colList2.add("name");
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");
		conNameList.add("code");
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		conValueList.add(bayCode);
		
		try {
			temp = DataClient.RTDBRead(domainList, "measure", colList2, conNameList, conValueList);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// Sorts by name using plain String order, which is case-sensitive and code-point based.
		Collections.sort(temp, new Comparator<Vector>() {
			public int compare(Vector a, Vector b) {			
				return a.get(1).toString().compareTo(b.get(1).toString());
			}
		});
		return temp;
	}
	
	/**
	 * 查询当前间隔下指定类型绕组的id
	 * */
	public static String getHighWindId(String bayId,String typeId){
		// Returns the id of the first winding in the bay whose wind_type equals typeId, or "" when
		// none is found or the read fails.
		String result = "";
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("id");
		
		Vector conList = new Vector();
		conList.add("bay_id");
		conList.add("wind_type");
		
		Vector valueList = new Vector();
		valueList.add(bayId);
		valueList.add(typeId);
		
		Vector temp = new Vector();
		try {
			temp = DataClient.RTDBRead(domainList, "transformerwinding", colList, conList, valueList);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(temp.size()>0){
		result = ((DataUnit)((Vector)temp.get(0)).get(0)).toString();
		}
		return result;
	}
	
	/**
	 * <p>功能：遍历相应名称的数据库，获取结果集
	 * */
	public static Vector<Vector<String>> queryAllEquipId(String keyValue,String keyId){
		// Returns [id, name] rows for a device. Table 416 lists each of its windings. Table 407
		// uses keyId when given and the device itself otherwise. Any other table returns the
		// device itself. It returns null on any read failure.
		String domainList = "local,realtime,scada,null";
		
		Vector result = new Vector();			
		KeyID keyID = new KeyID(keyValue);
		keyID = keyID.deriveID(null);

		try {
			if(keyID.getTableID()==416){//变压器 查询绕组信息
						
				Vector dataUnitVect = queryXfmrsById(keyValue);
				Vector colList2 = new Vector();
				colList2.add("name");
				
				for(int i=0;i<dataUnitVect.size();i++){
					String windId = (String)((Vector)dataUnitVect.get(i)).get(0);
					// One extra read per winding fetches its name, so a transformer with three
					// windings costs four database reads.
					Vector record = DataClient.RTDBRead(domainList, "transformerwinding", (new KeyID(windId)).deriveID(null).getKeyID(), colList2);
					String name = ((DataUnit)record.get(0)).toString();		
					Vector t = new Vector();
					t.add(windId);
					t.add(name);
					result.add(t);
					
				}
				
			}else if(keyID.getTableID()==407){//当前间隔下的断路器信息
				getBrk_typeById(new KeyID(keyValue).deriveID(null));
				if(keyId!=null){
					// The name is read through keyId's derived key, while the id stored in the row
					// is keyId exactly as passed.
					String name = DataClient.RTDBRead(domainList, (new KeyID(keyId.toString())).deriveID("name")).toString();
					Vector t = new Vector();
					t.add(keyId.toString());
					t.add(name);
					result.add(t);
				}
				else{//根据 id去查询的
					String name = DataClient.RTDBRead(domainList, keyID.deriveID("name")).toString();
					Vector t = new Vector();
					t.add(keyID.getKeyID());
					t.add(name);
					result.add(t);
				}
			}else{
				String name = DataClient.RTDBRead(domainList, keyID.deriveID("name")).toString();
				Vector t = new Vector();
				t.add(keyID.getKeyID());
				t.add(name);
				result.add(t);
			}

		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: " + e.getMessage());
			return null;
		}
		return result;
	}
	/**
	 * 根据间隔id 返回间隔的保护单元
	 * @param devId
	 * @return
	 */
	public static Vector<Relaysig> queryYBRelaysigByDevId(String devId) {
		// Groups signals with pnt_type equal to queryRealEleValue() and flags "0" by protector.
		// Each group is [label, sorted Relaysig list], with no priority buckets and no LJ trimming
		// of the label. Groups come in the same order as query_new_RelaysigNamesByDevId, with the
		// empty protector last.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		Vector result=new Vector();
//		一起获取出相应的结果集
		Vector protector=getYBProtectors(keyId);
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			colList.add("pri_flags");// 保护信号级别
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			// The condition order here is device, pnt_type, flags, protector, and conValueList
			// below must keep that same order.
			conNameList.add("pnt_type");
			conNameList.add("flags");
			conNameList.add("protector");
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add(queryRealEleValue());
			conValueList.add("0");
			conValueList.add(prot_temp.get(i).toString());
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
					
					// The point-type test repeats the read's condition on the returned row, and
					// the device test drops rows whose stored reference does not normalize to this
					// device.
					if (bayId.equals(keyId.getKeyID())&& pntType.equals(queryRealEleValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());
						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString()); 
						// Outside FJ, the text after the last '/' is kept and the first '.' is
						// dropped; FJ keeps the text after the last '.'.
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}else{
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}
						
						bg.setName(name.toString());
						bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			//
			Vector relaysigGroup = new Vector();
			if("".equals(prot_temp.get(i).toString()))
				relaysigGroup.add("其他装置");
			else
				relaysigGroup.add(prot_temp.get(i).toString());
				
			relaysigGroup.add(relaysigs);
			//
			result.add(relaysigGroup);
		}
		return result;
		
	}
	/**
	 * 获得同期整定定值
	 * */
	public static Vector<Relaysig> queryTXZTRelaysigByDevId(String devId) {
		// Same grouping as queryYBRelaysigByDevId, but for pnt_type queryRealSixValue() and flags
		// "0". The protector list comes from getTXZTProtectors.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		Vector result=new Vector();
		//一次访问，获取结果集		
		Vector protector=getTXZTProtectors(keyId);
		//排序
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			colList.add("pri_flags");// 保护信号级别
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			conNameList.add("pnt_type");
			conNameList.add("flags");
			conNameList.add("protector");
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add(queryRealSixValue());
			conValueList.add("0");
			conValueList.add(prot_temp.get(i).toString());
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
					
					// Keeps only rows whose point type equals the cached six value and whose
					// stored reference normalizes to this device.
					if (bayId.equals(keyId.getKeyID())&& pntType.equals(queryRealSixValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());
						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}else{
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}
						
						bg.setName(name.toString());
						bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			//
			Vector relaysigGroup = new Vector();
			if("".equals(prot_temp.get(i).toString()))
				relaysigGroup.add("其他装置");
			else
				relaysigGroup.add(prot_temp.get(i).toString());
			relaysigGroup.add(relaysigs);
			//
			result.add(relaysigGroup);
		}
		return result;
	}
	/**
	 * 获得阻抗原件功能
	 * */
	public static Vector<Relaysig> queryYFJDRelaysigByDevId(String devId) {
		// Returns a flat, code-sorted list of the device's signals with pnt_type
		// queryRealSevValue() and flags "0", without grouping by protector.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);

		Vector<Relaysig> relaysigs = new Vector<Relaysig>();
		//
		Vector colList = new Vector();
		colList.add("id");
		colList.add("code");
		colList.add("name");
		colList.add("pri_flags");// 保护信号级别
		colList.add("devtype");// 设备类型
		if(IS_WITH_BAY_ID)
			colList.add("bay_id");
		else 
			colList.add("oo_dev");
		colList.add("pnt_type");// 信号类型
		//
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");
		conNameList.add("pnt_type");
		conNameList.add("flags");
		//
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add(queryRealSevValue());
		conValueList.add("0");
		//
		Vector dataUnitVect = new Vector();
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
					conNameList, conValueList);
			for (int j = 0; j < dataUnitVect.size(); j++) {
				String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
						.get(j)).get(5)).toString()).deriveID(null).getKeyID();
				
				String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
				
				if (bayId.equals(keyId.getKeyID())&& pntType.equals(queryRealSevValue())) {
					Relaysig bg = new Relaysig();
					bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
							.toString());
					bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
							.toString());
					StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
					// FJ and SC keep the text after the last '.'. Other regions keep the text
					// after the last '/' and drop the first '.'.
					if(!SystemConfig.getLocalRegion().equals("FJ")&&!SystemConfig.getLocalRegion().equals("SC")){
						if(name.lastIndexOf("/")!=-1)
							name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
						int index=name.toString().indexOf(46);
						if(index!=-1)
							name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
					}else{
						name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
					}
					
					bg.setName(name.toString());
					
					bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
							.toString());
					bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
							.toString());
					bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
							.toString());
					relaysigs.add(bg);
				}
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		//排序
		Collections.sort(relaysigs, new Comparator() {
			public int compare(Object a, Object b) {
				String one = ((Relaysig) a).getCode();
				String two = ((Relaysig) b).getCode();
				if(one.equals("") || two.equals(""))
					return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		return relaysigs;
	}
	/**
	 * 根据table	，tableId，可以
	 * 查询对应厂站相应的标识
	 * */
	public static String getDispatchNumber(String table,String value){
		// Extracts a short dispatch number from a record's name, or from its code for baydoor,
		// with rules chosen by table and region. It returns null when value is null or "0", when
		// the field reads null or "null", when the table is not handled, or when a disconnector or
		// ground-disconnector rule finds nothing.
		String result = "";
		if(value==null||value.equals("0"))
			return null;	
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(value);
		// Every table reads the name field except baydoor, which re-derives the key to read the
		// code field instead.
		keyId = keyId.deriveID("name");
		if(table.equals("baydoor"))
		{
			keyId = new KeyID(value);
			keyId = keyId.deriveID("code");
		}
		try {
			DataUnit dataUnit = DataClient.RTDBRead(domainList, keyId);
			StringBuffer  Dnum=new StringBuffer() ;
			if(dataUnit==null||dataUnit.toString().equals("null"))
				return null;
			
			String str = dataUnit.toString();
			StringBuffer  strB=new StringBuffer(str);
			if(table.equals("breaker")){
				
				String name = strB.substring(strB.lastIndexOf(".")+1);
				
				// For a breaker, the text after the last '.' is searched, and the last run of
				// digits plus trailing letters wins. For example, "st.220kV 2201开关" yields "2201".
				Pattern p=Pattern.compile("[0-9]+[a-zA-Z]*");
				Matcher m = p.matcher(name);
				while(m.find())
					result = m.group();				
			}else if(table.equals("busbarsection")){
				result = strB.substring(strB.lastIndexOf(".")+1);
			}else if(table.equals("powertransformer")){
				// For a transformer, the first digit followed by '#' is reversed and a region
				// suffix is added. For example, "1#主变" gives "#1" plus 'B' outside TJ, LN and FS,
				// so "#1B". TJ appends 'T'. Without a match, only the suffix remains.
				Pattern p=Pattern.compile("[0-9]#");
				Matcher m = p.matcher(strB);
				String sss="";
				if(m.find())
					sss = m.group();
				for(int i=sss.length()-1;i>=0;i--){
					Dnum.append(sss.charAt(i));
				}
				
				if(SystemConfig.getLocalRegion().equals("TJ")){
					Dnum.append('T');
				}else if(!SystemConfig.getLocalRegion().equals("LN")&&!SystemConfig.getLocalRegion().equals("FS")){
					Dnum.append('B');
				}else{
					Dnum.append("");
				}
				result=Dnum.toString();
			}else if(table.equals("disconnector")){
				String name = strB.substring(strB.lastIndexOf(".")+1);
				if(SystemConfig.getLocalRegion().equals("LJ")){
					result= name.replaceAll("刀闸", "");
				}else{
				// With isFullDisconnectorNum off, the match must start with '_' or '-', and the
				// separators are removed outside TJ. For example, "2201_1甲" matches "_1甲" and
				// yields "1甲", or "_1甲" in TJ.
				if(!IntervalConfig.isFullDisconnectorNum){
					Pattern p=Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
					Matcher m = p.matcher(name);
					while(m.find())
					result = m.group();
					if(!SystemConfig.getLocalRegion().equals("TJ"))
						result=result.replaceAll("[_-]+", "");
				}else{
					// With isFullDisconnectorNum on, the whole number including a single '-' is
					// taken. For example, "2201-1甲" yields "2201-1甲".
					Pattern p=Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?");
					Matcher m = p.matcher(name);
					while(m.find())
						result = m.group();
				}
				}
				if("".equals(result))
					return null;
				
			}else if(table.equals("grounddisconnector")){
				String name = strB.substring(strB.lastIndexOf(".")+1);
				
				if(SystemConfig.getLocalRegion().equals("LJ")){
					result = name.replaceAll("地刀", "");
				}else if(SystemConfig.getLocalRegion().equals("FJ")&&strB.toString().lastIndexOf("地线")==strB.length()-2){
					DataUnit dataUnit2 = DataClient.RTDBRead(domainList, new KeyID(value).deriveID("code"));
					if(dataUnit2==null||dataUnit2.toString().equals("null"))
						return null;
					String name2 = dataUnit2.toString();
					System.out.println("地线英文标识:"+name2);
					if(name2.length()>4){
						result = name2.substring(4);					
					}
					else{
						System.out.println("地线英文标识长度小于5："+name2);
						result = name2;
					}
				}else{
					if(!IntervalConfig.isFullDisconnectorNum){
						Pattern p=Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(name);
						while(m.find())
						result = m.group();
						if(!SystemConfig.getLocalRegion().equals("TJ"))
							result = result.replaceAll("[_-]+", "");
					}else{
						// Unlike the disconnector rule, this full pattern needs at least one digit
						// after any letters, so "2201-A" alone would not match as a whole.
						Pattern p=Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(name);
						while(m.find())
							result = m.group();
					}
				}
				if("".equals(result))
					return null;
		
			}else if(table.equals("compensator_p")){
				// For compensator_p, the text after the last '.' has every '#' removed and gets a
				// leading '#' outside FS. For example, "st.2#" becomes "#2", and in FS "2".
				String name = strB.substring(strB.lastIndexOf(".")+1).replaceAll("#", "");
				if("FS".equals(SystemConfig.getLocalRegion()))
				Dnum.append(name);
				else
				Dnum.append('#').append(name);
				result=Dnum.toString();
			}else if(table.equals("aclineend")){
				result = strB.substring(strB.lastIndexOf(".")+1);
			}else if(table.equals("energyconsumer")){
				result = strB.substring(strB.lastIndexOf(".")+1);
			}else if(table.equals("baydoor")){
				result = strB.toString();
			}
			else{
				return null;
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}		
				
		return result;
	}

	/**
	 * Lazily caches the actual_value of the sys_menu_info row for typeSix. The row must exist: an
	 * empty result makes get(0) throw an index exception, which is not caught here and reaches the
	 * caller. Until a lookup succeeds, the method returns null.
	 */
	public static String queryRealSixValue() {
		if (resultSix == null) {
			String domainList = "local,realtime,scada,null";
			Vector colList = new Vector();
			colList.add("actual_value");
			Vector conValueList = new Vector();
			Vector conNameList = new Vector();
			conNameList.add("menu_micro_name");
			conValueList.add(typeSix);
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "sys_menu_info",
						colList, conNameList, conValueList);
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				resultSix = dataUnit.toString();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
			return resultSix;		
	}
	/**
	 * Same lazy lookup and cache as queryRealSixValue, using typeSev and resultSev.
	 */
	public static String queryRealSevValue() {
		if (resultSev == null) {
			String domainList = "local,realtime,scada,null";
			Vector colList = new Vector();
			colList.add("actual_value");
			Vector conValueList = new Vector();
			Vector conNameList = new Vector();
			conNameList.add("menu_micro_name");
			conValueList.add(typeSev);
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "sys_menu_info",
						colList, conNameList, conValueList);
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				resultSev = dataUnit.toString();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
			return resultSev;		
	}
	
	/**
	 * Same lazy lookup and cache as queryRealSixValue, using typeEle and resultEle.
	 */
	public static String queryRealEleValue() {
		if (resultEle == null) {
			String domainList = "local,realtime,scada,null";
			Vector colList = new Vector();
			colList.add("actual_value");
			Vector conValueList = new Vector();
			Vector conNameList = new Vector();
			conNameList.add("menu_micro_name");
			conValueList.add(typeEle);
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "sys_menu_info",
						colList, conNameList, conValueList);
				Vector rowData = (Vector) dataUnitVect.get(0);
				DataUnit dataUnit = (DataUnit) rowData.get(0);
				resultEle = dataUnit.toString();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
			return resultEle;		
	}
	/***
	 * 获得同期遥信信息
	 * */
	public static Vector<Relaysig> queryTSYBRelaysigByDevId(String devId) {
		// Same protector grouping as queryYBRelaysigByDevId, but the point type comes from
		// AutoGenIntervalDefines_jk.getTSYBActualValue() on each use rather than from a cached
		// field here.
		String domainList = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		Vector result=new Vector();
//		一起获取出相应的结果集
		Vector protector=getTSYBProtectors(keyId);
		Collections.sort(protector, new Comparator() {
			public int compare(Object a, Object b) {
				String one = a.toString();
				String two = b.toString();
				return one.toLowerCase().compareTo(two.toLowerCase());
			}
		});
		Vector prot_temp=new Vector();
		for (int i = 0; i < protector.size(); i++) {
			if(!"".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < protector.size(); i++) {
			if ("".equals(protector.get(i).toString()))
				prot_temp.add(protector.get(i).toString());
		}
		for (int i = 0; i < prot_temp.size(); i++) {
			Vector<Relaysig> relaysigs = new Vector<Relaysig>();
			//
			Vector colList = new Vector();
			colList.add("id");
			colList.add("code");
			colList.add("name");
			colList.add("pri_flags");// 保护信号级别
			colList.add("devtype");// 设备类型
			if(IS_WITH_BAY_ID)
				colList.add("bay_id");
			else 
				colList.add("oo_dev");
			colList.add("pnt_type");// 信号类型
			//
			Vector conNameList = new Vector();
			if(IS_WITH_BAY_ID)
				conNameList.add("bay_id");
			else 
				conNameList.add("oo_dev");
			conNameList.add("pnt_type");
			conNameList.add("flags");
			conNameList.add("protector");
			//
			Vector conValueList = new Vector();
			conValueList.add(keyId.getKeyID());
			conValueList.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
			conValueList.add("0");
			conValueList.add(prot_temp.get(i).toString());
			//
			Vector dataUnitVect = new Vector();
			try {
				dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,
						conNameList, conValueList);
				for (int j = 0; j < dataUnitVect.size(); j++) {
					String bayId = new KeyID(((DataUnit) ((Vector) dataUnitVect
							.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					
					String pntType = ((DataUnit) ((Vector) dataUnitVect.get(j)).get(6)).toString();
					
					// The configured point type is read again for every row, so the filter follows
					// whatever that getter returns at call time.
					if (bayId.equals(keyId.getKeyID())&& pntType.equals(AutoGenIntervalDefines_jk.getTSYBActualValue())) {
						Relaysig bg = new Relaysig();
						bg.setId(((DataUnit) ((Vector) dataUnitVect.get(j)).get(0))
								.toString());
						bg.setCode(((DataUnit) ((Vector) dataUnitVect.get(j)).get(1))
								.toString());

						StringBuffer name=new StringBuffer(((DataUnit) ((Vector) dataUnitVect.get(j)).get(2)).toString());
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if(name.lastIndexOf("/")!=-1)
								name=new StringBuffer(name.substring(name.lastIndexOf("/")+1));
							int index=name.toString().indexOf(46);
							if(index!=-1)
								name=new StringBuffer(name.substring(0,index)+name.substring(index+1));
						}else{
							name=new StringBuffer(name.substring(name.lastIndexOf(".")+1));
						}
						
						bg.setName(name.toString());
						bg.setPri_flags(((DataUnit) ((Vector) dataUnitVect.get(j)).get(3))
								.toString());
						bg.setDevtype(((DataUnit) ((Vector) dataUnitVect.get(j)).get(4))
								.toString());
						bg.setPnt_type(((DataUnit) ((Vector) dataUnitVect.get(j)).get(6))
								.toString());
						relaysigs.add(bg);
					}
				}
				//排序
				Collections.sort(relaysigs, new Comparator() {
					public int compare(Object a, Object b) {
						String one = ((Relaysig) a).getCode();
						String two = ((Relaysig) b).getCode();
						if(one.equals("") || two.equals(""))
							return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
						return one.toLowerCase().compareTo(two.toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			//
			Vector relaysigGroup = new Vector();
			if("".equals(prot_temp.get(i).toString()))
				relaysigGroup.add("其他装置");
			else
				relaysigGroup.add(prot_temp.get(i).toString());
			relaysigGroup.add(relaysigs);
			//
			result.add(relaysigGroup);
		}
		return result;
	}
	/**
	 * Distinct protector values for flags "0" rows whose pnt_type equals the configured TSYB
	 * value, in the order first read.
	 */
	public static Vector<Relaysig> getTSYBProtectors(KeyID keyId) {
		String domainList = "local,realtime,scada,null";
		Vector result=new Vector();
		Vector dataUnitVect = new Vector();
		
		Vector colList = new Vector();
		colList.add("protector");	
		
		Vector conNameList = new Vector();
		if(IS_WITH_BAY_ID)
			conNameList.add("bay_id");
		else 
			conNameList.add("oo_dev");

		conNameList.add("flags");
		conNameList.add("pnt_type");
		
		Vector conValueList = new Vector();
		conValueList.add(keyId.getKeyID());
		conValueList.add("0");
		conValueList.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
		
		try {
			dataUnitVect = DataClient.RTDBRead(domainList, "relaysig", colList,	conNameList, conValueList);
			for(int i=0;i<dataUnitVect.size();i++){
				if(!result.contains(((DataUnit) ((Vector) dataUnitVect
							.get(i)).get(0)).toString()))
					result.add(((DataUnit) ((Vector) dataUnitVect
						.get(i)).get(0)).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return result;		
	}
	
		/**
	 * 根据间隔id判断首个绕组类型是否为0，查不到时返回true
	 * */
	public static boolean isXrmrGYC(String bayId){
		// Reads the bay's windings and decides from the first returned row's wind_type. The key is
		// built only for the debug print; the query uses the raw bayId string.
		String domainList = "local,realtime,scada,null";
		KeyID key = new KeyID(bayId);
		//获得绕组类型   nWindType : 0H1M2L   		
		Vector colList = new Vector();
		colList.add("wind_type");		
		
		Vector conNameList = new Vector();
		conNameList.add("bay_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(bayId);		

		Vector dataUnitVect = new Vector();
		try {
			System.out.println("KeyID--->" + key.deriveID(null).getKeyID());
			dataUnitVect = DataClient.RTDBRead(domainList, "transformerwinding", colList,
					conNameList, conValueList);
			
			if(dataUnitVect==null){
				return  true;
			}else if(dataUnitVect.size()>0){
				
				Vector temp = (Vector)dataUnitVect.get(0);
				
				System.out.println("变压器绕组类型：0H1M2L："+ temp.get(0).toString());
				// Compared as text, so "0" is true and "00" or " 0" is false. Row elements are
				// used through toString without a DataUnit cast.
				if ("0".equals(temp.get(0).toString())){
					return true;
				}else{
					return false;
				}
			}else{
				return  true;
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * 判断所查到的量测信息与圖元是否同一电压部分
	 * */
	private static boolean isSameKVLevel(PqivBean bean,KeyID id){
		// Substring test of the rule's KVLEVEL against the device's voltage name. For example,
		// "110kV" contains "110" and gives true. An empty KVLEVEL matches any voltage, since
		// contains("") is true. The method inherits getkV's requirement that both voltage reads
		// succeed.
		if(getkV(id.getKeyID()).contains(bean.getKVLEVEL()))
	        return true;
		return false;
	}
	/**
	 * 根据图名获取对应厂站的遥测数据
	 * @param graphName
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromMeasure(String graphName){
		// Finds the station by diagram name, then returns each of its measure rows as [name, key
		// of the row's value field]. It returns null on a read failure, and an empty Vector when
		// the station has no measures.
		Vector<Vector<DataUnit>> vect = new Vector<Vector<DataUnit>>();
		String stId = getSTidByGraphName(graphName);
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		try{
		Vector vt = DataClient.RTDBRead(domainList, "measure", colList, conNameList, conValueList);
			for(int i = 0; i< vt.size(); i++){
				Vector t = (Vector) vt.get(i);
				Vector a = new Vector();
				a.add(t.get(0).toString());
				// deriveID("value") converts the measure id into the key of its value field, which
				// callers can read directly.
				a.add(new KeyID(t.get(1).toString()).deriveID("value").getKeyID());
				vect.add(a);
			}
			System.out.println("厂站ID："+stId+"其他遥测表数据:"+vect);		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
		return vect;
		
	}
	/**
	 * 根據stID獲取對應的厂站數據
	 * @param stId
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromMeasureByStid(String stId){
		// Same as getDataFromMeasure, but the station id is passed in rather than looked up from a
		// diagram name.
		Vector<Vector<DataUnit>> vect = new Vector<Vector<DataUnit>>();
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		try{
		Vector vt = DataClient.RTDBRead(domainList, "measure", colList, conNameList, conValueList);
			for(int i = 0; i< vt.size(); i++){
				Vector t = (Vector) vt.get(i);
				Vector a = new Vector();
				a.add(t.get(0).toString());
				a.add(new KeyID(t.get(1).toString()).deriveID("value").getKeyID());
				vect.add(a);
			}
			System.out.println("厂站ID："+stId+"其他遥测表数据:"+vect);		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
		return vect;
		
	}
	/**
	 * 根據間隔查詢站用變歸屬
	 * @param bayId
	 * @return
	 */
	public static String getTransStidInfo(String bayId){
		// Returns the st_id of the first winding in the bay, or "" when the bay has no winding or
		// the read fails.
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("st_id");
		colList.add("wind_type");
		
		Vector result = new Vector();
		String stId = ""; 
		try {
			result=DataClient.RTDBRead(domainList, "transformerwinding", colList, "bay_id", bayId);
			if(result!=null&&result.size()>0&&result.get(0)!=null)
				stId = ((DataUnit)((Vector)result.get(0)).get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return stId;
	}
	/**
	 * 根据图名获取对应的母线量测
	 * @param graphName
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromBus(String graphName){
		// Returns one entry per station bus whose voltage name is among the configured levels.
		// Each entry is [bus name after the last '/', [label, field key], ...], built from the
		// FJACBusEquip setting. For example, "A#x,B#y" gives [name, [A, key.x], [B, key.y]]. A
		// setting item without '#' throws inside the inner try, is reported, and is skipped.
		Vector<Vector<DataUnit>> vect = new Vector<Vector<DataUnit>>();
		String stId = getSTidByGraphName(graphName);
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		colList.add("vl_id");//电压部分 查询母线用
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		try{
		Vector vt = DataClient.RTDBRead(domainList, "busbarsection", colList, conNameList, conValueList);
		System.out.println("busbarsection---->" + vt);
			Vector <Vector> temp = new Vector<Vector>();
			for(int i = 0; i< vt.size(); i++){
				Vector t = (Vector) vt.get(i);
				// vl_id is passed to getkV, which follows that record's bv_id to the voltage name,
				// so every bus costs two extra reads.
				String kV = getkV(t.get(2).toString());
				if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kV))
				{
					Vector a = new Vector();
					a.add(t.get(0).toString().substring(t.get(0).toString().lastIndexOf("/")+1));
					a.add(t.get(1).toString());
					temp.add(a);
				}
			}
			String[] equips = AutoGenIntervalDefines_jk.getFJACBusEquip().split(",");
			for(int i=0;i<temp.size();i++){
				Vector busLine = temp.get(i);
				Vector a = new Vector();
				a.add(busLine.get(0));
				for(int j =0;j<equips.length;j++){
					String equip = equips[j];
					try{
						String [] station = equip.split("#");
						Vector b = new Vector();
						b.add(station[0]);
						// deriveID with the configured field name turns the bus id into that
						// field's key; station[1] must exist.
						b.add(new KeyID(busLine.get(1).toString()).deriveID(station[1]).getKeyID());
						a.add(b);
					}catch(Exception e){
						System.out.println("FJACBusEquip设置错误："+e.getMessage());
					}
					
				}
				vect.add(a);		
			}
			System.out.println("厂站ID："+stId+"交流间隔母线量测:"+vect);		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
		return vect;
		
	}
	/**
	 * 根据图名获取对应的开关量测
	 * @param graphName
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromBreaker(String graphName){
		// Like getDataFromBus, but for breakers with brk_type "2" whose voltage is among the
		// configured levels. Names are cut after the last '.', and the field pairs come from
		// FJACCBEquip.
		Vector<Vector<DataUnit>> vect = new Vector<Vector<DataUnit>>();
		String stId = getSTidByGraphName(graphName);
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		colList.add("vl_id");//電壓部分 查询母线用
		colList.add("brk_type");//開關類型
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		
		try{
		Vector vt = DataClient.RTDBRead(domainList, "breaker", colList, conNameList, conValueList);
		System.out.println("breaker---->" + vt);
			Vector <Vector> temp = new Vector<Vector>();
			for(int i = 0; i< vt.size(); i++){
				Vector t = (Vector) vt.get(i);
				String kV = getkV(t.get(2).toString());
				String brk_type=t.get(3).toString();
				// Both conditions must hold: the voltage name is in the configured level list, and
				// brk_type is exactly the string "2".
				if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kV)&&"2".equals(brk_type))
				{
					Vector a = new Vector();
					a.add(t.get(0).toString().substring(t.get(0).toString().lastIndexOf(".")+1));
					a.add(t.get(1).toString());
					temp.add(a);
				}
			}
		
			String[] equips = AutoGenIntervalDefines_jk.getFJACCBEquip().split(",");
			for(int i=0;i<temp.size();i++){
				Vector Breaker = temp.get(i);
				Vector a = new Vector();
				a.add(Breaker.get(0));
				for(int j =0;j<equips.length;j++){
					String equip = equips[j];
					try{
						String [] station = equip.split("#");
						Vector b = new Vector();
						b.add(station[0]);
						b.add(new KeyID(Breaker.get(1).toString()).deriveID(station[1]).getKeyID());
						a.add(b);
					}catch(Exception e){
						System.out.println("FJACCBEquip设置错误："+e.getMessage());
					}
					
				}
				vect.add(a);		
			}
			System.out.println("厂站ID："+stId+"交流间隔开关量测:"+vect);		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
		return vect;
		
	}
	/**
	 * 根据图名获取对应的所用变量测
	 * @param graphName
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromTrans(String graphName){
		// Collects the low-voltage windings of every tr_type "2" transformer in the station into
		// vect2. It then builds [winding name, [label, field key], ...] entries from
		// FJACSxfmrEquip, and returns null if the transformer read fails.
		Vector<Vector<DataUnit>> vect = new Vector<Vector<DataUnit>>();
		Vector<Vector<DataUnit>> vect2 = new Vector<Vector<DataUnit>>();
		String stId = getSTidByGraphName(graphName);
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		colList.add("tr_type");
		
		Vector conNameList = new Vector();
		conNameList.add("st_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(stId);
		
		try{
		Vector vt = DataClient.RTDBRead(domainList, "powertransformer", colList, conNameList, conValueList);
		System.out.println("powertransformer---->" + vt);
			Vector <Vector> temp = new Vector<Vector>();
			for(int i = 0; i< vt.size(); i++){
				Vector t = (Vector) vt.get(i);
				if("2".equals(t.get(2).toString()))
				{
					Vector a = new Vector();
					a.add(t.get(0).toString());
					a.add(t.get(1).toString());
					temp.add(a);
				}
			}			
			for(int i=0;i<temp.size();i++){				
				// Each call appends to the shared vect2, so windings of every selected transformer
				// end up in one list in transformer order.
				getDataFromTransFormerWinding(temp.get(i).get(1).toString(),vect2);			
			}
			
			String[] equips = AutoGenIntervalDefines_jk.getFJACSxfmrEquip().split(",");
			for(int i=0;i<vect2.size();i++){
				Vector busLine = (Vector)vect2.get(i);
				Vector a = new Vector();
				a.add(busLine.get(0));
				for(int j =0;j<equips.length;j++){		
				String equip = equips[j];		
					try{
						String [] station = equip.split("#");
						Vector b = new Vector();
						b.add(station[0]);
						b.add(new KeyID(busLine.get(1).toString()).deriveID(station[1]).getKeyID());
						a.add(b);
					}catch(Exception e){
						System.out.println("FJACSxfmrEquip设置错误："+e.getMessage());
					}
					
				}
				vect.add(a);		
			}
			System.out.println("厂站ID："+stId+"交流间隔所用变量测:"+vect);		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
		return vect;
		
	}
	
	/**
	 * 根據變壓器id查詢其低壓側繞組
	 * @param trId
	 * @param vect
	 * @return
	 */
	public static Vector<Vector<DataUnit>> getDataFromTransFormerWinding(String trId,Vector<Vector<DataUnit>> vect){
		
		// Appends [name after the last '.', id] to vect for each winding of the transformer whose
		// wind_type equals the LOW_WINDING menu value, and returns the same Vector. It returns
		// null on a read failure, leaving anything already appended in place.
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("name");
		colList.add("id");
		colList.add("wind_type");
		
		Vector conNameList = new Vector();
		conNameList.add("tr_id");		
		
		Vector conValueList = new Vector();
		conValueList.add(trId);
		try{
		Vector vt = DataClient.RTDBRead(domainList, "transformerwinding", colList, conNameList, conValueList);
		 for(int i=0;i<vt.size();i++){
			 Vector windinInfo = (Vector)vt.get(i);
			 // getWindTypeValue runs a sys_menu_info read for each winding. If that menu entry is
			 // missing, the value is "" and only windings whose wind_type text is "" match.
			 if(windinInfo.get(2).toString().equals(getWindTypeValue("LOW_WINDING"))){
				 Vector a = new Vector();
				 a.add(windinInfo.get(0).toString().substring(windinInfo.get(0).toString().lastIndexOf(".")+1));
					a.add(windinInfo.get(1).toString());
					vect.add(a);
			 }
		 }
		 return vect;	
			
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
			return null;
		}
	}
	/**
	 * Returns the actual_value of the first sys_menu_info row with the given menu name, or "" when
	 * there is none or the read fails.
	 */
	private static String getWindTypeValue(String menuName){
		String value = ""; 
		String domainList = "local,realtime,scada,null";
		Vector colList = new Vector();
		colList.add("actual_value");
		
		Vector vt = new Vector();
		try{
			vt = DataClient.RTDBRead(domainList, "sys_menu_info", colList, "menu_micro_name",menuName);
			if(vt.size()>0)
				value = ((DataUnit)((Vector)vt.get(0)).get(0)).toString();
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Opens a domain list with RTDBOpen instead of using the fixed domain string, then reads the
	 * id of the substation whose graph_name matches. It returns "" when no row matches or the read
	 * fails.
	 */
	private static String getSTidByGraphName(String graphName){
		String stId = "";
		try {
			Vector colList = new Vector();
			colList.add("id");

			String domainList = null;
			DataClient dc;
			dc = DataClient.getDataClient();
			domainList = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
						"scada", null);

			dc = DataClient.getDataClient();
			Vector stInfo = DataClient.RTDBRead(domainList,"substation", colList,
					"graph_name", graphName);

			
			if (stInfo != null && stInfo.size() != 0) {
				stId = ((DataUnit) ((Vector) stInfo.get(0)).get(0))
						.toString();
			}else{
				stId = "";
			}
			System.out.println("根据["+ graphName+ "]在substation取得英文标识为["+ stId + "]");
		} catch (MidLayerAccessException ex) {
			System.out.println("根据["+ graphName+ "]在substation取得英文标识为["+ stId + "");
			ex.printStackTrace();
		}
		return stId;
	}
	
	/**
	 * Same open-then-read pattern as getSTidByGraphName, returning the bay_id of the baydoor
	 * record with the given id, or "" when none is found.
	 */
	public static String getBayDoorByID(String id){
		String bayId = "";
		try {
			Vector colList = new Vector();
			colList.add("bay_id");

			String domainList = null;
			DataClient dc;
			dc = DataClient.getDataClient();
			domainList = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
						"scada", null);

			dc = DataClient.getDataClient();
			Vector stInfo = DataClient.RTDBRead(domainList,"baydoor", colList,
					"id", id);

			
			if (stInfo != null && stInfo.size() != 0) {
				bayId = ((DataUnit) ((Vector) stInfo.get(0)).get(0))
						.toString();
			}else{
				bayId = "";
			}
			System.out.println("根据["+ id+ "]在baydoor取得间隔ID为["+ bayId + "]");
		} catch (MidLayerAccessException ex) {
			System.out.println("根据["+ id+ "]在baydoor取得间隔ID为["+ bayId + "");
			ex.printStackTrace();
		}
		return bayId;
	}
	
	/**
	 * Chooses which end of a line figure belongs to the device's station. It compares the st_id of
	 * stKey's record with the st_id of the record named by getRecordname1, and returns recordname1
	 * when they match and recordname2 otherwise. If both reads find nothing, both ids stay "",
	 * compare equal, and recordname1 is returned.
	 */
	private static String getStSelfKey(FigCircuitry figCir,KeyID stKey){
		String waddleKey = figCir.getRecordname();
		String dateKey1 = figCir.getRecordname1();
		String dateKey2 = figCir.getRecordname2();
		
		String tid_temp = "";
		try{
			Vector colList = new Vector();
			colList.add("st_id");
			String domainList = null;
			DataClient dc;
			dc = DataClient.getDataClient();
			domainList = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
						"scada", null);
			// stKey is used with its own table name and key exactly as passed, with no deriveID.
			Vector temp = DataClient.RTDBRead(domainList, stKey.getTableName(), stKey.getKeyID(), colList);
			if(temp.size()>0)
				tid_temp = ((DataUnit)temp.get(0)).toString();
		
		} catch (MidLayerAccessException ex) {
			ex.printStackTrace();
		}
		
		String tid_temp2 = "";
		try{
			KeyID key2 = new KeyID(dateKey1);
			Vector colList2 = new Vector();
			colList2.add("st_id");
			String domainList2 = null;
			DataClient dc2;
			dc2 = DataClient.getDataClient();
			domainList2 = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
						"scada", null);
			Vector temp2 = DataClient.RTDBRead(domainList2, key2.getTableName(), key2.getKeyID(), colList2);
			if(temp2.size()>0)
				tid_temp2 = ((DataUnit)temp2.get(0)).toString();
		
		} catch (MidLayerAccessException ex1) {
			ex1.printStackTrace();
		}
		if(tid_temp.equals(tid_temp2))
			return dateKey1;
		else
			return dateKey2;
	}
	/**
	 * Manual entry point that calls getTransStidInfo once with a fixed bay id and discards the
	 * result.
	 */
	public static void main(String[] args) {
		getTransStidInfo("114278842289356817");
	}
}
