/*
 * Reads station and device records from the real-time database through DataClient and turns them
 * into vectors of rows for building interval diagrams. Reads name their columns in a key vector,
 * and callers then read each row by position, so the column order in each key vector decides what
 * index 0, 1, 2 and so on hold. Station rows are kept only when the station id is 18 characters
 * long; they are merged into StationDeviceListBean objects or reduced to sets of names.
 * Table-style results put a title row first and then one row per display attribute, using
 * attribute lists from Interval_mdBean, some of them found by reflection. Most read failures are
 * caught and printed, so callers get "", an empty vector or null, as each method's comment states.
 */
package syrilia.tools.autogeninterval.omda;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import support.DataClient;
import support.RTDBAttribute;

/** OO图-自动生成工具-omda数据库操作工具类 */
public class OmdaAutoGenIntervalDBTool {
	
	/**
	 * Default database descriptor used by getDescById, getValueById, getDeviceBystation and
	 * getStationOnline. It is public, static and not final, so changing it redirects all four.
	 * Methods that read scada declare a local dbid that hides this field.
	 */
	public static String dbid = "local,realtime,tmr_omda,null";
	
	/** key:厂站名 value:厂站id */
	public static Map<String,String> stMaps = new HashMap<String,String>();
	public static Set<StationDeviceListBean> stationDeviceSet = new HashSet<StationDeviceListBean>();
	
