package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.tools.autogeninterval.bean.Analog;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.pack.Relaysig;

import support.DataClient;
import support.SystemConfig;

/**
 * <p>Title: 获得继电器关联图元模型信息的工具类</p>
 */

public class SQLAction_jk {

	/**
	 * Chooses whether relaysig rows are matched by bay_id or by oo_dev. It is used both as a query
	 * column and as a returned field. It is false unless set elsewhere.
	 */
	public static boolean IS_WITH_BAY_ID;

	/**
	 * 通过设备id获得继电器关联信息，按装置分组并按pri_flags分为五类
	 * 
	 * @param devId
	 */
	public static Vector<Relaysig> query_new_RelaysigNamesByDevId4LJ(String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector result = new Vector();
		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors,new Comparator() {
			
			public int compare(Object arg0, Object arg1) {
				String str1 = arg0.toString();
				String str2 = arg1.toString();
			    return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		});
		Vector copyprotectors = new Vector();
		for (int k=0;k<protectors.size();k++){
			// Non-empty protector names are copied first, keeping the case-insensitive sorted
			// order. A second pass then appends the empty name, so the "其他装置" group is always
			// last.
			if(!"".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int k=0;k<protectors.size();k++){
			if("".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int i = 0; i < copyprotectors.size(); i++) {
			Vector<Relaysig> relasigs = new Vector<Relaysig>();
			Vector fields = new Vector();
			// The order of this list fixes the row indexes read below: 0 id, 1 code, 2 name, 3
			// pri_flags, 4 devtype, 5 bay_id or oo_dev, 6 pnt_type. Adding or moving a field
			// shifts every get(n).
			fields.add("id");
			fields.add("code");
			fields.add("name");
			fields.add("pri_flags");
			fields.add("devtype");
			if(IS_WITH_BAY_ID) {
				fields.add("bay_id");				
			}else {
				fields.add("oo_dev");
			}	
			fields.add("pnt_type");
			Vector qcolumns = new Vector();
			if(IS_WITH_BAY_ID) {
				qcolumns.add("bay_id");
			}else {
				qcolumns.add("oo_dev");
			}
			qcolumns.add("protector");
			Vector qvalues = new Vector();
			qvalues.add(keyID.getKeyID());
			qvalues.add(copyprotectors.get(i).toString());
			try {
				Vector v1 = DataClient.RTDBRead(tableNames, "relaysig",
						fields, qcolumns, qvalues);
				for (int j = 0; j < v1.size(); j++) {
					// The owner column is derived into a key the same way as devId. Only rows
					// whose derived key equals the device key are kept, so rows that match the
					// query but derive to another key are dropped.
					String signkeyid = (new KeyID(((DataUnit) ((Vector) v1.get(
							j)).get(5)).toString())).deriveID(null).getKeyID();
					String pntType = ((DataUnit) ((Vector) v1.get(j)).get(6))
							.toString();
					// Rows whose pnt_type equals any of the three queryReal*Value() results are
					// left out of the groups.
					if (signkeyid.equals(keyID.getKeyID())
							&& !pntType.equals(queryRealEleValue())
							&& !pntType.equals(queryRealSixValue())
							&& !pntType.equals(queryRealSevValue())) {
						Relaysig d = new Relaysig();
						d.setId(((DataUnit) ((Vector) v1.get(j)).get(0))
								.toString());
						d.setCode(((DataUnit) ((Vector) v1.get(j)).get(1))
								.toString());
						StringBuffer sb = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
						// Display names are trimmed per region code. FJ keeps the text after the
						// last '.', or the whole name if there is none: "a/b.c" gives "c". EB
						// drops everything up to the first '/' and removes the first '.': "x/y.z"
						// gives "yz".
						if(SystemConfig.getLocalRegion().equals("FJ")){
  						sb=new StringBuffer(sb.substring(sb.lastIndexOf(".") + 1));
  					} else if (SystemConfig.getLocalRegion().equals("EB")) {
  						if (sb.indexOf("/") != -1) {
  							sb = new StringBuffer(sb.substring(sb.indexOf("/") + 1));
  						}
  						int index = sb.toString().indexOf('.');
  						if(index!=-1) {
  							sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
  						}
  					} else if(SystemConfig.getLocalRegion().equals("LJ")){
  						int index = sb.toString().lastIndexOf('.');
  						if(index!=-1){
  							sb=new StringBuffer(sb.substring(index+1));
  						}else{
  							index = sb.toString().lastIndexOf('/');
  							if(index!=-1){
  								sb=new StringBuffer(sb.substring(index+1));
  							}
  						}
  					}else {
						if (sb.lastIndexOf("/") != -1) {
							sb = new StringBuffer(sb.substring(sb
									.lastIndexOf("/") + 1));
						}
							int index = sb.toString().indexOf('.');
							if(index!=-1) {
								sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
							}
					}
						d.setName(sb.toString());
						
						d.setPri_flags(((DataUnit) ((Vector) v1.get(j)).get(3))
								.toString());
						d.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(4))
								.toString());

						d.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(6))
								.toString()); // 信号类型
						relasigs.add(d);
					}
				}

				// Signals are sorted case-insensitively by code. When either code is empty, the
				// two are compared by their toString() text instead.
				Collections.sort(relasigs, new Comparator() {

					public int compare(Object arg0, Object arg1) {
						String str1 = ((Relaysig) arg0).getCode();
						String str2 = ((Relaysig) arg1).getCode();
						if (!str1.equals("") && !str2.equals("")) {
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						} else {
							str1 = arg0.toString();
							str2 = arg1.toString();
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						}
					}
				});
				// Each group has the form [label, pri_flags 1, 2, 3, 4, 5]. Signals with any other
				// pri_flags value appear in none of the five lists.
				Vector one = new Vector();
				if ("".equals(copyprotectors.get(i).toString())) {
					one.add("其他装置");
				} else {
					if(SystemConfig.getLocalRegion().equals("LJ")){
						String pro= copyprotectors.get(i).toString();
						// In the LJ region the first character of the protector name is dropped,
						// e.g. "ABC" becomes "BC". The empty name never reaches here because it is
						// handled just above.
						one.add(pro.substring(1,pro.length()));
					}else{
					one.add(copyprotectors.get(i).toString());
				}
				}
				Vector one1 = new Vector();
				Vector one2 = new Vector();
				Vector one3 = new Vector();
				Vector one4 = new Vector();
				Vector one5 = new Vector();
				for (int k = 0; k < relasigs.size(); k++) {
					if ("1".equals(((Relaysig) relasigs.get(k)).getPri_flags())) {
						one1.add(relasigs.get(k));
					} else if ("2".equals(((Relaysig) relasigs.get(k))
							.getPri_flags())) {
						one2.add(relasigs.get(k));
					} else if ("3".equals(((Relaysig) relasigs.get(k))
							.getPri_flags())) {
						one3.add(relasigs.get(k));
					} else if ("4".equals(((Relaysig) relasigs.get(k))
							.getPri_flags())) {
						one4.add(relasigs.get(k));
					} else if ("5".equals(((Relaysig) relasigs.get(k))
							.getPri_flags())) {
						one5.add(relasigs.get(k));
					}
				}

				one.add(one1);
				one.add(one2);
				one.add(one3);
				one.add(one4);
				one.add(one5);
				result.add(one);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 通过设备id获得继电器关联信息(一类信号)
	 * 
	 * @param devId
	 */
	public static Vector<Relaysig> queryOneClassRelaysigByDevId(String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector result = new Vector();
		Vector protectors = getProtectors(keyID);
		Collections.sort(protectors,new Comparator() {
			
			public int compare(Object arg0, Object arg1) {
				String str1 = arg0.toString();
				String str2 = arg1.toString();
			    return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		});
		Vector copyprotectors = new Vector();
		for (int k=0;k<protectors.size();k++){
			if(!"".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int k=0;k<protectors.size();k++){
			if("".equals(protectors.get(k).toString())){
				copyprotectors.add(protectors.get(k).toString());
			}
		}
		for (int i = 0; i < copyprotectors.size(); i++) {
			Vector<Relaysig> relasigs = new Vector<Relaysig>();
			// This field list has no pri_flags, so the indexes differ from the method above: 3
			// devtype, 4 bay_id or oo_dev, 5 pnt_type.
			Vector fields = new Vector();
			fields.add("id");
			fields.add("code");
			fields.add("name");
			fields.add("devtype");
			if(IS_WITH_BAY_ID) {
				fields.add("bay_id");
			}else {
				fields.add("oo_dev");
			}
			fields.add("pnt_type");
			Vector qcolumns = new Vector();
			if(IS_WITH_BAY_ID) {
				qcolumns.add("bay_id");
			}else {
				qcolumns.add("oo_dev");
			}
			// Values pair with columns by position: the device key, flags "1", pri_flags "1", then
			// the protector.
			qcolumns.add("flags");
			qcolumns.add("pri_flags");
			qcolumns.add("protector");
			Vector qvalues = new Vector();
			qvalues.add(keyID.getKeyID());
			qvalues.add("1");
			qvalues.add("1");
			qvalues.add(copyprotectors.get(i).toString());
			try {
				Vector v1 = DataClient.RTDBRead(tableNames, "relaysig",
						fields, qcolumns, qvalues);
				for (int j = 0; j < v1.size(); j++) {
					String signkeyid = (new KeyID(((DataUnit) ((Vector) v1.get(
							j)).get(4)).toString())).deriveID(null).getKeyID();
					String pntType = ((DataUnit) ((Vector) v1.get(j)).get(5))
							.toString();
					if (signkeyid.equals(keyID.getKeyID())
							&& !pntType.equals(queryRealEleValue())
							&& !pntType.equals(queryRealSixValue())
							&& !pntType.equals(queryRealSevValue())) {
						Relaysig d = new Relaysig();
						d.setId(((DataUnit) ((Vector) v1.get(j)).get(0))
								.toString());
						d.setCode(((DataUnit) ((Vector) v1.get(j)).get(1))
								.toString());
						StringBuffer sb = new StringBuffer(((DataUnit) ((Vector) v1.get(j)).get(2)).toString());
						// Regions other than FJ use the default trimming: cut after the last '/',
						// then remove the first '.'. FJ keeps the text after the last '.'.
						if(!SystemConfig.getLocalRegion().equals("FJ")){
							if (sb.lastIndexOf("/") != -1) {
								sb = new StringBuffer(sb.substring(sb
										.lastIndexOf("/") + 1));
							}
								int index = sb.toString().indexOf('.');
								if(index!=-1) {
									sb=new StringBuffer(sb.substring(0,index)+sb.substring(index+1));
								}
						}else{
							sb=new StringBuffer(sb.substring(sb.lastIndexOf(".") + 1));
						}
							d.setName(sb.toString());
						
						d.setDevtype(((DataUnit) ((Vector) v1.get(j)).get(3))
								.toString());

						d.setPnt_type(((DataUnit) ((Vector) v1.get(j)).get(5))
								.toString()); // 信号类型
						relasigs.add(d);
					}
				}

				Collections.sort(relasigs, new Comparator() {

					public int compare(Object arg0, Object arg1) {
						String str1 = ((Relaysig) arg0).getCode();
						String str2 = ((Relaysig) arg1).getCode();
						if (!str1.equals("") && !str2.equals("")) {
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						} else {
							str1 = arg0.toString();
							str2 = arg1.toString();
							return str1.toLowerCase().compareTo(
									str2.toLowerCase());
						}
					}
				});
				Vector one = new Vector();
				if ("".equals(copyprotectors.get(i).toString())) {
					one.add("其他装置");
				} else {
					if(SystemConfig.getLocalRegion().equals("LJ")){
						String pro= copyprotectors.get(i).toString();
						one.add(pro.substring(1,pro.length()));
					}else{
						one.add(copyprotectors.get(i).toString());
					}
				}

				// The group is added when the read returned any rows. Its signal list can still be
				// empty if every row was filtered out above.
				if (v1.size() != 0) {
					one.add(relasigs);
					result.add(one);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns the distinct protector names of relaysig rows with flags "1" for this key, in
	 * first-seen order. The empty name can be among them. The result is empty if the read fails.
	 */
	public static Vector<Relaysig> getProtectors(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		qcolumns.add("flags");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("1");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				// contains() on the Vector keeps each protector name only once.
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * 查询信号类型为queryRealEleValue()的装置
	 * 
	 * @param keyID
	 */
	public static Vector<Relaysig> getYBProtectors(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		qcolumns.add("flags");
		qcolumns.add("pnt_type");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("0");
		qvalues.add(queryRealEleValue());
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}

	/**
	 * 查询信号类型为queryRealSixValue()的装置
	 * 
	 * @param keyID
	 */
	public static Vector<Relaysig> getTXZTProtectors(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector protectors = new Vector();
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("protector");
		Vector qcolumns = new Vector();
		if(IS_WITH_BAY_ID) {
			qcolumns.add("bay_id");
		}else {
			qcolumns.add("oo_dev");
		}	
		qcolumns.add("flags");
		qcolumns.add("pnt_type");
		Vector qvalues = new Vector();
		qvalues.add(keyID.getKeyID());
		qvalues.add("0");
		qvalues.add(queryRealSixValue());
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "relaysig", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				if (!protectors.contains(((DataUnit) ((Vector) v1.get(i)).get(0))
						.toString())) {
					protectors.add(((DataUnit) ((Vector) v1.get(i)).get(0))
							.toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return protectors;
	}


	/**
	 * 通过设备Id获取变压器Id
	 * 
	 * @param devId
	 */
	public static String queryXmfrId(String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("tr_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 通过设备id获取间隔id
	 * 
	 * @param devId
	 */
	public static String getBayId(String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}

		Vector fields = new Vector();
		fields.add("bay_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * 通过设备ID获取厂站ID
	 * 
	 * @param devId
	 */
	public static String queryStIdByDevId(String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		if (keyID.getTableName() == null) {
			return "";
		}
		Vector relasigs = new Vector<Relaysig>();
		Vector fields = new Vector();
		fields.add("st_id");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, keyID.getTableName(),
					keyID.getKeyID(), fields);
			if (v1.size() <= 0) {
				return "";
			}
			return ((DataUnit) v1.get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 依据厂站id和设备id获取设备所对应的模拟量
	 * 
	 * @param stId
	 * @param devId
	 */
	public static Vector<Analog> queryAnalog(String stId, String devId) {
		String tableNames = "local,realtime,scada,null";
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		Vector<Analog> result = new Vector<Analog>();
		Vector fields = new Vector();
		fields.add("id");
		fields.add("code");
		fields.add("name");
		fields.add("st_id");
		fields.add("alg_id");
		fields.add("value");
		Vector qcolumns = new Vector();
		qcolumns.add("st_id");
		Vector qvalues = new Vector();
		qvalues.add(stId);
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "measanalog", fields,
					qcolumns, qvalues);
			for (int i = 0; i < v1.size(); i++) {
				Analog a = new Analog();
				a.setId(((DataUnit) ((Vector) v1.get(i)).get(0)).toString());
				a.setCode(((DataUnit) ((Vector) v1.get(i)).get(1)).toString());
				a.setName(((DataUnit) ((Vector) v1.get(i)).get(2)).toString());
				a.setSt_id(((DataUnit) ((Vector) v1.get(i)).get(3)).toString());
				a.setAlg_id(((DataUnit) ((Vector) v1.get(i)).get(4)).toString());
				a.setValue(((DataUnit) ((Vector) v1.get(i)).get(5)).toString());
				String algkeyId = (new KeyID(a.getAlg_id())).deriveID(null)
						.getKeyID();
				if (algkeyId.equals(keyID.getKeyID())) {
					result.add(a);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -1 when there is no breaker row or the read fails. A non-numeric brk_type makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static int getBrk_typeById(KeyID keyID) {
		String tableNames = "local,realtime,scada,null";
		Vector fields = new Vector();
		fields.add("brk_type");
		try {
			Vector v1 = DataClient.RTDBRead(tableNames, "breaker", keyID
					.getKeyID(), fields);
			if (v1.size() <= 0) {
				return -1;
			}
			return Integer.parseInt(((DataUnit) v1.get(0)).toString());
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 根据台帐中元素的规则按需取出规则对应的简码
	 * 根据devId和tableId查询
	 */
	public static Vector<NameRule> queryNameRule(String devId,String tableId) {
		Vector<NameRule> nameRuleResult = new Vector<NameRule>();
		KeyID keyID = (new KeyID(devId)).deriveID(null);
		String sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+keyID.getTableID()+"'";
		// Devices in table 416 use the rules stored for table 417.
		if(keyID.getTableID()==416)
		{
			sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='417'";
		}else if(keyID.getTableID()==407)
		{
		    getBrk_typeById(new KeyID(devId).deriveID(null));
		    // 传入tableId时按其表号取规则
		    if(tableId != null){
		    	sql = "select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule "
					+ "where DEV_TAB_ID=" + new KeyID(tableId).getTableID();
		    }else{
		    	sql="select DEV_TAB_ID, ATTR_ID, DESCR from hisdb.gdi_namerule where DEV_TAB_ID='"+keyID.getTableID()+"'";
		    }
		}
		Vector rs = new Vector();
		try {
			rs = DataClient.RDBCommand(DomainManager.getLocalDomain(), Context.REALTIME, sql, null);
		} catch (MidLayerAccessException e) {
			System.out.println("MidLayerAccessException found: "+e.getMessage());
			return null;
		}
		for(int i=0;i<rs.size();i++){
			NameRule nr = new NameRule();
			// Columns follow the select list: DEV_TAB_ID, ATTR_ID, DESCR.
			nr.setTableId(((DataUnit) ((Vector) rs.get(i)).get(0)).toString());
			nr.setAttrId(((DataUnit) ((Vector) rs.get(i)).get(1)).toString());
			nr.setDescr(((DataUnit) ((Vector) rs.get(i)).get(2)).toString());
			nameRuleResult.add(nr);
		}
		return nameRuleResult;
	}

	
}
