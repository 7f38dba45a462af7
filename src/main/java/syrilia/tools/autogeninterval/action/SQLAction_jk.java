/*
 * Static query helpers that read device, protection-signal, naming-rule and winding records from
 * the realtime database through DataClient and reshape them into Vectors and beans for interval
 * drawing. Most methods build a column list and an attribute filter, call RTDBRead with a
 * comma-joined "local,realtime,scada,null" handle, and read DataUnit values by position, so the
 * order in which column names are added fixes the indexes read afterwards. Shared state is static:
 * two flags loaded when the class loads choose between bay_id and oo_dev ownership and between two
 * ways of building breaker rules, while lazily filled caches hold the name-rule table and three
 * menu values. The graded relaysig query reads and then resets
 * IntervalIdRelevanceDialog.globalType, so callers set that field just before the call. Database
 * errors are printed and turned into "", empty Vectors, -1 or null, depending on the method.
 */
package syrilia.tools.autogeninterval.action;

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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.bean.SecondDeviceInfo;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiPopupMenu.device.IconType;

public class SQLAction_jk {
	
	/**
	 * Cache filled by the first getAllEqiv call: maps each DEV_TAB_ID string, such as "410" or
	 * "415", to a Vector of PqivBean rows in ascending PRI order. No shown code resets it, so
	 * every later call returns the same map.
	 */
	private static HashMap allPqiv = null;
	/**
	 * Distinct DEV_TAB_ID values from the rule table, filled once by getAlldev_ids; getAllEqiv
	 * indexes this list directly once getAlldev_ids has run.
	 */
	private static List DEV_TAB_IDs = null;
	
	/**
	 * Chooses the relaysig ownership column: bay_id when true, oo_dev when false. Every relaysig
	 * query both filters on this column and reads it back as the owner value, so the read column
	 * and the filter column always follow the same flag.
	 */
	public static boolean IS_WITH_BAY_ID = false;
	/**
	 * Chooses how queryNameRule_new builds breaker rules: true takes the region-specific
	 * main-equipment branch, false collects rules from the figures on the drawing and also moves
	 * bus rows to the end of the result.
	 */
	public static boolean Is_DrawMainEquip = false;
	
	static{
		// Both keys must be present in this properties file, because get(...).toString() is called
		// on each value directly while the class initializes.
		Properties config = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		
		// A value of "0" turns a flag off; any other text, such as "1" or "yes", turns it on.
		IS_WITH_BAY_ID = !config.get("APP_Is_With_Bay_Id").toString().equals("0");
		Is_DrawMainEquip = !config.get("APP_Is_DrawMainEquip").toString().equals("0");
		
	}	