	/**
	 * 数据库根据id取描述
	 * @param id
	 * @return 未查到返回""
	 */
	public static String getDescById(String id){
		String s = "";
		// The description call takes a vector of keys. Only one id is passed, so only element 0 of
		// the reply is used. An empty reply throws on get(0), is caught, and the initial "" is
		// returned.
		Vector keys = new Vector();
		keys.add(id);
		try {
			Vector res = DataClient.RTDBGetDesc(dbid,keys);
			s = ((DataUnit)res.get(0)).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 数据库根据id取属性
	 * @param id
	 * @return 出错返回""
	 */
	public static String getValueById(String id){
		String s = "";
		try {
			// Only MidLayerAccessException is caught here; any other exception from the read or
			// from toString reaches the caller.
			s = DataClient.RTDBRead(dbid, new KeyID(id)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 获得按厂站分类的设备
	 * @return
	 */
	public static Vector<StationDeviceListBean> getDeviceBystation(){
		// Rows from mon_dev_relation, pole_tower and cable all go into the same retVec, so a
		// station found in several tables ends up as a single bean. buildVec reads column 0 as the
		// station id, column 1 as the device name and column 2 as the device id.
		Vector<StationDeviceListBean> retVec = new Vector<StationDeviceListBean>();
		String tName = "mon_dev_relation";
		// 读取的列是st_id dev_describe dev_id name
		Vector keys = new Vector();
		Vector timeVec = new Vector();
		// In this order, column 1 is dev_describe, and buildVec uses it as the device name; "name"
		// sits at index 3 and buildVec never reads it.
		keys.add("st_id");
		keys.add("dev_describe");
		keys.add("dev_id");
		keys.add("name");
		// The empty catch drops a failure on mon_dev_relation without a trace, and the method goes
		// on to the other tables.
		try{
			// 从mon_dev_relation表读取
			Vector res =  DataClient.RTDBRead(dbid,tName,keys);
			System.out.println(res.size());
			buildVec(retVec, res);
		}catch (Exception ex) {
			
		}
		
		// A fresh key vector is needed because pole_tower and cable use ist_id, describe and id.
		// This keeps the same positional layout of station, name and device id.
		keys = new Vector();
		
		
		keys.add("ist_id");
		keys.add("describe");
		keys.add("id");
		// Both reads share one try block, so if pole_tower fails, cable is never read.
		try{
			// 从pole_tower表读取
			Vector res =  DataClient.RTDBRead(dbid,"pole_tower",keys);
			buildVec(retVec, res);
			
			// 从cable表读取
			res =  DataClient.RTDBRead(dbid,"cable",keys);
			buildVec(retVec, res);
		}catch (Exception ex) {
			
		}
		
		
		// Dumps the merged result to stdout; this does not change retVec.
		for(StationDeviceListBean stationDeviceListBean : retVec){
			System.out.println("厂站"+stationDeviceListBean.getStId());
			System.out.println(stationDeviceListBean.getStPicName());
			for(StationDeviceListBean.DeviceListBean deviceListBean : stationDeviceListBean.getDeviceBeans()){
				System.out.println(deviceListBean.getDevName());
				System.out.println(deviceListBean.getDevDescribe());
				System.out.println(deviceListBean.getDevId());
				System.out.println(deviceListBean.getDevPicName());
			}
			System.out.println();
		}
		
		return retVec;
	}
	
	
	/**
	 * 把读取的结果按厂站归入retVec
	 * @param retVec 厂站集合
	 * @param res 每行依次为厂站id、设备名、设备id
	 */
	private static void buildVec(Vector<StationDeviceListBean> retVec, Vector<Vector<DataUnit>> res){
		// For each row, at least one description lookup is made for the station; a device not yet
		// in its station costs one more.
		System.out.println(res.size());
		for(int i=0;i<res.size();i++){
			String stName = null;
			Vector subres = (Vector)res.get(i);
			String stId = ((DataUnit)subres.get(0)).toString();
			System.out.println(stId);
			System.out.println(getDescById(stId));

			// 只处理长度为18的厂站id
			if(stId==null || stId.length()!=18){
				continue;
			}
			
			// 创建厂站对象
			StationDeviceListBean stationDeviceListBeanTemp = new StationDeviceListBean(stId);
			stationDeviceListBeanTemp.setStDescribe(getDescById(stId));
			StationDeviceListBean stationDeviceListBean = null;
			// 厂站集合中是否已有该厂站,有就取已有的,否则加入新建的
			if(retVec.contains(stationDeviceListBeanTemp)){
				stationDeviceListBean = retVec.get(retVec.indexOf(stationDeviceListBeanTemp));
			}else{
				retVec.add(stationDeviceListBeanTemp);
				stationDeviceListBean = stationDeviceListBeanTemp;
			}
			
			// 设备id
			String deviceId = ((DataUnit)subres.get(2)).toString();
			
			// 设备在厂站中没有,添加入厂站
			if(stationDeviceListBean.getDeviceListBean(deviceId)==null){
				String devDescribe = getDescById(deviceId);
				String devName = ((DataUnit)subres.get(1)).toString();
				// A device with an empty name or description is dropped. The station bean was
				// already put into retVec above, so a station can remain with no devices.
				if(devDescribe == null ||devDescribe.equals("")
						||devName == null ||devName.equals("")){
					System.out.println("失败：得不到设备名，其设备id:"+deviceId);
					continue;
				}
					
					// 添加设备对象
					StationDeviceListBean.DeviceListBean deviceListBean = stationDeviceListBean.new DeviceListBean(deviceId,devName, devDescribe);
					stationDeviceListBean.getDeviceBeans().add(deviceListBean);
			}
		}
	}
	
	/**
	 * 在线厂站
	 * @return
	 */
	public static Set<String> getStationOnline(){
		// Collects the 18-character st_id values, fetches all their descriptions in one batch
		// call, and keeps each description's text after its first '.'. Because the result is a
		// Set, stations that share a name collapse into a single entry.
		Set<String> stSet = new HashSet<String>();
		String tName = "mon_dev_relation";
		// 读取的列是st_id
		Vector keys = new Vector();
		keys.add("st_id");
		try{
			// 从mon_dev_relation表读取
			Vector res =  DataClient.RTDBRead(dbid,tName,keys);
			// 取出的id用于取描述
			Vector vec = new Vector();
			for(int i=0;i<res.size();i++){
				String stId =((DataUnit)((Vector)res.get(i)).get(0)).toString();
				// 只处理长度为18的厂站id
				if(stId==null || stId.length()!=18){
					continue;
				}
				vec.add(stId);
			}
			Vector res2 = DataClient.RTDBGetDesc(dbid, vec);
			for(int i=0;i<res2.size();i++){
				String stName =((DataUnit)res2.get(i)).toString();
				// 取第一个.之后的部分
				stSet.add(stName.substring(stName.indexOf(".")+1));
			}
		}catch (Exception e) {
			// The set is filled only after the batch description call succeeds, so a failure
			// anywhere in the try returns an empty set.
			e.printStackTrace();
		}
		
		return stSet;
	}
	
	/**
	 * 根据地区id集合，返回地区id对应的所有厂站的名字数组(地区id集合取自Interval_mdBean)
	 * @return
	 */
	public static Vector<String> getAllSTNames(){
		// This local dbid hides the field, so stations are read from scada rather than tmr_omda.
		String dbid = "local,realtime,scada,null";
		
		// 返回的厂站名字数组
		Vector<String> st_names = new Vector<String>();
		
		// 表
		String tName = "substation";

		// 读取的列是name id region_id
		Vector keys = new Vector();
		keys.add("name");
		keys.add("id");
		keys.add("region_id");
		
		try {
			// 读取
			Vector rs = DataClient.RTDBRead(dbid,tName,keys);
			
			// 地区id集合,可以为空
			String regIds = Interval_mdBean.getRegion_ids();
			
			for(int i=0;i<rs.size();i++){
				Vector v = (Vector)rs.get(i);
				
				// The region list is split again for every row, and each part is compared exactly.
				// With "10,20", a row whose region_id is "20" is kept; with "10, 20", the part "
				// 20" never matches "20". A region id listed twice adds the station name twice to
				// st_names.
				if(regIds != null&&!regIds.trim().equals("")){
					String[] regIdsArray = regIds.split(",");
					// 厂站的地区id
					String regionId =v.get(2).toString();
					
					for (int j = 0; j < regIdsArray.length; j++) {
						if (regionId.equals(regIdsArray[j])) {
							st_names.add(v.get(0).toString());
							// key:厂站名 value:厂站id
							stMaps.put(v.get(0).toString(), v.get(1).toString());
						}
					}
				}else{
					st_names.add(v.get(0).toString());
					// key:厂站名 value:厂站id
					stMaps.put(v.get(0).toString(), v.get(1).toString());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return st_names;
	}
	
	
	/**
	 * 获取所有st_id 的设备信息的集合
	 * @param deviceTypeBean
	 * @return 数据型{@link DataUnit}或{@link Vector}，出错为null
	 */
	public static Vector<Vector<DataUnit>> getDataAllStid(OmdaDeviecTypeBean deviceTypeBean){
		Vector<Vector<DataUnit>> dateVec = null;
		ArrayList<String> tableAttributes = new ArrayList<String>();
		// The return value is discarded; the client is fetched before the domain is opened, the
		// same order used before every open in this class.
		DataClient.getDataClient();
		// Reads go through the domain string returned here, not through the dbid field.
		String domain = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "tmr_omda", null);
		
		Vector<RTDBAttribute> attrVec = (Vector<RTDBAttribute>) DataClient.getRTDBAttribute(domain,
				deviceTypeBean.getTableName());
		
		
		// The table's attribute names decide which station column can be requested.
		for(int j=0;j<attrVec.size();j++){
			RTDBAttribute rtdbAttribute = attrVec.get(j);
			String name = rtdbAttribute.getName();
			tableAttributes.add(name);
		}
		
		Vector keys = new Vector();
		// 读取的列
		keys.add("id");
		keys.add("name");
		keys.add("devid");
		// Either way, the station id ends up at index 3 of each row.
		if(tableAttributes.contains("ist_id") && tableAttributes.contains("jst_id")){
			// 同时有ist_id和jst_id的表取ist_id,否则取st_id
			keys.add("ist_id");
		}else{
			keys.add("st_id");
		}
		
		// On a read failure, dateVec stays null; callers must handle null as well as an empty
		// vector.
		try {
			dateVec = DataClient.RTDBRead(domain,deviceTypeBean.getTableName(), keys);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return dateVec;
	}
	
	
	/**
	 * 获取本st_id下对应设备类型中的多个设备的信息
	 * @param stid
	 * @param deviceTypeBean
	 * @return 数据型{@link DataUnit}或{@link Vector}，出错为null
	 */
	public static Vector<Vector<DataUnit>> getDataByStid(String stid,OmdaDeviecTypeBean deviceTypeBean){
		Vector<Vector<DataUnit>> dateVec = null;
		ArrayList<String> tableAttributes = new ArrayList<String>();
		DataClient.getDataClient();
		String domain = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "tmr_omda", null);
		
		Vector<RTDBAttribute> attrVec = (Vector<RTDBAttribute>) DataClient.getRTDBAttribute(domain,
				deviceTypeBean.getTableName());
		
		
		for(int j=0;j<attrVec.size();j++){
			RTDBAttribute rtdbAttribute = attrVec.get(j);
			String name = rtdbAttribute.getName();
			tableAttributes.add(name);
		}
		
		Vector keys = new Vector();
		// 读取的列
		keys.add("id");
		keys.add("name");
		keys.add("devid");
		
		try {
			// st_id wins when it exists. Otherwise the ist_id/jst_id pair is tried. A table with
			// neither layout prints a message and returns null, just as an error does.
			if(tableAttributes.contains("st_id")){
				keys.add("st_id");
				dateVec = DataClient.RTDBRead(domain,deviceTypeBean.getTableName(), keys, "st_id", stid);
			}else if(tableAttributes.contains("ist_id") && tableAttributes.contains("jst_id")){
				// 先用ist_id属性查,用ist_id取不到值,就用jst_id属性
				keys.add("ist_id");
				dateVec = DataClient.RTDBRead(domain,deviceTypeBean.getTableName(), keys, "ist_id", stid);
				// A match counts only if the first row's first cell is non-null. The empty branch
				// keeps the ist_id result; otherwise the table is read again with jst_id = stid.
				// The key list still names ist_id, so column 3 then holds each row's ist_id, not
				// the matched jst_id.
				if (dateVec != null && dateVec.size() != 0
						&& dateVec.get(0) != null
						&& dateVec.get(0).size() != 0
						&& dateVec.get(0).get(0) != null) {
				}else{
					DataClient.getDataClient();
					dateVec = DataClient.RTDBRead(domain,deviceTypeBean.getTableName(), keys, "jst_id", stid);
				}
			}else{
				System.out.println("表错");
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		} 
		return dateVec;
	}
	
	
	
	
	
	/**
	 * 根据设备id取其所属间隔的code
	 * 
	 * @param key
	 * @return 未查到返回""
	 */
	public static String queryNameByKeyValue(String key) {
		String dbid = "local,realtime,scada,null";
		
		// Two keys are derived from the same id. deviceKey2 supplies the table name, and
		// deviceKey, derived with "bay_id", is the key passed to the first read.
		KeyID deviceKey2 = new KeyID(key).deriveID(null);

		KeyID deviceKey = new KeyID(key).deriveID("bay_id");

		String tName = "";
		if ((tName = deviceKey2.getTableName()) == null) {
			// An id whose table cannot be resolved returns "" without touching the database.
			return ""; 
		}
		
		// 列
		Vector keys = new Vector();
		keys.add("bay_id");

		try {
			// 取bay_id
			Vector res = DataClient.RTDBRead(dbid,
					tName, deviceKey.getKeyID(), keys);

			// This is a two-step lookup: device row to bay_id, then bay row with id equal to that
			// bay_id, from which code is read.
			if (res.size() <= 0) {
				return "";
			}
			
			String bay_id = ((DataUnit)res.get(0)).toString();

			Vector keys2 = new Vector();
			keys2.add("code");

			Vector<Vector<DataUnit>> res2 = DataClient.RTDBRead(dbid, "bay",
					keys2, "id", bay_id);

			// Only the first matching bay row's code is returned; no match gives "".
			if(res2.size() > 0 && res2.get(0).size() > 0)
				return res2.get(0).get(0).toString();
			else
				return "";
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * 根据设备id获取其下设备的id和名称(本地域和实时域)
	 * 
	 * @param key
	 * @return Vector型，每条数据结构{id, 名称}
	 * @throws MidLayerAccessException
	 */
	public static Vector<Vector<String>> getDeviceIdAndName(String key) throws MidLayerAccessException {
		// Unlike its neighbours, this method lets MidLayerAccessException reach the caller.
		String dbid = "local,realtime,scada,null";
		
		Vector<Vector<String>> retVector = new Vector<Vector<String>>();
		
		KeyID deviceKey = new KeyID(key);
		
		KeyID deviceKey2 = deviceKey.deriveID(null);
		
		String tName = deviceKey.getTableName();
		
		// The attribute name must be computed from the untranslated table name before tName is
		// reassigned. Swapping the two lines would always yield "id". For a powertransformer the
		// read is then transformerwinding where tr_id equals the id; for an aclinesegment it is
		// aclineend where aclnseg_id equals the id; any other table is read where its own id
		// equals the id.
		String attrName = transAttriName(tName);
		
		tName = transTableName(tName);
		
		Vector keys = new Vector();
		keys.add("id");
		keys.add("name");
		

		Vector vec = new Vector();
		Vector<Vector<DataUnit>> res = DataClient.RTDBRead(dbid, tName,
				keys, attrName, deviceKey2.getKeyID());
		
		for(int i=0;i<res.size();i++){
			String st = ((DataUnit)((Vector)res.get(i)).get(0)).toString();
			String st2 = ((DataUnit)((Vector)res.get(i)).get(1)).toString();
			// The display name starts as the raw name and changes only for line ends.
			String st3 = ((DataUnit)((Vector)res.get(i)).get(1)).toString();
			// 线路端表的名称改为"/后部分--/前部分端"
			if(tName.equals("aclineend")){
				try {
					// For example, "A/B" becomes "B--A端". With no '/', the first substring keeps
					// the whole name, but substring(0,-1) throws, so the first row falls back to
					// "1端", the second to "2端", and so on.
					st3 = st2.substring(st2.indexOf("/") + 1)+"--";
					st3+=st2.substring(0,st2.indexOf("/"))+"端";
				} catch (Exception e) {
					st3 = (i+1)+"端";
				}
			}
			
			Vector subVec = new Vector();
			subVec.add(st);
			subVec.add(st3);
			retVector.add(subVec);
		}
		
		return retVector;
	}
	
	/**
	 * 根据设备类型表号,从Interval_mdBean获取相应的list和map
	 * @param deviceTypeTableId
	 * @param showAttributeMap 
	 * @param showAttributeList
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 */
	public static void getShowMapAndList(short deviceTypeTableId,Map<String, DataUnitItem> showAttributeMap,List<String> showAttributeList
			) throws InstantiationException, 
		IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		
		// For example, table id 101 gives getDevice101Map and getDevice101List on an instance of
		// Interval_mdBean. newInstance needs an accessible no-argument constructor.
		String mapName = "getDevice"+deviceTypeTableId+"Map";
		String listName = "getDevice"+deviceTypeTableId+"List";
		//得到Interval_mdBean类的map和list
		Class InterMdBeanClazz = Interval_mdBean.class;
		Object mdBean = InterMdBeanClazz.newInstance();
		Method[] ms = InterMdBeanClazz.getMethods();
		// getMethods returns methods in no fixed order, and the loop stops as soon as both
		// collections are non-empty. Results are appended, so callers should pass empty
		// collections. Non-empty ones can end the loop before either method is reached.
		for(Method method:ms){
			if(method.getName().equals(mapName)){
				showAttributeMap.putAll((Map<String, DataUnitItem>) method.invoke(mdBean));
			}
			if(method.getName().equals(listName)){
				showAttributeList.addAll((List<String>) method.invoke(mdBean));
			}
			if(showAttributeMap.size()>0 && showAttributeList.size()>0){
				break;
			}
		}
	}

	
	/**
	 * 根据设备id的表名取表号
	 * @param id
	 * @return
	 */
	private static short getTableIdByDevId(String id) {
		String tableName2 = new KeyID(id).getTableName();
		// Translation happens before the lookup, so a transformer id yields the winding table's
		// number and an aclinesegment id yields the line-end table's number.
		tableName2 = transTableName(tableName2);// 表名
			
		return IDTool.getTableID(tableName2);
	}
	
	
	/**
	 * @param tableName 表ename
	 * @return
	 */
	private static String transTableName(String tableName){
		
		// 变压器转为绕组表,交流线段转为线路端表
		if(tableName.equals("powertransformer")){
			// This is the table that getDeviceIdAndName reads for these parent types, so the table
			// id and the rows describe the same records.
			tableName = "transformerwinding";
		}
		
		if(tableName.equals("aclinesegment")){
			tableName = "aclineend";
		}
		
		return tableName;
	}
	
	/**
	 * 返回查询表所用的属性名
	 * @param tableName
	 * @return
	 */
	private static String transAttriName(String tableName){
		// 默认自己id
		String attriName = "id";

		// This names the column in the translated table that points back to the parent device;
		// every other table is matched on its own id.
		if (tableName.equals("powertransformer")) {
			attriName = "tr_id";
		}

		if (tableName.equals("aclinesegment")) {
			attriName = "aclnseg_id";
		}
		
		return attriName;
	}
	
	/**
	 * 返回设备属性表格数据:首行为设备名,其余每行为属性显示名、属性id和各设备id
	 * 
	 * @param key
	 * @return 
	 */
	public static Vector<Vector<String>> getIEquipInfo(String key) throws MidLayerAccessException, InstantiationException, 
		IllegalAccessException, IllegalArgumentException, InvocationTargetException{
		
		/************* 属性集合***********************/
		short deviceTypeTableId = getTableIdByDevId(key);
		
		List<String> showAttributeList = new ArrayList<String>();
		Map<String, DataUnitItem> showAttributeMap = new HashMap<String,DataUnitItem>();

		String mapName = "";
		String listName = "";

		// The table id comes from the translated table, so a transformer key selects the winding
		// attributes.
		mapName = "getDevice"+deviceTypeTableId+"Map";
		listName = "getDevice"+deviceTypeTableId+"List";
		
		//得到Interval_mdBean类的map和list
		Class<Interval_mdBean> InterMdBeanClazz = Interval_mdBean.class;
		Object mdBean = InterMdBeanClazz.newInstance();
		Method[] ms = InterMdBeanClazz.getMethods();
		// This is the same reflective lookup as getShowMapAndList, except that matches replace the
		// collections instead of adding to them. If nothing matches, the empty defaults leave only
		// the title row.
		for(Method method:ms){
			if(method.getName().equals(mapName)){
				showAttributeMap = (Map<String, DataUnitItem>) method.invoke(mdBean);
			}
			if(method.getName().equals(listName)){
				showAttributeList = (List<String>) method.invoke(mdBean);
			}
			if(showAttributeMap.size()>0 && showAttributeList.size()>0){
				break;
			}
		}	
		
		/************* 表格内容数据***********************/
		// 设备的id和名称
		Vector<Vector<String>> deviceInfos = getDeviceIdAndName(key);
		
		Vector<Vector<String>> selectedRow = new Vector<Vector<String>>();
		// 列标题数组
		// 第一列
		Vector<String> titleRow = new Vector<String>();
		titleRow.add("");
		// The empty first cell is the corner above the attribute-name column. Titles keep the text
		// after the last '/', so "X/Y/Z" becomes "Z", and a name without '/' is kept whole.
		for(Vector<String> deviceInfo : deviceInfos){
			String name = deviceInfo.get(1).toString();
			titleRow.add(name.substring(name.lastIndexOf("/")+1));
		}
		selectedRow.add(titleRow);
		
		// Each row is [display name, attribute id, device id...], in title-column order, so the
		// cells hold device ids rather than values. With two devices, the title row has 3 entries
		// and each attribute row has 4.
		for (int i = 0; i < showAttributeList.size(); i++) {
			String descAttrId = showAttributeList.get(i);

			// Every list entry needs a map entry; a missing one leaves dui null, and
			// getDisplayName then throws NullPointerException.
			DataUnitItem dui = showAttributeMap.get(descAttrId);

			Vector<String> subSelectedRow = new Vector<String>();
			subSelectedRow.add(dui.getDisplayName());
			subSelectedRow.add(descAttrId);
			for (Vector<String> deviceInfo : deviceInfos) {
				subSelectedRow.add(deviceInfo.get(0).toString());
			}

			selectedRow.add(subSelectedRow);
		}
		
		return selectedRow;
	}
	
	
	/**
	 * 根据变压器id取绕组的id和名称
	 * @param key
	 * @return
	 */
	public static Vector<Vector<String>> queryXfmrsById(String key) {
		String dbid = "local,realtime,scada,null";
		KeyID deviceKey2 = new KeyID(key).deriveID(null);
		Vector<Vector<String>> rowVector = new Vector<Vector<String>>();
		
		Vector subRowVector = null;
		
		Vector keys = new Vector();
		keys.add("id");
		keys.add("name");

		try {
			// Each returned row is {winding id, winding name}. On a read failure, the empty
			// rowVector is returned.
			Vector<Vector<DataUnit>> rs = DataClient.RTDBRead(dbid, "transformerwinding",
					keys, "tr_id", deviceKey2.getKeyID());
			
			for(int i=0;i<rs.size();i++){
				subRowVector = new Vector<String>();
				
				String id = ((DataUnit)((Vector)rs.get(i)).get(0)).toString();
				String name = ((DataUnit)((Vector)rs.get(i)).get(1)).toString();
				
				subRowVector.add(id);
				subRowVector.add(name);
				
				rowVector.add(subRowVector);
			}
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return rowVector;
	}
	
	/**
	 * 获取装置下mon_dev_relation中指定类型设备的相应属性
	 * @param key 当前表的id
	 * @param deviceId mon_dev_relation中的dev_id
	 * @param eDType 设备类型(与mon_dev_relation的dev_type比较)
	 * @return Vector型，首行为装置描述和各相别，其余每行为属性显示名、属性字段和各mon_id
	 */
	public static Vector<Vector<String>> getDeviceEquip(String key,String deviceId,String eDType) {
		Vector<Vector<String>> retVec = new Vector<Vector<String>>();
		/************ 0.属性****************/
		int eDTypeInt = 0;
		try {
			// A non-numeric eDType becomes 0, and the check below then returns an empty result.
			eDTypeInt = Integer.parseInt(eDType);
		} catch (NumberFormatException e1) {
			// 不能转成数字时按0处理
			eDTypeInt = 0;
		}
		List<String> showAttributeList = Interval_mdBean.getList(eDTypeInt);
		Map<String, DataUnitItem> showAttributeMap = Interval_mdBean.getMap(eDTypeInt);
		// 类型为0或没有对应属性时返回空集合
		if(eDTypeInt == 0||showAttributeList == null||showAttributeMap == null){
			return retVec;
		}
		
		/**************** 1.数据 ***********************/
		Vector<Vector<DataUnit>> eqDataVec = getMon_dev_relation(key,deviceId);
		if(eqDataVec == null)
			return retVec;
		
		// 筛选后数据
		Vector<Vector<String>> sortVec = new Vector<Vector<String>>();
		
		for(int i=0;i<eqDataVec.size();i++){
			Vector<DataUnit> rsVec = eqDataVec.get(i);
			// Indexes follow the select order in getMon_dev_relation: 1 mon_id, 3 phase_name, 5
			// name, 10 dev_type. The match compares text exactly, so "05" parses to 5 but matches
			// only a dev_type of "05".
			String type_id = rsVec.get(10).toString();
			
			if(eDType.equals(type_id)){
				Vector<String> temp = new Vector<String>();
				// mon_id
				temp.add(rsVec.get(1).toString());
				
				// name,取最后一个.之后的部分
				String mon_id = rsVec.get(5).toString();
				// Despite the variable's name, this is the name column, cut after its last '.';
				// "a.b.c" becomes "c". Each kept entry is {mon_id, short name, phase_name}.
				temp.add(mon_id.substring(mon_id.lastIndexOf(".")+1));
				
				// phase_name
				temp.add(rsVec.get(3).toString());
				sortVec.add(temp);
			}
		}
		
		if(sortVec.size()==0)
			return retVec;
		
		// 按phase_name排序
		// 比较器(匿名内部类，从小到大排列)
		Comparator comparator = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				// 这里实际是处理String类型的对象
				Vector<String> svo1 = (Vector<String>) obj1;
				Vector<String> svo2 = (Vector<String>) obj2;
				// Phases compare as text, so "10" sorts before "2".
				return svo1.get(2).toString().compareTo(svo2.get(2).toString());
			}
		};
		
		// 排序
		Collections.sort(sortVec, comparator);

		Vector<String> rowVec = new Vector<String>();

		rowVec.add(getDesc(eDTypeInt));

		retVec.add(rowVec);

		// 表头(第1行)
		for (int i = 0; i < sortVec.size(); i++) {
			Vector<String> dateUnitVec = sortVec.get(i);
			String col = dateUnitVec.get(2).toString();

			// The phase must be numeric: parseInt is not guarded here, so a non-numeric phase_name
			// throws NumberFormatException out of the method.
			String colName = MenuTool.getDisplayValue("输变电设备相别", Integer
					.parseInt(col.toString()));

			rowVec.add(colName);
		}

		// 表内数据(第2-N行)
		for (int i = 0; i < showAttributeList.size(); i++) {
			// 枚举属性id对应的实体类
			DataUnitItem dui = showAttributeMap.get(showAttributeList
					.get(i));

			Vector<String> rowVec2 = new Vector<String>();

			rowVec2.add(dui.getDisplayName());

			// 属性字段
			rowVec2.add(dui.getField());
			for (int j = 0; j < sortVec.size(); j++) {
				Vector<String> dateUnitVec = sortVec.get(j);

				// mon_id
				rowVec2.add(dateUnitVec.get(0).toString());
			}

			retVec.add(rowVec2);
		}
		
		System.out.println(eDTypeInt+"<-->"+retVec);
		return retVec;
	}
	
	/**获得表mon_dev_relation 数据集合
	 * @param key id
	 * @param deviceId 终端设备(装置设备)id
	 * @return 如果在mon_dev_relation表中对应的设备id没有数据，那么集合size为0；出错为null
	 */
	public static Vector<Vector<DataUnit>> getMon_dev_relation(String key,String deviceId){
		Vector<Vector<DataUnit>> rsVec = null;
		try {
			// Callers read rows by these positions (0 id, 1 mon_id, 3 phase_name, 5 name, 10
			// dev_type), so inserting or reordering columns breaks getDeviceEquip and
			// getmon_dev_relationStatus.
			Vector selectProp = new Vector();
			selectProp.add("id");
			selectProp.add("mon_id");
			selectProp.add("dev_id");
			selectProp.add("phase_name");
			selectProp.add("code");
			selectProp.add("name");
			selectProp.add("describe");
			selectProp.add("st_id");
			selectProp.add("area_id");
			selectProp.add("run_cmp");
			selectProp.add("dev_type");
			selectProp.add("isrun");
			selectProp.add("dev_level");
			selectProp.add("dev_father_id");
			selectProp.add("manufacturer");
			selectProp.add("version");
			selectProp.add("device_status");
			selectProp.add("device_status_qual");
			selectProp.add("device_com");
			selectProp.add("device_com_qual");
			
			// The only filter is dev_id = deviceId. A device with no rows yields an empty vector,
			// while a read failure yields null.
			Vector whereProp = new Vector();
			whereProp.add("dev_id");
			
			Vector whereValue = new Vector();
			whereValue.add(deviceId);
			
			DataClient.getDataClient();
			
			String domain = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "tmr_omda", null);
			
			DataClient.getDataClient();
			rsVec = DataClient.RTDBRead(domain,"mon_dev_relation",selectProp,whereProp,whereValue);
			
			System.out.println("根据["+deviceId+"]在mon_dev_relation取得装置设备关联表数据为["+rsVec+"]");
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return rsVec;
	}
	
	/**
	 * 取得设备类型的中文描述
	 * @param eDTypeInt
	 * @return 出错返回"装置"
	 */
	private static String getDesc(int eDTypeInt){
		String str = "装置";
		try {
			String tableName = IDTool.getTableNameCN(IDTool
					.getTableName((short) eDTypeInt));
			// Drops the first two and the last three characters of the Chinese table name: a
			// 10-character name keeps 5 characters, and a 5-character name gives "". A name
			// shorter than 5 characters throws, and the method falls back to "装置".
			str = tableName.substring(2, tableName.length() - 3);
		} catch (Exception e) {
			str = "装置";
			e.printStackTrace();
		}
		
		return str;
	}

	public static void main(String[] args) {
		System.out.println(2);
	}
	
	
	/**
	 * 获得对应mon_dev_relation里的集合
	 * @param key 当前装置id
	 * @param deviceId mon_dev_relation中的dev_id
	 * @param eDType 设备类型
	 * @return 首行为装置描述和各属性显示名，其余每行为name、id和各属性id；无数据时为空集合
	 */
	public static Vector<Vector> getmon_dev_relationStatus(String key,String deviceId,String eDType){
		// 设备类型
		int eDTypeInt = Integer.parseInt(eDType);
		/************ 0.属性****************/
		List<String> showAttributeList = Interval_mdBean.getMon_dev_relationList();
		Map<String, DataUnitItem> showAttributeMap = Interval_mdBean.getMon_dev_relationMap();
		
		// eDType was parsed above without a guard, so a non-numeric value throws
		// NumberFormatException here, unlike in getDeviceEquip. The type is used only for the
		// title's description, not to filter rows.
		Vector<Vector> retVec = new Vector<Vector>();
		
		/**************** 1.数据 ***********************/
		Vector<Vector<DataUnit>> eqDataTemp = getMon_dev_relation(key,deviceId);
		if(eqDataTemp == null)
			return retVec;
		
		// 筛选后数据
		Vector<Vector<DataUnit>> sortVec = new Vector<Vector<DataUnit>>();
		
		for(int i=0;i<eqDataTemp.size();i++){
			Vector<DataUnit> rsVec = eqDataTemp.get(i);
			
			{
				// Every relation row is kept as {id, name, phase_name, dev_type}.
				Vector<DataUnit> temp = new Vector<DataUnit>();
				// id
				temp.add(rsVec.get(0));
				// name
				temp.add(rsVec.get(5));
				// phase_name
				temp.add(rsVec.get(3));
				// dev_type
				temp.add(rsVec.get(10));
				
				sortVec.add(temp);
			}
		}
		
		if(sortVec.size()==0)
			return retVec;
		
		// 按dev_type排序,相同时按phase_name排序
		// 比较器(匿名内部类，从小到大排列)
		Comparator comparator = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				Vector<DataUnit> svo1 = (Vector<DataUnit>) obj1;
				Vector<DataUnit> svo2 = (Vector<DataUnit>) obj2;
				// Sorts by dev_type as text, then by phase_name as text when the types are equal.
				if (svo1.get(3).toString().equals(svo2.get(3).toString()))
					return svo1.get(2).toString().compareTo(svo2.get(2).toString());
				else
					return svo1.get(3).toString().compareTo(svo2.get(3).toString());
			}
		};
		
		// 排序
		Collections.sort(sortVec, comparator);

		Vector<String> rowVec = new Vector<String>();

		rowVec.add(getDesc(eDTypeInt));

		retVec.add(rowVec);

		// 表头(第1行)
		for (int i = 0; i < showAttributeList.size(); i++) {
			// 枚举属性id对应的实体类
			DataUnitItem dui = showAttributeMap.get(showAttributeList
					.get(i));
			
			Vector vecTemp = new Vector();
			rowVec.add(dui.getDisplayName());
		}

		// 表内数据(第2-N行)
		for (int i = 0; i < sortVec.size(); i++) {
			Vector<DataUnit> dateUnitVec = sortVec.get(i);
			
			Vector<String> subRowVec = new Vector<String>();
			
			// name
			subRowVec.add(dateUnitVec.get(1).toString());
			// id
			subRowVec.add(dateUnitVec.get(0).toString());
			
			for (int j = 0; j < showAttributeList.size(); j++) {
				// 属性id
				String attrId = showAttributeList.get(j);
				DataUnitItem dui = showAttributeMap.get(attrId);
				subRowVec.add(attrId);
			}
			
			retVec.add(subRowVec);
		}
		System.out.println(eDTypeInt+"<-->"+retVec);
		return retVec;
	}
	
	
}
