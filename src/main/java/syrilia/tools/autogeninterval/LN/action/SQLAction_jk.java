/*
 * Reads equipment, relay-signal, measurement and naming-rule records from the real-time database
 * through DataClient and reshapes them into Vectors and beans for the interval-drawing tools. Most
 * methods follow one pattern: build a column list, an optional list of condition names and a
 * matching list of values, call DataClient.RTDBRead, then copy DataUnit values out by column
 * position. A failed read becomes an empty string, an empty Vector or null, depending on the
 * method. The relay-signal methods first collect the distinct protector values for a device, sort
 * them with the blank protector last, then query and group signals per protector. Naming-rule
 * methods draw on a lazily built static map from getAllEqiv keyed by DEV_TAB_ID, and many results
 * depend on the local region code and on two flags read from sys_VersionConfig.properties when the
 * class loads.
 */
package syrilia.tools.autogeninterval.LN.action;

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
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.LN.util.RegionDivisionFunction;
import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.pack.Relaysig;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiPopupMenu.device.IconType;

/**
 * Every member is static, so the caches below are shared by all callers in the process. They are
 * filled on first use and no method here ever clears them, so records changed in the database
 * after the first read are not seen by later calls.
 */
public class SQLAction_jk {
	/**
	 * Cache built by getAllEqiv. It maps each DEV_TAB_ID, as a String, to a Vector of PqivBean
	 * rules in ascending PRI order, and stays null until the first call.
	 */
	private static HashMap allPqiv = null;

	/**
	 * Distinct DEV_TAB_ID strings from gdi_namerule, filled by getAlldev_ids. getAllEqiv calls
	 * that method for the loop bound and then indexes this field directly, so the field must
	 * already be filled when the loop body reads it.
	 */
	private static List DEV_TAB_IDs = null;

	/**
	 * The three menu_micro_name keys looked up in sys_menu_info. Their actual_value results are
	 * the pnt_type codes that the relay-signal queries include or exclude.
	 */
	private static String typeSix = "MENU_TYPE_RELAY_COMM";

	private static String typeSev = "MENU_TYPE_RELAY_CTRL";

	private static String typeEle = "MENU_TYPE_RELAY_YB";

	/**
	 * Cached actual_value strings for typeSix, typeSev and typeEle. Null means the value has not
	 * been read yet or the last read failed; in either case the matching queryReal...Value method
	 * reads it again on the next call.
	 */
	private static String resultSix = null;

	private static String resultSev = null;

	private static String resultEle = null;

	/**
	 * When true, relaysig rows are matched and owned through the bay_id column; when false,
	 * through oo_dev. Every relaysig query below picks its condition and owner column from this
	 * flag.
	 */
	public static boolean IS_WITH_BAY_ID = false;
	// 是否绘制主接线的主要设备
	public static boolean Is_DrawMainEquip = false;

	static {
		// Runs once when the class is loaded, before any query. Any value other than the exact
		// string 0 turns the matching flag on, so 1 and true both give true.
		Properties p = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		IS_WITH_BAY_ID = !p.get("APP_Is_With_Bay_Id").toString().equals("0");
		Is_DrawMainEquip = !p.get("APP_Is_DrawMainEquip").toString().equals("0");
	}

	/**
	 * 查询相关表中设备的code
	 * 
	 * @param tablename
	 *            表名
	 * @param id
	 *            设备ID
	 * @return 设备的code 或“”
	 */
	public static String queryCodeByTableAndId(String tablename, String id) {
		// The same comma list is used by every read in this class and is handed unchanged to
		// DataClient.RTDBRead.
		String realCenters = "local,realtime,scada,null";
		Vector attr = new Vector();
		attr.add("code");
		try {
			Vector value = new Vector();
			// The row form of RTDBRead returns one inner Vector per matching row, with DataUnit
			// values in the order of attr. When several rows match, only the first row's code is
			// used.
			value = DataClient.RTDBRead(realCenters, tablename, attr, "id", id);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) ((Vector) value.get(0)).get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			// A failed read prints the trace and returns the same empty string as a missing row,
			// so callers cannot tell the two apart.
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 查询相关表中设备的descr
	 * 
	 * @param tablename
	 *            表名
	 * @param id
	 *            描述条件值
	 * @return 设备的describe 或“”
	 */
	public static String queryDescrByTableAndId(String tablename, String id) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = new Vector();
		attr.add("describe");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, tablename, attr, "describe", id);
			if (value.size() <= 0) {
				return "";
			} else {
				return ((DataUnit) ((Vector) value.get(0)).get(0)).toString();
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 通过表id查询表名
	 * 
	 * @param tableId
	 *            sys_table_info
	 * @return
	 */
	public static String queryTableNameByTableId(String tableId) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = new Vector();
		attr.add("table_name_eng");
		try {
			Vector value = new Vector();
			// Resolves a numeric table id in sys_table_info to its English table name, which is
			// the kind of name the other methods pass as the table argument of RTDBRead.
			value = DataClient.RTDBRead(realCenters, "sys_table_info", attr, "table_id", tableId);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) ((Vector) value.get(0)).get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 通过表id和列id查询列名
	 * 
	 * @param tableId
	 *            sys_column_info
	 * @param columnId
	 *            sys_column_info
	 * @return
	 */
	public static String queryColumnNameByTableIdAndColumnId(String tableId, String columnId) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = new Vector();
		attr.add("column_name_eng");
		Vector attrName = new Vector();
		attrName.add("table_id");
		attrName.add("column_id");
		Vector attrValue = new Vector();
		attrValue.add(tableId);
		attrValue.add(columnId);
		try {
			Vector value = new Vector();
			// Condition names and values are paired by position, so table_id and column_id must
			// stay in the same order in attrName and attrValue.
			value = DataClient.RTDBRead(realCenters, "sys_column_info", attr, attrName, attrValue);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) ((Vector) value.get(0)).get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 查询相关表中设备的code
	 * 
	 * @param keyvalue
	 *            key值
	 * 
	 * @return 设备的code 或“”
	 */
	public static String queryCodeByKeyValue(String keyvalue) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(keyvalue);
		// deriveID(null) is applied before the table name is read. A key that yields no table name
		// returns an empty string without any database read.
		keyID = keyID.deriveID(null);

		String tableName = keyID.getTableName();
		if(tableName==null){
			return "";
		}
		Vector attr = new Vector();
		attr.add("code");
		try {
			Vector value = new Vector();
			// The key form of RTDBRead reads one record and returns a flat Vector of DataUnit, one
			// per requested column. That is why value.get(0) is cast straight to DataUnit here,
			// instead of first to a row Vector as in the row form above.
			value = DataClient.RTDBRead(realCenters, tableName, keyID.getKeyID(), attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 查询相关表中设备的name
	 * 
	 * @param keyvalue
	 *            key值
	 * 
	 * @return 设备的name 或“”
	 */
	public static String queryDescrByKeyValue(String keyvalue) {
		String realCenters = "local,realtime,scada,null";
		// Unlike queryCodeByKeyValue, this method uses the key as given, without deriveID(null),
		// for both the table name and the reads below.
		KeyID keyID = new KeyID(keyvalue);
		
		String tablename = keyID.getTableName();
		if(tablename==null){
			return "";
		}
		String tableName = keyID.getTableName();
		// Records of table 417 carry tr_id and bay_id. Their label comes from the bay when one is
		// linked and named, otherwise from the powertransformer record named by tr_id, and is an
		// empty string when neither is available.
		if (keyID.getTableID() == 417) {
			Vector attr2 = new Vector();
			attr2.add("tr_id");
			attr2.add("bay_id");
			try {
				String trid = "";
				String bayid = "";
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, tableName, keyID.getKeyID(), attr2);
				if (value.size() > 0) {
					// In the flat key-read result, index 0 is tr_id and index 1 is bay_id, in the
					// order they were added to attr2.
					trid = ((DataUnit) value.get(0)).toString();
					bayid = ((DataUnit) value.get(1)).toString();
				}
				// 优先取间隔名称
				if(bayid != null && !"".equals(bayid.trim())){
					// attr2 is cleared and reused, so the next reads ask only for the name column.
					attr2.clear();
					attr2.add("name");
					KeyID keyID2 = new KeyID(bayid);
					keyID2 = keyID2.deriveID(null);
					// If the bay record is missing, control falls through to the tr_id branch
					// instead of returning. For example, a record whose bay_id points to a missing
					// bay still gets its transformer's name.
					Vector bayDescr = DataClient.RTDBRead(realCenters, "bay", keyID2.getKeyID(), attr2);
					if (bayDescr.size() > 0)
						return ((DataUnit) bayDescr.get(0)).toString();
				}
				// 否则取主变名称
				if(trid == null || "".equals(trid.trim())){
					return "";
				}
				attr2.clear();
				attr2.add("name");
				KeyID keyID2 = new KeyID(trid);
				keyID2 = keyID2.deriveID(null);
				Vector xfmrDescr = DataClient.RTDBRead(realCenters, "powertransformer", keyID2.getKeyID(), attr2);
				if (xfmrDescr.size() <= 0)
					return "";
				else
					return ((DataUnit) xfmrDescr.get(0)).toString();
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
				return "";
			}
		} else if (keyID.getTableID() == 407) {
			// 获取bay_id
			Vector attr2 = new Vector();
			// For table 407 the record's own name is the fallback. It is returned when bay_id is
			// blank, when the bay read finds nothing, or when the bay name is blank.
			attr2.add("name");
			attr2.add("bay_id");
			try {
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, tableName, keyID.getKeyID(), attr2);
				if (value.size() <= 0) {
					return "";
				} else {
					// bay_id 为空则直接返回break name
					if(value.get(1)==null || "".equals(((DataUnit) value.get(1)).toString().trim())){
						return ((DataUnit) value.get(0)).toString();
					}
					// 根据bay_id查询bay的name,若查不到则返回break name
					else{
						attr2.clear();
						attr2.add("name");
						// The bay_id read from the record is itself a key value, so it is wrapped
						// in a KeyID and passed through deriveID(null) before bay.name is read.
						Vector bayDescr = DataClient.RTDBRead(realCenters, "bay", 
								new KeyID(((DataUnit) value.get(1)).toString()).deriveID(null).getKeyID(), attr2);
						if(bayDescr.size() <= 0 || "".equals(((DataUnit) bayDescr.get(0)).toString().trim())){
							return ((DataUnit) value.get(0)).toString();
						}else{
							return ((DataUnit) bayDescr.get(0)).toString();
						}
					}
				}
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
				return "";
			}
		} else {
			// Every other table gives its plain name column, or an empty string when there is no
			// row or the read fails.
			Vector attr = new Vector();
			attr.add("name");
			try {
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, tableName, keyID.getKeyID(), attr);
				if (value.size() <= 0)
					return "";
				else
					return ((DataUnit) value.get(0)).toString();
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
				return "";
			}
		}
	}

	/**
	 * 查询相关表中设备的name
	 * 
	 * @param keyvalue
	 *            key值
	 * 
	 * @return 设备的name 或“”
	 */
	public static String queryDescrForTransWind(String keyvalue) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(keyvalue);