	/**
	 * 根据表名和id查询设备编码
	 * 
	 * @param tableName
	 * @param rec_id
	 * @return
	 */
	public static String queryCodeByTableAndId(String tableName, String rec_id) {
		// These four parts are joined into the handle string "local,realtime,scada,null", which
		// every RTDBRead in this class that is not given an opened handle takes as its first
		// argument.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		String sqlStatement = "code";

		Vector columnNames = new Vector();
		columnNames.add(sqlStatement);
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			// Filtered read: returns the rows whose id column equals rec_id, each row a Vector of
			// DataUnit in columnNames order. Only the code of the first row is returned; an empty
			// result and an access error both give "", so callers cannot tell them apart.
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, tableName,
					columnNames, "id", rec_id);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据表名查询中文名称的方法
	 * 
	 * @param tableName
	 * @param rec_id
	 * @return
	 */
	public static String queryDescrByTableAndId(String tableName, String rec_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		String sqlStatement = "describe";

		Vector columnNames = new Vector();
		columnNames.add(sqlStatement);
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			// Same lookup as queryCodeByTableAndId but for the describe column; a missing row and
			// a blank description both come back as "".
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, tableName,
					columnNames, "id", rec_id);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 根据表的表ID查询表名的方法
	 * 
	 * @param rec_id
	 * @return
	 */
	public static String queryTableNameByTableId(String rec_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		String sqlStatement = "table_name_eng";

		Vector columnNames = new Vector();
		columnNames.add(sqlStatement);
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			// Resolves a numeric table id to its English table name through the sys_table_info
			// catalogue; queryBreakersOrLnByBayId performs the same lookup inline before reading
			// the named table.
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "sys_table_info",
					columnNames, "table_id", rec_id);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 根据表ID和列ID查询列名的方法
	 * 
	 * @param rec_table_id
	 * @param rec_column_id
	 * @return
	 */
	public static String queryColumnNameByTableIdAndColumnId(String rec_table_id,String rec_column_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		String sqlStatement = "column_name_eng";

		Vector columnNames = new Vector();
		columnNames.add(sqlStatement);
		// The two attribute names and the two values are paired by position, so a row must match
		// both table_id and column_id to be returned.
		Vector attrNames=new Vector();
		attrNames.add("table_id");
		attrNames.add("column_id");
		Vector attrValues=new Vector();
		attrValues.add(rec_table_id);
		attrValues.add(rec_column_id);
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "sys_column_info",
					columnNames, attrNames, attrValues);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}

	public static String queryCodeByKeyValue(String keyValue) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		String sqlStatement = "code";

		// The key passes through deriveID(null) before use, as in most methods here; when the
		// derived key has no table name the method returns "" without any database read.
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);

		if (kid.getTableName() == null) {
			return "";
		}
		Vector columnNames = new Vector();
		columnNames.add(sqlStatement);

		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			// This overload reads one record by key and returns a flat Vector with one DataUnit
			// per requested column, which is why element 0 is cast straight to DataUnit instead of
			// through a row Vector.
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, kid.getTableName(),
					kid.getKeyID(), columnNames);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) selectRows.get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据设备关键值查询设备name
	 * 
	 * @param keyValue
	 * @return
	 */
	public static String queryDescrByKeyValue(String keyValue) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		// Chooses the display name by table id: records of table 417 and 407 prefer the name of
		// their bay record, and every other table uses its own name column.
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		if (kid.getTableName() == null) {
			return "";
		}

		// Records of table 417 carry no name of their own here: the method reads tr_id and bay_id,
		// returns the bay name when the bay read finds a row, and otherwise falls back to the
		// powertransformer name. For example a record with a nonblank bay_id returns the bay's
		// name even when tr_id is also set.
		if(kid.getTableID()==417){//变压器绕组
			Vector columnNames = new Vector();
			columnNames.add("tr_id");
			columnNames.add("bay_id");

			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			try {
				String xmfr_id = "";
				String xmfr_bay_id = "";
				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						kid.getTableName(), kid.getKeyID(), columnNames);

				// The single-record read returns values in request order, so index 0 is tr_id and
				// index 1 is bay_id; with no result both stay "".
				if (selectRows.size() > 0) {
					xmfr_id = ((DataUnit) selectRows.get(0)).toString();
					xmfr_bay_id = ((DataUnit) selectRows.get(1)).toString();
				}
				if (xmfr_bay_id != null && !"".equals(xmfr_bay_id.trim())) {
					// columnNames is reused for the second read, so it is cleared first; without
					// the clear the bay read would also request tr_id and bay_id and index 0 would
					// no longer be name.
					columnNames.clear();
					columnNames.add("name");
					KeyID kid1 = new KeyID(xmfr_bay_id);
					kid1 = kid1.deriveID(null);
					selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
							"bay", kid1.getKeyID(), columnNames);
					if (selectRows.size() > 0) {
						return ((DataUnit) selectRows.get(0)).toString();
					}
				}
				// Reached when there is no bay or the bay read returned nothing; without a
				// transformer key no further read is possible.
				if (xmfr_id == null || "".equals(xmfr_id.trim())) {
					return "";
				}
				columnNames.clear();
				columnNames.add("name");
				KeyID kid1 = new KeyID(xmfr_id);
				kid1 = kid1.deriveID(null);
				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						"powertransformer", kid1.getKeyID(), columnNames);
				if (selectRows.size() <= 0) {
					return "";
				}
				return ((DataUnit) selectRows.get(0)).toString();
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
				return "";
			}
		}else if(kid.getTableID()==407){
			// Records of table 407 use the same bay-first rule but fall back to their own name: a
			// blank bay_id, a missing bay row or a blank bay name all return the record's own name
			// from the first read.
			Vector columnNames = new Vector();
			columnNames.add("name");
			columnNames.add("bay_id");

			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			try {
				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						kid.getTableName(), kid.getKeyID(), columnNames);
				if (selectRows.size() <= 0) {
					return "";
				}
				if(selectRows.get(1)==null||"".equals(((DataUnit) selectRows.get(1)).toString().trim())){
					return ((DataUnit) selectRows.get(0)).toString();
				}else{
					
					columnNames.clear();
					columnNames.add("name");
					KeyID kid1 = new KeyID(((DataUnit) selectRows.get(1)).toString());
					kid1 = kid1.deriveID(null);
					// Bay rows go into a separate vector so that selectRows still holds the
					// record's own name for the fallback return below.
					Vector bayRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
							"bay", kid1.getKeyID(), columnNames);
					if (bayRows.size() > 0) {
						if(!"".equals(((DataUnit) bayRows.get(0)).toString().trim())){
							return ((DataUnit) bayRows.get(0)).toString();
						}
					}
					
					// 间隔名称为空时返回设备自身名称
					return ((DataUnit) selectRows.get(0)).toString();
				}
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
				return "";
			}
		}else{
			// Every other table is named by its own name column.
			Vector columnNames = new Vector();
			columnNames.add("name");

			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			try {
				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						kid.getTableName(), kid.getKeyID(), columnNames);

				if (selectRows.size() <= 0) {
					return "";
				}
				return ((DataUnit) selectRows.get(0)).toString();

			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
				return "";
			}

    	}

	}
	public static String queryDescrForTransWind(String keyValue){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		// Unlike queryDescrByKeyValue, the key is used exactly as given, without deriveID(null),
		// and table 417 is not redirected to a bay or transformer name.
		KeyID kid = new KeyID(keyValue);
		System.err.println("tablename======="+kid.getTableName());
		if (kid.getTableName() == null) {
			return "";
		}
		Vector columnNames = new Vector();
		columnNames.add("name");

		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					kid.getTableName(), kid.getKeyID(), columnNames);

			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) selectRows.get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}

	/**
	 * 根据设备关键值查询保护信号变量
	 * 
	 * @param dev_id
	 * @return
	 */
	public static Vector<Relaysig> queryRelaysigNamesByDevId(String dev_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Returns a flat Vector of Relaysig for the device: signals with bay_pic_flag "1" owned by
		// the device, except those with pnt_type "11". No grouping by protector and no name
		// trimming is applied here.
		Vector relaysigs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("code");
		columnNames.add("name");
		columnNames.add("pri_flags");
		columnNames.add("devtype");
		// The ownership column is requested at index 5 and also used as the first filter, so this
		// branch and the attribute branch below must always choose the same column.
		if(IS_WITH_BAY_ID){
			columnNames.add("bay_id");
		}else{
			columnNames.add("oo_dev");
		}
		columnNames.add("pnt_type");
		
		Vector attrNames = new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("bay_pic_flag");

		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());
		attrValues.add("1");

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"relaysig", columnNames, attrNames, attrValues);
			for (int i = 0; i < selectRows.size(); i++) {
				// The owner value of each row is passed through deriveID(null) and compared with
				// the device key, so a row is kept only when the normalized owner key matches
				// exactly, on top of the database filter.
				String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
						.getKeyID();
				String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();
				// pnt_type is read from index 6, the last requested column; signals of type "11"
				// are skipped.
				if (tmp.equals(kid.getKeyID())&&!pnt_type.equals("11")) {
					Relaysig sig = new Relaysig();
					sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());
					sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());
					sig.setName(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
					sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());
					sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());
					sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());
					relaysigs.add(sig);
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return relaysigs;
	}

	/**
	 * 根据设备关键值查询保护信号变量，按保护分组
	 * 
	 * @param devId
	 * @return
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId(String devId) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(devId);
		kid = kid.deriveID(null);

		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getProtectors(kid);// 根据设备id所获取到的保护
		// Protector names are ordered case-insensitively; for example "b", "A", "" sorts to "",
		// "A", "b", and the two loops below then move the empty name to the end, giving "A", "b",
		// "".
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		// This second pass appends the empty protector name last, so signals without a protector
		// always form the final entry.
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		// One relaysig read per protector: the filter is owner, flags "1" and the protector name,
		// so a device with N protectors costs N reads. Each entry is a Vector of six elements,
		// [label, pri_flags 1, 2, 3, 4, everything else].
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add("1");
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type = ((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();
					// Signals whose pnt_type equals any of the values cached by queryRealEleValue,
					// queryRealSixValue or queryRealSevValue are left out here; those types are
					// listed by the dedicated YB, TXZT and YFJD queries. After the first lookup
					// each call returns the cached text.
					if (tmp.equals(kid.getKeyID()) && !pnt_type.equals(queryRealEleValue()) && !pnt_type.equals(queryRealSixValue())&& !pnt_type.equals(queryRealSevValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							System.out.println("*********截取前名称"+nameBuffer);
							// The stored name is a path and the part kept depends on
							// SystemConfig.getLocalRegion(). For "FJ" everything after the last
							// '.' is kept; a name without '.' is kept whole because lastIndexOf
							// gives -1 and substring(0) follows.
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else if(SystemConfig.getLocalRegion().equals("EB")){//EB区域
								System.out.println("*********进入EB中进行名称截取");
								int index=-1;
								// "EB" trimming depends on the dialog's globalType: for 2 or 3 the
								// cut is at the second '.', so "a.b.c" becomes "c"; a name with
								// fewer than two dots gives -1 and stays unchanged.
								if(IntervalIdRelevanceDialog.globalType==2||IntervalIdRelevanceDialog.globalType==3){
									System.out.println("*********直流系统");
									index=nameBuffer.toString().indexOf('.',nameBuffer.indexOf(".")+1);
								}else if(IntervalIdRelevanceDialog.globalType==0||IntervalIdRelevanceDialog.globalType==1){
									System.out.println("*********公共间隔");
									// For globalType 0 or 1 a name containing "kV." is cut at that
									// dot, since indexOf plus 2 points at the '.', so "220kV.x/y"
									// becomes "x/y"; otherwise it is cut after the first '/', and
									// a name with neither stays whole.
									if(nameBuffer.toString().indexOf("kV.")!=-1){
										index=nameBuffer.toString().indexOf("kV.")+2;
										System.out.println("*********截取规则index = nameBuffer.toString().indexOf('kV.')+2;");

									}else{
										index=nameBuffer.toString().indexOf("/");
										System.out.println("*********截取规则index = nameBuffer.toString().indexOf('/');");
									}	
								}else{
									System.out.println("*********其他");
									// Any other globalType, including the reset value -1, cuts
									// after the second '/', so "a/b/c" becomes "c"; a name with
									// one '/' finds no second one and stays whole.
									index=nameBuffer.toString().indexOf('/',nameBuffer.indexOf("/")+1);
								}
								System.out.println("*********截取位置index：" + index);
								if(index!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								}
								System.out.println("*********截取后名称" + nameBuffer);
							}else if(SystemConfig.getLocalRegion().equals("LJ")){//LJ区域
								// "LJ" and "QH" keep the text after the last '.', or when there is
								// no '.' the text after the last '/', so "a/b" becomes "b" and
								// "a.b/c" becomes "b/c".
								int index=nameBuffer.toString().lastIndexOf('.');
								if(index!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								}else{
									int index2=nameBuffer.toString().lastIndexOf('/');
									if(index2!=-1){
										nameBuffer=new StringBuffer(nameBuffer.substring(index2+1));
									}
								}
								
							}else if(SystemConfig.getLocalRegion().equals("QH")){//青海区域
								int index=nameBuffer.toString().lastIndexOf('.');
								if(index!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								}else{
									int index2=nameBuffer.toString().lastIndexOf('/');
									if(index2!=-1){
										nameBuffer=new StringBuffer(nameBuffer.substring(index2+1));
									}
								}
							}else if(SystemConfig.getLocalRegion().equals("SC")){//四川截取区域
								// "SC" chooses the separator from IntervalConfig.isXfmrInterval:
								// after the last '/' for transformer intervals, after the last '.'
								// otherwise; a missing separator keeps the whole name.
								if(IntervalConfig.isXfmrInterval)
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								else if(!IntervalConfig.isXfmrInterval){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf(".")+1));
								}
								
							}else if(SystemConfig.getLocalRegion().equals("TJ")){//天津截取间隔目录名
								// In "TJ", names inside one of the four listed directories keep
								// the part after the last '/'; all other names keep the part after
								// the last '.' and then lose every '/', so "x.a/b" becomes "ab".
								if(nameBuffer.toString().contains("小电流选线接地/")|| nameBuffer.toString().contains("站用电/") || nameBuffer.toString().contains("直流/")||nameBuffer.toString().contains("公用信号/")){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}else{
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf(".")+1));
									String temp=nameBuffer.toString().replace("/","");
									nameBuffer=new StringBuffer(temp);
								}								
							} else if (SystemConfig.getLocalRegion().equals("LN")) {
								// 公共间隔只有1层目录
								if (IntervalIdRelevanceDialog.globalType == 0 || IntervalIdRelevanceDialog.globalType == 1) {
									if (nameBuffer.indexOf("/") != -1) {
										nameBuffer = new StringBuffer(nameBuffer.substring(nameBuffer.indexOf("/") + 1));
									}
								} else {
									// 最多去掉3层目录
									if (nameBuffer.indexOf(".") != -1) {
										nameBuffer = new StringBuffer(nameBuffer.substring(nameBuffer.indexOf(".") + 1));
									}
									if (nameBuffer.indexOf(".") != -1) {
										nameBuffer = new StringBuffer(nameBuffer.substring(nameBuffer.indexOf(".") + 1));
									}
									if (nameBuffer.indexOf(".") != -1) {
										nameBuffer = new StringBuffer(nameBuffer.substring(nameBuffer.indexOf(".") + 1));
									}
								}
								
							} else{
								// Default trimming keeps the part after the last '/' and then
								// deletes only the first '.', so "dir/prot.trip" becomes
								// "prottrip" and "a.b.c" becomes "ab.c".
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));
								}
							}
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					// Signals are sorted by code, ignoring case; when either code is empty the
					// pair is compared by the objects' string forms instead, so ordering among
					// uncoded signals follows Relaysig.toString.
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
				Vector objs = new Vector();
				// Signals without a protector are labelled "其他装置"; the empty name never reaches
				// the "LJ" branch below, which would otherwise call substring(1) on an empty
				// string.
				if("".equals(protectors_new.get(m).toString())){
					objs.add("其他装置");
				}else{
					// In "LJ" the label drops the first character of the protector name, so
					// "Xline" is shown as "line"; the protector filter above still used the full
					// name.
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ去掉保护名的首字符
						String string = protectors_new.get(m).toString();
						String substring = string.substring(1,string.length());
						objs.add(substring);
					}else{
						objs.add(protectors_new.get(m).toString());
					}
				}
				Vector flag1_relaysigs=new Vector();
				Vector flag2_relaysigs=new Vector();
				Vector flag3_relaysigs=new Vector();
				Vector flag4_relaysigs=new Vector();
				Vector other_relaysigs=new Vector();
				//根据逻辑等级将信号进行分组
				for(int j=0;j<relaysigs.size();j++){
					// Each signal goes into exactly one bucket: pri_flags "1" to "4" get their own
					// Vector and any other value, including blank, lands in the last one, so
					// nothing read is lost.
					String pri_flag=((Relaysig)relaysigs.get(j)).getPri_flags();
					if("1".equals(pri_flag)){
						flag1_relaysigs.add(relaysigs.get(j));
					}else if("2".equals(pri_flag)){
						flag2_relaysigs.add(relaysigs.get(j));
					}else if("3".equals(pri_flag)){
						flag3_relaysigs.add(relaysigs.get(j));
					}else if("4".equals(pri_flag)){
						flag4_relaysigs.add(relaysigs.get(j));
					}else{
						other_relaysigs.add(relaysigs.get(j));
					}
				}
				objs.add(flag1_relaysigs);
				objs.add(flag2_relaysigs);
				objs.add(flag3_relaysigs);
				objs.add(flag4_relaysigs);
				objs.add(other_relaysigs);
				relaysigVPIs.add(objs);
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
		}
		// globalType is shared with the dialog and steers the "EB" and "LN" trimming above;
		// resetting it to -1 means a later call that nobody re-armed uses the "other type" rules.
		IntervalIdRelevanceDialog.globalType=-1;//获取完保护信号列表后将全局变量恢复初始值
		return relaysigVPIs;
	}
	
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(String devId) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(devId);
		kid = kid.deriveID(null);

		// Same grouping as query_new_RelaysigNamesByDevId except that the signal read has no flags
		// filter and the fifth bucket holds pri_flags "5" only. The protector list still comes
		// from getProtectors, which only sees flags "1" signals, so a protector whose signals all
		// have another flags value gets no entry. globalType is neither read nor reset here.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type = ((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();
					if (tmp.equals(kid.getKeyID()) && !pnt_type.equals(queryRealEleValue()) && !pnt_type.equals(queryRealSixValue())&& !pnt_type.equals(queryRealSevValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else if(SystemConfig.getLocalRegion().equals("EB")){//EB区域
								// "EB" here uses a fixed rule that ignores globalType: drop the
								// first '/'-segment, then delete the first '.', so "bay/prot.trip"
								// becomes "prottrip".
								if(nameBuffer.indexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.indexOf("/")+1));
								}
								int index=nameBuffer.toString().indexOf('.');
								if(index!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(0,index)+nameBuffer.substring(index+1));
								}
							}else if(SystemConfig.getLocalRegion().equals("LJ")){//LJ区域
								int index=nameBuffer.toString().lastIndexOf('.');
								if(index!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								}else{
									int index2=nameBuffer.toString().lastIndexOf('/');
									if(index2!=-1){
										nameBuffer=new StringBuffer(nameBuffer.substring(index2+1));
									}
								}
								
							}else{
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));
								}
							}
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
				Vector objs = new Vector();
				if("".equals(protectors_new.get(m).toString())){
					objs.add("其他装置");
				}else{
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ去掉保护名的首字符
						String string = protectors_new.get(m).toString();
						String substring = string.substring(1,string.length());
						objs.add(substring);
					}else{
						objs.add(protectors_new.get(m).toString());
					}
				}
				Vector flag1_relaysigs=new Vector();
				Vector flag2_relaysigs=new Vector();
				Vector flag3_relaysigs=new Vector();
				Vector flag4_relaysigs=new Vector();
				Vector flag5_relaysigs=new Vector();
				//根据逻辑等级将信号进行分组，其他等级的信号不显示
				for(int j=0;j<relaysigs.size();j++){
					// Only pri_flags "1" to "5" are kept; signals with any other value are dropped
					// from the entry rather than collected in a catch-all bucket.
					String pri_flag=((Relaysig)relaysigs.get(j)).getPri_flags();
					if("1".equals(pri_flag)){
						flag1_relaysigs.add(relaysigs.get(j));
					}else if("2".equals(pri_flag)){
						flag2_relaysigs.add(relaysigs.get(j));
					}else if("3".equals(pri_flag)){
						flag3_relaysigs.add(relaysigs.get(j));
					}else if("4".equals(pri_flag)){
						flag4_relaysigs.add(relaysigs.get(j));
					}else if("5".equals(pri_flag)){
						flag5_relaysigs.add(relaysigs.get(j));
					}
				}
				objs.add(flag1_relaysigs);
				objs.add(flag2_relaysigs);
				objs.add(flag3_relaysigs);
				objs.add(flag4_relaysigs);
				objs.add(flag5_relaysigs);
				relaysigVPIs.add(objs);
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
		}
		return relaysigVPIs;
	}
	
	public static Vector<Relaysig> queryOneClassRelaysigByDevId(String devId) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(devId);
		kid = kid.deriveID(null);

		// Returns entries shaped like the graded results but holding only pri_flags "1" signals:
		// [label, signals] padded with empty Vectors to six elements, one entry per protector that
		// returned rows.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			// No pri_flags column is requested here, so the owner column is index 4 and pnt_type
			// index 5, one lower than in the graded methods; the filter instead fixes pri_flags to
			// "1".
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("flags");
			attrNames.add("pri_flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add("1");
			attrValues.add("1");
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type = ((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString();
					if (tmp.equals(kid.getKeyID()) && !pnt_type.equals(queryRealEleValue()) && !pnt_type.equals(queryRealSixValue())&& !pnt_type.equals(queryRealSevValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else{
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));
								}
							}
						sig.setName(nameBuffer.toString());//name
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
				Vector objs = new Vector();
				if("".equals(protectors_new.get(m).toString())){
					objs.add("其他装置");
				}else{
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ去掉保护名的首字符
						String string = protectors_new.get(m).toString();
						String substring = string.substring(1,string.length());
						objs.add(substring);
					}else{
						objs.add(protectors_new.get(m).toString());
					}
				}
				// An entry is added only when the read returned rows; rows that then failed the
				// owner or pnt_type check still count, so an entry may carry an empty signal list.
				if(selectRows.size()!=0){
					objs.add(relaysigs);
					relaysigVPIs.add(objs);
				}
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
		}
		// 补齐到6个元素，与分等级的结果结构一致
		for(int i=0;i<relaysigVPIs.size();i++){
			// Each entry holds the label and one signal list, so four empty Vectors are appended,
			// bringing it to six elements; callers can read it with the same [label, 1, 2, 3, 4,
			// other] positions, with all signals in the first slot.
			if(relaysigVPIs.get(i) instanceof Vector){
				Vector tem=(Vector)relaysigVPIs.get(i);
				if(tem.size()<6){
					int num=6-tem.size();
					for(int j=0;j<num;j++){
						tem.add(new Vector());
					}
				}
			}
		}
		return relaysigVPIs;
	}

	/**
	 * 根据设备获取所有的保护
	 * 
	 * @param kid
	 * @return
	 */
	public static Vector<Relaysig> getProtectors(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		// Collects distinct protector names of the device's flags "1" signals in first-seen order;
		// the entries are Strings even though the declared element type is Relaysig.
		Vector relaysigs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("protector");
		Vector attrNames=new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("flags");
		Vector attrValues=new Vector();
		attrValues.add(kid.getKeyID());
		attrValues.add("1");
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames,attrValues);

			for (int i = 0; i < selectRows.size(); i++) {
				// Vector.contains checks every earlier name, so each duplicate protector value is
				// added only once.
				if(!relaysigs.contains(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString())){
					relaysigs.add(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());				
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
      return relaysigs;   
    }
	/**
	 * 根据设备获取压板信号所属的所有保护
	 * 
	 * @param kid
	 * @return
	 */
	public static Vector<Relaysig> getYBProtectors(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		// Same distinct-name collection as getProtectors, but for signals with flags "0" whose
		// pnt_type equals the value cached by queryRealEleValue.
		Vector relaysigs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("protector");
		Vector attrNames=new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("flags");
		attrNames.add("pnt_type");
		Vector attrValues=new Vector();
		attrValues.add(kid.getKeyID());
		attrValues.add("0");
		attrValues.add(queryRealEleValue());
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames,attrValues);

			for (int i = 0; i < selectRows.size(); i++) {
				if(!relaysigs.contains(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString())){
					relaysigs.add(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());				
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
      return relaysigs;   
    }
	
	/**
	 * 根据设备获取通信类信号所属的所有保护
	 * 
	 * @param kid
	 * @return
	 */
	public static Vector<Relaysig> getTXZTProtectors(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		// Same distinct-name collection, for signals whose pnt_type equals the value cached by
		// queryRealSixValue.
		Vector relaysigs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("protector");
		Vector attrNames=new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("flags");
		attrNames.add("pnt_type");
		Vector attrValues=new Vector();
		attrValues.add(kid.getKeyID());
			// The flags value is "1" in region "SC" and "0" elsewhere; queryTXZTRelaysigByDevId
			// applies the same rule, so its per-protector reads match the list built here.
			String flag = "0";
			if ("SC".equals(SystemConfig.getLocalRegion())) {
				flag = "1";
			}
			attrValues.add(flag);
			attrValues.add(queryRealSixValue());
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames,attrValues);

			for (int i = 0; i < selectRows.size(); i++) {
				if(!relaysigs.contains(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString())){
					relaysigs.add(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());				
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
      return relaysigs;   
    }
	
	/**
	 * 根据设备查询所属变压器id
	 * @param dev_id
	 * @return
	 */
	public static String queryXmfrId(String dev_id){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		if(kid.getTableName()==null){
			return "";
		}
		
		// Reads the tr_id of the device's own record; "" when the key has no table name, the
		// record is missing or the read fails.
		Vector resultRows = new Vector();

		Vector columnNames = new Vector();
		columnNames.add("tr_id");

		
		// 读取数据库中所有获取到的数据内容，封装成列表
		try {
			resultRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					kid.getTableName(), kid.getKeyID(), columnNames);
			if(resultRows.size()<=0){
				return "";
			}
			return((DataUnit)resultRows.get(0)).toString();
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
		
	}
	
	
	/**
	 * 根据设备主键值查询设备所在间隔id
	 * @param dev_id
	 * @return
	 */
	public static String getBayId(String dev_id){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		if(kid.getTableName()==null){
			return "";
		}
		
		Vector resultRows = new Vector();

		Vector columnNames = new Vector();
		// Reads the bay_id of the device's own record with the same fallbacks; getDevicesABC
		// passes the result as its bay filter.
		columnNames.add("bay_id");

		// 读取数据库中所有获取到的数据内容，封装成列表
		try {
			resultRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					kid.getTableName(), kid.getKeyID(), columnNames);
			if(resultRows.size()<=0){
				return "";
			}
			return((DataUnit)resultRows.get(0)).toString();
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
		
	}
	
	
	
	/**
	 * 根据设备主键值查询设备所在厂站id
	 * @param dev_id
	 * @return
	 */
	public static String queryStIdByDevId(String dev_id){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		if(kid.getTableName()==null){
			return "";
		}
		
		Vector resultRows = new Vector();

		Vector columnNames = new Vector();
		// Reads the st_id of the device's own record; the return after the try is reached only
		// when the size check passed, so index 0 exists there.
		columnNames.add("st_id");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		try {
			resultRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					kid.getTableName(), kid.getKeyID(), columnNames);
			if(resultRows.size()<=0){
				return "";
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
		return ((DataUnit)resultRows.get(0)).toString();
	}

	/**
	 * 根据设备查询遥测
	 * @param st_id
	 * @param alg_idValue
	 * @return
	 */
	public static Vector<Analog> queryAnalog(String st_id,String alg_idValue){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(alg_idValue);
		kid = kid.deriveID(null);
		
		// Reads every measanalog row of the station and keeps those whose alg_id, after
		// deriveID(null), equals the derived alg_idValue key; the matching happens here rather
		// than in the query, so cost grows with the station's number of analogs.
		Vector vec = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("code");
		columnNames.add("name");
		columnNames.add("st_id");
		columnNames.add("alg_id");
		columnNames.add("value");


		Vector attrNames = new Vector();
		attrNames.add("st_id");

		Vector attrValues = new Vector();
		attrValues.add(st_id);

		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector simpleRows = new Vector();
		try {
			simpleRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"measanalog", columnNames, attrNames, attrValues);
		for (int i = 0; i < simpleRows.size(); i++) {
				Vector tmp = (Vector) simpleRows.get(i);
				Analog sig = new Analog();
				sig.setId(((DataUnit) tmp.get(0)).toString());
				sig.setCode(((DataUnit) tmp.get(1)).toString());
				sig.setName(((DataUnit) tmp.get(2)).toString());
				sig.setSt_id(((DataUnit) tmp.get(3)).toString());
				sig.setAlg_id(((DataUnit) tmp.get(4)).toString());
				sig.setValue(((DataUnit) tmp.get(5)).toString());
				
				// The column order above fixes the setter indexes 0 to 5; the comparison uses the
				// derived keys of both sides so differently derived forms of one key still match.
				KeyID kid1 = new KeyID(sig.getAlg_id());
				kid1 = kid1.deriveID(null);
				if(kid1.getKeyID().equals(kid.getKeyID())){
					vec.add(sig);
				}
		}

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
	    return vec;	
    }
	
	public static int getBrk_typeById(KeyID kid) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		Vector columnNames = new Vector();
		// Reads brk_type of the breaker record addressed by kid; -1 means no record or a failed
		// read. The value is parsed with Integer.parseInt, so non-numeric text raises
		// NumberFormatException to the caller. Callers test the result against 2 and 3.
		columnNames.add("brk_type");
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,"breaker",
					kid.getKeyID(), columnNames);

			if (selectRows.size() <= 0) {
				return -1;
			}
			return Integer.parseInt(((DataUnit) selectRows.get(0)).toString());

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return -1;
		}
	}
	
	
	/**
	 * 查询设备对应的命名规则
	 * 
	 * @param keyValue
	 *            设备关键值
	 * @param keyValue2
	 *            关联设备关键值，不为空时按其表号查询
	 * @return
	 */
	public static Vector<NameRule> queryNameRule(String keyValue,String keyValue2) {
		Vector simpleRows = new Vector();
		Vector resultRows = new Vector();

		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);

		// The rule query is built from the device's table id, an int from KeyID; table 416 reads
		// the 417 rules and table 407 reads the rules of keyValue2's table when keyValue2 is
		// given.
		String sqlStatement = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+kid.getTableID()+"'";
		if(kid.getTableID()==416){//变压器
			sqlStatement = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		}else if(kid.getTableID()==407){
			int brk_type=getBrk_typeById(kid);
			if(keyValue2!=null){
				sqlStatement = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID="+new KeyID(keyValue2).getTableID();
			}else{
				sqlStatement = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+kid.getTableID()+"'";
			}
		}
		// 读取数据库中所有获取到的数据内容，封装成列表
		try {
			// On an access error the method returns null rather than an empty Vector; otherwise
			// each row becomes a NameRule from columns 0, 1 and 2 in the order the query returned.
			simpleRows = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sqlStatement, null);
		} catch (MidLayerAccessException MLAE) {
			System.out.println("MidLayerAccessException found: " + MLAE.getMessage());
			return null;
		}
		for (int i = 0; i < simpleRows.size(); i++) {
			NameRule nr = new NameRule();
			Vector rows = (Vector) simpleRows.get(i);
			nr.setTableId(((DataUnit) rows.get(0)).toString());
			nr.setAttrId(((DataUnit) rows.get(1)).toString());
			nr.setDescr(((DataUnit) rows.get(2)).toString());
			resultRows.add(nr);
		}

		return resultRows;
	}
	
	
	public static Vector<NameRule> queryNameRule_new(String keyValue,List<Fig> list) {
		// Returns rows as Vectors rather than NameRule beans: [ATTR_ID, DESCR] for rules of the
		// device itself, or [ATTR_ID, DESCR, record key, table id text] for rules tied to another
		// figure in list. Table 416, table 407 and six plain tables each take their own branch;
		// any other table id gives an empty result.
		Vector resultRows = new Vector();
		
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		
		HashMap allEqiv = getAllEqiv();
		// type stays -1, so the table 416 branch keeps beans whose TYPE text contains "-1": TYPE
		// "-1,2" matches and "1,2" does not.
		int type=-1;
		
		if(kid.getTableID()==416){//变压器
			Vector xmfrs = queryXfmrsById(keyValue);
			if(allEqiv!=null){
				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
				if(pqivBeans!=null){
					for(int i=0;i<pqivBeans.size();i++){
						String type2=((PqivBean)pqivBeans.get(i)).getTYPE().toString();
						if(type2.indexOf(String.valueOf(type))>=0){
							Vector rows = new Vector();
							rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
							rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
							resultRows.add(rows);
						}
					}
				}
			}
		}else if(kid.getTableID()==407){//开关
			if(allEqiv!=null){
				
				// With Is_DrawMainEquip, breaker rules depend on region "LJ", "FJ" or any other;
				// without it, rules are gathered from the figures in list, see the else branch
				// further down.
				if(Is_DrawMainEquip){
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ区域，主要设备优先
						//电压等级为500时不分类型全部显示
	        			String kV = getkV(kid.getKeyID());
	        			// A voltage name containing "500", such as "500kV", takes every 407 rule
	        			// without filtering by breaker type or voltage.
	        			if(kV.indexOf("500")!=-1){
							
	        				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
	        				for(int i=0;i<pqivBeans.size();i++){
	        					Vector rows = new Vector();
	        					rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
	        					rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
	        					resultRows.add(rows);
	        				}
	        			}
	        			else{
	        			
	        			// At other voltages, brk_type 2 or 3 adds all 407 rules, and then in every
	        			// case the figures add rules of their own: line ends add 415 rules and
	        			// icons whose key belongs to table 419 or 412 add those tables' rules,
	        			// each row tagged with the figure's record key and table id.
	        			int brk_type=getBrk_typeById(kid);
						if(brk_type==2||brk_type==3){//兼旁路和母联
							Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
							for(int i=0;i<pqivBeans.size();i++){
								Vector rows = new Vector();
								rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
								rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
								resultRows.add(rows);
							}
						}
						
						for(int i=0;i<list.size();i++){
							Fig tem = list.get(i);
							if(tem instanceof FigCircuitryEnd){
								FigCircuitryEnd end=(FigCircuitryEnd)tem;
								String tableName = end.getRecordname();
								Vector pqivBeans=(Vector)allEqiv.get("415");
								if(pqivBeans!=null){
									for(int j=0;j<pqivBeans.size();j++){
										Vector rows = new Vector();
										rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
										rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
										rows.add(end.getRecordname());
										rows.add("415");
										resultRows.add(rows);
									}
								}
							}else if(tem instanceof FigIcon){
								FigIcon icon=(FigIcon)tem;
								IconType tableType = icon.getIconType();
								KeyID kid2 = new KeyID(icon.getRecordname());
								String transTableId = kid2.getTableID()+"";
								// transTableId is built by string concatenation and is never null,
								// so the text comparison alone decides the table.
								if(transTableId!=null&&"419".equals(transTableId)){
									Vector pqivBeans=(Vector)allEqiv.get("419");
									if(pqivBeans!=null){
										for(int j=0;j<pqivBeans.size();j++){
											Vector rows = new Vector();
											rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
											rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
											rows.add(icon.getRecordname());
											rows.add("419");
											resultRows.add(rows);
										}
									}
								}else if(transTableId!=null&&"412".equals(transTableId)){
									Vector pqivBeans=(Vector)allEqiv.get("412");
									if(pqivBeans!=null){
										for(int j=0;j<pqivBeans.size();j++){
											Vector rows = new Vector();
											rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
											rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
											rows.add(icon.getRecordname());
											rows.add("412");
											resultRows.add(rows);
										}
									}
								}
							}
						}
	        			}
					}else if(SystemConfig.getLocalRegion().equals("FJ")){
	        			//电压等级为500时不分类型全部显示
	        			String kV = getkV(kid.getKeyID());
	        			// For "FJ" at 500 kV, every 407 rule is taken whose KVLEVEL appears in the
	        			// breaker's voltage name; the region test inside the loop is always true
	        			// in this branch.
	        			if(kV.indexOf("500")!=-1){
							
	        				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
	        				for(int i=0;i<pqivBeans.size();i++){
	        					Vector rows = new Vector();
	        					rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
	        					rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
	        					if(SystemConfig.getLocalRegion().equals("FJ")){//FJ需比较电压等级
	        						if(isSameKVLevel((PqivBean)pqivBeans.get(i),kid)){
	        							resultRows.add(rows);
	        						}
	        					}else{
	        						resultRows.add(rows);
	        					}
	        				}
	        			}
	        			else{
	        			
	        			// At other "FJ" voltages, brk_type 2 or 3 takes the voltage-matched 407
	        			// rules; for brk_type 3 "u3" is always skipped, and when the voltage name
	        			// contains "35" so are "f3", "u4", "f4" and "q".
	        			int brk_type=getBrk_typeById(kid);
	        			System.out.println("福建开关类型brk_type-->"+brk_type);
	        			if(brk_type==2||brk_type==3){//兼旁路和母联
	        				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
	        				for(int i=0;i<pqivBeans.size();i++){
	        					Vector rows = new Vector();
	        					rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
	        					rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
	        					String attrId=((PqivBean)pqivBeans.get(i)).getATTR_ID().toString();
	        					// continue leaves only the current rule; the rows Vector already
	        					// built for it is discarded.
	        					if(brk_type==3){//brk_type为3时过滤部分属性
	        						if("u3".equals(attrId)){
	        							continue;
	        						}
	        						if(getkV(kid.getKeyID()).indexOf("35")!=-1&&("f3".equals(attrId)||"u4".equals(attrId)||"f4".equals(attrId)||"q".equals(attrId))){
	        							continue;
	        						}
	        					}
	        					if(SystemConfig.getLocalRegion().equals("FJ")){//FJ需比较电压等级
	        						if(isSameKVLevel((PqivBean)pqivBeans.get(i),kid)){
	        							resultRows.add(rows);
	        						}
	        					}else{
	        						resultRows.add(rows);
	        					}
	        				}
	        			}
	        			else{//其他间隔
	        				
	        				//如果开关类型非兼旁路和母联，隔离开关间隔自动对应增加对应的属性
	        				for(int i=0;i<list.size();i++){
	        					// Other "FJ" breakers first collect figure rules: line ends add
	        					// 415 rules, icons of table 419 or 412 add those tables' rules,
	        					// and energy consumers add 412 rules, each tagged with the
	        					// figure's key and table id.
	        					Fig tem = list.get(i);
	        					if(tem instanceof FigCircuitryEnd){
	        						FigCircuitryEnd end=(FigCircuitryEnd)tem;
	        						String tableName = end.getRecordname();
	        						Vector pqivBeans=(Vector)allEqiv.get("415");
	        						if(pqivBeans!=null){
	        							for(int j=0;j<pqivBeans.size();j++){
	        								Vector rows = new Vector();
				        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
				        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
	        								rows.add(end.getRecordname());
	        								rows.add("415");
	        								resultRows.add(rows);
	        							}
	        						}
	        					}else if(tem instanceof FigIcon){
	        						FigIcon icon=(FigIcon)tem;
	        						IconType tableType = icon.getIconType();
	        						KeyID kid2 = new KeyID(icon.getRecordname());
	        						String transTableId = kid2.getTableID()+"";
	        						if(transTableId!=null&&"419".equals(transTableId)){
	        							Vector pqivBeans=(Vector)allEqiv.get("419");
	        							if(pqivBeans!=null){
	        								for(int j=0;j<pqivBeans.size();j++){
	        									Vector rows = new Vector();
	        									rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
	        									rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
	        									rows.add(icon.getRecordname());
	        									rows.add("419");
	        									String tmp_descr= ((PqivBean)pqivBeans.get(j)).getDESCR().toString();
		        								// The 419 row is dropped when its DESCR text, not
		        								// its ATTR_ID, equals "u3" or "f3".
		        								if(!"u3".equals(tmp_descr)&&!"f3".equals(tmp_descr)){
		        									resultRows.add(rows);
		        								}
	        								}
	        							}
	        						}else if(transTableId!=null&&"412".equals(transTableId)){
	        							Vector pqivBeans=(Vector)allEqiv.get("412");
	        							if(pqivBeans!=null){
	        								for(int j=0;j<pqivBeans.size();j++){
	        									Vector rows = new Vector();
	        									rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
	        									rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
	        									rows.add(icon.getRecordname());
	        									rows.add("412");
	        									resultRows.add(rows);
	        								}
	        							}
	        						}
	        					}else if(tem instanceof FigEnergyComsumer){
	        						FigEnergyComsumer consumer = (FigEnergyComsumer)tem;
	        						String tableName = consumer.getRecordname();
	        						Vector pqivBeans=(Vector)allEqiv.get("412");
	        						if(pqivBeans!=null){
	        							for(int j=0;j<pqivBeans.size();j++){
	        								Vector rows = new Vector();
	        								rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
	        								rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
	        								rows.add(consumer.getRecordname());
	        								rows.add("412");
	        								resultRows.add(rows);
	        							}
	        						}
	        					}
	        				}
	        				
	        				// Then the breaker's own 407 rules are cut down to "f3", "u4" and
	        				// "f4": "u3" is always dropped, "f3" is dropped when the voltage name
	        				// contains "35", and every other attribute is skipped by the final
	        				// else. Kept rows must also pass the voltage match.
	        				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
	        				for(int i=0;i<pqivBeans.size();i++){
	        					String tem= ((PqivBean)pqivBeans.get(i)).getATTR_ID().toString();
	        					tem = tem.trim();
	        					String tem2= ((PqivBean)pqivBeans.get(i)).getDESCR().toString();
	        					tem2=tem2.trim();
	        					// 只保留u3、f3、u4、f4中符合条件的属性
	        					if(tem.equals("u3")||tem.equals("f3")||tem.equals("u4")||tem.equals("f4")){
	        						if(tem.equals("u3")){
	        							continue;
	        						}
	        						if((getkV(kid.getKeyID()).indexOf("35")!=-1)&&tem.equals("f3")){
	        							continue;
	        						}
	        					}else{
	        						continue;
	        					}
	        					Vector rows = new Vector();
	        					rows.add(tem);
	        					rows.add(tem2);
	        					if(SystemConfig.getLocalRegion().equals("FJ")){//FJ需比较电压等级
	        						if(isSameKVLevel((PqivBean)pqivBeans.get(i),kid)){
	        							resultRows.add(rows);
	        						}
	        					}else{
	        						resultRows.add(rows);
	        					}
	        				}
	        			
	        			}
	        			}
	        		
	        		}else{
	        			// Regions other than "LJ" and "FJ" take every 407 rule as [ATTR_ID, DESCR]
	        			// with no filtering.
	        			Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
	        			for(int i=0;i<pqivBeans.size();i++){
	        				Vector rows = new Vector();
	        				rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
	        				rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
	        				resultRows.add(rows);
	        			}
	        		}
				}else{
					// Without Is_DrawMainEquip, rows come only from figures: line ends, icons of
					// tables 407, 419, 417 or 412, energy consumers and circuitry. The breaker's
					// own 407 rules are not added in this branch.
					for(int i=0;i<list.size();i++){
						Fig tem = list.get(i);
						if(tem instanceof FigCircuitryEnd){
							FigCircuitryEnd end=(FigCircuitryEnd)tem;
							String tableName = end.getRecordname();
							// getCirName gives the line-end name after its last '.', used as a
							// DESCR prefix except in "QH"; a name "L1" and DESCR "P" give "L1P".
							String name=getCirName(tableName); 
							
							Vector pqivBeans=(Vector)allEqiv.get("415");
							if(pqivBeans!=null){
								for(int j=0;j<pqivBeans.size();j++){
									Vector rows = new Vector();
				        			rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
				        			if(SystemConfig.getLocalRegion().equals("QH")){//如果是青海区域，描述中不加前缀
				        				rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());	
				        			}else{
				        				//描述中增加出线name作为前缀
				        				rows.add(name+((PqivBean)pqivBeans.get(j)).getDESCR().toString());
				        			}
				        			
									rows.add(end.getRecordname());
									rows.add("415");//将出线的表号加到向量中
                					// "SC" and "QH" keep only line-end rules whose KVLEVEL appears
                					// in the current breaker's voltage name; the check uses kid,
                					// not the line end.
                					if(SystemConfig.getLocalRegion().equals("SC")||SystemConfig.getLocalRegion().equals("QH")){//SC、QH需比较电压等级
                						if(isSameKVLevel((PqivBean)pqivBeans.get(j),kid)){
                							resultRows.add(rows);
                						}
                					}else{
                						resultRows.add(rows);
                					}
								}
							}
						}else if(tem instanceof FigIcon){
							FigIcon icon=(FigIcon)tem;
							IconType tableType = icon.getIconType();
							KeyID kid2 = new KeyID(icon.getRecordname());
							String transTableId = kid2.getTableID()+"";
							if(transTableId!=null&&"407".equals(transTableId)){
								// The icon's own brk_type decides, not the current breaker's: an
								// icon breaker of type 2 or 3 contributes the 407 rules,
								// voltage-filtered only in "FJ".
								int brk_type=getBrk_typeById(kid2);
								if(brk_type==2||brk_type==3){
									Vector pqivBeans=(Vector)allEqiv.get("407");
									if(pqivBeans!=null){
										for(int j=0;j<pqivBeans.size();j++){
											Vector rows = new Vector();
				        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
				        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
				        					rows.add(icon.getRecordname());
				        					rows.add("407");
				        					if(SystemConfig.getLocalRegion().equals("FJ")){//FJ需比较电压等级
				        						if(isSameKVLevel((PqivBean)pqivBeans.get(j),kid)){
				        							resultRows.add(rows);
				        						}
				        					}else{
				        						resultRows.add(rows);
				        					}
				        				}
				        			}
								}
							}
							// This test is separate from the 407 test above, so a 407 icon is
							// checked again here but matches none of 419, 417 or 412.
							if(transTableId!=null&&"419".equals(transTableId)){
								Vector pqivBeans=(Vector)allEqiv.get("419");
								if(pqivBeans!=null){
									for(int j=0;j<pqivBeans.size();j++){
										Vector rows = new Vector();
			        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
			        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
			        					rows.add(icon.getRecordname());
			        					rows.add("419");
			        					resultRows.add(rows);
			        				}
			        			}
							}else if(transTableId!=null&&"417".equals(transTableId)){
								Vector pqivBeans=(Vector)allEqiv.get("417");
								if(pqivBeans!=null){
									for(int j=0;j<pqivBeans.size();j++){
										Vector rows = new Vector();
			        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
			        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
			        					rows.add(icon.getRecordname());
			        					rows.add("417");
			        					resultRows.add(rows);
			        				}
			        			}
							}else if(transTableId!=null&&"412".equals(transTableId)){
								Vector pqivBeans=(Vector)allEqiv.get("412");
								if(pqivBeans!=null){
									for(int j=0;j<pqivBeans.size();j++){
										Vector rows = new Vector();
			        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
			        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
			        					rows.add(icon.getRecordname());
			        					rows.add("412");
			        					resultRows.add(rows);
			        				}
			        			}
							}
						}else if(tem instanceof FigEnergyComsumer){
							FigEnergyComsumer consumer = (FigEnergyComsumer)tem;
							String tableName = consumer.getRecordname();
							Vector pqivBeans=(Vector)allEqiv.get("412");
							if(pqivBeans!=null){
								for(int j=0;j<pqivBeans.size();j++){
									Vector rows = new Vector();
		        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
		        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
		        					rows.add(consumer.getRecordname());
		        					rows.add("412");
		        					resultRows.add(rows);
		        				}
		        			}
						}else if(tem instanceof FigCircuitry){
							// For circuitry, getStSelfKey picks the end record in the current
							// breaker's station, and that key tags the 415 rows.
							FigCircuitry f=(FigCircuitry)tem;
				        	String recordename=getStSelfKey(f,kid);
				        	Vector pqivBeans=(Vector)allEqiv.get("415");
							if(pqivBeans!=null){
								for(int j=0;j<pqivBeans.size();j++){
									Vector rows = new Vector();
		        					rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
		        					rows.add(((PqivBean)pqivBeans.get(j)).getDESCR().toString());
		        					rows.add(recordename);
		        					rows.add("415");
		        					resultRows.add(rows);
		        				}
		        			}
						}
				       
					}
				}
				
				
			}
		}else if(kid.getTableID()==415
        		||kid.getTableID()==410
        		||kid.getTableID()==419
        		||kid.getTableID()==417
        		||kid.getTableID()==414
        		||kid.getTableID()==412){
			// The six plain tables take their own rules directly. Under "SC" or "QH" only table
			// 415 is filtered by voltage while the others add every rule; the continue statements
			// end the iteration once a row is added, so no row is added twice.
			if(allEqiv!=null){
				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf(kid.getTableID()));
				if(pqivBeans!=null){
					for(int i=0;i<pqivBeans.size();i++){
						Vector rows = new Vector();
    					rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
    					rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
    					if(SystemConfig.getLocalRegion().equals("SC")||SystemConfig.getLocalRegion().equals("QH")){//SC、QH需比较电压等级
    						if(kid.getTableID()==415){//出线为特例
    							if(isSameKVLevel((PqivBean)pqivBeans.get(i),kid)){
        							resultRows.add(rows);
        							continue;
    							}
    						}else{
    							resultRows.add(rows);
    							continue;
    						}	
    					}else{
    						resultRows.add(rows);
    					}
					}
				}
			}
		}
		
		System.out.println("tableID-->"+kid.getTableID()+"<-->量测信息:"+resultRows);
		// The six plain tables return here and skip the reordering below.
		if(kid.getTableID()==415||kid.getTableID()==410||kid.getTableID()==419||kid.getTableID()==417||kid.getTableID()==414||kid.getTableID()==412){
			return resultRows;
		}
		
		// 将母线的量测移到最后
		if(!Is_DrawMainEquip){
			// Rows tagged "410" are moved to the end, keeping their order; i-- after remove keeps
			// the loop on the element that shifted into slot i. For [A, B(410), C] the result is
			// [A, C, B].
			Vector vecTemp= new Vector();
			for(int i=0;i<resultRows.size();i++){
				Vector vec = (Vector)resultRows.get(i);
				if(vec.size()>3&&vec.get(3)!=null&&"410".equals(vec.get(3).toString())){
					vecTemp.add(vec);
					resultRows.remove(i);
					i--;
				}
			}
			for(int i=0;i<vecTemp.size();i++){
				resultRows.add((Vector)vecTemp.get(i));
			}
		}
	    return resultRows;	
	}
	

	public static String getCirName(String recordname2) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columns = new Vector();
		columns.add("name");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			// Reads the aclineend name of the key given and keeps the part after the last '.'; a
			// name without '.' is returned whole, and a missing record gives "".
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"aclineend", recordname2, columns);
			if (selectRows.size() <= 0) {
				return "";
			}
			String name=((DataUnit) selectRows.get(0)).toString();
			name=name.substring(name.lastIndexOf(".")+1);
			return name;
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}
	public static String getkV(String kid){
		String name="";
		// Two reads: deriveID("bv_id") addresses the bv_id field of the record, whose value is
		// itself a key, and deriveID("name") on that value addresses the name of the referenced
		// record. Callers match the returned text against "500", "35" and KVLEVEL.
		KeyID keyId=new KeyID(kid).deriveID("bv_id");
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		DataUnit result=null;
		try {
			result=DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, keyId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		KeyID keyId2=new KeyID(result.toString()).deriveID("name");
		try {
			result=DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, keyId2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	public static boolean isBusConnect(KeyID kid){
		boolean tmp=false;
		String breakerName = getBreakerName(kid);
		// True when the breaker name contains "母联"; getBreakerName returns "" for a missing record
		// or a failed read, which gives false.
		if((breakerName)!=null&&(breakerName).indexOf("母联")>=0){
			tmp=true;
		}
		return tmp;
	}
	
	public static boolean isOutBusLine(KeyID kid){
		boolean tmp=false;
		String busLineName = getBusLineName(kid);
		// True when the bus name after its last '.' contains "旁母" or "侧母";
		// queryNameRule_xfmx_busLine leaves such buses out.
		if(busLineName.indexOf("旁母")>=0||busLineName.indexOf("侧母")>=0){
			tmp=true;
		}
		return tmp;
	}
	
	public static String getBusLineName(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columns = new Vector();
		columns.add("name");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"busbarsection", kid.getKeyID(), columns);
			if (selectRows.size() <= 0) {
				return "";
			}
			String name=((DataUnit) selectRows.get(0)).toString();
			name=name.substring(name.lastIndexOf(".")+1);
			return name;
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	
		
	}
	
	public static String getBusLineKv(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columns = new Vector();
		// Returns the bv_id value itself, a key string, which queryNameRule_xfmx_busLine uses as
		// its grouping key rather than as display text.
		columns.add("bv_id");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"busbarsection", kid.getKeyID(), columns);
			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) selectRows.get(0)).toString();
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	
		
	}
	
	
	public static String getBreakerName(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columns = new Vector();
		columns.add("name");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			// Returns the full breaker name without trimming; "" when there is no record or the
			// read fails.
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"breaker", kid.getKeyID(), columns);
			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) selectRows.get(0)).toString();
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}
	}

	
	/**
	 * 查询变压器绕组的量测命名规则
	 * 
	 * @param keyValue
	 * @return
	 */
	public static Vector<NameRule> queryNameRule_xfmr(String keyValue) {
		Vector resultRows = new Vector();
		
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		
		HashMap allEqiv = getAllEqiv();
		int type=-1;
		
		// Returns every cached 417 rule as an [ATTR_ID, DESCR] pair in PRI order; the result does
		// not depend on keyValue.
		if(allEqiv!=null){
			Vector pqivBeans=(Vector)allEqiv.get(String.valueOf("417"));
			if(pqivBeans!=null){
				for(int i=0;i<pqivBeans.size();i++){
						Vector rows = new Vector();
						rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
						rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
						resultRows.add(rows);
				}
			}
		}
		
	    return resultRows;	
	}
	
	/**
	 * 按电压等级查询图中母线的量测命名规则
	 * 
	 * @param figs
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, List> queryNameRule_xfmx_busLine(List<Fig> figs) {
		// Groups bus rule rows by the bus's bv_id: each FigBusLine that is not an out bus adds one
		// row per 410 rule, [ATTR_ID, bus name + DESCR, bus key, "410"]. Two buses sharing a bv_id
		// with three 410 rules give one key holding six rows.
		Map map = new HashMap<String, List>();
		HashMap allEqiv = getAllEqiv();
		if(allEqiv!=null){
			Vector pqivBeans=(Vector)allEqiv.get(String.valueOf("410"));
			if(pqivBeans!=null){
				for(int i=0;i<figs.size();i++){
					Fig tem = figs.get(i);
					if(tem instanceof FigBusLine){
						FigBusLine lin=(FigBusLine)tem;
						KeyID kid = new KeyID(lin.getRecordname());
						if(!isOutBusLine(kid)){
							List linList = new ArrayList();
							String kV = getBusLineKv(kid);
							// An existing non-empty list is reused so later buses append to it; a
							// missing or empty list is replaced by the new one.
							if(map!=null&&map.get(kV)!=null&&((List)map.get(kV)).size()>0){
								linList =(List)map.get(kV);
							}
							String busLineName = getBusLineName(kid);
							if(pqivBeans!=null){
								for(int j=0;j<pqivBeans.size();j++){
									Vector rows = new Vector();
				        			rows.add(((PqivBean)pqivBeans.get(j)).getATTR_ID().toString());
				        			rows.add(busLineName+((PqivBean)pqivBeans.get(j)).getDESCR().toString());
									rows.add(lin.getRecordname());
									rows.add("410");//将母线的表号加到向量中
									linList.add(rows);
								}
							}
							map.put(kV, linList);
						}
					}
				}
			}
		}
	    return map;	
	}
	
	/**
	 * 查询出线的量测命名规则
	 * 
	 * @param keyValue
	 * @return
	 */
	public static Vector<NameRule> queryNameRule_ln(String keyValue) {
		Vector resultRows = new Vector();
		
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		
		HashMap allEqiv = getAllEqiv();
		int type=-1;
		// Returns all 415 rules as [ATTR_ID, DESCR] only when the key's table id is 415; any other
		// table gives an empty Vector.
		if(kid.getTableID()==415){
			if(allEqiv!=null){
				Vector pqivBeans=(Vector)allEqiv.get(String.valueOf("415"));
				if(pqivBeans!=null){
					for(int i=0;i<pqivBeans.size();i++){
							Vector rows = new Vector();
							rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
							rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
							resultRows.add(rows);
					}
				}
			}
		}
		
	    return resultRows;	
	}
	
	/**
	 * 将量测命名规则数据缓存到内存中，按设备表号分组
	 * @return
	 */
	public static HashMap getAllEqiv(){
		// The rule query runs only while allPqiv is null; after the map is created every call
		// returns it unchanged.
		if(allPqiv==null){
			allPqiv = new HashMap();
			// Only FLAG=1 rows are loaded; positions 0 to 5 are DEV_TAB_ID, ATTR_ID, DESCR,
			// KVLEVEL, TYPE and PRI, and the sort and grouping below rely on them.
			String sqlStatement="select DEV_TAB_ID, ATTR_ID, DESCR,KVLEVEL,TYPE,PRI  from "
					+" EMS.gdi_namerule@o2000 where FLAG=1 order by pri";
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			
			try {
				selectRows= DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sqlStatement,null);
			} catch (MidLayerAccessException MLAE) {
				System.out.println("MidLayerAccessException found: " + MLAE.getMessage());
				return null;
			}
			//按PRI自行排序
			Collections.sort(selectRows, new Comparator<Vector>(){
		        public int compare(Vector flight1,Vector flight2){
		        	// Re-sorts by PRI parsed as an integer, so "10" follows "9"; Collections.sort
		        	// is stable, so rows with equal PRI keep the order the query returned.
		        	if(Integer.parseInt(flight1.get(5).toString())>Integer.parseInt(flight2.get(5).toString())){
		    			return 1;
		    		}else if(Integer.parseInt(flight1.get(5).toString())<Integer.parseInt(flight2.get(5).toString())){
		    			return -1;
		    		}else{
		    			return 0;
		    		}
		        }
		    });
			// Each device table id from getAlldev_ids gets its own list by scanning all rows; a
			// table with no FLAG=1 rows gets an empty Vector. PRI decides the order but is not
			// stored in the bean.
			for(int i1=0;i1<getAlldev_ids().size();i1++){
				Vector variant_device_list = new Vector();//每个设备对应的属性
				for(int j=0;j<selectRows.size();j++) {
					if(DEV_TAB_IDs.get(i1).toString().equals(((Vector)selectRows.get(j)).get(0).toString())){
						PqivBean pqiv = new PqivBean();
						pqiv.setATTR_ID(((Vector)selectRows.get(j)).get(1).toString());
						pqiv.setDESCR(((Vector)selectRows.get(j)).get(2).toString());
						pqiv.setKVLEVEL(((Vector)selectRows.get(j)).get(3).toString());
						pqiv.setTYPE(((Vector)selectRows.get(j)).get(4).toString());
						variant_device_list.add(pqiv);
					}
				}
				allPqiv.put(DEV_TAB_IDs.get(i1).toString(),variant_device_list);
			}
		}
		return allPqiv;
	}
	
	private static List getAlldev_ids(){
		// Reads the distinct DEV_TAB_ID values with group by, without the FLAG filter, once,
		// caching them in DEV_TAB_IDs; returns null when the first read fails.
		if(DEV_TAB_IDs==null){
			DEV_TAB_IDs = new ArrayList();
			Vector selectRows = new Vector();
			String sqlStatement="select DEV_TAB_ID from EMS.gdi_namerule@o2000 group by DEV_TAB_ID";
			try {
				selectRows= DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sqlStatement,null);
			} catch (MidLayerAccessException MLAE) {
				System.out.println("MidLayerAccessException found: " + MLAE.getMessage());
				return null;
			}
			for(int j=0;j<selectRows.size();j++) {
				DEV_TAB_IDs.add(((Vector)selectRows.get(j)).get(0).toString());
			}
		}
		return DEV_TAB_IDs;
	}
	
	/**
	 * 根据当前设备获取所有的变压器绕组
	 * @param dev_id
	 * @return
	 */
	public static Vector queryXfmrsById(String dev_id){
		
		// Lists the windings whose tr_id equals the derived key as rows [id, name, wind_type,
		// bv_id], sorted by wind_type as integers, so types "2", "0", "1" come out 0, 1, 2. A read
		// failure leaves the result empty.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		
		Vector resultRows = new Vector();

		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("name");
		columnNames.add("wind_type");
		columnNames.add("bv_id");

		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector simpleRows = new Vector();
		try {
			simpleRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"transformerwinding",columnNames,"tr_id",kid.getKeyID());
			for(int i=0;i<simpleRows.size();i++){
				Vector tmp = (Vector)simpleRows.get(i);
				Vector row = new Vector();
				String tmpId=((DataUnit)tmp.get(0)).toString();
				row.add(tmpId);//kid
				String tmpName = ((DataUnit)tmp.get(1)).toString();
				row.add(tmpName);//name
				String wtype=((DataUnit)tmp.get(2)).toString();
				row.add(wtype);//wind_type
				String bv_id=((DataUnit)tmp.get(3)).toString();
				row.add(bv_id);//bv_id
				resultRows.add(row);
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		//按绕组类型排序
		Collections.sort(resultRows, new Comparator(){
	        public int compare(Object arg01,Object arg02){
	        	Vector arg0=(Vector)arg01;
	        	Vector arg1=(Vector)arg02;
	    		// wind_type must be numeric text for the sort; the difference of the two small
	    		// integers gives the ascending order.
	    		Integer str1 = Integer.parseInt(arg0.get(2).toString());
	    		Integer str2 = Integer.parseInt(arg1.get(2).toString());
	    		return str1.intValue()-str2.intValue();
	        }
	    });
		return resultRows;
	}
	
	/**
	 * 根据变压器绕组ID查询绕组名称、类型和电压等级
	 * @param tr_id
	 * @return
	 */
	public static Vector queryTransWindInfo(String tr_id){
		// Appends name, wind_type and bv_id of each matching winding to one flat Vector: a single
		// match gives [name, wind_type, bv_id], and each further match adds three more elements.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(tr_id);
		kid = kid.deriveID(null);
		
		Vector resultRows = new Vector();

		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("wind_type");
		columnNames.add("bv_id");
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector simpleRows = new Vector();
		try {
			simpleRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"transformerwinding",columnNames,"id",kid.getKeyID());
			for(int i=0;i<simpleRows.size();i++){
				Vector tmp = (Vector)simpleRows.get(i);
				resultRows.add(((DataUnit)tmp.get(0)).toString());
				resultRows.add(((DataUnit)tmp.get(1)).toString());
				resultRows.add(((DataUnit)tmp.get(2)).toString());
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return resultRows;
	}

	/**
	 * 根据间隔id查询某一类所有设备信息，如母线、刀闸
	 * @param keyValue  设备的表id
	 * @param bay_keyValue 间隔关键值
	 * @return
	 */
	public static Vector queryBreakersOrLnByBayId(String keyValue,String bay_keyValue){
		// keyValue is a table id, not a record key: it is first resolved to a table name through
		// sys_table_info, and that table is then read for rows in the derived bay, returned as
		// [id, name].
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(bay_keyValue);
		kid = kid.deriveID(null);
		
		Vector columnNames = new Vector();
		columnNames.add("table_name_eng");
		
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"sys_table_info", columnNames,"table_id", keyValue);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		// Takes the table name from the first catalogue row; the value is converted with toString
		// rather than cast to DataUnit.
		String tableName=((Vector)selectRows.get(0)).get(0).toString();
		
		Vector resultRows = new Vector();
		
		Vector columnNames2 = new Vector();
		columnNames2.add("id");
		columnNames2.add("name");
		 
		
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector simpleRows = new Vector();
		try {
			simpleRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					tableName,columnNames2,"bay_id",kid.getKeyID());
			for(int i=0;i<simpleRows.size();i++){
				Vector row = new Vector();
				Vector tmp = (Vector)simpleRows.get(i);
				row.add(((DataUnit)tmp.get(0)).toString());
				row.add(((DataUnit)tmp.get(1)).toString());
				resultRows.add(row);
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return resultRows;
	}
	
	public static Vector getDevicesABC(String tableName,String keyValue){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		// bayId is the device's own bay_id from getBayId, used as the filter on the requested
		// table.
		String bayId = getBayId(keyValue);
		
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("name");
		
		Vector selectRows = new Vector();
		Vector resultRows = new Vector();
		
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		//福建只处理500kV设备
		if("FJ".equals(SystemConfig.getLocalRegion())){
			// In "FJ" only devices whose voltage name contains "500" go on; when
			// getDrawABCKVLEVEL() is non-null it must also contain the exact voltage name,
			// otherwise the empty result is returned.
			String kV =getkV(kid.getKeyID());
			if(kV.indexOf("500")==-1){
				return resultRows;
			}
		}
		if (AutoGenIntervalDefines_jk.getDrawABCKVLEVEL() != null
				&& !AutoGenIntervalDefines_jk.getDrawABCKVLEVEL().contains(getkV(kid.getKeyID()))) {
			return resultRows;
		}
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					tableName, columnNames,"bay_id", bayId);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		//按id排序
		Collections.sort(selectRows, new Comparator<Vector>() {
			@Override
			public int compare(Vector o1, Vector o2) {
				// Sorts rows by id as text, so "10" sorts before "9".
				return o1.get(0).toString().compareTo(o2.get(0).toString());
			}
		});
		
		for(int i=0;i<selectRows.size();i++ ){
			Vector vec = (Vector)selectRows.get(i);
			String thName = vec.get(1).toString();//全名称
			String shortName="";//截取后的编号，如5031
			if(tableName.equals("breaker")){//断路器
				if(SystemConfig.getLocalRegion().equals("LJ")){//截取区域
					shortName=thName.substring(thName.lastIndexOf(".")+1);
				}else{//其他区域
					// The breaker short name is the last match of digits, letters, digits;
					// "220kV.x5031" matches "220kV" then "5031" and keeps "5031". No match leaves
					// "".
					Pattern p = Pattern.compile("[0-9]+[a-zA-Z]*[0-9]*");
					Matcher m = p.matcher(thName);
					while(m.find()){
						shortName=m.group();
					}
				}
			}else if(tableName.equals("disconnector")){//隔离开关
				if(SystemConfig.getLocalRegion().equals("LJ")){
					shortName=thName.substring(thName.lastIndexOf(".")+1);
				}else{
					// Disconnector numbers may carry one '-', so "5031-1" is a single match and is
					// kept whole.
					Pattern p = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*");
					Matcher m = p.matcher(thName);
					while(m.find()){
						shortName=m.group();
					}
				}
			}
			// The name column is overwritten in place, so the returned rows are [id, short name];
			// tables other than breaker and disconnector get "" as their name.
			vec.setElementAt(shortName, 1);
		}
		return selectRows;
		
	}
	
	/**
	 * 查询原理接线图上母线信息
	 * @param tableName
	 * @param keyValue
	 * @return
	 */
	public static Vector getBusInfos(String tableName,String keyValue){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		KeyID kid = new KeyID(keyValue);
		kid = kid.deriveID(null);
		
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("name");
		
		Vector selectRows = new Vector();
		
		try {
			// Reads [id, name] rows of the given table in the derived bay; a failed read returns
			// the empty Vector.
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					tableName, columnNames,"bay_id", kid.getKeyID());
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return selectRows;
	}
	
	public static Vector getBusMeasures(){
		Vector resultRows=new Vector();
		// Returns every cached 410 rule as an [ATTR_ID, DESCR] pair in PRI order.
		HashMap allEqiv = getAllEqiv();
		Vector pqivBeans=(Vector)allEqiv.get("410");
		if(pqivBeans!=null){
			for(int i=0;i<pqivBeans.size();i++){
				Vector rows=new Vector();
				rows.add(((PqivBean)pqivBeans.get(i)).getATTR_ID().toString());
				rows.add(((PqivBean)pqivBeans.get(i)).getDESCR().toString());
				resultRows.add(rows);
			}
		}
		return resultRows;
	}
	
	/**
	 * 根据变压器间隔ID获取间隔中绕组的id和绕组类型
	 * @param bay_key
	 * @return
	 */
	public static Vector getTapInfo(String bay_key){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("wind_type");
		
		Vector selectRows = new Vector();
		try {
			// bay_key is passed as given, without deriveID; the rows are [id, wind_type].
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"transformerwinding", columnNames,"bay_id", bay_key);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return selectRows;
		
	}
	
	public static Vector queryCurrentMeasure(String dev_key){
		KeyID kid = new KeyID(dev_key);
		kid = kid.deriveID(null);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columnNames = new Vector();
		columnNames.add("st_id");
		columnNames.add("code");
		
		Vector selectRows = new Vector();
		try {
			// First read fetches the bay's st_id and code; the second returns measure rows whose
			// st_id and code both equal them, as [id, name].
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"bay", columnNames,"id", kid.getKeyID());
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		String st_id=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
		String code =((DataUnit)((Vector)selectRows.get(0)).get(1)).toString();
		
		Vector columnNames2 = new Vector();
		columnNames2.add("id");
		columnNames2.add("name");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		attrNames.add("code");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
		attrValues.add(code);
		
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"measure", columnNames2,attrNames,attrValues);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		//按名称排序
		Collections.sort(selectRows, new Comparator<Vector>() {
			@Override
			public int compare(Vector o1, Vector o2) {
				// Sorted by name text in plain String order.
				return o1.get(1).toString().compareTo(o2.get(1).toString());
			}
		});
		return selectRows;
	}
	
	public static String getHighWindId(String stId,String wind_type){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columnNames = new Vector();
		columnNames.add("id");
		
		Vector attrNames = new Vector();
		attrNames.add("bay_id");
		attrNames.add("wind_type");
		
		Vector attrValues = new Vector();
		// stId is matched against the bay_id column despite its name; the result is the first
		// winding id of the given wind_type, or "".
		attrValues.add(stId);
		attrValues.add(wind_type);

		
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"transformerwinding", columnNames,attrNames,attrValues);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		String tapId="";
		if(selectRows.size()>0){
			tapId=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
		}
		return tapId;
	}

	public static Vector<Vector<String>> queryAllEquipId(String dev_id,String keyValue2){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		Vector resultRows = new Vector();

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		try{
			// For table 416 each winding of the transformer gives [winding id, winding name], in
			// the wind_type order produced by queryXfmrsById.
			if(kid.getTableID()==416){//如果为变压器，取绕组关键值
				Vector tr_idRows=queryXfmrsById(dev_id);
				
				Vector columnNames = new Vector();
				columnNames.add("name");
				// 读取数据库中所有获取到的数据内容，封装成列表
				for(int i=0;i<tr_idRows.size();i++){
					// The winding id is cast to String as stored by queryXfmrsById; deriveID(null)
					// turns it into the key for the name read, whose flat result has the name at
					// index 0.
					String windId=(String)((Vector)tr_idRows.get(i)).get(0);
					Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
							"transformerwinding",new KeyID(windId).deriveID(null).getKeyID(),columnNames);
					String name=((DataUnit)selectRows.get(0)).toString();
					Vector row = new Vector();
					row.add(windId);
					row.add(name);
					resultRows.add(row);
				}
				return resultRows;
			}else if(kid.getTableID()==407){
				Vector row = new Vector();
				int brk_type=getBrk_typeById(kid);
				// For table 407 the row names keyValue2 when given, else the breaker itself; a
				// read through a derived "name" field key returns one DataUnit.
				if(keyValue2!=null){
					String name =DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
							new KeyID(keyValue2.toString()).deriveID("name")).toString();
					row.add(keyValue2.toString());
					row.add(name);
					resultRows.add(row);
				}else{
					String name =DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
							kid.deriveID("name")).toString();
					row.add(kid.getKeyID());
					row.add(name);
					resultRows.add(row);
				}
				return resultRows;
			}
			else{
				// Any other table gives one row naming the record itself.
				String name =DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						kid.deriveID("name")).toString();
				Vector row = new Vector();
				row.add(kid.getKeyID());
				row.add(name);
				resultRows.add(row);
				return resultRows;
			}
		}catch(MidLayerAccessException MLAE){
			// An access error returns null rather than the partial list built so far.
			System.out.println("MidLayerAccessException found: " + MLAE.getMessage());
    		return null;
    	}
		
	}
	
	public static Vector<Relaysig> queryYBRelaysigByDevId(String dev_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Entries are [label, signals], two elements per protector from getYBProtectors, added
		// even when no signal passes. Signals must have pnt_type equal to the value cached by
		// queryRealEleValue, and flags "1" in "SC" or "0" elsewhere.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getYBProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("pnt_type");
			attrNames.add("flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add(queryRealEleValue());
			String flag="0";
			if ("SC".equals(SystemConfig.getLocalRegion())) {
				flag = "1";
			}
			attrValues.add(flag);
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();
					// Besides the owner check, pnt_type is compared again with the cached value;
					// only exact text matches become Relaysig beans.
					if (tmp.equals(kid.getKeyID())&&pnt_type.equals(queryRealEleValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							// Names use the "FJ" rule, text after the last '.', or the default
							// rule: after the last '/', then delete the first '.'.
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else{
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));													
								}
							}
						
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
			// The entry is built after the try, so a failed read still yields an entry holding an
			// empty signal list.
			Vector objs = new Vector();
			if("".equals(protectors_new.get(m).toString())){
				objs.add("其他装置");
			}else{
				objs.add(protectors_new.get(m).toString());
			}
			objs.add(relaysigs);
			relaysigVPIs.add(objs);
		}
		return relaysigVPIs;
	}
	
	public static Vector<Relaysig> queryTXZTRelaysigByDevId(String dev_id) {
		System.out.println("*********************************Enter queryTXZTRelaysigByDevId");
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Same layout as queryYBRelaysigByDevId, for signals whose pnt_type equals the value
		// cached by queryRealSixValue; flags follow the "SC" rule shared with getTXZTProtectors.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getTXZTProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("pnt_type");
			attrNames.add("flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add(queryRealSixValue());
			String flag="0";
			if ("SC".equals(SystemConfig.getLocalRegion())) {
				flag = "1";
			}
			attrValues.add(flag);
			attrValues.add(protectors_new.get(m).toString());
			System.out.println("*********************************attriValue:"+attrValues);

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				System.out.println("*********************************select vector count:"+selectRows.size());
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();
					System.out.println("*********************************tmp:"+tmp);
					System.out.println("*********************************pnt_type:"+pnt_type);

					if (tmp.equals(kid.getKeyID())&&pnt_type.equals(queryRealSixValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else{
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));													
								}
							}
						
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
				Collections.sort(relaysigs,new Comparator() {

					@SuppressWarnings("unchecked")
					@Override
					public int compare(Object arg0, Object arg1) {
						String strA = ((Relaysig)arg0).getCode();
						String strB = ((Relaysig)arg1).getCode();
						if(strA.equals("")||strB.equals("")){
							return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
						}else{
							return strA.toLowerCase().compareTo(strB.toLowerCase());
						}
						
					}
				});
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
			Vector objs = new Vector();
			if("".equals(protectors_new.get(m).toString())){
				objs.add("其他装置");
			}else{
				objs.add(protectors_new.get(m).toString());
			}
			objs.add(relaysigs);
			relaysigVPIs.add(objs);
		}
		return relaysigVPIs;
	}
	
	public static Vector<Relaysig> queryTXZTRelaysigByDevIdForPublish(String dev_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Same as queryTXZTRelaysigByDevId except that flags is always "0" and the name trimming
		// differs: "LN" drops up to the first '/', "FJ" keeps text after the last '.', and other
		// regions use the default rule.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getTXZTProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("pnt_type");
			attrNames.add("flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add(queryRealSixValue());
			attrValues.add("0");
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();

					if (tmp.equals(kid.getKeyID())&&pnt_type.equals(queryRealSixValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
						if(SystemConfig.getLocalRegion().equals("LN")){
							// In "LN" a name without '/' is kept whole, since indexOf gives -1 and
							// substring(0) follows.
							nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.indexOf("/")+1));
						}else if(!SystemConfig.getLocalRegion().equals("FJ")){
							if(nameBuffer.lastIndexOf("/")!=-1){
								nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
							}
							int i1 = nameBuffer.toString().indexOf('.');
							if (i1 != -1) {
								nameBuffer = new StringBuffer(
										nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));													
							}
						}else{//福建截取区域
							int index=nameBuffer.toString().lastIndexOf('.');
							nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
						}
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
			Vector objs = new Vector();
			if("".equals(protectors_new.get(m).toString())){
				objs.add("其他装置");
			}else{
				objs.add(protectors_new.get(m).toString());
			}
			objs.add(relaysigs);
			relaysigVPIs.add(objs);
		}
		return relaysigVPIs;
	}
	
	public static Vector<Relaysig> queryYFJDRelaysigByDevId(String dev_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Returns a flat Vector of Relaysig, not grouped by protector: one read for signals whose
		// pnt_type equals the value cached by queryRealSevValue, with flags "1" in "SC" and "0"
		// elsewhere, sorted by code at the end.
		Vector relaysigVPIs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("code");
		columnNames.add("name");
		columnNames.add("pri_flags");
		columnNames.add("devtype");
		if(IS_WITH_BAY_ID){
			columnNames.add("bay_id");
		}else{
			columnNames.add("oo_dev");
		}
		columnNames.add("pnt_type");

		Vector attrNames = new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("pnt_type");
		attrNames.add("flags");

		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());
		attrValues.add(queryRealSevValue());
		String flag="0";
		if ("SC".equals(SystemConfig.getLocalRegion())) {
			flag = "1";
		}
		attrValues.add(flag);

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames, attrValues);
			for (int i = 0; i < selectRows.size(); i++) {
				String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
						.getKeyID();
				String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();

				if (tmp.equals(kid.getKeyID())&&pnt_type.equals(queryRealSevValue())) {
					Relaysig sig = new Relaysig();
					sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
					sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
					StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());

					// Regions other than "FJ" and "SC" use the default trimming; those two keep
					// the text after the last '.'.
					if(!SystemConfig.getLocalRegion().equals("FJ")&&!SystemConfig.getLocalRegion().equals("SC")){
						if(nameBuffer.lastIndexOf("/")!=-1){
							nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
						}
						int i1 = nameBuffer.toString().indexOf('.');
						if (i1 != -1) {
							nameBuffer = new StringBuffer(
									nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));													
						}
					}else{//福建、四川截取区域
						int index=nameBuffer.toString().lastIndexOf('.');
						nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
					}
					sig.setName(nameBuffer.toString());//name
					sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
					sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
					sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
					relaysigVPIs.add(sig);
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		
		Collections.sort(relaysigVPIs,new Comparator() {
		
			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = ((Relaysig)arg0).getCode();
				String strB = ((Relaysig)arg1).getCode();
				if(strA.equals("")||strB.equals("")){
					return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
				}else{
					return strA.toLowerCase().compareTo(strB.toLowerCase());
				}
			}
		});
		return relaysigVPIs;
	}
	
	/**
	 * 根据表名和设备关键值获取设备的调度号
	 * @param tableName
	 * @param keyValue
	 * @return
	 */
	public static String getDispatchNumber(String tableName, String keyValue) {
		// A null key or "0" stands for no device and returns null before any read.
		if(keyValue==null||keyValue.equals("0")){
			return null;
		}	
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(keyValue);
		// Reads the record's name field, except for "baydoor", whose code field is read instead.
		kid=kid.deriveID("name");
		if(tableName.equals("baydoor")){
			kid = new KeyID(keyValue);
			kid=kid.deriveID("code");
		}

		try {
			DataUnit result=null;
		
				result = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
						kid);
				//根据表名，对可能出现的表和字段信息进行提取
				StringBuffer temp = new StringBuffer();
				// A missing value may come back as the text "null", which is treated like null.
				if(result==null||result.toString().equals("null")){
					return null;
				}
				StringBuffer nameBuffer=new StringBuffer(result.toString());
				// Breaker: the last match of digits followed by letters in the text after the last
				// '.', so "x.1#5031" gives "5031"; no match gives "".
				if(tableName.equals("breaker")){//断路器
					String tmp=nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
					Pattern p = Pattern.compile("[0-9]+[a-zA-Z]*");   
					Matcher m = p.matcher(tmp);
					String resultNum="";
					while(m.find()){
						resultNum=m.group();
					}
				    return resultNum;
				}else if(tableName.equals("busbarsection")){
					// Bus: the text after the last '.', prefixed with "-" in "TJ", then mapped
					// through AutoGenIntervalDefines_jk.getChangeBusDispatchNumber.
					String name=nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
					if(SystemConfig.getLocalRegion().equals("TJ")){//天津，加-号区分
						name="-"+name;
					}
					return AutoGenIntervalDefines_jk.getChangeBusDispatchNumber(name);
				}else if(tableName.equals("powertransformer")){
					// Transformer: the first digit directly before '#' is taken and reversed, so a
					// name containing "1#" yields "#1", followed by "T" in "TJ", nothing in "LN"
					// or "FS", and "B" elsewhere, giving "#1B". Without that pattern only the
					// suffix is returned.
					Pattern pt=Pattern.compile("[0-9]#");   
					Matcher mt = pt.matcher(nameBuffer);
					String resultNum="";
					if(mt.find()){
						resultNum=mt.group();
					}
					for(int i=resultNum.length()-1;i>=0;i--){
						temp.append(resultNum.charAt(i));
					}
					if(SystemConfig.getLocalRegion().equals("TJ")){//天津，加T号
						temp.append('T');
					}else if(SystemConfig.getLocalRegion().equals("LN")
							||SystemConfig.getLocalRegion().equals("FS")){//LN、FS不加任何后缀
						temp.append("");
					}else{
						temp.append('B');
					}
					return temp.toString();//倒着放置变压器编号
				}else if(tableName.equals("disconnector")){
					// Disconnector: "LJ" removes "刀闸"; otherwise, unless
					// IntervalConfig.isFullDisconnectorNum, the last separator-led number is kept,
					// so "5031-1" gives "-1" and then "1" outside "TJ"; with full numbers "5031-1"
					// is kept. An empty result returns null.
					String thName=nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
					String shortName="";//截取后的编号
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ区域
						shortName=thName.replaceAll("刀闸", "");
					}else if(!IntervalConfig.isFullDisconnectorNum){
						// After the number the pattern accepts optional trailing characters from a
						// fixed set, so they stay in the short name.
						Pattern p = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(thName);
						while(m.find()){
							shortName=m.group();
						}
						if(!SystemConfig.getLocalRegion().equals("TJ")){
							shortName = shortName.replaceAll("[_-]+", "");//除TJ外去掉分隔符
						}
					}else{
						Pattern p = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(thName);
						while(m.find()){
							shortName=m.group();
						}
					}
					if("".equals(shortName)){
						return null;
					}else{
						return shortName;
					}
					
				}else if(tableName.equals("grounddisconnector")){//地线
					// Ground disconnectors follow the same rules with "地刀" removed in "LJ"; in
					// "FJ" a name ending in "地线" takes the record's code instead.
					String thName=nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
					String shortName="";//截取后的编号
					if(SystemConfig.getLocalRegion().equals("LJ")){//LJ区域
						shortName = thName.replaceAll("地刀", "");
					}else if(SystemConfig.getLocalRegion().equals("FJ")&&nameBuffer.toString().lastIndexOf("地线")==(nameBuffer.length()-2)){
						// 福建名称以地线结尾时取编码
						DataUnit result2 = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
								new KeyID(keyValue).deriveID("code"));
						if(result2==null||result2.toString().equals("null")){
							return null;
						}
						String code = result2.toString();
						System.out.println("地线英文标识:"+code);
						// Codes longer than four characters lose their first four, so "ABCD12"
						// gives "12"; shorter codes are used whole.
						if(code.length()>4){//编码长度大于4时去掉前4位
							shortName=code.substring(4);
						}else{//否则整个编码作为调度号
							System.out.println("地线英文标识长度小于5："+code);
							shortName = code;
						}
						
					}else if(!IntervalConfig.isFullDisconnectorNum){
						Pattern p = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(thName);
						while(m.find()){
							shortName=m.group();
						}
						if(!SystemConfig.getLocalRegion().equals("TJ")){
							shortName = shortName.replaceAll("[_-]+", "");//除TJ外去掉分隔符
						}
					}else{
						// This full-number pattern needs at least two digits in total, so "51"
						// matches while a single "5" gives no match and the method returns null.
						Pattern p = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?");
						Matcher m = p.matcher(thName);
						while(m.find()){
							shortName=m.group();
						}
					}
					if("".equals(shortName)){
						return null;
					}else{
						return shortName;
					}
					
				}else if(tableName.equals("compensator_p")){
					// Compensator: every '#' is removed from the last segment and one '#' is put
					// in front except in "FS", so "2#电容" gives "#2电容".
					String string = nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
					String substring = string.replaceAll("#","");
					if ("FS".equals(SystemConfig.getLocalRegion())) {
						temp.append(substring);
					}else{
						temp.append('#');
						temp.append(substring);
					}
					return temp.toString();
				}else if(tableName.equals("aclineend")){
					// Line ends and energy consumers return the last '.'-segment; bay doors return
					// the code whole; any other table returns null.
					return nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
				}else if(tableName.equals("energyconsumer")){
					return nameBuffer.substring(nameBuffer.lastIndexOf(".")+1);
				}else if(tableName.equals("baydoor")){
					return nameBuffer.toString();
				}
				else{
					return null;
				}
			
		}catch(MidLayerAccessException MLAE){
			MLAE.printStackTrace();
			return null;
		}
	}
	
	/***
	 * 查询通信类保护信号的实际值
	 * @return
	 */
    public static String queryRealSixValue() {		
		// Reads actual_value of the sys_menu_info row named by typeSix once and keeps it in
		// resultSix; a failed read leaves the field null, so the next call tries again.
		if(resultSix==null){
			String domain = "local";
			String context = "realtime";
			String variant = "scada";
			String handle = "null";
			
			Vector columns = new Vector();
			columns.add("actual_value");
			
			Vector attrNames=new Vector();
			attrNames.add("menu_micro_name");
			Vector attrValues=new Vector();
			attrValues.add(typeSix);
			try {
				Vector relaysigs = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "sys_menu_info",
				columns, attrNames,attrValues);
				// The first row is taken; relaysig queries compare pnt_type text against this
				// value, both to select and to exclude signals.
				resultSix=(((Vector)relaysigs.get(0)).get(0)).toString();
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
       	}
	    return resultSix; 
	}
    
    /***
	 * 查询控制类保护信号的实际值
	 * @return
	 */
    public static String queryRealSevValue() {		
		// Same caching as queryRealSixValue, using typeSev and resultSev.
		if(resultSev==null){
			String domain = "local";
			String context = "realtime";
			String variant = "scada";
			String handle = "null";
			
			Vector columns = new Vector();
			columns.add("actual_value");
			
			Vector attrNames=new Vector();
			attrNames.add("menu_micro_name");
			Vector attrValues=new Vector();
			attrValues.add(typeSev);
			try {
				Vector relaysigs = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "sys_menu_info",
				columns, attrNames,attrValues);
				resultSev=(((Vector)relaysigs.get(0)).get(0)).toString();
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
       	}
	    return resultSev; 
	}
	
	/***
	 * 查询压板信号的实际值
	 * @return
	 */
	public static String queryRealEleValue() {
		// Same caching for typeEle and resultEle; getYBProtectors and queryYBRelaysigByDevId
		// filter on this value while the graded queries exclude it.
		if(resultEle==null){
			String domain = "local";
			String context = "realtime";
			String variant = "scada";
			String handle = "null";

			Vector columns = new Vector();
			columns.add("actual_value");

			Vector attrNames=new Vector();
			attrNames.add("menu_micro_name");
			Vector attrValues=new Vector();
			attrValues.add(typeEle);
			try {
				Vector relaysigs = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "sys_menu_info",
				columns, attrNames,attrValues);
				resultEle=(((Vector)relaysigs.get(0)).get(0)).toString();
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
       	}
	    return resultEle; 
	}
	/**
	 * Menu names looked up in sys_menu_info; the three results are cached in the fields below and
	 * shared by every relaysig query in this class.
	 */
	private static String typeSix="MENU_TYPE_RELAY_COMM";
	private static String typeSev="MENU_TYPE_RELAY_CTRL";
	private static String typeEle="MENU_TYPE_RELAY_YB";
	/**
	 * null means not yet loaded or last load failed.
	 */
	private static String resultSix=null;
	private static String resultSev=null;
	private static String resultEle=null;
	
	
	
	/**
	 * 查询实遥信保护信号，按保护分组
	 * @param dev_id
	 * @return
	 */
	public static Vector<Relaysig> queryTSYBRelaysigByDevId(String dev_id) {
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Same layout as queryYBRelaysigByDevId, but pnt_type is
		// AutoGenIntervalDefines_jk.getTSYBActualValue() and flags is always "0";
		// getTSYBProtectors uses the same two values, so both reads agree.
		Vector relaysigVPIs = new Vector();// 放在一个向量中，每一个元素是一个保护的分类结果
		Vector protectors = getTSYBProtectors(kid);// 根据设备id所获取到的保护
		Collections.sort(protectors,new Comparator() {

			@SuppressWarnings("unchecked")
			@Override
			public int compare(Object arg0, Object arg1) {
				String strA = arg0.toString();
				String strB = arg1.toString();
				return strA.toLowerCase().compareTo(strB.toLowerCase());

			}
		});
		Vector protectors_new=new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if(!"".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if("".equals(protectors.get(i).toString())){
				protectors_new.add(protectors.get(i).toString());
			}
		}
		for (int m = 0; m < protectors_new.size(); m++) {// 循环保护
			Vector relaysigs = new Vector();

			Vector columnNames = new Vector();
			columnNames.add("id");
			columnNames.add("code");
			columnNames.add("name");
			columnNames.add("pri_flags");
			columnNames.add("devtype");
			if(IS_WITH_BAY_ID){
				columnNames.add("bay_id");
			}else{
				columnNames.add("oo_dev");
			}
			columnNames.add("pnt_type");

			Vector attrNames = new Vector();
			if(IS_WITH_BAY_ID){
				attrNames.add("bay_id");
			}else{
				attrNames.add("oo_dev");
			}
			attrNames.add("pnt_type");
			attrNames.add("flags");
			attrNames.add("protector");

			Vector attrValues = new Vector();
			attrValues.add(kid.getKeyID());
			attrValues.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
			String flag="0";
			attrValues.add(flag);
			attrValues.add(protectors_new.get(m).toString());

			try {
				// 读取数据库中所有获取到的数据内容，封装成列表
				Vector selectRows = new Vector();

				selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
						columnNames, attrNames, attrValues);
				for (int i = 0; i < selectRows.size(); i++) {
					String tmp = new KeyID(((DataUnit) ((Vector) selectRows.get(i)).get(5)).toString()).deriveID(null)
							.getKeyID();
					String pnt_type=((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString();

					if (tmp.equals(kid.getKeyID())&&pnt_type.equals(AutoGenIntervalDefines_jk.getTSYBActualValue())) {
						Relaysig sig = new Relaysig();
						sig.setId(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());// id
						sig.setCode(((DataUnit) ((Vector) selectRows.get(i)).get(1)).toString());// code
						StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(i)).get(2)).toString());
						
							if(SystemConfig.getLocalRegion().equals("FJ")){//福建截取区域
								int index=nameBuffer.toString().lastIndexOf('.');
								nameBuffer=new StringBuffer(nameBuffer.substring(index+1));
								
							}else{
								if(nameBuffer.lastIndexOf("/")!=-1){
									nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
								}
								int i1 = nameBuffer.toString().indexOf('.');
								if (i1 != -1) {
									nameBuffer = new StringBuffer(
											nameBuffer.substring(0, i1) + nameBuffer.substring(i1 + 1));													
								}
							}
						
						sig.setName(nameBuffer.toString());//name
						sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(i)).get(3)).toString());// pri_flag
						sig.setDevtype(((DataUnit) ((Vector) selectRows.get(i)).get(4)).toString());// devType
						sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(i)).get(6)).toString());// pnt type 
						relaysigs.add(sig);
					}
				}
					Collections.sort(relaysigs,new Comparator() {

						@SuppressWarnings("unchecked")
						@Override
						public int compare(Object arg0, Object arg1) {
							String strA = ((Relaysig)arg0).getCode();
							String strB = ((Relaysig)arg1).getCode();
							if(strA.equals("")||strB.equals("")){
								return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
							}else{
								return strA.toLowerCase().compareTo(strB.toLowerCase());
							}
							
						}
					});
			} catch (MidLayerAccessException MLAE) {
				MLAE.printStackTrace();
			}
			Vector objs = new Vector();
			if("".equals(protectors_new.get(m).toString())){
				objs.add("其他装置");
			}else{
				objs.add(protectors_new.get(m).toString());
			}
			objs.add(relaysigs);
			relaysigVPIs.add(objs);
		}
		return relaysigVPIs;
	}
	
	/**
	 * 根据设备获取实遥信信号所属的所有保护
	 * @param kid
	 * @return
	 */
	public static Vector<Relaysig> getTSYBProtectors(KeyID kid){
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		// Distinct protector names, in first-seen order, of the device's flags "0" signals whose
		// pnt_type equals getTSYBActualValue().
		Vector relaysigs = new Vector();
		Vector columnNames = new Vector();
		columnNames.add("protector");
		Vector attrNames=new Vector();
		if(IS_WITH_BAY_ID){
			attrNames.add("bay_id");
		}else{
			attrNames.add("oo_dev");
		}
		attrNames.add("flags");
		attrNames.add("pnt_type");
		Vector attrValues=new Vector();
		attrValues.add(kid.getKeyID());
		attrValues.add("0");
		attrValues.add(AutoGenIntervalDefines_jk.getTSYBActualValue());
		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames,attrValues);

			for (int i = 0; i < selectRows.size(); i++) {
				if(!relaysigs.contains(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString())){
					relaysigs.add(((DataUnit) ((Vector) selectRows.get(i)).get(0)).toString());				
				}
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
      return relaysigs;   
    }
	
	public static boolean isXrmrGYC(String dev_id){
		
		// Reads windings whose bay_id equals dev_id as given, without deriveID, and looks only at
		// the first row: wind_type "0" gives true and any other value false. No rows, a null
		// result or a failed read also give true.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
 		Vector columnNames = new Vector();
 		columnNames.add("wind_type");
 		
 		Vector attrNames = new Vector();
 		attrNames.add("bay_id");
 		
 		Vector attrValues = new Vector();
 		attrValues.add(dev_id);
 		
 		try {	 		
			// The derived key is only printed; the read itself uses the raw dev_id.
			System.out.println("KeyID--->"+kid.deriveID(null).getKeyID());
	        Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
	        		"transformerwinding",columnNames,attrNames,attrValues);
			if(selectRows==null){
				return true;
			}
			if(selectRows.size()<=0){
				return true;
			}
			Vector tem=(Vector)selectRows.get(0);
			System.out.println("变压器绕组类型：0H1M2L："+tem.get(0).toString());

			if(!"0".equals(tem.get(0).toString())){
				return false;
			}
			return true;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
 		return true;
	}
	
	/**
	 * 判断电压等级是否相同
	 * @param bean
	 * @param kid
	 * @return
	 */
	private static boolean isSameKVLevel(PqivBean bean,KeyID kid){
		// True when the device's voltage name contains KVLEVEL, so "500kV" matches "500"; an empty
		// KVLEVEL is contained in any text and always matches. Each call costs the two reads of
		// getkV.
		String kVName = getkV(kid.getKeyID());
		if(kVName.contains(bean.getKVLEVEL())){
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromMeasure(String graphName){
		// Resolves the station from the graph name, then lists each measure of that station as
		// [name, key of its value field]; an unknown graph gives st_id "" and that text is used as
		// the filter.
		String st_id =getSTidByGraphName(graphName);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
		
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "measure",columnNames,attrNames,attrValues);
			Vector rand=new Vector();
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
				Vector vec=new Vector();
				vec.add(sel_vec.get(0).toString());
				String ids = sel_vec.get(1).toString();
				// deriveID("value") turns the measure key into the key of its value field, which
				// callers can read later.
				vec.add(new KeyID(ids).deriveID("value").getKeyID());
				rand.add(vec);
			}
			System.out.println("厂站ID："+st_id+"其他遥测表数据:"+rand);
			return rand;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		
	
	}

	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromMeasureByStid(String st_id){
		// Same as getDataFromMeasure with the station id supplied directly.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
			
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "measure",columnNames,attrNames,attrValues);
			Vector rand=new Vector();
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
				Vector vec=new Vector();
				vec.add(sel_vec.get(0).toString());
				String ids = sel_vec.get(1).toString();
				vec.add(new KeyID(ids).deriveID("value").getKeyID());
				rand.add(vec);
			}
			System.out.println("厂站ID："+st_id+"其他遥测表数据:"+rand);
			return rand;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			return null;
		}
		
	
	}
	
	public static String getTransStidInfo(String bay_id){
		// Returns the st_id of the first winding in the bay, or "" when none is found or the read
		// fails.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columnNames = new Vector();
		columnNames.add("st_id");
		columnNames.add("wind_type");
		
		Vector selectRows = new Vector();
		String st_id = "";
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"transformerwinding", columnNames,"bay_id", bay_id);
			if(selectRows!=null&&selectRows.size()>0&&selectRows.get(0)!=null){
				st_id=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return st_id;
		
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromBus(String graphName){
		String st_id = getSTidByGraphName(graphName);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		columnNames.add("vl_id");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
		
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "busbarsection",columnNames,attrNames,attrValues);
			System.out.println("busbarsection---->"+selectRows);
			Vector tmpSelectRows = new Vector();
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
					// Index 2 is the vl_id key; getkV reads that record's bv_id and then the name,
					// and only buses whose name appears in getFJACLT35kVKVLevel() are kept, with
					// their names cut after the last '/'.
					String kv = getkV(sel_vec.get(2).toString());
					if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kv)){
					Vector vec=new Vector();
					String name = sel_vec.get(0).toString();
					vec.add(name.substring(name.lastIndexOf("/")+1));
					vec.add(sel_vec.get(1).toString());
					tmpSelectRows.add(vec);
				}
			}
			Vector rand=new Vector();
			// getFJACBusEquip() is a comma list of "label#field" entries; each bus becomes [name,
			// [label, bus key with that field], ...]. For "U#value" the pair is ["U", key of the
			// bus's value field]. An entry without '#' throws inside the inner try and is skipped
			// with a message.
			String[] equipIds = AutoGenIntervalDefines_jk.getFJACBusEquip().split(",");
			for(int i=0;i<tmpSelectRows.size();i++){
				Vector sel_vec=(Vector)tmpSelectRows.get(i);
				Vector vec=new Vector();
				vec.add(sel_vec.get(0));
				for(int k=0;k<equipIds.length;k++){
					String equipId = equipIds[k];
					try{
						String[] equipIdInfos = equipId.split("#");
						Vector vec1=new Vector();
						vec1.add(equipIdInfos[0]);
						vec1.add(new KeyID(sel_vec.get(1).toString()).deriveID(equipIdInfos[1]).getKeyID());
						vec.add(vec1);
					}catch(Exception e){
						System.out.println("FJACBusEquip设置错误："+e.getMessage());
					}
				}
				rand.add(vec);
			}
			System.out.println("厂站ID："+st_id+"交流间隔母线量测:"+rand);
			return rand;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// null is returned only after an access error.
		return null;
	
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromBreaker(String graphName){
		// Same pattern as getDataFromBus for breakers of brk_type "2" whose voltage name is
		// accepted; names are cut after the last '.' and field pairs come from getFJACCBEquip().
		String st_id = getSTidByGraphName(graphName);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		columnNames.add("vl_id");
		columnNames.add("brk_type");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
		
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "breaker",columnNames,attrNames,attrValues);
			System.out.println("breaker---->"+selectRows);
			Vector tmpSelectRows = new Vector();
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
				String kv = getkV(sel_vec.get(2).toString());
				String brk_type = sel_vec.get(3).toString();
				if(AutoGenIntervalDefines_jk.getFJACLT35kVKVLevel().contains(kv)&&"2".equals(brk_type)){
					Vector vec=new Vector();
					String name = sel_vec.get(0).toString();
					vec.add(name.substring(name.lastIndexOf(".")+1));
					vec.add(sel_vec.get(1).toString());
					tmpSelectRows.add(vec);
				}
			}
			Vector rand=new Vector();
			
			String[] equipIds = AutoGenIntervalDefines_jk.getFJACCBEquip().split(",");
			for(int i=0;i<tmpSelectRows.size();i++){
				Vector sel_vec=(Vector)tmpSelectRows.get(i);
				Vector vec=new Vector();
				vec.add(sel_vec.get(0));
				for(int k=0;k<equipIds.length;k++){
					String equipId = equipIds[k];
					try{
						String[] equipIdInfos = equipId.split("#");
						Vector vec1=new Vector();
						vec1.add(equipIdInfos[0]);
						vec1.add(new KeyID(sel_vec.get(1).toString()).deriveID(equipIdInfos[1]).getKeyID());
						vec.add(vec1);
					}catch(Exception e){
						System.out.println("FJACCBEquip设置错误："+e.getMessage());
					}
				}

				rand.add(vec);
			}
			System.out.println("厂站ID："+st_id+"交流间隔开关量测:"+rand);
			return rand;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return null;
	
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromTrans(String graphName){
		// Only transformers with tr_type "2" are used; for each, getDataFromTransFormerWinding
		// appends its low-winding rows [name, id] to tmpRand, and each winding then becomes [name,
		// field pairs...] from getFJACSxfmrEquip().
		String st_id = getSTidByGraphName(graphName);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		columnNames.add("tr_type");
		
		Vector attrNames = new Vector();
		attrNames.add("st_id");
		
		Vector attrValues = new Vector();
		attrValues.add(st_id);
		
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "powertransformer",columnNames,attrNames,attrValues);
			System.out.println("powertransformer---->"+selectRows);
			Vector rand=new Vector();
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
				String transType = sel_vec.get(2).toString();
				if("2".equals(transType)){//只取类型为2的变压器
					Vector vec=new Vector();
					vec.add(sel_vec.get(0).toString());
					vec.add(sel_vec.get(1).toString());
					rand.add(vec);
				}
			}
			Vector tmpRand=new Vector();
			for(int i=0;i<rand.size();i++){
				// The passed vector is filled in place, so windings of all transformers accumulate
				// in tmpRand in transformer order.
				getDataFromTransFormerWinding((((Vector)rand.get(i)).get(1)).toString(), tmpRand);
			}
			Vector rand2=new Vector();
			String[] equipIds = AutoGenIntervalDefines_jk.getFJACSxfmrEquip().split(",");
			for(int i=0;i<tmpRand.size();i++){
				Vector sel_vec=(Vector)tmpRand.get(i);
				Vector vec=new Vector();
				vec.add(sel_vec.get(0));
				for(int k=0;k<equipIds.length;k++){
					String equipId = equipIds[k];
					try{
						String[] equipIdInfos = equipId.split("#");
						Vector vec1=new Vector();
						vec1.add(equipIdInfos[0]);
						vec1.add(new KeyID(sel_vec.get(1).toString()).deriveID(equipIdInfos[1]).getKeyID());
						vec.add(vec1);
					}catch(Exception e){
						System.out.println("FJACSxfmrEquip设置错误："+e.getMessage());
					}
				}

				rand2.add(vec);
			}
			System.out.println("厂站ID："+st_id+"交流间隔所用变量测:"+rand2);
			return rand2;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return null;
	
	}
	
	@SuppressWarnings("unchecked")
	public static Vector<Vector<DataUnit>> getDataFromTransFormerWinding(String trId,Vector<Vector<DataUnit>> result){
		// Appends to result, and returns it, the windings of trId whose wind_type equals the menu
		// value of "LOW_WINDING", each as [name after last '.', id]; a failed read returns null
		// with result unchanged.
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		Vector columnNames = new Vector();
		columnNames.add("name");
		columnNames.add("id");
		columnNames.add("wind_type");
		
		Vector attrNames = new Vector();
		attrNames.add("tr_id");
		
		Vector attrValues = new Vector();
		attrValues.add(trId);
		
		try {
			Vector selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "transformerwinding",columnNames,attrNames,attrValues);
			
			for(int i=0;i<selectRows.size();i++){
				Vector sel_vec=(Vector)selectRows.get(i);
				// getWindTypeValue is called for every row, so each row costs an extra read; a
				// missing menu value gives "" and matches only empty wind_type text.
				if(sel_vec.get(2).toString().equals(getWindTypeValue("LOW_WINDING") )){//低压绕组
					Vector vec=new Vector();
					String name = sel_vec.get(0).toString();
					vec.add(name.substring(name.lastIndexOf(".")+1));
					vec.add(sel_vec.get(1).toString());
					result.add(vec);
				}
			}
			return result;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return null;
	
	}
	
	private static String getWindTypeValue(String name){
		// Reads actual_value for a menu name, giving "" when absent or on failure; unlike the
		// three relaysig menu values this one is not cached.
		String wind_type_value="";
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		
		Vector columnNames = new Vector();
		columnNames.add("actual_value");

		
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					"sys_menu_info", columnNames,"menu_micro_name", name);
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		if(selectRows.size()>0){
			wind_type_value=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
		}
		return wind_type_value;
	}
	
	private static String getSTidByGraphName(String graphName){
		// Opens a handle with RTDBOpen instead of using the comma-joined string, then returns the
		// first substation id whose graph_name matches, or "".
		String st_id = "";
		try {
			Vector columnNames = new Vector();
			columnNames.add("id");
			Vector selectRows = new Vector();

			DataClient.getDataClient();
			String rt_handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
			DataClient.getDataClient();
			selectRows = DataClient.RTDBRead(rt_handle, "substation",columnNames,"graph_name",graphName);
			if(selectRows==null || selectRows.size()==0){
				st_id="";
			}else{
				st_id=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
			}
			System.out.println("根据["+graphName+"]在substation取得英文标识为["+st_id+"]");
		} catch (MidLayerAccessException e1) {
			System.out.println("根据["+graphName+"]在substation取得英文标识为["+st_id+"");
			e1.printStackTrace();
		}
		return st_id;
	}
	
	public static String getBayDoorByID(String id){
		// Same opened-handle approach: returns the bay_id of the baydoor record whose id equals
		// id, or "".
		String bay_id = "";
		try {
			Vector columnNames = new Vector();
			columnNames.add("bay_id");
			Vector selectRows = new Vector();

			DataClient.getDataClient();
			String rt_handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
			DataClient.getDataClient();
			selectRows = DataClient.RTDBRead(rt_handle, "baydoor",columnNames,"id",id);
			if(selectRows==null || selectRows.size()==0){
				bay_id="";
			}else{
				bay_id=((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
			}
			System.out.println("根据["+id+"]在baydoor取得间隔ID为["+bay_id+"]");
		} catch (MidLayerAccessException e1) {
			System.out.println("根据["+id+"]在baydoor取得间隔ID为["+bay_id+"");
			e1.printStackTrace();
		}
		return bay_id;
	}
	
	/**
	 * 比较当前设备与线段一端设备所在厂站，相同则返回该端，否则返回另一端
	 * @param figCirCuitry
	 * @param kid
	 * @return
	 */
	public static String getStSelfKey(FigCircuitry figCirCuitry, KeyID kid) {
		// Reads the st_id of the current device and of the figure's first end record; equal
		// stations return recordname1, otherwise recordname2. A failed or empty read leaves a
		// station as "", so two failed reads compare equal and return recordname1.
		String result=null;
		String ownerKey = figCirCuitry.getRecordname();
		String keyValue2 = figCirCuitry.getRecordname1();
		String othervalue = figCirCuitry.getRecordname2();
		
		String owner_st_id="";
		String other_st_id_1="";
		
		try {
			Vector columnNames = new Vector();
			columnNames.add("st_id");
			Vector selectRows = new Vector();

			DataClient.getDataClient();
			selectRows = DataClient.RTDBRead(DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
					"scada", null), kid.getTableName(),kid.getKeyID(),columnNames);
			if(selectRows.size()>0){
				owner_st_id = ((DataUnit)selectRows.get(0)).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		try {
				KeyID kid_1 = new KeyID(keyValue2);
				Vector columnNames = new Vector();
				columnNames.add("st_id");
				Vector selectRows = new Vector();
	
				DataClient.getDataClient();
				selectRows = DataClient.RTDBRead(DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime",
						"scada", null), kid_1.getTableName(),kid_1.getKeyID(),columnNames);
				if(selectRows.size()>0){
					other_st_id_1 = ((DataUnit)selectRows.get(0)).toString();
				}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		if(owner_st_id.equals(other_st_id_1)){
			result=keyValue2;
		}else{
			result=othervalue;
		}
		return result;
	}
	
	
	public static void main(String[] args){
		// Manual entry point that runs getTransStidInfo on a fixed key and discards the result.
		getTransStidInfo("114278842289356817");
	}
	/**
	 * 根据间隔关键值查询二次设备
	 * @param dev_id
	 * @return
	 */
	public static Vector querySecondDeviceRecord(String dev_id){
		System.out.println("***************进入查询二次设备记录方法，方法名:querySecondDeviceRecord");
		// Lists ied_ied rows of the bay as SecondDeviceInfo beans in the order read; a failed read
		// returns the empty Vector.
		Vector vec = new Vector();
		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		String tableName = "ied_ied";
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("code");
		columnNames.add("name");
		columnNames.add("primdev_id");
		columnNames.add("bay_id");
		columnNames.add("iedtype");
		
		Vector attrNames = new Vector();
		attrNames.add("bay_id");
		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());//间隔关键值

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,tableName, columnNames, attrNames, attrValues);
			System.out.println("***************查询二次设备记共："+selectRows.size()+"条");
			for(int i=0;i<selectRows.size();i++){
				Vector _vec=(Vector)selectRows.get(i);
				SecondDeviceInfo info = new SecondDeviceInfo();
				info.setId(((DataUnit)_vec.get(0)).toString());
				info.setCode(((DataUnit)_vec.get(1)).toString());
				info.setName(((DataUnit)_vec.get(2)).toString());
				info.setPrimdevId(((DataUnit)_vec.get(3)).toString());
				info.setBayId(((DataUnit)_vec.get(4)).toString());
				// iedtype is parsed with Integer.parseInt, so non-numeric text raises
				// NumberFormatException out of the method.
				info.setIedtype(Integer.parseInt(((DataUnit)_vec.get(5)).toString()));
				System.out.println("***************二次设备id:"+info.getId());
				System.out.println("***************二次设备Code:"+info.getCode());
				System.out.println("***************二次设备Name:"+info.getName());
				System.out.println("***************二次设备PrimdevId:"+info.getPrimdevId());
				System.out.println("***************二次设备BayId:"+info.getBayId());
				System.out.println("***************二次设备Iedtype:"+info.getIedtype());
				vec.add(info);
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return vec;
	}
	
	/**
	 * 根据二次设备的关键值查询二次设备的定值区ID
	 * @param dev_id
	 * @return
	 */
	public static String queryIedLdeviceId(String dev_id){
		System.out.println("***************进入查询二次设备定值区ID方法，方法名:queryIedLdeviceId");
		// Returns the id of the first ied_ldevice row for the device, or null when there is none
		// or the read fails.
		String result = null;
		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		String tableName = "ied_ldevice";
		Vector columnNames = new Vector();
		columnNames.add("id");
		
		Vector attrNames = new Vector();
		attrNames.add("ied_id");
		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());//二次设备关键值

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,tableName, columnNames, attrNames, attrValues);
			if(selectRows.size()>0){
				result = ((DataUnit)((Vector)selectRows.get(0)).get(0)).toString();
				System.out.println("***************进入查询二次设备定值区ID:"+result);
			}
			
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * 根据二次设备的id查询软压板id和二次设备功能状态id
	 * @param dev_id
	 * @return
	 */
	public static Vector querySecondDeviceOpenConfirmSig(String dev_id) {
		System.out.println("***************进入查询二次设备软压板id和二次设备功能状态id方法，方法名:querySecondDeviceOpenConfirmSig");
		// Each returned pair holds only oper_id and sig_id, taken from indexes 2 and 3 of the row.
		Vector result = new Vector();
		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";
		String tableName = "oper_confirm_sig";
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("secdev_id");
		columnNames.add("oper_id");
		columnNames.add("sig_id");
		
		
		Vector attrNames = new Vector();
		attrNames.add("secdev_id");		
		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());//二次设备关键值

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,tableName, columnNames, attrNames, attrValues);
			for(int i=0;i<selectRows.size();i++){
				Vector _vec=(Vector)selectRows.get(i);
				Vector vec = new Vector();
				vec.add(((DataUnit)_vec.get(2)).toString());
				vec.add(((DataUnit)_vec.get(3)).toString());
				result.add(vec);
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 根据id获取保护信号
	 * @param dev_id
	 * @return
	 */
	public static Relaysig querySecondDevicePropnt(String dev_id) {
		System.out.println("***************进入根据id获取保护信号方法，方法名:querySecondDevicePropnt");
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		KeyID kid = new KeyID(dev_id);
		kid = kid.deriveID(null);

		// Reads one relaysig by id and returns it as a Relaysig, or null when no row is found or
		// the read fails.
		Relaysig sig = null;
		Vector columnNames = new Vector();
		columnNames.add("id");
		columnNames.add("code");
		columnNames.add("name");
		columnNames.add("pri_flags");
		columnNames.add("devtype");
		if(IS_WITH_BAY_ID){
			columnNames.add("bay_id");
		}else{
			columnNames.add("oo_dev");
		}
		columnNames.add("pnt_type");

		Vector attrNames = new Vector();
		attrNames.add("id");

		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());

		try {
			// 读取数据库中所有获取到的数据内容，封装成列表
			Vector selectRows = new Vector();

			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle, "relaysig",
					columnNames, attrNames, attrValues);
			
			if(selectRows.size()>0){
				sig = new Relaysig();
				sig.setId(((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString());// id
				sig.setCode(((DataUnit) ((Vector) selectRows.get(0)).get(1)).toString());// code
				StringBuffer nameBuffer=new StringBuffer(((DataUnit) ((Vector) selectRows.get(0)).get(2)).toString());					
				// The name keeps the text after the last "保护", two characters long, hence +2;
				// "主变保护跳闸" gives "跳闸". Without that word it keeps the text after the last '/'.
				if(nameBuffer.lastIndexOf("保护")!=-1){
					nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("保护")+2));
				}else{
					if(nameBuffer.lastIndexOf("/")!=-1){
						nameBuffer=new StringBuffer(nameBuffer.substring(nameBuffer.lastIndexOf("/")+1));
					}
				}
				sig.setName(nameBuffer.toString());//name
				sig.setPri_flags(((DataUnit) ((Vector) selectRows.get(0)).get(3)).toString());// pri_flag
				sig.setDevtype(((DataUnit) ((Vector) selectRows.get(0)).get(4)).toString());// devType
				sig.setPnt_type(((DataUnit) ((Vector) selectRows.get(0)).get(6)).toString());// pnt type
			}
		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
		}
		if(sig!=null)
			System.out.println("根据id："+dev_id+"查询到保护信号:"+sig.getName());
		else
			System.out.println("根据id："+dev_id+"没有查询到保护信号");
		return sig;
	}
	
	/**
	 * 通过表名和id查询name
	 */
	public static String queryNameById(String table,String id){
		System.out.println("***************进入通过表名和id查询name方法，方法名:queryNameById");
		System.out.println("***************进入queryNameById参数table值:"+table);
		System.out.println("***************进入queryNameById参数id值:"+id);
		String domain = "local";
		String context = "realtime";
		String variant = "scada";
		String handle = "null";

		// Returns the name of the record in table whose id equals the derived key; "" when no row
		// matches or the read fails.
		KeyID kid = new KeyID(id);
		kid = kid.deriveID(null);

		Vector columnNames = new Vector();
		columnNames.add("name");
		Vector attrNames = new Vector();
		attrNames.add("id");
		Vector attrValues = new Vector();
		attrValues.add(kid.getKeyID());
		// 读取数据库中所有获取到的数据内容，封装成列表
		Vector selectRows = new Vector();
		try {
			selectRows = DataClient.RTDBRead(domain + "," + context + "," + variant + "," + handle,
					table, columnNames,attrNames, attrValues);
			if (selectRows.size() <= 0) {
				return "";
			}
			return ((DataUnit) ((Vector) selectRows.get(0)).get(0)).toString();

		} catch (MidLayerAccessException MLAE) {
			MLAE.printStackTrace();
			return "";
		}

	}
}
