package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import syrilia.fig.FigCircuitry;
import syrilia.tools.autogeninterval.HN.bean.TxztBean;
import syrilia.tools.autogeninterval.HN.bean.YbBean;

import support.DataClient;

public class SQLAction_jk {

	/**
	 * Looks up the substation id whose graph_name equals graphname. It returns the first column of
	 * the first matching row, or "" when nothing matches or the read throws.
	 */
	private static String getSTidByGraphName(String graphname) {
		String st_id = "";
		try {
			Vector fields = new Vector();
			fields.add("id");
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			Vector result = DataClient.getDataClient().RTDBRead(db,//数据库句柄
					"substation",//表名
					fields,//域名列表
					"graph_name",//关键字域名
					graphname);//关键字值
			// If several substations share the graph name, only the first row is used.
			if (result != null && result.size() != 0) {
				st_id = ((Vector) result.get(0)).get(0).toString();
			} else {
				st_id ="";
			}
			System.out.println("根据["+graphname+"]在substation取得英文标识为["+st_id+"]");

		} catch (MidLayerAccessException e) {
			System.out.println("根据["+graphname+"]在substation取得英文标识为["+st_id+"");
			e.printStackTrace();
		}
		return st_id;
	}
	
	/**
	 * Reads the bay_id column of the baydoor row keyed by bay_id. It returns "" both when no row
	 * exists and when the read throws, so callers cannot tell those two cases apart.
	 */
	public static String getBayDoorByID(String bay_id) {
		String id = "";
		try {
			Vector fields = new Vector();
			fields.add("bay_id");
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			Vector result = DataClient.getDataClient().RTDBRead(db,//数据库句柄
					"baydoor",//表名
					fields,//域名列表
					"id",//关键字域名
					bay_id);//关键字值
			// When several rows come back, only the first one's first column is taken.
			if (result != null && result.size() != 0) {
				id = ((Vector) result.get(0)).get(0).toString();
			} else {
				id ="";
			}
			System.out.println("根据["+bay_id+"]在baydoor取得间隔ID为["+id+"]");

		} catch (MidLayerAccessException e) {
			System.out.println("根据["+bay_id+"]在baydoor取得间隔ID为["+id+"");
			e.printStackTrace();
		}
		return id;
	}
	
	// 返回与selfKey同一厂站(st_id相同)的一端记录名，否则返回另一端
	private static String getStSelfKey(FigCircuitry circuity,KeyID selfKey) {
		circuity.getRecordname();
		String recordname1 = circuity.getRecordname1();
		String recordname2 = circuity.getRecordname2();
		// Stays "" if the read throws or returns no row.
		String sst_id = "";
		try {
			Vector fields = new Vector();
			fields.add("st_id");
			
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			Vector result = (DataClient.getDataClient().RTDBRead(db,//数据库句柄
					selfKey.getTableName(),//表名
					selfKey.getKeyID(),//关键字值
					fields//域名列表
				));
			if (result.size() > 0) {
				// Rows from this RTDBRead overload are cast to DataUnit, not to a Vector of
				// columns as in the other reads in this class.
				sst_id = ((DataUnit) result.get(0)).toString();
			} 
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		// Same st_id lookup as above, this time for the record named by recordname1.
		String sst_id1 = "";
		try {
			KeyID selfKey1 = new KeyID(recordname1);
			Vector fields = new Vector();
			fields.add("st_id");
			
			String db = DataClient.getDataClient().RTDBOpen(DomainManager
					.getLocalDomain(), "realtime", "scada", null);
			Vector result = (DataClient.getDataClient().RTDBRead(db,//数据库句柄
					selfKey1.getTableName(),//表名
					selfKey1.getKeyID(),//关键字值
					fields//域名列表
				));
			if (result.size() > 0) {
				sst_id1 = ((DataUnit) result.get(0)).toString();
			} 
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}		
		// If both lookups left "", the ids match and recordname1 is returned. If only one of them
		// did, recordname2 is returned.
		if(sst_id.equals(sst_id1)){
			return recordname1;
		}else{
			return recordname2;
		}
		
	}
	/**
	 * 按oo_dev查询relaysig中的压板，按装置号分组
	 */
	public static HashMap<String,Vector<YbBean>> queryYBByDevId(String bay_id,String oo_dev) {
		// Keys are device numbers, with "其他装置" standing for the empty one. Each value holds that
		// device's YbBeans, sorted by code. The HashMap does not keep the order in which the
		// sorted keys were put.
		HashMap<String,Vector<YbBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		Vector protectors = new Vector();
		protectors =  SQLAction_jk.getYBProtectors(new KeyID(oo_dev));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		// The second pass appends the empty entries, so ["", "a", "B"] ends up as ["a", "B", ""].
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		// One relaysig read is made per entry of temp. A duplicate entry is read again and its map
		// entry replaced. Several empty entries all land on "其他装置", and the last one is kept.
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("oo_dev");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealEleValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				// The four condition names and the four condvalue entries pair up by position.
				// Adding or reordering one needs the same change in the other.
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					YbBean ybbean = new YbBean();
					// Column indices 0 to 7 follow the order in which fields was filled above.
					Vector oc = (Vector) result.get(i);
					ybbean.setId(oc.get(0).toString());
					ybbean.setCode(oc.get(1).toString());
					StringBuffer ybName = new StringBuffer(oc.get(2).toString());
					// Keeps only the text after the last '/', then removes the first '.' of that
					// remainder. For example, "a/b/X.Y.Z" becomes "X.Y.Z" and then "XY.Z".
					if (ybName.lastIndexOf("/") != -1) {
						ybName = new StringBuffer(ybName.substring(ybName
								.lastIndexOf("/") + 1));
					}

					// 去掉第一个.
					int index = ybName.toString().indexOf('.');
					if (index != -1) {
						ybName = new StringBuffer(ybName.substring(0, index)
								+ ybName.substring(index + 1));
					}
					ybbean.setName(ybName.toString());
					ybbean.setPri_flags(oc.get(3).toString());
					ybbean.setDevtype(oc.get(4).toString());
					ybbean.setBay_id(oc.get(5).toString());
					ybbean.setOo_dev(oc.get(6).toString());
					ybbean.setPnt_type(oc.get(7).toString());
					beans.add(ybbean);
				}
				// When both codes are non-empty, the codes are compared ignoring case. When either
				// code is empty, the beans' toString() results are compared ignoring case instead.
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						YbBean ybbean1 = (YbBean) arg0;
						YbBean ybbean2 = (YbBean) arg1;
						String code1 = ybbean1.getCode();
						String code2 = ybbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				// A failed read is only printed. beans stays empty, and the device is still put in
				// the map with no entries.
				e.printStackTrace();
			}
			