		String tablename = keyID.getTableName();
		// Prints the resolved table name to standard error on every call. Apart from that, this is
		// the generic name read of queryDescrByKeyValue, without its special cases for tables 417
		// and 407.
		System.err.println("tablename=======" + tablename);
		if(tablename==null){
			return "";
		}
		Vector attr = new Vector();
		attr.add("name");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, tablename, keyID.getKeyID(), attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * <p>
	 * 通过小间隔框里的BAY_PK，查询relaysig表的name字段值 并根据根据relaysig规则进行过滤
	 * </p>
	 * 
	 * @param devId
	 * @return Vector
	 */
	public static Vector<Relaysig> queryRelaysigNamesByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector<Relaysig> deviceNames = new Vector<Relaysig>();
		// The column order fixes the indexes read below: 0 id, 1 code, 2 name, 3 pri_flags, 4
		// devtype, 5 bay_id or oo_dev, 6 pnt_type.
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		// Rows must belong to the device through the owner column chosen by IS_WITH_BAY_ID and
		// must have bay_pic_flag equal to 1.
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("bay_pic_flag");
		Vector attrValue = new Vector();
		attrValue.add(keyID.getKeyID());
		attrValue.add("1");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			for (int i = 0; i < value.size(); i++) {
				// The owner value is read back, turned into a key through deriveID(null) and
				// compared with the requested key again. A row survives only if its derived owner
				// key equals keyID.getKeyID().
				String devkeyID = new KeyID(
						((DataUnit) ((Vector) value.get(i)).get(5)).toString())
						.deriveID(null).getKeyID();
				String pintType = ((DataUnit) ((Vector) value.get(i)).get(6))
						.toString();
				// 虚拟点过滤
				if (devkeyID.equals(keyID.getKeyID()) && !pintType.equals("11")) {
					Relaysig relaysig = new Relaysig();
					relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0))
							.toString());
					relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1))
							.toString());
					relaysig.setName(((DataUnit) ((Vector) value.get(i)).get(2))
							.toString());
					relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
							.get(3)).toString());
					relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
							.get(4)).toString());
					relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i))
							.get(6)).toString());
					deviceNames.add(relaysig);
				}
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		// When the read fails before the loop, the vector returned is empty rather than null.
		return deviceNames;
	}

	/*******************************************************************************
	 * <p>
	 * 通过小间隔框里的BAY_PK，查询relaysig表的name字段值 并根据根据relaysig规则进行分类
	 * </p>
	 * 
	 * @param devId
	 * @return Vector
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		// Although the return type names Relaysig, each element added is a group Vector: the
		// protector label followed by five Vectors of Relaysig split by pri_flags.
		Vector deviceNames = new Vector();

		Vector protectors = getProtectors(keyID);
		// Protectors are sorted by their text, ignoring case, before grouping, so groups come out
		// in alphabetical order of protector.
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		// The two passes rebuild the list with the non-empty protectors first and the blank one
		// last. For example, sorted ["", "A", "b"] becomes ["A", "b", ""], so the 其他装置 group ends
		// up last.
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int h = 0; h < protectors1.size(); h++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			// The query lists are rebuilt for each protector. Only the protector in the last
			// condition slot changes between iterations.
			Vector attr = new Vector();
			attr.add("id");
			attr.add("code");
			attr.add("name");
			attr.add("pri_flags");
			attr.add("devtype");
			if (IS_WITH_BAY_ID) {
				attr.add("bay_id");
			} else {
				attr.add("oo_dev");
			}
			attr.add("pnt_type");
			Vector attrName = new Vector();
			if (IS_WITH_BAY_ID) {
				attrName.add("bay_id");
			} else {
				attrName.add("oo_dev");
			}
			// The conditions are owner key, flags equal to 1 and this protector, paired by
			// position with attrValue below.
			attrName.add("flags");
			attrName.add("protector");
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add("1");
			attrValue.add(protectors1.get(h).toString());
			try {
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, "relaysig", attr,
						attrName, attrValue);
				for (int i = 0; i < value.size(); i++) {
					String devkeyID = new KeyID(
							((DataUnit) ((Vector) value.get(i)).get(5))
									.toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(i))
							.get(6)).toString();
					// 虚拟点过滤
					if (devkeyID.equals(keyID.getKeyID())
							&& !pintType.equals(queryRealEleValue())
							&& !pintType.equals(queryRealSixValue())
							&& !pintType.equals(queryRealSevValue())) {
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0))
								.toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1))
								.toString());
						// 按地区处理简码名称
						StringBuffer tempStr =new StringBuffer( ((DataUnit) ((Vector) value.get(i)).get(2))
								.toString());
						// The displayed name comes from
						// RegionDivisionFunction.getPropntNameByRegion, while the sibling methods
						// trim the name inline.
						relaysig.setName(RegionDivisionFunction.getPropntNameByRegion(tempStr.toString()));
						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
								.get(4)).toString());
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i))
								.get(6)).toString());
						vector2.add(relaysig);
					}
				}
				// Signals that both have a code sort by code, ignoring case. If either code is
				// empty, the pair is compared by the text of the Relaysig toString() instead.
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();

						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
				Vector deviceName = new Vector();
				// A blank protector is shown as 其他装置. In region LJ the first character of a named
				// protector is dropped, so XPROT becomes PROT.
				if ("".equals(protectors1.get(h).toString())) {
					deviceName.add("其他装置");
				} else  {
					if(SystemConfig.getLocalRegion().equals("LJ")){// 去掉装置名的首字符
						String strings =  protectors1.get(h).toString();
						deviceName.add(strings.substring(1,strings.length()));
					}else{
						deviceName.add(protectors1.get(h).toString());
					}
				}
				Vector vec1 = new Vector();
				Vector vec2 = new Vector();
				Vector vec3 = new Vector();
				Vector vec4 = new Vector();
				Vector vec5 = new Vector();
				// Signals are bucketed by pri_flags. Values 1 to 4 each get a bucket, and any
				// other value, including an empty one, goes into the fifth bucket.
				for (int i = 0; i < vector2.size(); i++) {
					if ("1".equals(vector2.get(i).getPri_flags())) {
						vec1.add(vector2.get(i));
					} else if ("2".equals(vector2.get(i).getPri_flags())) {
						vec2.add(vector2.get(i));
					} else if ("3".equals(vector2.get(i).getPri_flags())) {
						vec3.add(vector2.get(i));
					} else if ("4".equals(vector2.get(i).getPri_flags())) {
						vec4.add(vector2.get(i));
					} else {
						vec5.add(vector2.get(i));
					}
				}
				// Callers rely on this fixed group layout: index 0 is the label, indexes 1 to 4
				// are the pri_flags buckets, and index 5 holds the remainder.
				deviceName.add(vec1);
				deviceName.add(vec2);
				deviceName.add(vec3);
				deviceName.add(vec4);
				deviceName.add(vec5);
				deviceNames.add(deviceName);
			} catch (agency.MidLayerAccessException e) {
				// A failed read drops only this protector's group, and the loop continues with the
				// next protector.
				e.printStackTrace();
			}
		}
		// Resets the shared static IntervalIdRelevanceDialog.globalType to -1 once the groups are
		// built. Within this class only this method writes that field, so any code that reads it
		// afterwards sees -1.
		IntervalIdRelevanceDialog.globalType =-1;// 重置设备类型
		return deviceNames;
	}

	/********************************************************
	 * <p>
	 * 通过小间隔框里的BAY_PK，查询relaysig表的name字段值 并根据根据relaysig规则进行分类
	 * （按地区截取简码名称）
	 * </p>
	 * 
	 * @param devId
	 * @return Vector
	 *******************************************************/
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(String devId) {
		// Differs from query_new_RelaysigNamesByDevId in three ways. It has no flags condition, it
		// trims names inline by region, and its fifth bucket takes only pri_flags 5.
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector deviceNames = new Vector();

		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors1.size(); i++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			Vector attr = new Vector();
			attr.add("id");
			attr.add("code");
			attr.add("name");
			attr.add("pri_flags");
			attr.add("devtype");
			if (IS_WITH_BAY_ID) {
				attr.add("bay_id");
			} else {
				attr.add("oo_dev");
			}
			attr.add("pnt_type");
			Vector attrName = new Vector();
			if (IS_WITH_BAY_ID) {
				attrName.add("bay_id");
			} else {
				attrName.add("oo_dev");
			}
			// Only the owner and the protector are matched here, so rows with any flags value are
			// included.
			attrName.add("protector");
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add(protectors1.get(i).toString());
			try {
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, "relaysig", attr,
						attrName, attrValue);
				for (int j = 0; j < value.size(); j++) {
					String devkeyID = new KeyID(
							((DataUnit) ((Vector) value.get(j)).get(5))
									.toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(j))
							.get(6)).toString();
					// 虚拟点过滤
					if (devkeyID.equals(keyID.getKeyID())
							&& !pintType.equals(queryRealEleValue())
							&& !pintType.equals(queryRealSixValue())
							&& !pintType.equals(queryRealSevValue())) {
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(j)).get(0))
								.toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(j)).get(1))
								.toString());
						// 按地区截取简码名称
						StringBuffer tempStr = new StringBuffer(((DataUnit) ((Vector) value.get(j)).get(2))
								.toString());
						// FJ keeps the text after the last '.', so ST.A.Trip becomes Trip. A name
						// without '.' is kept whole, because lastIndexOf returns -1 and
						// substring(0) is taken.
						if (SystemConfig.getLocalRegion().equals("FJ")) {
							tempStr = new StringBuffer(tempStr.substring(tempStr.lastIndexOf(".") + 1));
						} else if (SystemConfig.getLocalRegion().equals("EB")) {
							// 去掉第一个“/”之前的部分，再去掉第一个“.”
							int noNeedIndex = -1;
							// EB example: ST/X.Y.Z first loses ST/ to give X.Y.Z, then only the
							// first '.' is removed, giving XY.Z.
							noNeedIndex = tempStr.indexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr
										.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer(
										"");
								stringBuffer.append(tempStr.substring(0,
										noNeedIndex));
								stringBuffer.append(tempStr
										.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						} else if(SystemConfig.getLocalRegion().equals("LJ")){
							// 取最后一个“.”之后的部分，没有则取最后一个“/”之后的部分
							int tempInt = tempStr.toString().lastIndexOf('.');
							// LJ example: ST/A.B becomes B because a '.' exists, while ST/Sig
							// becomes Sig through the '/' fallback. A name with neither character
							// is kept whole.
							if(tempInt!=-1){
								tempStr = new StringBuffer(tempStr.substring(tempInt+1));
							}else{
								tempInt = tempStr.toString().lastIndexOf('/');
								if(tempInt!=-1){
									tempStr = new StringBuffer(tempStr.substring(tempInt+1));
								}
							}
						} else {
							// 去掉最后一个“/”之前的部分，再去掉第一个“.”
							int noNeedIndex = -1;
							// The other regions cut at the last '/' and then remove the first '.'.
							// For example, ST/A/B.C.D becomes B.C.D and then BC.D.
							noNeedIndex = tempStr.lastIndexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr
										.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer(
										"");
								stringBuffer.append(tempStr.substring(0,
										noNeedIndex));
								stringBuffer.append(tempStr
										.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						}
						relaysig.setName(tempStr.toString());
						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(j))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(j))
								.get(4)).toString());
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(j))
								.get(6)).toString());
						vector2.add(relaysig);
					}
				}
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();

						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
				Vector deviceName = new Vector();
				if ("".equals(protectors1.get(i).toString())) {
					deviceName.add("其他装置");
				} else if (SystemConfig.getLocalRegion().equals("LJ")) {// 去掉装置名的首字符
					String strings = protectors1.get(i).toString();
					deviceName.add(strings.substring(1, strings.length()));
				} else {
					deviceName.add(protectors1.get(i).toString());
				}
				Vector vec1 = new Vector();
				Vector vec2 = new Vector();
				Vector vec3 = new Vector();
				Vector vec4 = new Vector();
				Vector vec5 = new Vector();
				// Unlike the non-LJ variant, a pri_flags value outside 1 to 5 matches no bucket,
				// so that signal is left out of the group entirely.
				for (int j = 0; j < vector2.size(); j++) {
					if ("1".equals(vector2.get(j).getPri_flags())) {
						vec1.add(vector2.get(j));
					} else if ("2".equals(vector2.get(j).getPri_flags())) {
						vec2.add(vector2.get(j));
					} else if ("3".equals(vector2.get(j).getPri_flags())) {
						vec3.add(vector2.get(j));
					} else if ("4".equals(vector2.get(j).getPri_flags())) {
						vec4.add(vector2.get(j));
					} else if ("5".equals(vector2.get(j).getPri_flags())) {
						vec5.add(vector2.get(j));
					}
				}
				deviceName.add(vec1);
				deviceName.add(vec2);
				deviceName.add(vec3);
				deviceName.add(vec4);
				deviceName.add(vec5);
				deviceNames.add(deviceName);
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return deviceNames;
	}

	/**
	 * 通过小间隔框里的BAY_PK，查询pri_flags为1的信号量，按保护厂家分组
	 * 
	 * @param devId
	 * @return Vector
	 */
	public static Vector<Relaysig> queryOneClassRelaysigByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);
		// Returns groups of [label, signals] rather than five buckets, limited to rows with flags
		// 1 and pri_flags 1.
		Vector deviceNames = new Vector();
		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				String name1 = obj1.toString();
				String name2 = obj2.toString();
				return (name1.toLowerCase()).compareTo(name2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int h = 0; h < protectors1.size(); h++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			// pri_flags is a condition here rather than a column. The owner column therefore sits
			// at index 4 and pnt_type at index 5, one lower than in the other relaysig reads.
			Vector attr = new Vector();
			attr.add("id");
			attr.add("code");
			attr.add("name");
			attr.add("devtype");
			if (IS_WITH_BAY_ID) {
				attr.add("bay_id");
			} else {
				attr.add("oo_dev");
			}
			attr.add("pnt_type");
			Vector attrName = new Vector();
			if (IS_WITH_BAY_ID) {
				attrName.add("bay_id");
			} else {
				attrName.add("oo_dev");
			}
			attrName.add("flags");
			attrName.add("pri_flags");
			attrName.add("protector");
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add("1");
			attrValue.add("1");
			attrValue.add(protectors1.get(h).toString());
			try {
				Vector value = new Vector();
				value = DataClient.RTDBRead(realCenters, "relaysig", attr,
						attrName, attrValue);
				for (int i = 0; i < value.size(); i++) {
					String devkeyID = new KeyID(
							((DataUnit) ((Vector) value.get(i)).get(4))
									.toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(i))
							.get(5)).toString();
					// 虚拟点过滤
					if (devkeyID.equals(keyID.getKeyID())
							&& !pintType.equals(queryRealEleValue())
							&& !pintType.equals(queryRealSixValue())
							&& !pintType.equals(queryRealSevValue())) {
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0))
								.toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1))
								.toString());
						// 按地区截取简码名称
						StringBuffer tempStr = new StringBuffer(((DataUnit) ((Vector) value.get(i)).get(2))
								.toString());
						// Regions other than FJ use the default trim: cut after the last '/', then
						// remove the first '.'. FJ keeps the text after the last '.'. The
						// pri_flags field of these Relaysig objects is left unset.
						if (!SystemConfig.getLocalRegion().equals("FJ")) {
							int noNeedIndex = -1;
							noNeedIndex = tempStr.lastIndexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr
										.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer(
										"");
								stringBuffer.append(tempStr.substring(0,
										noNeedIndex));
								stringBuffer.append(tempStr
										.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						} else {
							tempStr = new StringBuffer(tempStr.substring(tempStr.lastIndexOf(".") + 1));
						}
						relaysig.setName(tempStr.toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
								.get(3)).toString());
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i))
								.get(5)).toString());
						vector2.add(relaysig);
					}
				}
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();
						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
				Vector deviceName = new Vector();
				if ("".equals(protectors1.get(h).toString())) {
					deviceName.add("其他装置");
				} else {
					if(SystemConfig.getLocalRegion().equals("LJ")){// 去掉装置名的首字符
						String strings =  protectors1.get(h).toString();
						deviceName.add(strings.substring(1,strings.length()));
					}else{
						deviceName.add(protectors1.get(h).toString());
					}
				}
				// The group is added whenever the read returned any rows. A protector whose rows
				// were all filtered out still appears with an empty list, while a protector whose
				// read returned no rows does not appear.
				if (value.size() != 0) {
					deviceName.add(vector2);
					deviceNames.add(deviceName);
				}
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return deviceNames;
	}

	/**
	 * 根据表中的BAY_PK,查询保护制造厂家
	 * 
	 * @return Vector
	 */
	public static Vector<Relaysig> getProtectors(KeyID keyID) {
		// Collects distinct protector values, in first-seen order, from relaysig rows owned by the
		// key with flags 1. Despite the declared type, the Vector holds Strings, and a blank
		// protector appears as an empty string.
		String realCenters = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector tmpValue = new Vector();
		Vector attr = new Vector();
		attr.add("protector");
		Vector attrName = new Vector();

		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("flags");
		Vector attrValue = new Vector();
		attrValue.add(keyID.getKeyID());
		attrValue.add("1");
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			// The contains check keeps duplicates out, so each protector appears once. Callers
			// sort the result afterwards.
			for (int i = 0; i < tmpValue.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) tmpValue.get(i))
						.get(0)).toString()))
					protectors.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
							.toString());
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * 根据表中的BAY_PK,查询 MENU_TYPE_RELAY_YB 类信号的保护制造厂家
	 * 
	 * @param keyID
	 * @return Vector
	 */
	public static Vector<Relaysig> getYBProtectors(KeyID keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector tmpValue = new Vector();
		Vector attr = new Vector();
		attr.add("protector");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("flags");
		attrName.add("pnt_type");
		Vector attrValue = new Vector();
		attrValue.add(keyID.getKeyID());
		// Same distinct-protector scan as getProtectors, but over rows with flags 0 whose pnt_type
		// is the MENU_TYPE_RELAY_YB actual value.
		attrValue.add("0");
		attrValue.add(queryRealEleValue());
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			for (int i = 0; i < tmpValue.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) tmpValue.get(i))
						.get(0)).toString()))
					protectors.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
							.toString());
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * Distinct protectors, in first-seen order, of relaysig rows with flags 0 whose pnt_type is
	 * the MENU_TYPE_RELAY_COMM actual value. The two TXZT signal queries use it to form their
	 * groups.
	 */
	public static Vector<Relaysig> getTXZTProtectors(KeyID keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector tmpValue = new Vector();
		Vector attr = new Vector();
		attr.add("protector");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("flags");
		attrName.add("pnt_type");
		Vector attrValue = new Vector();
		attrValue.add(keyID.getKeyID());
		attrValue.add("0");
		attrValue.add(queryRealSixValue());
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			for (int i = 0; i < tmpValue.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) tmpValue.get(i))
						.get(0)).toString()))
					protectors.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
							.toString());
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/*******************************************************************************
	 * 根据设备ID查询 tr_id
	 * 
	 * @param xfmrID
	 * @return tr_id 或“”
	 ******************************************************************************/
	public static String queryXmfrId(String xfmrID) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(xfmrID);
		keyID = keyID.deriveID(null);

		String tablename = keyID.getTableName();
		if(tablename==null){
			return "";
		}
		Vector attr = null;
		attr = new Vector() ;
		// Reads tr_id from whatever table the key resolves to. No row, an unknown table or a
		// failed read gives an empty string.
		attr.add("tr_id");
		try {
			Vector value = new Vector() ;
			value = DataClient.RTDBRead(realCenters, tablename, keyID
					.getKeyID(), attr);
			if (value.size() <= 0)
				return "";
			else
				return  ((DataUnit)value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 查询相关表中设备的bay_id
	 * 
	 * @param keyvalue
	 *            key值
	 * 
	 * @return 设备的bay_id 或“”
	 */
	public static String getBayId(String keyvalue) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(keyvalue);
		keyID = keyID.deriveID(null);

		String tablename = keyID.getTableName();
		if(tablename==null){
			return "";
		}
		Vector attr = new Vector();
		// getDevicesABC uses this to find the bay whose breakers or disconnectors are listed.
		attr.add("bay_id");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, tablename, keyID.getKeyID(), attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/*******************************************************************************
	 * 根据设备ID获得厂站ID
	 * 
	 * @param
	 * @return vectoring
	 ******************************************************************************/
	public static String queryStIdByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		String tablename = keyID.getTableName();
		if(tablename==null){
			return "";
		}
		Vector attr = null;
		attr = new Vector();
		// st_id of the resolved record, or an empty string when the table is unknown, no row
		// exists or the read fails.
		attr.add("st_id");
		try {
			Vector value = new Vector() ;
			value =  DataClient.RTDBRead(realCenters, tablename, keyID.getKeyID(), attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit)value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/*******************************************************************************
	 * <p>
	 * Description : 根据厂站ID 和 设备ID / 电压等级ID 获得电度表
	 * </p>
	 * 
	 * @param
	 * @return Vector
	 ******************************************************************************/
	public static Vector<Analog> queryAnalog(String st_id, String keyId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(keyId);
		keyID = keyID.deriveID(null);

		Vector<Analog> vectors = new Vector<Analog>();
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("st_id");
		attr.add("alg_id");
		attr.add("value");

		Vector attrName = new Vector();
		attrName.add("st_id");

		Vector attrValue = new Vector();
		attrValue.add(st_id);
		Vector value = new Vector();
		try {
			// All measanalog rows of the station are fetched, and the match on alg_id is done here
			// in the loop. The cost therefore grows with the number of analogs in the station, not
			// with the size of the result.
			value = DataClient.RTDBRead(realCenters, "measanalog", attr,
					attrName, attrValue);
			for (int i = 0; i < value.size(); i++) {
				Analog analog = new Analog();
				analog.setId(((DataUnit) ((Vector) value.get(i)).get(0))
						.toString());
				analog.setCode(((DataUnit) ((Vector) value.get(i)).get(1))
						.toString());
				analog.setName(((DataUnit) ((Vector) value.get(i)).get(2))
						.toString());
				analog.setSt_id(((DataUnit) ((Vector) value.get(i)).get(3))
						.toString());
				analog.setAlg_id(((DataUnit) ((Vector) value.get(i)).get(4))
						.toString());
				analog.setValue(((DataUnit) ((Vector) value.get(i)).get(5))
						.toString());
				// alg_id goes through deriveID(null) before the comparison, the same step applied
				// to keyId above, so both sides are compared in the same form.
				String alg_id = new KeyID(analog.getAlg_id()).deriveID(null)
						.getKeyID();
				if (alg_id.equals(keyID.getKeyID())) {
					vectors.add(analog);
				}
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}

		return vectors;
	}

	/*******************************************************************************
	 * 根据keyID获得开关类型
	 * 
	 * @param
	 * @return vectoring
	 ******************************************************************************/
	public static int getBrk_typeById(KeyID keyId) {
		String realCenters = "local,realtime,scada,null";

		Vector attr = new Vector();
		attr.add("brk_type");
		try {
			Vector value = new Vector() ;
			value = DataClient.RTDBRead(realCenters, "breaker", keyId
					.getKeyID(), attr);
			// -1 stands for a missing breaker row or a failed read, and callers compare the result
			// with 2 and 3. A non-numeric brk_type is not caught here and surfaces as a
			// NumberFormatException.
			if (value.size() <= 0)
				return -1;
			else
				return  Integer.parseInt(((DataUnit)value.get(0)).toString());
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/*******************************************************************************
	 * 根据设备ID获得简码命名规则
	 * 
	 * @param
	 * @return vectoring
	 ******************************************************************************/
	public static Vector<NameRule> queryNameRule(String devId, String drawId) {

		Vector<NameRule> vectors = new Vector<NameRule>();

		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		// The SQL text is built by string concatenation with the key's table id. The default query
		// selects the rules for that table.
		String rule = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
				+ keyId.getTableID() + "'";
		// Table 416 reads the rules stored under DEV_TAB_ID 417 instead of its own.
		if (keyId.getTableID() == 416) {// 主变压器
			rule = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		} else if (keyId.getTableID() == 407) {
			getBrk_typeById(new KeyID(devId).deriveID(null));
			// For table 407, a non-null drawId switches the rule set to the table of drawId.
			// Without a drawId, the default query for 407 is kept.
			if (drawId != null) {
				rule = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID="
						+ new KeyID(drawId).getTableID();
			} else {
				rule = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"
						+ keyId.getTableID() + "'";
			}
		}
		Vector value = new Vector();
		try {
			// RDBCommand returns one row Vector per result row, with DataUnit values in SELECT
			// order: DEV_TAB_ID, ATTR_ID, DESCR.
			value = DataClient.RDBCommand(DomainManager.getLocalDomain(),
					Context.REALTIME, rule, null);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "
					+ e.getMessage());
			// A failed query returns null, not an empty Vector, so callers must check for null
			// before iterating.
			return null;
		}
		for (int i = 0; i < value.size(); i++) {
			NameRule nameRule = new NameRule();
			nameRule.setTableId(((DataUnit) ((Vector) value.get(i)).get(0))
					.toString());
			nameRule.setAttrId(((DataUnit) ((Vector) value.get(i)).get(1))
					.toString());
			nameRule.setDescr(((DataUnit) ((Vector) value.get(i)).get(2))
					.toString());
			vectors.add(nameRule);
		}
		return vectors;
	}

	/*******************************************************************************
	 * 根据设备ID获得简码命名规则
	 * 
	 * @param
	 * @return vectoring
	 ******************************************************************************/
	public static Vector<NameRule> queryNameRule_new(String devId,
			List<Fig> figs) {
		// Each entry is a Vector that starts with ATTR_ID and DESCR. Entries built from a drawn
		// figure also carry the figure's record name at index 2 and the source table id as a
		// string at index 3.
		Vector vectors = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		// bv stays -1, so for table 416 only rules whose TYPE text contains -1 are kept. For
		// example, TYPE "-1" is kept and TYPE "0" is not.
		int bv = -1;
		int tableD = 0;
		HashMap map = getAllEqiv();
		if (keyId.getTableID() == 416) {// 主变压器
			Vector xfmrs = queryXfmrsById(devId);
			if (map != null) {
				Vector eqips = (Vector) map.get(String.valueOf(keyId
						.getTableID()));
				if (eqips != null) {
					for (int i = 0; i < eqips.size(); i++) {
						tableD = ((PqivBean) eqips.get(i)).getTYPE().toString()
								.indexOf(String.valueOf(bv));
						if (tableD >= 0) {
							Vector vec = new Vector();
							vec.add(((PqivBean) eqips.get(i)).getATTR_ID()
									.toString());
							vec.add(((PqivBean) eqips.get(i)).getDESCR()
									.toString());
							vectors.add(vec);
						}
					}
				}
			}
		} else if (keyId.getTableID() == 407) {
			// Table 407 branches on Is_DrawMainEquip first and then on the local region. The
			// figures passed in only matter in the LJ and FJ branches below 500 and in the branch
			// where Is_DrawMainEquip is false.
			if (map != null) {
				if (Is_DrawMainEquip) {
					if(SystemConfig.getLocalRegion().equals("LJ")){
						// getkV returns the voltage-level name. A name containing 500 takes all
						// rules of table 407 and skips the figure walk.
						if (getkV(keyId.getKeyID()).indexOf("500") != -1) {
							Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
							for (int i = 0; i < eqips.size(); i++) {
								Vector vec = new Vector();
								vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
								vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
								vectors.add(vec);
							}
						} else {
							// Below 500, breaker type 2 or 3 adds all 407 rules. The figure walk
							// that follows runs for every breaker type.
							int brkType = getBrk_typeById(keyId);
							if (brkType == 2 || brkType == 3) {
								Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
								for (int i = 0; i < eqips.size(); i++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
									vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
									vectors.add(vec);
								}
							}
							for (int idx = 0; idx < figs.size(); idx++) {
								Fig fig = figs.get(idx);
								// A line end adds every 415 rule, tagged with the figure's record
								// name so callers know which line each measurement belongs to.
								if (fig instanceof FigCircuitryEnd) {// 出线
									FigCircuitryEnd figLine = (FigCircuitryEnd) fig;
									String figRecordName = figLine.getRecordname();
									Vector equips = (Vector) map.get("415");
									if (equips != null) {
										for (int i = 0; i < equips.size(); i++) {
											Vector vec = new Vector();
											vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
											vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
											vec.add(figLine.getRecordname());
											vec.add("415");
											vectors.add(vec);
										}
									}
								} else if (fig instanceof FigIcon) {
									FigIcon figIcon = (FigIcon) fig;
									IconType iconType = figIcon.getIconType();
									KeyID keyIdNew = new KeyID(figIcon .getRecordname());
									// The icon's table comes from its record name. In this branch
									// only records of tables 419 and 412 add rules.
									String keyTableStr = keyIdNew.getTableID() + "";
									if (keyTableStr != null && "419".equals(keyTableStr)) {// 所用变
										Vector equips = (Vector) map.get("419");
										if (equips != null) {
											for (int i = 0; i < equips.size(); i++) {
												Vector vec = new Vector();
												vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
												vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
												vec.add(figIcon.getRecordname());
												vec.add("419");
												vectors.add(vec);
											}
										}
									} else if (keyTableStr != null && "412".equals(keyTableStr)) {// 负荷
										Vector equips = (Vector) map.get("412");
										if (equips != null) {
											for (int i = 0; i < equips.size(); i++) {
												Vector vec = new Vector();
												vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
												vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
												vec.add(figIcon.getRecordname());
												vec.add("412");
												vectors.add(vec);
											}
										}
									}
								}
							}
						}
					}					
					else if(SystemConfig.getLocalRegion().equals("FJ"))
					{
						// FJ mirrors LJ for 500 names, but each rule is kept only when its KVLEVEL
						// is part of the device's voltage-level name.
						if (getkV(keyId.getKeyID()).indexOf("500") != -1) {
							Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
							for (int i = 0; i < eqips.size(); i++) {
								Vector vec = new Vector();
								vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
								vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
								// The region here is already FJ, so the isSameKVLevel check
								// applies to every rule in this branch.
								if(SystemConfig.getLocalRegion().equals("FJ"))
								{
									if( isSameKVLevel((PqivBean) eqips.get(i),keyId))
									{
										vectors.add(vec);
									}
								}
								else 
							    {
									vectors.add(vec);
							    }
							}
						}else
						{
							//查开关的类型
							int brk_typeId = getBrk_typeById(keyId);
							System.out.println("福建开关类型brk_type-->"+brk_typeId);
							// Breaker type 2 or 3 takes the 407 rules without walking figures. Any
							// other type walks the figures and then adds a few selected u and f
							// rules.
							if(brk_typeId == 2 || brk_typeId == 3)
							{
								Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
								for (int i = 0; i < eqips.size(); i++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
									vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
									String attrID = ((PqivBean) eqips.get(i)).getATTR_ID().toString();
									// Type 2 keeps every rule. Type 3 drops u3, and when the
									// voltage-level name contains 35 it also drops f3, u4, f4 and
									// q. For example, type 3 at 35kV drops f3, while type 3 at
									// 110kV keeps it.
									if (brk_typeId != 3 || !"u3".equals(attrID)
											&& (getkV(keyId.getKeyID()).indexOf("35") == -1
													|| !"u3".equals(attrID) && !"f3".equals(attrID)
															&& !"u4".equals(attrID) && !"f4".equals(attrID)
															&& !"q".equals(attrID)))
									{
										if(SystemConfig.getLocalRegion().equals("FJ"))
										{
											if( isSameKVLevel((PqivBean) eqips.get(i),keyId))
											{
												vectors.add(vec);
											}
										}
										else 
									    {
											vectors.add(vec);
									    }
									}
								}
							}else
							{
								// Same figure walk as in LJ, plus energy consumer figures, which
								// add the 412 rules.
								for (int idx = 0; idx < figs.size(); idx++) {
									Fig fig = figs.get(idx);
									if (fig instanceof   FigCircuitryEnd) {// 出线
										FigCircuitryEnd figLine = (FigCircuitryEnd ) fig;
										String figRecordName = figLine.getRecordname();
										Vector equips = (Vector) map.get("415");
										if (equips != null) {
											for (int i = 0; i < equips.size(); i++) {
												Vector vec = new Vector();
												vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
												vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
												vec.add(figLine.getRecordname());
												vec.add("415");
												vectors.add(vec);
											}
										}
									} else if (fig instanceof  FigIcon) {
										FigIcon figIcon = (FigIcon) fig;
										IconType iconType = figIcon.getIconType();
										KeyID keyIdNew = new KeyID(figIcon .getRecordname());
										String keyTableStr = keyIdNew.getTableID() + "";
										if (keyTableStr != null && "419".equals(keyTableStr)) {// 所用变
											Vector equips = (Vector) map.get("419");
											if (equips != null) {
												for (int i = 0; i < equips.size(); i++) {
													Vector vec = new Vector();
													vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
													vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
													vec.add(figIcon.getRecordname());
													vec.add("419");
													String descr = ((PqivBean) equips.get(i)).getDESCR().toString();
													// This check looks at DESCR, not ATTR_ID, and runs
													// after vec is built, so continue only skips the
													// add. Rules whose DESCR is exactly u3 or f3 are
													// left out.
													if("u3".equals(descr) || "f3".equals(descr)){
														// u3/f3 不显示
														continue;
													}
													vectors.add(vec);
												}
											}
										} else if (keyTableStr != null  && "412".equals(keyTableStr)) {// 负荷
											Vector equips = (Vector) map.get("412");
											if (equips != null) {
												for (int i = 0; i < equips.size(); i++) {
													Vector vec = new Vector();
													vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
													vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
													vec.add(figIcon.getRecordname());
													vec.add("412");
													vectors.add(vec);
												}
											}
										}
									}else if(fig instanceof   FigEnergyComsumer){
										FigEnergyComsumer figEnergy = (FigEnergyComsumer) fig;
										String figRecordName = figEnergy.getRecordname();
										Vector equips = (Vector) map.get("412");
										if (equips != null) {
											for (int i = 0; i < equips.size(); i++) {
												Vector vec = new Vector();
												vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
												vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
												vec.add(figEnergy.getRecordname());
												vec.add("412");
												vectors.add(vec);
											}
										}
									}
								}
								// After the figures, only the 407 rules with ATTR_ID f3, u4 or f4
								// are added, compared after trimming. f3 is dropped when the
								// voltage-level name contains 35, and u3 never passes. At 35kV,
								// for example, only u4 and f4 are added.
								Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
								for (int i = 0; i < eqips.size(); i++) {
									String attrID = ((PqivBean) eqips.get(i)).getATTR_ID().toString().trim();
									String descr = ((PqivBean) eqips.get(i)).getDESCR().toString().trim();
									if( (  (attrID.equals("u3")||attrID.equals("f3"))
										 ||(attrID.equals("u4")||attrID.equals("f4")) )
										&&(!attrID.equals("u3")&&(getkV(keyId.getKeyID()).indexOf("35") == -1||!attrID.equals("f3")) )
									   )
									{
										Vector vec = new Vector();
										vec.add(attrID);
										vec.add(descr);
										if(SystemConfig.getLocalRegion().equals("FJ"))
										{
											if( isSameKVLevel((PqivBean) eqips.get(i),keyId))
											{
												vectors.add(vec);
											}
										}
										else 
									    {
											vectors.add(vec);
									    }
									}
								}
							}
						}
					}
					else
					{
						// Any other region with Is_DrawMainEquip on takes every 407 rule, ignoring
						// figures and voltage level.
						Vector eqips = (Vector) map.get(String.valueOf(keyId.getTableID()));
						for (int j = 0; j < eqips.size(); j++) {
							Vector vec = new Vector();
							vec.add(((PqivBean) eqips.get(j)).getATTR_ID().toString());
							vec.add(((PqivBean) eqips.get(j)).getDESCR().toString());
							vectors.add(vec);
						}
					}
				} else {
					// With Is_DrawMainEquip off, rules come only from the figures, not from the
					// device's own table. Each entry is tagged with the figure's record and its
					// source table.
					for (int idx = 0; idx < figs.size(); idx++) {
						Fig fig = figs.get(idx);
						// The instanceof tests run in this order, so a figure that matches
						// FigCircuitryEnd never reaches the FigCircuitry branch at the end of the
						// chain.
						if (fig instanceof   FigCircuitryEnd) {// 出线
							FigCircuitryEnd figLine = (FigCircuitryEnd ) fig;
							// Except in QH, the line's short name (the text after the last '.') is
							// put in front of DESCR. For example, a line named ST.L1 with DESCR P
							// gives L1P.
							String figLineCode = getCirName(figLine.getRecordname());
							Vector equips = (Vector) map.get("415");
							if (equips != null) {
								for (int i = 0; i < equips.size(); i++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
									if(SystemConfig.getLocalRegion().equals("QH")){
										vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
									}else{
										vec.add(figLineCode+ ((PqivBean)equips.get(i)).getDESCR().toString());
									}
									vec.add(figLine.getRecordname());
									vec.add("415");
									// SC and QH keep a line rule only when its KVLEVEL matches the
									// voltage level of the device being drawn, not the voltage
									// level of the line.
									if (SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
										if( isSameKVLevel((PqivBean) equips.get(i),keyId)) {//加上是否属于同一电压等级的判断
											vectors.add(vec);
										}
									}else{
										vectors.add(vec);
									}
								}
							}
						} else if (fig instanceof  FigIcon) {
							FigIcon figIcon = (FigIcon) fig;
							IconType iconType = figIcon.getIconType();
							KeyID keyIdNew = new KeyID(figIcon .getRecordname());
							String keyTableStr = keyIdNew.getTableID() + "";
							// An icon of table 407 adds the 407 rules only when that icon's own
							// breaker type is 2 or 3. The FJ voltage filter inside still uses the
							// outer device key.
							if (keyTableStr != null && "407".equals(keyTableStr)) {
								int brkType = getBrk_typeById(keyIdNew);
								if (brkType == 2 || brkType == 3) {
									Vector equips = (Vector) map.get("407");
									if (equips != null) {
										for (int i = 0; i < equips.size(); i++) {
											Vector vec = new Vector();
											vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
											vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
											vec.add(figIcon.getRecordname());
											vec.add("407");
											if(SystemConfig.getLocalRegion().equals("FJ"))
											{
												if( isSameKVLevel((PqivBean) equips.get(i),keyId))
												{
													vectors.add(vec);
												}
											}
											else 
										    {
												vectors.add(vec);
										    }
										}
									}
								}
							}	
							// Icons of table 419, 417 or 412 add that table's rules with no
							// voltage filter.
							if (keyTableStr != null && "419".equals(keyTableStr)) {// 所用变
								Vector equips = (Vector) map.get("419");
								if (equips != null) {
									for (int i = 0; i < equips.size(); i++) {
										Vector vec = new Vector();
										vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
										vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
										vec.add(figIcon.getRecordname());
										vec.add("419");
										vectors.add(vec);
									}
								}
							}else if (keyTableStr != null && "417".equals(keyTableStr)) {// 绕组
								Vector equips = (Vector) map.get("417");
								if (equips != null) {
									for (int i = 0; i < equips.size(); i++) {
										Vector vec = new Vector();
										vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString() );
										vec.add(((PqivBean) equips.get(i)).getDESCR().toString() );
										vec.add(figIcon.getRecordname() );
										vec.add("417");
										vectors.add(vec);
									}
								}
							} else if (keyTableStr != null && "412".equals(keyTableStr)) {// 负荷
								Vector equips = (Vector) map.get("412");
								if (equips != null) {
									for (int i = 0; i < equips.size(); i++) {
										Vector vec = new Vector();
										vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
										vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
										vec.add(figIcon.getRecordname());
										vec.add("412");
										vectors.add(vec);
									}
								}
							}
						}else if(fig instanceof FigEnergyComsumer){
							// Energy consumer figures add the 412 rules, tagged with their record
							// name.
							FigEnergyComsumer figEnergy = (FigEnergyComsumer) fig;
							String figRecordName = figEnergy.getRecordname();
							Vector equips = (Vector) map.get("412");
							if (equips != null) {
								for (int i = 0; i < equips.size(); i++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
									vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
									vec.add(figEnergy.getRecordname());
									vec.add("412");
									vectors.add(vec);
								}
							}
						}else if(fig instanceof FigCircuitry){
							// 廊道：量测挂在本站所在的一端
							String stationSelfPK = getStSelfKey((FigCircuitry) fig,keyId);
							
							Vector equips = (Vector) map.get("415");
							if (equips != null) {
								for (int i = 0; i < equips.size(); i++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) equips.get(i)).getATTR_ID().toString());
									vec.add(((PqivBean) equips.get(i)).getDESCR().toString());
									vec.add(stationSelfPK);
									vec.add("415");
									vectors.add(vec);
								}
							}
						}
					}
				}
			}
		} else if (keyId.getTableID() == 415 || keyId.getTableID() == 410 || keyId.getTableID() == 419 || keyId.getTableID() == 417 || keyId.getTableID() == 414) {
			// For tables 415, 410, 419, 417 and 414, the device's own table rules are returned.
			// Only table 415 gets the voltage-level filter in SC and QH.
			if (map != null) {
				Vector eqips = (Vector) map.get(String.valueOf(keyId .getTableID()));
				if (eqips != null) {
					for (int i = 0; i < eqips.size(); i++) {
						Vector vec = new Vector();
						vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
						vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
						if(SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
							if(keyId.getTableID() == 415) {
								if(isSameKVLevel((PqivBean) eqips.get(i),keyId)) {//加上是否属于同一电压等级的判断
									vectors.add(vec);									
								}
							}else {
								vectors.add(vec);
							}
								
						}else {
							vectors.add(vec);
						}
					}
				}
			}
		}
		System.out.println("tableID-->"+keyId.getTableID() + "<-->量测信息:" + vectors);
		// These tables return here, before the reordering below, so their entries stay in the PRI
		// order from getAllEqiv.
		if(keyId.getTableID() == 415 || keyId.getTableID() == 410 || keyId.getTableID() == 419 || keyId.getTableID() == 417 || keyId.getTableID() == 414) {
			return vectors;
		}
		
		// 将表ID为410的量测移到末尾
		Vector eliminateAcdc = new Vector();
		// With Is_DrawMainEquip off, entries tagged with table 410 at index 3 are moved to the
		// end, keeping their relative order. The i-- re-checks the element that shifted into the
		// removed slot, so none is skipped.
		if (!Is_DrawMainEquip) {
			for (int i = 0; i < vectors.size(); i++) {
				Vector vector = (Vector) vectors.get(i);
				if (vector.size() > 3 && vector.get(3) != null) {
					String attrID = vector.get(3).toString();//第4项为表ID
					if (("410".equals(attrID))) {
						eliminateAcdc.add(vector);
						vectors.remove(i);
						i--;
					}
				}
			}
		}
		for(int i=0;i<eliminateAcdc.size();i++) {
			vectors.add((Vector)eliminateAcdc.get(i));
		}
		return vectors;
	}

	/**
	 * 根据keyID得到他的电压等级
	 * 
	 * @param keyID
	 * @return
	 */
	public static String getkV(String keyID) {
		String kV = "";
		// Two reads are made. The first gets the record's bv_id field, and the second gets the
		// name field of the record that bv_id points to. Callers search the returned voltage-level
		// name with indexOf or contains, for example for 500 or 35.
		KeyID keyID2 = new KeyID(keyID).deriveID("bv_id");
		String realCenters = "local,realtime,scada,null";
		DataUnit dataUnit = null;
		try {
			dataUnit = DataClient.RTDBRead(realCenters, keyID2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		KeyID keyID3 = new KeyID(dataUnit.toString()).deriveID("name");
		try {
			dataUnit = DataClient.RTDBRead(realCenters, keyID3);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		kV = dataUnit.toString();
		return kV;
	}

	/**
	 * 判断开关是否为母联
	 * 
	 * @param keyID
	 * @return
	 */
	public static boolean isBusConnect(KeyID keyID) {
		boolean is = false;
		String brkName = getBreakerName(keyID);
		// A breaker counts here when its name contains 母联. A missing or unreadable breaker gives
		// an empty name, so the result is false.
		if (brkName != null && brkName.indexOf("母联") >= 0)
			is = true;
		return is;
	}

	/**
	 * 判断母线是否为旁母或侧母
	 * 
	 * @param keyID
	 * @return
	 */
	public static boolean isOutBusLine(KeyID keyID) {
		boolean isoutBus = false;
		String name = getBusLineName(keyID);
		// Matches 旁母 or 侧母 in the short bus name. queryNameRule_xfmx_busLine uses this to skip
		// such buses.
		if (name.indexOf("旁母") >= 0 || name.indexOf("侧母") >= 0)
			isoutBus = true;
		return isoutBus;
	}

	/**
	 * 根据keyID得到母线名称
	 * 
	 * @param keyID
	 * @return
	 */
	public static String getBusLineName(KeyID keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = null;
		attr = new Vector();
		attr.add("name");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, "busbarsection", keyID.getKeyID(),
					attr);
			if (value.size() <= 0)
				return "";
			else {
				String name = ((DataUnit) value.get(0)).toString();
				// Only the text after the last '.' is returned, so ST.220kV.BUS1 gives BUS1. A
				// name without '.' is returned whole.
				return name.substring(name.lastIndexOf(".") + 1);
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据keyID得到线路名称
	 * 
	 * @param keyID
	 * @return
	 */
	public static String getCirName(String keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = null;
		attr = new Vector();
		attr.add("name");
		try {
			Vector value = new Vector();
			// keyID is passed as a plain string straight to the aclineend read, with no KeyID or
			// deriveID step.
			value = DataClient.RTDBRead(realCenters, "aclineend", keyID,
					attr);
			if (value.size() <= 0)
				return "";
			else {
				String name = ((DataUnit) value.get(0)).toString();
				return name.substring(name.lastIndexOf(".") + 1);
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据keyID得到母线的电压等级
	 * 
	 * @param keyID
	 * @return value
	 */
	public static String getBusLineKv(KeyID keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = null;
		attr = new Vector();
		attr.add("bv_id");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, "busbarsection", keyID.getKeyID(),
					attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据keyID得到开关名称
	 * 
	 * @param keyID
	 * @return value
	 */
	public static String getBreakerName(KeyID keyID) {
		String realCenters = "local,realtime,scada,null";
		Vector attr = null;
		attr = new Vector();
		attr.add("name");
		try {
			Vector value = new Vector();
			value = DataClient.RTDBRead(realCenters, "breaker", keyID.getKeyID(),
					attr);
			if (value.size() <= 0)
				return "";
			else
				return ((DataUnit) value.get(0)).toString();
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static Vector<NameRule> queryNameRule_xfmr(String devId) {
		Vector vectors = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		int bv = -1;
		HashMap map = getAllEqiv();
		if (map != null) {
			// The table 417 rules are returned as [ATTR_ID, DESCR] pairs whatever devId is.
			Vector eqips = (Vector) map.get(String.valueOf(417));
			if (eqips != null) {
				for (int i = 0; i < eqips.size(); i++) {
					Vector vec = new Vector();
					vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
					vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
					vectors.add(vec);
				}
			}
		}
		return vectors;
	}

	/**
	 * For every drawn bus that is not a side bus, builds 410 rule entries of the form [ATTR_ID,
	 * bus short name + DESCR, bus record, "410"], grouped by the bus's bv_id. Buses that share a
	 * bv_id add to the same list, so two such buses with three rules each give a list of six.
	 */
	public static Map<String, List> queryNameRule_xfmx_busLine(List<Fig> figs) {
		Map map = new HashMap();
		HashMap map1 = getAllEqiv();
		if (map1 != null) {
			Vector eqips = (Vector) map1.get("410");
			if (eqips != null) {
				for (int idx = 0; idx < figs.size(); idx++) {
					Fig fig = figs.get(idx);
					if ((fig instanceof FigBusLine)) {
						FigBusLine figLine = (FigBusLine) fig;
						KeyID keyIdNew = new KeyID(figLine.getRecordname());
						// 旁母、侧母不处理
						if (!isOutBusLine(keyIdNew)) {
							List vectors = new ArrayList();
							String kv = getBusLineKv(keyIdNew);
							// An existing list for this kv is reused, so entries are appended
							// rather than replacing the earlier buses' entries.
							if ((map != null) && (map.get(kv) != null)
									&& (((List) map.get(kv)).size() > 0))
								vectors = (List) map.get(kv);
							String busLineName = getBusLineName(keyIdNew);
							if (eqips != null) {
								for (int aa = 0; aa < eqips.size(); aa++) {
									Vector vec = new Vector();
									vec.add(((PqivBean) eqips.get(aa)).getATTR_ID().toString());
									vec.add(busLineName + ((PqivBean)eqips.get(aa)).getDESCR().toString());
									vec.add(figLine.getRecordname());
									vec.add("410");
									vectors.add(vec);
								}
							}
							map.put(kv, vectors);
						}
					}
				}
			}
		}
		return map;
	}

	/**
	 * 获取出线(415)的简码规则
	 * 
	 * @param devId
	 * @return vectors
	 */
	public static Vector<NameRule> queryNameRule_ln(String devId) {
		Vector vectors = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyId = new KeyID(devId);
		keyId = keyId.deriveID(null);
		int bv = -1;
		HashMap map = getAllEqiv();
		// Only a key of table 415 yields rules. Any other table gives an empty Vector.
		if (keyId.getTableID() == 415) {
			if (map != null) {
				Vector eqips = (Vector) map.get(String.valueOf(415));
				if (eqips != null) {
					for (int i = 0; i < eqips.size(); i++) {
						Vector vec = new Vector();
						vec.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
						vec.add(((PqivBean) eqips.get(i)).getDESCR().toString());
						vectors.add(vec);
					}
				}
			}
		}
		return vectors;
	}

	/**
	 * Loads the naming rules with FLAG=1 once and caches them in allPqiv, grouped by DEV_TAB_ID.
	 * Later calls return the cached map without reading the database again.
	 */
	public static HashMap getAllEqiv() {
		if (allPqiv == null) {
			allPqiv = new HashMap();
			// Columns are selected in the order the code reads them: 0 DEV_TAB_ID, 1 ATTR_ID, 2
			// DESCR, 3 KVLEVEL, 4 TYPE, 5 PRI.
			String sqlCommand = "select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from  EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
			Vector result = new Vector();
			try {
				result = DataClient.RDBCommand(
						DomainManager.getLocalDomain(), Context.REALTIME,
						sqlCommand, null);
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException found: "
						+ e.getMessage());
				return null;
			}
			// Rows are sorted again by PRI read as an integer. Collections.sort is stable, so
			// rules with equal PRI keep the order the query returned them in.
			Collections.sort(result, new Comparator<Vector>() {

				@Override
				public int compare(Vector o1, Vector o2) {
					if(Integer.parseInt(o1.get(5)
							.toString()) > Integer.parseInt(o2.get(5)
							.toString())){
						return 1 ;
					}else
						if(Integer.parseInt(o1.get(5)
								.toString()) < Integer.parseInt(o2.get(5)
								.toString())){
							return -1;
						}else{
							return 0;
						}

				}

			});
			// For each DEV_TAB_ID all rows are scanned. Every id therefore gets an entry, possibly
			// an empty Vector, and each list inherits the PRI order from the sort above.
			for (int i = 0; i < getAlldev_ids().size(); i++) {
				Vector vec = new Vector();
				for (int j = 0; j < result.size(); j++) {
					if (DEV_TAB_IDs.get(i).toString().equals(
							((Vector) result.get(j)).get(0).toString())) {
						PqivBean eles = new PqivBean();
						eles.setATTR_ID(((Vector) result.get(j)).get(1).toString());
						eles.setDESCR(((Vector) result.get(j)).get(2).toString());
						eles.setKVLEVEL(((Vector) result.get(j)).get(3).toString());
						eles.setTYPE(((Vector) result.get(j)).get(4).toString());
						vec.add(eles);
					}
				}
				allPqiv.put(DEV_TAB_IDs.get(i).toString(), vec);
			}
		}
		return allPqiv;
	}

	private static List getAlldev_ids() {
		if (DEV_TAB_IDs == null) {
			DEV_TAB_IDs = new ArrayList();
			Vector result = new Vector();
			// Returns one row per distinct DEV_TAB_ID. The list is cached and reused by every
			// later getAllEqiv call.
			String sqlCommand = "select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
			try {
				result = DataClient.RDBCommand(DomainManager.getLocalDomain(),
						Context.REALTIME, sqlCommand, null);
			} catch (MidLayerAccessException e) {
				System.out.println("MidLayerAccessException found: "
						+ e.getMessage());
				return null;
			}
			for (int i = 0; i < result.size(); i++) {
				DEV_TAB_IDs.add(((Vector) result.get(i)).get(0).toString());
			}
		}
		return DEV_TAB_IDs;
	}

	/**
	 * 根据主变压器查找主变的绕组ID、名称、绕组类型和绕组电压等级
	 * 
	 * @param devId
	 * @return vectors
	 */
	public static Vector queryXfmrsById(String devId) {
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector vectors = new Vector();
		Vector attr = new Vector();
		attr.add("id");
		attr.add("name");
		attr.add("wind_type");
		attr.add("bv_id");
		try {
			// Each row becomes a Vector of Strings: [id, name, wind_type, bv_id].
			tmpValue = DataClient.RTDBRead(realCenters, "transformerwinding",
					attr, "tr_id", keyID.getKeyID());
			for (int i = 0; i < tmpValue.size(); i++) {
				Vector vec = new Vector();
				vec.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
						.toString());
				vec.add(((DataUnit) ((Vector) tmpValue.get(i)).get(1))
						.toString());
				vec.add(((DataUnit) ((Vector) tmpValue.get(i)).get(2))
						.toString());
				vec.add(((DataUnit) ((Vector) tmpValue.get(i)).get(3))
						.toString());
				vectors.add(vec);
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Rows are sorted in ascending order of wind_type read as an integer, so types 2, 0, 1
		// come out as 0, 1, 2. A non-numeric wind_type makes the comparator throw
		// NumberFormatException.
		Collections.sort(vectors, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				Integer aa = Integer.parseInt(((Vector) obj1).get(2).toString());
				Integer bb = Integer.parseInt(((Vector) obj2).get(2).toString());
				return aa - bb;
			}

		});
		return vectors;
	}

	/**
	 * 根据绕组id得到绕组名称、类型和电压等级
	 * 
	 * @param keyValue
	 * @return vectors
	 */
	public static Vector queryTransWindInfo(String keyValue) {
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(keyValue);
		keyID = keyID.deriveID(null);

		Vector vector = new Vector();
		Vector attr = new Vector();
		attr.add("name");
		attr.add("wind_type");
		attr.add("bv_id");
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "transformerwinding",
					attr, "id", keyID.getKeyID());
			// Values are appended flat as name, wind_type, bv_id. If several rows matched, their
			// triples follow one another in the same Vector.
			for (int i = 0; i < tmpValue.size(); i++) {
				vector.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
						.toString());
				vector.add(((DataUnit) ((Vector) tmpValue.get(i)).get(1))
						.toString());
				vector.add(((DataUnit) ((Vector) tmpValue.get(i)).get(2))
						.toString());
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return vector;
	}

	/**
	 * 根据表ID和间隔ID查询该间隔下的设备id和名称
	 * @param tableID
	 * @param bayKeyId
	 * @return 设备列表
	 */
	public static Vector queryBreakersOrLnByBayId(String tableID, String bayKeyId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(bayKeyId);
		keyID = keyID.deriveID(null);
		Vector attr = new Vector();
		attr.add("table_name_eng");
		Vector table_vec = null;
		try {
			// The target table's name is resolved from sys_table_info by tableID. Then every row
			// of that table with this bay_id is listed as [id, name].
			table_vec = DataClient.RTDBRead(realCenters, "sys_table_info", attr, "table_id", tableID);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		String tableName = ((Vector)table_vec.get(0)).get(0).toString();
		
		Vector breakerIds = new Vector();
		Vector attr1 = new Vector();
		attr1.add("id");
		attr1.add("name");
		Vector value = new Vector();
		try {
			value = DataClient.RTDBRead(realCenters, tableName, attr1, "bay_id",
					keyID.getKeyID());
			for (int i = 0; i < value.size(); i++) {
				Vector vect = new Vector();
				vect.add(((DataUnit) ((Vector) value.get(i)).get(0)).toString());
				vect.add(((DataUnit) ((Vector) value.get(i)).get(1)).toString());
				breakerIds.add(vect);
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return breakerIds;
	}

	/**
	 * 通过bay_id查询设备，用tableName做表名参数查询设备id和简称
	 * @param tableName
	 * @param device
	 * @return 设备列表
	 */
	public static Vector getDevicesABC(String tableName, String device) {
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		String bayId = getBayId(device);
		Vector attr1 = new Vector();
		attr1.add("id");
		attr1.add("name");

		Vector disVec = new Vector();
		KeyID keyID = new KeyID(device).deriveID(null);
		// In FJ, only devices whose voltage-level name contains 500 are listed. Other regions skip
		// this check.
		if("FJ".equals(SystemConfig.getLocalRegion()) && SQLAction_jk.getkV(keyID.getKeyID()).indexOf("500") == -1){
			return disVec;
		}
		//过滤配置的电压等级
		if(AutoGenIntervalDefines_jk.getDrawABCKVLEVEL() != null 
				&& !AutoGenIntervalDefines_jk.getDrawABCKVLEVEL().contains(SQLAction_jk.getkV(keyID.getKeyID()))){
			return disVec;
		}
		try {
			tmpValue = DataClient.RTDBRead(realCenters, tableName, attr1,
					"bay_id", bayId);
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// Rows are ordered by the text of the id column, so ids compare as strings; for example,
		// 10 sorts before 9.
		Collections.sort(tmpValue, new Comparator<Vector>() {
	
			@Override
			public int compare(Vector one, Vector other) {
				return one.get(0).toString().compareTo(other.get(0).toString());
			}
		});

		for (int i = 0; i < tmpValue.size(); i++) {
			Vector devVec = (Vector) tmpValue.get(i);
			String name = devVec.get(1).toString();
			String shortName = "";
			// Outside LJ the last regex match wins. For example, breaker 220kV.1102 first matches
			// 220kV and then 1102, giving 1102.
			if(tableName.equals("breaker")){//直接显示最后的如100、102
				if (SystemConfig.getLocalRegion().equals("LJ")){
					shortName = name.substring(name.lastIndexOf(".")+1);
				}else{
					Matcher matcher = Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*").matcher(name);
					while (matcher.find()) {
						shortName = matcher.group();
					}
				}
			} else if(tableName.equals("disconnector")){
				if (SystemConfig.getLocalRegion().equals("LJ")){//直接显示最后的如61045、61044
					shortName = name.substring(name.lastIndexOf(".")+1);
				}else{
					// Disconnector names may keep one hyphen, so ST.5011-1 gives 5011-1.
					Matcher matcher = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*").matcher(name);
					while (matcher.find()) {
						shortName = matcher.group();
					}
				}
				
			}
			//直接保存shortName
			devVec.setElementAt(shortName, 1);
		}
		// Column 1 of each returned row now holds the short name as a String, and is empty for
		// tables other than breaker and disconnector. Column 0 is still the id DataUnit.
		return tmpValue;

	}

	/**
	 * 通过bay_id查询指定母线表的id和名称
	 */
	public static Vector getBusInfos(String tableName, String device) {
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(device);
		keyID = keyID.deriveID(null);
		Vector attr1 = new Vector();
		attr1.add("id");
		attr1.add("name");
		try {
			// Rows of the given table with this bay_id, returned as read, each holding [id, name]
			// DataUnits. The result is empty on failure.
			tmpValue = DataClient.RTDBRead(realCenters, tableName, attr1,
					"bay_id", keyID.getKeyID());
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}

		return tmpValue;
	}
	
	// 查询所有的母线简码规则
	public static Vector getBusMeasures() {
		Vector ret = new Vector();
		HashMap map = getAllEqiv();
		// Returns every table 410 rule as [ATTR_ID, DESCR] without figure tags.
		Vector eqips = (Vector) map.get("410");
		if (eqips != null) {
			for (int i = 0; i < eqips.size(); i++) {
				Vector vector = new Vector();
				vector.add(((PqivBean) eqips.get(i)).getATTR_ID().toString());
				vector.add(((PqivBean) eqips.get(i)).getDESCR().toString());
				ret.add(vector);
				
			}
		}		
		return ret;
	}	

	/**
	 * 根据bay_id得到transformerwinding的id和wind_type
	 * 
	 * @param bayId
	 * @return
	 */
	public static Vector getTapInfo(String bayId) {
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		Vector attr1 = new Vector();
		attr1.add("id");
		attr1.add("wind_type");
		try {
			// bayId is used as given, without KeyID handling. Each row is [id, wind_type].
			tmpValue = DataClient.RTDBRead(realCenters, "transformerwinding",
					attr1, "bay_id", bayId);
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return tmpValue;
	}

	/*******************************************************************************
	 * 根据小间隔的BAY_PK获得当前间隔下电流量测
	 * 
	 * @param
	 * @return Vector
	 * @throws
	 ******************************************************************************/
	public static Vector queryCurrentMeasure(String bay_pk) {
		KeyID keyID = new KeyID(bay_pk);
		keyID = keyID.deriveID(null);
		String realCenters = "local,realtime,scada,null";
		Vector tmp = new Vector();
		Vector attr = new Vector();
		attr.add("st_id");
		attr.add("code");
		try {
			// First reads the bay's st_id and code, then lists the measure rows that have that
			// same st_id and code.
			tmp = DataClient.RTDBRead(realCenters, "bay", attr, "id", keyID
					.getKeyID());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		String st_id = ((DataUnit) ((Vector) tmp.get(0)).get(0)).toString();
		String code = ((DataUnit) ((Vector) tmp.get(0)).get(1)).toString();

		Vector vector = new Vector();
		Vector attr2 = new Vector();
		attr2.add("id");
		attr2.add("name");
		Vector temp2 = new Vector();
		temp2.add("st_id");
		temp2.add("code");
		Vector ss = new Vector();
		ss.add(st_id);
		ss.add(code);
		try {
			tmp = DataClient
					.RTDBRead(realCenters, "measure", attr2, temp2, ss);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Rows are ordered by the text of column 1, the measure name. The rows themselves are
		// returned unchanged as [id, name] DataUnits.
		Collections.sort(tmp, new Comparator<Vector>() {

			@Override
			public int compare(Vector one, Vector other) {
				return one.get(1).toString().compareTo(other.get(1).toString());
			}
		});
		vector = tmp;

		return vector;
	}

	/*******************************************************************************
	 * 根据bay_id和wind_type得到绕组id
	 * 
	 * @param
	 * @return 绕组id 或“”
	 ******************************************************************************/
	public static String getHighWindId(String keyId, String windType) {
		String realCenters = "local,realtime,scada,null";

		Vector attr2 = new Vector();
		attr2.add("id");

		Vector attr3 = new Vector();
		attr3.add("bay_id");
		attr3.add("wind_type");

		Vector vec = new Vector();
		vec.add(keyId);
		vec.add(windType);
		Vector tmp = new Vector();

		try {
			// Matches on both bay_id and wind_type, and returns the id of the first matching
			// winding, or an empty string.
			tmp = DataClient.RTDBRead(realCenters, "transformerwinding", attr2,
					attr3, vec);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if (tmp.size() > 0)
			return ((DataUnit) ((Vector) tmp.get(0)).get(0)).toString();
		else
			return "";
	}

	/*******************************************************************************
	 * 根据设备ID获得设备（主变为各绕组）的ID与名称
	 * 
	 * @param
	 * @return Vector
	 ******************************************************************************/
	public static Vector<Vector<String>> queryAllEquipId(String devId,
			String drawId) {
		String realCenters = "local,realtime,scada,null";
		Vector result = new Vector();
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		try {
			// Table 416 expands to one [winding id, winding name] pair per winding, in the
			// wind_type order given by queryXfmrsById.
			if (keyID.getTableID() == 416) {// 主变
				Vector typeName = queryXfmrsById(devId);

				Vector column = new Vector();
				column.add("name");
				for (int h = 0; h < typeName.size(); h++) {

					KeyID keyId = new KeyID(((Vector) typeName.get(h)).get(0).toString())
							.deriveID(null);
					// Each winding name comes from a separate key read, and index 0 of that flat
					// result is the name.
					String name = ((DataUnit) DataClient.RTDBRead(realCenters,
							"transformerwinding", keyId.getKeyID(), column)
							.get(0)).toString();

					Vector vone = new Vector();
					vone.add(((Vector) typeName.get(h)).get(0).toString());
					vone.add(name);
					result.add(vone);
				}
			} else if (keyID.getTableID() == 407) {

				int brkType = getBrk_typeById(new KeyID(devId).deriveID(null));
				// For table 407, a drawId, when given, replaces the device in the result with the
				// drawn record and its name.
				if (drawId != null) {
					String name = (DataClient.RTDBRead(realCenters,
							new KeyID(drawId.toString()).deriveID("name")))
							.toString();
					Vector one = new Vector();
					one.add(drawId.toString());
					one.add(name);
					result.add(one);
				} else {
					String name = (DataClient.RTDBRead(realCenters,
							keyID.deriveID("name"))).toString();
					Vector one = new Vector();
					one.add(keyID.getKeyID());
					one.add(name);
					result.add(one);
				}
			} else {
				// The single-field form of RTDBRead returns one DataUnit, which is turned into
				// text directly.
				String name = (DataClient.RTDBRead(realCenters,
						keyID.deriveID("name"))).toString();
				Vector one = new Vector();
				one.add(keyID.getKeyID());
				one.add(name);
				result.add(one);
			}

		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "
					+ e.getMessage());
			// Any failed read discards the pairs built so far and returns null.
			return null;
		}
		return result;
	}
	
	/*******************************************************************************
	 * <p>
	 * 根据表中的BAY_PK,查询relaysig表的name字段值 并根据根据relaysig 规则中的 pnt_type 进行过滤
	 * </p>
	 * 
	 * @param devId
	 * @return Vector
	 ******************************************************************************/
	public static Vector<Relaysig> queryYBRelaysigByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector deviceNames = new Vector();
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		// The conditions are owner, pnt_type, flags and protector, and attrValue below is filled
		// in exactly that order.
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("pnt_type");
		attrName.add("flags");
		attrName.add("protector");
		Vector protectors = getYBProtectors(keyID);
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		// Unlike the grouped queries with five buckets, each group here is [label, sorted
		// signals]. The group is added even when its read failed, in which case its list is empty.
		for (int h = 0; h < protectors1.size(); h++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add(queryRealEleValue());
			attrValue.add("0");  //flags为0
			attrValue.add(protectors1.get(h).toString());
			Vector value = new Vector();
			try {
				value = DataClient.RTDBRead(realCenters, "relaysig", attr, attrName, attrValue);
				for (int i = 0; i < value.size(); i++) {
					String devkeyID = new KeyID(((DataUnit) ((Vector) value.get(i)).get(5)).toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(i)).get(6)).toString();						
					// Keeps only rows whose derived owner key matches and whose pnt_type is the
					// MENU_TYPE_RELAY_YB value.
					if(devkeyID.equals(keyID.getKeyID()) && pintType.equals(queryRealEleValue())){
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0)).toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1)).toString());
						// 按地区截取信号名称
						StringBuffer tempStr =new StringBuffer( ((DataUnit) ((Vector) value.get(i)).get(2)).toString());
						if (!SystemConfig.getLocalRegion().equals("FJ")) {
							int noNeedIndex = -1;
							noNeedIndex = tempStr.lastIndexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer("");
								stringBuffer.append(tempStr.substring(0, noNeedIndex));
								stringBuffer.append(tempStr.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						} else {
							tempStr = new StringBuffer(tempStr.substring(tempStr.lastIndexOf(".") + 1));
						}
						
						relaysig.setName(tempStr.toString());
						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
								.get(4)).toString());
						
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i)).get(6)).toString());
						vector2.add(relaysig);
					}
				}
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();
						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
				
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
			Vector deviceName = new Vector();
			if ("".equals(protectors1.get(h).toString())) {
				deviceName.add("其他装置");
			} else {
				// There is no LJ first-character trim here; the protector text is used as stored.
				deviceName.add(protectors1.get(h).toString());
			}
			deviceName.add(vector2);
			deviceNames.add(deviceName);
			
		}
		return deviceNames;
	}
	
	/****************************************************************************************
	 * 根据表中的BAY_PK,查询relaysig表的name字段值 并根据根据relaysig 规则中的 pnt_type 进行过滤
	 *****************************************************************************************/
	public static Vector<Relaysig> queryTXZTRelaysigByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector deviceNames = new Vector();
		
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("pnt_type");
		attrName.add("flags");
		attrName.add("protector");
		// Same structure as queryYBRelaysigByDevId, but protectors and rows are selected by the
		// MENU_TYPE_RELAY_COMM value.
		Vector protectors = getTXZTProtectors(keyID);
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int h = 0; h < protectors1.size(); h++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add(queryRealSixValue());
			attrValue.add("0");  //flags为0
			attrValue.add(protectors1.get(h).toString());
			Vector value = new Vector();
			try {
				value = DataClient.RTDBRead(realCenters, "relaysig", attr, attrName, attrValue);
				for (int i = 0; i < value.size(); i++) {
					String devkeyID = new KeyID(((DataUnit) ((Vector) value.get(i)).get(5)).toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(i)).get(6)).toString();
					if(devkeyID.equals(keyID.getKeyID()) && pintType.equals(queryRealSixValue())){
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0)).toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1)).toString());
						// 按地区截取信号名称
						StringBuffer tempStr =new StringBuffer( ((DataUnit) ((Vector) value.get(i)).get(2)).toString());
						if (!SystemConfig.getLocalRegion().equals("FJ")) {
							int noNeedIndex = -1;
							noNeedIndex = tempStr.lastIndexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer("");
								stringBuffer.append(tempStr.substring(0, noNeedIndex));
								stringBuffer.append(tempStr.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						} else {
							tempStr = new StringBuffer(tempStr.substring(tempStr.lastIndexOf(".") + 1));
						}
						relaysig.setName(tempStr.toString());
						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
								.get(4)).toString());
						
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i)).get(6)).toString());
						vector2.add(relaysig);
					}
				}
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();
						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
			Vector deviceName = new Vector();
			if ("".equals(protectors1.get(h).toString())) {
				deviceName.add("其他装置");
			} else {
				deviceName.add(protectors1.get(h).toString());
			}
			deviceName.add(vector2);
			deviceNames.add(deviceName);
			
		}
		return deviceNames;
	}
	
	/****************************************************************************************
	 * 根据表中的BAY_PK,查询relaysig表的name字段值 并根据根据relaysig 规则中的 pnt_type 进行过滤
	 * 去掉前面的站名
	 *****************************************************************************************/
	public static Vector<Relaysig> queryTXZTRelaysigByDevIdForPublish(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector deviceNames = new Vector();
		
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("pnt_type");
		attrName.add("flags");
		attrName.add("protector");
		// Differs from queryTXZTRelaysigByDevId only in how the signal name is cut.
		Vector protectors = getTXZTProtectors(keyID);
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int h = 0; h < protectors1.size(); h++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add(queryRealSixValue());
			attrValue.add("0");  //flags为0
			attrValue.add(protectors1.get(h).toString());
			Vector value = new Vector();
			try {
				value = DataClient.RTDBRead(realCenters, "relaysig", attr, attrName, attrValue);
				for (int i = 0; i < value.size(); i++) {
					String devkeyID = new KeyID(((DataUnit) ((Vector) value.get(i)).get(5)).toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(i)).get(6)).toString();
					if(devkeyID.equals(keyID.getKeyID()) && pintType.equals(queryRealSixValue())){
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0)).toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1)).toString());
						// The name keeps everything after the first '/', so ST/Sig.A gives Sig.A.
						// A name without '/' is kept whole, because indexOf returns -1.
						StringBuffer tempStr =new StringBuffer( ((DataUnit) ((Vector) value.get(i)).get(2)).toString());
						//去掉前面的站名
						tempStr = new StringBuffer(tempStr.substring(tempStr.indexOf("/") + 1));
						relaysig.setName(tempStr.toString());

						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
								.get(4)).toString());
						
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(i)).get(6)).toString());
						vector2.add(relaysig);
					}
				}
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();
						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
			Vector deviceName = new Vector();
			if ("".equals(protectors1.get(h).toString())) {
				deviceName.add("其他装置");
			} else {
				deviceName.add(protectors1.get(h).toString());
			}
			deviceName.add(vector2);
			deviceNames.add(deviceName);
			
		}
		return deviceNames;
	}
	
	
	/****************************************************************************
	 * <p>
	 * 查询 MENU_TYPE_RELAY_CTRL 类的信号
	 * </p>
	 * 
	 * @param devId
	 * @return Vector
	 ****************************************************************************/
	public static Vector<Relaysig> queryYFJDRelaysigByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		// Returns a flat list of Relaysig rather than protector groups, for rows with flags 0
		// whose pnt_type is the MENU_TYPE_RELAY_CTRL value.
		Vector<Relaysig> deviceNames = new Vector<Relaysig>();
		Vector value = new Vector();
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("pnt_type");
		attrName.add("flags");
		Vector attrValue = new Vector();
		attrValue.add(keyID.getKeyID());
		attrValue.add(queryRealSevValue());
		attrValue.add("0"); // flags为0
		try {
			value = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			for (int i = 0; i < value.size(); i++) {
				String devkeyID = new KeyID(
						((DataUnit) ((Vector) value.get(i)).get(5)).toString())
						.deriveID(null).getKeyID();
				String pintType = ((DataUnit) ((Vector) value.get(i)).get(6))
						.toString();
				if (devkeyID.equals(keyID.getKeyID())
						&& pintType.equals(queryRealSevValue())) {
					Relaysig relaysig = new Relaysig();
					relaysig.setId(((DataUnit) ((Vector) value.get(i)).get(0))
							.toString());
					relaysig.setCode(((DataUnit) ((Vector) value.get(i)).get(1))
							.toString());
					// 按地区截取信号名称
					StringBuffer tempStr = new StringBuffer(((DataUnit) ((Vector) value
							.get(i)).get(2)).toString());
					// FJ and SC keep the text after the last '.'. The other regions cut at the
					// last '/' and then remove the first '.'.
					if (!SystemConfig.getLocalRegion().equals("FJ")&& !SystemConfig.getLocalRegion().equals("SC") ) {
						int noNeedIndex = -1;
						noNeedIndex = tempStr.lastIndexOf("/");
						if (noNeedIndex != -1) {
							tempStr = new StringBuffer(tempStr
									.substring(noNeedIndex + 1));
						}
						noNeedIndex = tempStr.toString().indexOf('.');
						if (noNeedIndex != -1) {
							StringBuffer stringBuffer = new StringBuffer("");
							stringBuffer.append(tempStr.substring(0,
									noNeedIndex));
							stringBuffer.append(tempStr
									.substring(noNeedIndex + 1));
							tempStr = stringBuffer;
						}
					} else {
						tempStr = new StringBuffer(tempStr.substring(tempStr
								.lastIndexOf(".") + 1));
					}
					relaysig.setName(tempStr.toString());
					relaysig.setPri_flags(((DataUnit) ((Vector) value.get(i))
							.get(3)).toString());
					relaysig.setDevtype(((DataUnit) ((Vector) value.get(i))
							.get(4)).toString());
					
					relaysig.setPnt_type(
							((DataUnit) ((Vector) value.get(i)).get(6))
									.toString());
					deviceNames.add(relaysig);
			
				}
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		// The whole list is ordered by code, or by toString() text when either code is empty, the
		// same rule the grouped queries apply within each group.
		Collections.sort(deviceNames, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String code1 = ((Relaysig) o1).getCode();
				String code2 = ((Relaysig) o2).getCode();
				if (!code1.equals("") && !code2.equals(""))
					return (code1.toLowerCase()).compareTo(code2.toLowerCase());
				else {
					String name1 = o1.toString();
					String name2 = o2.toString();
					return (name1.toLowerCase()).compareTo(name2.toLowerCase());
				}
			}
		});
		return deviceNames;
	}

	/**
	 * 获得调度号
	 * 
	 * @param tablename
	 * @return
	 */
	public static String getDispatchNumber(String tablename, String name) {
		// A null name, or the literal 0, returns null before any read.
		if (name == null || name.equals("0"))
			return null;
		String realCenters = "local,realtime,scada,null";
		KeyID keyID;

		// The field read is name, except for baydoor, which reads code.
		keyID = new KeyID(name).deriveID("name");
		if (tablename.equals("baydoor")) {
			keyID = new KeyID(name).deriveID("code");
		}
		try {
			DataUnit nameUnit = DataClient.RTDBRead(realCenters, keyID);
			StringBuffer stringBuffer = new StringBuffer();
			// A null DataUnit, or one whose text is the word null, counts as no value, and the
			// method falls through to return null.
			if (nameUnit != null && !nameUnit.toString().equals("null")) {
				StringBuffer buffer = new StringBuffer(nameUnit.toString());
				if (tablename.equals("breaker")) {
					// Breakers take the last dotted segment, then the last run of digits with
					// optional trailing letters. For example, BRK5012A gives 5012A.
					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length());
					Matcher matcher = Pattern.compile("[0-9]+[a-zA-Z]*").matcher(string);
					String lastStr = "";
					while (matcher.find())
						lastStr = matcher.group();
					return lastStr;
				} else if (tablename.equals("busbarsection")) {

					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length());
					
					if(SystemConfig.getLocalRegion().equals("TJ")){// TJ 地区在母线名前加“-”
						string = "-" + string;
					}
					// The result is whatever getChangeBusDispatchNumber maps the short bus name
					// to; in TJ that name has a hyphen in front.
					string = AutoGenIntervalDefines_jk.getChangeBusDispatchNumber(string);
					return string;
				} else if (tablename.equals("powertransformer")) {
					// Transformers take the first digit followed by '#' in the full name and
					// reverse it, so ST.1#T yields 1# and then #1. With no match the result is an
					// empty string.
					Matcher matcher = Pattern.compile("[0-9]#").matcher(buffer);
					String string = "";
					if (matcher.find()) {
						string = matcher.group();
					}
					for (int index = string.length() - 1; index >= 0; index--) {
						stringBuffer.append(string.charAt(index));
					}
					stringBuffer.append("");
					return stringBuffer.toString();
				} else if (tablename.equals("disconnector")||tablename.equals("grounddisconnector")) {
					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length());
					String lastStr = "";
					Matcher matcher = null;
					if(tablename.equals("disconnector")){
						// LJ simply removes the word 刀闸 from the short name.
						if (SystemConfig.getLocalRegion().equals("LJ")) {
							lastStr = string.replaceAll("刀闸", "");
						}else {
							// With isFullDisconnectorNum false, only the last separator-led number
							// is kept, and the separators are stripped except in TJ. For example,
							// 5011-1 matches -1 and gives 1, while TJ keeps -1. With the flag
							// true, the whole number is kept, giving 5011-1.
							if(!IntervalConfig.isFullDisconnectorNum){
								matcher = Pattern
								.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?")
								.matcher(string);
								while (matcher.find()) {
									lastStr = matcher.group();
								}
								if(!SystemConfig.getLocalRegion().equals("TJ")){
									lastStr = lastStr.replaceAll("[_-]+", "");
								}
							}else{
								matcher = Pattern
								.compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?")
								.matcher(string);
								while (matcher.find()) {
									lastStr = matcher.group();
								}
							}
						}
					}else{
						if (SystemConfig.getLocalRegion().equals("LJ")) {
							// LJ simply removes the word 地刀 from the short name.
							lastStr = string.replaceAll("地刀", "");
						}else if (SystemConfig.getLocalRegion().equals("FJ")) {
							if(buffer.toString().lastIndexOf("地线")==buffer.length()-2){// 以“地线”结尾时取code第5位起的部分
								DataUnit codeWen = DataClient.RTDBRead(realCenters, new KeyID(name).deriveID("code"));
								if (codeWen == null || codeWen.toString().equals("null")) {
									return null;
								}
								String enronDis = codeWen.toString();
								System.out.println("地线英文标识:"+enronDis);
								// A code of four characters or fewer is used whole rather than
								// cut.
								if (enronDis.length()>4) {
									lastStr = enronDis.substring(4);
								}else{
									System.out.println("地线英文标识长度小于5："+enronDis);
									lastStr = enronDis;
								}	
							}else{
								if(!IntervalConfig.isFullDisconnectorNum){
									matcher = Pattern
											.compile(
													"[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?")
											.matcher(string);
									while (matcher.find()) {
										lastStr = matcher.group();
									}
									if (!SystemConfig.getLocalRegion().equals("TJ")) {
										lastStr = lastStr.replaceAll("[_-]+", "");
									}
								} else {
									// For ground disconnectors, the full-number pattern needs at
									// least one trailing digit ([0-9]+), unlike the disconnector
									// pattern, which uses [0-9]*.
									matcher = Pattern
											.compile(
													"[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?")
											.matcher(string);
									while (matcher.find()) {
										lastStr = matcher.group();
									}
								}
							}
	
							
						} else {
							if (!IntervalConfig.isFullDisconnectorNum) {
								matcher = Pattern
										.compile(
												"[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?")
										.matcher(string);
								while (matcher.find()) {
									lastStr = matcher.group();
								}

								if (!SystemConfig.getLocalRegion().equals("TJ")) {
									lastStr = lastStr.replaceAll("[_-]+", "");
								}
							} else {
								matcher = Pattern
										.compile(
												"[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?")
										.matcher(string);
								while (matcher.find()) {
									lastStr = matcher.group();
								}
							}
						}
					}
					
					// An empty result from any of the disconnector rules becomes null, the same
					// value a failed read gives.
					if (lastStr.equals(""))
						return null;
					return lastStr;
				} else if (tablename.equals("compensator_p")) {
					// For compensator_p, '#' is removed from the last segment and put back in
					// front except in FS. For example, ST.1# gives #1, or 1 in FS.
					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length())
							.replaceAll("#", "");
					if ("FS".equals(SystemConfig.getLocalRegion())) {
						stringBuffer.append(string);
					} else {
						stringBuffer.append('#').append(string);
					}
					return stringBuffer.toString();
				} else if (tablename.equals("aclineend")) {
					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length());
					// aclineend and energyconsumer both return the text after the last '.'.
					return string;
				} else if (tablename.equals("energyconsumer")) {
					String string = buffer.substring(
							buffer.lastIndexOf(".") + 1, buffer.length());
					return string;
				} else if (tablename.equals("baydoor")) {
					return buffer.toString();
				}
			}
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		// Any other table name, a missing value or a failed read ends here with null.
		return null;
	}

	public static String queryRealSixValue() {

		String realCenters = "local,realtime,scada,null";
		// The read happens only while the cache is null. The first row's actual_value for
		// MENU_TYPE_RELAY_COMM is then kept for all later calls.
		if (resultSix == null) {
			Vector attrSix = new Vector();
			attrSix.add("actual_value");
			Vector attrNameSix = new Vector();
			attrNameSix.add("menu_micro_name");
			Vector attrValueSix = new Vector();
			attrValueSix.add(typeSix);
			try {
				resultSix = ((Vector) DataClient.RTDBRead(
						realCenters, "sys_menu_info", attrSix, attrNameSix,
						attrValueSix).get(0)).get(0).toString();
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return resultSix;
	}

	public static String queryRealSevValue() {

		String realCenters = "local,realtime,scada,null";
		// Same lazy read for MENU_TYPE_RELAY_CTRL, cached in resultSev.
		if (resultSev == null) {
			Vector attrSev = new Vector();
			attrSev.add("actual_value");
			Vector attrNameSev = new Vector();
			attrNameSev.add("menu_micro_name");
			Vector attrValueSev = new Vector();
			attrValueSev.add(typeSev);
			try {
				resultSev = ((Vector) DataClient.RTDBRead(
						realCenters, "sys_menu_info", attrSev, attrNameSev,
						attrValueSev).get(0)).get(0).toString();
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return resultSev;
	}

	public static String queryRealEleValue() {

		String realCenters = "local,realtime,scada,null";
		// Same lazy read for MENU_TYPE_RELAY_YB, cached in resultEle.
		if (resultEle == null) {
			Vector attrEle = new Vector();
			attrEle.add("actual_value");
			Vector attrNameEle = new Vector();
			attrNameEle.add("menu_micro_name");
			Vector attrValueEle = new Vector();
			attrValueEle.add(typeEle);
			try {
				resultEle = ((Vector) DataClient.RTDBRead(
						realCenters, "sys_menu_info", attrEle, attrNameEle,
						attrValueEle).get(0)).get(0).toString();
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return resultEle;
	}

	/**
	 * 根据表中的BAY_PK,查询 pnt_type 为 TSYB 配置值的信号，按保护厂家分组
	 * 
	 * @param devId
	 * @return
	 */
	public static Vector<Relaysig> queryTSYBRelaysigByDevId(String devId) {
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
		keyID = keyID.deriveID(null);

		Vector deviceNames = new Vector();
		
		Vector attr = new Vector();
		attr.add("id");
		attr.add("code");
		attr.add("name");
		attr.add("pri_flags");
		attr.add("devtype");
		if (IS_WITH_BAY_ID) {
			attr.add("bay_id");
		} else {
			attr.add("oo_dev");
		}
		attr.add("pnt_type");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("pnt_type");
		attrName.add("flags");
		attrName.add("protector");
		// Protectors and rows are selected by the pnt_type from
		// AutoGenIntervalDefines_jk.getTSYBActualValue(). This class does not cache that value, so
		// it is fetched again for every row compared.
		Vector protectors = getTSYBProtectors(keyID);
		Collections.sort(protectors, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				String string1 = o1.toString();
				String string2 = o2.toString();
				return (string1.toLowerCase()).compareTo(string2.toLowerCase());
			}

		});
		Vector protectors1 = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				protectors1.add(protectors.get(i).toString());
			}
		}
		// Groups are [label, sorted signals], as in queryYBRelaysigByDevId, and a group is added
		// even when its read fails.
		for (int i = 0; i < protectors1.size(); i++) {
			Vector<Relaysig> vector2 = new Vector<Relaysig>();
			Vector attrValue = new Vector();
			attrValue.add(keyID.getKeyID());
			attrValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
			attrValue.add("0");  //flags为0
			attrValue.add(protectors1.get(i).toString());
			Vector value = new Vector();
			try {
				value = DataClient.RTDBRead(realCenters, "relaysig", attr, attrName, attrValue);
				for (int j = 0; j < value.size(); j++) {
					String devkeyID = new KeyID(((DataUnit) ((Vector) value.get(j)).get(5)).toString()).deriveID(null).getKeyID();
					String pintType = ((DataUnit) ((Vector) value.get(j)).get(6)).toString();
					if(devkeyID.equals(keyID.getKeyID()) && pintType.equals(AutoGenIntervalDefines_jk.getTSYBActualValue())){
						Relaysig relaysig = new Relaysig();
						relaysig.setId(((DataUnit) ((Vector) value.get(j)).get(0)).toString());
						relaysig.setCode(((DataUnit) ((Vector) value.get(j)).get(1)).toString());
						// 按地区截取信号名称
						StringBuffer tempStr =new StringBuffer( ((DataUnit) ((Vector) value.get(j)).get(2)).toString());
						if (!SystemConfig.getLocalRegion().equals("FJ")) {
							int noNeedIndex = -1;
							noNeedIndex = tempStr.lastIndexOf("/");
							if (noNeedIndex != -1) {
								tempStr = new StringBuffer(tempStr.substring(noNeedIndex + 1));
							}
							noNeedIndex = tempStr.toString().indexOf('.');
							if (noNeedIndex != -1) {
								StringBuffer stringBuffer = new StringBuffer("");
								stringBuffer.append(tempStr.substring(0, noNeedIndex));
								stringBuffer.append(tempStr.substring(noNeedIndex + 1));
								tempStr = stringBuffer;
							}
						} else {
							tempStr = new StringBuffer(tempStr.substring(tempStr.lastIndexOf(".") + 1));
						}
						relaysig.setName(tempStr.toString());
						relaysig.setPri_flags(((DataUnit) ((Vector) value.get(j))
								.get(3)).toString());
						relaysig.setDevtype(((DataUnit) ((Vector) value.get(j))
								.get(4)).toString());
						
						relaysig.setPnt_type(((DataUnit) ((Vector) value.get(j)).get(6)).toString());
						vector2.add(relaysig);
					}
				}				
				Collections.sort(vector2, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String code1 = ((Relaysig) o1).getCode();
						String code2 = ((Relaysig) o2).getCode();
						if (!code1.equals("") && !code2.equals(""))
							return (code1.toLowerCase())
									.compareTo(code2.toLowerCase());
						else {
							String name1 = o1.toString();
							String name2 = o2.toString();
							return (name1.toLowerCase())
									.compareTo(name2.toLowerCase());
						}
					}
				});
			} catch (agency.MidLayerAccessException e) {
				e.printStackTrace();
			}
			Vector deviceName = new Vector();
			if ("".equals(protectors1.get(i).toString())) {
				deviceName.add("其他装置");
			} else {
				deviceName.add(protectors1.get(i).toString());
			}
			deviceName.add(vector2);
			deviceNames.add(deviceName);
			
		}
		return deviceNames;
	}
	
	
	/**
	 * Distinct protectors, in first-seen order, of relaysig rows with flags 0 that are owned by
	 * the key and whose pnt_type is the TSYB value from AutoGenIntervalDefines_jk.
	 */
	public static Vector<Relaysig> getTSYBProtectors(KeyID id) {
		String realCenters = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector tmpValue = new Vector();
		Vector attr = new Vector();
		attr.add("protector");
		Vector attrName = new Vector();
		if (IS_WITH_BAY_ID) {
			attrName.add("bay_id");
		} else {
			attrName.add("oo_dev");
		}
		attrName.add("flags");
		attrName.add("pnt_type");
		Vector attrValue = new Vector();
		attrValue.add(id.getKeyID());
		attrValue.add("0");
		attrValue.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "relaysig", attr,
					attrName, attrValue);
			for (int i = 0; i < tmpValue.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) tmpValue.get(i))
						.get(0)).toString()))
					protectors.add(((DataUnit) ((Vector) tmpValue.get(i)).get(0))
							.toString());
			}
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}
	
	/**
	 * 判断间隔下首个绕组的类型是否为0，读不到时视为是
	 * @param bayId
	 * @return
	 */
	public static boolean isXrmrGYC(String bayId){
		Vector tmpValue = new Vector();
		String realCenters = "local,realtime,scada,null";
		KeyID keyID = new KeyID(bayId);
		Vector attr = new Vector();
		attr.add("wind_type");//0H1M2L
		Vector attrName = new Vector();
		attrName.add("bay_id");
		Vector attrValue = new Vector();
		attrValue.add(bayId);
		try {
			// keyID is only printed; the query itself matches bay_id against the raw bayId string.
			System.out.println("KeyID--->"+keyID.deriveID(null).getKeyID());
			tmpValue = DataClient.RTDBRead(realCenters, "transformerwinding", attr,
					attrName, attrValue);
			if(tmpValue == null){//读值失败
				return true;
			}
			if(tmpValue.size()<=0){ //没有配
				return true;
			}
			// Only the first returned row is checked, so when a bay has several windings the
			// answer depends on the order in which they are read.
			Vector eqips = (Vector) tmpValue.get(0);
			System.out.println("变压器绕组类型：0H1M2L："+eqips.get(0).toString());
			if(!"0".equals(eqips.get(0).toString())){
				return false;
			}
			return true;
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * 判断keyId对应的电压等级是否包含简码配置的电压等级
	 * 
	 * @param info
	 * @param tKeyID
	 * @return
	 */
	private static boolean isSameKVLevel(PqivBean info , KeyID tKeyID) {
		 // This is a substring test of KVLEVEL within the voltage-level name. For example, 35kV
		 // contains 35 and passes, while 500kV with KVLEVEL 35 fails. An empty KVLEVEL matches
		 // every name.
		 if (SQLAction_jk.getkV(tKeyID.getKeyID()).contains(info.getKVLEVEL())) {
			return true;
		}
		return false;
	}
	
  /**
   * 根据图形名称获取厂站下的量测
   * @param graphName
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromMeasure(String graphName) {
    // The station id comes from substation.graph_name. An unknown graph gives an empty id, which
    // is still used as the st_id condition.
    String stID = getSTidByGraphName(graphName);
    String realCenters = "local,realtime,scada,null";

    Vector columns = new Vector();
    columns.add("name");
    columns.add("id");

    Vector conditionNames = new Vector();
    conditionNames.add("st_id");

    Vector conditionValues = new Vector();
    conditionValues.add(stID);
    try {
      Vector data = DataClient.RTDBRead(realCenters, "measure", columns,
          conditionNames, conditionValues);
      Vector result = new Vector();
      for(int i=0;i<data.size();i++){
        Vector tmpVector = (Vector) data.get(i);
        Vector result_one = new Vector();
        result_one.add(tmpVector.get(0).toString());
        // Each entry is [name, key of the measure's value field], where the key is built by
        // deriveID("value") on the measure id.
        result_one.add(new KeyID(tmpVector.get(1).toString())
		        .deriveID("value").getKeyID());
        result.add(result_one);
      }
      System.out.println("厂站ID："+stID+"其他遥测表数据:"+result);
      return result;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    // Null rather than an empty Vector signals a failed read.
    return null;
  }
  
  /**
   * 根据厂站ID获取量测
   * @param stID
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromMeasureByStid(String stID) {
    // Same result shape as getDataFromMeasure, for a station id that is already known.
    String realCenters = "local,realtime,scada,null";

    Vector columns = new Vector();
    columns.add("name");
    columns.add("id");

    Vector conditionNames = new Vector();
    conditionNames.add("st_id");

    Vector conditionValues = new Vector();
    conditionValues.add(stID);
    try {
      Vector data = DataClient.RTDBRead(realCenters, "measure", columns,
          conditionNames, conditionValues);
      Vector result = new Vector();
      for(int i=0;i<data.size();i++){
        Vector tmpVector = (Vector) data.get(i);
        Vector result_one = new Vector();
        result_one.add(tmpVector.get(0).toString());
        result_one.add(new KeyID(tmpVector.get(1).toString())
		        .deriveID("value").getKeyID());
        result.add(result_one);
      }
      System.out.println("厂站ID："+stID+"其他遥测表数据:"+result);
      return result;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 根据间隔查绕组的厂站id
   * @param bayID
   * @return
   */
	public static String getTransStidInfo(String bayID) {
		Vector tmpValue = null;
		String realCenters = "local,realtime,scada,null";
		Vector attr1 = new Vector();
		attr1.add("st_id");
		attr1.add("wind_type");
		try {
			tmpValue = DataClient.RTDBRead(realCenters, "transformerwinding",
					attr1, "bay_id", bayID);
		} catch (agency.MidLayerAccessException e) {
			e.printStackTrace();
		}
		String st_id = "";
		// st_id of the first winding in the bay, or an empty string when nothing is read.
		if(tmpValue != null && tmpValue.size() > 0 && tmpValue.get(0) != null){
			st_id = ((DataUnit)((Vector) tmpValue.get(0)).get(0)).toString(); 
		}
		
		return st_id;
	}
  
  /**
   * 获取交流间隔母线量测绘制在图形附近
   * 配置：FJACBusEquip
   * @param graphName
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromBus(String graphName) {
    String stID = getSTidByGraphName(graphName);
    String realCenters = "local,realtime,scada,null";

    Vector columns = new Vector();
    columns.add("name");
    columns.add("id");
    columns.add("vl_id");

    Vector conditionNames = new Vector();
    conditionNames.add("st_id");

    Vector conditionValues = new Vector();
    conditionValues.add(stID);
    try {
      Vector data = DataClient.RTDBRead(realCenters, "busbarsection", columns,
          conditionNames, conditionValues);
      System.out.println("busbarsection---->"+data);
      //过滤掉配置外的电压等级
      Vector tmp_data = new Vector();
      for(int i=0;i<data.size();i++){
    	  Vector vec = (Vector) data.get(i);
    	  // vl_id is passed to getkV, which reads that record's bv_id field and then the name of
    	  // that level. Only buses whose level name is contained in getFJACLT35kVKVLevel() are
    	  // kept.
    	  String kVLevel = getkV(vec.get(2).toString());
    	  if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kVLevel)){
    		  Vector result_one = new Vector();
    		  String temp  = vec.get(0).toString();
    		  // The displayed bus name is the text after the last '/'.
    		  result_one.add(temp.substring(temp.lastIndexOf("/")+1));
    		  result_one.add(vec.get(1).toString());
    		  tmp_data.add(result_one);
    	  }
      }
      Vector result = new Vector();
      String configInfo = AutoGenIntervalDefines_jk.getFJACBusEquip();
      // The config is a comma list of label#field pairs, and each bus becomes [name, [label, bus
      // key with that field], ...]; for example, A#x,B#y gives two points. An entry without '#'
      // throws inside the try, is printed and skipped.
      String configInfos[] = configInfo.split(",");
      for(int i=0;i<tmp_data.size();i++){
		  Vector vec = (Vector) tmp_data.get(i);
		  Vector temp = new Vector();
		  temp.add(vec.get(0));
		  for(int j=0;j<configInfos.length;j++){
			  String pnt = configInfos[j];
			  try {
					 String[] pnts = pnt.split("#");
					 Vector onePnt = new Vector();
					 onePnt.add(pnts[0]);
					 onePnt.add(new KeyID(vec.get(1).toString()).deriveID(pnts[1]).getKeyID());
					 temp.add(onePnt);
				} catch (Exception e) {
					System.out.println("FJACBusEquip设置错误："+e.getMessage());
				}
		  }
		  result.add(temp);
      }
      System.out.println("厂站ID："+stID+"交流间隔母线量测:"+result);
      return result;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * 获取交流间隔开关量测绘制在图形附近
   * 配置：FJACCBEquip
   * @param graphName
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromBreaker(String graphName) {
    String stID = getSTidByGraphName(graphName);
    String realCenters = "local,realtime,scada,null";

    Vector columns = new Vector();
    columns.add("name");
    columns.add("id");
    columns.add("vl_id");
    columns.add("brk_type");

    Vector conditionNames = new Vector();
    conditionNames.add("st_id");

    Vector conditionValues = new Vector();
    conditionValues.add(stID);
    try {
      Vector data = DataClient.RTDBRead(realCenters, "breaker", columns,
          conditionNames, conditionValues);
      System.out.println("breaker---->"+data);
      //过滤掉配置外的电压等级
      Vector tmp_data = new Vector();
      for(int i=0;i<data.size();i++){
    	  Vector vec = (Vector) data.get(i);
    	  String kVLevel = getkV(vec.get(2).toString());
    	  String brk_type = vec.get(3).toString();
    	  // Keeps breakers whose level name is configured and whose brk_type is 2. The short name
    	  // is the text after the last '.'.
    	  if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kVLevel) && "2".equals(brk_type)){
    		  Vector result_one = new Vector();
    		  String temp  = vec.get(0).toString();
    		  result_one.add(temp.substring(temp.lastIndexOf(".")+1));
    		  result_one.add(vec.get(1).toString());
    		  tmp_data.add(result_one);
    	  }
      }
      Vector result = new Vector();
      String configInfo = AutoGenIntervalDefines_jk.getFJACCBEquip();
      // Uses the same label#field format as the bus list, read from getFJACCBEquip.
      String configInfos[] = configInfo.split(",");
      for(int i=0;i<tmp_data.size();i++){
		  Vector vec = (Vector) tmp_data.get(i);
		  Vector temp = new Vector();
		  temp.add(vec.get(0));
		  for(int j=0;j<configInfos.length;j++){
			  String pnt = configInfos[j];
				try {
					String[] pnts = pnt.split("#");
					Vector onePnt = new Vector();
					onePnt.add(pnts[0]);
					onePnt.add(new KeyID(vec.get(1).toString()).deriveID(pnts[1]).getKeyID());
					temp.add(onePnt);
				} catch (Exception e) {
					System.out.println("FJACCBEquip设置错误：" + e.getMessage());
				}
		  }
		  result.add(temp);
      }
      System.out.println("厂站ID："+stID+"交流间隔开关量测:"+result);
      return result;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * 获取交流间隔所用变量测绘制在图形附近
   * 配置：FJACSxfmrEquip
   * @param graphName
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromTrans(String graphName) {
    String stID = getSTidByGraphName(graphName);
    String realCenters = "local,realtime,scada,null";

    Vector columns = new Vector();
    columns.add("name");
    columns.add("id");
    columns.add("tr_type");

    Vector conditionNames = new Vector();
    conditionNames.add("st_id");

    Vector conditionValues = new Vector();
    conditionValues.add(stID);
    try {
      Vector data = DataClient.RTDBRead(realCenters, "powertransformer", columns,
          conditionNames, conditionValues);
      System.out.println("powertransformer---->"+data);
    
      //只保留 tr_type 为2的变压器
      Vector tmp_data = new Vector();
      for(int i=0;i<data.size();i++){
    	  Vector vec = (Vector) data.get(i);
    	  String tr_type = vec.get(2).toString();
    	  if("2".equals(tr_type)){
    		  Vector result_one = new Vector();
    		  result_one.add(vec.get(0).toString());
    		  result_one.add(vec.get(1).toString());
    		  tmp_data.add(result_one);
    	  }
      }
      //调用getDataFromTransFormerWinding处理
      Vector winds = new Vector();
      for(int i=0;i<tmp_data.size();i++){
    	  // The low-voltage windings of each kept transformer are appended to winds, so this loop
    	  // builds one combined list across all the transformers.
    	  getDataFromTransFormerWinding(((Vector)tmp_data.get(i)).get(1).toString(),winds);
      }
      //处理winds
      Vector result = new Vector();
      String configInfo = AutoGenIntervalDefines_jk.getFJACSxfmrEquip();
      // Each winding gets the label#field points from getFJACSxfmrEquip, in the same shape as the
      // bus and breaker lists.
      String configInfos[] = configInfo.split(",");
      for(int i=0;i<winds.size();i++){
    	  Vector vec = (Vector) winds.get(i);
		  Vector temp = new Vector();
		  temp.add(vec.get(0));
		  for(int j=0;j<configInfos.length;j++){
			  String pnt = configInfos[j];
			  try {
					 String[] pnts = pnt.split("#");
					 Vector onePnt = new Vector();
					 onePnt.add(pnts[0]);
					 onePnt.add(new KeyID(vec.get(1).toString()).deriveID(pnts[1]).getKeyID());
					 temp.add(onePnt);
				} catch (Exception e) {
					System.out.println("FJACSxfmrEquip设置错误："+e.getMessage());
				}
		  }
		  result.add(temp);
      }
      System.out.println("厂站ID："+stID+"交流间隔所用变量测:"+result);
      return result;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * 由tr_id查询出transformerwinding数据
   * 只保留低压侧绕组
   * @param tr_id
   * @param result
   * @return
   */
  public static Vector<Vector<DataUnit>> getDataFromTransFormerWinding(String tr_id,Vector<Vector<DataUnit>> result){
	  String realCenters = "local,realtime,scada,null";

	    Vector columns = new Vector();
	    columns.add("name");
	    columns.add("id");
	    columns.add("wind_type");

	    Vector conditionNames = new Vector();
	    conditionNames.add("tr_id");

	    Vector conditionValues = new Vector();
	    conditionValues.add(tr_id);
	    try {
	      Vector data = DataClient.RTDBRead(realCenters, "transformerwinding", columns,
	          conditionNames, conditionValues);
	      for(int i=0;i<data.size();i++){
	    	  Vector vec = (Vector) data.get(i);
	    	  // The LOW_WINDING actual value is looked up again for every row. Rows with any other
	    	  // wind_type are skipped.
	    	  if(vec.get(2).toString().equals(getWindTypeValue("LOW_WINDING"))){
	    		  Vector tmp_re = new Vector();
	    		  String temp  = vec.get(0).toString();
		    	  tmp_re.add(temp.substring(temp.lastIndexOf(".")+1));
		    	  tmp_re.add(vec.get(1).toString());
		    	  // Appends [short name after last '.', winding id] to the caller's Vector, which
		    	  // is also the return value.
		    	  result.add(tmp_re);
	    	  }
	      }   
	      return result;
	    } catch (MidLayerAccessException e) {
	      e.printStackTrace();
	    }
	    // On a failed read, null is returned and the caller's Vector is left as it was.
	    return null;
  }
  
  /**
   * 根据菜单名查询表内真正值
   * @param menuName
   * @return
   */
  private static String getWindTypeValue(String menuName){
	String result = "";
	String realCenters = "local,realtime,scada,null";
	Vector attr = new Vector();
	attr.add("actual_value");
	Vector values = new Vector();
	try {
		// actual_value of the first sys_menu_info row with this menu_micro_name, or an empty
		// string when there is no row or the read fails.
		values = DataClient.RTDBRead(realCenters,"sys_menu_info",attr,"menu_micro_name",menuName);
	} catch (MidLayerAccessException e) {
		e.printStackTrace();
	}
	if(values.size()>0){
		Vector vec = (Vector) values.get(0);
		result = ((DataUnit)vec.get(0)).toString();
	}
	return result;
  }
  
  /**
   * 根据图形名称查询厂站内码id
   * @param graphName
   * @return
   */
  private static String getSTidByGraphName(String graphName){
	  String stID = "";
	  try {
		  Vector values = new Vector();
		  Vector columns = new Vector();
		  columns.add("id");
	      DataClient.getDataClient();
	      // Opens its own realtime/scada handle on each call and reads through that handle,
	      // instead of through the center list used by the other reads.
	      String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","scada",null);
	      DataClient.getDataClient();
	      values = DataClient.RTDBRead(handle, "substation", columns,"graph_name",graphName);
	      // A missing substation gives an empty id rather than null.
	      if(values==null || values.size()==0){
	    	  stID = "";
	      }else{
	    	  Vector value = (Vector)values.get(0);
	    	  stID = ((DataUnit)value.get(0)).toString();
	      }
	      System.out.println("根据["+graphName+"]在substation取得英文标识为["+stID+"]");
	     } catch (MidLayerAccessException e) {
	    	System.out.println("根据["+graphName+"]在substation取得英文标识为["+stID+"");
	      e.printStackTrace();
	    }
	  return stID;
  }
  
  /**
   * 根据baydoor的id查询间隔ID
   * @param keyid
   * @return
   */
  public static String getBayDoorByID(String keyid){
	  String bayID = "";
	  try {		  
		  Vector values = new Vector();
		  Vector columns = new Vector();
		  columns.add("bay_id");
	      DataClient.getDataClient();
	      String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),"realtime","scada",null);
	      DataClient.getDataClient();
	      // Reads the bay_id of the baydoor row whose id equals keyid, through a newly opened
	      // handle. The result is an empty string when the row is absent or the read fails.
	      values = DataClient.RTDBRead(handle, "baydoor", columns,"id",keyid);
	      if(values==null || values.size()==0){
	    	  bayID = "";
	      }else{
	    	  Vector value = (Vector)values.get(0);
	    	  bayID = ((DataUnit)value.get(0)).toString();
	      }
	      System.out.println("根据["+keyid+"]在baydoor取得间隔ID为["+bayID+"]");
	     } catch (MidLayerAccessException e) {
	    	System.out.println("根据["+keyid+"]在baydoor取得间隔ID为["+bayID+"");
	      e.printStackTrace();
	    }
	  return bayID;
  }
  
  /**
   * 根据廊道绘图要素FigCircuity判断本站的量测应该写在哪一端
   * @param circuitry
   * @param stKeyId
   * @return
   */
  public static String getStSelfKey(FigCircuitry circuitry,KeyID stKeyId){
	  String recordName = circuitry.getRecordname();
	  String recordName1 = circuitry.getRecordname1();
	  String recordName2 = circuitry.getRecordname2();
	  
	  //1.获取stKeyId对应设备的厂站keyid
	  String recorderStid = "";
	  try {
		  Vector values = new Vector();
		  Vector columns = new Vector();
		  columns.add("st_id");
	      DataClient.getDataClient();
	      String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
	    		  "realtime","scada",null);
	      // stKeyId's own table and key give the station of the device being drawn.
	      values = DataClient.RTDBRead(handle, stKeyId.getTableName(), stKeyId.getKeyID(),columns);
	      if(values.size()>0){
	    	  recorderStid = ((DataUnit)values.get(0)).toString();
	      }
	  } catch (MidLayerAccessException e) {
		  e.printStackTrace();
	  }
	  //2.获取recordname1的厂站keyid
	  String record1Stid = "";
	  try {
		  KeyID r1KeyId = new KeyID(recordName1);		  
		  Vector values1 = new Vector();
		  Vector columns1 = new Vector();
		  columns1.add("st_id");
	      DataClient.getDataClient();
	      String hdl1 = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
	    		  "realtime","scada",null);
	      // recordname1 is resolved the same way. recordname2 is never read; it is only the
	      // fallback.
	      values1 = DataClient.RTDBRead(hdl1, r1KeyId.getTableName(), r1KeyId.getKeyID(),columns1);
	      if(values1.size()>0){
	    	  record1Stid = ((DataUnit)values1.get(0)).toString();
	      }		      
	  } catch (MidLayerAccessException e) {
		  e.printStackTrace();
	  }	
	  //3.比较两者的厂站是否一致来判断应该绘制在哪一端
	  if(recorderStid.equals(record1Stid)){
		  return recordName1;
	  }else{
		  return recordName2;
	  }
  }

	public static void main(String[] args) {
		// Runs getTransStidInfo for one fixed bay id against the configured database.
		String conStid = getTransStidInfo("114278842289356817");
	}

}