			new Vector();
			
			// The empty device number is stored under "其他装置".
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按bay_id查询relaysig中的压板，按装置号分组
	 */
	public static HashMap<String,Vector<YbBean>> queryYBByBayId(String bay_id) {
		// Works like queryYBByDevId, but protectors are taken for bay_id and relaysig is filtered
		// on the bay_id column.
		HashMap<String,Vector<YbBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		Vector protectors = new Vector();
		protectors =  SQLAction_jk.getYBProtectors(new KeyID(bay_id));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector<String> temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("bay_id");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealEleValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					YbBean ybbean = new YbBean();
					Vector oc = (Vector) result.get(i);
					ybbean.setId(oc.get(0).toString());
					ybbean.setCode(oc.get(1).toString());
					StringBuffer ybName = new StringBuffer(oc.get(2).toString());
					if (ybName.lastIndexOf("/") != -1) {
						ybName = new StringBuffer(ybName.substring(ybName
								.lastIndexOf("/") + 1));
					}

					// 去掉第一个.
					int index = ybName.toString().indexOf('.');
					if (index != -1) {
						ybName = new StringBuffer(ybName.substring(0, index)
								+ ybName.substring(index + 1));
					}
					ybbean.setName(ybName.toString());
					ybbean.setPri_flags(oc.get(3).toString());
					ybbean.setDevtype(oc.get(4).toString());
					ybbean.setBay_id(oc.get(5).toString());
					ybbean.setOo_dev(oc.get(6).toString());
					ybbean.setPnt_type(oc.get(7).toString());
					beans.add(ybbean);
				}
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						YbBean ybbean1 = (YbBean) arg0;
						YbBean ybbean2 = (YbBean) arg1;
						String code1 = ybbean1.getCode();
						String code2 = ybbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按oo_dev查询relaysig中的通信状态点，按装置号分组
	 */
	public static HashMap<String,Vector<TxztBean>> queryTXZTByDevId(String bay_id,String oo_dev) {
		// Same grouping as the YB queries, but builds TxztBeans. pnt_type comes from
		// queryRealSixValue instead of queryRealEleValue.
		HashMap<String,Vector<TxztBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		// Unlike the YB variants, the device key is passed through deriveID(null) before the
		// protector lookup.
		Vector protectors =  SQLAction_jk.getTXZTProtectors((new KeyID(oo_dev)).deriveID(null));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("oo_dev");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealSixValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					Vector oc = (Vector) result.get(i);
					KeyID ost = new KeyID(oc.get(5).toString());
					ost = ost.deriveID(null);
					String bay_bay_id = ost.getKeyID();
					String recordname1 = oc.get(6).toString();
					TxztBean txztbean = new TxztBean();
					txztbean.setId(oc.get(0).toString());
					txztbean.setCode(oc.get(1).toString());
					// Same name cleanup as for YbBean: keep the text after the last '/', then
					// remove its first '.'.
					StringBuffer txztName = new StringBuffer(oc.get(2).toString());
					if (txztName.lastIndexOf("/") != -1) {
						txztName = new StringBuffer(txztName.substring(txztName
								.lastIndexOf("/") + 1));
					}
					// 去掉第一个.
					int index = txztName.toString().indexOf('.');
					if (index != -1) {
						txztName = new StringBuffer(txztName.substring(0, index)
								+ txztName.substring(index + 1));
					}
					txztbean.setName(txztName.toString());
					txztbean.setPri_flags(oc.get(3).toString());
					txztbean.setDevtype(oc.get(4).toString());
					txztbean.setBay_id(oc.get(5).toString());
					txztbean.setOo_dev(oc.get(6).toString());
					txztbean.setPnt_type(oc.get(7).toString());
					beans.add(txztbean);
				}
				// Same ordering rule as for YbBean: by code when both codes are set, otherwise by
				// toString(), ignoring case either way.
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						TxztBean txztbean1 = (TxztBean) arg0;
						TxztBean txztbean2 = (TxztBean) arg1;
						String code1 = txztbean1.getCode();
						String code2 = txztbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}
	/**
	 * 按bay_id查询relaysig中的通信状态点，按装置号分组
	 */
	public static HashMap<String,Vector<TxztBean>> queryTXZTByBayId(String bay_id) {
		// Works like queryTXZTByDevId, but the protectors come from the derived bay key and
		// relaysig is filtered on the bay_id column.
		HashMap<String,Vector<TxztBean>> map = new HashMap();
		String realtime = "local,realtime,scada,null";
		KeyID bay_id1 = (new KeyID(bay_id)).deriveID(null);
		Vector protectors =  SQLAction_jk.getTXZTProtectors((new KeyID(bay_id)).deriveID(null));
		// 对装置号进行排序
		Collections.sort(protectors, new Comparator() {
			public int compare(Object o1, Object o2) {
				String p1_id = o1.toString();
				String p2_id = o2.toString();
				return p1_id.toLowerCase().compareTo(p2_id.toLowerCase());
			}
		});
		// 排序后把“”放在最后
		Vector<String> temp = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString())) {
				temp.add(protectors.get(i).toString());
			}
		}
		
		for(int j=0;j<temp.size(); j++){
			Vector beans = new Vector();
			//根据 装置号 去查询其下
			try {
				Vector fields = new Vector();
				fields.add("id");
				fields.add("code");
				fields.add("name");
				fields.add("pri_flags");
				fields.add("devtype");
				fields.add("bay_id");
				fields.add("oo_dev");
				fields.add("pnt_type");
				Vector condition = new Vector();//关键字域名
				condition.add("bay_id");
				condition.add("pnt_type");
				condition.add("flags");
				condition.add("protector");
				Vector condvalue = new Vector();//关键字值
				condvalue.add(bay_id1.getKeyID());
				condvalue.add(queryRealSixValue());
				condvalue.add("0");
				condvalue.add(temp.get(j).toString());
				Vector result = DataClient.RTDBRead(realtime,//数据库句柄
						"relaysig",//表名
						fields,//域名列表
						condition,//关键字域名
						condvalue);//关键字值
				for (int i = 0; i < result.size(); i++) {
					Vector oc = (Vector) result.get(i);
					KeyID ost = new KeyID(oc.get(5).toString());
					ost = ost.deriveID(null);
					String bay_bay_id = ost.getKeyID();
					String recordname1 = oc.get(6).toString();
					TxztBean txztbean = new TxztBean();
					txztbean.setId(oc.get(0).toString());
					txztbean.setCode(oc.get(1).toString());
					StringBuffer txztName = new StringBuffer(oc.get(2).toString());
					if (txztName.lastIndexOf("/") != -1) {
						txztName = new StringBuffer(txztName.substring(txztName
								.lastIndexOf("/") + 1));
					}
					// 去掉第一个.
					int index = txztName.toString().indexOf('.');
					if (index != -1) {
						txztName = new StringBuffer(txztName.substring(0, index)
								+ txztName.substring(index + 1));
					}
					txztbean.setName(txztName.toString());
					txztbean.setPri_flags(oc.get(3).toString());
					txztbean.setDevtype(oc.get(4).toString());
					txztbean.setBay_id(oc.get(5).toString());
					txztbean.setOo_dev(oc.get(6).toString());
					txztbean.setPnt_type(oc.get(7).toString());
					beans.add(txztbean);
				}
				Collections.sort(beans, new Comparator() {
					public int compare(Object arg0, Object arg1) {
						TxztBean txztbean1 = (TxztBean) arg0;
						TxztBean txztbean2 = (TxztBean) arg1;
						String code1 = txztbean1.getCode();
						String code2 = txztbean2.getCode();
						if (code1.equals("") || code2.equals("")) {
							String name1 = arg0.toString();
							String name2 = arg1.toString();
							return name1.toLowerCase().compareTo(
									name2.toLowerCase());
						} else {
							return code1.toLowerCase().compareTo(
									code2.toLowerCase());
						}
					}
				});

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			new Vector();
			
			if("".equals(temp.get(j).toString())){
				map.put("其他装置",beans);
			}else{
				map.put(temp.get(j).toString(),beans);
			}
			
		}
		

		return map;
	}

}
